/*
 * Builds a three-tab dialog (server connection, start-up view or group, advanced applet options)
 * that gathers the settings for a view reference. A caller fills it through initConnect and
 * initAdvanced, calls execute, and then reads the fields back through the getters; result becomes
 * true only when OK is pressed. Each tab panel and group box has its own inner layout manager that
 * stacks the widgets by their preferred sizes, and its matching calculateSize adds up the same
 * gaps. Chooser callbacks send a selection or a right click to the property dialogs and popup
 * menus. onShowDialog loads the groups before the dialog shows.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.ManagedTabPanel;
import appsource.gui.TabPanel;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.util.JUIFont;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public
class ViewRefDlg extends GenericAppDialog
{

////
//
// STATIC STRINGS
//
////


    static public String vr_HELP = WappletResource.getStr("hlp_VIEWREF");

  /**
   * Passed to the superclass as help text, but the constructor looks the text up by the same key
   * through WappletResource and passes that instead.
   */
  static public String vr_HELPTEXT = "Customize the View Reference to fit your needs. Click OK to copy the URL to the clipboard.";

  static public String vr_TITLE = "View Reference";
  static public String vr_STARTUP_TAB = "Start Up";
  static public String vr_STARTUP = "Start In";
  static public String vr_LAUNCHGROUP = "Group";
  static public String vr_LAUNCHVIEW = "View";
  static public String vr_LAUNCHIN = "Startup in ";
  static public String vr_CONNECTINFO = "Server";
  static public String vr_ADVANCED = "Advanced";
  static public String vr_USERNAME = "User Name";
  static public String vr_PASSWORD = "Password";
  static public String vr_CGIURL = "CGI Url";
  static public String vr_SERVERIP = "Server IP";
  static public String vr_AUTOLOGIN = "Auto Login";
  static public String vr_TMPIMAGEDIR = "Tempory Image Directory";
  static public String vr_INFRAME = "Launch in Frame";
  static public String vr_WIDTH = "Width";
  static public String vr_HEIGHT = "Height";
  static public String vr_SIZE = "Applet Size";
  static public String vr_VIEWONLY = "View Only";


  /**
   * Pixel gap between separate rows or widgets in every layout below; a label and the field under
   * it are kept 2 pixels apart instead.
   */
  public static final int GAP = 5;


