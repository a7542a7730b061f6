/*
 * Answers each request by matching its host plus path against fixed routes, using the data from
 * backend.json read once at construction, and gives not found when no route matches. The public
 * services are answered only from that data, so location lookups succeed only for addresses listed
 * there, and weather comes from the nearest listed place.
 */
package standin;

import static standin.Json.arr;
import static standin.Json.obj;
import static standin.Json.str;
import static standin.StandInServer.map;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * Stands in for the app maker's back end and the public services the app calls:
 * backend.example (version check, contact details, PIN sign-in: plan1/plan2/verify),
 * api.service.example (update request, contact detail), updates.example (update check and the
 * APK download), checkip.amazonaws.com (the caller's address), ip-api.com (where an address is)
 * api.openweathermap.org (current weather of the nearest place) and openweathermap.org (the
 * icon of a place's weather: weather-icon.png, a placeholder). Data: backend.json, the APK file it
 * names and weather-icon.png.
 */
final class Backend {
    static final List<String> HOSTS = List.of("backend.example", "api.service.example", "updates.example",
            "checkip.amazonaws.com", "ip-api.com", "api.openweathermap.org", "openweathermap.org");
    private final Map<String, Object> d;
    private final Path dataDir;
    private final Panel panel;

    Backend(Path dataDir, Panel panel) throws IOException {
        this.dataDir = dataDir;
        this.panel = panel;
        d = obj(Json.parse(Files.readString(dataDir.resolve("backend.json"))));
    }

    Resp answer(Req r) throws IOException {
        String k = r.host() + r.path();
        String last = r.path().substring(r.path().lastIndexOf('/') + 1);
        Map<String, Object> latest = obj(d.get("latest"));
        String installed = installed(last);
        boolean newer = installed != null && newer(str(latest.get("version")), installed);
        String apk = str(latest.get("apk"));
        String apkUrl = "http://updates.example/apk/" + apk;
        if (k.startsWith("backend.example/api/apk/version/"))
            return Resp.json(200, map("version", str(latest.get("version")), "update", newer, "file", apkUrl));
        if (k.startsWith("api.service.example/worldtv/update/updaterequest_dolphin/")
                || k.startsWith("updates.example/update/updateRequest/"))
            return Resp.json(200, newer ? map("version", str(latest.get("version")), "file", apkUrl) : List.of());
        if (k.equals("backend.example/api/contact_detail") || k.equals("api.service.example/mkworld/api/dolphin/contact_detail")) {
            Map<String, Object> c = obj(d.get("contact"));
            return Resp.json(200, map("info", str(c.get("info")), "email", str(c.get("email")), "phone", str(c.get("phone"))));
        }
        if (k.equals("backend.example/api/login/plan1") || k.equals("backend.example/api/login/plan2")) {
            String url = str(obj(d.get("login")).get(last));
            if (url.isEmpty() && last.equals("plan1")) return Resp.text(200, "application/json; charset=utf-8", "null");
            return Resp.json(200, map("url", url));
        }
        if (k.equals("backend.example/api/login/verify")) return verify(r.p("pin"));
        if (k.equals("updates.example/apk/" + apk) && !apk.isEmpty())
            return new Resp(200, "application/vnd.android.package-archive", Files.readAllBytes(dataDir.resolve(apk)));
        if (k.equals("checkip.amazonaws.com/")) return Resp.text(200, "text/plain; charset=utf-8", r.remote() + "\n");
        if (k.startsWith("ip-api.com/json")) return location(k.equals("ip-api.com/json") || last.isEmpty() ? r.remote() : last);
        if (k.equals("api.openweathermap.org/data/2.5/weather")) return weather(r.p("lat"), r.p("lon"));
        // Only icon codes of the data's places are served, all with one image, whereas
        // OpenWeatherMap serves its own icon for each code.
        if (k.startsWith("openweathermap.org/img/w/") && last.endsWith(".png") && icons().contains(last.substring(0, last.length() - 4)))
            return new Resp(200, "image/png", Files.readAllBytes(dataDir.resolve("weather-icon.png")));
        return Resp.notFound();
    }

    /** The icon codes of the places' weather. */
    private List<String> icons() {
        List<String> icons = new ArrayList<>();
        for (Object o : arr(d.get("places"))) icons.add(str(obj(obj(o).get("weather")).get("icon")));
        return icons;
    }

    /** The app version in the path: the number itself, or the data's entry for an app id (null if unknown). */
    private String installed(String segment) {
        if (segment.matches("\\d+(\\.\\d+)*")) return segment;
        Object v = obj(d.get("apps")).get(segment);
        return v == null ? null : str(v);
    }

    /** Whether dotted version a is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? Long.parseLong(x[k]) : 0, q = k < y.length ? Long.parseLong(y[k]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private Resp verify(String pin) {
        String user = pin.isBlank() ? "" : str(obj(d.get("pins")).get(pin.trim()));
        Map<String, Object> acct = panel.account(user, null);
        if (acct == null) return Resp.json(401, map("status", "error", "message", "Invalid PIN"));
        return Resp.json(200, map("status", "ok", "url", panel.url, "username", str(acct.get("username")),
                "password", str(acct.get("password"))));
    }

    /** ip-api.com-style location of an address: the data's entry for it, else a failure. */
    private Resp location(String ip) {
        Object place = obj(d.get("locations")).get(ip);
        // Any address not listed in the data gets the reserved-range failure here, whereas ip-api
        // itself locates public addresses and gives that message only for private ones.
        if (place == null) return Resp.json(200, map("status", "fail", "message", "reserved range", "query", ip));
        Map<String, Object> answer = map("status", "success", "query", ip);
        answer.putAll(obj(place));
        return Resp.json(200, answer);
    }

    /** OpenWeatherMap-style current weather of the data's place nearest to lat/lon, temperatures in Kelvin. */
    private Resp weather(String latText, String lonText) {
        // Any API key or units parameter is ignored here, unlike OpenWeatherMap, which requires a
        // key and converts temperatures when units is given; the answer also carries only part of
        // that service's fields.
        double lat, lon;
        try {
            lat = Double.parseDouble(latText);
            lon = Double.parseDouble(lonText);
        } catch (NumberFormatException e) {
            return Resp.json(400, map("cod", "400", "message", "Nothing to geocode"));
        }
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Object o : arr(d.get("places"))) {
            Map<String, Object> p = obj(o);
            double km = distanceKm(lat, lon, num(p.get("lat")), num(p.get("lon")));
            if (km < bestKm) {
                bestKm = km;
                best = p;
            }
        }
        if (best == null) return Resp.json(404, map("cod", "404", "message", "city not found"));
        Map<String, Object> w = obj(best.get("weather"));
        return Resp.json(200, map("coord", map("lon", best.get("lon"), "lat", best.get("lat")),
                "weather", List.of(map("id", w.get("id"), "main", w.get("main"), "description", w.get("description"), "icon", w.get("icon"))),
                "main", map("temp", kelvin(best.get("temp")), "temp_min", kelvin(best.get("temp_min")),
                        "temp_max", kelvin(best.get("temp_max")), "humidity", best.get("humidity")),
                "dt", Instant.now().getEpochSecond(), "sys", map("country", best.get("country")),
                "name", best.get("name"), "cod", 200));
    }

    private static double num(Object o) {
        return o instanceof Number n ? n.doubleValue() : Double.NaN;
    }

    private static double kelvin(Object celsius) {
        return Math.round((num(celsius) + 273.15) * 100) / 100.0;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
