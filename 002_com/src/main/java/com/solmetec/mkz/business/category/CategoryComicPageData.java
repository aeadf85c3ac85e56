/*
 * Wraps a ComicBeanListResult and regroups its flat comic list into rows of three for the category
 * grid, also tracking whether the last loaded page was empty. mergeData keeps a caller-owned set
 * of comics already seen across pages, clears it on page 1, writes the filtered list back into the
 * result and returns the rows.
 */
package com.solmetec.mkz.business.category;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicBeanListResult;
import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CategoryComicPageData implements PageData<List<ComicBean>> {

    public ComicBeanListResult result;
    /**
     * Set by mergeData from the raw page size before duplicates are removed, so a page holding
     * only duplicates does not count as the end.
     */
    public boolean endReached = false;

    public CategoryComicPageData(ComicBeanListResult result) {
        this.result = result;
    }

    public List<List<ComicBean>> mergeData(Set<ComicBean> exist, int pageIndex) {
        if (pageIndex == 1) {
            exist.clear();
        }
        List<List<ComicBean>> merged = new ArrayList<>();
        List<ComicBean> oldList = result.getDataList(pageIndex);
        int oldSize = exist.size();
        // Comics already in the set are not added again, so the slice from oldSize onward holds
        // only the new ones, provided the set iterates in insertion order.
        exist.addAll(oldList);
        List<ComicBean> newOldList = oldList;
        int nowSize = oldList.size();
        if (nowSize == 0) {
            endReached = true;
        } else {
            endReached = false;
        }
        if (oldSize > 0) {
            newOldList = new ArrayList<>(exist).subList(oldSize, exist.size());
        }
        result.setDataList(newOldList);
        nowSize = newOldList.size();
        // Groups in threes, with the last row shorter: 7 comics give rows of 3, 3 and 1.
        for (int i = 0; i < nowSize; i += 3) {
            List<ComicBean> item = new ArrayList<>();
            item.add(newOldList.get(i));
            if (i + 1 < nowSize)
                item.add(newOldList.get(i + 1));
            if (i + 2 < nowSize)
                item.add(newOldList.get(i + 2));
            merged.add(item);
        }
        return merged;
    }

    @Override
    public int getCount() {
        // Row count is count divided by 3, rounded up: 7 gives (7 - 1) / 3 + 1 = 3, and 0 gives 0.
        return result.getCount() == 0 ? 0 : (result.getCount() - 1) / 3 + 1;
    }

    @Override
    public List<List<ComicBean>> getDataList(int pageIndex) {
        List<List<ComicBean>> merged = new ArrayList<>();
        List<ComicBean> oldList = result.getDataList(pageIndex);
        int nowSize = oldList.size();
        for (int i = 0; i < nowSize; i += 3) {
            List<ComicBean> item = new ArrayList<>();
            item.add(oldList.get(i));
            if (i + 1 < nowSize)
                item.add(oldList.get(i + 1));
            if (i + 2 < nowSize)
                item.add(oldList.get(i + 2));
            merged.add(item);
        }
        return merged;
    }

    public boolean isEndReached() {
        return endReached;
    }
}
