/*
 * Builds rows for a ListView of discovery items and picks each row's layout from the item's style:
 * 1 shows text only, 2 shows up to three small covers, 3 shows one cover beside the title, and 4
 * shows a wide banner. The constructor computes the cover size once from the screen width and
 * loads read-state keys through ReadConfig, which bindItem uses to grey titles already in that
 * list. getView reuses a ViewHolder stored in the row's tag. bindItem first hides every optional
 * view, so a recycled row never keeps the previous item's images. It then fills the comment count
 * and time line, the type icon and the style-specific parts.
 */
package com.solmetec.mkz.business.main.find;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseListAdapter;
import com.solmetec.library.utils.CenteredImageSpan;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.bean.find.FindBean;
import com.solmetec.mkz.business.read.ReadConfig;

import java.util.List;

public class FindAdapter extends BaseListAdapter<FindBean.ListBean> {
    private Context            context;
    /**
     * 封面宽度:像素
     */
    private final int coverWidth;
    /**
     * 封面高度:像素
     */
    private final int coverHeight;
    /**
     * Keys of the form id_type; a title is drawn grey when its key is here. The list changes after
     * construction only when loadReadIds is called again.
     */
    private List<String> readIds;

    public FindAdapter(Context context) {
        super(context);
        this.context = context;
        // Computed for one column at 16:9; styles 2 and 3 load their covers at a third of these
        // sizes, and style 4 at the full size.
        int[] size = computeCoverSize(1, 16, 9);
        coverWidth = size[0];
        coverHeight = size[1];
        readIds = loadReadIds();
    }

    /**
     * Width is the screen width minus the gaps between columns and a 6dp margin,
     * split evenly. Height follows the ratio. For example, with 1080 and 6dp = 18px, one column at
     * 16:9 gives 1062 × 597.
     */
    private int[] computeCoverSize(int spanCount, int width, int height) {
        // space is the gap between columns; with one column it drops out, because (spanCount - 1)
        // is zero.
        int space = com.solmetec.library.utils.DisplayUtils.dpToPx(context, 10.0F);
        int fixWidth = context.getResources().getDisplayMetrics().widthPixels - (spanCount - 1) * space - com.solmetec.library.utils.DisplayUtils
                .dpToPx(context, 6.0F);
        int coverWidth = fixWidth / spanCount;
        // Height is multiplied before the division so less precision is lost; integer division
        // then drops the fraction.
        int[] size = new int[]{coverWidth, height * coverWidth / width};
        return size;
    }

    /**
     * Stores the list in the field as well as returning it, so a caller can refresh read states
     * and then redraw.
     */
    public List<String> loadReadIds() {
        readIds = ReadConfig.getFindIdList(context);
        return readIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when there is no view to recycle; recycled
        // rows carry their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_find, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FindBean.ListBean findItem = dataList.get(position);
        bindItem(holder, findItem);

        return convertView;
    }

