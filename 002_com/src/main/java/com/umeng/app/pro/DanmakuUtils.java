/*
 * Static helpers for danmaku timeline nodes: text comparison, collision tests, drawing-cache
 * setup, ordering and text splitting. collidesInTime screens pairs by type and time gap. For the
 * remaining pairs it samples both positions through collidesAt, and overlapsPlane compares the
 * sampled arrays.
 */
package com.umeng.app.pro;

import android.text.TextUtils;

/**
 * 弹幕工具类
 */
public class DanmakuUtils {

    /**
     * The same object passed twice returns false. Otherwise the texts match if they are the same
     * reference, including both null, or are equal.
     */
    public static final boolean isSameText(TimelineNode danmaku1, TimelineNode danmaku2) {
        if (danmaku1 == danmaku2) {
            return false;
        } else {
            CharSequence text1 = danmaku1.text;
            CharSequence text2 = danmaku2.text;
            return text1 == text2 || text1 != null && text1.equals(text2);
        }
    }

    /**
     * Nodes of different types never collide, and neither does a first node at its start. If node2
     * is not later than node1 (delta <= 0), that counts as a collision. Example: with outTime 4000
     * and delta 3000 and neither node ended, types 5 and 4 collide outright. Other types are
     * sampled at currentTime and at node1's time plus its duration.
     */
    public static boolean collidesInTime(DanmakuDisplayer disp, TimelineNode timelineNode1, TimelineNode timelineNode2, long outTime, long currentTime) {
        int type = timelineNode1.getType();
        if (type != timelineNode2.getType()) {
            return false;
        } else if (timelineNode1.isAtStart()) {
            return false;
        } else {
            long deltaTime = timelineNode2.getCurrentTime() - timelineNode1.getCurrentTime();
            if (deltaTime <= 0L) {
                return true;
            } else if (Math.abs(deltaTime) < outTime && !timelineNode1.isEnded() && !timelineNode2.isEnded()) {
                return type == 5 || type == 4 || collidesAt(disp, timelineNode1, timelineNode2, currentTime) || collidesAt(disp, timelineNode1, timelineNode2, timelineNode1.getCurrentTime() + timelineNode1.getDuration());
            } else {
                return false;
            }
        }
    }

    private static boolean collidesAt(DanmakuDisplayer disp, TimelineNode timelineNode1, TimelineNode timelineNode2, long time) {
        float[] rect1 = timelineNode1.sample(disp, time);
        float[] rect2 = timelineNode2.sample(disp, time);
        return rect1 != null && rect2 != null && overlapsPlane(timelineNode1.getType(), timelineNode2.getType(), rect1, rect2);
    }

    private static boolean overlapsPlane(int type1, int type2, float[] planeA, float[] planeB) {
        if (type1 != type2) {
            return false;
        } else if (type1 == 1) {
            // For type 1, element 0 of B must be less than element 2 of A.
            return planeB[0] < planeA[2];
        } else {
            // For type 6, element 2 of B must be greater than element 0 of A; every other type
            // returns false.
            return type1 == 6 ? planeB[2] > planeA[0] : false;
        }
    }

    public static int multiply3(int a, int b, int c) {
        return a * b * c;
    }

    /**
     * Reuses the given cache or creates one. disp must be a DanmakuItemRenderer or the cast throws
     * ClassCastException.
     */
    public static master.flame.danmaku.danmaku.model.android.f buildDrawingCache(TimelineNode timelineNode, DanmakuDisplayer disp, master.flame.danmaku.danmaku.model.android.f cache, int quality) {
        if (cache == null) {
            cache = new master.flame.danmaku.danmaku.model.android.f();
        }

        // Sizes are rounded up, so a startX of 10.2 gives 11.
        int w = (int) Math.ceil(timelineNode.startX);
        int h = (int) Math.ceil(timelineNode.startY);
        cache.a(w, h, disp.getDensity(), false, quality);
        master.flame.danmaku.danmaku.model.android.g d = cache.get();
        if (d != null) {
            ((DanmakuItemRenderer) disp).drawItem(timelineNode, d.a, 0.0F, 0.0F, true);
            // Only hardware-accelerated displayers pass their own and maximum cache sizes on.
            if (disp.isHardwareAccelerated()) {
                d.a(disp.getWidth(), disp.getHeight(), disp.getMaximumCacheWidth(), disp.getMaximumCacheHeight());
            }
        }

        return cache;
    }

    /**
     * Null sorts before non-null, and an earlier base time sorts first. On equal base times, the
     * sign of the startIndex difference decides: 3 against 7 gives -1.
     */
    public static final int compareTime(TimelineNode m1, TimelineNode m2) {
        if (m1 == m2) {
            return 0;
        } else if (m1 == null) {
            return -1;
        } else if (m2 == null) {
            return 1;
        } else {
            long deltaTime = m1.getBaseTime() - m2.getBaseTime();
            if (deltaTime > 0L) {
                return 1;
            } else if (deltaTime < 0L) {
                return -1;
            } else {
                int deltaIndex = m1.startIndex - m2.startIndex;
                if (deltaIndex != 0) {
                    return deltaIndex >= 0 ? 1 : -1;
                } else {
                    // A full tie returns 0.
                    return m1.hashCode() - m1.hashCode();
                }
            }
        }
    }

    public static void setText(TimelineNode timelineNode, CharSequence text) {
        timelineNode.text = text;
        // Splits on the literal two characters "/n", not a newline. Limit -1 keeps trailing
        // empties, so "a/nb/n" gives ["a","b",""]. Without a split, names is left unchanged.
        if (!TextUtils.isEmpty(text) && text.toString().contains("/n")) {
            String[] names = String.valueOf(timelineNode.text).split("/n", -1);
            if (names.length > 1) {
                timelineNode.names = names;
            }
        }
    }

}
