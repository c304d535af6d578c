/*
 * A button that on activation either runs its DesignerAction directly or, when choices is set,
 * opens a SelectionDialog. The dialog starts checked with the previous result, and the chosen
 * indices go to the action.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.DrawUtil;
import appsource.gui.dialog.SelectionDialog;

public class DesignerSelButtonScr extends DesignerButtonScr {
  DesignerAction designerAction;
  String[] choices=null,checks=new String[0];

  public DesignerSelButtonScr(DesignerAction action,int style,String jtitle) {
    super(style, jtitle);
    designerAction=action;
  }
  protected void sourceActionEvent() {
    if(choices!=null) {
      String[] sel=SelectionDialog.execute(DrawUtil.getFrame(this),FormComponent.des_DIMSELECTIONS,FormComponent.des_DIMSELECTIONS,FormComponent.des_DIMSELHINT,choices,checks,null);
      // A null result keeps the previous checks and fires nothing; an empty result is remembered
      // but also fires nothing.
      if(sel!=null) {
        checks=sel;
        if(sel.length>0) {
          // map the chosen labels back to their indices in choices
          int[] intsel=new int[sel.length];
          for(int i=0; i<intsel.length; i++) {
            for(int j=0; j<choices.length; j++) {
              if(sel[i].equals(choices[j])) {
                // Choices {A,B,C} with sel {C,A} gives {2,0}; a label with no match is left at 0.
                intsel[i]=j;
                break;
              }
            }
          }
          designerAction.doAction(intsel);
        }
      }
    }
    else designerAction.doAction();
  }
}
