/*
 * Lists the database connections that Wapi reports in a one-column grid, marks each row with an
 * icon for its connection state, and opens a new view on the row the user accepts. execute opens
 * at most one dialog at a time, shows it, and returns the selected row, RES_CANCEL or RES_ERROR.
 * onShowDialog resets the result and fills the grid through setConnections. A drill-down on a row
 * goes to onOk, and the properties gesture opens a disconnect popup that reloads the list on
 * success. The dialog is its own cell factory, so the grid builds its cells as ConnectCell objects
 * that can draw an icon.
 */
package appsource.wapplet.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.wapi.DBConnection;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ConnectionDlg extends GenericAppDialog
	implements ICellFactory
{

	public static final int RES_CANCEL = -1;
	public static final int RES_ERROR = -2;

	/**
	 * Both labels are loaded once, when the class initialises; the disconnect label also serves as
	 * the action command checked in ConnectMenuProcessor.
	 */
	public static String con_TEXT = WappletResource.getStr("con_TEXT");
	public static String con_DISCONNECT_MENU = WappletResource.getStr("con_DISCONNECT_MENU");

	Frame appFrame;
	protected Wapi 	wapi;
	DBConnection[] connectList;
	DBConnection rightClickConn;
	private PopupMenu mPopup;

	private ScrolledGrid mScrollGrid;
	private Grid			mGrid;
	private Font			mCellFont;

	protected HelpListener helpListener;

	/**
	 * Non-null only while execute has a dialog showing; this is what blocks a second one.
	 */
	private static ConnectionDlg mDlg = null;


	public static int execute(Frame appFrame, Wapi wapi, HelpListener help,
					boolean showAll)
	{
		if (wapi == null)
			return RES_ERROR;

		// A second call while a dialog is still showing returns RES_CANCEL and creates no new
		// dialog.
		if (mDlg != null)		//dialog already opened
			return RES_CANCEL;

		mDlg = new ConnectionDlg(appFrame, wapi, help, showAll);
		mDlg.showScreenCenter();

		// Reads the result once showScreenCenter returns and then clears mDlg, so the next call
		// can open a fresh dialog.
		int ret = mDlg.result;
		mDlg = null;
		return ret;
	}

  protected int result;


	public ConnectionDlg(Frame appFrame, Wapi wapi, HelpListener help,
								boolean showAll)
	{
		super(appFrame, WappletResource.getStr("con_TITLE"), WappletResource.getStr("con_TITLE"),
			null,
			WappletResource.getStr("con_HINT"),
			WappletResource.getStr("hlp_DATABASES_WINDOW"),
			false,
			true);

		mCellFont = new Font("SansSerif", Font.PLAIN, 12);

		this.showAll = showAll;
		this.appFrame = appFrame;
		this.wapi = wapi;

		connectList = new DBConnection[0];

		helpListener = help;
		if (help != null)
			addHelpListener(help);

		setBtnText(new String[] { GenericAppDialog.CANCELTEXT, GenericAppDialog.OKTEXT });

		//make scrolledGrid
		mScrollGrid = new ScrolledGrid(300, 135);
		// Passes the dialog itself as the ICellFactory, so makeCell builds every cell;
		// setConnections relies on this when it casts cells to ConnectCell.
		mGrid = mScrollGrid.create(this, 1,0, 1,1);

		mGrid.setLineWidth(1);	//set cell line width
		mGrid.addGridListener(new SelectGridListener());

		mGrid.setCellCanResize(false);
		mGrid.setCanDragCells(false);

		mGrid.setHighlightRowMode(true);

		mGrid.setColumnWidth(0, 150);

		mGrid.setBackground(Color.white);

		// Row 0 holds the column heading, so connection i is written to grid row i+1.
		mGrid.getCell(0, 0).setString(WappletResource.getStr("con_NAME"));

		mainPanel.setLayout(new MainPanelLayout());
		mainPanel.add(mScrollGrid);
	}


  /**
   * Returns the result of the ConnectionDlg window
   */
  public int getResult()
  {
	return result;
  }


	public void onShowDialog()
	{
		// Starts as cancel, so closing the dialog without a successful onOk leaves RES_CANCEL.
		result = RES_CANCEL;
		setConnections();
	}

	public void onDialogOpened()
	{
	}

	public int getSelectedRow()
	{
		return mGrid.getSelectedRow();
	}


	boolean showAll;

	public DBConnection[] getConnections()
	{
		return wapi.getDatabaseConnections(showAll);
	}


	public Image getCurrentImage()
	{
		return WappletResource.getFactory().getImageNow(this, "DB_CUR");
	}

	public Image getActiveImage()
	{
		return WappletResource.getFactory().getImageNow(this, "DB_ACT");
	}

	public Image getInactiveImage()
	{
		return WappletResource.getFactory().getImageNow(this, "DB_INACT");
	}

	public void setConnections()
	{
		connectList = getConnections();

		// Drops the rows of the previous listing, sized from the current row count, before one row
		// is added per connection.
		mGrid.removeRows( mGrid.getRowCount() - 1);

		mScrollGrid.resetScroll();
		if (connectList.length > 0)
		{
			mGrid.addRows(connectList.length);

			for (int i = 0; i < connectList.length; i++)
			{
				try
				{
					// Exceptions are swallowed, so a failure on one entry leaves that row unset
					// and the loop goes on to the next. Icon choice: connected and current gives
					// DB_CUR, connected gives DB_ACT, otherwise DB_INACT. Gray text marks entries
					// whose isStartInPlay is false; onOk rejects those entries.
					ConnectCell item = (ConnectCell)mGrid.getCell(i+1, 0);
					item.setString(connectList[i].getName());
					item.setForeground(connectList[i].isStartInPlay() ? Color.black : Color.gray);

					if (connectList[i].isConnected())
						if (connectList[i].isCurrent())
							item.setImage(getCurrentImage());
						else
							item.setImage(getActiveImage());
					else
						item.setImage(getInactiveImage());
				}
				catch (Exception e) { };
			}
		}

		mGrid.invalidate();
		mScrollGrid.validate();
	}

	public DBConnection getSelectedConnection()
	{
		int row = mGrid.getSelectedRow();
		// The selected row is used directly as an index into connectList; a negative row or one
		// past the end gives null.
		if ((row >= 0) && (row < connectList.length))
			return connectList[row];
		return null;
	}

	public void showConnectMenu(Component parent, int x, int y)
	{
		DBConnection conn = getSelectedConnection();
		if (conn == null)
			return;

		// Detaches the previous popup first, so each right-click adds only one menu to a
		// component.
		if ((mPopup != null) && (mPopup.getParent() != null))
			mPopup.getParent().remove(mPopup);

		PopupMenu popup = new PopupMenu();
		mPopup = popup;
		// AWT needs the popup attached to a component before show can place it relative to parent.
		parent.add(popup);

		MenuItem item;
		popup.add(item = new MenuItem(con_DISCONNECT_MENU));
		// The item is still shown when the connection cannot disconnect, but it is disabled.
		item.setEnabled(conn.canDisconnect());

		popup.addActionListener(new ConnectMenuProcessor());

		popup.show(parent, x, y);
	}


	public void doDisconnectMenu()
	{
		int row = mGrid.getSelectedRow();
		if ( (row < 0) || (row >= connectList.length))
			return;
		DBConnection conn = getSelectedConnection();
		// A zero return from disconnectDB leaves the list as it is; any other value reloads it.
		if ((conn == null) || (wapi.disconnectDB(conn.getName()) == 0))
			return;

		setConnections();
	}

	class ConnectMenuProcessor implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			// The MenuItem sets no action command, so AWT reports its label, which is why the
			// label string is compared.
			if (cmd.equals(con_DISCONNECT_MENU))
				doDisconnectMenu();

		}
	}

	//////////////////////////////////////////////////////////////////////////

	public class SelectGridListener extends IGridActionAdapter
	{
		public void onDrillDown(GridEvent e)
		{
			ConnectionDlg.this.onOk();
		}

		public void onProperties(GridEvent e)
		{
			showConnectMenu(mGrid, e.getX(), e.getY());
		}
	}

	//////////////////////////////////////////////////////////////////////////

	public void panelPaint(Graphics g)
	{
		DrawUtil.etchedGlassFrameLabel(con_TEXT, g, mScrollGrid.getBounds(), 2*BORDERGAP);
	}


	/**
	 * Beeps and keeps the dialog open when nothing is selected or the selected connection is
	 * grayed out. Otherwise it stores the row as the result and opens the view before the base
	 * class closes the dialog.
	 */
	public void onOk()
	{
		DBConnection conn = getSelectedConnection();
		if ((conn == null) || (!conn.isStartInPlay()))
		{
			getToolkit().beep();
			return;
		}

		result = getSelectedRow();
		doNewView(conn.getName());	//do the database select, then call parent!
		super.onOk();
	}

	protected void doNewView(String conName)
	{
		wapi.newView(conName);
	}


	//////////////////////////////////////////////////////////////////////////
	class MainPanelLayout extends ADialogLayoutAdapter
	{
		public Dimension calculateSize(Container cont)
		{
			Dimension cDim = new Dimension(400, 0);	//base width

			// With more than two rows, the height is the heading row plus six data rows, e.g. 20 +
			// 6×20 = 140 for 20-pixel rows. Otherwise it is a fixed 150.
			if (mGrid.getRowCount() > 2)
			{
				cDim.height += mGrid.getPreferredRowHeight(0);
				cDim.height += 6 * mGrid.getPreferredRowHeight(1);
			}
			else
				cDim.height += 150;		//default size

			cDim.width += 5 * BORDERGAP;
			cDim.height += 7 * BORDERGAP;	//add title space

			Insets insets = cont.getInsets();
			cDim.width += insets.left + insets.right;
			cDim.height += insets.top + insets.bottom;

			return cDim;
		}


		public void layoutContainer(Container cont)
		{
			Insets insets = cont.getInsets();
			Dimension cDim = cont.getSize();
			// Takes off the same 5 and 7 BORDERGAP margins that calculateSize added, so the grid
			// fills the rest of the area.
			cDim.width -= insets.left + insets.right + 5 * BORDERGAP;	//margin
			cDim.height -= insets.top + insets.bottom + (7 * BORDERGAP);

			int xPos = insets.left+(3 * BORDERGAP);
			int yPos = insets.top+(5 * BORDERGAP);	//buffer room
			mScrollGrid.setBounds(xPos, yPos, cDim.width, cDim.height);

			// Keeps the single column 15 pixels narrower than the grid area.
			mGrid.setColumnWidth(0, cDim.width - 15);
		}
	}

	//////////////////////////////////////////////////////////
	class ConnectCell extends AlignedCell
	{
		private Image mImage = null;

		public void setImage(Image image) { mImage = image; }

		public ConnectCell(int row, int col, boolean isCol, Image image)
		{
			super(row, col, isCol);
			setImage(image);
		}

		public void paint(Graphics g, Rectangle bounds, boolean hasFocus)
		{
			//leave empty space for image
			if (mImage != null)
				setInsets(2, (3 + mImage.getWidth(null)), 2, 2);

			super.paint(g, bounds, hasFocus);

			if (mImage != null)
				g.drawImage(mImage, 1, (bounds.height - mImage.getHeight(null)) / 2, null);
		}
	}


	public Cell makeCell(int row, int col, boolean isColumn)
	{
		// Each cell starts without an image; setConnections gives data cells their icons later.
		// Cells with isColumn true get the control colour and a black border; the rest get white
		// with light gray borders.
		AlignedCell cell = new ConnectCell( row, col, isColumn, null);
		cell.setInsets(3,3,3,3);
		cell.setFont(mCellFont);
		cell.setForeground(Color.black);
		cell.setSelectForeground(Color.white);
		cell.setSelectBackground(Color.darkGray);
		if (isColumn)
		{
			cell.setBackground(SystemColor.control);
			cell.setBorderColor(Color.black);
		}
		else
		{
			cell.setBackground(Color.white);
			cell.setBorderColor(Color.lightGray);
			cell.setAlignment(1);
		}

		return cell;
	}

	/**
	 * The cache hooks do nothing, since setConnections writes names and icons straight into the
	 * cells.
	 */
	public void cacheCellValues(
		int firstRow, int lastRow, int firstCol, int lastCol)
	{
	}

	public void invalidateCache()
	{
	}
}
