/*
 * Callbacks for grid selection, properties, drill-down, mouse enter, exit, press and release,
 * drag, drop, other clicks and resizing. Every method except onResized receives a GridEvent.
 */
package appsource.gui.grid;

public interface IGridAction
{
	public void onSelectChanged(GridEvent e);
	public void onProperties(GridEvent e);
	public void onDrillDown(GridEvent e);
	public void onMouseEnter(GridEvent e);
	public void onMouseExit(GridEvent e);
	
	public void onMousePressed(GridEvent e);
	public void onMouseReleased(GridEvent e);
	public void onDrag(GridEvent e);
	public void onDrop(GridEvent e);
	public void onOtherMouseClick(GridEvent e);
	public void onResized();
}
