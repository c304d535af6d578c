package appsource.wapplet.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.TreeListNode;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.SelectionDialog;
import appsource.gui.dialog.WaitDialog;
import appsource.gui.event.ContextMenuAdapter;
import appsource.gui.event.ContextMenuEvent;
import appsource.gui.event.HelpListener;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.wapi.DatabaseOption;
import appsource.wapi.Dim;
import appsource.wapi.Member;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.BrowserListOptionsMenu;
import appsource.wapplet.gui.BrowserOptionsMenu;
import appsource.wapplet.gui.MemberSelectListBox;
import appsource.wapplet.gui.MemberTreeListBox;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * GUI dimension member browser and member selector dialog.
 */
public class DimBrowser extends GenericAppDialog {

	public static String DIMBROWSERHELP = WappletResource.getStr("hlp_DIM_BROWSER");
	public static String DB_TREELABEL = WappletResource.getStr("db_TREELABEL");
	public static String DB_3DLABEL = WappletResource.getStr("db_3DLABEL");
	public static String DB_HINT = WappletResource.getStr("db_HINT");
	public static String DB_SELECTLABEL = WappletResource.getStr("db_SELECTLABEL");

	/**
	 * indicates a cancelled execute of the dialog
	 */
	public static final int RES_CANCEL = -1;
	/**
	 * indicates an error occurred in executing
	 */
	public static final int RES_ERROR = -3;

	protected Button removeBtn;
	protected Button removeAllBtn;
	protected MemberTreeListBox browserTree;
	protected MemberSelectListBox selectListBox;
	protected Image arrowImage;
	protected Rectangle btnBounds;
	protected Rectangle arrowBounds;
	protected Button okButton;
	protected Label hintLabel;

	protected PopupMenu theMenu;
	protected PopupMenu listMenu;
	protected BrowserOptionsMenu browserOptMenu;
	protected BrowserListOptionsMenu browserListOptMenu;

	protected boolean result;
	protected boolean bMemberMode;
	protected boolean bAllowMultiSel;
	protected boolean bAllowMultiMem;
	protected boolean bAllowZero;

	protected DatabaseOption[] dimBrowMenuItems;
	protected MenuItem[] menuItems;

	protected Member mouseMember;
	protected Dim myDim;
	boolean cbOK;
	Member heirarchyMem;
	boolean hasHeirarchy;
	private int nRestoreLabel;
	private static boolean _isExe = false;
	protected boolean bSetSelections;

	/**
	 * Call to inquire if any DimBrowser is in execution
	 */
	public static boolean isExecuting()
	{
		return _isExe;
	}

	/**
	 * Execute a new dimension browser with the parameters specified.
	 *
	 * @param myFrame parent frame that the dialog will become modal to.
	 * @param myDim dimension to browse
	 * @param helpListener the help listener needed for <B>this</b> dialog.
	 * @param bMemberMode indicates whether to show a list of distinct members in the select list
	 * or whether they can allow for duplicate occurrences of members
	 * @param bAllowMultiSel determines if the tree can allow multiple selections.
	 * @param bAllowMultiMem determines if the members listed can be added repeatedly
	 * @param bAllowZero determines whether or not zero members can be added.
	 */
	public static boolean execute(Frame myFrame, Dim myDim, HelpListener helpListener,
									boolean bMemberMode, boolean bAllowMultiSel,
									boolean bAllowMultiMem, boolean bAllowZero)
	{
		return execute(myFrame, myDim, helpListener, bMemberMode, bAllowMultiSel, bAllowMultiMem, bAllowZero, true);
	}

	/**
	 * Execute a new dimension browser with the parameters specified.
	 *
	 * @param myFrame parent frame that the dialog will become modal to.
	 * @param myDim dimension to browse
	 * @param helpListener the help listener needed for <B>this</b> dialog.
	 * @param bMemberMode indicates whether to show a list of distinct members in the select list
	 * or whether they can allow for duplicate occurrences of members
	 * @param bAllowMultiSel determines if the tree can allow multiple selections.
	 * @param bAllowMultiMem determines if the members listed can be added repeatedly
	 * @param bAllowZero determines whether or not zero members can be added.
	 * @param bSetSel whether to change the state of the dimensions selected members or not (default is true)
	 */
	public static boolean execute(Frame myFrame, Dim myDim, HelpListener helpListener,
									boolean bMemberMode, boolean bAllowMultiSel,
									boolean bAllowMultiMem, boolean bAllowZero, boolean bSetSel)
	{
		if (myDim == null) {
			return false;
		}
	   	DimBrowser dimBrowser = new DimBrowser(myFrame, myDim, helpListener, bSetSel);
		dimBrowser.setDimension(bMemberMode, bAllowMultiSel, bAllowMultiMem, bAllowZero);
		dimBrowser.showScreenCenter();
		return dimBrowser.result;
	}

