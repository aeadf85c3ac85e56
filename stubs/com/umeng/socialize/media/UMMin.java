// Stand-in for the Umeng share SDK's WeChat mini-program content (not served by Maven Central).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    String path;
    String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
