/*
 * Checks the simple form's column layout and the copying of one form's fields into another.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;

import org.junit.Test;

/**
 * Simple forms: fields laid out column by column, and one form's fields copied into another.
 */
public class NFSimpleFormTest {

	@Test
	public void fourFieldsInThreeColumnsAreLaidOutSideBySide() {
		// Four fields in three columns put f0, f1 and f2 in the first row, so f0 and f2 share a y
		// and f2's label starts right of f0's field.
		NFSimpleForm form = new NFSimpleForm(NFSimpleForm.COLS, 5, 3, NFSimpleForm.LEFT);
		for (int i = 0; i < 4; i++)
			form.addEntry("f" + i, "Field " + i, 10);
		Frame f = new Frame();
		f.add("Center", form);
		try {
			f.pack();
			Component first = form.getComponent("f0");
			Component third = form.getComponent("f2");
			Component thirdLabel = form.getLabelComponent("f2");
			assertEquals(first.getY(), third.getY());
			assertTrue(thirdLabel.getX() >= first.getX() + first.getWidth());
		} finally {
			f.dispose();
		}
	}

	@Test
	public void copyingAFormWithAnEmptyFieldEmptiesThatField() {
		NFSimpleForm from = new NFSimpleForm(), to = new NFSimpleForm();
		for (NFSimpleForm form : new NFSimpleForm[] {from, to}) {
			form.addEntry("name", "Name", 10);
			form.addTextArea("notes", "Notes", 3, 10);
		}
		from.setField("name", "sales");
		to.setField("notes", "old");
		// Copying takes every field of from, including the empty notes, which becomes null in to
		// instead of keeping old.
		to.setField(from);
		assertEquals("sales", to.getField("name"));
		assertNull(to.getField("notes"));
	}
}
