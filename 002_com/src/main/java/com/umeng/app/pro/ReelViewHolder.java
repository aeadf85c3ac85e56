package com.umeng.app.pro;

import android.view.View;
import android.widget.TextView;

import com.github.biv.view.BigImageView;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.R;
import com.velneren.MyMarqueeView;

/**
 * One comic page in the vertical reader: the page image, its loading view, its page number and
 * the danmaku running over it. ReadChapterAdapter binds it.
 */
public class ReelViewHolder extends BaseViewHolder3<ChapterPage> {
    public View container;
    public BigImageView imageView;
    public View loadingView;
    public TextView pageNumberView;
    public MyMarqueeView danmakuView;

    public ReelViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        imageView = (BigImageView) itemView.findViewById(R.id.image);
        loadingView = itemView.findViewById(R.id.loading_view);
        pageNumberView = (TextView) itemView.findViewById(R.id.tv_page_num);
        danmakuView = (MyMarqueeView) itemView.findViewById(R.id.marqueeView);
    }

    @Override
    public void bind(ChapterPage data) {
    }
}
