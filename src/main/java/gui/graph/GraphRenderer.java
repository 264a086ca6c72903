/*
 * Draws what lies between each pair of neighbouring axes of a GraphView. It draws translucent
 * bands joining markers of the same main cluster, then one line per sample in its cluster's color.
 * GraphView.paint calls render after its children are painted, so this drawing lands over the
 * axes. Three flags set through GraphView choose what is drawn.
 */
package gui.graph;

import config.PCDCConfig;

import gui.View;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;

import model.Controller;
import model.Model;

public class GraphRenderer {

	private GraphView view;
	private boolean intervalVisMode = true;
	private boolean sampleVisMode = true;
	/**
	 * When set, the interval bands are skipped and every sample line stays black.
	 */
	private boolean blackMode = false;
	private View mainView;
	
	public GraphRenderer(GraphView view, View mainView){
		this.view = view;
		this.mainView = mainView;
	}
	
	/**
	 * Walks neighbouring pairs in list order, so n axes give n-1 strips; with fewer than two axes
	 * nothing is drawn.
	 */
	protected void render(Graphics2D g2){
		ArrayList<Axis> axis = view.getAxisList();
		for(int i = 0; i < axis.size() - 1; i++){
			render(g2, axis.get(i), axis.get(i+1));
		}
	}
	
	protected void render(Graphics2D g2, Axis startAxis, Axis endAxis) {
		if(PCDCConfig.antialiasing){
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// Bands come first so that sample lines lie over them.
		if(intervalVisMode && !blackMode)
			drawIntervallRanges(g2,startAxis,endAxis);
		if(sampleVisMode)
			drawSamples(g2,startAxis,endAxis);
	}
	
	private void drawSamples(Graphics2D g, Axis startAxis, Axis endAxis) {
		Color color = Color.BLACK;
		int f1Index = Controller.getIndexForDimension(startAxis.getAxisName());
		int f2Index = Controller.getIndexForDimension(endAxis.getAxisName());
		ArrayList<Line> lines = new ArrayList<Line>();
		/*iterate over each datenknudel*/
		for (String clusterName : Model.getClusters(mainView.getActualDM())){
			if(!blackMode){
				color = Controller.getClusterColor(clusterName);
				g.setColor(color);
			}
			Double[][] dimensionValues = Model.getSamples(mainView.getActualDM(), clusterName);
			// A null table, or one without both dimensions, ends the loop over clusters rather
			// than skipping only this cluster.
			if(dimensionValues == null)
				break;
				
			/*Break, if only view one dimension*/
			if(dimensionValues.length - 1 < f1Index || dimensionValues.length - 1 < f2Index)
				break;
			
			/*Iterate over each sample*/
			for(int f1 = 0; f1 < dimensionValues[f1Index].length; f1++){
					double f2Value;
					Double f2ValueObject = dimensionValues[f2Index][f1];
					double f1Value;
					Double f1ValueObject = dimensionValues[f1Index][f1];
					// A sample missing a value in either dimension gets no line.
					if(f1ValueObject == null || f2ValueObject == null)
						continue;
					else{
						f2Value = f2ValueObject;
						f1Value = f1ValueObject;
					}
					int startF1Pos = startAxis.getY_pos();
					int endF1Pos = startAxis.getMaxY_pos();
					int startF2Pos = endAxis.getY_pos();
					int endF2Pos = endAxis.getMaxY_pos();
					// Maps a value v to start + (1-v)*(end-start): with start 50, end 450 and v
					// 0.25 this gives 350, so 1 lands on getY_pos and 0 on getMaxY_pos.
					f1Value = endF1Pos - startF1Pos - f1Value * (endF1Pos - startF1Pos) + startF1Pos;
					f2Value = endF2Pos - startF2Pos - f2Value * (endF2Pos - startF2Pos) + startF2Pos;
					g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,PCDCConfig.lineOpacity/100.0f));
					// Lines are only queued here so that all clusters can be mixed before drawing;
					// drawn directly, clusters later in the loop paint over earlier ones.
					if(PCDCConfig.randomDrawingOrder){
						Line line = new Line();
						line.color = color;
						// Lines stop 10 pixels inside each axis position, the same inset the bands
						// use.
						line.x1 = startAxis.getGraphPos()+10;
						line.y1 = (int) f1Value;
						line.x2 = endAxis.getGraphPos()-10;
						line.y2 = (int) f2Value;
						lines.add(line);
					}else{
						g.drawLine(startAxis.getGraphPos()+10, (int)f1Value, endAxis.getGraphPos()-10,(int) f2Value);
					}
				}
		}
		if(PCDCConfig.randomDrawingOrder){
			Collections.shuffle(lines);
			for(int i =0; i < lines.size(); i++){
				g.setColor(lines.get(i).color);
				g.drawLine(lines.get(i).x1, lines.get(i).y1, lines.get(i).x2, lines.get(i).y2);
			}
		}
		// Restores full opacity so that painting after this call is not left translucent.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
	}

	private void drawIntervallRanges(Graphics2D g2, Axis startAxis,	Axis endAxis){
		int[] xValues = {startAxis.getGraphPos()+10,startAxis.getGraphPos()+10,endAxis.getGraphPos()-10,endAxis.getGraphPos()-10};
		int[] yValues = new int[4];
		// Each pair of markers across the two axes sharing a main cluster yields one band, so a
		// cluster split into several markers yields one band per pairing.
		for(ClusterMarker markerOnStartAxis : startAxis.getClusterMarkers().values()){
			for(ClusterMarker markerOnEndAxis : endAxis.getClusterMarkers().values()){
				if(!markerOnStartAxis.getMainCluster().equals(markerOnEndAxis.getMainCluster()))
					continue;
				// Corners run start-top, start-bottom, end-bottom, end-top, each inset by the
				// start marker's sensor area height, which is also used on the end axis.
				yValues[0] = markerOnStartAxis.getY() + markerOnStartAxis.getSensorAreaHeight();
				yValues[1] = markerOnStartAxis.getHeight() + yValues[0] - 2*markerOnStartAxis.getSensorAreaHeight();
				yValues[2] = markerOnEndAxis.getY() + markerOnEndAxis.getHeight() - markerOnStartAxis.getSensorAreaHeight();
				yValues[3] = markerOnEndAxis.getY() + markerOnStartAxis.getSensorAreaHeight();
				Color color = markerOnEndAxis.getColor();
				// The fill uses alpha 90 of 255 so that overlapping bands stay visible; the
				// outline is then drawn opaque.
				Color transp = new Color(color.getRed(),color.getGreen(),color.getBlue(),90);
				g2.setColor(transp);
				g2.fillPolygon(xValues, yValues, 4);
				g2.setColor(color);
				g2.drawPolygon(xValues,yValues,4);
			}
			
		}
	}	
	
	public void setIntervalVisMode(boolean isIntervalVisMode){
		this.intervalVisMode = isIntervalVisMode;
	}
	
	public void setSampleVisMode(boolean isSampleVisMode){
		this.sampleVisMode = isSampleVisMode;
	}

	public void setBlackMode(boolean selected) {
		this.blackMode = selected;
	}
}
