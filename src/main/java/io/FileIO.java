/*
 * Saves and loads the state of the active parallel-coordinates model, and reads and writes the
 * application's config file. All static methods go through the View held in the static field, so a
 * FileIO must be constructed before any of them is called. saveSettings clears or creates a
 * directory and writes settings.ini, one .fv2 file per dimension (plus a .custom file where
 * needed) and a samples .fv2 named after the directory. loadSettings reads the same files back in
 * the same order. saveSamplingAsDM also serves as an export, writing .fv2, .arff or .csv files as
 * the PCDCConfig flags select.
 */
package io;

import config.PCDCConfig;

import gui.View;
import gui.graph.Axis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import model.Controller;
import model.DataEntry;
import model.DataModel;
import model.DeKey;
import model.Model;

import util.Fv2ToArff;

public class FileIO {
	
	/**
	 * Shared by every static method below and replaced each time a FileIO is constructed.
	 */
	private static View main;
	
	public FileIO(View main) {
		FileIO.main = main;
	}
	
	/**
	 * Flattens the samples of every cluster into one DataModel with a single class column
	 * "Cluster" and one feature per dimension, then writes the formats enabled in PCDCConfig; if
	 * the samples are normalized, each value goes through Controller.getAxisNormedValue for its
	 * dimension.
	 */
	public static void saveSamplingAsDM(String path,boolean normalize) throws IOException {
		String dmName = main.getActualDM();
		// dm to collect the samples of the clusters
		// this dm only contains the samples, no information about clusters, intervals etc
		DataModel dmMain = new DataModel();
		ArrayList<String> clusterNames = new ArrayList<String>();
		// Entries are created cluster by cluster. For example, clusters A with rate 2 and B with
		// rate 3 give object ids 0 to 4 and class values A, A, B, B, B.
		int objectid = 0;
		// for each sample of each cluster an empty entry with the next oid is created
		// and the name of the cluster is remembered for the class column
		for(String clusterName : Model.getClusters(dmName)) {
			int samplingRate = main.getActualClusterList().getSamplingRate(clusterName);
			for(int i = 0;i < samplingRate;i++) {
				dmMain.add(0, objectid, new ArrayList<String>(), new ArrayList<Double>());
				clusterNames.add(clusterName);
				objectid++;
			}
		}
		dmMain.addClass("Cluster", clusterNames, false);
		//add all features to the dm
		for(int i = 0;i < Model.getDimensions(dmName).size(); i++) {
			String currentDimName = Model.getDimensions(dmName).get(i);
			ArrayList<Double> currentDimValues = new ArrayList<Double>();
			// Values are appended in the same cluster order as the entries above, so the i-th
			// value of a feature belongs to the i-th entry. This lines up only if each cluster's
			// sample array has as many columns as its sampling rate.
			for(String clusterName:Model.getClusters(dmName)){
				Double[][] dimensionValues = Model.getSamples(main.getActualDM(), clusterName);
				for(int j = 0; j < dimensionValues[0].length;j++) {
					// The sample array is indexed [dimension][sample], with i being the
					// dimension's position in Model.getDimensions.
					double value = dimensionValues[i][j];
					if(normalize){
						double normedValue = Controller.getAxisNormedValue(currentDimName, value);
						currentDimValues.add(normedValue);
					}
					else{
						currentDimValues.add(value);
					}
				}
			}
			dmMain.addFeature(currentDimName, currentDimValues, false);
		}
		//dmMain is created
		try {
			// Save (not normed) always writes the .fv2 that loading reads.
			if (PCDCConfig.exportAsFv2 || !normalize) {				
				if(!path.substring(path.length()-4, path.length()).equals(".fv2")) {
					path += ".fv2";
				}
				File file = new File(path);
				IOUtility.saveDataIDataFormat(dmMain, file);
			}
			if (PCDCConfig.exportAsArff) {
				Fv2ToArff fta = new Fv2ToArff();
				// Receives the path after any .fv2 suffix has been added above.
				fta.dmToFile(path, "Cluster", dmMain);
			}
			if (PCDCConfig.exportAsCsv) {				
				if(!path.substring(path.length()-4, path.length()).equals(".csv")) {
					path += ".csv";
				}
				File file = new File(path);
				IOUtility.saveAsCSVWithoutTime(dmMain, file);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The caller tells the user.
			throw e;
		}
}
	
	/**
	 * The order matters: settings.ini creates the model, dimensions and clusters on load, so it is
	 * written first. Samples are written last, after Controller.sampleAll has made sure every
	 * cluster has samples.
	 */
	public static void saveSettings(File targetDir) throws IOException {
		// if saving the model in an existing directory, delete all old files
		if (targetDir.isDirectory()) {
			// Only the entries directly inside the directory are deleted, so files from an earlier
			// save do not linger next to the new ones.
			for (File oldFiles : targetDir.listFiles()) {
				System.out.println(oldFiles);
				oldFiles.delete();
			}
		}
		else {
			targetDir.mkdir();
		}
		String path = targetDir.getPath();
		//save settings in .ini
				File iniFile = new File(path+"/settings.ini");
				saveINIFile(iniFile);
		//save dimensions in dm file
				saveDimensionDataModels(path);
		//save Samplings as a dm file
				//all Clusters must be sampled so their samples can be saved and reloaded
				// always non-normed, because loading relies on the actual values
				
				Controller.sampleAll();
				// Saved unnormalized, and named after the directory, which is the path
				// loadSettings opens.
				saveSamplingAsDM(path+"/"+targetDir.getName()+".fv2",false);
				// The model takes the directory's name, which is also the name loadSettings gives
				// it and checks for duplicates.
				Controller.renameDataModel(main.getActualDM(), targetDir.getName());
	}
	
	/**
	 * Writes, for each dimension, one row per cluster marker on that axis. The class columns are
	 * name, main cluster, split-of and sampling mode; the features are interval start, interval
	 * end, sample count, bottom gap and top gap.
	 */
	private static void saveDimensionDataModels(String path) throws IOException {
		// classes: the cluster name, the main and sub cluster and then the samplingtype
		ArrayList<String> classes = new ArrayList<String>();
		classes.add("ClusterName");
		classes.add("MainCluster");
		classes.add("SubClusterOf");
		classes.add("SamplingType");
		// features: the start and the stopvalue on the axis
		// the number of samples
		// and the outer-gaps
		ArrayList<String> dimensions = new ArrayList<String>();
		dimensions.add("Start");
		dimensions.add("End");
		dimensions.add("Samples");
		dimensions.add("BottomGap");
		dimensions.add("TopGap");
		
		for (String dimensionName : Model.getDimensions(main.getActualDM())) {
		//each dimension gets it's own dataModel:
			File file = new File(path+"/"+dimensionName+".fv2");
			// Collects main clusters whose mode is Custom, each name only once, so their curves
			// can be written once per dimension.
			ArrayList<String> clusterWithCustomDistribution = new ArrayList<String>();
			DataModel dimensionDM = new DataModel(classes, dimensions);
			int oid = 0;
			// each cluster gets one line
			for (String clusterName : main.getActualGraphView().getClusterMarkerNames(dimensionName)) {
				ArrayList<String> classAttributes = new ArrayList<String>();
				ArrayList<Double> dimensionAttributes = new ArrayList<Double>();
				classAttributes.add(clusterName);
				String mainClusterName = main.getActualGraphView().getMainCluster(clusterName, dimensionName);
				classAttributes.add(mainClusterName);
				String splitOfCluster = main.getActualGraphView().getSplitOfCluster(clusterName, dimensionName);
				classAttributes.add(splitOfCluster);
				// The sampling mode is looked up for the main cluster, so a split part records its
				// parent's mode.
				PCDCConfig.SamplingModes mode = main.getActualClusterList().getSamplingMode(mainClusterName, dimensionName);
				// The curve belongs to the main class: split parts share it.
				if(mode.equals(PCDCConfig.SamplingModes.Custom) && !clusterWithCustomDistribution.contains(mainClusterName)) {
					clusterWithCustomDistribution.add(mainClusterName);
				}
				classAttributes.add(mode.toString());
				double[] position = main.getActualGraphView().getSampleInterval(clusterName, dimensionName);
				dimensionAttributes.add(position[0]);
				dimensionAttributes.add(position[1]);
				int samplingrate = main.getActualGraphView().getSamplingRate(clusterName,dimensionName);
				dimensionAttributes.add((double)samplingrate);
				double[] gap= main.getActualGraphView().getGap(dimensionName,clusterName);
				dimensionAttributes.add(gap[0]);
				dimensionAttributes.add(gap[1]);
				// Key part 0 with consecutive oids is what loadDimensionDataModels reads back
				// through get(0l, i).
				dimensionDM.add(0, oid, classAttributes, dimensionAttributes);
				oid++;
			}
			IOUtility.saveDataIDataFormat(dimensionDM, file);
			int counter = 0;
			// saving the custom points, if there are custom clusters
			if(!clusterWithCustomDistribution.isEmpty()) {
				// The format is one line per cluster, as "name:x1,y1;x2,y2", with the newline
				// written after the last point.
				File customValues = new File(path+"/"+dimensionName+".custom");
				BufferedWriter writer = new BufferedWriter(new FileWriter(customValues));
				// each line is one cluster
				for(String cluster:clusterWithCustomDistribution) {
					ArrayList<Point2D> points = Controller.getPoints(cluster, dimensionName);
					counter = 0;
					// cluster:
					writer.write(cluster+":");
					// only if not last entry: ";"
					for(Point2D p : points) {
						writer.write(p.getX()+","+p.getY());
						if(counter == points.size()-1)
							writer.write("\n");
						else 
							writer.write(";");
						counter++;
					}
				}
				writer.flush();
				writer.close();
			}
		}
	}
	
	/**
	 * Writes three sections, each a header line followed by one data line. Entries are separated
	 * by ';' and fields by '#', and "NONE" stands for an empty list. loadINIFile expects exactly
	 * this order.
	 */
	private static void saveINIFile(File iniFile) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(iniFile));
		
