/*
 * Two drag callbacks: one takes an item and a point, the other a graphics and a rectangle.
 */
package branorel.gui;

import java.awt.Graphics;

public interface NFItemDragObserver {
		public void positionDragItem(NFItem itm, int x, int y);
		public void markDragPosition(Graphics g, int x, int y, int w, int h);
}
