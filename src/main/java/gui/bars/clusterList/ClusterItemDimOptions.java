package gui.bars.clusterList;

import config.PCDCConfig;
import config.PCDCConfig.SamplingModes;

import gui.util.VerticalLabelUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import model.Controller;

import testing.CurveDrawFrame;

/**
 * Panel displayed by {@link ClusterItem} for setting sampling options 
 * for each dimension within a cluster.
 */
public class ClusterItemDimOptions extends JPanel {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 4335447378508963479L;
	
	/**
	 * {@link GridBagLayout} for this panel.
	 */
	private GridBagLayout layout = new GridBagLayout();
	
	/**
	 * {@link GridBagConstraints} for this panel.
	 */
	private GridBagConstraints c = new GridBagConstraints();
	
	/**
	 * {@link ClusterItem} the sampling options are related to.
	 */
	private ClusterItem item;
	
	/**
	 * Each dimension in this cluster gets its own {@link CurveDrawFrame}
	 * for the custom sampling curve drawing.
	 */
	private HashMap<String, CurveDrawFrame> curveDrawFrames = new HashMap<String, CurveDrawFrame>();
	
	/**
	 * Each dimension in this {@link ClusterItem} gets assigned a 
	 * ButtonGroup containing radio buttons corresponding to each 
	 * PCDCConfig.SamplingMode.
	 * 
	 * The buttons are also added to the Panel, the Hashmap is just for finding
	 * a specific ButtonGroup.
	 */
	private HashMap<String, ButtonGroup> buttonGroups = new HashMap<String, ButtonGroup>();
	
	/**
	 * Map to find dimensionLabels by name.
	 */
	private HashMap<String, JLabel> dimLabel = new HashMap<String, JLabel>();
	
	
	/**
	 * The ALLSETTER is a dimension marked as "Select options for ALL 
	 * dimensions in this {@link ClusterItem}".
	 */
	private final String allSetterKey = "ALLSETTER";
	
	/**
	 * ButtonGroup for the ALLSETTER.
	 */
	private ButtonGroup allSetterBGroup;
	
	/**
	 * Constructor.
	 * @param item 
	 */
	public ClusterItemDimOptions(ClusterItem item){
		this.item = item;
		this.setLayout(layout);
		this.setBackground(Color.BLACK);
		c.insets = new Insets(1,1,1,1);
		c.fill = GridBagConstraints.BOTH;
		
		// The header must be added before the All row. orderItem assumes the first n+1 components
		// are the header and the next n+1 the All row, where n is the number of sampling modes.
		createHeader();
		//Create "All" - magic dimension for setting options for all dimensions.
		createAllSetter();
		
		
	}
	
	/**
	 * Create the header for the panel.
	 *
	 */
	private void createHeader()
	{
		//Header
		c.gridx = 0;
		c.gridy = 0;
		// Only the dimension-name column gets horizontal weight, so spare width goes to the names
		// and the mode columns keep their preferred width.
		c.weightx=1;
		JLabel temp = new JLabel("Dimension", SwingConstants.CENTER);
		temp.setBackground(Color.WHITE);
		temp.setOpaque(true);
		layout.setConstraints(temp,c);
		this.add(temp);
		
		c.weightx = 0;
		for(SamplingModes mode : SamplingModes.values()){
			c.gridx++;
			temp = new JLabel(mode.toString(), SwingConstants.CENTER);
			temp.setUI(new VerticalLabelUI(true));
			temp.setBackground(Color.WHITE);
			temp.setOpaque(true);
			layout.setConstraints(temp,c);
			this.add(temp);
		}
	}
	
