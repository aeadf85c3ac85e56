/*
 * Callbacks a pendant screen offers its presenter: progress, an Rx transformer tied to its
 * lifecycle, launching intents, a pendant dialog, errors, the pendant list and the selection.
 */
package com.solmetec.mkz.business.user.pendant;

import android.content.Intent;

import com.solmetec.mkz.bean.PendantBean;

import java.util.List;

import rx.Observable;

interface PendantContractView {

    void showProgress();

    void hideProgress();

    <T> Observable.Transformer<T, T> bindLifecycle();

    void launchIntent(Intent intent);

    void showPendantDialog(String title, String subTitle, boolean needRedeem);

    void showError(Throwable throwable);

    void showPendants(List<PendantBean> content);

    void selectPosition(int position);
}
