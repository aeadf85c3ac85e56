/*
 * Callback contract for the shake screen. Callers use it to switch loading, refreshing, load-more,
 * error, empty and content states, to show home pages, the user's shakes, shake info and results,
 * and comics, and to send toasts. getRxTransformer lets the view supply the RxJava
 * Observable.Transformer applied to its streams.
 */
package com.umeng.app.pro;

import android.content.Context;

import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.bean.ShakeInfo;
import com.solmetec.library.base.bean.ComicBean;

import java.util.List;

public interface ShakeView {

    Context getContext();

    void onRetry();

    void setLoading(boolean pullToRefresh);

    void showLoading();

    //设置摇一摇
    void setShakeEnabled(boolean enabled);
    //显示摇一摇
    void showHomePages(List<ShakeHomePageBean> pageBeans);
    //显示我的摇一摇
    void showMyShakes(List<MyShakeBean> myShakeBeans);

    //显示漫画
    void showComic(ComicBean comicBean);

    <T> rx.Observable.Transformer<T,T> getRxTransformer();

    void showShakeInfo(ShakeInfo shakeInfo);

    void setRefreshing(boolean refreshing);

    void setLoadMore(boolean finish);

    void showError();

    void showLoadFailed();

    void showShakeResult(ShakeInfo shakeInfo);

    void showContent();

    void showEmpty();

    void showToast(String msg);
}
