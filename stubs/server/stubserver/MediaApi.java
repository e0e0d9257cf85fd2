// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Videos with comments, replies and likes; clubs; headlines and the older article and show lists
 * (data/media/*.json). Comments and likes live in Db.records("video_comment") and ("video_like").
 * Merchants' payment codes (what the scanner reads) are listed in data/media/merchant_codes.json with their
 * pictures qr_pay*.png; ServicesApi's /phone/cleancar/pay takes the payment (id = business_id).
 * Bk lists answer {total_items, items}: total_items is the whole count, or 0 once the page is past the end.
 */
public final class MediaApi {
    private static final int EPAGE = 10;

    private MediaApi() {
    }

    public static void register() {
        seedArticles();
        StubServer.bk("/phone/video/list", r -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement e : Db.data("media/videos.json").getAsJsonArray()) {
                items.add(video(e.getAsJsonObject(), r.param("username")));
            }
            return StubServer.bkOk(listPage(items, r.intParam("page", 1), r.intParam("epage", EPAGE)));
        });
        StubServer.bk("/phone/video/comments", r -> {
            if (findVideo(r.param("id")) == null) {
                return StubServer.bkFail("404", "视频不存在");
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> c : comments(r.param("id"), null)) {
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> reply : comments(r.param("id"), (String) c.get("id"))) {
                    replies.add(reply);
                }
                Map<String, Object> item = new LinkedHashMap<>(c);
                item.put("allReplay", list(replies.size(), replies));
                items.add(item);
            }
            Collections.reverse(items);//新评论在前
            return StubServer.bkOk(listPage(items, r.intParam("page", 1), EPAGE));
        });
        // A comment (commentstr) on video id, or with isreply "1" a reply to the comment beid.
        StubServer.bk("/phone/video/comment", r -> {
            User u = Db.users.get(String.valueOf(r.param("username")));
            String text = r.param("commentstr");
            if (u == null) {
                return StubServer.bkFail("401", "请先登录");
            } else if (findVideo(r.param("id")) == null) {
                return StubServer.bkFail("404", "视频不存在");
            } else if (Db.empty(text)) {
                return StubServer.bkFail("400", "评论内容不能为空");
            }
            boolean reply = "1".equals(r.param("isreply"));
            if (reply && !hasComment(r.param("id"), r.param("beid"))) {
                return StubServer.bkFail("404", "评论不存在");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(Db.nextId()));
            c.put("video", r.param("id"));
            c.put("beid", reply ? r.param("beid") : null);
            c.put("member_name", u.nickname);
            c.put("member_id", u.userId);
            c.put("avatar", u.avatar);
            c.put("comment", text);
            c.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Db.records("video_comment").add(c);
            return StubServer.bkOk(Collections.singletonMap("jieguo", reply ? "回复成功" : "评论成功"));
        });
        StubServer.bk("/phone/video/like", r -> {
            String phone = r.param("username");
            if (!Db.users.containsKey(String.valueOf(phone))) {
                return StubServer.bkFail("401", "请先登录");
            } else if (findVideo(r.param("id")) == null) {
                return StubServer.bkFail("404", "视频不存在");
            } else if (liked(r.param("id"), phone)) {
                return StubServer.bkOk(Collections.singletonMap("jieguo", "您已经赞过了"));
            }
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("video", r.param("id"));
            like.put("phone", phone);
            Db.records("video_like").add(like);
            return StubServer.bkOk(Collections.singletonMap("jieguo", "点赞成功"));
        });

        StubServer.php("Public/clubList", r -> {
            List<Object> clubs = new ArrayList<>();
            for (JsonElement e : Db.data("media/clubs.json").getAsJsonArray()) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("picture", StubServer.url("media/club.png"));
                m.put("name", s(e, "name"));
                m.put("car", s(e, "car"));
                clubs.add(m);
            }
            List<Object> page = Db.page(clubs, r.intParam("p", 1), EPAGE);
            return page.isEmpty() ? StubServer.php("201", "没有更多车友会了", page) : StubServer.php("200", "成功", page);
        });
        StubServer.bk("/phone/club/detail", r -> {
            for (JsonElement e : Db.data("media/clubs.json").getAsJsonArray()) {
                if (s(e, "name").equals(r.param("clubname"))) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (String k : new String[]{"id", "name", "car", "content", "weixin", "qq", "idkey", "number", "verifycode"}) {
                        m.put(k, s(e, k));
                    }
                    m.put("thumbs", StubServer.url("media/club.png"));
                    return StubServer.bkOk(m);
                }
            }
            return StubServer.bkFail("404", "车友会不存在");
        });

        // 车头条: the headline articles (no group or group 1), newest first, paged.
        StubServer.bk("/phone/toutiao/list", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : articles(null)) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "title", "summary", "add_time", "thumbs", "share_url", "articalid"}) {
                    m.put(k, a.get(k));
                }
                m.put("hits", String.valueOf(a.get("hits")));
                m.put("likecount", String.valueOf(((List<?>) a.get("likers")).size()));
                int comments = 0;
                for (Map<String, Object> c : Db.records("toutiao_comment")) {
                    comments += a.get("id").toString().equals(c.get("article")) && c.get("beid") == null ? 1 : 0;
                }
                m.put("comment", String.valueOf(comments));
                items.add(m);
            }
            return StubServer.bkOk(listPage(items, r.intParam("page", 1), r.intParam("epage", EPAGE)));
        });
        // The older article list by group (1 车头条, 2 车问答, 3 车友分享), paged by p.
        StubServer.php("Public/articleList", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : articles(r.param("groups"))) {
                items.add(show((String) a.get("title"), (String) a.get("summary"), (String) a.get("thumbs"),
                        "http://api.carservice.example:39679/phone/toutiao/page?id=" + a.get("id")));
            }
            List<Object> page = Db.page(items, r.intParam("p", 1), EPAGE);
            return page.isEmpty() ? StubServer.php("201", "没有更多文章了", page) : StubServer.php("200", "成功", page);
        });
        StubServer.php("Public/showList", r -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement e : Db.data("media/shows.json").getAsJsonArray()) {
                items.add(show(s(e, "title"), s(e, "abstracts"), StubServer.url("media/show.png"), StubServer.url(s(e, "page"))));
            }
            return StubServer.php("200", "成功", items);
        });
    }

    /**
     * Adds data/media/articles.json to the articles the page, detail, like and comment endpoints serve
     * (Db.records("toutiao"), kept by AccountApi), each with its group.
     */
    private static void seedArticles() {
        List<Map<String, Object>> list = Db.records("toutiao");
        for (JsonElement e : Db.data("media/articles.json").getAsJsonArray()) {
            Map<String, Object> a = new LinkedHashMap<>();
            for (String k : new String[]{"id", "group", "title", "summary", "add_time"}) {
                a.put(k, s(e, k));
            }
            a.put("content", s(e, "summary"));
            a.put("articalid", a.get("id"));
            a.put("thumbs", StubServer.url("media/article.png"));
            a.put("share_url", "http://www.carclub.example/share/toutiao/" + a.get("id"));
            a.put("hits", Integer.parseInt(s(e, "hits")));
            a.put("likers", new ArrayList<String>());
            list.add(a);
        }
    }

    /** The articles of a group, newest first; group null: the headlines (no group or group 1). */
    private static List<Map<String, Object>> articles(String group) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Db.records("toutiao")) {
            for (Map<String, Object> a : Db.records("toutiao")) {
                Object g = a.get("group");
                if (group == null ? g == null || "1".equals(g) : group.equals(g)) {
                    out.add(a);
                }
            }
        }
        out.sort((x, y) -> String.valueOf(y.get("add_time")).compareTo(String.valueOf(x.get("add_time"))));
        return out;
    }

    private static Map<String, Object> video(JsonObject v, String phone) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "title", "contents", "add_time", "hits"}) {
            m.put(k, s(v, k));
        }
        String id = s(v, "id");
        int likes = 0;
        for (Map<String, Object> l : Db.records("video_like")) {
            likes += id.equals(l.get("video")) ? 1 : 0;
        }
        m.put("thumbs", StubServer.url("media/video_thumb.png"));
        m.put("summary", StubServer.url("media/carvideo.mp4"));
        m.put("share_url", StubServer.url("media/pages/video.html"));
        m.put("comment", String.valueOf(comments(id, null).size()));
        m.put("likecount", String.valueOf(likes));
        m.put("is_like", liked(id, phone) ? "1" : "0");
        return m;
    }

    private static Map<String, Object> show(String title, String abstracts, String picture, String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("picture", picture);
        m.put("title", title);
        m.put("abstracts", abstracts);
        m.put("link", link);
        return m;
    }

    private static JsonObject findVideo(String id) {
        for (JsonElement e : Db.data("media/videos.json").getAsJsonArray()) {
            if (s(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comments on a video (beid null) or the replies to comment beid, oldest first. */
    private static List<Map<String, Object>> comments(String video, String beid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Db.records("video_comment")) {
            for (Map<String, Object> c : Db.records("video_comment")) {
                if (c.get("video").equals(video) && (beid == null ? c.get("beid") == null : beid.equals(c.get("beid")))) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.remove("video");
                    m.remove("beid");
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static boolean hasComment(String video, String id) {
        for (Map<String, Object> c : comments(video, null)) {
            if (c.get("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(String video, String phone) {
        synchronized (Db.records("video_like")) {
            for (Map<String, Object> l : Db.records("video_like")) {
                if (video.equals(l.get("video")) && l.get("phone").equals(phone)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> listPage(List<Object> all, int page, int size) {
        List<Object> items = Db.page(all, page, size);
        return list(items.isEmpty() ? 0 : all.size(), items);
    }

    private static Map<String, Object> list(int total, List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_items", String.valueOf(total));
        m.put("items", items);
        return m;
    }

    private static String s(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
