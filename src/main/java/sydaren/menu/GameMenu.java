/*
 * Builds and runs a menu made of screens. Each screen is a GameMenuGroup kept in a map under a
 * text id, and each entry is an anonymous GameMenuItem whose callbacks change this object's cursor
 * state: the active group id, the active item index and the camera index (the first visible item).
 * Before a callback switches screens it usually pushes the current state with
 * setHistoryFromCurrent, and Back or No items pop it with setCurrentFromHistory, so each push
 * needs exactly one matching pop or a later reset. Screens that depend on live data (profiles,
 * languages, the exit prompt, confirmations) are rebuilt by update methods just before they are
 * shown, and each rebuild replaces the older group under the same id. init must run first; after
 * that, activateMenuItem dispatches the highlighted item, and the inc, dec and change methods move
 * the cursor while keeping it inside the camera window.
 */
package sydaren.menu;

import sydaren.model.Profile;
import sydaren.system.Sydaren;
import sydaren.system.Language;
import sydaren.system.Resources;
import sydaren.system.Settings;
import sydaren.system.View;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.util.Arrays;
import java.util.HashMap;

public class GameMenu {
    /**
     * Shared color constants for the parts of a menu. Each one is an opaque RGB Color held through
     * the Paint interface.
     */
    public static final Paint PAINT_GROUP_TITLE = new Color(122, 193, 255);
    public static final Paint PAINT_ITEM_ACTIVE = new Color(0, 255, 30);
    public static final Paint PAINT_ITEM_NONACTIVE = new Color(245, 245, 255);
    public static final Paint PAINT_BORDER_ACTIVE = new Color(117, 220, 255);
    public static final Paint PAINT_BORDER_NONACTIVE = new Color(53, 124, 255);
    public static final Paint PAINT_ARROW_ACTIVE = new Color(53, 124, 255);
    public static final Paint PAINT_ARROW_NONACTIVE = new Color(32, 64, 144);
    public static final Paint PAINT_ARROW_MOUSE_HOVER = new Color(255, 255, 255);
    public static final Paint PAINT_PROFILE_SELECTED = new Color(245, 245, 255);
    public static final Paint PAINT_PROFILE_NOT_SELECTED = new Color(180, 245, 255);
    public static final Paint PAINT_STATUS_MESSAGES = new Color(245, 245, 255);
    /**
     * Counter used only during static initialization. Static initializers run in textual order,
     * and each constant below reads and then increments the counter, so the ids are 0, 1, 2 and so
     * on in declaration order. For example ID_NEW_GAME = 0, ID_EXIT = 5, ID_BACK = 10 and
     * ID_LANGUAGE = 29. Reordering or inserting a constant shifts every later value.
     */
    private static int ID_FIRST = 0;
    public static final int ID_NEW_GAME = ID_FIRST++;
    public static final int ID_PROFILE_MANAGER = ID_FIRST++;
    public static final int ID_GLOBAL_OPTIONS = ID_FIRST++;
    public static final int ID_PROFILE_OPTIONS = ID_FIRST++;
    public static final int ID_HIGH_SCORES = ID_FIRST++;
    public static final int ID_EXIT = ID_FIRST++;
    public static final int ID_YES = ID_FIRST++;
    public static final int ID_NO = ID_FIRST++;
    public static final int ID_CLASSICAL_TETRIS = ID_FIRST++;
    public static final int ID_COLORED_TETRIS = ID_FIRST++;
    public static final int ID_BACK = ID_FIRST++;
    public static final int ID_10X20_TETRA = ID_FIRST++;
    public static final int ID_15X30_TETRA_PENTA = ID_FIRST++;
    public static final int ID_15X30_PENTA = ID_FIRST++;
    public static final int ID_20X40_TETRA_PENTA_HEXA = ID_FIRST++;
    public static final int ID_20X40_TETRA_HEXA = ID_FIRST++;
    public static final int ID_20X40_PENTA_HEXA = ID_FIRST++;
    public static final int ID_20X40_HEXA = ID_FIRST++;
    public static final int ID_10X20_TETRA_RGB = ID_FIRST++;
    public static final int ID_RESOLUTION = ID_FIRST++;
    public static final int ID_ANTIALIASING = ID_FIRST++;
    public static final int ID_SOUND = ID_FIRST++;
    public static final int ID_ANIMATION_SHOW_TIME = ID_FIRST++;
    public static final int ID_ANIMATION_REMOVE_TIME = ID_FIRST++;
    public static final int ID_ANIMATION_DROP_TIME = ID_FIRST++;
    public static final int ID_ROTATE_FIGURE = ID_FIRST++;
    public static final int ID_CREATE_SELECT_PROFILE = ID_FIRST++;
    public static final int ID_DELETE_PROFILE = ID_FIRST++;
    public static final int ID_CREATE_NEW_PROFILE = ID_FIRST++;
    public static final int ID_LANGUAGE = ID_FIRST++;
    /**
     * The first value after the fixed ids, which is 30 with the order above. Items built from
     * runtime data (profile names, language names and the name editor) use this id, or this id
     * plus an offset.
     */
    public static final int ID_LAST = ID_FIRST++;

