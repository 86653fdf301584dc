/*
 * Holds a player profile's name and whether figures rotate clockwise, which starts false.
 */
package sydaren.model;

import sydaren.system.Settings;

/**
 * Profil.
 */
public class Profile
    {

    // datove atributy
    private String  name;
    private boolean rotateFigureClockwise   = false;

    // konstruktory
    public Profile()
        {
        }

    public Profile(String name)
        {
        this.name = name;
        }

    /**
     * Each call builds a separate Settings.Profile from this profile.
     */
    public Settings.Profile getSettingsProfile()
        {
        return new Settings.Profile(this);
        }

    public String getName()
        {
        return this.name;
        }

    public void setName(String name)
        {
        this.name = name;
        }

    public boolean isRotateFigureClockwise()
        {
        return this.rotateFigureClockwise;
        }

    public void setRotateFigureClockwise(boolean rotateFigureClockwise)
        {
        this.rotateFigureClockwise = rotateFigureClockwise;
        }

    } // konec tridy Profile
