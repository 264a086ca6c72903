/*
 * Implements IDataSource over a DBConnect held in a field: open hands its path to
 * DBConnect.connect, while create, createAndOpen and close do nothing, getTable and newTable
 * return null, and removeTable returns false.
 */
package util.IDataSource.IO.IDataTable.database;

import util.IDataSource.IO.database.DBConnect;
import util.IDataSource.main.IDataSource;
import util.IDataSource.main.IDataStream;
import util.IDataSource.main.IDataTable;

public class dbSource implements IDataSource {

	DBConnect dbc = new DBConnect();
	
	@Override
	public void create(String source) {
		
	}

	@Override
	public void createAndOpen(String source) {
		
	}

	@Override
	public void open(String path) {
		// The path is passed on unchanged, and no other method here uses dbc.
		dbc.connect(path);
	}

	@Override
	public void close() {
		
	}

	@Override
	public IDataTable getTable(String name) {
		return null;
	}

	@Override
	public IDataStream newTable(String name) {
		return null;
	}

	@Override
	public boolean removeTable(String name) {
		return false;
	}

}
