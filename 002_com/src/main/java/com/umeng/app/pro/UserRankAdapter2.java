/*
 * Binds each user rank row: avatar, name, a position badge and, depending on rankType, either a
 * relative time from create_time or the active count. Clicking the avatar opens the user's page
 * through RouterUtils.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.views.CircleImageView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.UserRankInfo;
import com.solmetec.mkz.business.read.views.ComicLevelOrderView;

import java.util.List;

public class UserRankAdapter2 extends BaseRecyclerAdapter2<UserRankInfo> {
    int rankType;
    public UserRankAdapter2(List<UserRankInfo> data, Context context, int rankType) {
        super(data , context);
        this.rankType = rankType;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_rank_list;
    }

    @Override
    protected void bindView(CommonViewHolder holder, final UserRankInfo bean, int position) {
        TextView nameView = (TextView) holder.getView(R.id.nameView);
        TextView dateView = (TextView) holder.getView(R.id.dateView);
        TextView rankView = (TextView) holder.getView(R.id.rankView);
        CircleImageView avatarView = (CircleImageView) holder.getView(R.id.avatarView);
        TextView countView = (TextView) holder.getView(R.id.countView);
        ImageQualityUtil.loadImage(context, ImageQualityUtil.getImageUrl(bean.getAvatar(), "!avatar-100") , avatarView);
        avatarView.setRoundEnabled(true);
        // The first three positions each get their own badge background, and all lower rows share
        // a fourth; the badge text is the position plus one.
        if(position == 0){
            rankView.setBackgroundResource(2131230913);
        }else if(position == 1){
            rankView.setBackgroundResource(2131230914);
        }else if(position == 2){
            rankView.setBackgroundResource(2131230915);
        }else{
            rankView.setBackgroundResource(2131230916);
        }

        nameView.setText(bean.getUsername());
        // Read mode shows a relative time and hides the count; vote mode shows a fixed label with
        // the active count. Any other mode sets neither view.
        if(rankType == ComicLevelOrderView.READ_RANK_MODE){
            dateView.setText(formatTime(bean.getCreate_time()));
            countView.setVisibility(View.GONE);
        }else if(rankType == ComicLevelOrderView.VOTE_RANK_MODE){
            dateView.setText("元宝");
            countView.setVisibility(View.VISIBLE);
            countView.setText(bean.getActive() + "");
        }
        rankView.setText((position+1) +"");

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity(String.format("xmtj://mkz/user?uid=%s&is_author=%s", bean.getUid(), false).concat("&tab_index=2"));
            }
        });
    }
    /**
     * Measures age against BaseApplication.startupTime rather than the current clock, and reads
     * the difference as seconds. E.g. a difference of 7200 gives 2 with the hours-ago suffix, and
     * 90000 gives 1 with the days-ago suffix. Seven days or more, or no positive difference, falls
     * back to the full date from TimeFormatter.
     */
    private String formatTime(long timeSec){
        String strTime = "";
        long now = BaseApplication.startupTime;
        long diff = (now-timeSec);
        if(diff>0){
            if(diff>=7*24*3600){
                strTime = TimeFormatter.formatFullDate(timeSec);
            }else if(diff>=24*3600){
                strTime = diff/(24*3600)+"天前";
            }else if(diff>=3600){
                strTime = diff/3600+"小时前";
            }else if(diff>=60){
                strTime = diff/60+"分钟前";
            }else{
                strTime = diff+"秒前";
            }
        }else{
            strTime = TimeFormatter.formatFullDate(timeSec);
        }
        return strTime;
    }
}
