/*
 * Binds a list of comic rows, each row a list of up to three comics, into a three-cell layout, and
 * opens a comic's detail screen when a cell is tapped. getView inflates or reuses the row view
 * with its ComicViewHolder, then calls bindItem once per cell and passes null for cells beyond the
 * row's size. bindItem sizes the cover to the width and height given to the constructor and loads
 * the image. It then shows at most one badge, fills the chapter and name text, and stores the
 * ComicBean as the cell's tag. onClick reads that tag back to build the detail intent, so the tag
 * set in bindItem is what makes a tap work.
 */
package com.solmetec.mkz.business.category;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.business.detail.ComicDetailActivity;

import java.util.List;

public class CategoryComicAdapter extends BaseListAdapter<List<ComicBean>> implements View.OnClickListener {
    /**
     * Cover size in pixels applied to every cell; fixed for the adapter's life, so all rows share
     * one cell size.
     */
    private final int itemWidth;
    private final int itemHeight;

    /**
     * The third argument becomes itemHeight; both values are used as given for the cover layout
     * params and for the image load request.
     */
    public CategoryComicAdapter(Context context, int itemWidth, int imageHeight) {
        super(context);
        this.itemHeight = imageHeight;
        this.itemWidth = itemWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("mkz_log", "CategoryComicListAdapter getView position = " + position);
        ComicViewHolder holder;
        // The first use inflates the row and caches its holder in the tag; recycled views reuse
        // that holder, so the layout must contain item1, item2 and item3.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_comic_list_category, parent, false);
            holder = new ComicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ComicViewHolder) convertView.getTag();
        }
        List<ComicBean> data = getItem(position);
        int size = data.size();
        // Rows of one or two comics hide the trailing cells: a last row of 1 fills item1 and hides
        // item2 and item3. A row with zero or more than three entries matches no branch, so its
        // cells keep whatever the recycled view last showed.
        if (size == 1) {
            bindItem(holder.firstItem, data.get(0));
            bindItem(holder.secondItem, null);
            bindItem(holder.thirdItem, null);
        } else if (size == 2) {
            bindItem(holder.firstItem, data.get(0));
            bindItem(holder.secondItem, data.get(1));
            bindItem(holder.thirdItem, null);
        } else if (size == 3) {
            bindItem(holder.firstItem, data.get(0));
            bindItem(holder.secondItem, data.get(1));
            bindItem(holder.thirdItem, data.get(2));
        }
        return convertView;
    }

    /**
     * A null bean marks an empty slot in a short row.
     */
    private void bindItem(ComicViewHolder.ComicItemHolder holder, ComicBean data) {
        if (data != null) {
            holder.itemRoot.setVisibility(View.VISIBLE);
            // The bean stored here is what onClick reads; the adapter itself is the one listener
            // shared by all cells.
            holder.itemRoot.setTag(data);
            holder.itemRoot.setOnClickListener(this);

            // Layout params are reapplied on every bind because a recycled view goes through the
            // same path as a new one.
            ViewGroup.LayoutParams layoutParams = holder.cover.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            holder.cover.setLayoutParams(layoutParams);

            ImageQualityUtil.loadImageWithRatio(context, data.getCover(), R.drawable.mkz_bg_loading_img_3_4,
                               holder.cover, itemWidth, itemHeight, false, "!cover-400-x");

            if (data.isLimitFree()) {
                holder.limitFreeLabel.setVisibility(View.VISIBLE);
                holder.copyrightLabel.setVisibility(View.GONE);
                holder.vipLabel.setVisibility(View.GONE);
            } else if (data.getCopyright() == 1) {
                holder.limitFreeLabel.setVisibility(View.GONE);
                holder.copyrightLabel.setVisibility(View.VISIBLE);
                holder.vipLabel.setVisibility(View.GONE);
            } else if (data.isVip()) {
                holder.limitFreeLabel.setVisibility(View.GONE);
                holder.copyrightLabel.setVisibility(View.GONE);
                holder.vipLabel.setVisibility(View.VISIBLE);
            } else {
                holder.limitFreeLabel.setVisibility(View.GONE);
                holder.copyrightLabel.setVisibility(View.GONE);
                holder.vipLabel.setVisibility(View.GONE);
            }

            // A finished comic shows the finished text even if a chapter number is set; an empty
            // chapter number clears the text so the recycled value is not left behind.
            if (data.isFinish()) {
                holder.chapterText.setText(R.string.mkz_update_finish);
            } else if (TextUtils.isEmpty(data.getChapterNum())) {
                holder.chapterText.setText("");
            } else {
                holder.chapterText.setText(context.getString(R.string.mkz_update_chapter_to1,
                                                             FormatUtils.appendTopicSuffix(data.getChapterNum())));
            }

            holder.nameText.setText(data.getComicName());
        } else {
            // INVISIBLE rather than GONE, so the empty slot still takes its width and the filled
            // cells stay aligned with other rows.
            holder.itemRoot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The instanceof check also skips views whose tag is unset.
        if (tag instanceof ComicBean) {
            context.startActivity(ComicDetailActivity.getComicIntent(((ComicBean) tag).getComicId()));
        }
    }

    /**
     * Holds the three cell holders for one row view; created once per inflated row and kept in
     * that row's tag.
     */
    private class ComicViewHolder {
        final ComicItemHolder firstItem;
        final ComicItemHolder secondItem;
        final ComicItemHolder thirdItem;

        ComicViewHolder(View rootView) {
            firstItem = new ComicItemHolder(rootView.findViewById(R.id.item1));
            secondItem = new ComicItemHolder(rootView.findViewById(R.id.item2));
            thirdItem = new ComicItemHolder(rootView.findViewById(R.id.item3));
        }

        private class ComicItemHolder {
            final View itemRoot;
            final ImageView cover;
            final TextView chapterText;
            final TextView nameText;
            final View copyrightLabel;
            final View vipLabel;
            final View limitFreeLabel;

            ComicItemHolder(View itemRoot) {
                this.itemRoot = itemRoot;
                cover = itemRoot.findViewById(com.umeng.umcrash.R.id.image);
                chapterText = itemRoot.findViewById(R.id.chapter);
                nameText = itemRoot.findViewById(R.id.name);
                copyrightLabel = itemRoot.findViewById(R.id.tag_copyright);
                vipLabel = itemRoot.findViewById(R.id.tag_vip);
                limitFreeLabel = itemRoot.findViewById(R.id.tag_limitless);
            }
        }
    }
}
