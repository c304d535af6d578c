/*
 * A box drawn in three layers: fill, then the image inside the border room, then the border lines
 * on top. getBorder turns the type, width and scale into per-side room, which draw uses for the
 * image area and which NFLabel and NFBorderPanel use for padding and insets. The styled draw
 * paints a modified copy, so the region itself is left as it is.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A box with a fill colour (light gray unless set; null fills nothing), a border and an optional
 * image. Border types: 0 NONE, 1 BOX, 2 SHADOW, 3 RAISED, 4 RECESS. Image types: 0 TILE, 1 SIZE
 * (stretched to the box), any other value centres the image in the box. A scale of 0 or less
 * means no scaling.
 */
public class NFRegion {

    private Color color = Color.lightGray;
    private Color borderColor;
    private int borderType;
    private int borderWidth = 1;
    private Image image;
    private int imageType;
    private double scale = 1.0;
    /**
     * The size used only by draw(g, x, y); 0 by 0 until setSize.
     */
    private int width;
    private int height;

    public NFRegion() {
    }

    /**
     * The image object is shared with r.
     */
    public NFRegion(NFRegion r) {
        color = r.color;
        borderColor = r.borderColor;
        borderType = r.borderType;
        borderWidth = r.borderWidth;
        image = r.image;
        imageType = r.imageType;
        scale = r.scale;
        width = r.width;
        height = r.height;
    }

    public void setColor(Color c) {
        color = c;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Only the type changes; the border width and colour stay.
     */
    public void setBorder(int type) {
        borderType = type;
    }

    public void setBorder(int type, int width, Color c) {
        borderType = type;
        borderWidth = width;
        borderColor = c;
    }

    public void setBorderType(int type) {
        borderType = type;
    }

    public int getBorderType() {
        return borderType;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    public void setBorderColor(Color c) {
        borderColor = c;
    }

    /**
     * The room the border takes on each side; all 0 for NONE, the shadow doubles bottom and right.
     */
    public NFRegionBorder getBorder() {
        NFRegionBorder b = new NFRegionBorder();
        if (borderType != 0) {
            // Truncation: width 2 at scale 1.5 gives 3, width 1 at scale 0.4 gives 0, so no room
            // and no lines. SHADOW width 2 gives 2 on top and left and 4 on bottom and right.
            int w = scale > 0 ? (int)(borderWidth * scale) : borderWidth;
            b.top = b.left = b.bottom = b.right = w;
            if (borderType == 2) {
                b.bottom = b.right = w * 2;
            }
        }
        return b;
    }

    public void setImage(Image im) {
        image = im;
    }

    public Image getImage() {
        return image;
    }

    public void setImageType(int type) {
        imageType = type;
    }

    public void setScale(double s) {
        scale = s;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void draw(Graphics g, int x, int y) {
        draw(g, x, y, width, height);
    }

    /**
     * Draws the box with the given fill, border type and width, and the image and label if given,
     * without changing the region.
     */
    public void draw(Graphics g, int x, int y, int w, int h, Color fill, int type, int bw,
                     Image im, NFLabel label) {
        // A null fill means no fill; a null image keeps this region's own image.
        NFRegion r = new NFRegion(this);
        r.color = fill;
        r.borderType = type;
        r.borderWidth = bw;
        if (im != null) r.image = im;
        r.draw(g, x, y, w, h);
        if (label != null) label.draw(g, x + w / 2, y + h / 2);
    }

    public void draw(Graphics g, int x, int y, int w, int h) {
        NFRegionBorder b = getBorder();
        // Filling first lets the image and the border paint over the fill.
        if (color != null) {
            g.setColor(color);
            g.fillRect(x, y, w, h);
        }
        if (image != null) {
            drawImage(g, x + b.left, y + b.top, w - b.left - b.right, h - b.top - b.bottom);
        }
        // For SHADOW the top room is the frame width alone; the bottom and right room also hold a
        // shadow strip of the same width.
        int bw = b.top;
        Color base = borderColor != null ? borderColor : (color != null ? color : Color.lightGray);
        switch (borderType) {
        case 1:
            g.setColor(borderColor != null ? borderColor : Color.black);
            // drawRect covers w+1 pixels, hence w-1; each pass steps one pixel inward, so width 2
            // draws two nested rectangles.
            for (int i = 0; i < bw; i++) g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
            break;
        case 2:
            g.setColor(Color.darkGray);
            // For a 100 by 50 box with bw 2, the frame spans x to x+97 and the dark strips fill
            // x+98 to x+99 and the matching rows, offset bw from the corner.
            g.fillRect(x + bw, y + h - bw, w - bw, bw);
            g.fillRect(x + w - bw, y + bw, bw, h - bw);
            g.setColor(borderColor != null ? borderColor : Color.black);
            for (int i = 0; i < bw; i++) g.drawRect(x + i, y + i, w - bw - 1 - 2 * i, h - bw - 1 - 2 * i);
            break;
        case 3:
        case 4:
            // RAISED is light on the top and left and dark on the bottom and right; RECESS swaps
            // them. Type 0 or any unlisted type draws no border.
            Color light = base.brighter();
            Color dark = base.darker().darker();
            if (borderType == 4) {
                Color c = light;
                light = dark;
                dark = c;
            }
            for (int i = 0; i < bw; i++) {
                g.setColor(light);
                g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
                g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
                g.setColor(dark);
                g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
                g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
            }
            break;
        }
    }

    private void drawImage(Graphics g, int x, int y, int w, int h) {
        int iw = image.getWidth(null);
        int ih = image.getHeight(null);
        // Stops when the image has no size yet or the inner area is empty.
        if (iw <= 0 || ih <= 0 || w <= 0 || h <= 0) return;
        if (imageType == 1) {
            g.drawImage(image, x, y, w, h, null);
        }
        else if (imageType == 0) {
            // The clipped child Graphics cuts the edge tiles off at the area; dispose releases it.
            Graphics cg = g.create(x, y, w, h);
            for (int ty = 0; ty < h; ty += ih)
                for (int tx = 0; tx < w; tx += iw)
                    cg.drawImage(image, tx, ty, null);
            cg.dispose();
        }
        else {
            // Not clipped: a 70-pixel image in a 50-pixel area starts 10 pixels before it and
            // overhangs both sides.
            g.drawImage(image, x + (w - iw) / 2, y + (h - ih) / 2, null);
        }
    }
}
