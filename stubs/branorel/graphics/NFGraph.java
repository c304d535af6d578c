/*
 * Stand-in for the chart renderer behind branorel.graphics.NFGraph (the engine
 * that the chart applets, branorel.chart.NFChart and appsource.chart drive).
 * It keeps the chart definition in an NFParam, loaded from the applet's
 * "ChartScript" param, a URL, a string or an NFCdf, and draws it plainly:
 * background (colour, image), header, footer, titles, legend, axes (NFAxis) with the scale
 * given, and per chart kind bars, lines, points, bubbles, boxes, stock bars,
 * pie slices or a dial, from DataSets/DataSet<n>, LineSets/LineSet<n>,
 * Slices. Hints and clicks go through NFActiveLabels built from the
 * *ActiveLabels* and LineLabels<n> params (the default hint of a point is
 * "(x, y)"); a drag with a modifier whose mouse*Down field is not 0 scrolls
 * the axes that have a *Scroll range. drawImage(w, h) draws off screen.
 */
package branorel.graphics;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import branorel.parse.NFParse;
import branorel.util.NFCdf;
import branorel.util.NFColor;
import branorel.util.NFContext;
import branorel.util.NFFile;
import branorel.util.NFParam;
import branorel.util.NFUtil;

/**
 * Keeps the chart definition in an NFParam that reset() rebuilds with the four axes defined, and
 * turns loaded text into values through NFParse. loadParams(String) parses, reloads the axes,
 * calls the loaded hook, runs the beans, and repaints the host when an Update name was loaded.
 * paint() clears the hot areas, sets up the dwell hint, and sets collect around draw() so that
 * active() records hot areas into the host's region; drawImage() never sets collect, so it records
 * none. draw() shrinks one shared rectangle for the header, footer, side titles and legend, then
 * hands the rest to the pie, dial or plot drawing. Plots read DataSet1..50 and LineSet1..50
 * through series(). A mouse press records the drag origin and goes to the region, and a drag with
 * an enabled modifier scrolls each laid-out axis by the pixel delta converted to axis units.
 */
public class NFGraph extends Component implements NFDwellObserver
{
    static final int BAR = 0, LINE = 1, PIE = 2, XY = 3, COMBO = 4, BOX = 5, BUBBLE = 6, DIAGRAM = 7,
        DIAL = 8, STOCK = 9, STRIP = 10, TIME = 11;
    static final String[] AXES = { "Left", "Right", "Top", "Bottom" };
    static final Color[] PALETTE = { new Color(0x4169e1), new Color(0xdc143c), new Color(0x2e8b57),
        new Color(0xff8c00), new Color(0x9932cc), new Color(0x20b2aa), new Color(0xb8860b), Color.gray };

    /** Modifier drags that scroll the chart (0: that modifier does not). */
    public int mouseShiftDown = 1, mouseControlDown = 1, mouseMetaDown = 1;

    protected int kind;
    protected Applet app;
    protected NFContext context;
    protected NFParam param;
    protected NFParse parse;
    protected double scale = 1;
    protected NFLabel footer;
    protected NFRegion background;
    protected NFActiveRegion region;
    protected Vector observers = new Vector();
    protected Hashtable axes = new Hashtable();
    protected NFCdf cdf;
    protected Date loadTime = new Date();
    /** The graph whose region gets the hot areas (a multi-chart for its charts), and the offset. */
    NFGraph host = this;
    int ox, oy;
    boolean collect;
    Hashtable labelGraphs = new Hashtable();
    Hashtable images = new Hashtable();
    int dragX, dragY;