	/**
	 * Construct a browser for the dimension specified.
	 *
	 * @param myFrame parent frame that the dialog will become modal to.
	 * @param myDim dimension to browse
	 * @param helpListener the help listener needed for <B>this</b> dialog and for sub-dialogs invoked by it.
	 */
	public DimBrowser(Frame myFrame, Dim myDim, HelpListener helpListener)
	{
		this(myFrame, myDim, helpListener, true);
	}

/**
 * Construct a browser for the dimension specified.
 *
 * @param myFrame parent frame that the dialog will become modal to.
 * @param myDim dimension to browse
 * @param helpListener the help listener needed for <B>this</b> dialog and for sub-dialogs invoked by it.
 * @param bSetSel whether to change the state of the dimensions selected members or not (default is true)
 */
	public DimBrowser(Frame myFrame, Dim myDim, HelpListener helpListener, boolean bSetSel)
	{
		super(myFrame, DB_TREELABEL , DB_3DLABEL, null, DB_HINT, DIMBROWSERHELP, false, true);
		ResourceFactory res = WappletResource.getFactory();

		if (myDim != null)
			setTitle(res.formatMsg("db_FRAMELABEL", myDim.getName(), ""));

		this.myDim = myDim;
		this.cbOK = Hack.cbMenuOK();
		this.nRestoreLabel = myDim.getLabelMode();

		if (helpListener != null)
			addHelpListener(helpListener);

		setBtnText(new String[] { CANCELTEXT, OKTEXT });

		// buttons
		ButtonActionListener btnAL = new ButtonActionListener();
		removeBtn = new Button(res.loadString("db_REMOVELABEL"));
		removeBtn.addActionListener(btnAL);
		removeBtn.addKeyListener(keyListener);
		removeAllBtn = new Button(res.loadString("db_REMOVEALLLABEL"));
		removeAllBtn.addActionListener(btnAL);
		removeAllBtn.addKeyListener(keyListener);
		this.arrowImage = res.getImageNow(this, "BR_AR");
		this.arrowBounds = new Rectangle(0, 0, 0, 0);
		if (arrowImage != null) {
			int nImageWidth = arrowImage.getWidth(this);
			int nImageHeight = arrowImage.getHeight(this);
			if (nImageWidth >= 0 && nImageHeight >= 0) {
				arrowBounds.width = nImageWidth;
				arrowBounds.height = nImageHeight;
			}
		}

		// lists + ivars
		browserTree = new MemberTreeListBox(res.getImageNow(this, "TICK1"), res.getImageNow(this, "GREYX"));
		browserTree.setBackground(Color.white);
		browserTree.setSelectOnMouseUp(true);
		browserTree.addItemListener(new TreeLBItemListener());
		browserTree.addChildListener(new TreeLBChildListener());

		selectListBox = new MemberSelectListBox();
		selectListBox.setBackground(Color.white);
		selectListBox.addItemListener(new SelectLBItemListener());
		selectListBox.addHintListener(new HintProcessor());

		hintLabel = new Label(" ");

		// layout
		mainPanel.setInnerGap(2 * BORDERGAP);
		mainPanel.add(browserTree);
		mainPanel.add(selectListBox);
		mainPanel.add(removeBtn);
		mainPanel.add(removeAllBtn);
		mainPanel.add(hintLabel);

		mainPanel.setLayout(new MainPanelLayout());
		this.bSetSelections = bSetSel;	
	}

