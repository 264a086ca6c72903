/*
 * Closes the data model that is selected in the GUI. It asks the View for the selected model's
 * name, closes the tab with that name, and then removes the model with the same name from Model.
 */
package gui.actions;

import gui.View;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import model.Model;

public class CloseFile extends AbstractAction{
	/**
	 * Supplies the selected model's name and owns the tabs that are closed.
	 */
	private View mainView;
	
	private static final long serialVersionUID = 1032414857276968622L;
	
	public CloseFile(View mainView) {
		putValue(NAME, "Close");
		putValue(SHORT_DESCRIPTION, "Close current model");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_C);
		putValue(SMALL_ICON, new ImageIcon("./icons/close.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/close.png"));
		
		this.mainView = mainView;
	}
	
	/**
	 * Closes current selected Datamodel in the GUI
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {		
		String name = mainView.getActualDM();
		// null means no model is selected, so there is nothing to close.
		if(name == null)
			return;
		
		// The tab and the model are both keyed by the same name, so that name must match in View
		// and Model.
		mainView.closeTab(name);
		Model.removeDM(name);
		
	}

}
