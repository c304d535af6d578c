package appsource.gui.grid;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The cells of a Grid with the sizes and places of its rows and columns.
 * Logical coordinates are those of the whole unscrolled grid; device ones are the Grid's own,
 * where the header rows and columns stay put (if fixed) and the rest moves by the scroll origin.
 * Neighbouring cells share their border line: each row and column overlaps the next by the
 * grid's line width. With gaps shown, the data rows start a gap below the header rows.
 */
class CellMatrix
{
	static final int GAP = 4;
	static final int BORDER = 2;
	static final int MINWIDTH = 8;

	private Grid grid;
	private Vector rows = new Vector();		// of Vectors of Cells
	private Vector userWidths = new Vector();	// per column: Integer width set by hand, or null
	private int nRows = 0, nCols = 0;
	private int[] colW = new int[0], rowH = new int[0];
	private int[] xs = new int[1], ys = new int[1];

	private boolean colBorder, rowBorder;
	private int borderCol = -1;
	private int resizing = -1, resizeLeft, lastLine = -1;
	private Point resizedIdx = new Point(-1, -1);
	private Point dragStart, lastDrag;

	CellMatrix(Grid grid, int rows, int cols)
	{
		this.grid = grid;
		appendColumns(cols);
		appendRows(rows);
		autosize();
	}

	int getNumberRows() { return nRows; }
	int getNumberColumns() { return nCols; }
	Dimension getDimension() { return new Dimension(nCols, nRows); }

	private Cell makeCell(int r, int c)
	{
		return grid.getCellFactory().makeCell(r, c, r < grid.HeaderRowCount || c < grid.HeaderColCount);
	}

	// gives the cells their places again after rows or columns came or went
	private void renumber()
	{
		for (int r = 0; r < nRows; r++)
		{
			Vector row = (Vector) rows.elementAt(r);
			for (int c = 0; c < nCols; c++)
			{
				Cell cell = (Cell) row.elementAt(c);
				cell.m_nRow = r;
				cell.m_nCol = c;
			}
		}
	}

	void appendRows(int n) { insertRowsAt(n, nRows); }

	void insertRowsAt(int n, int before)
	{
		for (int i = 0; i < n; i++)
		{
			Vector row = new Vector();
			for (int c = 0; c < nCols; c++)
				row.addElement(makeCell(before + i, c));
			rows.insertElementAt(row, before + i);
		}
		nRows += Math.max(n, 0);
		renumber();
	}

	// n = -1: all rows
	void removeRows(int n)
	{
		if (n < 0 || n > nRows)
			n = nRows;
		removeRowsAt(n, nRows - n);
	}

	void removeRowsAt(int n, int before)
	{
		for (int i = 0; i < n && before < nRows; i++, nRows--)
			rows.removeElementAt(before);
		if (nRows == 0)
		{
			// a matrix without rows has no columns either
			nCols = 0;
			userWidths.removeAllElements();
		}
		renumber();
	}

	void appendColumns(int n) { insertColumnsAt(n, nCols); }

	void insertColumnsAt(int n, int before)
	{
		for (int i = 0; i < n; i++)
		{
			for (int r = 0; r < nRows; r++)
				((Vector) rows.elementAt(r)).insertElementAt(makeCell(r, before + i), before + i);
			userWidths.insertElementAt(null, before + i);
		}
		nCols += Math.max(n, 0);
		renumber();
	}

	void removeColumns(int n)
	{
		n = Math.min(n, nCols);
		removeColumnsAt(n, nCols - n);
	}

	void removeColumnsAt(int n, int before)
	{
		for (int i = 0; i < n && before < nCols; i++, nCols--)
		{
			for (int r = 0; r < nRows; r++)
				((Vector) rows.elementAt(r)).removeElementAt(before);
			userWidths.removeElementAt(before);
		}
		renumber();
	}

