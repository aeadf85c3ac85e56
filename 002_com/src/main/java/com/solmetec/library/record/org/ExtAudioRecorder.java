package com.solmetec.library.record.org;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone with AudioRecord into a PCM WAV file (16 bit, mono). A writer thread
 * copies what AudioRecord reads; stop() ends it and fills in the WAV header's sizes.
 */
public class ExtAudioRecorder {
    private static final int SAMPLE_RATE = 44100;

    private AudioRecord audioRecord;
    private String outputFile;
    private Thread writer;
    private volatile boolean recording;
    private volatile int maxAmplitude;

    /** Only the uncompressed (WAV) form is offered, whatever the flag. */
    public static ExtAudioRecorder getInstance(boolean compressed) {
        return new ExtAudioRecorder();
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
    }

    /** Does nothing when AudioRecord could not be set up (no permission or no microphone). */
    public void start() {
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        audioRecord.startRecording();
        recording = true;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                writeWav();
            }
        });
        writer.start();
    }

    /** AudioRecord's recording state: 3 (RECORDSTATE_RECORDING) while recording. */
    public int getState() {
        return audioRecord == null ? AudioRecord.RECORDSTATE_STOPPED : audioRecord.getRecordingState();
    }

    /** The largest sample since the last call. */
    public int getMaxAmplitude() {
        int amplitude = maxAmplitude;
        maxAmplitude = 0;
        return amplitude;
    }

    public void stop() {
        recording = false;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        if (writer != null) {
            try {
                writer.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            writer = null;
        }
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Runs until stop() or until the source gives no more data. Writing keeps to the sample rate,
     * as a microphone does, even where reads return at once (no audio hardware).
     */
    private void writeWav() {
        byte[] buffer = new byte[4096];
        long start = System.nanoTime();
        try (RandomAccessFile out = new RandomAccessFile(outputFile, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            int total = 0;
            int read;
            while (recording && (read = audioRecord.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
                total += read;
                for (int i = 0; i + 1 < read; i += 2) {
                    int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                    if (sample > maxAmplitude) {
                        maxAmplitude = sample;
                    }
                }
                long ahead = total * 1000L / (SAMPLE_RATE * 2) - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            out.seek(0);
            out.write(wavHeader(total));
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static byte[] wavHeader(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
