package com.solmetec.mkz.presenter;

import com.solmetec.lib.mvp.BasePresenter;

/**
 * The presenter type of the settings screen, which makes none (its createPresenter answers null).
 */
public class MainPresenter extends BasePresenter<Object> {
}
