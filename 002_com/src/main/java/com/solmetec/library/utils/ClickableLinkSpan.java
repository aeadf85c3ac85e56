/*
 * Span that makes a stretch of text clickable and forwards each click to the listener given at
 * construction. It draws the text in one fixed color with no underline.
 */
package com.solmetec.library.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的链接样式Span：固定颜色、无下划线
 */
public class ClickableLinkSpan extends ClickableSpan {

    private View.OnClickListener clickListener;
    private int linkColor = Color.parseColor("#3466B1");
    private boolean underlined = false;

    public ClickableLinkSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // With a null listener the span still looks like a link but does nothing when clicked.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(underlined);
    }
}
