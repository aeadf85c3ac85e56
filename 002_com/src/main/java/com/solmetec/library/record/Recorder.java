/*
 * Records from the microphone through an ExtAudioRecorder to getFilePath() + ".wav", and
 * stopAndSave converts the recording with Mp3Encoder. getFilePath must return the same base path
 * on each call, so that the encoder finds the file that was recorded. release() stops and frees
 * the recorder, and no other method can be used after it.
 */
package com.solmetec.library.record;

import com.solmetec.library.record.mp3.Mp3Encoder;
import com.solmetec.library.record.org.ExtAudioRecorder;

/**
 * 录音，包裹了ExtAudioRecorder类
 */

public abstract class Recorder {
    private ExtAudioRecorder audioRecorder;

    public Recorder() {
        audioRecorder = ExtAudioRecorder.getInstance(false);
    }

    public void startRecording() {
        audioRecorder.setOutputFile(getFilePath() + ".wav");
        audioRecorder.prepare();
        audioRecorder.start();
    }

    public void stopAndSave() {
        Mp3Encoder encoder = new Mp3Encoder();
        try {
            // The encoder gets the base path without the .wav suffix; an encoding failure is only
            // printed.
            encoder.encode(getFilePath());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 3 (AudioRecord.RECORDSTATE_RECORDING) once startRecording() has started the microphone. */
    public int getState() {
        return audioRecorder.getState();
    }

    public int getAmplitude() {
        return audioRecorder.getMaxAmplitude();
    }

    public abstract String getFilePath();

    public void release() {
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.release();
            audioRecorder = null;
        }
    }

}
