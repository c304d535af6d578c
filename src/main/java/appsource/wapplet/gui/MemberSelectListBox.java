/*
 * Shows a list of Member entries, each drawn with the member's image and display name, and keeps
 * that list free of duplicates. Members leave the list through removeMember, removeSelectedMember
 * or clear, and each of these calls setDefaultSelMode on the member first. A motion listener shows
 * the description of the member under the pointer as the hint, but only while no drag is running.
 * A mouse listener blanks the hint when the pointer leaves the box.
 */
package appsource.wapplet.gui;

import appsource.gui.ImageListBox;
import appsource.wapi.Member;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class MemberSelectListBox extends ImageListBox
{
    public MemberSelectListBox()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        addMouseMotionListener(new MouseMotionProcessor(this));
        addMouseListener(new MouseProcessor(this));
    }

    public void addMember(Member mem)
    {
        // A member already in the list is not added again; instead refresh reloads the image and
        // text of every entry, so the duplicate's current state still shows.
        if (!containsMember(mem))
            addItem(mem.getImage(this), mem.getDispName(), mem);
        else
            refresh();
    }

    public void setMembers(Member[] mems)
    {
        // clear runs first, so the replaced members are reset to their default selection mode. A
        // null array throws NullPointerException when its length is read.
        clear();
        for (int i = 0; i < mems.length; i++)
        {
            addItem(mems[i].getImage(this), mems[i].getDispName(), mems[i]);
        }
    }

    public Member getSelectedMember()
    {
        int index = getSelection();
        return getMemberAt(index);
    }

    public Member getMemberAt(int index)
    {
        return (Member)getObjectAt(index);
    }

    public Member[] getMembers()
    {
        Member[] ret = new Member[items.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = getMemberAt(i);
        return ret;
    }

    public Member removeMember(Member mem)
    {
        int index = indexOf(mem);
        Member ret = null;

        // Returns the argument only when it was found. Otherwise it returns null and leaves the
        // member's selection mode untouched.
        if (index >= 0)
        {
            ret = mem;
            mem.setDefaultSelMode();
            removeItem(index);
        }

        return ret;
    }

    public Member removeSelectedMember()
    {
        int index = getSelection();
        Member ret = null;

        // A negative selection means nothing is selected, so null is returned.
        if (index >= 0)
        {
            ret = getMemberAt(index);
            ret.setDefaultSelMode();
            removeItem(index);
        }

        return ret;
    }

    public boolean containsMember(Member mem)
    {
        return indexOf(mem) >= 0;
    }

    public int getMemberCount()
    {
        return items.size();
    }

    public void clear()
    {
        // Each member is reset before super.clear empties the items, because after that they can
        // no longer be reached by index.
        for (int i = 0; i < items.size(); i++)
            getMemberAt(i).setDefaultSelMode();

        super.clear();
    }

    public void refresh()
    {
        for (int i = 0; i < items.size(); i++)
        {
            Member m = getMemberAt(i);
            changeImage(i, m.getImage(this));
            changeText(i, m.getDispName());
        }
    }

    /**
     * Gives the nested listener access to the inherited drag flag, so hints stay unchanged during
     * a drag.
     */
    boolean getDragging()
    {
        return bIsDragging;
    }

    static class MouseMotionProcessor extends MouseMotionAdapter {

        final MemberSelectListBox box;

        MouseMotionProcessor(MemberSelectListBox bx) {
            box = bx;
        }

        public void mouseMoved(MouseEvent e)
        {
            if (!box.getDragging())
            {
                int index = box.getCellFromPoint(e.getY());
                Member m  = box.getMemberAt(index);
                // A pointer over empty space yields no member, and the hint becomes a single space
                // rather than an empty string.
                if (m == null)
                    box.setHint(" ");
                else
                    box.setHint(m.getDescript());
            }
        }
    }

    static class MouseProcessor extends MouseAdapter {

        final MemberSelectListBox box;

        MouseProcessor(MemberSelectListBox bx) {
            box = bx;
        }

        public void mouseExited(MouseEvent e)
        {
            box.setHint(" ");
        }
    }
}