	/**
	 * Changes some settings of the dialog.
	 *
	 * @param bMemberMode indicates whether to show a list of distinct members in the select list
	 * or whether they can allow for duplicate occurrences of members
	 * @param bAllowMultiSel determines if the tree can allow multiple selections.
	 * @param bAllowMultiMem determines if the members listed can be added repeatedly
	 * @param bAllowZero determines whether or not zero members can be added.
	 */
	synchronized public void setDimension(boolean bMemberMode, boolean bAllowMultiSel, boolean bAllowMultiMem, boolean bAllowZero)
	{
		this.bMemberMode = bMemberMode;
		this.bAllowMultiSel = bAllowMultiSel;
		this.bAllowMultiMem = bAllowMultiMem;
		this.bAllowZero = bAllowZero;
	}

	public void onShowDialog()
	{
		this.okButton = this.getButton(OKTEXT);
		this.result = false;

		// get the initial member list for the dimension
		selectListBox.setMembers(myDim.getSelections());

		heirarchyMem = null;
		hasHeirarchy = false;
		browserTree.setMultiSelect(bAllowMultiSel);
		getChildren(null);
	}

	public void onDialogOpened()
	{
		theMenu = new PopupMenu();
		add(theMenu);
		this.browserOptMenu = new BrowserOptionsMenu(theMenu, this);

		this.listMenu = new PopupMenu();
		add(listMenu);
		this.browserListOptMenu = new BrowserListOptionsMenu(listMenu, this);

		browserTree.addContextMenuListener(new ContextMenuProcessor());
		selectListBox.addContextMenuListener(new ContextMenuProcessor());
		this.setButtonStates();
	}

	protected void getChildren(TreeListNode node)
	{
		mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			Member[] children;
			if (node == null)	// the root object has been expanded
			{
				// expand the root member child list and check for a heirarchy to display
				Member topMem = myDim.getTopMember();
				children = myDim.getChildrenOf(topMem);
				String heirarchy = myDim.getHierarchy();
				if (heirarchy != null) {
					for (int i = 0; children != null && i < children.length; i++) {
						if (children[i].getMemberFullyQualifiedName().equals(heirarchy)) {
							heirarchyMem = children[i];
							hasHeirarchy = true;
							break;
						}
					}
				} else {
					heirarchyMem = null;
					hasHeirarchy = false;
				}
			}
			else	// expand another member
			{
				Member mem = (Member) node.getObject();
				children = myDim.getChildrenOf(mem);
			}
			for (int i=0; children != null && i<children.length; i++) {
				browserTree.addMember(node, children[i], selectListBox.containsMember(children[i]));
			}
		} finally {
			mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		setupHierarchy(heirarchyMem);
	}

	// enables only the hierarchy branch (or all branches if none); assumes root has been expanded!
	void setupHierarchy(Member heirarMem)
	{
		// if the heirarchy bit isn't set then abort
		if (!hasHeirarchy) return;

		heirarchyMem = heirarMem;
		Member topMem = myDim.getTopMember();
		Member[] children = myDim.getChildrenOf(topMem);
		for (int i = 0; children != null && i < children.length; i++) {
			browserTree.setBranchEnabled(children[i], (heirarchyMem == null));
		}

		if (heirarchyMem != null) {
			browserTree.setBranchEnabled(heirarchyMem, true);
		}
	}

	/**
	 * Adds the tree structure above the specified member.  For example, if Qtr1 was
	 * to be added all of the way up the tree to the root Year branch, then the
	 * Year->Quarters->Qtr1 sub-tree would result.  Calling this method does not
	 * select any tree members, it simply ensures that they are displayed in the tree.
	 * @param mem the member to ensure visibility of
	 * @return tree node of the specified member.
	 */
	public TreeListNode addAncestorTree(Member mem)
	{
		TreeListNode node = null;
		Member parent = myDim.findParent(mem);
		if (parent == myDim.getTopMember()) {
			node = browserTree.getMembersNode(mem);
			return (node != null) ? node : browserTree.getRootNode();
		}

		node = addAncestorTree(parent);

		return browserTree.addMember(node, mem, selectListBox.containsMember(mem));
	}

