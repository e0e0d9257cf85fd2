// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request: its parameters (query, url-encoded form, multipart), its files and its PHP session. */
public class Req {
    private static final SecureRandom RND = new SecureRandom();
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    public final String path;
    public final String method;
    private final HttpExchange ex;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private String token;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (t.startsWith("multipart/form-data")) {
            multipart(body, boundary(type));
        } else if (t.isEmpty() || t.startsWith("application/x-www-form-urlencoded")) {
            // A request body with no Content-Type is parsed here as a url-encoded form, unlike
            // PHP, which fills $_POST only for url-encoded and multipart/form-data bodies.
            form(new String(body, StandardCharsets.UTF_8));
        }
        token = cookie("PHPSESSID");
    }

    /** A query, form or multipart text parameter; null if absent. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The bytes of a multipart part that has a file name; null if absent. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** Phone of the PHP session user (cookie PHPSESSID); null if none. */
    public String user() {
        return token == null ? null : Db.sessions.get(token);
    }

    /** Opens a session for the phone and sends its cookie. */
    public void login(String phone) {
        token = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        Db.sessions.put(token, phone);
        ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + token + "; Path=/");
    }

    public void logout() {
        if (token != null) {
            Db.sessions.remove(token);
        }
        token = null;
    }

    /** Parameters and files in one short line for the log. */
    String summary() {
        StringBuilder s = new StringBuilder(params.toString());
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            s.append(" file ").append(f.getKey()).append('=').append(fileNames.get(f.getKey()))
                    .append('(').append(f.getValue().length).append(" bytes)");
        }
        return s.length() > 300 ? s.substring(0, 300) + "..." : s.toString();
    }

    private String cookie(String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String c : h.split(";")) {
                    c = c.trim();
                    if (c.startsWith(name + "=")) {
                        return c.substring(name.length() + 1);
                    }
                }
            }
        }
        return null;
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            params.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String boundary(String type) {
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Parts are "--boundary CRLF headers CRLF CRLF data CRLF", the last delimiter ends with "--". */
    private void multipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            pos += first.length;
            if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) {
                return;
            }
            int headEnd = indexOf(body, blank, pos);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) {
                return;
            }
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher n = NAME.matcher(head.replace("\r\n", ";"));
            if (n.find()) {
                Matcher f = FILENAME.matcher(head);
                if (f.find()) {
                    files.put(n.group(1), data);
                    fileNames.put(n.group(1), f.group(1));
                } else {
                    params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