	/**
	 * Create the panel for setting all dimension options once.
	 *
	 */
	private void createAllSetter()
	{
		
		// The All row gets its own curve frame under allSetterKey but no entry in buttonGroups.
		// setAll and getSamplingMode never see it, while setAllCustomDistribution does.
		curveDrawFrames.put(allSetterKey, new CurveDrawFrame(this.item));
		
		c.gridx=0;
		c.gridy = 1;
		c.weightx = 1;
		// The All label starts with vertical weight so that, with no dimensions yet, the All row
		// takes the spare height. addComponents later moves that weight to the last row.
		c.weighty=1;
		JLabel temp = new JLabel("All", SwingConstants.CENTER);
		temp.setBackground(Color.WHITE);
		temp.setOpaque(true);
		layout.setConstraints(temp, c);
		this.add(temp);
		//Button group for the "All" row
		allSetterBGroup = new ButtonGroup();
		//Create one radio button per sampling mode
		c.weightx = 0;
		c.weighty = 0;
		for(final SamplingModes mode : SamplingModes.values()){
			//Add Button to list
			c.gridx++;
			JRadioButton option = new JRadioButton();
			// No text on the button; the mode name is shown once in the header column above it.
			option.setText(null);
			option.setBackground(Color.WHITE);
			option.setOpaque(true);
			allSetterBGroup.add(option);
			// The action command is mode.toString(). setOption matches on it and getSamplingMode
			// turns it back with valueOf.
			option.setActionCommand(mode.toString());
			if(mode.equals(PCDCConfig.stdSamplingMode)){
				option.setSelected(true);
			}
			
			//Add ActionListener
			//Needs different action for the setter
			ActionListener al;
			if(mode.equals(SamplingModes.Custom)){
				//The CustomOption must show the drawframe as well.
				al = new ActionListener(){
					//When the setter is activated show custom frame + set all to custom
					public void actionPerformed(ActionEvent e){
						CurveDrawFrame allFrame = curveDrawFrames.get(allSetterKey);
						allFrame.setVisible(true);
						// setAll selects through the button groups, which fires no action events.
						// The per-dimension listeners (clearing the All row, showing frames)
						// therefore do not run, and updateView is called here instead.
						setAll(e.getActionCommand());
						//Inform views to show colored dimensions
						Controller.updateView();
					}
				};
			}
			else
			{
				al = new ActionListener(){
					public void actionPerformed(ActionEvent e){
						setAll(e.getActionCommand());
						Controller.updateView();
					}
				};
			}
			
 
			option.addActionListener(al);
			//add to layout
			layout.setConstraints(option, c);
			this.add(option);
		}
	}
	
