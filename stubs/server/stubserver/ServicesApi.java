// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubserver.Db.empty;
import static stubserver.Db.isPhone;
import static stubserver.Db.mine;

/**
 * Home services: loans, insurance, feedback, merchants and their offers, orders, car-wash outlets.
 * Data: data/services/merchants.json (merchants with offer types 1 wash, 2 repair, 3 upkeep, 4 other, their three
 * service prices in points) and data/services/outlets.json (car-wash products of those merchants).
 * Records written (Db.records; fields as PersonalApi's header lists them, which its lists and details read; every one
 * has id, username (owner phone), add_time):
 * - "load" (Client/load), completed by carLoad/houseLoad/creditLoad with their form fields (the user's latest load
 *   of that way); "insurance" (Client/insurance, once both licence photos of the plate are uploaded); status "3".
 * - "order" (Client/addOrder) and "washorder" (XI_CHE_WANG_DIAN_ZHI_FU; product_id is the outlet product).
 * - "feedback" {name, phone, content}; "upload" {licensePlateNo, photoFace, bytes}: licence photos, served back.
 */
public final class ServicesApi {
    private static final int PAGE = 10;
    private static final String UPLOAD_FILE = "/phone/upload/file";

    private ServicesApi() {
    }

    public static void register() {
        StubServer.php("Public/sendCodeLoad", ServicesApi::sendCode);
        StubServer.php("Public/sendCodeInsurance", ServicesApi::sendCode);
        StubServer.php("Client/load", ServicesApi::load);
        StubServer.php("Client/carLoad", r -> loadDetail(r, "1", "车易贷", "cxxh scspsj spcs xslc dyzt xyjl", "xslc", "行驶里程不能为空"));
        StubServer.php("Client/houseLoad", r -> loadDetail(r, "2", "房易贷", "hyqk fcdz fwmj fwxz ysr gfsj xyjl",
                "fwmj", "房屋面积不能为空", "ysr", "月收入不能为空"));
        StubServer.php("Client/creditLoad", r -> "1".equals(r.param("sfysb")) && empty(r.param("sbjcsj"))
                ? StubServer.php(2, "请输入社保时间", null)
                : loadDetail(r, "3", "信用贷", "sfysb sbjcsj ysr sfyc cxxh sfyf fwxz hyqk gsmc gszw xyjl",
                "ysr", "月收入不能为空", "gsmc", "公司名称不能为空", "gszw", "公司职位不能为空"));
        StubServer.bk("/phone/upload/image", ServicesApi::upload);
        StubServer.bk(UPLOAD_FILE, r -> {
            Map<String, Object> u = Db.find("upload", null, "id", r.param("id"));
            return u == null ? null : u.get("bytes");
        });
        StubServer.php("Client/insurance", ServicesApi::insurance);
        StubServer.php("Public/feedback", ServicesApi::feedback);
        StubServer.php("Public/businessList", r -> StubServer.php(200, "成功", businesses(r, null)));
        StubServer.php("Public/preferentialList", r -> StubServer.php(200, "成功", businesses(r, r.param("types"))));
        StubServer.php("Public/businessInfo", ServicesApi::businessInfo);
        StubServer.php("Public/businessPage", ServicesApi::businessPage);
        StubServer.php("Client/addOrder", ServicesApi::addOrder);
        StubServer.bk("/phone/cleancar/products", ServicesApi::outlets);
        StubServer.bk("/phone/cleancar/detail", ServicesApi::outletDetail);
        StubServer.bk("/phone/cleancar/pay", ServicesApi::pay);
    }

    // ---- SMS codes of the loan and insurance forms: flag 1 sent, 2 asked again within 60 s, 3 bad phone

    private static Object sendCode(Req r) {
        String phone = r.param("phone");
        if (!isPhone(phone)) {
            return StubServer.php(3, "手机号格式不正确", null);
        }
        if (Db.codeSentRecently(phone)) {
            return StubServer.php(2, "验证码已发送，请60秒后再试", null);
        }
        Db.sendCode(phone);
        return StubServer.php(1, "验证码已发送", null);
    }

