/*
 * Holds named JDBC login properties and display styles, and uses them to open one shared JDBC
 * connection and statement. Callers fill the tables through setProp, setProps and the setStyle
 * methods, and can read them back as quoted parameter text through the get...Param methods.
 * connect loads the driver class and opens the connection once every property has a value. While
 * any value is missing, it opens an NFJdbcPropsWindow on these same tables and returns null. The
 * window writes the entered values straight into the tables and calls jdbcUserInput, which clears
 * the waiting flag and hands the command to the data bean observer, which is expected to call
 * connect again; close resets the connection and both flags.
 */
package branorel.databean;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFDataBean;
import branorel.util.NFDataBeanObserver;
import branorel.util.NFDebug;
import branorel.util.NFGlobal;

public
class NFJdbcLogin  implements NFJdbcObserver
{
  private final static boolean verbose = false;

  /**
   * Maps each property name to its NFJdbcProps; the window edits these same objects in place.
   */
  private Hashtable propsByName             = new Hashtable ();
  /**
   * Property names in insertion order; this order drives the prompt order, the parameter text and
   * the completeness check.
   */
  private Vector    propNames               = new Vector ();
  /**
   * Style values keyed by fixed names such as LabelBG or TitleSize, plus the whole menu list under
   * Menu.
   */
  private Hashtable styles                  = new Hashtable ();

  private NFJdbcPropsWindow  propWindow;
  private NFDataBean         dataBean;
  private NFDataBeanObserver dataBeanObserver;

  /**
   * True from showing the window until jdbcUserInput runs; connect returns null meanwhile.
   */
  private boolean waitingForWindow = false;
  /**
   * Set by a Cancel in the window or by a failed driver load or connection; connect then throws
   * until close clears it.
   */
  private boolean loginAborted     = false;

  private Connection connection;
  private Statement  statement;

  public NFJdbcLogin ()
  {
  }
  /**
   * Copies only the style entries of orig, not its properties, and the style values are shared
   * rather than cloned; a null orig gives an empty object.
   */
  public NFJdbcLogin (NFJdbcLogin orig)
  {
    if (orig == null)
      return;

    for (Enumeration e = orig.styles.keys (); e.hasMoreElements (); )
    {
      String name  = (String) e.nextElement ();
      Object value = orig.styles.get(name);
      styles.put(name,value);
    }
  }

  /**
   * Registers a new empty property and appends its name to the ordered list; callers check first
   * that the name is absent, since a second call would list the name twice.
   */
  private NFJdbcProps createProps (String name)
  {
      NFJdbcProps props = new NFJdbcProps ();

      props.name = name.toString ();

      propsByName.put (name,props);
      propNames.addElement (name);

      return props;
  }

  /**
   * Creates the property on first use, then overwrites only the fields whose argument is non-null,
   * so a later call can change a single field. A value of "NULL" in any letter case stores null,
   * which marks the property as one the user must enter.
   */
  public void setProp (String name, String val, String label, String mode)
  {
      NFJdbcProps props = (NFJdbcProps) propsByName.get (name);
      if (props == null)
          props = createProps (name);

      if (val != null)
        if (val.equalsIgnoreCase("NULL"))
          props.value = null;
        else
          props.value = val;

      if (label != null)
          props.label = label;

      if (mode != null)
          props.mode  = mode;
  }

  /**
   * Takes name, value, label and mode from the first four elements; a null or empty vector is
   * ignored.
   */
  public void setProp(Vector in)
  {
      if (in == null || in.size() == 0)
          return;

      setProp((String) in.elementAt(0),
              (String) in.elementAt(1),
              (String) in.elementAt(2),
              (String) in.elementAt(3));
  }

  /**
   * Appends one tuple per property in insertion order, with commas between tuples. An empty value
   * is written as NULL and an empty label or mode as nothing, so every tuple keeps four slots:
   * property user with value "abc", label "User:" and mode NOECHO gives
   * ("user","abc","User:",NOECHO), while an empty one gives ("user",NULL,,).
   */
  public void getLoginParam(StringBuffer out)
  {
    int j = 0;
    for (Enumeration e = propNames.elements (); e.hasMoreElements(); j++)
    {
      String       name  =  (String)  e.nextElement ();
      NFJdbcProps  props =  (NFJdbcProps)  propsByName.get(name);

      if (j > 0)
        out.append(",");

      out.append("(\"");
      out.append(name);
      out.append("\",");

      if (props.value != null && props.value.length() != 0)
      {
        out.append("\"");
        out.append(props.value);
        out.append("\",");
      } else  // keep field places
      {
        out.append("NULL,");
      }

      if (props.label != null && props.label.length() != 0)
      {
        out.append("\"");
        out.append(props.label);
        out.append("\",");
      } else
        out.append(",");


      if (props.mode != null && props.mode.length() != 0)
      {
        out.append(props.mode);
        out.append(")");
      } else
        out.append(")");
    }
  }