////
//
// Inner Classes
//
////

  class ViewRefChooser extends ViewChooser{

    public ViewRefChooser(Wapi wapi)
    {super(wapi);}

    public void onSelect(View view, int index)
    { doViewProps();}

    public void onSelectChanged(View view, int index)
    { }

    public void onViewProp(View view, Component errComp, int x, int y)
    { showViewMenu(errComp, x, y);}

    public void onGroupProp(ViewGroup group, Component errComp, int x, int y)
    { showGroupMenu(errComp, x, y);}

  }

  /**
   * Set by onOk and onCancel and returned by execute; onShowDialog resets it to false each time
   * the dialog is shown.
   */
  boolean      result = false;

  ViewRefChooser   chooser;
  ManagedTabPanel    tabPanel;

  Label        lbCGI,
      lbServer,
      lbUserName,
      lbPassword,
      lbTmpDir,
      lbWidth,
      lbHeight,
      lbLaunch;
  TextField    tfCGI,
      tfServer,
      tfUserName,
      tfPassword,
      tfTmpDir,
      tfWidth,
      tfHeight;
  Checkbox     cbAutoLogin,
      cbLaunchView,
      cbLaunchGroup,
      cbInFrame,
      cbViewOnly;

  GroupBox     userGrp,
      sizeGrp;

  protected HelpListener helpListener;

  /**
   * The popup last attached by showViewMenu or showGroupMenu, kept so the next one can detach it.
   */
  private PopupMenu popup;

  /**
   * Removes the previous popup from whatever component it was added to before the new one is
   * tracked, so repeated right clicks do not leave stale menus attached to components.
   */
  private void replacePopup(PopupMenu menu){
    if (popup != null && popup.getParent() != null)
      popup.getParent().remove(popup);
    popup = menu;
  }

  public
  ViewRefDlg(Frame frame, Wapi wapi, HelpListener listener){
    // Title and help text are looked up through WappletResource; the help key is the static
    // vr_HELP.
    super(frame, WappletResource.getStr("vr_TITLE"), WappletResource.getStr("vr_TITLE"), null, WappletResource.getStr("vr_HELPTEXT"), vr_HELP, false, true);

    JUIFont regular  = TabPanel.tpcDEF_FREG;
    JUIFont selected = TabPanel.tpcDEF_FSEL;
    regular.setTransparent();
    selected.setTransparent();
    // The button labels are set in this order, Cancel then OK.
    setBtnText(new String[]{GenericAppDialog.CANCELTEXT, GenericAppDialog.OKTEXT});

    tabPanel = new ManagedTabPanel(34, regular, selected);
    Panel connectPan = new Panel(new ConnectLayout());

    lbCGI = new Label(WappletResource.getStr("vr_CGIURL"));
    tfCGI = new TextField();
    connectPan.add(lbCGI);
    connectPan.add(tfCGI);
               
    lbServer = new Label(WappletResource.getStr("vr_SERVERIP"));
    tfServer = new TextField();
    connectPan.add(lbServer);
    connectPan.add(tfServer);

    cbAutoLogin = new Checkbox(WappletResource.getStr("vr_AUTOLOGIN"));
    cbAutoLogin.addItemListener(new AutoLoginListener());
    lbUserName = new Label(WappletResource.getStr("vr_USERNAME"));
    tfUserName = new TextField();
    // Unlike the other labels, this one uses the static string directly rather than a resource
    // lookup.
    lbPassword = new Label(vr_PASSWORD);
    tfPassword = new TextField();
    // Masks the typed password with asterisks.
    tfPassword.setEchoChar('*');

    userGrp = new GroupBox();
    userGrp.setLayout(new UserLayout());
    userGrp.add(cbAutoLogin);
    userGrp.add(lbUserName);
    userGrp.add(tfUserName);
    userGrp.add(lbPassword);
    userGrp.add(tfPassword);

    connectPan.add(userGrp);
    tabPanel.addTab(WappletResource.getStr("vr_CONNECTINFO"),true, null, connectPan);

    Panel viewPan = new Panel(new ChooserLayout());
    chooser = new ViewRefChooser(wapi);
    viewPan.add(chooser);
    // Putting both boxes in one CheckboxGroup makes them radio buttons, so exactly one start mode
    // is on; View starts selected.
    CheckboxGroup cbg = new CheckboxGroup();
    cbLaunchView = new Checkbox(WappletResource.getStr("vr_LAUNCHVIEW"), cbg, true);
    cbLaunchGroup = new Checkbox(WappletResource.getStr("vr_LAUNCHGROUP"), cbg, false);
    lbLaunch = new Label(WappletResource.getStr("vr_LAUNCHIN"));
    viewPan.add(cbLaunchView);
    viewPan.add(cbLaunchGroup);
    viewPan.add(lbLaunch);
    tabPanel.addTab(WappletResource.getStr("vr_STARTUP_TAB"), true, null, viewPan);

    Panel advancedPan = new Panel(new AdvancedLayout());
    tfWidth = new TextField();
    tfHeight = new TextField();
    lbWidth = new Label(WappletResource.getStr("vr_WIDTH"));
    lbHeight = new Label(WappletResource.getStr("vr_HEIGHT"));
    cbInFrame = new Checkbox(WappletResource.getStr("vr_INFRAME"), false);
    sizeGrp = new GroupBox(WappletResource.getStr("vr_SIZE"));
    sizeGrp.setLayout(new SizeLayout());
    sizeGrp.add(cbInFrame);
    sizeGrp.add(tfWidth);
    sizeGrp.add(tfHeight);
    sizeGrp.add(lbWidth);
    sizeGrp.add(lbHeight);
    tfTmpDir = new TextField();
    lbTmpDir = new Label(WappletResource.getStr("vr_TMPIMAGEDIR"));
    cbViewOnly = new Checkbox(WappletResource.getStr("vr_VIEWONLY"));
    advancedPan.add(tfTmpDir);
    advancedPan.add(lbTmpDir);
    advancedPan.add(cbViewOnly);
    advancedPan.add(sizeGrp);
    tabPanel.addTab(WappletResource.getStr("vr_ADVANCED"),true,null, advancedPan);

    // Starts with the credential fields disabled; initConnect or the checkbox listener enables
    // them later.
    setAutoLogin(false);
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add("Center", tabPanel);
  }

  /**
   * Keeps the user name and password fields enabled only while the Auto Login box is checked.
   */
  class AutoLoginListener implements ItemListener{
    public void itemStateChanged(ItemEvent evt){
      setAutoLogin(cbAutoLogin.getState());
    }
  }

  /**
   * Enables or disables the four credential widgets together, then invalidates and revalidates so
   * the dialog redraws their new state.
   */
  public void setAutoLogin(boolean state){
    lbUserName.setEnabled(state);
    tfUserName.setEnabled(state);
    lbPassword.setEnabled(state);
    tfPassword.setEnabled(state);
    mainPanel.invalidate();
    validate();
  }

  /**
   * The popup is added to the clicked component before show is called, because an AWT popup must
   * have that component as its parent to appear there.
   */
  public void showViewMenu(Component c, int x, int y){
    PopupMenu menu = new PopupMenu();
    replacePopup(menu);
    c.add(menu);

    MenuItem mi = new MenuItem(ViewManDlg.VIEW_PROP_MENU);
    menu.add(mi);

    menu.addActionListener(new ViewPropMenuListener());

    menu.show(c, x, y);
  }

  class ViewPropMenuListener implements ActionListener{

    public void actionPerformed(ActionEvent evt){
      // The item was built with this constant as its label, and a MenuItem with no set action
      // command reports its label as the command.
      if (evt.getActionCommand() == ViewManDlg.VIEW_PROP_MENU){
        doViewProps();
      }
    }
  }

  /**
   * Works like showViewMenu but offers the group properties item and routes it to doGroupProps.
   */
  public void showGroupMenu(Component c, int x, int y){
    PopupMenu menu = new PopupMenu();
    replacePopup(menu);
    c.add(menu);

    MenuItem mi = new MenuItem(ViewManDlg.GROUP_PROP_MENU);
    menu.add(mi);

    menu.addActionListener(new GroupPropMenuListener());

    menu.show(c, x, y);
  }

  class GroupPropMenuListener implements ActionListener{

    public void actionPerformed(ActionEvent evt){
      if (evt.getActionCommand() == ViewManDlg.GROUP_PROP_MENU){
        doGroupProps();
      }
    }
  }

  public String getServerIP(){
    return tfServer.getText();
  }

  public String getCGIUrl(){
    return tfCGI.getText();
  }

  // Returns owner:group when starting in a group, otherwise the view's owner/group name with ':' separators.
    public String getOwnerGroupName() {
	// With no view selected the result is an empty string, whichever start mode is checked.
	View  view = chooser.getSelectedView ();
	if (view != null) {
	    if (cbLaunchGroup.getState () ) 
		return (view.getViewOwner () + ':' + view.getGroup ());
	    else 
		return (view.getOwnerGroupName ().replace ('\u001e',':'));
	}
	else return ("");
    }

  public boolean isAutoLogin(){
    return cbAutoLogin.getState();
  }

  public String getUserID(){
    return tfUserName.getText();
  }

  public String getPassword(){
    return tfPassword.getText();
  }

  public boolean getInFrame(){
    return cbInFrame.getState();
  }

  public String getFrameWidth(){
    return tfWidth.getText();
  }

  public String getFrameHeight(){
    return tfHeight.getText();
  }

  public String getTmpImageDir(){
    return tfTmpDir.getText();
  }

  public boolean isViewOnly(){
    return cbViewOnly.getState();
  }

  /**
   * Fills the Server tab and syncs the enabled state of the credential fields to autoLogin,
   * because setState alone does not fire the item listener.
   */
  public void initConnect(String ip, String url, boolean autoLogin, String userID, String pass){
    tfServer.setText(ip);
    tfCGI.setText(url);
    tfUserName.setText(userID);
    tfPassword.setText(pass);
    cbAutoLogin.setState(autoLogin);
    setAutoLogin(autoLogin);
  }

  /**
   * Returns result as it stands when showScreenCenter returns; since onShowDialog resets it and
   * only onOk sets it true, any other way of closing leaves false.
   */
  public boolean execute(){
    showScreenCenter();
    return result;
  }

  /**
   * width and height must not be null, because new String(null) throws a NullPointerException.
   */
  public void initAdvanced(String tmpDir, boolean viewOnly, boolean inFrame, String width, String height){
    cbInFrame.setState(inFrame);
    cbViewOnly.setState(viewOnly);
    tfWidth.setText(new String(width));
    tfHeight.setText(new String(height));
    tfTmpDir.setText(tmpDir);
  }

  /**
   * Lays out the Server tab top to bottom: CGI label and field, server label and field, then the
   * user box; the text fields and the box stretch to the full inner width.
   */
  class ConnectLayout extends ADialogLayoutAdapter{

    /**
     * Example with no insets, labels 20 high, fields 25 high and a user box 120 high: 20+2+25+5 +
     * 20+2+25+5 + 120 gives a height of 224; the width is the widest preferred width.
     */
    public Dimension calculateSize(Container target){
      Insets insets = target.getInsets();
      Dimension size = target.getSize();

      Dimension     dim = lbCGI.getPreferredSize();
      int     width = dim.width,
          height = dim.height + 2;
      dim     = tfCGI.getPreferredSize();
      width = Math.max(dim.width, width);
      height += dim.height + GAP;

      dim = lbServer.getPreferredSize();
      width = Math.max(dim.width, width);
      height += dim.height + 2;
      dim = tfServer.getPreferredSize();
      width = Math.max(dim.width, width);
      height += dim.height + GAP;

      dim = userGrp.getPreferredSize();
      width = Math.max(dim.width, width);
      height += dim.height + (insets.top+insets.bottom) ;
      width += (insets.left+insets.right);

      return new Dimension(width, height);
    }

    /**
     * Labels keep their preferred width while fields take size.width, which already has the left
     * and right insets subtracted; size is a fresh Dimension from getSize, so changing it does not
     * resize the target.
     */
    public void layoutContainer(Container target){
      Dimension size = target.getSize();
      Insets  insets = target.getInsets();

      int x = insets.left,
          y = insets.top;
      size.width -= (insets.left + insets.right);

      Dimension dim = lbCGI.getPreferredSize();
      lbCGI.setBounds(x, y, dim.width, dim.height);
      y += dim.height + 2;
      dim = tfCGI.getPreferredSize();
      tfCGI.setBounds(x, y, size.width, dim.height);
      y += dim.height + GAP;

      dim = lbServer.getPreferredSize();
      lbServer.setBounds(x, y, dim.width, dim.height);
      y += dim.height + 2;
      dim = tfServer.getPreferredSize();
      tfServer.setBounds(x, y, size.width, dim.height);
      y += dim.height + GAP;

      dim = userGrp.getPreferredSize();
      userGrp.setBounds(x, y, size.width, dim.height);

    }
  }

  /**
   * Stacks the Auto Login box, then each credential label with its field 2 pixels below;
   * calculateSize allows an extra 2*GAP below the password field that layoutContainer leaves
   * empty.
   */
  class UserLayout extends ADialogLayoutAdapter{
    public Dimension calculateSize(Container target){
      Dimension     size = target.getSize();
      Insets      insets = target.getInsets();
      Dimension     dim = cbAutoLogin.getPreferredSize();
      int     width = dim.width,
          height = dim.height + GAP;

      dim = lbUserName.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + 2;
      dim = tfUserName.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + GAP;

      dim = lbPassword.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + 2;
      dim = tfPassword.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + (GAP * 2);

      width += insets.left + insets.right;
      height += insets.top + insets.bottom;

      return new Dimension(width, height);
    }

    public void layoutContainer(Container target){
      Dimension size = target.getSize();
      Insets  insets = target.getInsets();

      int x = insets.left,
          y = insets.top;
      size.width -= (insets.left + insets.right);

      Dimension     dim = cbAutoLogin.getPreferredSize();
      cbAutoLogin.setBounds(x, y, dim.width, dim.height);
      y += dim.height +GAP;

      dim = lbUserName.getPreferredSize();
      lbUserName.setBounds(x, y, dim.width, dim.height);
      y += dim.height +2;

      dim = tfUserName.getPreferredSize();
      tfUserName.setBounds(x, y, size.width, dim.height);
      y += dim.height +GAP;


      dim = lbPassword.getPreferredSize();
      lbPassword.setBounds(x, y, dim.width, dim.height);
      y += dim.height +2;

      dim = tfPassword.getPreferredSize();
      tfPassword.setBounds(x, y, size.width, dim.height);


    }
  }

  /**
   * Puts the chooser at the top, filling most of the panel, and the start-mode row along the
   * bottom.
   */
  class ChooserLayout extends ADialogLayoutAdapter{

    public Dimension calculateSize(Container target){

      Dimension size  = target.getSize();
      Insets    insets = target.getInsets();

      Dimension     dim = chooser.getPreferredSize();
      int     width = dim.width,
          height = dim.height + 10;
      dim = cbLaunchGroup.getPreferredSize();
      // The row width sums the group box plus GAP, the label plus 2, and the view box, the same
      // total that layoutContainer uses with the gaps placed the other way round.
      int     checkWidth = dim.width + GAP,
          checkHeight = dim.height;
      dim = lbLaunch.getPreferredSize();
      checkWidth += (dim.width + 2);
      checkHeight = Math.max(dim.height, checkHeight);
      dim = cbLaunchView.getPreferredSize();
      checkWidth += dim.width;
      checkHeight = Math.max(dim.height, checkHeight);

      width = Math.max(width, checkWidth);
      height += checkHeight;


      width += insets.left + insets.right + GAP;
      height += insets.top + insets.bottom + GAP;

      return new Dimension(width, height);
    }

    public void layoutContainer(Container target){
      Dimension size = target.getSize();
      Insets  insets = target.getInsets();

      int x = insets.left + 2,
          y;
      // Reduces size to the inner area less a 2-pixel margin that both the row and the chooser
      // start from.
      size.height -= insets.top + insets.bottom +2;
      size.width -= insets.left + insets.right +2;

      Dimension     lbDim = lbLaunch.getPreferredSize();
      Dimension     viewDim = cbLaunchView.getPreferredSize();
      Dimension     groupDim = cbLaunchGroup.getPreferredSize();
      int     checkHeight = 0;
      checkHeight = Math.max(lbDim.height, viewDim.height);
      checkHeight = Math.max(groupDim.height, checkHeight);


      // Puts the row at the bottom. Example with a target 300 high, zero insets and a row 20 high:
      // size.height is 298, so y = 298 - 22 = 276.
      y = size.height - (insets.top +2 + checkHeight);
      lbLaunch.setBounds(x, y, lbDim.width, lbDim.height);
      x += lbDim.width + GAP;
      cbLaunchView.setBounds(x, y, viewDim.width, viewDim.height);
      x += viewDim.width + 2;
      cbLaunchGroup.setBounds(x, y, groupDim.width, groupDim.height);

      Dimension dim = chooser.getPreferredSize();
      // In the same example the chooser starts at y 2 and gets 298 - 20 - 5 = 273 pixels of
      // height, stopping GAP above the row.
      chooser.setBounds(insets.left + 2, insets.top + 2, size.width, size.height - checkHeight - GAP);

    }
  }

  /**
   * Stacks the temporary image directory label and field, the View Only box, then the size box,
   * each stretched item to the inner width.
   */
  class AdvancedLayout extends ADialogLayoutAdapter{

    public Dimension calculateSize(Container target){
      Dimension size = target.getSize();
      Insets insets = target.getInsets();

      int     width = 0,
          height = 0;

      Dimension dim = lbTmpDir.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + 2;
      dim = tfTmpDir.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + GAP;

      dim = cbViewOnly.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + GAP;

      dim = sizeGrp.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height;

      width += insets.left + insets.right;
      height += insets.top + insets.bottom;

      return new Dimension(width, height);

    }

    public void layoutContainer(Container target){

      Dimension size = target.getSize();
      Insets insets = target.getInsets();

      int x = insets.left,
          y = insets.top;
      size.width -= (insets.left + insets.right);
      size.height -= (insets.top + insets.bottom);


      Dimension dim = lbTmpDir.getPreferredSize();
      lbTmpDir.setBounds(x, y, dim.width, dim.height);
      y += 2 + dim.height;

      dim = tfTmpDir.getPreferredSize();
      tfTmpDir.setBounds(x, y, size.width, dim.height);
      y += GAP + dim.height;

      dim = cbViewOnly.getPreferredSize();
      cbViewOnly.setBounds(x, y, dim.width, dim.height);
      y += GAP + dim.height;

      dim = sizeGrp.getPreferredSize();
      sizeGrp.setBounds(x, y, size.width, dim.height);

    }
  }




  /**
   * Arranges the size box in two columns: Width label and field on the left, Height on the right,
   * with Launch in Frame pinned to the bottom edge.
   */
  class SizeLayout extends ADialogLayoutAdapter{
    public Dimension calculateSize(Container target){
      Dimension size = target.getSize();
      Insets insets = target.getInsets();

      int width = 0,
          height = 0;
      Dimension dim = cbInFrame.getPreferredSize();
      width = Math.max(width, dim.width);
      height += dim.height + GAP;

      dim = lbWidth.getPreferredSize();
      Dimension dim2 = lbHeight.getPreferredSize();
      // Allows both label columns the wider label's width plus 10 pixels; a 40-pixel label needs
      // at least 90.
      width = Math.max(width, Math.max(dim.width, dim2.width) * 2 + 10);
      height += Math.max(dim.height, dim2.height) + 2;
      height += tfWidth.getPreferredSize().height + GAP;

      width += insets.left + insets.right;
      height += insets.top + insets.bottom;

      return new Dimension(width, height);
    }

    public void layoutContainer(Container target){
      Dimension size = target.getSize();
      Insets insets = target.getInsets();

      int   x = insets.left,
          y = insets.top,
          midX;
      size.width -= (insets.left + insets.right);
      size.height -= (insets.top + insets.bottom);

      // Example with zero insets and an inner width of 200: midX is 100, so the Height column
      // starts at 100.
      midX = x + size.width /2;

      Dimension dim = cbInFrame.getPreferredSize();
      // Placed so its bottom meets the inner bottom edge instead of in the top-to-bottom flow.
      cbInFrame.setBounds(x, y + (size.height - dim.height), dim.width, dim.height);

      dim = lbWidth.getPreferredSize();
      Dimension dim2 = lbHeight.getPreferredSize();
      lbWidth.setBounds(x, y, dim.width, dim.height);
      lbHeight.setBounds(midX, y, dim2.width, dim2.height);
      y += Math.max(dim.height, dim2.height) + GAP;

      dim = tfWidth.getPreferredSize();
      // Both fields get midX - x - GAP as width; in the 200-pixel example each is 95 wide, the
      // left at 0 and the right at 100.
      tfWidth.setBounds(x, y, midX - x - GAP, dim.height);

      dim = tfHeight.getPreferredSize();
      tfHeight.setBounds(midX, y, midX - x - GAP, dim.height);
    }

  }

  /**
   * Records acceptance before the superclass closes the dialog.
   */
  public void onOk(){
    result = true;
    super.onOk();
  }

  public void onCancel(){
    result = false;
    super.onCancel();
  }


  public
  void onDialogOpened()
  {
    // Runs once the dialog is open, so the chooser can select its focus view.
    chooser.selectFocusView();
  }

  public
  void onShowDialog()
  {
    result = false;
    // If the chooser cannot load its groups, the inherited abort flag is set.
    if ( ! chooser.setGroups() ) abort = true;
  }

  /**
   * Does nothing with no selected view; when the property dialog returns true the chooser's view
   * list is reloaded to show the changes.
   */
  public void doViewProps(){
    View view = chooser.getSelectedView();
    if (view != null)
    if (ViewPropDlg.execute(getFrame(), view, false))
        chooser.setViews(true);
  }

  /**
   * Edits the group from the chooser's last right click; on true the groups are reloaded and the
   * focus view is selected again, since reloading can change the selection.
   */
  public void doGroupProps(){
    if (GroupPropDlg.execute(getFrame(), chooser.getRightClickGroup())){
      chooser.setGroups();
      chooser.selectFocusView();
    }
  }



}