    private void bindItem(final ViewHolder holder, FindBean.ListBean item) {
        int style = item.getStyle();//显示样式 1纯文字 2多图 3单封面 4banner封面
        // Single-cover items allow three title lines and the others two; the style 3 check later
        // compares the laid-out line count against 2.
        holder.titleText.setMaxLines(style == 3 ? 3 : 2);
        // The tag records which item this title now shows, so the posted style 3 check can tell
        // whether the row was rebound before it ran.
        holder.titleText.setTag(item);
        holder.coverImage.setVisibility(View.GONE);
        holder.coverLayout.setVisibility(View.GONE);
        holder.bannerLayout.setVisibility(View.GONE);
        holder.bannerImage.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.GONE);
        holder.cover1.setVisibility(View.GONE);
        holder.cover2.setVisibility(View.GONE);
        holder.cover3.setVisibility(View.GONE);
        // comment_count must be a decimal string, because Long.parseLong throws
        // NumberFormatException otherwise.
        String strCommmentCount = FormatUtils.formatCountLocalized(Long.parseLong(item.getComment_count()));
        // A create_time of exactly ten characters is parsed as a number and formatted by
        // TimeFormatter.formatMonthDayTime; any other value, including an empty one, is shown as
        // it is.
        if (!TextUtils.isEmpty(item.getCreate_time()) && item.getCreate_time().length() == 10) {
            holder.timeText.setText(strCommmentCount + getString2(R.string.mkz_comment) + " · " + TimeFormatter.formatMonthDayTime
                    (Long.parseLong(item.getCreate_time())));
        } else {
            holder.timeText.setText(strCommmentCount + getString2(R.string.mkz_comment) + " · " + item.getCreate_time());
        }
        // Style 3 and 4 items without covers keep only the count and time line. Styles 3 and 4 below read
        // get(0), which needs a non-empty list.
        if (ListUtils.isEmpty(item.getCover()) && (style == 3 || style == 4)) {
            return;
        }
        // Stays 0 for types not listed, which leaves the title without an image span.
        int iconResId = 0;
        switch (item.getType()) {
            case 101:
                iconResId = R.drawable.mkz_bm_drawable_7c6;
                break;
            case 102:
                iconResId = R.drawable.mkz_bm_drawable_7c7;
                break;
            case 201:
            case 202:
            case 301:
                iconResId = R.drawable.mkz_bm_drawable_7ca;
                break;
            case 204:
                iconResId = R.drawable.mkz_bm_drawable_7c9;
                break;
        }

