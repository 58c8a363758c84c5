// Stand-in for the app's two servers (data-service and app-service): read-only data endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.DoubleStream;

import static server.StubServer.list;
import static server.StubServer.map;

/**
 * Regions, communities, facilities, statistics, valuation and news, all computed from data.json.
 * Units: sale prices in 元/㎡, rents in 元/㎡·月, total sale prices in 万元, total rents in 元/月,
 * enquiry total_price in 元. Distances in metres (haversine).
 */
final class Catalog {

    private static final String[] HOUSE_TYPES = {"一室", "二室", "三室", "四室", "五室及以上"};

    private final StubServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> regions = new LinkedHashMap<>();
    private final Map<String, JsonObject> communities = new LinkedHashMap<>();
    private final Map<String, JsonObject> subcategories = new LinkedHashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<>();
    private final AtomicInteger enquiryCounter = new AtomicInteger();

    Catalog(JsonObject data, StubServer server) {
        this.data = data;
        this.server = server;
        for (String key : new String[]{"provinces", "cities", "districts"}) {
            for (JsonObject o : objs(data, key)) regions.put(key.charAt(0) + str(o, "code"), o);
        }
        for (JsonObject o : objs(data, "communities")) communities.put(str(o, "number"), o);
        for (JsonObject o : objs(data, "facility_subcategories")) subcategories.put(str(o, "code"), o);
        for (JsonObject o : objs(data, "facility_categories")) categories.put(str(o, "code"), str(o, "name"));
        news.addAll(objs(data, "news"));
        news.sort((a, b) -> str(b, "createTs").compareTo(str(a, "createTs"))); // newest first
    }

    // ------------------------------------------------------------------ regions

