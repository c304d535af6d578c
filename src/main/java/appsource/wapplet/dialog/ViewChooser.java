/*
 * Shows the views available through a Wapi as a two-column grid of name and description, with a
 * tab for each view group below it. setGroups loads the groups and builds the tabs, then
 * selectFocusView picks the tab and row that match the focus view's top-level view. Tab clicks and
 * grid events go through setCurrentGroup, setViews and setCurrentView. The code treats groupList
 * as indexed like the tabs, and viewList as the views of currentGroup in grid row order below the
 * header. Selection, drill-down and property requests end in four empty hook methods that a
 * subclass overrides, and the class is the grid's cell factory, so each cell is a ViewChooserCell.
 */
package appsource.wapplet.dialog;

import appsource.gui.TabPanel;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

////////////////////////////////////////////////////////////////////////////
// ViewChooser
// Component that lists available views.

public class ViewChooser extends java.awt.Panel implements ICellFactory
{
   /**
    * Column header texts, read from the resource bundle when the class loads and written into
    * header row 0 by the constructor.
    */
   public static String VMVIEWNAME = WappletResource.getStr("vc_VMVIEWNAME");
   public static String VMVIEWDESCRIPT = WappletResource.getStr("vc_VMVIEWDESCRIPT");

   Wapi wapi;
   ViewGroup[] groupList;
   ViewGroup currentGroup;
   ViewGroup rightClickGroup;
   View[] viewList;
   boolean viewLoaded;
   TabPanel tabPanel;

   private ScrolledGrid mScrollGrid;
   private Grid mGrid;
   private Font mCellFont = new Font("SansSerif", Font.PLAIN, 12);
   private Image mLockImage = null;
   private Image mTabLockImage = null;

   /**
    * Tab whose views are now in the grid; setViews skips reloading while it matches the current
    * tab, and setGroups resets it to -1 to force the next load.
    */
   int lastTabIndex;
   /**
    * True while setGroups rebuilds tabs, so TabSelectListener ignores the item events that the
    * rebuild fires.
    */
   boolean addingTabs;
   long lastListClick;

   public ViewChooser(Wapi api)
   {
     lastTabIndex = -1;
     addingTabs = false;
     lastListClick = 0;
     wapi = api;
     groupList = new ViewGroup[0];
     viewList =  new View[0];
     mLockImage = WappletResource.getFactory().getImageNow(this, "VM_LOCK");

     mScrollGrid = new ScrolledGrid(300,135);
     mGrid = mScrollGrid.create(this, 1, 0, 1, 2);
     mGrid.setLineWidth(1);

     mGrid.addGridListener( new SelectGridListener(this) );
     mGrid.setCellCanResize(false);
     mGrid.setCanDragCells(false);
     mGrid.setHighlightRowMode(true);
     mGrid.setColumnWidth(0,150);
     mGrid.setColumnWidth(1,150);
     mGrid.setBackground(Color.white);
     mGrid.getCell(0,0).setString(VMVIEWNAME);
     mGrid.getCell(0,1).setString(VMVIEWDESCRIPT);

     mTabLockImage = WappletResource.getFactory().getImageNow(this, "VM_LOCK2");
     tabPanel = new TabPanel();
     tabPanel.addItemListener(new TabSelectListener());
     tabPanel.addMouseListener(new TabRightClickListener(this));

     setLayout(new PanelLayout());
     add(mScrollGrid);
     add(tabPanel);
   }

   /**
    * isMetaDown is true for a right-button press in AWT; the tab under the pointer is looked up in
    * groupList by the same index, remembered for getRightClickGroup, and passed to the onGroupProp
    * hook.
    */
   static class TabRightClickListener extends MouseAdapter {
     final ViewChooser viewChooser;
     public void mousePressed(MouseEvent event) {
       if( event.isMetaDown() ) {
         int tab = viewChooser.tabPanel.getTabFromXY(event.getX(), event.getY());
         if( tab >= 0 ) {
           viewChooser.rightClickGroup = viewChooser.groupList[tab];
           viewChooser.onGroupProp(viewChooser.rightClickGroup,
                                   viewChooser.tabPanel, event.getX(), event.getY());
         }
       }
     }
     TabRightClickListener( ViewChooser vc ) { viewChooser = vc; }
   }

