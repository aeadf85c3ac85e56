/*
 * Binds VIP privilege items in a recycler list. Each row shows a title, a description and a claim
 * label chosen from the user's login and VIP state and from the item's RightBean. Each bound row
 * carries its item as the view tag. The adapter is the shared click handler and passes that item
 * to the registered listener.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umcrash.R;
import com.solmetec.library.base.bean.RightBean;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

/**
 * 特权 Adapter
 */
public class VipRightAdapter extends BaseRecyclerAdapter<VipRightBean> implements View.OnClickListener {
    private OnVipRightClickListener listener;

    public VipRightAdapter(List<VipRightBean> list, Context context) {
        super(list, context);

        int cornerImageWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 125.0F)) / 2;
    }

    @Override
    public void onClick(View view) {
        // Views without a VipRightBean tag are ignored, and with no listener registered a click
        // does nothing.
        if (view.getTag() instanceof VipRightBean) {
            VipRightBean tag = (VipRightBean) view.getTag();
            if (listener != null) {
                listener.onVipRightClick(tag);
            }
        }
    }

    /**************************
     * 监听回调
     *****************************/
    public interface OnVipRightClickListener {
        void onVipRightClick(VipRightBean rightBean);
    }

    public void setOnVipRightClickListener(OnVipRightClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, VipRightBean item) {
        View getIcon = holder.getView(R.id.get_icon);
        LinearLayout rightLayout = (LinearLayout) holder.getView(R.id.right_item);
        TextView titleTV = (TextView) holder.getView(R.id.title);
        TextView descriptionTV = (TextView) holder.getView(com.aliyun.svideo.common.R.id.description);
        TextView getTV = (TextView) holder.getView(R.id.get_text);

        // 标题、描述
        titleTV.setText(item.getTitle());
        descriptionTV.setText(item.getTitle_viscount());

        // 去领取、已领取
        if (StringUtils2.isNotEmpty(UserManager.getInstance().getUid()) && UserManager.isBlackGoldVip()) {
            // Defaults to the already-claimed label with the icon shown, which stays when the item
            // has no RightBean.
            getIcon.setVisibility(View.VISIBLE);
            getTV.setText(com.aliyun.svideo.common.R.string.mkz_have_get1);
            RightBean rightBean = item.getRightBean();
            if (rightBean != null) {
                // A mod of zero or less keeps the claimed label and icon. A positive mod, such as
                // 2, hides the icon and shows the claim-now label.
                if (rightBean.getMod() <= 0) {
                    getIcon.setVisibility(View.VISIBLE);
                    getTV.setText(com.aliyun.svideo.common.R.string.mkz_have_get1);
                } else {
                    getIcon.setVisibility(View.GONE);
                    getTV.setText(com.aliyun.svideo.common.R.string.mkz_get_now1);
                }
            }
        } else {
            getIcon.setVisibility(View.GONE);
            getTV.setText(com.aliyun.svideo.common.R.string.mkz_open_vip_receive1);
        }

        // Stores the item for onClick and is set on every bind, so a recycled row always points at
        // its current item.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource used for each row.
        return R.layout.mkz_item_vip_right;
    }
}
