/*
 * Draws a two-pixel horizontal groove across the middle of the canvas in darker and brighter
 * shades of its own background. Its preferred size is 2 by 2.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class NFHR extends Canvas {
	public void paint(Graphics g) {
		Dimension size = getSize();
		Color bg = getBackground();
		Color ew = bg.darker();
		Color nsw = bg.brighter();
		Color cwas = g.getColor();
		g.setColor(ew);
        // For a height of 2 the dark line is row 0 and the light line is row 1.
        g.drawLine(0,(size.height/2) - 1,size.width - 2,(size.height/2) - 1);
		g.setColor(nsw);
		g.drawLine(size.width - 1, (size.height / 2) - 1, size.width - 1, 
					(size.height / 2) - 1);
        g.drawLine(0,size.height / 2,size.width-1,size.height / 2);
		g.setColor(cwas);
		}
	public Dimension getPreferredSize() {
		return new Dimension(2, 2);
		}
	}
