/*
 * One login property: its name, entered value, prompt label and display mode.
 */
package branorel.databean;

public 
class  NFJdbcProps
{
    public  String  name;
    public  String  value;      // null - must set
    public  String  label;
    public  String  mode;       // NOECHO, READONLY, READWRITE,MENU,HIDDEN
    
}
