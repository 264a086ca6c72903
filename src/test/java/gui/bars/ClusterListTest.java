/*
 * Drives the class list through the running view: each test builds a fresh model with newModel,
 * then inside onEdt clicks buttons, sets spinners and text fields, and checks that the model, the
 * graph view and the axis markers agree. The tests cover creating, selecting, renaming,
 * recolouring and deleting classes. They also cover the rate and percentage spinners, the
 * per-dimension and All-row sampling-mode buttons, and curves drawn in a CurveDrawFrame. Sampling
 * after a dimension is appended or renamed is checked last.
 */
package gui.bars;

import static gui.TestView.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PCDCConfig.SamplingModes;

import gui.TestView;
import gui.bars.clusterList.ClusterItem;
import gui.graph.Axis;
import gui.graph.GraphView;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import model.Controller;
import model.Model;

import org.junit.jupiter.api.Test;

import testing.CurveDrawFrame;

/** Classes in the class list and their sampling options. */
class ClusterListTest extends TestView {

	@Test
	void createSelectRenameRecolourAndDeleteClasses() {
		// One axis and Class_1; the New Class click then adds Class_2, and the next assertion
		// expects that newest item to be the selected one.
		newModel(1, 1);
		onEdt(() -> {
			TestView.find(view, JButton.class, "New Class").doClick();
			ClusterItem c1 = TestView.item(view, "Class_1"), c2 = TestView.item(view, "Class_2");
			assertSame(c2, view.getActualClusterList().getSelectedClusterItem());
			// A single left click at (30, 5) inside the item moves the selection back to Class_1.
			TestView.click(c1, 30, 5, MouseEvent.BUTTON1, 1);
			assertSame(c1, view.getActualClusterList().getSelectedClusterItem());
			// Class_1 gets a marker on the axis before sampling, so Sample All has an interval to
			// draw from; the samples array is kept to compare identity after the rename.
			TestView.addClass(view.getActualGraphView().getAxisAtIndex(0), "Class_1");
			TestView.clickMenu(view, "Actions", "Sample All");
			Double[][] samples = Model.getSamples(view.getActualDM(), "Class_1");

			// typing a new name renames the class everywhere, its samples too
			JTextField name = TestView.find(c1, JTextField.class, null);
			// Only setText is called, with no Enter and no focus loss, so the assertions below
			// require the rename to follow the text change itself.
			name.setText("Apples");
			// The expected order puts the renamed class behind Class_2, although Class_1 was
			// created first.
			assertEquals(Arrays.asList("Class_2", "Apples"), Model.getClusters(view.getActualDM()));
			// assertSame, not assertEquals: the very same array must now be stored under the new
			// name.
			assertSame(samples, Model.getSamples(view.getActualDM(), "Apples"));
			Axis axis = view.getActualGraphView().getAxisAtIndex(0);
			assertTrue(axis.getClusterMarkers().containsKey("Apples"));

			// The colour set on the list item has to reach the marker on the axis.
			c1.setClusterColor(Color.BLUE);
			assertEquals(Color.BLUE, axis.getClusterMarkers().get("Apples").getColor());

			// the renamed class is deleted by its delete button
			JButton delete = TestView.findAll(c1, JButton.class).get(1);
			delete.doClick();
			assertEquals(Arrays.asList("Class_2"), Model.getClusters(view.getActualDM()));
			assertNull(TestView.item(view, "Apples"));
			// Class_2 never had a marker on this axis, so removing Apples' marker leaves the map
			// empty.
			assertTrue(axis.getClusterMarkers().isEmpty());
		});
	}

