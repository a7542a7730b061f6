/*
 * Reads panel.json, vod.json and series.json, skipping any that are missing, into one map in which
 * a later file's top-level key replaces an earlier one's, and answers requests from that map.
 * answer sends /player_api.php to api and every other path to stream. api looks up the account by
 * username and password and answers 401 when none matches; it then switches on action to build
 * account and server info, categories, category-filtered lists, VOD or series details or a short
 * EPG, and answers 400 for any other action. stream takes user, password and id from the path and
 * finds the id among live streams, VOD streams or series episodes. It answers 404 for a wrong path
 * shape, an unknown account, or a missing or broken item; otherwise it returns an HLS master
 * playlist whose audio, subtitle and variant lines come from the item or from default_stream. The
 * data must hold a url, whose lower-cased host StandInServer.handle compares with each request's
 * Host to route it here.
 */
package standin;

import static standin.Json.arr;
import static standin.Json.obj;
import static standin.Json.str;
import static standin.StandInServer.map;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/**
 * Stands in for the IPTV provider's panel (an Xtream-style player API): /player_api.php with
 * username, password and action (query or form POST), and the stream URLs /live/U/P/ID.EXT,
 * /U/P/ID, /movie/U/P/ID.EXT and /series/U/P/ID.EXT, which answer an HLS master playlist built
 * from the stream's variants and languages. Data: panel.json, vod.json, series.json.
 */
final class Panel {
    final String url;
    final String host;
    private final Map<String, Object> d = new LinkedHashMap<>();

    Panel(Path dataDir) throws IOException {
        for (String f : List.of("panel.json", "vod.json", "series.json")) {
            Path p = dataDir.resolve(f);
            if (Files.exists(p)) d.putAll(obj(Json.parse(Files.readString(p))));
        }
        url = str(d.get("url"));
        host = URI.create(url).getHost().toLowerCase();
    }

    private List<Object> list(String key) {
        return arr(d.get(key));
    }

    /** The account with this user name (and password, when one is given), or null. */
    Map<String, Object> account(String user, String pass) {
        for (Object o : list("accounts")) {
            Map<String, Object> a = obj(o);
            if (!user.isEmpty() && user.equals(str(a.get("username")))
                    && (pass == null || pass.equals(str(a.get("password"))))) return a;
        }
        return null;
    }

    private Map<String, Object> find(String list, String idKey, String id) {
        for (Object o : list(list)) if (str(obj(o).get(idKey)).equals(id)) return obj(o);
        return null;
    }

    Resp answer(Req r) {
        if (r.path().equals("/player_api.php")) return api(r);
        return stream(r.path());
    }

    private Resp api(Req r) {
        Map<String, Object> acct = account(r.p("username"), r.p("password"));
        if (acct == null) return Resp.json(401, map("user_info", map("auth", 0)));
        String cat = r.p("category_id");
        Object out = switch (r.p("action")) {
            case "" -> map("user_info", map("username", acct.get("username"), "password", acct.get("password"),
                    "auth", 1, "status", "Active", "exp_date", str(acct.get("exp_date")),
                    "max_connections", str(acct.get("max_connections"))),
                    "server_info", map("url", host, "port", "80", "https_port", "443",
                    "timestamp_now", Instant.now().getEpochSecond()));
            case "get_live_categories" -> categories("live_categories");
            case "get_vod_categories" -> categories("vod_categories");
            case "get_series_categories" -> categories("series_categories");
            case "get_live_streams" -> items("live_streams", cat, this::live);
            case "get_vod_streams" -> items("vod_streams", cat, this::vod);
            case "get_series" -> items("series", cat, this::series);
            case "get_vod_info" -> vodInfo(r.p("vod_id"));
            case "get_series_info" -> seriesInfo(r.p("series_id"));
            case "get_short_epg" -> shortEpg(r.p("stream_id"), r.p("limit"));
            default -> null;
        };
        return out == null ? Resp.json(400, map("error", "unknown action")) : Resp.json(200, out);
    }

