/*
 * Writes log lines to a file set by setConfig. log wraps one message, and logThrowable one stack
 * trace, in a list for writeLogs. writeLogs builds one line from the header followed by ", " and
 * each message. Every method is synchronized on the class, and any exception while writing is
 * dropped.
 */
package com.umeng.app.pro;

import com.solmetec.library.utils.StringUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class CrashLogWriter {
    /**
     * Empty until setConfig runs; writeLogs writes nothing while the file name or the header is
     * empty.
     */
    private static String logDir = "";
    private static String logFileName = "";
    private static String logHeader = "";

    public static synchronized void log(String msg) {
        List<String> msgList = new ArrayList<>();
        msgList.add(msg);
        writeLogs(msgList);
    }

    public static synchronized void setConfig(String dirName, String fileName, String header) {
        logDir = dirName;
        logFileName = fileName;
        logHeader = header;
    }

    public static synchronized void logThrowable(Throwable t) {
        List<String> msgList = new ArrayList<>();
        String message = "";
        // A null throwable logs an empty message, giving a line of just the header and ", ".
        if (t != null) {
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            message = writer.toString();
        }
        msgList.add(message);
        writeLogs(msgList);
    }

    private static synchronized void writeLogs(List<String> msgList) {
        if (!StringUtils2.isEmpty(logFileName)) {
            if (!StringUtils2.isEmpty(logHeader)) {
                StringBuffer sb = new StringBuffer();
                sb.append(logHeader);
                for (String msg : msgList) {
                    sb.append(", " + msg);
                }
                sb.append("\n");
                try {
                    File fileDir = new File(logDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    File file = new File(logDir, logFileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Example: a 51,000-byte file and a 300-character line give 51,300, which is
                    // over 51,200, so the file is rewritten with only that line. A 50,000-byte
                    // file would get the line appended. The line length counts characters, not
                    // bytes.
                    long fileSize = file.length();
                    // Append while the file stays within 50 KB, otherwise start it over
                    try (FileWriter writer = fileSize + ((long) sb.length()) <= 51200 ? new FileWriter(file, true) : new FileWriter(file)) {
                        writer.write(sb.toString());
                        writer.flush();
                        writer.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
