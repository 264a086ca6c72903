/*
 * Loads a saved model. The user picks a directory in a chooser that starts at ./save/ and shows
 * only directories, and the chosen directory goes to FileIO.loadSettings. A failed load with an
 * IOException is printed and shown in a dialog.
 */
package gui.actions;

import gui.View;

import io.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Opens a saved DataModel
 */
public class OpenFile extends AbstractAction{
	
	private View mainView;
	
	private static final long serialVersionUID = -7280614602740169033L;
	
	public OpenFile(View mainView) {
		putValue(NAME, "Open");
		putValue(SHORT_DESCRIPTION, "Open a saved PCDataGen File");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_O);
		putValue(SMALL_ICON, new ImageIcon("./icons/open.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/open.png"));
		
		this.mainView = mainView;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		// The start path is relative to the working directory.
		JFileChooser ch = getFileChooser("./save/");
		int state = ch.showOpenDialog(mainView);

		if(state == JFileChooser.APPROVE_OPTION) {
			String target = ch.getSelectedFile().getPath();
			// The selected path is turned into a File again before it is handed to loading.
			File targetDir = new File(target);
			
			try {
				// The chosen directory is handed to loading as is.
				FileIO.loadSettings(targetDir);
			} catch (IOException e) {
				e.printStackTrace();
				// Only IOException is caught here; any other exception from loading is not handled
				// in this method.
				JOptionPane.showMessageDialog(mainView, "The model could not be opened:\n" + e);
			}
			
		}
	}
	
	
	private JFileChooser getFileChooser(String path) {
		JFileChooser chooser = new JFileChooser(path);
		// A saved model is a directory, so only directories can be chosen.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		chooser.addChoosableFileFilter(new FileFilter(){

			@Override
			public String getDescription() {
				return "Target Directory";
			}
			
			@Override
			public boolean accept(File f) {
				// Hides plain files, so the list shows only directories to open.
				return f.isDirectory();
			}

			@Override
			//String description of current file filter
			public String toString() {
				return "Target Directory";
			}
			});
		
		return chooser;
	}
}
