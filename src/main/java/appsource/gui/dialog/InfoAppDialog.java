package appsource.gui.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.WrapLabel;
import appsource.gui.event.HelpListener;
import appsource.wapplet.WappletResource;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

/**
 *  Information / Warning / Error Dialog
 */

public class InfoAppDialog extends GenericAppDialog {
	public static boolean MODAL = false;

	public final static int INFORMATION = 0;
	public final static int WARNING = 1;
	public final static int ERROR = 2;
	public final static int CONFIRMATION = 3;

	public final static String DEF_INFOIMG = "DI";
	public final static String DEF_WARNIMG = "DW";
	public final static String DEF_ERRORIMG = "DE";
	public final static String DEF_CONFIMG = "DC";

	public static String INFOTEXT = WappletResource.getStr("iad_INFOTEXT");
	public static String WARNTEXT = WappletResource.getStr("iad_WARNTEXT");
	public static String ERRORTEXT = WappletResource.getStr("iad_ERRORTEXT");
	public static String ERRORHINT = WappletResource.getStr("iad_ERRORHINT");
	public static String CONFTEXT = WappletResource.getStr("iad_CONFTEXT");

	public static Image INFOIMG = null;
	public static Image WARNIMG = null;
	public static Image ERRORIMG = null;
	public static Image CONFIMG = null;

	public static HelpListener helpListener = null;

	protected String msgText;
	protected int dlgType;
	protected Image glyph = null;
	protected Point glyphLoc;
	protected WrapLabel infoLbl;

	/**
	 *  Constructor with common OK button and help link
	 *
	 * @param  frame  Parent Frame
	 * @param  type   Dialog type
	 * @param  msg    Message text
	 * @param  link   help hypertext link
	 */
	public InfoAppDialog(Frame frame, int type, String msg, String link) {
		this(frame, type, msg, null, link);
	}

	/**
	 *  Constructor with custom buttons (common OK button if null)
	 *
	 * @param  frame    Parent Frame
	 * @param  type     Dialog type
	 * @param  msg      Message text
	 * @param  buttons  Array of button labels
	 */
	public InfoAppDialog(Frame frame, int type, String msg, String[] buttons) {
		this(frame, type, msg, buttons, null);
	}

	/**
	 *  Constructor
	 *
	 * @param  frame  Parent Frame
	 * @param  type   Dialog type
	 * @param  msg    Message text
	 */
	public InfoAppDialog(Frame frame, int type, String msg) {
		this(frame, type, msg, null, null);
	}

	/**
	 *  Constructor
	 *
	 * @param  frame    Parent Frame
	 * @param  type     Dialog type
	 * @param  msg      Message text
	 * @param  buttons  Array of button labels
	 * @param  link    help hypertext link
	 */
	public InfoAppDialog(Frame frame, int type, String msg, String[] buttons, String link) {
		super(frame, "", buttons, false);

		setModal(InfoAppDialog.MODAL);
		setResizable(false);

		if (buttons == null) {
			addButton(GenericAppDialog.OKTEXT);
		}

		setHelpURL(link);
		if (link != null){
			setHelpText(ERRORHINT);
		}
		if (helpListener != null){
			addHelpListener(helpListener);
		}

		switch (type) {
			case INFORMATION:
				setTitle(INFOTEXT);
				setText3D(INFOTEXT);
				mainPanel.setBevelStyle(0);
				glyph = InfoAppDialog.INFOIMG;
				break;
			case WARNING:
				setTitle(WARNTEXT);
				setText3D(WARNTEXT);
				mainPanel.setBevelStyle(0);
				glyph = InfoAppDialog.WARNIMG;
				break;
			case ERROR:
				setTitle(ERRORTEXT);
				setText3D(ERRORTEXT);
				mainPanel.setBevelStyle(3);
				glyph = InfoAppDialog.ERRORIMG;
				break;
			case CONFIRMATION:
				setTitle(CONFTEXT);
				setText3D(CONFTEXT);
				mainPanel.setBevelStyle(0);
				glyph = InfoAppDialog.CONFIMG;
				break;
		}

		// load glyph
		if (glyph != null) {
			DrawUtil.getImageNow(glyph, this);
			glyphLoc = new Point(0, 0);
		}

		// add message text
		mainPanel.setLayout(new MainPanelLayout());

		infoLbl = new WrapLabel(msg);
		mainPanel.add(infoLbl);
	}

	/**
	 *  called when buttons are pressed - closes dialog
	 *
	 * @param  s  button text
	 */
	public void onButtonPress(String s) {
		super.onButtonPress(s);
		dispose();
	}

	/**
	* draws the glyph
	*/
	public void panelPaint(Graphics g) {
		if (glyph != null) {
			g.drawImage(glyph, glyphLoc.x, glyphLoc.y, mainPanel);
		}
	}

	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize(Container c) {
			Dimension dm = new Dimension(0, 0);

			// check image
			if (glyph != null) {
				dm = new Dimension(glyph.getWidth(null), glyph.getHeight(null));
			}

			// add message label
			Dimension d2 = infoLbl.getPreferredSize();
			dm.width += d2.width + BUTTONGAP;
			dm.height = Math.max(dm.height, d2.height);

			// add insets
			Insets insets = c.getInsets();
			dm.width += insets.left + insets.right;
			dm.height += insets.top + insets.bottom;
			return dm;
		}

		public void layoutContainer(Container c) {
			final Insets insets = c.getInsets();
			int xOff = 0;

			Dimension csize = c.getSize();
			csize.width -= insets.left + insets.right;
			csize.height -= insets.top + insets.bottom;

			// position image
			if (glyph != null) {
				Dimension dm = new Dimension(glyph.getWidth(null), glyph.getHeight(null));
				glyphLoc.x = insets.left;
				glyphLoc.y = (csize.height - dm.height) / 2 + insets.top;
				xOff += dm.width + HELPBUTTONGAP;
			}

			if (infoLbl != null) {
				Dimension d = infoLbl.getPreferredSize();
				infoLbl.setBounds(xOff + insets.left, insets.top, csize.width - xOff, d.height);
			}
		}
	}// class MainPanelLayout
}// class info dialog
