/*
 * Form button element. It collects glyph-layout and picture-file properties, then builds a
 * DesignerButtonScr from the caption title and the glyph position. When a file was named, it
 * points the button's image at a temporary URL obtained from the FormManager.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.PicButton;

import java.awt.Component;

public class DesignerButton extends FormComponent{
	DesignerButton(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName,false);
		this.picFile = null;
		}
	/**
	 * The glyph sits to the left unless a "layout" property says otherwise.
	 */
	int picLayout= PicButton.GLYPHLEFT;
	String picFile;
	public Component createComponent(){
		DesignerButtonScr btnScr = new DesignerButtonScr(picLayout,caption.getTitle());
		this.initComponent(btnScr);
		return btnScr;
		}
	public void initComponent(DesignerButtonScr btnScr){
		super.initComponent(btnScr);
		// With no "giffile" property, no image URL is set on the button.
		if (this.picFile != null){
			btnScr.setImageURL(formManager.getTempImageURL(picFile));
			}
		}
	boolean setProperty(String strName,String strValue){
		if (super.setProperty(strName,strValue)) return true;
		// "tabstop" is accepted but changes nothing.
		if (strName.equals("tabstop")) return true;
		if (strName.equals("layout")){
			// Matching ignores case, and any value other than the three listed falls back to
			// GLYPHLEFT, including a misspelled one.
			String lower = strValue.toLowerCase();
			if (lower.equals("blglyphright")) this.picLayout = PicButton.GLYPHRIGHT;
			else if (lower.equals("blglyphtop")) this.picLayout = PicButton.GLYPHTOP;
			else if (lower.equals("blglyphbottom")) this.picLayout = PicButton.GLYPHBOTTOM;
			else this.picLayout = PicButton.GLYPHLEFT;
			}
		else if (strName.equals("giffile")){
			this.picFile = strValue;
			}
		else{
			return false;
			}
		return true;
		}
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append(String.valueOf(String.valueOf(String.valueOf("Glyph (align ").concat(String.valueOf(this.picLayout))).concat(String.valueOf(") Filename: "))).concat(String.valueOf(this.picFile)));
		buf.append('\n');
		return buf.toString();
		}
	}
