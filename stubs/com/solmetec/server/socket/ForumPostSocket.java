package com.solmetec.server.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solmetec.mkz.protobuf.ForumComment;
import com.solmetec.mkz.protobuf.ForumPosts;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older club screens'
 * posts and comments -- a group's posts, the popular posts, a post's detail, like, delete, publish,
 * its comments and the replies to one, comment and delete one -- computed through MockServer's own
 * answers and data (a group is a community stack, a comment's object is its post), signed in by the
 * command's login uid and sign.
 */
public final class ForumPostSocket {

    private ForumPostSocket() {
    }

    public static void register() {
        SocketServer.on(ForumPosts.ListsRequest.class, (command, request) -> {
            JsonObject answer = call(command, "stack/post/new/", "stack_id", request.getGroupId(),
                    "page_num", request.getPage(), "page_size", request.getPageSize());
            ForumPosts.ListsResponse.Builder response = ForumPosts.ListsResponse.newBuilder();
            for (JsonElement e : answer.getAsJsonArray("data")) {
                response.addRecord(post(e.getAsJsonObject()));
            }
            return response.setCount(response.getRecordCount()).build();
        });
        SocketServer.on(ForumPosts.PopularRequest.class, (command, request) -> {
            JsonObject answer = call(command, "stack/post/hot/", "page_num", request.getPage(), "page_size", request.getPageSize());
            ForumPosts.PopularResponse.Builder response = ForumPosts.PopularResponse.newBuilder();
            for (JsonElement e : answer.getAsJsonArray("data")) {
                response.addRecord(post(e.getAsJsonObject()));
            }
            return response.setCount(response.getRecordCount()).build();
        });
        SocketServer.on(ForumPosts.DetailRequest.class, (command, request) -> {
            ForumPosts.Record p = post(call(command, "stack/post/info/", "post_id", request.getPostId()).getAsJsonObject("data"));
            return ForumPosts.DetailResponse.newBuilder().setPostId(p.getPostId()).setGroupId(p.getGroupId()).setUid(p.getUid())
                    .setNickname(p.getNickname()).setAvatar(p.getAvatar()).setTitle(p.getTitle()).setText(p.getText())
                    .setImage(p.getImage()).setCreateTime(p.getCreateTime()).setLikeCount(p.getLikeCount())
                    .setLikeStatus(p.getLikeStatus()).setCommentCount(p.getCommentCount()).setGroupTitle(p.getGroupTitle()).build();
        });
        SocketServer.on(ForumPosts.LikeRequest.class, (command, request) -> {
            call(command, request.getStatus() == 1 ? "stack/post/like/add/" : "stack/post/like/cancel/", "post_id", request.getPostId());
            ForumPosts.Record p = post(call(command, "stack/post/info/", "post_id", request.getPostId()).getAsJsonObject("data"));
            return ForumPosts.LikeResponse.newBuilder().setLikeCount(p.getLikeCount()).setLikeStatus(p.getLikeStatus()).build();
        });
        SocketServer.on(ForumPosts.PublishRequest.class, (command, request) -> {
            if (MockServer.item("stacks", "stack_id", String.valueOf(request.getGroupId())) == null) {
                throw new SocketServer.Failure(404, "圈子不存在");
            }
            JsonObject p = call(command, "stack/post/create/", "stack_id", request.getGroupId(), "title", request.getTitle(),
                    "content", request.getText(), "image", request.getImage()).getAsJsonObject("data");
            return ForumPosts.PublishResponse.newBuilder().setPostId(num(p, "post_id")).build();
        });
        SocketServer.on(ForumPosts.DeleteRequest.class, (command, request) -> {
            String postId = String.valueOf(request.getPostId());
            synchronized (MockServer.class) {
                MockServer.table("posts").remove(own(command, MockServer.item("posts", "post_id", postId), "帖子不存在"));
            }
            return ForumPosts.DeleteResponse.newBuilder().setPostId(request.getPostId()).build();
        });
        SocketServer.on(ForumComment.ListsRequest.class, (command, request) -> {
            JsonObject data = call(command, "comment/v1/", "object_id", request.getPostId(),
                    "page_num", request.getPage(), "page_size", request.getPageSize()).getAsJsonObject("data");
            ForumComment.ListsResponse.Builder response = ForumComment.ListsResponse.newBuilder();
            for (JsonElement e : data.getAsJsonArray("list")) {
                response.addRecord(comment(e.getAsJsonObject()));
            }
            return response.setCount(num(data, "count")).build();
        });
        SocketServer.on(ForumComment.ReplyListRequest.class, (command, request) -> {
            JsonObject data = call(command, "comment/reply/v1/", "object_id", request.getPostId(), "comment_id", request.getCommentId(),
                    "page_num", request.getPage(), "page_size", request.getPageSize()).getAsJsonObject("data");
            ForumComment.ReplyListResponse.Builder response = ForumComment.ReplyListResponse.newBuilder();
            for (JsonElement e : data.getAsJsonArray("list")) {
                response.addRecord(comment(e.getAsJsonObject()));
            }
            return response.setCount(num(data, "count")).build();
        });
        SocketServer.on(ForumComment.AddRequest.class, (command, request) -> {
            if (MockServer.item("posts", "post_id", String.valueOf(request.getPostId())) == null) {
                throw new SocketServer.Failure(404, "帖子不存在");
            }
            JsonObject c = call(command, "comment/add/", "object_id", request.getPostId(), "content", request.getContent(),
                    "image", request.getImage(), "comment_id", request.getParentId() == 0 ? "" : request.getParentId()).getAsJsonObject("data");
            return ForumComment.AddResponse.newBuilder().setCommentId(comment(c).getCommentId()).build();
        });
        SocketServer.on(ForumComment.DeleteRequest.class, (command, request) -> {
            String commentId = String.valueOf(request.getCommentId());
            synchronized (MockServer.class) {
                JsonObject c = own(command, MockServer.item("comments", "comment_id", commentId), "评论不存在");
                JsonObject parent = MockServer.item("comments", "comment_id", s(c, "parent"));
                if (parent != null) {
                    parent.addProperty("reply_count", String.valueOf(num(parent, "reply_count") - 1));
                }
                MockServer.table("comments").remove(c);
            }
            return ForumComment.DeleteResponse.newBuilder().setCommentId(request.getCommentId()).build();
        });
    }

    /** A post as MockServer shows it (stack/post/ answers) made a Record. */
    static ForumPosts.Record post(JsonObject e) {
        JsonArray stacks = e.getAsJsonArray("stack_list");
        return ForumPosts.Record.newBuilder().setPostId(num(e, "post_id")).setGroupId(num(e, "stack_id")).setUid(num(e, "uid"))
                .setNickname(s(e, "nickname")).setAvatar(s(e, "avatar")).setTitle(s(e, "title")).setText(s(e, "content"))
                .setImage(s(e, "image")).setCreateTime(Long.parseLong(s(e, "create_time"))).setLikeCount(num(e, "like_count"))
                .setLikeStatus(e.get("isLike").getAsBoolean() ? 1 : 0).setCommentCount(num(e, "comment_count"))
                .setGroupTitle(stacks == null || stacks.size() == 0 ? "" : s(stacks.get(0).getAsJsonObject(), "stack_title")).build();
    }

    /** A comment as MockServer shows it (comment/ answers: a reply carries its own id as reply_id). */
    private static ForumComment.Record comment(JsonObject c) {
        boolean reply = c.has("reply_id");
        return ForumComment.Record.newBuilder().setCommentId(num(c, reply ? "reply_id" : "comment_id"))
                .setPostId(num(c, "object_id")).setParentId(reply ? num(c, "comment_id") : 0).setUid(num(c, "uid"))
                .setNickname(s(c, "nickname")).setAvatar(s(c, "avatar")).setContent(s(c, "content")).setImage(s(c, "image"))
                .setCreateTime(Long.parseLong(s(c, "create_time"))).setReplyCount(num(c, "reply_count")).build();
    }

    /** The item, when the command's signed-in user wrote it. */
    private static JsonObject own(Service.Command command, JsonObject item, String missing) throws SocketServer.Failure {
        Service.Command.Message.Client.User user = command.getClientMessage().getClient().getUser();
        if (MockServer.signedIn(String.valueOf(user.getLoginUid()), user.getLoginSign()) == null) {
            throw new SocketServer.Failure(106, "请先登录");
        }
        if (item == null) {
            throw new SocketServer.Failure(404, missing);
        }
        if (num(item, "uid") != user.getLoginUid()) {
            throw new SocketServer.Failure(403, "只能删除自己的内容");
        }
        return item;
    }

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

    private static int num(JsonObject o, String field) {
        String v = s(o, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
