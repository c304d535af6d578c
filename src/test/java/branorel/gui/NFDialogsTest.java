/*
 * Checks that modal dialogs return the pressed button when they are shown from the event dispatch
 * thread. answer starts showAndWait on the event thread, waits until the dialog is showing, then
 * queues the button press as a later event, which the modal loop still dispatches.
 */
package branorel.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The waiting dialogs (the delete query, the message, the file dialogs' NFDialog) answer with the
 * pressed button when showAndWait is called from a handler on the event thread.
 */
public class NFDialogsTest {

	/**
	 * Completes got with showAndWait's result or its exception; it waits up to 5 s for the dialog
	 * to show and up to 10 s for the answer, so a hang fails the test instead of blocking it.
	 */
	static String answer(Callable<String> showAndWait, Dialog d, Runnable press) throws Exception {
		CompletableFuture<String> got = new CompletableFuture<>();
		EventQueue.invokeLater(() -> {
			try {
				got.complete(showAndWait.call());
			} catch (Exception e) {
				got.completeExceptionally(e);
			}
		});
		for (int i = 0; i < 100 && !d.isShowing(); i++) Thread.sleep(50);
		// The press is queued only after the dialog is showing, so it reaches an open dialog.
		EventQueue.invokeLater(press);
		return got.get(10, TimeUnit.SECONDS);
	}

	/**
	 * The ActionEvent carries the button's label as its command and is dispatched straight to the
	 * button.
	 */
	static Runnable click(Button b) {
		return () -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	@Test
	public void showAndWaitOnTheEventThreadAnswersWithThePressedButton() throws Exception {
		Frame f = new Frame();
		try {
			NFQuery query = new NFQuery(f, "Confirm Delete");
			assertEquals("No", answer(() -> query.showAndWait(f), query, click(query.noButton)));
			NFMessage11 message = new NFMessage11(f, "Note");
			assertEquals("OK", answer(message::showAndWait, message, click(message.okButton)));
			NFDialog dialog = new NFDialog(f, "Dialog");
			dialog.add(new NFDialogPanel());
			dialog.pack();
			// NFDialog is answered by calling buttonPressed with the label Ok directly.
			assertEquals("Ok", answer(dialog::showAndWait, dialog, () -> dialog.buttonPressed(dialog, "Ok")));
		} finally {
			f.dispose();
		}
	}
}
