package gui;

import config.PCDCConfig;

import gui.actions.CheckVersion;
import gui.actions.CreateDataModel;
import gui.actions.StdActions;
import gui.bars.MenuBar;
import gui.bars.ToolBar;
import gui.bars.clusterList.ClusterList;
import gui.configGUI.ConfigFrame;
import gui.graph.GraphView;
import gui.util.LookAndFeelWorkaround;

import io.FileIO;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.Controller;

/**
 * This class contains all elements to build up the PCDC GUI. Called by {@link PCDC}.
 *
 */
public class View extends JFrame {

	/* Global variables 
	 * */
	private static final long serialVersionUID = 6355111069836356285L;
	private JTabbedPane tab;
	private MenuBar menu;
	
	/* Arraylists and hashmap to store current graphViews and clusterLists
	 * */
	private ArrayList<GraphView> views = new ArrayList<GraphView>();
	private HashMap<String, ClusterList> clusterLists = new HashMap<String, ClusterList>();
	private ClusterList clusterList;
	private JSplitPane sideBarArea;
	private ToolBar toolbar;
	private ConfigFrame configFrame;

	
	/**
	 * Order matters: the configuration is loaded first, because the window size, the divider and
	 * the bar visibility below all read PCDCConfig.
	 */
	public View() {
		/* Init config
		 * */
		new PCDCConfig();
		this.configFrame = new ConfigFrame(this);
		
		/* Create controller, which needs this view during construction
		 * */
		new Controller(this);
		
		/* Build up main window; and if configured, set size from configuration file
		 * */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				// sideBarArea is assigned later in this constructor; this listener reads it only
				// when the window closes.
				FileIO.saveConfig(View.this.getSize(), sideBarArea.getDividerLocation() );
			}
		});
		if(PCDCConfig.saveWindowSize) setSize(PCDCConfig.windowSize);
		else setSize(PCDCConfig.stdWindowSize);
		// Set after setSize, so a saved size smaller than this is enlarged to it.
		setMinimumSize(PCDCConfig.stdWindowSize);
		
		/* Force the LookAndFeel to be in (customized) native mode
         * */
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
        /* Install workaround for nasty GTK bug (see javadoc of LookAndFeelWorkaround for more info
         * */
        LookAndFeelWorkaround.installGtkPopupBugWorkaround();
		
		/* Set application title
		 * */
		setTitle("PCDC - " + "Parallel Coordinates Data Creation");
		
		/* Application can be closed, if close-button is pressed
		 * */
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		/* Set main layout: borderlayout, but with 5px spacing between elements
		 * */
		setLayout(new BorderLayout(5,5));
		
		/* Build and set up top-elements (menu and toolbar)
		 * */
		JPanel topElements = new JPanel(new BorderLayout());
		/* Toolbar
		 * */
		toolbar = new ToolBar(this);
		toolbar.setVisible(PCDCConfig.enableToolbar);
		topElements.add(toolbar, BorderLayout.CENTER);
		/* Menu
		 * */
		this.menu = new MenuBar(this, toolbar);
		this.menu.setVisible(PCDCConfig.enableMenu);
		topElements.add(this.menu, BorderLayout.NORTH);
		/* Add top elements to application view
		 * */
		add(topElements, BorderLayout.NORTH);
		
		/* Add main elements (sideBarArea with cluster-lists at the left 
		 * and tabbedpane, containing all GraphViews) to main content area
		 * */
		sideBarArea = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		sideBarArea.setContinuousLayout(true);
		sideBarArea.setOneTouchExpandable(true);
		add(sideBarArea, BorderLayout.CENTER);
		this.tab = new JTabbedPane();
		this.tab.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The index is -1 once the last tab is removed.
				if(tab.getSelectedIndex() < 0) return;
				String title = tab.getTitleAt(tab.getSelectedIndex());
				if(title == null) return;
				// During addNewTab the new title is not yet in clusterLists unless the name
				// repeats, so the switch is skipped and addNewTab sets the list itself.
				if(clusterLists.containsKey(title)){
					changeClusterList(title);
				}
			}
		});
		sideBarArea.setRightComponent(this.tab);
		
		/* Create actions, which must be available by {@link View}
		 * */
		new StdActions();
		
		/* Create first GraphView
		 * */
		CreateDataModel addFirstDM = new CreateDataModel();
		// Called directly with a null event to open the first data model at startup.
		addFirstDM.actionPerformed(null);
		addFirstDM = null;
		
		/* After finishing the view, set visibility to TRUE
		 * */
		setVisible(true);
		
		/* Check Version if set
		 * */
		if(PCDCConfig.checkVersionOnStartup){
			CheckVersion check = new CheckVersion(this, false);
			check.actionPerformed(null);
		}
	}
	
	/**
	 * Create a new tab with a GraphView and buttons in  {@link ClusterList} to handle clusters on the GraphView
	 * @param name Title of the new tab
	 * @param dimensionName name for dimensions
	 */
	public void addNewTab(String name, String dimensionName){
		// The tab title is also the key in clusterLists, and views is kept in tab order. A
		// repeated name replaces the earlier list in the map.
		GraphView view = new GraphView(dimensionName, name, this);
		views.add(view);
		JScrollPane scroll = new JScrollPane(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		/**
		 * Kernidee ist: view muss wissen, wer ihr scrollen-pane ist
		 */
		view.embedIntoScrollpane(scroll);
		this.tab.addTab(name, scroll);
		this.tab.setSelectedIndex(this.tab.getTabCount()-1);
		
		if(clusterList != null) sideBarArea.setLeftComponent(null);
		ClusterList bar = new ClusterList(view);
		clusterLists.put(name, bar);
		clusterList = bar;
		sideBarArea.setLeftComponent(bar);
		if(PCDCConfig.saveSidebarDividerLocation) sideBarArea.setDividerLocation(PCDCConfig.sidebarDividerLocation);
		else sideBarArea.setDividerLocation(PCDCConfig.stdSidebarDividerLocation);
		this.validate();
	}

	/**
	 * Removes the selected tab, not one found by name, so name must be the selected tab's title.
	 * clusterList is cleared before removal, because removing the tab selects another one whose
	 * listener sets the new list.
	 */
	public void closeTab(String name){
		sideBarArea.remove(clusterLists.get(name));
		clusterList = null;
		clusterLists.remove(name);
		int index = tab.getSelectedIndex();
		tab.removeTabAt(index);
		tab.validate();
		views.remove(index);
	}
	
	private void changeClusterList(String title){
		sideBarArea.setLeftComponent(null);
		clusterList = clusterLists.get(title);
		sideBarArea.setLeftComponent(clusterList);
		// Uses the live location, whatever saveSidebarDividerLocation says.
		sideBarArea.setDividerLocation(PCDCConfig.sidebarDividerLocation);
	}
	
	public String getActualDM() {
		if(tab.getSelectedIndex() < 0) return null;
		return tab.getTitleAt( tab.getSelectedIndex() );
	}
	
	public void renameDM(String oldName, String newName){
		for(int i=0; i<this.tab.getTabCount(); i++){
			if( this.tab.getTitleAt(i).equals(oldName) ) this.tab.setTitleAt(i, newName);
		}
		ClusterList clist = clusterLists.get(oldName);
		clusterLists.remove(oldName);
		// If oldName has no list, newName is mapped to null.
		clusterLists.put(newName, clist);
	}
	
	public GraphView getActualGraphView(){
		// Throws when no tab is selected, and relies on views matching the tab order.
		return views.get(this.tab.getSelectedIndex());
	}
	public ClusterList getActualClusterList(){
		return this.clusterList;
	}
	
	public void showConfigFrame(){
		configFrame.setVisible(true);
	}
}
