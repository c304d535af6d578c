/*
 * Lets the user pick one page from a list of page strings, each made of parts joined by SEP. In
 * single style, one Choice lists every page (SEP shown as ':') beside previous/next buttons and an
 * "x of y" label; in multiple style, there is one Choice per part, and the combination picked must
 * match a page string exactly. The image button switches between the two styles. setPages rebuilds
 * the Choices when the list changes and hands off to setPage, which updates every control and can
 * fire an ItemEvent whose item is the page index. pageChanging is raised during these programmatic
 * updates so the inner listeners ignore the events they cause.
 */
package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.wapplet.WappletResource;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

public class PageSelect extends Panel implements ItemSelectable {
	
  public static String ps_BROWSE_TEXT = WappletResource.getStr("ps_BROWSE_TEXT");
  public static String ps_TOGGLE_TEXT = WappletResource.getStr("ps_TOGGLE_TEXT");
  public static String ps_X_OF_Y_TEXT = WappletResource.getStr("ps_X_OF_Y_TEXT");
  public static String ps_SINGLE      = WappletResource.getStr("ps_SINGLE");
  public static String ps_MULTIPLE    = WappletResource.getStr("ps_MULTIPLE");

  /**
   * Splits each page string into parts: "A\tX" has two parts, so in multiple style it needs two
   * Choices.
   */
  public static char SEP = '\t';

  protected String[] currentPages;
  protected int currentPage;
  protected int pageCount;
  /**
   * Starts true so that events raised while the constructor builds the controls are ignored; the
   * constructor clears it at the end.
   */
  protected boolean pageChanging = true;
  protected boolean multPageStyle = false;
  
  protected ButtonBar pageImage;
  protected ButtonBar pageMenu;
  protected Label pageLabel;
  protected Panel movepanel;
  protected Panel combopanel;
  
 protected ItemListener itemListener;
 protected HintListener hintListener;
 
 private MessageFormat hintFormatter = new MessageFormat(ps_TOGGLE_TEXT);
 private MessageFormat msgFormatter = new MessageFormat(ps_X_OF_Y_TEXT);
  
  public PageSelect() {
	 this(null,null);	  
  }
  
public PageSelect(Image aPageImage, String[] aPages) {
  	currentPage = -1;
  	setLayout(new SlackGridLayout(1,2,2,0,-1,1,true));
	//layout components
 pageImage = new ButtonBar();
 pageImage.addItemListener(new PageIconListener());
 pageImage.addHintListener(new PageButtonHintListener());
 add(pageImage);
 
 movepanel = new Panel();
 movepanel.setLayout(new SlackGridLayout(1,3,2,0,-1,2,true));
 add(movepanel);
 
 pageMenu = new ButtonBar();
 pageMenu.addItemListener(new PageButtonListener());
 pageMenu.addHintListener(new PageButtonHintListener());
 movepanel.add(pageMenu);
    
 pageLabel = new Label(ps_X_OF_Y_TEXT);
 pageLabel.setAlignment(Label.CENTER);
 movepanel.add(pageLabel);
	
 combopanel = new Panel(new GridLayout());
 movepanel.add(combopanel);
 
 // Must exist before setPages runs, because setPages attaches it to each new Choice.
 pageListener = new PageChoiceListener();
 // Starting with an empty list means a null or empty first page list leaves nothing to rebuild,
 // and setPage then returns at its range check.
 currentPages = new String[0];
 setPages(aPages,0);
 pageChanging = false;
  }
  public void setImage(Image aMainImage, Image aMenuImage) {
    pageImage.setImage(aMainImage,1,3,null);
    pageMenu.setImage(aMenuImage,2,2,null);
    doUpdate();
  }
  
  public void setPageImage(Image aMainImage, int anImageColumns, int anImageRows) {
    pageImage.setImage(aMainImage,anImageColumns,anImageRows,null);
    doUpdate();
  }

