/*
 * Shows an About dialog with two views on one main panel: an image with version and warning
 * labels, or a read-only text area of runtime diagnostics. setInfo stores the connection text,
 * label strings and image. onShowDialog turns them into label text and a diagnostic report, then
 * returns to the image view. The info button flips infoShowing, which setInfoShowing applies to
 * visibility, and the inner layout and panelPaint read the same flag to choose what to place and
 * draw.
 */
package appsource.gui.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.WrapLabel;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;

public class AboutDialog extends GenericAppDialog {

	TextArea ta;
	Image theImage;
	WrapLabel copyrightLabel;
	WrapLabel warningLabel;
	WrapLabel versionLabel;
	/**
	 * Starts as a 1x1 placeholder; each layout pass replaces it with the interior's top-left
	 * corner, full width and image height.
	 */
	Rectangle imageBounds;
	String connectInfo;
	String topStr;
	String bottomStr = "";
	boolean infoShowing;
	Button infoBtn;
	ResourceFactory wappletRes;
	class InfoButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			setInfoShowing( !infoShowing );
		}
	}
	
	public AboutDialog(Frame owner) {
		super( owner, WappletResource.getStr("ab_ABOUTTEXT"),
			WappletResource.getStr("ab_ABOUTTEXT"), null, null, null,
			false, true );
		topStr = "";
		connectInfo = "";
		theImage = null;
		wappletRes = WappletResource.getFactory();
		setResizable(false);
		mainPanel.setLayout( new MainPanelLayout() );
		addButton( GenericAppDialog.OKTEXT );
		infoBtn = addButton( wappletRes.loadString("ab_INFOBTN") );
		infoBtn.addActionListener( new InfoButtonListener() );
		// The copy button is created but hidden; its resource text is reused as the info button's
		// label while the diagnostics are showing.
		Button copyBtn = addButton( WappletResource.getStr("ab_COPYBTN") );
		copyBtn.setVisible(false);
		ta = new TextArea();
		ta.setEditable( false );
		mainPanel.add( ta );
		versionLabel = new WrapLabel();
		versionLabel.setForeground( Color.gray );
		versionLabel.setBorderSize( 2 );
		versionLabel.setTransparent( true );
		mainPanel.add( versionLabel );
		warningLabel = new WrapLabel();
		warningLabel.setForeground( Color.gray );
		warningLabel.setBorderSize( 2 );
		warningLabel.setTransparent( true );
		mainPanel.add( warningLabel );
		imageBounds = new Rectangle(0,0,1,1);
	}
	
	/**
	 * Only stores the values; nothing on screen changes until onShowDialog copies them into the
	 * labels and report. A null connectInfo makes the report use the ab_NOCONN text.
	 */
	public void setInfo( String connectInfo, String topStr, String bottomStr, Image img ) {
		this.connectInfo = connectInfo;
		this.topStr = topStr;
		this.bottomStr = bottomStr;
		this.theImage = img;
	}
	
	/**
	 * The info button label switches between the ab_COPYBTN and ab_INFOBTN texts, and the labels
	 * and text area get opposite visibility. Invalidating and then validating makes the layout run
	 * again, so the newly visible parts get bounds.
	 */
	public void setInfoShowing( boolean infoShowing ) {
		this.infoShowing = infoShowing;
		infoBtn.setLabel( infoShowing ? wappletRes.loadString("ab_COPYBTN"):wappletRes.loadString("ab_INFOBTN") );
		versionLabel.setVisible( !infoShowing );
		warningLabel.setVisible( !infoShowing );
		ta.setVisible( infoShowing );
		infoBtn.invalidate();
		mainPanel.invalidate();
		validate();
	}
	
	/**
	 * Rebuilds the report from scratch on every call: default locale, an optional IE4 VM line,
	 * Java and OS properties with memory figures, connection info, then the font list. The report
	 * is also printed to standard output, and the method ends by switching to the image view.
	 */
	public void onShowDialog() {
		versionLabel.setText( topStr );
		warningLabel.setText( bottomStr );
		String work = "";
		MessageFormat mf = new MessageFormat("");
		work += ""+Locale.getDefault()+" "+Locale.getDefault().getDisplayName()+"\n";
		String ie4Vm = Hack.getIe4VMVerStr();
		if( ie4Vm != null && ie4Vm.length() > 0 ) {
			mf.applyPattern( wappletRes.loadString("ab_IE4_FMT") );
			Object[] os = new Object[] {ie4Vm};
			work += mf.format(os);
		}
		mf.applyPattern( wappletRes.loadString("ab_JAVAINFO_FMT") );
		// Nine slots are pre-filled with empty strings, so if a property read throws, the
		// remaining arguments format as blanks rather than null.
		Object[] os1 = new Object[] {"", "", "", "", "", "", "", "", ""  };
		try {
			os1[0] = System.getProperty("java.version");
			os1[1] = System.getProperty("java.vendor");
			os1[2] = System.getProperty("java.class.version");
			os1[3] = System.getProperty("os.name");
			os1[4] = System.getProperty("os.arch");
			os1[5] = System.getProperty("os.version");
		} catch( Exception ex ) {
		}
		try {
			Runtime rt = Runtime.getRuntime();
			os1[6] = ""+rt.totalMemory();
			os1[7] = ""+rt.freeMemory();
			// Slot 7 is free memory before the collection request and slot 8 is free memory after
			// it.
			rt.gc(); // Try to get max free size
			os1[8] = ""+rt.freeMemory();
		} catch ( Exception ex ) {
		}
		work += mf.format(os1) + "\n";
		if( connectInfo != null ) {
			work += connectInfo;
		} else {
			work += wappletRes.loadString("ab_NOCONN");
		}
		mf.applyPattern( wappletRes.loadString("ab_FONT_FMT") );
		Object[] os2 = new Object[] { DrawUtil.getAllFontsAsString("\n") }; 
		work += "\n" + mf.format( os2 ) + "\n";
		System.out.println(work);
		ta.setText( work );
		setInfoShowing( false );
	}
		
	/**
	 * No image gives 0x0. Otherwise AWT reports -1 for a side not yet known, and this dialog is
	 * the observer notified when it loads.
	 */
	private Dimension getImageDim() {
		if( theImage == null ) return new Dimension( 0, 0 );
		int w = theImage.getWidth(this);
		int h = theImage.getHeight(this);
		return new Dimension( w, h );
	}
	
	/**
	 * Draws the image onto the main panel while the info text is hidden
	 */
	public void panelPaint( Graphics g ) {
		if( !infoShowing ) {
			if( theImage != null ) {
				g.drawImage( theImage, imageBounds.x, imageBounds.y, mainPanel );
			}
		}
	}
	
	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize( Container parent ) {
			Dimension imgDim = getImageDim();
			// With no image the preferred width starts at 400, otherwise at 0 so the image width
			// decides. Example: no image, labels 300 wide and 20 and 40 tall, insets of 5 all
			// round give 410 by 70.
			Dimension dim = new Dimension( imgDim.width == 0 ? 400 : 0, 0 );
			dim.width = Math.max( dim.width, imgDim.width );
			
			Dimension verDim = versionLabel.getPreferredSize();
			dim.width = Math.max( dim.width, verDim.width );
			dim.height += verDim.height;
			
			Dimension copyDim = warningLabel.getPreferredSize();
			dim.width = Math.max( dim.width, copyDim.width );
			dim.height += copyDim.height;
			
			Insets ins = parent.getInsets();
			dim.width += ins.left + ins.right;
			dim.height += ins.top + ins.bottom;
			dim.height = Math.max( dim.height, imgDim.height );
			return dim;
		}
		
		public void layoutContainer( Container parent ) {
			Insets ins = parent.getInsets();
			Dimension dim = parent.getSize();
			dim.width -= ins.left + ins.right;
			dim.height -= ins.top + ins.bottom;
			// x holds the vertical offset and y the horizontal one, which is why every setBounds
			// call below passes (y, x).
			int x = ins.top;
			int y = ins.left;
			Dimension imgDim = getImageDim();
			imageBounds = new Rectangle( y, x, dim.width, imgDim.height );
			if( !infoShowing ) {
				// imgDim.height is reused to hold the version label's height for the available
				// width; the warning label sits directly beneath it.
				imgDim.height = versionLabel.getPreferredHeight(dim.width);
				versionLabel.setBounds( y, x, dim.width, imgDim.height );
				x += imgDim.height;
				Dimension copyDim = warningLabel.getPreferredSize();
				copyDim.height = warningLabel.getPreferredHeight(dim.width);
				warningLabel.setBounds( y, x, dim.width, copyDim.height );
			} else {
				ta.setBounds( y, x, dim.width, dim.height );
			}
		}
	}
}
