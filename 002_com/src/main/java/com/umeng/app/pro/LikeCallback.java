/*
 * Receives the server reply to a like request for one list item. It dismisses the adapter's
 * progress dialog when the request completes or fails, and shows a network toast on failure. On
 * success, it marks the item as liked, switches the icon and count color to the liked style, and
 * raises the like count by one.
 */
package com.umeng.app.pro;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;

class LikeCallback extends ApiSubscriber<BaseResult> {
    final ShakeLikeClickListener clickListener;

    LikeCallback(ShakeLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // The dialog is created by ShakeLikeClickListener before the request, so it is not null
        // here.
        clickListener.adapter.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        clickListener.adapter.loadingDialog.dismiss();
        DialogUtils.showToastMessage(clickListener.adapter.context, "请检查网络", false);
    }

    @Override
    protected void onSuccess(BaseResult result) {
        if (result.isSuccess()) {

            // Finds the item again through getSafePosition, so the liked flag is set on the bean
            // at the holder's position when the reply arrives.
            ShakeHomeBean itemBean = clickListener.adapter.data.get(clickListener.adapter.getSafePosition(clickListener.holder));
            ShakeStatusBean shakeStatus = itemBean.getStatusBean();
            if (shakeStatus != null) {
                shakeStatus.setIs_like("1");
                clickListener.icon.setImageResource(R.drawable.mkz_ic_dm_list_dzon);
                clickListener.countText.setTextColor(clickListener.adapter.context.getResources().getColor(R.color.mkz_color_ff620e));
                // The count is read from the bean captured at click time; an empty count is
                // treated as "0", so it becomes "1".
                String countStr = clickListener.bean.getLike_count();
                if (StringUtils2.isEmpty(countStr)) {
                    countStr = "0";
                }
                int count = Integer.parseInt(countStr);
                clickListener.bean.setLike_count(String.valueOf(count + 1));
                // Passes liked = true, so the count is shown as a number even if it is "0".
                clickListener.adapter.setLikeCountText(clickListener.countText, clickListener.bean.getLike_count(), true);
            }
        }
    }
}
