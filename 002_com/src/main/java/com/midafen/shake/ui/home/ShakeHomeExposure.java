/*
 * Finds which images in a two-level list are currently on screen, and reports the ones that are
 * new as exposure events. The outer RecyclerView holds one row per ShakeHomeBean, and each row
 * holds an inner RecyclerView of pages. reportVisibleExposure walks the visible outer rows, then
 * the visible inner items of each row. For each row it builds one ShakeHomeRecordBean of poster
 * ids and inner indices and appends it to childs. It then calls subtractRecords against the
 * previous round and appends what is new to aDifferents. reportExposureList and
 * reportRecordExposure turn records into "|"-joined fields and post them, and reportAdvertExposure
 * posts a similar event for an advert.
 */
package com.midafen.shake.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeHomeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.view.ShakePullToRefreshCoordinatorLayout;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ShakeHomeRecordBean;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能说明：首页摇一摇位面摇获得曝光相关逻辑
 */

public class ShakeHomeExposure {

    /**
     * 用于RecyclerView内部图片汇报
     */
    public static void reportVisibleExposure(ShakeHomeFragment fragment, String viewType, ShakePullToRefreshCoordinatorLayout refreshLayout
            , List<ShakeHomeBean> aHomeBeans, List<ShakeHomeRecordBean> aPrevRecords
            , List<ShakeHomeRecordBean> childs, List<ShakeHomeRecordBean> aDifferents) {
        // Rows are gathered only while the outer list sits below the title bar and beans exist.
        // The subtraction at the end always runs, and it compares aPrevRecords against the whole
        // childs list, including any entries the caller added beforehand.
        RecyclerView refreshView = refreshLayout.recyclerView;
        if (ViewVisibilityUtils.isBelowTitleBar(refreshView) && !ListUtils.isEmpty(aHomeBeans)) {

            RecyclerView.LayoutManager refreshLayoutManager = refreshView.getLayoutManager();
            // Both stay 0 when the layout manager is not a LinearLayoutManager, so only row 0 is
            // examined. With no children, both finders return RecyclerView.NO_POSITION (-1); the
            // one pass then finds no view and is skipped.
            int startX = 0;
            int endX = 0;
            if (refreshLayoutManager != null && refreshLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) refreshLayoutManager;
                startX = linearLayoutManager.findFirstVisibleItemPosition();
                endX = linearLayoutManager.findLastVisibleItemPosition();
            }

            RecyclerView child;
            View childView;
            RecyclerView.LayoutManager childLayoutManager;
            int startY;
            int endY;
            for (int x = startX; x <= endX; x++) {
                // Once the fragment is detached, every remaining position is skipped rather than
                // the loop being left.
                if (!fragment.isAdded()) continue;

                child = null;
                if (refreshView.getLayoutManager() != null) {
                    childView = refreshView.getLayoutManager().findViewByPosition(x);
                    if (childView != null) {
                        // The row layout must hold shake_home_item_rv as a RecyclerView for this
                        // cast to hold; a row without it gives null and is skipped below.
                        child = (RecyclerView) childView.findViewById(R.id.shake_home_item_rv);
                    }
                }

                if (child == null || !ViewVisibilityUtils.isBelowTitleBar(child)) {
                    continue;//如果不出现在视野范围内，则暂不需要进行汇报
                }

                // Reset for each row so that a non-linear inner layout manager only yields index
                // 0.
                startY = 0;
                endY = 0;
                if (child != null && ViewVisibilityUtils.isBelowTitleBar(child)) {
                    childLayoutManager = child.getLayoutManager();
                    if (childLayoutManager != null && childLayoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) childLayoutManager;
                        startY = linearLayoutManager.findFirstVisibleItemPosition();
                        endY = linearLayoutManager.findLastVisibleItemPosition();
                    }
                }

                // Adapter positions are treated as bean indices; positions past the end of
                // aHomeBeans produce no record.
                if (x < aHomeBeans.size()) {
                    ShakeHomeBean bean = aHomeBeans.get(x);
                    final ShakeHomeRecordBean homeRecord = new ShakeHomeRecordBean();
                    final int size = ListUtils.isNotEmpty(bean.getHomePages()) ? bean.getHomePages().size() : 0;
                    // Math.max absorbs a -1 start, and the size bound drops inner positions beyond
                    // the page list. Example: startY=2, endY=5 with 4 pages visits y=2 and y=3.
                    for (int y = Math.max(startY, 0); y <= endY && y < size; y++) {
                        final ShakeHomePageBean page = bean.getHomePages().get(y);
                        // Pages of type 1, or pages without an id, are still counted, using the
                        // placeholder "-1". posters_id and picturesection_inside_num grow
                        // together, so entry n of one pairs with entry n of the other.
                        if (page.getItemType() == 1 || TextUtils.isEmpty(page.getPage_id())) {
                            homeRecord.getPosters_id().add("-1");
                            homeRecord.getPicturesection_inside_num().add(y);
                        } else {
                            if (page.getItemType() == 0 || !TextUtils.isEmpty(page.getPage_id())) {
                                homeRecord.getPosters_id().add(page.getPage_id());
                                homeRecord.getPicturesection_inside_num().add(y);
                            }
                        }
                    }
                    // A row where no page was visible adds nothing to childs.
                    if (ListUtils.isNotEmpty(homeRecord.getPosters_id())) {
                        fillRecord(homeRecord, bean, x, viewType);
                        childs.add(homeRecord);
                    }
                }
            }
        }

        List<ShakeHomeRecordBean> aExposands = subtractRecords(aPrevRecords, childs);
        if (ListUtils.isNotEmpty(aExposands)) {
            aDifferents.addAll(aExposands);
        }
    }

    /**
     * 组装图片位面数据
     */
    public static ShakeHomeRecordBean fillRecord(ShakeHomeRecordBean homeRecord, ShakeHomeBean bean, int x, String viewType) {
        // A null bean leaves the record unchanged; the same instance is returned either way, so
        // callers may ignore the result.
        if (bean != null) {
            homeRecord.setPicturesection_num(x);
            homeRecord.setPid(bean.getGallery_id());
            homeRecord.setPname(bean.getTitle());
            homeRecord.setViewType(viewType);
        }
        return homeRecord;
    }

    /**
     * 对比前后曝光数据所获得的差异数据
     */
    public static List<ShakeHomeRecordBean> subtractRecords(List<ShakeHomeRecordBean> aPrevs, List<ShakeHomeRecordBean> aNewbies) {
        // Returns new records, or trimmed copies of them, holding only the ids not seen in aPrevs.
        // Records are matched through ShakeHomeRecordBean.equals via indexOf, and ids are matched
        // as strings within the matched previous record.
        final List<ShakeHomeRecordBean> differentRecords = new ArrayList<>();
        if (ListUtils.isNotEmpty(aNewbies)) {
            for (int z = 0; z < aNewbies.size(); z++) {
                final ShakeHomeRecordBean record = aNewbies.get(z);//新增的曝光数据片段
                if (ListUtils.isNotEmpty(aPrevs) && aPrevs.indexOf(record) >= 0) {
                    final ShakeHomeRecordBean prev = aPrevs.get(aPrevs.indexOf(record));//上一轮采集到的数据片段
                    final int m = record.getPosters_id().size();//当前片段中曝光的数据个数
                    final ShakeHomeRecordBean differentRecord = new ShakeHomeRecordBean();
                    for (int n = 0; n < m; n++) {
                        final String evenId = record.getPosters_id().get(n);
                        // Example: the previous ids are [a,b]; the new ids are [b,c] with indices
                        // [1,2]. The result keeps id c with index 2. A "-1" placeholder counts as
                        // seen once any "-1" was in the previous record.
                        if (prev.getPosters_id().indexOf(evenId) < 0) {//该图片没有曝光过
                            differentRecord.getPosters_id().add(evenId);
                            differentRecord.getPicturesection_inside_num().add(record.getPicturesection_inside_num().get(n));
                        }
                    }
                    if (ListUtils.isNotEmpty(differentRecord.getPosters_id())) {
                        // The trimmed record is kept only when at least one id is new; an
                        // unchanged record contributes nothing.
                        differentRecord.copy(record);
                        differentRecords.add(differentRecord);
                    }
                } else {//上一轮没有该片段
                    // When there is no previous match, the same object from aNewbies is added, not
                    // a copy.
                    differentRecords.add(record);
                }
            }
        }
        return differentRecords;
    }

    /**
     * 汇报曝光数据
     */
    public static void reportExposureList(List<ShakeHomeRecordBean> aVisibleDatas, String picturesection_type) {
        if (ListUtils.isNotEmpty(aVisibleDatas)) {
            for (int x = 0; x < aVisibleDatas.size(); x++) {
                ShakeHomeRecordBean homeRecord = aVisibleDatas.get(x);
                reportRecordExposure(homeRecord, picturesection_type);
            }
        }
    }

    /**
     * 指定片段曝光情况的汇报
     */
    public static void reportRecordExposure(ShakeHomeRecordBean homeRecord, String picturesection_type) {
        // A null record is skipped with no event posted.
        if (homeRecord != null) {
            final StringBuilder strPosters = new StringBuilder(128);
            final StringBuilder strNums = new StringBuilder(64);
            final int posters_size = homeRecord.getPosters_id().size();
            final int nums_size = homeRecord.getPicturesection_inside_num().size();
            for (int index = 0; index < posters_size; index++) {
                // Pairs stop at the shorter list. Example: posters [p1,-1] and nums [0,1] give
                // "p1|-1" and "0|1" once the leading separators are removed below.
                if (index >= nums_size) break;//避免数组越界异常
                strPosters.append("|").append(homeRecord.getPosters_id().get(index));
                strNums.append("|").append(homeRecord.getPicturesection_inside_num().get(index));
            }
            // Every item was prefixed with "|", so only the first character is dropped; an empty
            // record leaves both strings empty.
            if (strPosters.length() > 0) {
                strPosters.deleteCharAt(0);
            }
            if (strNums.length() > 0) {
                strNums.deleteCharAt(0);
            }

            HashMap<String, Object> datas = new HashMap<>();
            datas.put("screen_name", PageIdManager.getInstance().getDisplayPageId(ShakeHomeFragment.class.getName()));
            datas.put("picturesection_type", picturesection_type);
            datas.put("picturesection_num", homeRecord.getPicturesection_num());//片段序号
            datas.put("pid", homeRecord.getPid());
            // The StringBuilder objects themselves are placed in the map, not String copies.
            datas.put("posters_id", strPosters);
            datas.put("picturesection_inside_num", strNums);
            LogUtils.debug("tester", "reportBjExposureEvent Picture_Exposure params::: " + datas.toString());
            FormatUtils.postEvent(69, datas);
        }
    }

    /**
     * 广告曝光数据上报
     * @param picturesection_num 位面索引
     */
    public static void reportAdvertExposure(int picturesection_num, boolean isVisibleToUser, Boolean isFragmentVisible, Advert advert) {
        // The event is posted only when the caller reports the fragment as visible to the user and
        // the advert is present.
        if (isVisibleToUser && isFragmentVisible && advert != null) {
            final String adLink = advert.getLink();
            final String adPid = RouterUtils.extractGalleryId(advert.getLink());
            // When no gallery id can be extracted from the link, the pid falls back to the fixed
            // prefix followed by the whole link.
            final String pid = StringUtils2.isEmpty(adPid) ? "ffff_" + adLink : adPid;
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("screen_name", PageIdManager.getInstance().getDisplayPageId(ShakeHomeFragment.class.getName()));
            // Advert events use a fixed section type of "1" and carry no posters_id or inner-index
            // fields.
            datas.put("picturesection_type", "1");
            datas.put("picturesection_num", picturesection_num);//片段序号
            datas.put("pid", pid);
            FormatUtils.postEvent(69, datas);
        }
    }
}
