/*
 * Checks each of the seven base figures, turned either way. The links that a turn rotates along
 * with the cells must equal the links linksFill computes afresh from the turned shape.
 */
package sydaren.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import sydaren.system.Environment;

import org.junit.jupiter.api.Test;

class FigureTest {
	/**
	 * Writes each cell's four links as letters, column by column, so two figures compare as one
	 * string and a failure shows where they differ.
	 */
	private static String links(Figure figure) {
		String text = "";
		for (Cell[] column : figure.getCells())
			for (Cell cell : column)
				text += (cell.isLeft() ? "L" : "-") + (cell.isRight() ? "R" : "-") + (cell.isTop() ? "T" : "-") + (cell.isBottom() ? "B" : "-") + " ";
		return text;
	}

	@Test
	void turnedFiguresKeepTheLinksOfTheirNewShape() {
		Environment environment = new Environment();
		environment.initFigures(null);
		for (int id = 1; id <= 7; id++) {
			for (boolean clockwise : new boolean[] {true, false}) {
				Figure figure = new Figure(environment.getFigures().get(id));
				if (clockwise) figure.rotateFigureClockwise();
				else figure.rotateFigureAnticlockwise();
				Figure filled = new Figure(figure);
				filled.linksFill();
				assertEquals(links(filled), links(figure), "figure " + id);
			}
		}
	}
}
