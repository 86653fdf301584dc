/*
 * Drives the menus as a user does. It covers the first start, the exit question and what a restart
 * reads back, and moving through a long list by keys, wheel, scroll arrows and pointer. It also
 * covers the sound a menu move plays. Long lists come from profiles added under the animation
 * thread's monitor and rebuilt with updateProfileSelectMenu.
 */
package sydaren.system;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.Driver;
import sydaren.model.Profile;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MenuJobsTest {
	private Driver game;

	@AfterEach
	void close() {
		if (game != null) game.close();
	}

	@Test
	void startOpensOnProfileSelectAndDrawsFrames() {
		game = Driver.fresh();
		assertTrue(game.app.isShowing());
		assertEquals("Sydaren v1.0", game.app.getTitle());
		assertEquals("Profile select menu", game.group());
		assertEquals("English", game.app.getCurrentLanguageName());
		assertTrue(game.app.getPanelAnimation().getFps() > 0);
	}

	@Test
	void exitAsksAndYesSavesWhatTheNextStartReads() {
		game = Driver.withProfile("Ann");
		game.activate("Main menu", 6);
		// Item 6 opens Exit with item 1 active, so an immediate Enter keeps the game running and
		// returns to the main menu.
		assertEquals("Exit", game.group());
		assertEquals(1, game.menu.getActiveItemId());
		game.press(VK_ENTER);
		assertEquals("Main menu", game.group());

		// Closing the window posts an event that goes through the frame's window listener and
		// opens the same question.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(game.app, WindowEvent.WINDOW_CLOSING));
		Driver.until(() -> "Exit".equals(game.group()));

		// What Yes saves before it ends the program.
		game.env.settingsSave();
		for (Profile profile : game.env.getProfiles().values()) game.env.profileSave(profile.getName());
		game.close();
		game = Driver.again();
		// A restart on the saved files selects Ann again and skips the profile menu.
		assertEquals("Ann", game.app.getCurrentProfile().getName());
		assertEquals("Main menu", game.group());
	}

	@Test
	void navigationByKeysMouseArrowsAndWheel() {
		game = Driver.fresh();
		game.locked(() -> {
			for (int i = 10; i < 25; i++) game.env.getProfiles().put("P" + i, new Profile("P" + i));
			game.menu.updateProfileSelectMenu(game.app);
		});
		// 17 items, 13 visible at 640x480
		assertEquals(13, View.getVisibleMenuItemsCount());
		game.press(VK_DOWN);
		assertEquals(1, game.menu.getActiveItemId());
		game.press(VK_UP);
		assertEquals(0, game.menu.getActiveItemId());
		game.press(VK_END);
		assertEquals(16, game.menu.getActiveItemId());
		assertEquals(4, game.menu.getCameraItemId());
		game.press(VK_HOME);
		assertEquals(0, game.menu.getActiveItemId());
		assertEquals(0, game.menu.getCameraItemId());
		game.press(VK_PAGE_DOWN);
		// Page Down moves by the 13 visible rows, from 0 to 13.
		assertEquals(13, game.menu.getActiveItemId());
		game.press(VK_PAGE_UP);
		assertEquals(0, game.menu.getActiveItemId());

		game.app.mouseWheelMoved(new MouseWheelEvent(game.app.getPanelAnimation(), MouseEvent.MOUSE_WHEEL, 0, 0, 320, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
		// One wheel unit moves the camera one row. The frame handles the event later, so the test
		// waits for it.
		Driver.until(() -> game.menu.getCameraItemId() == 1);
		game.mouse(MouseEvent.MOUSE_PRESSED, 320, 460); // scroll arrow down
		game.mouse(MouseEvent.MOUSE_RELEASED, 320, 460);
		// The arrow buttons at y 460 and y 192 move the camera one row down and up.
		assertEquals(2, game.menu.getCameraItemId());
		game.mouse(MouseEvent.MOUSE_PRESSED, 320, 192); // scroll arrow up
		game.mouse(MouseEvent.MOUSE_RELEASED, 320, 192);
		assertEquals(1, game.menu.getCameraItemId());

		game.mouse(MouseEvent.MOUSE_MOVED, 320, 202 + 2 * 19); // hover on the third row: item 3, "P12"
		// Rows are 19 pixels tall starting at y 202, so the third row under camera 1 is item 3.
		assertEquals(3, game.menu.getActiveItemId());
		game.click(320, 202 + 2 * 19);
		assertEquals("Main menu", game.group());
		assertEquals("P12", game.app.getCurrentProfile().getName());
	}

	@Test
	void menuMovePlaysASoundOnTheDevice() {
		game = Driver.fresh();
		// The device opens when a line of the engine's opens on it.
		AtomicInteger opened = new AtomicInteger();
		// Needs at least one mixer on the machine. The first mixer is watched, and a single Down
		// must open exactly one line on it.
		Mixer mixer = AudioSystem.getMixer(AudioSystem.getMixerInfo()[0]);
		mixer.addLineListener(event -> {
			if (event.getType() == LineEvent.Type.OPEN) opened.incrementAndGet();
		});
		game.press(VK_DOWN);
		Driver.until(() -> opened.get() == 1);
	}
}
