/*
 * Finds which comic items on the recommendation screen are actually on screen and records them in
 * caller-supplied containers: a text summary appended to a StringBuilder as segments of the form
 * "label|id|id##", RecordComicBean entries added to a list, and, for book sections and the
 * guess-like list, HomeSzCmsBean section entries passed to StringUtils2.addUniqueBook. Every
 * record method first gates on isViewVisible. Containers use the two-argument overload, which
 * skips the half-visible test; individual cells and rows use the three-argument form with false,
 * which adds it. Most methods take a scratch StringBuilder (sbAppend) to collect ids for one
 * segment and clear it before returning. The shared singleton also carries the fragmentAdded flag
 * from one visibility check to the next.
 */
package com.solmetec.mkz.business.main.recommend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.utils.VisibleItemHelper;
import com.solmetec.mkz.common.views.SimpleGridView;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RecommendResult;
import com.solmetec.mkz.business.main.update.ComicUpdateListFragment;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods keep no per-call state of their own; they only read the given views and data and append
 * to the given builders and lists, apart from the fragmentAdded field updated during visibility
 * checks.
 */
public class RecommendExposureHelper {
    /**
     * Last isAdded() value read in isViewVisible; it is refreshed only when the fragment is a
     * RecommendTabFragment or ComicUpdateListFragment, so for any other fragment type the value
     * left by an earlier call (false before any) decides the result.
     */
    boolean fragmentAdded;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    static RecommendExposureHelper instance;

    /**
     * Creates the instance when the field is still null and otherwise returns the stored one, so
     * callers in the app normally share one helper and its fragmentAdded flag.
     */
    public static RecommendExposureHelper getInstance() {
        if (instance == null) {
            synchronized (RecommendExposureHelper.class) {
                instance = new RecommendExposureHelper();
            }
        }
        return instance;
    }

    /**
     * Built once with the application context; the banner and cooperation methods use it to pull a
     * comic id out of an advert link string.
     */
    private MmtjDataBuilder linkResolver = new MmtjDataBuilder(BaseApplication.getInstance());

    /**
     * When the banner view passes the half-visible check and the list is non-empty, writes one
     * "banner" segment listing every advert whose link yields a non-empty id, but creates a
     * RecordComicBean only for the advert at bannerIndex, and only if RecordComicBean.legalComicId
     * accepts its id. Example: links giving ids "A", "" and "C" with bannerIndex 2 write
     * "banner|A|C##" and one record for "C".
     */
    public void recordBannerExposure(BaseRxFragment fragment, StringBuilder sb, List<RecordComicBean> recordBeanList, List<Advert> bannerList, View view, int bannerIndex) {
        // The check runs on the shared instance, so it is that object's fragmentAdded field that
        // gets updated.
        RecommendExposureHelper recordHelper = RecommendExposureHelper.getInstance();
        if (recordHelper.isViewVisible(fragment, view, false) && !ListUtils.isEmpty(bannerList)) {
            sb.append("banner");
            int size = bannerList.size();
            for (int i = 0; i < size; i++) {
                Advert advert = bannerList.get(i);
                // The parsed id is trimmed before the emptiness test, so an id made only of spaces
                // is skipped and does not appear in the segment.
                String comicId = linkResolver.parseLinkComicId(advert.getLink()).trim();
                if (!TextUtils.isEmpty(comicId)) {
                    sb.append("|").append(comicId);
                    // bannerIndex is compared with the position in bannerList itself, so positions
                    // whose link produced no id still count toward the index.
                    if (bannerIndex == i) {
                        if (RecordComicBean.legalComicId(comicId)) {
                            RecordComicBean recordBean = new RecordComicBean();
                            recordBean.setParentBookId("banner");
                            recordBean.setComicId(comicId);
                            recordBeanList.add(recordBean);
                        }
                    }
                }
            }
            // The terminator is written whenever the banner is visible, so a visible banner with
            // no resolvable links still produces the bare segment "banner##".
            sb.append("##");
        }
    }

