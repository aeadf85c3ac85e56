/*
 * Kept holder for a novel list that comes without a total, with a helper that trims the list for
 * display.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.NovelListBean;
import com.solmetec.library.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class NovelBeanNoCountResult implements Serializable{
    private List<NovelListBean> list;

    /**
     * Returns null for a null or empty list, and the whole list when `itemCount` exceeds its size.
     * Otherwise it returns a `subList` view of the first `itemCount` items, backed by the stored
     * list. Example: with 5 items, `itemCount` 3 gives items 0 to 2, and `itemCount` 8 gives all
     * 5.
     */
    public List<NovelListBean> getDataListSubList(int itemCount) {
        if (ListUtils.isEmpty(list)){
            return null;
        }
        List<NovelListBean> retList;
        if (itemCount > list.size()){
            retList = list;
        } else {
            retList = list.subList(0,itemCount);
        }
        return retList;
    }

    public List<NovelListBean> getList() {
        return list;
    }

    public void setList(List<NovelListBean> list) {
        this.list = list;
    }
}
