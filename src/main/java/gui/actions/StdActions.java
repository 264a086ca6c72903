package gui.actions;

import gui.View;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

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
			// Closes the main window as its close button does: its listener saves the settings
			// and the program ends, with no prompt for unsaved models.
			for (Frame frame : Frame.getFrames())
				if (frame instanceof View)
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}

	};
}
