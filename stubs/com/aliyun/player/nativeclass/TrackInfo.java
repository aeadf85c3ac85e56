// Stand-in for the Aliyun player SDK's track facts (video service; not rebuilt).
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VOD, TYPE_AUDIO, TYPE_SUBTITLE
    }
}
