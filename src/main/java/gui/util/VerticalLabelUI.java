/*
 * Paints a label sideways by laying out its icon and text in a rectangle whose width and height
 * are the component's height and width, then rotating a copy of the Graphics a quarter turn before
 * painting. The three size methods report BasicLabelUI's sizes turned the same way, so layout
 * managers give the label a tall, narrow area.
 */
package gui.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints a label's text turned by 90 degrees, clockwise or counterclockwise; width and height of
 * its sizes are swapped.
 */
public class VerticalLabelUI extends BasicLabelUI {

	private boolean clockwise;

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		return swap(super.getPreferredSize(c));
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		return swap(super.getMinimumSize(c));
	}

	@Override
	public Dimension getMaximumSize(JComponent c) {
		return swap(super.getMaximumSize(c));
	}

	/**
	 * Returns a new Dimension rather than changing the one the superclass returned.
	 */
	private Dimension swap(Dimension d) {
		return new Dimension(d.height, d.width);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		// An empty text is not null, so it is still laid out and painted.
		if (icon == null && text == null)
			return;

		// Lay the label out as if it were lying on its side, then turn the painting.
		Insets insets = c.getInsets();
		// Example: a 20×100 label with no insets gets a 100×20 layout area, so the text runs along
		// its long side.
		Rectangle view = new Rectangle(insets.top, insets.left, c.getHeight() - insets.top - insets.bottom,
				c.getWidth() - insets.left - insets.right);
		Rectangle iconR = new Rectangle(), textR = new Rectangle();
		FontMetrics fm = g.getFontMetrics();
		// layoutCL fills iconR and textR in the sideways frame and returns the text, shortened
		// when it doesn't fit the view.
		String clipped = layoutCL(label, fm, text, icon, view, iconR, textR);

		// A copy, so the rotation never reaches the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		if (clockwise) {
			// This maps a sideways point (x, y) to (width − y, x): the text reads top to bottom
			// with its top at the right edge. The other branch maps it to (y, height − x), reading
			// bottom to top.
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} else {
			g2.rotate(-Math.PI / 2);
			g2.translate(-c.getHeight(), 0);
		}
		if (icon != null)
			icon.paintIcon(c, g2, iconR.x, iconR.y);
		if (text != null) {
			// paintEnabledText takes the baseline, so the ascent is added to the top of the text
			// rectangle.
			int textY = textR.y + fm.getAscent();
			if (label.isEnabled())
				paintEnabledText(label, g2, clipped, textR.x, textY);
			else
				paintDisabledText(label, g2, clipped, textR.x, textY);
		}
		g2.dispose();
	}
}
