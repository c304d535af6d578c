/*
 * A scroll pane that holds a panel containing one canvas, sized to cellCount rows of cellWidth by
 * cellHeight plus a BORDERGAP margin on each side. Painting goes through that canvas. When the
 * cached bufferImage is missing or no longer matches the canvas size, updateBufferImage recreates
 * it and calls onDrawBufferImage. The canvas then copies it to the screen and calls onPaint for
 * drawing on top. Subclasses override those two hooks and onShowPopup. Setters that change
 * geometry call doUpdate, which drops the buffer and re-lays out the pane; setAllowUpdate(false)
 * holds that back until updates are turned on again.
 */
package appsource.gui;

import appsource.gui.event.ContextMenuEvent;
import appsource.gui.event.ContextMenuListener;
import appsource.util.Hack;
import appsource.util.Util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// scrollable listbox-like component whose cells are drawn manually onto an inner canvas,
// using an offscreen buffer

public class DrawListBox extends ScrollPane
{
	/**
	 * Blank margin in pixels above the first cell and around the canvas; it is static, so changing
	 * it affects the sizes and hit testing of every instance.
	 */
	public static int BORDERGAP = 3;
	/**
	 * Cached offscreen picture of the whole canvas; null means it must be rebuilt on the next
	 * paint.
	 */
	protected Image bufferImage = null;
	/**
	 * When false, doUpdate does nothing and updateBufferImage leaves the buffer as it is, so
	 * several changes can be made with one relayout at the end.
	 */
	protected boolean allowUpdate = true;
	protected InfoPaneCanvas theCanvas;
	protected Panel thePanel;
	protected PopupMenu thePopup;
	/**
	 * Also used as the vertical scroll unit, so one arrow click moves one row.
	 */
	protected int cellHeight = 20;
	protected int cellWidth = 100;
	protected int cellCount = 0;
	/**
	 * Null until setBackground is called; getBackground then falls back to the parent's color.
	 */
	protected Color backgroundColor;
	ContextMenuListener menuListener;

	public DrawListBox()
	{
		this( 0 );
	}

	public DrawListBox( int count )
	{
		cellCount = count;

		// The canvas draws the cells; the panel uses InfoPaneLayout to take the canvas's preferred
		// size, so the scroll pane can scroll over the full list.
		theCanvas = new InfoPaneCanvas( this );
		thePanel = new Panel();
		thePanel.add( theCanvas, -1 );
		thePanel.setLayout( new InfoPaneLayout() );

		this.add( thePanel, -1 );

		// sets how fast the scrollbar goes up and down
		getVAdjustable().setUnitIncrement( cellHeight );
	}

	public void setCellHeight( int newHeight )
	{
		// The scroll unit is kept equal to the row height, and the update only runs when the value
		// really changes.
		if (cellHeight != newHeight)
		{
			cellHeight = newHeight;
			getVAdjustable().setUnitIncrement( cellHeight );
			doUpdate();
		}
	}
	public int getCellHeight()
	{
		return cellHeight;
	}
	public void setCellWidth( int newWidth )
	{
		if (cellWidth != newWidth)
		{
			cellWidth = newWidth;
			doUpdate();
		}
	}
	public int getCellWidth()
	{
		return cellWidth;
	}
	public void setCellCount( int count )
	{
		if (cellCount != count)
		{
			cellCount = count;
			doUpdate();
		}
	}
	public int getCellCount()
	{
		return cellCount;
	}
    public void setBackground(Color newColor)
    {
		// Compares by reference, so an equal but distinct Color still causes a repaint; the color
		// goes to the canvas, which is the component that paints.
		if (backgroundColor != newColor)
		{
			backgroundColor = newColor;
			theCanvas.setBackground(backgroundColor);
			theCanvas.repaint();
		}
    }
    public Color getBackground()
    {
		Color result = backgroundColor;
		if (result == null)
			result = getParent().getBackground();
		return result;
    }
	public Dimension getClientSize()
	{
		return theCanvas.getSize();
	}
	public Graphics getClientGraphics()
	{
		return theCanvas.getGraphics();
	}
    public void setCursor(Cursor cursor)
    {
        theCanvas.setCursor(cursor);
    }

    public void addContextMenuListener(ContextMenuListener l)
    {
        menuListener = GUIEventMulticaster.add(menuListener, l);
    }
    public void removeContextMenuListener(ContextMenuListener l)
    {
        menuListener = GUIEventMulticaster.remove(menuListener, l);
    }

	public void setPopupMenu( PopupMenu popup )
	{
		thePopup = popup;
	}
	
