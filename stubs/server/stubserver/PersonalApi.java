// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Db.empty;
import static stubserver.Db.mine;
import static stubserver.Db.now;

/**
 * Personal centre: profile, avatar, binding, logout, password, points (detail, recharge, redeem, withdraw), cars and
 * violations, messages, applications, orders, recommendation. Seed data in data/personal/.
 *
 * Records other areas add with Db.records(kind).add(map), all values Strings, which the lists and details here read.
 * Every record: "id" (String.valueOf(Db.nextId())), "username" (the owner's account phone: Db.user(r).phone, or the
 * Bk "username"/"memberName" param), "add_time" (Db.now(): "yyyy-MM-dd HH:mm:ss"), and for applications
 * "status" ("3" under review on creation; "1" passed, "2" refused). Further fields per kind:
 * - "load" (loan, QcdkActivity/Cyd/Fyd/Xyd): name, phone, city ("省 市"), load_way ("1" 车易贷, "2" 房易贷, "3" 信用贷),
 *   load_type ("1" 押本贷, "2" 押车贷 / "3" 全款房, "4" 分期房, "5" 其他 / "" for 信用贷).
 * - "review" (annual inspection): cph, cxxh, scspsj, jqx ("1"/"2"), nsdq, name, phone, city.
 * - "driver": cxxh, sjlx ("1" 专车, "2" 短途, "3" 长途), name, phone, city.
 * - "sale" (sell my car): cxxh, scspsj, xslc (km), name, phone, city.
 * - "insurance": name, phone, city, cph, expire, jqxccs, clssx, qcdqx, zrssx ("1" yes / else no),
 *   dsfzrx, sjzwzrx, ckzwzrx (万 amounts, "0" none), blddpsx ("0" none, "1" 国产, "2" 进口).
 * - "withdraw" (written here): money, account, bank, realname; status "1" 提现中, "2" 成功, "3" 失败.
 * - "order" (merchant orders, addOrder): order_sn, name (merchant), wash/beauty/upkeep ("1" the service, else "0"),
 *   total_price (points), types ("1" paid by points at once, "2" booked, paid later by payOrder), status ("0" unpaid,
 *   "1" paid), pay_time ("0" or Unix seconds).
 * - "washorder" (car-wash payments on the Bk back end): order_sn, business_name, businessType, wash_price,
 *   status (shown as is), add_time here in Unix seconds (String).
 * - "message" (personal messages, shown before the common ones of data/personal/messages.json): title, content.
 * - "money" (points detail; whoever changes User.points adds one): name, types ("1" recharge, "2" spent on an order,
 *   "3" redeem card, "4" withdrawal, "5" reward), income, spend (points, "0" for the other side).
 * - "car" (written here by Illegal/addCar): cph, cjh, fdjh, brandid, seriesid, carseries, city (city code).
 * The replies of the list actions page by 10 ("p" from 1), newest first.
 */
public final class PersonalApi {
    private static final String[] KINDS = {"load", "review", "driver", "sale", "insurance", "withdraw"};
    private static final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> regTimes = new ConcurrentHashMap<>();

    private PersonalApi() {
    }

    public static void register() {
        avatars.clear();
        usedCodes.clear();
        regTimes.clear();
        seed();
        profile();
        points();
        cars();
        lists();
    }

    private static void seed() {
        seed("cars.json", "car");
        seed("money.json", "money");
        seed("cards.json", "card");
        JsonElement apps = Db.data("personal/applications.json");
        for (String kind : KINDS) {
            seed(apps.getAsJsonObject().get(kind), kind);
        }
        JsonElement orders = Db.data("personal/orders.json");
        seed(orders.getAsJsonObject().get("order"), "order");
        seed(orders.getAsJsonObject().get("washorder"), "washorder");
        for (Map<String, Object> m : maps(Db.data("personal/recommended.json"))) {
            User u = new User();
            u.phone = (String) m.get("phone");
            u.password = "123456";
            u.nickname = (String) m.get("nickname");
            u.presenter = "13800138000";
            u.userId = String.valueOf(Db.nextId());
            u.sex = "1";
            u.qqid = u.wechatid = u.sinaid = "";
            Db.users.put(u.phone, u);
            regTimes.put(u.phone, System.currentTimeMillis() - ((Number) m.get("days_ago")).longValue() * 86400000L);
        }
    }

