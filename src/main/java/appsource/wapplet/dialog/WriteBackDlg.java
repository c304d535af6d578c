/*
 * Lets the user edit a view's raw data in a SpreadScreen grid and send the changes back to the
 * server. The constructor works on a clone of the given view, and onShowDialog registers as its
 * listener, loads the raw data, waits for the server and hands the clone to the grid. The Send,
 * Refresh and Calc buttons act on the clone, and ViewListener callbacks are passed on to the grid.
 * Closing asks for confirmation if there are edits, removes the clone against the original, and
 * reloads the original's data when result shows that data was sent or a calc was run.
 */
package appsource.wapplet.dialog;

import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.SelectionDialog;
import appsource.gui.dialog.WaitDialog;
import appsource.gui.event.HelpListener;
import appsource.util.ResourceFactory;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.view.SpreadScreen;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A dialog which displays a data grid for a view allowing you to make changes
 * to it and send them back to the server.
 */
public class WriteBackDlg extends GenericAppDialog implements ViewListener
{

      //--------- Resource Strings
      public static String WRITEBACKHELP = WappletResource.getStr("hlp_WRITEBACK");
      public static String wb_WRITEBACKTEXT = WappletResource.getStr("wb_WRITEBACKTEXT");
      public static String wb_HINT = WappletResource.getStr("wb_HINT");
      public static String wb_SENDBTN = WappletResource.getStr("wb_SENDBTN");
      public static String wb_REFRESHBTN = WappletResource.getStr("wb_REFRESHBTN");
      public static String wb_CALCBTN = WappletResource.getStr("wb_CALCBTN");
      public static String wb_CANCELCONFIRM = WappletResource.getStr("wb_CANCELCONFIRM");
      public static String wb_CALCCAPTION = WappletResource.getStr("wb_CALCCAPTION");
      public static String wb_CALC3D = WappletResource.getStr("wb_CALC3D");
      public static String wb_CALCHINT = WappletResource.getStr("wb_CALCHINT");
      public static String wb_CALCRUNMSG = WappletResource.getStr("wb_CALCRUNMSG");
      public static String wb_FIXEDCOLS = WappletResource.getStr("wb_FIXEDCOLS");
      //---------



	SpreadScreen myGrid;
	/**
	 * Clone the grid edits; origView keeps its data until onClose reloads it.
	 */
	View myView;
	View origView;
	Button okBtn;
	Button[] btnArray;

	/**
	 * Set from the view's ViewScreen options; when true the Calc button is left out.
	 */
	boolean isPlato = false;
	boolean result;

   /**
    * Starts checked; FixedColsListener passes each change to the grid.
    */
   Checkbox fixedColsCK = new Checkbox(wb_FIXEDCOLS, true);

	/** Display the entry dialog.
	 *  @param aFrame The parent frame for this dialog.
	 *  @param aView The view to display.
	 *  @param suggested The suggested size for this dialog.
	 *  @return true if data was sent to server.
	 */
	public static boolean execute(Frame aFrame, View aView, Dimension suggested,
         HelpListener helper)
   {
		// A null view returns false without building a dialog.
		if (aView == null)
			return false;

		WriteBackDlg me = new WriteBackDlg(aFrame, aView, helper);
		me.setSize(suggested);
		me.showScreenCenter();
		return me.result;
	}

	/** Display the entry dialog.
	 *  @param aFrame The parent frame for this dialog.
	 *  @param aView The view to display.
	 *  @return true if data was sent to server.
	 */
	public static boolean execute(Frame aFrame, View aView, HelpListener helper)
   {
		if (aView == null)
			return false;

		WriteBackDlg me = new WriteBackDlg(aFrame, aView, helper);
		me.showScreenCenter();
		return me.result;
	}

	public WriteBackDlg(Frame aFrame, View orig, HelpListener helper)
   {
		super(aFrame, wb_WRITEBACKTEXT, wb_WRITEBACKTEXT, null, true);
		origView = orig;
		myView = orig.cloneView(2);
		String[] opts = myView.getOptionStrings("ViewScreen");
		// The length check keeps opts[1] in range; with fewer than two options isPlato stays
		// false.
		if (opts.length > 1)
			isPlato = opts[1].equals("3");

		if (helper != null)
			addHelpListener(helper);
		setResizable(true);
		setHelpText(wb_HINT);
		setHelpURL(WRITEBACKHELP);
		okBtn = addButton( (GenericAppDialog.OKTEXT));

		mainPanel.setLayout(new MainPanelLayout());
		myGrid = new SpreadScreen(null, true);

		mainPanel.add(myGrid);
		if (isPlato)
			btnArray = new Button[]{
			new Button(wb_SENDBTN),
			new Button(wb_REFRESHBTN)
		};
		else
			btnArray = new Button[]{
			new Button(wb_SENDBTN),
			new Button(wb_REFRESHBTN),
			new Button(wb_CALCBTN)
		};

		ButtonActionListener btnListen;
		btnListen = new ButtonActionListener();
		// One listener serves every button and tells them apart by action command, which for an
		// AWT Button defaults to its label.
		for (int i=0; i<btnArray.length; i++) {
			btnArray[i].addActionListener(btnListen);
			mainPanel.add(btnArray[i]);
		}

      mainPanel.add(fixedColsCK);
      fixedColsCK.addItemListener(new FixedColsListener());
	}

