/*
 * Binds a page selector to one View. It loads the view's page list and current page into the
 * selector and passes page choices back to the view. It saves the multi-page display style under
 * the "ViewScreen" option key as "1" or "0". refresh is the one place where state is read from the
 * view; it runs when the view is swapped and on status events with id 1. When no image is passed
 * in, the icon and menu images are fetched on the first paint.
 */
package appsource.wapplet.gui;

import appsource.gui.DrawUtil;
import appsource.gui.PageSelect;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.DimBrowser;

import java.awt.Graphics;
import java.awt.Image;

public class ViewPageSelect extends PageSelect implements ViewListener {

	private View myView;
	private boolean needImage;

	public ViewPageSelect() {
		this(null);
	}

	public ViewPageSelect(View my_view) {
		this(my_view, null, null);
	}

	public ViewPageSelect(View my_view, Image img, String[] pages) {
		super(img, pages);
		// A null image means the resource images are fetched later in paint; a supplied image is
		// kept.
		needImage = (img == null);
		setView(my_view);
		// setView returns early when the view is already null, so this call is what clears the
		// page list for an empty selector.
		if (my_view == null)
			refresh();
	}

	public void setView(View my_view) {
		if (myView == my_view)
			return;
		myView = my_view;
		refresh();
	}

	public void paint(Graphics g) {
		if (needImage) {
			setImage(WappletResource.getFactory().getImageNow(this, "PagesIcon"),
				WappletResource.getFactory().getImageNow(this, "PagesMenu"));
			needImage = false;
		}
		super.paint(g);
	}

	public void doSaveSettings() {
		if (myView != null) {
			String[] str = new String[1];
			// Only the first option string is read back by refresh: "1" means multi-page style,
			// anything else means single.
			str[0] = (multPageStyle) ? "1" : "0";
			myView.setOptionStrings("ViewScreen", str);
		}
	}

	private void refresh() {
		if (myView == null) {
			// With no view there are no pages and the current page is -1.
			setPages(null, -1);
		} else {
			setPages(myView.getPages(), myView.getCurrentPage());
			String[] value = myView.getOptionStrings("ViewScreen");
			// An empty option array leaves the current style as it is; SetupPageStyle runs only
			// when the saved value differs.
			if (value.length > 0) {
				boolean b = value[0].equals("1");
				if (multPageStyle != b) {
					multPageStyle = b;
					SetupPageStyle(); // needed to show saved value
				}
			}
		}
	}

	public void setPage(int ndx, boolean force) {
		super.setPage(ndx, force);
		if (myView != null) {
			// The view is updated only when it is not already on that page.
			if (myView.getCurrentPage() != ndx)
				myView.setPage(ndx);
		}
	}

	public void doRightClick(int ndx) {
		if (myView.isRightClick()) {
			// 'P' plus the index, so page 3 gives the reference "P3", which the view resolves to a
			// dimension for the browser dialog.
			String ref = 'P' + String.valueOf(ndx);

			DimBrowser.execute(DrawUtil.getFrame(this), myView.getDimensionFromRef(ref), null,
			                   false, true, true, false);
		}
	}

	// --------------------
	// ViewListener
	// --------------------

	public void viewUserSettingChange(String key[]) {
	}

	public void viewAppMessage(Object source, int id, Object msg) {
	}

	public void viewStatus(ViewEvent e) {
		// Only status id 1 reloads the pages and style; every other id is ignored.
		if (e.getId() == 1) {
			refresh();
		}
	}

}
