// Stand-in for the Baidu mobads SDK's context (ad service; not rebuilt): nothing to release.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {

    public static void exit() {
    }
}
