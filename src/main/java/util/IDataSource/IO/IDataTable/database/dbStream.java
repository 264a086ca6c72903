/*
 * Implements IDataStream with fixed results: setInfo and close return false, getInfo returns null,
 * and open and addRow ignore their arguments, so no row is kept.
 */
package util.IDataSource.IO.IDataTable.database;

import java.util.ArrayList;

import util.IDataSource.main.IDataStream;
import util.IDataSource.util.TableInfo;

public class dbStream implements IDataStream {

	@Override
	public boolean setInfo(TableInfo info) {
		return false;
	}

	@Override
	public TableInfo getInfo() {
		return null;
	}

	@Override
	public void open(String path) {
		
	}

	@Override
	public void addRow(ArrayList<String> arrayList) {
		
	}

	@Override
	public boolean close() {
		return false;
	}

}
