/*
 * Checks that GameMenu's cursor and camera moves stop at both ends of a long profile list and
 * return false when refused. Everything runs under the animation thread's monitor, so no frame
 * moves the menu between steps.
 */
package sydaren.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.Driver;
import sydaren.model.Profile;

import org.junit.jupiter.api.Test;

class GameMenuTest {
	@Test
	void cursorAndCameraStopAtTheEndsOfAList() {
		Driver game = Driver.fresh();
		try {
			GameMenu menu = game.menu;
			game.locked(() -> {
				for (int i = 10; i < 25; i++) game.env.getProfiles().put("P" + i, new Profile("P" + i));
				menu.updateProfileSelectMenu(game.app);
				assertFalse(menu.decActiveItemId());
				assertFalse(menu.decCameraItemId());
				assertTrue(menu.changeActiveItemIdToEnd());
				assertFalse(menu.incActiveItemId());
				assertFalse(menu.changeActiveItemId(5));
				assertFalse(menu.incCameraItemId());
				// The fifteen added profiles give 17 items, so the last one is 16. The camera
				// stops at 4 because 13 rows fit the default 640x480 window.
				assertEquals(16, menu.getActiveItemId());
				assertEquals(4, menu.getCameraItemId());
			});
		}
		finally {
			game.close();
		}
	}
}
