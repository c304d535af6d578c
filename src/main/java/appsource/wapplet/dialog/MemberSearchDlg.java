/*
 * Searches the members of one dimension by text and, when called through execute, makes the
 * matches that dimension's new selection. The constructor lays out the search text, the ID and
 * alias mode checkboxes, a range choice between the dimension and the starting member, and a match
 * option. onOk checks these inputs, encodes them as numbers and calls the View's searchForMembers.
 * A search counts only when it finds at least one member, which sets result and closes the dialog;
 * each show resets result and members first.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.SlackGridLayout;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.util.ResourceFactory;
import appsource.wapi.Dim;
import appsource.wapi.Member;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class MemberSearchDlg extends GenericAppDialog {

    public static final int RES_CANCEL =-1;
    public static final int RES_ERROR = -2;

    Frame appFrame;
    GroupBox mainGroupBox;
    Checkbox idsCK, aliasCK, openTreeCK, topLevelCK, memberCK,
    wholeCK, substringCK, beginningCK, endingCK;
    TextField memberTF;
    /**
     * Starting member; its dimension name, member name and View drive both the range labels and
     * the search.
     */
    Member myMember;
    /**
     * True only after onOk found members; execute reads it once the dialog returns.
     */
    protected boolean result;
    protected HelpListener helpListener;
    protected Member[] members;
    protected String[][] fullMembers;

    /**
     * Returns false without showing anything for a null dimension. On success the existing
     * selections are cleared before the found members are added, so the search replaces the
     * selection rather than extending it, and setSelections applies it.
     */
    public static boolean execute(Frame pF, Dim myDim, HelpListener helpListener) {
        if (myDim == null) return false;
        // Starts from the dimension's top member and leaves out the open-tree option.
        MemberSearchDlg dlg = new MemberSearchDlg(pF, myDim.getTopMember(), helpListener, false);
        dlg.showScreenCenter();
        if (dlg.result) {
            Member[] members = dlg.getResultMembers();
            myDim.clearAllSelections();
            for (int i = 0; i < members.length; i++) {
                myDim.addSelection(members[i]);
            }
            myDim.setSelections();
        }
        return dlg.result;
    }
    public MemberSearchDlg(Frame oFrame, Member mem, HelpListener helpListener, boolean openTreeFlag) {
        super(oFrame, WappletResource.getStr("msd_TITLE"), WappletResource.getStr("msd_TITLE"), null,
                WappletResource.getStr("msd_HINT"), WappletResource.getStr("hlp_SEARCH"), false,
                true);
        appFrame = oFrame;
        myMember = mem;

        this.helpListener = helpListener;
        if (helpListener != null) addHelpListener(helpListener);

        String[] buttonText = new String[] { CANCELTEXT, OKTEXT };
        setBtnText(buttonText);

        ResourceFactory factory = WappletResource.getFactory();
        Container c;    // widget panels

        // main panel : member selector widgets
        mainPanel.setLayout(new MainPanelLayout());
        // member tag and edit
        mainGroupBox = new GroupBox(factory.loadString("msd_TEXT"), 4, 4);
        mainGroupBox.setLayout(new SlackGridLayout(0, 1, 2, 2, 2, 0, false));
        mainGroupBox.add(new Label(factory.loadString("msd_MEMBER")));
        mainGroupBox.add(memberTF = new TextField( ""));

        // group boxes: options
        // Mode checkbox group
        Container modePanel = new GroupBox(factory.loadString("msd_MODE"), 2, 2);
        modePanel.setLayout(new GridLayout(0, 1, 2, 2));
        modePanel.add(idsCK = new Checkbox(factory.loadString("msd_IDS")));
        modePanel.add(aliasCK = new Checkbox(factory.loadString("msd_ALIAS")));
        c = new Panel(new BorderLayout());
        c.add("Center", modePanel);
        if ( openTreeFlag ) c.add("South", openTreeCK = new Checkbox(factory.loadString("msd_OPENTREE")));
        Container c2 = new Panel(new BorderLayout());

        c2.add("West", c);
        // Range checkbox group
        CheckboxGroup gp = new CheckboxGroup();
        topLevelCK = new Checkbox("");
        topLevelCK.setCheckboxGroup(gp);
        memberCK = new Checkbox("");
        memberCK.setCheckboxGroup(gp);
        Container rangePanel = new GroupBox(factory.loadString("msd_RANGE"), 2, 2);
        rangePanel.setLayout(new GridLayout(0, 1, 2, 2));
        rangePanel.add(topLevelCK);
        rangePanel.add(memberCK);
        c2.add("Center", rangePanel);
        // Options checkbox group
        CheckboxGroup gp2 = new CheckboxGroup();
        wholeCK = new Checkbox(factory.loadString("msd_WHOLE"));
        wholeCK.setCheckboxGroup(gp2);
        substringCK = new Checkbox(factory.loadString("msd_SUBSTRING"));
        substringCK.setCheckboxGroup(gp2);
        beginningCK = new Checkbox(factory.loadString("msd_BEGINNING"));
        beginningCK.setCheckboxGroup(gp2);
        endingCK = new Checkbox(factory.loadString("msd_ENDING"));
        endingCK.setCheckboxGroup(gp2);
        Container optionPanel = new GroupBox(factory.loadString("msd_OPTION"), 2, 2);
        optionPanel.setLayout(new GridLayout(0, 1, 2, 2));
        optionPanel.add(wholeCK);
        optionPanel.add(substringCK);
        optionPanel.add(beginningCK);
        optionPanel.add(endingCK);
        c2.add("East", optionPanel);
        mainGroupBox.add(c2);
        mainPanel.add(mainGroupBox);

        // set initial checkbox states
        idsCK.setState(true);
        aliasCK.setState(true);
        topLevelCK.setState(true);
        wholeCK.setState(true);
        // set labels
        topLevelCK.setLabel   (myMember.getDimName());
        String memName = myMember.getMemberName();
        // An empty member name, as for the top member, falls back to the dimension name; both
        // range buttons then show the same label, and the line below disables them.
        memName = (memName.length() > 0) ? memName : myMember.getDimName();
        memberCK.setLabel(memName);
        // the range choice is only enabled when the member is not the top of the tree
        topLevelCK.setEnabled(!myMember.getDimName().equals(memName));
        memberCK.setEnabled(topLevelCK.isEnabled());
    }
    public Member[] getResultMembers() { return members; }
    /**
     * Call only on a dialog built with openTreeFlag true; otherwise openTreeCK is null.
     */
    public boolean isExpandTree() { return openTreeCK.getState(); }
    public void onShowDialog() { result = false; members = null;}
    public void onDialogOpened() {}
    public void onOk() {
        // IDs add 1 and aliases add 2, so both checked gives 3 and neither gives 0, which is
        // rejected.
        int mode = (idsCK.getState() ? 1 : 0) +
            (aliasCK.getState() ? 2 : 0);
        if (mode == 0) {
            ASDialog.showError(myFrame, WappletResource.getStr("msd_NO_MODE_ERR"), -1);
            return;
        }
        // The text must have a non-blank character, but the untrimmed text is what gets searched.
        if (memberTF.getText().trim().length() < 1) {
            ASDialog.showError(myFrame, WappletResource.getStr("msd_NO_STRING_ERR"), -1);
            return;
        }
        // match option: 3 whole, 2 substring, 1 ending, 0 beginning
        int percentile =  wholeCK.getState() ? 3 :
                (substringCK.getState() ? 2 :
                 (endingCK.getState() ? 1 : 0));
        // search
        members = myMember.getView().searchForMembers(
            myMember.getDimName(),
            myMember.getMemberName(),
            memberTF.getText(),
            mode, percentile, topLevelCK.getState());
        // A null or empty result keeps the dialog open with a warning so the criteria can be
        // changed. The beginning option (0) is chosen above only when none of the other three is
        // on.
        if (members == null || members.length < 1) {
            ASDialog.showWarning(myFrame, WappletResource.getStr("msd_NONE_FOUND"));
            return;
        }
        result = true;
        // The base onOk closes the dialog once result has been set.
        super.onOk();    // close dialog
    }

    /**
     * The layout manager used for the main panel of the dialog.
     */
    class MainPanelLayout extends ADialogLayoutAdapter {
        /**
         * At least 400 by 150, grown to the group box's preferred size, plus the insets.
         */
        public Dimension calculateSize(Container p) {
            Dimension size = new Dimension(400, 150);
            Dimension size2 = mainGroupBox.getPreferredSize();
            size.width  = Math.max(size.width, size2.width);
            size.height = Math.max(size.height, size2.height);
            Insets insets = p.getInsets();
            size.width   += insets.left + insets.right;
            size.height  += insets.top + insets.bottom;
            return size;
        }
        /**
         * The group box fills the whole area inside the insets.
         */
        public void layoutContainer(Container p) {
            Insets insets = p.getInsets();
            Dimension size = p.getSize();
            size.width -= insets.left + insets.right;
            size.height -= insets.top + insets.bottom;
            mainGroupBox.setBounds(insets.left, insets.top, size.width, size.height);
        }
    }
}
