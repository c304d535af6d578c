package appsource.gui.dialog;

import appsource.gui.AnimatedImage;
import appsource.gui.DrawUtil;
import appsource.wapplet.WappletResource;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**   
 Class: WaitDialog
 */
public class WaitDialog
    extends GenericAppDialog
{
    public static void execute(Frame ownerFrame, String title, Image animImage, int width, int height, Thread orgThread)
    {
        WaitDialog dlg = new WaitDialog(ownerFrame, title, animImage, width, height);
        dlg.start(orgThread);    
    }
    
    // Text
    public static String wd_WAITDIALOGTEXT = WappletResource.getStr("wd_WAITDIALOGTEXT");

// Constructor
  public WaitDialog(Frame frame, String title, Image animImage, int width, int height) 
  {
    super(frame, wd_WAITDIALOGTEXT, wd_WAITDIALOGTEXT, null, null, null, false, true);
    mainPanel.setLayout(new MainPanelLayout());
    
    caption = title;
    
    animImg = new AnimatedImage(animImage, width, height);
    mainPanel.add(animImg);
  }
  
// GenericAppDialog methods
  public void onOk()
  {
    //do nothing
  }
  public void onCancel()
  {
    //do nothing
  }
  public void onDialogOpened()
  {
    animImg.setAnimating(true);
    new WaitThread(null, this, watchedThread).start();
  }

// Panel painting
  public void panelPaint(Graphics g)
  {
    DrawUtil.etchedGlassFrameLabel(caption, g, animImg.getBounds(), GenericAppDialog.BORDERGAP);
  }

// Caption drawn around the animated image
  String caption;

// Thread watched once the dialog has opened
  Thread watchedThread;

// Thread pattern: tell the thread the appthread would be watched and join that thread
// close the dialog once the thread is done
  public void start(Thread appThread)
  {
    watchedThread = appThread;

    showScreenCenter();
  }

  public static class WaitThread
      extends Thread
  {
      Thread appThread;
      WaitDialog theDlg;
      final WaitDialog dialog;
        
      public WaitThread(WaitDialog toClose, WaitDialog theDlg, Thread appThread)
      {
          dialog = toClose;
          this.theDlg = theDlg;
          this.appThread = appThread;
      }
        
      public void run()
      {
          appThread.start();
          while(appThread.isAlive())
          {
              try
              {
                  appThread.join();
              }
              catch (Exception e)
              {
              }
          }
                  
          theDlg.close();
      }
  }
  
  public void close()
  {
    animImg.setAnimating(false);    
    super.onClose();
  }
  
// Layout Manager
// This is how our dialog is laid out:
//
//          Caption
//          +--------------+
//          ---------------+
//          | Animated     |
//          | Image        |
//          ---------------+
  class MainPanelLayout
      extends ADialogLayoutAdapter
  {
      public Dimension calculateSize(Container target)
    {
      Dimension dim = new Dimension(300, 0);
      Dimension size;
      // Here we are not regarding the button panel, we'll give it to them
      // so don't regard the button panel size
      size = animImg.getPreferredSize();
      dim.width = Math.max(dim.width, size.width);
      dim.height = Math.max(dim.height, size.height);

      dim.width += 4 * GenericAppDialog.BORDERGAP;
      dim.height += 6 * GenericAppDialog.BORDERGAP;

      // Include the insets
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right;
      dim.height += insets.top + insets.bottom;

      return dim;
    }

      public void layoutContainer(Container target)
    {
          int xStart, yStart, width, height;

      // Lay out the components of the dialog
      Insets insets = target.getInsets();   
      Dimension dialogSize = target.getSize();
          Dimension size;
             

      // Position the animated image
      dialogSize.width -=
          insets.left + insets.right + 4 * GenericAppDialog.BORDERGAP;
          dialogSize.height -=
          insets.top + insets.bottom + 6 * GenericAppDialog.BORDERGAP;       
                  
          size = animImg.getPreferredSize();
      xStart = insets.left + 2 * GenericAppDialog.BORDERGAP;
          yStart = insets.top + 4 * GenericAppDialog.BORDERGAP;
          width = dialogSize.width;
          height = size.height;
          animImg.setBounds(xStart, yStart, width, height);   
    }
  }

// Attributes
  AnimatedImage animImg;
}
