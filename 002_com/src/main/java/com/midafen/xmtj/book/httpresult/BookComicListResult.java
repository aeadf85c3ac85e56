/*
 * Page result that holds a list of comic beans and a total count, and exposes both through
 * PageData.
 */
package com.midafen.xmtj.book.httpresult;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.PageData;

import java.util.List;

@Keep
public class BookComicListResult extends BaseResult implements PageData<BookComicBean> {

    private int count;

    private List<BookComicBean> list;


    @Override
    public int getCount() {
        return count;
    }


    /**
     * perPage is ignored and the stored list reference is returned, which is null if nothing has
     * assigned it.
     */
    @Override
    public List<BookComicBean> getDataList(int perPage) {
        return list;
    }

    public void setDataList(List<BookComicBean> list) {
        this.list = list;
    }
}
