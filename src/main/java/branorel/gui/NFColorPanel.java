package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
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
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
	NFColorPanel provides a Color Accessor Panel with a Color Value 
	Text Field, a set of Red, Green and Blue Slider Fields that accept color values from 
	0 to 255, and a couple of Color Tables (NFColorGrid Panels) that show
	swatches of pre-defined colors, plus a custom color palette.
*/
public class NFColorPanel extends Panel implements NFGuiObserver {

  // widgets
  private NFTextField colorField = new NFTextField("black",16,16);
  private NFSliderField redSlider = new NFSliderField(3, 0, 255);
  private NFSliderField greenSlider = new NFSliderField(3, 0, 255);
  private NFSliderField blueSlider = new NFSliderField(3, 0, 255);

  private static Vector customPalette = new Vector();
  private static int paletteSize = 24;
  private static int paletteIndex = 0;

  private NFColorGrid customGrid;
  private NFTabbedPanel tabbedPanel;

  // state variables
  private Color currentColor = Color.black;
  private NFColorGrid colorChooserGrid;
  private String colorName = "black";
  private NFGuiObserver observer;
  private boolean updating = false;
  private Button addButton;
  private int borderSize = 8;
  private Vector labeledComponents = new Vector();
  
  public NFColorPanel() {
    buildLayout();
  } // end of NFColorPanel()



  private void buildLayout() {

    Font f = NFUtil.getFont("Courier", Font.PLAIN, 12);

    colorField.setFont(f);
    colorField.addObserver(this);

    redSlider.setTrackColor(NFColor.get("pink"));
    redSlider.setBarColor(NFColor.get("red"));
    redSlider.setFont(f);
    redSlider.addObserver(this);

    greenSlider.setTrackColor(NFColor.get("lightgreen"));
    greenSlider.setBarColor(NFColor.get("green"));
    greenSlider.setFont(f);
    greenSlider.addObserver(this);
    
    blueSlider.setTrackColor(NFColor.get("lightblue"));
    blueSlider.setBarColor(NFColor.get("blue"));
    blueSlider.setFont(f);
    blueSlider.addObserver(this);

    // color value panel: Value: colorField
    Container colorValuePanel = createPanel();
    colorValuePanel.setLayout(new BorderLayout(3,3));
    colorValuePanel.add("West", createLabel("Value:", Label.RIGHT));
    colorValuePanel.add("Center", colorField);

    // color chooser panel: Color: [tiny grid of one color]
    colorChooserGrid = new NFColorGrid();
    colorChooserGrid.addObserver(this);
    colorChooserGrid.showFillWhenSelected = false;
    colorChooserGrid.numColumns = 1;
    colorChooserGrid.setColorTable(colorName);
    colorChooserGrid.stop();
    
    Container colorChooserPanel = createPanel();
    colorChooserPanel.setLayout(new BorderLayout(3,3));
    colorChooserPanel.add("West", createLabel("Color:", Label.RIGHT));
    colorChooserPanel.add("Center", colorChooserGrid);
    
    // top panel: value and color panel
    Container valueColorPanel = createPanel();
    valueColorPanel.setLayout(new BorderLayout(3,3));
    valueColorPanel.add("West", colorValuePanel);
    valueColorPanel.add("Center", colorChooserPanel);
    
    // named colors
    NFColorGrid namedColorsGrid = new NFColorGrid();
    namedColorsGrid.addObserver(this);
    namedColorsGrid.showFillWhenSelected = false;
    namedColorsGrid.numColumns = 12;
    namedColorsGrid.setColorTable(NFColorGrid.namedColorTable);
    namedColorsGrid.stop();

    Panel namedColorsPanel = new Panel();
    namedColorsPanel.setLayout(new BorderLayout());
    namedColorsPanel.add("Center", namedColorsGrid);
    
    // custom colors
    for (; customPalette.size() < paletteSize; )
      customPalette.addElement(NFColor.get("lightgray"));
      
    customGrid = new NFColorGrid();
    customGrid.addObserver(this);
    customGrid.showFillWhenSelected = false;
    customGrid.numColumns = 12;
    customGrid.setColorTable(customPalette);
    customGrid.stop();

    // uniform colors
    NFColorGrid uniformColorsGrid = new NFColorGrid();
    uniformColorsGrid.addObserver(this);
    uniformColorsGrid.showFillWhenSelected = false;
    uniformColorsGrid.numColumns = NFColorGrid.uniformColorTableCols;
    uniformColorsGrid.setColorTable(NFColorGrid.uniformColorTable);
    uniformColorsGrid.stop();

    Panel uniformColorsPanel = new Panel();
    uniformColorsPanel.setLayout(new BorderLayout());
    uniformColorsPanel.add("Center", uniformColorsGrid);

    // red, green and blue panels
    Container labelsPanel = createPanel();
    labelsPanel.setLayout(new GridLayout(0,1));
    labelsPanel.add(createLabel("Red: ", Label.RIGHT));
    labelsPanel.add(createLabel("Green: ", Label.RIGHT));
    labelsPanel.add(createLabel("Blue: ", Label.RIGHT));
    Container slidersPanel = createPanel();
    slidersPanel.setLayout(new GridLayout(0,1));
    slidersPanel.add(redSlider);
    slidersPanel.add(greenSlider);
    slidersPanel.add(blueSlider);

    // lighter, darker panel
    Container lighterDarkerPanel = createPanel();
    lighterDarkerPanel.setLayout(new GridLayout(2,1,3,3));
    Button b;
    lighterDarkerPanel.add(b = new Button("Lighter"));
    b.setBackground(Color.lightGray);
    lighterDarkerPanel.add(b = new Button("Darker"));
    b.setBackground(Color.lightGray);

    Container rgbPanel = createPanel();
    rgbPanel.setLayout(new BorderLayout());
    rgbPanel.add("West", labelsPanel);
    rgbPanel.add("Center", slidersPanel);
    rgbPanel.add("East", lighterDarkerPanel);

    // custom panel
    Container addPanel = new Panel();
    addPanel.setLayout(new FlowLayout());
    addButton = new Button("Add Color To Palette");
    addButton.setBackground(Color.lightGray);
    addPanel.add(addButton);

    Panel customPanel = createPanel();
    customPanel.setLayout(new BorderLayout(2,2));
    customPanel.add("North", rgbPanel);
    customPanel.add("Center", customGrid);
    customPanel.add("South", addPanel);
    
    // color tabbed panel
    tabbedPanel = new NFTabbedPanel();
    tabbedPanel.setFont(NFUtil.getFont("TimesRoman", Font.PLAIN, 12));
    tabbedPanel.add("Named Colors", namedColorsPanel);
    tabbedPanel.add("Uniform Colors", uniformColorsPanel);
    tabbedPanel.add("Custom Colors", customPanel);

    // main panel
    Container mainPanel = createPanel();
    mainPanel.setLayout(new BorderLayout(4,4));
    mainPanel.add("North", valueColorPanel);
    mainPanel.add("Center", tabbedPanel);
    
    setLayout(new BorderLayout());

    Component comp;
    add("North", comp = new Canvas());
    comp.resize(borderSize, borderSize);
    add("South", comp = new Canvas());
    comp.resize(borderSize, borderSize);
    add("East", comp = new Canvas());
    comp.resize(borderSize, borderSize);
    add("West", comp = new Canvas());
    comp.resize(borderSize, borderSize);
    add("Center", mainPanel);


    setFont(NFUtil.getFont("TimesRoman", Font.PLAIN, 12));
    resize(preferredSize());
    
    setColor("black");
    
  } // end of buildLayout()
  
