/*
 * Holds a paged search response with a total count, a main list and a fallback list, and merges
 * them into one SearchBean list for the PageData contract.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GeneralSearchResult  implements PageData<SearchBean> {
    private int count;
    private List<? extends SearchBean> list;
    private List<? extends SearchBean> latest;

    public int getCount() {
        return count;
    }

    @Override
    public List<SearchBean> getDataList(int action) {
        // A new list is built on each call, so callers never get null, and the wildcard-typed
        // fields can be copied into a List<SearchBean>.
        List<SearchBean> data=new ArrayList<>();
        // Only action 1 with an empty main list falls back to latest. For example, action 2 with
        // an empty list returns an empty list rather than latest.
        if(action==1&&ListUtils.isEmpty(list)){
            if(ListUtils.isNotEmpty(latest)){
                data.addAll(latest);
            }
        }else{
            if(ListUtils.isNotEmpty(list)){
                data.addAll(list);
            }
        }
        return data;
    }


    public List<? extends SearchBean> getList() {
        return list;
    }

    public List<? extends SearchBean> getRecommendList() {
        return latest;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<? extends SearchBean> latest) {
        this.latest = latest;
    }

    /**
     * This is the only setter that fills list, which getDataList uses whenever action is not 1 or
     * list has items.
     */
    public void setOriginalList(List<? extends SearchBean> list) {
        this.list = list;
    }

    public void setRecommendList(List<? extends SearchBean> latest) {
        this.latest = latest;
    }
}
