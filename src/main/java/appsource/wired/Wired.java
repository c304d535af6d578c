package appsource.wired;

import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.MultiViewPanel;

/**
 * The Wapplet applet with its view GUI: after login the session's views
 * are shown in a MultiViewPanel.
 */
public class Wired extends Wapplet
{
 public void postLoginInit()
 {
  appPanel.removeAll();
  appPanel.add("Center", new MultiViewPanel(wapi));
  appPanel.validate();
 }
}
