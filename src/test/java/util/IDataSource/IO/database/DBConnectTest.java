/*
 * Queries a live database through DBConnect: a query on an existing table must return rows of
 * strings containing an expected value, and a failing query must leave the results empty.
 */
package util.IDataSource.IO.database;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Needs the local MariaDB prepared as the README says. */
class DBConnectTest {

	@Test
	void testMainQueryReturnsRowsOfStrings() {
		DBConnect dbc = new DBConnect();
		dbc.query("Select * FROM user");
		Vector<Vector<String>> rows = dbc.getResults();
		assertFalse(rows.isEmpty());
		assertTrue(rows.stream().anyMatch(row -> row.contains("pcdc")));

		dbc.query("Select * FROM no_such_table");
		assertTrue(dbc.getResults().isEmpty());
	}
}
