/*
 * Choice that reports selection changes to one NFGuiObserver, but only when the selected text
 * differs from the value it last recorded.
 */
package branorel.gui;

import java.awt.Choice;

/**
 * Choice that notifies the NFGuiObserver when the selection changes.
 */
public class NFChoice extends Choice
{
    private NFGuiObserver observer;
    private String value ="";

    public void addObserver(NFGuiObserver ob)
    {
         observer = ob;
    }  

    /**
     * Both setField methods record the value before selecting, so changes made through them never
     * reach the observer.
     */
    public void setField(String val)
    {value=val; super.select(val); }

    public void setField(int which)
    { value = getItem(which); super.select(which); }

    public void select(int which) 
    { super.select(which); notifyDone(); }

    public void select(String val)
    { super.select(val); notifyDone(); }

    private void notifyDone()
    {
         String newval = getSelectedItem();
         if(observer != null && !newval.equals(value)) 
         { observer.valueChanged(this); }
         value=newval;
    }  
}
