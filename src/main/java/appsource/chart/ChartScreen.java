/*
 * Hosts a chart that ChartManager builds for the current view, and acts as its dwell observer so
 * that pointer hovers and presses on the chart's active labels lead to popup menus, drilling,
 * member selection and time-unit changes. When chart data changes, the change is written to the
 * view's "ChartProps" option strings and refresh then discards the chart and rebuilds it from the
 * view. The screen keeps one popup for right clicks and one replaceable select menu for the quad
 * and time-unit choices. In debug mode a Settings submenu lets the user edit the chart parameters
 * in ChartPropDlg or save the chart as a GIF.
 */
package appsource.chart;

import appsource.gui.DrawUtil;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.util.Util;
import appsource.wapi.ChartData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.view.BaseScreen;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import branorel.chart.NFChart;
import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFDwellObserver;

public class ChartScreen extends BaseScreen implements NFDwellObserver {
	
	private NFChart myChart;
	private ChartData mChartData;
	private PopupMenu mSelectMenu = null;
	PopupMenu popupMenu;
	private Menu settings;
	private ChartPropDlg propDlg;
	
	/**
	 * Each item carries its numeric type as its action command, so a single shared listener can
	 * tell the items apart; an item is disabled when enable is false.
	 */
	private static MenuItem addMenuItem(String label, int type, boolean enable,
			ActionListener processor)
	{
		MenuItem mi = new MenuItem(label);
		mi.setActionCommand(String.valueOf(type));
		mi.addActionListener(processor);
		if (!enable) {
			mi.setEnabled(false);
		}
		return mi;
	}
	
	public static MenuItem getDispMenu(View view, ActionListener processor) {
		// Every item is disabled unless a view is given and its display can be changed.
		boolean enable = (view != null && view.isDisplayChangable());
		ResourceFactory rf = WappletResource.getFactory();
		
		Menu dispMenu = new Menu(rf.loadString("cs_CHART"));
		
		dispMenu.add(addMenuItem(rf.loadString("cs_DEFAULT"),
				21,	enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_LAST"),
				27,	enable, processor));
			dispMenu.add("-");
		dispMenu.add(addMenuItem(rf.loadString("cs_BAR"),
				1,		enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_LINE"),
				2,	enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_PIE"), 
				3,		enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_AREA"),
				5,	enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_HBAR"),
				20,	enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_MARKS"),
				8,	enable, processor));
		dispMenu.add(addMenuItem(rf.loadString("cs_PARETO"),
				14,	enable, processor));
		// Options are set for this view before GanttSupport is read, so the type 6 item appears
		// only when that flag is true afterwards.
		ChartManager.setOptions(view);
		if (ChartManager.GanttSupport) {
			dispMenu.add(addMenuItem(rf.loadString("cs_GANTT"),
				6,	enable, processor));
		}
		
		return dispMenu;
	}
	
	public ChartScreen() {
		this(null);
	}
	
