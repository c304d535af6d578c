/*
 * Stand-in (part of the chart renderer) for the graph of a multi-chart
 * (branorel.apps.NFMultiChartApp): "Charts = ('name', BARCHART|PIECHART|..,
 * width, height), (BREAK), ...;" lists its charts in rows (BREAK starts a new
 * row; width and height are relative weights), and ChartScript<n> holds the
 * definition of the n-th chart. Each chart is an NFChart of that type whose
 * graph is drawn in its place here; their hot areas go to this graph.
 */
package branorel.graphics;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Enumeration;
import java.util.Vector;

import branorel.chart.NFChart;
import branorel.util.NFContext;
import branorel.util.NFGlobal;

public class NFMultiChart extends NFGraph
{
    private Vector names = new Vector();
    private Vector charts = new Vector();

    public NFMultiChart(Applet app)
    {
        super(app, BAR);
    }

    public Enumeration getChartNames()
    {
        return names.elements();
    }

    public NFChart getChart(String name)
    {
        int i = names.indexOf(name);
        return i < 0 ? null : (NFChart)charts.elementAt(i);
    }

    public void loadParams(String chartName, int chartIndex, String text) throws Exception
    {
        NFChart c = chartName != null ? getChart(chartName) : (NFChart)charts.elementAt(chartIndex);
        c.loadParams(text);
        repaint();
    }

    /**
     * Makes the charts anew when Charts or a ChartScript was loaded.
     */
    protected void loaded(Vector loaded) throws Exception
    {
        boolean again = false;
        for (int i = 0; i < loaded.size(); i++)
            again |= ((String)loaded.elementAt(i)).toLowerCase().startsWith("chart");
        if (!again)
            return;
        names.removeAllElements();
        charts.removeAllElements();
        Vector list = list("Charts");
        for (int i = 0; list != null && i < list.size(); i++)
        {
            Vector t = tup(list.elementAt(i));
            String name = str(at(t, 0));
            if (name == null || name.equalsIgnoreCase("BREAK"))
                continue;
            NFChart c = (NFChart)NFGlobal.getChart(NFGlobal.getType(str(at(t, 1))));
            NFContext cx = context != null ? context : NFContext.getDefault();
            c.setStub(new NFContext(cx.getDocumentBase(), cx.getCodeBase()));
            c.init();
            c.start();
            c.graph.host = this;
            String script = str(at(list("ChartScript" + (charts.size() + 1)), 0));
            if (script != null)
                c.loadParams(script + ";Update;");
            names.addElement(name);
            charts.addElement(c);
        }
    }

    /**
     * The charts in their rows.
     */
    protected void draw(Graphics g, int w, int h)
    {
        drawBackground((Graphics2D)g, w, h);
        Vector list = list("Charts"), rows = new Vector(), row = new Vector();
        double total = 0, rowH = 0;
        for (int i = 0, k = 0; list != null && i <= list.size(); i++)
        {
            Vector t = i < list.size() ? tup(list.elementAt(i)) : null;
            String name = str(at(t, 0));
            if (t != null && name != null && !name.equalsIgnoreCase("BREAK"))
            {
                if (k < charts.size())
                    row.addElement(new Object[] { charts.elementAt(k++), new Double(num(at(t, 2), 1)) });
                rowH = Math.max(rowH, num(at(t, 3), 100));
            }
            else if (row.size() > 0)
            {
                rows.addElement(new Object[] { row, new Double(rowH) });
                total += rowH;
                row = new Vector();
                rowH = 0;
            }
        }
        int y = 0;
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] r = (Object[])rows.elementAt(i);
            Vector cs = (Vector)r[0];
            int rh = (int)(h * ((Double)r[1]).doubleValue() / total);
            double sum = 0;
            for (int k = 0; k < cs.size(); k++)
                sum += ((Double)((Object[])cs.elementAt(k))[1]).doubleValue();
            int x = 0;
            for (int k = 0; k < cs.size(); k++)
            {
                Object[] c = (Object[])cs.elementAt(k);
                int cw = (int)(w * ((Double)c[1]).doubleValue() / sum);
                NFGraph gr = ((NFChart)c[0]).graph;
                gr.ox = ox + x;
                gr.oy = oy + y;
                Graphics cg = g.create(x, y, cw, rh);
                gr.draw(cg, cw, rh);
                cg.dispose();
                x += cw;
            }
            y += rh;
        }
    }
}
