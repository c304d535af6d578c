/*
 * Displays a time as hh : mm : ss AM/PM, or hh : mm AM/PM when seconds are hidden, with up-arrow
 * buttons above each column and down-arrow buttons below it, all painted on one Canvas. setTime
 * stores the Date and rebuilds the text string, which paint, getMinimumSize and the hit testing
 * all measure. handleEvent finds a button with regionAt and shows it pressed with drawRegion. On
 * release it calls adjustField, which edits the stored Date in place and passes it back through
 * setTime, so the text is rebuilt and the observer told. Column positions are recomputed from
 * cached font widths on every hit test and draw.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Date;

import branorel.graphics.NFRegion;
import branorel.graphics.NFRegionBorder;
import branorel.util.NFImageCache;

/**
  A composite widget for displaying times.
  An NFTimeField displays time in the format 
  <tt>hh:mm:ss AM/PM</tt> and has built-in widgets for
  easily setting and adjusting the time.  You can also
  specify that NFTimeField display time with hours and
  minutes only (i.e. <tt>hh:mm AM/PM<tt>).  To set/get times,
  you can specify/obtain a java.util.Date object.
  <p>
  NFTimeField's default setup uses intuitive default settings so
  you can bring up an NFTimeField with virtually no fuss.  
  In some cases however, you may find it useful to 
  change certain default parameters.  For example, 
  for NFTimeField in a form, you may set the
  background to be the form background color and the 
  display background to be white.
  <p>
  Once you bring up an NFTimeField, it behaves like an ordinary 
  Canvas - it will adjust to any code that resizes it
  and will draw itself automatically.
 */
public class NFTimeField extends Canvas 
{
  /**
   * Stored by reference, not copied: adjustField edits this same object, so the caller who passed
   * it in and anyone using getTime see the changes.
   */
  private Date time;
  /**
   * A single listener; addObserver replaces it, and null means nobody is notified.
   */
  private NFGuiObserver observer;
  private Font font = new Font ("Helvetica", Font.PLAIN, 12);
  private FontMetrics 
          fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
  /**
   * Vertical gap under the text, a quarter of the font size, e.g. 3 pixels for the 12-point
   * default; it pads the background strip and pushes the down buttons lower.
   */
  private int fontGap = font.getSize()/4;
  /**
   * Column widths are measured on the same pieces that setTime joins into the text ("00" digits, "
   * : " separators, two spaces, "PM"), so the button columns line up with the drawn characters;
   * setFont must refresh all of them together.
   */
  private int digitWidth = fontMetrics.stringWidth("00");
  private int spaceWidth = fontMetrics.stringWidth("  ");
  private int amPmWidth = fontMetrics.stringWidth("PM");
  private int separatorWidth = fontMetrics.stringWidth(" : ");
  /**
   * Built only by setTime and read by paint and sizing, which is why the constructor ends by
   * calling setTime.
   */
  private String text;
  /**
   * Region codes, with 0 meaning none: pressedRegion is the button held under the mouse, and
   * dragRegion keeps it while the pointer is outside the canvas so it can be restored on re-entry.
   */
  private int pressedRegion;
  private int dragRegion;
  /**
   * Up buttons are positive and down buttons the matching negative value, so the magnitude names
   * the column: 1 hour, 2 minute, 3 second, 4 AM/PM; regionAt returns these same literals.
   */
  private static final int hourUp=1, minuteUp=2, 
                                   secondUp=3, amPmUp=4;
  private static final int hourDown=-1, minuteDown=-2,
                                   secondDown=-3, amPmDown=-4;
  /**
   * One region object is shared by every up button and one by every down button, each drawn
   * repeatedly at different positions.
   */
  private NFRegion upRegion;
  private NFRegion downRegion;
  /**
   * Button height is the image height plus pad on both sides plus the border's top and bottom; it
   * is recomputed whenever pad or border width changes.
   */
  private int upHeight;
  private int downHeight;
  private int borderWidth = 2;
  private int pad = 1;
  private Color buttonColor = Color.lightGray;
  private Color foreground = Color.black;
  private Color timeBackground = Color.white;
  private boolean showSeconds = true;

