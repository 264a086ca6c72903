/*
 * Draws uniformly distributed samples from one or more intervals; both multi-interval methods hand
 * each interval to the single-interval method, which scales nextDouble into that interval.
 */
package dataGeneration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class UniformDistribution implements IDistribution{

	private Random ran = new Random();
	
	public UniformDistribution(){
		
	}
	
	@Override
	public ArrayList<Double> getRandomNumbers(double[][] range, int[] n) {
		ArrayList<Double> al = new ArrayList<Double>();
		for(int i=0; i<n.length; i++){
			al.addAll(getRandomNumbers(range[i], n[i]));
		}
		Collections.shuffle(al);
		return al;
	}

	@Override
	public ArrayList<Double> getRandomNumbers(double[] range, int n) {
		ArrayList<Double> al = new ArrayList<Double>();
		
		double r = Math.abs(range[1]-range[0]);
		for(int i=0; i<n; i++){
			//Get uniform distributed value in range [0, 1)
			double v = ran.nextDouble();
			//Scale to range [0,r] and add offset, so we get range [range[0], range[1]]
			v *= r;
			v += range[0];
			
			al.add(v);
		}
		return al;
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
			// Each interval except the last gets a share of n proportional to its width,
			// truncated; e.g. widths 1 and 3 with n=10 give the first interval (int)2.5 = 2
			// samples.
			double m = Math.abs(range[i][0] - range[i][1]) / sum;
			int numSamples = (int)(n * m);
			sumSamples += numSamples;
			al.addAll(getRandomNumbers(range[i], numSamples));
		}
		// The last interval takes the remainder, so the total is exactly n (8 in the example
		// above).
		al.addAll(getRandomNumbers(range[range.length-1], n - sumSamples));
		
		return al;
	}
}
