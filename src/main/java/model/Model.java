/*
 * Keeps all data models in static maps keyed by model name: the name set, the ordered dimension
 * names, the cluster names, a hue value and a SampleData holding each cluster's sample rows.
 * createDM fills all five entries, renameDM moves them and removeDM drops them together, so a name
 * must be created before other methods use it; most lookups dereference the map entry directly and
 * throw NullPointerException for an unknown name.
 */
package model;

import config.PCDCConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * Statische Klasse, die alle Daten Verwaltet
 * 
 * 
 * pro DM:
 * - Liste von Clustern  <- inkl Farbwerte
 * - Liste von Dimensionen <- inkl. gecoordinate Samples
 * 
 * 
 * ggf Alle abgespeicherten Sampels ( egal wie erzeugt
 */

public class Model {

	/**
	 * Daten zum Model
	 */
	private static HashSet<String> datamodels = new HashSet<String>();
	private static HashMap<String, Float> actualColor = new HashMap<String, Float>();
	
	private static HashMap<String, ArrayList<String>> dimensionMap =
			new HashMap<String, ArrayList<String>>();
	private static HashMap<String, ArrayList<String>> clusters = new HashMap<String, ArrayList<String>>();
	private static HashMap<String, SampleData> samples = new HashMap<String, SampleData>();
	
	
	
	// ***** DM verwaltung
	
	/**
	 * Sampled Daten
	 */
	
	public static void addSamples(String dmName, String clusterName, 
			Double[][] samples, HashMap<String, PCDCConfig.SamplingModes> modes) {
		// Stores the rows and sampling modes under the cluster name, replacing any samples that
		// cluster already had.
		SampleData sd = Model.samples.get(dmName);
		sd.addSamples(clusterName, samples, modes);
	}
	
	/**
	 * Leaves any sampling modes already stored for the cluster unchanged.
	 */
	public static void addSamples(String dmName, String clusterName, 
			Double[][] samples) {
		SampleData sd = Model.samples.get(dmName);
		sd.addSamples(clusterName, samples);
	}
	
	public static void removeSamples(String dmName, String clusterName){
		samples.get(dmName).removeSamples(clusterName);
	}
	
	/**
	 * True once at least one cluster of the model has samples stored.
	 */
	public static boolean isSampled(String dmName){
		return !samples.get(dmName).isEmpty();
	}
	
	public static Double[][] getSamples(String dmName, String clusterName) {
		return samples.get(dmName).getSamples(clusterName);
	}
	
	
	/**
	 * Drops row dimIndex from every cluster's samples; later rows move down one index.
	 */
	public static void removeSamplesForDim(String dmName, int dimIndex){
		SampleData sd = samples.get(dmName);
		sd.removeSamplesForDim(dimIndex);
	}
	
	
	/**
	 * Returns -1 when the model has no dimension with this name.
	 */
	public static int getIndexForDimension(String dataModelName, String featureName) {
		ArrayList<String> features = dimensionMap.get(dataModelName);
		return features.indexOf(featureName);
	}

	public static String getDimensionNameForIndex(String dataModelName, int index) {
		ArrayList<String> features = dimensionMap.get(dataModelName);
		return features.get(index);
	}
	
	public static void addCluster(String dataModelName, String clusterName) {
		clusters.get(dataModelName).add(clusterName);
	}
	
	/**
	 * Gibt es das DM mit diesem Namen?
	 */
	public static boolean containsDM(String dmName){
		return datamodels.contains(dmName);
	}
	
	
	/**
	 * 
	 * Erzeugt ein DM mit diesem Namen, falls dieser null ist,
	 * wird ein minimal freier Name gewählt
	 * 
	 * @param withFirstFeature : wenn true wird sofort ein Dimension_1 hinzugefügt
	 * @return der erzeugte Name
	 */
	public static String createDM(boolean withFirstFeature, String dmName)
	{
		// Picks the lowest free number: with DataModel_1 and DataModel_3 taken, the loop stops at
		// DataModel_2.
		if(dmName == null)
		{
			int counter =1;
			dmName = "DataModel_" + counter;
			//Checken, ob der Name frei ist
			while (datamodels.contains(dmName)) {
				counter++;
				dmName = "DataModel_" + counter;
			}
		}
		// A given name that already exists gets fresh empty lists, sample data and start hue in
		// place of the old ones.
		datamodels.add(dmName);
		dimensionMap.put(dmName, new ArrayList<String>());
		// Runs after the dimension list is put, since addDimension looks that list up.
		if (withFirstFeature) {
			addDimension(dmName, "Dimension_1");
		}
		clusters.put(dmName, new ArrayList<String>());
		samples.put(dmName, new SampleData());
		actualColor.put(dmName, PCDCConfig.startHue);
		return dmName;
	}
	
	
	
	/**
	 * Moves the same list and SampleData objects to the new key, so their contents are kept; the
	 * old name is gone from every map afterwards.
	 */
	public static void renameDM(String oldName, String newName){
		datamodels.remove(oldName);
		datamodels.add(newName);
		
		{
			ArrayList<String> features = dimensionMap.get(oldName);
			dimensionMap.remove(oldName);
			dimensionMap.put(newName, features);
		}
		{
			ArrayList<String> oldclusters = clusters.get(oldName);
			clusters.remove(oldName);
			clusters.put(newName, oldclusters);
		}
		{
			SampleData sd = samples.get(oldName);
			samples.remove(oldName);
			samples.put(newName, sd);
		}
		{
			float colorStart = actualColor.get(oldName);
			actualColor.remove(oldName);
			actualColor.put(newName, colorStart);
		}
		
		
		
	}
	
	public static void addDimension(String dmName, String featureName){
		dimensionMap.get(dmName).add(featureName);
	}
	
	
	
	public static float getActualColor(String dmName) {
		return actualColor.get(dmName);
	}

	public static void setActualColor(String dmName, float color) {
		actualColor.remove(dmName);
		actualColor.put(dmName, color);
	}

	public static ArrayList<String> getClusters(String dataModelName) {
		return clusters.get(dataModelName);
	}

	public static ArrayList<String> getDimensions(String dmName) {
		return dimensionMap.get(dmName);
	}
	
	/**
	 * Returns false without changes for an unknown name; otherwise removes the model's entry from
	 * all five maps.
	 */
	public static boolean removeDM(String key) {
		if(!datamodels.contains(key)){
			return false;
		}
		{
				datamodels.remove(key);
				dimensionMap.remove(key);
				clusters.remove(key);
				samples.remove(key);
				actualColor.remove(key);
		}
		return true;

	}

	/**
	 * Removes by value, so only the first matching name goes; sample rows are not touched here.
	 */
	public static void removeDimension(String dmName, String featureName) {
		dimensionMap.get(dmName).remove(featureName);
	}
	
	public static void deleteCluster(String dmName, String clusterName) {
		clusters.get(dmName).remove(clusterName);
	}

	/**
	 * The renamed cluster moves to the end of the cluster list.
	 */
	public static void renameCluster(String dmName, String oldname, String newname) {
		clusters.get(dmName).remove(oldname);
		clusters.get(dmName).add(newname);
		// The class's samples and sampling modes move to the new name.
		SampleData sd = samples.get(dmName);
		Double[][] clusterSamples = sd.getSamples(oldname);
		// Only a cluster that has samples carries them over; its modes may be null if the samples
		// were added without them.
		if (clusterSamples != null) {
			HashMap<String, PCDCConfig.SamplingModes> modes = sd.getSamplingModes(oldname);
			sd.removeSamples(oldname);
			sd.addSamples(newname, clusterSamples, modes);
		}
	}
	
	public static void renameDimension(String dmName, String oldname, String newname) {
		// In place, so the names stay in line with the sample rows.
		ArrayList<String> dimensions = dimensionMap.get(dmName);
		// If oldname is absent, indexOf gives -1 and set throws IndexOutOfBoundsException.
		dimensions.set(dimensions.indexOf(oldname), newname);
	}

	/**
	 * Inserts a placeholder row at dimIndex in every cluster's samples, shifting later rows up by
	 * one.
	 */
	public static void addDummySamples(String dmName, int dimIndex) {
		SampleData sd = samples.get(dmName);
		sd.addDummySamplesToDim(dimIndex);
	}
}
