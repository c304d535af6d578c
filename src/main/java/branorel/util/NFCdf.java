package branorel.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One chart of a chart set: its type, size, where it came from, and its
 * chart definition statements.
 * <p>
 * Chart set file (.cdl): the statements of one chart, or several charts in
 * blocks, or a multi-chart (it has a Charts statement) followed by the
 * blocks of its charts in the order of its Charts list:
 * <pre>
 *   ChartType = BARCHART;           (a name of NFGlobal; kept in type)
 *   Header = ('Sales', black, 'Helvetica', 14, 0); ...
 *   ChartScript1 = { statements };  ChartURL2 = "other.cdl";
 * </pre>
 * A multi-chart may also hold its charts as ChartScript1 = "statements";
 * (as appsource.chart writes them). In HTML a chart is an applet whose
 * param "ChartScript" holds its statements, a multi-chart's charts are in
 * the params ChartScript1, ChartScript2...; other params are statements.
 */
public class NFCdf
{
    public String name = "";
    /**
     * NFGlobal's chart type; -1 a gif/html page named by ChartURL; -2 a
     * BREAK of a multi-chart.
     */
    public int type = 1;
    public URL url;
    public String fileBase;
    public int width = 400;
    public int height = 250;

    /**
     * The statements, {name, value text or null}.
     */
    Vector stmts = new Vector();
    /**
     * The charts of a multi-chart (also in the chart set after it).
     */
    Vector children = new Vector();
    /**
     * The chart set file it was read from (directory, name), null for
     * none, and its place among that file's charts.
     */
    String[] source;
    int nth;

    public NFCdf()
    {
    }

