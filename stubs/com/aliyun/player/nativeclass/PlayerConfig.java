// Stand-in for the Aliyun player SDK's settings (video service; not rebuilt).
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public boolean mClearFrameWhenStop;
}
