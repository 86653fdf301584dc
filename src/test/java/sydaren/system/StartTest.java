package sydaren.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.Driver;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void opensOnProfileSelectAndDrawsFrames() {
		Driver game = Driver.fresh();
		try {
			assertTrue(game.app.isShowing());
			assertEquals("Sydaren v1.0", game.app.getTitle());
			assertEquals("Profile select menu", game.group());
			assertEquals("English", game.app.getCurrentLanguageName());
			assertTrue(game.app.getPanelAnimation().getFps() > 0);
		}
		finally {
			game.close();
		}
	}
}
