/*
 * A label that outlines its bounds with a rounded rectangle in the foreground colour, then draws
 * its caption vertically centred on top through the label's paint.
 */
package appsource.wapplet.gui.view.forms;

import java.awt.Dimension;
import java.awt.Graphics;

public class DesignerOLEContainerScr extends DesignerLabelScr {
  public DesignerOLEContainerScr(String cap,int alignment) {
    super(cap,alignment);
    isVertCentered=true;
  }
  public void paint(Graphics g) {
    Dimension size=getSize();
    g.setColor(getForeground());
    g.drawRoundRect(1,1,size.width-2,size.height-2,10,10);
    super.paint(g);
  }
}
