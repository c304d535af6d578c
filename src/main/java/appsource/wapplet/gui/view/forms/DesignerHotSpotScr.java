/*
 * Bare AWT Component that paints nothing and, when given an action, runs it on each mouse click.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DesignerHotSpotScr extends Component{
	public DesignerHotSpotScr(DesignerAction designerAction){
		this.designerAction = designerAction;
		if (designerAction != null){
			this.addMouseListener(	new MouseAdapter(){
									public void mouseClicked(MouseEvent me){
										// Clicks with the meta flag set (the right button in AWT)
										// are ignored.
										if (!me.isMetaDown()){
											sourceActionEvent();
											}
										}
									}
									);
			}
		}
	DesignerAction designerAction;
	protected void sourceActionEvent(){
		designerAction.doAction();	
		}
	/**
	 * Both painting methods are empty, so the area draws nothing of its own over what lies beneath
	 * it.
	 */
	public void update(Graphics g){
		}
	public void paint(Graphics g){
		}
	}
