/*
 * Drives the shared main window from TestView through the File menu and FileIO: new and close,
 * save and open, save errors and export. buildModel sets a model up with clicks and drags as a
 * user would, and state() takes a snapshot of what the window shows, so a saved and reopened model
 * can be compared item by item. Every test runs against the same window, so each one starts with
 * File > New or buildModel and reads the current model through view.getActualDM().
 */
package gui;

import static gui.TestView.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PCDCConfig;
import config.PCDCConfig.SamplingModes;

import gui.graph.Axis;
import gui.graph.ClusterMarker;
import gui.graph.GraphView;

import io.FileIO;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import model.Controller;
import model.Model;

import org.junit.jupiter.api.Test;

import testing.CurveDrawFrame;

/** New, save, open, close and export of models, as the File menu does them. */
class FileMenuTest extends TestView {

	/**
	 * A new model: Dimension_1 (bounds 0..10) and Dimension_2; Class_1 on both, split on
	 * Dimension_2 and with a drawn Custom curve there, rate 40; Class_2 on Dimension_1, Gaussian,
	 * rate 25; sampled.
	 */
	static String buildModel() {
		// Two dimensions and two classes.
		newModel(2, 2);
		// One event-thread call, so the clicks and drags run in order, each seeing the last one's
		// result.
		onEdt(() -> {
			GraphView graph = view.getActualGraphView();
			Axis d1 = graph.getAxisAtIndex(0), d2 = graph.getAxisAtIndex(1);
			Controller.setDimensionMinMax("Dimension_1", 0, 10);
			TestView.addClass(d1, "Class_1");
			TestView.addClass(d2, "Class_1");
			TestView.addClass(d1, "Class_2");
			ClusterMarker c2 = d1.getClusterMarkers().get("Class_2");
			// Drags the Class_2 marker 150 pixels down from its vertical middle with the left
			// button.
			TestView.drag(c2, MouseEvent.BUTTON1, 5, c2.getHeight() / 2, 5, c2.getHeight() / 2 + 150);
			TestView.markerMenu(d2.getClusterMarkers().get("Class_1"), "Split");
			// Split leaves a marker named Class_1-part-1 on Dimension_2, which is then dragged 200
			// pixels.
			ClusterMarker part = d2.getClusterMarkers().get("Class_1-part-1");
			TestView.drag(part, MouseEvent.BUTTON1, 5, part.getHeight() / 2, 5, part.getHeight() / 2 + 200);
			TestView.item(view, "Class_1").setSamplingRate(40);
			TestView.item(view, "Class_2").setSamplingRate(25);
			TestView.modeButton(view, "Class_2", "Dimension_1", SamplingModes.Gaussian).doClick();
			TestView.modeButton(view, "Class_1", "Dimension_2", SamplingModes.Custom).doClick();
			// Choosing the Custom mode shows this frame. The drag passes through three points,
			// (10,300), (100,100) and (200,250), and state() later expects a curve of 3 points.
			CurveDrawFrame curve = TestView.shownFrame(CurveDrawFrame.class);
			TestView.drag(curve.getDrawPanel(), MouseEvent.BUTTON1, 10, 300, 100, 100, 200, 250);
			TestView.find(curve, JButton.class, "Ok").doClick();
			// Samples are drawn here, so saving and exporting have rows; at rates 40 and 25 the
			// export expects 65 of them.
			TestView.clickMenu(view, "Actions", "Sample All");
		});
		// Read after onEdt returns, so it names the model just built.
		return view.getActualDM();
	}

	@Test
	void newAndCloseModels() {
		// The names DataModel_2 and DataModel_3 expect DataModel_1 to be the only open model at
		// this point.
		TestView.clickMenu(view, "File", "New");
		onEdt(() -> {
			assertEquals("DataModel_2", view.getActualDM());
			assertEquals("[Dimension_1]", Model.getDimensions("DataModel_2").toString());
			TestView.find(view, JButton.class, "New").doClick();
			assertEquals("DataModel_3", view.getActualDM());
		});
		JTabbedPane tabs = TestView.find(view, JTabbedPane.class, null);
		// Closes the current model until no tab is left, checking that each closed name is gone
		// from Model.
		while (tabs.getTabCount() > 0) {
			String name = view.getActualDM();
			TestView.clickMenu(view, "File", "Close");
			assertFalse(Model.containsDM(name));
		}
		// nothing left to close
		TestView.clickMenu(view, "File", "Close");
		// Close with no model open leaves no current model instead of failing, and New afterwards
		// starts the numbering again at 1.
		assertNull(view.getActualDM());
		TestView.clickMenu(view, "File", "New");
		assertEquals("DataModel_1", view.getActualDM());
	}

