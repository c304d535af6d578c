/*
 * Stand-in for the chart server: the HTTP server that branorel's file panels
 * (NFServerFilePanel, NFTreeFilePanel), NFSearchFrame, NFChartSet and
 * NFChartFile talk to through NFHttpClient. It serves one folder on 127.0.0.1:
 *   GET  file[?host=H&port=P&action=retrieve]  the file; with host and port it
 *        remembers them and, when the file later changes (a PUT, or the file on
 *        disk), connects there and sends the file's path as one line
 *   BROWSE folder/          the folder's entries as an NFResourceItem listing
 *   POST folder/SEARCH      NFSearchPanel's query: the matching entries as a listing
 *   DELETE file-or-folder   PUT file (200 replaced, 201 created)
 * A listing has one entry a line, tab-separated key=value fields: name, mimeType
 * (folders application/x-navidir), url (the path on the server), size (bytes,
 * or a folder's entry count), lastModified, attributes (r/w).
 * Start: java -cp target/classes chartserver.ChartServer <folder> <port>
 */
package chartserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

public class ChartServer
{
    private final Path root;
    /** file -> "host:port" of listeners waiting for its changes */
    private final Map<Path, Set<String>> listeners = new HashMap<>();
    /** file -> modification time last told to its listeners */
    private final Map<Path, Long> stamps = new HashMap<>();

