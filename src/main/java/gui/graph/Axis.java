/*
 * Draws one vertical axis of a GraphView: tick labels spread between a lower and an upper bound,
 * the dimension name underneath, and one ClusterMarker child per cluster placed on this axis.
 * Markers live in clusterMarkers under their own names, and splitClusters maps each main cluster
 * to the names of its split-off markers, so every add, remove and rename has to keep both maps in
 * step. Dragging the thin area moves the axis and swaps it with a neighbour through Controller,
 * and double-clicking the name or a bound label opens an in-place editor. calcSteps and
 * buildControls run in the constructor, and updateBounds must run before the first paint, because
 * endAxis and the control positions are set only there.
 */
package gui.graph;

import config.PCDCConfig;

import gui.View;
import gui.util.MathUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.Controller;

/**
 * Children share the layered pane: area and the editors sit on the default layer, and markers sit
 * on DRAG_LAYER so they paint above the drag area.
 */
public class Axis extends JLayeredPane {
	private static final long serialVersionUID = 7558223631332965676L;

	//Name of the dimension, can be changed by the user
	private String currentDimensionName;
	/**
	 * These three hit rectangles are recomputed on every paintComponent and tested by the
	 * double-click listener; until the first paint they are empty, so such a double-click opens no
	 * editor.
	 */
	private Rectangle nameArea = new Rectangle(0, 0, 0, 0);
	private Rectangle upperBoundArea = new Rectangle(0, 0, 0, 0);
	private Rectangle lowerBoundArea = new Rectangle(0, 0, 0, 0);
	
	//Hashmap with clusters as markers of a the dimension
	private HashMap<String, ClusterMarker> clusterMarkers = new HashMap<String, ClusterMarker>();
	
	//Mapping from a main cluster to all splitments of this cluster
	private HashMap<String, HashSet<String>> splitClusters = new HashMap<String, HashSet<String>>();

	//Visual
    private JPanel area;
	/**
	 * The component is always 100 px wide, and half is the x of the axis line inside it.
	 */
	private int width = 100;
	private int half = width/2;
	/**
	 * beginAxis is the top y of the axis line; endAxis stays 0 until updateBounds sets it to
	 * height - 34.
	 */
	private int beginAxis = 20;
	private int endAxis = 0;
	
	//Controls
	private JButton minus;
	private JButton plus;
	private JTextField dimensionName;
	private JSpinner upperBound;
	private JSpinner lowerBound;
	private SpinnerNumberModel upperBoundModel;
	private SpinnerNumberModel lowerBoundModel;
	
	/**
	 * These bounds are what the tick labels show, and getAxisNormedValue passes them to
	 * MathUtils.normMinMax when marker values are labelled.
	 */
	private double upperBoundValue = 1;
	private double lowerBoundValue = 0;
	
	//Overlap handling
	private HashSet<ClusterMarker> overlappingClusters = new HashSet<>();

	//GUI
	private GraphView graphview;
	
	/**
	 * Set from getX() on the first drag event; after each swap it takes the neighbour's old x, so
	 * the next neighbour is moved into the slot this axis last held.
	 */
	protected int xPosBeforeDrag;
	
	//ref to this
	private Axis selfRef = this;
	
	//lines represents the steps
	private double[] steps;
	//the space between begin and end axis is divided in stepCount parts
	private int stepCount = 4;
	
	//Format for the axis labels
	private DecimalFormat format = new DecimalFormat("0.00");
	
