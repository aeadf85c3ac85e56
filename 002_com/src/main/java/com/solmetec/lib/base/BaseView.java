package com.solmetec.lib.base;

/**
 * The name some older screens give com.solmetec.lib.mvp.BaseView.
 */
public interface BaseView extends com.solmetec.lib.mvp.BaseView {
}
