/*
 * Stand-in for the applet host (a browser's Java plug-in or the JDK's
 * appletviewer), which no longer exists on Java 17. It shows the first
 * <applet> of an HTML page in a Frame, gives it a stub and context, and turns
 * the page's script buttons (onclick="document.NAME.method(literals)") into
 * AWT buttons calling that public method. As the plug-in did, it reports a
 * right-button mouse event with the meta modifier.
 *
 * Start: java -cp <classes> appletviewer.AppletViewer page.html
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext
{
 static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
 static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
 static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
 static final Pattern BUTTON = Pattern.compile("<button\\b([^>]*)>(.*?)</button\\s*>|<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
 static final Pattern CALL = Pattern.compile("document\\.(\\w+)\\.(\\w+)\\s*\\((.*)\\)", Pattern.DOTALL);
 static final Pattern ARG = Pattern.compile("\\s*('([^']*)'|\"([^\"]*)\"|[^,]+?)\\s*(,|$)");

 Map<String, String> tag;
 Map<String, String> params = new HashMap<String, String>();
 Map<String, InputStream> streams = new HashMap<String, InputStream>();
 URL base;
 Applet applet;

 public static void main(String[] args) throws Exception
 {
  new AppletViewer(new File(args[0]));
 }

 AppletViewer(File page) throws Exception
 {
  super(page.getName());
  String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
  base = page.getAbsoluteFile().getParentFile().toURI().toURL();
  Matcher m = APPLET.matcher(html);
  if (!m.find())
   throw new IllegalArgumentException("no <applet> tag in " + page);
  tag = attributes(m.group(1));
  Matcher p = PARAM.matcher(m.group(2));
  while (p.find())
  {
   Map<String, String> a = attributes(p.group(1));
   if (a.get("name") != null)
    params.put(a.get("name").toLowerCase(), a.get("value") == null ? null : entities(a.get("value")));
  }
  String code = tag.get("code").replace('/', '.');
  if (code.endsWith(".class"))
   code = code.substring(0, code.length() - 6);
  applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
  applet.setStub(this);
  applet.resize(Integer.parseInt(tag.get("width")), Integer.parseInt(tag.get("height")));
  applet.setPreferredSize(applet.getSize());
  add(applet, BorderLayout.CENTER);

  Panel buttons = new Panel(new FlowLayout(FlowLayout.LEFT));
  Matcher b = BUTTON.matcher(html);
  while (b.find())
  {
   Map<String, String> a = attributes(b.group(1) != null ? b.group(1) : b.group(3));
   String label = b.group(1) != null ? b.group(2).replaceAll("<[^>]*>", "").trim() : a.get("value");
   String onclick = a.get("onclick");
   if (b.group(3) != null && !"button".equalsIgnoreCase(a.get("type")) || onclick == null)
    continue;
   final Matcher c = CALL.matcher(onclick);
   if (!c.find())
    continue;
   final String name = c.group(1), method = c.group(2), argText = c.group(3);
   Button button = new Button(label);
   button.addActionListener(e -> new Thread(() -> call(name, method, argText)).start());
   buttons.add(button);
  }
  if (buttons.getComponentCount() > 0)
   add(buttons, BorderLayout.SOUTH);

  System.setSecurityManager(new SecurityManager()
  {
   public void checkPermission(Permission perm) { }
   public void checkPermission(Permission perm, Object context) { }
  });
  EventQueue.invokeAndWait(() -> Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue()
  {
   protected void dispatchEvent(AWTEvent e)
   {
    if (e instanceof MouseEvent && !(e instanceof java.awt.event.MouseWheelEvent))
    {
     MouseEvent m = (MouseEvent)e;
     if ((m.getButton() == MouseEvent.BUTTON3 || (m.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) != 0) && !m.isMetaDown())
      e = new MouseEvent(m.getComponent(), m.getID(), m.getWhen(), m.getModifiersEx() | InputEvent.META_DOWN_MASK,
       m.getX(), m.getY(), m.getXOnScreen(), m.getYOnScreen(), m.getClickCount(), m.isPopupTrigger(), m.getButton());
    }
    super.dispatchEvent(e);
   }
  }));
  addWindowListener(new WindowAdapter()
  {
   public void windowClosing(WindowEvent e)
   {
    applet.stop();
    applet.destroy();
    System.exit(0);
   }
  });
  pack();
  setVisible(true);
  applet.init();
  applet.start();
  validate();
 }

 static Map<String, String> attributes(String text)
 {
  Map<String, String> map = new HashMap<String, String>();
  Matcher m = ATTR.matcher(text);
  while (m.find())
   map.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4));
  return map;
 }

 /** Calls document.NAME.method(args) as the page's script did. */
 void call(String name, String method, String argText)
 {
  List<Object> args = new ArrayList<Object>();
  Matcher m = ARG.matcher(argText);
  while (!argText.trim().isEmpty() && m.find() && m.end() > m.start())
  {
   String s = m.group(1);
   args.add(m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3)
    : s.equals("null") ? null : s.equals("true") || s.equals("false") ? (Object)Boolean.valueOf(s)
    : s.matches("-?\\d+") ? (Object)Long.valueOf(s) : (Object)Double.valueOf(s));
   if (m.end() == argText.length())
    break;
  }
  Applet target = getApplet(name);
  try
  {
   if (target == null)
    throw new IllegalArgumentException("no applet named " + name);
   for (Method mt : target.getClass().getMethods())
   {
    Object[] conv = mt.getName().equals(method) ? convert(args, mt.getParameterTypes()) : null;
    if (conv != null)
    {
     Object result = mt.invoke(target, conv);
     System.out.println("document." + name + "." + method + "(" + argText + ")"
      + (mt.getReturnType() == void.class ? "" : " = " + result));
     return;
    }
   }
   throw new NoSuchMethodException(name + "." + method + "(" + argText + ")");
  }
  catch (InvocationTargetException e)
  {
   e.getCause().printStackTrace();
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }

 /** A param value with its HTML entities (&quot; &amp; &lt; &gt; &#NN;) decoded. */
 static String entities(String s)
 {
  Matcher m = Pattern.compile("&(#\\d+|quot|amp|lt|gt|apos);").matcher(s);
  StringBuffer out = new StringBuffer();
  while (m.find())
  {
   String e = m.group(1);
   String c = e.startsWith("#") ? String.valueOf((char) Integer.parseInt(e.substring(1)))
    : e.equals("quot") ? "\"" : e.equals("amp") ? "&" : e.equals("lt") ? "<" : e.equals("gt") ? ">" : "'";
   m.appendReplacement(out, Matcher.quoteReplacement(c));
  }
  m.appendTail(out);
  return out.toString();
 }

 /** The arguments converted to the parameter types, or null if they don't fit. */
 static Object[] convert(List<Object> args, Class<?>[] types)
 {
  if (args.size() != types.length)
   return null;
  Object[] out = new Object[types.length];
  for (int i = 0; i < types.length; i++)
  {
   Object a = args.get(i);
   Class<?> t = types[i];
   if (a == null && !t.isPrimitive() || a != null && t.isInstance(a))
    out[i] = a;
   else if (a instanceof Boolean && t == boolean.class)
    out[i] = a;
   else if (a instanceof String && ((String)a).length() == 1 && (t == char.class || t == Character.class))
    out[i] = ((String)a).charAt(0);
   else if (!(a instanceof Number))
    return null;
   else if ((t == double.class || t == Double.class))
    out[i] = ((Number)a).doubleValue();
   else if ((t == float.class || t == Float.class))
    out[i] = ((Number)a).floatValue();
   else if (!(a instanceof Long))
    return null;
   else if (t == long.class || t == Long.class)
    out[i] = a;
   else if (t == int.class || t == Integer.class)
    out[i] = ((Number)a).intValue();
   else if (t == short.class || t == Short.class)
    out[i] = ((Number)a).shortValue();
   else if (t == byte.class || t == Byte.class)
    out[i] = ((Number)a).byteValue();
   else
    return null;
  }
  return out;
 }

 // AppletStub

 public boolean isActive()
 {
  // Active here means the frame is visible, which is already true before init and start run,
  // whereas a browser or the JDK host reports an applet active only from just before start until
  // just before stop.
  return isVisible();
 }

 public URL getDocumentBase()
 {
  // Returns the page's folder, while a real host's document base is the URL of the HTML page
  // itself.
  return base;
 }

 public URL getCodeBase()
 {
  // Any codebase attribute of the applet tag is ignored here, while a real host uses it and falls
  // back to the page's folder only when it is absent.
  return base;
 }

 public String getParameter(String name)
 {
  return params.get(name.toLowerCase());
 }

 public AppletContext getAppletContext()
 {
  return this;
 }

 public void appletResize(int width, int height)
 {
  applet.setPreferredSize(new Dimension(width, height));
  pack();
 }

 // AppletContext

 public AudioClip getAudioClip(URL url)
 {
  return Applet.newAudioClip(url);
 }

 public Image getImage(URL url)
 {
  return Toolkit.getDefaultToolkit().getImage(url);
 }

 public Applet getApplet(String name)
 {
  return name.equalsIgnoreCase(tag.get("name")) ? applet : null;
 }

 public Enumeration<Applet> getApplets()
 {
  // Lists only the page's first applet, while a real host enumerates every applet on the page.
  return Collections.enumeration(Collections.singletonList(applet));
 }

 public void showDocument(URL url)
 {
  System.out.println("showDocument: " + url);
 }

 public void showDocument(URL url, String target)
 {
  System.out.println("showDocument: " + url + " (" + target + ")");
 }

 public void showStatus(String status)
 {
  System.out.println("status: " + status);
 }

 public void setStream(String key, InputStream stream)
 {
  streams.put(key, stream);
 }

 public InputStream getStream(String key)
 {
  return streams.get(key);
 }

 public Iterator<String> getStreamKeys()
 {
  return streams.keySet().iterator();
 }
}
