/*
 * Registers one SocketServer handler per websocket call type. Each handler builds MockServer path
 * and field pairs through call, which adds the caller's login uid and sign and turns a non-200
 * code into a SocketServer.Failure. It then reads fields with s, where a missing or null field
 * becomes an empty string, and builds the protobuf reply. View counts are kept in the static views
 * map, which is seeded from the comic's view_count on the first add, so they start over when the
 * process restarts.
 */
package com.solmetec.server.socket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.ComicCollection;
import com.solmetec.mkz.protobuf.ComicComment;
import com.solmetec.mkz.protobuf.ComicDetail;
import com.solmetec.mkz.protobuf.ComicUser;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older comic detail,
 * favourites, comments and chapter download screens, computed through MockServer's own answers
 * (its data file and in-memory state), signed in by the command's login uid and sign.
 */
public final class ComicDetailSocket {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final Map<Integer, Integer> views = new HashMap<>();

    private ComicDetailSocket() {
    }

    public static void register() {
        SocketServer.on(ComicDetail.InfoCall.class, (command, request) -> {
            JsonObject c = data(call(command, "comic/info/", "comic_id", request.getComicId()));
            JsonObject user = data(call(command, "user/info/", "comic_id", request.getComicId()));
            Calendar latest = Calendar.getInstance();
            latest.setTimeInMillis(c.get("latest_start_time").getAsLong() * 1000);
            // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
            // indexes WEEKDAYS from 0; latest_start_time is in seconds, hence the multiplication
            // by 1000.
            return ComicDetail.InfoResponse.newBuilder().setComicId(request.getComicId()).setTitle(s(c, "title"))
                    .setCover(s(c, "cover")).setContent(s(c, "content")).setLatestNum(Integer.parseInt(s(c, "chapter_num")))
                    .setFrequency(WEEKDAYS[latest.get(Calendar.DAY_OF_WEEK) - 1]).setThemeId(s(c, "theme_id"))
                    .setCollectionStatus("1".equals(s(user, "is_collection")) ? 1 : 0).build();
        });
        SocketServer.on(ComicDetail.AuthorCall.class, (command, request) -> {
            JsonObject c = data(call(command, "comic/info/", "comic_id", request.getComicId()));
            JsonObject a = data(call(command, "author/info/", "author_id", s(c, "author_id")));
            return ComicDetail.AuthorResponse.newBuilder().setUid(Integer.parseInt(s(c, "author_id")))
                    .setTitle(s(a, "title")).setAvatar(s(a, "avatar")).build();
        });
        SocketServer.on(ComicDetail.ViewAddCall.class, (command, request) -> {
            JsonObject c = data(call(command, "comic/info/", "comic_id", request.getComicId()));
            synchronized (views) {
                int count = views.getOrDefault(request.getComicId(), c.get("view_count").getAsInt()) + 1;
                views.put(request.getComicId(), count);
                return ComicDetail.ViewAddResponse.newBuilder().setViewCount(count).build();
            }
        });
        SocketServer.on(ComicCollection.AddCall.class, (command, request) -> {
            call(command, "collection/add/", "comic_id", request.getComicId());
            return ComicCollection.AddResponse.newBuilder().setComicId(request.getComicId()).build();
        });
        SocketServer.on(ComicCollection.DeleteCall.class, (command, request) -> {
            call(command, "collection/cancel/", "comic_id", request.getComicId());
            return ComicCollection.DeleteResponse.newBuilder().setComicId(request.getComicId()).build();
        });
        SocketServer.on(ComicUser.CollectionListCall.class, (command, request) -> {
            ComicUser.CollectionListResponse.Builder out = ComicUser.CollectionListResponse.newBuilder();
            for (JsonElement e : data(call(command, "person/collection/", "nid", request.getUid(), "page_num", request.getPage(),
                    "page_size", request.getPageSize())).getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                out.addRecord(ComicUser.CollectionRecord.newBuilder().setComicId(Integer.parseInt(s(c, "comic_id")))
                        .setTitle(s(c, "title")).setCover(s(c, "cover")).setLatestNum(Integer.parseInt(s(c, "chapter_num"))));
            }
            return out.build();
        });
        SocketServer.on(ComicComment.AddCall.class, (command, request) -> {
            JsonObject c = data(call(command, "comment/add/", "object_id", request.getComicId(), "type", "101",
                    "content", request.getContent(), "image", request.getPhoto()));
            return ComicComment.AddResponse.newBuilder().setCommentId(Integer.parseInt(s(c, "comment_id"))).build();
        });
        SocketServer.on(ComicComment.ListsCall.class, (command, request) -> {
            ComicComment.ListsResponse.Builder out = ComicComment.ListsResponse.newBuilder();
            for (JsonElement e : data(call(command, "comment/v1/", "object_id", request.getComicId(), "page_num", request.getPage(),
                    "page_size", request.getPageSize())).getAsJsonArray("list")) {
                JsonObject c = e.getAsJsonObject();
                out.addRecord(ComicComment.Record.newBuilder().setCommentId(Integer.parseInt(s(c, "comment_id")))
                        .setUid(Integer.parseInt(s(c, "uid"))).setNickname(s(c, "nickname")).setAvatar(s(c, "avatar"))
                        .setContent(s(c, "content")).setPhoto(s(c, "image")).setCreateTime(Long.parseLong(s(c, "create_time"))));
            }
            return out.build();
        });
        SocketServer.on(ComicChapter.ListsCall.class, (command, request) -> {
            ComicChapter.ListsResponse.Builder out = ComicChapter.ListsResponse.newBuilder();
            for (JsonElement e : call(command, "chapter/v1/", "comic_id", request.getComicId()).getAsJsonArray("data")) {
                JsonObject ch = e.getAsJsonObject();
                out.addRecord(ComicChapter.ListsRecord.newBuilder().setChapterId(Integer.parseInt(s(ch, "chapter_id")))
                        .setNum(Integer.parseInt(s(ch, "sort"))).setTitle(s(ch, "title")).setCover(s(ch, "cover")));
            }
            return out.build();
        });
        SocketServer.on(ComicChapter.DetailCall.class, (command, request) -> {
            JsonObject info = data(call(command, "chapter/info/", "comic_id", request.getComicId(), "chapter_id", request.getChapterId()));
            JsonObject content = data(call(command, "chapter/content/v1/", "comic_id", request.getComicId(), "chapter_id", request.getChapterId()));
            JsonObject user = data(call(command, "user/info/", "comic_id", request.getComicId()));
            ComicChapter.DetailResponse.Builder out = ComicChapter.DetailResponse.newBuilder().setTitle(s(info, "title"))
                    .setNum(Integer.parseInt(s(info, "num"))).setCollectionStatus("1".equals(s(user, "is_collection")) ? 1 : 0);
            for (JsonElement e : content.getAsJsonArray("pages")) {
                JsonObject page = e.getAsJsonObject();
                out.addPage(ComicChapter.PageRecord.newBuilder().setPageId(Integer.parseInt(s(page, "page_id"))).setImage(s(page, "image")));
            }
            return out.build();
        });
    }

    /** MockServer's answer to the path, signed in as the command's user; a failing code becomes the command's status. */
    private static JsonObject call(Service.Command command, String path, Object... fields) throws SocketServer.Failure {
        Map<String, String> p = new HashMap<>();
        Service.Command.Message.Client.User user = command.getClientMessage().getClient().getUser();
        p.put("uid", String.valueOf(user.getLoginUid()));
        p.put("sign", user.getLoginSign());
        for (int i = 0; i < fields.length; i += 2) {
            p.put((String) fields[i], String.valueOf(fields[i + 1]));
        }
        JsonObject answer = MockServer.call(path, p);
        if (!"200".equals(s(answer, "code"))) {
            throw new SocketServer.Failure(Integer.parseInt(s(answer, "code")), s(answer, "message"));
        }
        return answer;
    }

    private static JsonObject data(JsonObject answer) {
        return answer.getAsJsonObject("data");
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
