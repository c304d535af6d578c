package appsource.wapplet;

import appsource.gui.DrawUtil;
import appsource.gui.FramePanel;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.InfoAppDialog;
import appsource.gui.dialog.LoginDialog;
import appsource.gui.event.HelpEvent;
import appsource.gui.event.HelpListener;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.WapiApp;
import appsource.wapi.WapiListener;
import appsource.wapi.WapiLoginListener;
import appsource.wapplet.dialog.ConnectionDlg;
import appsource.wapplet.dialog.CubeNavigator;
import appsource.wapplet.dialog.ViewManDlg;
import appsource.wapplet.dialog.ViewRefDlg;
import appsource.wapplet.dialog.WriteBackDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.PopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Wapplet Applet class
 */
public class Wapplet extends WapiApp
  implements WapiListener, WapiLoginListener
{
  public static String APP_NAME = WappletResource.getStr("APP_NAME");
  public static String DEF_FONT = "Helvetica";
  public static int DEF_FONT_SIZE = 12;

  // Components
  protected Label exeInFrameLabel;
  protected FramePanel appPanel;
  public Frame browserFrame, appFrame;

  // Flags
  protected boolean inFrame = false;

  // Menus
  protected PopupMenu popupMenu = null;

  // Resources
  protected ResourceFactory wappletRes = WappletResource.getFactory();
  protected DlgHelpListener myHelpListener;

  String htmlDialogPath = null;
  long lastFreeMem = 0;

  boolean guiCreated = false;

  // Connect vars
  protected boolean startCubeNav = false;

  private static Class printClass = null;
  private static Method printExecute = null;
  private static Method printGetPreview = null;
  private static boolean checkedPrint = false;

  /**
   * Applet init function
   */
  public void init() {
      super.init();

      // Create items if necessary
      if (!guiCreated)
	  createGUI();

      Util.debugOut("Init");
  }

  protected void createGUI() {
    String bgColor;

    // Get debug property
    Util.debugOn = appletInt.getBooleanParam("Debug");
    Util.debugOut("CreateGUI");

    // Get locale property
    try {
      String lang = appletInt.getStrDefParam("Language", null);
      String country = appletInt.getStrDefParam("Country", null);
      if (lang!=null || country!=null) {
	Locale loc = Locale.getDefault();
	Util.debugOut(("Default Locale: ") + loc.getDisplayName());
	
	if (lang==null)
	  lang = loc.getLanguage();
	
	if (country==null)
	  country = loc.getCountry();
	
	try {
	  Security.enable().invoke(null, Security.get("UniversalPropertyRead"));
	  Security.enable().invoke(null, Security.get("UniversalPropertyWrite"));
	  Locale.setDefault(new Locale(lang,country));
	}
	catch (Exception e) {
	  // Output the stack trace
	  Util.debugOut("Unable to set locale");
	  e.printStackTrace();
	}

	Util.debugOut(("New Locale: ") +
		      Locale.getDefault().getDisplayName());
      }
    }
    catch (Exception e) {
      // Output the stack trace
      Util.debugOut("Error setting or reading Locale");
      e.printStackTrace();
    }

    // Get auto login property
    doAutoLogin = appletInt.getBooleanParam("AutoLogin");
    wiredUserID = new String(appletInt.getStrDefParam("UserID", ""));
    wiredPass = new String(appletInt.getStrDefParam("Password", ""));

    browserFrame = DrawUtil.getFrame(this);
    addMouseListener(new HintClearListener(this));

    // Main applet layout
    setLayout(new BorderLayout());
    appPanel = new FramePanel(0, 3, 1, 1, false,
			      false);
    appPanel.setLayout(new BorderLayout());

    // Optional background color parameter
    bgColor = new String(appletInt.getStrDefParam("BGColor", ""));
    if (bgColor.length()>0) {
      try {
	Color col = Color.decode(bgColor);
 	appPanel.setBackground(col);
 	Util.debugOut(("BGColor param: ") + col.toString());
      } catch (Exception e) {
	System.err.println(("Illegal Color Value: ") + bgColor);
 	appPanel.setBackground(Color.lightGray);
      }
    } else {
      appPanel.setBackground(Color.lightGray);
    }

    // Check if in application frame
    if (appletInt.getBooleanParam("useFrame")) {
      appFrame = new Frame(APP_NAME);
      appFrame.setResizable(true);
      appFrame.addNotify();
      int w = appletInt.getIntDefParam("FrameWidth", -1);
      int h = appletInt.getIntDefParam("FrameHeight", -1);
      if (w>-1 && h>-1)
	appFrame.setSize(w, h);
      else
	appFrame.setSize(getToolkit().getScreenSize());
      appFrame.setLocation(0,0);
      appFrame.setLayout(new BorderLayout());
      appFrame.setIconImage(wappletRes.getImageNow(this, "ICON"));
      appFrame.add("Center", appPanel);
      appFrame.addWindowListener(new WindowCloseListener(this));
      inFrame = true;
      exeInFrameLabel =
	new Label(formatMsg("EXE_IN_FRAME_FMT", APP_NAME));
      exeInFrameLabel.setAlignment(Label.CENTER);
      exeInFrameLabel.addMouseListener(new FrameRestoreListener(this));
      add("Center", exeInFrameLabel);
    } else {
      appFrame = browserFrame;
      add("Center", appPanel);
    }

    // Help
    myHelpListener = new DlgHelpListener();
    GenericAppDialog.defaultHelpListener = myHelpListener;
  }

  static class HintClearListener
    extends MouseAdapter
  {
    final Wapplet outer;

    public void mouseExited(MouseEvent evt) {
      outer.setHint("");
    }

    HintClearListener(Wapplet outer) {
      super();
      this.outer = outer;
    }
  }

  static class WindowCloseListener
    extends WindowAdapter
  {
    final Wapplet outer;

    public void windowClosing(WindowEvent evt) {
      outer.quit();
      outer.appFrame.dispose();
    }

    WindowCloseListener(Wapplet outer) {
      super();
      this.outer = outer;
    }
  }

  static class FrameRestoreListener
    extends MouseAdapter
  {
    final Wapplet outer;

    public void mouseClicked(MouseEvent evt) {
      if (!evt.isMetaDown() && outer.inFrame &&
	  !outer.appFrame.isShowing()) {
	outer.init();
	outer.start();
      }
    }

    FrameRestoreListener(Wapplet outer) {
      super();
      this.outer = outer;
    }
  }

  /**
   * Applet start function.  Sets up GUI for use.
   */
  public void start() {

    Util.debugOut("Start");

    if (!guiCreated)
      initGUI();

    setState();

    // Check if in application frame
    if (inFrame) {
      exeInFrameLabel.setText(formatMsg("EXE_IN_FRAME_FMT",
						   APP_NAME));
      appFrame.setVisible(true);
    }
    else {
      // Size the panel to the applet
      appPanel.setSize(getSize());
    }

    // Make sure it is all good
    appPanel.invalidate();
    appFrame.validate();
    repaint();
  }

  /**
   * Initializes GUI resources on first start: loads the dialog images
   * and marks the GUI as created.
   */
  protected void initGUI() {
    Util.debugOut("initGUI");

    // Load images
    GenericAppDialog.HELPIMG = wappletRes.getImageNow(this, "DH");
    InfoAppDialog.INFOIMG = wappletRes.getImageNow(this, "DI");
    InfoAppDialog.WARNIMG = wappletRes.getImageNow(this, "DW");
    InfoAppDialog.ERRORIMG = wappletRes.getImageNow(this, "DE");
    InfoAppDialog.CONFIMG = wappletRes.getImageNow(this, "DC");

    guiCreated = true;
  }

  /**
   * Called when browser destroys applet.  All created stuff on heap
   * should be removed.
   */
  public void destroy() {
    Util.debugOut("Destroy");

    // Clean up GUI for now
    quit();
  }

  /**
   * Called when browser stops applet.
   */
  public void stop() {
    Util.debugOut("Stop");
    if (inFrame)
      appFrame.setVisible(false);
  }

  /**
   * Closes down WIRED and Wapplet window.
   */
  public void quit() {
    Util.debugOut("Quit");
    if (inFrame)
      exeInFrameLabel.setText(formatMsg("EXE_RELOAD_FMT", APP_NAME));
    super.quit();
  }

  /**
   * Applet validate function for validating Wapplet buffers.
   */
  public void validate() {
    super.validate();
    if (inFrame)
      appFrame.validate();
  }

  /**
   * Clears GUI setup from initGUI.
   */
  public void clearGUI() {
    appPanel.invalidate();
    validate();
  }

  /**
   * Provides a method of reporting messages in an applet.
   * Does nothing by default.
   * 
   * @param stat A message to display to the user.
   */
  public void setStatus(String stat) {
  }

  public void setHint(String hint) {
  }

  public void setProgress(int value) {
  }

  public void setProgress(double value) {
  }

  public void setState() {
  }

  /**
   * Forwards help requests from dialogs to doHelp.
   */
  class DlgHelpListener
    implements HelpListener
  {
    public void helpRequested(HelpEvent evt) {
      doHelp(evt.getURL(), evt.getAnchor());
    }
  }

  /**
   * Do context sensitive help.  This function will find the path
   * from the path stored in the Wapplet resource bundle file and
   * send the information out to the browser.
   *
   * @param helpFile The target help URL to display.
   * @param anchor An anchor or location to go to on the target page.
   */
  public void doHelp(String helpFile,
		     String anchor) {
    if (helpFile != null) {
      try {
	String url = loadString("hlp_BASE_DIR") + "/" + helpFile;

	if (anchor != null)
	  url = url + "#" + anchor;

	URL hNew = new URL(getDocumentBase(), url);
	Util.debugOut(hNew.toString());
	getAppletContext().showDocument(hNew, APP_NAME);
      }
      catch (MalformedURLException ex) {
      }
    }
  }

  /**
   * Creates the PopupMenu for the Wapplet GUI.  Removes
   * old menu if necessary.
   *
   * @return A PopupMenu which can now have items added
   * to it.
   */
  public PopupMenu clearPopupMenu() {
    if (popupMenu!=null)
      appPanel.remove(popupMenu);
    popupMenu = new PopupMenu();
    appPanel.add(popupMenu);
    return popupMenu;
  }

  public void errorMsg(String msg, int code) {
    ASDialog.showError(appFrame, msg, code);
    System.err.println(("ERROR: ") + msg);
  }

  public void warningMsg(String msg, int code) {
    ASDialog.showWarning(appFrame, msg);
    System.err.println(("WARNING: ") + msg);
  }

  public void infoMsg(String msg, int code) {
    ASDialog.showInfo(appFrame, msg);
  }

  public void closeWapi() {
    closeWapi(false);
  }

  public void closeWapi(boolean dis) {
    super.closeWapi(dis);
    clearGUI();
  }

  // <-- Begin WAPI events ------------------------------------

  public void wapiUserSettingChange(String[] st) {
  }

  public void wapiViewEvent(View evtView, int event) {
    Util.debugOut(("WAPPLET: ") + event);

    // Start navigator if connected
    if (startCubeNav &&
	event==107) {
      doNavigateThread();
      startCubeNav = false;
    }

    setState();
  }

  public void wapiAppMessage(Object src, int id, Object data) {
    String[] ms;
    try {
      ms = (String[])data;

      Util.debugOut(("App Message: ") + id + (" - ") +
		    data.toString());
    }
    catch (Exception e) {
      System.err.println(e);
    }
  }

  public void wapiBusy(double per) {
    setProgress(per);
    if (per<0.01)
      setState();
  }

  public void wapiMessage(int cmd, String s, int code) {
    switch (cmd) {
    case 0:
      Util.debugOut(("WAPPLET ERR> ") + s);
      errorMsg(s, code);
      break;

    case 1:
      Util.debugOut(("WAPPLET INFO> ") + s);
      infoMsg(s, code);
      break;

    case 2:
      Util.debugOut(("WAPPLET WARN> ") + s);
      warningMsg(s, code);
      break;

    case 3:
      setStatus(s);
      break;

    case 4:
      Util.debugOut(("WAPPLET DBUG> ") + s);
      break;

    case 5:
      Util.debugOut(("WAPPLET: ") +
		    (code==0?
		     "NOT CONNECTED" : "CONNECTED"));

      if (code==0 && !wapiDisconnect)
	ASDialog.showError(appFrame, loadString("SERVER_TERMINATED"), -1);
      
      setState();
      break;

    case 7:
      Util.debugOut(("WAPPLET: ") +
		    (code==0?
		     "NOT LOGGED IN" : "LOGGED IN"));
      setStatus(code==0?
		loadString("NOT_LOGGED_IN") :
		loadString("LOGGED_IN"));
      setState();
      break;

    case 200:
    case 201:
    case 202:
      setState();
      break;

    case 203:
      ASDialog.showError(appFrame, loadString("SERVER_NOT_CONNECTED"), -1);
      setState();
      break;

    default:
      Util.debugOut(("WAPPLET: ") + code + (" - ") + s);
    }
  }

  public String[] wapiLoginRequired(String uID, String serv, int lastCode) {
    LoginDialog ld = new LoginDialog(appFrame, serv, lastCode);
    ld.userName = new String(wiredUserID);
    ld.password = new String("");

    if (ld.doLogin()) {
      String[] ret = new String[3];
      ret[0] = ld.userName;
      ret[1] = ld.password;
      ret[2] = ld.saveUID?"1":"0";
      return ret;
    }
    else
      return null;
  }

  public String[] wapiChangePassword(String uID, String serv) {
    LoginDialog ld = new LoginDialog(appFrame, uID, serv);

    if (ld.doLogin()) {
      String[] ret = new String[2];
      ret[0] = ld.password;
      ret[1] = ld.newPassword;
      return ret;
    }
    else
      return null;
  }

  // <-- End WAPI events --------------------------------------

  private String loadString(String k) {
    return wappletRes.loadString(k);
  }
  
  private String[] loadStringArray(String k) {
    return wappletRes.loadStringArray(k);
  }

  private String formatMsg(String msg,
				  String arg1) {
    return formatMsg(msg, arg1, null);
  }

  private String formatMsg(String msg,
				  String arg1,
				  String arg2) {
    String[] args = new String[] { arg1, arg2 };
    return wappletRes.formatMsg(msg, args);
  }

  public void doExit() {
      doExit(true);
  }

  /** 
   * Quits connection to server and notifies user.
   */
  public void doExit(boolean doMsg) {
    quit();
    if (doMsg)
	ASDialog.showInfo(appFrame, loadString("DISCONNECT_MSG"));
  }
  
  protected static Class getPrintClass() {
      if (!checkedPrint) {
	  checkedPrint = true;
	  try {
	      printClass = java.lang.Class.forName("appsource.print.PrintSelector");
	      Method [] ms = printClass.getMethods();
	      
	      for (int i=0; i<ms.length; i++) {
		  if (ms[i].getName().equals("execute"))
		      printExecute = ms[i];
		  if (ms[i].getName().endsWith("getPreview"))
		      printGetPreview = ms[i];
		  if (printExecute!=null && printGetPreview!=null)
		      break;
	      }
	  } catch (Exception e) {
	      Util.debugOut("Warning: Unable to find appsource.print.PrintSelector - " +
			    e.getMessage());
	  }
      }
      return printClass;
  }

  /**
   * Returns true if this class can print
   */
  protected static boolean canPrint() {
      return getPrintClass()!=null;
  }
  
  /** 
   * Shows the print preview if one exists, otherwise starts a new
   * print job for the focus view.
   */
  public void doPrintDialog() {
      try {
	  if (canPrint()) {
	      if (!Hack.isNav4()) {
		  SecurityManager sm = System.getSecurityManager();
		  if (sm!=null)
		      sm.checkPrintJobAccess();
	      } else
		  Security.enable().invoke(null, Security.get("UniversalPrintJobAccess"));
	      
	      // Get a preview frame to see if we have one already
	      java.awt.Window f = (java.awt.Window)printGetPreview.invoke(null);

	      // No preview frame, so get new print job started
	      if (f==null)			
		  printExecute.invoke(null, new Object[]{ appFrame, wapi.getFocusView() } );
	      // Bring preview frame to front so user knows about it
	      else			     
		  f.toFront();
	  } 
      } catch (Exception e) {
	  ASDialog.showError(appFrame, loadString("NO_PRINT_PERM"), -1);
      }
  }

  /**
   * Activate View Write-Back dialog
   */
  public void doEditData() {
    if (wapi != null) {
      View v = wapi.getFocusView();
      if (v!=null && v.isWriteBackSupported() &&
	  v.isWriteBackAllowed())
	WriteBackDlg.execute(appFrame, v, getSize(),
			     myHelpListener);
      else
	errorMsg(loadString("CANT_EDIT_VIEW"), -1);
    }
  }

  /**
   * Encodes a string as part of a URL - special characters get translated to hex
   */
  protected String encode(String s) {
    final String keepAlways = "$-.+!*'(),/";
    byte[] bs;
    try {
      bs = s.getBytes("UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      bs = s.getBytes();
    }
    int n = bs.length;
    String rs = "";
    for (int i=0; i<n; i++) {
      char c = (char)(bs[i] & 0xff);
      if (c>=128 || Character.isISOControl(c) ||
	  (!Character.isJavaIdentifierPart(c) && keepAlways.indexOf(c)<0))
	rs += ("%") + (c<16?"0":"") + Integer.toHexString(c);
      else
	rs += c;
    }
    return rs;
  }

  public void doViewRef() {
      ViewRefDlg vr = new ViewRefDlg(appFrame, wapi, myHelpListener);
      vr.initConnect(getServerIP(true), getCGIUrl(), doAutoLogin, wiredUserID, wiredPass);
      if (!inFrame)
	  vr.initAdvanced(wapi.getTempImageURL("").toString(), 
			  wapi.isViewOnly(), false,
			  "99%", "99%");
      else {
	  Dimension d = appFrame.getSize();
	  vr.initAdvanced(wapi.getTempImageURL("").toString(), 
			  wapi.isViewOnly(), true, 
			  Integer.toString(d.width),
			  Integer.toString(d.height));
      }

      if (!vr.execute())
	  return;

      StringBuffer b  = new StringBuffer(vr.getCGIUrl() + ("?"));
      String ip = vr.getServerIP();
      int portSep = ip.indexOf(':');
      if (portSep<0)
	  portSep = ip.length();
      b.append("serverip=");
      b.append(encode(ip.substring(0, portSep)));
      if (portSep<ip.length()) {
	  b.append(("&port="));
	  b.append(encode(ip.substring(portSep+1, ip.length())));
      }
      b.append(("&startup="));
      b.append(encode(vr.getOwnerGroupName()));

      if (vr.isAutoLogin()) {
	  b.append(("&autologin=true&userid="));
	  b.append(encode(vr.getUserID()));
	  b.append(("&password="));
	  b.append(encode(vr.getPassword()));
      }

      if (vr.getInFrame()) {
	  b.append(("&useframe=true&framewidth="));
	  b.append(encode(vr.getFrameWidth()));
	  b.append(("&frameheight="));
	  b.append(encode(vr.getFrameHeight()));
      }
      
      if (vr.isViewOnly())
	b.append(("&viewonly=true"));

      b.append("&tmpimagesdirurl=");
      b.append(encode(vr.getTmpImageDir()));

      if (doClipboard(b.toString()))
	ASDialog.showInfo(appFrame, WappletResource.getStr("vr_COMPLETE"));
  }

  public void doExportHTML() {
    if (wapi==null)
      return;
    View v = wapi.getFocusView();

    try {
    Security.enable().invoke(null, Security.get("UniversalFileAccess"));
    FileDialog fd = new FileDialog(appFrame, loadString("OFFICE_HTML"),
				   FileDialog.SAVE);
    if (htmlDialogPath!=null)
      fd.setDirectory(htmlDialogPath);
    fd.setFile(("*") + loadString("HTML_SUFFIX"));
    fd.show();

    htmlDialogPath = fd.getDirectory();
    if (fd.getFile()!=null && htmlDialogPath!=null) {
      String localP = fd.getFile();
      if (localP.indexOf('.')<0)
	localP += loadString("HTML_SUFFIX");

      // Write html data to local file
      File f = new File(htmlDialogPath, localP);
      OutputStreamWriter out = null;
      try {
	Util.debugOut(f.getAbsolutePath());
	out = new OutputStreamWriter(new FileOutputStream(f));
      } catch (Exception e) {
	ASDialog.showError(appFrame,
			   formatMsg("FILE_OPEN_ERR_FMT",
				     f.getAbsolutePath()), -1);
	return;
      }

      try {
	out.write(v.getHTMLData());
	out.close();
      } catch (Exception e) {
	try { out.close(); } catch (Exception ce) { }
	ASDialog.showError(appFrame,
			   formatMsg("FILE_WRITE_ERR_FMT",
				     f.getAbsolutePath()), -1);
	return;
      }
    }
    
    } catch (Exception e) {
      ASDialog.showError(appFrame, loadString("NO_FILE_PERM"), -1);
    }
  }
 
  /**
   * Activate View Manager dialog
   */
  public void doViewManager() {
    if (wapi!=null && !wapi.isViewOnly() && appFrame!=null)
      ViewManDlg.execute(appFrame, wapi, myHelpListener);
  }

  /** 
   * Shows the connection dialog; on success the cube navigator is
   * started once the new view arrives.
   */
  public void doNew() {
    if (wapi!=null && !wapi.isViewOnly() && appFrame!=null) {
      startCubeNav = true; // set first: the new view may arrive before the dialog returns
      if (ConnectionDlg.execute(appFrame, wapi, myHelpListener,
				wapi.getBoolUserSetting("DefinedDbs",
							false))<0)
	startCubeNav = false;
    }
  }

  /**
   * Activate View Navigator dialog
   */
  public void doNavigate() {
    if (wapi!=null && !wapi.isViewOnly() && appFrame!=null) {
      View v = wapi.getFocusView();
      if (v!=null)
	CubeNavigator.execute(appFrame, v.getConnectionName(), v,
			      myHelpListener);
    }
  }


  /**
   * Activate View Navigator dialog - Threaded version
   */
  public void doNavigateThread() {
      new NavigateThread(this).start();
  }

  static class NavigateThread
      extends Thread
  {
      final Wapplet outer;

      public void run() {
	  outer.doNavigate();
      }

      NavigateThread(Wapplet outer) {
	  this.outer = outer;
      }
  }
    
  /** 
   * Connect to server.  This makes the Wapi connect to the server
   * and log in the user in a separate thread.
   *
   * @param autoLogin Auto-login (no login dialog is shown first).
   * @param userSet Text settings to load with new user to save time.
   * @return 0 if the login was started, 900 if auto-login has no frame.
   */
  public int doLogin(boolean autoLogin, String[] userSet) {
    if (!autoLogin || appFrame!=null) {

      // Set up login dialog hint and handler
      LoginDialog.LOGINHINT =
	appletInt.getStrDefParam("LoginHint", LoginDialog.LOGINHINT);
      int han = appletInt.getIntDefParam("Handle", 0);
      new LoginThread(this, autoLogin, userSet,han).start();
      
      return 0;
    }
    else
      return 900;
  }

  /**
   * Called after Wapi login sequences has finished.  Can be
   * overriden by child classes for database specific tasks such
   * as setting up view GUI items.
   */
  public void postLoginInit() {
  }

  public static class LoginThread extends Thread {
    final Wapplet outer;
    private boolean auto;
    private String[] userSet;
    private int handle;

    protected LoginThread(Wapplet outer, boolean auto, String[] userSet, 
			  int han) {
      super("LoginThread");
      this.outer = outer;
      this.auto = auto;
      if (userSet==null)
	this.userSet = new String[0];
      else
	this.userSet = userSet;
      handle = han;
    }
    
    public void run() {
      LoginDialog ld;
      int er;

      if (!auto && handle==0) {

	// Ask the user for credentials
	ld = new LoginDialog(outer.appFrame);
	ld.userName = outer.wiredUserID;
	ld.password = new String("");
	if (!ld.doLogin())
	  return;
	
	outer.wiredUserID = ld.userName;
	outer.wiredPass = ld.password;
      }

      // Refresh connection
      outer.newWapi();
      if (outer.wapi==null) return;
      
      // Handle any password errors, new passwords
      if (handle>0) {
	// Continue existing session
	er = outer.wapi.sessionConnect(handle, outer.wiredUserID);
	if (er==0) 
	  // Read in the settings
	  if ((er = outer.wapi.readUserSettings(userSet))==
	      0)
	    er = outer.wapi.requestCurrentView();
      }
      else {

	// Start new connection; code 4 asks for a new password
	er = outer.wapi.login(outer.wiredUserID,
			      outer.wiredPass, null, userSet);
	while (er==4) {     
	  outer.newWapi();
	  ld = new LoginDialog(outer.appFrame, outer.wiredUserID,
			       outer.loadString("CHANGE_PASSWORD")); 
	  if (!ld.doLogin())
	    return;
	  er = outer.wapi.login(outer.wiredUserID,
				ld.password, ld.newPassword,
				userSet);
	  if (er==0)
	    outer.wiredPass = ld.newPassword;
	}
      }
      
      // Exit if there was a problem
      if (er != 0) {
	outer.closeWapi();
	return;
      }

      // Connection is live again
      outer.wapiDisconnect = false;

      // Add any extra initialization
      outer.postLoginInit();

      // Refresh appearance of applet
      outer.setState();
      outer.setHint("");
    }
  }
}
