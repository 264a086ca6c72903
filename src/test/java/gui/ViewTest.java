/*
 * Checks the main window from TestView: its first model at start, the settings file written on
 * close, the Settings menu and Quit. Quit ends the program, so that check runs StartAndQuit as a
 * program of its own through RunMain and expects exit code 0 and a settings file in that program's
 * folder.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.configGUI.ConfigFrame;
import gui.configGUI.ConfigPanel;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTabbedPane;

import model.Model;

import util.RunMain;

import org.junit.jupiter.api.Test;

class ViewTest extends TestView {

	@Test
	void startsWithFirstModelAndWritesSettingsOnClose() throws Exception {
		TestView.onEdt(() -> {
			JTabbedPane tabs = TestView.find(view, JTabbedPane.class, null);
			assertEquals(1, tabs.getTabCount());
			assertEquals("DataModel_1", view.getActualDM());
			assertEquals("Dimension_1", view.getActualGraphView().getAxisList().get(0).getAxisName());
			assertEquals("[Dimension_1]", Model.getDimensions("DataModel_1").toString());
			// the window's own close handler, without the exit that follows it
			for (WindowListener l : view.getWindowListeners())
				l.windowClosing(new WindowEvent(view, WindowEvent.WINDOW_CLOSING));
		});
		// pcdc.ini is in the temporary folder because start points configPath there.
		assertTrue(Files.readString(dir.resolve("pcdc.ini")).contains("stdSamplingRate=150"));
	}

	@Test
	void settingsMenuShowsConfigPanel() {
		TestView.clickMenu(view, "Extras", "Settings");
		TestView.onEdt(() -> {
			ConfigFrame frame = TestView.shownFrame(ConfigFrame.class);
			assertNotNull(frame);
			assertNotNull(TestView.find(frame, ConfigPanel.class, null));
		});
	}

	/** Starts the window and quits it from the File menu, as a program of its own. */
	public static class StartAndQuit {
		public static void main(String[] args) {
			// The settings path resolves against the working directory. The quit check looks for
			// pcdc.ini in the folder it passes to RunMain.
			View view = TestView.start(Path.of("."));
			TestView.clickMenu(view, "File", "Quit");
		}
	}

	@Test
	void quitEndsTheProgram() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("quit"));
		// On failure, the message shows the program's output from out.txt.
		assertEquals(0, RunMain.run(StartAndQuit.class, folder), Files.readString(folder.resolve("out.txt")));
		// as closing the window does, Quit writes the settings
		assertTrue(Files.exists(folder.resolve("pcdc.ini")));
	}
}
