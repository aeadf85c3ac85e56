package com.umeng.app.pro;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Exposure bookkeeping for the novel home sections (written from NovelHomeFragment's calls; nothing
 * in the tree held it). A check walks each section's visible rows: every visible item is noted in
 * the fresh buffer as "section:storyId;", and an item that the previous check's buffer did not hold
 * is new on screen, so its id goes to sb and its position to sz. The second call then reports what
 * was gathered for one section and empties sb and sz for the next.
 */
public final class NovelHomeExposure {

    private NovelHomeExposure() {
    }

    public static void collectNewItems(Fragment fragment, StringBuilder recordBuffer, StringBuilder nowRecordBuffer,
                         StringBuilder sb, StringBuilder sz, String section, RecyclerView recycler, List<?> data) {
        if (fragment == null || !fragment.isVisible() || recycler == null || data == null || data.isEmpty()) {
            return;
        }
        if (recycler.getVisibility() != View.VISIBLE || !recycler.isShown()) {
            return;
        }
        int first = 0;
        int last = data.size() - 1;
        RecyclerView.LayoutManager lm = recycler.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int f = llm.findFirstVisibleItemPosition();
            int l = llm.findLastVisibleItemPosition();
            if (f != RecyclerView.NO_POSITION && l != RecyclerView.NO_POSITION) {
                first = f;
                last = l;
            }
        }
        for (int i = Math.max(0, first); i <= last && i < data.size(); i++) {
            String id = idOf(data.get(i), i);
            String key = section + ":" + id + ";";
            nowRecordBuffer.append(key);
            if (recordBuffer.indexOf(key) < 0) {
                if (sb.length() > 0) {
                    sb.append(',');
                    sz.append(',');
                }
                sb.append(id);
                sz.append(i);
            }
        }
    }

    /** Reports the items newly seen in one section (analytics record nothing here), then clears. */
    public static void report(StringBuilder sb, StringBuilder sz, String section, String position) {
        if (sb.length() > 0) {
            UmengEventReporter.getInstance().reportFocusNum(section, sb.toString(), "首页小说子页面");
        }
        sb.setLength(0);
        sz.setLength(0);
    }

    private static String idOf(Object item, int position) {
        if (item != null) {
            try {
                Method m = item.getClass().getMethod("getStory_id");
                Object v = m.invoke(item);
                if (v != null) {
                    return String.valueOf(v);
                }
            } catch (Exception ignored) {
                // items without a story id are noted by position
            }
        }
        return String.valueOf(position);
    }
}
