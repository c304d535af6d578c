package appsource.wapplet.gui.view.forms;

import appsource.wapi.View;
import appsource.wapi.ViewEvent;
import appsource.wapplet.gui.view.ViewDispPanel;

import java.awt.Color;

/**
* This is the view for a DesignerView object, built from a form defined
* component
*/

public class DesignerViewScr extends ViewDispPanel
{

    DesignerAction designerAction;

    public DesignerViewScr(DesignerAction da) {
        super();
        designerAction = da;
    }

    public void destroy() {
        setView(null);
        super.destroy();
    }


    /** Set the view, and register as a listener */
    public void setView(View v) {
        if (super.myView == v)
            return;
        if (super.myView != null)
            super.myView.removeViewListener(this);
        if (v != null)
            v.addViewListener(this);
        super.setView(v);
    }


    /** Handle click events */
    protected void sourceActionEvent() {
        if (super.myView.getLastDim() != null)
            designerAction.doAction(super.myView.getLastDim());
    }

    /**
    * Refresh the view. Overridden in order to set the focus ring
    */
    protected void refresh()
    {
      super.refresh();
      setFocusRing();      
    }
 
    /**
    * Shows a yellow border when the view has focus and holds data.
    */
    void setFocusRing() {
        if (super.myView != null && super.myView.isFocusView() &&
                                    super.myView.getDataRowCount() > 0){
            setOuterBorderColor(Color.yellow);
            try {
                super.myView.getParentView().setChildFocused(super.myView);
            } catch (Exception e) { }
        }
        else
            setOuterBorderColor(null);
        repaint();
    }

    /**
    * Handles view events: 1 refreshes and fires the action, 6 destroys this.
    */
    public void viewStatus(ViewEvent ve) {
        try {
            super.viewStatus(ve);
        } catch (Exception e) { }  // Errors are ignored
        setFocusRing();
        if (ve.getId() == 1) {
            refresh();
            sourceActionEvent();
        }
        else if (ve.getId() == 6)
           destroy();
    }


}
