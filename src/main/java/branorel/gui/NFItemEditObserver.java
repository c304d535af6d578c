/*
 * Callback pair: one takes only a source, the other a source, a target item and an item vector.
 */
package branorel.gui;

import java.util.Vector;

// The NFItemEditObserver is notified when items are copied or pasted
public interface NFItemEditObserver {
		public void itemsCopied(Object source);
		public void itemsPasted(Object source, NFItem itm, Vector items);
}
