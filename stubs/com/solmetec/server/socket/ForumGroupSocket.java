package com.solmetec.server.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmetec.mkz.protobuf.ForumApply;
import com.solmetec.mkz.protobuf.ForumCategory;
import com.solmetec.mkz.protobuf.ForumConfig;
import com.solmetec.mkz.protobuf.ForumGroup;
import com.solmetec.mkz.protobuf.ForumMember;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older club screens --
 * the alliance and city lists, a club's information, creating and editing one, joining (or applying
 * to a club whose is_apply is 1), leaving, its leader (role 1), managers (2) and members (3), the
 * leader's and managers' changes to them, applications, and the cities. A club is a community stack
 * of the data file (the posts' group, kept in MockServer's memory) with its city, members and
 * applications; people are its users.
 */
public final class ForumGroupSocket {
    private static final int LEADER = 1;
    private static final int MANAGER = 2;
    private static final int MEMBER = 3;
    private static final int APPLY_PAGE_SIZE = 20;

    private ForumGroupSocket() {
    }

    public static void register() {
        SocketServer.on(ForumCategory.PopularRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                List<JsonObject> groups = groups(0);
                groups.sort(Comparator.comparingInt((JsonObject g) -> -g.getAsJsonArray("members").size()));
                return ForumCategory.PopularResponse.newBuilder().addAllRecord(records(groups, request.getPage(), request.getPageSize())).build();
            }
        });
        SocketServer.on(ForumCategory.CityRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                return ForumCategory.CityResponse.newBuilder()
                        .addAllRecord(records(groups(request.getCityCode()), request.getPage(), request.getPageSize())).build();
            }
        });
        SocketServer.on(ForumConfig.CityRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                ForumConfig.CityResponse.Builder out = ForumConfig.CityResponse.newBuilder();
                for (JsonElement city : cities()) {
                    out.addRecord(ForumConfig.CityRecord.newBuilder().setId(i(city, "id")).setTitle(s(city, "title")));
                }
                return out.build();
            }
        });
        SocketServer.on(ForumGroup.InfoRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                JsonObject g = group(request.getGroupId());
                return ForumGroup.InfoResponse.newBuilder().setGroupId(i(g, "stack_id")).setTitle(s(g, "title"))
                        .setAvatar(MockServer.image(s(g, "cover"))).setDescription(s(g, "content"))
                        .setMemberCount(g.getAsJsonArray("members").size()).setPostsCount(posts(s(g, "stack_id")))
                        .setCreateTime(g.get("create_time").getAsLong()).setIsApply(i(g, "is_apply")).setCityCode(i(g, "city_code")).build();
            }
        });
        SocketServer.on(ForumGroup.CreateRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                user(request.getUid());
                String title = request.getTitle().trim();
                if (title.isEmpty()) {
                    throw new SocketServer.Failure(101, "请输入社团名称");
                }
                boolean knownCity = false;
                for (JsonElement city : cities()) {
                    knownCity |= i(city, "id") == request.getCityCode();
                }
                if (!knownCity) {
                    throw new SocketServer.Failure(404, "请选择地区");
                }
                int id = 0;
                for (JsonObject g : groups(0)) {
                    if (s(g, "title").equals(title)) {
                        throw new SocketServer.Failure(199, "社团名称已存在");
                    }
                    id = Math.max(id, i(g, "stack_id"));
                }
                JsonObject g = new JsonObject();
                g.addProperty("stack_id", String.valueOf(++id));
                g.addProperty("uid", String.valueOf(request.getUid()));
                g.addProperty("title", title);
                g.addProperty("cover", "img/stack/" + id + ".png");
                g.addProperty("content", "");
                g.addProperty("join_count", 1);
                g.addProperty("city_code", request.getCityCode());
                g.addProperty("is_apply", 0);
                g.addProperty("create_time", now());
                g.add("members", new JsonArray());
                g.add("applies", new JsonArray());
                g.getAsJsonArray("members").add(person(request.getUid(), LEADER));
                MockServer.table("stacks").add(g);
                return ForumGroup.CreateResponse.newBuilder().setGroupId(id).build();
            }
        });
        SocketServer.on(ForumGroup.UpdateRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                JsonObject g = group(request.getGroupId());
                if (role(g, request.getUid()) != LEADER) {
                    throw new SocketServer.Failure(403, "只有社长能修改信息");
                }
                JsonObject data = JsonParser.parseString(request.getData()).getAsJsonObject();
                String[] fields = {"title", "title", "description", "content", "avatar", "cover", "is_apply", "is_apply"};
                for (int k = 0; k < fields.length; k += 2) {
                    if (data.has(fields[k])) {
                        g.add(fields[k + 1], data.get(fields[k]));
                    }
                }
                return ForumGroup.UpdateResponse.newBuilder().setGroupId(request.getGroupId()).build();
            }
        });
        SocketServer.on(ForumMember.AdminListRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                ForumMember.AdminListResponse.Builder out = ForumMember.AdminListResponse.newBuilder();
                for (int role = LEADER; role <= MANAGER; role++) {
                    for (JsonElement m : group(request.getGroupId()).getAsJsonArray("members")) {
                        if (i(m, "role") == role) {
                            JsonObject u = MockServer.user(s(m, "uid"));
                            out.addRecord(ForumMember.AdminListRecord.newBuilder().setUid(i(m, "uid")).setRole(role)
                                    .setNickname(s(u, "nickname")).setAvatar(MockServer.image(s(u, "avatar")))
                                    .setCreateTime(m.getAsJsonObject().get("create_time").getAsLong()));
                        }
                    }
                }
                return out.build();
            }
        });
        SocketServer.on(ForumMember.UserListRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                List<JsonObject> members = new ArrayList<>();
                for (JsonElement m : group(request.getGroupId()).getAsJsonArray("members")) {
                    if (i(m, "role") == MEMBER) {
                        members.add(m.getAsJsonObject());
                    }
                }
                ForumMember.UserListResponse.Builder out = ForumMember.UserListResponse.newBuilder().setTotal(members.size());
                for (JsonObject m : page(members, request.getPage(), request.getPageSize())) {
                    JsonObject u = MockServer.user(s(m, "uid"));
                    out.addRecord(ForumMember.UserListRecord.newBuilder().setUid(i(m, "uid")).setRole(MEMBER)
                            .setNickname(s(u, "nickname")).setAvatar(MockServer.image(s(u, "avatar")))
                            .setCreateTime(m.get("create_time").getAsLong()));
                }
                return out.build();
            }
        });
        SocketServer.on(ForumMember.UserInfoRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                return ForumMember.UserInfoResponse.newBuilder().setRole(role(group(request.getGroupId()), request.getUid())).build();
            }
        });
        SocketServer.on(ForumMember.JoinRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                user(request.getUid());
                JsonObject g = group(request.getGroupId());
                if (role(g, request.getUid()) != -1) {
                    throw new SocketServer.Failure(199, "已是社团成员");
                }
                if (i(g, "is_apply") != 1) {
                    g.getAsJsonArray("members").add(person(request.getUid(), MEMBER));
                    return ForumMember.JoinResponse.newBuilder().setRole(MEMBER).build();
                }
                int applyId = 0;
                for (JsonObject other : groups(0)) {
                    for (JsonElement a : other.getAsJsonArray("applies")) {
                        if (other == g && i(a, "uid") == request.getUid()) {
                            throw new SocketServer.Failure(199, "已提交申请");
                        }
                        applyId = Math.max(applyId, i(a, "apply_id"));
                    }
                }
                JsonObject apply = person(request.getUid(), 0);
                apply.remove("role");
                apply.addProperty("apply_id", ++applyId);
                g.getAsJsonArray("applies").add(apply);
                return ForumMember.JoinResponse.newBuilder().setRole(-1).setApplyId(applyId).build();
            }
        });
        SocketServer.on(ForumMember.ExitRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                JsonObject g = group(request.getGroupId());
                int role = role(g, request.getUid());
                if (role == -1) {
                    throw new SocketServer.Failure(404, "不是社团成员");
                }
                if (role == LEADER) {
                    throw new SocketServer.Failure(403, "社长请先转让社团");
                }
                g.getAsJsonArray("members").remove(member(g, request.getUid()));
                return ForumMember.ExitResponse.newBuilder().setGroupId(request.getGroupId()).build();
            }
        });
        SocketServer.on(ForumMember.RoleRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                JsonObject g = group(request.getGroupId());
                int target = role(g, request.getMemberUid());
                if (role(g, request.getUid()) != LEADER || target == -1 || target == LEADER) {
                    throw new SocketServer.Failure(403, "没有权限");
                }
                if (request.getRole() == LEADER) {
                    member(g, request.getUid()).addProperty("role", MEMBER);
                } else if (request.getRole() != MANAGER && request.getRole() != MEMBER) {
                    throw new SocketServer.Failure(403, "没有权限");
                }
                member(g, request.getMemberUid()).addProperty("role", request.getRole());
                return ForumMember.RoleResponse.newBuilder().setRole(request.getRole()).build();
            }
        });
        SocketServer.on(ForumMember.DeleteRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                JsonObject g = group(request.getGroupId());
                int role = role(g, request.getUid());
                int target = role(g, request.getMemberUid());
                // the leader removes managers and members, a manager members only
                if (target == -1 || (role != LEADER || target == LEADER) && (role != MANAGER || target != MEMBER)) {
                    throw new SocketServer.Failure(403, "没有权限");
                }
                g.getAsJsonArray("members").remove(member(g, request.getMemberUid()));
                return ForumMember.DeleteResponse.newBuilder().setMemberUid(request.getMemberUid()).build();
            }
        });
        SocketServer.on(ForumApply.GroupRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                List<JsonObject> applies = new ArrayList<>();
                for (JsonElement a : group(request.getGroupId()).getAsJsonArray("applies")) {
                    applies.add(a.getAsJsonObject());
                }
                ForumApply.GroupResponse.Builder out = ForumApply.GroupResponse.newBuilder();
                for (JsonObject a : page(applies, request.getPage(), APPLY_PAGE_SIZE)) {
                    JsonObject u = MockServer.user(s(a, "uid"));
                    out.addRecord(ForumApply.GroupRecord.newBuilder().setApplyId(i(a, "apply_id")).setUid(i(a, "uid"))
                            .setNickname(s(u, "nickname")).setAvatar(MockServer.image(s(u, "avatar")))
                            .setCreateTime(a.get("create_time").getAsLong()));
                }
                return out.build();
            }
        });
        SocketServer.on(ForumApply.AuditRequest.class, (command, request) -> {
            synchronized (MockServer.class) {
                for (JsonObject g : groups(0)) {
                    for (JsonElement a : g.getAsJsonArray("applies")) {
                        if (i(a, "apply_id") != request.getApplyId()) {
                            continue;
                        }
                        int role = role(g, request.getUid());
                        if (role != LEADER && role != MANAGER) {
                            throw new SocketServer.Failure(403, "没有权限");
                        }
                        g.getAsJsonArray("applies").remove(a);
                        if (request.getStatus() == 1 && role(g, i(a, "uid")) == -1) {
                            g.getAsJsonArray("members").add(person(i(a, "uid"), MEMBER));
                        }
                        return ForumApply.AuditResponse.newBuilder().setApplyId(request.getApplyId()).build();
                    }
                }
                throw new SocketServer.Failure(404, "申请不存在");
            }
        });
    }

    /** The clubs of a city, or all of them for city 0. */
    private static List<JsonObject> groups(int cityCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement g : MockServer.table("stacks")) {
            if (cityCode == 0 || i(g, "city_code") == cityCode) {
                out.add(g.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject group(int groupId) throws SocketServer.Failure {
        for (JsonObject g : groups(0)) {
            if (i(g, "stack_id") == groupId) {
                return g;
            }
        }
        throw new SocketServer.Failure(404, "社团不存在");
    }

    static List<ForumCategory.Record> records(List<JsonObject> groups, int page, int pageSize) {
        List<ForumCategory.Record> out = new ArrayList<>();
        for (JsonObject g : page(groups, page, pageSize)) {
            out.add(ForumCategory.Record.newBuilder().setGroupId(i(g, "stack_id")).setTitle(s(g, "title"))
                    .setAvatar(MockServer.image(s(g, "cover"))).setMemberCount(g.getAsJsonArray("members").size()).build());
        }
        return out;
    }

    /** The cities of the data file's areas (the level under the provinces). */
    private static JsonArray cities() {
        JsonArray out = new JsonArray();
        for (JsonElement province : MockServer.table("areas")) {
            out.addAll(province.getAsJsonObject().getAsJsonArray("son"));
        }
        return out;
    }

    private static int posts(String stackId) {
        int count = 0;
        for (JsonElement post : MockServer.table("posts")) {
            count += stackId.equals(s(post, "stack_id")) ? 1 : 0;
        }
        return count;
    }

    private static int role(JsonObject group, int uid) {
        JsonObject m = member(group, uid);
        return m == null ? -1 : i(m, "role");
    }

    private static JsonObject member(JsonObject group, int uid) {
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (i(m, "uid") == uid) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new member (or application) of this user, joining now. */
    private static JsonObject person(int uid, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("role", role);
        m.addProperty("create_time", now());
        return m;
    }

    private static void user(int uid) throws SocketServer.Failure {
        if (MockServer.user(String.valueOf(uid)) == null) {
            throw new SocketServer.Failure(106, "请先登录");
        }
    }

    private static <T> List<T> page(List<T> list, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int i(JsonElement o, String field) {
        return o.getAsJsonObject().get(field).getAsInt();
    }

    private static String s(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