    private List<Object> categories(String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(key)) {
            Map<String, Object> c = obj(o);
            out.add(map("category_id", str(c.get("category_id")), "category_name", c.get("category_name"), "parent_id", 0));
        }
        return out;
    }

    /** The entries of list key in category cat (all when cat is empty); num is the list position. */
    private List<Object> items(String key, String cat, BiFunction<Map<String, Object>, Integer, Map<String, Object>> f) {
        List<Object> out = new ArrayList<>();
        List<Object> all = list(key);
        for (int k = 0; k < all.size(); k++) {
            Map<String, Object> m = obj(all.get(k));
            if (cat.isEmpty() || cat.equals(str(m.get("category_id")))) out.add(f.apply(m, k + 1));
        }
        return out;
    }

    private Map<String, Object> live(Map<String, Object> m, int num) {
        return map("num", num, "name", m.get("name"), "stream_type", "live", "stream_id", m.get("stream_id"),
                "stream_icon", str(m.get("stream_icon")), "epg_channel_id", str(m.get("epg_channel_id")),
                "added", str(m.get("added")), "category_id", str(m.get("category_id")), "tv_archive", 0);
    }

    private Map<String, Object> vod(Map<String, Object> m, int num) {
        return map("num", num, "name", m.get("name"), "stream_type", "movie", "stream_id", m.get("stream_id"),
                "stream_icon", str(m.get("movie_image")), "rating", str(m.get("rating")),
                "rating_5based", half(m.get("rating")), "added", str(m.get("added")),
                "category_id", str(m.get("category_id")), "container_extension", str(m.get("container_extension")));
    }

    private Map<String, Object> series(Map<String, Object> m, int num) {
        return map("num", num, "name", m.get("name"), "series_id", m.get("series_id"), "cover", str(m.get("cover")),
                "plot", str(m.get("plot")), "cast", str(m.get("cast")), "director", str(m.get("director")),
                "genre", str(m.get("genre")), "releaseDate", str(m.get("releaseDate")),
                "last_modified", str(m.get("last_modified")), "rating", str(m.get("rating")),
                "rating_5based", half(m.get("rating")), "backdrop_path", arr(m.get("backdrop_path")),
                "youtube_trailer", str(m.get("youtube_trailer")), "episode_run_time", str(m.get("episode_run_time")),
                "category_id", str(m.get("category_id")));
    }

    private static double half(Object rating) {
        try {
            return Math.round(Double.parseDouble(str(rating)) * 5) / 10.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String duration(Object secs) {
        long s = secs instanceof Number n ? n.longValue() : 0;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private Object vodInfo(String id) {
        Map<String, Object> m = find("vod_streams", "stream_id", id);
        if (m == null) return map("info", map(), "movie_data", map());
        Map<String, Object> info = map("name", m.get("name"), "movie_image", str(m.get("movie_image")),
                "youtube_trailer", str(m.get("youtube_trailer")), "genre", str(m.get("genre")),
                "plot", str(m.get("plot")), "cast", str(m.get("cast")), "director", str(m.get("director")),
                "releasedate", str(m.get("releasedate")), "duration_secs", m.get("duration_secs"),
                "duration", duration(m.get("duration_secs")), "rating", str(m.get("rating")));
        if (!arr(m.get("backdrop_path")).isEmpty()) info.put("backdrop_path", m.get("backdrop_path"));
        return map("info", info, "movie_data", map("stream_id", m.get("stream_id"), "name", m.get("name"),
                "added", str(m.get("added")), "category_id", str(m.get("category_id")),
                "container_extension", str(m.get("container_extension"))));
    }

    private Object seriesInfo(String id) {
        Map<String, Object> m = find("series", "series_id", id);
        if (m == null) return map("seasons", List.of(), "info", map(), "episodes", map());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object so : arr(m.get("seasons"))) {
            Map<String, Object> s = obj(so);
            String n = str(s.get("season_number"));
            List<Object> eps = new ArrayList<>();
            for (Object eo : arr(s.get("episodes"))) {
                Map<String, Object> e = obj(eo);
                eps.add(map("id", str(e.get("id")), "episode_num", eps.size() + 1, "title", e.get("title"),
                        "container_extension", str(e.get("container_extension")), "season", s.get("season_number"),
                        "added", str(e.get("added")), "info", map("movie_image", str(m.get("cover")),
                        "plot", str(e.get("plot")), "duration_secs", e.get("duration_secs"),
                        "duration", duration(e.get("duration_secs")), "rating", str(m.get("rating")))));
            }
            seasons.add(map("season_number", s.get("season_number"), "name", "Season " + n,
                    "episode_count", eps.size(), "cover", str(m.get("cover"))));
            episodes.put(n, eps);
        }
        Map<String, Object> info = series(m, 0);
        info.remove("num");
        return map("seasons", seasons, "info", info, "episodes", episodes);
    }

    /**
     * The channel's programmes not yet ended, from its daily schedule in the data (each entry
     * runs from its "HH:mm" start to the next entry's), at most limit (default 4). Titles and
     * descriptions in Base64, times as "yyyy-MM-dd HH:mm:ss" in the server's zone and in epoch seconds.
     */
    private Object shortEpg(String streamId, String limit) {
        Map<String, Object> ch = find("live_streams", "stream_id", streamId);
        String epgId = ch == null ? "" : str(ch.get("epg_channel_id"));
        List<Object> day = new ArrayList<>(arr(obj(d.get("epg")).get(epgId)));
        day.sort(Comparator.comparing(o -> LocalTime.parse(str(obj(o).get("start")))));
        int max;
        try {
            max = Integer.parseInt(limit);
        } catch (NumberFormatException e) {
            max = 4;
        }
        ZoneId zone = ZoneId.systemDefault();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone);
        long now = Instant.now().getEpochSecond();
        LocalDate today = LocalDate.now(zone);
        Base64.Encoder b64 = Base64.getEncoder();
        List<Object> out = new ArrayList<>();
        for (int dd = -1; dd <= 1 && out.size() < max; dd++) {
            for (int k = 0; k < day.size() && out.size() < max; k++) {
                Map<String, Object> p = obj(day.get(k));
                long start = epoch(today.plusDays(dd), p, zone);
                long end = k + 1 < day.size() ? epoch(today.plusDays(dd), obj(day.get(k + 1)), zone)
                        : epoch(today.plusDays(dd + 1), obj(day.get(0)), zone);
                if (end <= now) continue;
                out.add(map("id", str(start), "epg_id", epgId, "title",
                        b64.encodeToString(str(p.get("title")).getBytes(StandardCharsets.UTF_8)), "lang", "en",
                        "start", fmt.format(Instant.ofEpochSecond(start)), "end", fmt.format(Instant.ofEpochSecond(end)),
                        "description", b64.encodeToString(str(p.get("description")).getBytes(StandardCharsets.UTF_8)),
                        "channel_id", epgId, "start_timestamp", str(start), "stop_timestamp", str(end)));
            }
        }
        return map("epg_listings", out);
    }

    private static long epoch(LocalDate date, Map<String, Object> programme, ZoneId zone) {
        return date.atTime(LocalTime.parse(str(programme.get("start")))).atZone(zone).toEpochSecond();
    }

    private Map<String, Object> episode(String id) {
        for (Object so : list("series"))
            for (Object se : arr(obj(so).get("seasons")))
                for (Object eo : arr(obj(se).get("episodes")))
                    if (str(obj(eo).get("id")).equals(id)) return obj(eo);
        return null;
    }

    /** /live/U/P/ID[.EXT], /U/P/ID[.EXT], /movie/U/P/ID.EXT, /series/U/P/ID.EXT: a master playlist or 404. */
    private Resp stream(String path) {
        String[] s = path.substring(1).split("/");
        boolean typed = s.length == 4 && List.of("live", "movie", "series").contains(s[0]);
        if (!typed && s.length != 3) return Resp.notFound();
        int o = typed ? 1 : 0;
        if (account(s[o], s[o + 1]) == null) return Resp.notFound();
        String id = s[o + 2].replaceFirst("\\.[^.]*$", "");
        Map<String, Object> item = switch (typed ? s[0] : "live") {
            case "live" -> find("live_streams", "stream_id", id);
            case "movie" -> find("vod_streams", "stream_id", id);
            default -> episode(id);
        };
        if (item == null || Boolean.TRUE.equals(item.get("broken"))) return Resp.notFound();
        Map<String, Object> def = obj(d.get("default_stream"));
        List<Object> variants = arr(item.getOrDefault("variants", def.get("variants")));
        List<Object> audio = arr(item.getOrDefault("audio", def.get("audio")));
        List<Object> subs = arr(item.getOrDefault("subtitles", def.get("subtitles")));
        StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        for (Object lang : audio) m3u.append(media("AUDIO", "audio", lang, lang == audio.get(0)));
        for (Object lang : subs) m3u.append(media("SUBTITLES", "subs", lang, false));
        for (Object vo : variants) {
            Map<String, Object> v = obj(vo);
            m3u.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(str(v.get("bandwidth")))
                    .append(",RESOLUTION=").append(str(v.get("resolution")))
                    .append(audio.isEmpty() ? "" : ",AUDIO=\"audio\"").append(subs.isEmpty() ? "" : ",SUBTITLES=\"subs\"")
                    .append('\n').append(id).append('_').append(str(v.get("resolution"))).append(".m3u8\n");
        }
        return Resp.text(200, "application/vnd.apple.mpegurl", m3u.toString());
    }

    private static String media(String type, String group, Object lang, boolean dflt) {
        return "#EXT-X-MEDIA:TYPE=" + type + ",GROUP-ID=\"" + group + "\",NAME=\"" + lang + "\",LANGUAGE=\"" + lang
                + "\",DEFAULT=" + (dflt ? "YES" : "NO") + ",AUTOSELECT=YES,URI=\"" + group + "_" + lang + ".m3u8\"\n";
    }
}
