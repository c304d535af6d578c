/*
 * Splits the text into lines, measures them with font metrics taken from the Graphics, the
 * component or the default toolkit, and derives a box size in getBounds. draw then centres that
 * box on a point, clamps it inside the parent bounds, paints the region behind it and centres each
 * line across the inner width. The font, colour, region and bounds are set beforehand and read on
 * every draw.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

import branorel.util.NFParam;
import branorel.util.NFUtil;

/**
 * Text, one or more lines, drawn centred on a point over an optional NFRegion. When parent bounds
 * are set the drawn box is kept inside them (their width and height, from 0,0). A scale of 0 or
 * less means no scaling.
 */
public class NFLabel {

    /**
     * Blank pixels between the region's border and the text on each side; only added when there is
     * a region.
     */
    private static final int PAD = 2;

    private String label;
    private Color color = Color.black;
    private Font font;
    private NFRegion region;
    private Rectangle parentBounds;
    private Component component;
    private double scale = 1.0;
    private int x, y;

    public NFLabel() {
    }

    /**
     * Copies the fields only, so the font, region, parent bounds and component objects are shared
     * with l.
     */
    public NFLabel(NFLabel l) {
        label = l.label;
        color = l.color;
        font = l.font;
        region = l.region;
        parentBounds = l.parentBounds;
        component = l.component;
        scale = l.scale;
        x = l.x;
        y = l.y;
    }

    /**
     * Reads a label tuple: text, colour, font name, font size (the angle after them is not used).
     */
    public static NFLabel loadParams(NFParam params, Vector v) {
        // An element that is missing or of the wrong type leaves its default; a font needs both a
        // name at index 2 and a Number size at index 3.
        NFLabel l = new NFLabel();
        if (v.size() > 0 && v.elementAt(0) != null) l.setLabel(v.elementAt(0).toString());
        if (v.size() > 1 && v.elementAt(1) instanceof Color) l.setColor((Color)v.elementAt(1));
        if (v.size() > 3 && v.elementAt(2) != null && v.elementAt(3) instanceof Number)
            l.setFont(NFUtil.getFont(v.elementAt(2).toString(), Font.PLAIN, ((Number)v.elementAt(3)).intValue()));
        return l;
    }

    public void setLabel(String s) {
        label = s;
    }

    public void setColor(Color c) {
        color = c;
    }

    public Color getColor() {
        return color;
    }

    public void setFont(Font f) {
        font = f;
    }

    public Font getFont() {
        return font;
    }

    public void setRegion(NFRegion r) {
        region = r;
    }

    public void setParentBounds(Rectangle r) {
        parentBounds = r;
    }

    public void setComponent(Component c) {
        component = c;
    }

    public void setScale(double s) {
        scale = s;
    }

    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Fallback order is own font, then the Graphics' font, then the component's, then Dialog 12; a
     * scale of 1.5 turns 12 pt into 18 pt.
     */
    private Font drawFont(Graphics g) {
        Font f = font;
        if (f == null) f = g != null ? g.getFont() : (component != null ? component.getFont() : null);
        if (f == null) f = new Font("Dialog", Font.PLAIN, 12);
        if (scale > 0 && scale != 1.0) f = f.deriveFont((float)(f.getSize2D() * scale));
        return f;
    }

    private FontMetrics metrics(Graphics g, Font f) {
        if (g != null) return g.getFontMetrics(f);
        if (component != null) return component.getFontMetrics(f);
        return Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    /**
     * The tokenizer also returns the newlines, and an empty line is added only for a newline that
     * comes first or follows another newline: "a\n\nb" gives "a", "", "b", while "a\n" gives only
     * "a". A null label gives no lines.
     */
    private Vector lines() {
        Vector v = new Vector();
        if (label != null) {
            StringTokenizer st = new StringTokenizer(label, "\n", true);
            String last = "\n";
            while (st.hasMoreTokens()) {
                String t = st.nextToken();
                if (!t.equals("\n")) v.addElement(t);
                else if (last.equals("\n")) v.addElement("");
                last = t;
            }
        }
        return v;
    }

    /**
     * The size of the drawn box: the text (at least the region's image, if any), plus padding and
     * border when there is a region. g may be null.
     */
    public Dimension getBounds(Graphics g) {
        FontMetrics fm = metrics(g, drawFont(g));
        Vector v = lines();
        Dimension d = new Dimension(0, fm.getHeight() * v.size());
        for (int i = 0; i < v.size(); i++)
            d.width = Math.max(d.width, fm.stringWidth((String)v.elementAt(i)));
        if (region != null) {
            NFRegionBorder b = region.getBorder();
            Image im = region.getImage();
            if (im != null) {
                // An image that has not loaded reports -1, so Math.max leaves the text size.
                d.width = Math.max(d.width, im.getWidth(null));
                d.height = Math.max(d.height, im.getHeight(null));
            }
            d.width += PAD * 2 + b.left + b.right;
            d.height += PAD * 2 + b.top + b.bottom;
        }
        return d;
    }

    public void draw(Component c, Graphics g) {
        // The component is kept for later measuring, and the stored position is used.
        component = c;
        draw(g, x, y);
    }

    public void draw(Graphics g, int x, int y, String text) {
        String old = label;
        label = text;
        draw(g, x, y);
        label = old;
    }

    /**
     * Draws the label centred on x, y.
     */
    public void draw(Graphics g, int x, int y) {
        Font f = drawFont(g);
        FontMetrics fm = g.getFontMetrics(f);
        Dimension d = getBounds(g);
        // A 66 by 36 box centred on 100, 50 starts at 67, 32.
        int left = x - d.width / 2;
        int top = y - d.height / 2;
        if (parentBounds != null) {
            // min then max: in an 80-wide parent, left 67 becomes min(67, 14) = 14; a box wider
            // than the parent starts at 0.
            left = Math.max(0, Math.min(left, parentBounds.width - d.width));
            top = Math.max(0, Math.min(top, parentBounds.height - d.height));
        }
        int tx = left, ty = top, tw = d.width;
        if (region != null) {
            region.draw(g, left, top, d.width, d.height);
            NFRegionBorder b = region.getBorder();
            tx += PAD + b.left;
            ty += PAD + b.top;
            tw -= PAD * 2 + b.left + b.right;
        }
        if (color != null) g.setColor(color);
        g.setFont(f);
        Vector v = lines();
        for (int i = 0; i < v.size(); i++) {
            String s = (String)v.elementAt(i);
            // The baseline is placed one ascent below the top so the first line starts at ty; the
            // Graphics keeps the colour and font set here.
            g.drawString(s, tx + (tw - fm.stringWidth(s)) / 2, ty + fm.getAscent() + i * fm.getHeight());
        }
    }
}
