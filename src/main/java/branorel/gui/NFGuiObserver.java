/*
 * Declares the two callbacks a component uses to report user actions to an observer: a button
 * press identified by its label, and a change of value. Both pass the reporting component as
 * source. One observer can therefore listen to several components and tell them apart by identity
 * before reading anything from them.
 */
package branorel.gui;

/** The NFGuiObserver interface allows you to capture user-oriented
 * GUI interaction events.
 * <p>
 * NFGuiObserver captures events from NFButtonFieldPanel, NFFilePanel,
 * NFItemSelection, and NFFolderPanel.
 * <p>
 * For example, you can capture an input value from an NFButtonPanel
 * with a snippet of code like this;
 * <p><code><pre>
 * public class RateChartDialog extends NFFrameDialog implements
 *         NFGuiObserver {
 *     private NFButtonPanel rate;
 *     public RateChartDialog(NFontFrame f, boolean with_statusBar) {
 *         super(f,"Rate Sample Chart", false, false);
 *         setMaxButtons(0);
 *         ...
 *         rate=new NFButtonPanel("Apply");
 *         ...
 *         rate.addObserver(this);
 *     }
 *
 *     public void buttonPressed(Object source, String label) {
 *         if (source instanceof NFButtonPanel) {
 *             NFButtonPanel bp=(NFButtonPanel) source;
 *             if (bp == rate) {
 *                 String fieldvalue=bp.textField.getText();
 *                 System.out.println("The value is: "+fieldvalue);
 *                 if (fieldvalue.equalsIgnoreCase("apply"))
 *                     System.out.println("I could apply the field!");
 *             }
 *         }
 *     }
 *
 *     public void valueChanged(Object source) {
 *     }
 * }
 * </pre></code>
 * <p>
 * The following code snippet shows you how to capture
 * events from an NFItemSelectionDialog.
 * <p><code><pre>
 * public class NFItemSelectionDialogTest {
 *     private Frame f;
 *     private String str[] = { "one", "two", "three", "four", "five",
 *                              "six", "seven", "eight", "nine", "ten" };
 *
 *     public NFItemSelectionDialogTest() {
 *          f=new Frame("NFItemSelectionDialog test");
 *          f.setLayout(new BorderLayout());
 *          f.resize(500,175);
 *          f.show();
 *     }
 *
 *     public static void main(String argv[]){
 * 	        NFItemSelectionDialogTest listTest = new
 *                  NFItemSelectionDialogTest();
 *
 * 		    NFItemSelectionDialog listDialog = new
 * 				NFItemSelectionDialog(listTest.f, "Test ItemList Dialog");
 *
 *          // Add the observer of the newly created
 * 		    // item selection dialog.
 * 		    listDialog.addObserver(new Observer(){
 * 	            public void update(Observable obs, Object arg) {
 * 		            NFItemSelectionDialog itemleft = (NFItemSelectionDialog) obs;
 * 		            if (itemleft.isDisplayed()) {
 *                     String itemStr = "null";
 * 	                if(arg instanceof String) itemStr = (String) arg;
 * 	                if(itemStr.equals("OK")) {
 * 	                    itemStr = itemleft.getSelectedItem();
 * 	                    System.out.println("Selected : "+itemStr);
 * 	                }
 * 	                itemleft.hide();
 * 	    	    } else if(arg instanceof String) {
 * 	                String action = (String) arg;
 * 	                if (action.equals(NFItemSelectionDialog.dismiss)) {
 * 	                    itemleft.dispose();
 * 	                }
 * 	            }
 * 	        }
 * 	    });
 *
 * 	    // List out items in format requested.
 * 	    listDialog.setItems(listTest.str);
 * 	    listDialog.show();
 *     }
 * }
 * </pre></code>
 * <p>
 */
public interface NFGuiObserver {
	/**
	 * source is the component whose button was pressed, and label is the button's text.
	 * NFFileSavePanel shows the usual pattern. It compares source with the query it owns and
	 * branches on the labels Yes, No and Cancel. Every other press goes on to its base class, so
	 * that class's own buttons keep working.
	 */
	public void buttonPressed(Object source, String label);
	/**
	 * Only the source is passed, so an observer that needs the new value must read it back from
	 * that component.
	 */
	public void valueChanged(Object source);
}
