package appsource.wapi.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * The protocol's lines over HTTP: each request line is POSTed to the CGI URL
 * with the server's address, port and the session handle in the query; the
 * answer's body holds the reply lines. The handle comes from the OK line of
 * the LOGIN/SESSION reply.
 */
public class CGISocket extends StringSocket
{
  URL cgi;
  String ip;
  int port;
  String session = "";
  Vector lines = new Vector();
  boolean closed;

  public CGISocket(URL cgi, String serverIP, int port)
  {
    this.cgi = cgi;
    ip = serverIP;
    this.port = port;
    server = cgi.toExternalForm();
  }

  public void send(String line) throws IOException
  {
    URL u = new URL(cgi, cgi.getPath() + "?ip=" + URLEncoder.encode(ip, "UTF-8") + "&port=" + port + "&session="
      + session);
    HttpURLConnection c = (HttpURLConnection)u.openConnection();
    c.setDoOutput(true);
    c.setRequestMethod("POST");
    c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
    OutputStream o = c.getOutputStream();
    o.write((line + "\n").getBytes("UTF-8"));
    o.close();
    BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
    boolean login = line.startsWith("LOGIN\t") || line.startsWith("SESSION\t");
    String s;
    while ((s = r.readLine()) != null)
    {
      if (login && s.startsWith("OK\t"))
        session = s.split("\t")[1];
      synchronized (lines)
      {
        lines.addElement(s);
        lines.notifyAll();
      }
    }
    r.close();
  }

  public String receive() throws IOException
  {
    synchronized (lines)
    {
      while (lines.isEmpty() && !closed)
        try
        {
          lines.wait();
        }
        catch (InterruptedException e)
        {
          return null;
        }
      if (lines.isEmpty())
        return null;
      String s = (String)lines.elementAt(0);
      lines.removeElementAt(0);
      return s;
    }
  }

  public void close()
  {
    synchronized (lines)
    {
      closed = true;
      lines.notifyAll();
    }
  }
}
