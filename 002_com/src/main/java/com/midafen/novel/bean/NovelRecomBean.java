/*
 * Page of recommended novels with a total count and a list, neither of which has a setter.
 */
package com.midafen.novel.bean;

import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

public class NovelRecomBean implements PageData<NovelListBean> {
    private int count;
    private List<NovelListBean> list;

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The argument is ignored and the stored list is returned as is.
     */
    @Override
    public List<NovelListBean> getDataList(int count) {
        return list;
    }

    public List<NovelListBean> getList() {
        return list;
    }
}
