package branorel.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/*
 * A class for loading and holding the data for a "Chart Set" which is
 * comprised of one or more (zero or more actually) NFCdf objects.
 */
public class NFChartSet extends Vector 
{  
	public String filename;
	public String directory;
	public FilenameFilter filter;
	public NFHtmlFile htmlFile;
	public Date lastModified;
	
	/**
	 * Load CDF data from a list of files. This is used to read a list
	 * of separate CDF files and combine them into a single ChartSet.
	 * This could conceivably be used to load more than one chart with
	 * each of the files. 
	 */
	public static NFChartSet loadTemplates(String dir, String name, Vector files, NFChartSet newSet) 
		throws Exception
	{
		if (files==null)
			return loadFile(dir,name,newSet);
		if (newSet==null)
			newSet = new NFChartSet();
		newSet.directory = dir;
		newSet.filename = name;
		StringBuffer sb = new StringBuffer();
		int len = files.size();
		for (int i=0; i<len; i++) {
			String f = (String)files.elementAt(i);
			FileInputStream fis = new FileInputStream(f);
			try {
				BufferedInputStream stream = new BufferedInputStream(fis);
				int ch;
				while((ch = stream.read())!=-1) {
					sb.append((char)ch);
				}
			} finally {
				fis.close();
			}
		}
		NFCdf.parseCDF( new StringBufferInputStream(sb.toString()),newSet );	
		setFileBases(newSet);
		return newSet;				
	}		
	
	
	/**
	 * Load CDF data from a file or URL. This will also set the current
	 * directory and filename to the values specified. 
	 */
	public static NFChartSet loadFile(String dir, String name, NFChartSet newSet) 
		throws Exception
	{
		return loadFile(dir, name, newSet, null);
	}
	
	
	/**
	 * Load CDF data from a file or URL. This will also set the current
	 * directory and filename to the values specified. 
	 */
	public static NFChartSet loadFile(String dir, String name, NFChartSet newSet, String extra) 
		throws Exception
	{
		if (newSet==null)
			newSet = new NFChartSet();
		newSet.directory = dir;
		newSet.filename = name;
		if (name==null || name.length()==0)
			return newSet;
		int before = newSet.size();
		String[] source = { dir, name };
		if (dir!=null)
			name = dir + name;
		String lname = name.toLowerCase();
		if (lname.endsWith(".html") || lname.endsWith(".htm")) {
			if (newSet.htmlFile==null)
				newSet.htmlFile = new NFHtmlFile();
			newSet.htmlFile.removeAllElements();
			newSet.htmlFile.load(name);
			NFCdf.parseHtml(newSet.htmlFile);
			// Grab out the chart scripts from the flat data structure
			Enumeration myEnum = newSet.htmlFile.elements();
			while(myEnum.hasMoreElements()) {
				Object obj = myEnum.nextElement();
				if (obj instanceof NFCdf) {
					NFCdf cdf = (NFCdf)obj;
					try {
						cdf.url = NFUtil.getFileURL(name);
					} catch(Exception e) { }// This isn't critical
					newSet.addElement(cdf);
				}
			}
		} else {
			// A drive letter ("C:") marks a local path
			if (dir!=null && dir.length()>1 && dir.charAt(1)==':')
				dir = "file:" + dir;
			// Load regular CDF
			fetchChartSet(name, newSet, dir, extra);	
		} 
		for (int i=before; i<newSet.size(); i++) {
			((NFCdf)newSet.elementAt(i)).source = source;
			((NFCdf)newSet.elementAt(i)).nth = i - before;
		}
		setFileBases(newSet);
		return newSet;				
	}	

	
	/**
	 * Load the CDF file from a URL. 
	 */
	private static void loadUrl(String url, NFChartSet newSet) throws Exception
	{
		loadUrlAndParse(url, newSet, (String)null);
	}
	
	
	/**
	 * Load the CDF file from a URL. 
	 * The file will be parsed and added to the chart set.
	 */
	private static void loadUrlAndParse(String url, NFChartSet newSet, String fileBase) 
		throws Exception
	{
		fetchChartSet(url, newSet, fileBase, null);
	}
	
