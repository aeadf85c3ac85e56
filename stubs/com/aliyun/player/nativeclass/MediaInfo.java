// Stand-in for the Aliyun player SDK's media facts (video service; not rebuilt): nothing is
// ever opened, so the duration is 0.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    public int getDuration() {
        return 0;
    }
}
