package appsource.wired;

import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapi.ViewGroup;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The Wapplet applet with its view GUI: after login the session's views
 * are shown in a MultiViewPanel, the corporate-report groups beside them
 * (a click on one loads its views as tabs).
 */
public class Wired extends Wapplet
{
 public void postLoginInit()
 {
  appPanel.removeAll();
  final MultiViewPanel views = new MultiViewPanel(wapi);
  appPanel.add("Center", views);
  CorpReportPanel corp = new CorpReportPanel(wapi);
  corp.setSize(160, 0); // its layout asks for the size it has: one column of icons
  corp.addItemListener(new ItemListener()
  {
   public void itemStateChanged(ItemEvent e)
   {
    ViewGroup g = (ViewGroup)e.getItem();
    views.loadGroup(g.getOwner(), g.getName(), true);
   }
  });
  if (corp.hasGroups())
   appPanel.add("West", corp);
  else
   appPanel.add("North", new Label(CorpReportPanel.NOCORPREPORTS_MSG));
  appPanel.validate();
 }
}
