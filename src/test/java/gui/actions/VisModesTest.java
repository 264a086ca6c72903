package gui.actions;

import static gui.TestView.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.TestView;
import gui.View;
import gui.graph.Axis;
import gui.graph.ClusterMarker;
import gui.graph.GraphView;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

import model.Model;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sample All and the three display modes, from the toolbar and from the View menu. */
class VisModesTest extends TestView {

	static GraphView graph;
	static Axis left, right;

	/** A new model with two axes and Class_1 on both, its marker on the right one moved down. */
	@BeforeEach
	void newModel() {
		newModel(2, 1);
		onEdt(() -> {
			graph = view.getActualGraphView();
			left = graph.getAxisAtIndex(0);
			right = graph.getAxisAtIndex(1);
			TestView.addClass(left, "Class_1");
			TestView.addClass(right, "Class_1");
			ClusterMarker m = right.getClusterMarkers().get("Class_1");
			TestView.drag(m, MouseEvent.BUTTON1, 5, m.getHeight() / 2, 5, m.getHeight() / 2 + 150);
		});
	}

	static JToggleButton toolbar(String text) {
		return TestView.find(view, JToggleButton.class, text);
	}

	/** First and last row of the column x, along the axes, where something other than white is drawn. */
	static int[] drawnRows(BufferedImage image, int x) {
		int first = -1, last = -1;
		for (int y = left.getY_pos(); y <= left.getMaxY_pos(); y++)
			if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
				if (first < 0)
					first = y;
				last = y;
			}
		return new int[] { first, last };
	}

	@Test
	void sampleAllDrawsLinesInsideTheMarkers() {
		onEdt(() -> {
			toolbar("Intervals").doClick();
			int between = (left.getGraphPos() + right.getGraphPos()) / 2;
			assertTrue(drawnRows(TestView.paint(graph), between)[0] < 0, "nothing drawn yet");
			TestView.clickMenu(view, "Actions", "Sample All");
			Double[][] samples = Model.getSamples(view.getActualDM(), "Class_1");
			for (int d = 0; d < 2; d++) {
				double[] interval = graph.getSampleInterval("Class_1", graph.getAxisAtIndex(d).getAxisName());
				for (Double v : samples[d])
					assertTrue(v >= interval[0] && v <= interval[1], v + " outside marker " + d);
			}
			BufferedImage image = TestView.paint(graph);
			for (Axis axis : new Axis[] { left, right }) {
				ClusterMarker m = axis.getClusterMarkers().get("Class_1");
				// next to where the lines meet the axis, a few pixels off by their slope
				int x = axis == left ? left.getGraphPos() + 11 : right.getGraphPos() - 11;
				int[] rows = drawnRows(image, x);
				assertTrue(rows[0] >= m.getY() + m.getSensorAreaHeight() - 6, "top " + rows[0]);
				assertTrue(rows[1] <= m.getY() + m.getHeight() - m.getSensorAreaHeight() + 6, "bottom " + rows[1]);
			}
			toolbar("Intervals").doClick();
		});
	}

	@Test
	void menuAndToolbarSwitchTheSameModes() {
		onEdt(() -> {
			TestView.clickMenu(view, "Actions", "Sample All");
			int x = (left.getGraphPos() + right.getGraphPos()) / 2;
			ClusterMarker l = left.getClusterMarkers().get("Class_1"), r = right.getClusterMarkers().get("Class_1");
			int inBand = (l.getY() + l.getHeight() / 2 + r.getY() + r.getHeight() / 2) / 2;
			assertTrue(drawnRows(TestView.paint(graph), x)[0] >= 0);

			TestView.clickMenu(view, "View", "Show Samples");
			assertFalse(toolbar("Samples").isSelected());
			TestView.clickMenu(view, "View", "Show Intervals");
			assertFalse(toolbar("Intervals").isSelected());
			assertTrue(drawnRows(TestView.paint(graph), x)[0] < 0, "nothing shown");

			TestView.clickMenu(view, "View", "Show Intervals");
			assertTrue(toolbar("Intervals").isSelected());
			assertTrue(TestView.paint(graph).getRGB(x, inBand) != Color.WHITE.getRGB(), "band shown");
			toolbar("Intervals").doClick();
			toolbar("Samples").doClick();
			assertTrue(toolbar("Samples").isSelected());

			// black mode draws the lines in black and hides the bands
			toolbar("Blackmode").doClick();
			BufferedImage black = TestView.paint(graph);
			int[] rows = drawnRows(black, x);
			for (int y = rows[0]; y <= rows[1]; y++) {
				Color c = new Color(black.getRGB(x, y));
				assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(), "grey at " + y);
			}
			// the menu leaves it to the modes the toolbar button saved
			TestView.clickMenu(view, "View", "Blackmode");
			assertFalse(toolbar("Blackmode").isSelected());
			assertFalse(toolbar("Intervals").isSelected());
			assertTrue(toolbar("Samples").isSelected());
			toolbar("Intervals").doClick();
		});
	}
}
