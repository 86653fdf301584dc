/*
 * Checks with JUnit how many figures each set built by Environment.initFigures holds, and how
 * settings answer a value outside their list.
 */
package sydaren.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class RulesTest {
	@Test
	void figureSetsHoldEveryShapeOnceUpToRotation() {
		Environment environment = new Environment();
		environment.initFigures(null);
		assertEquals(7, environment.TETRA.size());
		assertEquals(18, environment.PENTA.size());
		assertEquals(60, environment.HEXA.size());
	}

	@Test
	void settingsFallBackToTheDefaultForAValueNotInTheirList() {
		Settings.Environment settings = new Settings.Environment();
		// 641x481 matches no listed resolution, so the test expects index 3, which reads back as
		// 640x480.
		settings.setResolution("641x481");
		assertEquals(3, settings.indexOfResolution());
		assertEquals("640x480", settings.getResolution());

		Settings.Profile profileSettings = new Settings.Profile();
		profileSettings.setRotateFigureClockwise("Sideways");
		sydaren.model.Profile profile = new sydaren.model.Profile("Ann");
		// Starting at true proves apply overwrites it: Sideways is expected to give false and read
		// back as Anticlockwise.
		profile.setRotateFigureClockwise(true);
		profileSettings.apply(profile);
		assertFalse(profile.isRotateFigureClockwise());
		assertEquals("Anticlockwise", profileSettings.getRotateFigureClockwise());
	}
}
