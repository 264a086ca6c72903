package dataGeneration;

import java.util.ArrayList;

/**
 * Interface representing a distribution function.
 * As soon as an object with given range and number of samples is passed in, a list
 * of samples will be returned, distributed according to the distribution function represented by the implementing class.
 * 
 * @see CustomDistribution
 * @see GaussDistribution
 * @see UniformDistribution
 *
 */
public interface IDistribution {

	/**
	 * Get multidimensional list of random values from double intervals. <br>
	 * The size of the tupel is determined by the size of the array (n) 
	 * @param range list of intervals 
	 * @param n list of number of values for each interval
	 * @return list of values in range [range.min, range.max] for each dimension
	 */
	ArrayList<Double> getRandomNumbers(double[][] range, int[] n);

	/**
	 * Get list of random numbers from an interval of type double
	 * @param range [min, max]
	 * @param n
	 * @return list of random numbers in range[0] <= i <= range[1] (i = n-th element in list) 
	 */
	ArrayList<Double> getRandomNumbers(double[] range, int n);

	/**
	 * Get multidimensional list of random values from double intervals. <br>
	 * The size of the tupel is determined by the size of the array (n) 
	 * @param range list of intervals 
	 * @param n (overall) number of samples 
	 * @return list of values in range [range.min, range.max] for each dimension
	 */
	ArrayList<Double> getRandomNumbers(double[][] range, int n);
}
