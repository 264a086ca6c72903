package model;

import config.PCDCConfig;
import config.PCDCConfig.SamplingModes;

import dataGeneration.CustomDistribution;
import dataGeneration.GaussDistribution;
import dataGeneration.IDistribution;
import dataGeneration.UniformDistribution;

import gui.View;
import gui.bars.clusterList.ClusterItem;
import gui.graph.Axis;
import gui.graph.ClusterMarker;

import io.FileIO;

import java.awt.Color;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * Dies ist die Controller Klasse. Sie steuert die Aktionen, die innerhalb der Views ausgeführt werden.
 * Sie hält ihre Resourcen über logische Namen, die sie jedoch nicht selbst verwaltet. Dies geschieht
 * über das Model.
 */
public class Controller {

	/**
	 * Set by the constructor. Every static method below reads the view through it, so a Controller
	 * must exist before any of them is called.
	 */
	private static View main;
	
	/**
	 * Dimensions whose samples are drawn from scratch on the next sampling instead of keeping old
	 * values. sampleCluster removes a name the first time it visits that dimension.
	 */
	private static HashSet<String> newDimensions = new HashSet<String>();
	
	public Controller(View main) {
		// The field is static, so the most recently created Controller decides which view all
		// static methods use.
		this.main	= main;
		new FileIO(main);
	}
	
	/**
	 * Erstellt ein neues DataModel und legt dafür einen neuen Tab an.
	 * 
	 * @param withFirstDimension
	 * 			Wenn true, wird eine erste Dimension angelegt. Wenn false, dann nicht (dem Tab wird dann null als Dimension übergeben).
	 * 
	 * @param dmName
	 * 			Gewünschter Name des DM; der tatsächlich registrierte Name wird von <code>Model.createDM(...)</code> geliefert.
	 */
	public static void createDataModel(boolean withFirstDimension, String dmName) {
		// The Model may register a different name than the one requested, so the returned name is
		// used for the lookup and the tab.
		String registeredName = Model.createDM(withFirstDimension, dmName);
		String dimensionName = null;
		// The Model is only asked for a first dimension when one was created; otherwise the tab
		// gets null.
		if (withFirstDimension)
			dimensionName = Model.getDimensions(registeredName).get(0);
		main.addNewTab(registeredName, dimensionName);
	}
	
	
	/**
	 * Erzeugt eine neue Dimension.
	 * 
	 * @param index
	 * 			Index der Achse, hinter der die neue Dimension eingefügt werden soll. Bei negativem Wert wird die letzte Achsen-Position verwendet.
	 * 
	 * @param cloneOpInvoked
	 * 			Wenn true (z.B. aus <code> cloneDimension(...) </code>), werden keine Dummy-Samples für die neue Dimension angelegt.
	 * 
	 * @return String
	 * 			Der logisch ansprechbaren Name der Dimension
	 */
	public static String createDimension(int index, boolean cloneOpInvoked) {
		String dimensionName = getNextUnnamedDimension();
		// Marked as new so that the next sampling fills this dimension completely rather than
		// reusing old columns.
		newDimensions.add(dimensionName);
		Model.addDimension(main.getActualDM(), dimensionName);
		int newAxisIndex;
		// A negative index takes the last axis position. Otherwise the axis goes directly after
		// the given one, e.g. index 2 gives position 3.
		if (index < 0) {
			newAxisIndex = main.getActualGraphView().getLastAxisIndex();
		} else {
			newAxisIndex = index + 1;
		}
		main.getActualGraphView().createAxis(dimensionName, newAxisIndex, -1);
		// This runs after addDimension because the index lookup needs the dimension registered in
		// the Model. Clones skip it, since cloneDimension copies real samples in.
		if (!cloneOpInvoked)
			Model.addDummySamples(main.getActualDM(), getIndexForDimension(dimensionName));
		return dimensionName;
	}	
	
