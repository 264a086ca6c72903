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
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source must be a JToggleButton. Its selected state after the click becomes the
		// interval mode.
		JToggleButton tb = (JToggleButton) e.getSource();
		Controller.toggleIntervalVisMode(tb.isSelected());		
	}

}
