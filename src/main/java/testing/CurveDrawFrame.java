/*
 * Shows a fixed-size 400 by 400 window that holds a CurveDrawPanel and a row of Ok, Cancel and
 * Clear buttons. Ok commits the panel's working curve and, when an observer is set, hands the
 * committed points and last mouse point to it. Cancel and the window's close button both put the
 * panel back to its last committed curve before the window is disposed. useDistribution loads an
 * existing curve into the panel so it can be shown and edited.
 */
package testing;

import gui.bars.clusterList.ClusterItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CurveDrawFrame
extends JFrame {

	private static final long serialVersionUID = 2995260729525264460L;
	private CurveDrawPanel drawPanel;
	final private int frameWidth = 400;
	final private int frameHeight = 400;
	private ClusterItem observer;

	public CurveDrawFrame(ClusterItem observer) {
		super("Draw Custom Distribution");
		// Closing by the title bar must go through the listener below, so the panel is reverted
		// with cancel before the window goes away.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{		
			@Override
			public void windowClosing(WindowEvent e)
			{
				super.windowClosing(e);
				drawPanel.cancel();
				dispose();
			}
		});
		setSize(frameWidth, frameHeight);
		setResizable(false);
		this.setLayout(new BorderLayout(2, 2));
		
		this.observer = observer;
		drawPanel = new CurveDrawPanel();
		add(drawPanel, BorderLayout.CENTER);
		JPanel buttons = buildControls();
		add(buttons, BorderLayout.SOUTH);
	}

	private JPanel buildControls() {
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout());
		
		JButton ok = new JButton(new AbstractAction("Ok") {
			
			private static final long serialVersionUID = 8015878591314466768L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// accept has to run first, because getPoints and getLastMousePoint return the
				// committed state, which accept refreshes from the working curve.
				drawPanel.accept();
				// The observer may be null, as TestGauss passes; then Ok only commits the curve
				// inside the panel.
				if(observer != null){
					observer.setAllCustomDistribution(drawPanel.getPoints(), drawPanel.getLastMousePoint());
				}
				dispose();
			}
		});
		buttons.add(ok);
		
		JButton cancel = new JButton(new AbstractAction("Cancel") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				drawPanel.cancel();
				dispose();
			}
		});
		buttons.add(cancel);
		
		JButton clear = new JButton(new AbstractAction("Clear") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clear wipes only the working curve; the committed points stay until Ok.
				drawPanel.clear();
			}
		});
		buttons.add(clear);
		
		return buttons;
	}

	public double[] getYValues() {
		return drawPanel.getYValues();
	}

	/**
	 * @param points
	 * @param lastMousePoint
	 */
	public void useDistribution(ArrayList<Point2D> points, Point2D lastMousePoint) {
		// setPoints keeps the list it is given as the working list, so passing a new list stops
		// later drawing from adding points to the caller's list.
		ArrayList<Point2D> cPoints = new ArrayList<Point2D>();
		cPoints.addAll(points);
		drawPanel.setPoints(cPoints);
		drawPanel.setLastMousePoint(lastMousePoint);
		drawPanel.repaint();
	}

	/**
	 * @return the drawPanel
	 */
	public CurveDrawPanel getDrawPanel() {
		return drawPanel;
	}

	/**
	 * @return the points
	 */
	public ArrayList<Point2D> getPoints() {
		return drawPanel.getPoints();
	}

}
