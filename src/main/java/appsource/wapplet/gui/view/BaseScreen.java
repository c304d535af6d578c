/*
 * Base for screens that display one View. The refresh hook that subclasses override runs only
 * while the screen is visible. Otherwise isDirty is set and the refresh is put off until the next
 * paint. Status id 1 triggers a refresh and id 6 drops the view.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.gui.BaseViewPanel;

import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

public abstract class BaseScreen extends BaseViewPanel implements ViewListener {

	protected boolean isDirty;

	public static MenuItem getDispMenu(View v, ActionListener a) {
		// A single "Default" item with command "0", enabled only when a view exists and reports
		// that its display can be changed.
		MenuItem item = new MenuItem("Default");
		item.setActionCommand("0");
		item.addActionListener(a);
		item.setEnabled(v != null && v.isDisplayChangable());

		return item;
	}

	public BaseScreen() {
		this(null);
	}

	public BaseScreen(View my_view) {
		setBevelStyle(2);
		isDirty = true;
		setView(my_view);
	}

	public void setView(View my_view) {
		if (myView == my_view)
			return;
		isDirty = true;
		myView = my_view;
		refresh0();
	}

	private void refresh0() {
		// Hidden screens just stay dirty; the next paint calls back here and refreshes.
		if (isVisible()) {
			isDirty = false;
			refresh();
			// invalidate after refresh so the container redoes layout for the new content.
			invalidate();
		} else {
			isDirty = true;
		}
	}

	public void paint(Graphics g) {
		if (isDirty)
			refresh0();
		super.paint(g);
	}

	public void destroy() { // for override
	}

	protected void refresh() { // for override
	}

	public void viewStatus(ViewEvent e) {
		if (e.getId() == 1) {
			refresh0();
		} else if (e.getId() == 6) {
			setView(null);
		}
	}

}
