// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Db.empty;
import static stubserver.Db.isPhone;

/**
 * Account area: password login with a session cookie, register, SMS codes, find password, third-party login and
 * binding, the agreement and about pages; headline articles (Db.records("toutiao"), seeded from data/account/toutiao.json):
 * page, detail, like, comments and replies (Db.records("toutiao_comment")).
 */
public final class AccountApi {
    /** The last third-party sign-in that found no account: {openid, types, avatar}; binding attaches it. */
    private static volatile Map<String, String> pendingThird;

    private AccountApi() {
    }

    public static void register() {
        pendingThird = null;
        seedArticles();

        // username, password -> flag 1 and msg = avatar, session cookie; else flag 0 and the reason
        StubServer.php("Public/login", r -> {
            User u = Db.users.get(String.valueOf(r.param("username")));
            if (u == null) {
                return StubServer.php(0, "该手机号未注册", null);
            }
            if (!u.password.equals(r.param("password"))) {
                return StubServer.php(0, "密码错误", null);
            }
            r.login(u.phone);
            return StubServer.php(1, u.avatar, null);
        });
        // username -> 1 sent, 2 bad number, 3 number taken, 5 too soon
        StubServer.php("Public/sendCode", r -> sendCode(r.param("username"), true, false));
        // username -> as sendCode, but a registered number may be bound
        StubServer.php("Public/sendCodeBinding", r -> sendCode(r.param("username"), false, false));
        // phone -> as sendCode, but the number must be registered (3 otherwise)
        StubServer.php("Public/sendCodeFind", r -> sendCode(r.param("phone"), false, true));
        // nickname, username, password, linecode, presenter -> 1 registered
        StubServer.php("Public/register", r -> {
            String phone = r.param("username");
            Object bad = checkNewAccount(r, phone);
            if (bad != null) {
                return bad;
            }
            if (Db.users.containsKey(phone)) {
                return StubServer.php(3, "该手机号已注册", null);
            }
            newUser(r, phone);
            return StubServer.php(1, "注册成功，请登录", null);
        });
        // username, linecode, password -> 1 password changed
        StubServer.php("Public/findPassword", r -> {
            String phone = r.param("username");
            User u = phone == null ? null : Db.users.get(phone);
            if (u == null) {
                return StubServer.php(3, "该手机号未注册", null);
            }
            if (!Db.checkCode(phone, r.param("linecode"))) {
                return StubServer.php(4, "验证码错误", null);
            }
            String pw = r.param("password");
            if (pw == null || pw.length() < 6 || pw.length() > 20) {
                return StubServer.php(0, "密码应为6~20位", null);
            }
            u.password = pw;
            return StubServer.php(1, "密码已重置，请用新密码登录", null);
        });
        // openid, types (qq/wechat/sina), avatar -> 1 logged in (msg = avatar), 2 no account yet: bind one
        StubServer.php("Public/thirdLogin", r -> {
            String openid = r.param("openid");
            String types = r.param("types");
            if (openid == null || openid.isEmpty() || idField(types) == null) {
                return StubServer.php(0, "授权信息有误", null);
            }
            for (User u : Db.users.values()) {
                if (openid.equals(thirdId(u, types))) {
                    r.login(u.phone);
                    return StubServer.php(1, u.avatar, null);
                }
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("openid", openid);
            p.put("types", types);
            p.put("avatar", r.param("avatar"));
            pendingThird = p;
            return StubServer.php(2, "请绑定手机号", null);
        });
        // nickname, username, password, linecode, presenter -> binds the pending third-party sign-in to that
        // account (made when new; a registered one needs its password): 1 bound, 2 wrong password
        StubServer.php("Public/binding", r -> {
            Map<String, String> p = pendingThird;
            if (p == null) {
                return StubServer.php(0, "请先使用第三方账号登录", null);
            }
            String phone = r.param("username");
            Object bad = checkNewAccount(r, phone);
            if (bad != null) {
                return bad;
            }
            User u = Db.users.get(phone);
            if (u == null) {
                u = newUser(r, phone);
                if (p.get("avatar") != null && !p.get("avatar").isEmpty()) {
                    u.avatar = p.get("avatar");
                }
            } else if (!u.password.equals(r.param("password"))) {
                return StubServer.php(2, "该手机号已注册，密码不正确", null);
            }
            setThirdId(u, p.get("types"), p.get("openid"));
            pendingThird = null;
            return StubServer.php(1, "绑定成功，请重新登录", null);
        });
        StubServer.php("Public/agreement", r -> new Page(file("account/agreement.html")));
        StubServer.php("Public/about", r -> new Page(file("account/about.html")));

        // id -> the article as a page; every view counts a hit
        StubServer.bk("/phone/toutiao/page", r -> {
            Map<String, Object> a = article(r.param("id"));
            if (a == null) {
                return new Page("<html><body><p>文章不存在</p></body></html>");
            }
            synchronized (a) {
                a.put("hits", ((Number) a.get("hits")).intValue() + 1);
            }
            return new Page("<html><head><meta charset=\"utf-8\"><title>" + a.get("title") + "</title></head><body><h2>"
                    + a.get("title") + "</h2><p>" + a.get("add_time") + "</p><img src=\"" + a.get("thumbs")
                    + "\" width=\"100%\"/><p>" + a.get("content") + "</p></body></html>");
        });
        // id, memberName -> data.toutiao {id, title, likecount, comment, hits, is_like, likebywho}
        StubServer.bk("/phone/toutiao/detail", r -> {
            Map<String, Object> a = article(r.param("id"));
            if (a == null) {
                return StubServer.bkFail("404", "文章不存在");
            }
            List<String> likers = likers(a);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", a.get("id"));
            t.put("title", a.get("title"));
            t.put("likecount", String.valueOf(likers.size()));
            t.put("comment", String.valueOf(comments(a.get("id").toString(), null).size()));
            t.put("hits", String.valueOf(a.get("hits")));
            t.put("is_like", likers.contains(r.param("memberName")) ? "1" : "0");
            List<String> names = new ArrayList<>();
            for (String phone : likers) {
                User u = Db.users.get(phone);
                names.add(u == null ? phone : u.nickname);
            }
            t.put("likebywho", String.join(",", names));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("toutiao", t);
            return StubServer.bkOk(data);
        });
        // id, username -> data.jieguo "点赞成功", or why not
        StubServer.bk("/phone/toutiao/like", r -> {
            Map<String, Object> a = article(r.param("id"));
            if (a == null) {
                return StubServer.bkFail("404", "文章不存在");
            }
            String phone = r.param("username");
            String jieguo;
            if (phone == null || !Db.users.containsKey(phone)) {
                jieguo = "请使用手机号账号登录后点赞";
            } else {
                synchronized (a) {
                    if (likers(a).contains(phone)) {
                        jieguo = "您已经赞过了";
                    } else {
                        likers(a).add(phone);
                        jieguo = "点赞成功";
                    }
                }
            }
            return StubServer.bkOk(jieguo(jieguo));
        });
        // id -> data {total_items, items[{id, member_id, member_name, avatar, comment, add_time, allReplay{total_items, items}}]}
        StubServer.bk("/phone/toutiao/comments", r -> {
            Map<String, Object> a = article(r.param("id"));
            if (a == null) {
                return StubServer.bkFail("404", "文章不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : comments(a.get("id").toString(), null)) {
                Map<String, Object> item = new LinkedHashMap<>(c);
                List<Map<String, Object>> replies = comments(a.get("id").toString(), c.get("id").toString());
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("total_items", String.valueOf(replies.size()));
                all.put("items", replies);
                item.put("allReplay", all);
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_items", String.valueOf(items.size()));
            data.put("items", items);
            return StubServer.bkOk(data);
        });
        // id, commentstr, username [, beid, isreply "1", replywho] -> data.jieguo
        StubServer.bk("/phone/toutiao/comment", r -> {
            Map<String, Object> a = article(r.param("id"));
            if (a == null) {
                return StubServer.bkFail("404", "文章不存在");
            }
            User u = r.param("username") == null ? null : Db.users.get(r.param("username"));
            if (u == null) {
                return StubServer.bkFail("401", "请使用手机号账号登录后评论");
            }
            String text = r.param("commentstr");
            if (empty(text)) {
                return StubServer.bkFail("400", "评论内容不能为空");
            }
            String beid = "1".equals(r.param("isreply")) ? r.param("beid") : null;
            if (beid != null && comment(beid) == null) {
                return StubServer.bkFail("404", "被回复的评论不存在");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(Db.nextId()));
            c.put("article", a.get("id").toString());
            c.put("beid", beid);
            c.put("member_id", u.userId);
            c.put("member_name", u.nickname);
            c.put("avatar", u.avatar);
            c.put("comment", text.trim());
            c.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Db.records("toutiao_comment").add(c);
            return StubServer.bkOk(jieguo(beid == null ? "评论成功" : "回复成功"));
        });
    }

    private static Object sendCode(String phone, boolean mustBeNew, boolean mustExist) {
        if (!isPhone(phone)) {
            return StubServer.php(2, "手机号格式不正确", null);
        }
        phone = phone.trim();
        if (mustBeNew && Db.users.containsKey(phone)) {
            return StubServer.php(3, "该手机号已注册", null);
        }
        if (mustExist && !Db.users.containsKey(phone)) {
            return StubServer.php(3, "该手机号未注册", null);
        }
        if (Db.codeSentRecently(phone)) {
            return StubServer.php(5, "验证码发送太频繁，请稍后再试", null);
        }
        Db.sendCode(phone);
        return StubServer.php(1, "验证码已发送", null);
    }

    /** The field checks of register and binding; null when all pass. */
    private static Object checkNewAccount(Req r, String phone) {
        String nickname = r.param("nickname");
        String pw = r.param("password");
        String presenter = r.param("presenter");
        if (nickname == null || nickname.isEmpty() || nickname.length() > 20) {
            return StubServer.php(0, "昵称应为1~20个字符", null);
        }
        if (!isPhone(phone)) {
            return StubServer.php(0, "手机号格式不正确", null);
        }
        if (pw == null || pw.length() < 6 || pw.length() > 20) {
            return StubServer.php(0, "密码应为6~20位", null);
        }
        if (!Db.checkCode(phone, r.param("linecode"))) {
            return StubServer.php(4, "验证码错误", null);
        }
        if (presenter != null && !presenter.isEmpty() && !Db.users.containsKey(presenter)) {
            return StubServer.php(0, "邀请人不存在", null);
        }
        return null;
    }

    private static User newUser(Req r, String phone) {
        User u = new User();
        u.phone = phone;
        u.password = r.param("password");
        u.nickname = r.param("nickname");
        u.avatar = StubServer.url("img/avatar.png");
        u.sex = "1";
        u.birthday = "";
        u.address = "";
        u.userId = String.valueOf(Db.nextId());
        u.qqid = "";
        u.wechatid = "";
        u.sinaid = "";
        u.presenter = r.param("presenter") == null ? "" : r.param("presenter");
        Db.users.put(phone, u);
        return u;
    }

    private static String idField(String types) {
        return "qq".equals(types) ? "qqid" : "wechat".equals(types) ? "wechatid" : "sina".equals(types) ? "sinaid" : null;
    }

    private static String thirdId(User u, String types) {
        return "qq".equals(types) ? u.qqid : "wechat".equals(types) ? u.wechatid : u.sinaid;
    }

    private static void setThirdId(User u, String types, String openid) {
        if ("qq".equals(types)) {
            u.qqid = openid;
        } else if ("wechat".equals(types)) {
            u.wechatid = openid;
        } else {
            u.sinaid = openid;
        }
    }

    private static void seedArticles() {
        List<Map<String, Object>> list = Db.records("toutiao");
        if (!list.isEmpty()) {
            return;
        }
        for (JsonElement e : Db.data("account/toutiao.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> a = new LinkedHashMap<>();
            for (String k : new String[]{"id", "title", "summary", "content", "add_time"}) {
                a.put(k, o.get(k).getAsString());
            }
            a.put("articalid", a.get("id"));
            a.put("thumbs", StubServer.url(o.get("thumbs").getAsString()));
            a.put("share_url", "http://www.carclub.example/share/toutiao/" + a.get("id"));
            a.put("hits", o.get("hits").getAsInt());
            a.put("likers", new ArrayList<String>());
            list.add(a);
        }
    }

    private static Map<String, Object> article(String id) {
        for (Map<String, Object> a : Db.records("toutiao")) {
            if (a.get("id").toString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> likers(Map<String, Object> a) {
        return (List<String>) a.computeIfAbsent("likers", k -> new ArrayList<String>());
    }

    /** Top-level comments of the article (beid null) or the replies to comment beid, oldest first. */
    private static List<Map<String, Object>> comments(String article, String beid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Db.records("toutiao_comment")) {
            for (Map<String, Object> c : Db.records("toutiao_comment")) {
                if (article.equals(c.get("article")) && (beid == null ? c.get("beid") == null : beid.equals(c.get("beid")))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private static Map<String, Object> comment(String id) {
        synchronized (Db.records("toutiao_comment")) {
            for (Map<String, Object> c : Db.records("toutiao_comment")) {
                if (id.equals(c.get("id"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> jieguo(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jieguo", text);
        return m;
    }

    private static String file(String name) throws IOException {
        return new String(Files.readAllBytes(StubServer.dataFile(name).toPath()), StandardCharsets.UTF_8);
    }
}