  public void setPageMenu(Image aMenuImage, int anImageColumns, int anImageRows) {
    pageMenu.setImage(aMenuImage,anImageColumns,anImageRows,null);
    doUpdate();
  }

  public void setHints(String aMainHint, String aLastHint, String aNextHint) {
    pageImage.setHint(0,aMainHint);
    pageMenu.setHint(0,aLastHint);
    pageMenu.setHint(1,aNextHint);
  }

  
/**
 * The argument formatted into the toggle hint names the style a click would switch to: ps_SINGLE
 * while in multiple style, ps_MULTIPLE otherwise.
 */
public void SetupToggleHint() {
  String[] hints = new String[1];
    //setup the toggle hint
    hints[0] = multPageStyle ? ps_SINGLE : ps_MULTIPLE;
    
    hints[0] = hintFormatter.format(hints);
    
    pageImage.setHint(0,hints[0]);
}

/**
 * Re-running setPages with the current list rebuilds the Choices when the part count is not one,
 * and resets currentPage so the same page is shown again in the new style.
 */
public void SetupPageStyle() {
 //setup the toggle hint
 SetupToggleHint();
 pageMenu.setVisible(!multPageStyle);
 pageLabel.setVisible(!multPageStyle);
 setPages(currentPages,currentPage);
}

public void setPages(String[] aPageList, int aPage) {
  pageChanging = true;
  try {
  //find page count and page choice count
  StringTokenizer pageTokenizer;
  pageCount = aPageList == null ? 0 : aPageList.length;
  int tokenCount = 0;
  // Only the first page is split, so its part count sets the number of Choices in multiple style.
  if (pageCount>0) {
    pageTokenizer = new StringTokenizer(aPageList[0],String.valueOf(SEP));
    tokenCount = pageTokenizer.countTokens();
  }

  int choiceCount = 0;

  // Example: pages "A\tX", "A\tY", "B\tX" give two Choices in multiple style and one Choice
  // otherwise.
  if (multPageStyle) {
    choiceCount = tokenCount;
  } else if (pageCount>0) {
    choiceCount = 1;
  }

  //does the list need to be rebuilt??
  boolean rebuild = !((pageCount == currentPages.length) && (combopanel.getComponentCount()==choiceCount));
  if (!rebuild) {
   for (int i=0;i<pageCount;i++)
    if (aPageList[i].compareTo(currentPages[i])!=0) rebuild = true;
  }

  if (rebuild) {
    //ok so do it
    currentPages = aPageList == null ? new String[0] : aPageList;
    //null the page lists inthe combo boxes
    combopanel.removeAll();

    //add the choice boxes
    if (choiceCount>0) {
      for (int i=0;i<choiceCount;i++) {
        Choice combo = new Choice();
        combo.addItemListener(pageListener);
	// The index is read before the add, so it equals the position the new Choice takes;
	// doRightClick later receives it.
	combo.addMouseListener(new MouseListener(this,combopanel.getComponentCount()));
        combopanel.add(combo);
      }   
    }
    
    //rebuild the lists
     for (int i=0;i<pageCount;i++) {
        if (multPageStyle) {
          pageTokenizer = new StringTokenizer(currentPages[i],String.valueOf(SEP));
          for (int j=0;j<choiceCount;j++) {
            Choice combo = (Choice) combopanel.getComponent(j);
	    // Each Choice is emptied while the first page is processed, then gathers distinct parts:
	    // for the example above, A,B in the first Choice and X,Y in the second.
	    if (i==0) combo.removeAll();
	    int count = combo.getItemCount();
	    boolean found = false;
	    String item = pageTokenizer.nextToken();
    	    for (int k=0;k<count;k++)
      	      if (item.compareTo(combo.getItem(k))==0) found = true;
	    if (!found) combo.addItem(item);          
	  }
        } else {//single page select style from dropdowns
	  if (i==0) ((Choice)combopanel.getComponent(0)).removeAll();
	  // Single style lists one item per page, in page order, so a Choice index equals a page
	  // index.
	  String item = aPageList[i].replace(SEP,':');
	  ((Choice)combopanel.getComponent(0)).addItem(item);
        }
      }
    }//end of rebuild list   
    // Resetting to -1 keeps setPage's same-page check from skipping the refresh after a rebuild;
    // no event is fired here. If aPage is out of range, currentPage stays -1.
    currentPage = -1;
    setPage(aPage,false);


  } finally {
    pageChanging = false;
  }

}

public void setPage(int aPage,boolean doFire) {
  if (aPage<0 || aPage>=pageCount) return;
  if (currentPage == aPage) return;
  pageChanging = true;
  try {
  currentPage = aPage;
  SetupToggleHint();  //refresh the hint settings in case the page count has changed.
  if (multPageStyle) {
    StringTokenizer pageTokenizer = new StringTokenizer(currentPages[currentPage],String.valueOf(SEP));
    int comboCount = pageTokenizer.countTokens();
    int compCount = combopanel.getComponentCount();
    // If this page's part count differs from the number of Choices, the selections are left as
    // they are, though the finally block still runs doUpdate.
    if (comboCount != compCount) return;
    for (int i=0;i<compCount;i++) {
      Choice combo = (Choice) combopanel.getComponent(i);
      combo.select(pageTokenizer.nextToken());
    }
  } else {//dropdown select
                String[] replacements = new String[2];
                // The label is 1-based: index 2 of 5 pages formats as "3" and "5".
                replacements[0] = String.valueOf(currentPage+1);
                replacements[1] = String.valueOf(pageCount);
    pageLabel.setText(msgFormatter.format(replacements));
    // Button 0 is previous and button 1 is next. Each is enabled only when that neighbour exists,
    // and its hint shows the neighbour's item text.
    pageMenu.setEnabled(0,currentPage>0);
    pageMenu.setEnabled(1,currentPage<pageCount-1);
    pageMenu.setHint(0,currentPage>0 ? ((Choice) combopanel.getComponent(0)).getItem(currentPage-1) : "");
    pageMenu.setHint(1,currentPage<pageCount-1 ? ((Choice) combopanel.getComponent(0)).getItem(currentPage+1) : "");
    ((Choice)combopanel.getComponent(0)).select(currentPage);
  }

   // The event is fired while pageChanging is still true, so control changes made by a handler are
   // not treated as user selections.
   if (doFire && itemListener!=null) 
     itemListener.itemStateChanged(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,new Integer(currentPage),ItemEvent.SELECTED));
  } finally {
    pageChanging = false;
    doUpdate();
  }
}

  /**
   * Layout and repaint are skipped until the panel is on screen, since getParent is used only
   * then.
   */
  protected void doUpdate() {
    if (isShowing()) {
    	invalidate();
        getParent().validate();
        repaint();
      }
  }

  /**
   * Empty hook; it receives the index of the Choice that was pressed with the meta (right) button
   * in multiple style.
   */
  public void doRightClick(int towhere) {
  }

  public void doSaveSettings() {
    //hook to save the current settings state
  }

 public void addHintListener(HintListener aListener) {
   hintListener = GUIEventMulticaster.add(hintListener,aListener);
 }
 
 public void removeHintListener(HintListener aListener) {
   hintListener = GUIEventMulticaster.remove(hintListener,aListener);
 }
 
 
 /**
  * Forwards hints from the two button bars to this panel's hint listeners, with this listener as
  * the event source.
  */
 class PageButtonHintListener implements HintListener {
    
    public PageButtonHintListener() {
      super();
    }
    
    public void hintChanged(HintEvent e) {
      if (hintListener==null) return;
      hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT, e.getMessage()));
    }
  }
  
  /**
   * Returns null before any page has been selected; otherwise a one-element array holding the page
   * index.
   */
  public synchronized Object[] getSelectedObjects() {
    Object[] retval = null;
    if (currentPage>=0) {
      retval = new Object[1];
      retval[0] = new Integer(currentPage);
    }
    return retval;
  }
  public void addItemListener(ItemListener listener) {
    itemListener = AWTEventMulticaster.add(itemListener,listener);
  }

  public void removeItemListener(ItemListener listener) {
    itemListener = AWTEventMulticaster.remove(itemListener,listener);
  }
  
    class PageIconListener implements ItemListener {

         /**
          * Any item event from the image button switches the style, rebuilds the controls and
          * calls the settings hook, unless the change is programmatic.
          */
         public void itemStateChanged(ItemEvent e) {
          if (!pageChanging) {
            multPageStyle = !multPageStyle;
            SetupPageStyle();
            doSaveSettings();
          }
        }
    }   

