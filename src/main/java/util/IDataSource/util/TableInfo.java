package util.IDataSource.util;

import java.util.ArrayList;

public class TableInfo {
	ArrayList<String> info ;
	/**
	 * Set to true only by setTableInfo; info stays null until then.
	 */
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
	 * Search starts at 1, so the first column never matches; with no match the result equals
	 * getColumnCount().
	 */
	public int findColumn(String s) {
		int i = 1;
		for (i = 1; i < this.columns.size(); i++) {
			String n = columns.get(i).n;
			if (n.equals(s)) break;
		}
		return i;
	}

	public ColumnInfo getColumnInfo(int i) {
		return columns.get(i);		
	}

	/**
	 * Same search as findColumn; with no match, get(columns.size()) throws
	 * IndexOutOfBoundsException.
	 */
	public ColumnInfo getColumnInfo(String s) {
		int i = 1;
		for (i = 1; i < this.columns.size(); i++) {
			String n = columns.get(i).n;
			if (n.equals(s)) break;
		}
		return columns.get(i);		
	}

}
