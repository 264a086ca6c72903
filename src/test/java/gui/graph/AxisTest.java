/*
 * Exercises axes and their class markers on a model of three axes and Class_1, Class_2, rebuilt
 * before each test. Input is simulated throughout: axis buttons found by tooltip, popup items,
 * mouse drags and wheel events, key presses in the name field, and Actions menu entries. Each test
 * then checks the graph view's dimension order, the model's dimensions, clusters and samples, and
 * Controller state. renameBoundsAndSwapAxes splits its work into two onEdt blocks, with a polling
 * wait between them for keyboard focus.
 */
package gui.graph;

import static gui.TestView.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PCDCConfig.SamplingModes;

import gui.TestView;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.Controller;
import model.Model;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Axes and their class markers, as the mouse, the axis popup and the Actions menu work them. */
class AxisTest extends TestView {

	GraphView graph;

	/** Each test starts on a new model with three axes and Class_1, Class_2. */
	@BeforeEach
	void newModel() {
		// Three axes and two classes; the field below is read only after this call.
		newModel(3, 2);
		graph = view.getActualGraphView();
	}

	/**
	 * Looks up by position, and positions change when axes are inserted, deleted, cloned or
	 * swapped, so tests call this again after each such step.
	 */
	Axis axis(int index) {
		return graph.getAxisAtIndex(index);
	}

	List<String> dimensions() {
		return Model.getDimensions(view.getActualDM());
	}

	/**
	 * Returns the first button whose tooltip matches, or null if none does; calling equals on the
	 * given text means buttons without a tooltip just fail to match.
	 */
	static JButton button(Axis axis, String tooltip) {
		for (JButton b : TestView.findAll(axis, JButton.class))
			if (tooltip.equals(b.getToolTipText()))
				return b;
		return null;
	}

	@Test
	void appendInsertAndDeleteDimensions() {
		onEdt(() -> {
			assertEquals(Arrays.asList("Dimension_1", "Dimension_2", "Dimension_3"), graph.getDimensionOrder());
			// Creating from axis 0 inserts the new Dimension_4 right after it, at index 1, rather
			// than at the end.
			button(axis(0), "Create new dimension").doClick();
			assertEquals(Arrays.asList("Dimension_1", "Dimension_4", "Dimension_2", "Dimension_3"), graph.getDimensionOrder());
			// The x positions must stay increasing from left to right after the insertion.
			assertTrue(axis(0).getX() < axis(1).getX() && axis(1).getX() < axis(2).getX());
			// Index 2 now holds Dimension_2, which is the one deleted.
			button(axis(2), "Delete dimension").doClick();
			assertEquals(Arrays.asList("Dimension_1", "Dimension_4", "Dimension_3"), graph.getDimensionOrder());
			assertEquals(3, dimensions().size());
			// Deleting from the front removes Dimension_1 and then Dimension_4, leaving only
			// Dimension_3.
			while (graph.getAxisList().size() > 1)
				button(axis(0), "Delete dimension").doClick();
			// the last axis stays
			button(axis(0), "Delete dimension").doClick();
			assertEquals(Arrays.asList("Dimension_3"), graph.getDimensionOrder());
		});
	}

