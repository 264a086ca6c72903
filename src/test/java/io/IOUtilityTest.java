/*
 * Writes and reads data files through IOUtility and IOUtilityFloat: fv2 round trips for the double
 * and float models, parsing of fv, ARFF and tab-separated text written with RunMain.write, and CSV
 * output. After reading, class names, feature names, keys, types and feature values are compared.
 */
package io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import model.DataModel;

import util.RunMain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilityTest {

	@Test
	void fv2RoundTrip(@TempDir Path dir) throws Exception {
		// One class column, Cluster, and two features x and y; entries are stored under (0, 0) and
		// (3, 1).
		DataModel dm = new DataModel(new ArrayList<>(Arrays.asList("Cluster")), new ArrayList<>(Arrays.asList("x", "y")));
		dm.add(0, 0, new ArrayList<>(Arrays.asList("A")), new ArrayList<>(Arrays.asList(0.25, 1.5)));
		dm.add(3, 1, new ArrayList<>(Arrays.asList("B")), new ArrayList<>(Arrays.asList(-2.0, 7.0)));
		File file = dir.resolve("m.fv2").toFile();
		IOUtility.saveDataIDataFormat(dm, file);

		DataModel back = new DataModel();
		IOUtility.openDataIDataFormat(back, file);
		assertEquals(dm.getClassNames(), back.getClassNames());
		assertEquals(dm.getFeaturenames(), back.getFeaturenames());
		// The key list must survive the round trip as well as the values.
		assertEquals(dm.getKeys(), back.getKeys());
		assertEquals(dm.get(3, 1).getTypes(), back.get(3, 1).getTypes());
		assertEquals(dm.get(3, 1).getFeatures(), back.get(3, 1).getFeatures());
		assertEquals(dm.get(0, 0).getFeatures(), back.get(0, 0).getFeatures());
	}

	@Test
	void readsFvArffAndTabTablesAndWritesCsv(@TempDir Path dir) throws Exception {
		DataModel fv = new DataModel();
		// The fv header line is 2, and the rows mix spaces and tabs; judging by the assertions,
		// the first token becomes Path, the third Class, and the last two F0 and F1.
		IOUtility.openDataIDataFormat(fv, RunMain.write(dir, "a.fv", "2", "img1 x 3 0.5 1.5", "img2\tx\t4\t2.0\t3.0").toFile());
		assertEquals(Arrays.asList("F0", "F1"), fv.getFeaturenames());
		assertEquals(Arrays.asList("Path", "Class"), fv.getClassNames());
		assertEquals(Arrays.asList("img2", "4"), fv.get(1, 1).getTypes());
		assertEquals(Arrays.asList(2.0, 3.0), fv.get(1, 1).getFeatures());

		DataModel arff = new DataModel();
		// The ARFF text carries an objectid attribute, a nominal kind, a % comment line and blank
		// lines; the two data rows are found with 1 and their objectid, 7 and 9.
		IOUtility.openDataIDataFormat(arff, RunMain.write(dir, "b.ARFF", "@relation r", "", "@attribute objectid numeric",
				"@attribute x numeric", "@attribute kind {p,q}", "", "@data", "% rows", "7,0.25,p", "", "9,0.5,q", "").toFile());
		assertEquals(2, arff.getElementCount());
		assertEquals(Arrays.asList("x"), arff.getFeaturenames());
		assertEquals(Arrays.asList("kind"), arff.getClassNames());
		assertEquals(Arrays.asList("q"), arff.get(1, 9).getTypes());
		assertEquals(Arrays.asList(0.25), arff.get(1, 7).getFeatures());

		DataModel tab = new DataModel();
		// A table with no header gets the names F0 and F1; its second row is found under (1, 1).
		IOUtility.openSimpleTableTabSeparated(tab, RunMain.write(dir, "c.txt", "1\t2", "3\t4").toFile());
		assertEquals(Arrays.asList("F0", "F1"), tab.getFeaturenames());
		assertEquals(Arrays.asList(3.0, 4.0), tab.get(1, 1).getFeatures());

		File csv = dir.resolve("d.csv").toFile();
		IOUtility.saveAsCSVWithoutTime(fv, csv);
		// The CSV header lists class names, then ObjectID, then features; the rows carry ObjectID
		// 0 and 1.
		assertEquals(Arrays.asList("Path,Class,ObjectID,F0,F1", "img1,3,0,0.5,1.5", "img2,4,1,2.0,3.0"),
				Files.readAllLines(csv.toPath()));
	}

	@Test
	void floatModelFv2RoundTrip(@TempDir Path dir) throws Exception {
		// The float model takes the same constructor and add pattern with Float values.
		model.f.DataModel dm = new model.f.DataModel(new ArrayList<>(Arrays.asList("Cluster")), new ArrayList<>(Arrays.asList("x")));
		dm.add(2, 4, new ArrayList<>(Arrays.asList("A")), new ArrayList<>(Arrays.asList(0.5f)));
		File file = dir.resolve("f.fv2").toFile();
		IOUtilityFloat.saveDataIDataFormat(dm, file);
		model.f.DataModel back = new model.f.DataModel();
		IOUtilityFloat.openDataIDataFormat(back, file);
		assertEquals(Arrays.asList("A"), back.get(2, 4).getTypes());
		assertEquals(Arrays.asList(0.5f), back.get(2, 4).getFeatures());
		model.f.DataModel arff = new model.f.DataModel();
		// An ARFF with a string attribute first and no objectid still yields one element.
		IOUtilityFloat.openDataIDataFormat(arff, RunMain.write(dir, "g.arff", "@attribute kind string", "@attribute x numeric",
				"@data", "% rows", "p,0.5", "").toFile());
		assertEquals(1, arff.getElementCount());
	}
}
