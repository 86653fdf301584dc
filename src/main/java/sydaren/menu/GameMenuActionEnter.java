/*
 * Callback run when a menu item receives the enter action.
 */
package sydaren.menu;

import sydaren.system.Sydaren;

public interface GameMenuActionEnter {
	public abstract void actionEnter(Sydaren app);
}
