package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Creates a new DataModel
 */
public class CreateDataModel extends AbstractAction{

	private static final long serialVersionUID = -7280614602740169033L;
	
	public CreateDataModel() {
		putValue(NAME, "New");
		putValue(SHORT_DESCRIPTION, "Adds new model");
		// Ctrl+N creates a model, while Ctrl+Shift+N creates a class. Both use N as mnemonic.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_N);
		putValue(SMALL_ICON, new ImageIcon("./icons/newPrj.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/newPrj.png"));	
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The arguments passed here are true and null. Their meaning is set by the controller.
		Controller.createDataModel(true,null);
	}

}