	private static void fetchChartSet(String url, NFChartSet newSet, String fileBase, 
		String extra) throws Exception
	{
		if (extra!=null)
			url += extra;
		java.net.URL theURL = NFUtil.getFileURL(url);
		InputStream is = null;
		NFHttpClient http = null;
			if (theURL.getProtocol().equalsIgnoreCase("file") ||
			theURL.getProtocol().equalsIgnoreCase("zip") ||
			NFContext.getUserAgentType()==0) {
			is = theURL.openStream();
		} else {
			http = new NFHttpClient();
			is = http.getContentAsInputStream(theURL);
		}
		int before = newSet.size();
		try {
			NFCdf.parseCDF(is, newSet, fileBase, extra);
		} catch (Exception e) {
			if (http!=null)
				http.close();
			throw e;
		} finally {
			is.close();
		}
		if (newSet.size() == before + 1) {
			NFCdf cdf = (NFCdf)newSet.lastElement();
			cdf.url = theURL;
			if (url.indexOf('?')!=-1) {
				String file = url.substring(0,url.indexOf('?'));
				cdf.url = NFUtil.getFileURL(file);
			}
		}
		if (http==null) {
			newSet.lastModified = NFFile.getLastModified(theURL);
		} else { 
			newSet.lastModified = http.getLastModifiedAsDate();
			http.close();
		}
		if (newSet.lastModified==null)
			newSet.lastModified = new java.util.Date(System.currentTimeMillis());
	}
	
	
	/**
	 * Make sure each chart has a reference to the fileBase directory.
	 */
	private static void setFileBases(NFChartSet newSet) 
	{
		String fileBase = newSet.directory;
		if (fileBase!=null) {
			int len = fileBase.length();
			if (len==0)
				fileBase = null;
			else {
				try {
					URL url = NFUtil.getFileURL(fileBase.substring(0,len-1));
					fileBase = url.toString();
				} catch(Exception e) {
					fileBase = null;
				}
			}
		}
		int len = newSet.size();
		for (int i=0; i<len; i++) {
			NFCdf cdf = (NFCdf)newSet.elementAt(i);
			if (cdf.fileBase==null)
				cdf.fileBase = fileBase;
		}
	}
	
	
	/**
	 * Save the CDF data for this chart to a file. 
	 * This will save all of the charts in the chartSet to the file with each
	 * chart getting its own set of chart parameters. 
	 */
	public boolean saveFile(String dir, String name, NFCdf aChart) 
		throws Exception
	{
		return saveFile(dir,name, -1, aChart);
	}	
	
	
	/**
	 * Save the CDF data for this chart to a file. 
	 * This will save all of the charts in the chartSet to the file with each
	 * chart getting its own set of chart parameters. 
	 * @saveAs can be one of 0,1,2.    -1 and 0=AUTO, 1=CDL, 2=HTML
	 * @aChart is the single chart that you want to save also in the chartSet. 
	 * This is the only chart that will be updated if it is not part of an HTMLFile.
	 */
	public boolean saveFile(String dir, String name, int saveAs, NFCdf aChart) 
		throws Exception	
	{
		this.directory = dir;
		this.filename = name;
		if (name==null || name.length()==0)
			return false;
		if (dir!=null)
			name = dir + name;
		String lname = name.toLowerCase();
		OutputStreamWriter osw = null;
		StringWriter sw = null;
		PrintWriter pw = null;
		if (lname.startsWith("file:")) {
			try {
				URL url = new URL(name);
				name = url.getFile();
			} catch(Exception e) {
				name = name.substring(5);
				while(name.startsWith("/"))
					name = name.substring(1);
			}
		}
		if (lname.startsWith("http:")) {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
		} else
			pw = new PrintWriter (osw = new FileWriter(name));
		try {
			if (lname.endsWith(".html") || lname.endsWith(".htm") || saveAs==2) {
				saveHtml(pw,aChart);
			} else if (lname.endsWith(".cdl") || saveAs==1) {
				saveCDF(pw,aChart);
			} else
				saveCDF(pw,aChart);
		} finally {
			if (pw!=null)
				pw.close();
			if (osw!=null)
				osw.close();
		}
		if (sw!=null) {
			sw.close();
			int rc = uploadText(name,sw.toString());
			switch(rc) {
				case 200:
				case 201:
					break;
				default: 
					return false;
			}
		}
		return true;
	}
	

