/*
 * Holds one static helper that reads a whole text file into a string.
 */
package com.umeng.app.pro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a UTF-8 text file and joins its lines without separators; returns null if the file is missing.
 */
public final class FileUtils {
    public static String readFileText(String dir, String name) {
        // Lines are appended in order; readLine strips each terminator, so the lines "ab" and "cd"
        // give "abcd".
        StringBuilder strBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dir, name);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                strBuilder.append(line);
            }
        } catch (IOException e) {
        } finally {
            // Close errors are ignored so that the finally block cannot replace the result with an
            // exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        // If an IOException happens midway, the text read so far is returned. An existing empty
        // file gives an empty string, not null.
        return strBuilder.toString();
    }
}