    private static void seed(String file, String kind) {
        seed(Db.data("personal/" + file), kind);
    }

    private static void seed(JsonElement list, String kind) {
        for (Map<String, Object> m : maps(list)) {
            m.put("id", String.valueOf(Db.nextId()));
            m.putIfAbsent("add_time", now());
            Db.records(kind).add(m);
        }
    }

    private static List<Map<String, Object>> maps(JsonElement list) {
        return StubServer.GSON.fromJson(list, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    private static Map<String, Object> ok(Object msg) {
        return StubServer.php(1, msg, null);
    }

    private static Map<String, Object> fail(String msg) {
        return StubServer.php(0, msg, null);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static void money(User u, String name, String types, int income, int spend) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(Db.nextId()));
        m.put("username", u.phone);
        m.put("add_time", now());
        m.put("name", name);
        m.put("types", types);
        m.put("income", String.valueOf(income));
        m.put("spend", String.valueOf(spend));
        Db.records("money").add(m);
    }

    private static void profile() {
        StubServer.php("Client/getPersonal", r -> {
            User u = Db.user(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", String.valueOf(u.points));
            m.put("nickname", nz(u.nickname));
            m.put("avatar", nz(u.avatar));
            m.put("user_id", u.userId);
            m.put("username", u.phone);
            m.put("sex", nz(u.sex));
            m.put("birthday", nz(u.birthday));
            m.put("address", nz(u.address));
            m.put("qqid", nz(u.qqid));
            m.put("wechatid", nz(u.wechatid));
            m.put("sinaid", nz(u.sinaid));
            return StubServer.php(200, "成功", m);
        });
        StubServer.php("Client/updatePersonal", r -> {
            User u = Db.user(r);
            String nickname = r.param("nickname");
            String sex = r.param("sex");
            String birthday = r.param("birthday");
            if (empty(nickname) || nickname.trim().length() > 20) {
                return fail("昵称应为1~20个字符");
            }
            if (!"1".equals(sex) && !"2".equals(sex)) {
                return fail("请输入正确的性别");
            }
            if (!empty(birthday)) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setLenient(false);
                try {
                    if (f.parse(birthday).after(new Date())) {
                        return fail("生日不能晚于今天");
                    }
                } catch (java.text.ParseException e) {
                    return fail("生日格式错误");
                }
            }
            u.nickname = nickname.trim();
            u.sex = sex;
            u.birthday = birthday;
            u.address = r.param("address");
            return ok("修改成功");
        });
        StubServer.php("Client/updateAvatar", r -> {
            User u = Db.user(r);
            byte[] img = r.file("avatar");
            if (img == null || img.length == 0) {
                return fail("请选择头像");
            }
            String key = u.userId + "_" + Db.nextId();
            avatars.put(key, img);
            u.avatar = "http://www.carclub.example/index.php/Public/avatar?id=" + key;
            return StubServer.php(1, "头像修改成功", u.avatar);
        });
        StubServer.php("Public/avatar", r -> avatars.get(r.param("id")));
        StubServer.php("Client/binding", r -> {
            User u = Db.user(r);
            String openid = r.param("openid");
            String types = r.param("types");
            if (empty(openid) || !("qqid".equals(types) || "wechatid".equals(types) || "sinaid".equals(types))) {
                return fail("绑定失败，请重试");
            }
            for (User other : Db.users.values()) {
                if (other != u && openid.equals(platformId(other, types))) {
                    return fail("该账号已绑定其他用户");
                }
            }
            setPlatformId(u, types, openid);
            return ok("绑定成功");
        });
        StubServer.php("Client/jiebang", r -> {
            User u = Db.user(r);
            String types = r.param("types");
            if (!("qqid".equals(types) || "wechatid".equals(types) || "sinaid".equals(types)) || empty(platformId(u, types))) {
                return fail("尚未绑定");
            }
            setPlatformId(u, types, "");
            return ok("解绑成功");
        });
        StubServer.php("Public/out", r -> {
            r.logout();
            return ok("退出成功");
        });
        StubServer.php("Client/sendCode", r -> {
            User u = Db.user(r);
            if (Db.codeSentRecently(u.phone)) {
                return StubServer.php(5, "验证码发送过于频繁，请稍后再试", null);
            }
            Db.sendCode(u.phone);
            return ok("验证码已发送");
        });
        StubServer.php("Client/updatePw", r -> {
            User u = Db.user(r);
            String password = r.param("password");
            if (!Db.checkCode(u.phone, r.param("linecode"))) {
                return fail("验证码错误");
            }
            if (!u.password.equals(r.param("old_password"))) {
                return fail("当前密码错误");
            }
            if (password == null || password.length() < 6 || password.length() > 20) {
                return fail("新密码应为6~20位");
            }
            u.password = password;
            r.logout();
            return ok("密码修改成功，请重新登录");
        });
    }

    private static String platformId(User u, String types) {
        return "qqid".equals(types) ? u.qqid : "wechatid".equals(types) ? u.wechatid : u.sinaid;
    }

    private static void setPlatformId(User u, String types, String id) {
        if ("qqid".equals(types)) {
            u.qqid = id;
        } else if ("wechatid".equals(types)) {
            u.wechatid = id;
        } else {
            u.sinaid = id;
        }
    }

    private static void points() {
        StubServer.php("Client/moneyList", r -> StubServer.php(200, "成功", Db.page(mine("money", Db.user(r).phone), r.intParam("p", 1), 10)));
        StubServer.php("Client/myRecommend", r -> {
            User u = Db.user(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qrcode", StubServer.url("personal/qrcode.png"));
            m.put("link", "http://www.carclub.example/index.php/Public/register?presenter=" + u.phone);
            m.put("allnum", String.valueOf(recommended(u, "all").size()));
            m.put("monthnum", String.valueOf(recommended(u, "month").size()));
            m.put("todaynum", String.valueOf(recommended(u, "today").size()));
            return StubServer.php(200, "成功", m);
        });
        StubServer.php("Client/recommendList", r -> {
            String date = r.param("date");
            if (!"today".equals(date) && !"month".equals(date) && !"all".equals(date)) {
                return fail("参数错误");
            }
            return StubServer.php(200, "成功", Db.page(recommended(Db.user(r), date), r.intParam("p", 1), 10));
        });
        StubServer.php("Client/checkCode", r -> {
            Object points = redeemable(r.param("redeemcode"));
            return points instanceof String ? fail((String) points) : StubServer.php(1, String.valueOf(points), null);
        });
        StubServer.php("Client/redeem", r -> {
            String code = r.param("redeemcode") == null ? null : r.param("redeemcode").trim();
            synchronized (usedCodes) {
                Object points = redeemable(code);
                if (points instanceof String) {
                    return fail((String) points);
                }
                User u = Db.user(r);
                usedCodes.add(code);
                u.points += (Integer) points;
                money(u, "积分卡兑换", "3", (Integer) points, 0);
                return ok("兑换成功，获得" + points + "积分");
            }
        });
        StubServer.php("Client/cardList", r -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            Set<Object> seen = new HashSet<>();
            for (String kind : new String[]{"withdraw", "card"}) {
                for (Map<String, Object> m : mine(kind, Db.user(r).phone)) {
                    if (seen.add(m.get("account"))) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("bank", m.get("bank"));
                        c.put("realname", m.get("realname"));
                        c.put("account", m.get("account"));
                        cards.add(c);
                    }
                }
            }
            return StubServer.php(200, "成功", cards);
        });
        StubServer.php("Client/withdraw", r -> {
            User u = Db.user(r);
            int money = r.intParam("money", 0);
            if (money <= 0) {
                return fail("提现积分输入错误");
            }
            if (empty(r.param("realname")) || empty(r.param("bank")) || empty(r.param("account"))) {
                return fail("请填写完整的银行卡信息");
            }
            if (!u.password.equals(r.param("password"))) {
                return fail("登录密码错误");
            }
            synchronized (u) {
                if (money > u.points) {
                    return fail("积分不足");
                }
                u.points -= money;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(Db.nextId()));
            m.put("username", u.phone);
            m.put("add_time", now());
            m.put("money", String.valueOf(money));
            m.put("account", r.param("account").trim());
            m.put("bank", r.param("bank").trim());
            m.put("realname", r.param("realname").trim());
            m.put("status", "1");
            Db.records("withdraw").add(m);
            money(u, "积分提现", "4", 0, money);
            return ok("提现申请已提交");
        });
        StubServer.php("Client/recharge", r -> {
            int money = r.intParam("money", 0);
            if (money <= 0 || money > 10000) {
                return fail("充值金额错误");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(Db.nextId()));
            m.put("username", Db.user(r).phone);
            m.put("add_time", now());
            m.put("order_sn", "CZ" + System.currentTimeMillis() + m.get("id"));
            m.put("money", String.valueOf(money));
            m.put("status", "0");
            Db.records("recharge").add(m);
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("order_sn", m.get("order_sn"));
            return StubServer.php(1, "充值单已生成", resp);
        });
        // The billing stand-in says whether the payment went through; only then does the app call this.
        StubServer.php("Client/rechargeNotify", r -> {
            User u = Db.user(r);
            Map<String, Object> m = Db.find("recharge", u.phone, "order_sn", r.param("order_sn"));
            if (m == null) {
                return fail("充值单不存在");
            }
            synchronized (m) {
                if (!"0".equals(m.get("status"))) {
                    return fail("充值单已入账");
                }
                m.put("status", "1");
            }
            int money = Integer.parseInt((String) m.get("money"));
            u.points += money;
            money(u, "积分充值", "1", money, 0);
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("money", String.valueOf(u.points));
            return StubServer.php(1, "充值成功", resp);
        });
    }

