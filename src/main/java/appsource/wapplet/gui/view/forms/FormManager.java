package appsource.wapplet.gui.view.forms;

import appsource.gui.DrawUtil;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.util.Util;
import appsource.wapi.Dim;
import appsource.wapi.ExternalInterface;
import appsource.wapi.Selection;
import appsource.wapi.View;
import appsource.wapi.WapiListener;
import appsource.wapplet.dialog.DimBrowser;
import appsource.wapplet.gui.XtrnMenuManager;

import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles events and requests from form components and converts them to
 * WAPI method calls on the form's View.
 *
 * Much of the processing involves the View, so requests wait until the
 * View has finished processing previous requests before continuing.
 *
 * @see HintListener
 */
public class FormManager implements WapiListener, HintListener
{
    public static final int SERVICE      = 100;
    public static final int EXECUTE      = 101;
    public static final int LOAD_VIEW    = 102;
    static final int MEMBER_SELECTS      = 103;
    static final int VIEW_SELECTS        = 104;
    static final int BROWSE              = 105;

    public static final int SRV_SLIDE     = 0;
    public static final int SRV_DOODLE    = 1;
    public static final int SRV_EXIT      = 2;
    public static final int SRV_NEXT_CR   = 3;
    public static final int SRV_PREV_CR   = 4;
    public static final int SRV_CORP_REP  = 5;
    public static final int SRV_USER_SET  = 6;
    public static final int SRV_VIEWMAN   = 7;
    public static final int SRV_REFRESH   = 8;
    public static final int SRV_PRT_DLG   = 9;
    public static final int SRV_PRT_SCR   = 10;
    public static final int SRV_PRT_PAGE  = 11;
    public static final int SRV_PRT_REP   = 12;
    public static final int SRV_EDIT_DATA = 13;
    public static final int SRV_LOAD_GRP  = 14;

    View myForm;
    View lastFocusedView = null;
    int viewStatus;                     // current status of views
    boolean doingSelections;            // if we are currently processing selections

    Vector viewsWaiting;            // List of views waiting for ref.
    Vector viewsWaitingRef;         //   references to DesignerViewScr objects on the form
    Vector viewsWaitingName;        //   names of DesignerViewScr objects on the form
    Hashtable viewMap;              // maps viewScr names to View objects

    Vector selectList;    // Pending raw selections, applied once the views are loaded
    Component parentComponent;
    DesignerBasePanelScr basePanelScreen;	// reference to the base panel for the form

    HintListener hintListener;

    XtrnMenuManager extrnMngr;

    public FormManager(View myForm)
    {
        this.myForm = myForm;
        if (myForm != null)
            myForm.addWapiListener(this);
        viewMap = new Hashtable();
        selectList = new Vector();

        viewStatus = 0;
        doingSelections = false;

        viewsWaiting = null;
        viewsWaitingRef = null;
        viewsWaitingName = null;
        basePanelScreen = null;

        extrnMngr = null;
    }

    public void destroy()
    {
        if (myForm != null)
            myForm.removeWapiListener(this);
        basePanelScreen = null;
        viewsWaiting = null;
        viewsWaitingRef = null;
        viewsWaitingName = null;
        viewMap = null;
        selectList = null;
        hintListener = null;
    }

    public XtrnMenuManager getXtrnMenuManager()
    {
        return extrnMngr;
    }

    public void setXtrnMenuManager(XtrnMenuManager xm)
    {
        extrnMngr = xm;
    }

    /**
     * Parses the form description and realizes the root form object.
     * Starts waiting for the view objects requested by the form and then
     * returns the root component of the form.
     *
     * If the description is empty or any error occurs, null is returned.
     */
    public DesignerBasePanelScr init(Component parent)
    {
        FormComponent topForm;
        parentComponent = parent;

        byte[] formDesc = myForm.getFormDescription();
        if (formDesc.length < 1)
            return null;

        try
        {
            topForm = FormParser.processForm(formDesc);
        }
        catch (Exception exc)
        {
            Util.errorLogTrace("Error converting form description", exc);
            return null;
        }

        try
        {
            basePanelScreen = (DesignerBasePanelScr)topForm.realizeComponents(parent, this);
        }
        catch (Exception exc)
        {
            Util.errorLogTrace("Error realizing form components", exc);
            return null;
        }

        if (Util.debugOn)
        {
            String tree = topForm.treeString();
            basePanelScreen.treeString = new String(tree);
        }

        waitForViewsToLoad();

        return basePanelScreen;
    }

