// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file reads one request: the handler name (last path segment) and the parameters, from the XML body
// (<rss><channel><name>value</name>...</channel></rss>, <channel> optional), form fields, multipart fields or the query.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

public final class Request {

    /** An uploaded file of a multipart body. */
    public static final class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        FilePart(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern ELEMENT = Pattern.compile("<([A-Za-z_][\\w.\\-]*)(?:\\s[^>]*)?>(.*?)</\\1\\s*>|<([A-Za-z_][\\w.\\-]*)\\s*/>", Pattern.DOTALL);
    private static final Pattern PROLOG = Pattern.compile("(?s)<\\?.*?\\?>");
    private static final Pattern ENTITY = Pattern.compile("&(#x?[0-9a-fA-F]+|lt|gt|amp|quot|apos);");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?i)name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    public final String method;
    public final String path;
    /** Last path segment, e.g. "UserLogin.ashx". */
    public final String handler;
    public final String body;
    /** Every parameter in order of appearance; a name may occur more than once (e.g. two <t>). */
    private final List<String[]> pairs = new ArrayList<>();
    private final List<FilePart> files = new ArrayList<>();

    private Request(String method, String path, String body) {
        this.method = method;
        this.path = path;
        String last = path.substring(path.lastIndexOf('/') + 1);
        this.handler = decode(last);
        this.body = body;
    }

    static Request read(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String ct = contentType == null ? "" : contentType.toLowerCase();
        boolean multipart = ct.startsWith("multipart/");
        Request r = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                multipart ? "" : new String(raw, StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseForm(query);
        }
        if (multipart) {
            r.parseMultipart(raw, contentType);
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            r.parseForm(r.body);
        } else if (r.body.trim().startsWith("<")) {
            r.parseXml(r.body);
        } else if (r.body.contains("=") && !r.body.trim().startsWith("{") && !r.body.trim().startsWith("[")) {
            r.parseForm(r.body.trim());
        }
        return r;
    }

    /** For direct calls (tests of the stand-in itself): a request to a handler with the given XML body. */
    public static Request ofXml(String handler, String xml) {
        Request r = new Request("POST", "/webapp/apps/" + handler, xml);
        r.parseXml(xml);
        return r;
    }

    /** The first value of a parameter, or null. */
    public String get(String name) {
        for (String[] p : pairs) {
            if (p[0].equals(name)) {
                return p[1];
            }
        }
        return null;
    }

    /** The first value of a parameter, or "" when absent. */
    public String str(String name) {
        String v = get(name);
        return v == null ? "" : v;
    }

    /** Every value of a parameter, in order. */
    public List<String> values(String name) {
        List<String> out = new ArrayList<>();
        for (String[] p : pairs) {
            if (p[0].equals(name)) {
                out.add(p[1]);
            }
        }
        return out;
    }

    /** All parameters, first value of each name. */
    public Map<String, String> params() {
        Map<String, String> out = new LinkedHashMap<>();
        for (String[] p : pairs) {
            if (!out.containsKey(p[0])) {
                out.put(p[0], p[1]);
            }
        }
        return out;
    }

    public List<FilePart> files() {
        return Collections.unmodifiableList(files);
    }

    /** The operation: the first "t" (an operation name or number), else "action" (GET handlers). */
    public String operation() {
        String t = get("t");
        return t != null ? t.trim() : get("action");
    }

    private void add(String name, String value) {
        pairs.add(new String[]{name, value});
    }

    private void parseXml(String xml) {
        String s = PROLOG.matcher(xml).replaceAll("").trim();
        String inner = between(s, "channel");
        if (inner == null) {
            inner = between(s, "rss");
        }
        if (inner == null) {
            inner = s;
        }
        Matcher m = ELEMENT.matcher(inner);
        while (m.find()) {
            if (m.group(1) != null) {
                add(m.group(1), unescape(m.group(2)));
            } else {
                add(m.group(3), "");
            }
        }
    }

    private static String between(String s, String tag) {
        Matcher open = Pattern.compile("<" + tag + "(?:\\s[^>]*)?>").matcher(s);
        if (!open.find()) {
            return null;
        }
        int end = s.lastIndexOf("</" + tag);
        return end < open.end() ? s.substring(open.end()) : s.substring(open.end(), end);
    }

    private static String unescape(String v) {
        if (v.indexOf('&') < 0) {
            return v;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = ENTITY.matcher(v);
        while (m.find()) {
            String e = m.group(1);
            String rep;
            switch (e) {
                case "lt": rep = "<"; break;
                case "gt": rep = ">"; break;
                case "amp": rep = "&"; break;
                case "quot": rep = "\""; break;
                case "apos": rep = "'"; break;
                default:
                    int cp = e.startsWith("#x") ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1));
                    rep = new String(Character.toChars(cp));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private void parseForm(String form) {
        for (String kv : form.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            add(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] raw, String contentType) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so part contents can be cut out and turned back into bytes.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + bm.group(1);
        for (String part : all.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher nm = PART_NAME.matcher(headers);
            if (!nm.find()) {
                continue;
            }
            String name = nm.group(1);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher fm = PART_FILENAME.matcher(headers);
            if (fm.find()) {
                Matcher tm = PART_TYPE.matcher(headers);
                files.add(new FilePart(name, fm.group(1), tm.find() ? tm.group(1).trim() : "", data));
                add(name, fm.group(1));
            } else {
                add(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params();
    }
}
