package cn.jiguang.adsdk.utils;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {
    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
