/*
 * Builds a toolbar panel from CoolCell buttons and spacers kept in m_vCells, where each cell's
 * position in the vector is also its grid column. Buttons are appended first, and then create()
 * wraps them in a Grid that asks this bar, as its cell factory, for the cell of each column; the
 * cell count is read at that moment. Mouse events from the grid reach the inner GridListener. It
 * arms, selects and repaints cells and their cross-linked partners, posts hover hints to
 * HintListeners, and reports a left-button release to ItemListeners with the cell ID as the item.
 * The id-based methods find cells by linear scans over m_vCells.
 */
package appsource.gui.coolbar;

import appsource.gui.FramePanel;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class CoolBar extends FramePanel implements ItemSelectable, ICellFactory {
    
    /**
     * Cells in column order; makeCell uses the column index directly as the vector index, so the
     * order here must match the column each cell was given.
     */
    public Vector m_vCells = new Vector();
    /**
     * Mirrored into every cell by showText; addButtons turns it off when no texts array is given.
     */
    private boolean m_bShowText = true;
    
    /**
     * 
     * @return boolean
     */
    public boolean isTextShowing(){
        return m_bShowText;
    }
    
    /**
     * ItemListener objects notified on a left-button release; the release handler iterates over a
     * clone, so a listener may add or remove listeners during dispatch.
     */
    public Vector m_vListeners = new Vector();
    /**
     * Head of a GUIEventMulticaster chain; null while no hint listener is registered, which
     * sendHint checks before building an event.
     */
    protected HintListener hintListener;
    
    /**
     * 
     * @param itemListener java.awt.event.ItemListener
     */
    public void addItemListener(ItemListener itemListener) {
	m_vListeners.addElement(itemListener);
    }
    
    /**
     * 
     * @param itemListener java.awt.event.ItemListener
     */
    public void removeItemListener(ItemListener itemListener) {
	m_vListeners.removeElement(itemListener);
    }
    
    /**
     * 
     * @return java.lang.Object[]
     */
    public Object[] getSelectedObjects() {
	return null;
    }
    
    public void addHintListener(HintListener listener){
	hintListener = GUIEventMulticaster.add(hintListener, listener);
    }
    
    public void removeHintListener(HintListener listener){
	hintListener = GUIEventMulticaster.remove(hintListener, listener);
    }
    
    /**
     * Null until create() runs; getPreferredSize falls back to the insets alone while it is null,
     * but setEnabled(int, boolean) and setSelected use it without a check.
     */
    Grid m_grid = null;
    
    public CoolBar() {
	super();
	setInnerGap(0);
    }
    
    public CoolBar(int[] ids, Image[] images, String[] texts, String[] hints, int astates) {
	super();
	setInnerGap(0);
	// addButtons also calls create(), so a bar built this way is laid out and ready for the per-id
	// setters.
	addButtons(ids, images, texts, hints, astates);
    }
    
    /**
     * Must run after all cells are added, since the grid is sized from the current cell count;
     * passing this makes the bar the grid's cell source through makeCell.
     */
    public void create(){
	
	// construct grid to handle the layout of the coolbar

	// setup main flow with buttons and spacers
	m_grid = new Grid(this, 0, 0, 1, m_vCells.size());
	m_grid.addGridListener(new GridListener());
	m_grid.setBorder(false);
	// The grid itself neither resizes, selects nor drags cells, which leaves selection state to
	// GridListener.
	m_grid.setCellCanResize(false);
	m_grid.setCanSelectCells(false);
	m_grid.setCanDragCells(false);
	
	// setup main layout and add grid
	setLayout(new BorderLayout());
	add(m_grid, BorderLayout.CENTER);
	
    }
    
    /**
     * 
     * @param id int
     * @param ahint java.lang.String
     */
    public void setHint(int id, String ahint) {
	
	// Only the first cell with a matching ID is updated, and its new hint is published at once
	// even if the pointer is not over it; an unknown ID does nothing.
	for (int a = 0; a < m_vCells.size(); a++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(a);
	    if (cell.getID() == id){
		cell.setHint(ahint);
		sendHint(cell);
		break;
	    }
	}
    }
    
    private void sendHint(CoolCell cell){
	// forward hint to any listeners
	if (hintListener != null){
	    // A null cell, as sent on mouse exit, publishes an empty hint to clear the status.
	    String hint = (cell == null ? "" : cell.getHint());
	    hintListener.hintChanged(new HintEvent(this, HintEvent.HINT_HINT, hint));
	}
    }
    
    /**
     * Returns the point just below the button with the given ID, using the rectangle that cell
     * stored on its last paint; before any paint that rectangle is empty, and an unknown ID gives
     * null. Example: a cell last painted at (40, 0, 24, 30) with inner gap 0 and bevel width 2
     * gives (40, 32).
     */
    public Point getPopupLocation(int a_id){
	int ingap = getInnerGap();
	int bevwid = getBevelWidth();
	
	for (int a = 0; a < m_vCells.size(); a++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(a);
	    if (cell.getID() == a_id){
		Rectangle r = cell.getRectangle();
		return new Point(r.x, r.y + r.height + ingap + bevwid);
	    }
	}
	return null;
    }
    
    public Dimension getMinimumSize(){
	return getPreferredSize();
    }
    /**
     * 
     * @return java.awt.Dimension
     */
    public Dimension getPreferredSize() {

	// Before create() only the insets count, so an empty bar still reports its border.
	if (m_grid == null) {
	    return new Dimension(getInsets().left + getInsets().right, getInsets().top + getInsets().bottom);
	}

	// Adds the insets around the grid's size; with insets of 2 on each side and a grid of 100 by
	// 30 the result is 104 by 34.
	Dimension d = m_grid.getPreferredSize();
	d.width += getInsets().left + getInsets().right;
	d.height += getInsets().top + getInsets().bottom;
	return d;
    }
    
    /**
     * Stretches every cell to the inner height before the grid re-lays out; CoolCell treats that
     * height as a floor in its preferred size, so buttons fill the bar. Example: height 40 with
     * top and bottom insets of 2 gives cells 36 high.
     */
    public void setSize(int a_iWidth, int a_iHeight){
	super.setSize(a_iWidth, a_iHeight);
	
	for (int a = 0; a < m_vCells.size(); a++)
	    ((CoolCell)m_vCells.elementAt(a)).setHeight(a_iHeight - getInsets().top - getInsets().bottom);
	
	if (m_grid != null){
	    m_grid.resized();
	}
    }
    
    /**
     * Every button goes in row 0; the column must equal the cell's position in m_vCells for
     * makeCell to find it.
     */
    public void addButton(int a_iCol, int id, Image image, String a_strText, String a_strHint, int a_iStates) {
	m_vCells.addElement(new CoolCell(0, a_iCol, id, image, a_strText, a_strHint, a_iStates));
    }
    
    public void addButtons(int[] aaids, Image[] aaimages, String[] aatexts, String[] aahints, int astate) {
	addButtons(aaids, aaimages, aatexts, aahints, null, astate);
    }

    /**
     * Walks aids, adding spacers and buttons at consecutive columns. A SPACER entry is added only
     * once a real button has been added, so leading spacers are dropped. ireal counts the
     * non-spacer ids and indexes the image, text, hint and flag arrays, so those arrays line up
     * with the buttons, not with aids; a flags array shorter than the button count leaves the
     * remaining buttons included.
     */
    public void addButtons(int[] aids, Image[] aimages, String[] atexts, String[] ahints, boolean[] aaflags,  int astate) {
	int icol = 0;
	boolean bwasreal = false;
	int ireal = 0;
	Image a_image;
	String a_astr;
	String a_ahint;
	// Example: ids {SPACER, 10, SPACER, 11} with flags {true, false} drops the first spacer, adds
	// button 10 at column 0 using index 0 of the arrays and a spacer at column 1, then skips
	// button 11 because flags[1] is false.
	for (int a = 0; a < aids.length; a++) {
	    if (aids[a] == CoolCell.SPACER) {
		if (bwasreal) {
		    addSpacer(icol++, null);
		}
	    } else {
		// skip if user specified a flag with a false value
		if (aaflags == null || aaflags.length <= ireal || aaflags[ireal]) {
		    a_image = (aimages == null ? null : aimages[ireal]);
		    a_astr = (atexts == null ? null : atexts[ireal]);
		    a_ahint = (ahints == null ? null : ahints[ireal]);
		    
		    addButton(icol++, aids[a], a_image, a_astr, a_ahint, astate);
		    bwasreal = true;
		}
		// Advanced even for a skipped button, so later buttons keep their array slots.
		ireal++;
	    }
    	}
	// The grid is built here, after all cells exist.
	create();
	if (atexts == null){
	    showText(false);
	}
    }
    
    
    /**
     * Adds a spacer to the list. The size is ignored.
     */
    public void addSpacer(int a_iCol, java.awt.Dimension size) {
	// Uses the spacer constructor, which marks the cell as a spacer with ID SPACER, in row 0 like
	// the buttons.
	m_vCells.addElement(new CoolCell(0, a_iCol));
    }
    
    public void setXLink(int ida, int idb){
	CoolCell a = null;
	CoolCell b = null;
	
	// One pass finds both cells; the link is made as soon as both are seen, and nothing happens if
	// either ID is missing. CoolCell.setXLink joins the two cells both ways.
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    
	    if (cell.getID() == ida)
				a = cell;
	    if (cell.getID() == idb)
				b = cell;
            if (a != null && b != null){
				a.setXLink(b);
				break;
	    }
	}
    }
    
    /** Flag to indicate if we show text for buttons.
     * 
     * @param a_bShow if true, display text
     */
    public void showText(boolean a_bShow){
	m_bShowText = a_bShow;
	
	// Each cell resets its stored height and recomputes its preferred size, so the grid must
	// re-lay out afterwards.
	for (int i = 0; i < m_vCells.size(); i++){
	    ((CoolCell)m_vCells.elementAt(i)).setShowText(m_bShowText);
	}
	if (m_grid != null){
	    m_grid.resized();
	}
	doUpdate();
    }
    
    protected synchronized void doUpdate(){
	// Layout is invalidated only while the bar is showing, so calls made before it is displayed
	// change nothing here.
	if (isShowing())
	    invalidate();
    }
    
    /**
     * 
     * @param a_bEnabled boolean
     */
    public void setEnabled(boolean a_bEnabled) {
	super.setEnabled(a_bEnabled);
	repaint();
    }
    /**
     * 
     * @param id int
     * @param a_bEnabled boolean
     */
    public synchronized void setEnabled(int id, boolean a_bEnabled) {
	// A cell already in the requested state is skipped and the scan continues, so a later cell
	// with the same ID can still change. The first cell that changes is repainted through m_grid
	// and ends the scan, so create() must have run.
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    if (cell.getID() == id){
		
		if (cell.isEnabled()== a_bEnabled)
		    continue;
		
		cell.setEnabled(a_bEnabled);
		m_grid.repaintCell(cell.getRow(), cell.getColumn());
		break;
	    }
	}
    }
    /**
     * 
     * @param id int
     * @return boolean
     */
    public boolean isEnabled(int id) {
	// Unknown IDs report false, the same as a disabled button.
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    if (cell.getID() == id){
			return cell.isEnabled();
	    }
	}
	return false;
    }
    /**
     * 
     * @param id int
     * @param a_bToggle boolean
     */
    public void setToggle(int id, boolean a_bToggle) {
	// Same scan as setEnabled(int, boolean) but with no repaint; the toggle flag only alters how
	// later presses and releases treat selection.
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    if (cell.getID() == id){
			if (cell.isToggle()== a_bToggle)
		    	continue;
		
			cell.setToggle(a_bToggle);
			break;
	    }
	}
    }
    /**
     * 
     * @param id int
     * @return boolean
     */
    public boolean isSelected(int id) {
	// Unknown IDs report false.
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    if (cell.getID() == id){
		return cell.isSelected();
	    }
	}
	return false;
    }
    /**
     * 
     * @param id int
     */
    public void setSelected(int id, boolean a_bSelect) {
	// Unforced, so a disabled cell or a disabled bar keeps its selection.
	setSelected(id, a_bSelect, false);
    }

    /**
     * 
     * @param id int
     */
    public void setSelected(int id, boolean a_bSelect, boolean a_bForce) {
	for (int i = 0; i < m_vCells.size(); i++){
	    CoolCell cell = (CoolCell)m_vCells.elementAt(i);
	    if (cell.getID() == id){
                // only set selected if we are current enabled
                if (!cell.isEnabled() || !isEnabled()){
                    if (!a_bForce)  // allow forcing of selection change
                        continue;
                }
		cell.setSelected(a_bSelect);
		m_grid.repaintCell(cell.getRow(), cell.getColumn());
		break;
	    }
	}
    }
    
    /**
     * Coolbar internal grid listener which is used to track events over cells
     */
    class GridListener extends IGridActionAdapter {
    
	/**
	 * Spacers ignore all mouse events. An enabled cell is armed and repainted at once together
	 * with its cross-linked partner; the hint is sent even for a disabled cell.
	 */
	public void onMouseEnter(GridEvent e){
	    CoolCell cell = (CoolCell)e.getSource();
	    if (cell.isSpacer())
		return;

	    if (cell.isEnabled()){
		cell.setActive(true);
		m_grid.repaintCellNow(cell.getRow(), cell.getColumn());

		// update crosslinked cell
		CoolCell other = cell.getXLink();
		if (other != null){
		    other.setActive(true);
		    m_grid.repaintCellNow(other.getRow(), other.getColumn());
		}
	    }
	    sendHint(cell);
	}
	
	/**
	 * Disarms the cell and its partner and drops the selection of non-toggle cells, so leaving a
	 * button while the mouse is held cancels its pressed look; the hint is then cleared.
	 */
	public void onMouseExit(GridEvent e){
	    CoolCell cell = (CoolCell)e.getSource();
	    if (cell.isSpacer())
		return;

            if (cell.isEnabled()){
                cell.setActive(false);
                if (!cell.isToggle())
                    cell.setSelected(false);
		m_grid.repaintCellNow(cell.getRow(), cell.getColumn());
		
		// update crosslinked cell
		CoolCell other = cell.getXLink();
		if (other != null){
		    other.setActive(false);
		    if (!other.isToggle())
			other.setSelected(false);
		    m_grid.repaintCellNow(other.getRow(), other.getColumn());
		}
	    }

	    sendHint(null);

	}
	
	/**
	 * A left press arms the cell; a toggle cell flips its selection and a plain cell becomes
	 * selected. Right presses on enabled cells are ignored.
	 */
	public void onMousePressed(GridEvent e){
	    CoolCell cell = (CoolCell)e.getSource();
	    if (cell.isSpacer())
		return;
	    
	    if (cell.isEnabled()){
		// ignore right button presses
		if (e.getID() == GridEvent.RIGHT_MOUSE_PRESSED)
		    return;
		
		cell.setActive(true);
		cell.setSelected(cell.isToggle() ? !cell.isSelected() : true);
		// Repaints only when the cell ends up selected, so a toggle switched off shows its change
		// on release, which always repaints.
		if (cell.isSelected())
		    m_grid.repaintCellNow(cell.getRow(), cell.getColumn());

		// update crosslinked cell
		CoolCell other = cell.getXLink();
		if (other != null){
		    other.setActive(true);
		    other.setSelected(other.isToggle() ? !other.isSelected() : true);
		    if (other.isSelected())
			m_grid.repaintCellNow(other.getRow(), other.getColumn());
		}
	    }
	}
	
	/**
	 * Disarms the cell and its partner and releases non-toggle selection, repainting both; only a
	 * release that is not from the right button then notifies item listeners.
	 */
	public void onMouseReleased(GridEvent e){
	    CoolCell cell = (CoolCell)e.getSource();
	    if (cell.isSpacer())
		return;
	    
	    if (cell.isEnabled()){
		cell.setActive(false);
		if (!cell.isToggle()){
		    cell.setSelected(false);
		}
		
		m_grid.repaintCellNow(cell.getRow(), cell.getColumn());
		
		// update crosslinked cell
		CoolCell other = cell.getXLink();
		if (other != null){
		    other.setActive(false);
		    if (!other.isToggle()){
			other.setSelected(false);
		    }
		    m_grid.repaintCellNow(other.getRow(), other.getColumn());
		}
		
		// right button releases notify no listeners
		if (e.getID() == GridEvent.RIGHT_MOUSE_RELEASED)
		    return;
		
		// Each listener gets an ItemEvent whose item is the cell ID as an Integer and whose state
		// change is ITEM_STATE_CHANGED; a toggle's state can be read back with isSelected(id).
		Vector v = (Vector)m_vListeners.clone();
		for (int i = 0; i < v.size(); i++){
		    ((ItemListener)v.elementAt(i)).itemStateChanged(new ItemEvent(CoolBar.this, ItemEvent.ITEM_STATE_CHANGED, new Integer(cell.getID()), ItemEvent.ITEM_STATE_CHANGED));
		}
	    }
	}
	
	public void onProperties(GridEvent e){
	    // Turns a properties request into a synthetic right-button MOUSE_CLICKED event at the grid
	    // event's coordinates, with the bar's parent as its source.
	    dispatchEvent(new MouseEvent(CoolBar.this.getParent(), MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_MASK, e.getX(), e.getY(), 0, false));
	}
	
	public void onResized(){
	    // Re-validates the bar after the grid reports a resize, but only while it is showing.
	    doUpdate();
	}
    }
    
    /**
     * 
     * @param a_iRow int
     * @param a_iCol int
     * @param a_bInner boolean
     * @return appsource.gui.grid.Cell
     */
    public Cell makeCell(int a_iRow, int a_iCol, boolean a_bInner) {
	// Row and a_bInner are ignored; the column is an index into m_vCells, so it must be below the
	// cell count.
	return (CoolCell)m_vCells.elementAt(a_iCol);
    }

    /**
     * Both cache hooks are empty; each CoolCell computes its own size on request.
     */
    public void cacheCellValues(int a_iTotWidth, int a_itotHeight, int a_iMaxWidth, int a_iMaxHeight) 
    {
    }
    
    public void invalidateCache() 
    {
    }
}