    List<Object> provinces() {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : objs(data, "provinces")) out.add(region(p, true));
        return out;
    }

    /** All cities, or those of one province, or the one with exactly this name. */
    List<Object> cities(String province, String name) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : objs(data, "cities")) {
            if (province != null && !province.equals(str(c, "province"))) continue;
            if (name != null && !name.equals(str(c, "name"))) continue;
            out.add(region(c, true));
        }
        return out;
    }

    List<Object> districts(String city) {
        if (city == null) throw new StubServer.ApiError(400, "缺少参数: city");
        List<Object> out = new ArrayList<>();
        for (JsonObject d : objs(data, "districts")) {
            if (city.equals(str(d, "city"))) out.add(region(d, true));
        }
        return out;
    }

    private Map<String, Object> region(JsonObject o, boolean full) {
        Map<String, Object> m = map("code", str(o, "code"), "name", str(o, "name"));
        if (full) {
            m.put("section", str(o, "section"));
            if (o.has("latitude")) {
                m.put("latitude", num(o, "latitude"));
                m.put("longitude", num(o, "longitude"));
            }
        }
        return m;
    }

    // ------------------------------------------------------------------ communities

    /** communities?…: by bounds, by centre + radius (sorted by distance), or by name / district / city. */
    List<Object> communities(StubServer.Req r) {
        boolean risk = "true".equals(r.q("risk_control"));
        boolean ind = "true".equals(r.q("statistics_indicator"));
        String name = r.q("name");
        String district = r.q("district");
        String city = r.q("city");
        boolean bounds = r.q("uplat") != null || r.q("downlat") != null || r.q("leftlng") != null || r.q("rightlng") != null;
        boolean centre = r.q("lat") != null && r.q("lng") != null;
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0), radius = r.dbl("radius", 500);
        double up = r.dbl("uplat", 90), down = r.dbl("downlat", -90), left = r.dbl("leftlng", -180), right = r.dbl("rightlng", 180);
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject c : communities.values()) {
            double clat = num(c, "latitude"), clng = num(c, "longitude");
            if (bounds && (clat > Math.max(up, down) || clat < Math.min(up, down)
                    || clng < Math.min(left, right) || clng > Math.max(left, right))) continue;
            if (name != null && !str(c, "name").contains(name)) continue;
            if (district != null && !district.equals(str(c, "district")) && !district.equals(regionName("d", str(c, "district")))) continue;
            if (city != null && !city.equals(str(c, "city")) && !city.equals(regionName("c", str(c, "city")))) continue;
            Integer dist = null;
            if (centre) {
                dist = metres(lat, lng, clat, clng);
                if (dist > radius) continue;
            }
            hits.add(new Object[]{c, dist});
        }
        if (centre) sortByDistance(hits);
        List<Object> out = new ArrayList<>();
        for (Object[] h : hits) out.add(community((JsonObject) h[0], risk, ind, (Integer) h[1]));
        return out;
    }

    Object communityDetail(String number, StubServer.Req r) {
        JsonObject c = community(number);
        return community(c, "true".equals(r.q("risk_control")), "true".equals(r.q("statistics_indicator")), null);
    }

    JsonObject community(String number) {
        JsonObject c = number == null ? null : communities.get(number);
        if (c == null) throw new StubServer.ApiError(404, "小区不存在");
        return c;
    }

    private Map<String, Object> community(JsonObject c, boolean risk, boolean ind, Integer distance) {
        Map<String, Object> m = map("number", str(c, "number"), "name", str(c, "name"),
                "image_oss_url", c.get("images").getAsBoolean() ? fileUrl("images/gate.png") : "",
                "building_year", str(c, "building_year"), "risk_value", fmt(num(c, "risk_value"), 1),
                "to_let_price", fmt(num(c, "rent_price"), 1), "resold_price", fmt(num(c, "sale_price"), 0),
                "position", position(c, distance),
                "developer", map("name", str(c, "developer"), "code", orgCode(str(c, "developer"))),
                "property_company", map("name", str(c, "property_company"), "code", orgCode(str(c, "property_company"))));
        if (risk) m.put("risk_controls", pairs(c, RISK_CONTROLS));
        if (ind) m.put("indicators", pairs(c, INDICATORS));
        return m;
    }

    private Map<String, Object> position(JsonObject c, Integer distance) {
        return map("coordinate", coordinate(num(c, "latitude"), num(c, "longitude"), distance),
                "location", map("province", region(regions.get("p" + str(regions.get("c" + str(c, "city")), "province")), false),
                        "city", region(regions.get("c" + str(c, "city")), false),
                        "district", region(regions.get("d" + str(c, "district")), false),
                        "street", str(c, "street")));
    }

    private static Map<String, Object> coordinate(double lat, double lng, Integer distance) {
        Map<String, Object> m = map("latitude", lat, "longitude", lng);
        if (distance != null) m.put("distance", distance);
        return m;
    }

    /**
     * {code, data field, decimals, display format of formatted_value}. "stars.N" reads an array
     * element, "sale_rent" = sale unit price / monthly rent unit price (months to pay back),
     * green_ratio is a fraction shown as a percentage.
     */
    private static final String[][] RISK_CONTROLS = {
            {"10", "sale_price", "0", "%s元/㎡"}, {"11", "sale_ring", "2", "%s%%"}, {"12", "sale_year", "2", "%s%%"},
            {"20", "risk_value", "1", "%s"}, {"21", "stars.0", "0", "%s星"}, {"22", "stars.1", "0", "%s星"},
            {"23", "stars.2", "0", "%s星"}, {"24", "rent_price", "1", "%s元/㎡·月"}, {"25", "rent_ring", "2", "%s%%"},
            {"26", "rent_year", "2", "%s%%"}, {"27", "district_rank", "0", "第%s名"}, {"90", "score", "1", "%s"}};
    private static final String[][] INDICATORS = {
            {"11", "households", "0", "%s户"}, {"20", "green_ratio", "2", "%%"}, {"21", "plot_ratio", "1", "%s"},
            {"22", "parking", "0", "%s个"}, {"26", "sale_rent", "0", "1:%s"}, {"27", "sale_listings", "0", "%s套"},
            {"28", "rent_listings", "0", "%s套"}, {"29", "sale_median", "0", "%s元/㎡"}, {"30", "rent_median", "1", "%s元/㎡·月"},
            {"31", "sale_max", "0", "%s元/㎡"}, {"32", "rent_max", "1", "%s元/㎡·月"}, {"33", "sale_min", "0", "%s元/㎡"},
            {"34", "rent_min", "1", "%s元/㎡·月"}};

    private static List<Object> pairs(JsonObject c, String[][] table) {
        List<Object> out = new ArrayList<>();
        for (String[] row : table) {
            String f = row[1];
            double v = f.startsWith("stars.") ? c.getAsJsonArray("stars").get(f.charAt(6) - '0').getAsDouble()
                    : f.equals("sale_rent") ? num(c, "sale_price") / num(c, "rent_price") : num(c, f);
            String value = fmt(v, Integer.parseInt(row[2]));
            String shown = f.equals("green_ratio") ? fmt(v * 100, 0) + "%" : String.format(row[3], value);
            out.add(map("code", row[0], "value", value, "formatted_value", shown));
        }
        return out;
    }

    /** A stable organisation code derived from the name. */
    private static String orgCode(String name) {
        return String.format(Locale.ROOT, "ORG%06d", (name.hashCode() & 0x7fffffff) % 1000000);
    }

    List<Object> nearbyCommunities(String number, double radius) {
        JsonObject c = community(number);
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject o : communities.values()) {
            if (o == c) continue;
            int d = metres(num(c, "latitude"), num(c, "longitude"), num(o, "latitude"), num(o, "longitude"));
            if (d <= radius) hits.add(new Object[]{o, d});
        }
        sortByDistance(hits);
        List<Object> out = new ArrayList<>();
        for (Object[] h : hits) {
            JsonObject o = (JsonObject) h[0];
            out.add(map("name", str(o, "name"), "number", str(o, "number"), "position", position(o, (Integer) h[1])));
        }
        return out;
    }

    /** Facilities within radius of the community whose subcategory/category code or name is in {@code types} (comma list; none = all). */
    List<Object> facilitiesNear(String number, double radius, String types) {
        if (number == null) throw new StubServer.ApiError(400, "缺少参数: number");
        JsonObject c = community(number);
        List<String> wanted = types == null ? null : Arrays.asList(types.split("\\s*,\\s*"));
        List<Object[]> hits = new ArrayList<>();
        for (JsonObject f : objs(data, "facilities")) {
            JsonObject sub = subcategories.get(str(f, "subcategory"));
            String cat = str(sub, "category");
            if (wanted != null && !wanted.contains(str(sub, "code")) && !wanted.contains(str(sub, "name"))
                    && !wanted.contains(cat) && !wanted.contains(categories.get(cat))) continue;
            int d = metres(num(c, "latitude"), num(c, "longitude"), num(f, "latitude"), num(f, "longitude"));
            if (d <= radius) hits.add(new Object[]{f, d});
        }
        sortByDistance(hits);
        List<Object> out = new ArrayList<>();
        for (Object[] h : hits) {
            JsonObject f = (JsonObject) h[0];
            JsonObject sub = subcategories.get(str(f, "subcategory"));
            int d = (Integer) h[1];
            out.add(map("name", str(f, "name"), "description", str(f, "description"), "distance", d,
                    "coordinate", coordinate(num(f, "latitude"), num(f, "longitude"), d),
                    "category", map("name", categories.get(str(sub, "category")), "code", str(sub, "category")),
                    "subcategory", map("name", str(sub, "name"), "code", str(sub, "code"))));
        }
        return out;
    }

    /** Images of a community: one entry with the four image groups, or no entry when it has none. */
    List<Object> images(String number) {
        JsonObject c = community(number);
        if (!c.get("images").getAsBoolean()) return new ArrayList<>();
        String[][] groups = {{"building_images", "0", "building"}, {"facility_images", "1", "facility"},
                {"gate_images", "2", "gate"}, {"landscape_images", "3", "landscape"}};
        Map<String, Object> m = map("image_oss_url", fileUrl("images/gate.png"));
        for (String[] g : groups) {
            m.put(g[0], list(map("community_id", number, "image_oss_url", fileUrl("images/" + g[2] + ".png"),
                    "image_type", g[1], "lat", str(c, "latitude"), "lng", str(c, "longitude"))));
        }
        return list(m);
    }

    /** map/region?type=3: communities whose name contains {@code name}, in a city and district (code or name). */
    List<Object> searchCommunities(String name, String city, String district) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : communities.values()) {
            if (name != null && !str(c, "name").contains(name)) continue;
            if (city != null && !city.equals(str(c, "city")) && !city.equals(regionName("c", str(c, "city")))) continue;
            if (district != null && !district.equals(str(c, "district")) && !district.equals(regionName("d", str(c, "district")))) continue;
            out.add(searchItem(c));
        }
        return out;
    }

    List<Object> hotSearch(String city) {
        List<Object> out = new ArrayList<>();
        if (city == null) return out;
        JsonObject hot = data.getAsJsonObject("hot_search");
        for (Map.Entry<String, JsonElement> e : hot.entrySet()) {
            if (!city.equals(e.getKey()) && !city.equals(regionName("c", e.getKey()))) continue;
            for (JsonElement n : e.getValue().getAsJsonArray()) out.add(searchItem(community(n.getAsString())));
        }
        return out;
    }

    private Map<String, Object> searchItem(JsonObject c) {
        return map("name", str(c, "name"), "code", str(c, "number"), "location", str(c, "street"),
                "price", fmt(num(c, "sale_price"), 0));
    }

    List<Object> poiTabs() {
        return new ArrayList<Object>(objs(data, "poi_tabs"));
    }

    Object houseDict() {
        return data.get("house_dict");
    }

    // ------------------------------------------------------------------ buildings and rooms

    List<Object> buildings(String number) {
        JsonObject c = community(number);
        List<Object> out = new ArrayList<>();
        JsonArray bs = c.getAsJsonArray("buildings");
        for (int i = 0; i < bs.size(); i++) out.add(building(c, i));
        return out;
    }

    private Map<String, Object> building(JsonObject c, int i) {
        JsonObject b = c.getAsJsonArray("buildings").get(i).getAsJsonObject();
        return map("building_id", str(c, "number") + "-" + (i + 1), "building_number", str(b, "number"),
                "total_floor", b.get("total_floor").getAsInt(), "building_time", str(b, "building_time"));
    }

    /** Rooms of a building: every floor has units_per_floor rooms, numbered floor*100+unit ("1203"). */
    List<Object> rooms(String buildingId) {
        // building ids are "<community number>-<index from 1>"
        int dash = buildingId == null ? -1 : buildingId.lastIndexOf('-');
        JsonObject c = dash < 0 ? null : communities.get(buildingId.substring(0, dash));
        int index = c == null || !buildingId.substring(dash + 1).matches("\\d{1,3}") ? -1 : Integer.parseInt(buildingId.substring(dash + 1)) - 1;
        if (index < 0 || index >= c.getAsJsonArray("buildings").size()) throw new StubServer.ApiError(404, "楼栋不存在");
        JsonObject b = c.getAsJsonArray("buildings").get(index).getAsJsonObject();
        Map<String, Object> building = building(c, index);
        JsonArray areas = b.getAsJsonArray("areas");
        int perFloor = b.get("units_per_floor").getAsInt();
        List<Object> out = new ArrayList<>();
        for (int floor = 1; floor <= b.get("total_floor").getAsInt(); floor++) {
            for (int unit = 1; unit <= perFloor; unit++) {
                double area = areas.get((unit - 1) % areas.size()).getAsDouble();
                out.add(map("house_number", String.valueOf(floor * 100 + unit), "house_floor", floor,
                        "building_area", area, "community_building", building));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ statistics

    /**
     * One statistics report for a community. Trends are 12 monthly points ending at
     * data.report_month: sale price walks back from sale_price by monthly_trend, rent from
     * rent_price by rent_year; a small deterministic wobble keeps the lines from being straight.
     * Distributions split the listing min..max range into 6 buckets with bell-shaped shares.
     * A community with "statistics": false answers with empty datas.
     */
    List<Object> statistics(String report, String number) {
        JsonObject c = community(number);
        boolean has = c.get("statistics").getAsBoolean();
        double sale = num(c, "sale_price"), rent = num(c, "rent_price");
        double saleTrend = num(c, "monthly_trend");
        double rentTrend = Math.pow(1 + num(c, "rent_year") / 100, 1 / 12.0) - 1;
        double[] areas = areas(c);
        double avgArea = DoubleStream.of(areas).average().getAsDouble();
        int seed = str(c, "number").hashCode();
        switch (report) {
            case "price-trend":
                return one(c, "10", "单价走势", has ? trend(seed, sale, saleTrend, 1, 0) : null);
            case "total-price-trend":
                return one(c, "11", "单套总价走势", has ? trend(seed, sale * avgArea / 10000, saleTrend, 10, 1) : null);
            case "number-of-listings-trend":
                return one(c, "12", "挂牌套数走势", has ? counts(seed, num(c, "sale_listings")) : null);
            case "house-type-structure-trend":
                return one(c, "13", "户型结构", has ? houseTypes(c, false) : null);
            case "price-distribution":
                return one(c, "15", "单价分布", has ? distribution(num(c, "sale_min"), num(c, "sale_max"), 1000, num(c, "sale_median")) : null);
            case "total-price-distribution":
                return one(c, "16", "单套总价分布", has ? distribution(num(c, "sale_min") * DoubleStream.of(areas).min().getAsDouble() / 10000,
                        num(c, "sale_max") * DoubleStream.of(areas).max().getAsDouble() / 10000, 10, sale * avgArea / 10000) : null);
            case "rent-trend":
                return one(c, "20", "租金单价走势", has ? trend(seed, rent, rentTrend, 10, 1) : null);
            case "total-rent-trend":
                return one(c, "21", "单套租金走势", has ? trend(seed, rent * avgArea, rentTrend, 1, 0) : null);
            case "rental-listings-trend":
                return one(c, "22", "在租套数走势", has ? counts(seed + 7, num(c, "rent_listings")) : null);
            case "rent-house-type-structure-trend":
                return one(c, "23", "出租户型结构", has ? houseTypes(c, true) : null);
            case "rent-distribution":
                return one(c, "25", "租金单价分布", has ? distribution(num(c, "rent_min"), num(c, "rent_max"), 5, num(c, "rent_median")) : null);
            case "total-rent-distribution":
                return one(c, "26", "单套租金分布", has ? distribution(num(c, "rent_min") * DoubleStream.of(areas).min().getAsDouble(),
                        num(c, "rent_max") * DoubleStream.of(areas).max().getAsDouble(), 500, rent * avgArea) : null);
            case "sale-rent-relationship-trend": {
                List<Object> out = one(c, "10", "价格趋势", has ? trend(seed, sale, saleTrend, 1, 0) : null);
                List<Object> ratio = new ArrayList<>();
                if (has) {
                    List<Object> s = trend(seed, sale, saleTrend, 1, 0), r = trend(seed, rent, rentTrend, 10, 1);
                    for (int i = 0; i < s.size(); i++) {
                        @SuppressWarnings("unchecked") Map<String, Object> sp = (Map<String, Object>) s.get(i);
                        @SuppressWarnings("unchecked") Map<String, Object> rp = (Map<String, Object>) r.get(i);
                        double v = Double.parseDouble((String) sp.get("value")) / Double.parseDouble((String) rp.get("value"));
                        ratio.add(kv((String) sp.get("key"), fmt(v, 0)));
                    }
                }
                out.addAll(one(c, "14", "售租比趋势", ratio));
                return out;
            }
            default:
                throw new StubServer.ApiError(404, 404, "接口不存在: statistics/residential/report/" + report);
        }
    }

    private List<Object> one(JsonObject c, String code, String name, List<Object> datas) {
        List<Object> out = new ArrayList<>();
        out.add(map("type", map("name", name, "code", code), "region", map("name", str(c, "name"), "code", str(c, "number")),
                "datas", datas == null ? new ArrayList<>() : datas));
        return out;
    }

    private List<String> months() {
        String[] ym = data.get("report_month").getAsString().split("-");
        int y = Integer.parseInt(ym[0]), m = Integer.parseInt(ym[1]);
        List<String> out = new ArrayList<>();
        for (int k = 11; k >= 0; k--) {
            int total = y * 12 + (m - 1) - k;
            out.add(String.format(Locale.ROOT, "%04d-%02d", total / 12, total % 12 + 1));
        }
        return out;
    }

    /** 12 points ending at {@code last}; each month back divides by (1+monthly). */
    private List<Object> trend(int seed, double last, double monthly, double scale, int decimals) {
        List<String> months = months();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int back = 11 - i;
            double v = last / Math.pow(1 + monthly, back) * (1 + (back == 0 ? 0 : 0.004 * Math.sin(seed + i * 1.7)));
            out.add(kv(months.get(i), fmt(Math.round(v * scale) / scale, decimals)));
        }
        return out;
    }

    private List<Object> counts(int seed, double last) {
        List<String> months = months();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            double v = i == 11 ? last : last * (1 + 0.18 * Math.sin(seed * 0.13 + i * 0.9) + 0.09 * Math.sin(seed + i * 2.3));
            out.add(kv(months.get(i), String.valueOf(Math.max(1, Math.round(v)))));
        }
        return out;
    }

    /** House-type shares (fractions 0..1); rentals lean to smaller flats. */
    private List<Object> houseTypes(JsonObject c, boolean rent) {
        double[] lean = {1.4, 1.2, 1.0, 0.7, 0.5};
        JsonArray ht = c.getAsJsonArray("house_types");
        double[] w = new double[HOUSE_TYPES.length];
        double sum = 0;
        for (int i = 0; i < w.length; i++) {
            w[i] = ht.get(i).getAsDouble() * (rent ? lean[i] : 1);
            sum += w[i];
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < w.length; i++) out.add(kv(HOUSE_TYPES[i], fmt(w[i] / sum, 4)));
        return out;
    }

    /** 6 buckets over [lo, hi] rounded outward to {@code step}; shares follow a bell around {@code centre}. */
    private List<Object> distribution(double lo, double hi, double step, double centre) {
        double start = Math.floor(lo / step) * step, end = Math.ceil(hi / step) * step;
        double width = Math.max(step, Math.ceil((end - start) / 6 / step) * step);
        double[] w = new double[6];
        double sum = 0;
        for (int i = 0; i < 6; i++) {
            double mid = start + width * (i + 0.5);
            double z = (mid - centre) / (width * 1.6);
            w[i] = Math.exp(-z * z);
            sum += w[i];
        }
        int decimals = step < 1 ? 1 : 0;
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            out.add(map("xsvalue", fmt(start + width * i, decimals), "xevalue", fmt(start + width * (i + 1), decimals),
                    "yvalue", fmt(w[i] / sum, 4)));
        }
        return out;
    }

    private static Map<String, Object> kv(String key, String value) {
        return map("key", key, "value", value);
    }

    /** Floor areas of all flat types of all buildings of the community. */
    private static double[] areas(JsonObject c) {
        List<Double> all = new ArrayList<>();
        for (JsonElement b : c.getAsJsonArray("buildings")) {
            for (JsonElement a : b.getAsJsonObject().getAsJsonArray("areas")) all.add(a.getAsDouble());
        }
        return all.stream().mapToDouble(Double::doubleValue).toArray();
    }

    // ------------------------------------------------------------------ valuation

    /**
     * Valuation of one flat. unit_price = the community's sale unit price × floor factor:
     * ground floor −3%, top floor −2% (−4% on walk-ups of 7 floors or less), lower third of a
     * lift building (7+ floors) 0%, middle third +2%, upper third +3%; walk-up floors 2..3 +1%,
     * other walk-up floors 0%. total_price = unit_price × floor_area, in 元. Without a floor_area
     * it is a community valuation: the community's unit price, no floor_area and no total_price.
     */
    Object enquiry(JsonObject in) {
        String number = s(in, "community_number");
        if (number == null) throw new StubServer.ApiError(400, "请选择小区");
        JsonObject c = community(number);
        boolean community = s(in, "floor_area") == null;
        double area = community ? 0 : parse(s(in, "floor_area"), "请输入正确的建筑面积");
        if (!community && (area <= 0 || area > 10000)) throw new StubServer.ApiError(400, "请输入正确的建筑面积");
        JsonObject building = null;
        for (JsonElement b : c.getAsJsonArray("buildings")) {
            if (str(b.getAsJsonObject(), "number").equals(s(in, "building_number"))) building = b.getAsJsonObject();
        }
        String totalText = s(in, "total_floor");
        int total = totalText != null ? (int) parse(totalText, "请输入正确的总楼层")
                : building != null ? building.get("total_floor").getAsInt() : 0;
        int floor = s(in, "located_floor") == null ? 0 : (int) parse(s(in, "located_floor"), "请输入正确的所在楼层");
        if (total < 0 || (total > 0 && floor > total)) throw new StubServer.ApiError(400, "所在楼层不能大于总楼层");
        double factor = 1;
        if (floor == 1) factor = 0.97;
        else if (floor > 1 && floor == total) factor = total <= 7 ? 0.96 : 0.98;
        else if (floor > 1 && total >= 7) factor = floor <= total / 3.0 ? 1.0 : floor <= total * 2 / 3.0 ? 1.02 : 1.03;
        else if (floor >= 2 && floor <= 3) factor = 1.01;
        long unit = Math.round(num(c, "sale_price") * factor);
        long totalPrice = Math.round(unit * area);
        JsonObject city = regions.get("c" + str(c, "city")), district = regions.get("d" + str(c, "district"));
        JsonObject province = regions.get("p" + str(city, "province"));
        Map<String, Object> m = map("community_code", number, "community_id", number,
                "name", str(c, "name"), "building_number", s(in, "building_number"), "house_number", s(in, "house_number"),
                "floor_area", community ? null : fmt(area, 2), "located_floor", floor == 0 ? null : String.valueOf(floor),
                "total_floor", total == 0 ? null : String.valueOf(total),
                "unit_price", String.valueOf(unit), "total_price", community ? null : String.valueOf(totalPrice),
                "province_id", str(province, "code"), "province_name", str(province, "name"),
                "city_id", str(city, "code"), "city_name", str(city, "name"),
                "district_id", str(district, "code"), "district_name", str(district, "name"),
                "location", str(c, "street"),
                "building_year", building != null ? str(building, "building_time").substring(0, 4) : str(c, "building_year"),
                "developers", str(c, "developer"), "property_company", str(c, "property_company"),
                "property_money", fmt(num(c, "property_fee"), 1), "plot_ratio", fmt(num(c, "plot_ratio"), 1),
                "total_building", String.valueOf(c.getAsJsonArray("buildings").size()), "total_house", str(c, "households"),
                "rate", fmt(num(c, "sale_year"), 2), "property_years", s(in, "property_years"),
                "toward", s(in, "toward"), "toward_name", s(in, "toward_name"),
                "house_type_structure", s(in, "structure"), "house_type_structure_name", s(in, "structure_name"),
                "remark", s(in, "notes"));
        String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", enquiryCounter.incrementAndGet());
        m.put("enquiry_request_id", no);
        m.put("enquiry_no", "EQ" + no);
        m.put("biz_category_name", "贷款");
        m.put("collateral_category_name", "住宅");
        m.put("appraisal_order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return m;
    }

    private static double parse(String text, String error) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(400, error);
        }
    }

    // ------------------------------------------------------------------ news

    List<Object> newsSections() {
        return new ArrayList<Object>(objs(data, "news_sections"));
    }

    /** One page (from 1) of a section's news, newest first; no code = all sections. */
    List<Object> news(String code, int page, int size) {
        if (code != null) {
            boolean known = false;
            for (JsonObject s : objs(data, "news_sections")) known |= code.equals(str(s, "code"));
            if (!known) throw new StubServer.ApiError(404, "栏目不存在");
        }
        if (page < 1 || size < 1 || size > 100) throw new StubServer.ApiError(400, "分页参数错误");
        List<Object> out = new ArrayList<>();
        int index = 0;
        for (JsonObject n : news) {
            if (code != null && !code.equals(str(n, "section"))) continue;
            if (index >= (page - 1) * size && index < page * size) out.add(newsItem(n));
            index++;
        }
        return out;
    }

    private Map<String, Object> newsItem(JsonObject n) {
        String id = str(n, "id");
        String images = str(n, "images");
        String link = "pdf".equals(str(n, "link")) ? fileUrl("sample.pdf") : server.baseUrl() + "/news/" + id + ".html";
        return map("id", id, "title", str(n, "title"), "introduction", str(n, "introduction"),
                "images", images.isEmpty() ? "" : fileUrl(images), "linkUrl", link,
                "readCount", String.valueOf(n.get("readCount").getAsInt() + clickCount(id)),
                "createTs", str(n, "createTs"), "type", n.get("type").getAsInt());
    }

    Object click(String id) {
        JsonObject n = newsById(id);
        AtomicInteger count = clicks.computeIfAbsent(str(n, "id"), k -> new AtomicInteger());
        int now = count.incrementAndGet();
        return map("id", id, "clicks", now, "readCount", String.valueOf(n.get("readCount").getAsInt() + now));
    }

    int clickCount(String id) {
        AtomicInteger n = clicks.get(id);
        return n == null ? 0 : n.get();
    }

    private JsonObject newsById(String id) {
        for (JsonObject n : news) {
            if (str(n, "id").equals(id)) return n;
        }
        throw new StubServer.ApiError(404, "资讯不存在");
    }

    String newsPage(String id) {
        JsonObject n = newsById(id);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(n, "title")) + "</title></head><body><h1>"
                + esc(str(n, "title")) + "</h1><p>" + esc(str(n, "createTs")) + "</p><p>" + esc(str(n, "introduction")) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ helpers

    private String fileUrl(String name) {
        return server.baseUrl() + "/files/" + name;
    }

    private String regionName(String kind, String code) {
        JsonObject o = regions.get(kind + code);
        return o == null ? null : str(o, "name");
    }

    private static void sortByDistance(List<Object[]> hits) {
        hits.sort(Comparator.comparingInt(h -> (Integer) h[1]));
    }

    /** Haversine distance in whole metres. */
    static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A string field of a request body; numbers are accepted as text, blanks as null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        String v = e.getAsString().trim();
        return v.isEmpty() ? null : v;
    }

    static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    static String fmt(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }
}