  /**
    Brings up the field with a new Date representing
    the current time, no observer, and 
    with seconds showing.*/
  public NFTimeField() 
  {
    this(null, new Date(), true);
  }

  /**
    Brings up the time field with the specified time,
    no observer, and with seconds showing.
    @param time the time to display.  Cannot be null.
    */
  public NFTimeField(Date time) 
  {
    this(null, time, true);
  }

  /**
    Brings up the time field with the specified observer and
    time and with seconds showing.
    @param observer the observer to notify of events, or null for
      no observer.
    @param time the time to display.  Cannot be null.
    */
  public NFTimeField(NFGuiObserver observer, Date time) 
  {
    this(observer, time, true);
  }

  /**
    Brings up the time field with the specified observer,
    time, and time format.
    @param observer the observer to notify of events, or null for
      no observer.
    @param aTime the time to display.  Cannot be null.
    @param showSecondsArg if true, the time shows <tt>hh:mm:ss AM/PM</tt>;
      if false, the time shows <tt>hh:mm AM/PM</tt>.
    */
  public NFTimeField(NFGuiObserver observer, Date aTime, boolean showSecondsArg) 
  {
    // Set before setTime below, so the observer is already notified of the initial time.
    addObserver(observer);
    showSeconds = showSecondsArg;

    NFImageCache cache = new NFImageCache(this);
    Image upImage = cache.getImage("$ICONS/uparrow.gif");
    cache.waitForImage(upImage, 100, 0);
    Image downImage = cache.getImage("$ICONS/downarrow.gif");
    cache.waitForImage(downImage, 100, 0);

    // Border style 3 is the normal button look, 4 the pressed look.
    upRegion = new NFRegion();
    upRegion.setImage(upImage);
    upRegion.setBorder(3);
    upRegion.setBorderWidth(borderWidth);
    upRegion.setImageType(4);
    NFRegionBorder b = upRegion.getBorder();
    // Example: a 10-pixel arrow with pad 1 and a 2-pixel border top and bottom gives 10 + 2 + 2 +
    // 2 = 16.
    upHeight = upImage.getHeight(this) + pad*2 + b.top + b.bottom;

    downRegion = new NFRegion();
    downRegion.setImage(downImage);
    downRegion.setBorder(3);
    downRegion.setBorderWidth(borderWidth);
    downRegion.setImageType(4);
    b = downRegion.getBorder();
    downHeight = downImage.getHeight(this) + pad*2 + b.top + b.bottom;

    // These setters use upRegion and downRegion, so they run only after both are built.
    setButtonBackground(buttonColor);
    setTimeBackground(timeBackground);
    setForeground(foreground);
    // Last step, because it builds the text that sizing and painting read.
    setTime(aTime);
  }

  /**
    Sets the displayed time.
    @param aTime the new time.
  */
  public void setTime(Date aTime) {
    // aTime must not be null, since its fields are read right away.
    time = aTime;
    int hour = time.getHours();
    // amPm is 0 (PM) for hours 12 to 23 and 1 (AM) for hours 0 to 11: 12 - 11 = 1 > 0 gives PM,
    // while 11 - 11 = 0 gives AM.
    int amPm = ((hour - 11) > 0) ? 0 : 1;
    // Converts to a 12-hour clock: 0 and 12 both show 12, 13 shows 1 (13 % 12), 9 stays 9.
    hour = (hour==0 || hour==12) ? 12 : hour%12;
    int min = time.getMinutes();
    int sec = time.getSeconds();
    // Each part is zero-padded to two digits so the measured column widths hold, e.g. 13:05:07
    // becomes "01 : 05 : 07  PM".
    if (showSeconds==true) {
      text = new String(
        ((hour<10) ? "0" : "") + hour +
          " : " + 
        ((min<10) ? "0" : "") + min + 
          " : " + 
        ((sec<10) ? "0" : "") + sec +
          "  " + ((amPm!=0) ? "AM" : "PM"));
    } else {
      text = new String(
        ((hour<10) ? "0" : "") + hour +
          " : " + 
        ((min<10) ? "0" : "") + min + 
          "  " + ((amPm!=0) ? "AM" : "PM"));
    }

    // Notify anyone who wants to know
    if (observer != null) observer.valueChanged(this);
  }

