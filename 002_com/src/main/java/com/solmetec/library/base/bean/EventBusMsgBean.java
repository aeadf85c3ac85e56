/*
 * Each constructor sets only the fields it takes. The rest keep their defaults: 0 for code, null
 * for msg and msgBean.
 */
package com.solmetec.library.base.bean;

/**
 * An EventBus message: a code naming the event, an optional text and an optional object.
 */
public class EventBusMsgBean<T> {
    private int code;
    private String msg;
    /**
     * The typed payload. Because of erasure, reading it as the wrong T fails with a
     * ClassCastException only where the value is used.
     */
    private T msgBean;

    public EventBusMsgBean() {
    }

    public EventBusMsgBean(int code) {
        this.code = code;
    }

    public EventBusMsgBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public EventBusMsgBean(int code, String msg, T msgBean) {
        this.code = code;
        this.msg = msg;
        this.msgBean = msgBean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(T msgBean) {
        this.msgBean = msgBean;
    }
}
