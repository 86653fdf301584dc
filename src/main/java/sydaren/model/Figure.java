/*
 * Models a shaped piece as a grid of cells from Glass, indexed [x][y], plus an optional position
 * (x, y), rotation centre and trick value. Rotation rebuilds the grid with width and height
 * swapped and moves the position so the centre keeps its place. extend and constrict pad or trim
 * the grid, and linksFill marks which neighbours of each cell hold content.
 */
package sydaren.model;

public class Figure extends Glass {
	private Integer x, y, centerX, centerY, trick;

	public Figure(Figure figure) {
		super(figure);
		this.x = figure.getX();
		this.y = figure.getY();
		this.centerX = figure.getCenterX();
		this.centerY = figure.getCenterY();
		this.trick = figure.getTrick();

	}

	public Figure(int width, int height) {
		super(width, height);
	}

	public Figure() {
		super();
	}

	/**
	 * x and y start null unless set or copied, so a position must exist first.
	 */
	public void incX() {
		this.x++;
	}

	public void decX() {
		this.x--;
	}

	public void incY() {
		this.y++;
	}

	public void decY() {
		this.y--;
	}

	/**
	 * Cell (i, j) moves to (H-1-j, i): with W=3, H=2, (0,0) goes to (1,0) and (2,1) to (0,2). The
	 * centre maps the same way and x, y shift by its change, keeping x+centerX and y+centerY
	 * fixed. Sizes come from the old grid, so setCells comes last.
	 */
	public void rotateFigureAnticlockwise() { // rotate component (center)
		Cell[][] cells = new Cell[this.getHeight()][this.getWidth()];
		if (centerX != null && centerY != null && x != null && y != null) {
			int newCenterX = this.getHeight() - 1 - centerY;
			int newCenterY = centerX;
			x -= (newCenterX - centerX);
			y -= (newCenterY - centerY);
			centerX = newCenterX;
			centerY = newCenterY;
		}
		for (int i = 0; i < this.getWidth(); i++)
			for (int j = 0; j < this.getHeight(); j++) {
				cells[this.getHeight() - 1 - j][i] = new Cell(this.getCells()[i][j]);
				cells[this.getHeight() - 1 - j][i].rotateLinksAnticlockwise();
			}
		this.setCells(cells);
	}

	/**
	 * Cell (i, j) moves to (j, W-1-i): with W=3, H=2, (0,0) goes to (0,2). Position and centre
	 * update as for the anticlockwise turn.
	 */
	public void rotateFigureClockwise() { // rotate component (center)
		Cell[][] cells = new Cell[this.getHeight()][this.getWidth()];
		if (centerX != null && centerY != null && x != null && y != null) {
			int newCenterX = centerY;
			int newCenterY = this.getWidth() - 1 - centerX;
			x -= (newCenterX - centerX);
			y -= (newCenterY - centerY);
			centerX = newCenterX;
			centerY = newCenterY;
		}
		for (int i = 0; i < this.getWidth(); i++)
			for (int j = 0; j < this.getHeight(); j++) {
				cells[j][this.getWidth() - 1 - i] = new Cell(this.getCells()[i][j]);
				cells[j][this.getWidth() - 1 - i].rotateLinksClockwise();
			}
		this.setCells(cells);
	}

	/**
	 * Each link is true when the neighbour on that side has content, top being j+1 and bottom j-1;
	 * links on the grid edge are false.
	 */
	public void linksFill() {
		Cell[][] cells = getCells();
		for (int i = 0; i < this.getWidth(); i++)
			for (int j = 0; j < this.getHeight(); j++) {
				Links links = cells[i][j];
				if (i == 0)
					links.setLeft(false);
				else
					links.setLeft(cells[i - 1][j].getContent() != null);
				if (i == this.getWidth() - 1)
					links.setRight(false);
				else
					links.setRight(cells[i + 1][j].getContent() != null);
				if (j == this.getHeight() - 1)
					links.setTop(false);
				else
					links.setTop(cells[i][j + 1].getContent() != null);
				if (j == 0)
					links.setBottom(false);
				else
					links.setBottom(cells[i][j - 1].getContent() != null);
			}
	}

