/*
 * Describes a table: its name, an ordered list of ColumnInfo that findColumn searches by name, and
 * a separate string list whose setter also sets isset.
 */
package util.IDataSource.util;

import java.util.ArrayList;

public class TableInfo {
	ArrayList<String> info ;
	boolean isset = false ;
	String name ;
	ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	public TableInfo(){
		
	}
	public void copyFrom(TableInfo ti){
		
	}
	public ArrayList<String> getTableInfo() {
		return info;
	}

	public void setTableInfo(ArrayList<String> info) {
		this.isset = true;
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		this.name = n; 
	}

	public void addColumn(ColumnInfo co) {
		this.columns.add(co);
	}

	public int getColumnCount() {
		return this.columns.size();
	}

	/**
	 * With no match the result is -1.
	 */
	public int findColumn(String s) {
		int i = 0;
		// Linear search that returns the first index whose name equals s; for example, columns
		// [id, name] and s name give 1.
		for (i = 0; i < this.columns.size(); i++) {
			String n = columns.get(i).n;
			if (n.equals(s)) return i;
		}
		return -1;
	}

	public ColumnInfo getColumnInfo(int i) {
		// Throws for any i outside 0 to getColumnCount() minus one.
		return columns.get(i);		
	}

	/**
	 * Same search as findColumn; with no match the result is null.
	 */
	public ColumnInfo getColumnInfo(String s) {
		int i = findColumn(s);
		return i < 0 ? null : columns.get(i);
	}

}