	/**
	 * Legt eine Dimension mit bekanntem Namen an der Position <code>pos</code> an.
	 */
	public static void createDimension(String dimensionName, Axis axis, int pos) {
		// Unlike createDimension(int, boolean), no dummy samples are added here.
		Model.addDimension(main.getActualDM(), dimensionName);
		newDimensions.add(dimensionName);
		int newAxisIndex = main.getActualGraphView().calcAxisIndex(pos);
		main.getActualGraphView().createAxis(dimensionName, newAxisIndex, pos);
	}
	
	
	/**
	 * Erstellt einen neue Cluster, so dass er für einzelne Dimensionen verwendet werden kann.
	 */
	public static void createCluster() {
		String clusterName = getNextUnnamedCluster();
		Color color = getNextClusterColor();
		Model.addCluster(main.getActualDM(), clusterName);
		main.getActualClusterList().createCluster(clusterName, color, PCDCConfig.stdSamplingRate);
	}	
	
	
	/**
	 * Erstellt einen neue Cluster mit bereits bekanntem Namen und Farbe, so dass er für einzelne Dimensionen verwendet werden kann.
	 * 
	 * @param clusterName
	 * 			Hinterlegter Cluster Name
	 * 
	 * @param color
	 * 			Hinterlegte Cluster Farbe
	 */
	public static void createCluster(String clusterName, Color color) {
		Model.addCluster(main.getActualDM(), clusterName);
		main.getActualClusterList().createCluster(clusterName, color, PCDCConfig.stdSamplingRate);
	}
	
	/**
	 * Versucht eine Dimension (zu dem entsprechenden index) zu löschen, falls es sich dabei nicht um die letzte Dimension handelt.
	 * 
	 * @param index
	 * 			Index der Dimension die gelöscht werden soll.
	 */
	public static void deleteDimension(int index) {
		// The last remaining axis is never deleted.
		if (main.getActualGraphView().getAxisList().size() == 1)
			return;
		
		String dimName = main.getActualGraphView().getAxisAtIndex(index).getAxisName();
		// Samples are removed before the dimension itself, because the index lookup needs the
		// dimension still registered in the Model.
		Model.removeSamplesForDim(main.getActualDM(), getIndexForDimension(dimName));
		Model.removeDimension(main.getActualDM(), dimName);
		main.getActualClusterList().deleteDimension(dimName);
		main.getActualGraphView().deleteAxis(index);
	}
	
	
	/**
	 * Entfernt einen Cluster aus einer Dimension.
	 * 
	 * @param clusterName
	 * 			Soll-Cluster-Name, also dessen, der entfernt werden soll
	 * 
	 * @param dimension
	 * 			Soll-Dimension, aus der der Cluster entfernt werden soll
	 */
	public static void removeCluster(String clusterName, String dimension) {
		main.getActualClusterList().removeCluster(clusterName, dimension);
	}
	
	
	/**
	 * Löscht einen Cluster aus Model, ClusterList und GraphView, also vollständig.
	 * 
	 * @param clusterName
	 * 			Soll-Cluster-Name, also dessen, der gelöscht werden soll.
	 */
	public static void deleteCluster(String clusterName) {
		Model.deleteCluster(main.getActualDM(), clusterName);
		main.getActualClusterList().deleteCluster(clusterName);
		main.getActualGraphView().deleteCluster(clusterName);
	}
	
	
	/**
	 * Fügt den aktuell selektierten Cluster der Dimension hinzu. Ist kein Cluster selektiert, passiert nichts.
	 * 
	 * @param dimensionName
	 * 			Ziel-Dimension
	 * 
	 * @param index
	 * 			Index, der an die ClusterList weitergegeben wird
	 */
	public static void addSelectedClusterToDimension(String dimensionName, int index) {
		ClusterItem selectedItem = main.getActualClusterList().getSelectedClusterItem();
		
		if (selectedItem == null)
			return;
		else
			addClusterToDimension(selectedItem.getClusterName(), dimensionName, index, selectedItem.getClusterColor());
	}
	
	
	/**
	 * Fügt einen Cluster (als Mutter-Cluster) der Dimension <code>dimensionName</code> hinzu, in der GraphView
	 * mit der aktuellen Sampling-Rate des Clusters.
	 * 
	 * @param clusterName
	 * 			Name des Mutter-Clusters, der hinzugefügt wird.
	 * 
	 * @param dimensionName
	 * 			Name der Dimension, an der der Cluster hinzugefügt werden soll.
	 * 
	 * @param index
	 * 			Index, der an die ClusterList weitergegeben wird.
	 * 
	 * @param color
	 * 			Farbe, die die ClusterMarker annehmen soll, die für den Cluster neu angelegt werden sollen.  
	 */
	public static void addClusterToDimension(String clusterName, String dimensionName, int index, Color color) {
		// The graph view receives the rate currently set for the cluster in the cluster list.
		int samples = main.getActualClusterList().getSamplingRate(clusterName);
		main.getActualGraphView().addClusterToDimension(clusterName, dimensionName, color, samples);
		main.getActualClusterList().addDimensionToCluster(clusterName, dimensionName, index);
	}
	
