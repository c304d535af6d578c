/*
 * Draws one pinboard pin as an AWT component and passes mouse activity to its PinScreen owner. A
 * click that is not a meta/right click drills into the pin's index. Entering the pin sets the
 * owner's hint to this pin's text, and leaving clears it. setPinColor swaps in a copy of the image
 * filtered with a TrafficLightFilter built from MASK_COLOR and the colour. paint falls back to an
 * outlined oval while no image is drawable.
 */
package appsource.wapplet.gui.view.pinboard;

import appsource.gui.TrafficLightFilter;
import appsource.wapi.PinboardData;
import appsource.wapplet.gui.view.PinScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.net.URL;

/**
 * One pin of a pinboard: shows the pin image (white parts coloured with
 * the pin's traffic-light colour), drills on a click and shows its hint.
 */
public class Pin extends Component
{
 public static final Color MASK_COLOR = Color.white;
 /**
  * Width and height used while the image's size is not known, for example while it is still
  * loading.
  */
 static final int SIZE = 16;

 PinScreen owner;
 PinboardData data;
 int index;
 Image pinImage, shownImage;
 Color pinColor;
 /**
  * Starts empty, so entering the pin before any setHint clears the owner's hint rather than
  * passing null.
  */
 String hint = "";

 public Pin(URL pinImageURL, PinScreen owner, PinboardData data, int index)
 {
  this.owner = owner;
  this.data = data;
  this.index = index;
  if (pinImageURL != null)
   pinImage = Toolkit.getDefaultToolkit().getImage(pinImageURL);
  shownImage = pinImage;
  addMouseListener(new PinMouseListener());
 }

 class PinMouseListener extends MouseAdapter
 {
  public void mouseClicked(MouseEvent e)
  {
   // AWT reports a right-button press as meta down, so popup clicks do not drill.
   if (!e.isMetaDown())
    owner.doDrill(index);
  }

  public void mouseEntered(MouseEvent e)
  {
   owner.setHint(hint);
  }

  public void mouseExited(MouseEvent e)
  {
   owner.setHint("");
  }
 }

 public void setHint(String hint)
 {
  this.hint = hint;
 }

 public void setPinColor(Color c)
 {
  pinColor = c;
  // A null colour, or no image at all, shows the unfiltered image.
  shownImage = (c == null || pinImage == null) ? pinImage :
   createImage(new FilteredImageSource(pinImage.getSource(), new TrafficLightFilter(null, MASK_COLOR, c)));
  repaint();
 }

 public Dimension getPreferredSize()
 {
  // Image sizes are -1 while loading. A loaded 24x32 image gives 24x32; one still loading gives
  // 16x16.
  int w = pinImage == null ? -1 : pinImage.getWidth(this);
  int h = pinImage == null ? -1 : pinImage.getHeight(this);
  return (w > 0 && h > 0) ? new Dimension(w, h) : new Dimension(SIZE, SIZE);
 }

 public void paint(Graphics g)
 {
  Dimension d = getSize();
  // The image is scaled to the component size; a width of 0 or -1 means it is not ready, and the
  // oval is drawn instead.
  if (shownImage != null && shownImage.getWidth(this) > 0)
   g.drawImage(shownImage, 0, 0, d.width, d.height, this);
  else
  {
   g.setColor(pinColor != null ? pinColor : Color.gray);
   // Width and height minus one keep the outline inside the component's bounds.
   g.fillOval(0, 0, d.width - 1, d.height - 1);
   g.setColor(Color.black);
   g.drawOval(0, 0, d.width - 1, d.height - 1);
  }
 }
}
