package appsource.wapplet.gui.view.forms;

import appsource.gui.TabPanel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
Tab panel that passes tab changes on to its DesignerAction.
*/
public class DesignerTabSetScr extends TabPanel
{

    DesignerAction designerAction;


    /** Constructor for the tab set, with a handler set to the
    designerAction that will handle the tab event. */
    public DesignerTabSetScr(DesignerAction designerAction) {
        super();
        this.designerAction = designerAction;
        addItemListener(new TabChangeListener());
    }


    /** Listener for a tab change event, generates an action event */
    class TabChangeListener implements ItemListener
    {
        /** itemStateChanged event, throw a tab change event to the
        handler */
        public void itemStateChanged(ItemEvent e) {
            sourceActionEvent(getCurrentTab());
        }
    }


    /** Add tab labels to the tab set */
    public void setSelections(String[] selections) {
        for (int i = 0; i < selections.length; i++)
            this.addTab(selections[i], true);
    }


    /** Handle a click event */
    protected void sourceActionEvent(int tabNo) {
        designerAction.doAction(tabNo);
    }


    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    public Dimension getPreferredSize() {
        return getSize();
    }


    public void setSize(int w, int h) {
        super.setSize(w, h+2);
    }


}
