/*
 * Creates cells by row, column and header flag, and manages a cache of cell values.
 */
package appsource.gui.grid;

public interface ICellFactory
{
	public Cell makeCell(int r, int c, boolean header);
	public void invalidateCache();
	public void cacheCellValues(int lTop, int first, int mPage, int nRange);
}
