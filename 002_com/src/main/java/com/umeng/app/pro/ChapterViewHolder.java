/*
 * Binds a ChapterPage into a chapter row. The title, next-chapter and feedback views are looked up
 * once in the constructor. Both clickable views share the single listener passed in, so that
 * listener must tell them apart by the clicked view. bind sets the title and stretches the root
 * view to fill its parent.
 */
package com.umeng.app.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.R;

public class ChapterViewHolder extends BaseViewHolder3<ChapterPage> {

    public TextView titleView;
    public TextView nextChapterView;
    public TextView feedbackView;

    public ChapterViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.chaptertitle_of_slod_out);
        nextChapterView = (TextView) itemView.findViewById(R.id.slodout_tothter);
        feedbackView = (TextView) itemView.findViewById(R.id.chapter_slod_out_feedback);

        feedbackView.setOnClickListener(onClickListener);
        nextChapterView.setOnClickListener(onClickListener);
    }

    //绑定数据
    @Override
    public void bind(ChapterPage data) {

        // The root view is looked up again on every bind rather than cached. Its existing layout
        // params are changed and then set back so the new size takes effect.
        View rootView = itemView.findViewById(R.id.slod_out_root_view);
        titleView.setText(data.getTitle());
        ViewGroup.LayoutParams params = (rootView).getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        rootView.setLayoutParams(params);
    }
}