	@Test
	void cloneAllAndCloneOne() {
		onEdt(() -> {
			// Non-default bounds on Dimension_2, so copying them to the clone can be checked.
			Controller.setDimensionMinMax("Dimension_2", -5, 5);
			TestView.addClass(axis(1), "Class_1");
			TestView.clickMenu(view, "Actions", "Sample All");
			TestView.clickMenu(view, "Actions", "Clone Dimensions");
			// Three axes cloned give six; the clone of Dimension_2 sits at index 4, three places
			// after its source.
			assertEquals(6, graph.getAxisList().size());
			Axis clone = axis(4);
			assertEquals(-5, clone.getLowerBoundValue());
			assertEquals(5, clone.getUpperBoundValue());
			// The clone's marker interval must match the source's within 0.01.
			assertArrayEquals(graph.getSampleInterval("Class_1", "Dimension_2"),
					graph.getSampleInterval("Class_1", clone.getAxisName()), 0.01);
			assertNotNull(TestView.modeButton(view, "Class_1", clone.getAxisName(), SamplingModes.Uniform));
			Double[][] samples = Model.getSamples(view.getActualDM(), "Class_1");
			// The clone's sample column, found by its index, must hold the same values as column
			// 1.
			assertEquals(Arrays.asList(samples[1]), Arrays.asList(samples[Controller.getIndexForDimension(clone.getAxisName())]));

			// A right click at (8, 30) in the strip of axis 1 opens its popup, whose Clone dim
			// item clones that single axis.
			TestView.click(TestView.strip(axis(1)), 8, 30, MouseEvent.BUTTON3, 1);
			TestView.clickPopupItem("Clone dim");
			assertEquals(7, graph.getAxisList().size());
			// The single clone lands at index 2, right after its source, and carries Class_1's
			// marker.
			assertTrue(axis(2).getClusterMarkers().containsKey("Class_1"));
		});
	}

	@Test
	void addClassesByPopupAndByCtrlPointer() {
		onEdt(() -> {
			TestView.addClass(axis(0), "Class_1");
			assertTrue(axis(0).getClusterMarkers().containsKey("Class_1"));
			assertNotNull(TestView.modeButton(view, "Class_1", "Dimension_1", SamplingModes.Uniform));
			// Class_2 is selected, being the newest
			TestView.mouse(TestView.strip(axis(2)), MouseEvent.MOUSE_ENTERED, 8, 200, 0, 0, InputEvent.CTRL_DOWN_MASK);
			assertTrue(axis(2).getClusterMarkers().containsKey("Class_2"));
			assertNotNull(TestView.modeButton(view, "Class_2", "Dimension_3", SamplingModes.Uniform));
		});
	}

