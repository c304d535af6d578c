package appsource.gui.dialog;

/**
 * 
 * This is the adapter class that furnishes do nothing
 * event callbacks for ADialogListeners
 * 
 *
 */
public abstract class ADialogAdapter implements ADialogListener {

	/**
	 * Called for user-defined buttons
	 */
	public void actionPerformed( ADialogEvent ev ) { }
	
	/**
	 * Called when Ok button pressed
	 */
	public void okPress( ADialogEvent ev ) { }

	/**
	 * Called when cancel button pressed
	 */
	public void cancelPress( ADialogEvent ev ) { }

	/**
	 * Called when apply button pressed
	 */
	public void applyPress( ADialogEvent ev ) { }
	
}
