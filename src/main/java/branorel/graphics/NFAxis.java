/*
 * Models one chart axis, from its value range to the drawn tics and labels. defineAxis registers
 * the parameter layout with NFParam. loadAxis then copies only the changed parameter groups into a
 * new or existing axis. place fixes the pixel origin and length, and pos maps values onto them
 * linearly. setup fills the tics array, so it has to run after the range is set and before space
 * or display, which both walk that array. display draws the line, the marks and any label that
 * does not overlap the previous one, and registers a hint region with clip for each drawn label
 * that has a hint. Dates are handled throughout as millisecond values.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import branorel.util.NFDate;
import branorel.util.NFParam;
import branorel.util.NFUtil;

/**
 * An axis of a chart: its range, its tics (a spacing, or calendar steps
 * for dates), the tic labels (given, or formatted from the values), its
 * colour, and where it is drawn. Hints of the tic labels go to the active
 * region it was loaded with.
 * <p>
 * Parameters of an axis (axis = Left, Right, Top, Bottom):
 * <pre>
 *   &lt;axis&gt;Scale = (min, max[, step]);   numbers or 'MM/dd/yyyy' dates
 *   &lt;axis&gt;Format = (FLOAT|DATE, 'format'[, 'first tic', '1Y'|'3M'|'1M'|'1D']);
 *   &lt;axis&gt;Tics = ('OFF' or any text, colour, 'font', size, angle);
 *   &lt;axis&gt;Axis = (colour, 'font', size, angle, axis colour);
 *   &lt;axis&gt;Color, &lt;axis&gt;Labels ('text', ...), &lt;axis&gt;Scroll = (min, max),
 *   &lt;axis&gt;ActiveLabels = ('hint',, 'target'), ...
 * </pre>
 */
public class NFAxis
{
    /**
     * Pixel origin and length set by place; for a vertical axis y is the bottom end and the axis
     * runs up.
     */
    protected int x, y, length;
    protected boolean vertical;
    /**
     * loadAxis uses 1 for Top, 2 for Left, 3 for Right and 4 for Bottom. Positions 1 and 2 draw
     * marks and labels toward smaller coordinates, 3 and 4 toward larger ones.
     */
    protected int ticPosition = 4;
    protected double min = 0, max = 1;
    protected NFSpacing spacing;
    protected Vector ticLabels;
    protected NFLabel ticLabel;
    protected Color axisColor = Color.black;
    protected boolean show = true;
    /**
     * Filled by setupAxisTics; until setup runs it is empty, and display draws only the axis line.
     */
    protected double[] tics = new double[0];

    String format;
    /**
     * category is only read here; when true, labels and hints are looked up by the rounded tic
     * value instead of the tic's order, and tics stop at the spacing's max.
     */
    boolean dates, category, scaleSet;
    /**
     * NaN makes date tics start at min.
     */
    double ticStart = Double.NaN;
    String dateStep;
    /**
     * A NaN scrollMin turns scroll into a no-op.
     */
    double scrollMin = Double.NaN, scrollMax = Double.NaN;
    Vector hints;
    String hintParam;
    /**
     * Receives an NFActiveLabel for every label drawn by display that has a hint entry.
     */
    NFActiveRegion clip;
    /**
     * Offset added to each hint's bounds in display; both start at 0.
     */
    int ox, oy;

    /**
     * An axis of the given size running along (d, o): (100, 0) is
     * horizontal, (0, 100) vertical.
     */
    public NFAxis(int width, int height, int d, int o)
    {
        // Any nonzero o makes the axis vertical, and length takes the matching dimension.
        vertical = o != 0;
        length = vertical ? height : width;
    }

    /**
     * Registers the tuple shapes that loadAxis reads back. The Axis tuple reuses a label
     * definition: its first element, the label text, is dropped (and AxisLabel removed) and an
     * axis colour is appended. That is why loadAxis reinserts an empty text and reads the colour
     * at index 5.
     */
    public static void defineAxis(NFParam params, String axis, String title)
    {
        Vector v = new Vector();
        params.defineLabel(title, v);
        params.defineTuple(title, v);
        v = new Vector();
        params.defineLabel(axis + "Tics", v);
        params.defineTuple(axis + "Tics", v);
        v = new Vector();
        params.defineLabel(axis + "Axis", v);
        params.remove(axis + "AxisLabel");
        v.removeElementAt(0);
        v.addElement(params.defineColor(axis + "AxisAxis-Color", Color.black));
        params.defineTuple(axis + "Axis", v);
        v = new Vector();
        v.addElement(params.defineDate(axis + "ScaleMin"));
        v.addElement(params.defineDate(axis + "ScaleMax"));
        v.addElement(params.defineNumber(axis + "ScaleStep"));
        params.defineTuple(axis + "Scale", v);
        v = new Vector();
        v.addElement(params.defineNumber(axis + "ScrollMin"));
        v.addElement(params.defineNumber(axis + "ScrollMax"));
        params.defineTuple(axis + "Scroll", v);
        v = new Vector();
        v.addElement(params.defineString(axis + "FormatType", "FLOAT"));
        v.addElement(params.defineString(axis + "FormatText"));
        v.addElement(params.defineString(axis + "FormatStart"));
        v.addElement(params.defineString(axis + "FormatStep"));
        params.defineTuple(axis + "Format", v);
        params.defineColor(axis + "Color", Color.black);
        params.defineVector(axis + "Labels", params.defineString(axis + "Label"));
        v = new Vector();
        v.addElement(params.defineString(axis + "ActiveLabel"));
        v.addElement(params.defineString(axis + "ActiveImage"));
        v.addElement(params.defineString(axis + "ActiveTarget"));
        params.defineVector(axis + "ActiveLabels", params.defineTuple(axis + "ActiveLabelTuple", v));
    }

