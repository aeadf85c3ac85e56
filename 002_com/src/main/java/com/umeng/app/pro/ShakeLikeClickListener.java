/*
 * Handles a tap on a list item's like icon. A user who is not logged in is sent to the login
 * route; otherwise it shows the adapter's shared progress dialog and sends a request chosen by the
 * current liked state: cancel if liked, like if not. The request runs on an IO thread and its
 * result is delivered on the main thread to LikeCancelCallback or LikeCallback, which read this
 * object's fields to update the adapter and views.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fields are final and hold the adapter, bean, status, holder and views bound for this row;
 * the callbacks read them through this object.
 */
class ShakeLikeClickListener implements View.OnClickListener {
    final ShakeAdapter adapter;
    final ShakeStatusBean statusBean;
    final ShakeHomeBean bean;
    final BaseRecyclerAdapter2.CommonViewHolder holder;
    final ImageView icon;
    final TextView countText;

    ShakeLikeClickListener(ShakeAdapter adapter, ShakeStatusBean statusBean,
                           ShakeHomeBean shakeHomeBean, BaseRecyclerAdapter2.CommonViewHolder holder,
                           ImageView likeIV, TextView likeCountTv) {
        this.adapter = adapter;
        this.statusBean = statusBean;
        this.bean = shakeHomeBean;
        this.holder = holder;
        this.icon = likeIV;
        this.countText = likeCountTv;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.isLogin()) {
            // The dialog is created only once and stored on the adapter; later taps show the same
            // dialog again.
            if (adapter.loadingDialog == null) {
                adapter.loadingDialog = DialogUtils.showProgressDialog(this.adapter.context, "", true, null);
            } else {
                adapter.loadingDialog.show();
            }
            // The request is chosen from the liked flag in statusBean; the callbacks then change
            // that flag on the status bean of the item found at the holder's position.
            if (statusBean.isLike()) {
                // Results are observed on the main thread because the callbacks change views and
                // dismiss the dialog.
                MainApiClient.getApi().cancelLike(bean.getGallery_id(), UserManager.getUserId(),
                        UserManager.getLoginAccount()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new LikeCancelCallback(this));
            } else {
                //添加点赞
                MainApiClient.getApi().likeGallery(bean.getGallery_id(),
                        UserManager.getUserId(), UserManager.getLoginAccount()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new LikeCallback(this));
            }
        } else {
            RouterUtils.startActivity("xmtj://mkz/login");
        }
    }
}
