/*
 * Builds a three-column options dialog for a view's spreadsheet properties. It reads the view's
 * "SpreadSheetProps" element into a SpreadData, and that SpreadData's values set the checkboxes
 * and the two sample labels. The colour and font buttons change the SpreadData at once through
 * ButtonListener and refresh the samples. Checkbox states are copied in only by onOk. Nothing
 * reaches the property element until onOk writes the SpreadData's strings back into it and marks
 * it dirty.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.dialog.ColorChooserDialog;
import appsource.gui.dialog.FontDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.util.ResourceFactory;
import appsource.wapi.PropertyDataElement;
import appsource.wapi.SpreadData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Spreadsheet options dialog: edits the view's "SpreadSheetProps" and
 * writes them back to the view on OK.
 */
public class SpreadOpts extends GenericAppDialog
{
 /**
  * Palette given to ColorChooserDialog for both the band colour button and the cell colour button,
  * so both offer the same eight colours.
  */
 static Color[] COLORS = { Color.white, Color.lightGray, Color.gray, Color.yellow,
			   new Color(0xFFFFCC), new Color(0xCCFFCC), new Color(0xCCFFFF), new Color(0xCCCCFF) };

 View myView;
 /**
  * The element read in the constructor; onOk writes the edited property strings back into this
  * same object and sets its dirty flag.
  */
 PropertyDataElement pde;
 /**
  * Working copy of the settings: button edits land here immediately, checkbox states only in onOk.
  */
 SpreadData sd;
 Checkbox gapsCK, gridCK, bandCK, freezeCK, autoCK, titlesCK, groupCK, alignCK;
 Button bandBtn, hdrFontBtn, cellFontBtn, cellColorBtn;
 Label hdrSample, dataSample;

 public static void execute(Frame f, View view, HelpListener helpListener)
 {
  // A null view shows nothing, since the constructor reads its properties from the view.
  if (view == null)
   return;
  new SpreadOpts(f, view, helpListener).showScreenCenter();
 }

 public SpreadOpts(Frame f, View view, HelpListener helpListener)
 {
  super(f, WappletResource.getStr("so_SPRDDLG"), WappletResource.getStr("so_3DLABEL"), null,
	WappletResource.getStr("so_HINT"), null, false, true);
  if (helpListener != null)
   addHelpListener(helpListener);
  setBtnText(new String[] { CANCELTEXT, OKTEXT });
  myView = view;
  pde = view.getPropertyDataElement("SpreadSheetProps");
  sd = new SpreadData();
  // Loads the current settings before any control is built, because each checkbox takes its
  // initial state from sd.
  sd.setFromJapiStrings(pde);

  ResourceFactory rf = WappletResource.getFactory();
  ButtonListener bl = new ButtonListener();
  // One row of three group boxes, added in order: show options, header options, data options.
  mainPanel.setLayout(new GridLayout(1, 3, 4, 4));

  GroupBox show = new GroupBox(rf.loadString("so_SHOWGP"), 4, 4, new GridLayout(0, 1));
  show.add(gapsCK = new Checkbox(rf.loadString("so_CBGAPS"), sd.isShowGap()));
  show.add(gridCK = new Checkbox(rf.loadString("so_CBGRIDLINES"), sd.isShowGridLine()));
  show.add(bandCK = new Checkbox(rf.loadString("so_CBBANDING"), sd.isShowBand()));
  show.add(freezeCK = new Checkbox(rf.loadString("so_CBFREEZEHDRS"), sd.isFrozenHeaders()));
  show.add(bandBtn = new Button(rf.loadString("so_BTNCOLORS")));
  mainPanel.add(show);

  GroupBox hdrs = new GroupBox(rf.loadString("so_HEADERSGP"), 4, 4, new GridLayout(0, 1));
  hdrs.add(autoCK = new Checkbox(rf.loadString("so_AUTOCOLS"), sd.isAutoSizing()));
  hdrs.add(titlesCK = new Checkbox(rf.loadString("so_ROWTITLES"), sd.isShowRowTitle()));
  hdrs.add(groupCK = new Checkbox(rf.loadString("so_GROUPHDRS"), sd.isGroupHeaders()));
  hdrs.add(hdrFontBtn = new Button(rf.loadString("so_FONT")));
  hdrs.add(hdrSample = new Label(rf.loadString("so_HDRSAMP"), Label.CENTER));
  mainPanel.add(hdrs);

  GroupBox data = new GroupBox(rf.loadString("so_DATAGP"), 4, 4, new GridLayout(0, 1));
  data.add(alignCK = new Checkbox(rf.loadString("so_ALGNLEFT"), sd.isAlignData()));
  data.add(cellFontBtn = new Button(rf.loadString("so_CELLFONT")));
  data.add(cellColorBtn = new Button(rf.loadString("so_CELLCOLOR")));
  data.add(dataSample = new Label(rf.loadString("so_DATASAMP"), Label.CENTER));
  mainPanel.add(data);

  // One listener serves all four buttons and tells them apart by the event source.
  bandBtn.addActionListener(bl);
  hdrFontBtn.addActionListener(bl);
  cellFontBtn.addActionListener(bl);
  cellColorBtn.addActionListener(bl);
  // Paints the samples with the loaded fonts and colours so the preview matches before any edit.
  setSamples();
 }

