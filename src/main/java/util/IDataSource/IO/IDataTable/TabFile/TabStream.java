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

	// writes the values as one tab separated line
	@Override
	public void addRow(ArrayList<String> arrayList) {
		ArrayList<String> al = new ArrayList<String>();
		String z = "";

		for (int i = 0; i < arrayList.size(); i++) {

			// Every value, the last included, is followed by a tab, so ["a","b"] becomes "a\tb\t".
			z = z + arrayList.get(i) + "\t";

		}
		al.add(z);

		for (int i = 0; i < al.size(); i++) {
			try {
				// writeBytes keeps only the low byte of each char, so characters beyond Latin-1
				// are not preserved. Errors are printed, not thrown.
				raus.writeBytes(al.get(i) + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean close() {

		try {
			raus.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns false even when closing succeeds.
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
			// An existing file is overwritten. If it cannot be created, the error is only printed
			// and raus stays unset for later calls.
			ausgabe = new FileOutputStream(out);
			raus = new DataOutputStream(ausgabe);
			for (int i = 0; i < al.size(); i++) {
				raus.writeBytes(al.get(i) + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
