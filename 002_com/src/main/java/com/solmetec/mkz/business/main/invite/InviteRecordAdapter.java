/*
 * Binds one invite record per row: the invitee's nickname, a formatted date, and a status line
 * whose text and colour depend on the record's status and, for status 1, on its reward type.
 */
package com.solmetec.mkz.business.main.invite;

import android.content.Context;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.bean.InviteRecordBean;

import java.util.List;

/**
 * 邀请记录adapter
 */
public class InviteRecordAdapter extends BaseRecyclerAdapter<InviteRecordBean> {

    /**
     * Kept to read strings and colours in bindItem.
     */
    private Context context;

    public InviteRecordAdapter(List<InviteRecordBean> inviteRecordBeans, Context context) {
        super(inviteRecordBeans, context);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.ItemViewHolder itemViewHolder, InviteRecordBean inviteRecordBean) {
        TextView tvName = (TextView) itemViewHolder.getView(R.id.tv_name);
        TextView tvDate = (TextView) itemViewHolder.getView(R.id.tv_date);
        TextView tvStatus= (TextView) itemViewHolder.getView(R.id.tv_status);
        tvName.setText(inviteRecordBean.getUsernick());
        // update_time is multiplied by 1000 as a long, treating it as seconds, so 60 becomes 60000
        // milliseconds; the l suffix keeps the product in long arithmetic.
        tvDate.setText(TimeFormatter.formatDate(inviteRecordBean.getUpdate_time() * 1000l));
        // Status -1 and status 1 share the mkz_color_14 colour and status 0 uses gray, while each
        // status takes its text from a different string.
        if (inviteRecordBean.getStatus() == -1){
            tvStatus.setText(context.getResources().getString(R.string.mkz_share_status2));
            tvStatus.setTextColor(context.getResources().getColor(R.color.mkz_color_14));
        }else if (inviteRecordBean.getStatus() == 0){
            tvStatus.setText(context.getResources().getString(R.string.mkz_share_status1));
            tvStatus.setTextColor(context.getResources().getColor(R.color.app_color_gray_99));
        }else if (inviteRecordBean.getStatus() == 1){
            // For status 1 the reward number is inserted into one of three format strings, chosen
            // by reward type 1, 2 or 3; the colour is set for every status-1 row.
            if (inviteRecordBean.getInvited_reward_type() == 1){
                //vip
                tvStatus.setText(String.format(context.getResources().getString(R.string.mkz_invite_reward_vip_days),
                        inviteRecordBean.getInvited_reward_num()+""));
            }else if (inviteRecordBean.getInvited_reward_type() == 2){
                //月票
                tvStatus.setText(String.format(context.getResources().getString(R.string.mkz_invite_reward_ticket_days),
                        inviteRecordBean.getInvited_reward_num()+""));
            }else if (inviteRecordBean.getInvited_reward_type() == 3){
                tvStatus.setText(String.format(context.getResources().getString(R.string.mkz_invite_reward_score_days),
                        inviteRecordBean.getInvited_reward_num()+""));
            }
            tvStatus.setTextColor(context.getResources().getColor(R.color.mkz_color_14));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_comm_item_invite_record;
    }
}
