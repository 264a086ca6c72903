package gui.util;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * The GTK look and feel paints popup menus without a border, so they blend into the window
 * below them.
 */
public class LookAndFeelWorkaround {

	/**
	 * When GTK is the active look and feel, gives its popup menus a border; otherwise does nothing.
	 */
	public static void installGtkPopupBugWorkaround() {
		if (!"GTK".equals(UIManager.getLookAndFeel().getID()))
			return;
		UIManager.put("PopupMenuUI", BasicPopupMenuUI.class.getName());
		UIManager.put("PopupMenu.border", new BorderUIResource.LineBorderUIResource(Color.GRAY));
	}
}
