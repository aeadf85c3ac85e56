// Stand-in for the Baidu mobads SDK's native error codes (ad service; not rebuilt).
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED, CONFIG_ERROR, INTERNAL_ERROR
}
