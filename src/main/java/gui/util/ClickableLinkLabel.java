package gui.util;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label showing an url as a link; a click opens it in the system browser.
 */
public class ClickableLinkLabel extends JLabel {

	private static final long serialVersionUID = 3391212958466413577L;

	public ClickableLinkLabel(final String url) {
		super("<html><a href=\"" + url + "\">" + url + "</a></html>");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openBrowser(url);
			}
		});
	}

	/**
	 * Opens the url in the system browser; prints the error where none is available.
	 */
	public void openBrowser(String url) {
		try {
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				throw new UnsupportedOperationException("No browser available to open " + url);
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
