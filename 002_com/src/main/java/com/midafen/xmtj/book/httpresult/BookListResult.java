/*
 * Page result of books whose total count is kept apart from the list it holds, so the two need not
 * agree.
 */
package com.midafen.xmtj.book.httpresult;

import android.support.annotation.Keep;

import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BookListResult extends BaseResult implements PageData<BookBean> {

    private int count;

    /**
     * Starts as an empty list, so getList and getDataList return non-null unless setDataList is
     * given null.
     */
    private List<BookBean> list=new ArrayList<>();

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BookBean> getList() {
        return list;
    }

    public void setDataList(List<BookBean> list) {
        this.list = list;
    }

    @Override
    public List<BookBean> getDataList(int perPage) {
        return list;
    }
}
