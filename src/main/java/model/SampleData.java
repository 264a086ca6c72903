/*
 * Holds, for one data model, each cluster's sample array together with its sampling modes, keyed
 * by cluster name. The outer array index is the dimension and each row holds the values for that
 * dimension; removeSamplesForDim, addDummySamplesToDim and copySamples reshape every cluster's
 * array the same way and swap in a new map, leaving the sampling modes untouched.
 */
package model;

import config.PCDCConfig;

import java.util.HashMap;

public class SampleData {

	private HashMap<String, Double[][]> samples;
	private HashMap<String, HashMap<String, PCDCConfig.SamplingModes>> samplingModes;
	
	public SampleData(){
		samples = new HashMap<String, Double[][]>();
		samplingModes = new HashMap<String, HashMap<String, PCDCConfig.SamplingModes>>();
	}
	
	public void addSamples(String clusterName,
			Double[][] samples, HashMap<String, PCDCConfig.SamplingModes> modes) {
		this.samples.put(clusterName, samples);
		this.samplingModes.put(clusterName, modes);	
	}
	
	public void addSamples(String clusterName,
			Double[][] samples) {
		this.samples.put(clusterName, samples);
	}
	
	public Double[][] getSamples(String clusterName)
	{
		return samples.get(clusterName);
	}
	
	
	public void removeSamplesForDim(int dimIndex){
		HashMap<String, Double[][]> newSamplesMap = new HashMap<String, Double[][]>();
		for(String clusterName : samples.keySet()){
			Double[][] samples = this.samples.get(clusterName);
			// Keeps row references rather than copying them; samples[0] must exist, so each stored
			// array needs at least one row. Example: rows a,b,c with dimIndex 1 become a,c.
			Double[][] newSamples = new Double[samples.length - 1][samples[0].length];
			
			for(int dim = 0; dim < dimIndex; dim++){
				newSamples[dim] = samples[dim];
			}
			
			for(int dim = dimIndex + 1; dim < samples.length; dim++){
				newSamples[dim -1] = samples[dim];
			}
			
			newSamplesMap.put(clusterName, newSamples);
		}
		this.samples = newSamplesMap;
	}
	

	public HashMap<String, PCDCConfig.SamplingModes> getSamplingModes(String clusterName) {
		return samplingModes.get(clusterName);
	}
	
	public boolean isEmpty(){
		return samples.isEmpty();
	}

	public void removeSamples(String clusterName) {
		this.samples.remove(clusterName);
		this.samplingModes.remove(clusterName);
	}

	public void addDummySamplesToDim(int dimIndex) {
		
		HashMap<String, Double[][]> newSamplesMap = new HashMap<String, Double[][]>();
		for(String clusterName : samples.keySet()){
			Double[][] samples = this.samples.get(clusterName);
			// The row left at dimIndex is a new array of nulls as long as row 0: rows a,b with
			// dimIndex 1 become a, nulls, b.
			Double[][] newSamples = new Double[samples.length + 1][samples[0].length];
			
			for(int dim = 0; dim < dimIndex; dim++){
				newSamples[dim] = samples[dim];
			}
			
			for(int dim = dimIndex; dim < samples.length; dim++){
				newSamples[dim + 1] = samples[dim];
				
			}
			
			newSamplesMap.put(clusterName, newSamples);
		}
		this.samples = newSamplesMap;
			
		
	}
	
	public void copySamples(int fromDimIndex, int toDimIndex){
		
		HashMap<String, Double[][]> newSamplesMap = new HashMap<String, Double[][]>();
		for(String clusterName : samples.keySet()){
			Double[][] samples = this.samples.get(clusterName);
			Double[][] newSamples = new Double[samples.length + 1][samples[0].length];
			
			for(int dim = 0; dim < toDimIndex; dim++){
				newSamples[dim] = samples[dim];
			}
			
			for(int dim = toDimIndex; dim < samples.length; dim++){
				newSamples[dim + 1] = samples[dim];
				
			}
			
			// Set after the shift and read from the old array, so fromDimIndex counts positions
			// before the insert; the copy shares the same row array. Rows a,b,c copied from 0 to 2
			// give a,b,a,c.
			newSamples[toDimIndex] = samples[fromDimIndex];
			
			newSamplesMap.put(clusterName, newSamples);
		}
		this.samples = newSamplesMap;
	}

}
