/*
 * Lists comics as a ranking: each row shows a wide cover, name, feature and a rank badge styled by
 * position. Each of the top three positions gets its own badge drawable with white text. All later
 * positions share a common badge with dark text. The badge text is the 1-based position. Rows are
 * recycled through a holder stored in the tag, and the cover is sized once per inflated row.
 */
package com.solmetec.mkz.business.main.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.utils.ImageQualityUtil;

import java.util.List;

public class RankComicAdapter extends BaseListAdapter<ComicBean> {

    /**
     * Indexes 0 to 2 for the top three and index 3 for all other rows.
     */
    private int[] rankBackgrounds = {R.drawable.mkz_ic_novel_rank_first, R.drawable.mkz_ic_novel_rank_second,
            R.drawable.mkz_ic_novel_rank_third, R.drawable.mkz_ic_novel_rank_common};
    /**
     * Cover width and height in pixels, applied to new rows and to each image load.
     */
    private int itemWidth;
    private int itemHeight;


    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected RankComicAdapter(Context context, List<ComicBean> datas, int itemWidth, int itemHeight) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.solmetec.mkz.R.layout.mkz_adapter_rank_item, parent, false);
            holder = new RankViewHolder(convertView);
            // 调整图片大小
            ViewGroup.LayoutParams imageParams = holder.coverImage.getLayoutParams();
            imageParams.height = itemHeight;
            imageParams.width = itemWidth;
            holder.coverImage.setLayoutParams(imageParams);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        ComicBean item = getItem(position);
        // Uses the comic's lateral cover with the "!cover-600-x" suffix and the wide loading
        // placeholder.
        ImageQualityUtil.loadImageWithRatio(context, item.getCoverLateral(), R.drawable.mkz_bg_loading_img_16_9,
                holder.coverImage, itemWidth, itemHeight, false, "!cover-600-x");
        holder.nameText.setText(item.getComicName());
        holder.descText.setText(item.getFeature());

        // 设置排名背景
        if (position <= 2) {
            holder.rankText.setBackgroundResource(rankBackgrounds[position]);
            holder.rankText.setTextColor(getColor3(R.color.mkz_white));
        } else {
            holder.rankText.setBackgroundResource(rankBackgrounds[3]);
            holder.rankText.setTextColor(getColor3(com.solmetec.mkz.R.color.mkz_text_black_294));
        }

        // 设置排名
        holder.rankText.setText(position + 1 + "");
        return convertView;
    }

    /**
     * Caches the cover, rank, name and description views of one inflated row.
     */
    private class RankViewHolder {
        final ImageView coverImage;
        final TextView rankText;
        final TextView nameText;
        final TextView descText;

        RankViewHolder(View convertView) {
            coverImage = convertView.findViewById(com.umeng.umcrash.R.id.image);
            rankText = convertView.findViewById(com.solmetec.mkz.R.id.tv_rank);
            nameText = convertView.findViewById(R.id.name);
            descText = convertView.findViewById(R.id.desc);
        }
    }
}