	/**
	 * Teilt den ClusterMarker eines Clusters an der übergebenen Achse und passt danach die minimal zulässige Sampling-Rate an.
	 * 
	 * @param clusterName
	 * 			Name des Clusters, dessen ClusterMarker geteilt werden soll.
	 * 
	 * @param color
	 * 			Farbe des Clusters (wird nicht verwendet).
	 * 
	 * @param axis
	 * 			Achse, an der geteilt wird.
	 */
	public static void splitCluster(String clusterName, Color color, Axis axis) {
		axis.splitClusterMarker(clusterName);
		// A split can raise the number of splits, so the minimum sampling rate is recomputed right
		// afterwards.
		setMinimumAllowedSamples(clusterName);
	}
	
	
	/**Benennt einen Mutter-Cluster um.
	 * 
	 * @param oldName
	 * 			Alter Cluster-Name
	 * 
	 * @param newName
	 * 			Neuer Cluster-Name
	 */
	public static void renameMainCluster(String oldName, String newName) {
		Model.renameCluster(main.getActualDM(), oldName, newName);
		main.getActualClusterList().renameCluster(oldName, newName);
		main.getActualGraphView().renameMainCluster(oldName, newName);
	}
	
	
	/**
	 * Benennt eine Dimension um, in dem sie die Schlüssel anpasst (Model, ClusterList) und es der GraphView mitteilt.
	 * 
	 * @param oldName
	 * 			Alter Dimension-Name
	 * 
	 * @param newName
	 * 			Neuer Dimension-Name
	 */
	public static void renameDimension(String oldName, String newName) {
		// A pending full resample stays attached to the dimension under its new name.
		if (newDimensions.contains(oldName)) {
			newDimensions.remove(oldName);
			newDimensions.add(newName);
		}
		Model.renameDimension(main.getActualDM(), oldName, newName);
		main.getActualClusterList().renameDimension(oldName, newName);
		main.getActualGraphView().renameDimension(oldName, newName);
	}
	
	
	/**
	 * Benennt ein Model um, in dem sie die Schlüssel anpasst (Model, View).
	 * 
	 * @param oldName
	 * 			Alter DataModel-Name
	 * 
	 * @param newName
	 * 			Neuer DataModel-Name
	 */
	public static void renameDataModel(String oldName, String newName) {
		Model.renameDM(oldName, newName);
		main.renameDM(oldName, newName);
	}
	
	
	/**
	 * Ändert die Farbe eines Clusters in der GraphView.
	 * 
	 * @param clusterName
	 * 			Cluster Name für den die Übernahme-Operation ausgeführt werden soll
	 * 
	 * @param color
	 * 			Neue Cluster-Farbe
	 */
	public static void changeClusterColor(String clusterName, Color color) {
		main.getActualGraphView().changeClusterColor(clusterName, color);
	}
	
	
	/**
	 * Ändert die Sampling-Rate eines Clusters in der GraphView, sofern sie nicht unter der minimal zulässigen Sampling-Rate liegt.
	 * 
	 * @param clusterName
	 * 			Cluster Name für den die Übernahme-Operation ausgeführt werden soll.
	 * 
	 * @param samplingRate
	 * 			Neue Sampling-Rate
	 * 
	 * @return
	 * 			true, wenn die Sampling-Rate geändert wurde
	 */
	public static boolean changeSamplingRate(String clusterName, int samplingRate) {
		// With split counts 1, 3 and 2 across the dimensions the minimum is 3, so a rate of 2 is
		// refused and the view is left unchanged.
		if (samplingRate >= getMinimumAllowedSamples(clusterName)) {
			main.getActualGraphView().changeSamplingRate(clusterName, samplingRate);
			return true;
		} else {
			return false;
		}
		
	}
	
	
	/**
	 * Setzt die Sampling-Rate eines Clusters in der ClusterList.
	 * 
	 * @param clusterName
	 * 			Cluster Name für den die Übernahme-Operation ausgeführt werden soll.
	 * 
	 * @param samplingRate
	 * 			Neue Sampling-Rate
	 */
	public static void setSamplingRate(String clusterName, int samplingRate) {
		main.getActualClusterList().setSamplingRate(clusterName, samplingRate);
	}
	
	
	/**
	 * Vertauscht zwei Achsen in der GraphView und teilt dies der ClusterList mit.
	 * Die interne Datenstruktur des Model wird dabei nicht verändert.
	 * 
	 * @param fromIndex
	 * 			Index der verschobenen Achse.
	 * 		
	 * @param toIndex
	 * 			Index der Achse, mit der getauscht wird.
	 */
	public static void switchDimension(int fromIndex, int toIndex) {
		main.getActualGraphView().switchAxis(fromIndex, toIndex);
		// Both names are read after switchAxis has run.
		String movedDimension = main.getActualGraphView().getAxisAtIndex(fromIndex).toString();
		String switchDimension = main.getActualGraphView().getAxisAtIndex(toIndex).toString();
		main.getActualClusterList().switchDimension(movedDimension, switchDimension);
	}
	
	
	/**
	 * Klont alle Dimensionen
	 */
	public static void cloneAllDimensions() {
		// The loop runs over a copy, so axes added by cloneDimension are not cloned again in the
		// same run.
		ArrayList<Axis> dimensions = new ArrayList<Axis>();
		dimensions.addAll(main.getActualGraphView().getAxisList());
		for (Axis axis : dimensions) {
			cloneDimension(axis, true);
		}
	}
	
	
	/**
	 * Kopiert eine Dimension samt Grenzen, ClusterMarkern, Sampling-Modi und Samples in eine neue Dimension.
	 * 
	 * @param refDimension 
	 * 			Die Referenz-Dimension, die geklont werden soll. Ist diese null, passiert nichts.
	 * 
	 * @param appendToEnd
	 * 			Falls true wird die Dimension am Ende der Liste angehängt. Sonst wird die Dimension direkt nach der Referenz-Dimension gesetzt.
	 */
	public static void cloneDimension(Axis refDimension, boolean appendToEnd) {
		if (refDimension == null) return;
		
		String dimensionName;
		if (appendToEnd) {
			// Passing true suppresses dummy samples, because the samples of refDimension are
			// copied in at the end.
			dimensionName = createDimension(-1, true);
		} else {
			dimensionName = createDimension(refDimension.getIndex(), true);
		}
		
		// The clone receives copied samples, so it must not be resampled from scratch as a new
		// dimension.
		if (newDimensions.contains(dimensionName))
			newDimensions.remove(dimensionName);
		
		double min = refDimension.getLowerBoundValue();
		double max = refDimension.getUpperBoundValue();
		
		// Looked up by name, since the clone may sit at the end or right after refDimension.
		int cloneIndex = main.getActualGraphView().getAxisIndex(dimensionName);
		Axis clone = main.getActualGraphView().getAxisAtIndex(cloneIndex);
		clone.setBoundaries(min, max);
		
		for (ClusterMarker marker : refDimension.getClusterMarkers().values()) {
			String clusterName = marker.getClusterName();
			String mainCluster = marker.getMainCluster();
			String splitOfCluster = marker.getSplitOfCluster();
			Color color = marker.getColor();
			int samples = marker.getSamples();
			// The interval is taken from refDimension for this cluster, so the clone starts with
			// the same sample range.
			double[] intervall = main.getActualGraphView().getSampleInterval(clusterName, refDimension.getAxisName());
			double[] gap = marker.getGaps();
			main.getActualGraphView().addClusterToDimension(clusterName, dimensionName, mainCluster, splitOfCluster, color, samples, intervall);
			
			
			// Gaps werden nach dem Hinzufügen des Clusters gesetzt.
			main.getActualGraphView().setGap(gap, dimensionName, clusterName);
			
			// Only the marker of the main cluster registers the dimension in the cluster list and
			// copies the sampling mode and custom distribution. Markers of split parts are added
			// to the graph view only.
			if (clusterName.equals(mainCluster)) {
				SamplingModes mode = main.getActualClusterList().getSamplingMode(mainCluster, refDimension.getAxisName());
				int index = main.getActualGraphView().getAxisIndex(dimensionName);
				main.getActualClusterList().addDimensionToCluster(clusterName, dimensionName, index);
				main.getActualClusterList().setSamplingMode(clusterName, dimensionName, mode);
				main.getActualClusterList().cloneCustomDistribution(refDimension.getAxisName(), dimensionName);
			}
		}
		
		// Die Samples der Referenz-Dimension werden als neue, letzte Dimension angehängt
		int dimIndex = Model.getIndexForDimension(main.getActualDM(), refDimension.getAxisName());
		// Rows are dimensions and columns are samples. The new array shares its row arrays with
		// the old one, and its last row is the same array as row dimIndex. For example, 3 rows of
		// 50 become 4 rows, with row 3 being row dimIndex. orgSamples needs at least one row,
		// since orgSamples[0] sets the column count.
		for (String mc : Model.getClusters(main.getActualDM())) {
			Double[][] orgSamples = Model.getSamples(main.getActualDM(), mc);
			
			// Clusters that have no samples yet are skipped.
			if (orgSamples == null) {
				continue;
			}
				
			Double[][] newSamples = new Double[orgSamples.length + 1][orgSamples[0].length];
			for (int i = 0; i < orgSamples.length; i++) {
				newSamples[i] = orgSamples[i];
			}
			newSamples[orgSamples.length] = orgSamples[dimIndex];
			Model.addSamples(main.getActualDM(), mc, newSamples);
		}
	}
	
