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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    /** Reads data/<file> as JSON. */
    public static JsonElement data(String file) {
        try (Reader in = new InputStreamReader(Files.newInputStream(StubServer.dataFile(file).toPath()), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(in, JsonElement.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
