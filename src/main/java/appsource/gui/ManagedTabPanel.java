package appsource.gui;

import appsource.util.JUIFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

public class ManagedTabPanel extends TabPanel {

   /**
    * List of panels, one per tab
    */
   protected Vector vPanels = null;

/**
 * Panel currently being shown (all others are not visible)
 */
private Panel focused = null;

/**
 * Placeholder panel used for tabs that have no panel of their own
 */
private Panel nullPanel;

private int panelInst;


 /*********************************************************************************************
 *                                    Constructor Section                                     *
 *********************************************************************************************/

public ManagedTabPanel(int tabSize) {
   this(tabSize,TabPanel.tpcDEF_FREG,TabPanel.tpcDEF_FSEL);
}

public ManagedTabPanel() {
   this(17);
}

public ManagedTabPanel(int tabSize, JUIFont fReg, JUIFont fSel) {
   this(tabSize, fReg, fSel, 5);
}

public ManagedTabPanel(int tabSize, JUIFont fReg, JUIFont fSel, int panelInset) {

   super(tabSize, fReg, fSel);
   panelInst = panelInset;

   this.vPanels = new Vector();
   doSetLayout(new Layout());

   nullPanel = new NullPanel(this);
   doAddComponent(nullPanel);
}



public void setPanelInset(int inset) {
   // set the panel inset
   panelInst = inset;
}


public Panel getPanel(int aTab) {
   // make sure the called passed a valid selection
   if (!isTab(aTab)) return nullPanel;
   try {
  	 // return the requested panel
      return (Panel) vPanels.elementAt(aTab);
   } catch (ArrayIndexOutOfBoundsException ex) {
  	 // unrecoverable vector index error
  	 return nullPanel;
   }
}




/*********************************************************************************************
 *                                   Tab Manipulation Section                                 *
 *********************************************************************************************/

public int addTab(String aInsc, boolean bFocused) {

   return this.addTab(aInsc,bFocused,null,null);
}

public int addTab(String aInsc, boolean bFocused, Image aImage) {

   return this.addTab(aInsc,bFocused,aImage,null);
}

public int addTab(String aInsc, boolean bFocused, Panel aPanel) {

   return this.addTab(aInsc,bFocused,null,aPanel);
}


public int addTab(String aInsc, boolean bFocused, Image aImage, Panel aPanel) {
   // the requested page
   int nResult = 0;
    synchronized(vPanels) {
      try {
         // add the panel to our vector of panels
         vPanels.addElement((aPanel == null) ? (nullPanel) : (aPanel));

         if(aPanel != null) {
           if(aPanel.getParent() != this) {
              // it was added at the tabpanels level not at the managedtabpanels level
              this.doAddComponent(aPanel);
           }
         }

         // add this tab and save the actual page assigned
         nResult = super.addTab(aInsc, bFocused, aImage);
      } catch (ArrayIndexOutOfBoundsException ex) {
         // suppress this error - if it was unrecoverable, someone else will discover it
      }
   }
   // all done, return the tab it selected
   return nResult;
}

public void removeTab(int aTab) {
   // protect against vector out-of-bounds catastrophes
   int oldTabCnt = 0;
      try {
         int newTabCnt = 0;

         // remove the tab and determine the tab count
         synchronized(vPanels) {
            oldTabCnt = this.getTabCount();
            super.removeTab(aTab);
            newTabCnt = this.getTabCount();

            // only do this if the tab was successfully removed...
            if(oldTabCnt > newTabCnt) {
               // get rid of this panel...
               Panel currPanel = (Panel) vPanels.elementAt(aTab);
               vPanels.removeElementAt(aTab);
               // ...if we're really removing a panel
               if(currPanel != nullPanel) this.doRemoveComponent(currPanel);
            }
         }
      } catch (ArrayIndexOutOfBoundsException ex) {
         // suppress this error - if it was unrecoverable, someone else will discover it
         return;
      }
}

/**
 * Changes the focus to this tab, if this is a valid tab
 */
protected void focusTab(int aTab) {

   // get the panel for the focus tab
   Panel panelTo = null;

   // check to see if we even need to do this, and if so, prevent the swapping of the
   // null panel back in (which results in the null panel being displayed for a moment
   // before the real panel
   if((getCurrentTab() == aTab) && (focused != nullPanel)) return;

   // get the panel of the requested tab (may be the null panel if not a valid tab)
   super.focusTab(aTab);
   panelTo = this.getPanel(aTab);

   if(this.focused != null) {
      // make sure we're actually changing the visible canvas
      if(this.focused != panelTo) {
         this.focused.setVisible(false);
      }
   }

   this.focused = panelTo;
   if(!this.focused.isVisible()) {
      this.focused.setVisible(true);
   } else {
      this.focused.invalidate();
   }
   triggerRepaint();
}

public void removeAllTabs() {
   // protect against vector out-of-bounds catastrophes
   int oldTabCnt = 0;
      try {
         int newTabCnt = 0;

         // remove the tabs and determine the tab count
         synchronized(vPanels) {
            oldTabCnt = this.getTabCount();
            super.removeAllTabs();
            newTabCnt = this.getTabCount();

            // only do this if the tabs were successfully removed...
            if(oldTabCnt > newTabCnt) {
               while(vPanels.size() > 0) {
                  // get rid of the first remaining panel
                  Panel currPanel = (Panel) vPanels.firstElement();

                  // ...if we're really removing a panel
                  if(currPanel != nullPanel) this.doRemoveComponent(currPanel);
                  this.vPanels.removeElementAt(0);
               }
            }
         }
      } catch (ArrayIndexOutOfBoundsException ex) {
         // suppress this error - if it was unrecoverable, someone else will discover it
         return;
      }
}



public void insertTab(String aInsc, boolean bFocused, Image aImage, Panel aPanel, int aPos) {
    // protect against vector out-of-bounds catastrophes
    int oldTabCnt = 0;
       try {
          int newTabCnt = 0;
          synchronized(vPanels) {
             oldTabCnt = this.getTabCount();
             super.insertTab(aInsc, bFocused, aImage, aPos);
             newTabCnt = this.getTabCount();

             // only do this if the tab was successfully inserted...
             if(oldTabCnt < newTabCnt) {
                // insert it into our vector
                vPanels.insertElementAt((aPanel == null)?(nullPanel):(aPanel), aPos);
                if(aPanel != null) this.doAddComponent(aPanel);
             }
          }

       } catch (ArrayIndexOutOfBoundsException ex) {
          // suppress this error - if it was unrecoverable, someone else will discover it
       }
}


public void insertTab(String aInsc, boolean bFocused, int aPos) {
    this.insertTab(aInsc, bFocused, null, null, aPos);
}

public void insertTab(String aInsc, boolean bFocused, Image aImage, int aPos) {
    this.insertTab(aInsc, bFocused, aImage, null, aPos);
}

public void setTab(String aInsc, boolean bFocused, Image aImage, Panel aPanel, int aPos) {

  boolean allowRepaint = this.setSuppressRepaints(true);
  try {

    // make sure that this is really something that needs to be done...
    if((aPos >= 0) && (aPos < this.getTabCount())) {
       super.setTab(aInsc, bFocused, aImage, aPos);

       // protect against vector out-of-bounds catastrophes
       synchronized(vPanels) {
          // replace it at the appropriate location
          Panel oldPanel = (Panel) vPanels.elementAt(aPos);
          vPanels.setElementAt((aPanel)  == null ? nullPanel : aPanel, aPos);
          if(oldPanel != aPanel) {
             if(oldPanel != nullPanel) this.doRemoveComponent(oldPanel);
             if((aPanel != null) && (aPanel.getParent() != this)) this.doAddComponent(aPanel);
             if(focused == oldPanel) focused = nullPanel;
          }
            focusTab(getCurrentTab());
       }
    }

  } finally {
    this.setSuppressRepaints(allowRepaint);
  }
}


/*********************************************************************************************
 *                                    Layout Support Section                                  *
 *********************************************************************************************/

public Dimension getMinimumSize() {

   int max_w = 0;
   int max_h = 0;

   if(vPanels != null) {
      try {
         // scan each panel to determine what the max minimum size will need to be
         for(int pIndex = 0; pIndex < vPanels.size(); ++pIndex) {
            Panel currIndex = (Panel) vPanels.elementAt(pIndex);
            Dimension currDim = currIndex.getMinimumSize();
            max_w = Math.max(currDim.width, max_w);
            max_h = Math.max(currDim.height, max_h);
         }
      } catch (ArrayIndexOutOfBoundsException ex) {
         // this error will be discovered elsewhere if it's unrecoverable...
      }
   }

   Dimension tabDim = super.getMinimumSize();

   // return the maximum size of all panels + the tabs and a fixed border...
   return new Dimension(Math.max(tabDim.width, max_w) + 6, tabDim.height + max_h + 6);
}

public Dimension getPreferredSize() {

   int max_w = 0;
   int max_h = 0;

   if(vPanels != null) {
      try {
         // scan each panel to determine what the max preferred size will need to be
         for(int pIndex = 0; pIndex < vPanels.size(); ++pIndex) {
            Panel currIndex = (Panel) vPanels.elementAt(pIndex);
            Dimension currDim = currIndex.getPreferredSize();
            max_w = Math.max(currDim.width, max_w);
            max_h = Math.max(currDim.height, max_h);
         }
      } catch (ArrayIndexOutOfBoundsException ex) {
         // this error will be discovered elsewhere if it's unrecoverable...
      }
   }

   Dimension tabMin = super.getMinimumSize();

   // return the maximum size of all panels + the tabs and panel insets...
   return new Dimension(Math.max(tabMin.width, max_w) + (2 * panelInst), tabMin.height + max_h + (2 * panelInst));
}


public Dimension getMaximumSize() {

   int max_w = 0;
   int max_h = 0;

   if(vPanels != null) {
      try {
         // scan each panel to determine what the max maximum size will need to be
         for(int pIndex = 0; pIndex < vPanels.size(); ++pIndex) {
            Panel currIndex = (Panel) vPanels.elementAt(pIndex);
            Dimension currDim = currIndex.getMaximumSize();
            max_w = Math.max(currDim.width, max_w);
            max_h = Math.max(currDim.height, max_h);
         }
      } catch (ArrayIndexOutOfBoundsException ex) {
         // this error will be discovered elsewhere if it's unrecoverable...
      }
   }

   Dimension tabDim = super.getMinimumSize();

   // return the maximum size of all panels + the tabs and borders/insets...
   return new Dimension(tabDim.width + max_w + (2 * panelInst), tabDim.height + max_h + (2 * panelInst));
}


/**
 * Paints the border around the panel area
 */
public void paint(Graphics g) {
   super.paint(g);

   // paint the tab panel border in order to match the panels it encloses
   Rectangle currBnd = this.getBounds();
   Color currCol = g.getColor();

   int vBound = currBnd.width - 1;

   if(isSet(1)) {
      // southern orientation
      int hBound = currBnd.height - tpfTAB_HEIGHT - tpfBOTTOM - 1;

      // left, top and right outer border
      g.setColor(borderDarkerColor);
      g.drawLine(0,hBound,0,0);
      g.drawLine(0,0,vBound,0);
      g.drawLine(vBound,0,vBound,hBound);
      // inner border
      g.setColor(borderLightColor);
      g.drawLine(1,1,1,hBound - 1);
      g.drawLine(1,1,vBound - 1,1);
      // right inner border
      g.setColor(borderDarkColor);
      g.drawLine(vBound - 1,1,vBound - 1,hBound - 1);

   } else {
      // northern orientation
      int topTab = tpfTAB_HEIGHT + tpfTOP;

      // left, bottom and right outer border
      g.setColor(borderDarkerColor);
      g.drawLine(0,topTab,0,currBnd.height - 1);
      g.drawLine(0,currBnd.height - 1,vBound,currBnd.height - 1);
      g.drawLine(vBound,currBnd.height - 1,vBound,topTab);

      // left light inner border
      g.setColor(borderLightColor);
      g.drawLine(1,topTab + 1,1,currBnd.height - 2);

      // bottom and right "in" border
      g.setColor(borderDarkColor);
      g.drawLine(1,currBnd.height - 2,vBound - 1,currBnd.height - 2);
      g.drawLine(vBound - 1,currBnd.height - 2,vBound - 1,topTab + 1);

   }
}

/*********************************************************************************************
 *                                 Layout Manager Section                                     *
 *********************************************************************************************/

/**
 * Internal layout class
 */
class Layout extends TabPanel.TabPanelLayout {