  /** 
    Returns the current time as a Date object.
    @return the currently-set time.
  */
  public Date getTime() {
    return time;
  }

  /** 
    Sets the font.
    @param newFont the new font.
  */
  public void setFont(Font newFont) {
    // Measurements are refreshed only for a new, non-null font, but the superclass call runs in
    // every case.
    if (newFont!=null && newFont!=font) {
      font = newFont;
      fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
      fontGap = font.getSize()/4;
      digitWidth = fontMetrics.stringWidth("00");
      spaceWidth = fontMetrics.stringWidth("  ");
      amPmWidth = fontMetrics.stringWidth("PM");
      separatorWidth = fontMetrics.stringWidth(" : ");
    }
    super.setFont(newFont);
    // The parent lays out again because the preferred size follows the font widths.
    if (getParent() != null) getParent().layout();
  }

  /** 
    Returns the field font.
    @return the current display font. */
  public Font getFont() { return font; }

  /** 
    Sets the border width.  The border width is the
    thickness of the borders drawn around the arrow buttons.
    @param w new border width.
  */
  public void setBorderWidth(int w) {
    // A negative width is ignored and nothing changes.
    if (w < 0) return;
    borderWidth = w;
    upRegion.setBorderWidth(borderWidth);
    NFRegionBorder b = upRegion.getBorder();
    // The height uses the border the region reports after its new width, with the same formula as
    // the constructor.
    upHeight = upRegion.getImage().getHeight(this) + 
               pad*2 + b.top + b.bottom;
    downRegion.setBorderWidth(borderWidth);
    b = downRegion.getBorder();
    downHeight = downRegion.getImage().getHeight(this) + 
                 pad*2 + b.top + b.bottom;
    // Button heights feed getMinimumSize, so the parent is laid out again.
    if (getParent() != null) getParent().layout();
  }

  /** 
    Returns the border width.
    @return the current border width.
  */
  public int getBorderWidth() { return borderWidth; }

  /** 
    Sets the arrow pad.  This is the padding between the arrow
    and the up/down arrow buttons.
    @param newPad the arrow pad.
  */
  public void setPad(int newPad) {
    // A negative pad is ignored; only the heights change, since the pad does not touch the
    // borders.
    if (newPad < 0) return;
    pad = newPad;
    NFRegionBorder b = upRegion.getBorder();
    upHeight = upRegion.getImage().getHeight(this) + pad*2 + b.top + b.bottom;
    b = downRegion.getBorder();
    downHeight = downRegion.getImage().getHeight(this) + pad*2 + b.top + b.bottom;
    if (getParent() != null) getParent().layout();
  }

  /** 
    Returns the arrow pad.
    @return the current arrow pad.
  */
  public int getPad() { return pad; }


  /** 
    Sets the background color of the display area.
    @param newColor new background color.
  */
  public void setBackground(Color newColor) {
    // A null color keeps the current background but still repaints; paint itself fills only the
    // strip behind the text, using timeBackground.
    if (newColor != null) super.setBackground(newColor);
    repaint();
  }

