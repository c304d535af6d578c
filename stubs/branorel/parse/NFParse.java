/*
 * Stand-in for the chart definition loader of the chart renderer (what
 * NFGraph.getParse() and getLoadParams() return): it loads definition text
 * into the graph's NFParam and keeps the names loaded for getCDL(), sets and
 * reads single values (NFChart.set/get/getIndex), and is the data bean
 * model: a value written "Name = JDBC { query };" is run through an
 * NFJdbcBean and the rows it reads become the value of Name (or, for
 * JdbcQuery, "name = value" statements).
 */
package branorel.parse;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import branorel.databean.NFJdbcBean;
import branorel.graphics.NFGraph;
import branorel.util.NFColor;
import branorel.util.NFDataBean;
import branorel.util.NFDataBeanObserver;
import branorel.util.NFDate;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;
import branorel.util.NFParam;
import branorel.util.NFParamException;

public class NFParse implements NFDataBeanObserver
{
    /** The names loaded, in order. */
    public Vector names = new Vector();
    /** Where data bean failures are reported. */
    public Vector errs = new Vector();

    private NFGraph graph;
    private NFParam param;
    private NFJdbcBean jdbc = new NFJdbcBean();
    private Hashtable beans = new Hashtable();
    /** The values of a load that wait for its login window, or null. */
    private Vector pending;

    public NFParse(NFGraph graph, NFParam param)
    {
        this.graph = graph;
        this.param = param;
        jdbc.defineParams(param);
    }

    public Vector load(String text) throws NFParamException
    {
        Vector v = param.load(text);
        for (int i = 0; i < v.size(); i++)
            if (!names.contains(v.elementAt(i)))
                names.addElement(v.elementAt(i));
        return v;
    }

    /**
     * Runs the data bean of each value loaded that is written JDBC { query }.
     * While the first one waits for its login window, the others wait for
     * it too and then use that login.
     */
    public void runBeans(Vector loaded) throws Exception
    {
        for (int i = 0; i < loaded.size(); i++)
        {
            String name = (String)loaded.elementAt(i);
            Object v = param.get(name);
            if (v instanceof Vector && ((Vector)v).size() == 1)
                v = ((Vector)v).elementAt(0);
            if (v instanceof NFKeyValue)
                v = ((NFKeyValue)v).key + " {" + ((NFKeyValue)v).value + "}";
            if (!(v instanceof String) || !((String)v).startsWith(jdbc.keyword + " {"))
                continue;
            if (pending != null)
            {
                pending.addElement(name);
                continue;
            }
            NFJdbcBean bean = (NFJdbcBean)beans.get(name);
            if (bean == null)
                beans.put(name, bean = new NFJdbcBean());
            bean.exprParam = name;
            param.set(jdbc.keyword, ((String)v).substring(jdbc.keyword.length() + 2, ((String)v).length() - 1).trim());
            bean.loadParams(param);
            if (bean.loadData(this, name))
                pending = new Vector();
        }
    }

