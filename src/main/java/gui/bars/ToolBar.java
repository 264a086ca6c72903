/*
 * Builds the main window's toolbar from action objects and gives every button the same border and
 * fill settings, plus one highlighted icon for both rollover and selection. The three display-mode
 * toggle buttons are kept in fields and exposed through getters, so the toolbar must be built
 * before the menu bar that reads them. After all buttons are added, a final pass puts each
 * button's text under its icon. Like the menu bar, it can switch on antialiasing before painting
 * its children.
 */
package gui.bars;

import config.PCDCConfig;

import gui.View;
import gui.actions.BlackMode;
import gui.actions.CloneDimensions;
import gui.actions.CloseFile;
import gui.actions.CreateCluster;
import gui.actions.CreateDataModel;
import gui.actions.CreateDimension;
import gui.actions.ExportSamplesToFV2;
import gui.actions.IntervallVisMode;
import gui.actions.OpenFile;
import gui.actions.SampleAll;
import gui.actions.SampleVisMode;
import gui.actions.SaveFile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Toolbar built from the same action classes as the menu bar. The three visualisation toggles are
 * kept in fields so the menu bar can use their actions.
 */
public class ToolBar extends JToolBar {

	private static final long serialVersionUID = -2414663614695555450L;
	private JToggleButton intervalVisMode;
	private JToggleButton sampleVisMode;
	private JToggleButton blackMode;
	/**
	 * Every button below uses these two constants, so changing one restyles the whole toolbar at
	 * once.
	 */
	private final boolean borderPainted = true;
	private final boolean contentAreaFilled = true;
	
