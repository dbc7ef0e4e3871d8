package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote hosts the app talks to (stubs/hosts points their names here): one HTTP
 * server on 127.0.0.1:80 answering, from stubs/data.json, the social network's API (/method/NAME)
 * and its audio files and photos (/photo/), the cover API (/2.0/) and its images, the chart feed
 * (/rss/charts/) and the analytics collector (/tracking/: chunks of events posted, the data and
 * session configs). It really filters, searches, pages and keeps writes (audio.add, wall.post)
 * for later reads.
 */
public class StubServer {
    private static HttpServer server;
    private static JSONObject data;
    private static final List<JSONObject> chunks = new ArrayList<>();

    /**
     * Starts the server once per JVM and (re)loads the data, so each caller begins from the file.
     */
    public static synchronized void start() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        chunks.clear();
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/method/", StubServer::api);
        server.createContext("/audio/", StubServer::audio);
        server.createContext("/2.0/", StubServer::coverApi);
        server.createContext("/img/", StubServer::image);
        server.createContext("/photo/", StubServer::profilePhoto);
        server.createContext("/rss/charts/", StubServer::chart);
        server.createContext("/tracking/", StubServer::collector);
        server.start();
    }

    /**
     * Stops outside the data lock, since a request being answered may be waiting for it.
     */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = server;
            server = null;
        }
        if (running != null)
            running.stop(0);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A track's audio file, /audio/OWNER_ID.mp3: a small file of bytes made from the id, the same
     * on every request, with its Content-Length.
     */
    private static void audio(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/audio/".length()).replace(".mp3", "");
        JSONObject track;
        synchronized (StubServer.class) {
            try {
                track = findTrack(name);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        if (track == null) {
            send(exchange, 404, "text/plain", "no such audio".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The file served is 48 KiB of bytes made from the track id, not decodable MP3 audio as
        // the real service serves.
        byte[] body = new byte[AUDIO_BYTES];
        for (int i = 0; i < body.length; i++)
            body[i] = (byte) (name.charAt(i % name.length()) + i);
        send(exchange, 200, "audio/mpeg", body);
    }

    /**
     * The cover API: track.getInfo answers the album of a known artist, artist.getinfo the artist;
     * an unknown artist gets the API's error object.
     */
    private static void coverApi(HttpExchange exchange) throws IOException {
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        JSONObject answer;
        try {
            JSONObject artist = null;
            synchronized (StubServer.class) {
                for (JSONObject a : list("artists"))
                    if (a.getString("name").equalsIgnoreCase(p.getOrDefault("artist", "")))
                        artist = a;
            }
            if ("track.getInfo".equals(p.get("method")) && artist != null && artist.has("album")) {
                answer = new JSONObject().put("track", new JSONObject().put("name", p.get("track"))
                        .put("album", new JSONObject().put("artist", artist.getString("name"))
                                .put("title", artist.getString("album"))
                                .put("mbid", artist.getString("mbid") + "-album")
                                .put("image", images(artist.getString("mbid") + "-album"))));
            } else if ("artist.getinfo".equals(p.get("method")) && artist != null) {
                answer = new JSONObject().put("artist", new JSONObject().put("name", artist.getString("name"))
                        .put("mbid", artist.getString("mbid")).put("image", images(artist.getString("mbid"))));
            } else {
                answer = new JSONObject().put("error", 6).put("message",
                        "track.getInfo".equals(p.get("method")) ? "Track not found" : "The artist you supplied could not be found");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};
    private static final int[] PIXELS = {34, 64, 174, 300, 500};

    private static JSONArray images(String name) throws JSONException {
        JSONArray images = new JSONArray();
        for (String size : SIZES)
            images.put(new JSONObject().put("#text", "http://ws.audioscrobbler.com/img/" + name + "-" + size + ".png")
                    .put("size", size));
        return images;
    }

    /**
     * /img/NAME-SIZE.png: a square PNG of the size's pixels in one colour made from the name.
     */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length()).replace(".png", "");
        int side = 0;
        for (int i = 0; i < SIZES.length; i++)
            if (name.endsWith("-" + SIZES[i]))
                side = PIXELS[i];
        if (side == 0) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Each cover is a single flat colour at the size its label names, where the real service
        // serves the artwork.
        square(exchange, new Color(name.hashCode() & 0xFFFFFF), side);
    }

    /**
     * /photo/NAME.png: a user's or group's photo, 100 pixels square in a light colour whose hue is
     * made from the name, so that neighbours (u2, u3) differ.
     */
    private static void profilePhoto(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/photo/".length()).replace(".png", "");
        // A profile photo is a flat square of one colour, not the uploaded picture the real
        // service serves.
        square(exchange, Color.getHSBColor(((name.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.5f, 0.8f), 100);
    }

    private static void square(HttpExchange exchange, Color color, int side) throws IOException {
        BufferedImage picture = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, side, side);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * The chart feed: an RSS document whose items are the chart's tracks, ranked.
     */
    private static void chart(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/rss/charts/".length());
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
        try {
            JSONArray ids;
            synchronized (StubServer.class) {
                ids = data.getJSONObject("charts").optJSONArray(code);
            }
            if (ids == null) {
                send(exchange, 404, "text/plain", "no such chart".getBytes(StandardCharsets.UTF_8));
                return;
            }
            rss.append("<title>").append(code).append("</title>");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject t = findTrack(ids.getString(i));
                String rank = String.valueOf(i + 1);
                rss.append("<item><title>").append(xml(rank + ": " + t.getString("title"))).append("</title>")
                        .append("<artist>").append(xml(t.getString("artist"))).append("</artist>")
                        .append("<chart_item_title>").append(xml(t.getString("title"))).append("</chart_item_title>")
                        .append("<rank_this_week>").append(rank).append("</rank_this_week>")
                        .append("<rank_last_week>").append(i + 2).append("</rank_last_week>")
                        .append("<description>").append(xml(t.getString("artist") + " - " + t.getString("title"))).append("</description>")
                        .append("<category>").append(code).append("</category>")
                        .append("<pubDate>Sat, 12 Dec 2026 00:00:00 +0000</pubDate></item>");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        rss.append("</channel></rss>");
        send(exchange, 200, "application/rss+xml; charset=utf-8", rss.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The analytics collector: a posted gzip chunk is unpacked and kept (refused while the data's
     * refuseChunks is true); config answers the known event ids gzipped, config2 the session config.
     */
    private static void collector(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/tracking/".length());
        try {
            JSONObject analytics;
            synchronized (StubServer.class) {
                analytics = new JSONObject(data.getJSONObject("analytics").toString());
            }
            if (path.equals("events") && exchange.getRequestMethod().equals("POST")) {
                if (analytics.getBoolean("refuseChunks")) {
                    send(exchange, 503, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] chunk = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
                synchronized (StubServer.class) {
                    chunks.add(new JSONObject(new String(chunk, StandardCharsets.UTF_8)));
                }
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("config")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                    gzip.write(new JSONObject().put("knownEventId", analytics.getJSONArray("knownEventId"))
                            .toString().getBytes(StandardCharsets.UTF_8));
                }
                send(exchange, 200, "application/x-gzip", body.toByteArray());
            } else if (path.equals("config2")) {
                send(exchange, 200, "application/json", analytics.getJSONObject("session").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The chunks the collector has taken since the last start, oldest first.
     */
    public static synchronized List<JSONObject> chunks() {
        return new ArrayList<>(chunks);
    }

    /**
     * Changes one value of the data, named by its path of keys, e.g. "analytics.refuseChunks".
     */
    public static synchronized void put(String path, Object value) throws JSONException {
        String[] keys = path.split("\\.");
        JSONObject at = data;
        for (int i = 0; i < keys.length - 1; i++)
            at = at.getJSONObject(keys[i]);
        at.put(keys[keys.length - 1], value);
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Size of every stand-in audio file.
     */
    public static final int AUDIO_BYTES = 48 * 1024;

    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null)
            return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void api(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/method/".length());
        Map<String, String> p = query(exchange.getRequestURI().getRawQuery());
        JSONObject answer = new JSONObject();
        try {
            synchronized (StubServer.class) {
                JSONObject user = null;
                for (JSONObject u : list("users"))
                    if (u.getString("token").equals(p.get("access_token")))
                        user = u;
                if (user == null)
                    answer.put("error", new JSONObject().put("error_code", 5)
                            .put("error_msg", "User authorization failed: invalid access_token."));
                else
                    answer.put("response", call(method, p, user));
            }
        } catch (IllegalArgumentException | JSONException e) {
            try {
                answer = new JSONObject().put("error", new JSONObject().put("error_code", 100)
                        .put("error_msg", "One of the parameters specified was missing or invalid: " + e.getMessage()));
            } catch (JSONException impossible) {
                throw new IOException(impossible);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object call(String method, Map<String, String> p, JSONObject user) throws JSONException {
        long me = user.getLong("id");
        switch (method) {
            case "audio.get": {
                List<JSONObject> found = new ArrayList<>();
                long owner = num(p, "owner_id", me);
                String ids = "," + p.getOrDefault("audio_ids", "") + ",";
                for (JSONObject t : list("tracks"))
                    if (t.getLong("owner_id") == owner
                            && (!p.containsKey("album_id") || t.optLong("album_id") == num(p, "album_id", 0))
                            && (!p.containsKey("audio_ids") || ids.contains("," + t.getLong("id") + ",")))
                        found.add(track(t));
                return page(found, p);
            }
            case "audio.getAlbums": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject a : list("albums"))
                    if (a.getLong("owner_id") == num(p, "owner_id", me))
                        found.add(a);
                return page(found, p);
            }
            case "audio.getById": {
                JSONArray found = new JSONArray();
                for (String id : p.getOrDefault("audios", "").split(",")) {
                    JSONObject t = findTrack(id);
                    if (t != null)
                        found.put(track(t));
                }
                return found;
            }
            case "audio.getRecommendations": {
                // The tracks of the user's friends that the user has no copy of.
                JSONObject owner = findUser(num(p, "user_id", me));
                List<JSONObject> found = new ArrayList<>();
                JSONArray friends = owner == null ? new JSONArray() : owner.getJSONArray("friends");
                for (JSONObject t : list("tracks"))
                    for (int i = 0; i < friends.length(); i++)
                        if (t.getLong("owner_id") == friends.getLong(i) && !owns(owner.getLong("id"), t))
                            found.add(track(t));
                return page(found, p);
            }
            case "audio.getPopular": {
                // No genre (0) is all of them.
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject t : list("tracks"))
                    if (num(p, "genre_id", 0) == 0 || t.optLong("genre_id") == num(p, "genre_id", 0))
                        found.add(track(t));
                return page(found, p).getJSONArray("items");
            }
            case "audio.search": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject t : list("tracks"))
                    if (matches(p.get("q"), "1".equals(p.get("performer_only")) ? t.getString("artist")
                            : t.getString("artist") + " " + t.getString("title")))
                        found.add(track(t));
                return page(found, p);
            }
            case "audio.add": {
                JSONObject t = findTrack(p.get("owner_id") + "_" + p.get("audio_id"));
                if (t == null)
                    throw new IllegalArgumentException("audio_id");
                long id = 0;
                for (JSONObject other : list("tracks"))
                    id = Math.max(id, other.getLong("id"));
                JSONObject copy = new JSONObject(t.toString()).put("id", id + 1)
                        .put("owner_id", p.containsKey("group_id") ? -num(p, "group_id", 0) : me);
                copy.remove("album_id");
                data.getJSONArray("tracks").put(copy);
                return id + 1;
            }
            case "wall.get": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject post : newestFirst())
                    if (post.getLong("owner_id") == num(p, "owner_id", me))
                        found.add(post(post));
                return page(found, p);
            }
            case "wall.post": {
                JSONArray attachments = new JSONArray();
                // Only audio attachments survive here; the real wall.post also takes photos,
                // videos, documents and other types.
                for (String a : p.getOrDefault("attachments", "").split(","))
                    if (a.startsWith("audio"))
                        attachments.put(a);
                JSONObject post = new JSONObject().put("id", list("posts").size() + 1)
                        .put("owner_id", num(p, "owner_id", me)).put("from_id", me)
                        .put("date", System.currentTimeMillis() / 1000)
                        .put("text", p.getOrDefault("message", "")).put("attachments", attachments);
                data.getJSONArray("posts").put(post);
                return new JSONObject().put("post_id", post.getLong("id"));
            }
            case "newsfeed.search": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject post : newestFirst())
                    if (matches(p.get("q"), post.getString("text"))
                            && post.getLong("date") >= num(p, "start_time", 0)
                            && post.getLong("date") <= num(p, "end_time", Long.MAX_VALUE))
                        found.add(post(post));
                int from = (int) num(p, "start_from", 0);
                int count = (int) num(p, "count", 30);
                JSONArray items = new JSONArray();
                JSONArray profiles = new JSONArray();
                for (JSONObject post : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
                    items.put(post);
                    profiles.put(profile(findUser(post.getLong("from_id"))));
                }
                JSONObject answer = new JSONObject().put("items", items).put("profiles", profiles)
                        .put("count", found.size());
                if (from + count < found.size())
                    answer.put("next_from", String.valueOf(from + count));
                return answer;
            }
            case "friends.get": {
                JSONObject owner = findUser(num(p, "user_id", me));
                List<JSONObject> found = new ArrayList<>();
                JSONArray friends = owner.getJSONArray("friends");
                for (int i = 0; i < friends.length(); i++)
                    found.add(profile(findUser(friends.getLong(i))));
                return page(found, p);
            }
            case "groups.get": {
                JSONObject owner = findUser(num(p, "user_id", me));
                List<JSONObject> found = new ArrayList<>();
                JSONArray groups = owner.getJSONArray("groups");
                for (JSONObject g : list("groups"))
                    for (int i = 0; i < groups.length(); i++)
                        if (g.getLong("id") == groups.getLong(i))
                            found.add(new JSONObject(g.toString()).put("photo_100", photo("g" + g.getLong("id"))));
                return page(found, p);
            }
            case "users.get":
                return new JSONArray().put(profile(user));
            default:
                // An unknown method ends up as error 100 through the catch in api, where the real
                // API answers error 3, unknown method passed.
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    private static List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }

    private static long num(Map<String, String> p, String name, long otherwise) {
        return p.containsKey(name) ? Long.parseLong(p.get(name)) : otherwise;
    }

    /**
     * Every word of the query is in the text, ignoring case.
     */
    private static boolean matches(String query, String text) {
        if (query == null)
            return false;
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+"))
            if (!text.toLowerCase(Locale.ROOT).contains(word))
                return false;
        return true;
    }

    private static JSONObject page(List<JSONObject> all, Map<String, String> p) throws JSONException {
        int offset = (int) Math.min(num(p, "offset", 0), all.size());
        int end = (int) Math.min(offset + num(p, "count", 100), all.size());
        return new JSONObject().put("count", all.size()).put("items", new JSONArray(all.subList(offset, end)));
    }

    private static JSONObject findUser(long id) throws JSONException {
        for (JSONObject u : list("users"))
            if (u.getLong("id") == id)
                return u;
        return null;
    }

    /**
     * A track by its "ownerId_audioId" id.
     */
    private static JSONObject findTrack(String id) throws JSONException {
        for (JSONObject t : list("tracks"))
            if ((t.getLong("owner_id") + "_" + t.getLong("id")).equals(id))
                return t;
        return null;
    }

    private static boolean owns(long owner, JSONObject track) throws JSONException {
        for (JSONObject t : list("tracks"))
            if (t.getLong("owner_id") == owner && t.getString("artist").equals(track.getString("artist"))
                    && t.getString("title").equals(track.getString("title")))
                return true;
        return false;
    }

    private static JSONObject track(JSONObject t) throws JSONException {
        return new JSONObject(t.toString())
                .put("url", "http://api.vk.com/audio/" + t.getLong("owner_id") + "_" + t.getLong("id") + ".mp3");
    }

    private static String photo(String name) {
        return "http://api.vk.com/photo/" + name + ".png";
    }

    private static JSONObject profile(JSONObject u) throws JSONException {
        JSONObject profile = new JSONObject(u.toString()).put("photo", photo("u" + u.getLong("id")))
                .put("photo_100", photo("u" + u.getLong("id")));
        profile.remove("token");
        profile.remove("friends");
        profile.remove("groups");
        return profile;
    }

    private static List<JSONObject> newestFirst() throws JSONException {
        List<JSONObject> posts = list("posts");
        posts.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        return posts;
    }

    /**
     * A post with its "audioOwner_id" attachments expanded into audio objects.
     */
    private static JSONObject post(JSONObject post) throws JSONException {
        JSONObject copy = new JSONObject(post.toString());
        JSONArray attachments = new JSONArray();
        JSONArray ids = post.getJSONArray("attachments");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject t = findTrack(ids.getString(i).substring("audio".length()));
            if (t != null)
                attachments.put(new JSONObject().put("type", "audio").put("audio", track(t)));
        }
        return copy.put("attachments", attachments);
    }
}
