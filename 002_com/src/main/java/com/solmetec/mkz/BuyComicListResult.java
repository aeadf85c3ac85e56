/*
 * Holds one page of purchased comics for the PageData interface: the total count and the list of
 * items.
 */
package com.solmetec.mkz;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.mkz.bean.BuyComic;

import java.util.List;

/**
 * 已购漫画列表结果
 */
@Keep
public class BuyComicListResult implements PageData<BuyComic> {
    private int count;
    private List<BuyComic> list;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<BuyComic> getDataList(int page) {
        // The page argument is not read, so every page number returns the same list.
        return list;
    }
}
