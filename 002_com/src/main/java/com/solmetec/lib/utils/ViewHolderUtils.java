package com.solmetec.lib.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a child of a list row once and keeps it in the row's tag for the next bind.
 */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
