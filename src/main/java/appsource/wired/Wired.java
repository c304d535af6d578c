package appsource.wired;

import appsource.gui.TabPanel;
import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapplet.gui.view.ViewDispPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The Wapplet applet with its view GUI: after login the session's views
 * are shown in a MultiViewPanel. A right click where the screens leave it
 * to the applet (the tab strip beside the tabs, the frame around the views)
 * opens the applet's popup menu with the focus view's display menu.
 */
public class Wired extends Wapplet implements ActionListener
{
 public void postLoginInit()
 {
  appPanel.removeAll();
  MultiViewPanel views = new MultiViewPanel(wapi);
  appPanel.add("Center", views);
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
