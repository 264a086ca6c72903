/*
 * Static numeric helpers with no shared state: histograms, min/max and argmin/argmax over arrays,
 * several distances between points, vectors and polylines, basic statistics, scaling, quantiles
 * and small array utilities. getHistogram passes values through getMin/getMax and linearScale into
 * bins. getCumulatedHistogram turns bin fractions into a running sum, and getHistogramIndex looks
 * a normalized value up in that sum. The 2D min/max methods reduce each row with the 1D versions,
 * which rely on getMinIndex/getMaxIndex. Most distance methods end the whole JVM through
 * System.exit(-1) on null or mismatched vectors instead of throwing.
 */
package dataGeneration;

import java.util.Arrays;
import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

public class MathTools {

	/**
	 * Returns the fraction of values per bin, so the bins sum to 1. Each value is scaled to [0,1]
	 * by the array's own min and max, multiplied by numBins and rounded. With 4 bins, a scaled 0.6
	 * gives 2.4 and bin 2, while 1.0 gives 4 and is clamped to bin 3, so bin 0 only covers [0,
	 * 0.125). If all values are equal, everything lands in bin 0. An empty array fails inside
	 * getMin.
	 */
	public static double[] getHistogram(double[] values, int numBins) {
		double[] histogram = new double[numBins];

		for (int i=0;i<numBins;i++) {
			histogram[i]=0;
		}
		
		double min = getMin(values);
		double max = getMax(values);
		
		for (int j=0;j<values.length;j++) {
			double norm_value = linearScale(min, max,values[j]);
			int pos = (int)Math.round(norm_value * numBins);
			if (pos<0) pos=0;
			if (pos>=numBins) pos=numBins-1;
			histogram[pos]++;
		}
		
		for (int i=0;i<numBins;i++) {
			histogram[i]/=(double)values.length;
		}
		
		return histogram;
	}

	/**
	 * Running sum of the bins, e.g. {0.2,0.3,0.5} gives {0.2,0.5,1.0}. With non-negative bins the
	 * result never decreases, which the scan in getHistogramIndex relies on.
	 */
	public static double[] getCumulatedHistogram(double[] histogram) {
		double[] cumulated_histogram = new double[histogram.length];
		
		for (int i=0;i<histogram.length;i++) {
			if (i==0) cumulated_histogram[i]=histogram[i];
			else cumulated_histogram[i]=cumulated_histogram[i-1]+histogram[i];
		}
		
		return cumulated_histogram;
	}
	
	/**
	 * Values below the first cumulative entry map to bin 0; values at or above the last
	 * entry fall to the last index.
	 */
	public static int getHistogramIndex(double[] cumulatedNormalizedHistogram,double normalizedValue) {
		// Returns the i with cum[i] <= v < cum[i+1]: with {0.2,0.5,1.0}, 0.3 gives 0, 0.6 gives 1
		// and 1.0 gives 2. An empty array throws here.
		if (normalizedValue<cumulatedNormalizedHistogram[0]) return 0;
		for (int i=0;i<cumulatedNormalizedHistogram.length-1;i++) {
			if (normalizedValue>=cumulatedNormalizedHistogram[i] && normalizedValue<cumulatedNormalizedHistogram[i+1]) return i;
		}
		return cumulatedNormalizedHistogram.length-1;
	}

	/**
	 * Wraps the values as a one-row table of autoboxed Doubles, e.g. {1.5, 2} becomes {{1.5,
	 * 2.0}}.
	 */
	public static Number[][] getNumberTablefromDouble(double[] indegreedistribution) {
		Number[][] res = new Number[1][indegreedistribution.length];

		for (int i=0;i<indegreedistribution.length;i++) {
			res[0][i]=indegreedistribution[i];
		}
		
		return res;
	}

	
	/**
	 * Reduces each row, then the row minima; the outer array and every row must be non-empty,
	 * because the 1D version reads index 0.
	 */
	public static int getMin(int[][] input) {
		int[] row_min = new int[input.length];
		for (int i=0;i<input.length;i++) {
			row_min[i]=getMin(input[i]);
		}
		return getMin(row_min);
	}
	
	
	/**
	 * Calculates the maximum value of the given Number Array
	 */
	public static Number getMax(Number[][] cellValues) {
		// Null cells are skipped, and the first cell with the largest doubleValue is returned as
		// its own Number object. The column count of row 0 is used for every row. With no non-null
		// cell, the start value -Double.MAX_VALUE comes back, not null.
		if (cellValues==null) return null;
		Number maxi = -Double.MAX_VALUE;
		for(int i=0;i<cellValues.length;i++) {
			for(int j=0;j<cellValues[0].length;j++) {
				if (cellValues[i][j]!=null && cellValues[i][j].doubleValue()>maxi.doubleValue())
					maxi=cellValues[i][j];
			}
		}
		return maxi;
	}

	/**
	 * Calculates the maximum value of the given Number Array
	 */
	public static Number getMax(Number[] cellValues) {
		// Same scan in one dimension: nulls are skipped, the first largest wins, and an empty or
		// all-null array yields -Double.MAX_VALUE.
		if (cellValues==null) return null;
		Number maxi = -Double.MAX_VALUE;
		for(int i=0;i<cellValues.length;i++) {
			if (cellValues[i]!=null && cellValues[i].doubleValue()>maxi.doubleValue())
				maxi=cellValues[i];
		}
		return maxi;
	}
	
