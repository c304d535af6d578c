/*
 * AWT Choice that, on every item change, passes the newly selected index to its DesignerAction,
 * which applies the matching selection.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DesignerComboboxScr extends Choice{
	DesignerAction designerAction;
	public DesignerComboboxScr(DesignerAction designerAction){
		this.designerAction = designerAction;
		addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				sourceActionEvent(getSelectedIndex());
				}
			});
		}
	/**
	 * Items are appended after any already present, in array order.
	 */
	public void setSelections(String[] selections){
		for(int i = 0; i < selections.length; i++){
			this.add(selections[i]);
			}
		if (selections.length > 0){
			// The first item is selected only when there is at least one; an empty array leaves
			// nothing selected.
			this.select(0);
			}
		}
	protected void sourceActionEvent(int selected){
		designerAction.doAction(selected);
		}
	public Dimension getMinimumSize(){
		return this.getPreferredSize();
		}
	public Dimension getPreferredSize(){
		return this.getSize();
		}
	}
