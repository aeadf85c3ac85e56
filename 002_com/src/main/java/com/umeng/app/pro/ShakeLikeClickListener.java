package com.umeng.app.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeStatusBean;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The like heart of a shake in the home list (written from ShakeAdapter's call; nothing in the tree
 * held it). Signed out, it opens login. Otherwise it likes or unlikes the shake on the server and,
 * on success, flips the status, moves the count by one and redraws the row.
 */
public class ShakeLikeClickListener implements View.OnClickListener {
    private final ShakeAdapter adapter;
    private final ShakeStatusBean status;
    private final ShakeHomeBean shake;
    private final BaseRecyclerAdapter2.CommonViewHolder holder;
    private final ImageView likeIcon;
    private final TextView likeCount;

    public ShakeLikeClickListener(ShakeAdapter adapter, ShakeStatusBean status, ShakeHomeBean shake,
                                  BaseRecyclerAdapter2.CommonViewHolder holder, ImageView likeIcon, TextView likeCount) {
        this.adapter = adapter;
        this.status = status;
        this.shake = shake;
        this.holder = holder;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public void onClick(final View v) {
        if (!UserManager.isLogin()) {
            RouterUtils.startActivity("xmtj://mkz/login");
            return;
        }
        if (status == null) {
            return;
        }
        final boolean liked = status.isLike();
        (liked ? MainApiClient.getApi().cancelLike(shake.getGallery_id(), UserManager.userId, UserManager.openId)
                : MainApiClient.getApi().likeGallery(shake.getGallery_id(), UserManager.userId, UserManager.openId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        status.setIs_like(liked ? "0" : "1");
                        long count = ParseUtils.parseLong(shake.getLike_count(), 0L) + (liked ? -1 : 1);
                        shake.setLike_count(String.valueOf(Math.max(0L, count)));
                        int position = holder.getAdapterPosition();
                        if (position >= 0) {
                            adapter.notifyItemChanged(position);
                        }
                    } else if (result != null) {
                        DialogUtils.showToastMessage(v.getContext(), result.getMessage(), false);
                    }
                }, throwable -> DialogUtils.showToastMessage(v.getContext(),
                        v.getContext().getString(R.string.mkz_toast_no_network), false));
    }
}
