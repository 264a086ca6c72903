package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Clones all dimensions
 * 
 */
public class CloneDimensions extends AbstractAction{
	private static final long serialVersionUID = 3956896586231061449L;

	/**
	 * The same icon file is set as both small and large icon, so menu and toolbar show one image.
	 * The shortcut is Ctrl+Shift+C.
	 */
	public CloneDimensions() {
		putValue(NAME, "Clone Dimensions");
		putValue(SHORT_DESCRIPTION, "Clone Dimensions");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_C);
		putValue(SMALL_ICON, new ImageIcon("./icons/cloneDim.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/cloneDim.png"));	
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// No arguments are passed; all the work is left to the controller.
		Controller.cloneAllDimensions();
	}
}
