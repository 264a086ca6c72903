package gui.bars.clusterList;

import config.PCDCConfig;

import gui.graph.GraphView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * ClusterList is a list of clusters.
 * 
 * It shows the dimensions that belong to each cluster and allows some more
 * or less fine-grained sampling setting by the user.
 */
public class ClusterList extends JPanel {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 6420214569370846998L;

	/**
	 * Box with {@link ClusterItem}s.
	 */
	private Box clusterList;

	/**
	 * ScrollPane for displaying the {@link ClusterItem}s.
	 */
	private JScrollPane scr;

	/**
	 * {@link ClusterItem}s in this List. Get an item through its clustername.
	 */
	private HashMap<String, ClusterItem> items;

	/**
	 * Spacers between the items, by cluster name.
	 */
	private HashMap<String, Component> placeholder;

	/**
	 * Space between items.
	 */
	private final int spaceBetweenItems = 5;

	/**
	 * Currently selected Cluster. Should only be one item.
	 */
	private ClusterItem selectedClusterItem;

	private JLabel title;
	

	/**
	 * Constructor.
	 * 
	 * @param view 
	 */
	public ClusterList(GraphView view) {
		this.items = new HashMap<String, ClusterItem>();
		this.placeholder = new HashMap<String, Component>();

		this.setLayout(new BorderLayout(2, 2));

		this.title = new JLabel("Classes");
		title.setPreferredSize(new Dimension(280,15));
		this.add(title, BorderLayout.NORTH);

		clusterList = new Box(BoxLayout.PAGE_AXIS);
		// The box sits at NORTH of a BorderLayout panel, so items keep their preferred height and
		// stack at the top instead of stretching over the viewport.
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(clusterList, BorderLayout.NORTH);
		scr = new JScrollPane(dummy);
		this.add(scr, BorderLayout.CENTER);
	}

	/**
	 * Creates a new {@link ClusterItem} showing
	 * the passed clusterName and with the passed color.
	 * 
	 * @param clusterName
	 * @param color 
	 */
	public void createCluster(String clusterName, Color color, int samplingRate) {
		// The hint is shown while at least one cluster exists; deleteCluster restores the plain
		// title when the last one goes.
		if(items.isEmpty()){
		title.setText("Classes - Hold Ctrl for drawing");
		}
		ClusterItem item = new ClusterItem(clusterName, color, samplingRate,
				this);
		items.put(clusterName, item);
		clusterList.add(item);
		// Each item is followed by its own strut, stored by cluster name so deleteCluster can
		// remove both.
		Component placeholder = Box.createVerticalStrut(spaceBetweenItems);
		this.placeholder.put(clusterName,placeholder);
		clusterList.add(placeholder);
		scr.validate();
	}

	/**
	 * Returns the color of each cluster.
	 * @return List of colors for each cluster in the List
	 */
	public HashMap<String, Color> getClusterColors() {
		// A new map on each call; changing it does not change any item.
		HashMap<String, Color> clusters = new HashMap<String, Color>();
		for (String clusterName : items.keySet()) {
			Color c = items.get(clusterName).getClusterColor();
			clusters.put(clusterName, c);
		}

		return clusters;
	}

	/**
	 * Set a color for a cluster.
	 * @param clusterName 
	 * @param color for label display
	 */
	public void setColor(String clusterName, Color color) {
		// clusterName must exist here and in the other lookups without a containsKey check; an
		// unknown name throws NullPointerException.
		items.get(clusterName).setClusterColor(color);
	}

	/**
	 * Adds a dimension that is part of a cluster.
	 * @param clusterName
	 * @param dimensionName
	 * @param index
	 */
	public void addDimensionToCluster(String clusterName, String dimensionName,
			int index) {
		items.get(clusterName).addDimension(dimensionName, index);
		this.validate();
	}

	/**
	 * Renames a Cluster.
	 * @param oldname
	 * @param newName
	 */
	public void renameCluster(String oldname, String newName) {
		// oldname must exist. The item is renamed first, then stored under the new key.
		ClusterItem item = items.get(oldname);
		item.renameCluster(newName);
		items.remove(oldname);
		items.put(newName, item);
		placeholder.put(newName, placeholder.remove(oldname));
	}

	/**
	 * Renames Dimension in all clusters.
	 * @param oldname
	 * @param newName
	 */
	public void renameDimension(String oldname, String newName) {
		for (ClusterItem item : items.values()) {
			// Items that lack the dimension leave it unchanged.
			item.renameDimension(oldname, newName);
		}
	}

	/**
	 * Delete Cluster from list.
	 * @param clusterName
	 */
	public void deleteCluster(String clusterName) {
		if(!this.items.containsKey(clusterName)){
			return;
		}
		ClusterItem itemToDelete = items.get(clusterName);
		clusterList.remove(itemToDelete);
		// The strut goes with its item so no gap is left behind.
		clusterList.remove(placeholder.get(clusterName));
		items.remove(clusterName);
		
		if(items.isEmpty()){
			this.title.setText("Classes");
		}
		
		clusterList.validate();
		placeholder.remove(clusterName);
		scr.validate();
	}
	/**
	 * Delete the dimension from all clusters.
	 * @param dimensionName
	 */
	public void deleteDimension(String dimensionName) {
		
		for (ClusterItem item : items.values()) {
			item.deleteDimension(dimensionName);
		}
		this.validate();
	}

