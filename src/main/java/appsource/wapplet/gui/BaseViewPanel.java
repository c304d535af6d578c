/*
 * Wraps a View in a panel, builds the right-click popup menu for its cells and opens the view's
 * dialogs (dimension browser, member search, write-back, sorting and notes). onShowPopup records
 * the clicked cell's dimension reference, member, row and column in fields, then enables or
 * disables menu items for that cell. The inner action listeners read those same fields later, when
 * an item is chosen. createPopupMenu must therefore run before onShowPopup, which uses the menu
 * item fields directly. Hint and progress events are forwarded to listener chains built with
 * GUIEventMulticaster.
 */
package appsource.wapplet.gui;

import appsource.gui.DrawUtil;
import appsource.gui.FramePanel;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.dialog.InfoTextDialog;
import appsource.gui.event.HelpListener;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;
import appsource.util.Util;
import appsource.wapi.Dim;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.DimBrowser;
import appsource.wapplet.dialog.LRODlg;
import appsource.wapplet.dialog.MemberSearchDlg;
import appsource.wapplet.dialog.SortDialog;
import appsource.wapplet.dialog.TrafficDlg;
import appsource.wapplet.dialog.WriteBackDlg;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**A base class for the view panels of the wapplet.
**/
public abstract class BaseViewPanel extends FramePanel implements ViewListener,
                                                HintListener, ProgressListener {

    /**
     * Localized captions are resolved once, when the class loads; the view-note and database-note
     * dialogs use them as titles and headings.
     */
    public static String bvp_EDITDATA_MENU = WappletResource.getStr("bvp_EDITDATA_MENU");
    public static String bvp_VIEWNOTE_CAP = WappletResource.getStr("bvp_VIEWNOTE_CAP");
    public static String bvp_VIEWNOTE_3D = WappletResource.getStr("bvp_VIEWNOTE_3D");
    public static String bvp_DBNOTE_CAP = WappletResource.getStr("bvp_DBNOTE_CAP");
    public static String bvp_DBNOTE_3D = WappletResource.getStr("bvp_DBNOTE_3D");


    /**
     * May be null. The drill, swap, move and focus methods check for null, but the dialog openers,
     * isNegativeRed, isNegativeFmt and onShowPopup use it directly, so they need a view to be set.
     */
    protected View          myView;
    /**
     * These popup fields are written by onShowPopup and read when a menu item fires, so they
     * always describe the cell under the most recently shown popup.
     */
    protected String        popupDimRef;
    protected String        popupMem;
    protected int           popupRow, popupCol;

    /**
     * These stay null until createPopupMenu runs; onShowPopup toggles their enabled state for each
     * cell.
     */
    protected MenuItem browseMenuItem;
    protected Menu drillMenuItem, analysisMenuItem;
    protected MenuItem sortMenuItem;
    protected MenuItem trafficMenuItem;
    protected MenuItem searchMenuItem;
    protected DatabaseOptionsMenu optionsMenuItem;
    protected XtrnMenuManager extrnMngr;

    /**
     * Hint and progress listeners may be chains of several listeners; the help listener is a
     * single reference.
     */
    protected HintListener       hintListener;
    protected HelpListener       helpListener;
    protected ProgressListener   progressListener;


    public BaseViewPanel() {
        this(null);
    }

    public BaseViewPanel(View v) {
        super(0, 0, 0, 1, false, false);
        setLayout(new BorderLayout());
        myView = v;
        extrnMngr = null;
        extrnAction = null;
    }

    public void setView(View v) {
        // Reassigning the same view is a no-op, so refresh runs only when the view actually
        // changes.
        if (myView == v)
            return;
        myView = v;
        refresh();
    }

    public View getView() {
        return myView;
    }

    /**
     * This hook does nothing here; setView and viewStatus call it so subclasses can redraw.
     */
    protected void refresh() {}


    /**
     * Created lazily by addExternalOptions and then reused, so the same instance can be removed
     * before it is added again.
     */
    protected ExternAction extrnAction;

    // Listener for external option selection.
    class ExternAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (extrnMngr != null)
            {
                String name = e.getActionCommand();
                // The option name comes from the menu item's action command; the cell position is
                // the one stored by the last onShowPopup.
                extrnMngr.performOption(name, popupRow, popupCol);
            }
        }
    }

    /** Sets the menu manager for external options. */
    public void setXtrnMenuManager(XtrnMenuManager xmm)
    {
        extrnMngr = xmm;
    }

    /** Gets the menu manager for external options. */
    public XtrnMenuManager getXtrnMenuManager()
    {
        return extrnMngr;
    }

    /** Adds external options to the popup menu. */
    public void addExternalOptions(PopupMenu pm)
    {
        if (extrnMngr != null)
        {
            Menu externMenu = extrnMngr.getMenu();
            if (externMenu != null)
            {
                if (extrnAction == null)
                    extrnAction = new ExternAction();
                // Removing before adding keeps the listener registered only once, even though the
                // popup can be shown many times.
                externMenu.removeActionListener(extrnAction);
                externMenu.addActionListener(extrnAction);

                // An AWT menu has only one parent, so a menu still attached elsewhere is detached
                // first. If it already sits in this popup, it is left in place.
                MenuContainer mc = externMenu.getParent();
                if (mc != pm)
                {
                    if (mc != null)
                        mc.remove(externMenu);
                    pm.add(externMenu);
                }
            }
        }
    }

    public void viewStatus(ViewEvent ve) {
        // Only events with id 1 trigger a refresh; all other ids are ignored.
        if (ve.getId() == 1)
            refresh();
    }

    public void viewAppMessage(Object obj, int param, Object result) {}

    public void viewUserSettingChange(String settingName[]) {}


    public boolean canDrillPivot() {
        return myView != null && myView.isDrillPivot();
    }

    public boolean canRightClick() {
        return myView != null && myView.isRightClick();
    }

    public void setFocusView() {
        if (myView != null)
            myView.setFocusView();
    }

    public boolean canDispChange() {
        return myView != null && myView.isDispChangeAllowed();
    }

    public void browseDimension(String dimRef) {
        Frame frm = DrawUtil.getFrame(this);
        // The dimension is resolved from its reference string; the boolean flags are passed to
        // DimBrowser unchanged.
        DimBrowser.execute(frm,
                            myView.getDimensionFromRef(dimRef),
                            helpListener, false, true, true, false);

    }

    public void doMemberSearch(String dimRef) {
        Frame frm = DrawUtil.getFrame(this);
        Dim dim = myView.getDimensionFromRef(dimRef);
        MemberSearchDlg.execute(frm, dim, helpListener);
    }

    public void doDrillCell(int row, int col) {
        if (myView != null)
            myView.drillCell(row,col);
    }

    public void doDrill(String mem, String dimRef, boolean down) {
        // Direction is encoded as 1 for down and 0 for up; doDrillToTop uses -1 with the same
        // call.
        if (myView != null)
            myView.drillMember(mem, dimRef, down ? 1 : 0);
    }

    public void doDrillToTop(String mem, String dimRef) {
        if (myView != null)
            myView.drillMember(mem, dimRef, -1);
    }

    public void doSwap(String seldx, String repdx) {
        if (myView != null)
            myView.swapDimensions(seldx, repdx);
    }

    public void doMove(String seldx, String repdx) {
        if (myView != null)
            myView.moveDimensions(seldx, repdx);
    }

    public void doRightClick(String dimRef, String mem, MouseEvent me) {

        // The base class only logs the click position and the cell's dimension and member;
        // subclasses can override this.
        Util.debugOut("Right Click: (" + me.getX() + ", " + me.getY() + ") " + dimRef + " " + mem);

    }

    public void doEditData() {
        Frame frm = DrawUtil.getFrame(this);
        WriteBackDlg.execute(frm, myView, getSize(), helpListener);
    }

    public void doLRODialog(int row, int col) {
        Frame frm = DrawUtil.getFrame(this);
        LRODlg.execute(frm, myView, row, col, helpListener);
    }

    public void doTrafficLight(String dimRef, String mem) {
        Frame frm = DrawUtil.getFrame(this);
        TrafficDlg.execute(frm, myView, myView.dimRefToDim(dimRef),
                            mem, helpListener);
    }

    public void doSorting(int row, int col) {
        Frame frm = DrawUtil.getFrame(this);
        SortDialog.execute(frm, myView, row, col, helpListener);
    }

    public void doShowViewNote() {
        if (myView == null)
            return;
        Frame frm = DrawUtil.getFrame(this);
        String note;
        // The first "ViewNote" option string is the note text; a missing or empty array gives an
        // empty note.
        String[] nnn = myView.getOptionStrings("ViewNote");
        if (nnn != null && nnn.length > 0)
            note = nnn[0];
        else
            note = "";

        new InfoTextDialog(frm, bvp_VIEWNOTE_CAP, bvp_VIEWNOTE_3D,
            bvp_VIEWNOTE_CAP, note).showScreenCenter();
    }


    public void doShowDBNote() {
        if (myView == null)
            return;
        Frame frm = DrawUtil.getFrame(this);
        String note;
        String[] nnn;
        // The second entry of this info item is used as the heading when the array has at least
        // two entries; otherwise the database-note caption is reused.
        nnn = myView.getInfoItem(11042);
        if (nnn != null && nnn.length > 1)
            note = nnn[1];
        else
            note = bvp_DBNOTE_CAP;

        nnn = myView.getOptionStrings("DbNote");
        String dbOpt = "";
        if (nnn != null && nnn.length > 0)
            dbOpt = nnn[0];

        new InfoTextDialog(frm, bvp_DBNOTE_CAP, bvp_DBNOTE_3D,
                                note, dbOpt).showScreenCenter();
    }

    public boolean isNegativeRed() {
        // NegFormats is a bit set that defaults to 0 when the setting is missing. Bit 2 selects
        // red negatives and bit 1 selects the negative format, so a value of 3 makes both methods
        // return true.
        int cfmt = myView.getIntUserSetting("NegFormats", 0);
        return (cfmt & 2) != 0;
    }

    public boolean isNegativeFmt() {
        int cfmt = myView.getIntUserSetting("NegFormats", 0);
        return (cfmt & 1) != 0;
    }


    public void onShowPopup(PopupMenu popup, int row, int col) {

        // Looks up the dimension reference and member at the cell and hands them to the full
        // overload.
        onShowPopup(popup, myView.getDimRefAt(row, col),
                        myView.getMemberAt(row, col), row, col);
    }

    public void onShowPopup(PopupMenu popup, String dRef, String mem,
                                                int row, int col) {

        // The context is stored before any item is enabled, so every action listener sees this
        // cell when it fires.
        popupDimRef = dRef;
        popupMem = mem;
        popupRow = row;
        popupCol = col;

        // External options are attached to the popup passed in, which can be a different popup
        // from the one whose items are enabled below.
        addExternalOptions(popup);

        browseMenuItem.setEnabled(popupDimRef != null);
        optionsMenuItem.setMenuItems(popupDimRef, popupMem, row, col);

        // Example: a cell with a dimension reference but a null member gets Browse enabled, while
        // Drill and Traffic Light are disabled.
        drillMenuItem.setEnabled( popupDimRef != null && popupMem != null );
        trafficMenuItem.setEnabled( popupDimRef != null && popupMem != null );

        // Sorting is offered only on innermost-member cells, as reported by the view.
        sortMenuItem.setEnabled( myView.isInnerMostMember(row, col) );

        searchMenuItem.setEnabled( myView.getCanMemberSearch() &&
                                        popupDimRef != null );

    }


    class BrowseDimensionAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            browseDimension(popupDimRef);
        }
    }

    class DrillDownAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doDrill(popupMem, popupDimRef, true);
        }
    }

    class DrillUpAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doDrill(popupMem, popupDimRef, false);
        }
    }

    class DrillToTopAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doDrillToTop(popupMem, popupDimRef);
        }
    }

    class TrafficLightAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doTrafficLight(popupDimRef, popupMem);
        }
    }

    class SortingAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doSorting(popupRow, popupCol);
        }
    }

    class MemberSearchAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doMemberSearch(popupDimRef);
        }
    }

    /**
     * Each call creates new items and overwrites the fields, so onShowPopup afterwards affects
     * only the popup created last.
     */
    public PopupMenu createPopupMenu() {

        PopupMenu popup = new PopupMenu();

        browseMenuItem = new MenuItem( WappletResource.getStr(
                                        "bvp_BROWSE_MENU"));
        browseMenuItem.addActionListener(new BrowseDimensionAction());
        popup.add(browseMenuItem);

        drillMenuItem = new Menu( WappletResource.getStr(
                                        "bvp_DRILL") );
        popup.add(drillMenuItem);

        MenuItem dd = new MenuItem( WappletResource.getStr(
                                        "bvp_DRILL_DN") );
        dd.addActionListener(new DrillDownAction());
        drillMenuItem.add(dd);

        dd = new MenuItem( WappletResource.getStr(
                                        "bvp_DRILL_UP") );
        dd.addActionListener(new DrillUpAction());
        drillMenuItem.add(dd);

        dd = new MenuItem( WappletResource.getStr(
                                        "bvp_DRILL_TOTOP") );
        dd.addActionListener(new DrillToTopAction());
        drillMenuItem.add(dd);

        analysisMenuItem = new Menu( WappletResource.getStr(
                                        "bvp_ANALYSIS_TOOLS") );
        popup.add(analysisMenuItem);

        trafficMenuItem = new MenuItem( WappletResource.getStr(
                                        "bvp_TRAFFIC_LIGHT"));
        trafficMenuItem.addActionListener(new TrafficLightAction());
        analysisMenuItem.add(trafficMenuItem);

        sortMenuItem = new MenuItem( WappletResource.getStr(
                                        "bvp_SORTING"));
        sortMenuItem.addActionListener(new SortingAction());
        analysisMenuItem.add(sortMenuItem);

        searchMenuItem = new MenuItem( WappletResource.getStr("bvp_SEARCH"));
        searchMenuItem.addActionListener(new MemberSearchAction());
        popup.add(searchMenuItem);


        // This menu reads the view once here and again in each setMenuItems, so a later setView is
        // picked up.
        optionsMenuItem = new DatabaseOptionsMenu(this);
        popup.add(optionsMenuItem);

        return popup;
    }



    public void doOption(int type, String dimRef, String mem) {


        // Only type 1, browse, is handled; any other type is ignored.
        switch (type) {
            case 1:
                browseDimension(dimRef);
                break;
        }
    }


    public void setHint(String str) {
        hintChanged(new HintEvent(this, HintEvent.HINT_HINT, str));
    }

    public void setStatus(String str) {
        hintChanged(new HintEvent(this, HintEvent.HINT_STATUS, str));
    }

    public void hintChanged(HintEvent he) {
        if (hintListener != null)
           hintListener.hintChanged(he);
    }

    public void addHintListener(HintListener l) {
        hintListener = GUIEventMulticaster.add(hintListener, l);
    }

    public void removeHintListener(HintListener l) {
        hintListener = GUIEventMulticaster.remove(hintListener, l);
    }


    public void setProgress(int prg) {
        // A percentage becomes a fraction; for example, 45 is sent as 0.45.
        progressChanged(new ProgressEvent(this, ProgressEvent.PROG_VALUE,
                                            prg / 100.));
    }

    public void progressChanged(ProgressEvent pe) {
        if (progressListener != null)
           progressListener.progressChanged(pe);
    }

    public void addProgressListener(ProgressListener l) {
        progressListener = GUIEventMulticaster.add(progressListener, l);
    }

    public void removeProgressListener(ProgressListener l) {
        progressListener = GUIEventMulticaster.remove(progressListener, l);
    }


    public void addHelpListener(HelpListener l) {
        // Only one help listener is kept, so adding a second one replaces the first. Removing
        // clears it only if the same instance is passed.
        helpListener = l;
    }

    public void removeHelpListener(HelpListener l) {
        if (helpListener == l)
           helpListener = null;
    }
}