	/**
	 * Calculates the minimum value of the given Number Array
	 */
	public static Number getMin(Number[] cellValues) {
		// Compares by doubleValue, so an Integer and a Double compare by value. An empty or
		// all-null array yields Double.MAX_VALUE.
		if (cellValues==null) return null;
		Number maxi = Double.MAX_VALUE;
		for(int i=0;i<cellValues.length;i++) {
			if (cellValues[i]!=null && cellValues[i].doubleValue()<maxi.doubleValue())
				maxi=cellValues[i];
		}
		return maxi;
	}

	/**
	 * Calculates the minimum value of the given Number Array
	 */
	public static Number getMin(Number[][] cellValues) {
		// Rows are read up to the length of row 0. With no non-null cell, Double.MAX_VALUE comes
		// back.
		if (cellValues == null) return null;
		Number mini = Double.MAX_VALUE;
		for (int i = 0; i < cellValues.length; i++) {
			for (int j = 0; j < cellValues[0].length; j++) {
				if (cellValues[i][j] != null && cellValues[i][j].doubleValue() < mini.doubleValue())
					mini = cellValues[i][j];
			}
		}
		return mini;
	}

	
	/**
	 * Row maxima first, then the maximum of those; an empty row makes getMaxIndex throw.
	 */
	public static int getMax(int[][] input) {
		int[] row_max = new int[input.length];
		for (int i=0;i<input.length;i++) {
			row_max[i]=getMax(input[i]);
		}
		return getMax(row_max);
	}

	public static double getMin(double[][] input) {
		double[] row_min = new double[input.length];
		for (int i=0;i<input.length;i++) {
			row_min[i]=getMin(input[i]);
		}
		return getMin(row_min);
	}

	public static double getMax(double[][] input) {
		double[] row_max = new double[input.length];
		for (int i=0;i<input.length;i++) {
			row_max[i]=getMax(input[i]);
		}
		return getMax(row_max);
	}
	
	/**
	 * Largest size() over all non-null cells, or 0 if there are none. The column count comes from
	 * row 0, and an empty outer array returns 0 without reading it.
	 */
	public static int getMaxSize(Vector[][] input) {
		int max=0;
		for (int x=0;x<input.length;x++) {
			for (int y=0;y<input[0].length;y++) {
				if (input[x][y]!=null)
					max=Math.max(max, input[x][y].size());
			}
		}
		return max;
	}
	
	/**
	 * Delegates to getMinIndex, so an empty array throws and ties resolve to the earliest index.
	 */
	public static double getMin(double[] input) {
		return input[getMinIndex(input)];
	}
	
	public static int getMin(int[] input) {
		return input[getMinIndex(input)];
	}

	
	public static double getMax(double[] input) {
		return input[getMaxIndex(input)];
	}
	
	public static int getMax(int[] input) {
		return input[getMaxIndex(input)];
	}

	/**
	 * Strict > keeps the first of equal maxima: {3,7,7} gives 1. Comparisons with NaN are false,
	 * so a NaN at index 0 makes 0 the result, and a later NaN is never chosen.
	 */
	public static int getMaxIndex(double[] vals) {
		int maxIndex=0;
		double max=vals[maxIndex];
		for (int i=1;i<vals.length;i++) {
			if (vals[i]>max) {
				max=vals[i];maxIndex=i;
			}
		}
		return maxIndex;
	}

	/**
	 * Plain int addition, so a sum beyond Integer.MAX_VALUE wraps around.
	 */
	public static int sum(int[] vals) {
		int theSum=0;
		for (int i=0;i<vals.length;i++) {
			theSum+=vals[i];
		}
		return theSum;
	}

	
	/**
	 * Same first-wins scan as the double version; holding an int in a double is exact, so the
	 * comparisons match int ones.
	 */
	public static int getMaxIndex(int[] vals) {
		int maxIndex=0;
		double max=vals[maxIndex];
		for (int i=1;i<vals.length;i++) {
			if (vals[i]>max) {
				max=vals[i];maxIndex=i;
			}
		}
		return maxIndex;
	}
	
	/**
	 * Strict < keeps the earliest minimum: {4,1,1} gives 1.
	 */
	public static int getMinIndex(int[] vals) {
		int minIndex=0;
		double min=vals[minIndex];
		for (int i=1;i<vals.length;i++) {
			if (vals[i]<min) {
				min=vals[i];minIndex=i;
			}
		}
		return minIndex;
	}	

	/**
	 * A NaN at index 0 is returned as the minimum index, since no comparison against it succeeds.
	 */
	public static int getMinIndex(double[] vals) {
		int minIndex=0;
		double min=vals[minIndex];
		for (int i=1;i<vals.length;i++) {
			if (vals[i]<min) {
				min=vals[i];minIndex=i;
			}
		}
		return minIndex;
	}	

	/**
	 * Shannon entropy in bits of the label frequencies. It counts each distinct string in a
	 * TreeMap, then sums p·log2(1/p), forming log2 as log10(x)/log10(2). The labels a,a,b,b give
	 * p=0.5 twice and 1.0 bit, and a single repeated label gives 0. An empty array returns 0
	 * because the map stays empty, and a null label makes TreeMap throw.
	 */
	public static double entropy(String[] classes) {
		SortedMap<String,Integer> sm = new TreeMap<String,Integer>();
		for (int i=0;i<classes.length;i++) {
			Object count=sm.get(classes[i]);
			if (count==null)
				sm.put(classes[i],new Integer(1));
			else 
				sm.put(classes[i],new Integer(((Integer) count).intValue()+1));
		}
		Collection vals = sm.values();
		Object[] IntVals = vals.toArray();
		double e=0;
		for (int i=0;i<IntVals.length;i++) {
			Integer I=(Integer) IntVals[i];
			double p_i=((double)I.intValue())/((double) classes.length);
			e +=p_i*(Math.log10(1/p_i)/Math.log10(2));
		}
		return e;
	}