    /** Points of an unused code from data/personal/redeem.json (Integer), or the refusal (String). */
    private static Object redeemable(String code) {
        if (empty(code)) {
            return "卡号不能为空";
        }
        for (Map<String, Object> c : maps(Db.data("personal/redeem.json"))) {
            if (code.trim().equals(c.get("code"))) {
                return usedCodes.contains(code.trim()) ? "该兑换码已使用" : (Object) Integer.valueOf((String) c.get("points"));
            }
        }
        return "兑换码不存在";
    }

    private static List<Map<String, Object>> recommended(User u, String date) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        List<Map<String, Object>> out = new ArrayList<>();
        for (User other : Db.users.values()) {
            if (u.phone.equals(other.presenter)) {
                Date reg = new Date(regTimes.computeIfAbsent(other.phone, p -> now));
                if ("all".equals(date) || ("today".equals(date) && day.format(reg).equals(day.format(new Date(now))))
                        || ("month".equals(date) && month.format(reg).equals(month.format(new Date(now))))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("reg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(reg));
                    m.put("nickname", other.nickname);
                    m.put("username", other.phone.substring(0, 3) + "****" + other.phone.substring(other.phone.length() - 4));
                    m.put("time", reg.getTime());
                    out.add(m);
                }
            }
        }
        out.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return out;
    }

