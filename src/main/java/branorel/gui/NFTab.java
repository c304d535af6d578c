/*
 * Holds one tab's label and bounds and paints it as a raised tab. The tab has rounded top corners,
 * light left and top edges and dark right edges, all derived from the background color. A selected
 * tab is drawn grown by EXPAND pixels on the left, right and top, after that area is cleared, so
 * it stands out over its neighbours while its bottom stays in place. The label is centered, but
 * held inside insets when it does not fit.
 */
package branorel.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class NFTab
{
	/**
	 * These are static and not final, so a change affects every tab drawn afterwards.
	 */
	public static int GAP = 8, HALFGAP = 4, EXPAND = 2;
	public NFItem label;
	public Rectangle rect;
	public boolean selected;

	NFTab (String label, Rectangle rect)
	{
		this (label, rect, false);
	}

	NFTab (String label, Rectangle rect, boolean selected)
	{
		this (new NFItem (label), rect, selected);
	}

	NFTab (NFItem label, Rectangle rect)
	{
		this (label, rect, false);
	}

	NFTab (NFItem label, Rectangle rect, boolean selected)
	{
		this.label = label;
		this.rect = rect;
		this.selected = selected;
	}

	void draw (Graphics g, Color fg, Color bg)
	{
		// With no graphics nothing is drawn; missing colors default to black text on gray.
		if (g == null)
			return;
		if (fg == null)
			fg = Color.black;
		if (bg == null)
			bg = Color.gray;
		Dimension ldim = label.getBounds (g);
		label.setBackground (bg);
		label.setForeground (fg);
		g.setColor (bg.brighter ());
		if (!selected)
		{
			g.drawLine (rect.x, rect.y + 3, rect.x, rect.y + rect.height - 1);
			g.drawArc (rect.x, rect.y, 7, 7, 90, 90);
			g.setColor (bg.darker ().darker ().darker ().darker ());
			g.drawArc (rect.x + rect.width - 8, rect.y, 7, 7, 90, -90);
			g.drawLine (rect.x + rect.width - 1, rect.y + 3, rect.x + rect.width - 1, rect.y + rect.height - 1);
			g.setColor (bg.brighter ());
			g.drawLine (rect.x + 4, rect.y, rect.x + rect.width - 3, rect.y);
			g.setColor (bg.darker ());
			g.drawLine (rect.x + rect.width - 2, rect.y + 2, rect.x + rect.width - 2, rect.y + rect.height - 1);
			g.setColor (fg);
			// dx and dy are the free space on each side of the centered label. When dy is below 2,
			// the label box fills the height less 2 at top and bottom; when dx is below 8, it
			// fills the width less 8 on each side. E.g. a 60 by 20 tab with a 50 by 14 label gives
			// dx 5 and dy 3, so the label is drawn at x+8, y+3 with width 44 and height 14.
			int dx = (rect.width - ldim.width) / 2, dy = (rect.height - ldim.height) / 2;
			if (dy < HALFGAP / 2 && dx < GAP)
				label.draw (g, rect.x + GAP, rect.y + HALFGAP / 2, rect.width - GAP - GAP, rect.height - HALFGAP);
			else if (dy < HALFGAP / 2)
				label.draw (g, rect.x + dx, rect.y + HALFGAP / 2, ldim.width, rect.height - HALFGAP);
			else if (dx < GAP)
				label.draw (g, rect.x + GAP, rect.y + dy, rect.width - GAP - GAP, ldim.height);
			else
				label.draw (g, rect.x + dx, rect.y + dy, ldim.width, ldim.height);
		}
		else
		{
			// Clearing the grown area first wipes any neighbouring tab edges it now covers.
			g.clearRect (rect.x - EXPAND, rect.y - EXPAND, rect.width + EXPAND * 2, rect.height + EXPAND);
			g.drawLine (rect.x - EXPAND, rect.y + 1, rect.x - EXPAND, rect.y + rect.height - 1);
			g.drawArc (rect.x - EXPAND, rect.y - EXPAND, 7, 7, 90, 90);
			g.setColor (bg.darker ().darker ().darker ().darker ());
			g.drawArc (rect.x + rect.width - 6, rect.y - EXPAND, 7, 7, 90, -90);
			g.drawLine (rect.x + rect.width + 1, rect.y + 1, rect.x + rect.width + 1, rect.y + rect.height - 1);
			g.setColor (bg.brighter ());
			g.drawLine (rect.x + 2, rect.y - EXPAND, rect.x + rect.width - 1, rect.y - EXPAND);
			g.setColor (bg.darker ());
			g.drawLine (rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height - 1);
			g.setColor (fg);
			// Uses the same centering rule, measured over the grown area, which is 4 wider and 2
			// taller.
			int dx = (rect.width + EXPAND * 2 - ldim.width) / 2, dy = (rect.height + EXPAND - ldim.height) / 2;
			if (dy < HALFGAP / 2 && dx < GAP)
				label.draw (g, rect.x - EXPAND + GAP, rect.y - EXPAND + HALFGAP / 2, rect.width + EXPAND * 2 - GAP - GAP, rect.height + EXPAND - HALFGAP);
			else if (dy < HALFGAP / 2)
				label.draw (g, rect.x - EXPAND + dx, rect.y - EXPAND + HALFGAP / 2, ldim.width, rect.height + EXPAND - HALFGAP);
			else if (dx < GAP)
				label.draw (g, rect.x - EXPAND + GAP, rect.y - EXPAND + dy, rect.width + EXPAND * 2 - GAP - GAP, ldim.height);
			else
				label.draw (g, rect.x - EXPAND + dx, rect.y - EXPAND + dy, ldim.width, ldim.height);
		}
	}
}