  /** 
    Sets the background color of the buttons.
    @param color the new button color.
  */
  public void setButtonBackground(Color color) {
    // Both shared regions get the same fill and border color, so every button changes together.
    if (color != null) {
      buttonColor = color;
      upRegion.setColor(buttonColor);
      downRegion.setColor(buttonColor);
      upRegion.setBorderColor(buttonColor);
      downRegion.setBorderColor(buttonColor);
    }
    repaint();
  }

  /** 
    Sets the foreground color of the text (digits, colons, AM/PM).
    @param fgColor the new foreground color.
  */
  public void setForeground(Color fgColor) {
    if (fgColor != null) {
      foreground = fgColor;
      super.setForeground(fgColor);
    }
    repaint();
  }

  /** 
    Sets the background color behind the time string.
    @param newColor the new background color.
  */
  public void setTimeBackground(Color newColor) {
    // Read on the next paint to fill the strip behind the text.
    if (newColor != null) timeBackground = newColor;
    repaint();
  }

  /** 
    Returns the time background color.
    @return the background behind the hours:mins:secs AM/PM.
  */
  public Color getTimeBackground() { return timeBackground; }

  /** 
    Overrides the superclass update() to prevent flashing.
    @param g graphics context to paint with.
  */
  public void update(Graphics g) { paint(g); }

  /** Repaints the entire widget (called by AWT).
    @param disp the Graphics context to paint in.
  */ 
  public void paint(Graphics disp) {
    Graphics img=null;
    Image offscreen=null;

    int y=0;

    // The offscreen buffer is sized to the preferred size, not the current size, so any extra area
    // is left undrawn.
    Dimension d = getPreferredSize();
 
    // createImage returns null while the component has no peer; drawing then goes straight to the
    // screen Graphics and any buffer is dropped.
    offscreen = createImage(d.width, d.height);
    if (offscreen != null) img = offscreen.getGraphics();
    if (img == null) {
      img = disp;
      if (offscreen != null) {
        offscreen.flush();
        offscreen = null;
      }
    }

    // Draw the up-regions.
    img.setColor(foreground);
    // A button is drawn pressed only if it is the one recorded as held down; the seconds buttons
    // are skipped when seconds are hidden.
    drawRegion(img, hourUp, (pressedRegion==hourUp));
    drawRegion(img, minuteUp, (pressedRegion==minuteUp));
    if (showSeconds==true) {
      drawRegion(img, secondUp, (pressedRegion==secondUp));
    }
    drawRegion(img, amPmUp, (pressedRegion==amPmUp));
    y += upHeight;

    // Draw the time.
    img.setColor(timeBackground);
    // The background strip is as wide as the text and as tall as one font line plus fontGap.
    img.fillRect(0, y, fontMetrics.stringWidth(text), 
                 fontMetrics.getHeight()+fontGap);
    img.setColor(foreground);
    // drawString takes a baseline, so y moves down a full font height before drawing.
    y += fontMetrics.getHeight();
    img.drawString(text, 0, y);
    y += fontGap;

    // Draw the down-regions.
    drawRegion(img, hourDown, (pressedRegion==hourDown));
    drawRegion(img, minuteDown, (pressedRegion==minuteDown));
    if (showSeconds==true) {
      drawRegion(img, secondDown, (pressedRegion==secondDown));
    }
    drawRegion(img, amPmDown, (pressedRegion==amPmDown));

    // Copies the finished buffer to the screen in one step; skipped when drawing went straight to
    // disp.
    if (img != disp) {
      disp.drawImage(offscreen, 0, 0, null);
      img.dispose();
      offscreen.flush();
    }
  }

 /**
    Return our preferred size. 
  */
  public Dimension getPreferredSize() {
    // Preferred and minimum sizes are always the same.
    return getMinimumSize(); 
  }

 /**
    Return our mimimum size.  Our mimimum size is
    large enough to display the time string with the
    up arrow buttons above it and the down arrow buttons below it.
  */
  public Dimension getMinimumSize() {
    // Width is the text width; height stacks the up buttons, one text line, the gap and the down
    // buttons, e.g. 16 + 15 + 3 + 16 = 50.
    return new Dimension(fontMetrics.stringWidth(text), 
                         fontMetrics.getHeight()+upHeight+downHeight+fontGap);
  }

