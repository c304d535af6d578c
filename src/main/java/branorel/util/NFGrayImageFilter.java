package branorel.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Makes the greyed look of a disabled image: every visible pixel becomes
 * a shade of the given colour, lighter where the image is lighter.
 */
public class NFGrayImageFilter extends RGBImageFilter
{
    private Color base;

    NFGrayImageFilter(Color base)
    {
        this.base = base;
        canFilterIndexColorModel = true;
    }

    public static Image createDisabledImage(Image img, Color base)
    {
        return Toolkit.getDefaultToolkit().createImage(
            new FilteredImageSource(img.getSource(), new NFGrayImageFilter(base)));
    }

    public int filterRGB(int x, int y, int rgb)
    {
        int gray = (((rgb >> 16) & 0xff) * 30 + ((rgb >> 8) & 0xff) * 59 + (rgb & 0xff) * 11) / 100;
        int r = base.getRed() + (255 - base.getRed()) * gray / 255;
        int g = base.getGreen() + (255 - base.getGreen()) * gray / 255;
        int b = base.getBlue() + (255 - base.getBlue()) * gray / 255;
        return (rgb & 0xff000000) | (r << 16) | (g << 8) | b;
    }
}