	/**
	 * |dx|+|dy|, e.g. (0,0) to (3,4) is 7.
	 */
	public static int getManhattanGridDistance(int x1, int y1, int x2, int y2) {
		return Math.abs(x1-x2)+Math.abs(y1-y2);
	}

	/**
	 * Computes (|dx|^p + |dy|^p)^(1/p) via Math.pow; (0,0) to (3,4) gives 5 at p=2.0 and 7 at
	 * p=1.0.
	 */
	public static double getMinkowskyGridDistance(int x1, int y1, int x2, int y2, double pnorm) {
		double squaressum=Math.pow(Math.abs(x1-x2), pnorm);
		squaressum+=Math.pow(Math.abs(y1-y2), pnorm);
        double exp=(1/pnorm);
        double distance=Math.pow(squaressum, exp);
        return distance;
	}

	/**
	 * Raises each difference by repeated multiplication instead of Math.pow. For a pnorm below 1,
	 * the loop leaves the difference unraised while the root still uses 1/pnorm.
	 */
	public static double getMinkowskyGridDistance(int x1, int y1, int x2, int y2, int pnorm) {
		double value=Math.abs(x1-x2);
	    double pvalue=value;
	    for (int j=1;j<pnorm;j++) pvalue*=value;
		double squaressum=pvalue;

		value=Math.abs(y1-y2);
	    pvalue=value;
	    for (int j=1;j<pnorm;j++) pvalue*=value;
		squaressum+=pvalue;

        double exp=(1./(double)pnorm);
        double distance=Math.pow(squaressum, exp);
        return distance;
	}
	
	
	/**
	 * Clamps value to [min, max], e.g. trim(12, 0, 10) gives 10.
	 */
	public static double trim(double value,double min,double max) {
		if (value<min) return min;
		if (value>max) return max;
		return value;
	}
	
	/**
	 * Uncorrelated bivariate normal density with x_var and y_var used as standard deviations: they
	 * are squared in the exponent but unsquared in the 2π·x_var·y_var factor. At the mean with
	 * both set to 1 the result is 1/(2π) ≈ 0.159. Zero spreads divide by zero and give infinities
	 * or NaN.
	 */
	public static double get2DGaussProbability(double x,double y,double x_mean,double y_mean,double x_var,double y_var) {
		double t1 = 1/(2*Math.PI*x_var*y_var);
		double t2 = -( ((x-x_mean)*(x-x_mean))/(x_var*x_var) + ((y-y_mean)*(y-y_mean))/(y_var*y_var)   )/2.;
		return t1*Math.exp(t2);
	}

	/**
	 * The squared offsets and x_var*x_var are computed in int before the cast, so they must fit in
	 * an int to avoid wrap-around.
	 */
	public static double get2DDiscreteGaussProbability(int x, int y, int x_mean, int y_mean, int x_var, int y_var) {
		double t1 = 1/(2*Math.PI*x_var*y_var);
		double t2 = -( (double) ((x-x_mean)*(x-x_mean))/(double)(x_var*x_var) + ((double) ((y-y_mean)*(y-y_mean)))/(double)(y_var*y_var)   )/2.;
		return t1*Math.exp(t2);
	}

	/**
	 * Averages only the finite entries: {1, NaN, 3} gives 2. A null array returns 0, while an
	 * empty or all-non-finite array returns NaN.
	 */
	public static double getMean(double[] vals) {
		double sum=0;
		if (vals==null) return sum;
		int cnt=0;
		for (int i=0;i<vals.length;i++) {
			if (!Double.isNaN(vals[i]) && !Double.isInfinite(vals[i])) {
				sum+=vals[i];
				cnt++;
			}
		}
		if (cnt==0) return Double.NaN;
		return sum/(double)cnt;
	}
	
	/**
	 * Population variance, dividing by n. It centers on getMean, which skips non-finite entries,
	 * but it squares and counts every entry itself, so one NaN or infinity makes the result NaN or
	 * infinite. Null returns 0 and empty returns NaN.
	 */
	public static double getVariance(double[] vals) {
		double squaressum=0;
		if (vals==null) return squaressum;
		double mean=getMean(vals);
		for (int i=0;i<vals.length;i++)
			squaressum+=Math.pow(vals[i]-mean,2);
		return squaressum/vals.length;
	}
	
	/**
	 * Square root of the population variance computed the same way, e.g. {2,4} has mean 3 and
	 * squared deviations 1 and 1, giving 1.
	 */
	public static double getStandardVariance(double[] vals) {
		double squaressum=0;
		if (vals==null) return squaressum;
		double mean=getMean(vals);
		for (int i=0;i<vals.length;i++)
			squaressum+=Math.pow(vals[i]-mean,2);
		return Math.sqrt(squaressum/vals.length);
	}
	
	
	/**
	 * L1 norm; null returns 0.
	 */
	public static double absSum(double[] input) {
		double sum=0;
		if (input==null) return sum;
		for (int i=0;i<input.length;i++) sum+=Math.abs(input[i]);
		return sum;
	}

	
	/**
	 * Unboxes each element, so a null element throws NullPointerException.
	 */
	public static double[] getDoubleArrayFromVectorOfDoubles(Vector<Double> v) {
		if (v==null) return null;
		double[] da = new double[v.size()];
		for (int i=0;i<v.size();i++) {
			da[i]=v.get(i);
		}
		return da;
	}
	
