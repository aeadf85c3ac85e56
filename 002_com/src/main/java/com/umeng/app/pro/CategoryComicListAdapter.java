package com.umeng.app.pro;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;

import java.util.List;

/**
 * Comics of one category page, three to a row (written from CategoryComicListFragment's calls;
 * nothing in the tree held it): the cover at the size the page computed, the title and the update
 * state, bound as ComicListAdapter binds them. a() empties the list before a reload.
 */
public class CategoryComicListAdapter extends BaseRecyclerAdapter2<ComicBean> {

    private final int itemWidth;
    private final int itemHeight;

    public CategoryComicListAdapter(List<ComicBean> list, Activity activity, int itemWidth, int itemHeight) {
        super(list, activity);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_discount_comic_item;
    }

    @Override
    protected void bindView(CommonViewHolder holder, ComicBean bean, int position) {
        ViewGroup.LayoutParams params = holder.getView(R.id.comic_img).getLayoutParams();
        params.height = itemHeight;
        params.width = itemWidth;
        holder.setText(R.id.comic_name, bean.getComicName());
        if (bean.isFinish()) {
            holder.setText(R.id.comic_update_chapter, context.getText(R.string.mkz_update_finish));
        } else if (TextUtils.isEmpty(bean.getChapterNum())) {
            holder.setText(R.id.comic_update_chapter, "");
        } else {
            holder.setText(R.id.comic_update_chapter, context.getString(R.string.mkz_update_chapter_to1, FormatUtils.appendTopicSuffix(bean.getChapterNum())));
        }
        ImageQualityUtil.loadImageWithRatio(context, bean.getCover(), R.drawable.mkz_bg_loading_img_3_4,
                (ImageView) holder.getView(R.id.comic_img), itemWidth, itemHeight, false, "!cover-400-x");
    }
}
