// Stand-in for the Umeng share SDK's QQ mini-program content (not served by Maven Central).
package com.umeng.socialize.media;

public class UMQQMini extends BaseMediaObject {

    String path;
    String miniAppId;

    public UMQQMini(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
