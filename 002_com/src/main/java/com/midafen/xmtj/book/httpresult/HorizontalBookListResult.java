/*
 * Regroups a BookListResult into rows of two books for a horizontal display, and halves the count
 * to match.
 */
package com.midafen.xmtj.book.httpresult;

import android.support.annotation.Keep;

import com.solmetec.library.BookBean;
import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HorizontalBookListResult implements PageData<List<BookBean>> {

    private BookListResult comicBeanListResult;

    /**
     * The wrapped result must be non-null before getCount or getDataList runs, since both
     * dereference it.
     */
    public HorizontalBookListResult(BookListResult comicBeanListResult){
        this.comicBeanListResult=comicBeanListResult;
    }

    @Override
    public int getCount() {
        if (comicBeanListResult.getCount()==0){
            return 0;
        }
        // Rounds count/2 up: count 5 gives (5-1)/2+1 = 3 rows, and count 4 gives 2.
        return (comicBeanListResult.getCount()-1)/2+1;
    }
    //重写分页+2
    @Override
    public List<List<BookBean>> getDataList(int perPage) {
        List<List<BookBean>> lists=new ArrayList<>();
        List<BookBean> comicBeanList=comicBeanListResult.getDataList(perPage);
        int size=comicBeanList.size();
        // Pairs neighbours by stepping two at a time; with 5 books the rows are [0,1], [2,3], [4].
        for (int i=0;i<size;i+=2){
            List<BookBean> comicBeans = new ArrayList<>();
            comicBeans.add(comicBeanList.get(i));
            if (i+1<size){
                comicBeans.add(comicBeanList.get(i+1));
            }
            lists.add(comicBeans);
        }
        return lists;
    }
}
