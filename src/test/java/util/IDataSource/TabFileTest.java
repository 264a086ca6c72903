/*
 * Writes a table through a TabFileSource stream, then reads tab-separated files back through
 * TabFile. The checks cover column metadata, lookups by cell value, iterators over chosen columns,
 * empty and unknown values, and a stream whose file cannot be opened. The stream is used in the
 * order setInfo, open, addRow, close, and close reports whether the write succeeded.
 */
package util.IDataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.IDataSource.IO.IDataTable.TabFile.TabFile;
import util.IDataSource.IO.IDataTable.TabFile.TabFileSource;
import util.IDataSource.IO.IDataTable.database.dbTable;
import util.IDataSource.main.IDataIterator;
import util.IDataSource.main.IDataStream;
import util.IDataSource.util.ColumnInfo;
import util.IDataSource.util.TableInfo;

class TabFileTest {

	@Test
	void writtenTableReadsBackByColumn(@TempDir Path dir) throws Exception {
		String path = dir.resolve("t.tab").toString();
		TabFileSource source = new TabFileSource();
		source.create(path);
		IDataStream stream = source.newTable();
		TableInfo info = new TableInfo();
		info.addColumn(new ColumnInfo("name", "String"));
		info.addColumn(new ColumnInfo("size", "String"));
		stream.setInfo(info);
		stream.open(path);
		stream.addRow(new ArrayList<>(Arrays.asList("a", "1")));
		stream.addRow(new ArrayList<>(Arrays.asList("b", "2")));
		assertTrue(stream.close());
		// Each cell, the header names included, is followed by a tab, so every line ends in one.
		assertEquals(Arrays.asList("name\tsize\t", "a\t1\t", "b\t2\t"), Files.readAllLines(dir.resolve("t.tab")));

		TabFile table = new TabFile(path);
		assertEquals(2, table.getInfo().getColumnCount());
		assertEquals("size", table.getInfo().getColumnInfo(1).getColumnName());
		// getDataset returns the whole row whose name cell equals b.
		assertEquals(Arrays.asList("b", "2"), table.getDataset("name", "b"));
		IDataIterator rows = table.getIterator(new String[] { "size", "name" });
		// Cells come in the order of the requested columns, not the file's order, and the header
		// line is not returned as a row.
		assertEquals(Arrays.asList("1", "a"), rows.bindNext());
		assertEquals(Arrays.asList("2", "b"), rows.bindNext());
		assertFalse(rows.hasMore());
	}

	@Test
	void emptyCellsUnknownValuesAndFailedWrites(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("e.tab"), Arrays.asList("name\tsize\tnote", "a\t1\t", "b\t\t"));
		TabFile table = new TabFile(dir.resolve("e.tab").toString());
		// Empty trailing cells are kept as empty strings, so the row still has three entries.
		assertEquals(Arrays.asList("b", "", ""), table.getDataset("name", "b"));
		// An unknown value and an unknown column both give null.
		assertNull(table.getDataset("name", "c"));
		assertNull(table.getDataset("colour", "a"));
		TableInfo info = table.getInfo();
		assertEquals(0, info.findColumn("name"));
		assertEquals(-1, info.findColumn("colour"));
		assertEquals("name", info.getColumnInfo("name").getColumnName());
		assertNull(info.getColumnInfo("colour"));

		HashMap<String, ArrayList<String>> columns = new HashMap<>();
		columns.put("name", new ArrayList<>(Arrays.asList("a", "b")));
		// A dbTable built from column lists also answers a missing value with null.
		assertNull(new dbTable(columns, new String[] { "name" }).getDataset("name", "c"));

		// a stream that could not be opened reports it on close
		IDataStream stream = new TabFileSource().newTable();
		stream.setInfo(info);
		stream.open(dir.resolve("no/such/folder/t.tab").toString());
		stream.addRow(new ArrayList<>(Arrays.asList("a", "1", "x")));
		assertFalse(stream.close());
	}

	@Test
	void separatorIsARegularExpression(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("p.txt"), Arrays.asList("a|b", "1|2"));
		// The separator is a regular expression, so the pipe is escaped; unescaped, it would match
		// the empty string.
		TabFile table = new TabFile(dir.resolve("p.txt").toString(), "\\|");
		assertEquals(Arrays.asList("1", "2"), table.getIterator().bindNext());
	}
}
