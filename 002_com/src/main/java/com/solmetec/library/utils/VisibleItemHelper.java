/*
 * Finds the adapter positions of RecyclerView items that are at least half visible.
 * getVisibleRange takes the layout manager's first and last visible positions, then
 * findVisibleBounds narrows them with ViewVisibilityUtils.isHalfVisible; the two list methods turn
 * that range into indexes through ListUtils.range or a slice of the adapter list through
 * ListUtils.subList. A range of -1, -1 means no item passed the check, and both list methods then
 * return an empty list.
 */
package com.solmetec.library.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.Collections;
import java.util.List;

/**
 * 计算RecyclerView中可见item的位置范围
 */

public class VisibleItemHelper<T> {

    public VisibleItemHelper() {
    }

    public List<Integer> getVisiblePageIndexes(@NonNull RecyclerView recyclerView, int size) {
        int[] ints = getVisibleRange(recyclerView);
        if (ints == null || ints[0] == -1 || ints[1] == -1) {
            return Collections.emptyList();
        }
        return ListUtils.range(size, ints[0], ints[1]);
    }

    public List<T> getVisibleItems(@NonNull RecyclerView recyclerView, @NonNull List<T> adapterList) {
        int[] ints = getVisibleRange(recyclerView);
        if (ints == null || ints[0] == -1 || ints[1] == -1) {
            return Collections.emptyList();
        }
        return ListUtils.subList(adapterList, ints[0], ints[1]);
    }


    public int[] getVisibleRange(RecyclerView recyclerView) {
        int first = getFirstVisiblePosition(recyclerView.getLayoutManager());
        int last = getLastVisiblePosition(recyclerView.getLayoutManager());
        return findVisibleBounds(recyclerView, first, last);
    }


    public int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // For a staggered grid the first span's first position is used, not the smallest
            // across spans.
            int[] firsts = ((StaggeredGridLayoutManager) layoutManager)
                    .findFirstVisibleItemPositions(null);
            if (firsts != null && firsts.length > 0) {
                return firsts[0];
            }
        }
        // Any other or null layout manager yields 0.
        return 0;
    }

    public int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lasts = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            if (lasts != null && lasts.length > 0) {
                // Takes the largest non-negative position across all spans. If
                // all are negative, lasts[0] is returned.
                int max = -1;
                for (int i = lasts.length - 1; i >= 0; i--) {
                    if (lasts[i] > max) {
                        max = lasts[i];
                    }
                }
                if (max >= 0) {
                    return max;
                }

                return lasts[0];
            }
        }

        return 0;
    }

    /**
     * Scans inward from both ends at once: step i checks fromIndex+i for the first bound and
     * toIndex-i for the last, stopping when both are found. Example: fromIndex 3, toIndex 8, items
     * 3 and 8 under half visible and 4 to 7 half visible: i=0 finds neither, i=1 finds 4 and 7,
     * giving [4, 7].
     */
    public int[] findVisibleBounds(RecyclerView recyclerView, int fromIndex, int toIndex) {
        int[] result = new int[2];
        result[0] = fromIndex;
        result[1] = toIndex;
        boolean firstVisibleFound = false;
        boolean lastVisibleFound = false;
        if (recyclerView != null) {
            int iterationCount = toIndex - fromIndex;
            for (int i = 0; i <= iterationCount; i++) {
                if (!firstVisibleFound) {
                    int index1 = fromIndex + i;
                    // findViewHolderForAdapterPosition returns null for positions without a
                    // laid-out holder, so those never count as visible.
                    RecyclerView.ViewHolder holder1 = recyclerView.findViewHolderForAdapterPosition(index1);
                    if (holder1 != null && ViewVisibilityUtils.isHalfVisible(holder1.itemView)) {
                        result[0] = index1;
                        firstVisibleFound = true;
                    }
                }

                if (!lastVisibleFound) {
                    int index2 = toIndex - i;
                    RecyclerView.ViewHolder holder2 = recyclerView.findViewHolderForAdapterPosition(index2);
                    if (holder2 != null && ViewVisibilityUtils.isHalfVisible(holder2.itemView)) {
                        result[1] = index2;
                        lastVisibleFound = true;
                    }
                }

                if (lastVisibleFound && firstVisibleFound) {
                    break;
                }
            }
        }

        // If only one bound is found, the other keeps the layout manager's value; if neither is,
        // including a null view or fromIndex above toIndex where the loop never runs, both become
        // -1.
        if (!firstVisibleFound && !lastVisibleFound) {
            result[0] = -1;
            result[1] = -1;
        }

        return result;
    }

}
