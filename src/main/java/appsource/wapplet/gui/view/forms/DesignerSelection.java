/*
 * Collects the selection properties of a form control and turns them into selection strings
 * through Member. The properties are scalar fields plus string lists that grow by one value per
 * property call. getAllSelections prefers the members list and pairs each member with the select
 * at the same index. Without that list it builds one selection from the scalar select and member,
 * or none when select is empty. Lists that were never filled give empty arrays from the getters
 * rather than null.
 */
package appsource.wapplet.gui.view.forms;

import appsource.wapi.Member;

import java.util.Vector;

public class DesignerSelection {
  /**
   * Each list stays null until its first value arrives; memberStr and selectStr are read in
   * parallel by index.
   */
  private Vector itemStr,memberStr,selectStr,typeStr,subsStr;
  private boolean labelModeId=false;
  private int selectStyle;
  private String dimension="", database="", select, member;
  /**
   * Passed unchanged into every selection string built here.
   */
  private int selectPrevCount;

  DesignerSelection() {
    selectStyle=0;
    select=member="";
    selectPrevCount=0;
  }

  public String[] getAllSelections() {
    if(memberStr!=null) {
      String[] sel=new String[memberStr.size()];
      // memberStr's size sets the count, so selectStr needs at least as many entries.
      for(int i=0; i<sel.length; i++)
        sel[i]=Member.makeSelection((String)selectStr.elementAt(i),selectPrevCount,(String)memberStr.elementAt(i));
      return sel;
    }
    else if(select.length()>0) {
      String[] sel=new String[1];
      sel[0]=Member.makeSelectionTheHardWay(select,selectPrevCount,member);
      return sel;
    }
    else return new String[0];
  }
  /**
   * Builds from the scalar select and member; any exception becomes an empty array.
   */
  public String[] getSelection() {
    try {
      String[] sel=new String[1];
      sel[0]=Member.makeSelectionTheHardWay(select,selectPrevCount,member);
      return sel;
    }
    catch(Exception e)  {
      return new String[0];
    }
  }
  /**
   * An index missing from either list ends in the catch and gives an empty array.
   */
  public String[] getSelection(int selIndex) {
    try {
      String[] sel=new String[1];
      sel[0]=Member.makeSelection((String)selectStr.elementAt(selIndex),selectPrevCount,(String)memberStr.elementAt(selIndex));
      return sel;
    }
    catch(Exception e)  {
      return new String[0];
    }
  }
  public boolean isExtendedSel() {
    return selectStyle==1;
  }

  public String[] getSubscribers() {
    return getArray(subsStr);
  }
  public String[] getItems() {
    return getArray(itemStr);
  }
  public String getDimension() {
    return dimension;
  }
  /**
   * A non-String element makes the cast fail, and an empty array is returned instead.
   */
  public String[] getArray(Vector vstr) {
    if(vstr!=null && vstr.size()>0) {
      try {
        String[] strArray=new String[vstr.size()];
        for(int i=0; i<strArray.length; i++)
          strArray[i]=(String)vstr.elementAt(i);
        return strArray;
      }
      catch(Exception e) {}
    }
    return new String[0];
  }
  boolean setProperty(String property_name,String property_value) {
    // A null or empty name or value counts as handled and changes nothing, so callers stop there.
    if(property_name==null || property_value == null || property_name.length()<1 || property_value.length()<1)
      return true;
    // labelModeId becomes true for any value other than dlmDesc; any name ending in tems.strings,
    // such as items.strings, appends to the item list, as tabs.strings does.
    if(property_name.equals("dimension"))
      dimension=property_value;
    else if(property_name.equals("database"))
      database=property_value;
    else if(property_name.equals("select"))
      select=property_value;
    else if(property_name.equals("member"))
      member=property_value;
    else if(property_name.equals("labelmode"))
      labelModeId = !property_value.equals("dlmDesc");
    else if(property_name.endsWith("tems.strings"))
      itemStr=FormComponent.addToVector(itemStr,property_value);
    else if(property_name.equals("tabs.strings"))
      itemStr=FormComponent.addToVector(itemStr,property_value);
    else if(property_name.equals("members.strings"))
      memberStr=FormComponent.addToVector(memberStr,property_value);
    else if(property_name.equals("selects.strings"))
      selectStr=FormComponent.addToVector(selectStr,property_value);
    else if(property_name.equals("types.strings"))
      typeStr=FormComponent.addToVector(typeStr,property_value);
    else if(property_name.equals("subscribers.strings"))
      subsStr=FormComponent.addToVector(subsStr,property_value);
    else if(property_name.equals("subscribers.strings"))
      subsStr=FormComponent.addToVector(subsStr,property_value);
    else return false;
    return true;
  }
  boolean setProperty(String property_name,int property_value) {
    // Only a null or empty name is swallowed; the int value is stored as given, and selectStyle 1
    // is what isExtendedSel treats as extended.
    if(property_name==null || property_name.length()<1)
      return true;
    if(property_name.equals("selectstyle"))
      selectStyle=property_value;
    else if(property_name.equals("selectprevcount"))
      selectPrevCount=property_value;
    else return false;
    return true;
  }
  /**
   * Dumps every scalar field and list in a readable block, which the radio group and selection
   * button append to their own toString output.
   */
  public String toString() {
    StringBuffer buf=new StringBuffer("---- DesignerSelections ----\n");
    buf.append("DB: ").append(database);
    buf.append("   Dim: ").append(dimension);
    buf.append("   Member: ").append(member);
    buf.append("   Select: ").append(select);
    buf.append("   SelectStyle: ").append(selectStyle);
    buf.append("   ShowIds: ").append(labelModeId);
    buf.append('\n');
    buf.append(FormComponent.vString("Items",itemStr));
    buf.append(FormComponent.vString("Members",memberStr));
    buf.append(FormComponent.vString("Selects",selectStr));
    buf.append(FormComponent.vString("Types",typeStr));
    buf.append(FormComponent.vString("Subscribers",subsStr));
    buf.append('\n');
    return buf.toString();
  }
}
