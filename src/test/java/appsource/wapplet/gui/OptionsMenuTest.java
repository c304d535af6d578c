/*
 * Checks how OptionsMenu turns a flat array of DatabaseOption entries, each with a nesting level,
 * into menu items, and that a new array replaces the old items.
 */
package appsource.wapplet.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import appsource.wapi.DatabaseOption;

import java.awt.Menu;

import org.junit.Test;

/** The view's options menu built from the server's option list. */
public class OptionsMenuTest
{
 static DatabaseOption opt(String name, int level, boolean enabled)
 {
  // Only the name, level and enabled state vary here; every option is a toggle.
  return new DatabaseOption(name, level, "0", 1, DatabaseOption.motToggle, enabled, false, true, false);
 }

 @Test
 public void lastOptionAfterASubmenuGoesBackToItsOwnLevel()
 {
  OptionsMenu m = new OptionsMenu("Options");
  // The level-1 option under "Sub" makes "Sub" a submenu. That leaves two top items, with "Last"
  // back at level 0. The submenu is expected to be disabled even though "Sub" itself is enabled.
  m.setMenuItems(new DatabaseOption[] {opt("Sub", 0, true), opt("Inner", 1, false), opt("Last", 0, true)});
  assertEquals(2, m.getItemCount());
  assertEquals("Last", m.getItem(1).getLabel());
  assertFalse(m.getItem(0).isEnabled());
 }

 @Test
 public void anEmptyOptionListClearsTheOldEntries()
 {
  OptionsMenu m = new OptionsMenu("Options");
  m.setMenuItems(new DatabaseOption[] {opt("A", 0, true), opt("B", 0, true)});
  // An empty array must still remove the two items set before it.
  m.setMenuItems(new DatabaseOption[0]);
  assertEquals(0, m.getItemCount());
 }
}
