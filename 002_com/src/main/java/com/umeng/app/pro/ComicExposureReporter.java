/*
 * Finds which comic rows of a ListView are at least half visible and builds pipe-separated
 * exposure strings from them. reportExposure appends every visible id to exposures. It also fills
 * the caller's bjIds and bjPositions with the visible ids not already in lastIds, then logs the
 * parameters. reportSearchExposure posts a search-result exposure event when its id list is not
 * empty.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.ListView;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;

import java.util.HashMap;
import java.util.List;

public class ComicExposureReporter {

    public static void reportExposure(BaseRxFragment fragment,
                                      StringBuilder lastIds,
                                      StringBuilder exposures,
                                      StringBuilder bjIds,
                                      StringBuilder bjPositions,
                                      ListView listView,
                                      List<? extends ComicBean> data,
                                      String bjNames) {
        // bjIds and bjPositions are emptied on entry so they hold only this pass; exposures and
        // lastIds keep their content.
        if (bjIds.length() > 0) {
            bjIds.delete(0, bjIds.length());
        }
        if (bjPositions.length() > 0) {
            bjPositions.delete(0, bjPositions.length());
        }
        if (ViewVisibilityUtils.isBelowTitleBar(listView) && !ListUtils.isEmpty(data)) {
            int position = 0;
            int start = 0;
            int headerCount = listView.getHeaderViewsCount();
            // Aligns child indexes with data indexes. With headers on screen, the child loop skips
            // them: first visible 0 and 2 headers give position 2, start 0. Otherwise the data
            // index starts past the headers: first visible 7 and 2 headers give position 0, start
            // 5.
            if (listView.getFirstVisiblePosition() < headerCount) {
                position -= listView.getFirstVisiblePosition() - headerCount;
            } else {
                start += listView.getFirstVisiblePosition() - headerCount;
            }
            // j begins one below start and is incremented at the top of each pass, so it equals
            // start for the first child and moves with i.
            for (int i = position, j = start - 1; i < listView.getChildCount(); i++) {
                j++;
                View child = listView.getChildAt(i);
                if (fragment.isAdded()) {
                    if (j < data.size()) {
                        if (ViewVisibilityUtils.isHalfVisible(child)) {
                            if (j < data.size()) {
                                ComicBean comicBean = data.get(j);
                                exposures.append("|" + comicBean.getComicId());
                                // Wrapping lastIds in pipes requires a whole-id match: with
                                // lastIds "12|34", id 3 looks for "|3|" in "|12|34|" and counts as
                                // new, while 34 is found.
                                if (("|" + lastIds + "|").indexOf("|" + comicBean.getComicId() + "|") < 0) {
                                    bjIds.append("|");
                                    bjIds.append(comicBean.getComicId());
                                    bjPositions.append("|");
                                    bjPositions.append(j);
                                    // bjNames is a String parameter, so this reassignment only
                                    // changes the local copy used for the logged map.
                                    bjNames = bjNames.concat("|").concat(comicBean.getComicName());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drops the leading "|" that each append adds, e.g. "|5|9" becomes "5|9".
        if (bjIds.length() > 0) {
            bjIds.deleteCharAt(0);
        }
        if (bjPositions.length() > 0) {
            bjPositions.deleteCharAt(0);
        }
        if (bjNames.length() > 0) {
            bjNames = bjNames.substring(1, bjNames.length());
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", bjIds);
        params.put("lastIds", lastIds);
        params.put("positions", bjPositions);
        params.put("names", bjNames);
        LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + params.toString());
    }


    /**
     * Posts event 54 with a fixed screen name and section type "5"; an empty bjIds sends nothing.
     */
    public static void reportSearchExposure(StringBuilder bjIds, String searchId, StringBuilder sectionInsideNums) {
        if (bjIds.length() > 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("screen_name", "漫画搜索结果页");
            params.put("section_type", "5");
            params.put("section_inside_num", sectionInsideNums.toString());
            params.put("cid", bjIds.toString());
            LogUtils.debug("postBjEvent", "reportBjExposureEvent Comic_Exposure params:::" + params.toString());
            FormatUtils.postEvent(54, params);
        }
    }
}
