package appsource.print;

import appsource.util.JUIFont;

import java.awt.Rectangle;

//--------------------------------------------------------------------------------//
//                                CLASS DocSection                                //
//--------------------------------------------------------------------------------//

// Each print doc has header, footer, etc.

class DocSection extends Rectangle
{
  // Public Variables

  public    String    text;                  // text to be printed
  public    JUIFont  font;                  // Font to use for this text
  public    JUIFont  bodyFont;              // Font used to print the object
  public    JUIFont  subtitleFont;          // Object's Subtitle font
  public    int       align;                 // Text alignment

  // Methods

  public void setText(String source)
  {
    this.text = source;
  }

  public void setFont(JUIFont font)
  {
    this.font = font;
  }

  public void setAlignment(int align)
  {
    this.align = align;
  }

  public DocSection(String text, JUIFont font, JUIFont subtitleFont, JUIFont bodyFont, int align)
  {
    super(0, 0, 0, 0);

    this.text = text;
    this.font = font;
    this.align = align;
    this.subtitleFont = subtitleFont;
    this.bodyFont = bodyFont;
  }

  public String toString()
  {
     String s;
     s = "Text=";
     s+= text;
     s+= ";";

     s+= font.toString();

     s+= "Align=";
     s+= align;
     s+= ";";

     return s;
  }
}
