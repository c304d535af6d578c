/*
 * An empty cell for NFSimpleForm/NFSimpleLayout: in a field slot it lets the field before it span
 * into this column. It has no size and draws nothing.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Dimension;

public class NFBlank extends Canvas {
	public Dimension preferredSize() {
		return new Dimension(0, 0);
	}

	public Dimension minimumSize() {
		return new Dimension(0, 0);
	}
}