    public DesignerBasePanelScr getBasePanelScreen()
    {
        return basePanelScreen;
    }

    public View getViewFromName(String viewName)
    {
        if (viewName == null) return null;
        return (View)viewMap.get(viewName);
    }

    public View[] getViewFromName(String[] viewNames)
    {
        if (viewNames == null) return new View[0];
        View[] retViews = new View[viewNames.length];
        for (int i=0; i<retViews.length; i++)
            retViews[i] = (View)viewMap.get(viewNames[i]);
        return retViews;
    }

    /**
     * Put a DesignerViewScr  object on the list of components waiting for a view.
     * <code>viewName</code> is the name of the DesignerViewScr object.
     * <code>viewGroupName</code> is the actual name used in the server system
     * as the name of the view group.
     */
    public void addView(String viewName, DesignerViewScr viewRef, String viewGroupName)
    {
        if (viewsWaiting == null)
        {
            viewsWaiting = new Vector();
            viewsWaitingRef = new Vector();
            viewsWaitingName = new Vector();
        }

        viewsWaiting.addElement(viewGroupName);
        viewsWaitingRef.addElement(viewRef);
        viewsWaitingName.addElement(viewName);

        myForm.loadView(viewGroupName, myForm.getViewHandle(), false, true);
    }


    /**
     * Check if the view updated is waiting for load.  If so, put it in the
     * map of view names to views, and remove it from the waiting list.
     */
    private void checkViewUpdate(View view)
    {
        if (view == null || myForm == null || viewsWaiting == null)
            return;
        if (view.getParentHandle() != myForm.getViewHandle())  // make sure it belongs to this form
            return;

        // viewsWaiting holds the view group names the views were requested with.
        String viewName;
        DesignerViewScr viewRef;

        int index = viewsWaiting.indexOf(view.getOwnerGroupName());
        if (index >= 0)
        {
            viewRef = (DesignerViewScr)viewsWaitingRef.elementAt(index);
            viewName = (String)viewsWaitingName.elementAt(index);
            viewsWaitingRef.removeElementAt(index);
            viewsWaitingName.removeElementAt(index);
            viewsWaiting.removeElementAt(index);

            if (viewRef != null)
            {
                viewMap.put(viewName, view);
                viewRef.setView(view);
            }
        }
    }

    public void waitForViewsToLoad()
    {
        new ViewLoadWaiter(this).start();
    }

    /**
     * Thread class that waits for viewsWaiting to be empty and then calls
     * doSelections
     */
    static class ViewLoadWaiter extends Thread
    {
        final FormManager formManager;

        public void run()
        {
            Vector waiting;
            while ((waiting = formManager.viewsWaiting) != null && waiting.size() > 0)
                Util.sleep(1000);
            if (formManager.selectList == null || formManager.viewMap == null)
                return;  // form was destroyed while waiting
            formManager.viewsWaiting = null;
            formManager.viewsWaitingRef = null;
            formManager.viewsWaitingName = null;

            formManager.viewStatus = 1;
            formManager.doSelections();
        }

        ViewLoadWaiter(FormManager mngr)
        {
            formManager = mngr;
        }
    }


////// ----------------------------------------------------------------
//////                         Selections
////// ----------------------------------------------------------------

    /**
     * Makes a view-to-view selection on the given dimension from the named
     * view to the named subscriber views, on a separate thread.  Ignored
     * while selections are being processed.
     */
    public void doViewSelections(String currViewName, String[] subViews, String dim)
    {
        if (doingSelections) return;  // View is busy!

        Selection[] selList;
        Selection sel;

        selList = new Selection[1];
        sel = new Selection(dim, getViewFromName(subViews),
                            getViewFromName(currViewName));
        selList[0] = sel;

        (new SelectionThread(selList, this)).start();
    }

