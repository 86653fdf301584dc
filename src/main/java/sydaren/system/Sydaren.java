/*
 * Main window that owns the resources, menu, environment and sound engine, and turns AWT key and
 * mouse events into state held by Environment for the rest of the game to read. The constructor
 * initializes those parts in dependency order, builds and shows a fixed-size centered frame and
 * starts the animation panel's thread. toggleViewMode switches between the menu and the game or
 * line-clear animation, freezing player 1's timers while the menu is shown. Most other methods
 * forward to Environment, and playSound reaches the engine only when sound is enabled.
 */
package sydaren.system;

import sydaren.gui.JAnimationPanel;
import sydaren.menu.GameMenu;
import sydaren.model.Player;
import sydaren.model.Profile;
import sydaren.model.Scenario;
import sydaren.sound.SoundEngine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Sydaren extends JFrame implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {
	private JAnimationPanel panelAnimation;
	private GameMenu gameMenu = new GameMenu();
	private Resources resources = new Resources();
	private Environment environment = new Environment();
	/**
	 * Created in the constructor only after resources.init, because the engine needs the loaded
	 * sound map.
	 */
	private SoundEngine soundEngine = null;
	/**
	 * Stays null until the end of the constructor; getFps formats through it.
	 */
	private NumberFormat numberFormat;




	public JAnimationPanel getPanelAnimation() {
		return panelAnimation;
	}

	public void setPanelAnimation(JAnimationPanel panelAnimation) {
		this.panelAnimation = panelAnimation;
	}

	public GameMenu getGameMenu() {
		return gameMenu;
	}

	public void setGameMenu(GameMenu gameMenu) {
		this.gameMenu = gameMenu;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}




	public static void main(String[] args) {
		new Sydaren();
	}




	/**
	 * resources.init must come before the sound engine is built from its sounds, and
	 * environment.init before refreshSize, which reads the window size from the environment.
	 */
	public Sydaren() {
		resources.init();
		soundEngine = new SoundEngine(resources.getSounds());
		environment.init(this);
		gameMenu.init(this);

		panelAnimation = new JAnimationPanel();
		setTitle("Sydaren v1.0");
		setBackground(Color.black);
		setContentPane(panelAnimation);
		setResizable(false);
		refreshSize();
		addMouseListeners();
		addKeyListener(this);
		panelAnimation.setSydaren(this);
		panelAnimation.setBackground(Color.black);
		panelAnimation.threadStart();
		// Closing the window does not end the program; the listener below opens the menu's Exit
		// group instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Skipped when the Exit group is already showing. The menu is rewritten while
				// holding the lock of the panel thread object, so any code synchronizing on that
				// object sees all five changes together; history is recorded before the group
				// changes.
				if (!gameMenu.getActiveGroupId().equals("Exit")) {
					synchronized (panelAnimation.getThread()) {
						gameMenu.setHistoryFromCurrent();
						gameMenu.updateExit(Sydaren.this);
						gameMenu.setFrozen(false);
						gameMenu.setCameraItemId(0);
						gameMenu.setActiveItemId(1);
						gameMenu.setActiveGroupId("Exit");
					}
				}
				// A close request during play or animation also switches to the menu, pausing the
				// timers, so the Exit group is visible.
				if (environment.getViewMode() != View.VIEW_MODE_MENU)
					toggleViewMode();
			}
		});
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(1);
		setVisible(true);
	}




	public void addMouseListeners() {
		panelAnimation.addMouseListener(this);
		panelAnimation.addMouseMotionListener(this);
		panelAnimation.addMouseWheelListener(this);
	}


	public void removeMouseListeners() {
		panelAnimation.removeMouseListener(this);
		panelAnimation.removeMouseMotionListener(this);
		panelAnimation.removeMouseWheelListener(this);
	}


	/**
	 * Minimum, maximum and preferred sizes are all set to the environment's size so pack yields
	 * exactly that panel size; centering must follow pack, since it reads the packed frame size.
	 */
	public void refreshSize() {
		Dimension size = new Dimension(environment.getWidth(), environment.getHeight());
		if (panelAnimation != null) {
			panelAnimation.setMaximumSize(size);
			panelAnimation.setMinimumSize(size);
			panelAnimation.setPreferredSize(size);
		}
		pack();
		setCentered();
	}


	public void setCentered() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		// E.g. a 1920x1080 screen and an 800x600 frame give the location (560, 240).
		int x = (screenSize.width - frameSize.width) / 2;
		int y = (screenSize.height - frameSize.height) / 2;
		setLocation(x, y);
	}




	/**
	 * The key code indexes the key array directly, so the array must cover every code the window
	 * can deliver; release clears all of the key's flags.
	 */
	public void keyReleased(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		environment.getKeys()[keyCode].dropAll();
	}

	/**
	 * Typed characters pile up in the environment's key string until the menu's text input
	 * consumes and clears it.
	 */
	public void keyTyped(KeyEvent keyEvent) {
		environment.addCharToKeyString(keyEvent.getKeyChar());
	}

	/**
	 * WmKeydown is set on every press event, including auto-repeat; firstPress and pressed are set
	 * only when the key was not already held, so a held key yields one first press until its
	 * release clears the flags.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		Key[] keys = environment.getKeys();
		keys[keyCode].setWmKeydown(true);
		if (!keys[keyCode].isPressed()) {
			keys[keyCode].setFirstPress(true);
			keys[keyCode].setPressed(true);
		}
	}

	public void mouseClicked(MouseEvent e) {

	}

	/**
	 * A button without an entry yet gets a fresh MouseButton. The release point is cleared so a
	 * new press is not paired with the previous click's release.
	 */
	public void mousePressed(MouseEvent e) {
		int code = e.getButton();
		MouseButton button = environment.getMouseButton(code);
		if (button == null) button = new MouseButton();
		button.setPointPressed(e.getPoint());
		button.setPointReleased(null);
		if (!button.isPressed()) {
			button.setFirstPress(true);
			button.setPressed(true);
		}
		environment.setMouseButton(code, button);
		environment.mousePointEqualize();
		environment.setMousePointLast(e.getPoint());
	}

	public void mouseReleased(MouseEvent e) {
		int code = e.getButton();
		MouseButton button = environment.getMouseButton(code);
		if (button == null) button = new MouseButton();
		button.drop();
		button.setPointReleased(e.getPoint());
		environment.setMouseButton(code, button);
		environment.mousePointEqualize();
		environment.setMousePointLast(e.getPoint());
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {
		environment.mousePointEqualize();
		environment.setMousePointLast(e.getPoint());
	}

	public void mouseMoved(MouseEvent e) {
		environment.mousePointEqualize();
		environment.setMousePointLast(e.getPoint());
	}

	/**
	 * Only the rotation of the latest wheel event is kept; negative values mean the wheel turned
	 * away from the user.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		environment.setMouseWheel(e.getWheelRotation());
	}

	/**
	 * At most one fraction digit is shown, e.g. 59.94 frames per second becomes 59.9 with the
	 * locale's decimal separator.
	 */
	public String getFps() {
		return numberFormat.format(panelAnimation.getFps());
	}

	public Key[] getKeys() {
		return environment.getKeys();
	}

	public Scenario getScenario(String name) {
		return environment.getScenario(name);
	}

	public Player initPlayer(Sydaren sydaren, int id, String scenarioName) {
		return environment.playerInit(sydaren, id, scenarioName);
	}

	public Player getPlayer(int id) {
		return environment.getPlayers().get(id);
	}


	/**
	 * Leaving the menu resumes the line-clear animation when its start time is set, otherwise the
	 * game; game timers are only touched while the game is not over. The opposite branch mirrors
	 * this with freeze calls, always for player 1.
	 */
	public void toggleViewMode() {
		if (environment.getViewMode() == View.VIEW_MODE_MENU) {
			Player player = environment.getPlayers().get(1);
			player.getMessageMaintenance().allTimeDefreeze();
			// A null animation start time means a normal game rather than the line-clear animation.
			if (player.getTimeAnimationStart() == null) {
				if (!player.isGameOver()) {
					player.getTimeGameStart().defreeze();
					player.getTimeFigureLastDrop().defreeze();
				}
				environment.setViewMode(View.VIEW_MODE_GAME);
			}
			else {
				player.getTimeAnimationStart().defreeze();
				environment.setViewMode(View.VIEW_MODE_ANIMATION);
			}
		}
		else if (environment.getViewMode() == View.VIEW_MODE_GAME ||
				 environment.getViewMode() == View.VIEW_MODE_ANIMATION) {
			Player player = environment.getPlayers().get(1);
			player.getMessageMaintenance().allTimeFreeze();
			if (player.getTimeAnimationStart() == null) {
				if (!player.isGameOver()) {
					player.getTimeGameStart().freeze();
					player.getTimeFigureLastDrop().freeze();
				}
			}
			else
				player.getTimeAnimationStart().freeze();
			environment.setViewMode(View.VIEW_MODE_MENU);
		}
	}


	/**
	 * Plays at a gain value of 1.0; nothing is played while the sound setting is off.
	 */
	public void playSound(String name) {
		if (environment.isSound()) {
			soundEngine.playSound(name, 1.0f);
		}
	}


	public void playSound(String name, float volume) {
		if (environment.isSound()) {
			soundEngine.playSound(name, volume);
		}
	}


	public Profile getCurrentProfile() {
		return environment.getCurrentProfile();
	}


	public void setCurrentProfile(Profile currentProfile) {
		this.environment.setCurrentProfile(currentProfile);
	}


	public HashMap<String, Profile> getProfiles() {
		return environment.getProfiles();
	}


	public Profile getProfile(String profileTitle) {
		return environment.getProfile(profileTitle);
	}


	public Settings.Environment getSettings() {
		return environment.getSettings();
	}


	public Language getCurrentLanguage() {
		return environment.getCurrentLanguage();
	}


	public String getCurrentLanguageName() {
		return environment.getCurrentLanguageName();
	}


	public void setCurrentLanguageName(String currentLanguageName) {
		this.environment.setCurrentLanguageName(currentLanguageName);
	}


	public HashMap<String, Language> getLanguages() {
		return environment.getLanguages();
	}
}
