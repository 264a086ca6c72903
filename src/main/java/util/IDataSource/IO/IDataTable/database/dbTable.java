/*
 * Holds a table in column-major form, as a map from column name to that column's values, where row
 * i is the i-th entry of every list. getDataset finds the first row whose value in one column
 * matches, then builds that whole row in columnNames order with lineToArrayList.
 * getIterator(String[]) hands the same map to an IDataIterator, and getInfo reports every column
 * with type String.
 */
package util.IDataSource.IO.IDataTable.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import util.IDataSource.main.IDataIterator;
import util.IDataSource.main.IDataStream;
import util.IDataSource.main.IDataTable;
import util.IDataSource.util.ColumnInfo;
import util.IDataSource.util.TableInfo;

public class dbTable implements IDataTable {

	HashMap<String, ArrayList<String>> data = new HashMap<String, ArrayList<String>>();
	String[] columnNames = null;

	/**
	 * The map and array references are stored as given, so later changes the caller makes to them
	 * show through here.
	 */
	public dbTable(HashMap<String, ArrayList<String>> da, String[] cn) {
		data = da;
		columnNames = cn;
	}
	
	@Override
	public ArrayList<String> getDataset(String column, String value) {
		ArrayList<String> v = data.get(column);
		// An unknown column or a value no row holds gives null.
		if (v == null) {
			return null;
		}
		int i = 0;
		// The loop stops at the first equal entry; for example, values [a, b, b] and value b give
		// row 1.
		for (i = 0; i < v.size(); i++) {
			if (v.get(i).equals(value)) {
				break;
			}
		}
		if (i == v.size()) {
			return null;
		}
		return lineToArrayList(i, columnNames);
	}
	
	public Vector<String> lineToVector(int line, String[] columnList) {
		Vector<String> v = new Vector<String>(columnList.length);
		for (int i = 0; i < columnList.length; i++) {
			// Every listed column must be a key in data and hold more than line entries; otherwise
			// a is null or get fails.
			ArrayList<String> a = data.get(columnList[i]);
			v.add(a.get(line));
		}
		return v;
		
	}
	
	public ArrayList<String> lineToArrayList(int line, String[] columnList) {
		ArrayList<String> v = new ArrayList<String>(columnList.length);
		for (int i = 0; i < columnList.length; i++) {
			ArrayList<String> a = data.get(columnList[i]);
			v.add(a.get(line));
		}
		return v;
		
	}

	@Override
	public void newTable(String name) {
		
	}

	@Override
	public TableInfo getInfo() {
		TableInfo ti = new TableInfo();
		for (int i = 0; i < columnNames.length; i++) {
			ColumnInfo ci = new ColumnInfo(columnNames[i], "String");
			ti.addColumn(ci);
		}
		// Every result gets the name p, whatever the table holds.
		ti.setName("p");
		return ti;
	}

	@Override
	public IDataIterator getIterator() {
		return null;
	}

	@Override
	public IDataIterator getIterator(String[] columnNames) {
		IDataIterator idr = new IDataIterator (data, columnNames);
		return idr;
	}

	@Override
	public boolean toStream(IDataStream stream){
		return false;
	}

}
