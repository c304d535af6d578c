/*
 * Splits the area between the view's content, a ViewContainer added as "1", and a
 * FocusViewInfoPane added as "0". The panel registers itself as a listener on the current view and
 * passes status and user-setting events on to the container. It shows or collapses the info side
 * according to the view's "ShowDetail" user setting. Hint and progress events from both children
 * are relayed to the listeners attached to this panel. savedSplit keeps the last split position
 * above 3, so a collapsed info side can be restored to its former size.
 */
package appsource.wapplet.gui;

import appsource.gui.GUIEventMulticaster;
import appsource.gui.SplitPanel;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.gui.view.FocusViewInfoPane;
import appsource.wapplet.gui.view.ViewContainer;

public class ViewPanel extends SplitPanel implements ViewListener, HintListener, ProgressListener {

	/**
	 * Split position used until a real position above 3 has been recorded.
	 */
	private static final int DEF_SPLIT_POS = 135;

	View myView;
	ViewContainer viewContainer;
	FocusViewInfoPane infoPanel;

	int savedSplit = DEF_SPLIT_POS;

	HintListener hintListener;
	ProgressListener progressListener;

	public ViewPanel() {
		this(null);
	}

	public ViewPanel(View my_view) {
		super(0, null, null);
		viewContainer = new ViewContainer(my_view);
		viewContainer.addHintListener(this);
		viewContainer.addProgressListener(this);
		add("1", viewContainer);
		// The info pane is given the view's Wapi, not the view, and follows that Wapi's focus
		// view.
		infoPanel = new FocusViewInfoPane((my_view == null) ? null : my_view.getWapi());
		infoPanel.addHintListener(this);
		infoPanel.addProgressListener(this);
		add("0", infoPanel);

		setView(my_view);
		if (my_view == null)
			refresh();
	}

	public void setView(View my_view) {
		if (myView == my_view)
			return;
		// Unregister from the old view first so its events stop reaching this panel once it is
		// replaced.
		if (myView != null)
			myView.removeViewListener(this);
		myView = my_view;
		if (myView != null)
			myView.addViewListener(this);
		viewContainer.setView(myView);
		infoPanel.setWapi((myView == null) ? null : myView.getWapi());

		refresh();
	}

	// override to also save the split after any repositioning
	protected void setSplitLocation(int dx, int dy) {
		super.setSplitLocation(dx, dy);
		int split = getSplit();
		// Positions of 3 or less, such as 0 when collapsed, are not recorded, so collapsing keeps
		// the size to return to.
		if (split > 3)
			savedSplit = split;
	}

	// override to made sure that we saved the current position
	// before the position was changed.
	public int setSplit(int split) {
		// Saves the current position before moving to a new visible one; e.g. at 200,
		// setSplit(150) stores 200 first; setSplit(0) saves nothing.
		if (split > 3) {
			int s = getSplit();
			if (s > 3)
				savedSplit = s;
		}
		return super.setSplit(split);
	}

	private void refresh() {
		if (myView != null) {
			setInfoPanelDisplay();
		}
	}

	void setInfoPanelDisplay() {
		// Restores the last saved position, or 135 if none has been recorded.
		setInfoPanelDisplay(savedSplit);
	}

	void setInfoPanelDisplay(int newSplit) {
		// ShowDetail is treated as false when unset, which collapses the info side to 0.
		if (myView.getBoolUserSetting("ShowDetail", false)) {
			setSplit(newSplit);
		} else {
			setSplit(0);
		}
	}

	// --------------------
	// ViewListener
	// --------------------

	public void setXtrnMenuManager(XtrnMenuManager m) {
		viewContainer.setXtrnMenuManager(m);
	}

	public void viewUserSettingChange(String key[]) {
		// Every user-setting change rechecks ShowDetail before the keys are passed on to the
		// container.
		setInfoPanelDisplay();
		viewContainer.viewUserSettingChange(key);
	}

	public void viewAppMessage(Object source, int msgCode, Object body) {
	}

	public void viewStatus(ViewEvent e) {
		Util.debugOut("ViewPanel: " + e.toString());
		// The container sees each status event before this panel handles it.
		viewContainer.viewStatus(e);
		// Id 1 reapplies the detail layout; id 6 detaches the view, which also unregisters this
		// listener.
		if (e.getId() == 1) {
			refresh();
		} else if (e.getId() == 6) {
			setView(null);
		}
	}

	//=========================
	// handle ProgressListener & HintListener
	//=========================

	public void hintChanged(HintEvent e) {
		if (hintListener != null)
			hintListener.hintChanged(e);
	}

	public void addHintListener(HintListener l) {
		// The multicaster combines listeners; the field stays null until the first add, hence the
		// null checks in the relay methods.
		hintListener = GUIEventMulticaster.add(hintListener, l);
	}

	public void removeHintListener(HintListener l) {
		hintListener = GUIEventMulticaster.remove(hintListener, l);
	}

	public void progressChanged(ProgressEvent e) {
		if (progressListener != null)
			progressListener.progressChanged(e);
	}

	public void addProgressListener(ProgressListener l) {
		progressListener = GUIEventMulticaster.add(progressListener, l);
	}

	public void removeProgressListener(ProgressListener l) {
		progressListener = GUIEventMulticaster.remove(progressListener, l);
	}
}
