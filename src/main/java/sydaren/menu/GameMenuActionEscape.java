/*
 * Callback run when a menu item receives the escape action.
 */
package sydaren.menu;

import sydaren.system.Sydaren;

public interface GameMenuActionEscape {
	public abstract void actionEscape(Sydaren app);
}
