/*
 * Shows a centred message and a button, both naming the view. Pressing the button reads the view's
 * stream and writes it to a file named from the view's name, with attrib3 as the extension. The
 * file's path is then handed to Util.executeOsCmd. The target directory is the view's working
 * directory; when none is set, a save dialog picks one and it is stored. Any failure clears that
 * directory and shows an error dialog, so the next launch asks again. The texts come from resource
 * strings, with the view's name filled in as argument {0}.
 */
package appsource.wapplet.gui.view;

import appsource.gui.DrawUtil;
import appsource.gui.PicButton;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.ASDialog;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.text.MessageFormat;

public class ExternScreen extends BaseScreen {
	public static String ext_BUTTONTEXT = WappletResource.getStr("ext_BUTTONTEXT");
	public static String ext_DIALOG_TITLE = WappletResource.getStr("ext_DIALOG_TITLE");
	public static String ext_TEXT = WappletResource.getStr("ext_TEXT");

	/**
	 * Stacks the label above the button, each centred horizontally, with the pair centred
	 * vertically inside the insets.
	 */
	class PanelLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public void layoutContainer(Container c) {
			Dimension d = calcLayoutSize();
			Dimension s = c.getSize();
			Insets i = c.getInsets();
			s.width = s.width - (i.left + i.right);
			s.height = s.height - (i.top + i.bottom);
			// E.g. an inner height of 200 and a block height of 60 put the label 70 pixels below
			// the top inset.
			int top = i.top + (s.height - d.height) / 2;
			int left = 0;
			Dimension labelSize = m_label.getPreferredSize();
			left = i.left + (s.width - labelSize.width) / 2;
			m_label.setBounds(left, top, labelSize.width, labelSize.height);
			// A 4-pixel gap separates label and button, and the button gets 4 extra pixels of
			// height; calcLayoutSize counts both as its 8.
			top = top + labelSize.height + 4;
			Dimension buttonSize = m_button.getPreferredSize();
			left = i.left + (s.width - buttonSize.width) / 2;
			m_button.setBounds(left, top, buttonSize.width, buttonSize.height + 4);
		}

		public Dimension minimumLayoutSize(Container c) {
			return preferredLayoutSize(c);
		}

		public Dimension calcLayoutSize() {
			Dimension l = m_label.getPreferredSize();
			Dimension b = m_button.getPreferredSize();

			// Width is the wider of the two parts; height is both heights plus the 8 pixels used
			// in layoutContainer.
			return new Dimension(Math.max(l.width, b.width), l.height + b.height + 8);
		}

		public Dimension preferredLayoutSize(Container c) {
			Dimension s = c.getSize();
			Dimension d = calcLayoutSize();
			Insets i = c.getInsets();
			// The result is at least the current inner size, grown where the content block needs
			// more room.
			s.width = s.width - (i.left + i.right);
			s.height = s.height - (i.top + i.bottom);
			s.width = Math.max(s.width, d.width);
			s.height = Math.max(s.height, d.height);
			return s;
		}
	}

	class Actor implements ActionListener {

		public void actionPerformed(ActionEvent ae) {
			if (ae.getSource() == m_button)
				launchView();
		}
	}

	private WrapLabel m_label = null;
	private PicButton m_button = null;

	public ExternScreen() {
		this(null);
	}

	public ExternScreen(View my_view) {
		super();

		m_label = new WrapLabel();
		m_button = new PicButton();

		setLayout(new PanelLayout());
		m_button.addActionListener(new Actor());
		add(m_label);
		add(m_button);
		setView(my_view);
	}

	public void setView(View my_view) {
		// Skip when the view is unchanged; otherwise super.setView updates the dirty state and the
		// texts are rebuilt from the new view's name.
		if (myView == my_view)
			return;

		super.setView(my_view);

		if (myView != null) {
			Object[] param = new Object[1];
			param[0] = myView.getName();
			m_label.setText(formatMsg(ext_TEXT, param));
			m_button.setLabel(formatMsg(ext_BUTTONTEXT, param));

			if (!m_label.isVisible())
				m_label.setVisible(true);
			if (!m_button.isVisible())
				m_button.setVisible(true);
		} else {
			// Without a view both controls are hidden and the label is cleared.
			m_label.setText("");
			m_label.setVisible(false);
			m_button.setVisible(false);
		}
	}

	protected void launchView() {
		if (myView == null)
			return;
		Frame f = DrawUtil.getFrame(this);

		try {
			// Any exception, from here or from the write, lands in the outer catch and is shown as
			// an error dialog.
			Security.enable().invoke(null, Security.get("UniversalFileAccess"));
			View v = null;
			File dir = myView.getWorkingDir();

			byte[] viewStream = null;
			String fn = null;
			FilterOutputStream dos = null;
			// The view is read again by owner, group and name to get its stream; a null result
			// returns quietly without writing.
			v = myView.viewRead(myView.getViewOwner(), myView.getGroup(), myView.getName());
			if (v == null)
				return;
			viewStream = v.getViewStream();
			fn = getFileName(v);

			// No working directory: a save dialog prefilled with the generated name; cancel
			// returns without writing, and the chosen directory is remembered.
			if (dir == null) {
				FileDialog fd = new FileDialog(f, ext_DIALOG_TITLE, FileDialog.SAVE);
				fd.setFile(fn);
				fd.show();
				if (fd.getFile() == null)
					return;
				fn = fd.getFile();
				dir = new File(fd.getDirectory());
				myView.setWorkingDir(dir);
			}

			File outfile = new File(dir, fn);
			dos = null;
			try {
				// A failed write is rethrown only if the file does not exist, so an existing file
				// is still opened; finally closes the stream and ignores errors from that close.
				dos = new DataOutputStream(new FileOutputStream(outfile));
				dos.write(viewStream);
				dos.close();
			} catch (Exception ex) {
				if (!outfile.exists())
					throw ex;
			} finally {
				if (dos != null) {
					try {
						dos.close();
					} catch (Exception e) {
					}
				}
			}
			// The absolute path of the written file is handed to Util.executeOsCmd.
			Util.executeOsCmd(outfile.getAbsolutePath());
			Util.debugOut(outfile.getAbsolutePath());
		} catch (Exception ex) {
			// Clearing the working directory makes the next launch ask again with the save dialog.
			myView.setWorkingDir(null);
			ASDialog.showError(f, ex.toString(), -1);
		}
	}

	public String getFileName(View v) {
		// Space, colon, backslash, @, slash, asterisk and question mark become '_'; e.g. "Sales
		// Q1/Q2" with attrib3 "XLS" gives "sales_q1_q2.xls".
		String name = v.getName().replace(' ', '_').replace(':', '_').replace('\\', '_').replace('@', '_').replace('/',
		                                '_').replace('*',
		                                             '_').replace('?',
		                                                          '_');

		return (name + ("." + v.getAttrib3())).toLowerCase();
	}

	public String formatMsg(String baseString, Object[] params) {
		MessageFormat l = new MessageFormat(baseString);
		// The static MessageFormat.format result is returned; e.g. pattern "Open {0}" with name
		// "Budget" gives "Open Budget".
		return MessageFormat.format(baseString, params);
	}
}
