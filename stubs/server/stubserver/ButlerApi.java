// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

import static stubserver.Db.empty;
import static stubserver.Db.isPhone;
import static stubserver.Db.trim;

/**
 * Stub server, butler area (车友管家): the free-text need, the rescue phone lists and the
 * applications for an annual inspection, a driver and selling a car.
 * Applications are added to Db.records(kind) in the form PersonalApi's lists and details read (see its header):
 * "review" {cph, cxxh, scspsj, jqx, nsdq, name, phone, city}, "driver" {name, phone, cxxh, sjlx, city, remark},
 * "sale" {name, phone, city, cxxh, scspsj, xslc}, each with id, username (the applicant's account phone), add_time
 * and status "3" (审核中); needs go to "need" {id, username, add_time, need}.
 */
public final class ButlerApi {
    private ButlerApi() {
    }

    public static void register() {
        StubServer.php("Client/need", r -> {
            String need = trim(r.param("need"));
            if (need.isEmpty()) return StubServer.php(0, "请先输入需求后再点击提交", null);
            if (need.length() > 500) return StubServer.php(0, "需求内容不能超过500字", null);
            Map<String, Object> rec = Db.record("need", r.user());
            rec.put("need", need);
            return StubServer.php(1, "提交成功，我们会尽快与您联系", null);
        });
        StubServer.php("Public/rescueList", r -> {
            JsonElement group = Db.data("butler/rescue.json").getAsJsonObject().get(trim(r.param("groups")));
            if (group == null) return StubServer.php(400, "没有该分组", null);
            return StubServer.php(200, "获取成功", group);
        });
        StubServer.php("Public/sendCodeReview", ButlerApi::sendCode);
        StubServer.php("Public/sendCodeDriver", ButlerApi::sendCode);
        StubServer.php("Public/sendCodeSale", ButlerApi::sendCode);
        StubServer.php("Client/review", r -> {
            String refused = check(r.param("name"), r.param("phone"), r.param("linecode"));
            if (refused == null && empty(r.param("cph"))) refused = "车牌号码不能为空";
            if (refused == null && !"1".equals(r.param("jqx")) && !"2".equals(r.param("jqx"))) refused = "请选择是否已购买交强险";
            if (refused != null) return StubServer.php(0, refused, null);
            Map<String, Object> rec = apply("review", r.user());
            for (String k : new String[]{"cph", "cxxh", "scspsj", "jqx", "nsdq", "name", "phone", "city"}) rec.put(k, trim(r.param(k)));
            return StubServer.php(1, rec.get("id"), null);
        });
        StubServer.php("Client/driver", r -> {
            String refused = check(r.param("name"), r.param("phone"), r.param("linecode"));
            if (refused == null && !trim(r.param("sjlx")).matches("[123]")) refused = "请选择司机类型";
            if (refused != null) return StubServer.php(0, refused, null);
            Map<String, Object> rec = apply("driver", r.user());
            for (String k : new String[]{"name", "phone", "cxxh", "sjlx", "city", "remark"}) rec.put(k, trim(r.param(k)));
            return StubServer.php(1, rec.get("id"), null);
        });
        StubServer.bk("/phone/usedcar/sell", r -> {
            User user = Db.users.get(trim(r.param("username")));
            if (user == null) return StubServer.bkFail("401", "请先登录");
            String refused = check(r.param("name"), r.param("phone"), r.param("linecode"));
            if (refused != null) return StubServer.bkFail("400", refused);
            if (!trim(r.param("kilo")).matches("\\d+(\\.\\d+)?")) return StubServer.bkFail("400", "里程数格式不正确");
            Map<String, Object> rec = apply("sale", user.phone);
            rec.put("name", trim(r.param("name")));
            rec.put("phone", trim(r.param("phone")));
            rec.put("city", trim(r.param("prince")));
            rec.put("cxxh", trim(r.param("cartype")));
            rec.put("scspsj", trim(r.param("year")));
            rec.put("xslc", trim(r.param("kilo")));
            return StubServer.bkOk("提交成功，我们会尽快与您联系");
        });
    }

    /** Flags as the forms read them: 1 sent, 3 bad number (field cleared), 4 asked again within 60 s. */
    private static Object sendCode(Req r) {
        String phone = trim(r.param("phone"));
        if (!isPhone(phone)) return StubServer.php(3, "请输入正确的手机号", null);
        if (Db.codeSentRecently(phone)) return StubServer.php(4, "验证码已发送，请60秒后再试", null);
        Db.sendCode(phone);
        return StubServer.php(1, "验证码已发送", null);
    }

    /** The checks every application shares; null when they pass. */
    private static String check(String name, String phone, String code) {
        if (empty(name)) return "联系人不能为空";
        if (trim(name).length() > 20) return "联系人在1~20个字符之间";
        if (!isPhone(trim(phone))) return "请输入正确的手机号";
        if (empty(code)) return "验证码不能为空";
        if (!Db.checkCode(trim(phone), trim(code))) return "验证码错误";
        return null;
    }

    /** An application of the kind, 审核中. */
    private static Map<String, Object> apply(String kind, String user) {
        Map<String, Object> rec = Db.record(kind, user);
        rec.put("status", "3");
        return rec;
    }
}