    /**
     * The chart definition text for the chart engine; a multi-chart's
     * charts follow as ChartScript<n> = "...";.
     */
    public String getScript()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            sb.append(s[0]);
            if (s[1] != null)
                sb.append(" = ").append(s[1]);
            sb.append(";\n");
        }
        int n = 0;
        for (int i = 0; i < children.size(); i++)
        {
            NFCdf c = (NFCdf)children.elementAt(i);
            if (c.type >= 0)
                sb.append("ChartScript").append(++n).append(" = \"").append(quote(c.getScript())).append("\";\n");
        }
        return sb.toString();
    }

    /**
     * The file this chart was read from, or null.
     */
    public URL getSource() throws Exception
    {
        return source == null ? null : NFUtil.getFileURL((source[0] == null ? "" : source[0]) + source[1]);
    }

    /**
     * Reads this chart again from the file it was read from; false when
     * it came from none.
     */
    public boolean reread() throws Exception
    {
        if (source == null)
            return false;
        NFCdf c = (NFCdf)NFChartSet.loadFile(source[0], source[1], null).elementAt(nth);
        name = c.name;
        type = c.type;
        stmts = c.stmts;
        children = c.children;
        return true;
    }

    /**
     * Escapes the double quotes of a script so it fits in "...".
     */
    private static String quote(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length())
                sb.append(c).append(s.charAt(++i));
            else
                sb.append(c == '"' ? "\\\"" : String.valueOf(c));
        }
        return sb.toString();
    }

    private static String read(InputStream is) throws Exception
    {
        Reader r = new InputStreamReader(is, "UTF-8");
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        int n;
        while ((n = r.read(buf)) > 0)
            sb.append(buf, 0, n);
        return sb.toString();
    }

    public static void parseCDF(InputStream is, NFChartSet set) throws Exception
    {
        parseCDF(is, set, null, null);
    }

    /**
     * Reads a chart set file and appends its charts to the set. ChartURL
     * names are found from fileBase; a .cdl one is read in its place.
     */
    public static void parseCDF(InputStream is, NFChartSet set, String fileBase, String extra)
        throws Exception
    {
        Vector stmts = NFParam.statements(read(is));
        NFCdf main = new NFCdf();
        Vector charts = new Vector();
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            String n = s[0].toLowerCase();
            if (n.startsWith("charturl") && s[1] != null)
            {
                String u = (String)NFParam.parseValue(s[1]).elementAt(0);
                URL url = fileBase == null ? NFUtil.getFileURL(u)
                    : new URL(NFUtil.getFileURL(fileBase.endsWith("/") || fileBase.endsWith("\\")
                        ? fileBase : fileBase + "/"), u);
                if (url.getFile().toLowerCase().endsWith(".cdl"))
                {
                    NFChartSet sub = new NFChartSet();
                    InputStream in = url.openStream();
                    try
                    {
                        parseCDF(in, sub, fileBase, extra);
                    }
                    finally
                    {
                        in.close();
                    }
                    for (int k = 0; k < sub.size(); k++)
                    {
                        NFCdf c = (NFCdf)sub.elementAt(k);
                        if (sub.size() == 1)
                            c.url = url;
                        charts.addElement(c);
                    }
                }
                else
                {
                    NFCdf c = new NFCdf();
                    c.type = -1;
                    c.url = url;
                    charts.addElement(c);
                }
            }
            else if (n.startsWith("chartscript") && s[1] != null)
            {
                NFCdf c = new NFCdf();
                Object body = NFParam.parseValue(s[1]).elementAt(0);
                c.setStatements(NFParam.statements(body instanceof NFKeyValue
                    ? (String)((NFKeyValue)body).value : (String)body));
                if (c.stmts.size() == 0)
                {
                    c.name = "BREAK";
                    c.type = -2;
                }
                charts.addElement(c);
            }
            else
                main.stmts.addElement(s);
        }
        if (main.stmts.size() == 0)
        {
            set.addAll(charts);
            return;
        }
        main.setStatements(main.stmts);
        set.addElement(main);
        if (main.type == 11)
            main.setChildren(charts);
        set.addAll(main.type == 11 ? main.children : charts);
    }

    /**
     * Takes the chart type out of the statements (ChartType, or a Charts
     * statement for a multi-chart).
     */
    private void setStatements(Vector v) throws Exception
    {
        stmts = new Vector();
        for (int i = 0; i < v.size(); i++)
        {
            String[] s = (String[])v.elementAt(i);
            if (s[0].equalsIgnoreCase("ChartType") && s[1] != null)
                type = NFGlobal.getType((String)NFParam.parseValue(s[1]).elementAt(0));
            else
            {
                if (s[0].equalsIgnoreCase("Charts"))
                    type = 11;
                stmts.addElement(s);
            }
        }
        if (type < 0)
            throw new NFParamException("Unknown ChartType");
    }

    /**
     * Names and types the charts of a multi-chart from its Charts list
     * ('name', TYPE, ...) or (BREAK); a BREAK becomes a type -2 chart.
     * ChartScript statements of its own become its charts too.
     */
    private void setChildren(Vector scripts) throws Exception
    {
        Vector own = new Vector();
        Vector charts = new Vector();
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            if (s[0].toLowerCase().startsWith("chartscript") && s[1] != null)
            {
                NFCdf c = new NFCdf();
                c.setStatements(NFParam.statements((String)NFParam.parseValue(s[1]).elementAt(0)));
                scripts.insertElementAt(c, own.size());
                own.addElement(c);
            }
            else if (s[0].equalsIgnoreCase("Charts"))
                charts = NFParam.parseValue(s[1]);
        }
        for (int i = stmts.size() - 1; i >= 0; i--)
            if (((String[])stmts.elementAt(i))[0].toLowerCase().startsWith("chartscript"))
                stmts.removeElementAt(i);
        int next = 0;
        for (int i = 0; i < charts.size(); i++)
        {
            Vector t = charts.elementAt(i) instanceof Vector ? (Vector)charts.elementAt(i) : null;
            if (t == null || t.size() == 0)
                continue;
            if ("BREAK".equalsIgnoreCase(String.valueOf(t.elementAt(0))))
            {
                NFCdf b = new NFCdf();
                if (next < scripts.size() && ((NFCdf)scripts.elementAt(next)).type == -2)
                    b = (NFCdf)scripts.elementAt(next++);
                b.name = "BREAK";
                b.type = -2;
                children.addElement(b);
            }
            else if (next < scripts.size())
            {
                NFCdf c = (NFCdf)scripts.elementAt(next++);
                c.name = String.valueOf(t.elementAt(0));
                if (t.size() > 1 && NFGlobal.getType(String.valueOf(t.elementAt(1))) >= 0)
                    c.type = NFGlobal.getType(String.valueOf(t.elementAt(1)));
                children.addElement(c);
            }
        }
        while (next < scripts.size())
            children.addElement(scripts.elementAt(next++));
    }

    /**
     * Puts an NFCdf in place of the params of each chart applet of the
     * page; the applet tags stay.
     */
    public static void parseHtml(NFHtmlFile f) throws Exception
    {
        for (int i = 0; i < f.size(); i++)
        {
            if (!(f.elementAt(i) instanceof NFHtmlTag))
                continue;
            NFHtmlTag tag = (NFHtmlTag)f.elementAt(i);
            String code = (String)tag.param.get("code");
            if (!tag.name.equals("applet") || code == null || NFGlobal.getType(code) < 0)
                continue;
            NFCdf cdf = new NFCdf();
            Vector v = new Vector();
            Hashtable scripts = new Hashtable();
            int j = i + 1;
            while (j < f.size())
            {
                Object o = f.elementAt(j);
                if (o instanceof NFHtmlTag && ((NFHtmlTag)o).name.equals("param"))
                {
                    NFHtmlTag p = (NFHtmlTag)o;
                    String n = (String)p.param.get("name");
                    String val = (String)p.param.get("value");
                    if (n == null || val == null)
                        ;
                    else if (n.equalsIgnoreCase("ChartScript"))
                        v.addAll(NFParam.statements(val));
                    else if (n.toLowerCase().startsWith("chartscript"))
                        scripts.put(new Integer(n.substring(11)), val);
                    else
                        v.addElement(new String[] { n, val });
                }
                else if (!(o instanceof String) || ((String)o).trim().length() > 0)
                    break;
                f.removeElementAt(j);
            }
            for (int n = 1; scripts.get(new Integer(n)) != null; n++)
                v.addElement(new String[] { "ChartScript" + n, "\"" + quote((String)scripts.get(new Integer(n))) + "\"" });
            cdf.type = NFGlobal.getType(code);
            cdf.setStatements(v);
            if (cdf.type == 11)
                cdf.setChildren(new Vector());
            try
            {
                cdf.width = Integer.parseInt((String)tag.param.get("width"));
                cdf.height = Integer.parseInt((String)tag.param.get("height"));
            }
            catch (Exception e)
            {
            }
            f.insertElementAt(cdf, i + 1);
        }
    }

    public void printCDF(PrintWriter pw) throws Exception
    {
        printCDF(pw, "");
    }

    /**
     * The chart's statements, one a line (a multi-chart's charts are not
     * included: the chart set writes them as blocks after it).
     */
    public void printCDF(PrintWriter pw, String indent) throws Exception
    {
        if (type >= 0)
            pw.println(indent + "ChartType = " + NFGlobal.typeNames[type] + ";");
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            pw.println(indent + s[0] + (s[1] == null ? "" : " = " + s[1]) + ";");
        }
    }

    private String appletTag()
    {
        return "<applet code=\"branorel.apps." + NFGlobal.typeApps[type] + ".class\" width=\""
            + width + "\" height=\"" + height + "\">";
    }

    private void printParams(PrintWriter pw)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            sb.append(s[0]).append(s[1] == null ? "" : " = " + s[1]).append(";\n");
        }
        pw.println("<param name=\"ChartScript\" value=\"" + NFHtmlTag.encode(sb.toString()) + "\">");
    }

    /**
     * The chart as an applet (wholeApplet) or as the params inside the
     * applet tags of the page it came from. A ChartURL gif is an image, a
     * page a link; a BREAK writes nothing.
     */
    public void printHtml(PrintWriter pw, boolean wholeApplet) throws Exception
    {
        if (type == -1)
        {
            String u = url.toString();
            pw.println(u.toLowerCase().endsWith(".gif") ? "<img src=\"" + u + "\">"
                : "<a href=\"" + u + "\">" + u + "</a>");
            return;
        }
        if (type == -2)
            return;
        if (wholeApplet)
            pw.println(appletTag());
        printParams(pw);
        int n = 0;
        for (int i = 0; i < children.size(); i++)
            if (((NFCdf)children.elementAt(i)).type >= 0)
                ((NFCdf)children.elementAt(i)).printChartScript(pw, ++n);
        if (wholeApplet)
            pw.println("</applet>");
    }

    /**
     * This chart as the nth chart of a multi-chart applet.
     */
    public void printChartScript(PrintWriter pw, int nth) throws Exception
    {
        pw.println("<param name=\"ChartScript" + nth + "\" value=\"" + NFHtmlTag.encode(getScript()) + "\">");
    }

    /**
     * The start of a multi-chart applet; its charts and the closing tag
     * follow.
     */
    public void printMultiChart(PrintWriter pw) throws Exception
    {
        pw.println(appletTag());
        printParams(pw);
    }
}
