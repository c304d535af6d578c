/*
 * Edits a cloned ViewGroup's name, owner, sharing mode and corporate-report flag, and shows its
 * icon; on OK it writes the clone back. The static execute builds the dialog, shows it and reads
 * result once showScreenCenter returns. The constructor reloads and clones the group, builds the
 * controls, then setDisplay fills them from the clone. Item listeners keep the share checkboxes,
 * owner choice and assign button consistent. onOk checks the name, sets result and calls
 * setFromDisplay, which saves the clone and copies it into the original; the clone's share list
 * may already have been set from the assign dialog.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.PicPanel;
import appsource.gui.SlackGridLayout;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.SelectionDialog;
import appsource.wapi.ViewGroup;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.ViewNameTextProcessor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Dialog to edit properties of existing custom group
 *
 */

public class GroupPropDlg extends GenericAppDialog {
    /**
     * Resource strings are loaded once, at class initialization; gp_SYSUSER is also compared
     * against the selected owner in setShareEna.
     */
    public static String gp_HELP = WappletResource.getStr("hlp_GROUP_PROPS");
    public static String gp_HELPTEXT = WappletResource.getStr("gp_HELPTEXT");
    public static String gp_TEXT3D = WappletResource.getStr("gp_TEXT3D");

    public static String gp_TITLE = WappletResource.getStr("gp_TITLE");
    public static String gp_NAME = WappletResource.getStr("gp_NAME");
    public static String gp_SETTINGS  = WappletResource.getStr("gp_SETTINGS");
    public static String gp_PICTURE = WappletResource.getStr("gp_PICTURE");
    public static String gp_OWNER = WappletResource.getStr("gp_OWNER");
    public static String gp_SYSUSER = WappletResource.getStr("gp_SYSUSER");

    public static String gp_NONAMEERROR = WappletResource.getStr("gp_NONAMEERROR");
    public static String gp_SHARENONE = WappletResource.getStr("gp_SHARENONE");
    public static String gp_SHAREALL = WappletResource.getStr("gp_SHAREALL");
    public static String gp_SHARETO = WappletResource.getStr("gp_SHARETO");
    public static String gp_ASSIGN = WappletResource.getStr("gp_ASSIGN");
    public static String gp_DESKTOP = WappletResource.getStr("gp_DESKTOP");

    public static String gp_GROUPSCAPTION = WappletResource.getStr("gp_GROUPSCAPTION");
    public static String gp_GROUPS3D = WappletResource.getStr("gp_GROUPS3D");
    public static String gp_GROUPSHINT = WappletResource.getStr("gp_GROUPSHINT");

    PicPanel picturePanel;
    TextField groupNameTF = new TextField();
    Panel shareToPanel;
    Label ownerLabel = new Label(gp_OWNER);
    Choice ownerCB = new Choice();
    Checkbox noShareCK = new Checkbox(gp_SHARENONE);
    Checkbox shareAllCK = new Checkbox(gp_SHAREALL);
    Checkbox shareToCK = new Checkbox(gp_SHARETO);
    Checkbox corpRepCK = new Checkbox(gp_DESKTOP);
    Button assignBtn = new Button(gp_ASSIGN);

    ViewGroup myGroup;
    ViewGroup origGroup; //edited properties are copied back here on OK
    boolean result;
    /**
     * Owner name read right after reload, before any edit; it is passed to saveGroupProps.
     */
    String origGroupName;
    /**
     * Read only while the constructor builds the controls: when true, shareToPanel stays null and
     * the share-to checkbox and assign button are never added to a container.
     */
    public static boolean IS_SHOWCASE = false;
    
    /**
     * Returns true only when OK passed the name check; closing any other way leaves result false.
     */
    public static  boolean execute(Frame myFrame, ViewGroup group){
        GroupPropDlg mvDlg = new GroupPropDlg(myFrame, group);
        mvDlg.showScreenCenter();
        return mvDlg.result;
    }
    
