package sydaren.model;

import sydaren.system.Sydaren;
import sydaren.system.View;

import java.awt.Color;
import java.util.Random;
import java.util.Vector;

/**
 * Hrac.
 */
public class Player
    {

    // konstanty
    public static final Color COLOR_MESSAGE = new Color(170, 255, 255);

    // datove atributy
    private Scenario          scenario           = null;
    private Glass             glass              = null;
    private ScanResult        scanResult         = null;
    private Figure            figureNext         = null;
    private Figure            figureCurrent      = null;
    private Time              timeFigureLastDrop = new Time(System.currentTimeMillis());
    private Time              timeGameStart      = new Time(System.currentTimeMillis());
    private Time              timeAnimationStart = null;
    private long              speed              = 0;
    private long              score              = 0;
    private boolean           gameOver           = false;
    private MessageMaintenance    messageMaintenance = new MessageMaintenance();
    private Random            random             = new Random();

    public void randomFigureNext(Sydaren app)
        {
        // Picks an index into the scenario's list of available figures; the template is copied so
        // colouring it leaves the shared figure unchanged.
        Vector<Integer> available = this.scenario.getAvailableFigures();

        // nahodne vyber jeden obrazec z mnozin moznych obrazcu
        int rnd = (int) (random.nextDouble() * available.size());
        this.figureNext = new Figure(app.getEnvironment().getFigures().get(available.get(rnd)));
        figureColorization(this.figureNext);
        }

    public void randomFigureCurrent(Sydaren app)
        {
        Vector<Integer> available = this.scenario.getAvailableFigures();

        // nahodne vyber jeden obrazec z mnozin moznych obrazcu
        int rnd = (int) (random.nextDouble() * available.size());
        this.figureCurrent = new Figure(app.getEnvironment().getFigures().get(available.get(rnd)));
        figureColorization(this.figureCurrent);
        setFigureCurrentToTopCentered();
        }

    // obarvi figuru nahodne vybranymi barvami
    public void figureColorization(Figure figure)
        {
        Vector<Integer> available = this.scenario.getAvailableColors();
        int min = this.scenario.getMinimalColorsCount();
        int max = this.scenario.getMaximalColorsCount();
        // pocet barev nesmi prekrocit pocet kamenu figury
        int area = figure.getArea();
        // The colour count is capped at the number of stones. Example: area 3 with min 2 and max 5
        // gives a count between 2 and 3.
        int minimum = area < min ? area : min;
        int maximum = area < max ? area : max;

        // nahodne urci pocet barev
        int actual = (int) (random.nextDouble() * (maximum - minimum + 1) + minimum);

        // vyber nahodne 'actual' ruznych barev
        Vector<Integer> list = new Vector<Integer>();
        for (int i = 0; i < actual; i++)
            {
            int rnd = (int) (random.nextDouble() * available.size());
            // Draws again until an unused colour comes up, so it loops forever if actual is
            // greater than the number of available colours.
            while (list.contains(available.get(rnd)))
                rnd = (int) (random.nextDouble() * available.size());

            list.add(available.get(rnd));
            }

        // nahod seznam
        Vector<Integer> copy = (Vector<Integer>) list.clone();
        // kazdou barvu pouzij, nez se seznam vyprazdni a zacne znovu
        for (int x = 0; x < figure.getWidth(); x++)
            for (int y = 0; y < figure.getHeight(); y++)
                if (figure.getCells()[x][y].getContent() != null)
                    {
                    // Colours are drawn without repeats until every chosen colour has been used,
                    // then the pool refills; with 3 colours and 4 stones, the first 3 stones are
                    // all different.
                    int rnd = (int) (random.nextDouble() * copy.size());
                    figure.getCells()[x][y].setContent(copy.get(rnd));
                    copy.remove(rnd);
                    if (copy.size() == 0)
                        copy = (Vector<Integer>) list.clone();
                    }
        }

    /**
     * Centred with integer division. Example: glass width 10 and figure width 3 gives x 3. y
     * equals the glass height, so the figure starts just above the top edge.
     */
    public void setFigureCurrentToTopCentered()
        {
        // vycentruj a umisti figuru k hornimu okraji
        int x = (this.glass.getWidth() - this.figureCurrent.getWidth()) / 2;
        this.figureCurrent.setX(x);
        // figura zacina nad hornim okrajem sklenice
        this.figureCurrent.setY(glass.getHeight());
        }

    public boolean moveFigureDown(Sydaren app)
        {
        boolean dropped = false;

        // zda figura koliduje
        int collisions = 0;

        // At y 0 the figure rests on the floor; collisions -1 marks this case for the landing
        // test below.
        if (figureCurrent.getY().intValue() != 0)
            {
            // testuj kolizi
            for (int i = 0; i < figureCurrent.getWidth(); i++)
                for (int j = 0; j < figureCurrent.getHeight(); j++)
                    if (figureCurrent.getCells()[i][j].getContent() != null)
                        if (figureCurrent.getY().intValue() + j - 1 < this.glass.getHeight())
                            if (this.glass.getCells()[figureCurrent.getX().intValue() + i][figureCurrent
                                    .getY().intValue()
                                    + j - 1].getContent() != null)
                                {
                                collisions++;
                                }
            if (collisions == 0)
                {
                this.figureCurrent.decY();
                }
            }
        else
            // spodnej okraj
            collisions = -1;

        // konec pohybu figury dolu a vlozeni do sklenice
        if (this.figureCurrent.getY().intValue() == 0 && collisions < 0
                || this.figureCurrent.getY().intValue() != 0 && collisions > 0)
            {
            // pad skoncil
            dropped = true;

            // zjisti zda je konec hry
            this.gameOver = (this.figureCurrent.getY().intValue() + this.figureCurrent.getHeight() - 1 >= this.glass
                    .getHeight());

            // kdyz se konci hra musim "zmrazit cas" juz se s nim nic dalsi nebude
            // delat
            if (this.gameOver)
                {
                this.timeGameStart.freeze();
                this.timeFigureLastDrop.freeze();
                }

            // skonci figura vloz ji
            if (!this.gameOver)
                for (int i = 0; i < this.figureCurrent.getWidth(); i++)
                    for (int j = 0; j < this.figureCurrent.getHeight(); j++)
                        if (this.figureCurrent.getCells()[i][j].getContent() != null)
                            {
                            this.glass.getCells()[figureCurrent.getX().intValue() + i][figureCurrent
                                    .getY().intValue()
                                    + j] = new Cell(this.figureCurrent.getCells()[i][j]);
                            }

            // spawn new object
            if (!this.gameOver)
                {
                // The waiting figure becomes current and a new next figure is drawn.
                this.figureCurrent = this.figureNext;
                setFigureCurrentToTopCentered();
                randomFigureNext(app);
                }
            }

        // pri padu provadej kontrolu
        if (glassCheck(app))
            dropped = false;

        return dropped;
        }

    public void moveFigureLeft(Sydaren app)
        {

        // The edge test comes first so the check one column to the left never reads outside the
        // glass.
        if (this.figureCurrent.getX().intValue() > 0)
            {
            // zda figura koliduje
            int collisions = 0;

            // testuj kolizi
            for (int i = 0; i < this.figureCurrent.getWidth(); i++)
                for (int j = 0; j < this.figureCurrent.getHeight(); j++)
                    if (this.figureCurrent.getCells()[i][j].getContent() != null)
                        if (this.figureCurrent.getY().intValue() + j < this.glass.getHeight())
                            if (this.glass.getCells()[this.figureCurrent.getX().intValue() + i - 1][this.figureCurrent
                                    .getY().intValue()
                                    + j].getContent() != null)
                                {
                                collisions++;
                                }
            if (collisions == 0)
                {
                this.figureCurrent.decX();
                }
            }
        }

    public void moveFigureRight(Sydaren app)
        {

        // Moves only while the right edge of the figure is left of the last column.
        if (this.figureCurrent.getX().intValue() + this.figureCurrent.getWidth() - 1 < this.glass
                .getWidth() - 1)
            {

            // zda figura koliduje
            int collisions = 0;

            // testuj kolizi
            for (int i = 0; i < this.figureCurrent.getWidth(); i++)
                for (int j = 0; j < this.figureCurrent.getHeight(); j++)
                    if (this.figureCurrent.getCells()[i][j].getContent() != null)
                        if (this.figureCurrent.getY().intValue() + j < this.glass.getHeight())
                            if (this.glass.getCells()[this.figureCurrent.getX().intValue() + i + 1][this.figureCurrent
                                    .getY().intValue()
                                    + j].getContent() != null)
                                {
                                collisions++;
                                }
            if (collisions == 0)
                {
                this.figureCurrent.incX();
                }
            }
        }

    /**
     * Does nothing once the game is over. When the scan returns cells, game time stops, view mode
     * switches to 2, and the score and messages from the scan are added.
     */
    public boolean glassCheck(Sydaren app)
        {
        boolean checked = false;

        // nenastavuje figuru kdyz jsou game over
        if (!gameOver)
            {

            // scan sklenice
            this.scanResult = Scan.scan(app, 1);

            for (int x = 0; x < this.scanResult.getWidth(); x++)
                for (int y = 0; y < this.scanResult.getHeight(); y++)
                    if (this.scanResult.getCells()[x][y].getContent() != null)
                        {
                        checked = true;
                        // The break only leaves the inner loop; the outer scan keeps going, which
                        // does not change the result.
                        break;
                        }

            if (checked)
                {
                // zmraz cas hry behem animace
                this.timeGameStart.freeze();
                this.timeFigureLastDrop.freeze();

                // ok nastavi cas zacatku animace
                this.timeAnimationStart = new Time(System.currentTimeMillis());

                app.getEnvironment().setViewMode(View.VIEW_MODE_ANIMATION);

                // add score
                incScore(this.scanResult.getScore());

                // pridej nove zpravy na zacatek
                this.messageMaintenance.add(this.scanResult.getMessageMaintenance());
                }
            }

        return checked;
        }

    /**
     * Rotates first and then checks the new shape; if it sticks out sideways or through the floor,
     * or overlaps the glass, the opposite rotation restores the old one and false is returned.
     */
    public boolean rotateFigureClockwise(Sydaren app)
        {
        // rotuj
        this.figureCurrent.rotateFigureClockwise();

        // zda figura koliduje
        boolean undo = false;

        // testuj kolizi
        if (this.figureCurrent.getX().intValue() < 0 || this.figureCurrent.getY().intValue() < 0
                || this.figureCurrent.getX().intValue() + this.figureCurrent.getWidth() - 1 >= this.glass
                .getWidth())
            undo = true;

        if (!undo)
            {
            // jinak koliduje se sklenkou nebo hranicemi
            int collisions = 0;

            for (int i = 0; i < this.figureCurrent.getWidth(); i++)
                for (int j = 0; j < this.figureCurrent.getHeight(); j++)
                    if (this.figureCurrent.getCells()[i][j].getContent() != null)
                        if (this.figureCurrent.getY().intValue() + j < this.glass.getHeight())
                            if (this.glass.getCells()[this.figureCurrent.getX().intValue() + i][this.figureCurrent
                                    .getY().intValue()
                                    + j].getContent() != null)
                                {
                                collisions++;
                                }

            undo = (!(collisions == 0));
            }

        if (undo)
            {
            // undo rotation
            this.figureCurrent.rotateFigureAnticlockwise();

            // false se nerotovalo
            return false;
            }

        // true se otacelo
        return true;
        }

    /**
     * Same as rotateFigureClockwise, with the directions swapped.
     */
    public boolean rotateFigureAnticlockwise(Sydaren app)
        {

        // rotuj
        this.figureCurrent.rotateFigureAnticlockwise();

        // zda figura koliduje
        boolean undo = false;

        // testuj kolizi
        if (this.figureCurrent.getX().intValue() < 0 || this.figureCurrent.getY().intValue() < 0
                || this.figureCurrent.getX().intValue() + this.figureCurrent.getWidth() - 1 >= this.glass
                .getWidth())
            undo = true;

        if (!undo)
            {
            // jinak koliduje se sklenkou nebo hranicemi
            int collisions = 0;

            for (int i = 0; i < this.figureCurrent.getWidth(); i++)
                for (int j = 0; j < this.figureCurrent.getHeight(); j++)
                    if (this.figureCurrent.getCells()[i][j].getContent() != null)
                        if (this.figureCurrent.getY().intValue() + j < this.glass.getHeight())
                            if (this.glass.getCells()[this.figureCurrent.getX().intValue() + i][this.figureCurrent
                                    .getY().intValue()
                                    + j].getContent() != null)
                                {
                                collisions++;
                                }

            undo = (!(collisions == 0));
            }

        if (undo)
            {
            // undo rotation
            this.figureCurrent.rotateFigureClockwise();

            // false se nerotovalo
            return false;
            }

        // true se otacelo
        return true;
        }

    /**
     * Stav sklenice.
     */
    public Glass getGlass()
        {
        return glass;
        }

    /**
     * Stav sklenice.
     * 
     * @param glass
     */
    public void setGlass(Glass glass)
        {
        this.glass = glass;
        }

    /**
     * Cas zacatku hry.
     */
    public Time getTimeGameStart()
        {
        return timeGameStart;
        }

    /**
     * Cas zacatku hry.
     * 
     * @param timeGameStart
     */
    public void setTimeGameStart(Time timeGameStart)
        {
        this.timeGameStart = timeGameStart;
        }

    /**
     * Momentalni score.
     */
    public long getScore()
        {
        return score;
        }

    /**
     * Momentalni score.
     * 
     * @param score
     */
    public void setScore(long score)
        {
        this.score = score;
        }

    /**
     * Momentalni score.
     */
    public void incScore()
        {
        incScore(1);
        }

    /**
     * Momentalni score.
     */
    public void incScore(long value)
        {
        this.score += value;
        }

    /**
     * Momentalni score.
     */
    public void decScore()
        {
        decScore(1);
        }

    /**
     * Momentalni score.
     */
    public void decScore(long value)
        {
        this.score -= value;
        }

    /**
     * Nasledujici figura.
     */
    public Figure getFigureNext()
        {
        return figureNext;
        }

    /**
     * Nasledujici figura.
     * 
     * @param figureNext
     */
    public void setFigureNext(Figure figureNext)
        {
        this.figureNext = figureNext;
        }

    /**
     * Momentalni figura.
     */
    public Figure getFigureCurrent()
        {
        return figureCurrent;
        }

    /**
     * Momentalni figura.
     * 
     * @param figureCurrent
     */
    public void setFigureCurrent(Figure figureCurrent)
        {
        this.figureCurrent = figureCurrent;
        }

    /**
     * Posledni cas kdy figury spadla o krok nizse.
     */
    public Time getTimeFigureLastDrop()
        {
        return timeFigureLastDrop;
        }

    /**
     * Posledni cas kdy figury spadla o krok nizse.
     * 
     * @param timeFigureLastDrop
     */
    public void setTimeFigureLastDrop(Time timeFigureLastDrop)
        {
        this.timeFigureLastDrop = timeFigureLastDrop;
        }

    /**
     * Rychlost padu figury.
     */
    public long getSpeed()
        {
        return speed;
        }

    /**
     * Rychlost padu figury.
     * 
     * @param speed
     */
    public void setSpeed(long speed)
        {
        this.speed = speed;
        }

    /**
     * Zda je hra ukoncena.
     */
    public boolean isGameOver()
        {
        return gameOver;
        }

    /**
     * Zda je hra ukoncena.
     * 
     * @param gameOver
     */
    public void setGameOver(boolean gameOver)
        {
        this.gameOver = gameOver;
        }

    /**
     * Scenar.
     */
    public Scenario getScenario()
        {
        return scenario;
        }

    /**
     * Scenar.
     * 
     * @param scenario
     */
    public void setScenario(Scenario scenario)
        {
        this.scenario = scenario;
        }

    /**
     * Cas kdy zacala animace.
     */
    public Time getTimeAnimationStart()
        {
        return timeAnimationStart;
        }

    /**
     * Cas kdy zacala animace.
     * 
     * @param timeAnimationStart
     */
    public void setTimeAnimationStart(Time timeAnimationStart)
        {
        this.timeAnimationStart = timeAnimationStart;
        }

    /**
     * Vysledky scanu.
     */
    public ScanResult getScanResult()
        {
        return scanResult;
        }

    /**
     * Vysledky scanu.
     * 
     * @param scanResult
     */
    public void setScanResult(ScanResult scanResult)
        {
        this.scanResult = scanResult;
        }

    /**
     * Sprava zprav.
     */
    public MessageMaintenance getMessageMaintenance()
        {
        return messageMaintenance;
        }

    /**
     * Sprava zprav.
     * 
     * @param messageMaintenance
     */
    public void setMessageMaintenance(MessageMaintenance messageMaintenance)
        {
        this.messageMaintenance = messageMaintenance;
        }

    } // konec tridy Player
