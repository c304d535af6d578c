package appsource.gui.dialog;

import appsource.gui.FramePanel;

import java.awt.Graphics;

/**
 * A dialog-panel is a panel that relays the paint event back to the dialog so
 * a non-premade paint maybe done (if desired)
 */
public class DialogPanel extends FramePanel {
    
    GenericAppDialog myDlg;
    
    public DialogPanel( GenericAppDialog pd, int borderType ) {
        super(0,4,borderType,0,false,false);
        this.myDlg = pd;
    }
    
	public void paint( Graphics g ) {
		myDlg.panelPaint(g);
		super.paint(g);
	}
}
