package appsource.wapplet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

/**
 * Test side: starts the server stand-in on 127.0.0.1 and the client page in the applet viewer, logs in, and
 * drives windows as a user's clicks would (buttons get their action events on the event thread).
 */
public class ClientRun
{
 public static Wapplet app;
 public static Frame viewer;
 static File page;

 /** Starts everything once per test JVM and logs in as demo; returns the applet. */
 public static synchronized Wapplet start() throws Exception
 {
  if (app != null)
  {
   if (app.wapi == null || !app.wapi.isLoggedIn())
    login();
   return app;
  }
  System.setProperty("sun.awt.disableGtkFileDialogs", "true"); // AWT's own file dialog, whose buttons a test can press
  int port = olapserver.OlapServer.start("127.0.0.1", 0, "stubs/olapserver/sample-cube.txt").getLocalPort();
  page = new File("web/test-" + port + ".html");
  page.deleteOnExit();
  Files.write(page.toPath(), new String(Files.readAllBytes(new File("web/wapplet.html").toPath()), "UTF-8")
   .replace("value=\"5000\"", "value=\"" + port + "\"").getBytes("UTF-8"));
  appletviewer.AppletViewer.main(new String[] { page.getPath() });
  page.delete(); // read once by the viewer; its folder stays the code base
  for (Frame f : Frame.getFrames())
   if (f instanceof appletviewer.AppletViewer)
    viewer = f;
  app = (Wapplet)find(viewer, Applet.class);
  login();
  return app;
 }

 static void login() throws InterruptedException
 {
  app.wiredUserID = "demo";
  app.wiredPass = "demo";
  app.doLogin(true, null);
  for (int i = 0; i < 200 && (app.wapi == null || !app.wapi.isLoggedIn()); i++)
   Thread.sleep(100);
 }

 /** Opens a saved view by name and waits for its data; it becomes the focus view. */
 public static appsource.wapi.View open(String name) throws Exception
 {
  closeDialogs();
  appsource.wapi.View old = start().wapi.getFocusView();
  app.wapi.loadView(name);
  quiet();
  for (int i = 0; i < 100; i++)
  {
   appsource.wapi.View v = app.wapi.getFocusView();
   if (v != null && v != old && v.getName().equals(name) && v.isDataLoaded())
   {
    if (!until(() -> showsScreen(viewer, v)))
     throw new AssertionError("view " + name + " loaded but its screen not shown");
    quiet(); // the screen's own requests (focus, options) answered and shown: no refresh comes after
    return v;
   }
   Thread.sleep(100);
  }
  throw new AssertionError("view " + name + " not opened; focus: " + app.wapi.getFocusView());
 }

 /** True once the view's own screen (not the empty one) is laid out and showing in a display panel. */
 static boolean showsScreen(Component c, appsource.wapi.View v)
 {
  if (c instanceof appsource.wapplet.gui.view.BaseScreen && c.getParent() instanceof appsource.wapplet.gui.view.ViewDispPanel
   && !(c instanceof appsource.wapplet.gui.view.EmptyScreen) && ((appsource.wapplet.gui.view.BaseScreen)c).getView() == v)
   return c.isShowing() && c.getWidth() > 0;
  if (c instanceof Container)
   for (Component k : ((Container)c).getComponents())
    if (showsScreen(k, v))
     return true;
  return false;
 }

 /** Waits (up to 20 s a round) until no reply is due and the replies are handled, twice: what they start is waited for too. */
 public static void quiet() throws Exception
 {
  for (int i = 0; i < 2; i++)
  {
   async(() -> app.wapi.waitForServer(0)).join(20000);
   settle();
  }
 }

 /** Waits until the event thread has handled what was queued before. */
 static void settle() throws Exception
 {
  EventQueue.invokeAndWait(() -> {});
 }