    /**
     * 记录列表曝光数据
     */
    public void recordGridExposure(BaseRxFragment fragment, StringBuilder sb, List<RecordComicBean> recordBeanList, StringBuilder sbAppend, GridView gridView, List<ComicBean> dataList, String parentBookId) {
        // The grid container only has to pass the toolbar threshold; each child cell below must
        // also be half visible.
        boolean visible = isViewVisible(fragment, gridView);
        if (!visible || ListUtils.isEmpty(dataList)) {
            // Clearing the scratch buffer on early exit keeps ids left there by the caller from
            // leaking into the next segment.
            sbAppend.delete(0, sbAppend.length());
            return;
        }
        // Child i is matched with dataList entry i, so the grid's first child must show the first
        // data item; children past the end of dataList are ignored.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            boolean visible1 = isViewVisible(fragment, child, false);
            if (visible1 && i < dataList.size()) {
                ComicBean comicBean = dataList.get(i);
                String comicId = comicBean.getComicId();
                sbAppend.append("|").append(comicId);
                RecordComicBean recordComicBean = new RecordComicBean();
                recordComicBean.setComicId(comicBean.getComicId());
                recordComicBean.setBhv_data(comicBean.getBhv_data());
                recordComicBean.setParentBookId(parentBookId);
                recordBeanList.add(recordComicBean);
            }
        }
        // A segment is written only when at least one cell was counted. Example: parentBookId "7"
        // with visible cells for ids 11 and 12 appends "7|11|12##".
        if (sbAppend.length() > 0) {
            sb.append(parentBookId).append(sbAppend);
            sb.append("##");
        }
        // Cleared so the same scratch buffer can be reused for the caller's next section.
        sbAppend.delete(0, sbAppend.length());
    }

    /**
     * 记录顶部书籍和列表曝光数据
     */
    public void recordTopViewAndGridExposure(BaseRxFragment fragment, StringBuilder sb, List<RecordComicBean> recordBeanList, StringBuilder sbAppend, RecommendTopView recommendTopView, ComicBean comicBean, GridView gridView, List<ComicBean> dataList, String parentBookId) {
        // Same cell walk as recordGridExposure, but an invisible grid or empty data does not
        // return early, because the top view is still checked afterwards.
        boolean visible = isViewVisible(fragment, gridView);
        if (visible && !ListUtils.isEmpty(dataList)) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View tempView = gridView.getChildAt(i);
                boolean isVisible = isViewVisible(fragment, tempView, false);
                if (isVisible && i < dataList.size()) {
                    ComicBean tempBean = dataList.get(i);
                    String comicId = tempBean.getComicId();
                    sbAppend.append("|").append(comicId);
                    RecordComicBean recordComicBean = new RecordComicBean();
                    recordComicBean.setComicId(tempBean.getComicId());
                    recordComicBean.setBhv_data(tempBean.getBhv_data());
                    recordComicBean.setParentBookId(parentBookId);
                    recordBeanList.add(recordComicBean);
                }
            }
        }
        // The top view is checked independently of the grid. Its comic is appended after any grid
        // ids under the same parentBookId, so a visible top view alone still produces a segment.
        boolean recommendTopVisible = isViewVisible(fragment, recommendTopView, false);
        if (recommendTopVisible && comicBean != null) {
            sbAppend.append("|").append(comicBean.getComicId());
            RecordComicBean recordComicBean = new RecordComicBean();
            recordComicBean.setComicId(comicBean.getComicId());
            recordComicBean.setBhv_data(comicBean.getBhv_data());
            recordComicBean.setParentBookId(parentBookId);
            recordBeanList.add(recordComicBean);
        }
        if (sbAppend.length() > 0) {
            sb.append(parentBookId).append(sbAppend);
            sb.append("##");
        }
        sbAppend.delete(0, sbAppend.length());
    }

    /**
     * 上报合作广告曝光
     */
    public void recordCooperationAdExposure(BaseRxFragment fragment, StringBuilder sb, List<RecordComicBean> recordBeanList, StringBuilder sbAppend, ImageView spreadView, List<CooperationAdvert> cooperationAdvertList) {
        // The advert image must be VISIBLE, enabled, shown and clickable before any geometry is
        // checked; if any of these fails, nothing is written and the scratch buffer is only
        // cleared.
        boolean enabled = (spreadView.getVisibility() == View.VISIBLE && spreadView.isEnabled() && spreadView.isShown() && spreadView.isClickable());
        if (enabled) {
            boolean visible = isViewVisible(fragment, spreadView);
            if (visible) {
                // The stored "sp_feedad_time" value (default 0) selects which cooperation advert
                // is taken as displayed; when it is not below the list size, nothing is recorded.
                int adTime = SpDataUtils.get("sp_feedad_time", 0).intValue();
                if (adTime < cooperationAdvertList.size()) {
                    CooperationAdvert cooperationAdvert = cooperationAdvertList.get(adTime);
                    String comicId = linkResolver.parseLinkComicId(cooperationAdvert.getLink());
                    if (!TextUtils.isEmpty(comicId)) {
                        sbAppend.append("|").append(comicId);
                        RecordComicBean recordComicBean = new RecordComicBean();
                        recordComicBean.setComicId(comicId);
                        // The parent id is the image view's hash code as text, so these records
                        // are grouped by view instance.
                        recordComicBean.setParentBookId(spreadView.hashCode() + "");
                        recordBeanList.add(recordComicBean);
                    }
                }
            }
            // Segment under the fixed "合作作品" label; it is written only inside the enabled branch.
            if (sbAppend.length() > 0) {
                sb.append("合作作品").append(sbAppend);
                sb.append("##");
            }

        }
        // Runs whether or not the view was enabled, so the scratch buffer is always empty on
        // return.
        sbAppend.delete(0, sbAppend.length());
    }

    /**
     * 上报猜你喜欢曝光
     */
    public void recordGuessLikeExposure(BaseRxFragment fragment, StringBuilder sb, StringBuilder sbAppend, List<RecordComicBean> recordBeanList, LinearLayout mGuessLikeGroup, ListView lvGuessLike, List<ComicBeanNoCountResult> dataList) {

        // Only the enclosing group has to pass the toolbar threshold; each list row must also be
        // half visible.
        boolean guessVisible = isViewVisible(fragment, mGuessLikeGroup);
        if (guessVisible && !ListUtils.isEmpty(dataList)) {

            // Row i is matched with dataList entry i. One visible row contributes every comic in
            // its own data list, so a row holding three comics adds three ids and three records.
            for (int i = 0; i < lvGuessLike.getChildCount(); i++) {
                View view = lvGuessLike.getChildAt(i);
                boolean visible = isViewVisible(fragment, view, false);
                if (visible && i < dataList.size()) {
                    ComicBeanNoCountResult guessLikeData = dataList.get(i);
                    List<ComicBean> comicBeanList = guessLikeData.getDataList();
                    for (ComicBean comicBean : comicBeanList) {
                        String comicId = comicBean.getComicId();
                        sbAppend.append("|").append(comicId);
                        RecordComicBean recordComicBean = new RecordComicBean();
                        recordComicBean.setComicId(comicBean.getComicId());
                        recordComicBean.setBhv_data(comicBean.getBhv_data());
                        // The group's hash code as text is used as the shared parent id for every
                        // guess-like record.
                        recordComicBean.setParentBookId(mGuessLikeGroup.hashCode() + "");
                        recordBeanList.add(recordComicBean);
                    }
                }
            }

            // Segment under the fixed "猜你喜欢" label, written only when at least one visible row
            // added ids.
            if (sbAppend.length() > 0) {
                sb.append("猜你喜欢").append(sbAppend);
                sb.append("##");
            }

        }
        sbAppend.delete(0, sbAppend.length());
    }

    /**
     * 上报 套书 可显示曝光
     */
    public void recordSzCmsBookExposure(BaseRxFragment fragment, StringBuilder sb, StringBuilder sbAppend, RecommendResult recommendResult, List<HomeSzCmsBean> timesDataList, List<RecordComicBean> recordBeanList, ViewGroup parent) {

        // Pairs book section i from getSzCmsBookPart() with child i of parent; sections without a
        // matching child are skipped. Each visible item adds a RecordComicBean carrying the
        // section's id, style, name and 1-based index, and a HomeSzCmsBean section entry.
        if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
            for (int i = 0; i < recommendResult.getSzCmsBookPart().size(); i++) {
                HomeSzCmsBean szCmsBookPart = recommendResult.getSzCmsBookPart().get(i);
                if (i < parent.getChildCount()) {
                    ViewGroup groupView = (ViewGroup) parent.getChildAt(i);
                    // Cleared at the start of each section so every section gets its own segment;
                    // it is not cleared at the end, so the last section's ids are still in
                    // sbAppend after the method returns.
                    sbAppend.delete(0, sbAppend.length());
                    Object tag = groupView.getTag();
                    // Any non-null tag on these section views must be an Integer, or the cast
                    // throws. For the layout tagged recom_book_vip, the book content sits in the
                    // second child, so the walk descends into it when there is more than one
                    // child.
                    if (tag != null && (int) tag == R.id.recom_book_vip) {
                        if (groupView.getChildCount() > 1) {
                            groupView = (ViewGroup) groupView.getChildAt(1);
                        }
                    }
                    // Children are handled by type: a LinearLayout holding the two VIP item views,
                    // a SimpleGridView of cells, or a RecommendTopView; other children are
                    // ignored.
                    for (int j = 0; j < groupView.getChildCount(); j++) {
                        View innerView = groupView.getChildAt(j);
                        if (innerView instanceof LinearLayout) {
                            LinearLayout glBookView = (LinearLayout) innerView;
                            // A LinearLayout is examined only when it has at least two children,
                            // the first and second VIP item slots.
                            if (glBookView.getChildCount() > 1) {
                                View firstView = glBookView.getChildAt(0);
                                View secondView = glBookView.getChildAt(1);
                                // The first VIP item always counts as element 1 of its section
                                // when visible and bound to data.
                                if (firstView instanceof RecomVipFirstItemView) {
                                    boolean firstViewVisible = isViewVisible(fragment, firstView, false);
                                    if (firstViewVisible && ((RecomVipFirstItemView) firstView).getData() != null) {
                                        RecomVipFirstItemView recomFirstIt = (RecomVipFirstItemView) firstView;
                                        ComicBean comicBean = recomFirstIt.getData();
                                        if (comicBean != null) {
                                            sbAppend.append("|").append(comicBean.getComicId());
                                        }
                                        HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                        tempHome.setBook_id(szCmsBookPart.getBook_id());
                                        tempHome.setSection_name(szCmsBookPart.getSection_name());
                                        tempHome.setDisplay_type(szCmsBookPart.getDisplay_type());
                                        // Section index is 1-based: the first book section (i = 0)
                                        // is index 1.
                                        tempHome.setIndex(i + 1);
                                        StringUtils2.addUniqueBook(timesDataList, tempHome);

                                        RecordComicBean recordComicBean = new RecordComicBean();
                                        recordComicBean.setParentBookId(szCmsBookPart.getBook_id());
                                        recordComicBean.setParentBookStyle(szCmsBookPart.getDisplay_type());
                                        recordComicBean.setParentBookName(szCmsBookPart.getSection_name());
                                        recordComicBean.setParentBookIndex(i + 1 + "");
                                        recordComicBean.setElementOrder("1");
                                        recordComicBean.setComicId(comicBean.getComicId());
                                        recordComicBean.setComicName(comicBean.getComicName());
                                        recordComicBean.setCover(comicBean.getCover());
                                        recordComicBean.setBhv_data(comicBean.getBhv_data());
                                        recordBeanList.add(recordComicBean);
                                    }
                                }
                                // Cells of the second VIP item are recorded under the section's
                                // book id with "r" appended, which keeps them apart from the first
                                // item's entries in the same section. Order is the cell's 1-based
                                // position. Example: book id "42", third visible cell gives parent
                                // id "42r" and order "3".
                                if (secondView instanceof RecomVipSecondItemView) {
                                    LinearLayout vipGl = (LinearLayout) secondView.findViewById(R.id.recom_book_vip_gl);
                                    List<ComicBean> comicList = ((RecomVipSecondItemView) secondView).getComicBeanList();
                                    for (int k = 0; k < vipGl.getChildCount(); k++) {
                                        View view = vipGl.getChildAt(k);
                                        boolean visible = isViewVisible(fragment, view, false);
                                        if (visible) {
                                            // Cell k is paired with list entry k, so
                                            // getComicBeanList() must have at least as many
                                            // entries as vipGl has children, or get throws.
                                            ComicBean comicBean = comicList.get(k);
                                            if (comicBean != null) {
                                                sbAppend.append("|").append(comicBean.getComicId());
                                            }
                                            HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                            tempHome.setBook_id(szCmsBookPart.getBook_id() + "r");
                                            tempHome.setSection_name(szCmsBookPart.getSection_name());
                                            tempHome.setDisplay_type(szCmsBookPart.getDisplay_type());
                                            tempHome.setIndex(i + 1);
                                            StringUtils2.addUniqueBook(timesDataList, tempHome);
                                            RecordComicBean recordComicBean = new RecordComicBean();
                                            recordComicBean.setParentBookId(szCmsBookPart.getBook_id()+"r");
                                            recordComicBean.setParentBookStyle(szCmsBookPart.getDisplay_type());
                                            recordComicBean.setParentBookName(szCmsBookPart.getSection_name());
                                            recordComicBean.setParentBookIndex(i + 1 + "");
                                            recordComicBean.setElementOrder(k + 1 + "");
                                            recordComicBean.setComicId(comicBean.getComicId());
                                            recordComicBean.setComicName(comicBean.getComicName());
                                            recordComicBean.setCover(comicBean.getCover());
                                            recordComicBean.setBhv_data(comicBean.getBhv_data());
                                            recordBeanList.add(recordComicBean);
                                        }
                                    }
                                }
                            }
                        } else if (innerView instanceof SimpleGridView) {
                            // Grid cells are read through the adapter's item at the same position
                            // as the child view.
                            GridView indexGl = (SimpleGridView) innerView;
                            if (indexGl.getAdapter() != null) {
                                for (int k = 0; k < indexGl.getChildCount(); k++) {
                                    View view = indexGl.getChildAt(k);
                                    boolean visible = isViewVisible(fragment, view, false);
                                    if (visible) {
                                        ComicBean comicBean = (ComicBean) indexGl.getAdapter().getItem(k);
                                        if (comicBean != null) {
                                            sbAppend.append("|").append(comicBean.getComicId());
                                        }
                                        HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                        tempHome.setBook_id(szCmsBookPart.getBook_id());
                                        tempHome.setSection_name(szCmsBookPart.getSection_name());
                                        tempHome.setDisplay_type(szCmsBookPart.getDisplay_type());
                                        tempHome.setIndex(i + 1);
                                        StringUtils2.addUniqueBook(timesDataList, tempHome);
                                        RecordComicBean recordComicBean = new RecordComicBean();
                                        recordComicBean.setParentBookId(szCmsBookPart.getBook_id());
                                        recordComicBean.setParentBookStyle(szCmsBookPart.getDisplay_type());
                                        recordComicBean.setParentBookName(szCmsBookPart.getSection_name());
                                        recordComicBean.setParentBookIndex(i + 1 + "");
                                        // Display type "1" numbers cells from 1. Any other type
                                        // numbers them from 2, so child 0 becomes order "2".
                                        // getDisplay_type() must not be null here.
                                        if (szCmsBookPart.getDisplay_type().equals("1")) {
                                            recordComicBean.setElementOrder((k + 1) + "");
                                        } else {
                                            recordComicBean.setElementOrder((k + 1 + 1) + "");
                                        }
                                        recordComicBean.setComicId(comicBean.getComicId());
                                        recordComicBean.setComicName(comicBean.getComicName());
                                        recordComicBean.setCover(comicBean.getCover());
                                        recordComicBean.setBhv_data(comicBean.getBhv_data());
                                        recordBeanList.add(recordComicBean);
                                    }
                                }
                                // After the first SimpleGridView that has an adapter, the
                                // remaining children of this section are not examined; a
                                // RecommendTopView placed after the grid is never counted, while
                                // one placed before it is.
                                break;
                            }
                        } else if (innerView instanceof RecommendTopView) {
                            // A visible top view is recorded as element 1, but its id is not added
                            // to sbAppend, so a section whose only visible item is the top view
                            // produces records and no text segment.
                            boolean recommendTopVisible = isViewVisible(fragment, innerView, false);
                            if (recommendTopVisible) {
                                HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                tempHome.setBook_id(szCmsBookPart.getBook_id());
                                tempHome.setSection_name(szCmsBookPart.getSection_name());
                                tempHome.setDisplay_type(szCmsBookPart.getDisplay_type());
                                tempHome.setIndex(i + 1);
                                StringUtils2.addUniqueBook(timesDataList, tempHome);
                                RecommendTopView recommendTopView = (RecommendTopView) innerView;
                                ComicBean comicBean = recommendTopView.getComicBean();
                                RecordComicBean recordComicBean = new RecordComicBean();
                                recordComicBean.setParentBookId(szCmsBookPart.getBook_id());
                                recordComicBean.setParentBookStyle(szCmsBookPart.getDisplay_type());
                                recordComicBean.setParentBookName(szCmsBookPart.getSection_name());
                                recordComicBean.setParentBookIndex(i + 1 + "");
                                recordComicBean.setElementOrder("1");
                                recordComicBean.setComicId(comicBean.getComicId());
                                recordComicBean.setComicName(comicBean.getComicName());
                                recordComicBean.setCover(comicBean.getCover());
                                recordComicBean.setBhv_data(comicBean.getBhv_data());
                                recordBeanList.add(recordComicBean);
                            }
                        }
                    }
                    if (sbAppend.length() > 0) {
                        // The segment header uses the 0-based i, while records use i + 1. Example:
                        // section "Hot", book "42", type "1", i = 0 with ids 11 and 12 gives
                        // "Hot_42_1_0|11|12##".
                        sb.append(String.format("%s_%s_%s_%s", szCmsBookPart.getSection_name(), szCmsBookPart.getBook_id(), szCmsBookPart.getDisplay_type(), i));
                        sb.append(sbAppend);
                        sb.append("##");
                    }
                }
            }
        }
    }

    /**
     * 上报动态套书 可显示曝光
     */
    public void recordDynamicBookExposure(BaseRxFragment fragment, StringBuilder sb, RecommendResult recommendResult, List<HomeSzCmsBean> timesDataList, List<RecordComicBean> recordBeanList, ViewGroup parent) {

        // Same walk as recordSzCmsBookExposure for the dynamic sections, without the VIP layout
        // case and with a fresh scratch buffer per section. Section indexes continue after the
        // static book sections: with three static sections, dynamic section i = 0 gets index 4.
        if (ListUtils.isNotEmpty(recommendResult.getSzCmsDynamicBookPart())) {
            for (int i = 0; i < recommendResult.getSzCmsDynamicBookPart().size(); i++) {
                HomeSzCmsBean dynamicBookPart = recommendResult.getSzCmsDynamicBookPart().get(i);
                if (i < parent.getChildCount()) {
                    ViewGroup groupView = (ViewGroup) parent.getChildAt(i);
                    StringBuilder sbAppend = new StringBuilder();
                    for (int j = 0; j < groupView.getChildCount(); j++) {
                        View innerView = groupView.getChildAt(j);
                        // As in the static walk, only the first grid with an adapter is scanned
                        // before the loop breaks, and a top view adds records but no id to the
                        // text segment.
                        if (innerView instanceof SimpleGridView) {
                            GridView dynamicGl = (SimpleGridView) innerView;
                            if (dynamicGl.getAdapter() != null) {
                                for (int k = 0; k < dynamicGl.getChildCount(); k++) {
                                    View view = dynamicGl.getChildAt(k);
                                    boolean visible = isViewVisible(fragment, view, false);
                                    if (visible) {
                                        ComicBean comicBean = (ComicBean) dynamicGl.getAdapter().getItem(k);
                                        if (comicBean != null) {
                                            sbAppend.append("|").append(comicBean.getComicId());
                                        }
                                        HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                        tempHome.setBook_id(dynamicBookPart.getBook_id());
                                        tempHome.setSection_name(dynamicBookPart.getSection_name());
                                        tempHome.setDisplay_type(dynamicBookPart.getDisplay_type());
                                        // The offset is taken from the static section count, so
                                        // dynamic numbering starts at 1 only when there are no
                                        // static sections.
                                        if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
                                            tempHome.setIndex(recommendResult.getSzCmsBookPart().size() + i + 1);
                                        } else {
                                            tempHome.setIndex(i + 1);
                                        }
                                        StringUtils2.addUniqueBook(timesDataList, tempHome);
                                        RecordComicBean recordComicBean = new RecordComicBean();
                                        recordComicBean.setParentBookId(dynamicBookPart.getBook_id());
                                        recordComicBean.setParentBookStyle(dynamicBookPart.getDisplay_type());
                                        recordComicBean.setParentBookName(dynamicBookPart.getSection_name());
                                        if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
                                            recordComicBean.setParentBookIndex("" + (recommendResult.getSzCmsBookPart().size() + i + 1));
                                        } else {
                                            recordComicBean.setParentBookIndex("" + (i + 1));
                                        }
                                        // Same ordering rule as the static grids: type "1" starts
                                        // at 1, every other type starts at 2.
                                        if (dynamicBookPart.getDisplay_type().equals("1")) {
                                            recordComicBean.setElementOrder((k + 1) + "");
                                        } else {
                                            recordComicBean.setElementOrder((k + 1 + 1) + "");
                                        }
                                        recordComicBean.setComicId(comicBean.getComicId());
                                        recordComicBean.setComicName(comicBean.getComicName());
                                        recordComicBean.setCover(comicBean.getCover());
                                        recordComicBean.setBhv_data(comicBean.getBhv_data());
                                        recordBeanList.add(recordComicBean);
                                    }
                                }
                                break;
                            }
                        } else if (innerView instanceof RecommendTopView) {
                            boolean recommendTopVisible = isViewVisible(fragment, innerView, false);
                            if (recommendTopVisible) {
                                HomeSzCmsBean tempHome = new HomeSzCmsBean();
                                tempHome.setBook_id(dynamicBookPart.getBook_id());
                                tempHome.setSection_name(dynamicBookPart.getSection_name());
                                tempHome.setDisplay_type(dynamicBookPart.getDisplay_type());
                                if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
                                    tempHome.setIndex(recommendResult.getSzCmsBookPart().size() + i + 1);
                                } else {
                                    tempHome.setIndex(i + 1);
                                }
                                StringUtils2.addUniqueBook(timesDataList, tempHome);
                                RecommendTopView recommendTopView = (RecommendTopView) innerView;
                                ComicBean comicBean = recommendTopView.getComicBean();
                                RecordComicBean recordComicBean = new RecordComicBean();
                                recordComicBean.setParentBookId(dynamicBookPart.getBook_id());
                                recordComicBean.setParentBookStyle(dynamicBookPart.getDisplay_type());
                                recordComicBean.setParentBookName(dynamicBookPart.getSection_name());
                                if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
                                    recordComicBean.setParentBookIndex("" + (recommendResult.getSzCmsBookPart().size() + i + 1));
                                } else {
                                    recordComicBean.setParentBookIndex("" + (i + 1));
                                }
                                recordComicBean.setElementOrder("1");
                                recordComicBean.setComicId(comicBean.getComicId());
                                recordComicBean.setComicName(comicBean.getComicName());
                                recordComicBean.setCover(comicBean.getCover());
                                recordComicBean.setBhv_data(comicBean.getBhv_data());
                                recordBeanList.add(recordComicBean);
                            }
                        }
                    }
                    // The header carries the 0-based i within the dynamic list, not the offset
                    // index used in the records.
                    if (sbAppend.length() > 0) {
                        sb.append(String.format("%s_%s_%s_%s", dynamicBookPart.getSection_name(), dynamicBookPart.getBook_id(), dynamicBookPart.getDisplay_type(), i));
                        sb.append(sbAppend);
                        sb.append("##");
                    }
                }
            }
        }
    }

    /**
     * 上报 猜你喜欢数据曝光
     */
    public void recordGuessLikeDataExposure(BaseRxFragment fragment, RecommendResult recommendResult, List<ComicBeanNoCountResult> dataList, List<HomeSzCmsBean> timesDataList, List<RecordComicBean> recordBeanList, LinearLayout mGuessLikeGroup, ListView lvGuessLike) {
        // Records the guess-like list as one section placed after all static and dynamic book
        // sections, with no text output. Each visible row adds the section entry again and records
        // every comic in the row at dataList index i.
        boolean visible = isViewVisible(fragment, mGuessLikeGroup);
        if (visible && !ListUtils.isEmpty(dataList)) {
            for (int i = 0; i < lvGuessLike.getChildCount(); i++) {
                View view = lvGuessLike.getChildAt(i);
                boolean viewVisible = isViewVisible(fragment, view, false);
                if (viewVisible) {
                    HomeSzCmsBean tempHome = new HomeSzCmsBean();
                    tempHome.setBook_id("");
                    tempHome.setSection_name("猜你喜欢");
                    tempHome.setDisplay_type("");
                    // Index = 1 + static count + dynamic count. Example: 3 static and 2 dynamic
                    // sections give 6; no static and 2 dynamic give 3.
                    int section_index = 1;
                    if (ListUtils.isNotEmpty(recommendResult.getSzCmsBookPart())) {
                        section_index = 1 + recommendResult.getSzCmsBookPart().size();
                    }
                    if (ListUtils.isNotEmpty(recommendResult.getSzCmsDynamicBookPart())) {
                        section_index += recommendResult.getSzCmsDynamicBookPart().size();
                    }
                    tempHome.setIndex(section_index);
                    StringUtils2.addUniqueBook(timesDataList, tempHome);
                    // Rows beyond dataList still add the section entry above but create no
                    // records.
                    if (i < dataList.size()) {
                        ComicBeanNoCountResult comicBeanNoCountResult = dataList.get(i);
                        for (int j = 0; j < comicBeanNoCountResult.getDataList().size(); j++) {
                            RecordComicBean recordComicBean = new RecordComicBean();
                            recordComicBean.setParentBookId("");
                            recordComicBean.setParentBookStyle("");
                            recordComicBean.setParentBookName("猜你喜欢");
                            recordComicBean.setParentBookIndex(section_index + "");
                            // The element order is the comic's 1-based position across all rows
                            // combined, not its position inside its own row.
                            recordComicBean.setElementOrder(findPosition(comicBeanNoCountResult.getDataList().get(j).getComicId(), dataList));
                            recordComicBean.setComicId(comicBeanNoCountResult.getDataList().get(j).getComicId());
                            recordComicBean.setComicName(comicBeanNoCountResult.getDataList().get(j).getComicName());
                            recordComicBean.setCover(comicBeanNoCountResult.getDataList().get(j).getCover());
                            recordComicBean.setBhv_data(comicBeanNoCountResult.getDataList().get(j).getBhv_data());
                            recordBeanList.add(recordComicBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 上报横向列表中可见作品的曝光数据
     */
    public void recordRecyclerExposure(BaseRxFragment fragment, LinearLayout linearLayout, InterceptParentRecyclerView recyclerView, RecommendBannerAdapter recommendBannerAdapter, List<RecordComicBean> recordComicBeans) {
        // Records the comics currently shown in a horizontal RecyclerView, without writing a text
        // segment. The container must pass the toolbar threshold and itself be VISIBLE, and the
        // recycler must be present with a non-empty adapter. The visible items are matched against
        // recommendBannerAdapter's data rather than the recycler's own adapter.
        boolean visible = isViewVisible(fragment, linearLayout);
        if (!visible || linearLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        VisibleItemHelper visibleItemHelper = new VisibleItemHelper();
        List<ComicBean> displayComicList = visibleItemHelper.getVisibleItems(recyclerView, recommendBannerAdapter.getData());
        if (ListUtils.isNotEmpty(displayComicList)) {
            for (ComicBean comicBean : displayComicList) {
                RecordComicBean recordComicBean = new RecordComicBean();
                recordComicBean.setComicId(comicBean.getComicId());
                recordComicBean.setBhv_data(comicBean.getBhv_data());
                // The recycler's hash code as text is the shared parent id for all of its records.
                recordComicBean.setParentBookId(recyclerView.hashCode() + "");
                recordComicBeans.add(recordComicBean);
            }
        }
    }

    /**
     * Fragment可见时，自己的onscrollview滚动时，子view/item/banner的去判断
     */
    public Boolean isViewVisible(BaseRxFragment fragment, View view) {
        // Passes isDetail = true, so only the on-screen rect, the fragment's added state and the
        // toolbar threshold are tested; used for containers.
        return isViewVisible(fragment, view, true);
    }

    /**
     * Fragment可见时，自己的onscrollview滚动时，子view/item/banner的去判断
     *
     * @param isDetail 为 true 时不再检查视图是否半可见
     */
    public Boolean isViewVisible(BaseRxFragment fragment, View view, boolean isDetail) {

        // Refreshes fragmentAdded only for these two fragment types; for others, the value from a
        // previous call is used.
        if (fragment instanceof RecommendTabFragment) {
            fragmentAdded = ((RecommendTabFragment) fragment).isAdded();
        }
        if (fragment instanceof ComicUpdateListFragment) {
            fragmentAdded = ((ComicUpdateListFragment) fragment).isAdded();
        }

        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible and otherwise
        // fills rect with the visible part, whose bottom edge is tested below.
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return false;
        }

        LogUtils.debug("DataOpt", "detached=" + fragmentAdded);
        // Checked after the rect, so a view with no visible area returns false before the added
        // state is logged or used.
        if (!fragmentAdded) {
            return false;
        }
        // The status bar height is looked up from the platform "status_bar_height" dimension; if
        // the identifier is not found, 0 is used.
        int statebarId = fragment.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statebarHeight = 0;
        if (statebarId > 0) {
            statebarHeight = fragment.getContext().getResources().getDimensionPixelSize(statebarId);
        }
        int toolBarHeight = DisplayUtils.dpToPx(fragment.getContext(), 44.0F);
        //只控制规定的距离内，过滤状态栏和标题栏
        boolean isTrue = false;
        // The visible part must reach below the status bar, a 44dp toolbar and 15 more pixels.
        // Example: a 72px status bar and 44dp at density 3 (132px) need rect.bottom of at least
        // 219.
        if (rect.bottom >= statebarHeight + toolBarHeight + 15) {
            isTrue = true;
        }
        // With isDetail true, halfVisible just repeats the threshold result, so only the threshold
        // matters; with false, ViewVisibilityUtils.isHalfVisible must also hold.
        boolean halfVisible = isDetail ? isTrue : ViewVisibilityUtils.isHalfVisible(view);
        isTrue = isTrue && halfVisible;
        return isTrue;
    }

    /**
     * 根据comicId在所有推荐数据中查找位置（从1开始），找不到时返回"1"
     */
    public String findPosition(String comicId, List<ComicBeanNoCountResult> dataList) {
        // Flattens every row's comics in order and returns the 1-based position of the first comic
        // whose id equals comicId, as a string. It returns "1" both for an empty list and for an
        // id that is not found, so a miss cannot be told apart from the first item. Example: rows
        // [A, B] and [C] with id C give "3". comicId must not be null.
        int result = -1;
        List<ComicBean> allData = new ArrayList<>();
        for (ComicBeanNoCountResult item : dataList) {
            if (ListUtils.isNotEmpty(item.getDataList())) {
                for (ComicBean comicBean : item.getDataList()) {
                    allData.add(comicBean);
                }
            }
        }
        if (ListUtils.isEmpty(allData)) {
            return "1";
        }
        for (int i = 0; i < allData.size(); i++) {
            ComicBean comicBean = allData.get(i);
            if (comicId.equals(comicBean.getComicId())) {
                result = i + 1;
                break;
            }
        }
        if (result != -1) {
            return result + "";
        }
        return "1";
    }

    /**
     * Bounds-checked lookup: returns null for an empty list or an index outside 0 to size - 1,
     * otherwise the element at index.
     */
    public ComicBean getComicAt(List<ComicBean> comicBeans, int index) {
        if (ListUtils.isEmpty(comicBeans) || index < 0 || index >= comicBeans.size()) {
            return null;
        }
        return comicBeans.get(index);
    }
}
