/*
 * Builds a centred AWT frame with a loading progress bar, and holds static routines that check a
 * license against this host's IP address. All fixed text (title, messages, log prefix, expiry
 * date, default file name) is stored as int arrays and turned back into strings by decodeString
 * each time it is needed. Creating the widget shows it at once, and callers then move the bar
 * through status(). buildExpiryDialog sets the expired flag that action() reads, and action() sets
 * the done flag reported by isDone(). License validation tries a given license string first, then
 * a license URL, then a default file found through the class path, and each is parsed by
 * NFParseStream against the host address.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;

import branorel.graphics.NFParseStream;
import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

//--------------------------------------------------------------
/**
 *  This class is a frame widget that shows a loading progress bar
 *  and contains the checks for a valid license.
 *  <P>
 *
 *  Text shown by the widget is kept encoded in int arrays and
 *  decoded by decodeString().
 * <P>
 *
 */
//--------------------------------------------------------------

public class NFWidget extends Frame  {

	/**
	 * Encoded text put in front of a license string, followed by a space, before it is parsed. In
	 * this and every array below, the last element is the offset that decodeString subtracts from
	 * the other elements and is not itself a character.
	 */
	private static final int[] licenseHeader = new int[]{5060, 5097, 5090, 5107, 5109, 5080, 5104,
			5107, 5100, 5108, 5061, 5094, 5108, 5098, 5096, 5103, 5094, 5107, 
			5044 ,5039 ,5041 ,5039 ,5042 ,4993};

	/**
	 * Decoded for the frame title and for the "Loading ... " label, so both always show the same
	 * text.
	 */
	private static final int[] titleText = new int[]{5573, 5610, 5603, 5620, 5622, 5593, 5617,
			5620, 5613, 5621, 5574, 5607, 5621, 5611, 5609, 5616, 5607, 5620, 
			5557 ,5552 ,5554 ,5552 ,5555 ,5506};

	/**
	 * Decoded and parsed with the Date(String) constructor to get the expiry date, and also
	 * appended to the status and log messages.
	 */
	private static final int[] expiryDate = new int[]{2207, 2240, 2238, 2240, 2248, 2237, 2240,
			2253, 2171, 2190, 2188, 2183, 2171, 2188, 2196, 2196, 2195, 2139};

	/**
	 * Decoded file name that checkClassPath appends to each class path entry when no license
	 * string or URL is set.
	 */
	private static final int[] defaultLicenseName = new int[]{5182, 5174, 5180, 5209, 5203, 5205,
			5214, 5219, 5205, 5150, 5204, 5201, 5220, 5104};

	/**
	 * Printed above and below the status line in both the debug log and the message panel.
	 */
	private static final int[] separatorLine = new int[]{6964, 6964, 6964, 6964, 6964, 6964, 6964,
			6964, 6964, 6964, 6964, 6964, 6964, 6964, 6964, 6964, 6964, 6964, 
			6964 ,6964 ,6964 ,6964 ,6964 ,6964 ,6964 ,6964 ,6964 ,6964 ,6921};

	/**
	 * One of the two status prefixes is chosen by comparing today with the expiry date. This one
	 * is used once the date has been reached.
	 */
	private static final int[] expiredMessage = new int[]{7878, 7927, 7906, 7917, 7926, 7906, 7925,
			7914, 7920, 7919, 7841, 7876, 7920, 7921, 7930, 7841, 7878, 7929, 
			7921 ,7914 ,7923 ,7910 ,7909 ,7841 ,7888 ,7919 ,7841 ,7809};

	private static final int[] validMessage = new int[]{1943, 1992, 1971, 1982, 1991, 1971, 1990,
			1979, 1985, 1984, 1906, 1941, 1985, 1986, 1995, 1906, 1943, 1994, 
			1986 ,1979 ,1988 ,1975 ,1989 ,1906 ,1953 ,1984 ,1906 ,1874};