    /**
     * Loads what changed in the last load of the axis parameters into the
     * axis (a new one when old is null).
     */
    public static NFAxis loadAxis(Component app, NFParam params, String param, NFAxis old,
        NFActiveRegion clip) throws Exception
    {
        NFAxis a = old;
        if (a == null)
        {
            // A new axis is horizontal for Top and Bottom and vertical otherwise; a name matching
            // none of the four gets tic position 4.
            boolean horiz = param.equals("Top") || param.equals("Bottom");
            a = horiz ? new NFAxis(0, 0, 100, 0) : new NFAxis(0, 0, 0, 100);
            a.setTicPosition(param.equals("Top") ? 1 : param.equals("Left") ? 2
                : param.equals("Right") ? 3 : 4);
        }
        a.clip = clip;
        a.hintParam = param + "Labels";
        // Only groups whose parameters changed are applied, so a reused axis keeps every setting
        // that was not reloaded.
        if (params.changed(param + "Scale"))
        {
            Vector s = (Vector)params.get(param + "Scale");
            // Both ends must be present to change the range; a step given without them is built on
            // the previous min and max.
            a.scaleSet = s.elementAt(0) != null && s.elementAt(1) != null;
            if (a.scaleSet)
                a.setMinMax(a.getValue(s.elementAt(0)), a.getValue(s.elementAt(1)));
            a.spacing = s.elementAt(2) == null ? null
                : new NFSpacing(a.min, a.max, ((Number)s.elementAt(2)).doubleValue());
        }
        if (params.changed(param + "Scroll"))
        {
            Vector s = (Vector)params.get(param + "Scroll");
            a.scrollMin = a.getValue(s.elementAt(0));
            a.scrollMax = a.getValue(s.elementAt(1));
        }
        if (params.changed(param + "Format"))
        {
            Vector f = (Vector)params.get(param + "Format");
            a.dates = "DATE".equalsIgnoreCase((String)f.elementAt(0));
            a.format = (String)f.elementAt(1);
            a.ticStart = a.getValue(f.elementAt(2));
            a.dateStep = (String)f.elementAt(3);
        }
        if (params.changed(param + "Axis"))
        {
            // Cloned so that inserting the empty text leaves the stored parameter alone. The
            // insertion restores the label layout that NFLabel.loadParams expects and puts the
            // axis colour at index 5.
            Vector t = (Vector)((Vector)params.get(param + "Axis")).clone();
            t.insertElementAt("", 0);
            a.setTicLabel(NFLabel.loadParams(params, t));
            a.setAxisColor((Color)t.elementAt(5));
        }
        // Applied after the Axis group, so when both changed this colour wins.
        if (params.changed(param + "Color"))
            a.setAxisColor((Color)params.get(param + "Color"));
        // Also applied after Axis, so when both changed the tic label comes from Tics; any first
        // element other than OFF, in any case, including null, keeps the axis shown.
        if (params.changed(param + "Tics"))
        {
            Vector t = (Vector)params.get(param + "Tics");
            a.showAxis(!"OFF".equalsIgnoreCase((String)t.elementAt(0)));
            a.setTicLabel(NFLabel.loadParams(params, t));
        }
        if (params.changed(param + "Labels"))
            a.setTicLabels((Vector)params.get(param + "Labels"));
        if (params.changed(param + "ActiveLabels"))
            a.hints = (Vector)params.get(param + "ActiveLabels");
        return a;
    }

    public void setTicPosition(int pos)
    {
        ticPosition = pos;
    }

    public void setTicLabel(NFLabel label)
    {
        ticLabel = label;
    }

    public void setTicLabels(Vector labels)
    {
        ticLabels = labels;
    }

    public void changeTicLabels(Vector labels)
    {
        ticLabels = labels;
    }

