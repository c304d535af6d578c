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
import java.net.ServerSocket;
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
   return app;
  int port;
  try (ServerSocket s = new ServerSocket(0))
  {
   port = s.getLocalPort();
  }
  String p = String.valueOf(port);
  Thread server = new Thread(() -> {
   try
   {
    olapserver.OlapServer.main(new String[] { "127.0.0.1", p, "stubs/olapserver/sample-cube.txt" });
   }
   catch (Exception e)
   {
    e.printStackTrace();
   }
  });
  server.setDaemon(true);
  server.start();
  page = new File("web/test-" + port + ".html");
  page.deleteOnExit();
  Files.write(page.toPath(), new String(Files.readAllBytes(new File("web/wapplet.html").toPath()), "UTF-8")
   .replace("value=\"5000\"", "value=\"" + port + "\"").getBytes("UTF-8"));
  Thread.sleep(500);
  appletviewer.AppletViewer.main(new String[] { page.getPath() });
  for (Frame f : Frame.getFrames())
   if (f instanceof appletviewer.AppletViewer)
    viewer = f;
  app = (Wapplet)find(viewer, Applet.class);
  app.wiredUserID = "demo";
  app.wiredPass = "demo";
  app.doLogin(true, null);
  for (int i = 0; i < 200 && (app.wapi == null || !app.wapi.isLoggedIn()); i++)
   Thread.sleep(100);
  return app;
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
