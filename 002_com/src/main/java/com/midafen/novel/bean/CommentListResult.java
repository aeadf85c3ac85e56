/*
 * Adapts a comment list and a total count to PageData, both fixed by the constructor.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class CommentListResult implements PageData<CommentBean>{

    private int count;
    private List<CommentBean> list;

    public CommentListResult(List<CommentBean> list,int count){
        this.count = count;
        this.list = list;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * The type argument is ignored, and the list is returned as given, so count need not equal its
     * size.
     */
    @Override
    public List<CommentBean> getDataList(int type) {
        return list;
    }
}