	/**
	 * Adds a new dimension with a label, a radio button per sampling mode
	 * and its own drawFrame.
	 * @param name The name of the dimension
	 * @param index The index of the dimension to add it to the correct position.
	 */
	public void addDimension(String name, int index){
		
		// Adding a name twice does nothing, so the existing row and its curve frame are kept.
		if(buttonGroups.containsKey(name)){
			//Dimension already exists.
			return;
		}
		
		//listlength = Nr SamplingModes + 1 (for dimension label)
		ArrayList<Component> comps = new ArrayList<Component>();
		
		//Add a drawFrame for the dimension.
		final CurveDrawFrame frame = new CurveDrawFrame(null);
		curveDrawFrames.put(name, frame);
		JLabel temp = new JLabel(name,SwingConstants.CENTER);
		temp.setBackground(Color.WHITE);
		temp.setOpaque(true);

		// The label comes first, followed by one button per mode in SamplingModes order, matching
		// the header columns. reorderDimensions finds a row by its label and takes the next n
		// components as its buttons.
		comps.add(temp);
		dimLabel.put(name, temp);
		ButtonGroup bgroup = new ButtonGroup();
		buttonGroups.put(name, bgroup);
		for(final SamplingModes mode : SamplingModes.values()){
			JRadioButton option = new JRadioButton();
			option.setBackground(Color.WHITE);
			option.setOpaque(true);
			//Radio buttons carry no text
			option.setText(null);
			option.setActionCommand(mode.toString());
			bgroup.add(option);
			if(mode.equals(PCDCConfig.stdSamplingMode)){
			         option.setSelected(true);
			}

			ActionListener al = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// One dimension's choice may now differ from the others, so the All row stops
					// showing a common mode.
					allSetterBGroup.clearSelection();
					//Inform views to show colored dimensions
					Controller.updateView();
					
					//Show curveDrawFrame if required
					if(mode.equals(SamplingModes.Custom)){
						frame.setVisible(true);
					}
				}
			};
			option.addActionListener(al);
			comps.add(option);
		}
		orderItem(index, comps);
	}
	
	/**
	 * Swaps the rows of two dimensions so the sampling modes and custom curves
	 * stay at the right position after the dimensions changed their order.
	 * Updates this item.
	 */
	protected void reorderDimensions(String movedDimension, String switchDimension){
		// Both names must belong to this item; otherwise nothing moves.
		if(!dimLabel.containsKey(movedDimension) || !dimLabel.containsKey(switchDimension)){ return;}
		//Get the Labels for the dimensions that get moved respectively switched.
		JLabel movedDim = dimLabel.get(movedDimension);
		JLabel switchedDim = dimLabel.get(switchDimension);
		//Find the index of the labels
		int movedIndex = -1;
		int switchedIndex = -1;
		for(int index = 0; index < this.getComponentCount(); index++){
			if(this.getComponent(index) == movedDim){
				movedIndex = index;
			}
			else if(this.getComponent(index) == switchedDim){
				switchedIndex = index;
			}
			// Index 0 is the header's first label, so a found dimension label is always above 0
			// and the search can stop once both are set.
			if(movedIndex > 0 && switchedIndex > 0){
				break;
				}
		}
		//Get the components array, get all comps of the moved dimension into the buffer
		//Swap the JLabels and RadioButtons of the moved dimension with the order of the switched ones.
		Component[] components = this.getComponents();
		// The buffer keeps the moved row so it is not lost when the switched row is copied over
		// it. Both rows are n+1 contiguous components starting at their labels.
		ArrayList<Component> buffer = new ArrayList<Component>();
		for(int i = 0; i< SamplingModes.values().length+1; i++){
			buffer.add(components[movedIndex+i]);
		}
		this.removeAll();
		//Put the switched dimensions to the previous moved dims places
		for(int i = 0; i< SamplingModes.values().length+1; i++){
			components[movedIndex+i] = components[switchedIndex+i];
			//Make the previous moved dimensions at the switched place.
			components[switchedIndex+i] = buffer.get(i);
		}
		addComponents(components);
	}
	
	/**
	 * Order a new item into correct dimension position.
	 * @param indexInView
	 * @param itemComps
	 */
	private void orderItem(int indexInView, ArrayList<Component> itemComps){
		ArrayList<Component> comps = new ArrayList<Component>();
		for(int i = 0; i< this.getComponentCount(); i++){
			comps.add(this.getComponent(i));
		}
		this.removeAll();
		//Find correct index from where to insert the dimComps
		//+2 skips the header row and the "All" row
		int index = (indexInView+2)*(SamplingModes.values().length+1);
		// An index past the current rows appends the new row at the end instead of throwing.
		if(index > comps.size()){
			index = comps.size();
		}
		//Complete order
		comps.addAll(index, itemComps);

		Component[] components = new Component[comps.size()];
		for(int i = 0; i < comps.size(); i++){
			components[i] = comps.get(i);
		}
		
		addComponents(components);
		
	}
	
	/**
	 * Reapply all variables of components, adds them.
	 * @param comps
	 */
	private void addComponents(Component[] comps){
		int counter = 0;
		// gridx starts at -1 so the first increment lands in column 0. After column n it wraps to
		// 0, and gridy advances after each full row.
		c.gridx = -1;
		c.gridy = 0;
		c.weightx = 1;
		for(Component comp : comps){
			if(c.gridx < SamplingModes.values().length) 
				{
					c.gridx++;
				}
			else
				{
					c.gridx = 0;
				}
			if(c.gridx == 0)
			{
				c.weightx = 1;
			}
			else
			{
				c.weightx = 0;
			}
			// counter == length - n is the label of the last row. Giving it vertical weight makes
			// the last row take the spare height while the other rows keep their preferred height.
			if(counter == comps.length - SamplingModes.values().length){
				c.weighty = 1;
			}
			else{
				c.weighty = 0;
			}
			
			layout.setConstraints(comp,c);
			this.add(comp);
			if(c.gridx == SamplingModes.values().length){
				c.gridy++;
			}
			counter++;
		}
		this.validate();
	}
	
	/**
	 * Sets all custom distributions to the given distribution.
	 * @param points
	 * @param lastMousePoint 
	 */
	public void setAllCustomDistribution(ArrayList<Point2D> points, Point2D lastMousePoint){
		// This includes the All row's frame.
		for(CurveDrawFrame frame : curveDrawFrames.values()){
			frame.useDistribution(points, lastMousePoint);
		}
	}
	
	/**
	 * Clones a custom sampling curve from a source to a target dimension.
	 * @param source - Name of the source dimension
	 * @param target - Name of the targetDimension.
	 */
	public void cloneCustomDistribution(String source, String target){
		if(!curveDrawFrames.containsKey(source) || !curveDrawFrames.containsKey(target))
			{ return; }
		
		ArrayList<Point2D> points = new ArrayList<Point2D>();
		// The list and the last mouse point are new objects, so later changes to the source's list
		// or point do not reach the target. The Point2D entries inside the list are still shared.
		points.addAll(curveDrawFrames.get(source).getDrawPanel().getPoints());
		Point2D temp = curveDrawFrames.get(source).getDrawPanel().getLastMousePoint();
		Point2D lastMousePoint = new Point2D.Double(temp.getX(), temp.getY());
		curveDrawFrames.get(target).useDistribution(points, lastMousePoint);
	}
