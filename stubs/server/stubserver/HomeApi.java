// Part of the stub server standing in for the app's two back ends: the main screen's endpoints.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen: the home page's headline list (Bk /phone/toutiao/home), the newest headlines (articles of
 * Db.records("toutiao") with no group or group "1", the ones the article page, details and likes serve),
 * at most HOME_ITEMS of them.
 */
public final class HomeApi {
    static final int HOME_ITEMS = 5;

    private HomeApi() {
    }

    public static void register() {
        // no params -> data {total_items, items [{id, thumbs, title, summary, share_url}]}, newest first
        StubServer.bk("/phone/toutiao/home", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (Db.records("toutiao")) {
                for (Map<String, Object> a : Db.records("toutiao")) {
                    if (a.get("group") == null || "1".equals(a.get("group"))) {
                        all.add(a);
                    }
                }
            }
            all.sort((a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time"))));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : all.subList(0, Math.min(HOME_ITEMS, all.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "thumbs", "title", "summary", "share_url"}) {
                    m.put(k, a.get(k));
                }
                items.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_items", String.valueOf(items.size()));
            data.put("items", items);
            return StubServer.bkOk(data);
        });
    }
}
