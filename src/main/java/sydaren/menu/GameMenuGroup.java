/*
 * Groups an ordered list of menu items under an id, with two optional messages and a free-form
 * property map. Messages are stored as raw vectors and become text only on request, through
 * Language.decodeMessage with the application's current language, so the same group renders in
 * whichever language is active at call time. Items keep insertion order, and the package-private
 * constructor means groups are created only from within sydaren.menu.
 */
package sydaren.menu;

import sydaren.system.Sydaren;
import sydaren.system.Language;

import java.util.HashMap;
import java.util.Vector;

public class GameMenuGroup {
	private Vector<GameMenuItem> items;
	private String id;
	private Vector<Object> message1;
	private Vector<Object> message2;

	public Vector<GameMenuItem> getItems() {
		return items;
	}

	private HashMap<String, Object> properties = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDecodedMessage1(Sydaren app) {
		return Language.decodeMessage(message1, app.getCurrentLanguage());
	}

	public Vector<Object> getMessage1() {
		return message1;
	}

	public void setMessage1(Vector<Object> message1) {
		this.message1 = message1;
	}

	public String getDecodedMessage2(Sydaren app) {
		return Language.decodeMessage(message2, app.getCurrentLanguage());
	}

	public Vector<Object> getMessage2() {
		return message2;
	}

	public void setMessage2(Vector<Object> message2) {
		this.message2 = message2;
	}

	public void dropMessage2() {
		this.message2 = null;
	}

	GameMenuGroup(String id) {
		this.id = id;
		this.items = new Vector<GameMenuItem>();
	}

	public void addMenuItem(GameMenuItem item) {
		this.items.add(item);
	}

	public HashMap<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(HashMap<String, Object> properties) {
		this.properties = properties;
	}

}