	/**
	 * Prefix put on every logDebug line and on the expiry log lines.
	 */
	private static final int[] logPrefix = new int[]{8410, 8447, 8440, 8457, 8459, 8411, 8444, 8458,
			8448, 8446, 8453, 8444, 8457, 8401, 8343};

	/**
	 * This array, the one after it and the last array are decoded only by main.
	 */
	private static final int[] debugTextH = new int[]{6083, 6120, 6113, 6130, 6132, 6084, 6117,
			6131, 6121, 6119, 6126, 6117, 6130, 6098, 6117, 6119, 6121, 6131, 
			6132 ,6117 ,6130 ,6016};

	private static final int[] debugTextI = new int[]{12113, 12106, 12118, 12108, 12073, 12129,
			12110, 12109, 12131, 12073, 12130, 12107, 12118, 12108, 12073,
			12118, 12108, 12118, 12119, 12073, 12112, 12131, 12113, 12108,
			12073, 12108, 12113, 12115, 12106, 12073, 12121, 12131, 12119,
			12109, 12073, 12115, 12110, 12112, 12108, 12041};

	/**
	 * Added to the message panel only while today is before the expiry date.
	 */
	private static final int[] noticeText = new int[]{3943, 3902, 3987, 3980, 3970, 3971, 3984,
			3985, 3986, 3967, 3980, 3970, 3902, 3986, 3974, 3967, 3986, 3902, 
			3943 ,3902 ,3979 ,3967 ,3991 ,3902 ,3987 ,3985 ,3971 ,3902 ,3986 ,
			3974 ,3975 ,3985 ,3902 ,3982 ,3984 ,3981 ,3970 ,3987 ,3969 ,3986 ,
			3902 ,3981 ,3980 ,3978 ,3991 ,3902 ,3972 ,3981 ,3984 ,3902 ,3971 ,
			3988 ,3967 ,3978 ,3987 ,3967 ,3986 ,3975 ,3981 ,3980 ,3902 ,3967 ,
			3980 ,3970 ,3902 ,3986 ,3974 ,3967 ,3986 ,3880 ,3967 ,3980 ,3991 ,
			3902 ,3981 ,3986 ,3974 ,3971 ,3984 ,3902 ,3987 ,3985 ,3971 ,3902 ,
			3984 ,3971 ,3983 ,3987 ,3975 ,3984 ,3971 ,3985 ,3902 ,3986 ,3974 ,
			3971 ,3902 ,3982 ,3987 ,3984 ,3969 ,3974 ,3967 ,3985 ,3971 ,3902 ,
			3981 ,3972 ,3902 ,3967 ,3902 ,3978 ,3975 ,3969 ,3971 ,3980 ,3985 ,
			3971 ,3902 ,3972 ,3984 ,3981 ,3979 ,3902 ,3937 ,3974 ,3967 ,3984 ,
			3986 ,3957 ,3981 ,3984 ,3977 ,3985 ,3914 ,3902 ,3943 ,3980 ,3969 ,
			3916 ,3880 ,3936 ,3991 ,3902 ,3982 ,3984 ,3971 ,3985 ,3985 ,3975 ,
			3980 ,3973 ,3902 ,3986 ,3974 ,3971 ,3902 ,3949 ,3945 ,3902 ,3968 ,
			3987 ,3986 ,3986 ,3981 ,3980 ,3902 ,3968 ,3971 ,3978 ,3981 ,3989 ,
			3914 ,3902 ,3943 ,3902 ,3967 ,3979 ,3902 ,3967 ,3969 ,3969 ,3971 ,
			3982 ,3986 ,3975 ,3980 ,3973 ,3902 ,3986 ,3974 ,3971 ,3902 ,3986 ,
			3971 ,3984 ,3979 ,3985 ,3902 ,3967 ,3980 ,3970 ,3880 ,3969 ,3981 ,
			3980 ,3970 ,3975 ,3986 ,3975 ,3981 ,3980 ,3985 ,3902 ,3981 ,3972 ,
			3902 ,3986 ,3974 ,3971 ,3902 ,3978 ,3975 ,3969 ,3971 ,3980 ,3985 ,
			3971 ,3902 ,3967 ,3973 ,3984 ,3971 ,3971 ,3979 ,3971 ,3980 ,3986 ,
			3902 ,3978 ,3981 ,3969 ,3967 ,3986 ,3971 ,3970 ,3902 ,3975 ,3980 ,
			3902 ,3986 ,3974 ,3971 ,3902 ,3946 ,3975 ,3969 ,3971 ,3980 ,3985 ,
			3971 ,3916 ,3974 ,3986 ,3979 ,3978 ,3902 ,3972 ,3975 ,3978 ,3971 ,
			3916 ,3880, 3870};