	/**
	 * Setzt in der ClusterList die minimal zulässige Sampling-Rate eines Clusters, abgeglichen mit allen Dimensionen.
	 * 
	 * @param clusterName
	 * 			Cluster-Name, für den das Minimum errechnet und gesetzt werden soll.
	 */
	public static void setMinimumAllowedSamples(String clusterName) {
		main.getActualClusterList().setMinimumAllowedSamples(clusterName, getMinimumAllowedSamples(clusterName));
	}
	
	
	/**
	 * Liefert die minimal zulässige Sampling-Rate eines Clusters: die größte Anzahl an Splits
	 * des Clusters über alle Dimensionen, mindestens aber 1.
	 * 
	 * @param clusterName
	 * 			Cluster-Name, für den das Minimum geliefert werden soll.
	 * 
	 * @return
	 * 			Minimal zulässige Sampling-Rate.
	 */
	public static int getMinimumAllowedSamples(String clusterName) {
		// Starts at 1, so a cluster without splits still allows one sample. For example, split
		// counts 2, 4 and 1 give 4.
		int min = 1;
		for (String dimensionName : Model.getDimensions(main.getActualDM())) {
			int count = main.getActualGraphView().getSplitCount(clusterName, dimensionName);
			if (count > min)
				min = count;
		}
		return min;
	}
	
