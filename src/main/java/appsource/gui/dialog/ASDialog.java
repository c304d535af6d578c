package appsource.gui.dialog;

import appsource.wapplet.WappletResource;

import java.awt.Frame;

/**
 * This class in "static" - keeps track if dialog showing or not and
 * coordinates to see that only a single message dialog may be displayed at
 * a time
 * 
 */
public class ASDialog {

	protected ASDialog() {
	}
	
	public static InfoAppDialog infoDlg;
	public static final int YES = 1;
	public static final int NO = 2;
	public static final int CANCEL = 3;

	private static Frame hiddenOwner;

	/**
	 * Returns a single shared hidden owner frame for dialogs shown without one
	 */
	private static Frame getHiddenOwner() {
		if( hiddenOwner == null ) hiddenOwner = new Frame();
		return hiddenOwner;
	}

	/**
	 * Shows message given the current params
	 */
	public static void showMessage( Frame frame, int msgType, String txt, String infoTxt ) {
		if( infoDlg != null ) {
			// If already showing Info Dialog, get rid of it to show new info
			infoDlg.dispose();
			infoDlg = null;
		}

		if( infoDlg == null ) {
			if( frame == null ) frame = getHiddenOwner();
			infoDlg = new InfoAppDialog( frame, msgType, txt, infoTxt );
			infoDlg.showScreenCenter();
			infoDlg = null;
		}
	}
	
	/**
	 * This call is different than the previous one since a group of buttons
	 * may be associated with the dialog. Shows message given the current params
	 */
	public static void showMessage( Frame frame, int msgType, String txt, String[] btnTxt ) {
		if( infoDlg != null ) {
			// If already showing Info Dialog, get rid of it to show new info
			infoDlg.dispose();
			infoDlg = null;
		}

		if( infoDlg == null ) {
			if( frame == null ) frame = getHiddenOwner();
			infoDlg = new InfoAppDialog( frame, msgType, txt, btnTxt );
			infoDlg.showScreenCenter();
			infoDlg = null;
		}
	}

	/**
	 * Utility routine allows error messages to be shown and associated with 
	 * an error code
	 * @param frame Owning frame
	 * @param txt Text to display
	 * @param messageId Id to associate...if -1 or associated text is blank 'txt' parameter used
	 */
	public static void showError( Frame frame, String txt, int messageId ) {
		String errorText = WappletResource.getStr("hlp_ERROR");
		if( messageId == -1 || errorText.length() <= 0 ) {
			showMessage( frame, 2, txt, (String)null );
		} else {
			if( infoDlg != null ) {
				// If already showing Info Dialog, get rid of it to show new info
				infoDlg.dispose();
				infoDlg = null;
			}
			if( infoDlg == null ) {
				if( frame == null ) frame = getHiddenOwner();
				infoDlg = new InfoAppDialog( frame, 2, txt,
					WappletResource.getStr("hlp_ERROR") + "#" + String.valueOf(messageId) );
				infoDlg.showScreenCenter();
				infoDlg = null;
			}
		}
	}
	
	/**
	 * Utility for common usage - ie less to type in showing a warning
	 */
	public static void showWarning( Frame frame, String txt ) {
		showMessage( frame, 1, txt, (String)null );
	}
	
	/**
	 * Utility for common usage - ie less to type in showing information
	 */
	public static void showInfo( Frame frame, String txt ) {
		showMessage( frame, 0, txt, (String)null );
	}
	
	/**
	 * Utility for common usage - ie less to type in showing information
	 * @param frame Owning frame
	 * @param txt Big text
	 * @param infoTxt Longer detail text
	 */
	public static void showInfo( Frame frame, String txt, String infoTxt ) {
		showMessage( frame, 0, txt, infoTxt );
	}

	/**
	 * Shows the Yes No message while waiting for the user to click.. Returns (true) for yes and false for no
	 */
	public static boolean showYesNo( Frame frame, String txt ) {
		String btnTxt[] = new String[] { GenericAppDialog.NOTEXT, GenericAppDialog.YESTEXT };
		if( frame == null ) frame = getHiddenOwner();
		InfoAppDialog infoDlg = new InfoAppDialog( frame, 3, txt, btnTxt );
		infoDlg.setModal(true);
		infoDlg.showScreenCenter();
		String lastPressed = infoDlg.getLastBtnPress();
		if( lastPressed != null && lastPressed.equals(GenericAppDialog.YESTEXT) ) return true;
		return false;
	}

	/**
	 * Shows the YesNoCancel dialog. Yes == 1, NO == 2, CANCEL == 3. Modal.
	 */
	public static int showYesNoCancel( Frame frame, String txt ) {
		String btnTxt[] = new String[] { GenericAppDialog.CANCELTEXT, GenericAppDialog.NOTEXT, GenericAppDialog.YESTEXT };
		if( frame == null ) frame = getHiddenOwner();
		InfoAppDialog infoDlg = new InfoAppDialog( frame, 3, txt, btnTxt );
		infoDlg.setModal(true);
		infoDlg.showScreenCenter();
		String lastPressed = infoDlg.getLastBtnPress();
		if( lastPressed != null && lastPressed.equals(GenericAppDialog.YESTEXT) ) return ASDialog.YES;
		else if( lastPressed != null && lastPressed.equals(GenericAppDialog.NOTEXT) ) return ASDialog.NO;
		return ASDialog.CANCEL;
	}
	
}
