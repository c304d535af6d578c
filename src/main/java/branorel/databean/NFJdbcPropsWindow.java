/*
 * AWT frame that shows one prompt per login property and writes the entered values back. show lays
 * out a title, a two-column form of labels and fields styled from the style table, and OK and
 * Cancel buttons. The tables it receives are the caller's own, not copies. Properties in MENU mode
 * become choice lists built from the Menu style entries, and lookupMenuResult turns the picked
 * text back into the value to store. action copies the fields into the properties on OK, reports
 * the button label to the observer for either button, and disposes the frame.
 */
package branorel.databean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import branorel.gui.NFLabelPanel;
import branorel.gui.NFSimpleForm10;
import branorel.gui.NFTabPanel;
import branorel.gui.NFTextField10;
import branorel.util.NFColor;
import branorel.util.NFUtil;

public 
class NFJdbcPropsWindow extends Frame
{
  /**
   * Receives the button label after a click; it is replaced by every show call.
   */
  private NFJdbcObserver  observer;
  /**
   * Passed back unchanged to the observer.
   */
  private Object          userData;
  private Hashtable       propsByName;
  private Vector          propNames;
  private Hashtable       styles;

  /**
   * Form built by the last show; action reads each field's text from it by property name.
   */
  private NFSimpleForm10  form;

  public 
  NFJdbcPropsWindow ()
  {
    super ("JDBC Login Properties");
  }

  /**
   * Can be called again on the same frame, because removeAll drops the previous layout before
   * rebuilding. Color styles are read as Color and sizes as Number. A size applies only when the
   * matching font name is set, and it defaults to 14 when missing.
   */
  public void 
  show (Hashtable s_props, Vector names, Hashtable s_styles,
        NFJdbcObserver obs, Object obj)
  {
      propsByName = s_props;
      propNames   = names;
      styles      = s_styles;
      observer    = obs;
      userData    = obj;

      //
      // Initial Styles
      //
      Color    labelBG     = NFColor.get("lightsteelblue");
      Color    labelFG     = NFColor.get("black");
      Color    fieldBG     = NFColor.get("white");
      Color    fieldFG     = NFColor.get("black");
      Font     labelFont   = NFUtil.getFont("TimesRoman",Font.BOLD,14);
      Font     fieldFont   = NFUtil.getFont("Courier",Font.PLAIN,14);

      if (s_styles != null)
      {
        if (s_styles.get("LabelBG") != null)
          labelBG   = (Color)   s_styles.get("LabelBG");
        if (s_styles.get("LabelFG") != null)
          labelFG   = (Color)   s_styles.get("LabelFG");
        if (s_styles.get("FieldBG") != null)
          fieldBG   = (Color)   s_styles.get("FieldBG");
        if (s_styles.get("FieldFG") != null)
          fieldFG   = (Color)   s_styles.get("FieldFG");
        if (s_styles.get("LabelFont") != null)
        {
           int size       = ((s_styles.get("LabelSize") == null) ? 14 :
                              ((Number) s_styles.get("LabelSize")).intValue());

          labelFont   = NFUtil.getFont((String)  s_styles.get("LabelFont"),
                                       Font.BOLD, size);
        }
        if (s_styles.get("FieldFont") != null)
        {
           int size       = ((s_styles.get("FieldSize") == null) ? 14 :
                              ((Number) s_styles.get("FieldSize")).intValue());

          fieldFont  =  NFUtil.getFont((String)  s_styles.get("FieldFont"),
                                       Font.PLAIN, size);
        }
      }

      removeAll ();
      setBackground (labelBG);
      setForeground (labelFG);

      //
      // title
      //
      setLayout (new BorderLayout ());
      String   titleText   = "JDBC Login Properties:";
      Color    titleColor  = labelFG;
      Font     titleFont   = labelFont;

      // The title falls back to the label color and label font unless title styles override them.
      if (s_styles != null)
      {
        if (s_styles.get("TitleText") != null)
          titleText    = (String)   s_styles.get("TitleText");
        if (s_styles.get("TitleColor") != null)
          titleColor   = (Color)   s_styles.get("TitleColor");
        if (s_styles.get("TitleFont") != null)
        {
           int size       = ((s_styles.get("TitleSize") == null) ? 14 :
                              ((Number) s_styles.get("TitleSize")).intValue());
          titleFont  = NFUtil.getFont((String) s_styles.get("TitleFont"),
                                       Font.BOLD, size);
        }
      }

      NFLabelPanel labels = new NFLabelPanel (5,
                                               labelBG, titleColor);
      add (BorderLayout.NORTH,  labels);
      labels.setFont (titleFont);
      labels.addText ("Center",titleText);

      add (BorderLayout.WEST,   new Label ("  "));
      add (BorderLayout.EAST,   new Label ("  "));

      
      //
      // 2 column : prompt : value
      //
      NFTabPanel  prompts = new NFTabPanel ();
      add (BorderLayout.CENTER, prompts);
      prompts.setLayout (new BorderLayout ());

      form = new NFSimpleForm10 (5,1);
      prompts.add (BorderLayout.CENTER,form);
      form.setLayout (1, 5, 1, 1);
      form.setColors (labelBG, labelFG, fieldBG, fieldFG);
      form.setFonts (labelFont, fieldFont);

      // Prompts follow the name order. HIDDEN properties get no prompt, and a property without a
      // label shows its name in upper case.
      for (Enumeration e = propNames.elements(); e.hasMoreElements(); )
      {
        String       name   =  (String) e.nextElement ();
        NFJdbcProps  props  =  (NFJdbcProps) propsByName.get (name);

        if (props.mode != null && props.mode.equalsIgnoreCase ("HIDDEN"))
            continue;

        String   label  =  props.label;
        if (label == null)
          label = name.toUpperCase ();

        // A MENU property with no matching menu entries falls through to an ordinary text field.
        if (props.mode != null && props.mode.equalsIgnoreCase ("MENU"))
        {
          Choice choiceField = createMenuChoice(name);
          if (choiceField != null)
          {
             prompts.addTab (form.addChoice(name, label, choiceField));
             continue;
          }
        }
        NFTextField10   field  =
                (NFTextField10) form.addEntry (name, label, 30);

        field.makeUpperCase (false);
        if (props.value != null)
          field.setText (props.value);

        // Each mode is compared as a whole string: NOECHO masks input with asterisks and READONLY
        // shows the value without allowing edits.
        if (props.mode != null)
        {
          if (props.mode.equalsIgnoreCase ("NOECHO"))
             field.setEchoCharacter ('*');
          if (props.mode.equalsIgnoreCase ("READONLY"))
            field.setEditable (false);
        }

        prompts.addTab (field);
      }

      //
      // buttons
      //
      Panel  buttons = new Panel ();

      Button okButton = new Button ("OK");
      buttons.add (okButton);
      okButton.setFont (labelFont);

      Button cancelButton = new Button ("Cancel");
      buttons.add (cancelButton);
      cancelButton.setFont (labelFont);

      add (BorderLayout.SOUTH,  buttons);

      pack ();
      show ();
  }

