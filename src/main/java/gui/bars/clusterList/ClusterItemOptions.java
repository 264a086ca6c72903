package gui.bars.clusterList;

import config.PCDCConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import model.Controller;

/**
 * Lists a few options for the Cluster.
 */
public class ClusterItemOptions extends JPanel {

	/**
	 * serial version id.
	 */
	private static final long serialVersionUID = 5901372129863187150L;
	
	/**
	 * Cluster item that uses this panel.
	 */
	private ClusterItem item;
	
	/**
	 * Spinner for the sampling rate.
	 */
	private JSpinner samples;

	/**
	 * Model of the sampling rate spinner.
	 */
	private SpinnerNumberModel numberModel;

	/**
	 * Passes the sampling rate to the cluster item.
	 */
	private ChangeListener changeListener;

	/**
	 * A spinner which allows to set the LockPercentage.
	 */
	private JSpinner lockrate;
	
	/**
	 * Constructor.
	 * @param item
	 */
	public ClusterItemOptions(ClusterItem item){
		this.item = item;
		buildPanel();
	}
	
	/**
	 * Builds the option fields of the panel.
	 */
	private void buildPanel(){
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2,2,2,2);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0;
		
		JLabel desc = new JLabel("Name:");
		layout.setConstraints(desc,c);
		
		this.add(desc);
		
		c.gridx = 1;
		c.weightx = 1;
		c.gridwidth=2;
		
		final JTextField name = new JTextField(item.getClusterName());
		
		name.getDocument().addDocumentListener(new DocumentListener(){


			// Every insertion or removal renames the cluster at once, using the item's current
			// name as the old name. Replacing a selection fires a removal and then an insertion,
			// so it renames twice.
			public void removeUpdate(DocumentEvent e) {
				Controller.renameMainCluster(item.getClusterName(), name.getText());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				Controller.renameMainCluster(item.getClusterName(), name.getText());
			}

			// changedUpdate reports attribute changes, which plain text edits in a JTextField do
			// not produce.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
			
		});
		
		layout.setConstraints(name,c);
		
		this.add(name);
		
		c.gridx = 0;
		c.gridy = 1;
		c.weightx=0;
		c.gridwidth=1;
		
		JLabel samples_desc = new JLabel("Samples:");
		layout.setConstraints(samples_desc,c);
		
		this.add(samples_desc);
		
		c.gridx = 1;
		c.weightx = 1;
		
		// The initial value must lie between 1 and PCDCConfig.maxSamples, or SpinnerNumberModel
		// throws IllegalArgumentException.
		numberModel = new SpinnerNumberModel(
				PCDCConfig.stdSamplingRate,
				1,
				PCDCConfig.maxSamples, 1);
		
		samples = new JSpinner(numberModel);
		
		
		changeListener = new ChangeListener(){

			public void stateChanged(ChangeEvent e) {
				// The model was built from ints, so the value is an Integer and unboxes.
				item.setSamplingRate((int)samples.getValue());
			}
			
		};
		
		samples.addChangeListener(changeListener);
		
		
		layout.setConstraints(samples,c);
		
		this.add(samples);
		/*****************************
		 * LockRate spinner
		 */
		c.gridx=0;
		// gridy goes from 1 to 2 here; the color row below sets 3 explicitly.
		c.gridy++;
		c.weightx=0;
		JLabel lockLabel = new JLabel("Sample x %:");
		layout.setConstraints(lockLabel, c);
		this.add(lockLabel);
		c.gridx=1;
		c.weightx =1;
		// A percentage from 0 to 100, starting at 100, read on demand by getSamplePercentage.
		SpinnerNumberModel lockModel = new SpinnerNumberModel(
				100,
				0,
				100, 1);
		lockrate = new JSpinner(lockModel);
		
		ChangeListener lockChangeListener = new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
			}
		};
		lockrate.addChangeListener(lockChangeListener);
		layout.setConstraints(lockrate,c);
		this.add(lockrate);
		
		c.gridx = 0;
		c.gridy = 3;
		c.weightx = 0;
		
		JLabel color_label = new JLabel("Color:");
		layout.setConstraints(color_label,c);
		
		this.add(color_label);
		
		c.gridx = 1;
		// NONE and LINE_START keep the swatch at its 20x20 preferred size at the left of its cell.
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.LINE_START;
		
		final JPanel color = new JPanel();
		color.setBorder(new LineBorder(Color.BLACK, 1));
		color.setBackground(item.getClusterColor());
		color.setPreferredSize(new Dimension(20,20));
		color.addMouseListener(
				new MouseAdapter()
				{
					@Override
					public void mouseClicked (MouseEvent e)
					{
						Color c = JColorChooser.showDialog(e.getComponent(), "Choose cluster color",
														   color.getBackground());
						
						// showDialog returns null on cancel, so the color is left unchanged.
						if(c == null) return;
						
						color.setBackground(c);
						item.setClusterColor(c);
					}
				}
			);
		
		layout.setConstraints(color, c);
		this.add(color);
		
	}
	
	/**
	 * Sets the minimum of allowed samples. It raises the number of samples if the
	 * currently selected number of samples is too low. Also, sets a new minimum
	 * bound in the spinner model so the user can't change it to lesser values
	 * manually.
	 * 
	 * @param minSamples
	 *            The minimum of samples needed.
	 */
	public void setMinimumAllowedSamples(int minSamples) {
		int value = (int)samples.getValue();
		
		if(value < minSamples)
			samples.setValue(minSamples);
		
		numberModel.setMinimum(minSamples);
		
		// setValue fires no event when the value stays the same, so the listener is called
		// directly to push the current value to the item in every case. It ignores the event, so
		// null is passed.
		changeListener.stateChanged(null);
	}

	/**
	 * Sets the value of the sampling rate spinner.
	 * 
	 * @param samplingRate
	 */
	public void setSamplingRate(int samplingRate) {
		// A changed value fires changeListener, which passes it on to the item.
		samples.setValue(samplingRate);
		
	}
/**
 * Get the LockPercentage.
 * @return LockPercentage
 */
	public int getSamplePercentage(){
		return (Integer)lockrate.getValue();
	}
	
}
