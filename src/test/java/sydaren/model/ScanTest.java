package sydaren.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import sydaren.Driver;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScanTest {
	private static Driver game;

	@BeforeAll
	static void start() {
		game = Driver.fresh();
		game.activate("Classical Tetris", 0);
		// Escape pauses the game, so the running game does not change the glass between scans.
		game.press(java.awt.event.KeyEvent.VK_ESCAPE);
	}

	@AfterAll
	static void close() {
		game.close();
	}

	private static long score(String scenario, int[][] cells) {
		// An array, so the lambda can hand the result out.
		long[] score = new long[1];
		game.locked(() -> {
			Player player = game.player();
			// Replaced under the lock, so a frame never sees a half-built glass.
			player.setScenario(game.app.getScenario(scenario));
			player.setGlass(new Glass(10, 20));
			for (int[] cell : cells) player.getGlass().getCells()[cell[0]][cell[1]].setContent(cell[2]);
			score[0] = Scan.scan(game.app, 1).getScore();
		});
		return score[0];
	}

	@Test
	void linesScoreTriangularNumbers() {
		// n full lines score n(n + 1) / 2; for example, 4 lines score 10.
		long[] scores = {0, 1, 3, 6, 10, 15, 21};
		for (int lines = 0; lines <= 6; lines++) {
			int[][] cells = new int[10 * lines + 1][];
			// Cells are {x, y, colour}: columns i % 10, rows i / 10, filled from the floor.
			for (int i = 0; i < 10 * lines; i++) cells[i] = new int[] {i % 10, i / 10, 1};
			cells[10 * lines] = new int[] {0, lines, 1}; // a row that is not full
			assertEquals(scores[lines], score("Classical tetris; 10x20; Tetra", cells), lines + " lines");
		}
	}

	@Test
	void coloredRunsOfTwoScoreNothing() {
		// A square of one colour: runs of two across, up and on both diagonals.
		int[][] square = {{0, 0, 2}, {1, 0, 2}, {0, 1, 2}, {1, 1, 2}};
		assertEquals(0, score("Colored tetris; 10x20; Tetra; RGB", square));
	}

	@Test
	void aCellEndingOneDiagonalStartsTheOther() {
		// (2,2) ends the run to the upper right from (0,0) and starts the run to the upper left.
		int[][] cross = {{0, 0, 2}, {1, 1, 2}, {2, 2, 2}, {1, 3, 2}, {0, 4, 2}};
		// Two runs of three at 15 each; the shared cell counts in both, so the score is 30.
		assertEquals(30, score("Colored tetris; 10x20; Tetra; RGB", cross));
	}
}
