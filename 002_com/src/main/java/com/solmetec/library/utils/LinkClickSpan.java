/*
 * Clickable span over the ellipsized suffix: a tap hands the owner's original full text to its
 * listener, if one is set, and the span draws underlined in the TextView's link color.
 */
package com.solmetec.library.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkClickSpan extends ClickableSpan {
    final EllipsizeLayoutListener owner;

    LinkClickSpan(EllipsizeLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onClick(owner.originalText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