  /**
   * Stores label background, label foreground, field background and field foreground from elements
   * 0 to 3; null elements leave the earlier style in place.
   */
  public void setStyleColor(Vector in)
  {
      if (in == null || in.size() == 0)
          return;

      if (in != null && in.elementAt(0) != null)
          styles.put("LabelBG",in.elementAt(0));

      if (in != null && in.elementAt(1) != null)
          styles.put("LabelFG",in.elementAt(1));

      if (in != null && in.elementAt(2) != null)
          styles.put("FieldBG",in.elementAt(2));

      if (in != null && in.elementAt(3) != null)
          styles.put("FieldFG",in.elementAt(3));
  }

  /**
   * Writes the four color styles as one tuple. With none set, the text is "(,,,)", five
   * characters, and is cleared; the length check assumes out was empty on entry.
   */
  public void getColorParam(StringBuffer out)
  {
    out.append("(");
    appendStyleValue(out,"LabelBG");
    out.append(",");
    appendStyleValue(out,"LabelFG");
    out.append(",");
    appendStyleValue(out,"FieldBG");
    out.append(",");
    appendStyleValue(out,"FieldFG");
    out.append(")");

    if (out.length() == 5) // empty
      out.setLength(0);
  }
  /**
   * Appends nothing for a missing or empty value. Strings are quoted, colors go through
   * NFColor.toString, numbers are written bare, and values of other types are dropped.
   */
  private void    appendStyleValue(StringBuffer out, String name)
  {
    Object value = styles.get(name);
    if (value == null)
      return;

    if (value instanceof String)
    {
      String sVal = (String) value;
      if (sVal.length() == 0)
        return;

      out.append("\"");
      out.append(sVal);
      out.append("\"");
    } else if (value instanceof Color)
    {
      out.append(NFColor.toString((Color) value));
    } else if (value instanceof Number)
    {
      out.append(value.toString());
    }
  }

  /**
   * Stores label font name, label size, field font name and field size; the window reads the names
   * as String and the sizes as Number.
   */
  public void setStyleFont(Vector in)
  {
      if (in == null || in.size() == 0)
          return;

      if (in != null && in.elementAt(0) != null)
          styles.put("LabelFont",in.elementAt(0));

      if (in != null && in.elementAt(1) != null)
          styles.put("LabelSize",in.elementAt(1));

      if (in != null && in.elementAt(2) != null)
          styles.put("FieldFont",in.elementAt(2));

      if (in != null && in.elementAt(3) != null)
          styles.put("FieldSize",in.elementAt(3));
  }
  /**
   * Same tuple layout and empty-buffer rule as getColorParam, for the four font styles.
   */
  public void getFontParam(StringBuffer out)
  {
    out.append("(");
    appendStyleValue(out,"LabelFont");
    out.append(",");
    appendStyleValue(out,"LabelSize");
    out.append(",");
    appendStyleValue(out,"FieldFont");
    out.append(",");
    appendStyleValue(out,"FieldSize");
    out.append(")");

    if (out.length() == 5) // empty
      out.setLength(0);
  }

  /**
   * Stores title text, color, font name and size for the window's heading.
   */
  public void setStyleTitle(Vector in)
  {
      if (in == null || in.size() == 0)
          return;

      if (in != null && in.elementAt(0) != null)
          styles.put("TitleText",in.elementAt(0));

      if (in != null && in.elementAt(1) != null)
          styles.put("TitleColor",in.elementAt(1));

      if (in != null && in.elementAt(2) != null)
          styles.put("TitleFont",in.elementAt(2));

      if (in != null && in.elementAt(3) != null)
          styles.put("TitleSize",in.elementAt(3));

  }
  /**
   * Same tuple layout and empty-buffer rule as getColorParam, for the four title styles.
   */
  public void getTitleParam(StringBuffer out)
  {
    out.append("(");
    appendStyleValue(out,"TitleText");
    out.append(",");
    appendStyleValue(out,"TitleColor");
    out.append(",");
    appendStyleValue(out,"TitleFont");
    out.append(",");
    appendStyleValue(out,"TitleSize");
    out.append(")");

    if (out.length() == 5) // empty
      out.setLength(0);
  }
  /**
   * Keeps the whole vector under Menu. Each element is a vector holding a property name, the
   * displayed choice, and the value stored when that choice is picked.
   */
  public void setStyleMenu(Vector in)
  {
      if (in == null || in.size() == 0)
          return;


      styles.put("Menu",in);
  }
  /**
   * Writes each menu entry as a parenthesised list of quoted strings, with entries separated by
   * commas; nothing is written when no menus are set.
   */
  public void getMenuParam(StringBuffer out)
  {
    Vector menus = (Vector) styles.get("Menu");

    if (menus == null || menus.size() == 0)
        return;

    for (int i = 0; i < menus.size(); i++)
    {
      Vector menu = (Vector) menus.elementAt(i);
      if (i > 0)
        out.append(",");

      out.append("(");
      for (int j = 0; j < menu.size(); j++)
      {
        String choice = (String) menu.elementAt(j);

        if (j > 0)
          out.append(",");
        out.append("\"");
        out.append(choice);
        out.append("\"");
      }
      out.append(")");
    }
  }