	public ChartScreen(View view) {
		if (Util.debugOn) {
			// The Settings submenu exists only when debugging is on; otherwise settings stays null
			// and onRightClick skips it.
			settings = new Menu("Settings");
			MenuItem saveItem = new MenuItem("Edit Properties");
			saveItem.addActionListener(new EditPropertiesListener());
			settings.add(saveItem);
			saveItem = new MenuItem("Save As GIF");
			saveItem.addActionListener(new SaveAsGifListener());
			settings.add(saveItem);
		}
		else {
			settings = null;
		}
		popupMenu = createPopupMenu();
		// The popup is added to this component so that it can later be shown here; setView comes
		// last, after the layout is in place.
		add(popupMenu);
		this.setLayout(new BorderLayout());
		this.setView(view);
	}
	class EditPropertiesListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			onEditProperties();
		}
	}

	class SaveAsGifListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			onSaveAsGif();
		}
	}
	
	public void destroy() {
		removeChart();
	}
	protected void finalize() throws Throwable {
		Util.debugOut("######################### Finalize ChartScr");
	}
	/**
	 * The steps run in order: the screen is unregistered as dwell observer, the chart is stopped,
	 * then removed, and both references are cleared. A second call does nothing because of the
	 * null check.
	 */
	protected void removeChart() {
		if (myChart != null) {
			Util.debugOut("######################### Destroy myChart");
			myChart.graph.removeDwellObserver(this);
			myChart.stop();
			this.remove(myChart);
			mChartData = null;
			myChart = null;
		}
	}
	/**
	 * The old chart is always dropped first; a new chart is built only when a view is set, so a
	 * null view leaves the screen empty.
	 */
	protected void refresh() {
		this.removeChart();
		if (myView != null) {
			mChartData = ChartManager.getChartData(myView);
			myChart = ChartManager.getChart(this, myView, true, mChartData);
			Util.debugOut("######################### New myChart");
			add(myChart, java.awt.BorderLayout.CENTER);
		}
		// Layout is redone only while the screen is showing.
		if (this.isShowing()) {
			this.invalidate();
			this.getParent().validate();
		}
	}
	/**
	 * Runs the same steps as refresh.
	 */
	protected void reloadChart() {
		this.removeChart();
		if (myView != null) {
			mChartData = ChartManager.getChartData(myView);
			myChart = ChartManager.getChart(this, myView, true, mChartData);
			Util.debugOut("######################### New myChart");
			add(myChart, java.awt.BorderLayout.CENTER);
		}
		if (this.isShowing()) {
			this.invalidate();
			this.getParent().validate();
		}
	}
	public void onSaveAsGif() {
		if (myChart != null) {
			// The file name is relative, so it resolves against the process working directory; the
			// image is 1000 by 800 pixels.
			ChartManager.saveChartAsGif(myView, 1000, 800, new File("ChartTest.gif"));
		}
	}
	
	public void onEditProperties() {
		if (myChart != null) {
			// A new dialog is built each time and kept in propDlg.
			propDlg = new ChartPropDlg(DrawUtil.getFrame(this), myChart);
			propDlg.showScreenCenter();
		}
	}
	
	/**
	 * Only line-set labels with text, on display type 6, are changed, and every path returns
	 * false. For example "xABC,2" becomes "ABC"; a comma at index 0 makes substring throw, and the
	 * catch leaves the label unchanged.
	 */
	public boolean dwellDisplay(boolean before, NFActiveLabel label) {
		if ((myView.getDisplayType() == 6) &&
			(label.selectedItemParam.startsWith("LineSet")) &&
			(label.label != null) &&
			(label.label.length() > 0)
		) {
			if (before) {	// Keep only the text before the first comma, minus its first character
				try {
					String lbl = label.label;
					int comma = lbl.indexOf(",");
					if (comma >= 0) {
						label.label = lbl.substring(1, comma);
					}
				} catch (Exception e) { }
				return false;
			}
			return false;
		}
		return false;
	}
	/**
	 * The target is parsed as either "row col", where the view supplies the dimension and member,
	 * or "row col dimRef member": "3 5 D1 East" gives row 3, col 5, dimRef "D1" and member "East".
	 * A parse failure keeps whatever was read so far, with the rest left at 0 or null.
	 */
	public boolean dwellPress(Event evt, int x, int y, NFActiveLabel label) {
		int row = 0, col = 0;
		String dimRef = null, member = null;
		if ((label != null) && (label.target != null) && (label.target.length() > 0)) {
			try {
				int pos = 0; int prev = 0;
				pos = label.target.indexOf(" ", prev);
				row = Integer.valueOf(label.target.substring(prev, pos)).intValue();
				prev = pos + 1;
				pos = label.target.indexOf(" ", prev);
				if (pos == -1) {
					col = Integer.valueOf(label.target.substring(prev)).intValue();
					dimRef = myView.getDimRefAt(row, col);
					member = myView.getMemberAt(row, col);
				} else {
					col = Integer.valueOf(label.target.substring(prev, pos)).intValue();
					prev = pos + 1;
					pos = label.target.indexOf(" ", prev);
					dimRef = label.target.substring(prev, pos);
					member = label.target.substring(pos + 1);
				}
			} catch (Exception e) {
			}
		}
		
		// A meta-down press (usually the right button) opens the context popup; otherwise only
		// presses with more than one click are handled.
		if (evt.metaDown()) {
			onRightClick((Component) evt.target, member, dimRef, row, col, x, y);
		}
		else if (evt.clickCount > 1) {
			if ((myView.getDisplayType() == 4) &&
				(label.selectedItemParam.equals("LeftTitle") ||
				 label.selectedItemParam.equals("Footer"))
			) {
				onQuadDoubleClick(label.selectedItemParam.equals("LeftTitle"), x, y);
			}
			else if ((myView.getDisplayType() == 6) &&
			 		 (label.selectedItemParam.equals("TopLabels") ||
				 	  label.selectedItemParam.equals("TopAxis"))
				) {
				doChangeTimeUnit(label.label, x, y);
			}
			else {
				// Shift is passed as singlePOV and Control selects drill-to-top in onDoubleClick.
				onDoubleClick(member, dimRef, evt.shiftDown(), evt.controlDown());
			}
		}
		return true;
	}
	
	public void doChangeTimeUnit(String currentUnit, int x, int y) {
		if (mChartData == null) return;
		String[] units = WappletResource.getFactory().loadStringArray("gcp_UNITS");
		int i;
		MenuItem mi;

		// Any earlier select menu is removed first, so only one stays attached to the screen.
		if (mSelectMenu != null) {
			this.remove(mSelectMenu);
		}
        mSelectMenu = new PopupMenu();
		GanttMenuProcessor processor = new GanttMenuProcessor();
		
		for (i = 0; i < units.length; i++) {
			// When checkbox items are allowed, the current unit is shown checked; otherwise plain
			// items are used and the action listener is called instead.
			if (Hack.cbMenuOK()) {
				mi = new CheckboxMenuItem(units[i], currentUnit.equals(units[i]));
				((CheckboxMenuItem)mi).addItemListener((ItemListener) processor);
			} else {
				mi = new MenuItem(units[i]);
				mi.addActionListener((ActionListener) processor);
			}
			mSelectMenu.add(mi);
		}
        this.add(mSelectMenu);
        mSelectMenu.show(this, x, y);
	}
	
	public void onQuadDoubleClick(boolean yAxis, int x, int y) {
		if (mChartData == null) return;

		if (mSelectMenu != null) {
			this.remove(mSelectMenu);
		}
        mSelectMenu = new PopupMenu();
		QuadMenuProcessor processor = new QuadMenuProcessor(yAxis);

		String selMem, xMem;
		// The member on the axis being changed is shown as checked, and the member on the other
		// axis is disabled so that both axes cannot pick the same one.
		if (yAxis) {
			selMem = mChartData.getQuadYMem();
			xMem = mChartData.getQuadXMem();
		} else {
			selMem = mChartData.getQuadXMem();
			xMem = mChartData.getQuadYMem();
		}

		MenuItem mi;
		// Offer the view's current across members, skipping the first two columns
		final int vColCount = myView.getDataColCount();
		final String[][] axisMems = myView.getAcrossMembers();
		for (int i = 0; i < vColCount; i++) {
			// With vColCount 3, entries 2, 3 and 4 of the first across row are offered.
			String s = axisMems[0][i + 2];
			if (Hack.cbMenuOK()) {
				mi = new CheckboxMenuItem(myView.getMemberDispName(s), selMem.equals(s));
				((CheckboxMenuItem)mi).addItemListener((ItemListener) processor);
			} else {
				mi = new MenuItem(myView.getMemberDispName(s));
				mi.addActionListener((ActionListener) processor);
			}
			// The action command holds the raw member name, not the display name, and the
			// processor passes it on to setQuadMem.
			mi.setActionCommand(s);
			mi.setEnabled(!xMem.equals(s));
			mSelectMenu.add(mi);
		}
        this.add(mSelectMenu);
        mSelectMenu.show(this, x, y);
	}
	
	public void onRightClick(Component target, String member, String dim,
			int row, int col, int x, int y)
	{
		if (!canRightClick()) {
			setHint(WappletResource.getStr("cs_LOCKED"));
			return;
		}
		
		// The popup is filled for the clicked cell, then the Settings submenu is appended when
		// present.
		onShowPopup(popupMenu, dim, member, row, col);
		if (settings != null) {
			popupMenu.add(settings);
		}
		popupMenu.show(target, x, y);
	}
	public void onDoubleClick(String member, String dimRef,
		boolean singlePOV, boolean ctrl)
	{
		// Both values are null when dwellPress could not parse a target, and then nothing happens.
		if ((member == null) || (dimRef == null)) {
			return;
		}
		
		if (!canDrillPivot()) {
			this.setHint(WappletResource.getStr("cs_LOCKED"));
			return;
		}
		
		try {
			if (ctrl) {
				doDrillToTop(member, dimRef);
			} else {
				// Holding Shift passes false, and Control takes priority over Shift.
				doDrill(member, dimRef, !singlePOV);
			}
		} catch (Exception e) {
			// Drill failures are printed to standard error and are not passed on.
			System.err.println("Drill failed: " + e);
		}
	}

	class QuadMenuProcessor implements ActionListener, ItemListener {
		boolean isY;
		public QuadMenuProcessor(boolean yAxis) { isY = yAxis; }

		public void actionPerformed(ActionEvent e) {
			setQuadMem(isY, e.getActionCommand());
		}

		public void itemStateChanged(ItemEvent e) {
			// With checkbox items only a selection counts, so unchecking an item changes nothing.
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			MenuItem mi = (MenuItem) e.getSource();
			setQuadMem(isY, mi.getActionCommand());
		}
	}

	public void setQuadMem(boolean yAxis, String newMem) {
		if (yAxis) {
			mChartData.setQuadYMem(newMem);
		} else {
			mChartData.setQuadXMem(newMem);
		}
		// refresh replaces mChartData with a new object from ChartManager, so the option strings
		// are written to the view before it runs.
		myView.setOptionStrings("ChartProps", mChartData.getPropStrings());
		refresh();
	}

	class GanttMenuProcessor implements ActionListener, ItemListener {
		public void actionPerformed(ActionEvent e) {
			String s = e.getActionCommand();
			setGanttTimeUnit(s);
		}
		public void itemStateChanged(ItemEvent e) {
			// A checkbox event carries the item label; a plain MenuItem's action command defaults
			// to its label, so both paths pass the unit name on.
			String s = e.getItem().toString();
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			setGanttTimeUnit(s);
		}
	}
	/**
	 * The name is turned into its index in gcp_UNITS, so with units {"A","B","C"} choosing "B"
	 * stores 1. A name that is not in the list changes nothing.
	 */
	public void setGanttTimeUnit(String newUnit) {
		String[] units = WappletResource.getFactory().loadStringArray("gcp_UNITS");
		for (int i = 0; i < units.length; i++) {
			if (newUnit.equals(units[i])) {
				mChartData.setGanttTimeUnit(i);
				myView.setOptionStrings("ChartProps", mChartData.getPropStrings());
				refresh();
				break;
			}
		}
	}
}