  /** Handles AWT events.
   @param ev event to handle.
  */
  public boolean handleEvent(Event ev) {
    // Returns true for the four mouse events handled below and false for all others.
    boolean b=true;
    switch(ev.id) {
      case Event.MOUSE_DOWN:
        // On press, remember the button under the pointer and draw it pressed at once, outside
        // paint.
        pressedRegion = regionAt(ev.x, ev.y);
        if (pressedRegion == 0) break;
        drawRegionOnScreen(pressedRegion, true); 
        break;
      case Event.MOUSE_ENTER:
        // Re-entering the canvas during a drag restores the button as pressed.
        if (dragRegion == 0) break;
        pressedRegion = dragRegion;
        dragRegion = 0;
        drawRegionOnScreen(pressedRegion, true); 
        break;
      case Event.MOUSE_EXIT:
        if (pressedRegion == 0) break;
        // Leaving the canvas keeps the button in dragRegion and shows it raised, so releasing
        // outside changes nothing.
        dragRegion = pressedRegion;
        pressedRegion = 0;
        drawRegionOnScreen(dragRegion, false); 
        break;
      case Event.MOUSE_UP:
        if (pressedRegion != 0 ) {
          // The time changes only if the mouse is released over the same button it was pressed on.
          if (pressedRegion == regionAt(ev.x, ev.y)) {
            adjustField(pressedRegion);
            pressedRegion = 0;
            repaint();
          } else {
            drawRegionOnScreen(pressedRegion, false); 
            pressedRegion = 0;
          }
        } 
        // A release after leaving the canvas only redraws the button raised and clears the drag
        // state.
        if (dragRegion != 0) {
          drawRegionOnScreen(dragRegion, false); 
          dragRegion = 0;
        }
        break;
      default:
        b = false;
    }
    return b;
  }

  /**
    Adds a listener to notify when the field value
    changes.  The listener is notified when the user
    sets or resets the field.
    @param o the observer to notify.
  */
  public void addObserver(NFGuiObserver o) {
    // Replaces any earlier observer.
    observer = o;
  }

  /** Call to set the time in the field to the current time. */
  private void setTimeToNow() { 
    setTime(new Date()); 
  }

  // Increment or decrement a field.
  private void adjustField(int field) 
  {
    int i;
    // Every case falls through to setTime below, which rebuilds the text and notifies the observer
    // even when nothing changed, e.g. amPmUp on an AM time.
    switch(field) {
    case hourUp:
      i=time.getHours();
      // Wraps 23 to 0 through % 24 without touching the day.
      i=(i+1)%24;
      time.setHours(i);
      break;
    case minuteUp:
      i=time.getMinutes();
      // Wraps 59 to 0 without carrying into the hour.
      i=(i+1)%60;
      time.setMinutes(i);
      break;
    case secondUp:
      // Seconds change only while they are displayed.
      if (showSeconds==true) {
        i=time.getSeconds();
        i=(i+1)%60;
        time.setSeconds(i);
      }
      break;
    case amPmUp:
      i=time.getHours();
      // Turns PM into AM by taking off 12, e.g. 15 to 3; an AM time is left as it is.
      if ( i >= 12) time.setHours(i-12);
      break;
    case hourDown:
      i=time.getHours();
      // Wraps 0 back to 23.
      i=(i-1==-1) ? 23 : i-1;
      time.setHours(i);
      break;
    case minuteDown:
      i=time.getMinutes();
      // Wraps 0 back to 59 without borrowing from the hour.
      i=(i-1==-1) ? 59 : i-1;
      time.setMinutes(i);
      break;
    case secondDown:
      if (showSeconds==true) {
        i=time.getSeconds();
        i=(i-1==-1) ? 59 : i-1;
        time.setSeconds(i);
      }
      break;
    case amPmDown:
      i=time.getHours();
      // Turns AM into PM by adding 12, e.g. 9 to 21; a PM time is left as it is.
      if ( i < 12) time.setHours(i+12);
      break;
    }

    // Redisplay the new time.
    setTime(time);
  }