    static class SelectionThread extends Thread
    {
        final Selection[] sels;
        final FormManager formManager;

        public void run()
        {
            formManager.doSelections(sels);
        }

        SelectionThread(Selection[] sel, FormManager mngr)
        {
            sels = sel;
            formManager = mngr;
        }
    }

    /**
     * Makes a view-to-view selection on the given dimension from
     * <code>seller</code> to <code>subs</code>.
     */
    public void doViewSelections(View seller, View[] subs, String dim)
    {
        Selection[] selList;
        Selection sel;

        selList = new Selection[1];
        sel = new Selection(dim, subs, seller);
        selList[0] = sel;

        doSelections(selList);
    }

    /**
     * Queues a selection of a single member on the given dimension for the
     * named views.
     */
    public void doSelections(String dim, String[] srcViews, String currSel)
    {
        String[] currSels = new String[1];
        currSels[0] = currSel;
        doSelections(dim, srcViews, currSels);
    }


    /**
     * Queues a selection of members on the given dimension for the named
     * views and applies the queue if the views are loaded.
     */
    public void doSelections(String dim, String[] srcViews, String[] currSels)
    {
        RawSelection rs = new RawSelection(dim, srcViews, currSels);
        selectList.addElement(rs);
        doSelections();
    }

    /**
     * Converts the queued raw selections to selections on the loaded views,
     * sends them and clears the queue.  Does nothing until the views have
     * been loaded.
     */
    public void doSelections()
    {
        if (viewStatus < 1) return;  // Not in a status that permits making selections
        Selection[] selList;
        Selection sel;

        View[] srcViews;
        synchronized (selectList)
        {
            selList = new Selection[selectList.size()];
            for (int i=0; i < selList.length; i++)
            {
                RawSelection rs = (RawSelection) selectList.elementAt(i);
                srcViews = getViewFromName(rs.subscribers);
                sel = new Selection(rs.dim, srcViews, rs.members);
                selList[i] = sel;
            }
            selectList.removeAllElements();
        }

        doSelections(selList);
    }


    public void doSelections(Selection[] selList)
    {
        doingSelections = true;
        try
        {
            // viewList holds the views that require updating.  Don't make duplicates.
            Vector viewList = new Vector();

            View[] destViews;
            int idx;

            // until the first full update, refresh all views
            if (viewStatus < 2)
            {
                Enumeration viewEnum = viewMap.elements();
                while (viewEnum.hasMoreElements())
                    viewList.addElement(viewEnum.nextElement());
            }

            // Process list of objects with selection changes
            for (int i=0; i<selList.length; i++)
            {
                destViews = selList[i].getDestViews();
                for (int lv=0; lv < destViews.length; lv++)
                    if (viewList.indexOf(destViews[lv]) < 0)
                        viewList.addElement(destViews[lv]);
            }

            myForm.waitForServer(0);

            // Send so selections are made
            if (selList.length > 0)
                myForm.setSelections(selList);

            // Update the focused view first
            if ((idx = viewList.indexOf(myForm.getFocusView())) >= 0)
            {
                myForm.getFocusView().loadData();
                myForm.waitForServer(0);
                viewList.removeElementAt(idx);
            }

            // Update the other views
            View tempView;
            for (int i=0; i<viewList.size(); i++)
            {
                tempView = (View) viewList.elementAt(i);
                tempView.loadData();
                tempView.waitForServer(0);
            }
            viewStatus = 2;
        }
        finally
        {
            doingSelections = false;
        }
    }


////// ----------------------------------------------------------------
//////                   Interaction with WAPI Interface
////// ----------------------------------------------------------------

    public URL getTempImageURL(String tempName)
    {
        if (myForm!= null)
            return myForm.getTempImageURL(tempName);
        else
            return null;
    }

    public ExternalInterface getExternal()
    {
        if (myForm != null)
            return myForm.getExternal();
        else
            return null;
    }

