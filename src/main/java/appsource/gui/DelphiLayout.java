package appsource.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Lays out the children of a Delphi form as Delphi's Align does. Each child comes with its
 * designed bounds and is added with its align as constraint: alNone keeps its bounds, alTop and
 * alBottom dock at full width, then alLeft and alRight at the height left, alClient takes the rest.
 * Docked children of one kind go in the order of their designed places, as in Delphi.
 */
public class DelphiLayout implements LayoutManager
{
	protected static final String[] ALIGNS = { "alTop", "alBottom", "alLeft", "alRight", "alClient" };

	protected int designWidth;
	protected int designHeight;
	protected Hashtable aligns = new Hashtable();

	// a negative size means: as large as the children's bounds
	public DelphiLayout( int designWidth, int designHeight )
	{
		this.designWidth = designWidth;
		this.designHeight = designHeight;
	}

	public void addLayoutComponent( String align, Component comp )
	{
		if (align != null)
			aligns.put( comp, align );
	}

	public void removeLayoutComponent( Component comp )
	{
		aligns.remove( comp );
	}

	public Dimension preferredLayoutSize( Container target )
	{
		if (designWidth >= 0 && designHeight >= 0)
			return new Dimension( designWidth, designHeight );
		Insets insets = target.getInsets();
		Dimension d = new Dimension( 0, 0 );
		for (int i = 0; i < target.getComponentCount(); i++)
		{
			Rectangle r = target.getComponent( i ).getBounds();
			d.width = Math.max( d.width, r.x + r.width );
			d.height = Math.max( d.height, r.y + r.height );
		}
		d.width += insets.right;
		d.height += insets.bottom;
		return d;
	}

	public Dimension minimumLayoutSize( Container target )
	{
		return preferredLayoutSize( target );
	}

	public void layoutContainer( Container target )
	{
		Insets insets = target.getInsets();
		Dimension size = target.getSize();
		Rectangle free = new Rectangle( insets.left, insets.top,
			size.width - insets.left - insets.right, size.height - insets.top - insets.bottom );
		for (int a = 0; a < ALIGNS.length; a++)
		{
			boolean[] done = new boolean[target.getComponentCount()];
			Component c;
			while ((c = next( target, ALIGNS[a], a, done )) != null)
			{
				Rectangle r = c.getBounds();
				switch (a)
				{
				case 0:
					c.setBounds( free.x, free.y, free.width, r.height );
					free.y += r.height;
					free.height -= r.height;
					break;
				case 1:
					c.setBounds( free.x, free.y + free.height - r.height, free.width, r.height );
					free.height -= r.height;
					break;
				case 2:
					c.setBounds( free.x, free.y, r.width, free.height );
					free.x += r.width;
					free.width -= r.width;
					break;
				case 3:
					c.setBounds( free.x + free.width - r.width, free.y, r.width, free.height );
					free.width -= r.width;
					break;
				default:
					c.setBounds( free.x, free.y, Math.max( free.width, 0 ), Math.max( free.height, 0 ) );
				}
			}
		}
	}

	// the not yet placed child of this align nearest to the side it docks at
	protected Component next( Container target, String align, int a, boolean[] done )
	{
		int best = -1, bestPos = 0;
		for (int i = 0; i < done.length; i++)
		{
			Component c = target.getComponent( i );
			if (done[i] || !align.equalsIgnoreCase( (String)aligns.get( c ) ))
				continue;
			Rectangle r = c.getBounds();
			int pos = a == 0 ? r.y : a == 1 ? -(r.y + r.height) : a == 2 ? r.x : -(r.x + r.width);
			if (best < 0 || pos < bestPos)
			{
				best = i;
				bestPos = pos;
			}
		}
		if (best < 0)
			return null;
		done[best] = true;
		return target.getComponent( best );
	}
}
