/*
 * Adapter that fills each comic cell from a ComicBean. The cell's size is computed once in the
 * constructor from the context and is reused for the root height, the cover size and the image
 * request. The chapter line shows a finished label, an empty string or a formatted chapter count,
 * depending on the bean.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

/**
 * 漫画列表
 */
public class ComicListAdapter extends BaseRecyclerAdapter2<ComicBean> {

    private int itemHeight;
    private int itemWidth;

    public ComicListAdapter(List<ComicBean> list, Context ctx) {
        super(list, ctx);
        // The first entry of the returned array is used as the height and the second as the width.
        // Every cell then shares these two values for as long as the adapter lives.
        int sizes[] = DisplayUtils.calcImageSize(ctx, 15, 15, 3, 210, 280);
        itemHeight = sizes[0];
        itemWidth = sizes[1];
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_layout_discount_comic_item;
    }

    @Override
    protected void bindView(CommonViewHolder holder, ComicBean bean, int position) {
        // Recycled holders get their root and cover sizes reset on every bind, so a reused view
        // never keeps a stale size.
        holder.getView(R.id.root).getLayoutParams().height = itemHeight;
        ViewGroup.LayoutParams params = holder.getView(R.id.comic_img).getLayoutParams();
        params.height = itemHeight;
        params.width = itemWidth;

        holder.setText(R.id.comic_name, bean.getComicName());
        holder.setText(R.id.comic_update_chapter, bean.getLastChapterTitle());
        // A finished comic always shows the finished label, whatever its chapter number.
        if (bean.isFinish()) { //完结
            holder.setText(R.id.comic_update_chapter, context.getText(R.string.mkz_update_finish));//已完结
        } else { //连载
            // For an ongoing comic with no chapter number, the line is set to an empty string so a
            // recycled view does not show text left from an earlier bean.
            if (TextUtils.isEmpty(bean.getChapterNum())) {
                holder.setText(R.id.comic_update_chapter, "");
            } else {//连载中
                String chapterTip = context.getString(R.string.mkz_update_chapter_to1, FormatUtils.appendTopicSuffix(bean.getChapterNum()));
                holder.setText(R.id.comic_update_chapter, chapterTip);
            }
        }
        // The placeholder drawable shows while the cover loads, at the precomputed height and
        // width.
        ImageQualityUtil.loadImageWithRatio(context, bean.getCover(), R.drawable.mkz_bg_loading_img_3_4, (ImageView) holder.getView(R.id.comic_img), itemHeight, itemWidth, false, "!cover-400-x");
    }


    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