	/**
	 * Sampled für jeden Cluster eines bestehenden DM die Werte, legt alle diese Daten im DM ab
	 * und zeichnet die GraphView neu.
	 */
	public static void sampleAll() {
		for (String clusterName : Model.getClusters(main.getActualDM())) {
			// Each cluster is sampled on its own; the view is repainted only once, after all of
			// them.
			sampleCluster(clusterName);
		}
		newDimensions.removeAll(Model.getDimensions(main.getActualDM()));
		
		main.getActualGraphView().repaint();
	}
	
	/**
	 * Führt die eigentliche Sampling-Operation für einen einzelnen Cluster durch und legt das Ergebnis im Model ab.
	 * 
	 * @param clusterName
	 * 			Cluster, dessen Sampled-Daten aktualisiert werden sollen.
	 */
	private static void sampleCluster(String clusterName) {
		int completeClusterSamples = main.getActualClusterList().getSamplingRate(clusterName);
		// Rows follow the Model's dimension order and columns are samples.
		Double[][] dimValues = new Double[Model.getDimensions(main.getActualDM()).size()][completeClusterSamples];
		
		Double[][] oldDimValues = Model.getSamples(main.getActualDM(), clusterName);
		
		int nrOfNewSamples = completeClusterSamples;
		// Old samples are reused only if their count equals the current rate; after a rate change
		// every column is drawn anew. This needs at least one dimension and one old row.
		if (oldDimValues != null && dimValues[0].length == oldDimValues[0].length) {
			// Nur der eingestellte Prozentsatz wird neu gesampelt, der Rest der alten Samples wird übernommen
			double samplePercentage = main.getActualClusterList().getSamplePercentage(clusterName);
			samplePercentage = samplePercentage / 100.0;
			// The cast truncates. A rate of 200 at 25 percent gives 50 new samples and keeps old
			// columns 0 to 149; a rate of 10 at 15 percent gives 1.
			nrOfNewSamples = (int) (completeClusterSamples * samplePercentage);
			
			for (int dim = 0; dim < dimValues.length; dim++) {
				int maxSamples = completeClusterSamples - nrOfNewSamples;
				for (int sample = 0; sample < maxSamples; sample++) {
					dimValues[dim][sample] = oldDimValues[dim][sample];
				}
			}
		}
		
		int i = 0;
		HashMap<String, SamplingModes> samplingModes = new HashMap<String, SamplingModes>();
		for (String dimensionName : Model.getDimensions(main.getActualDM())) {
			// Per-split sample counts on this dimension. Null means no split and is handled as a
			// single count of the full rate.
			int samples[] = main.getActualGraphView().getSamplingRateWithSplitted(clusterName, dimensionName);
			
			if (samples == null) {
				samples = new int[1]; samples[0] = completeClusterSamples;
			}
			
			// samplesLeft is the number of kept old samples still to be deducted from the split
			// counts. storeOffset is the first column that receives new values.
			int samplesLeft = completeClusterSamples - nrOfNewSamples;
			int storeOffset = completeClusterSamples - nrOfNewSamples;
			
			// Neu erzeugte Dimensionen werden vollständig neu gesampelt
			if (newDimensions.contains(dimensionName)) {
				samplesLeft = 0;
				// The marks are cleared by sampleAll, once every cluster has sampled them.
				storeOffset = 0;
			}
			
			// The kept samples are deducted from the split counts front to back, so earlier splits
			// give up their share first. For example, counts 30 and 20 with 40 kept become 0 and
			// 10.
			for (int j = 0; j < samples.length; j++) {
				if (samples[j] >= samplesLeft) {
					samples[j] -= samplesLeft;
					samplesLeft = 0;
				} else {
					samplesLeft -= samples[j];
					samples[j] = 0;
				}
			}
			
			SamplingModes mode = main.getActualClusterList().getSamplingMode(clusterName, dimensionName);
			
			// A dimension without a mode uses the configured default, and that default is stored
			// with the samples.
			if (mode == null)
				mode = PCDCConfig.stdSamplingMode;
			
			samplingModes.put(dimensionName, mode);
			double[][] range = main.getActualGraphView().getSampleRangeWithSplitted(clusterName, dimensionName);
			
			// Without a cluster range on this dimension, the values are drawn from the dimension's
			// getNonUsedIntervals.
			if (range == null) {
				range = main.getActualGraphView().getNonUsedIntervals(dimensionName);
			}
			
			ArrayList<Double> values;
			
			// Custom parameters are fetched only in Custom mode; the other modes get null.
			if (mode == SamplingModes.Custom) {
				values = sample(range, samples, mode, main.getActualClusterList().getCustomParameters(clusterName, dimensionName));
			} else {
				values = sample(range, samples, mode, null);
			}
			
			// New values fill the columns from storeOffset on, leaving the kept old columns in
			// front untouched.
			for (int j = 0; j < values.size(); j++) {
				dimValues[i][j + storeOffset] = values.get(j);
			}
			
			// The row index advances with each dimension in getDimensions order.
			i++;
		}
		
		Model.addSamples(main.getActualDM(), clusterName, dimValues, samplingModes);
	}
	
	
	/**
	 * Sampled mit der zum <code>SamplingMode</code> gehörenden Verteilung entweder <code>samples[0]</code> Werte, wenn
	 * <code>samples</code> nur einen Eintrag besitzt, oder die in <code>samples</code> angegebenen Anzahlen - es werden also
	 * zwei verschiedene Methoden aufgerufen.
	 * 
	 * @param ranges
	 * 			Ranges, in denen die Daten sich befinden müssen
	 * 
	 * @param samples
	 * 			Sample-Raten (je Split)
	 * 
	 * @param mode
	 * 			Ausgewählter SamplingMode
	 * 
	 * @param custParam
	 * 			Parameter der benutzerdefinierten Verteilung; ist das Array leer, wird gleichverteilt gesampelt
	 * 
	 * @return
	 * 			Array mit erzeugten Zahlen	
	 */
	private static ArrayList<Double> sample(double ranges[][], int samples[], SamplingModes mode, double custParam[]) {
		IDistribution function;
		
		switch (mode) {
		case Uniform:
			function = new UniformDistribution();
			break;
		case Gaussian:
			function = new GaussDistribution();
			break;
		case Custom:
			// An empty parameter array falls back to uniform sampling. In Custom mode custParam
			// must not be null.
			if (custParam.length == 0) {
				function = new UniformDistribution();
			} else {
				function = new CustomDistribution(custParam);
			}
			break;	
		default:
			function = null;
			break;
		}
		
		
		ArrayList<Double> sampleValues;

		// A single count goes to the int overload of getRandomNumbers, several counts to the int[]
		// overload.
		if (samples.length == 1)
			sampleValues = function.getRandomNumbers(ranges, samples[0]);
		else
			sampleValues = function.getRandomNumbers(ranges, samples);
		
		return sampleValues;
	}

