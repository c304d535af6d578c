package appsource.gui.grid;

import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A viewport with a horizontal and a vertical scrollbar. The bars show when the scroll area
 * doesn't fit the viewport, or always if so set; their ranges are pixels of the scroll area
 * unless a subclass sets them otherwise, and moving them scrolls to their values.
 */
public abstract class Scroller extends Panel implements AdjustmentListener
{
	protected static final int BAR = 16;

	protected Panel viewport = new Panel();
	protected Scrollbar hbar = new Scrollbar(Scrollbar.HORIZONTAL);
	protected Scrollbar vbar = new Scrollbar(Scrollbar.VERTICAL);
	protected boolean alwaysShowScroll = false;

	public Scroller()
	{
		setLayout(null);
		add(viewport);
		add(hbar);
		add(vbar);
		hbar.addAdjustmentListener(this);
		vbar.addAdjustmentListener(this);
	}

	public abstract Dimension getScrollAreaSize();

	public abstract void scrollTo(int x, int y);

	public void setAlwaysShowScroll(boolean b)
	{
		alwaysShowScroll = b;
		invalidate();
	}

	public void doLayout()
	{
		Dimension d = getSize();
		Dimension area = getScrollAreaSize();
		boolean h = alwaysShowScroll || area.width > d.width;
		boolean v = alwaysShowScroll || area.height > d.height - (h ? BAR : 0);
		h = h || (v && area.width > d.width - BAR);
		hbar.setVisible(h);
		vbar.setVisible(v);
		int w = d.width - (v ? BAR : 0);
		int ht = d.height - (h ? BAR : 0);
		viewport.setBounds(0, 0, w, ht);
		hbar.setBounds(0, ht, w, BAR);
		vbar.setBounds(w, 0, BAR, ht);
		setHorizontalScrollbarValues();
		setVerticalScrollbarValues();
		scroll();
	}

	protected void setHorizontalScrollbarValues()
	{
		int w = viewport.getSize().width;
		hbar.setValues(hbar.getValue(), w, 0, getScrollAreaSize().width);
		hbar.setUnitIncrement(10);
		hbar.setBlockIncrement(Math.max(w, 1));
	}

	protected void setVerticalScrollbarValues()
	{
		int ht = viewport.getSize().height;
		vbar.setValues(vbar.getValue(), ht, 0, getScrollAreaSize().height);
		vbar.setUnitIncrement(10);
		vbar.setBlockIncrement(Math.max(ht, 1));
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		scroll();
	}

	void scroll()
	{
		scrollTo(hbar.getValue(), vbar.getValue());
	}

	// moves the vertical bar a block as a click beside its thumb does
	void scrollPageUp()
	{
		vbar.setValue(vbar.getValue() - vbar.getBlockIncrement());
		adjustmentValueChanged(new AdjustmentEvent(vbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
			AdjustmentEvent.BLOCK_DECREMENT, vbar.getValue()));
	}

	void scrollPageDown()
	{
		vbar.setValue(vbar.getValue() + vbar.getBlockIncrement());
		adjustmentValueChanged(new AdjustmentEvent(vbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
			AdjustmentEvent.BLOCK_INCREMENT, vbar.getValue()));
	}
}
