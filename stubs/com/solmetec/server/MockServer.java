/*
 * Stand-in for the app's backend servers (the comic, member, base, history, task, recommend, book,
 * story, forum, gallery, talk and advert hosts that the Retrofit interfaces name, and the IP lookup), which can't be had.
 * A loopback HTTP server (JDK com.sun.net.httpserver) on a free port that answers their endpoints as
 * JSON computed from the request over server-data.json: paging, search, ranks, sign-in with phone and
 * password and its token, favourites, history, comments, likes, posts, sign-in days, tasks, themes bought with points,
 * uploaded voice clips and pictures, kept in memory until stop(). Purchases, charges, VIP, draws and exchange codes always answer unpaid; reports and
 * analytics are recorded nowhere; a path no endpoint has answers 404. Covers and page images are small
 * PNGs generated from their URL; skins are the packages the build makes (aar.xml). Wire contract: {"code":"200","message":"ok","success":true,"data":...}.
 * Use: String base = MockServer.start(); then DevPrefs.setDevHost(context, base); MockServer.stop() at the end.
 */
package com.solmetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * All state is static and shared by every request thread. handle() runs each JSON answer under the
 * class lock, and every public accessor is synchronized on the same lock, so an answer never sees
 * another answer's changes half done.
 */
public final class MockServer {
    /** Purchases, charges, VIP and draws: always unpaid. */
    private static final String UNPAID = ".*/payment/|vip/sign/v1/|honour/sign/|chapter/buy/|chapter/buy/add/"
            + "|draw/diamond/(continuous/)?|rune/consume/|advance/chapter/consume/|advance/compound/|resolve/advance/|(chapter/)?exchange/add/"
            + "|story/readcard/use/|(story/)?gift/play/add/|story/chapter/buy/|member/rights/receive/|honour/rights/gain/";

    /** Calls that need a signed-in user (uid plus the sign handed out at login). */
    private static final String SIGNED_IN = "mobile/bind/|user/(password/update|update|funds/info|follow|fans|cancellation|avatar/upload)/|(story/)?(score|vote)/add/"
            + "|(story/)?collection/.*|history/.*|comment/(reply/)?(add|like/add|like/cancel)/|sign/(info|add|add/motivate)/|task/.*"
            + "|story/chapter/cache/add/|talk/(add|like/.*)/|follow/.*|book/(create|update|delete)/|comic/(add|delete)/"
            + "|young/.*|stack/post/(create|like/.*)/|gallery/(add|like/add|like/cancel|collection/add|collection/cancel)/"
            + "|gold/logs/|exchange/|member/(pendant|theme)/.*|order/(theme|pendant)/buy/|(comic|story)/autobuy/set/|comic/look/set/|(user/)?oauth/.*|user/appeal/.*|topic/like/.*"
            + "|user/action/info/|feedback/read/|message/.*|user/timeline/.*|(ticket|diamond|vip|honour|lucky)/logs/|gallery/(delete|page/copy|recom/apply)/"
            + "|share/commit/";

    /**
     * Non-null only between start() and stop(). start() tests it to decide whether to build
     * everything again, and stop() nulls it so the next start() reloads the data file and clears
     * the maps.
     */
    private static HttpServer server;
    /**
     * The prefix handed out by start(), always ending in "/". absolute() puts it in front of every
     * "img/" string in an answer, and audio and chapter-text URLs are built from it, so answers
     * made before start() would carry a null prefix.
     */
    private static String base;
    /**
     * The parsed data file, changed in place by the answers (new users, comments, posts, counters,
     * balances). Only a new start() after stop() brings back the file's contents.
     */
    private static JsonObject db;
    /**
     * Maps each sign to a uid. account() adds a new random sign at each sign-in and never drops
     * older ones. me() accepts a request only when its sign maps to the uid it sends. A password
     * change or an account cancellation removes every sign of that uid.
     */
    private static final Map<String, String> tokens = new HashMap<>();
    /**
     * Maps a mobile number to the last six-digit code issued for it. codeOk() compares against it
     * with no time check. A new code request for the same number replaces it, and using it does
     * not remove it.
     */
    private static final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Maps a uid to that user's changeable state: favourites, history, likes, sign days, task
     * progress and the like. state() creates it on first use with every array already present, so
     * the answers add to them without null checks.
     */
    private static final Map<String, JsonObject> states = new HashMap<>();
    /** How far each device has read the discovery feed (request/). */
    private static final Map<String, Integer> feeds = new HashMap<>();
    /** The voice clips uploaded (upload/audio/), by audio_id; audio/<id>.mp3 serves them back. */
    private static final Map<String, byte[]> audios = new HashMap<>();
    /** The pictures uploaded (avatars, comment and page pictures), by the path that serves them back. */
    private static final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Used only to draw the six-digit SMS codes.
     */
    private static final Random random = new Random();

    /**
     * Only static members, so no instance is ever made.
     */
    private MockServer() {
    }

    /**
     * Starts at 0, so the first start() binds a port the OS chooses. After that it holds the last
     * port bound, which the next start() asks for first.
     */
    private static int port;