    /**
     * The axis value of a number, a date, or a text holding either.
     */
    public double getValue(Object o)
    {
        if (o instanceof Number)
            return ((Number)o).doubleValue();
        if (o instanceof Date)
            return ((Date)o).getTime();
        if (o == null)
            return Double.NaN;
        try
        {
            return Double.parseDouble(o.toString());
        }
        catch (NumberFormatException e)
        {
        }
        try
        {
            return new NFDate().parseDate(o.toString());
        }
        catch (Exception e)
        {
            return Double.NaN;
        }
    }

    public void setAxisColor(Color c)
    {
        // Null keeps the current colour, so a missing colour parameter does not change the axis.
        if (c != null)
            axisColor = c;
    }

    public void showAxis(boolean b)
    {
        show = b;
    }

    public void setSpacing(NFSpacing s)
    {
        spacing = s;
    }

    /**
     * The text of a value: a date in the date format, else the number in
     * the number format.
     */
    public String getLabel(double v)
    {
        // Dates use format or %M/%D/%Y. Numbers use sprintf only when format holds a %; otherwise
        // the value is rounded to 8 significant digits without trailing zeros, so
        // 0.30000000000000004 prints as 0.3 and 1500.0 as 1500.
        if (dates)
        {
            NFDate d = new NFDate();
            d.setTime((long)v);
            return d.format(format == null ? "%M/%D/%Y" : format);
        }
        if (format != null && format.indexOf('%') >= 0)
            return NFUtil.sprintf(format, new Double(v));
        return new BigDecimal(v).round(new MathContext(8)).stripTrailingZeros().toPlainString();
    }

    public double getMin()
    {
        return min;
    }

    public double getMax()
    {
        return max;
    }

    public void setMinMax(double min, double max)
    {
        this.min = min;
        this.max = max;
    }

    /**
     * Moves the shown range by delta inside the scroll range.
     */
    void scroll(double delta)
    {
        if (Double.isNaN(scrollMin))
            return;
        // Clamps delta so the range stays inside the scroll range: with min 10, max 20, scroll
        // range 0 to 25 and delta 8, delta becomes 5 and the range becomes 15 to 25.
        delta = Math.max(scrollMin - min, Math.min(scrollMax - max, delta));
        setMinMax(min + delta, max + delta);
    }

    /**
     * Places the axis: from x, y it runs right, or up when vertical.
     */
    void place(int x, int y, int length)
    {
        this.x = x;
        this.y = y;
        this.length = length;
    }

    /**
     * The pixel of a value along the axis.
     */
    int pos(double v)
    {
        // Equal min and max put every value at the origin instead of dividing by zero. With min 0,
        // max 100, length 200 and x 50, the value 25 maps to 100; a vertical axis with y 300 maps
        // it to 250.
        double f = max == min ? 0 : (v - min) / (max - min);
        return vertical ? y - (int)Math.round(f * length) : x + (int)Math.round(f * length);
    }

    /**
     * Works out the tics of the current range.
     */
    public void setup()
    {
        setupAxisTics();
    }

    protected void setupAxisTics()
    {
        Vector v = new Vector();
        // dateStep is a count followed by Y, M or anything else for days, so '3M' adds three
        // months per tic. Tics start at ticStart or min, values below min are skipped, and at most
        // 1000 steps are taken.
        if (dates && dateStep != null && dateStep.length() > 1)
        {
            int n = Integer.parseInt(dateStep.substring(0, dateStep.length() - 1));
            char unit = Character.toUpperCase(dateStep.charAt(dateStep.length() - 1));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((long)(Double.isNaN(ticStart) ? min : ticStart));
            for (int i = 0; i < 1000 && c.getTimeInMillis() <= max; i++)
            {
                if (c.getTimeInMillis() >= min)
                    v.addElement(new Double(c.getTimeInMillis()));
                c.add(unit == 'Y' ? Calendar.YEAR : unit == 'M' ? Calendar.MONTH : Calendar.DATE, n);
            }
        }
        else
        {
            NFSpacing s = spacing;
            // Without a positive step, a spacing from niceStep anchored at min is used.
            if (s == null || s.step <= 0)
                s = new NFSpacing(min, max, niceStep(max - min));
            // First multiple of the step from s.min that is not below min; the tolerance keeps
            // rounding error from skipping a tic lying exactly on min. With s.min 0, step 0.25 and
            // min 0.1, ceil(0.4) is 1 and the first tic is 0.25.
            double t = s.min + Math.ceil((min - s.min) / s.step - 1e-9) * s.step;
            // Runs up to max plus a tolerance, at most 1000 tics. Values within a tiny fraction of
            // a step of zero are stored as exactly 0, so they label as 0.
            for (int i = 0; i < 1000 && t <= max + s.step * 1e-9; i++, t += s.step)
                if (!category || t <= s.max + s.step * 1e-9)
                    v.addElement(new Double(Math.abs(t) < s.step * 1e-9 ? 0 : t));
        }
        tics = new double[v.size()];
        for (int i = 0; i < tics.length; i++)
            tics[i] = ((Double)v.elementAt(i)).doubleValue();
    }

