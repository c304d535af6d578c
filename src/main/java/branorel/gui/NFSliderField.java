/*
 * Combines a numeric text field, a slider and labels showing the slider's minimum and maximum into
 * one panel, and keeps the field and the slider in step. Edits in either part come back through
 * valueChanged. That method copies the value to the other part and then notifies the single
 * registered observer, with this panel as the source. An empty field falls back to the default
 * value, which is the minimum given to the constructor.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import branorel.util.NFColor;
import branorel.util.NFUtil;

/**
 Slider with text entry field and min-max labels.
 */
public class NFSliderField extends Panel implements NFGuiObserver {
  private NFTextField textField;
  private Label startLabel, endLabel;
  private NFSlider slider;
  /**
   * Only one observer is kept, so a later addObserver call replaces the earlier one.
   */
  private NFGuiObserver observer;
  private Panel sliderPanel;
  /**
   * When false, clearing the text field puts the default value back into it instead of leaving it
   * empty.
   */
  private boolean nullAllowed = true;
  private int defaultValue;

  public NFSliderField(int digits, int min, int max) {
    initComponents(digits, min, max);
  }

  public void addObserver(NFGuiObserver o) {
    observer = o;
  }

  public void setFonts(Font labels, Font fields) {
    if (fields != null) textField.setFont(fields);
    if (labels != null) {
      startLabel.setFont(labels);
      endLabel.setFont(labels);
    }
  }

  /**
   * Each of the four colors is applied on its own, and a null one leaves its parts unchanged. btn
   * colors the text field background and the slider track, and sb colors the field text and the
   * slider bar.
   */
  public void setColors(Color bg, Color fg, Color btn, Color sb) {
    if (bg != null) {
      setBackground(bg);
      sliderPanel.setBackground(bg);
      startLabel.setBackground(bg);
      endLabel.setBackground(bg);
      slider.setBackground(bg);
    }
    if (fg != null) {
      setForeground(fg);
      sliderPanel.setForeground(fg);
      startLabel.setForeground(fg);
      endLabel.setForeground(fg);
      slider.setForeground(fg);
    }
    if (btn != null) {
      textField.setBackground(btn);
      setTrackColor(btn);
    }
    if (sb != null) {
      textField.setForeground(sb);
      slider.setBarColor(sb);
    }
  }

  public void setTrackColor(Color c) {
    slider.setTrackColor(c);
  }

  public void setBarColor(Color c) {
    slider.setBarColor(c);
  }

  /**
   * Updates the field text before the slider, so if the slider reports the new value back through
   * valueChanged, the text already matches and no observer notice is sent.
   */
  public void setValue(int value) {
    textField.setText(String.valueOf(value));
    slider.setValue(value);
  }

  public void reset() {
    setValue(defaultValue);
  }

  /**
   * The slider holds the value; the text field only shows it and accepts entry.
   */
  public int getValue() {
    return slider.getValue();
  }

  public void setNullAllowed(boolean nullAllowed) {
    this.nullAllowed = nullAllowed;
  }

  private void initComponents(int digits, int min, int max) {
    Font f = NFUtil.getFont("Courier", Font.PLAIN, 12);
    Font f2 = NFUtil.getFont("Courier", Font.PLAIN, 10);
    // The minimum doubles as the default used by reset and by an empty text field.
    defaultValue = min;
    textField = new NFTextField(String.valueOf(min), digits, digits);
    textField.setFont(f);
    textField.setMode(1);
    textField.addObserver(this);
    startLabel = new Label(String.valueOf(min), Label.RIGHT);
    startLabel.setFont(f2);
    endLabel = new Label(String.valueOf(max), Label.LEFT);
    endLabel.setFont(f2);
    // The slider gets this panel as its observer, so its changes arrive in valueChanged with the
    // slider as the source.
    slider = new NFSlider(min, max, this);
    sliderPanel = new Panel();
    sliderPanel.setLayout(new BorderLayout(2, 2));
    sliderPanel.add("West", startLabel);
    sliderPanel.add("Center", slider);
    sliderPanel.add("East", endLabel);
    Container p = new Panel();
    p.setLayout(new BorderLayout());
    p.add("West", textField);
    p.add("Center", sliderPanel);
    // Adding the row at North keeps it at its preferred height when this panel is stretched
    // vertically.
    setLayout(new BorderLayout());
    add("North", p);
  }

  public void buttonPressed(Object source, String cmd) {
  }

  public void enable(boolean flag) {
    textField.enable(flag);
    slider.enable(flag);
    startLabel.enable(flag);
    endLabel.enable(flag);
  }

  /**
   * Slider changes reach the text and the observer only when the shown text differs, e.g. a slider
   * report of 42 while the field already reads 42 sends nothing. Text changes always notify the
   * observer.
   */
  public void valueChanged(Object source) {
    if (source == slider) {
      String s = String.valueOf(slider.getValue());
      if (!textField.getText().equals(s)) {
        textField.setText(s);
        if (observer != null) observer.valueChanged(this);
      }
    }
    if (source == textField) {
      String s = textField.getText();
      if (s != null && s.length() >= 1) {
        int i = Integer.parseInt(s);
        slider.setValue(i);
      } else {
        slider.setValue(defaultValue);
        if (!nullAllowed) textField.setText(String.valueOf(defaultValue));
      }
      if (observer != null) observer.valueChanged(this);
    }
  }

  /**
   * Shows three ranges, one with a negative minimum, under different color settings.
   */
  public static void main(String[] argv) {
    Frame f = new Frame("NFSliderField Test");
    f.setLayout(new GridLayout(0, 1));
    NFSliderField sf = new NFSliderField(3, 0, 100);
    f.add(sf);
    sf.setColors(NFColor.get("tan"), NFColor.get("cyan"), NFColor.get("pink"), NFColor.get("red"));
    NFSliderField sf2 = new NFSliderField(4, 50, 100);
    f.add(sf2);
    sf2.setTrackColor(NFColor.get("lightblue"));
    sf2.setForeground(NFColor.get("blue"));
    NFSliderField sf3 = new NFSliderField(5, -100, 100);
    f.add(sf3);
    f.resize(200, 400);
    f.show();
  }
}