    public GroupPropDlg(Frame parent, ViewGroup group) {
        super(parent, gp_TITLE, gp_TEXT3D, null, gp_HELPTEXT, gp_HELP,
              false, true);
        
        setBtnText(new String[] { CANCELTEXT, OKTEXT });
        origGroup = group;
        // Reloading first makes both the clone and origGroupName start from the group's current
        // state.
        origGroup.reload(); //bring it up to date
        origGroupName = origGroup.getOwnerName();

        // All edits go to the clone, so closing without OK leaves the original group unchanged.
        myGroup = origGroup.cloneGroup();

        result = false;

        mainPanel.setLayout(new MainPanelLayout());
        Container inPanel = new Panel(
            new SlackGridLayout(2, 1, BORDERGAP, BORDERGAP, 1,
                                0, false));
        mainPanel.add(inPanel);

        // name group
        GroupBox box = new GroupBox(gp_NAME, 2, 2,
                                    new BorderLayout());
        // An AWT component has one parent, so adding the box to inPanel two lines later moves it
        // out of mainPanel.
        mainPanel.add(box);
        box.add(groupNameTF, BorderLayout.CENTER);
        inPanel.add(box);

        // share group
        CheckboxGroup cbg = new CheckboxGroup();
        // Sharing the CheckboxGroup makes the three share options mutually exclusive radio
        // buttons.
        noShareCK.setCheckboxGroup(cbg);
        shareAllCK.setCheckboxGroup(cbg);
        shareToCK.setCheckboxGroup(cbg);
        ShareProcessor sp = new ShareProcessor();
        noShareCK.addItemListener(sp);
        shareAllCK.addItemListener(sp);
        shareToCK.addItemListener(sp);

        if(!GroupPropDlg.IS_SHOWCASE){
            shareToPanel = new Panel(new SlackGridLayout(1, 2, 1, BORDERGAP,
                                                         -1,
                                                         -1,
                                                         false));
            shareToPanel.add(shareToCK);
            shareToPanel.add(assignBtn);
        }
        // The listener is attached even in showcase mode, where the button is not displayed.
        assignBtn.addActionListener(new AssignButtonListener());

        box = new GroupBox(gp_SETTINGS, 2, 2,
                           new SlackGridLayout(6, 1, 1, BORDERGAP,
                                               -1,
                                               -1, false));
        box.add(ownerLabel);
        box.add(ownerCB);
        box.add(noShareCK);
        box.add(shareAllCK);
        if(!GroupPropDlg.IS_SHOWCASE){
            box.add(shareToPanel);
        }
        box.add(corpRepCK);

        inPanel.add(box);
        ownerCB.addItemListener(new OwnerChangeListener());

        //icon
        picturePanel = new PicPanel();
        picturePanel.setImageStyle(4);

        box = new GroupBox(gp_PICTURE, 2, 2, new BorderLayout());
        box.add(picturePanel, BorderLayout.CENTER);

        // With MainPanelLayout's one row and two columns, inPanel fills the left cell and the
        // picture box the right.
        mainPanel.add(box);

        //now set display
        setDisplay();
    }

