/*
 * Builds a two-column Swing settings form in which each row pairs a text label with a checkbox,
 * spinner or combo box, and every control writes its value straight into a static field of
 * PCDCConfig as soon as the user changes it. buildPanel runs the section builders in a fixed
 * order, and they all share one GridBagConstraints whose gridy counter carries over from one
 * section to the next. A "Default" button pushes the PCDCConfig default values back into both the
 * widgets and the config fields. Only the antialiasing, drawing-order and line-opacity controls,
 * plus the reset button, repaint the View passed to the constructor.
 */
package gui.configGUI;

import config.PCDCConfig;

import gui.View;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main panel, used to configure all settings.
 * 
 */
public class ConfigPanel extends JPanel{

	private static final long serialVersionUID = -8060069771256634702L;
	/**
	 * Holds only the most recently added spacer panel, because each section reassigns it; the
	 * earlier spacers stay reachable only through the panel's children.
	 */
	private JPanel dummy;
	/**
	 * Evaluated before the constructor body runs, so it takes the family name of the panel's
	 * current font and makes it bold at size 12 for the section headings.
	 */
	private Font titleFont = new Font (this.getFont().getFontName(), Font.BOLD, 12);
	private GridBagLayout layout;
	/**
	 * One constraints object is reused for every component, and each builder continues from the
	 * gridy left by the previous one. This works because GridBagLayout.setConstraints stores a
	 * copy, so later changes to c do not move components already added.
	 */
	private GridBagConstraints c;
	/**
	 * Read by the listeners only when they fire, so they repaint the view after a setting that
	 * affects drawing changes.
	 */
	private View mainView;
	
	/**
	 * These widgets are kept as fields so the reset button's listener can write the default values
	 * back into them.
	 */
	private JCheckBox drawingOrder, checkUpdate, saveSize, saveSidebarSize, exportAsArff, exportAsFv2, exportAsCsv;
	private JSpinner stdSamples, lineOpacity, stdOffset, markerSize;
	private JComboBox stdSamplingModes;
	private JCheckBox antialiasing, moveInDraw, overlap;
	
	
	public ConfigPanel(View mainView){
		// mainView is assigned after the panel is built, but the anonymous listeners read the
		// field only when a user event arrives, which happens after construction.
		this.buildPanel();
		this.mainView = mainView;
	}
	
	/**
	 * Builds the whole settings panel
	 */
	private void buildPanel(){		
		layout  = new GridBagLayout();
		this.setLayout(layout);
		c = new GridBagConstraints();
		// HORIZONTAL is the default fill for every row; buildResetButton switches it to NONE for
		// the button alone and then restores it.
		c.fill = GridBagConstraints.HORIZONTAL;
		
		
		// The order fixes the vertical layout, because each builder starts from the gridy left by
		// the one before. Tracing the increments gives row 0 for the startup heading, rows 3 to 9
		// for general settings, 10 to 13 for sampling, 14 to 18 for markers, 19 to 24 for
		// rendering, 25 for the button and 26 for the final spacer.
		this.buildStartupSettings();
		this.buildGeneralSettings();
		this.buildSamplingSettings();
		this.buildMarkerSettings();
		this.buildRenderingSettings();
		this.buildResetButton();
	}
	
