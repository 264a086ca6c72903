package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Action for changing visMode. (Intervalls/Samples)
 * 
 */
public class IntervallVisMode extends AbstractAction{

	private static final long serialVersionUID = 7771660828590794980L;
	
	public IntervallVisMode() {
		putValue(NAME, "Show Intervals");
		putValue(SHORT_DESCRIPTION, "Show Intervals");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK));
		// Index 5 underlines the "I" of "Intervals" in "Show Intervals".
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 5);
		putValue(MNEMONIC_KEY, KeyEvent.VK_I);
		putValue(SMALL_ICON, new ImageIcon("./icons/visModeIntervall.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/visModeIntervall.png"));
		// The mode starts on, as its toolbar button does.
		putValue(SELECTED_KEY, true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A toggle button has set SELECTED_KEY by its click; the View menu's item flips it here,
		// and the toolbar button sharing this action shows it.
		if(!(e.getSource() instanceof JToggleButton))
			putValue(SELECTED_KEY, !Boolean.TRUE.equals(getValue(SELECTED_KEY)));
		Controller.toggleIntervalVisMode(Boolean.TRUE.equals(getValue(SELECTED_KEY)));
	}

}
