package sydaren.model;

/**
 * One linked group of glass cells that falls as a whole after lines are cleared. The mark tells
 * that it has already moved in the current drop step.
 */
public class Quantum extends Figure {
	/**
	 * Starts false, as a new group has not moved in any step.
	 */
	private boolean mark;

	public Quantum(int width, int height) {
		super(width, height);
	}

	public boolean isMark() {
		return mark;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}
}
