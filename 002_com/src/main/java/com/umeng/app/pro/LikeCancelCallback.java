/*
 * Receives the server reply to a cancel-like request. It dismisses the adapter's progress dialog
 * when the request completes or fails, and shows a network toast on failure. On success, it clears
 * the liked flag on the item at the holder's current position, switches the icon and text color to
 * the grey style, and lowers the like count.
 */
package com.umeng.app.pro;

import android.graphics.Color;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.StringUtils2;

class LikeCancelCallback extends ApiSubscriber<BaseResult> {
    final ShakeLikeClickListener clickListener;

    LikeCancelCallback(ShakeLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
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

            // The item is found through getSafePosition when the reply arrives, just as in
            // LikeCallback.
            ShakeHomeBean itemBean = clickListener.adapter.data.get(clickListener.adapter.getSafePosition(clickListener.holder));
            ShakeStatusBean shakeStatus = itemBean.getStatusBean();
            if (shakeStatus != null) {
                shakeStatus.setIs_like("0");
                clickListener.icon.setImageResource(R.drawable.mkz_ic_dm_list_dzoff);
                clickListener.countText.setTextColor(Color.parseColor("#C5C5C5"));
                String countStr = clickListener.bean.getLike_count();
                // An empty count is treated as "0".
                if (StringUtils2.isEmpty(countStr)) {
                    countStr = "0";
                }
                int count = Integer.parseInt(countStr);
                // The count never drops below zero: "0" stays "0", and "5" becomes "4".
                if (count <= 0) {
                    clickListener.bean.setLike_count("0");
                } else {
                    clickListener.bean.setLike_count(String.valueOf(count - 1));
                }
                // Passes liked = false, so a count of "0" is shown as the word "点赞" instead of the
                // number.
                clickListener.adapter.setLikeCountText(clickListener.countText, clickListener.bean.getLike_count(), false);
            }
        }
    }
}