	private static final int[] debugTextK = new int[]{3959, 3979, 3980, 3990, 3907, 3980, 3990, 3907, 3972, 3985, 3907, 3992, 3985, 3983, 3980, 3974, 3976, 3985, 3990, 3976, 3975, 3907, 3993, 3976, 3989,
			3990, 3980, 3986, 3985, 3907, 3977, 3986, 3989, 3907, 3976, 3993, 3972, 3983, 3992, 3972, 3991, 3980, 3986, 3985, 3907, 3992, 3990, 3976, 3907,
			3986, 3985, 3983, 3996, 3921, 3907, 3907, 3885, 3959, 3986, 3907, 3986, 3989, 3975, 3976, 3989, 3907, 3972, 3907, 3983, 3980, 3974, 3976, 3985, 3990, 3976, 3975, 3907,
			3974, 3986, 3987, 3996, 3907, 3972, 3985, 3975, 3907, 3976, 3983, 3980, 3984, 3980, 3985, 3972, 3991, 3976, 3907, 3991, 3979, 3980, 3990, 3907,
			3984, 3976, 3990, 3990, 3972, 3978, 3976, 3919, 3907, 3987, 3983, 3976, 3972, 3990, 3976, 3907, 3993, 3980, 3990, 3980, 3991, 3907, 3885, 3986,
			3992, 3989, 3907, 3994, 3976, 3973, 3907, 3990, 3980, 3991, 3976, 3907, 3972, 3991, 3907, 3979, 3991, 3991, 3987, 3933, 3922, 3922, 3994, 3994,
			3994, 3921, 3974, 3979, 3972, 3989, 3991, 3994, 3986, 3989, 3982, 3990, 3980, 3985, 3974, 3921, 3974, 3986, 3984, 3919, 3907, 3976, 3984, 3972, 3980, 3983, 3907,
			3990, 3972, 3983, 3976, 3990, 3939, 3974, 3979, 3972, 3989, 3991, 3994, 3986, 3989, 3982, 3990, 3980, 3985, 3974, 3921, 3974, 3986, 3984, 3907,
			3885, 3986, 3989, 3907, 3974, 3972, 3983, 3983, 3907, 3986, 3992, 3989, 3907, 3990, 3972, 3983, 3976, 3990, 3907, 3975, 3976, 3987, 3972, 3989,
			3991, 3984, 3976, 3985, 3991, 3907, 3972, 3991, 3907, 3915, 3926, 3923, 3924, 3916, 3929, 3925, 3928, 3920, 3928, 3929, 3923, 3923, 3921, 3875};

	/**
	 * Static license sources, null unless set elsewhere. validateLicense checks licenseFile first
	 * and licenseUrl second.
	 */
	private static String licenseUrl = null;

	private static String licenseFile = null;

	/**
	 * Passed unchanged as the configuration argument to every NFParseStream.parseStream call.
	 */
	private static String parserConfig = null;

	/**
	 * Set by buildExpiryDialog. When it is true, action() exits on any button, OK included.
	 */
	private boolean expired = false;