	/**
	 * Builds the configuration area for startup settings.
	 */
	private void buildStartupSettings(){
		// Only this builder sets gridy to an absolute value (0); every later one increments it.
		c.gridx = 0;
		c.gridy = 0;		
		JLabel startup = new JLabel("Startup settings:");
		startup.setFont(this.titleFont);
		// The preferred height of 25 gives heading rows extra space; the width of 10 is only a
		// minimum hint, because HORIZONTAL fill stretches the label to the column width.
		startup.setPreferredSize(new Dimension(10,25));
		c.weightx = 0.0;
		layout.setConstraints(startup, c);
		this.add(startup);
		
		c.gridy++;
		JLabel checkLabel = new JLabel("Check for update");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(checkLabel, c);
		this.add(checkLabel);
		
		c.gridx++;
		// A weight of 1.0 on the control column makes it take all extra horizontal space, while
		// the label column stays at its preferred width.
		c.weightx = 1.0;
		checkUpdate = new JCheckBox();
		// The initial state comes from the current config before the listener is attached, so
		// setting it does not write back to PCDCConfig.
		checkUpdate.setSelected(PCDCConfig.checkVersionOnStartup);	
		checkUpdate.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The value is stored immediately without repainting, because it is only read on
				// the next startup.
				PCDCConfig.checkVersionOnStartup = checkUpdate.isSelected();
			}
		});
		// The label text sits in its own column, so the checkbox shows only its box.
		checkUpdate.setText(null);
		layout.setConstraints(checkUpdate, c);
		this.add(checkUpdate);	
		
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		// An empty 10-pixel-high panel in column 0 makes the vertical gap between sections.
		dummy = new JPanel();
		dummy.setPreferredSize(new Dimension(10,10));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}
	
	/**
	 * Builds the configuration area for general settings.
	 */
	private void buildGeneralSettings(){
		c.gridx = 0;
		// Continues at row 3, one row below the startup spacer.
		c.gridy++;		
		JLabel general = new JLabel("General settings:");
		general.setFont(this.titleFont);
		general.setPreferredSize(new Dimension(10,25));
		c.weightx = 0.0;
		layout.setConstraints(general, c);
		this.add(general);
		
		c.gridy++;
		JLabel saveSizeLabel = new JLabel("Save window size");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(saveSizeLabel, c);
		this.add(saveSizeLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		saveSize = new JCheckBox();
		saveSize.setSelected(PCDCConfig.saveWindowSize);	
		saveSize.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.saveWindowSize = saveSize.isSelected();
			}
		});
		saveSize.setText(null);
		layout.setConstraints(saveSize, c);
		this.add(saveSize);	
		

		c.gridy++;
		JLabel saveSidebarSizeLabel = new JLabel("Save sidebar size");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(saveSidebarSizeLabel, c);
		this.add(saveSidebarSizeLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		saveSidebarSize = new JCheckBox();
		saveSidebarSize.setSelected(PCDCConfig.saveSidebarDividerLocation);
		saveSidebarSize.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.saveSidebarDividerLocation = saveSidebarSize.isSelected();
			}
		});
		saveSidebarSize.setText(null);
		layout.setConstraints(saveSidebarSize, c);
		this.add(saveSidebarSize);	

		c.gridy++;
		JLabel exportAsFv2Label = new JLabel("Export as *.fv2");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(exportAsFv2Label, c);
		this.add(exportAsFv2Label);
		
		c.gridx++;
		c.weightx = 1.0;
		exportAsFv2 = new JCheckBox();
		// The three export checkboxes are independent flags, so any combination, including none,
		// can be stored.
		exportAsFv2.setSelected(PCDCConfig.exportAsFv2);	
		exportAsFv2.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.exportAsFv2 = exportAsFv2.isSelected();
			}
		});
		exportAsFv2.setText(null);
		layout.setConstraints(exportAsFv2, c);
		this.add(exportAsFv2);			

		c.gridy++;
		JLabel exportAsArffLabel = new JLabel("Export as *.arff");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(exportAsArffLabel, c);
		this.add(exportAsArffLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		exportAsArff = new JCheckBox();
		exportAsArff.setSelected(PCDCConfig.exportAsArff);	
		exportAsArff.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.exportAsArff = exportAsArff.isSelected();
			}
		});
		exportAsArff.setText(null);
		layout.setConstraints(exportAsArff, c);
		this.add(exportAsArff);		
		
		c.gridy++;
		JLabel exportAsCsvLabel = new JLabel("Export as *.csv");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(exportAsCsvLabel, c);
		this.add(exportAsCsvLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		exportAsCsv = new JCheckBox();
		exportAsCsv.setSelected(PCDCConfig.exportAsCsv);	
		exportAsCsv.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.exportAsCsv = exportAsCsv.isSelected();
			}
		});
		exportAsCsv.setText(null);
		layout.setConstraints(exportAsCsv, c);
		this.add(exportAsCsv);			
		
		
			
		// This spacer lands on row 9 and ends the general section.
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		dummy = new JPanel();
		dummy.setPreferredSize(new Dimension(10,10));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}	
	
	/**
	 * Builds the configuration area for sampling settings.
	 */
	private void buildSamplingSettings(){
		c.gridx = 0;
		c.gridy++;		
		JLabel samplingLabel = new JLabel("Sampling settings:");
		samplingLabel.setFont(this.titleFont);
		samplingLabel.setPreferredSize(new Dimension(10,25));
		c.weightx = 0.0;
		layout.setConstraints(samplingLabel, c);
		this.add(samplingLabel);

		
		c.gridy++;
		JLabel stdSamplesLabel = new JLabel("Standard samples:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(stdSamplesLabel, c);
		this.add(stdSamplesLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		// SpinnerNumberModel rejects an initial value outside min..max with
		// IllegalArgumentException, so PCDCConfig.stdSamplingRate must lie between 0 and
		// maxSamples or building the panel fails.
		SpinnerNumberModel numberModel = new SpinnerNumberModel(PCDCConfig.stdSamplingRate, 0, PCDCConfig.maxSamples, 1);
		this.stdSamples = new JSpinner(numberModel);
		this.stdSamples.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// The cast relies on the model holding Integer values, which the int-based model
				// constructor produces. The user can enter only values within the model's bounds.
				PCDCConfig.stdSamplingRate = (Integer)stdSamples.getValue();
			}					
		});		
		layout.setConstraints(this.stdSamples, c);
		this.add(this.stdSamples);	
		
		c.gridy++;
		JLabel stdSamplingModeLabel = new JLabel("Standard samplingmode:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(stdSamplingModeLabel, c);
		this.add(stdSamplingModeLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		// Only the Uniform and Gaussian modes are offered. The first item added is selected
		// automatically, and setSelectedItem with a value not in the list leaves that selection in
		// place on this non-editable box.
		this.stdSamplingModes = new JComboBox();
		this.stdSamplingModes.addItem(PCDCConfig.SamplingModes.Uniform);
		this.stdSamplingModes.addItem(PCDCConfig.SamplingModes.Gaussian);		
		this.stdSamplingModes.setSelectedItem(PCDCConfig.stdSamplingMode);	
		this.stdSamplingModes.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A selection change fires two item events (one deselect, one select). Reading
				// getSelectedItem instead of the event item makes both calls store the same final
				// mode.
				PCDCConfig.stdSamplingMode = (PCDCConfig.SamplingModes)stdSamplingModes.getSelectedItem();				
			}			
		});
		layout.setConstraints(stdSamplingModes, c);
		this.add(stdSamplingModes);	
		
		
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		// weighty is not reset here, so it stays 1.0 for every later row until buildResetButton
		// sets it to 0.0. Those rows share the extra vertical space.
		c.weighty = 1.0;
		dummy = new JPanel();
		// From this section on, the spacers are only 2 pixels high, because the weighty of 1.0
		// already spreads the extra height.
		dummy.setPreferredSize(new Dimension(10,2));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}
	
	/**
	 * Builds the configuration area for marker settings.
	 */
	private void buildMarkerSettings(){
		c.gridx = 0;
		c.gridy++;		
		JLabel marker = new JLabel("Clustermarker settings:");
		marker.setFont(this.titleFont);
		marker.setPreferredSize(new Dimension(10,25));
		c.weightx = 0.0;
		layout.setConstraints(marker, c);
		this.add(marker);
		
		
		c.gridy++;
		JLabel moveInDrawLabel = new JLabel("Move marker in drawmode:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(moveInDrawLabel, c);
		this.add(moveInDrawLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		moveInDraw = new JCheckBox();
		moveInDraw.setSelected(PCDCConfig.moveClustersInDrawMode);
		moveInDraw.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {				
				PCDCConfig.moveClustersInDrawMode = moveInDraw.isSelected();
			}
		});		
		moveInDraw.setText(null);
		layout.setConstraints(moveInDraw, c);
		this.add(moveInDraw);			
		
		
		c.gridy++;
		JLabel overlappingLabel = new JLabel("Use Overlapcontrol:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(overlappingLabel, c);
		this.add(overlappingLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		this.overlap = new JCheckBox();
		// Like the other checkboxes, this one writes to PCDCConfig only through its action
		// listener and does not repaint.
		this.overlap.setSelected(PCDCConfig.enableOverlapHandling);
		this.overlap.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {				
				PCDCConfig.enableOverlapHandling = overlap.isSelected();
			}
		});		
		this.overlap.setText(null);
		layout.setConstraints(this.overlap, c);
		this.add(this.overlap);	


		c.gridy++;
		JLabel markerSizeLabel = new JLabel("New markersize in %:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(markerSizeLabel, c);
		this.add(markerSizeLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		// New markers can be no smaller than 5 percent. The stored default must fall between 5 and
		// maxMarkerSizeInPercent for the model constructor to accept it.
		SpinnerNumberModel numberModel = new SpinnerNumberModel(PCDCConfig.stdMarkerSizeInPercent, 5, PCDCConfig.maxMarkerSizeInPercent, 1);
		this.markerSize = new JSpinner(numberModel);
		this.markerSize.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// The new size is stored without repainting, so it applies to markers created
				// afterwards rather than to existing ones.
				PCDCConfig.stdMarkerSizeInPercent = (Integer)markerSize.getValue(); 
			}					
		});		
		layout.setConstraints(this.markerSize, c);
		this.add(this.markerSize);			
		
		
		
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		c.weighty = 1.0;
		dummy = new JPanel();
		dummy.setPreferredSize(new Dimension(10,2));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}
	
	/**
	 * Builds the configuration area for rendering settings.
	 */
	private void buildRenderingSettings(){
		c.gridx = 0;
		c.gridy++;		
		JLabel rendering = new JLabel("Rendering settings:");
		rendering.setFont(this.titleFont);
		rendering.setPreferredSize(new Dimension(10,25));
		c.weightx = 0.0;
		layout.setConstraints(rendering, c);
		this.add(rendering);
		
		c.gridy++;
		JLabel antialiasingLabel = new JLabel("Use Antialiasing:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(antialiasingLabel, c);
		this.add(antialiasingLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		this.antialiasing = new JCheckBox();
		this.antialiasing.setSelected(PCDCConfig.antialiasing);	
		this.antialiasing.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {				
				PCDCConfig.antialiasing = antialiasing.isSelected();
				// Antialiasing changes how the current view is drawn, so the view is repainted at
				// once.
				mainView.repaint();
			}
		});		
		this.antialiasing.setText(null);
		layout.setConstraints(this.antialiasing, c);
		this.add(this.antialiasing);
		
		
		c.gridy++;
		JLabel drawingOrderLabel = new JLabel("Random drawing order:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(drawingOrderLabel, c);
		this.add(drawingOrderLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		this.drawingOrder = new JCheckBox();
		this.drawingOrder.setSelected(PCDCConfig.randomDrawingOrder);	
		this.drawingOrder.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				PCDCConfig.randomDrawingOrder = drawingOrder.isSelected();
				// Reordering takes effect only on the next paint, which this repaint triggers.
				mainView.repaint();
			}
		});		
		this.drawingOrder.setText(null);
		layout.setConstraints(this.drawingOrder, c);
		this.add(this.drawingOrder);		
		
		c.gridy++;
		JLabel lineOpacityLabel = new JLabel("Line opacity in %:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(lineOpacityLabel, c);
		this.add(lineOpacityLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		// Opacity is a percentage clamped by the model to 0..100; 0 is allowed.
		SpinnerNumberModel lineOpacitySpinnerModel = new SpinnerNumberModel(PCDCConfig.lineOpacity, 0, 100, 1);
		this.lineOpacity = new JSpinner(lineOpacitySpinnerModel);
		this.lineOpacity.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				PCDCConfig.lineOpacity = (Integer)lineOpacity.getValue();
				// The spinner fires a change event for each step, so holding an arrow repaints the
				// view on every value.
				mainView.repaint();
			}					
		});		
		layout.setConstraints(this.lineOpacity, c);
		this.add(this.lineOpacity);	
			
		
		c.gridy++;
		JLabel stdoffsetLabel = new JLabel("Standard axis offset:");
		c.weightx = 0.0;
		c.gridx = 0;
		layout.setConstraints(stdoffsetLabel, c);
		this.add(stdoffsetLabel);
		
		c.gridx++;
		c.weightx = 1.0;
		// The axis offset has a minimum of 50. PCDCConfig.stdAxisOffset must already lie between
		// 50 and maxAxisOffset when the panel is built.
		SpinnerNumberModel numberModel = new SpinnerNumberModel(PCDCConfig.stdAxisOffset, 50, PCDCConfig.maxAxisOffset, 1);
		this.stdOffset = new JSpinner(numberModel);
		this.stdOffset.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// No repaint is triggered here, unlike the line-opacity spinner.
				PCDCConfig.stdAxisOffset = (Integer)stdOffset.getValue(); 
			}					
		});		
		layout.setConstraints(this.stdOffset, c);
		this.add(this.stdOffset);	
						
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		c.weighty = 1.0;
		dummy = new JPanel();
		dummy.setPreferredSize(new Dimension(10,2));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}
	
	/**
	 * Add the default button to the settings panel.
	 */
	private void buildResetButton(){
		c.gridx = 0;
		// The button spans both columns. With fill NONE it keeps its natural width and is centred
		// by the default anchor.
		c.gridwidth = 2;
		c.gridy++;
		c.weightx = 0.0;
		c.weighty = 0.0;	
		c.fill = GridBagConstraints.NONE;
		JButton reset = new JButton("Default");
		reset.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// setSelected on a checkbox does not fire an ActionEvent, so the config field has
				// to be assigned explicitly after each checkbox is reset.
				checkUpdate.setSelected(PCDCConfig.defaultCheckVersionOnStartup);
				PCDCConfig.checkVersionOnStartup = PCDCConfig.defaultCheckVersionOnStartup;
				
				// setValue fires the spinner's change listener, which already stores the value.
				// The explicit assignment writes the same number again, so it does no harm if the
				// listener changes.
				stdSamples.setValue(PCDCConfig.defaultStdSamplingRate);
				PCDCConfig.stdSamplingRate = PCDCConfig.defaultStdSamplingRate;
				// If the default mode differs from the current one, this fires the item listener.
				// The following line sets the same value either way.
				stdSamplingModes.setSelectedItem(PCDCConfig.defaultStdSamplingMode);
				PCDCConfig.stdSamplingMode = PCDCConfig.defaultStdSamplingMode;		

				moveInDraw.setSelected(PCDCConfig.defaultMoveClustersInDrawMode);
				PCDCConfig.moveClustersInDrawMode = PCDCConfig.defaultMoveClustersInDrawMode;

				overlap.setSelected(PCDCConfig.defaultEnableOverlapHandling);
				PCDCConfig.enableOverlapHandling = PCDCConfig.defaultEnableOverlapHandling;	

				// The same pattern applies: the change listener and the explicit assignment both
				// store the default marker size.
				markerSize.setValue(PCDCConfig.defaultStdMarkerSizeInPercent);
				PCDCConfig.stdMarkerSizeInPercent = PCDCConfig.defaultStdMarkerSizeInPercent;

				antialiasing.setSelected(PCDCConfig.defaultAntialiasing);
				PCDCConfig.antialiasing = PCDCConfig.defaultAntialiasing;

				drawingOrder.setSelected(PCDCConfig.defaultRandomDrawingOrder);
				PCDCConfig.randomDrawingOrder = PCDCConfig.defaultRandomDrawingOrder;

				stdOffset.setValue(PCDCConfig.defaultStdAxisOffset);
				PCDCConfig.stdAxisOffset = PCDCConfig.defaultStdAxisOffset;				
				
				saveSize.setSelected(PCDCConfig.defaultSaveWindowSize);
				PCDCConfig.saveWindowSize = PCDCConfig.defaultSaveWindowSize;				
				
				exportAsFv2.setSelected(PCDCConfig.defaultExportAsFv2);
				PCDCConfig.exportAsFv2 = PCDCConfig.defaultExportAsFv2;				
				
				exportAsCsv.setSelected(PCDCConfig.defaultExportAsCsv);
				PCDCConfig.exportAsCsv = PCDCConfig.defaultExportAsCsv;				
				
				exportAsArff.setSelected(PCDCConfig.defaultExportAsArff);
				PCDCConfig.exportAsArff = PCDCConfig.defaultExportAsArff;	
				
				lineOpacity.setValue(PCDCConfig.defaultLineOpacity);
				PCDCConfig.lineOpacity = PCDCConfig.defaultLineOpacity;	
				
				saveSidebarSize.setSelected(PCDCConfig.defaultSaveSidebarDividerLocation);
				PCDCConfig.saveSidebarDividerLocation = PCDCConfig.defaultSaveSidebarDividerLocation;					
	
				// One repaint at the end covers all the restored rendering settings, instead of
				// one per control.
				mainView.repaint();
			}
		});		
		layout.setConstraints(reset, c);
		this.add(reset);
		// fill is restored after the button is added, so the stored copy keeps NONE, while the
		// trailing spacer and any later row get HORIZONTAL again.
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// The last spacer sits on row 26 with gridwidth still 2 and weighty 1.0, so it spans both
		// columns and takes part of the leftover height below the button.
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0;
		c.weighty = 1.0;
		dummy = new JPanel();
		dummy.setPreferredSize(new Dimension(10,2));
		layout.setConstraints(dummy, c);
		this.add(dummy);		
	}
}
