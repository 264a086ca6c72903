package testing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.TestView;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class TestGaussTest {

	/** Drags the mouse with the given button across the panel, through the given points. */
	static void drag(CurveDrawPanel panel, int button, int... xy) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, mask, xy[0], xy[1], 1, false, button));
		for (int i = 0; i < xy.length; i += 2)
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, mask, xy[i], xy[i + 1], 0, false, 0));
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, xy[xy.length - 2], xy[xy.length - 1], 1, false, button));
	}

	static void press(CurveDrawFrame frame, String button) {
		TestView.find(frame, JButton.class, button).doClick();
	}

	@Test
	void drawsAcceptsClearsAndCancels() {
		TestView.onEdt(() -> {
			TestGauss.main(new String[0]);
			CurveDrawFrame frame = null;
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && f.getTitle().equals("Draw Custom Distribution"))
					frame = (CurveDrawFrame) f;
			CurveDrawPanel panel = frame.getDrawPanel();

			// only points moving to the right are taken
			drag(panel, MouseEvent.BUTTON1, 10, 359, 50, 259, 40, 100, 90, 159);
			press(frame, "Ok");
			assertArrayEquals(new double[] { 0, 100, 200 }, frame.getYValues());

			// the other button clears, then Cancel keeps the accepted curve as it was
			frame.setVisible(true);
			drag(panel, MouseEvent.BUTTON3, 5, 5);
			press(frame, "Cancel");
			ArrayList<java.awt.geom.Point2D> points = frame.getPoints();
			assertEquals(3, points.size());
			assertEquals(90, points.get(2).getX());
			assertArrayEquals(new double[] { 0, 100, 200 }, frame.getYValues());

			// Clear then Ok accepts the empty curve
			frame.setVisible(true);
			press(frame, "Clear");
			press(frame, "Ok");
			assertTrue(frame.getPoints().isEmpty());
		});
	}
}
