package appsource.gui.event;

import appsource.gui.DrawUtil;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** Once an object goes through a canDrop() call then a MouseDragEvent is
 * passed into the itemDropped() method including a refference to the target.
 * This allows more than one drop.
 */
public class MouseDragEvent
    extends MouseEvent
{
    public MouseDragEvent(DragListener target, Component source, int id, long when, int modifiers,
        int x, int y, int clickCount, boolean popupTrigger)
    {
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
        this.target = target;
    }

    /** The target of the mouse drag.
     * Implentors of the DragListener should ignore drag events that do not have their own as a target
     */
    public DragListener getTarget()
    {
        return target;
    }

    /** Used mainly for debugging
     * @return String The source and target classes are outlined.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Src: ").append(getComponent() == null ? "null" : getComponent().getClass() + "." + getComponent().
            getName());
        buf.append(" Target: ").append(getTarget() == null ? "null" : ((Component) getTarget()).getClass() + "." + (
            (Component) getTarget()).getName());
        buf.append(" Loc: ").append(getX()).append(", ").append(getY());

        return buf.toString();
    }

    /** Starting at a component finds all the sub-components of that component that are at X,Y.
     * Children are given precedence over their parents
     * @param component the source component
     * @param item the item that's being dragged around
     * @param event the MouseEvent as passed into mouseDragged
     * @return MouseDragEvent if we can found a valid target the event will carry the target info and it's X,Y.
     */
    public static MouseDragEvent canDrop(Component component, Object item, MouseEvent event)
    {
        DragListener target = null;
        Point targetPoint = null;
        try
        {
            Component source = event.getComponent();

            Component winCom = DrawUtil.getWindow(source);
            targetPoint = source.getLocationOnScreen();
            targetPoint.translate(event.getX(), event.getY());
            Component current = source;

            for (; (winCom != current) && (winCom != null);
                current = winCom, winCom = current.getComponentAt(targetPoint))
            {
                if (winCom instanceof DragListener)
                {
                    target = (DragListener) winCom;
                } //

                Point loc = winCom.getLocation();
                targetPoint.translate(-loc.x, -loc.y);
            }
        }
        catch (Exception ex)
        {}

        if (target == null)
        {
            return null;
        } // end of if ()

        MouseDragEvent me = new MouseDragEvent(target, component, event.getID(), event.getWhen(),
            event.getModifiers(), targetPoint.x, targetPoint.y, event.getClickCount(), event.isPopupTrigger());
        return (target.canDrop(item, me)) ? me : null;
    }

    //== Private members
    DragListener target;
}
