/*
 * Applies a skin attribute to text color: only for a TextView whose value type is color, it logs
 * and then sets the color ThemeManager2 returns for the referenced id.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.TextView;

public class TextColorAttrApplier extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if ("color".equals(this.attrValueTypeName)) {
                SkinLogger.logErrorWithTag("attr1", "TextColorAttr");
                textView.setTextColor(ThemeManager2.getInstance().getColor(this.attrValueRefId));
            }
        }
    }
}
