/*
 * Presents a set of top-level views as tabs over a shared view panel, keeping the tab strip, the
 * parallel viewList vector and the wapi focus view in step. Wapi events arrive through
 * wapiViewEvent and mostly go to setTab, which selects, adds or replaces a tab and then calls
 * setViewFromTab to make the chosen view the focus and show it. A tab's index is also its index in
 * viewList, so every add, replace and remove touches both together. Right-clicking a tab opens a
 * popup that saves, closes, edits properties or reloads the clicked view. A form reload records
 * the form's name and slot and locks the panel until the reloaded view comes back.
 */
package appsource.wapplet.gui;

import appsource.gui.DrawUtil;
import appsource.gui.FramePanel;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.TabPanel;
import appsource.gui.dialog.ASDialog;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapi.WapiListener;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.ViewPropDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class MultiViewPanel extends FramePanel
  implements WapiListener, HintListener, ProgressListener
  {

  /**
   * Menu labels loaded from the resource bundle in the static block; the same strings are the
   * popup's action commands, so ViewMenuListener finds a click by comparing against them.
   */
  public static String mvp_SAVE;
  public static String mvp_SAVEAS;
  public static String mvp_SAVEFOCUSAS;
  public static String mvp_CLOSE;
  public static String mvp_CLOSEALL;
  public static String mvp_PROPERTIES;
  public static String mvp_REFRESH;
  public static String mvp_RELOAD;
  public static String asf_HINT;

  static
  {
    mvp_SAVE = WappletResource.getStr("mvp_SAVE");
    mvp_SAVEAS = WappletResource.getStr("mvp_SAVEAS");
    mvp_SAVEFOCUSAS = WappletResource.getStr("mvp_SAVEFOCUSAS");
    mvp_CLOSE = WappletResource.getStr("mvp_CLOSE");
    mvp_CLOSEALL = WappletResource.getStr("mvp_CLOSEALL");
    mvp_PROPERTIES = WappletResource.getStr("mvp_PROPERTIES");
    mvp_REFRESH = WappletResource.getStr("mvp_REFRESH");
    mvp_RELOAD = WappletResource.getStr("mvp_RELOAD");
    asf_HINT = WappletResource.getStr("asf_HINT");
  }

  // properties
  ASDialog asDialog;

  // ui
  ViewPanel viewPanel;
  TabPanel tabPanel;
  PopupMenu viewMenu;
  View rightClickView;
  /**
   * While true, setEnabled calls are ignored so the panel stays disabled; it is set and cleared
   * only through setLocked.
   */
  boolean bIsLocked = false;

  // data
  String sFrmName = "";
  /**
   * Tab slot of a form being reloaded; -1 together with an empty sFrmName means no reload is
   * pending, and isReloadingForm needs both to match.
   */
  int nFrmNdx = -1;
  /**
   * Views in tab order: element i is the view shown by tab i. clearTabs replaces it with a new
   * vector.
   */
  Vector viewList;
  Wapi wapi;
  /**
   * True while loadGroup adds its batch of tabs, so setViewFromTab does nothing until the batch is
   * done.
   */
  boolean addingTabs;
  private Image mViewLockImage;
  Frame myFrame = null;
  HintListener hintListener;
  ProgressListener progressListener;
  ViewMenuListener viewMenuListener;

  public MultiViewPanel()
    {
    this(null);
    }

  public MultiViewPanel(Wapi wapi)
    {
    super(1, 1, 0, 1, false, false);

    setLayout(new BorderLayout());
    addingTabs = false;
    mViewLockImage = WappletResource.getFactory().getImageNow(this, "VM_LOCK");

    tabPanel = new TabPanel();
    tabPanel.addItemListener(new TabSelectionListener());
    tabPanel.addMouseListener(new TabMouseListener(this));
    add(tabPanel, "South");

    viewPanel = new ViewPanel();
    viewPanel.addHintListener(this);
    viewPanel.addProgressListener(this);
    add(viewPanel, "Center");

    viewMenu = new PopupMenu();
    // The popup is attached to this panel so that show can place it over tabPanel, which is a
    // child of this panel.
    add(viewMenu);
    // An empty string marks a separator. Separators still count as menu items, so positions in
    // this array are the indices used by getItem in setEnables and by the switch in
    // actionPerformed; reordering it means updating both.
    String[] sMenuItems =
    {
      mvp_SAVE, mvp_SAVEAS, "", mvp_CLOSE, mvp_CLOSEALL, mvp_PROPERTIES,
      "", mvp_REFRESH, mvp_RELOAD
    };
    for(int i = 0; i < sMenuItems.length; i++)
      {
      if(sMenuItems[i].equals(""))
        viewMenu.addSeparator();
      else
        viewMenu.add(new MenuItem(sMenuItems[i]));
      }
    viewMenuListener = new ViewMenuListener(sMenuItems);
    viewMenu.addActionListener(viewMenuListener);

    // Done last because setWapi clears the tabs and shows the focus view, which needs tabPanel,
    // viewPanel and viewList to exist.
    setWapi(wapi);
    }

  class TabSelectionListener
    implements ItemListener
    {

    public void itemStateChanged(ItemEvent itemevent)
      {
      setViewFromTab();
      }

    TabSelectionListener()
      {
      }
    }

  static class TabMouseListener extends MouseAdapter
    {

    final MultiViewPanel owner;

    public void mousePressed(MouseEvent mouseevent)
      {
      // AWT reports the right button through isMetaDown; only a press that lands on a tab opens
      // the popup.
      if(mouseevent.isMetaDown())
        {
        int ndx = owner.tabPanel.getTabFromXY(mouseevent.getX(), mouseevent.
            getY());
        if(ndx >= 0)
          owner.doRightMouse(mouseevent.getX(), mouseevent.getY(), ndx);
        }
      }

    TabMouseListener(MultiViewPanel panel)
      {
      super();
      owner = panel;
      }
    }

  /**
   * Detaches from the previous wapi before clearing the tabs, so its events no longer reach this
   * panel, then attaches to the new one (null leaves the panel empty) and shows its focus view.
   */
  public void setWapi(Wapi wapi)
    {
    if(this.wapi != null)
      {
      this.wapi.removeWapiListener(this);
      }
    clearTabs();
    this.wapi = wapi;
    if(wapi != null)
      {
      wapi.addWapiListener(this);
      }
    setFocusView();
    }

  Frame getFrame()
    {
    // Looked up once and cached; later calls return the same frame.
    if(myFrame == null)
      {
      myFrame = DrawUtil.getFrame(this);
      }
    return myFrame;
    }

  public void setShowFilterPanel(boolean flag)
    {
    }

  public void setShowInfoPanel(boolean flag)
    {
    }

  /**
   * No bounds check here; callers can test isNext and isPrev first.
   */
  public void nextTab()
    {
    tabPanel.setCurrentTab(tabPanel.getCurrentTab() + 1);
    }

  public void prevTab()
    {
    tabPanel.setCurrentTab(tabPanel.getCurrentTab() - 1);
    }

  public View setFocusView()
    {
    // With no wapi, v is null and setTab just clears the view panel.
    View v = wapi != null ? wapi.getFocusView() : null;
    setTab(v);
    return v;
    }

  /**
   * Brings a view's top-level view on screen: an existing tab is selected and its label and lock
   * image are refreshed, a form awaiting reload goes back into its saved slot, and anything else
   * gets a new tab. The TEmptyScreen class is shown without any tab.
   */
  public void setTab(View v)
    {
    if(v == null)
      {
      viewPanel.setView(v);
      return;
      }
    View tlView = v.getTopLevelView();
    if(tlView.getViewClass().equals("TEmptyScreen"))
      {
      viewPanel.setView(tlView);
      return;
      }
    int j = getViewIndex(tlView);
    if(j >= 0)
      {
      try
        {
        // lock is 0 only when drill-pivot, right-click and display changes are all allowed;
        // otherwise the tab shows the lock image. The same test appears in addTab, loadGroup and
        // reloadForm.
        int lock = tlView.isDrillPivot() && tlView.isRightClick() && tlView.
            isDispChangeAllowed() ? 0 : 1;
        tabPanel.setCurrentTab(j);
        tabPanel.setImage(lock != 0 ? mViewLockImage : null, j);
        tabPanel.setLabel(tlView.getName(), j);
        }
      catch(Exception e)
        {
        }
      }
    else if(isReloadingForm(tlView))
      reloadForm(tlView);
    else
      addTab(tlView);
    // Runs after every branch that adds or selects a tab, so the focus view follows the selected
    // tab.
    setViewFromTab();
    doUpdate();
    }

  public void setViewFromTab()
    {
    // Ignored during loadGroup's batch and when no wapi is attached.
    if(addingTabs||wapi==null)
      return;
    int n = tabPanel.getCurrentTab();
    if(n >= 0 && n < viewList.size())
      {
      View focusView = wapi.getFocusView().getTopLevelView();
      View v = (View)viewList.elementAt(n);
      // Only a tab whose view is not already the focus needs work: a view with its data loaded
      // becomes the focus directly, and one without is handed to wapi to load.
      if(focusView != v)
        {
        if(v.isDataLoaded())
          {
          v.setFocusView();
          }
        else
          {
          wapi.loadView(v);
          viewList.setElementAt(v, n);
          }
        }
      viewPanel.setView(v);
      }
    }

  /**
   * Appends to viewList and the tab strip together so their indices stay aligned, then selects the
   * new tab and shows the view.
   */
  public void addTab(View view)
    {
    viewList.addElement(view);
    int lock = view.isDrillPivot() && view.isRightClick() && view.
        isDispChangeAllowed() ? 0 : 1;
    int tabNum = tabPanel.addTab(view.getName(), true,
                                 lock != 0 ? mViewLockImage : null);
    tabPanel.setCurrentTab(tabNum);
    viewPanel.setView(view);
    }

  /**
   * Fetches the views of a named group from wapi and adds a tab for each without selecting or
   * showing them, then asks wapi to load only the first. Needs a wapi to be set; a null or empty
   * result leaves the tabs unchanged.
   */
  public void loadGroup(String owner, String name, boolean force)
    {
    View[] aView = wapi.getViews(name, owner, force);
    if(aView != null && aView.length > 0)
      {
      addingTabs = true;
      int i = 0;
      try
        {
        for(; i < aView.length; i++)
          {
          viewList.addElement(aView[i]);
          int lock = aView[i].isDrillPivot() && aView[i].isRightClick() && aView[
              i].isDispChangeAllowed() ? 0 : 1;
          tabPanel.addTab(aView[i].getName(), true,
                          lock != 0 ? mViewLockImage : null);
          }

      }
      finally
        {
        // Reset in finally so an exception while adding does not leave setViewFromTab switched
        // off.
        addingTabs = false;
        }
      wapi.loadView(aView[0]);
      }
    }

  public void clearTabs()
    {
    tabPanel.removeAllTabs();
    viewList = new Vector();
    doUpdate();
    }

  public void doUpdate()
    {
    // Only when the panel is on screen, and so has a parent: revalidates the layout, then shrinks
    // the view panel's width by one pixel.
    if(isShowing())
      {
      invalidate();
      getParent().validate();
      Dimension dim = viewPanel.getSize();
      dim.width--;
      viewPanel.setSize(dim);
      }
    }

  /**
   * Returns the tab of a top-level view, or -1; views with a nonzero parent handle never have
   * tabs. An identical object stops the search at once, while a match on name and group owner
   * stores the given view in that slot and keeps scanning, so the last such slot wins. Example:
   * viewList [A, B] and a new object B2 named and owned like B returns 1 and leaves viewList as
   * [A, B2].
   */
  public int getViewIndex(View view)
    {
    int tabNum = -1;
    if(view.getParentHandle() != 0)
      {
      return tabNum;
      }
    for(int i = 0; i < viewList.size(); i++)
      {
      View mv = (View)viewList.elementAt(i);
      if(mv == view)
        {
        tabNum = i;
        break;
        }
      if(mv.getName().equals(view.getName()) && mv.getGroupOwner().equals(view.
          getGroupOwner()))
        {
        tabNum = i;
        viewList.setElementAt(view, tabNum);
        }
      }
    return tabNum;
    }

  public boolean isNext()
    {
    int tab = tabPanel.getCurrentTab();
    // True when a tab is selected and it is not the last one.
    return tab >= 0 && tab < tabPanel.getTabCount() - 1;
    }

  public boolean isPrev()
    {
    return tabPanel.getCurrentTab() > 0;
    }

  /**
   * Opens the properties dialog on the view's focus view. When the dialog returns true and
   * bReloadName is set, the view is reloaded under the focus view's owner, group and name; the
   * dialog's result is returned.
   */
  public boolean doSaveAsView(View view, boolean bReloadName)
    {
    View tlView = view.getFocusView();
    if(ViewPropDlg.execute(getFrame(), tlView, true))
      {
      if(bReloadName)
        view.loadView( tlView.getViewOwner(),tlView.getGroup(),tlView.getName());
      return true;
      }
    return false;
    }

  /**
   * Returns false only when the close should stop. Prompts only for views that can be saved as: an
   * untitled one with the hint text, a changed one with a message naming it. A result of 3 stops
   * the close. A result of 1 saves first, through the save-as dialog for untitled views (stopping
   * if that returns false) or through saveView otherwise. The default of 2, kept when no prompt
   * appears, goes ahead without saving.
   */
  private boolean checkForSave(View view)
    {
    int lResult = 2;
    if(view.canSaveAs())
      if(view.isUntitled())
        {
        lResult = ASDialog.showYesNoCancel(getFrame(), asf_HINT);
        }
      else if(view.isChanged())
          {
          String sMsg = WappletResource.fmtMsg("asf_CHANGED", view.getName(),
                                               null);
          lResult = ASDialog.showYesNoCancel(getFrame(), sMsg);
          }
    if(lResult == 3)
      return false;
    if(lResult == 1)
      if(view.isUntitled())
        {
        if(doSaveAsView(view, false)==false)
          return false;
        }
      else
        {
        view.saveView(false);
        }
    return true;
    }

  /**
   * Returns true when the view has no tab or has been closed, and false when checkForSave stopped
   * the close.
   */
  public boolean removeView(View view)
    {
    int vndx = getViewIndex(view);
    if(vndx < 0)
      return true;
    if(checkForSave(view) == false)
      return false;
    View rView = null;
    // Picks the view to show next. Closing the selected tab moves to the tab before it, to the
    // second tab when the first is closed, or to none when it is the only tab; closing any other
    // tab keeps the selected one. Example: three tabs, tab 0 selected and closed, gives the view
    // at index 1.
    if(tabPanel.getCurrentTab() == vndx)
      {
      if(vndx > 0)
        rView = (View)viewList.elementAt(vndx - 1);
      else if(viewList.size() > 1)
        rView = (View)viewList.elementAt(1);
      } else rView = (View)viewList.elementAt(tabPanel.getCurrentTab());
    // The replacement view is passed to view.remove and then shown through setTab.
    view.remove(rView);
    setTab(rView);
    return true;
    }

  /**
   * Returns true without prompting when wapi is not logged in. Otherwise asks about every view in
   * tab order and stops at the first refusal, leaving all tabs in place; views saved before that
   * refusal stay saved. Only after every answer does it remove all views in wapi and clear the
   * tabs.
   */
  public boolean removeAllViews()
    {
    if (wapi.isLoggedIn() == false)
      return true;
    int n = viewList.size();
    int numSav = 0;
    for(int i = 0; i < n; i++)
      {
      if(checkForSave((View)viewList.elementAt(i)) == false)
        return false;
      }
    wapi.removeAllViews();
    clearTabs();
    return true;
    }

  public void removeTab(View view)
    {
    if(view == null)
      {
      return;
      }
    int i = getViewIndex(view);
    // A form waiting to reload keeps its tab and viewList slot, so reloadForm can fill them again.
    if(i >= 0 && !isReloadingForm(view))
      {
      viewList.removeElementAt(i);
      tabPanel.removeTab(i);
      }
    }

  public void setEnabled(boolean flag)
    {
    if(!bIsLocked)
      {
      super.setEnabled(flag);
      tabPanel.setEnabled(flag);
      }
    }

  /**
   * Order matters. Locking disables the panel before setting the flag, since setEnabled is ignored
   * once locked; unlocking clears the flag before enabling again.
   */
  public synchronized void setLocked(boolean flag)
    {
    if(flag)
      {
      setEnabled(false);
      bIsLocked = true;
      }
    else
      {
      bIsLocked = false;
      setEnabled(true);
      }
    }

  public boolean isReloadingForm(View view)
    {
    // True for a form whose name matches the one saved by saveFormInfo while a slot is recorded.
    if(view != null && view.isForm())
      return view.getName().equals(sFrmName) && nFrmNdx >= 0;
    else
      return false;
    }

  public void reloadView(View view)
    {
    // Records the form info first so that removeTab keeps a TCompScreen's slot during the reload.
    saveFormInfo(view);
    view.reLoad();
    }

  public void reloadForm(View view)
    {
    // Only for the TCompScreen class: puts the reloaded view into the recorded slot in viewList
    // and the tab strip and selects it, then clears the record and unlocks. Other view classes
    // leave everything as it is.
    if(view.getViewClass().equals("TCompScreen"))
      {
      int lock = view.isDrillPivot() && view.isRightClick() && view.
          isDispChangeAllowed() ? 0 : 1;
      viewList.setElementAt(view, nFrmNdx);
      tabPanel.setTab(view.getName(), true, lock != 0 ? mViewLockImage : null,
                      nFrmNdx);
      tabPanel.setCurrentTab(nFrmNdx);
      viewPanel.setView(view);
      sFrmName = "";
      nFrmNdx = -1;
      setLocked(false);
      }
    }

  public void saveFormInfo(View view)
    {
    // For the TCompScreen class only, records the name and tab index and locks the panel until
    // reloadForm runs.
    if(view.getViewClass().equals("TCompScreen"))
      {
      sFrmName = view.getName();
      nFrmNdx = getViewIndex(view);
      setLocked(true);
      }
    }

  public void wapiViewEvent(View view, int eventType)
    {
    // Views whose parent handle lies between 1 and 99 are ignored.
    if(view != null && view.getParentHandle() > 0 &&
       view.getParentHandle() < 100)
      {
      return;
      }
    // Every branch logs the view's name, or Null View. Code 105 drops the view's tab, 106 clears
    // all tabs, and 100, 101, 102 and 107 go to setTab; any other code is only logged.
    switch(eventType)
      {
      default:
        if(view == null)
          {
          Util.debugOut("Null View");
          }
        else
          {
          Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
              String.valueOf(")")));
          }
        break;
      case 105:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      removeTab(view);
      }
      break;
      case 106:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      clearTabs();
      }
      break;
      case 107:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      setTab(view);
      }
      break;
      case 100:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      setTab(view);
      }
      break;
      case 102:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      setTab(view);
      }
      break;
      case 101:
      {
      if(view == null)
        {
        Util.debugOut("Null View");
        }
      else
        {
        Util.debugOut("(".concat(String.valueOf(view.getName())).concat(
            String.valueOf(")")));
        }
      setTab(view);
      }
      break;
      }
    }

  public void wapiAppMessage(Object obj, int i, Object obj1)
    {
    }

  public void wapiBusy(double d)
    {
    }

  public void wapiMessage(int i, String s, int j)
    {
    }

  public void wapiUserSettingChange(String[] s)
    {
    }

  protected void doRightMouse(int x, int y, int tabNum)
    {
    // Remembers the clicked tab's view for the menu handler; some items are enabled only when the
    // clicked tab is the selected one.
    rightClickView = (View)viewList.elementAt(tabNum);
    viewMenuListener.setEnables(tabNum == tabPanel.getCurrentTab());
    viewMenu.show(tabPanel, x, y);
    }

  class ViewMenuListener
    implements ActionListener
    {

    String text[];

    /**
     * Indices follow the sMenuItems array, including the separators at 2 and 6. Item 1 becomes
     * save-focus-as for a form that is not view-only and whose focus view is not a form; otherwise
     * it is plain save-as, enabled when the view allows it. Items 5, 7 and 8 need the clicked tab
     * to be current.
     */
    public void setEnables(boolean isCurrent)
      {
      viewMenu.getItem(0).setEnabled(rightClickView.canSave());
      MenuItem mi1 = viewMenu.getItem(1);
      if(rightClickView.isForm() && !rightClickView.isViewOnly() &&
         !rightClickView.getFocusView().isForm())
        {
        mi1.setLabel(mvp_SAVEFOCUSAS);
        mi1.setEnabled(true);
        }
      else
        {
        mi1.setLabel(mvp_SAVEAS);
        mi1.setEnabled(rightClickView.canSaveAs());
        }
      viewMenu.getItem(3).setEnabled(true);
      viewMenu.getItem(4).setEnabled(true);
      viewMenu.getItem(5).setEnabled(isCurrent && !rightClickView.isViewOnly()
                                     && !rightClickView.isNolap() &&
                                     !rightClickView.isUntitled() &&
                                     true);
      viewMenu.getItem(7).setEnabled(isCurrent && !rightClickView.getFocusView().
                                     isForm());
      viewMenu.getItem(8).setEnabled(isCurrent && !rightClickView.isNolap() &&
                                     !rightClickView.isUntitled() &&
                                     true);
      }

    public void actionPerformed(ActionEvent actionevent)
      {
      String s = actionevent.getActionCommand();
      // Item 1's label changes in setEnables, and with no action command set AWT reports the label
      // as the command, so save-focus-as is matched here. That label is not in text, so the loop
      // below finds nothing for it.
      if(mvp_SAVEFOCUSAS.equals(s))
        doSaveAsView(rightClickView, true);
      // The position of the matching string in text picks the action, so it must agree with the
      // menu layout built in the constructor.
      for(int i = 0; i < text.length; i++)
        if(text[i].equals(s))
          {
          switch(i)
            {
            case 0:
              rightClickView.saveView(false);
              break;
            case 1:
              ViewPropDlg.execute(getFrame(),rightClickView, true);
              break;
            case 3:
              removeView(rightClickView);
              break;
            case 4:
              removeAllViews();
              break;
            case 5:
              ViewPropDlg.execute(getFrame(), rightClickView, false);
              break;
            case 7:
              rightClickView.loadData();
              break;
            case 8:
              // Same steps as reloadView: record the form info, then reload.
              saveFormInfo(rightClickView);
              rightClickView.reLoad();
              break;
            default:
              Util.debugOut(text[i]);
              break;
            }
          break;
          }
      }

    public ViewMenuListener(String[] as)
      {
      text = as;
      }
    }

  public void hintChanged(HintEvent hintevent)
    {
    // Events from viewPanel are passed on to listeners registered on this panel; the field starts
    // null, hence the check.
    if(hintListener != null)
      hintListener.hintChanged(hintevent);
    }

  public void addHintListener(HintListener hintlistener)
    {
    hintListener = GUIEventMulticaster.add(hintListener, hintlistener);
    }

  public void removeHintListener(HintListener hintlistener)
    {
    hintListener = GUIEventMulticaster.remove(hintListener, hintlistener);
    }

  public void progressChanged(ProgressEvent progressevent)
    {
    if(progressListener != null)
      progressListener.progressChanged(progressevent);
    }

  public void addProgressListener(ProgressListener progresslistener)
    {
    progressListener = GUIEventMulticaster.add(progressListener,
                                               progresslistener);
    }

  public void removeProgressListener(ProgressListener progresslistener)
    {
    progressListener = GUIEventMulticaster.remove(progressListener,
                                                  progresslistener);
    }
  }
