/*
 * Waits for a TextView's next layout pass and checks whether its text runs past maxLines. If it
 * does, it replaces the text with a shortened copy followed by "..." and a clickable suffix. The
 * number of characters kept is estimated as the length of the first laid-out line times maxLines,
 * minus room for the suffix. The suffix carries a LinkClickSpan, which reports the untouched
 * original text to the listener.
 */
package com.solmetec.library.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView view;
    final int maxLines;
    final String suffix;
    /**
     * Package-visible so that LinkClickSpan can read listener and originalText through its owner
     * reference.
     */
    final TextHelper.ClickListener listener;
    final String originalText;
    final int linkColor;

    EllipsizeLayoutListener(TextView view, int maxLines, String suffix,
                            TextHelper.ClickListener listener, String originalText, int linkColor) {
        this.view = view;
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.listener = listener;
        this.originalText = originalText;
        this.linkColor = linkColor;
    }

    @Override
    public void onGlobalLayout() {
        final String text = view.getText().toString();
        final String finalEllipsizeText;

        // Removed before setText below, which causes another layout pass; without this the method
        // would run again on its own output.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (view.getLineCount() > maxLines) {
            String originText = view.getText().subSequence(
                    view.getLayout().getLineStart(0), view.getLayout().getLineEnd(0)
            ).toString();
            // Reserves the suffix length plus one character.
            int moreTextDisplaySquare = (int) Math.round(suffix.length() + 1);
            int originLineCharCount = originText.length();

            // Example: the first line holds 20 characters, maxLines is 3 and the suffix is "展开"
            // (length 2), so 20 * 3 - 3 = 57 characters are kept.
            int maxShowLineLeftPartTextLength = (int) (originLineCharCount * maxLines - moreTextDisplaySquare);

            String leftText ;
            // When the estimate is not positive, the whole text is kept instead of cutting at a
            // negative index. Math.min covers an estimate longer than the text.
            if (originLineCharCount*maxLines > suffix.length()+1 ){
                leftText= text.substring(0, Math.min(maxShowLineLeftPartTextLength, text.length()));
            }else{
                leftText=text;
            }

            // 显示形式: leftText ... 展开
            String ellipsizeText =  leftText + "...";
            finalEllipsizeText = ellipsizeText + suffix;
            SpannableString sp = new SpannableString(finalEllipsizeText);
            ClickableSpan clickableSpan = new LinkClickSpan(this);
            // Only the suffix range, after "...", is clickable.
            sp.setSpan(clickableSpan, ellipsizeText.length(), finalEllipsizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(sp);
            view.setLinkTextColor(linkColor);
            // LinkMovementMethod is what delivers taps to the ClickableSpan; the view's own click
            // and long-click handling is switched off.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setFocusable(false);
            view.setClickable(false);
            view.setLongClickable(false);
        }
    }
}
