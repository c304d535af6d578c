package appsource.gui.dialog;

import appsource.gui.CheckListBox;
import appsource.gui.DrawUtil;
import appsource.gui.SlackGridLayout;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Selection of Item or Items from a list
 */
public class SelectionDialog extends GenericAppDialog {
	String caption;
	Component comp;
	CheckListBox clb;
	String result;
	String results[];

	/**
	 *  Displays a modal SelectionDialog from which a single result
	 *  is returned
	 *  Uses a Choice box
	 *
	 * @param  frame    Frame which is parent of dialog
	 * @param  caption  dialog caption
	 * @param  text     text at head of dialog
	 * @param  help     help hint text
	 * @param  items    string array of items to select from
	 * @return          Selected item
	 */
	public static String execute(Frame frame, String caption, String text, String help, String items[]) {
		if (items == null) {
			return null;
		}

		SelectionDialog dialog = new SelectionDialog(frame, caption, text, help, items);
		dialog.showScreenCenter();
		return dialog.result;
	}

	/**
	 *  Displays a modal SelectionDialog from which multiple results
	 *  are returned.
	 *  Uses a CheckListBox
	 *
	 * @param  frame         Frame which is parent of dialog
	 * @param  caption       dialog caption
	 * @param  text          text at head of dialog
	 * @param  help          help hint text
	 * @param  items         string array of selectable items
	 * @param  checkedItems  string array of items initially selected
	 * @param  helpURL       Hypertext link on help line
	 * @return               selected items
	 */
	public static String[] execute(Frame frame, String caption, String text, String help,
			String items[], String[] checkedItems, String helpURL) {

		if (items == null) {
			return null;
		}

		SelectionDialog dialog = new SelectionDialog(frame, caption, text, help, items, checkedItems, helpURL);
		dialog.showScreenCenter();
		return dialog.results;
	}

	/**
	 *  Constructor for a SelectionDialog from which a single result
	 *  is returned
	 *  Uses a Choice box
	 *
	 * @param  frame    Frame which is parent of dialog
	 * @param  caption  dialog caption
	 * @param  text     text at head of dialog
	 * @param  help     help hint text
	 * @param  items    string array of items to select from
	 */
	public SelectionDialog(Frame frame, String caption, String text, String help, String items[]) {
		this(frame, caption, text, help, items, null, null);
	}

	/**
	 *  Constructor for a SelectionDialog from which multiple results
	 *  are returned.
	 *  Uses a CheckListBox
	 *
	 * @param  frame         Frame which is parent of dialog
	 * @param  caption       dialog caption
	 * @param  text          text at head of dialog
	 * @param  help          help hint text
	 * @param  items         string array of items to select from
	 * @param  checkedItems  string array of items initially selected
	 * @param  helpURL       Hypertext link on help line
	 */
	public SelectionDialog(Frame frame, String caption, String text, String help, String[] items,
			String checkedItems[], String helpURL) {

		super(frame, caption, text, null, help, helpURL, false, true);

		mainPanel.setLayout(new MainPanelLayout());
		addButton(GenericAppDialog.CANCELTEXT);
		addButton(GenericAppDialog.OKTEXT);

		this.caption = caption;
		result = null;
		results = null;

		// create add controls
		if (checkedItems == null) {
			Choice choice = new Choice();
			comp = choice;

			// add the items
			for (int ii = 0; ii < items.length; ii++) {
				choice.add(items[ii]);
			}
		} else {
			Container p1 = new Panel(new BorderLayout(4, 4));
			comp = p1;

			clb = new CheckListBox(WappletResource.getFactory().getImageNow(this, "TICK1"), items, checkedItems);
			clb.setBackground(Color.white);
			p1.add(clb, BorderLayout.CENTER);

			Container p2 = new Panel(new SlackGridLayout(0, 1, 4, 4));
			p1.add(p2, BorderLayout.EAST);

			Button b = new Button(WappletResource.getStr("SD_UNCHECKALL"));
			b.addActionListener(new UncheckAllListener());
			p2.add(b);

			b = new Button(WappletResource.getStr("SD_CHECKALL"));
			b.addActionListener(new CheckAllListener());
			p2.add(b);
		}

		mainPanel.add(comp);
	}

	/**
	 *  Unchecks all items of the check list box
	 */
	class UncheckAllListener implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			clb.setAllChecks(false);
		}
	}

	/**
	 *  Checks all items of the check list box
	 */
	class CheckAllListener implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			clb.setAllChecks(true);
		}
	}

	/**
	* Draws the etched glass frame
	*/
	public void panelPaint(Graphics g) {
		DrawUtil.etchedGlassFrameLabel(caption, g, comp.getBounds(), BORDERGAP);
	}

	/**
	 *  Method called if Cancel button pushed
	 */
	public void onCancel() {
		result = null;
		results = null;
		onClose();
	}

	/**
	 *  Method called if OK button pushed
	 */
	public void onOk() {
		if (comp != null) {
			if (comp instanceof Choice) {
				result = ((Choice) comp).getSelectedItem();
			} else {
				results = (String[]) clb.getSelectedObjects();
			}
		}
		onClose();
	}

	/**
	 *  define mainPanel layout
	 */
	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize(Container c) {
			Dimension d = new Dimension(300, 0);

			Dimension cd = comp.getPreferredSize();
			d.width = Math.max(d.width, cd.width);
			d.height = Math.max(d.height, cd.height);

			d.width += 4 * BORDERGAP;
			d.height += 6 * BORDERGAP;

			final Insets insets = c.getInsets();
			d.width += insets.left + insets.right + 2;
			d.height += insets.top + insets.bottom + 2;
			return d;
		}

		public void layoutContainer(Container c) {
			final Insets insets = c.getInsets();

			Dimension csize = c.getSize();
			csize.width -= insets.left + insets.right + 4 * BORDERGAP;
			csize.height -= insets.top + insets.bottom + 6 * BORDERGAP;
			int yOff = insets.top + 4 * BORDERGAP;
			int xOff = insets.left + 2 * BORDERGAP;

			comp.setBounds(xOff, yOff, csize.width, csize.height);
		}
	}

}// class SelectionDialog
