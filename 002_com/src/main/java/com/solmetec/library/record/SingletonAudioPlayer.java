/*
 * Gives one shared AudioPlayer, created on the first initPlayer() call under a class lock; its
 * onPlayStopped does nothing, so empty URLs and failed prepares end with no callback.
 */
package com.solmetec.library.record;

/**
 * 单例音频播放
 */

public class SingletonAudioPlayer extends AudioPlayer{

    private static SingletonAudioPlayer instance;

    private SingletonAudioPlayer() {}

    public static SingletonAudioPlayer initPlayer(){
        synchronized (SingletonAudioPlayer.class) {
            if (instance == null) {
                instance = new SingletonAudioPlayer();
            }
        }
        return instance;
    }
    @Override
    protected void onPlayStopped() {

    }
}
