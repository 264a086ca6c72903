package util.IDataSource.IO.IDataTable.TabFile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import util.IDataSource.main.IDataStream;
import util.IDataSource.util.TableInfo;

/**
 * Writes a table as tab separated text. open writes the header line from the table info, and each
 * addRow call appends one line.
 */
public class TabStream implements IDataStream {
	HashMap<String, ArrayList<String>> sepFile = new HashMap<String, ArrayList<String>>();
	TableInfo info = new TableInfo();
	String path;
	boolean set = false;
	boolean header = false;
	DataOutputStream raus;
	/** Set when a write fails; close then reports the failure. */
	boolean failed = false;

	// writes the values as one tab separated line
	@Override
	public void addRow(ArrayList<String> arrayList) {
		// Without an open stream the row is lost, and close reports it.
		if (raus == null) {
			return;
		}
		ArrayList<String> al = new ArrayList<String>();
		String z = "";

		for (int i = 0; i < arrayList.size(); i++) {

			// Every value, the last included, is followed by a tab, so ["a","b"] becomes "a\tb\t".
			z = z + arrayList.get(i) + "\t";

		}
		al.add(z);

		for (int i = 0; i < al.size(); i++) {
			try {
				// Encoded in the platform charset, as TextIO reads it. Errors are printed and
				// reported by close.
				raus.write((al.get(i) + "\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			}
		}

	}

	@Override
	public boolean close() {

		// False when no stream was opened or a write failed.
		if (raus == null) {
			return false;
		}
		try {
			raus.close();
			return !failed;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public TableInfo getInfo() {

		return info;
	}

	@Override
	public boolean setInfo(TableInfo in) {
		// Must be called before open, since open reads the column names from info.
		info = in;
		set = true;
		return true;
	}

	// opens the output file and writes the header line
	@Override
	public void open(String p) {
		path = p;
		ArrayList<String> al = new ArrayList<String>();
		
		String h = "";
		if (!header) {
			System.out.println("hhhhhhh");
			for (int i = 0; i < info.getColumnCount(); i++) {
				
				
				h = h+info.getColumnInfo(i).n+"\t";
				System.out.println(info.getColumnInfo(i)+"kkk");
				
				

			}
			al.add(h);
		}
		File out = new File(path);
		FileOutputStream ausgabe;
		
		try {
			// An existing file is overwritten. If it cannot be created, the error is printed and
			// raus stays unset: addRow then writes nothing and close returns false.
			ausgabe = new FileOutputStream(out);
			raus = new DataOutputStream(ausgabe);
			for (int i = 0; i < al.size(); i++) {
				raus.write((al.get(i) + "\n").getBytes());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
