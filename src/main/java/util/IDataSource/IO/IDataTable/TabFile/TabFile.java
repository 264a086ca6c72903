/*
 * Reads a delimited text file whole at construction and keeps it as columns. The first line names
 * the columns, and each later line adds one value to each column list, in file order. Row lookups
 * and iterators read from that column map, and getInfo reports every column as type String, with
 * the file path as the table name.
 */
package util.IDataSource.IO.IDataTable.TabFile;

import io.TextIO;

import java.util.ArrayList;
import java.util.HashMap;

import util.IDataSource.main.IDataIterator;
import util.IDataSource.main.IDataStream;
import util.IDataSource.main.IDataTable;
import util.IDataSource.util.ColumnInfo;
import util.IDataSource.util.TableInfo;

public class TabFile implements IDataTable {

	HashMap<String, ArrayList<String>> sepFile = new HashMap<String, ArrayList<String>>();
	String[] header = null;
	private String p;
	
	/**
	 * The separator is a regular expression passed to String.split, so characters such as | or .
	 * must be escaped.
	 */
	public TabFile(String path, String separator){		
		p = path;
		pipe(path, separator);	
	}
	
	public TabFile(String path) {
		p = path;
		pipe(path, "\t");
	}

	@Override
	public IDataIterator getIterator() {
		IDataIterator iDI = new IDataIterator(sepFile, header);
		return iDI;
	}

	@Override
	public IDataIterator getIterator(String[] columnNames) {
		IDataIterator iDI = new IDataIterator(sepFile, columnNames);
		return iDI;
	}

	@Override
	public ArrayList<String> getDataset(String column, String value) {
		// An unknown column or a value no row holds gives null.
		ArrayList<String> v = sepFile.get(column);
		if(v == null) return null;
		int i = 0;
		// Only the first matching row is returned, as its values in header order.
		for(i = 0; i < v.size(); i++){
			if(v.get(i).equals(value)) break;
		}
		if(i == v.size()) return null;
		
		return (lineToArrayList(i, header));
	}
	
	private void pipe(String path, String separator) {
		ArrayList<String> file = new ArrayList<String>();
		file = open(path);
		separator(file, separator);
	}

	private ArrayList<String> open(String path) {
		TextIO TIO = new TextIO();
		return TIO.readFile(path);

	}
	
	//splits the lines into columns keyed by the header of the first line
	private HashMap<String, ArrayList<String>> separator(ArrayList<String> file, String separator){
		// Duplicate header names share one list, which then gets values from both positions. A row
		// shorter than the header fails. Rows keep their trailing empty cells.
		header = file.get(0).split(separator);
		for(int i = 0; i < header.length; i++){
			ArrayList<String> v = new ArrayList<String>();
			sepFile.put(header[i], v);
		}
		for(int j = 1; j < file.size(); j++){
			String[] row = file.get(j).split(separator, -1);
			for(int k = 0; k < header.length; k++){
				ArrayList<String> v = sepFile.get(header[k]);
				v.add(row[k]);
				sepFile.put(header[k], v);
			}
		}
		
		return sepFile;
	}
	
	/**
	 * Gives the values at row index line for the named columns, in the order the names are given.
	 * A name not in the header, or an index past the last row, fails.
	 */
	public ArrayList<String> lineToArrayList(int line, String[] columnList){
		ArrayList<String> v = new ArrayList<String>(columnList.length);
		
		for(int i = 0; i < columnList.length; i++){
			ArrayList<String> values = sepFile.get(columnList[i]);
			v.add(values.get(line));
		}
		return v;
	}
	
	@Override
	public boolean toStream(IDataStream stream) {
		return false;
	}

	@Override
	public void newTable(String name) {
		
	}

	@Override
	public TableInfo getInfo() {
		TableInfo ti = new TableInfo();
		for(int i = 0; i < header.length; i++){
			ColumnInfo ci = new ColumnInfo(header[i], "String");
			ti.addColumn(ci);
		}
		ti.setName(p);
		return ti;
	}

}
