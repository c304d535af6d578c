/*
 * Builds a login or change-password dialog from a save mode given to the constructor, and hands
 * the entered values back through public fields. Modes 0 to 2 call initLogin, which shows user and
 * password fields plus a save checkbox unless the mode is 0. Mode 3 calls initChangePassword,
 * which shows the user name as a label and fields for the old, new and confirmed password. Every
 * component is added both to mainPanel and to the controls vector, and MainPanelLayout stacks the
 * vector's entries top to bottom in that order. Callers use doLogin, which shows the dialog and
 * returns whether onOk accepted the input.
 */
package appsource.gui.dialog;

import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 *  Username / Password Dialog
 */

public class LoginDialog extends GenericAppDialog {
	public static String LOGINHELP = WappletResource.getStr("hlp_LOGIN");
	public static String USERTEXT = WappletResource.getStr("ld_USERTEXT");
	public static String PASSTEXT = WappletResource.getStr("ld_PASSTEXT");
	public static String LOGINTEXT = WappletResource.getStr("ld_LOGINTEXT");
	public static String DEFLANGTEXT = WappletResource.getStr("ld_DEFLANGTEXT");
	public static String LOGINHINT = WappletResource.getStr("ld_LOGINHINT");
	public static String SAVETEXT = WappletResource.getStr("ld_SAVETEXT");

	public String userName = "";
	public String password = "";
	public String newPassword = "";
	public int language = -1;
	/**
	 * Also selects the mode: any value below 3 builds the login form, and 3 or more builds the
	 * change-password form.
	 */
	public int iSaveUID = 0;// 0: no save option, 1: save checked, 2: save not checked, 3: change password
	public boolean saveUID = false;

	Label userLbl;
	Label passLbl;
	Label newPassLbl;
	Label confPassLbl;
	TextField tfUser;
	TextField tfPass;
	TextField tfNewPass;
	TextField tfConfPass;
	Checkbox saveCkBox;
	Button okButton;

	/**
	 * Components in display order; both layout methods walk this vector, so a control added to
	 * mainPanel but not here gets no bounds.
	 */
	Vector controls;
	boolean showChkBox = false;
	boolean ckBoxState = false;
	String loginHint = null;

	/**
	 * Set only by onOk, and reset by doLogin before the dialog is shown.
	 */
	private boolean doLoginResult;

	/**
	 *  Sets the userNameText attribute of the LoginDialog object
	 */
	public static void setUserNameText(String t) {
		USERTEXT = t;
	}

	/**
	 *  Sets the passwordText attribute of the LoginDialog object
	 */
	public static void setPasswordText(String t) {
		PASSTEXT = t;
	}

	/**
	 *  Sets the loginText attribute of the LoginDialog object
	 */
	public static void setLoginText(String t) {
		LOGINTEXT = t;
	}

	/**
	 *  Sets the defLangText attribute of the LoginDialog object
	 */
	public static void setDefLangText(String t) {
		DEFLANGTEXT = t;
	}

	/**
	 *  Sets the saveText attribute of the LoginDialog object
	 */
	public static void setSaveText(String t) {
		SAVETEXT = t;
	}

	/**
	 * Constructor - login dialog without save option
	*/
	public LoginDialog(Frame frame){
		this(frame, null, null, 0);
	}

	/**
	 *  Constructor
	 *  @param  frame         Description of Parameter
	 *  @param  loginHint     help hint (null default)
	 *  @param  iSaveUID      0: no , 1: yes chchecked by default, 2: yes not checked
	 */
	public LoginDialog(Frame frame, String loginHint, int iSaveUID) {
		this(frame, null, loginHint, iSaveUID);
	}

	/**
	*  Constructor for change password dialog. Forces change password
	*/
	public LoginDialog(Frame frame, String userName, String loginHint){
		this(frame, userName, loginHint, 3);
	}

