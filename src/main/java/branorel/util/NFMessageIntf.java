package branorel.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;

/**
 * A message window (NFMessage for old, NFMessage11 for newer AWT).
 */
public interface NFMessageIntf
{
    public NFMessageIntf create(Component parent, String msg);

    public void setText(String text);

    public void setFont(Font f);

    public void setColors(Color bg, Color fg);

    public void show();

    public void show(Component c);

    public String showAndWait();

    public boolean action(Event e, Object arg);
}
