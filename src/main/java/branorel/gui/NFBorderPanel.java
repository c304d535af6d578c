/*
 * A Panel framed by an NFRegion: the region (fill and border) is drawn over the whole panel, and
 * the insets keep the children inside the border. The region is kept by reference, so later
 * changes to it show at the next paint.
 */
package branorel.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

import branorel.graphics.NFRegion;
import branorel.graphics.NFRegionBorder;

public class NFBorderPanel extends Panel {
	private NFRegion region;

	public NFBorderPanel() {
	}

	public NFBorderPanel(NFRegion region) {
		this.region = region;
	}

	public void setBorder(NFRegion region) {
		this.region = region;
	}

	public Insets insets() {
		if (region == null) {
			return new Insets(0, 0, 0, 0);
		}
		NFRegionBorder b = region.getBorder();
		return new Insets(b.top, b.left, b.bottom, b.right);
	}

	public void paint(Graphics g) {
		if (region != null) {
			Dimension d = size();
			region.draw(g, 0, 0, d.width, d.height);
		}
		super.paint(g);
	}
}
