/*
 * Binds one row per sign-in day: a day label, an icon and caption for that day's awards, and a
 * background, text colours and signed flag. Those last three depend on how the day compares with
 * the cycle length. Day 8 is drawn as a fixed box reward. Other days take their icon from their
 * single award's type, or a shared multi-award icon when there are several. The constructor fixes
 * totalDays and the capped cycleDays that every bind compares against.
 */
package com.solmetec.mkz.business.main.signin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.mkz.bean.SignAwardListBean;

import java.util.List;

public class SignDayAdapter extends BaseRecyclerAdapter<SignAwardListBean> {

	int totalDays;
	int cycleDays;

	Context context;

	public SignDayAdapter(List<SignAwardListBean> list, Context context, int totalDays) {
		super(list, context);
		this.context = context;
		this.totalDays = totalDays;
		// Caps the cycle at 8 days: totalDays 12 gives 8, totalDays 5 stays 5.
		this.cycleDays = totalDays > 8 ? 8 : totalDays;
	}

	private TextView dayText;
	private ImageView dayIcon;
	private ImageView signedIcon;
	private TextView  awardText;
	private LinearLayout layoutRoot;

	@Override
	protected int getLayoutId() {
		return R.layout.mkz_item_sign;
	}

	@Override protected void bindItem(BaseRecyclerAdapter.ItemViewHolder itemHolder, SignAwardListBean bean) {
		layoutRoot = (LinearLayout) itemHolder.getView(R.id.root);
		dayText = (TextView) itemHolder.getView(R.id.tv_sign_day);
		dayIcon = (ImageView) itemHolder.getView(R.id.img_sign_icon);
		signedIcon = (ImageView) itemHolder.getView(R.id.img_sign_flag);
		awardText = (TextView) itemHolder.getView(R.id.tv_sign_award);
		// Day 8 ignores the award list. Its label shows the real total once that reaches 8, so
		// totalDays 12 reads as day 12 and totalDays 5 as day 8. Every style property is set in
		// this branch as well, because rows are reused.
		if (bean.getContinuity_count() == 8) {

			if (totalDays < 8) {
				dayText.setText("第8天");
			} else {
				dayText.setText("第" + totalDays + "天");
			}
			dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_81d);
			awardText.setText("幸运宝箱");
			layoutRoot.setBackgroundResource(R.drawable.mkz_bg_qdlist_xybx);
			signedIcon.setVisibility(View.GONE);
			dayText.setTextColor(context.getResources().getColor(R.color.mkz_color_3D4361));
			awardText.setTextColor(context.getResources().getColor(R.color.mkz_color_666666));
		} else {

			dayText.setText("第" + bean.getContinuity_count() + "天");
			// More than one award gets a generic icon and caption. Otherwise the first award is
			// read, so the list must hold at least one entry.
			if (bean.getAward().size() > 1) {

				dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_81a);
				awardText.setText(context.getText(R.string.mkz_sign_award_fd));
			} else {
				switch (bean.getAward().get(0).getType()) {
					case 1:
						dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_81b);
						awardText.setText(getAwardText(bean.getAward().get(0)));
						break;
					case 2:
						dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_81e);
						awardText.setText(getAwardText(bean.getAward().get(0)));
						break;
					case 3:
						dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_816);
						awardText.setText(getAwardText(bean.getAward().get(0)));
						break;
					case 4:
						dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_81c);
						awardText.setText(getAwardText(bean.getAward().get(0)));
						break;
					case 5:
						dayIcon.setBackgroundResource(R.drawable.mkz_bm_drawable_80a); // 黑金
						awardText.setText(getAwardText(bean.getAward().get(0)));
						break;
				}
			}

			// The day is compared with cycleDays: the equal day is highlighted with white text,
			// earlier days show the signed flag, and later days are plain. With totalDays 5, day 3
			// is flagged, day 5 highlighted and day 7 plain. With totalDays 10, cycleDays is 8 and
			// day 8 takes the box branch, so days 1 to 7 all show the flag.
			if (bean.getContinuity_count() == cycleDays) {
				layoutRoot.setBackgroundResource(R.drawable.mkz_bg_rectangle_ff6a6a_redius_6);
				signedIcon.setVisibility(View.GONE);
				dayText.setTextColor(context.getResources().getColor(R.color.mkz_white));
				awardText.setTextColor(context.getResources().getColor(R.color.mkz_white));
			} else if (bean.getContinuity_count() < cycleDays){
				layoutRoot.setBackgroundResource(R.drawable.mkz_shape_f6f7f7_radio_6dp);
				signedIcon.setVisibility(View.VISIBLE);
				dayText.setTextColor(context.getResources().getColor(R.color.mkz_color_3D4361));
				awardText.setTextColor(context.getResources().getColor(R.color.mkz_color_666666));
			} else {
				layoutRoot.setBackgroundResource(R.drawable.mkz_shape_f6f7f7_radio_6dp);
				signedIcon.setVisibility(View.GONE);
				dayText.setTextColor(context.getResources().getColor(R.color.mkz_color_3D4361));
				awardText.setTextColor(context.getResources().getColor(R.color.mkz_color_666666));
			}
		}
	}

	/**
	 * Builds the same two-pass caption as AwardAdapter. The number plus its day, month or year
	 * unit is kept for types 1 and 5, with a tier and "vip" appended. For types 2 to 4 it is
	 * replaced by the number plus their own unit strings. Unknown codes add nothing.
	 */
	public String getAwardText(SignAwardListBean.AwardBean awardBean) {
		String awardText = "" + awardBean.getNum();
		switch (awardBean.getNum_type()) {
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

		switch (awardBean.getType()) {
			case 1:
				awardText += context.getText(R.string.mkz_pt_gold) + "vip";
				break;
			case 2:
				awardText = "" + awardBean.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang)+ context.getText(R.string.mkz_ticket_type_read);
				break;
			case 3:
				awardText = "" + awardBean.getNum() + context.getText(R.string.mkz_integral);
				break;
			case 4:
				awardText = "" + awardBean.getNum() + context.getText(R.string.mkz_sign_award_unit_zhang) + context.getText(R.string.mkz_ticket_type_limit);
				break;
			case 5:
				awardText += context.getText(R.string.mkz_black_gold) + "vip";
				break;
		}
		return awardText;
	}
}