	@Test
	void moveResizeSplitAndRemoveMarkers() {
		onEdt(() -> {
			TestView.addClass(axis(0), "Class_1");
			ClusterMarker marker = axis(0).getClusterMarkers().get("Class_1");
			double[] before = marker.getSampleInterval();
			// A left drag 100 pixels down from the marker's middle; lower on screen means lower
			// values, so the upper end drops.
			TestView.drag(marker, MouseEvent.BUTTON1, 5, marker.getHeight() / 2, 5, marker.getHeight() / 2 + 100);
			double[] moved = marker.getSampleInterval();
			assertTrue(moved[1] < before[1] - 0.1, "dragged down");
			// Moving keeps the interval's width within 0.01.
			assertEquals(before[1] - before[0], moved[1] - moved[0], 0.01);
			// A wheel event with a rotation of -1, the last argument, is a step up.
			marker.dispatchEvent(new MouseWheelEvent(marker, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 10, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			double[] grown = marker.getSampleInterval();
			assertTrue(grown[0] < moved[0] && grown[1] > moved[1], "wheel up grows it");

			// a right drag at its top pulls the top gap up
			double topGap = marker.getGaps()[1];
			// Drags from y 1, the marker's top edge, to y -40, above the marker.
			TestView.drag(marker, MouseEvent.BUTTON3, 5, 1, 5, -40);
			assertTrue(marker.getGaps()[1] > topGap + 0.05, "gap " + marker.getGaps()[1]);

			// Splitting adds a second marker named Class_1-part-1 on the same axis.
			TestView.markerMenu(marker, "Split");
			assertEquals(2, graph.getSplitCount("Class_1", "Dimension_1"));
			assertEquals(2, Controller.getMinimumAllowedSamples("Class_1"));
			// Both parts are removed, the new part first and then the original, to leave the axis
			// without markers.
			TestView.markerMenu(axis(0).getClusterMarkers().get("Class_1-part-1"), "Remove");
			TestView.markerMenu(marker, "Remove");
			assertTrue(axis(0).getClusterMarkers().isEmpty());
		});
	}

	@Test
	void gapDragAndCtrlEntryFollowThePointer() {
		onEdt(() -> {
			TestView.addClass(axis(0), "Class_1");
			ClusterMarker marker = axis(0).getClusterMarkers().get("Class_1");
			TestView.drag(marker, MouseEvent.BUTTON1, 5, marker.getHeight() / 2, 5, marker.getHeight() / 2 + 100);
			// a left drag on the top gap, which lies on the marker, moves the top edge as far as the pointer
			GapMarker top = null;
			// Picks the gap marker with the smallest y, the top one, among all gap markers on the
			// axis.
			for (GapMarker gap : TestView.findAll(axis(0), GapMarker.class))
				if (top == null || gap.getY() < top.getY())
					top = gap;
			int y = marker.getY();
			// A 10-pixel drag down from (5, 5) to (5, 15) must move the marker's top by exactly
			// 10.
			TestView.drag(top, MouseEvent.BUTTON1, 5, 5, 5, 15);
			assertEquals(y + 10, marker.getY());

			// Ctrl entering the marker puts the selected Class_2 at the pointer
			TestView.mouse(marker, MouseEvent.MOUSE_ENTERED, 5, 20, 0, 0, InputEvent.CTRL_DOWN_MASK);
			// The pointer entered at y 20 in the marker's coordinates, so Class_2's marker top
			// lands 20 pixels below Class_1's.
			assertEquals(marker.getY() + 20, axis(0).getClusterMarkers().get("Class_2").getY());
		});
	}

	@Test
	void removingTheOnlyMarkerRemovesTheClassRow() {
		onEdt(() -> {
			TestView.addClass(axis(1), "Class_1");
			TestView.markerMenu(axis(1).getClusterMarkers().get("Class_1"), "Remove");
			// With no marker left, the Class_1 row for Dimension_2 has no mode buttons any more.
			assertNull(TestView.modeButton(view, "Class_1", "Dimension_2", SamplingModes.Uniform));
		});
	}

	@Test
	void markerPopupSpinnersTakeAxisValues() {
		onEdt(() -> {
			// The axis runs from 0 to 10, so the spinners show the normalised interval times 10.
			Controller.setDimensionMinMax("Dimension_1", 0, 10);
			TestView.addClass(axis(0), "Class_1");
			ClusterMarker marker = axis(0).getClusterMarkers().get("Class_1");
			TestView.click(marker, 5, marker.getHeight() / 2, MouseEvent.BUTTON3, 1);
			List<JSpinner> spinners = TestView.findAll(TestView.popups().get(0), JSpinner.class);
			// In the popup's spinner list the end spinner comes first and the start spinner
			// second.
			JSpinner end = spinners.get(0), start = spinners.get(1);
			assertEquals(marker.getSampleInterval()[1] * 10, (Double) end.getValue(), 1e-9);
			// On a 0 to 10 axis, an end of 9.5 and a start of 6.0 become 0.95 and 0.6 once the
			// popup is hidden.
			end.setValue(9.5);
			start.setValue(6.0);
			TestView.popups().get(0).setVisible(false);
			assertArrayEquals(new double[] { 0.6, 0.95 }, marker.getSampleInterval(), 0.01);
		});
	}

	@Test
	void capitalLettersInANameRunNoAction() {
		onEdt(() -> {
			// The field is found before the double click that shows it.
			JTextField name = TestView.find(axis(0), JTextField.class, null);
			TestView.click(axis(0), axis(0).getHalf(), axis(0).getHeight() - 8, MouseEvent.BUTTON1, 2);
			// Shift with D, C, N or S but no Ctrl must add no dimension and no class and sample
			// nothing.
			for (int key : new int[] { KeyEvent.VK_D, KeyEvent.VK_C, KeyEvent.VK_N, KeyEvent.VK_S })
				press(name, key, InputEvent.SHIFT_DOWN_MASK);
			assertEquals(3, dimensions().size());
			assertEquals(2, Model.getClusters(view.getActualDM()).size());
			assertNull(Model.getSamples(view.getActualDM(), "Class_1"));
			// Ctrl+Shift+D appends a dimension
			press(name, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
			assertEquals(4, dimensions().size());
		});
	}

	/**
	 * Sends only a KEY_PRESSED event with an undefined character, so key listeners react but no
	 * KEY_TYPED event inserts text into the field.
	 */
	static void press(JTextField field, int key, int modifiers) {
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void renameBoundsAndSwapAxes() throws Exception {
		onEdt(() -> {
			TestView.addClass(axis(1), "Class_1");
			TestView.clickMenu(view, "Actions", "Sample All");
			TestView.paint(axis(1));
			JTextField name = TestView.find(axis(1), JTextField.class, null);

			// Enter renames
			TestView.click(axis(1), axis(1).getHalf(), axis(1).getHeight() - 8, MouseEvent.BUTTON1, 2);
			// The double click 8 pixels above the bottom shows the name editor.
			assertTrue(name.isVisible());
			name.setText("Speed");
			// postActionEvent fires the field's action listeners, as Enter would.
			name.postActionEvent();
			// so does clicking away
			TestView.click(axis(1), axis(1).getHalf(), axis(1).getHeight() - 8, MouseEvent.BUTTON1, 2);
			name.setText("Weight");
			for (FocusListener l : name.getFocusListeners())
				l.focusLost(new FocusEvent(name, FocusEvent.FOCUS_LOST));
			// The second edit, committed by focus loss, is the name the axis keeps.
			assertEquals("Weight", axis(1).getAxisName());
			assertEquals(Arrays.asList("Dimension_1", "Weight", "Dimension_3"), dimensions());
			assertEquals(1, graph.getAxisIndex("Weight"));
			assertNotNull(TestView.modeButton(view, "Class_1", "Weight", SamplingModes.Uniform));
			// the view draws the samples under the new name
			TestView.paint(graph);

			// double-click on the upper bound label edits it, over a marker at the top
			ClusterMarker marker = axis(1).getClusterMarkers().get("Class_1");
			// Dragging to y -600 pushes the marker to the top of the axis, under the upper bound
			// label.
			TestView.drag(marker, MouseEvent.BUTTON1, 5, marker.getHeight() / 2, 5, -600);
			// Double-clicks 20 pixels left of the centre at y 20, where the upper bound label is.
			TestView.click(axis(1), axis(1).getHalf() - 20, 20, MouseEvent.BUTTON1, 2);
		});
		// The first spinner on the axis is the upper bound editor opened by that double click.
		JSpinner upper = TestView.findAll(axis(1), JSpinner.class).get(0);
		JTextField field = ((JSpinner.DefaultEditor) upper.getEditor()).getTextField();
		// the focus arrives through the event queue
		for (int i = 0; i < 40 && !field.isFocusOwner(); i++)
			Thread.sleep(50);
		assertTrue(field.isFocusOwner());
		onEdt(() -> {
			// where the marker lies under the editor, the editor takes the mouse
			Point p = new Point(axis(1).getClusterMarkers().get("Class_1").getX() + 2, upper.getY() + upper.getHeight() / 2);
			assertTrue(SwingUtilities.isDescendingFrom(SwingUtilities.getDeepestComponentAt(axis(1), p.x, p.y), upper));
			upper.setValue(42.0);
			assertEquals(42.0, axis(1).getUpperBoundValue());

			// dragging an axis past its right neighbour swaps them
			Axis first = axis(0);
			// each drag event moves it by the pointer's x in the strip
			TestView.drag(TestView.strip(first), MouseEvent.BUTTON1, 8, 100, 40, 100, 40, 100);
			assertEquals("Weight", axis(0).getAxisName());
			// The same Axis object is now at index 1, with Weight at index 0.
			assertEquals(first, axis(1));
		});
	}
}
