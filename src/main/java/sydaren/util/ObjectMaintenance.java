/*
 * Saves an object as XMLEncoder XML, loads one back, and offers a Swing dialog for picking a save
 * path. Loading reads the file once into bytes so the same data can be parsed twice. First, a DOM
 * tree is built and checkSavedForm walks it, rejecting any element outside the allowed shape. Only
 * then does XMLDecoder see the data.
 */
package sydaren.util;

import sydaren.system.Settings;

import java.awt.Component;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ObjectMaintenance {

	/**
	 * The classes that the game saves, and the only ones that load builds.
	 */
	private static final List<String> LOADABLE = Arrays.asList(Settings.Environment.class.getName(), Settings.Profile.class.getName());

	/**
	 * XMLDecoder builds any class and calls any method that a file names, so a file is decoded
	 * only in the form that save writes of a LOADABLE class: its properties set to strings.
	 */
	public static Object load(String filename) throws Exception {
		byte[] data = Files.readAllBytes(Paths.get(filename));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// DOCTYPE declarations make the parse fail, so the check reads no DTD or external entity.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// The root is passed parent "", so its key is ">java"; a failing check throws before
		// XMLDecoder runs.
		checkSavedForm(factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement(), "");
		XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(data));
		try {
			// Only the first object in the stream is returned.
			return (decoder.readObject());
		}
		finally {
			decoder.close();
		}
	}

	private static void checkSavedForm(Element element, String parent) throws IOException {
		int attributes = element.getAttributes().getLength();
		boolean saved;
		// The key is the parent tag, ">", then the element's own tag. For example, <void
		// property="speed"> inside <object> gives "object>void" with one attribute and passes.
		// Attribute counts are exact, so adding a method attribute fails.
		switch (parent + ">" + element.getTagName()) {
			case ">java":
				saved = attributes == 2 && element.hasAttribute("version") && "java.beans.XMLDecoder".equals(element.getAttribute("class"));
				break;
			case "java>object":
				saved = attributes == 1 && LOADABLE.contains(element.getAttribute("class"));
				break;
			case "object>void":
				saved = attributes == 1 && element.hasAttribute("property");
				break;
			case "string>char":
				saved = attributes == 1 && element.hasAttribute("code");
				break;
			case "void>string":
			case "void>null":
				saved = attributes == 0;
				break;
			default:
				saved = false;
		}
		if (!saved)
			throw new IOException("<" + element.getTagName() + "> is not in the form that save writes");
		// Only element children are checked; text, such as a string's value, is not.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				checkSavedForm((Element) child, element.getTagName());
	}

	public static void save(String filename, Object obj) throws FileNotFoundException {
		FileOutputStream file = new FileOutputStream(filename);
		BufferedOutputStream stream = new BufferedOutputStream(file);
		XMLEncoder encoder = new XMLEncoder(stream);
		encoder.writeObject(obj);
		// close writes the closing tags and closes the file stream.
		encoder.close();
	}

	public static String selectSaveFilename(Component parent) {
		JFileChooser chooser = new JFileChooser();
		// Cancel, close or an error all return null, so callers must handle null.
		if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				return(chooser.getSelectedFile().getAbsolutePath());
		}
		else
				return(null);
	}


}
