/*
 * Feeds the recorder a synthetic tone through Robolectric's ShadowAudioRecord, records for about
 * 100 ms, and checks the results on disk. The WAV at getFilePath() plus ".wav" must start with
 * RIFF. Its data size must equal the file length minus the 44-byte header. The matching ".mp3"
 * must not be empty. The After hook clears the shared source so other tests read no tone.
 */
package com.solmetec.library.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;

/** A voice comment is recorded to a WAV file and then encoded to the MP3 that is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderTest {

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingIsSavedAsWavThenEncodedToMp3() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sample counter that carries on across reads, so the wave continues smoothly from one
            // buffer into the next.
            int n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Fills 16-bit little-endian samples of a sine wave peaking at 8000, one period
                // being about 50 samples (2π times 8). An odd trailing byte is left unwritten.
                for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                    short s = (short) (Math.sin(n / 8.0) * 8000);
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
        StoragePathRecorder recorder = new StoragePathRecorder();
        recorder.startRecording();
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.getState());
        Thread.sleep(100);
        // The sine's peak of 8000 lies above 7000 once a read has covered a full period of about
        // 50 samples.
        assertTrue(recorder.getAmplitude() > 7000);
        recorder.release();
        recorder.stopAndSave();

        File wav = new File(recorder.getFilePath() + ".wav");
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] riff = new byte[4];
            in.readFully(riff);
            assertEquals("RIFF", new String(riff));
            // Offset 40 holds the data chunk size in the 44-byte header. The file stores it
            // little-endian, so readInt's big-endian value is byte-swapped.
            in.seek(40);
            int dataSize = Integer.reverseBytes(in.readInt());
            assertEquals(wav.length() - 44, dataSize);
            assertTrue(dataSize > 0);
        }
        assertTrue(new File(recorder.getFilePath() + ".mp3").length() > 0);
    }
}
