/*
 * Models an OLE container on top of the label model and builds a DesignerOLEContainerScr captioned
 * with des_OLENO, with alignment code 1 (centred), sized to the model's width and height.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;

public class DesignerOLEContainer extends DesignerLabel {

  DesignerOLEContainer(FormComponent local_panel,String class_id,String name) {
    super(local_panel,class_id,name);
  }
  public Component createComponent() {
    DesignerOLEContainerScr panel=new DesignerOLEContainerScr(des_OLENO,1);
    initComponent(panel);
    panel.setSize(width,height);
    return panel;
  }

  /**
   * Reports every property name as handled, whether or not the label model used it.
   */
  boolean setProperty(String property_name,String property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    return true;
  }
  public String toString() {
    StringBuffer buf=new StringBuffer(super.toString());
    buf.append('\n');
    return buf.toString();
  }
}
