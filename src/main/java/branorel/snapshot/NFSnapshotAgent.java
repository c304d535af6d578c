/*
 * Serves one snapshot client connection on its own thread. run reads a single command line, and
 * handleRequest either stores the rest of the stream in a file (OPEN) or deletes the listed files
 * (DELETE); after that run closes every stream and the socket. Client names are converted to the
 * local separator, and resolveFile rejects any that resolve outside baseDir. Errors end the
 * request and are logged rather than rethrown.
 */
package branorel.snapshot;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Dedicated Snapshot thread for a server connection.
 * <p>
 */
public class NFSnapshotAgent extends Thread {

    private boolean debugMode = false;
    private Socket socket;
    private String baseDir;
    private String snapshotDir;
    private int serverNumber;
    private String fileSeparator =
        System.getProperty("file.separator");

    /**
     * Turns slashes of either kind into the local separator, so clients may send Windows or Unix
     * style names; "a\b/c" becomes "a/b/c" when the separator is "/".
     */
    private String toLocalPath(String str) {
        if (fileSeparator.equals("/"))
            return(str.replace('\\','/'));
        else
            return(str.replace('/','\\'));
    }
    private String toForwardSlashes(String str) {
        return(str.replace('\\','/'));
    }

    /*
     * Resolve a requested file name against baseDir, requiring the
     * result to lie within baseDir.
     */
    private File resolveFile(String filename) throws Exception {
	File file = new File(baseDir + filename);
	// An empty baseDir means the working directory. The name is appended to baseDir as is, with no
	// separator inserted, before the canonical paths are compared.
	String basePath = new File(baseDir.length() == 0 ? "." : baseDir)
	    .getCanonicalPath();
	String path = file.getCanonicalPath();
	// The trailing separator stops a sibling such as /data2 from passing as inside /data. The base
	// directory itself fails the check, because its canonical path lacks the separator.
	String prefix = basePath.endsWith(File.separator) ?
	    basePath : basePath + File.separator;
	if (!path.startsWith(prefix))
	    fail("Illegal file name: " + filename);
	return file;
    }

    public NFSnapshotAgent(Socket socket, String baseDir,
	   	String snapshotDir, int serverNumber) {
	this.socket = socket;
	this.baseDir = toLocalPath(baseDir);
	this.snapshotDir = toLocalPath(snapshotDir);
	this.serverNumber = serverNumber;
    }

    public void debug(boolean state) {
	debugMode = state;
    }

    private void log(String msg) {
	System.out.println(
	   "NFSnapshotServer(" + serverNumber + "): " + msg);
    }

    private void fail(String msg) throws Exception {
	throw(new Exception(
	  "NFSnapshotServer(" + serverNumber + "): " + msg));
    }

    public void run() {
	FilterInputStream inStream = null;
	DataInputStream in = null;
	OutputStream outStream = null;
	PrintStream out = null;
	if (debugMode)
	    log("Connected to " + socket.getInetAddress());
	try {
	    inStream = new BufferedInputStream(socket.getInputStream());
	    in = new DataInputStream(inStream);
	    outStream = socket.getOutputStream();
	    out = new PrintStream(outStream);
	    handleRequest(in, out);
	} catch (Exception ex) {
	    log(ex.getMessage());
	}
	// Runs whether or not the request failed. A close that throws skips the remaining closes, and
	// the error is only logged.
	try {
	    if (out != null)
		out.close();
	    if (outStream != null)
		outStream.close();
	    if (in != null)
		in.close();
	    if (inStream != null)
		inStream.close();
	    if (socket != null)
		socket.close();
	} catch (Exception ex) {
	    log(ex.getMessage());
	}
	if (debugMode)
	    log("Disconnected");
    }

    private void handleRequest(DataInputStream in,
	   	PrintStream out) throws Exception {
	String str = in.readLine();
	if (str == null)
	    fail( "Connection closed without input");
	StringTokenizer st = new StringTokenizer(str, " ");
	int ntoks = st.countTokens();
	if (ntoks < 1)
	    fail( "Illegal cmd line: " + str);
	String cmd = st.nextToken();
	if (cmd.equals("OPEN")) {
	    String filename = st.nextToken();
	    // A leading '.' marks an extension for this server's own snapshot file: with snapshotDir
	    // "snap", server 3 and ".gif" the name becomes snap/Snapshot3.gif before baseDir is
	    // prepended. A missing name makes nextToken throw, and run logs that.
	    if (filename.charAt(0) == '.')
		filename = snapshotDir + fileSeparator +
		  "Snapshot" + serverNumber + filename;
	    else
		filename = toLocalPath(filename);
	    if (debugMode)
		log("OPEN " + filename);
	    File file = resolveFile(filename);

	    /* 
	     * Make sure we have permission if file already exists.
	     */
	    if ( file.exists() && !file.canWrite() ) {
		throw new Exception(
		    "Unable to write to " + 
		    baseDir + filename );
	    }

	    FileOutputStream fileOut = new FileOutputStream(file);
	    if (fileOut == null)
		throw new Exception(
	   	    "Unable to open " + 
		    baseDir + filename );
	    BufferedOutputStream bufOut=new BufferedOutputStream(fileOut);
	    try {
		// The reply is sent before any data is read, which is what the client's open waits for.
		// The copy then runs byte by byte until the client closes its side.
		out.println(toForwardSlashes(filename));
		int b;
		while ((b = in.read()) > -1)
		    bufOut.write(b);
	    } finally {
		bufOut.close();
		fileOut.close();
	    }
	    if (debugMode)
		log("CLOSE " + filename);
	} else if (cmd.equals("DELETE")) {
	    while(st.hasMoreTokens()) {
		String filename = toLocalPath(st.nextToken());
	        if (debugMode)
		    log("DELETE " + filename);
		// Each name is resolved and deleted separately, so one rejected name does not stop the
		// others. The result of delete is not checked.
		try {
		   File file = resolveFile(filename);
		   file.delete();
		} catch (Exception e) {
		   System.out.println(e.getMessage());
		}
	    }
	} else
	    fail( "Unknown command <" + cmd + ">");
   }

}
