/*
 * A stopwatch whose single time field changes meaning with the frozen flag. While running, time is
 * the start timestamp in milliseconds and elapsed time is now minus it; while frozen, time is the
 * elapsed time itself. freeze and defreeze switch the mode and convert the field.
 */
package sydaren.model;

public class Time
{
    private long time;
    private boolean frozen;

    public Time()
    {
        super();
        this.time = System.currentTimeMillis();
        this.frozen = false;
    }
    public Time(long time)
    {
        this.time = time;
        this.frozen = false;
    }

    public Time(long time, boolean frozen)
    {
        this.time = time;
        this.frozen = frozen;

    }
    public void freeze()
    {
        if (!frozen)
        {
            frozen = true;
            timeTransform();
        }
    }

    public void defreeze()
    {
        if (frozen)
        {
            frozen = false;
            timeTransform();
        }
    }

    /**
     * One formula serves both directions: now minus start gives elapsed time, and now minus
     * elapsed gives a start that keeps that elapsed time. The guards in freeze and defreeze stop a
     * second conversion.
     */
    private void timeTransform()
    {
        time = System.currentTimeMillis() - time;
    }

    @Override
    public String toString()
    {
        String text;
        long milisec, sec, min;
        long time;
        text = "";
        time = frozen ? this.time : System.currentTimeMillis() - this.time;
        // Example: 3,723,500 ms leaves 3,500 ms within the minute and 62 whole minutes, giving sec
        // 3, min 2 and hours 1, printed as 01:02:03. Hours are not capped.
        milisec = time % 60000L;
        time = (time - milisec) / 60000L;
        sec = milisec / 1000L;
        min = time % 60L;
        time = (time - min) / 60L;
        text += time < 10 ? "0" + time : "" + time;
        text += ":";
        text += min < 10 ? "0" + min : "" + min;
        text += ":";
        text += sec < 10 ? "0" + sec : "" + sec;
        return text;
    }

    public void incTime(long value)
    {
        time += value;
    }

    public void decTime(long value)
    {
        time -= value;
    }

    public long getTimeRelative()
    {
        return frozen ? this.time : System.currentTimeMillis() - this.time;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setTime(long time, boolean frozen)
    {
        this.time = time;
        this.frozen = frozen;
    }

    public boolean isFrozen()
    {
        return frozen;
    }

    public void setFrozen(boolean frozen)
    {
        // Changes the mode without converting time, so the caller must supply a value that fits
        // the new mode.
        this.frozen = frozen;
    }
}
