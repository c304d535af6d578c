package branorel.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Tracks the mouse over a set of NFActiveLabels. When the mouse has stayed over one for the dwell
 * time, the owner's dwellDisplay(true, label) is asked; unless it says no, the hint label is painted
 * with the active label's text just below the mouse. When the mouse leaves that label the owner is
 * told with dwellDisplay(false, label) and repaints. Presses over a label go to dwellPress.
 * In tool bar mode, once a hint has shown, the next label's hint shows after a short wait only
 * (long enough for the owner's repaint to erase the old one first).
 */
public class NFActiveRegion implements Runnable {

    private static final long HOT_DWELL = 150;

    private long dwell;
    private NFDwellObserver owner;
    private NFLabel hint;
    private Component component;
    private Vector labels = new Vector();
    private int clickCount = 1;
    private boolean toolBarMode;

    private Thread thread;
    private int mouseX = -1, mouseY = -1;
    private NFActiveLabel current;
    private long enteredAt;
    private NFActiveLabel shown;
    private boolean hot;

    public NFActiveRegion(long dwell, NFDwellObserver owner) {
        this.dwell = dwell;
        this.owner = owner;
    }

    public void setLabel(NFLabel hint, Component component) {
        this.hint = hint;
        this.component = component;
    }

    public void addLabel(NFActiveLabel al) {
        if (al != null && !labels.contains(al)) labels.addElement(al);
    }

    public void removeLabel(NFActiveLabel al) {
        labels.removeElement(al);
    }

    public void removeAllLabels() {
        labels.removeAllElements();
    }

    public void setClickCount(int n) {
        clickCount = n;
    }

    public void setToolBarMode(boolean mode) {
        toolBarMode = mode;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "NFActiveRegion");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        thread = null;
        notifyAll();
    }

    private NFActiveLabel labelAt(int x, int y) {
        for (int i = labels.size() - 1; i >= 0; i--) {
            NFActiveLabel al = (NFActiveLabel)labels.elementAt(i);
            if (al.bounds.contains(x, y)) return al;
        }
        return null;
    }

    /**
     * The mouse is at x, y of the owner; -1, -1 when it has left.
     */
    public void mousePos(int x, int y) {
        NFActiveLabel hidden = null;
        synchronized (this) {
            mouseX = x;
            mouseY = y;
            NFActiveLabel al = (x < 0 && y < 0) ? null : labelAt(x, y);
            if (al == current) return;
            current = al;
            enteredAt = System.currentTimeMillis();
            if (shown != null) {
                hidden = shown;
                shown = null;
            }
            if (al == null) hot = false;
            notifyAll();
        }
        if (hidden != null) owner.dwellDisplay(false, hidden);
    }

    public boolean mouseDown(Event evt, int x, int y) {
        NFActiveLabel al = labelAt(x, y);
        if (al == null || evt.clickCount < clickCount) return false;
        return owner.dwellPress(evt, x, y, al);
    }

    public void run() {
        while (true) {
            NFActiveLabel al;
            int x, y;
            synchronized (this) {
                if (thread != Thread.currentThread()) return;
                long wait = 0;
                if (current != null && shown == null)
                    wait = (toolBarMode && hot ? Math.min(dwell, HOT_DWELL) : dwell) - (System.currentTimeMillis() - enteredAt);
                if (current == null || shown != null || wait > 0) {
                    try {
                        wait(current == null || shown != null ? 0 : wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                al = current;
                x = mouseX;
                y = mouseY;
                shown = al;
                hot = true;
            }
            if (!owner.dwellDisplay(true, al)) {
                show(al, x, y);
            }
        }
    }

    private void show(NFActiveLabel al, int x, int y) {
        if (hint == null || component == null || al.label == null) return;
        Graphics g = component.getGraphics();
        if (g == null) return;
        hint.setLabel(al.label);
        Dimension d = hint.getBounds(g);
        synchronized (this) {
            if (shown == al) hint.draw(g, x + d.width / 2, y + 20 + d.height / 2);
        }
        g.dispose();
    }
}
