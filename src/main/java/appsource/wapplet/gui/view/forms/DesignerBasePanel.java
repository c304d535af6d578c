/*
 * Describes a container form element: it builds a DesignerBasePanelScr laid out with DelphiLayout
 * and records the view name that is wired to it from the property stream.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.DelphiLayout;

import java.awt.Component;

public class DesignerBasePanel extends FormComponent{
	/**
	 * Stays empty until a "wiredviewname" property arrives; toString reports it.
	 */
	String viewName = new String();
	DesignerBasePanel(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName,true);
		}
	public Component createComponent(){
		DesignerBasePanelScr baseScr = new DesignerBasePanelScr();
		this.initComponent(baseScr);
		return baseScr;
		}
	public void initComponent(DesignerBasePanelScr baseScr){
		super.initComponent(baseScr);
		baseScr.setLayout(new DelphiLayout(-1,-1));
		}
	/**
	 * The base class gets the first chance at each name; "showhint" is accepted with no effect,
	 * and any other unknown name returns false.
	 */
	boolean setProperty(String strName, String strValue){
		if (super.setProperty(strName,strValue)) return true;
		if (strName.equals("showhint")) return true;
		if (strName.equals("wiredviewname")){
			viewName = strValue;
			return true;
			}
		return false;
		}
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append(String.valueOf("ViewName: ").concat(String.valueOf(viewName)));
		return buf.append('\n').toString();
		}
	}
