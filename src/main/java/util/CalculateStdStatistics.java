/*
 * Computes statistics for each feature of a DataModel and stores them in the model's
 * CalculatedValues slots at that feature's index: minimum and maximum, sum and average, and
 * expectation, variance and standard deviation. Each statistic has a version for one named feature
 * and a version that loops over every feature name, and calculateStatistics runs all three. Each
 * step reads the feature values afresh, so the three can run in any order.
 */
package util;

import java.util.ArrayList;

import model.CalculatedValues;
import model.DataModel;

public class CalculateStdStatistics {
	
	public static void calculateStatistics(DataModel model, String fvname) {
		calcMinAndMax(model, fvname);
		calcAvgAndSum(model, fvname);
		calcVariance(model, fvname);
	}
	
	public static void calculateStatistics(DataModel model) {
		calcMinAndMax(model);
		calcAvgAndSum(model);
		calcVariance(model);
	}
	
	public static void calcMinAndMax(DataModel model, String fvname) {
		ArrayList<Double> feature = model.getFeatureValues(fvname, false);
		double min = Double.MAX_VALUE;
		// Starts from the most negative double; Double.MIN_VALUE would be the smallest positive
		// value and break all-negative features.
		double max = -Double.MAX_VALUE;
		
		for (int i = 0; i < feature.size(); i++) {
			double v = feature.get(i).doubleValue();
			if (v > max) max = v;
			if (v < min) min = v;
		}
		
		// An empty feature gets NaN for both minimum and maximum instead of the starting extremes.
		if (!feature.isEmpty()) {
			model.setValue(CalculatedValues.MIN, model.getFeatureIndex(fvname), min);
			model.setValue(CalculatedValues.MAX, model.getFeatureIndex(fvname), max);
		} else {
			model.setValue(CalculatedValues.MIN, model.getFeatureIndex(fvname), Double.NaN);
			model.setValue(CalculatedValues.MAX, model.getFeatureIndex(fvname), Double.NaN);
		}
	}
	
	public static void calcMinAndMax(DataModel model) {
		ArrayList<String> names = model.getFeaturenames();
		
		for (int i = 0; i < names.size(); i++) {
			calcMinAndMax(model, names.get(i));
		}
	}
	
	public static void calcAvgAndSum(DataModel model, String fvname) {
		ArrayList<Double> features = model.getFeatureValues(fvname, false);
		double sum = 0;

		for (int i = 0; i < features.size(); i++) {
			sum += features.get(i);
		}
		
		model.setValue(CalculatedValues.SUM, model.getFeatureIndex(fvname), sum);
		
		// For an empty feature SUM is stored as 0 and AVG becomes 0 / 0.0, which is NaN.
		sum /= (double)features.size();
		
		model.setValue(CalculatedValues.AVG, model.getFeatureIndex(fvname), sum);
	}
	
	public static void calcAvgAndSum(DataModel model) {
		ArrayList<String> names = model.getFeaturenames();
		
		for (int i = 0; i < names.size(); i++) {
			calcAvgAndSum(model, names.get(i));
		}
	}
	
	public static void calcVariance(DataModel model, String fvname) {
		int index = model.getFeatureIndex(fvname);
		ArrayList<Double> features = model.getFeatureValues(fvname, false);
		
		// Each value is weighted by p = 1/n, giving the population variance (divided by n): values
		// 2 and 4 give p = 0.5, expectation 3, variance (1 + 1) * 0.5 = 1 and standard deviation
		// 1. With no values both loops are skipped and all three results are 0.
		double p = 1/(double)features.size();
		
		double expectation = 0;
		for (int i = 0; i < features.size(); i++) {
			expectation += features.get(i) * p;
		}			
		
		double variance = 0;
		
		for (int i = 0; i < features.size(); i++) {
			variance += (features.get(i) - expectation)*(features.get(i) - expectation) * p;
		}
		
		double stddeviation = Math.sqrt(variance);
		
		model.setValue(CalculatedValues.EXPECTATION, index, expectation);
		model.setValue(CalculatedValues.VARIANCE, index, variance);
		model.setValue(CalculatedValues.STDDEVIATION, index, stddeviation);
	}
	
	public static void calcVariance(DataModel model) {
		ArrayList<String> names = model.getFeaturenames();
		
		for (int i = 0; i < names.size(); i++) {
			calcVariance(model, names.get(i));
		}
		
	}
}
