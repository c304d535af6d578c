/*
 * Paints a traffic-light info item. The title line has an image drawn at its right end, and the
 * dimension line gets a caption. Each rule's member is drawn as text and each rule colour as a
 * filled swatch. The constructor decodes the colours once, so paint only has to look them up.
 */
package appsource.wapi;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * The traffic-light item (11002): [0] title, [1] dimension, then per rule the
 * member's name and its low, middle and high colours. colors[i] is the colour
 * of items[i], null for the names.
 */
public class InfoObjectTraffic extends InfoPaneObject
{
  public Color[] colors;

  public InfoObjectTraffic(View view, String[] item)
  {
    super(11002, item, view, null);
    colors = new Color[items.length];
    // From index 2 on, entries come in groups of four. An index with (i - 2) % 4 == 0 is the
    // member name and stays null, so index 6 is the second rule's member and indexes 7 to 9 are
    // its colours. Strings that cannot be decoded also stay null and are painted as text.
    for (int i = 2; i < items.length; i++)
      if ((i - 2) % 4 != 0)
        colors[i] = color(items[i]);
  }

  public void paint(Graphics g, Rectangle r, int y, int index, Font bold)
  {
    if (index == 1 && items.length > 1)
    {
      g.drawString(WapiResource.fmtMsg("ip_TRAFFIC", items[1], null), r.x + 12, y);
      return;
    }
    if (index < 2 || colors[index] == null)
    {
      if (index == 0 && owner != null)
      {
        Image img = WapiResource.getFactory().getImageNow(owner, "IP_TL");
        if (img != null)
          g.drawImage(img, r.x + r.width - r.height, r.y, r.height, r.height, owner);
      }
      super.paint(g, r, y, index, bold);
      return;
    }
    Color c = g.getColor();
    g.setColor(colors[index]);
    // The swatch is twice as wide as the row is high and inset 2 pixels at the top and bottom. It
    // is then outlined in the previous colour, which also stays restored for later drawing.
    g.fillRect(r.x + 20, r.y + 2, 2 * r.height, r.height - 4);
    g.setColor(c);
    g.drawRect(r.x + 20, r.y + 2, 2 * r.height, r.height - 4);
  }

  String text(int index)
  {
    // From index 2 on, the text shown is the view's display name for the entry. The title and
    // dimension lines show their raw strings.
    return index >= 2 && view != null ? view.getMemberDispName(items[index]) : items[index];
  }
}