	private void setButtonStates()
	{
		removeAllBtn.setEnabled(selectListBox.getMemberCount() > 0);
		removeBtn.setEnabled(selectListBox.getSelection() >= 0);
		okButton.setEnabled(bAllowZero || (selectListBox.getMemberCount() > 0));
		if (hasHeirarchy) {
			if (selectListBox.getMemberCount() == 0)
				setupHierarchy(null);
			else if (heirarchyMem == null)
				setupHierarchy(browserTree.getMembersHierarchy(selectListBox.getMemberAt(0)));
		}
	}

	private void clearAll()
	{
		browserTree.setAllChecks(false);
		for (int i=0; i<myDim.getSelectionCount(); ++i) {
			Member mem = myDim.getSelection(i);
			mem.setDefaultSelMode();
		}
		myDim.clearAllSelections();
		selectListBox.clear();
		this.setButtonStates();
	}

	protected void changeLabels(int labelMode)
	{
		myDim.changeLabelMode(labelMode);
		selectListBox.refresh();
		browserTree.refresh();
	}

	public void onShowPopup(PopupMenu mainMenu, Object source)
	{
		if (source == browserTree) {
			mouseMember = browserTree.getSelectedMember();
		} else		// = selectList
		{
			mouseMember = selectListBox.getSelectedMember();
		}

		if (mouseMember == null) return;

		if (mouseMember.isList()) {
			browserListOptMenu.setMenuItems(mouseMember);
			browserTree.setPopupMenu(listMenu);
			selectListBox.setPopupMenu(listMenu);
		} else {
			browserOptMenu.setMenuItems(mouseMember);
			browserTree.setPopupMenu(theMenu);
			selectListBox.setPopupMenu(theMenu);
		}
	}

	// make sure the edit list mode is up-to date
	public boolean listOptionOverride(DatabaseOption option)
	{
		boolean bUpdate = true;
		option.setChecked(mouseMember.getSelectionMode().equals("2"));
		return bUpdate;
	}

	public boolean optionOverride(DatabaseOption option)
	{
		boolean bUpdate = false;
		boolean bEnabled = option.isEnabled();
		boolean bChecked = option.isChecked();

		// add all attributes option check & enable
		if (option.getTag() >= 700 && option.getTag() < 800) {
			bUpdate = true;
		} else
		{
			// default update all options unless specified out
			bUpdate = true;

			switch (option.getTag()) {
				//////////////////////////////////////////////////
				////// LABEL OPTIONS, NEED CHECK UPDATED /////////
				//////////////////////////////////////////////////
				case 101:
				case 3002:
					bChecked = myDim.getLabelMode() == 2;
					break;

				case 102:
				case 3003:
					bChecked = myDim.getLabelMode() == 0;
					break;

				////////////////////////////////////////////////
				/////// ID SELECTION/CHECK/ENABLE OPTIONS //////
				////////////////////////////////////////////////
				case 108:
				case 109:
				case 110:
				case 112:
				case 117:
				case 118:
				case 119:
				case 3000:
				case 3013:
				case 3014:
				case 3015:
				case 3016:
				case 3035:
					bChecked = option.getSelModeID().equals(mouseMember.getSelectionMode());
					break;

				// id selection/checked options - always grey.
				case 111:
				case 116:
				case 121:
				case 122:
				case 123:
				case 3036:
				case 3037:
				case 3038:
				case 3040:
					bChecked = option.getSelModeID().equals(mouseMember.getSelectionMode());
					bEnabled = false;
					break;

				// options left as they are
				case 120:
				case 132:
				case 3001:
					break;

				// always grey
				case 3023:
				case 3039:
				case 3042:
				case 3043:
				case 3045:
					bEnabled = false;
					break;

				// default set all to be greyed
				default:
					bEnabled = false;
					break;
			}
		}

		// grey out any selection only features if not already a top-level selection
		if (!mouseMember.isSelectionMode() && option.isSelectionMode())
			bEnabled = false;

		option.setEnabled(bEnabled);
		option.setChecked(bChecked);
		return bUpdate;
	}

	public void doListOption(DatabaseOption option, Member mem)
	{
		// toggle between selection modes "1" and "2"
		if (mouseMember.getSelectionMode().equals("1"))
			mouseMember.setSelectionMode("2");
		else
			mouseMember.setSelectionMode("1");

		// add to selection list and init
		selectListBox.addMember(mouseMember);
		mouseMember = null;
		setButtonStates();
	}