	// sizes rows and columns to their cells; widths set by hand stay
	void autosize()
	{
		int lw = grid.getLineWidth();
		colW = new int[nCols];
		rowH = new int[nRows];
		for (int r = 0; r < nRows; r++)
			for (int c = 0; c < nCols; c++)
			{
				Cell cell = getCell(r, c);
				cell.setAsGapCell(grid.isShowGap() && r == grid.HeaderRowCount - 1);
				Dimension d = cell.getPreferredSize();
				colW[c] = Math.max(colW[c], d.width + lw);
				rowH[r] = Math.max(rowH[r], d.height + lw);
			}
		for (int c = 0; c < nCols; c++)
			if (userWidths.elementAt(c) != null)
				colW[c] = ((Integer) userWidths.elementAt(c)).intValue();
		place();
	}

	// sizes every column to its cells again
	void resize()
	{
		for (int c = 0; c < nCols; c++)
			userWidths.setElementAt(null, c);
		autosize();
	}

	void setColumnWidth(int col, int w)
	{
		if (col < 0 || col >= nCols)
			return;
		userWidths.setElementAt(Integer.valueOf(w), col);
		colW[col] = w;
		place();
	}

	private void place()
	{
		int lw = grid.getLineWidth();
		xs = new int[nCols + 1];
		ys = new int[nRows + 1];
		for (int c = 0; c < nCols; c++)
			xs[c + 1] = xs[c] + colW[c] - lw;
		for (int r = 0; r < nRows; r++)
			ys[r + 1] = ys[r] + rowH[r] - lw + (grid.isShowGap() && r == grid.HeaderRowCount - 1 ? lw + GAP : 0);
	}

	int getPreferredColumnWidth(int col) { return col >= 0 && col < nCols ? colW[col] : 0; }
	int getPreferredRowHeight(int row) { return row >= 0 && row < nRows ? rowH[row] : 0; }

	Dimension getPreferredSize()
	{
		return new Dimension(nCols > 0 ? xs[nCols - 1] + colW[nCols - 1] : 0, nRows > 0 ? ys[nRows - 1] + rowH[nRows - 1] : 0);
	}

	// size of the header rows and columns, with the gap below the header rows if shown
	Dimension getHeaderExtent()
	{
		int hc = Math.min(grid.HeaderColCount, nCols), hr = Math.min(grid.HeaderRowCount, nRows);
		int w = hc > 0 ? xs[hc - 1] + colW[hc - 1] : 0;
		int h = hr > 0 ? (grid.isShowGap() ? ys[hr] : ys[hr - 1] + rowH[hr - 1]) : 0;
		return new Dimension(w, h);
	}

	Cell getCell(int row, int col)
	{
		if (row < 0 || row >= nRows || col < 0 || col >= nCols)
			return null;
		return (Cell) ((Vector) rows.elementAt(row)).elementAt(col);
	}

	// the cell at a device point
	Cell getCell(Point p)
	{
		return getCell(getRowIndex(p.y), getColumnIndex(p.x));
	}

	Rectangle getCellRectangle(int row, int col)
	{
		if (row < 0 || row >= nRows || col < 0 || col >= nCols)
			return null;
		return new Rectangle(xs[col], ys[row], colW[col], rowH[row]);
	}

	// the rectangle of the cell at a logical point
	Rectangle getCellRectangle(Point p)
	{
		return getCellRectangle(indexAt(ys, rowH, nRows, p.y), indexAt(xs, colW, nCols, p.x));
	}

	Rectangle getScrolledCellRectangle(int row, int col)
	{
		Rectangle r = getCellRectangle(row, col);
		if (r != null)
			r.setLocation(getScrolledPoint(row, col));
		return r;
	}

	Point getPoint(int row, int col)
	{
		return new Point(xs[Math.max(0, Math.min(col, nCols))], ys[Math.max(0, Math.min(row, nRows))]);
	}

