/*
 * Serializable, so a clip can be written with Java serialization along with any object that holds
 * it.
 */
package com.solmetec.library.base.bean;

/**
 * A voice clip: its id, file path or URL, length in seconds and play count.
 */
public class AudioBean implements java.io.Serializable {
    private String audio_id;
    private String path;
    private int duration;
    /**
     * The play count is a String, so it must be parsed before any arithmetic.
     */
    private String plays;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPlays() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }
}
