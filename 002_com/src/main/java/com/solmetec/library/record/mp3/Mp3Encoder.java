package com.solmetec.library.record.mp3;

import de.sciss.jump3r.Main;

import java.io.IOException;

/**
 * Encodes a recording's WAV file (path + ".wav") into path + ".mp3", handing the work to the
 * jump3r MP3 encoder.
 */
public class Mp3Encoder {

    public void encode(String path) throws IOException {
        if (new Main().run(new String[]{"--silent", "--noreplaygain", path + ".wav", path + ".mp3"}) != 0) {
            throw new IOException("mp3 encoding failed: " + path);
        }
    }
}
