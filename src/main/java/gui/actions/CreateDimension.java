/*
 * Adds a new dimension by forwarding fixed arguments to the controller; the action only sets up
 * its menu text, its Ctrl+Shift+D shortcut and its icon.
 */
package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Appends a new dimension to the end
 * 
 */
public class CreateDimension extends AbstractAction{
	
	private static final long serialVersionUID = -926922939527954694L;

	public CreateDimension() {
		putValue(NAME, "Append dimension");
		putValue(SHORT_DESCRIPTION, "Append a new dimension to the end");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
		putValue(SMALL_ICON, new ImageIcon("./icons/appendDim.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/appendDim.png"));	
	}
	
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Passes -1 and false unchanged, so changing them changes what this entry labelled as
		// appending does.
		Controller.createDimension(-1, false);
	}
	
}
