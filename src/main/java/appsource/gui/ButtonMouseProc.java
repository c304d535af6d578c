package appsource.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The main mouse processor for CoolButton objects.
 */
public class ButtonMouseProc extends MouseAdapter {

	/**
	 * The default constructor.
	 */
	public ButtonMouseProc() {
	}

	/**
	 * Mouse has been pressed.
	 */
	public void mousePressed(MouseEvent e) {
		CoolButtonBase cb = (CoolButtonBase) e.getSource();
		if (e.isMetaDown()) return;

		if (!cb.isEnabled()) return;
		
		cb.setPressed(true);

		if (cb.isMouseIn()) {
			cb.setBttnDown(true);
			cb.requestFocus();
			cb.paint(cb.getGraphics());
		}
		if (cb.isNotifyWhileDown() && cb.isBttnDown() && cb.isToggle()) {
			cb.sourceActionEvent();
		}
	}

	/**
	 * Mouse has been released.
	 */
	public void mouseReleased(MouseEvent e) {
		CoolButtonBase cb = (CoolButtonBase) e.getSource();
		if (e.isMetaDown()) return;

		if (!cb.isEnabled()) return;
		
		if (cb.isMouseIn()) {
			if (cb.isToggle() == false) {
				cb.sourceActionEvent();
				cb.setBttnDown(false);
				
			} else {
				if (cb.isPressed()) cb.setBttnDown(cb.isBttnDown());
			}
			cb.setPressed(false);
			cb.paint(cb.getGraphics());
			
		} else {
			cb.setPressed(false);
		}
	}

	/**
	 * Mouse is flying around inside and outside the bounds of the button.
	 */
	public void mouseEntered(MouseEvent e) {
		CoolButtonBase cb = (CoolButtonBase) e.getSource();
		if (cb.isEnabled()) cb.setMouseIn(true);
	}

	/**
	 * Mouse is flying around inside and outside the bounds of the button.
	 */
	public void mouseExited(MouseEvent e) {
		CoolButtonBase cb = (CoolButtonBase) e.getSource();
		if (cb.isEnabled()) {
			cb.setMouseIn(false);
			cb.setPressed(false);
			
			if (cb.isToggle() == false) {
				cb.stopTimer();
				cb.setBttnDown(false);
				cb.paint(cb.getGraphics());
			}
		}
	}
}
