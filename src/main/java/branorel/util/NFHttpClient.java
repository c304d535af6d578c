/*
 * Speaks HTTP/1.0 over a raw socket. request opens the socket, writes the request line, the
 * headers and the optional body, and returns a buffered stream of the reply. readHeaders then
 * consumes the status line and the headers and records Last-Modified. processURL reads the body to
 * the end of the stream and always closes the socket. getContentAsInputStream instead hands the
 * still-open stream to its caller, who must call close once done reading. The socket field is
 * shared by every method, so an instance serves one request at a time, and cancel works by closing
 * that socket from another thread.
 */
package branorel.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * A plain HTTP/1.0 client (GET, PUT, POST, DELETE and the file server's
 * BROWSE) that sends the user and password of the context as Basic
 * authorization and keeps the Last-Modified time of the reply.
 */
public class NFHttpClient
{
    private Socket socket;
    private Date lastModified;

    /**
     * Sends the request with no body and no content type.
     */
    public int processURL(String host, int port, String method, String path, NFContext cxt,
        StringBuffer response) throws IOException
    {
        return processURL(host, port, method, path, cxt, null, response, null);
    }

    /**
     * Sends one request and returns the status; the reply body goes into
     * response when one is given.
     */
    public int processURL(String host, int port, String method, String path, NFContext cxt,
        byte[] body, StringBuffer response, String contentType) throws IOException
    {
        try
        {
            InputStream in = request(host, port, method, path, cxt, body, contentType);
            int status = readHeaders(in);
            if (response != null)
            {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // The body is read until the server closes the connection, which HTTP/1.0 allows.
                // Content-Length is not consulted.
                while ((n = in.read(buf)) > 0)
                    bo.write(buf, 0, n);
                // The body is always decoded as UTF-8, whatever charset the reply declares.
                response.append(bo.toString("UTF-8"));
            }
            return status;
        }
        finally
        {
            // The socket is closed even when reading fails, so no connection outlives the call.
            close();
        }
    }

    /**
     * GET: the body of the reply, or the resource itself for a URL that is
     * not http.
     */
    public InputStream getContentAsInputStream(URL url) throws IOException
    {
        if (!url.getProtocol().equalsIgnoreCase("http"))
            return url.openStream();
        // getFile includes any query string. An empty path becomes "/".
        String path = url.getFile().length() == 0 ? "/" : url.getFile();
        InputStream in;
        int status;
        try
        {
            in = request(url.getHost(), url.getPort(), "GET", path, null, null, null);
            status = readHeaders(in);
        }
        catch (IOException | RuntimeException e)
        {
            // On failure the socket is closed before rethrowing, because no stream is returned for
            // the caller to close.
            close();
            throw e;
        }
        if (status != 200)
        {
            close();
            throw new IOException("HTTP " + status + " for " + url);
        }
        // The stream stays backed by the open socket. The caller reads it and then calls close.
        return in;
    }

    private InputStream request(String host, int port, String method, String path, NFContext cxt,
        byte[] body, String contentType) throws IOException
    {
        // URL.getPort returns -1 when no port is given, so -1 becomes 80.
        if (port <= 0)
            port = 80;
        if (cxt == null)
            cxt = NFContext.getDefault();
        socket = new Socket(host, port);
        StringBuffer sb = new StringBuffer();
        sb.append(method).append(' ').append(path).append(" HTTP/1.0\r\n");
        // The Host header always carries the port, even the default one.
        sb.append("Host: ").append(host).append(':').append(port).append("\r\n");
        // The credentials are Base64 of "user:password", with a null password sent as empty. For
        // example, user "a" with no password gives "a:", which encodes to "YTo=".
        if (cxt.user != null)
            sb.append("Authorization: Basic ").append(Base64.getEncoder().encodeToString(
                (cxt.user + ":" + (cxt.password == null ? "" : cxt.password)).getBytes("UTF-8"))).append("\r\n");
        if (body != null)
        {
            if (contentType != null)
                sb.append("Content-Type: ").append(contentType).append("\r\n");
            sb.append("Content-Length: ").append(body.length).append("\r\n");
        }
        sb.append("\r\n");
        OutputStream out = socket.getOutputStream();
        // The request line and the headers are written as ISO-8859-1 bytes. The body bytes follow
        // unchanged.
        out.write(sb.toString().getBytes("ISO-8859-1"));
        if (body != null)
            out.write(body);
        out.flush();
        return new BufferedInputStream(socket.getInputStream());
    }

    /**
     * Reads one header line: CR characters are dropped and LF ends the line. Null is returned only
     * when the stream ends before any character is read, so a final line without a newline is
     * still returned.
     */
    private static String readLine(InputStream in) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
            if (c != '\r')
                sb.append((char)c);
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Reads the status line and headers; returns the status.
     */
    private int readHeaders(InputStream in) throws IOException
    {
        String line = readLine(in);
        if (line == null || !line.startsWith("HTTP/"))
            throw new IOException("Not an HTTP reply: " + line);
        // The status is the second space-separated token; for example, "HTTP/1.0 404 Not Found"
        // gives 404.
        int status = Integer.parseInt(line.split(" +")[1]);
        // Cleared for each reply so that a date from an earlier request never carries over.
        lastModified = null;
        while ((line = readLine(in)) != null && line.length() > 0)
        {
            // The header name is matched without regard to case. 14 is the length of
            // "last-modified:".
            if (line.toLowerCase().startsWith("last-modified:"))
            {
                try
                {
                    // A date that cannot be parsed leaves lastModified null and is otherwise
                    // ignored.
                    lastModified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                        .parse(line.substring(14).trim());
                }
                catch (Exception e)
                {
                }
            }
        }
        return status;
    }

    /**
     * Returns null when the last reply had no parseable Last-Modified header.
     */
    public Date getLastModifiedAsDate()
    {
        return lastModified;
    }

    /**
     * Close errors are ignored, and the field is nulled, so calling close again does nothing.
     */
    public void close()
    {
        try
        {
            if (socket != null)
                socket.close();
        }
        catch (IOException e)
        {
        }
        socket = null;
    }

    /**
     * Stops a request running in another thread.
     */
    public void cancel()
    {
        close();
    }
}
