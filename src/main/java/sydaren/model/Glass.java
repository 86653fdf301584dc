/*
 * Holds a playfield grid of cells indexed [x][y], with x counting columns and y growing upward;
 * each cell carries content and flags that link it to its four neighbours. quantize splits the
 * linked occupied cells into groups kept as quanta with their own offsets. moveQuantumsDown lowers
 * those groups one row at a time while no two of them overlap, and dequantize writes them back
 * into the grid. The calls must run in that order, because the later two read the quantum list
 * that only quantize creates.
 */
package sydaren.model;

import java.util.Vector;

/**
 * Sklenka.
 */
public class Glass
    {

    // datove atributy
    private Cell[][]        cells;
    /**
     * Groups built by quantize; null until then or after setQuantumsToNull, and read by
     * moveQuantumsDown, checkQuantums and dequantize.
     */
    private Vector<Quantum> quantums;
    /**
     * Only stored and returned here; nothing in this class updates it.
     */
    private Time            timeLastQuantumsDrop = null;

    // konstruktory
    public Glass()
        {
        // A null grid reports width and height 0 through the static getters.
        this.cells = null;
        }


    // konstruktor se vstupnim parametrem
    public Glass(Glass glass)
        {
        // With a null source grid the new glass keeps a null grid; otherwise the grid array is new
        // and each position gets a new Cell built from the source cell.
        if (glass.getCells() != null)
            {
            this.cells = new Cell[glass.getWidth()][glass.getHeight()];
            for (int i = 0; i < glass.getWidth(); i++)
                for (int j = 0; j < glass.getHeight(); j++)
                    this.cells[i][j] = new Cell(glass.getCells()[i][j]);
            }
        }

    // konstruktor se vstupnim parametrem
    public Glass(int width, int height)
        {
        this.cells = new Cell[width][height];
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                this.cells[i][j] = new Cell();
        }

    // zmen velikost sklenice
    public void resize(int newWidth, int newHeight)
        {
        // Cells are kept by reference, not copied; rows or columns beyond the old size get empty
        // Cell objects.
        Cell[][] old = this.cells;
        this.cells = new Glass(newWidth, newHeight).getCells();
        // The overlap is the smaller of the old and new size in each direction; e.g. an old 10x20
        // grid resized to 8x25 copies 8 columns of 20 cells, and rows 20 to 24 keep their fresh
        // cells. A null or zero-width old grid copies nothing.
        int width = this.getWidth(old) < newWidth ? this.getWidth(old) : newWidth;
        int height = width == 0 ? 0 : (this.getHeight(old) < newHeight ? this.getHeight(old)
                : newHeight);
        // do nove tabulky prekopiruj data z puvodni tabulky
        for (int i = 0; i < width; i++)
            System.arraycopy(old[i], 0, this.cells[i], 0, height);
        }

    public int getWidth()
        {
        return getWidth(this.cells);
        }

    public static int getWidth(Cell[][] cells)
        {
        return cells == null ? 0 : cells.length;
        }

    public int getHeight()
        {
        return getHeight(this.cells);
        }

    public static int getHeight(Cell[][] cells)
        {
        // Height comes from column 0 only, so the grid is taken as rectangular; a zero-width array
        // yields 0 without touching cells[0].
        return cells == null ? 0 : (getWidth(cells) == 0 ? 0 : cells[0].length);
        }

    public Cell[][] getCells()
        {
        return cells;
        }

    public void setCells(Cell[][] cells)
        {
        this.cells = cells;
        }

    /**
     * Clears the links by which the four neighbours of (x, y) point back at it, so a quantize
     * flood fill that starts elsewhere does not step into (x, y); the cell's own flags stay as
     * they are. Each side is guarded against the grid edge.
     */
    public void deleteLinksAround(int x, int y)
        {
        if (x > 0)
            this.cells[x - 1][y].setRight(false);

        if (x < this.getWidth() - 1)
            this.cells[x + 1][y].setLeft(false);

        if (y > 0)
            this.cells[x][y - 1].setTop(false);

        if (y < this.getHeight() - 1)
            this.cells[x][y + 1].setBottom(false);
        }

    public boolean quantumsIsNull()
        {
        return this.quantums == null;
        }

    public void setQuantumsToNull()
        {
        this.quantums = null;
        }

    // rozbayl obsah skleni na quantum
    public void quantize()
        {
        // A fresh list on each call drops any earlier quanta.
        this.quantums = new Vector<Quantum>();

        // vytvor kopii sebe (nepracuj s puvodni referenci)
        Glass temp = new Glass(this);

        // Distance table: null means not reached, 1 marks the seed, and n+1 marks a cell entered
        // from a cell marked n.
        Integer aux[][] = new Integer[this.getWidth()][this.getHeight()];

        boolean repeat = true;
        // Each pass takes one linked group out of temp, and the loop stops after the first pass
        // that finds no occupied cell.
        while (repeat)
            {
            repeat = false;

            // zrus tabulku (nastav vsechny prvky na null)
            for (int x = 0; x < this.getWidth(); x++)
                for (int y = 0; y < this.getHeight(); y++)
                    aux[x][y] = null;

            // najdi prvni obsazeny prvek a vloz hodnotu vzdalenosti (ctverce se zaplni
            // podle vzdalenosti od
            // prvniho nastrelku) uloz na zacatek vektoru
            // najdi prvni prvek na kterem je neco
            boolean exist = false;
            // Scans columns left to right, each from y 0 upward; the break leaves only the inner
            // loop, and the exist test stops the outer one.
            for (int x = 0; x < this.getWidth() && !exist; x++)
                for (int y = 0; y < this.getHeight() && !exist; y++)
                    if (temp.getCells()[x][y].getContent() != null)
                        {
                        aux[x][y] = 1;
                        exist = true;
                        break;
                        }

            if (exist)
                {
                // vete se, ze se vytvori nove quantum
                repeat = true;

                int width = this.getWidth();
                int height = this.getHeight();
                int step = 0;
                // Fills in rounds: round step spreads from every cell marked step through its set
                // link flags to unmarked neighbours. For example, a seed at (2,3) with its right
                // link set marks (3,3) as 2 in round 1. The fill ends after a round that marks
                // nothing, so only cells reachable through links are taken.
                boolean mark = true;

                // zaplnuj ctverce
                while (mark)
                    {
                    mark = false;
                    step++;
                    for (int x = 0; x < width; x++)
                        for (int y = 0; y < height; y++)
                            if (aux[x][y] != null)
                                if (aux[x][y].intValue() == step)
                                    {
                                    // vlevo
                                    if (x > 0 && temp.getCells()[x][y].isLeft())
                                        {
                                        // A neighbour that is already marked keeps its smaller
                                        // distance, which also stops the fill from circling.
                                        if (aux[x - 1][y] == null)
                                            {
                                            aux[x - 1][y] = step + 1;
                                            mark = true;
                                            }
                                        }

                                    // vpravo
                                    if (x < width - 1 && temp.getCells()[x][y].isRight())
                                        {
                                        if (aux[x + 1][y] == null)
                                            {
                                            aux[x + 1][y] = step + 1;
                                            mark = true;
                                            }
                                        }

                                    // nahore
                                    if (y < height - 1 && temp.getCells()[x][y].isTop())
                                        {
                                        // Top leads to y+1 and bottom to y-1, so y grows upward.
                                        if (aux[x][y + 1] == null)
                                            {
                                            aux[x][y + 1] = step + 1;
                                            mark = true;
                                            }
                                        }

                                    // dole
                                    if (y > 0 && temp.getCells()[x][y].isBottom())
                                        {
                                        if (aux[x][y - 1] == null)
                                            {
                                            aux[x][y - 1] = step + 1;
                                            mark = true;
                                            }
                                        }
                                    }
                    }

                // zjisti hranice oznacene oblasti
                Integer left = null;
                Integer right = null;
                Integer top = null;
                Integer bottom = null;
                // The seed is always marked, so all four bounds end up non-null.
                for (int i = 0; i < width && left == null; i++)
                    for (int j = 0; j < height && left == null; j++)
                        if (aux[i][j] != null)
                            left = i;
                for (int i = width - 1; i >= 0 && right == null; i--)
                    for (int j = 0; j < height && right == null; j++)
                        if (aux[i][j] != null)
                            right = i;
                for (int j = height - 1; j >= 0 && top == null; j--)
                    for (int i = 0; i < width && top == null; i++)
                        if (aux[i][j] != null)
                            top = j;
                for (int j = 0; j < height && bottom == null; j++)
                    for (int i = 0; i < width && bottom == null; i++)
                        if (aux[i][j] != null)
                            bottom = j;

                // vytvor quantum
                Quantum quantum = new Quantum(right.intValue() - left.intValue() + 1, top.intValue()
                        - bottom.intValue() + 1);
                // The quantum sits at the box's lower-left corner; e.g. cells spanning x 2 to 3
                // and y 1 to 4 give a 2 by 4 quantum at (2, 1).
                quantum.setX(left);
                quantum.setY(bottom);
                // prekopiruj data z pomocne tabulky do quantum
                for (int x = 0; x < right.intValue() - left.intValue() + 1; x++)
                    for (int y = 0; y < top.intValue() - bottom.intValue() + 1; y++)
                        if (aux[left.intValue() + x][bottom.intValue() + y] != null)
                            {
                            // The cell object itself moves into the quantum. Putting an empty Cell
                            // in its place in temp keeps the next pass's seed search from finding
                            // it again.
                            quantum.getCells()[x][y] = temp.getCells()[left.intValue() + x][bottom.intValue() + y];

                            // odeber bunku z kopie sklenice
                            temp.getCells()[left.intValue() + x][bottom.intValue() + y] = new Cell();
                            }
                        else
                            {
                            // Box positions outside the group stay empty, so checkQuantums and
                            // dequantize skip them.
                            quantum.getCells()[x][y] = new Cell();
                            }

                // vloz quantum do vektoru quantums
                this.quantums.add(quantum);
                }
            }
        }

    // vsechny kvanta vloz do puvodni skleni
    public void dequantize()
        {
        // vycist sklenku
        for (int i = 0; i < this.getWidth(); i++)
            for (int j = 0; j < this.getHeight(); j++)
                this.cells[i][j] = new Cell();

        // prochazet vsechny quantum a hodnoty vkladat do skleni
        for (Quantum quantum : this.quantums)
            for (int i = 0; i < quantum.getWidth(); i++)
                for (int j = 0; j < quantum.getHeight(); j++)
                    if (quantum.getCells()[i][j] != null && quantum.getCells()[i][j].getContent() != null)
                        this.cells[quantum.getX().intValue() + i][quantum.getY().intValue() + j] = new Cell(
                                quantum.getCells()[i][j]);
        }

    // zda se neprekryvaji kvanta
    private boolean checkQuantums()
        {
        // Returns false when two quanta have occupied cells on the same position. Occupied quantum
        // cells must lie inside the glass, because the offsets index the table unchecked. The
        // break plus the success test in both loop conditions end the scan at the first overlap.
        boolean success = true;

        // vytvor pomocnou tabulku (stejne velkou jako je sklenice)
        int check[][] = new int[this.getWidth()][this.getHeight()];

        // vylouc tabluku
        for (int i = 0; i < this.getWidth(); i++)
            for (int j = 0; j < this.getHeight(); j++)
                check[i][j] = 0;

        // oznac bunky obsazene kvanty
        for (Quantum quantum : this.quantums)
            for (int i = 0; i < quantum.getWidth() && success; i++)
                for (int j = 0; j < quantum.getHeight() && success; j++)
                    if (quantum.getCells()[i][j] != null && quantum.getCells()[i][j].getContent() != null)
                        {
                        if (check[quantum.getX().intValue() + i][quantum.getY().intValue() + j] != 0)
                            {
                            // pokus se kryjou
                            success = false;
                            break;
                            }
                        else
                            check[quantum.getX().intValue() + i][quantum.getY().intValue() + j] = 1;
                        }

        return success;
        }

    // pohni vsechny quantums dolu
    public boolean moveQuantumsDown()
        {
        // Each quantum drops at most one row per call, because the mark it gets on success
        // excludes it from later passes. Passes repeat after any success, since a lowered quantum
        // can free room for one that was blocked earlier in the same pass. Y 0 is the floor.
        boolean move = false;

        // odznac ze quantum jeste nebylo posunuto
        for (Quantum quantum : this.quantums)
            quantum.setMark(false);

        // kazde quantum posun o jedno nize a proved zda nic nevadi
        boolean repeat = true;
        while (repeat)
            {
            repeat = false;
            for (Quantum quantum : this.quantums)
                // je neposunuti a ma vetsi vysku nez nula
                if (!quantum.isMark() && quantum.getY().intValue() > 0)
                    {
                    // o kousek dolu
                    quantum.decY();
                    // The whole list is rechecked after each single step, and a step that fails is
                    // undone with incY, so the quanta never stay overlapped.
                    if (checkQuantums())
                        {
                        quantum.setMark(true);
                        // opakuj pruchod
                        repeat = true;
                        // je neco posunuto
                        move = true;
                        }
                    else
                        {
                        // zkombinovana data se kryjou vrat jeden kus nahoru
                        quantum.incY();
                        }
                    }
            }

        // True when at least one quantum moved.
        return move;
        }

    /**
     * Poslednir cas kdy se quantum pohnulo.
     */
    public Time getTimeLastQuantumsDrop()
        {
        return this.timeLastQuantumsDrop;
        }

    /**
     * Poslednir cas kdy se quantum pohnulo.
     * 
     * @param timeLastQuantumsDrop
     */
    public void setTimeLastQuantumsDrop(Time timeLastQuantumsDrop)
        {
        this.timeLastQuantumsDrop = timeLastQuantumsDrop;
        }

    } // konec tridy Glass
