/*
 * Holds one colored segment queued by GraphRenderer for shuffled drawing.
 */
package gui.graph;

import java.awt.Color;

public class Line{
	public Color color;
	public int x1,x2,y1,y2;
}
