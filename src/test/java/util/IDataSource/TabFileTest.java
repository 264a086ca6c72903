package util.IDataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.IDataSource.IO.IDataTable.TabFile.TabFile;
import util.IDataSource.IO.IDataTable.TabFile.TabFileSource;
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
		stream.close();
		assertEquals(Arrays.asList("name\tsize\t", "a\t1\t", "b\t2\t"), Files.readAllLines(dir.resolve("t.tab")));

		TabFile table = new TabFile(path);
		assertEquals(2, table.getInfo().getColumnCount());
		assertEquals("size", table.getInfo().getColumnInfo(1).getColumnName());
		assertEquals(Arrays.asList("b", "2"), table.getDataset("name", "b"));
		IDataIterator rows = table.getIterator(new String[] { "size", "name" });
		assertEquals(Arrays.asList("1", "a"), rows.bindNext());
		assertEquals(Arrays.asList("2", "b"), rows.bindNext());
		assertFalse(rows.hasMore());
	}

	@Test
	void separatorIsARegularExpression(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("p.txt"), Arrays.asList("a|b", "1|2"));
		TabFile table = new TabFile(dir.resolve("p.txt").toString(), "\\|");
		assertEquals(Arrays.asList("1", "2"), table.getIterator().bindNext());
	}
}
