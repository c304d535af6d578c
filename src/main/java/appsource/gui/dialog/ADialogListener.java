/*
 * Callback contract for dialog button presses: user-defined buttons, Ok, cancel and apply each
 * deliver an ADialogEvent.
 */
package appsource.gui.dialog;

import java.util.EventListener;

/**
 * 
 * Interface for standard event listener.
 *
 */
public interface ADialogListener extends EventListener {
	
	public void actionPerformed( ADialogEvent ev );
	
	public void okPress( ADialogEvent ev );
	
	public void cancelPress( ADialogEvent ev );
	
	public void applyPress( ADialogEvent ev );
		
}