   class FixedColsListener implements ItemListener {
      public void itemStateChanged(ItemEvent ie) {
         myGrid.setFixedCols(fixedColsCK.getState());
      }
   }

	/**
	 * Registers as listener before loading so status events from the load reach the grid, and
	 * waits for the server before giving the view to the grid.
	 */
	public void onShowDialog() {
		result = false;
		if (myView != null) {
			myView.addViewListener(this);
			myView.loadRawData();
			myView.waitForServer(0);
			myGrid.setView(myView);

			requestFocus();
		}
	}

	public void onOk() {
		onClose();
	}

	/**
	 * OK also routes here. If the grid has unsent edits and the user answers no, the dialog stays
	 * open.
	 */
	public void onClose() {
		if (myGrid.isDataEdited() && !ASDialog.showYesNo(myFrame, wb_CANCELCONFIRM))
			return ;
		if (myView != null)
			myView.remove(origView);
		if (origView != null && result) // If we successfully sent data.
			origView.loadData(); // then we need to reload the original view data
		super.onClose();
	}

	public void doPlatoUndo() {
		if (myView != null)
			myView.runCalc("");
	}

	/**
	 * A null selection means the user cancelled and nothing runs; otherwise the chosen script runs
	 * on a CalcThread while a WaitDialog is shown.
	 */
	public void doCalcScript() {
		if (myView != null) {
			String[] list = myView.getCalcScripts();
			String calcScript = SelectionDialog.execute(myFrame, wb_CALCCAPTION, wb_CALC3D, wb_CALCHINT, list);
			if (calcScript != null) {
				ResourceFactory factory = WappletResource.getFactory();
				WaitDialog.execute(myFrame, wb_CALCRUNMSG,
				factory.getImageNow(this, "Logo"),
				factory.loadInt("LogoFrames", 10),
				factory.loadInt("LogoDelay", 200),
				new CalcThread(this, calcScript));
			}
		}
	}

	/**
	 * Sets result after runCalc returns, so closing the dialog reloads the original view.
	 */
	public static class CalcThread extends Thread {
		final WriteBackDlg owner;
		String calc;

		public CalcThread(WriteBackDlg aOwner, String script) {
			owner = aOwner;
			calc = script;
		}

		public void run() {
			owner.myView.runCalc(calc);
			owner.result = true;
		}
	}

	class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			String source = ae.getActionCommand();
			// Writing the grid data marks result so the original view is reloaded on close.
			if (source.equals(wb_SENDBTN)) {
				myGrid.writeData();
				result = true;
			} else if (source.equals(wb_REFRESHBTN)) {
				if (myView != null)
					myView.loadRawData();
			} else if (source.equals(wb_CALCBTN)) {
				doCalcScript();
			}
		}
	}

	/**
	 * Only this callback checks for a missing grid before forwarding.
	 */
	public void viewStatus(ViewEvent evt) {
		if (myGrid != null)
			myGrid.viewStatus(evt);
	}
	public void viewUserSettingChange(String[] settings) {
		myGrid.viewUserSettingChange(settings);
	}
	public void viewAppMessage(Object sender, int id, Object info) {
		myGrid.viewAppMessage(sender, id, info);
	}

	/**
	 * Asks for at least 500 by 250 plus insets. Buttons are stacked in a right-hand column whose
	 * width is the largest of 50, each button and the checkbox; the grid fills the rest. For
	 * example, a 600 by 300 area with no insets and a widest button of 80 puts the buttons at x
	 * 520 and makes the grid 600 - 80 - 2*BORDERGAP wide.
	 */
	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize(Container target) {
			Dimension myRet = new Dimension(500, 250);
			Insets insets = target.getInsets();
			myRet.width += insets.left + insets.right;
			myRet.height += insets.top + insets.bottom;
			return myRet;
		}

		public void layoutContainer(Container target) {
			Insets insets = target.getInsets();
			Dimension targSize = target.getSize();
			targSize.width -= (insets.left + insets.right);
			targSize.height -= (insets.top + insets.bottom);

         int w = 50;
         int h = MIN_BUTTON_HEIGHT;
			for (int i=0; i<btnArray.length; i++) {
				Dimension dim = btnArray[i].getPreferredSize();
				w = Math.max(w, dim.width);
				h = Math.max(h, dim.height);
			}

         Dimension ckSize = fixedColsCK.getPreferredSize();
         w = Math.max(w, ckSize.width);

			int xPos = insets.left + targSize.width - w;
			int yPos = insets.top;
			for (int i=0; i<btnArray.length; i++) {
				btnArray[i].setBounds(xPos, yPos, w, h);
				yPos += h + BORDERGAP;
			}

         fixedColsCK.setBounds(xPos, yPos, w, ckSize.height);

			myGrid.setBounds(insets.left, insets.top,
			targSize.width - w - 2 * BORDERGAP, targSize.height);
		}
	}
}