	/**
	 * Squared Euclidean distance in float. The length comes from v1, so v2 must be at least as
	 * long.
	 */
	public static float getSumOfSquares(float[] v1, float[] v2) {
		float sos=0;
		for (int i=0;i<v1.length;i++) {
			float delta=v1[i]-v2[i];
			sos+=delta*delta;
		}
		return sos;
	}

	
	/**
	 * Sums w_i·|d_i|^p, takes the p-th root, then divides by the mean weight when that mean is
	 * positive. With differences {3,4} and p=2, weights {1,1} give 5 and weights {2,2} give
	 * sqrt(50)/2 ≈ 3.54. A null weights array throws a NullPointerException before the exit check
	 * can reject it.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, int p, double[] weights) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length || weights.length != v1.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		double component_weights = 0;
		for (int i = 0; i < v1.length; i++) {

			double value = Math.abs(v1[i] - v2[i]);
			double pvalue = value;
			// Repeated multiplication makes p=1 use |d| directly; any p <= 1 is raised like 1,
			// while the root still uses 1/p.
			for (int j = 1; j < p; j++)
				pvalue *= value;

			squaressum += pvalue * weights[i];
			component_weights += weights[i];
		}

		double exp = 1 / (double) p;
		double distance = Math.pow(squaressum, exp);
		
		double component_weight_correction=component_weights/v1.length;
		if (component_weight_correction >0) distance/=component_weight_correction;
		
		return distance;
	}

	/**
	 * With omitSquareroot true the root is skipped, but the mean-weight division still applies:
	 * differences {3,4}, p=2 and weights {2,2} give 50/2 = 25.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, int p, double[] weights, boolean omitSquareroot) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length || weights.length != v1.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}

		double component_weights = 0;
		for (int i = 0; i < v1.length; i++) {
			double value = Math.abs(v1[i] - v2[i]);
			double pvalue = value;
			for (int j = 1; j < p; j++)
				pvalue *= value;
			squaressum += pvalue * weights[i];
			component_weights += weights[i];
		}
		if (omitSquareroot == false) {
			double exp = 1 / (double) p;
			squaressum = Math.pow(squaressum, exp);
		}
		double component_weight_correction = component_weights / v1.length;
		if (component_weight_correction > 0)
			squaressum /= component_weight_correction;
		
		return squaressum;
	}
	
	/**
	 * Weighted p-power sum with no root and no mean-weight division, so the bound must be on that
	 * same scale. Once the partial sum exceeds the bound, the bound itself is returned. With
	 * non-negative weights the partial sum never decreases, so a capped result means the full sum
	 * would also exceed the bound.
	 */
	public static double getMinkowskiDistance_Speedup(double[] v1, double[] v2, int p, double[] weights, double globalMinWithoutSquarerootTimesWeight) {
		double squaressumTimesWeights = 0;
		if (v1 == null || v2 == null || v1.length != v2.length || weights.length != v1.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}

		for (int i = 0; i < v1.length; i++) {
			double value = Math.abs(v1[i] - v2[i]);
			double pvalue = value;
			for (int j = 1; j < p; j++)
				pvalue *= value;
			squaressumTimesWeights += pvalue * weights[i];
			// Checked after each component: with a bound of 10 and terms 4, 5 and 3, the sum
			// reaches 12 at the third term and 10 is returned.
			if (squaressumTimesWeights>globalMinWithoutSquarerootTimesWeight) return globalMinWithoutSquarerootTimesWeight;
		}

		return squaressumTimesWeights;
	}


	
	/**
	 * Math.pow handles fractional p such as 0.5; the result is divided by the mean weight as in
	 * the int version.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, double p, double[] weights) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length || weights.length != v1.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		double component_weights = 0;
		for (int i = 0; i < v1.length; i++) {
			squaressum += Math.pow(Math.abs(v1[i] - v2[i]), p) * weights[i];
			component_weights += weights[i];
		}

		double exp = 1 / p;
		double distance = Math.pow(squaressum, exp);
		
		double component_weight_correction=component_weights/v1.length;
		if (component_weight_correction >0) distance/=component_weight_correction;
		
		return distance;
	}
	
	/**
	 * p=2 gives the Euclidean distance, e.g. {0,0} and {3,4} give 5, while p=1 gives 7.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, int p) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		for (int i = 0; i < v1.length; i++) {
		      
			  double value=Math.abs(v1[i]-v2[i]);
		      double pvalue=value;
		      for (int j=1;j<p;j++) pvalue*=value;
			  squaressum+=pvalue;
		}
		double exp=1/(double)p;
		double distance=Math.pow(squaressum, exp);
		return distance;
	}
	
	/**
	 * With omitSquareroot, the raw sum is returned (25 in the example above). For positive p this
	 * keeps the order of distances while skipping the root.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, int p, boolean omitSquareroot) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		for (int i=0;i<v1.length;i++) {
		      double value=Math.abs(v1[i]-v2[i]);
		      double pvalue=value;
		      for (int j=1;j<p;j++) pvalue*=value;
		      squaressum+=pvalue;
		}
		if (omitSquareroot) {
			return squaressum;
		}
		double exp=1/(double) p;
		double distance=Math.pow(squaressum, exp);
		return distance;
	}
	
	public static double getMinkowskiDistance(double[] v1, double[] v2, double p) {
		double squaressum = 0;
		if (v1 == null || v2 == null || v1.length != v2.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		for (int i = 0; i < v1.length; i++) {
			squaressum += Math.pow(Math.abs(v1[i] - v2[i]), p);
		}
		double exp = 1 / p;
		double distance = Math.pow(squaressum, exp);
		return distance;
	}
	
	/**
	 * The flag skips the 1/p root and returns the plain sum.
	 */
	public static double getMinkowskiDistance(double[] v1, double[] v2, double p, boolean omit_sqareroot) {
		double squaressum=0;
		if (v1==null || v2==null || v1.length!=v2.length) {
			System.err.println("Utils.MathTools.getMinkowskiDistance: illegal arguments.");
			System.exit(-1);
		}
		for (int i=0;i<v1.length;i++) {
			squaressum+=Math.pow(Math.abs(v1[i]-v2[i]),p);
		}
		double distance;
		if (omit_sqareroot==false) {
			double exp=1/p;
			distance=Math.pow(squaressum, exp);
		} else {
			distance = squaressum;
		}
		return distance;
	}
	
