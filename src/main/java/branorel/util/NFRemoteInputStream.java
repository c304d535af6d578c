package branorel.util;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads objects sent by a remote GUI, loading their classes with the
 * class loader of the component (applet) they are shown for.
 */
public class NFRemoteInputStream extends ObjectInputStream
{
    private Component parent;

    public NFRemoteInputStream(InputStream in, Component parent) throws IOException
    {
        super(in);
        this.parent = parent;
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        if (parent != null && parent.getClass().getClassLoader() != null)
            return Class.forName(desc.getName(), false, parent.getClass().getClassLoader());
        return super.resolveClass(desc);
    }
}
