/*
 * Draws a cluster's interval on one axis as a colored bar with a top and bottom GapMarker that
 * follow its edges. Every change to the bar goes through setMarkerBounds, which clamps the new top
 * and height, moves both gaps by the same pixel amounts and recomputes the 0-to-1 interval that
 * getSampleInterval returns and the tooltip shows. Left-dragging the top or bottom strip resizes
 * the bar, dragging its middle moves it, and the wheel grows or shrinks both ends. Right-dragging
 * a strip moves its gap marker. A right click opens spinners for the interval plus Remove and
 * Split actions handed to Axis and Controller.
 */
package gui.graph;

import config.PCDCConfig;

import gui.util.MathUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.Controller;

/**
 * The pixel bounds include a sensorAreaHeight strip at each end beyond the interval itself; only
 * the inner edges map to axis values, so a bar over the whole axis sticks out sensorAreaHeight
 * pixels past each end.
 */
public class ClusterMarker extends JPanel {

	private static final long serialVersionUID = -9215808661021171555L;

	/**
	 * Used both for the LineBorder width and for how many separator lines paint draws under and
	 * over each strip.
	 */
	private int borderThickness = 1;
	/**
	 * Left edge reused by every setBounds call; only changeXpos moves it.
	 */
	private int xpos;
	
	private String mainCluster;
	private String splitOfCluster;
	
	/**
	 * Fractions of the axis length, 1 at getY_pos and 0 at getMaxY_pos, recomputed by
	 * calculateIntervall after each bounds change.
	 */
	private double intervalStart;
	private double intervalEnd;
	
	/**
	 * Chosen on the first drag event and kept until release, so the pointer may leave the strip
	 * mid-drag without switching mode.
	 */
	private DragMode dragMode = DragMode.OFF;
	/**
	 * Left-drag in the middle: the grab point in axis coordinates. Right-drag: the pointer y from
	 * the previous event.
	 */
	private int mousePointerStart = -1;
	private int startYPos = -1;
	private GapMarker topGap;
	private GapMarker bottomGap;
	
	private int topOffset = 3;
	private int triangleHeight = 5;
	/**
	 * Must follow topOffset and triangleHeight because field initializers run in order; with 3 and
	 * 5 this gives 11, so minHeight is 22.
	 */
	private int sensorAreaHeight = topOffset*2+triangleHeight;
	private int minHeight = sensorAreaHeight*2;
	
	/**
	 * Lets the anonymous listeners pass the marker itself, since this inside them is the listener.
	 */
	private final ClusterMarker selfRef = this;
	private Axis axis;
	
	private int samples;
	private String clusterName;
	private MouseAdapter clusterMarkerListener;

