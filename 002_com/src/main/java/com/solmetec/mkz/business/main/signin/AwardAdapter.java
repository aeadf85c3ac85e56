/*
 * Binds sign-in award items to list rows. Each bind looks up the row's views and sets an icon
 * background chosen by award type. It then sets a caption built by getAwardText and starts an
 * endless spin on the rotating image. The Context kept by the constructor serves the string
 * lookups.
 */
package com.solmetec.mkz.business.main.signin;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.mkz.bean.SignAwardListBean;

import java.util.List;

public class AwardAdapter extends BaseRecyclerAdapter<SignAwardListBean.AwardBean> {

	protected Context context;

	public AwardAdapter(List<SignAwardListBean.AwardBean> list, Context context) {
		super(list, context);
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mkz_item_sign_rewrad;
	}

	/**
	 * These fields are overwritten on every bindItem call, so they refer only to the most recently
	 * bound row.
	 */
	private ImageView rotateView;
	private ImageView iconView;
	private TextView titleView;

	@Override protected void bindItem(BaseRecyclerAdapter.ItemViewHolder itemHolder, SignAwardListBean.AwardBean bean) {

		LinearLayout layout = (LinearLayout) itemHolder.getView(R.id.root);
		rotateView = (ImageView) itemHolder.getView(R.id.img_rotate);
		iconView  = (ImageView) itemHolder.getView(2131363288);
		titleView  = (TextView) itemHolder.getView(R.id.tv_reward_title);

		setIconByType(bean, iconView);
		titleView.setText(getAwardText(bean));

		startRotation(rotateView);
	}

	/**
	 * Spins the view one full turn about its own centre (pivot 0.5, 0.5 relative to itself) at
	 * constant speed, 3000 ms per turn. A repeat count of -1 is Animation.INFINITE, so it keeps
	 * turning.
	 */
	void startRotation(ImageView view) {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		rotateAnimation.setDuration(3000);//设置动画持续周期
		rotateAnimation.setRepeatCount(-1);//设置重复次数
		rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
		rotateAnimation.setStartOffset(0);//执行前的等待时间

		view.setAnimation(rotateAnimation);
	}

	/**
	 * Award types 1 to 5 each map to one background drawable. Any other type sets nothing.
	 */
	protected void setIconByType(SignAwardListBean.AwardBean bean, ImageView iconView) {
		switch (bean.getType()) {
			case 1:
				iconView.setBackgroundResource(R.drawable.mkz_bm_drawable_81b);
				break;
			case 2:
				iconView.setBackgroundResource(R.drawable.mkz_bm_drawable_81e);
				break;
			case 3:
				iconView.setBackgroundResource(R.drawable.mkz_bm_drawable_816);
				break;
			case 4:
				iconView.setBackgroundResource(R.drawable.mkz_bm_drawable_81c);

				break;
			case 5:
				iconView.setBackgroundResource(R.drawable.mkz_bm_drawable_80a); // 黑金
				break;
		}
	}

	/**
	 * Builds the caption in two passes. First comes the number plus a duration unit: day, month or
	 * year for num_type 1 to 3, nothing otherwise. Types 1 and 5 then append a tier and "vip" to
	 * that text, while types 2, 3 and 4 discard it and rebuild from the number with their own unit
	 * strings. Example: num 3, num_type 2, type 1 gives "3" + month text + gold text + "vip".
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
