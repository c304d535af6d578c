/*
 * Form element that holds either a script or a URL collected from properties. A DesignerHTMLScr
 * reads the data, the mode and the FormManager back through the getters.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;

public class DesignerHTML extends FormComponent{
	public DesignerHTML(FormComponent parentComponent, String compName, String typeName){
		super(parentComponent,compName,typeName,false);
		}
	String data = "";
	static final int DHC_SCRIPT = 0; 
	static final int DHC_URL = 1; 
	/**
	 * Starts in script mode; a "url" property switches to URL mode and replaces whatever data was
	 * there.
	 */
	int mode = DHC_SCRIPT;
	public Component createComponent(){
		DesignerHTMLScr htmlScr = new DesignerHTMLScr();
		this.initComponent(htmlScr);
		return htmlScr;
		}
	public void initComponent(DesignerHTMLScr htmlScr){
		super.initComponent(htmlScr);
		htmlScr.initComp(this);
		}
	public String getData(){
		return data;
		}
	public int getMode(){
		return mode;
		}
	public FormManager getManager(){
		return formManager;
		}
	boolean setProperty(String strName,String strValue){
		if (super.setProperty(strName,strValue)) return true;
		if (strName.equals("url")){
			data = strValue;
			mode = DHC_URL;
			}
		else if (strName.equals("script.strings")){
			data = String.valueOf(data).concat(String.valueOf(strValue));
			}//STRING LIST with multiple lines
		else return false;
		return true;
		}
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append("mode: ").append((mode == DHC_SCRIPT)?"script":"url");
		buf.append("data: ").append(data);
		buf.append('\n');
		return buf.toString();
		}
	}