	/**
	 *  Constructor
	 */
	protected LoginDialog(Frame frame, String userName, String loginHint, int iSaveUID) {
		super(frame, LOGINTEXT, null, null, true);

		setResizable(false);
		controls = new Vector();

		setHelpText(loginHint == null ? LOGINHINT : new String(loginHint));
		setHelpURL(LOGINHELP);

		addButton(GenericAppDialog.CANCELTEXT);
		addButton(GenericAppDialog.OKTEXT);
		// Kept so checkNewPassword can enable or disable OK while the new and confirm fields
		// differ.
		okButton = getButton(GenericAppDialog.OKTEXT);

		mainPanel.setLayout(new MainPanelLayout());

		// add controls
		showChkBox = false;
		this.iSaveUID = iSaveUID;

		// The mode must be stored before this branch, because doLogin, onDialogOpened and onOk
		// test it again to learn which fields exist.
		if (iSaveUID < 3){
			initLogin();
		}else{
			initChangePassword(userName);
		}
	}

	/**
	* Initializes a Login Dialog
	*/
	void initLogin(){
		// add controls
		userLbl = new Label(USERTEXT, Label.CENTER);
		userLbl.addKeyListener(keyListener);

		mainPanel.add(userLbl);
		controls.addElement(userLbl);

		tfUser = new TextField(userName, 30);
		tfUser.addKeyListener(keyListener);

		mainPanel.add(tfUser);
		controls.addElement(tfUser);

		passLbl = new Label(PASSTEXT, Label.CENTER);
		passLbl.addKeyListener(keyListener);

		mainPanel.add(passLbl);
		controls.addElement(passLbl);

		tfPass = new TextField(password, 30);
		tfPass.setEchoChar('*');
		tfPass.addKeyListener(keyListener);

		mainPanel.add(tfPass);
		controls.addElement(tfPass);

		// Mode 1 shows the box checked and mode 2 shows it unchecked; mode 0 creates no box, so
		// saveCkBox stays null.
		showChkBox = iSaveUID != 0;
		ckBoxState = iSaveUID == 1;

		if (showChkBox) {
			saveCkBox = new Checkbox(SAVETEXT, null, ckBoxState);
			saveCkBox.addKeyListener(keyListener);
			mainPanel.add(saveCkBox);
			controls.addElement(saveCkBox);
		}
	}

	/**
	* Initializes a Change Password Dialog
	*/
	void initChangePassword(String _user){
		PassCheckKeyListener passCheckKeyListener = new PassCheckKeyListener();

		// add controls
		userName = _user;
		// A null user name shows an empty label here, but userName itself stays null.
		userLbl = new Label(userName == null ? "" : userName, Label.CENTER);
		userLbl.addKeyListener(keyListener);

		mainPanel.add(userLbl);
		controls.addElement(userLbl);

		passLbl = new Label(WappletResource.getStr("ld_OLDPASS"), Label.CENTER);
		passLbl.addKeyListener(keyListener);

		mainPanel.add(passLbl);
		controls.addElement(passLbl);

		tfPass = new TextField(password, 30);
		tfPass.setEchoChar('*');
		tfPass.addKeyListener(keyListener);

		mainPanel.add(tfPass);
		controls.addElement(tfPass);

		newPassLbl = new Label(WappletResource.getStr("ld_NEWPASS"), Label.CENTER);
		newPassLbl.addKeyListener(keyListener);

		mainPanel.add(newPassLbl);
		controls.addElement(newPassLbl);

		tfNewPass = new TextField(password, 30);
		tfNewPass.setEchoChar('*');
		tfNewPass.addKeyListener(keyListener);
		tfNewPass.addTextListener(passCheckKeyListener);

		mainPanel.add(tfNewPass);
		controls.addElement(tfNewPass);

		confPassLbl = new Label(WappletResource.getStr("ld_CONFIRMPASS"), Label.CENTER);
		confPassLbl.addKeyListener(keyListener);

		mainPanel.add(confPassLbl);
		controls.addElement(confPassLbl);

		tfConfPass = new TextField(password, 30);
		tfConfPass.setEchoChar('*');
		tfConfPass.addKeyListener(keyListener);
		tfConfPass.addTextListener(passCheckKeyListener);

		mainPanel.add(tfConfPass);
		controls.addElement(tfConfPass);

		// All three password fields start from password, which is still "" here, so the fields
		// match and OK starts enabled.
		checkNewPassword();
	}


