/*
 * Shows an about dialog with the program's version number and date from PCDCConfig, plus a
 * clickable link to the website. The text and the link are stacked in one panel, and the panel is
 * shown as a plain message dialog over the main window.
 */
package gui.actions;

import config.PCDCConfig;

import gui.View;
import gui.util.ClickableLinkLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Shows some information about PCDC.
 *
 */
public class AboutMsg extends AbstractAction {
	/**
	 * Parent of the dialog, so it opens over the main window.
	 */
	private View mainView;
	
	private static final long serialVersionUID = -8474908074125039675L;

	public AboutMsg(View mainView) {
		putValue(NAME, "About PCDC");
		putValue(SHORT_DESCRIPTION, "Information to PCDataGenerator");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);
		
		this.mainView = mainView;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The leading "<html>" makes JLabel render HTML; PRE keeps the spaces, so "Date:    "
		// lines its value up under the version.
		String msg = "<html>PCDataGenerator - PCDC<br><br>";
		
		msg += "<PRE>Version: ";
		msg += PCDCConfig.versionNr + "</PRE>";
		msg += "<PRE>Date:    ";
		msg += PCDCConfig.versionDate + "</PRE><br>";
		msg += "Website:<br></html>";
		
		JPanel msgPanel = new JPanel(new BorderLayout());
		msgPanel.add(new JLabel(msg), BorderLayout.CENTER);
		
		// The link is its own component below the text, because a link inside JLabel HTML would
		// not react to clicks.
		ClickableLinkLabel link = new ClickableLinkLabel(PCDCConfig.webURL);
		msgPanel.add(link, BorderLayout.SOUTH);
		
		JOptionPane.showMessageDialog(mainView, msgPanel);
	}

}