    /**
     * Default menu font. It can be replaced through setMenuFont.
     */
    private Font menuFont = new Font("Serif", Font.PLAIN, 24);
    /**
     * Screens keyed by their group id. put with an existing id replaces the old group, and each
     * update method relies on this to rebuild a screen in place.
     */
    private HashMap<String, GameMenuGroup> groups = new HashMap<String, GameMenuGroup>();
    /**
     * Stack of earlier cursor states for Back and No. activateMenuItem replaces it with an empty
     * one whenever the active group becomes the main menu.
     */
    private GameMenuHistory history = new GameMenuHistory();
    /**
     * Key into groups for the screen that is shown. It stays null until init sets it.
     */
    private String activeGroupId = null;
    /**
     * Index of the highlighted item in the active group's item list, or null when no item is
     * highlighted. With null, getActiveItem returns null and activateMenuItem does nothing. The
     * first cursor move then selects index 0.
     */
    private Integer activeItemId = null;
    /**
     * Index of the first item inside the visible window. The window holds up to
     * View.getVisibleMenuItemsCount() items starting here.
     */
    private Integer cameraItemId = null;
    /**
     * True while the profile-name text field is being edited. Each history entry saves it and
     * setCurrentFromHistory restores it along with the cursor.
     */
    private boolean frozen = false;

    /**
     * Builds the fixed groups first, then the groups that depend on profiles. The profile select
     * menu is built while the history is still empty, so at startup its last item is Exit rather
     * than Back.
     */
    public void init(final Sydaren app) {
        addMainMenu();
        addNewGame();
        addNewGameClassicalTetris();
        addNewGameColoredTetris();
        addNewGameDoctorMario();
        addNewGameColumns();
        addNewGameCustomGame();
        addOptionsGlobal(app);
        addProfileCreate();
        addProfileManager();
        updateProfileSelectMenu(app);
        updateProfileDeleteMenu(app);
        // if no last selected profile then active group must be "Profile select menu"
        if (app.getEnvironment().getSettings().getLastProfile() == null) {
            activeGroupId = "Profile select menu";
            activeItemId = 0;
            cameraItemId = 0;
        } else {
            // activeItemId keeps its initial null here, so the main menu opens with nothing
            // highlighted until the first cursor move.
            activeGroupId = "Main menu";
            cameraItemId = 0;
        }
    }

