/*
 * Checks that Player refuses a turn that would push the bar through the floor, leaving its shape
 * and position unchanged. The same turn higher up is allowed.
 */
package sydaren.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.system.Environment;

import org.junit.jupiter.api.Test;

class PlayerTest {
	/** The long bar (figure 2), turned once so it lies flat, on row y of an empty 10x20 glass. */
	private static Player flatBar(int y) {
		Environment environment = new Environment();
		environment.initFigures(null);
		Figure bar = new Figure(environment.getFigures().get(2));
		bar.setX(3);
		bar.setY(5);
		// The bar is turned at y 5, away from the floor, and only then moved to the row under
		// test.
		bar.rotateFigureAnticlockwise();
		bar.setY(y);
		Player player = new Player();
		player.setGlass(new Glass(10, 20));
		player.setFigureCurrent(bar);
		return player;
	}

	@Test
	void flatBarOnTheFloorDoesNotTurnThroughIt() {
		for (boolean clockwise : new boolean[] {true, false}) {
			Player player = flatBar(0);
			Figure before = new Figure(player.getFigureCurrent());
			assertFalse(clockwise ? player.rotateFigureClockwise(null) : player.rotateFigureAnticlockwise(null));
			Figure after = player.getFigureCurrent();
			assertTrue(after.equals(before));
			// Position is compared on its own, next to the shape check.
			assertEquals(before.getX(), after.getX());
			assertEquals(before.getY(), after.getY());

			player = flatBar(5);
			assertTrue(clockwise ? player.rotateFigureClockwise(null) : player.rotateFigureAnticlockwise(null));
			// A successful turn stands the bar upright, four rows tall.
			assertEquals(4, player.getFigureCurrent().getHeight());
		}
	}
}