   public void layoutContainer(Container target) {
      // keep the panel list stable while laying out
      synchronized(vPanels) {
         // get the size of the window in its current state
         Rectangle rectOld = target.getBounds();
         super.layoutContainer(target);

         try {
            for(int i = 0; i < vPanels.size(); i++) {
               // get the current panel for size modification/peek-a-boo
               Component currPanel = getPanel(i);

               // determine the place and size for each panel, as appropriate
               if(isSet(1)) currPanel.setBounds(panelInst, panelInst, rectOld.width - 2 * panelInst - 1, rectOld.height - tpfTAB_HEIGHT - tpfBOTTOM - 2 * panelInst - 1);
               else currPanel.setBounds(panelInst, tpfTOP + tpfTAB_HEIGHT + panelInst, rectOld.width - 2 * panelInst - 1, rectOld.height - tpfTAB_HEIGHT - tpfTOP - 2 * panelInst - 1);

               // hide every panel except the focused one
               if(currPanel != focused) currPanel.setVisible(false);
            }

         } catch (ArrayIndexOutOfBoundsException ex) {
            // this error will be discovered elsewhere if it's unrecoverable
            return;
         }
      }
   }
}


/*********************************************************************************************
 *                                     Null panel Section                                     *
 *********************************************************************************************/

/**
 * Internal class for the placeholder panel
 */
static class NullPanel extends Panel {

   final ManagedTabPanel owner;

   NullPanel(ManagedTabPanel aOwner) {
      owner = aOwner;
   }

   public void paint(Graphics g) {
      super.paint(g);

      // paint this in order to match the tab panels it encloses
      Rectangle currBnd = this.getBounds();
      Color currCol = g.getColor();

      // paint a background over this panel
      g.setColor(this.getBackground());
      g.fillRect(0,0,currBnd.width,currBnd.height);

      // reset the color to its original value
      g.setColor(currCol);
   }
}

}
