package util;

import java.util.ArrayList;
import java.util.Collections;

import model.CalculatedValues;
import model.DataModel;

/**
 * This class normalizes the features of a datamodel.
 *
 */
public class NormalizeDataModel {

	/**
	 * This method normalizes the feature matrix of a datamodel over all features.
	 * 
	 * @param dm : the datamodel
	 */
	public static void normalizeLinearOverAllFeatures(DataModel dm) {
		//Calculate min and max
		CalculateStdStatistics.calcMinAndMax(dm);
		// Double.MIN_VALUE is the smallest positive double, so a first maximum of zero or less
		// triggers a second calculation.
		if(!(dm.getValue(CalculatedValues.MAX).get(0) > Double.MIN_VALUE)){
			CalculateStdStatistics.calcMinAndMax(dm);
		}

		//Get min and max Values
		ArrayList<Double> max_al = dm.getValue(CalculatedValues.MAX);
		// After sorting, the last maximum and the first minimum span the range of all features
		// together.
		Collections.sort(max_al);
		ArrayList<Double> min_al = dm.getValue(CalculatedValues.MIN);
		Collections.sort(min_al);

		//Normalize values over all features
		double max = max_al.get(max_al.size()-1);
		double min = min_al.get(0);
		// With min -2 and max 6, div is 8, so 2 maps to 0.5. If min equals max, every value maps
		// to 0.
		double div = (max-min);
		if (div == 0) div = 1;
		for(int i = 0; i < dm.getFeatureCount(); i++){
			ArrayList<Double> al = dm.getFeatureValues(dm.getFeatureName(i), false);
			for(int j = 0; j < al.size(); j++){
				double val = al.get(j);
				val -= min;
				val /= div;
				al.set(j, val);
			}
			dm.setFeatureValues(dm.getFeatureName(i), al);
		}

	}
	
	/**
	 * This method normalizes the feature matrix of a datamodel per single feature.
	 * 
	 * @param dm : the datamodel
	 */
	public static void normalizeLinearOverSingleFeatures(DataModel dm) {
		//Calculate min and max
		System.out.println(dm.getValue(CalculatedValues.MAX).size());
		CalculateStdStatistics.calcMinAndMax(dm);
		if(!(dm.getValue(CalculatedValues.MAX).get(0) > Double.MIN_VALUE)){
			CalculateStdStatistics.calcMinAndMax(dm);
		}

		ArrayList<Double> max_al = dm.getValue(CalculatedValues.MAX);
		ArrayList<Double> min_al = dm.getValue(CalculatedValues.MIN);
		
		
		//Normalize values over single features
		for(int i = 0; i < dm.getFeatureCount(); i++){
			// Index i of the MAX and MIN lists must belong to feature i.
			double max = max_al.get(i);
			double min = min_al.get(i);			
			double div = (max-min);
			// A feature with one value throughout maps to 0.
			if (div == 0) div = 1;
			
			ArrayList<Double> al = dm.getFeatureValues(dm.getFeatureName(i), false);
			for(int j = 0; j < al.size(); j++){
				double val = al.get(j);
				val -= min;
				val /= div;
				al.set(j, val);
			}
			dm.setFeatureValues(dm.getFeatureName(i), al);
		}

	}
	
}
