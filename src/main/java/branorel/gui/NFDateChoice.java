package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFImageCache;
import branorel.util.NFUtil;

/**
	NFDateChoice shows a date next to an arrow button. Pressing the arrow
	button pops up a CalendarWindow below the field; choosing a date in the
	calendar updates the displayed date.
        
        To use the NFDateChoice, do something like this:
<pre>
        NFDateChoice dc = new NFDateChoice();
        dc.addNFItemGridObserver(this);
</pre>
	@see NFItemGrid
	@see NFItem
*/
public class NFDateChoice extends NFItemGrid implements NFItemGridObserver {
  
  /** 
      Sets dates as numeric  01/01/1997 
  */
  public static final int DECIMAL = 1;
  /** 
      Sets dates as alphabetical  Jan 01 1997 
  */
  public static final int ALPHA = 2;
  
  /**
     NFItem that shows the formatted date
   */
  private NFItem dateItem;

  /**
     NFItem that is the Arrow button that you click to open the CalendarWindow
   */
  private NFItem arrowItem;
  
  /**
     Arrow button GIF image
   */
  private Image arrowImage;

  /**
     ImageCache to find and fetch screen image objects
   */
  private NFImageCache imageCache;

  
  /**
     CalendarWindow main Window
   */
  private CalendarWindow calendar;
  
  /**
     Frame that owns the calendar window
   */
  private Frame frame;
  
  /**
     Default date (held in NFDateChoice)
   */
  private Date defaultDate;
  
  /**
     NFItem label Font
   */
  private Font font = NFUtil.getFont("TimesRoman", Font.PLAIN, 12);
  
  /**
     Button Color background
   */
  private Color buttonBackground = NFColor.get("lightgrey");

  /**
     Date item foreground color
   */
  private Color foreground = NFColor.get("black");

  /**
     The gap to put between the date item and the arrow button
   */
  private int gap = 5;

  /**
     Date mode decimal format (01/01/1997) or alpha (Jan 01 1997)
   */
  private int dateMode = DECIMAL;
  private String[] shortMonths = new DateFormatSymbols().getShortMonths();
  private Date date;

  /** 
      Constructs a NFDateChoice item showing the current date.
  */
  public NFDateChoice() {
    super(5);

    addNFItemGridObserver(this);

    setColumns(2);                    // two columns
    setMargin(0);                     // no margin
    enableDefaultLayout(false);       // no default layout
    setHiliteMode(1);

    setRowsAndCols(0,0);

    setGaps(0, gap);

    defaultDate = new Date(); // default is now
    
    dateItem = new NFItem(formatDate(defaultDate));
    date = defaultDate;  // private Date holds the latest value
    dateItem.setFont(font);
    setItemMargin(5);
    dateItem.setHiliteMode(1);
    dateItem.setBackground(Color.white);
    dateItem.id = "date";
    
    // find image
    arrowImage = findGroup("downarrow.gif");
    
    // new group for the button
    createGroup("button", 2); 
    arrowItem = new NFItem(arrowImage);
    
    arrowItem.setBorderWidth(2);
    arrowItem.id = "arrow";
    arrowItem.setBackground(buttonBackground);
    arrowItem.setHiliteMode(2);

    // add items and mask user editing of the date
    addItem(dateItem);
    enableItem(dateItem, false);
    addItem(arrowItem);
    addItemToGroup("button", "arrow");

  } // end of NFDateChoice());
  
  

  /**
     Enables or disables the NFDateChoice
   */
  public void enable(boolean b) {
    enableItem(getItem(0), false, !b);
    enableItem(getItem(1), b, !b);
    super.enable(b);
  } // end of enable()
  

  /**
     Returns the calendar's date, or the date last set if the calendar was never opened.
   */
  public Date getDate() {
    return (calendar == null) ? date : calendar.getDate();
  } // end of getDate()
  
  /**
     Sets the date (uses updateDate()).
   */
  public void setDate(Date d) {
    updateDate(d, true);
  } // end of setDate()

  public void setFont(Font f) {
    font = f;
    dateItem.setItemFont(font);
  } // end of setFont()

  public void setForeground(Color c) {
    foreground = c;
    dateItem.setForeground(foreground);
  } // end of setForeground()

  public void setButtonBackground(Color b) {
    buttonBackground = b;
    arrowItem.setBackground(buttonBackground);
  } // end of setButtonBackground()
  


  /**
     Updates the NFDateChoice (NFItem presentation)
   */
  private void updateDate(Date d, boolean update) {
    date = d;
    dateItem.setLabel(formatDate(date));
    if (update) if (calendar != null) calendar.setDate(date);
    update();
  } // end of updateDate()
  
