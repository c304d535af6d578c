/*
 * Canvas-based AWT table that keeps its cells in a CellMatrix, paints only the cells the clip
 * touches, and turns mouse and key input into selection changes and IGridAction callbacks. Rows
 * below HeaderRowCount and columns below HeaderColCount are headers; when the fixed flags are set,
 * headers stay in place while body cells are shifted by m_scrollOrigin. Structural edits go to the
 * matrix first, then autosize, then a repaint from the first affected index. Press, drag and
 * release share m_mouseRow/m_mouseCol, m_dragCell and m_bIsDragging, so a drop is reported only
 * when drawCellDragBorder ran between a press and its release.
 */
package appsource.gui.grid;

import appsource.gui.DrawUtil;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class Grid extends Canvas implements MouseMotionListener, MouseListener, KeyListener
{
	private boolean m_bTransparent = false;
	public void setTransparent(boolean trans)
	{
		m_bTransparent = trans;
	}

	private boolean m_bCanSelectCells = true;
	public void setCanSelectCells(boolean canSel)
	{
		// The selection is cleared before the flag is stored because selectCell returns at once
		// while m_bCanSelectCells is false, and could then no longer unhighlight the current cell.
		if (!canSel)
			selectCell(m_SelectedRow, m_SelectedCol, false);
		m_bCanSelectCells=canSel;
	}
	
	private boolean m_bCanDragCells = true;
	public void setCanDragCells(boolean canDrag)
	{
		m_bCanDragCells = canDrag;
	}
	
	/**
	 * Set by mousePressed when the press hits the cell that is already selected; the following
	 * mouseClicked sends onOtherMouseClick instead of onSelectChanged, then resets it.
	 */
	private boolean mIgnoreSelectChange = false;
	private String mMessage= null;
	public void setMessage(String msg)
	{
		mMessage=msg;
	}
	/**
	 * Matrix indexes of the cell under the pointer, or -1 when it is over no cell; they let the
	 * next move, exit or release pair an EXIT_CELL event with the cell that was entered.
	 */
	int m_mouseRow=-1;
	int m_mouseCol=-1;
	
	public final static int INVALID=-1;
	/**
	 * Set by drawCellDragBorder and cleared at the end of mouseReleased, which sends onDrop
	 * instead of onMouseReleased while it is true.
	 */
	boolean m_bIsDragging=false;
	/**
	 * Cell under the pointer at mousePressed; mouseReleased compares it with the release cell, so
	 * a drop back onto the starting cell sends nothing.
	 */
	Cell m_dragCell=null;
	/**
	 * Drop position last chosen by drawCellDragBorder from the pointer's place inside the target
	 * header cell, passed on with onDrop.
	 */
	private int mDropMode;
	/**
	 * When true, header rows or columns are drawn without the scroll offset and left out of the
	 * copyArea blit while scrolling, so they stay put.
	 */
	private boolean mFixedRows=true,mFixedCols=true;
	public void setFixedRows(boolean fixedrows) { mFixedRows=fixedrows; }
	public void setFixedCols(boolean fixedcols) { mFixedCols=fixedcols; }
	public boolean isFixedRows() { return mFixedRows; }
	public boolean isFixedCols() { return mFixedCols; }
	Point m_scrollOrigin=new Point(0,0);
	public Point getScrollOrigin ()
	{
		return 	m_scrollOrigin;
	}

	/**
	 * Clamps each coordinate to the range 0..preferred matrix size, e.g. with preferred width 800,
	 * x=-20 becomes 0 and x=900 becomes 800. The same Point object is updated in place, so a
	 * reference from getScrollOrigin sees later scrolling.
	 */
	void  setScrollOrigin (int x,int y)
	{
		Dimension d=cellMatrix.getPreferredSize();
		int cx=d.width,cy=d.height;
		if (x<0)
			x=0;
		if (y<0)
			y=0;
		if (x>cx)
			x=cx;
		if (y>cy)
			y=cy;
		m_scrollOrigin.x=x;
		m_scrollOrigin.y=y;
	}

	public Rectangle getScrolledCellRectangle (int nRow, int nCol)
	{
		if (cellMatrix!=null)
		{
			return cellMatrix.getScrolledCellRectangle(nRow,nCol);
		}
		return null;
	}
	int m_nLineWidth=0;
	public int getLineWidth() { return m_nLineWidth; }
	/**
	 * autosize runs after the width changes so cell sizes are recomputed with it; the null check
	 * allows the call before a matrix exists.
	 */
	public void setLineWidth(int width) {m_nLineWidth=width; if (cellMatrix != null) cellMatrix.autosize(); }
	
	boolean m_bCellCanResize = false;
	private ICellFactory m_CellFactory;

	public void setCellCanResize(boolean able)
		{m_bCellCanResize=able;}
	public boolean getCellCanResize()
		{return m_bCellCanResize;}

	public Dimension getHeaderExtent ()
	{
		if (cellMatrix != null)
			return cellMatrix.getHeaderExtent();
		else return new Dimension();
	}

	/**
	 * Returns a new Point shifted by minus the scroll origin, leaving the argument untouched; with
	 * origin (30,50), (100,100) becomes (70,50). DPtoLP below adds the origin back.
	 */
	public Point LPtoDP (Point p)
	{
    	Point wrk=new Point(p);
    	wrk.x-=m_scrollOrigin.x;
    	wrk.y-=m_scrollOrigin.y;
		return wrk;
	}

	public Point DPtoLP (Point p)
	{
    	Point wrk=new Point(p);
    	wrk.x+=m_scrollOrigin.x;
    	wrk.y+=m_scrollOrigin.y;
		return wrk;
	}


	protected ICellFactory getCellFactory() { return m_CellFactory; }

	private CellMatrix cellMatrix;
	protected CellMatrix getCellMatrix()
	{
		return cellMatrix;
	}

	/**
	 * After the rows go, the selection is forgotten and both header counts drop to 0, so later
	 * selectCell calls treat every row and column as body.
	 */
	public  void removeAll()
	{
		removeRows(cellMatrix.getDimension().height);
		m_SelectedRow=-1;
		m_SelectedCol=-1;
		HeaderRowCount = 0;
		HeaderColCount = 0;
	}

	public void deleteAllRows()
	{
		cellMatrix.removeRows(-1);
	}

	public int getRowCount() { return cellMatrix.getNumberRows(); }
	public int getColCount() { return cellMatrix.getNumberColumns(); }
	public Dimension getPreferredSize()
	{
		return cellMatrix.getPreferredSize();
	}
	public void resized()
	{
		cellMatrix.resize();
	}
	public void setColumnWidth(int col,int width)
	{
		cellMatrix.setColumnWidth(col,width);
	}
	public Cell getCell(int row,int col) { return cellMatrix.getCell(row,col); }
	
	/**
	 * Uses the unscrolled rectangle; e.g. x=40 and width 81 give a center x of 40+40=80.
	 */
	public Point getSelectedCellCenter()
	{
		Rectangle rect=cellMatrix.getCellRectangle(m_SelectedRow,m_SelectedCol);
		Point p=new Point();
		p.x=rect.x+rect.width/2;
		p.y=rect.y+rect.height/2;
		return p;
	}
	public int getPreferredColumnWidth(int col) { return cellMatrix.getPreferredColumnWidth(col); }
	public int getPreferredRowHeight(int row ) { return cellMatrix.getPreferredRowHeight(row); }


	public int HeaderRowCount=0;
	public int getHeaderRowCount() { return HeaderRowCount; }

	public int HeaderColCount=0;
	public int getHeaderColCount() { return HeaderColCount; }

	private int m_SelectedRow=-1;
	private int m_SelectedCol=-1;
	/**
	 * Selection is stored as matrix indexes that include headers; these getters return
	 * body-relative indexes, e.g. stored row 3 with one header row gives 2, and -1 stays -1.
	 */
	public int getSelectedRow() { if (m_SelectedRow==-1) return -1; return m_SelectedRow-HeaderRowCount; }
	public int getSelectedCol() { if (m_SelectedCol==-1) return -1; return m_SelectedCol-HeaderColCount; }

	/**
	 * Walks upward from row to 0 in the same column and returns the first string that is not
	 * empty; a null string also stops the walk and comes back as an empty string, and if every row
	 * is empty the result is empty.
	 */
	public String getTopRowString(int row, int col)
	{
		String sVal ="";
		for(int index=row;index>=0;index--)
		{
			sVal =  getCell(index, col).getString();
			if (!"".equals(sVal))
				break;
		}
		if (sVal ==null)
			sVal ="";
		return sVal ;
	}

	/**
	 * Same walk as getTopRowString, but leftward along the row from col to 0.
	 */
	public String getLeftColString(int row, int col)
	{
		String sVal ="";
		for(int index=col;index>=0;index--)
		{
			sVal =  getCell(row, index).getString();
			if (!"".equals(sVal))
				break;
		}
		if (sVal ==null)
			sVal ="";
		return sVal ;
	}
	/**
	 * The flag is passed to every Cell.paint, and autosize reruns so cell sizes are recomputed
	 * with it.
	 */
	public void setBorder(boolean bBorder)
	{
		m_bBorder = bBorder;
		if (cellMatrix != null)
			cellMatrix.autosize();
	}

	public boolean getBorder()
	{
		return m_bBorder;
	}
	boolean m_bBorder = true;
	public void setShowGap(boolean bShowGap)
	{
		mShowGap = bShowGap;
		if (cellMatrix != null)
			cellMatrix.autosize();
	}

	public boolean isShowGap()
	{
		return mShowGap;
	}
	private boolean mShowGap = false;
	public void setGroupHeaders(boolean mGroupHeaders)
	{
		this.mGroupHeaders = mGroupHeaders;
		if (cellMatrix != null)
			cellMatrix.autosize();
	}

	public boolean isGroupHeaders()
	{
		return mGroupHeaders;
	}
	private boolean mGroupHeaders = false ;
    private boolean m_bHighlightRowMode=false;
    /**
     * Deselects under the old mode before switching, so the single cell or whole row that the old
     * mode highlighted is cleared.
     */
    public void setHighlightRowMode(boolean onOff)
    {
    	selectCell(m_SelectedRow,m_SelectedCol,false);
    	m_bHighlightRowMode = onOff;
   }
	public boolean getHighlightRowMode()
	{
        return m_bHighlightRowMode;
	}

	private Image m_bgImage = null;
	private boolean m_bTiledBackground=false;
	public Image getBackgroundImage() { return m_bgImage; }
	public void setBackgroundImage(Image img,boolean bTile)
	{
			m_bgImage = img;
			m_bTiledBackground = bTile;
			// Setting any image turns transparency on and clearing it turns it off, overriding an
			// earlier setTransparent call.
			m_bTransparent=(m_bgImage!=null);
    }

	/**
	 * The grid acts as its own mouse, motion and key listener, so all input handling lives in the
	 * methods below.
	 */
	public Grid(ICellFactory cf,int nHdrRows,int nHdrCols,int nRows,int nCols)
	{
		m_CellFactory=cf;
		initGrid(nHdrRows,nHdrCols,nRows,nCols);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	/**
	 * Header counts are set before the new CellMatrix is built from this grid; the stored
	 * selection indexes are not reset here.
	 */
	public void initGrid (int nHdrRows,int nHdrCol,int nRows,int nCols)
	{
		HeaderRowCount=nHdrRows;
		HeaderColCount=nHdrCol;
		cellMatrix=new CellMatrix(this,nRows,nCols);
		requestFocus();
	}
	/**
	 * Turns row-highlight mode on and leaves it on; only in that mode does column 0 pass the
	 * header-column check in selectCell.
	 */
	public void selectRow (int nRow,boolean bSelect)
	{
    	m_bHighlightRowMode=true;
		selectCell(nRow,0,bSelect);
	}
	/**
	 * Ignores -1 indexes and header rows, and header columns outside row mode. In row mode every
	 * body column of nRow is toggled and the row is painted at once, with a null cell ending early
	 * without recording the indexes; otherwise one cell is toggled and its area queued for
	 * repaint. Indexes are recorded for deselection too, so after selectCell(r,c,false) they still
	 * point at that cell.
	 */
	public void selectCell(int nRow, int nCol, boolean bSelect)
	{
		if (!m_bCanSelectCells)
			return;
		if ((nRow==-1)||(nCol==-1))
			return ;
		if ((!m_bHighlightRowMode)&&(nCol<HeaderColCount))
			return;
		if (nRow< HeaderRowCount)
			return ;
		if (m_bHighlightRowMode)
		{
			Cell cell=null;
			int colCount=cellMatrix.getNumberColumns();
			for (int i=HeaderColCount;i<colCount;i++)
			{
				cell=getCell(nRow, i);
				if (cell==null)
					return ;
                cell.setSelected(bSelect);
			}
			repaintRow(nRow);
		}
		else
		{
			Cell cell=getCell(nRow, nCol);
			if (cell==null)
				return ;
			cell.setSelected(bSelect);
			repaintCell(nRow,nCol);
		}
		m_SelectedRow=nRow;
		m_SelectedCol=nCol;
	}

	/**
	 * Handlers loop over a clone of this vector, so a listener may add or remove listeners during
	 * its callback without disturbing the loop.
	 */
	public Vector GridListeners=new Vector();
	public void addGridListener(IGridAction gaction)
	{
		GridListeners.addElement(gaction);
	}

	public void removeGridListener(IGridAction gaction)
	{
		GridListeners.removeElement(gaction);
	}

	/**
	 * Queues an asynchronous repaint of the cell's scrolled rectangle; nothing happens when the
	 * matrix gives no rectangle.
	 */
	public void repaintCell(int nRow, int nCol)
	{
		Rectangle rect=cellMatrix.getScrolledCellRectangle(nRow, nCol);
		if (rect==null)
			return ;
		repaint(rect.x, rect.y, rect.width, rect.height);
	}
	/**
	 * Paints the cell area synchronously through a Graphics clipped to it, instead of waiting for
	 * the AWT repaint queue.
	 */
	public void repaintCellNow(int nRow, int nCol)
	{
		Rectangle rect=cellMatrix.getScrolledCellRectangle(nRow, nCol);
		if (rect==null)
			return ;
		Graphics g=getGraphics();
		if (g==null)
			return;
		g.setClip(rect.x, rect.y, rect.width, rect.height);
		paint(g);
		g.dispose();
	}

	/**
	 * Repaints from the top of nRow down to the canvas bottom, covering rows that shift after an
	 * insert or removal; with canvas height 400 and row top at 120 the area is 280 high.
	 */
	public void repaintRows(int nRow)
	{
		if (cellMatrix.getNumberRows()<=0)
			return ;
		Point pt=cellMatrix.getScrolledPoint (nRow, 0);
		int cy=this.getSize().height-pt.y;
		repaint(0,pt.y, this.getSize().width, cy);
	}
	/**
	 * Synchronous paint clipped to the band of nRow across the full canvas width.
	 */
	protected void repaintRow(int nRow)
	{
		if (cellMatrix.getNumberRows()<=0)
			return ;
		Rectangle rt=cellMatrix.getScrolledCellRectangle(nRow,0);;
		Graphics g=getGraphics();
		if (g==null)
			return;
        g.setClip(0,rt.y, this.getSize().width, rt.height);
		paint(g);
		g.dispose();
	}

	/**
	 * Queues the area from x=0 to the unscrolled x of the cell, starting at the cell's top.
	 */
	public void repaintColumnsReverse(int nRow,int nCol)
	{
		if (cellMatrix.getNumberColumns()<=0)
			return ;
		Point pt=cellMatrix.getPoint (nRow, nCol);
		int cx=pt.x;
		repaint(0,pt.y, cx, this.getSize().height);
	}

	/**
	 * Queues the area from the top down to the unscrolled y of the cell, starting at the cell's x.
	 */
	public void repaintRowsReverse(int nRow,int nCol)
	{
		if (cellMatrix.getNumberRows()<=0)
			return ;
		Point pt=cellMatrix.getPoint (nRow, nCol);
		int cy=pt.y;
		repaint(pt.x,0, this.getSize().width, cy);
	}

	/**
	 * Repaints from the scrolled left edge of nCol to the right edge of the canvas.
	 */
	public void repaintColumns(int nCol)
	{
		if (cellMatrix.getNumberColumns()<=0)
			return ;
		Point pt=cellMatrix.getScrolledPoint (0, nCol);
		int cx=this.getSize().width-pt.x;
		repaint(pt.x,0, cx, this.getSize().height);
	}

	public void repaintCol(int nCol)
	{
		if (cellMatrix.getNumberColumns()<=0)
			return ;
		Point pt1=cellMatrix.getPoint (0, nCol);
		Point pt2=cellMatrix.getPoint (0, nCol+1);
		int cy=this.getSize().height;
		repaint(pt1.x,pt1.y, pt2.x, cy);
	}

	/**
	 * Repaint starts at the old row count, which is the first new row; a -1 count from the matrix
	 * is read as 0.
	 */
	public void addRows(int nCount)
	{
		if (nCount<=0)
			return;
		int nNumberRows=cellMatrix.getNumberRows();
		if (nNumberRows==-1)
			nNumberRows=0;
		cellMatrix.appendRows(nCount);
		cellMatrix.autosize();
		repaintRows(nNumberRows);
	}

	/**
	 * nBefore may equal the row count, which places the rows at the end; other out-of-range
	 * positions are ignored.
	 */
	public void insertRowsAt (int nCount, int nBefore)
	{
		if (nCount<0)
			return ;
		if (nBefore<0)
			return ;
		if (nBefore>cellMatrix.getNumberRows())
			return ;
		cellMatrix.insertRowsAt(nCount, nBefore);
		cellMatrix.autosize();
		repaintRows(nBefore);
	}

	public void resizeCells ()
	{
		if (cellMatrix==null)
			return ;
		cellMatrix.resize();
		repaintRows(cellMatrix.getNumberRows());
	}

	/**
	 * Selection indexes past the new end become -1 before selectCell tries to reselect, and a -1
	 * index makes that call return without effect.
	 */
	public void removeRows(int nCount)
	{
		if (nCount<=0)
			return;
		cellMatrix.removeRows(nCount);
		cellMatrix.autosize();
		if (m_SelectedRow>=cellMatrix.getNumberRows())
			m_SelectedRow=-1;
		if (m_SelectedCol>=cellMatrix.getNumberColumns())
			m_SelectedCol=-1;
		selectCell(m_SelectedRow,m_SelectedCol,true);
		repaintRows(cellMatrix.getNumberRows());
	}

	/**
	 * Only the selected row index is checked here and no reselection happens; when the removed
	 * block reached the end, no rows remain at nBefore and the repaint is skipped.
	 */
	public void removeRowsAt(int nCount,int nBefore)
	{
		if (nCount<=0)
			return;
		if (nBefore<0)
			return;
		if (nBefore>=cellMatrix.getNumberRows())
			return;
		cellMatrix.removeRowsAt(nCount,nBefore);
		cellMatrix.autosize();
		if (m_SelectedRow>=cellMatrix.getNumberRows())
			m_SelectedRow=-1;
		if (nBefore<cellMatrix.getNumberRows())
			repaintRows(nBefore);
	}

	/**
	 * The repaint starts at the old column count, which is the first new column.
	 */
	public void addColumns(int nColumns)
	{
		if (nColumns<=0)
			return;
		int nNumberColumns=cellMatrix.getNumberColumns();
		cellMatrix.appendColumns(nColumns);
		cellMatrix.autosize();
		selectCell(m_SelectedRow,m_SelectedCol,true);
		repaintColumns(nNumberColumns);
	}

	/**
	 * nBefore may equal the column count; negative or larger positions and non-positive counts are
	 * ignored.
	 */
	public void insertColumnsAt(int nCount, int nBefore)
	{
		if (nCount<=0)
			return ;
		if (nBefore<0)
			return ;
		if (nBefore>cellMatrix.getNumberColumns())
			return ;
		cellMatrix.insertColumnsAt(nCount, nBefore);
		cellMatrix.autosize();
		repaintColumns(nBefore);
	}

	protected void removeColumns(int nColumns)
	{
		if (nColumns<=0)
			return ;
		cellMatrix.removeColumns(nColumns);
		cellMatrix.autosize();
		if (m_SelectedCol>=cellMatrix.getNumberColumns())
			m_SelectedCol=-1;
		repaintColumns(cellMatrix.getNumberColumns());
	}

	public void removeColumnsAt(int nCount, int nBefore)
	{
		if (nCount<=0)
			return ;
		if (nBefore<0)
			return ;
		if (nBefore<cellMatrix.getNumberColumns())
		{
			cellMatrix.removeColumnsAt(nCount, nBefore);
			cellMatrix.autosize();
			repaintColumns(nBefore);
		}
	}
	public Rectangle getCellRectangle (int nRow, int nCol)
	{
		return cellMatrix.getCellRectangle(nRow,nCol);
	}

	/**
	 * The Graphics is shifted by minus the scroll origin so the image moves with the cells, then
	 * shifted back so later drawing is unaffected. Tiling steps by the image size until the canvas
	 * is covered; otherwise the image is centred, e.g. canvas 500 wide and image 100 wide give
	 * x=200.
	 */
	private void paintImageBackground(Graphics g)
	{
		int x=0,y=0;
		g.translate(-m_scrollOrigin.x, -m_scrollOrigin.y);
		if (m_bTiledBackground)
		{
			while (y<getSize().height)
			{
				x=0;
				while (x<getSize().width)
				{
					g.drawImage(m_bgImage,x,y,this);
					x+=m_bgImage.getWidth(null);
				}
				y+=m_bgImage.getHeight(null);
			}
		}
		else
		{
			x=(getSize().width-m_bgImage.getWidth(null))/2;
			y=(getSize().height-m_bgImage.getHeight(null))/2;
			g.drawImage(m_bgImage,x,y,this);
		}
		g.translate(m_scrollOrigin.x, m_scrollOrigin.y);
	}
    /**
     * Calls paint directly, skipping the background clear that Component.update performs, so
     * repaints draw straight over existing content.
     */
    public void update(Graphics g)
    {
    	paint(g);
    }
    public int getColumnIndex(int nx)
    {
    	return cellMatrix.getColumnIndex(nx);
    }
	/**
	 * The background image is drawn before any cell, so cells always paint on top of it; a null
	 * clip means nothing further is painted.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		if (m_bgImage!=null)
			paintImageBackground(g);

		Rectangle clip=g.getClipBounds();
		if (clip==null)
			return;
		clip.width=Math.min(clip.width, getSize().width);
		clip.height=Math.min(clip.height, getSize().height);

		// getRowIndex and getColumnIndex give -1 outside the cells; a -1 start becomes 0 and a -1
		// end becomes the last index, so a clip reaching past the grid still paints to its edge.
		// With no columns the last column stays 0.
		int nRowFirst=cellMatrix.getRowIndex(clip.y);
		if (nRowFirst==-1)
			nRowFirst=0;
		int nColFirst=cellMatrix.getColumnIndex(clip.x);
		if (nColFirst==-1)
			nColFirst=0;
		int nRowLast=cellMatrix.getRowIndex(clip.y+clip.height);
		if (nRowLast==-1)
			nRowLast=cellMatrix.getNumberRows()-1;
		int nColLast=0;
		if (cellMatrix.getNumberColumns()!=0)
			nColLast=cellMatrix.getColumnIndex(clip.x+clip.width);
		if (nColLast==-1)
			nColLast=cellMatrix.getNumberColumns()-1;
		for(int nRow=nRowFirst;nRow<=nRowLast;nRow++)
		{
			for(int nCol=nColFirst;nCol<=nColLast;nCol++)
			{
				// Each cell gets its own Graphics, already clipped and translated to the cell, and
				// it is disposed after the cell has painted.
				Graphics gcanvas= getGraphics(nRow, nCol);
				Rectangle rc=getCellRectangle(nRow, nCol);
				if ((gcanvas==null)||(rc==null))
					continue ;
				Cell cell=cellMatrix.getCell(nRow, nCol);
				cell.paint(gcanvas,rc,m_bBorder);
	   			gcanvas.dispose();
			}
		}

		// The message is centred over the cells in black; y is the vertical centre minus half the
		// font height and is used as the baseline.
		if (mMessage!=null)
		{
			FontMetrics fm=g.getFontMetrics();
			int x=(getSize().width-fm.stringWidth(mMessage))/2;
			int y=(getSize().height-fm.getHeight())/2;
			g.setColor(Color.black);
			g.drawString(mMessage,x,y);
		}
	}
	private Rectangle getClipBounds(int nCol,int nRow, int nColLast, int nRowLast)
	{
		Point ptFirst=LPtoDP(cellMatrix.getPoint (nRow, nCol));
		Rectangle rc2=cellMatrix.getCellRectangle(nRowLast, nColLast);
		return new Rectangle(ptFirst.x,ptFirst.y,rc2.x+rc2.width-ptFirst.x,rc2.y+rc2.height-ptFirst.y);
	}
	public Graphics getGraphics(int nRow, int nCol)
	{
		return getGraphics(super.getGraphics(),nRow,nCol);
	}
	/**
	 * Returns g translated so the cell's top-left is the origin. Body cells, and headers that are
	 * not fixed, are first shifted by minus the scroll origin.
	 */
	public Graphics getGraphics(Graphics g,int nRow, int nCol)
	{
		if ((g==null)||(nRow==-1)||(nCol==-1))
			return null;
		Rectangle rc=getCellRectangle (nRow, nCol);
		if (rc==null)
			return null;
		int x=0,y=0;
		if (nCol>=(mFixedCols?HeaderColCount:0))
			x=-m_scrollOrigin.x;
		if (nRow>=(mFixedRows?HeaderRowCount:0))
			y=-m_scrollOrigin.y;
		g.translate(x,y);
		int rcX=rc.x;
		int rcY=rc.y;
		int rcW=rc.width;
		int rcH=rc.height;
		// For body cells the clip starts no earlier than the header extent plus the scroll offset,
		// so scrolled cells never paint over fixed headers; e.g. header height 20, scroll y 30 and
		// cell y 40 of height 25 give a clip from y=50 with height 15.
		if (nRow>=HeaderRowCount)
		{
			int nHigh=getHeaderExtent().height+m_scrollOrigin.y;
			if (nHigh>rcY)
			{
				rcH-=(nHigh-rcY);
				rcY=nHigh;
			}
		}
		if (nCol>=HeaderColCount)
		{
			int nWidth=getHeaderExtent().width+m_scrollOrigin.x;
			if (nWidth>rcX)
			{
				rcW-=(nWidth-rcX);
				rcX=nWidth;
			}
		}
		g.setClip(rcX,rcY,rcW,rcH);
		g.translate(rc.x, rc.y);
		return g;
	}
	public void keyTyped(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	/**
	 * Arrow keys move one step; other keys reselect the same cell. The old cell is deselected
	 * first; if the new spot is refused (header, -1 or no cell), the old cell stays unhighlighted
	 * while the stored indexes still point at it.
	 */
	public void keyPressed(KeyEvent event)
    {
		int nRow=m_SelectedRow;
		int nCol=m_SelectedCol;
        switch (event.getKeyCode())
        {
            case KeyEvent.VK_UP:
            	nRow--;
                break ;
            case KeyEvent.VK_DOWN:
            	nRow++;
                break ;
            case KeyEvent.VK_LEFT:
            	nCol--;
                break ;
            case KeyEvent.VK_RIGHT:
            	nCol++;
                break ;
            default:
            	break;
        }
        selectCell(m_SelectedRow, m_SelectedCol, false);
        selectCell(nRow, nCol, true);
    }

	/**
	 * Body cells get the default cursor; header areas get the resize cursor over a column border
	 * when resizing is allowed, and the hand cursor otherwise. The cursor is set on the enclosing
	 * window.
	 */
	public void mouseMoved (MouseEvent event)
	{
		int nCol=cellMatrix.getColumnIndex(event.getX());
		boolean bOnCol=cellMatrix.onColumnBorder();
		int nRow=cellMatrix.getRowIndex(event.getY());
		cellMatrix.onRowBorder();
		int cursor;
		if ((nRow>getHeaderRowCount()-1)&&(nCol>getHeaderColCount()-1))
			cursor=Frame.DEFAULT_CURSOR;
		else if (m_bCellCanResize&&bOnCol)
			cursor=Frame.E_RESIZE_CURSOR;
		else
			cursor=Frame.HAND_CURSOR;
		getFrame().setCursor(new Cursor(cursor));
	    if ((nRow!=-1)&&(nCol!=-1))
	    {
			if ((m_mouseRow!=nRow)||(m_mouseCol!=nCol))
			{
				// On moving to a different cell, listeners receive EXIT_CELL for the previous cell
				// before ENTER_CELL for the new one; leaving all cells sends only EXIT_CELL and
				// resets the tracked indexes to -1.
				Vector vector=(Vector) GridListeners.clone();
				if ((m_mouseRow!=-1)&&(m_mouseCol!=-1))
				{
					Cell cell=cellMatrix.getCell(m_mouseRow, m_mouseCol);
					if (cell!=null)
					{
						GridEvent ge = new GridEvent(cell,GridEvent.EXIT_CELL,event.getX(),
								event.getY(),m_mouseRow,m_mouseCol);
						for (int i = 0; i < vector.size(); ++i)
						{
							((IGridAction) (vector.elementAt(i))).onMouseExit(ge);
						}
					}
				}
				Cell cell=cellMatrix.getCell(nRow, nCol);
				if (cell != null)
				{
					GridEvent ge = new GridEvent(cell,GridEvent.ENTER_CELL,event.getX(),
								event.getY(),nRow,nCol);
					for (int i = 0; i < vector.size(); ++i)
					{
						((IGridAction) (vector.elementAt(i))).onMouseEnter(ge);
					}
				}
			}
		m_mouseRow=nRow;
		m_mouseCol=nCol;
   		}
   		else
		{
			Vector vector=(Vector) GridListeners.clone();
			if ((m_mouseRow!=-1)&&(m_mouseCol!=-1))
			{
				Cell cell=cellMatrix.getCell(m_mouseRow, m_mouseCol);
				if (cell!=null)
				{
					GridEvent ge = new GridEvent(cell,GridEvent.EXIT_CELL,event.getX(),
							event.getY(),m_mouseRow,m_mouseCol);
     				for (int i = 0; i < vector.size(); ++i)
					{
						((IGridAction) (vector.elementAt(i))).onMouseExit(ge);
   		  			}
          		  }
        	}
		m_mouseRow=-1;
		m_mouseCol=-1;
   		}
	}

	/**
	 * A drag with the meta flag, which AWT sets for the right button, or with dragging off is
	 * handled as a move, so enter and exit events keep flowing.
	 */
	public void mouseDragged (MouseEvent event)
	{
    	if ((!event.isMetaDown())&&m_bCanDragCells)
    	{
    		cellMatrix.mouseDrag(event.getX(),event.getY());
    	}
    	else
    	{
    		mouseMoved(event);
   		}
	}

	/**
	 * Meta clicks go to onProperties and double clicks to onDrillDown; a single click goes to
	 * onSelectChanged unless the press hit the already selected cell, in which case
	 * onOtherMouseClick is used. A shift double click only changes the event type.
	 */
	public void mouseClicked (MouseEvent event)
	{
	   	Point pt=cellMatrix.mouseDown(event.getX(), event.getY());
		int nCol=pt.x;
		int nRow=pt.y;
		requestFocus();
		if ((nRow==-1)||(nCol==-1))
			return ;
		Vector vector=(Vector) GridListeners.clone();
		Cell cell=cellMatrix.getCell(nRow, nCol);
		if (cell==null)
			return ;
   		int evtType=GridEvent.SINGLE_CLICK;
   		if (event.isMetaDown())
   		{
			evtType=GridEvent.RIGHT_SINGLE_CLICK;
		} else if(event.getClickCount() == 2) {
            if(event.isShiftDown())
                  evtType=GridEvent.SHIFT_DOUBLE_CLICK;
            else
                  evtType=GridEvent.DOUBLE_CLICK;
		}	 
		GridEvent ge = new GridEvent(cell,evtType,event.getX(),
					event.getY(),nRow,nCol);

			for (int i = 0; i < vector.size(); ++i)
			{
				IGridAction listener = (IGridAction) (vector.elementAt(i));
	    		if (event.isMetaDown())
					listener.onProperties(ge);
				else if(event.getClickCount() == 2)
					listener.onDrillDown(ge);
				else if(!mIgnoreSelectChange)
					listener.onSelectChanged(ge);
				else listener.onOtherMouseClick(ge);
			}
        mIgnoreSelectChange = false;
	}

	public void mouseEntered (MouseEvent event)
	{

	}

	public void mouseExited (MouseEvent event)
	{
	    Vector vector=(Vector) GridListeners.clone();
		if ((m_mouseRow!=-1)&&(m_mouseCol!=-1))
		{
			Cell cell=cellMatrix.getCell(m_mouseRow, m_mouseCol);
			if (cell!=null)
			 {
				GridEvent ge = new GridEvent(cell,GridEvent.EXIT_CELL,event.getX(),
								event.getY(),m_mouseRow,m_mouseCol);
				for (int i = 0; i < vector.size(); ++i)
	   			{
                   	((IGridAction) (vector.elementAt(i))).onMouseExit(ge);
	   			}
			 }
		}

		m_mouseRow=-1;
		m_mouseCol=-1;

		getFrame().setCursor(new Cursor(Frame.DEFAULT_CURSOR));

	}

	/**
	 * Listeners get MOUSE_PRESSED, or RIGHT_MOUSE_PRESSED with meta, and the hit cell becomes the
	 * possible drag source. The selection then moves to the cell found by mouseDown; pressing the
	 * selected cell keeps it and sets mIgnoreSelectChange for the click that follows.
	 */
	public void mousePressed (MouseEvent event)
	{
		m_mouseCol=cellMatrix.getColumnIndex(event.getX());
		m_mouseRow=cellMatrix.getRowIndex(event.getY());
		if ((m_mouseRow!=-1)&&(m_mouseCol!=-1))
		{
		    Vector vector=(Vector) GridListeners.clone();
			Cell cell=cellMatrix.getCell(m_mouseRow, m_mouseCol);
			if (cell!=null)
			{
				GridEvent ge = new GridEvent(cell,event.isMetaDown()?GridEvent.RIGHT_MOUSE_PRESSED:GridEvent.MOUSE_PRESSED,event.getX(),
								event.getY(),m_mouseRow,m_mouseCol);
				for (int i = 0; i < vector.size(); ++i)
				{
					((IGridAction) (vector.elementAt(i))).onMousePressed(ge);
				}
			}
            m_dragCell=cell;
		}
	   	Point pt=cellMatrix.mouseDown(event.getX(), event.getY());
		int nCol=pt.x;
		int nRow=pt.y;
		if ((nCol!=-1)&&(nRow!=-1))
		{
			if ((m_SelectedCol!=-1)&&(m_SelectedRow!=-1))
			{
				if ((m_SelectedCol==nCol)&&(m_SelectedRow==nRow))
				{
                	mIgnoreSelectChange = true;
					return ;
			 	}
			 	else
			  	{
					selectCell(m_SelectedRow, m_SelectedCol, false);
				}
			}
			selectCell(nRow, nCol, true);
			m_SelectedCol=nCol;
			m_SelectedRow=nRow;
		}
	}

	/**
	 * Finishes any resize in the matrix and repaints from the resized column or row. Listeners
	 * then get onDrop when a drag outline was drawn and the release cell differs from m_dragCell,
	 * otherwise onMouseReleased; drag state is cleared either way.
	 */
	public void mouseReleased (MouseEvent event)
	{
		cellMatrix.mouseUp(event.getX(), event.getY());
	    Point ptResize=cellMatrix.getResizedIdx ();
		int nResizedRow=ptResize.y;
		int nResizedCol=ptResize.x;
		if ( (nResizedCol!=-1) || (nResizedRow!=-1) )
		{
			if (nResizedCol!=-1)
			{
				repaintColumns(nResizedCol);
			}
			if (nResizedRow!=-1)
			{
				repaintRows(nResizedRow);
			}
		}

		m_mouseCol=cellMatrix.getColumnIndex(event.getX());
		m_mouseRow=cellMatrix.getRowIndex(event.getY());
		if ((m_mouseRow!=-1)&&(m_mouseCol!=-1))
		{
		    Vector vector=(Vector) GridListeners.clone();
			Cell cell=cellMatrix.getCell(m_mouseRow, m_mouseCol);
		 	{
				GridEvent ge = new GridEvent(cell,event.isMetaDown()?GridEvent.RIGHT_MOUSE_RELEASED:GridEvent.MOUSE_RELEASED,event.getX(),
								event.getY(),m_mouseRow,m_mouseCol);
				for (int i = 0; i < vector.size(); ++i)
	   			{
					IGridAction A=(IGridAction) (vector.elementAt(i));
					if (m_bIsDragging)
					{
						 if (cell!=m_dragCell)
						 {
							ge.setDragCell(m_dragCell);
							ge.setDropMode(mDropMode);
							A.onDrop(ge);
						}
					}
					else
					{
						A.onMouseReleased(ge);
					}
				}
		   }
		}
        m_bIsDragging=false;
        m_dragCell=null;

 	}


    /**
     * Drawn in XOR mode, so a second call with the same arguments erases the line. Mode 1 draws a
     * vertical line at x=py, any other mode a horizontal one at y=py, both across the preferred
     * size.
     */
    void drawDragBorder(int nMode,int py)
    {
		Graphics g=getGraphics();
		if (g==null)
			return ;
		Dimension d=cellMatrix.getPreferredSize();;
		g.setXORMode(Color.darkGray);
		if (nMode==1)
		{
			g.drawLine(py,0, py,d.height-1);
		}
		else
		{
			g.drawLine(0,py, d.width-1,py);
		}
		g.dispose();
    }
    /**
     * In row mode only drags that started on a header cell are shown, and listeners get onDrag
     * with the chosen drop mode. Outside row mode an XOR outline the size of the grabbed cell
     * follows the pointer.
     */
    void drawCellDragBorder(Point ptFirstLP,Point ptLastLP)
    {
		Graphics g=getGraphics();
		if (g==null)
			return ;
        if (m_bHighlightRowMode)
		{
			Cell cell=cellMatrix.getCell(ptLastLP);
			if ((m_dragCell==null)||(cell==null))
				{ g.dispose(); return ; }
			if ((m_dragCell.getRow()>=HeaderRowCount)&&(m_dragCell.getColumn()>=HeaderColCount))
				{ g.dispose(); return ; }
			Rectangle rc=cellMatrix.getCellRectangle(cell.getRow(), cell.getColumn());
			g.setXORMode(Color.darkGray);
			// The cell is split into quarters along the drag axis, e.g. rc.y=100 and height 40: y
			// below 110 is before, above 130 is after, and in between is a drop onto the cell,
			// marked at y=120.
			if (cell.getRow()<HeaderRowCount)
			{
				int pt;
				if (ptLastLP.y<rc.y+rc.height/4)
				{
					mDropMode=GridEvent.DRAG_DROP_BEFORE;
					pt=rc.y;
				}
				else if (ptLastLP.y>rc.y+rc.height*3/4)
				{
					mDropMode=GridEvent.DRAG_DROP_AFTER;
					pt=rc.y+rc.height-1;
				}
				else
				{
					mDropMode=GridEvent.DRAG_DROP;
					pt=rc.y+rc.height/2;
				}
				g.drawLine(0,pt,getPreferredSize().width-1,pt);
				g.drawLine(0,pt+1,getPreferredSize().width-1,pt+1);
			}
			else if (cell.getColumn()<HeaderColCount)
			{
				int pt;
				if (ptLastLP.x<rc.x+rc.width/4)
				{
					mDropMode=GridEvent.DRAG_DROP_BEFORE;
					pt=rc.x;
				}
				else if (ptLastLP.x>rc.x+rc.width*3/4)
				{
					mDropMode=GridEvent.DRAG_DROP_AFTER;
					pt=rc.x+rc.width-1;
				}
				else
				{
					mDropMode=GridEvent.DRAG_DROP;
					pt=rc.x+rc.width/2;
				}
				g.drawLine(pt,0,pt,getPreferredSize().height-1);
				g.drawLine(pt+1,0,pt+1,getPreferredSize().height-1);
			}
			GridEvent ge=new GridEvent(cell,GridEvent.DRAG_DROP,ptLastLP.x,ptLastLP.y,cell.getRow(),cell.getColumn());
			ge.setDragCell(m_dragCell);
			ge.setDropMode(mDropMode);
			Vector vector=(Vector) GridListeners.clone();
			for (int i = 0; i < vector.size(); ++i)
			{
				((IGridAction) (vector.elementAt(i))).onDrag(ge);
			}
		}
		else
		{
			// The grab offset is the first point minus its cell's origin; e.g. point (130,75) in a
			// cell at (100,60) gives (30,15), so the outline is drawn at the current point minus
			// (30,15).
			Point ptFirst_DP=DPtoLP(ptFirstLP);
			Rectangle rc=cellMatrix.getCellRectangle(ptFirst_DP);
			if (rc==null)
				{ g.dispose(); return ; }
			int x=ptFirst_DP.x-rc.x;
			int y=ptFirst_DP.y-rc.y;
			g.setXORMode(Color.darkGray);
			g.drawRect(ptLastLP.x-x,ptLastLP.y-y, rc.width,rc.height);
		}
		g.dispose();
		// Records that a drag outline was shown, which mouseReleased reads to choose onDrop.
		m_bIsDragging=true;
    }
	/**
	 * Enclosing window, looked up once through DrawUtil and then cached.
	 */
	private Window _frame=null;
	protected Window getFrame()
	{
    	if (_frame==null)
        	_frame=DrawUtil.getWindow(this);
       	return _frame;
	}

	/**
	 * row and col are body-relative when the matching fixed flag is set, and get the header count
	 * added. The target places the cell just past the header extent, adding the line width when
	 * headers exist; e.g. rc.x=250, header width 60 and line width 1 give x=191. With the gap
	 * shown, the vertical target omits the line width.
	 */
	public void scrollToCell(int row,int col)
	{
		Cell cell=getCell(row+(mFixedRows?this.getHeaderRowCount():0),col+(mFixedCols?this.getHeaderColCount():0));
		{
			if (cell==null)
				return ;
			Rectangle rc=this.getCellRectangle(cell.getRow(), cell.getColumn());
			if (rc==null)
				return ;
			Dimension d=this.getHeaderExtent();
			if (this.isShowGap())this.scrollTo (d.width>0?rc.x-d.width+m_nLineWidth:rc.x-d.width,rc.y-d.height);
			else this.scrollTo (d.width>0?rc.x-d.width+m_nLineWidth:rc.x-d.width,d.height>0?rc.y-d.height+m_nLineWidth:rc.y-d.height);
		}
	}

	/**
	 * Each axis scrolls only when its target is below the preferred size; otherwise that axis
	 * stays where it is.
	 */
	public void scrollTo (int x,int y)
	{
		Dimension size=this.getPreferredSize();
		if (x<size.width)
			scrollHorizontal (x);
		if (y<size.height)
			scrollVertical (y);
	}
	/**
	 * dx is old minus new origin, so scrolling right gives a negative dx and content moves left.
	 * The visible strip is blitted with copyArea and only the uncovered strip is repainted,
	 * clipped.
	 */
	public void scrollHorizontal (int x)
	{
    	if (x==m_scrollOrigin.x)
    		return;

    	int dx=m_scrollOrigin.x-x;
    	setScrollOrigin (x,m_scrollOrigin.y);

    	Dimension size=getSize();
		int src_x=getHeaderExtent().width;
		int src_w=size.width-getHeaderExtent().width;
		// Without fixed columns the whole width scrolls, headers included.
		if (!mFixedCols) {
			src_x=0;
			src_w=size.width;
		}
    	int dest_x=src_x;
    	int dest_w=src_w;

		// Example: width 500, header 100, origin 0 to 50: dx=-50, the area from x=150, 350 wide,
		// moves to x=100, and x=450..500 is repainted. If the shift is at least as wide as the
		// copied area, the whole canvas is repainted instead.
		if (dx<0)
		{
			if (src_w+dx<=0)
			{
				repaint();
				return;
			}

			src_x-=dx;
			src_w+=dx;
			dest_x+=src_w;
		}
		else
		{
			if (size.width-dx<=0)
			{
				repaint();
				return;
			}

			src_w-=dx;
		}

		int paint_x=dest_x;
		int paint_w=dest_w-src_w;

		Graphics g=getGraphics();
		if (g==null)
			return ;
		g.copyArea(src_x,0,src_w,size.height,dx,0);
		g.clipRect(paint_x,0,paint_w,size.height);
  		paint(g);
		g.dispose();
	}

    /**
     * Same scheme as scrollHorizontal on the y axis; e.g. height 300, header 20 and origin 100 to
     * 60 give dy=40, a copy of y=20..260 down by 40, and a repaint of y=20..60.
     */
    public void scrollVertical (int y)
	{
    	if (y==m_scrollOrigin.y)
    		return ;
    	int dy=m_scrollOrigin.y-y;
    	setScrollOrigin (m_scrollOrigin.x,y);
		Dimension size=getSize();
		int src_y=getHeaderExtent().height;
		int src_h=size.height-getHeaderExtent().height;
		if (!mFixedRows) {
			src_y=0;
			src_h=size.height;
		}
		int dest_y=src_y;
		int dest_h=src_h;
		if (dy<0)
		{
			if (src_h+dy<=0)
			{
				repaint();
				return;
			}
			src_y-=dy;
			src_h+=dy;
			dest_y+=src_h;
		}
		else
		{
			if (size.height-dy<=0)
			{
				repaint();
				return;
			}
			src_h-=dy;
		}
		int paint_y=dest_y;
		int paint_h=dest_h-src_h;

		Graphics g=getGraphics();
		if (g==null)
			return ;
		g.copyArea(0,src_y,size.width,src_h,0,dy);
		g.clipRect(0,paint_y,size.width,paint_h);
  		paint(g);
		g.dispose();
 	}
}