  /**
   * Replaces all properties, names and styles with the given contents. The NFJdbcProps and style
   * objects are the same instances as in the arguments, so later edits through either side are
   * seen by both.
   */
  public void setProps(Hashtable props, Vector names, Hashtable s_styles)
  {
    propsByName.clear();
    propNames.removeAllElements ();
    styles.clear();

    for (Enumeration e = props.keys (); e.hasMoreElements (); )
    {
      String name = (String) e.nextElement ();
      Object value = props.get(name);

      propsByName.put (name,value);
    }

    for (Enumeration e = names.elements (); e.hasMoreElements (); )
    {
      Object element = e.nextElement ();
      propNames.addElement (element);
    }

    for (Enumeration e = s_styles.keys (); e.hasMoreElements (); )
    {
      String name = (String) e.nextElement ();
      Object value = s_styles.get(name);

      styles.put (name,value);
    }
  }

  /**
   * Returns null while the window is open or values are missing, throws after an abort, and
   * returns the cached connection once one exists. Only a call that gets past these checks loads
   * the driver, opens the connection and creates the shared statement.
   */
  public Connection connect(NFDataBean obj, NFDataBeanObserver beanObs)
      throws Exception
  {
      if (waitingForWindow)
          return null;

      if (loginAborted)
          throw new Exception("NFJdbcLogin: Login Aborted");

      if (connection != null)
          return connection;

      dataBean         = obj;
      dataBeanObserver = beanObs;

      // The long names JdbcDriver and JdbcServer take precedence; the short lowercase names are
      // only a fallback.
      NFJdbcProps driverProp = (NFJdbcProps) propsByName.get ("JdbcDriver");
      if (driverProp == null)
        driverProp = (NFJdbcProps) propsByName.get ("driver");

      NFJdbcProps serverProp = (NFJdbcProps) propsByName.get ("JdbcServer");
      if (serverProp == null)
        serverProp = (NFJdbcProps) propsByName.get ("server");

      Properties props;
      // A missing driver or server entry is created with a label and READWRITE mode so the window
      // prompts for it, then the user is asked and null is returned.
      if (driverProp == null || driverProp.value == null ||
          serverProp == null || serverProp.value == null)
      {
          if (driverProp == null)
          {
            NFJdbcProps  prop2  =  createProps("JdbcDriver");
            prop2.label       =  "Driver URL:";
            prop2.mode        =  "READWRITE";
          }
          if (serverProp == null)
          {
            NFJdbcProps  prop2  =  createProps("JdbcServer");
            prop2.label       =  "Server URL:";
            prop2.mode        =  "READWRITE";
          }

          showPropsWindow();
          return null;
      }

      // Returns null after opening the window when any other property still lacks a value;
      // otherwise every valued property, driver and server included, is passed to the driver.
      props = getConnectionProperties(serverProp.value);
      if (props == null)
          return null;

      NFDebug.print(8L,
                "NFJdbcLogin: Registering driver <" + driverProp.value + ">");

      // Loading the class by name lets the driver register itself with DriverManager. On failure
      // the login is marked aborted and throwConnectError always throws, so the lines below run
      // only after success.
      try {
        Class.forName (driverProp.value);
      } catch (Throwable t)
      {
        loginAborted = true;
        throwConnectError("Unable to load <" + driverProp.value + ">",t);
      }

      NFDebug.print(8L,
                    "NFJdbcLogin: Connecting to server <" + serverProp.value + ">");

      // A failure here also aborts the login, so later calls throw instead of retrying until close
      // is called.
      try {
        connection = DriverManager.getConnection (serverProp.value, props);
        statement  = connection.createStatement ();
      } catch (Throwable t)
      {
        loginAborted = true;
        throwConnectError("Unable to connect to <" + serverProp.value + ">",t);
      }

      return connection;
  }

  public NFJdbcPropsWindow getPropWindow()
  {
      return propWindow;
  }

  public Statement getStatement()
  {
      return statement;
  }

  public boolean aborted()
  {
      return (loginAborted);
  }