class PageButtonListener implements ItemListener {

         public void itemStateChanged(ItemEvent e) {
          if (!pageChanging) {
            // Item 0 is the previous button; any other item means next. At either end, setPage's
            // range check makes the click do nothing.
            if (((Integer)e.getItem()).intValue()==0) {
                setPage(currentPage-1,true);
            } else setPage(currentPage+1,true);
          }
        }
    }


    
protected PageChoiceListener pageListener;
class PageChoiceListener implements ItemListener {
        
         public void itemStateChanged(ItemEvent e) {

          // Only SELECTED events from the user are handled.
          if (!pageChanging && (e.getStateChange()==ItemEvent.SELECTED)) {

            if (multPageStyle) {
              int count = combopanel.getComponentCount();
	      //find the combination that has been selected
	      int pageIndex = -1;
	      String combination = "";
              pageChanging = true;
              try {
	        // Joins the selected items with SEP to rebuild a page string: "A" and "Y" give "A\tY",
	        // which is then looked up among the current pages.
	        for (int i=0;i<count;i++) {
        	  combination = combination.concat(String.valueOf(((Choice)combopanel.getComponent(i)).getSelectedItem()));
	          if (i<count-1) {
        	    combination = combination.concat(String.valueOf(SEP));  //append a tab
	          }
        	}

              if (combination=="") return;

	      for (int i=0;i<pageCount;i++)
	        if (combination.compareTo(currentPages[i])==0) {
	          pageIndex  = i;
		  break;
	        }
                //enable the page image only if the combination matches a page
                pageImage.setEnabled(0,pageIndex!=-1);
                if (pageIndex==-1) return;
	        setPage(pageIndex,true);
              } finally {
                pageChanging = false;
              }
            } else { //dropdown select style
	    // In single style the Choice index is the page index.
	    setPage(((Choice)e.getSource()).getSelectedIndex(),true);
          }
        }
        }
    }
    
/**
 * Shows the browse hint on entry and movement in multiple style, clears the hint on exit, and
 * passes meta-button presses to doRightClick along with the Choice index.
 */
static class MouseListener extends MouseAdapter {
       final PageSelect owner;
	
        protected int index;
        public MouseListener(final PageSelect anOwner, int anIndex) {
          super();
	  owner = anOwner;
          index = anIndex;
        }
        public void mouseEntered(MouseEvent e) {
	        if (owner.multPageStyle && owner.hintListener!=null)
        	  owner.hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT, PageSelect.ps_BROWSE_TEXT));
        }

        public void mouseMoved(MouseEvent e) {
	        if (owner.multPageStyle && owner.hintListener!=null)
        	  owner.hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT, PageSelect.ps_BROWSE_TEXT));
        }


        public void mouseExited(MouseEvent e) {
            if (owner.hintListener!=null)
              owner.hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT,""));
        }

        public void mousePressed(MouseEvent e) {
            if (e.isMetaDown() && !owner.pageChanging && owner.multPageStyle) {
              owner.doRightClick(index);
            }
        }
   }
  
  
}