	/**
	 * Lokale Methode, um Cluster mit einem eindeutigen Namen zu versehen (bzgl. im <code>Model</code> bekannter Cluster-Namen)
	 * 
	 * @return
	 * 		Nächsten freier, noch nicht verwendeter Cluster-Name, als String
	 */
	private static String getNextUnnamedCluster() {
		// Tries Class_1, Class_2 and so on, and returns the first name not in the Model. With
		// Class_1 and Class_3 taken, Class_2 is returned, so gaps are filled again.
		ArrayList<String> clusters = Model.getClusters(main.getActualDM());
		int counter = 1;
		String name = new StringBuilder("Class_").append(counter).toString();
		while (clusters.contains(name)) {
			counter++;
			name = new StringBuilder("Class_").append(counter).toString();
		}
		return name;
	}
	
	/**
	 * Liefert ein <code>Color</code> Objekt, dessen Hue-Wert gegenüber dem zuletzt verwendeten um
	 * <code>cycleStepHue</code> weitergeschaltet wurde.
	 * 
	 * @return
	 * 		Neuen Hue-Wert berechnet auf basis des alten als <code>Color</code> Objekt
 	 */
	private static Color getNextClusterColor() {
		// The hue wraps back below 1; for example, 0.9 plus a step of 0.2 gives about 0.1. It is
		// stored in the Model so that the next cluster continues from it.
		float hue = Model.getActualColor(main.getActualDM()) + PCDCConfig.cycleStepHue;
		if (hue > 1) {
			hue -= 1;
		}
		Model.setActualColor(main.getActualDM(), hue);
		Color color = Color.getHSBColor(hue, 1f, .9f);
		return color;
	}

