/*
 * Wraps a flat `NovelCollectBeanListResult` page and serves it as rows of up to three novels. Both
 * the row count and the rows come from the wrapped result.
 */
package com.midafen.novel.bean;

import android.support.annotation.Keep;

import com.solmetec.library.base.bean.PageData;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HorizontalThreeNovelListResult implements PageData<List<NovelCollectBean>> {
    public NovelCollectBeanListResult novelCollectBeanThreeListResult;

    public HorizontalThreeNovelListResult(NovelCollectBeanListResult novelCollectBeanThreeListResult) {
        this.novelCollectBeanThreeListResult = novelCollectBeanThreeListResult;
    }

    @Override
    public int getCount() {
        // number of groups of three items
        int itemCount;
        int rawTotal = novelCollectBeanThreeListResult.getCount();
        if (rawTotal == 0) {
            itemCount = 0;
        } else {
            // Rounds up when dividing by three: 7 items give (7-1)/3+1 = 3 rows, and 6 items give
            // 2. Zero needs its own branch because (0-1)/3+1 evaluates to 1 in Java.
            itemCount = (rawTotal - 1) / 3 + 1;
        }
        return itemCount;
    }

    @Override
    public List<List<NovelCollectBean>> getDataList(int curCount) {
        List<List<NovelCollectBean>> list = new ArrayList<>();
        List<NovelCollectBean> rawList = novelCollectBeanThreeListResult.getDataList(curCount);
        int rawCount = rawList.size();
        // Steps through the list three at a time, adding the second and third item of each row
        // only if they exist. So the last row may hold one or two items, and an empty list yields
        // no rows.
        for (int i=0; i<rawCount; i+=3){
            List<NovelCollectBean> collectBeans = new ArrayList<>();
            collectBeans.add(rawList.get(i));
            if (i+1 < rawCount){
                collectBeans.add(rawList.get(i+1));
            }
            if (i+2 < rawCount){
                collectBeans.add(rawList.get(i+2));
            }
            list.add(collectBeans);
        }
        return list;
    }
}
