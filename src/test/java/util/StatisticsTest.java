/*
 * Checks per-feature statistics and the two linear normalizations on a three-sample model whose
 * feature a holds -2, 2 and 6 and whose feature b holds 1, 3 and 5.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import model.CalculatedValues;
import model.DataModel;

import org.junit.jupiter.api.Test;

class StatisticsTest {

	/**
	 * Builds a fresh model for each use, since normalization changes the model in place.
	 */
	private static DataModel model() {
		DataModel dm = new DataModel(new ArrayList<>(), new ArrayList<>(Arrays.asList("a", "b")));
		dm.add(0, 0, new ArrayList<>(), new ArrayList<>(Arrays.asList(-2.0, 1.0)));
		dm.add(0, 1, new ArrayList<>(), new ArrayList<>(Arrays.asList(2.0, 3.0)));
		dm.add(0, 2, new ArrayList<>(), new ArrayList<>(Arrays.asList(6.0, 5.0)));
		return dm;
	}

	@Test
	void statisticsPerFeature() {
		DataModel dm = model();
		CalculateStdStatistics.calculateStatistics(dm);
		assertEquals(Arrays.asList(6.0, 5.0), dm.getValue(CalculatedValues.MAX));
		assertEquals(Arrays.asList(-2.0, 1.0), dm.getValue(CalculatedValues.MIN));
		assertEquals(Arrays.asList(6.0, 9.0), dm.getValue(CalculatedValues.SUM));
		assertEquals(Arrays.asList(2.0, 3.0), dm.getValue(CalculatedValues.AVG));
		// population variance: divided by n
		assertEquals(32 / 3.0, dm.getValue(CalculatedValues.VARIANCE).get(0), 1e-9);
		assertEquals(Math.sqrt(8 / 3.0), dm.getValue(CalculatedValues.STDDEVIATION).get(1), 1e-9);
	}

	@Test
	void normalizesToZeroOne() {
		DataModel all = model();
		NormalizeDataModel.normalizeLinearOverAllFeatures(all);
		// one range for all features: -2..6
		assertEquals(Arrays.asList(0.0, 0.5, 1.0), all.getFeatureValues("a", false));
		// Over the shared range of width 8, b's value 1 maps to (1 + 2) / 8 = 0.375.
		assertEquals(Arrays.asList(0.375, 0.625, 0.875), all.getFeatureValues("b", false));
		assertEquals(Arrays.asList(0.5, 0.625), all.get(0, 1).getFeatures());

		DataModel single = model();
		NormalizeDataModel.normalizeLinearOverSingleFeatures(single);
		// On its own, b spans 1..5, so its value 3 maps to 0.5.
		assertEquals(Arrays.asList(0.0, 0.5, 1.0), single.getFeatureValues("b", false));
		// a feature with one value throughout maps to 0
		single.setFeatureValues("a", new ArrayList<>(Arrays.asList(4.0, 4.0, 4.0)));
		NormalizeDataModel.normalizeLinearOverSingleFeatures(single);
		assertEquals(Arrays.asList(0.0, 0.0, 0.0), single.getFeatureValues("a", false));
	}
}
