package io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import model.DataModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilityTest {

	@Test
	void fv2RoundTrip(@TempDir Path dir) throws Exception {
		DataModel dm = new DataModel(new ArrayList<>(Arrays.asList("Cluster")), new ArrayList<>(Arrays.asList("x", "y")));
		dm.add(0, 0, new ArrayList<>(Arrays.asList("A")), new ArrayList<>(Arrays.asList(0.25, 1.5)));
		dm.add(3, 1, new ArrayList<>(Arrays.asList("B")), new ArrayList<>(Arrays.asList(-2.0, 7.0)));
		File file = dir.resolve("m.fv2").toFile();
		IOUtility.saveDataIDataFormat(dm, file);

		DataModel back = new DataModel();
		IOUtility.openDataIDataFormat(back, file);
		assertEquals(dm.getClassNames(), back.getClassNames());
		assertEquals(dm.getFeaturenames(), back.getFeaturenames());
		assertEquals(dm.getKeys(), back.getKeys());
		assertEquals(dm.get(3, 1).getTypes(), back.get(3, 1).getTypes());
		assertEquals(dm.get(3, 1).getFeatures(), back.get(3, 1).getFeatures());
		assertEquals(dm.get(0, 0).getFeatures(), back.get(0, 0).getFeatures());
	}
}
