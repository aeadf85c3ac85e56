/*
 * Screen operations the favorite presenter calls: toasts, dialogs, the login prompt, favorite and
 * like state, the score display, string lookup and an Rx transformer applied to each request.
 */
package com.solmetec.mkz.business.read;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.greendao_bean.ScoreInfo;

import rx.Observable;

public interface ReadFavoriteView {

    BaseRxActivity getActivity();

    /**
     * The presenter passes back the dialog from createDialog once a request finishes or fails.
     */
    void showDialog(Dialog dialog);

    void showToast(String message);

    String getResourceString(@StringRes int resId);

    /**
     * Receives ReadOtherData.favoriteStatus: 1 for favorited, 2 for not favorited, and 0 before
     * any load.
     */
    void updateFavoriteStatus(int status);

    void showLoginPrompt();

    void updateFavoriteCheckbox(boolean isLiked);

    void showScore(ScoreInfo score);

    void showConfirmDialog(String msg, DialogInterface.OnClickListener onConfirmListener);

    Dialog createDialog(String message);

    <T> Observable.Transformer<T, T> createTransformer();


}
