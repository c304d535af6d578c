/*
 * Forwards each action event to PrintSelector.onPrintSetup, which asks the toolkit for a print job
 * and leaves the selector dialog open.
 */
package appsource.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintSelector_btnPrintSetup_actionAdapter  implements ActionListener
   {
   PrintSelector adaptee;

   PrintSelector_btnPrintSetup_actionAdapter(PrintSelector adaptee)
      { this.adaptee = adaptee;
      } // PrintSelector_btnPrintSetup_actionAdapter

   public void actionPerformed(ActionEvent e)
      { adaptee.onPrintSetup();
      }//actionPerformed
   }
