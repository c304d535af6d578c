/*
 * Stand-in for ACME Labs' Acme.GifEncoder (no package with this class is served
 * by Maven Central): it draws the image into a BufferedImage and hands it on
 * to the JDK's ImageIO GIF writer.
 */
package Acme;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder
{
    private Image image;
    private OutputStream out;

    public GifEncoder(Image image, OutputStream out)
    {
        this.image = image;
        this.out = out;
    }

    public void encode() throws IOException
    {
        BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        bi.getGraphics().drawImage(image, 0, 0, null);
        if (!ImageIO.write(bi, "gif", out))
            throw new IOException("no GIF writer");
        out.flush();
    }
}
