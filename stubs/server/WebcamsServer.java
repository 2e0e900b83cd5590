/*
 * Stand-in for the webcams server, which cannot be had: a local HTTP server that answers the
 * app's endpoints from a small data file. Not part of the app.
 *
 * JDK only (com.sun.net.httpserver). Routes by path, whatever the Host header, so every
 * *.example host of the app can be pointed here. Data: data.json and placeholder.jpg, read from
 * stubs/server/ under the working directory, or else from the classpath next to this class.
 *
 *   java -cp <classes> server.WebcamsServer [port]      (default 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebcamsServer {
    private static final String DIR = "stubs/server";
    private static final int SEGMENT_SECONDS = 6;

    private final Store store;
    private final byte[] placeholder;

    private WebcamsServer(Store store, byte[] placeholder) {
        this.store = store;
        this.placeholder = placeholder;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("Webcams server stand-in listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port) and returns it running. */
    public static HttpServer start(int port) throws IOException {
        String json = new String(read("data.json"), StandardCharsets.UTF_8);
        byte[] placeholder = read("placeholder.jpg");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        WebcamsServer handler = new WebcamsServer(new Store(json, base), placeholder);
        server.createContext("/", handler::handle);
        server.start();
        return server;
    }

    private static byte[] read(String name) throws IOException {
        Path file = Paths.get(DIR, name);
        if (Files.exists(file)) return Files.readAllBytes(file);
        try (InputStream in = WebcamsServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing " + name + " (looked in " + DIR + " and on the classpath)");
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            json(ex, 500, Store.obj("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        boolean post = "POST".equals(ex.getRequestMethod());
        switch (path) {
            case "/mobile/appfiles/livecams/getProductList.v2.php":
                json(ex, 200, store.productList());
                return;
            case "/mobile/appfiles/livecams/getTrendingCams.php":
                json(ex, 200, store.trending());
                return;
            case "/mobile/appfiles/livecams/camDetails.php":
                orNotFound(ex, store.details(q.get("id")), "unknown camera");
                return;
            case "/mobile/appfiles/common/gethof.php":
                json(ex, 200, store.hofPage(q.get("id"), num(q.get("start"), 0), num(q.get("length"), 60),
                        q.getOrDefault("direction", "older"), q.get("camera")));
                return;
            case "/mobile/appfiles/common/gethofdetails.php":
                orNotFound(ex, store.hofDetails(q.get("id")), "unknown id");
                return;
            case "/swf/cam_player/get_snapshot_popup_stream.php":
                snapshot(ex, post ? body(ex) : imageBytes(q.get("im")));
                return;
            case "/swf/cam_player/post_image_popup.php":
                if (post) q.putAll(params(new String(body(ex), StandardCharsets.UTF_8)));
                json(ex, 200, store.post(q));
                return;
            case "/share/post_dataurl2.php":
                snapshot(ex, dataUrl(body(ex)));
                return;
            case "/api/weather/weather.php":
                orNotFound(ex, store.weather(q.get("metar")), "unknown station");
                return;
            default:
                media(ex, path);
        }
    }

    // ---- snapshots

    private void snapshot(HttpExchange ex, byte[] jpeg) throws IOException {
        if (jpeg == null || jpeg.length == 0) {
            json(ex, 200, Store.obj("success", "0", "error", "no image"));
        } else {
            json(ex, 200, Store.obj("success", "1", "img_path", store.addSnapshot(jpeg)));
        }
    }

    /** The bytes behind im: one of this server's image URLs or paths, or a camera id/hof_label. */
    private byte[] imageBytes(String im) {
        if (im == null) return null;
        String path = im;
        if (path.contains("://")) {
            int slash = path.indexOf('/', path.indexOf("://") + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        path = path.split("\\?")[0];
        if (path.startsWith("/swf/hof_images/snapshots/")) return store.snapshot(snapshotNumber(path));
        if (store.isImage(path)) return placeholder;
        return store.camera(im) != null ? placeholder : null;
    }

    /** {"img": "data:image/jpeg;base64,..."} as posted by LiveCameraFragment. */
    private static byte[] dataUrl(byte[] body) {
        try {
            Object img = ((Map<?, ?>) Json.parse(new String(body, StandardCharsets.UTF_8))).get("img");
            String s = String.valueOf(img);
            return Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int snapshotNumber(String path) {
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).replace(".jpg", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- media: placeholder images, HLS playlists, empty TS segments

    private void media(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/swf/hof_images/snapshots/")) {
            byte[] b = store.snapshot(snapshotNumber(path));
            if (b != null) {
                send(ex, 200, "image/jpeg", b);
                return;
            }
        } else if (store.isImage(path)) {
            send(ex, 200, "image/jpeg", placeholder);
            return;
        } else if (path.startsWith("/media/streams/")) {
            String[] s = path.split("/");
            if (s.length == 5) {
                String file = s[4];
                String kind = file.replaceAll("(-\\d+)?\\.(m3u8|ts)$", "");
                if (store.streamCamera(s[3], kind) != null) {
                    if (file.equals(kind + ".m3u8")) {
                        send(ex, 200, "application/vnd.apple.mpegurl", playlist(kind).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    if (file.matches(kind + "-\\d+\\.ts")) {
                        send(ex, 200, "video/mp2t", emptySegment());
                        return;
                    }
                }
            }
        }
        json(ex, 404, Store.obj("error", "not found: " + path));
    }

    /** "live" is a sliding live window; "backup" and "timelapse" are short VOD clips. */
    private static String playlist(String kind) {
        boolean live = kind.equals("live");
        long first = live ? System.currentTimeMillis() / 1000 / SEGMENT_SECONDS : 0;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        if (!live) sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long n = first; n < first + 3; n++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(kind).append('-').append(n).append(".ts\n");
        }
        if (!live) sb.append("#EXT-X-ENDLIST\n");
        return sb.toString();
    }

    /**
     * Ten MPEG-TS packets: the program tables (PAT, then a PMT that lists one ID3 metadata stream),
     * then null packets. A player prepares it and can select its metadata track; it has no picture.
     */
    private static byte[] emptySegment() {
        byte[] b = new byte[188 * 10];
        Arrays.fill(b, (byte) 0xFF);
        for (int k = 0; k < b.length; k += 188) {
            b[k] = 0x47;
            b[k + 1] = 0x1F;
            b[k + 2] = (byte) 0xFF;
            b[k + 3] = 0x10;
        }
        // PAT (PID 0): program 1 has its PMT on PID 0x1000.
        section(b, 0, 0x0000, new int[] {0x00, 0xB0, 13, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00});
        // PMT (PID 0x1000): program 1, one stream of type 0x15 (ID3 in PES) on PID 0x0100.
        section(b, 188, 0x1000, new int[] {0x02, 0xB0, 18, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00,
                0x15, 0xE1, 0x00, 0xF0, 0x00});
        return b;
    }

    /** Writes one table section, with its MPEG-2 CRC, as the payload of the packet at offset at. */
    private static void section(byte[] b, int at, int pid, int[] table) {
        b[at + 1] = (byte) (0x40 | pid >> 8);
        b[at + 2] = (byte) pid;
        b[at + 4] = 0;
        int from = at + 5;
        for (int i = 0; i < table.length; i++) b[from + i] = (byte) table[i];
        int crc = 0xFFFFFFFF;
        for (int i = from; i < from + table.length; i++) {
            crc ^= (b[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) b[from + table.length + k] = (byte) (crc >>> 24 - 8 * k);
    }

    // ---- HTTP helpers

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int num(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void orNotFound(HttpExchange ex, Object reply, String error) throws IOException {
        if (reply == null) {
            json(ex, 404, Store.obj("error", error));
        } else {
            json(ex, 200, reply);
        }
    }

    private static void json(HttpExchange ex, int status, Object reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
