/*
 * Panel that shows a caption above a launch button for an HTML element. In URL mode, the button
 * opens the data, resolved against the page's document URL, in a new window through the
 * FormManager's ExternalInterface. In script mode, it writes the data to an .html file and passes
 * that path to the operating system. The file goes in the FormManager's working directory under a
 * fresh temp name; if no directory is set, it goes where the user picks in a save dialog, and that
 * folder becomes the working directory. The inner PanelLayout centres the caption and button as
 * one stacked block.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.DrawUtil;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.ASDialog;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.ExternalInterface;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

public class DesignerHTMLScr extends Panel{
	/**
	 * Passing null leaves mode, data and fm at their defaults until initComp is called again with
	 * a real element.
	 */
	public DesignerHTMLScr(){
		this(null);
		}
	int mode = DesignerHTML.DHC_SCRIPT;
	String data = "";
	FormManager fm = null;
	Button btnLaunch = new Button();
	WrapLabel text;
	public DesignerHTMLScr(DesignerHTML dc){
		btnLaunch.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				if (mode == DesignerHTML.DHC_SCRIPT) launchScript();
				else launchUrl();
				}
			});
		// The label must exist before initComp runs, because initComp writes its text.
		text = new WrapLabel();
		this.setLayout(new PanelLayout());
		this.add(btnLaunch);
		this.add(text);
		this.initComp(dc);
		}
	/**
	 * May run more than once; with null, only the localized labels are refreshed and the current
	 * mode and data stay.
	 */
	public void initComp(DesignerHTML dc){
		if (dc != null){
			mode = dc.getMode();
			data = dc.getData();
			fm = dc.getManager();
			}
		ResourceFactory rf = WappletResource.getFactory();
		btnLaunch.setLabel(rf.loadString("des_LAUNCH"));
		if (mode == DesignerHTML.DHC_SCRIPT){
			text.setText(rf.loadString("des_SCRIPT"));
			}
		else{
			text.setText(rf.loadString("des_URL"));
			}
		}
	public void launchUrl(){
		try{
			ExternalInterface ei = fm.getExternal();
			// A relative value such as "page.html" resolves against the document URL, while an
			// absolute URL replaces it entirely.
			ei.showDocument(new URL(ei.getDocumentURL(),data),"_new");
			}catch(MalformedURLException e){
				ASDialog.showError(DrawUtil.getFrame(this),e.getMessage(),-1);
				}
		}
	public void launchScript(){
		Frame f = DrawUtil.getFrame(this);
		ResourceFactory rf = WappletResource.getFactory();
		try{
			// File access is requested through Security before any file is created or written; a
			// failure here reaches the outer catch.
			Security.enable().invoke(null,Security.get("UniversalFileAccess"));
			File dir = fm.getWorkingDir();
			File theFile = null;
			String fn = "" ;
			String ext = "*.html";
			if (dir != null){
				// createTempFile creates a file with a unique name; only the name is kept and is
				// joined with dir again below.
				fn = File.createTempFile("script",".html",dir).getName();
				}
			else{
				FileDialog fd = new FileDialog(f,ResourceFactory.getStr("ext_DIALOG_TITLE"),FileDialog.SAVE);
				fd.setFile(ext);
				fd.show();
				// A cancelled dialog returns without writing anything or changing the working
				// directory.
				if (fd.getFile() == null) return;
				fn = fd.getFile();
				dir = new File(fd.getDirectory());
				fm.setWorkingDir(dir);
				}
			theFile = new File(dir,fn);
			OutputStreamWriter os = null;
			try{
				Util.debugOut(theFile.getAbsolutePath());
				// If the stream cannot be opened, a formatted error naming the path is shown and
				// nothing is executed.
				os = new OutputStreamWriter(new FileOutputStream(theFile));
				}catch(Exception e){
					ASDialog.showError(f,rf.formatMsg("FILE_OPEN_ERR_FMT", new Object[]{theFile.getAbsolutePath()}),-1);
					return;
					}
			try{
				os.write(data);
				os.close();
				}catch(Exception e2){
					// Close is attempted again on a write failure, and any error from that close
					// is ignored.
					try{ os.close(); }catch(Exception e4){}
					ASDialog.showError(f,rf.formatMsg("FILE_WRITE_ERR_FMT", new Object[]{theFile.getAbsolutePath()}),-1);
					return;
					}
			// Reached only after the data was fully written and the stream closed.
			appsource.util.Util.executeOsCmd(theFile.getAbsolutePath());
			}catch(Exception e3){
				ASDialog.showError(f,e3.toString(),-1);
				}
		}
	class PanelLayout implements LayoutManager{

		public void	addLayoutComponent(String name, Component comp){
			}
		public void	removeLayoutComponent(Component comp){
			}
			
			/**
			 * Lays out the specified container using this layout.
			 */
		public void	layoutContainer(Container target){
			// The whole block is centred vertically: with actual height 100 and block height 60,
			// offH is 20, so the text starts 20 px below the top inset.
			Dimension draw = calcLayoutSize();
			Dimension actual = target.getSize();
			Insets insets = target.getInsets();
		
			actual.width -= (insets.left + insets.right);	//adjusted actual size
			actual.height -= (insets.top + insets.bottom);			
		
			// If the block is taller than the panel, offH goes negative and the text starts above
			// the top inset.
			int offH = (actual.height - draw.height)/2;
			int offW = 0;
		
			int top = insets.top + offH;
		
			Dimension d = text.getPreferredSize();
			int left = insets.left + (actual.width - d.width)/2;
			text.setBounds(left, top, d.width, d.height);
			
			top += d.height + 4;
			d = btnLaunch.getPreferredSize();
			left = insets.left + (actual.width - d.width)/2;			
			// The button gets 4 px more height than it prefers and sits 4 px below the text.
			btnLaunch.setBounds(left, top, d.width, d.height + 4);
		}
			
			/**
			 * Calculates the Minimum size dimensions for the specified 
			 * container, given the components it contains.
			 */
		public Dimension minimumLayoutSize(Container target){
			return preferredLayoutSize(target);
			}

			public Dimension calcLayoutSize(){
				Dimension d1 = text.getPreferredSize();
				Dimension d2 = btnLaunch.getPreferredSize();

				// The extra 8 covers the 4 px gap plus the 4 px added to the button; a 20 px label
				// and a 24 px button give a height of 52.
				return new  Dimension(	Math.max(d1.width, d2.width),
										d1.height + d2.height + 8);
				}
			/**
			 * Calculates the preferred size dimensions for the specified 
			 * container, given the components it contains.
			 */
			public Dimension preferredLayoutSize(Container target){
				// The preferred size is the current size, so the minimum size also follows the
				// panel's existing size.
				return target.getSize();
				}
		}
	}