	/**
	 * Sum of |v1_i - v2_i|; empty vectors give 0.
	 */
	public static double getManhattanDistance(double[] v1,double[] v2) {
		if (v1==null || v2==null || v1.length!=v2.length) {
			System.err.println("Utils.MathTools.getManhattanDistance: illegal arguments.");
			System.exit(-1);
		}
		double distance=0.0;
		for (int i=0;i<v1.length;i++) {
			distance+=Math.abs(v1[i]-v2[i]);
		}
		return distance;
	}
	
	
	/**
	 * Reads each vector as a flat sequence of points, each with node_Dimension coordinates, and
	 * compares the steps between consecutive points. In the default mode, each segment's Euclidean
	 * length is found in both vectors and |len1 - len2| is summed. With node_Dimension 2,
	 * v1={0,0,3,4} and v2={0,0,6,8} give lengths 5 and 10, so 5 before weighting. weights must
	 * cover every index below v1.length-node_Dimension, which is not checked.
	 */
	public static double getEdgeSpeedDistance(double[] v1, double[] v2,int node_Dimension,boolean calculate_each_dimension_on_its_own,double[] weights) {
		if (v1==null || v2==null || v1.length!=v2.length || node_Dimension<1) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		if (v1.length%node_Dimension!=0 || v2.length%node_Dimension!=0) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		double distance=0.0;
		if (calculate_each_dimension_on_its_own==false) {
			double component_weight=0;
			for (int i=0;i<v1.length-node_Dimension;i+=node_Dimension) {
				double length1=0;
				double length2=0;
				
				// A segment takes weights[i], the weight of its start point's first coordinate.
				// That weight multiplies every squared component, so the segment length scales by
				// sqrt(weight).
				component_weight+=weights[i];
				
				for (int j=0;j<node_Dimension;j++) {
					length1+=Math.pow(v1[i+j]-v1[i+j+node_Dimension],2) * weights[i];
					length2+=Math.pow(v2[i+j]-v2[i+j+node_Dimension],2) * weights[i];
				}
				length1=Math.sqrt(length1);
				length2=Math.sqrt(length2);
				distance+=Math.abs(length1-length2);
			}
			

			// Sums the weights of n-1 segments but divides by the point count n. For the two-point
			// example with unit weights the correction is 1/2, so 5 becomes 10.
			double component_weight_correction=component_weight/(v1.length/node_Dimension);
			if (component_weight_correction >0) distance/=component_weight_correction;
			
			return distance;
		} else {
			double component_weight=0;
			// Compares signed coordinate steps one by one, e.g. x moving +3 in v1 and +6 in v2
			// adds 3. The result is normalized by the weight sum over v1.length.
			for (int i=0;i<v1.length-node_Dimension;i++) {
				double length1=0;
				double length2=0;
				
				component_weight+=weights[i];
				
				length1=v1[i]-v1[i+node_Dimension];
				length2=v2[i]-v2[i+node_Dimension];
				distance+=Math.abs(length1-length2);
			}
			
			double component_weight_correction=component_weight/v1.length;
			if (component_weight_correction >0) distance/=component_weight_correction;

			return distance;
		}
	}
	
	/**
	 * Same two modes without weights or normalization: v1={0,0,3,4} and v2={0,0,6,8} at
	 * node_Dimension 2 give 5 by segment length and 3+4=7 per coordinate.
	 */
	public static double getEdgeSpeedDistance(double[] v1, double[] v2,int node_Dimension,boolean calculate_each_dimension_on_its_own) {
		if (v1==null || v2==null || v1.length!=v2.length || node_Dimension<1) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		if (v1.length%node_Dimension!=0 || v2.length%node_Dimension!=0) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		double distance=0.0;
		if (calculate_each_dimension_on_its_own==false) {
			for (int i=0;i<v1.length-node_Dimension;i+=node_Dimension) {
				double length1=0;
				double length2=0;
				for (int j=0;j<node_Dimension;j++) {
					length1+=Math.pow(v1[i+j]-v1[i+j+node_Dimension],2);
					length2+=Math.pow(v2[i+j]-v2[i+j+node_Dimension],2);
				}
				length1=Math.sqrt(length1);
				length2=Math.sqrt(length2);
				distance+=Math.abs(length1-length2);
			}
			return distance;
		} else {
			for (int i=0;i<v1.length-node_Dimension;i++) {
				double length1=0;
				double length2=0;
				length1=v1[i]-v1[i+node_Dimension];
				length2=v2[i]-v2[i+node_Dimension];
				distance+=Math.abs(length1-length2);
			}
			return distance;
		}
	}
	
