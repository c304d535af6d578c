package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;
import java.util.Vector;

import branorel.util.NFDate;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
* 
* <pre>
* 
* NFDatePanel manages a simple date/time panel.
* 
* 
* (NFDatePanel extends Panel and contains Date Panel Components
* and an NFDateGrid for setting date.)
* 
* A NFGuiObserver can be added which is notified of events.
* Various Fonts and Colors can be set to customize the panel.
* 
* 
* 
* </pre>
* @see branorel.gui.NFDateGrid
* @see branorel.gui.NFGuiObserver
* @see branorel.util.NFDebug
* 
* **/
public class NFDatePanel  extends Panel implements NFGuiObserver {

  private String [] formats={ "%M/%D/%Y", "%D/%M/%Y", "%D-%n-%Y", null };
  private String timeFormat = "%h:%m:%s";

  private NFDate dateFormatter = new NFDate();
  private NFDate timeFormatter = new NFDate();

  private String selectedFormat=formats[0];  
  private String dateText=dateFormatter.format(selectedFormat);  
  private String timeText=timeFormatter.format(timeFormat);  
  private NFTextField dateField = new NFTextField(dateText, 8, 16);
  
  private NFGuiObserver observer;
  
  private boolean updating=false;

  private int cornerSize = 8;

  private Font font = NFUtil.getFont("Helvetica", Font.PLAIN, 12);

  private Vector components = new Vector();

