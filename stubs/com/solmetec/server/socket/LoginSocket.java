package com.solmetec.server.socket;

import com.google.gson.JsonObject;
import com.solmetec.mkz.protobuf.Service;
import com.solmetec.mkz.protobuf.UserLogin;
import com.solmetec.mkz.protobuf.UserMember;
import com.solmetec.mkz.protobuf.UserRegister;
import com.solmetec.server.MockServer;
import com.solmetec.server.SocketServer;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend (part of the server stand-in): the websocket answers of the older sign-in screens
 * (log in with phone and password, SMS code, register, bind an authorisation to a phone, reset the
 * password, real-name verification), computed through MockServer's own answers, so the users, sign
 * tokens and SMS codes are the HTTP side's. QQ/WeChat sign-in itself ends in the share SDK stand-in.
 */
public final class LoginSocket {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    private LoginSocket() {
    }

    public static void register() {
        SocketServer.on(UserLogin.AccountCall.class, (command, request) -> {
            JsonObject u = data(call("login/account/", "account", request.getMobile(), "password", request.getPassword()));
            return UserLogin.AccountResponse.newBuilder().setUid(Integer.parseInt(s(u, "uid"))).setLoginSign(s(u, "sign"))
                    .setMobile(s(u, "mobile")).setNickname(s(u, "nickname")).setAvatar(s(u, "avatar")).setSex(s(u, "sex").isEmpty() ? 0 : Integer.parseInt(s(u, "sex")))
                    .setBirthday(birthday(s(u, "birthday"))).build();
        });
        SocketServer.on(UserRegister.CodeCall.class, (command, request) -> {
            JsonObject sent = data(call("register/code/", "mobile", request.getMobile()));
            return UserRegister.CodeResponse.newBuilder().setExpiresIn(Integer.parseInt(s(sent, "expires_in"))).build();
        });
        SocketServer.on(UserRegister.AccountCall.class, (command, request) -> {
            // this screen registers a new number only (the HTTP register signs a taken number's owner in by its code)
            if (MockServer.item("users", "mobile", request.getMobile()) != null) {
                throw new SocketServer.Failure(199, "该手机号已注册");
            }
            JsonObject u = named(data(call("register/account/", "mobile", request.getMobile(), "password", request.getPassword(),
                    "code", request.getCode())), request.getNickname());
            return UserRegister.AccountResponse.newBuilder().setUid(Integer.parseInt(s(u, "uid"))).setLoginSign(s(u, "sign"))
                    .setMobile(s(u, "mobile")).setNickname(s(u, "nickname")).setAvatar(s(u, "avatar")).build();
        });
        SocketServer.on(UserRegister.OauthCall.class, (command, request) -> {
            // the code stands for the number (the screen sends it as a number: leading zeros are gone)
            String sent = MockServer.smsCode(request.getMobile());
            if (sent == null || Integer.parseInt(sent) != request.getCode()) {
                throw new SocketServer.Failure(101, "验证码错误");
            }
            JsonObject u = MockServer.signIn(request.getMobile());
            if (u == null) {
                // a new account signs in by its authorisation or its SMS code; no password opens it
                u = named(data(call("register/account/", "mobile", request.getMobile(), "password", UUID.randomUUID().toString(), "code", sent)),
                        request.getNickname());
            }
            return UserRegister.OauthResponse.newBuilder().setUid(Integer.parseInt(s(u, "uid"))).setLoginSign(s(u, "sign"))
                    .setMobile(s(u, "mobile")).setNickname(s(u, "nickname")).setAvatar(s(u, "avatar")).setSex(s(u, "sex").isEmpty() ? 0 : Integer.parseInt(s(u, "sex")))
                    .setBirthday(birthday(s(u, "birthday"))).build();
        });
        SocketServer.on(UserLogin.PasswordCall.class, (command, request) -> {
            call("forgot/reset/", "mobile", request.getMobile(), "code", request.getCode(), "password", request.getPassword());
            return UserLogin.PasswordResponse.getDefaultInstance();
        });
        SocketServer.on(UserMember.VerifyAddCall.class, (command, request) -> {
            Service.Command.Message.Client.User user = command.getClientMessage().getClient().getUser();
            if (MockServer.signedIn(String.valueOf(user.getLoginUid()), user.getLoginSign()) == null || request.getUid() != user.getLoginUid()) {
                throw new SocketServer.Failure(106, "请先登录");
            }
            if (request.getRealname().trim().isEmpty()) {
                throw new SocketServer.Failure(101, "姓名不能为空");
            }
            if (!idNumber(request.getIdNumber())) {
                throw new SocketServer.Failure(101, "身份证号码有误");
            }
            synchronized (MockServer.class) {
                JsonObject u = MockServer.user(String.valueOf(request.getUid()));
                u.addProperty("realname", request.getRealname().trim());
                u.addProperty("id_number", request.getIdNumber().toUpperCase());
                u.addProperty("verify_time", System.currentTimeMillis() / 1000);
            }
            return UserMember.VerifyAddResponse.getDefaultInstance();
        });
    }

    /** A new account gets the nickname the user chose (register/account/ gives a default one). */
    private static JsonObject named(JsonObject account, String nickname) throws SocketServer.Failure {
        if (!nickname.trim().isEmpty()) {
            call("user/update/", "uid", s(account, "uid"), "sign", s(account, "sign"), "nickname", nickname.trim());
            account.addProperty("nickname", nickname.trim());
        }
        return account;
    }

    /** 18 characters: 17 digits and the check character of their weighted sum. */
    private static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }

    /** "yyyy-MM-dd" as seconds since 1970 (UTC), 0 when unset. */
    private static int birthday(String date) {
        return date.isEmpty() ? 0 : (int) LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    private static JsonObject call(String path, Object... fields) throws SocketServer.Failure {
        Map<String, String> p = new HashMap<>();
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