 /**
  * The header sample takes the header font and colours and the data sample the cell ones, both
  * read from sd, so calling this after an edit makes the preview follow sd.
  */
 void setSamples()
 {
  hdrSample.setFont(sd.getHeaderLabel().getJavaFont());
  hdrSample.setForeground(sd.getHeaderFgColor());
  hdrSample.setBackground(sd.getHeaderBgColor());
  dataSample.setFont(sd.getCellLabel().getJavaFont());
  dataSample.setForeground(sd.getCellFgColor());
  dataSample.setBackground(sd.getCellBgColor());
 }

 /**
  * Opens a FontDialog preset to f and returns its choice, or f itself when the dialog gives no
  * font, so callers can pass the result straight to a setter.
  */
 Font chooseFont(Font f, String hint)
 {
  FontDialog fd = new FontDialog(myFrame, null, hint, true);
  fd.setSelectedFont(new appsource.util.JUIFont(f.getName(), f.getStyle(), f.getSize(), 0));
  fd.showScreenCenter();
  return fd.getSelectedFont() != null ? fd.getSelectedFont() : f;
 }

 class ButtonListener implements ActionListener
 {
  public void actionPerformed(ActionEvent e)
  {
   Object src = e.getSource();
   Color c;
   // The chooser's result is assigned inside the condition; a null result, meaning no colour was
   // picked, matches no branch and leaves sd unchanged.
   if (src == bandBtn && (c = ColorChooserDialog.execute(myFrame, COLORS, bandBtn)) != null)
    sd.setBandColor(c);
   else if (src == cellColorBtn && (c = ColorChooserDialog.execute(myFrame, COLORS, cellColorBtn)) != null)
    sd.setCellBgColor(c);
   else if (src == hdrFontBtn)
    sd.setHeaderFont(chooseFont(sd.getHeaderLabel().getJavaFont(), WappletResource.getStr("so_HDR_FNT_DLG_HINT")));
   else if (src == cellFontBtn)
    sd.setCellFont(chooseFont(sd.getCellLabel().getJavaFont(), WappletResource.getStr("so_CELL_FNT_DLG_HINT")));
   // Runs after every button, even when nothing was picked, in which case it just repaints the
   // same values.
   setSamples();
  }
 }

 public void onOk()
 {
  sd.setShowGap(gapsCK.getState());
  sd.setShowGridLine(gridCK.getState());
  sd.setShowBand(bandCK.getState());
  sd.setFrozenHeaders(freezeCK.getState());
  sd.setAutoSizing(autoCK.getState());
  sd.setShowRowTitle(titlesCK.getState());
  sd.setGroupHeaders(groupCK.getState());
  sd.setAlignData(alignCK.getState());
  // The checkbox states copied just above are serialised together with the button edits; pde is
  // flagged dirty before the base class's OK handling runs.
  pde.setDataElements(sd.getPropStrings());
  pde.setDirtyFlag(true);
  super.onOk();
 }
}
