package appsource.wapplet.gui.view.pinboard;

import appsource.gui.PicPanel;
import appsource.wapi.PinboardData;

import java.awt.Component;
import java.awt.Dimension;

/**
 * The pinboard: the board image with each pin placed where the
 * pinboard data puts it.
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
  Component[] pins = getComponents();
  for (int i = 0; i < pins.length && data != null; i++)
  {
   Dimension d = pins[i].getPreferredSize();
   pins[i].setBounds(data.getPinX(i), data.getPinY(i), d.width, d.height);
  }
 }
}
