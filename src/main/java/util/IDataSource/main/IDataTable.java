package util.IDataSource.main;

import java.util.ArrayList;

import util.IDataSource.util.TableInfo;

/**
 * Contract for a readable table: iteration over all or chosen columns, lookup of one row by a
 * column value, metadata, and copying to a stream.
 */
public interface IDataTable {
	public IDataIterator getIterator();
	public IDataIterator getIterator(String[] cL);
	public boolean toStream(IDataStream ids);
	public ArrayList<String> getDataset(String column, String value);
	public void newTable(String name);
	public TableInfo getInfo();
}
