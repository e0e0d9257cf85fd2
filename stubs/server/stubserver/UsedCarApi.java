// Part of the stub server standing in for the app's two back ends: the used-car endpoints of the "Bk" /phone/... back end.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used-car area of the stub server: the used-car home by city, the car list with its filters,
 * sorts and paging, each car's page, and the service outlets list (data/usedcar/).
 */
public final class UsedCarApi {
    /** Host of the Bk back end, as the app names it; car pages are served under it. */
    static final String BK = "http://api.carservice.example:39679";
    static final String[] GEARS = {"", "手动", "自动"};

    private UsedCarApi() {
    }

    public static void register() {
        StubServer.bk("/phone/usedcar/home", UsedCarApi::home);
        StubServer.bk("/phone/usedcar/list", UsedCarApi::list);
        StubServer.bk("/phone/usedcar/page", UsedCarApi::carPage);
        StubServer.bk("/phone/cleancar/businesslist", UsedCarApi::outlets);
    }

    static List<JsonObject> cars() {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement e : Db.data("usedcar/cars.json").getAsJsonArray()) {
            cars.add(e.getAsJsonObject());
        }
        return cars;
    }

    /** "北京市" and "北京" name the same city. */
    static String city(String name) {
        return name == null ? "" : name.trim().replaceAll("市$", "");
    }

    /** Years since the car's first registration ("2016-05"). */
    static double age(JsonObject car) {
        String[] ym = car.get("reg").getAsString().split("-");
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) - Integer.parseInt(ym[0]) + (now.get(Calendar.MONTH) + 1 - Integer.parseInt(ym[1])) / 12.0;
    }

    static Map<String, Object> item(JsonObject car) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = car.get("id").getAsString();
        m.put("id", id);
        m.put("car_brand", car.get("brand").getAsString());
        m.put("car_brand_type", car.get("model").getAsString());
        m.put("car_displacement", car.get("disp").getAsDouble() == 0 ? "电动" : car.get("disp").getAsString() + "L");
        m.put("car_transmission", GEARS[car.get("gear").getAsInt()]);
        m.put("car_report_card_time", car.get("reg").getAsString());
        m.put("car_kilometer", car.get("km").getAsString());
        m.put("sales_price", car.get("price").getAsString());
        m.put("newcar_price", car.get("new_price").getAsString());
        m.put("car_color", car.get("color").getAsString());
        m.put("car_city", car.get("city").getAsString());
        m.put("shelf_date", car.get("shelf").getAsString());
        m.put("car_picture", StubServer.url("usedcar/img/" + car.get("pic").getAsString() + ".png"));
        m.put("webUrl", BK + "/phone/usedcar/page?id=" + id);
        return m;
    }

    /** Home page: the six newest cars of the city (every city when "city" is absent or empty). */
    static Object home(Req r) {
        String city = city(r.param("city"));
        List<JsonObject> cars = cars();
        cars.removeIf(c -> !city.isEmpty() && !city.equals(c.get("city").getAsString()));
        cars.sort(Comparator.comparing((JsonObject c) -> c.get("shelf").getAsString()).reversed());
        List<Object> items = new ArrayList<>();
        for (JsonObject c : cars.subList(0, Math.min(6, cars.size()))) {
            items.add(item(c));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return StubServer.bkOk(data);
    }

    /** Comma-separated codes or names; empty means no filter. */
    static boolean oneOf(String wanted, String have) {
        if (Db.empty(wanted)) {
            return true;
        }
        Set<String> w = new HashSet<>(Arrays.asList(wanted.split("\\s*,\\s*")));
        for (String h : have.split(",")) {
            if (w.contains(h)) {
                return true;
            }
        }
        return false;
    }

    /** Lower and upper bounds (inclusive); an empty bound is open. */
    static boolean between(double v, String low, String high) {
        return (low == null || low.isEmpty() || v >= Double.parseDouble(low))
                && (high == null || high.isEmpty() || v <= Double.parseDouble(high));
    }

    /** A single-field range: "a-b", or "a" as the upper bound. */
    static boolean range(double v, String spec) {
        if (spec == null || spec.isEmpty()) {
            return true;
        }
        String[] ab = spec.split("-", 2);
        return ab.length == 2 ? between(v, ab[0], ab[1]) : between(v, null, ab[0]);
    }

    static Object list(Req r) {
        int page = r.intParam("page", 1);
        int epage = r.intParam("epage", 10);
        if (page < 1 || epage < 1) {
            return StubServer.bkFail("400", "page and epage must be at least 1");
        }
        String city = city(r.param("city"));
        String brand = r.param("car_brand") == null ? "" : r.param("car_brand").trim();
        List<JsonObject> cars = new ArrayList<>();
        try {
            for (JsonObject c : cars()) {
                double price = c.get("price").getAsDouble(), km = c.get("km").getAsDouble();
                double disp = c.get("disp").getAsDouble(), age = age(c);
                String b = c.get("brand").getAsString();
                boolean ok = (city.isEmpty() || city.equals(c.get("city").getAsString()))
                        && (brand.isEmpty() || b.contains(brand) || brand.contains(b) || c.get("model").getAsString().contains(brand))
                        && oneOf(r.param("car_type"), c.get("type").getAsString())
                        && oneOf(r.param("car_color"), c.get("color").getAsString())
                        && oneOf(r.param("transmission"), c.get("gear").getAsString())
                        && oneOf(r.param("seatno"), c.get("seats").getAsString())
                        && oneOf(r.param("car_abel"), c.get("labels").getAsString())
                        && oneOf(r.param("emission_standard"), c.get("emission").getAsString())
                        && oneOf(r.param("oil_type"), c.get("oil").getAsString())
                        && oneOf(r.param("countrie"), c.get("country").getAsString())
                        && between(price, r.param("dow_price"), r.param("top_price"))
                        && between(km, r.param("dow_mileage"), r.param("top_mileage"))
                        && between(disp, r.param("dow_displacement"), r.param("top_displacement"))
                        && between(age, r.param("dow_car_age"), r.param("top_car_age"))
                        && range(price, r.param("price")) && range(price, r.param("buy_price"))
                        && range(km, r.param("mileage")) && range(km, r.param("buy_mileage"))
                        && range(disp, r.param("displacement"))
                        && range(age, r.param("car_age")) && range(age, r.param("buy_car_age"));
                if (ok) {
                    cars.add(c);
                }
            }
        } catch (NumberFormatException e) {
            return StubServer.bkFail("400", "a price, mileage, displacement or age bound is not a number");
        }
        String sort = r.param("sortType") == null ? "" : r.param("sortType");
        Comparator<JsonObject> by;
        switch (sort) {
            case "2": by = Comparator.comparing((JsonObject c) -> c.get("shelf").getAsString()).reversed(); break;
            case "3": by = Comparator.comparingDouble(c -> c.get("price").getAsDouble()); break;
            case "4": by = Comparator.comparingDouble((JsonObject c) -> c.get("price").getAsDouble()).reversed(); break;
            case "5": by = Comparator.comparing((JsonObject c) -> c.get("reg").getAsString()).reversed(); break;
            case "6": by = Comparator.comparingDouble(c -> c.get("km").getAsDouble()); break;
            case "": case "1": by = Comparator.comparingInt(c -> c.get("id").getAsInt()); break;
            default: return StubServer.bkFail("400", "unknown sortType " + sort);
        }
        cars.sort(by);
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * epage; i < Math.min(cars.size(), page * epage); i++) {
            items.add(item(cars.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        data.put("total_items", cars.size());
        data.put("page", page);
        data.put("epage", epage);
        return StubServer.bkOk(data);
    }

    /** The car's page (its webUrl). */
    static Object carPage(Req r) {
        for (JsonObject c : cars()) {
            if (c.get("id").getAsString().equals(r.param("id"))) {
                Map<String, Object> m = item(c);
                return new Page("<html><head><meta charset=\"utf-8\"><title>" + m.get("car_brand") + "</title></head><body>"
                        + "<img src=\"" + m.get("car_picture") + "\" width=\"100%\">"
                        + "<h2>" + m.get("car_brand") + " " + m.get("car_brand_type") + "</h2>"
                        + "<p class=\"price\">" + m.get("sales_price") + "万（新车价" + m.get("newcar_price") + "万）</p>"
                        + "<p>" + m.get("car_report_card_time") + "上牌 | " + m.get("car_kilometer") + "万公里 | "
                        + m.get("car_transmission") + " | " + m.get("car_displacement") + " | " + m.get("car_color")
                        + " | " + m.get("car_city") + "</p></body></html>");
            }
        }
        return new Page("<html><body><p>车辆不存在或已下架</p></body></html>");
    }

    /** Service outlets of a city: its areas, the products with their children, and the outlets by distance. */
    static Object outlets(Req r) {
        String city = city(r.param("city_name"));
        double lon, lat;
        try {
            lon = Double.parseDouble(r.param("longitude"));
            lat = Double.parseDouble(r.param("latitude"));
        } catch (RuntimeException e) {
            return StubServer.bkFail("400", "longitude and latitude are required numbers");
        }
        if (city.isEmpty() || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return StubServer.bkFail("400", "city_name, or a valid position, is missing");
        }
        int page = r.intParam("page", 1), epage = r.intParam("epage", 10);
        JsonObject seed = Db.data("usedcar/outlets.json").getAsJsonObject();
        List<Object> cityList = new ArrayList<>();
        JsonArray areas = seed.getAsJsonObject("areas").getAsJsonArray(city);
        for (int i = 0; areas != null && i < areas.size(); i++) {
            cityList.add(node(100 + i, areas.get(i).getAsString(), 1));
        }
        List<Object> productList = new ArrayList<>(), ductChildList = new ArrayList<>();
        JsonArray products = seed.getAsJsonArray("products");
        for (int i = 0; i < products.size(); i++) {
            JsonObject p = products.get(i).getAsJsonObject();
            productList.add(node(i + 1, p.get("name").getAsString(), 0));
            List<Object> title = new ArrayList<>();
            JsonArray children = p.getAsJsonArray("children");
            for (int j = 0; j < children.size(); j++) {
                title.add(node((i + 1) * 10 + j + 1, children.get(j).getAsString(), i + 1));
            }
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("title", title);
            ductChildList.add(child);
        }
        List<Map<String, Object>> outlets = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("outlets")) {
            JsonObject o = e.getAsJsonObject();
            if (!city.equals(o.get("city").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("business_id", o.get("id").getAsString());
            m.put("business_name", o.get("name").getAsString());
            m.put("area", o.get("area").getAsString());
            m.put("product_type", o.get("type").getAsString());
            m.put("product_subdivide", o.get("sub").getAsString());
            m.put("minitype_car_price", o.get("price").getAsString());
            m.put("mini_car_old_price", o.get("old").getAsString());
            m.put("order_quantity", o.get("orders").getAsString());
            m.put("longitude", o.get("lon").getAsString());
            m.put("latitude", o.get("lat").getAsString());
            m.put("business_pic", StubServer.url("usedcar/img/shop.png"));
            m.put("distance", String.format("%.1fkm", km(lat, lon, o.get("lat").getAsDouble(), o.get("lon").getAsDouble())));
            outlets.add(m);
        }
        outlets.sort(Comparator.comparingDouble(m -> Double.parseDouble(((String) m.get("distance")).replace("km", ""))));
        Map<String, Object> pageObj = new LinkedHashMap<>();
        pageObj.put("items", outlets.subList(Math.min(outlets.size(), (Math.max(page, 1) - 1) * epage), Math.min(outlets.size(), Math.max(page, 1) * epage)));
        pageObj.put("total_items", outlets.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cityList", cityList);
        data.put("productList", productList);
        data.put("productChildList", ductChildList);
        data.put("page", pageObj);
        return StubServer.bkOk(data);
    }

    static Map<String, Object> node(int id, String name, int pid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("pid", pid);
        return m;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