    // ---- loans

    private static Object load(Req r) {
        String way = r.param("load_way");
        if (!"1".equals(way) && !"2".equals(way) && !"3".equals(way)) {
            return StubServer.php(2, "请选择贷款方式", null);
        }
        Object refused = checkContact(r, r.param("city"));
        if (refused != null) {
            return refused;
        }
        Map<String, Object> m = Db.record("load", r.user());
        m.put("load_way", way);
        m.put("load_type", r.param("load_type") == null ? "" : r.param("load_type"));
        m.put("name", r.param("name"));
        m.put("phone", r.param("phone"));
        m.put("city", r.param("city"));
        m.put("status", "3");
        return StubServer.php(1, m.get("id"), null);
    }

    /** Name, phone, SMS code and city of a form; null when all are good, else the refusal. */
    private static Object checkContact(Req r, String city) {
        if (empty(r.param("name"))) {
            return StubServer.php(2, "联系人不能为空", null);
        }
        if (!isPhone(r.param("phone"))) {
            return StubServer.php(2, "手机号格式不正确", null);
        }
        if (!Db.checkCode(r.param("phone"), r.param("linecode"))) {
            return StubServer.php(3, "验证码错误", null);
        }
        if (empty(city) || city.contains("null")) {
            return StubServer.php(2, "请选择城市", null);
        }
        return null;
    }

    /** Completes the user's latest loan application of this way with the form's fields; checks the required ones (name, message) first. */
    private static Object loadDetail(Req r, String way, String title, String fields, String... required) {
        for (int i = 0; i < required.length; i += 2) {
            if (empty(r.param(required[i]))) {
                return StubServer.php(2, required[i + 1], null);
            }
        }
        Map<String, Object> load = null;
        for (Map<String, Object> m : mine("load", r.user())) {
            if (way.equals(m.get("load_way"))) {
                load = m;
                break;
            }
        }
        if (load == null) {
            return StubServer.php(4, "请先提交" + title + "申请", null);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String f : fields.split(" ")) {
            if (r.param(f) != null) {
                detail.put(f, r.param(f));
            }
        }
        load.putAll(detail);
        return StubServer.php(1, load.get("id"), null);
    }

    // ---- insurance and its licence photos

    private static Object upload(Req r) {
        byte[] bytes = r.file("fontface");
        String face = r.param("photoFace");
        if (bytes == null || bytes.length == 0) {
            return StubServer.bkFail("400", "请选择照片");
        }
        if (empty(r.param("licensePlateNo"))) {
            return StubServer.bkFail("400", "请先输入车牌号");
        }
        if (!"1".equals(face) && !"-1".equals(face)) {
            return StubServer.bkFail("400", "照片正反面不明");
        }
        Map<String, Object> m = Db.record("upload", r.param("userName"));
        m.put("licensePlateNo", r.param("licensePlateNo").trim());
        m.put("photoFace", face);
        m.put("bytes", bytes);
        return StubServer.bkOk(uploadUrl(m));
    }

    private static String uploadUrl(Map<String, Object> upload) {
        return "http://api.carservice.example:39679" + UPLOAD_FILE + "?id=" + upload.get("id");
    }

