package com.solmetec.lib.bean;

/**
 * The image server's answer to an upload: {"code", "message", "data": {"url"}}; data is missing when
 * the upload failed.
 */
public class Data {
    private String message;
    private Image data;

    public String getMessage() {
        return message;
    }

    public Image getData() {
        return data;
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
