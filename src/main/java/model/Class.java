/*
 * Groups DeKey entries under one name, bucketed by a type string in a map from type to list.
 * Adding creates a bucket on first use, and removing or retyping deletes a bucket once it is
 * empty, so every stored type holds at least one key.
 */
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Class {
	
	String name;
	
	HashMap<String, ArrayList<DeKey>> members;
	
	public Class(String name) {
		this.members = new HashMap<String, ArrayList<DeKey>>();
		this.name = name;
	}
	
	/**
	 * Duplicates are kept: adding the same key twice lists it twice, and remove then drops only
	 * one of them.
	 */
	public void add(String type, DeKey key) {
		if (this.members.containsKey(type))
			this.members.get(type).add(key);
		else {
			ArrayList<DeKey> set = new ArrayList<DeKey>();
			set.add(key);
			this.members.put(type, set);
		}
	}
	
	/**
	 * When oldChar has a bucket, key is added to newChar even if it was not in the old list.
	 */
	public void changeType(String oldChar, DeKey key, String newChar) {
		
		if (!this.members.containsKey(oldChar))
			return;
		
		this.members.get(oldChar).remove(key);
		if (this.members.get(oldChar).isEmpty())
			this.members.remove(oldChar);
			
		if (this.members.containsKey(newChar)) {
			this.members.get(newChar).add(key);
		} else {
			ArrayList<DeKey> set = new ArrayList<DeKey>();
			set.add(key);
			this.members.put(newChar, set);
		}
	}
	
	/**
	 * Returns the bucket itself, so edits to it change this object, and null for an unknown type,
	 * where getSize gives 0.
	 */
	public ArrayList<DeKey> getKeys(String type) {
		return this.members.get(type);
	}
	
	/**
	 * Joins buckets in the order of types and skips unknown ones, so a repeated type adds its keys
	 * twice.
	 */
	public ArrayList<DeKey> getKeys(String[] types) {
		ArrayList<DeKey> list = new ArrayList<DeKey>();
		
		for (int i = 0; i < types.length; i++) {
			if (this.members.containsKey(types[i]))
				list.addAll(this.members.get(types[i]));
		}
		
		return list;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getSize(String type) {
		if (this.members.containsKey(type))
			return this.members.get(type).size();
		else
			return 0;
	}
	
	public ArrayList<String> getTypes(boolean sorted) {
		ArrayList<String> types = new ArrayList<String>(this.members.keySet());
		if (sorted) {
			Collections.sort(types);
		}
		return types;
	}
	
	public void remove(String type, DeKey deKey) {
		if (this.members.containsKey(type) && this.members.get(type).contains(deKey)) {
			this.members.get(type).remove(deKey);
			if (this.members.get(type).isEmpty())
				this.members.remove(type);
		}
	}
}
