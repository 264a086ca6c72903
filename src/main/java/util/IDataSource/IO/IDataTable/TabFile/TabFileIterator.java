/*
 * Declares an empty public class with no fields or methods.
 */
package util.IDataSource.IO.IDataTable.TabFile;

public class TabFileIterator {

}