	public Dimension getPreferredCellSize()
	{
		Dimension result = new Dimension( cellWidth, cellHeight );
		return result;
	}
	/**
	 * The full content size plus insets is reported as the minimum as well as the preferred size.
	 */
	public Dimension getMinimumSize()
	{
		Dimension d = getPreferredSize();
		return d;
	}
	public Dimension getPreferredSize()
	{
		// The panel's preferred size comes from InfoPaneLayout as the canvas size plus the panel
		// insets; this pane's own insets are added on top.
		Dimension d = thePanel.getPreferredSize();
        Insets insets = getInsets();
        d.width += insets.left + insets.right;
        d.height += insets.top + insets.bottom;
		return d;
	}
	
	// return: -1 if outside area of items
	// otherwise cell position
	public int getCellFromPoint( int pt )
	{
		// Maps a y coordinate in canvas space to a row. With BORDERGAP 3, cellHeight 20 and
		// cellCount 5: pt 2 gives 0, since anything in or above the top gap counts as row 0. pt 45
		// gives (45-3)/20 = 2. pt 103 gives -1, because 100 reaches 5*20. An empty list always
		// gives -1.
		int fromTop;
		if (cellCount < 1)
			return -1;
		if (pt <= BORDERGAP)
			return 0;
		fromTop = pt - BORDERGAP;
		if (fromTop >= cellCount * cellHeight)
			return -1;
		return fromTop / cellHeight;
	}
	
	// override this to add disabled/checked items
    public void onShowPopup( PopupMenu popup, Object src )
    {
    }
    /**
     * Listeners get BEFORE_SHOW whenever any are registered, even with no popup set, and they get
     * AFTER_SHOW on both branches. onShowPopup runs just before the menu appears. The event
     * position is shifted by the current scroll position before the menu is shown relative to this
     * pane. Returns true only if a popup was shown.
     */
    public boolean showPopup(MouseEvent event)
    {
		if (menuListener != null)
			menuListener.menuBeforeShow( new ContextMenuEvent( this, ContextMenuEvent.BEFORE_SHOW, thePopup ) );
        if (thePopup != null)
        {
			onShowPopup( thePopup, this );
			Point pt = getScrollPosition();
			thePopup.show( this, event.getX() - pt.x, event.getY() - pt.y );
			if (menuListener != null)
				menuListener.menuAfterShow( new ContextMenuEvent( this, ContextMenuEvent.AFTER_SHOW, thePopup ) );
			return true;
		}
		else if (menuListener != null)
			menuListener.menuAfterShow( new ContextMenuEvent( this, ContextMenuEvent.AFTER_SHOW, thePopup ) );
        return false;
    }
	/**
	 * Turning updates back on runs one doUpdate to catch up on changes made while they were
	 * suspended.
	 */
	public synchronized void setAllowUpdate( boolean newUpdate )
	{
		allowUpdate = newUpdate;
		if (allowUpdate)
			doUpdate();
	}
	public synchronized void doUpdate()
	{
		// Does nothing while updates are suspended or the pane is not on screen.
		if (allowUpdate && isShowing())
		{
			// Dropping the buffer forces paint to redraw every cell, even if the canvas size does
			// not change.
			bufferImage = null;
			if (Hack.isIE4())
			{
				remove( thePanel );
				add( thePanel );
			}
			// Invalidating both levels and validating the parent re-runs layout, so the panel and
			// canvas take the new preferred size from cellCount and the cell dimensions before the
			// repaint.
			invalidate();
			theCanvas.invalidate();
			getParent().validate();
			theCanvas.repaint();
		}
    }
	// prints state information for debugging
    protected void trace( String info )
    {
		Util.debugOut( "DrawListBox: trace in " + info );
		trace();
    }
	public void trace()
	{
		Dimension d = getSize();
		String dim = "DrawListBox: Size " + d.width + "x" + d.height;
		Util.debugOut( dim );

		Util.debugOut( "DrawListBox: cellCount = " + cellCount );
    }
	
	/**
	 * True when no buffer exists or the canvas has been resized, which is how a resize alone leads
	 * to a full redraw.
	 */
	protected boolean isBufferImageInvalid()
	{
		Dimension curSize = theCanvas.getSize();
		return( (bufferImage == null) || (curSize.width != bufferImage.getWidth( this )) || (curSize.height != bufferImage.getHeight( this )) );
    }

