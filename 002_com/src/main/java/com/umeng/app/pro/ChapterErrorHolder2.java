/*
 * Holds the views of a chapter error page, where a retry button and an underlined return link
 * share one click listener supplied by the caller.
 */
package com.umeng.app.pro;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;

public class  ChapterErrorHolder2 extends BaseViewHolder3<ChapterPage> {

    public final FrameLayout contentContainer;
    public final View retryView;
    public final TextView linkText;

    public ChapterErrorHolder2(View root, View.OnClickListener listener) {
        super(root);
        contentContainer = root.findViewById(R.id.content_container);
        TextView errorView = root.findViewById(R.id.error_txt);
        retryView = root.findViewById(R.id.btn_reload);
        linkText = root.findViewById(R.id.link_return);
        // setFlags replaces the paint's existing flags, so anti-aliasing has to be set again here
        // together with the underline.
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        retryView.setOnClickListener(listener);
        linkText.setOnClickListener(listener);
    }

    @Override
    public void bind(ChapterPage item) {
        // The shared listener receives only the clicked view, so tagging both views with this
        // holder lets it reach the holder through getTag; the tags are set again on every bind.
        retryView.setTag(this);
        linkText.setTag(this);
    }
}
