/*
 * Keeps timing for three levels (primary, secondary, tertiary) in static fields shared across the
 * process, and every method is synchronized on the class. tryStartTiming sets a start time, which
 * consumeElapsedTime later turns into an elapsed time and zeroes. recordSpendTime sets a duration
 * once, which consumeDuration reads back and zeroes. Zero means unset for both kinds of value, so
 * a level can be timed again only after its value has been consumed.
 */
package com.fenlero.immo;

/**
 * 记录 ExtendOut 各级别的起始时间和停留时长
 */
public class ExtendOutTimeTracker {

    private static final String LOG_TAG = "ExtendOutUtil";

    /**
     * An int that matches none of the three codes changes no state, and both consume methods
     * return 0 for it.
     */
    public static int TYPE_PRIMARY = 0;

    public static int TYPE_SECONDARY = 1;

    public static int TYPE_TERTIARY = 2;

    private static long primaryStartTime;
    private static long secondaryStartTime;
    private static long tertiaryStartTime;

    private static long primaryDuration;
    private static long secondaryDuration;
    private static long tertiaryDuration;


    /**
     * 获取该类型自开始计时以来经过的时间，并清零起始时间
     */
    public static synchronized long consumeElapsedTime(int type) {
        // Returns 0 if the level was never started or the type is unknown. The start time is
        // cleared in every case, so a second call in a row returns 0.
        long spendTime = 0;
        if (TYPE_PRIMARY == type && primaryStartTime != 0) {
            spendTime = System.currentTimeMillis() - primaryStartTime;
        } else if (TYPE_SECONDARY == type && secondaryStartTime != 0) {
            spendTime = System.currentTimeMillis() - secondaryStartTime;
        } else if (TYPE_TERTIARY == type && tertiaryStartTime != 0) {
            spendTime = System.currentTimeMillis() - tertiaryStartTime;
        }

        clearStartTime(type);

        return spendTime;
    }

    /**
     * 获取该类型记录的时长，并清零
     */
    public static synchronized long consumeDuration(int type) {
        long duration = 0;
        if (TYPE_PRIMARY == type && primaryDuration != 0) {
            duration = primaryDuration;
        } else if (TYPE_SECONDARY == type && secondaryDuration != 0) {
            duration = secondaryDuration;
        } else if (TYPE_TERTIARY == type && tertiaryDuration != 0) {
            duration = tertiaryDuration;
        }

        clearDuration(type);

        return duration;
    }

    private static synchronized void clearStartTime(int type) {
        if (TYPE_PRIMARY == type) {
            primaryStartTime = 0;
        } else if (TYPE_SECONDARY == type) {
            secondaryStartTime = 0;
        } else if (TYPE_TERTIARY == type) {
            tertiaryStartTime = 0;
        }
    }

    private static synchronized void clearDuration(int type) {
        if (TYPE_PRIMARY == type) {
            primaryDuration = 0;
        } else if (TYPE_SECONDARY == type) {
            secondaryDuration = 0;
        } else if (TYPE_TERTIARY == type) {
            tertiaryDuration = 0;
        }
    }

    // return true 表示 该level 没有执行过
    public static synchronized boolean tryStartTiming(int type) {
        if (TYPE_PRIMARY == type) {
            if (primaryStartTime != 0) {
                return false;
            }
            primaryStartTime = System.currentTimeMillis();
        } else if (TYPE_SECONDARY == type) {
            if (secondaryStartTime != 0) {
                return false;
            }
            secondaryStartTime = System.currentTimeMillis();
        } else if (TYPE_TERTIARY == type) {
            if (tertiaryStartTime != 0) {
                return false;
            }
            tertiaryStartTime = System.currentTimeMillis();
        }

        return true;
    }

    /**
     * startTime is in epoch milliseconds, and a start later than now is clamped to 0. Only the
     * first duration per level is kept until consumeDuration clears it, and a recorded 0 leaves
     * the slot looking unset, so the next call can overwrite it.
     */
    public static synchronized void recordSpendTime(long startTime, int type) {
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime < 0) {
            spendTime = 0;
        }

        Logger.debug(LOG_TAG, "onResume spendTime: " + spendTime);

        if (TYPE_PRIMARY == type && primaryDuration == 0) {
            primaryDuration = spendTime;
        } else if (TYPE_SECONDARY == type && secondaryDuration == 0) {
            secondaryDuration = spendTime;
        } else if (TYPE_TERTIARY == type && tertiaryDuration == 0) {
            tertiaryDuration = spendTime;
        }
    }

}
