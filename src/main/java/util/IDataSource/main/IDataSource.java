/*
 * Contract for a data store opened by path that creates, fetches and removes named tables.
 */
package util.IDataSource.main;

public interface IDataSource {
	public void create(String source);
	public void createAndOpen(String source);
	public void open (String path);
	public void close();
	public IDataTable getTable(String name);
	public IDataStream newTable(String name);
	public boolean removeTable(String name);
}