  /**
   * Copies every property that has a value into a Properties object keyed by property name. When
   * debug level 8 is on, each entry is printed, with NOECHO values masked and missing ones shown
   * as NULL.
   */
  private Properties buildProperties()
  {
      Properties props = new Properties();

      for (Enumeration e = propNames.elements(); e.hasMoreElements(); )
      {
          String name = (String) e.nextElement();
          NFJdbcProps prop = (NFJdbcProps) propsByName.get(name);

          if (prop.value != null)
              props.put(name, prop.value);

          if (NFDebug.enabled(8L))
          {
              String val = prop.value;
              if (val == null)
                  val = "NULL";
              else if ((prop.mode != null) && 
                       prop.mode.equalsIgnoreCase("NOECHO"))
                  val = "******";

              NFDebug.print("NFJdbcLogin: Property " + name + 
                            " = <" + val + ">");
          }
      }

      return props;
  }

  /**
   * Stops at the first property with a null value and opens the window instead of building
   * properties; an empty string counts as set.
   */
  private Properties getConnectionProperties(String url)
      throws Exception
  {
      boolean okay = true;
      for (Enumeration e = propNames.elements(); e.hasMoreElements(); )
      {
          String name = (String) e.nextElement();
          NFJdbcProps prop = (NFJdbcProps) propsByName.get(name);
          if (prop.value == null)
          {
              okay = false;
              break;
          }
      }

      if (!okay)
      {
          // have one or more missing property.
          //
          showPropsWindow();
          return null;
      }

      // all props specified.
      //
      return buildProperties();
  }

  /**
   * Throws when user interaction is disallowed, so a missing value then fails the call instead of
   * waiting. One window object is reused across prompts, and it gets this object as observer and
   * the live tables, not copies.
   */
  private void showPropsWindow() 
      throws Exception
  {
      if (!NFGlobal.getAllowUserInteraction())
        throw new Exception("NFJdbcLogin: NULL Jdbc Property."); 

      if (propWindow == null)
          propWindow = new NFJdbcPropsWindow();

      loginAborted     = false;
      waitingForWindow = true;
      propWindow.show (propsByName, propNames, styles, this, null);
      NFDebug.print(8L, "NFJdbcLogin: waiting for props window");
  }

  /**
   * Called by the window after OK or Cancel. Cancel, in any letter case, marks the login aborted
   * so the next connect throws. Either way the waiting flag is cleared and the command goes to the
   * observer registered in connect, whose exceptions are only printed.
   */
  public void jdbcUserInput(String command, Object userObj)
  {
      NFDebug.print(8L, "NFJdbcLogin: done waiting");

      loginAborted = command.equalsIgnoreCase("Cancel");
      waitingForWindow = false;

      if (loginAborted)
      {
          NFDebug.print(8L, "NFJdbcLogin: Login Aborted");
      }

      try
      {
          dataBeanObserver.dataBeanUserInput(dataBean, userObj, command);
      } catch (Exception e)
      {
          NFDebug.print(e.getMessage());
      }
  }

  /**
   * Builds the message from msg1 plus the cause text and always throws it. SQLException messages
   * are used as they are, and other throwables use toString. A message starting with the
   * lower-layer IO prefix keeps only what follows its last "Exception: " (11 characters), so "...:
   * java.net.ConnectException: refused" becomes "refused". One trailing newline is dropped.
   */
  private void throwConnectError(String msg1, Throwable t)
      throws Exception
  {
      String msg2 = null;
      try
      {
          if (t instanceof SQLException)
              msg2 = t.getMessage();
      } catch (Throwable spy)
      {
          msg2 = null;
      }

      if (msg2 == null)
          msg2 = t.toString();

      if (msg2.startsWith("An IO exception was caught from a lower layer"))
      {
          int pos = msg2.lastIndexOf("Exception: ");
          if (pos > -1)
          {
              msg2 = msg2.substring(pos+11);
          }
      }
      if (msg2.endsWith("\n"))
      {
          msg2 = msg2.substring(0,msg2.length()-1);
      }

      msg2 = msg1 + "\nERROR: " + msg2;

      NFDebug.print(8L, "NFJdbcLogin: " + msg2);
      throw new Exception(msg2);
  }

  /**
   * Closes any open connection, printing rather than throwing a failure, and always clears the
   * connection, statement and both flags so the next connect starts over, including after an
   * abort.
   */
  public void close()
  {
      try
      {
          if (connection != null)
          {
              NFDebug.print(8L,"NFJdbcLogin: Closing Connection");
              connection.close();
          }
      } catch (Exception e)
      {
          String msg = e.getMessage();
          if (msg == null)
              msg = e.toString();
          NFDebug.print("NFJdbcLogin: Unable to close connection: " + msg);
      } finally
      {
          connection       = null;
          statement        = null;
          loginAborted     = false;
          waitingForWindow = false;
      }
  }
}