		writer.write("SHOWN_FEATURES\n");
		ArrayList<Axis> axis = main.getActualGraphView().getAxisList();
		if(!axis.isEmpty()) {
			for (int i = 0; i < axis.size(); i++) {
				String name = axis.get(i).getAxisName();
				// Stored as the axis's x position, which loadINIFile passes to
				// Controller.createDimension.
				int pos = axis.get(i).getX();
				writer.write(name+"#"+pos);
				if (i != axis.size() - 1) {
					writer.write(";");
				}
				else {
					writer.write("\n");
				}
			}
		}
		else
		{
			writer.write("NONE\n");
		}

		
		writer.write("CLUSTERS\n");
		HashMap<String, Color> colors = main.getActualClusterList().getClusterColors();
		ArrayList<String> clusters = Model.getClusters(main.getActualDM());
		if(!clusters.isEmpty()) {
			for(int i = 0; i < clusters.size(); i++) {
				String name = clusters.get(i);
				Color color = colors.get(name);
				// Fields are name, packed RGB int and sample count, which loadINIFile reads as
				// cluster[0], cluster[1] and cluster[2].
				writer.write(name + "#" + color.getRGB() +"#"+ Controller.getSamplesForCluster(name));
				if (i != clusters.size() - 1) {
					writer.write(";");
				}
				else {
					writer.write("\n");
				}
			}
		}
		else
		{
			writer.write("NONE\n");
		}
		