    public void showDocument(URL url, String target)
    {
        if (myForm != null)
            myForm.showDocument(url, target);
    }

    public java.io.File getWorkingDir()
    {
        if (myForm != null)
            return myForm.getWorkingDir();
        else
            return null;
    }

    public void setWorkingDir(java.io.File dir)
    {
        if (myForm != null)
            myForm.setWorkingDir(dir);
    }


////// ----------------------------------------------------------------
//////                  Proxy Handling delegate
////// ----------------------------------------------------------------


    public void doService(int service, String arg)
    {
        String args[] = {String.valueOf(service), arg};
        myForm.sendAppWAPIMessage(this, SERVICE, args);
    }

    public void doExe(String exe, String arg1, String arg2)
    {
        String args[] = {exe, arg1, arg2};
        myForm.sendAppWAPIMessage(this, EXECUTE, args);
    }

    public void doLoadView(String viewName)
    {
        String args[] = {viewName};
        myForm.sendAppWAPIMessage(this, LOAD_VIEW, args);
    }

    public void doBrowseDim(String[] viewNames, String dim)
    {
        if (viewNames.length < 1 || dim == null || dim.length() < 1)
            return;

        View forView = null;
        Vector toView = new Vector();

        for (int i=0; i < viewNames.length; i++)
        {
            View vv = getViewFromName(viewNames[i]);
            if (myForm.getFocusView() == vv)
                forView = vv;
            else if (vv != null)
                toView.addElement(vv);
        }

        if (forView == null)
        {
            if (toView.size() < 1) return;
            forView = (View)toView.elementAt(0);
            toView.removeElementAt(0); // move first toView to forView
        }

        Dim d = forView.getDimension(dim);
        doingSelections = true;
        if (!DimBrowser.execute(DrawUtil.getFrame(parentComponent),
                                d, null, false, true, true, false))
        {
            doingSelections = false;
            return;
        }
        myForm.waitForServer(0);

        if (toView.size() > 0)  // the user specified toView objects
        {
            View[] al = new View[toView.size()];
            for (int i=0; i < al.length; i++)
                al[i] = (View)toView.elementAt(i);
            doViewSelections(forView, al, dim);
        }
        else
            doingSelections = false;
    }

    class RawSelection
    {

        public String dim;

        public String[] subscribers;

        public String[] members;

        public RawSelection(String dim, String[] subscribers, String[] members)
        {
            this.dim = dim;
            this.subscribers = subscribers;
            this.members = members;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer(dim).append(": ");
            if (subscribers != null)
                for (int i = 0; i < subscribers.length; i++)
                    sb.append(subscribers[i]).append(", ");
            sb.append(": ");

            if (members != null)
                for (int i = 0; i < members.length; i++)
                    sb.append(members[i]).append(", ");

            return sb.toString();
        }
    }

////// ----------------------------------------------------------------
//////                Listeners to receive Feedback
////// ----------------------------------------------------------------


    public void wapiViewEvent(View evtView, int evtId)
    {
        switch (evtId)
        {
            // events that may indicate a requested view has been loaded
            case 100:
            case 101:
            case 102:
            case 107:
                checkViewUpdate(evtView);
                break;

            default:
                break;
        }
    }

    public void wapiMessage(int messageType, String messageText, int severity)
    {
    }

    public void wapiBusy(double progress)
    {
    }

    public void wapiUserSettingChange(String[] settingsList)
    {
    }

    public void wapiAppMessage(Object source, int messageType, Object info)
    {
    }



////// ----------------------------------------------------------------
//////                    Set/Check Mouse Objects
////// ----------------------------------------------------------------

  public void addHintListener(HintListener listener) {
          hintListener = (HintListener)
              GUIEventMulticaster.add(hintListener, listener);
  }

  /**
   * Remove a HintListener.
   */
  public void removeHintListener(HintListener listener) {
          hintListener = (HintListener)
              GUIEventMulticaster.remove(hintListener, listener);
  }

    public HintListener getHintListener()
    {
        return hintListener;
    }

    public void hintChanged(HintEvent evt)
    {
    }
}
