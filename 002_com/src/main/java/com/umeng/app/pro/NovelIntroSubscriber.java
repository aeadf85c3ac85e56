/*
 * Network subscriber for a novel's intro: a non-null result goes to the presenter's view through
 * showNovelIntro, a null one is dropped, and errors are left to ApiSubscriber's own handling.
 */
package com.umeng.app.pro;

import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.network.ApiSubscriber;

class NovelIntroSubscriber extends ApiSubscriber<NovelIntroBean> {
    final NovelDetailPresenter presenter;

    NovelIntroSubscriber(NovelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    protected void onSuccess(NovelIntroBean result) {
        if (result != null) {
            presenter.view.showNovelIntro(result);
        }
    }
}
