package sydaren.model;

/**
 * Links of a cell to its four neighbours. y grows upward, so top is the neighbour at y + 1.
 */
public class Links {
	private boolean left;
	private boolean right;
	private boolean top;
	private boolean bottom;

	public Links() {
	}

	/**
	 * Copies all four flags, so turning the copy leaves the source unchanged.
	 */
	public Links(Links links) {
		this.left = links.isLeft();
		this.right = links.isRight();
		this.top = links.isTop();
		this.bottom = links.isBottom();
	}

	/**
	 * Follows Figure.rotateFigureClockwise: right becomes bottom, bottom left, left top and top
	 * right.
	 */
	public void rotateLinksClockwise() {
		// Clockwise and anticlockwise are exact inverses, and four turns either way restore the
		// links.
		boolean oldLeft = left;
		left = bottom;
		bottom = right;
		right = top;
		top = oldLeft;
	}

	/**
	 * Follows Figure.rotateFigureAnticlockwise: right becomes top, top left, left bottom and bottom
	 * right.
	 */
	public void rotateLinksAnticlockwise() {
		boolean oldLeft = left;
		left = top;
		top = right;
		right = bottom;
		bottom = oldLeft;
	}

	public boolean isLeft() {
		return left;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public boolean isRight() {
		return right;
	}

	public void setRight(boolean right) {
		this.right = right;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isBottom() {
		return bottom;
	}

	public void setBottom(boolean bottom) {
		this.bottom = bottom;
	}
}
