/*
 * Paints a flat button from two flags: mouseIn, changed through setMouseIn, and bttnDown, changed
 * through setBttnDown. While the button is held and notifyWhileDown is set, a Swing timer
 * repeatedly calls sourceActionEvent until the button is released or disabled. Action listeners
 * are chained with AWTEventMulticaster, and events go out only while the button is enabled.
 */
package appsource.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A flat button that shows its edge while the mouse is over it and sinks while pressed.
 * ButtonMouseProc drives it. With notifyWhileDown, holding it down repeats its action.
 */
public abstract class CoolButtonBase extends Canvas
{
	protected static final int REPEAT_DELAY = 400;
	protected static final int REPEAT_RATE = 100;

	protected boolean pressed = false;
	protected boolean mouseIn = false;
	protected boolean bttnDown = false;
	protected boolean toggle = false;
	protected boolean notifyWhileDown = false;
	protected ActionListener actionListener = null;
	protected javax.swing.Timer timer = null;

	public CoolButtonBase()
	{
		addMouseListener(new ButtonMouseProc());
	}

	public boolean isPressed() { return pressed; }
	public void setPressed(boolean b) { pressed = b; }
	public boolean isMouseIn() { return mouseIn; }
	public boolean isToggle() { return toggle; }
	public boolean isNotifyWhileDown() { return notifyWhileDown; }
	public boolean isBttnDown() { return bttnDown; }

	public void setMouseIn(boolean b)
	{
		mouseIn = b;
		repaint();
	}

	public void setBttnDown(boolean b)
	{
		bttnDown = b;
		// The timer == null test keeps a second setBttnDown(true) from starting a second timer.
		// Toggle buttons never repeat.
		if (b && notifyWhileDown && !toggle && timer == null)
		{
			timer = new javax.swing.Timer(REPEAT_RATE, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					sourceActionEvent();
				}
			});
			// The first event comes after 400 ms, then one every 100 ms, so a one-second hold
			// fires seven times.
			timer.setInitialDelay(REPEAT_DELAY);
			timer.start();
		}
		else if (!b)
			stopTimer();
	}

	/**
	 * Clearing the field lets the next press create a fresh timer; with no timer running this only
	 * clears it.
	 */
	void stopTimer()
	{
		if (timer != null)
			timer.stop();
		timer = null;
	}

	void sourceActionEvent()
	{
		// A timer still ticking on a disabled button sends nothing.
		if (actionListener != null && isEnabled())
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		// Releasing here also stops any repeat timer, so a disabled button cannot keep firing.
		if (!b)
			setBttnDown(false);
		repaint();
	}

	public void update(Graphics g)
	{
		// Skips the default clear, because paint fills the whole area itself.
		paint(g);
	}

	public void paint(Graphics g)
	{
		if (g == null)
			return;
		Dimension d = getSize();
		g.setColor(getBackground() != null ? getBackground() : Color.lightGray);
		g.fillRect(0, 0, d.width, d.height);
		// The edge is raised while hovered and sunken while down; width-1 and height-1 keep it
		// inside the bounds.
		if (bttnDown || (mouseIn && isEnabled()))
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, !bttnDown);
	}
}
