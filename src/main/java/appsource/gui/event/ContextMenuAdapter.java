/*
 * Implements every ContextMenuListener callback as a no-op, so subclasses override only what they
 * need.
 */
package appsource.gui.event;

public class ContextMenuAdapter
    implements ContextMenuListener
{
    public void menuBeforeShow(ContextMenuEvent e) {}
    public void menuAfterShow(ContextMenuEvent e) {}
    public void menuItemSelected(ContextMenuEvent e) {}
}