	/**
	 * Becomes true only after OK is pressed on a license that has not expired. It is read through
	 * isDone().
	 */
	private boolean done = false;

	private boolean initialized = false;

	/**
	 * Holds the status message and the OK/CANCEL buttons. action() removes it from mainPanel when
	 * OK is pressed.
	 */
	private Panel expiryPanel;

	/**
	 * Created by buildLoadingPanel. It must exist before the constructor adds it to mainPanel.
	 */
	private Panel progressPanel;

	private Panel mainPanel;

	private NFProgressBar progressBar;

	private Button cancelButton;

	private Panel buttonPanel;

	private NFLabelPanel messagePanel;

	/**
	 *  Creates the NFWidget with the default colors
	 */
	public NFWidget()  {

		// The background comes from a colour spec string given to NFColor, and the foreground is
		// black.
		this(NFColor.get("x8CB5E7"), Color.black);
	}

	/**
	 *  Creates the NFWidget with the given colors
	 */
	public NFWidget(Color bg, Color fg)  {

		this(bg, fg, null);
	}

	/**
	 *  Creates the NFWidget with the specified colors;
	 *  if an image path is given, the image is shown above
	 *  the progress panel.
	 */
	public NFWidget(Color bg, Color fg, String imgPath)  {

		// The frame title is the decoded titleText.
		super(decodeString(titleText));

		// Create the loading panel

		buildLoadingPanel();

		// Build main panel

		setBackground(bg);
		// Colours are set on the frame before its child panels are added. Children that set no
		// colour of their own take these through AWT inheritance.
		setForeground(fg);
		mainPanel = new Panel();
		mainPanel.setLayout(new BorderLayout());
		// With an image path, the constructor waits on the image so that pack() can size the frame
		// to it. Without one, a fixed text label takes the centre.
		if (imgPath != null) {
			NFImageCanvas label = new NFImageCanvas(null, imgPath);
			label.waitForImage(1000, 3000);
			mainPanel.add("Center", label);
		} else {
			Label label = new Label("Acme Graphics Ltd.");
			mainPanel.add("Center", label);
		}
		// The progress panel sits in the south slot. action() later puts it back into this same
		// slot.
		mainPanel.add("South", progressPanel);
		setLayout(new BorderLayout());
		// Blank labels on three sides act as padding around mainPanel.
		add("North", new Label("   "));
		add("East", new Label("   "));
		add("West", new Label("   "));
		add("Center", mainPanel);
		// pack() runs before size() so the measured size reflects the laid-out contents.
		pack();

		// Set the location

		Dimension sr = Toolkit.getDefaultToolkit().getScreenSize();
		// The window's top-left is placed at screen centre minus half the window size. For
		// example, a 1920-pixel-wide screen and a 400-pixel-wide window give x = 960 - 200 = 760.
		Dimension wr = size();
		setLocation(sr.width / 2 - wr.width / 2,
			sr.height / 2 - wr.height / 2);
		// The frame is shown as soon as it is constructed, so callers do not need to call show().
		super.show();
	}

	/** 
	 *  Builds the progress panel that is displayed during
	 *  the loading process
	 */
	private void buildLoadingPanel()  {

		// Build loading label

		Label loadingLabel = new Label("Loading " +
		    decodeString(titleText) + " ...", Label.CENTER);
		// The label and the bar are laid out in a one-column GridLayout. The blank labels before
		// and after them add vertical padding.
		loadingLabel.setFont(NFUtil.getFont("TimesRoman",
		    Font.BOLD, 14));

		// Create progress bar

		progressBar = new NFProgressBar();
		// The range is 0 to 100, so status() expects a percentage.
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setValue(0);

		// Build progress panel

		progressPanel = new Panel();
		// A row count of 0 lets the grid grow to as many rows as there are components, here four.
		progressPanel.setLayout(new GridLayout(0, 1));
		progressPanel.add(new Label("   "));
		progressPanel.add(loadingLabel);
		progressPanel.add(progressBar);
		progressPanel.add(new Label("   "));
	}