    public String getCDL()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.size(); i++)
        {
            String name = (String)names.elementAt(i);
            NFDataBean bean = (NFDataBean)beans.get(name);
            try
            {
                if (bean != null || param.get(name) != null)
                    sb.append(name).append(" = ").append(bean != null ? bean.getParam(name, new StringBuffer())
                        .toString() : param.toString(name)).append(";\n");
            }
            catch (NFParamException e)
            {
            }
        }
        return sb.toString();
    }

    public void loadParams(Object text) throws Exception
    {
        graph.loadParams(text.toString());
    }

    static String literal(Object o)
    {
        if (o == null || "null".equals(o))
            return "NULL";
        if (o instanceof Vector)
            return "(" + items(o) + ")";
        if (o instanceof Color)
            return NFColor.toString((Color)o);
        if (o instanceof Number)
            return o.toString();
        if (o instanceof NFDate)
            return "'" + ((NFDate)o).format("%M/%D/%Y") + "'";
        if (o instanceof NFKeyValue)
            return ((NFKeyValue)o).key + " {" + ((NFKeyValue)o).value + "}";
        String s = o.toString();
        try
        {
            Double.parseDouble(s);
            return s;
        }
        catch (NumberFormatException e)
        {
        }
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }

    /**
     * A value as definition text: the items of a Vector, or one literal.
     */
    static String items(Object o)
    {
        if (!(o instanceof Vector))
            return literal(o);
        StringBuffer sb = new StringBuffer();
        Vector v = (Vector)o;
        for (int i = 0; i < v.size(); i++)
            sb.append(i > 0 ? ", " : "").append(literal(v.elementAt(i)));
        return sb.toString();
    }

    private Vector copy(String name)
    {
        Object o = param.get(name);
        Vector v = new Vector();
        if (o instanceof Vector)
            v.addAll((Vector)o);
        else if (o != null)
            v.addElement(o);
        return v;
    }

    public void setAttr(String name, Object value) throws NFParamException
    {
        try
        {
            graph.loadParams(name + " = " + items(value) + ";");
        }
        catch (Exception e)
        {
            throw new NFParamException(e.getMessage());
        }
    }

    public void setAttr(String name, int index, Object value) throws NFParamException
    {
        Vector v = copy(name);
        v.setSize(Math.max(v.size(), index + 1));
        v.setElementAt(value, index);
        setAttr(name, v);
    }

    public void setAttr(String name, int index1, int index2, Object value) throws NFParamException
    {
        Vector v = copy(name);
        v.setSize(Math.max(v.size(), index1 + 1));
        Vector t = new Vector();
        if (v.elementAt(index1) instanceof Vector)
            t.addAll((Vector)v.elementAt(index1));
        else if (v.elementAt(index1) != null)
            t.addElement(v.elementAt(index1));
        t.setSize(Math.max(t.size(), index2 + 1));
        t.setElementAt(value, index2);
        v.setElementAt(t, index1);
        setAttr(name, v);
    }

    public void setAttr(String name, Object key, Object value) throws NFParamException
    {
        setAttr(name, getItemIndex(name, key, false), value);
    }

    public void setAttr(String name, Object key1, Object key2, Object value) throws NFParamException
    {
        int i = getItemIndex(name, key1, false);
        Object item = copy(name).elementAt(i);
        int j = item instanceof Vector ? ((Vector)item).indexOf(key2) : -1;
        if (j < 0)
            throw new NFParamException(name + " has no item " + key1 + ", " + key2);
        setAttr(name, i, j, value);
    }

    /**
     * The index of the item that is, or whose tuple starts with, item.
     */
    public int getItemIndex(String name, Object item, boolean ignoreCase) throws NFParamException
    {
        Vector v = copy(name);
        for (int i = 0; i < v.size(); i++)
        {
            Object o = v.elementAt(i);
            if (o instanceof Vector)
                o = ((Vector)o).size() > 0 ? ((Vector)o).elementAt(0) : null;
            if (o != null && (o.equals(item) || ignoreCase && o.toString().equalsIgnoreCase(String.valueOf(item))))
                return i;
        }
        throw new NFParamException(name + " has no item " + item);
    }

    public Object getAttr(String name) throws NFParamException
    {
        return param.get(name);
    }

    public void dataBeanFailure(NFDataBean bean, String msg)
    {
        NFDebug.print(bean.name + ": " + msg);
        errs.addElement(msg);
    }

    /**
     * The rows become the value: one item per row, a tuple when the row
     * has several columns.
     */
    public void dataBeanLoadData(NFDataBean bean, Object context, String name, Vector rows)
    {
        StringBuffer sb = new StringBuffer(name).append(" = ");
        for (int i = 0; i < rows.size(); i++)
        {
            Vector row = (Vector)rows.elementAt(i);
            sb.append(i > 0 ? ", " : "").append(row.size() == 1 ? literal(row.elementAt(0)) : literal(row));
        }
        try
        {
            graph.loadParams(sb.append(";\nUpdate;").toString());
        }
        catch (Exception e)
        {
            dataBeanFailure(bean, e.getMessage());
        }
    }

    public void dataBeanLoadParams(NFDataBean bean, Object context, String line)
    {
        try
        {
            graph.loadParams(line + ";\nUpdate;");
        }
        catch (Exception e)
        {
            dataBeanFailure(bean, e.getMessage());
        }
    }

    /**
     * The login window was answered: load the data now, then the values
     * that waited for it.
     */
    public void dataBeanUserInput(NFDataBean bean, Object userObject, String command) throws Exception
    {
        if (command.equalsIgnoreCase("Cancel"))
            pending = null;
        else if (!bean.loadData(this, bean.exprParam) && pending != null)
        {
            Vector rest = pending;
            pending = null;
            runBeans(rest);
        }
    }
}
