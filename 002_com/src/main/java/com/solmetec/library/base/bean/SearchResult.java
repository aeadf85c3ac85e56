/*
 * Paged search result of ComicBean that holds a main list, a fallback list and a count.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ListUtils;

import java.util.List;

@Keep
public class SearchResult implements PageData<ComicBean> {

    private int count;
    private List<ComicBean> list;
    private List<ComicBean> latest;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<ComicBean> getDataList(int flag) {
        // Only flag 1 falls back: if ListUtils finds list empty, latest is returned. Any other
        // flag returns list, even when it is empty.
        if(flag==1){
            if (ListUtils.isEmpty(list)){
                return latest;
            }
        }
        return list;
    }

    public List<ComicBean> getList() {
        return list;
    }

    public List<ComicBean> getRecommendList() {
        return latest;
    }

    public void setList(List<ComicBean> list) {
        this.list = list;
    }
}
