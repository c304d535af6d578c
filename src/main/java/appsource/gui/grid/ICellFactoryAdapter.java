/*
 * Implements ICellFactory with plain Cell objects that ignore the header flag, and with cache
 * methods that do nothing.
 */
package appsource.gui.grid;

//---------------------------------------------------------------------------
public class ICellFactoryAdapter implements ICellFactory
{
	public Cell makeCell(int r, int c, boolean header) 
	{ return new Cell(r, c); }
	public void invalidateCache()
	{}
	public void cacheCellValues(int lTop, int first, int mPage, int nRange)
	{}
}
