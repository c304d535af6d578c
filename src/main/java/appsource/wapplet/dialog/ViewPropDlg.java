/*
 * Shows and edits the properties of one View, then writes the changes back. The static execute
 * builds the dialog, centres it and returns result once showScreenCenter returns. The constructor
 * lays out an identity group (name, a group text field with a group choice behind it, description,
 * display type) and a settings group (owner, property checkboxes, lock options), then setDisplay
 * copies the View's state into the controls. onOk requires non-blank name, group and description,
 * then setFromDisplay copies the controls back into the View and saves it either as a new view or
 * as changed properties. The three lock option checkboxes are inverted against the View's flags:
 * checked means that permission is turned off.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.SlackGridLayout;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.ViewNameTextProcessor;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Displays a dialog displaying the properties of a view.  All components
 * will be grayed out if the view is read-only and is not being saved as a
 * new view.
 */
public class ViewPropDlg extends GenericAppDialog
implements FocusListener, KeyListener {

   //--------- Resource Strings
   public static String vp_HELP = WappletResource.getStr("hlp_VIEW_PROPS");
   public static String vp_HELPTEXT =           WappletResource.getStr("vp_HELPTEXT");
   public static String vp_TITLE =              WappletResource.getStr("vp_TITLE");
   public static String vp_VIEWID =             WappletResource.getStr("vp_VIEWID");
   public static String vp_VIEWNAME =           WappletResource.getStr("vp_VIEWNAME");
   public static String vp_GROUP =              WappletResource.getStr("vp_GROUP");
   public static String vp_DESCRIPTION =        WappletResource.getStr("vp_DESCRIPTION");
   public static String vp_DISPTYPE =           WappletResource.getStr("vp_DISPTYPE");
   public static String vp_VIEWSETTINGS =       WappletResource.getStr("vp_VIEWSETTINGS");
   public static String vp_VIEWOWNER =          WappletResource.getStr("vp_VIEWOWNER");
   public static String vp_PROPERTIES =         WappletResource.getStr("vp_PROPERTIES");
   public static String vp_VIEWSEL =            WappletResource.getStr("vp_VIEWSEL");
   public static String vp_VIEWACTIVE =         WappletResource.getStr("vp_VIEWACTIVE");
   public static String vp_RESTOREDISP =        WappletResource.getStr("vp_RESTOREDISP");
   public static String vp_DYNDESKTOP =         WappletResource.getStr("vp_DYNDESKTOP");
   public static String vp_VIEWLOCK =           WappletResource.getStr("vp_VIEWLOCK");
   public static String vp_LOCKOPTIONS =        WappletResource.getStr("vp_LOCKOPTIONS");
   public static String vp_DRILL =              WappletResource.getStr("vp_DRILL");
   public static String vp_RIGHTCLICK =         WappletResource.getStr("vp_RIGHTCLICK");
   public static String vp_DISPCHANGE =         WappletResource.getStr("vp_DISPCHANGE");
   public static String vp_SPREADSHEET =        WappletResource.getStr("vp_SPREADSHEET");
   public static String vp_CHART =              WappletResource.getStr("vp_CHART");
   public static String vp_PINBOARD =           WappletResource.getStr("vp_PINBOARD");
   public static String vp_EXTERNAL =           WappletResource.getStr("vp_EXTERNAL");
   public static String vp_SYSTEM =             WappletResource.getStr("vp_SYSTEM");
   /**
    * Warning shown by onOk when the name, group or description is blank after trimming.
    */
   public static String vp_OGNERROR =           WappletResource.getStr("vp_OGNERROR");
   //---------
   
   Checkbox selectableCK = new Checkbox(vp_VIEWSEL);
   Checkbox activeCK = new Checkbox(vp_VIEWACTIVE);
   Checkbox restoreDispCK = new Checkbox(vp_RESTOREDISP);
   Checkbox ddViewCK = new Checkbox(vp_DYNDESKTOP);
   Checkbox viewLockCK = new Checkbox(vp_VIEWLOCK);
   Checkbox drillCK = new Checkbox(vp_DRILL);
   Checkbox rightClickCK = new Checkbox(vp_RIGHTCLICK);
   Checkbox dispChangeCK = new Checkbox(vp_DISPCHANGE);
   TextField viewNameTF = new TextField();
   TextField groupNameTF = new TextField();
   TextField viewDescriptTF = new TextField();
   Choice dispTypeCB = new Choice();
   Choice viewOwnerCB = new Choice();
   NoFocusChoice groupNameCB = new NoFocusChoice(null);
   /**
    * Enabled only while the view lock is on, set both by setDisplay and by ViewLockListener.
    */
   GroupBox lockOptsGB;
   
   View myView;   //View object for which we want to display the properties

   /**
    * When true, every editable control is enabled even for a read-only view, the owner choice
    * offers the user id, and saving goes through doSaveView instead of doSaveViewProps.
    */
   boolean saveAs = false;

   /**
    * Stays false unless setFromDisplay gets past its read-only check; execute returns it.
    */
   boolean result;

   /**
    * Holds the owner group name captured before any edit, passed to saveViewProps as the original
    * group name.
    */
   String origViewName;
   ViewGroup[] availGroups;

   /**
    * Reports itself as not focus traversable, so keyboard traversal skips the group choice and Tab
    * handling in keyPressed steers focus between the text fields.
    */
   static class NoFocusChoice extends Choice {
      final ViewPropDlg owner;

      public NoFocusChoice(ViewPropDlg aOwner) {
         owner = aOwner;
      }
      
      public boolean isFocusTraversable() {
         return false;
      }
   }

   /**
    * The returned flag is true only if OK passed validation and the view was writable or being
    * saved as new.
    */
   public static boolean execute(Frame aFrame, View aView, boolean save)
   {
      ViewPropDlg me = new ViewPropDlg(aFrame, aView, save);
      me.showScreenCenter();
      return me.result;
   }

   public ViewPropDlg(Frame aFrame, View aView, boolean save) {

     super(aFrame, vp_TITLE, vp_TITLE, null, 
         vp_HELPTEXT, vp_HELP, false, true);

     // Buttons are given in Cancel, OK order.
     setBtnText(new String[] {
        GenericAppDialog.CANCELTEXT, 
        GenericAppDialog.OKTEXT} );
     myView = aView;
     // Read before any control can change the view, so saveViewProps receives the group name the
     // view had when the dialog opened.
     origViewName = myView.getOwnerGroupName();
     saveAs = save;
     result = false;

     mainPanel.setLayout(new MainPanelLayout());
     
     // ViewID Group
     GroupBox idsGB = new GroupBox(vp_VIEWID, 2, 2, 
        new GridLayout(4,2, BORDERGAP, BORDERGAP));
     mainPanel.add(idsGB);
     // now add components to idsGB
     viewNameTF.addFocusListener(this);
     viewNameTF.addKeyListener(this);

     // Size and location are set by hand because tf_cbPanel has a null layout; the text field and
     // the group choice both sit at the origin.
     groupNameTF.setEnabled(true);
     groupNameTF.setSize(221, 45);
     groupNameTF.setLocation(0, 0);
     groupNameTF.setEditable(true);
     groupNameTF.setVisible(true);
     groupNameTF.addTextListener(new ViewNameTextProcessor(20));
     groupNameTF.addFocusListener(this);
     groupNameTF.addKeyListener(this);

     groupNameCB.setLocation(0, 0);
     groupNameCB.addFocusListener(this);
     groupNameCB.addKeyListener(this);

     // Reads the groups from myView, so it has to run after myView is assigned above.
     doAddGroups();

     Panel tf_cbPanel = new Panel(null);
     tf_cbPanel.add(groupNameTF);
     // Index 1 puts the choice behind the text field in AWT's stacking order; setDisplay makes the
     // choice 237 wide against the field's 221, so its right end shows past the field.
     tf_cbPanel.add(groupNameCB, 1);

     viewDescriptTF.addFocusListener(this);
     viewDescriptTF.addKeyListener(this);

     dispTypeCB.addFocusListener(this);
     dispTypeCB.addKeyListener(this);

     // The 4x2 grid fills row by row: labels for name and group, their fields, then labels for
     // description and display type, then those two fields.
     idsGB.add(new Label(vp_VIEWNAME), 0);
     idsGB.add(new Label(vp_GROUP), 1);
     idsGB.add(viewNameTF, 2);
     idsGB.add(tf_cbPanel, 3);
     idsGB.add(new Label(vp_DESCRIPTION), 4);
     idsGB.add(new Label(vp_DISPTYPE), 5);
     idsGB.add(viewDescriptTF, 6);
     idsGB.add(dispTypeCB, 7);

     // View Settings section
     GroupBox settingsGB = new GroupBox(vp_VIEWSETTINGS, 2, 2,
        new SlackGridLayout(2, 1, 1, BORDERGAP, 1,
           0, false));
     mainPanel.add(settingsGB);

     // Blank labels fill the second column so the owner label and choice take only the left half.
     Panel viewOwnerP = new Panel(new GridLayout(2, 2, BORDERGAP, BORDERGAP) );
     settingsGB.add(viewOwnerP);

     viewOwnerP.add(new Label(vp_VIEWOWNER));
     viewOwnerP.add(new Label(""));
     viewOwnerP.add(viewOwnerCB);
     viewOwnerP.add(new Label(""));

     // Two columns: the left holds four property checkboxes, the right holds the lock checkbox
     // above its option group.
     GroupBox propsGB = new GroupBox(vp_PROPERTIES, 2, 2, new GridLayout(1,2, 0, 0));
     settingsGB.add(propsGB);

     Panel tmpP = new Panel(new GridLayout(4,1, 0, 0));
     propsGB.add(tmpP);
     tmpP.add(selectableCK);
     tmpP.add(activeCK);
     tmpP.add(restoreDispCK);
     tmpP.add(ddViewCK);

     tmpP = new Panel(new BorderLayout());
     propsGB.add(tmpP);

     tmpP.add(viewLockCK, BorderLayout.NORTH);
     lockOptsGB = new GroupBox(vp_LOCKOPTIONS, 2, 2, new GridLayout(3,1, 0, 0));
     tmpP.add(lockOptsGB, BorderLayout.CENTER);
     lockOptsGB.add(drillCK);
     lockOptsGB.add(rightClickCK);
     lockOptsGB.add(dispChangeCK);

     setDisplay();
     // Added after setDisplay; AWT does not fire item events for setState calls made in code, so
     // this listener only reacts to the user clicking the lock.
     viewLockCK.addItemListener(new ViewLockListener());
   }

   /**
    * Turning the lock on enables the options and checks all three (denying drill, right click and
    * display change); turning it off disables the group and clears them.
    */
   class ViewLockListener implements ItemListener {
      public void itemStateChanged(ItemEvent e) {
         boolean state = viewLockCK.getState();
         lockOptsGB.setEnabled(state);
         drillCK.setState(state);
         rightClickCK.setState(state);
         dispChangeCK.setState(state);
      }
   }

   /**
    * Controls are editable when the view is not read-only or is being saved as new; for example, a
    * read-only view opened with saveAs false shows every control disabled. An external view (class
    * TExtScreen) also keeps restore display and the lock disabled.
    */
   void setDisplay() {
      if (myView == null) return ;
      boolean editable = (myView.isReadOnly() == false) || saveAs;
      boolean isExtrnView = myView.getViewClass().equals("TExtScreen");

      selectableCK.setState(myView.isSelectable());
      selectableCK.setEnabled(editable);

      activeCK.setState(myView.isActive());
      activeCK.setEnabled(editable);

      restoreDispCK.setState(myView.isRestoreDisplay());
      restoreDispCK.setEnabled(editable && !isExtrnView);

      ddViewCK.setState(myView.isCorpReport());
      ddViewCK.setEnabled(editable);

      // The lock starts checked if any of the three permissions is off; with drill and right click
      // allowed but display change denied, the lock and dispChangeCK are checked and the other two
      // are not.
      viewLockCK.setState(!myView.isDrillPivot() || 
         !myView.isRightClick() || !myView.isDispChangeAllowed());
      viewLockCK.setEnabled(editable && !isExtrnView);

      lockOptsGB.setEnabled(editable && (!myView.isDrillPivot() || 
         !myView.isRightClick() || !myView.isDispChangeAllowed()));
      drillCK.setState(!myView.isDrillPivot());
      rightClickCK.setState(!myView.isRightClick());
      dispChangeCK.setState(!myView.isDispChangeAllowed());

      viewNameTF.setText(myView.getName());
      viewNameTF.setEnabled(editable);
      viewNameTF.setColumns(20);
      viewNameTF.addTextListener(new ViewNameTextProcessor(20));

      groupNameTF.setText(myView.getGroup());
      groupNameTF.setEnabled(editable);
      groupNameCB.setEnabled(editable);
      groupNameCB.setSize(237, 0);
      groupNameCB.addItemListener(new GroupNameListener());

      viewDescriptTF.setText(myView.getDescription());
      viewDescriptTF.setEnabled(editable);
      viewDescriptTF.setColumns(20);
      viewDescriptTF.addTextListener(new ViewNameTextProcessor(50));

      // An external view gets a single disabled entry. Otherwise pinboard is offered only when the
      // original class is TPinScreen (selected at index 2); TCompScreen empties the choice,
      // leaving no selection, so setFromDisplay keeps its view class.
      if (isExtrnView) {
         dispTypeCB.addItem(vp_EXTERNAL);
         dispTypeCB.setEnabled(false);
      } else {
         dispTypeCB.addItem(vp_SPREADSHEET);
         dispTypeCB.addItem(vp_CHART);
         if (myView.getOriginalViewClass().equals("TPinScreen")) {
            dispTypeCB.addItem(vp_PINBOARD);
            dispTypeCB.select(2);
         } else if (myView.getViewClass().equals("TChartScreen"))
            dispTypeCB.select(1);
         else if (myView.getViewClass().equals("TCompScreen"))
            dispTypeCB.removeAll();
         else
            dispTypeCB.select(0);

         dispTypeCB.setEnabled(editable && !myView.getViewClass().equals("TCompScreen"));
      }

      // A new save offers the user id, plus the system entry for a system user; otherwise the
      // group owner is shown and cannot be changed.
      if (saveAs) {
         viewOwnerCB.addItem(myView.getUserId());

         if (myView.isSystemUser())
            viewOwnerCB.addItem(vp_SYSTEM);

         viewOwnerCB.select(myView.getUserId());
         viewOwnerCB.setEnabled(true);
      } else {
         viewOwnerCB.addItem(myView.getGroupOwner());
         viewOwnerCB.select(myView.getGroupOwner());
         viewOwnerCB.setEnabled(false);
      }
   }

   /**
    * Copies the chosen group into the text field, which is the value setFromDisplay saves.
    */
   class GroupNameListener implements ItemListener {
      public void itemStateChanged(ItemEvent ie) {
         groupNameTF.setText(groupNameCB.getSelectedItem());
      }
   }

   /**
    * Returns without touching the view when the controls were not editable, leaving result false.
    */
   void setFromDisplay() {
      if (myView == null || (myView.isReadOnly() == true && !saveAs)) return ;

      myView.setSelectable(selectableCK.getState());
      myView.setActive(activeCK.getState());
      myView.setRestoreDisplay(restoreDispCK.getState());
      myView.setCorpReport(ddViewCK.getState());
      // The lock option checkboxes are inverted back, so a checked drill box stores drill pivot as
      // false.
      myView.setDrillPivot(!drillCK.getState());
      myView.setRightClick(!rightClickCK.getState());
      myView.setDispChangeAllowed(!dispChangeCK.getState());
      myView.setName(viewNameTF.getText());
      myView.setGroup(groupNameTF.getText());
      myView.setDescription(viewDescriptTF.getText());

      // Index 1 maps to TChartScreen, 2 to TPinScreen and 0 to TSpreadScreen; an empty choice
      // gives -1 and leaves the class unchanged.
      if (!myView.getViewClass().equals("TExtScreen")) {
         if (dispTypeCB.getSelectedIndex() == 1)
            myView.setViewClass("TChartScreen");
         else if (dispTypeCB.getSelectedIndex() == 2)
            myView.setViewClass("TPinScreen");
         else if (dispTypeCB.getSelectedIndex() >= 0)
            myView.setViewClass("TSpreadScreen");
      }

      // The one owner selection is stored as both the view owner and the group owner.
      myView.setViewOwner(viewOwnerCB.getSelectedItem());
      myView.setGroupOwner(viewOwnerCB.getSelectedItem());
      result = true;

      if (saveAs)
         doSaveView(myView);
      else
         doSaveViewProps(myView, origViewName);
   }

   public boolean getResult() {
      return result;
   }

   /**
    * Clears the read-only flag before saving, so a copy of a read-only view can be edited later.
    */
   protected void doSaveView(View aView) {
      aView.setReadOnly(false);
      aView.saveView(true);
   }

   protected void doSaveViewProps(View aView, String origGroupName) {
      aView.saveViewProps(origGroupName);
   }

   /**
    * An empty group list leaves the choice empty; otherwise names are added in array order.
    */
   void doAddGroups() {
      availGroups =  myView.getAllGroups();
      if (availGroups.length <= 0) return ;

      for (int i=0; i<=availGroups.length-1; i++)
         groupNameCB.add(availGroups[i].getName());
   }

   public void onOk() {
      // A field holding only spaces counts as blank; the warning keeps the dialog open because
      // super.onOk is not reached.
      if (viewNameTF.getText().trim().length() < 1 ||
          groupNameTF.getText().trim().length() < 1 ||
          viewDescriptTF.getText().trim().length() < 1)
         ASDialog.showWarning(myFrame, vp_OGNERROR);
      else {
         setFromDisplay();
         super.onOk();
      }
   }

   public void focusGained(FocusEvent e) {}
   public void focusLost(FocusEvent e) {}

   /**
    * Tab moves from name to description, then to the group text field, then to the display type
    * choice; other keys and sources are ignored.
    */
   public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_TAB) {
         if (e.getSource().equals(viewNameTF))
            viewDescriptTF.requestFocus();
         if (e.getSource().equals(viewDescriptTF))
            groupNameTF.requestFocus();
         if (e.getSource().equals(groupNameTF))
            dispTypeCB.requestFocus();
      }
   }

   public void keyReleased(KeyEvent e) {}
   public void keyTyped(KeyEvent e) {}

	class MainPanelLayout extends SlackGridLayout {
		public MainPanelLayout() {
			super(2, 1, BORDERGAP, BORDERGAP, 1,
				0, false);
		}
		/**
		 * Keeps the preferred width at 500 or more and the computed height unchanged.
		 */
		public Dimension preferredLayoutSize(Container target) {
			Dimension d = calcLayoutSize(target, false);
			d.width = Math.max(500, d.width);
			return d;
		}
	}

}
