package dataGeneration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Samples by inverting the cumulative sum of the given histogram, so bins with larger weights
 * receive more values.
 */
public class CustomDistribution implements IDistribution {
    private double[] distribution;
    
    /**
     * The array is kept by reference, so later changes to it affect every following draw.
     */
    public CustomDistribution(double[] distributionProbability){
    	distribution = distributionProbability; 	
    }
    
    /**
     * get RandomNumber
     */
    private double getRandom(){
    	//random value between 0 and 1
    	Random r1 = new Random();
  	    // A new Random and a fresh cumulative array are built for every single draw.
  	    double rv = r1.nextDouble();  
  	    
  	    //scale cumulative distribution between 0 and 1
  	    double[] cumulativeDistribution = getCumulativeDistribution();
  	    double index = getHistogramBetweenValue(cumulativeDistribution, rv);
  	    
  	    return index;
    }
    
    /**
     * get the index between the two indexes next to the random value
     * This index can be used to visualize the value relative to the distribution in one diagram
     * @param cumulativeDistribution
     * @param rv
     */
    private double getHistogramBetweenValue(double[] cumulativeDistribution, double rv){
    		//get the largest index nearest to the value
    		int index = MathTools.getHistogramIndex(cumulativeDistribution, rv);
    		// rv lies in the last bin, so there is no right neighbour to interpolate with.
    		if(index == cumulativeDistribution.length - 1){
    			return cumulativeDistribution[cumulativeDistribution.length-1];
    		}
    		//get the values from the histogram at value_index and value_index+1
    		double left = cumulativeDistribution[index];
    		double right = cumulativeDistribution[index+1];
    		//scale value between the left and right values
    		double norm = MathTools.linearScale(left, right, rv);
    		double oben = index + norm;
    		double unten = (double)cumulativeDistribution.length-1;
    		
    		// Maps the bin position to [0, 1]: with 5 bins, index 2 and norm 0.5 give 2.5 / 4 =
    		// 0.625.
    		return oben/unten;
    }
    
    /**
     * cumulative distribution, scaled by the sum of the distribution
     */
    private double[] getCumulativeDistribution(){
    	//calculate the sum over the histogram counts.
    	double sum = MathTools.sum(distribution);
    	double[] cum = new double[distribution.length];
    	for(int i=0;i<distribution.length;i++){
    		if(i>0){
    			// Running sum: weights {1, 2, 1} give {1, 3, 4}.
    			cum[i] = (cum[i-1] + distribution[i]);
    		}
    		else
    			cum[i] = distribution[0];	
    	}
    	
    	double[] cumulative = new double[distribution.length];
    	for(int i=0; i<cumulative.length;i++){
    		cumulative[i] = MathTools.linearScale(0, sum, cum[i]);
    	}
    	return cumulative;
    }

	@Override
	public ArrayList<Double> getRandomNumbers(double[][] range, int[] n) {
		ArrayList<Double> values = new ArrayList<Double>();
		for(int i=0; i< n.length; i++){
			values.addAll(getRandomNumbers(range[i], n[i]));
		}
		return values;
	}

	@Override
	public ArrayList<Double> getRandomNumbers(double[] range, int n) {
		ArrayList<Double> values = new ArrayList<Double>();
		
		double r = Math.abs(range[1]-range[0]);
		for(int i=0; i<n; i++){
			double v = getRandom();
			v *= r;
			v += range[0];
			
			values.add(v);
		}
		return values;
	}

	@Override
	public ArrayList<Double> getRandomNumbers(double[][] range, int n) {
		double sum=0;
		
		ArrayList<Double> al = new ArrayList<Double>();
		
		for(int i=0; i<range.length; i++){
			sum += Math.abs(range[i][0] - range[i][1]);
		}
		
		int sumSamples=0;
		for(int i=0; i<range.length-1; i++){			
			double m = Math.abs(range[i][0] - range[i][1]) / sum;
			int numSamples = (int)(n * m);
			sumSamples += numSamples;
			al.addAll(getRandomNumbers(range[i], numSamples));
		}
		al.addAll(getRandomNumbers(range[range.length-1], n-sumSamples));
		Collections.shuffle(al);
		return al;
	}
}
