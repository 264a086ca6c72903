/*
 * Holds one record identified by a time ID and an object ID, with a list of type strings and a
 * list of float features addressed by index. The key is built once from the two IDs, and the
 * public getters hand out the live lists, so changes made through them reach the entry.
 */
package model.f;

import java.util.ArrayList;

import model.DeKey;

public class DataEntry {
	private DeKey key;

	private long timeID;

	private int objectID;

	private ArrayList<String> types;

	private ArrayList<Float> features;

	protected DataEntry(long timeid, int objectid, ArrayList<String> types,
			ArrayList<Float> feats) {
		this.key = new DeKey(timeid, objectid);
		this.timeID = timeid;
		this.objectID = objectid;
		this.types = types;
		this.features = feats;
	}

	protected void addType(String type) {
		this.types.add(type);
	}

	protected void addFeature(Float feature) {
		this.features.add(feature);
	}

	protected void removeType(int index) {
		this.types.remove(index);
	}

	protected void removeFeature(int index) {
		this.features.remove(index);
	}

	protected void setType(int index, String type) {
		this.types.set(index, type);
	}

	/**
	 * The first argument is the index of the feature to replace.
	 */
	protected void setFeature(int feature, Float value) {
		this.features.set(feature, value);
	}

	protected DeKey getKey() {
		return this.key;
	}

	public long getTimeID() {
		return this.timeID;
	}

	public int getObjectID() {
		return this.objectID;
	}

	public ArrayList<String> getTypes() {
		return this.types;
	}

	public ArrayList<Float> getFeatures() {
		return this.features;
	}

	protected String getType(int index) {
		return this.types.get(index);
	}

	protected Float getFeature(int index) {
		return this.features.get(index);
	}

	@Override
	protected DataEntry clone() {
		// ArrayList.clone copies only the list, so the clone can change its lists independently
		// while sharing the immutable String and Float elements.
		ArrayList<String> typesClone = (ArrayList<String>) this.types.clone();
		ArrayList<Float> featureClone = (ArrayList<Float>) this.features
				.clone();
		DataEntry clone = new DataEntry(new Long(this.timeID), new Integer(
				this.objectID), typesClone, featureClone);
		return clone;
	}
}
