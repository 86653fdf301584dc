/*
 * Checks one player's glass for the scoring patterns that its scenario enables, and collects what
 * it finds in a new ScanResult of the same size. Four independent passes look for full rows,
 * horizontal runs, vertical runs and diagonal runs of equal content. Each pass runs only when its
 * type code is in the scenario's scan types. Every pass adds to the same result: it increments the
 * result cell under each counted cell, adds points to the running score and queues a Message. A
 * cell covered by several patterns is incremented once per pattern.
 */
package sydaren.model;

import sydaren.system.Sydaren;
import sydaren.system.Language;
import sydaren.system.Resources;

import java.util.Vector;

public class Scan
{
    /**
     * Type codes that are matched against Scenario.getScanTypes(); each code enables one pass of
     * scan.
     */
    public final static int SCAN_TYPE_LINE = 0;
    public final static int SCAN_TYPE_HORIZONTAL_BLOCK = 1;
    public final static int SCAN_TYPE_VERTICAL_BLOCK = 2;
    public final static int SCAN_TYPE_DIAGONAL_BLOCK = 3;

    /**
     * Passes run in the fixed order line, horizontal, vertical, diagonal, so their messages queue
     * in that order. Only the line pass plays a sound.
     */
    public static ScanResult scan(Sydaren app, int playerNumber)
    {
        Player player = app.getPlayer(playerNumber);
        // The result grid has the glass's size, so both are indexed with the same [x][y]
        // coordinates.
        ScanResult scanResult = new ScanResult(player.getGlass().getWidth(), player.getGlass().getHeight());

        if (player.getScenario().getScanTypes().contains(SCAN_TYPE_LINE))
        {
            int x, y, k;
            int lines = 0;
            // Counts the non-empty cells of each row; a row is full only when the count equals the
            // width.
            for (y = 0; y < scanResult.getHeight(); y++)
            {
                k = 0;
                for (x = 0; x < scanResult.getWidth(); x++)
                {
                    if (player.getGlass().getCells()[x][y].getContent() != null) k++;
                }

                // line found
                if (k == scanResult.getWidth())
                {
                    for (x = 0; x < scanResult.getWidth(); x++)
                    {
                        scanResult.getCells()[x][y].incContent();
                    }
                    lines++;
                }
            }
            Long score = 0L;
            Message msg = null;
            // Scores follow triangular numbers of the rows filled at once: 1, 3, 6, 10, 15 and 21
            // for 1 to 6 rows. Two rows together are worth 3, while two separate single rows are
            // worth 2. Zero rows, or more than six, fall through with score 0 and no message.
            switch (lines)
            {
                case 1:
                    score = 1L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 1\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
                case 2:
                    score = 3L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 2\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
                case 3:
                    score = 6L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 3\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
                case 4:
                    score = 10L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 4\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
                case 5:
                    score = 15L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 5\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
                case 6:
                    score = 21L;
                    msg = new Message(Language.encodeMessage(Language.MsgID.ID_NUMBER_OF_LINES, ": 6\n", Language.MsgID.ID_SCORE),
                            Language.encodeMessage("+", score.toString()));
                    break;
            }
            // Runs even when score is 0, which leaves the total unchanged.
            scanResult.incScore(score);
            // The sound plays only when a message was built, that is, for 1 to 6 full rows.
            if (msg != null)
            {
                app.playSound(Resources.SOUND_SCAN_LINE);
                scanResult.getMessageMaintenance().add(msg);
            }
        }

        if (player.getScenario().getScanTypes().contains(SCAN_TYPE_HORIZONTAL_BLOCK))
        {
            // The threshold comes from the scenario's untyped property map; a missing key makes
            // the unboxing throw NullPointerException.
            int minHorizontalField = (Integer)player.getScenario().getProperties().get("minHorizontalField");
            int z, a, b;
            // z is advanced in the inner loop's initializer, so starting at -1 makes the first row
            // 0. The outer test ends the loop once z reaches the height.
            for (z = -1; z < player.getGlass().getHeight(); )
            {
                // Within a row, [a, b) is the current run: a is its first cell and b is one past
                // its last.
                a = b = 0;
                // Scanning of a row stops once fewer than minHorizontalField cells remain from a
                // onward.
                for (z++; a <= player.getGlass().getWidth() - minHorizontalField &&
                     b <= player.getGlass().getWidth() &&
                     z < player.getGlass().getHeight(); )
                {
                    // Empty cells cannot start a run, so both ends skip past them.
                    if (a < player.getGlass().getWidth() && player.getGlass().getCells()[a][z].getContent() == null)
                    {
                        a++;
                        b = a;
                    }
                    else if (a < player.getGlass().getWidth() && b < player.getGlass().getWidth() &&
                             player.getGlass().getCells()[a][z].getContent() == player.getGlass().getCells()[b][z].getContent())
                             b++;
                    else
                    {
                        // Cell b holds different content from cell a (compared with ==), or the
                        // row has ended, so the run closes; runs shorter than the minimum are
                        // dropped. Example: width 6, minimum 3, row [empty, 2, 2, 2, 5, empty]
                        // gives a=1, b=4, which scores 3 * 5 = 15 for cells 1 to 3. Then a=4
                        // closes a run of 1, and a=5 exceeds 6 - 3, so the row stops.
                        if (b - a >= minHorizontalField)
                        {
                            // Each cell in a block is worth 5 points.
                            Integer score = (b - a) * 5;
                            scanResult.incScore(score);
                            Vector<Object> message = Language.encodeMessage(Language.MsgID.ID_HORIZONTAL_BLOCK, "\n",
                                    Language.MsgID.ID_CELLS, ": " + (b - a) + ", ", Language.MsgID.ID_SCORE, ":");
                            // The message is tinted with the environment color indexed by the
                            // run's content.
                            Message msg = new Message(
                                    message,
                                    Language.encodeMessage("+", score.toString()),
                                    app.getEnvironment().getColors()[player.getGlass().getCells()[a][z].getContent()]
                            );
                            scanResult.getMessageMaintenance().add(msg);
                            for (int i = a; i < b; i++)
                            {
                                scanResult.getCells()[i][z].incContent();
                            }
                        }
                        // The next run starts at the cell that broke this one.
                        a = b;
                    }
                }
            }
        }

        // Uses the same walk as the horizontal pass with rows and columns swapped: z is a column,
        // and a and b are row indices.
        if (player.getScenario().getScanTypes().contains(SCAN_TYPE_VERTICAL_BLOCK))
        {
            int minVerticalField = (Integer)player.getScenario().getProperties().get("minVerticalField");
            int z, a, b;
            for (z = -1; z < player.getGlass().getWidth(); )
            {
                a = b = 0;
                for (z++; a <= player.getGlass().getHeight() - minVerticalField &&
                     b <= player.getGlass().getHeight() &&
                     z < player.getGlass().getWidth(); )
                {
                    if (player.getGlass().getCells()[z][a].getContent() == null)
                    {
                        a++;
                        b = a;
                    }
                    else if (a < player.getGlass().getHeight() && b < player.getGlass().getHeight() &&
                             player.getGlass().getCells()[z][a].getContent() == player.getGlass().getCells()[z][b].getContent())
                             b++;
                    else
                    {
                        if (b - a >= minVerticalField)
                        {
                            Integer score = (b - a) * 5;
                            scanResult.incScore(score);
                            Vector<Object> message = Language.encodeMessage(Language.MsgID.ID_VERTICAL_BLOCK, "\n",
                                    Language.MsgID.ID_CELLS, ": " + (b - a) + ", ", Language.MsgID.ID_SCORE, ":");
                            Message msg = new Message(
                                    message,
                                    Language.encodeMessage("+", score.toString()),
                                    app.getEnvironment().getColors()[player.getGlass().getCells()[z][a].getContent()]
                            );
                            scanResult.getMessageMaintenance().add(msg);
                            for (int i = a; i < b; i++)
                            {
                                scanResult.getCells()[z][i].incContent();
                            }
                        }
                        a = b;
                    }
                }
            }
        }

        if (player.getScenario().getScanTypes().contains(SCAN_TYPE_DIAGONAL_BLOCK))
        {
            int minDiagonalField = (Integer)player.getScenario().getProperties().get("minDiagonalField");
            int x, y, k;
            // checking out all diagonals
            Glass tempGlass = new Glass(player.getGlass());
            // The copy is scanned in place of the player's glass, and its auxiliary fields serve
            // as per-cell marks, so they all start as null.
            for (y = 0; y < tempGlass.getHeight(); y++)
            {
                for (x = 0; x < tempGlass.getWidth(); x++)
                {
                    tempGlass.getCells()[x][y].setAuxiliary(null);
                }
            }
            // The other direction keeps its own marks, so a cell scored in one diagonal can still
            // start a diagonal in the other.
            Glass tempGlassLeft = new Glass(tempGlass);

            // Each cell is tried as the low-y end of a run in both directions: toward larger x and
            // toward smaller x.
            for (y = 0; y < tempGlass.getHeight(); y++)
            {
                for (x = 0; x < tempGlass.getWidth(); x++)
                {
                    // Only non-empty cells start a diagonal; a cell already inside a scored
                    // diagonal is not used as a new starting point in that direction.
                    if (tempGlass.getCells()[x][y].getContent() != null)
                    {
                        // diagonal to upperRight
                        for (k = 0; tempGlass.getCells()[x][y].getAuxiliary() == null && x + k < tempGlass.getWidth() && y + k < tempGlass.getHeight() &&
                                    tempGlass.getCells()[x][y].getContent() == tempGlass.getCells()[x + k][y + k].getContent(); k++);
                        // The k loop stops at the first cell with different content or at the
                        // edge, so k is the run length including the start cell; a marked start
                        // cell gives k = 0. Example: with minimum 3 and equal content from (0,0)
                        // to (3,3), the start (0,0) gives k = 4 and marks all four cells, so (1,1)
                        // and (2,2) do not score a second time.
                        if (k >= minDiagonalField)
                        {
                            for (int i = 0; i < k; i++)
                            {
                                tempGlass.getCells()[x + i][y + i].incAuxiliary();
                                scanResult.getCells()[x + i][y + i].incContent();
                            }
                            // Diagonal runs are worth 5 points per cell, the same as blocks.
                            Integer score = k * 5;
                            scanResult.incScore(score);
                            Vector<Object> message = Language.encodeMessage(Language.MsgID.ID_DIAGONAL_BLOCK, "\n",
                                    Language.MsgID.ID_CELLS, ": " + k + ", ", Language.MsgID.ID_SCORE, ":");
                            Message msg = new Message(
                                    message,
                                    Language.encodeMessage("+", score.toString()),
                                    app.getEnvironment().getColors()[tempGlass.getCells()[x][y].getContent()]
                            );
                            scanResult.getMessageMaintenance().add(msg);
                        }
                        // diagonal to upperLeft
                        for (k = 0; tempGlassLeft.getCells()[x][y].getAuxiliary() == null && x - k >= 0 && y + k < tempGlass.getHeight() &&
                                    tempGlass.getCells()[x][y].getContent() == tempGlass.getCells()[x - k][y + k].getContent(); k++);
                        // The mirrored test counts cells from (x, y) toward smaller x. It reads
                        // content from tempGlass but marks from tempGlassLeft.
                        if (k >= minDiagonalField)
                        {
                            for (int i = 0; i < k; i++)
                            {
                                // Marks each cell in the run so it does not start another run to
                                // the upper left.
                                tempGlassLeft.getCells()[x - i][y + i].incAuxiliary();
                                scanResult.getCells()[x - i][y + i].incContent();
                            }
                            Integer score = k * 5;
                            scanResult.incScore(score);
                            Vector<Object> message = Language.encodeMessage(Language.MsgID.ID_DIAGONAL_BLOCK, "\n",
                                    Language.MsgID.ID_CELLS, ": " + k + ", ", Language.MsgID.ID_SCORE, ":");
                            Message msg = new Message(
                                    message,
                                    Language.encodeMessage("+", score.toString()),
                                    app.getEnvironment().getColors()[tempGlass.getCells()[x][y].getContent()]
                            );
                            scanResult.getMessageMaintenance().add(msg);
                        }
                    }
                }
            }
        }

        return scanResult;
    }
}
