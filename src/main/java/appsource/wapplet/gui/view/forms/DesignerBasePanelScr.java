/*
 * PicPanel screen peer for the base panel; the no-argument constructor passes no background image,
 * an empty URL, zero sizes and both flags off.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.PicPanel;

import java.awt.Image;

public class DesignerBasePanelScr extends PicPanel{
	public DesignerBasePanelScr(){
		this(null, 0, "",0,0,0,0,false,false);
		}
	public DesignerBasePanelScr(Image bgPic,int picMode,String picURL,int scrWdth,int scrHt, int pnlWdth,int pnlHt, boolean fSaveAR, boolean fDebugImg){
		super(bgPic,picMode,picURL,scrWdth,scrHt,pnlWdth,pnlHt,fSaveAR,fDebugImg);
		}
	public String treeString;
	}
