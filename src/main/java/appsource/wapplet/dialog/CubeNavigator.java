/*
 * A modal dialog for arranging a view's dimensions by dragging them between five list boxes: a
 * warehouse of unused dims, across, down, page and filter. Opening it copies each dim into the
 * list matching its axis code; on OK the dims are validated, their axis and index are written back
 * from list order, and the view gets the display type of the chosen tab. The report and chart tabs
 * share one panel, and switching tabs shows or hides the chart controls. Entering the chart tab
 * caps the across and down lists, parking the excess in page; returning to the report tab moves
 * those dims back. Nested layout managers size each region, and the inner cube panel paints a 3D
 * box behind the across and down lists.
 */
package appsource.wapplet.dialog;

import appsource.gui.ColorUtil;
import appsource.gui.FramePanel;
import appsource.gui.GroupBox;
import appsource.gui.ImageComponent;
import appsource.gui.ManagedTabPanel;
import appsource.gui.SlackGridLayout;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.util.ResourceFactory;
import appsource.wapi.Dim;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.DimSelectListBox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class CubeNavigator extends GenericAppDialog
	implements HintListener
{

	static String nav_TITLE = "";
	static String nav_3DTEXT = WappletResource.getStr("nav_3DTEXT");
	static String nav_HELPTXT = WappletResource.getStr("nav_HELPTXT");
	static String nav_HELPURL = WappletResource.getStr("hlp_CUBENAV");
	static String nav_REPORTTAB = WappletResource.getStr("nav_REPORTTAB");
	static String nav_CHARTTAB = WappletResource.getStr("nav_CHARTTAB");
	static String nav_OPTIONS = WappletResource.getStr("nav_OPTIONS");
	static String nav_REMOVEALL = WappletResource.getStr("nav_REMOVEALL");
	static String nav_QUADCHART = WappletResource.getStr("nav_QUADCHART");

	static String nvh_FILTER = WappletResource.getStr("nvh_FILTER");
	static String nvh_PAGE = WappletResource.getStr("nvh_PAGE");
	static String nvh_WHOUSE = WappletResource.getStr("nvh_WHOUSE");
	static String nvh_ACROSS = WappletResource.getStr("nvh_ACROSS");
	static String nvh_DOWN = WappletResource.getStr("nvh_DOWN");
	static String nvh_GROUPS = WappletResource.getStr("nvh_GROUPS");
	static String nvh_AXIS = WappletResource.getStr("nvh_AXIS");
	static String nvh_QUADCHART = WappletResource.getStr("nvh_QUADCHART");

	static String nav_DRAG_TEXT = WappletResource.getStr("ilb_DRAG_TEXT");

	static final int _GAP = 10;
	static final int _3DTHICKNESS = 10;
	static final int _3DVOFFSET = 10;
	static final int _3DHOFFSET = 10;
	static final int _LBWIDTH = 125;

	View _view;
	View _origView;

	/**
	 * Dims that overflow() moved from across into page while the chart tab was shown; restore()
	 * moves them back and then empties the list.
	 */
	Vector _wantedAcross; // Holds dim that have been merged into the PageList
	Vector _wantedDown;

	Dim _myDims[];

	// Components
	ManagedTabPanel _tabs; // Holds report & chart panels

	// Report Panel
	Cube _cube;
	FramePanel _fpGrid; // Grid panel
	Panel _pnTotal;
	Panel _pnFilterPage; // Filter & Page divisions
	Panel _pnTop;
	Panel _pnBottom; // Bottom Panel - under the grid
	DimSelectListBox _lbWharehouse; // left side list-box
	DimSelectListBox _lbFilter; // upper right corner - filter
	DimSelectListBox _lbPage; // lower right corner - page
	DimSelectListBox _lbAcross; // Across - Axis DD
	DimSelectListBox _lbDown; // Down - Groups DD
	ImageComponent _icFilter, _icPage, _icChart;
	Checkbox _cbQuadChart;
	WrapLabel _wlHint;
	Label _tlAxis, _tlGroups;
	GroupBox _gbHint, _gbButtons;
	Button _bnOptions, _bnRemoveAll;

	/**
	 * When false, the list boxes skip updates and the tabs skip repaints; setAllowUpdates toggles
	 * it and triggerRepaint checks it.
	 */
	boolean _allowUpdates;
	/**
	 * Starts true and only onCancel sets it false; execute returns it once the dialog has been
	 * shown.
	 */
	boolean res = true;

	CubeNavListener _cnListener;

	/**
	 * Builds the whole component tree, but fills no lists; setDisplayFromView does that when the
	 * dialog is shown.
	 */
	public CubeNavigator(Frame parent, String title, View view, HelpListener mh)
	{
		super(parent, WappletResource.fmtMsg("nav_TITLE",title,null), nav_3DTEXT,
			null, nav_HELPTXT, nav_HELPURL,
			false, true);

		ResourceFactory rf = WappletResource.getFactory();
		setModal(true);
		setResizable(false);
		setBtnText(new String[]
		{
			CANCELTEXT, OKTEXT
		});
		addHelpListener(mh);
		_view = view;
		_wantedAcross = new Vector();
		_wantedDown = new Vector();
		_allowUpdates = true;

		_pnTop = new Panel(new TopPanelLayout());

		// The number given to each DimSelectListBox is the same axis code that setDisplayFromView
		// switches on: 0 across, 1 down, 2 page, 3 filter, 4 warehouse.
		_lbWharehouse = new DimSelectListBox(4);
		_lbWharehouse.setBackground(Color.white);
		_pnTop.add(_lbWharehouse);

		_fpGrid = new FramePanel(0, 5, 2, 2, false, true);
		_fpGrid.setLayout(new GridLayout());
		_fpGrid.setBackground(Color.white);

		_cube = new Cube(this);
		_fpGrid.add(_cube);

		_lbDown = new DimSelectListBox(1);
		_lbAcross = new DimSelectListBox(0);
		_cbQuadChart = new Checkbox(nav_QUADCHART, false);
		_icChart = new ImageComponent(rf.getImageNow(this, "nav_CHART"));
		_tlAxis = new Label(WappletResource.getStr("nav_AXIS"));
		_tlGroups = new Label(WappletResource.getStr("nav_GROUPS"));
		// The across and down lists, chart labels, quad checkbox and chart image all live inside
		// the cube, so CubeLayout places them and the cube paints behind them.
		_cube.add(_tlAxis);
		_cube.add(_tlGroups);
		_cube.add(_lbAcross);
		_cube.add(_lbDown);
		_cube.add(_cbQuadChart);
		_cube.add(_icChart);
		_cube.setForeground(Color.white);
		_lbDown.setBackground(Color.blue);
		_lbAcross.setBackground(Color.blue);
		_cbQuadChart.setBackground(Color.blue);
		_icChart.setBackground(Color.blue);
		_tlAxis.setBackground(Color.blue);
		_tlGroups.setBackground(Color.blue);

		// Filter & Page
		// Image labels with listboxes
		_pnFilterPage = new Panel(new FilterPageLayout());
		_pnFilterPage.add(_icFilter = new ImageComponent(rf.getImageNow(this, "nav_FILTER")));
		_lbFilter = new DimSelectListBox(3);
		_pnFilterPage.add(_lbFilter);

		_pnFilterPage.add(_icPage = new ImageComponent(rf.getImageNow(this, "nav_PAGE")));
		_lbPage = new DimSelectListBox(2);
		_pnFilterPage.add(_lbPage);
		_fpGrid.add(_pnFilterPage);

		_pnTop.add(_fpGrid); // Middle - grid with DD

		// Bottom Panel
		_pnBottom = new Panel(new SlackGridLayout(1, 2, _GAP / 2, _GAP / 2, 0, 0, true));
		_gbHint = new GroupBox(null, 0, _GAP, new BorderLayout());
		_wlHint = new WrapLabel();
		_gbHint.add("Center", _wlHint);

		_gbButtons = new GroupBox(null, 0, _GAP, new SlackGridLayout(2, 1, _GAP / 2, _GAP / 2, -1, -1, true));
		_pnBottom.add(_gbHint);
		_pnBottom.add(_gbButtons);
		_bnOptions = new Button(nav_OPTIONS);
		_bnOptions.setEnabled(false);
		_bnRemoveAll = new Button(nav_REMOVEALL);
		_gbButtons.add(_bnOptions);
		_gbButtons.add(_bnRemoveAll);

		_pnTotal = new Panel(new TotalLayout());
		_pnTotal.add(_pnTop);
		_pnTotal.add(_pnBottom);

		// Tabs
		_tabs = new ManagedTabPanel(34);
		_tabs.addTab(nav_REPORTTAB, true, _pnTotal);
		// Both tabs show the same panel; the only difference between them is what tabFocused shows
		// and how the cube is laid out and painted.
		_tabs.addTab(nav_CHARTTAB, true, _pnTotal);
		_tabs.addItemListener(new TabSelectListener());
		_tabs.setPanelInset(_GAP);

		// Finish organizing
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add("Center", _tabs);

		_lbAcross.setDefaultHint(nvh_ACROSS);
		_lbAcross.addHintListener(this);

		_lbDown.setDefaultHint(nvh_DOWN);
		_lbDown.addHintListener(this);

		_lbFilter.setDefaultHint(nvh_FILTER);
		_lbFilter.addHintListener(this);

		_lbWharehouse.setDefaultHint(nvh_WHOUSE);
		_lbWharehouse.addHintListener(this);

		_lbPage.setDefaultHint(nvh_PAGE);
		_lbPage.addHintListener(this);

		_cnListener = new CubeNavListener();
		_cbQuadChart.addItemListener(_cnListener);
		_bnRemoveAll.addActionListener(_cnListener);
		_bnOptions.addActionListener(_cnListener);
	}

	/**
	 * The static mDlg field lets only one navigator exist at a time: a second call while one is
	 * open returns false at once. The finally block clears the field even if showing the dialog
	 * throws.
	 */
	public static boolean execute(Frame str, String title, View vw, HelpListener hs)
	{
		if (mDlg != null)
		{
			return false;
		}

		mDlg = new CubeNavigator(str, title, vw, hs);

		boolean exeRes;
		try
		{
			mDlg.showScreenCenter();
			exeRes = mDlg.res;
		}
		finally
		{
			mDlg = null;
		}
		return exeRes;
	}

	protected static CubeNavigator mDlg=null;

	/**
	 * Puts focus on the OK button once the dialog has opened.
	 */
	public void onDialogOpened()
	{
		super.onDialogOpened();
		Button bit = getButton(OKTEXT);
		bit.requestFocus();
	}

	/**
	 * The lists are filled from the view before the base class shows the dialog, so the first
	 * paint already has the current layout.
	 */
	public void onShowDialog()
	{
		setDisplayFromView();

		super.onShowDialog();
	}

	public void onCancel()
	{
		res = false;
		super.onCancel();
	}

	/**
	 * When validation fails, validateDims has already shown an error, and the dialog stays open
	 * because super.onOk is never reached.
	 */
	public void onOk()
	{
		if (validateDims())
		{
			setViewFromDisplay();
			super.onOk();
		}
	}

	/**
	 * Returns the previous setting so a caller can turn updates off, do its work and restore the
	 * old value in a finally block, as setDisplayFromView and tabFocused do.
	 */
	public boolean setAllowUpdates(boolean val)
	{
		boolean ret = _allowUpdates;
		_allowUpdates = val;
		_lbAcross.setAllowUpdate(_allowUpdates);
		_lbDown.setAllowUpdate(_allowUpdates);
		_lbWharehouse.setAllowUpdate(_allowUpdates);
		_lbFilter.setAllowUpdate(_allowUpdates);
		_lbPage.setAllowUpdate(_allowUpdates);
		_tabs.setSuppressRepaints(!val);
		return ret;
	}

	/**
	 * Runs with updates off so the five lists are refilled without a repaint per insert; the
	 * finally block restores updates and repaints even when the early return for a null view is
	 * taken.
	 */
	public void setDisplayFromView()
	{
		boolean allowUpdates = setAllowUpdates(false);
		try
		{
			if (_view == null)
			{
				return;
			}

			_myDims = _view.getAllDimensions();

			_lbAcross.clear();
			_lbDown.clear();
			_lbWharehouse.clear();
			_lbPage.clear();
			_lbFilter.clear();

			// Each dim goes into the list for its axis code at its stored position; a dim whose
			// code is not 0 to 4 is left out of every list.
			for (int i = 0; i < _myDims.length; i++)
			{
				switch (_myDims[i].getAxis())
				{
					case 0:
						_lbAcross.insertDimAt(_myDims[i], _myDims[i].getPosition());
						break;
					case 1:
						_lbDown.insertDimAt(_myDims[i], _myDims[i].getPosition());
						break;
					case 2:
						_lbPage.insertDimAt(_myDims[i], _myDims[i].getPosition());
						break;
					case 3:
						_lbFilter.insertDimAt(_myDims[i], _myDims[i].getPosition());
						break;
					case 4:
						_lbWharehouse.insertDimAt(_myDims[i], _myDims[i].getPosition());
						break;
				}
			}

			_lbAcross.setSelection(-1);
			_lbDown.setSelection(-1);
			_lbWharehouse.setSelection(-1);
			_lbPage.setSelection(-1);
			_lbFilter.setSelection(-1);

			// Setup the various controls
			if (_view.isChart())
			{
				_cbQuadChart.setState(_view.getDisplayType() == 4);
				_tabs.setCurrentTab(1);
			}
			else
			{
				_tabs.setCurrentTab(0);
			}

		}
		finally
		{
			setAllowUpdates(allowUpdates);
			triggerRepaint();
		}
	}

	public void setEnabled(boolean state)
	{
		super.setEnabled(state);
		Button bn = getButton(OKTEXT);
		bn.setEnabled(state);
		bn = getButton(CANCELTEXT);
		bn.setEnabled(state);
		_tabs.setEnabled(state);
		_lbAcross.setEnabled(state);
		_lbDown.setEnabled(state);
		_lbWharehouse.setEnabled(state);
		_lbFilter.setEnabled(state);
		_lbPage.setEnabled(state);
	}

	/**
	 * Does nothing while updates are suppressed. Otherwise it invalidates the lists and cube and
	 * validates the main panel, so CubeLayout runs again for the current tab before the repaint.
	 */
	public void triggerRepaint()
	{
		if (_allowUpdates)
		{
			_lbAcross.invalidate();
			_lbDown.invalidate();
			_cube.invalidate();

			mainPanel.validate();

			_lbAcross.repaint();
			_lbDown.repaint();
			_icChart.repaint();
			_cube.repaint();

			_tabs.triggerRepaint();
		}
	}

	/**
	 * Writes the given axis code and each dim's index in the list back into the Dim objects
	 * themselves.
	 */
	void setDimsInBox(int newloc, DimSelectListBox dsb)
	{
		for (int i = 0; i < dsb.getCellCount(); i++)
		{
			Dim d = dsb.getDimAt(i);
			d.setLocation(newloc, i);
		}
	}

	/**
	 * The list boxes hold the same Dim objects as _myDims, so updating them through setDimsInBox
	 * and then handing _myDims to the view commits the new layout. Display type is 0 on the report
	 * tab, and on the chart tab 4 with the quad box checked or 21 without it.
	 */
	public void setViewFromDisplay()
	{
		setDimsInBox(0, _lbAcross);
		setDimsInBox(1, _lbDown);
		setDimsInBox(4, _lbWharehouse);
		setDimsInBox(2, _lbPage);
		setDimsInBox(3, _lbFilter);

		int type = 0;

		if (_tabs.getCurrentTab() == 1)
		{
			type = _cbQuadChart.getState() ? 4 : 21;
		}

		// The display type is set only when it differs from the view's current one.
		if (_view.getDisplayType() != type)
		{
			_view.setDisplayType(type, false);
		}

		// Actually set the dims in the view
		_view.setAllDimensions(_myDims);
	}

	/**
	 * First each list must accept its own selections. On the report tab across and down each need
	 * at least one dim. On the chart tab across needs exactly one dim, and down needs exactly two
	 * for a quad chart or exactly one otherwise. Only the first failed check shows an error.
	 */
	public boolean validateDims()
	{
		boolean ret;
		ret = _lbAcross.isValidSelections() &&
			_lbDown.isValidSelections() &&
			_lbPage.isValidSelections() &&
			_lbFilter.isValidSelections();

		if (!ret)
		{
			ASDialog.showError(myFrame, WappletResource.getStr("nav_SELERROR"), -1);
			return ret;
		}

		// Test for reasonable assignments
		if (_tabs.getCurrentTab() == 0)
		{
			if (_lbAcross.getCellCount() < 1)
			{
				ASDialog.showError(myFrame, WappletResource.getStr("nav_GRIDCOLERROR"), -1);
				ret = false;
			}
			else if (_lbDown.getCellCount() < 1)
			{
				ASDialog.showError(myFrame, WappletResource.getStr("nav_GRIDROWERROR"), -1);
				ret = false;
			}
		}
		else
		{
			if (_lbAcross.getCellCount() != 1)
			{
				ASDialog.showError(myFrame, WappletResource.getStr("nav_CHARTXERROR"), -1);
				ret = false;
			}
			else if (_cbQuadChart.getState())
			{
				if (_lbDown.getCellCount() != 2)
				{
					ASDialog.showError(myFrame, WappletResource.getStr("nav_QUADGROUPERROR"), -1);
					ret = false;
				}
			}
			else
			{
				if (_lbDown.getCellCount() != 1)
				{
					ASDialog.showError(myFrame, WappletResource.getStr("nav_CHARTGROUPERROR"), -1);
					ret = false;
				}
			}
		}

		return ret;
	}

	/**
	 * Only acts on the chart tab. The count returned by setMaxItems is taken as the number of dims
	 * over the new limit, and each pass moves the dim at index 0 into page and records it so
	 * restore can move it back. With across holding A, B and C, A and B move to page and C stays.
	 */
	public void overflow()
	{
		if (_tabs.getCurrentTab() != 1)
		{
			return;
		}

		// Limit across to 1 dim, move overflow into page DimSelectListBox
		int across = _lbAcross.setMaxItems(1);
		for (int i = 0; i < across; i++)
		{
			// Dig into Dim list
			Dim d = _lbAcross.getDimAt(0);
			_lbAcross.removeDim(d);
			_lbPage.addDim(d);

			// Record what we moved
			_wantedAcross.addElement(d);
		}

		// Limit down to 1 or 2 dim, move overflow into page DimSelectListBox
		int max = 1;

		if (_cbQuadChart.getState())
		{
			max = 2;
		}

		int down = _lbDown.setMaxItems(max);
		for (int i = 0; i < down; i++)
		{
			// Dig into Dim list
			Dim d = _lbDown.getDimAt(0);
			_lbDown.removeDim(d);
			_lbPage.addDim(d);

			// Record what we moved
			_wantedDown.addElement(d);
		}
	}

	/**
	 * Only acts on the report tab. It lifts the limits on across and down, then moves each
	 * recorded dim out of page and inserts it at index 0. With A and B recorded from across and C
	 * left there, across becomes B, A, C.
	 */
	public void restore()
	{
		Enumeration across = _wantedAcross.elements();

		if (_tabs.getCurrentTab() != 0)
		{
			return;
		}

		// Restore max # Items in both lists

		_lbAcross.setMaxItems(-1);
		_lbDown.setMaxItems(-1);

		while (across.hasMoreElements())
		{
			// Dig into Dim list
			Dim d = (Dim) across.nextElement();

			// Remove item from PageList and put back into _lbAcross
			_lbPage.removeDim(d);
			_lbAcross.insertDimAt(d, 0);
		}

		// Clear the list
		_wantedAcross.removeAllElements();

		Enumeration down = _wantedDown.elements();

		while (down.hasMoreElements())
		{
			// Dig into Dim list
			Dim d = (Dim) down.nextElement();

			// Remove item from PageList and put back into _lbDown
			_lbPage.removeDim(d);
			_lbDown.insertDimAt(d, 0);
		}

		// Clear the list
		_wantedDown.removeAllElements();
	}

	/**
	 * Sends every dim in across, down, filter and page to the warehouse.
	 */
	public void removeAll()
	{

		removeAll(_lbAcross);
		removeAll(_lbDown);
		removeAll(_lbFilter);
		removeAll(_lbPage);
	}

	/**
	 * Walks from the last cell down so removing a dim never shifts a cell not yet visited. Each
	 * dim has its selections cleared before it joins the warehouse. Emptying across or down also
	 * clears that list's record of overflowed dims, so restore will not pull those dims out of
	 * page later.
	 */
	public void removeAll(DimSelectListBox lb)
	{
		Dim dim;
		for (int i = lb.getCellCount() - 1; i >= 0; i--)
		{
			dim = lb.getDimAt(i);
			if (dim != null)
			{
				lb.removeDim(dim);
				dim.clearAllSelections();
				_lbWharehouse.addDim(dim);
			}
		}
		if (lb == _lbAcross)
		{
			_wantedAcross.removeAllElements();
		}
		if (lb == _lbDown)
		{
			_wantedDown.removeAllElements();
		}
	}

	/**
	 * Runs with updates off and repaints once in the finally block. Tab 0 hides the chart controls
	 * and restores overflowed dims; any other tab sets the quad box from the view's display type,
	 * shows the chart controls and caps the lists through overflow.
	 */
	public void tabFocused(int tab)
	{
		boolean oldVal = setAllowUpdates(false);
		try
		{
			if (tab == 0)
			{
				_lbAcross.setDefaultHint(nvh_ACROSS);
				_lbDown.setDefaultHint(nvh_DOWN);
				_icChart.setVisible(false);
				_cbQuadChart.setVisible(false);
				_tlAxis.setVisible(false);
				_tlGroups.setVisible(false);
				restore();
			}
			else
			{
				_lbAcross.setDefaultHint(nvh_AXIS);
				_lbDown.setDefaultHint(nvh_GROUPS);
				_icChart.setVisible(true);
				_cbQuadChart.setState(_view.getDisplayType() == 4);
				_cbQuadChart.setVisible(true);
				_tlAxis.setVisible(true);
				_tlGroups.setVisible(true);
				overflow();
			}
		}
		finally
		{
			setAllowUpdates(oldVal);
			triggerRepaint();
		}
	}

	/**
	 * Only HINT_HINT events change the label, and only when the text differs, so the dialog is not
	 * laid out again for an unchanged hint; a null message becomes an empty string.
	 */
	public void hintChanged(HintEvent he)
	{
		if (he.getID() == HintEvent.HINT_HINT)
		{
			String newTip = he.getMessage();
			if (!_wlHint.getText().equals(newTip))
			{
				_wlHint.setText(newTip != null ? newTip : "");
				_wlHint.invalidate();
				this.validate();
			}
		}
	}

	/**
	 * Panel holding the across and down lists, painted
	 * as a 3D cube inside the grid frame.
	 */
	static class Cube extends Panel
	{
		/**
		 * The class is static, so it keeps the dialog to reach _tabs and _icChart while painting
		 * and to create the inner CubeLayout.
		 */
		final CubeNavigator navigator;

		public Cube(CubeNavigator navigator)
		{
			this.navigator = navigator;
			setLayout(navigator . new CubeLayout());
		}

		/**
		 * Raises the insets to at least 5 on the top and left and 15 on the right and bottom, so
		 * laid-out children stay clear of the 10-pixel 3D edge painted along the right and bottom.
		 */
		public Insets getInsets()
		{
			Insets ret = super.getInsets();
			ret.top = Math.max(ret.top, 5);
			ret.left = Math.max(ret.left, 5);
			ret.right = Math.max(ret.right, _3DTHICKNESS + 5);
			ret.bottom = Math.max(ret.bottom, _3DTHICKNESS + 5);
			return ret;
		}

		public Dimension getPreferredSize()
		{
			Dimension ret = getLayout().preferredLayoutSize(this);
			return ret;
		}

		/**
		 * Paints a blue front face, a darker polygon forming the right and bottom sides of the
		 * box, and black outlines, then lets the children paint on top. At the preferred size of
		 * 280 by 270, r is 269 and b is 259, so the face fills 0 to 269 by 0 to 259 and the sides
		 * take the last 10 pixels.
		 */
		public void paint(Graphics g)
		{
			Color oldColor = g.getColor();
			Dimension d = this.getSize();
			Color loBlue = ColorUtil.darken(Color.blue, .3);

			int r = d.width - _3DTHICKNESS - 1;
			int b = d.height - _3DTHICKNESS - 1;

			// Put together the "iso" polygon
			Polygon p = new Polygon();
			p.addPoint(0, b);
			p.addPoint(_3DTHICKNESS, d.height - 1);
			p.addPoint(d.width - 1, d.height - 1);
			p.addPoint(d.width - 1, _3DTHICKNESS);
			p.addPoint(r, 0);
			p.addPoint(r, b);
			p.addPoint(0, b);

			// Make a fill area for the form
			g.setColor(Color.blue);
			g.fillRect(0, 0, r, b);

			// Fill in the iso shape
			g.setColor(loBlue);
			g.fillPolygon(p);

			// Overlay with a complete boundry
			g.setColor(Color.black);
			g.drawRect(0, 0, d.width - _3DTHICKNESS - 1, d.height - _3DTHICKNESS - 1);

			// Complete the right and bottom sides
			r = d.width - 5 - 1;
			b = d.height - 5 - 1;
			g.drawLine(5, b, r, b);
			g.drawLine(r, b, r, 5);

			// On the report tab a 5 by 5 grid is drawn in the face's lower-right 130-pixel square.
			// At 280 by 270 that square starts at 139, 129, and lines fall every 26 pixels, each
			// with a short slanted stroke onto the side faces.
			if (navigator._tabs.getCurrentTab() == 0)
			{
				int rows = 5;
				int cols = 5;

				int drawHeight = 130;
				int drawWidth = 130;

				// This assumes the workspace equals the drawn area less _3DOffsets
				r = d.width - _3DTHICKNESS - 1;
				b = d.height - _3DTHICKNESS - 1;
				int l = r - drawWidth;
				int t = b - drawHeight;

				for (int i = 0; i < cols; i++)
				{
					int w = drawWidth;
					int h = drawHeight;

					// Horizontal Row Line
					g.drawLine(l, t + i * (w / cols), r, t + i * (w / cols));
					g.drawLine(r, t + i * (w / cols), d.width - 2, t + i * (w / cols) + _3DVOFFSET);

					// Vertical Column Line
					g.drawLine(l + i * (h / rows), t, l + i * (h / rows), b);
					g.drawLine(l + i * (h / rows), b, (l + i * (h / rows)) + _3DHOFFSET, d.height - 2);
				}
			}
			else
			{
				// Separate the chart image row from the lists
				// This assumes the workspace equals the drawn area less _3DOffsets
				int h = 5 + navigator._icChart.getSize().height + 5;
				r = d.width - _3DTHICKNESS - 1;
				g.drawLine(0, h, r, h);
				g.drawLine(r, h, d.width - 2, h + _3DVOFFSET);
			}
			g.setColor(oldColor);
			super.paint(g);
		}
	}

	// Manages the lists and labels inside the cube
	class CubeLayout extends ADialogLayoutAdapter
	{
		/**
		 * A fixed 260 by 250 area plus the insets; with the cube's minimum insets that comes to
		 * 280 by 270.
		 */
		public Dimension calculateSize(Container cont)
		{
			Insets ins = cont.getInsets();
			return new Dimension(
				260 + ins.left + ins.right,
				250 + ins.top + ins.bottom);
		}

		public void layoutContainer(Container cont)
		{
			Insets ins = cont.getInsets();
			Dimension clientDimension = cont.getSize();
			int axisTop = 0, groupTop = 0;
			int thirdy = 0, remainder = 0, cbHeight = _LBWIDTH;
			clientDimension.height -= ins.top + ins.bottom;

			// On the report tab across is a 125-wide column at the right and down a 125-high row
			// at the bottom. In a 280 by 270 cube the client height is 250, so thirdy is 115 and
			// remainder is 125: across sits at 140, 5 as 125 by 115 and down at 5, 130 as 125 by
			// 125.
			if (_tabs.getCurrentTab() == 0)
			{
				thirdy = clientDimension.height - cbHeight - _GAP;
				remainder = clientDimension.width - ins.left - ins.right - cbHeight - _GAP;

				// Put list first
				_lbAcross.setBounds(
					ins.left + remainder + _GAP,
					ins.top,
					cbHeight,
					thirdy);

				_lbDown.setBounds(
					ins.left,
					ins.top + thirdy + _GAP,
					remainder,
					cbHeight);
			}
			else
			{
				// Tab == 1
				// Chart
				// Layout checkbox
				Dimension prefCb = _cbQuadChart.getPreferredSize();
				Dimension prefIc = _icChart.getPreferredSize();

				// Layout ImageComponent
				int hori = prefIc.width;
				int vert = prefIc.height;
				int left = clientDimension.width - ins.right - hori;
				int top = ins.top + vert + _GAP;
				_cbQuadChart.setBounds(ins.left, ins.top, prefCb.width, prefCb.height);
				_icChart.setBounds(left, ins.top, hori, vert);

				// Determine V Size
				thirdy = clientDimension.height - _GAP - vert;

				// "Across" Label (axis)
				Dimension prefTl = _tlAxis.getPreferredSize();

				// "Across" listbox					
				_lbAcross.setBounds(left, top, hori, (int) (0.33 * thirdy));
				_tlAxis.setBounds(ins.left, top, prefTl.width, prefTl.height);

				// "Down"
				top = top + (int) (0.33 * thirdy) + _GAP;
				prefTl = _tlGroups.getPreferredSize();

				// "Down" listbox					
				_lbDown.setBounds(left, top, hori, clientDimension.height - top);
				_tlGroups.setBounds(ins.left, top, prefTl.width, prefTl.height);
			}
		}
	}

	class GridLayout extends ADialogLayoutAdapter
	{
		// Manages Grid and Filter/Page panels
		public Dimension calculateSize(Container cont)
		{
			Insets ins = cont.getInsets();
			Dimension grid = _cube.getPreferredSize();
			Dimension fp = _pnFilterPage.getPreferredSize();

			return new Dimension(
				ins.left + ins.right + _GAP + grid.width + fp.width,
				ins.top + ins.bottom + grid.height);
		}

		public void layoutContainer(Container cont)
		{
			Insets ins = cont.getInsets();
			Dimension clientDimension = cont.getSize();
			Dimension pref = _cube.getPreferredSize();
			Dimension prefPnr = _pnFilterPage.getPreferredSize();

			clientDimension.width -= ins.left + ins.right;
			clientDimension.height -= ins.top + ins.bottom;

			int width = clientDimension.width - pref.width - _GAP;

			_cube.setBounds(ins.left, ins.top,
				pref.width,
				clientDimension.height);

			_pnFilterPage.setBounds(ins.left + _GAP + pref.width,
				ins.top,
				width,
				clientDimension.height);
		}
	}

	// Overall layout of the report panel
	class TotalLayout extends ADialogLayoutAdapter
	{
		/**
		 * The bottom row needs at least the options button's minimum size, plus a _GAP above and
		 * below it.
		 */
		public Dimension calculateSize(Container c)
		{
			Insets ins = c.getInsets();
			Dimension pref_top = _pnTop.getPreferredSize();
			Dimension pref_but = _bnOptions.getMinimumSize();

			return new Dimension(
				Math.max(pref_top.width, pref_but.width)
				+ ins.left + ins.right,
				pref_top.height + pref_but.height + 2 * _GAP
				+ ins.top + ins.bottom);
		}

		/**
		 * The top panel keeps its preferred height and the bottom panel gets the remaining height
		 * below a _GAP.
		 */
		public void layoutContainer(Container c)
		{
			Insets ins = c.getInsets();
			Dimension size = c.getSize();
			size.width -= ins.left + ins.right;
			size.height -= ins.top + ins.bottom;

			// Size top panel
			Dimension pref_top = _pnTop.getPreferredSize();
			_pnTop.setBounds(ins.left, ins.top, size.width, pref_top.height);

			// Size bottom panel
			_pnBottom.setBounds(ins.left,
				ins.top + pref_top.height + _GAP,
				size.width,
				size.height - ins.top - pref_top.height - _GAP);

		}
	}

	// Manages Main horizontal layout of TopPanel (warehouse list & grid)
	class TopPanelLayout extends ADialogLayoutAdapter
	{
		/**
		 * The warehouse list always takes _LBWIDTH at the left and the grid frame gets the width
		 * left after a _GAP.
		 */
		public Dimension calculateSize(Container cont)
		{
			Insets ins = cont.getInsets();
			Dimension fpSize = _fpGrid.getPreferredSize();

			return new Dimension(ins.left + ins.right + fpSize.width
				+ _GAP + _LBWIDTH,
				ins.top + ins.bottom + fpSize.height);
		}

		public void layoutContainer(Container cont)
		{
			Insets ins = cont.getInsets();
			Dimension clientDimension = cont.getSize();
			clientDimension.width -= ins.left + ins.right;
			clientDimension.height -= ins.top + ins.bottom;

			// Put list first
			_lbWharehouse.setBounds(ins.left,
				ins.top,
				_LBWIDTH,
				clientDimension.height);

			int width = clientDimension.width - _LBWIDTH - _GAP - ins.left;
			// Place the grid
			_fpGrid.setBounds(ins.left + _LBWIDTH + _GAP,
				ins.top,
				width,
				clientDimension.height);
		}
	}

	class FilterPageLayout extends ADialogLayoutAdapter
	{
		/**
		 * The icon column is as wide as the wider of the two images; its preferred height is a
		 * fixed 250 plus the insets.
		 */
		public Dimension calculateSize(Container c)
		{
			Insets ins = c.getInsets();
			Dimension icFilter = _icFilter.getPreferredSize();
			Dimension icPage = _icPage.getPreferredSize();
			int width = Math.max(icFilter.width, icPage.width);

			return new Dimension(ins.left + ins.right + 5 + _LBWIDTH + width,
				250 + ins.top + ins.bottom);
		}

		public void layoutContainer(Container c)
		{
			Insets ins = c.getInsets();
			Dimension size = c.getSize();
			Dimension icFilter = _icFilter.getPreferredSize();
			Dimension icPage = _icPage.getPreferredSize();
			size.width -= ins.left + ins.right;
			size.height -= ins.top + ins.bottom;

			int width = Math.max(icFilter.width, icPage.width);
			int listWidth = size.width - (5 + width);
			// The filter and page lists split the height equally around a _GAP: with a client
			// height of 250 each list is 120 high and page starts 130 down, level with the page
			// icon.
			int listHeight = (size.height - _GAP) / 2;

			_icFilter.setBounds(ins.left,
				ins.top,
				icFilter.width,
				icFilter.height);
			_icPage.setBounds(ins.left, ins.top + listHeight + _GAP,
				icPage.width,
				icPage.height);

			_lbFilter.setBounds(ins.left + width + 5, ins.top,
				listWidth, listHeight);
			_lbPage.setBounds(ins.left + width + 5, ins.top + listHeight + _GAP,
				listWidth, listHeight);

		}
	}

	class TabSelectListener implements ItemListener
	{
		/**
		 * The tab panel fires an item event on a tab change, and tabFocused is then run for
		 * whichever tab is now current.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			try
			{
				tabFocused(_tabs.getCurrentTab());
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Listener for the quad chart checkbox and the
	 * remove all / options buttons
	 */
	class CubeNavListener
		implements ActionListener, ItemListener
	{

		/**
		 * The listener is on the quad chart checkbox, so a toggle re-runs overflow to apply the
		 * one- or two-dim limit on down.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getID() == ItemEvent.ITEM_STATE_CHANGED)
			{
				overflow();
			}
		}

		public void actionPerformed(ActionEvent e)
		{
			// A Button with no action command set reports its label, so the command is matched
			// against the two button captions.
			String cmd = e.getActionCommand();

			// REMOVE ALL
			if (cmd.equalsIgnoreCase(nav_REMOVEALL))
			{
				removeAll();
			}
			else if (cmd.equalsIgnoreCase(nav_OPTIONS))
			{
				doTest();
			}
		}
	}

	public void doTest()
	{
	}
}
