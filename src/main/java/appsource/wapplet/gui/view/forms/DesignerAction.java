/*
 * Stores one pending form action (running an executable, calling a service, loading a view,
 * applying dimension selections or view selections, or browsing) and replays it on demand against
 * a FormManager. A setter records its arguments in the shared data, subscribers and viewOrDimName
 * fields and sets a numeric actionType code. The doAction overloads later switch on that code to
 * choose the FormManager call. Each overload handles only some codes and ignores the rest, and any
 * exception is printed rather than thrown.
 */
package appsource.wapplet.gui.view.forms;

import java.util.Vector;

public class DesignerAction {
	FormManager formManager;
	int actionType;
	/**
	 * Layout depends on the action: exe holds name, command line and directory; service holds the
	 * id as text and its argument; selections holds the full selection list; view selections holds
	 * strings parallel to subscribers; browse holds only the parent.
	 */
	String data[]; // for exe, service, selections, browse
	String subscribers[]; // for selections
	String viewOrDimName;	// for selections, loadview
	DesignerAction(FormManager formManager){
		this.formManager = formManager;
		// The value -1 means no setter has run yet, so every doAction overload falls through
		// without calling the FormManager.
		actionType = -1;
	}
	public void setExe(String name, String cmdLine, String dir){
		data = new String[3];
		data[0] = name;
		data[1] = cmdLine;
		data[2] = dir;
		actionType = 101;
	}
	public void setService(int svcId, String arg){
		data = new String[2];
		// The id is stored as decimal text so it fits the String array, and doAction parses it
		// back; for example, 7 becomes "7" and then 7 again.
		data[0] = String.valueOf(svcId);
		data[1] = arg;
		actionType = 100;
		}
	public void setLoadView(String viewName){
		viewOrDimName = viewName;
		actionType = 102;
	}
	public void setSelections(String dim, String subscribers[], String selections[])
		{
		viewOrDimName = dim;
		this.subscribers = subscribers;
		// The array reference is kept as passed, so the single-index and multi-index doAction
		// overloads index into the caller's list.
		data = selections;
		actionType = 103;
	}
	public void setViewSelections(String view, String selDims[], String selStrings[])
		{
		// The two arrays are parallel: selDims[i] is the dimension that goes with selStrings[i].
		this.subscribers = selDims;
		this.data = selStrings;
		viewOrDimName = view;
		actionType = 104;
	}
	public void setBrowse(String[] dims, String parent){
		data=new String[1];
		data[0] = parent;
                subscribers = dims;
		actionType = 105;
	}
	public void doAction(){
		try{
			switch(actionType){
			case 101:
				formManager.doExe(data[0], data[1],data[2]);
				break;
			case 100:
				formManager.doService(Integer.parseInt(data[0]),data[1]);
				break;
			case 102:
				formManager.doLoadView(viewOrDimName);
				break;
			case 103:
				// With no index given, the first selection is applied; an empty list raises an
				// index error that the catch below only prints.
				formManager.doSelections(viewOrDimName,subscribers,data[0]);
				break;
			case 105:
				formManager.doBrowseDim(subscribers,data[0]);
                        default:
                                break;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	public void doAction(int index){
		try{
			switch(actionType){
			case 103:
				formManager.doSelections(viewOrDimName,subscribers,data[index]);
                        default:
                                break;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	public void doAction(int indexes[]){
		try{
			switch(actionType){
			case 103:
				// Builds the subset in the order of indexes; for example, indexes {2,0} over data
				// {a,b,c} gives {c,a}.
				String sel[] = new String[indexes.length];
				for(int i = 0; i < sel.length; i++){
					sel[i] = data[indexes[i]];
					}
				formManager.doSelections(viewOrDimName,subscribers,sel);
                        default:
                                break;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	public void doAction(String selStr){
		try{
			// A null selection returns before the switch, so equals below never runs on null.
			if (selStr == null) return;
			switch(actionType){
			case 104:
				Vector dims = new Vector();
				// Stops at the shorter array, then collects every dimension whose paired string
				// equals selStr; for example, data {x,y,x}, subscribers {d1,d2,d3} and selStr x
				// give {d1,d3}.
				for(int i = 0; i < data.length && i < subscribers.length; i++){
					if (selStr.equals(data[i])){
						dims.addElement(subscribers[i]);
						}
					}
				// When nothing matches, the FormManager is not called at all.
				if (dims.size() > 0){
					String subscribers[] = new String[dims.size()];
					for (int i = 0; i < subscribers.length; i++){
						subscribers[i] =(String) dims.elementAt(i);
						}
					formManager.doViewSelections(viewOrDimName,subscribers,selStr);
					}
			case 101:
			case 100:
			case 102:
			case 103:
                        case 105:
			case -1:
                        default:
                                break;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
