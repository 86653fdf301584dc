/*
 * Drives profile creation, selection, deletion and the per-profile rotation option through the
 * menus, and checks the files under profiles. message2 reads the active group's second message,
 * where refusals are shown.
 */
package sydaren.system;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.Driver;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProfileJobsTest {
	private Driver game;

	@AfterEach
	void close() {
		if (game != null) game.close();
	}

	private String message2() {
		return game.menu.getActiveGroup().getDecodedMessage2(game.app);
	}

	@Test
	void createProfileRefusesEmptyAndDuplicateNamesAndEscapeLeaves() {
		game = Driver.fresh();
		game.press(VK_ENTER);
		// Enter on the select menu's first item opens the create form. An Enter with no name typed
		// is then refused.
		assertEquals("Profile create", game.group());
		game.press(VK_ENTER);
		assertEquals("\nName must be not empty", message2());
		game.type("Ann");
		game.press(VK_ENTER);
		assertEquals("Profile select menu", game.group());
		assertTrue(new File("profiles/Ann.xml").isFile());
		// The new profile's file exists, and the profile is listed as item 1.
		assertEquals("Ann", game.menu.getActiveGroup().getItems().get(1).getTitle1());

		game.press(VK_ENTER);
		game.type("Ann");
		game.press(VK_ENTER);
		assertEquals("\nProfile with this name already exist", message2());
		game.press(VK_ESCAPE);
		assertEquals("Profile select menu", game.group());
		// Escape from a refused create returns to the list with the menu not frozen, and the
		// duplicate is not added.
		assertFalse(game.menu.isFrozen());
		assertEquals(1, game.env.getProfiles().size());
	}

	@Test
	void selectProfileIsRememberedAndItsNameOpensTheSelectMenu() {
		game = Driver.withProfile("Ann");
		assertEquals("Main menu", game.group());
		assertEquals("Ann", game.app.getCurrentProfile().getName());
		assertEquals("Ann", game.app.getSettings().getLastProfile());
		// The bottom right corner, where the profile name is drawn, opens the select menu.
		game.click(620, 465);
		assertEquals("Profile select menu", game.group());
	}

	@Test
	void deleteProfileAfterYesOnly() {
		game = Driver.withProfile("Ann");
		game.activate("Main menu", 1);
		game.press(VK_DOWN);
		game.press(VK_ENTER);
		assertEquals("Profile delete menu", game.group());
		// The first Enter picks Ann, and the question that follows starts on No.
		game.press(VK_ENTER);
		assertEquals("Profile delete", game.group());
		game.press(VK_ENTER); // No
		assertEquals("Profile delete menu", game.group());
		assertTrue(new File("profiles/Ann.xml").isFile());

		game.press(VK_ENTER);
		game.press(VK_UP);
		game.press(VK_ENTER); // Yes
		assertEquals("Profile delete menu", game.group());
		// Yes removes the file, the map entry and the current profile.
		assertFalse(new File("profiles/Ann.xml").exists());
		assertTrue(game.env.getProfiles().isEmpty());
		assertNull(game.app.getCurrentProfile());
	}

	@Test
	void rotationOptionIsKeptInTheProfileAndNeedsOne() {
		game = Driver.withProfile("Ann");
		game.activate("Main menu", 3);
		assertEquals("Options Profile", game.group());
		// Right switches rotation to clockwise. The value is saved into the profile file and read
		// back on restart.
		game.press(VK_RIGHT);
		assertTrue(game.app.getCurrentProfile().isRotateFigureClockwise());
		game.env.profileSave("Ann");
		game.close();
		game = Driver.again();
		assertTrue(game.app.getProfile("Ann").isRotateFigureClockwise());

		game.app.setCurrentProfile(null);
		game.activate("Main menu", 3);
		// Without a current profile, the group shows only this message and a single item.
		assertEquals("Profile is not selected\nOptions is not available", game.menu.getActiveGroup().getDecodedMessage1(game.app));
		assertEquals(1, game.menu.getActiveGroup().getItems().size());
	}
}