	public void doOption(DatabaseOption option, Member mem)
	{
		ResourceFactory res = WappletResource.getFactory();

		if (option.getTag() >= 700 && option.getTag() < 800) {
			String nodeName = option.getName();
			nodeName = nodeName.substring(0, nodeName.length()-3);	// strip the 3-character suffix of the option name

			String[] attribs = myDim.getView().getAttributes(nodeName);
			for (int i = 0; i < attribs.length; i++)
				System.out.println(attribs[i]);

			String[] selAttrChild = SelectionDialog.execute(myFrame, res.loadString("db_ATTRIBUTES"),
														 res.loadString("db_ATTRIB3D"), res.loadString("db_ATTRIBHINT"),
														 attribs, new String[0], res.loadString("hlp_ATTRIBUTES"));
			System.out.println("---");
			for (int i = 0; selAttrChild != null && i < selAttrChild.length; i++) {
				System.out.println(selAttrChild[i]);
				Member newMem = myDim.addMember(selAttrChild[i], true);
				newMem.setSelectionMode("17");
				selectListBox.addMember(newMem);
			}
		} else {
			switch (option.getTag()) {
				case 101:
				case 3002:
					if (myDim.getLabelMode() != 2)
						changeLabels(2);
					break;

				case 102:
				case 3003:
					if (myDim.getLabelMode() != 0)
						changeLabels(0);
					break;

				case 120:
				case 3001:
					MemberSearchDlg msd = new MemberSearchDlg(myFrame, mem, this.getHelpListener(), true);
					msd.showScreenCenter();
					Member[] resultMems = msd.getResultMembers();
					if (resultMems != null) {
						for (int i=0; i<resultMems.length; i++) {
							resultMems[i] = myDim.addSelection(resultMems[i].getMemberName());
							browserTree.setMemberChecked(resultMems[i], true);
							selectListBox.addMember(resultMems[i]);
						}
					}
					if (resultMems != null && msd.isExpandTree()) {
						String[] ancestorExpandMems = new String[resultMems.length];
						for (int i = 0; i < resultMems.length; i++)
							ancestorExpandMems[i] = resultMems[i].getMemberName();
						
						WaitDialog.execute(myFrame, res.loadString("DB_MEMSEARCH"), res.getImageNow(this, "Logo"),
							res.loadInt("LogoFrames", 10), res.loadInt("LogoDelay", 200),
							new AncestorThread(this, ancestorExpandMems));
					}
					break;

				// default, set members selection mode
				default:
					if (option.isChecked())
						mem.setDefaultSelMode();
					else
						mouseMember.setSelectionMode(option.getSelModeID());
					browserTree.setMemberChecked(mouseMember, true);
					selectListBox.addMember(mouseMember);
					mouseMember = null;
					break;
			}
		}
		setButtonStates();
	}
	
	public static class AncestorThread extends Thread {
		final DimBrowser browser;
		String[] memNames;
		
		public AncestorThread(DimBrowser dimBr, String[] mems) {
			browser = dimBr;
			memNames = mems;
		}
		
		public void run()
		{
			Member[] ancestorExpandMems = browser.myDim.getView().getMemberAncestors(browser.myDim, memNames);
			for (int k = 0; k < ancestorExpandMems.length; k++) {
				browser.addAncestorTree(ancestorExpandMems[k]);
			}
			browser.browserTree.refresh();
		}
	}

	class ContextMenuProcessor extends ContextMenuAdapter
	{
		public void menuBeforeShow(ContextMenuEvent evt)
		{
			DimBrowser.this.onShowPopup(evt.getMenu(), evt.getSource());
		}
	}

	class ButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			Object obj = evt.getSource();

