package gui.actions;

import config.PCDCConfig;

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
 * Saves the current model.
 * 
 */
public class SaveFile extends AbstractAction{
	
	private View mainView;
	
	private static final long serialVersionUID = -3082037148473429194L;
	
	public SaveFile(View mainView) {
		putValue(NAME, "Save");
		putValue(SHORT_DESCRIPTION, "Saves current model");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_S);
		putValue(SMALL_ICON, new ImageIcon("./icons/save.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/save.png"));
		
		this.mainView = mainView;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// A null name means no model is selected, so there is nothing to save.
		if(mainView.getActualDM() == null){
			return;
		}
		
		// The standard save folder is created on first use so the chooser can open inside it.
		File file = PCDCConfig.stdSaveDir;
		
		//Create dir if not exist
		if(!file.isDirectory())
			file.mkdir();
		
		JFileChooser ch = getFileChooser(PCDCConfig.stdSaveDir.getPath());
		//set selected filename to the current DataModel name
		ch.setSelectedFile(new File(file.getPath()+"/"+mainView.getActualDM()));

		int state = ch.showSaveDialog(mainView);

		if(state == JFileChooser.APPROVE_OPTION) {			
			String target = ch.getSelectedFile().getPath();
			File targetDir = new File(target);
			
			try {
				FileIO.saveSettings(targetDir);
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(mainView, "The model could not be saved:\n" + e);
			}
		}
	}
	
	
	private JFileChooser getFileChooser(String path) {
		JFileChooser chooser = new JFileChooser(path);
		// A model is saved as a directory. The chosen path may not exist yet and is passed on
		// unchanged; DIRECTORIES_ONLY would drop such a path and offer its parent.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		
		chooser.addChoosableFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return "Target Directory";
			}
			
			@Override
			public boolean accept(File f) {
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
