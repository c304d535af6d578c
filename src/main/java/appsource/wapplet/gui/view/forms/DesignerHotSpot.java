/*
 * Invisible clickable-area element that extends the service button with a DesignerSelection and a
 * hotspot class name. Its action comes from the service-button logic for that class. When that
 * logic yields none, it falls back to a selections action holding every selection. A click calls
 * doAction() with no index, which applies the first selection.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;
import java.awt.Cursor;

public class DesignerHotSpot extends DesignerSvcButton{
	DesignerHotSpot(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName);
		// The field has no initializer, so its DesignerSelection is created here.
		selections = new DesignerSelection();
		}
	DesignerSelection selections;
	String hotSpotClass="";
	public Component createComponent(){
		DesignerHotSpotScr hsScr = new DesignerHotSpotScr(this.getDesignerAction(hotSpotClass));
		this.initComponent(hsScr);
		return hsScr;
		}
	public void initComponent(DesignerHotSpotScr hsScr){
		super.initComponent(hsScr);
		Cursor c = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		hsScr.setCursor(c);
		}
	/**
	 * Service-button behaviour wins; the selections action is built only when the superclass
	 * returns null.
	 */
	public DesignerAction getDesignerAction(String serviceClass){
		DesignerAction da = super.getDesignerAction(serviceClass);
		if (da == null){
			da = new DesignerAction(formManager);
			da.setSelections(selections.getDimension(),selections.getSubscribers(),selections.getAllSelections());
			}
		return da;
		}
	boolean setProperty(String strName,String strValue){
		// Names are tried against the service button first, then the selection, then
		// "hotspotclass"; any other name returns false.
		if (super.setProperty(strName,strValue)) return true;
		if (selections.setProperty(strName,strValue)) return true;
		if (strName.equals("hotspotclass")){
			this.hotSpotClass = strValue;
			return true;
			}
		return false;
		}
	boolean setProperty(String strName, int strValue){
		if (super.setProperty(strName,strValue)) return true;
		if (selections.setProperty(strName,strValue)) return true;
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