	public void linksClear() {
		for (int i = 0; i < this.getWidth(); i++)
			for (int j = 0; j < this.getHeight(); j++) {
				Links links = this.getCells()[i][j];
				links.setLeft(false);
				links.setRight(false);
				links.setTop(false);
				links.setBottom(false);
			}
	}

	public int getArea() {
		int area = 0;
		for (int i = 0; i < this.getWidth(); i++)
			for (int j = 0; j < this.getHeight(); j++) {
				if (this.getCells()[i][j].getContent() != null)
					area++;
			}
		return area;
	}

	/**
	 * Adds a border of empty Cells, so a W×H grid becomes (W+2)×(H+2) and old cell (x, y) lands at
	 * (x+1, y+1).
	 */
	public void extend() {
		Cell[][] temp = new Cell[this.getWidth() + 2][this.getHeight() + 2];
		for (int y, x = 0; x < this.getWidth() + 2; x++)
			for (y = 0; y < this.getHeight() + 2; y++) {
				if (x == 0 || y == 0 || x == this.getWidth() + 1 || y == this.getHeight() + 1)
					temp[x][y] = new Cell();
				else {
					temp[x][y] = (this.getCells()[x - 1][y - 1] == null) ? null : new Cell(this.getCells()[x - 1][y - 1]);
				}
			}
		this.setCells(temp);
	}

	/**
	 * Cuts the grid to the box around cells with content. Content only at (1,2) and (3,2) gives
	 * left 1, right 3, and bottom and top 2, so a 3×1 grid. An all-empty grid is left unchanged.
	 */
	public void constrict() {
		Integer left = null;
		Integer right = null;
		Integer top = null;
		Integer bottom = null;

		for (int i = 0; i < this.getWidth() && left == null; i++)
			for (int j = 0; j < this.getHeight() && left == null; j++)
				if (this.getCells()[i][j].getContent() != null)
					left = i;
		if (left == null)
			return;
		for (int i = this.getWidth() - 1; i >= 0 && right == null; i--)
			for (int j = 0; j < this.getHeight() && right == null; j++)
				if (this.getCells()[i][j].getContent() != null)
					right = i;
		for (int i = 0; i < this.getHeight() && bottom == null; i++)
			for (int j = 0; j < this.getWidth() && bottom == null; j++)
				if (this.getCells()[j][i].getContent() != null)
					bottom = i;
		for (int i = this.getHeight() - 1; i >= 0 && top == null; i--)
			for (int j = 0; j < this.getWidth() && top == null; j++)
				if (this.getCells()[j][i].getContent() != null)
					top = i;

		Cell[][] temp = new Cell[right - left + 1][top - bottom + 1];
		for (int y, x = 0; x < right - left + 1; x++)
			for (y = 0; y < top - bottom + 1; y++) {
				temp[x][y] = (this.getCells()[x + left][y + bottom] == null) ? null : new Cell(this.getCells()[x + left][y + bottom]);
			}
		this.setCells(temp);
	}

	/**
	 * Overloads rather than overrides Object.equals. Sizes must match, then each cell pair's
	 * content is compared with != until one differs.
	 */
	public boolean equals(Figure figure) {
		if (this.getWidth() != figure.getWidth())
			return false;
		if (this.getHeight() != figure.getHeight())
			return false;
		for (int x = 0; x < this.getWidth(); x++)
			for (int y = 0; y < this.getHeight(); y++) {
				if (this.getCells()[x][y].getContent() != figure.getCells()[x][y].getContent())
					return false;
			}

		return true;
	}

	@Override
	public String toString() {
		// Writes row y=0 first, with X for a filled cell and a space for an empty one.
		String res = "";
		for (int y = 0; y < this.getHeight(); y++) {
			for (int x = 0; x < this.getWidth(); x++) {
				res += (this.getCells()[x][y].getContent() == null) ? " " : "X";
			}
			res += "\n";
		}
		return res;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getCenterX() {
		return centerX;
	}

	public void setCenterX(Integer centerX) {
		this.centerX = centerX;
	}

	public Integer getCenterY() {
		return centerY;
	}

	public void setCenterY(Integer centerY) {
		this.centerY = centerY;
	}

	public Integer getTrick() {
		return trick;
	}

	public void setTrick(Integer trick) {
		this.trick = trick;
	}

}
