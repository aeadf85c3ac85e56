// Stand-in for the Aliyun list player (video service and decoder; not rebuilt): it keeps its
// list of videos and settings, and moving to a video ends in onError, as there is no video
// service to play it from.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliListPlayer implements IPlayer {

    /** The error code moveTo ends in: no video service. */
    public static final int ERROR_NO_SERVICE = 0x20010001;

    private final Map<String, String> vids = new LinkedHashMap<>();
    private PlayerConfig config = new PlayerConfig();
    private float speed = 1f;
    private boolean loop;
    private OnErrorListener errorListener;

    AliListPlayer() {
    }

    public void addVid(String vid, String uid) {
        vids.put(uid, vid);
    }

    /**
     * Unlike the Aliyun SDK, whose moveTo prepares and plays the listed video, this stub plays
     * nothing. It only posts onError with ERROR_NO_SERVICE on the main looper, and only if a
     * listener is set when the post runs.
     */
    public void moveTo(final String uid, StsInfo stsInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(new ErrorInfo(ERROR_NO_SERVICE, "no video service for " + vids.get(uid)));
                }
            }
        });
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void redraw() {
    }

    /**
     * Starts nothing here, unlike the SDK player, which begins playback.
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        vids.clear();
    }

    @Override
    public void seekTo(long position, SeekMode mode) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }
}
