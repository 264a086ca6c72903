/*
 * Static helpers that linearly rescale values into a target range, apply elementwise arithmetic to
 * lists of doubles, and produce a shuffled run of integers. Each list helper returns a new list,
 * and chaining vectorDifference, squareVecComps and sumVecComps gives a squared Euclidean
 * distance.
 */
package gui.util;

import java.util.ArrayList;
import java.util.Collections;

public class MathUtils {

	public static float normZeroOne(float x, float vmin, float vmax) {
		// Maps vmin to 0 and vmax to 1, e.g. x=5 in [0,10] gives 0.5; equal bounds divide by zero.
		return (x - vmin) * (1 / (vmax - vmin));
	}

	public static double normZeroOne(double x, double vmin, double vmax) {
		return (x - vmin) * (1 / (vmax - vmin));
	}

	public static float normMinMax(float x, float vmin, float vmax, float nmin,
			float nmax) {
		// Example: x=5 from [0,10] into [-1,1] gives 5*(2/10)-1=0.
		return (x - vmin) * (((nmax - nmin) / (vmax - vmin))) + nmin;
	}

	public static double normMinMax(double x, double vmin, double vmax,
			double nmin, double nmax) {
		return (x - vmin) * (((nmax - nmin) / (vmax - vmin))) + nmin;
	}

	public static ArrayList<Double> dotProduct(ArrayList<Double> vec,
			double product) {
		ArrayList<Double> result = new ArrayList<Double>();
		for (int i = 0; i < vec.size(); i++) {
			result.add(vec.get(i) * product);
		}
		return result;

	}

	public static ArrayList<Double> vectorDifference(ArrayList<Double> arg1,
			ArrayList<Double> arg2) {
		ArrayList<Double> result = new ArrayList<Double>();
		// Length follows arg1, so an arg2 shorter than arg1 throws IndexOutOfBoundsException.
		for (int i = 0; i < arg1.size(); i++) {
			result.add(arg1.get(i) - arg2.get(i));
		}
		return result;
	}

	public static ArrayList<Double> squareVecComps(ArrayList<Double> vec) {
		ArrayList<Double> result = new ArrayList<Double>();
		for (int i = 0; i < vec.size(); i++) {
			result.add(vec.get(i) * vec.get(i));
		}
		return result;
	}

	public static double sumVecComps(ArrayList<Double> vec) {
		double sum = 0;
		for (int i = 0; i < vec.size(); i++) {
			sum += vec.get(i);
		}
		return sum;
	}

	public static ArrayList<Integer> getRandomizedNumbers(int min, int max) {
		ArrayList<Integer> a = new ArrayList<>();
		// Both bounds are inclusive; min greater than max yields an empty list.
		for (int i = min; i <= max; i++) {
			a.add(i);
		}
		Collections.shuffle(a);
		return a;
	}

}
