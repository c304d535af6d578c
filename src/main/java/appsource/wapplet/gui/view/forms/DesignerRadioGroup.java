/*
 * Models a radio group whose DesignerSelection collects items, subscribers and selections from
 * named properties. createComponent turns them into a DesignerRadioGroupScr. The screen gets a new
 * DesignerAction built from the same selection data, then one checkbox per item. It then fires
 * index 0, so the first item is acted on as soon as the component exists.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;

public class DesignerRadioGroup extends FormComponent {
  DesignerSelection selections=new DesignerSelection();

  DesignerRadioGroup(FormComponent local_panel,String class_id,String name) {
    super(local_panel,class_id,name,false);
  }
  public Component createComponent() {
    DesignerRadioGroupScr panel=new DesignerRadioGroupScr(getDesignerAction(),caption.getTitle());
    initComponent(panel);
    return panel;
  }
  /**
   * createComponent reaches this overload because its panel has the static type
   * DesignerRadioGroupScr.
   */
  public void initComponent(DesignerRadioGroupScr panel) {
    super.initComponent(panel);
    panel.setSelections(selections.getItems());
    panel.sourceActionEvent(0);
  }
  /**
   * Each call builds a new action, so each created screen has its own.
   */
  public DesignerAction getDesignerAction() {
    DesignerAction designerAction=new DesignerAction(formManager);
    designerAction.setSelections(selections.getDimension(),
                                 selections.getSubscribers(),
                                 selections.getAllSelections());
    return designerAction;
  }
  /**
   * The base component is asked first; only names it rejects go to the selection holder.
   */
  boolean setProperty(String property_name,String property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    if(selections.setProperty(property_name,property_value))
      return true;
    return false;
  }
  boolean setProperty(String property_name,int property_value) {
    if(super.setProperty(property_name,property_value))
      return true;
    if(selections.setProperty(property_name,property_value))
      return true;
    return false;
  }


  public String toString() {
    StringBuffer buf=new StringBuffer(super.toString());
    buf.append(selections);
    buf.append('\n');
    return buf.toString();
  }
}
