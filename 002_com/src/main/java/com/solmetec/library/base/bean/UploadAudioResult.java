/*
 * Carries a voice upload's answer: BaseResult's status plus the stored clip's id, path and
 * duration, each read and written through a plain getter and setter.
 */
package com.solmetec.library.base.bean;

/**
 * The answer to a voice upload: the stored clip's id and path.
 */
public class UploadAudioResult extends BaseResult {
    private String audio_id;
    private String path;
    /**
     * Stays 0 until set.
     */
    private int duration;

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
}