  private Label createLabel(String text, int align) {
    Label lab = new Label(text, align);
    labeledComponents.addElement(lab);
    return lab;
  }

  private Panel createPanel() {
    Panel p = new Panel();
    labeledComponents.addElement(p);
    return p;
  }
 
  
  /** 
      This method sets the NFGuiObserver for events on the NFColorPanel.
      The observer gets .valueChanged() whenever the current color changes, and
      .buttonPressed() with "AddCustomColor" when a color is added to the custom palette.
  */
  public void addObserver(NFGuiObserver m) {
    observer = m;
  } // end of addObserver()

  
  /** 
      Sets the Fonts of the NFColorPanel: first Font for the tabbed panel, labels and panels,
      second Font for the text field and sliders, third Font for the add button.
  */
  public void setFonts(Font tabF, Font textF, Font butF) {
    redSlider.setFonts(null, textF);
    blueSlider.setFonts(null, textF);
    greenSlider.setFonts(null, textF);
    if (textF != null) colorField.setFont(textF);
    if (butF != null) addButton.setFont(butF);
    if (tabF != null) {
      tabbedPanel.setFont(tabF);
      for (int i = 0; i < labeledComponents.size(); i++) {
	Component co = (Component) labeledComponents.elementAt(i);
	co.setFont(tabF);
      }
    }
  } // end of setFonts()

  
  /** 
      Sets alternate colors for the entire NFColorPanel: "PanelBackground", "PanelForeground",
      "FieldBackground", and "FieldForeground" are available colors.
  */
  public void setColors(Color PanelBackground, Color PanelForeground,
			Color FieldBackground, Color FieldForeground) {
    redSlider.setColors(PanelBackground,PanelForeground,FieldBackground,FieldForeground);
    redSlider.setTrackColor(NFColor.get("pink"));
    redSlider.setBarColor(NFColor.get("red"));
    blueSlider.setColors(PanelBackground,PanelForeground,FieldBackground,FieldForeground);
    blueSlider.setTrackColor(NFColor.get("lightblue"));
    blueSlider.setBarColor(NFColor.get("blue"));
    greenSlider.setColors(PanelBackground,PanelForeground,FieldBackground,FieldForeground);
    greenSlider.setTrackColor(NFColor.get("lightgreen"));
    greenSlider.setBarColor(NFColor.get("green"));
    if (PanelBackground != null) setBackground(PanelBackground);
    if (PanelForeground != null) setForeground(PanelForeground);
    if (FieldBackground != null) colorField.setBackground(FieldBackground);
    if (FieldForeground != null) colorField.setForeground(FieldForeground);
    for (int i = 0; i < labeledComponents.size(); i++) {
      Component co = (Component) labeledComponents.elementAt(i);
      if (PanelBackground != null) co.setBackground(PanelBackground);
      if (PanelForeground != null) co.setForeground(PanelForeground);
    } 
  } // end of setColors()

  
  /** 
      Returns the preferred size of the NFColorPanel: 400 x 350
  */
  public Dimension preferredSize() {
    return new Dimension(400,350);
  } // end of preferredSize()


