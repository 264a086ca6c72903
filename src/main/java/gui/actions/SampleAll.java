package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Samples all Clusters with current Properties from the DM.
 * 
 */
public class SampleAll extends AbstractAction {

	private static final long serialVersionUID = -1501393616913314011L;

	public SampleAll() {
		putValue(NAME, "Sample All");
		putValue(SHORT_DESCRIPTION, "Sample all clusters with current settings");
		// Ctrl+Shift+S samples all, Ctrl+S saves and Alt+S toggles sample display.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
		putValue(SMALL_ICON, new ImageIcon("./icons/sample.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/sample.png"));		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sampling uses each cluster's current settings held by the model.
		Controller.sampleAll();
	}
}
