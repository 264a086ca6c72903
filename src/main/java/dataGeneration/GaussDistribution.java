package dataGeneration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GaussDistribution implements IDistribution{
	
	private Random ran = new Random();
	
	/**
	 * Both are set by each single-interval call and read by getRandomNumber, so calls on one
	 * instance must not overlap.
	 */
	private double r, sigma;
	
	//Konfidenzintervall
	//um wieviele Sigma, werden außermittlewerte in interval gelegt? Default nehmen wir ein 99% Konfidenzintervall
	private double s = 3;
	
	
	public GaussDistribution(){
		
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
		
		//Radius equals half interval
		r = (range[1]-range[0])/2;
		//sigma = r / s
		sigma = r/s;
			
		for(int i=0; i<n; i++){
			al.add(getRandomNumber()+range[0]);
		}
		return al;
	}
	
	private double getRandomNumber(){
		
		//Get gaussian distributed number (mean: 0, dev: 1) in range [-s, +s]
		double v = ran.nextGaussian();
		// Rejection keeps v within plus or minus s sigma. s must be positive, or this loop never
		// ends.
		while(v < -s || v > s){
			v = ran.nextGaussian();
		}
		//scale (standard deviation) and add offset (mean)
		//v is guaranteed to be a random value in range [range[0], range[1]]
		v *= sigma; v += r;
		// v now lies in [0, 2r]. For range [10, 20]: r = 5, sigma = 5/3, centre 5, and the caller
		// adds 10.
		return v;
	}
	
	/**
	 * Sets how many sigma the half interval covers
	 * @param sigmaMultiplicator
	 */
	public void setConfidenceIntervall(double sigmaMultiplicator){
		// Takes effect from the next call, where sigma is recomputed.
		this.s = sigmaMultiplicator;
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
		
		al.addAll(getRandomNumbers(range[range.length-1], n - sumSamples));
		
		return al;
	}
}
