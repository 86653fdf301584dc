/*
 * Keeps the list of messages newest first. Additions go to index 0 unless an index is given, and
 * deleteOld drops messages that started more than Message.TIME_DURATION ago.
 */
package sydaren.model;

import java.awt.Color;
import java.util.Vector;

/**
 * Sprava zprav.
 */
public class MessageMaintenance
    {

    // datove atributy
    private Vector<Message> messages;

    // konstruktory
    public MessageMaintenance()
        {
        this.messages = new Vector<Message>();
        }

    public Vector<Message> getMessages()
        {
        return messages;
        }

    public void setMessages(Vector<Message> messages)
        {
        this.messages = messages;
        }

    /**
     * Inserts the other list's messages at positions 0, 1 and so on, keeping their order, ahead of
     * the existing ones; e.g. existing [A] plus [B, C] gives [B, C, A].
     */
    public void add(MessageMaintenance mm)
        {
        for (int i = 0; i < mm.getMessages().size(); i++)
            this.messages.add(i, mm.getMessages().get(i));
        }

    public void add(Message msg)
        {
        this.messages.add(0, msg);
        }

    public void add(int index, Message msg)
        {
        this.messages.add(index, msg);
        }

    public void add(Vector<Object> titleLeft, Vector<Object> titleRight, Color color)
        {
        Message message = new Message(titleLeft, titleRight, color);

        this.messages.add(0, message);
        }

    public void add(int index, Vector<Object> titleLeft, Vector<Object> titleRight,
            long timeStart, long timeDuration, Color color)
        {
        Message message = new Message(titleLeft, titleRight, color);

        this.messages.add(index, message);
        }

    public void deleteOld()
        {
        int i = 0;
        // The index advances only when nothing was removed, because a removal shifts the next
        // message into position i. A message that started at 1000 ms goes once the clock passes
        // 9000 ms.
        while (i < this.messages.size())
            {
            // je stara smaz ji
            if (this.messages.get(i).getTimeStart().getTime() + Message.TIME_DURATION < System
                    .currentTimeMillis())
                this.messages.remove(i);
            else
                i++;
            }
        }

    public void allTimeFreeze()
        {
        // Calls freeze on each message's start time; allTimeDefreeze below calls defreeze the same
        // way.
        for (Message msg : this.messages)
            {
            msg.getTimeStart().freeze();
            }
        }

    public void allTimeDefreeze()
        {
        for (Message msg : this.messages)
            {
            msg.getTimeStart().defreeze();
            }
        }

    } // konec tridy MessageMaintenance
