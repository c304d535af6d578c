package appsource.wapi.io;

import java.io.IOException;

/** Carries the protocol's text lines to the server and back. */
public interface StringBufferTransport
{
  /** sends one request line (without its line end) */
  public void send(String line) throws IOException;

  /** the next reply line, waiting for it; null when the connection has ended */
  public String receive() throws IOException;

  public void close();

  /** where the server is, for messages */
  public String getServerName();
}
