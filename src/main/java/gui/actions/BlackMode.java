package gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import model.Controller;

/**
 * Action for changing black mode
 * 
 */
public class BlackMode extends AbstractAction{

	private static final long serialVersionUID = 6466770037360608944L;
	private JToggleButton sampleVis;
	private JToggleButton intervalVis;
	private JToggleButton blackModeVis;
	/**
	 * These flags hold the button states captured when black mode was last switched on. Both start
	 * false.
	 */
	private boolean sampleVisWasSelected = false;
	private boolean intervalVisWasSelected = false;
	
	/**
	 * Constructs this action
	 * 
	 * @param sampleVis
	 * 			toggleButton for sampleVisMode
	 * @param intervalVis
	 * 			toggleButton for intervall mode
	 * @param blackModeVis
	 * 			toggleButton for blackMode
	 */
	public BlackMode(JToggleButton sampleVis, JToggleButton intervalVis, JToggleButton blackModeVis) {
		putValue(NAME, "Blackmode");
		putValue(SHORT_DESCRIPTION, "Draw all lines in black");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_B);
		putValue(SMALL_ICON, new ImageIcon("./icons/visModeBlack.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/visModeBlack.png"));
		
		this.sampleVis = sampleVis;
		this.intervalVis = intervalVis;
		this.blackModeVis = blackModeVis;
	}
	
	/**
	 * Blocks features that are illegal to use in blackMode.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The toggle button field is used instead of the event source because this action is also
		// bound to a menu item.
		JToggleButton tb = this.blackModeVis;
		
		// Kick out if source from menu. Menu is click then toggled.
		// So in real the button is not toggled and we correct it here.
		if(e.getSource() instanceof JMenuItem)
			tb.setSelected(!tb.isSelected());
		
		// Black mode forces sample display on and interval display off. Each button and its
		// controller mode are set together so they stay in agreement.
		if(tb.isSelected()){
			// Save old button states to restore them later.
			sampleVisWasSelected = sampleVis.isSelected();
			Controller.toggleSampleVisMode(true);
			sampleVis.setSelected(true);
			
			intervalVisWasSelected = intervalVis.isSelected();
			intervalVis.setSelected(false);
			Controller.toggleIntervalVisMode(false);
		}
		else{
			// This restores the states saved on the last entry. Before any entry both flags are
			// false, so both displays are switched off.
			Controller.toggleSampleVisMode(sampleVisWasSelected);
			sampleVis.setSelected(sampleVisWasSelected);
			
			Controller.toggleIntervalVisMode(intervalVisWasSelected);
			intervalVis.setSelected(intervalVisWasSelected);
		}		
		
		// Black mode itself is switched last, after both display modes are settled.
		Controller.toggleBlackMode(tb.isSelected());
		
	}
}