   /**
    * On first use or after a group is deleted, all tabs are rebuilt and the focus view is
    * reselected. Otherwise, only tabs whose label differs from the group name at the same index
    * are replaced in place and enabled. Always returns true.
    */
   public boolean setGroups()
   {
     groupList = wapi.getGroups(true);

     //Tabs
     lastTabIndex = -1;
     // Cleared in the finally block, so a failure while adding tabs cannot leave tab selection
     // events ignored for good.
     addingTabs = true;
     try {
       if (tabPanel.getTabCount() <= 0) {
         tabPanel.removeAllTabs();
         for (int x = 0; x < groupList.length; x++) {
           tabPanel.addTab(groupList[x].getName(), true,
                           groupList[x].isReadOnly() ? mTabLockImage : null);
         }
         selectFocusView();
       }
       else {
         // Fewer groups than tabs means a group was removed, and since positions shift, the whole
         // tab row is rebuilt.
         if (groupList.length < tabPanel.getTabCount()) { //deleted tab
           tabPanel.removeAllTabs();
           for (int x = 0; x < groupList.length; x++) {
             tabPanel.addTab(groupList[x].getName(), true,
                             groupList[x].isReadOnly() ? mTabLockImage : null);
           }
           selectFocusView();
         }
         for (int x = 0; x < groupList.length; x++) {
           if (!tabPanel.getLabel(x).equals(groupList[x].getName())) { //new tabs
             tabPanel.addChangedTab(groupList[x].getName(), true, x);  //update tab
             tabPanel.setEnabled(true, x);
           }
         }
       }
     }
     finally {
       addingTabs = false;
     }
     return true;
   }


   ////////////////////////////////////
   //// views

   private void setCurrentGroup(int index) {
     // A negative index means no group matched. With no tabs, the first group is used without
     // touching the tab panel, which needs groupList to be non-empty; with tabs, tab 0 is chosen.
     if( index < 0 ) {
       if( tabPanel.getTabCount() <= 0 ) {
         currentGroup = groupList[0];
         setViews(false);
         return;
       }
       else
         index = 0;
     }

     currentGroup = groupList[index];
     tabPanel.setCurrentTab(index);
     setViews(false);
   }

   public void setViews(boolean force) {
     // Unless forced, nothing is reloaded when the current tab already has its views shown;
     // setGroups resets lastTabIndex to -1 so a rebuild reloads them.
     if ( !force && lastTabIndex == tabPanel.getCurrentTab() ) return;

     viewList = currentGroup.getViewList(force);
     // Removes the view rows, which are the row count minus one, so the grid keeps only its header
     // row before refilling.
     mGrid.removeRows(mGrid.getRowCount() -1);
     mScrollGrid.resetScroll();

     // The grid stays empty when there are no tabs, no current tab, or the group has no views.
     if( tabPanel.getTabCount() > 0 && tabPanel.getCurrentTab() >= 0 &&
         viewList.length > 0 ) {
       mGrid.addRows(viewList.length);
       for( int x=0; x<viewList.length; x++ ) {
         try {
           // The cast works because makeCell builds every cell as a ViewChooserCell; grid row x+1
           // holds viewList[x] because row 0 is the header.
           ViewChooserCell cell = (ViewChooserCell)mGrid.getCell(x+1,0);
           cell.setString(viewList[x].getName());
           cell.setForeground( (viewList[x].isLoadAllowed()) ? Color.black : Color.gray );
           // The icon is picked by view class name; a class not listed here gets no icon.
           if( viewList[x].getViewClass().equals("TCompScreen") ) {
             cell.setImage(WappletResource.getFactory().getImageNow(this, "VM_COMP"));
           }
           else if( viewList[x].getViewClass().equals("TChartScreen") ) {
             cell.setImage(WappletResource.getFactory().getImageNow(this, "VM_CHART"));
           }
           else if( viewList[x].getViewClass().equals("TSpreadScreen") ) {
             cell.setImage(WappletResource.getFactory().getImageNow(this, "VM_SPREAD"));
           }
           else if( viewList[x].getViewClass().equals("TPinScreen") ) {
             cell.setImage(WappletResource.getFactory().getImageNow(this, "VM_PIN"));
           }
           else if( viewList[x].getViewClass().equals("TExtScreen") ) {
             cell.setImage(WappletResource.getFactory().getImageNow(this, "VM_EXT"));
           }
           // The lock icon is shown when any one of drill/pivot, right-click or display change is
           // not allowed.
           cell.setLocked( !viewList[x].isDrillPivot() || !viewList[x].isRightClick() ||
                           !viewList[x].isDispChangeAllowed());
           cell = (ViewChooserCell)mGrid.getCell(x+1,1);
           cell.setString(viewList[x].getDescription());
           cell.setForeground( (viewList[x].isLoadAllowed()) ? Color.black : Color.gray );
         }
         catch (Exception e) {
         }
       }
     }
     lastTabIndex = tabPanel.getCurrentTab();
     mGrid.invalidate();
     mScrollGrid.validate();
   }

