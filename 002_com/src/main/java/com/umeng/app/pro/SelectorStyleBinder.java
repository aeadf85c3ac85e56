/*
 * Applies a themed selector to list views, resolving attrValueRefId as a color drawable or
 * drawable by attrValueTypeName; other views or type names are ignored.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.AbsListView;

public class SelectorStyleBinder extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof AbsListView) {
            AbsListView textView = (AbsListView) view;
            if ("color".equals(attrValueTypeName)) {
                textView.setSelector(ThemeManager2.getInstance().getColorDrawable(attrValueRefId));
            } else if ("drawable".equals(attrValueTypeName)) {
                textView.setSelector(ThemeManager2.getInstance().getDrawable(attrValueRefId));
            }
        }
    }
}
