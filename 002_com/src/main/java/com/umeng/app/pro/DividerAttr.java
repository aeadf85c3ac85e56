/*
 * Sets a themed divider on a ListView. A color reference becomes a ColorDrawable with
 * dividerHeight applied, and a drawable reference is used as it is. Other views and value types
 * are left alone.
 */
package com.umeng.app.pro;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

public class DividerAttr extends SkinAttr {
    public int dividerHeight = 1;

    @Override
    public void apply(View view) {
        if (view instanceof ListView) {
            ListView lv = (ListView) view;
            if ("color".equals(this.attrValueTypeName)) {
                int intColor = ThemeManager2.getInstance().getColor(this.attrValueRefId);
                lv.setDivider(new ColorDrawable(intColor));
                lv.setDividerHeight(this.dividerHeight);
            } else if ("drawable".equals(this.attrValueTypeName)) {
                lv.setDivider(ThemeManager2.getInstance().getDrawable(this.attrValueRefId));
            }
        }
    }
}
