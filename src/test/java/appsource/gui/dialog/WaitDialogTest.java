/*
 * Checks that WaitDialog.execute returns when the thread it watches has already ended, instead of
 * leaving its modal dialog blocking the caller.
 */
package appsource.gui.dialog;

import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class WaitDialogTest
{
 @Test
 public void closesWhenTheWatchedThreadEndsAtOnce() throws Exception
 {
  Frame owner = new Frame();
  // The watched thread has an empty body, so it ends almost as soon as it starts.
  Thread caller = new Thread(() -> WaitDialog.execute(owner, "wait",
    new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), 32, 32, new Thread(() -> {})));
  // A daemon caller cannot keep the JVM alive if the dialog hangs; the join waits at most 10 s.
  caller.setDaemon(true);
  try
  {
   caller.start();
   caller.join(10000);
   assertFalse("the modal wait dialog still blocks its caller", caller.isAlive());
  }
  finally
  {
   // Every window left open is disposed so later tests start clean.
   for (Window w : Window.getWindows())
    w.dispose();
  }
 }
}
