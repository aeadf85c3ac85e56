/*
 * Marker view interface for the reading page; it adds nothing to MvpView.
 */
package com.umeng.app.pro;

import com.solmetec.library.ui.MvpView;

public interface ReadPageContract extends MvpView{
}
