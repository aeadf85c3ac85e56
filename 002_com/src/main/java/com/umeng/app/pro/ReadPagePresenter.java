package com.umeng.app.pro;

import com.solmetec.library.ui.BasePresenter;

/**
 * Describe:阅读器P层
 */
public interface ReadPagePresenter extends BasePresenter<ReadPageContract> {

}
