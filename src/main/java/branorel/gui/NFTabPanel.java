/*
 * Moves keyboard focus among registered components in the order they were added. Tab advances and
 * Shift-Tab goes back, wrapping at either end.
 */
package branorel.gui;

import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;
import java.util.Vector;

/**
 A Panel containing several components which are traversed by pressing
 the tab key.
 */

public class NFTabPanel extends Panel
{
	private Vector tabs = new Vector ();

	public void addTab (Component c)
	{
		if (c != null)
			tabs.addElement (c);
	}

	/**
	 * Out-of-range indices are ignored.
	 */
	public void tabTo (int i)
	{
		if (i < 0 || i >= tabs.size ())
			return;
		((Component) tabs.elementAt (i)).requestFocus ();
	}

	public boolean handleEvent (Event evt)
	{
		switch (evt.id)
		{
			case Event.KEY_PRESS:
				// The press is consumed, so only the release moves focus.
				if (evt.key == '\t')
					return true;
		}
		if (evt.id == Event.KEY_RELEASE)
		{
			if (evt.key == '\t')
			{
				// An event from an unregistered component is consumed without moving focus. With
				// three components, Shift-Tab on the first wraps to index 2.
				int ct = tabs.indexOf (evt.target);
				if (ct < 0)
					return true;
				Component comp = (Component) tabs.elementAt (ct);
				int offset = evt.shiftDown ()? -1: 1;
				if (ct + offset < 0)
					ct = tabs.size () - 1;
				else if (ct + offset == tabs.size ())
					ct = 0;
				else
					ct += offset;
				tabTo (ct);
				return true;
			}
		}
		return super.handleEvent (evt);
	}
}
