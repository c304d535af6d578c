/*
 * An AWT panel that shows one of several child panels through a CardLayout, with clickable tabs
 * drawn in rows above it. Tab labels are NFItem objects kept in `labels` in insertion order.
 * buildTabs wraps them into rows of NFTab rectangles, stretches the rows to full width and
 * positions cardPanel below them. paint then draws the tabs and a beveled border into an
 * off-screen image. Selecting a tab by mouse, key or showPanel moves its row next to the card
 * panel, shows the card named by the label's string, repaints and notifies the single observer.
 * Any change to labels, font or bounds sets layoutDirty, which defers row building to the next
 * paint, minimumSize or showPanel.
 */
package branorel.gui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFActiveRegion;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLabel;
import branorel.graphics.NFRegion;
import branorel.util.NFColor;
import branorel.util.NFUtil;

@SuppressWarnings({"deprecation"})
public class NFTabbedPanel extends Panel implements NFDwellObserver,
		MouseListener, MouseMotionListener {

    // Used as horizontal padding on each side of a label (tab width is label width plus 2*GAP), as
    // extra tab height, and as the inset between the card panel and the panel edges.
    public int GAP=8;			     // spacing around tabs and panel
    // Y coordinate of the topmost tab row; buildTabs and rotateRows both start placing rows from
    // here.
    public int HALFGAP=4;		     // top offset of the tab rows
    // Holds NFItem labels whose positions match the component indices of cardPanel; removeAtIndex
    // relies on the two staying aligned.
    public Vector labels = new Vector();
    private Dimension size;
    private Panel cardPanel;
    // Each element is a Vector of NFTab; index 0 is the row drawn lowest, touching the card panel,
    // and the last index is drawn at the top.
    private Vector rows;
    // Integer heights kept parallel to rows; rotateRows moves entries in both vectors together so
    // they stay paired.
    private Vector rowHeights;
    private boolean layoutDirty = true;
    // rowsHeight is the y where the tab area ends and the card border begins; rowsWidth is the
    // widest row seen during the last build.
    private int rowsHeight, rowsWidth;
    // Replaced by a fresh NFTab on every build, found again by comparing label identity with the
    // previous selection.
    private NFTab selectedTab;
    // When set, only this panel's preferred size is used by minimumSize instead of the largest of
    // all cards.
    private Panel preferredSizedPanel;
    private NFGuiObserver observer;
    private static final int MAX_ASCII = 127;
    private Font font;
    private NFLabel hintLabel;
    private NFRegion hintRegion;
    private Vector pendingTabs;
    private NFActiveRegion dwellRegion;
    private boolean hintsEnabled=false;
    private boolean hintShowing=false;
    // When false and exactly one card exists, tabs are not drawn and the card fills the whole
    // panel.
    private boolean tabbedMode=true;
    // When false, a layout that fits in one row keeps its tabs packed left; wrapped layouts are
    // always stretched.
    private boolean alwaysFullJustify=true;
    private boolean keysEnabled=true;

    public NFTabbedPanel () {
	rows = new Vector();
	rowHeights = new Vector();
	cardPanel = new Panel();
	
	hintLabel = new NFLabel();
	hintRegion = new NFRegion();
	hintLabel.setRegion (hintRegion);
 	pendingTabs = new Vector();		

	dwellRegion  = new NFActiveRegion(
	    500L, this);
	// Registers this panel to receive dwellDisplay and dwellPress callbacks for the hint label.
	dwellRegion.setLabel (hintLabel, this);
	   hintRegion.setColor ( NFColor.get("lightgoldenrodyellow") );
	   hintRegion.setBorder (1,1, Color.black);
	   hintRegion.setBorderWidth (1);
	    hintLabel.setColor (Color.black);
	    hintLabel.setFont (NFUtil.getFont ("Helvetica", 0, 10));

	cardPanel.setLayout (new CardLayout());
	// A null layout because layoutCardPanel places cardPanel by hand below the tab rows.
	setLayout(null);
	add(cardPanel);
	// Both listener methods and the Event-based handlers (mouseDown, mouseMove, mouseExit) are
	// implemented, with the same tab hit-testing in each.
	addMouseListener(this);
	addMouseMotionListener(this);
    }
    
    
    ///////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////

    // Call this method to disable/enable  the display of dwell-style
    // tool hint windows.
    //
    public void enableToolHints(boolean enabled) {
	// The mouse handlers check hintsEnabled, so pointer positions reach the dwell region only
	// while hints are on.
	if (enabled) {
	    hintsEnabled=true;
	    dwellRegion.start();
	    return;
	}
	hintsEnabled=false;
	dwellRegion.stop();
    }




    /**
     * Set the font for all the tabs in this panel, 
     * and updates the display.
     */ 
    public void setFont(Font font) {
	// The font is kept so that tabs created later from a plain string by addPanel get it too; only
	// tab labels change, not the superclass font.
	this.font = font;
	for (int i=0;i<labels.size();i++) {
	    ((NFItem) (labels.elementAt(i))).setFont(this.font);
	}
	// Label sizes change with the font, so rows must be rebuilt on the next paint.
	layoutDirty=true;
	repaint();
    }


    
    /**
     * Sets the observer notified when the selected tab changes.
     */
    public void addObserver(NFGuiObserver observer_instance) {
	observer = observer_instance;
    }
    
    public Dimension minimumSize() {
	Dimension preferredPanelSize = new Dimension(0,0);
	Dimension tabSize = new Dimension(0,0);
	// Built with no size and no Graphics, so no row wraps or stretches and rowsWidth becomes the
	// sum of all tab widths.
	if (rows==null || layoutDirty) {
	    buildTabs(null, null);
	    layoutDirty = true;
	}


	tabSize.width = rowsWidth + NFTab.EXPAND + NFTab.EXPAND;
	tabSize.height = rowsHeight;
	
	// Example: two labels 40x12 give tabs 56x20, so rowsWidth 112 and rowsHeight 4+20=24; with a
	// largest card of 100x80 the result is the larger of 112+2*EXPAND and 100+16 wide, and
	// (80+24+16) = 120 high.
	if (preferredSizedPanel == null) {
	    Component[] comps = cardPanel.getComponents();
	    for (int i=0; i<comps.length; i++) {
		Dimension size = comps[i].preferredSize();
		if (size.width >  preferredPanelSize.width)
		    preferredPanelSize.width = size.width;
		if (size.height >  preferredPanelSize.height)
		    preferredPanelSize.height = size.height;
		
	    }
	} else {
	    Dimension size = preferredSizedPanel.preferredSize();
	    preferredPanelSize.width = size.width;
	    preferredPanelSize.height = size.height;
	}	    


	// Compute overall size: figure how wide things are and heigth of space
	// for rows.
	preferredPanelSize.width += GAP+GAP;
	if (tabSize.width > preferredPanelSize.width) {
	    preferredPanelSize.width = tabSize.width;
	}


	// Add the height of the tab rows
	preferredPanelSize.height += tabSize.height;

	// Leave room for insets.
	preferredPanelSize.height += GAP+GAP;

	return preferredPanelSize;
    }
    
    public Dimension preferredSize() {
	return(minimumSize());
    }

    public void layout() {
	// Only repositions cardPanel using the current rowsHeight; tab rows are rebuilt later in paint
	// because layoutDirty is set by reshape.
	size = size();
	if (size.width > 0 && size.height > 0) {
	    layoutCardPanel();
	}
    }

    public void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	layoutDirty = true;
	repaint();
	// The hint label is bounded by this panel's rectangle in its parent's coordinates.
	hintLabel.setParentBounds (new Rectangle (x, y, width, height));	
    }

    private void layoutCardPanel() {
	size = size();
	// A single panel without tabbed mode fills the whole area,
	// otherwise the panels go below the tab rows
	if ((cardPanel.countComponents()==1) && tabbedMode==false) {
	    cardPanel.reshape(0, 0, size.width, size.height);
	} else {
	    cardPanel.reshape(
	    	GAP, rowsHeight+GAP,  size.width-GAP-GAP,
	    	size.height-rowsHeight-GAP-GAP);
	}
	    // Forces the CardLayout to resize the visible card now rather than waiting for a later
	    // validation pass.
	    cardPanel.invalidate();
	    cardPanel.layout();
	    cardPanel.validate();
    }

    // Convenience alias for addPanel
    public void add(String label, Panel panel) {
	addPanel (panel, label);
	}

   public void add(NFItem label, Panel panel) {
	addPanel (panel, label);
	}

    public void addPanel(Panel panel, String label) {
	NFItem tab_label = new NFItem(label); 
	if (font != null) tab_label.setFont(font);
        addPanel(panel, tab_label);
    }
    
    // Cards are registered under label.toString(), so CardLayout.show finds them by that string,
    // and labels with equal strings share one card name.
    public void addPanel(Panel panel, NFItem label) {
	labels.addElement(label);
	NFActiveLabel active_label = label.getDwellLabel();
	dwellRegion.addLabel (active_label);
	cardPanel.add(label.toString(), panel);
	layoutDirty = true;
    }
    
    public void removeAll() {
	labels.removeAllElements();
	dwellRegion.removeAllLabels();
	cardPanel.removeAll();
	// With no selection, the next build selects the first label again.
	selectedTab = null;
	preferredSizedPanel = null;
	layoutDirty = true;
    }

    public void removeAtIndex(int index) {
	// Throws if index is out of range; the card and the label at the same index are removed
	// together.
	Component component = cardPanel.getComponent(index);
	cardPanel.remove(component);
	if (preferredSizedPanel == component) {
	    preferredSizedPanel = null;
	}
	NFItem label = (NFItem)labels.elementAt(index);
	// Comparison is by identity; clearing the selection makes the next build select the first
	// remaining tab.
	if (selectedTab != null && selectedTab.label == label) {
	    selectedTab = null;
	}
	dwellRegion.removeLabel( label.getDwellLabel() );
	labels.removeElementAt(index);
	layoutDirty = true;
    }


    ///////////////////////////////////////////////////////////////
    // Layout helpers
    ///////////////////////////////////////////////////////////////

    /**
     * Subroutine for buildTabs.
     */
    private void stretchRow(Vector row, int width, int excess, int height) {
	// Each tab but the last gains excess/row.size() pixels; the last tab takes everything up to
	// width, absorbing rounding. Example: three 56-wide tabs and excess 61 give increment 20, so
	// the first two become 76 and the last ends exactly at width.
	int increment = excess/row.size();
	int currentX = ((NFTab)row.firstElement()).rect.x;
	for (int i=0; i<row.size()-1; i++) {
	    NFTab tab = (NFTab)row.elementAt(i);
	    tab.rect.x = currentX;
	    tab.rect.width += increment;
	    // All tabs in the row take the row's tallest height so the row has one flat bottom edge.
	    tab.rect.height = height;
	    currentX += tab.rect.width;;
	}
	NFTab lastTab = (NFTab)row.lastElement();
	lastTab.rect.x = currentX;
	lastTab.rect.width = width-currentX;
	lastTab.rect.height = height;

    }

    /**
     * Lays out the tabs into rows.
     */
    private void buildTabs(Dimension size, Graphics g) {
	
	rows.removeAllElements();
	rowHeights.removeAllElements();

	// Data to build tabs with
	int currentX = NFTab.EXPAND;
	// Tabs start at x=EXPAND, so the usable width is reduced by EXPAND to leave the same margin on
	// the right.
	if (size!=null) size.width -= NFTab.EXPAND;

	// Variables for building a row of tabs with
	int currentY = HALFGAP;
	int rowY = 0;
 	rowsHeight = 0;
 	rowsWidth = 0;
	int maxH = 0, totalW = 0;
	boolean selected = false;
	int selectedRow = -1;
	Vector tabs = new Vector();

	// for each label
	for (int x=0; x<labels.size(); x++) {
	    NFItem label = (NFItem)labels.elementAt(x);
	    Dimension size_of_label = label.getBounds(g);

	    // Overflow handling
	    int potentialW = size_of_label.width + GAP + GAP;
	    int potentialH = size_of_label.height + GAP;
	    // A tab that would pass the right edge closes the current row first; the tabs.size()>0
	    // check keeps a single over-wide tab on its own row instead of creating an empty one.
	    if (size!=null && currentX+potentialW-1>size.width &&
	    			tabs.size()>0) {

		// compute flush right
		int availableWidth = size.width-currentX;

		// add in extra width to existing tabs to stretch out
		stretchRow(tabs, size.width, availableWidth, maxH);
		int rowWidth = size.width;
		
		currentX = NFTab.EXPAND;
		// rowY accumulates the heights of finished rows and feeds the final rowsHeight.
		rowY += maxH;
		rows.addElement(tabs);
		rowHeights.addElement(new Integer(maxH));
		if (rowsWidth < rowWidth) {
		    rowsWidth = rowWidth;
		}
		tabs = new Vector();
		totalW = 0;
		maxH = 0;
	    }

	    // Very agressive flushright as possible
	    totalW += potentialW;
 	    if (rowsWidth < totalW) {
 		rowsWidth = totalW;
 	    }
	    if (maxH < potentialH) maxH = potentialH;

	    // Get tab ready
	    NFTab tab = new NFTab (label, new Rectangle(
			currentX, currentY+rowY, potentialW, maxH));

	    // On the first build with nothing selected, the first label is selected and its card
	    // shown.
	    if (selectedTab==null && x==0) {
		selectedTab = tab;
		tab.selected = true;
	        ((CardLayout)(cardPanel.getLayout())).
	        	show(cardPanel, selectedTab.label.toString());
	    } else if (selectedTab!= null  && 
			selectedTab.label == tab.label) { 
		selectedTab = tab;
		selected = true;
		tab.selected = true;
		selectedRow = rows.size();
	    }

	    // Build up row of tabs to flush right together
	    tabs.addElement(tab);
	    currentX += potentialW;
	}
	
	// flush rows of tabs compressing filling
	if (tabs.size()>0) {
	    rows.addElement(tabs);
	    rowHeights.addElement(new Integer(maxH));
	    // The final row is stretched only when a width is known and either full justification is
	    // on or wrapping has occurred.
	    if (size!=null && (alwaysFullJustify || rows.size()>1)) {
		int availableWidth = size.width - currentX;
		stretchRow(tabs, size.width, availableWidth, maxH);
	    }
	}
	// place the rows from the last one at the top down to the first
	rowsHeight = currentY + rowY + maxH;
	int pass2RowY = 0;
	for (int i=rows.size()-1; i>=0; i--) {
	    tabs = (Vector)rows.elementAt(i);
	    for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab)tabs.elementAt(j);
		tab.rect.y = currentY + pass2RowY;
	    }
	    pass2RowY += ((Integer)rowHeights.elementAt(i)).intValue();
	}

	// Cleared before rotateRows and layoutCardPanel so that the card panel is placed using the new
	// rowsHeight.
	layoutDirty = false;
	// Rotation happens only when a previous selection was found; a first-time selection is always
	// in row 0.
	if (selected) {
	    rotateRows(selectedRow);
	  
	}
	layoutCardPanel();
    }



    ///////////////////////////////////////////////////////////////
    // Paint/hack methods
    ///////////////////////////////////////////////////////////////

    public void setTabbedMode(boolean mode) {
    	tabbedMode = mode;
    }

    public void setKeysEnabled(boolean mode) {
    	keysEnabled = mode;
    }

    public void setAlwaysFullJustify(boolean flush) {
    	alwaysFullJustify = flush;
    }
    public boolean getAlwaysFullJustify() {
    	return alwaysFullJustify;
    }


    public void setPreferredSizedPanel(Panel panel) {
    	preferredSizedPanel = panel;
    }

    public Panel getPreferredSizedPanel() {
    	return preferredSizedPanel;
    }
    public void paint(Graphics g) {
	// A single card with tabbedMode off is painted by the superclass alone, with no tabs or
	// border.
	if (g==null) return;
	size = size();
	if ((cardPanel.countComponents()==1) && tabbedMode==false) {
	    super.paint(g);
	    return;
	}
	if (size == null || size.width <= 0 || size.height <= 0) return;

	// All drawing goes to an off-screen image first and is copied to g at the end.
	Image buffer = createImage(size.width, size.height);
	if (buffer == null) return;
	Graphics gbuff = buffer.getGraphics();
	if (gbuff == null) return;

	// Build the tabs for display on the graphics context
	if (layoutDirty)
	{
	    // Built on the buffer's Graphics so labels are measured with the context they are drawn
	    // on.
	    buildTabs(size, gbuff);
	}
	
	// Setup colors
	Color base = getBackground();
	Color foreground = getForeground();

	// cleanup region and border
 	gbuff.setColor(base);
 	gbuff.fillRect(0,0,size.width, size.height);

	// Display the rows of tabs
	for (int i=0; i<rows.size(); i++) {
	    Vector tabs = (Vector)rows.elementAt(i);
	    for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab)tabs.elementAt(j);

	
		// dwell region things
 	    	NFActiveLabel active_label = tab.label.getDwellLabel();
		Rectangle r = tab.rect;
		if (active_label!=null) 
 	    	active_label.setBounds( r.x, r.y,r.width, r.height);
			
		if (!tab.selected) {
		    tab.draw(gbuff, foreground, base);
		}
	    }
	}

	// Display the selected tab to make sure it in front
	if (selectedTab!=null) {
	    // Drawn after the others so it overlaps its neighbours and appears in front.
	    selectedTab.draw(gbuff, foreground, base);
	}


	// Draw top beveled border around tabs.
 	gbuff.setColor(base.brighter());
	gbuff.drawLine(0, rowsHeight, 0, size.height-1);
 	gbuff.setColor(base.darker().darker().darker().darker());
	gbuff.drawLine(size.width-1,rowsHeight,size.width-1,size.height-1);
 	gbuff.setColor(base.darker());
	gbuff.drawLine(size.width-2,rowsHeight,size.width-2,size.height-2);
	// With no selection left stays 0, so the left top segment is skipped and the right segment
	// covers the whole top edge.
	int top = rowsHeight,  left=0, right=0, bottom=size.height-1;
	if (selectedTab!=null) {
	    left = selectedTab.rect.x-NFTab.EXPAND;
	    right = selectedTab.rect.x+selectedTab.rect.width+NFTab.EXPAND;
	}
 	gbuff.setColor(base.brighter());
	// The top highlight is left open between left and right, under the selected tab, so that tab
	// looks joined to the panel.
	if (left>0) {
	    gbuff.drawLine(0, top, left, top);
	}
	if (right<size.width-NFTab.EXPAND) {
	    gbuff.drawLine(right, top, size.width-2, top);
	}
 	gbuff.setColor(base.darker().darker().darker().darker());
	gbuff.drawLine(0,bottom, size.width-1,bottom);
 	gbuff.setColor(base.darker());
	gbuff.drawLine(1,bottom-1, size.width-2,bottom-1);

	// draw on real graphics context and clean up
	g.drawImage(buffer, 0, 0, this);
	gbuff.dispose();
	buffer.flush();
    }
   
    private void rotateRows(int steps) {
	// Steps outside 1..rows.size()-1 do nothing. Moving the first `steps` rows to the end makes
	// row `steps` index 0, the lowest row. Example: [A,B,C] with steps 1 becomes [B,C,A], with B
	// next to the cards and A on top.
	if (steps <= 0 || steps >= rows.size()) return;
	
	for (int x=0; x<steps; x++) {
	    Vector tabs = (Vector)rows.elementAt(0);
	    rows.removeElementAt(0);
	    rows.addElement(tabs);

	    Integer H = (Integer)rowHeights.elementAt(0);
	    rowHeights.removeElementAt(0);
	    rowHeights.addElement(H);
	}
	// Same placement as buildTabs' second pass: the last row goes at HALFGAP and each earlier row
	// below it.
	int currentY = HALFGAP;
	int rowY = 0;
	for (int i=rows.size()-1; i>=0; i--) {
	    Vector tabs = (Vector)rows.elementAt(i);
	    for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab)tabs.elementAt(j);
		tab.rect.y = currentY + rowY;
	    }
	    rowY += ((Integer)rowHeights.elementAt(i)).intValue();
	}
	
    }

    ///////////////////////////////////////////////////////////////
    // Event handlers.
    ///////////////////////////////////////////////////////////////

    public synchronized boolean mouseDown(Event evt, int x, int y) {
	for (int i=0; i<rows.size(); i++) {
	    Vector tabs = (Vector)rows.elementAt(i);
	    for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab)tabs.elementAt(j);
		// The hit test includes the right and bottom edges. Rotating by i brings the clicked row
		// down to the card panel.
		if (x >= tab.rect.x && x <= tab.rect.x+tab.rect.width &&
		    y >= tab.rect.y && y <= tab.rect.y+tab.rect.height) {
		    if (selectedTab!=null) selectedTab.selected = false;
		    tab.selected = true;
		    selectedTab = tab;
		    rotateRows(i);

		    ((CardLayout)(cardPanel.getLayout())).
		    	show(cardPanel, tab.label.toString());

		    repaint();
		    if (observer!=null) observer.valueChanged (this);
		    // Returning true consumes the event; a click outside all tabs returns false.
		    return true;
		}
	    }
	}
	
	return false;
    }

    public boolean mouseMove (Event evt, int x, int y) {
      if (!hintsEnabled) return false;
		dwellRegion.mousePos(x, y);
		return true;
	}
    public boolean mouseExit (Event evt, int x, int y) {
      if (!hintsEnabled) return false;
		// Reporting (-1,-1) tells the dwell region the pointer has left every label.
		dwellRegion.mousePos(-1, -1);
			// Repaints once and clears hintShowing so later exits do not repaint again.
			if (hintShowing) {
        	repaint();
        	hintShowing = false;
      	}

		return false;
	}

  public void mouseClicked (MouseEvent e) {}

	public void mousePressed (MouseEvent e) {
	// Same selection logic as mouseDown, reached through the MouseListener interface.
	int x = e.getX();
	int y = e.getY();
		for (int i=0; i<rows.size(); i++) {
	Vector tabs = (Vector) rows.elementAt (i);

		for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab) tabs.elementAt (j);
	   if (x >= tab.rect.x && x <= tab.rect.x + tab.rect.width &&
		y >= tab.rect.y && y <= tab.rect.y + tab.rect.height) {

			if  (selectedTab != null) selectedTab.selected = false;
			tab.selected = true;
			selectedTab = tab;
			rotateRows (i);
			((CardLayout) (cardPanel.getLayout())).show 
			    (cardPanel, tab.label.toString());
			repaint ();
			if (observer != null) 
			    observer.valueChanged (this);
			}
		}
	    }
	}

	public void mouseReleased (MouseEvent e) {}
	public void mouseEntered (MouseEvent e) {}
	public void mouseExited (MouseEvent e) {
	if (!hintsEnabled) return;
	dwellRegion.mousePos (-1, -1);
		if (hintShowing) {
		repaint();
		hintShowing = false;
	}
	}
	public void mouseDragged (MouseEvent e) { }
	public void mouseMoved (MouseEvent e) {
	    if (hintsEnabled) {
	    dwellRegion.mousePos (e.getX(), e.getY());
	    }
	  
	}

    ///////////////////////////////////////////////////////////////
    // Convenience methods
    ///////////////////////////////////////////////////////////////

    public int getSelectedIndex() {
	// Returns -1 when nothing is selected or the selected label is no longer in labels.
	if (selectedTab==null) return -1;
	for (int x=0; x<labels.size(); x++) {
	    NFItem label = (NFItem)labels.elementAt(x);
	    if (selectedTab.label == label) return x;
	}
	return -1;
    }

    public NFActiveRegion getActiveRegion () {
	    return dwellRegion;
    }

    public void showPanel(NFItem label) {
	if (label==null) return;
	    if (layoutDirty) {
		// getGraphics may be null before the panel is displayed; the layout is built from the
		// current size.
		Graphics g = getGraphics();
		buildTabs(size(), g);
		if (g != null) g.dispose();
		layoutDirty = false;
	    }
    	for (int i=0; i<rows.size(); i++) {
	    Vector tabs = (Vector)rows.elementAt(i);
	    for (int j=0; j<tabs.size(); j++) {
		NFTab tab = (NFTab)tabs.elementAt(j);
		// Matched by identity; a label not in this panel changes nothing. The observer is notified
		// even if the tab was already selected.
		if (tab.label == label) {
		    if (selectedTab!=null) selectedTab.selected = false;
		    tab.selected = true;
		    selectedTab = tab;
		    rotateRows(i);
		    ((CardLayout)(cardPanel.getLayout())).
			show(cardPanel, label.toString());
		    repaint();
		    if (observer!=null) observer.valueChanged (this);
		}
	    }
    	}
    }

    public void showPanel(int index) {
	// Out-of-range indexes are ignored, so arrow keys stop at the first and last tabs.
	if (index>=0 && index<labels.size())
	{
	    showPanel((NFItem)(labels.elementAt(index)));
	}
    }


    public boolean keyDown(Event e, int key) {
	if (!keysEnabled) return false;
		
	// With no selection, index is -1: LEFT asks for -2 and is ignored, while RIGHT asks for 0 and
	// selects the first tab.
	int index = getSelectedIndex();
	switch (key) {
	    case Event.HOME:
		showPanel(0);
		break;
	    case Event.END:
		showPanel(labels.size()-1);
		break;
	    case Event.PGUP:
	    case Event.UP:
	    case Event.LEFT:
		showPanel(index-1);
		break;
	    case Event.PGDN:
	    case Event.DOWN:
	    case Event.RIGHT:
		showPanel(index+1);
		break;
	    default:
		break;
	}


	// Always false, so key events are never consumed here.
	return false;
    }

    public void deletePanel(int index) {
	// -1 matches getSelectedIndex's "none" value.
	if (index==-1) return;
	removeAtIndex(index);
	// After removal the list is shorter. Removing index 0 calls showPanel(0) on the new list,
	// which is ignored when no panels remain.
	if (index>0) {
	    showPanel(index-1);
	} else {
	    showPanel(index);
	}
    }

    public void update() {
       	// The card panel repaints asynchronously, while this panel paints synchronously through
       	// its own Graphics.
       	cardPanel.repaint();

	Graphics g = getGraphics();
	// A null Graphics means the panel cannot be drawn yet, so nothing is painted.
	if(g == null)
	    return;
	paint(g);
	g.dispose();
	g = null;
    }


   public boolean dwellDisplay (boolean in_out_flag, 
	NFActiveLabel label) {
	   // Records whether the hint is shown so the mouse-exit handlers know to repaint; a repaint
	   // is requested whenever the hint goes away.
	   hintShowing = in_out_flag;
	   if (!hintShowing) {
	       repaint();
	   }
	    return false;
	}
   public boolean dwellPress (Event event, int x, int y, 
	NFActiveLabel label)  { return false; }



}
