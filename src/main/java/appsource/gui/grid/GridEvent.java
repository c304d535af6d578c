/*
 * Carries a grid mouse or drag-and-drop event. It holds an event id from the constants here, the
 * mouse position, the row and column it hit, and for drops the dragged cell and drop mode. The
 * fields are public and can also be read through getters.
 */
package appsource.gui.grid;

import java.awt.AWTEvent;

//---------------------------------------------------------------------------
public class GridEvent extends AWTEvent
{
	// mouse event
	public static final int DRAG_DROP  			= 2000;
	public static final int DOUBLE_CLICK  		= 2001;
	public static final int SINGLE_CLICK  		= 2002;
	public static final int EXIT_CELL 			= 2003;
	public static final int ENTER_CELL 			= 2004;
	public static final int MOUSE_PRESSED 		= 2005;
	public static final int MOUSE_RELEASED 		= 2006;
	public static final int RIGHT_MOUSE_PRESSED = 2007;
	public static final int RIGHT_MOUSE_RELEASED= 2008;
	public static final int RIGHT_SINGLE_CLICK  = 2009;
	public static final int SHIFT_DOUBLE_CLICK 	= 2010;
	public static final int DRAG_DROP_BEFORE	= 2011;
	public static final int DRAG_DROP_AFTER		= 2012;
	

	public int x;
	public int y;
	public int row;
	public int col;

	public int getX()      { return x; }
	public int getY()      { return y; }
	public int getRow()    { return row; }
	public int getColumn() { return col; }

	public Cell m_dragCell = null;
	public void setDragCell(Cell c)
	{ m_dragCell = c; }
	public Cell getDragCell()
	{ return m_dragCell; }
	
	/**
	 * Set at construction to DRAG_DROP until setDropMode changes it.
	 */
	public int mDropMode = DRAG_DROP;
	public void setDropMode(int nDropMode)
	{ mDropMode = nDropMode; }
	public int getDropMode()
	{ return mDropMode; }

	//-------------------------------
	public GridEvent(Object source, int nID, int x, int y,	int row, int col)
	{
		super(source, nID);
		this.x = x;
		this.y = y;
		this.row = row;
		this.col = col;
	}

	//-----------------------------------------------------------
	public String toString()
	{
		// This reports only the class name and id, for example "appsource.gui.grid.GridEvent Event
		// ID: 2001".
		return getClass().getName() + " Event ID: " + id;
	}

}
//---------------------------------------------------------------------------
