/*
 * Binds each NovelListBean to one row of a RecyclerView list. A row shows the novel's title,
 * feature text, author, first theme name, word count and cover. The base class supplies the layout
 * id from getItemLayoutId and calls bindView with the bean for each position.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.widget.ImageView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * The novel rows of the category screen's list (NovelCategoryListFragment, one row a line):
 * cover, title, intro, author, theme and word count.
 */
public class NovelCategoryAdapter extends BaseRecyclerAdapter2<NovelListBean> {

    public NovelCategoryAdapter(List<NovelListBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_novel_item_category;
    }

    @Override
    protected void bindView(CommonViewHolder holder, NovelListBean bean, int position) {
        holder.setText(R.id.name, bean.getTitle());
        holder.setText(R.id.introduction, bean.getFeature());
        holder.setText(R.id.novel_author_name, bean.getAuthor_title());
        // Only the first theme of the novel's theme_id is shown, as a name that NovelLabelHelper
        // looks up.
        holder.setText(R.id.novel_theme, NovelLabelHelper.getFirstThemeName(bean.getTheme_id()));
        // The word count is shown in compact form with the word suffix string appended.
        holder.setText(R.id.novel_word, FormatUtils.formatCountCompact((int) bean.getWords())
                + context.getString(R.string.mkz_novel_word));
        // The cover URL gets the "!cover-600-x" suffix, and the loading drawable is the fallback
        // image.
        ImageQualityUtil.loadImageWithFallback(context,
                ImageQualityUtil.getImageUrl(bean.getCover(), "!cover-600-x"),
                R.drawable.mkz_bg_loading_img_3_4,
                (ImageView) holder.getView(R.id.image));
    }
}
