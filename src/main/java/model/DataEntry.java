/*
 * Holds one record identified by a time id and an object id, with a list of type strings and a
 * list of feature values. The DeKey is built from both ids in the constructor and is never
 * replaced. The lists are kept as passed, not copied, so callers, the getters and the setters all
 * work on the same lists.
 */
package model;

import java.util.ArrayList;

public class DataEntry {

	private DeKey key;
	private long timeID;
	private int objectID;
	private ArrayList<String> types;
	private ArrayList<Double> features;

	public DataEntry(long timeid, int objectid, ArrayList<String> types, ArrayList<Double> feats) {
		this.key		= new DeKey(timeid, objectid);
		this.timeID		= timeid;
		this.objectID	= objectid;
		this.types		= types;	
		this.features	= feats;
	}
	
	protected void addType(String type){	
		types.add(type);
	}
	
	protected void addFeature(Double feature){	
		features.add(feature);
	}
	
	/**
	 * Removes by position, as does removeFeature, where the int picks remove(int) over
	 * remove(Object).
	 */
	protected void removeType(int index){	
		types.remove(index);
	}
	
	protected void removeFeature(int index){	
		features.remove(index);
	}
	
	protected void setType(int index, String type){	
		types.set(index, type);
	}
	
	protected void setFeature(int feature, Double value){	
		features.set(feature, value);
	}
	
	protected DeKey getKey(){
		return this.key;
	}
	
	public long getTimeID(){
		return this.timeID;
	}

	public int getObjectID(){
		return this.objectID;
	}

	public ArrayList<String> getTypes(){
		return this.types;
	}
	
	public ArrayList<Double> getFeatures(){
		return this.features;
	}
	
	protected String getType(int index){
		return this.types.get(index);
	}
	
	protected Double getFeature(int index){
		return this.features.get(index);
	}
	
	/**
	 * Both lists are copied shallowly, so the clone can gain or lose entries without touching this
	 * one, and it gets its own DeKey from the same ids.
	 */
	@Override
	protected DataEntry clone(){
		@SuppressWarnings("unchecked")
		ArrayList<String>typesClone = (ArrayList<String>) this.types.clone();
		@SuppressWarnings("unchecked")
		ArrayList<Double>featureClone = (ArrayList<Double>) this.features.clone();
		
		DataEntry clone = new DataEntry(
									new Long(this.timeID), 
									new Integer(this.objectID), 
									typesClone,
									featureClone);
		return clone;
	}
}
