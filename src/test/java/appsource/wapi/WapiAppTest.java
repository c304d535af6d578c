/*
 * Drives WapiApp against a local olapserver.OlapServer loaded with the sample cube. Each test
 * builds a client whose applet stub answers parameters from name, value pairs and otherwise gives
 * the server's address and port, then logs in, opens views and checks the data, events and layout
 * that come back. The server starts once before all tests and closes after them, and each test
 * calls quit to end its session.
 */
package appsource.wapi;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The client API through WapiApp and JapiProtocol against the server stand-in on 127.0.0.1. */
public class WapiAppTest
{
 static ServerSocket server;
 static int port;

 @BeforeClass
 public static void startServer() throws Exception
 {
  // Port 0 lets the system pick a free port, which is read back from the socket and passed to
  // clients through the stub's Port parameter.
  server = olapserver.OlapServer.start("127.0.0.1", 0, "stubs/olapserver/sample-cube.txt");
  port = server.getLocalPort();
 }

 @AfterClass
 public static void stopServer() throws Exception
 {
  server.close();
 }

 /** a client with the server's address and the extra parameters given as name, value */
 static WapiApp app(final String... params)
 {
  WapiApp app = new WapiApp();
  app.setStub(new AppletStub()
  {
   public boolean isActive()
   {
    return true;
   }

   public URL getDocumentBase()
   {
    return getCodeBase();
   }

   public URL getCodeBase()
   {
    try
    {
     return new URL("http://127.0.0.1/");
    }
    catch (Exception e)
    {
     return null;
    }
   }

   public String getParameter(String name)
   {
    // Pairs are read at even indexes, so a name given here wins over the defaults below; for
    // example app("Port", "1234") answers Port with 1234.
    for (int i = 0; i < params.length; i += 2)
     if (params[i].equals(name))
      return params[i + 1];
    return name.equals("ServerIP") ? "127.0.0.1" : name.equals("Port") ? String.valueOf(port) : null;
   }

   public AppletContext getAppletContext()
   {
    return null;
   }

   public void appletResize(int w, int h)
   {
   }
  });
  // init comes after setStub because the applet reads its parameters through the stub.
  app.init();
  return app;
 }

 /** a logged in client with Quarterly Sales open */
 static View quarterlySales(WapiApp app)
 {
  assertEquals(0, app.doLogin("demo", "demo", null));
  // The view path joins user, folder and view name with 0x1e separators.
  return app.getView("demo\u001eSales Reports\u001eQuarterly Sales");
 }

 @Test
 public void firstLoginAsksForANewPassword()
 {
  WapiApp app = app();
  // doLogin answers 4 for newbie, whose first login needs a new password; login on a fresh wapi
  // then sets "fresh", which the second doLogin accepts with 0.
  assertEquals(4, app.doLogin("newbie", "start", null));
  app.newWapi();
  assertEquals(0, app.wapi.login("newbie", "start", "fresh", new String[0]));
  app.quit();
  assertEquals(0, app.doLogin("newbie", "fresh", null));
  app.quit();
 }

 @Test
 public void loginWithNoServerOnThePortIsRefused() throws Exception
 {
  // Opening and closing a socket on port 0 yields a port with nothing listening, so doLogin
  // returns -1.
  ServerSocket free = new ServerSocket(0);
  free.close();
  assertEquals(-1, app("Port", String.valueOf(free.getLocalPort())).doLogin("demo", "demo", null));
 }

 @Test
 public void savedViewArrivesWithItsDataAndEvents()
 {
  WapiApp app = app();
  assertEquals(0, app.doLogin("demo", "demo", null));
  // Waiting here lets the login's replies finish before the listener is added, so only the events
  // of getView are recorded.
  app.wapi.waitForServer(0);
  final Vector events = new Vector();
  app.wapi.addWapiListener(new WapiApp()
  {
   public void wapiViewEvent(View v, int e)
   {
    events.addElement(e + " " + v.getName());
   }
  });
  View v = app.getView("demo\u001eSales Reports\u001eQuarterly Sales");
  assertEquals("[100 Quarterly Sales]", events.toString());
  assertSame(v, app.getCurrentView());
  assertArrayEquals(new String[] {"Year"}, v.getAcross());
  assertArrayEquals(new String[] {"Market"}, v.getDown());
  assertEquals(4, v.getDataColCount());
  // Row 0 holds the across captions and column 0 the down members, so data[1][1] is East's value
  // for Qtr1.
  assertEquals("Quarter 1", v.getData()[0][1].trim());
  assertEquals("Qtr1", v.getMemberAt(0, 1));
  assertEquals("East", v.getMemberAt(1, 0));
  assertEquals(23850.0, Double.parseDouble(v.getData()[1][1]), 0);
  assertTrue(v.isNumericDataCell(1, 1));
  assertEquals(3, v.getPages().length);
  app.quit();
 }

 @Test
 public void cgiCarriesTheSameSession()
 {
  WapiApp app = app("UseCGI", "true", "CGIUrl", "http://127.0.0.1:" + port + "/shared/ewscgi.exe");
  View v = quarterlySales(app);
  assertEquals(23850.0, Double.parseDouble(v.getData()[1][1]), 0);
  // Swapping A0 and D0 moves Market across; waitForServer lets the reply arrive before the check.
  v.swapDimensions("A0", "D0");
  app.wapi.waitForServer(0);
  assertArrayEquals(new String[] {"Market"}, v.getAcross());
  app.quit();
 }
}