  /**
  *   Constructor.
  **/
  public NFDatePanel() {
    super();
    buildUi();

  }
  /**
  *   Construct date panel.
  **/
  private void buildUi()  {

    dateField.setFont(font);
    dateField.setBackground(Color.white);
    dateField.addObserver(this);
    dateField.setEditable(false);

    Container datePanel = createPanel();

    datePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2,0));
    datePanel.add(createLabel("Date:",Label.RIGHT));
    datePanel.add(dateField);

    Container formatPanel = createPanel();
    formatPanel.setLayout(new BorderLayout(3,3));
    formatPanel.add("West",createLabel("Format:",Label.RIGHT));
    Choice formatChoice = new Choice();

    formatChoice.setFont(font);
    for( int i=0; formats[i] != null; i++ ) {
      formatChoice.add(formats[i]);
    }

    formatPanel.add("Center",formatChoice);

    Container top = createPanel();
    top.setLayout(new BorderLayout(3,3));

    top.add("West",datePanel);
    top.add("East",formatPanel);

    Container left = createPanel();

    left.setLayout(new BorderLayout(10,10));
    left.add("South",top);
    left.add("Center",new NFDateGrid(this, dateFormatter));
    Container right = new NFTimePanel(this, timeFormatter);

    Container dateTime = createPanel();
    dateTime.setLayout(new BorderLayout(10,0));

    dateTime.add("West",left);
    dateTime.add("East",right);
    setLayout(new BorderLayout(10,10));

    Component can;
    add("North",can=new Canvas());
    can.resize(cornerSize,cornerSize);
    add("South",can=new Canvas());
    can.resize(cornerSize,cornerSize);
    
    add("East",can=new Canvas());
    can.resize(cornerSize,cornerSize);

    add("West",can=new Canvas());
    can.resize(cornerSize,cornerSize);

    add("Center",dateTime);
    
    setFont(font);
    resize(preferredSize());
    setDate(dateText);

  }
  /**
  *   Create new label.
  **/
  private Label createLabel(String text, int justification ) {
    
    Label label=new Label(text,justification);
    label.setFont(font);
    components.addElement(label);
    return label;
  }
  /**
  *   Create new panel.
  **/
  private Panel createPanel() {
    Panel panel=new Panel();
    components.addElement(panel);
    return panel;
  }
  /**
  *   Add the NFGuiObserver to be notified of events.
  **/
  public void addObserver(NFGuiObserver ob) {
    this.observer=ob;
  }
  /**
  *   Set the labelFont, editFont and buttonFont for the panel.
  **/
  public void setFonts( Font label, Font text, Font button) {
    
    if ( text != null ) {
      dateField.setFont(text);
    }

    if ( label != null ) {
      for( int i=0;  i<components.size(); i++ ) {
	Component comp =(Component)components.elementAt(i);
	comp.setFont(label);
      }
    }
  }
  /**
  *   Set the background, foreground, editBackground &
  *   editForeground colors. May specify only one or two  
  *   colors or also specify colors to be ignored with
  *   null colors.
  **/
  public void setColors( Color bg, Color fg, Color editBG, Color editFG) {
    
    if (bg != null) setBackground(bg);
    if (fg != null) setForeground(fg);
    
    if (editBG != null) dateField.setBackground(editBG);
    if (editFG != null) dateField.setForeground(editFG);
    
    for( int i=0;  i<components.size(); i++ ) {
      Component comp =(Component)components.elementAt(i);
      if ( bg != null) comp.setBackground(bg);
      if ( fg != null) comp.setForeground(fg);
    }
  }
  /**
  *   Return default panel size.
  **/
  public Dimension preferredSize() {
   return new Dimension(560,335);
  }
  /**
  *   Return minimum panel size.
  **/
  public Dimension minimumSize() {
   return new Dimension(560,335);
  }
  /**
  *   Do nothing for now.
  **/
  public void reset() {

  
  }
  /**
  *   Set date for panel.
  **/
  public void setDate(String Date) {
    if (Date == null || Date.length()== 0 ) return;
    setDate(new Date(dateFormatter.parseDate(Date)));

  }
  /**
  *   Set date for panel.
  **/
  public void setDate(Date date) {

    if ( date == null ) return;

    dateFormatter.setTime(date.getTime());
    
    String txt=dateFormatter.format(selectedFormat);

    if ( txt == null || txt.length() == 0 ) {
      NFDebug.msg("Invalid Date Value <"+date+">");
      return; 
    }

    dateText=txt;
    
    updating=true;
    dateField.setText(dateText);
    updating=false;
    if (observer != null) observer.valueChanged(this); 
  }
  /**
  *   Set time for panel.
  **/
  public void setTime(Date date) {

    if ( date == null ) return;

    timeFormatter.setTime(date.getTime());
    
    String txt=timeFormatter.format(timeFormat);

    if ( txt == null || txt.length() == 0 ) {
      NFDebug.msg("Invalid Time Value <"+date+">");
      return; 
    }

    timeText=txt;
    
    if (observer != null) observer.valueChanged(this); 
  }

  /**
  *   Get date for panel.
  **/
  public String getDate() {

    return dateText+" "+timeText;
  }
  /**
  *   Handle actions for the date selection & formatting.
  **/
  public boolean action(Event evt, Object obj) {

    // Handle date format selection
    if (evt.target instanceof Choice ) {
      
      selectedFormat=(String)obj;
      dateText=dateFormatter.format(selectedFormat);
      dateField.setText(dateText);
      return true;
    }
    return false;
  }


  /**
  *   Empty button pressed method
  **/
  public void buttonPressed(Object obj, String id) {

    if (updating) return;
  }
  /**
  *   Handle property change by transferring date value.
  **/
  public void valueChanged(Object obj) {
    
    if (updating) return;

    if (obj instanceof NFDateGrid) {
        Date date=((NFDateGrid)obj).getDate();
	setDate(date);
	return;
    }
    if (obj instanceof NFTimePanel) {
        Date time=((NFTimePanel)obj).getTime();
	setTime(time);
    }
  }
  /**
  *   Test Driver.
  **/
  public static void main( String [] args ) {

    // Create date panel Frame

    Frame t = new Frame("NFDatePanel Test");

    NFDatePanel p=new NFDatePanel();

    t.add(p);
    t.resize(400,400);
    t.show();
  }

}
