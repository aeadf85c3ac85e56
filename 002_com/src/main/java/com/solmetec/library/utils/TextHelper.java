/*
 * Text helpers: loads a bundled font from the assets, and sets up ellipsizing with a clickable
 * tail by registering an EllipsizeLayoutListener, which runs after the view's next layout pass.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextHelper {
    public static Typeface loadFont(Context c) {
        return Typeface.createFromAsset(c.getAssets(), "fonts/DFZongYiGB-W7.otf");
    }
    
    /**
     * 设置文字超出TextView最大限制后末尾显示的效果
     * @param msgView TextView
     * @param str 末尾显示的内容，比如"展开"
     * @param expandTextColor 末尾显示内容部分颜色
     * @param maxShowLines 显示文本最大行数
     * @param clickListener 末尾显示内容部分点击侦听器
     */
    public static void setEllipsizedText(TextView msgView, String str, @ColorInt int expandTextColor,
                                         int maxShowLines, @NonNull ClickListener clickListener) {
        // The text is read now, before layout, so the listener can hand the full text to
        // clickListener after the view shows the shortened version.
        String originalText = msgView.getText().toString();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new EllipsizeLayoutListener(msgView, maxShowLines,
                str, clickListener, originalText, expandTextColor);
        msgView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
    
    /**
     * When called from LinkClickSpan, param is the original full text as a String.
     */
    public interface ClickListener{
        void onClick(Object param);
    }
    
}