	public ClusterMarker(final String clusterName, final Color color, final int samples, final Axis axis, final String mainCluster, final String splitOfCluster) {
		super();
		this.axis = axis;
		this.samples = samples;
		this.clusterName = clusterName;
		
		this.splitOfCluster = splitOfCluster;
		this.mainCluster = mainCluster;
		// Centers the bar on the axis.
		this.xpos = axis.getHalf()-PCDCConfig.markerWidth/2;
		
		setBackground(color);
		setLayout(new BorderLayout(2, 2));
		setBorder(new LineBorder(Color.BLACK, borderThickness));
		
		// The gaps must exist before setMarkerBounds runs, because it moves them.
		this.topGap = new GapMarker(this, color, true);
		axis.add(topGap, new Integer(JLayeredPane.DEFAULT_LAYER+2));
		this.bottomGap = new GapMarker(this, color, false);
		axis.add(bottomGap, new Integer(JLayeredPane.DEFAULT_LAYER+2));
		
		int ypos = axis.getY_pos();
		// For example, an axis from y 100 to 300 and 20 percent give a first height of 40.
		int height = (axis.getMaxY_pos()-ypos)*PCDCConfig.stdMarkerSizeInPercent/100;
		// Set applies both values unclamped as offsets from the current bounds; a new panel sits
		// at 0 with height 0, so here they act as absolute values.
		this.setMarkerBounds(MarkerAdjustmentOps.Set, ypos, height);
		
		clusterMarkerListener = new MouseAdapter() {
			private double minIntervall;

			@Override
			public void mouseDragged(MouseEvent e) {
				Point mousepos = e.getPoint();
				axis.cleanOverlap(selfRef);
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (dragMode == DragMode.OFF) {
						// The mode comes from where the drag starts: the top strip, the bottom
						// strip or anything between.
						if (mousepos.y<sensorAreaHeight) {
							dragMode = DragMode.TOP;
						} else if (mousepos.y>getHeight()-sensorAreaHeight) {
							dragMode = DragMode.BOTTOM;
						} else {
							dragMode = DragMode.MIDDLE;
							// The grab point minus the start top is the pointer's offset inside
							// the bar, kept for the whole drag.
							mousePointerStart = mousepos.y + getY();
							startYPos = getY();
						}
					}
					switch (dragMode) {
		            case TOP:
		            	// The pointer y is relative to the bar, so the top edge moves to the
		            	// pointer and the height shrinks by the same amount.
		            	setMarkerBounds(MarkerAdjustmentOps.Top, e.getPoint().y, -e.getPoint().y);
		                break;
		            case BOTTOM:
		            	setMarkerBounds(MarkerAdjustmentOps.Bottom, 0, e.getPoint().y - getHeight());
		                break;
		            case MIDDLE:
		            	// Grabbed at 30 inside the bar and now at 34 inside it, the bar moves down
		            	// 4, which puts the grab point back under the pointer.
		            	setMarkerBounds(MarkerAdjustmentOps.Move, mousepos.y - Math.abs(mousePointerStart-startYPos), 0);
		                break;
		            case OFF:
		                break;
					}
					axis.updateGraphView();
				} else if (SwingUtilities.isRightMouseButton(e)) {
					// A right-drag acts only when it starts on a strip whose gap marker overlaps
					// the bar; starting in the middle leaves the mode OFF, so nothing moves.
					if (dragMode == DragMode.OFF) {
						Rectangle marker = getBounds();
						if (mousepos.y < sensorAreaHeight) {
							Rectangle gap = topGap.getBounds();
							if (!gap.intersects(marker)) {
								return;
							}
							dragMode = DragMode.TOP;
						} else if (mousepos.y > getHeight()-sensorAreaHeight) {
							Rectangle gap = bottomGap.getBounds();
							if (!gap.intersects(marker)) {
								return;
							}
							dragMode = DragMode.BOTTOM;
						}
						mousePointerStart = e.getPoint().y;
					}
					switch (dragMode) {
					case TOP:
						// Moves the gap by the pointer's travel since the last event, then rebases
						// on the current pointer.
						topGap.updatePos((mousePointerStart-e.getPoint().y)*-1);
						mousePointerStart = e.getPoint().y;
						break;						
					case BOTTOM:
						bottomGap.updatePos((mousePointerStart-e.getPoint().y)*-1);
						mousePointerStart = e.getPoint().y;
						break;
					}
				}
			}
			


			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON3) {
					JPopupMenu menu = new JPopupMenu();
					
					// The spinners work in axis units, converted from the stored 0-to-1 interval.
					double upperValue = axis.getAxisNormedValue(getSampleInterval()[1]);
					double upperBound = axis.getUpperBoundValue();
					double lowerValue = axis.getAxisNormedValue(getSampleInterval()[0]);
					double lowerBound = axis.getLowerBoundValue();
					 
					// Start may range from the axis lower bound to the current end, end from the
					// current start to the upper bound; each listener below moves the other
					// spinner's limit so start never passes end.
					final SpinnerNumberModel intervalStartModel = new SpinnerNumberModel(lowerValue, lowerBound, upperValue, 0.01);
					final SpinnerNumberModel intervalEndModel = new SpinnerNumberModel(upperValue, lowerValue, upperBound, 0.01);

					// These items serve only as labels above each spinner.
					menu.add(new JMenuItem("End:"));
					final JSpinner intervalEnd = new JSpinner(intervalEndModel);
					intervalEnd.setEditor(new JSpinner.NumberEditor(intervalEnd, "0.00"));
					intervalEnd.addChangeListener(new ChangeListener() {
						@Override
						public void stateChanged(ChangeEvent e) {
							// The spinner value is passed through MathUtils.normZeroOne with the
							// axis bounds before setSampleIntervall, which takes 0-to-1 fractions.
							setSampleIntervall(getSampleInterval()[0], MathUtils.normZeroOne((Double)intervalEnd.getValue(), axis.getLowerBoundValue(), axis.getUpperBoundValue()));
							intervalStartModel.setMaximum((Double)intervalEnd.getValue());
							axis.updateGraphView();
						}
					});	
					menu.add(intervalEnd);
					
					menu.add(new JMenuItem("Start:"));
					final JSpinner intervalStart = new JSpinner(intervalStartModel);
					intervalStart.setEditor(new JSpinner.NumberEditor(intervalStart, "0.00"));
					intervalStart.addChangeListener(new ChangeListener() {
						@Override
						public void stateChanged(ChangeEvent e) {
							setSampleIntervall(MathUtils.normZeroOne((Double)intervalStart.getValue(), axis.getLowerBoundValue(), axis.getUpperBoundValue()), getSampleInterval()[1]);
							intervalEndModel.setMinimum((Double)intervalStart.getValue());
							axis.updateGraphView();
						}
					});
					menu.add(intervalStart);
					menu.addSeparator();

					JMenuItem removeClusterFromDim = new JMenuItem(
							new AbstractAction("Remove") {
								private static final long serialVersionUID = 5615449987723952726L;

								@Override
								public void actionPerformed(ActionEvent e) {
									// clusterName and color in these actions are the constructor
									// parameters, which shadow the fields, so they keep the values
									// given at construction.
									axis.removeClusterMarker(clusterName);
									 
								}
				
							});

					menu.add(removeClusterFromDim);
					
					JMenuItem split = new JMenuItem(
							new AbstractAction("Split") {
									private static final long serialVersionUID = -8298726263522259360L;

								@Override
								public void actionPerformed( ActionEvent e ) {
									Controller.splitCluster(clusterName, color, axis);
								}
							});
					menu.add(split);
					menu.show(selfRef, e.getPoint().x, e.getPoint().y);
					
				}
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {		
				if (dragMode != DragMode.OFF) {
					dragMode = DragMode.OFF;
					// getMousePosition is null once the pointer is off the bar, so the bar
					// repaints as on exit.
					if (getMousePosition() == null) {
						mouseExited(e);
					}
				}
			}
			
