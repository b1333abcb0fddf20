/*
 * Stand-in for the two map APIs the program calls: Baidu's geocoder (GET /baidu/geocoder/v2/,
 * "address" to a coordinate, or "location" = "lat,lng" to the address components) and AMap's
 * reverse geocoder (POST /amap/v3/geocode/regeo, "location" = "lng,lat|lng,lat"). It answers from
 * its own small table of real cities and districts with rough bounds. Not part of the program.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapStub {

    /** a district, or a whole city when district is "", inside west..east, south..north */
    record Place(String province, String city, String district, String citycode,
                 double west, double south, double east, double north) {

        boolean contains(double lng, double lat) {
            return lng >= west && lng <= east && lat >= south && lat <= north;
        }

        double area() {
            return (east - west) * (north - south);
        }

        /** the address names it: the city or the district, with or without the last character (市, 区) */
        boolean namedIn(String address) {
            boolean d = !district.isEmpty() && address.contains(bare(district));
            return (district.isEmpty() || d) && (d || address.contains(bare(city)));
        }

        String address() {
            return (province.equals(city) ? "" : province) + city + district;
        }
    }

    static final List<Place> PLACES = List.of(
            new Place("北京市", "北京市", "东城区", "010", 116.38, 39.85, 116.45, 39.97),
            new Place("北京市", "北京市", "西城区", "010", 116.30, 39.86, 116.38, 39.98),
            new Place("北京市", "北京市", "朝阳区", "010", 116.45, 39.81, 116.64, 40.10),
            new Place("北京市", "北京市", "海淀区", "010", 116.04, 39.89, 116.30, 40.16),
            new Place("北京市", "北京市", "", "010", 115.42, 39.44, 117.51, 41.06),
            new Place("浙江省", "杭州市", "上城区", "0571", 120.15, 30.18, 120.25, 30.33),
            new Place("浙江省", "杭州市", "西湖区", "0571", 120.02, 30.12, 120.15, 30.35),
            new Place("浙江省", "杭州市", "", "0571", 118.34, 29.19, 120.73, 30.57),
            new Place("广东省", "广州市", "越秀区", "020", 113.23, 23.10, 113.32, 23.17),
            new Place("广东省", "广州市", "天河区", "020", 113.32, 23.10, 113.44, 23.25),
            new Place("广东省", "广州市", "", "020", 112.95, 22.56, 114.06, 23.94),
            new Place("广东省", "深圳市", "罗湖区", "0755", 114.10, 22.53, 114.21, 22.66),
            new Place("广东省", "深圳市", "福田区", "0755", 113.98, 22.50, 114.10, 22.59),
            new Place("广东省", "深圳市", "南山区", "0755", 113.84, 22.40, 113.98, 22.63),
            new Place("广东省", "深圳市", "", "0755", 113.75, 22.40, 114.63, 22.87),
            // a city that region.sql leaves out
            new Place("上海市", "上海市", "", "021", 120.85, 30.67, 122.20, 31.88));

    static void register(HttpServer server) {
        server.createContext("/baidu/geocoder/v2/", MapStub::baidu);
        server.createContext("/amap/v3/geocode/regeo", MapStub::regeo);
    }

    static String bare(String name) {
        return name.length() > 2 ? name.substring(0, name.length() - 1) : name;
    }

    /** the smallest place holding the point, or null */
    static Place at(double lng, double lat) {
        return PLACES.stream().filter(p -> p.contains(lng, lat)).min(Comparator.comparing(Place::area)).orElse(null);
    }

    /** the smallest place the address names, or null */
    static Place named(String address) {
        return PLACES.stream().filter(p -> p.namedIn(address)).min(Comparator.comparing(Place::area)).orElse(null);
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Baidu: a blank city in the answer means the place is not known */
    static void baidu(HttpExchange exchange) throws IOException {
        // Any ak key is ignored here, while Baidu rejects a request without a valid ak.
        Map<String, String> p = StubServer.params(exchange);
        String address = p.get("address");
        Place place;
        String location;
        try {
            if (address != null && !address.isBlank()) {
                place = named(address);
                location = place == null ? "null"
                        : "{\"lng\":" + (place.west + place.east) / 2 + ",\"lat\":" + (place.south + place.north) / 2 + "}";
            } else {
                String[] latLng = p.get("location").split(",");
                double lat = Double.parseDouble(latLng[0].trim()), lng = Double.parseDouble(latLng[1].trim());
                place = at(lng, lat);
                location = "{\"lng\":" + lng + ",\"lat\":" + lat + "}";
            }
        } catch (RuntimeException e) {
            StubServer.send(exchange, 200, "application/json", "{\"status\":2,\"message\":\"参数错误\"}");
            return;
        }
        String province = place == null ? "" : place.province, city = place == null ? "" : place.city;
        String district = place == null ? "" : place.district;
        StubServer.send(exchange, 200, "application/json", "{\"status\":0,\"result\":{\"location\":" + location
                + ",\"formatted_address\":" + q(place == null ? "" : place.address())
                + ",\"addressComponent\":{\"province\":" + q(province) + ",\"city\":" + q(city)
                + ",\"district\":" + q(district) + "}}}");
    }

    /** AMap: one regeocode per "lng,lat" of the location, as a list when batch is true */
    static void regeo(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange);
        List<String> answers = new ArrayList<>();
        try {
            for (String point : p.get("location").split("\\|")) {
                String[] lngLat = point.split(",");
                Place place = at(Double.parseDouble(lngLat[0].trim()), Double.parseDouble(lngLat[1].trim()));
                // AMap also returns a district, which this stub leaves out. For Beijing and the
                // other municipalities AMap's city is empty, where the stub repeats the city name.
                answers.add(place == null
                        ? "{\"formatted_address\":\"\",\"addressComponent\":{\"country\":\"\",\"province\":\"\",\"city\":\"\",\"township\":[]}}"
                        : "{\"formatted_address\":" + q(place.address()) + ",\"addressComponent\":{\"country\":\"中国\",\"province\":"
                        + q(place.province) + ",\"city\":" + q(place.city) + ",\"citycode\":" + q(place.citycode) + ",\"township\":[]}}");
            }
        } catch (RuntimeException e) {
            StubServer.send(exchange, 200, "application/json", "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\"}");
            return;
        }
        String result = "true".equals(p.get("batch")) ? "\"regeocodes\":[" + String.join(",", answers) + "]"
                : "\"regeocode\":" + answers.get(0);
        StubServer.send(exchange, 200, "application/json", "{\"status\":\"1\",\"info\":\"OK\"," + result + "}");
    }
}
