package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import branorel.util.NFImageCache;
import branorel.util.NFUtil;

/**
* 
* <pre>
* 
* NFDateGrid creates a grid which displays a month and allows
* user to select a date within the month.
* 
*      S  M  T  W  R  F  S
*                     1  2 
*      3  4  5  6  7  8  9
*      10 11 12 13 14 15 16
*      17 18 19 20 21 22 23
*      24 25 26 27 28 29 30
*      31
* 
* (NFDateGrid extends Panel and contains NFItems arranged
* in the form of a calendar month.)
* 
* User clicks on day to set the date.
* And can roll back or ahead in time to specify other months.
* 
* 
* 
* </pre>
* @see branorel.gui.NFDatePanel
* @see branorel.gui.NFGuiObserver
* 
* **/
public class NFDateGrid  extends Panel  implements NFGuiObserver {

      private GregorianCalendar calendar =  new GregorianCalendar();

      private final static DateFormatSymbols symbols = new DateFormatSymbols();
      
      private final static String [] shortWeekdays = symbols.getShortWeekdays();
      
      private final static String [] monthNames = symbols.getMonths();
    
      private final static int [] daysPerMonth = {  31,28,31,30,31,30,31,31,30,31,30,31 };

      private final static int [] daysPerMonthLeap = {  31,29,31,30,31,30,31,31,30,31,30,31 };

      private Choice monthChoice;
      
      private NFSpinControl monthSpin, yearSpin;
      
      private NFTextField yearField;

      private NFItem upItem, downItem;
      
      private NFItemGrid dayGrid;

      private Font plainFont = NFUtil.getFont("Helvetica", Font.PLAIN, 12);
      
      private Font boldFont = NFUtil.getFont("Helvetica", Font.BOLD, 12);
      
      private NFGuiObserver observer;
	
      private NFItemGrid navGrid;
      
      private Vector weekdayHeaders;
	
