/*
 * Holds a novel search response with a count, a result list and a fallback list, exposed through
 * PageData.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ListUtils;

import java.util.List;

@Keep
public class NovelSearchResult  implements PageData<NovelSearchBean> {
    private int count;
    private List<NovelSearchBean> latest;
    private List<NovelSearchBean> list;


    public int getCount() {
        return count;
    }

    @Override
    public List<NovelSearchBean> getDataList(int action) {
        // For action 1 with an empty or null list, returns latest. Otherwise it returns list
        // itself, so either branch can return null.
        if(action==1&&ListUtils.isEmpty(list)){
            return latest;
        }
        return list;
    }

    public List<NovelSearchBean> getList() {
        return list;
    }

    public List<NovelSearchBean> getRecommendList() {
        return latest;
    }

    public void setList(List<NovelSearchBean> latest) {
        this.latest = latest;
    }
}
