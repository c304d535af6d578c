/*
 * Lets the user choose a cell note, a file or a URL to link to a cell and fill in its fields. onOk
 * checks the fields of the selected kind and, for a file, reads its bytes; only if all of that
 * succeeds does it record the kind and go on with the base class's OK handling. The getters
 * afterwards return text from the fields of that recorded kind, so callers should read
 * getObjectType first.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

/**
 * "Add Object" dialog of the linked objects dialog: a cell note, a file
 * (Windows object) or a URL to link to a cell.
 */
public class SelectObjectDialog extends GenericAppDialog
{
 /**
  * The three object kinds match the linked object types 1 cell note, 2 object file and 3 URL of
  * the protocol's LRO records.
  */
 public static final int CANCEL = -1;
 public static final int CELLNOTE = 1;
 public static final int FILEOBJ = 2;
 public static final int URLOBJ = 3;

 CheckboxGroup typeGroup = new CheckboxGroup();
 Checkbox noteCK, fileCK, urlCK;
 TextArea noteText;
 TextField fileDesc, fileName, urlText, urlDesc;
 Button browseBtn;
 /**
  * Stays CANCEL unless onOk passes validation and file reading, so a cancelled or failed dialog
  * reports CANCEL.
  */
 int objectType = CANCEL;
 /**
  * Set only in onOk when a file object is accepted; stays null for notes and URLs.
  */
 byte[] binaryData;

 public SelectObjectDialog(Frame f)
 {
  super(f, WappletResource.getStr("sod_TITLE"), WappletResource.getStr("sod_TEXT3D"), null,
	WappletResource.getStr("sod_HINT"), null, false, true);
  setBtnText(new String[] { CANCELTEXT, OKTEXT });
  mainPanel.setLayout(new BorderLayout(4, 4));

  Panel types = new Panel(new GridLayout(1, 3));
  types.add(noteCK = new Checkbox(WappletResource.getStr("sod_CELLNOTE"), typeGroup, true));
  types.add(fileCK = new Checkbox(WappletResource.getStr("sod_FILE"), typeGroup, false));
  types.add(urlCK = new Checkbox(WappletResource.getStr("sod_URL"), typeGroup, false));
  mainPanel.add("North", types);
  mainPanel.add("Center", noteText = new TextArea(4, 40));

  Panel objs = new Panel(new GridLayout(2, 1, 4, 4));
  GroupBox fileBox = new GroupBox(WappletResource.getStr("sod_FILETITLE"), 4, 4, new GridLayout(0, 2, 2, 2));
  fileBox.add(new Label(WappletResource.getStr("sod_FILEDESC")));
  fileBox.add(fileDesc = new TextField(30));
  fileBox.add(new Label(WappletResource.getStr("sod_FILENAME")));
  fileBox.add(fileName = new TextField(30));
  fileBox.add(new Label());
  fileBox.add(browseBtn = new Button(WappletResource.getStr("sod_FILEBROWSE")));
  browseBtn.addActionListener(new BrowseListener());
  objs.add(fileBox);
  GroupBox urlBox = new GroupBox(WappletResource.getStr("sod_URLTITLE"), 4, 4, new GridLayout(0, 2, 2, 2));
  urlBox.add(new Label(WappletResource.getStr("sod_URLURL")));
  urlBox.add(urlText = new TextField(30));
  urlBox.add(new Label(WappletResource.getStr("sod_URLDESC")));
  urlBox.add(urlDesc = new TextField(30));
  objs.add(urlBox);
  mainPanel.add("South", objs);
 }

 class BrowseListener implements ActionListener
 {
  public void actionPerformed(ActionEvent e)
  {
   FileDialog fd = new FileDialog(myFrame, WappletResource.getStr("sod_FILETITLE"), FileDialog.LOAD);
   fd.show();
   // getFile is null when the chooser is cancelled, and then the fields stay as they were.
   if (fd.getFile() != null)
   {
    fileName.setText(new File(fd.getDirectory(), fd.getFile()).getPath());
    // Picking a file also selects the file kind, so OK treats the entry as a file object without
    // another click.
    fileCK.setState(true);
   }
  }
 }

 public int getObjectType()
 {
  return objectType;
 }

 public String getDescription()
 {
  if (objectType == FILEOBJ)
   return fileDesc.getText();
  if (objectType == URLOBJ)
   return urlDesc.getText();
  // For a cell note, description and string data are both the note's text.
  return noteText.getText();
 }

 public String getStringData()
 {
  if (objectType == FILEOBJ)
   return fileName.getText();
  if (objectType == URLOBJ)
   return urlText.getText();
  return noteText.getText();
 }

 public byte[] getBinaryData()
 {
  return binaryData;
 }

 public void onOk()
 {
  // The radio group allows one checked box: file is tested first, then URL, and anything else
  // counts as a cell note.
  int type = fileCK.getState() ? FILEOBJ : urlCK.getState() ? URLOBJ : CELLNOTE;
  try
  {
   // A note needs text, a file needs both a description and a name, and a URL only its address; a
   // URL's description may stay blank. Whitespace-only fields count as empty.
   if (type == CELLNOTE && noteText.getText().trim().length() == 0
       || type == FILEOBJ && (fileDesc.getText().trim().length() == 0 || fileName.getText().trim().length() == 0)
       || type == URLOBJ && urlText.getText().trim().length() == 0)
    throw new Exception(WappletResource.getStr("sod_ERROR"));
   // Reading the whole file here sends a missing or unreadable path through the same error box as
   // a blank field.
   if (type == FILEOBJ)
    binaryData = Files.readAllBytes(new File(fileName.getText().trim()).toPath());
  }
  catch (Exception e)
  {
   ASDialog.showError(myFrame, e.getMessage(), -1);
   // Returns before super.onOk, so a failed check leaves objectType and the dialog's result
   // unchanged.
   return;
  }
  // Set only after every check has passed, just before the base class's OK handling runs.
  objectType = type;
  super.onOk();
 }
}
