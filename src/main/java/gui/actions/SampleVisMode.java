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
public class SampleVisMode extends AbstractAction{

	private static final long serialVersionUID = 8778015949130768493L;
	
	public SampleVisMode() {
		putValue(NAME, "Show Samples");
		putValue(SHORT_DESCRIPTION, "Show Samples");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK));
		// Index 5 underlines the second "S", the start of "Samples" in "Show Samples".
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 5);
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
		putValue(SMALL_ICON, new ImageIcon("./icons/visModeSample.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/visModeSample.png"));
		// The mode starts on, as its toolbar button does.
		putValue(SELECTED_KEY, true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A toggle button has set SELECTED_KEY by its click; the View menu's item flips it here,
		// and the toolbar button sharing this action shows it.
		if(!(e.getSource() instanceof JToggleButton))
			putValue(SELECTED_KEY, !Boolean.TRUE.equals(getValue(SELECTED_KEY)));
		Controller.toggleSampleVisMode(Boolean.TRUE.equals(getValue(SELECTED_KEY)));
	}
}
