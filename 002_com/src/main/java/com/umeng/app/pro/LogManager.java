/*
 * Static front for logging that forwards log, isEnabled and flush to a single LogDelegate, created
 * on first use as a DefaultLogDelegate; the private constructor prevents instances.
 */
package com.umeng.app.pro;

/**
 * 日志输出管理
 */

public class LogManager {

    public interface LogTag {
    }

    /**
     * 输出一条日志
     */
    public static void log(String log) {
        getDelegate().log(log);
    }


    /**
     * 日志输出接口
     */
    public interface LogDelegate {
        /**
         * 记录日志
         */
        void log(String log);

        /**
         * 日志是否可用
         */
        boolean isEnabled();

        /**
         * 强制写入日志
         */
        void flush();
    }

    static {
        new NoOpLogTag();
    }

    private static volatile LogDelegate delegate = null;

    private LogManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * delegate, and the second check inside the lock stops two threads from each creating one.
     */
    private static LogDelegate getDelegate() {
        if (delegate == null) {
            synchronized (LogManager.class) {
                if (delegate == null) {
                    delegate = new DefaultLogDelegate();
                }
            }
        }
        return delegate;
    }

    public static boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    private static final class NoOpLogTag implements LogTag {
    }

    /**
     * 强制写入日志
     */
    public static void flush() {
        getDelegate().flush();
    }
}
