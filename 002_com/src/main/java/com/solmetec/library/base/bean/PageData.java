package com.solmetec.library.base.bean;

import java.util.List;

/**
 * One page of a paged list: the total count and the items of the page.
 */
public interface PageData<T> {

    int getCount();

    List<T> getDataList(int page);
}
