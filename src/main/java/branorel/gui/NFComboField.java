package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

/**
	NFComboField extends NFSimpleField by adding a ComboBox UI 
	object (NFChoice) next to the Textfield.
        
        @see NFSimpleField
        @see NFChoice
        @see NFTextField
        <P>
        The delimiter is a character string used by setField() to separate
        the information to place in the constituent TextField and Combobox.
        For instance, given the default delimiter "|", a setField call with the String
        "central|known positions" splits the string at the delimiter and puts "central" 
        in the Textfield and "known positions" in the Combobox.
        <P>
        If the strings to be delimited contain "|" characters, the delimiter can
        be set to another string "@" via setDelimiter("@")
*/
public class NFComboField extends NFSimpleField implements NFGuiObserver {
  
  protected String name = "Simple Field";
  protected NFChoice cf;
  protected String delimiter = "|";
  
  /** 
      Constructs a NFComboField object: label <b>name</b> (String), 
      Textfield <b>tf</b> (NFTextField), and the Combobox <b>cf</b> (NFChoice).
      It calls init() to set up the layout.
  */
  public NFComboField(String name, NFTextField tf, NFChoice cf) {
    this.name = name;
    this.tf = tf;
    this.cf = cf;
    init();
  } // end of NFComboField() 


  /** 
      Initializes the layout. 
      Places Textfield in "Center" and Combobox on "East".
  */
  public void init() {
    setLayout(new BorderLayout(5,5));
    setName(name);
    tf.addObserver(this); // listen for NFTextField calls
    add("Center", tf);
    add("East", cf);
  } // end of init()


  /** 
      Sets the delimiter along which to split the input in setField().
      The delimiter by default is "|".
      <P>
      Example: to change the delimiter to "^", the caller uses
<pre>
         setDelimiter("^");
</pre>
  */
  public void setDelimiter(String s) {
    delimiter = s;
  } // end of setDelimiter()



  /** 
      Sets the fields from <b>info</b> (String), which is a concatenated field of two
      user fields delimited by the delimiter (set by setDelimiter()). 
      The first part goes into the Textfield and the second part into the Combobox.
  */
  public void setField(String info) {
    setField(info, delimiter);
  } // end of setField()
  
  
  public void setField(String info, String delim) { // overloaded from SimpleField
    if ((info == null) || info.equals("")) {
      setTextField("");
      cf.select(0);
      return;
    }
    
    String dx = delim;
    int di = info.indexOf(dx);

    if (di >= 0) {
      String food = info.substring(0, di); // up to delimiter
      String bar = info.substring(di+dx.length()); // from the end of the delimiter to the end
      
      setTextField(food);
      setUnitsField(bar);
    } else {
      setTextField(info);
      cf.select(0);
    }
  } // end of setField()
  

  
  
  /** 
      Gets the TextField/Combobox combination as a single String,
      joined with the delimiter (set by setDelimiter()). 
  */
  public String getField() {

    return new String(getTextField()+delimiter+getUnitField());

  } // end of getField()
  
  
  
  
  /** 
      Sets the Textfield to a String value; null is treated as an empty string. 
  */
  public void setTextField(String foodItem) {
    if (tf != null) {
      if (foodItem == null) foodItem = "";
      tf.setText(foodItem);
    }
  } // end of setTextField()
  
  /** 
      Return a String value from the TextField. 
  */
  public String getTextField() {
    return (tf != null) ? tf.getText() : null;
  } // end of getTextField()
 

  /** 
      Sets the Combobox to be a String value, which is an entry in the Choice 
      list. null is treated as an empty string.
  */
  public void setUnitsField(String barItem) {
    if (cf != null) {
      if (barItem == null) barItem="";
      cf.setField(barItem);
    }
  } // end of setUnitsField()
  
  
  /** 
      Return a String value from the Combobox list. 
  */
  public String getUnitField() {
    return (cf != null) ? cf.getSelectedItem() : null;
  } // end of getUnitsField()
  
  
  
  /** 
      Enables/Disables the Textfield and Combobox.
  */
  public void enable(boolean now) {
    if (tf != null) tf.enable(now);
    if (cf != null) cf.enable(now);
  } // end of enable()


  /** 
      Sets fonts for the Textfield and Combobox.
      The first Font is not used; a null Font leaves the matching field unchanged.
  */
  public void setFonts(Font labelf, Font textf, Font unitf) {
    if (textf != null)
      if (tf != null) tf.setFont(textf); 
    if (unitf != null)
      if (cf != null) cf.setFont(unitf);
  } // end of setFonts()
  
  


  /** 
      Sets the field background and foreground colors of the Textfield and Combobox.
      The panel colors are not used; a null color leaves the fields unchanged.
  */
  public void setColors(Color panelBackground, Color panelForeground,
			Color fieldBackground, Color fieldForeground) {
    if (fieldBackground != null)
      if (tf != null) {
        tf.setBackground(fieldBackground);
        cf.setBackground(fieldBackground);
      }
    if (fieldForeground != null)
      if (tf != null) {
        tf.setForeground(fieldForeground);
        cf.setForeground(fieldForeground);
      }
  } // end of setColors()


}  // end of NFComboField.java