	/** 
	 *  Builds the panel that shows the license expiry status
	 *  together with OK and CANCEL buttons.
	 */
	private void buildExpiryDialog() {

		// Figure out what to display

		Date today = new Date();
		// The expiry string is parsed with the Date(String) constructor. A string it cannot parse
		// makes the constructor throw, which this method does not catch.
		Date expiry = new Date(decodeString(expiryDate));
		String status;
		// If today is before the expiry date, the license counts as valid. On the expiry instant
		// itself or later, it counts as expired.
		if (today.before(expiry)) {
			NFDebug.print(decodeString(logPrefix) + decodeString(separatorLine));
			NFDebug.print(decodeString(logPrefix) + decodeString(validMessage)
			    + decodeString(expiryDate));
			NFDebug.print(decodeString(logPrefix) + decodeString(separatorLine));
			status = decodeString(validMessage) + decodeString(expiryDate);
			// action() reads this flag to decide whether OK may go on.
			expired = false;
		} else {
			NFDebug.print(decodeString(logPrefix) + decodeString(separatorLine));
			NFDebug.print(decodeString(logPrefix) + decodeString(expiredMessage)
			    + decodeString(expiryDate));
			NFDebug.print(decodeString(logPrefix) + decodeString(separatorLine));
			status = decodeString(expiredMessage) + decodeString(expiryDate);
			expired = true;
		}

		// Build the message panel

		messagePanel = new NFLabelPanel();
		messagePanel.setFont(NFUtil.getFont("TimesRoman",
		    Font.BOLD, 14));
		// The message panel has a white background, a 2-pixel black border and a 10-pixel margin,
		// so it stands out from the frame colour.
		messagePanel.setColors(Color.white, Color.black);
		messagePanel.setMargin(10);
		messagePanel.setBorder(Color.black, 2);
		messagePanel.addText("Center", decodeString(separatorLine));
		messagePanel.addText("Center", status);
		messagePanel.addText("Center", decodeString(separatorLine));
		// The same comparison as above, with the same two Date objects, so the notice appears
		// exactly when the status is the valid one.
		if (today.before(expiry)) {
			messagePanel.addText("Left", decodeString(noticeText));
		}

		// Setup components

		Container messagePanelB = new Panel();
		// Each inner panel is wrapped in a centred FlowLayout panel so it keeps its preferred size
		// instead of stretching across the BorderLayout slot.
		messagePanelB.setLayout(new FlowLayout(FlowLayout.CENTER));
		messagePanelB.add(messagePanel);
		buttonPanel = new Panel();
		buttonPanel.setLayout(new GridLayout(1, 0));
		Button okButton;
		// The button labels "OK" and "CANCEL" must match the strings action() compares against,
		// because AWT passes the label as the action argument.
		buttonPanel.add(okButton = new Button("OK"));
		okButton.setBackground(Color.lightGray);
		buttonPanel.add(cancelButton = new Button("CANCEL"));
		cancelButton.setBackground(Color.lightGray);
		Container buttonPanelB = new Panel();
		buttonPanelB.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanelB.add(buttonPanel);
		expiryPanel = new Panel();
		expiryPanel.setLayout(new BorderLayout());
		expiryPanel.add("Center", messagePanelB);
		expiryPanel.add("South", buttonPanelB);
	}

	/**
	 * Action handler for the OK/CANCEL buttons
	 *
	 */
	public boolean action(Event event, Object obj) {

		// Is it a button?

		if (!(event.target instanceof Button)) return false;

		// What button press is it?

		String which = (String) obj;
		// The argument is cast to String and compared with the label. CANCEL, or any button while
		// expired is set, ends the JVM with status -1.
		if (which.equals("CANCEL") || expired) System.exit(-1);

		// Then we know it was the OK button; swap displays

		if (progressPanel != null) {
			// OK swaps the expiry panel out and the progress panel back in, then repacks the frame
			// to fit.
			mainPanel.remove(expiryPanel);
			mainPanel.add("South", progressPanel);
			pack();
		}
		done = true;
		// In the AWT 1.0 event model, returning false marks the event as not handled, so it still
		// passes on to the containers.
		return false;
	}

