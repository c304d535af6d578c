package branorel.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The definition of one chart parameter (its kind, default, elements) and
 * its current value.
 */
public class NFParamDef
{
    static final int ANY = 0, STRING = 1, NUMBER = 2, COLOR = 3, DATE = 4, SYMBOL = 5,
        TUPLE = 6, VECTOR = 7;

    /**
     * The data bean that reads this parameter, if any.
     */
    public NFDataBean dataBean;

    String name;
    int kind;
    Object dflt;
    Hashtable symbols;
    Vector elems;
    NFParamDef elem;

    Object value;
    String text;
    boolean set;
    boolean changed;

    NFParamDef(String name, int kind, Object dflt)
    {
        this.name = name;
        this.kind = kind;
        this.dflt = dflt;
    }
}
