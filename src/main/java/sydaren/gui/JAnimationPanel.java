package sydaren.gui;

import sydaren.system.Controller;
import sydaren.system.Sydaren;
import sydaren.system.View;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Runs the game: its thread reads the input through Controller and draws each frame with View on
 * an image of the environment's size, then shows it. A frame is made while holding the monitor of
 * the thread object, so code that locks it never sees a half-updated state.
 */
public class JAnimationPanel extends JPanel implements Runnable {
	/**
	 * Sleep in milliseconds after each frame, so the rate stays below 1000 / 15 ≈ 66 frames per
	 * second, and lower still by the drawing time.
	 */
	private static final long FRAME_TIME = 15;
	private Sydaren sydaren;
	private Thread thread;
	private BufferedImage image;
	/**
	 * Volatile, so a stop asked from another thread is seen by the loop without taking the lock.
	 */
	private volatile boolean running;
	/**
	 * Written only by the animation thread and read by others, such as the tests waiting for a
	 * first measured rate.
	 */
	private volatile double fps = 0;

	public JAnimationPanel() {
		// Keys reach the game through the frame's own KeyListener, so the panel takes no focus.
		setFocusable(false);
	}

	public void setSydaren(Sydaren sydaren) {
		this.sydaren = sydaren;
	}

	public Thread getThread() {
		return thread;
	}

	public double getFps() {
		return fps;
	}

	public void threadStart() {
		running = true;
		thread = new Thread(this, "Animation");
		thread.start();
	}

	/**
	 * Asks the thread to stop after the frame it is drawing.
	 */
	public void dropRunning() {
		running = false;
	}

	/**
	 * Returns at once when called from the animation thread itself, which cannot join itself.
	 */
	public void waitForThreadDead() {
		if (Thread.currentThread() == thread) return;
		try {
			thread.join();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		long measureStart = System.currentTimeMillis();
		int frames = 0;
		while (running) {
			// No frame is drawn before the window shows: Sydaren's constructor is still setting up.
			if (isShowing() && drawFrame()) frames++;
			long now = System.currentTimeMillis();
			if (now - measureStart >= 1000) {
				// The window is at least 1000 ms, so the divisor is never zero. For example, 60
				// frames over 1200 ms give 50.0.
				fps = frames * 1000.0 / (now - measureStart);
				frames = 0;
				measureStart = now;
			}
			try {
				Thread.sleep(FRAME_TIME);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false when the frame failed; only frames drawn whole count for the frame rate.
	 */
	private boolean drawFrame() {
		// Only the state work holds the lock; copying the image to the screen below runs after it
		// is released.
		synchronized (thread) {
			int width = sydaren.getEnvironment().getWidth();
			int height = sydaren.getEnvironment().getHeight();
			// A resolution change, such as 640x480 to 800x600, gets a new image on the next frame.
			if (image == null || image.getWidth() != width || image.getHeight() != height)
				image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = image.createGraphics();
			try {
				Controller.process(sydaren);
				View.paint(sydaren, g2);
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			finally {
				g2.dispose();
			}
		}
		// Null while the panel has no screen peer; the frame then still counts as drawn.
		Graphics g = getGraphics();
		if (g != null) {
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		return true;
	}
}