  //Figure out which region is hit from x,y.
  private int regionAt(int x, int y) {
    int returnVal = 0;
    // The down buttons start below the up buttons, the text line and the gap.
    int regionMidY = upHeight + fontMetrics.getHeight() + fontGap;
    int regionHeight = downHeight;

    int t=0; // temp display width counter
    int hourStart, hourEnd, sep1Start, sep1End; 
    int minuteStart, minuteEnd, sep2Start, sep2End;
    int secondsStart, secondsEnd, sep3Start, sep3End;
    int amPStart, amPEnd;

    // Columns run left to right from x = 0 in text order, with the same arithmetic as drawRegion
    // so hits and drawing match; with seconds hidden, the space and AM/PM follow the minutes
    // directly.
    hourStart = t; t+=digitWidth; hourEnd = t;
    sep1Start = t; t+=separatorWidth; sep1End = t;
    minuteStart = t; t+=digitWidth; minuteEnd = t;
    if (!showSeconds) {
      // Unused columns are zeroed, and the tests below skip them by checking showSeconds.
      sep2Start=0; sep2End=0;
      secondsStart=0; secondsEnd=0;
      sep3Start=t; t+=spaceWidth; sep3End=t;
      amPStart=t; t+=amPmWidth; amPEnd=t;
    } else {
      sep2Start=t; t+=separatorWidth; sep2End=t;
      secondsStart=t; t+=digitWidth; secondsEnd=t;
      sep3Start=t; t+=spaceWidth; sep3End=t;
      amPStart=t; t+=amPmWidth; amPEnd=t;
    }

    // Edges are inclusive and the tests run in order, so a point on a shared edge goes to the
    // first match; separators and gaps return 0.
    if ((x >= hourStart && x <= hourEnd) && 
        (y >= 0 && y <= upHeight)) {
      returnVal = 1; // "hourUp"
    } else if ((x >= minuteStart && x <= minuteEnd) && 
               (y >= 0 && y <= upHeight)) {
      returnVal = 2; // "minuteUp"
    } else if (showSeconds==true &&
               (x >= secondsStart && x <= secondsEnd) && 
               (y >= 0 && y <= upHeight)) {
      returnVal = 3; // "secondsUp"
    } else if ((x >= amPStart && x <= amPEnd) && 
               (y >= 0 && y <= upHeight)) {
      returnVal = 4; // "amPmUp"
    } else if ((x >= hourStart && x <= hourEnd) && 
               (y >= regionMidY && y <= regionMidY + regionHeight)) {
      returnVal = -1; // "hourDown"
    } else if ((x >= minuteStart && x <= minuteEnd) && 
               (y >= regionMidY && y <= regionMidY + regionHeight)) {
      returnVal = -2; // "minuteDown"
    } else if (showSeconds==true &&
               (x >= secondsStart && x <= secondsEnd) && 
               (y >= regionMidY && y <= regionMidY + regionHeight)) {
      returnVal = -3; // "secondsDown"
    } else if ((x >= amPStart && x <= amPEnd) && 
               (y >= regionMidY && y <= regionMidY + regionHeight)) {
      returnVal = -4; // "amPmDown"
    } else {
      returnVal = 0; //"noChange"
    }
    return returnVal;
  }

  // Paints one arrow button directly on screen with a temporary Graphics.
  private void drawRegionOnScreen(int region, boolean pressed) {
    Graphics g = getGraphics();
    try {
      drawRegion(g, region, pressed);
    } finally {
      g.dispose();
    }
  }

