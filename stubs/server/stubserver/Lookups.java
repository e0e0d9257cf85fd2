// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shared lookups: cities (data/cities.json), car brands and series (data/brands.json), banners (data/banners.json, kept in Db.records("banner")). */
final class Lookups {
    private Lookups() {
    }

    static void register() {
        // response: [{province, citys: [{city_name, city_code}]}]
        Handler cities = r -> StubServer.php("200", "成功", Db.data("cities.json"));
        StubServer.php("Illegal/getCitys", cities);
        StubServer.php("Public/getCity35", cities);
        // response: [{brandid, brandname}]
        StubServer.php("Public/carBrand", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement b : Db.data("brands.json").getAsJsonArray()) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("brandid", b.getAsJsonObject().get("brandid").getAsString());
                m.put("brandname", b.getAsJsonObject().get("brandname").getAsString());
                list.add(m);
            }
            return StubServer.php("200", "成功", list);
        });
        // response: [{seriesid, carseries}] of the brand given by param brandid
        StubServer.php("Public/carSeries", r -> {
            for (JsonElement b : Db.data("brands.json").getAsJsonArray()) {
                if (b.getAsJsonObject().get("brandid").getAsString().equals(r.param("brandid"))) {
                    return StubServer.php("200", "成功", b.getAsJsonObject().get("series"));
                }
            }
            return StubServer.php("200", "成功", new ArrayList<Object>());
        });
        // response: [{picture, link}] as URLs of files the stub serves, kept in Db.records("banner")
        for (JsonElement e : Db.data("banners.json").getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("picture", StubServer.url(b.get("picture").getAsString()));
            m.put("link", StubServer.url(b.get("link").getAsString()));
            Db.records("banner").add(m);
        }
        StubServer.php("Public/bannerList", r -> {
            synchronized (Db.records("banner")) {
                return StubServer.php("200", "成功", new ArrayList<>(Db.records("banner")));
            }
        });
    }
}