	Point getScrolledPoint(int row, int col)
	{
		Point p = getPoint(row, col);
		Point o = grid.getScrollOrigin();
		if (col >= (grid.isFixedCols() ? grid.HeaderColCount : 0))
			p.x -= o.x;
		if (row >= (grid.isFixedRows() ? grid.HeaderRowCount : 0))
			p.y -= o.y;
		return p;
	}

	// index of the row or column holding a logical coordinate, -1 outside
	private int indexAt(int[] pos, int[] size, int n, int v)
	{
		for (int i = 0; i < n; i++)
			if (v >= pos[i] && (v < pos[i + 1] || (i == n - 1 && v < pos[i] + size[i])))
				return i;
		return -1;
	}

	// device to logical, keeping fixed headers where they are
	private int logical(int v, boolean fixed, int header, int origin)
	{
		return fixed && v < header ? v : v + origin;
	}

	int getColumnIndex(int x)
	{
		int lx = logical(x, grid.isFixedCols(), getHeaderExtent().width, grid.getScrollOrigin().x);
		int c = indexAt(xs, colW, nCols, lx);
		borderCol = -1;
		if (c >= 0 && Math.abs(xs[c] + colW[c] - lx) <= BORDER)
			borderCol = c;
		else if (c > 0 && lx - xs[c] <= BORDER)
			borderCol = c - 1;
		colBorder = borderCol >= 0;
		return c;
	}

	int getRowIndex(int y)
	{
		int ly = logical(y, grid.isFixedRows(), getHeaderExtent().height, grid.getScrollOrigin().y);
		int r = indexAt(ys, rowH, nRows, ly);
		rowBorder = r >= 0 && (Math.abs(ys[r] + rowH[r] - ly) <= BORDER || (r > 0 && ly - ys[r] <= BORDER));
		return r;
	}

	boolean onColumnBorder() { return colBorder; }
	boolean onRowBorder() { return rowBorder; }

	// (column, row) of the cell pressed, -1 if none or if a column resize starts
	Point mouseDown(int x, int y)
	{
		resizedIdx = new Point(-1, -1);
		resizing = -1;
		lastLine = -1;
		dragStart = lastDrag = null;
		int col = getColumnIndex(x);
		int row = getRowIndex(y);
		if (row < 0 || col < 0)
			return new Point(-1, -1);
		if (grid.m_bCellCanResize && colBorder && (row < grid.HeaderRowCount || col < grid.HeaderColCount))
		{
			resizing = borderCol;
			resizeLeft = getScrolledPoint(0, borderCol).x;
			return new Point(-1, -1);
		}
		dragStart = new Point(x, y);
		return new Point(col, row);
	}

	void mouseDrag(int x, int y)
	{
		if (resizing >= 0)
		{
			if (lastLine >= 0)
				grid.drawDragBorder(1, lastLine);
			lastLine = Math.max(x, resizeLeft + MINWIDTH);
			grid.drawDragBorder(1, lastLine);
		}
		else if (dragStart != null)
		{
			if (lastDrag != null)
				grid.drawCellDragBorder(dragStart, lastDrag);
			lastDrag = new Point(x, y);
			grid.drawCellDragBorder(dragStart, lastDrag);
		}
	}

	void mouseUp(int x, int y)
	{
		if (resizing >= 0 && lastLine >= 0)
		{
			grid.drawDragBorder(1, lastLine);
			setColumnWidth(resizing, lastLine - resizeLeft);
			resizedIdx = new Point(resizing, -1);
			Vector v = (Vector) grid.GridListeners.clone();
			for (int i = 0; i < v.size(); i++)
				((IGridAction) v.elementAt(i)).onResized();
		}
		else if (lastDrag != null)
			grid.repaint();
		resizing = -1;
		lastLine = -1;
		dragStart = lastDrag = null;
	}

	// (column, row) resized by the last mouse action, -1 if none
	Point getResizedIdx() { return resizedIdx; }
}
