/*
 * Builds a Spanned from text in which each bracketed name such as [smile] that resolves to a
 * decodable bitmap is covered by an ImageSpan sized from the TextView's text size. All other text
 * stays plain.
 */
package com.solmetec.library.views.emotions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextFormatter {


    /**
     * 加载文本中的表情
     */
    public static Spanned format(int type, Context context, TextView textView, String text) {

        SpannableString spannableString = new SpannableString(text);
        Resources res = context.getResources();
        // Matches '[' followed by one or more CJK ideographs or word characters and then ']', so
        // "[ok]" matches but "[a b]" does not.
        String regular = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {
            String emojiName = matcher.group();
            int start = matcher.start();
            int end = start + emojiName.length();

            Integer resId = EmojiHelper.getEmojiResId(type, emojiName);
            if (null != resId) {

                // The cast applies to getTextSize before the multiplication, so integer arithmetic
                // follows: a 36.7px text size gives 36*13/6 = 78px square.
                int w =(int) textView.getTextSize()*13/6;
                int h = w;

                Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
                if (bitmap != null) {

                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    ImageSpan span = new ImageSpan(context, bitmap);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

        }
        return spannableString;
    }
}
