package util.IDataSource.util;

/**
 * Pairs a column's name with its type name, both as public strings.
 */
public class ColumnInfo {
	public String n; // name
	public String t; // type

	public ColumnInfo(String name, String type) {
		n = name ;
		t = type ;
	}
	public String getColumnName(){
		return n;
	}
}