   private void setCurrentView(int index) {
     int i;

     // With no index, the first data row is selected; if the grid has only header rows, listeners
     // are still told, with the current selection, so they can react to the empty list.
     if( index < 0 ) {
       if( mGrid.getRowCount() <= mGrid.getHeaderRowCount() ) {
         onSelectChanged(getSelectedView(), mGrid.getSelectedRow());
         return;
       }
       else
         i = mGrid.getHeaderRowCount();
     }
     else
       i = index + mGrid.getHeaderRowCount();

     // The data index is turned into a grid row by adding the header rows. For example, with one
     // header row, view 3 becomes row 4, and the scroll offset goes back to 3.
     mGrid.selectRow(i, true); //make sure something is showing
     mScrollGrid.setScroll(i-mGrid.getHeaderRowCount(), 0); //scroll to the selected row
     mScrollGrid.setAlwaysShowScroll(true);
     onSelectChanged(getSelectedView(), mGrid.getSelectedRow());
   }

   //use wapi.getfocusview to update the list of views
   public void selectFocusView() {
     int g = -1;
     int v = -1;
     int i;
     // The group is matched by both name and owner, since the same name can exist under another
     // owner; the view is then matched by name only within that group's loaded list.
     View comp = wapi.getFocusView().getTopLevelView();

     if( groupList.length > 0 && tabPanel.getTabCount() > 0 ) {
       for( i=0; i<groupList.length; i++ ) {
         if( comp.getGroup().equals(groupList[i].getName()) &&
             comp.getGroupOwner().equals(groupList[i].getOwner()) ) {
           g = i;
           break;
         }
       }
     }
     setCurrentGroup(g);

     // If no group matched, v stays -1 and setCurrentView selects the first row of the default
     // tab.
     if( g >= 0 && viewList.length > 0 ) {
       for( i=0; i<viewList.length; i++ ) {
         if( comp.getName().equals(viewList[i].getName()) ) {
           v = i;
           break;
         }
       }
     }
     setCurrentView(v);
   }

   public int getSelectedRow() {
     return mGrid.getSelectedRow();
   }

   public View getSelectedView() {
     int row = mGrid.getSelectedRow();
     if( row >= 0 && row < viewList.length )
       return viewList[row];
     else
       return null;
   }

   public ViewGroup getRightClickGroup() {
     return rightClickGroup;
   }

   ////////////////////////////////////
   // Abstraction
   public void onSelectChanged(View view, int selectedRow) { };
   /**
    * Empty hooks that a subclass overrides: onSelect fires on drill-down, onViewProp and
    * onGroupProp on a properties request with the component and point to anchor a menu.
    */
   public void onViewProp(View view, Component c, int x, int y) {};
   public void onGroupProp(ViewGroup group, Component c, int x, int y) {};
   public void onSelect(View view, int selectedRow) { };

   ////////////////////////////////////
   // Inner classes:

   /** Inner class to handle grid events */
   public class SelectGridListener extends IGridActionAdapter
   {
     ViewChooser chooser = null;
     public SelectGridListener( ViewChooser vc ) { chooser = vc; }
     public void onDrillDown( GridEvent g ) {
       onSelect(getSelectedView(), mGrid.getSelectedRow());
     };
     public void onSelectChanged( GridEvent g ) {
       chooser.onSelectChanged(getSelectedView(), mGrid.getSelectedRow());
     };
     public void onProperties( GridEvent g ) {
       onViewProp(getSelectedView(), mGrid, g.getX(), g.getY());
     }
   };

   /**
    * The event item is the new tab index as an Integer. After switching group, the focus view is
    * kept selected if a view of the same name is in the new list, otherwise the first row is.
    */
   public class TabSelectListener implements ItemListener
   {
     public void itemStateChanged(ItemEvent event) {
       if( !addingTabs ) {
         int i = ((Integer)event.getItem()).intValue();
         int v = -1;
         View comp = wapi.getFocusView().getTopLevelView();
         setCurrentGroup(i);

         if( i >= 0 && viewList.length > 0 ) {
           for( int j=0; j<viewList.length; j++ ) {
             if( comp.getName().equals(viewList[j].getName()) ) {
               v = j;
               break;
             }
           }
         }
         setCurrentView(v);
       }
     }
   }

