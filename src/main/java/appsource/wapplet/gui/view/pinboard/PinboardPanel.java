package appsource.wapplet.gui.view.pinboard;

import appsource.gui.PicPanel;
import appsource.wapi.PinboardData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;

/**
 * The pinboard: the board image with each pin placed where the
 * pinboard data puts it (scaled with the image when it is stretched).
 */
public class PinboardPanel extends PicPanel
{
 PinboardData data;

 public PinboardPanel(PinboardData data)
 {
  setLayout(null);
  setData(data);
 }

 public void setData(PinboardData data)
 {
  this.data = data;
  invalidate();
 }

 public void doLayout()
 {
  Image img = getImage();
  int iw = img == null ? -1 : img.getWidth(this);
  int ih = img == null ? -1 : img.getHeight(this);
  Insets in = getInsets();
  Dimension sz = getSize();
  boolean scale = data != null && data.isStretch() && iw > 0 && ih > 0;
  Component[] pins = getComponents();
  for (int i = 0; i < pins.length && data != null; i++)
  {
   Dimension d = pins[i].getPreferredSize();
   int x = data.getPinX(i), y = data.getPinY(i);
   if (scale)
   {
    x = in.left + x * (sz.width - in.left - in.right) / iw;
    y = in.top + y * (sz.height - in.top - in.bottom) / ih;
   }
   pins[i].setBounds(x, y, d.width, d.height);
  }
 }
}
