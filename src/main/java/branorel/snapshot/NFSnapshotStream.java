/*
 * Client side of the snapshot protocol. The constructor connects, and open sends an OPEN line and
 * returns the file name the server replies with. The caller then writes content through print or
 * getOutputStream, and close ends the file, because the server stores bytes until the stream ends.
 * The server takes one command per connection, so open and delete need separate streams.
 */
package branorel.snapshot;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

/**
 * Low-level Snapshot client used by Snapshot clients.
 * <p>
 */
public class NFSnapshotStream {

    private Socket socket;
    private InputStream inputStream;
    private DataInputStream reader;
    private OutputStream outputStream;
    private PrintStream writer;
    private String fileName;

    public NFSnapshotStream(String host, int port) throws Exception {
	try {
	    socket= new Socket(host, port);
	    inputStream = socket.getInputStream();
	    reader = new DataInputStream(inputStream);
	    outputStream = socket.getOutputStream();
	    writer = new PrintStream(outputStream);
	} catch (Exception ex) {
	    throw new Exception( ex.toString() + "\n" + 
		"Unable to connect to NFSnapshotServer at " + host +
		":" + port);
	}
    }

    public String open( String id ) throws Exception {
	writer.println("OPEN " + id);
	// Blocks until the server replies; null means the server closed the connection, for example
	// after rejecting the name.
	fileName = reader.readLine( );
	if( fileName == null )
	    throw new Exception( "No filename returned by server");
	return(fileName);
    }

    public void print( String str ) {
	writer.print(str);
    }

    public void print( char ch ) {
	writer.print(ch);
    }

    public String getFileName() {
	return(fileName);
    }

    public OutputStream getOutputStream() {
	return(outputStream);
    }

    /**
     * Sends all names on one space-separated line, so a name must not contain spaces; an empty
     * vector sends nothing.
     */
    public void delete(Vector filenames) {
	if (filenames.size() < 1)
	    return;
	writer.print("DELETE");
	for(int i=0; i<filenames.size(); i++)
	    writer.print(" " + (String)filenames.elementAt(i));
	writer.println("");
    }

    public void close() {
    	try {
	    if (writer != null)
		writer.close();
	    if (outputStream != null)
		outputStream.close();
	    if (reader != null)
		reader.close();
	    if (inputStream != null)
		inputStream.close();
	    if (socket == null)
		return;
	    socket.close();
	} catch (Exception ex) {
	}
    }

}
