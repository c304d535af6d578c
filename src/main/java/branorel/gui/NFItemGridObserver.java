/*
 * One-method callback that receives a graphics, the item vector and the available dimensions, and
 * returns a vector.
 */
package branorel.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

// The NFItemGridObserver positions the items of a group and returns
// the laid out item vector
public interface NFItemGridObserver {
		public Vector positionItems(Graphics g, Vector items, Dimension dims);
}