        // The key joins id and type, so the same id under two types is tracked separately.
        final String keyId = item.getId() + "_" + item.getType();
        // 判断该条数据是否阅读过，变更标题颜色
        if (ListUtils.isNotEmpty(readIds) && readIds.contains(keyId)) {
            holder.titleText.setTextColor(getColor3(R.color.mkz_color_999999));
        } else {
            holder.titleText.setTextColor(getColor3(R.color.mkz_black1));
        }
        if (iconResId > 0) {
            // Two leading spaces give the span room: the image replaces the first character, and
            // the second separates it from the title.
            SpannableString sp = new SpannableString("  " + item.getTitle());
            CenteredImageSpan fuli = new CenteredImageSpan(context, iconResId);
            sp.setSpan(fuli, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(sp);
        } else {
            holder.titleText.setText(item.getTitle());
        }

        switch (style) {
            case 1:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.summaryText.setVisibility(View.GONE);
                break;

            case 4:

                holder.timeText.setVisibility(View.VISIBLE);
                holder.summaryText.setVisibility(View.GONE);

                holder.bannerLayout.setVisibility(View.VISIBLE);
                holder.bannerImage.setVisibility(View.VISIBLE);
                // Only type 204 turns on the play icon; the tag text was hidden above and stays
                // hidden for every type.
                if (item.getType() == 204) { //类型204显示播放按钮，隐藏标签
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.tagText.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams layoutParams = holder.bannerImage.getLayoutParams();
                // Banner height is 9/16 of the screen width less 60 px; for example, 1080 px gives
                // 1020 * 9 / 16 = 573.
                layoutParams.height = ((context.getResources().getDisplayMetrics().widthPixels - 60) * 9) / 16;
                holder.bannerImage.setLayoutParams(layoutParams);
                final String url3 = item.getCover().get(0);
                // The load uses the constructor's one-column cover size, not the view height set
                // just above.
                ImageQualityUtil.loadImageWithRatio(context, url3, R.drawable.mkz_bg_loading_img_16_9, holder.bannerImage,
                        coverWidth, coverHeight, true, "!banner-600-x");
                break;
            case 2:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.summaryText.setVisibility(View.GONE);
                holder.coverLayout.setVisibility(View.VISIBLE);
                // Loads at most three covers, each into the child of coverLayout at the same
                // position.
                for (int i = 0; i < item.getCover().size() && i <= 2; i++) {
                    final String url = item.getCover().get(i);
                    ImageView imageView = (ImageView) holder.coverLayout.getChildAt(i);
                    ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
                    // A third of the screen width less 72 px, at a 10:16 ratio; with 1080 px: 1008
                    // / 3 = 336, then 336 * 10 / 16 = 210.
                    int h = (context.getResources().getDisplayMetrics().widthPixels - 72) / 3 * 10 / 16;
                    layoutParams2.height = h;
                    imageView.setLayoutParams(layoutParams2);
                    imageView.setVisibility(View.VISIBLE);
                    int width = coverWidth / 3;
                    int height = coverHeight / 3;
                    ImageQualityUtil.loadImageWithRatio(context, url, R.drawable.ic_cover_loading, imageView, width,
                            height, true, "!cover-400-x");
                }
                break;
            case 3:
                // 标题排版完成后再判断行数：不超过2行时隐藏描述，改在简介位置显示描述文字
                final FindBean.ListBean boundItem = item;
                // post defers the check until after layout, because getLineCount returns 0 before
                // the text has been laid out.
                holder.titleText.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may have been rebound to another item before this runs; the tag
                        // check skips the stale update.
                        if (holder.titleText.getTag() != boundItem) {
                            return;
                        }
                        if (holder.titleText.getLineCount() <= 2) {
                            holder.timeText.setVisibility(View.GONE);
                            // Copies whatever timeText holds when this runs, which is the count
                            // and time line set earlier in this bind.
                            holder.summaryText.setText(holder.timeText.getText().toString());
                            holder.summaryText.setVisibility(View.VISIBLE);
                        } else {
                            holder.timeText.setVisibility(View.VISIBLE);
                            holder.summaryText.setVisibility(View.GONE);
                        }
                    }
                });
                holder.coverImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams1 = holder.coverImage.getLayoutParams();
                // Uses the same height formula as the style 2 thumbnails, so single and multiple
                // covers match in height.
                layoutParams1.height = (context.getResources().getDisplayMetrics().widthPixels - 72) / 3 * 10 / 16;
                holder.coverImage.setLayoutParams(layoutParams1);
                final String url2 = item.getCover().get(0);
                ImageQualityUtil.loadImageWithRatio(context, url2, R.drawable.ic_cover_loading, holder.coverImage,
                        coverWidth / 3, coverHeight / 3, true, "!cover-400-x");
                break;
        }
    }

    /**
     * Holds the row's views, looked up once at inflation, so getView can skip findViewById for
     * recycled rows.
     */
    private class ViewHolder {
        private TextView    titleText;//标题
        private TextView    timeText; //描述 : 评论数量 发表时间
        private TextView    summaryText; //标题不超过2行时显示描述文字
        private ImageView   coverImage; //单封面
        private LinearLayout coverLayout;//多图容器
        private ImageView   cover1;
        private ImageView   cover2;
        private ImageView   cover3;
        private RelativeLayout bannerLayout;//banner大图
        private ImageView   playIcon;
        private ImageView   bannerImage;
        private TextView    tagText;

        public ViewHolder(View v) {
            titleText = v.findViewById(R.id.text_title);//标题
            coverImage = v.findViewById(R.id.image_cover);
            coverLayout = v.findViewById(R.id.layout_cover);
            cover1 = v.findViewById(R.id.image_cover1);
            cover2 = v.findViewById(R.id.image_cover2);
            cover3 = v.findViewById(R.id.image_cover3);
            bannerLayout = v.findViewById(R.id.layout_banner);
            bannerImage = v.findViewById(R.id.image_banner);
            playIcon = v.findViewById(R.id.icon_play);
            tagText = v.findViewById(R.id.text_tag);
            timeText = v.findViewById(R.id.text_desc);// 日期
            summaryText = v.findViewById(R.id.text_summary);//简介

        }
    }

}
