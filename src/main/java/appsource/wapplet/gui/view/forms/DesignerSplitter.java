/*
 * Models a splitter bar by recording its orientation and the name of the control it resizes, then
 * builds a DesignerSplitterScr from them. Orientation is horizontal unless the value is
 * soVertical, in any letter case. Cursor and splitextent properties are accepted and dropped.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;

public class DesignerSplitter extends FormComponent {
  boolean isVert;
  String splitControl=null;
  DesignerSplitter(FormComponent local_panel,String class_id,String name) {
    super(local_panel,class_id,name,true);
    isVert=false;
  }
  public Component createComponent() {
    DesignerSplitterScr cb=new DesignerSplitterScr(isVert,splitControl);
    initComponent(cb);
    return cb;
  }

  boolean setProperty(String property_name,String property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    if(property_name.equals("orientation")) {
      isVert=(property_value.toLowerCase().equals("sovertical"));
      return true;
    }
    // Returning true consumes the cursor property so it is not reported as unknown.
    if(property_name.equals("cursor"))
      return true;
    else if(property_name.equals("splitcontrol")) {
      splitControl=property_value;
      return true;
    }
    return false;
  }
  boolean setProperty(String property_name,int property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    // Any name starting with splitextent is consumed without being stored.
    if(property_name.startsWith("splitextent"))
      return true;
    return false;
  }

  public String toString() {
    StringBuffer buf=new StringBuffer(super.toString());
    buf.append("Control: ").append(splitControl).append("  Orientation: ").append(isVert ? "Vert" : "Horiz");
    buf.append('\n');
    return buf.toString();
  }
}
