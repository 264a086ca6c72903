/*
 * Shows one cluster in the cluster list as a coloured header with its name and sample count, above
 * a hidden panel of general options and per-dimension options. The item marks itself selected with
 * red borders and reports this to its list when it is created or left-clicked. Before asking the
 * controller to delete the cluster, it clears the list's selection. Colour and sampling-rate
 * changes update the header and go to the controller under the current name, and dimension calls
 * are forwarded to the dimension options panel.
 */
package gui.bars.clusterList;

import config.PCDCConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import model.Controller;

public class ClusterItem extends JPanel {
	
	private static final long serialVersionUID = -1793787558276383796L;

	private Color clusterColor;
	
	private String clusterName;
	
	private int samples;
	
	private JPanel options;
	
	private ClusterItemDimOptions dimensionOptionsPanel;
	
	private ClusterItemOptions itemOptions;
	
	private JLabel title;
	
	private JPanel header;
	
	/**
	 * Lets the anonymous mouse listener hand the item itself to the list, because inside the
	 * listener "this" is the listener.
	 */
	private ClusterItem selfReference;
	
	/**
	 * Drives the border colours and stops a click on an already selected item from notifying the
	 * list again.
	 */
	private boolean isSelected = false;
	
	private ClusterList list;
	
	public ClusterItem(String clusterName, Color color, int samplingRate, final ClusterList list){
		
		setLayout(new BorderLayout(2,0));
		
		selfReference = this;
		
		this.list = list;
		
		this.clusterName = clusterName;
		
		this.clusterColor = color;
		
		this.samples = samplingRate;
		
		// Both panels must exist before changeIsSelected runs below, since it sets borders on
		// both.
		buildHeader();
		
		buildOptions();
		
		MouseAdapter itemListener = new MouseAdapter(){
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				if(SwingUtilities.isLeftMouseButton(e)){
					
					if(!isSelected){
						
						changeIsSelected(true);
						
						list.changeSelectedClusterItem(selfReference);
					}
				}
			};
		};
		
		addMouseListener(itemListener);
		
		// Each new item marks itself selected and passes itself to the list as the selected item.
		changeIsSelected(true);
		
