package gui;

import config.PCDCConfig;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Starts the real main window for a test, with its settings file in a temporary folder and no
 * version check, and runs GUI calls on the event thread.
 */
public class TestView {

	public interface GuiCall {
		void run() throws Exception;
	}

	public static View start(Path dir) {
		PCDCConfig.configPath = dir.resolve("pcdc.ini").toString();
		PCDCConfig.checkVersionOnStartup = false;
		View[] view = new View[1];
		onEdt(() -> view[0] = new View());
		return view[0];
	}

	public static void onEdt(GuiCall call) {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					call.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException && e.getCause().getCause() != null)
				throw new AssertionError(e.getCause().getCause());
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the item of the given menu, as the user does. */
	public static void clickMenu(View view, String menu, String item) {
		onEdt(() -> find(find(view, JMenu.class, menu), AbstractButton.class, item).doClick());
	}

	/** Finds the first component of the type with the given text (null: any), depth first. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
