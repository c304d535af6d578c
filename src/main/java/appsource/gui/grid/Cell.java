/*
 * Holds the state every grid cell shares: its row and column, its text, and its selected, enabled
 * and gap flags. Sizing and painting are placeholders here, a fixed 20 by 20 size and an empty
 * paint, which subclasses such as AlignedCell override.
 */
package appsource.gui.grid;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
*	Cell : the basic cell class of the grid system.
*/
public class Cell
{
	//---------------------------------------
	private boolean m_bSelected = false;
	public boolean isSelected()
	{
		return m_bSelected;
	}
	
	private boolean m_bEnabled = true;
	public boolean isEnabled()
	{
		return m_bEnabled;
	}
	//---------------------------------------
	public void setSelected(boolean b)
	{
		m_bSelected = b;
	}
	

	public void setEnabled(boolean b)
	{
		m_bEnabled = b;
	}

	//---------------------------------------------------------------------------
	// our location  on the grid
	protected int m_nRow;
	protected int m_nCol;
	
	/**
	 * This flag is only stored and reported through isGapCell; nothing in this class acts on it.
	 */
	private boolean m_gap = false;
	
	// contents
	protected String m_text;
	
	public String getString()
	{
		return m_text;
	}

	public void setString(String s)
	{
		m_text = s;
	}

	/**
	 * This gives the position, not the text, for example "(3,5)" for row 3, column 5.
	 */
	public String toString()
	{
		return "(".concat(String.valueOf(m_nRow)) +
				",".concat(String.valueOf(m_nCol)) +
				")";
	}

	public void setAsGapCell(boolean b)
	{
		m_gap = b;
	}

	public boolean isGapCell()
	{
		return m_gap;
	}

	//---------------------------------------------------------------------------
	public Cell(int r, int c)
	{
		// This delegates with null text, so getString returns null until setString is called.
		this(r,c,null);
	}

	//---------------------------------------------------------------------------
	public Cell(int r, int c, String s)
	{
		// set our position
		m_nRow = r;
		m_nCol = c;
		m_text = s;
	}

	//---------------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		// The size is fixed whatever the text, so subclasses must override this to measure real
		// content.
		return new Dimension(20,20);
	}

	//---------------------------------------------------------------------------
	public Dimension getDimSize(String str)
	{
		return new Dimension(20,20);
	}
	
	//---------------------------------------------------------------------------
	public void paint(Graphics g, Rectangle rect, boolean bDraw)
	{
	}

	//-----------------------------------------------------------
	public int getRow()
	{
		return m_nRow;
	}

	//-----------------------------------------------------------
	public int getColumn()
	{
		return m_nCol;
	}

}
//---------------------------------------------------------------------------
