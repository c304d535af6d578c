/*
 * Routes both preferred and minimum size to a subclass's calculateSize, so the two are always
 * equal; add and remove are no-ops, so no per-component state is kept here.
 */
package appsource.gui.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

// base of the dialogs' layouts: preferred and minimum size come from calculateSize
public abstract class ADialogLayoutAdapter implements LayoutManager
{
	public void addLayoutComponent( String name, Component comp ){}
	public void removeLayoutComponent( Component comp ){}
	public Dimension preferredLayoutSize( Container target )
	{
		return calculateSize( target );
	}
	public Dimension minimumLayoutSize( Container target )
	{
		return calculateSize( target );
	}
	public abstract Dimension calculateSize( Container target );
}
