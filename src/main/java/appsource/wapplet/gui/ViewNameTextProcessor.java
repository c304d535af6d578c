/*
 * Text listener that keeps a text field to at most count characters, none of them among the codes
 * isCharOk refuses. On each change it rebuilds the text from the allowed characters. If anything
 * was dropped or cut, it beeps, writes back the shortened text and puts the caret one place before
 * where it was. Example: with count 5, typing a sixth character at the end of abcde gives back
 * abcde with the caret at 5.
 */
package appsource.wapplet.gui;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class ViewNameTextProcessor implements TextListener
  {
  int count;

  public ViewNameTextProcessor(int count)
    {
    this.count = count;
    }

  public boolean isCharOk(char c)
    {
    switch(c)
      {
      case 29:    // '\035'
      case 30:    // '\036'
      case 39:
      case 34:
      case 92:
      case 58:
        return false;
      }
    return true;
    }

  public void textValueChanged(TextEvent textevent)
    {
    TextField tf = (TextField)textevent.getSource();
    String s = tf.getText();
    int ndx = tf.getCaretPosition()-1;
    boolean failed = false;
    StringBuffer sb = new StringBuffer();
    char sch[] = s.toCharArray();
    for(int i = 0; i < sch.length; i++)
      {
      if(isCharOk(sch[i]))
        sb.append(sch[i]);
      else
        failed = true;
      }

    if (sb.length()>count)
      {
      sb.setLength(count);
      failed = true;
      }
    if(failed)
      {
      Toolkit.getDefaultToolkit().beep();
      tf.setText(sb.toString());
      tf.setCaretPosition(ndx);
      }
    }
}
