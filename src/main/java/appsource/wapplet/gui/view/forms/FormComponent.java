package appsource.wapplet.gui.view.forms;

import appsource.gui.DrawUtil;
import appsource.util.ViewLabel;
import appsource.wapplet.WappletResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

public class FormComponent
{
 // i18n
  public static String des_OLENO = WappletResource.getStr("des_OLENO");
  public static String des_DIMSELECTIONS = WappletResource.getStr("des_DIMSELECTIONS");
  public static String des_SELECTIONS = WappletResource.getStr("des_SELECTIONS");
  public static String des_DIMSELHINT = WappletResource.getStr("des_DIMSELHINT");

    public String name;
    boolean parentShowHint;
    String delphiClass;
    String hint;
    String align;
    boolean useParentColor;
    Color color;
    ViewLabel caption;
    int left, top;
    int width, height;
    int tabOrder;
    FormComponent parent;
    Vector children;
    protected FormManager formManager;


    FormComponent(FormComponent parent, String name, String parentClass,
             boolean isContainer) {
        this.parent = parent;
        this.name = name;
        this.delphiClass = parentClass;
        useParentColor = false;
        parentShowHint = true;
        hint = "";
        left = 0;
        top = 0;
        width = 0;
        height = 0;
        tabOrder = 0;
        align = "alNone";
        if (delphiClass == null)
            delphiClass = "CLASS NOT SET";
        color = SystemColor.control;
        String fontName = "Helvetica";
        int fontHeight = 11;
        caption = new ViewLabel("", Color.black, fontName, 0, fontHeight, 0);
        if (isContainer) {
            children = new Vector();
        } else {
            children = null;
        }
    }


    /**
    * Only containers should call this. Let Children call this via their
    * parents for some basic error checking.
    * @param child Object to add to this Vector of children.
    */
    void addChild(FormComponent child) {
        if (children == null)
            System.err.println("Form Parse Warning: " + delphiClass +
                               " is not a container.\n" +
                               "Trying to add: + " + child.delphiClass +
                               " - " + child.name );
        else
            children.addElement(child);
    }


    boolean isContainer() {
        return children != null;
    }


    public void destroy() {
        if (isContainer())
            for (int i = children.size() - 1; i >= 0; i--)
                ((FormComponent) children.elementAt(i)).destroy();
    }


    /**
    * Called from the top of the tree to build the GUI.
    * @param guiParent Parent component for this new visualization.
    * @param fm Form manager used by the components
    * @return The new component created
    */
    public Component realizeComponents(Component guiParent, FormManager fm) {
        this.formManager = fm;
        Component guiComp = createComponent();
        if (isContainer()) {
            for (int i = children.size() - 1; i >= 0; i--) {
                FormComponent chldComp = (FormComponent) children.elementAt(i);
                if (chldComp.useParentColor)
                    chldComp.color = color;
                Component chldGuiComp = chldComp.realizeComponents(guiComp, fm);
                ((Container) guiComp).add(chldGuiComp,chldComp.align);
            }
        }
        return guiComp;
    }


    /**
    * Override this in all objects that do specific conversions from form file
    * components to actual GUI objects.
    */
    public Component createComponent() {
        System.err.println("Unknown Form Component: " + name + " ("
                           + delphiClass + ") ");
        caption.setTitle(name + ": " + delphiClass);
        DesignerPanelScr comp = new DesignerPanelScr();
        initComponent(comp);
        return comp;
    }


    /**
    * Initializes this to the designed location, size, name, color and font.
    * @param comp The constructed component to initialize.
    */
    public void initComponent(Component comp) {
        comp.setLocation(left, top);
        comp.setSize(width, height);
        comp.setName(name);
        comp.setBackground(color);
        comp.setFont(caption.getJavaFont());
        comp.setForeground(caption.getColor());
    }


