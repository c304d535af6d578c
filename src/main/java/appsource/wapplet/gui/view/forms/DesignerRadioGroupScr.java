/*
 * A group box of radio checkboxes, one per row, that reports the chosen item's index to a
 * DesignerAction. setSelections builds one checkbox per label and pre-selects the first. Any state
 * change maps the selected checkbox's label back to its position and passes that index to
 * doAction.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.GroupBox;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DesignerRadioGroupScr extends GroupBox {
  DesignerAction designerAction;
  CheckboxGroup cbGroup;
  ItemListener cbListener;
  String[] cbLabels;

  public DesignerRadioGroupScr(DesignerAction action,String jtitle) {
    super(jtitle,2,6,new GridLayout(0,1));
    designerAction=action;
    cbGroup=new CheckboxGroup();
    cbListener=new ItemChangeListener();
  }

  class ItemChangeListener implements ItemListener {
    public void itemStateChanged (ItemEvent e) {
      sourceActionEvent();
    }
  }

  /**
   * Each call adds a new checkbox for every label to the same group without removing earlier ones.
   */
  public void setSelections(String[] items) {
    cbLabels=items;
    Checkbox cb;
    boolean first=true;
    for(int i=0; i<items.length; i++) {
      cb=new Checkbox(items[i],cbGroup,first);
      cb.addItemListener(cbListener);
      add(cb);
      first=false;
    }
  }
  protected void sourceActionEvent() {
    if(cbLabels!=null) {
      Checkbox cb=cbGroup.getSelectedCheckbox();
      if(cb!=null && cb.getState()) {
        // With duplicate labels, the first matching index is reported.
        for(int i=0; i<cbLabels.length; i++) {
          if(cbLabels[i].equals(cb.getLabel())) {
            sourceActionEvent(i);
            return;
          }
        }
      }
    }
  }
  protected void sourceActionEvent(int selIndex) {
    designerAction.doAction(selIndex);
  }
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }
  /**
   * Preferred size is just the size last set, so whatever lays this out must size it explicitly.
   */
  public Dimension getPreferredSize() {
    return getSize();
  }
}