	@Test
	void saveThenOpenRestoresTheModel() throws Exception {
		String dm = buildModel();
		File folder = dir.resolve("saved").toFile();
		// the samples file is written whatever the export settings
		PCDCConfig.exportAsFv2 = false;
		onEdt(() -> FileIO.saveSettings(folder));
		// saving names the model after its folder
		assertEquals("saved", view.getActualDM());
		// One .fv2 per dimension, a .custom file only for Dimension_2, where the curve was drawn,
		// and the samples file named after the folder.
		for (String f : new String[] { "settings.ini", "Dimension_1.fv2", "Dimension_2.fv2", "Dimension_2.custom", "saved.fv2" })
			assertTrue(new File(folder, f).exists(), f);
		List<Object> before = new ArrayList<>();
		// The snapshot is added to a list declared outside, since the lambda cannot assign a local
		// variable.
		onEdt(() -> before.addAll(state()));

		// open is refused while a model of that name is open
		String refused = TestView.dialogOf(() -> onEdt(() -> FileIO.loadSettings(folder)));
		assertTrue(refused.contains("already open"), refused);
		TestView.clickMenu(view, "File", "Close");
		assertFalse(Model.containsDM(dm));
		onEdt(() -> FileIO.loadSettings(folder));
		onEdt(() -> {
			assertEquals("saved", view.getActualDM());
			List<Object> after = state();
			assertEquals(before.size(), after.size());
			for (int i = 0; i < before.size(); i++) {
				Object b = before.get(i), a = after.get(i);
				// Bounds arrays need their own check, since assertEquals on two arrays compares
				// identity; they are compared within 0.02.
				if (b instanceof double[])
					assertArrayEquals((double[]) b, (double[]) a, 0.02, "state " + i);
				else
					assertEquals(b, a, "state " + i);
			}
		});
	}

	@Test
	void saveDialogAsOfferedSavesIntoTheModelsFolder() throws Exception {
		TestView.clickMenu(view, "File", "New");
		String dm = view.getActualDM();
		// Points the save dialog at the temporary folder. dialogOf presses the dialog's Save
		// button, so the model keeps its name and is written under a folder of that name.
		PCDCConfig.stdSaveDir = dir.resolve("save").toFile();
		TestView.dialogOf(() -> TestView.clickMenu(view, "File", "Save"), "Save");
		assertEquals(dm, view.getActualDM());
		assertTrue(new File(PCDCConfig.stdSaveDir, dm + "/" + dm + ".fv2").exists());
	}

	@Test
	void saveTellsWhenTheSamplesCannotBeWritten() throws Exception {
		TestView.clickMenu(view, "File", "New");
		String dm = view.getActualDM();
		PCDCConfig.stdSaveDir = dir.resolve("full").toFile();
		// a folder in the way of the samples file
		Files.createDirectories(dir.resolve("full/" + dm + "/" + dm + ".fv2/x"));
		String text = TestView.dialogOf(() -> TestView.clickMenu(view, "File", "Save"), "Save");
		// The dialog text must report the failure instead of the save going wrong without a
		// message.
		assertTrue(text.contains("could not be saved"), text);
	}

	/** What the open model shows: axes, bounds, markers, rates, modes, curve and samples. */
	static List<Object> state() {
		// Items are compared by position, so the order here matters; the TreeSets sort the marker
		// names so that the map's own order plays no part.
		GraphView graph = view.getActualGraphView();
		List<Object> state = new ArrayList<>();
		for (Axis axis : graph.getAxisList()) {
			state.add(axis.getAxisName());
			state.add(new double[] { axis.getLowerBoundValue(), axis.getUpperBoundValue() });
			state.add(new java.util.TreeSet<>(axis.getClusterMarkers().keySet()));
			for (String marker : new java.util.TreeSet<>(axis.getClusterMarkers().keySet())) {
				state.add(graph.getSampleInterval(marker, axis.getAxisName()));
				state.add(graph.getSamplingRate(marker, axis.getAxisName()));
			}
		}
		for (String c : Arrays.asList("Class_1", "Class_2")) {
			state.add(view.getActualClusterList().getSamplingRate(c));
			for (String d : Arrays.asList("Dimension_1", "Dimension_2"))
				state.add(view.getActualClusterList().getSamplingMode(c, d));
			Double[][] samples = Model.getSamples(view.getActualDM(), c);
			for (Double[] row : samples)
				state.add(Arrays.asList(row));
		}
		List<Point2D> curve = Controller.getPoints("Class_1", "Dimension_2");
		// Checked in both snapshots: the 3 points survive saving and opening.
		assertEquals(3, curve.size());
		state.add(curve);
		return state;
	}

	@Test
	void exportWritesTheSamplesInEveryFormat() throws Exception {
		buildModel();
		// Chained assignment turns on all three formats.
		PCDCConfig.exportAsFv2 = PCDCConfig.exportAsArff = PCDCConfig.exportAsCsv = true;
		String out = dir.resolve("export").toString();
		onEdt(() -> FileIO.saveSamplingAsDM(out, true));
		List<String> fv2 = Files.readAllLines(Path.of(out + ".fv2"));
		List<String> arff = Files.readAllLines(Path.of(out + ".arff"));
		List<String> csv = Files.readAllLines(Path.of(out + ".fv2.csv"));
		assertEquals("TimeID\tCluster\tObjectID\tDimension_1\tDimension_2", fv2.get(0));
		// A header line plus one line per sample: 40 for Class_1 and 25 for Class_2.
		assertEquals(1 + 40 + 25, fv2.size());
		assertEquals(1 + 40 + 25, csv.size());
		assertEquals("Cluster,ObjectID,Dimension_1,Dimension_2", csv.get(0));
		assertEquals(40, csv.stream().filter(l -> l.startsWith("Class_1,")).count());
		assertTrue(arff.contains("@ATTRIBUTE class {Class_1,Class_2}") || arff.contains("@ATTRIBUTE class {Class_2,Class_1}"));
		// Counts the lines after @data: 65 samples.
		assertEquals(40 + 25, arff.size() - arff.indexOf("@data") - 1);
		// Class_2's samples come after Class_1's.
		assertTrue(arff.get(arff.size() - 1).endsWith(",Class_2"));
		assertNotNull(view.getActualDM());
	}
}
