package com.umeng.umzid.pro;

import com.solmetec.library.ui.BasePresenter;

public interface vg extends BasePresenter<ug>{
    void a(int page);
    /**
     * Overloads a(int) by its parameters: a page number versus a refresh flag with a message.
     */
    void a(boolean isRefresh, String message);
    void b(String title);
    void c(String subtitle);
    void d(String banner);
    void e(String notice);
    void g(String cover);
    void i(String author);
    void j(String tag);
    void k(String intro);
    void n(String footer);
}
