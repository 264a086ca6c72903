/*
 * Keeps the path passed to create or open. newTable without a name returns a fresh TabStream,
 * while the named table methods return null or false.
 */
package util.IDataSource.IO.IDataTable.TabFile;

import util.IDataSource.main.IDataSource;
import util.IDataSource.main.IDataStream;
import util.IDataSource.main.IDataTable;

public class TabFileSource implements IDataSource {
	private String path;

	@Override
	public void create(String source) {
		path = source;

	}

	public IDataTable getTable() {
		return null;
	}

	@Override
	public void open(String path) {
		this.path = path;

	}

	public boolean removeTable() {

		return false;
	}

	/**
	 * The stream is returned unopened and without a path, so the caller sets its info and calls
	 * open before adding rows.
	 */
	public IDataStream newTable() {
		IDataStream ids = new TabStream();
		return ids;
	}

	@Override
	public void createAndOpen(String source) {

	}

	public void close(String path) {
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
