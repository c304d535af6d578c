/*
 * Runs a modal view manager where the user picks a view from grouped lists, loads it, saves the
 * focused top-level view, deletes views, and edits or deletes groups through right-click menus.
 * The static execute method allows one dialog at a time: it shows the dialog centered and then
 * returns its result field. The nested chooser forwards selection, activation and right-click
 * events back to the dialog. Buttons and menus share the doViewProps and doDeleteView handlers,
 * which refresh the chooser after a change. Result is reset to RES_CANCEL in onShowDialog and is
 * replaced by the chosen row only when onOk loads a view.
 */
package appsource.wapplet.dialog;

import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

public class ViewManDlg extends GenericAppDialog {

  public static String VIEWMANHELP = WappletResource.getStr("hlp_VIEW_MANAGER");

  public static String VIEW_PROP_MENU = WappletResource.getStr("vmd_VIEW_PROP_MENU");
  public static String VIEW_DEL_MENU = WappletResource.getStr("vmd_VIEW_DEL_MENU");
  public static String GROUP_PROP_MENU = WappletResource.getStr("vmd_GROUP_PROP_MENU");
  public static String GROUP_DEL_MENU = WappletResource.getStr("vmd_GROUP_DEL_MENU");

  public static String VMTEXT = WappletResource.getStr("vmd_VMTEXT");
  public static String VMTITLE = WappletResource.getStr("vmd_VMTITLE");
  public static String VMHINT = WappletResource.getStr("vmd_VMHINT");
  public static String VMSAVE = WappletResource.getStr("vmd_VMSAVE");
  public static String VMSAVEAS = WappletResource.getStr("vmd_VMSAVEAS");
  public static String VMDELETE = WappletResource.getStr("vmd_VMDELETE");
  public static String VMDELETEX = WappletResource.getStr("vmd_VMDELETEX");

  /**
   * Status codes returned by execute; on success execute instead returns the row that onOk stored.
   */
  public static final int RES_CANCEL = -1;
  public static final int RES_ERROR = -2;

  Frame appFrame;
  Wapi wapi;
  ViewManChooser chooser;
  boolean viewLoaded;

  protected HelpListener helpListener;

  /**
   * Formats the single name argument for the yes/no delete confirmations, used for both views and
   * groups.
   */
  private MessageFormat fmtDelete = new MessageFormat(VMDELETEX);
  Button saveButton;
  Button saveAsButton;
  Button deleteButton;

  /**
   * Set while execute is showing a dialog; a non-null value makes a second execute call return
   * RES_CANCEL rather than open another dialog.
   */
  protected static ViewManDlg mDlg = null;
  int result;
  private PopupMenu popup;

  public static int execute(Frame appFrame, Wapi wapi, HelpListener helpListener) {

    // A null wapi is rejected before any dialog is built or the static slot is taken.
    if (wapi == null) return RES_ERROR;

    if (mDlg != null) return RES_CANCEL;

    mDlg = new ViewManDlg(appFrame, wapi, helpListener);
    mDlg.showScreenCenter();
    // The result is read before mDlg is cleared, so the next execute call can open a new dialog.
    int result = mDlg.result;
    mDlg = null;
    return result;
  }

  public ViewManDlg(Frame appFrame, Wapi wapi, HelpListener helpListener) {
    super(appFrame, VMTITLE, VMTEXT, null, VMHINT, VIEWMANHELP, true, true);
    this.appFrame = appFrame;
    this.wapi = wapi;
    this.helpListener = helpListener;
    if (helpListener != null)
      addHelpListener(helpListener);
    setBtnText(new String[]{CANCELTEXT, OKTEXT});

    // One listener serves all three buttons and tells them apart by event source.
    ButtonActionListener bal = new ButtonActionListener();

    saveButton = new Button(VMSAVE);
    saveButton.addActionListener(bal);
    saveButton.addKeyListener(keyListener);

    saveAsButton = new Button(VMSAVEAS);
    saveAsButton.addActionListener(bal);
    saveAsButton.addKeyListener(keyListener);

    deleteButton = new Button(VMDELETE);
    deleteButton.addActionListener(bal);
    deleteButton.addKeyListener(keyListener);

    // The chooser is created before the layout is installed, because MainPanelLayout sizes and
    // places it directly.
    chooser = new ViewManChooser(this, wapi);

    mainPanel.setLayout(new MainPanelLayout());
    mainPanel.add(saveButton);
    mainPanel.add(saveAsButton);
    mainPanel.add(deleteButton);
    mainPanel.add(chooser);
  }

