/*
 * Applet shell that opens a server connection through a Wapi object, logs a user in, and then
 * forwards user commands to the server and server callbacks back to the display. newWapi reads
 * applet parameters through the AppletInterface built in init, picks a CGI or a direct socket
 * transport, and stores the result in the shared wapi field; doLogin calls it and then logs in.
 * Server events arrive through the WapiListener and WapiLoginListener methods and are routed to
 * status, hint, progress, state and message hooks, which are empty here. Most do* commands act on
 * the focus or current view and return false when there is no wapi or view.
 */
package appsource.wapi;

import appsource.util.Hack;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.io.CGISocket;
import appsource.wapi.io.StringBufferTransport;
import appsource.wapi.io.StringSocket;
import appsource.wapi.japi.JapiProtocol;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class WapiApp extends Applet implements WapiListener, WapiLoginListener {

	public boolean doAutoLogin;

	public String wiredUserID;

	public String wiredPass;

	protected String serverIP;
	protected URL cgiURL = null;
	protected int port;
	public boolean wapiDisconnect = true;

	public Wapi wapi;
	public AppletInterface appletInt;
	public boolean guiCreated;



  /**
   * Must run before any other method that reads parameters, because appletInt stays null until it
   * is set here.
   */
  public void init() {
	  appletInt = new AppletInterface(this);
  }

  public void start() {
	  // Each start opens a fresh connection and logs in, and stop logs out and drops it, so every
	  // restart of the applet reconnects.
	  this.doLogin("demo_user", "PASSWORD_PLACEHOLDER", null);
  }

  public void stop() {
	  closeWapi();
  }

  public void quit() {
	  closeWapi();
	  setState();
  }

  //uses the DocumentBase parameter when it is a valid URL
  public URL getDocumentBase() {
	URL dbURL;
	String docBase = appletInt.getStrDefParam("DocumentBase", "");
	
	if (docBase.trim().length() > 0 && !docBase.endsWith("/")) {
	    docBase = docBase + "/";
	}

	// An empty or relative value has no protocol, so the constructor throws and the applet's own
	// document base is used instead.
	try {
  	  dbURL = new URL(docBase);
	} catch (MalformedURLException e) {
	    dbURL = super.getDocumentBase();
	}
    return dbURL;
  }

  public void paint(Graphics g) {
  	super.paint(g);
  }

  public void repaint() {
  	super.repaint();
  }
  

  public void destroy() {
  	super.destroy();
  }
  

  public void validate() {
  	super.validate();
  }

  public void setStatus(String s) {
  }

  public void setHint(String s) {
  }

    public void setProgress(int idx) {
  }

  public void setProgress(double val) {
  }

  public void setState() {
  }
 
 
  public String getCGIUrl() {
		if (cgiURL != null)
			return cgiURL.toExternalForm();
		else
			return "";
	}
  /**
   * The port is added only for a full URL and only when it is not 5000; port 8080 gives
   * "host:8080", but port 5000 gives just "host".
   */
  public String getServerIP(boolean fullURL) {
		if (port != 5000 && fullURL)
			return serverIP + ":" + port;
		else
			return serverIP;
	}

  public String getServerIP() {
		return getServerIP(false);
	}

  public int getPort() {
		return port;
	}

  public void errorMsg(java.lang.String errString, int action) {
  }

    public void warningMsg(java.lang.String errString, int action) {
    }

  public void infoMsg(java.lang.String errString, int action) {
    }

  public void cancelWapi() {
        if (wapi != null) {
            wapi.cancelRequest();
        }
    }


  // creates a new Wapi over a CGI or direct socket connection from the applet
  // parameters; returns null if the connection could not be set up
  public Wapi newWapi() {

    StringSocket strSock = null;
    int useCGI = 0;
    InetAddress i = null;
    
    // With no ServerIP parameter, the host of the server URL is used.
    serverIP = appletInt.getStrDefParam("ServerIP", "");
    if( (serverIP == null) || serverIP.equals("") ) {
      serverIP = appletInt.getServerURL().getHost();
    }

    String val = appletInt.getStrDefParam("EWS", "");
    // The CGI transport is chosen when UseCGI or UseEWS is true, or when any EWS value is given.
    useCGI = (appletInt.getBooleanParam("UseCGI") || val.length() > 0) ||
    		(appletInt.getBooleanParam("UseEWS") || val.length() > 0)? 1:0;
    
    try {
    		// The CGI URL comes from EWS, then CGIUrl, then EWSUrl; if all are empty it defaults
    		// to "shared/ewscgi.exe" relative to the server URL.
    		if (val.equals(""))
    			val = appletInt.getStrDefParam("CGIUrl", "");
    		if (val.length() == 0)
    			val = appletInt.getStrDefParam("EWSUrl", "");
		if (val.equals("")) {
			cgiURL = new URL(appletInt.getServerURL(), "shared/ewscgi.exe");
		} else
			cgiURL = new URL(val);
		
		if ( Util.debugOn) { Util.debugOut(cgiURL.toString()); }

    } catch(Exception e) {
	      // A bad CGI URL is fatal only in CGI mode; the direct socket path never uses cgiURL.
	      if(useCGI != 0) {
			this.errorMsg(
			  WapiResource.fmtMsg(
			    "INET_ADDR_ERR", 
				e.getMessage(), 
				null
			  ), 
			  -1);
	        return null;
	       }
	  }

	if (useCGI == 0)
		try {
				try {
					Security.enable().invoke(null, Security.get("UniversalConnect"));
				} catch (Exception ex) {
					//connect privilege is optional
				}
				
		      // An empty server name resolves to the local host; a host that cannot be resolved
		      // reports INET_ADDR_ERR and returns null.
		      if( (serverIP == null) || serverIP.equals("") ) {
		        i = InetAddress.getLocalHost();
		      }
		      else {
		        i = InetAddress.getByName(serverIP);
		      }

		      if ( Util.debugOn) { Util.debugOut(i.toString()); }

		    } catch(Exception e) {
		      errorMsg(
				WapiResource.fmtMsg("INET_ADDR_ERR", 
				e.getMessage(), 
				null), 
				-1);
		        return null;
		    }

	if (i == null && useCGI == 0) {
		return null;
	}

	// Read after host resolution with a default of 5000; getPort and getServerIP report this
	// stored value.
	port = appletInt.getIntDefParam("Port", 5000);

	try {
		if (useCGI != 0) {
			  strSock = new CGISocket(cgiURL, serverIP, port);
		  } else {
			  strSock = new StringSocket(i, port);
		  }
	} catch (java.lang.Exception e) {
		  // A transport that cannot be built only prints to stderr; callers see the null return,
		  // which doLogin turns into -1.
		  System.err.println(e.getMessage());
		  return null;
	}

	// Listeners are registered here, before doLogin calls login, so messages sent during login
	// already reach this applet.
	wapi = createWapi(strSock);
	wapi.addWapiListener(this);
	wapi.addWapiLoginListener(this);

	wapi.setViewOnly(appletInt.getBooleanParam("ViewOnly"));

	try {

	      // Any failure in this block leaves the temp image directory unset but still returns the
	      // wapi; the default is "temp/" under the code base.
	      String tmpImagesDirURL = appletInt.getParameter("TmpImagesDirURL");
	      if (tmpImagesDirURL == null || tmpImagesDirURL.equals(""))
	        tmpImagesDirURL = new URL(this.getCodeBase(), "temp/").toExternalForm();

	      if (!tmpImagesDirURL.endsWith("/"))
		  tmpImagesDirURL = tmpImagesDirURL + "/";

	      URL tmpImagesURLToUse;

	      //see if tmpImagesDirURL is an absolute url
	      try {
		  tmpImagesURLToUse = new URL(tmpImagesDirURL);
	      } catch (Exception e) {
		  // A relative value is resolved against getDocumentBase, which is the overridden method
		  // above and so honours the DocumentBase parameter.
		  tmpImagesURLToUse = new URL(this.getDocumentBase(), tmpImagesDirURL);
	      }

	      wapi.setTempImageDirURL(Hack.fixURL(tmpImagesURLToUse));

	      this.getCodeBase();

	} catch (Exception e) {
	}

	return wapi;
  }

  //logs out and drops the wapi
  public void closeWapi() { closeWapi(false); }

  //suspends instead of logging out when removeWapiLst is true
  public void closeWapi(boolean removeWapiLst) {
	  // The flag is set even when no wapi exists.
	  wapiDisconnect = true;
	  if (wapi != null) {
		  if (removeWapiLst) {
			  wapi.suspend();
		  } else {
			  wapi.logout();
		  }
		  // Clearing the field makes getFocusView, getCurrentView and the load commands return
		  // null or false until newWapi runs again.
		  wapi=null;
	  }

  }
  
  public Wapi getWapi() {
	  return wapi;
  }


  protected Wapi createWapi(StringBufferTransport wio) {
    // The transport is handed to JapiProtocol, which is the Wapi returned; ServerVersion defaults
    // to 0.
    JapiProtocol jp = new JapiProtocol(wio, appletInt);
    jp.setDefaultServerVer(appletInt.getIntDefParam("ServerVersion", 0));

    return jp;
  }


  public void wapiUserSettingChange(String[] setting) {
  }

  public void wapiViewEvent(View p_view, int p_status) {
	    if ( Util.debugOn ) { Util.debugOut("WAPI: " + p_status);  }
	    setState();
	  }
  
  public void wapiAppMessage(Object p_request, int reqCode, Object p_message) {
	  try {
		  // The cast serves as a check: a message that is not a String array throws, and the
		  // exception is printed to stderr.
		  String[] keywords = (String[])p_message;
		  if ( Util.debugOn ) { 
				  Util.debugOut("App Message: " + reqCode + " - " + p_message.toString());
		  }
	  } catch ( Exception ex ) {
		  //the message was not a set of keywords
		  System.err.println(ex);
	  }

  }
  
  public void wapiBusy(double d) {
	  setProgress(d);
	  // Progress below 0.01 is treated as finished, so 0.005 refreshes state while 0.5 only
	  // updates progress.
	  if (d < 0.01) {
		  setState();
	  }
  }

  public void wapiMessage(int action, String str, int err) {
	  // Codes 0 to 3 go to the error, info, warning and status hooks; 4 becomes a "DBUG> " hint; 5
	  // and 7 refresh state; unknown codes are only logged.
	  switch (action) {
		  case 4: // debug
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER DEBUG " + str);
			  }
			  setHint("DBUG> " + str);
			  break;
		  case 1: // info
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER INFO " + str);
			  }
			  infoMsg(str, err);
			  break;
		  case 2: // warning
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER WARN " + str);
			  }
			  warningMsg(str, err);
			  break;
		  case 0: // error
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER ERR " + str);
			  }
			  errorMsg(str, err);
			  break;
		  case 3: // status
			  setStatus(str);
			  break;
		  // These codes carry no text handling and only refresh state.
		  case 200:
		  case 201:
		  case 202:
		  case 203:
			  setState();
			  break;
		  case 5: // connection status
			  if (Util.debugOn) {
				  // For codes 5 and 7, err 0 means not connected or not logged in, and any other
				  // value means connected or logged in.
				  Util.debugOut("ANALYZER " + (err==0 ? "NOT CONNECTED" : "CONNECTED"));
			  }
			  setState();
			  break;
		  case 7: // login status
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER " + (err==0 ? "NOT LOGGED IN" : "LOGGED IN"));
			  }
			  setState();
			  break;
		  default:
			  if (Util.debugOn) {
				  Util.debugOut("ANALYZER " + str);
			  }
			  break;
	  }
  }

  // WapiLoginListener methods

  public String[] wapiLoginRequired(String user, String server, int status) {
	  return null; // no login information - wapi disconnects
  }

  public String[] wapiChangePassword(String user, String oldPassword) {
  	// changing passwords is not supported
  	return null;
  }
    
  public View getFocusView() {
	if (wapi != null) {
		return wapi.getFocusView();
	}
  	return null;
  }

  public View getCurrentView() {
	if (wapi != null) {
		return wapi.getCurrentView();
	}
  	return null;
  }


  public void doExit() {
	quit(); 
  }
  public boolean doBackOne() {
    View fv = getFocusView();

    if (fv != null) {
        // True is returned whenever a focus view exists, even if it cannot step back.
        if (fv.getCanBackOne()) fv.backOne();
        return true;
    }
    return false;
    
  }
 
  public boolean doRefreshView() {
    View fv = this.getFocusView();

    if (fv != null) {
        fv.loadData();
        return true;
    }
    return false;
  }

  public boolean doReloadView() {
    View cv = this.getCurrentView();

    if (cv != null) {
        cv.reLoad();
        return true;
    }
    return false;
  }
  
  public boolean doClipboard() {
    View fv = this.getFocusView();
    
    if (fv == null)
    	return false;
    
    // The focus view's data goes to the clipboard as comma-delimited text.
    return doClipboard(fv.getCommaDelimData());
  }

  public boolean doClipboard(String s) {
    if (s == null)
    	return false;
    
    try {

      // Every failure in this block, including a refused privilege, is reported with the same
      // NO_CLIP_PERM message.
      Security.enable().invoke(null,
                              Security.get("UniversalSystemClipboardAccess"));

      Clipboard clipBrd = this.getToolkit().getSystemClipboard();
      
      Transferable trans = new StringSelection(s);
      
      ClipboardOwner owner = new ClipboardOwner () {
        public void lostOwnership(Clipboard c, Transferable t) { }
      };
        
      clipBrd.setContents(trans, owner);

      return true;
      
    } catch (Exception e) {
        // The empty lostOwnership handler means nothing happens when another owner replaces the
        // contents.
        this.errorMsg(WapiResource.getStr("NO_CLIP_PERM"), -1);
        return false;
    }
  }

  public boolean doExecute(String[] keywords) {

    String command;

    if (keywords == null || keywords.length <= 0) {
    	return false;
    }

    command = keywords[0];
    // The quoted text is written back into the caller's array; for example "my tool" becomes "\"my
    // tool\"" before exec.
    if ( command.indexOf(" ") >= 0 ) {
    	//quote a command that contains spaces
    	command = "\"" + command + "\"";
    	keywords[0] = command;
    }
    
    if(Util.debugOn) Util.debugOut("Execute: "+command);
      
    try {
    	Security.enable().invoke(
      		null,
          	Security.get("UniversalExecAccess"));

      // exec starts the process and returns without waiting, so true means only that launching
      // succeeded.
      Runtime.getRuntime().exec(keywords);
      return true;
  	} catch (Exception e) { 
  		e.printStackTrace();
  		errorMsg(command+"\n"+e.toString(), -1);
	}
    return false;

  }

  public boolean doLoadView(String view) {

    if (wapi == null) 
    	return false;

    if (view == null)
    	return false;

    wapi.loadView(view);
    return true;

  }

  public View getView(String view) {

	    if (wapi == null) 
	    	return null;

	    if (view == null)
	    	return null;

	    wapi.loadView(view);
	    // The wait comes before reading the focus view so the view returned has its data from the
	    // server.
	    wapi.waitForServer(0);
	    View fv = this.getFocusView();
	    if (fv != null)
	    	System.out.println(fv.getHTMLData());
	    return fv;

	 }

  public boolean doLoadDatalessView(String view) {
    if (wapi == null) 
    	return false;

    if (view == null)
    	return false;

    wapi.loadView(view, 0, false, false);
    return true;
  }


  public String doAbout() {
	  return "";
  }

  public boolean doStartInPlay(String viewName) {

	    if (wapi == null) return false;

	    // New views are refused in view-only mode.
	    if (wapi.isViewOnly())
	      return false;

	   
	    if (viewName == null)
	    	return false;

	    wapi.newView(viewName);
	    return true;

	  }
  
  // creates a new wapi and logs in a user. Same return codes as Wapi.login
  public int doLogin(String user, String pass, String[] viewSets) {
		// -1 signals that no connection could be set up, before any login attempt.
		if (newWapi() == null)
			return -1;

		if (viewSets == null) {
			// A null list becomes an empty array so login never receives null view sets.
			viewSets = new String[] {};
		}

		int ret = wapi.login(user, pass, null, viewSets);
		if (ret == 0 ) {
            // The post-login hook runs only on a return code of 0.
            postLoginInit();
		} 
		return ret;
	  }

  public void postLoginInit() {
  }
}
