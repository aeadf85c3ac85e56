/*
 * Subclasses the sign-in award adapter to give each award a type-specific thumbnail background and
 * a label built from its count, a time unit and a type name. Both overrides switch on the same
 * integer type codes (1, 2, 3, 4, 5, 6 and 8). Any other code gets no extra background and only
 * the count-plus-unit text.
 */
package com.solmetec.mkz.business.user.task;

import android.content.Context;
import android.widget.ImageView;

import com.aliyun.svideo.common.R;
import com.solmetec.mkz.bean.SignAwardListBean;
import com.solmetec.mkz.business.main.signin.AwardAdapter;

import java.util.List;

public class SignAwardAdapter extends AwardAdapter {
    public SignAwardAdapter(List<SignAwardListBean.AwardBean> datas, Context context) {
        super(datas, context);
    }

    /**
     * Runs the parent's icon setup first, then sets a background behind it by type. Unlisted
     * types, such as 7, keep whatever background was set before.
     */
    @Override protected void setIconByType(SignAwardListBean.AwardBean awardBean, ImageView ivThumbnail) {
        super.setIconByType(awardBean, ivThumbnail);
        switch (awardBean.getType()){
            case 1:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_vip);
                break;
            case 3:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_coins);
                break;
            case 4:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_free_read);
                break;
            case 2:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_read);
                break;
            case 6:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_read_chapter);
                break;
            case 5:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_pt);
                break;
            case 8:
                ivThumbnail.setBackgroundResource(R.drawable.mkz_bg_sign_award_ticket);
                break;
        }
    }

    @Override
    public String getAwardText(SignAwardListBean.AwardBean award) {
        // Starts from the count, then appends a duration unit chosen by num_type (1 day, 2 month,
        // 3 year). Any other num_type adds no unit.
        String awardText = award.getNum() + "";
        switch (award.getNum_type()) {
            case 1:
                awardText += context.getText(R.string.mkz_day);
                break;
            case 2:
                awardText += context.getText(R.string.mkz_month);
                break;
            case 3:
                awardText += context.getText(R.string.mkz_year);
                break;
        }

        // Types 1 and 5 append to the count-plus-unit text, so num 3 with num_type 2 and type 1
        // gives "3", the month string, the black-gold string, then "vip". Types 2, 3, 4, 6 and 8
        // rebuild the text from the count and drop the unit added above.
        switch (award.getType()) {
            case 1:
                awardText += context.getText( R.string.mkz_black_gold) + "vip";
                break;
            case 2:
                awardText = "" + award.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang)
                        + context.getText(R.string.mkz_ticket_type_read);
                break;
            case 3:
                awardText = "" + award.getNum() + context.getText(R.string.mkz_integral);
                break;
            case 4:
                awardText = "" + award.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang)
                        + context.getText(R.string.mkz_ticket_type_limit);
                break;
            case 5:
                awardText += context.getText( R.string.mkz_pt_gold) + "vip";
                break;
            case 6:
                awardText = "" + award.getNum() + context.getText(R.string.mkz_ticket_type_read_chapter);
                break;
            case 8:
                awardText = "" + award.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang)
                        + context.getText(R.string.mkz_month_ticket);
                break;
        }
        return awardText;
    }
}
