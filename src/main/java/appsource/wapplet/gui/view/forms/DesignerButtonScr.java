/*
 * PicButton peer whose minimum and preferred sizes both equal its current size, so it reports
 * exactly the size it was given.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.PicButton;

import java.awt.Dimension;

public class DesignerButtonScr extends PicButton{
	public DesignerButtonScr(int picLayout, String title){
		super(null,picLayout,title,null);
		}
	public Dimension getMinimumSize(){
		return this.getPreferredSize();
		}
	public Dimension getPreferredSize(){
		return this.getSize();
		}
	}
