/*
 * Lets a user pick a font family from the toolkit's font list, toggle bold and italic, type a
 * point size and, when given a starting color, choose a text color from a sixteen-entry palette.
 * Every control change funnels into updateFont, which rebuilds a JUIFont from the current list
 * selection, checkboxes and size field and applies it, with the current color, to the sample text
 * field. getSelectedFont and getFontColor then report that state. A custom layout computes anchor
 * points in calculateSize and reuses them in layoutContainer.
 */
package appsource.gui.dialog;

import appsource.util.JUIFont;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class FontDialog extends GenericAppDialog {
	
  /** Help strings for button bar.  */
  public static String HELPURL = WappletResource.getStr("hlp_FONT");
  public static String HELPTEXT = WappletResource.getStr("fnt_HINT");
  
  /** Text strings used in dialog.  */
  public static String BOLDTEXT = WappletResource.getStr("fnt_BOLDTEXT");
  public static String ITALICTEXT = WappletResource.getStr("fnt_ITALICTEXT");
  public static String SIZETEXT = WappletResource.getStr("fnt_SIZETEXT");
  public static String TEXT3D = WappletResource.getStr("fnt_TEXT3D");
  public static String SAMPLETEXT = WappletResource.getStr("fnt_SAMPLETEXT");
  public static String FRAMETITLE = WappletResource.getStr("fnt_TITLE");
  public static String COLORTITLE  = WappletResource.getStr("fnt_COLORTITLE");
  
  /**
   * Stays null until updateFont first runs, because initFontDialog never calls it, so
   * getSelectedFont returns null if the user changed nothing and setSelectedFont was never called.
   */
  private JUIFont fontSelected = null;
  private List lsStyle;
  private Checkbox cbBold, cbItalic;
  private Label lbSize;
  private TextField tfSize, tfSample;
  private Frame frame;
  private Button fntColor;
  private Color sampleColor;
  private boolean isColor;
  
    /** Standard color table
      * {black, maroon, green, olive, navy, purple, teal, gray,
      * silver, red, lime, yellow, blue, fuschia, aqua, white} */
  static Color colorList[] = {Color.black, new Color(0x800000),
    new Color(0x008000), new Color(0x808000),
    new Color(0x000080), new Color(0x800080),
    new Color(0x008080), Color.gray,
    Color.lightGray, Color.red,
    Color.green, Color.yellow,
    Color.blue, Color.magenta,
    Color.cyan, Color.white };  
  
  /**
   * The title argument is not passed on; FRAMETITLE is always used.
   */
  public FontDialog(Frame frame,String title,String help,boolean modal) {
    this(frame,FRAMETITLE,help,modal,null);
  }
  
  /**
   * Supplies HELPTEXT as the help string and no color, so the color button is not offered.
   */
  public FontDialog(Frame frame,String title,boolean modal) {
    this(frame, FRAMETITLE, HELPTEXT, modal, null);
  }

  public FontDialog(Frame frame,String title,String help,boolean modal, Color sampleColor) {
		super(frame, FRAMETITLE, TEXT3D, null, help, HELPURL, true, modal);
		// Must be set before initFontDialog, which reads the font list through this frame's
		// toolkit.
		this.frame = frame;

    // A null color hides the color button and drops its space from the layout; the sample text
    // then defaults to black.
    isColor = (sampleColor!=null);
		this.sampleColor = isColor ? sampleColor : Color.black;
    initFontDialog();
  }

  public JUIFont getSelectedFont() {
    return fontSelected;
  }

  public Color getFontColor() {
      return sampleColor;
  }
  
  public void setSelectedFont(JUIFont df) {
    // A null font leaves every control unchanged.
    if(df==null) return;
    tfSize.setText(String.valueOf(df.getSize()));
		cbBold.setState(df.isBold());
		cbItalic.setState(df.isItalic());

		// Name matching is exact; if no list item matches, the previous family stays selected and
		// updateFont uses it.
		for (int i = 0; i < lsStyle.getItemCount(); i++) {
      if (lsStyle.getItem(i).compareTo(df.getName()) == 0) 
        lsStyle.select(i);
    }
		updateFont();
  }

  private void initFontDialog() {
    mainPanel.setLayout(new MainPanelLayout());  
    addButton(CANCELTEXT);
    addButton(OKTEXT);
    
		// Four visible rows, single selection; selecting index 0 gives updateFont a non-null
		// family whenever the list has items.
		lsStyle = new List(4, false);	
		String fontList[] = frame.getToolkit().getFontList();
		for (int i = 0; i < fontList.length; i++)
			lsStyle.add(fontList[i]);
		lsStyle.select(0);
		
    tfSample = new TextField(SAMPLETEXT);
    tfSample.setForeground(sampleColor);
    
		tfSize = new TextField();
		// The default of 12 matches the fallback size in updateFont.
		tfSize.setText(String.valueOf(12));
		cbBold = new Checkbox(BOLDTEXT);
		cbItalic = new Checkbox(ITALICTEXT);
    lbSize = new Label(SIZETEXT);

    if (isColor) {
        fntColor = new Button(COLORTITLE);
        mainPanel.add(fntColor);
        fntColor.addActionListener(new ColorPickAction());
    } else 
        fntColor = null;

    tfSize.addActionListener(new SizeFieldAction());
    // The size is applied both on Enter and when the field loses focus.
    tfSize.addFocusListener(new SizeFocusListener(this));
    
    StyleCheckListener styleCBListener = new StyleCheckListener();
    FontListListener fontListListener = new FontListListener();
    
    cbBold.addItemListener(styleCBListener);
    cbItalic.addItemListener(styleCBListener);
    lsStyle.addItemListener(fontListListener);
    
    mainPanel.add(lsStyle);
		mainPanel.add(cbBold);
		mainPanel.add(cbItalic);
    mainPanel.add(lbSize);
    mainPanel.add(tfSize);
    mainPanel.add(tfSample);
		validate();
  }
  
    class ColorPickAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Color c = ColorChooserDialog.execute(getFrame(), colorList, tfSample);
            // A null result leaves both the stored color and the sample unchanged.
            if (c!=null){
                sampleColor = c;
                tfSample.setForeground(c);
            }
        }
    } // End of class ColorPickAction

  class SizeFieldAction implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      updateFont();
    }
  }
  
  // Updates the font when the size field loses focus.
  static class SizeFocusListener extends FocusAdapter {
      
      final FontDialog fontDialog;
      
      public void focusLost(FocusEvent e){
          fontDialog.updateFont();
      }
      
      SizeFocusListener(FontDialog dialog){
          fontDialog=dialog;
      }
      
  } // End of class SizeFocusListener
  
  class StyleCheckListener implements ItemListener {
    public void itemStateChanged(ItemEvent ie) {
      updateFont();
    }
  }
  
	class FontListListener implements ItemListener {
    public void itemStateChanged(ItemEvent ie) {
      // A List also reports deselection; only selections trigger a rebuild.
      if (ie.getStateChange() == ItemEvent.SELECTED)
      updateFont();
    }
	}
  
  public void updateFont() {
    Integer size;
    try {
      // Empty or non-numeric text such as "abc" falls back to 12 and prints the stack trace, but
      // the field keeps showing the bad text; negative numbers are accepted as typed.
      size = new Integer(tfSize.getText().trim());
    } catch (NumberFormatException e) {
      size = new Integer(12);
      System.err.println(e.getMessage());
      e.printStackTrace();
    }
    
		// BOLD and ITALIC are separate bits, so adding them gives the same value as combining
		// them: both checked yields BOLD|ITALIC.
		int fontStyle = (cbBold.getState() == true ? Font.BOLD : 0) +
                    (cbItalic.getState() == true ? Font.ITALIC : 0);
		  
		fontSelected = new JUIFont(lsStyle.getSelectedItem(), fontStyle, size.intValue());
    tfSample.setFont(fontSelected);
    // Reapplies the stored color, so the sample keeps the color chosen through the palette.
    tfSample.setForeground(sampleColor);
    
		repaint();
  }
  
  /** This method is called when OK button is pressed.
    * It can be overridden in a derived class.  */
    
  public void onOk() {
        // Copies the sample's color and size onto the dialog itself before the base OK handling
        // runs.
        setForeground(tfSample.getForeground());
        setSize(tfSample.getSize());
        super.onOk();
    }

  class MainPanelLayout extends ADialogLayoutAdapter{
    
    Point tfSizeLoc = null;
    Point fntBtnLoc = null;
    Point cbBoldLoc = null;
    Point tfSampleLoc = null;
    
    /**
     * Besides returning the preferred size, this fills in the four anchor points that
     * layoutContainer reads. With a list 100 wide and BORDERGAP 5, the size row starts at x = 110,
     * y = 5.
     */
    public Dimension calculateSize(Container target){
      Dimension retval = new Dimension(0,0);  
      Dimension ls = lsStyle.getPreferredSize();
      
      tfSizeLoc = new Point(BORDERGAP*2+ls.width,BORDERGAP);
      Dimension d = lbSize.getPreferredSize();
      Dimension d1 = tfSize.getPreferredSize();
      // The label and size field sit side by side with one gap; the row is as tall as the taller
      // of the two.
      d.width += d1.width+BORDERGAP;
      d.height = Math.max(d.height,d1.height);
      
      if (isColor){
            // The color button sits one gap below the size row at the same x, and the column
            // widens if the button is wider.
            fntBtnLoc = new Point(tfSizeLoc.x, tfSizeLoc.y+d.height+BORDERGAP);
            Dimension d2 = fntColor.getPreferredSize();
            d.width = Math.max(d.width, d2.width);
            d.height += d2.height+BORDERGAP;
        }
        
      // The checkbox column starts one gap to the right of the size/color column.
      cbBoldLoc = new Point(tfSizeLoc.x + d.width + BORDERGAP, tfSizeLoc.y);
      
      d1 = cbBold.getPreferredSize();
      Dimension d2 = cbItalic.getPreferredSize();
      d1.width = Math.max(d1.width,d2.width);
      // Bold sits above italic with one gap between, so the column height is both heights plus a
      // gap.
      d1.height += d2.height+BORDERGAP;
      retval.width += ls.width + d.width + d1.width + BORDERGAP*2;
      retval.height = Math.max(ls.height,Math.max(d.height,d1.height));
      // The sample row goes three gaps below the tallest of the three columns.
      tfSampleLoc = new Point(BORDERGAP,retval.height+BORDERGAP*3);
      d2 = tfSample.getPreferredSize();
      retval.height += d2.height+BORDERGAP;      
      retval.width = Math.max(retval.width, d2.width);
      retval.height += BORDERGAP*2;
      retval.width += BORDERGAP*2;
      
      Insets in = target.getInsets();
      retval.height += in.top + in.bottom;
      retval.width  += in.left + in.right;      

      return retval;
    }
    
    public void layoutContainer(Container target){
      // Computes the anchors first if layout happens before any size request.
      if (tfSizeLoc==null) calculateSize(target);
      Insets in = target.getInsets();
      Dimension tSize = target.getSize();

      tSize.width -= in.left + in.right;
      tSize.height -= in.top + in.bottom;
      
      Dimension d = lsStyle.getPreferredSize();
      // The list is placed at the inset corner, while the other anchors are measured in BORDERGAP
      // units.
      lsStyle.setBounds(in.left, in.top, d.width, d.height);
      
      d = lbSize.getPreferredSize();
      Dimension d1 = tfSize.getPreferredSize();
      lbSize.setBounds(tfSizeLoc.x,tfSizeLoc.y,d.width,d.height);
      tfSize.setBounds(tfSizeLoc.x+d.width, tfSizeLoc.y,d1.width,d1.height);

      if (isColor){
            d = fntColor.getPreferredSize();
            fntColor.setBounds(fntBtnLoc.x,fntBtnLoc.y,d.width,d.height);
        }
            
      d = cbBold.getPreferredSize();
      d1 = cbItalic.getPreferredSize();
      cbBold.setBounds(cbBoldLoc.x, cbBoldLoc.y, d.width, d.height);
      cbItalic.setBounds(cbBoldLoc.x, cbBoldLoc.y + d.height + BORDERGAP,d1.width, d1.height);

      Dimension d2 = tfSample.getPreferredSize();
      // The sample field stretches across the inner width minus one gap, regardless of its
      // preferred width.
      tfSample.setBounds(tfSampleLoc.x, tfSampleLoc.y, tSize.width-BORDERGAP, d2.height);      
      
    }
    
  }
  
}
