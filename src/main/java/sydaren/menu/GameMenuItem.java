/*
 * Describes one menu entry. Its label is kept either as a message vector decoded per language or
 * as a plain title. It also holds a second title edited a character at a time, a colour, a type
 * and a clamped index into a list of values. The enter, escape and value-changed callbacks have
 * empty bodies and getValueText returns null, so the item reacts to nothing unless these are
 * overridden.
 */
package sydaren.menu;

import sydaren.system.Sydaren;
import sydaren.system.Language;

import java.awt.Color;
import java.util.Vector;

public class GameMenuItem implements GameMenuActionEnter, GameMenuActionEscape, GameMenuActionValueChanged {
	private Integer itemID;
	private Vector<Object> message = null;
	public static final int ITEM_TYPE_NORMAL = 0;
	public static final int ITEM_TYPE_TITLE_EDITABLE = 1;

	@Override
	public void actionEnter(Sydaren app) {
	}

	@Override
	public void actionEscape(Sydaren app) {
	}

	@Override
	public void actionValueChanged(Sydaren app) {
	}

	@Override
	public String getValueText(Sydaren app, int valueIndex) {
		return null;
	}

	private String title1 = null;
	private String title2 = null;
	private int type = ITEM_TYPE_NORMAL;
	private Integer activeValueIndex = null;
	private Color color = null;
	private Integer valuesCount = null;

	GameMenuItem(int itemID, Vector<Object> message) {
		this.itemID = itemID;
		this.message = message;
	}

	GameMenuItem(int itemID, String title) {
		this.itemID = itemID;
		this.title1 = title;
	}

	/**
	 * The index is unboxed into an int, so it must be set first.
	 */
	public String getActiveValueText(Sydaren app) {
		return getValueText(app, this.activeValueIndex);
	}

	/**
	 * Starts at 0 when unset, else steps forward and clamps: with 3 values, index 2 becomes 3,
	 * then goes back to 2.
	 */
	public boolean incActiveValueId() {
		Integer old = this.activeValueIndex;

		if (this.activeValueIndex == null) {
			this.activeValueIndex = 0;
		} else {
			this.activeValueIndex++;
			if (this.activeValueIndex > this.valuesCount - 1)
				this.activeValueIndex = this.valuesCount - 1;
		}

		return (old != this.activeValueIndex);
	}

	/**
	 * When unset it jumps to the last value (3 values gives 2); otherwise index 0 steps to -1 and
	 * is clamped back to 0.
	 */
	public boolean decActiveValueId() {
		Integer old = this.activeValueIndex;

		if (this.activeValueIndex == null) {
			this.activeValueIndex = this.valuesCount - 1;
		} else {
			this.activeValueIndex--;
			if (this.activeValueIndex < 0)
				this.activeValueIndex = 0;
		}

		return (old != this.activeValueIndex);
	}

	public String getDecodedMessage(Sydaren app) {
		return Language.decodeMessage(this.message, app.getCurrentLanguage());
	}

	public Vector<Object> getMessage() {
		return message;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void addCharToTitle2(char c) {
		this.title2 += c;
	}

	/**
	 * An empty title is left as is; title2 must not be null.
	 */
	public void delCharFromTitle2() {
		if (this.title2.length() > 0)
			this.title2 = this.title2.substring(0, this.title2.length() - 1);
	}

	public Integer getActiveValueIndex() {
		return activeValueIndex;
	}

	public void setActiveValueIndex(Integer activeValueIndex) {
		this.activeValueIndex = activeValueIndex;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Integer getValuesCount() {
		return valuesCount;
	}

	public void setValuesCount(Integer valuesCount) {
		this.valuesCount = valuesCount;
	}

}
