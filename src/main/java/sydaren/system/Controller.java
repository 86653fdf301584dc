/*
 * Applies the current key state to the game on each call, branching on the view mode. Comma and
 * period step the background in every mode. The game branch drives gravity, fast drop, rotation
 * and sideways moves for player 1. The menu branch moves the cursor, changes values, activates
 * items and feeds typed text into an editable field, and the animation branch only handles Escape.
 * Each handled key is dropped afterwards so one key event acts once.
 */
package sydaren.system;

import java.awt.event.KeyEvent;

import sydaren.menu.GameMenu;
import sydaren.menu.GameMenuItem;
import sydaren.model.Player;

public class Controller {

	public static void process(Sydaren sydaren) {
		Key[] keys = sydaren.getKeys();
		if (keys[KeyEvent.VK_COMMA].isWmKeydown()) {
			sydaren.getResources().decBackgroundIndex();
			keys[KeyEvent.VK_COMMA].drop();
		}
		if (keys[KeyEvent.VK_PERIOD].isWmKeydown()) {
			sydaren.getResources().incBackgroundIndex();
			keys[KeyEvent.VK_PERIOD].drop();
		}
		// Game
		if (sydaren.getEnvironment().getViewMode() == View.VIEW_MODE_GAME) {
			// Before any game has started Escape does nothing here, so there is no way back to a
			// game that does not exist.
			if (keys[KeyEvent.VK_ESCAPE].isWmKeydown() && sydaren.getEnvironment().isGameStarted()) {
				sydaren.toggleViewMode();
				keys[KeyEvent.VK_ESCAPE].drop();
			}
			Player player = sydaren.getPlayer(1);
			if (!player.isGameOver()) {
				// Gravity interval is 1000 - 100 * speed ms, e.g. speed 3 gives 700 ms. The timer
				// is advanced by that same interval rather than reset, so drops keep a fixed
				// cadence even when a call comes late.
				if (player.getTimeFigureLastDrop().getTimeRelative() > (1000 - 100*player.getSpeed())) {
					player.getTimeFigureLastDrop().incTime(1000 - (100*player.getSpeed()));
					if (player.moveFigureDown(sydaren))
						sydaren.playSound(Resources.SOUND_FIGURE_DROP);
				}
				// A fresh Down press drops at once if over 100 ms have passed, and restarts the
				// timer from now; the key is dropped only here. While Down stays held, the else
				// branch repeats a drop every 40 ms, again by advancing the timer by 40.
				if ((keys[KeyEvent.VK_DOWN].isFirstPress()) && (player.getTimeFigureLastDrop().getTimeRelative() > 100)) {
					player.getTimeFigureLastDrop().setTime(System.currentTimeMillis(), false);
					if (player.moveFigureDown(sydaren))
						sydaren.playSound(Resources.SOUND_FIGURE_DROP);
					keys[KeyEvent.VK_DOWN].drop();
				}
				else if ((keys[KeyEvent.VK_DOWN].isPressed()) && (player.getTimeFigureLastDrop().getTimeRelative() > 40)) {
					player.getTimeFigureLastDrop().incTime(40);
					if (player.moveFigureDown(sydaren))
						sydaren.playSound(Resources.SOUND_FIGURE_DROP);
				}
				// Rotation direction comes from the current profile; the rotate sound plays only
				// when the rotation actually happened.
				if (keys[KeyEvent.VK_UP].isWmKeydown()) {
					if (sydaren.getCurrentProfile().isRotateFigureClockwise()) {
						if (player.rotateFigureClockwise(sydaren))
							sydaren.playSound(Resources.SOUND_FIGURE_ROTATE);
					}
					else {
						if (player.rotateFigureAnticlockwise(sydaren))
							sydaren.playSound(Resources.SOUND_FIGURE_ROTATE);
					}
					keys[KeyEvent.VK_UP].drop();
				}
				if (keys[KeyEvent.VK_LEFT].isWmKeydown()) {
					player.moveFigureLeft(sydaren);
					keys[KeyEvent.VK_LEFT].drop();
				}
				if (keys[KeyEvent.VK_RIGHT].isWmKeydown()) {
					player.moveFigureRight(sydaren);
					keys[KeyEvent.VK_RIGHT].drop();
				}
			}
		}
		// Game menu
		else if (sydaren.getEnvironment().getViewMode() == View.VIEW_MODE_MENU) {
			GameMenu gameMenu = sydaren.getGameMenu();
			if (keys[KeyEvent.VK_ESCAPE].isWmKeydown()) {
				if (gameMenu.isFrozen()) {
					gameMenu.getActiveItem().actionEscape(sydaren);
				}
				else if (sydaren.getEnvironment().isGameStarted()){
					sydaren.toggleViewMode();
					keys[KeyEvent.VK_ESCAPE].drop();
				}
			}

			// Any pending key event among codes 0 to 255 clears the active group's second message;
			// the loop stops at the first one found, and the key array must have at least 256
			// entries.
			for (int counter = 0; counter < 256; counter++) {
				if (keys[counter].isWmKeydown()) {
					gameMenu.getActiveGroup().dropMessage2();
					break;
				}
			}

			// Cursor keys are ignored while the menu is frozen; the mouse point is equalized and
			// the sound played only when the active item really moved.
			if (keys[KeyEvent.VK_UP].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.decActiveItemId()) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_UP].drop();
			}

