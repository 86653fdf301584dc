/*
 * Stores one grid square as two nullable integers, content and auxiliary, plus the links inherited
 * from Links. Figure treats a null content as an empty square.
 */
package sydaren.model;

public class Cell extends Links {
	private Integer content = null;
	private Integer auxiliary = null;

	public Cell(Cell cell) {
		super(cell);
		this.content = cell.getContent();
		this.auxiliary = cell.getAuxiliary();
	}

	public Cell(Integer content) {
		this.content = content;
	}

	public Cell(Integer content, Integer auxiliary) {
		this.content = content;
		this.auxiliary = auxiliary;
	}

	public Cell() {
	}

	/**
	 * A null content counts as zero, so the first call leaves it at 1; incAuxiliary works the same
	 * way.
	 */
	public void incContent() {
		if (this.content == null)
			this.content = 0;
		this.content++;
	}

	public void incAuxiliary() {
		if (this.auxiliary == null)
			this.auxiliary = 0;
		this.auxiliary++;
	}

	public Integer getContent() {
		return content;
	}

	public void setContent(Integer content) {
		this.content = content;
	}

	public Integer getAuxiliary() {
		return auxiliary;
	}

	public void setAuxiliary(Integer auxiliary) {
		this.auxiliary = auxiliary;
	}
}
