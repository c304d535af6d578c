/*
 * Single callback that draws a vector of items and returns a vector.
 */
package branorel.gui;

import java.awt.Graphics;
import java.util.Vector;

public interface NFItemDraw {
	public Vector drawItems(Graphics g, Vector items);
}
