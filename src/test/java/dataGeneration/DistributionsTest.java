/*
 * Checks the IDistribution implementations by sampling them and counting where values fall. A
 * total n over several intervals, and a count given for each interval, are both checked. The Gauss
 * and Custom checks are statistical, with tolerances, over 2000 to 4000 values. Two MathTools
 * helpers are checked at the end.
 */
package dataGeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class DistributionsTest {

	/**
	 * The intervals don't overlap, so counting a range tells which interval a value came from.
	 */
	private static final double[][] SPLITS = { { 0, 1 }, { 2, 5 } };

	/**
	 * Passes when each value lies in at least one closed range; the bounds count as inside.
	 */
	private static void assertInside(ArrayList<Double> values, double[][] ranges) {
		for (double v : values) {
			boolean inside = false;
			for (double[] r : ranges)
				inside |= v >= r[0] && v <= r[1];
			assertTrue(inside, v + " outside the ranges");
		}
	}

	private static long count(ArrayList<Double> values, double from, double to) {
		return values.stream().filter(v -> v >= from && v <= to).count();
	}

	@Test
	void everyDistributionKeepsValuesInsideAndSplitsByWidth() {
		IDistribution[] all = { new UniformDistribution(), new GaussDistribution(),
				new CustomDistribution(new double[] { 1, 3, 1 }) };
		for (IDistribution d : all) {
			ArrayList<Double> one = d.getRandomNumbers(new double[] { -2, 4 }, 500);
			assertEquals(500, one.size());
			assertInside(one, new double[][] { { -2, 4 } });

			// n split by interval width: 1 of 4 to the first, the rest to the second
			ArrayList<Double> split = d.getRandomNumbers(SPLITS, 100);
			assertEquals(100, split.size());
			assertInside(split, SPLITS);
			// Exact counts: the split over intervals must be fixed, with only the values inside
			// them random.
			assertEquals(25, count(split, 0, 1));
			assertEquals(75, count(split, 2, 5));

			ArrayList<Double> given = d.getRandomNumbers(SPLITS, new int[] { 7, 3 });
			assertEquals(7, count(given, 0, 1));
			assertEquals(3, count(given, 2, 5));
		}
	}

	@Test
	void gaussClustersAroundTheMiddle() {
		ArrayList<Double> values = new GaussDistribution().getRandomNumbers(new double[] { 10, 20 }, 2000);
		double mean = values.stream().mapToDouble(Double::doubleValue).average().getAsDouble();
		// Midpoint of 10..20, within 0.3.
		assertEquals(15, mean, 0.3);
		// More than 80% of values must lie in 12.5..17.5, the middle half of the interval.
		assertTrue(count(values, 12.5, 17.5) > 0.8 * values.size());
	}

	@Test
	void flatCustomCurveFillsTheTopInterval() {
		ArrayList<Double> values = new CustomDistribution(new double[] { 1, 1, 1, 1, 1 })
				.getRandomNumbers(new double[] { 0, 1 }, 4000);
		long atMax = values.stream().filter(v -> v == 1.0).count();
		long topQuarter = values.stream().filter(v -> v >= 0.75 && v < 1.0).count();
		// The upper bound 1.0 itself must never come out.
		assertEquals(0, atMax);
		// A fifth of 4000 values, accepted from 650 to 950.
		assertEquals(800, topQuarter, 150);
	}

	@Test
	void customCurveFollowsItsWeights() {
		// the middle interval carries most of the weight
		ArrayList<Double> values = new CustomDistribution(new double[] { 0, 1, 8, 1 })
				.getRandomNumbers(new double[] { 0, 3 }, 3000);
		assertTrue(count(values, 1, 2) > 0.7 * values.size());
	}

	@Test
	void scaleWithSwappedBoundsAndTurnsOfStraightPaths() {
		// bounds given high to low are swapped first
		assertEquals(0.75, MathTools.linearScale(6, 2, 5), 1e-9);
		// evenly and unevenly spaced straight paths turn alike
		double[] even = { 0, 0, 0.5, 0, 1, 0 }, uneven = { 0, 0, 0.4, 0, 1, 0 };
		// The two arrays differ only in one middle coordinate, 0.5 against 0.4; the result must
		// stay within 0.1 of 0.
		assertEquals(0, MathTools.getAngleDistance(even, uneven, 2, true, null, null), 0.1);
	}
}
