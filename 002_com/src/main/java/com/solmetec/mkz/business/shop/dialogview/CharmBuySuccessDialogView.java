/*
 * Shows the purchased charm after a buy. bindData loads the cover, picks a star drawable from a
 * fixed table, and titles the view with the comic and charm names. The close button only
 * dismisses. The confirm button reports TYPE_CONFIRM to the ClickListener, if one is set, and then
 * dismisses.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CharmShopInfo;

public class CharmBuySuccessDialogView extends BaseFramLayout implements View.OnClickListener {

    /**
     * The only code this view sends to ClickListener.
     */
    public static int TYPE_CONFIRM = 1;

    ImageView coverImage;
    ImageView starIcon;
    TextView titleText;
    TextView closeButton;
    TextView confirmButton;

    public CharmBuySuccessDialogView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.mkz_dialog_efficacious_charm_buy_success, this, true);

        coverImage = (ImageView) findViewById(2131362174);
        starIcon = (ImageView) findViewById(2131362175);
        titleText = (TextView) findViewById(2131362172);
        closeButton = (TextView) findViewById(2131362173);
        confirmButton = (TextView) findViewById(2131362176);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case 2131362173:
                dismissDialog();

                break;

            case 2131362176:

                if (clickListener != null) {
                    clickListener.onClick(TYPE_CONFIRM);
                }

                // Dismisses whether or not a listener is set.
                dismissDialog();

                break;
            default:
                break;
        }
    }

    public CharmBuySuccessDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CharmBuySuccessDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public <T> BaseFramLayout bindData(T data) {
        // instanceof is false for null, so null or any other data leaves the view as it is.
        if (data instanceof CharmShopInfo.CharmBean){

            // Same table as the shop row: the index is the star level, and index 0 holds resource
            // id 0.
            int[] starIds = new int[]{
                    0,
                    R.drawable.charm_ic_lfsd_star1,
                    R.drawable.charm_ic_lfsd_star2,
                    R.drawable.charm_ic_lfsd_star3,
                    R.drawable.charm_ic_lfsd_star4,
                    R.drawable.charm_ic_lfsd_star5,
            };

            CharmShopInfo.CharmBean charmBean = (CharmShopInfo.CharmBean) data;

            Glide.with(BaseApplication.getInstance())
                    .load(ImageQualityUtil.getImageUrl(charmBean.getIcon(),"!banner-600-x"))
                    .into(coverImage);

            int star = charmBean.getPrice().getStar();
            // Clamped into 0..5: a level of 7 uses index 5 and a level of -1 uses index 0.
            star = star < 0 ? 0 : star;
            star = star >= starIds.length ? starIds.length - 1 : star;
            starIcon.setImageResource(starIds[star]);
            // Joins the comic title, "的" and the charm name; a null part appears as "null" through
            // string concatenation.
            titleText.setText(charmBean.getComic_title() + "的" + charmBean.getName());
        }

        return this;
    }
}
