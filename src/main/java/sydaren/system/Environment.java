/*
 * Holds the game's shared runtime state: window size and flags, keyboard and mouse input, the
 * figure catalogue, scenarios, players, profiles, languages and settings. init runs the setup
 * steps in a fixed order. Figures must be built before scenarios, because scenarios copy the
 * TETRA, PENTA and HEXA id lists. Profiles, languages and settings are read from the working
 * directory ("profiles", "languages", "Sydaren.xml"); files that fail are reported on standard
 * output and skipped. After setup, playerInit builds players from a named scenario, and the
 * accessors give other code the same instances held here.
 */
package sydaren.system;

import sydaren.model.Figure;
import sydaren.model.Glass;
import sydaren.model.Player;
import sydaren.model.Profile;
import sydaren.model.Scenario;
import sydaren.util.ObjectMaintenance;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class Environment
{
    /**
     * Defaults to 640 by 480; width and height change only through their setters.
     */
    private int                   width            = 640;

    private int                   height           = 480;

    private boolean               antialiasing     = true;

    private boolean               sound            = true;

    /**
     * Fixed at 256 slots; every slot stays null until initKeys fills it.
     */
    private Key[]                 keys             = new Key[256];

    /**
     * Starts empty and grows one char at a time through addCharToKeyString; only setKeyString
     * resets it.
     */
    private String                keyString        = "";

    /**
     * Compared with mousePointLast by reference in isMousePointMove, so which Point object is
     * stored matters, not just its coordinates.
     */
    private Point                 mousePointPrev;

    private Point                 mousePointLast;

    /**
     * Null until initMouse runs; getMouseButton and setMouseButton throw NullPointerException
     * before that.
     */
    private HashMap<Integer, MouseButton> mouseButtons;

    private int                   mouseWheel       = 0;

    private int                   viewMode         = 0;

    private boolean               gameStarted      = false;

    // Scenarios
    private HashMap<String, Scenario> scenarios  = new HashMap<String, Scenario>();

    // Figures storage
    private HashMap<Integer, Figure>  figures         = new HashMap<Integer, Figure>();

    /**
     * Maps a cell count (4, 5 and 6 after initFigures) to the ids in figures with that many cells,
     * in the order they were generated.
     */
    private HashMap<Integer, Vector<Integer>> figureGroups  = new HashMap<Integer, Vector<Integer>>();

    // Players storage
    private HashMap<Integer, Player>  players          = new HashMap<Integer, Player>();

    // Player profiles storage
    private HashMap<String, Profile>  profiles         = new HashMap<String, Profile>();

    private Profile               currentProfile   = null;

    private HashMap<String, Language> languages        = new HashMap<String, Language>();

    /**
     * Key into languages; getCurrentLanguage returns null while this is null or names no loaded
     * language.
     */
    private String                currentLanguageName = null;

    /**
     * Set by initSettings, either loaded from Sydaren.xml or built as defaults; settingsSave
     * writes it back to that same file.
     */
    private Settings.Environment  settings         = null;

    /**
     * Indexed by the colour numbers that scenarios pass to setAvailableColors.
     */
    private Color[]               colors           = null;

    /**
     * The three animation values are boxed and stay null until their setters run.
     */
    private Integer               animationShow;

    private Integer               animationRemove;

    private Integer               animationDrop;

    // sets of figures with specified number of cells
    public Vector<Integer>        TETRA, PENTA, HEXA, HEPTA, OCTA, NONA, DECA;

    /**
     * Each step fills state that later steps or callers read, so the order below is required.
     */
    public void init(Sydaren app)
    {
        initKeys(app);

        initMouse(app);

        initFigures(app);

        initColors(app);

        // Must come after initFigures: initScenarios copies TETRA, PENTA and HEXA, which are null
        // before it runs.
        initScenarios(app);

        initProfiles(app);

        initLanguages(app);

        // Runs last, so settings.apply is called only after all the state above has been built.
        initSettings(app);
    }

    /**
     * Replaces every slot with a new Key, so calling it again discards all key state.
     */
    public void initKeys(Sydaren app)
    {
        for (int i = 0; i < 256; i++)
        {
            keys[i] = new Key();
        }
    }

    /**
     * Sets both points to null and replaces the button map; with two nulls, isMousePointMove
     * returns false.
     */
    public void initMouse(Sydaren app)
    {
        mousePointPrev = null;
        mousePointLast = null;
        mouseButtons = new HashMap<Integer, MouseButton>();
    }

    /**
     * Builds the seven four-cell figures by hand as ids 1 to 7 and grows the five- and six-cell
     * groups from them. Each figure of the previous group gets one extra edge-adjacent cell added
     * at each possible spot. A new shape is kept only if no figure already in the group equals it
     * under any of four clockwise rotations.
     */
    public void initFigures(Sydaren app)
    {
        Figure figure;

        // Cells are indexed [x][y], and the first constructor argument is the width: this 2 by 2
        // square fills all four cells and becomes id 1.
        figure = new Figure(2, 2);
        figure.getCells()[0][0].setContent(1);
        figure.getCells()[1][0].setContent(1);
        figure.getCells()[0][1].setContent(1);
        figure.getCells()[1][1].setContent(1);
        figure.linksFill();
        figures.put(1, figure);

        // Only the 1 by 4 bar is given an explicit centre, at column 0, row 2.
        figure = new Figure(1, 4);
        figure.setCenterX(0);
        figure.setCenterY(2);
        figure.getCells()[0][0].setContent(1);
        figure.getCells()[0][1].setContent(1);
        figure.getCells()[0][2].setContent(1);
        figure.getCells()[0][3].setContent(1);
        figure.linksFill();
        figures.put(2, figure);

        figure = new Figure(2, 3);
        figure.getCells()[0][0].setContent(null);
        figure.getCells()[1][0].setContent(1);
        figure.getCells()[0][1].setContent(1);
        figure.getCells()[1][1].setContent(1);
        figure.getCells()[0][2].setContent(null);
        figure.getCells()[1][2].setContent(1);
        figure.linksFill();
        figures.put(3, figure);

        // Ids 4 and 5 are mirror images, and so are 6 and 7; both of each pair are needed because
        // the later duplicate test only rotates and never flips.
        figure = new Figure(2, 3);
        figure.getCells()[0][0].setContent(null);
        figure.getCells()[1][0].setContent(1);
        figure.getCells()[0][1].setContent(null);
        figure.getCells()[1][1].setContent(1);
        figure.getCells()[0][2].setContent(1);
        figure.getCells()[1][2].setContent(1);
        figure.linksFill();
        figures.put(4, figure);

        figure = new Figure(2, 3);
        figure.getCells()[0][0].setContent(1);
        figure.getCells()[1][0].setContent(null);
        figure.getCells()[0][1].setContent(1);
        figure.getCells()[1][1].setContent(null);
        figure.getCells()[0][2].setContent(1);
        figure.getCells()[1][2].setContent(1);
        figure.linksFill();
        figures.put(5, figure);

        figure = new Figure(3, 2);
        figure.getCells()[0][0].setContent(null);
        figure.getCells()[0][1].setContent(1);
        figure.getCells()[1][0].setContent(1);
        figure.getCells()[1][1].setContent(1);
        figure.getCells()[2][0].setContent(1);
        figure.getCells()[2][1].setContent(null);
        figure.linksFill();
        figures.put(6, figure);

        figure = new Figure(3, 2);
        figure.getCells()[0][0].setContent(1);
        figure.getCells()[0][1].setContent(null);
        figure.getCells()[1][0].setContent(1);
        figure.getCells()[1][1].setContent(1);
        figure.getCells()[2][0].setContent(null);
        figure.getCells()[2][1].setContent(1);
        figure.linksFill();
        figures.put(7, figure);

        // Group 4 holds the hand-built ids; each later group is derived from the one before it.
        figureGroups.put(4, new Vector<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)));

        // Pre-incremented before each store, so the first generated figure gets id 8, and the ids
        // continue without gaps from group 5 into group 6.
        int figureNumber = 7;

        int x, y;
        for (int groupNumber = 5; groupNumber <= 6; groupNumber++)
        {
            Vector<Integer> prevGroup = figureGroups.get(groupNumber - 1);
            Vector<Integer> currentGroup = new Vector<Integer>();

            for (Integer index : prevGroup)
            {
                Figure master = figures.get(index);

                // The scan covers (width+2) by (height+2) cells of the extended copy; the bounds
                // tests below keep x-1, x+1, y-1 and y+1 inside that range. A 2 by 2 master is
                // scanned as 4 by 4.
                for (x = 0; x < master.getWidth() + 2; x++)
                {
                    for (y = 0; y < master.getHeight() + 2; y++)
                    {
                        // A fresh copy per candidate cell, with centre, trick and position
                        // cleared, so each trial adds exactly one cell to the unchanged master
                        // shape.
                        Figure copy = new Figure(master);
                        copy.setCenterX(null);
                        copy.setCenterY(null);
                        copy.setTrick(null);
                        copy.setX(null);
                        copy.setY(null);
                        copy.extend();

                        // A cell qualifies only if it is empty and shares an edge with an occupied
                        // cell; diagonal contact does not count, so every new figure stays
                        // edge-connected.
                        if ((copy.getCells()[x][y].getContent() == null)
                            && ((x > 0 && copy.getCells()[x - 1][y].getContent() != null)
                                || (y > 0 && copy.getCells()[x][y - 1].getContent() != null)
                                || (x < master.getWidth() + 1 && copy.getCells()[x + 1][y].getContent() != null)
                                || (y < master.getHeight() + 1 && copy.getCells()[x][y + 1].getContent() != null)))
                        {
                            copy.getCells()[x][y].setContent(1);
                            copy.constrict();

                            // Tests the copy against every figure already stored in this group,
                            // comparing it in four successive clockwise rotations for each one.
                            boolean exist = false;
                            for (int k = 0; k < currentGroup.size() && !exist; k++)
                            {
                                Figure collation = figures.get(currentGroup.get(k));
                                for (int rotate = 0; rotate < 4 && !exist; rotate++)
                                {
                                    if (copy.equals(collation))
                                    {
                                        exist = true;
                                    }
                                    // The copy is rotated after each comparison, so a copy with no
                                    // match is rotated four times for every figure it is compared
                                    // with.
                                    copy.rotateFigureClockwise();
                                }
                            }

                            if (!exist)
                            {
                                figureNumber++;
                                // Links are filled only for a kept copy, after all rotations are
                                // done.
                                copy.linksFill();
                                figures.put(figureNumber, copy);

                                currentGroup.add(figureNumber);
                            }
                        }
                    }
                }
            }
            figureGroups.put(groupNumber, currentGroup);
        }
        // Scenario setup reads only these three lists.
        TETRA = figureGroups.get(4);
        PENTA = figureGroups.get(5);
        HEXA = figureGroups.get(6);
    }

    /**
     * Ten fixed colours; scenario colour 1 is white, and 2, 3 and 4 are red, green and blue.
     */
    public void initColors(Sydaren app)
    {
        colors = new Color[10];
        colors[ 0] = Color.black;
        colors[ 1] = Color.white;
        colors[ 2] = Color.red;
        colors[ 3] = Color.green;
        colors[ 4] = Color.blue;
        colors[ 5] = Color.cyan;
        colors[ 6] = Color.magenta;
        colors[ 7] = Color.yellow;
        colors[ 8] = Color.orange;
        colors[ 9] = Color.pink;
    }

    /**
     * Each scenario is stored under its own name; a repeated name would replace the earlier entry.
     */
    public void initScenarios(Sydaren app)
    {
        Scenario scenario;
        Vector<Integer> figs;
        HashMap<String, Object> properties;

        scenario = new Scenario();
        scenario.setName("Classical tetris; 10x20; Tetra");
        scenario.setGlassWidth(10);
        scenario.setGlassHeight(20);
        // Each scenario gets a new Vector, so editing its figure list changes neither TETRA,
        // PENTA, HEXA nor any other scenario.
        figs = new Vector<Integer>();
        figs.addAll(TETRA);
        scenario.setAvailableFigures(figs);
        // The classic scenarios use scan type 0 and the single colour 1, with both colour counts
        // set to 1.
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 15x30; Tetra+Penta");
        scenario.setGlassWidth(15);
        scenario.setGlassHeight(30);
        figs = new Vector<Integer>();
        figs.addAll(TETRA);
        figs.addAll(PENTA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 15x30; Penta");
        scenario.setGlassWidth(15);
        scenario.setGlassHeight(30);
        figs = new Vector<Integer>();
        figs.addAll(PENTA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 20x40; Tetra+Penta+Hexa");
        scenario.setGlassWidth(20);
        scenario.setGlassHeight(40);
        figs = new Vector<Integer>();
        figs.addAll(TETRA);
        figs.addAll(PENTA);
        figs.addAll(HEXA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 20x40; Tetra+Hexa");
        scenario.setGlassWidth(20);
        scenario.setGlassHeight(40);
        figs = new Vector<Integer>();
        figs.addAll(TETRA);
        figs.addAll(HEXA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 20x40; Penta+Hexa");
        scenario.setGlassWidth(20);
        scenario.setGlassHeight(40);
        figs = new Vector<Integer>();
        figs.addAll(PENTA);
        figs.addAll(HEXA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Classical tetris; 20x40; Hexa");
        scenario.setGlassWidth(20);
        scenario.setGlassHeight(40);
        figs = new Vector<Integer>();
        figs.addAll(HEXA);
        scenario.setAvailableFigures(figs);
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(0)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(1)));
        scenario.setMinimalColorsCount(1);
        scenario.setMaximalColorsCount(1);
        properties = new HashMap<String, Object>();
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);

        scenario = new Scenario();
        scenario.setName("Colored tetris; 10x20; Tetra; RGB");
        scenario.setGlassWidth(10);
        scenario.setGlassHeight(20);
        figs = new Vector<Integer>();
        figs.addAll(TETRA);
        scenario.setAvailableFigures(figs);
        // The coloured scenario lists scan types 1 to 3 and colours 2 to 4, allows 2 to 3 colours,
        // and puts a value of 3 under each of the three minimum-field keys.
        scenario.setScanTypes(new Vector<Integer>(Arrays.asList(1, 2, 3)));
        scenario.setAvailableColors(new Vector<Integer>(Arrays.asList(2, 3, 4)));
        scenario.setMinimalColorsCount(2);
        scenario.setMaximalColorsCount(3);
        properties = new HashMap<String, Object>();
        properties.put("minHorizontalField", 3);
        properties.put("minVerticalField", 3);
        properties.put("minDiagonalField", 3);
        scenario.setProperties(properties);
        scenarios.put(scenario.getName(), scenario);
    }

    /**
     * A missing "profiles" directory, or a failed listing, leaves names null, so no profiles are
     * loaded.
     */
    public void initProfiles(Sydaren app)
    {
        File dir = new File("profiles");
        String[] names = null;
        if (dir.exists() && dir.isDirectory())
        {
            names = dir.list();
        }

        if (names != null)
        {
            System.out.println("Loading profiles:");
            String name;
            Settings.Profile profSet;
            for (String filename : names)
            {
                System.out.println(filename);
                try
                {
                    // The file is loaded before its extension is checked, so a non-.xml file that
                    // fails to load is reported as unloadable, not as a wrong extension. Every
                    // exception, a failed cast included, is caught per file and the loop goes on.
                    profSet = (Settings.Profile) ObjectMaintenance.load("profiles/" + filename);
                    // The name is everything before the first ".xml", matched without regard to
                    // case: "Ann.XML" gives "Ann".
                    int index = filename.toLowerCase().indexOf(".xml");
                    if (index != -1)
                    {
                        name = filename.substring(0, index);
                        // The first profile loaded under a name wins; the order comes from
                        // File.list, which guarantees none.
                        if (!profiles.containsKey(name))
                        {
                            Profile profile = new Profile(name);
                            profSet.apply(profile);
                            profiles.put(name, profile);
                        }
                        else
                        {
                            System.out.println("Profile '" + name + "' already present in profiles list");
                        }
                    }
                    else
                    {
                        System.out.println("Profile '" + filename + "' must have .xml extension");
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Profile '" + filename + "' can't load");
                }
            }
        }
    }

    /**
     * English and Russian are added before any file is read, so a file such as "English.lang" is
     * reported as a duplicate and never replaces them.
     */
    public void initLanguages(Sydaren app)
    {
        File dir = new File("languages");
        String[] names = null;
        if (dir.exists() && dir.isDirectory())
        {
            names = dir.list();
        }
        languages.put("English", new Language(0));
        languages.put("Russian", new Language(1));
        if (names != null)
        {
            System.out.println("Loading languages:");
            String name;
            for (String filename : names)
            {
                System.out.println(filename);
                try
                {
                    // The properties are read before the extension check; closing the buffered
                    // stream in finally also closes the file stream under it.
                    FileInputStream file = new FileInputStream("languages/" + filename);
                    BufferedInputStream stream = new BufferedInputStream(file);
                    Properties props = new Properties();
                    try
                    {
                        props.load(stream);
                    }
                    finally
                    {
                        stream.close();
                    }

                    // "de.lang" yields the name "de"; matching ignores case and stops at the first
                    // ".lang".
                    int index = filename.toLowerCase().indexOf(".lang");
                    if (index != -1)
                    {
                        name = filename.substring(0, index);
                        // Built even for a duplicate name, which is then discarded.
                        Language language = new Language(props, name);
                        if (!languages.containsKey(name))
                        {
                            languages.put(name, language);
                        }
                        else
                        {
                            System.out.println("Language '" + name + "' already present in languages list");
                        }
                    }
                    else
                    {
                        System.out.println("Language '" + filename + "' must have .lang extension");
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Language '" + filename + "' can't load\n" + e);
                }
            }
        }
    }

    /**
     * If the settings file is missing or fails to load, defaults are built with init(); the
     * settings are applied to the application in both cases.
     */
    public void initSettings(Sydaren app)
    {
        try
        {
            // A load that returns null is treated the same way as a failure, by the check below.
            settings = (Settings.Environment) ObjectMaintenance.load("Sydaren.xml");
        }
        catch (Exception e)
        {
            System.out.println("Settings from 'Sydaren.xml' can't load");
        }
        if (settings == null)
        {
            settings = new Settings.Environment();
            settings.init();
        }
        settings.apply(app);
    }

    /**
     * Returns null for a name not in scenarios.
     */
    public Scenario getScenario(String name)
    {
        return scenarios.get(name);
    }

    /**
     * The glass takes its size from the scenario, the next figure is drawn before the current one,
     * and the player is stored under playerNumber. An unknown scenario name makes the glass size
     * lookup throw NullPointerException.
     */
    public Player playerInit(Sydaren app, int playerNumber, String scenarioName)
    {
        Scenario scenario = getScenario(scenarioName);

        Player player = new Player();
        player.setScenario(scenario);

        player.setGlass(new Glass(scenario.getGlassWidth(), scenario.getGlassHeight()));
        player.randomFigureNext(app);
        player.randomFigureCurrent(app);
        players.put(playerNumber, player);
        return player;
    }

    /**
     * Writes profiles/<name>.xml, the path that initProfiles reads back as profile name. A failed
     * mkdir is only printed; the save is still tried, and its failure is printed too.
     */
    public void profileSave(String name)
    {
        File dir = new File("profiles");
        if (!dir.exists() || !dir.isDirectory())
        {
            if (!dir.mkdir())
            {
                System.out.println("Directory 'profiles' can't create");
            }
        }

        Settings.Profile profile = new Settings.Profile(getProfile(name));
        boolean success = true;
        try
        {
            ObjectMaintenance.save("profiles/" + name + ".xml", profile);
        }
        catch (Exception e)
        {
            success = false;
        }

        if (!success)
        {
            System.out.println("Profile can't save");
        }
    }

    /**
     * A file that is still there after delete(), such as a locked one, is reported; a missing one
     * is not.
     */
    public void profileDelete(String name)
    {
        boolean success = true;
        try
        {
            // Only the file is removed; the profiles map keeps the entry, so profileExist still
            // returns true.
            File file = new File("profiles/" + name + ".xml");
            success = file.delete() || !file.exists();
        }
        catch (Exception e)
        {
            success = false;
        }

        if (!success)
        {
            System.out.println("Profile can't delete");
        }
    }

    /**
     * Checks the in-memory map built at startup, not the disk.
     */
    public boolean profileExist(String name)
    {
        return profiles.containsKey(name);
    }

    /**
     * Writes to the same Sydaren.xml that initSettings reads; a failure is only printed.
     */
    public void settingsSave()
    {
        boolean success = true;
        try
        {
            ObjectMaintenance.save("Sydaren.xml", settings);
        }
        catch (Exception e)
        {
            success = false;
        }
        if (!success)
        {
            System.out.println("Settings can't save");
        }
    }

    /**
     * Marks the last point as seen, so isMousePointMove returns false until a different Point
     * object is stored in mousePointLast.
     */
    public void mousePointEqualize()
    {
        mousePointPrev = mousePointLast;
    }

    /**
     * Compares references: a new Point with the same coordinates still counts as a move, and two
     * nulls count as none.
     */
    public boolean isMousePointMove()
    {
        return mousePointPrev != mousePointLast;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public Key[] getKeys()
    {
        return keys;
    }

    public void setKeys(Key[] keys)
    {
        this.keys = keys;
    }

    public Point getMousePointPrev()
    {
        return mousePointPrev;
    }

    public void setMousePointPrev(Point mousePointPrev)
    {
        this.mousePointPrev = mousePointPrev;
    }

    public Point getMousePointLast()
    {
        return mousePointLast;
    }

    public void setMousePointLast(Point mousePointLast)
    {
        this.mousePointLast = mousePointLast;
    }

    public HashMap<Integer, MouseButton> getMouseButtons()
    {
        return mouseButtons;
    }

    public void setMouseButtons(HashMap<Integer, MouseButton> mouseButtons)
    {
        this.mouseButtons = mouseButtons;
    }

    /**
     * Null when no button is stored for the code.
     */
    public MouseButton getMouseButton(int code)
    {
        return mouseButtons.containsKey(code) ? mouseButtons.get(code) : null;
    }

    public void setMouseButton(int code, MouseButton button)
    {
        mouseButtons.put(code, button);
    }

    public int getViewMode()
    {
        return viewMode;
    }

    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
    }

    public boolean isAntialiasing()
    {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing)
    {
        this.antialiasing = antialiasing;
    }

    public boolean isGameStarted()
    {
        return gameStarted;
    }

    public void setGameStarted(boolean gameStarted)
    {
        this.gameStarted = gameStarted;
    }

    public HashMap<Integer, Figure> getFigures()
    {
        return figures;
    }

    public void setFigures(HashMap<Integer, Figure> figures)
    {
        this.figures = figures;
    }

    public HashMap<Integer, Player> getPlayers()
    {
        return players;
    }

    public void setPlayers(HashMap<Integer, Player> players)
    {
        this.players = players;
    }

    public Color[] getColors()
    {
        return colors;
    }

    public void setColors(Color[] colors)
    {
        this.colors = colors;
    }

    public HashMap<String, Scenario> getScenarios()
    {
        return scenarios;
    }

    public void setScenarios(HashMap<String, Scenario> scenarios)
    {
        this.scenarios = scenarios;
    }

    public int getMouseWheel()
    {
        return mouseWheel;
    }

    public void setMouseWheel(int mouseWheel)
    {
        this.mouseWheel = mouseWheel;
    }

    public Profile getProfile(String name)
    {
        return profiles.get(name);
    }

    public HashMap<String, Profile> getProfiles()
    {
        return profiles;
    }

    public void setProfiles(HashMap<String, Profile> profiles)
    {
        this.profiles = profiles;
    }

    public Settings.Environment getSettings()
    {
        return settings;
    }

    public void setSettings(Settings.Environment settings)
    {
        this.settings = settings;
    }

    public Profile getCurrentProfile()
    {
        return currentProfile;
    }

    public void setCurrentProfile(Profile currentProfile)
    {
        this.currentProfile = currentProfile;
    }

    public String getKeyString()
    {
        return keyString;
    }

    public void setKeyString(String keyString)
    {
        this.keyString = keyString;
    }

    /**
     * Appends c, building a new String on each call.
     */
    public void addCharToKeyString(char c)
    {
        this.keyString += c;
    }

    public Integer getAnimationShow()
    {
        return animationShow;
    }

    public void setAnimationShow(Integer animationShow)
    {
        this.animationShow = animationShow;
    }

    public Integer getAnimationRemove()
    {
        return animationRemove;
    }

    public void setAnimationRemove(Integer animationRemove)
    {
        this.animationRemove = animationRemove;
    }

    public Integer getAnimationDrop()
    {
        return animationDrop;
    }

    public void setAnimationDrop(Integer animationDrop)
    {
        this.animationDrop = animationDrop;
    }

    public boolean isSound()
    {
        return sound;
    }

    public void setSound(boolean sound)
    {
        this.sound = sound;
    }

    public HashMap<String, Language> getLanguages()
    {
        return languages;
    }

    public void setLanguages(HashMap<String, Language> languages)
    {
        this.languages = languages;
    }

    /**
     * Null while currentLanguageName is null or names no entry in languages.
     */
    public Language getCurrentLanguage()
    {
        return languages.get(currentLanguageName);
    }

    public String getCurrentLanguageName()
    {
        return currentLanguageName;
    }

    public void setCurrentLanguageName(String currentLanguageName)
    {
        this.currentLanguageName = currentLanguageName;
    }
}