    ChartServer(Path root)
    {
        this.root = root;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length != 2)
        {
            System.out.println("usage: java chartserver.ChartServer <folder> <port>");
            System.exit(1);
        }
        if (!new File(args[0]).isDirectory())
        {
            System.out.println("No such folder: " + args[0]);
            System.exit(1);
        }
        ServerSocket s = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Chart server stand-in serving " + args[0] + " on http://127.0.0.1:" + s.getLocalPort() + "/");
        Thread.currentThread().join();
    }

    /** Serves folder on 127.0.0.1:port (0 = a free port) from daemon threads until the socket is closed. */
    public static ServerSocket start(String folder, int port) throws IOException
    {
        ChartServer cs = new ChartServer(Paths.get(folder).toRealPath());
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try
            {
                while (true)
                {
                    Socket so = socket.accept();
                    daemon(() -> cs.serve(so));
                }
            }
            catch (IOException e)
            { // closed
            }
        });
        daemon(() -> {
            while (!socket.isClosed())
            {
                cs.checkDisk();
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        });
        return socket;
    }

    private static void daemon(Runnable r)
    {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------------------- requests

    private void serve(Socket so)
    {
        try (Socket s = so)
        {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] req = readLine(in).split(" ");
            int length = 0;
            for (String h; (h = readLine(in)).length() > 0; )
                if (h.toLowerCase().startsWith("content-length:"))
                    length = Integer.parseInt(h.substring(15).trim());
            byte[] body = in.readNBytes(length);
            String path = req.length > 1 ? req[1] : "/", query = "";
            if (path.indexOf('?') >= 0)
            {
                query = path.substring(path.indexOf('?') + 1);
                path = path.substring(0, path.indexOf('?'));
            }
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            answer(s.getOutputStream(), req[0], path, query, body);
        }
        catch (Exception e)
        {
            System.out.println("Chart server: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; )
            if (c != '\r')
                sb.append((char)c);
        return sb.toString();
    }

    private void answer(OutputStream out, String method, String path, String query, byte[] body) throws IOException
    {
        boolean search = method.equals("POST") && path.endsWith("/SEARCH");
        Path f = root.resolve((search ? path.substring(0, path.length() - 6) : path).replaceFirst("^/+", "")).normalize();
        if (!f.startsWith(root))
        {
            reply(out, 403, "text/plain", "Outside the served folder: " + path, null);
            return;
        }
        boolean exists = Files.exists(f);
        switch (method)
        {
            case "GET":
                if (!Files.isRegularFile(f))
                    break;
                Map<String, List<String>> q = params(query);
                if (q.containsKey("host") && q.containsKey("port") && q.containsKey("action"))
                    listen(f, q.get("host").get(0) + ":" + q.get("port").get(0));
                reply(out, 200, mimeType(f), Files.readAllBytes(f), f);
                return;
            case "BROWSE":
                if (!Files.isDirectory(f))
                    break;
                StringBuilder sb = new StringBuilder();
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(f))
                {
                    for (Path p : ds)
                        sb.append(entry(p));
                }
                reply(out, 200, "text/plain", sb.toString(), null);
                return;
            case "POST":
                if (!search || !Files.isDirectory(f))
                    break;
                StringBuilder found = new StringBuilder();
                search(f, params(new String(body, StandardCharsets.ISO_8859_1)), found);
                reply(out, 200, "text/plain", found.toString(), null);
                return;
            case "DELETE":
                if (!exists)
                    break;
                if (f.equals(root))
                {
                    reply(out, 403, "text/plain", "The served folder itself can't be deleted", null);
                    return;
                }
                delete(f);
                reply(out, 200, "text/plain", "Deleted " + path, null);
                return;
            case "PUT":
                if (Files.isDirectory(f) || !Files.isDirectory(f.getParent()))
                {
                    reply(out, 409, "text/plain", "No folder for " + path, null);
                    return;
                }
                Files.write(f, body);
                reply(out, exists ? 200 : 201, "text/plain", (exists ? "Replaced " : "Created ") + path, null);
                changed(f);
                return;
            default:
                reply(out, 400, "text/plain", "Method not supported: " + method, null);
                return;
        }
        reply(out, 404, "text/plain", "Not found: " + path, null);
    }

    private static void reply(OutputStream out, int status, String type, Object body, Path f) throws IOException
    {
        byte[] b = body instanceof byte[] ? (byte[])body : ((String)body).getBytes(StandardCharsets.UTF_8);
        StringBuilder h = new StringBuilder("HTTP/1.0 " + status + (status < 300 ? " OK" : " Error") + "\r\n");
        h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(b.length).append("\r\n");
        if (f != null)
            h.append("Last-Modified: ").append(httpDate(f.toFile().lastModified())).append("\r\n");
        h.append("Connection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private static String httpDate(long time)
    {
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(new Date(time));
    }

    private static Map<String, List<String>> params(String query) throws UnsupportedEncodingException
    {
        Map<String, List<String>> m = new HashMap<>();
        for (String kv : query.split("&"))
        {
            int eq = kv.indexOf('=');
            if (eq > 0)
                m.computeIfAbsent(kv.substring(0, eq), k -> new ArrayList<>())
                    .add(URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static void delete(Path f) throws IOException
    {
        if (Files.isDirectory(f))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(f))
            {
                for (Path p : ds)
                    delete(p);
            }
        Files.delete(f);
    }

    // ------------------------------------------------------------------------------- listings

    private String entry(Path p) throws IOException
    {
        File f = p.toFile();
        String[] list = f.list();
        String url = "/" + root.relativize(p).toString().replace(File.separatorChar, '/');
        return "name=" + f.getName() + "\tmimeType=" + mimeType(p) + "\turl=" + url
            + "\tsize=" + (f.isDirectory() ? (list == null ? 0 : list.length) : f.length())
            + "\tlastModified=" + httpDate(f.lastModified())
            + "\tattributes=" + (f.canRead() ? "r" : "-") + (f.canWrite() ? "w" : "-") + "\n";
    }

    private static String mimeType(Path p)
    {
        String name = p.getFileName().toString().toLowerCase();
        if (Files.isDirectory(p))
            return "application/x-navidir";
        if (name.endsWith(".cdl"))
            return "application/x-cdl";
        String t = URLConnection.guessContentTypeFromName(name);
        return t != null ? t : "application/octet-stream";
    }

    /**
     * NFSearchPanel's query: file_type ("Chart Files (*.cdl)": the patterns in
     * brackets), filename (a pattern with * and ?, else a part of the name),
     * keyword (text the file holds), chart_type (any; "All"), recursive_search,
     * case_sensitive.
     */
    private void search(Path dir, Map<String, List<String>> q, StringBuilder found) throws IOException
    {
        boolean caseSensitive = q.containsKey("case_sensitive");
        String type = first(q, "file_type"), name = first(q, "filename"), keyword = first(q, "keyword");
        List<String> chartTypes = q.getOrDefault("chart_type", new ArrayList<>());
        boolean anyChart = chartTypes.isEmpty() || chartTypes.contains("All");
        String types = type.indexOf('(') >= 0 ? type.substring(type.lastIndexOf('(') + 1, type.lastIndexOf(')')) : "*";
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir))
        {
            for (Path p : ds)
            {
                String n = p.getFileName().toString();
                boolean folder = Files.isDirectory(p);
                boolean match = matchesAny(n, types.split(";"), false)
                    && (name.length() == 0 || matchesAny(n, new String[] { name }, caseSensitive))
                    && (folder ? keyword.length() == 0 && anyChart : (keyword.length() == 0 || contains(p, keyword, caseSensitive))
                        && (anyChart || !Collections.disjoint(chartTypes(p), upper(chartTypes))));
                if (match)
                    found.append(entry(p));
                if (folder && q.containsKey("recursive_search"))
                    search(p, q, found);
            }
        }
    }

    private static String first(Map<String, List<String>> q, String key)
    {
        return q.containsKey(key) ? q.get(key).get(0).trim() : "";
    }

    private static boolean matchesAny(String name, String[] patterns, boolean caseSensitive)
    {
        for (String pat : patterns)
        {
            pat = pat.trim();
            if (pat.indexOf('*') < 0 && pat.indexOf('?') < 0)
                pat = "*" + pat + "*";
            String re = Pattern.quote(pat).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
            if (Pattern.compile(re, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(name).matches())
                return true;
        }
        return false;
    }

    private static boolean contains(Path p, String keyword, boolean caseSensitive) throws IOException
    {
        String text = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
        return caseSensitive ? text.contains(keyword) : text.toLowerCase().contains(keyword.toLowerCase());
    }

    private static List<String> upper(List<String> l)
    {
        List<String> u = new ArrayList<>();
        for (String s : l)
            u.add(s.toUpperCase());
        return u;
    }

    private static final Pattern CHART_TYPE = Pattern.compile(
        "ChartType\\s*=\\s*(\\w+)|code\\s*=\\s*\"?[\\w.]*?\\b(?:NF|J)(\\w+)App|\\b(Charts)\\s*=", Pattern.CASE_INSENSITIVE);

    /** The chart types a file names: ChartType statements, applet classes, a multi-chart's Charts list. */
    private static Set<String> chartTypes(Path p) throws IOException
    {
        Set<String> s = new HashSet<>();
        Matcher m = CHART_TYPE.matcher(new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1));
        while (m.find())
            s.add(m.group(3) != null ? "MULTICHART" : (m.group(1) != null ? m.group(1) : m.group(2)).toUpperCase());
        return s;
    }

    // ------------------------------------------------------------------------------- notifications

    private synchronized void listen(Path f, String hostPort)
    {
        listeners.computeIfAbsent(f, k -> new LinkedHashSet<>()).add(hostPort);
        stamps.put(f, f.toFile().lastModified());
    }

    /** Files with listeners that changed on disk since they were last told. */
    private synchronized void checkDisk()
    {
        for (Path f : listeners.keySet())
            if (f.toFile().lastModified() != stamps.get(f))
                changed(f);
    }

    /** Sends the file's path as one line to each of its listeners; drops those that can't be reached. */
    private synchronized void changed(Path f)
    {
        stamps.put(f, f.toFile().lastModified());
        Set<String> l = listeners.get(f);
        if (l == null)
            return;
        String name = "/" + root.relativize(f).toString().replace(File.separatorChar, '/');
        for (Iterator<String> it = l.iterator(); it.hasNext(); )
        {
            String hp = it.next();
            int colon = hp.lastIndexOf(':');
            try (Socket s = new Socket())
            {
                s.connect(new InetSocketAddress(hp.substring(0, colon), Integer.parseInt(hp.substring(colon + 1))), 3000);
                s.getOutputStream().write((name + "\n").getBytes(StandardCharsets.UTF_8));
            }
            catch (Exception e)
            {
                System.out.println("Chart server: can't notify " + hp + " of " + name + ": " + e);
                it.remove();
            }
        }
    }
}
