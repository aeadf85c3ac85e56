/*
 * Declares a playback contract: callers set a TimelineNode source, a DrawTask listener, a range
 * and a volume, and drive playback through prepare, start, pause, resume, seek, stop, reset and
 * release; PlayerListener reports start, stop, completion, errors and source changes.
 */
package com.umeng.app.pro;

public interface Player {

    void setSource(TimelineNode source);
    void setSourceWithReset(TimelineNode source, boolean reset);
    void setListener(DrawTask listener);
    void setRange(long s, long e, long d);
    void setVolume(int volume);

    void start();
    Task.Callback createRequest(DanmakuItemRenderer danmakuItemRenderer);

    void prepare();
    void stop();
    void pause();
    void resume();
    void reset();
    void release();
    void seekTo(long msec);
    void seek(long msec);
    DanmakuList getTrack(long id);

    public static interface PlayerListener {
        void onStarted();
        void onStopped();
        void onCompleted();
        void onError(TimelineNode newSource);
        void onSourceChanged(TimelineNode newSource);
    }
}
