package gui;

import config.PCDCConfig;
import config.PCDCConfig.SamplingModes;

import gui.bars.clusterList.ClusterItem;
import gui.bars.clusterList.ClusterItemDimOptions;
import gui.graph.Axis;
import gui.graph.ClusterMarker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the real main window for a test, with its settings file in a temporary folder and no
 * version check, and runs GUI calls on the event thread as the user's clicks do.
 */
public class TestView {

	/** A test class that extends this gets the window, started once, with its settings here. */
	@TempDir
	protected static Path dir;
	protected static View view;

	@BeforeAll
	static void startView() {
		view = start(dir);
	}

	/** File > New, then Append dimension and New Class until the model has as many of each. */
	public static void newModel(int dimensions, int classes) {
		clickMenu(view, "File", "New");
		for (int i = 1; i < dimensions; i++)
			clickMenu(view, "Actions", "Append dimension");
		for (int i = 0; i < classes; i++)
			clickMenu(view, "Actions", "New Class");
	}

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
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				call.run();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return;
		}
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

	/** All components of the type under the root, depth first. */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	/** The showing popup menus. */
	public static List<JPopupMenu> popups() {
		List<JPopupMenu> popups = new ArrayList<JPopupMenu>();
		for (Window w : Window.getWindows())
			for (JPopupMenu popup : findAll(w, JPopupMenu.class))
				if (popup.isVisible())
					popups.add(popup);
		return popups;
	}

	/** Clicks the item with the given text, in a submenu too, of the showing popup menu, then closes it. */
	public static void clickPopupItem(String text) {
		List<JPopupMenu> popups = popups();
		for (JPopupMenu popup : popups)
			for (JMenuItem item : findAll(popup, JMenuItem.class))
				if (text.equals(item.getText()))
					item.doClick();
		for (JPopupMenu popup : popups)
			popup.setVisible(false);
	}

	/** Adds the class to the axis through the axis' popup menu "Add Classes". */
	public static void addClass(Axis axis, String className) {
		click(strip(axis), 8, 30, MouseEvent.BUTTON3, 1);
		clickPopupItem(className);
	}

	/** Right-clicks the marker and clicks the item of its popup menu. */
	public static void markerMenu(ClusterMarker marker, String item) {
		click(marker, 5, marker.getHeight() / 2, MouseEvent.BUTTON3, 1);
		clickPopupItem(item);
	}

	/** The class' item in the class list. */
	public static ClusterItem item(View view, String className) {
		for (ClusterItem item : findAll(view.getActualClusterList(), ClusterItem.class))
			if (item.getClusterName().equals(className))
				return item;
		return null;
	}

	/** The radio button of the mode in the row of the dimension ("All" for the All row) in the class' options. */
	public static JRadioButton modeButton(View view, String className, String dimension, SamplingModes mode) {
		ClusterItemDimOptions options = find(item(view, className), ClusterItemDimOptions.class, null);
		Component[] row = options.getComponents();
		for (int i = 0; i < row.length; i++)
			if (row[i] instanceof JLabel && dimension.equals(((JLabel) row[i]).getText()))
				return (JRadioButton) row[i + 1 + mode.ordinal()];
		return null;
	}

	/** The showing frame of the type, or null. */
	public static <T extends Frame> T shownFrame(Class<T> type) {
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isVisible())
				return type.cast(f);
		return null;
	}

	/** Paints the component into an image, as the screen does. */
	public static BufferedImage paint(Component c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		c.paint(g);
		g.dispose();
		return image;
	}

	/** Sends a mouse event with the button held (0: none) to the component. */
	public static void mouse(Component c, int id, int x, int y, int button, int clicks, int modifiers) {
		int held = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK
				: button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : 0;
		int eventButton = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_ENTERED ? 0 : button;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), held | modifiers, x, y, clicks, false, eventButton));
	}

	/** A click with the button, as press, release and click. */
	public static void click(Component c, int x, int y, int button, int clicks) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, button, clicks, 0);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button, clicks, 0);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, button, clicks, 0);
	}

	/** Drags with the button from the first point through the others. */
	public static void drag(Component c, int button, int... xy) {
		mouse(c, MouseEvent.MOUSE_PRESSED, xy[0], xy[1], button, 1, 0);
		for (int i = 0; i < xy.length; i += 2)
			mouse(c, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1], button, 0, 0);
		mouse(c, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1], button, 1, 0);
	}

	/** The strip along the axis line that takes its mouse work. */
	public static JPanel strip(Axis axis) {
		for (Component c : axis.getComponents())
			if (c.getClass() == JPanel.class)
				return (JPanel) c;
		return null;
	}

	/** Runs the call on another thread and returns the text of the modal dialog it shows, closing it; null without one. */
	public static String dialogOf(Runnable call) throws Exception {
		return dialogOf(call, null);
	}

	/** As dialogOf(call), but leaves the first dialog by its button with that text (null: closes it); later ones are closed. */
	public static String dialogOf(Runnable call, String button) throws Exception {
		Thread t = new Thread(call);
		t.start();
		StringBuilder text = null;
		while (t.isAlive()) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					String press = text == null ? button : null;
					if (text == null)
						text = new StringBuilder();
					for (JLabel label : findAll(w, JLabel.class))
						text.append(label.getText());
					SwingUtilities.invokeAndWait(press == null ? w::dispose : () -> find(w, JButton.class, press).doClick());
				}
			}
		}
		return text == null ? null : text.toString();
	}
}
