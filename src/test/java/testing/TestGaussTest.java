/*
 * Drives the curve-drawing frame that TestGauss.main opens through mouse drags and its Ok, Cancel
 * and Clear buttons, and checks which drawn points and y values the frame keeps after each step.
 */
package testing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.TestView;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class TestGaussTest {

	/**
	 * Looks up the frame's button by its label text and clicks it.
	 */
	static void press(CurveDrawFrame frame, String button) {
		TestView.find(frame, JButton.class, button).doClick();
	}

	@Test
	void drawsAcceptsClearsAndCancels() {
		// Swing frames are built and clicked on the event dispatch thread.
		TestView.onEdt(() -> {
			TestGauss.main(new String[0]);
			CurveDrawFrame frame = TestView.shownFrame(CurveDrawFrame.class);
			assertEquals("Draw Custom Distribution", frame.getTitle());
			CurveDrawPanel panel = frame.getDrawPanel();

			// only points moving to the right are taken
			TestView.drag(panel, MouseEvent.BUTTON1, 10, 359, 50, 259, 40, 100, 90, 159);
			press(frame, "Ok");
			// The point (40, 100) lies left of (50, 259) and is dropped, and the kept pixel y
			// values 359, 259 and 159 are expected as 0, 100 and 200.
			assertArrayEquals(new double[] { 0, 100, 200 }, frame.getYValues());

			// the other button clears, then Cancel keeps the accepted curve as it was
			frame.setVisible(true);
			TestView.drag(panel, MouseEvent.BUTTON3, 5, 5);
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
