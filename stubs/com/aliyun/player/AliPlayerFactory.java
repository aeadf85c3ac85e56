// Stand-in for the Aliyun player SDK's factory (video service and decoder; not rebuilt).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer();
    }
}
