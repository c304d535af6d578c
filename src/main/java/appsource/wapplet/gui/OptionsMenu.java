/*
 * Builds a menu tree from a flat array of database options, where each option's level gives its
 * nesting depth, and reports the chosen option back to doOption. Items go into this menu or into a
 * parent menu given to the constructor. Each item's action command is its index in the array,
 * which menuItemSelected parses to find the option again. Subclasses can drop options through
 * optionOverride and act on them in doOption.
 */
package appsource.wapplet.gui;

import appsource.util.Hack;
import appsource.wapi.DatabaseOption;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Stack;

public class OptionsMenu extends Menu
{

  MenuItemListener menuItemListener= new MenuItemListener();
  MenuActionListener menuActionListener = new MenuActionListener();
  DatabaseOption dbOpt[];
  Menu parentMenu;

  class MenuItemListener implements ItemListener
    {
    public void itemStateChanged(ItemEvent e)
      {
      menuItemSelected((MenuItem)e.getSource());
      }
    }

  class MenuActionListener implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      menuItemSelected((MenuItem)e.getSource());
      }
    }

  public OptionsMenu(String s)
    {
    super(s);
    parentMenu = this;
    }
  public OptionsMenu(Menu parent)
    {
    parentMenu = parent;
    }

  /**
   * Reads the array one step behind: o0 is the previous option, and it becomes a submenu when the
   * next option is deeper than the current stack, an item otherwise. Before o0 is placed, submenus
   * deeper than its level are closed. Example: levels 0, 1, 1, 0 for A, B, C, D give submenu A
   * holding items B and C, then item D at the top. A hidden submenu makes m null, so its children
   * are skipped until the stack pops back.
   */
  public void setMenuItems(DatabaseOption[] dbOpts)
    {
    dbOpt = dbOpts;
    Menu m;
    DatabaseOption o0;
    setEnabled(true);
    m = parentMenu;
    m.removeAll();
    if (dbOpts==null || dbOpts.length<1)
      return;
    Stack mstack = new Stack();

    o0 = dbOpts[0];
    for (int i=1; i<dbOpts.length; i++)
      {
      while(o0.getLevel()<mstack.size())
        {
        updateEnabled(m);
        m= (Menu)mstack.pop();
        }

      // A name of - adds a separator instead of an item.
      if (o0.getName().equals("-"))
        {
        if(m!=null)m.addSeparator();
        }
      else
        {
        if (dbOpts[i].getLevel()>mstack.size())
            {
            if (m!=null)
              {
              // The enclosing menu is pushed before addMenu, so popping returns to it even when
              // addMenu gives null.
              mstack.push(m);
              m = addMenu(m, o0, i - 1);
              }
            }
        else
            {
            if(m!=null)addMenuItem(m, o0, i - 1);
            }
          }
          o0 = dbOpts[i];
        }
      while(o0.getLevel()<mstack.size())
        {
        updateEnabled(m);
        m= (Menu)mstack.pop();
        }
      // The last option has no successor to compare with, so it is always placed as an item.
      if(m!=null)addMenuItem(m, o0, dbOpts.length-1);
      while(!mstack.empty())
        {
        updateEnabled(m);
        m= (Menu)mstack.pop();
        }
    }

  /**
   * A menu that starts enabled ends disabled when none of its items is enabled, including when it
   * has no items.
   */
  private void updateEnabled(Menu m)
    {
    MenuItem mi;
    if (m!=null && m.isEnabled())
      {
      boolean en = false;
      for(int j=0;j<m.getItemCount();j++)
        {
        mi = m.getItem(j);
        en = en || mi.isEnabled();
        }
      m.setEnabled(en);
      }
    }

  //overridden by menu extensions so they can remove menu entries.
  public boolean optionOverride(DatabaseOption d)
    {
    return true;
    }

  public void doOption(DatabaseOption d)
    {
    }


 private Menu addMenu(Menu menu, DatabaseOption o, int ndx)
    {
    if (optionOverride(o)==false)
      return null;
    if(o.isVisible()==false)
          return null;
    Menu mi = new Menu(o.getName());
    menu.add(mi);
    mi.setEnabled(o.isEnabled());
    return mi;
    }

  private void addMenuItem(Menu menu, DatabaseOption o, int ndx)
    {
    MenuItem mi;
    if (optionOverride(o)==false)
      return;
    if (o.isVisible()==false)
      return;
    // Uses checkbox items when Hack.cbMenuOK allows; otherwise plain items whose label starts with
    // + when checked or with a space when not.
    if(Hack.cbMenuOK())
      {
      mi = new CheckboxMenuItem(o.getName(), o.isChecked());
      ((CheckboxMenuItem)mi).addItemListener(menuItemListener);
      }
    else
      {
      String s = (o.isChecked() ? "+" : " ").concat(String.valueOf(o.getName()));

      mi = new MenuItem(s);
      mi.addActionListener(this.menuActionListener);
      }
    mi.setActionCommand(String.valueOf(ndx));
    menu.add(mi);
    mi.setEnabled(o.isEnabled());
  }

  protected void menuItemSelected(MenuItem item)
  {
    // Turns the index that addMenuItem stored as action command back into an entry of the array
    // from the last setMenuItems call.
    int ndx = Integer.valueOf(item.getActionCommand()).intValue();
    doOption(dbOpt[ndx]);
    }
  }
