/*
 * Displays a view's form inside a scroll pane. One FormManager is built per view handle and kept
 * in formTable, so returning to a view reuses its form. Loading takes two steps. The first refresh
 * for a handle asks the view to load its form and records the handle in waitFor. A later refresh
 * builds the form once a description is present. A meta click while Util.debugOn is set swaps the
 * scroll pane for two text areas showing the raw form description and the built tree. Wapi event
 * type 105 removes and destroys the cached form for that view.
 */
package appsource.wapplet.gui.view;

import appsource.util.Hack;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.WapiListener;
import appsource.wapplet.gui.BaseViewPanel;
import appsource.wapplet.gui.view.forms.DesignerBasePanelScr;
import appsource.wapplet.gui.view.forms.FormManager;

import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public class FormDispPanel extends BaseViewPanel implements WapiListener {

	private TextArea ta;
	private TextArea ta1;
	DesignerBasePanelScr basePanelScr;
	ScrollPane sp;
	GridLayout layoutMan;
	Hashtable formTable;
	/**
	 * Handle whose form load has been requested and not yet built; -1 when none is pending.
	 */
	int waitFor;

	boolean debug;

	public FormDispPanel() {
		this(null);
	}

	public FormDispPanel(View my_view) {
		super();
		setOuterGap(2);

		// One cell normally; toggleDebug switches to two rows for the text areas.
		layoutMan = new GridLayout(1, 1);
		setLayout(layoutMan);
		debug = false;
		waitFor = -1;

		formTable = new Hashtable();
		sp = new ScrollPane();
		add(sp, "Center");

		addMouseListener(new DebugToggleListener(this));

		setView(my_view);
		if (my_view == null)
			refresh();
	}

	static class DebugToggleListener extends MouseAdapter {
		final FormDispPanel panel;

		public void mouseClicked(MouseEvent event) {
			// Only meta-down clicks toggle debug mode, and only while Util.debugOn is set.
			if (event.isMetaDown()) {
				if (Util.debugOn)
					panel.toggleDebug();
			}
		}

		DebugToggleListener(FormDispPanel formdisplaypanel) {
			panel = formdisplaypanel;
		}
	}

	public void setView(View my_view) {
		// Setting the same view again still refreshes when Hack.addRemoveOK() is false, and shows
		// the scroll pane again outside debug mode.
		if (myView == my_view && !Hack.addRemoveOK())
			refresh();
		if (myView == my_view && !debug) {
			sp.setVisible(true);
		}
		super.setView(my_view);
	}

	public void removeNotify() {
		super.removeNotify();
		// The scroll pane is hidden on removal; refresh or setView shows it again.
		sp.setVisible(false);
	}

	protected synchronized void refresh() {
		if (myView != null) {
			loadForm();
			if (debug) {
				setDebugDisp();
			} else {
				sp.setVisible(true);
				sp.invalidate();
				if (basePanelScr != null)
					basePanelScr.invalidate();
			}
		} else {
			removeForm();
		}
		// Layout is redone only while showing, when a parent exists.
		if (isShowing()) {
			invalidate();
			getParent().validate(); // revalidate the parent so the new layout takes effect
			repaint();
		}
	}

	protected synchronized void setDebugDisp() {
		if (!debug)
			return;
		if (myView != null) {
			// loadForm returning false means the form is still loading, which shows the
			// placeholder text instead.
			if (loadForm()) {
				ta.setText(new String(myView.getFormDescription()));
				if (basePanelScr != null) {
					ta1.setText(basePanelScr.treeString);
				} else {
					ta1.setText("(OOPS, IT'S NULL)");
				}
				Enumeration enumm = formTable.keys();
				// The cached view handles are listed after the tree text.
				while (enumm.hasMoreElements())
					ta1.append(((Integer) enumm.nextElement()).intValue() + "\n");
			} else {
				ta.setText("(LOADING FORM)");
				ta1.setText("(LOADING FORM)");
			}
		} else {
			ta.setText("");
			ta1.setText("");
		}
		if (isShowing()) {
			invalidate();
			getParent().validate(); // revalidate the parent so the new layout takes effect
		}
	}

	protected synchronized void toggleDebug() {
		debug = !debug;
		if (debug) {
			// Debug mode takes the scroll pane out and adds two text areas in a two-row grid; ta
			// and ta1 exist only while debug is on.
			remove(sp);
			layoutMan.setRows(2);
			ta = new TextArea();
			add(ta);
			ta1 = new TextArea();
			add(ta1);
			setDebugDisp();
		} else {
			remove(ta);
			ta = null;
			remove(ta1);
			ta1 = null;
			layoutMan.setRows(1);
			add(sp);
		}
	}

	protected void removeForm() {
		if (basePanelScr != null) {
			// Detaches the displayed form panel but leaves its FormManager cached in formTable.
			basePanelScr.setVisible(false);
			sp.remove(basePanelScr);
			basePanelScr = null;
		}
	}

	protected synchronized boolean loadForm() {
		if (myView == null)
			return false;
		int viewHandle = myView.getViewHandle();
		// The cache is keyed by the Integer view handle.
		FormManager newForm = (FormManager) formTable.get(new Integer(viewHandle));
		if (newForm == null) {
			removeForm();
			// E.g. uncached handle 7: waitFor becomes 7, a load is requested and false returned;
			// the next call with 7 still uncached goes on to build.
			if (waitFor != viewHandle) {
				waitFor = viewHandle;
				myView.loadForm();
				return false;
			}
			// An empty description keeps waiting; waitFor stays set, so no second load request is
			// made.
			if (myView.getFormDescription().length < 1)
				return false;
			newForm = new FormManager(myView);
			newForm.addHintListener(hintListener);
			DesignerBasePanelScr newBase = newForm.init(sp);
			// A null base panel means the build failed: the manager is destroyed and nothing is
			// cached, so a later refresh tries again.
			if (newBase != null) {
				waitFor = -1;
				formTable.put(new Integer(myView.getViewHandle()), newForm);
				basePanelScr = newBase;
				sp.add(basePanelScr);
			} else {
				newForm.destroy();
				return false;
			}
		} else if (Hack.hasRefreshBug() || !Hack.addRemoveOK() || newForm.getBasePanelScreen() != basePanelScr) {
			removeForm();
			basePanelScr = newForm.getBasePanelScreen();
			sp.add(basePanelScr);
			basePanelScr.setVisible(true);
		}
		return true;
	}

	// --------------------
	// wapiListener
	// --------------------

	/**
	*@see appsource.wapi.WapiListener#wapiUserSettingChange(String[])
	*/
	public void wapiUserSettingChange(String key[]) {
	}

	/**
	*@see appsource.wapi.WapiListener#wapiAppMessage(Object, int, Object)
	*/
	public void wapiAppMessage(Object source, int msgCode, Object body) {
	}

	/**
	*@see appsource.wapi.WapiListener#wapiViewEvent(View, int)
	*/
	public void wapiViewEvent(View view, int type) {
		if (view == null)
			return;
		// Type 105 drops the cached form for that view, detaching it first if it is the one
		// displayed.
		if (type == 105) {
			FormManager rm = (FormManager) formTable.remove(new Integer(view.getViewHandle()));
			if (rm != null) {
				if (rm.getBasePanelScreen() == basePanelScr) {
					removeForm();
				}
				rm.destroy();
			}
		}
	}

	/**
	*@see appsource.wapi.WapiListener#wapiMessage(int, String, int)
	*/
	public void wapiMessage(int a, String s, int i) {
	}

	/**
	*@see appsource.wapi.WapiListener#wapiBusy(double)
	*/
	public void wapiBusy(double d) {
	}

}