	/**
	 * Lokale Methode, um Dimensionen mit einem eindeutigen Namen zu versehen (bzgl. im <code>Model</code> bekannter Dimension-Namen)
	 * 
	 * @return
	 * 		Nächsten freier, noch nicht verwendeter Dimension-Name, als String
	 */
	private static String getNextUnnamedDimension() {
		// Same scheme as for cluster names: the first free Dimension_n, counting from 1.
		int counter = 1;
		String name = new StringBuilder("Dimension_").append(counter).toString();
		while (Model.getDimensions(main.getActualDM()).contains(name)) {
			counter++;
			name = new StringBuilder("Dimension_").append(counter).toString();
		}
		return name;
	}

	/**
	 * Zeichnet die ClusterMarker der aktuellen GraphView neu.
	 */
	public static void updateView() {
		main.getActualGraphView().repaintClusterMarkers();
	}
	
	/**
	 * Schaltet die Intervall-Darstellung der GraphView um.
	 * 
	 * @param selected 
	 * 			true, wenn die Intervall-Darstellung aktiv sein soll
	 */
	public static void toggleIntervalVisMode(boolean selected) {
		main.getActualGraphView().toggleIntervalVisMode(selected);
	}
	
	/**
	 * Schaltet die Sample-Darstellung der GraphView um.
	 */
	public static void toggleSampleVisMode(boolean selected) {
		main.getActualGraphView().toggleSampleVisMode(selected);
	}
	
	
	/**
	 * Schaltet zwischen dem Modus farbiger und schwarzer Darstellung um.
	 * 
	 * @param selected 
	 * 			true, wenn die schwarze Darstellung aktiv sein soll
	 */
	public static void toggleBlackMode(boolean selected) {
		main.getActualGraphView().toggleBlackMode(selected);
	}
	
	/**
	 * Lädt die Punkte aus der ClusterList
	 * zu einem Paar aus Cluster-Namen und Dimensionen-Namen.
	 * 
	 * @param clusterName
	 * 			Log. Name des Clusters
	 * 
	 * @param dimensionName
	 * 			Log. Name der Dimension
	 * 
	 * @return
	 * 			Punkte zu dem Paar aus Cluster und Dimension
	 */
	public static ArrayList<Point2D> getPoints(String clusterName, String dimensionName) {
		return main.getActualClusterList().getPoints(clusterName, dimensionName);
	}
	
