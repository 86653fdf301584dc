package sydaren;

import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.system.Sydaren;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the real game in the tests' working folder and drives it as a user does: key events
 * through the frame's listeners, read by Controller on the animation thread.
 */
public class Driver {
	public final Sydaren app;

	private Driver() {
		app = new Sydaren();
		until(() -> app.getPanelAnimation().getFps() > 0);
	}

	/** A game started in a working folder with no settings, profiles or languages. */
	public static Driver fresh() {
		for (String name : new String[] {"Sydaren.xml", "profiles", "languages"}) delete(new File(name));
		return new Driver();
	}

	/** A game started on what the previous one left on disk. */
	public static Driver again() {
		return new Driver();
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) for (File f : files) delete(f);
		file.delete();
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			sleep(10);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		}
		catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Holds the key for a few frames, as a person does. */
	public void press(int keyCode) {
		app.keyPressed(event(KeyEvent.KEY_PRESSED, keyCode, KeyEvent.CHAR_UNDEFINED));
		sleep(80);
		app.keyReleased(event(KeyEvent.KEY_RELEASED, keyCode, KeyEvent.CHAR_UNDEFINED));
		sleep(40);
	}

	public void type(String text) {
		for (char c : text.toCharArray()) app.keyTyped(event(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c));
		sleep(80);
	}

	private KeyEvent event(int id, int keyCode, char c) {
		return new KeyEvent(app, id, System.currentTimeMillis(), 0, keyCode, c);
	}

	/** Runs the action while holding the animation thread's monitor, as the window listener does. */
	public void locked(Runnable action) {
		synchronized (app.getPanelAnimation().getThread()) {
			action.run();
		}
	}

	public String group() {
		return app.getGameMenu().getActiveGroupId();
	}

	public void close() {
		app.getPanelAnimation().dropTrucking();
		app.getPanelAnimation().waitForThreadDead();
		app.dispose();
	}
}