    /** The user's latest photo of the plate's licence side, or null. */
    private static Map<String, Object> photo(String user, String plate, String face) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : mine("upload", user)) {
            if (m.get("licensePlateNo").equals(plate) && face.equals(m.get("photoFace"))) {
                found = m;
                break;
            }
        }
        return found;
    }

    private static Object insurance(Req r) {
        Object refused = checkContact(r, r.param("city"));
        if (refused != null) {
            return refused;
        }
        String plate = r.param("cph") == null ? "" : r.param("cph").trim();
        if (plate.isEmpty()) {
            return StubServer.php(2, "车牌号不能为空", null);
        }
        Map<String, Object> front = photo(r.user(), plate, "1");
        Map<String, Object> back = photo(r.user(), plate, "-1");
        if (front == null || back == null) {
            return StubServer.php(4, "请先上传行驶证正反面照片", null);
        }
        Map<String, Object> m = Db.record("insurance", r.user());
        for (String k : new String[]{"name", "phone", "city", "expire", "jqxccs", "dsfzrx", "clssx", "sjzwzrx", "ckzwzrx", "qcdqx", "blddpsx", "zrssx"}) {
            m.put(k, r.param(k) == null ? "0" : r.param(k));
        }
        m.put("cph", plate);
        m.put("photo_front", uploadUrl(front));
        m.put("photo_back", uploadUrl(back));
        m.put("status", "3");
        return StubServer.php(1, m.get("id"), null);
    }

    // ---- feedback

    private static Object feedback(Req r) {
        if (empty(r.param("content"))) {
            return StubServer.php(2, "请填写意见内容", null);
        }
        if (empty(r.param("name"))) {
            return StubServer.php(2, "请填写称呼", null);
        }
        if (!isPhone(r.param("phone"))) {
            return StubServer.php(3, "联系电话格式不正确", null);
        }
        Map<String, Object> m = Db.record("feedback", r.user());
        m.put("name", r.param("name"));
        m.put("phone", r.param("phone"));
        m.put("content", r.param("content"));
        return StubServer.php(1, "提交成功", null);
    }

    // ---- merchants

    private static List<JsonObject> merchants() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Db.data("services/merchants.json").getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject merchant(String id) {
        for (JsonObject m : merchants()) {
            if (m.get("id").getAsString().equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Straight-line km from the given position to the place, or -1 when the position is unknown. */
    private static double km(String lon, String lat, JsonObject place) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(place.get("latitude").getAsDouble());
            double dLa = la2 - la1, dLo = Math.toRadians(place.get("longitude").getAsDouble() - Double.parseDouble(lon));
            double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String far(double km) {
        return km < 0 ? "--" : String.format(Locale.ROOT, "%.1f", km);
    }

    /** Page p (param "p", 10 a page) of the merchants, nearest first when the position is given, of one offer type or all. */
    private static List<Map<String, Object>> businesses(Req r, String type) {
        final String lon = r.param("longitude"), lat = r.param("latitude");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : merchants()) {
            if (type == null || m.getAsJsonArray("types").toString().contains("\"" + type + "\"")) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Double.compare(km(lon, lat, a), km(lon, lat, b)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : Db.page(list, r.intParam("p", 1), PAGE)) {
            Map<String, Object> b = new LinkedHashMap<>();
            for (String k : new String[]{"id", "name", "address", "link_phone", "longitude", "latitude"}) {
                b.put(k, m.get(k).getAsString());
            }
            b.put("picture", StubServer.url(m.get("picture").getAsString()));
            b.put("link", pageUrl(m, "offer"));
            b.put("offer", m.get("offer").getAsString());
            b.put("far", far(km(lon, lat, m)));
            out.add(b);
        }
        return out;
    }

    private static String pageUrl(JsonObject m, String kind) {
        return "http://www.carclub.example/index.php/Public/businessPage?id=" + m.get("id").getAsString() + "&kind=" + kind;
    }

    private static Object businessInfo(Req r) {
        JsonObject m = merchant(r.param("id"));
        if (m == null) {
            return StubServer.php(2, "商家不存在", null);
        }
        Map<String, Object> b = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "address", "link_phone", "longitude", "latitude", "wash_price", "beauty_price", "upkeep_price"}) {
            b.put(k, m.get(k).getAsString());
        }
        b.put("picture", StubServer.url(m.get("picture").getAsString()));
        for (String kind : new String[]{"wash", "beauty", "upkeep"}) {
            b.put(kind + "_remark", pageUrl(m, kind));
        }
        return StubServer.php(200, "成功", b);
    }

    /** The merchant's offer page (kind "offer") or the description of one of its services (wash, beauty, upkeep). */
    private static Object businessPage(Req r) {
        JsonObject m = merchant(r.param("id"));
        String kind = r.param("kind");
        if (m == null || kind == null || !m.has(kind.equals("offer") ? "offer" : kind + "_remark")) {
            return new Page("<html><body><p>页面不存在</p></body></html>");
        }
        String text = kind.equals("offer") ? m.get("offer").getAsString()
                : m.get(kind + "_remark").getAsString() + " 价格：" + m.get(kind + "_price").getAsString() + "积分";
        return new Page("<html><head><meta charset=\"utf-8\"><title>" + m.get("name").getAsString() + "</title></head><body><h3>"
                + m.get("name").getAsString() + "</h3><p>" + text + "</p><p>" + m.get("address").getAsString() + "</p></body></html>");
    }

    /** types 1: pay the chosen services with points (flag 1, or 7 when short); types 2: book them unpaid (flag 2). */
    private static Object addOrder(Req r) {
        JsonObject m = merchant(r.param("id"));
        if (m == null) {
            return StubServer.php(3, "商家不存在", null);
        }
        String types = r.param("types");
        if (!"1".equals(types) && !"2".equals(types)) {
            return StubServer.php(3, "订单类型不正确", null);
        }
        int total = 0;
        List<String> chosen = new ArrayList<>();
        for (String kind : new String[]{"wash", "beauty", "upkeep"}) {
            if ("1".equals(r.param(kind))) {
                total += m.get(kind + "_price").getAsInt();
                chosen.add(kind);
            }
        }
        if (chosen.isEmpty()) {
            return StubServer.php(4, "请先勾选服务项目", null);
        }
        User u = Db.user(r);
        synchronized (u) {
            if ("1".equals(types) && u.points < total) {
                return StubServer.php(7, "剩余积分不足，需要" + total + "积分，当前" + u.points + "积分", null);
            }
            Map<String, Object> o = Db.record("order", u.phone);
            o.put("order_sn", "SJ" + o.get("id"));
            o.put("business_id", m.get("id").getAsString());
            o.put("name", m.get("name").getAsString());
            for (String kind : new String[]{"wash", "beauty", "upkeep"}) {
                o.put(kind, chosen.contains(kind) ? "1" : "0");
            }
            o.put("total_price", String.valueOf(total));
            o.put("types", types);
            if ("1".equals(types)) {
                u.points -= total;
                o.put("status", "1");
                o.put("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                return StubServer.php(1, "支付成功，消费" + total + "积分", null);
            }
            o.put("status", "0");
            o.put("pay_time", "0");
            return StubServer.php(2, "预约成功，请按时到店", null);
        }
    }

    // ---- car-wash outlets (Bk)

    private static List<JsonObject> outletList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Db.data("services/outlets.json").getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject outlet(String key, String value, String subdivide) {
        for (JsonObject o : outletList()) {
            if (o.get(key).getAsString().equals(value) && (subdivide == null || o.get("product_subdivide").getAsString().equals(subdivide))) {
                return o;
            }
        }
        return null;
    }

    /** Order count of an outlet: the seed count plus the payments made here. */
    private static int sold(JsonObject o) {
        int n = o.get("order_quantity").getAsInt();
        synchronized (Db.records("washorder")) {
            for (Map<String, Object> m : Db.records("washorder")) {
                n += o.get("id").getAsString().equals(m.get("product_id")) ? 1 : 0;
            }
        }
        return n;
    }

    /** "1" when the outlet is open now (Beijing time), else "-1". */
    private static String isOpen(JsonObject o) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        String now = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        return now.compareTo(o.get("business_start_date").getAsString()) >= 0 && now.compareTo(o.get("business_end_date").getAsString()) < 0 ? "1" : "-1";
    }

    private static Object outlets(Req r) {
        final String lon = r.param("longitude"), lat = r.param("latitude");
        List<JsonObject> list = outletList();
        list.sort((a, b) -> Double.compare(km(lon, lat, merchant(a.get("business_id").getAsString())), km(lon, lat, merchant(b.get("business_id").getAsString()))));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject o : Db.page(list, r.intParam("page", 1), r.intParam("epage", PAGE))) {
            JsonObject m = merchant(o.get("business_id").getAsString());
            Map<String, Object> i = new LinkedHashMap<>();
            for (String k : new String[]{"id", "business_id", "product_subdivide", "product_type", "mini_car_old_price", "minitype_car_price", "city", "area"}) {
                i.put(k, o.get(k).getAsString());
            }
            i.put("order_quantity", String.valueOf(sold(o)));
            i.put("business_name", m.get("name").getAsString());
            i.put("business_pic", StubServer.url(m.get("picture").getAsString()));
            i.put("longitude", m.get("longitude").getAsString());
            i.put("latitude", m.get("latitude").getAsString());
            i.put("distance", far(km(lon, lat, m)));
            i.put("is_open", isOpen(o));
            items.add(i);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_items", String.valueOf(items.size()));
        data.put("items", items);
        return StubServer.bkOk(data);
    }

    private static Object outletDetail(Req r) {
        JsonObject o = outlet("id", r.param("product_id"), null);
        if (o == null) {
            return StubServer.bkFail("404", "网点不存在");
        }
        JsonObject m = merchant(o.get("business_id").getAsString());
        Map<String, Object> business = new LinkedHashMap<>();
        business.put("business_name", m.get("name").getAsString());
        business.put("business_pic", StubServer.url(m.get("picture").getAsString()));
        for (String k : new String[]{"business_start_date", "business_end_date"}) {
            business.put(k, o.get(k).getAsString());
        }
        for (String k : new String[]{"link_phone", "address", "longitude", "latitude"}) {
            business.put(k, m.get(k).getAsString());
        }
        Map<String, Object> product = new LinkedHashMap<>();
        for (String k : new String[]{"id", "product_subdivide", "product_type", "mini_car_old_price", "minitype_car_price", "large_car_old_price", "large_car_price"}) {
            product.put(k, o.get(k).getAsString());
        }
        product.put("order_quantity", String.valueOf(sold(o)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("businessMap", business);
        data.put("productInfo", product);
        return StubServer.bkOk(data);
    }

    /** Pays an outlet's small- or large-car wash (amount must be one of its prices) with the member's points; code 100 when short. */
    private static Object pay(Req r) {
        User u = r.param("memberName") == null ? null : Db.users.get(r.param("memberName"));
        if (u == null) {
            return StubServer.bkFail("401", "请先登录");
        }
        String subdivide = r.param("type") != null ? r.param("type") : r.param("product_subdivide");
        JsonObject o = outlet("business_id", r.param("id"), subdivide);
        if (o == null) {
            return StubServer.bkFail("404", "网点不存在");
        }
        String amount = r.param("amount");
        boolean mini = o.get("minitype_car_price").getAsString().equals(amount);
        if (!mini && !o.get("large_car_price").getAsString().equals(amount)) {
            return StubServer.bkFail("400", "支付金额不正确");
        }
        int points = Integer.parseInt(amount);
        synchronized (u) {
            if (u.points < points) {
                return StubServer.bkFail("100", "积分不足，需要" + points + "积分，当前" + u.points + "积分");
            }
            u.points -= points;
            Map<String, Object> m = Db.record("washorder", u.phone);
            m.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("order_sn", "XC" + m.get("id"));
            m.put("product_id", o.get("id").getAsString());
            m.put("business_name", merchant(o.get("business_id").getAsString()).get("name").getAsString());
            m.put("businessType", mini ? "小型车洗车" : "大型车洗车");
            m.put("wash_price", amount);
            m.put("status", "已支付");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jieguo", "支付成功，消费" + points + "积分");
        return StubServer.bkOk(data);
    }
}
