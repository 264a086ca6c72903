package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Actions that should be implemented in any case.
 * 
 */
public class StdActions {
	
	/**
	 * Quits PCDC.
	 */
	public static Action quit = new AbstractAction () {
		private static final long serialVersionUID = 8416129617781191389L;
		{
			putValue(NAME, "Quit");
			putValue(SHORT_DESCRIPTION, "Quit program");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
			putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
			putValue(MNEMONIC_KEY, KeyEvent.VK_Q);
		}
		
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Exit status 0 ends the JVM at once, with no prompt for unsaved models.
			System.exit(0);
		}

	};
}