	/**
	 * Returns the sampling rate of the cluster.
	 * 
	 * @param clusterName
	 * @return samplingRate
	 */
	public int getSamplingRate(String clusterName) {
		return items.get(clusterName).getSamplingRate();
	}

	/**
	 * Set sampling rate for a cluster.
	 * 
	 * @param clusterName
	 * @param samplingRate
	 */
	public void setSamplingRate(String clusterName, int samplingRate) {
		items.get(clusterName).setSamplingRate(samplingRate);

	}

	/**
	 * Get the sampling mode set for the cluster and dimension.
	 * @param clusterName
	 * @param dimensionName
	 * @return the {@link PCDCConfig.SamplingModes} the user selected for the Dimension
	 */
	public PCDCConfig.SamplingModes getSamplingMode(String clusterName,
			String dimensionName) {
		return items.get(clusterName).getSamplingMode(dimensionName);
	}

	/**
	 * Sets the sampling mode of the dimension in the cluster.
	 * 
	 * @param clusterName
	 * @param dimensionName
	 * @param mode mode is the {@link PCDCConfig.SamplingModes} selected.
	 */
	public void setSamplingMode(String clusterName, String dimensionName,
			PCDCConfig.SamplingModes mode) {
		items.get(clusterName).setSamplingMode(dimensionName, mode);
	}
	
	/**
	 * Set a new {@link ClusterItem} as new LeadItem.
	 * @param selectedClusterItem
	 */
	public void changeSelectedClusterItem(ClusterItem selectedClusterItem) {
		// Only the previous item is told it is deselected; the new one is just stored, so at most
		// one item is held as selected here.
		if(this.selectedClusterItem != null){
			this.selectedClusterItem.changeIsSelected(false);
		}
		this.selectedClusterItem = selectedClusterItem;
	}

	/**
	 * Get the {@link ClusterItem} from the field.
	 * @return the selected item
	 */
	public ClusterItem getSelectedClusterItem() {
		return selectedClusterItem;
	}

	/**
	 * Get the custom sampling parameters of a dimension in a cluster.
	 * @param clusterName
	 * @param dimensionName
	 * @return Double array of parameters
	 */
	public double[] getCustomParameters(String clusterName, String dimensionName) {
		ClusterItem item = items.get(clusterName);
		return item.getCustomParameters(dimensionName);
	}

	public ArrayList<Point2D> getPoints(String clusterName,
			String dimensionName) {
		ClusterItem item = items.get(clusterName);
		return item.getPoints(dimensionName);
	}
	/**
	 * Used for reordering the ClusterList according to the new order
	 * of the dimensions.
	 * @param firstDim
	 * @param secondDim
	 */
	public void switchDimension(String firstDim, String secondDim) {
		for(ClusterItem item : items.values()){
			// Each item swaps the two rows only when it holds both dimensions.
			item.reorderDimensions(firstDim, secondDim);
		}
		
	}

/**
 * Sets the minimum of allowed samples for a cluster. It raises the number of
 * samples if the currently selected number of samples is too low. Also, sets a
 * new minimum bound in the spinner model so the user can't change it to lesser
 * values manually.
 * 
 * @param clusterName
 * @param minSamples
 *            The minimum of samples needed.
 */
	public void setMinimumAllowedSamples(String clusterName, int minSamples) {
		// Unknown clusters are ignored.
		if(!this.items.containsKey(clusterName)) return;
		items.get(clusterName)
				.setMinimumAllowedSamples(minSamples);
	}

	/**
	 * Clones the sampling curve of a dimension in a Cluster and applies that
	 * to other dimensions in the cluster.
	 * 
	 * @param source
	 * @param target
	 */
	public void cloneCustomDistribution(String source, String target) {
		for(ClusterItem item : items.values()){
			// Items lacking either dimension are left unchanged.
			item.cloneCustomDistribution(source,target);
		}
	}

	/**
	 * Removes a dimension from the cluster.
	 * @param clusterName
	 * @param dimensionName
	 */
	public void removeCluster(String clusterName, String dimensionName) {
		if(!this.items.containsKey(clusterName)) return;
		// Only the dimension's row leaves this cluster; the cluster itself stays.
		items.get(clusterName).deleteDimension(dimensionName);
		this.validate();
	}

	/**
	 * Sets the custom curve points of a dimension in a cluster.
	 * @param clusterName
	 * @param dimensionName
	 * @param points
	 */
	public void setPoints(String clusterName, String dimensionName, ArrayList<Point2D> points) {
		ClusterItem item = items.get(clusterName);
		item.setPoints(dimensionName, points);
	}
	/**
	 * Gets the sampling percentage which indicates the 
	 * percentual amount of samples to be in the result.
	 * @param clusterName
	 * @return lockRate as whole number
	 */
	public int getSamplePercentage(String clusterName){
		// The value comes from the cluster's percentage spinner, from 0 to 100.
		return items.get(clusterName).getSamplePercentage();
	}
}