	/**
	 * For each point that has a predecessor and a successor, takes the dot product of the incoming
	 * and outgoing segments over the product of their transformed squared lengths. It then sums
	 * the absolute differences of these values between v1 and v2. Without inner_Node_Angles_only,
	 * k points give k values; otherwise they give k-2. Any exception, including fewer than two
	 * points in inner-only mode, is printed and returns -1.
	 */
	public static double getAngleDistance(double[] v1, double[] v2,int node_Dimension,boolean inner_Node_Angles_only,double[] SQRT_LUT_0_2, double[] ACOS_LUT) {
		try {
		if (v1==null || v2==null || v1.length!=v2.length || node_Dimension<1) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		if (v1.length%node_Dimension!=0 || v2.length%node_Dimension!=0) {
			System.err.println("Utils.MathTools.getEdgeSpeedDistance: illegal arguments.");
			System.exit(-1);
		}
		double[] v1_tmp;
		double[] v2_tmp;
		if (inner_Node_Angles_only==false) {
			// Puts node_Dimension zeros in front and node_Dimension ones at the end, with the
			// input copied between them.
			v1_tmp = new double[v1.length + 2 * node_Dimension];
			v2_tmp = new double[v2.length + 2 * node_Dimension];
			for (int i = 0; i < node_Dimension; i++) {
				v1_tmp[i] = 0;
                v1_tmp[v1_tmp.length - 1 - i] = 1;
				v2_tmp[i] = 0;
                v2_tmp[v2_tmp.length - 1 - i] = 1;
			}
			for (int i = 0; i < v1.length; i++) {
               v1_tmp[node_Dimension + i] = v1[i];
               v2_tmp[node_Dimension + i] = v2[i];
			}
		} else {
			v1_tmp=v1;
			v2_tmp=v2;
		}

		double[] angles1=new double[v1_tmp.length/node_Dimension - 2];
		double[] angles2=new double[v1_tmp.length/node_Dimension - 2];
		for (int i=0;i<angles1.length;i++) {
			double[] direction1=new double[node_Dimension];
			double[] direction2=new double[node_Dimension];
			for (int j=0;j<direction1.length;j++) {
				direction1[j]=v1_tmp[(i+1)*node_Dimension+j] - v1_tmp[i*node_Dimension+j];
				direction2[j]=v1_tmp[(i+2)*node_Dimension+j] - v1_tmp[(i+1)*node_Dimension+j];
			}
			// The polynomial below maps a squared length L to 0.1518L³−0.6542L²+1.3268L+0.1852, so
			// L=1 becomes 1.0096. Two unit segments at a right angle then give 0, and two
			// collinear unit segments give 1/1.0096² ≈ 0.981.
			double directions_product=0;
			double direction1_length=0;
			double direction2_length=0;
			for (int j=0;j<direction1.length;j++) {
				directions_product+=direction1[j]*direction2[j];
				direction1_length+=Math.pow(direction1[j], 2);
				direction2_length+=Math.pow(direction2[j], 2);
			}

			// polynomial approximation of the square root
			if (direction1_length!=0) direction1_length=0.1518*direction1_length*direction1_length*direction1_length-0.6542*direction1_length*direction1_length+1.3268*direction1_length+0.1852;
			// A zero length is left at 0 instead of being mapped to 0.1852, which lets the zero
			// test below detect an empty segment.
			if (direction2_length!=0) direction2_length=0.1518*direction2_length*direction2_length*direction2_length-0.6542*direction2_length*direction2_length+1.3268*direction2_length+0.1852;
			
			// A zero-length segment yields 1.
			if (direction1_length*direction2_length==0) {
				angles1[i]=1;
			} else if (direction1_length==direction2_length) {
				angles1[i]=directions_product/(direction1_length*direction1_length);
			} else {
				angles1[i]=directions_product/(direction1_length*direction2_length);
			}
		}

		// Same computation on v2's points; both loops run the same count because the vectors have
		// equal length.
		for (int i=0;i<angles2.length;i++) {
			double[] direction1=new double[node_Dimension];
			double[] direction2=new double[node_Dimension];
			for (int j=0;j<direction1.length;j++) {
				direction1[j]=v2_tmp[(i+1)*node_Dimension+j] - v2_tmp[i*node_Dimension+j];
				direction2[j]=v2_tmp[(i+2)*node_Dimension+j] - v2_tmp[(i+1)*node_Dimension+j];
			}
			double directions_product=0;
			double direction1_length=0;
			double direction2_length=0;
			for (int j=0;j<direction1.length;j++) {
				directions_product+=direction1[j]*direction2[j];
				direction1_length+=Math.pow(direction1[j], 2);
				direction2_length+=Math.pow(direction2[j], 2);
			}

			if (direction1_length!=0) direction1_length=0.1518*direction1_length*direction1_length*direction1_length-0.6542*direction1_length*direction1_length+1.3268*direction1_length+0.1852;
			if (direction2_length!=0) direction2_length=0.1518*direction2_length*direction2_length*direction2_length-0.6542*direction2_length*direction2_length+1.3268*direction2_length+0.1852;
			
			if (direction1_length*direction2_length==0) {
				angles2[i]=1;
			} else if (direction1_length==direction2_length) {
				angles2[i]=directions_product/(direction1_length*direction1_length);
			} else {
				angles2[i]=directions_product/(direction1_length*direction2_length);
			}
		}
		
		double distance=0;
		for (int i=0;i<angles1.length;i++) {
			distance+=Math.abs(angles1[i]-angles2[i]);
		}
		return distance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception; a normal result is a sum of absolute values and
		// so never negative.
		return -1;
		
		
	}

	/**
	 * Null returns 0; NaN entries propagate into the sum.
	 */
	public static double sum(double[] input) {
		double sum=0;
		if (input==null) return sum;
		for (int i=0;i<input.length;i++) sum+=input[i];
		return sum;
	}

	/**
	 * Clamps, then maps onto the target range, e.g. 15 in [10,20] onto [0,100] gives 50.
	 */
	public static double linearScale(double min, double max, double value,
			double target_min, double target_max) {
		double scaled = linearScale(min, max, value);
		double target = target_min + (target_max - target_min) * scaled;
		return target;
	}

	/**
	 * Rescales in place to [0,1] using the given bounds rather than the matrix's own. The column
	 * count comes from row 0.
	 */
	public static void linearScale(double[][] matrix, double min, double max) {
		for (int x = 0; x < matrix.length; x++) {
			for (int y = 0; y < matrix[0].length; y++) {
				matrix[x][y] = linearScale(min, max, matrix[x][y]);
			}
		}
	}
	
	/**
	 * Returns where value lies in [min,max] as a fraction in [0,1], clamping values outside: with
	 * 10 and 20, 12.5 gives 0.25 and 25 gives 1. Reversed bounds are swapped, and a zero-width
	 * range returns 0 for every value.
	 */
	public static double linearScale(double min, double max, double value) {
		if ((max - min) == 0) return 0;
		if (min > max) {
			double safe=min;
			min=max;
			max=safe;
		}
		if (value < min) value = min;
		if (value > max) value = max;
		return (value - min) / (max - min);
	}
	
	/**
	 * Walks column by column with the column count from row 0, so an empty outer array throws.
	 */
	public static void multiplyMatrix(double[][] matrix, double factor) {
		for (int x=0;x<matrix[0].length;x++) {
			for (int y=0;y<matrix.length;y++) {
				matrix[y][x]*=factor;
			}
		}
	}
	

	/**
	 * Rounds offset+length to the nearest multiple of quantum, with ties going down, and returns
	 * it relative to offset. For length 7, offset 2 and quantum 4, the sum 9 lies between 8 and 12
	 * and is at most the midpoint 10, so the result is 8-2 = 6. A sum of 10 also picks 8.
	 */
	public static int quantizeLength(int length, int offset, int quantum) {
		// quantize:
		int left = (int) (Math.floor( (double)(offset + length) / (double)quantum) * quantum);
		int right = left + quantum;
		int q;
		// The midpoint uses integer division, so for an odd quantum it is truncated: quantum 3 and
		// sum 4 give midpoint 4 and pick 3.
		if ((offset + length) <= ((left + right) / 2)) {
			q = left;
		} else
			q = right;
		q -= offset;
		return q;
	}

	/**
	 * nBins 0 gives an empty array.
	 */
	public static double[] getUniformHistogram(int nBins) {
		double[] uh=new double[nBins];
		for (int i=0;i<nBins;i++) {
			uh[i]=1.0/(double)nBins;
		}
		return uh;
	}

	/**
	 * Sorts a copy, leaving the caller's array in its order, then picks an element by the same
	 * index rule as getQuantileFromSortedArray.
	 */
	public static double getQuantileFromUnsortedArray(double[] unsorted_array,
			double q) {
		int length = unsorted_array.length;
		double[] sorted_array = new double[length];
		// Arrays.sort() will sort the given sequence:
		for (int i = 0; i < length; i++) {
			sorted_array[i] = unsorted_array[i];
		}
		Arrays.sort(sorted_array);
		// The index is q·n truncated and clamped to [0,n-1]: with 10 values, q=0.5 gives index 5,
		// the sixth smallest, and q=1 gives the largest. There is no interpolation, and an empty
		// array throws because the clamp ends at -1.
		int q_index = (int) (q * (double) length);
		if (q_index < 0)
			q_index = 0;
		if (q_index > length - 1)
			q_index = length - 1;
		return sorted_array[q_index];
	}

	public static double getQuantileFromSortedArray(double[] sorted_array,
			double q) {
		int length = sorted_array.length;
		// The array must already be ascending; nothing here sorts or checks it.
		int q_index = (int) (q * (double) length);
		if (q_index < 0)
			q_index = 0;
		if (q_index > length - 1)
			q_index = length - 1;
		return sorted_array[q_index];
	}
	
	
	
	/**
	 * Builds a square dim×dim matrix with each row a separate array.
	 */
	public static float[][] getNaNFloatArray(int dim) {
		float[][] ga=new float[dim][];
		for (int x = 0; x < dim; x++) {
			ga[x] = new float[dim];
			for (int y = 0; y < dim; y++) {
				ga[x][y] = Float.NaN;
			}
		}
		return ga;
	}
	
	public static float[][] getZeroFloatArray(int dim) {
		float[][] ga=new float[dim][];
		for (int x = 0; x < dim; x++) {
			ga[x] = new float[dim];
			for (int y = 0; y < dim; y++) {
				ga[x][y] = 0;
			}
		}
		return ga;
	}

	public static int[][] getZeroIntArray(int dim) {
		int[][] ga=new int[dim][];
		for (int x = 0; x < dim; x++) {
			ga[x] = new int[dim];
			for (int y = 0; y < dim; y++) {
				ga[x][y] = 0;
			}
		}
		return ga;
	}


	/**
	 * Downsamples by picking elements at rounded multiples of array.length/length. For 10 elements
	 * and length 4 the step is 2.5, and the picked indices are 0, 3, 5 and 8. A length not below
	 * the input length prints a message and returns null.
	 */
	public static float[] sampleArray(float[] array, int length) {
		if (array == null || length >= array.length) {
			System.out.println("sampleArray: bad input");
			return null;
		}
		float[] sampledArray = new float[length];
		
		float step=((float)array.length)/((float)length);
		for (int i=0;i<length;i++) {
			int i_sample=Math.round(i*step);
			if (i_sample>=array.length) i_sample=array.length-1;
			sampledArray[i]=array[i_sample];
		}
		
		return sampledArray;
	}

	/**
	 * Values are printed comma-separated with a trailing comma.
	 */
	public static void printArray(float[] array) {
		System.out.println("-array len="+array.length);
		for (int i=0;i<array.length;i++) {
			System.out.print(""+array[i]+",");
		}
		System.out.println();
	}

	public static void printArray(double[] array) {
		System.out.println("-array len="+array.length);
		for (int i=0;i<array.length;i++) {
			System.out.print(""+array[i]+",");
		}
		System.out.println();
	}
	
	/**
	 * Linear search over a raw Vector whose elements must be Integer: another type throws
	 * ClassCastException, and a null element throws when unboxed.
	 */
	public static boolean isIntegerPresent(Vector vectorOfIntegers, int integer) {
		for (int i=0;i<vectorOfIntegers.size();i++) {
			if (((Integer)vectorOfIntegers.get(i)).intValue() == integer) return true;
		}
		return false;
	}

	public static boolean isIntegerPresent(int[] iarray, int integer) {
		for (int i=0;i<iarray.length;i++) {
			if (iarray[i] == integer) return true;
		}
		return false;
	}

	/**
	 * Inclusive range, e.g. 3 and 5 give {3,4,5}; end < start returns null rather than an empty
	 * array.
	 */
	public static int[] getClassList(int start, int end) {
		int[] list=null;
		if (end < start) return list;
		list = new int[end - start + 1];
		for (int i = start; i <= end; i++) {
			list[i - start] = i;
		}
		return list;
	}
	
	/**
	 * The epsilon test is inclusive; a null vector gives false.
	 */
	public static boolean isEpsilonNeighborPresent(Vector<Double> vectorOfDoubles, double value, double epsilon) {
		if (vectorOfDoubles==null) return false;
		for (int i=0;i<vectorOfDoubles.size();i++) {
			double currentValue = vectorOfDoubles.get(i);
			if (Math.abs(currentValue-value) <= epsilon) return true;
		}
		return false;
	}

	/**
	 * Compares only components 0 and 1, each against epsilon on its own, so the neighbourhood is a
	 * square: {0,0} and {0.1,0.1} match at epsilon 0.1. Both arrays need at least two entries.
	 */
	public static boolean isEpsilonNeighborPresent(Vector<double[]> vectorOfDoubles, double[] value, double epsilon) {
		if (vectorOfDoubles==null) return false;
		for (int i=0;i<vectorOfDoubles.size();i++) {
			double[] currentValue = vectorOfDoubles.get(i);
			if (Math.abs(currentValue[0]-value[0]) <= epsilon &&
				Math.abs(currentValue[1]-value[1]) <= epsilon ) return true;
		}
		return false;
	}


	/**
	 * Copies input[start..end] inclusive, times scale, and divides by that slice's lpnorm norm
	 * when normalize is set: {3,4} with lpnorm 2 and scale 1 gives {0.6,0.8}. An all-zero slice
	 * makes the scale infinite, so every entry becomes NaN.
	 */
	public static double[] scaleVector(double[] input, int start, int end, double scale, boolean normalize, int lpnorm) {
		double norm_scale=1;
		if (normalize) { // divide all components by sum[i=0...n] ( |v_i|^lpnorm )^(1/lpnorm)
			norm_scale=0;
			for (int i=start;i<=end;i++) norm_scale+=Math.pow(Math.abs(input[i]),lpnorm);
			norm_scale=Math.pow(norm_scale, 1./(double)lpnorm);
		}

		scale = scale / norm_scale;
		double[] vector = new double[end-start+1];
		for (int i=start;i<=end;i++) vector[i-start]=scale * input[i];
		
		return vector;
	}

	/**
	 * Exact element-wise equality: a NaN entry equals nothing, so such an array differs even from
	 * itself, and a null argument throws.
	 */
	public static boolean compareVectors(double[] v1, double[] v2) {
		if (v1.length!=v2.length) return false;
		for (int i=0;i<v1.length;i++) if (v1[i]!=v2[i]) return false;
		return true;
	}

	public static boolean compareVectors(int[] v1, int[] v2) {
		if (v1.length!=v2.length) return false;
		for (int i=0;i<v1.length;i++) if (v1[i]!=v2[i]) return false;
		return true;
	}


	/**
	 * An empty array returns true.
	 */
	public static boolean containsNaNsOnly(double[] array) {
		for (int i=0;i<array.length;i++) if (!Double.isNaN(array[i])) return false;
		return true;
	}

	/**
	 * An empty array returns false.
	 */
	public static boolean containsNaNs(double[] array) {
		for (int i=0;i<array.length;i++) if (Double.isNaN(array[i])) return true;
		return false;
	}
	
}
