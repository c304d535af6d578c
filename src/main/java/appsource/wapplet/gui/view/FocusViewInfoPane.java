/*
 * Follows the focus view of a Wapi. It listens on that Wapi, and on every view event it reads the
 * focus view again and refreshes. Switching to another Wapi moves the listener registration to the
 * new one.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapi.WapiListener;

public class FocusViewInfoPane extends InfoPaneScreen implements WapiListener {
	protected Wapi wapi;

	public FocusViewInfoPane(Wapi wp) {
		super();
		setWapi(wp);
	}

	public void setWapi(Wapi wp) {
		if (wp == wapi)
			return;
		if (wapi != null)
			wapi.removeWapiListener(this);
		wapi = wp;
		if (wapi != null)
			wapi.addWapiListener(this);

		setFromView();
	}

	// for use before the refresh
	void setFromView() {
		if (wapi == null) {
			setView(null);
		} else {
			final View v = wapi.getFocusView();
			// No focus view leaves the current view in place.
			if (v == null)
				return;
			// Only focus views whose parent handle is 0 or above 99 are taken; handles 1 to 99
			// keep the current view.
			if (v.getParentHandle() == 0 || v.getParentHandle() > 99)
				setView(v);
		} // if
	}

	// --------------------
	// WapiListener
	// --------------------

	public void wapiViewEvent(View vw, int flag) {
		setFromView();
		refresh();
	}

	public void wapiUserSettingChange(String key[]) {
	}

	public void wapiAppMessage(Object source, int msgCode, Object body) {
	}

	public void wapiMessage(int type, String message, int priority) {
	}

	public void wapiBusy(double doneFraction) {
	}

}