	public ToolBar(final View mainView) {
		
		super();
		
		JButton newDM = new JButton(new CreateDataModel());
		newDM.setBorderPainted(borderPainted);
		newDM.setContentAreaFilled(contentAreaFilled);
		newDM.setSelected(false);
		// The icon paths are relative and are resolved against the working directory, and a
		// missing file yields an empty icon rather than an exception.
		newDM.setRolloverIcon(new ImageIcon("./icons/newPrjS.png"));
		newDM.setSelectedIcon(new ImageIcon("./icons/newPrjS.png"));
		add(newDM);
		
		JButton open = new JButton(new OpenFile(mainView));
		open.setBorderPainted(borderPainted);
		open.setContentAreaFilled(contentAreaFilled);
		open.setSelected(false);
		open.setRolloverIcon(new ImageIcon("./icons/openS.png"));
		open.setSelectedIcon(new ImageIcon("./icons/openS.png"));
		add(open);
		
		JButton save = new JButton(new SaveFile(mainView));
		save.setBorderPainted(borderPainted);
		save.setContentAreaFilled(contentAreaFilled);
		save.setSelected(false);
		save.setRolloverIcon(new ImageIcon("./icons/saveS.png"));
		save.setSelectedIcon(new ImageIcon("./icons/saveS.png"));
		add(save);
		
		JButton close = new JButton(new CloseFile(mainView));
		close.setBorderPainted(borderPainted);
		close.setContentAreaFilled(contentAreaFilled);
		close.setSelected(false);
		close.setRolloverIcon(new ImageIcon("./icons/closeS.png"));
		close.setSelectedIcon(new ImageIcon("./icons/closeS.png"));
		add(close);
		
		addSeparator();
		
		JButton newDimension = new JButton(new CreateDimension());
		// Setting the text after construction replaces the label the action supplied.
		newDimension.setText("Add Dim");
		newDimension.setBorderPainted(borderPainted);
		newDimension.setContentAreaFilled(contentAreaFilled);
		newDimension.setSelected(false);
		newDimension.setRolloverIcon(new ImageIcon("./icons/appendDimS.png"));
		newDimension.setSelectedIcon(new ImageIcon("./icons/appendDimS.png"));
		add(newDimension);
		
		JButton cloneAllDimensions = new JButton(new CloneDimensions());
		cloneAllDimensions.setText("Clone All");
		cloneAllDimensions.setBorderPainted(borderPainted);
		cloneAllDimensions.setContentAreaFilled(contentAreaFilled);
		cloneAllDimensions.setSelected(false);
		cloneAllDimensions.setRolloverIcon(new ImageIcon("./icons/cloneDimS.png"));
		cloneAllDimensions.setSelectedIcon(new ImageIcon("./icons/cloneDimS.png"));
		add(cloneAllDimensions);
		
		addSeparator();
		
		JButton newCluster = new JButton(new CreateCluster());
		newCluster.setBorderPainted(borderPainted);
		newCluster.setContentAreaFilled(contentAreaFilled);
		newCluster.setSelected(false);
		newCluster.setRolloverIcon(new ImageIcon("./icons/newClusterS.png"));
		newCluster.setSelectedIcon(new ImageIcon("./icons/newClusterS.png"));
		add(newCluster);
		
		addSeparator();
		
		JButton sampleAll = new JButton(new SampleAll());
		sampleAll.setBorderPainted(borderPainted);
		sampleAll.setContentAreaFilled(contentAreaFilled);
		sampleAll.setSelected(false);
		sampleAll.setRolloverIcon(new ImageIcon("./icons/sampleS.png"));
		sampleAll.setSelectedIcon(new ImageIcon("./icons/sampleS.png"));
		add(sampleAll);
		
		JButton export = new JButton(new ExportSamplesToFV2(mainView));
		export.setBorderPainted(borderPainted);
		export.setContentAreaFilled(contentAreaFilled);
		export.setSelected(false);
		export.setRolloverIcon(new ImageIcon("./icons/exportS.png"));
		export.setSelectedIcon(new ImageIcon("./icons/exportS.png"));
		add(export);
		
		addSeparator();
		
		intervalVisMode = new JToggleButton(new IntervallVisMode());
		intervalVisMode.setText("Intervals");
		// Both display toggles start selected, while black mode below starts unselected.
		intervalVisMode.setSelected(true);
		intervalVisMode.setBorderPainted(borderPainted);
		intervalVisMode.setContentAreaFilled(contentAreaFilled);
		intervalVisMode.setRolloverIcon(new ImageIcon("./icons/visModeIntervallS.png"));
		intervalVisMode.setSelectedIcon(new ImageIcon("./icons/visModeIntervallS.png"));
		add(intervalVisMode);
		
		sampleVisMode = new JToggleButton(new SampleVisMode());
		sampleVisMode.setText("Samples");
		sampleVisMode.setSelected(true);
		sampleVisMode.setBorderPainted(borderPainted);
		sampleVisMode.setContentAreaFilled(contentAreaFilled);
		sampleVisMode.setRolloverIcon(new ImageIcon("./icons/visModeSampleS.png"));
		sampleVisMode.setSelectedIcon(new ImageIcon("./icons/visModeSampleS.png"));
		add(sampleVisMode);
		
		// The button is created without an action because BlackMode takes the button itself as an
		// argument. Assigning the field here means the reference passed on the next line is not
		// null. The two display toggles are passed as well, so they must already exist, which is
		// why black mode comes last.
		blackMode = new JToggleButton();
		blackMode.setAction(new BlackMode(sampleVisMode, intervalVisMode, blackMode));
		blackMode.setSelected(false);
		blackMode.setBorderPainted(borderPainted);
		blackMode.setContentAreaFilled(contentAreaFilled);
		blackMode.setRolloverIcon(new ImageIcon("./icons/visModeBlackS.png"));
		blackMode.setSelectedIcon(new ImageIcon("./icons/visModeBlackS.png"));
		add(blackMode);
		
		Component c;
		
		int i = 0;
		
		// getComponentAtIndex returns null once the index passes the last component, which ends
		// the loop, and the post-increment makes the first call use index 0. Separators are not
		// AbstractButtons and are skipped, so only buttons get their text placed below and
		// centred.
		while((c = getComponentAtIndex(i ++)) != null){
			
			if(c instanceof AbstractButton){
				
				AbstractButton button = (AbstractButton)c; 
				 
				button.setVerticalTextPosition(SwingConstants.BOTTOM);
				button.setHorizontalTextPosition(SwingConstants.CENTER);
			}
		}
	}

	
	/**
	 * The menu bar builds its View item from this button's action; the field is set once in the
	 * constructor.
	 */
	public JToggleButton getIntervalVisMode() {
		return intervalVisMode;
	}

	
	public JToggleButton getSampleVisMode() {
		return sampleVisMode;
	}


	public JToggleButton getBlackMode() {
		return blackMode;
	}

	
	@Override
	protected void paintChildren(Graphics g) {
		
		Graphics2D g2 = (Graphics2D)g;
		
		// The menu bar uses the same antialiasing switch, and it is read on every paint of the
		// toolbar's buttons.
		if(PCDCConfig.antialiasing) g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		super.paintChildren(g2);
	}
	
}
