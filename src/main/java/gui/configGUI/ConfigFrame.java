package gui.configGUI;

import gui.View;

import javax.swing.JFrame;

/**
 * The window of Extras > Settings, holding the {@link ConfigPanel}. Closing it only hides it.
 */
public class ConfigFrame extends JFrame {

	private static final long serialVersionUID = -2516742155427003816L;

	public ConfigFrame(View mainView) {
		super("PCDC - Settings");
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.add(new ConfigPanel(mainView));
		this.pack();
		this.setLocationRelativeTo(mainView);
	}
}
