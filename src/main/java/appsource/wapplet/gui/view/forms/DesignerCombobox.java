/*
 * Drop-down form element that passes each property first to the base class and then to a
 * DesignerSelection. It then builds a DesignerComboboxScr listing the selection items and wired to
 * a selections DesignerAction. After filling the list, it fires the action for index 0 so the
 * first choice is applied as soon as the component is created.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Color;
import java.awt.Component;

public class DesignerCombobox extends FormComponent{
	DesignerCombobox(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName,false);
		}
	DesignerSelection selections = new DesignerSelection();
	public Component createComponent(){
		DesignerComboboxScr cbxScr = new DesignerComboboxScr(this.getDesignerAction());
		this.initComponent(cbxScr);
		return cbxScr;
		}
	public void initComponent(DesignerComboboxScr cbxScr){
		super.initComponent(cbxScr);
		cbxScr.setBackground(Color.white);
		cbxScr.setSelections(selections.getItems());
		// Needed because selecting an item in code does not raise an item event, so the listener
		// would not apply the initial choice.
		cbxScr.sourceActionEvent(0);
		}
	public DesignerAction getDesignerAction(){
		DesignerAction da = new DesignerAction(formManager);
		// The action holds every selection, so the index chosen on screen picks which entry gets
		// applied.
		da.setSelections(selections.getDimension(),selections.getSubscribers(),selections.getAllSelections());
		return da;
		}
	boolean setProperty(String strName,String strValue){
		if (super.setProperty(strName,strValue)) return true;
		// Selection-related names go to the DesignerSelection after the base class declines them;
		// "style" and "tabstop" are accepted with no effect.
		if (selections.setProperty(strName,strValue)) return true;
		if (strName.equals("style")) return true;
		if (strName.equals("tabstop")) return true;
		return false;
		}
	/**
	 * The int overload uses the same order; "itemheight" and "itemindex" are accepted with no
	 * effect.
	 */
	boolean setProperty(String strName, int strValue){
		if (super.setProperty(strName,strValue)) return true;
		if (selections.setProperty(strName,strValue)) return true;
		if (strName.equals("itemheight")) return true;
		if (strName.equals("itemindex")) return true;
		return false;
		}
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append(selections);
		buf.append('\n');
		return buf.toString();
		}
	}
