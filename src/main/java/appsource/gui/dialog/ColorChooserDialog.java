/*
 * Modal palette that lets the user pick one of a given set of colors, shown just below a
 * component. execute creates the dialog and blocks in show until a color button or a window close
 * disposes it, then reads result. The static theDlg marks an open palette; a second call while one
 * is open raises it and returns the component's current background.
 */
package appsource.gui.dialog;

import appsource.gui.PicButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ColorChooserDialog extends Dialog {

	static int BUTSIZE = 25;
	static ColorChooserDialog theDlg = null;
	Color result;
	
	public ColorChooserDialog( Frame owner, Color [] cols, Component placeDlgWhere ) {
		super( owner, true );
		ButtonProcessor implicitListener;
		
		setResizable( false );
		addWindowListener( new WinListener(this) );
		// Zero rows means rows grow as needed with four columns, so 10 colors give three rows.
		setLayout(new GridLayout(0,4,0,0));
		implicitListener = new ButtonProcessor();
		for( int i = 0; i < cols.length; i++ ) {
			PicButton but = new PicButton("");
			but.setArg( cols[i] );
			but.setBackground( cols[i] );
			but.addActionListener( implicitListener );
			but.setSize( new Dimension(20, 20) );
			add( but );
		}
		// The component must be showing on screen for getLocationOnScreen; the palette's top edge
		// is placed at the component's bottom edge.
		Point curPos = placeDlgWhere.getLocationOnScreen();
		Rectangle bnds = placeDlgWhere.getBounds();
		setLocation( curPos.x, curPos.y + bnds.height );
		pack();
	}

	class ButtonProcessor implements ActionListener {
		public void actionPerformed( ActionEvent ev ) {
			PicButton but = (PicButton)ev.getSource();
			result = (Color)but.getArg();
			dispose();
		}
	}
	
	public static Color execute( Frame fr, Color [] cols, Component comp ) {
		// Missing colors or a missing component return null without showing anything, the same
		// result as closing the window.
		if( cols == null || comp == null ) return null;
		if( theDlg != null ) {
			theDlg.toFront();
			return comp.getBackground();
		}
		theDlg = new ColorChooserDialog(fr,cols,comp);
		theDlg.show();
		Color ret = theDlg.result;
		theDlg = null;
		return ret;
	}
	
	public Dimension getPreferredSize() {
		Dimension dim = new Dimension(80,80);
		Insets ins = getInsets();
		dim.width += ins.left+ins.right;
		dim.height += ins.top+ins.bottom;
		return dim;
	}
		
	protected static class WinListener extends WindowAdapter {

		final ColorChooserDialog dlg;
		
		protected WinListener(ColorChooserDialog dlg) {
			this.dlg = dlg;
		}

		public void windowClosing( WindowEvent ev ) {
			dlg.result = null;
			dlg.dispose();
		}
	}
}
