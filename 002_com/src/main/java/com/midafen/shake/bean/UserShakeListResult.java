/*
 * Regroups a user's flat page of shakes into rows of up to three, wrapping the UserShakeResult
 * given to the constructor. getCount turns the item count into a row count, and getDataList slices
 * the items of the requested page into rows in their original order.
 */
package com.midafen.shake.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class UserShakeListResult implements PageData<List<MyShakeBean>> {


    List<MyShakeBean> list;
    int count;

    private UserShakeResult authorComicResult;

    public UserShakeListResult(UserShakeResult authorComicResult) {
        this.authorComicResult = authorComicResult;
    }

    @Override
    public int getCount() {
        if (authorComicResult.getCount() == 0) {
            return 0;
        } else {
            // Ceiling division by three: 7 items give (7 - 1) / 3 + 1 = 3 rows, 3 items give 1 row
            // and 0 items give 0 rows.
            return (authorComicResult.getCount() - 1) / 3 + 1;
        }
    }


    @Override
    public List<List<MyShakeBean>> getDataList(int page) {
        List<List<MyShakeBean>> curPageList = new ArrayList<>();
        // When there is no wrapped result or the page is empty, an empty row list is returned
        // rather than null.
        if (authorComicResult != null) {
            if (ListUtils.isNotEmpty(authorComicResult.getDataList(page))) {
                List<MyShakeBean> beanList = authorComicResult.getDataList(page);
                int size = beanList.size();
                // Steps by three and adds the next one or two items only if they exist, so 7 items
                // become rows [0,1,2], [3,4,5] and [6].
                for (int i = 0; i < size; i += 3) {
                    List<MyShakeBean> beans = new ArrayList<>();
                    beans.add(beanList.get(i));
                    int i1 = i + 1;
                    if (i1 < size) {
                        beans.add(beanList.get(i1));
                    }
                    int i2 = i + 2;
                    if (i2 < size) {
                        beans.add(beanList.get(i2));
                    }
                    curPageList.add(beans);
                }
            }
        }
        return curPageList;
    }
}
