/*
 * Most handlers turn their request into a MockServer list path with page_num and page_size through
 * list, and comics turns the returned list into SelectResponse records. Rank types outside 0 to 2
 * are clamped to the nearest tab. The club search matches the trimmed, lower-cased keyword against
 * the title and content of the stacks table, and an empty keyword matches nothing.
 */
package com.solmetec.server.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.mkz.protobuf.ComicConfig;
import com.solmetec.mkz.protobuf.ComicRecom;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older comic list and
 * search screens -- members' own and newest-first lists, a section's list, the rank tabs, the comic
 * and club search and the hot keywords -- a page at a time, through MockServer's own list answers
 * over its data file (clubs as the club screens hold them).
 */
public final class ComicListSocket {
    /** The rank tabs: the week's risers, the month's tickets, all-time views. */
    private static final String[] RANKS = {"top/ascension/", "top/ticket/", "top/popular/"};
    private static final int KEYWORDS = 10;

    private ComicListSocket() {
    }

    public static void register() {
        SocketServer.on(ComicRecom.SelectCall.class, (command, request) -> comics(request.getType() == 1
                ? list("search/filter/", request.getPageNum(), request.getPageSize(), "is_vip", "1")
                : list("search/filter/", request.getPageNum(), request.getPageSize(), "order", "2")));
        SocketServer.on(ComicRecom.MoreCall.class, (command, request) ->
                comics(list("mkz/top/v3/more", request.getPageNum(), request.getPageSize(), "book_id", String.valueOf(request.getType()))));
        SocketServer.on(ComicRecom.RankCall.class, (command, request) ->
                comics(list(RANKS[Math.max(0, Math.min(RANKS.length - 1, request.getType()))], request.getPageNum(), request.getPageSize())));
        SocketServer.on(ComicRecom.SearchCall.class, (command, request) ->
                comics(list("search/keyword/", request.getPageNum(), request.getPageSize(), "keyword", request.getKeyword())));
        SocketServer.on(ComicConfig.KeywordCall.class, (command, request) -> {
            ComicConfig.KeywordResponse.Builder out = ComicConfig.KeywordResponse.newBuilder();
            for (JsonElement e : list("top/popular/", 1, KEYWORDS)) {
                out.addRecord(ComicConfig.KeywordRecord.newBuilder().setTitle(s(e.getAsJsonObject(), "title")));
            }
            return out.build();
        });
        SocketServer.on(ComicConfig.ClubCall.class, (command, request) -> {
            synchronized (MockServer.class) {
                String keyword = request.getKeyword().trim().toLowerCase(Locale.ROOT);
                List<JsonObject> clubs = new ArrayList<>();
                for (JsonElement e : MockServer.table("stacks")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!keyword.isEmpty() && (s(c, "title") + "\n" + s(c, "content")).toLowerCase(Locale.ROOT).contains(keyword)) {
                        clubs.add(c);
                    }
                }
                return ComicConfig.ClubResponse.newBuilder()
                        .addAllRecord(ForumGroupSocket.records(clubs, request.getPageNum(), request.getPageSize())).build();
            }
        });
    }

    private static ComicRecom.SelectResponse comics(JsonArray list) {
        ComicRecom.SelectResponse.Builder out = ComicRecom.SelectResponse.newBuilder();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            out.addRecord(ComicRecom.SelectRecord.newBuilder().setComicId(s(c, "comic_id")).setComicTitle(s(c, "title"))
                    .setComicCover(s(c, "cover")).setAuthorTitle(s(c, "author_title")).setFeature(s(c, "feature")));
        }
        return out.build();
    }

    /** One page of an HTTP list answer ({list, count}). */
    private static JsonArray list(String path, int page, int pageSize, String... fields) throws SocketServer.Failure {
        Map<String, String> p = new HashMap<>();
        p.put("page_num", String.valueOf(page));
        p.put("page_size", String.valueOf(pageSize));
        for (int i = 0; i < fields.length; i += 2) {
            p.put(fields[i], fields[i + 1]);
        }
        JsonObject answer = MockServer.call(path, p);
        if (!"200".equals(s(answer, "code"))) {
            throw new SocketServer.Failure(Integer.parseInt(s(answer, "code")), s(answer, "message"));
        }
        return answer.getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
