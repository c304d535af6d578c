package appsource.gui.dialog;

import appsource.gui.DrawUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.TextArea;

/**
 *  Dialog to display a scrollable text buffer.
 *  Can be in view-only or edit mode
 */
public class InfoTextDialog extends GenericAppDialog {
	String caption;
	TextArea ta;
	boolean canceled = false;

	/**
	 *  Show a modal editable InfoTextDialog
	 *
	 *@param  frame   Frame to be parent of dialog
	 *@param  title   dialog title
	 *@param  okText  OK button text (null ok)
	 *@param  caption caption on textbox
	 *@param  text    text to display
	 *@return         null if canceled, edited text if OK
	 */
	public static String execute(Frame frame, String title, String okText, String caption, String text) {
		InfoTextDialog dialog = new InfoTextDialog(frame, title, okText, caption, text, true);
		dialog.showScreenCenter();

		return dialog.isCanceled() ? null : dialog.getText();
	}

	/**
	 *  Constructor for view-only InfoTextDialog
	 *
	 *@param  frame   Frame to be parent of dialog
	 *@param  title   dialog title
	 *@param  okText  OK button text (null ok)
	 *@param  caption caption on textbox
	 *@param  text    text to display
	 */
	public InfoTextDialog(Frame frame, String title, String okText, String caption, String text) {
		this(frame, title, okText, caption, text, false);
	}

	/**
	 *  Constructor
	 *
	 *@param  frame    Frame to be parent of dialog
	 *@param  title    Title of dialog
	 *@param  okText   OK button text (null ok)
	 *@param  caption  caption on textbox
	 *@param  text     text to display
	 *@param  editable is textare editable (adds a cancel button)
	 */
	public InfoTextDialog(Frame frame, String title, String okText, String caption, String text, boolean editable) {
		super(frame, title, okText, null, null, null, false, true);

		mainPanel.setLayout(new MainPanelLayout());

		if (editable) {
			addButton(GenericAppDialog.CANCELTEXT);
		}

		addButton(GenericAppDialog.OKTEXT);

		this.caption = caption;

		// add edit box
		ta = new TextArea(text, 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		setEditable(editable);

		mainPanel.add(ta);
	}

	/**
	 *  gets the text in the text area
	 *
	 *@return    The text contained in the textarea component
	 */
	public String getText() {
		return ta.getText();
	}

	/**
	 *  sets the text in the text area
	 *
	 *@param  text  The new text
	 */
	public void setText(String text) {
		ta.setText(text == null ? "" : text);
	}

	/**
	 *  Return true if the dialog was canceled
	 *
	 *@return    true if cancel rather than OK was pressed
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 *  Sets the editable attribute of the InfoTextDialog object
	 *
	 *@param  editable  The new editable value
	 */
	public void setEditable(boolean editable) {
		ta.setEditable(editable);
	}

	/**
	*  called before dialog opened
	*/
	public void onDialogOpened() {
		canceled = false;
	}

	/**
	 *  Cancel button pressed
	 */
	public void onCancel() {
		canceled = true;
		super.onCancel();
	}

	/**
	* draws the edit frame
	*/
	public void panelPaint(Graphics g) {
		DrawUtil.etchedGlassFrameLabel(caption, g, ta.getBounds(), GenericAppDialog.BORDERGAP);
	}

	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize(Container c) {
			return new Dimension(450, 250);
		}

		public void layoutContainer(Container c) {
			final Insets insets = c.getInsets();

			Dimension csize = c.getSize();
			csize.width -= insets.left + insets.right + 4 * BORDERGAP;
			csize.height -= insets.top + insets.bottom + 6 * BORDERGAP;
			int yOff = insets.top + 4 * BORDERGAP;
			int xOff = insets.left + 2 * BORDERGAP;

			ta.setBounds(xOff, yOff, csize.width, csize.height);
		}
	}
}// class
