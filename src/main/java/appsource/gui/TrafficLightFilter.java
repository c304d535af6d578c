/*
 * Image filter that makes pixels of one exact colour fully transparent and replaces pixels of a
 * mask colour with a data colour, leaving all other pixels unchanged.
 */
package appsource.gui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

public class TrafficLightFilter extends RGBImageFilter
{
  int transColor;
  int tlMask;
  int tlData;
  
  public TrafficLightFilter(Color transColor, Color tlMask, Color tlData)
  {
    // The result depends only on the colour, not on x and y, so the filter may be applied to the
    // colour table of indexed images.
    canFilterIndexColorModel = true;
    
    if (transColor != null) this.transColor = transColor.getRGB();
    if (tlMask != null)   this.tlMask  = tlMask.getRGB();
    if (tlData != null)   this.tlData  = tlData.getRGB();
  }
  
  // replaces pixels of the mask color with the data color
  public int filterRGB(int x, int y, int rgb)
  {
    // Matches the full ARGB value; the mask clears the alpha byte and keeps the RGB bits.
    if ((rgb) == transColor) return rgb & 0x00FFFFFF;
    if ((rgb) == tlMask) return tlData;
    
    return rgb;
  }
}
