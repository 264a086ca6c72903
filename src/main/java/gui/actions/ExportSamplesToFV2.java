/*
 * Exports the current sampling. It first makes sure the standard export directory exists, then
 * opens a save dialog there with the current model's name preselected. The chosen path goes
 * unchanged to FileIO.saveSamplingAsDM, and an IOException is reported in a dialog.
 */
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
 * Exports current sampling to csv, fv2 or arff
 * 
 */
public class ExportSamplesToFV2 extends AbstractAction{

	private static final long serialVersionUID = -3082037148473429194L;
	
	private View mainView;
	
	public ExportSamplesToFV2(View mainView) {
		putValue(NAME, "Export");
		putValue(SHORT_DESCRIPTION, "Export current sampling to .fv2");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
		putValue(DISPLAYED_MNEMONIC_INDEX_KEY, 0);
		putValue(MNEMONIC_KEY, KeyEvent.VK_E);
		putValue(SMALL_ICON, new ImageIcon("./icons/export.png"));
		putValue(LARGE_ICON_KEY, new ImageIcon("./icons/export.png"));
		
		this.mainView = mainView;
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		File file = PCDCConfig.stdExportDir;
		
		//Create dir if not exist
		if(!file.isDirectory())
			file.mkdir();
		
		JFileChooser ch = getFileChooser(PCDCConfig.stdExportDir.getPath());
		//set selected filename to the current DataModel name
		ch.setSelectedFile(new File(file.getPath()+"/"+mainView.getActualDM()));

		int state = ch.showSaveDialog(mainView);

		if(state == JFileChooser.APPROVE_OPTION) {
			String path = ch.getSelectedFile().getPath();
			try {
				FileIO.saveSamplingAsDM(path, true);
			} catch (IOException e) {
				e.printStackTrace();
				// Only IOException is caught; it is printed and shown to the user.
				JOptionPane.showMessageDialog(mainView, "The samples could not be exported:\n" + e);
			}
		}
	}

	private JFileChooser getFileChooser(String path) {
		final JFileChooser chooser = new JFileChooser(path);
		// The filter shows directories and files ending in .csv, .arff or .fv2.
		chooser.addChoosableFileFilter(new FileFilter(){

			@Override
			public String getDescription() {
				return "*.csv|*.arff|*.fv2";
			}

			@Override
			public boolean accept(File f) {
				String type = f.getName();

				// The suffix check is case-sensitive, so "data.CSV" is hidden.
				if (!(type.endsWith(".csv") ||
						type.endsWith(".arff") ||
						type.endsWith(".fv2")||
						f.isDirectory()))
					return false;

				return true;
			}

			@Override
			//String description of current file filter
			public String toString() {
				return "*.csv *.arff *.fv2";
			}});
		
		return chooser;
	}
}