			public void mouseEntered(MouseEvent e) {
				// With Ctrl held, the selected cluster is added to this axis unless it already has
				// a marker here. Its new marker is then moved to the entry y, taken on the axis.
				if (e.isControlDown()) {
					if (axis.getClusterMarkers().containsKey(Controller.getNameOfSelectedCluster())) {
						return;
					}
					Controller.addSelectedClusterToDimension(axis.getAxisName(), axis.getIndex());
					String selectedCluster = Controller.getNameOfSelectedCluster();
					ClusterMarker markerOfselectedCluster = axis.getClusterMarkers().get(selectedCluster);
					
					if (markerOfselectedCluster != null) {
						// The entry point on the axis is getY() plus e.getY(); subtracting the new
						// marker's top gives the Move offset that puts its top there, clamped by
						// setMarkerBounds.
						int ypos = getY() + e.getY() - markerOfselectedCluster.getY();
						int height = 0;
						markerOfselectedCluster.setMarkerBounds(MarkerAdjustmentOps.Move, ypos, height);
					}
					axis.cleanOverlap(markerOfselectedCluster);
					axis.updateGraphView();
				} else {
					repaint();
				}
			};

			@Override
			public void mouseExited(MouseEvent e) {
				repaint();
			}
			
		    public void mouseWheelMoved(MouseWheelEvent e) {
		    	// Rotating away (negative rotation) gives -5: the top rises 5 and the height grows
		    	// 10, so each end moves out 5; the other way each end moves in 5.
		    	int changeRate = 5;
				if (e.getWheelRotation()<0) {
					changeRate *= (-1);
				}
				
		    	setMarkerBounds(MarkerAdjustmentOps.Both, changeRate, -changeRate*2);
		    	axis.updateGraphView();
		    }
		};
		
		this.addMouseMotionListener(clusterMarkerListener);
		this.addMouseListener(clusterMarkerListener);
		this.addMouseWheelListener(clusterMarkerListener);

		
		axis.cleanOverlap(selfRef);
	}
	
	public void paint (Graphics g) {
		super.paint(g);
		Image icon = Controller.getDistIcon(mainCluster, axis.getAxisName());
		// The icon is drawn only when taller space than it remains between the two strips,
		// centered vertically.
		if (icon != null && (getHeight()-2*sensorAreaHeight)>icon.getHeight(null)) {
			g.drawImage(icon, 1, (getHeight()-icon.getHeight(null))/2, null);
		} 
		
		int[] xpoints = new int[] {getWidth()/2, getWidth()/2-4, getWidth()/2+4};
		// Apex at y 8 and base at y 3, so the top triangle points into the bar; the bottom one
		// mirrors it.
		int[] ypointsTop = new int[] {topOffset+triangleHeight, topOffset, topOffset};
		Polygon pTop = new Polygon(xpoints,  ypointsTop, ypointsTop.length);
		
		g.fillPolygon(pTop);
		
		for (int i=0; i<borderThickness; i++) {
			// Separator at y 11, the lower edge of the top strip.
			g.drawLine(0, topOffset*2+triangleHeight+i, getWidth(), topOffset*2+triangleHeight+i);
		}
		
		
		int[] ypointsBottom = new int[] {getHeight()-topOffset-triangleHeight, getHeight()-topOffset, getHeight()-topOffset};
		Polygon pBottom = new Polygon(xpoints,  ypointsBottom, ypointsBottom.length);
		g.fillPolygon(pBottom);
		
		for (int i=0; i<borderThickness; i++) {
			g.drawLine(0, getHeight()-topOffset*2-triangleHeight-i, getWidth(), getHeight()-topOffset*2-triangleHeight-i);
		}
	}
	
	public Color getColor() {
		return this.getBackground();
	}
	/**
	 * The bar and both gaps share one color.
	 */
	public void setColor(Color color) {
		setBackground(color);
		topGap.setColor(color);
		bottomGap.setColor(color);
	}

	public void renameCluster(String newName) {
		clusterName = newName;
		updateToolTip();
	}


	/**
	 * Example: axis 100 to 300, start 0.25, end 0.75 gives ypos 150 minus 11 = 139 and height 250
	 * minus 139 plus 11 = 122; calculateIntervall then reads back 0.25 and 0.75.
	 */
	public void setSampleIntervall (double start, double end) {
		
		double axisStart = axis.getY_pos();
		double axisEnd = axis.getMaxY_pos();
		double axisLength = axisEnd - axisStart;
		
		int ypos = (int)(axisStart+axisLength*(1-end));
		ypos -= sensorAreaHeight;
		int height = (int)(axisStart+axisLength*(1-start)) - ypos;
		height += sensorAreaHeight;
		
		// Set takes offsets, so the current top and height are subtracted to reach the absolute
		// values.
		setMarkerBounds(MarkerAdjustmentOps.Set, ypos-getY(), height-getHeight());
	}
	
	/**
	 * Builds a new array each call, so writes to it do not change the marker.
	 */
	public double [] getSampleInterval () {
		double [] range = new double[2];
		range[0] = intervalStart;
		range[1] = intervalEnd;
		return range;
	}

	protected void setMarkerBounds (MarkerAdjustmentOps op, int change, int changeHeight) {
		// maxY is the smallest allowed top and maxH the largest allowed bottom, both one strip
		// beyond the axis ends.
		int maxY = axis.getY_pos() - sensorAreaHeight;
		int maxH = axis.getMaxY_pos() + sensorAreaHeight;
		
		switch (op) {
		case Move:
			// Move keeps the height and shifts the bar back inside the limits on either side.
			if (getY()+change < maxY) {
				change = maxY-getY();
				changeHeight = 0;
			}
			if (getY()+change+getHeight() > maxH) {
				change = maxH - getY() - getHeight();
				changeHeight = 0;
			}
			break;
			
		case Top:
			if (getY()+change < maxY) {
				change = maxY-getY();
				changeHeight = change*(-1);
			}
			// Shrinking past minHeight takes half the remaining room: height 30 dragged down 20
			// moves the top 4 instead, leaving 26.
			if (change > 0) {
				if (getHeight()+changeHeight < minHeight) {
					change = (getHeight()-minHeight)/2;
					changeHeight = change*(-1);
				}
			}
			break;
			
		case Bottom:
			// The bottom is clamped to maxH, then the height raised to minHeight if needed.
			if (getY()+changeHeight+getHeight() > maxH) {
				changeHeight = maxH-(getY()+getHeight());
			}
			if (getHeight()+changeHeight < minHeight) {
				changeHeight = minHeight - getHeight();
			}
			break;
			
		case Both:
			if (getY()+change < maxY) {
				change = maxY - getY();
			}
			if (getY()+change+getHeight()+changeHeight > maxH) {
				changeHeight = maxH - getY() - change - getHeight();
			}
			// Shrinks to minHeight at most, keeping the middle.
			if (getHeight()+changeHeight < minHeight) {
				// Height 26 shrinking by 10 becomes changeHeight -4 and change 2, so each end
				// moves in 2 to reach 22.
				changeHeight = minHeight - getHeight();
				change = -changeHeight/2;
			}
			break;
		}
		// setBounds must come before calculateIntervall, which reads the new top and height.
		setBounds(xpos, getY()+change, PCDCConfig.markerWidth, getHeight()+changeHeight);
		// The top gap moves with the top edge, the bottom gap with the bottom edge.
		topGap.updatePos(change);
		bottomGap.updatePos(change+changeHeight);

		calculateIntervall();
		updateToolTip();
	}

	private void calculateIntervall() {
		double end = axis.getMaxY_pos();
		double start = axis.getY_pos();
		double complete = end - start;
		
		// Pixel distances from the axis start to the inner top and inner bottom edges; top 89 and
		// height 222 on an axis 100 to 300 give 0 and 200, so the interval is 0 to 1.
		double startPos = getY() - start + sensorAreaHeight;
		double endPos = getHeight() - start + getY() - sensorAreaHeight;
		
		intervalEnd = 1 - (startPos / complete);
		intervalStart = 1 - (endPos / complete);
	}
	
	private void updateToolTip() {
		String tooltip = "<html>Name: "+ clusterName +"<br>"+"Samples: "+ samples;
		DecimalFormat format = new DecimalFormat("0.00");
		tooltip += "<br>Intervall: ["+ format.format(intervalStart) +
				";" + format.format(intervalEnd) + "]</html>";		
		setToolTipText(tooltip);
	}
	
	/**
	 * Top and bottom pixel rows of the bar, strips included.
	 */
	protected int[] getPosition () {
		int []  position = new int[2];
		position[0] = getY();
		position[1] = getY() + getHeight();
		return position;
	}
	
	protected void setSamples(int samples) {
		this.samples = samples;
		updateToolTip();
	}
	
	public int getSamples() {
		return samples;
	}
	
	public void setMainCluster (String mainCluster) {
		this.mainCluster = mainCluster;
	}
	
	public String getMainCluster () {
		return mainCluster;
	}
	
	public void setSplitFromCluster (String splitFromCluster) {
		this.splitOfCluster = splitFromCluster;
	}
	
	public String getSplitOfCluster () {
		return this.splitOfCluster;
	}

	/**
	 * True when the given interval overlaps this marker's gap range.
	 */
	protected boolean intersectsWithOtherInterval(double [] interval) {
		// Endpoints count as inside: own gaps 0.2 to 0.6 against 0.5 to 0.9 gives true, against
		// 0.7 to 0.9 false.
		double [] ownInterval = getGaps();
		if (interval[0] >= ownInterval[0] && interval[0] <= ownInterval[1]) { return true; }
		if (interval[1] >= ownInterval[0] && interval[1] <= ownInterval[1]) { return true; }
		if (interval[0] <= ownInterval[0] && interval[1] >= ownInterval[1]) { return true; }
		
		return false;
	}
	
	/**
	 * Shifts the bar sideways and lets both gaps realign to it.
	 */
	protected void changeXpos(int xOffset){
		this.xpos += xOffset;
		this.setBounds(this.xpos, this.getY(), PCDCConfig.markerWidth, getHeight());
		topGap.changeXpos();
		bottomGap.changeXpos();

	}
	
	protected int getAxisYPos() {
		return axis.getY_pos();
	}
	
	protected int getAxisMaxY_pos() {
		 return axis.getMaxY_pos();
	}
	
	/**
	 * Index 0 is the bottom gap, index 1 the top gap; setGaps uses the same order.
	 */
	public double[] getGaps() {
		double gaps[] = new double[2];
		gaps[0] = bottomGap.getGapValue();
		gaps[1] = topGap.getGapValue();
		return gaps;
	}
	
	protected void setGaps(double gaps[]) {
		topGap.setGap(gaps[1]);
		bottomGap.setGap(gaps[0]);
	}
	
	public String getClusterName() {
		return clusterName;
	}

	protected void removeGapMarker() {
		axis.remove(topGap);
		axis.remove(bottomGap);
	}
	
	/**
	 * True takes the bar and both gaps off the axis; false adds them back.
	 */
	protected void toggleVisibility(boolean visible) {
		if (visible) {
			axis.remove(topGap);
			axis.remove(bottomGap);
			axis.remove(this);
		} else {
			axis.add(bottomGap, JLayeredPane.DEFAULT_LAYER.intValue());
			axis.add(topGap, JLayeredPane.DEFAULT_LAYER.intValue());
			axis.add(this, JLayeredPane.DEFAULT_LAYER+2);
		}
	}

	public int getSensorAreaHeight() {
		return sensorAreaHeight;
	}
	
	public Axis getAxis() {
		return axis;
	}
	
	public MouseAdapter getClusterMarkerListener(){
		return clusterMarkerListener;
	}
	
	private enum DragMode {
		OFF, TOP, BOTTOM, MIDDLE
	}
	
	/**
	 * Set applies the offsets without clamping; each other op clamps in setMarkerBounds.
	 */
	public enum MarkerAdjustmentOps {
		Set, Move, Top, Bottom, Both
	}
}
