/*
 * Draws a single-line text caption on a plain AWT component, with optional underline and
 * strikeout. Preferred size is the larger of the text extent and the current size, or the text
 * extent alone when auto-sized. Painting places the text by the alignment code and the
 * vertical-centering flag. It then hands the text to DrawUtil with a JUIFont built from the
 * component's font and foreground colour. Subclasses such as the OLE container set isVertCentered
 * directly.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.DrawUtil;
import appsource.util.JUIFont;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class DesignerLabelScr extends Component {
  boolean isVertCentered=false,isAutoSized=false;
  boolean underline=false, strikeout=false;
  String title="";
  int alignment;

  public DesignerLabelScr(String cap,int jalignment) {
    title=cap;
    alignment=jalignment;
  }
  public void setStrikeout(boolean strikeOut)  {
    strikeout=strikeOut;
  }
  public void setUnderline(boolean underlined) {
    underline=underlined;
  }
  public boolean isStrikeout() { return strikeout;}
  public boolean isUnderline() { return underline;}

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }
  public Dimension getPreferredSize() {
    int wid=0,hei=0;
    // When auto-sized, the current size is ignored so the text alone decides; otherwise the
    // component never reports less than the size it was given.
    Dimension mysize= (isAutoSized) ? new Dimension(0,0) : getSize();
    Font f=getFont();
    if(f != null) {
      FontMetrics fm=getFontMetrics(f);
      if( (fm!=null) && (title.length()>0) ) {
        // The extra pixel matches the x=1 left inset that paint uses for left-aligned text.
        wid=1+fm.stringWidth(title);
        hei=fm.getHeight();
      }
    }
    return new Dimension(Math.max(wid,mysize.width),Math.max(hei,mysize.height));
  }

  public int getBaseline() {
    Font f=getFont();
    if(f != null) {
      // The baseline is measured up from the bottom edge by the font's maximum descent, so it
      // follows the current height and not the text.
      FontMetrics fm=getFontMetrics(f);
      if( fm != null)
        return this.getSize().height-fm.getMaxDescent();
    }
    return 0;
  }
  /**
   * Clears to the background first because paint draws only the text.
   */
  public void update(Graphics g) {
    Dimension size=getSize();
    g.setColor(getBackground());
    g.fillRect(0,0,size.width,size.height);
    paint(g);
  }

  public void paint(Graphics g) {
    Dimension size=getSize();
    Font f=getFont();
    FontMetrics fm;
    if((f!=null)&&((fm=getFontMetrics(f))!=null)&&(title.length()>0)) {
      int x=1,y=0,stringWid,hei;
      JUIFont useF=new JUIFont(f.getName(),f.getStyle(),f.getSize(),getForeground().getRGB());
      useF.setUnderline(underline);
      useF.setStrikeout(strikeout);
      stringWid=fm.stringWidth(title);
      hei=fm.getHeight();
      // With height 30, font height 14 and max descent 3, the centred baseline is (30+14)/2-3 =
      // 19; uncentred it is 14-3 = 11, which puts the text at the top.
      if(isVertCentered)
        y=(size.height+hei)/2-fm.getMaxDescent();
      else
        y=hei-fm.getMaxDescent();
      // 1 = centered, 2 = right aligned, anything else = left aligned
      switch(alignment) {
        case 1:
          // Width 100 and text width 40 give x=30 here, and x=59 for right alignment, which
          // mirrors the one-pixel left inset.
          x=(size.width-stringWid)/2;
          break;
        case 2:
          x=size.width-stringWid-1;
          break;
        default:
          break;
      }
      DrawUtil.drawString(g,title,x,y,useF);
    }
  }
}
