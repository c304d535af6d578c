/*
 * Carries protocol lines over one TCP connection: send writes each line plus LF as UTF-8 and
 * flushes, and receive reads the next line. The protected empty constructor leaves the socket
 * unset, so a subclass such as CGISocket supplies its own send, receive and server name.
 */
package appsource.wapi.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;

/** The protocol's lines over a TCP connection to the server (UTF-8, LF line ends). */
public class StringSocket implements StringBufferTransport
{
  Socket sock;
  BufferedReader in;
  Writer out;
  protected String server;

  protected StringSocket()
  {
  }

  public StringSocket(InetAddress addr, int port) throws IOException
  {
    sock = new Socket(addr, port);
    in = new BufferedReader(new InputStreamReader(sock.getInputStream(), "UTF-8"));
    out = new OutputStreamWriter(sock.getOutputStream(), "UTF-8");
    server = addr.getHostAddress() + ":" + port;
  }

  public void send(String line) throws IOException
  {
    out.write(line + "\n");
    // Flushing at once puts each request on the wire before the caller waits for its reply.
    out.flush();
  }

  public String receive() throws IOException
  {
    // Returns null once the server ends the stream, which callers take as the connection's end.
    return in.readLine();
  }

  public void close()
  {
    try
    {
      sock.close();
    }
    catch (Exception e)
    {
    }
  }

  public String getServerName()
  {
    return server;
  }
}