  /**
     Sets the date mode: DECIMAL or ALPHA
   */
  public void setDateMode(int mode) {
    switch (mode) {
    case DECIMAL:
    case ALPHA:
      dateMode = mode;
      setDate(date);
    }
  } // end of setDateMode()


  /**
     Formats and returns a date String
   */
  private String formatDate(Date d) {

    if (d == null) return null;

    String sep = (dateMode == DECIMAL) ? "/" : " ";

    String ds = "";

    // month
    String month = (dateMode == DECIMAL) ? Integer.toString(d.getMonth()+1) : shortMonths[d.getMonth()];
    if ((dateMode == DECIMAL) && (month.length() < 2)) month = "0"+month;
    ds = month+sep;

    // date
    ds += (d.getDate() < 10) ? "0"+Integer.toString(d.getDate())+sep : Integer.toString(d.getDate())+sep;

    // year
    ds += Integer.toString(1900+d.getYear());

    return ds;
  } // end of formatDate()


  /**
     Loads an icon image through the image cache
   */
  private Image findGroup(String fname) { 
    if (imageCache == null)
      imageCache = new NFImageCache(this);

    return imageCache.getImage("$ICONS/"+fname);

  } // end of findGroup()



  public void reshape(int x, int y, int w, int h) {
    super.reshape(x, y, w, preferredSize().height);
  } // end of reshape()
  

  public Vector positionItems(Graphics g, Vector items, Dimension avail) {

    if (arrowItem.sizeNeeded) arrowItem.sizeItem(g);
    if (dateItem.sizeNeeded) dateItem.sizeItem(g);


    // right justify

    int m = getMargin();
    
    dateItem.y = m;
    dateItem.x = m;
    
    int maxHeight = (arrowItem.totalDim.height > dateItem.totalDim.height) ?
      arrowItem.totalDim.height : dateItem.totalDim.height;

    int right = m + dateItem.x + dateItem.totalDim.width + 5;
    
    if (right < avail.width - arrowItem.totalDim.width)
      right = avail.width - arrowItem.totalDim.width;
    
    arrowItem.x = right;
    arrowItem.y = 0;
    arrowItem.totalDim.height = maxHeight;
    
    return items;

  } // end of positionItems()
  

  public void valueChanged(Object evt) {

    if (evt == calendar) {
      updateDate(calendar.getDate(), false);
    }
    
  } // end of valueChanged()

  
  public void buttonPressed(Object obj, String item) {

    if (item.equals("arrow")) { // popup window

      if (calendar == null) {

	frame = NFUtil.getFrame(this);

	if (frame == null)
	  frame = new Frame();

	calendar = new CalendarWindow(frame);
	calendar.addObserver(this);
	calendar.setDate(date);
      }

      calendar.pack();
      Point loc = initScrollbars();
      Dimension dim = calendar.size();
      
      calendar.reshape(loc.x, loc.y, dim.width, dim.height);
      calendar.show();
      calendar.requestFocus();
    }
    
    super.buttonPressed(obj, item);

  } // end of buttonPressed()


  public boolean gotFocus(Event evt, Object arg) {

    // hide sub-menu if one is visible
    if ((calendar != null) && calendar.isShowing())
      calendar.hide();

    return super.gotFocus(evt, arg);
    
  } // end of gotFocus()
  


  /**
     Returns the location just below this component, summing the offsets
     of the parents up to the first Dialog.
   */
  private Point initScrollbars() {
   
    // set rectangle for the point we put the Calendar dialog

    Component comp = this;
    int x = 0, y = 0;
	
    while (comp != null) {
      Point loc = comp.location();
      x+= loc.x;
      y+= loc.y;
      if (comp instanceof Dialog) 
	comp = null;
      else
	comp = comp.getParent();
    }
    
    y += size().height; // drop down menu location

    return (new Point(x, y));
      
  } // end of initScrollbars()



  
  public static void main(String argv[]) {
    Frame frame = new Frame();
    frame.setLayout(new BorderLayout());
    Container c = new Panel();

    c.setLayout(new BorderLayout());
    c.add("North", new Label(" "));
    c.add("West", new Label(" "));
    c.add("East", new Label(" "));
    c.add("South", new Label(" "));

    Choice ch = new Choice();
    ch.addItem("item");

    c.add("Center",  new NFDateChoice());

    frame.add("Center", c);

    frame.pack();
    frame.show();
  } // end of main()



} // end of NFDateChoice.java
