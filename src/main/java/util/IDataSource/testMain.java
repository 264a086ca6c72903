/*
 * Sends one query through DBConnect and prints every cell of every result row on its own line, row
 * by row.
 */
package util.IDataSource;

import java.util.Vector;

import util.IDataSource.IO.database.DBConnect;

public class testMain {

	public static void main(String[] args) {
		DBConnect dbc = new DBConnect();
		dbc.query("Select * FROM user");
		Vector<Vector<String>> result = dbc.getResults();
		
		for(int i = 0; i < result.size(); i++){
			Vector<String> v = result.get(i);
			for(int j = 0; j < v.size(); j++){
				System.out.println(v.get(j));
			}
		}

	}

}
