package com.solmetec.mkz.business.detail.directory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;

/**
 * One holder serves the grid, linear and card layouts. Each bind method touches only the fields
 * its layout uses, so fields belonging to another layout may be null.
 */
public class DirectoryViewHolder extends RecyclerView.ViewHolder {

	final TextView titleText;
	final ImageView unreadIcon;
	final ImageView gridBadge;
	final ImageView statusIcon;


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

	final RelativeLayout advanceBar;
	final TextView advanceText;
	final ImageView starIcon;

	public DirectoryViewHolder(View itemView) {
		super(itemView);


		// Lookups run once per inflated row, so binding never searches the view tree again.
		titleText = itemView.findViewById(2131363805);
		rootLayout = itemView.findViewById(R.id.root);
		unreadIcon = itemView.findViewById(2131364190);//未读更新角标
		gridBadge = itemView.findViewById(2131363356);//收费角标
		statusIcon = itemView.findViewById(2131364185);//章节是否已购买角标
		linearBadge = itemView.findViewById(2131365435);//收费角标
		gridVideoIcon = itemView.findViewById(2131365278);
		videoIconLeft = itemView.findViewById(2131363103);
		videoIconRight = itemView.findViewById(2131363104);
		videoLabel = itemView.findViewById(2131365281);//卡片item视频标签

		advanceIcon = itemView.findViewById(2131363357);//抢先卷已购买
		advanceBar = itemView.findViewById(2131362858);//抢先提示条
		advanceText = itemView.findViewById(2131362860);//抢先提示条文字
		starIcon = itemView.findViewById(2131362859);//抢先提示条star
		statusText = itemView.findViewById(2131364186);
		dateText = itemView.findViewById(com.umeng.umcrash.R.id.time);
		coverImage = itemView.findViewById(2131362447);
		RelativeLayout linearContain = itemView.findViewById(2131364218);
		LinearLayout layout1 = itemView.findViewById(2131364761);
		LinearLayout layout2 = itemView.findViewById(2131362075);
        coverMask = itemView.findViewById(2131365339);
	}

}
