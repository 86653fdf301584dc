/*
 * Extends the glass grid with a running score and a message list, so one object carries everything
 * a scan found: per-cell counts, total points and messages. Each constructor mirrors a Glass
 * constructor and starts with score 0 and an empty MessageMaintenance.
 */
package sydaren.model;

public class ScanResult extends Glass
{
    private long score;
    private MessageMaintenance messageMaintenance;

    public ScanResult()
    {
        super();
        this.score = 0L;
        this.messageMaintenance = new MessageMaintenance();
    }

    public ScanResult(Glass glass)
    {
        super(glass);
        this.score = 0L;
        this.messageMaintenance = new MessageMaintenance();
    }

    public ScanResult(int width, int height)
    {
        super(width, height);
        this.score = 0L;
        this.messageMaintenance = new MessageMaintenance();
    }

    public long getScore()
    {
        return score;
    }

    public void setScore(long score)
    {
        this.score = score;
    }

    public void incScore()
    {
        incScore(1L);
    }

    /**
     * Takes a long, so the int scores passed by Scan are widened. The no-argument forms step by 1.
     */
    public void incScore(long value)
    {
        score += value;
    }

    public void decScore()
    {
        decScore(1L);
    }

    public void decScore(long value)
    {
        score -= value;
    }
    
    public MessageMaintenance getMessageMaintenance()
    {
        return messageMaintenance;
    }

    public void setMessageMaintenance(MessageMaintenance messageMaintenance)
    {
        this.messageMaintenance = messageMaintenance;
    }



}