    /**
     * Every item here except high scores and exit opens a sub-screen with the cursor on item 0 and
     * the camera at the top. Each one pushes the main-menu state first, so a later pop returns
     * here with the same cursor.
     */
    private void addMainMenu() {
        final GameMenuGroup groupGame = new GameMenuGroup("Main menu");
        GameMenuItem item = new GameMenuItem(ID_NEW_GAME, Language.encodeMessage(Language.MsgID.ID_NEW_GAME)) {
            @Override
            public void actionEnter(Sydaren app) {
                // Pushing before the fields change records the main-menu state. If the order were
                // reversed, the destination would be saved instead.
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "New game";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_PROFILE_MANAGER, Language.encodeMessage(Language.MsgID.ID_PROFILE_MANAGER)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "Profile manager";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_GLOBAL_OPTIONS, Language.encodeMessage(Language.MsgID.ID_GLOBAL_OPTIONS)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "Options Global";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_PROFILE_OPTIONS, Language.encodeMessage(Language.MsgID.ID_PROFILE_OPTIONS)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                // Rebuilt on each entry because its content depends on whether a current profile
                // exists, and that can change between visits.
                updateOptionsProfile(app);
                activeItemId = 0;
                activeGroupId = "Options Profile";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        // The anonymous subclass overrides nothing, so entering this item runs GameMenuItem's own
        // actionEnter.
        item = new GameMenuItem(ID_HIGH_SCORES, Language.encodeMessage(Language.MsgID.ID_HIGH_SCORES)) {};
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_LANGUAGE, Language.encodeMessage(Language.MsgID.ID_LANGUAGE)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                // Rebuilds the language list, then places the cursor on the current language. The
                // names are sorted the same way updateLanguageSelectMenu sorts them, so index k
                // here is item k there. Example: with languages {"English", "Russian"} and
                // "Russian" current, i = 1. If no name matches, i stays null and nothing is
                // highlighted.
                updateLanguageSelectMenu(app);
                Object[] names = app.getLanguages().keySet().toArray();
                Arrays.sort(names);
                Integer i = null;
                String langName = app.getCurrentLanguageName();
                for (int k = 0; k < names.length; k++) {
                    if (names[k].equals(langName)) i = k;
                }
                activeItemId = i;
                activeGroupId = "Language select menu";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_EXIT, Language.encodeMessage(Language.MsgID.ID_EXIT)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                // The exit prompt is rebuilt so its message reflects whether a game is running at
                // this moment.
                updateExit(app);
                // Index 1 is the No item, so the cursor starts on the answer that keeps the
                // program running.
                activeItemId = 1;
                activeGroupId = "Exit";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Public, because the Exit item of the profile select menu calls it too. Items are Yes at
     * index 0 and No at index 1.
     */
    public void updateExit(final Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Exit");
        if (app.getEnvironment().isGameStarted()) {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_DO_YOU_REALLY_WANT_TO_QUIT, "\n", Language.MsgID.ID_CURRENT_GAME_WILL_BE_LOSE));
        } else {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_DO_YOU_REALLY_WANT_TO_QUIT));
        }
        GameMenuItem item = new GameMenuItem(ID_YES, Language.encodeMessage(Language.MsgID.ID_YES)) {
            @Override
            public void actionEnter(Sydaren app) {
                // Saves the settings and every loaded profile, stops the animation panel and waits
                // for its thread, then ends the JVM with status 0. The history is not popped
                // because the process ends here.
                app.getEnvironment().settingsSave();
                for (Profile profile: app.getEnvironment().getProfiles().values()) {
                    app.getEnvironment().profileSave(profile.getName());
                }
                app.getPanelAnimation().dropRunning();
                app.getPanelAnimation().waitForThreadDead();
                System.exit(0);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_NO, Language.encodeMessage(Language.MsgID.ID_NO)) {
            @Override
            public void actionEnter(Sydaren app) {
                // Pops the entry that the caller pushed before opening this prompt, which returns
                // to that screen and cursor.
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Lists the game modes, followed by Back. Each mode item opens its own group of board sizes.
     */
    private void addNewGame() {
        final GameMenuGroup groupGame = new GameMenuGroup("New game");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_GAME_MODE));
        GameMenuItem item = new GameMenuItem(ID_CLASSICAL_TETRIS, Language.encodeMessage(Language.MsgID.ID_CLASSICAL_TETRIS)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "Classical Tetris";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_COLORED_TETRIS, Language.encodeMessage(Language.MsgID.ID_COLORED_TETRIS)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "Colored Tetris";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    private void addNewGameClassicalTetris() {
        final GameMenuGroup groupGame = new GameMenuGroup("Classical Tetris");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_CLASSICAL_TETRIS));
        // The shown label and the scenario string passed to app.initPlayer are built separately,
        // so a change to a mode must update both. In this item the scenario is a local variable;
        // the later items hold it in a field of the anonymous class. In both cases only
        // actionEnter reads it.
        GameMenuItem item = new GameMenuItem(ID_10X20_TETRA, Language.encodeMessage("10x20; ", Language.MsgID.ID_TETRA)) {
            @Override
            public void actionEnter(Sydaren app) {
                String scenario = "Classical tetris; 10x20; Tetra";
                // With a game already running, the choice goes through a confirmation screen that
                // carries this scenario, with the cursor on index 1 (No). Otherwise the game
                // starts at once: the player is initialized, the started flag is set, the view
                // switches to game mode and the menu resets to the main menu.
                if (app.getEnvironment().isGameStarted()) {
                    // The push happens only in the confirmation branch. The direct branch lands on
                    // the main menu, where activateMenuItem discards the history anyway.
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    // When the menu is shown again, the cursor sits on main-menu index 1, which is
                    // the profile-manager item.
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_15X30_TETRA_PENTA,
                Language.encodeMessage("15x30; ", Language.MsgID.ID_TETRA, "+", Language.MsgID.ID_PENTA)) {
            // Same two-branch flow as the 10x20 item above; only the label and the scenario
            // differ.
            String scenario = "Classical tetris; 15x30; Tetra+Penta";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_15X30_PENTA, Language.encodeMessage("15x30; ", Language.MsgID.ID_PENTA)) {
            String scenario = "Classical tetris; 15x30; Penta";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_20X40_TETRA_PENTA_HEXA,
                Language.encodeMessage("20x40; ", Language.MsgID.ID_TETRA, "+", Language.MsgID.ID_PENTA, "+", Language.MsgID.ID_HEXA)) {
            String scenario = "Classical tetris; 20x40; Tetra+Penta+Hexa";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_20X40_TETRA_HEXA,
                Language.encodeMessage("20x40; ", Language.MsgID.ID_TETRA, "+", Language.MsgID.ID_HEXA)) {
            String scenario = "Classical tetris; 20x40; Tetra+Hexa";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_20X40_PENTA_HEXA,
                Language.encodeMessage("20x40; ", Language.MsgID.ID_PENTA, "+", Language.MsgID.ID_HEXA)) {
            String scenario = "Classical tetris; 20x40; Penta+Hexa";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_20X40_HEXA,
                Language.encodeMessage("20x40; ", Language.MsgID.ID_HEXA)) {
            String scenario = "Classical tetris; 20x40; Hexa";

            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    private void addNewGameColoredTetris() {
        final GameMenuGroup groupGame = new GameMenuGroup("Colored Tetris");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_COLORED_TETRIS));
        GameMenuItem item = new GameMenuItem(ID_10X20_TETRA_RGB,
                Language.encodeMessage("10x20; ", Language.MsgID.ID_TETRA, "; RGB")) {
            // Same confirm-or-start flow as the classical items, using a colored-tetris scenario.
            String scenario = "Colored tetris; 10x20; Tetra; RGB";
            @Override
            public void actionEnter(Sydaren app) {
                if (app.getEnvironment().isGameStarted()) {
                    setHistoryFromCurrent();
                    updateNewGameConfirmation(scenario);
                    activeItemId = 1;
                    activeGroupId = "New game confirmation";
                    cameraItemId = 0;
                } else {
                    app.initPlayer(app, 1, scenario);
                    app.getEnvironment().setGameStarted(true);
                    app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                    activeItemId = 1;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                }
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * This group, and the Columns and Custom game groups below, hold only a prompt message and a
     * Back item.
     */
    private void addNewGameDoctorMario() {
        final GameMenuGroup groupGame = new GameMenuGroup("Doctor Mario");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_GAME_MODE));
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    private void addNewGameColumns() {
        final GameMenuGroup groupGame = new GameMenuGroup("Columns");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_GAME_MODE));
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    private void addNewGameCustomGame() {
        final GameMenuGroup groupGame = new GameMenuGroup("Custom game");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_GAME_MODE));
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Rebuilt for each request. gameName is captured by the Yes item, so the confirmation always
     * starts the mode that was picked last. The items are Yes at index 0 and No at index 1.
     */
    private void updateNewGameConfirmation(final String gameName) {
        final GameMenuGroup groupGame = new GameMenuGroup("New game confirmation");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_DO_YOU_WANT_TO_START_NEW_GAME, "\n", Language.MsgID.ID_OLD_GAME_WILL_BE_LOSE));
        GameMenuItem item = new GameMenuItem(ID_YES, Language.encodeMessage(Language.MsgID.ID_YES)) {
            @Override
            public void actionEnter(Sydaren app) {
                // The game starts exactly as in the direct branch of a mode item. The history is
                // not popped here: activateMenuItem sees "Main menu" and discards the whole
                // history, including the entry the mode item pushed.
                app.initPlayer(app, 1, gameName);
                app.getEnvironment().setGameStarted(true);
                app.getEnvironment().setViewMode(View.VIEW_MODE_GAME);
                // Null leaves the main menu without a highlighted item when it is shown again.
                activeItemId = null;
                activeGroupId = "Main menu";
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_NO, Language.encodeMessage(Language.MsgID.ID_NO)) {
            @Override
            public void actionEnter(Sydaren app) {
                // Pops the entry pushed by the mode item, returning to the board-size list with
                // its cursor unchanged.
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Each option item selects among several values. The item is seeded with the current setting's
     * index and the number of possible values. actionValueChanged writes the chosen index into the
     * settings and applies it, and getValueText supplies the label for any index. The group is
     * built once in init, so the starting indices reflect the settings at that time.
     */
    private void addOptionsGlobal(final Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Options Global");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_GLOBAL_OPTIONS));

        GameMenuItem item = new GameMenuItem(ID_RESOLUTION, Language.encodeMessage(Language.MsgID.ID_RESOLUTION)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                // The app's mouse listeners are detached while the new resolution is stored and
                // applied, and mousePointEqualize runs both before and after the change. The
                // listeners are attached again only at the end.
                app.removeMouseListeners();
                app.getEnvironment().mousePointEqualize();
                app.getSettings().setResolution(getActiveValueIndex());
                app.getSettings().applyResolution(app);
                app.getEnvironment().mousePointEqualize();
                app.addMouseListeners();
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getResolutionValueText(app, valueIndex);
            }
        };
        // Index and count are set after construction. The count tells the item how many indices
        // exist for getValueText and actionValueChanged.
        item.setActiveValueIndex(app.getSettings().indexOfResolution());
        item.setValuesCount(app.getSettings().listResolution().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_ANTIALIASING, Language.encodeMessage(Language.MsgID.ID_ANTIALIASING)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                app.getSettings().setAntialiasing(getActiveValueIndex());
                app.getSettings().applyAntialiasing(app);
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getAntialiasingValueText(app, valueIndex);
            }
        };
        item.setActiveValueIndex(app.getSettings().indexOfAntialiasing());
        item.setValuesCount(app.getSettings().listAntialiasing().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_SOUND, Language.encodeMessage(Language.MsgID.ID_SOUND)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                app.getSettings().setSound(getActiveValueIndex());
                app.getSettings().applySound(app);
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getSoundValueText(app, valueIndex);
            }
        };
        item.setActiveValueIndex(app.getSettings().indexOfSound());
        item.setValuesCount(app.getSettings().listSound().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_ANIMATION_SHOW_TIME, Language.encodeMessage(Language.MsgID.ID_ANIMATION_SHOW_TIME)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                app.getSettings().setAnimationShow(getActiveValueIndex());
                app.getSettings().applyAnimationShow(app);
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getAnimationShowValueText(app, valueIndex);
            }
        };
        item.setActiveValueIndex(app.getSettings().indexOfAnimationShow());
        item.setValuesCount(app.getSettings().listAnimationShow().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_ANIMATION_REMOVE_TIME, Language.encodeMessage(Language.MsgID.ID_ANIMATION_REMOVE_TIME)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                app.getSettings().setAnimationRemove(getActiveValueIndex());
                app.getSettings().applyAnimationRemove(app);
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getAnimationRemoveValueText(app, valueIndex);
            }
        };
        item.setActiveValueIndex(app.getSettings().indexOfAnimationRemove());
        item.setValuesCount(app.getSettings().listAnimationRemove().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_ANIMATION_DROP_TIME, Language.encodeMessage(Language.MsgID.ID_ANIMATION_DROP_TIME)) {
            @Override
            public void actionValueChanged(Sydaren app) {
                app.getSettings().setAnimationDrop(getActiveValueIndex());
                app.getSettings().applyAnimationDrop(app);
            }

            @Override
            public String getValueText(Sydaren app, int valueIndex) {
                return app.getSettings().getAnimationDropValueText(app, valueIndex);
            }
        };
        item.setActiveValueIndex(app.getSettings().indexOfAnimationDrop());
        item.setValuesCount(app.getSettings().listAnimationDrop().size());
        groupGame.addMenuItem(item);

        item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Without a current profile, the group holds only a message and Back (Back at index 0). With a
     * profile, the rotation item is at index 0 and Back at index 1.
     */
    private void updateOptionsProfile(final Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Options Profile");
        if (app.getCurrentProfile() == null) {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PROFILE_IS_NOT_SELECTED, "\n", Language.MsgID.ID_OPTIONS_IS_NOT_AVAILABLE));
        } else {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PROFILE_OPTIONS));
            GameMenuItem item = new GameMenuItem(ID_ROTATE_FIGURE, Language.encodeMessage(Language.MsgID.ID_ROTATE_FIGURE)) {
                @Override
                public void actionValueChanged(Sydaren app) {
                    // The profile is looked up again on each call rather than captured when the
                    // item is built, so the setting goes to whichever profile is current at that
                    // moment.
                    Profile profile = app.getCurrentProfile();
                    Settings.Profile profSet = profile.getSettingsProfile();
                    profSet.setRotateFigureClockwise(getActiveValueIndex());
                    profSet.applyRotateFigureClockwise(profile);
                }

                @Override
                public String getValueText(Sydaren app, int valueIndex) {
                    Profile profile = app.getCurrentProfile();
                    Settings.Profile profSet = profile.getSettingsProfile();
                    return profSet.getRotateFigureClockwiseValueText(app, valueIndex);
                }
            };
            // Seeds the item from the current profile's own settings, using the same index and
            // count scheme as the global options.
            Settings.Profile profSet = app.getCurrentProfile().getSettingsProfile();
            item.setActiveValueIndex(profSet.indexOfRotateFigureClockwise());
            item.setValuesCount(profSet.listRotateFigureClockwise().size());
            groupGame.addMenuItem(item);
        }
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * A single editable item with id ID_LAST. Its title "Default" is a placeholder, which
     * activateMenuItem turns into an empty field when editing starts. The typed text lives in
     * title2.
     */
    private void addProfileCreate() {
        final GameMenuGroup groupGame = new GameMenuGroup("Profile create");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_ENTER_YOUR_NAME));
        GameMenuItem item = new GameMenuItem(ID_LAST, "Default") {
            @Override
            public void actionEnter(Sydaren app) {
                // activateMenuItem has already rejected an empty name, so only duplicates are
                // checked here. The text is trimmed, so "  ann " and "ann" count as the same name.
                String name = getActiveGroup().getItems().get(0).getTitle2().trim();
                if (app.getEnvironment().profileExist(name)) {
                    // On a duplicate name, an error line is set in message2 and the field stays in
                    // edit mode. The cursor and history are left unchanged, so the user can
                    // correct the name.
                    app.getGameMenu().getActiveGroup().setMessage2(Language.encodeMessage("\n", Language.MsgID.ID_PROFILE_WITH_THIS_NAME_ALREADY_EXIST));
                } else {
                    // The new profile is added to the environment's map and saved. The pop then
                    // returns to the select menu, and both profile lists are rebuilt so the new
                    // name appears. Trace: at startup the history is empty, Create new profile
                    // pushes one entry and this pop removes it, so the rebuilt select menu ends
                    // with Exit. Coming through Profile manager leaves older entries, so it ends
                    // with Back.
                    app.getEnvironment().getProfiles().put(name, new Profile(name));
                    app.getEnvironment().profileSave(name);
                    frozen = false;
                    setCurrentFromHistory();
                    updateProfileSelectMenu(app);
                    updateProfileDeleteMenu(app);
                }
            }

            @Override
            public void actionEscape(Sydaren app) {
                frozen = false;
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        // This type makes activateMenuItem use its edit branch instead of calling actionEnter
        // directly.
        item.setType(GameMenuItem.ITEM_TYPE_TITLE_EDITABLE);
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    private void addProfileManager() {
        final GameMenuGroup groupGame = new GameMenuGroup("Profile manager");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PROFILE_MANAGER));
        GameMenuItem item = new GameMenuItem(ID_CREATE_SELECT_PROFILE, Language.encodeMessage(Language.MsgID.ID_CREATE_SELECT_PROFILE)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                // The select menu is rebuilt after the push, so its history check finds an entry
                // and the list ends with Back rather than Exit.
                updateProfileSelectMenu(app);
                activeGroupId = "Profile select menu";
                activeItemId = 0;
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_DELETE_PROFILE, Language.encodeMessage(Language.MsgID.ID_DELETE_PROFILE)) {
            @Override
            public void actionEnter(Sydaren app) {
                // The delete menu is not rebuilt here. It shows the list as last built by
                // updateProfileDeleteMenu, which runs in init, after a profile is created and
                // after one is deleted.
                setHistoryFromCurrent();
                activeGroupId = "Profile delete menu";
                activeItemId = 0;
                cameraItemId = 0;
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Item 0 creates a profile, followed by one item per profile sorted by key, then a final Exit
     * or Back. Example: profiles "bob" and "ann" give [Create new profile, ann, bob, Exit or
     * Back]. Arrays.sort on Object[] uses natural ordering, so the keys must be mutually
     * Comparable.
     */
    public void updateProfileSelectMenu(final Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Profile select menu");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_PROFILE));
        GameMenuItem item = new GameMenuItem(ID_CREATE_NEW_PROFILE, Language.encodeMessage(Language.MsgID.ID_CREATE_NEW_PROFILE)) {
            @Override
            public void actionEnter(Sydaren app) {
                setHistoryFromCurrent();
                activeItemId = 0;
                activeGroupId = "Profile create";
                cameraItemId = 0;
                // Text entry begins immediately. The item is fetched after the group switch, so
                // the create group's field and an error line left from a previous visit are the
                // ones cleared.
                frozen = true;
                getActiveItem().setTitle2("");
                getActiveGroup().dropMessage2();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        Object[] names = app.getEnvironment().getProfiles().keySet().toArray();
        Arrays.sort(names);
        for (Object name: names) {
            // The profile is fetched by its key. Its name becomes the item title, which
            // actionEnter reads back through getTitle1.
            Profile profile = app.getEnvironment().getProfiles().get(name);
            item = new GameMenuItem(ID_LAST, profile.getName()) {
                @Override
                public void actionEnter(Sydaren app) {
                    // Selecting a profile stores its name as the last profile and applies it, then
                    // jumps straight to the main menu, where activateMenuItem empties the history.
                    app.getSettings().setLastProfile(getTitle1());
                    app.getSettings().applyLastProfile(app);
                    activeItemId = 0;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            };
            groupGame.addMenuItem(item);
        }
        // The history is checked when the menu is built, not when an item is entered. An empty
        // history means this screen is the root (startup without a profile), so Exit is offered.
        // Otherwise Back pops to the caller. Callers that want Back must push before they rebuild.
        if (history.isEmpty()) {
            item = new GameMenuItem(ID_EXIT, Language.encodeMessage(Language.MsgID.ID_EXIT)) {
                @Override
                public void actionEnter(Sydaren app) {
                    setHistoryFromCurrent();
                    updateExit(app);
                    activeItemId = 1;
                    activeGroupId = "Exit";
                    cameraItemId = 0;
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            };
            groupGame.addMenuItem(item);
        } else {
            item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
                @Override
                public void actionEnter(Sydaren app) {
                    setCurrentFromHistory();
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            };
            groupGame.addMenuItem(item);
        }

        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * One item per profile, sorted by key, with ids ID_LAST + i (ID_LAST, ID_LAST + 1, ...),
     * followed by Back. Each item captures its own profile for the confirmation it opens.
     */
    public void updateProfileDeleteMenu(final Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Profile delete menu");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_PROFILE_TO_DELETE));
        Object[] names = app.getEnvironment().getProfiles().keySet().toArray();
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            Object name = names[i];
            Profile profile = app.getEnvironment().getProfiles().get(name);
            GameMenuItem item = new GameMenuItem(ID_LAST + i, profile.getName()) {
                @Override
                public void actionEnter(Sydaren app) {
                    setHistoryFromCurrent();
                    // Builds the confirmation for this profile and puts the cursor on index 1
                    // (No).
                    updateProfileDelete(app, profile.getName());
                    activeItemId = 1;
                    activeGroupId = "Profile delete";
                    cameraItemId = 0;
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            };
            groupGame.addMenuItem(item);
        }
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Asks before deleting a profile. The wording differs when the target is the current profile.
     * The items are Yes at index 0 and No at index 1.
     */
    public void updateProfileDelete(Sydaren app, final String profileName) {
        final GameMenuGroup groupGame = new GameMenuGroup("Profile delete");
        if (app.getCurrentProfile() != null && app.getCurrentProfile().getName().equals(profileName)) {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE, "?"));
        } else {
            groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_PROFILE, "\"" + profileName + "\" ?"));
        }
        GameMenuItem item = new GameMenuItem(ID_YES, Language.encodeMessage(Language.MsgID.ID_YES)) {
            @Override
            public void actionEnter(Sydaren app) {
                // If the deleted profile is the current one, the current profile is cleared first.
                // The profile is then removed from the app's map and deleted through the
                // environment. The delete menu is rebuilt before the pop, so the return lands on
                // the updated list.
                if (app.getCurrentProfile() != null && app.getCurrentProfile().getName().equals(profileName)) {
                    app.setCurrentProfile(null);
                }
                app.getProfiles().remove(profileName);
                app.getEnvironment().profileDelete(profileName);
                updateProfileDeleteMenu(app);
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        item = new GameMenuItem(ID_NO, Language.encodeMessage(Language.MsgID.ID_NO)) {
            @Override
            public void actionEnter(Sydaren app) {
                // Pops the entry pushed by the delete-menu item, returning to the list unchanged.
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * One item per language, sorted by name, then Back. Choosing a language stores and applies it,
     * then jumps to the main menu, where activateMenuItem discards the history.
     */
    public void updateLanguageSelectMenu(Sydaren app) {
        final GameMenuGroup groupGame = new GameMenuGroup("Language select menu");
        groupGame.setMessage1(Language.encodeMessage(Language.MsgID.ID_PLEASE_SELECT_THE_LANGUAGE));
        Object[] names = app.getLanguages().keySet().toArray();
        Arrays.sort(names);
        for (Object name: names) {
            GameMenuItem item = new GameMenuItem(ID_LAST, (String)name) {
                @Override
                public void actionEnter(Sydaren app) {
                    app.getSettings().setLastLanguage(getTitle1());
                    app.getSettings().applyLastLanguage(app);
                    activeItemId = 0;
                    activeGroupId = "Main menu";
                    cameraItemId = 0;
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            };
            groupGame.addMenuItem(item);
        }
        GameMenuItem item = new GameMenuItem(ID_BACK, Language.encodeMessage(Language.MsgID.ID_BACK)) {
            @Override
            public void actionEnter(Sydaren app) {
                setCurrentFromHistory();
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            }
        };
        groupGame.addMenuItem(item);
        groups.put(groupGame.getId(), groupGame);
    }

    /**
     * Returns null when activeGroupId is null or is not a key in the map. Many methods here use
     * the result without a check, so they need a valid active group.
     */
    public GameMenuGroup getActiveGroup() {
        return groups.get(activeGroupId);
    }

    public GameMenuItem getActiveItem() {
        GameMenuGroup group = groups.get(activeGroupId);
        // Null when there is no group or no highlighted item. Otherwise List.get is called, which
        // throws if the index is outside the group's items.
        return group == null || activeItemId == null ? null : group.getItems().get(activeItemId);
    }

    /**
     * Pushes a snapshot of all four cursor fields. Callers push before changing any of them.
     */
    public void setHistoryFromCurrent() {
        history.add(new GameMenuHistoryItem(activeGroupId, activeItemId, cameraItemId, frozen));
    }

    /**
     * Restore menu state(group, cursor, camera position and frozen flag) from history.
     */
    public void setCurrentFromHistory() {
        // Pops the most recent entry. What happens with an empty history is decided by
        // GameMenuHistory.getLastAndRemove.
        GameMenuHistoryItem item = history.getLastAndRemove();
        activeGroupId = item.getActiveGroupId();
        activeItemId = item.getActiveItemId();
        cameraItemId = item.getCameraItemId();
        frozen = item.getFrozen();
    }

    /**
     * Dispatches on the highlighted item's type. A normal item runs actionEnter. An editable item
     * takes two activations: the first enters edit mode, and the second validates the text and
     * then calls actionEnter. Items of other types do nothing here. Example: if the typed text is
     * "  ", it trims to "", an error line is shown and editing continues.
     */
    public void activateMenuItem(Sydaren app) {
        if (getActiveItem() == null) return;
        if (getActiveItem().getType() == GameMenuItem.ITEM_TYPE_NORMAL) {
            getActiveItem().actionEnter(app);
        } else if (getActiveItem().getType() == GameMenuItem.ITEM_TYPE_TITLE_EDITABLE) {
            if (!isFrozen()) {
                // The placeholder title "Default" starts as an empty field. Any other title is
                // offered for editing.
                if (getActiveItem().getTitle1().equals("Default")) {
                    getActiveItem().setTitle2("");
                } else {
                    getActiveItem().setTitle2(getActiveItem().getTitle1());
                }
                setFrozen(true);
                app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
            } else {
                // Reads item 0 of the active group, which is the only item in the profile-create
                // group.
                String name = getActiveGroup().getItems().get(0).getTitle2().trim();
                if (name.length() == 0) {
                    app.getGameMenu().getActiveGroup().setMessage2(
                            Language.encodeMessage("\n", Language.MsgID.ID_NAME_MUST_BE_NOT_EMPTY));
                } else {
                    // The sound is played here because the create item's actionEnter plays none on
                    // success.
                    getActiveItem().actionEnter(app);
                    app.playSound(Resources.SOUND_MENU_ITEM_ACTION);
                }
            }
        }
        // The main menu is the root: an item that jumps to it leaves nothing to go back to.
        if ("Main menu".equals(activeGroupId)) history = new GameMenuHistory();
    }

    /**
     * A delta of minus the item count always reaches index 0 after clamping. Example: with 5 items
     * and the cursor at 3, 3 - 5 = -2, which clamps to 0.
     */
    public boolean changeActiveItemIdToHome() {
        return changeActiveItemId(-getActiveGroup().getItems().size());
    }

    /**
     * A delta of plus the item count clamps to the last index. Example: with 5 items and the
     * cursor at 1, 1 + 5 = 6, which clamps to 4.
     */
    public boolean changeActiveItemIdToEnd() {
        return changeActiveItemId(getActiveGroup().getItems().size());
    }

    public boolean incActiveItemId() {
        return changeActiveItemId(1);
    }

    public boolean decActiveItemId() {
        return changeActiveItemId(-1);
    }

    /**
     * Returns whether the cursor moved. A delta of zero does nothing and returns false.
     */
    public boolean changeActiveItemId(int delta) {
        if (delta == 0) return false;
        if (delta > 0)
            return incActiveItemId(delta);
        return decActiveItemId(delta);
    }

    /**
     * Computes the last visible index before the cursor moves. Example: 10 items, 6 visible and
     * camera 0 give viewSize = min(10, 6) = 6 and lastVisible = 5. If the cursor is null, the
     * first move selects index 0 whatever the delta.
     */
    private boolean incActiveItemId(int delta) {
        int visible = View.getVisibleMenuItemsCount();
        int viewSize = getActiveGroup().getItems().size() - cameraItemId;
        viewSize = viewSize > visible ? visible : viewSize;
        int lastVisible = cameraItemId + viewSize - 1;
        Integer source;
        if (activeItemId == null) {
            activeItemId = 0;
            source = null;
        } else {
            source = activeItemId;
            activeItemId = activeItemId + delta;
            // Clamps the cursor to the last item, so End or a large delta stops at size - 1.
            if (activeItemId > getActiveGroup().getItems().size() - 1) {
                activeItemId = getActiveGroup().getItems().size() - 1;
            }
            // camera following cursor
            if (activeItemId > lastVisible) {
                // Scrolls one step only. Larger jumps are finished by the loop below. Example End:
                // 10 items, 6 visible, cursor 2 goes to 9. The camera steps 0 to 1, giving
                // lastVisible 6. The loop then steps it to 2, 3 and 4, where lastVisible = 9 and
                // the cursor is in view.
                cameraItemId++;
            }
        }
        // active element must be visible
        if (!isActiveItemVisible()) {
            // Scrolls toward the cursor: forward when the camera index is below the cursor,
            // backward otherwise. Each step moves the window by one item until it contains the
            // cursor.
            int dx = cameraItemId < activeItemId ? 1 : -1;
            while (!isActiveItemVisible()) {
                cameraItemId += dx;
            }
        }
        return source != activeItemId;
    }

    /**
     * Mirror of the increase case, with a negative delta and clamping at 0. Example: cursor 0 and
     * camera 0 with delta -1 gives -1, which clamps to 0. The cursor does not move.
     */
    private boolean decActiveItemId(int delta) {
        Integer source;
        if (activeItemId == null) {
            activeItemId = 0;
            source = null;
        } else {
            source = activeItemId;
            activeItemId = activeItemId + delta;
            if (activeItemId < 0) {
                activeItemId = 0;
            }
            // camera following cursor
            if (activeItemId < cameraItemId) {
                // Steps the camera back by one when the cursor passes above the window. A Home
                // jump from far down is finished by the loop below.
                cameraItemId--;
            }
        }
        // active element must be visible
        if (!isActiveItemVisible()) {
            int dx = cameraItemId < activeItemId ? 1 : -1;
            while (!isActiveItemVisible()) {
                cameraItemId += dx;
            }
        }
        return source != activeItemId;
    }

    /**
     * Scrolls the window without moving the cursor. The highest camera index is size - visible.
     * Example: 10 items with 6 visible allow camera values 0 to 4. When size is at most the
     * visible count, the window never scrolls.
     */
    public boolean incCameraItemId() {
        boolean success = false;
        if (cameraItemId < getActiveGroup().getItems().size() - View.getVisibleMenuItemsCount()) {
            cameraItemId++;
            success = true;
        }
        return success;
    }

    /**
     * Scrolls back by one, stopping at 0. The cursor is left unchanged.
     */
    public boolean decCameraItemId() {
        boolean success = false;
        if (cameraItemId > 0) {
            cameraItemId--;
            success = true;
        }
        return success;
    }

    /**
     * The window runs from the camera index to camera + min(visible, size - camera) - 1. Example:
     * 3 items, 6 visible and camera 0 give viewSize 3 and lastVisible 2. A null cursor counts as
     * not visible.
     */
    public boolean isActiveItemVisible() {
        int visible = View.getVisibleMenuItemsCount();
        int viewSize = getActiveGroup().getItems().size() - cameraItemId;
        viewSize = viewSize > visible ? visible : viewSize;
        int lastVisible = cameraItemId + viewSize - 1;
        return activeItemId != null && activeItemId >= cameraItemId && activeItemId <= lastVisible;
    }

    public Font getMenuFont() {
        return menuFont;
    }

    public void setMenuFont(Font menuFont) {
        this.menuFont = menuFont;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect the menu directly.
     */
    public HashMap getGroups() {
        return groups;
    }

    public void setGroups(HashMap<String, GameMenuGroup> groups) {
        this.groups = groups;
    }

    public String getActiveGroupId() {
        return activeGroupId;
    }

    /**
     * Changes the screen without touching the history or the other indices. The item and camera
     * indices must fit the new group's item count before getActiveItem or the cursor methods run.
     */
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

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * activateMenuItem sets this to true when name editing starts. The create item and
     * setCurrentFromHistory reset it.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

}