			if (obj == removeBtn) {
				Member mem = selectListBox.removeSelectedMember();
				if (mem != null)
					browserTree.setMemberChecked(mem, false);
				setButtonStates();
			} else if (obj == removeAllBtn) {
				clearAll();
			}
		}
	}

	class TreeLBChildListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent evt)
		{
			getChildren((TreeListNode) evt.getItem());
		}
	}

	class HintProcessor implements HintListener
	{
		public void hintChanged(HintEvent evt)
		{
			hintLabel.setText(evt.getMessage());
		}
	}

	class TreeLBItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent evt)
		{
			Member mem = browserTree.getSelectedMember();
			if (evt.getStateChange() == ItemEvent.SELECTED)
				selectListBox.addMember(mem);
			else
				selectListBox.removeMember(mem);
			setButtonStates();
		}
	}

	class SelectLBItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent evt)
		{
			setButtonStates();
		}
	}

	public void onOk()
	{
		// fill the selections in dimension
		Member[] selMems = selectListBox.getMembers();
		myDim.clearAllSelections();
		for (int i=0; i<selMems.length; ++i) {
			myDim.addSelection(selMems[i]);
		}
		if (bSetSelections)
			myDim.setSelections();
		result = true;
		onClose();		// signal me to be closed.
	}

	 public void onCancel()
	 {
		if (myDim.getLabelMode() != nRestoreLabel)
			myDim.changeLabelMode(nRestoreLabel);
		super.onCancel();
	}

	public void panelPaint(Graphics g)
	{
		DrawUtil.etchedGlassFrame(g, hintLabel.getBounds(), BORDERGAP);
		DrawUtil.etchedGlassFrameLabel(DB_TREELABEL, g, browserTree.getBounds(), BORDERGAP+1);
		DrawUtil.etchedGlassFrameLabel(DB_SELECTLABEL, g, selectListBox.getBounds(), BORDERGAP+1);
		DrawUtil.etchedGlassFrame(g, btnBounds, BORDERGAP+1);
		if (arrowImage != null)
			g.drawImage(arrowImage, arrowBounds.x, arrowBounds.y, this);
	}

	class MainPanelLayout extends ADialogLayoutAdapter
	{
		public Dimension calculateSize(Container con)
		{
			Dimension dim = new Dimension(500, 275);
			Insets cIns = con.getInsets();
			dim.width += cIns.left + cIns.right;
			dim.height += cIns.top + cIns.bottom;
			return dim;
		}

		public void layoutContainer(Container con)
		{
			Insets cIns = con.getInsets();
			Dimension conDim = con.getSize();
			conDim.width -= cIns.left + cIns.right;
			conDim.height -= cIns.top + cIns.bottom;
			int h = MIN_BUTTON_HEIGHT;
			int w = 50;
			Dimension btnDim = removeAllBtn.getPreferredSize();
			h = Math.max(h, btnDim.height);
			w = Math.max(w, btnDim.width);
			btnDim = removeBtn.getPreferredSize();
			h = Math.max(h, btnDim.height);
			w = Math.max(w, btnDim.width);
			int th = 2*BORDERGAP;		// default height of text labels
			Font fnt = null;
			FontMetrics fm = null;
			if ((fnt = getFont()) != null && (fm = getFontMetrics(fnt)) != null) {
				th = fm.getHeight();
			}
			Rectangle r = new Rectangle(cIns.left, cIns.top + th, conDim.width, conDim.height - th);
			// set the browser trees bounds
			int lbWidth = (int) (r.width*0.55);
			int lbHeight = r.height-(2*BORDERGAP)-th+1;
			browserTree.setBounds(r.x, r.y, lbWidth, lbHeight);
			hintLabel.setBounds(r.x-2, r.y+lbHeight+(2*BORDERGAP), lbWidth+2, th);

			h = 2 * h + BUTTONGAP;
			int y2 = (r.y+r.height) - h;
			int x2 = (r.x + lbWidth) +  arrowBounds.width + (4*BORDERGAP);
			int w2 = (r.x + r.width) - x2;
			btnBounds = new Rectangle(x2, y2, w2, h);
			lbHeight = y2-r.y-(4 * BORDERGAP);
			selectListBox.setBounds(x2, r.y, w2, lbHeight);
			x2 += (w2 - w);
			removeBtn.setBounds(x2, y2, w, (h-BUTTONGAP)/2);
			y2 += (h-BUTTONGAP)/2 + BUTTONGAP;
			removeAllBtn.setBounds(x2, y2, w, (h-BUTTONGAP)/2);
			arrowBounds.x = lbWidth + (4 * BORDERGAP);
			arrowBounds.y = (lbHeight - arrowBounds.height) / 2;
		}
	}


}