	/**
	 * Upload this text to a location.
	 */
	private int uploadText(String name, String text) 
	{
		NFDebug.print(text);
		try {
			String urlName = NFFile.httpFormat(name);
			NFHttpClient http = new NFHttpClient();
			URL url = new URL(urlName);
			int port = url.getPort();
			if (port<=0)
				port = 80;
			String contentType = "application/x-cdl";
			if (urlName.toLowerCase().endsWith(".html"))
				contentType = "text/html";
			int rc = http.processURL(url.getHost(),port,"PUT",url.getFile(),
				null,text.getBytes(),null,contentType);
			http.close();
			return rc;
		}	catch(Exception e) {
			e.printStackTrace();
			return 666;
		}
	}
	
	
	/**
	 * Save this set of charts to an existing HTML File.
	 */
	public void saveHtml(PrintWriter pw, NFCdf aChart)
		throws Exception	
	{
		if (htmlFile==null) {
	 		Enumeration myEnum = elements();
	 		int ctr = 0; 
	 		while(myEnum.hasMoreElements()) {
	 			NFCdf cdf = (NFCdf)myEnum.nextElement();
	 			if (cdf.type==11 && aChart==null) {
	 				// Write the multichart and then the data for each individual chart
	 				NFDebug.print("Saving a Multichart as HTML");
	 				cdf.printMultiChart(pw);
			 		int nth = 0; 
			 		while(myEnum.hasMoreElements()) {
			 			cdf = (NFCdf)myEnum.nextElement();
			 			NFDebug.print("Saving as HTML: name = "+
			 				cdf.name+" type = "+cdf.type);
			 			if (cdf.type!=-2 &&
			 				cdf.type!=-1) {
			 				pw.println("\n");
			 				nth++;
			 				cdf.printChartScript(pw,nth);
			 			}
			 		}
			 		pw.print("</applet>");
			 		break;
	 			} else if (aChart!=null && aChart!=cdf)
	 				continue;
	 			if (ctr++>0)
	 				pw.println("<br>");
		 		cdf.printHtml(pw,true);
	 		}
	 		return;
		}
		Enumeration myEnum = htmlFile.elements();
		while(myEnum.hasMoreElements()) {				
			Object obj = myEnum.nextElement();
			if (obj instanceof String) {
				pw.print((String)obj);
			} else if (obj instanceof NFHtmlTag) {
				NFHtmlTag tag = (NFHtmlTag)obj;
				pw.print("<");
				pw.print(tag.original);
				pw.print(">");
			} else if (obj instanceof NFCdf) {
				NFCdf cdf = (NFCdf)obj;
				cdf.printHtml(pw, false);
			}
		}
	}	
	
	
	/**
	 * Print all of the charts from the chart list as CDF.
	 */
	public void saveCDF(PrintWriter pw, NFCdf aChart)
		throws Exception
	{
		if (aChart!=null) {
			aChart.printCDF(pw);
			return;
		}
		int size = size();
		if (size==0)
			return;
		if (size==1) {
			NFCdf cdf = (NFCdf)elementAt(0);
			cdf.printCDF(pw);
			return;
		}
		int ctr = 1;
		for (int i=0; i<size; i++) {
	 		NFCdf cdf = (NFCdf)elementAt(i);
	 		if (cdf.url==null && cdf.type!=11) {
				if (i>0)
					pw.println("");
	 			pw.println("ChartScript"+(ctr++)+" = {");
				cdf.printCDF(pw,"\t");
				pw.println("};");
	 		} else if (cdf.url==null && cdf.type==11) {
				cdf.printCDF(pw);

	 		} else {
	 			pw.println("ChartURL"+(ctr++)+" = \""+cdf.url.toString()+"\";");
	 		}
		}
	}
}
