/*
 * Checks how Glass drops cells after quantize groups them. Linked cells move as one group and stop
 * together, and unlinked cells fall on their own. After resize, there are empty cells to fall
 * into.
 */
package sydaren.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class GlassTest {
	/** Column 0 has a cell on the floor; a pair of cells hangs over both columns at row 2. */
	private static Glass afterDrop(boolean linked) {
		Glass glass = new Glass(2, 4);
		glass.getCells()[0][0] = new Cell(1);
		glass.getCells()[0][2] = new Cell(1);
		glass.getCells()[1][2] = new Cell(1);
		glass.getCells()[0][2].setRight(linked);
		glass.getCells()[1][2].setLeft(linked);
		glass.quantize();
		while (glass.moveQuantumsDown()) glass.dequantize();
		return glass;
	}

	@Test
	void linkedCellsFallAsOneGroupUnlinkedOnesApart() {
		Glass linked = afterDrop(true);
		assertEquals(1, linked.getCells()[1][1].getContent());
		assertNull(linked.getCells()[1][0].getContent());
		assertEquals(1, linked.getCells()[0][1].getContent());

		Glass apart = afterDrop(false);
		assertEquals(1, apart.getCells()[1][0].getContent());
		assertEquals(1, apart.getCells()[0][1].getContent());
	}

	@Test
	void aGrownGlassHasEmptyCellsToDropInto() {
		Glass glass = new Glass(1, 2);
		glass.getCells()[0][1].setContent(1);
		glass.resize(2, 3);
		glass.quantize();
		while (glass.moveQuantumsDown()) glass.dequantize();
		assertEquals(1, glass.getCells()[0][0].getContent());
		assertNull(glass.getCells()[1][2].getContent());
	}
}
