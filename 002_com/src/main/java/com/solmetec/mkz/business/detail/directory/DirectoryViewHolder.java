/*
 * Looks up, once per row, every view that any of the three directory layouts may contain, so the
 * adapter's bind methods can reach them as fields. The same holder serves grid, linear and card
 * rows. Ids a given layout lacks yield null from findViewById, so each field may only be used by
 * the bind method whose layout contains it.
 */
package com.solmetec.mkz.business.detail.directory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;

public class DirectoryViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Bound to the short number in grid rows and to the full title in linear and card rows.
	 */
	final TextView titleText;
	final ImageView unreadIcon;
	final ImageView gridBadge;
	final ImageView statusIcon;


	/**
	 * Row background: grid rows swap its drawable, while linear and card rows set a white colour.
	 */
	final FrameLayout rootLayout;
    final View coverMask;
    final ImageView coverImage;
	final TextView statusText;
	final TextView dateText;
	final ImageView linearBadge;

	final ImageView videoIconLeft;
	final ImageView gridVideoIcon;
	final ImageView videoIconRight;

	final TextView videoLabel;
	final ImageView advanceIcon;

	/**
	 * Advance-read overlay bar holding advanceText and starIcon, toggled in bindItem for every
	 * style.
	 */
	final RelativeLayout advanceBar;
	final TextView advanceText;
	final ImageView starIcon;

	public DirectoryViewHolder(View itemView) {
		super(itemView);


		titleText = itemView.findViewById(R.id.numberText);
		rootLayout = itemView.findViewById(R.id.root);
		unreadIcon = itemView.findViewById(R.id.directory_unread_7f0a095e);//未读更新角标
		gridBadge = itemView.findViewById(R.id.directory_badge_7f0a061c);//收费角标
		statusIcon = itemView.findViewById(R.id.directory_status_icon_7f0a0959);//章节是否已购买角标
		linearBadge = itemView.findViewById(R.id.vip_image);//收费角标
		gridVideoIcon = itemView.findViewById(R.id.video_image);
		videoIconLeft = itemView.findViewById(R.id.directory_video_left_7f0a051f);
		videoIconRight = itemView.findViewById(R.id.directory_video_right_7f0a0520);
		videoLabel = itemView.findViewById(R.id.video_text);//卡片item视频标签

		advanceIcon = itemView.findViewById(R.id.directory_advance_icon_7f0a061d);//抢先卷已购买
		advanceBar = itemView.findViewById(R.id.directory_advance_bar_7f0a042a);//抢先提示条
		advanceText = itemView.findViewById(R.id.directory_advance_text_7f0a042c);//抢先提示条文字
		starIcon = itemView.findViewById(R.id.directory_star_7f0a042b);//抢先提示条star
		statusText = itemView.findViewById(R.id.directory_status_text_7f0a095a);
		// The date view's id comes from a different R class than the other lookups.
		dateText = itemView.findViewById(com.umeng.umcrash.R.id.time);
		coverImage = itemView.findViewById(R.id.directory_cover_7f0a028f);
		RelativeLayout linearContain = itemView.findViewById(2131364218);
		LinearLayout layout1 = itemView.findViewById(R.id.top_layout);
		LinearLayout layout2 = itemView.findViewById(2131362075);
        coverMask = itemView.findViewById(R.id.view_image);
	}

}
