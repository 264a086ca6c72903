/*
 * Checks the file format converters end to end. Each test writes small tab-separated fv2 files,
 * space-separated fv files or angle files into a fresh temporary folder. It then runs a converter,
 * either through its main in a separate JVM whose working folder is that temporary folder or by
 * calling it directly, and compares the written lines. The main-based tests place their inputs at
 * the fixed relative paths those runs read, and an exit code of 0 means the run finished.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.example_2;
import io.IOUtility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DataModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertersTest {

	@TempDir
	Path dir;

	/**
	 * A header row, then three objects at TimeID 0; the Cluster column serves as the class and x
	 * and y as the features.
	 */
	private static final String[] FV2 = { "TimeID\tCluster\tObjectID\tx\ty", "0\tA\t0\t0.1\t0.5", "0\tB\t1\t0.7\t0.2",
			"0\tA\t2\t0.3\t0.9" };

	@Test
	void fv2ToArffMainWritesFeaturesAndNominalClass() throws Exception {
		RunMain.write(dir, "D:/Workspace/PCDataGenerator/exportDM/test3.fv2", FV2);
		assertEquals(0, RunMain.run(Fv2ToArff.class, dir));
		List<String> arff = Files.readAllLines(dir.resolve("D:/Workspace/PCDataGenerator/exportDM/test3.arff"));
		// TimeID and ObjectID are left out, the class becomes a nominal attribute listing A and B,
		// and each data row starts with its class.
		assertEquals(Arrays.asList("@RELATION test3.fv2", "", "@ATTRIBUTE class {A,B}", "@ATTRIBUTE x NUMERIC",
				"@ATTRIBUTE y NUMERIC", "", "@data", "A,0.1,0.5", "B,0.7,0.2", "A,0.3,0.9"), arff);
	}

	@Test
	void fv2ToArffWithAllColumnsListsClassValues() throws Exception {
		Path in = RunMain.write(dir, "t.fv2", FV2);
		new Fv2ToArff().fileToFile(in.toString(), false, false, "Cluster");
		List<String> arff = Files.readAllLines(dir.resolve("t.arff"));
		assertTrue(arff.contains("@ATTRIBUTE class {A,B}"), arff.toString());
		// With all columns kept, the B row keeps TimeID 0 and ObjectID 1 around its class, in
		// input column order.
		assertTrue(arff.contains("0,B,1,0.7,0.2"), arff.toString());
	}

	@Test
	void fv2ToArffOnAFolderSkipsSubfoldersAndMissingInputs() throws Exception {
		RunMain.write(dir, "a.fv2", FV2);
		RunMain.write(dir, "sub/b.fv2", FV2);
		// its sibling z.fv2 is not there
		RunMain.write(dir, "z.fv", "1", "a 0 1 9.0");
		new Fv2ToArff().fileToFile(dir.toString(), false, true);
		assertTrue(Files.readAllLines(dir.resolve("a.arff")).contains("0.1,0.5"));
		assertFalse(Files.exists(dir.resolve("sub/b.arff")));

		// a model without samples gives a header and no rows
		DataModel empty = new DataModel(new ArrayList<>(Arrays.asList("Cluster")), new ArrayList<>(Arrays.asList("x")));
		// .arff is appended to the given path, which gives e.arff.
		new Fv2ToArff().dmToFile(dir.resolve("e").toString(), "Cluster", empty);
		List<String> arff = Files.readAllLines(dir.resolve("e.arff"));
		assertEquals(Arrays.asList("@ATTRIBUTE class {}", "", "@data"), arff.subList(arff.size() - 3, arff.size()));
	}

	@Test
	void fvToFv2MainNormalizesEveryFvInTheTree() throws Exception {
		String folder = "D:/Workspace/iXsom/inputData/Fingerprints/";
		RunMain.write(dir, folder + "a.fv", "2", "p1 x 1 2.0 4.0", "p2 x 2 6.0 10.0");
		RunMain.write(dir, folder + "sub/b.fv", "1", "q1 x 3 5.0", "q2 x 3 7.0");
		assertEquals(0, RunMain.run(FvToFv2.class, dir));

		DataModel a = new DataModel();
		IOUtility.openDataIDataFormat(a, dir.resolve(folder + "a.fv2").toFile());
		assertEquals(Arrays.asList("Path", "Class"), a.getClassNames());
		assertEquals(Arrays.asList("p2", "2"), a.get(1, 1).getTypes());
		// The values 2, 4, 6 and 10 in a.fv share one range 2..10, so p1 gives (2-2)/8 = 0 and
		// (4-2)/8 = 0.25, and p2 gives 0.5 and 1.
		assertEquals(Arrays.asList(0.0, 0.25), a.get(1, 0).getFeatures());
		assertEquals(Arrays.asList(0.5, 1.0), a.get(1, 1).getFeatures());
		assertTrue(Files.exists(dir.resolve(folder + "sub/b.fv2")));
	}

	@Test
	void fv2ToFvMainWritesClassObjectIdAndName() throws Exception {
		RunMain.write(dir, "applicationData/combined.fv2", "TimeID\tPath\tClass\tObjectID\tf1\tf2",
				"1\timg1\t3\t0\t0.5\t1.5", "1\timg2\t4\t1\t2.0\t3.0");
		assertEquals(0, RunMain.run(Fv2ToFv.class, dir));
		// The leading 2 is the feature count, and each line holds Path, ObjectID, Class, then the
		// features.
		assertEquals(Arrays.asList("2", "img1 0 3 0.5 1.5", "img2 1 4 2.0 3.0"),
				Files.readAllLines(dir.resolve("applicationData/combined.fv")));
	}

	@Test
	void fv2ToFvOnAFolderConvertsEachFv2File() throws Exception {
		RunMain.write(dir, "x.fv2", "TimeID\tObjectID\tf", "0\t0\t1.0");
		RunMain.write(dir, "y.fv2", "TimeID\tObjectID\tf", "0\t4\t2.0");
		RunMain.write(dir, "z.fv", "1", "a 0 1 9.0");
		new Fv2ToFv(dir.toString());
		// Without Path or Class columns, each line begins with 1 and repeats the ObjectID, as in 1
		// 4 4 for object 4.
		assertEquals(Arrays.asList("1", "1 0 0 1.0"), Files.readAllLines(dir.resolve("x.fv")));
		assertEquals(Arrays.asList("1", "1 4 4 2.0"), Files.readAllLines(dir.resolve("y.fv")));
		// z.fv keeps its content, and no file named after the folder is written.
		assertEquals(Arrays.asList("1", "a 0 1 9.0"), Files.readAllLines(dir.resolve("z.fv")));
		assertFalse(Files.exists(dir.resolve(dir.getFileName() + ".fv")));
	}

	@Test
	void parsePsiPhiMainJoinsTheThreeFiles() throws Exception {
		String folder = "C:/Users/demo/Desktop/data/";
		RunMain.write(dir, folder + "psiangles.out", "10 20", "30");
		RunMain.write(dir, folder + "phiangles.out", "-1 -2", "-3");
		RunMain.write(dir, folder + "ache_sec_struct.dat", "H E", "C");
		assertEquals(0, RunMain.run(ParsePsiPhidata.class, dir));
		// Values are paired by position: the line index becomes the ObjectID and the place within
		// the line the TimeID, so 30 on the second line is TimeID 0, ObjectID 1, class C.
		assertEquals(Arrays.asList("TimeID\tClass\tObjectID\tpsi\tphi", "0\tH\t0\t10.0\t-1.0", "1\tE\t0\t20.0\t-2.0",
				"0\tC\t1\t30.0\t-3.0"), Files.readAllLines(dir.resolve(folder + "psiphi.fv2")));
	}

	@Test
	void exampleReadsEveryFeatureColumn() throws Exception {
		RunMain.write(dir, "D:/Workspace/iXsom/inputData/HTS Data/AtomCount.fv2", "TimeID\tObjectID\tC\tN",
				"0\t0\t12.0\t3.0", "0\t1\t8.0\t1.0");
		// out.txt holds the run's output and serves as the failure message.
		assertEquals(0, RunMain.run(example_2.class, dir), Files.readString(dir.resolve("out.txt")));
		// without the file it fails reading
		Files.delete(dir.resolve("D:/Workspace/iXsom/inputData/HTS Data/AtomCount.fv2"));
		assertTrue(RunMain.run(example_2.class, dir) != 0);
	}
}
