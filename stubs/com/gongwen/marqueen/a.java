// Stand-in for the Marqueen library's MarqueeFactory (not served by Maven Central), under the
// name its callers use: a(List) takes the items and makes one view per item.
package com.gongwen.marqueen;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T extends View, E> {

    final List<E> data = new ArrayList<>();
    final List<T> views = new ArrayList<>();

    public void a(List<E> items) {
        data.clear();
        views.clear();
        if (items != null) {
            for (E item : items) {
                data.add(item);
                views.add(generateMarqueeItemView(item));
            }
        }
    }

    protected abstract T generateMarqueeItemView(E item);
}
