/*
 * Keeps a last-in, first-out stack of menu positions, each a GameMenuHistoryItem. Reads and
 * removals at the top tolerate an empty stack: getLast and getLastAndRemove return null and
 * removeLast does nothing.
 */
package sydaren.menu;

import java.util.Vector;

public class GameMenuHistory {
	private Vector<GameMenuHistoryItem> items;

	public GameMenuHistory() {
		this.items = new Vector<GameMenuHistoryItem>();
	}

	public void add(GameMenuHistoryItem item) {
		this.items.add(item);
	}

	/**
	 * Builds an entry with frozen set to false from the three positions.
	 */
	public void add(String activeGroupId, Integer activeItemId, Integer cameraItemId) {
		this.items.add(new GameMenuHistoryItem(activeGroupId, activeItemId, cameraItemId));
	}

	public GameMenuHistoryItem getLast() {
		return this.items.size() > 0 ? this.items.lastElement() : null;
	}

	public void removeLast() {
		if (this.items.size() > 0) {
			this.items.remove(this.items.size() - 1);
		}
	}

	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	public GameMenuHistoryItem getLastAndRemove() {
		GameMenuHistoryItem item = getLast();
		this.removeLast();
		return item;
	}

}
