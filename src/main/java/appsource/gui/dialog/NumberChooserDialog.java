/*
 * Asks the user for a non-negative whole number of up to 8 digits. Execute builds the dialog,
 * shows it centred and then returns the value that onOk or onCancel stored in iRefreshInterval.
 * NumProcessor removes non-digits and extra digits as the user types. Because of that, onOk only
 * has to reject an empty field before it parses the text.
 */
package appsource.gui.dialog;

import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class NumberChooserDialog extends GenericAppDialog {
	private int iRefreshInterval;
	private java.awt.TextField tfInterval = null;
	private Button bOK;
	private Button bCancel;
	private Frame frame;

	/**
	* Displays a Dialog asking the user to input an integer
	* @return an integer, -1 if cancelled
	*/
	public static int Execute(Frame frame, String caption, String labelText, String defText){
		NumberChooserDialog dialog = null;
		dialog = new NumberChooserDialog(frame, caption, labelText, defText);
		dialog.showScreenCenter();
		// A parsed number after OK, or -1 after Cancel.
		return dialog.iRefreshInterval;
	}

	public NumberChooserDialog(Frame frame, String caption, String labelText, String defText){
		super(frame, caption, null, null, null, null, false, true);

		this.addButton(GenericAppDialog.CANCELTEXT);
		this.addButton(GenericAppDialog.OKTEXT);
		this.frame = frame;

		NumProcessor numProcessor = new NumProcessor();
		Label lInterval = new Label(labelText);
		lInterval.setAlignment(Label.CENTER);

		tfInterval = new java.awt.TextField(defText);
		tfInterval.addTextListener(numProcessor);
		tfInterval.setColumns(9);

		GridBagLayout gridbag = new GridBagLayout();
		Container container = new Panel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = c.CENTER;
		gridbag.setConstraints(lInterval, c);
		container.add(lInterval);
		GridBagConstraints cd = new GridBagConstraints();
		cd.gridx = 0;
		cd.gridy = 1;
		cd.anchor = cd.CENTER;
		gridbag.setConstraints(tfInterval,cd);
		container.add(tfInterval);

		container.add(lInterval);
		container.add(tfInterval);

		this.mainPanel.add(container);
	}

	protected class NumProcessor implements TextListener{
		public void textValueChanged(TextEvent e) {
			java.awt.TextField tf = (java.awt.TextField)e.getSource();
			String text = tf.getText();
			// Moves the caret back one position, since one rejected character was just typed. For
			// example, typing "a" into "12" gives caret 2, and the text becomes "12".
			int caret = tf.getCaretPosition() - 1;
			boolean bBeep = false;

			StringBuffer buffer = new StringBuffer();
			char ecText[] = text.toCharArray();
			for (int i = 0; i < ecText.length; ++i){
				if (Character.isDigit(ecText[i])){
					buffer.append(ecText[i]);
				}else{
					bBeep =true;
				}
			}

			// at most 8 digits
			if (buffer.length() > 8){
				// Eight digits can reach at most 99999999, which is well below the int limit, so
				// the parse in onOk cannot overflow.
				buffer.setLength(8);
				bBeep = true;
			}

			// The text is rewritten only when something was removed. The edit event fired by
			// setText then finds only digits, so it changes nothing.
			if (bBeep){
				Toolkit.getDefaultToolkit().beep();

				tf.setText(buffer.toString());
				tf.setCaretPosition(caret);
			}
		}
	}

	public void onOk() {
		// An empty field beeps and leaves the dialog open, since there is no number to parse.
		if (tfInterval.getText().length() == 0){
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		iRefreshInterval = Integer.valueOf(tfInterval.getText()).intValue();

		this.onClose();
	}

	public void onCancel() {
		iRefreshInterval = -1;
		onClose();
	}

}
