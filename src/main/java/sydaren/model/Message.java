/*
 * Holds one timed notice: two titles kept as raw vectors and decoded into text in the app's
 * current language only when read, a start time and an optional colour. MessageMaintenance removes
 * a message once TIME_DURATION milliseconds have passed since its start time.
 */
package sydaren.model;

import sydaren.system.Sydaren;
import sydaren.system.Language;

import java.awt.Color;
import java.util.Vector;

/**
 * Jedna zprava.
 */
public class Message
    {

    // konstanty
    public final static long    TIME_DURATION = 8000l;                         // 8 sekund

    // datove atributy
    private Vector<Object>     titleLeft;                                     // levy
                                                                               // titulek
    private Vector<Object>     titleRight;                                    // pravy
                                                                               // titulek
    private Time     timeStart;                                        // cas
                                                                               // spusteni
    private Color               color;                                        // barva

    // konstruktory
    public Message()
        {
        }

    /**
     * This constructor and the one with a colour stamp the current time. The no-argument
     * constructor leaves the start time null, so such a message needs setTimeStart before
     * MessageMaintenance.deleteOld reads it.
     */
    public Message(Vector<Object> titleLeft, Vector<Object> titleRight)
        {
        this.titleLeft = titleLeft;
        this.titleRight = titleRight;
        this.timeStart = new Time(System.currentTimeMillis());
        }

    /**
     * Without this constructor the colour stays null.
     */
    public Message(Vector<Object> titleLeft, Vector<Object> titleRight, Color color)
        {
        this.titleLeft = titleLeft;
        this.titleRight = titleRight;
        this.timeStart = new Time(System.currentTimeMillis());
        this.color = color;
        }

    /**
     * Decoding runs on every call, so a change of the app's language shows on the next read.
     */
    public String getDecodedTitleLeft(Sydaren app)
        {
        return Language.decodeMessage(this.titleLeft, app.getCurrentLanguage());
        }

    public Vector<Object> getTitleLeft()
        {
        return titleLeft;
        }

    public void setTitleLeft(Vector<Object> titleLeft)
        {
        this.titleLeft = titleLeft;
        }

    public String getDecodedTitleRight(Sydaren app)
        {
        return Language.decodeMessage(this.titleRight, app.getCurrentLanguage());
        }

    public Vector<Object> getTitleRight()
        {
        return titleRight;
        }

    public void setTitleRight(Vector<Object> titleRight)
        {
        this.titleRight = titleRight;
        }

    public Time getTimeStart()
        {
        return timeStart;
        }

    public void setTimeStart(Time timeStart)
        {
        this.timeStart = timeStart;
        }

    public Color getColor()
        {
        return color;
        }

    public void setColor(Color color)
        {
        this.color = color;
        }

    } // konec tridy Message
