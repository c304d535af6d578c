package appsource.wapplet.gui.view.forms;

import java.awt.Component;

/**
* Builds a Delphi TabSet.
*/
public class DesignerTabSet extends FormComponent {

    DesignerSelection selections;


    DesignerTabSet(FormComponent parent, String name, String parentClass) {
        super(parent, name, parentClass, false);
        selections = new DesignerSelection();
    }


    public Component createComponent() {
        DesignerTabSetScr comp;
        comp = new DesignerTabSetScr(getDesignerAction());
        initComponent(comp);
        return comp;
    }


    public void initComponent(DesignerTabSetScr comp) {
        super.initComponent(comp);
        comp.setSelections(selections.getItems());
        comp.setCurrentTab(0);
    }


    public DesignerAction getDesignerAction() {
        DesignerAction sAct = new DesignerAction(formManager);
        sAct.setSelections(selections.getDimension(), selections.getSubscribers(),
                           selections.getAllSelections());
        return sAct;
    }


    /**
    * Set string properties.
    * @param pName String property name
    * @param value String data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String pName, String value) {
        if (super.setProperty(pName,value))
            return true;
        if (selections.setProperty(pName, value))
            return true;
        else if (pName.equals("scrollerheight"))
            return true;
        else if (pName.equals("scrollerwidth"))
            return true;
        else if (pName.equals("ditherbackground"))
            return true;
        return false;
    }


    /**
    * Set integer properties.
    * @param pName String property name
    * @param value Int data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String pName, int value) {
        if (super.setProperty(pName,value))
            return true;
        if (selections.setProperty(pName, value))
            return true;
        else if (pName.equals("scrollerheight"))
            return true;
        else if (pName.equals("scrollerwidth"))
            return true;
        return false;
    }


    /**
    * Info about this FormComponent for runtime debugging.
    * @return This object's data as a String
    */
    public String toString() {
        StringBuffer buf = new StringBuffer(super.toString());
        buf.append(selections);
        buf.append('\n');
        return buf.toString();
    }


}
