package appsource.wapplet.gui.view.forms;

import java.awt.Component;

/**
* Builds the visual component for a service, view or exe button from the Delphi form.
*/
public class DesignerSvcButton extends DesignerButton {

    int service = -1;
    String data1;
    String data2;
    String data3;

    DesignerSvcButton(FormComponent parent, String name, String parentClass) {
        super(parent, name, parentClass);
        data3 = null;
        data2 = null;
        data1 = null;
    }

    public Component createComponent() {
        DesignerSvcButtonScr comp;
        comp = new DesignerSvcButtonScr(getDesignerAction(delphiClass),
                            picLayout, caption.getTitle() );
        initComponent(comp);
        return comp;
    }


    public void initComponent(DesignerSvcButtonScr comp) {
        super.initComponent(comp);
        // Services 0, 1 and 6 start out disabled
        switch (service) {
            case 0:
            case 1:
            case 6:
                comp.setEnabled(false);
                break;
            default:
                break;
        }
        if (picFile != null)
            comp.setImageURL(formManager.getTempImageURL(picFile));
    }


    public DesignerAction getDesignerAction(String parentClass) {
        DesignerAction sAct = new DesignerAction(formManager);
        if (parentClass.equals("TC_DesignerServiceButton"))
            sAct.setService(service, data1);
        else if (parentClass.equals("TC_DesignerViewButton"))
            sAct.setLoadView(data1);
        else if (parentClass.equals("TC_DesignerExeButton"))
            sAct.setExe(data1, data2, data3);
        else
            return null;
        return sAct;
    }


    /**
    * Set string properties.
    * @param pName String property name
    * @param data String data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String pName, String data) {
        if (super.setProperty(pName,data))
            return true;
        if (pName.equals("data") || pName.equals("servicedata"))
            data1 = data;
        else if (pName.equals("exename"))
            data1 = data;
        else if(pName.equals("parms"))
            data2 = data;
        else if(pName.equals("workdir"))
            data3 = data;
        else if(pName.equals("viewname"))
            data1 = data;
        else
            return false;
        return true;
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
        if (pName.equals("service"))
            service = value;
        else
            return false;
        return true;
    }


    /**
    * Info about this FormComponent for runtime debugging.
    * @return This object's data as a String
    */
    public String toString() {
        StringBuffer buf = new StringBuffer(super.toString());
        if (delphiClass.equals("TC_DesignerServiceButton"))
            buf.append("Service: ").append(service).append(", ").append(data1);
        else if (delphiClass.equals("TC_DesignerViewButton"))
            buf.append("View: ").append(data1);
        else if (delphiClass.equals("TC_DesignerExeButton"))
            buf.append("Exe: ").append(data1).append(" - ").append(data2)
               .append(" - ").append(data3);
        buf.append('\n');
        return buf.toString();
    }
}
