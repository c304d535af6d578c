/*
 * Callbacks for a popup menu's lifecycle: before it shows, after it shows, and when an item is
 * selected.
 */
package appsource.gui.event;

import java.util.EventListener;

public interface ContextMenuListener
    extends EventListener
{
    public void menuBeforeShow(ContextMenuEvent e);
    public void menuAfterShow(ContextMenuEvent e);
    public void menuItemSelected(ContextMenuEvent e);
}
