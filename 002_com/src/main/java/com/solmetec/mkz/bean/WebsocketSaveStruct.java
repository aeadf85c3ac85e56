/*
 * Stores the details kept for one outgoing protocol message while it waits in a send queue: its
 * command, send time, unique key and a callback. Each field is set through its own setter. A new
 * instance has a null command, key and callback and a send time of 0.
 */
package com.solmetec.mkz.bean;

import com.solmetec.mkz.manager.AppStatsManager;
import com.solmetec.mkz.protobuf.Service;

/**
 * 此类用于Websocket发送一条协议保存到发送队列的信息
 */

public class WebsocketSaveStruct {
    /**
     * 协议Command枚举
     */
    private Service.Command command;
    /**
     * 协议发送时间
     */
    private long sendTime;
    /**
     * 协议唯一标识
     */
    private String md5Key;

    /**
     * The callback is held as given and returned unchanged by getSocketCallback. This class never
     * calls it itself.
     */
    private AppStatsManager.Callback socketCallback;

    public Service.Command getCommand() {
        return command;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public long getSendTime() {
        return sendTime;
    }

    public AppStatsManager.Callback getSocketCallback() {
        return socketCallback;
    }

    public void setCommand(Service.Command command) {
        this.command = command;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSocketCallback(AppStatsManager.Callback socketCallback) {
        this.socketCallback = socketCallback;
    }
}
