package sydaren;

import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.menu.GameMenu;
import sydaren.model.Player;
import sydaren.system.Environment;
import sydaren.system.Key;
import sydaren.system.Sydaren;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the real game in the tests' working folder and drives it as a user does: key and mouse
 * events through the frame's listeners, read on the animation thread by Controller and View.
 */
public class Driver {
	public final Sydaren app;
	public final Environment env;
	public final GameMenu menu;

	private Driver() {
		app = new Sydaren();
		env = app.getEnvironment();
		menu = app.getGameMenu();
		// The rate is first set after a whole second of frames, so every start waits at least that
		// long.
		until(() -> app.getPanelAnimation().getFps() > 0);
	}

	/** A game started in a working folder with no settings, profiles or languages. */
	public static Driver fresh() {
		// Removes what earlier tests left, so settings and profiles do not carry over.
		clean();
		return again();
	}

	/** A game started on what is on disk, such as what the previous one left. */
	public static Driver again() {
		return new Driver();
	}

	/** A fresh game with the profile created and selected through the menu, on the main menu. */
	public static Driver withProfile(String name) {
		Driver game = fresh();
		// Enter opens Profile create; after the name, Enter creates it. Down then moves to the new
		// profile at item 1, and Enter selects it.
		game.press(KeyEvent.VK_ENTER);
		game.type(name);
		game.press(KeyEvent.VK_ENTER);
		game.press(KeyEvent.VK_DOWN);
		game.press(KeyEvent.VK_ENTER);
		return game;
	}

	public static void clean() {
		for (String name : new String[] {"Sydaren.xml", "profiles", "languages"}) delete(new File(name));
	}

	private static void delete(File file) {
		// Null for a plain file or a missing path. A folder's contents go first, as a folder must
		// be empty to delete.
		File[] files = file.listFiles();
		if (files != null) for (File f : files) delete(f);
		file.delete();
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			// The test fails after five seconds instead of hanging.
			assertTrue(System.currentTimeMillis() < end, "timed out");
			sleep(5);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		}
		catch (InterruptedException e) {
			// Unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/** Holds the key until a frame has read it (at most a second), then lets it go. */
	public void press(int keyCode) {
		Key key = env.getKeys()[keyCode];
		app.keyPressed(new KeyEvent(app, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		long end = System.currentTimeMillis() + 1000;
		while (key.isWmKeydown() && System.currentTimeMillis() < end) sleep(5);
		app.keyReleased(new KeyEvent(app, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		// About two frame times, so the release is handled before the next event.
		sleep(30);
	}

	public void type(String text) {
		for (char c : text.toCharArray()) app.keyTyped(new KeyEvent(app, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		// The typed characters are consumed once the key string is empty.
		until(() -> env.getKeyString().isEmpty());
	}

	public void mouse(int id, int x, int y) {
		MouseEvent event = new MouseEvent(app.getPanelAnimation(), id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_PRESSED) app.mousePressed(event);
		else if (id == MouseEvent.MOUSE_RELEASED) app.mouseReleased(event);
		else app.mouseMoved(event);
		// Several frame times, so this event is handled before the next one is sent.
		sleep(80);
	}

	public void click(int x, int y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** Runs the action while holding the animation thread's monitor, as the window listener does. */
	public void locked(Runnable action) {
		synchronized (app.getPanelAnimation().getThread()) {
			action.run();
		}
	}

	/** Puts the cursor on an item and activates it, as Enter does. */
	public void activate(String group, int item) {
		locked(() -> {
			menu.setActiveGroupId(group);
			menu.setCameraItemId(0);
			menu.setActiveItemId(item);
			menu.activateMenuItem(app);
		});
	}

	public String group() {
		return menu.getActiveGroupId();
	}

	public Player player() {
		return app.getPlayer(1);
	}

	public void close() {
		// The thread is stopped and joined first, so no frame runs while the window is disposed.
		app.getPanelAnimation().dropRunning();
		app.getPanelAnimation().waitForThreadDead();
		app.dispose();
	}
}
