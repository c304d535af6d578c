/*
 * Displays an optional image in one of the IS_ styles with a text label centred over it, inside a
 * FramePanel that receives the grid position and fill flags unchanged. The image can be set
 * directly or loaded from a URL. The panel is its own ImageObserver: imageUpdate drops an image
 * that fails to load and lays the panel out again once loading completes. paint draws the image,
 * then the label, then the superclass painting.
 */
package appsource.gui;

import appsource.util.Security;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

/**
 * A simple panel to display an image, drawn in one of several styles, and a centered label:
 *
 * <pre><code class="language-java">PicPanel(Image image, int imageStyle, String label, int gridx, int gridy, int gridwidth, int gridheight, boolean fillX, boolean fillY)</code></pre>
 *
 */
public class PicPanel extends FramePanel
{
 // Image style constants
 public static final int IS_NONE = 0;
 /**
  * Values for setImageStyle; IS_NONE, or any value outside 1 to 5, makes paint skip the image but
  * still draw the label.
  */
 public static final int IS_CENTERTILE = 1;
 public static final int IS_TILE = 2;
 public static final int IS_TOPLEFT = 3;
 public static final int IS_CENTER = 4;
 public static final int IS_STRETCH = 5;

 public PicPanel()
 {
  this(null, IS_NONE, "");
 }

 public PicPanel(Image image, int imageStyle, String label)
 {
  // The defaults place the panel at grid cell 0,0, spanning two columns and one row, filling in
  // neither direction.
  this(image, imageStyle, label, 0, 0, 2, 1, false, false);
 }

 public PicPanel(Image image, int imageStyle, String label, int x, int y, int w, int h, boolean fX, boolean fY)
 {
  super(x, y, w, h, fX, fY);
  setImage(image);
  setImageStyle(imageStyle);
  setLabel(label);
 }

 public void setImageURL(URL url)
 {
  try
  {
   // Any exception from this Security call is swallowed, so the URL is handed to the toolkit
   // whether or not the call succeeds.
   Security.enable().invoke(null, Security.get("UniversalConnect"));
  }
  catch (Exception e)
  {
  }
  if (url == null)
   setImage(null);
  else
   setImage(Toolkit.getDefaultToolkit().getImage(url));
 }

 public void setImage(Image img)
 {
  image = img;
  DrawUtil.getImageNow(img, this);
  doUpdate();
 }

 public Image getImage()
 {
  return image;
 }

 public void setImageStyle(int style)
 {
  // This only stores the style and triggers no update, so the change shows on the next paint.
  imageStyle = style;
 }

 public int getImageStyle()
 {
  return imageStyle;
 }

 public void setLabel(String label)
 {
  // A null label is stored as the empty string, which paint skips; otherwise a copy of the string
  // is kept.
  this.label = label == null ? "" : new String(label);
  doUpdate();
 }

 public String getLabel()
 {
  return label;
 }


 /**
  * Watches the progress of loading an image.  If an image load error has occurred, the image is dropped; when the
  * image is complete, the panel is laid out again.
  */
 public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
 {
  if ((infoflags & ImageObserver.ERROR) != 0)
  {
   System.err.println("PicPanel Image Error " + infoflags);
   // With the field cleared, paint draws only the label from now on.
   image = null;
   doUpdate();
   return false;
  }
  else if ((infoflags & ImageObserver.ABORT) != 0)
  {
   System.err.println("Image Abort " + infoflags);
   doUpdate();
   return false;
  }
  else
  {
   if ((infoflags & ImageObserver.ALLBITS) != 0)
   {
    invalidate();
    doUpdate();
   }
   // ABORT is already ruled out on this branch, so this returns false only once ALLBITS has
   // arrived, which tells AWT to stop sending updates for the finished image.
   return ((infoflags & (ImageObserver.ABORT | ImageObserver.ALLBITS)) == 0);
  }
 }

 public void paint(Graphics g)
 {
  try
  {
   Insets insets = getInsets();
   // bounds is the area inside the insets: a 100x50 panel with insets of 5 on every side gives x
   // 5, y 5, width 90 and height 40.
   Rectangle bounds = new Rectangle(new Point(insets.left, insets.top), getSize());
   bounds.width -= insets.left + insets.right;
   bounds.height -= insets.top + insets.bottom;
   if (image != null)
   {
    // If getting the size fails, the image is treated as not loaded.
    // If the image isn't loaded yet, the image will have a width and height of -1.
    int imageW, imageH;
    try
    {
     imageW = image.getWidth(this);
     imageH = image.getHeight(this);
    }
    catch (Exception e)
    {
     imageW = imageH = -1;
    }
    if (imageW > 0 && imageH > 0) // if image size has been determined
    {
     switch (imageStyle)
     {
      case IS_CENTERTILE:
      {
       int x = (bounds.width - imageW) / 2;
       // Worked example with bounds.x 5, width 90 and a 20-pixel-wide image: x = 35, and xstart =
       // 35 - (20 + 20 - 5 - 1) = 1, so tiles are drawn at 1, 21, 41, 61 and 81.
       int xstart = x - ((x / imageW) * imageW + imageW - bounds.x - 1); // Calculate offset to first visible tile
       int y = (bounds.height - imageH) / 2;
       int ystart = y - ((y / imageH) * imageH + imageH - bounds.y - 1);
       // The do-while loops draw at least one row and one tile, even when the image is larger than
       // the area.
       do
       {
        int xi = xstart;
        do
        {
         g.drawImage(image, xi, ystart, this);
         xi += imageW;
        }
        while (xi < bounds.width);
        ystart += imageH;
       }
       while (ystart < bounds.height);
       break;
      }
      case IS_TILE:
      {
       int y = bounds.y;
       do
       {
        int x = bounds.x;
        do
        {
         g.drawImage(image, x, y, this);
         x += imageW;
        }
        while (x < bounds.width);
        y += imageH;
       }
       while (y < bounds.height);
       break;
      }
      case IS_TOPLEFT:
       g.drawImage(image, 0, 0, this);
       break;
      case IS_CENTER:
       g.drawImage(image, (bounds.width - imageW) / 2, (bounds.height - imageH) / 2, this);
       break;
      case IS_STRETCH:
       // The four-corner form of drawImage scales the image to fill bounds exactly.
       g.drawImage(image, bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, this);
       break;
      default:
       break;
     }
    }
   }
   if (label != null && label.length() > 0)
   {
    Font font = getFont();
    if (font != null)
    {
     FontMetrics fontMetrics = getFontMetrics(font);
     if (fontMetrics != null)
     {
      // Baseline example: with an inner height of 40, a font height of 16 and a max descent of 4,
      // y = (40 + 16) / 2 - 4 = 24, which centres the text box vertically.
      g.drawString(label, (bounds.width - fontMetrics.stringWidth(label)) / 2, ((bounds.height + fontMetrics.getHeight()) / 2) - fontMetrics.getMaxDescent());
     }
    }
   }
  }
  finally
  {
   // This runs even if the drawing above throws, so the superclass painting is never skipped.
   super.paint(g);
  }
 }

 String label;
 Image image;
 int imageStyle;
}
