package sydaren.util;

import java.awt.Component;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

public class ObjectMaintenance {

	public static Object load(String filename) throws FileNotFoundException {
		FileInputStream file = new FileInputStream(filename);
		BufferedInputStream stream = new BufferedInputStream(file);
		XMLDecoder decoder = new XMLDecoder(stream);
		Object obj = decoder.readObject();
		decoder.close();
		return (obj);
	}

	public static void save(String filename, Object obj) throws FileNotFoundException {
		FileOutputStream file = new FileOutputStream(filename);
		BufferedOutputStream stream = new BufferedOutputStream(file);
		XMLEncoder encoder = new XMLEncoder(stream);
		encoder.writeObject(obj);
		encoder.close();
	}

	public static String selectSaveFilename(Component parent) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				return(chooser.getSelectedFile().getAbsolutePath());
		}
		else
				return(null);
	}


}
