/*
 * Shows a view as a vertical stack: a filter label, a page selector, and a display screen whose
 * type comes from the view's class name. refresh is the central path, reached from setView, from
 * user-setting changes and from the debug click. It rebuilds the screen only when the class name
 * changes. The chart screen is loaded by reflection, once for all instances, and the spreadsheet
 * screen takes its place when the chart screen cannot be loaded. LocalLayout stacks the children
 * that are showing, and the screen fills the height that is left.
 */
package appsource.wapplet.gui.view;

import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapplet.gui.BaseViewPanel;
import appsource.wapplet.gui.ViewPageSelect;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

public class ViewDispPanel extends BaseViewPanel {
  private static Class chartClass = null;
  /**
   * The flag is set before the load is tried, so a failed load is not tried again; chartClass
   * stays null in that case.
   */
  private static boolean checkedChart = false;
  private static Method chartOptions = null;
  protected static Class getChartClass() {
    if (! checkedChart) {
      checkedChart = true;
      try {
        chartClass =
            Class.forName("appsource.chart.ChartScreen");
        Class[] partypes = new Class[2];
        partypes[0] = Class.forName("appsource.wapi.View");
        partypes[1] = Class.forName("java.awt.event.ActionListener");
        chartOptions = chartClass.getMethod("getDispMenu", partypes);
      } catch (Exception  e) {
        Util.debugOut("ERROR dynamically loading appsource.chart.ChartScreen\n"
            + e);
      }
    }
    return chartClass;
  }

  /**
   * Adds the menu items in a fixed order: spreadsheet, then chart when it can be loaded, then pin;
   * if the chart call fails, its item is silently left out.
   */
  public static void setDispMenu(PopupMenu dispMenu, View view,
      ActionListener actionListener) {
    dispMenu.add(SpreadScreen
        .getDispMenu(view, actionListener));
    if (getChartClass() != null) {
      try {
        Object[] args = new Object[2];
        args[0] = view;
        args[1] = actionListener;
        MenuItem mi = (MenuItem)chartOptions.invoke(null, args);
        dispMenu.add(mi);
      } catch (Exception  e) {}
    }
    dispMenu.add(PinScreen
        .getDispMenu(view, actionListener));
  }


  private Label filterLabel;
  private ViewPageSelect pagesPanel;

  protected View myView;
  /**
   * currentViewClass is the name that produced dispScreen, and refresh compares it with the new
   * name to decide whether to replace the screen.
   */
  BaseScreen dispScreen;
  String currentViewClass;

  /**
   * When not null, this name is used instead of the view's own class; the debug click sets and
   * clears it.
   */
  String forceViewClass;

  public ViewDispPanel() {
    this(null);
  };

  public void destroy() {
    Util.debugOut(
        "######################### Destroy ViewDispPanel");
    // The hint listener is removed before the screen is destroyed, so the destroyed screen no
    // longer reports hints to this panel.
    if (dispScreen != null) {
      dispScreen.removeHintListener(this);
      remove(dispScreen);
      dispScreen.destroy();
    }
  }