	protected Axis(String name, GraphView main, View mainView){
		graphview = main;
		currentDimensionName = name;
		area = new JPanel();
		// The translucent red only shows while the area is opaque, which mouseDragged switches on
		// and mouseReleased switches off.
		area.setBackground(new Color(1, 0, 0, 0.2f));
		area.setOpaque(false);
		// paintComponent indexes steps directly, so the array must exist before the first paint.
		calcSteps(lowerBoundValue, upperBoundValue);
		
		//Listener for filling the area beyond an active axis centers
		MouseAdapter listener = new MouseAdapter(){
			// True from the first drag event until release, so xPosBeforeDrag is captured once per
			// drag.
			private boolean dragMode;
			
			@Override
			public void mouseClicked(MouseEvent e) {
				if(SwingUtilities.isRightMouseButton(e)){
					JPopupMenu context = new JPopupMenu();
					
					//Add the classes to the context
					JMenu clusters = new JMenu("Add Classes");
					// Offers only clusters from the view's colour map that have no marker here,
					// sorted by name; with an empty map the submenu is disabled, but if every
					// cluster is already placed it stays enabled and empty.
					if(!mainView.getActualClusterList().getClusterColors().keySet().isEmpty()){
						//Adds one click listener to every cluster
						ArrayList<String> elements = new ArrayList<String>();
						for(final String cluster: mainView.getActualClusterList().getClusterColors().keySet()){
							if(!clusterMarkers.containsKey(cluster)){
								elements.add(cluster);
							}
						}
						Collections.sort(elements);
						for(final String cluster:elements){
							
							//Get the new cluster color
							final Color c = mainView.getActualClusterList().getClusterColors().get(cluster);
							
							//Create a new color cluster icon
					        BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
					        Graphics2D g = img.createGraphics();
					        g.setColor(mainView.getActualClusterList().getClusterColors().get(cluster));
					        g.fillRect(0,0,10,10);
					        ImageIcon icon = new ImageIcon(img);
							final JMenuItem item = new JMenuItem(cluster, icon);
							item.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									// The item text is the cluster name, so it identifies which
									// cluster to add.
									Controller.addClusterToDimension(item.getText(), currentDimensionName, getIndex(), c);
								}
							});							
							clusters.add(item);
						}
					}	
					else{
						clusters.setEnabled(false);
					}
					context.add(clusters);
					context.addSeparator();
					JMenuItem cloneSingle = new JMenuItem("Clone dim");
					cloneSingle.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							Controller.cloneDimension(selfRef, false);
						}
					});
					context.add(cloneSingle);
					
					if(context != null){
						context.show((Component) e.getSource(), e.getPoint().x, e.getPoint().y);
					}					
				}
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				// Ends a drag: the highlight disappears and the next drag captures a fresh start
				// x.
				area.setOpaque(false);
				dragMode = false;
				repaint();
			}
			@Override
			public void mouseDragged(MouseEvent e) {
				if(!dragMode){
					dragMode = true;
					xPosBeforeDrag = getX();
				}
				area.setOpaque(true);
				// e.getPoint().x is relative to the area, so the axis shifts by the pointer's
				// offset inside it; a pointer 5 px right of the area's left edge moves the axis 5
				// px right.
				updateBounds(getX() + e.getPoint().x, getHeight());
				//auto swap with the neighbour axis
				int index = getIndex();
				Axis left = graphview.getAxisAtIndex(index - 1);
				// Swaps once this axis comes within minAxisChangeOffset of its left neighbour:
				// with the neighbour at 100, this axis dragged to 130 and an offset of 50, 100 >
				// 80 triggers the swap, the neighbour moves to this axis's start x and
				// xPosBeforeDrag becomes 100.
				if(left != null && left.getX() > getX() - PCDCConfig.minAxisChangeOffset){
					Controller.switchDimension(getIndex(), index - 1);
					int leftXPosBeforeDrag = left.getX();
					left.updateBounds(xPosBeforeDrag, left.getHeight());
					xPosBeforeDrag = leftXPosBeforeDrag;
				}
				else{
					Axis right = graphview.getAxisAtIndex(getIndex() + 1);
					// Mirror of the left case: swaps once the right neighbour's x falls below this
					// axis's x plus the offset.
					if(right != null && right.getX() < getX() + PCDCConfig.minAxisChangeOffset){
						Controller.switchDimension(getIndex(), index + 1);
						int rightXPosBeforeDrag = right.getX();
						right.updateBounds(xPosBeforeDrag, right.getHeight());
						xPosBeforeDrag = rightXPosBeforeDrag;
					}
					else{
						// Without a swap only a repaint is needed so the graph follows the moved
						// axis.
						graphview.repaint();
					}
				}
			}			
			
			@Override
			public void mouseEntered(MouseEvent e) {
				// Ctrl-hover places the selected cluster on this axis unless it is already here or
				// nothing is selected.
				if(!e.isControlDown()){
					return;
				}
				if(clusterMarkers.containsKey(Controller.getNameOfSelectedCluster())){
					return;
				}
				String selectedCluster = Controller.getNameOfSelectedCluster();
				if(selectedCluster == null){
					return;
				}
				// The marker is looked up afterwards and only moved if this Controller call
				// produced one on this axis.
				Controller.addSelectedClusterToDimension(currentDimensionName, getIndex());
				ClusterMarker markerOfselectedCluster = clusterMarkers.get(selectedCluster);
				if(markerOfselectedCluster != null){
					// Passes the pointer y itself, whereas mouseMoved passes the distance from the
					// marker's current y.
					markerOfselectedCluster.setMarkerBounds(ClusterMarker.MarkerAdjustmentOps.Move, e.getY(), 0);
				}
				cleanOverlap(markerOfselectedCluster);
				graphview.repaint();
			}
			
			@Override
			public void mouseMoved(MouseEvent e) {
				// Moving needs the config flag, Ctrl held and a selected cluster that already has
				// a marker on this axis.
				if(!PCDCConfig.moveClustersInDrawMode){
					return;
				}
				String selectedCluster = Controller.getNameOfSelectedCluster();
				if(!e.isControlDown()){
					return;
				}
				if(selectedCluster == null){
					return;
				}
				ClusterMarker markerOfselectedCluster = clusterMarkers.get(selectedCluster);
				if(markerOfselectedCluster != null){
					// The amount is the distance from the marker's top to the pointer: marker y
					// 120 and pointer y 150 give 30.
					markerOfselectedCluster.setMarkerBounds(ClusterMarker.MarkerAdjustmentOps.Move, e.getY() - markerOfselectedCluster.getY(), 0);
					graphview.repaint();
				}
			}
		};
		area.addMouseMotionListener(listener);
		area.addMouseListener(listener);
		add(area);
		
		// Listens on the axis pane itself; a double-click inside one of the three hit rectangles
		// shows the matching editor, and any other left click hides all editors and shows plus and
		// minus again.
		MouseAdapter panelListener = new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				if(SwingUtilities.isLeftMouseButton(e)){
					boolean changeVisibility = true;
					if(e.getClickCount() > 1 && nameArea.contains(e.getPoint())){
						// The editor is drawn 8 px wider on each side and 8 px taller than the
						// painted text so it covers it.
						dimensionName.setBounds(nameArea.x -8, nameArea.y, nameArea.width + 16, nameArea.height + 8);
						
						dimensionName.getCaret().setSelectionVisible(true);
						dimensionName.setSelectionStart(0);
						dimensionName.setSelectionEnd(dimensionName.getText().length());
						dimensionName.setVisible(true);
						dimensionName.requestFocusInWindow();
						// Added on the first double-click only, next to the one set up with the field.
						if(dimensionName.getActionListeners().length == 1){
							dimensionName.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									// Enter fires both listeners: the one from buildControls only
									// updates the local name and hides the field, while this one
									// passes the rename to Controller.
									Controller.renameDimension(currentDimensionName, dimensionName.getText());
								}});
						}
						changeVisibility = false;
					}
					if(e.getClickCount() > 1 && upperBoundArea.contains(e.getPoint())){
						upperBound.setBounds(upperBoundArea.x - 8, upperBoundArea.y, upperBoundArea.width + 16, upperBoundArea.height + 8);
						
						// Top of DRAG_LAYER keeps the spinner above the markers, which live on the
						// same layer.
						selfRef.setLayer(upperBound, DRAG_LAYER, 0);
						upperBound.setVisible(true);
						((JSpinner.DefaultEditor)upperBound.getEditor()).getTextField().requestFocusInWindow();
						changeVisibility = false;
					}
					if(e.getClickCount() > 1 && lowerBoundArea.contains(e.getPoint())){
						lowerBound.setBounds(lowerBoundArea.x - 8, lowerBoundArea.y, lowerBoundArea.width + 16, lowerBoundArea.height + 8);
						
						selfRef.setLayer(lowerBound, DRAG_LAYER, 0);
						lowerBound.setVisible(true);
						// The lower editor is placed near endAxis, which overlaps the plus and
						// minus buttons 4 px below it, so they are hidden while it shows.
						plus.setVisible(false);
						minus.setVisible(false);
						((JSpinner.DefaultEditor)lowerBound.getEditor()).getTextField().requestFocusInWindow();
						changeVisibility = false;
					}
					// Only when no editor was opened by this click.
					if(changeVisibility){
						dimensionName.setVisible(false);
						lowerBound.setVisible(false);
						upperBound.setVisible(false);
						plus.setVisible(true);
						minus.setVisible(true);
					}
				}
			}
		};
		
		// Clicks on the area or on markers go to their own listeners and do not reach this one.
		this.addMouseListener(panelListener);

		// Must follow the listener setup but precede any updateBounds call, which positions plus,
		// minus and area.
		buildControls();
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		//little DataPoint Lines
		int step = (endAxis - beginAxis) / stepCount;
		String label;
		int labelSize;
		
		// Walks from the top tick (i = stepCount) down to the lower bound at endAxis.
		for(int i = stepCount; i > -1; i--){
			label = format.format(steps[i]);
			labelSize = g.getFontMetrics().stringWidth(label);
			g.drawLine(half, endAxis - i * step, half - 10, endAxis - i * step);
			// The label is right-aligned 10 px left of the tick, and the quarter font height drop
			// brings its text roughly level with the tick.
			g.drawString(label, half - labelSize - 10, endAxis - i * step + (g.getFontMetrics().getHeight()/4));
		}
		
		//bounds
		label = format.format(steps[stepCount]);
		labelSize = g.getFontMetrics().stringWidth(label);
		// The bound hit areas span the top and bottom labels plus 10 px of margin, 14 px high,
		// matching where the labels were just drawn.
		upperBoundArea.setRect(half - labelSize - 10, beginAxis - (g.getFontMetrics().getHeight()/4) - 2, labelSize +20, 14);
		label = format.format(steps[0]);
		labelSize = g.getFontMetrics().stringWidth(label);
		lowerBoundArea.setRect(half - labelSize - 10, endAxis - (g.getFontMetrics().getHeight()/4) - 4, labelSize +20, 14);
		
		//Achse
		g.drawLine(half, beginAxis, half, endAxis);
		
		//Randbeschriftung
		int length = g.getFontMetrics().stringWidth(this.currentDimensionName)/2;
		// Math.abs keeps x non-negative when the name is wider than the axis, at the cost of
		// centring: half 50 and a 140 px name give |50 - 70| = 20.
		length = Math.abs(half - length);
		nameArea.setRect(length, getHeight() - g.getFontMetrics().getHeight() - 5, g.getFontMetrics().stringWidth(this.currentDimensionName), g.getFontMetrics().getHeight());
		g.drawString(this.currentDimensionName, length, getHeight() - 4);
		
		//MarkerBounds
		for(ClusterMarker marker: this.clusterMarkers.values()){
			// Each marker gets two labelled tick pairs on the right of the axis: the upper value
			// at its top sensor strip, the lower one at its bottom strip.
			double[] interval = marker.getSampleInterval();
			
			//max
			label = format.format(getAxisNormedValue(interval[1]));
			int y = marker.getY() + marker.getSensorAreaHeight();
			g.drawLine(half, y, half + 18, y);			
			// Two adjacent lines give a 2 px thick tick.
			g.drawLine(half, y + 1, half + 18, y + 1);
			g.drawString(label, half + 23, y + g.getFontMetrics().getHeight() / 4);
			
			//min
			label = format.format(getAxisNormedValue(interval[0]));
			// Moves from the top strip edge to the bottom strip edge: y + height - 2 * sensor
			// height.
			y += marker.getHeight() - (2 * marker.getSensorAreaHeight());
			g.drawLine(half, y, half + 18, y);
			g.drawLine(half, y - 1, half + 18, y - 1);
			g.drawString(label, half + 23, y + g.getFontMetrics().getHeight() / 4);
		}
		
		// Called last; since the pane is not opaque, the markers and controls are painted
		// afterwards by the child painting and sit over this drawing.
		super.paintComponent(g);
	}
	
	private void buildControls(){
		final Axis axis = this;
		
		//Minus
		minus = new JButton(new ImageIcon("./icons/minus.png"));
		// Icon paths are relative, so they resolve against the process working directory.
		minus.setSelectedIcon(new ImageIcon("./icons/minusS.png"));
		minus.setToolTipText("Delete dimension");
		minus.addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e) {
				// The index is looked up at click time, so it stays correct after drag swaps.
				Controller.deleteDimension(graphview.getAxisIndex(axis));
			}});
		minus.setContentAreaFilled(false);
		minus.setHideActionText(true);
		add(minus);
		
		//Plus
		plus = new JButton(new ImageIcon("./icons/plus.png"));
		plus.setSelectedIcon(new ImageIcon("./icons/plusS.png"));
		plus.setToolTipText("Create new dimension");
		plus.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				Controller.createDimension(graphview.getAxisIndex(axis), false);
			}});
		plus.setBorderPainted(false);
		plus.setContentAreaFilled(false);
		plus.setHideActionText(true);
		add(plus);
		
		//Dimension Name
		dimensionName = new JTextField(currentDimensionName);
		dimensionName.setHorizontalAlignment(JTextField.CENTER);
		dimensionName.setVisible(false);
		dimensionName.addFocusListener(new FocusAdapter(){
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				// Clicking away renames as Enter does.
				Controller.renameDimension(currentDimensionName, dimensionName.getText());
				dimensionName.setVisible(false);
			}});
		dimensionName.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Updates the painted name at once; the Controller rename is done by the second
				// listener and by focusLost.
				currentDimensionName = dimensionName.getText();
				dimensionName.setVisible(false);
			}});
		add(dimensionName);
		
		//Upper bound
		upperBoundModel = new SpinnerNumberModel(upperBoundValue, lowerBoundValue, Float.MAX_VALUE, 0.01f);
		upperBound = new JSpinner(upperBoundModel);
		upperBound.setVisible(false);
		upperBound.addChangeListener(new ChangeListener(){

			public void stateChanged(ChangeEvent event) {
				// Rounds to two decimals, e.g. 1.236 becomes 123.6, then 124, then 1.24, then caps
				// the lower spinner so it cannot pass the new upper bound.
				upperBoundValue = (Double)upperBound.getValue();
				upperBoundValue *= 100;
				upperBoundValue = Math.round(upperBoundValue);
				upperBoundValue /= 100;
				lowerBoundModel.setMaximum(upperBoundValue);
				calcSteps(lowerBoundValue, upperBoundValue);
				repaint();
			}});
		add(upperBound);
		
		//Lower bound
		lowerBoundModel = new SpinnerNumberModel(lowerBoundValue, -Float.MAX_VALUE, upperBoundValue, 0.01f);
		lowerBound = new JSpinner(lowerBoundModel);
		lowerBound.setVisible(false);
		lowerBound.addChangeListener(new ChangeListener(){

			public void stateChanged(ChangeEvent event) {
				// Same two-decimal rounding; the result then floors the upper spinner.
				lowerBoundValue = (Double)lowerBound.getValue();
				lowerBoundValue *= 100;
				lowerBoundValue = Math.round(lowerBoundValue);
				lowerBoundValue /= 100;
				upperBoundModel.setMinimum(lowerBoundValue);
				calcSteps(lowerBoundValue, upperBoundValue);
				repaint();
			}});
		add(lowerBound);
	}
	
	/**
	 * Sample ranges needs to be calculated before!
	 * @param clusterName
	 * @param color
	 */
	public void addClusterMarker(String clusterName, Color color, int samples){
		// A name already present is ignored, so the first marker for a name stays.
		if(clusterMarkers.containsKey(clusterName)){
			return;
		}
		// The marker is its own main cluster with no parent split, so nothing is recorded in
		// splitClusters.
		ClusterMarker marker = new ClusterMarker(clusterName, color, samples, this, clusterName, null);
		clusterMarkers.put(clusterName, marker);
		// Passing an Integer object selects the layer in JLayeredPane.add, whereas a plain int
		// would be taken as a child index.
		add(marker, new Integer(DRAG_LAYER));
		updateGraphView();
	}
	
	/**
	 * Sample ranges needs to be calculated before!
	 * @param clusterName
	 * @param color
	 */
	protected void addClusterMarker(String clusterName, Color color, int samples, String mainCluster, String splitOfCluster){
		if(clusterMarkers.containsKey(clusterName)){
			return;
		}
		ClusterMarker marker = new ClusterMarker(clusterName, color, samples, this, mainCluster, splitOfCluster);
		clusterMarkers.put(clusterName, marker);
		add(marker, new Integer(DRAG_LAYER));
		updateGraphView();
	}
	
	/**
	 * Call this method while loading!
	 * @param clusterName
	 * @param mainCluster
	 * @param splitOfCluster
	 * @param color
	 */
	protected void addClusterMarker(String clusterName, String mainCluster, String splitOfCluster, Color color, int samples, double[] intervall){
		if(clusterMarkers.containsKey(clusterName)){
			return;
		}
		
		ClusterMarker marker = new ClusterMarker(clusterName, color, samples, this, mainCluster, splitOfCluster);
		
		// The loaded interval is applied before the marker joins the maps, so it is placed where
		// it was saved.
		marker.setSampleIntervall(intervall[0], intervall[1]);
		
		clusterMarkers.put(clusterName, marker);
		add(marker, new Integer(DRAG_LAYER));
		
		//register the split at its main cluster
		if(!clusterName.equals(mainCluster)){
			if(!splitClusters.containsKey(mainCluster)){
				splitClusters.put(mainCluster, new HashSet<String>());
			}
			splitClusters.get(mainCluster).add(clusterName);
		}
		updateGraphView();
	}
	
	//Use this method with the clustername, no for the adding of the splitment
	public void splitClusterMarker(String clustername){		
		// clustername must already have a marker here; it may itself be a split, in which case the
		// new part still hangs under the same main cluster.
		String mainCluster = clusterMarkers.get(clustername).getMainCluster();
		if(!splitClusters.containsKey(mainCluster)){
			splitClusters.put(mainCluster, new HashSet<String>());
		}
		
		//search a free clustername
		int counter = 1;
		String nameOfSplit = mainCluster + "-part-" + counter;
		while(splitClusters.get(mainCluster).contains(nameOfSplit)){
			counter++;
			nameOfSplit = mainCluster + "-part-" + counter;
		}
		
		Color c = clusterMarkers.get(clustername).getColor();
		// The new part starts with 1 sample and records clustername as the marker it was split
		// from.
		addClusterMarker(nameOfSplit, c, 1, mainCluster, clustername);
		
		//Add the splitted clusters to the main cluster
		splitClusters.get(mainCluster).add(nameOfSplit);
		
		//Adjust the minimal allowed samples of the split clusters and the main cluster		
		Controller.setMinimumAllowedSamples(clustername);
		// Redistributes the main cluster's total over the main marker and all parts, now counting
		// the new one.
		changeSamplingRate(mainCluster, Controller.getSamplesForCluster(mainCluster));
		
		updateGraphView();
	}
	
	public void removeClusterMarker(String clusterName){
		if(!clusterMarkers.containsKey(clusterName)){
			return;
		}
		
		//Remove the gap marker of this cluster
		clusterMarkers.get(clusterName).removeGapMarker();
		// The main cluster name is read from the marker before it leaves the map, since it is
		// needed after the removal.
		remove(clusterMarkers.get(clusterName));
		
		//remove cluster reference from the splits
		String mainCluster = clusterMarkers.get(clusterName).getMainCluster();
		if(splitClusters.containsKey(mainCluster)){
			splitClusters.get(mainCluster).remove(clusterName);
			if(splitClusters.get(mainCluster).isEmpty()){
				splitClusters.remove(mainCluster);
			}
		}
		
		//Remove cluster entry from the main structures
		clusterMarkers.remove(clusterName);
		//with its last marker on this axis, the class loses this axis' row in its options
		if(!splitClusters.containsKey(mainCluster) && !clusterMarkers.containsKey(mainCluster)){
			Controller.removeCluster(mainCluster, getAxisName());
		}
		updateGraphView();
		
		//Adjust the minimal allowed samples of the split clusters and the main cluster		
		Controller.setMinimumAllowedSamples(mainCluster);
		// Unlike splitClusterMarker, this goes through Controller rather than the local
		// changeSamplingRate.
		Controller.changeSamplingRate(mainCluster, Controller.getSamplesForCluster(mainCluster));
	}
	
	public HashMap<String, ClusterMarker> getClusterMarkers(){
		return clusterMarkers;
	}
	
	public int getHalf(){
		return half;
	}
	
	public String getAxisName(){
		return currentDimensionName;
	}
	
	//returns position of the marker center at the graph
	public int getGraphPos(){
		return getX() + half;
	}

	public String toString(){
		return this.currentDimensionName;
	}

	public int getY_pos() {
		return beginAxis;
	}
	
	public int getMaxY_pos() {
		return endAxis;
	}

	/**
	 * Only the main marker is re-keyed; split markers keep their generated names such as
	 * old-part-1 and only get the new main name, and every name in the split set must have a
	 * marker here.
	 */
	protected void renameMainCluster(String oldname, String newName) {
		//rename the cluster marker
		if(clusterMarkers.containsKey(oldname)){
			ClusterMarker cm = clusterMarkers.get(oldname);
			cm.setMainCluster(newName);
			cm.renameCluster(newName);
			
			//switch position on the hashmap
			clusterMarkers.remove(oldname);
			clusterMarkers.put(newName, cm);
		}
		if(!splitClusters.containsKey(oldname)){
			return;
		}
		//rename any split-off clusters
		for(String split: splitClusters.get(oldname)){
			ClusterMarker cm = clusterMarkers.get(split);
			cm.setMainCluster(newName);
			// Only splits taken directly from the main marker point at it; splits of splits keep
			// their parent.
			if(cm.getSplitOfCluster().equals(oldname)){
				cm.setSplitFromCluster(newName);
			}
		}
		//switch position on the hashmap
		HashSet<String> splitted = splitClusters.get(oldname);
		splitClusters.remove(oldname);
		splitClusters.put(newName, splitted);
	}

	protected void renameDimension(String newName) {
		currentDimensionName = newName;
	}

	/**
	 * Removes the main marker and all its splits without notifying Controller, unlike
	 * removeClusterMarker.
	 */
	protected void deleteCluster(String mainClusterName) {		
		//delete cluster markers of the split clusters
		if(splitClusters.containsKey(mainClusterName)){
			for(String subcluster: splitClusters.get(mainClusterName)){
				ClusterMarker cm = clusterMarkers.get(subcluster);
				cm.removeGapMarker();
				remove(cm);
				clusterMarkers.remove(subcluster);
			}
			splitClusters.remove(mainClusterName);
		}
		
		//delete cluster marker of the main cluster
		if(clusterMarkers.containsKey(mainClusterName)){
			ClusterMarker cm = clusterMarkers.get(mainClusterName);
			cm.removeGapMarker();
			remove(cm);
			clusterMarkers.remove(mainClusterName);
		}

		graphview.repaint();
	}

	protected Set<String> getClusterMarkerNames() {
		return clusterMarkers.keySet();
	}

	protected String getMainCluster(String clusterName) {
		return clusterMarkers.get(clusterName).getMainCluster();
	}

	protected String getSplitOfCluster(String clusterName) {
		return clusterMarkers.get(clusterName).getSplitOfCluster();
	}
	
	/**
	 * Counts the main marker if present plus all its splits, e.g. main with two parts gives 3.
	 */
	protected int getSplitCountForMainCluster(String mainClusterName){
		int count = 0;
		if(clusterMarkers.containsKey(mainClusterName)){
			count++;
		}
		if(splitClusters.containsKey(mainClusterName)){
			count += splitClusters.get(mainClusterName).size(); 
		}
		return count;
	}
	
	/**
	 * @param clusterName
	 * @return [x, y]
	 */
	protected int[] getPosition(String clusterName){
		if(!clusterMarkers.containsKey(clusterName)){
			return null;
		}
		return clusterMarkers.get(clusterName).getPosition();
	}
	
	protected double[] getSampleRange(String clusterName){
		if(!clusterMarkers.containsKey(clusterName)){
			return null;
		}
		return clusterMarkers.get(clusterName).getSampleInterval();
	}
	
	/**
	 * Rows are the main marker's interval first, then each split in set order; the array has one
	 * row per split plus one, so without a main marker the last row stays {0, 0}, and with neither
	 * the result is null.
	 */
	protected double[][] getSampleRangeWithSplitted(String mainClusterName){
		double[][] ranges = null;
		int i = 0;
		if(splitClusters.containsKey(mainClusterName)){
			ranges = new double[splitClusters.get(mainClusterName).size() + 1][2];
			if(clusterMarkers.containsKey(mainClusterName)){
				ranges[i] = clusterMarkers.get(mainClusterName).getSampleInterval();
				i++;
			}
			for(String splitCluster: splitClusters.get(mainClusterName)){
				double[] range = clusterMarkers.get(splitCluster).getSampleInterval();
				ranges[i] = range;
				i++;
			}
		}
		else{
			if(clusterMarkers.containsKey(mainClusterName)){
				ranges = new double[1][2];
				ranges[i] = clusterMarkers.get(mainClusterName).getSampleInterval();
			}
		}
		return ranges;
	}
	
	protected int getSamplingRate(String clusterName){
		if(!clusterMarkers.containsKey(clusterName)){
			// Integer.MAX_VALUE stands for a cluster with no marker on this axis.
			return Integer.MAX_VALUE;
		}
		return clusterMarkers.get(clusterName).getSamples();
	}
	
	/**
	 * Same layout as getSampleRangeWithSplitted, with sample counts instead of intervals.
	 */
	protected int[] getSamplingRateWithSplitted(String clusterName){
		int[] samplingRate = null;
		int i = 0;
		if(splitClusters.containsKey(clusterName)){
			samplingRate = new int[splitClusters.get(clusterName).size() + 1];
			if(clusterMarkers.containsKey(clusterName)){
				samplingRate[i] = clusterMarkers.get(clusterName).getSamples();
				i++;
			}
			if(splitClusters.containsKey(clusterName)){
				for(String splitCluster: splitClusters.get(clusterName)){
					samplingRate[i] = clusterMarkers.get(splitCluster).getSamples();
					i++;
				}
			}
		}
		else if(clusterMarkers.containsKey(clusterName)){
			samplingRate = new int[1];
			samplingRate[i] = clusterMarkers.get(clusterName).getSamples();
		}
		return samplingRate;
	}
	
	/**
	 * @return double[nonUsedGaps.size][2]
	 */
	protected double[][] getNonUsedIntervals(){
		//ordering the gap markers
		ArrayList<ClusterMarker> markersSortedByPos = new ArrayList<ClusterMarker>();
		markersSortedByPos.addAll(clusterMarkers.values());
		// Sorts by descending y, so the marker lowest on screen is walked first.
		Collections.sort(markersSortedByPos, new Comparator<ClusterMarker>(){
			public int compare(ClusterMarker o1, ClusterMarker o2) {
				if(o1.getY() < o2.getY()){
					return 1;
				}
				else if(o1.getY() > o2.getY()){
					return -1;
				}
				return 0;
			}});
		
		//are there free intervals?
		double[] lastInterval = new double[]{0,0};
		
		ArrayList<Double[]> nonUsedIntervals = new ArrayList<Double[]>();
		
		Double[] nonUsedInterval;
		
		// Each gap [a, b] is compared with the previous one: a gap starting at 0 or exactly at the
		// previous end leaves no hole; otherwise the hole from the previous end to a is recorded.
		// Gaps [0, 0.2] and [0.5, 0.7] yield [0.2, 0.5] and then [0.7, 1].
		for(ClusterMarker marker: markersSortedByPos){
			double[] interval = marker.getGaps();
			
			if(interval[0] == 0){
				lastInterval = interval;
				continue;
			}
			else{
				if(interval[0] == lastInterval[1]){
					lastInterval = interval;
					continue;
				}
				else{
					nonUsedInterval = new Double[2];
					nonUsedInterval[0] = lastInterval[1];
					nonUsedInterval[1] = interval[0];
					nonUsedIntervals.add(nonUsedInterval);
					lastInterval = interval;
				}
			}
		}
		//Is the final part available?
		if(lastInterval[1] != 1){
			nonUsedInterval = new Double[2];
			nonUsedInterval[0] = lastInterval[1];
			nonUsedInterval[1] = 1D;
			nonUsedIntervals.add(nonUsedInterval);
		}
		
		double[][] result = new double[nonUsedIntervals.size()][2];
		for(int i = 0; i < nonUsedIntervals.size(); i++){
			result[i][0] = nonUsedIntervals.get(i)[0];
			result[i][1] = nonUsedIntervals.get(i)[1];
		}
		
		return result;
	}

	/**
	 * Every marker whose interval meets the source's gaps is shifted 20 px left once; markers that
	 * no longer meet it, and the source itself, are shifted back if they were shifted.
	 */
	protected void cleanOverlap(ClusterMarker srcMarker) {
		if(!PCDCConfig.enableOverlapHandling){
			return;
		}
		double[] interval = srcMarker.getGaps();
		
		for(ClusterMarker marker: clusterMarkers.values()){
			if(marker.equals(srcMarker)){
				if(overlappingClusters.contains(marker)){
					marker.changeXpos(+20);
					overlappingClusters.remove(marker);
				}
				continue;
			}
			if(marker.intersectsWithOtherInterval(interval)){
				if(!overlappingClusters.contains(marker)){
					marker.changeXpos(-20);
					overlappingClusters.add(marker);
				}
			}
			else{
				if(overlappingClusters.contains(marker)){
					marker.changeXpos(+20);
					overlappingClusters.remove(marker);
				}
			}
		}
	}

	protected void setGap(double[] gaps, String clusterName) {
		clusterMarkers.get(clusterName).setGaps(gaps);
	}

	public double[] getGap(String clusterName) {
		return clusterMarkers.get(clusterName).getGaps();
	}

	public void changeClusterColor(String clusterName, Color color) {
		if(clusterMarkers.containsKey(clusterName)){
			clusterMarkers.get(clusterName).setColor(color);
		}
		if(splitClusters.containsKey(clusterName)){
			for(String split: splitClusters.get(clusterName)){
				clusterMarkers.get(split).setColor(color);
			}
		}
	}

	/**
	 * The total is split evenly and the remainder goes to the main marker: 10 samples over a main
	 * and two parts give 3 to each part and 4 to the main.
	 */
	public void changeSamplingRate(String mainCluster, int newSamplingRate) {
		if(splitClusters.containsKey(mainCluster) || clusterMarkers.containsKey(mainCluster)){
			int nrOfSplits = getSplitCountForMainCluster(mainCluster);
			int splitSamples = newSamplingRate / nrOfSplits;
			int splitForMain = splitSamples + newSamplingRate % nrOfSplits;
			
			//at first, change sample rate for all splits
			if(splitClusters.containsKey(mainCluster)){
				for(String split: splitClusters.get(mainCluster)){
					clusterMarkers.get(split).setSamples(splitSamples);
				}
			}
			
			//at second, change sample rate of the main cluster
			if(clusterMarkers.containsKey(mainCluster)){
				clusterMarkers.get(mainCluster).setSamples(splitForMain);
			}
		}
	}

	/**
	 * Both branches pass the same flag to every marker; validate and repaint then apply the
	 * changed visibility.
	 */
	public void toggleBlackMode(boolean selected) {
		if(selected){
			for(ClusterMarker marker: clusterMarkers.values()){
				marker.toggleVisibility(selected);
			}
		}
		else{
			for(ClusterMarker marker: clusterMarkers.values()){
				marker.toggleVisibility(selected);
			}
		}
		validate();
		repaint();
	}

	public void updateBounds(int xpos, int height) {
		// Width is always 100; endAxis follows the new height, leaving 34 px below for the buttons
		// and the name.
		setBounds(xpos, 0, width, height);
		endAxis = getHeight() - 34;
		plus.setBounds(new Rectangle(half + 4, getHeight() - 30, 16, 16));
		minus.setBounds(new Rectangle(half - 18, getHeight() - 30, 16, 16));
		area.setBounds(half - 8, beginAxis, 16, endAxis - beginAxis);
		// Re-applying each marker's own interval recomputes its pixel position for the new axis
		// length.
		for(ClusterMarker marker: clusterMarkers.values()){
			double[] interval = marker.getSampleInterval();
			marker.setSampleIntervall(interval[0], interval[1]);
		}
	}
	
	public void updateGraphView(){
		graphview.repaint();
	}
	
	public int getIndex(){
		return graphview.getAxisIndex(this);
	}
	
	/**
	 * min 0 and max 1 with four steps give 0, 0.25, 0.5, 0.75, 1; the last entry is set to max
	 * directly rather than by summing steps.
	 */
	private void calcSteps(double min, double max){
		double step = max - min;
		step /= stepCount;
		steps = new double[stepCount+1];
		for(int i = 0; i < stepCount; i++){
			steps[i] = min + step*i;
		}
		steps[stepCount] = max;
	}
	
	/**
	 * Rounds the field itself to two decimals before returning it, so later reads see the rounded
	 * value.
	 */
	public double getUpperBoundValue(){
		upperBoundValue *= 100;
		upperBoundValue = Math.round(upperBoundValue);
		upperBoundValue /= 100;
		return upperBoundValue;
	}
	
	public double getLowerBoundValue(){
		lowerBoundValue *= 100;
		lowerBoundValue = Math.round(lowerBoundValue);
		lowerBoundValue /= 100;
		return lowerBoundValue;
	}
	
	public void setBoundaries(double min, double max){
		upperBoundValue = max;
		lowerBoundValue = min;
		// SpinnerNumberModel.setValue does not check the value against the model limits, so the
		// limits can be adjusted afterwards. The change listeners fire here and round the fields,
		// but calcSteps then uses the unrounded min and max. The values are passed, not the
		// fields: the upper listener's limit change fires the lower listener, which rereads the
		// lower spinner into its field.
		upperBound.setValue(max);
		lowerBound.setValue(min);
		calcSteps(min, max);
		repaint();
		// After the values are in, each spinner's limit is reset from the other's field, so each
		// one is again bounded by the other.
		lowerBoundModel.setMaximum(upperBoundValue);
		upperBoundModel.setMinimum(lowerBoundValue);
	}
	
	public double getAxisNormedValue(double value){
		// Uses the current fields, so values change with every bound edit.
		double normed = MathUtils.normMinMax(value, 0D, 1D, lowerBoundValue, upperBoundValue);
		return normed;
	}
}
