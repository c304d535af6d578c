package appsource.wired;

import appsource.gui.TabPanel;
import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapplet.gui.view.ViewDispPanel;
import appsource.wapi.ViewGroup;

import java.awt.Component;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The Wapplet applet with its view GUI: after login the session's views
 * are shown in a MultiViewPanel, the corporate-report groups beside them
 * (a click on one loads its views as tabs). A right click where the screens
 * leave it to the applet (the tab strip beside the tabs, the frame around the
 * views) opens the applet's popup menu with the focus view's display menu.
 */
public class Wired extends Wapplet implements ActionListener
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
    MouseAdapter right = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        Component c = e.getComponent();
        if (e.isMetaDown() && wapi.getFocusView() != null && !(c instanceof TabPanel && ((TabPanel)c).getTabFromXY(e.getX(), e.getY()) >= 0))
        {
          ViewDispPanel.setDispMenu(clearPopupMenu(), wapi.getFocusView(), Wired.this);
          popupMenu.show(c, e.getX(), e.getY());
        }
      }
    };
    views.addMouseListener(right);
    for (Component c : views.getComponents())
      if (c instanceof TabPanel)
        c.addMouseListener(right);
  }

  // an item of the display menu: its action command is the display type
  public void actionPerformed(ActionEvent e)
  {
    wapi.getFocusView().setDisplayType(Integer.parseInt(e.getActionCommand()), true);
  }
}
