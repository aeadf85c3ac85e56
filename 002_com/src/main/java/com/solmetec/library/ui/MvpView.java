/*
 * View contract: supplies its activity, hides loading and signals completion.
 */
package com.solmetec.library.ui;

import com.solmetec.library.base.activity.BaseRxActivity;

public interface MvpView {

    BaseRxActivity getContext();

    void hideLoading();

    void complete();
}
