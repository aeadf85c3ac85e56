/*
 * Builds Command protobuf envelopes through one shared builder object. startBuild opens an
 * envelope with a fresh identify value and fills a client message with device, app and logged-in
 * user details; the setters add the command type and a packed business payload; build produces the
 * Command. State stays in the singleton's fields between calls, so the expected order is
 * startBuild (or setCommandType, which calls it when no envelope is open), then setClientMessage,
 * then build. Each setter returns the singleton so calls can be chained.
 */
package com.solmetec.mkz.protobuf;

import android.os.Build;

import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.solmetec.lib.utils.IdentifyUtils;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.protobuf.Service.Command;
import com.solmetec.mkz.tinker.manager.UserManager;

/**
 * 套壳管理类
 * 封装成 Service.proto 文件 客户端与服务端消息格式
 */

public class CommandBuildManager {
    /**
     * Eagerly created single instance; every builder field below is shared by all callers of
     * get().
     */
    private static final CommandBuildManager manager = new CommandBuildManager();
    public static CommandBuildManager get() {
        return manager;
    }
    /**
     * 消息头
     */
    private Command.Builder commandBuild = null;
    /**
     * 用户端消息
     */
    private Command.Message.Builder clientMessageBuild = null;
    /**
     * 服务端消息
     */
    private Command.Message.Builder serveMessageBuild = null;

    private CommandBuildManager() {

    }

    /**
     * 创建消息
     */
    public Service.Command build() {
        // Before any startBuild, clientMessageBuild is also null, so the envelope gets a fresh
        // identify value but no client message.
        if (commandBuild == null) { // 如果消息为空....
            commandBuild = Command.newBuilder().setIdentify(IdentifyUtils.newIdentify());
        }
        // build does not reset the fields, so a later build without startBuild reuses the same
        // identify value and payload.
        return clientMessageBuild == null ? commandBuild.build() : commandBuild.setClientMessage(clientMessageBuild.build()).build();
    }

    /**
     * 设置消息体
     */
    public CommandBuildManager setClientMessage(com.google.protobuf.Message message) {
        // The payload is wrapped in Any, and the message's full descriptor name is stored beside
        // it in the name field.
        Any any = Any.pack(message);
        // This does nothing while clientMessageBuild is null, before startBuild.
        if (clientMessageBuild != null) clientMessageBuild.setBusinessMessage(any).setName(message.getDescriptorForType().getFullName());
        return manager;
    }

    /**
     * 设置消息类型
     */
    public CommandBuildManager setCommandType(int commandType) {
        // Opens a new envelope only when none exists; once one is open, the type is set on it
        // without touching the client message.
        if (commandBuild == null) {
            startBuild();
        }
        commandBuild.setCommandType(commandType);
        return manager;
    }

    /**
     * 设置消息体
     */
    public CommandBuildManager setServeMessage(com.google.protobuf.Any message) {
        // The name recorded is the packed message's name, taken from the Any's type URL.
        if (serveMessageBuild != null) serveMessageBuild.setBusinessMessage(message).setName(message.getTypeUrl().substring(message.getTypeUrl().lastIndexOf('/') + 1));
        return manager;
    }

    /**
     * 设置消息体
     */
    public CommandBuildManager setServeMessage(com.google.protobuf.Message message) {
        Any any = Any.pack(message);
        if (serveMessageBuild != null) serveMessageBuild.setBusinessMessage(any).setName(message.getDescriptorForType().getFullName());
        return manager;
    }

    /**
     * 开始创建一个消息
     */
    public CommandBuildManager startBuild() {
        // Both builders are cleared first, so if filling the client message throws, nothing of the
        // previous envelope's client message survives into the fallback below.
        commandBuild = null;
        clientMessageBuild = null;
        commandBuild = Command.newBuilder().setIdentify(IdentifyUtils.newIdentify());
        try {
            // 创建一个用户端消息体.....
            String loginSign = "";
            int loginUid = 0;
            MemberBean mb = UserManager.getInstance().getMemberBean();  // 用户实体类
            // With no logged-in member an empty MemberBean is used; a null login sign then becomes
            // an empty string when the user is set.
            if (mb == null) mb = new MemberBean();
            loginSign = mb.getLogin_sign();
            loginUid = mb.getUid();
            clientMessageBuild = Command.Message.newBuilder().setTimestamp(System.currentTimeMillis())
                    // 设备信息
                    .setClient(Command.Message.Client.newBuilder()
                            // 设备端详情
                            .setDevice(Command.Message.Client.Device.newBuilder()             // 设备版本
                                    .setVersion(Build.VERSION.SDK_INT + "").setUdid(Build.SERIAL)    // 设备唯一标识
                                    .setName(Build.DEVICE)
                                    .setResolution(UserManager.getInstance().getResolution())
                                    .build())

                            // 应用程序详情
                            .setApp(Command.Message.Client.App.newBuilder()
                                    .setVersion("1.1.1")  // 当前版本
                                    .setSessionId(UserManager.getInstance().getSessionId())   // Session标识id
                                    .setAppId(202)
                                    .build())

                            // 登陆用户详情
                            .setUser(Command.Message.Client.User.newBuilder().setLoginSign(loginSign == null ? "" : loginSign)   // 登录用户sign

                                    .setLoginUid(loginUid))                         // 登录用户id

            );
            serveMessageBuild = Command.Message.newBuilder().setTimestamp(System.currentTimeMillis()).setServer(Command.Message.Server.newBuilder());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the client message falls back to one holding only a timestamp, so build
            // still attaches a client message.
            if (clientMessageBuild == null) clientMessageBuild = Command.Message.newBuilder().setTimestamp(System.currentTimeMillis());
        }
        return manager;
    }
}