    /** Starts the server on a free loopback port (once) and returns its base URL, ending with "/". */
    public static synchronized String start() throws IOException {
        // A second start() while the server runs returns the same base and reloads nothing.
        if (server == null) {
            // The data file is read as a resource from this class's own package. A missing
            // resource makes start() throw before any server exists.
            try (InputStream in = MockServer.class.getResourceAsStream("server-data.json")) {
                // The file's top level must be a JSON object. Each key is a table (an array such
                // as users or comics) or a configuration object such as config, sts or tables.
                db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            // The maps are cleared here, not in stop(), so a stopped run's tokens and states stay
            // readable through the accessors until the next start().
            tokens.clear();
            smsCodes.clear();
            states.clear();
            feeds.clear();
            audios.clear();
            uploads.clear();
            // The port of the last run again when it is free: clients built during that run (in the same
            // process) keep the address they were given.
            try {
                // Binds the loopback address only, so nothing outside this machine can reach it.
                // Backlog 0 asks for the system default. On the first run port is 0, which lets
                // the OS pick a free port.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (java.net.BindException e) {
                // The previous port is taken by something else, so any free port is used instead.
                // Clients still holding the old address then reach nothing.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            }
            // Reads back the port actually bound, which is needed when 0 was asked for. The next
            // start() tries this port first.
            port = server.getAddress().getPort();
            // One context catches every path, and handle() does all routing itself.
            server.createContext("/", MockServer::handle);
            // A cached pool lets requests run in parallel. handle() serialises the parts that read
            // or write shared state by locking the class.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "mock-server");
                // Daemon threads do not keep the JVM alive once the code that started the server
                // is done.
                t.setDaemon(true);
                return t;
            }));
            server.start();
            // The base always ends with "/", so answer() and absolute() append paths such as
            // "img/..." or "audio/..." without a separator.
            base = "http://127.0.0.1:" + port + "/";
            // Called each time this method creates a new HTTP server, so after stop() and start()
            // it is called again.
            SocketServer.start();
        }
        return base;
    }

    /** The older screens' websocket beside this server (started by start(), kept for the process). */
    public static synchronized String socketUrl() {
        // Only delegates and leaves the HTTP server untouched. The synchronized keyword keeps it
        // under the same lock as the other accessors.
        return SocketServer.url();
    }

    /** The answer to an HTTP path and its fields, for the websocket handlers (same data and state; images absolute). */
    public static synchronized JsonObject call(String path, Map<String, String> p) {
        // The fields are copied because answer() writes into its map (story/comment/add/ rewrites
        // object_id and type). The empty host means a story request is recognised only by a story/
        // path or a story_id field.
        return absolute(answer("", path, new HashMap<>(p))).getAsJsonObject();
    }

    /** Signs in the user of this mobile number as login/account/ does, for a caller that checked its SMS code; null when none. */
    public static synchronized JsonObject signIn(String mobile) {
        // Finds the user by mobile only, not by username. Each call adds a new sign to tokens, and
        // earlier signs of that user stay valid.
        JsonObject u = find("users", "mobile", mobile);
        // absolute() turns the avatar's "img/" path into a full URL, as the HTTP answer would.
        return u == null ? null : absolute(account(u)).getAsJsonObject();
    }

    /** The stored user (live; change it while holding MockServer's lock), or null. */
    public static synchronized JsonObject user(String uid) {
        // Returns the stored object itself, so changes made by the caller are what later answers
        // read.
        return find("users", "uid", uid);
    }

    /** A table of the data file (live; change it while holding MockServer's lock). */
    public static synchronized JsonArray table(String name) {
        // Gson's getAsJsonArray gives null for a table the data file lacks.
        return db.getAsJsonArray(name);
    }

    /** A data file's image path ("img/...") as the URL the app loads. */
    public static synchronized String image(String path) {
        // Wrapping the path in a primitive reuses absolute(): a string starting with "img/" gets
        // base in front, and any other string comes back unchanged.
        return absolute(new JsonPrimitive(path)).getAsString();
    }

    /** The stored item of a data collection whose field has this value (live; change it holding MockServer's lock), or null. */
    public static synchronized JsonObject item(String coll, String field, String value) {
        // find() returns the first match, so with duplicate values only the first stored item is
        // reachable.
        return find(coll, field, value);
    }

    /** The user these uid and sign fields sign in (as the HTTP answers check them), or null. */
    public static synchronized JsonObject signedIn(String uid, String sign) {
        // Builds the two fields me() reads, so the websocket side applies the same rule as HTTP:
        // the sign must be known and map to exactly this uid.
        Map<String, String> p = new HashMap<>();
        p.put("uid", uid);
        p.put("sign", sign);
        return me(p);
    }

    public static synchronized void stop() {
        // Stops at once without waiting for open exchanges. db, tokens, states and port keep their
        // values until the next start().
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The code last sent by SMS to this mobile number (register/code/, forgot/code/), or null. */
    public static synchronized String smsCode(String mobile) {
        // Lets a caller such as a test or the websocket sign-in read the code without any SMS. The
        // code stays after use, since neither register nor reset removes it.
        return smsCodes.get(mobile);
    }

    private static void handle(HttpExchange ex) throws IOException {
        // Leading slashes are stripped so "//x" and "/x" route alike. The trailing slash is kept,
        // and the switch cases include it, so "comic/info" without it answers "404".
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        // Starts empty. The host is filled only when the first path segment looks like a host
        // name.
        String host = "";
        int slash = path.indexOf('/');
        // A first segment containing a dot is lifted off as the host: a segment such as "story.x"
        // in "story.x/story/info/" gives host "story.x" and path "story/info/". answer() uses the
        // host only to spot story requests.
        if (slash > 0 && path.substring(0, slash).contains(".")) {
            host = path.substring(0, slash);
            path = path.substring(slash + 1);
        }
        byte[] out;
        // The default type. It stays JSON for every envelope, including the "500" answer of a
        // failed skin or image.
        String type = "application/json; charset=utf-8";
        try {
            // Parameters are read first, so the request body is always drained, even for image and
            // audio requests that ignore it.
            Map<String, String> p = params(ex);
            if (path.endsWith(".skin")) {
                // a skin package that the build makes (aar.xml)
                try (InputStream in = MockServer.class.getResourceAsStream(path.replaceFirst("^img/", ""))) {
                    out = in.readAllBytes();
                }
                // Clients install skin bytes as an Android package, hence this type.
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("img/")) {
                byte[] kept;
                // Takes the class lock because the upload answers put into this map inside
                // answer(), which runs under the same lock.
                synchronized (MockServer.class) {
                    // Anything after ".png" is cut, so a request with a size suffix still finds
                    // the uploaded bytes kept under the bare path.
                    kept = uploads.get(path.replaceFirst("\\.png.*", ".png"));
                }
                // An "img/" path with no upload gets a generated picture, so every image path in
                // the data loads, even ones the data never defines.
                out = kept != null ? kept : png(path);
                type = "image/png";
            } else if (path.matches("audio/\\d+\\.mp3")) {
                // Only numeric ids reach here. An id with no stored clip gives an empty body with
                // status 200 rather than an error envelope.
                out = audios.getOrDefault(path.replaceAll("^audio/|\\.mp3$", ""), new byte[0]);
                type = "audio/mpeg";
            } else {
                JsonElement answer;
                synchronized (MockServer.class) {
                    // answer() and the img/ rewrite both run under the class lock, the lock every
                    // public accessor takes, so no HTTP answer interleaves with another answer or
                    // an accessor.
                    answer = absolute(answer(host, path, p));
                }
                // Gson's toString gives compact JSON, the form the price and video regexes in
                // answer() also rely on when they read a table as text.
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            out = fail("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The HTTP status is always 200. Every error, unknown paths included, is told only by the
        // envelope's code and success fields.
        ex.sendResponseHeaders(200, out.length);
        // Closing the body stream completes the exchange for the HTTP server.
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Query fields go in first and body fields after. Because decode() keeps the first value, a
     * name present in both places takes the query's value.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads the whole body before parsing it. read() returns -1 at the end, which stops the
        // loop.
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        // Form bodies are decoded as UTF-8 pairs. Other bodies, such as JSON or plain text, are
        // read and not looked at.
        if (ct != null && ct.contains("urlencoded")) {
            decode(body.toString("UTF-8"), p);
        } else if (ct != null && ct.contains("multipart") && body.toString("ISO-8859-1").contains("filename=")) {
            // the uploaded file's bytes (one char a byte): from the end of its part's headers to the next boundary
            String raw = body.toString("ISO-8859-1");
            // Searching from "filename=" skips earlier parts. The +4 steps over the blank line (CR
            // LF CR LF) that ends the part's headers. Only the first file part is taken, and the
            // text fields of a multipart body are not read.
            int from = raw.indexOf("\r\n\r\n", raw.indexOf("filename=")) + 4;
            // The boundary is whatever follows "boundary=" in the Content-Type, and the file ends
            // where CR LF "--" boundary starts. ISO-8859-1 maps each byte to one char, so getBytes
            // with the same charset later returns the exact bytes.
            p.put("file", raw.substring(from, raw.indexOf("\r\n--" + ct.replaceFirst(".*boundary=", ""), from)));
        }
        return p;
    }

    /**
     * A missing or empty query or body adds nothing.
     */
    private static void decode(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // Each "&"-separated pair is split at its first "=", so a value may itself contain "=".
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" becomes a field with an empty value. URLDecoder turns "+" into a
            // space, as form encoding does.
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            // the first value wins: interceptors append shared fields after the call's own
            p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- answers ----

    private static JsonObject answer(String host, String path, Map<String, String> p) {
        // A request counts as a novel request when its host begins with "story", its path with
        // "story/", or it names a story_id. Favourites and votes use this flag to choose the novel
        // tables.
        boolean story = host.startsWith("story") || path.startsWith("story/") || p.containsKey("story_id");
        // null for a guest, and also for any request whose sign is unknown or belongs to a
        // different uid than the one it sends.
        JsonObject me = me(p);
        // State exists only for a signed-in user. state() creates an empty one on that user's
        // first request.
        JsonObject st = me == null ? null : state(s(me, "uid"));
        // Looked up for every request. It is null when comic_id is missing or unknown, and many
        // cases below test it.
        JsonObject comic = find("comics", "comic_id", p.get("comic_id"));
        // The server JVM's local date as yyyy-MM-dd. It keys the sign days and the daily reset of
        // task progress.
        String today = day(System.currentTimeMillis());
        // The novel comment endpoint is folded into the shared comment/add/ case. This must come
        // before the sign-in check: the rewritten path matches SIGNED_IN, so a guest is refused.
        // type defaults to 401, the type history and messages treat as a novel.
        if (path.equals("story/comment/add/")) {
            p.put("object_id", p.get("story_id"));
            p.putIfAbsent("type", "401");
            path = "comment/add/";
        }
        // For every path matching SIGNED_IN, me and st are non-null inside the switch. Paths
        // outside it, such as chapter/like/add/ and like/add/, test me themselves or treat a guest
        // as having nothing.
        if (me == null && path.matches(SIGNED_IN)) {
            return fail("106", "请先登录");
        }
        switch (path) {
            // A bare object with no envelope, unlike every other answer here.
            case "v1/sdk/ads":
                // the ad plug-in's request (RequestBuilder), answered in its own format (AdResponseParser): no ad
                return obj("code", 0, "message", "没有广告", "ads", new JsonArray());
            case "app/start/":
                // The udid comes from the hash of device_imei, so the same IMEI always gets the
                // same udid. A missing field hashes the text "null". server_time is in seconds.
                return ok(obj("device_udid", "udid" + Math.abs(String.valueOf(p.get("device_imei")).hashCode()),
                        "server_time", String.valueOf(now())));
            case "app/config/":
                // Deep copies keep absolute(), which rewrites "img/" strings in place, from
                // writing full URLs back into db. The other data-table answers copy for the same
                // reason.
                return ok(db.get("config").deepCopy());
            case "version/info/v1/": {
                String latest = s(db, "app_version");
                // compare() < 0 means the client's version is older. For example, 1.2 against 1.10
                // compares 2 with 10, so is_latest is "0". is_update stays "0" and the download
                // link is empty either way.
                boolean old = compare(p.getOrDefault("app_version", "0"), latest) < 0;
                return ok(obj("is_latest", old ? "0" : "1", "is_update", "0", "latest_data",
                        obj("version", latest, "download_link", "", "description", "")));
            }
            case "advert/app/start/v2/": {
                // Only the first advert placed "start" is answered. With none, the answer is an
                // empty object rather than null.
                List<JsonElement> starts = adverts("start");
                return ok(starts.isEmpty() ? new JsonObject() : starts.get(0));
            }
            case "config/sts/vod/": {
                // a short-lived video credential: the data file's key pair, a fresh token, its expiry in seconds
                JsonObject sts = db.getAsJsonObject("sts");
                // expire_time is an absolute time in seconds: now() plus the data's ttl. The token
                // is a new random UUID on every call.
                return ok(obj("access_key_id", s(sts, "access_key_id"), "access_key_secret", s(sts, "access_key_secret"),
                        "security_token", UUID.randomUUID().toString(), "expire_time", now() + sts.get("ttl").getAsLong()));
            }
            case "popup/":
                return ok(new JsonArray());
            // ---- account ----
            case "login/account/": {
                // The account field may hold a mobile number or a username. The mobile match is
                // tried first.
                JsonObject u = find("users", "mobile", p.get("account"));
                if (u == null) {
                    u = find("users", "username", p.get("account"));
                }
                // an account made by a third-party sign-in has no password of its own until its owner sets one
                if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(p.get("password"))) {
                    // An unknown account and a wrong password give the same answer.
                    return fail("101", "账号或密码错误");
                }
                // account() records a new sign. The client must send it with its uid on later
                // calls for me() to find the user.
                return ok(account(u));
            }
            case "login/oauth/": case "login/flash253/": case "register/oauth/":
                return fail("101", "不支持第三方登录");
            case "register/code/": case "register/code/afs": case "forgot/code/": case "mobile/bind/code/": {
                // %06d keeps leading zeros, so 42 becomes "000042". The code is only stored;
                // smsCode() is how a caller gets it.
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                // Replaces any earlier code for this number.
                smsCodes.put(p.get("mobile"), code);
                return ok(obj("expires_in", "300"));
            }
            case "register/account/": {
                // A wrong or missing code is refused before anything else, even for a number that
                // already has an account.
                if (!codeOk(p)) {
                    return fail("101", "验证码错误");
                }
                if (find("users", "mobile", p.get("mobile")) != null) {
                    // the number is taken: its SMS code signs its owner in (the login screen's code sign-in)
                    return ok(account(find("users", "mobile", p.get("mobile"))));
                }
                // The new uid is 10001 plus the current user count, so with 3 users it is "10004".
                // The nickname ends with the last four digits of the mobile, or the whole number
                // when it is shorter.
                JsonObject u = obj("uid", String.valueOf(10001 + db.getAsJsonArray("users").size()), "mobile", p.get("mobile"),
                        "password", p.get("password"), "nickname", "用户" + p.get("mobile").substring(Math.max(0, p.get("mobile").length() - 4)),
                        "sex", "0", "avatar", "img/avatar/new.png", "is_vip", "0", "vip_type", "0", "is_young", "0");
                // Balances are stored as numbers, because vote/add/, earn() and the theme purchase
                // read them with getAsInt().
                for (String f : new String[]{"gold", "ticket", "diamond", "integral"}) {
                    u.addProperty(f, 0);
                }
                // Added to the live users table, so the account signs in until the next start()
                // reloads the file.
                db.getAsJsonArray("users").add(u);
                return ok(account(u));
            }
            case "forgot/reset/": {
                JsonObject u = find("users", "mobile", p.get("mobile"));
                // An unknown number and a wrong code give the same answer.
                if (u == null || !codeOk(p)) {
                    return fail("101", "验证码错误");
                }
                u.addProperty("password", p.get("password"));
                // "0" marks the account as having a password of its own from now on.
                // user/password/update/ then demands the old password.
                u.addProperty("password_x", "0");
                return ok();
            }
            case "mobile/bind/":
                // me is non-null here because mobile/bind/ is in SIGNED_IN. The code must be one
                // issued for the new number.
                if (!codeOk(p)) {
                    return fail("101", "验证码错误");
                }
                me.addProperty("mobile", p.get("mobile"));
                return ok(obj("mobile", p.get("mobile")));
            case "user/password/update/":
                // an account without a password of its own (password_x "1") sets its first one with any old_password
                if (!"1".equals(s(me, "password_x")) && !s(me, "password").equals(p.get("old_password"))) {
                    return fail("101", "原密码错误");
                }
                // The new password replaces the old one, and password_x "0" makes later changes
                // require it.
                me.addProperty("password", p.get("new_password"));
                me.addProperty("password_x", "0");
                // the old sign ends with the old password: the answer hands on a new one
                tokens.values().removeIf(uid -> uid.equals(s(me, "uid")));
                // account(me) records a new sign, and only that sign is returned, so the client
                // must switch to it for its next calls.
                return ok(obj("sign", account(me).get("sign").getAsString()));
            case "user/info/":
                // With a book_id this answers the book list's view. isFollow is true only when the
                // caller's state has it among book_favs.
                if (p.containsKey("book_id")) {
                    JsonObject b = find("books", "book_id", p.get("book_id"));
                    return b == null ? fail("404", "书单不存在") : ok(bookView(b, st));
                }
                // With a comic_id this answers the caller's relation to the comic, and a guest
                // gets zeros. score is the score_<id> value stored by score/add/. The fan figures
                // come from fans(): voting 2 tickets and holding it as a favourite gives 2×10 + 10
                // = 30.
                if (comic != null) {
                    boolean fav = st != null && has(st, "favs", s(comic, "comic_id"));
                    JsonObject h = st == null ? null : history(st, s(comic, "comic_id"));
                    String score = st == null || !st.has("score_" + s(comic, "comic_id")) ? "0" : s(st, "score_" + s(comic, "comic_id"));
                    // fans() runs with no kind and no start time, so the whole history counts. The
                    // caller's row gives active and rank, or "0" when they gave nothing.
                    JsonObject fan = me == null ? null : fans(s(comic, "comic_id"), "", 0, st).stream().map(JsonElement::getAsJsonObject)
                            .filter(f -> s(f, "uid").equals(s(me, "uid"))).findFirst().orElse(null);
                    return ok(obj("is_collection", fav ? "1" : "0", "score", score, "value", score, "vote", "0", "play", "0",
                            "activity_value", fan == null ? "0" : s(fan, "active"), "activity_ranking", fan == null ? "0" : s(fan, "rank"),
                            "is_auto_buy", st != null && has(st, "autobuy", s(comic, "comic_id")) ? "1" : "0", "comic_look_time", h == null ? "0" : s(h, "read_time")));
                }
                if (me == null) {
                    // another user's home asks with its uid and the viewer's sign (none for a guest): that user's public part
                    JsonObject u = find("users", "uid", p.get("uid"));
                    // A guest with no sign gets the user's public view, and so does a known sign
                    // for another uid. A sign the server does not know is refused with "106".
                    return u == null || !p.getOrDefault("sign", "").isEmpty() && !tokens.containsKey(p.get("sign"))
                            ? fail("106", "请先登录") : ok(userView(u));
                }
                // userView() removes the mobile number. The owner's own view puts it back.
                JsonObject self = userView(me);
                self.addProperty("mobile", s(me, "mobile"));
                return ok(self);
            case "person/info/": {
                // nid is the uid of the user being viewed.
                JsonObject u = find("users", "uid", p.get("nid"));
                return u == null ? fail("404", "用户不存在") : ok(userView(u));
            }
            case "user/update/":
                // Taking a username another user holds is refused. Sending one's own current
                // username again is allowed.
                if (p.containsKey("username") && !p.get("username").equals(s(me, "username")) && find("users", "username", p.get("username")) != null) {
                    return fail("199", "用户名已被占用");
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    // Only these fields are copied onto the user; any other field in the request
                    // is ignored. Values are stored as strings.
                    if (e.getKey().matches("username|nickname|sex|birthday|avatar|avatar_pendant|citycode|cityname")) {
                        me.addProperty(e.getKey(), e.getValue());
                    }
                }
                // With only citycode, the stored name is the full path area() builds, province to
                // district, separated by spaces.
                if (p.containsKey("citycode") && !p.containsKey("cityname")) {
                    me.addProperty("cityname", area(db.getAsJsonArray("areas"), p.get("citycode"), ""));
                }
                return ok();
            case "young/set/": case "young/open/": case "young/check/": case "young/cancel/": case "young/change/password/": {
                // set and open store a new password without asking for one. check, cancel and
                // change must send the current young_password.
                boolean set = path.matches("young/(set|open)/");
                if (!set && !s(me, "young_password").equals(p.get("password"))) {
                    return fail("101", "密码错误");
                }
                if (!path.equals("young/check/")) {
                    // check only verifies and changes nothing. change stores password_new, set and
                    // open store password, and cancel clears it. is_young is "0" only after
                    // cancel.
                    me.addProperty("young_password", path.contains("change") ? p.get("password_new") : set ? p.get("password") : "");
                    me.addProperty("is_young", path.equals("young/cancel/") ? "0" : "1");
                }
                return ok();
            }
            case "user/cancellation/":
                // Removes the user from db, every sign they hold, and their state. Their comments,
                // posts and other rows naming the uid stay in their tables.
                db.getAsJsonArray("users").remove(me);
                tokens.values().removeIf(uid -> uid.equals(s(me, "uid")));
                states.remove(s(me, "uid"));
                return ok();
            case "user/funds/info/": {
                // the VIP end times (seconds: any VIP, platinum, black gold) that the user holds, else 0
                JsonObject funds = obj("gold", me.get("gold"), "ticket", me.get("ticket"), "diamond", me.get("diamond"),
                        "integral", me.get("integral"), "is_vip", me.get("is_vip"), "vip_type", me.get("vip_type"));
                // A missing end time is sent as 0, so the client always finds all three fields.
                for (String time : new String[]{"vip_end_time", "vip_baron_time", "vip_viscount_time"}) {
                    funds.add(time, me.has(time) ? me.get(time) : new JsonPrimitive(0));
                }
                return ok(funds);
            }
            // ---- comics ----
            case "comic/info/": case "comic/info/count/": case "detail/count/": {
                // All three paths share one lookup and answer "404" for an unknown comic.
                if (comic == null) {
                    return fail("404", "漫画不存在");
                }
                JsonObject c = comicView(comic);
                // in_book_count is the number of book lists whose comics array holds this id.
                c.addProperty("in_book_count", String.valueOf(bookLists(s(comic, "comic_id")).size()));
                if (!path.equals("comic/info/")) {
                    // Only the count endpoints add comment_count: every comment whose object_id is
                    // this comic, replies included.
                    c.addProperty("comment_count", String.valueOf(filter("comments", "object_id", s(comic, "comic_id")).size()));
                }
                return ok(c);
            }
            case "chapter/v1/": {
                if (comic == null) {
                    return fail("404", "漫画不存在");
                }
                JsonArray out = new JsonArray();
                // Chapters are answered in data order, each a copy, so the added fields never
                // reach db.
                for (JsonElement ch : comic.getAsJsonArray("chapters")) {
                    JsonObject c = ch.getAsJsonObject().deepCopy();
                    c.addProperty("number", s(c, "sort"));
                    c.addProperty("cover", s(comic, "cover"));
                    // buy_status is "0" for every chapter here, free ones included.
                    c.addProperty("buy_status", "0");
                    priced(c);
                    out.add(c);
                }
                return ok(out);
            }
            case "chapter/size/": {
                JsonArray out = new JsonArray();
                // An unknown comic gives an empty list, not an error. size is the chapter's page
                // count.
                for (JsonElement ch : comic == null ? new JsonArray() : comic.getAsJsonArray("chapters")) {
                    out.add(obj("chapter_id", s(ch.getAsJsonObject(), "chapter_id"), "size", s(ch.getAsJsonObject(), "pages")));
                }
                return ok(out);
            }
            case "chapter/info/": {
                JsonObject ch = chapter(comic, p.get("chapter_id"));
                // Only the chapter's sale fields are answered, with priced() setting is_gold and
                // is_read_card from the price.
                return ch == null ? fail("404", "章节不存在") : ok(priced(obj("status", "1", "price", s(ch, "price"), "is_vip", s(ch, "is_vip"),
                        "title", s(ch, "title"), "num", s(ch, "sort"), "is_ad", "0", "is_coupon", "0")));
            }
            case "chapter/content/v1/": case "chapter/video/play/auth/": {
                JsonObject ch = chapter(comic, p.get("chapter_id"));
                if (ch == null) {
                    return fail("105", "章节已下架");
                }
                // free() decides. A chapter priced above 0 is never readable, since purchases stay
                // unpaid. A free VIP chapter needs a user whose is_vip is "1". The refusal still
                // carries an empty pages array.
                if (!free(ch, me)) {
                    return fail("103", "未购买", obj("pages", new JsonArray()));
                }
                JsonArray pages = new JsonArray();
                // Page paths are img/page/<comic>/<chapter>/<n>.png for n from 1 to the chapter's
                // page count. png() later draws page n with a light band whose place depends on n.
                for (int i = 1; i <= ch.get("pages").getAsInt(); i++) {
                    pages.add(obj("page_id", String.valueOf(i), "image", "img/page/" + s(comic, "comic_id") + "/" + s(ch, "chapter_id") + "/" + i + ".png",
                            "width", 360, "height", 520));
                }
                // key and value just echo the caller's sign back.
                return ok(obj("comic_id", s(comic, "comic_id"), "chapter_id", s(ch, "chapter_id"), "key", "sign",
                        "value", p.getOrDefault("sign", ""), "pages", pages));
            }
            case "chapter/read/add/":
                // Adds to the daily count of task 203 for a signed-in reader. A guest also gets
                // ok, with nothing recorded.
                if (st != null) {
                    progress(st, "203", today);
                }
                return ok();
            case "chapter/like/add/": case "chapter/like/cancel/":
                // Not in SIGNED_IN, so a guest is refused here before toggle() would need st.
                return me == null ? fail("106", "请先登录") : toggle(st, "chapter_likes", p.get("chapter_id"), path.contains("add"));
            case "user/chapter/like/":
                // ids() with a null state gives an empty list for a guest.
                return ok(ids(st, "chapter_likes", "chapter_id"));
            case "score/add/": {
                // score/add/ is in SIGNED_IN, so st exists. The value is stored as sent under
                // score_<id>, replacing any earlier score for that work.
                String id = p.containsKey("comic_id") ? p.get("comic_id") : p.get("story_id");
                st.addProperty("score_" + id, p.get("value"));
                return ok();
            }
            case "vote/add/": case "story/vote/add/": {
                // amount falls back to vote_num, then to 1. A value that is not an integer throws,
                // which handle() answers with the "500" envelope.
                int amount = Integer.parseInt(p.getOrDefault("amount", p.getOrDefault("vote_num", "1")));
                JsonObject target = story ? find("novels", "story_id", p.get("story_id")) : comic;
                // The user's ticket balance must cover the amount, an amount below 1 is refused,
                // and an unknown work answers the same.
                if (target == null || amount < 1 || me.get("ticket").getAsInt() < amount) {
                    return fail("103", "月票不足");
                }
                // Tickets move from the user to the work's vote count. The votes row feeds fans(),
                // ticket/logs/ and the timeline.
                me.addProperty("ticket", me.get("ticket").getAsInt() - amount);
                target.addProperty("vote", String.valueOf((int) num(s(target, "vote")) + amount));
                // object_id is the story_id for a novel request and the comic_id otherwise,
                // matching the target chosen above.
                db.getAsJsonArray("votes").add(obj("uid", s(me, "uid"), "object_id", story ? p.get("story_id") : p.get("comic_id"), "amount", amount, "create_time", now()));
                return ok();
            }
            case "recom/related/book/": {
                // the booklists that hold the comic, most collected first, each with its comics
                List<JsonElement> list = new ArrayList<>();
                // sorted() puts the most collected book lists first. Each book's comic ids are
                // resolved by comics(), which skips ids no comic has.
                for (JsonElement e : sorted(bookLists(p.get("comic_id")), "collection_count")) {
                    JsonObject b = e.getAsJsonObject();
                    JsonArray in = new JsonArray();
                    comics(b.getAsJsonArray("comics")).forEach(in::add);
                    list.add(obj("book_id", s(b, "book_id"), "book_title", s(b, "title"), "book_cover", s(b, "cover"), "book_feature", s(b, "intro"),
                            "book_uid", s(b, "author_id"), "comic_count", in.size(), "comic_list", in));
                }
                // A bare array, paged by slice(), with no count field.
                return ok(slice(list, p));
            }
            case "rengine/related/": {
                // Related comics are simply every comic except this one, in data order, paged.
                List<JsonElement> list = views("comics");
                list.removeIf(c -> s(c.getAsJsonObject(), "comic_id").equals(p.get("comic_id")));
                return ok(page(list, p));
            }
            case "search/keyword/": {
                // A comic matches when the keyword is in its title, author_title, feature or
                // description, ignoring case. An empty keyword matches nothing.
                List<JsonElement> hits = search(views("comics"), p.get("keyword"), "title", "author_title", "feature", "description");
                JsonObject r = page(hits, p);
                // latest is always empty.
                r.add("latest", new JsonArray());
                return ok(r);
            }
            case "search/filter/": case "category/exclusive/": {
                // theme_id "0" keeps every theme. order 2 sorts by change_time, 3 by score, and
                // anything else by view_count.
                String theme = p.getOrDefault("theme_id", "0"), finish = p.get("finish"), order = p.getOrDefault("order", "1");
                List<JsonElement> list = sorted(views("comics"), order.equals("2") ? "change_time" : order.equals("3") ? "score" : "view_count");
                list.removeIf(e -> {
                    JsonObject c = e.getAsJsonObject();
                    // theme_id holds a comma list, and wrapping both sides in commas makes "1"
                    // match "1,12" but not "12". is_fee keeps comics with a chapter priced 1 or
                    // more, found with a regex on the chapters' JSON text, so prices must be
                    // stored as strings.
                    return !theme.equals("0") && !("," + s(c, "theme_id") + ",").contains("," + theme + ",")
                            || finish != null && !finish.equals("0") && !finish.equals(s(c, "finish")) || "1".equals(p.get("is_vip")) && !"1".equals(s(c, "is_vip"))
                            || "1".equals(p.get("is_free")) && "1".equals(s(c, "is_vip")) || "1".equals(p.get("is_fee"))
                            && !s(find("comics", "comic_id", s(c, "comic_id")), "chapters").matches(".*\"price\":\"[1-9].*");
                });
                return ok(page(list, p));
            }
            case "search/author/": case "author/info/": {
                // Both paths answer the same shape. An unknown author still answers, with empty
                // title and avatar.
                JsonObject u = find("users", "uid", p.get("author_id"));
                List<JsonElement> list = filter("comics", "author_id", p.get("author_id"));
                list.replaceAll(c -> comicView(c.getAsJsonObject()));
                JsonObject r = page(list, p);
                // comic_list repeats the paged list under the name some callers read. comic_total
                // is the full count.
                r.add("comic_list", r.get("list"));
                r.addProperty("comic_total", String.valueOf(list.size()));
                r.addProperty("title", u == null ? "" : s(u, "nickname"));
                r.addProperty("avatar", u == null ? "" : s(u, "avatar"));
                r.addProperty("uid", p.get("author_id"));
                return ok(r);
            }
            // ---- home ----
            case "mkz/top/v3/homepage": {
                JsonArray out = new JsonArray();
                for (JsonElement s : db.getAsJsonArray("sections")) {
                    // index is the section's position in the answer, starting at 0.
                    out.add(section(s.getAsJsonObject(), out.size(), p));
                }
                return ok(out);
            }
            case "book_list/all": {
                // The home recommendation rows: each section with its style and comics.
                JsonArray rows = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("sections")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonArray list = new JsonArray();
                    // The list is filtered by gender when one is sent. display_type must be an
                    // integer string, or the parse throws. The section's book_id is sent as
                    // section_id.
                    gendered(comics(s.getAsJsonArray("comics")), p).forEach(list::add);
                    rows.add(obj("section_id", s(s, "book_id"), "title", s(s, "section_name"),
                            "style", Integer.parseInt(s(s, "display_type")), "count", list.size(), "list", list));
                }
                return ok(obj("list", rows));
            }
            case "mkz/top/v3/more": {
                JsonObject s = find("sections", "book_id", p.get("book_id"));
                // An unknown section gives an empty page rather than an error.
                return ok(page(s == null ? new ArrayList<>() : gendered(comics(s.getAsJsonArray("comics")), p), p));
            }
            case "mkz/top/v3/sim":
                // Answers the first section holding comic cid. When none holds it, the first
                // section of the data is used, so the data needs at least one section.
                for (JsonElement s : db.getAsJsonArray("sections")) {
                    if (has(s.getAsJsonObject(), "comics", p.get("cid"))) {
                        return ok(section(s.getAsJsonObject(), 0, p));
                    }
                }
                return ok(section(db.getAsJsonArray("sections").get(0).getAsJsonObject(), 0, p));
            case "mkz/homepage/v3/personal": {
                // Personal picks are every comic by score, highest first, minus the caller's
                // favourites. For a guest nothing is removed.
                List<JsonElement> list = gendered(sorted(views("comics"), "score"), p);
                list.removeIf(c -> st != null && has(st, "favs", s(c.getAsJsonObject(), "comic_id")));
                return ok(page(list, p));
            }
            case "config/category/app/":
                return ok(db.get("categories").deepCopy());
            case "config/category/recommend/": {
                // The default tabs of a first start: the categories not marked "recommend": "0".
                List<JsonElement> list = all("categories");
                list.removeIf(c -> "0".equals(s(c.getAsJsonObject(), "recommend")));
                // slice() with an empty map gives the first page at the default size of 20.
                return ok(slice(list, new HashMap<>()));
            }
            case "config/theme/":
                return ok(db.get("themes").deepCopy());
            case "comic/tags/": {
                // Each comic with its tags: [{comic_id, tags:[{tag_id, title}]}].
                JsonArray out = new JsonArray();
                // The tags come from comicView(), built from theme_id, not from any tags field in
                // the data.
                for (JsonElement c : views("comics")) {
                    out.add(obj("comic_id", s(c.getAsJsonObject(), "comic_id"), "tags", c.getAsJsonObject().get("tags")));
                }
                return ok(out);
            }
            case "story/label/": {
                // The novel themes for men (gender "1") and women ("2"), each with its count of novels.
                JsonObject r = new JsonObject();
                // A theme is listed for a gender only when at least one novel of that gender has
                // it. Theme ids must be integer strings.
                for (String gender : new String[]{"1", "2"}) {
                    JsonArray labels = new JsonArray();
                    for (JsonElement t : all("themes")) {
                        String id = s(t.getAsJsonObject(), "id");
                        long count = all("novels").stream().filter(n -> gender.equals(s(n.getAsJsonObject(), "gender"))
                                && id.equals(s(n.getAsJsonObject(), "theme_id"))).count();
                        if (count > 0) {
                            // The label picture path is generated, so png() draws it.
                            labels.add(obj("id", Integer.parseInt(id), "title", s(t.getAsJsonObject(), "title"), "url", "img/label/" + id + ".png", "story_count", count));
                        }
                    }
                    r.add(gender.equals("1") ? "male" : "female", labels);
                }
                return ok(r);
            }
            case "story/filter/config/": {
                // One filter group of the novel category screen: the themes, "all" selected.
                JsonArray data = new JsonArray();
                // The "all" entry comes first with value 0, the value asks() treats as no filter.
                data.add(obj("title", "全部", "value", 0, "selected", true));
                for (JsonElement t : all("themes")) {
                    data.add(obj("title", s(t.getAsJsonObject(), "title"), "value", Integer.parseInt(s(t.getAsJsonObject(), "id")), "selected", false));
                }
                JsonArray groups = new JsonArray();
                // filter_key names the field the client sends back to story/filter/.
                groups.add(obj("title", "题材", "filter_key", "theme_id", "filter_data", data));
                return ok(groups);
            }
            // ---- favourites ----
            case "collection/add/": case "collection/cancel/": case "story/collection/add/": case "story/collection/cancel/": {
                // A book_id picks book lists, a story request novels, and anything else comics.
                boolean add = path.endsWith("add/");
                String key = p.containsKey("book_id") ? "book_favs" : story ? "story_favs" : "favs";
                // comic_ids lets one call carry several comma-separated ids; the other paths take
                // a single id.
                String ids = p.containsKey("book_id") ? p.get("book_id") : story ? p.get("story_id")
                        : p.containsKey("comic_ids") ? p.get("comic_ids") : p.get("comic_id");
                JsonObject r = ok();
                // Ids are toggled in turn. An unknown id stops with "404", and earlier ids stay
                // changed. r keeps the last toggle's answer, so adding "1,2" when 2 is already
                // held answers "199" even though 1 was added.
                for (String id : ids.split(",")) {
                    JsonObject c = key.equals("favs") ? find("comics", "comic_id", id) : key.equals("book_favs") ? find("books", "book_id", id)
                            : find("novels", "story_id", id);
                    if (c == null) {
                        return fail("404", "作品不存在");
                    }
                    r = toggle(st, key, id, add);
                    // A comic's or book's collection_count moves by one only when the toggle took
                    // effect. A novel's count is worked out in novelView() instead.
                    if (!story && r.get("code").getAsString().equals("200")) {
                        c.addProperty("collection_count", String.valueOf(Integer.parseInt(s(c, "collection_count")) + (add ? 1 : -1)));
                    }
                }
                return r;
            }
            case "user/collection/": case "person/collection/": {
                // person/ reads another user's state by nid, which state() creates empty when
                // needed. user/ needs the caller, and an unknown user or a guest is refused.
                JsonObject who = path.startsWith("person") ? state(p.get("nid")) : st;
                if (who == null) {
                    return fail("106", "请先登录");
                }
                // user/collection/ without order_type lists book lists. With order_type, or from
                // person/, it lists comics.
                boolean books = path.startsWith("user") && !p.containsKey("order_type");
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement id : who.getAsJsonArray(books ? "book_favs" : "favs")) {
                    JsonObject o = books ? find("books", "book_id", id.getAsString()) : find("comics", "comic_id", id.getAsString());
                    JsonObject v = books ? bookView(o, st) : comicView(o);
                    if (!books) {
                        // looked() takes the later of the seen mark and the last read. A
                        // change_time of 1000 against a last look at 900 gives is_update "1".
                        long look = looked(who, id.getAsString());
                        v.addProperty("comic_look_time", look);
                        v.addProperty("is_update", Long.parseLong(s(o, "change_time")) > look ? "1" : "0");
                    }
                    // Inserting at 0 reverses the stored order, so the latest favourite comes
                    // first.
                    list.add(0, v);
                }
                return ok(page(list, p));
            }
            case "collection/upgrade/": {
                // st exists because the path matches SIGNED_IN's collection/ rule.
                List<JsonElement> list = comics(st.getAsJsonArray("favs"));
                // Keeps favourites whose comic changed within the last 7 days, 604800 seconds.
                list.removeIf(c -> now() - Long.parseLong(s(c.getAsJsonObject(), "change_time")) > 7 * 86400);
                return ok(page(list, p));
            }
            // ---- history ----
            case "history/add/": case "history/merge/": {
                // add reads one JSON value from options, and merge reads an array from data. A
                // missing field parses as an empty object or array.
                JsonElement in = JsonParser.parseString(path.contains("add") ? p.getOrDefault("options", "{}") : p.getOrDefault("data", "[]"));
                // single() wraps a lone value, so one loop serves both shapes.
                for (JsonElement e : in.isJsonArray() ? in.getAsJsonArray() : single(in)) {
                    // A bare id string becomes an entry holding only object_id.
                    JsonObject h = e.isJsonObject() ? e.getAsJsonObject() : obj("object_id", e.getAsString());
                    // type and read_time fall back to the request's own fields, and read_time to
                    // the current time in seconds.
                    if (!h.has("type") && p.containsKey("type")) {
                        h.addProperty("type", p.get("type"));
                    }
                    if (!h.has("read_time")) {
                        h.addProperty("read_time", p.getOrDefault("read_time", String.valueOf(now())));
                    }
                    // time_length adds up: the time sent plus what the stored entry for that
                    // object had, so 120 sent with 300 stored gives 420. A missing stored entry
                    // counts as 0.
                    h.addProperty("time_length", (long) num(p.getOrDefault("time_length", "0")) + (long) num(s(history(st, s(h, "object_id")), "time_length")));
                    JsonObject old = history(st, s(h, "object_id"));
                    // One entry per object_id. Only a read at least as recent as the stored one
                    // replaces it, and an older entry is dropped together with the time it added.
                    if (old == null || h.get("read_time").getAsLong() >= old.get("read_time").getAsLong()) {
                        st.getAsJsonArray("history").remove(old);
                        st.getAsJsonArray("history").add(h);
                    }
                }
                return ok();
            }
            case "history/delete/": {
                // Each element is an object_id string or an object carrying one. An id not in the
                // history removes nothing.
                for (JsonElement e : JsonParser.parseString(p.getOrDefault("data", "[]")).getAsJsonArray()) {
                    st.getAsJsonArray("history").remove(history(st, e.isJsonObject() ? s(e.getAsJsonObject(), "object_id") : e.getAsString()));
                }
                return ok();
            }
            case "history/v1/": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : st.getAsJsonArray("history")) {
                    JsonObject h = e.getAsJsonObject().deepCopy();
                    // Without type every entry is listed. With it, only entries whose type matches
                    // exactly.
                    if (p.get("type") != null && !p.get("type").equals(s(h, "type"))) {
                        continue;
                    }
                    // Type 401 looks the work up among novels, anything else among comics.
                    boolean novel = "401".equals(s(h, "type"));
                    JsonObject o = novel ? find("novels", "story_id", s(h, "object_id")) : find("comics", "comic_id", s(h, "object_id"));
                    // Entries for a work no longer in db are still listed, without title, cover or
                    // chapter fields.
                    if (o != null) {
                        JsonObject ch = find(o.getAsJsonArray("chapters"), "chapter_id", s(h, "chapter_id"));
                        h.addProperty("title", s(o, "title"));
                        h.addProperty("cover", s(o, "cover"));
                        h.addProperty(novel ? "story_id" : "comic_id", s(h, "object_id"));
                        h.addProperty("chapter_title", ch == null ? "" : s(ch, "title"));
                        h.addProperty("chapter_num", String.valueOf(o.getAsJsonArray("chapters").size()));
                    }
                    // look_time repeats read_time for beans that read that name. sorted() then
                    // puts the latest read first.
                    h.addProperty("look_time", s(h, "read_time"));
                    list.add(h);
                }
                return ok(slice(sorted(list, "read_time"), p));
            }
            // ---- comments ----
            case "comment/v1/": case "comment/reply/v1/": {
                List<JsonElement> list = new ArrayList<>();
                // With no comment_id the top-level comments are listed, since those have an empty
                // parent. With one, its replies.
                String parent = p.getOrDefault("comment_id", "");
                for (JsonElement c : filter("comments", "object_id", p.get("object_id"))) {
                    if (parent.equals(s(c.getAsJsonObject(), "parent"))) {
                        // Inserting at 0 reverses the table order, so the newest comment comes
                        // first.
                        list.add(0, commentView(c.getAsJsonObject(), st));
                    }
                }
                // order_type 2 reorders by likes, most first. sorted() is stable, so ties keep
                // newest first.
                if ("2".equals(p.get("order_type"))) {
                    list = sorted(list, "like_count");
                }
                return ok(page(list, p));
            }
            case "comment/info/v1/": {
                JsonObject c = find("comments", "comment_id", p.get("comment_id"));
                return c == null ? fail("404", "评论不存在") : ok(commentView(c, st));
            }
            case "comment/add/": case "comment/reply/add/": {
                // A comment needs non-blank text or a known audio_id. The audio row is embedded
                // whole in the comment.
                JsonObject audio = find("audios", "audio_id", p.get("audio_id"));
                if (p.getOrDefault("content", "").trim().isEmpty() && audio == null) {
                    return fail("100", "内容不能为空");
                }
                // comment_id is the table's current size plus one, as a string. parent holds the
                // replied-to comment_id, or "" for a top-level comment.
                JsonObject c = obj("comment_id", String.valueOf(db.getAsJsonArray("comments").size() + 1), "object_id", p.get("object_id"),
                        "type", p.get("type"), "uid", s(me, "uid"), "content", p.get("content"), "create_time", String.valueOf(now()),
                        "like_count", "0", "reply_count", "0", "parent", p.getOrDefault("comment_id", ""), "image", p.getOrDefault("image", ""), "audio", audio);
                // Replying bumps the parent's reply_count. An unknown comment_id still stores the
                // reply, with that id as its parent.
                JsonObject parent = find("comments", "comment_id", p.get("comment_id"));
                if (parent != null) {
                    parent.addProperty("reply_count", String.valueOf(Integer.parseInt(s(parent, "reply_count")) + 1));
                }
                db.getAsJsonArray("comments").add(c);
                // Adds to the daily count of task 201. st exists because the rewritten path
                // matches SIGNED_IN.
                progress(st, "201", today);
                JsonObject r = ok();
                // data is set directly rather than through ok(data), so code, message and success
                // are not written into the comment view.
                r.add("data", commentView(c, st));
                return r;
            }
            case "comment/like/add/": case "comment/like/cancel/": case "comment/reply/like/add/": case "comment/reply/like/cancel/": {
                // Replies and top-level comments share the single comment_likes set, keyed by the
                // reply_id or the comment_id.
                String id = p.containsKey("reply_id") ? p.get("reply_id") : p.get("comment_id");
                boolean add = path.endsWith("add/");
                JsonObject r = toggle(st, "comment_likes", id, add);
                JsonObject c = find("comments", "comment_id", id);
                // like_count moves only when toggle() took effect, so repeated adds cannot push it
                // past one per user.
                if (c != null && r.get("code").getAsString().equals("200")) {
                    c.addProperty("like_count", String.valueOf(Integer.parseInt(s(c, "like_count")) + (add ? 1 : -1)));
                }
                return r;
            }
            case "comment/like/": case "comment/reply/like/": {
                JsonArray out = new JsonArray();
                for (JsonElement c : filter("comments", "object_id", p.get("object_id"))) {
                    // Only comments the caller likes are listed, so a guest gets an empty list.
                    if (st != null && has(st, "comment_likes", s(c.getAsJsonObject(), "comment_id"))) {
                        String id = s(c.getAsJsonObject(), "comment_id");
                        // Reply rows also carry their parent's id, since commentView() swaps the
                        // two ids the same way.
                        out.add(path.contains("reply") ? obj("reply_id", id, "comment_id", s(c.getAsJsonObject(), "parent")) : obj("comment_id", id));
                    }
                }
                return ok(out);
            }
            // ---- discovery feed and its article likes ----
            case "request/": {
                // action 2 starts the device's feed over; 1 goes on after the batch it had last
                String device = p.getOrDefault("device_id", "");
                // feeds remembers, for each device_id, how many articles that device has had. A
                // request without device_id shares the "" entry.
                int from = "2".equals(p.get("action")) ? 0 : feeds.getOrDefault(device, 0);
                List<JsonElement> list = sorted(all("articles"), "create_time");
                JsonArray batch = new JsonArray();
                // Batches of 10, newest first. With 25 articles, calls give 10, 10 and 5, then
                // empty lists until action 2 starts over.
                for (int i = from; i < Math.min(list.size(), from + 10); i++) {
                    JsonObject a = list.get(i).getAsJsonObject().deepCopy();
                    a.addProperty("comment_count", String.valueOf(filter("comments", "object_id", s(a, "id")).size()));
                    batch.add(a);
                }
                // from + batch.size() never goes past the table size, so an exhausted feed stays
                // at the end.
                feeds.put(device, from + batch.size());
                return ok(obj("list", batch, "count", list.size()));
            }
            case "like/add/": case "like/cancel/": {
                // like/add/ is not in SIGNED_IN, so a guest is refused here.
                if (me == null) {
                    return fail("106", "请先登录");
                }
                boolean add = path.endsWith("add/");
                JsonObject r = toggle(st, "article_likes", p.get("article_id"), add);
                JsonObject a = find("articles", "id", p.get("article_id"));
                // An unknown article still toggles the caller's like, but no count changes.
                if (a != null && r.get("code").getAsString().equals("200")) {
                    a.addProperty("like_count", String.valueOf(Integer.parseInt(s(a, "like_count")) + (add ? 1 : -1)));
                }
                return r;
            }
            case "like/":
                // ids() gives an empty list for a guest.
                return ok(ids(st, "article_likes", "article_id"));
            case "info/count/": {
                JsonObject a = find("articles", "id", p.get("article_id"));
                return a == null ? fail("404", "文章不存在") : ok(obj("like_count", s(a, "like_count")));
            }
            // ---- sign-in and tasks ----
            case "sign/info/": {
                // sign/info/ is in SIGNED_IN, so st exists. signs holds one yyyy-MM-dd string per
                // day signed.
                JsonArray days = st.getAsJsonArray("signs");
                // status is 1 when today is already signed. continuity_count is the run counted by
                // streak().
                return ok(obj("status", has(st, "signs", today) ? 1 : 0, "type", 0, "continuity_count", streak(days), "sign_count", days.size(),
                        "sign_days", days.deepCopy()));
            }
            case "sign/add/": case "sign/add/motivate/": {
                // Only plain sign/add/ refuses a second sign. sign/add/motivate/ pays the award
                // again on every call.
                if (path.equals("sign/add/") && has(st, "signs", today)) {
                    return fail("199", "今天已签到");
                }
                // The first sign of the day adds the day and counts task 101.
                if (!has(st, "signs", today)) {
                    st.getAsJsonArray("signs").add(today);
                    progress(st, "101", today);
                }
                // The award is the first award entry's num of the last sign_awards row whose
                // continuity_count is within the streak. With rows at 1, 3 and 7 days and a streak
                // of 4, the 3-day row pays, provided the rows are in ascending order.
                int award = 0;
                for (JsonElement a : db.getAsJsonArray("sign_awards")) {
                    if (a.getAsJsonObject().get("continuity_count").getAsInt() <= streak(st.getAsJsonArray("signs"))) {
                        award = a.getAsJsonObject().getAsJsonArray("award").get(0).getAsJsonObject().get("num").getAsInt();
                    }
                }
                // earn() adds the points and writes a ledger row naming the current streak.
                earn(me, st, award, "签到奖励", "连续签到" + streak(st.getAsJsonArray("signs")) + "天");
                return ok(obj("integral", award, "continuity_count", streak(st.getAsJsonArray("signs"))));
            }
            case "sign/award/v2/": case "sign/award/issued/": {
                JsonArray out = new JsonArray();
                for (JsonElement a : db.getAsJsonArray("sign_awards")) {
                    // v2 lists every award row. issued lists those the caller's streak has
                    // reached, and none for a guest.
                    if (path.contains("v2") || st != null && a.getAsJsonObject().get("continuity_count").getAsInt() <= streak(st.getAsJsonArray("signs"))) {
                        out.add(a.deepCopy());
                    }
                }
                return ok(out);
            }
            case "task/": case "task/novice/": {
                JsonArray out = new JsonArray();
                for (JsonElement t : db.getAsJsonArray("tasks")) {
                    // taskView() resets today's progress first when the stored day is old, so
                    // listing tasks can clear yesterday's counts.
                    out.add(taskView(t.getAsJsonObject(), st, today));
                }
                return ok(out);
            }
            case "task/award/taken/": {
                // task/award/taken/ is in SIGNED_IN, so st exists.
                JsonObject t = find("tasks", "task_id", p.get("task_id"));
                if (t == null) {
                    return fail("404", "任务不存在");
                }
                JsonObject v = taskView(t, st, today);
                // Status 1 means done and not yet taken. Status 2 means taken, and 0 means not
                // done.
                if (v.get("status").getAsInt() != 1) {
                    return fail(v.get("status").getAsInt() == 2 ? "199" : "100", v.get("status").getAsInt() == 2 ? "已领取" : "任务未完成");
                }
                // taken_<id> sits in today's done object, so the day's reset in taskView() or
                // progress() makes the task claimable again.
                st.getAsJsonObject("done").addProperty("taken_" + s(t, "task_id"), 1);
                // give_num must be an integer string. earn() adds it to the points with a ledger
                // row titled by the task.
                earn(me, st, Integer.parseInt(s(t, "give_num")), "任务奖励", s(t, "title"));
                return ok();
            }
            // ---- novels (NovelApi on the story host) ----
            case "story/info/count/": {
                String id = p.get("story_id");
                JsonObject n = find("novels", "story_id", id);
                // score is rounded to a whole number. collection_count includes every reader who
                // now holds the novel on their shelf.
                return n == null ? fail("404", "小说不存在") : ok(obj("story_id", id, "score", Math.round(num(s(n, "score"))),
                        "vote_count", n.has("vote") ? n.get("vote") : new JsonPrimitive(0), "play_count", 0,
                        "comment_count", filter("comments", "object_id", id).size(), "collection_count", novelView(n).get("collection_count")));
            }
            case "story/info/": {
                JsonObject n = find("novels", "story_id", p.get("story_id"));
                if (n == null) {
                    return fail("404", "小说不存在");
                }
                JsonObject v = novelView(n);
                // isCollect is false for a guest.
                v.addProperty("isCollect", st != null && has(st, "story_favs", s(n, "story_id")));
                v.addProperty("commentCount", filter("comments", "object_id", s(n, "story_id")).size());
                // ticketNum is the novel's vote count as a whole number, 0 when missing.
                v.addProperty("ticketNum", (int) num(s(n, "vote")));
                v.addProperty("notice", s(n, "intro"));
                // the price a priced chapter costs on average, in cents (a gold is a cent at the data's gold_rate)
                int total = 0, priced = 0;
                for (JsonElement ch : n.getAsJsonArray("chapters")) {
                    int price = (int) num(s(ch.getAsJsonObject(), "price"));
                    total += price;
                    priced += price > 0 ? 1 : 0;
                }
                // total_price is the sum of all chapter prices. With prices 0, 5 and 7 it is 12
                // and price_count is 2.
                v.addProperty("total_price", String.valueOf(total));
                // price_count is at least 1, so a client dividing total_price by it never divides
                // by zero.
                v.addProperty("price_count", Math.max(priced, 1));
                // The limit applies when the novel has end_time and now falls in [start_time,
                // end_time). Outside that window both times are sent as 0. A novel with end_time
                // must also carry start_time.
                boolean limit = n.has("end_time") && now() >= n.get("start_time").getAsLong() && now() < n.get("end_time").getAsLong();
                v.addProperty("is_limit", limit);
                v.addProperty("limit_start_time", limit ? n.get("start_time").getAsLong() : 0);
                v.addProperty("limit_end_time", limit ? n.get("end_time").getAsLong() : 0);
                v.addProperty("limit_is_login", "0");
                // At most one tag, from the novel's single theme_id.
                JsonObject theme = find("themes", "id", s(n, "theme_id"));
                JsonArray tags = new JsonArray();
                if (theme != null) {
                    tags.add(obj("tag_id", s(theme, "id"), "title", s(theme, "title")));
                }
                v.add("tags", tags);
                return ok(v);
            }
            case "story/chapter/": case "story/chapter/info/": {
                JsonObject n = find("novels", "story_id", p.get("story_id"));
                if (n == null) {
                    return fail("404", "小说不存在");
                }
                // The catalogue is answered newest chapter first.
                List<JsonElement> newest = new ArrayList<>();
                // Inserting each chapter at 0 reverses the data order.
                n.getAsJsonArray("chapters").forEach(ch -> newest.add(0, ch));
                JsonArray out = new JsonArray();
                for (JsonElement ch : newest) {
                    JsonObject c = ch.getAsJsonObject().deepCopy();
                    // words counts the chapter text's characters, and the text itself is left out
                    // of the answer.
                    c.addProperty("words", s(c, "text").length());
                    c.remove("text");
                    c.addProperty("story_id", s(n, "story_id"));
                    c.addProperty("number", s(c, "sort"));
                    c.addProperty("num", s(c, "sort"));
                    // buy_status is "1" when free() lets this caller read the chapter now.
                    c.addProperty("buy_status", free(ch.getAsJsonObject(), me) ? "1" : "0");
                    if (!"0".equals(s(c, "price")) || !"0".equals(s(c, "is_vip"))) {
                        // a chapter that is sold shows its opening paragraph before it is bought
                        c.addProperty("about", s(ch.getAsJsonObject(), "text").split("\n")[0]);
                    }
                    // With a chapter_id, the first matching chapter is answered alone, on either
                    // path.
                    if (s(c, "chapter_id").equals(p.get("chapter_id"))) {
                        return ok(c);
                    }
                    out.add(c);
                }
                // story/chapter/info/ without a match answers "404". story/chapter/ answers the
                // whole catalogue.
                return path.endsWith("info/") ? fail("404", "章节不存在") : ok(out);
            }
            case "story/chapter/check/": case "story/chapter/text/": {
                JsonObject n = find("novels", "story_id", p.get("story_id"));
                // An unknown novel or chapter gives the same "404".
                JsonObject ch = n == null ? null : find(n.getAsJsonArray("chapters"), "chapter_id", p.get("chapter_id"));
                if (ch == null) {
                    return fail("404", "章节不存在");
                }
                if (!free(ch, me)) {
                    return fail("103", "未购买", obj("buy_status", "0"));
                }
                // text/ answers the chapter's text. check/ answers a URL on this server that
                // fetches it.
                if (path.endsWith("text/")) {
                    return ok(obj("chapter_id", s(ch, "chapter_id"), "title", s(ch, "title"), "content", s(ch, "text")));
                }
                // The URL carries only the two ids. The sign is sent back separately in key and
                // value, as for comic pages.
                return ok(obj("url", base + "story/chapter/text/?story_id=" + s(n, "story_id") + "&chapter_id=" + s(ch, "chapter_id"),
                        "key", "sign", "value", p.getOrDefault("sign", ""), "buy_status", "1"));
            }
            case "story/user/": case "story/score/": {
                String id = p.get("story_id");
                // A guest gets zeros and "0" flags. look is the read_time of the novel's history
                // entry.
                JsonObject h = st == null ? null : history(st, id);
                String look = h == null ? "0" : s(h, "read_time");
                return ok(obj("is_collection", st != null && has(st, "story_favs", id) ? "1" : "0", "comic_look_time", look,
                        "story_look_time", look, "score_value", st == null || !st.has("score_" + id) ? "0" : s(st, "score_" + id),
                        "play", "0", "vote", "0", "is_auto_buy", st != null && has(st, "story_autobuy", id) ? "1" : "0"));
            }
            case "story/collection/": case "story/collection/all/": {
                List<JsonElement> list = new ArrayList<>();
                // st exists because story/collection/ matches SIGNED_IN's collection rule.
                for (JsonElement id : st.getAsJsonArray("story_favs")) {
                    JsonObject v = novelView(find("novels", "story_id", id.getAsString()));
                    JsonObject h = history(st, id.getAsString());
                    // read_chapter_number is the sort of the chapter named by the history entry,
                    // or "" when the novel has not been read.
                    JsonObject read = h == null ? null : find(find("novels", "story_id", id.getAsString()).getAsJsonArray("chapters"), "chapter_id", s(h, "chapter_id"));
                    v.addProperty("read_chapter_number", read == null ? "" : s(read, "sort"));
                    // Inserting at 0 puts the latest favourite first.
                    list.add(0, v);
                }
                // all/ uses an empty field map, so it answers the first 20 only.
                return ok(path.endsWith("all/") ? slice(list, new HashMap<>()) : slice(list, p));
            }
            case "story/collection/count/":
                // Counts the caller's novel favourites. st exists because the path is in
                // SIGNED_IN.
                return ok(obj("count", st.getAsJsonArray("story_favs").size()));
            case "story/featured/": case "story/new/": case "story/sell/": case "story/update/": case "story/search/hot/":
            case "story/recommend/": case "story/related/": case "story/search/keyword/": case "story/filter/": {
                // story/filter/ orders by order_type (0 or 1 clicks, 2 collections, 3 words, 4 latest chapter, 5 month tickets, 6 score) and keeps
                // what each sent field asks: audience 1/2 (boys/girls), theme_id, finish (1 running, 2 done), charge_type (1 free, 2 priced),
                // words_type (1 under 300,000 words, 2 up to 500,000, 3 up to 1,000,000, 6 more); 0 or none keeps all
                int order = Math.min(6, Math.max(0, (int) num(p.getOrDefault("order_type", "1"))));
                // new and update sort by the latest chapter's start time, featured by score, and
                // sell by read_count. Any other path uses the order_type's key.
                List<JsonElement> list = sorted(views("novels"), path.matches("story/(new|update)/") ? "chapter_start_time" : path.contains("featured") ? "score"
                        : path.contains("sell") ? "read_count" : new String[]{"view_count", "view_count", "collection_count", "words", "chapter_start_time", "vote", "score"}[order]);
                list.removeIf(e -> {
                    JsonObject n = e.getAsJsonObject();
                    // A work of 450,000 words falls in words_type 2. Exactly 1,000,000 is still 3.
                    int words = (int) num(s(n, "words"));
                    boolean priced = s(find("novels", "story_id", s(n, "story_id")), "chapters").matches(".*\"price\":\"[1-9].*");
                    // The novel named by story_id is removed, which keeps a related list from
                    // holding the novel itself.
                    return s(n, "story_id").equals(p.get("story_id")) || !asks(p, "theme_id", s(n, "theme_id")) || !asks(p, "audience", s(n, "gender"))
                            || !asks(p, "finish", s(n, "finish")) || !asks(p, "charge_type", priced ? "2" : "1")
                            || !asks(p, "words_type", words < 300000 ? "1" : words < 500000 ? "2" : words <= 1000000 ? "3" : "6");
                });
                return ok(page(list, p));
            }
            case "story/free/": {
                // Keeps novels with no chapter priced 1 or more, found with the same regex on the
                // chapters' JSON text as the filters.
                List<JsonElement> list = views("novels");
                list.removeIf(n -> s(find("novels", "story_id", s(n.getAsJsonObject(), "story_id")), "chapters").matches(".*\"price\":\"[1-9].*"));
                // Free for this week: from the start of today (UTC) for seven days.
                long start = now() - now() % 86400;
                // now() % 86400 is the seconds since UTC midnight, so 90000 gives a start of
                // 86400.
                list.forEach(n -> { n.getAsJsonObject().addProperty("start_time", start); n.getAsJsonObject().addProperty("end_time", start + 7 * 86400); });
                return ok(slice(list, p));
            }
            case "story/search/": {
                // A novel matches on title, author_title or intro, ignoring case.
                JsonObject r = page(search(views("novels"), p.get("keyword"), "title", "author_title", "intro"), p);
                r.add("latest", new JsonArray());
                return ok(r);
            }
            case "story/top/info/": case "story/author/": {
                JsonObject n = find("novels", "story_id", p.get("story_id"));
                if (n == null && path.contains("author")) {
                    // the reader asks with the novel's id, the detail page with its author_id
                    n = find("novels", "author_id", p.get("story_id"));
                }
                if (n == null) {
                    return fail("404", "小说不存在");
                }
                if (path.contains("top")) {
                    // Every novel by views, highest first, as the popularity rank.
                    List<JsonElement> rank = sorted(views("novels"), "view_count");
                    // indexOf() compares by JSON equality, so a fresh novelView(n) finds the same
                    // entry. A miss would give -1 and so rank 0.
                    return ok(obj("book_id", "1", "book_title", "人气榜", "sort", 1 + rank.indexOf(novelView(n))));
                }
                JsonObject u = find("users", "uid", s(n, "author_id"));
                // An author with no user record still answers, with only title and comic_count.
                JsonObject r = u == null ? new JsonObject() : userView(u);
                r.addProperty("title", s(n, "author_title"));
                // comic_count here counts the author's novels.
                r.addProperty("comic_count", String.valueOf(filter("novels", "author_id", s(n, "author_id")).size()));
                return ok(r);
            }
            // ---- community (stacks and posts) ----
            case "stack/hot/": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement s : db.getAsJsonArray("stacks")) {
                    JsonObject v = s.getAsJsonObject().deepCopy();
                    // post_count is the posts now in the stack, not a stored counter.
                    v.addProperty("post_count", String.valueOf(filter("posts", "stack_id", s(v, "stack_id")).size()));
                    list.add(v);
                }
                // Most joined first, paged as a bare array.
                return ok(slice(sorted(list, "join_count"), p));
            }
            case "stack/info/": {
                JsonObject s = find("stacks", "stack_id", p.get("stack_id"));
                if (s == null) {
                    return fail("404", "圈子不存在");
                }
                JsonObject v = s.deepCopy();
                v.addProperty("post_count", String.valueOf(filter("posts", "stack_id", s(v, "stack_id")).size()));
                return ok(v);
            }
            case "stack/post/": case "stack/post/hot/": case "stack/post/new/": {
                List<JsonElement> list = new ArrayList<>();
                // Without stack_id, posts of every stack.
                for (JsonElement e : p.containsKey("stack_id") ? filter("posts", "stack_id", p.get("stack_id")) : all("posts")) {
                    list.add(postView(e.getAsJsonObject(), st));
                }
                // hot paths sort by hot_value. stack/post/ and stack/post/new/ sort by
                // create_time, newest first.
                return ok(slice(sorted(list, path.contains("hot") ? "hot_value" : "create_time"), p));
            }
            case "stack/post/info/": case "user/stack/post/info/": {
                JsonObject e = find("posts", "post_id", p.get("post_id"));
                // Both paths answer the same view, with isLike from the caller's state.
                return e == null ? fail("404", "帖子不存在") : ok(postView(e, st));
            }
            case "stack/post/hot/count/": {
                // the people taking part: who wrote the posts or commented on them
                java.util.Set<String> who = new java.util.HashSet<>();
                // A user is counted once however many posts or comments they wrote, through the
                // set.
                all("posts").forEach(e -> {
                    who.add(s(e.getAsJsonObject(), "uid"));
                    filter("comments", "object_id", s(e.getAsJsonObject(), "post_id")).forEach(c -> who.add(s(c.getAsJsonObject(), "uid")));
                });
                return ok(obj("count", all("posts").size(), "join_count", who.size()));
            }
            case "stack/post/create/": {
                // post_id is 601 plus the current post count. The path is in SIGNED_IN, so me
                // exists.
                JsonObject e = obj("post_id", String.valueOf(601 + all("posts").size()), "stack_id", p.get("stack_id"), "uid", s(me, "uid"),
                        "title", p.getOrDefault("title", ""), "content", p.get("content"), "image", p.getOrDefault("image", ""), "create_time", now(), "like_count", 0,
                        "read_count", 0, "hot_value", 0);
                db.getAsJsonArray("posts").add(e);
                return ok(postView(e, st));
            }
            case "stack/post/like/add/": case "stack/post/like/cancel/": case "stack/post/click/add/": {
                JsonObject e = find("posts", "post_id", p.get("post_id"));
                if (e == null) {
                    return fail("404", "帖子不存在");
                }
                // A click needs no sign-in and only bumps read_count. Likes fall under SIGNED_IN's
                // stack/post/like rule.
                if (path.contains("click")) {
                    e.addProperty("read_count", e.get("read_count").getAsInt() + 1);
                    return ok();
                }
                JsonObject r = toggle(st, "post_likes", p.get("post_id"), path.endsWith("add/"));
                if (r.get("code").getAsString().equals("200")) {
                    // like_count moves only when toggle() took effect.
                    e.addProperty("like_count", e.get("like_count").getAsInt() + (path.endsWith("add/") ? 1 : -1));
                }
                return r;
            }
            case "stack/search/keyword/": {
                // ForumApi.searchKeyword reads the topics found as {list, count} (HZhanSearchResultBean)
                List<JsonElement> list = search(views("stacks"), p.get("keyword"), "title", "content");
                // post_count is added to each found topic the same way as in stack/hot/.
                list.forEach(v -> v.getAsJsonObject().addProperty("post_count", String.valueOf(filter("posts", "stack_id", s(v.getAsJsonObject(), "stack_id")).size())));
                return ok(page(list, p));
            }
            // ---- gallery (shake) ----
            case "gallery/recom/hot/": case "gallery/recom/last/": case "gallery/recom/quality/": {
                List<JsonElement> list = views("shakes");
                // hot sorts by likes, last by create_time, and quality by collection_count.
                return ok(slice(sorted(list, path.contains("hot") ? "like_count" : path.contains("last") ? "create_time" : "collection_count"), p));
            }
            case "gallery/info/v1/": case "gallery/user/gallery/info/": case "gallery/info/count/": case "gallery/user/info/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                if (g == null) {
                    return fail("404", "图集不存在");
                }
                // One view serves four paths: the full view, only its statistics, or only the
                // caller's like and favourite flags.
                JsonObject v = shakeView(g);
                JsonObject status = obj("is_like", st != null && has(st, "shake_likes", s(g, "gallery_id")) ? "1" : "0",
                        "is_collection", st != null && has(st, "shake_favs", s(g, "gallery_id")) ? "1" : "0");
                // The same flags go in under two names, for two bean types.
                v.add("shakeStatusBean", status);
                v.add("statusBean", status.deepCopy());
                return ok(path.equals("gallery/info/count/") ? v.get("shakeStatisticsInfo") : path.equals("gallery/user/info/") ? status : v);
            }
            case "gallery/page/": case "gallery/user/gallery/page/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                // A deep copy of the shake's pages array, answered as it is stored.
                return g == null ? fail("404", "图集不存在") : ok(g.get("pages").deepCopy());
            }
            case "gallery/like/add/": case "gallery/like/cancel/": case "gallery/collection/add/": case "gallery/collection/cancel/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                if (g == null) {
                    return fail("404", "图集不存在");
                }
                // st exists because all four paths are in SIGNED_IN's gallery rule.
                boolean like = path.contains("like"), add = path.endsWith("add/");
                JsonObject r = toggle(st, like ? "shake_likes" : "shake_favs", p.get("gallery_id"), add);
                String f = like ? "like_count" : "collection_count";
                // The like or favourite counter moves only when toggle() took effect.
                if (r.get("code").getAsString().equals("200")) {
                    g.addProperty(f, g.get(f).getAsInt() + (add ? 1 : -1));
                }
                return r;
            }
            case "gallery/user/collection/count/":
                // A guest gets 0.
                return ok(obj("count", st == null ? 0 : st.getAsJsonArray("shake_favs").size()));
            case "gallery/user/create/count/": case "gallery/person/create/count/": case "user/create/count/": case "person/create/count/": {
                // A guest's uid reads as "", which counts only rows with no uid. Paths under
                // gallery/ count shakes, the others book lists.
                String uid = path.contains("person") ? p.get("nid") : s(me, "uid");
                return ok(obj("count", path.startsWith("gallery") ? filter("shakes", "uid", uid).size() : filter("books", "author_id", uid).size()));
            }
            case "gallery/user/collection/": {
                // each collected shake with its status and uploader; one since deleted is off the shelf (status 0)
                JsonArray out = ids(st, "shake_favs", "gallery_id");
                for (JsonElement e : out) {
                    JsonObject g = find("shakes", "gallery_id", s(e.getAsJsonObject(), "gallery_id"));
                    e.getAsJsonObject().addProperty("status", g == null ? "0" : s(g, "status"));
                    e.getAsJsonObject().addProperty("uid", g == null ? "" : s(g, "uid"));
                }
                return ok(slice(out.asList(), p));
            }
            case "gallery/user/create/": case "gallery/person/create/": {
                // A guest's uid is null here, which filter() matches to nothing.
                String uid = path.contains("person") ? p.get("nid") : me == null ? null : s(me, "uid");
                List<JsonElement> list = filter("shakes", "uid", uid);
                list.replaceAll(g -> shakeView(g.getAsJsonObject()));
                return ok(slice(list, p));
            }
            case "gallery/add/": {
                // gallery_id is 401 plus the current shake count. pages starts empty for
                // gallery/page/add/.
                JsonObject g = obj("gallery_id", String.valueOf(401 + all("shakes").size()), "title", p.get("title"), "cover", p.get("cover"),
                        "uid", s(me, "uid"), "create_time", now(), "like_count", 0, "collection_count", 0, "status", "1", "pages", new JsonArray());
                db.getAsJsonArray("shakes").add(g);
                return ok(obj("gallery_id", s(g, "gallery_id")));
            }
            case "gallery/page/add/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                // Only the shake's uploader may add pages. Every refusal, missing shake included,
                // answers "106".
                if (me == null || g == null || !s(g, "uid").equals(s(me, "uid"))) {
                    return fail("106", "请先登录");
                }
                // a page id not yet used in this shake: one past the highest
                long next = Long.parseLong(s(g, "gallery_id")) * 10 + 1;
                for (JsonElement e : g.getAsJsonArray("pages")) {
                    next = Math.max(next, (long) num(s(e.getAsJsonObject(), "page_id")) + 1);
                }
                // The page keeps the comic and chapter it was taken from, as sent.
                g.getAsJsonArray("pages").add(obj("page_id", String.valueOf(next), "gallery_id", s(g, "gallery_id"), "image", p.get("image"),
                        "comic_id", p.get("comic_id"), "chapter_id", p.get("chapter_id")));
                return ok();
            }
            case "gallery/page/delete/": {
                // The edit dialog of an own shake removes the selected pages: page_id "4011,4012".
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                if (me == null || g == null || !s(g, "uid").equals(s(me, "uid"))) {
                    return fail("106", "请先登录");
                }
                // An absent page_id splits to [""], which matches no page.
                List<String> ids = java.util.Arrays.asList(p.getOrDefault("page_id", "").split(","));
                // Gson's asList() is a view backed by the array, so removeIf changes the stored
                // shake itself.
                g.getAsJsonArray("pages").asList().removeIf(e -> ids.contains(s(e.getAsJsonObject(), "page_id")));
                return ok();
            }
            case "gallery/update/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                if (me == null || g == null || !s(g, "uid").equals(s(me, "uid"))) {
                    return fail("106", "请先登录");
                }
                // Only the title changes, and a missing title field stores null.
                g.addProperty("title", p.get("title"));
                return ok();
            }
            // ---- book lists ----
            case "book/": case "book/recommend/": case "person/create/": case "user/create/": {
                // uid null lists every book list. user/create/ for a guest uses "", which matches
                // only books with no author.
                String uid = path.equals("person/create/") ? p.get("nid") : path.equals("user/create/") ? me == null ? "" : s(me, "uid") : null;
                List<JsonElement> list = uid == null ? all("books") : filter("books", "author_id", uid);
                list.replaceAll(b -> bookView(b.getAsJsonObject(), st));
                // Most collected first, each as the book view with the caller's follow flag.
                return ok(page(sorted(list, "collection_count"), p));
            }
            case "book/info/": case "book/count/": {
                JsonObject b = find("books", "book_id", p.get("book_id"));
                // Both paths answer the same view.
                return b == null ? fail("404", "书单不存在") : ok(bookView(b, st));
            }
            case "book/create/": {
                // A blank title is refused. book_id is 701 plus the current count, and the path is
                // in SIGNED_IN.
                if (p.getOrDefault("title", "").trim().isEmpty()) {
                    return fail("100", "标题不能为空");
                }
                JsonObject b = obj("book_id", String.valueOf(701 + all("books").size()), "title", p.get("title"), "cover", p.get("cover"),
                        "intro", p.get("intro"), "author_id", s(me, "uid"), "comics", new JsonArray(), "collection_count", 0, "update_time", now());
                db.getAsJsonArray("books").add(b);
                return ok(obj("id", s(b, "book_id")));
            }
            case "book/update/": case "book/delete/": case "comic/add/": case "comic/delete/": {
                JsonObject b = find("books", "book_id", p.get("book_id"));
                // Only the author may change a book list. Anyone else gets "404" as if it did not
                // exist.
                if (b == null || !s(b, "author_id").equals(s(me, "uid"))) {
                    return fail("404", "书单不存在");
                }
                if (path.equals("book/delete/")) {
                    db.getAsJsonArray("books").remove(b);
                } else if (path.equals("book/update/")) {
                    for (String f : new String[]{"title", "cover", "intro"}) {
                        // A field not sent keeps its stored value.
                        b.addProperty(f, p.getOrDefault(f, s(b, f)));
                    }
                } else {
                    // The booklist screens send several comics at once: comic_id "12,7".
                    String[] ids = p.getOrDefault("comic_id", "").split(",");
                    // The wrapper lets has() test the book's comics array.
                    JsonObject holder = obj("comics", b.get("comics"));
                    // Every id is checked before any change, so one bad id leaves the book list as
                    // it was.
                    for (String id : ids) {
                        if (find("comics", "comic_id", id) == null) {
                            return fail("404", "漫画不存在");
                        }
                        // Adding an id already there, or removing one absent, refuses the whole
                        // call.
                        if (path.equals("comic/add/") == has(holder, "comics", id)) {
                            return fail("199", path.equals("comic/add/") ? "已经添加过了" : "尚未添加");
                        }
                    }
                    for (String id : ids) {
                        if (path.equals("comic/add/")) {
                            b.getAsJsonArray("comics").add(id);
                        } else {
                            b.getAsJsonArray("comics").remove(new JsonPrimitive(id));
                        }
                    }
                }
                // Every change, deletion included, stamps update_time in seconds.
                b.addProperty("update_time", now());
                return ok();
            }
            case "comic/": case "user/comic/": {
                JsonObject b = find("books", "book_id", p.get("book_id"));
                // An unknown book list gives an empty page.
                return ok(page(b == null ? new ArrayList<>() : comics(b.getAsJsonArray("comics")), p));
            }
            // ---- barrages on chapter pages ----
            case "talk/": case "talk/count/": {
                List<JsonElement> list = filter("talks", "chapter_id", p.get("chapter_id"));
                if (path.equals("talk/")) {
                    // Without page_id, every barrage of the chapter is kept.
                    list.removeIf(t -> p.get("page_id") != null && !s(t.getAsJsonObject(), "page_id").equals(p.get("page_id")));
                    list.replaceAll(t -> talkView(t.getAsJsonObject()));
                    return ok(page(list, p));
                }
                Map<String, Integer> counts = new HashMap<>();
                // Counts barrages per page. HashMap order means the pages come in no fixed order.
                list.forEach(t -> counts.merge(s(t.getAsJsonObject(), "page_id"), 1, Integer::sum));
                JsonArray out = new JsonArray();
                counts.forEach((page, n) -> out.add(obj("page_id", page, "talkCount", String.valueOf(n))));
                return ok(out);
            }
            case "talk/add/": {
                // A blank barrage is refused. talk_id is the count plus one, and the path is in
                // SIGNED_IN.
                if (p.getOrDefault("content", "").trim().isEmpty()) {
                    return fail("100", "内容不能为空");
                }
                JsonObject t = obj("talk_id", String.valueOf(1 + all("talks").size()), "uid", s(me, "uid"), "comic_id", p.get("comic_id"),
                        "chapter_id", p.get("chapter_id"), "page_id", p.get("page_id"), "content", p.get("content"), "x", p.get("x"),
                        "y", p.get("y"), "color_type", p.getOrDefault("color_type", "0"), "like_count", 0);
                db.getAsJsonArray("talks").add(t);
                // Adds to the daily count of task 205.
                progress(st, "205", today);
                return ok(talkView(t));
            }
            case "talk/like/add/": case "talk/like/cancel/": {
                JsonObject t = find("talks", "talk_id", p.get("talk_id"));
                // An unknown talk gives "404" without toggling, and then its code keeps the
                // counter untouched.
                JsonObject r = t == null ? fail("404", "弹幕不存在") : toggle(st, "talk_likes", p.get("talk_id"), path.endsWith("add/"));
                if (r.get("code").getAsString().equals("200")) {
                    t.addProperty("like_count", t.get("like_count").getAsInt() + (path.endsWith("add/") ? 1 : -1));
                }
                return r;
            }
            case "user/talk/like/": {
                List<JsonElement> list = filter("talks", "chapter_id", p.get("chapter_id"));
                // Keeps the chapter's barrages the caller likes, none for a guest.
                list.removeIf(t -> st == null || !has(st, "talk_likes", s(t.getAsJsonObject(), "talk_id")));
                list.replaceAll(t -> talkView(t.getAsJsonObject()));
                return ok(slice(list, p));
            }
            // ---- following ----
            case "follow/add/": case "follow/cancel/": {
                // An unknown user and following oneself both answer "404". The path is in
                // SIGNED_IN, so me exists.
                if (find("users", "uid", p.get("nid")) == null || p.get("nid").equals(s(me, "uid"))) {
                    return fail("404", "用户不存在");
                }
                JsonObject r = toggle(st, "follows", p.get("nid"), path.contains("add"));
                // On success the new follow flag is answered; a repeated add or cancel passes on
                // toggle()'s "199".
                return r.get("code").getAsString().equals("200") ? ok(obj("is_follow", path.contains("add") ? "1" : "0")) : r;
            }
            case "user/follow/": case "person/follow/": case "user/fans/": case "person/fans/": {
                // user/ paths are in SIGNED_IN and use the caller. person/ paths use nid.
                String uid = path.startsWith("user") ? s(me, "uid") : p.get("nid");
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("users")) {
                    String other = s(e.getAsJsonObject(), "uid");
                    // Follows live only in each follower's state, so fans are found by scanning
                    // every user. state() creates an empty state for each user scanned.
                    JsonObject theirs = state(other), mine = state(uid);
                    if (path.contains("fans") ? theirs != null && has(theirs, "follows", uid) : mine != null && has(mine, "follows", other)) {
                        JsonObject v = userView(e.getAsJsonObject());
                        // is_follow tells whether the viewer follows that user, and is "0" for a
                        // guest.
                        v.addProperty("is_follow", st != null && has(st, "follows", other) ? "1" : "0");
                        list.add(v);
                    }
                }
                return ok(page(list, p));
            }
            // ---- city, account records, reading tickets, pendants and skins ----
            case "config/area/":
                return ok(db.getAsJsonArray("areas").deepCopy());
            case "config/face/":
                return ok(db.getAsJsonObject("faces").deepCopy());
            case "gold/logs/":
                // gold/logs/ is in SIGNED_IN. The rows are the data's gold_logs for this uid, in
                // data order.
                return ok(page(filter("gold_logs", "uid", s(me, "uid")), p));
            case "integral/logs/":
                // the points earned by signing in and by tasks, newest first
                return st == null ? fail("106", "请先登录") : ok(slice(st.getAsJsonArray("integral_logs").asList(), p));
            case "exchange/":
                // exchange/ is in SIGNED_IN. The rows are the data's exchanges for this uid.
                return ok(slice(filter("exchanges", "uid", s(me, "uid")), p));
            case "coupon/": case "coupon/v1/": case "coupon/used/": case "coupon/expire/": case "story/readcard/": case "story/readcard/count/":
            case "coupon/count/": case "coupon/count/used/": case "coupon/count/expire/": {
                if (p.containsKey("story_id")) {
                    // A story_id stands in for the comic_id, so one filter serves both kinds of
                    // work.
                    p.putIfAbsent("comic_id", p.get("story_id"));
                }
                // status 0 unused, 1 used, 2 expired; a ticket without comic_id serves every comic; a guest holds none
                String status = path.contains("used") ? "1" : path.contains("expire") ? "2" : "0";
                // A guest's uid is "", which matches only coupons stored with no uid.
                List<JsonElement> list = filter("coupons", "uid", me == null ? "" : s(me, "uid"));
                list.removeIf(c -> !s(c.getAsJsonObject(), "status").equals(status) || p.containsKey("comic_id")
                        && !s(c.getAsJsonObject(), "comic_id").isEmpty() && !s(c.getAsJsonObject(), "comic_id").equals(p.get("comic_id")));
                // count paths answer the size. coupon/ answers a page with count, and the rest a
                // bare paged array.
                return ok(path.contains("count") ? obj("count", list.size()) : path.equals("coupon/") ? page(list, p) : slice(list, p));
            }
            case "coupon/logs/": {
                // The reading-ticket ledger: one "+" row for each ticket the user was given, newest first.
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : filter("coupons", "uid", me == null ? "" : s(me, "uid"))) {
                    JsonObject c = e.getAsJsonObject();
                    // Every coupon the user holds is listed, whatever its status, each as one
                    // granted ticket.
                    list.add(obj("id", s(c, "coupon_id"), "title", "+赠送", "sun_title", s(c, "title"), "amount", "1", "create_time", s(c, "create_time")));
                }
                return ok(page(sorted(list, "create_time"), p));
            }
            case "honour/v1/": {
                // A noble tier's packages (any honour_type 1-3): the goods by months, fees in cents; paying answers "103"
                JsonArray out = new JsonArray();
                for (JsonElement e : all("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    // months is day/30 and at least 1, and fee is the price ×100. 90 days at 30
                    // gives 3 months, fee 3000, and 1000 a month.
                    int months = Math.max(1, Integer.parseInt(s(g, "day")) / 30), fee = Integer.parseInt(s(g, "price")) * 100;
                    out.add(obj("id", s(g, "id"), "title", s(g, "title"), "type", "1", "number", months, "order_fee", fee,
                            "original_price", fee, "price", fee / months));
                }
                return ok(out);
            }
            case "base/pendant/": case "base/theme/": case "member/pendant/": case "member/theme/": {
                // purchases stay unpaid, so a member holds the free ones and those bought with points
                boolean pendant = path.contains("pendant"), member = path.startsWith("member");
                // integral_civilians "0" marks a free item. The member paths are in SIGNED_IN, so
                // st exists when has() runs.
                List<JsonElement> list = all(pendant ? "pendants" : "skins");
                list.removeIf(e -> member && !s(e.getAsJsonObject(), "integral_civilians").equals("0")
                        && !has(st, pendant ? "pendants" : "themes", s(e.getAsJsonObject(), pendant ? "pendant_id" : "theme_id")));
                JsonArray out = new JsonArray();
                list.forEach(e -> out.add(e.deepCopy()));
                return ok(out);
            }
            case "member/pendant/set/": case "member/theme/set/": {
                boolean pendant = path.contains("pendant");
                // The id sent must be free or already owned, except id 0, which needs no item.
                String id = p.get(pendant ? "pendant_id" : "theme_id");
                JsonObject item = find(pendant ? "pendants" : "skins", pendant ? "pendant_id" : "theme_id", id);
                // id 0: no pendant, or the app's default theme
                if (!"0".equals(id) && (item == null || !s(item, "integral_civilians").equals("0") && !has(st, pendant ? "pendants" : "themes", id))) {
                    return fail(item == null ? "404" : "103", item == null ? "不存在" : "未获得");
                }
                // A pendant is stored on the user as its link, and id 0 stores "". A theme is
                // stored as its id.
                me.addProperty(pendant ? "avatar_pendant" : "theme_id", pendant ? item == null ? "" : s(item, "link") : id);
                return ok();
            }
            case "order/theme/buy/": case "order/pendant/buy/": {
                // a theme or pendant for points: its price comes off the user's points once, and it is theirs
                boolean pendant = path.contains("pendant");
                String key = pendant ? "pendant_id" : "theme_id";
                // An unknown item is refused before any points move.
                JsonObject item = find(pendant ? "pendants" : "skins", key, p.get(key));
                if (item == null) {
                    return fail("404", pendant ? "头像框不存在" : "主题不存在");
                }
                int price = item.get("integral_civilians").getAsInt();
                // An item already owned answers ok without charging again.
                if (!has(st, pendant ? "pendants" : "themes", s(item, key))) {
                    // integral must be stored as a number. An item costing more than the balance
                    // is refused.
                    if (me.get("integral").getAsInt() < price) {
                        return fail("103", "积分不足");
                    }
                    // A negative amount takes the points off and writes a "-" row in the points
                    // ledger.
                    earn(me, st, -price, pendant ? "兑换头像框" : "兑换主题", s(item, "title"));
                    st.getAsJsonArray(pendant ? "pendants" : "themes").add(s(item, key));
                }
                return ok();
            }
            // ---- settings a later call reads ----
            case "comic/autobuy/set/": case "story/autobuy/set/": {
                boolean novel = path.startsWith("story");
                String id = novel ? p.get("story_id") : p.get("comic_id");
                // st exists because both paths are in SIGNED_IN.
                JsonArray set = st.getAsJsonArray(novel ? "story_autobuy" : "autobuy");
                // The id is removed first and added back only when the flag is "1", so repeated
                // calls never duplicate it.
                set.remove(new JsonPrimitive(id));
                if ("1".equals(p.get(novel ? "auto_buy" : "auto_status"))) {
                    set.add(id);
                }
                return ok();
            }
            case "comic/look/set/":
                // the favourite's update is seen: its badge goes until the comic changes again
                st.getAsJsonObject("looks").addProperty(p.get("comic_id"), now());
                return ok();
            case "user/oauth/info/": {
                JsonObject r = new JsonObject();
                // Platform ids 1, 2 and 3 stand for the three names. A bound platform shows the
                // user's own nickname.
                for (String[] o : new String[][]{{"1", "qq"}, {"2", "wechat"}, {"3", "weibo"}}) {
                    boolean bound = st.getAsJsonArray("oauth").contains(new JsonPrimitive(o[0]));
                    r.addProperty(o[1] + "_bind_status", bound ? "1" : "0");
                    r.addProperty(o[1] + "_nickname", bound ? s(me, "nickname") : "");
                }
                return ok(r);
            }
            case "oauth/bind/": case "oauth/unbind/":
                // Binding an id already bound, or unbinding one not bound, answers "199".
                return toggle(st, "oauth", p.get("oauth_id"), path.startsWith("oauth/bind"));
            case "user/appeal/add/":
                // The reason falls back to content, then to "". status "8" is stored on the user
                // record.
                me.addProperty("appeal", p.getOrDefault("reason", p.getOrDefault("content", "")));
                me.addProperty("status", "8");
                return ok();
            case "user/appeal/info/":
                return ok(obj("reason", s(me, "appeal")));
            case "topic/like/add/":
                // Only adding is handled here. A topic liked twice answers "199".
                return toggle(st, "topic_likes", p.get("topic_id"), true);
            case "topic/like/list/":
                return ok(ids(st, "topic_likes", "topic_id"));
            case "topic/info/count/":
                return ok(obj("comment_count", filter("comments", "object_id", p.get("topic_id")).size(),
                        "like_count", states.values().stream().filter(o -> has(o, "topic_likes", p.get("topic_id"))).count()));
            case "user/action/info/": {
                // the reading time kept with the history, comics and novels apart
                long comics = 0, novels = 0;
                // st exists because user/action/info/ is in SIGNED_IN. Type 401 adds to the novel
                // time and anything else to comics.
                for (JsonElement e : st.getAsJsonArray("history")) {
                    long t = (long) num(s(e.getAsJsonObject(), "time_length"));
                    if ("401".equals(s(e.getAsJsonObject(), "type"))) {
                        novels += t;
                    } else {
                        comics += t;
                    }
                }
                return ok(obj("read_time_long", comics, "read_time_long_story", novels));
            }
            // ---- feedback ----
            case "feedback/add/": {
                // Feedback needs non-blank content. A guest may send it and is stored with uid "".
                if (p.getOrDefault("content", "").trim().isEmpty()) {
                    return fail("100", "内容不能为空");
                }
                JsonObject f = obj("feedback_id", String.valueOf(1 + all("feedbacks").size()), "uid", me == null ? "" : s(me, "uid"),
                        "type", p.getOrDefault("type", ""), "content", p.get("content"), "image", p.getOrDefault("image", ""),
                        "contact", p.getOrDefault("contact", ""), "createTime", now(), "replyCount", 0, "unreadCount", 0);
                db.getAsJsonArray("feedbacks").add(f);
                return ok(obj("id", s(f, "feedback_id")));
            }
            case "user/feedback/v1/": case "guest/feedback/": {
                // a guest's list holds the feedback sent without an account
                List<JsonElement> list = filter("feedbacks", "uid", path.startsWith("user") ? s(me, "uid") : "");
                list.replaceAll(f -> {
                    JsonObject v = f.deepCopy().getAsJsonObject();
                    v.addProperty("replyCount", filter("comments", "object_id", s(v, "feedback_id")).size());
                    return v;
                });
                JsonObject r = page(sorted(list, "createTime"), p);
                // count is overwritten as a string after page() put it as a number.
                r.addProperty("count", String.valueOf(list.size()));
                return ok(r);
            }
            case "feedback/read/": {
                JsonObject f = find("feedbacks", "feedback_id", p.get("feedback_id"));
                // Only the sender may mark their feedback read. Another user's id answers "404".
                if (f == null || !s(f, "uid").equals(s(me, "uid"))) {
                    return fail("404", "反馈不存在");
                }
                f.addProperty("unreadCount", 0);
                return ok();
            }
            // ---- messages: replies to the user's comments (interact), and the data's activity notices and notifications ----
            case "message/interact/": case "message/activity/": case "message/notification/":
                // The tab is the path without "message/" and the slashes: "message/interact/"
                // gives "interact". The path is in SIGNED_IN.
                return ok(slice(messages(me, st, path.replaceAll("message/|/", "")), p));
            case "message/count/": {
                // read_status 1 counts the unread; type 1-3 one tab (interact, activity, notification), 0 all
                String[] tabs = {"interact", "activity", "notification"};
                // type 0 sums all tabs. With read_status 1, 3 unread of 5 messages gives 3;
                // without it, 5.
                int type = (int) num(p.getOrDefault("type", "0")), n = 0;
                for (int i = 0; i < tabs.length; i++) {
                    if (type == 0 || type == i + 1) {
                        for (JsonElement m : messages(me, st, tabs[i])) {
                            n += !"1".equals(p.get("read_status")) || !m.getAsJsonObject().get("read").getAsBoolean() ? 1 : 0;
                        }
                    }
                }
                return ok(obj("count", n));
            }
            case "message/read/":
                // Any id is recorded, known or not, and recorded only once.
                if (!has(st, "read_messages", p.get("msg_id"))) {
                    st.getAsJsonArray("read_messages").add(p.get("msg_id"));
                }
                return ok();
            case "message/read/all/": {
                String[] tabs = {"interact", "activity", "notification"};
                // Same tab choice as message/count/. Only unread messages are added, so no id is
                // recorded twice.
                int type = (int) num(p.getOrDefault("type", "0"));
                for (int i = 0; i < tabs.length; i++) {
                    if (type == 0 || type == i + 1) {
                        for (JsonElement m : messages(me, st, tabs[i])) {
                            if (!m.getAsJsonObject().get("read").getAsBoolean()) {
                                st.getAsJsonArray("read_messages").add(s(m.getAsJsonObject(), "id"));
                            }
                        }
                    }
                }
                return ok();
            }
            case "notice/": {
                // the promotion notices running now
                List<JsonElement> list = all("notices");
                // A notice is kept when start_time ≤ now ≤ end_time, both in seconds. Missing
                // times read as 0.
                list.removeIf(n -> num(s(n.getAsJsonObject(), "start_time")) > now() || num(s(n.getAsJsonObject(), "end_time")) < now());
                return ok(slice(list, p));
            }
            // ---- a user's timeline: their comic comments, rewards and tickets ----
            case "person/timeline/": case "user/timeline/v1": case "person/timeline/count/": case "user/timeline/count/": {
                // person/ paths use nid. user/ paths are in SIGNED_IN and use the caller.
                List<JsonElement> list = timeline(path.startsWith("person") ? p.get("nid") : s(me, "uid"));
                return ok(path.contains("count") ? obj("count", list.size()) : page(list, p));
            }
            case "ticket/logs/": {
                // the tickets the user voted, newest first
                List<JsonElement> list = new ArrayList<>();
                // Each vote row becomes a "-" ticket row. The id numbers rows in table order
                // before sorting.
                for (JsonElement e : filter("votes", "uid", s(me, "uid"))) {
                    JsonObject v = e.getAsJsonObject(), c = find("comics", "comic_id", s(v, "object_id"));
                    JsonObject n = c != null ? c : find("novels", "story_id", s(v, "object_id"));
                    list.add(obj("id", String.valueOf(list.size() + 1), "title", "投月票", "comic_title", s(n, "title"), "sun_title", s(n, "title"),
                            "amount", "-" + s(v, "amount"), "amount_type", "2", "create_time", s(v, "create_time")));
                }
                return ok(page(sorted(list, "create_time"), p));
            }
            case "diamond/logs/": case "vip/logs/": case "honour/logs/": case "lucky/logs/": {
                // diamonds, VIP, nobility and luck come only from payments, which stay unpaid: the user's ledger holds what the data gives them
                String kind = path.replaceFirst("/.*", "");
                List<JsonElement> list = filter("records", "uid", s(me, "uid"));
                list.removeIf(r -> !s(r.getAsJsonObject(), "kind").equals(kind));
                return ok(page(sorted(list, "create_time"), p));
            }
            case "draw/diamond/advance/": {
                // the draws of the data's users (this server's draws stay unpaid), newest first
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : all("draws")) {
                    // A draw whose user, pack or comic is missing is still listed, with those
                    // fields "".
                    JsonObject d = e.getAsJsonObject(), u = find("users", "uid", s(d, "uid")), g = find("priority_groups", "group_id", s(d, "group_id"));
                    JsonObject c = find("comics", "comic_id", s(d, "comic_id"));
                    list.add(obj("group_id", s(d, "group_id"), "title", s(g, "title"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                            "comic_title", s(c, "title"), "level", s(d, "level"), "create_time", s(d, "create_time")));
                }
                return ok(slice(sorted(list, "create_time"), p));
            }
            case "user/chapter/": case "advance/chapter/": case "story/buy/": case "rune/unuse/": case "invitation/record/":
                // what the user bought, holds in charms or invited: purchases stay unpaid, and nobody was invited
                return ok(new JsonArray());
            case "user/info/chapter/": {
                // the gold the user rewarded this chapter, and their place among its readers by read time
                long play = 0;
                // play sums the gold this user rewarded for this chapter. A guest matches rows
                // with uid "", so normally 0.
                for (JsonElement e : filter("rewards", "uid", s(me, "uid"))) {
                    play += s(e.getAsJsonObject(), "chapter_id").equals(p.get("chapter_id")) ? e.getAsJsonObject().get("amount").getAsLong() : 0;
                }
                List<Long> times = new ArrayList<>();
                // Collects the read times of every reader whose history entry for this comic
                // points at this chapter.
                states.values().forEach(o -> {
                    JsonObject h = history(o, p.get("comic_id"));
                    if (h != null && s(h, "chapter_id").equals(p.get("chapter_id"))) {
                        times.add(h.get("read_time").getAsLong());
                    }
                });
                JsonObject h = st == null ? null : history(st, p.get("comic_id"));
                // The rank counts readers who read no later than the caller: times 100, 200 and
                // 300 with the caller at 200 give 2. It is 0 when the caller's entry names another
                // chapter.
                long rank = h == null || !s(h, "chapter_id").equals(p.get("chapter_id")) ? 0 : times.stream().filter(t -> t <= h.get("read_time").getAsLong()).count();
                return ok(obj("play", play, "read_rank", rank));
            }
            case "tourist/vip/info/": case "honour/rights/gain/status/": case "user/advert/read/info/": case "purify/info/":
                // a guest's VIP award, noble rights gained, ads watched (none without a payment or an ad), the purify card in use
                return ok(path.startsWith("tourist") ? obj("status", 0) : path.startsWith("honour") ? obj("status_knight", 0, "status_duke", 0, "status_king", 0)
                        : path.startsWith("user") ? obj("status", "0", "complete_progress", "0", "complete_num", "0", "total", 0, "read_count", 0, "award", new JsonArray())
                        : st != null && st.has("purify") ? st.get("purify").deepCopy() : new JsonObject());
            // ---- configuration tables of the data file ----
            case "base/rights/": case "base/talk/font/color/": case "advance/compound/config/": case "advance/resolve/config/": case "honour/rights/":
                // Each path is itself the key in the data's tables object. A missing table throws
                // on deepCopy and ends as the "500" envelope.
                return ok(db.getAsJsonObject("tables").get(path).deepCopy());
            case "member/rights/": {
                // the rights a member holds now: what the caller's tier gives (vip_type 1 baron, 2 viscount, else a plain user)
                String tier = me == null ? "civilians" : s(me, "vip_type").equals("1") ? "baron" : s(me, "vip_type").equals("2") ? "viscount" : "civilians";
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonObject("tables").getAsJsonArray("base/rights/")) {
                    // Each right's value is read from the column the tier names in the
                    // base/rights/ table.
                    out.add(obj("rights_id", s(e.getAsJsonObject(), "rights_id"), "mod", 0, "value", s(e.getAsJsonObject(), tier)));
                }
                return ok(out);
            }
            case "invitation/config/":
                // invite_award is read from the data's config.
                return ok(obj("title", "邀请好友一起看漫画", "small_title", "好友注册后双方各得" + s(db.getAsJsonObject("config"), "invite_award") + "金币"));
            case "draw/diamond/config/": case "draw/diamond/count/": {
                // a pack's draw prices and free draws (the first pack when none is named)
                JsonObject g = find("priority_groups", "group_id", p.getOrDefault("group", s(all("priority_groups").get(0).getAsJsonObject(), "group_id")));
                if (g == null) {
                    return fail("404", "卡包不存在");
                }
                // config/ answers the prices as integers with a fixed rebate_condition of 10.
                // count/ answers the free-draw fields as stored.
                return ok(path.endsWith("config/") ? obj("rebate_condition", 10, "rebate_num", (int) num(s(g, "rebate_num")), "draw_price", (int) num(s(g, "draw_price")),
                        "draw_continuous_price", (int) num(s(g, "draw_continuous_price"))) : obj("free_times", s(g, "free_times"), "free_times_cd", s(g, "free_times_cd"),
                        "low_up", s(g, "low_up"), "half_times", s(g, "half_times"), "higth_up", s(g, "higth_up")));
            }
            case "rune/": {
                // a pack's charm shop: one charm for each of its comics, priced in gold (buying answers unpaid)
                JsonObject g = find("priority_groups", "group_id", p.get("group"));
                if (g == null) {
                    return fail("404", "卡包不存在");
                }
                JsonArray goods = new JsonArray();
                for (JsonElement c : comics(g.getAsJsonArray("comics"))) {
                    JsonObject v = c.getAsJsonObject();
                    // goods_id joins the pack and comic ids, so pack 3 and comic 12 give "312".
                    goods.add(obj("goods_id", s(g, "group_id") + s(v, "comic_id"), "group_id", s(g, "group_id"), "comic_id", s(v, "comic_id"),
                            "comic_title", s(v, "title"), "name", s(v, "title") + "符文", "icon", s(v, "cover"), "level", (int) num(s(g, "level")), "type", 1,
                            "is_buy", "0", "use_effect", "抽中" + s(v, "title") + "的几率提高", "use_introduce", "抽卡前使用", "guide", "购买后在抽卡页使用",
                            "price", obj("gold", 100, "points", 0, "star", (int) num(s(g, "level")))));
                }
                // expire_time is the next UTC midnight: the start of today in seconds plus one
                // day.
                return ok(obj("group_id", s(g, "group_id"), "store_id", s(g, "group_id"), "status", "1", "refresh_price", "10", "refresh_times", 0,
                        "refresh_times_residue", 3, "expire_time", String.valueOf(now() - now() % 86400 + 86400), "goods_list", goods));
            }
            case "rune/refresh/":
                return fail("103", "未支付");
            case "rune/work/": {
                // the user's charms at work in a pack (the data's runes_at_work): its fortune (type 3), its wish (type 4), the others
                // queued; a charm works once used, and using one (rune/consume/) stays unpaid
                JsonObject work = obj("queue", new JsonArray());
                for (JsonElement e : filter("runes_at_work", "group_id", p.get("group"))) {
                    JsonObject r = e.getAsJsonObject();
                    int type = r.get("type").getAsInt();
                    // Only the caller's charms are kept. A guest matches rows with uid "".
                    if (!s(r, "uid").equals(s(me, "uid"))) {
                        continue;
                    } else if (type == 3 || type == 4) {
                        // A second charm of the same type replaces the first in the answer.
                        work.add(type == 3 ? "fortune" : "wish", r.deepCopy());
                    } else {
                        work.getAsJsonArray("queue").add(r.deepCopy());
                    }
                }
                return ok(work);
            }
            case "mkz/top/v3/book_list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("sections")) {
                    // Sections are numbered by their position, as in mkz/top/v3/homepage.
                    out.add(section(e.getAsJsonObject(), out.size(), p));
                }
                return ok(slice(out.asList(), p));
            }
            case "story/top/list/": {
                // a novel rank list: 1 popular, 2 collected, 3 sold, else by score
                String key = new String[]{"score", "view_count", "collection_count", "read_count"}[Math.min(3, Math.max(0, (int) num(p.getOrDefault("book_id", "1"))))];
                List<JsonElement> list = sorted(views("novels"), key);
                list.replaceAll(n -> {
                    JsonObject v = n.getAsJsonObject(), theme = find("themes", "id", s(v, "theme_id"));
                    JsonArray tags = new JsonArray();
                    if (theme != null) {
                        tags.add(obj("tag_id", s(theme, "id"), "title", s(theme, "title")));
                    }
                    v.add("tags", tags);
                    // collect is false for a guest.
                    v.addProperty("collect", st != null && has(st, "story_favs", s(v, "story_id")));
                    return v;
                });
                // A bare array of every novel, with no paging.
                return ok(list.stream().collect(JsonArray::new, JsonArray::add, JsonArray::addAll));
            }
            case "recom/task/": case "story/task/recommend/": {
                // the works a reading task recommends: the most read first
                boolean novel = path.startsWith("story");
                List<JsonElement> list = sorted(views(novel ? "novels" : "comics"), "view_count");
                // Novel rows carry id and title, comic rows only the id.
                list.replaceAll(w -> novel ? obj("story_id", s(w.getAsJsonObject(), "story_id"), "title", s(w.getAsJsonObject(), "title"))
                        : obj("comic_id", s(w.getAsJsonObject(), "comic_id")));
                return ok(page(list, p));
            }
            case "rengine/video/": {
                // the comics whose chapters have a video
                List<JsonElement> list = views("comics");
                // Looks for "is_video":"1" in the chapters' JSON text, so the flag must be stored
                // as a string.
                list.removeIf(c -> !s(find("comics", "comic_id", s(c.getAsJsonObject(), "comic_id")), "chapters").contains("\"is_video\":\"1\""));
                list.replaceAll(c -> obj("comic_id", s(c.getAsJsonObject(), "comic_id"), "title", s(c.getAsJsonObject(), "title"), "cover", s(c.getAsJsonObject(), "cover")));
                return ok(slice(list, p));
            }
            case "gallery/delete/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                // Only the uploader may delete. Others' favourites of it stay, and
                // gallery/user/collection/ then shows them with status "0".
                if (g == null || !s(g, "uid").equals(s(me, "uid"))) {
                    return fail("404", "图集不存在");
                }
                db.getAsJsonArray("shakes").remove(g);
                return ok();
            }
            case "gallery/page/copy/": {
                // pages of one shake added to another shake of the user's
                JsonObject from = find("shakes", "gallery_id", p.get("source_gallery_id")), to = find("shakes", "gallery_id", p.get("target_gallery_id"));
                if (from == null || to == null || !s(to, "uid").equals(s(me, "uid"))) {
                    return fail("404", "图集不存在");
                }
                List<String> ids = java.util.Arrays.asList(p.getOrDefault("page_id", "").split(","));
                long next = Long.parseLong(s(to, "gallery_id")) * 10 + 1;
                for (JsonElement e : to.getAsJsonArray("pages")) {
                    next = Math.max(next, (long) num(s(e.getAsJsonObject(), "page_id")) + 1);
                }
                // The source pages are deep-copied first, so renumbering never touches them. For a
                // target 402 with no pages, copies get 4021, 4022 and so on.
                for (JsonElement e : from.getAsJsonArray("pages").deepCopy()) {
                    if (ids.contains(s(e.getAsJsonObject(), "page_id"))) {
                        e.getAsJsonObject().addProperty("page_id", String.valueOf(next++));
                        e.getAsJsonObject().addProperty("gallery_id", s(to, "gallery_id"));
                        to.getAsJsonArray("pages").add(e);
                    }
                }
                return ok();
            }
            case "gallery/recom/apply/": {
                JsonObject g = find("shakes", "gallery_id", p.get("gallery_id"));
                if (g == null || !s(g, "uid").equals(s(me, "uid"))) {
                    return fail("404", "图集不存在");
                }
                // A shake can apply for recommendation once. A second try answers "199".
                if ("1".equals(s(g, "recom_apply"))) {
                    return fail("199", "已经申请过了");
                }
                g.addProperty("recom_apply", "1");
                return ok();
            }
            case "popup/info/":
                return ok(new JsonObject());
            case "share/commit/": {
                // a book list shared by its author goes public
                JsonObject b = find("books", "book_id", p.get("book_id"));
                // Only the author can share. Others get "404".
                if (b == null || !s(b, "author_id").equals(s(me, "uid"))) {
                    return fail("404", "书单不存在");
                }
                // status is stored as the number 1 on the book list.
                b.addProperty("status", 1);
                return ok();
            }
            // ---- fans, rewards and gifts ----
            case "activity/top/": case "activity/top/play/": case "activity/top/vote/": {
                // a comic's fans by what they gave it: the whole activity, the gold rewarded, or the tickets voted (type 1 a week, 2 a month)
                String kind = path.contains("play") ? "rewards" : path.contains("vote") ? "votes" : "";
                // since() turns type into a start time in seconds. An empty kind also counts
                // favourites, which ignore that start time.
                List<JsonElement> list = fans(p.get("comic_id"), kind, since(p.get("type")), st);
                JsonObject r = page(list, p);
                // my_active is searched in the whole list, not only the page answered.
                JsonElement mine = me == null ? null : list.stream().filter(f -> s(f.getAsJsonObject(), "uid").equals(s(me, "uid"))).findFirst().orElse(null);
                r.addProperty("my_active", mine == null ? "0" : s(mine.getAsJsonObject(), "active"));
                return ok(r);
            }
            case "activity/top/chapter/read/": case "activity/top/play/v1/": {
                // who read this chapter (by their history), or who rewarded the comic, newest first
                List<JsonElement> list = new ArrayList<>();
                if (path.contains("read")) {
                    // Readers get active 1 and their read time as create_time. States with no
                    // entry for this chapter are skipped.
                    states.forEach((uid, o) -> {
                        JsonObject h = history(o, p.get("comic_id"));
                        if (h != null && s(h, "chapter_id").equals(p.get("chapter_id"))) {
                            list.add(rankRow(uid, h.get("read_time").getAsLong(), 1));
                        }
                    });
                } else {
                    for (JsonElement e : filter("rewards", "object_id", p.get("comic_id"))) {
                        JsonObject g = e.getAsJsonObject();
                        // Reward rows carry the gold amount and the time it was given.
                        list.add(rankRow(s(g, "uid"), g.get("create_time").getAsLong(), g.get("amount").getAsLong()));
                    }
                }
                // Both kinds are sorted by create_time, newest first.
                return ok(slice(sorted(list, "create_time"), p));
            }
            case "gift/":
                return ok(page(all("gifts"), p));
            case "gift/play/": {
                List<JsonElement> list = new ArrayList<>();
                // Rewards for the comic, newest first. A missing gift gives an empty title.
                for (JsonElement e : sorted(filter("rewards", "object_id", p.get("comic_id")), "create_time")) {
                    JsonObject g = e.getAsJsonObject(), u = find("users", "uid", s(g, "uid")), gift = find("gifts", "id", s(g, "gift_id"));
                    list.add(obj("username", u == null ? "" : s(u, "nickname"), "title", "打赏了" + s(gift, "title") + "×" + s(g, "gift_num")));
                }
                return ok(slice(list, p));
            }
            // ---- goods: prices in cents unless named; paying them answers unpaid ----
            case "goods/vip/": case "vip/baron/": case "vip/v1/": {
                // goods/vip/ the black-gold tier, vip/baron/ the plain one, vip/v1/ both; type "2" asks a first buyer's prices
                String tier = path.startsWith("goods") ? "viscount" : path.contains("baron") ? "baron" : "";
                // type "2" uses first_price where an item has one. Items without it keep their
                // normal price.
                boolean first = "2".equals(p.get("type"));
                JsonArray out = new JsonArray();
                for (JsonElement e : all("vip_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (tier.isEmpty() || tier.equals(s(g, "tier"))) {
                        boolean sale = first && g.has("first_price");
                        // Prices are stored in yuan and answered in cents. A 30-day item at 25
                        // with first_price 18 answers price 1800, original_price 2500, and a sales
                        // remark naming 18.
                        int price = g.get(sale ? "first_price" : "price").getAsInt() * 100;
                        // number is day/30 months. type is 1 for the baron tier and 2 for any
                        // other.
                        out.add(obj("id", s(g, "id"), "title", s(g, "title"), "price", price, "original_price", g.get("price").getAsInt() * 100,
                                "number", g.get("day").getAsInt() / 30, "type", s(g, "tier").equals("baron") ? 1 : 2, "is_recom", s(g, "is_recom"),
                                "recom_remark", s(g, "remark"), "remark", s(g, "remark"), "sales", new JsonArray(), "sales_type", sale ? 1 : 0,
                                "sales_remark", sale ? "首次开通" + g.get("first_price").getAsInt() + "元" : ""));
                    }
                }
                return ok(out);
            }
            case "goods/diamond/": case "diamond/buy/first/status/": {
                // nobody has paid yet, so every pack still offers its first-charge bonus
                JsonArray out = new JsonArray();
                for (JsonElement e : all("diamond_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonArray firstSales = new JsonArray(), sales = new JsonArray();
                    firstSales.add("首充加送" + s(g, "first_bonus") + "钻石");
                    // A pack with no bonus gets an empty sales list. Every pack still lists its
                    // first-charge bonus.
                    if (g.get("bonus").getAsInt() > 0) {
                        sales.add("加送" + s(g, "bonus") + "钻石");
                    }
                    // diamond/buy/first/status/ answers only each pack's id with status "1".
                    out.add(path.startsWith("diamond") ? obj("goods_id", s(g, "id"), "status", "1") : obj("id", s(g, "id"), "price", g.get("price").getAsInt() * 100,
                            "original_price", g.get("price").getAsInt() * 100, "number", g.get("number"), "is_recom", s(g, "is_recom"), "status", "1",
                            "first_sales", firstSales, "sales", sales));
                }
                return ok(out);
            }
            case "gold/": {
                // price is the gold bought (config gold_rate gold a yuan), number the gold given with its bonus
                JsonArray out = new JsonArray();
                for (JsonElement e : all("gold_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    int bonus = g.get("bonus").getAsInt();
                    // number is gold plus bonus: 600 with a 60 bonus gives 660.
                    out.add(obj("price", g.get("gold"), "number", g.get("gold").getAsInt() + bonus, "cover", s(g, "cover"),
                            "sales_remark", bonus > 0 ? "加送" + bonus + "金币" : ""));
                }
                return ok(out);
            }
            case "ticket/": {
                JsonArray out = new JsonArray();
                // gold_rate is read once per call from the data's config.
                int rate = db.getAsJsonObject("config").get("gold_rate").getAsInt();
                for (JsonElement e : all("ticket_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    int cents = g.get("price").getAsInt() * 100;
                    // priceInGold converts cents at gold_rate gold a yuan: a price of 6 is 600
                    // cents, and with a rate of 100 that is 600 gold. originalPrice is count ×100.
                    out.add(obj("goodsId", g.get("id"), "title", s(g, "title"), "salePrice", cents, "originalPrice", g.get("count").getAsInt() * 100,
                            "priceInRMB", cents, "priceInGold", cents * rate / 100));
                }
                return ok(out);
            }
            // ---- the user's discount tickets, reading cards, purify cards and advance tickets: 0 held, 1 used, 2 expired ----
            case "discount/": case "discount/used/": case "discount/expire/": case "discount/ticket/": case "discount/vip/":
            case "discount/count/": case "discount/count/used/": case "discount/count/expire/":
            case "readcard/": case "readcard/used/": case "readcard/expire/": case "readcard/count/": case "readcard/count/used/": case "readcard/count/expire/":
            case "purify/": case "purify/use/": case "purify/overdue/": case "purify/count/": case "purify/use/count/": case "purify/overdue/count/":
            case "advance/": case "advance/used/": case "advance/count/": {
                // The kind is the path's first segment, such as "purify" from "purify/use/count/".
                String kind = path.replaceFirst("/.*", "");
                // A used or use segment gives status 1, expire or overdue gives 2, and anything
                // else 0. So "discount/count/used/" counts used discounts.
                String status = path.matches(".*/(used|use)/.*|.*/(used|use)/") ? "1" : path.matches(".*/(expire|overdue)/.*") ? "2" : "0";
                List<JsonElement> list = filter("cards", "kind", kind);
                // discount/ticket/ and discount/vip/ hold what serves a ticket or a VIP purchase; a story's or comic's card serves that work only
                String use = path.endsWith("ticket/") ? "ticket" : path.endsWith("vip/") ? "vip" : null;
                // comic_id names the work. A card with an empty object_id serves every work.
                String work = p.get("comic_id");
                list.removeIf(c -> !s(c.getAsJsonObject(), "uid").equals(s(me, "uid")) || !s(c.getAsJsonObject(), "status").equals(status)
                        || use != null && !use.equals(s(c.getAsJsonObject(), "use"))
                        || work != null && !s(c.getAsJsonObject(), "object_id").isEmpty() && !s(c.getAsJsonObject(), "object_id").equals(work));
                // Paths with a count segment answer the size. The others answer a bare paged
                // array.
                return ok(path.contains("/count/") ? obj("count", list.size()) : slice(list, p));
            }
            case "discount/logs/": case "readcard/logs/": case "purify/logs/": case "advance/logs/": {
                // the ledger of a kind of card: one "+" row for each card the user was given, newest first
                List<JsonElement> list = new ArrayList<>();
                // The kind again comes from the first segment, so "readcard/logs/" lists reading
                // cards.
                for (JsonElement e : filter("cards", "kind", path.replaceFirst("/.*", ""))) {
                    JsonObject c = e.getAsJsonObject();
                    if (s(c, "uid").equals(s(me, "uid"))) {
                        // Every card the caller was given is listed, whatever its status.
                        list.add(obj("id", s(c, "id"), "title", "+赠送", "sun_title", s(c, "title"), "amount", "1", "create_time", s(c, "create_time")));
                    }
                }
                // the advance ledger is read as a plain list, the others as a page
                return ok(path.startsWith("advance") ? slice(sorted(list, "create_time"), p) : page(sorted(list, "create_time"), p));
            }
            case "story/discount/": {
                // a novel free for a while carries its window; is_login "1": only a signed-in reader reads it free
                JsonObject n = find("novels", "story_id", p.get("story_id"));
                // A novel without end_time answers an empty object, which the client takes as no
                // free window.
                if (n == null || !n.has("end_time")) {
                    return ok(new JsonObject());
                }
                long start = n.get("start_time").getAsLong(), end = n.get("end_time").getAsLong();
                // status "1" only when now is in [start_time, end_time). is_login is copied from
                // the novel as stored.
                return ok(obj("free", obj("status", now() >= start && now() < end ? "1" : "0",
                        "rule", obj("start_time", start, "end_time", end, "is_login", s(n, "is_login")))));
            }
            case "comic/recom/limit/free/v1/": {
                JsonArray out = new JsonArray();
                for (JsonElement e : all("comics")) {
                    JsonObject c = e.getAsJsonObject();
                    // Only comics with free_end_time are listed, each with its window and is_login
                    // "0".
                    if (c.has("free_end_time")) {
                        out.add(obj("comic_id", s(c, "comic_id"), "start_time", c.get("free_start_time"), "end_time", c.get("free_end_time"), "is_login", "0"));
                    }
                }
                return ok(out);
            }
            case "comic/info/limit/": {
                // a comic free for a while frees all its chapters in that window
                if (comic == null || !comic.has("free_end_time")) {
                    // An unknown comic and one with no window give the same "0" status.
                    return ok(obj("free", obj("status", "0")));
                }
                long start = comic.get("free_start_time").getAsLong(), end = comic.get("free_end_time").getAsLong();
                JsonArray chapters = new JsonArray();
                // Every chapter gets the comic's own window.
                comic.getAsJsonArray("chapters").forEach(ch -> chapters.add(obj("chapter_id", s(ch.getAsJsonObject(), "chapter_id"), "start_time", start, "end_time", end)));
                return ok(obj("is_login", "0", "end_time", end, "free", obj("status", now() >= start && now() < end ? "1" : "0",
                        "rule", obj("type", "1", "platform", "0", "chapters", chapters, "start_time", start, "end_time", end))));
            }
            // ---- first-look packs: groups of comics drawn for diamonds (drawing answers unpaid) ----
            case "proiority/group/":
                // Every pack as stored, paged.
                return ok(slice(views("priority_groups"), p));
            case "proiority/comic/group/": {
                List<JsonElement> list = views("priority_groups");
                // Keeps the packs whose comics array holds the comic_id.
                list.removeIf(g -> !has(g.getAsJsonObject(), "comics", p.get("comic_id")));
                return ok(slice(list, p));
            }
            case "proiority/": case "proiority/group/lists/": {
                JsonArray out = new JsonArray();
                for (JsonElement e : all("priority_groups")) {
                    JsonObject g = e.getAsJsonObject();
                    // Without group_id every pack is listed. A comic in two packs then appears
                    // twice.
                    if (p.containsKey("group_id") && !s(g, "group_id").equals(p.get("group_id"))) {
                        continue;
                    }
                    for (JsonElement c : comics(g.getAsJsonArray("comics"))) {
                        JsonObject v = c.getAsJsonObject();
                        // Each comic row gets the pack's draw fields as strings, so the client
                        // reads them per comic.
                        for (String f : new String[]{"group_id", "level", "draw_price", "draw_continuous_price", "low_up", "higth_up", "free_times", "half_times"}) {
                            v.addProperty(f, s(g, f));
                        }
                        v.addProperty("comic_title", s(v, "title"));
                        // diamond repeats the pack's single-draw price, and counts is always "0".
                        v.addProperty("diamond", s(g, "draw_price"));
                        v.addProperty("counts", "0");
                        out.add(v);
                    }
                }
                return ok(out);
            }
            case "upload/image/": case "gallery/page/upload/": case "user/avatar/upload/": {
                // the picture is kept and served back at its path (a placeholder when none was sent)
                String url = "img/upload/" + UUID.randomUUID() + ".png";
                if (p.containsKey("file")) {
                    // Bytes stay in memory under the returned path, and handle() serves them back
                    // by that path. The avatar itself is not changed here; only the URL is
                    // returned.
                    uploads.put(url, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
                }
                return ok(obj("url", url));
            }
            case "service/getIpInfo.php": {
                // the IP lookup (ip.taobao.com): the city the data gives an address; "myip" is the caller's, which is on loopback here
                String ip = "myip".equals(p.get("ip")) ? InetAddress.getLoopbackAddress().getHostAddress() : p.get("ip");
                JsonObject at = find("ips", "ip", ip);
                // The city is the last word of area()'s path: "province city district" gives
                // "district".
                return at == null ? fail("404", "未知地址") : ok(obj("ip", ip, "city_id", at.get("city_id"),
                        "city", area(db.getAsJsonArray("areas"), s(at, "city_id"), "").replaceFirst(".* ", "")));
            }
            case "pebble/task/watch/callback/":
                // the video of a reading task was watched to its end
                return me == null ? fail("106", "请先登录") : ok();
            case "purify/enable//": {
                // the user's unused purify card starts: its ad types stay away for purify_time (unit purify_time_type: minute, hour, day, month, year)
                JsonObject c = find("cards", "purify_id", p.get("purify_id"));
                // The card must belong to the caller and be unused. A guest gets "106", and
                // anything else "404".
                if (me == null || c == null || !s(c, "uid").equals(s(me, "uid")) || !"0".equals(s(c, "status"))) {
                    return fail(me == null ? "106" : "404", me == null ? "请先登录" : "没有可用的净化卡");
                }
                c.addProperty("status", "1");
                // purify_time times the unit's seconds: 2 with type 3 (day) is 172800. A type
                // outside 1..5 throws and ends as the "500" envelope.
                long seconds = c.get("purify_time").getAsLong() * new long[]{60, 3600, 86400, 30 * 86400, 365 * 86400}[c.get("purify_time_type").getAsInt() - 1];
                // use_time is the end time in seconds. A later card replaces the one stored, and
                // purify/info/ answers it.
                st.add("purify", obj("purify_id", s(c, "purify_id"), "title", s(c, "title"), "info", s(c, "about"), "purify_type", s(c, "purify_type"), "use_time", now() + seconds));
                return ok(st.get("purify").deepCopy());
            }
            case "readcard/use/": {
                // the user's unused reading card is put to use: it moves to the used list, and its title tells which
                JsonObject c = find("cards", "read_card_id", p.get("read_card_id"));
                // Same checks as for purify cards: own, unused, signed in.
                if (me == null || c == null || !s(c, "uid").equals(s(me, "uid")) || !"0".equals(s(c, "status"))) {
                    return fail(me == null ? "106" : "404", me == null ? "请先登录" : "没有可用的畅读卡");
                }
                // Marking it used moves it to the "1" lists of the readcard/ paths.
                c.addProperty("status", "1");
                return ok(obj("read_card_id", s(c, "read_card_id"), "title", s(c, "title")));
            }
            case "upload/audio/": {
                // the clip is kept for the comment that names its audio_id
                if (me == null || !p.containsKey("file")) {
                    return fail(me == null ? "106" : "100", me == null ? "请先登录" : "没有文件");
                }
                // audio_id is the count plus one. The bytes are kept in memory and served at
                // audio/<id>.mp3.
                String id = String.valueOf(1 + all("audios").size());
                audios.put(id, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
                // path is already absolute, built from base. duration is read as a whole number, 0
                // when missing.
                JsonObject a = obj("audio_id", id, "path", base + "audio/" + id + ".mp3", "duration", (int) num(p.get("duration")), "uid", s(me, "uid"));
                db.getAsJsonArray("audios").add(a);
                return ok(a.deepCopy());
            }
            // Paths with no case fall through to the path rules below.
            default:
                break;
        }
        // ---- rules by path ----
        if (path.matches(UNPAID)) {
            return fail("103", "未支付");
        }
        // Rank lists: top/ paths without a case of their own, recom/ paths other than recom/task/,
        // and daily/. Each is ranked by rank(), filtered by gender and paged.
        if (path.matches("(story/)?top/.*") && !path.matches("story/top/(list|info)/") || path.startsWith("recom/") && !path.equals("recom/task/")
                || path.startsWith("daily/")) {
            return ok(page(gendered(rank(path, story), p), p));
        }
        if (path.startsWith("advert/") && !path.contains("callback")) {
            // Slide and banner paths are named by their word. Otherwise the place is the path
            // minus "advert/app/" and "/v3/", so "advert/app/popup/v3/" gives "popup".
            String place = path.contains("slide") ? "slide" : path.contains("banner") ? "banner" : path.replaceAll("^advert/app/|/v3/$", "");
            return ok(slice(adverts(place), p));
        }
        // reports and analytics: recorded nowhere
        if (path.matches("bj/.*|api/.*|((story/|gallery/)?share|advertisement|(story/)?search/keyword|keyword(/txt)?|report)/add/|audio/play/|advert/callback/.*"
                + "|app/appraise/|comment/report/|task/click/|story/read/reward/|story/chapter/cache/add/|login/qrcode/status/set/|popup/receive/")) {
            // These paths answer ok and store nothing.
            return ok();
        }
        // Only paths no case and no rule took end here, with "404" in the envelope and HTTP 200.
        return fail("404", "没有这个接口");
    }

    // ---- views of the data ----

    private static List<JsonElement> views(String coll) {
        // Builds the public view for the collections that have one and deep copies for the rest,
        // so changing the result never touches db.
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            // Posts and books get no caller here, so isLike and isFollow are false in these views.
            out.add(coll.equals("comics") ? comicView(o) : coll.equals("novels") ? novelView(o) : coll.equals("shakes") ? shakeView(o)
                    : coll.equals("users") ? userView(o) : coll.equals("posts") ? postView(o, null) : coll.equals("books") ? bookView(o, null) : o.deepCopy());
        }
        return out;
    }

    private static JsonObject comicView(JsonObject c) {
        // The copy keeps the view's changes out of db, and chapters are removed from it so lists
        // stay small.
        JsonObject v = c.deepCopy();
        JsonArray chapters = v.remove("chapters").getAsJsonArray();
        // A comic needs at least one chapter, and its last chapter needs a start_time.
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        v.addProperty("chapter_num", String.valueOf(chapters.size()));
        v.addProperty("latest_chapter_title", s(last, "title"));
        v.addProperty("latest_start_time", last.get("start_time").getAsLong());
        JsonArray tags = new JsonArray();
        // Ids in theme_id with no theme in the data are skipped.
        for (String id : s(c, "theme_id").split(",")) {
            JsonObject theme = find("themes", "id", id);
            if (theme != null) {
                tags.add(obj("tag_id", id, "title", s(theme, "title")));
            }
        }
        v.add("tags", tags);
        return v;
    }

    private static JsonObject novelView(JsonObject n) {
        JsonObject v = n.deepCopy();
        JsonArray chapters = v.remove("chapters").getAsJsonArray();
        // A novel needs at least one chapter. The first gives chapter_id and start_chapter_id, the
        // last the latest title and time.
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        v.addProperty("chapter_count", String.valueOf(chapters.size()));
        v.addProperty("chapter_num", String.valueOf(chapters.size()));
        v.addProperty("chapter_id", s(chapters.get(0).getAsJsonObject(), "chapter_id"));
        v.addProperty("start_chapter_id", s(chapters.get(0).getAsJsonObject(), "chapter_id"));
        v.addProperty("chapter_title", s(last, "title"));
        v.addProperty("chapter_start_time", s(last, "start_time"));
        // the data's count before this run, and each reader who keeps it on the shelf now
        v.addProperty("collection_count", (long) num(s(n, "collection_count")) + states.values().stream().filter(o -> has(o, "story_favs", s(n, "story_id"))).count());
        return v;
    }

    private static JsonObject userView(JsonObject u) {
        // password, mobile and young_password never leave in this view. password_x is only ever
        // "1" or "0".
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("mobile");
        v.remove("young_password");
        v.addProperty("password_x", "1".equals(s(u, "password_x")) ? "1" : "0");
        // comic_count counts the comics whose author_id is this user.
        v.addProperty("comic_count", String.valueOf(filter("comics", "author_id", s(u, "uid")).size()));
        // The map is read directly, so a user with no state counts 0 follows and no state is
        // created.
        JsonObject st = states.get(s(u, "uid"));
        v.addProperty("attentions_count", String.valueOf(st == null ? 0 : st.getAsJsonArray("follows").size()));
        // fans_count counts the states whose follows hold this uid.
        v.addProperty("fans_count", String.valueOf(states.values().stream().filter(o -> has(o, "follows", s(u, "uid"))).count()));
        return v;
    }

    private static JsonObject account(JsonObject u) {
        // A random UUID without dashes, 32 hex digits.
        String sign = UUID.randomUUID().toString().replace("-", "");
        // Older signs of the user stay valid, so several devices may be signed in at once.
        tokens.put(sign, s(u, "uid"));
        JsonObject v = userView(u);
        // The owner's answer carries the mobile that userView() removed.
        v.addProperty("mobile", s(u, "mobile"));
        v.addProperty("sign", sign);
        return v;
    }

    private static JsonObject commentView(JsonObject c, JsonObject st) {
        // A commenter missing from users gets "" for every copied field.
        JsonObject v = c.deepCopy();
        JsonObject u = find("users", "uid", s(c, "uid"));
        for (String f : new String[]{"nickname", "username", "avatar", "is_vip", "vip_type", "is_author"}) {
            v.addProperty(f, u == null ? "" : s(u, f));
        }
        // the beans read "id" as the reply id (alternate "reply_id"): a root comment carries none
        if (!s(c, "parent").isEmpty()) {
            // A reply carries its own id as reply_id and its parent's id as comment_id.
            v.addProperty("reply_id", s(c, "comment_id"));
            v.addProperty("comment_id", s(c, "parent"));
        }
        // isMyLike is false for a guest.
        v.addProperty("isMyLike", st != null && has(st, "comment_likes", s(c, "comment_id")));
        return v;
    }

    private static JsonObject talkView(JsonObject t) {
        // A missing user gives an empty avatar and is_vip "0".
        JsonObject v = t.deepCopy();
        JsonObject u = find("users", "uid", s(t, "uid"));
        v.addProperty("avatar", u == null ? "" : s(u, "avatar"));
        v.addProperty("is_vip", u == null ? "0" : s(u, "is_vip"));
        return v;
    }

    private static JsonObject postView(JsonObject e, JsonObject st) {
        // The post's author name and avatar come from users, "" when missing.
        JsonObject v = e.deepCopy();
        JsonObject u = find("users", "uid", s(e, "uid"));
        v.addProperty("nickname", u == null ? "" : s(u, "nickname"));
        v.addProperty("avatar", u == null ? "" : s(u, "avatar"));
        JsonObject stack = find("stacks", "stack_id", s(e, "stack_id"));
        JsonArray stacks = new JsonArray();
        // stack_list holds at most the post's one stack.
        if (stack != null) {
            stacks.add(obj("stack_id", s(stack, "stack_id"), "stack_title", s(stack, "title")));
        }
        v.add("stack_list", stacks);
        // comment_count counts the comments whose object_id is the post_id.
        v.addProperty("comment_count", filter("comments", "object_id", s(e, "post_id")).size());
        // isLike is false when st is null, as in views().
        v.addProperty("isLike", st != null && has(st, "post_likes", s(e, "post_id")));
        return v;
    }

    private static JsonObject shakeView(JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonObject u = find("users", "uid", s(g, "uid"));
        v.addProperty("page_count", String.valueOf(g.getAsJsonArray("pages").size()));
        v.addProperty("nickname", u == null ? "" : s(u, "nickname"));
        v.addProperty("avatar", u == null ? "" : s(u, "avatar"));
        // The pages go in under three names for different beans, each its own copy.
        v.add("pageLists", v.get("pages").deepCopy());
        v.add("homePages", v.get("pages").deepCopy());
        v.add("otherUserInfo", u == null ? new JsonObject() : userView(u));
        // comment_count counts comments on the gallery_id, and page_count the pages now stored.
        v.add("shakeStatisticsInfo", obj("like_count", g.get("like_count"), "collection_count", g.get("collection_count"),
                "comment_count", filter("comments", "object_id", s(g, "gallery_id")).size(), "page_count", g.getAsJsonArray("pages").size()));
        return v;
    }

    private static JsonObject bookView(JsonObject b, JsonObject st) {
        JsonObject v = b.deepCopy();
        JsonObject u = find("users", "uid", s(b, "author_id"));
        // comic_count is the book's comics array size; the ids themselves are left out.
        v.addProperty("comic_count", v.remove("comics").getAsJsonArray().size());
        v.addProperty("author_title", u == null ? "" : s(u, "nickname"));
        v.addProperty("author_avatar", u == null ? "" : s(u, "avatar"));
        // isFollow is true when the caller holds the book list among book_favs.
        v.addProperty("isFollow", st != null && has(st, "book_favs", s(b, "book_id")));
        return v;
    }

    private static JsonObject section(JsonObject s, int index, Map<String, String> p) {
        // comics() drops unknown ids before gender filtering, so count matches the comics
        // answered.
        List<JsonElement> list = gendered(comics(s.getAsJsonArray("comics")), p);
        JsonArray info = new JsonArray();
        list.forEach(info::add);
        return obj("book_id", s(s, "book_id"), "section_name", s(s, "section_name"), "display_type", s(s, "display_type"),
                "index", String.valueOf(index), "count", list.size(), "comic_info", info);
    }

    private static JsonObject taskView(JsonObject t, JsonObject st, String today) {
        JsonObject v = t.deepCopy();
        // Needs a signed-in user's state. The day reset here changes the state, even from a
        // listing.
        JsonObject done = st.getAsJsonObject("done");
        if (!today.equals(s(done, "day"))) {
            done.entrySet().clear();
            done.addProperty("day", today);
        }
        // The day's count of this task, kept by progress() under the task id.
        int n = done.has(s(t, "task_id")) ? done.get(s(t, "task_id")).getAsInt() : 0;
        int need = Integer.parseInt(s(t, "complete_condition"));
        // Taken beats done: status 2 once taken_<id> is set, 1 when the count reaches
        // complete_condition, else 0. With need 3 and a count of 5, complete_num is 3 and status
        // 1.
        int status = done.has("taken_" + s(t, "task_id")) ? 2 : n >= need ? 1 : 0;
        v.addProperty("complete_num", String.valueOf(Math.min(n, need)));
        v.addProperty("complete_progress", String.valueOf(Math.min(n, need)));
        v.addProperty("status", status);
        v.addProperty("complete_status", status > 0 ? 1 : 0);
        // taken_num shows give_num only once taken.
        v.addProperty("taken_num", status == 2 ? s(t, "give_num") : "0");
        return v;
    }

    private static void progress(JsonObject st, String task, String today) {
        JsonObject done = st.getAsJsonObject("done");
        // The first progress of a new day clears yesterday's counts and taken marks before
        // counting.
        if (!today.equals(s(done, "day"))) {
            done.entrySet().clear();
            done.addProperty("day", today);
        }
        // The first count of the day stores 1.
        done.addProperty(task, done.has(task) ? done.get(task).getAsInt() + 1 : 1);
    }

    private static List<JsonElement> rank(String path, boolean story) {
        // Checked in order, so a path holding "score" sorts by score before any later word.
        // "top/sell/" sorts by sell, and a path with none of the words by view_count.
        String key = path.contains("score") ? "score" : path.contains("latest") ? "change_time" : path.contains("collection") ? "collection_count"
                : path.contains("ticket") ? "vote" : path.matches(".*(gratuity|reward).*") ? "amount" : path.contains("ascension") ? "read_count"
                : path.contains("sell") ? "sell" : "view_count";
        // Views are copies, so the amount added below never reaches db.
        List<JsonElement> list = views(story ? "novels" : "comics");
        // a novel's row shows what it is ranked by: gold sold, tickets or gold rewarded as its amount
        if (story && key.matches("sell|vote")) {
            list.forEach(v -> v.getAsJsonObject().add("amount", v.getAsJsonObject().get(key)));
        }
        if (!story) {
            // Comic lists keep only VIP comics on /vip/ paths and finished ("2") comics on finish
            // paths. Novel lists keep all.
            list.removeIf(c -> path.contains("/vip/") && !"1".equals(s(c.getAsJsonObject(), "is_vip"))
                    || path.contains("finish") && !"2".equals(s(c.getAsJsonObject(), "finish")));
        }
        return sorted(list, key);
    }

    /** A list for boys ("1") or girls ("2") keeps the works of that gender; any other gender keeps all. */
    private static List<JsonElement> gendered(List<JsonElement> list, Map<String, String> p) {
        String gender = p.getOrDefault("gender", "0");
        // Only exactly "1" or "2" filters. "0", a missing field or any other value keeps every
        // work.
        if (gender.matches("[12]")) {
            list.removeIf(e -> !gender.equals(s(e.getAsJsonObject(), "gender")));
        }
        return list;
    }

    /** The users who gave this work something (favoured it, rewarded gold, voted tickets), ranked by it: one gold counts 1, a ticket or a favourite 10. */
    private static List<JsonElement> fans(String objectId, String kind, long since, JsonObject viewer) {
        Map<String, Long> active = new HashMap<>();
        // Rewards count their gold amount and votes ten per ticket, both only from since on.
        for (String table : new String[]{"rewards", "votes"}) {
            for (JsonElement e : filter(table, "object_id", objectId)) {
                JsonObject g = e.getAsJsonObject();
                if ((kind.isEmpty() || kind.equals(table)) && g.get("create_time").getAsLong() >= since) {
                    active.merge(s(g, "uid"), g.get("amount").getAsLong() * (table.equals("votes") ? 10 : 1), Long::sum);
                }
            }
        }
        // Favourites count only in the whole-activity list, and ignore since.
        if (kind.isEmpty()) {
            states.forEach((uid, o) -> {
                if (has(o, "favs", objectId)) {
                    active.merge(uid, 10L, Long::sum);
                }
            });
        }
        List<JsonElement> list = new ArrayList<>();
        active.forEach((uid, n) -> {
            JsonObject u = find("users", "uid", uid);
            // Users no longer in the table are left out.
            if (u != null) {
                list.add(obj("uid", uid, "username", s(u, "nickname"), "avatar", s(u, "avatar"), "avatar_pendant", s(u, "avatar_pendant"), "active", n,
                        "is_fans", "1", "is_follow", viewer != null && has(viewer, "follows", uid) ? "1" : "0"));
            }
        });
        // sorted() is stable, so users with equal activity keep the HashMap's order among
        // themselves.
        List<JsonElement> ranked = sorted(list, "active");
        for (int i = 0; i < ranked.size(); i++) {
            // Ranks start at 1 in the sorted order.
            ranked.get(i).getAsJsonObject().addProperty("rank", String.valueOf(i + 1));
        }
        return ranked;
    }

    /** When the user last saw this comic: the favourite's update seen (comic/look/set/) or the last read. */
    private static long looked(JsonObject st, String comicId) {
        JsonObject h = history(st, comicId);
        // 0 when the comic has no seen mark and no history.
        long look = st.getAsJsonObject("looks").has(comicId) ? st.getAsJsonObject("looks").get(comicId).getAsLong() : 0;
        return Math.max(look, h == null ? 0 : h.get("read_time").getAsLong());
    }

    /** A tab of the user's messages, newest first: interact is the replies to their comments, the others the data's messages for everybody. */
    private static List<JsonElement> messages(JsonObject me, JsonObject st, String tab) {
        List<JsonElement> out = new ArrayList<>();
        if (tab.equals("interact")) {
            for (JsonElement e : all("comments")) {
                // Only replies to the user's own comments count, and the user's replies to
                // themselves are skipped.
                JsonObject c = e.getAsJsonObject(), parent = find("comments", "comment_id", s(c, "parent"));
                if (parent == null || !s(parent, "uid").equals(s(me, "uid")) || s(c, "uid").equals(s(me, "uid"))) {
                    continue;
                }
                JsonObject u = find("users", "uid", s(c, "uid"));
                // The parent's type picks the work: 401 a novel, 101 a comic, anything else a
                // shake.
                String type = s(parent, "type"), kind = type.equals("401") ? "story" : type.equals("101") ? "comic" : "gallery";
                JsonObject work = find(kind.equals("story") ? "novels" : kind.equals("comic") ? "comics" : "shakes", kind + "_id", s(parent, "object_id"));
                // the row: who replied (an author wears the role badge), the reply, the user's own comment with its picture, and the work's title
                JsonObject extra = obj("uid", s(c, "uid"), "user_name", s(u, "nickname"), "avatar", s(u, "avatar"), "role", s(u, "is_author"),
                        "comment_id", s(parent, "comment_id"), kind + "_id", s(parent, "object_id"), "reply_content", s(c, "content"),
                        "comment_content", s(parent, "content"), "comment_image", s(parent, "image"), kind + "_title", s(work, "title"));
                // The id is "c" plus the reply's comment_id, which is the id message/read/ records
                // for it. Types map 401 to "112", 101 to "109", and others to "115".
                out.add(obj("id", "c" + s(c, "comment_id"), "type", type.equals("401") ? "112" : type.equals("101") ? "109" : "115", "content", s(c, "content"),
                        "creatTime", (long) num(s(c, "create_time")), "extra", extra));
            }
        } else {
            // The data's messages for the tab, copied without their tab field.
            for (JsonElement e : filter("messages", "tab", tab)) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("tab");
                out.add(m);
            }
        }
        // read is true when the message's id is in the user's read_messages.
        out.forEach(m -> m.getAsJsonObject().addProperty("read", has(st, "read_messages", s(m.getAsJsonObject(), "id"))));
        // Newest first by creatTime.
        return sorted(out, "creatTime");
    }

    /** What a user did that others see: their comic comments (type 1), rewards (2) and tickets (3), newest first. */
    private static List<JsonElement> timeline(String uid) {
        List<JsonElement> out = new ArrayList<>();
        for (String table : new String[]{"comments", "rewards", "votes"}) {
            for (JsonElement e : filter(table, "uid", uid)) {
                JsonObject r = e.getAsJsonObject(), c = find("comics", "comic_id", s(r, "object_id"));
                // Only top-level comic comments (type "101", no parent) count. A row whose work is
                // not a comic is skipped.
                if (c == null || table.equals("comments") && (!"101".equals(s(r, "type")) || !s(r, "parent").isEmpty())) {
                    continue;
                }
                // Comment and vote rows have no gift, so their gift fields read "".
                JsonObject gift = find("gifts", "id", s(r, "gift_id"));
                JsonObject extend = obj("comic_id", s(c, "comic_id"), "comic_title", s(c, "title"), "comic_cover", s(c, "cover"), "feature", s(c, "feature"),
                        "read_count", s(c, "read_count"), "gift_title", s(gift, "title"), "gift_num", s(r, "gift_num"), "gift_price", s(gift, "price"));
                String type = table.equals("comments") ? "1" : table.equals("rewards") ? "2" : "3";
                // dynamic_id joins the table name with the comment_id, or with create_time for
                // rewards and votes.
                out.add(obj("dynamic_id", table + s(r, table.equals("comments") ? "comment_id" : "create_time"), "type", type,
                        "content", table.equals("comments") ? s(r, "content") : table.equals("votes") ? "投了" + s(r, "amount") + "张月票" : "打赏了" + s(gift, "title"),
                        "create_time", s(r, "create_time"), "extend", extend));
            }
        }
        return sorted(out, "create_time");
    }

    /** Whether a filter field that was sent (not "0") keeps a work with this value. */
    private static boolean asks(Map<String, String> p, String field, String value) {
        String want = p.getOrDefault(field, "0");
        // A work passes when the field is missing, "0", or equal to the work's value.
        return want.equals("0") || want.equals(value);
    }

    /** The start of a rank's period: type 1 the last week, 2 the last month, else all time. */
    private static long since(String type) {
        // Counted in seconds back from now: 604800 for a week, 2592000 for 30 days.
        return "1".equals(type) ? now() - 7 * 86400 : "2".equals(type) ? now() - 30 * 86400 : 0;
    }

    private static JsonObject rankRow(String uid, long time, long active) {
        JsonObject u = find("users", "uid", uid);
        // A missing user gives an empty name and avatar.
        return obj("uid", uid, "username", u == null ? "" : s(u, "nickname"), "avatar", u == null ? "" : s(u, "avatar"), "create_time", time, "active", active);
    }

    private static List<JsonElement> adverts(String place) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement a : filter("adverts", "place", place)) {
            // Copies, so removing place leaves db unchanged.
            JsonObject v = a.getAsJsonObject().deepCopy();
            v.remove("place");
            out.add(v);
        }
        return out;
    }

    // ---- per-user state ----

    private static JsonObject me(Map<String, String> p) {
        // A missing sign looks up null, which no sign maps to, so the request is a guest's.
        String uid = tokens.get(p.get("sign"));
        // The uid sent must equal the one the sign maps to; a known sign with another uid is still
        // a guest.
        return uid != null && uid.equals(p.get("uid")) ? find("users", "uid", uid) : null;
    }

    /** Adds integral points to the user (or takes them off, when negative) and a row to their points ledger (integral/logs/). */
    private static void earn(JsonObject me, JsonObject st, int amount, String title, String about) {
        // integral must be stored as a number.
        me.addProperty("integral", me.get("integral").getAsInt() + amount);
        // The row's id is the ledger size plus one. Inserting at index 0 through the view keeps
        // the ledger newest first.
        st.getAsJsonArray("integral_logs").asList().add(0, obj("id", String.valueOf(1 + st.getAsJsonArray("integral_logs").size()), "title", title,
                "sun_title", about, "amount", (amount < 0 ? "" : "+") + amount, "amount_type", amount < 0 ? "2" : "1", "create_time", String.valueOf(now())));
    }

    private static JsonObject state(String uid) {
        // A null or unknown uid gets no state.
        if (uid == null || find("users", "uid", uid) == null) {
            return null;
        }
        // Created on first ask, even by a read such as the fans scan, and kept until the next
        // start().
        return states.computeIfAbsent(uid, k -> {
            JsonObject st = new JsonObject();
            // Every array an answer adds to exists from the start, so no answer needs to create
            // one.
            for (String f : new String[]{"favs", "book_favs", "story_favs", "history", "signs", "comment_likes", "chapter_likes",
                    "post_likes", "shake_likes", "shake_favs", "talk_likes", "follows", "integral_logs", "article_likes", "autobuy", "story_autobuy",
                    "read_messages", "topic_likes", "oauth", "themes", "pendants"}) {
                st.add(f, new JsonArray());
            }
            // done holds the day's task counts and taken marks. looks holds the seen times by
            // comic id.
            st.add("done", new JsonObject());
            st.add("looks", new JsonObject());
            return st;
        });
    }

    /** The names from the province down to the area with this id, as in "浙江 杭州 西湖区", or "" when none has it. */
    private static String area(JsonArray areas, String id, String above) {
        for (JsonElement e : areas) {
            // Names are joined with single spaces, and trim() drops the leading space at the top
            // level.
            String name = (above + " " + s(e.getAsJsonObject(), "title")).trim();
            String found = s(e.getAsJsonObject(), "id").equals(id) ? name
                    : e.getAsJsonObject().has("son") ? area(e.getAsJsonObject().getAsJsonArray("son"), id, name) : "";
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }

    private static JsonObject history(JsonObject st, String objectId) {
        // Relies on one entry per object_id, which history/add/ keeps.
        return find(st.getAsJsonArray("history"), "object_id", objectId);
    }

    private static JsonObject toggle(JsonObject st, String key, String id, boolean add) {
        JsonArray a = st.getAsJsonArray(key);
        // Adding an id already there, or removing one absent, answers "199" and changes nothing.
        // Callers move their counters only on "200".
        if (add == has(st, key, id)) {
            return fail("199", add ? "已经添加过了" : "尚未添加");
        }
        if (add) {
            a.add(id);
        } else {
            a.remove(new JsonPrimitive(id));
        }
        return ok();
    }

    private static boolean has(JsonObject o, String key, String id) {
        // Ids are compared as string primitives, so arrays must hold ids as strings: the number 12
        // does not equal "12". A null id is compared as "null".
        return o.getAsJsonArray(key).contains(new JsonPrimitive(String.valueOf(id)));
    }

    private static JsonArray ids(JsonObject st, String key, String field) {
        JsonArray out = new JsonArray();
        // A null state gives an empty array, so guests get empty lists.
        for (JsonElement id : st == null ? new JsonArray() : st.getAsJsonArray(key)) {
            out.add(obj(field, id.getAsString()));
        }
        return out;
    }

    /** A priced chapter is sold for gold and takes a reading card (both answered unpaid); a free one neither. */
    private static JsonObject priced(JsonObject chapter) {
        // Any price above 0 counts as sold. A missing or non-numeric price counts as free here.
        String sold = num(s(chapter, "price")) > 0 ? "1" : "0";
        chapter.addProperty("is_gold", sold);
        chapter.addProperty("is_read_card", sold);
        return chapter;
    }

    private static boolean free(JsonObject chapter, JsonObject me) {
        // The price must be exactly "0", so a missing price is never free. A VIP-only chapter also
        // needs is_vip "1" on the user.
        return "0".equals(s(chapter, "price")) && ("0".equals(s(chapter, "is_vip")) || me != null && "1".equals(s(me, "is_vip")));
    }

    private static boolean codeOk(Map<String, String> p) {
        String sent = smsCodes.get(p.get("mobile"));
        // A missing or unknown mobile, or a mismatched code, fails.
        return sent != null && sent.equals(p.get("code"));
    }

    private static int streak(JsonArray days) {
        int n = 0;
        long t = System.currentTimeMillis();
        // When today is not signed yet, counting starts at yesterday, so a run is kept until the
        // day is over. Signs on the 3rd, 4th and 5th with today the 6th and unsigned give 3.
        if (!days.contains(new JsonPrimitive(day(t)))) {
            t -= 86400000L;
        }
        // Steps back one day at a time until a day is missing.
        while (days.contains(new JsonPrimitive(day(t)))) {
            n++;
            t -= 86400000L;
        }
        return n;
    }

    // ---- collections ----

    private static List<JsonElement> all(String coll) {
        List<JsonElement> out = new ArrayList<>();
        // A new list, but the elements are the stored objects themselves.
        db.getAsJsonArray(coll).forEach(out::add);
        return out;
    }

    private static List<JsonElement> filter(String coll, String field, String value) {
        List<JsonElement> out = all(coll);
        // Compares as text, so a field stored as the number 5 still matches "5". A null value
        // matches nothing.
        out.removeIf(e -> !s(e.getAsJsonObject(), field).equals(value));
        return out;
    }

    private static JsonObject find(String coll, String field, String value) {
        // The first match in table order, or null.
        return find(db.getAsJsonArray(coll), field, value);
    }

    private static JsonObject find(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            // A missing field reads as "", so a value of "" matches items without the field.
            if (s(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject chapter(JsonObject comic, String chapterId) {
        // A null comic gives null, so callers need not check both.
        return comic == null ? null : find(comic.getAsJsonArray("chapters"), "chapter_id", chapterId);
    }

    /** The booklists that hold this comic. */
    private static List<JsonElement> bookLists(String comicId) {
        List<JsonElement> out = all("books");
        // Uses has(), so the comics arrays must hold ids as strings.
        out.removeIf(b -> !has(b.getAsJsonObject(), "comics", comicId));
        return out;
    }

    private static List<JsonElement> comics(JsonArray ids) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject c = find("comics", "comic_id", id.getAsString());
            // Ids with no comic are skipped rather than failing the list.
            if (c != null) {
                out.add(comicView(c));
            }
        }
        return out;
    }

    private static List<JsonElement> search(List<JsonElement> list, String keyword, String... fields) {
        // An empty or missing keyword matches nothing.
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : list) {
            for (String f : fields) {
                // Substring match ignoring case. The break adds each element at most once, even
                // when several fields match.
                if (!k.isEmpty() && s(e.getAsJsonObject(), f).toLowerCase(Locale.ROOT).contains(k)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** Highest first, by the field's number (or its text when it is not a number). */
    private static List<JsonElement> sorted(List<JsonElement> list, String field) {
        // Copies the list first, so the caller's list keeps its order.
        List<JsonElement> out = new ArrayList<>(list);
        // List.sort is stable, so equal values keep their input order. Non-numbers all sort as 0.
        out.sort(Comparator.comparingDouble((JsonElement e) -> num(s(e.getAsJsonObject(), field))).reversed());
        return out;
    }

    private static double num(String s) {
        try {
            // A missing field reads as "", and "" like any other non-number gives 0.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray slice(List<JsonElement> list, Map<String, String> p) {
        // page_size defaults to 20 and is at least 1.
        int size = Math.max(1, (int) num(p.getOrDefault("page_size", "20")));
        // page_num starts at 1. Page 3 of size 10 takes indices 20 to 29, and a page past the end
        // is empty.
        int from = (Math.max(1, (int) num(p.getOrDefault("page_num", "1"))) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JsonObject page(List<JsonElement> list, Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.add("list", slice(list, p));
        // count is the full size before paging.
        r.addProperty("count", list.size());
        return r;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ---- envelope ----

    private static JsonObject ok() {
        // ok() is fail() with code "200", so success comes out true.
        return fail("200", "ok");
    }

    private static JsonObject ok(JsonElement data) {
        return fail("200", "ok", data);
    }

    private static JsonObject fail(String code, String message) {
        // success is true only for code "200".
        return obj("code", code, "message", message, "success", code.equals("200"));
    }

    /** Object data carries code, message and success too, for beans that read them from data. */
    private static JsonObject fail(String code, String message, JsonElement data) {
        JsonObject r = fail(code, message);
        // Array and primitive data are left as they are.
        if (data.isJsonObject()) {
            data.getAsJsonObject().addProperty("code", code);
            data.getAsJsonObject().addProperty("message", message);
            data.getAsJsonObject().addProperty("success", code.equals("200"));
        }
        r.add("data", data);
        return r;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys and values alternate. An odd count of arguments throws an index exception.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // Numbers and booleans keep their JSON type, a null value becomes JSON null, and
            // anything else is stored as its text.
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? null : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        // A missing or null field gives "". An array or object gives its compact JSON text, which
        // the price and video regexes read.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Image paths in answers become URLs on this server. */
    private static JsonElement absolute(JsonElement e) {
        // Only strings starting with "img/" change. Numbers, booleans and other strings are left
        // alone.
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                // The rewrite happens in place, and the same element is returned.
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(absolute(f.getValue()));
            }
        }
        return e;
    }

    private static long now() {
        // Seconds, the unit of every time stored and answered here.
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long millis) {
        // A new formatter for each call, since SimpleDateFormat is not safe to share between
        // threads. It uses the JVM's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Compares version parts as numbers, with a missing part counting 0: "1.2" and "1.2.0"
            // are equal, and "1.10" is newer than "1.9". A non-numeric part counts 0.
            int d = (int) num(i < x.length ? x[i] : "0") - (int) num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- placeholder pictures ----

    /** A solid PNG in a colour taken from the path, with a light band whose place shows the page number. */
    private static byte[] png(String path) throws IOException {
        path = path.replaceFirst("\\.png.*", ".png"); // the app appends quality suffixes such as "!page-800-x"
        // Page pictures are 360×520, wide 400×200, avatars 96×96, and any other 240×320, with
        // adverts 240×200.
        int w = path.startsWith("img/page/") ? 360 : path.startsWith("img/wide/") ? 400 : path.startsWith("img/avatar/") ? 96 : 240;
        int h = path.startsWith("img/page/") ? 520 : path.startsWith("img/wide/") || path.startsWith("img/advert/") ? 200 : w == 96 ? 96 : 320;
        // The trailing number is removed before hashing, so every page of a chapter shares one
        // colour and only its band moves.
        int hash = path.replaceAll("/\\d+\\.png$", "").hashCode();
        // Each channel stays between 0x30 and 0xbf, so the colour is never near black or white,
        // and the light band stands out.
        int rgb = 0x303030 | (hash & 0x8f8f8f);
        // Page 10 puts its band at 2, since 10 mod 8 is 2. A file name that is not a number gives
        // band 0.
        int band = (int) num(path.replaceAll(".*/(\\d+)\\.png$", "$1")) % 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // Every PNG scanline starts with a filter byte, and 0 means the row's bytes follow
            // unfiltered.
            raw.write(0);
            // The picture is split into eight horizontal strips, and rows in the strip numbered
            // band are drawn light.
            boolean light = y * 8 / h == band;
            for (int x = 0; x < w; x++) {
                int c = light ? 0xf0f0f0 : rgb;
                // Three bytes per pixel: red, green and blue.
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        // DeflaterOutputStream writes a zlib stream, the form PNG expects in IDAT. Closing it
        // flushes the last block.
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        // The fixed eight-byte PNG signature.
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        // Bit depth 8, colour type 2 (RGB), then the standard compression, filter and no
        // interlace.
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", idat.toByteArray());
        // IEND has no data and closes the file.
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // Each chunk is its data length, its type, its data, and a CRC-32 over the type and data.
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        // CRC32 gives an unsigned 32-bit value in a long. The int cast keeps the same four bytes
        // for writeInt.
        d.writeInt((int) crc.getValue());
    }
}
