/*
 * Holds a panel element's design properties and turns them into a DesignerPanelScr when the form
 * is built. These are the bevel, the border width and an optional background picture. Properties
 * arrive by name through the two setProperty overloads, after the base FormComponent has had the
 * first chance at them; false means neither recognised the name. createComponent reads the stored
 * fields, so properties must be set before it runs.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.DelphiLayout;

import java.awt.Component;

public class DesignerPanel extends FormComponent {
  /**
   * Bevel code: 0 none, 1 raised, 2 lowered, as toString spells out.
   */
  int bevel=1;
  int borderWidth=0, picLayout=0;
  String picFile=null;
  DesignerPanel(FormComponent local_panel,String class_id,String name) {
    super(local_panel,class_id,name,true);
  }
  public Component createComponent() {
    DesignerPanelScr panel=new DesignerPanelScr(0,caption.getTitle(),borderWidth,bevel);
    initComponent(panel);
    // Without a giffile property no image is set and picLayout goes unused.
    if(picFile != null) {
      panel.setImageURL(formManager.getTempImageURL(picFile));
      panel.setImageStyle(picLayout);
    }
    panel.setLayout(new DelphiLayout(width,height));   // I CREATE THIS LAYOUT *ONLY* FOR THIS PANEL
    return panel;
  }

  boolean setProperty(String property_name,String property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    // Outer and inner bevel write the same field, so the last one set wins; any value other than
    // bvLowered or bvNone counts as raised.
    if(property_name.equals("bevelouter") || property_name.equals("bevelinner")) {
      String value=property_value.toLowerCase();
      if(value.equals("bvlowered")) bevel=2;
      else if(value.equals("bvnone")) bevel=0;
      else bevel=1;
      return true;
    }
    // Border style names are accepted but not stored.
    if(property_name.endsWith("borderstyle"))
      return true;
    if(property_name.equals("glyphstyle")) {
      String value=property_value.toLowerCase();
      // Case is ignored, and any unrecognised glyph style maps to layout 0.
      if(value.equals("gstile"))
        picLayout=2;
      else if(value.equals("gscenter"))
        picLayout=4;
      else if(value.equals("gscentertile"))
        picLayout=1;
      else if(value.equals("gstopleft"))
        picLayout=3;
      else if(value.equals("gsstretch"))
        picLayout=5;
      else picLayout=0;
      return true;
    }
    if(property_name.equals("giffile")) {
      picFile=property_value;
      return true;
    }
    return false;
  }
  boolean setProperty(String property_name,int property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    if(property_name.equals("borderwidth")) {
      borderWidth=property_value;
      return true;
    }
    return false;
  }


  public String toString() {
    StringBuffer buf=new StringBuffer(super.toString());
    String bevel_str= (bevel==2) ? "bvLowered" : ((bevel==0) ? "bvNone" : "bvRaised");
    buf.append("Bevel: ").append(bevel_str).append("  BorderWidth: ").append(borderWidth);
    buf.append('\n');
    return buf.toString();
  }
}
