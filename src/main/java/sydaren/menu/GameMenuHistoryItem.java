/*
 * Holds one saved menu position: the active group id, the active item id, the camera item id and a
 * frozen flag. Every field is a nullable wrapper. The no-argument and three-argument constructors
 * set frozen to false, and only the four-argument form or setFrozen can set it otherwise.
 */
package sydaren.menu;

public class GameMenuHistoryItem {
	private String activeGroupId;
	private Integer activeItemId;
	private Integer cameraItemId;
	/**
	 * Boxed, so setFrozen(null) is accepted and getFrozen may then return null.
	 */
	private Boolean frozen;

	public GameMenuHistoryItem() {
		this.activeGroupId = null;
		this.activeItemId = null;
		this.cameraItemId = null;
		this.frozen = false;
	}

	public GameMenuHistoryItem(String activeGroupId, Integer activeItemId, Integer cameraItemId) {
		this.activeGroupId = activeGroupId;
		this.activeItemId = activeItemId;
		this.cameraItemId = cameraItemId;
		this.frozen = false;
	}

	public GameMenuHistoryItem(String activeGroupId, Integer activeItemId, Integer cameraItemId, Boolean frozen) {
		this.activeGroupId = activeGroupId;
		this.activeItemId = activeItemId;
		this.cameraItemId = cameraItemId;
		this.frozen = frozen;
	}

	public String getActiveGroupId() {
		return activeGroupId;
	}

	public void setActiveGroupId(String activeGroupId) {
		this.activeGroupId = activeGroupId;
	}

	public Integer getActiveItemId() {
		return activeItemId;
	}

	public void setActiveItemId(Integer activeItemId) {
		this.activeItemId = activeItemId;
	}

	public Integer getCameraItemId() {
		return cameraItemId;
	}

	public void setCameraItemId(Integer cameraItemId) {
		this.cameraItemId = cameraItemId;
	}

	public Boolean getFrozen() {
		return frozen;
	}

	public void setFrozen(Boolean frozen) {
		this.frozen = frozen;
	}

}
