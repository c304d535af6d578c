/*
 * Checks the date widgets without showing them: the field's parsing and null handling, the
 * calendar grid's number of days for February in a common and a leap year, and the choice keeping
 * a date that was set before its calendar is built.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;

import org.junit.Test;

/**
 * Date widgets: the date field's parsing, the calendar's day range, and the date choice keeping a
 * date set before its calendar opens.
 */
public class NFDateFieldTest {

	@Test
	public void fieldAcceptsDatesAndRefusesOtherText() {
		NFDateField f = new NFDateField("05/30/1998");
		assertTrue(f.isValid(false));
		assertTrue(f.isValid("Dec 24, 2026 10:30", false));
		assertFalse(f.isValid("next tuesday", false));
		// An empty date counts as valid while null is allowed, and getDate then gives null; once
		// null is refused, it gives the text null.
		f.setDate("");
		assertTrue(f.isValid(false));
		assertNull(f.getDate());
		f.setNullAllowed(false);
		assertFalse(f.isValid(false));
		assertEquals("null", f.getDate());
	}

	/**
	 * Finds the first item grid that isn't a spin control, depth first; the spin controls are item
	 * grids too, so they are skipped.
	 */
	static NFItemGrid dayGrid(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof NFItemGrid && !(k instanceof NFSpinControl)) return (NFItemGrid) k;
			if (k instanceof Container && dayGrid((Container) k) != null) return dayGrid((Container) k);
		}
		return null;
	}

	/**
	 * Blank cells pad the first week, so the last numbered label is the month's length.
	 */
	static int lastDay(NFItemGrid days) {
		int last = 0;
		for (int i = 0; days.getItem(i) != null; i++) {
			String l = days.getItem(i).getLabel();
			if (l != null && l.trim().length() > 0) last = Integer.parseInt(l);
		}
		return last;
	}

	@Test
	public void calendarShowsTheDaysOfTheMonthAndReportsThePick() {
		final Object[] told = new Object[1];
		NFGuiObserver obs = new NFGuiObserver() {
			public void buttonPressed(Object s, String l) { }
			public void valueChanged(Object s) { told[0] = s; }
		};
		// The deprecated Date constructor counts years from 1900 and months from 0, so 123, 1, 10
		// is 10 February 2023, a 28-day month, and 124 gives 2024, a leap year with 29 days.
		NFDateGrid grid = new NFDateGrid(obs, new Date(123, 1, 10));
		assertEquals(28, lastDay(dayGrid(grid)));
		grid.setDate(new Date(124, 1, 10));
		NFItemGrid days = dayGrid(grid);
		assertEquals(29, lastDay(days));
		for (int i = 0; days.getItem(i) != null; i++)
			if ("29".equals(days.getItem(i).getLabel())) days.selectItem(i);
		// The calendar is told of the pick by a direct valueChanged call with the day grid, and it
		// passes itself to its observer.
		grid.valueChanged(days);
		assertSame(grid, told[0]);
		assertEquals(new Date(124, 1, 29), grid.getDate());
	}

	@Test
	public void choiceKeepsADateSetBeforeTheCalendarOpens() {
		NFDateChoice dc = new NFDateChoice();
		Date d = new Date(98, 4, 30);
		dc.setDate(d);
		assertEquals(d, dc.getDate());
	}
}
