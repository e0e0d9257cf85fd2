// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared in-memory state of the stub, reset (and reseeded from the data files) by StubServer.start. */
public final class Db {
    public static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final SecureRandom RND = new SecureRandom();

    private Db() {
    }

    static synchronized void reset() {
        users.clear();
        sessions.clear();
        codes.clear();
        codeTimes.clear();
        records.clear();
        ids.set(1000);
        for (User u : StubServer.GSON.fromJson(data("users.json"), User[].class)) {
            users.put(u.phone, u);
        }
    }

    /** The session user, or null. */
    public static User user(Req r) {
        String phone = r.user();
        return phone == null ? null : users.get(phone);
    }

    /** Makes a random 6-digit code for the phone, prints it as the "SMS" and returns it. */
    public static String sendCode(String phone) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    public static boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    /** Whether a code was sent to the phone less than a minute ago (asking again is refused then). */
    public static boolean codeSentRecently(String phone) {
        Long t = codeTimes.get(phone);
        return t != null && System.currentTimeMillis() - t < 60_000;
    }

    /** The live list of records of a kind ("load", "insurance", "order", ...). */
    public static List<Map<String, Object>> records(String kind) {
        return records.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    public static int nextId() {
        return ids.incrementAndGet();
    }

    /** Now as records keep it in add_time: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A new record of the kind, owned by the user, with id and add_time. */
    static Map<String, Object> record(String kind, String user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId()));
        m.put("username", user);
        m.put("add_time", now());
        records(kind).add(m);
        return m;
    }

    /** The owner's records of a kind, newest first. */
    static List<Map<String, Object>> mine(String kind, String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (records(kind)) {
            for (Map<String, Object> m : records(kind)) {
                if (phone != null && phone.equals(m.get("username"))) {
                    out.add(0, m);
                }
            }
        }
        return out;
    }

    /** The first record of the kind whose key holds the value, among the owner's when owner is not null; or null. */
    static Map<String, Object> find(String kind, String owner, String key, String value) {
        synchronized (records(kind)) {
            for (Map<String, Object> m : records(kind)) {
                if (value != null && value.equals(m.get(key)) && (owner == null || owner.equals(m.get("username")))) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Page p (from 1) of the list, size items to a page. */
    static <T> List<T> page(List<T> all, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static boolean isPhone(String s) {
        return s != null && s.trim().matches("1[3-9]\\d{9}");
    }

    /** Reads data/<file> as JSON. */
    public static JsonElement data(String file) {
        try (Reader in = new InputStreamReader(Files.newInputStream(StubServer.dataFile(file).toPath()), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(in, JsonElement.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
