/*
 * Plays audio from a URL with a single MediaPlayer and can mirror progress onto a SeekBar and a
 * ProgressListener. playUrl resets the player, sets the source and prepares it on the io
 * scheduler, then back on the main thread starts a progress poll every 300 ms; onPrepared starts
 * playback and onCompletion forwards to the PlaybackCallback. play() also tracks the VoicePlayView
 * being played, so a view still in the playing state is stopped when another starts. Subclasses
 * react through onPlayStopped.
 */
package com.solmetec.library.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.views.VoicePlayView;

import java.lang.ref.SoftReference;

import rx.Observable;

/**
 * 音频播放相关
 */
public abstract class AudioPlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * This is null after release() and may be null after a failed initPlayer(); playUrl creates a
     * new player in that case.
     */
    public MediaPlayer player;
    private SeekBar seekBar;
    // 设置播放回调监听
    private PlaybackCallback completionListener;
    private PreparedListener progressListener;
    private ProgressListener progressCallback;
    private SoftReference<VoicePlayView> voiceView;

    /**
     * 播放进度更新
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                seekBar.removeCallbacks(this);
                return;
            }
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            if (duration > 0) {
                // Scales the playback position to the SeekBar range: with max 100 and position
                // 15000 of 60000 ms, 100 × 15000 / 60000 = 25.
                long pos = seekBar.getMax() * position / duration;
                if (progressCallback != null)
                    progressCallback.onProgress((int) pos);
                seekBar.setProgress((int) pos);
            }
            seekBar.postDelayed(this, 300);
        }
    };

    public AudioPlayer() {
        super();
        initPlayer();
    }

    /**
     * Registers this object for buffering, completion and prepared events; any exception is only
     * printed.
     */
    private void initPlayer() {
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
        if (completionListener != null) {
            completionListener.onPlaybackComplete();
        }
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        // Playback begins as soon as the player reports it is prepared, before the listener is
        // told.
        mp.start();
        Log.e("mediaPlayer", "onPrepared");
        if (progressListener != null) {
            progressListener.onPrepared();
        }
    }

    public void setSeekBar(SeekBar bar) {
        this.seekBar = bar;
    }

    /**
     * 清空正在播放的VoicePlayView引用，并释放播放器
     */
    public void release() {
        // The tracked view is only forgotten here, not told to stop, and only when it is in the
        // playing state.
        if (voiceView != null && voiceView.get() != null && voiceView.get().getPlayState() == VoicePlayView.STATE_PLAYING) {
            voiceView.clear();
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            if (seekBar != null) {
                seekBar.removeCallbacks(progressUpdater);
            }
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressCallback = listener;
    }

    public void setCompletionListener(PlaybackCallback listener) {
        this.completionListener = listener;
    }

    public SoftReference<VoicePlayView> getVoiceView() {
        return voiceView;
    }

    /**
     * view播放类
     *
     * @param view
     * @param url
     */
    public void play(VoicePlayView view, String url, Context context) {
        // The previous view is stopped only if it still exists and is playing; the SoftReference
        // may already have been cleared by the garbage collector.
        if (voiceView != null && voiceView.get() != null && voiceView.get().getPlayState() == VoicePlayView.STATE_PLAYING) {
            voiceView.get().stopPlay();
            voiceView.clear();
        }
        voiceView = new SoftReference<VoicePlayView>(view);
        playUrl(url, context);
    }

    public void playUrl(final String url, Context context) {
        // For a null or empty URL nothing is prepared, and the subclass is told that playback
        // stopped.
        if (TextUtils.isEmpty(url)) {
            onPlayStopped();
            return;
        }
        try {
            if (player == null) {
                initPlayer();
            }
            // prepare() blocks until the source is ready, so reset, setDataSource and prepare run
            // on the io scheduler. The map emits "" on success and null on failure (RxJava 1
            // allows null items); it emits "" if the player was released in the meantime. context
            // must be a BaseRxActivity, otherwise the cast throws, the catch below prints the
            // error and nothing is prepared. The chain is unsubscribed when that activity is
            // destroyed.
            Observable.just("").map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    try {
                        if (player != null) {
                            player.reset();
                            player.setDataSource(url);
                            player.prepare();// 获取流文件
                        }
                        return "";
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            })
                    .compose(((BaseRxActivity) context).bindToDestroy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<String>() {
                        @Override
                        protected void onSuccess(String prepareResult) {
                            if (player != null) {
                                // 处理播放进度
                                if (prepareResult != null) {
                                    // Polling is not started while the user is pressing the
                                    // SeekBar.
                                    if (seekBar != null && !seekBar.isPressed()) {
                                        seekBar.postDelayed(progressUpdater, 300);
                                    }
                                }
                            }
                            // A null result means prepare failed, so the subclass is told that
                            // playback stopped.
                            if (prepareResult == null) {
                                onPlayStopped();
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the caller's thread for an empty URL and on the main thread after a failed
     * prepare.
     */
    protected abstract void onPlayStopped();

    // 设置播放完成后的回调接口
    public interface PlaybackCallback {
        void onPlaybackComplete();
    }

    public interface PreparedListener {
        void onPrepared();
    }

    /**
     * 播放进度回调
     */
    public interface ProgressListener {
        /**
         * 播放进度实时回调
         *
         * @param progress seekbar的进度
         */
        void onProgress(int progress);
    }

}