 /** Closes the dialogs a failed test may have left open, as their Cancel (window closing) does. */
 public static void closeDialogs() throws Exception
 {
  for (Window w : Window.getWindows())
   if (w instanceof java.awt.Dialog && w.isShowing())
    EventQueue.invokeAndWait(() -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
  for (Window w : Window.getWindows())
   if (w instanceof java.awt.Dialog && w.isShowing())
    w.dispose();
 }

 /** The first showing component of that class in the viewer. */
 public static <T> T shown(Class<T> type)
 {
  return shown(viewer, type);
 }

 static <T> T shown(Component c, Class<T> type)
 {
  if (type.isInstance(c) && c.isShowing())
   return type.cast(c);
  if (c instanceof Container)
   for (Component k : ((Container)c).getComponents())
   {
    T t = shown(k, type);
    if (t != null)
     return t;
   }
  return null;
 }

 /** A mouse click (count 2 = double click, right = the popup button) at x, y of c. */
 public static void click(Component c, int x, int y, int count, boolean right) throws Exception
 {
  int mod = right ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK | java.awt.event.InputEvent.META_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
  int b = right ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1;
  for (int n = 1; n <= count; n++)
  {
   int k = n;
   EventQueue.invokeLater(() -> {
    long t = System.currentTimeMillis();
    c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, t, mod, x, y, k, right, b));
    c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, t, mod, x, y, k, false, b));
    c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, t, mod, x, y, k, false, b));
   });
  }
  settle();
 }

 /** A drag with the left button from (x1, y1) to (x2, y2) of c. */
 public static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception
 {
  int mod = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
  EventQueue.invokeLater(() -> {
   long t = System.currentTimeMillis();
   c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED, t, mod, x1, y1, 1, false, 1));
   for (int i = 1; i <= 5; i++)
    c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_DRAGGED, t, mod, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0, false, 1));
   c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_RELEASED, t, mod, x2, y2, 1, false, 1));
  });
  settle();
 }

 /** Chooses the menu item with that label (searched through sub-menus) as a user's pick does. */
 public static void choose(java.awt.Menu m, String label) throws Exception
 {
  java.awt.MenuItem it = item(m, label);
  if (it == null)
   throw new AssertionError("no menu item " + label);
  EventQueue.invokeLater(() -> {
   if (it instanceof java.awt.CheckboxMenuItem)
   {
    java.awt.CheckboxMenuItem cb = (java.awt.CheckboxMenuItem)it;
    cb.setState(!cb.getState());
    cb.dispatchEvent(new java.awt.event.ItemEvent(cb, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(),
     cb.getState() ? java.awt.event.ItemEvent.SELECTED : java.awt.event.ItemEvent.DESELECTED));
   }
   else
    it.dispatchEvent(new ActionEvent(it, ActionEvent.ACTION_PERFORMED, it.getActionCommand()));
  });
  settle();
 }

 static java.awt.MenuItem item(java.awt.Menu m, String label)
 {
  for (int i = 0; i < m.getItemCount(); i++)
  {
   java.awt.MenuItem it = m.getItem(i);
   if (it.getLabel().endsWith(label)) // a plain MenuItem shows "+" or " " before an option's name
    return it;
   if (it instanceof java.awt.Menu && (it = item((java.awt.Menu)it, label)) != null)
    return it;
  }
  return null;
 }

 /** True while a wait dialog (a running calc, a print) is up. */
 public static boolean shownWaitDialog()
 {
  for (Window w : Window.getWindows())
   if (w instanceof appsource.gui.dialog.WaitDialog && w.isShowing())
    return true;
  return false;
 }

 /** Waits until the condition holds (up to 10 s). */
 public static boolean until(java.util.function.BooleanSupplier c) throws InterruptedException
 {
  for (int i = 0; i < 100 && !c.getAsBoolean(); i++)
   Thread.sleep(100);
  return c.getAsBoolean();
 }

 /** The first component of that class inside c (c included). */
 public static <T> T find(Component c, Class<T> type)
 {
  if (type.isInstance(c))
   return type.cast(c);
  if (c instanceof Container)
   for (Component k : ((Container)c).getComponents())
   {
    T t = find(k, type);
    if (t != null)
     return t;
   }
  return null;
 }

 /** Waits (up to 20 s) for a showing window of that class. */
 public static <T extends Window> T await(Class<T> type) throws InterruptedException
 {
  for (int i = 0; i < 200; i++)
  {
   for (Window w : Window.getWindows())
    if (type.isInstance(w) && w.isShowing())
     return type.cast(w);
   Thread.sleep(100);
  }
  throw new AssertionError("no " + type.getName() + " shown");
 }

 /** Waits (up to 20 s) for a showing window with a button of that label, and clicks it. */
 public static void answer(String label) throws Exception
 {
  for (int i = 0; i < 200; i++)
  {
   for (Window w : Window.getWindows())
    if (w.isShowing() && button(w, label) != null)
    {
     press(w, label);
     return;
    }
   Thread.sleep(100);
  }
  throw new AssertionError("no window with " + label);
 }

 /** Clicks the button with that label inside c. */
 public static void press(Container c, String label) throws Exception
 {
  Button b = button(c, label);
  if (b == null)
   throw new AssertionError("no button " + label);
  EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
 }

 static Button button(Component c, String label)
 {
  if (c instanceof Button && label.equals(((Button)c).getLabel()))
   return (Button)c;
  if (c instanceof Container)
   for (Component k : ((Container)c).getComponents())
   {
    Button b = button(k, label);
    if (b != null)
     return b;
   }
  return null;
 }

 /** Runs r on a thread of its own, as a page button does (the call may block in a modal dialog). */
 public static Thread async(Runnable r)
 {
  Thread t = new Thread(r);
  t.start();
  return t;
 }
}
