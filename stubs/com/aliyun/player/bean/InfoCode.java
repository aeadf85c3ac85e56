// Stand-in for the Aliyun player SDK's info codes (video service; not rebuilt).
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart(0), BufferedPosition(1), CurrentPosition(2);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
