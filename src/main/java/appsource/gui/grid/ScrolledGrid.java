package appsource.gui.grid;

import appsource.util.Hack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ScrolledGrid extends Scroller implements KeyListener
{

	private int maxWidth;
	private int maxHeight;
	
	private boolean mSmoothScroll = false;
	public void setSmoothScroll(boolean b) { mSmoothScroll = b; }
	
	private Grid grid;

	public Grid getGrid() { return grid; }

	// local variables retrieved from the Grid
	private int mTopRow = 0;
	private int mLeftCol = 0;
	
	public int getTopRow() { return mTopRow; }
	public int getLeftCol() { return mLeftCol; }
	
	// for paging up and down rows and columns
	private int mLastPageFirstRow;
	private int mLastPageFirstCol;
	
	//---------------------------------------------------------------------------
	public ScrolledGrid()
	{
		this(0, 0);
	}

	//---------------------------------------------------------------------------
	public ScrolledGrid(int nMaxWidth, int nMaxHeight)
	{
		maxWidth = nMaxWidth;
		maxHeight = nMaxHeight;
		setSize(maxWidth, maxHeight);
	}

	//---------------------------------------------------------------------------
	public Grid create(ICellFactory fact)
	{
		return create(fact, 0, 0, 0, 0);
	}
	
	//---------------------------------------------------------------------------
	public Grid create(ICellFactory fact, int nRows, int nCols)
	{
		return create(fact, 0, 0, nRows, nCols);
	}

	//---------------------------------------------------------------------------
	public Grid create(ICellFactory fact, int nFixedRows, int nFixedCols, int nRows, int nCols)
	{
		if (nRows < 0)
		{
			nRows = 0;
		}
		if (nCols < 0)
		{
			nCols = 0;
		}
		if (nFixedRows > nRows)
		{
			return null;
		}
		if (nFixedCols > nCols)
		{
			return null;
		}
		// create the new grid with this factory
		grid = new Grid(fact, nFixedRows, nFixedCols, nRows, nCols);

		// listen for key events
		addKeyListener(this);

		// add the grid to the viewport
		viewport.setLayout(new BorderLayout());

		// add the grid to the center
		viewport.add(grid, "Center");

		return grid;
	}

	//---------------------------------------------------------------------------
	public Dimension getScrollAreaSize()
	{
		return grid.getPreferredSize();
	}

	//---------------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		Dimension d  = getSize();
		Dimension dg = grid.getSize();
		Dimension dgPrefered = grid.getPreferredSize();

		d.width += dgPrefered.width - dg.width;
		if (d.width > maxWidth)
			d.width = maxWidth;

		d.height += dgPrefered.height - dg.height;
		if (d.height > maxHeight)
			d.height = maxHeight;

		return d;
	}

	public void resetScroll()
	{
		// restore all scrolls to 0
		vbar.setValue(0);
		hbar.setValue(0);
		
		grid.setScrollOrigin(0, 0);

		int nLastFixedCol = grid.getHeaderColCount() - 1;

		if (mTopRow != vbar.getValue() + grid.getHeaderRowCount()) {
			// set the services variables
			mTopRow = vbar.getValue() + grid.getHeaderRowCount();
		}
	
		int nLastFixedRow = grid.getHeaderRowCount() - 1;
		if (mLeftCol != hbar.getValue() + grid.getHeaderColCount()) {
			// set the services variables
			mLeftCol = hbar.getValue() + grid.getHeaderColCount();
		}
		
		scroll();
	}
	
	public void setScrollEnabled(boolean b)
	{
		vbar.setEnabled(b);
		hbar.setEnabled(b);
	}

	public void setScroll(int vval, int hval)
	{
		if (vbar.isVisible()){
			vbar.setValue(vval);
		}
		if (hbar.isVisible()) {
			hbar.setValue(hval);
		} else if (!vbar.isVisible()) {
			return;
		}

		// handle the scroll
		scroll();
	}

	//---------------------------------------------------------------------------
	public void scrollTo(int col, int row)
	{
		if (mSmoothScroll) { 
			grid.scrollTo(col, row);
		} else {
			grid.scrollToCell(row, col);
		}
	}
	

	//---------------------------------------------------------------------------
	// override Scroller
	//---------------------------------------------------------------------------
	protected void setHorizontalScrollbarValues()
	{
		if (mSmoothScroll) {
			super.setHorizontalScrollbarValues();
			return;
		}
		
		int nWidth = grid.getPreferredSize().width;
		int nVisibleViewportWidth = viewport.getSize().width;
		nVisibleViewportWidth -= grid.getHeaderExtent().width;
		
		// get the last column
		int nFinalCol = grid.getColCount() - 1;

		int nFirstCol = 0;
		if (grid.isFixedCols())
		{
		 nFirstCol = grid.getHeaderColCount();
		}
		
		Rectangle r;
		int c;
		// get how many columns can fit on this screen
		for(c=nFinalCol; c>=nFirstCol; c--)
		{
			r = grid.getCellRectangle(0, c);
			if ((nWidth - r.x) >= nVisibleViewportWidth)
			{
				c++;
				break;
			}
		}

		mLastPageFirstCol = c;
		
		int nNumCols = mLastPageFirstCol - nFirstCol + 1;
		if (!Hack.sbMaxOK()) {
			// scrollbar maximum workaround
			if (nNumCols > nFirstCol) {
				nNumCols--;
			}
		}
		
		// maximum is the number of columns
		hbar.setValues(hbar.getValue(), 1, 0, nNumCols);
		hbar.setUnitIncrement(1);
		hbar.setBlockIncrement(1);
	}

	//---------------------------------------------------------------------------
	protected void setVerticalScrollbarValues()	{
		if (mSmoothScroll) {
			super.setVerticalScrollbarValues();
			return;
		}

		int nHeight = grid.getPreferredSize().height;
		int nVisibleViewportHeight = viewport.getSize().height;
		nVisibleViewportHeight -= grid.getHeaderExtent().height;


		// get the last row
		int nFinalRow = grid.getRowCount() - 1;

		int nFirstRow = 0;
		if (grid.isFixedRows()) {
			nFirstRow = grid.getHeaderRowCount();
		}

		Rectangle r;
		int row;
		// skip over those rows which are displayable
		for(row=nFinalRow; row>=nFirstRow; row--) {
			r = grid.getCellRectangle(row, 0);
			if ((nHeight - r.y) >= nVisibleViewportHeight) {
				row++;
				break;
			}
		}
		mLastPageFirstRow = row;

		// maximum is the number of rows
		int nNumRows = mLastPageFirstRow - nFirstRow + 1;
		
		if (!Hack.sbMaxOK()) {
			// scrollbar maximum workaround
			if (nNumRows > nFirstRow) {
				nNumRows--;
			}
		}
		
		vbar.setValues(vbar.getValue(), 1, 0, nNumRows);
		vbar.setUnitIncrement(1);
		vbar.setBlockIncrement(1);
	}

	//-----------------------------------------------------------
	public void columnResize(int nCell) {
		// check each property to see if I can resize this
		String s1;
		int nWidth = 0;
		for (int row = 0; row < grid.getHeaderRowCount(); row++) {
			s1 = grid.getLeftColString(row, mLeftCol);
			nWidth = Math.max(nWidth, grid.getCell(row, mLeftCol).getDimSize(s1).width);
		}

		if (nWidth > grid.getPreferredColumnWidth(mLeftCol)) {
			grid.setColumnWidth(mLeftCol, nWidth);
			grid.repaintCol(nCell);
		}
	}

	//---------------------------------------------------------------------------
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (mSmoothScroll) {
			super.adjustmentValueChanged(e);
			return;
		}

		Scrollbar sb = (Scrollbar) e.getSource();

		switch (e.getAdjustmentType()) {
			case AdjustmentEvent.BLOCK_DECREMENT:
				if (sb == hbar) {
					scrollToPrevHorzPage(hbar.getValue() + 1);
				}
				else if (sb == vbar) {
					scrollToPrevVertPage(vbar.getValue() + 1);
				}
				break;
			case AdjustmentEvent.BLOCK_INCREMENT:
				if (sb == hbar) {
					scrollToNextHorzPage(hbar.getValue() - 1);
				}
				else if (sb == vbar) {
					scrollToNextVertPage(vbar.getValue() - 1);
				}
				break;

			default:
				super.adjustmentValueChanged(e);
				break;
		}

		int nLastFixedCol = grid.getHeaderColCount() - 1;
		
		if (mTopRow != vbar.getValue() + grid.getHeaderRowCount()) {
			// set the services variables
			mTopRow = vbar.getValue() + grid.getHeaderRowCount();

			// repaint the fixed columns
			if (nLastFixedCol >= 0)
				grid.repaintColumnsReverse(0, nLastFixedCol);

		}
	
		int nLastFixedRow = grid.getHeaderRowCount() - 1;
		if (mLeftCol != hbar.getValue() + grid.getHeaderColCount()) {
			// set the services variables
			mLeftCol = hbar.getValue() + grid.getHeaderColCount();

			// Invalidate those rows that are not fixed - start from non-fixed
			// till the end rows
			if (nLastFixedRow >= 0 && nLastFixedCol >= 0) {
				if (!grid.getCellCanResize()) {
					columnResize(nLastFixedCol + 1);
				}
				grid.repaintRowsReverse(nLastFixedRow+1, nLastFixedCol+1);
			}
		}
	}

	//---------------------------------------------------------------------------
	// SCROLL TO A PREVIOUS PAGE (BLOCK) IN THE HORIZONTAL CASE
	//---------------------------------------------------------------------------
	public void scrollToPrevHorzPage(int nOldHorzValue)
	{
		int nVisibleViewportWidth = viewport.getSize().width;
		nVisibleViewportWidth -= grid.getHeaderExtent().width;

		// number of headers
		int nFirstCol = 0;
		if (grid.isFixedCols())	{
			nFirstCol = grid.getHeaderColCount();
		}

		// start from the first visible column
		nOldHorzValue += nFirstCol;
		int nNewHorzValue = nOldHorzValue;

		Rectangle r;
		int total = 0;
		int c;
		for(c=nNewHorzValue; c>nFirstCol; c--)
		{
			// get the row and col rect
			r = grid.getCellRectangle(0, c);
			if(r != null)
			{
				total += (r.width) - grid.getLineWidth();
			}
			if(total >= nVisibleViewportWidth || c == nFirstCol)
			{
				break;
			}
		}
		nNewHorzValue = c;

		// convert to a scrollbar value
		nNewHorzValue -= nFirstCol;

		// scroll the grid to the new column
		grid.scrollToCell(vbar.getValue(), nNewHorzValue);
		// Adjust scrollbar
		hbar.setValue(nNewHorzValue);
	}

	//---------------------------------------------------------------------------
	// SCROLL TO NEXT PAGE (BLOCK) IN THE HORIZONTAL CASE
	//---------------------------------------------------------------------------
	public void scrollToNextHorzPage(int nOldHorzValue)
	{
		int nVisibleViewportWidth = viewport.getSize().width;
		nVisibleViewportWidth -= grid.getHeaderExtent().width; // correction needed

		int nFirstCol = 0;
		if(grid.isFixedCols())
		{
			nFirstCol = grid.getHeaderColCount();
		}

		// start from the last visible left column
		nOldHorzValue += nFirstCol;
		int nNewHorzValue = nOldHorzValue;

		int total = 0;
		int c;
		for(c=nNewHorzValue; c<grid.getColCount(); c++)
		{
			total += grid.getCellRectangle(0,c).width - grid.getLineWidth();
			if (total >= nVisibleViewportWidth ||
				c >= mLastPageFirstCol)
			{
				break;
			}
		}
		nNewHorzValue = c;

		nNewHorzValue -= nFirstCol;

		// scroll the grid to the new column
		grid.scrollToCell(vbar.getValue(), nNewHorzValue);

		// Adjust scrollbar
		hbar.setValue(nNewHorzValue);
	}

	//-------------------------------------------------------------------------
	// SCROLL TO PREVIOUS PAGE (BLOCK) IN THE VERTICAL CASE
	//-------------------------------------------------------------------------
	public void scrollToPrevVertPage(int nOldVertValue)
	{
		int nVisibleViewportHeight = viewport.getSize().height;
		nVisibleViewportHeight -= grid.getHeaderExtent().height; // correction
																	// needed
		// number of headers
		int nFirstRow = 0;
		if(grid.isFixedRows())
		{
			nFirstRow = grid.getHeaderRowCount();
		}

		// start with the first visible row
		nOldVertValue += nFirstRow;
		int nNewVertValue = nOldVertValue;

		Rectangle r;
		int nStartY = 0;
		r = grid.getCellRectangle(nNewVertValue, 0);
		if(r != null)
		{
			nStartY =   r.y + r.height - 1;
		}

		int total = 0;
		int row;
		for(row=nNewVertValue; row>nFirstRow; row--)
		{
			r = grid.getCellRectangle(row, 0);
			if (r != null)
			{
				total = nStartY - (r.y) ;
			}
			if (total >= nVisibleViewportHeight || row == nFirstRow)
			{
				break;
			}
		}
		nNewVertValue = row;
		nNewVertValue -= nFirstRow;

		// scroll the grid to the new row
		grid.scrollToCell(nNewVertValue, hbar.getValue());

		// Adjust scrollbar
		vbar.setValue(nNewVertValue);
	}

	//-------------------------------------------------------------------------
	// SCROLL TO NEXT PAGE (BLOCK) IN THE VERTICAL CASE
	//-------------------------------------------------------------------------
	public void scrollToNextVertPage(int nOldVertValue)
	{
		int nVisibleViewportHeight = viewport.getSize().height;
		nVisibleViewportHeight -= grid.getHeaderExtent().height;		// correction
																	// needed
		// number of headers
		int nFirstRow = 0;
		if(grid.isFixedRows())
		{
			nFirstRow = grid.getHeaderRowCount();
		}

		// start with the last visible top row
		nOldVertValue += nFirstRow;
		int nNewVertValue = nOldVertValue;

		int nStartY = grid.getCellRectangle(nNewVertValue, 0).y;

		int row;
		for(row=nNewVertValue; row<grid.getRowCount(); row++)
		{
			Rectangle r = grid.getCellRectangle(row, 0);
			if ((r.y + r.height - 1 - nStartY) >= nVisibleViewportHeight ||
				row >= mLastPageFirstRow)
			{
				break;
			}
		}
		nNewVertValue = row;

		nNewVertValue -= nFirstRow;
		// scroll the grid to the new row
		grid.scrollToCell(nNewVertValue, hbar.getValue());

		// Adjust scrollbar
		vbar.setValue(nNewVertValue);
	}


	//---------------------------------------------------------------------------
	// Key Event handlers
	//---------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	public void keyTyped(KeyEvent e) {}

	//---------------------------------------------------------------------------
	public void keyReleased(KeyEvent e) {}

	//---------------------------------------------------------------------------
	public void keyPressed(KeyEvent e)
	{
		int nKeyCode = e.getKeyCode();

		switch (nKeyCode)
		{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
				scroll();
				break;

			case KeyEvent.VK_HOME:
				scrollTo(0,0);
				grid.setScrollOrigin(0, 0);
				grid.repaint();
				break;

			case KeyEvent.VK_PAGE_UP:
					scrollPageUp();
					break;

			case KeyEvent.VK_PAGE_DOWN:
					scrollPageDown();
					break;
		}
	}

	//---------------------------------------------------------------------------

}
