/*
 * Models a button that acts on selections by adding a DesignerSelection, filled from named
 * properties, to the button model. createComponent builds a DesignerSelButtonScr with a new
 * DesignerAction. When the select style is extended, the screen also gets the item labels, so a
 * click opens a multi-choice dialog instead of running a plain action.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;

public class DesignerSelButton extends DesignerButton {
  DesignerSelection selections=new DesignerSelection();

  DesignerSelButton(FormComponent local_panel,String class_id,String name) {
    super(local_panel,class_id,name);
  }
  public Component createComponent() {
    DesignerSelButtonScr panel=new DesignerSelButtonScr(getDesignerAction(),picLayout,caption.getTitle());
    initComponent(panel);
    return panel;
  }
  /**
   * createComponent reaches this overload because its panel has the static type
   * DesignerSelButtonScr; without extended style, choices stays null.
   */
  public void initComponent(DesignerSelButtonScr panel) {
    super.initComponent(panel);
    if(selections.isExtendedSel())
      panel.choices=selections.getItems();
  }
  public DesignerAction getDesignerAction() {
    DesignerAction designerAction=new DesignerAction(formManager);
    // Browser buttons get a browse action from subscribers and dimension; every other class gets a
    // selection action carrying all prebuilt selections.
    if(delphiClass.equals("TC_DesignerBrowserButton"))
      designerAction.setBrowse(selections.getSubscribers(),selections.getDimension());
    else designerAction.setSelections(selections.getDimension(),
                                      selections.getSubscribers(),
                                      selections.getAllSelections());
    return designerAction;
  }
  /**
   * Base button properties take precedence; selection properties are tried only for names the
   * button rejects.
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