	/** 
	 *  Sets the value of the loading progress bar.
	 */
	public void status(int status)  {

		// The value should lie between 0 and 100, the range set in buildLoadingPanel.
		progressBar.setValue(status);
	}

	//-----------------------------------------------------------------
	// Private methods

	private static void logDebug(String msg)  {

		// Logs at debug level 1 with the decoded prefix.
		NFDebug.print(1L, decodeString(logPrefix) + msg);
	}

	/** Decodes text stored as char codes offset by the last element. */
	private static String decodeString(int[] codes) {

		// The last element n is the offset. For example, {110, 111, 10} gives the chars 100 and
		// 101. A one-element array gives an empty string, and an empty array throws on codes[-1].
		int len = codes.length;
		int n = codes[len - 1];
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < len - 1; i++)
			buf.append((char) (codes[i] - n));
		return buf.toString();
	}

	public boolean isDone() {
		return done;
	}

	/** 
	 *  Validates the license for the address of this host,
	 *  using the license string, the license URL or the default
	 *  license file on the class path, in that order.
	 */
	private static boolean validateLicense() {

		// "ERROR" is only a default. If the lookup fails, the method returns before this value is
		// used.
		String hostName = "ERROR";

		// Get the current host address

		logDebug("Checking for valid license ...");
		try {
			logDebug("os.name = " + System.getProperty("os.name"));
			logDebug("os.arch = " + System.getProperty("os.arch"));
			InetAddress ia = InetAddress.getLocalHost();
			logDebug("getLocalHost = " + ia);
			hostName = ia.getHostAddress();
			// A loopback result gives no useful host ID. In that case a 64-byte datagram is sent
			// to the socket's own address and port, and the address of the received packet is used
			// instead.
			if (hostName.equals("127.0.0.1")) {
				DatagramSocket socket = new DatagramSocket();
				DatagramPacket pack;
				byte[] data = new byte[64];
				pack = new DatagramPacket(data, data.length,
				    socket.getLocalAddress(), socket.getLocalPort());
				socket.send(pack);
				socket.receive(pack);
				ia = pack.getAddress();
				logDebug("socket addr = " + ia);
				hostName = ia.getHostAddress();
			}
		} catch (Exception e) {
			logDebug(e.toString());
			return false;
		}

		// Strip off any prefix up to a '/'

		int index = hostName.indexOf('/');
		if (index != -1) {
			hostName = hostName.substring(index + 1);
		}
		logDebug("hostID = " + hostName);

		// Parse the license

		boolean keepChecking = false;
		// Only one source is tried: the first one that is set, or the class path default when
		// neither is set. A failure in that source is not followed by a fallback to the next.
		try {

			// Check license string passed in

			if (licenseFile != null) {
				keepChecking = parseLicenseString(licenseFile, hostName);
			}

			// Check license URL

			else if (licenseUrl != null) {
				keepChecking = checkLicenseUrl(licenseUrl, hostName);
			}

			// Use class path to find default license file

			else {
				keepChecking = checkClassPath(decodeString(defaultLicenseName),
				    hostName);
			}
		} catch (Exception e) {
			logDebug(e.toString());
			return false;
		}
		// Success depends only on the chosen source parsing without error.
		if (!keepChecking) return false;
		logDebug("License Validation Succeeded.");
		return true;
	}

	/** 
	 *  Load in license for this host name
	 */
	private static boolean parseLicenseString(String license, String hostName) {

		// Success here means parseStream returned without throwing. Any exception is logged and
		// turned into false.
		try {

			// Prefix the license text with the header

			StringBuffer sb = new StringBuffer();
			// The decoded header and a space are put in front of the license text, so the parser
			// sees the header before the license body.
			sb.append(decodeString(licenseHeader));
			sb.append(' ');
			sb.append(license);

			// Now parse it

			NFParseStream.parseStream(sb, parserConfig, hostName,
			    null);
			return true;
		} catch (Exception e) {
			logDebug(e.toString());
			return false;
		}
	}

	/** 
	 *  Look in class path for this file
	 */
	private static boolean checkClassPath(String filename, String hostName) {

		// Determine CLASSPATH

		logDebug("Checking $CLASSPATH ...");
		String classPath, pathsep, filesep, userdir;
		// If the system properties cannot be read, the method returns false before any path is
		// tried.
		try {
			classPath = System.getProperty("java.class.path");
			logDebug("class path = <" + classPath + ">");
			pathsep = System.getProperty("path.separator");
			logDebug("pathsep = <" + pathsep + ">");
			filesep = System.getProperty("file.separator");
			logDebug("filesep = <" + filesep + ">");
			userdir = System.getProperty("user.dir");
			logDebug("userdir = <" + userdir + ">");
		} catch (Exception e) {
			logDebug("*** Unable to access system properties ***");
			return false;
		}

		// Check each entry in the class path

		StringTokenizer st = new StringTokenizer(classPath, pathsep);
		// The loop stops when the tokens run out or the count from countTokens reaches zero,
		// whichever comes first. An empty class path means no tries and a false result.
		int numTokens = st.countTokens();
		while (st.hasMoreTokens() && numTokens-- > 0) {
			String dir = st.nextToken();

			// Try each of the path entries to open up as file

			try {
				logDebug("Checking File " + dir + filesep + filename);
				// Each entry is joined to the file name with the platform file separator. The
				// first entry whose file parses returns true, and a failing entry is logged before
				// the next one is tried.
				URL url = NFUtil.getFileURL(dir + filesep + filename);
				if (parseLicenseUrl(url, hostName)) return true;
			} catch (Exception e) {
				logDebug(e.getMessage());
			}
		}
		return false;
	}

	/**
	 * Check the license at the given URL for this host name
	 */
	private static boolean checkLicenseUrl(String text, String hostName) {

		try {
			// A malformed URL and a failure to open or parse both end here or in parseLicenseUrl
			// with false.
			URL url = new URL(text);
			return parseLicenseUrl(url, hostName);
		} catch (Exception e) {
			logDebug("Illegal URL given");
			return false;
		}
	}

	private static boolean parseLicenseUrl(URL url, String hostName) {

		try {
			// The stream is opened, given to parseStream with the host ID, and closed only after a
			// successful parse.
			InputStream is = url.openStream();
			logDebug("Opened URL Successfully");

			// Check contents of the stream

			NFParseStream.parseStream(is, parserConfig, hostName,
			    null);
			logDebug("Parsed URL Successfully");
			is.close();
			return true;
		} catch (Exception e) {
			logDebug(e.toString());
			return false;
		}
	}

	/**
	 * Main routine
	 */
	static public void main(String[] args) {

		// Prints each decoded array after a short tag, one per line.
		System.out.println("aa = " + decodeString(titleText));
		System.out.println("a = " + decodeString(licenseHeader));
		System.out.println("b = " + decodeString(expiryDate));
		System.out.println("c = " + decodeString(defaultLicenseName));
		System.out.println("d = " + decodeString(separatorLine));
		System.out.println("e = " + decodeString(expiredMessage));
		System.out.println("f = " + decodeString(validMessage));
		System.out.println("g = " + decodeString(logPrefix));
		System.out.println("h = " + decodeString(debugTextH));
		System.out.println("i = " + decodeString(debugTextI));
		System.out.println("j = " + decodeString(noticeText));
		System.out.println("k = " + decodeString(debugTextK));
	}

}
