/*
 * Tests JapiProtocol's line format, where escape and split must be inverses for fields holding
 * tabs, line ends, backslashes and empty values, and checks that close releases a call still
 * blocked on its reply.
 */
package appsource.wapi.japi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import appsource.wapi.io.StringBufferTransport;

import org.junit.Test;

public class JapiProtocolTest
{
 /** fields with separators, line ends, backslashes and empty ends come back as sent */
 @Test
 public void fieldsSurviveTheLineFormat()
 {
  // "x\\t" is a backslash then t, which must not come back as a tab, and the empty field checks
  // that an empty value between tabs survives.
  String[] f = {"SETOPT", "ViewNote", "1", "a\tb\nc\r\\", "", "x\\t"};
  StringBuilder line = new StringBuilder();
  for (int i = 0; i < f.length; i++)
   line.append(i > 0 ? "\t" : "").append(JapiProtocol.escape(f[i]));
  assertArrayEquals(f, JapiProtocol.split(line.toString()));
 }

 /** a request still waiting for its reply returns when the connection is closed */
 @Test
 public void closeEndsARequestWaitingForItsReply() throws Exception
 {
  // receive blocks until close sets closed, so the waiting call can only end through close.
  StringBufferTransport io = new StringBufferTransport()
  {
   boolean closed;
   public void send(String line) {}
   public synchronized String receive() throws java.io.IOException
   {
    while (!closed)
     try { wait(); } catch (InterruptedException e) { return null; }
    return null;
   }
   public synchronized void close() { closed = true; notifyAll(); }
   public String getServerName() { return "127.0.0.1"; }
  };
  final JapiProtocol jp = new JapiProtocol(io, null);
  Thread t = new Thread(() -> jp.call(new String[] {"GETSET"}));
  t.setDaemon(true);
  t.start();
  // Polls up to 2 s for the request to appear in pending, so close is tested while a reply is
  // actually awaited.
  for (int i = 0; i < 100 && jp.pending.isEmpty(); i++)
   Thread.sleep(20);
  jp.close();
  t.join(5000);
  assertFalse(t.isAlive());
 }
}
