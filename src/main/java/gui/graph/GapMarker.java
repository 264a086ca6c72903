package gui.graph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Small draggable markers for every cluster on an axis. Can be set for the
 * top and bottom gap on an axis.
 */
public class GapMarker	extends JPanel{
	private static final long serialVersionUID = -1069461354690199416L;
	private int topOffset = 3;
	private int triangleHeight = 5;
	private int ypos;
	/**
	 * Fixed strip height: 3*2 + 5 = 11 pixels, a triangle with 3 pixels of margin above and below.
	 */
	private int height = topOffset*2 + triangleHeight;
	private ClusterMarker marker = null;
	private boolean isTopGap;
	private MouseAdapter listener;
	private boolean dragMode = false;
	private Point lastMousePos;
	
	public GapMarker(final ClusterMarker marker, final Color color, final boolean isTopGap){
		this.isTopGap = isTopGap;
		this.marker = marker;
		// A top gap starts at the cluster marker's top edge; a bottom gap starts one sensor area
		// above the marker's lower position.
		if(isTopGap){
			this.ypos = marker.getY();
			this.setBounds(marker.getX(), marker.getY(), marker.getWidth(), height);
		}else{
			this.ypos = marker.getPosition()[1]-marker.getSensorAreaHeight();
			this.setBounds(marker.getX(), ypos, marker.getWidth(), height);
		}
		
		updateToolTip();
		this.setBackground(color);
		
		this.setBorder(new LineBorder(Color.BLACK,1));
		
		listener = new MouseAdapter(){
			public void mouseDragged(MouseEvent e){
				if(SwingUtilities.isRightMouseButton(e)){
					updatePos(e.getPoint().y);
				}else if(SwingUtilities.isLeftMouseButton(e)){
					if(!dragMode){
						Rectangle markerBounds = marker.getBounds();
						Rectangle gap = getBounds();
						// A left drag only starts while the gap overlaps its cluster marker; drags
						// elsewhere are ignored until then.
						if(!gap.intersects(markerBounds))
							return;
						else{
							dragMode = true;
							lastMousePos = e.getPoint();
						}
					}
					if(dragMode){
						// The gap follows the edge it moves, so the pointer's offset from the first
						// drag point is the movement since the last event.
						if(isTopGap){
							marker.setMarkerBounds(ClusterMarker.MarkerAdjustmentOps.Top, e.getPoint().y-lastMousePos.y, (e.getPoint().y-lastMousePos.y)*-1);
						}else{
							marker.setMarkerBounds(ClusterMarker.MarkerAdjustmentOps.Bottom, 0, e.getPoint().y-lastMousePos.y);
						}
						marker.getAxis().updateGraphView();
					}
				}
			}
			public void mouseReleased(MouseEvent e){
				// Ending the drag means the next left drag must pass the overlap test again.
				dragMode = false;
			}
		};
		
		this.addMouseMotionListener(listener);
		this.addMouseListener(listener);
	}
	
	@Override
	public void paint(Graphics g){
		super.paint(g);
		// Triangle 8 pixels wide, centred horizontally.
		int[] xpoints = {this.getWidth()/2,this.getWidth()/2-4,this.getWidth()/2+4};
		// The bottom gap's triangle points up and the top gap's points down, so both point toward
		// the cluster.
		if(!isTopGap){
			int[] ypointsTop = {topOffset,topOffset+triangleHeight,topOffset+triangleHeight};
			Polygon pTop = new Polygon(xpoints,ypointsTop,3);
			g.fillPolygon(pTop);
		}else{
			int[] ypointsBottom = {this.getHeight()-topOffset,this.getHeight()-topOffset-triangleHeight,this.getHeight()-topOffset-triangleHeight};
			Polygon pBottom = new Polygon(xpoints,ypointsBottom,3);
			g.fillPolygon(pBottom);
		}
	}
	
	/**
	 * Updates the y position of the gap, keeping it within its allowed range.
	 * @param changeY number of pixels to move the gap.
	 */
	public void updatePos(int changeY){
		ypos += changeY;
		// The top gap may not move below the marker's top or above the axis start. If both limits
		// conflict, the axis start wins because it is checked last.
		if(isTopGap){
			if(ypos > marker.getY()){
				ypos = marker.getY();
			}
			if(ypos + height < marker.getAxisYPos()){
				ypos = marker.getAxisYPos()-height;
			}
		}else{
			// The bottom gap may not move above its starting position or below the axis end.
			if(ypos < marker.getPosition()[1]-marker.getSensorAreaHeight()){
				ypos = marker.getPosition()[1]-marker.getSensorAreaHeight();
			}
			if(ypos > marker.getAxisMaxY_pos()){
				ypos = marker.getAxisMaxY_pos();
			}
		}
		this.setBounds(marker.getX(), ypos, marker.getWidth(), height);
		updateToolTip();
	}
	
	/**
	 * Updates the x position of the gap and its size
	 */
	protected void changeXpos(){
		this.setBounds(marker.getX(), ypos, marker.getWidth(), height);
	}
	
	/**
	 * Sets the tool tip for the gap showing the cluster name and gap value.
	 */
	private void updateToolTip(){
		DecimalFormat format = new DecimalFormat("#0.00");
		String tooltip = "<html>";
		if(isTopGap)
			tooltip += "TopGap of";
		else
			tooltip += "BottomGap of";
		tooltip += marker.getClusterName() + "<br>Value: " + format.format(getGapValue()) + "</html>";
		this.setToolTipText(tooltip);
	}
	
	@Override
	public int getHeight(){
		return height;
	}
	
	/**
	 * 
	 * @return the gap value for the datenknudel.
	 */
	protected double getGapValue(){
		// Returns 1 minus the fraction of the axis above the gap edge. With axis 50..450, a bottom
		// gap at ypos 150 gives 1 - 100/400 = 0.75.
		double end = marker.getAxisMaxY_pos();
		double start = marker.getAxisYPos();
		double complete = end - start;
		double gap;
		if(!isTopGap){
			double startPos = ypos - start;
			gap = (1-(startPos/complete));
		}else{
			// The top gap measures from its lower edge (ypos + height). ypos 139 gives (139 + 11 -
			// 50)/400, so also 0.75.
			double endPos = height - start + ypos;
			gap = (1-(endPos/complete));
		}
		return gap;
	}
	
	/**
	 * Sets a new gap
	 * @param gap
	 */
	protected void setGap(double gap){
		// Inverse of getGapValue: gap 0.75 on axis 50..450 gives ypos 150 for a bottom gap and 139
		// for a top gap. The int cast truncates, and the range limits from updatePos are not
		// applied.
		double end = marker.getAxisMaxY_pos();
		double start = marker.getAxisYPos();
		double complete = end - start;
		double pos = (1-gap)*complete;
		if(isTopGap){
			ypos = (int) (pos + start - height);
		}else{
			ypos = (int) (pos + start);
		}
		this.setBounds(marker.getX(), ypos, marker.getWidth(), height);
		updateToolTip();
	}
	
	/**
	 * Sets a new color for the gap.
	 * @param color
	 */
	protected void setColor(Color color){
		this.setBackground(color);
	}
	
	public MouseAdapter getListener(){
		return listener;
	}
}
