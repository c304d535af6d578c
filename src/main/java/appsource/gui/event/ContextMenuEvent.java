package appsource.gui.event;

import java.awt.AWTEvent;
import java.awt.PopupMenu;

/**
 * Class ContextMenuEvent
 */
public class ContextMenuEvent
    extends AWTEvent
{
    //== Constants
    /** The BEFORE_SHOW event. This event is fired right before a context menu is about to show. */
    public static final int BEFORE_SHOW          = 10001;

    /** The AFTER_SHOW event. This event is fired after a context menu has been shown. */
    public static final int AFTER_SHOW          = 10002;

    /** The ITEM_SELECTED event. This event is fired when an item from the context menu is selected. */
    public static final int ITEM_SELECTED           = 10003;

    public static final int MENU_FIRST       = BEFORE_SHOW;
    public static final int MENU_LAST        = ITEM_SELECTED;

    //== Public Constructor
    public ContextMenuEvent(Object source, int id, PopupMenu menu)
    {
        super(source, id);
        this.menu = menu;
    }

    //== Public Methods
    public PopupMenu getMenu()
    {
        return menu;
    }

    //== Protected methods that aid debugging.
    public String paramString()
    {
        String menuStr;
        switch(id) 
        {
            case BEFORE_SHOW:
                menuStr = "BEFORE SHOW";
                break;

            case AFTER_SHOW:
                menuStr = "AFTER SHOW";
                break;
                
            case ITEM_SELECTED:
                menuStr = "ITEM SELECTED";
                break;
                
            default:
                menuStr = "unknown type";
        }

        return menuStr;
    }

    //== Private members
    PopupMenu menu;
}
