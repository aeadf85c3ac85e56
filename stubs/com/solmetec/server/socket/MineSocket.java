package com.solmetec.server.socket;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmetec.mkz.protobuf.ForumCategory;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.ForumUser;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserFeedback;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older "mine" screens --
 * a change of the member's profile, the member's real-name verification, feedback, and the clubs and
 * posts of a user -- computed through MockServer's own answers and data, signed in by the command's
 * login uid and sign.
 */
public final class MineSocket {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final List<JsonObject> feedbacks = new ArrayList<>();

    private MineSocket() {
    }

    public static void register() {
        SocketServer.on(UserMember.UpdateCall.class, (command, request) -> {
            own(command, request.getUid());
            List<Object> fields = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(request.getData()).getAsJsonObject().entrySet()) {
                fields.add(e.getKey());
                // The app counts a birthday in seconds; the data file keeps it as a date.
                fields.add("birthday".equals(e.getKey())
                        ? Instant.ofEpochSecond(e.getValue().getAsLong()).atOffset(ZoneOffset.UTC).toLocalDate().toString()
                        : e.getValue().getAsString());
            }
            call(command, "user/update/", fields.toArray());
            return UserMember.UpdateResponse.getDefaultInstance();
        });
        SocketServer.on(UserMember.VerifyInfoCall.class, (command, request) -> {
            own(command, request.getUid());
            JsonObject u = MockServer.user(String.valueOf(request.getUid()));
            // Submitted verifications wait for review: 1; none submitted: 0.
            boolean submitted = !s(u, "realname").isEmpty();
            return UserMember.VerifyInfoResponse.newBuilder().setStatus(submitted ? 1 : 0).setRealname(s(u, "realname"))
                    .setIdNumber(s(u, "id_number")).setUpdateTime(submitted ? u.get("verify_time").getAsInt() : 0).build();
        });
        SocketServer.on(UserFeedback.FeedbackCall.class, (command, request) -> {
            own(command, request.getUid());
            if (request.getContent().trim().isEmpty()) {
                throw new SocketServer.Failure(101, "内容不能为空");
            }
            synchronized (feedbacks) {
                JsonObject f = new JsonObject();
                f.addProperty("feedback_id", feedbacks.size() + 1);
                f.addProperty("uid", request.getUid());
                f.addProperty("title", request.getTitle());
                f.addProperty("content", request.getContent());
                f.addProperty("image", request.getImage());
                feedbacks.add(f);
                return UserFeedback.FeedbackResponse.newBuilder().setFeedbackId(feedbacks.size()).build();
            }
        });
        SocketServer.on(ForumUser.GroupListCall.class, (command, request) -> {
            List<JsonObject> groups = new ArrayList<>();
            synchronized (MockServer.class) {
                for (JsonElement g : MockServer.table("stacks")) {
                    for (JsonElement m : g.getAsJsonObject().getAsJsonArray("members")) {
                        if (m.getAsJsonObject().get("uid").getAsInt() == request.getUid()) {
                            groups.add(g.getAsJsonObject());
                        }
                    }
                }
            }
            List<ForumCategory.Record> records = ForumGroupSocket.records(groups, request.getPage(), size(request.getPageSize()));
            return ForumUser.GroupListResponse.newBuilder().addAllRecord(records).build();
        });
        SocketServer.on(ForumUser.PostsListCall.class, (command, request) -> {
            List<ForumPosts.Record> posts = new ArrayList<>();
            for (JsonElement e : call(command, "stack/post/new/", "page_num", 1, "page_size", Integer.MAX_VALUE).getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == request.getUid()) {
                    posts.add(ForumPostSocket.post(e.getAsJsonObject()));
                }
            }
            int pageSize = size(request.getPageSize());
            int from = Math.max(0, (request.getPage() - 1) * pageSize);
            return ForumUser.PostsListResponse.newBuilder()
                    .addAllRecord(posts.subList(Math.min(from, posts.size()), Math.min(from + pageSize, posts.size()))).build();
        });
    }

    private static int size(int pageSize) {
        return pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
    }

    /** Refuses a request about another member than the one signed in with the command. */
    private static void own(Service.Command command, int uid) throws SocketServer.Failure {
        Service.Command.Message.Client.User user = command.getClientMessage().getClient().getUser();
        if (MockServer.signedIn(String.valueOf(user.getLoginUid()), user.getLoginSign()) == null || uid != user.getLoginUid()) {
            throw new SocketServer.Failure(106, "请先登录");
        }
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

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
