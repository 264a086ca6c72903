/*
 * Returns the first model unchanged; the second model is not read.
 */
package util;

import model.DataModel;

public class CombineDataModels {
	public static DataModel fuseDataModels(DataModel dm1, DataModel dm2) {
		return dm1;
	}
}
