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
			Thread.sleep(1000);
			// the CGA table: black, white, blue, lightblue in the first row of 4 columns
			grid.mouseMove(null, 20, 20);
			Thread.sleep(600);
			assertEquals("[true black]", calls.toString());
			Point p = grid.getLocationOnScreen();
			BufferedImage shot = new Robot().createScreenCapture(new java.awt.Rectangle(p.x, p.y, grid.getSize().width / 4, grid.getSize().height / 4));
			int yellow = 0;
			for (int x = 0; x < shot.getWidth(); x++)
				for (int y = 0; y < shot.getHeight(); y++)
					if (shot.getRGB(x, y) == Color.yellow.getRGB()) yellow++;
			assertTrue("hint painted", yellow > 50);
			int x = grid.getSize().width * 5 / 8;
			grid.mouseMove(null, x, 20);
			assertEquals("[true black, false black]", calls.toString());
			Thread.sleep(600);
			assertEquals("[true black, false black, true blue]", calls.toString());
			Event e = new Event(grid, 0L, Event.MOUSE_DOWN, x, 20, 0, 0);
			e.clickCount = 1;
			grid.mouseDown(e, x, 20);
			assertEquals("blue", pressed[0]);
		} finally {
			f.dispose();
		}
	}
}
