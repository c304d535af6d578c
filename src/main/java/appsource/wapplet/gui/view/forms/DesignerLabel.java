/*
 * Text-label element that reads caption and alignment properties. It builds a DesignerLabelScr,
 * sets it to its preferred size, and copies underline and strikeout from the caption.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;
import java.awt.Dimension;

public class DesignerLabel extends FormComponent{
	DesignerLabel(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName,false);
		}
	/**
	 * 0 is left, 1 is centre and 2 is right, matching the names toString prints.
	 */
	int alignment = 0;
	public Component createComponent(){
		DesignerLabelScr lblScr = new DesignerLabelScr(this.caption.getTitle(),alignment);
		this.initComponent(lblScr);
		return lblScr;
		}
	public void initComponent(DesignerLabelScr lblScr){
		super.initComponent(lblScr);
		Dimension dim = lblScr.getPreferredSize();
		// The label's size is set to its preferred size once base initialisation has finished.
		lblScr.setSize(dim);
		lblScr.setUnderline(this.caption.isUnderline());
		lblScr.setStrikeout(this.caption.isStrikeout());
		}
		boolean setProperty(String strName,String strValue){
			if (super.setProperty(strName,strValue)) return true;
			// "showaccelchar" and "transparent" are accepted with no effect.
			if (strName.equals("showaccelchar")) return true;
			if (strName.equals("transparent")) return true;
			else if (strName.equals("alignment")){
				String lower = strValue.toLowerCase();
				// Left uses a prefix match, so any value beginning with "taleft" counts, while
				// centre must match exactly; everything else, including typos, becomes right.
				if (lower.startsWith("taleft")) this.alignment = 0;
				else if (lower.equals("tacenter")) this.alignment = 1;
				else this.alignment = 2;
				return true;
				}
			else return false;
			}
		public String toString(){
			StringBuffer buf = new StringBuffer();
			buf.append(super.toString());
			String st = "";
			if (this.alignment == 0) st = "Left";
			else if (this.alignment == 1) st = "Center";
			else st = "Right";
			buf.append("Alignment: ").append(st);
			buf.append('\n');
			return buf.toString();
			}
	}
