/*
 * Binds comics into recycler rows that show a 16:9 cover, read count, theme text, an optional tag
 * label and a start or continue-reading button. Each row's cover size is computed from the screen
 * width on every bind. Theme text is built from the comic's comma-separated theme ids through
 * IdNameRegistry, or falls back to the feature text when the registry is empty. The tag label
 * comes from a separate tag list that callers supply through setTagList, matched by comic id. Taps
 * on the reading button are passed to the base class's listener with the comic attached to the
 * view's tag.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicTag;
import com.solmetec.library.base.bean.ComicTagBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.IdNameRegistry;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadItemDelegate extends BaseRecyclerAdapter2<ComicBean> {

    /**
     * Starts as an empty list so lookups work before setTagList is called. setTagList stores the
     * caller's list itself.
     */
    List<ComicTagBean> tagList = new ArrayList<>();

    public ReadItemDelegate(List<ComicBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_adapter_read_item;
    }

    /**
     * Joins the registry name of each theme id with a middle dot. For example, themeId "3,7" gives
     * the name for 3, a dot, then the name for 7. A theme id that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String getThemeText(ComicBean comicBean) {
        StringBuffer temp = new StringBuffer();
        // An empty registry means names cannot be resolved, so the comic's feature text is shown
        // instead.
        if (IdNameRegistry.idNames.size() > 0) {
            String[] themes = comicBean.getThemeId().split(",");
            for (int i = 0; i < themes.length; i++) {
                temp.append(IdNameRegistry.idNames.get(Integer.parseInt(themes[i])));
                if (i != themes.length - 1) {
                    temp.append("\u00b7");
                }
            }
        } else {
            temp.append(comicBean.getFeature());
        }

        return temp.toString();
    }

    public void setTagList(List<ComicTagBean> tagList) {
        this.tagList = tagList;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, ComicBean bean, int i) {
        // The read count is compacted by FormatUtils and given the "人气" suffix.
        holder.setText(R.id.read_count, FormatUtils.formatCountCompact(bean.getReadCount()) + "人气");
        ImageView imageView = (ImageView) holder.getView(com.umeng.umcrash.R.id.image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width is half of the screen width minus three 15dp gaps. Height is 9/16 of that width.
        // Example: screenWidth 1080 and 45px for 15dp give (1080 - 135) / 2 = 472 wide and 472 *
        // 9 / 16 = 265 high.
        layoutParams.width = (DeviceInfo.screenWidth - DisplayUtils.dpToPx(15.0F) * 3) / 2;
        layoutParams.height = layoutParams.width * 9 / 16;

        // Loads the lateral cover with the "!banner-600-x" suffix, using the same loading drawable
        // as both placeholder and error image.
        ImageLoader.loadImageWithListener(imageView, ImageQualityUtil.getImageUrl(bean.getCoverLateral(), "!banner-600-x"),
                R.drawable.mkz_bg_loading_img, R.drawable.mkz_bg_loading_img, null, 8);
        holder.setText(R.id.tv_feature, getThemeText(bean));
        holder.setText(R.id.tv_name, bean.getComicName());

        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
        // comic has a tag.
        String tagName = getFirstTagTitle(bean);
        holder.getView(R.id.rank).setVisibility(!TextUtils.isEmpty(tagName) ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.rank, tagName);

        TextView tv_state = (TextView) holder.getView(R.id.tv_state);

        // Continue-reading is shown only when both the last chapter id and the last page id are
        // present. Otherwise the row offers start reading.
        if (!TextUtils.isEmpty(bean.getLastReadChapterId()) && !TextUtils.isEmpty(bean.getLastPageId())) {
            tv_state.setText(R.string.mkz_continue_read6);
        } else {
            tv_state.setText(R.string.mkz_start_read);
        }

        // A new listener is attached on each bind, so a recycled row always reports its current
        // comic and position.
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comic is put in the clicked view's tag so the handler can read it from the
                // view.
                v.setTag(bean);
                listener.onItemClick3(v, i);
            }
        });


    }


    /**
     * Builds a probe holding only this comic's id and finds it in tagList via contains and
     * indexOf, which use ComicTagBean's equals. When it matches, the title of that entry's first
     * tag is returned. An empty or absent match gives "".
     */
    private String getFirstTagTitle(ComicBean comicBean) {
        String tagTitle = "";
        if (ListUtils.isNotEmpty(tagList)) {
            ComicTagBean bean = new ComicTagBean();
            bean.setComic_id(comicBean.getComicId());
            if (tagList.contains(bean)) {
                bean = tagList.get(tagList.indexOf(bean));
                ComicTag tag = bean.getTags().get(0);
                tagTitle = tag.getTitle();
            }
        }
        return tagTitle;
    }
}