	/**
	 *  Performs login()
	 *  sets values user, password, saveUID
	 *
	 * @return    true if OK was pressed
	 */
	public boolean doLogin() {
		// Only the login form has tfUser; in change-password mode the fields keep whatever they
		// held before.
		if (iSaveUID < 3){
			// set text fields
			tfUser.setText(userName);
			tfPass.setText(password);
		}

		// clear flag
		doLoginResult = false;

		// go
		showScreenCenter();
		// Whatever onOk left here once showScreenCenter returns; it stays false if the dialog
		// closes any other way.
		return doLoginResult;
	}

	/**
	* select if the dialog opens
	*/
	public void onDialogOpened(){
		if (iSaveUID < 3){
			tfUser.selectAll();
			tfUser.requestFocus();
		}
	}

	/**
	* called when OK is pressed
	*/
	public void onOk() {
		// Read in both modes; in change-password mode it holds the old password.
		password = tfPass.getText();

		if (iSaveUID < 3){
			// sequence is important
			userName = tfUser.getText();
			if (saveCkBox != null) {
				saveUID = saveCkBox.getState();
			}
			if (showChkBox) {
				// Writes the checkbox state back into the mode, 1 for checked and 2 for unchecked,
				// so the caller can store it and pass it to a later dialog.
				iSaveUID = saveUID ? 1 : 2;
			} else {
				iSaveUID = 0;
			}

			doLoginResult = true;
			onClose();
		}else{
			// If the new and confirm fields differ, the dialog stays open and doLoginResult stays
			// false.
			if (checkNewPassword()){
				newPassword = tfNewPass.getText();
				doLoginResult = true;
				onClose();
			}
		}
	}

	/**
	* Checks the New Password fields
	*/
	boolean checkNewPassword(){
		// Uses tfNewPass and tfConfPass, which only initChangePassword creates, so it may only run
		// in mode 3. For example, new "abc" with confirm "ab" disables OK until the texts match.
		boolean b = tfNewPass.getText().equals(tfConfPass.getText());
		okButton.setEnabled( b );
		return b;
	}

	/**
	 * Registered on both the new and confirm fields, so OK is re-evaluated after each edit to
	 * either one.
	 */
	public class PassCheckKeyListener implements TextListener{
		public void textValueChanged(TextEvent event){
			checkNewPassword();
		}
	}

	/**
	 *  defines the layout
	 */
	class MainPanelLayout extends ADialogLayoutAdapter {
		/**
		 *  Calculate preferred screen dimension
		 */
		public Dimension calculateSize(Container c) {
			// The width is at least 350, or the widest preferred width if that is larger.
			Dimension d = new Dimension(350, 0);
			for (int i = 0; i < controls.size(); i++) {
				Component comp = (Component) controls.elementAt(i);
				Dimension cd = comp.getPreferredSize();
				d.width = Math.max(d.width, cd.width);
				d.height += cd.height + BORDERGAP;
			}

			final Insets insets = c.getInsets();
			d.width += insets.left + insets.right;
			// Each control adds one gap after it, and the last gap is taken back off. For example,
			// four controls 20 high with a gap of 5 give 4*(20+5)-5 = 95, plus the insets.
			d.height += insets.top + insets.bottom - BORDERGAP;
			return d;
		}

		/**
		 *  layout controls
		 */
		public void layoutContainer(Container c) {
			final Insets insets = c.getInsets();

			Dimension csize = c.getSize();
			csize.width -= insets.left + insets.right;
			csize.height -= insets.top + insets.bottom;
			int yOff = insets.top;
			int xOff = insets.left;

			for (int i = 0; i < controls.size(); i++) {
				Component component = (Component) controls.elementAt(i);
				Dimension d = component.getPreferredSize();

				// Each control spans the full inner width at its preferred height, and the next
				// one starts one gap lower.
				component.setBounds(xOff, yOff, csize.width, d.height);
				yOff += d.height + BORDERGAP;
			}
		}
	}// class MainPanelLayout
}// class LoginDialog