  public ViewDispPanel(View view) {
    super();

    setBevelStyle(2);
    setOuterGap(2);
    setBevelWidth(2);
    setLayout(null);

    filterLabel = new Label("");
    filterLabel.setAlignment(Label.CENTER);
    add(filterLabel);

    forceViewClass = null;
    // Matches the EmptyScreen built below, so a view whose class is "TEmptyScreen" does not cause
    // a rebuild.
    currentViewClass = "TEmptyScreen";
    pagesPanel = new ViewPageSelect(view);
    pagesPanel.addHintListener(this);
    add(pagesPanel);
    dispScreen = new EmptyScreen(view);
    add(dispScreen);

    setLayout(new LocalLayout());

    setView(view);
    // setView returns early when it gets the view already held, and for a null view that is the
    // case here, so refresh is called directly to hide the pages and the screen.
    if (myView == null)
      refresh();

    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A meta-button click with debug output on switches the debug screen on or off; any other
        // click passes focus to the view.
        if (e.isMetaDown() && Util.debugOn) {
          if (forceViewClass == null) {
            forceViewClass = "TDebugScreen";
          } else {
            forceViewClass = null;
          }
          refresh();
        } else {
          if (myView != null)
            myView.setFocusView();
        }
      }
    });
  }

  public void setView(View view) {
    if (myView == view)
      return;

    myView = view;
    // refresh runs before the children get the view, so a screen just built in refresh also
    // receives setView.
    refresh();

    pagesPanel.setView(myView);
    dispScreen.setView(myView);
  }

  protected void refresh() {
    if (myView != null) {
      // info item 11003: filters related to the view
      String[] filters = myView.getInfoItem(11003);
      // The first filter name stands alone, the second follows ": ", and later ones follow ", ";
      // for example, filters A, B, C give "A: B, C" in display names, and an empty array gives an
      // empty label.
      StringBuffer s = new StringBuffer();
      for (int i = 0; i < filters.length; i++) {
        if (i == 1) {
          s.append(": ");
        }
        if (i > 1) {
          s.append(", ");
        }
        s.append(myView.getMemberDispName(filters[i]));
      }

      filterLabel.setText(s.toString());
      setFilterPanelDisplay();

      pagesPanel.setVisible(myView.isPages());

      String newViewClass = forceViewClass != null?forceViewClass:
            myView.getViewClass();
      // The old screen is removed and destroyed before the new one is added, so only one screen is
      // a child at any time.
      if (! currentViewClass.equals(newViewClass)) {
        if (dispScreen != null) {
          remove(dispScreen);
          dispScreen.destroy();
        }
        if (newViewClass.equals("TEmptyScreen")) {
          dispScreen = new EmptyScreen(myView);
        } else if (newViewClass.equals("TChartScreen")) {
          // A chart that cannot be loaded or created falls back to the spreadsheet; the reflective
          // instance uses the no-argument constructor, so the view is set after creation.
          if (getChartClass() == null) {
            dispScreen = new SpreadScreen(myView, false);
          } else {
            try {
              dispScreen = (BaseScreen)chartClass.newInstance();
              dispScreen.setView(myView);
            } catch (Exception  e) {
              Util.debugOut("ERROR creating appsource.chart.ChartScreen\n"
                  + e);
              dispScreen = new SpreadScreen(myView, false);
            }
          }
        } else if (newViewClass.equals("TDebugScreen")) {
          dispScreen = new DebugScreen(myView);
        } else if (newViewClass.equals("TPinScreen")) {
          dispScreen = new PinScreen(myView);
        } else if (newViewClass.equals("TSpreadScreen")) {
          dispScreen = new SpreadScreen(myView, false);
        } else {
          // Any class name not listed above gets the external screen.
          dispScreen = new ExternScreen(myView);
        };
        Util.debugOut("================ New Class" + newViewClass);
        // Every new screen gets the hint listener and the current menu manager here, because its
        // constructor only receives the view.
        dispScreen.addHintListener(this);
        dispScreen.setXtrnMenuManager(getXtrnMenuManager());
        add(dispScreen);
        currentViewClass = newViewClass;
      }
      dispScreen.setVisible(true);
      // Layout is redone only when the panel is on screen.
      if (isShowing()) {
        invalidate();
        getParent().validate();
      }

    } else {
      setFilterPanelDisplay();

      if (pagesPanel != null)
        pagesPanel.setVisible(false);

      if (dispScreen != null)
        dispScreen.setVisible(false);
    }
  }

  // setting display of the filter label
  void setFilterPanelDisplay() {
    if (filterLabel != null) {
      // Visible only with a view, at least one filter from getFilters and the "ShowFilters"
      // setting true, which defaults to false.
      filterLabel.setVisible(myView != null &&
          myView.getFilters().length > 0 &&
          myView.getBoolUserSetting("ShowFilters", false));
    }
  }

  public void viewStatus(ViewEvent layoutEvent) {
    // Each forward has its own try, so a failure in the base class or the page selector does not
    // stop the event from reaching the screen.
    try {
      super.viewStatus(layoutEvent);
    } catch (Exception  e) {
      System.err.println("vdp refresh error\n" + e.getMessage());
      e.printStackTrace();
    }
    try {
      pagesPanel.viewStatus(layoutEvent);
    } catch (Exception  e) {
      System.err.println("vdp pagesPanel error\n" + e.getMessage());
      e.printStackTrace();
    }
    try {
      dispScreen.viewStatus(layoutEvent);
    } catch (Exception  e) {
      System.err.println("vdp dispScreen error\n" + e.getMessage());
      e.printStackTrace();
    }
  }


  public void viewUserSettingChange(String[] settings) {
    // Any setting change triggers a full refresh, whatever the settings array holds.
    refresh();
  }

  class LocalLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    public Dimension preferredLayoutSize(Container target) {
      return calculateSize(target);
    }

    public Dimension minimumLayoutSize(Container target) {
      return calculateSize(target);
    }

    public Dimension calculateSize(Container target) {
      // Height is the sum of the preferred heights of the showing children and width is their
      // widest, plus both insets; for example, a label 20×100, pages 30×150 and a screen 200×300
      // give 300 wide and 250 tall before insets.
      Dimension layoutSize = new Dimension(0, 0);
      // TOP ------------------
      if (filterLabel.isShowing()) {
        Dimension panelSize = filterLabel.getPreferredSize();
        layoutSize.height += panelSize.height;
        layoutSize.width = Math.max(layoutSize.width, panelSize.width);
      }
      if (pagesPanel.isShowing()) {
        Dimension panelSize = pagesPanel.getPreferredSize();
        layoutSize.height += panelSize.height;
        layoutSize.width = Math.max(layoutSize.width, panelSize.width);
      }
      if (dispScreen.isShowing()) {
        Dimension panelSize = dispScreen.getPreferredSize();
        layoutSize.height += panelSize.height;
        layoutSize.width = Math.max(layoutSize.width, panelSize.width);
      }
      // OUTSIDE MARGIN ------------------------
      Insets nsets = target.getInsets();
      layoutSize.width += nsets.left + nsets.right;
      layoutSize.height += nsets.top + nsets.bottom;

      // INSIDE MARGIN ---------------------
      nsets = getInsets();
      layoutSize.width += nsets.left + nsets.right;
      layoutSize.height += nsets.top + nsets.bottom;

      return(layoutSize);
    }

    /**
     * The label and pages get the full inner width at their preferred heights; the screen gets the
     * rest, so an inner height of 400 with a 20 label and 30 pages leaves 350 for the screen.
     */
    public void layoutContainer(Container target) {
      Insets nsets = target.getInsets();
      Insets msets = getInsets();
      nsets.top += msets.top; nsets.bottom += msets.bottom;
      nsets.left += msets.left; nsets.right += msets.right;

      Dimension size = target.getSize();
      size.width -= (nsets.left + nsets.right);
      size.height -= (nsets.top + nsets.bottom);
      int currentY = nsets.top;
      int useHeight = size.height;

      if (filterLabel.isShowing()) {
        Dimension panelSize = filterLabel.getPreferredSize();
        filterLabel.setBounds(nsets.left, currentY, size.width,
              panelSize.height);
        currentY += panelSize.height;
        useHeight -= panelSize.height;
      }
      if (pagesPanel.isShowing()) {
        Dimension panelSize = pagesPanel.getPreferredSize();
        pagesPanel.setBounds(nsets.left, currentY, size.width,
              panelSize.height);
        currentY += panelSize.height;
        useHeight -= panelSize.height;
      }
      if (dispScreen.isShowing()) {
        dispScreen.setBounds(nsets.left, currentY, size.width, useHeight);
      }
    }
  }
}
