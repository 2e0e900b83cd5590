/*
 * Stand-in for the webcams server, which cannot be had: a local HTTP server that answers the
 * app's endpoints from a small data file. Not part of the app.
 *
 * The data (cameras, packages, weather, seed hall-of-fame entries from data.json) and what
 * clients post (snapshots, hall-of-fame entries, kept in memory). Every reply is computed here,
 * in the JSON shapes the app's parsers read. Media URLs are built on the server's own base URL.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    private static final String[] CAM_IMAGES = {"thumb", "thumb_512", "live", "static", "beauty"};

    private final Map<String, Object> data;
    private final List<Map<String, Object>> cameras;
    private final List<Map<String, Object>> packages;
    private final List<Map<String, Object>> hof = new ArrayList<>();
    private final List<byte[]> snapshots = new ArrayList<>();
    private final String base;

    @SuppressWarnings("unchecked")
    Store(String json, String base) {
        this.base = base;
        data = (Map<String, Object>) Json.parse(json);
        cameras = (List<Map<String, Object>>) data.get("cameras");
        packages = (List<Map<String, Object>>) data.get("packages");
        for (Map<String, Object> seed : (List<Map<String, Object>>) data.get("hof")) {
            Map<String, Object> e = new LinkedHashMap<>(seed);
            e.put("id", String.valueOf(hof.size() + 1));
            e.put("image", base + "/media/hof/" + e.get("id") + ".jpg");
            hof.add(e);
        }
    }

    // ---- look-ups

    /** A camera by its cam_id or its hof_label, or null. */
    Map<String, Object> camera(String key) {
        if (key == null) return null;
        for (Map<String, Object> c : cameras) {
            if (key.equals(c.get("id")) || key.equals(c.get("hof_label"))) return c;
        }
        return null;
    }

    private Map<String, Object> hofEntry(String id) {
        for (Map<String, Object> e : hof) {
            if (e.get("id").equals(id)) return e;
        }
        return null;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private String camImage(Map<String, Object> c, String kind) {
        return base + "/media/cams/" + c.get("id") + "/" + kind + ".jpg";
    }

    private String stream(Map<String, Object> c, String kind) {
        return base + "/media/streams/" + c.get("id") + "/" + kind + ".m3u8";
    }

    // ---- endpoints

    /** getProductList.v2.php */
    synchronized Map<String, Object> productList() {
        List<Object> featured = new ArrayList<>();
        List<Object> free = new ArrayList<>();
        for (Map<String, Object> c : cameras) {
            if ("featured".equals(c.get("tier"))) featured.add(listCamera(c));
            if ("free".equals(c.get("tier"))) free.add(listCamera(c));
        }
        List<Object> packs = new ArrayList<>();
        for (Map<String, Object> p : packages) {
            List<Object> cams = new ArrayList<>();
            for (Object id : (List<?>) p.get("cameras")) {
                Map<String, Object> c = camera((String) id);
                if (c != null) cams.add(listCamera(c));
            }
            packs.add(obj("package_name", p.get("name"), "cameras", cams));
        }
        Map<String, Object> buyAll = new LinkedHashMap<>(castMap(data.get("buy_all")));
        buyAll.put("thumbnail", base + "/media/buy_all.jpg");
        return obj("ratingalert", data.get("ratingalert"), "offlinecamzero", data.get("offlinecamzero"),
                "featured", featured, "free_offering", free, "camera_packs", packs, "buy_all", buyAll);
    }

    private Map<String, Object> listCamera(Map<String, Object> c) {
        return obj("cam_id", c.get("id"), "title", c.get("title"), "city", c.get("city"),
                "state", c.get("state"), "country", c.get("country"), "location", c.get("location"),
                "latitude", c.get("latitude"), "longitude", c.get("longitude"),
                "cam_thumb", camImage(c, "thumb"), "cam_thumb_512", camImage(c, "thumb_512"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** getTrendingCams.php: cameras ranked by likes plus 10 per hall-of-fame image. */
    synchronized Map<String, Object> trending() {
        List<Map<String, Object>> ranked = new ArrayList<>(cameras);
        ranked.sort((a, b) -> Long.compare(score(b), score(a)));
        List<Object> cams = new ArrayList<>();
        for (Map<String, Object> c : ranked.subList(0, Math.min(5, ranked.size()))) {
            cams.add(obj("id", c.get("id")));
        }
        return obj("text", obj("trending_date_text", data.get("trending_date_text")), "cams", cams);
    }

    private long score(Map<String, Object> c) {
        long n = ((Number) c.get("likes")).longValue();
        for (Map<String, Object> e : hof) {
            if (c.get("id").equals(e.get("camera"))) n += 10;
        }
        return n;
    }

    /** camDetails.php?id=: null for an unknown camera. */
    synchronized Map<String, Object> details(String id) {
        Map<String, Object> c = camera(id);
        if (c == null) return null;
        boolean streaming = "streaming".equals(c.get("type"));
        Map<String, Object> w = castMap(castMap(data.get("weather")).get(str(c, "metar")));
        String temp = w == null ? "" : w.get("fahrenheit") + "F/" + celsius(w.get("fahrenheit")) + "C";
        Map<String, Object> cam = obj("Description", str(c, "description"), "Location", str(c, "location"),
                "Temp", temp, "Coords", c.get("latitude") + "," + c.get("longitude"),
                "TimeZoneName", str(c, "timezone"), "Webpage", str(c, "webpage"), "Rotate", "no",
                "Metar", str(c, "metar"), "TimelapsePath", stream(c, "timelapse"),
                "LiveStreamPath", streaming ? stream(c, "live") : "", "StaticImage", camImage(c, "static"),
                "UpdateInterval", "60", "cam_state", Boolean.TRUE.equals(c.get("online")) ? "1" : "0",
                "CamType", str(c, "type"), "LiveImagePath", camImage(c, "live"),
                "BackupClip", stream(c, "backup"), "Likes", c.get("likes"), "hof_label", str(c, "hof_label"),
                "hofpath", str(c, "hofpath"), "group", str(c, "group"), "Name", str(c, "title"),
                "BeautyShot", camImage(c, "beauty"), "disable_logo", "false");
        List<Object> arr = new ArrayList<>();
        arr.add(cam);
        return obj("Camera", obj("Cam", arr));
    }

    private static long celsius(Object fahrenheit) {
        return Math.round((((Number) fahrenheit).doubleValue() - 32) * 5 / 9);
    }

    /**
     * gethof.php: newest first. id is the cursor (last id the client holds, "" for the first
     * page); direction "older" gives ids below it, "newer" the ones just above it; start skips
     * that many; length caps the page; camera (hof_label or cam_id) filters. totalcount counts
     * every entry of the filter.
     */
    synchronized Map<String, Object> hofPage(String cursor, int start, int length, String direction,
            String camera) {
        List<Map<String, Object>> match = new ArrayList<>();
        Map<String, Object> cam = camera == null || camera.isEmpty() ? null : camera(camera);
        for (int k = hof.size() - 1; k >= 0; k--) {
            Map<String, Object> e = hof.get(k);
            if (camera == null || camera.isEmpty() || (cam != null && cam.get("id").equals(e.get("camera")))) {
                match.add(e);
            }
        }
        List<Map<String, Object>> after = new ArrayList<>();
        boolean newer = "newer".equals(direction);
        long at = cursor == null || cursor.isEmpty() ? -1 : id(cursor);
        for (Map<String, Object> e : match) {
            long id = id((String) e.get("id"));
            if (cursor == null || cursor.isEmpty() || (at >= 0 && (newer ? id > at : id < at))) after.add(e);
        }
        int from = newer ? Math.max(0, after.size() - start - length) : Math.min(start, after.size());
        int to = newer ? Math.max(0, after.size() - start) : Math.min(after.size(), start + length);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> e : after.subList(from, to)) page.add(hofJson(e));
        return obj("totalcount", (long) match.size(), "hofdata", page);
    }

    /** A hall-of-fame id as a number; -1 when it is not one (such a cursor matches nothing). */
    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Map<String, Object> hofJson(Map<String, Object> e) {
        Map<String, Object> c = camera(str(e, "camera"));
        String image = enc(str(e, "image"));
        return obj("image_source", image, "image_source_thumb", image, "name", str(e, "name"),
                "description", str(e, "description"), "date_added_string", str(e, "date"),
                "id", e.get("id"), "hof_label_string", c == null ? "" : str(c, "title"),
                "location", str(e, "location"), "ignore_related", c == null ? "1" : "0");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * gethofdetails.php?id=: id is a hall-of-fame image id, or else a cam_id / hof_label. Gives
     * the entry's description and, under packages.buy_all.camera_full, its camera plus every
     * camera sharing a package with it. Null when nothing matches.
     */
    synchronized Map<String, Object> hofDetails(String id) {
        Map<String, Object> e = hofEntry(id);
        Map<String, Object> c = camera(e != null ? str(e, "camera") : id);
        if (c == null) return null;
        Map<String, Object> full = new LinkedHashMap<>();
        full.put(str(c, "id"), obj("id", c.get("id"), "title", c.get("title")));
        for (Map<String, Object> p : packages) {
            List<?> ids = (List<?>) p.get("cameras");
            if (!ids.contains(c.get("id"))) continue;
            for (Object other : ids) {
                Map<String, Object> o = camera((String) other);
                if (o != null) full.put(str(o, "id"), obj("id", o.get("id"), "title", o.get("title")));
            }
        }
        Map<String, Object> buyAll = obj("package_name", castMap(data.get("buy_all")).get("package_name"),
                "camera_full", full);
        return obj("id", id, "description", e != null ? str(e, "description") : str(c, "description"),
                "packages", obj("buy_all", buyAll));
    }

    /** Keeps a snapshot; returns its URL (long enough for the app's substring(39)). */
    synchronized String addSnapshot(byte[] jpeg) {
        snapshots.add(jpeg);
        return base + "/swf/hof_images/snapshots/" + snapshots.size() + ".jpg";
    }

    synchronized byte[] snapshot(int n) {
        return n >= 1 && n <= snapshots.size() ? snapshots.get(n - 1) : null;
    }

    /** post_image_popup.php: a new hall-of-fame entry for the camera named by hofid. */
    synchronized Map<String, Object> post(Map<String, String> p) {
        Map<String, Object> c = camera(p.get("hofid"));
        String image = p.getOrDefault("image", "");
        if (c == null || image.isEmpty()) {
            return obj("success", "0", "error", c == null ? "unknown hofid" : "no image");
        }
        String name = p.getOrDefault("name", "");
        if (name.isEmpty()) name = p.containsKey("fb_access_token") ? "Facebook user"
                : p.containsKey("google_access_token") ? "Google user" : "Anonymous";
        Map<String, Object> e = obj("id", String.valueOf(hof.size() + 1), "camera", c.get("id"),
                "name", name, "location", p.getOrDefault("location", ""),
                "date", new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date()),
                "description", p.getOrDefault("desc", ""), "image", image);
        hof.add(e);
        return obj("success", "1", "id", e.get("id"));
    }

    /**
     * weather.php?metar=: null for an unknown station. A camera's city is taken for its station
     * too, since CameraDetails.java:182 sends Webcam.getCity() as the code.
     */
    synchronized Map<String, Object> weather(String metar) {
        for (Map<String, Object> c : cameras) {
            if (c.get("city").equals(metar)) metar = str(c, "metar");
        }
        Map<String, Object> w = castMap(castMap(data.get("weather")).get(metar == null ? "" : metar));
        if (w == null) return null;
        Object f = w.get("fahrenheit");
        Object feels = w.get("feels_like");
        return obj("data", obj("Temperature", obj("Fahrenheit", f, "Celsius", celsius(f)),
                "FeelsLike", obj("Fahrenheit", feels, "Celsius", celsius(feels)),
                "Wind", obj("Speed", obj("MilesPerHour", w.get("wind_mph"))),
                "CurrentConditions", w.get("conditions")));
    }

    // ---- media names

    /** True when path names a placeholder image the data refers to. */
    synchronized boolean isImage(String path) {
        if (path.equals("/media/buy_all.jpg")) return true;
        String[] s = path.split("/");
        if (s.length == 4 && s[2].equals("hof")) {
            Map<String, Object> e = hofEntry(s[3].replace(".jpg", ""));
            return e != null && str(e, "image").equals(base + path);
        }
        if (s.length != 5 || !s[2].equals("cams") || camera(s[3]) == null) return false;
        for (String kind : CAM_IMAGES) {
            if (s[4].equals(kind + ".jpg")) return true;
        }
        return false;
    }

    /** The camera behind /media/streams/<id>/<kind>.m3u8 or <kind>-<n>.ts, if it has that stream. */
    synchronized Map<String, Object> streamCamera(String id, String kind) {
        Map<String, Object> c = camera(id);
        if (c == null || !c.get("id").equals(id)) return null;
        boolean ok = kind.equals("backup") || kind.equals("timelapse")
                || (kind.equals("live") && "streaming".equals(c.get("type")));
        return ok ? c : null;
    }
}
