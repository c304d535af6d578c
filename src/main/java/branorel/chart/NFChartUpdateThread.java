/*
 * Serves a notification port on its own thread. The port is bound in the constructor, which makes
 * a bind failure an exception for the caller. run then loops: it accepts one connection, reads a
 * single line, closes the connection and hands a non-null line to the listener. Connections are
 * handled one at a time, so a slow listener delays the next accept.
 */
package branorel.chart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import branorel.util.NFDebug;

class NFChartUpdateThread extends Thread
{
    // Port on which to receive notifications
    private int port;

    // The socket used to receive server initiated notifications
    private ServerSocket serverSocket;

    // Interface for NFChartListener
    private NFChartListenerInterface listener;

    // --------------------------------------------------------------------------------
    public NFChartUpdateThread(int port, NFChartListenerInterface listener) throws IOException
    {
        this.port = port;
        this.listener = listener;

        // Create a socket on specified port number; a port that can't be had fails the caller
        try
        {
            serverSocket = new ServerSocket(port);
        }
        catch (IOException ex)
        {
            log("Unable to listen on port: " + port);
            throw ex;
        }
    }

    // --------------------------------------------------------------------------------
    public void run()
    {

        // Service the socket
        Socket clientSocket = null;
        try
        {
            while (true)
            {
                log("waiting for Chart Update Notification on port " + port);

                // Blocks until a client connects; only one client is served per pass of the loop.
                clientSocket = serverSocket.accept();

                String s;
                try
                {
                    BufferedReader is = new BufferedReader(
                                        new InputStreamReader(
                                        clientSocket.getInputStream()));

                    // Read notification on chart update
                    s = is.readLine();
                    log("received notification: " + s);

                    // Close notification stream.
                    is.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    // A read failure drops this notification and goes on to accept the next one;
                    // the finally block still closes the client socket.
                    continue;
                }
                finally
                {
                    try { clientSocket.close(); } catch (IOException ignored) { }
                }

                // Notify the listener
                if (s != null)
                {
                    // readLine returns null when the client closes without sending a line, and
                    // such connections are not forwarded.
                    listener.update(s);
                }
            }
        }
        catch (IOException ex)
        {
           // A failure in accept ends the loop and the thread, so no further notifications arrive.
           ex.printStackTrace();
        }
        finally
        {
            try { serverSocket.close(); } catch (IOException ignored) { }
        }
    }

    // -----------------------------------------------------------------------------------
    private void log(String s)
    {
        NFDebug.print(4L, "NFChartUpdateThread: " + s);
    }
}
