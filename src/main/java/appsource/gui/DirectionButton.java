package appsource.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A small arrow button that repeats while held: 3 right (next), 4 left (previous),
 * 5 left to a bar (first), 6 right to a bar (last).
 */
public class DirectionButton extends CoolButtonBase
{
	protected int direction;

	public DirectionButton(int direction)
	{
		this.direction = direction;
		notifyWhileDown = true;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		if (g == null)
			return;
		Dimension d = getSize();
		int off = bttnDown ? 1 : 0;
		int cy = d.height / 2 + off, h = Math.max(d.height / 4, 2);
		int cx = d.width / 2 + off;
		g.setColor(isEnabled() ? Color.black : Color.gray);
		boolean right = direction == 3 || direction == 6;
		for (int i = 0; i <= h; i++)
		{
			// each column of the triangle, tip towards the direction
			int x = right ? cx - h / 2 + i : cx + h / 2 - i;
			g.drawLine(x, cy - (h - i), x, cy + (h - i));
		}
		if (direction == 5)
			g.drawLine(cx - h / 2 - 2, cy - h, cx - h / 2 - 2, cy + h);
		else if (direction == 6)
			g.drawLine(cx + h / 2 + 2, cy - h, cx + h / 2 + 2, cy + h);
	}
}