	/**
	 * Speichert die Punkte für ein Paar aus Cluster und Dimension in der ClusterList.
	 * 
	 * @param clusterName
	 * 			Log. Name des Clusters.
	 * 
	 * @param dimensionName
	 * 			Log. Name der Dimension.
	 * 
	 * @param points
	 *			Zu setzende Punkte.
	 */
	public static void setPoints(String clusterName, String dimensionName, ArrayList<Point2D> points) {
		main.getActualClusterList().setPoints(clusterName, dimensionName, points);
	}

	/**
	 * Liefert den Namen des selektierten Clusters.
	 * 
	 * @return
	 * 			String mit Namen des Clusters, der zurzeit selektiert wurde, oder null.
	 */	
	public static String getNameOfSelectedCluster() {
		ClusterItem selectedItem = main.getActualClusterList().getSelectedClusterItem();
		if (selectedItem == null)
			return null;
		else
			return selectedItem.getClusterName();
	}
	
	/**
	 * Liefert den dem Namen entsprechenden Dimension-Index
	 * 
	 * @param dimensionName
	 * 			log. Dimension-Name
	 * 
	 * @return
	 * 			Dimension-Index
	 */
	public static int getIndexForDimension(String dimensionName) {
		String dm = main.getActualDM();
		return Model.getIndexForDimension(dm, dimensionName);
	}
	
	public static String getDimensionNameForIndex(int index) {
		String dm = main.getActualDM();
		return Model.getDimensionNameForIndex(dm, index);
	}
	
	/**
	 * Liefert die dem Cluster entsprechende Cluster-Farbe
	 * 
	 * @param clusterName
	 * 			log. Cluster-Name
	 * 
	 * @return
	 * 			Farbe des Clusters
	 */
	public static Color getClusterColor(String clusterName) {
		return main.getActualClusterList().getClusterColors().get(clusterName);
	}
	
	/**
	 * Liefert die Anzahl der Samples zum Cluster
	 * 
	 * @param clusterName
	 * 			log. Cluster-Name
	 * 
	 * @return
	 * 			Sampling-Rate
	 */
	public static int getSamplesForCluster(String clusterName) {
		return main.getActualClusterList().getSamplingRate(clusterName);
	}
	
	/**
	 * Liefert ein Bild, welches die entsprechende Verteilung darstellt.
	 * 
	 * @param clusterName
	 * 			log. Cluster-Name
	 * 
	 * @param dimensionName
	 * 			log. Dimension-Name
	 * 
	 * @return
	 * 			Bild des Samplings, oder null wenn kein SamplingMode gesetzt ist
	 */
	public static Image getDistIcon(String clusterName, String dimensionName) {	
		SamplingModes mode = main.getActualClusterList().getSamplingMode(clusterName, dimensionName);
		// A cluster with no mode set on this dimension has no icon.
		if (mode == null)
			return null;
		
		Image icon;
		
		switch (mode) {
			case Uniform:
				icon = PCDCConfig.icoUniform.getImage();
				break;
			case Gaussian:
				icon = PCDCConfig.icoGaussian.getImage();
				break;
			case Custom:
				icon = PCDCConfig.icoCustom.getImage();
				break;
			default:
				icon = null;
				break;
		}
		
		return icon;
	}
	
	/**
	 * Setzt die Grenzen einer Achse/Dimension.
	 * 
	 * @param axisName
	 * 			log. Dimension-Name
	 * 
	 * @param min
	 * 			Neuer Minimum-Wert
	 * 
	 * @param max
	 * 			Neuer Maximum-Wert
	 */
	public static void setDimensionMinMax(String axisName, double min, double max) {
		// The axis is resolved by name, because axis positions change when axes are switched or
		// inserted.
		int index = main.getActualGraphView().getAxisIndex(axisName);
		Axis axis = main.getActualGraphView().getAxisAtIndex(index);
		axis.setBoundaries(min, max);
	}
	
	/**
	 * Liefert einen Wert auf einer Dimension normalisiert.
	 * Es ist also unabhängig davon, wie hoch die Grenzen der entsprechenden Dimension sind.
	 * 
	 * @param axisName
	 * 			log. Dimension-Name
	 * 
	 * @param value
	 * 			Eingabe-Wert
	 * 
	 * @return
	 * 			Normalisierter Wert
	 */
	public static double getAxisNormedValue(String axisName, double value) {
		int index = main.getActualGraphView().getAxisIndex(axisName);
		Axis axis = main.getActualGraphView().getAxisAtIndex(index);
		return axis.getAxisNormedValue(value);
	}
}
