/*
 * Callback pair for menu items whose selectable value is shown or changes.
 */
package sydaren.menu;

import sydaren.system.Sydaren;

public interface GameMenuActionValueChanged {
	public abstract String getValueText(Sydaren app, int valueIndex);
	public abstract void actionValueChanged(Sydaren app);
}
