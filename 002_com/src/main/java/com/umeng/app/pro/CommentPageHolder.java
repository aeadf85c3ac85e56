package com.umeng.app.pro;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.read.views.ReadFooterView;

/**
 * The comment page after a chapter's pages (written from ChapterPageAdapter's calls; nothing in the
 * tree held it): the read footer with the comic's comment, favourite, ticket, reward and share
 * entries, bound to the comic the adapter was made with.
 */
public class CommentPageHolder extends BaseViewHolder3<ChapterPage> {
    private final ComicBean comicBean;
    public final ReadFooterView footerView;

    public CommentPageHolder(View itemView, ComicBean comicBean) {
        super(itemView);
        this.comicBean = comicBean;
        footerView = (ReadFooterView) itemView.findViewById(R.id.read_footer_view);
    }

    @Override
    public void bind(ChapterPage page) {
        if (itemView.getContext() instanceof FragmentActivity) {
            footerView.setComicData(comicBean, ((FragmentActivity) itemView.getContext()).getSupportFragmentManager());
        }
    }
}
