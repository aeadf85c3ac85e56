/*
 * Fills one list row from one MyCharmBean. It shows a count badge unless style is 1 and fades
 * items that are not usable. It builds a name from the item's type and star level followed by the
 * comic title, loads the cover through ImageLoader, and shows or hides a level badge according to
 * the star level.
 */
package com.solmetec.mkz.business.shop.mycharm;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;

import java.util.List;

/**
 * 我的卡券
 */
public class MyCharmAdapter extends BaseRecyclerAdapter2<MyCharmBean> {
    /**
     * A value of 1 hides the count badge. Any other value shows it, including the 0 that the
     * two-argument constructor leaves in place.
     */
    private int style;

    public MyCharmAdapter(List<MyCharmBean> list, Context context, int style) {
        super(list, context);
        this.style = style;
    }

    /**
     * Leaves style at its default of 0, so rows show the count badge and the usable-state fade.
     */
    public MyCharmAdapter(List<MyCharmBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mkz_item_mine_charm_list;
    }

    @Override
    protected void bindView(BaseRecyclerAdapter2.CommonViewHolder holder, MyCharmBean item, int position) {

        TextView showCoupon = (TextView) holder.getView(R.id.item_mkz_cartoon_quan);
        ImageView cartoonImage = (ImageView) holder.getView(R.id.item_mkz_cartoon_iv);

        // With style 1 the count text and the row alpha are not touched in this branch.
        if (style == 1) {
            holder.getView(R.id.item_mkz_cartoon_quan).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_mkz_cartoon_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_mkz_cartoon_quan, "x" + item.getCount());
            // Alpha is set both ways because holders are reused, and a fade set for an earlier
            // unusable item would otherwise stay on a usable one.
            if (item.isUsable()) {
                holder.itemView.setAlpha(1);
            } else {
                holder.itemView.setAlpha(0.55f);
            }
        }

        String starLevel = item.getLevel();
        int type = item.getType();
        String couponName;
        // Types 1, 2 and 4 put the star level in front of their fixed suffix, so level "3" with
        // type 2 gives "3" plus that suffix. Type 3 has a fixed name with no level. Any other type
        // adds nothing, which leaves only the comic title.
        if (type == 1) {
            couponName = starLevel + "星重抽符";
        } else if (type == 2) {
            couponName = starLevel + "星必中符";
        } else if (type == 3) {
            couponName = "转运符";
        } else if (type == 4) {
            couponName = starLevel + "星心愿符";
        } else {
            couponName = "";
        }

        // The coupon name and the comic title are joined directly, with no separator.
        holder.setText(R.id.item_mkz_cartoon_name_tv, couponName + item.getComic_title());
        ImageLoader.loadImage(cartoonImage, ImageQualityUtil.getImageUrl(item.getIcon(), "!cover-600-x"), com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_1_1);
        ImageView levelIv = (ImageView) holder.getView(R.id.item_mkz_level_iv);
        showCoupon.setShadowLayer(2.0F, 1.5F, 1.0F, Color.parseColor("#8E0500"));

        // The badge is hidden for an empty level or for "0". Levels other than "1" to "5" stay
        // visible but get no image set below.
        if (StringUtils2.isEmpty(starLevel) || starLevel.equals("0")) {
            levelIv.setVisibility(View.GONE);
        } else {
            levelIv.setVisibility(View.VISIBLE);
        }
        if ("1".equals(starLevel)) {
            levelIv.setImageResource(R.drawable.mkz_shape_dial_level1);
        } else if ("2".equals(starLevel)) {
            levelIv.setImageResource(R.drawable.mkz_shape_dial_level2);
        } else if ("3".equals(starLevel)) {
            levelIv.setImageResource(R.drawable.mkz_shape_dial_level3);
        } else if ("4".equals(starLevel)) {
            levelIv.setImageResource(R.drawable.mkz_shape_dial_level4);
        } else if ("5".equals(starLevel)) {
            levelIv.setImageResource(R.drawable.mkz_shape_dial_level5);
        }

    }
}
