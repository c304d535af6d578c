package appsource.wapplet.gui.view.forms;

/**
* Button that runs its DesignerAction when clicked.
*/
public class DesignerSvcButtonScr extends DesignerButtonScr
{

    DesignerAction designerAction;


    /** Constructor for DesignerSvcButtonScr, with the action to run on click. */
    public DesignerSvcButtonScr(DesignerAction da, int layout, String title) {
        super(layout, title);
        designerAction = da;
    }


    /** Handle click events */
    protected void sourceActionEvent() {
        designerAction.doAction();
    }
}
