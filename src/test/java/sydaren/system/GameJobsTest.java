/*
 * Drives whole games through Driver: starting every classical scenario, colouring figures, moving,
 * turning and dropping, clearing lines, ending a game, colour runs, pausing and background keys.
 * Each test sets the glass and the current figure under the animation thread's monitor, then
 * presses keys that the animation thread reads. Outcomes that take animation time are awaited with
 * until.
 */
package sydaren.system;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import sydaren.Driver;
import sydaren.model.Cell;
import sydaren.model.Figure;
import sydaren.model.Glass;
import sydaren.model.Player;
import sydaren.model.Profile;
import sydaren.model.Scan;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameJobsTest {
	private Driver game;

	@AfterEach
	void close() {
		if (game != null) game.close();
	}

	/** Puts figure number id at (x, y); its last drop was 200 ms ago, so Down drops it at once. */
	private Figure place(int id, int x, int y) {
		// A copy, so moving or turning the current figure leaves the environment's stored figure
		// unchanged.
		Figure figure = new Figure(game.env.getFigures().get(id));
		figure.setX(x);
		figure.setY(y);
		game.player().setFigureCurrent(figure);
		game.player().getTimeFigureLastDrop().setTime(System.currentTimeMillis() - 200, false);
		return figure;
	}

	private static void fill(Glass glass, int x, int y, int color) {
		glass.getCells()[x][y] = new Cell(color);
	}

	@Test
	void everyClassicalScenarioStartsAndARunningGameAsksFirst() {
		game = Driver.fresh();
		int[][] sizes = {{10, 20}, {15, 30}, {15, 30}, {20, 40}, {20, 40}, {20, 40}, {20, 40}};
		int[] figures = {7, 25, 18, 85, 67, 78, 60};
		for (int i = 0; i < 7; i++) {
			// From the second round on a game is running, so starting another first opens a
			// confirmation, and its item 0 goes ahead.
			game.activate("Classical Tetris", i);
			if (i > 0) {
				assertEquals("New game confirmation", game.group());
				game.activate("New game confirmation", 0);
			}
			Player player = game.player();
			// View mode 1 is what a running game shows. Glass sizes and figure counts differ per
			// scenario, from 10x20 with 7 figures to 20x40.
			assertEquals(1, game.env.getViewMode());
			assertEquals(sizes[i][0], player.getGlass().getWidth());
			assertEquals(sizes[i][1], player.getGlass().getHeight());
			assertEquals(figures[i], player.getScenario().getAvailableFigures().size());
		}
	}

	@Test
	void coloredGameColoursFiguresRedGreenBlue() {
		game = Driver.fresh();
		game.activate("Colored Tetris", 0);
		assertEquals("Colored tetris; 10x20; Tetra; RGB", game.player().getScenario().getName());
		Set<Integer> colors = new HashSet<>();
		Figure figure = game.player().getFigureCurrent();
		for (Cell[] column : figure.getCells())
			for (Cell cell : column)
				if (cell.getContent() != null) colors.add(cell.getContent());
		// Only the colours 2, 3 and 4 appear, and each figure uses at least two of them.
		assertTrue(Set.of(2, 3, 4).containsAll(colors));
		assertTrue(colors.size() >= 2 && colors.size() <= 3);
	}

	@Test
	void playFallMoveRotateDropClearAndGameOver() {
		game = Driver.fresh();
		game.app.setCurrentProfile(new Profile("Ann"));
		game.activate("Classical Tetris", 0);
		Player player = game.player();
		game.locked(() -> place(5, 4, 15));
		Figure figure = player.getFigureCurrent();
		Driver.until(() -> figure.getY() == 14);

		game.press(VK_LEFT);
		assertEquals(3, figure.getX());
		game.press(VK_RIGHT);
		assertEquals(4, figure.getX());
		Figure turned = new Figure(figure);
		turned.rotateFigureAnticlockwise();
		// Up turns anticlockwise by default and clockwise once the profile asks for it. Each turn
		// is checked against a copy turned the same way.
		game.press(VK_UP);
		assertTrue(figure.equals(turned));
		game.app.getCurrentProfile().setRotateFigureClockwise(true);
		turned.rotateFigureClockwise();
		game.press(VK_UP);
		assertTrue(figure.equals(turned));
		int y = figure.getY();
		// Reset again, as in place, so that one Down moves exactly one row, from y to y - 1.
		game.locked(() -> player.getTimeFigureLastDrop().setTime(System.currentTimeMillis() - 200, false));
		game.press(VK_DOWN);
		assertEquals(y - 1, figure.getY());

		// The square lands in the gap of two rows: both are shown, removed and dropped away.
		Figure next = player.getFigureNext();
		// Columns 4 and 5 of rows 0 and 1 stay open for the square at (4, 0). The lone cell at (0,
		// 2) shows what falls after the clear.
		game.locked(() -> {
			for (int x = 0; x < 10; x++)
				if (x != 4 && x != 5) {
					fill(player.getGlass(), x, 0, 1);
					fill(player.getGlass(), x, 1, 1);
				}
			fill(player.getGlass(), 0, 2, 1);
			place(1, 4, 0);
		});
		game.press(VK_DOWN);
		// Mode 2 lasts while the cleared lines are shown and removed. Two lines score 3, and the
		// next figure becomes current at once.
		assertEquals(2, game.env.getViewMode());
		assertEquals(3, player.getScore());
		assertEquals("Number of lines: 2\nScore", player.getMessageMaintenance().getMessages().get(0).getDecodedTitleLeft(game.app));
		assertSame(next, player.getFigureCurrent());
		Driver.until(() -> game.env.getViewMode() == 1);
		// After the clear, the lone cell has dropped two rows, from (0, 2) to (0, 0).
		assertEquals(1, player.getGlass().getCells()[0][0].getContent());
		assertNull(player.getGlass().getCells()[0][1].getContent());
		assertNull(player.getGlass().getCells()[0][2].getContent());

		game.locked(() -> {
			for (int row = 0; row < 20; row++) fill(player.getGlass(), 5, row, 1);
			// Column 5 is filled to the top and the square is put at row 20, above the 20 rows, so
			// its drop ends the game and freezes the game clock.
			place(1, 4, 20);
		});
		game.press(VK_DOWN);
		assertTrue(player.isGameOver());
		assertTrue(player.getTimeGameStart().isFrozen());
	}

	@Test
	void coloredRunsOfThreeHorizontalVerticalAndDiagonal() {
		game = Driver.fresh();
		game.activate("Colored Tetris", 0);
		Player player = game.player();
		// A red square lands beside two red cells: a run of four, 5 a cell, cleared.
		game.locked(() -> {
			fill(player.getGlass(), 0, 0, 2);
			fill(player.getGlass(), 1, 0, 2);
			Figure square = place(1, 2, 0);
			for (Cell[] column : square.getCells()) for (Cell cell : column) cell.setContent(2);
		});
		game.press(VK_DOWN);
		// The bottom row holds red at x 0 to 3, worth 20; the square's top pair is only a run of
		// two. After the clear, (0, 0) is empty and the square's upper left cell has dropped to
		// (2, 0).
		assertEquals(20, player.getScore());
		Driver.until(() -> game.env.getViewMode() == 1);
		assertNull(player.getGlass().getCells()[0][0].getContent());
		assertEquals(2, player.getGlass().getCells()[2][0].getContent());

		// Three cells in a line, going up, to the upper right and to the upper left, each score
		// 15, which is 5 per cell. Each run is scanned on a fresh glass.
		int[][][] runs = {{{0, 0}, {0, 1}, {0, 2}}, {{0, 0}, {1, 1}, {2, 2}}, {{2, 0}, {1, 1}, {0, 2}}};
		for (int[][] run : runs) {
			game.locked(() -> {
				player.setGlass(new Glass(10, 20));
				for (int[] cell : run) fill(player.getGlass(), cell[0], cell[1], 3);
				assertEquals(15, Scan.scan(game.app, 1).getScore(), Arrays.deepToString(run));
			});
		}
	}

	@Test
	void escapePausesTheGameAndItsTime() {
		game = Driver.fresh();
		game.activate("Classical Tetris", 0);
		game.press(VK_ESCAPE);
		// Mode 0 shows the menu. While it shows, neither the game clock nor the drop clock
		// advances over 200 ms.
		assertEquals(0, game.env.getViewMode());
		long time = game.player().getTimeGameStart().getTimeRelative();
		long drop = game.player().getTimeFigureLastDrop().getTimeRelative();
		Driver.sleep(200);
		assertEquals(time, game.player().getTimeGameStart().getTimeRelative());
		assertEquals(drop, game.player().getTimeFigureLastDrop().getTimeRelative());
		game.press(VK_ESCAPE);
		assertEquals(1, game.env.getViewMode());
		assertFalse(game.player().getTimeGameStart().isFrozen());
	}

	@Test
	void commaAndPeriodStepThroughBackgrounds() {
		game = Driver.fresh();
		game.press(VK_PERIOD);
		game.press(VK_PERIOD);
		// The index starts at 0: two periods give 2, and a comma steps back to 1.
		assertEquals(2, game.app.getResources().backgroundIndex);
		game.press(VK_COMMA);
		assertEquals(1, game.app.getResources().backgroundIndex);
	}
}
