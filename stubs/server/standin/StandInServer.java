/*
 * STAND-IN for the app's backend server, which can't be had here. It serves every route of
 * com/brivivex/shop/jy/data/remote/LantaTorApi.kt (appapi/v1/index.php?r=... and appapi/v1/filters.php)
 * on a loopback port, from in-memory state seeded by stubs/server/seed.json, plus the small MP4, the
 * HLS playlist and segments (stubs/server/media) and the uploaded files that its play and upload
 * routes point at. Email codes are not mailed: they are printed to this server's log (stdout).
 *
 * Run (README): java -cp stubs/server:<gson jar> stubs/server/standin/StandInServer.java [port] [config.json ...]
 * (each JSON file replaces the /config sections it names, e.g. stubs/server/config-ads-on.json).
 * Tests: StandInServer.start(0) on a free port, then baseUrl(), emailCode(email), setConfig(section, json) and feedback().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInServer {

    /** A refusal: sent as an ApiResponse with this code and message (HTTP 200, or the given status). */
    static final class Refusal extends RuntimeException {
        final int code, status;
        Refusal(int code, String message) { this(code, message, 200); }
        Refusal(int code, String message, int status) { super(message); this.code = code; this.status = status; }
    }

    static final class Anime {
        int id, typeId, weekday, episodes, hits, dayHits, weekHits, monthHits;
        String title, year, area, status, director, language, summary;
        double score, doubanScore;
        long updatedAt;
        List<String> genres = new ArrayList<>(), actors = new ArrayList<>();
    }

    static final class Category { int id, parentId, sort; String name; }

    static final class User {
        long id, inviterUserId, vipUntil, createdAt, updatedAt, lastLoginAt;
        String deviceId = "", email, passwordHash, nickname, avatar = "", token, inviteCode;
        int exp;
        Map<String, Object> inviteReward;
        final Map<String, Map<String, Object>> histories = new LinkedHashMap<>(); // episodeId -> history
    }

    static final class Comment {
        long id, postId, parentId, replyToId, userId, createdAt;
        int animeId, floor, status = 1;
        String episodeId = "", deviceId = "", nickname = "", avatar = "", content, replyToNickname = "";
        final Set<String> likes = new HashSet<>();
    }

    static final class Post {
        long id, userId, createdAt, updatedAt;
        int animeId, status = 1;
        String episodeId = "", postType = "text", deviceId = "", nickname = "", avatar = "", content = "", topic = "";
        List<Map<String, Object>> media = new ArrayList<>();
        final Set<String> likes = new HashSet<>();
    }

    static final class Danmaku {
        long id, timeMs, userId, createdAt;
        int animeId, mode = 1, status = 1;
        String episodeId, color = "#FFFFFF", text, nickname = "", deviceId = "";
    }

    static final class Notice {
        long id, userId, targetId, readAt, createdAt;
        int animeId;
        String type, title, content, targetType, episodeId = "";
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private final List<Category> categories;
    private final Map<Integer, Anime> anime = new LinkedHashMap<>();
    private final JsonObject home, config, seedConfig;
    private final List<Map<String, Object>> topics;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String[]> emailCodes = new HashMap<>(); // email|scene -> {code, expiresAt, sentAt}
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final Map<Long, Danmaku> danmaku = new LinkedHashMap<>();
    private final Map<Long, Notice> notices = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> favorites = new HashMap<>(), likes = new HashMap<>(); // viewer -> anime ids
    private final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StandInServer(int port) throws IOException {
        JsonObject seed = gson.fromJson(new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        categories = gson.fromJson(seed.get("categories"), new TypeToken<List<Category>>() {}.getType());
        List<Anime> list = gson.fromJson(seed.get("anime"), new TypeToken<List<Anime>>() {}.getType());
        for (Anime a : list) anime.put(a.id, a);
        home = seed.getAsJsonObject("home");
        config = seed.getAsJsonObject("config");
        seedConfig = config.deepCopy();
        topics = gson.fromJson(seed.get("topics"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        for (var u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            User user = newUser(o.get("email").getAsString(), o.get("password").getAsString(), o.get("nickname").getAsString(), "");
            user.inviteCode = o.get("inviteCode").getAsString();
            notify(user.id, "system", "欢迎", "欢迎来到社区，先去看看新番吧。", "", 0, 0);
        }
        for (var p : seed.getAsJsonArray("posts")) {
            JsonObject o = p.getAsJsonObject();
            Post post = newPost(userByEmail(o.get("userEmail").getAsString()), "", o.get("content").getAsString(),
                    o.get("postType").getAsString(), o.has("animeId") ? o.get("animeId").getAsInt() : 0, o.get("topic").getAsString(), mediaOf(o));
            // A seed item may wait for review (0) or have been turned down (2); new ones pass at once.
            if (o.has("status")) post.status = o.get("status").getAsInt();
            posts.put(post.id, post);
        }
        for (var c : seed.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            Comment comment = addComment(userByEmail(o.get("userEmail").getAsString()), "", o.get("animeId").getAsInt(), 0,
                    o.get("episodeId").getAsString(), o.get("content").getAsString(), 0, 0);
            if (o.has("status")) comment.status = o.get("status").getAsInt();
        }
        for (var d : seed.getAsJsonArray("danmaku")) {
            JsonObject o = d.getAsJsonObject();
            Danmaku dm = new Danmaku();
            dm.id = ++nextId;
            dm.episodeId = o.get("episodeId").getAsString();
            dm.animeId = animeOfEpisode(dm.episodeId).id;
            dm.timeMs = o.get("timeMs").getAsLong();
            dm.text = o.get("text").getAsString();
            dm.color = o.get("color").getAsString();
            dm.mode = o.get("mode").getAsInt();
            dm.createdAt = now();
            danmaku.put(dm.id, dm);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback interface; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        log("stand-in server listening on " + server.baseUrl());
        return server;
    }

    /** The URL to hand to -Dlantator.api.baseUrl, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    /** The last code sent to this email for any scene, as printed to the log; null if none. */
    public synchronized String emailCode(String email) {
        String[] best = null;
        for (var e : emailCodes.entrySet())
            if (e.getKey().startsWith(email.trim().toLowerCase(Locale.ROOT) + "|") && (best == null || e.getValue()[2].compareTo(best[2]) > 0)) best = e.getValue();
        return best == null ? null : best[0];
    }

    public void stop() { http.stop(0); }

    private final Set<String> failingMedia = Collections.synchronizedSet(new HashSet<>());

    /** Makes a served media file (e.g. "/media/hls/seg1.ts") answer HTTP 500, or serve again; for tests of failed downloads. */
    public void failMedia(String path, boolean fail) {
        if (fail) failingMedia.add(path); else failingMedia.remove(path);
    }

    /** The feedback received so far, oldest first (what the app sent, as the server stored it). */
    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }

    /**
     * Replaces one section of /config ("ads", "homeNotice", ...) with the given JSON object; null puts
     * the seed's back. The way to switch ads and the home notice on.
     */
    public synchronized void setConfig(String section, String json) {
        if (json != null) config.add(section, JsonParser.parseString(json).getAsJsonObject());
        else if (seedConfig.has(section)) config.add(section, seedConfig.get(section).deepCopy());
        else config.remove(section);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (int i = 1; i < args.length; i++) {
            JsonObject sections = JsonParser.parseString(Files.readString(Path.of(args[i]))).getAsJsonObject();
            for (String section : sections.keySet()) server.setConfig(section, sections.get(section).toString());
            log("config sections from " + args[i] + ": " + sections.keySet());
        }
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private static InputStream resource(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/" + name);
        if (in == null) throw new IllegalStateException(name + " not on the class path (add stubs/server to it)");
        return in;
    }

    private static void log(String line) { System.out.println("[stand-in] " + line); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/") || path.startsWith("/uploads/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            Object data;
            int status = 200;
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                synchronized (this) {
                    if (path.equals("/appapi/v1/filters.php")) data = filters(intOrNull(q.get("typeId")), intOrNull(q.get("parentTypeId")));
                    else if (path.equals("/appapi/v1/index.php")) data = route(ex, q.getOrDefault("r", ""), q, body);
                    else throw new Refusal(404, "接口不存在", 404);
                }
                envelope.put("code", 0);
                envelope.put("message", "ok");
                envelope.put("data", data);
            } catch (Refusal r) {
                status = r.status;
                envelope.put("code", r.code);
                envelope.put("message", r.getMessage());
                envelope.put("data", null);
            } catch (RuntimeException e) {
                log("bad request " + ex.getRequestURI() + ": " + e);
                status = 400;
                envelope.put("code", 400);
                envelope.put("message", "请求格式错误");
                envelope.put("data", null);
            }
            byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (failingMedia.contains(path)) {
            ex.sendResponseHeaders(500, -1);
            return;
        }
        byte[] bytes;
        if (path.startsWith("/uploads/")) {
            synchronized (this) { bytes = uploads.get(path.substring("/uploads/".length())); }
        } else {
            InputStream in = path.contains("..") ? null : StandInServer.class.getResourceAsStream(path);
            bytes = in == null ? null : in.readAllBytes();
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : path.endsWith(".ts") ? "video/mp2t"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** multipart/form-data: part name -> {filename, contentType, bytes}. */
    private static Map<String, Object[]> parseMultipart(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Refusal(400, "需要 multipart 表单", 400);
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (name.find()) parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, ct.find() ? ct.group(1) : "", content});
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Integer intOrNull(String s) { return s == null || s.isBlank() ? null : Integer.valueOf(s.trim()); }

    private static int intOr(String s, int def) { return s == null || s.isBlank() ? def : Integer.parseInt(s.trim()); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> Map<String, Object> page(List<T> all, int page, int pageSize) {
        int size = Math.max(1, Math.min(pageSize, 100)), p = Math.max(1, page);
        int from = Math.min(all.size(), (p - 1) * size), to = Math.min(all.size(), from + size);
        return map("items", new ArrayList<>(all.subList(from, to)), "page", p, "pageSize", size, "total", all.size(), "hasMore", to < all.size());
    }

    private JsonObject json(byte[] body) {
        JsonObject o = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (o == null) throw new Refusal(400, "请求体为空", 400);
        return o;
    }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : ""; }

    private static long num(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0; }

    // ---- routes ----------------------------------------------------------------------------------

    private static final Pattern ANIME = Pattern.compile("/anime/(\\d+)(/.*)?"), EPISODE = Pattern.compile("/episode/([^/]+)(/.*)?"),
            FEED = Pattern.compile("/feed/(\\d+)(/.*)?"), SUB = Pattern.compile("/(?:comments|danmaku)/(\\d+)/(like|report|delete)");

    private Object route(HttpExchange ex, String r, Map<String, String> q, byte[] body) {
        boolean post = ex.getRequestMethod().equals("POST");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        switch (r) {
            case "/config": return config.deepCopy();
            case "/home": return home();
            case "/categories": return categories;
            case "/calendar": return calendar(intOr(q.get("limit"), 120));
            case "/anime": return animeList(q);
            case "/rank": return rank(q);
            case "/account/email-code": return emailCode(json(body));
            case "/account/register": return register(json(body));
            case "/account/login": return login(json(body));
            case "/account/reset-password": return resetPassword(json(body));
            case "/account/profile": return profile(json(body));
            case "/account/password": return password(json(body));
            case "/account/avatar/upload": return upload(ex, body, base, "image");
            case "/account/notifications": return notifications(q);
            case "/account/notifications/read": return readNotifications(json(body), false);
            case "/account/notifications/delete": return readNotifications(json(body), true);
            case "/account/comments": return accountComments(q);
            case "/account/danmaku": return accountDanmaku(q);
            case "/feed": return post ? postFeed(json(body)) : feed(q);
            case "/feed/topics": return topics(q);
            case "/feed/media/upload": return upload(ex, body, base, null);
            case "/feedback": return feedback(json(body));
            case "/sync/status": return syncStatus(viewerUser(q.get("token")), q.get("token"));
            case "/sync/upload": return syncUpload(json(body));
            default: break;
        }
        Matcher m;
        if ((m = ANIME.matcher(r)).matches()) return animeRoute(findAnime(Integer.parseInt(m.group(1))), m.group(2) == null ? "" : m.group(2), post, q, body);
        if ((m = EPISODE.matcher(r)).matches()) return episodeRoute(m.group(1), m.group(2) == null ? "" : m.group(2), post, q, body, base);
        if ((m = FEED.matcher(r)).matches()) return feedRoute(findPost(Long.parseLong(m.group(1))), m.group(2) == null ? "" : m.group(2), post, q, body);
        throw new Refusal(404, "接口不存在", 404);
    }

    private Object animeRoute(Anime a, String rest, boolean post, Map<String, String> q, byte[] body) {
        Matcher sub = SUB.matcher(rest);
        if (rest.isEmpty()) return detail(a, "1".equals(q.get("includeEpisodes")));
        if (rest.equals("/episodes")) return map("animeId", a.id, "sources", sources(a));
        if (rest.equals("/related")) return related(a, intOr(q.get("limit"), 12));
        // In this stub, one hit raises the total, day, week and month counters together. Nothing
        // here ever resets the shorter periods, so they only drift apart from the seed values.
        if (rest.equals("/hit")) { a.hits++; a.dayHits++; a.weekHits++; a.monthHits++; return map("id", a.id, "hits", a.hits); }
        if (rest.equals("/like")) return toggleAnime(likes, a, json(body));
        if (rest.equals("/favorite")) return toggleAnime(favorites, a, json(body));
        if (rest.equals("/comments") && post) {
            JsonObject o = json(body);
            return commentDto(addComment(requireUser(str(o, "token")), str(o, "deviceId"), a.id, 0, str(o, "episodeId"), str(o, "content"), num(o, "parentId"), num(o, "replyToId")), viewer(o));
        }
        if (rest.equals("/comments")) return commentPage(c -> c.animeId == a.id && (q.get("episodeId") == null || q.get("episodeId").equals(c.episodeId)), q);
        if (sub.matches() && rest.startsWith("/comments")) return commentAction(findComment(Long.parseLong(sub.group(1)), c -> c.animeId == a.id), sub.group(2), json(body));
        throw new Refusal(404, "接口不存在", 404);
    }

    private Object episodeRoute(String episodeId, String rest, boolean post, Map<String, String> q, byte[] body, String base) {
        Anime a = animeOfEpisode(episodeId);
        Matcher sub = SUB.matcher(rest);
        if (rest.equals("/play")) {
            int n = Integer.parseInt(episodeId.substring(episodeId.indexOf('-') + 1));
            // Odd episodes play the MP4, even ones the HLS playlist.
            String url = base + (n % 2 == 1 ? "media/sample.mp4" : "media/hls/index.m3u8");
            // In this stub, danmakuUrl is always null and rawUrl repeats url. The format depends
            // only on whether the episode number is odd or even, not on the title.
            return map("episodeId", episodeId, "animeId", a.id, "title", a.title + " 第" + n + "集", "format", n % 2 == 1 ? "mp4" : "m3u8",
                    "url", url, "rawUrl", url, "danmakuUrl", null);
        }
        if (rest.equals("/danmaku") && post) return postDanmaku(a, episodeId, json(body));
        if (rest.equals("/danmaku")) {
            long from = Long.parseLong(q.getOrDefault("fromMs", "0")), to = Long.parseLong(q.getOrDefault("toMs", "86400000"));
            List<Map<String, Object>> items = danmaku.values().stream()
                    .filter(d -> d.episodeId.equals(episodeId) && d.status == 1 && d.timeMs >= from && d.timeMs <= to)
                    .sorted(Comparator.comparingLong(d -> d.timeMs)).limit(intOr(q.get("limit"), 1000))
                    .map(this::danmakuDto).collect(Collectors.toList());
            return map("episodeId", episodeId, "items", items);
        }
        if (sub.matches() && sub.group(2).equals("delete") && rest.startsWith("/danmaku")) {
            Danmaku d = danmaku.get(Long.parseLong(sub.group(1)));
            if (d == null || !d.episodeId.equals(episodeId)) throw new Refusal(404, "弹幕不存在");
            requireOwner(d.userId, d.deviceId, json(body));
            danmaku.remove(d.id);
            return map("deleted", true, "id", d.id);
        }
        throw new Refusal(404, "接口不存在", 404);
    }

    private Object feedRoute(Post p, String rest, boolean post, Map<String, String> q, byte[] body) {
        Matcher sub = SUB.matcher(rest);
        if (rest.isEmpty()) return postDto(p, viewer(q.get("token"), q.get("deviceId")));
        if (rest.equals("/like")) {
            JsonObject o = json(body);
            String who = viewer(o);
            boolean on = o.get("enabled").getAsBoolean();
            if (on && p.likes.add(who) && p.userId != 0 && !who.equals("u:" + p.userId))
                notify(p.userId, "like", "收到点赞", "有人赞了你的动态", "feed", p.id, p.animeId);
            if (!on) p.likes.remove(who);
            return map("id", p.id, "enabled", p.likes.contains(who), "count", p.likes.size());
        }
        if (rest.equals("/report")) return report("post", p.id, json(body));
        if (rest.equals("/delete")) {
            requireOwner(p.userId, p.deviceId, json(body));
            posts.remove(p.id);
            comments.values().removeIf(c -> c.postId == p.id);
            return map("deleted", true, "id", p.id);
        }
        if (rest.equals("/comments") && post) {
            JsonObject o = json(body);
            return commentDto(addComment(requireUser(str(o, "token")), str(o, "deviceId"), 0, p.id, "", str(o, "content"), num(o, "parentId"), num(o, "replyToId")), viewer(o));
        }
        if (rest.equals("/comments")) return commentPage(c -> c.postId == p.id, q);
        if (sub.matches() && rest.startsWith("/comments")) return commentAction(findComment(Long.parseLong(sub.group(1)), c -> c.postId == p.id), sub.group(2), json(body));
        throw new Refusal(404, "接口不存在", 404);
    }

    // ---- catalogue -------------------------------------------------------------------------------

    private Anime findAnime(int id) {
        Anime a = anime.get(id);
        if (a == null) throw new Refusal(404, "番剧不存在");
        return a;
    }

    private Anime animeOfEpisode(String episodeId) {
        int dash = episodeId.indexOf('-');
        Anime a = dash > 0 ? anime.get(Integer.valueOf(episodeId.substring(0, dash))) : null;
        if (a == null || intOr(episodeId.substring(dash + 1), 0) < 1 || intOr(episodeId.substring(dash + 1), 0) > a.episodes) throw new Refusal(404, "剧集不存在");
        return a;
    }

    private Category category(int id) {
        return categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private int parentOf(Anime a) {
        Category c = category(a.typeId);
        return c == null || c.parentId == 0 ? a.typeId : c.parentId;
    }

    private Map<String, Object> animeDto(Anime a) {
        // In this stub, coverUrl and bannerUrl are always empty strings, so the app gets no
        // artwork. Each listing, detail, rank and sync entry built from this map has the same
        // empty URLs.
        return map("id", a.id, "title", a.title, "coverUrl", "", "bannerUrl", "", "categoryId", a.typeId, "year", a.year, "area", a.area,
                "status", a.status, "latestEpisode", a.episodes == 1 ? "全片" : (a.status.equals("完结") ? "全" + a.episodes + "集" : "更新至第" + a.episodes + "集"),
                "score", a.score, "doubanScore", a.doubanScore, "hits", a.hits, "updatedAt", a.updatedAt);
    }

    private List<Map<String, Object>> sources(Anime a) {
        List<Map<String, Object>> episodes = new ArrayList<>();
        // In this stub, playUrl is always empty. The playable URL comes only from the episode's
        // /play route.
        for (int n = 1; n <= a.episodes; n++) episodes.add(map("id", a.id + "-" + n, "title", a.episodes == 1 ? "正片" : "第" + n + "集", "sort", n, "playUrl", ""));
        // In this stub, every title has exactly one source, with the fixed code "standin",
        // whatever its episode count.
        return List.of(map("sourceIndex", 0, "sourceCode", "standin", "sourceName", "线路一", "episodes", episodes));
    }

    private Object detail(Anime a, boolean withEpisodes) {
        Map<String, Object> m = animeDto(a);
        m.putAll(map("summary", a.summary, "director", a.director, "actors", a.actors, "genres", a.genres, "language", a.language,
                "episodeCount", a.episodes, "likeCount", count(likes, a.id), "followCount", count(favorites, a.id),
                "sources", withEpisodes ? sources(a) : List.of()));
        return m;
    }

    private static int count(Map<String, Set<Integer>> relation, int id) {
        return (int) relation.values().stream().filter(s -> s.contains(id)).count();
    }

    private Object home() {
        List<Map<String, Object>> banners = new ArrayList<>(), recommend = new ArrayList<>();
        home.getAsJsonArray("banners").forEach(e -> banners.add(animeDto(findAnime(e.getAsInt()))));
        home.getAsJsonArray("recommend").forEach(e -> recommend.add(animeDto(findAnime(e.getAsInt()))));
        List<Map<String, Object>> latest = anime.values().stream().sorted(Comparator.comparingLong((Anime a) -> a.updatedAt).reversed())
                .limit(6).map(this::animeDto).collect(Collectors.toList());
        List<Map<String, Object>> ranking = anime.values().stream().sorted(Comparator.comparingInt((Anime a) -> a.hits).reversed())
                .limit(6).map(this::animeDto).collect(Collectors.toList());
        return map("banners", banners, "latest", latest, "ranking", ranking, "recommend", recommend);
    }

    private Object calendar(int limit) {
        String[] labels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<Map<String, Object>> days = new ArrayList<>();
        int left = limit;
        for (int d = 1; d <= 7; d++) {
            int day = d;
            List<Map<String, Object>> items = anime.values().stream().filter(a -> a.weekday == day && a.status.equals("连载"))
                    .limit(Math.max(left, 0)).map(this::animeDto).collect(Collectors.toList());
            left -= items.size();
            days.add(map("weekday", d, "label", labels[d - 1], "items", items));
        }
        return map("days", days);
    }

    private Predicate<Anime> scope(Integer typeId, Integer parentTypeId, String parentTypeName) {
        Integer parentByName = parentTypeName == null || parentTypeName.isBlank() ? null
                : categories.stream().filter(c -> c.parentId == 0 && c.name.equals(parentTypeName)).map(c -> c.id).findFirst().orElse(-1);
        return a -> (typeId == null || a.typeId == typeId || parentOf(a) == typeId)
                && (parentTypeId == null || parentOf(a) == parentTypeId)
                && (parentByName == null || parentOf(a) == parentByName);
    }

    private Object animeList(Map<String, String> q) {
        String cls = q.get("class"), year = q.get("year"), area = q.get("area"), status = q.get("status"), keyword = q.get("keyword");
        Predicate<Anime> filter = scope(intOrNull(q.get("typeId")), intOrNull(q.get("parentTypeId")), q.get("parentTypeName"))
                .and(a -> cls == null || cls.isBlank() || a.genres.contains(cls))
                .and(a -> year == null || year.isBlank() || a.year.equals(year))
                .and(a -> area == null || area.isBlank() || a.area.equals(area))
                .and(a -> status == null || status.isBlank() || a.status.equals(status))
                .and(a -> keyword == null || keyword.isBlank() || a.title.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT)));
        Comparator<Anime> order = switch (q.getOrDefault("order", "latest")) {
            case "hits" -> Comparator.comparingInt((Anime a) -> a.hits).reversed();
            case "score", "level" -> Comparator.comparingDouble((Anime a) -> a.score).reversed();
            case "douban" -> Comparator.comparingDouble((Anime a) -> a.doubanScore).reversed();
            default -> Comparator.comparingLong((Anime a) -> a.updatedAt).reversed();
        };
        List<Map<String, Object>> items = anime.values().stream().filter(filter).sorted(order.thenComparingInt(a -> a.id))
                .map(this::animeDto).collect(Collectors.toList());
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }

    private Object filters(Integer typeId, Integer parentTypeId) {
        List<Anime> scoped = anime.values().stream().filter(scope(typeId, parentTypeId, null)).collect(Collectors.toList());
        return map("classes", options(scoped.stream().flatMap(a -> a.genres.stream())), "years", options(scoped.stream().map(a -> a.year)),
                "areas", options(scoped.stream().map(a -> a.area)), "statuses", options(scoped.stream().map(a -> a.status)));
    }

    private static List<Map<String, Object>> options(java.util.stream.Stream<String> values) {
        Map<String, Long> counts = values.collect(Collectors.groupingBy(v -> v, TreeMap::new, Collectors.counting()));
        return counts.entrySet().stream().map(e -> map("label", e.getKey(), "value", e.getKey(), "count", e.getValue().intValue())).collect(Collectors.toList());
    }

    /** Ranks by the period's hits (score and latest by their own order); rankDelta compares with the next longer period. */
    private Object rank(Map<String, String> q) {
        String period = q.getOrDefault("period", "total");
        if (!List.of("total", "day", "week", "month", "score", "latest").contains(period)) throw new Refusal(422, "不支持的榜单周期");
        List<Anime> scoped = anime.values().stream().filter(scope(intOrNull(q.get("typeId")), null, q.get("parentTypeName"))).collect(Collectors.toList());
        List<Anime> ranked = sortedBy(scoped, period), wider = switch (period) {
            case "day" -> sortedBy(scoped, "week");
            case "week" -> sortedBy(scoped, "month");
            case "month" -> sortedBy(scoped, "total");
            default -> null;
        };
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            Anime a = ranked.get(i);
            Map<String, Object> m = animeDto(a);
            Category c = category(parentOf(a));
            m.putAll(map("categoryName", c == null ? "" : c.name, "rankHits", periodHits(a, period),
                    "commentCount", (int) comments.values().stream().filter(x -> x.animeId == a.id).count(),
                    "danmakuCount", (int) danmaku.values().stream().filter(x -> x.animeId == a.id).count(),
                    "favoriteCount", count(favorites, a.id), "rank", i + 1, "rankDelta", wider == null ? null : wider.indexOf(a) - i));
            items.add(m);
        }
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }

    private static int periodHits(Anime a, String period) {
        return switch (period) { case "day" -> a.dayHits; case "week" -> a.weekHits; case "month" -> a.monthHits; default -> a.hits; };
    }

    private static List<Anime> sortedBy(List<Anime> list, String period) {
        Comparator<Anime> c = switch (period) {
            case "score" -> Comparator.comparingDouble((Anime a) -> a.score).reversed();
            case "latest" -> Comparator.comparingLong((Anime a) -> a.updatedAt).reversed();
            default -> Comparator.comparingInt((Anime a) -> periodHits(a, period)).reversed();
        };
        return list.stream().sorted(c.thenComparingInt(a -> a.id)).collect(Collectors.toList());
    }

    private Object related(Anime a, int limit) {
        return anime.values().stream().filter(o -> o.id != a.id && (o.typeId == a.typeId || o.genres.stream().anyMatch(a.genres::contains)))
                .sorted(Comparator.comparingInt((Anime o) -> o.hits).reversed()).limit(limit).map(this::animeDto).collect(Collectors.toList());
    }

    // ---- viewers and accounts --------------------------------------------------------------------

    /** Who is asking: the logged-in user when the token is valid, else the device. */
    private String viewer(String token, String deviceId) {
        User u = viewerUser(token);
        return u != null ? "u:" + u.id : "d:" + (deviceId == null ? "" : deviceId);
    }

    private String viewer(JsonObject o) { return viewer(str(o, "token"), str(o, "deviceId")); }

    private User viewerUser(String token) {
        Long id = token == null || token.isBlank() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private User requireUser(String token) {
        User u = viewerUser(token);
        if (u == null) throw new Refusal(401, "请先登录");
        return u;
    }

    private void requireOwner(long ownerId, String ownerDevice, JsonObject o) {
        User u = viewerUser(str(o, "token"));
        boolean own = u != null ? u.id == ownerId : ownerId == 0 && !ownerDevice.isEmpty() && ownerDevice.equals(str(o, "deviceId"));
        if (!own) throw new Refusal(403, "只能删除自己发布的内容");
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private static String hash(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken(User u) {
        tokens.values().removeIf(id -> id == u.id);
        byte[] b = new byte[16];
        random.nextBytes(b);
        u.token = HexFormat.of().formatHex(b);
        tokens.put(u.token, u.id);
        u.lastLoginAt = now();
        return u.token;
    }

    private User newUser(String email, String password, String nickname, String deviceId) {
        User u = new User();
        u.id = ++nextId;
        u.email = email.trim().toLowerCase(Locale.ROOT);
        u.passwordHash = hash(password);
        u.nickname = nickname.isBlank() ? u.email.substring(0, u.email.indexOf('@')) : nickname.trim();
        u.deviceId = deviceId;
        u.inviteCode = Long.toString(u.id * 7919L, 36).toUpperCase(Locale.ROOT);
        u.createdAt = u.updatedAt = now();
        users.put(u.id, u);
        newToken(u);
        return u;
    }

    private Map<String, Object> userDto(User u) {
        long t = now();
        int level = Math.min(9, 1 + u.exp / 100);
        // In this stub, emailVerified is always true and username is always the email. vipType is
        // "invite" whenever vipUntil is in the future, because invite rewards are the only way
        // vipUntil gets set here.
        return map("id", u.id, "deviceId", u.deviceId, "email", u.email, "emailVerified", true, "username", u.email, "nickname", u.nickname,
                "avatar", u.avatar, "token", u.token, "level", level, "exp", u.exp, "levelProgress", level == 9 ? 100 : u.exp % 100,
                "levelHint", level == 9 ? "已满级" : "再获得 " + (100 - u.exp % 100) + " 经验升级", "vipUntil", u.vipUntil,
                "vipType", u.vipUntil > t ? "invite" : "", "isVip", u.vipUntil > t, "serverTime", t, "vipServerTime", t,
                "inviteCode", u.inviteCode, "inviterUserId", u.inviterUserId, "createdAt", u.createdAt, "updatedAt", u.updatedAt,
                "lastLoginAt", u.lastLoginAt, "inviteReward", u.inviteReward);
    }

    private static String validEmail(String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(422, "邮箱格式不正确");
        return e;
    }

    private static void validPassword(String password) {
        if (password.length() < 6 || password.length() > 32) throw new Refusal(422, "密码长度需为 6-32 位");
    }

    private Object emailCode(JsonObject o) {
        String email = validEmail(str(o, "email")), scene = str(o, "scene").isBlank() ? "register" : str(o, "scene");
        User existing = userByEmail(email);
        if (scene.equals("register") && existing != null) throw new Refusal(409, "该邮箱已注册");
        if (!scene.equals("register") && existing == null) throw new Refusal(404, "该邮箱尚未注册");
        String[] last = emailCodes.get(email + "|" + scene);
        long t = System.currentTimeMillis();
        if (last != null && t - Long.parseLong(last[2]) < 60_000) throw new Refusal(429, "发送太频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        emailCodes.put(email + "|" + scene, new String[]{code, Long.toString(t + 600_000), Long.toString(t)});
        log("email code for " + email + " (" + scene + "): " + code);
        // In this stub, delivery is always "log" and debugCode is always empty. A test reads the
        // code through emailCode(email) instead, which scans the same emailCodes map.
        return map("email", email, "scene", scene, "expiresIn", 600, "nextSendIn", 60, "sent", true, "delivery", "log", "debugCode", "");
    }

    private void useCode(String email, String scene, String code) {
        String[] sent = emailCodes.get(email + "|" + scene);
        if (sent == null || !sent[0].equals(code.trim()) || System.currentTimeMillis() > Long.parseLong(sent[1])) throw new Refusal(422, "验证码错误或已过期");
        emailCodes.remove(email + "|" + scene);
    }

    private Object register(JsonObject o) {
        String email = validEmail(str(o, "email"));
        validPassword(str(o, "password"));
        if (userByEmail(email) != null) throw new Refusal(409, "该邮箱已注册");
        useCode(email, "register", str(o, "emailCode"));
        String invite = str(o, "inviteCode").trim();
        User inviter = invite.isEmpty() ? null : users.values().stream().filter(u -> u.inviteCode.equalsIgnoreCase(invite)).findFirst().orElse(null);
        if (!invite.isEmpty() && inviter == null) throw new Refusal(422, "邀请码无效");
        User u = newUser(email, str(o, "password"), str(o, "nickname"), str(o, "deviceId"));
        if (inviter != null) {
            JsonObject vip = config.getAsJsonObject("vip");
            int inviteeDays = vip.get("inviteeRewardDays").getAsInt(), inviterDays = vip.get("inviteRewardDays").getAsInt();
            u.inviterUserId = inviter.id;
            u.vipUntil = now() + inviteeDays * 86_400L;
            inviter.vipUntil = Math.max(inviter.vipUntil, now()) + inviterDays * 86_400L;
            u.inviteReward = map("used", true, "rewarded", true, "inviteeRewardDays", inviteeDays, "inviterRewardDays", inviterDays);
            notify(inviter.id, "system", "邀请奖励", u.nickname + " 通过你的邀请码注册，会员已延长 " + inviterDays + " 天", "", 0, 0);
        }
        notify(u.id, "system", "欢迎", "注册成功，欢迎加入。", "", 0, 0);
        return userDto(u);
    }

    private Object login(JsonObject o) {
        User u = userByEmail(str(o, "email"));
        if (u == null || !u.passwordHash.equals(hash(str(o, "password")))) throw new Refusal(401, "邮箱或密码错误");
        if (!str(o, "deviceId").isBlank()) u.deviceId = str(o, "deviceId");
        newToken(u);
        return userDto(u);
    }

    private Object resetPassword(JsonObject o) {
        String email = validEmail(str(o, "email"));
        User u = userByEmail(email);
        if (u == null) throw new Refusal(404, "该邮箱尚未注册");
        validPassword(str(o, "newPassword"));
        useCode(email, "reset", str(o, "emailCode"));
        u.passwordHash = hash(str(o, "newPassword"));
        u.updatedAt = now();
        newToken(u);
        return userDto(u);
    }

    private Object profile(JsonObject o) {
        User u = requireUser(str(o, "token"));
        String nickname = str(o, "nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 20) throw new Refusal(422, "昵称需为 1-20 个字");
        u.nickname = nickname;
        if (!str(o, "avatar").isBlank()) u.avatar = str(o, "avatar");
        u.updatedAt = now();
        return userDto(u);
    }

    private Object password(JsonObject o) {
        User u = requireUser(str(o, "token"));
        if (!u.passwordHash.equals(hash(str(o, "oldPassword")))) throw new Refusal(422, "原密码不正确");
        validPassword(str(o, "newPassword"));
        u.passwordHash = hash(str(o, "newPassword"));
        u.updatedAt = now();
        return userDto(u);
    }

    private Object upload(HttpExchange ex, byte[] body, String base, String fixedType) {
        Map<String, Object[]> parts = parseMultipart(ex, body);
        requireUser(parts.containsKey("token") ? new String((byte[]) parts.get("token")[2], StandardCharsets.UTF_8) : "");
        Object[] file = parts.get("file");
        if (file == null || ((byte[]) file[2]).length == 0) throw new Refusal(422, "没有收到文件");
        // Like a web server's body limit, an oversized upload is refused at the HTTP level.
        if (((byte[]) file[2]).length > 5 * 1024 * 1024) throw new Refusal(413, "文件不能超过 5MB", 413);
        String mediaType = fixedType != null ? fixedType : parts.containsKey("mediaType") ? new String((byte[]) parts.get("mediaType")[2], StandardCharsets.UTF_8) : "image";
        String name = (++nextId) + (String.valueOf(file[1]).toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg");
        uploads.put(name, (byte[]) file[2]);
        int[] size = imageSize((byte[]) file[2]);
        // In this stub, postId is always 0, thumbUrl equals url, and sort is 0. Width and height
        // are 0 when ImageIO cannot read the bytes. The mediaType part is echoed back unchecked.
        return map("id", nextId, "postId", 0, "mediaType", mediaType, "url", base + "uploads/" + name, "thumbUrl", base + "uploads/" + name,
                "width", size[0], "height", size[1], "sort", 0, "createdAt", now());
    }

    private static int[] imageSize(byte[] bytes) {
        try {
            var image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            return image == null ? new int[]{0, 0} : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return new int[]{0, 0};
        }
    }

    // ---- notifications ---------------------------------------------------------------------------

    private Notice notify(long userId, String type, String title, String content, String targetType, long targetId, int animeId) {
        Notice n = new Notice();
        n.id = ++nextId;
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.content = content;
        n.targetType = targetType;
        n.targetId = targetId;
        n.animeId = animeId;
        n.createdAt = now();
        notices.put(n.id, n);
        return n;
    }

    private Object notifications(Map<String, String> q) {
        User u = requireUser(q.get("token"));
        boolean unread = "1".equals(q.get("unread"));
        List<Map<String, Object>> items = notices.values().stream().filter(n -> n.userId == u.id && (!unread || n.readAt == 0))
                .sorted(Comparator.comparingLong((Notice n) -> n.id).reversed())
                .map(n -> map("id", n.id, "userId", n.userId, "deviceId", u.deviceId, "type", n.type, "title", n.title, "content", n.content,
                        "targetType", n.targetType, "targetId", n.targetId, "animeId", n.animeId, "episodeId", n.episodeId, "timeMs", 0,
                        "status", n.readAt == 0 ? 0 : 1, "readAt", n.readAt, "createdAt", n.createdAt,
                        "anime", n.animeId > 0 && anime.containsKey(n.animeId) ? animeDto(anime.get(n.animeId)) : map()))
                .collect(Collectors.toList());
        Map<String, Object> page = page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
        page.put("unreadCount", unreadCount(u));
        return page;
    }

    private int unreadCount(User u) { return (int) notices.values().stream().filter(n -> n.userId == u.id && n.readAt == 0).count(); }

    /** Empty ids mean all of the user's notifications. */
    private Object readNotifications(JsonObject o, boolean delete) {
        User u = requireUser(str(o, "token"));
        Set<Long> ids = new HashSet<>();
        if (o.has("ids")) o.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsLong()));
        List<Notice> hit = notices.values().stream().filter(n -> n.userId == u.id && (ids.isEmpty() || ids.contains(n.id))).collect(Collectors.toList());
        int updated = 0;
        for (Notice n : hit) {
            if (delete) { notices.remove(n.id); updated++; }
            else if (n.readAt == 0) { n.readAt = now(); updated++; }
        }
        return map("updated", updated, "unreadCount", unreadCount(u));
    }

    // ---- comments, danmaku, reports --------------------------------------------------------------

    private Comment findComment(long id, Predicate<Comment> belongs) {
        Comment c = comments.get(id);
        if (c == null || !belongs.test(c)) throw new Refusal(404, "评论不存在或已删除");
        return c;
    }

    private Comment addComment(User u, String deviceId, int animeId, long postId, String episodeId, String content, long parentId, long replyToId) {
        String text = content.trim();
        if (text.isEmpty()) throw new Refusal(422, "评论内容不能为空");
        if (text.length() > 500) throw new Refusal(422, "评论不能超过 500 字");
        Comment c = new Comment();
        c.id = ++nextId;
        c.animeId = animeId;
        c.postId = postId;
        c.episodeId = episodeId;
        c.userId = u.id;
        c.deviceId = deviceId;
        c.nickname = u.nickname;
        c.avatar = u.avatar;
        c.content = text;
        c.createdAt = now();
        if (parentId > 0) {
            Comment parent = findComment(parentId, p -> p.animeId == animeId && p.postId == postId);
            c.parentId = parent.parentId > 0 ? parent.parentId : parent.id;
            Comment target = replyToId > 0 ? findComment(replyToId, p -> p.animeId == animeId && p.postId == postId) : parent;
            c.replyToId = target.id;
            c.replyToNickname = target.nickname;
            // A reply on an anime comment points at its episode, where the app opens the player.
            if (target.userId != u.id) notify(target.userId, "reply", "收到回复", u.nickname + "：" + text, postId > 0 ? "feed" : "anime", postId > 0 ? postId : animeId, animeId).episodeId = postId > 0 || episodeId == null ? "" : episodeId;
        } else {
            c.floor = (int) comments.values().stream().filter(x -> x.parentId == 0 && x.animeId == animeId && x.postId == postId).count() + 1;
            Post p = posts.get(postId);
            if (p != null && p.userId != u.id) notify(p.userId, "comment", "收到评论", u.nickname + "：" + text, "feed", postId, p.animeId);
        }
        u.exp += 5;
        comments.put(c.id, c);
        return c;
    }

    private Map<String, Object> commentDto(Comment c, String viewer) {
        List<Map<String, Object>> replies = comments.values().stream().filter(r -> r.parentId == c.id && c.parentId == 0)
                .map(r -> commentDto(r, viewer)).collect(Collectors.toList());
        User author = users.get(c.userId);
        Map<String, Object> m = map("id", c.id);
        if (c.postId > 0) m.put("postId", c.postId);
        else { m.put("animeId", c.animeId); m.put("episodeId", c.episodeId); }
        m.putAll(map("parentId", c.parentId, "replyToId", c.replyToId, "rootId", c.parentId > 0 ? c.parentId : c.id, "nickname", c.nickname,
                "avatar", c.avatar, "isVip", author != null && author.vipUntil > now(), "level", author == null ? 1 : Math.min(9, 1 + author.exp / 100),
                "content", c.content, "createdAt", c.createdAt, "replyCount", replies.size(), "likeCount", c.likes.size(),
                "isLiked", c.likes.contains(viewer), "floor", c.floor, "replyToNickname", c.replyToNickname, "deviceId", c.deviceId,
                "userId", c.userId, "status", c.status, "pendingReview", c.status == 0, "replies", replies));
        return m;
    }

    private Object commentPage(Predicate<Comment> belongs, Map<String, String> q) {
        String viewer = viewer(q.get("token"), q.get("deviceId"));
        Comparator<Comment> order = "hot".equals(q.get("order"))
                ? Comparator.comparingInt((Comment c) -> c.likes.size() + (int) comments.values().stream().filter(r -> r.parentId == c.id).count()).reversed()
                : Comparator.comparingLong((Comment c) -> c.id).reversed();
        List<Map<String, Object>> items = comments.values().stream().filter(c -> c.parentId == 0 && c.status == 1 && belongs.test(c))
                .sorted(order).map(c -> commentDto(c, viewer)).collect(Collectors.toList());
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }

    private Object commentAction(Comment c, String action, JsonObject o) {
        switch (action) {
            case "like": {
                String who = viewer(o);
                if (o.get("enabled").getAsBoolean()) c.likes.add(who); else c.likes.remove(who);
                return map("id", c.id, "enabled", c.likes.contains(who), "count", c.likes.size());
            }
            case "report": return report("comment", c.id, o);
            default: {
                requireOwner(c.userId, c.deviceId, o);
                comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
                return map("deleted", true, "id", c.id);
            }
        }
    }

    private Object report(String kind, long id, JsonObject o) {
        String who = viewer(o);
        boolean again = reports.stream().anyMatch(r -> r.get("kind").equals(kind) && r.get("targetId").equals(id) && r.get("reporter").equals(who));
        if (again) throw new Refusal(409, "你已经举报过了");
        // In this stub, reports are kept only in memory. Nothing here reads them apart from the
        // duplicate check above.
        reports.add(map("kind", kind, "targetId", id, "reporter", who, "reason", str(o, "reason"), "createdAt", now()));
        return map("reported", true, "id", id);
    }

    private Map<String, Object> danmakuDto(Danmaku d) {
        return map("id", d.id, "animeId", d.animeId, "episodeId", d.episodeId, "timeMs", d.timeMs, "mode", d.mode, "color", d.color,
                "text", d.text, "userId", d.userId, "nickname", d.nickname, "status", d.status, "pendingReview", d.status == 0, "createdAt", d.createdAt);
    }

    private Object postDanmaku(Anime a, String episodeId, JsonObject o) {
        String text = str(o, "text").trim();
        if (text.isEmpty()) throw new Refusal(422, "弹幕内容不能为空");
        if (text.length() > 50) throw new Refusal(422, "弹幕不能超过 50 字");
        User u = viewerUser(str(o, "token"));
        Danmaku d = new Danmaku();
        d.id = ++nextId;
        d.animeId = a.id;
        d.episodeId = episodeId;
        d.timeMs = Math.max(0, num(o, "timeMs"));
        d.text = text;
        d.mode = o.has("mode") ? Math.max(1, Math.min(3, o.get("mode").getAsInt())) : 1;
        d.color = str(o, "color").matches("#[0-9A-Fa-f]{6}") ? str(o, "color") : "#FFFFFF";
        d.userId = u == null ? 0 : u.id;
        d.nickname = u == null ? str(o, "nickname") : u.nickname;
        d.deviceId = str(o, "deviceId");
        d.createdAt = now();
        danmaku.put(d.id, d);
        return danmakuDto(d);
    }

    // ---- community feed --------------------------------------------------------------------------

    private Post findPost(long id) {
        Post p = posts.get(id);
        if (p == null) throw new Refusal(404, "动态已不存在或暂不可见");
        return p;
    }

    private Post newPost(User u, String deviceId, String content, String postType, int animeId, String topic, List<Map<String, Object>> media) {
        Post p = new Post();
        p.id = ++nextId;
        p.userId = u.id;
        p.nickname = u.nickname;
        p.avatar = u.avatar;
        p.deviceId = deviceId;
        p.content = content.trim();
        p.postType = postType.isBlank() ? "text" : postType;
        p.animeId = animeId > 0 ? findAnime(animeId).id : 0;
        p.topic = topic.trim();
        p.media = media;
        for (var m : media) m.put("postId", p.id);
        p.createdAt = p.updatedAt = now();
        return p;
    }

    /** A post's images as given in a publish request or the seed (a url relative to the server is kept so). */
    private List<Map<String, Object>> mediaOf(JsonObject o) {
        List<Map<String, Object>> media = new ArrayList<>();
        if (o.has("media")) for (var e : o.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            media.add(map("id", ++nextId, "postId", 0, "mediaType", str(m, "mediaType").isBlank() ? "image" : str(m, "mediaType"), "url", str(m, "url"),
                    "thumbUrl", str(m, "thumbUrl").isBlank() ? str(m, "url") : str(m, "thumbUrl"), "width", num(m, "width"), "height", num(m, "height"),
                    "sort", media.size(), "createdAt", now()));
        }
        return media;
    }

    private Map<String, Object> postDto(Post p, String viewer) {
        User author = users.get(p.userId);
        return map("id", p.id, "animeId", p.animeId, "episodeId", p.episodeId, "postType", p.postType, "deviceId", p.deviceId, "userId", p.userId,
                "nickname", p.nickname, "avatar", p.avatar, "isVip", author != null && author.vipUntil > now(),
                "level", author == null ? 1 : Math.min(9, 1 + author.exp / 100), "content", p.content, "topic", p.topic, "status", p.status,
                "likeCount", p.likes.size(), "commentCount", (int) comments.values().stream().filter(c -> c.postId == p.id).count(),
                "isLiked", p.likes.contains(viewer), "pendingReview", p.status == 0, "createdAt", p.createdAt, "updatedAt", p.updatedAt,
                "anime", p.animeId > 0 ? animeDto(anime.get(p.animeId)) : null, "media", p.media);
    }

    /** Tabs: recommend (all, most liked first), anime, ai, topic, mine (the caller's own, any status). */
    private Object feed(Map<String, String> q) {
        String tab = q.getOrDefault("tab", "recommend"), topic = q.get("topic"), postType = q.get("postType"), status = q.get("status");
        String viewer = viewer(q.get("token"), q.get("deviceId"));
        User me = viewerUser(q.get("token"));
        if (tab.equals("mine") && me == null) throw new Refusal(401, "请先登录");
        Integer animeId = intOrNull(q.get("animeId"));
        Predicate<Post> filter = p -> switch (tab) {
            case "mine" -> p.userId == me.id;
            case "anime" -> p.animeId > 0 || p.postType.equals("anime");
            case "ai" -> p.postType.equals("ai_image");
            case "topic" -> !p.topic.isEmpty();
            default -> true;
        };
        filter = filter.and(p -> tab.equals("mine") || p.status == 1)
                .and(p -> animeId == null || p.animeId == animeId)
                .and(p -> topic == null || topic.isBlank() || p.topic.equals(topic))
                .and(p -> postType == null || postType.isBlank() || p.postType.equals(postType))
                .and(p -> status == null || status.isBlank() || status.equals("all") || statusName(p.status).equals(status));
        Comparator<Post> order = tab.equals("recommend") ? Comparator.comparingInt((Post p) -> p.likes.size()).reversed().thenComparing(Comparator.comparingLong((Post p) -> p.id).reversed())
                : Comparator.comparingLong((Post p) -> p.id).reversed();
        List<Map<String, Object>> items = posts.values().stream().filter(filter).sorted(order).map(p -> postDto(p, viewer)).collect(Collectors.toList());
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }

    private static String statusName(int status) { return status == 1 ? "approved" : status == 0 ? "pending" : "rejected"; }

    private Object postFeed(JsonObject o) {
        User u = requireUser(str(o, "token"));
        List<Map<String, Object>> media = mediaOf(o);
        if (str(o, "content").isBlank() && media.isEmpty()) throw new Refusal(422, "说点什么或选一张图片吧");
        if (str(o, "content").length() > 1000) throw new Refusal(422, "动态不能超过 1000 字");
        if (media.size() > 9) throw new Refusal(422, "最多 9 张图片");
        Post p = newPost(u, str(o, "deviceId"), str(o, "content"), str(o, "postType"), (int) num(o, "animeId"), str(o, "topic"), media);
        p.episodeId = str(o, "episodeId");
        posts.put(p.id, p);
        u.exp += 10;
        return postDto(p, "u:" + u.id);
    }

    private Object topics(Map<String, String> q) {
        String type = q.get("type");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            String name = (String) t.get("name");
            List<Post> tagged = posts.values().stream().filter(p -> p.topic.equals(name)).collect(Collectors.toList());
            boolean matches = type == null || type.isBlank() || type.equals(t.get("type")) || tagged.stream().anyMatch(p -> p.postType.equals(type));
            if (matches) items.add(map("name", name, "type", t.get("type"), "weight", ((Number) t.get("weight")).intValue(), "postCount", tagged.size(),
                    "updatedAt", tagged.stream().mapToLong(p -> p.updatedAt).max().orElse(0)));
        }
        items.sort(Comparator.comparingInt((Map<String, Object> m) -> (int) m.get("weight")).reversed());
        return map("items", items.subList(0, Math.min(items.size(), intOr(q.get("limit"), 12))));
    }

    private Object feedback(JsonObject o) {
        if (str(o, "type").isBlank() || str(o, "content").isBlank()) throw new Refusal(422, "请选择类型并填写内容");
        if (str(o, "content").length() > 1000) throw new Refusal(422, "反馈不能超过 1000 字");
        User u = viewerUser(str(o, "token"));
        // In this stub, feedback always starts with status 0, "待处理" and an empty adminNote, and
        // nothing here changes them later. Tests read the list through feedback().
        Map<String, Object> f = map("id", ++nextId, "deviceId", str(o, "deviceId"), "userId", u == null ? 0 : u.id, "nickname", u == null ? str(o, "nickname") : u.nickname,
                "type", str(o, "type"), "content", str(o, "content").trim(), "contact", str(o, "contact"), "page", str(o, "page"), "appVersion", str(o, "appVersion"),
                "platform", str(o, "platform"), "status", 0, "statusText", "待处理", "adminNote", "", "createdAt", now(), "updatedAt", now());
        feedback.add(f);
        return f;
    }

    // ---- likes, follows and sync -----------------------------------------------------------------

    private Object toggleAnime(Map<String, Set<Integer>> relation, Anime a, JsonObject o) {
        Set<Integer> set = relation.computeIfAbsent(viewer(o), k -> new LinkedHashSet<>());
        if (o.get("enabled").getAsBoolean()) set.add(a.id); else set.remove(a.id);
        return map("id", a.id, "enabled", set.contains(a.id), "count", count(relation, a.id));
    }

    private Object syncStatus(User u, String token) {
        // A token the server doesn't know (issued before a restart) has expired; the app logs out on it.
        if (u == null) throw new Refusal(401, token == null || token.isBlank() ? "请先登录" : "login expired");
        return syncStatus(u, map("favorites", 0, "likes", 0, "histories", 0));
    }

    private Object syncStatus(User u, Map<String, Object> uploaded) {
        Set<Integer> fav = favorites.getOrDefault("u:" + u.id, Set.of()), liked = likes.getOrDefault("u:" + u.id, Set.of());
        List<Map<String, Object>> histories = u.histories.values().stream()
                .sorted(Comparator.comparingLong((Map<String, Object> h) -> (long) h.get("updatedAt")).reversed()).collect(Collectors.toList());
        return map("user", userDto(u), "counts", map("favorites", fav.size(), "likes", liked.size(), "histories", histories.size()),
                "uploaded", uploaded, "favorites", fav.stream().filter(anime::containsKey).map(id -> animeDto(anime.get(id))).collect(Collectors.toList()),
                "likes", liked.stream().filter(anime::containsKey).map(id -> animeDto(anime.get(id))).collect(Collectors.toList()),
                "histories", histories, "serverTime", now());
    }

    /** Merges the device's library into the account: adds, removals, and the newer of two histories. */
    private Object syncUpload(JsonObject o) {
        User u = requireUser(str(o, "token"));
        Set<Integer> fav = favorites.computeIfAbsent("u:" + u.id, k -> new LinkedHashSet<>()), liked = likes.computeIfAbsent("u:" + u.id, k -> new LinkedHashSet<>());
        int[] n = new int[3];
        if (o.has("favoriteIds")) o.getAsJsonArray("favoriteIds").forEach(e -> { if (anime.containsKey(e.getAsInt()) && fav.add(e.getAsInt())) n[0]++; });
        if (o.has("likeIds")) o.getAsJsonArray("likeIds").forEach(e -> { if (anime.containsKey(e.getAsInt()) && liked.add(e.getAsInt())) n[1]++; });
        if (o.has("removedFavoriteIds")) o.getAsJsonArray("removedFavoriteIds").forEach(e -> fav.remove(e.getAsInt()));
        if (o.has("removedLikeIds")) o.getAsJsonArray("removedLikeIds").forEach(e -> liked.remove(e.getAsInt()));
        if (o.has("removedHistoryEpisodeIds")) o.getAsJsonArray("removedHistoryEpisodeIds").forEach(e -> u.histories.remove(e.getAsString()));
        if (o.has("histories")) for (var e : o.getAsJsonArray("histories")) {
            JsonObject h = e.getAsJsonObject();
            String episodeId = str(h, "episodeId");
            Anime a = anime.get((int) num(h, "vodId"));
            Map<String, Object> old = u.histories.get(episodeId);
            if (a == null || (old != null && (long) old.get("updatedAt") >= num(h, "updatedAt"))) continue;
            String title = a.episodes == 1 ? "正片" : "第" + episodeId.substring(episodeId.indexOf('-') + 1) + "集";
            u.histories.put(episodeId, map("vodId", a.id, "episodeId", episodeId, "episodeTitle", title, "positionMs", num(h, "positionMs"),
                    "durationMs", num(h, "durationMs"), "updatedAt", num(h, "updatedAt"), "anime", animeDto(a)));
            n[2]++;
        }
        return syncStatus(u, map("favorites", n[0], "likes", n[1], "histories", n[2]));
    }

    private Object accountComments(Map<String, String> q) {
        User u = requireUser(q.get("token"));
        String status = q.getOrDefault("status", "all"), viewer = "u:" + u.id;
        List<Map<String, Object>> items = comments.values().stream().filter(c -> c.userId == u.id && (status.equals("all") || statusName(c.status).equals(status)))
                .sorted(Comparator.comparingLong((Comment c) -> c.id).reversed())
                .map(c -> {
                    Post p = posts.get(c.postId);
                    int animeId = c.postId > 0 ? (p == null ? 0 : p.animeId) : c.animeId;
                    // In this stub, reviewedAt is simply the comment's creation time.
                    return map("comment", commentDto(c, viewer), "anime", animeId > 0 ? animeDto(anime.get(animeId)) : map(),
                            "sourceType", c.postId > 0 ? "feed" : "anime", "post", p == null ? null : postDto(p, viewer), "reviewedAt", c.createdAt);
                }).collect(Collectors.toList());
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }

    private Object accountDanmaku(Map<String, String> q) {
        User u = requireUser(q.get("token"));
        String status = q.getOrDefault("status", "all");
        // In this stub, each entry's reviewedAt is the danmaku's creation time.
        List<Map<String, Object>> items = danmaku.values().stream().filter(d -> d.userId == u.id && (status.equals("all") || statusName(d.status).equals(status)))
                .sorted(Comparator.comparingLong((Danmaku d) -> d.id).reversed())
                .map(d -> map("danmaku", danmakuDto(d), "anime", animeDto(anime.get(d.animeId)), "reviewedAt", d.createdAt)).collect(Collectors.toList());
        return page(items, intOr(q.get("page"), 1), intOr(q.get("pageSize"), 20));
    }
}
