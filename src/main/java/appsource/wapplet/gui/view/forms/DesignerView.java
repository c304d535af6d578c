/*
 * Turns a view entry from the form file into a DesignerViewScr display panel. String properties
 * come in through setProperty, which stores the view name and type and appends each subscriber
 * component and subscribed dimension to two vectors. createComponent builds the panel with an
 * action made from those vectors, hooks it to the form manager for hints and menus, and registers
 * it under this component's name. Properties must all be set before createComponent runs, because
 * the action and the registration read the stored fields.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;
import java.util.Vector;

/**
* Builds the visual component for a DesignerView from the Delphi form.
*/
public class DesignerView extends FormComponent {

    /**
     * Holds the panel built last; each createComponent call replaces it.
     */
    DesignerViewScr comp;
    String viewType;
    String viewName;
    Vector subsComponents; //Subscribed To
    Vector subsDims;

    DesignerView(FormComponent parent, String name, String parentClass) {
        super(parent, name, parentClass, false);
    }

    public Component createComponent() {
        comp = new DesignerViewScr(getDesignerAction());
        comp.addHintListener(formManager);
        comp.setXtrnMenuManager(formManager.getXtrnMenuManager());
        initComponent(comp);
        return comp;
    }

    public void initComponent(DesignerViewScr comp) {
        super.initComponent(comp);
        // A null or whitespace-only view name leaves the panel unregistered.
        if (viewName != null && viewName.trim().length() > 0)
        {
            // With a name like x, separator, y, separator, z, the registered name is x, separator,
            // y.
            int warn = viewName.lastIndexOf((char) 0x1E);
            if (warn >= 0) // Use only the part before the last 0x1E separator
                formManager.addView(name, comp, viewName.substring(0, warn));
            else
                formManager.addView(name, comp, viewName);
        }
    }

    public DesignerAction getDesignerAction() {
        DesignerAction sAct = new DesignerAction(formManager);
        // The selections are set only when both vectors exist; if either property never appeared,
        // the action carries none.
        if(subsComponents != null && subsDims != null){
            // Each array is sized from its own vector, so the two may differ in length.
            String[] subsCpnts = new String[subsComponents.size()];
            String[] subsDms = new String[subsDims.size()];
            for (int i = 0; i < subsCpnts.length; i++) {
                subsCpnts[i] = (String) subsComponents.elementAt(i);
            }
            for (int i = 0; i < subsDms.length; i++) {
                subsDms[i] = (String) subsDims.elementAt(i);
            }
            sAct.setViewSelections(name, subsCpnts, subsDms);
        }
        return sAct;
    }

    /**
    * Set string properties.
    * @param pName String property name
    * @param value String data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String pName, String value) {
        // Base properties such as position, color and caption are handled first.
        if (super.setProperty(pName,value))
            return true;
        if (pName.equals("typename")) {
            viewType = value;
        } else if (pName.equals("viewname")) {
            viewName = value;
        } else if (pName.equals("viewdims.strings")) {
            // Accepted and reported as used, but the value is dropped.
            return true;
        } else if (pName.equals("subscribers.strings")) {
            // Each occurrence adds one entry, so three subscriber strings give a three-element
            // vector, duplicates included.
            subsComponents = FormComponent.addToVector(subsComponents, value);
        } else if (pName.equals("subscribeddims.strings")) {
            subsDims = FormComponent.addToVector(subsDims, value);
        } else if (pName.equals("subscmpnts.strings")) {
            return true;
        } else if (pName.equals("subsdims.strings")) {
            return true;
        } else {
            return false;
        }
        return true;
    }


    /**
    * Info about this FormComponent for runtime debugging.
    * @return This object's data as a String
    */
    public String toString() {
        StringBuffer buf = new StringBuffer(super.toString());
        // vString prints "(None)" for a vector that was never created.
        buf.append("ViewName: ").append(viewName).append('\n');
        buf.append("ViewType: ").append(viewType).append('\n');
        buf.append(FormComponent.vString("Subscribed Components", subsComponents));
        buf.append(FormComponent.vString("Subscribed Dims", subsDims));
        buf.append('\n');
        return buf.toString();
    }


}
