/*
 * Lets the user set, change or remove the sort on the member at a given row and column of a View,
 * by editing a SortData. execute takes the view's current SortData, or a new one, then builds and
 * shows the dialog. onShowDialog fills a description label from the view's member paths and copies
 * the SortData into the check boxes and the limit field. Listeners keep the direction boxes
 * opposite, strip non-digits from the limit, and let the remove button clear every choice. onOk
 * writes the controls back into the same SortData, hands it to the view and sets result.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.SlackGridLayout;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.util.ResourceFactory;
import appsource.wapi.Member;
import appsource.wapi.SortData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.Format;
import java.text.MessageFormat;

public class SortDialog extends GenericAppDialog {
	public static final int RES_CANCEL = -1;
	public static final int RES_ERROR = -2;
	public static String SORTHELP = WappletResource.getStr("hlp_SORT");
	Frame appFrame;
	GroupBox defGroupBox;
	GroupBox optionGroupBox;
	GroupBox spareGroupBox;
	Checkbox showCK;
	Checkbox ascCK;
	Checkbox desCK;
	TextField showLimit;
	WrapLabel defLabel;

	protected HelpListener helpListener;
	protected Button removeAllBtn;
	protected int srtNumber;
	protected View myView;
	protected SortData sData;
	protected boolean result;
	protected String[] sortMembers;
	protected Member[] members;
	protected String arg;
	protected int curRow;
	protected int curCol;
        protected CheckboxGroup cbg;

	/**
	 * Returns true only when onOk ran. result starts false, so closing the dialog any other way
	 * leaves it false. A view with no sorting gets a new SortData, which onOk then installs.
	 */
	public static boolean execute(Frame f, View theView, int curRow, int curCol, HelpListener helpProc) {
		SortData sData = theView.getSorting();
		SortDialog srt;
		if (sData == null)
			sData = new SortData();
		srt = new SortDialog(f, theView, curRow, curCol, sData, helpProc);
		srt.showScreenCenter();
		return srt.result;
	}

	/**
	 * Constructor for the dialog
	 */
	public SortDialog(Frame appFrame, View theView, int curRow, int curCol, SortData sData, HelpListener helpListener) {
		super(appFrame, WappletResource.getStr("srt_TITLE"), WappletResource.getStr("srt_TITLE"), null, WappletResource.getStr("srt_HINT"), SORTHELP, false, true);
		this.curRow = curRow;
		this.curCol = curCol;
		this.appFrame = appFrame;
		myView = theView;
		this.sData = sData;
		this.helpListener = helpListener;
		if (helpListener != null)
			addHelpListener(helpListener);
		// Button labels are given cancel first, then OK.
		setBtnText(new String[] { CANCELTEXT, OKTEXT });
		setResizable(false);

		// Listener object
		ButtonActionListener btnListener = new ButtonActionListener();

		removeAllBtn = new Button(WappletResource.getStr("srt_REMBUTTON"));
		removeAllBtn.addActionListener(btnListener);

		ResourceFactory rf = WappletResource.getFactory();

		mainPanel.setLayout(new BorderLayout());
		GroupBox defGroupBox = new GroupBox(rf.loadString("srt_DEFBOX"), 3, 3);
		defGroupBox.setLayout(new BorderLayout());
		defGroupBox.add(defLabel = new WrapLabel(""));
		mainPanel.add(BorderLayout.NORTH, defGroupBox);
		Container horzBox = new Panel(new BorderLayout());
		mainPanel.add(BorderLayout.CENTER, horzBox);

		// Group box with the sort options
		GroupBox optionGroupBox = new GroupBox(rf.loadString("srt_OPTBOX"), 3, 3);
		optionGroupBox.setLayout(new SlackGridLayout(3, 2, 2, 2, -1, 1, true));

		horzBox.add(BorderLayout.CENTER, optionGroupBox);
                
		
                // Both listeners are added to each check box. The SortProcessor keeps the controls
                // in step, while the ButtonActionListener's item handler does nothing.
                SortProcessor srtProcessor = new SortProcessor(); // for events
                // Grouping makes the two direction boxes act as radio buttons, while showCK stays
                // independent of them.
                cbg = new CheckboxGroup();
                                
		optionGroupBox.add(ascCK = new Checkbox(rf.loadString("srt_ASCEND")));
                ascCK.setCheckboxGroup(cbg);
		ascCK.addItemListener(srtProcessor);
                ascCK.addItemListener(btnListener);
		optionGroupBox.add(new Label());

		optionGroupBox.add(desCK = new Checkbox(rf.loadString("srt_DESCEND")));
                desCK.setCheckboxGroup(cbg);
		desCK.addItemListener(srtProcessor); 
                desCK.addItemListener(btnListener);
		optionGroupBox.add(new Label());

		optionGroupBox.add(showCK = new Checkbox(rf.loadString("srt_SHOW")));
		showCK.addItemListener(srtProcessor);                
                showCK.addItemListener(btnListener);
		optionGroupBox.add(showLimit = new TextField("", 10));
		showLimit.addTextListener(new IntTextProcessor());

		 
		// An untitled group box holds only the remove button, placed at its bottom edge.
		GroupBox rightBorder = new GroupBox("", 3, 3);
		rightBorder.setAlignWithLabel(true);
		rightBorder.setLayout(new BorderLayout());
		rightBorder.add(BorderLayout.SOUTH, removeAllBtn);

		horzBox.add(BorderLayout.EAST, rightBorder);

	}

	/**
	 * @see appsource.gui.dialog.GenericAppDialog#onShowDialog()
	 */
	public void onShowDialog() {
		String[] axisMembers = new String[0];
		// The member path at the chosen cell is what gets sorted. The description names the other
		// axis's members as the scope, or none when the cell lies on neither axis.
		sortMembers = myView.getMemberPath(curRow, curCol);
		if (myView.isAcrossMember(curRow, curCol))
			axisMembers = myView.getDown();
		else if (myView.isDownMember(curRow, curCol))
			axisMembers = myView.getAcross();
		ResourceFactory rf = WappletResource.getFactory();
		String otherMbrs = "";
		Object[] buf = new Object[2];
		Format msgFmt = new MessageFormat(rf.loadString("srt_WITHIN"));
		// Folds the axis members from last to first through the srt_WITHIN pattern. For [A, B, C]
		// it formats (C, B), then (that result, A).
		if (axisMembers.length > 0) {
			otherMbrs = myView.getMemberDispName(axisMembers[axisMembers.length - 1]);
			for (int kk = axisMembers.length - 2; kk >= 0; kk--) {
				buf[0] = otherMbrs;
				buf[1] = myView.getMemberDispName(axisMembers[kk]);
				otherMbrs = msgFmt.format(buf);
			}
		}
		msgFmt = new MessageFormat(rf.loadString("srt_BY"));
		String mbr = "";
		// Sort members fold from first to last through srt_BY, so [X, Y] gives the pattern applied
		// to (X, Y). An empty path leaves mbr empty.
		if (sortMembers.length > 0) {
			mbr = myView.getMemberDispName(sortMembers[0]);
			for (int kk = 1; kk < sortMembers.length; kk++) {
				buf[0] = mbr;
				buf[1] = myView.getMemberDispName(sortMembers[kk]);
				mbr = msgFmt.format(buf);
			}
		}
		defLabel.setText(rf.formatMsg("srt_DEF", otherMbrs, mbr));
		setDisplayFromSData();

	}

	/**
	 * Direction 0 means ascending and any other value means descending, so exactly one direction
	 * box starts checked. Option 1 checks show and enables the limit field.
	 */
	void setDisplayFromSData() {
		Integer limit = new Integer(sData.getCount());
		showLimit.setText(limit.toString());
		ascCK.setState(sData.getDirection() == 0 ? true : false);
		desCK.setState(sData.getDirection() == 0 ? false : true);
		showCK.setState(sData.getOption() == 1 ? true : false);
		showLimit.setEnabled(sData.getOption() == 1 ? true : false);
	}

	/**
	 * @see appsource.gui.dialog.GenericAppDialog#onDialogOpened()
	 */
	public void onDialogOpened() {
	}

	/**
	 * Removes every non-digit character from the text field, beeping when
	 * something had to be removed.
	 */
	public class IntTextProcessor implements TextListener {
		public void textValueChanged(TextEvent evt) {
			TextComponent src = (TextField) evt.getSource();
			String s = src.getText();
			// Assumes the caret sits just past a single typed character, so after that character
			// is removed the caret goes back to where typing began. For example, typing 'a' after
			// '12' with the caret at 3 gives '12' with the caret at 2.
			int curPos = src.getCaretPosition() - 1;
			boolean fixed = false;
			StringBuffer newS = new StringBuffer();
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (Character.isDigit(chars[i])) {
				} else {
					fixed = true;
					continue;
				}
				newS.append(chars[i]);
			}
			if (fixed) {
				Toolkit.getDefaultToolkit().beep();
				// Setting the text fires this listener again, but the new text holds only digits,
				// so fixed stays false and the recursion stops there.
				src.setText(newS.toString());
				src.setCaretPosition(curPos);
			}
		}
	}

	class SortProcessor implements ItemListener {
		/**
		 * Keeps the ascending and descending check boxes opposite to each
		 * other and enables the limit field only while "show" is checked.
		 * 
		 * @param iEvent
		 */
		public void itemStateChanged(ItemEvent iEvent) {
			Checkbox source = (Checkbox) iEvent.getSource();
			// Only these three boxes register this listener, so the final branch handles desCK.
			if (source == showCK)
				showLimit.setEnabled(showCK.getState());
			else if (source == ascCK)
				desCK.setState(!ascCK.getState());
			else
				ascCK.setState(!desCK.getState());
		}
	}

	
	class ButtonActionListener implements ActionListener, ItemListener {
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == removeAllBtn) {
                                // Clearing the group leaves neither direction checked, which onOk
                                // reads as a request to remove the sorting.
                                Checkbox curSel = cbg.getSelectedCheckbox();
                                cbg.setSelectedCheckbox(null);
				showCK.setState(false);
			}
		}

		public void itemStateChanged(ItemEvent iEvent) {}
	}

	public void onOk() {
		try {
			// Empty, non-numeric or out-of-range text throws here, and the count falls back to 0.
			sData.setCount(Integer.valueOf(showLimit.getText()));
		} catch (Exception e) {
			sData.setCount(0);
		}
		// With no direction chosen the member list is emptied. Direction is still stored as 1 in
		// that case, because ascCK is false.
		if (!(ascCK.getState() || desCK.getState()))
			sData.setMembers(new String[0]);
		else
			sData.setMembers(sortMembers);
		sData.setDirection(ascCK.getState() ? 0 : 1);
		sData.setOption(showCK.getState() ? 1 : 0);
		// The same SortData object is modified and handed to the view before result is set and the
		// dialog closes.
		myView.setSorting(sData);
		result = true;
		onClose();
	}
}