    private static void cars() {
        StubServer.php("Client/myCar", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine("car", Db.user(r).phone)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("imagesrc", StubServer.url("img/car.png"));
                m.put("carseries", c.get("carseries"));
                m.put("cph", c.get("cph"));
                list.add(m);
            }
            return list.isEmpty() ? StubServer.php("201", "暂无车辆", list) : StubServer.php("200", "成功", list);
        });
        StubServer.php("Illegal/addCar", r -> {
            User u = Db.user(r);
            if (u == null) {
                return StubServer.php(401, "请先登录", null);
            }
            String cph = r.param("cph");
            if (empty(cph) || cph.trim().length() < 7) {
                return fail("请输入正确的车牌号");
            }
            if (empty(r.param("cjh"))) {
                return fail("请输入车架号");
            }
            if (empty(r.param("fdjh"))) {
                return fail("请输入发动机号");
            }
            if (empty(r.param("city"))) {
                return fail("请选择城市");
            }
            if (Db.find("car", u.phone, "cph", cph.trim()) != null) {
                return fail("该车辆已添加");
            }
            String series = null;
            for (JsonElement b : Db.data("brands.json").getAsJsonArray()) {
                if (b.getAsJsonObject().get("brandid").getAsString().equals(r.param("brandid"))) {
                    for (JsonElement s : b.getAsJsonObject().get("series").getAsJsonArray()) {
                        if (s.getAsJsonObject().get("seriesid").getAsString().equals(r.param("seriesid"))) {
                            series = s.getAsJsonObject().get("carseries").getAsString();
                        }
                    }
                }
            }
            if (series == null) {
                return fail("请选择品牌车系");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(Db.nextId()));
            m.put("username", u.phone);
            m.put("add_time", now());
            m.put("cph", cph.trim());
            m.put("cjh", r.param("cjh").trim());
            m.put("fdjh", r.param("fdjh").trim());
            m.put("brandid", r.param("brandid"));
            m.put("seriesid", r.param("seriesid"));
            m.put("carseries", series);
            m.put("city", r.param("city"));
            Db.records("car").add(m);
            return StubServer.php(1, m.get("id"), null);
        });
        StubServer.php("Illegal/delCar", r -> {
            User u = Db.user(r);
            Map<String, Object> car = u == null ? null : Db.find("car", u.phone, "id", r.param("id"));
            if (car == null) {
                return fail("车辆不存在");
            }
            Db.records("car").remove(car);
            return ok("删除成功");
        });
        StubServer.php("Illegal/carInfo", r -> carReply(r, null));
        StubServer.php("Illegal/query", r -> {
            if (empty(r.param("city"))) {
                return fail("请选择城市后重试");
            }
            return carReply(r, r.param("city"));
        });
        // Bk: changes the car's plate, frame and engine numbers before the next query.
        StubServer.bk("/phone/car/query", r -> {
            if (empty(r.param("cph")) || empty(r.param("cjh")) || empty(r.param("fdjh"))) {
                return StubServer.bkFail("400", "车辆信息不完整");
            }
            synchronized (Db.records("car")) {
                for (Map<String, Object> car : Db.records("car")) {
                    if (car.get("id").equals(r.param("id"))) {
                        car.put("cph", r.param("cph").trim());
                        car.put("cjh", r.param("cjh").trim());
                        car.put("fdjh", r.param("fdjh").trim());
                        return StubServer.bkOk("正在查询");
                    }
                }
            }
            return StubServer.bkFail("404", "车辆不存在");
        });
    }

    /** Car detail with its violations (in the given city, or in the car's city). */
    private static Map<String, Object> carReply(Req r, String city) {
        User u = Db.user(r);
        Map<String, Object> car = u == null ? null : Db.find("car", u.phone, "id", r.param("id"));
        if (car == null) {
            return StubServer.php("0", "车辆不存在", null);
        }
        String when = (String) car.getOrDefault("query_time", car.get("add_time"));
        if (city != null) {
            car.put("city", city);
            car.put("query_time", now());
        }
        Map<String, Object> r1 = new LinkedHashMap<>();
        r1.put("cjh", car.get("cjh"));
        r1.put("cph", car.get("cph"));
        r1.put("fdjh", car.get("fdjh"));
        r1.put("before", city != null ? "刚刚" : "上次查询");
        r1.put("update_time", city != null ? car.get("query_time") : when);
        List<Map<String, Object>> r2 = new ArrayList<>();
        int fen = 0;
        int money = 0;
        for (Map<String, Object> v : maps(Db.data("personal/violations.json"))) {
            if (v.get("cph").equals(car.get("cph")) && v.get("city").equals(car.get("city"))) {
                v.put("handled", ((Number) v.get("handled")).intValue());
                r2.add(v);
                fen += Integer.parseInt((String) v.get("fen"));
                money += Integer.parseInt((String) v.get("money"));
            }
        }
        Map<String, Object> r3 = new LinkedHashMap<>();
        r3.put("count", String.valueOf(r2.size()));
        r3.put("fen", String.valueOf(fen));
        r3.put("money", String.valueOf(money));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "200");
        m.put("msg", "成功");
        m.put("response1", r1);
        m.put("response2", r2);
        m.put("response3", r3);
        return m;
    }

    private static void lists() {
        StubServer.php("Client/myMessage", r -> {
            List<Map<String, Object>> all = maps(Db.data("personal/messages.json"));
            all.addAll(0, mine("message", Db.user(r).phone));
            return StubServer.php(200, "成功", Db.page(all, r.intParam("p", 1), 10));
        });
        String[] lists = {"loadList", "reviewList", "driverList", "saleList", "insuranceList", "withdrawList"};
        String[] infos = {"loadInfo", "reviewInfo", "driverInfo", "saleInfo", "insuranceInfo", "withdrawInfo"};
        for (int i = 0; i < KINDS.length; i++) {
            final String kind = KINDS[i];
            StubServer.php("Client/" + lists[i], r -> StubServer.php(200, "成功", Db.page(mine(kind, Db.user(r).phone), r.intParam("p", 1), 10)));
            StubServer.php("Client/" + infos[i], r -> {
                Map<String, Object> m = Db.find(kind, Db.user(r).phone, "id", r.param("id"));
                return m == null ? fail("申请不存在") : StubServer.php(200, "成功", m);
            });
        }
        StubServer.php("Client/myOrder", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : mine("order", Db.user(r).phone)) {
                if (r.param("types") == null || r.param("types").equals(m.get("types"))) {
                    list.add(m);
                }
            }
            return StubServer.php(200, "成功", Db.page(list, r.intParam("p", 1), 10));
        });
        StubServer.php("Client/payOrder", r -> {
            User u = Db.user(r);
            Map<String, Object> order = Db.find("order", u.phone, "order_sn", r.param("order_sn"));
            if (order == null) {
                return fail("订单不存在");
            }
            int price = Integer.parseInt((String) order.get("total_price"));
            synchronized (u) {
                if ("1".equals(order.get("status"))) {
                    return fail("订单已支付");
                }
                if (u.points < price) {
                    return StubServer.php(7, "剩余积分不足", null);
                }
                u.points -= price;
                order.put("status", "1");
                order.put("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
            }
            money(u, "订单支付 " + order.get("order_sn"), "2", 0, price);
            return ok("支付成功");
        });
        StubServer.bk("/phone/order/list", r -> {
            if (empty(r.param("memberName"))) {
                return StubServer.bkFail("401", "请先登录");
            }
            List<Map<String, Object>> all = mine("washorder", r.param("memberName"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_items", String.valueOf(all.size()));
            data.put("items", Db.page(all, r.intParam("page", 1), 10));
            return StubServer.bkOk(data);
        });
    }
}
