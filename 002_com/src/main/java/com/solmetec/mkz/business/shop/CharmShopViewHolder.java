/*
 * Fills one charm shop list row from a CharmShopInfo.CharmBean. bind shows or hides the purchased
 * markers and picks a star-level drawable from a fixed table. It also loads the cover image
 * through Glide and builds a price line from the gold and points prices. The constructor looks up
 * the row's views once and builds the star table, so bind only writes to them.
 */
package com.solmetec.mkz.business.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.app.pro.BaseViewHolder3;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;

public class CharmShopViewHolder extends BaseViewHolder3<CharmShopInfo.CharmBean> {


    RelativeLayout buyLayout;
    TextView priceText;
    ImageView buyIcon;
    TextView comicTitle;
    TextView charmName;
    ImageView starIcon;
    ImageView comicCover;
    /**
     * Index 0 holds 0 rather than a drawable, so a star level of 0 passes resource id 0 to the
     * ImageView.
     */
    int[] starResIds;

    public CharmShopViewHolder(View itemView) {
        super(itemView);
        buyIcon = (ImageView) itemView.findViewById(R.id.iv_has_buy);
        starIcon = (ImageView) itemView.findViewById(R.id.iv_star);
        comicCover = (ImageView) itemView.findViewById(R.id.iv_icon);
        charmName = (TextView) itemView.findViewById(R.id.tv_title);
        comicTitle = (TextView) itemView.findViewById(R.id.tv_comic_name);
        priceText = (TextView) itemView.findViewById(R.id.tv_award);
        buyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sold_out);

        // 星级图标，下标即星级
        starResIds = new int[]{0,
                R.drawable.charm_ic_lfsd_star1,
                R.drawable.charm_ic_lfsd_star2,
                R.drawable.charm_ic_lfsd_star3,
                R.drawable.charm_ic_lfsd_star4,
                R.drawable.charm_ic_lfsd_star5,
        };
    }

    @Override
    public void bind(CharmShopInfo.CharmBean item) {
        // The purchased icon and the sold-out layout both follow isBuy, and nothing else in bind
        // depends on it.
        buyIcon.setVisibility(item.isBuy() ? View.VISIBLE : View.GONE);
        buyLayout.setVisibility(item.isBuy() ? View.VISIBLE : View.GONE);

        // Clamped into 0..5 below: -3 becomes 0, and 9 becomes 5 (length 6 minus 1).
        int star = item.getPrice().getStar();

        star = star < 0 ? 0 : star;//入参安全检测

        star = star >= starResIds .length ? starResIds.length -1 : star;//防止 数组index越界

        starIcon.setImageResource(starResIds[star]);

        // Passing the application context to Glide means the load is not tied to an activity's
        // lifecycle.
        Glide.with(BaseApplication.getInstance())
                .load(ImageQualityUtil.getImageUrl(item.getIcon(),"!banner-600-x"))
                .into(comicCover);

        StringBuffer strBuilder = new StringBuffer();

        int starPrice = item.getPrice().getGold();

        int points = item.getPrice().getPoints();

        // Each price part appears only when it is positive. Gold 30 and points 200 give
        // "30星币或200幸运值", points alone gives "200幸运值", and both at 0 leave the text empty.
        if (starPrice > 0){
           strBuilder.append(starPrice + "星币");
        }

        if (points > 0){

            if (starPrice > 0){
                strBuilder.append("或");
            }

            strBuilder.append(points + "幸运值");
        }


        priceText.setText(strBuilder.toString());

        comicTitle.setText(item.getComic_title());

        charmName.setText(item.getName());


    }
}
