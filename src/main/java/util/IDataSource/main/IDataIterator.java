/*
 * Walks the rows of a column-major map in order. hasMore compares a counter with the length of the
 * first listed column, and bindNext advances the counter and returns that row's values in column
 * order.
 */
package util.IDataSource.main;

import java.util.ArrayList;
import java.util.HashMap;

public class IDataIterator {

	private int counter;
	private int size;
	private HashMap<String, ArrayList<String>> sepFile = new HashMap<String, ArrayList<String>>();
	private String[] columnList = null;

	public IDataIterator(HashMap<String, ArrayList<String>> sF, String[] cL) {
		sepFile = sF ;
		columnList = cL ;
		counter = 0;
		// The size is taken from cL[0] alone.
		size = sF.get(cL[0]).size();
	}

	public boolean hasMore() {
		if (counter < size){
			return true;
		}else{
			return false;
		}
	}

	public ArrayList<String> bindNext() {
		counter++;
		ArrayList<String> v = new ArrayList<String>(columnList.length);
		for (int i = 0; i < columnList.length; i++) {
			ArrayList<String> a = sepFile.get(columnList[i]);
			v.add(a.get(counter - 1));
		}
		return v;
	}

}