	/**
	*   Constructor.
	**/
	public NFDateGrid() {
	  this(null, new Date(System.currentTimeMillis() ));
	}
	/**
	*   Constructor.
	**/
	public NFDateGrid(Date date) {
	  this( null, date);
	}
	/**
	*   Constructor.
	**/
	public NFDateGrid( NFGuiObserver ob, Date date) {

	  super();
	  addObserver(ob);
	  buildUi();
	  setDate(date);
	}
	/**
	*   Internal Layout Builder.
	**/
	private void buildUi() {
	  Container pan, dateTopPanel;

	  setLayout(new BorderLayout(3, 10));

	  pan=new Panel(new FlowLayout(FlowLayout.CENTER, 10,0));

	  monthChoice = new Choice();
	  monthChoice.setFont(plainFont);
	  monthChoice.setBackground(Color.white);

	  monthSpin = new NFSpinControl();
	  monthSpin.setRowsAndCols(1,8);
	  monthSpin.addObserver(this);

	  yearSpin =  new NFSpinControl();

	  yearSpin.setRowsAndCols(1,5);
	  yearSpin.addObserver(this);
	  
	  pan.add(monthSpin);

	  dateTopPanel = new Panel(new BorderLayout());
	  
	  dateTopPanel.add("Center", yearSpin);
	  
	  // Arrow images for the navigation grid

	  NFImageCache cache = new NFImageCache(this);
	  
	  Image up=cache.getImage("$ICONS/uparrow.gif");
	  cache.waitForImage(up,100,0);
	  Image down = cache.getImage("$ICONS/downarrow.gif");
	  cache.waitForImage(down, 100, 0);
	  
	  upItem = new NFItem(up, null);
	  upItem.id = "UP";
	  
	  downItem = new NFItem(down, null);
	  downItem.id = "DOWN";

	  navGrid = new NFItemGrid();
	  navGrid.addObserver(this);
	  navGrid.setBorder(0);

	  navGrid.setItemBorder(3);
	  navGrid.setLayout(5);
	  navGrid.setHiliteMode(2);
	  navGrid.setItemHiliteMode(2);
	  navGrid.setColumns(1);
	  navGrid.addItem(upItem);
	  navGrid.addItem(downItem);
	  navGrid.setItemBorderWidth(2);
	  navGrid.setItemMargin(2);
	  navGrid.setItemBackground(Color.lightGray);
	  navGrid.setBackground(dateTopPanel.getBackground());
	  navGrid.setRowsAndCols(0,0);
          navGrid.setMargin(0);

	  pan.add(dateTopPanel);

	  add("North",pan);


	  dayGrid = new NFItemGrid();
	  dayGrid.addObserver(this);

	  dayGrid.setGaps(5,5);
	  dayGrid.setRowsAndCols(7,7);
	  dayGrid.setLayout(5);
	  dayGrid.setColumns(7);
	  dayGrid.setItemFont(plainFont);
	  dayGrid.setItemsToSameSize();

	  Panel gridPanel = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));
	  
	  gridPanel.add(dayGrid);  
	  
	  add("Center",gridPanel);

	  weekdayHeaders = new Vector();

	  for( int i=1; i< shortWeekdays.length; i++ ) {

	    NFItem it = new NFItem(shortWeekdays[i]);
	    it.setFont(boldFont);
	    
	    it.setBackground(Color.lightGray);
	    it.setEnabled(false);
	    weekdayHeaders.addElement(it);
	  }
	  
	  NFItem it = new NFItem(" ");
	  it.setBackground(Color.lightGray);
	  it.setEnabled(false);
	  weekdayHeaders.addElement(it);
	  resize(200,200);
	  
	}
	/**
	*    Monitor month selection change.
	**/
	public boolean action(Event evt, Object obj) {

	
	  if (evt.target instanceof Choice ) {
	  
	    calendar.set(Calendar.MONTH, ((Choice)evt.target).getSelectedIndex());
	    setDate(calendar.getTime());
	    
	    return true;
	  }
	  
	  return false;
	  
	}
	/**
	*   Return month choice component.
	**/
	public Choice getMonthChoice() {
	  return monthChoice;
	}
	/**
	*   Set date in grid.
	**/
	public void setDate(Date date) {
	  calendar.setTime(date);
	  int month,day,year, firstDay;
          
	  year = calendar.get(Calendar.YEAR);
	  month = calendar.get(Calendar.MONTH);
	  day = calendar.get(Calendar.DAY_OF_MONTH);  

	  month = date.getMonth();
	  year = 1900 + date.getYear(); 
	  
	  // Set month and year displays
	  
	  monthSpin.clear();
	  monthSpin.addItem(Integer.toString(month),monthNames[month],null);
	  monthSpin.update();

	  String yearString=Integer.toString(year);

	  yearSpin.clear();
	  yearSpin.addItem(yearString, yearString, null);
	  yearSpin.update();
	  
	  
	  int count = 0;

	  if (calendar.isLeapYear(year)) {
	    count = daysPerMonthLeap[month];
	  }else {
	    count = daysPerMonth[month];
	  }

	  // Find first day of week for month.

	  calendar.set(Calendar.MONTH, month);
	  calendar.set(Calendar.DAY_OF_MONTH, 1);
	  
	  firstDay=calendar.get(Calendar.DAY_OF_WEEK)-1;
	  
	  dayGrid.clear();
	  dayGrid.setColumnHeader(weekdayHeaders);
	  
	  // Fill first day row with spaces if needed.
	  
	  for(int i=0; i < firstDay; i++){
	  
	    NFItem it = new NFItem();
	    it.setItemMode(-1);
	    it.setFont(plainFont);
	    it.setBackground(Color.white);
	    it.setForeground(Color.white);
	    it.setEnabled(false);
	    dayGrid.addItem(it);
	  }
	  
	  // Add the items for each day of the month.
	  
	  for(int i=1; i <= count; i++ ) {
	    NFItem it = new NFItem(String.valueOf(i));
	    it.setFont(plainFont);
	    it.setBackground(Color.white);
	    dayGrid.addItem(it);

	  }
	  dayGrid.resizeGrid();
          dayGrid.update();
          calendar.setTime(date);
	}
	/**
	*   Set the NFGuiObserver to be notified of day selection.
	**/
	public void addObserver(NFGuiObserver ob) {
	  this.observer=ob;
	}
	/**
	*   Reset the grid to the current date.
	**/
	private void resetCalendar() {
	  calendar=new GregorianCalendar();
	  setDate(calendar.getTime());
	}
	/**
	*    Reimplementation of buttonPressed interface method.
	*    Handles NFSpinControl actions for year and
	*    month selection.
	**/
	public void buttonPressed(Object obj, String id) {

	  if ( obj == yearSpin ) {
	    // Roll + or - one year
	    
	    if (id.equals("up")) {
	      calendar.roll(Calendar.YEAR, true);
	      setDate(calendar.getTime());
	    }else
	    if (id.equals("down")) {
	      calendar.roll(Calendar.YEAR, false);
	      setDate(calendar.getTime());
	    }
	  }
	  if ( obj == monthSpin ) {
	    // Roll + or - one month
	    
	    if (id.equals("up")) {
	      if (Integer.parseInt(monthSpin.getItem(0).id) > 0) {
		calendar.roll(Calendar.MONTH, false);
		setDate(calendar.getTime());
	      }
	    }else
	    if (id.equals("down")) {
	      if (Integer.parseInt(monthSpin.getItem(0).id) < monthNames.length-2 ) {
		calendar.roll(Calendar.MONTH, true);
		setDate(calendar.getTime());
	      }
	    }
	  }


	}
	/**
	*   Return selected date.
	**/
	public Date getDate() {
	  return calendar.getTime();
	}
	/**
	*    Reimplementation of valueChange interface method.
	*    Save day selection and return.
	**/
	public void valueChanged(Object obj) {
	
	  if ( obj instanceof NFItemGrid ) {
	    String item=((NFItemGrid)obj).getSelectedItem();
	    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(item));	    
	    if (observer != null) observer.valueChanged(this);
	  }
	}
	/**
	*   Test Driver.
	**/
	public static void main( String [] args ) {
	  
	  Frame f =new Frame("NFDateGrid Test");
	  f.add(new NFDateGrid());
	  f.resize(400,300);
	  f.show();
	}
}