/**
 * Renames a dimension: moves its button group, label and curve frame to the
 * new name and updates the label text.
 * @param oldname
 * @param newName
 */
	protected void renameDimension(String oldname, String newName) {
		if(buttonGroups.containsKey(oldname)){
			/*
			Remove the button group entry of this dimension and
			readd it associated with newName.
			*/
			ButtonGroup group = buttonGroups.get(oldname);
			// buttonGroups, dimLabel and curveDrawFrames are keyed by the same names and are moved together.
			buttonGroups.remove(oldname);
			buttonGroups.put(newName, group);
			/*
			 Get JLabel for this dimension,
			 change its name and
			 store it under the new name in the dimLabel Map.
			  */
			JLabel label = dimLabel.get(oldname);
			dimLabel.remove(oldname);
			label.setText(newName);
			dimLabel.put(newName, label);
			curveDrawFrames.put(newName, curveDrawFrames.remove(oldname));
			
		}
		
	}
	
	/**
	 * Delete the radio buttons and labels for a single dimension.
	 * @param dimensionName
	 */
	protected void deleteDimension(String dimensionName){
		if(this.buttonGroups.containsKey(dimensionName)){
			// The label and every button of the group are removed; the remaining components keep
			// their order, so each later row still starts with its label.
			JLabel label = dimLabel.get(dimensionName); 
			dimLabel.remove(dimensionName);
			this.remove(label);
			Enumeration<AbstractButton> radioButtons = buttonGroups.get(dimensionName).getElements();
			while(radioButtons.hasMoreElements()){
				AbstractButton button = radioButtons.nextElement();
				this.remove(button);
			}
			buttonGroups.remove(dimensionName);
			curveDrawFrames.remove(dimensionName).dispose();
		}
	}

	/**
	 * Get the sampling mode for a dimension in this item.
	 * @param dimensionName
	 * @return Get the selected sampling mode for a dimension.
	 */
	protected SamplingModes getSamplingMode(String dimensionName) {
		if(buttonGroups.containsKey(dimensionName)){
			// valueOf needs a constant's exact name, so this relies on the action command from
			// mode.toString() being that name.
			String cmd = buttonGroups.get(dimensionName).getSelection().getActionCommand();
			return SamplingModes.valueOf(cmd);
		}
		else{
			// null for a dimension that is not in this item.
			return null;
		}
	}
	

	
	/**
	 * Selects the given sampling mode for a dimension.
	 * @param dimensionName
	 * @param mode
	 */
	public void setSamplingMode(String dimensionName, SamplingModes mode) {
		if(buttonGroups.containsKey(dimensionName)){
			// Unknown names are ignored; setOption would fail on a missing group.
			setOption(mode.toString(), dimensionName);
		}
	}
	
	/**
	 * Get the y values of the custom sampling curve of a dimension.
	 * @param dimensionName
	 * @return custom sampling y values for the dimension.
	 */
	public double[] getCustomParameters(String dimensionName) {
		
		// dimensionName must have a curve frame; an unknown name throws NullPointerException.
		return curveDrawFrames.get(dimensionName).getYValues();
	}
	
	/**
	 * Get the points of the custom sampling curve of a dimension.
	 * @param dimensionName
	 * @return points of the custom curve
	 */
	public ArrayList<Point2D> getPoints(String dimensionName){
		return this.curveDrawFrames.get(dimensionName).getPoints();
	}

	/**
	 * Set all dimensions to the same SamplingMode.
	 * @param command
	 */
	private void setAll(String command){
		
		// Only real dimensions have button groups, so the All row is not touched.
		for(String dimension : buttonGroups.keySet()){
			setOption(command, dimension);
		}
		
	}
	
	/**
	 * helper, set option of a dimension regardless of its current state.
	 * @param command
	 * @param dimension
	 */
	private void setOption(String command, String dimension){
		
		ButtonGroup group = buttonGroups.get(dimension);
		for(Enumeration<AbstractButton> elements = group.getElements(); elements.hasMoreElements();){
			AbstractButton button = elements.nextElement();
			// Stops at the first button with the command; if none matches, the selection stays as
			// it was.
			if(button.getActionCommand().equals(command))
			{
				group.setSelected(button.getModel(), true);
				break;
			}					
		}
	}

	/**
	 * Sets the custom curve points of a dimension; the last point is used
	 * as last mouse point.
	 * @param dimensionName
	 * @param points
	 */
	public void setPoints(String dimensionName,	ArrayList<Point2D> points) {
		// points must not be empty. Its last entry becomes the last mouse point, and an empty list
		// throws IndexOutOfBoundsException.
		curveDrawFrames.get(dimensionName).useDistribution(points,
				points.get(points.size() - 1));
	}
}