		writer.write("FEATURES_MINMAX\n");

		if(!axis.isEmpty()) {
			for(int i = 0; i < axis.size(); i++) {
				String name = axis.get(i).getAxisName();
				double min = axis.get(i).getLowerBoundValue();
				double max = axis.get(i).getUpperBoundValue();
				writer.write(name+"#"+min+"#"+max);
				if (i != axis.size() - 1) {
					writer.write(";");
				}
				else {
					writer.write("\n");
				}
			}
		}
		else {
			writer.write("NONE\n");
		}
		writer.flush();
		writer.close();
	}

	/**
	 * Builds a new model named after the directory from the files written by saveSettings, in the
	 * same order: ini, then per-dimension files, then samples.
	 */
	public static void loadSettings(File targetDir) throws IOException {

		String dmName = targetDir.getName();
		// Nothing is read if a model of that name is open; the user is told and the method returns
		// normally.
		if(Model.containsDM(dmName))
		{
			JOptionPane.showMessageDialog(main, "A model with name "+dmName+" is already open.\n"
					+"Please close this model before loading another with the same name.");
			return;
		}
		String path = targetDir.getPath();
		//load settings in .ini
		File iniFile = new File(path+"/settings.ini");
		loadINIFile(iniFile,dmName);
		
		//load dimensions from DM
		loadDimensionDataModels(path);
		
		//load samples from DM
		loadSamples(dmName,path+"/"+targetDir.getName()+".fv2");
	}

	/**
	 * Rebuilds one [dimension][sample] array per cluster from the samples file and hands it to
	 * Model.addSamples.
	 */
	private static void loadSamples(String dmName, String pathToSamples) throws IOException {
		File file = new File(pathToSamples);
		DataModel sampleDM = new DataModel();
		IOUtility.openDataIDataFormat(sampleDM, file);
		// Counts samples within the current cluster and is reset for each one; each sample becomes
		// a column.
		int clusterCounter = 0;
		// create one two dim array per cluster
		for(String cluster: sampleDM.getTypes("Cluster",false)) {
			//get all samples for cluster
			DataModel entriesForCluster = sampleDM.getEntriesBy("Cluster", cluster);
			Double[][] dimensionValues = new Double[entriesForCluster.getFeatureCount()][entriesForCluster.getElementCount()];
			//one column per sample
			clusterCounter = 0;
			for(DeKey key:entriesForCluster.getKeys()) {
				DataEntry entry = entriesForCluster.get(key);
				int dimensionCounter = 0;
				for(double dimensionValue:entry.getFeatures()) {
					// Values are placed by dimension name rather than file column order, using the
					// index the current model gives that name.
					int dimensionIndex = Model.getIndexForDimension(main.getActualDM(), sampleDM.getFeatureName(dimensionCounter));
					dimensionValues[dimensionIndex][clusterCounter] = dimensionValue;
					dimensionCounter++;
				}
				clusterCounter++;
			}
			Model.addSamples(main.getActualDM(), cluster, dimensionValues);
		}
	}

	/**
	 * Iterates over the dimensions of the current model, so it needs loadINIFile to have created
	 * them. Each cluster marker is re-added with the colour of its main cluster.
	 */
	private static void loadDimensionDataModels(String path) throws IOException {
		for(String dimensionName:Model.getDimensions(main.getActualDM())) {
			File file = new File(path+"/"+dimensionName+".fv2");
			DataModel dm = new DataModel();
			IOUtility.openDataIDataFormat(dm, file);
			for(int i = 0; i < dm.getElementCount(); i++) {
				DataEntry entry = dm.get(0l, i);
				ArrayList<String> types = entry.getTypes();
				String clusterName = types.get(0);
				String mainCluster= types.get(1);
				String splitOfCluster = types.get(2);
				PCDCConfig.SamplingModes mode = PCDCConfig.SamplingModes.valueOf(types.get(3));
				Color color = main.getActualClusterList().getClusterColors().get(mainCluster);
				double[] intervall = new double[2];
				ArrayList<Double> features = entry.getFeatures();
				intervall[0] = features.get(0);
				intervall[1] = features.get(1);
				double samplingRate = features.get(2);
				// The sample count is stored as a double feature and truncated back to int here.
				int samples = (int)samplingRate;
				double[] gaps= new double[2];
				gaps[0] = features.get(3);
				gaps[1] = features.get(4);
				main.getActualGraphView().addClusterToDimension(clusterName,dimensionName,mainCluster,splitOfCluster,color,samples,intervall);
				main.getActualGraphView().setGap(gaps,dimensionName,clusterName);
				// The axis index is needed to register the dimension with the main cluster in the
				// cluster list.
				int index = main.getActualGraphView().getAxisIndex(dimensionName);
				main.getActualClusterList().addDimensionToCluster(mainCluster, dimensionName, index);
				main.getActualClusterList().setSamplingMode(mainCluster, dimensionName, mode);
				
			}
			File custom = new File(path+"/"+dimensionName+".custom");
			// The .custom file exists only for dimensions where some main cluster used Custom
			// sampling.
			if(custom.exists())
			{
				BufferedReader reader = new BufferedReader(new FileReader(custom));
				String line = reader.readLine();
				while(line!= null){
					ArrayList<Point2D> points = new ArrayList<Point2D>();
					// Parsing reverses saveDimensionDataModels: ':' separates the name, ';'
					// separates the points and ',' separates x from y.
					String[] temp = line.split(":");
					String cluster = temp[0];
					temp = temp[1].split(";");
					for(int i = 0;i < temp.length; i++){
						String[] temp2 = temp[i].split(",");
						points.add(new Point2D.Double(Double.parseDouble(temp2[0]), Double.parseDouble(temp2[1])));
					}
					Controller.setPoints(cluster, dimensionName, points);
					line = reader.readLine();
				}
				reader.close();
			}
		}
	}
	
	/**
	 * Creates the data model first, then reads the sections in the order saveINIFile writes them.
	 * A wrong header is only reported on stderr and parsing goes on, except for FEATURES_MINMAX,
	 * which stops reading.
	 */
	private static void loadINIFile(File iniFile, String dmName) throws IOException {

		BufferedReader reader = new BufferedReader(new FileReader(iniFile));

		Controller.createDataModel(false, dmName);
		
		String line = reader.readLine();
		// check the section header
		if (!line.equals("SHOWN_FEATURES")) {
			System.err.println("Error in ini file");
		}
		line = reader.readLine();
		if (!line.equals("NONE")) {
			String[] lineElements = line.split(";");
			for (int i = 0; i < lineElements.length; i++) {
				String[] axis = lineElements[i].split("#");

				// Called with null as the second argument and with the saved x position.
				Controller.createDimension(axis[0], null, Integer.parseInt(axis[1]));
			}
		}

		line = reader.readLine();
		// check the section header
		if (!line.equals("CLUSTERS")) {
			System.err.println("Error in ini file");
		}
		line = reader.readLine();
		if (!line.equals("NONE")) {
			String[] lineElements = line.split(";");
			// Holds the colour of the last cluster read; its hue is stored for the model after the
			// loop. This is reached only when at least one cluster was listed.
			Color lastColor = null;
			for (int i = 0; i < lineElements.length; i++) {
				String[] cluster = lineElements[i].split("#");
				
				Controller.createCluster(cluster[0], new Color(Integer.parseInt(cluster[1])));
				lastColor = Controller.getClusterColor(cluster[0]);
				Controller.setSamplingRate(cluster[0], Integer.parseInt(cluster[2]));
		}
		// Only the hue (hsb[0]) is passed to Model.setActualColor.
		float[] hsb = Color.RGBtoHSB(lastColor.getRed(), lastColor.getGreen(), lastColor.getBlue(), null);
		Model.setActualColor(dmName, hsb[0]);
		}
		
		line = reader.readLine();
		// check if all settings were saved when this file was created
		if (line == null) {
			System.err.println("Old ini file found. Dimension intervals are set to [0.0,1.0].");
			reader.close();
			return;
		}
		if (!line.equals("FEATURES_MINMAX")) {
			System.err.println("Error in ini file");
			reader.close();
			return;
		}
		line = reader.readLine();
		if (!line.equals("NONE")) {
			String[] lineElements = line.split(";");
			for (int i = 0; i < lineElements.length; i++) {
				String[] axis = lineElements[i].split("#");

			Controller.setDimensionMinMax(axis[0], Double.parseDouble(axis[1]), Double.parseDouble(axis[2]));
		}
		}
		
		reader.close();
	}
	
	/**
	 * Returns false if the config file does not exist; otherwise it applies every key=value line
	 * it recognizes. Lines starting with '#' and unknown keys are ignored.
	 */
	public static boolean loadConfig() {
		TextIO tio = new TextIO();
		File configFile = new File(PCDCConfig.configPath);
		if (!configFile.exists()) {
			return false;
		}
		ArrayList<String> in = tio.readFile(PCDCConfig.configPath);
		for(int i = 0; i < in.size(); i++) {
			if (!in.get(i).startsWith("#")) {
				String[] line = in.get(i).split("=");
				if (line[0].equals("checkVersionOnStartup")) {
					PCDCConfig.checkVersionOnStartup = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("loadLastUsedModel")) {
					PCDCConfig.loadLastUsedModel = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("saveWindowSize")) {
					PCDCConfig.saveWindowSize = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("exportAsArff")) {
					PCDCConfig.exportAsArff = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("exportAsFv2")) {
					PCDCConfig.exportAsFv2 = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("exportAsCsv")) {
					PCDCConfig.exportAsCsv = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("saveSidebarDividerLocation")) {
					PCDCConfig.saveSidebarDividerLocation = Boolean.valueOf(line[1]);
				} 
				else if (line[0].equals("stdSamplingRate")) {
					PCDCConfig.stdSamplingRate = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("stdSamplingMode")) {
					PCDCConfig.stdSamplingMode = PCDCConfig.SamplingModes.valueOf(line[1]);
				}
				else if (line[0].equals("moveClustersInDrawMode")) {
					PCDCConfig.moveClustersInDrawMode = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("enableOverlapHandling")) {
					PCDCConfig.enableOverlapHandling = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("stdDividerForMarkerHeight")) {
					// The key stdDividerForMarkerHeight fills stdMarkerSizeInPercent, matching the
					// name saveConfig writes.
					PCDCConfig.stdMarkerSizeInPercent = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("antialiasing")) {
					PCDCConfig.antialiasing = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("randomDrawingOrder")) {
					PCDCConfig.randomDrawingOrder = Boolean.valueOf(line[1]);
				}
				else if (line[0].equals("lineOpacity")) {
					PCDCConfig.lineOpacity = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("stdAxisOffset")) {
					PCDCConfig.stdAxisOffset = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("xResolution") && PCDCConfig.saveWindowSize) {
					PCDCConfig.windowSize.width = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("yResolution") && PCDCConfig.saveWindowSize) {
					PCDCConfig.windowSize.height = Integer.valueOf(line[1]);
				}
				else if (line[0].equals("sidebarLocation") && PCDCConfig.saveSidebarDividerLocation) {
					PCDCConfig.sidebarDividerLocation = Integer.valueOf(line[1]);
				}
			}
		}
		return true;	
	}
	
	/**
	 * Writes every setting as key=value, one per line. Window size and sidebar location are always
	 * written, and loadConfig decides whether to apply them; the key order keeps each flag before
	 * the values it gates.
	 */
	public static void saveConfig(Dimension windowSize, int sidebarLocation) {
		TextIO tio = new TextIO();
		
		ArrayList<String> out = new ArrayList<String>();
		out.add("checkVersionOnStartup=" + String.valueOf(PCDCConfig.checkVersionOnStartup));
		out.add("loadLastUsedModel=" + String.valueOf(PCDCConfig.loadLastUsedModel));
		out.add("saveWindowSize=" + String.valueOf(PCDCConfig.saveWindowSize));
		
		out.add("exportAsArff=" + String.valueOf(PCDCConfig.exportAsArff));
		out.add("exportAsFv2=" + String.valueOf(PCDCConfig.exportAsFv2));
		out.add("exportAsCsv=" + String.valueOf(PCDCConfig.exportAsCsv));
		
		out.add("xResolution=" + (int)windowSize.getWidth());
		out.add("yResolution=" + (int)windowSize.getHeight());
		
		out.add("saveSidebarDividerLocation=" + String.valueOf(PCDCConfig.saveSidebarDividerLocation));
		out.add("sidebarLocation=" + sidebarLocation);
		
		out.add("stdSamplingRate=" + String.valueOf(PCDCConfig.stdSamplingRate));
		out.add("stdSamplingMode=" + PCDCConfig.stdSamplingMode);
		out.add("moveClustersInDrawMode=" + String.valueOf(PCDCConfig.moveClustersInDrawMode));
		out.add("enableOverlapHandling=" + String.valueOf(PCDCConfig.enableOverlapHandling));
		out.add("stdDividerForMarkerHeight=" + String.valueOf(PCDCConfig.stdMarkerSizeInPercent));
		
		out.add("antialiasing=" + String.valueOf(PCDCConfig.antialiasing));
		out.add("randomDrawingOrder=" + String.valueOf(PCDCConfig.randomDrawingOrder));
		out.add("lineOpacity=" + String.valueOf(PCDCConfig.lineOpacity));
		out.add("stdAxisOffset=" + String.valueOf(PCDCConfig.stdAxisOffset));
		
		tio.saveFile(out, PCDCConfig.configPath);
	}
}
