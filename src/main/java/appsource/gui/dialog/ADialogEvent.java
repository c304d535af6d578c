package appsource.gui.dialog;

import java.util.EventObject;

/**
 * This class handles events from various buttons on a dialog.
 * It carries the id of the button and the dialog command string.
 *
 */
public class ADialogEvent extends EventObject {

	int id;
	String dialogCommand;
	public static final int OK = 0;
	public static final int CANCEL = 1;
	public static final int HELP = 2;
	public static final int APPLY = 3;
	
	public ADialogEvent( Object object, int id, String dialogCommand ) {
		super(object);
		this.id = id;
		this.dialogCommand = dialogCommand;
	}
	
	public int getID() {
		return id;
	}
	
	public String getDialogCommand() {
		return dialogCommand;
	}
}