			if (keys[KeyEvent.VK_DOWN].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.incActiveItemId()) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_DOWN].drop();
			}

			if (keys[KeyEvent.VK_PAGE_UP].isWmKeydown() && !gameMenu.isFrozen()) {
				// Page Up and Page Down move by the number of visible menu items, negative for up,
				// e.g. with 8 visible items Page Up asks for -8.
				if (gameMenu.changeActiveItemId(0-View.getVisibleMenuItemsCount())) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_PAGE_UP].drop();
			}

			if (keys[KeyEvent.VK_PAGE_DOWN].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.changeActiveItemId(View.getVisibleMenuItemsCount())) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_PAGE_DOWN].drop();
			}

			if (keys[KeyEvent.VK_HOME].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.changeActiveItemIdToHome()) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_HOME].drop();
			}

			if (keys[KeyEvent.VK_END].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.changeActiveItemIdToEnd()) {
					sydaren.getEnvironment().mousePointEqualize();
					sydaren.playSound(Resources.SOUND_MENU_CURSOR_MOVE);
				}
				keys[KeyEvent.VK_END].drop();
			}

			if (keys[KeyEvent.VK_LEFT].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.getActiveItem() != null) {
					// The value-changed action runs only after the item accepted the change, so it
					// never fires at either end of the value list.
					if (gameMenu.getActiveItem().decActiveValueId()) {
						sydaren.playSound(Resources.SOUND_MENU_ITEM_VALUE_CHANGED);
						gameMenu.getActiveItem().actionValueChanged(sydaren);
					}
				}
				keys[KeyEvent.VK_LEFT].drop();
			}

			if (keys[KeyEvent.VK_RIGHT].isWmKeydown() && !gameMenu.isFrozen()) {
				if (gameMenu.getActiveItem() != null) {
					if (gameMenu.getActiveItem().incActiveValueId()) {
						sydaren.playSound(Resources.SOUND_MENU_ITEM_VALUE_CHANGED);
						gameMenu.getActiveItem().actionValueChanged(sydaren);
					}
				}
				keys[KeyEvent.VK_RIGHT].drop();
			}

			if(keys[KeyEvent.VK_ENTER].isFirstPress()) {
				// Enter only acts when some item is selected; the key is dropped either way.
				if (gameMenu.getActiveItemId() != null) {
					sydaren.getEnvironment().mousePointEqualize();
					gameMenu.activateMenuItem(sydaren);
				}
				keys[KeyEvent.VK_ENTER].drop();
			}

			// item type 1: text input field
			if (gameMenu.isFrozen() && gameMenu.getActiveItem().getType() == GameMenuItem.ITEM_TYPE_TITLE_EDITABLE &&
					sydaren.getEnvironment().getKeyString().length() > 0) {
				// While a frozen editable title is active, typed characters are appended one by
				// one: only ASCII letters, digits and space are kept, and nothing is added once
				// the text reaches 15 characters. Backspace is checked inside this loop but
				// dropped at its first hit, so it removes at most one character per call.
				for (int index = 0; index < (sydaren.getEnvironment().getKeyString()).length(); index++) {
					if ((gameMenu.getActiveItem().getTitle2()).length() < 15) {
						char ch = (sydaren.getEnvironment().getKeyString()).charAt(index);
						if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || (ch == ' ')) {
							gameMenu.getActiveItem().addCharToTitle2(ch);
						}
					}
					if (keys[KeyEvent.VK_BACK_SPACE].isWmKeydown()) {
						gameMenu.getActiveItem().delCharFromTitle2();
						keys[KeyEvent.VK_BACK_SPACE].drop();
					}
				}
				// Clearing the buffered text keeps the same characters from being appended again
				// on the next call; characters refused by the filter or the length limit are
				// discarded.
				sydaren.getEnvironment().setKeyString("");
			}

		}
		// Animation
		else if (sydaren.getEnvironment().getViewMode() == View.VIEW_MODE_ANIMATION) {
			// From the animation view, Escape returns to the menu only once a game has started.
			if (keys[KeyEvent.VK_ESCAPE].isWmKeydown() && sydaren.getEnvironment().isGameStarted()) {
				sydaren.toggleViewMode();
				keys[KeyEvent.VK_ESCAPE].drop();
			}
		}
	}
}
