/*
 * Keeps the game's user-facing text as a map from MsgID to string. Language(int) fills the map
 * from a built-in English or Russian table. The Properties constructor reads each text from the
 * properties and takes any missing one from a freshly built English table. Callers read a text
 * with getMessage. encodeMessage stores a message as a Vector that mixes MsgID constants and
 * literal strings, and decodeMessage later turns that Vector into one string using whichever
 * Language instance it is given.
 */
package sydaren.system;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class Language {
	
	/**
	 * These are the only ids Language(int) recognises. Any other value matches no case, so the map
	 * stays empty and getMessage returns null for every MsgID.
	 */
	public static final int LANGUAGE_ENGLISH = 0;
	public static final int LANGUAGE_RUSSIAN = 1;

	/**
	 * Each constant is a key in messages. The Properties constructor reads its text from the
	 * property named after the constant without the "ID_" prefix. A new constant needs an entry in
	 * both tables of Language(int) and a line in the Properties constructor. Otherwise getMessage
	 * returns null for it, or the property file cannot supply it.
	 */
	public static enum MsgID {
		ID_PROFILE_MANAGER,
		ID_CREATE_SELECT_PROFILE,
		ID_DELETE_PROFILE,
		ID_CREATE_NEW_PROFILE,
		ID_PLEASE_SELECT_THE_PROFILE,
		ID_BACK,
		ID_PLEASE_SELECT_THE_PROFILE_TO_DELETE,
		ID_NEW_GAME,
		ID_PLEASE_SELECT_THE_GAME_MODE,
		ID_CLASSICAL_TETRIS,
		ID_COLORED_TETRIS,
		ID_GLOBAL_OPTIONS,
		ID_RESOLUTION,
		ID_ANTIALIASING,
		ID_SOUND,
		ID_ON,
		ID_OFF,
		ID_ANIMATION_SHOW_TIME,
		ID_ANIMATION_REMOVE_TIME,
		ID_ANIMATION_DROP_TIME,
		ID_MS,
		ID_PROFILE_OPTIONS,
		ID_ROTATE_FIGURE,
		ID_ANTICLOCKWISE,
		ID_CLOCKWISE,
		ID_HIGH_SCORES,
		ID_EXIT,
		ID_DO_YOU_REALLY_WANT_TO_QUIT,
		ID_YES,
		ID_NO,
		ID_DO_YOU_WANT_TO_START_NEW_GAME,
		ID_OLD_GAME_WILL_BE_LOSE,
		ID_CURRENT_GAME_WILL_BE_LOSE,
		ID_TETRA,
		ID_PENTA,
		ID_HEXA,
		ID_SCORE,
		ID_TIME,
		ID_GAME_OVER,
		ID_PROFILE_IS_NOT_SELECTED,
		ID_OPTIONS_IS_NOT_AVAILABLE,
		ID_PLEASE_ENTER_YOUR_NAME,
		ID_PROFILE_WITH_THIS_NAME_ALREADY_EXIST,
		ID_YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE,
		ID_YOU_SURE_YOU_WANT_TO_DELETE_PROFILE,
		ID_NAME_MUST_BE_NOT_EMPTY,
		ID_LANGUAGE,
		ID_PLEASE_SELECT_THE_LANGUAGE,
		ID_NUMBER_OF_LINES,
		ID_HORIZONTAL_BLOCK,
		ID_VERTICAL_BLOCK,
		ID_DIAGONAL_BLOCK,
		ID_CELLS
	}
	
	/**
	 * Filled only by the constructors and putMessage. Built from either constructor with a
	 * recognised table, it holds one entry per MsgID, 53 in all. It is package-private and
	 * mutable, so code in the same package can change entries after construction.
	 */
	HashMap<MsgID, String> messages = new HashMap<>();
	
	// Loads messages from properties, falling back to English for missing keys
	public Language(Properties props, String langName) {
		// Builds a complete English instance to serve as the fallback for any key the properties
		// lack. A new one is built on every call of this constructor.
		Language englishLanguage = new Language(LANGUAGE_ENGLISH);
		// ID_LANGUAGE never falls back to the English table and is always built from langName. For
		// example, with LANGUAGE=Deutsch and langName German it becomes "Deutsch (Language -
		// German)". With no LANGUAGE property it becomes "Language - German".
		messages.put(MsgID.ID_LANGUAGE, props.getProperty("LANGUAGE") == null ? "Language - " + langName : props.getProperty("LANGUAGE") + " (Language - " + langName + ")");
		// When the property exists, the English hint is appended on a second line, the same layout
		// as the built-in Russian entry. When it is missing, the plain English "Please select the
		// language" is used.
		messages.put(MsgID.ID_PLEASE_SELECT_THE_LANGUAGE, props.getProperty("PLEASE_SELECT_THE_LANGUAGE") == null ? englishLanguage.getMessage(MsgID.ID_PLEASE_SELECT_THE_LANGUAGE) : props.getProperty("PLEASE_SELECT_THE_LANGUAGE") + "\n(Please select the language)");
		// The remaining 51 ids go through putMessage, so each missing property is replaced by the
		// English text for the same id. This keeps one entry per MsgID.
		putMessage(englishLanguage, props, MsgID.ID_PROFILE_MANAGER, "PROFILE_MANAGER");
		putMessage(englishLanguage, props, MsgID.ID_CREATE_SELECT_PROFILE, "CREATE_SELECT_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_DELETE_PROFILE, "DELETE_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_CREATE_NEW_PROFILE, "CREATE_NEW_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_PLEASE_SELECT_THE_PROFILE, "PLEASE_SELECT_THE_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_BACK, "BACK");
		putMessage(englishLanguage, props, MsgID.ID_PLEASE_SELECT_THE_PROFILE_TO_DELETE, "PLEASE_SELECT_THE_PROFILE_TO_DELETE");
		putMessage(englishLanguage, props, MsgID.ID_NEW_GAME, "NEW_GAME");
		putMessage(englishLanguage, props, MsgID.ID_PLEASE_SELECT_THE_GAME_MODE, "PLEASE_SELECT_THE_GAME_MODE");
		putMessage(englishLanguage, props, MsgID.ID_CLASSICAL_TETRIS, "CLASSICAL_TETRIS");
		putMessage(englishLanguage, props, MsgID.ID_COLORED_TETRIS, "COLORED_TETRIS");
		putMessage(englishLanguage, props, MsgID.ID_GLOBAL_OPTIONS, "GLOBAL_OPTIONS");
		putMessage(englishLanguage, props, MsgID.ID_RESOLUTION, "RESOLUTION");
		putMessage(englishLanguage, props, MsgID.ID_ANTIALIASING, "ANTIALIASING");
		putMessage(englishLanguage, props, MsgID.ID_SOUND, "SOUND");
		putMessage(englishLanguage, props, MsgID.ID_ON, "ON");
		putMessage(englishLanguage, props, MsgID.ID_OFF, "OFF");
		putMessage(englishLanguage, props, MsgID.ID_ANIMATION_SHOW_TIME, "ANIMATION_SHOW_TIME");
		putMessage(englishLanguage, props, MsgID.ID_ANIMATION_REMOVE_TIME, "ANIMATION_REMOVE_TIME");
		putMessage(englishLanguage, props, MsgID.ID_ANIMATION_DROP_TIME, "ANIMATION_DROP_TIME");
		putMessage(englishLanguage, props, MsgID.ID_MS, "MS");
		putMessage(englishLanguage, props, MsgID.ID_PROFILE_OPTIONS, "PROFILE_OPTIONS");
		putMessage(englishLanguage, props, MsgID.ID_ROTATE_FIGURE, "ROTATE_FIGURE");
		putMessage(englishLanguage, props, MsgID.ID_ANTICLOCKWISE, "ANTICLOCKWISE");
		putMessage(englishLanguage, props, MsgID.ID_CLOCKWISE, "CLOCKWISE");
		putMessage(englishLanguage, props, MsgID.ID_HIGH_SCORES, "HIGH_SCORES");
		putMessage(englishLanguage, props, MsgID.ID_EXIT, "EXIT");
		putMessage(englishLanguage, props, MsgID.ID_DO_YOU_REALLY_WANT_TO_QUIT, "DO_YOU_REALLY_WANT_TO_QUIT");
		putMessage(englishLanguage, props, MsgID.ID_YES, "YES");
		putMessage(englishLanguage, props, MsgID.ID_NO, "NO");
		putMessage(englishLanguage, props, MsgID.ID_DO_YOU_WANT_TO_START_NEW_GAME, "DO_YOU_WANT_TO_START_NEW_GAME");
		putMessage(englishLanguage, props, MsgID.ID_OLD_GAME_WILL_BE_LOSE, "OLD_GAME_WILL_BE_LOSE");
		putMessage(englishLanguage, props, MsgID.ID_CURRENT_GAME_WILL_BE_LOSE, "CURRENT_GAME_WILL_BE_LOSE");
		putMessage(englishLanguage, props, MsgID.ID_TETRA, "TETRA");
		putMessage(englishLanguage, props, MsgID.ID_PENTA, "PENTA");
		putMessage(englishLanguage, props, MsgID.ID_HEXA, "HEXA");
		putMessage(englishLanguage, props, MsgID.ID_SCORE, "SCORE");
		putMessage(englishLanguage, props, MsgID.ID_TIME, "TIME");
		putMessage(englishLanguage, props, MsgID.ID_GAME_OVER, "GAME_OVER");
		putMessage(englishLanguage, props, MsgID.ID_PROFILE_IS_NOT_SELECTED, "PROFILE_IS_NOT_SELECTED");
		putMessage(englishLanguage, props, MsgID.ID_OPTIONS_IS_NOT_AVAILABLE, "OPTIONS_IS_NOT_AVAILABLE");
		putMessage(englishLanguage, props, MsgID.ID_PLEASE_ENTER_YOUR_NAME, "PLEASE_ENTER_YOUR_NAME");
		putMessage(englishLanguage, props, MsgID.ID_PROFILE_WITH_THIS_NAME_ALREADY_EXIST, "PROFILE_WITH_THIS_NAME_ALREADY_EXIST");
		putMessage(englishLanguage, props, MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE, "YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_PROFILE, "YOU_SURE_YOU_WANT_TO_DELETE_PROFILE");
		putMessage(englishLanguage, props, MsgID.ID_NAME_MUST_BE_NOT_EMPTY, "NAME_MUST_BE_NOT_EMPTY");
		putMessage(englishLanguage, props, MsgID.ID_NUMBER_OF_LINES, "NUMBER_OF_LINES");
		putMessage(englishLanguage, props, MsgID.ID_HORIZONTAL_BLOCK, "HORIZONTAL_BLOCK");
		putMessage(englishLanguage, props, MsgID.ID_VERTICAL_BLOCK, "VERTICAL_BLOCK");
		putMessage(englishLanguage, props, MsgID.ID_DIAGONAL_BLOCK, "DIAGONAL_BLOCK");
		putMessage(englishLanguage, props, MsgID.ID_CELLS, "CELLS");
	}
	
	/**
	 * Fills messages from a hard-coded table chosen by id. Each case puts all 53 MsgID entries,
	 * and both cases use the same keys, so a lookup succeeds in either language.
	 */
	public Language(int id) {
		switch(id) {
		case LANGUAGE_ENGLISH:
			messages.put(MsgID.ID_PROFILE_MANAGER, "Profile manager");
			messages.put(MsgID.ID_CREATE_SELECT_PROFILE, "Create/Select profile");
			messages.put(MsgID.ID_DELETE_PROFILE, "Delete profile");
			messages.put(MsgID.ID_CREATE_NEW_PROFILE, "Create new profile");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_PROFILE, "Please select the profile");
			messages.put(MsgID.ID_BACK, "Back");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_PROFILE_TO_DELETE, "Please select the profile to delete");
			messages.put(MsgID.ID_NEW_GAME, "New game");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_GAME_MODE, "Please select the game mode");
			messages.put(MsgID.ID_CLASSICAL_TETRIS, "Classical tetris");
			messages.put(MsgID.ID_COLORED_TETRIS, "Colored tetris");
			messages.put(MsgID.ID_GLOBAL_OPTIONS, "Global options");
			messages.put(MsgID.ID_RESOLUTION, "Resolution");
			messages.put(MsgID.ID_ANTIALIASING, "Antialiasing");
			messages.put(MsgID.ID_SOUND, "Sound");
			messages.put(MsgID.ID_ON, "On");
			messages.put(MsgID.ID_OFF, "Off");
			messages.put(MsgID.ID_ANIMATION_SHOW_TIME, "Animation: Show Time");
			messages.put(MsgID.ID_ANIMATION_REMOVE_TIME, "Animation: Remove Time");
			messages.put(MsgID.ID_ANIMATION_DROP_TIME, "Animation: Drop Time");
			messages.put(MsgID.ID_MS, "ms");
			messages.put(MsgID.ID_PROFILE_OPTIONS, "Profile options");
			messages.put(MsgID.ID_ROTATE_FIGURE, "Rotate figure");
			messages.put(MsgID.ID_ANTICLOCKWISE, "Anticlockwise");
			messages.put(MsgID.ID_CLOCKWISE, "Clockwise");
			messages.put(MsgID.ID_HIGH_SCORES, "High scores");
			messages.put(MsgID.ID_EXIT, "Exit");
			messages.put(MsgID.ID_DO_YOU_REALLY_WANT_TO_QUIT, "Do you really want to quit");
			messages.put(MsgID.ID_YES, "Yes");
			messages.put(MsgID.ID_NO, "No");
			messages.put(MsgID.ID_DO_YOU_WANT_TO_START_NEW_GAME, "Do you want to start new game");
			messages.put(MsgID.ID_OLD_GAME_WILL_BE_LOSE, "Old game will be lose");
			messages.put(MsgID.ID_CURRENT_GAME_WILL_BE_LOSE, "Current game will be lose");
			messages.put(MsgID.ID_TETRA, "Tetra");
			messages.put(MsgID.ID_PENTA, "Penta");
			messages.put(MsgID.ID_HEXA, "Hexa");
			messages.put(MsgID.ID_SCORE, "Score");
			messages.put(MsgID.ID_TIME, "Time");
			messages.put(MsgID.ID_GAME_OVER, "Game over");
			messages.put(MsgID.ID_PROFILE_IS_NOT_SELECTED, "Profile is not selected");
			messages.put(MsgID.ID_OPTIONS_IS_NOT_AVAILABLE, "Options is not available");
			messages.put(MsgID.ID_PLEASE_ENTER_YOUR_NAME, "Please enter your name");
			messages.put(MsgID.ID_PROFILE_WITH_THIS_NAME_ALREADY_EXIST, "Profile with this name already exist");
			messages.put(MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE, "You sure you want to delete current profile");
			messages.put(MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_PROFILE, "You sure you want to delete profile");
			messages.put(MsgID.ID_NAME_MUST_BE_NOT_EMPTY, "Name must be not empty");
			// The English instance built by the Properties constructor supplies only the fallback
			// for ID_PLEASE_SELECT_THE_LANGUAGE. This ID_LANGUAGE entry is used only when the
			// English table is shown directly.
			messages.put(MsgID.ID_LANGUAGE, "Language - English");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_LANGUAGE, "Please select the language");
			messages.put(MsgID.ID_NUMBER_OF_LINES, "Number of lines");
			messages.put(MsgID.ID_HORIZONTAL_BLOCK, "Horizontal block");
			messages.put(MsgID.ID_VERTICAL_BLOCK, "Vertical block");
			messages.put(MsgID.ID_DIAGONAL_BLOCK, "Diagonal block");
			messages.put(MsgID.ID_CELLS, "Cells");
			break;
		// Each entry mirrors the English case under the same MsgID. A text added to one case
		// without the other makes getMessage return null in the other language.
		case LANGUAGE_RUSSIAN:
			messages.put(MsgID.ID_PROFILE_MANAGER, "Менеджер профилей");
			messages.put(MsgID.ID_CREATE_SELECT_PROFILE, "Создать/Выбрать профиль");
			messages.put(MsgID.ID_DELETE_PROFILE, "Удалить профиль");
			messages.put(MsgID.ID_CREATE_NEW_PROFILE, "Создать новый профиль");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_PROFILE, "Пожалуйста, выберите профиль");
			messages.put(MsgID.ID_BACK, "Назад");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_PROFILE_TO_DELETE, "Пожалуйста, выберите профиль для удаления");
			messages.put(MsgID.ID_NEW_GAME, "Новая игра");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_GAME_MODE, "Пожалуйста, выберите режим игры");
			messages.put(MsgID.ID_CLASSICAL_TETRIS, "Классический тетрис");
			messages.put(MsgID.ID_COLORED_TETRIS, "Цветной тетрис");
			messages.put(MsgID.ID_GLOBAL_OPTIONS, "Глобальные опции");
			messages.put(MsgID.ID_RESOLUTION, "Разрешение");
			messages.put(MsgID.ID_ANTIALIASING, "Сглаживание");
			messages.put(MsgID.ID_SOUND, "Звук");
			messages.put(MsgID.ID_ON, "Вкл.");
			messages.put(MsgID.ID_OFF, "Выкл.");
			messages.put(MsgID.ID_ANIMATION_SHOW_TIME, "Анимация: Время показа");
			messages.put(MsgID.ID_ANIMATION_REMOVE_TIME, "Анимация: Время удаления");
			messages.put(MsgID.ID_ANIMATION_DROP_TIME, "Анимация: Время падения");
			messages.put(MsgID.ID_MS, "мс");
			messages.put(MsgID.ID_PROFILE_OPTIONS, "Опции профиля");
			messages.put(MsgID.ID_ROTATE_FIGURE, "Вращение фигуры");
			messages.put(MsgID.ID_ANTICLOCKWISE, "Против час. стр.");
			messages.put(MsgID.ID_CLOCKWISE, "По час. стр.");
			messages.put(MsgID.ID_HIGH_SCORES, "Лучшие результаты");
			messages.put(MsgID.ID_EXIT, "Выход");
			messages.put(MsgID.ID_DO_YOU_REALLY_WANT_TO_QUIT, "Вы действительно хотите выйти");
			messages.put(MsgID.ID_YES, "Да");
			messages.put(MsgID.ID_NO, "Нет");
			messages.put(MsgID.ID_DO_YOU_WANT_TO_START_NEW_GAME, "Вы хотите начать новую игру");
			messages.put(MsgID.ID_OLD_GAME_WILL_BE_LOSE, "Старая игра будет потеряна");
			messages.put(MsgID.ID_CURRENT_GAME_WILL_BE_LOSE, "Текущая игра будет потеряна");
			messages.put(MsgID.ID_TETRA, "Тетра");
			messages.put(MsgID.ID_PENTA, "Пента");
			messages.put(MsgID.ID_HEXA, "Гекса");
			messages.put(MsgID.ID_SCORE, "Очки");
			messages.put(MsgID.ID_TIME, "Время");
			messages.put(MsgID.ID_GAME_OVER, "Конец игры");
			messages.put(MsgID.ID_PROFILE_IS_NOT_SELECTED, "Профиль не выбран");
			messages.put(MsgID.ID_OPTIONS_IS_NOT_AVAILABLE, "Опции недоступны");
			messages.put(MsgID.ID_PLEASE_ENTER_YOUR_NAME, "Пожалуйста, введити свое имя");
			messages.put(MsgID.ID_PROFILE_WITH_THIS_NAME_ALREADY_EXIST, "Профиль с этим именем уже существует");
			messages.put(MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_CURRENT_PROFILE, "Вы уверены, что хотите удалить текущий профиль");
			messages.put(MsgID.ID_YOU_SURE_YOU_WANT_TO_DELETE_PROFILE, "Вы уверены, что хотите удалить профиль");
			messages.put(MsgID.ID_NAME_MUST_BE_NOT_EMPTY, "Имя не должно быть пустым");
			// The Russian menu texts carry the English wording in parentheses or on a second line.
			// This matches the layout the Properties constructor produces for these two ids.
			messages.put(MsgID.ID_LANGUAGE, "Язык (Language - Russian)");
			messages.put(MsgID.ID_PLEASE_SELECT_THE_LANGUAGE, "Пожалуйста, выберите язык\n(Please select the language)");
			messages.put(MsgID.ID_NUMBER_OF_LINES, "Число строк");
			messages.put(MsgID.ID_HORIZONTAL_BLOCK, "Горизонтальный блок");
			messages.put(MsgID.ID_VERTICAL_BLOCK, "Вертикальный блок");
			messages.put(MsgID.ID_DIAGONAL_BLOCK, "Диагональный блок");
			messages.put(MsgID.ID_CELLS, "Клетки");
			break;
		}
	}
	
	/**
	 * Reads the property called name and stores its value under id. If the property is absent, it
	 * copies englishLanguage's text for the same id instead. An empty property value is not null,
	 * so it is stored as an empty string rather than replaced. If englishLanguage has no entry for
	 * id, null is stored. The method is public, so it can also override a single entry after
	 * construction.
	 */
	public void putMessage(Language englishLanguage, Properties props, MsgID id, String name) {
		messages.put(id, props.getProperty(name) == null ? englishLanguage.getMessage(id) : props.getProperty(name));
	}
	
	/**
	 * Returns the text mapped to msgID. It returns null when the map has no entry, for example on
	 * an instance built by Language(int) with an unrecognised id.
	 */
	public String getMessage(MsgID msgID) {
		return messages.get(msgID);
	}
	
	/**
	 * Copies the varargs into a new Vector in argument order. Only MsgID and String elements have
	 * an effect in decodeMessage; other objects are kept here but skipped there. Called with no
	 * arguments, it returns an empty Vector, which decodes to "".
	 */
	public static Vector<Object> encodeMessage(Object... messages) {
		Vector<Object> res = new Vector<>();
		res.addAll(Arrays.asList(messages));
		return res;
	}
	
	/**
	 * Builds the text by concatenating the elements in order. A MsgID is looked up in language,
	 * and a String is appended unchanged. Any other type is skipped, and so is null, since
	 * instanceof is false for null. Example: encodeMessage(MsgID.ID_SCORE, ": ", 120) decoded with
	 * the English table gives "Score: ", because the Integer is dropped.
	 */
	public static String decodeMessage(Vector<Object> messages, Language language) {
		String res = "";
		// A MsgID with no entry in language makes getMessage return null. String concatenation
		// then appends the literal text "null" rather than failing.
		for(Object obj : messages) if(obj instanceof MsgID) res += language.getMessage((MsgID)obj); else if(obj instanceof String) res += (String)obj;
		return res; 
	}
	
}
