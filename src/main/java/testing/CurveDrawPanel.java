/*
 * Records a curve drawn by dragging with the left mouse button, in two copies of the same state: a
 * working copy (pointsTemp and the Temp mouse points) that drawing, clear and paint use, and a
 * committed copy (points, lastMousePoint, currentMousePoint) that the getters return. accept
 * copies working into committed, and cancel copies committed back into working. getYValues turns
 * the committed points into heights above a fixed baseline.
 */
package testing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JPanel;

public class CurveDrawPanel
extends JPanel {
	/**
	 * True only between a left-button press and the following release, so dragging with other
	 * buttons adds no points.
	 */
	private boolean draw = false;
	private Point2D lastMousePoint = new Point2D.Double(-1, -1);
	private Point2D currentMousePoint = new Point2D.Double(-1, -1);
	private ArrayList<Point2D> points = new ArrayList<Point2D>();
	private ArrayList<Point2D> pointsTemp = new ArrayList<Point2D>();
	
	private Point2D lastMousePointTemp = new Point2D.Double(-1, -1);
	private Point2D currentMousePointTemp = new Point2D.Double(-1, -1);
	
	/**
	 * Baseline for getYValues, which stores |y - 359|: y = 359 gives 0 and y = 100 gives 259, so
	 * points drawn higher on the panel give larger values.
	 */
	final private double normHeight = 359;

	public CurveDrawPanel() {
		super();
		setPreferredSize(new Dimension(400, 400));
		setBackground(Color.WHITE);
		MouseAdapter listener = createListener();
		addMouseMotionListener(listener);
		addMouseListener(listener);
	}

	

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Draws a segment between each pair of neighbouring points; with fewer than two points
		// nothing is drawn.
		for (int i = 0; i < pointsTemp.size()-1; i++) {
			g.drawLine((int)pointsTemp.get(i).getX(), (int)pointsTemp.get(i).getY(), (int)pointsTemp.get(i+1).getX(), (int)pointsTemp.get(i+1).getY());
		}
	}



	public double[] getYValues() {
		double[] v = new double[points.size()];
		for (int i = 0; i < points.size(); i++) {
			v[i] = points.get(i).getY();
			v[i] = Math.abs(v[i]-normHeight);
		}
		return v;
	}

	private MouseAdapter createListener() {
		MouseAdapter listener = new MouseAdapter()
		{		
			@Override
			public void mousePressed(MouseEvent e)
			{
				if(e.getButton()==MouseEvent.BUTTON1){
					draw = true;
				}else{
					// Any button other than the left one clears the working curve.
					clear();
				}
				
			}
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				draw = false;
			}
		
			
			@Override
			public void mouseDragged(MouseEvent e)
			{
				if(draw){
					// A point is kept only if its x is strictly greater than the last kept x, so
					// the curve is a function of x: drags at x = 10, 10, 12 keep 10 and 12. The
					// starting x of -1 lets the first point at x >= 0 through.
					currentMousePointTemp = e.getPoint();
					// only accept points moving to the right
					if(currentMousePointTemp.getX()> lastMousePointTemp.getX()){
						pointsTemp.add(currentMousePointTemp);
						// After the first kept point the previous x is still -1, so no repaint is
						// done for a lone point that has no segment to draw.
						if(lastMousePointTemp.getX() >= 0){
							repaint();
						}
						lastMousePointTemp = currentMousePointTemp;
					}				
				}
			}
		};
		return listener;
	}



	/**
	 * Resets only the working curve; the committed points and currentMousePointTemp are left as
	 * they are.
	 */
	public void clear() {
		// A new point: the old one is also the last point of the accepted curve.
		lastMousePointTemp = new Point2D.Double(-1, -1);
		pointsTemp.clear();
		repaint();
	}
	
	/**
	 * The marker points get new copies and the committed list is refilled from the working list,
	 * so clearing the working list later leaves the committed curve intact; the Point2D objects
	 * inside the lists are shared.
	 */
	public void accept() {
		lastMousePoint = null;
		lastMousePoint = new Point2D.Double(lastMousePointTemp.getX(), lastMousePointTemp.getY());
		currentMousePoint = null;
		currentMousePoint = new Point2D.Double(currentMousePointTemp.getX(), currentMousePointTemp.getY());
		points.clear();
		points.addAll(pointsTemp);
	}
	
	/**
	 * Does not repaint; the frame disposes right after calling it.
	 */
	public void cancel() {
		lastMousePointTemp = null;
		lastMousePointTemp = new Point2D.Double(lastMousePoint.getX(), lastMousePoint.getY());
		currentMousePointTemp = null;
		currentMousePointTemp = new Point2D.Double(currentMousePoint.getX(), currentMousePoint.getY());
		pointsTemp.clear();
		pointsTemp.addAll(points);
	}



	/**
	 * @param points the points to set
	 */
	public void setPoints(ArrayList<Point2D> points) {
		// The given list becomes the working list itself, while the committed list is a shallow
		// clone, so the two lists are separate but share point objects.
		this.pointsTemp = points;
		this.points = (ArrayList<Point2D>) points.clone();
		
	}



	/**
	 * @param lastMousePoint the lastMousePoint to set
	 */
	public void setLastMousePoint(Point2D lastMousePoint) {
		this.lastMousePointTemp = lastMousePoint;
		// The working point is the caller's object; the committed one is a clone.
		this.lastMousePoint = (Point2D) lastMousePoint.clone();
		
	}



	/**
	 * @return the points
	 */
	public ArrayList<Point2D> getPoints() {
		return points;
	}



	/**
	 * @return the lastMousePoint
	 */
	public Point2D getLastMousePoint() {
		return lastMousePoint;
	}
	
}
