package util.IDataSource.IO.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Runs SQL over JDBC and keeps the rows of the last query as strings. Errors are printed, not
 * thrown. Without connect, the first query connects to the URL, user and password given by the
 * system properties pcdc.db.url, pcdc.db.user and pcdc.db.password.
 */
public class DBConnect {

	private Connection connection;
	private Vector<Vector<String>> results = new Vector<Vector<String>>();

	/**
	 * Opens a connection to the given JDBC URL.
	 */
	public void connect(String path) {
		try {
			connection = DriverManager.getConnection(path, System.getProperty("pcdc.db.user", "pcdc"),
					System.getProperty("pcdc.db.password", "pcdc"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the statement and keeps its rows; nothing is kept when it fails.
	 */
	public void query(String sql) {
		results = new Vector<Vector<String>>();
		if (connection == null)
			connect(System.getProperty("pcdc.db.url", "jdbc:mariadb://localhost:3306/mysql"));
		if (connection == null)
			return;
		try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Vector<String> row = new Vector<String>(columns);
				for (int i = 1; i <= columns; i++)
					row.add(rs.getString(i));
				results.add(row);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			results = new Vector<Vector<String>>();
		}
	}

	public Vector<Vector<String>> getResults() {
		return results;
	}
}