   ////////////////////////////////////////////////////////////////////////////////
   // Layout for everything

   class PanelLayout extends ADialogLayoutAdapter
   {
     /**
      * Width is fixed at 450; height is 175 for the grid plus the tab panel's minimum height, and
      * both grow by the parent insets.
      */
     public java.awt.Dimension calculateSize(Container parent) {
       java.awt.Dimension d = new java.awt.Dimension(450,0);

       mScrollGrid.getPreferredSize();
       d.height += 175;

       java.awt.Dimension tSize = tabPanel.getMinimumSize();
       d.height += tSize.height;

       Insets inset = parent.getInsets();
       d.width  += inset.left + inset.right;
       d.height += inset.top + inset.bottom;

       return d;
     }

     public void layoutContainer(Container parent) {
       Insets inset = parent.getInsets();
       Point border = new Point(inset.left, inset.top);

       java.awt.Dimension size = parent.getSize();
       size.width  -= inset.left + inset.right;
       size.height -= inset.top + inset.bottom;

       Point pMax = new Point(border.x + size.width,
                              border.y + size.height);
       java.awt.Dimension psize;

       Point pos = new Point(border.x, pMax.y);
       // The tab panel sits at the bottom at its preferred height across the full width, and the
       // grid fills all the space above it.
       psize = tabPanel.getPreferredSize();
       pos.y = pMax.y - psize.height;
       tabPanel.setBounds(pos.x, pos.y, size.width, psize.height);

       pos = new Point(border.x, border.y);
       mScrollGrid.setBounds(pos.x, pos.y, size.width, pMax.y - psize.height - pos.y);
       // The second column takes the rest of the width. For example, with 450 inner width and a
       // first column preferring 150, it gets 450 - 150 - 15 = 285.
       int nar = mGrid.getPreferredColumnWidth(0);
       int far = size.width - nar - 15;
       mGrid.setColumnWidth(1,far);
     }
   }

   /**
    * Grid cell that can draw a view-type icon at its left edge and the chooser's lock image over
    * that icon.
    */
   class ViewChooserCell extends AlignedCell
   {
     private Image mImage = null;
     private boolean mLocked = false;

     public void setImage(Image image) {
       mImage = image;
     }

     public void setLocked(boolean locked)   {
       mLocked = locked;
     }

     public ViewChooserCell(int row, int col, boolean header, Image image) {
       super(row, col, header);
       setImage(image);
     }

     public void paint(Graphics g, Rectangle rect, boolean select) {
       // With an icon, the left inset is widened to 2 plus the icon width, so the text starts
       // after the icon; it is set before super.paint lays out the text.
       if( mImage != null ) setInsets(2,2+mImage.getWidth(null),2,2);
       super.paint(g, rect, select);
       if(mImage != null) {
         g.drawImage(mImage, 0, (rect.height - mImage.getHeight(null)) / 2, null);
       }
       // The lock is centred over the icon column. For example, a 16-wide icon and an 8-wide lock
       // give x = 4; with no icon, x goes negative.
       if(mLocked && mLockImage != null) {
         int imageWidth = (mImage != null) ? mImage.getWidth(null) : 0;
         g.drawImage(mLockImage, (imageWidth - mLockImage.getWidth(null)) / 2,
                     (rect.height - mLockImage.getHeight(null)) / 2, null);
       }
     }
   }

   ////////////////////////////////////////////////////////////////////////////////
   // Grid methods

   public Cell makeCell(int row, int col, boolean header) {
     AlignedCell cell;

     // Every cell, header or not, is a ViewChooserCell, which setViews relies on when it casts
     // cells to add icons and locks.
     cell = new ViewChooserCell(row, col, header, null);
     cell.setInsets(3,3,3,3);
     cell.setFont(mCellFont);
     cell.setForeground(Color.black);
     cell.setSelectForeground(Color.white);
     cell.setSelectBackground(Color.darkGray);

     // Header cells get a grey fill and black border. Data cells get white with a light grey
     // border and centred text.
     if (header) {
       cell.setBackground(Color.lightGray);
       cell.setBorderColor(Color.black);
     }
     else {
       cell.setBackground(Color.white);
       cell.setBorderColor(Color.lightGray);
       cell.setAlignment(Label.CENTER);
     }
     return cell;
   }

   /**
    * Nothing is cached, so these grid callbacks do nothing.
    */
   public void cacheCellValues(int top, int bottom, int left, int right) {}
   public void invalidateCache() {}

}
