/*
 * Drives the colour field and colour panel by setting text and calling their change handler
 * directly, counting observer notices to see which entries are accepted.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.TextField;

import org.junit.Test;

/**
 * Colour widgets: a colour typed by name or as xRRGGBB is taken, an unknown name is refused.
 */
public class NFColorFieldTest {

	@Test
	public void fieldTakesNamesAndHexAndRefusesUnknownNames() {
		// A one-element array lets the anonymous observer count the changes.
		final int[] changes = new int[1];
		NFColorField f = new NFColorField("red");
		f.addObserver(new NFGuiObserver() {
			public void buttonPressed(Object s, String l) { }
			public void valueChanged(Object s) { changes[0]++; }
		});
		TextField text = (TextField) f.getComponent(0);
		text.setText("x8CB5E7");
		f.valueChanged(text);
		assertEquals(1, changes[0]);
		text.setText("LightGrey");
		f.valueChanged(text);
		assertEquals(2, changes[0]);
		// An unknown name is refused: no notice is sent, and the field reports itself invalid.
		text.setText("bluish");
		f.valueChanged(text);
		assertEquals(2, changes[0]);
		assertFalse(f.isValid(false));
		// With null refused, empty text is invalid.
		f.setNullAllowed(false);
		assertFalse(f.isValid("", false));
	}

	@Test
	public void panelSetsAColourByNameOrHex() {
		NFColorPanel p = new NFColorPanel();
		p.setColor("navy");
		assertEquals("navy", p.getColor());
		p.setColor("x8CB5E7");
		assertEquals("x8CB5E7", p.getColor());
		// An unknown name leaves the last accepted colour in place.
		p.setColor("bluish");
		assertEquals("x8CB5E7", p.getColor());
	}
}
