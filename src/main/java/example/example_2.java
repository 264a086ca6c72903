/*
 * Loads a data file from a fixed path into a new DataModel, then requests each feature's values by
 * name; the returned values are discarded and load errors are only printed.
 */
package example;

import io.IOUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.DataModel;

/**
 * Imports an FV2 file and reads the values of each feature
 *
 */

public class example_2 {
	
	
	public static void main(String[] args) {
		DataModel dm = new DataModel();
		File file = new File("D:/Workspace/iXsom/inputData/HTS Data/AtomCount.fv2");
		
		try {
			IOUtility.openDataIDataFormat(dm, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		ArrayList<String> names = dm.getFeaturenames();
		for(int i=0; i<names.size(); i++){
			dm.getFeatureValues(names.get(i),false );
		}
		
		
		
		
	}

}
