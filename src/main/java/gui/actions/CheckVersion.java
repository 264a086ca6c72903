/*
 * Reads a remote version file whose first line is the latest version number and whose optional
 * second line is its date. It compares that number with PCDCConfig.versionNr. If they match, it
 * shows an info dialog, or nothing when showInfoIfNothingChanged is false. Otherwise it asks
 * whether to open the website and opens the browser on yes.
 */
package gui.actions;

import config.PCDCConfig;

import gui.View;
import gui.util.ClickableLinkLabel;

import io.TextIO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Checks for PCDC update and opens website if available.
 *
 */
public class CheckVersion extends AbstractAction{

	private static final long serialVersionUID = 5281371493360538402L;
	private View mainView;
	/**
	 * When false, a check that finds the same version shows no dialog at all.
	 */
	private boolean showInfoIfNothingChanged;
	
	public CheckVersion(View mainView, boolean showInfoIfNothingChanged){
		putValue(NAME, "Check for update");
		putValue(SHORT_DESCRIPTION, "Check for update");
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_C);
		
		this.mainView = mainView;
		this.showInfoIfNothingChanged = showInfoIfNothingChanged;
	}
	
	/**
	 * Reads from the internet and shows information about updates.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		TextIO tio = new TextIO();
		ArrayList<String> al = tio.readFileURL("http://www.research-group.example/projects/pcdc/version.txt");
		
		// A null or empty result ends the action without any message, even when
		// showInfoIfNothingChanged is true.
		if(al == null || al.isEmpty()){
			return;
		}
		else{
			String title = "PCDC - Check for update";
			String msg = "<html>";
			
			// Only an exact string match counts as up to date; any other first line, such as "1.3"
			// against "1.3 ", leads to the update dialog.
			if(al.get(0).equals(PCDCConfig.versionNr)){
				if(!showInfoIfNothingChanged)
					return;
				
				msg += "PCDC is up to date!<br><br>";
				
				msg += "<PRE>Version: ";
				msg += PCDCConfig.versionNr + "</PRE>";
				msg += "<PRE>Date:    ";
				msg += PCDCConfig.versionDate + "</PRE></html>";
				
				
				JOptionPane.showMessageDialog(mainView, msg, title, JOptionPane.INFORMATION_MESSAGE, PCDCConfig.logo);
				return;
			}
			
			msg += "There's an update avaiable!<br><br>";
			
			msg += "<PRE>Current Version: ";
			msg += PCDCConfig.versionNr + "</PRE>";
			msg += "<PRE>Date:    ";
			msg += PCDCConfig.versionDate + "</PRE>";
			msg += "<br>";
			msg += "<PRE>Avaiable Version: ";
			msg += al.get(0) + "</PRE>";
			msg += "<PRE>Date:    ";
			// The remote date is optional; with one line only, the date field stays blank.
			msg += (al.size() > 1 ? al.get(1) : "") + "</PRE>";
			
			msg += "<br>Go to PCDC Website ?<br>";
			msg += "</html>";
			
			JPanel msgPanel = new JPanel(new BorderLayout());
			JLabel text = new JLabel(msg);
			msgPanel.add(text, BorderLayout.CENTER);
			
			ClickableLinkLabel link = new ClickableLinkLabel(PCDCConfig.webURL);
			msgPanel.add(link, BorderLayout.SOUTH);
			
			int state = JOptionPane.showConfirmDialog(mainView, 
					msgPanel, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, PCDCConfig.logo);
			
			// Only YES opens the browser, on the same URL the link shows; NO or closing the dialog
			// does nothing.
			if(state == JOptionPane.YES_OPTION)
				link.openBrowser(PCDCConfig.webURL);
		}
	}
	
}