  // Paints one arrow button, pressed or not.
  private void drawRegion(Graphics g, int region, boolean pressed) 
  {
    // Same geometry as regionAt, so each button is painted exactly where it is hit.
    int regionMidY = upHeight + fontMetrics.getHeight() + fontGap;
    int regionHeight = downHeight;

    int t=0; // temp display width counter
    int hourStart, hourEnd, sep1Start, sep1End; 
    int minuteStart, minuteEnd, sep2Start, sep2End;
    int secondsStart, secondsEnd, sep3Start, sep3End;
    int amPStart, amPEnd;

    hourStart = t; t+=digitWidth; hourEnd = t;
    sep1Start = t; t+=separatorWidth; sep1End = t;
    minuteStart = t; t+=digitWidth; minuteEnd = t;
    if (!showSeconds) {
      sep2Start=0; sep2End=0;
      secondsStart=0; secondsEnd=0;
      sep3Start=t; t+=spaceWidth; sep3End=t;
      amPStart=t; t+=amPmWidth; amPEnd=t;
    } else {
      sep2Start=t; t+=separatorWidth; sep2End=t;
      secondsStart=t; t+=digitWidth; secondsEnd=t;
      sep3Start=t; t+=spaceWidth; sep3End=t;
      amPStart=t; t+=amPmWidth; amPEnd=t;
    }

    switch (region) {
      case hourUp:
        // Border style 4 is set only for this one draw and put back to 3, because the same region
        // object paints every up button.
        if (pressed) upRegion.setBorder(4);
        upRegion.draw(g, hourStart, 0, hourEnd-hourStart, upHeight);
        if (pressed) upRegion.setBorder(3);
        break;
      case minuteUp:
        if (pressed) upRegion.setBorder(4);
        upRegion.draw(g, minuteStart, 0, minuteEnd-minuteStart, upHeight);
        if (pressed) upRegion.setBorder(3);
        break;
      case secondUp:
        if (showSeconds==true) {
          if (pressed) upRegion.setBorder(4);
          upRegion.draw(g, secondsStart, 0, secondsEnd-secondsStart, upHeight);
          if (pressed) upRegion.setBorder(3);
        }
        break;
      case amPmUp:
        if (pressed) upRegion.setBorder(4);
        upRegion.draw(g, amPStart, 0, amPEnd-amPStart, upHeight);
        if (pressed) upRegion.setBorder(3);
        break;
      case hourDown:
        if (pressed) downRegion.setBorder(4);
        // Down buttons sit at regionMidY with downHeight, mirroring the up row.
        downRegion.draw(g, hourStart, regionMidY, hourEnd-hourStart, downHeight);
        if (pressed) downRegion.setBorder(3);
        break;
      case minuteDown:
        if (pressed) downRegion.setBorder(4);
        downRegion.draw(g, minuteStart, regionMidY, minuteEnd-minuteStart, downHeight);
        if (pressed) downRegion.setBorder(3);
        break;
      case secondDown:
        if (showSeconds==true) {
          if (pressed) downRegion.setBorder(4);
          downRegion.draw(g, secondsStart, regionMidY, secondsEnd-secondsStart, downHeight);
          if (pressed) downRegion.setBorder(3);
        }
        break;
      case amPmDown:
        if (pressed) downRegion.setBorder(4);
        downRegion.draw(g, amPStart, regionMidY, amPEnd-amPStart, downHeight);
        if (pressed) downRegion.setBorder(3);
        break;
    }
  }

 /**
   * Sample main to bring up two NFTimeFields.
   */
  public static void main(String[] args) {
    // Shows one field with seconds and one without.
    Frame f = new Frame("NFTimeField Test");
    f.setLayout(new FlowLayout());
    f.add(new NFTimeField());
    f.add(new NFTimeField(null, new Date(), false));
    f.resize(400, 400);
    f.show();
  }
}
