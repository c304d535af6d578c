/*
 * Shows one view in the center of this panel, using either the form panel or the general view
 * panel; both panels are built once here and reused. refresh picks the panel: none when there is
 * no view or it is invalid, the form panel when the view class is "TCompScreen", and the view
 * panel otherwise. The active panel is held in currentView, so status and user-setting events
 * reach only the panel on screen.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapi.ViewListener;
import appsource.wapplet.gui.BaseViewPanel;
import appsource.wapplet.gui.XtrnMenuManager;

import java.awt.BorderLayout;

public class ViewContainer extends BaseViewPanel {
  /**
   * Which panel is added now: 0 none, 1 viewDisplayPanel, 2 formDisplayPanel; it always matches
   * currentView.
   */
  private int controlState = 0;
  private ViewDispPanel viewDisplayPanel;
  private FormDispPanel formDisplayPanel;

  private ViewListener currentView = null;
  /**
   * True until the first refresh that has a view, which registers the form panel as a Wapi
   * listener once.
   */
  private boolean setWapi;

  public ViewContainer() {
    this(null);
  }

  public ViewContainer(View view) {
    viewDisplayPanel = new ViewDispPanel();
    viewDisplayPanel.addHintListener(this);
    viewDisplayPanel.addProgressListener(this);
    formDisplayPanel = new FormDispPanel();
    formDisplayPanel.addHintListener(this);
    formDisplayPanel.addProgressListener(this);

    setWapi = true;

    setView(view);

    // With a null view, refresh runs here directly so that no panel is shown at the start.
    if (view == null)
      refresh();
  }

  // 0 = nothing shown, 1 = view display, 2 = form display
  private void setControls(int controlState) {
    // Asking for the state already in place does nothing, so the same panel is not removed and
    // added again.
    if (controlState == this.controlState)
      return;

    if (this.controlState == 1) {
      remove(viewDisplayPanel);
    } else if (this.controlState == 2) {
      remove(formDisplayPanel);
    }
    // Cleared first, so state 0 leaves no panel to forward events to; for example, going from 1 to
    // 2 removes the view panel, adds the form panel and points currentView at it.
    currentView = null;

    this.controlState = controlState;
    if (this.controlState == 1) {
      add(viewDisplayPanel, BorderLayout.CENTER);
      currentView = viewDisplayPanel;
    } else if (this.controlState == 2) {
      add(formDisplayPanel, BorderLayout.CENTER);
      currentView = formDisplayPanel;
    }
  }

  public void setXtrnMenuManager(XtrnMenuManager xtrnMenuManager) {
    super.setXtrnMenuManager(xtrnMenuManager);
    if (formDisplayPanel != null)
      formDisplayPanel.setXtrnMenuManager(xtrnMenuManager);
    if (viewDisplayPanel != null)
      viewDisplayPanel.setXtrnMenuManager(xtrnMenuManager);
  }


  protected void refresh() {
    if (myView != null) {
      // The registration is done only once, so a later view passed to this container does not get
      // the form panel added as a listener again.
      if (setWapi) {
        myView.addWapiListener(formDisplayPanel);
        setWapi = false;
      }
      if (myView.isValid() == false){
        setControls(0);
      } else if (myView.getViewClass().equals("TCompScreen")) {
        setControls(2);
        formDisplayPanel.setView(myView);
      } else {
        setControls(1);
        viewDisplayPanel.setView(myView);
      }
      invalidate();

    } else {
      setControls(0);
    }
  }


  public void viewStatus(ViewEvent layoutEvent) {
    super.viewStatus(layoutEvent);
    // The event goes to the base class first and then to the shown panel, if there is one.
    if (currentView != null)
      currentView.viewStatus(layoutEvent);
  }



  public void viewUserSettingChange(String[] settings) {
    if (currentView != null)
      currentView.viewUserSettingChange(settings);
  }
}
