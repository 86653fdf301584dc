/*
 * Holds three independent flags for one key: wmKeydown, firstPress and pressed, each read and set
 * through plain accessors. The drop methods clear the flags in groups, so the first two can be
 * reset while pressed is kept.
 */
package sydaren.system;

public class Key
{
    private boolean wmKeydown;

    private boolean firstPress;

    private boolean pressed;

    public void dropWmKeydown()
    {
        wmKeydown = false;
    }

    public void dropFirstPress()
    {
        firstPress = false;
    }

    /**
     * Leaves pressed unchanged, so the key can still read as held.
     */
    public void drop()
    {
        wmKeydown = false;
        firstPress = false;
    }

    public void dropAll()
    {
        wmKeydown = false;
        firstPress = false;
        pressed = false;
    }

    public boolean isWmKeydown()
    {
        return wmKeydown;
    }

    public void setWmKeydown(boolean wmKeydown)
    {
        this.wmKeydown = wmKeydown;
    }

    public boolean isFirstPress()
    {
        return firstPress;
    }

    public void setFirstPress(boolean firstPress)
    {
        this.firstPress = firstPress;
    }

    public boolean isPressed()
    {
        return pressed;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }
}