  /**
   * Collects the display text of every menu entry whose first element equals name, in list order;
   * returns null when none match so the caller builds a text field.
   */
  private Choice createMenuChoice(String name)
  {
    Vector menus = (styles == null) ? null : (Vector) styles.get("Menu");
    if (menus == null)
        return null;

    Choice  choice = new Choice();

    for (Enumeration e = menus.elements (); e.hasMoreElements (); )
    {
      Vector  menu = (Vector) e.nextElement();

      if (!name.equals((String) menu.elementAt(0)))
        continue;

      choice.addItem((String) menu.elementAt(1));
    }

    if (choice.countItems() == 0)
        return null;

    return choice;
  }

   /**
    * Finds the entry for name whose display text equals curChoice and returns its third element,
    * so entry (mode, Fast, f1) turns a pick of Fast into f1. With no Menu styles or no match, the
    * field text is returned unchanged.
    */
   private String lookupMenuResult(String name, String curChoice)
   {
    Vector menus = (styles == null) ? null : (Vector) styles.get("Menu");
    if (menus == null)
        return curChoice;

    for (Enumeration e = menus.elements (); e.hasMoreElements (); )
    {
      Vector  menu = (Vector) e.nextElement();

      if (!name.equals((String) menu.elementAt(0)))
        continue;

      if (!((String) menu.elementAt(1)).equals(curChoice))
        continue;

     return (String) menu.elementAt(2);
    }

    return curChoice;
  }

  /**
   * Only button events are handled; others return false so AWT passes them on. The button label
   * arrives as obj and decides the outcome.
   */
  public boolean 
  action (Event evnt, Object obj)
  {
    if (!(evnt.target instanceof Button))
      return false;

    String userChoice = (String) obj;

    // On OK, every non-hidden property in table order gets its form text passed through the menu
    // lookup. A null result is stored as an empty string, which counts as set for the next
    // connect.
    if (userChoice.equalsIgnoreCase ("OK"))
    {
      //
      // copy user changes to props.
      //
      for (Enumeration e = propsByName.keys (); e.hasMoreElements (); )
      {
        String name = (String) e.nextElement ();
        NFJdbcProps props = (NFJdbcProps) propsByName.get(name);

        if (props.mode != null && props.mode.equalsIgnoreCase ("HIDDEN"))
          continue;

        String result = lookupMenuResult(name,form.getField(name));
        if (result == null)
           props.value = "";
        else
          props.value = result;
      }
    }

    // The observer is told for both buttons, then the frame is disposed; the next show builds a
    // fresh layout.
    observer.jdbcUserInput (userChoice, userData);
    dispose ();
    return true;
 }
}
