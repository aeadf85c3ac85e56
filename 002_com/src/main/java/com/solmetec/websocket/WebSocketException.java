package com.solmetec.websocket;

/**
 * WebSocket相关错误异常类.
 * 
 */
public class WebSocketException extends Exception {

    /**
     * Fixed value, so serialized instances still match this class after unrelated edits.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 构造函数.
     * 
     * @param message
     *            错误描述
     */
    public WebSocketException(String message) {
        super(message);
    }	
	
    /**
     * 构造函数.
     * 
     * @param message
     *            错误描述
     * @param cause
     *            导致的错误
     */
    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