		list.changeSelectedClusterItem(selfReference);
	}
	
	protected void changeIsSelected(boolean isSelected){

		this.isSelected = isSelected;
		
		if(isSelected){

			header.setBorder(new LineBorder(Color.RED, 3));
			options.setBorder(new LineBorder(Color.RED, 3));
		}
		else{
			
			header.setBorder(new LineBorder(Color.BLACK, 2));
			options.setBorder(new LineBorder(Color.BLACK, 1));
		}
		
		// Thicker or thinner borders change the panels' insets, so both panels are laid out again;
		// the unselected widths match those set when the panels were built.
		header.validate();
		options.validate();
	}

	private void buildHeader(){
		
		header = new JPanel();
		header.setLayout(new BorderLayout(2, 2));
		header.setBorder(new LineBorder(Color.BLACK, 2));
		header.setBackground(clusterColor);
		
		// For example, a cluster named C1 with rate 1000 reads "C1  -  1000 Samples". The label
		// must exist before chooseHeaderFGColor, which sets its foreground.
		title = new JLabel(clusterName + "  -  " + samples + " Samples");
		
		chooseHeaderFGColor();
		
		header.add(title, BorderLayout.CENTER);
		
		JButton toggle = new JButton(new ImageIcon("./icons/options2.png"));
		toggle.setBackground(clusterColor);
		toggle.setRolloverIcon(new ImageIcon("./icons/options2S.png"));
		toggle.setSelectedIcon(new ImageIcon("./icons/options2S.png"));
		toggle.setPreferredSize(new Dimension(24,24));
		toggle.setForeground(Color.red);
		
		toggle.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The panel starts hidden, so the first click shows it and each later click flips
				// it.
				options.setVisible(!options.isVisible());
			}
		});
		
		header.add(toggle, BorderLayout.WEST);
		
		JButton delete = new JButton(new ImageIcon("./icons/close.png"));
		delete.setBackground(clusterColor);
		delete.setRolloverIcon(new ImageIcon("./icons/closeS.png"));
		delete.setSelectedIcon(new ImageIcon("./icons/closeS.png"));
		delete.setPreferredSize(new Dimension(24,24));
		
		delete.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				
				// clusterName is read at click time, so a renamed item is deleted under its new
				// name.
				list.changeSelectedClusterItem(null);
				Controller.deleteCluster(clusterName);
			}
		});
		
		header.add(delete, BorderLayout.EAST);
		
		add(header, BorderLayout.NORTH);
	}
	
	private void buildOptions(){
		
		options = new JPanel(new BorderLayout(2,2));
		options.setBorder(new LineBorder(Color.BLACK));
		
		itemOptions = new ClusterItemOptions(this);
		dimensionOptionsPanel = new ClusterItemDimOptions(this);
		
		options.add(itemOptions, BorderLayout.NORTH);
		options.add(dimensionOptionsPanel, BorderLayout.CENTER);
		
		options.setVisible(false);
		
		add(options, BorderLayout.CENTER);
	}
	
	private void chooseHeaderFGColor(){
		
		Color fgcolor = Color.BLACK;
		
		// Blue of 230 or more gives white text, unless the colour is light (weighted brightness
		// of 128 or more), so (255,255,240) keeps black text.
		if(clusterColor.getBlue() >= 230 && (clusterColor.getRed()*299 + clusterColor.getGreen()*587 + clusterColor.getBlue()*114)/1000 < 128) fgcolor = Color.WHITE;
		
		title.setForeground(fgcolor);
	}
	
	protected void addDimension(String dimensionName, int index){
		
		dimensionOptionsPanel.addDimension(dimensionName, index);
	}
	
	protected void reorderDimensions(String movedDimension, String switchDimension){
		
		dimensionOptionsPanel.reorderDimensions(movedDimension, switchDimension);
	}
	
	public void setClusterColor(Color clusterColor) {
		this.clusterColor = clusterColor;
		
		header.setBackground(clusterColor);
		
		chooseHeaderFGColor();
		
		Controller.changeClusterColor(clusterName, clusterColor);
	}
	
	public Color getClusterColor() {
		
		return clusterColor;
	}

	public void setAllCustomDistribution(ArrayList<Point2D> points, Point2D lastMousePoint) {
		
		dimensionOptionsPanel.setAllCustomDistribution(points, lastMousePoint);
	}

	protected void renameCluster(String newName){
		
		// Only the name held here and the header change, and later colour, rate and delete calls
		// use the new name.
		clusterName = newName;
		updateHeader();
	}
	
	protected void renameDimension(String oldname, String newName){
		
		dimensionOptionsPanel.renameDimension(oldname, newName);
	}
	
	protected void deleteDimension(String dimensionName){
		
		dimensionOptionsPanel.deleteDimension(dimensionName);
	}

	protected int getSamplingRate(){
		
		return samples;
	}
	
	protected PCDCConfig.SamplingModes getSamplingMode(String dimensionName){
		
		return dimensionOptionsPanel.getSamplingMode(dimensionName);
	}

	public void setSamplingMode(String dimensionName, PCDCConfig.SamplingModes mode) {

		dimensionOptionsPanel.setSamplingMode(dimensionName, mode);
	}
	
	private void updateHeader(){
		
		header.remove(title);
		
		// The label is replaced rather than edited. The background is read before the swap and
		// written back after it, so the current cluster colour stays, and the new label gets its
		// text colour picked again.
		Color color = header.getBackground();
		
		title = new JLabel(clusterName + "  -  " + samples + " Samples");
		
		header.add(title, BorderLayout.CENTER);
		
		header.setBackground(color);
		
		chooseHeaderFGColor();
		
		header.validate();
	}

	public void setSamplingRate(int samplingRate) {
		this.samples = samplingRate;
		
		// The options panel, the header text and the controller are updated in that order with the
		// same rate.
		itemOptions.setSamplingRate(samplingRate);
		
		updateHeader();
		
		Controller.changeSamplingRate(clusterName, samplingRate);
	}

	public String getClusterName() {
		
		return clusterName;
	}

	public double[] getCustomParameters(String dimensionName) {
		
		return dimensionOptionsPanel.getCustomParameters(dimensionName);
	}
	
	public ArrayList<Point2D> getPoints(String dimensionName){
		
		return dimensionOptionsPanel.getPoints(dimensionName);
	}

	public void setMinimumAllowedSamples(int minSamples) {
		
		itemOptions.setMinimumAllowedSamples(minSamples);
	}

	public void cloneCustomDistribution(String source, String target) {
		
		dimensionOptionsPanel.cloneCustomDistribution(source, target);
	}

	public void setPoints(String dimensionName, ArrayList<Point2D> points) {

		dimensionOptionsPanel.setPoints(dimensionName, points);
	}

	public int getSamplePercentage() {

		return itemOptions.getSamplePercentage();
	}
	
}