  /**
   * Save needs loaded data, a writable view and a saveable class. Save As drops the read-only
   * test, so a read-only view can still be stored under a new name.
   */
  public void setSaveButtons() {
    View topLevelView = wapi.getFocusView().getTopLevelView();
    boolean dataLoaded = topLevelView.isDataLoaded();
    boolean saveable = isSaveable(topLevelView);
    saveButton.setEnabled(dataLoaded && !topLevelView.isReadOnly() && saveable);
    saveAsButton.setEnabled(dataLoaded && saveable);
  }

  public boolean isSaveable(View view) {
    // The two screen view classes and nolap views can never be saved.
    return !view.getViewClass().equals("TExtScreen") &&
            !view.getViewClass().equals("TCompScreen") &&
            !view.isNolap();
  }

  /**
   * A writable selected view is required; showViewMenu copies this enabled state onto its delete
   * item.
   */
  public void setDeleteButton() {
    View selView = chooser.getSelectedView();
    deleteButton.setEnabled(selView != null && !selView.isReadOnly());
  }

  public void onShowDialog() {
    result = RES_CANCEL;
    // When the chooser cannot fill its groups, the inherited abort flag is set and result stays
    // RES_CANCEL.
    if (!chooser.setGroups()) abort = true;
  }

  public void onDialogOpened() {
    // The focus view is selected first, so setDeleteButton sees that selection.
    chooser.selectFocusView();
    setSaveButtons();
    setDeleteButton();
  }

  public int getResult() { return result; }

  private void addPopup(Component comp, PopupMenu pop) {
    // Detaches the previous popup from whatever component holds it, so repeated right-clicks never
    // leave several menus attached.
    if (popup != null && popup.getParent() != null) popup.getParent().remove(popup);
    popup = pop;
    comp.add(pop);
  }

  public void showViewMenu(Component comp, int x, int y) {
    PopupMenu pop = new PopupMenu();
    addPopup(comp, pop);
    pop.add(new MenuItem(VIEW_PROP_MENU));
    MenuItem m = new MenuItem(VIEW_DEL_MENU);
    pop.add(m);
    m.setEnabled(deleteButton.isEnabled());
    pop.addActionListener(new ViewMenuProcessor());
    pop.show(comp, x, y);
  }

  public void showGroupMenu(Component comp, int x, int y) {
    PopupMenu pop = new PopupMenu();
    addPopup(comp, pop);
    pop.add(new MenuItem(GROUP_PROP_MENU));
    MenuItem m = new MenuItem(GROUP_DEL_MENU);
    pop.add(m);
    // The group delete item is disabled for read-only groups; this assumes the chooser has
    // recorded a right-clicked group.
    m.setEnabled(!chooser.getRightClickGroup().isReadOnly());
    pop.addActionListener(new GroupMenuProcessor());
    pop.show(comp, x, y);
  }

  public void doLoadView(View view) {
    if (wapi != null && view != null) wapi.loadView(view);
  }

  public void doViewProps() {
    View v = chooser.getSelectedView();
    // The chooser refreshes its views only when the property dialog reports a change.
    if (v != null && ViewPropDlg.execute(appFrame, v, false)) {
      chooser.setViews(true);
    }
  }

  public void doDeleteView() {
    View v = chooser.getSelectedView();
    Object[] messageArgs;
    if (v != null) {
      messageArgs = new Object[]{v.getName()};
      if (ASDialog.showYesNo(getFrame(), fmtDelete.format(messageArgs))) {
        v.deleteView();
        chooser.setViews(true);
      }
    }
  }

  public void onOk() {
    View v = chooser.getSelectedView();
    // With no selection, or a view that disallows loading, the dialog beeps and stays open.
    if (v == null || !v.isLoadAllowed()) {
      getToolkit().beep();
    } else {
      // The row is stored and the view loaded before super.onOk closes the dialog.
      result = chooser.getSelectedRow();
      doLoadView(v);
      super.onOk();
    }
  }

