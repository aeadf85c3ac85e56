/*
 * Marker type NovelReadPresenter implements; it declares no methods.
 */
package com.midafen.novel.ui.read.presenter.read;

public interface ReadPresenter {

}
