/*
 * Presents a fixed list of comics as PageData. getCount always returns 0, and getDataList ignores
 * popSize and returns the list given to the constructor.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class ComicHistoryResult extends ComicBean implements PageData<ComicBean> {

    private List<ComicBean> list;

    public ComicHistoryResult(List<ComicBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<ComicBean> getDataList(int popSize) {
        return list;
    }
}
