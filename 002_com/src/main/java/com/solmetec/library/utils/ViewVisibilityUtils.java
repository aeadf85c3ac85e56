/*
 * Helpers for view visibility and clicks. isBelowTitleBar and isHalfVisible measure the on-screen
 * part of a view with getGlobalVisibleRect. The two list-position helpers call isHalfVisible on
 * the first or last child of an AbsListView. If that child is not at least half shown, they move
 * one row inward, which is a whole row of columns for a GridView. The remaining helpers block
 * clicks for a moment and play a scale pulse.
 */
package com.solmetec.library.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.solmetec.library.base.BaseApplication;

public class ViewVisibilityUtils {

    /**
     * 判断指定view在屏幕上是否处于标题栏以下
     */
    public static Boolean isBelowTitleBar(View v) {
        Rect r = new Rect();
        // False when no part of the view is on screen.
        boolean visible = v.getGlobalVisibleRect(r);
        if (visible) {
            int screenHeight = 0;
            // The status bar height comes from the system "status_bar_height" dimen; screenHeight
            // stays 0 if the resource is not found.
            int dimensId_height = BaseApplication.getInstance().getResources().
                    getIdentifier("status_bar_height",
                            "dimen", "android");
            if (dimensId_height > 0) {
                screenHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(dimensId_height);
            }
            // Threshold is status bar height + 44dp + 15px. Example: a 72px status bar and 44dp
            // converting to 132px need a bottom of at least 219px.
            if (r.bottom < screenHeight + DisplayUtils.dpToPx(BaseApplication.getInstance(), 44.0F) + 15) {
                return false;
            } else {
                return true;
            }

        } else {
            return false;
        }
    }

    public static boolean isHalfVisible(final View v) {
        if (null == v) {
            return false;
        }
        float halfWindowHeight = 0;
        float windowsHeight;
        windowsHeight = v.getHeight();
        // Before the first layout the height is 0, so the height declared in the layout params is
        // used instead; the width below does the same.
        if (windowsHeight == 0) {
            windowsHeight = v.getLayoutParams().height;
        }
        halfWindowHeight = windowsHeight * 0.5f;

        float halfWidth = 0;
        float itemWidth;
        itemWidth = v.getWidth();
        if (itemWidth == 0) {
            itemWidth = v.getLayoutParams().width;
        }
        halfWidth = itemWidth * 0.5f;

        Rect rect = new Rect();

        if (v.getGlobalVisibleRect(rect)) {
            int iViewHeight = rect.height();
            int iWidth = rect.width();
            // Both the visible height and the visible width must exceed half the full size.
            // Example: a 200px-tall view with 100px showing gives false.
            if (iViewHeight > halfWindowHeight && iWidth > halfWidth) {
                return true;
            }
        }

        return false;
    }

    public static void disableClickTemporarily(final View view) {
        if (view != null) {
            synchronized (view) {
                view.setClickable(false);
                // Clicks come back after 1000 ms through the view's message queue.
                view.postDelayed(new Runnable() {
                    public void run() {
                        if (view != null) {
                            view.setClickable(true);
                        }
                    }
                }, 1000l);
            }
        }
    }

    /**
     * A short press pulse: the view grows a little and settles back.
     */
    public static void animateClick(final View view) {
        // Scales to 120% over 100 ms, and the end action brings it back to 100% over another 100
        // ms.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }

    public static int getFirstFullyVisiblePosition(AbsListView listView) {
        int column = 1;
        if (listView instanceof GridView) {
            column = ((GridView) listView).getNumColumns();
        }
        int pos = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(0);
        // With no children, getChildAt returns null, which isHalfVisible treats as not visible.
        // Example: a 3-column GridView whose first visible position is 6 and whose top row is cut
        // off gives 9.
        if (ViewVisibilityUtils.isHalfVisible(view)) {
            return pos;
        }
        pos += column;
        return pos;
    }

    public static int getLastFullyVisiblePosition(AbsListView listView) {
        int column = 1;
        if (listView instanceof GridView) {
            column = ((GridView) listView).getNumColumns();
        }
        int posFirst = listView.getFirstVisiblePosition();
        int posLast = listView.getLastVisiblePosition();
        // The child index is relative to the first visible position. Example: first 10 and last 14
        // read child 4; if that child is cut off, the result is 14 minus the column count.
        View viewLast = listView.getChildAt(posLast - posFirst);
        if (ViewVisibilityUtils.isHalfVisible(viewLast)) {
            return posLast;
        }
        posLast -= column;
        return posLast;
    }
}