    /**
     * Takes the largest power of ten not above the range, then a quarter or half of it when the
     * range is small against it. Range 7 gives 1, range 20 gives 2.5 and range 40 gives 5; zero,
     * negative or NaN ranges give 1.
     */
    static double niceStep(double range)
    {
        if (!(range > 0))
            return 1;
        double step = Math.pow(10, Math.floor(Math.log10(range)));
        if (range / step < 2.5)
            return step / 4;
        return range / step < 5 ? step / 2 : step;
    }

    /**
     * Labels follow the tics in order when generated by the axis, or
     * stand for the category at their value.
     */
    protected boolean autoGeneratedLabel(int dim)
    {
        return !category;
    }

    String ticText(int i)
    {
        // Given labels are picked by tic order, or for categories by the rounded tic value; a
        // missing or null entry falls back to the formatted value.
        int k = autoGeneratedLabel(i) ? i : (int)Math.round(tics[i]);
        if (ticLabels != null && k >= 0 && k < ticLabels.size() && ticLabels.elementAt(k) != null)
            return ticLabels.elementAt(k).toString();
        return getLabel(tics[i]);
    }

    static String text(Vector t, int i)
    {
        // Null when the tuple has no element i or holds null there.
        return i < t.size() && t.elementAt(i) != null ? t.elementAt(i).toString() : null;
    }

    private NFLabel label()
    {
        return ticLabel != null ? ticLabel : new NFLabel();
    }

    /**
     * The room the tic labels need across the axis.
     */
    int space(Graphics g)
    {
        // A hidden axis still reserves 4 pixels.
        if (!show)
            return 4;
        int s = 0;
        for (int i = 0; i < tics.length; i++)
        {
            NFLabel l = new NFLabel(label());
            l.setLabel(ticText(i));
            Dimension d = l.getBounds(g);
            // Takes the widest label for a vertical axis and the tallest for a horizontal one. The
            // extra 10 covers display's 4-pixel mark and 7-pixel label offset.
            s = Math.max(s, vertical ? d.width : d.height);
        }
        return s + 10;
    }

    public void display(Graphics g)
    {
        if (!show)
            return;
        g.setColor(axisColor);
        if (vertical)
            g.drawLine(x, y, x, y - length);
        else
            g.drawLine(x, y, x + length, y);
        int dir = ticPosition == 1 || ticPosition == 2 ? -1 : 1;
        NFLabel l = new NFLabel(label());
        // End of the last drawn label along the axis; starting at MIN_VALUE lets the first label
        // always draw.
        int last = Integer.MIN_VALUE;
        for (int i = 0; i < tics.length; i++)
        {
            int p = pos(tics[i]);
            g.setColor(axisColor);
            if (vertical)
                g.drawLine(x, p, x + 4 * dir, p);
            else
                g.drawLine(p, y, p, y + 4 * dir);
            l.setLabel(ticText(i));
            Dimension d = l.getBounds(g);
            int cx = vertical ? x + dir * (7 + d.width / 2) : p;
            int cy = vertical ? p : y + dir * (7 + d.height / 2);
            // Start of the label along the axis. Vertical axes run up, so cy is negated to make
            // this grow along the axis as x does.
            int lo = vertical ? -cy - d.height / 2 : cx - d.width / 2;
            // Skips a label, and its hint, when it starts less than 4 pixels after the previous
            // one ends; the tic mark stays. With 30-wide labels centred at 100, 120 and 140, the
            // first ends at 115, the second (start 105) is skipped and the third (start 125) is
            // drawn.
            if (lo < last + 4)
                continue;
            last = lo + (vertical ? d.height : d.width);
            l.draw(g, cx, cy);
            // Hints are indexed like tic labels; an entry that is not a tuple yields a label with
            // null text and target.
            int k = autoGeneratedLabel(i) ? i : (int)Math.round(tics[i]);
            if (clip != null && hints != null && k >= 0 && k < hints.size())
            {
                Object h = hints.elementAt(k);
                Vector t = h instanceof Vector ? (Vector)h : new Vector();
                NFActiveLabel al = new NFActiveLabel(text(t, 0), text(t, 2), hintParam);
                // The label's drawn box, shifted by ox and oy.
                al.setBounds(ox + cx - d.width / 2, oy + cy - d.height / 2, d.width, d.height);
                clip.addLabel(al);
            }
        }
    }
}