    /**
     * Opens the group selection dialog so the share list can be edited.
     */
    class AssignButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            setGroups();
        }
    }

    /**
     * Reacts only to a newly selected owner, because the system-user owner changes which share
     * options are allowed.
     */
    class OwnerChangeListener implements ItemListener{
        public void itemStateChanged(ItemEvent ie) {
            if (ie.getStateChange() == ItemEvent.SELECTED){
                setShareEna();
            }
        }
    }

    void setDisplay() {
        if (myGroup == null) {
            return;
        }
        boolean writeable = !myGroup.isReadOnly();
        getButton(OKTEXT).setEnabled(writeable);

        groupNameTF.setText(myGroup.getName());
        groupNameTF.setEnabled(writeable);

        String[] owners = myGroup.getPossibleOwners();
        for(int i=0; i<owners.length; i++){
           ownerCB.addItem(owners[i]);
        }
        ownerCB.select(myGroup.getOwner());
        ownerCB.setEnabled(writeable);

        if(myGroup.getGroupIconURL()!=null){
            picturePanel.setImageURL( myGroup.getGroupIconURL());
        }

        corpRepCK.setState(myGroup.isCorpReport());
        corpRepCK.setEnabled(writeable);

        String[] shareGroups = myGroup.getShareGroups();
        // Maps the share list to a mode: null selects share-all, an empty array selects none, and
        // a list such as one group name selects share-to, with assign enabled only if writable.
        assignBtn.setEnabled(false);
        if(shareGroups==null){ //shared with everyone
            shareAllCK.setState(true);
        }else if(shareGroups.length==0){
            noShareCK.setState(true);
        }else{
            shareToCK.setState(true);
            assignBtn.setEnabled(writeable);
        }

        // Runs after the mode is set because a system-user owner overrides it with share-all.
        setShareEna();

        groupNameTF.addTextListener(
            new ViewNameTextProcessor(20));
    }

    void setShareEna(){
        boolean sysUser = ownerCB.getSelectedItem().equals(gp_SYSUSER);
        boolean writeable = !myGroup.isReadOnly()&&(!sysUser);
        // A system-user owner forces share-all on and locks all three options; any other owner
        // clears share-all's state.
        shareAllCK.setState(sysUser);
        shareAllCK.setEnabled(writeable);
        noShareCK.setEnabled(writeable);
        shareToCK.setEnabled(writeable);
        // Programmatic setState fires no ItemEvent in AWT, so ShareProcessor never sees these
        // changes and the assign button is updated here directly.
        assignBtn.setEnabled(shareToCK.getState()&&writeable);
    }

    void setFromDisplay() {
        // A read-only group is neither saved nor copied back, although onOk has already set result
        // to true.
        if ((myGroup == null) || myGroup.isReadOnly()) {
            return;
        }
        myGroup.setName(groupNameTF.getText());
        myGroup.setOwner(ownerCB.getSelectedItem());

        // Share-to is not written here; setGroups already stored the chosen list in the clone when
        // the selection dialog returned.
        if(shareAllCK.getState()){
            myGroup.setShare(true);
        }
        if(noShareCK.getState()){
            myGroup.setShare(false);
        }

        myGroup.setCorpReport(corpRepCK.getState());

        // Persists the clone before copying it into the original, so the caller's group reflects
        // what was saved.
        myGroup.saveGroupProps(origGroupName); //persist the group properties

        //copy properties back to the original group
        origGroup.copy(myGroup);
    }

    void setGroups(){
        // A null list means shared with everyone; an empty array is passed instead, so the
        // selection dialog opens with nothing preselected.
        String[] current = myGroup.getShareGroups();
        if(current==null){
            current = new String[0];
        }
        String[] possible = myGroup.getAllGroups();

        String[] selected = SelectionDialog.execute(myFrame,
                                                    gp_GROUPSCAPTION,
                                                    gp_GROUPS3D,
                                                    gp_GROUPSHINT,
                                                    possible, current, null);

        // A null selection leaves the clone's share list unchanged.
        if((selected!=null)){
            myGroup.setShare(selected);
        }
    }

    public void onOk(){
        // A name that is empty or only whitespace keeps the dialog open, since super.onOk is never
        // reached.
        if(groupNameTF.getText().trim().length()< 1) {
            ASDialog.showWarning(myFrame, gp_NONAMEERROR);
            return;
        }

        result = true;
        setFromDisplay();
        super.onOk();
    }

    class ShareProcessor implements ItemListener{
        public void itemStateChanged(ItemEvent ie){
            if (ie.getStateChange() == ItemEvent.SELECTED){
                // Only the newly selected box's event is handled, so the assign button is enabled
                // exactly when share-to becomes the chosen option.
                assignBtn.setEnabled(ie.getSource()==shareToCK);
            }
        }
    }

    class MainPanelLayout extends SlackGridLayout {
        public MainPanelLayout() {
            // One row and two columns: the name and settings column on the left, the picture on
            // the right.
            super(1, 2, BORDERGAP, BORDERGAP, -1, 1, false);
        }

        public Dimension preferredLayoutSize(Container container) {
            Dimension dim = calcLayoutSize(container, false);
            // Widens the preferred size to at least 450 while keeping its height: a computed width
            // of 380 becomes 450, and 520 stays 520.
            dim.width = Math.max(450, dim.width);
            return dim;
        }
    }
}
