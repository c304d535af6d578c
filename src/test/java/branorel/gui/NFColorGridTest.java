package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Vector;

import branorel.graphics.NFActiveLabel;

import org.junit.Test;

/**
 * The hint on dwell: after the mouse rests on a swatch its owner is asked (dwellDisplay true), the
 * yellow hint with the colour's name is painted below the mouse, leaving the swatch tells the owner
 * (dwellDisplay false), and a press reports the swatch's colour.
 */
public class NFColorGridTest {

	@Test
	public void dwellShowsTheHintAndAPressReportsTheColour() throws Exception {
		final Vector calls = new Vector();
		final String[] pressed = new String[1];
		NFColorGrid grid = new NFColorGrid() {
			public boolean dwellDisplay(boolean show, NFActiveLabel al) {
				calls.addElement(show + " " + al.label);
				return super.dwellDisplay(show, al);
			}
		};
		grid.addObserver(new NFGuiObserver() {
			public void buttonPressed(Object s, String l) { pressed[0] = l; }
			public void valueChanged(Object s) { }
		});
		Frame f = new Frame();
		f.add("Center", grid);
		f.setSize(400, 400);
		f.setVisible(true);
		try {
			Robot robot = new Robot();
			// the CGA table: black, white, blue, lightblue in the first row of 4 columns; painted before the mouse comes
			appsource.wapplet.ClientRun.until(() -> grid.isShowing() && robot.getPixelColor(grid.getLocationOnScreen().x + 20, grid.getLocationOnScreen().y + 20).equals(Color.black));
			grid.mouseMove(null, 20, 20);
			appsource.wapplet.ClientRun.until(() -> calls.size() > 0);
			assertEquals("[true black]", calls.toString());
			assertTrue("hint painted", appsource.wapplet.ClientRun.until(() -> yellow(robot, grid) > 50));
			int x = grid.getSize().width * 5 / 8;
			grid.mouseMove(null, x, 20);
			assertEquals("[true black, false black]", calls.toString());
			appsource.wapplet.ClientRun.until(() -> calls.size() > 2);
			assertEquals("[true black, false black, true blue]", calls.toString());
			Event e = new Event(grid, 0L, Event.MOUSE_DOWN, x, 20, 0, 0);
			e.clickCount = 1;
			grid.mouseDown(e, x, 20);
			assertEquals("blue", pressed[0]);
		} finally {
			f.dispose();
		}
	}

	/** The yellow pixels in the grid's top left swatch on the screen. */
	static int yellow(Robot robot, NFColorGrid grid) {
		Point p = grid.getLocationOnScreen();
		BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(p.x, p.y, grid.getSize().width / 4, grid.getSize().height / 4));
		int yellow = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++)
				if (shot.getRGB(x, y) == Color.yellow.getRGB()) yellow++;
		return yellow;
	}
}