  class ViewMenuProcessor implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      // Menu item commands default to their labels, so they are matched against the same label
      // strings used to build the menus.
      if (cmd.equals(ViewManDlg.VIEW_PROP_MENU)) doViewProps();
      if (cmd.equals(ViewManDlg.VIEW_DEL_MENU)) doDeleteView();
    }
  }

  class GroupMenuProcessor implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      boolean reload = false;
      if (cmd.equals(ViewManDlg.GROUP_PROP_MENU)) {
        reload = GroupPropDlg.execute(appFrame, chooser.getRightClickGroup());
      } else if (cmd.equals(ViewManDlg.GROUP_DEL_MENU)) {
        Object[] messageArgs = new Object[]{chooser.getRightClickGroup().getName()};
        if (ASDialog.showYesNo(getFrame(), fmtDelete.format(messageArgs))) {
          reload = chooser.getRightClickGroup().delete();
        }
      }
      // Groups are reloaded only when the property dialog or the delete call reports success.
      if (reload) chooser.setGroups();
    }
  }

  class ButtonActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      if (src == saveButton) {
        // After saving, the dialog closes through onCancel, so execute still returns RES_CANCEL.
        wapi.getFocusView().getTopLevelView().saveView(false);
        onCancel();
      } else if (src == saveAsButton) {
        View v = wapi.getFocusView().getTopLevelView();
        // The dialog closes only when the save-as property dialog returns true; otherwise it stays
        // open.
        if (ViewPropDlg.execute(appFrame, v, true)) {
          onCancel();
        }
      } else if (src == deleteButton) {
        doDeleteView();
      }
    }
  }

  class MainPanelLayout extends ADialogLayoutAdapter {

    public Dimension calculateSize(Container c) {

      // Width is fixed at 450 plus insets, and height is one button row, a gap and the chooser's
      // preferred height. For example, buttons 25 high, a gap of 5, a chooser of 300 and insets of
      // 10 on every side give 470 by 350.
      Dimension dim = new Dimension(450, 0);

      dim.height = saveAsButton.getPreferredSize().height + BUTTONGAP;

      Dimension chd = chooser.getPreferredSize();
      dim.height += chd.height;

      Insets in = c.getInsets();
      dim.width += in.left + in.right;
      dim.height += in.top + in.bottom;

      return dim;
    }

    public void layoutContainer(Container c) {
      Insets in = c.getInsets();
      Dimension dim = c.getSize();
      dim.width -= in.left + in.right;
      dim.height -= in.top + in.bottom;

      int bHeight;
      int bWidth;

      // All three buttons share one size: the largest preferred size, but at least
      // MIN_BUTTON_HEIGHT high and 50 wide.
      bHeight = GenericAppDialog.MIN_BUTTON_HEIGHT;
      bWidth = 50;
      Dimension size = saveAsButton.getPreferredSize();
      bHeight = Math.max(bHeight, size.height);
      bWidth = Math.max(bWidth, size.width);
      size = saveButton.getPreferredSize();
      bHeight = Math.max(bHeight, size.height);
      bWidth = Math.max(bWidth, size.width);
      size = deleteButton.getPreferredSize();
      bHeight = Math.max(bHeight, size.height);
      bWidth = Math.max(bWidth, size.width);

      // Buttons sit on the bottom edge from right to left: save-as, then save, then delete.
      int y = in.top + dim.height - bHeight;
      int x = in.left + dim.width - bWidth;

      saveAsButton.setBounds(x, y, bWidth, bHeight);
      x -= bWidth + BUTTONGAP;
      saveButton.setBounds(x, y, bWidth, bHeight);
      x -= bWidth + BUTTONGAP;
      deleteButton.setBounds(x, y, bWidth, bHeight);

      y -= BUTTONGAP;

      size = chooser.getPreferredSize();
      y -= size.height;
      // The chooser ends one gap above the buttons. When its preferred height does not fit, its
      // top is clamped to the inset and it shrinks. For example, height 300 with zero insets,
      // buttons 25 and gap 5 gives y 270; a chooser of 300 gives y -30, so top is 0 and height
      // 270.
      int top = Math.max(y, in.top);

      chooser.setBounds(in.left, top, dim.width, y + size.height - top);
    }
  }

  /**
   * Turns chooser callbacks into dialog actions through the owner reference.
   */
  static class ViewManChooser extends ViewChooser {

    final ViewManDlg owner;

    public ViewManChooser(ViewManDlg owner, Wapi wapi) {
      super(wapi);
      this.owner = owner;
    }

    public void onGroupProp(ViewGroup group, Component comp, int x, int y) {
      owner.showGroupMenu(comp, x, y);
    }

    public void onSelect(View view, int row) {
      // Activating a row acts like pressing OK, including the beep when loading is not possible.
      owner.onOk();
    }

    public void onViewProp(View view, Component comp, int x, int y) {
      owner.showViewMenu(comp, x, y);
    }

    public void onSelectChanged(View view, int row) {
      // A selection change only needs the delete button's state refreshed.
      owner.setDeleteButton();
    }
  }

}
