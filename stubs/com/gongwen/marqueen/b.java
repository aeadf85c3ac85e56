// Stand-in for the Marqueen library's SimpleMF (not served by Maven Central), under the name its
// callers use: one single-line TextView per item.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class b<E> extends a<TextView, E> {

    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    @Override
    protected TextView generateMarqueeItemView(E item) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        return view;
    }
}
