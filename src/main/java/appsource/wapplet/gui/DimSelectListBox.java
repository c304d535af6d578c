package appsource.wapplet.gui;

import appsource.gui.DrawUtil;
import appsource.gui.ImageListBox;
import appsource.gui.event.MouseDragEvent;
import appsource.wapi.Dim;
import appsource.wapi.Member;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.DimBrowser;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A drop target component container which holds dimensions.
 */
public class DimSelectListBox extends ImageListBox
{
    String _lastHint;
    int    _lastHintIndex;
    int    _maxItems;
    int    _myLocation;

	static String nav_NO_SELECTIONS = WappletResource.getStr("nav_NO_SELECTIONS");

    public boolean _debugSize = false;

    /**
     * Constructor using the warehouse location (4).
     */
    public DimSelectListBox()
    {
        this(4);
    }

    /**
     * Constructor
     * @param the destination value of where the dropping commences (None of my business, but
     *       its used to set items in the warehouse to unselected)
     */
    public DimSelectListBox(int myLocation)
    {
        super(true);

        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        _myLocation = myLocation;
        _maxItems   = Integer.MAX_VALUE;

        addMouseListener(new MouseProcessor2(this));
        _lastHint      = "";
        _lastHintIndex = -2;
    }

    /**
     * allows you to set a maximum number of items allowed in the list. Items over the
     * limit are lost.
     * @param the upper most number of items allowed (default is Integer.MAX_VALUE,
     *        use a negative number to force no upper limit)
     *
     * @return the number of items which were lost.
     */
    public int setMaxItems(int max)
    {
        _maxItems = max < 0? Integer.MAX_VALUE : max;
        int dif   = getCellCount() - _maxItems;

        return (dif < 0)? 0 : dif;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  METHODS THAT IMPLEMENT DRAG AND DROP
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Public access to be used in order to determine if the origin mouse pointer can allow
     * a drop.
     *
     * @param object that can be dopped
     * @param event the MouseDragEvent info when the mouse is over you.
     *
     * @return true if the event is acceptable, false if it cannot be accepted.
     */
    public boolean canDrop(Object o, MouseDragEvent mde)
    {
        return allowDrop && o instanceof Dim && getCellCount() < _maxItems;
    }

    /**
     * Public access to be used in order to complete the drag and drop functionality.
     *
     * @param an object that was being dragged and has been dropped.
     * @param the event that is being processed (the mouse dragEvent)
     * @return true if the event is acceptable, false if it cannot be accepted.
     */
    public boolean itemDropped(Object o, MouseDragEvent mde)
    {
        boolean ret = false;

        if (canDrop(o,mde))
        {
            ret = true;
            Dim d      = (Dim)o;
            int   y    = mde.getY();
            int   cell = getCellFromPoint(y);

            insertDimAt(d, cell);

            if (isWarehouse())
                d.clearAllSelections();
            else
            {
                if (d.getSelectionCount() == 0)
                    browse(d);
            }
        }

        return ret;
    }

    /**
     * Used by a mother to request the dragged object representaion from listener.
     */
    public Object getDragObject()
    {
        int s = getSelection();
        return getDimAt(s);
    }
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Adds a new Dim to the end of this list.
     *
     * @param the dim to add.
     */
    public void addDim(Dim d)
    {
        insertDimAt(d, getCellCount());
    }

    /**
     * Inserts a new Dim into this list, at the requested position.
     *
     * @param the dim to add.
     * @param the position at which the item is to be added.
     */
    public void insertDimAt(Dim d, int index)
    {
        if (d != null)
        {
            int existingIndex = indexOf(d);
            if (existingIndex >= 0)
            {
                removeItem(existingIndex);
                if (existingIndex < index)
                    index--;
            }

            if (index < 0)
                index = getCellCount();

            insertItemAt(getImage(d), d.getName(), d, index);
            setSelection(index);
        }
    }

    /**
     * Removes a Dim from this list.
     *
     * @param the Dim to remove.
     */
    public void removeDim(Dim d)
    {
        removeDimAt(indexOf(d));
    }

    /**
     * Removes a Dim from this list where its location is defined by the index field.
     *
     * @param the index of the Dim that is to be removed.
     */
    public void removeDimAt(int index)
    {
        removeItem(index);
    }

    /**
     * Sets the text and image so that it reflects the current state of the dim
     *
     * @param the index of the Dim to modify
     */
    public void setNameAndImage(int index)
    {
        Dim d = getDimAt(index);
        if (d != null)
        {
            changeImage(index, getImage(d));
            changeText(index, d.getName());
        }

        doUpdate();
    }
    ///////////////////////////////////////////////////////////////////////////
    // BROWSING
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Causes the entire list to be updated (icons and names).
     */
    public void refresh()
    {
        for (int i = 0; i < getCellCount(); i++)
            setNameAndImage(i);
    }

    public Image getImage(Dim d)
    {
        return WappletResource.getFactory().
               getImageNow(this, d.getImageKey(isWarehouse()));
    }

    /**
     * Browses for the requested Dim (blocks til= closed)
     * @param the dim to browse the selections for
     */
    public void browse(Dim d)
    {
        browse(indexOf(d));
    }

    /**
     * Browses for the requested Dim (blocks til= closed)
     * @param the index of the dim to browse.
     */
    public void browse(int index)
    {
        Dim d = getDimAt(index);
        if (d != null)
        {
            DimBrowser.execute(DrawUtil.getFrame(this), d, null, false, true, true, true, false);
            setNameAndImage(index);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ACCESS
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Determines the Dim at the requested index.
     *
     * @param the index in question (if invalid index, NULL is returned).
     */
    public Dim getDimAt(int index)
    {
        return (Dim)getObjectAt(index);
    }

    /**
     * Accessor to the currently selected dim (if NULL, none are selected or not within
     * the valid range).
     *
     * @return the dimension at the selected location (CAN BE NULL).
     */
    public Dim getSelectedDim()
    {
        int index = getSelection();

        return (Dim)getObjectAt(index);
    }

    /**
     * Determines if the container housing all the Dimensions each have at least one
     * dimension member selected.  If so, this method returns true.
     *
     * @return true if each cell in this listbox has a dimension with at least one selection.
     *
     */
    public boolean isValidSelections()
    {
        for (int i = 0; i < getCellCount(); i++)
        {
            Dim d = getDimAt(i);
            if (d == null || d.getSelectionCount() < 1)
                return false;
        }

        return true;
    }

    boolean isWarehouse()
    {
        return _myLocation == 4;
    }

    ///////////////////////////////////////////////////////////////////////////
    // HINT
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets the current hint.
     */
    public void setHint()
    {
        setHint(-1);
    }

    /**
     * Sets the current hint.
     * @param the index in the list that is hit.
     */
    public void setHint(int index)
    {
        if (itemDragging != null)
        {
            if (_lastHintIndex != -3)
                _lastHint = getDescription(getSelectedDim());

            _lastHintIndex = -3;
            setHint(_lastHint);
            return;
        }
        else if (_lastHintIndex != index)
        {
            _lastHintIndex = index;

            if (index < 0)
                _lastHint = defHint;
            else
            {
                Dim d  = getDimAt(index);
                _lastHint = getDescription(d);
            }
        }

        setHint(_lastHint);
    }

    public String getDescription(Dim d)
    {
        String rst = "";

        if (d != null)
        {
            Member[] members = d.getSelections();
            rst += d.getName() + ": ";
            if (members != null && members.length > 0)
            {
                for (int i = 0; i < members.length; i++)
                {
                    if (i != 0)
                        rst += ", ";
                    rst += members[i].getDescript();
                }
            }
            else
                rst += nav_NO_SELECTIONS;
        }

        return rst;
    }

    static class MouseProcessor2 extends MouseAdapter {
        final DimSelectListBox box;
        MouseProcessor2(DimSelectListBox bx) {
            box = bx;
        }
        public void mousePressed(MouseEvent e)
        {
            if (e.getClickCount() >= 2)
                if (!DimBrowser.isExecuting())
                    box.browse(box.getSelection());
        }
    }
}
