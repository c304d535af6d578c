/*
 * Base AWT dialog that places an optional 3D caption and a bottom row of equal-sized text buttons
 * under a top panel, which holds an optional help picture button, a wrapped hint label and a
 * DialogPanel content area. Button clicks, Enter/Escape on a button and closing the window all
 * call onButtonPress first, then onOk, onCancel or onApply, and each of these fires an
 * ADialogEvent to the chained dialog listeners. The show methods call onShowDialog, pack and then
 * position the dialog, so a subclass can set abort in onShowDialog to close instead of showing.
 * MainLayout and TopPanelLayout read the shared fields lbl3D, lblHint, btnHelp, mainPanel and
 * myButtonVector on every layout pass.
 */
package appsource.gui.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.FramePanel;
import appsource.gui.PicButton;
import appsource.gui.Text3D;
import appsource.gui.WrapLabel;
import appsource.gui.event.HelpEvent;
import appsource.gui.event.HelpListener;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class GenericAppDialog extends Dialog{
  //for layout these sizes
  public static int MIN_BUTTON_HEIGHT=10;
  public static final int MIN_BUTTON_WIDTH=50;
  public static int BUTTONGAP =3;
  public static int HELPBUTTONGAP = 6;
  public static int BORDERGAP = 4;
  public static final int BEVELSIZE=2;
  public static final int PANELEDGE=3;
  public static final int FONT3DHEIGHT=30;
  public static int FONTHEIGHT=10;
  /**
   * Shared by all dialogs: when false, MainLayout hides lbl3D and reserves no space for it.
   */
  private static boolean bShow3DText=true;

  public static final int PANEL_PAINT=800;
  public static final int TAB_PRESS=801;

  public static final String DEF_HELPIMG="DH";
  public static Image HELPIMG=null;

  /**
   * Bottom-row buttons in the order they were added; MainLayout puts the first one rightmost.
   */
  Vector myButtonVector;
  /**
   * Loaded once when the class loads; GenericDialogBtnListener compares action commands with
   * these, so only buttons whose label equals one of them exactly reach onOk, onCancel or onApply.
   */
  public static String OKTEXT=WappletResource.getStr("OKTEXT");
  public static String CANCELTEXT=WappletResource.getStr("CANCELTEXT");
  public static String YESTEXT=WappletResource.getStr("YESTEXT");
  public static String NOTEXT=WappletResource.getStr("NOTEXT");
  public static String APPLYTEXT=WappletResource.getStr("APPLYTEXT");
  private boolean bBevel;
  private String helpURL;
  private String helpURLAnchor=null;
  /**
   * Cleared at every show and set by onButtonPress, so it stays null if the dialog closes without
   * a button, key or window-close action.
   */
  private String lastBtnPressed;

  protected boolean popParentWindow=false;

  protected Frame myFrame;
  protected Text3D lbl3D;
  protected WrapLabel lblHint;
  protected PicButton btnHelp;
  protected FramePanel topPanel;
  protected DialogPanel mainPanel=null;
  /**
   * Checked right after onShowDialog and pack; when true the dialog is never made visible and
   * onClose runs instead.
   */
  protected boolean abort=false;

  protected GenericKeyListener keyListener;
  protected GenericDialogBtnListener btnListener;

  private ADialogListener dialogListener;
  private HelpListener helpListener;
  /**
   * Copied into each dialog by its constructor, so a later change only affects dialogs created
   * afterwards.
   */
  public static HelpListener defaultHelpListener=null;

  public GenericAppDialog(Frame theParent,String theLabel,
                String thePrompt,String[] buttons,boolean modal){
    // Both convenience constructors pass no help title or URL and turn the bevel on.
    this(theParent,theLabel, thePrompt, buttons,null,null, true,modal);
  }

  public GenericAppDialog(Frame theParent,String theLabel,
                          String[] buttons,boolean modal){
    this(theParent,theLabel, null, buttons,null,null,true, modal);
  }

  public GenericAppDialog(Frame theParent,String theLabel,
                String thePrompt,String[] buttons,
                String theHelpTitle,String theHelpURL,
                boolean bBevel,boolean modal){
    // The listeners, layouts, topPanel and mainPanel must exist before init runs, because its
    // setters add components to the dialog and to topPanel.
    super(theParent,theLabel,modal);
    myFrame=theParent;

    setFont(new Font("Helvetica",Font.PLAIN,11));

    myButtonVector=new Vector();
    addWindowListener(new WinListener(this));
    btnListener=new GenericDialogBtnListener();
    keyListener=new GenericKeyListener(this);
    helpListener=defaultHelpListener;
    this.bBevel=bBevel;
    setBackground(Color.lightGray);
    setLayout(new MainLayout());
    // topPanel is laid out by TopPanelLayout and fills the area above the bottom row that
    // MainLayout computes.
    topPanel=new FramePanel(0,
                            BORDERGAP,1,
                            2,true,false);
    topPanel.setLayout(new TopPanelLayout());
    add(topPanel);
    mainPanel=new DialogPanel(this,bBevel?3:0);
    topPanel.add(mainPanel);
    //set strings
    init(thePrompt,buttons,theHelpTitle,theHelpURL);
  }

  //default init
  protected void init(String label3D, String[] buttons,
                      String theHelpTitle,String theHelpURL){
    setText3D(label3D);
    setHelpText(theHelpTitle);
    setHelpURL(theHelpURL);
    setBtnText(buttons);
  }

  public void panelPaint(Graphics g){
  }

  //check whether need to pop up the parent frame
  public void dispose(){
    // The parent is looked up before disposal and only brought to the front afterwards when
    // popParentWindow is set.
    Window parentWin= DrawUtil.getFrame(this);
    super.dispose();
    if(popParentWindow)parentWin.toFront();
  }

  public void setVisible(boolean b){
    //if dialog is visible, don't need to re-show it again.
    if(b && isShowing())return;
    if(b==true){
      lastBtnPressed=null;
      onShowDialog();
      pack();
      checkLocation();
    }
    // Hiding (b false) always goes straight to super.setVisible; abort is only checked when
    // showing.
    if(b==true && abort==true){
      onClose();
    }
    else{
      super.setVisible(b);
    }
  }
  protected void checkLocation(){
    // Clamps the dialog onto the screen: a 300-wide dialog at x=900 on a 1024-wide screen moves to
    // x=724. If the dialog is wider than the screen, x first goes negative and is then set to 0,
    // so the left and top edges stay visible.
    Dimension d=getToolkit().getScreenSize();
    Rectangle r=getBounds();
    if(r.x+r.width>d.width)r.x=d.width-r.width;
    if(r.y+r.height>d.height)r.y=d.height-r.height;
    if(r.x<0)r.x=0;
    if(r.y<0)r.y=0;
    setLocation(r.x,r.y);
  }

  public void showScreenCenter(){
    lastBtnPressed=null;
    onShowDialog();
    pack();
    Dimension d=getSize();
		Dimension screenD=getToolkit().getScreenSize();
    // Example: a 400x300 dialog on a 1024x768 screen is placed at (312,234); checkLocation then
    // handles dialogs larger than the screen.
    setLocation((screenD.width-d.width)/2,
                (screenD.height-d.height)/2);
    checkLocation();
		if(abort==false){
      super.setVisible(true);
    }
    else{
      onClose();
    }
  }

  public void showComponentCenter(Component c){
    lastBtnPressed=null;
    onShowDialog();
    pack();
    Dimension d=getSize();
    Dimension compD=c.getSize();
    // AWT requires c to be showing here, since getLocationOnScreen throws for a component that is
    // not on screen.
    Point componentLoc=c.getLocationOnScreen();
    setLocation(componentLoc.x+ (compD.width - d.width)/2,
                componentLoc.y + (compD.height - d.height)/2);
    checkLocation();
		if(abort==false){
      super.setVisible(true);
    }
    else{
      onClose();
    }
  }

	public Frame getFrame(){return myFrame;}
  /**
   * Takes effect for all dialogs at their next layout pass.
   */
  public static void setShow3DText(boolean b){
    bShow3DText=b;
  }

  //returns the button that was pressed last
  public String getLastBtnPress(){return lastBtnPressed;}

  public void setBtnText(String[] btns){
    // All old buttons are taken off the dialog first; a null array leaves the dialog with no
    // buttons.
    for(int i=0;i<myButtonVector.size();i++){
      remove((Button)(myButtonVector.elementAt(i)));
    }
    myButtonVector.removeAllElements();
		if(btns!=null){
			for(int i=0;i<btns.length;i++){
     		addButton(btns[i]);
    	}
		}
  }

  public String getText3D(){
    return (lbl3D==null)?null:lbl3D.getLabel();
  }

  /**
   * The caption is a direct child of the dialog and is placed by MainLayout; null removes it, and
   * otherwise the existing label is reused.
   */
  public void setText3D(String text3D){
    if(text3D==null){
      if(lbl3D!=null){
        remove(lbl3D);
        lbl3D=null;
      }
    }
    else{
      if(lbl3D==null){
        lbl3D=new Text3D(text3D,FONT3DHEIGHT);
        add(lbl3D);
      }
      else{
        lbl3D.setLabel(text3D);
      }
    }
  }

  public String getHelpText(){
    return (lblHint==null)?null:lblHint.getText();
  }

  /**
   * The hint lives in topPanel, so TopPanelLayout positions it next to the help button.
   */
  public void setHelpText(String text){
    if(text==null){
      if(lblHint!=null){
        topPanel.remove(lblHint);
        lblHint=null;
      }
    }
    else{
      if(lblHint==null){
        lblHint=new WrapLabel(text);
        topPanel.add(lblHint);
      }
      else{
        lblHint.setText(text);
      }
    }
  }

  public String getHelpURL(){
    return helpURL;
  }

  public String getHelpURLAnchor(){
    return helpURLAnchor;
  }

  public void setHelpURL(String url){
    // Splits at the first '#': "help.html#sec2" gives helpURL "help.html" and anchor "sec2". A
    // value starting with '#' gives an empty but non-null helpURL, so the help button is still
    // added.
    if(url==null || url.equals("")){
      helpURL=null;
			helpURLAnchor=null;
    }
    else{
			int index=url.indexOf('#');
			if(index<0){
    		helpURL=new String(url);
				helpURLAnchor=null;
			}
			else{
				helpURL=url.substring(0,index);
				helpURLAnchor=url.substring(index+1);
			}
    }
    if(helpURL!=null){
      addHelpButton();
    }
    else{
      removeHelpButton();
    }
  }

  /**
   * Each new button goes to the left of the earlier ones; all buttons share one action listener,
   * and the key listener gives each of them Enter/Escape handling.
   */
  public Button addButton(String label){
    Button btn=new Button(label);
    add(btn);
    myButtonVector.addElement(btn);
    btn.addActionListener(btnListener);
    btn.addKeyListener(keyListener);
    return btn;
  }

  public void removeButton(String label){
    // Only the first button with a matching label is removed; if none matches, nothing changes.
    for(int i=0;i<myButtonVector.size();i++){
      Button btn=(Button) myButtonVector.elementAt(i);
      if(btn.getLabel().equals(label)){
        remove(btn);
        myButtonVector.removeElementAt(i);
        break;
      }
    }
  }

  public Button getButton(String label){
    for(int i=0;i<myButtonVector.size();i++){
      Button btn=(Button) myButtonVector.elementAt(i);
      if(btn.getLabel().equals(label)){
        return btn;
      }
    }
    return null;
  }

  public void addHelpButton(){
    // Repeated calls keep the existing button; the image is whatever HELPIMG holds when the button
    // is created.
    if(btnHelp!=null)return;
    btnHelp=new PicButton(HELPIMG);
    btnHelp.addActionListener(new MyHelpBtnListener());
    btnHelp.addKeyListener(keyListener);
    topPanel.add(btnHelp);
  }

  public void removeHelpButton(){
    if(btnHelp!=null){
      topPanel.remove(btnHelp);
      btnHelp=null;
    }
  }

  public void onShowDialog(){
  }
  public void onDialogOpened(){}
  /**
   * Event IDs 0 (OK), 1 (Cancel) and 3 (Apply) pick the listener callback in fireEvent. OK and
   * Cancel close the dialog, Apply leaves it open.
   */
  public void onOk(){
		fireEvent(new ADialogEvent(this,0,
				WappletResource.getStr("OKTEXT")));
    onClose();
  }
  public void onCancel(){
		fireEvent(new ADialogEvent(this,1,
				WappletResource.getStr("CANCELTEXT")));
    onClose();
  }
  public void onApply(){
		fireEvent(new ADialogEvent(this,3,
				WappletResource.getStr("APPLYTEXT")));
  }
  public void onClose(){
    dispose();
  }
  /**
   * The -1 ID reaches only the listeners' actionPerformed, so an OK press gives actionPerformed
   * two events: this one and then the one from onOk.
   */
  public void onButtonPress(String btnTitle){
    lastBtnPressed=btnTitle;
		fireEvent(new ADialogEvent(this,-1,
				lastBtnPressed));
  }

/******************* inner classes ********************************/
  protected static class WinListener extends WindowAdapter{
    final GenericAppDialog dialog;
    protected WinListener(GenericAppDialog theDialog){
      dialog=theDialog;
    }

    /**
     * Closing the window from its frame counts as pressing Cancel, with the same event order as a
     * Cancel button.
     */
    public void windowClosing(WindowEvent e){
      dialog.onButtonPress(CANCELTEXT);
      dialog.onCancel();
    }

    public void windowOpened(WindowEvent e){
      dialog.onDialogOpened();
    }

  } // end inner class WinListener

  public static class GenericKeyListener extends KeyAdapter {
    final GenericAppDialog dialog;
    public GenericKeyListener(GenericAppDialog theDialog){
      dialog=theDialog;
    }
    public void keyPressed(KeyEvent ke){
      // Enter means OK and Escape means Cancel whichever button, including the help button, has
      // focus.
      if(ke.getKeyCode()==KeyEvent.VK_ENTER){
        dialog.onButtonPress(OKTEXT);
        dialog.onOk();
      }
      else if(ke.getKeyCode()==KeyEvent.VK_ESCAPE){
        dialog.onButtonPress(CANCELTEXT);
        dialog.onCancel();
      }
    }
  }//end of class GenericKeyListener

  /**
   * Labels that match none of the three captions only record lastBtnPressed and fire the -1 event,
   * leaving the dialog open.
   */
  public class GenericDialogBtnListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
       String btnLabel;
       btnLabel=e.getActionCommand();
			 onButtonPress(btnLabel);
       if(btnLabel.equals(OKTEXT)){
          onOk();
       }
       else if(btnLabel.equals(CANCELTEXT)){
          onCancel();
       }
       else if(btnLabel.equals(APPLYTEXT)){
          onApply();
       }
    }
  }//end of class GenericDialogBtnListener

	public void fireEvent(ADialogEvent event){
		if(dialogListener!=null){
			// Every event goes to actionPerformed first; then the ID selects at most one specific
			// callback.
			dialogListener.actionPerformed(event);
			switch(event.getID()){
				case 0:
					dialogListener.okPress(event);
					break;
				case 1:
					dialogListener.cancelPress(event);
					break;
				case 3:
					dialogListener.applyPress(event);
					break;
				default:
					break;
			}
		}
	}
	public void addDialogListener(ADialogListener l){
  	// The multicaster chains several listeners into the one field, which stays null while none are
  	// registered.
  	dialogListener=(ADialogListener)ASDialogEventMulticaster.add(dialogListener,l);
  }
  public void removeDialogListener(ADialogListener l){
  	dialogListener=(ADialogListener)ASDialogEventMulticaster.remove(dialogListener,l);
  }

  protected class MyHelpBtnListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      if(helpListener!=null){
        // Sends the URL and anchor as split by setHelpURL; without a help listener the press does
        // nothing.
        helpListener.helpRequested(new HelpEvent(GenericAppDialog.this,
                                                 e.getID(),helpURL,helpURLAnchor));
      }
    }
  }//end of class MyHelpBtnListener

	public void addHelpListener(HelpListener l){
    // Only one help listener is held: adding replaces the previous one, and removing clears it
    // only for that same instance.
    helpListener=l;
  }

	public void removeHelpListener(HelpListener l){
    if(helpListener==l){
      helpListener=null;
    }
  }

  public HelpListener getHelpListener(){
    return helpListener;
  }

  class MainLayout extends ADialogLayoutAdapter{
    /**
     * Every button gets the largest preferred width and height, floored at the minimums. Example:
     * widths 40, 70 and 60 give w=70, so three buttons add 3*(70+3)=219 to the caption width.
     */
    public Dimension calculateSize(Container target){
      Dimension dtmp,d=new Dimension(0,0);

      if(lbl3D!=null && bShow3DText){
        d=lbl3D.getPreferredSize();
      }
      if(myButtonVector.size()>0){
        int h=MIN_BUTTON_HEIGHT;
        int w=MIN_BUTTON_WIDTH;
        for(int i=0;i<myButtonVector.size();i++){
          dtmp=((Button)(myButtonVector.elementAt(i))).getPreferredSize();
          h=Math.max(h,dtmp.height);
          w=Math.max(w,dtmp.width);
        }
        //calculate total bounds needed for all buttons
        d.width+= (w+ GenericAppDialog.BUTTONGAP)*myButtonVector.size();
        d.height=Math.max(d.height,h);
      }
      //add the border gap
      Dimension returnDim=new Dimension(0,0);
      if(topPanel!=null){
        returnDim=topPanel.getPreferredSize();
      }
      // Example with no insets: topPanel 300x200 and bottom row 219x30 give width 8+300=308 and
      // height 8+200+4+30=242.
      returnDim.width=2*BORDERGAP+Math.max(returnDim.width,d.width);
      returnDim.height=2*BORDERGAP+returnDim.height+BORDERGAP+d.height;

      Insets insets = target.getInsets();
      returnDim.width += insets.left + insets.right;
      returnDim.height += insets.top + insets.bottom;

      return returnDim;
    }
    public void layoutContainer(Container target){
      Insets insets = target.getInsets();
      Dimension d;
      int tmpH=0;
      Dimension size = target.getSize();
      int h=0;

      if(lbl3D!=null && bShow3DText){
        d=lbl3D.getPreferredSize();
        // The caption is anchored to the bottom-left corner inside the border gap.
        lbl3D.setBounds(insets.left+BORDERGAP,
                    size.height-BORDERGAP-insets.bottom- d.height,
                    d.width,
                    d.height);
        tmpH = d.height;
        if(lbl3D.isVisible()==false){
          lbl3D.setVisible(true);
        }
      }
      else if(lbl3D!=null){
        lbl3D.setVisible(false);
      }
      if(myButtonVector.size()>0){
        //h with default value
        h=MIN_BUTTON_HEIGHT;
        int w=MIN_BUTTON_WIDTH;
        for(int i=0;i<myButtonVector.size();i++){
          d=((Button)(myButtonVector.elementAt(i))).getPreferredSize();
          h=Math.max(h,d.height);
          w=Math.max(w,d.width);
        }

        // sx starts at the right edge and moves left by w+BUTTONGAP per button, so the buttons are
        // right-aligned with the first one rightmost.
        int sx=size.width-BORDERGAP-w-insets.left;
        int sy=size.height-BORDERGAP-insets.bottom- h;
        //include the offset between the lbl3D baseline
        //and bottom of each button.
        if(tmpH>h){
          // When the caption is taller than the buttons, they are raised by its descent so that
          // their bottoms line up with its baseline: tmpH 30 with baseline 24 raises them by 6.
          sy-=(tmpH-lbl3D.getBaseline());
        }
        for(int i=0;i<myButtonVector.size();i++){
          ((Button)(myButtonVector.elementAt(i))).setBounds(sx,sy,w,h);
          sx-=(w+BUTTONGAP);
        }
        h=Math.max(tmpH,h);
      }
      else{
        h=tmpH;
      }
      if(topPanel!=null){
        // topPanel fills what is left above the bottom row, minus three gaps: top, bottom and the
        // one between topPanel and the row.
        topPanel.setBounds(BORDERGAP+insets.left, BORDERGAP+insets.top,
                           size.width-BORDERGAP*2-insets.left-insets.right,
                           size.height-BORDERGAP*3-h-insets.top-insets.bottom);

      }
    }
  }//end of inner class MainLayout

  class TopPanelLayout extends ADialogLayoutAdapter{
    /**
     * The help button and hint share the first row, with the hint to the right of the button;
     * mainPanel sits below at full width.
     */
    public Dimension calculateSize(Container target){
      Dimension returnDim=new Dimension(0,0);

      if(btnHelp!=null){
        returnDim=btnHelp.getPreferredSize();
      }
      if(lblHint!=null){
        Dimension d=lblHint.getPreferredSize();
        // The hint width and gap are added even when there is no help button.
        returnDim.width+=(d.width+HELPBUTTONGAP);
        returnDim.height=Math.max(returnDim.height, d.height);

      }

      if(mainPanel!=null){
        Dimension d=mainPanel.getPreferredSize();
        returnDim.width=Math.max(returnDim.width,d.width);
        returnDim.height+=(d.height+HELPBUTTONGAP);
      }
      Insets insets = target.getInsets();
      returnDim.width += insets.left + insets.right;
      returnDim.height += insets.top + insets.bottom;

      return returnDim;
    }
    public void layoutContainer(Container target){
      Insets insets = target.getInsets();
      Dimension d;
      int baseX=0, baseY=0;
      Dimension size = target.getSize();
      size.width-=(insets.left+insets.right);
      size.height-=(insets.top+insets.bottom);

      if(btnHelp!=null){
        d=btnHelp.getPreferredSize();
        btnHelp.setBounds(insets.left,insets.top,
                          d.width,d.height);
        baseX+=(d.width+HELPBUTTONGAP);
        baseY+=d.height;
      }
      if(lblHint!=null){
        // The hint height is worked out for the width left beside the help button, so it grows as
        // the text wraps into a narrower space.
        int h=lblHint.getPreferredHeight(size.width-baseX);
        lblHint.setBounds(baseX+insets.left,
                        insets.top,
                        size.width-baseX,
                        h);
        // The content starts below the taller of the help button and hint plus one gap; with no
        // hint, no gap is added below the help button.
        baseY=Math.max(baseY,h)+HELPBUTTONGAP;
      }
      if(mainPanel!=null){
        // mainPanel takes all the remaining height of topPanel.
        mainPanel.setBounds(insets.left,insets.top+baseY,
                            size.width,size.height-baseY);
      }
    }
  }//end of inner class TopPanelLayout

}
