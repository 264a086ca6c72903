package util.IDataSource.main;

import java.util.ArrayList;

import util.IDataSource.util.TableInfo;

/**
 * Contract for a table sink that takes a TableInfo, a path to open, rows to add, and a close call.
 */
public interface IDataStream {
	public boolean setInfo(TableInfo ti);
	public TableInfo getInfo();
	public void open(String path);
	public void addRow(ArrayList<String> rows);
	public boolean close();
}