  /** 
      Returns the minimum size of the NFColorPanel: 400 x 350
  */
  public Dimension minimumSize() {
    return new Dimension(400,350);
  } // end of minimumSize()

  
  /** 
      Reloads the custom color grid from the shared custom palette.
  */
  public void reset() {
    customGrid.setColorTable(customPalette);
  } // end of reset()



  
  /** 
      Sets the Panel's current color to the named Color's value.
      A null or empty name restores the text field to the current color name.
  */
  public void setColor(String n) {

    if ((n == null) || (n.length() == 0)) {
      colorField.setText(colorName);
      return;
    }

    Color p = NFColor.get(n);
    
    if (p == null) {
      NFDebug.msg("Invalid Color Value <"+n+">");
      return;
    }

    setColor(p, n);

  } // end of setColor()
  
  /**
     Sets the current color and color name
   */
  public void setColor(Color p, String n) {
    if (n == null) n = NFColor.toString(p);
    this.colorName = n;
    currentColor = p;
    
    updating = true;
    
    colorField.setText(colorName);
    redSlider.setValue(currentColor.getRed());
    greenSlider.setValue(currentColor.getGreen());
    blueSlider.setValue(currentColor.getBlue());
    colorChooserGrid.setColorTable(colorName);

    updating = false;

    if (observer != null) observer.valueChanged(this);
  } // end of setColor()

  
  /** 
      Gets the name of the current color.
  */
  public String getColor() {
    return colorName;
  } // end of getColor()
  
  /** 
     Adds a color n to the custom palette.
   */
  public void addCustomColor(String n) {

    if (paletteIndex < paletteSize) {
      customPalette.insertElementAt(n, paletteIndex);
      customPalette.removeElementAt(paletteSize);
      paletteIndex++;
    } else {
      customPalette.addElement(n);
      customPalette.removeElementAt(0);
    } 


    customGrid.setColorTable(customPalette);
    
    if (observer != null)
      observer.buttonPressed(this,"AddCustomColor");
    
  } // end of addCustomColor()

  

  public boolean action(Event evt, Object arg) {
    if (!(evt.target instanceof Button)) return false;
    
    String label = (String) arg;

    if (label.equals("Add Color To Palette"))
      addCustomColor(colorName);

    if (label.equals("Lighter"))
      setColor(currentColor.brighter(), null);
      
    if (label.equals("Darker"))
      setColor(currentColor.darker(), null);
    
    return false;
  } // end of action()



  public void buttonPressed(Object evt, String action) { 
    if (updating) return;
    if (evt instanceof NFColorGrid) {
      setColor(action);
      return;
    }

  } // end of buttonPressed()
  

  public void valueChanged(Object obj) {
    if (updating) return;
    if (obj == colorField) {
      setColor(colorField.getText());
      return;
    }

    if (obj instanceof NFSliderField) {

      // from a slider

      int R = redSlider.getValue();
      int G = greenSlider.getValue();
      int B = blueSlider.getValue();

      String c = NFColor.toString(new Color(R, G, B));

      if (!c.equals(colorName))
	setColor(c);

      return;
    }

  } // end of valueChanged()


  public static void main(String[] args) {
    Frame frame = new Frame("NFColorPanel Test");
    frame.add(new NFColorPanel());
    frame.resize(400, 400);
    frame.show();
  } // end of main()

  
} // end of class NFColorPanel
