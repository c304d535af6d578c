/*
 * Receives chart update notifications over a socket and forwards each one to every registered
 * listener. The constructor starts an NFChartUpdateThread on the given port and hands it this
 * object. That thread calls update with each line it reads, and update passes the text to
 * fireChartUpdated. Listeners are added and removed under this object's lock, while dispatch works
 * on a copy of the list.
 */
package branorel.chart;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

import branorel.util.NFDebug;

/**
  This class listens on a socket for notifications
  of updates to charts.  When an update occurs, all
  registered NFChartListenerEventListeners are notified.

  @see NFChartListenerEventListener
**/
public class NFChartListener implements NFChartListenerInterface
{
    private ServerSocket serverSocket;

    /**
     * Guarded by this object's monitor in add, remove and the copy made by fireChartUpdated.
     */
    transient Vector listeners = new Vector();

    // -----------------------------------------------------------------------------------
    public NFChartListener(int port) throws IOException
    {
        // Start the notification thread 
        NFChartUpdateThread cut = new NFChartUpdateThread(port, this);
        // The thread's constructor binds the port before start, so a port that cannot be bound
        // throws IOException out of this constructor and no thread runs.
        cut.start();

    }

    // -----------------------------------------------------------------------------------
    public void update(String s)
    {
        log("Chart Updated: " + s);
        // Runs on the update thread rather than the caller's thread, so listeners are invoked from
        // that thread.
        fireChartUpdated(s);
    }

    // -----------------------------------------------------------------------------------
    private void log(String s)
    {
        NFDebug.print(4L, "NFChartListener: " + s);
    }

    // ==============================================================================================================
    public synchronized void addNFChartListenerEventListener(NFChartListenerEventListener l)
    {
        listeners.addElement(l);
    }

    // ==============================================================================================================
    public synchronized void removeNFChartListenerEventListener(NFChartListenerEventListener l)
    {
        listeners.removeElement(l);
    }

    // ==============================================================================================================
    public void fireChartUpdated(String filename)
    {
        Vector targets;
        synchronized (this)
        {
            // Dispatching over a copy lets a listener add or remove listeners during the callback
            // without changing the loop in progress.
            targets = (Vector)listeners.clone();
        }
        for (int i=0; i<targets.size(); i++)
            ((NFChartListenerEventListener)targets.elementAt(i)).chartUpdated(filename);
    }

    // -----------------------------------------------------------------------------------
    public static void main(String args[])
    {
        // Use the server debug level
        NFDebug.set("SERVER");

        if (args.length != 1)
        {
            NFDebug.print("usage: java branorel.chart.NFChartListener <port number>");
            System.exit(-1);
        }
       
        try
        {
            int port = Integer.parseInt(args[0]);

            // The instance is not used further. The started thread is not marked as a daemon in
            // this code and so inherits the main thread's non-daemon status, which keeps the
            // process serving after main returns.
            NFChartListener cl = new NFChartListener(port);
        }
        catch (NumberFormatException ex)
        {
            NFDebug.print("Invalid port argument");
            System.exit(-1);
        }
        catch (IOException ex)
        {
            NFDebug.print("Error creating NFChartListener: " + ex);
            System.exit(-1);
        }

    } // main

}
