/*
 * Accepts directories and files whose path ends in .arff, .fv2 or .fv, serving both Swing file
 * choosers and java.io listing calls.
 */
package io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FV2FileFilter extends FileFilter implements java.io.FileFilter {

	public String getDescription() {
		return "FeatureVector 2 (*.fv2)";
	}

	public boolean accept(File f) {

		if (f.isDirectory()) {
			return true;
		}

		// With no dot, lastIndexOf gives -1, so the whole path is compared.
		String extension = f.getAbsolutePath().substring(
				f.getAbsolutePath().lastIndexOf('.') + 1,
				f.getAbsolutePath().length());

		if (extension.equals("arff")) {
			return true;
		}

		if (extension.equals("fv2")) {
			return true;
		}

		if (extension.equals("fv")) {
			return true;
		}

		return false;
	}
}
