package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * 
 * Creates a new cluster
 */
public class CreateCluster extends AbstractAction{
	
	private static final long serialVersionUID = 8790132834044008314L;
	
	/**
	 * The menu shows "New Class" for what the code calls a cluster. Ctrl+Shift+N, while Ctrl+N creates
	 * a new model.
	 */
	public CreateCluster() {
		putValue(NAME, "New Class");
		putValue(SHORT_DESCRIPTION, "Creates a new class");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_N);
		putValue(SMALL_ICON, new ImageIcon("./icons/newCluster.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/newCluster.png"));	
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		// No model is passed, so the target is left to the controller.
		Controller.createCluster();
	}

}