    protected NFGraph(Applet app, int kind)
    {
        this.app = app;
        this.kind = kind;
        region = new NFActiveRegion(300, this);
        reset();
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    private void reset()
    {
        param = new NFParam();
        for (int i = 0; i < AXES.length; i++)
            NFAxis.defineAxis(param, AXES[i], AXES[i] + "Title");
        parse = new NFParse(this, param);
        axes.clear();
        try
        {
            loadAxes();
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    public void setContext(NFContext c)
    {
        context = c;
    }

    public void setScale(double s)
    {
        scale = s;
        repaint();
    }

    public void start(Applet a)
    {
        region.start();
    }

    public void stop(Applet a)
    {
        region.stop();
    }

    /**
     * The applet's "ChartScript" param (and ChartScript1.. of a multi-chart).
     */
    public void loadParams(Applet a) throws Exception
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            String s = a.getParameter("ChartScript");
            if (s != null)
                sb.append(s).append(";\n");
            for (int n = 1; (s = a.getParameter("ChartScript" + n)) != null; n++)
                sb.append("ChartScript" + n + " = \"" + s + "\";\n");
        }
        catch (NullPointerException e)
        {
            // an applet without a host (made by a program) has no params
        }
        loadParams(sb.append("Update;").toString());
    }

    public void loadParams(URL url) throws Exception
    {
        InputStream in = url.openStream();
        try
        {
            loadParams(new String(in.readAllBytes(), "UTF-8"));
        }
        finally
        {
            in.close();
        }
    }

    /**
     * One parameter for the chart of that name or index (this one when
     * it is not a multi-chart).
     */
    public void loadParams(String chartName, int chartIndex, String text) throws Exception
    {
        loadParams(text);
    }

    public void loadParams(StringBuffer text) throws Exception
    {
        loadParams(text.toString());
    }

    public void loadParams(String text) throws Exception
    {
        Vector names = parse.load(text);
        loadAxes();
        loaded(names);
        parse.runBeans(names);
        for (int i = 0; i < names.size(); i++)
            if ("Update".equalsIgnoreCase((String)names.elementAt(i)))
            {
                loadTime = new Date();
                host.repaint();
            }
    }

    /**
     * Called after each load with the names loaded.
     */
    protected void loaded(Vector names) throws Exception
    {
    }

    /**
     * Loads the chart's statements; a chart loaded before reads its file
     * again. A chart without statements came from its applet's params:
     * they are read again.
     */
    public void reload(NFCdf cdf, Vector errs) throws Exception
    {
        boolean again = cdf == this.cdf;
        this.cdf = cdf;
        reset();
        parse.errs = errs;
        try
        {
            if (again)
                cdf.reread();
            String script = cdf.getScript();
            if (script.length() > 0)
                loadParams(script);
            else
                loadParams(app);
        }
        catch (Exception e)
        {
            errs.addElement(e.getMessage());
        }
    }

    /**
     * True when the chart's file changed after the time given (else after
     * it was loaded).
     */
    public boolean reloadNeeded(Date t)
    {
        try
        {
            URL u = cdf == null ? null : cdf.getSource() != null ? cdf.getSource() : cdf.url;
            Date m = u == null ? null : NFFile.getLastModified(u);
            return m != null && m.after(t != null ? t : loadTime);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public NFParse getLoadParams()
    {
        return parse;
    }

    public NFParse getParse()
    {
        return parse;
    }

    public NFParam getParam()
    {
        return param;
    }

    /**
     * The chart's loaded values by parameter name.
     */
    public Vector getMetaData(String key)
    {
        return list(key);
    }

    public Enumeration getMetaDataKeys()
    {
        return parse.names.elements();
    }

    public void addDwellObserver(NFDwellObserver o)
    {
        if (o != null)
            observers.addElement(o);
    }

    public void removeDwellObserver(NFDwellObserver o)
    {
        observers.removeElement(o);
    }

    public void setFooter(NFLabel l)
    {
        footer = l;
        repaint();
    }

    public void setBackground(NFRegion r)
    {
        background = r;
        repaint();
    }

    private NFGraph owner(NFActiveLabel al)
    {
        NFGraph g = (NFGraph)labelGraphs.get(al);
        return g == null ? this : g;
    }

    public boolean dwellDisplay(boolean showing, NFActiveLabel al)
    {
        Vector v = owner(al).observers;
        boolean veto = false;
        for (int i = 0; i < v.size(); i++)
            veto |= ((NFDwellObserver)v.elementAt(i)).dwellDisplay(showing, al);
        if (!showing)
            repaint();
        return veto;
    }

    public boolean dwellPress(Event evt, int x, int y, NFActiveLabel al)
    {
        Vector v = owner(al).observers;
        boolean done = false;
        for (int i = 0; i < v.size(); i++)
            done |= ((NFDwellObserver)v.elementAt(i)).dwellPress(evt, x, y, al);
        return done;
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            dragX = e.getX();
            dragY = e.getY();
            Event evt = new Event(this, e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0, e.getModifiers());
            evt.clickCount = e.getClickCount();
            region.mouseDown(evt, e.getX(), e.getY());
        }
        else if (e.getID() == MouseEvent.MOUSE_EXITED)
            region.mousePos(-1, -1);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && (e.isShiftDown() ? mouseShiftDown != 0
            : e.isControlDown() ? mouseControlDown != 0 : e.isMetaDown() && mouseMetaDown != 0))
        {
            for (Enumeration en = axes.elements(); en.hasMoreElements(); )
            {
                NFAxis a = (NFAxis)en.nextElement();
                if (a.length > 0)
                    a.scroll((a.vertical ? e.getY() - dragY : dragX - e.getX()) * (a.max - a.min) / a.length);
            }
            dragX = e.getX();
            dragY = e.getY();
            repaint();
        }
        else
            region.mousePos(e.getX(), e.getY());
        super.processMouseMotionEvent(e);
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        region.removeAllLabels();
        labelGraphs.clear();
        NFLabel hint = label("DwellLabel");
        if (hint == null)
            hint = new NFLabel();
        Vector box = tuple("DwellBox");
        NFRegion r = new NFRegion();
        r.setColor(col(at(box, 0), new Color(255, 255, 225)));
        r.setBorder(1, Math.max(1, (int)num(at(box, 2), 1)), Color.black);
        hint.setRegion(r);
        hint.setParentBounds(new Rectangle(getSize()));
        region.setLabel("OFF".equalsIgnoreCase(word("DwellLabel")) ? null : hint, this);
        g.setClip(0, 0, getSize().width, getSize().height); // the hot areas of the whole chart, not of the part exposed
        collect = true;
        draw(g, getSize().width, getSize().height);
        collect = false;
    }

    public Image drawImage(int w, int h)
    {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        draw(g, w, h);
        g.dispose();
        return im;
    }

    // ---------------------------------------------------------------- values

    Vector list(String name)
    {
        Object o = param.get(name);
        return o == null || o instanceof Vector ? (Vector)o : tup(o);
    }

    /**
     * A tuple parameter: its one ( ... ) item, or its items.
     */
    Vector tuple(String name)
    {
        Vector v = list(name);
        return v != null && v.size() == 1 && v.elementAt(0) instanceof Vector ? (Vector)v.elementAt(0) : v;
    }

    String word(String name)
    {
        return str(at(tuple(name), 0));
    }

    static Vector tup(Object o)
    {
        if (o instanceof Vector)
            return (Vector)o;
        Vector v = new Vector();
        if (o != null)
            v.addElement(o);
        return v;
    }

    static Object at(Vector v, int i)
    {
        return v != null && i >= 0 && i < v.size() ? v.elementAt(i) : null;
    }

    /**
     * Item i of a list; an empty ( ) stands for the item before it.
     */
    static Object item(Vector v, int i)
    {
        while (i > 0 && at(v, i) instanceof Vector && ((Vector)at(v, i)).isEmpty())
            i--;
        return at(v, i);
    }

    static String str(Object o)
    {
        return o == null ? null : o.toString();
    }

    static double num(Object o, double dflt)
    {
        if (o instanceof Number)
            return ((Number)o).doubleValue();
        try
        {
            return Double.parseDouble(o.toString().trim());
        }
        catch (Exception e)
        {
            return dflt;
        }
    }

    static Color col(Object o, Color dflt)
    {
        Color c = o instanceof Color ? (Color)o : o == null ? null : NFColor.get(o.toString());
        return c == null ? dflt : c;
    }

    NFLabel label(String name)
    {
        Vector t = tuple(name);
        if (at(t, 0) == null)
            return null;
        Vector v = new Vector(t);
        v.setSize(Math.max(4, v.size()));
        v.setElementAt(str(at(t, 0)), 0);
        v.setElementAt(col(at(t, 1), Color.black), 1);
        v.setElementAt(new Double(Math.abs(num(at(t, 3), 12))), 3);
        NFLabel l = NFLabel.loadParams(param, v);
        l.setScale(scale);
        return l;
    }

    void loadAxes() throws Exception
    {
        for (int i = 0; i < AXES.length; i++)
            axes.put(AXES[i], NFAxis.loadAxis(this, param, AXES[i], (NFAxis)axes.get(AXES[i]), region));
    }

    NFAxis axis(String name)
    {
        return (NFAxis)axes.get(name);
    }

    void active(String hint, String target, String item, Rectangle b)
    {
        if (!host.collect)
            return;
        NFActiveLabel al = new NFActiveLabel(hint, target, item);
        al.setBounds(ox + b.x, oy + b.y, Math.max(b.width, 4), Math.max(b.height, 4));
        host.region.addLabel(al);
        host.labelGraphs.put(al, this);
    }

    static String hint(Vector hints, int i, String dflt)
    {
        String s = str(at(tup(at(hints, i)), 0));
        return s != null ? s : dflt;
    }

    static String target(Vector hints, int i)
    {
        return str(at(tup(at(hints, i)), 2));
    }

    /** One DataSet<n> or LineSet<n>: its points, look, axes and hints. */
    static class Series
    {
        String name, param;
        Color color;
        double[] x, y, z;
        boolean tuples, top, right;
        Vector hints;
        int index;
    }

    Vector series(String set, String sets, String hints)
    {
        Vector out = new Vector();
        Vector names = list(sets), where = list(set.equals("DataSet") ? "DataAxis" : "LineAxis");
        for (int n = 1; n <= 50; n++)
        {
            Vector v = list(set + n);
            if (v == null)
                continue;
            Series s = new Series();
            s.param = set + n;
            s.index = n - 1;
            Vector t = tup(item(names, n - 1));
            s.name = str(at(t, 0));
            s.color = col(at(t, 1), PALETTE[(n - 1) % PALETTE.length]);
            t = tup(item(where, n - 1));
            s.top = "TOP".equalsIgnoreCase(str(at(t, 0)));
            s.right = "RIGHT".equalsIgnoreCase(str(at(t, 1)));
            s.hints = list(hints + n);
            s.x = new double[v.size()];
            s.y = new double[v.size()];
            s.z = new double[v.size()];
            for (int i = 0; i < v.size(); i++)
            {
                Object o = v.elementAt(i);
                s.tuples |= o instanceof Vector;
                s.x[i] = o instanceof Vector ? axis("Bottom").getValue(at((Vector)o, 0)) : i;
                s.y[i] = num(o instanceof Vector ? at((Vector)o, 1) : o, Double.NaN);
                s.z[i] = o instanceof Vector ? num(at((Vector)o, 2), Double.NaN) : Double.NaN;
            }
            out.addElement(s);
        }
        return out;
    }

    // --------------------------------------------------------------- drawing

    /**
     * The chart into w x h at 0,0 of g.
     */
    protected void draw(Graphics g0, int w, int h)
    {
        Graphics2D g = (Graphics2D)g0;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(new Font("SansSerif", Font.PLAIN, (int)(12 * scale)));
        drawBackground(g, w, h);
        Rectangle r = new Rectangle(6, 6, w - 12, h - 12);
        NFLabel l = label("Header");
        if (l != null)
        {
            Dimension d = l.getBounds(g);
            l.draw(g, w / 2, r.y + d.height / 2);
            active(null, null, "Header", new Rectangle(w / 2 - d.width / 2, r.y, d.width, d.height));
            r.y += d.height + 6;
            r.height -= d.height + 6;
        }
        l = footer != null ? footer : label("Footer");
        if (l != null)
        {
            Dimension d = l.getBounds(g);
            l.draw(g, w / 2, r.y + r.height - d.height / 2);
            active(null, null, "Footer", new Rectangle(w / 2 - d.width / 2, r.y + r.height - d.height, d.width, d.height));
            r.height -= d.height + 6;
        }
        for (int side = 0; side < 2; side++)
        {
            String name = side == 0 ? "LeftTitle" : "RightTitle";
            l = label(name);
            if (l == null)
                continue;
            Dimension d = l.getBounds(g);
            int x = side == 0 ? r.x + d.height / 2 : r.x + r.width - d.height / 2;
            Graphics2D g2 = (Graphics2D)g.create();
            g2.translate(x, r.y + r.height / 2);
            g2.rotate(side == 0 ? -Math.PI / 2 : Math.PI / 2);
            l.draw(g2, 0, 0);
            g2.dispose();
            active(null, null, name, new Rectangle(x - d.height / 2, r.y + r.height / 2 - d.width / 2, d.height, d.width));
            r.width -= d.height + 6;
            if (side == 0)
                r.x += d.height + 6;
        }
        drawLegend(g, r);
        if (kind == PIE)
            drawPie(g, r);
        else if (kind == DIAL)
            drawDial(g, r);
        else
            drawPlot(g, r);
    }

    void drawBackground(Graphics2D g, int w, int h)
    {
        if (background != null)
        {
            background.draw(g, 0, 0, w, h);
            return;
        }
        Vector bg = tuple("Background");
        g.setColor(col(at(bg, 0), Color.white));
        g.fillRect(0, 0, w, h);
        String src = str(at(bg, 3)), type = str(at(bg, 4));
        Image im = src == null || src.length() == 0 || src.equals("null") ? null : image(src);
        if (im != null)
        {
            NFRegion r = new NFRegion();
            r.setImage(im);
            r.setImageType("SIZE".equalsIgnoreCase(type) ? 1 : "CENTER".equalsIgnoreCase(type) ? 2 : 0);
            r.draw(g, 0, 0, w, h);
        }
    }

    /**
     * An image named in the chart, found from the document base.
     */
    Image image(String src)
    {
        Image im = (Image)images.get(src);
        if (im != null)
            return im;
        try
        {
            URL base = context != null ? context.getDocumentBase() : null;
            im = Toolkit.getDefaultToolkit().getImage(base != null ? new URL(base, src) : NFUtil.getFileURL(src));
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(im, 0);
            mt.waitForAll(5000);
            if (mt.isErrorAny())
                return null;
            images.put(src, im);
            return im;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    void drawLegend(Graphics2D g, Rectangle r)
    {
        if (param.get("Legend") == null && param.get("LegendLayout") == null && param.get("LegendItems") == null)
            return;
        Vector items = new Vector();
        Vector v = list("LegendItems");
        if (v == null && kind == PIE)
            for (int i = 0; (v = list("Slices")) != null && i < v.size(); i++)
                items.addElement(new Object[] { at(tup(v.elementAt(i)), 2), col(at(tup(v.elementAt(i)), 1), PALETTE[i % 8]) });
        else if (v == null)
        {
            v = series("DataSet", "DataSets", "");
            v.addAll(series("LineSet", "LineSets", ""));
            for (int i = 0; i < v.size(); i++)
                if (((Series)v.elementAt(i)).name != null)
                    items.addElement(new Object[] { ((Series)v.elementAt(i)).name, ((Series)v.elementAt(i)).color });
        }
        else
            for (int i = 0; i < v.size(); i++)
                items.addElement(new Object[] { at(tup(v.elementAt(i)), 0), col(at(tup(v.elementAt(i)), 1), PALETTE[i % 8]) });
        if (items.isEmpty())
            return;
        Vector lay = tuple("LegendLayout");
        boolean vert = !"HORIZONTAL".equalsIgnoreCase(str(at(lay, 0)));
        String side = at(lay, 1) == null ? "RIGHT" : str(at(lay, 1)).toUpperCase();
        NFLabel title = label("Legend");
        FontMetrics fm = g.getFontMetrics();
        int rh = fm.getHeight(), bw = 0, bh = 8 + (vert ? rh * items.size() : rh);
        for (int i = 0; i < items.size(); i++)
        {
            int iw = 18 + fm.stringWidth(String.valueOf(((Object[])items.elementAt(i))[0]));
            bw = vert ? Math.max(bw, iw) : bw + iw + 8;
        }
        Dimension td = title == null ? new Dimension() : title.getBounds(g);
        bw = Math.max(bw, td.width) + 10;
        bh += td.height;
        int x = side.equals("LEFT") ? r.x : side.equals("RIGHT") ? r.x + r.width - bw : r.x + (r.width - bw) / 2;
        int y = side.equals("TOP") ? r.y : side.equals("BOTTOM") ? r.y + r.height - bh : r.y + (r.height - bh) / 2;
        Vector box = tuple("LegendBox");
        if (box != null)
        {
            NFRegion reg = new NFRegion();
            reg.setColor(col(at(box, 0), null));
            reg.setBorder(1, (int)num(at(box, 2), 1), Color.black);
            reg.draw(g, x, y, bw, bh);
        }
        if (title != null)
            title.draw(g, x + bw / 2, y + 4 + td.height / 2);
        int ix = x + 5, iy = y + 4 + td.height;
        for (int i = 0; i < items.size(); i++)
        {
            Object[] it = (Object[])items.elementAt(i);
            g.setColor((Color)it[1]);
            g.fillRect(ix, iy + (rh - 10) / 2, 10, 10);
            g.setColor(Color.black);
            g.drawString(String.valueOf(it[0]), ix + 14, iy + fm.getAscent());
            if (vert)
                iy += rh;
            else
                ix += 26 + fm.stringWidth(String.valueOf(it[0]));
        }
        if (side.equals("LEFT"))
            r.x += bw + 6;
        if (side.equals("TOP"))
            r.y += bh + 6;
        if (side.equals("LEFT") || side.equals("RIGHT"))
            r.width -= bw + 6;
        else
            r.height -= bh + 6;
    }

    static float[] dash(String type)
    {
        if ("DASHED".equalsIgnoreCase(type))
            return new float[] { 6, 4 };
        if ("DOTTED".equalsIgnoreCase(type))
            return new float[] { 2, 3 };
        return "DOTDASH".equalsIgnoreCase(type) ? new float[] { 6, 3, 2, 3 } : null;
    }

    static Rectangle box(int x0, int y0, int x1, int y1)
    {
        return new Rectangle(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    static void range(Hashtable rng, String axis, double v)
    {
        if (Double.isNaN(v))
            return;
        double[] m = (double[])rng.get(axis);
        if (m == null)
            rng.put(axis, m = new double[] { v, v });
        m[0] = Math.min(m[0], v);
        m[1] = Math.max(m[1], v);
    }

    void drawPlot(Graphics2D g, Rectangle r)
    {
        boolean horiz = "HORIZONTAL".equalsIgnoreCase(word("GraphLayout"));
        String type = word("GraphType");
        boolean stack = "STACK".equalsIgnoreCase(type), pct = "PERCENT".equalsIgnoreCase(type);
        boolean barKind = kind == BAR || kind == COMBO || kind == BOX || kind == STOCK;
        Vector bars = barKind ? series("DataSet", "DataSets", "ActiveLabels") : new Vector();
        Vector lines = kind == BAR || kind == BOX || kind == STOCK ? new Vector() : series("LineSet", "LineSets",
            bars.size() > 0 || param.get("LineLabels1") != null ? "LineLabels" : "ActiveLabels");
        int ncat = kind == BOX ? bars.size() : list("BarLabels") != null ? list("BarLabels").size() : 0;
        boolean topX = false;
        for (int i = 0; i < bars.size() && kind != BOX; i++)
            ncat = Math.max(ncat, ((Series)bars.elementAt(i)).y.length);
        for (int i = 0; i < lines.size(); i++)
        {
            Series s = (Series)lines.elementAt(i);
            topX |= s.top;
            if (!s.tuples)
                ncat = Math.max(ncat, s.y.length);
        }
        String cat = ncat == 0 ? null : horiz || bars.size() == 0 && topX ? "Left" : "Bottom";
        String val = horiz ? "Bottom" : "Left", val2 = horiz ? "Top" : "Right";
        Hashtable rng = new Hashtable();
        double[] pos = new double[ncat], neg = new double[ncat];
        for (int k = 0; k < bars.size(); k++)
        {
            Series s = (Series)bars.elementAt(k);
            String a = s.right ? val2 : val;
            range(rng, a, 0);
            for (int i = 0; i < s.y.length; i++)
                if (stack && !Double.isNaN(s.y[i]))
                    range(rng, a, s.y[i] >= 0 ? (pos[i] += s.y[i]) : (neg[i] += s.y[i]));
                else
                    range(rng, a, s.y[i]);
        }
        double[][] ys = stackLines(lines, stack, pct);
        for (int k = 0; k < lines.size(); k++)
        {
            Series s = (Series)lines.elementAt(k);
            for (int i = 0; i < s.y.length; i++)
            {
                range(rng, s.tuples ? (s.top ? "Top" : "Bottom") : cat, s.x[i]);
                range(rng, s.right ? "Right" : "Left", ys[k][i]);
            }
        }
        if (cat != null)
        {
            rng.put(cat, new double[] { -0.5, ncat - 0.5 });
            NFAxis c = axis(cat);
            c.category = true;
            c.setSpacing(new NFSpacing(0, ncat - 1, 1));
            if (list("BarLabels") != null)
            {
                c.setTicLabels(list("BarLabels"));
                c.hints = list("BarActiveLabels");
                c.hintParam = "BarLabels";
            }
        }
        Vector used = new Vector();
        for (int i = 0; i < AXES.length; i++)
        {
            NFAxis a = axis(AXES[i]);
            double[] m = (double[])rng.get(AXES[i]);
            if (m == null)
                continue;
            used.addElement(AXES[i]);
            if (!a.scaleSet)
            {
                double step = NFAxis.niceStep(m[1] - m[0]);
                a.setMinMax(a.category || a.dates ? m[0] : Math.floor(m[0] / step) * step,
                    a.category || a.dates ? m[1] : Math.ceil(m[1] / step) * step);
                if (a.max == a.min)
                    a.setMinMax(a.min - 1, a.max + 1);
            }
            a.clip = host.collect ? host.region : null;
            a.ox = ox;
            a.oy = oy;
            a.setup();
        }
        int[] room = new int[4];
        for (int i = 0; i < 4; i++)
            room[i] = used.contains(AXES[i]) ? axis(AXES[i]).space(g) : 10;
        Rectangle p = new Rectangle(r.x + room[0], r.y + room[2], r.width - room[0] - room[1], r.height - room[2] - room[3]);
        axis("Left").place(p.x, p.y + p.height, p.height);
        axis("Right").place(p.x + p.width, p.y + p.height, p.height);
        axis("Top").place(p.x, p.y, p.width);
        axis("Bottom").place(p.x, p.y + p.height, p.width);
        Vector grid = list("Grid"), gl = list("GridLine");
        Color fill = col(at(tup(at(grid, 0)), 1), null);
        if (fill != null)
        {
            g.setColor(fill);
            g.fill(p);
        }
        for (int i = 0; gl != null && i < gl.size(); i++)
        {
            Vector t = tup(gl.elementAt(i));
            boolean hl = "HORIZONTAL".equalsIgnoreCase(str(at(t, 0)));
            if (!hl && !"VERTICAL".equalsIgnoreCase(str(at(t, 0))))
                continue;
            String an = hl ? (used.contains("Left") ? "Left" : "Right") : (used.contains("Bottom") ? "Bottom" : "Top");
            if (!used.contains(an))
                continue;
            NFAxis a = axis(an);
            g.setColor(col(at(tup(at(grid, i)), 0), Color.lightGray));
            g.setStroke(new BasicStroke((float)num(at(t, 2), 1), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash(str(at(t, 1))), 0));
            for (int k = 0; k < a.tics.length; k++)
                if (hl)
                    g.drawLine(p.x, a.pos(a.tics[k]), p.x + p.width, a.pos(a.tics[k]));
                else
                    g.drawLine(a.pos(a.tics[k]), p.y, a.pos(a.tics[k]), p.y + p.height);
        }
        g.setStroke(new BasicStroke(1));
        Graphics2D gc = (Graphics2D)g.create();
        gc.clip(p);
        if (kind == BOX)
            drawBoxes(gc, bars, axis(cat), axis(val));
        else if (kind == STOCK)
            drawStock(gc, bars, axis(cat), axis(val));
        else
            drawBars(gc, bars, cat == null ? null : axis(cat), horiz, stack, val, val2);
        gc.dispose();
        gc = (Graphics2D)g.create();
        gc.clip(new Rectangle(p.x - 8, p.y - 8, p.width + 16, p.height + 16));
        drawLines(gc, lines, ys, cat);
        gc.dispose();
        for (int i = 0; i < used.size(); i++)
            axis((String)used.elementAt(i)).display(g);
    }

    /** The y values of the lines, stacked (or as percentages) when asked. */
    double[][] stackLines(Vector lines, boolean stack, boolean pct)
    {
        double[][] ys = new double[lines.size()][];
        double[] sum = new double[200], tot = new double[200];
        for (int k = 0; k < lines.size(); k++)
            for (int i = 0; i < ((Series)lines.elementAt(k)).y.length && i < 200; i++)
                tot[i] += Math.abs(num(new Double(((Series)lines.elementAt(k)).y[i]), 0));
        for (int k = 0; k < lines.size(); k++)
        {
            Series s = (Series)lines.elementAt(k);
            ys[k] = (double[])s.y.clone();
            for (int i = 0; (stack || pct) && !s.tuples && i < s.y.length && i < 200; i++)
                if (!Double.isNaN(s.y[i]))
                    ys[k][i] = sum[i] += pct ? (tot[i] == 0 ? 0 : 100 * s.y[i] / tot[i]) : s.y[i];
        }
        return ys;
    }

    void drawBars(Graphics2D g, Vector bars, NFAxis ca, boolean horiz, boolean stack, String val, String val2)
    {
        int nb = bars.size();
        if (nb == 0 || ca == null)
            return;
        Vector border = tuple("BarBorder");
        double[] pos = new double[ca.tics.length + 200], neg = new double[pos.length];
        for (int k = 0; k < nb; k++)
        {
            Series s = (Series)bars.elementAt(k);
            NFAxis va = axis(s.right ? val2 : val);
            for (int i = 0; i < s.y.length && i < pos.length; i++)
            {
                double v = s.y[i];
                if (Double.isNaN(v))
                    continue;
                double c0 = i - 0.4 + (stack ? 0 : k * 0.8 / nb), c1 = c0 + (stack ? 0.8 : 0.8 / nb);
                double v0 = stack ? (v >= 0 ? pos[i] : neg[i]) : 0;
                if (stack && v >= 0)
                    pos[i] += v;
                else if (stack)
                    neg[i] += v;
                Rectangle b = horiz ? box(va.pos(v0), ca.pos(c0), va.pos(v0 + v), ca.pos(c1))
                    : box(ca.pos(c0), va.pos(v0), ca.pos(c1), va.pos(v0 + v));
                g.setColor(s.color);
                g.fill(b);
                if (num(at(border, 1), 0) > 0)
                {
                    g.setColor(col(at(border, 2), Color.black));
                    g.setStroke(new BasicStroke((float)num(at(border, 1), 1), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash(str(at(border, 0))), 0));
                    g.draw(b);
                }
                if (b.intersects(g.getClipBounds()))
                    active(hint(s.hints, i, va.getLabel(v)), target(s.hints, i), s.param, b.intersection(g.getClipBounds()));
            }
        }
    }

    void drawBoxes(Graphics2D g, Vector bars, NFAxis ca, NFAxis va)
    {
        for (int k = 0; k < bars.size(); k++)
        {
            Series s = (Series)bars.elementAt(k);
            double[] v = new double[s.y.length];
            int n = 0;
            for (int i = 0; i < s.y.length; i++)
                if (!Double.isNaN(s.y[i]))
                    v[n++] = s.y[i];
            if (n == 0)
                continue;
            Arrays.sort(v, 0, n);
            double q1 = v[(n - 1) / 4], med = v[(n - 1) / 2], q3 = v[(3 * (n - 1) + 3) / 4];
            int c = ca.pos(k), half = Math.abs(ca.pos(k + 0.3) - c);
            g.setColor(Color.black);
            g.drawLine(c, va.pos(v[0]), c, va.pos(v[n - 1]));
            g.drawLine(c - half / 2, va.pos(v[0]), c + half / 2, va.pos(v[0]));
            g.drawLine(c - half / 2, va.pos(v[n - 1]), c + half / 2, va.pos(v[n - 1]));
            Rectangle b = box(c - half, va.pos(q1), c + half, va.pos(q3));
            g.setColor(s.color);
            g.fill(b);
            g.setColor(Color.black);
            g.draw(b);
            g.drawLine(c - half, va.pos(med), c + half, va.pos(med));
            active(hint(s.hints, 0, (s.name == null ? "" : s.name + "\n") + va.getLabel(v[0]) + " .. "
                + va.getLabel(v[n - 1]) + "\n" + va.getLabel(med)), target(s.hints, 0), s.param, b);
        }
    }

    /** DataSet1 high, DataSet2 low, DataSet3 open, DataSet4 close of each category. */
    void drawStock(Graphics2D g, Vector bars, NFAxis ca, NFAxis va)
    {
        if (bars.size() < 2)
            return;
        Series hi = (Series)bars.elementAt(0), lo = (Series)bars.elementAt(1);
        Series op = bars.size() > 2 ? (Series)bars.elementAt(2) : null, cl = bars.size() > 3 ? (Series)bars.elementAt(3) : null;
        g.setStroke(new BasicStroke(2));
        for (int i = 0; i < hi.y.length && i < lo.y.length; i++)
        {
            if (Double.isNaN(hi.y[i]) || Double.isNaN(lo.y[i]))
                continue;
            int c = ca.pos(i), t = Math.abs(ca.pos(i + 0.2) - c);
            g.setColor(hi.color);
            g.drawLine(c, va.pos(lo.y[i]), c, va.pos(hi.y[i]));
            if (op != null && i < op.y.length && !Double.isNaN(op.y[i]))
                g.drawLine(c - t, va.pos(op.y[i]), c, va.pos(op.y[i]));
            if (cl != null && i < cl.y.length && !Double.isNaN(cl.y[i]))
                g.drawLine(c, va.pos(cl.y[i]), c + t, va.pos(cl.y[i]));
            active(hint(hi.hints, i, va.getLabel(hi.y[i]) + " / " + va.getLabel(lo.y[i])), target(hi.hints, i),
                hi.param, box(c - t, va.pos(hi.y[i]), c + t, va.pos(lo.y[i])));
        }
    }

    void drawLines(Graphics2D g, Vector lines, double[][] ys, String cat)
    {
        Vector styles = list("LineStyle"), symbols = list("LineSymbol");
        for (int k = 0; k < lines.size(); k++)
        {
            Series s = (Series)lines.elementAt(k);
            NFAxis xa = axis(s.tuples ? (s.top ? "Top" : "Bottom") : cat), ya = axis(s.right ? "Right" : "Left");
            Vector st = tup(item(styles, s.index)), sy = tup(item(symbols, s.index));
            // a line is drawn in its data set's colour, as the legend shows it; LineStyle's when LineSets has none
            Color own = col(at(tup(item(list("LineSets"), s.index)), 1), null);
            Color c = own != null ? own : col(at(st, 2), s.color), area = col(at(st, 3), null);
            int n = s.x.length;
            int[] px = new int[n], py = new int[n];
            for (int i = 0; i < n; i++)
            {
                px[i] = xa.pos(s.x[i]);
                py[i] = ya.pos(ys[k][i]);
            }
            for (int i = 0; i < n; )
            {
                int j = i;
                while (j < n && !Double.isNaN(s.x[j]) && !Double.isNaN(ys[k][j]))
                    j++;
                if (area != null && j - i > 1)
                {
                    int base = ya.pos(Math.max(ya.min, Math.min(0, ya.max)));
                    int[] ax = new int[j - i + 2], ay = new int[j - i + 2];
                    System.arraycopy(px, i, ax, 0, j - i);
                    System.arraycopy(py, i, ay, 0, j - i);
                    ax[j - i] = px[j - 1];
                    ax[j - i + 1] = px[i];
                    ay[j - i] = ay[j - i + 1] = base;
                    g.setColor(area);
                    g.fillPolygon(ax, ay, ax.length);
                }
                if (!"NONE".equalsIgnoreCase(str(at(st, 0))) && j - i > 1)
                {
                    g.setColor(c);
                    g.setStroke(new BasicStroke((float)num(at(st, 1), 2), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, dash(str(at(st, 0))), 0));
                    g.drawPolyline(Arrays.copyOfRange(px, i, j), Arrays.copyOfRange(py, i, j), j - i);
                }
                i = j + 1;
            }
            g.setStroke(new BasicStroke(1));
            String shape = str(at(sy, 0));
            if (shape == null)
                shape = kind == XY || kind == BUBBLE || kind == DIAGRAM ? "CIRCLE" : "NONE";
            for (int i = 0; i < n; i++)
            {
                if (Double.isNaN(s.x[i]) || Double.isNaN(ys[k][i]) || !g.getClipBounds().contains(px[i], py[i]))
                    continue;
                int d = kind == BUBBLE && !Double.isNaN(s.z[i]) ? (int)s.z[i] : (int)num(at(sy, 1), 8);
                if (!"NONE".equalsIgnoreCase(shape))
                {
                    g.setColor(col(at(sy, 3), c));
                    symbol(g, shape, px[i], py[i], d);
                }
                String xs = xa.dates ? xDate(s.x[i]) : xa.category && at(xa.ticLabels, i) != null
                    ? str(at(xa.ticLabels, i)) : xa.getLabel(s.x[i]);
                active(hint(s.hints, i, "(" + xs + ", " + ya.getLabel(ys[k][i]) + ")"), target(s.hints, i), s.param,
                    new Rectangle(px[i] - Math.max(d, 8) / 2, py[i] - Math.max(d, 8) / 2, Math.max(d, 8), Math.max(d, 8)));
            }
        }
    }

    static String xDate(double v)
    {
        branorel.util.NFDate d = new branorel.util.NFDate();
        d.setTime((long)v);
        return d.format("%M/%D/%Y");
    }

    static void symbol(Graphics2D g, String shape, int x, int y, int d)
    {
        int r = d / 2;
        shape = shape.toUpperCase();
        if (shape.equals("CIRCLE"))
            g.fillOval(x - r, y - r, d, d);
        else if (shape.equals("TRIANGLEUP"))
            g.fillPolygon(new int[] { x - r, x, x + r }, new int[] { y + r, y - r, y + r }, 3);
        else if (shape.equals("TRIANGLEDOWN"))
            g.fillPolygon(new int[] { x - r, x, x + r }, new int[] { y - r, y + r, y - r }, 3);
        else if (shape.equals("DIAMOND"))
            g.fillPolygon(new int[] { x - r, x, x + r, x }, new int[] { y, y - r, y, y + r }, 4);
        else if (shape.equals("CROSS"))
        {
            g.drawLine(x - r, y - r, x + r, y + r);
            g.drawLine(x - r, y + r, x + r, y - r);
        }
        else
            g.fillRect(x - r, y - r, d, d);
    }

    void drawPie(Graphics2D g, Rectangle r)
    {
        Vector sl = list("Slices"), hints = list("ActiveLabels"), border = tuple("SliceBorder");
        if (sl == null)
            return;
        double total = 0;
        for (int i = 0; i < sl.size(); i++)
            total += Math.max(0, num(at(tup(sl.elementAt(i)), 0), 0));
        double lp = num(at(tuple("LabelPos"), 0), 1.1), angle = num(at(tuple("PieAngle"), 0), 90);
        int rad = (int)(Math.min(r.width, r.height) / 2 / Math.max(1.2, lp + 0.2));
        int cx = r.x + r.width / 2, cy = r.y + r.height / 2;
        for (int i = 0; i < sl.size() && total > 0; i++)
        {
            Vector t = tup(sl.elementAt(i));
            double v = num(at(t, 0), 0);
            if (v <= 0)
                continue;
            double ext = 360 * v / total, mid = Math.toRadians(angle - ext / 2);
            Arc2D arc = new Arc2D.Double(cx - rad, cy - rad, 2 * rad, 2 * rad, angle, -ext, Arc2D.PIE);
            g.setColor(col(at(t, 1), PALETTE[i % PALETTE.length]));
            g.fill(arc);
            if (num(at(border, 1), 0) > 0)
            {
                g.setColor(col(at(border, 2), Color.black));
                g.setStroke(new BasicStroke((float)num(at(border, 1), 1)));
                g.draw(arc);
                g.setStroke(new BasicStroke(1));
            }
            Vector lt = new Vector(t.subList(Math.min(2, t.size()), t.size()));
            NFLabel l = at(lt, 0) == null ? null : NFLabel.loadParams(param, labelTuple(lt));
            if (l != null && str(at(lt, 0)).length() > 0)
                l.draw(g, cx + (int)(Math.cos(mid) * rad * lp), cy - (int)(Math.sin(mid) * rad * lp));
            int hx = cx + (int)(Math.cos(mid) * rad * 0.55), hy = cy - (int)(Math.sin(mid) * rad * 0.55);
            active(hint(hints, i, str(at(t, 2)) + "\n" + str(at(t, 0))), target(hints, i), "Slices",
                new Rectangle(hx - rad * 3 / 10, hy - rad * 3 / 10, rad * 3 / 5, rad * 3 / 5));
            angle -= ext;
        }
    }

    static Vector labelTuple(Vector t)
    {
        Vector v = new Vector(t);
        v.setSize(Math.max(4, v.size()));
        v.setElementAt(col(at(t, 1), Color.black), 1);
        v.setElementAt(new Double(Math.abs(num(at(t, 3), 12))), 3);
        return v;
    }

    /** DataSet1's first value on a half dial over the Left scale. */
    void drawDial(Graphics2D g, Rectangle r)
    {
        Vector sets = series("DataSet", "DataSets", "ActiveLabels");
        Series s = sets.size() > 0 ? (Series)sets.elementAt(0) : null;
        double v = s == null || s.y.length == 0 ? Double.NaN : s.y[0];
        NFAxis a = axis("Left");
        if (!a.scaleSet)
            a.setMinMax(0, Double.isNaN(v) || v <= 0 ? 100 : Math.ceil(v / NFAxis.niceStep(v)) * NFAxis.niceStep(v));
        a.setup();
        int rad = Math.max(10, Math.min(r.width / 2, r.height) * 4 / 5), cx = r.x + r.width / 2, cy = r.y + (r.height + rad) / 2;
        g.setColor(col(at(tup(at(list("Grid"), 0)), 1), new Color(0xf4f4f4)));
        g.fillArc(cx - rad, cy - rad, 2 * rad, 2 * rad, 0, 180);
        g.setColor(a.axisColor);
        g.drawArc(cx - rad, cy - rad, 2 * rad, 2 * rad, 0, 180);
        g.drawLine(cx - rad, cy, cx + rad, cy);
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < a.tics.length; i++)
        {
            double t = Math.PI * (1 - (a.tics[i] - a.min) / (a.max - a.min));
            g.drawLine(cx + (int)(Math.cos(t) * rad * 0.9), cy - (int)(Math.sin(t) * rad * 0.9),
                cx + (int)(Math.cos(t) * rad), cy - (int)(Math.sin(t) * rad));
            String txt = a.ticText(i);
            g.drawString(txt, cx + (int)(Math.cos(t) * rad * 0.78) - fm.stringWidth(txt) / 2,
                cy - (int)(Math.sin(t) * rad * 0.78) + fm.getAscent() / 2);
        }
        if (Double.isNaN(v))
            return;
        double t = Math.PI * (1 - (Math.max(a.min, Math.min(a.max, v)) - a.min) / (a.max - a.min));
        int nx = cx + (int)(Math.cos(t) * rad * 0.85), ny = cy - (int)(Math.sin(t) * rad * 0.85);
        g.setColor(s.color);
        g.setStroke(new BasicStroke(3));
        g.drawLine(cx, cy, nx, ny);
        g.fillOval(cx - 5, cy - 5, 10, 10);
        g.setColor(Color.black);
        String txt = a.getLabel(v);
        g.drawString(txt, cx - fm.stringWidth(txt) / 2, cy + fm.getHeight() + 2);
        active(hint(s.hints, 0, txt), target(s.hints, 0), s.param, box(cx, cy, nx, ny));
    }
}
