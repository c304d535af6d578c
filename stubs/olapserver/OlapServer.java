// Stand-in for the OLAP server that the client's JapiProtocol talks to (WapiApp: ServerIP, Port).
// Start: java -cp target/classes olapserver.OlapServer <host> <port> <data file>
// It loads users, settings, connections, a cube and saved views from the plain data file and answers the
// line protocol written at the top of appsource.wapi.japi.JapiProtocol; changes stay in memory.
package olapserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class OlapServer
{
 Map<String, String[]> users = new LinkedHashMap<>();          // name -> {password, "change" or ""}
 List<String> userGroups = new ArrayList<>();
 Map<String, Map<String, String>> settings = new HashMap<>();
 List<String[]> connections = new ArrayList<>();               // {name, startInPlay, canDisconnect, note}
 Map<String, Cube> cubes = new LinkedHashMap<>();
 List<String[]> groups = new ArrayList<>();                    // {owner, name, share, corp, icon}
 List<ViewDef> views = new ArrayList<>();
 Map<Integer, Session> suspended = new HashMap<>();
 Map<Integer, Session> sessions = new HashMap<>();               // by handle, for requests over HTTP
 int nextSession = 1;

 public static void main(String[] args) throws Exception
 {
  String host = args.length > 0 ? args[0] : "127.0.0.1";
  int port = args.length > 1 ? Integer.parseInt(args[1]) : 5000;
  start(host, port, args.length > 2 ? args[2] : "stubs/olapserver/sample-cube.txt");
  System.out.println("OLAP server stand-in listening on " + host + ":" + port);
  Thread.currentThread().join();
 }

 /** Loads the data file and answers on host:port (0 = a free port) from daemon threads until the socket is closed. */
 public static ServerSocket start(String host, int port, String dataFile) throws IOException
 {
  OlapServer s = new OlapServer();
  s.load(Paths.get(dataFile));
  ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName(host));
  Thread acceptor = new Thread(() -> {
   try
   {
    while (true)
    {
     Socket so = socket.accept();
     Thread t = new Thread(() -> s.serve(so));
     t.setDaemon(true);
     t.start();
    }
   }
   catch (IOException e)
   { // closed
   }
  });
  acceptor.setDaemon(true);
  acceptor.start();
  return socket;
 }

 // ------------------------------------------------------------------------------------ the data file

 static String[] fields(String s)
 {
  String[] f = s.split("\\|", -1);
  for (int i = 0; i < f.length; i++)
   f[i] = f[i].trim();
  return f;
 }

 void load(Path file) throws IOException
 {
  Cube cube = null;
  Cube.Dim dim = null;
  Cube.Dim cellDim = null;
  ViewDef view = null;
  Deque<Cube.Member> stack = new ArrayDeque<>();
  for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
  {
   if (line.trim().isEmpty() || line.startsWith("#"))
    continue;
   if (view != null)
   {
    if (line.equals("end view"))
    {
     views.add(view);
     view = null;
    }
    else
     viewLine(view, line.trim(), line);
    continue;
   }
   String kw = line.split(" ", 2)[0], rest = line.length() > kw.length() ? line.substring(kw.length() + 1) : "";
   String[] f = fields(rest);
   switch (kw)
   {
    case "user": { String[] w = rest.split(" "); users.put(w[0], new String[] {w[1], w.length > 2 ? w[2] : ""}); break; }
    case "usergroup": userGroups.add(rest.trim()); break;
    case "setting": { String[] w = rest.split(" ", 3); settings.computeIfAbsent(w[0], k -> new HashMap<>()).put(w[1], w.length > 2 ? w[2] : ""); break; }
    case "connection": connections.add(f); break;
    case "calc": cubes.computeIfAbsent(f[0], k -> new Cube()).calcs.put(f[1], f[2]); break;
    case "group": groups.add(f); break;
    case "cube": cube = cubes.computeIfAbsent(rest.trim(), k -> new Cube()); cube.name = rest.trim(); cellDim = null; break;
    case "dim":
    {
     String[] w = rest.trim().split(" ");
     dim = new Cube.Dim();
     dim.name = w[0];
     dim.index = cube.dims.size();
     dim.attrNames.addAll(Arrays.asList(w).subList(1, w.length));
     cube.dims.add(dim);
     stack.clear();
     break;
    }
    case "cells": cellDim = cube.dim(rest.trim()); dim = null; break;
    case "lro":
    { // lro member | member ... | type | description | data
     Cube.Member[] c = new Cube.Member[cube.dims.size()];
     for (int i = 0; i < c.length; i++)
      for (Cube.Dim d : cube.dims)
       if (d.find(f[i]) != null)
        c[d.index] = d.find(f[i]);
     cube.lros.computeIfAbsent(Cube.key(c), k -> new ArrayList<>()).add(new String[] {f[c.length], f[c.length + 1], f[c.length + 2], ""});
     break;
    }
    case "view": view = new ViewDef(); view.owner = f[0]; view.group = f[1]; view.name = f[2]; view.viewOwner = f[0]; break;
    default:
     if (dim != null)
      member(dim, line, stack);
     else if (cellDim != null)
      cells(cube, cellDim, line);
     else
      throw new IOException("bad line: " + line);
   }
  }
 }

 void member(Cube.Dim dim, String line, Deque<Cube.Member> stack)
 {
  int depth = 0;
  while (line.charAt(depth) == ' ')
   depth++;
  String[] f = fields(line);
  Cube.Member m = new Cube.Member();
  m.name = f[0];
  m.alias = f.length > 1 && f[1].length() > 0 ? f[1] : null;
  m.op = f.length > 2 && f[2].length() > 0 ? f[2] : "+";
  if (f.length > 3)
   for (String a : f[3].split(" "))
    if (a.contains("="))
     m.attrs.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
  m.dim = dim;
  while (stack.size() > depth)
   stack.pop();
  m.parent = stack.peek();
  if (m.parent == null)
   dim.top = m;
  else
   m.parent.children.add(m);
  stack.push(m);
  dim.byName.put(m.name, m);
  if (m.alias != null)
   dim.byAlias.put(m.alias, m);
 }

 void cells(Cube cube, Cube.Dim cellDim, String line)
 {
  String[] lr = line.split(":", 2);
  String[] names = fields(lr[0]);
  String[] vals = lr[1].trim().split("\\s+");
  List<Cube.Member> leaves = cellDim.leaves(cellDim.top, new ArrayList<>());
  Cube.Member[] c = new Cube.Member[cube.dims.size()];
  for (String n : names)
   for (Cube.Dim d : cube.dims)
    if (d != cellDim && d.find(n) != null)
     c[d.index] = d.find(n);
  for (int i = 0; i < vals.length && i < leaves.size(); i++)
  {
   c[cellDim.index] = leaves.get(i);
   if (!vals[i].equals("-"))
    cube.write(c, Double.valueOf(vals[i]));
  }
 }

 void viewLine(ViewDef v, String line, String raw)
 {
  String kw = line.split(" ", 2)[0], rest = line.length() > kw.length() ? line.substring(kw.length() + 1) : "";
  String[] f = fields(rest);
  switch (kw)
  {
   case "class": v.viewClass = rest; break;
   case "connection": v.connection = rest; break;
   case "description": v.description = rest; break;
   case "display": v.displayType = Integer.parseInt(rest); break;
   case "attrib3": v.attrib3 = rest; break;
   case "stream": v.stream += rest + "\n"; break;
   case "form": v.form += raw.substring(raw.indexOf("form ") + 5) + "\n"; break;
   case "flags":
    for (String s : rest.split(" "))
     v.flags.put(s.substring(0, s.indexOf('=')), s.endsWith("1"));
    break;
   case "across": case "down": case "page": case "filter":
   {
    ViewDef.DimLayout d = new ViewDef.DimLayout();
    d.dim = f[0];
    d.axis = Arrays.asList("across", "down", "page", "filter").indexOf(kw);
    d.pos = v.onAxis(d.axis).size();
    for (int i = 1; i < f.length; i++)
     d.sels.add(sel(f[i]));
    v.layout.add(d);
    break;
   }
   case "sort":
    v.sortDir = Integer.parseInt(f[0]); v.sortOption = Integer.parseInt(f[1]); v.sortCount = Integer.parseInt(f[2]);
    v.sortMembers = Arrays.copyOfRange(f, 3, f.length);
    break;
   case "light":
    v.tlDim = f[0];
    v.tlRules.add(Arrays.copyOfRange(f, 1, 9));
    break;
   case "option": v.options.put(f[0], new ArrayList<>(Arrays.asList(f).subList(1, f.length))); break;
   default: throw new IllegalArgumentException("bad view line: " + line);
  }
 }

 /** "member" or "member#mode" -> {member, mode}. */
 static String[] sel(String s)
 {
  int h = s.lastIndexOf('#');
  return h > 0 ? new String[] {s.substring(0, h), s.substring(h + 1)} : new String[] {s, "1"};
 }

 // ------------------------------------------------------------------------------------ connections

 void serve(Socket so)
 {
  try (Socket s = so;
   BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
   Writer out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)))
  {
   Session ses = new Session(this);
   String line = in.readLine();
   if (line != null && line.startsWith("POST "))
   {
    http(line, in, s);
    return;
   }
   for (; line != null; line = in.readLine())
   {
    Reply r = new Reply();
    String[] req = split(line);
    try
    {
     synchronized (this)
     {
      ses = ses.handle(req, r);
     }
    }
    catch (Exception e)
    {
     e.printStackTrace();
     r.err(1, String.valueOf(e));
    }
    out.write(r.text());
    out.flush();
    if (r.close)
     break;
   }
  }
  catch (IOException e)
  {
  }
 }

 /** One request line POSTed over HTTP (CGISocket): ?session=<handle> names the session; the reply is the body. */
 void http(String first, BufferedReader in, Socket so) throws IOException
 {
  while (!in.readLine().isEmpty())
   ;
  String q = first.split(" ")[1], h = "";
  for (String p : q.substring(q.indexOf('?') + 1).split("&"))
   if (p.startsWith("session="))
    h = p.substring(8);
  Reply r = new Reply();
  try
  {
   synchronized (this)
   {
    Session ses = h.isEmpty() || !sessions.containsKey(Integer.valueOf(h)) ? new Session(this) : sessions.get(Integer.valueOf(h));
    ses.handle(split(in.readLine()), r);
   }
  }
  catch (Exception e)
  {
   e.printStackTrace();
   r.err(1, String.valueOf(e));
  }
  byte[] body = r.text().getBytes(StandardCharsets.UTF_8);
  OutputStream o = so.getOutputStream();
  o.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: " + body.length + "\r\n\r\n")
   .getBytes(StandardCharsets.US_ASCII));
  o.write(body);
  o.flush();
 }

 public static String esc(String s)
 {
  StringBuilder b = new StringBuilder();
  for (char c : (s == null ? "" : s).toCharArray())
   b.append(c == '\\' ? "\\\\" : c == '\t' ? "\\t" : c == '\n' ? "\\n" : c == '\r' ? "\\r" : String.valueOf(c));
  return b.toString();
 }

 public static String[] split(String line)
 {
  List<String> out = new ArrayList<>();
  StringBuilder b = new StringBuilder();
  for (int i = 0; i < line.length(); i++)
  {
   char c = line.charAt(i);
   if (c == '\t')
   {
    out.add(b.toString());
    b.setLength(0);
   }
   else if (c == '\\' && i + 1 < line.length())
   {
    char n = line.charAt(++i);
    b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
   }
   else
    b.append(c);
  }
  out.add(b.toString());
  return out.toArray(new String[0]);
 }

 /** The reply to one request: records, then OK or ERR. */
 static class Reply
 {
  StringBuilder sb = new StringBuilder();
  String end = "OK";
  boolean close;

  void rec(String tag, Object... fs)
  {
   sb.append(tag);
   for (Object o : fs)
    if (o instanceof Collection)
     for (Object x : (Collection<?>) o)
      sb.append('\t').append(esc(String.valueOf(x)));
    else if (o instanceof Object[])
     for (Object x : (Object[]) o)
      sb.append('\t').append(esc(String.valueOf(x)));
    else
     sb.append('\t').append(esc(String.valueOf(o)));
   sb.append('\n');
  }

  void ok(Object... fs)
  {
   StringBuilder b = new StringBuilder("OK");
   for (Object o : fs)
    b.append('\t').append(esc(String.valueOf(o)));
   end = b.toString();
  }

  void err(int code, String msg)
  {
   end = "ERR\t" + code + "\t" + esc(msg);
  }

  String text() { return sb + end + "\n"; }
 }

 String setting(String user, String key, String def)
 {
  return settings.getOrDefault(user, Collections.emptyMap()).getOrDefault(key, def);
 }

 String[] connection(String name)
 {
  for (String[] c : connections)
   if (c[0].equalsIgnoreCase(name))
    return c;
  return null;
 }

 ViewDef saved(String owner, String group, String name)
 {
  for (ViewDef v : views)
   if ((owner.isEmpty() || v.owner.equals(owner)) && (group.isEmpty() || v.group.equals(group)) && v.name.equals(name))
    return v;
  return null;
 }

 boolean canSee(String user, String[] g)
 {
  return g[0].equals(user) || !g[2].equals("none");
 }
}
