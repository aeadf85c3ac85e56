/*
 * Builds analytics payloads for the search screen. Single comic clicks are sent through
 * EventReporter. Exposure tracking turns on-screen list rows into RecordComicBean entries,
 * compares them with the previous pass, and posts the newly shown ones as one pipe-joined event.
 * The three list methods chain through their arguments: collectVisibleComics fills a pass,
 * mergeRecords splits out entries absent from the previous pass, and reportExposure formats such a
 * list.
 */
package com.solmetec.mkz.business.main.search;

import android.content.Context;
import android.widget.ListView;

import com.umeng.app.pro.EventReporter;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.mkz.business.main.recommend.RecommendExposureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchReporter extends RecommendExposureHelper {
    static SearchReporter instance2;

    /**
     * Creates the instance on the first call and returns the stored one on later calls.
     */
    public static SearchReporter getInstance() {
        if (instance2 == null) {
            synchronized (SearchReporter.class) {
                instance2 = new SearchReporter();
            }
        }
        return instance2;
    }

    /**
     * A null bean is dropped. The payload fixes the screen name and section type "5" and carries
     * the row position, the comic id and name, and the caller's click type.
     */
    public void reportComicClick(ComicBean bean, int position, String clickType) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("screen_name", "搜索页面");
        map.put("section_type", "5");
        map.put("section_inside_num", position);
        map.put("cid", bean.getComicId());
        map.put("cname", bean.getComicName());
        map.put("click_type", clickType);
        EventReporter.getInstance().reportComicClick(map);
    }

    /**
     * comics2 is cleared first, so it holds only this pass. Child index i is offset by the first
     * visible position, less any header views, to find the matching comic. Only
     * rows that are at least half visible are collected.
     */
    public void collectVisibleComics(Context context, List<ComicBean> comics, List<RecordComicBean> comics2, ListView listView) {
        comics2.clear();
        if (!ListUtils.isEmpty(comics)) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                if (ViewVisibilityUtils.isHalfVisible(listView.getChildAt(i))) {
                    // Example: with first visible position 10, one header view and child 2, the
                    // index is 11. A header child at the top of the list gives -1, which the
                    // bounds check below skips.
                    int index = listView.getFirstVisiblePosition() + i - listView.getHeaderViewsCount();
                    if (index >= 0 && index < comics.size()) {
                        ComicBean comicBean = comics.get(index);
                        RecordComicBean recordComicBean = new RecordComicBean();
                        // Each entry records the "热门搜索" section name and its list index as text;
                        // reportExposure later sends that text as the position.
                        recordComicBean.setParentBookId("");
                        recordComicBean.setParentBookStyle("");
                        recordComicBean.setParentBookName("热门搜索");
                        recordComicBean.setParentBookIndex("" + index);
                        recordComicBean.setComicId(comicBean.getComicId());
                        recordComicBean.setComicName(comicBean.getComicName());
                        recordComicBean.setCover(comicBean.getCover());
                        recordComicBean.setBhv_data(comicBean.getBhv_data());
                        comics2.add(recordComicBean);
                    }
                }
            }
        }
    }

    /**
     * An empty origin changes nothing. On the first pass (distList empty), all of origin is
     * appended to both lists. On later passes, distList becomes a copy of origin, and exposedList
     * is replaced by the origin entries that were absent from the old distList, compared by equals
     * through indexOf. Example: distList [A, B] and origin [B, C] give distList [B, C] and
     * exposedList [C].
     */
    public void mergeRecords(List<RecordComicBean> distList, List<RecordComicBean> origin, List<RecordComicBean> exposedList) {
        if (ListUtils.isEmpty(origin)) {
            return;
        }
        if (ListUtils.isEmpty(distList)) {
            distList.addAll(origin);
            exposedList.addAll(origin);
        } else {
            List<RecordComicBean> addList = new ArrayList<>();
            RecordComicBean item;
            for (int i = 0; i < origin.size(); i++) {
                item = origin.get(i);
                if (distList.indexOf(item) == -1) {
                    addList.add(item);
                }
            }
            distList.clear();
            distList.addAll(origin);
            exposedList.clear();
            exposedList.addAll(addList);
        }
    }

    void reportExposure(List<RecordComicBean> visibleComics) {
        // Ids and positions are built in parallel, each with a leading "|", and then the first
        // character is removed. Example: ids 7 and 9 at indexes 0 and 1 give cid "7|9" and
        // section_inside_num "0|1". An empty list returns before anything is sent.
        StringBuilder comicIds = new StringBuilder();
        StringBuilder comicIndexs = new StringBuilder();
        if (ListUtils.isEmpty(visibleComics)) {
            return;
        }
        for (RecordComicBean comic : visibleComics) {
            comicIds.append("|").append(comic.getComicId());
            comicIndexs.append("|").append(comic.getParentBookIndex());
        }

        if (comicIds.length() > 0) {
            comicIds.deleteCharAt(0);
        }
        if (comicIndexs.length() > 0) {
            comicIndexs.deleteCharAt(0);
        }
        if (comicIds.length() > 0) {
            HashMap<String, Object> params = new HashMap<>();
            // Exposure uses section type "11"; the parameters are logged at debug level and then
            // posted through FormatUtils.postEvent with event code 54.
            params.put("screen_name", "搜索页面");
            params.put("section_type", "11");
            params.put("section_inside_num", comicIndexs.toString());
            params.put("cid", comicIds.toString());
            LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + params.toString());
            FormatUtils.postEvent(54, params);
        }
    }


}
