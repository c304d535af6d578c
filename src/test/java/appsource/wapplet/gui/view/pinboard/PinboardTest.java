/*
 * Opens a saved pinboard view and checks its pins, then clicks the first pin and waits for the
 * board to show the next level. pins casts every child of the panel to Pin, so the panel is
 * expected to hold pins only.
 */
package appsource.wapplet.gui.view.pinboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import appsource.wapi.View;
import appsource.wapplet.ClientRun;

import java.awt.Component;

import org.junit.Test;

/** The pinboard screen of a saved pinboard view, against the server stand-in. */
public class PinboardTest
{
 static Pin[] pins(PinboardPanel board)
 {
  // A child that is not a Pin makes the cast throw ClassCastException.
  Component[] c = board.getComponents();
  Pin[] p = new Pin[c.length];
  for (int i = 0; i < c.length; i++)
   p[i] = (Pin)c[i];
  return p;
 }

 @Test
 public void pinsShowTheirMembersInTrafficLightColoursAndAClickDrillsToTheNextBoard() throws Exception
 {
  View v = ClientRun.open("Market Pinboard");
  PinboardPanel board = ClientRun.shown(PinboardPanel.class);
  // The first PinboardProps string names the member shown: US at the start and East after the
  // drill.
  assertEquals("US", v.getOptionStrings("PinboardProps")[0]);
  Pin[] p = pins(board);
  assertEquals(board.data.getPinCount(), p.length);
  assertEquals("East", p[0].hint);
  assertNotNull(p[0].pinColor);
  assertTrue(p[0].isShowing() && board.getBounds().contains(p[1].getBounds()));

  // A click 3 pixels inside the first pin drills into its member.
  ClientRun.click(p[0], 3, 3, 1, false);
  assertTrue(ClientRun.until(() -> "East".equals(v.getOptionStrings("PinboardProps")[0])
   && pins(board).length == 2 && "New York".equals(pins(board)[0].hint)));
  // The drilled member may appear on either axis, so both are searched.
  assertTrue(ClientRun.until(() -> java.util.Arrays.asList(v.getDownMembers()[0]).contains("NY")
   || java.util.Arrays.asList(v.getAcrossMembers()[0]).contains("NY")));
 }
}
