/*
 * Builds the main window's menu bar from five menus whose items wrap action objects. The File,
 * Actions and Help items get fresh action instances. The View items instead reuse the actions of
 * the given toolbar's toggle buttons, so a null toolbar fails with a NullPointerException once the
 * View menu is built. Child painting can turn on antialiasing first.
 */
package gui.bars;

import config.PCDCConfig;

import gui.View;
import gui.actions.AboutMsg;
import gui.actions.CheckVersion;
import gui.actions.CloneDimensions;
import gui.actions.CloseFile;
import gui.actions.CreateCluster;
import gui.actions.CreateDataModel;
import gui.actions.CreateDimension;
import gui.actions.ExportSamplesToFV2;
import gui.actions.OpenFile;
import gui.actions.SampleAll;
import gui.actions.SaveFile;
import gui.actions.StdActions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar with File, View, Actions, Extras and Help menus. The toolbar must already be built,
 * because the View items use the toolbar's actions.
 */
public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = -8535398964646510367L;
	
	public MenuBar(View mainView, ToolBar toolbar) {

		super();

		JMenu data = new JMenu("File");
		// The mnemonic opens the menu from the keyboard with the platform's menu modifier key, and
		// each later menu uses the first letter of its name the same way.
		data.setMnemonic('F');

		JMenuItem newdm = new JMenuItem(new CreateDataModel());
		data.add(newdm);

		JMenuItem open = new JMenuItem(new OpenFile(mainView));
		data.add(open);

		JMenuItem close = new JMenuItem(new CloseFile(mainView));
		data.add(close);

		data.addSeparator();

		JMenuItem saveas = new JMenuItem(new SaveFile(mainView));
		data.add(saveas);

		JMenuItem export = new JMenuItem(new ExportSamplesToFV2(mainView));
		data.add(export);

		data.addSeparator();

		JMenuItem quit = new JMenuItem("Quit");
		// setAction reconfigures the item from the shared quit action, so the action's own name
		// property replaces the text given to the constructor.
		quit.setAction(StdActions.quit);
		data.add(quit);

		add(data);

		JMenu view = new JMenu("View");
		view.setMnemonic('V');

		// The toolbar's own actions, so the toggle buttons show what the menu switches.
		JMenuItem intervallVis = new JMenuItem(toolbar.getIntervalVisMode().getAction());
		view.add(intervallVis);

		JMenuItem sampleVis = new JMenuItem(toolbar.getSampleVisMode().getAction());
		view.add(sampleVis);

		// The toolbar's own BlackMode action, so both keep one saved state.
		JMenuItem blackVis = new JMenuItem(toolbar.getBlackMode().getAction());
		view.add(blackVis);

		add(view);

		JMenu actions = new JMenu("Actions");
		actions.setMnemonic('A');

		JMenuItem newdim = new JMenuItem(new CreateDimension());
		actions.add(newdim);

		JMenuItem cloneDim = new JMenuItem(new CloneDimensions());
		actions.add(cloneDim);

		JMenuItem newclus = new JMenuItem(new CreateCluster());
		actions.add(newclus);

		actions.addSeparator();

		JMenuItem sample = new JMenuItem(new SampleAll());
		actions.add(sample);

		add(actions);
		
		JMenu extra = new JMenu("Extras");
		extra.setMnemonic('E');
		
		JMenuItem checkUpdate = new JMenuItem(new CheckVersion(mainView, true));
		extra.add(checkUpdate);
		
		// Settings has no action class of its own; this inline action calls back into the main
		// view captured from the constructor each time it fires.
		JMenuItem settings = new JMenuItem(new AbstractAction("Settings"){

			@Override
			public void actionPerformed(ActionEvent e) {
				mainView.showConfigFrame();
			}
		});
		extra.add(settings);

		add(extra);

		JMenu helpmenu = new JMenu("Help");
		helpmenu.setMnemonic('H');

		JMenuItem about = new JMenuItem(new AboutMsg(mainView));
		helpmenu.add(about);

		add(helpmenu);
	}

	@Override
	protected void paintChildren(Graphics g) {
		
		Graphics2D g2 = (Graphics2D)g;
		
		// The flag is read on every paint, so a change takes effect on the next repaint; the
		// children paint with this graphics object or copies of it, which carry the hint.
		if(PCDCConfig.antialiasing) g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		super.paintChildren(g2);
	}
	
}
