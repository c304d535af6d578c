package branorel.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Debug and message output. Messages printed with a mask show only when
 * that mask is set; observers (the debug console) get every printed line.
 */
public class NFDebug
{
    private static long mask = 0;
    private static Hashtable options = new Hashtable();
    private static Vector observers = new Vector();
    private static Component msgTarget;
    private static String msgTitle;

    static
    {
        options.put("GUI", new Long(1L));
        options.put("SERVER", new Long(4L));
        options.put("JDBC", new Long(8L));
        options.put("FILE", new Long(64L));
        options.put("STREAM", new Long(128L));
        options.put("AXIS", new Long(256L));
        options.put("REMOTE", new Long(1048576L));
        options.put("ALL", new Long(-1L));
    }

    public static void print(String s)
    {
        System.out.println(s);
        for (int i = 0; i < observers.size(); i++)
            ((NFDebugObserver)observers.elementAt(i)).debugMessage(s);
    }

    public static void print(long m, String s)
    {
        if (enabled(m))
            print(s);
    }

    public static boolean enabled(long m)
    {
        return (mask & m) != 0;
    }

    public static void set(long m)
    {
        mask |= m;
        notifyMask();
    }

    /**
     * Sets the mask of a named option ("SERVER", "ALL", ...).
     */
    public static void set(String name)
    {
        Long m = (Long)options.get(name.toUpperCase());
        if (m != null)
            set(m.longValue());
    }

    public static void clear(long m)
    {
        mask &= ~m;
        notifyMask();
    }

    private static void notifyMask()
    {
        for (int i = 0; i < observers.size(); i++)
            ((NFDebugObserver)observers.elementAt(i)).debugMask(mask);
    }

    /**
     * Option names mapped to their masks, "ALL" included.
     */
    public static Hashtable getOptions()
    {
        return options;
    }

    public static void addObserver(NFDebugObserver o)
    {
        if (!observers.contains(o))
            observers.addElement(o);
    }

    public static void removeObserver(NFDebugObserver o)
    {
        observers.removeElement(o);
    }

    /**
     * Where msg pops up its messages (a Dialog or Frame, or one inside it).
     */
    public static void setMessage(Component target, String title)
    {
        msgTarget = target;
        msgTitle = title;
    }

    /**
     * A message for the user: a window when a target was set, else printed.
     */
    public static void msg(String s)
    {
        print(s);
        if (msgTarget == null)
            return;
        Frame f = NFUtil.getFrame(msgTarget);
        if (f == null)
            f = new Frame();
        final Dialog d = new Dialog(f, msgTitle, false);
        d.setLayout(new BorderLayout());
        d.add("Center", new Label(s));
        Button ok = new Button("OK");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                d.dispose();
            }
        });
        d.add("South", ok);
        d.pack();
        NFUtil.centerWindow(msgTarget, d);
        d.show();
    }

    /**
     * Prints the label with the memory in use; with gc true it collects first.
     */
    public static void memCheck(String label, boolean gc)
    {
        Runtime rt = Runtime.getRuntime();
        if (gc)
            rt.gc();
        print(128L, label + ": " + (rt.totalMemory() - rt.freeMemory()) + " bytes used");
    }
}