    /**
    * Set integer properties. Added all known component properties, but only some
    * are currently used.
    * @param property String property name
    * @param data Int data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String property, int data) {
        if (property == null || property.length() < 1)
            return true;
        else if (property.equals("formversion"))
            return true;
        else if (property.equals("left"))
            left = data;
        else if (property.equals("top"))
            top = data;
        else if (property.equals("width"))
            width = data;
        else if (property.equals("height"))
            height = data;
        else if (property.equals("taborder"))
            tabOrder = data;
        else if (property.equals("color"))
            setColor(new Color((data & 0x000000FF),
                               (data >> 8 & 0x000000FF),
                               (data >> 16 & 0x000000FF)));
        else if (property.equals("font.color"))
            caption.setColor(new Color((data & 0x000000FF),
                                       (data >> 8 & 0x000000FF),
                                       (data >> 16 & 0x000000FF)));
        else if (property.equals("font.height"))
            caption.setFontHeight(data);
        else
            return false;
        return true;
    }


    /**
    * Set Vector properties.
    * @param property String property name
    * @param data Vector data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String property, Vector data) {
        if (property == null || property.length() < 1)
            return true;
        else if (property.equals("font.style")) {
            String tmpS;
            for(Enumeration e = data.elements(); e.hasMoreElements();){
              tmpS = ((String) e.nextElement()).toLowerCase();
              if(tmpS.equals("fsbold"))
                caption.setBold();
              else if(tmpS.equals("fsitalic"))
                caption.setItalic();
              else if(tmpS.equals("fsunderline"))
                caption.setUnderline(true);
              else if(tmpS.equals("fsstrikeout"))
                caption.setStrikeout(true);              
            }
        }
        else
            return false;
        return true;
    }


    /**
    * Set byte [] properties.
    * @param property String property name
    * @param data Byte [] data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String property, byte [] data) {
        if (property == null || property.length() < 1)
            return true;
        else
            return false;
    }


    /**
    * Set double properties.
    * @param property String property name
    * @param data double data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String property, double data) {
        if (property == null || property.length() < 1)
            return true;
        else
            return false;
    }


    /**
    * Set string properties.
    * @param pName String property name
    * @param value String data from the form file
    * @return True: the property was used internally.
    */
    boolean setProperty(String pName, String value) {
        if (pName == null || value == null || pName.length() < 1 ||
                                              value.length() < 1)
            return true;
        else if (pName.equals("hint"))
            hint = value;
        else if (pName.equals("parentcolor"))
            useParentColor = setBoolean(value);
        else if (pName.equals("parentfont"))
            return true;  // Accepted but ignored
        else if (pName.equals("parentshowhint"))
            parentShowHint = setBoolean(value);
        else if (pName.equals("align"))
            align = value;
        else if (pName.equals("delphiclass"))
            delphiClass = value;
        else if (pName.equals("color"))
            setColor(DrawUtil.getDelphiColor(value));
        else if (pName.equals("caption")) {
            if (name.equals(value))  // Caption equals the component name, ignore it.
                caption.setTitle("");
            else
                caption.setTitle(value);
        } else if (pName.equals("font.charset"))
            return true;  // Accepted but ignored
        else if (pName.equals("font.color"))
            caption.setColor(DrawUtil.getDelphiColor(value));
        else if (pName.equals("font.name"))
            caption.setFontName(value);
        else
            return false;
        return true;
    }


    /**
    * Used by our properties methods
    * @param value String value
    */
    boolean setBoolean(String value) {
        return Boolean.valueOf(value).booleanValue();
    }


    /**
    * Set this object's color.
    * @param c Color to set
    */
    void setColor(Color c) {
        if (c != null) {
            color = c;
            useParentColor = false;
        } else
            useParentColor = true;
    }


    /**
    * Adds a String to a Vector, constructing it if null.
    */
    public static Vector addToVector(Vector vect, String newData) {
        if (vect == null)
            vect = new Vector();
        vect.addElement(newData);
        return vect;
    }


    /**
    * <p/>String Vector debug method.
    * @return Formatted Vector as a String
    * @param title String that preceeds the vector contents followed by ": ".
    * Format is: "title: elem1,elem2,elem3,..."
    * @param vect Vector of Strings to format
    */
    public static String vString(String title, Vector vect) {
        StringBuffer buf = new StringBuffer(String.valueOf(title)).append(": ");
        if (vect == null)
            buf.append("(None)");
        else for (Enumeration e = vect.elements(); e.hasMoreElements();)
            buf.append((String) e.nextElement()).append(',');
        buf.append('\n');
        return buf.toString();
    }


    /**
    * Recursive String dump for runtime debugging.
    * @return This object's string dump followed by those of its children.
    */
    public String treeString()
    {
      String returnStr = toString();
      if (isContainer())
        for (int i = 0; i < children.size(); i++)
          returnStr += ((FormComponent) children.elementAt(i)).treeString();
      return returnStr;
    }


    /**
    * Info about this FormComponent for runtime debugging.
    * @return This object's data as a String using the short class name.
    */
    public String toString() {
        String shortClass = getClass().getName();
        int index = shortClass.lastIndexOf(".");
        if (index >= 0 && index < shortClass.length())
            shortClass = shortClass.substring(index + 1);
        StringBuffer buf = new StringBuffer("\n----- ").append(shortClass)
                                         .append(" -----\n\n");
        buf.append(name).append(": ").append(delphiClass).append(" - ")
           .append(getClass().getName()).append("@")
           .append(Integer.toHexString(hashCode())).append('\n');
        buf.append("(L, T, W, H): ").append(left).append(", ").append(top)
           .append(", ").append(width).append(", ").append(height).append("\n");
        buf.append("Parent: ").append((parent == null) ? "(Null)" : parent.name);
        if (isContainer()) {
            if (children.size() == 0)
              buf.append("    No Children").append('\n');
            else {
              buf.append("\nChildren: ");
              for (int i = 0; i < children.size(); i++)
                  buf.append((((FormComponent) children.elementAt(i)).name)).
                                                               append(", ");
              buf.append('\n');
            }
        } else
            buf.append("    Not a container").append('\n');
        buf.append("Hint (").append(!parentShowHint).append("): ").append(hint)
           .append('\n');
        buf.append("Color (")
           .append(!useParentColor).append("): ")
           .append(color)
           .append('\n');
        buf.append("Align: ").append(align).append("    TabOrder: ")
           .append(tabOrder).append('\n');
        buf.append("Caption: ").append(caption.toString());
        buf.append('\n');
        return buf.toString();
    }


}
