package io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads and writes text files line by line. Errors are printed, not thrown.
 */
public class TextIO {

	/**
	 * Returns the lines of the file without their terminators; empty when it can't be read.
	 */
	public ArrayList<String> readFile(String path) {
		try {
			return readLines(new FileReader(path));
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<String>();
		}
	}

	/**
	 * Returns the lines fetched from the url, or null when they can't be read.
	 */
	public ArrayList<String> readFileURL(String url) {
		try {
			return readLines(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Overwrites the file with the given lines, one line each.
	 */
	public void saveFile(ArrayList<String> lines, String path) {
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(path))) {
			for (String line : lines) {
				writer.write(line);
				writer.write("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<String> readLines(Reader in) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(in)) {
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.add(line);
		}
		return lines;
	}
}
