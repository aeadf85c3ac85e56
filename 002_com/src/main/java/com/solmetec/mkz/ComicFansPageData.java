package com.solmetec.mkz;

import com.solmetec.library.base.bean.PageData;
import com.solmetec.mkz.bean.ComicFans;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a comic's fans, as the fan list pages it.
 */
public class ComicFansPageData implements PageData<ComicFans> {
    private List<ComicFans> list;

    public ComicFansPageData(List<ComicFans> list) {
        this.list = list == null ? new ArrayList<ComicFans>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public List<ComicFans> getDataList(int page) {
        return list;
    }
}
