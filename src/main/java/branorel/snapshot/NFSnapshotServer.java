/*
 * Checks the port, base folder and snapshot folder arguments, opens a listening socket and starts
 * an NFSnapshotAgent thread for each accepted connection.
 */
package branorel.snapshot;

import java.io.File;
import java.net.ServerSocket;

/**
 * Snapshot server: hands each connection to its own NFSnapshotAgent.
 * <p>
 */
public class NFSnapshotServer {

    public static void main(String args[]) throws Exception {
	if (args.length != 3) {
	    System.out.println(
		"usage: java branorel.snapshot.NFSnapshotServer <port> <base folder> <snapshot folder>");
	    System.exit(1);
	}
	String baseDir = args[1];
	// The separator makes "/data" plus "snaps" join as "/data/snaps".
	if (!baseDir.endsWith(File.separator))
	    baseDir += File.separator;
	if (!new File(baseDir + args[2]).isDirectory()) {
	    System.out.println("No such folder: " + baseDir + args[2]);
	    System.exit(1);
	}
	ServerSocket serverSocket = new ServerSocket(Integer.parseInt(args[0]));
	System.out.println("NFSnapshotServer listening on port " + serverSocket.getLocalPort());
	// Agents are numbered from 1, and this loop only accepts connections, never ending.
	for (int serverNumber = 1; ; serverNumber++)
	    new NFSnapshotAgent(serverSocket.accept(), baseDir, args[2], serverNumber).start();
    }
}