	@Test
	void ratePercentageModesAndCurves() {
		// Two axes and one class, so there are two dimensions to set modes on.
		newModel(2, 1);
		onEdt(() -> {
			GraphView graph = view.getActualGraphView();
			TestView.addClass(graph.getAxisAtIndex(0), "Class_1");
			TestView.addClass(graph.getAxisAtIndex(1), "Class_1");
			ClusterItem item = TestView.item(view, "Class_1");
			JSpinner[] spinners = TestView.findAll(item, JSpinner.class).toArray(new JSpinner[0]);
			// The first spinner of the item sets the sampling rate; it is read back per dimension
			// from the graph view.
			spinners[0].setValue(60);
			assertEquals(60, graph.getSamplingRate("Class_1", "Dimension_1"));
			TestView.clickMenu(view, "Actions", "Sample All");
			Double[][] first = Model.getSamples(view.getActualDM(), "Class_1");
			// A rate of 60 gives 60 samples in the first dimension's column.
			assertEquals(60, first[0].length);
			// only a quarter is sampled anew, the rest is kept
			spinners[1].setValue(25);
			TestView.clickMenu(view, "Actions", "Sample All");
			Double[][] second = Model.getSamples(view.getActualDM(), "Class_1");
			// 25 % of 60 is 15, so samples 0 to 44 must be unchanged and 45 to 59 drawn anew.
			assertEquals(Arrays.asList(first[0]).subList(0, 45), Arrays.asList(second[0]).subList(0, 45));
			assertFalse(Arrays.asList(first[0]).subList(45, 60).equals(Arrays.asList(second[0]).subList(45, 60)));

			// the All row sets every dimension; a dimension's own button only its own
			TestView.modeButton(view, "Class_1", "All", SamplingModes.Gaussian).doClick();
			assertEquals(SamplingModes.Gaussian, view.getActualClusterList().getSamplingMode("Class_1", "Dimension_1"));
			assertEquals(SamplingModes.Gaussian, view.getActualClusterList().getSamplingMode("Class_1", "Dimension_2"));
			TestView.modeButton(view, "Class_1", "Dimension_2", SamplingModes.Uniform).doClick();
			assertEquals(SamplingModes.Uniform, view.getActualClusterList().getSamplingMode("Class_1", "Dimension_2"));
			// Once Dimension_2 differs from Dimension_1, the All row's Gaussian button is no
			// longer shown as selected.
			assertFalse(TestView.modeButton(view, "Class_1", "All", SamplingModes.Gaussian).isSelected());

			// a custom curve drawn for Dimension_2: all samples fall where the curve is high
			Controller.setDimensionMinMax("Dimension_2", 0, 10);
			TestView.modeButton(view, "Class_1", "Dimension_2", SamplingModes.Custom).doClick();
			CurveDrawFrame frame = TestView.shownFrame(CurveDrawFrame.class);
			// The drag stays at y 359, rises to y 59 at x 200 and falls back at x 300, so the
			// curve has one peak; smaller y is higher on screen.
			TestView.drag(frame.getDrawPanel(), MouseEvent.BUTTON1, 10, 359, 100, 359, 200, 59, 300, 359);
			TestView.find(frame, JButton.class, "Ok").doClick();
			// A percentage of 100 redraws every sample from the new curve.
			spinners[1].setValue(100);
			TestView.clickMenu(view, "Actions", "Sample All");
			// Four stored points, one for each point of the drag path.
			assertEquals(4, Controller.getPoints("Class_1", "Dimension_2").size());
			double[] interval = graph.getSampleInterval("Class_1", "Dimension_2");
			// For an interval of, say, [0.2, 0.6], middle is 0.4 and quarter 0.1, so each sample
			// must lie within 0.3 to 0.5; 1e-9 absorbs rounding.
			double middle = (interval[0] + interval[1]) / 2, quarter = (interval[1] - interval[0]) / 4;
			for (Double v : Model.getSamples(view.getActualDM(), "Class_1")[1])
				assertTrue(Math.abs(v - middle) <= quarter + 1e-9, v + " not near " + middle);
		});
	}

	@Test
	void appendedDimensionIsSampledForEveryClass() {
		// One axis and two classes.
		newModel(1, 2);
		onEdt(() -> {
			// The second spinner of every class item, the percentage, is set to 50 before
			// sampling.
			for (ClusterItem item : TestView.findAll(view.getActualClusterList(), ClusterItem.class))
				TestView.findAll(item, JSpinner.class).get(1).setValue(50);
			TestView.clickMenu(view, "Actions", "Sample All");
			assertTrue(Model.isSampled(view.getActualDM()));
			TestView.clickMenu(view, "Actions", "Append dimension");
			// Sampling again after the append must fill column 1, the new dimension, for both
			// classes with no null left.
			TestView.clickMenu(view, "Actions", "Sample All");
			for (String c : Model.getClusters(view.getActualDM()))
				assertFalse(Arrays.asList(Model.getSamples(view.getActualDM(), c)[1]).contains(null), c);
		});
	}

	@Test
	void renamedCustomDimensionKeepsItsCurve() {
		newModel(1, 1);
		onEdt(() -> {
			Axis axis = view.getActualGraphView().getAxisAtIndex(0);
			TestView.addClass(axis, "Class_1");
			TestView.modeButton(view, "Class_1", "Dimension_1", SamplingModes.Custom).doClick();
			CurveDrawFrame frame = TestView.shownFrame(CurveDrawFrame.class);
			// A two-point drag, so two curve points are expected after the rename.
			TestView.drag(frame.getDrawPanel(), MouseEvent.BUTTON1, 10, 300, 100, 100);
			TestView.find(frame, JButton.class, "Ok").doClick();

			TestView.paint(axis);
			// A double left click 8 pixels above the bottom edge, at the axis centre, opens the
			// name field.
			TestView.click(axis, axis.getHalf(), axis.getHeight() - 8, MouseEvent.BUTTON1, 2);
			JTextField name = TestView.find(axis, JTextField.class, null);
			name.setText("Size");
			// The focus listeners are called directly, which makes the field commit as if focus
			// had moved away.
			for (FocusListener l : name.getFocusListeners())
				l.focusLost(new FocusEvent(name, FocusEvent.FOCUS_LOST));

			TestView.clickMenu(view, "Actions", "Sample All");
			// The two points are now found under Size, not under Dimension_1.
			assertEquals(2, Controller.getPoints("Class_1", "Size").size());
			TestView.modeButton(view, "Class_1", "Size", SamplingModes.Custom).doClick();
			// Opening the custom mode for the renamed dimension shows the same frame instance
			// again.
			assertSame(frame, TestView.shownFrame(CurveDrawFrame.class));
			frame.setVisible(false);
		});
	}
}