    protected void updateBufferImage()
    {
		if (allowUpdate)
		{
			// create an offscreen buffer for flicker-free drawing
			Dimension curSize = theCanvas.getSize();
			// Clamped to at least 1x1, so a canvas that has not been sized yet still gets a buffer
			// image.
			int w = (curSize.width < 1) ? 1 : curSize.width;
			int h = (curSize.height < 1) ? 1 : curSize.height;
			
			bufferImage = createImage( w, h );
			// Waits until the created image is ready before drawing into it.
			DrawUtil.getImageNow( bufferImage, this );
			Graphics offscreen = bufferImage.getGraphics();

			// draw onto the offscreen buffer. when finished, the onPaint method will be 
			// called by the inner canvas class
			try
			{
				onDrawBufferImage( offscreen, w, h );
			}
			finally
			{
				// The Graphics is disposed even if the subclass drawing throws; the exception then
				// reaches the canvas paint, which prints it.
				offscreen.dispose();
			}
		}
    }

	// draws the content offscreen for double buffering; override to draw the cells
	public void onDrawBufferImage( Graphics g, int sx, int sy )
	{
		// The default drawing fills the buffer with the background and writes the cell count near
		// the top-left.
		g.setColor( getBackground() );
		g.fillRect( 0, 0, sx, sy );
		
		g.setColor( getForeground() );
		g.drawString( String.valueOf( cellCount ), 2, 20 );
	}
	/**
	 * Called after the buffer has been copied, with the canvas size, to draw directly on screen
	 * over it; empty by default.
	 */
	public void onPaint( Graphics g, int sx, int sy )
	{
	}

	/**
	 * Canvas that carries the painting and mouse input; it reads the outer list's buffer and cell
	 * count directly.
	 */
	static class InfoPaneCanvas extends Canvas
	{
		final DrawListBox listBox;

		InfoPaneCanvas( DrawListBox p )
		{
			listBox = p;
		}

		/**
		 * Calling paint directly skips the usual clear to background, so the buffer copy is not
		 * preceded by a blank frame.
		 */
		public void update( Graphics g )
		{
			paint( g ); // overridden to eliminate flicker
		}

		public synchronized void paint( Graphics g )
		{
			try
			{
				// Rebuilds first if needed; if updates are suspended and no buffer exists yet,
				// nothing is drawn.
				if (listBox.isBufferImageInvalid())
					listBox.updateBufferImage();

				if (listBox.bufferImage == null)
					return;

				g.drawImage( listBox.bufferImage, 0, 0, this );
				Dimension parentSize = this.getSize();
				listBox.onPaint( g, parentSize.width, parentSize.height );

			}
			catch (Exception ex)
			{
				// Exceptions from drawing are printed and not rethrown.
				ex.printStackTrace();
			}
		}

		public Dimension getMinimumSize()
		{
			return getPreferredSize();
		}

		/**
		 * Width is one cell plus the border on both sides, and height is all rows plus both
		 * borders; for example, 100x20 cells with count 5 give 106x106.
		 */
		public Dimension getPreferredSize()
		{
			Dimension d = listBox.getPreferredCellSize();
			d.width += 2 * BORDERGAP;
			d.height = d.height * listBox.cellCount + 2 * BORDERGAP;
			return d;
		}
	}
	/**
	 * Mouse listeners are attached to the canvas, so they receive events in canvas coordinates,
	 * the space getCellFromPoint works in.
	 */
	public synchronized void addMouseListener( MouseListener listener )
	{
		theCanvas.addMouseListener( listener );
	}
	public synchronized void removeMouseListener( MouseListener listener )
	{
		theCanvas.removeMouseListener( listener );
	}
	public synchronized void addMouseMotionListener( MouseMotionListener listener )
	{
		theCanvas.addMouseMotionListener( listener );
	}
	public synchronized void removeMouseMotionListener( MouseMotionListener listener )
	{
		theCanvas.removeMouseMotionListener( listener );
	}

	class InfoPaneLayout implements LayoutManager
	{
		public void addLayoutComponent( String name, Component comp ){}
		public void removeLayoutComponent( Component comp ){}
		public Dimension preferredLayoutSize( Container target )
		{
			return calculateSize( target );
		}
		public Dimension minimumLayoutSize( Container target )
		{
			return calculateSize( target );
		}
		public Dimension calculateSize( Container target )
		{
			Dimension d = theCanvas.getPreferredSize();
			Insets insets = target.getInsets();
			d.width += insets.left + insets.right;
			d.height += insets.top + insets.bottom;
			return d;
		}
		/**
		 * Stretches the canvas over the whole panel inside its insets, which can make it larger
		 * than its preferred size; the buffer then follows the canvas's real size.
		 */
		public void layoutContainer( Container target )
		{
			Insets insets = target.getInsets();
			Dimension d = target.getSize();
			
			d.width -= insets.left + insets.right;
			d.height -= insets.top + insets.bottom;

			theCanvas.setBounds( insets.left, insets.top, d.width, d.height );
		}
	}
}
