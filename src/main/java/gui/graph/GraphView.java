/*
 * Hosts the axes of one parallel-coordinates plot on a panel with no layout manager, placing each
 * axis itself through updateBounds. Axes are kept twice: in a map keyed by dimension name for
 * lookups and in a list whose order sets left-to-right drawing, so both must change together. Most
 * cluster queries and edits are forwarded to the axis found by name, or to every axis. Painting
 * lets Swing draw the axes first and then hands the same Graphics to GraphRenderer. The preferred
 * size tracks the rightmost axis so that an embedded scroll pane can scroll to it.
 */
package gui.graph;

import config.PCDCConfig;

import gui.View;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GraphView extends JPanel{
	private static final long serialVersionUID = -260124993037442021L;
	private HashMap<String, Axis> axis = new HashMap<String, Axis>();
	private ArrayList<Axis> axisList = new ArrayList<Axis>();
	private JScrollPane scrollPane;
	private GraphRenderer renderer;
	private View mainView;
	private String dmName;
	
	public GraphView(String dimensionOne, String dmName, View mainView) {
		super(true);
		this.dmName = dmName;
		this.mainView = mainView;
		this.setLayout(null);
		this.setBackground(Color.white);
		// The first axis is created before the renderer and before any scroll pane is set, so its
		// updateSize call changes no size.
		if(dimensionOne != null)
			createAxis(dimensionOne, 0, -1);
		renderer = new GraphRenderer(this, mainView);
		// On resize each axis keeps its x but takes the new panel height.
		this.addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent e){
					super.componentResized(e);
					updateSize();
					for(Axis a: axis.values()){
						a.updateBounds(a.getX(), getHeight());
					}
				}
		});
	}

	/**
	 * Creates a new axis and inserts it at index newAxisIndex
	 * @param dimName
	 * @param newAxisIndex
	 * @param newAxisXpos
	 */
	public void createAxis(String dimName, int newAxisIndex, int newAxisXpos){
		// At index 0 the axis goes to the configured start position; otherwise it goes one
		// stdAxisOffset right of its predecessor, unless a non-negative x is passed.
		int predAxisOffset = PCDCConfig.stdAxisStartPos;
		int newAxisOffset = 0;
		if(newAxisIndex > 0){
			predAxisOffset = axisList.get(newAxisIndex-1).getX();
			newAxisOffset = PCDCConfig.stdAxisOffset;
		}
		if(newAxisXpos < 0)
			newAxisXpos = predAxisOffset + newAxisOffset;
		Axis newAxis = new Axis(dimName, this, mainView);
		axis.put(dimName, newAxis);
		axisList.add(newAxisIndex, newAxis);
		this.add(newAxis);
		newAxis.updateBounds(newAxisXpos, this.getHeight());
		// Axes after the new one each move right by one offset: with a start of 30, an offset of
		// 150 and axes at 30 and 180, inserting at index 1 puts the new axis at 180 and the old
		// one at 330.
		for(int i = newAxisIndex+1; i < axisList.size(); i++){
			int x = axisList.get(i).getX();
			axisList.get(i).updateBounds(x + PCDCConfig.stdAxisOffset, this.getHeight());
		}
		updateSize();
	}
	
	/**
	 * Deletes the axis specified at axisIndex
	 * @param axisIndex
	 */
	public void deleteAxis(int axisIndex){
		Axis deleteAxis = axisList.get(axisIndex);
		int predXPos = deleteAxis.getX();
		axis.remove(deleteAxis.getAxisName());
		axisList.remove(axisIndex);
		this.remove(deleteAxis);
		deleteAxis = null;
		// Each later axis takes the x of the axis before it, so axes at 30, 180 and 330 become 30
		// and 180 after index 0 is deleted.
		for(int i = axisIndex; i < axisList.size(); i++){
			int x = axisList.get(i).getX();
			int offset = x - predXPos;
			axisList.get(i).updateBounds(x-offset, this.getHeight());
			predXPos = x;
		}
		updateSize();
		this.repaint();
	}
	
	/**
	 * Adjusts the preferredSize of this Panel depending on the size of the embedded scrollpane
	 */
	private void updateSize(){
		// With no axes the last preferred size is kept.
		if(axisList.isEmpty())
			return;
		// Width reaches the right edge of the last axis in the list; height is the scroll pane's
		// height minus 20.
		int neededWidth = axisList.get(axisList.size()-1).getX();
		neededWidth += axisList.get(axisList.size()-1).getWidth();
		if(scrollPane != null){
			this.setPreferredSize(new Dimension(neededWidth,scrollPane.getHeight()-20));
			scrollPane.validate();
		}
	}
	
	public void repaintClusterMarkers(){
		for(Axis a: axisList){
			for(ClusterMarker marker : a.getClusterMarkers().values()){
				marker.repaint();
			}
		}
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		// Runs after super.paint has drawn the children, so lines and bands are painted over the
		// axes.
		renderer.render((Graphics2D) g);
	}

	@Override
	protected void paintChildren(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setBackground(Color.WHITE);
		if(PCDCConfig.antialiasing){
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		super.paintChildren(g2);
	}
	
	/**
	 * Adds a cluster marker to the specified axis
	 * @param clusterName
	 * @param dimensionName
	 * @param color
	 * @param samples
	 */
	public void addClusterToDimension(String clusterName, String dimensionName, Color color, int samples){
		// An unknown dimension is ignored here, while the lookups below need a name that is a key
		// in the map, or they fail on null.
		if(!axis.containsKey(dimensionName))
			return;
		axis.get(dimensionName).addClusterMarker(clusterName, color, samples);
	}
	
	public void addClusterToDimension(String clusterName, String dimensionName, String mainCluster, String splitOfCluster, Color color,int samples, double[] intervall){
		if(!axis.containsKey(dimensionName))
			return;
		axis.get(dimensionName).addClusterMarker(clusterName, mainCluster, splitOfCluster, color, samples, intervall);
	}
	

	
	public void renameMainCluster(String oldname, String newName){
		for(Axis axis: this.axis.values()){
			axis.renameMainCluster(oldname, newName);
		}
	}
	
	public void renameDimension(String oldname, String newName){
		// Only the map key changes, because the list holds the same Axis object.
		Axis axis = this.axis.get(oldname);
		axis.renameDimension(newName);
		this.axis.remove(oldname);
		this.axis.put(newName, axis);
	}
	
	public void deleteCluster(String clusterName){
		for(String dimension : axis.keySet()){
			axis.get(dimension).deleteCluster(clusterName);
		}
	}
	
	public Set<String> getClusterMarkerNames(String dimensionName){
		return axis.get(dimensionName).getClusterMarkerNames();
	}

	public String getMainCluster(String clusterName, String dimensionName){
		return axis.get(dimensionName).getMainCluster(clusterName);
	}
	
	
	public String getSplitOfCluster(String clusterName,String dimensionName){
		return axis.get(dimensionName).getSplitOfCluster(clusterName);
	}
	
	public int[] getPosition(String clusterName, String dimensionName) {
		return axis.get(dimensionName).getPosition(clusterName);
	}

	public double[] getSampleInterval(String clusterName, String dimensionName) {
		return axis.get(dimensionName).getSampleRange(clusterName);
	}
	
	
	public double[][] getSampleRangeWithSplitted(String clusterName, String dimensionName) {
		Axis dimAxis = axis.get(dimensionName);
		double[][] ranges = dimAxis.getSampleRangeWithSplitted(clusterName);
		return ranges;
	}

	public int getSplitCount(String clusterName, String dimensionName){
		return axis.get(dimensionName).getSplitCountForMainCluster(clusterName);
	}
	
	public void changeSamplingRate(String mainClusterName, int newSamplingRate){
		for(Axis a: axis.values()){
			a.changeSamplingRate(mainClusterName, newSamplingRate);
		}
	}

	public int getSamplingRate(String clusterName,String dimensionName){
		return axis.get(dimensionName).getSamplingRate(clusterName);
	}
	
	public int[] getSamplingRateWithSplitted(String clusterName, String dimensionName){
		Axis dimAxis = axis.get(dimensionName);
		int[] samplingRates = dimAxis.getSamplingRateWithSplitted(clusterName);
		return samplingRates;
	}
	
	public void toggleIntervalVisMode(boolean selected){
		renderer.setIntervalVisMode(selected);
		this.repaint();
	}
	
	public void toggleSampleVisMode(boolean selected) {
		renderer.setSampleVisMode(selected);
		this.repaint();
	}

	public double[][] getNonUsedIntervals(String dimensionName) {
		return axis.get(dimensionName).getNonUsedIntervals();
	}

	public double[] getGap(String dimensionName, String clusterName) {
		return axis.get(dimensionName).getGap(clusterName);
	}

	public void setGap(double[] gaps,String dimensionName, String clusterName) {
		axis.get(dimensionName).setGap(gaps,clusterName);
	}

	public void changeClusterColor(String clusterName, Color color){
		for(Axis axis : this.axis.values()){
			axis.changeClusterColor(clusterName,color);
		}
		repaint();
	}

	public void toggleBlackMode(boolean selected) {
		for(Axis axis:this.axis.values()){
			axis.toggleBlackMode(selected);
		}
		renderer.setBlackMode(selected);
		repaint();
	}
	
	public void embedIntoScrollpane(JScrollPane scrollpane){
		// Without this call updateSize does nothing and the panel keeps its preferred size.
		this.scrollPane = scrollpane;
	}
	
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * Returns the live list, so changes to it change the drawing order.
	 */
	public ArrayList<Axis> getAxisList(){
		return axisList;
	}
	
	public int getAxisIndex(Axis axis) {
		return axisList.indexOf(axis);
	}
	
	public int getAxisIndex(String name) {
		// Returns -1 when no axis has this name.
		return this.getDimensionOrder().indexOf(name);
	}
	
	public Axis getAxisAtIndex(int index){
		// Gives null instead of throwing for an index out of range.
		return (index >= 0 && index < axisList.size()) ? axisList.get(index) : null;
	}
	
	public int getLastAxisIndex(){
		// Returns the size, which is the index at which a new last axis would be inserted.
		return axisList.size();
	}
	
	/**
	 * Counts leading axes whose x lies left of xpos, giving an insertion index for a drop point:
	 * with axes at 30, 180 and 330, xpos 200 gives 2. It assumes the list is sorted by x.
	 */
	public int calcAxisIndex(int xpos){
		int index = 0;
		for(int i = 0; i < axisList.size(); i++){
			if(axisList.get(i).getX() < xpos){
				index = i+1;
			}else
				break;
		}
		return index;
	}
	
	public void switchAxis(int axisIndex, int switchAxisIndex){
		Axis invokerAxis = axisList.get(axisIndex);
		Axis switchAxis = axisList.get(switchAxisIndex);
		// Only the list entries swap; neither axis's bounds nor the map change here.
		axisList.set(axisIndex, switchAxis);
		axisList.set(switchAxisIndex,invokerAxis);
		repaint();
	}
	
	public ArrayList<String> getDimensionOrder(){
		// Names follow list order, the same order used for drawing.
		ArrayList<String> dimensions = new ArrayList<String>();
		for(Axis a: axisList){
			dimensions.add(a.getAxisName());
		}
		return dimensions;
	}
		
	public String getDMName(){
		return dmName;
	}
}
