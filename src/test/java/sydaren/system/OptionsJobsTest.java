/*
 * Checks the global options menu and that its settings survive a restart. Also checks a settings
 * file that calls a method, and language files: a Russian choice and a file that gives only some
 * keys. Each restart reads only what the previous run or the test wrote into the working folder.
 */
package sydaren.system;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import sydaren.Driver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OptionsJobsTest {
	private Driver game;

	@AfterEach
	void close() {
		if (game != null) game.close();
	}

	@Test
	void globalOptionsApplyAtOnceAndAreKept() {
		game = Driver.fresh();
		game.activate("Main menu", 2);
		assertEquals("Options Global", game.group());
		// Right on the first item raises the resolution to 800x600. The panel resizes in its own
		// time, so its height is awaited.
		game.press(VK_RIGHT);
		assertEquals(800, game.env.getWidth());
		Driver.until(() -> game.app.getPanelAnimation().getHeight() == 600);
		// Each Down goes to the next option: antialiasing and sound are turned off, then three
		// animation times are raised.
		int[] keys = {VK_LEFT, VK_LEFT, VK_RIGHT, VK_RIGHT, VK_RIGHT};
		for (int key : keys) {
			game.press(VK_DOWN);
			game.press(key);
		}
		assertFalse(game.env.isAntialiasing());
		assertFalse(game.env.isSound());
		assertEquals(400, game.env.getAnimationShow());
		assertEquals(300, game.env.getAnimationRemove());
		assertEquals(110, game.env.getAnimationDrop());

		game.env.settingsSave();
		game.close();
		game = Driver.again();
		assertEquals(600, game.env.getHeight());
		assertFalse(game.env.isAntialiasing());
		assertFalse(game.env.isSound());
		assertEquals(400, game.env.getAnimationShow());
		assertEquals(300, game.env.getAnimationRemove());
		assertEquals(110, game.env.getAnimationDrop());
	}

	@Test
	void settingsThatCallAMethodAreNotLoaded() throws IOException {
		Driver.clean();
		// The file holds one method call that would set 800x600. The width staying at 640 shows
		// the call had no effect.
		try (FileWriter file = new FileWriter("Sydaren.xml")) {
			file.write("<java version=\"17\" class=\"java.beans.XMLDecoder\"><object class=\"sydaren.system.Settings$Environment\">"
					+ "<void method=\"setResolution\"><string>800x600</string></void></object></java>");
		}
		game = Driver.again();
		assertEquals(640, game.env.getWidth());
	}

	@Test
	void russianAndALanguageFileWithEnglishForMissingKeys() throws IOException {
		Driver.clean();
		new File("languages").mkdir();
		try (FileWriter file = new FileWriter("languages/Deutsch.lang")) {
			file.write("NEW_GAME=Neues Spiel\n");
			// The file gives two keys only: the new-game text and a title with seven line breaks.
			file.write("PLEASE_SELECT_THE_LANGUAGE=1\\n2\\n3\\n4\\n5\\n6\\n7\n");
		}
		game = Driver.again();
		game.activate("Main menu", 5);
		assertEquals("Language select menu", game.group());
		assertEquals(1, game.menu.getActiveItemId()); // Deutsch, English, Russian
		game.press(VK_DOWN);
		game.press(VK_ENTER);
		assertEquals("Main menu", game.group());
		// The choice is stored in the settings as the last language.
		assertEquals("Russian", game.app.getSettings().getLastLanguage());
		assertEquals("Новая игра", game.menu.getActiveItem().getDecodedMessage(game.app));

		game.activate("Main menu", 5);
		game.press(VK_UP);
		game.press(VK_UP);
		game.press(VK_ENTER);
		assertEquals("Neues Spiel", game.menu.getActiveItem().getDecodedMessage(game.app));
		// Keys that Deutsch.lang does not give, such as the Exit item's, fall back to English.
		assertEquals("Exit", game.menu.getActiveGroup().getItems().get(6).getDecodedMessage(game.app));

		// Its language menu has a title of eight lines, and still one row to move on.
		game.activate("Main menu", 5);
		game.locked(() -> assertEquals(1, View.getVisibleMenuItemsCount()));
		game.press(VK_DOWN);
		assertEquals(1, game.menu.getActiveItemId());
	}
}
