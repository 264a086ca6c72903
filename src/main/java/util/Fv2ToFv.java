/*
 * Converts fv2 files, read through IOUtility into a DataModel, into space-separated fv text files.
 * The first output line is the feature count, then each object gets a line with its class value,
 * object ID, name value and features. The constructors start the conversion at once, on a single
 * file or on a directory, whose subfolders are handled by new instances with the same column
 * names.
 */
package util;

import io.IOUtility;
import io.TextIO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.DataEntry;
import model.DataModel;

public class Fv2ToFv {

	String path;
	String name = null;
	String klasse = null;
	/**
	 * Set when a name or class column is given; without them the name falls back to the object ID
	 * and the class to "1".
	 */
	boolean nb = false;
	boolean kb = false;

	public static void main(String[] args) {
		new Fv2ToFv("./applicationData/combined.fv2", "Class", "Path");

	}

	private void loadFiles() {

		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// In a directory only files ending in .fv2 are converted.
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					if (files[i].getName().toLowerCase().endsWith(".fv2")) {
						transform(files[i]);
					}
				} else {
					// Subfolders are converted with the same name and class columns.
					new Fv2ToFv(files[i].getAbsolutePath(), name, klasse);
				}
			}
		} else {
			transform(file);
		}

	}

	public Fv2ToFv(String path) {
		this.path = path;

		loadFiles();
	}

	public Fv2ToFv(String path, String NameOfNameClassification,
			String NameOfClassClassification) {
		this.name = NameOfNameClassification;
		this.klasse = NameOfClassClassification;
		if (NameOfNameClassification != null)
			nb = true;
		if (NameOfClassClassification != null)
			kb = true;

		this.path = path;
		loadFiles();
	}

	private void transform(File file) {
		TextIO tio = new TextIO();
		DataModel dm = new DataModel();

		try {
			IOUtility.openDataIDataFormat(dm, file);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		ArrayList<String> out = new ArrayList<String>();

		out.add(dm.getFeatureCount() + "");
		ArrayList<Long> t = dm.getTimeIDs(false);

		ArrayList<Integer> oi = dm.getObjectIDs(false);
		int ni = 0;

		// getClassIndex gives the position of the named column in each entry's types list.
		if (nb)
			ni = dm.getClassIndex(name);

		int ki = 0;
		if (kb)
			ki = dm.getClassIndex(klasse);

		for (int i = 0; i < oi.size(); i++) {
			String line = "";
			// Only the first time ID is read, so each object contributes exactly one line.
			DataEntry de = dm.get(t.get(0), oi.get(i));
			String kOut = "1";
			String nOut;
			if (nb) {
				nOut = de.getTypes().get(ni);
			} else {
				nOut = oi.get(i) + "";
			}

			if (kb) {
				kOut = de.getTypes().get(ki);
			}

			// For class "A", object 7, name "n" and features 1.0 and 2.0 this gives "A 7 n 1.0
			// 2.0".
			line += kOut + " " + oi.get(i) + " " + nOut;
			ArrayList<Double> feat = de.getFeatures();
			for (int j = 0; j < feat.size(); j++) {
				line += " " + feat.get(j);
			}

			out.add(line);
		}

		String p = file.getPath();
		// The last three characters of the file's path become "fv", so "combined.fv2" becomes
		// "combined.fv".
		p = p.substring(0, p.length() - 3);
		p += "fv";

		tio.saveFile(out, p);

	}

}
