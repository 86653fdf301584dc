package sydaren.model;

/**
 * Grid cell carrying neighbour links plus an optional content and auxiliary counter.
 */
public class Cell extends Links {
	private Integer content = null;
	private Integer auxillary = null;

	/**
	 * Copy constructor: links are copied by the Links constructor, values by reference.
	 */
	public Cell(Cell cell) {
		super(cell);
		this.content = cell.getContent();
		this.auxillary = cell.getAuxillary();
	}

	public Cell(Integer content) {
		this.content = content;
	}

	public Cell(Integer content, Integer auxillary) {
		this.content = content;
		this.auxillary = auxillary;
	}

	public Cell() {
	}

	/**
	 * A null content counts as zero, so the first increment gives 1.
	 */
	public void incContent() {
		if (this.content == null)
			this.content = 0;
		this.content++;
	}

	public void incAuxillary() {
		if (this.auxillary == null)
			this.auxillary = 0;
		this.auxillary++;
	}

	public Integer getContent() {
		return content;
	}

	public void setContent(Integer content) {
		this.content = content;
	}

	public Integer getAuxillary() {
		return auxillary;
	}

	public void setAuxillary(Integer auxillary) {
		this.auxillary = auxillary;
	}
}
