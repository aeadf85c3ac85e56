/*
 * Builds analytics payloads for home page sections, comics, banners and clicks, and hands each one
 * to FormatUtils.postEvent under a numeric code. The PV methods first run a merge that removes
 * from the new list entries matching the caller's previously seen list, then replace the seen list
 * with the new data, so both caller lists are changed. The aggregate methods join per-comic values
 * with "|" in instance fields shared by reportSectionComics and reportRecordUpdate. The map-based
 * methods forward caller maps when they are non-null and non-empty. One lazily created instance is
 * reached through getInstance.
 */
package com.umeng.app.pro;

import android.view.View;

import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.RecordComicBean;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.ViewLocationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Umeng 数据上报
 */
public class UmengEventReporter {
    /**
     * Shared instance, filled by getInstance on its first call.
     */
    static UmengEventReporter instance;

    UmengEventReporter() {

    }

    public static UmengEventReporter getInstance() {
        if (instance == null) {
            synchronized (UmengEventReporter.class) {
                instance = new UmengEventReporter();
            }
        }
        return instance;
    }

    /**
     * Posts one EVENT_COMICBOOK_PV event under code 44 for each section left in newV after
     * mergeSectionBeans, using the class name of pageNameClass as the page id; afterwards
     * oldSectionData holds the full list received.
     */
    public void reportSectionPv(List<HomeSzCmsBean> oldSectionData, List<HomeSzCmsBean> newV, Class pageNameClass) {
        mergeSectionBeans(oldSectionData, newV);

        // A single bean is created, and its fields are overwritten on each pass, so every post
        // carries the current section's values.
        UmengClickBean bean = new UmengClickBean();
        for (int i = 0; i < newV.size(); i++) {
            bean.setCurrent_page_id(pageNameClass.getName());
            bean.setEventId(UmengClickBean.EVENT_COMICBOOK_PV);
            bean.setBook__style(newV.get(i).getDisplay_type());
            bean.setBook__id(newV.get(i).getBook_id());
            bean.setBook_name(newV.get(i).getSection_name());
            bean.setBook_index(newV.get(i).getIndex());
            FormatUtils.postEvent(44, bean);
        }

    }

    /**
     * The copy is taken before any removal, and that copy, not the trimmed list, becomes the new
     * content of homeSzCmsBeans, so the next call compares against everything just received.
     * Example: old ids [1,2], new [2,3]; old id 2 matches, so newValue is trimmed to [3] and the
     * old list becomes [2,3]. With an empty old list, it is filled, cleared and refilled from the
     * copy, and newValue keeps every entry.
     */
    private void mergeSectionBeans(List<HomeSzCmsBean> homeSzCmsBeans, List<HomeSzCmsBean> newValue) {
        List<HomeSzCmsBean> result = new ArrayList<>(newValue);
        if (ListUtils.isEmpty(homeSzCmsBeans)) {
            homeSzCmsBeans.addAll(newValue);
        } else {
            for (int i = 0; i < homeSzCmsBeans.size(); i++) {
                for (int j = 0; j < newValue.size(); j++) {
                    if (homeSzCmsBeans.get(i).getBook_id().equals(newValue.get(j).getBook_id())) {
                        newValue.remove(j);
                    }
                }
            }
        }
        homeSzCmsBeans.clear();
        homeSzCmsBeans.addAll(result);
    }

    /**
     * Works like reportSectionPv for comics, posting EVENT_COMICBOOK_CONTENT_PV under code 44 with
     * the parent section fields plus the comic's id, name, cover and order for each record left in
     * comicList.
     */
    public void reportComicContentPv(List<RecordComicBean> oldComicData, List<RecordComicBean> comicList, Class pageNameClass) {
        mergeComicRecords(oldComicData, comicList);

        UmengClickBean bean = new UmengClickBean();
        for (int i = 0; i < comicList.size(); i++) {
            bean.setCurrent_page_id(pageNameClass.getName());
            bean.setEventId(UmengClickBean.EVENT_COMICBOOK_CONTENT_PV);
            bean.setBook__style(comicList.get(i).getParentBookStyle());
            bean.setBook__id(comicList.get(i).getParentBookId());
            bean.setBook_name(comicList.get(i).getParentBookName());
            bean.setBook_index(comicList.get(i).getParentBookIndex());
            bean.setComic_id(comicList.get(i).getComicId());
            bean.setElement_text(comicList.get(i).getComicName());
            bean.setElement_image(comicList.get(i).getCover());
            bean.setElement_order(comicList.get(i).getElementOrder());
            FormatUtils.postEvent(44, bean);
        }

    }

    /**
     * Records are the same only when both comicId and parentBookId match, so one comic shown in
     * two sections counts as two records.
     */
    private void mergeComicRecords(List<RecordComicBean> oldRecords, List<RecordComicBean> newRecords) {
        //去掉自集的重复
        for (int i =0;i<newRecords.size()-1;i++){
            // Scans from the end down to i+1, so removing index j never shifts an element not yet
            // visited, and the first occurrence is kept. Example: [A,B,A] under one parent; at
            // i=0, j=2 matches and is removed, leaving [A,B].
            for (int j = newRecords.size()-1; j>i;j--){
                if (newRecords.get(j).getComicId().equals(newRecords.get(i).getComicId())
                        && newRecords.get(j).getParentBookId().equals(newRecords.get(i).getParentBookId())){
                    newRecords.remove(j);
                }
            }
        }
        // Snapshot taken after the self-dedup. It becomes the new content of oldRecords.
        List<RecordComicBean> result = new ArrayList<>(newRecords);
        // With no old records, every deduplicated new record stays in newRecords and is reported.
        if (ListUtils.isEmpty(oldRecords)) {
            oldRecords.addAll(newRecords);
        } else {
            for (int i = 0; i < oldRecords.size(); i++) {
                for (int j = 0; j < newRecords.size(); j++) {
                    //新添加的数据与旧数据去重
                    if (oldRecords.get(i).getComicId().equals(newRecords.get(j).getComicId())
                            && oldRecords.get(i).getParentBookId().equals(newRecords.get(j).getParentBookId())) {
                        // Removing here trims the caller's comicList as well, leaving pairs that
                        // were not found in oldRecords.
                        newRecords.remove(j);
                    }
                }
            }
        }
        oldRecords.clear();
        oldRecords.addAll(result);
    }

    /**
     * Scratch strings for pipe-joined lists, shared by reportSectionComics and reportRecordUpdate
     * and reset at the start of each section or call.
     */
    String elementOrders;
    String comicIds;
    String comicNames;

    /**
     * For each section, collects the comics whose parentBookId equals the section's book id and
     * posts one code-54 event listing their positions, ids and names. A section with no matching
     * comic, or whose matches all lack an element order, is skipped because elementOrders stays
     * empty.
     */
    public void reportSectionComics(List<HomeSzCmsBean> sectionBeans, List<RecordComicBean> comicBeans, Class pageNameClass) {
        if(ListUtils.isNotEmpty(sectionBeans) && ListUtils.isNotEmpty(comicBeans)){
            for (HomeSzCmsBean bean : sectionBeans){
                elementOrders = "";
                comicIds = "";
                comicNames = "";
                for (RecordComicBean comicBean : comicBeans){
                    if (bean.getBook_id().equals(comicBean.getParentBookId())){
                        if (StringUtils2.isNotEmpty(comicBean.getElementOrder())){
                            // Orders are stored one-based and are sent zero-based;
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // order. Example: orders "1" and "3" build "0|2|".
                            elementOrders += (Integer.parseInt(comicBean.getElementOrder())-1) +"|";
                        }
                        comicIds += comicBean.getComicId() +"|";
                        comicNames += comicBean.getComicName() +"|";
                    }
                }

                // comicIds and comicNames get a "|" for every match, even when a value is null (it
                // concatenates as "null"), so in practice elementOrders decides whether the
                // section is posted.
                if (StringUtils2.isNotEmpty(elementOrders)
                        && StringUtils2.isNotEmpty(comicIds)
                        && StringUtils2.isNotEmpty(comicNames)){
                    Map<String, Object> params= new HashMap<>();
                    params.put("screen_name",PageIdManager.getInstance().getDisplayPageId(pageNameClass.getName()));
                    params.put("section_type","2");  // 1：顶部banner图；2：自定义区域(section)
                    params.put("section_style",bean.getDisplay_type());
                    params.put("section_name",bean.getSection_name());
                    params.put("section_id",bean.getBook_id());
                    params.put("section_num",bean.getIndexNum()-1);//从0开始
                    // substring drops the trailing "|", e.g. "0|2|" becomes "0|2".
                    params.put("section_inside_num",elementOrders.substring(0,elementOrders.length()-1));//从0开始
                    params.put("cid",comicIds.substring(0,comicIds.length()-1));
                    params.put("cname",comicNames.substring(0,comicNames.length()-1));
                    FormatUtils.postEvent(54,params);
                }
            }
        }
    }

    /**
     * Posts EVENT_HOMEPAGE_CLICK under code 44 with the view's location string; sex 1 gives 男, and
     * any other value, including 0 or 2, gives 女. No page id is set on the bean.
     */
    public void reportHomepageClick(View view, String elementText, int sex, Class pageNameClass) {
        UmengClickBean bean = new UmengClickBean();
        bean.setEventId(UmengClickBean.EVENT_HOMEPAGE_CLICK);
        bean.setElement_position(ViewLocationUtils.getLocationString(view));
        bean.setElement_text(elementText);
        bean.setHomepage_sex(sex==1?"男":"女");
        FormatUtils.postEvent(44, bean);
    }

    /**
     * Same payload as reportHomepageClick, plus current page and activity ids taken from the two
     * class names.
     */
    public void reportHomepageClickWithActivity(View view, String elementText, int sex, Class pageNameClass, Class activityClass) {
        UmengClickBean bean = new UmengClickBean();
        bean.setCurrent_page_id(pageNameClass.getName());
        bean.setCurrent_page_activity_id(activityClass.getName());
        bean.setEventId(UmengClickBean.EVENT_HOMEPAGE_CLICK);
        bean.setElement_position(ViewLocationUtils.getLocationString(view));
        bean.setElement_text(elementText);
        bean.setHomepage_sex(sex==1?"男":"女");
        FormatUtils.postEvent(44, bean);
    }

    /**
     * Forwards the caller's map under code 57; a null or empty map is dropped without a post.
     */
    public void reportPageEvent(HashMap<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            FormatUtils.postEvent(57, map);
        }
    }

    /**
     * Posts the same fields as reportHomepageClick.
     */
    public void reportHomepageClickIndexed(View view, String elementText, int sex, Class pageNameClass,int serialNumber) {
        UmengClickBean bean = new UmengClickBean();
        bean.setEventId(UmengClickBean.EVENT_HOMEPAGE_CLICK);
        bean.setElement_position(ViewLocationUtils.getLocationString(view));
        bean.setElement_text(elementText);
        bean.setHomepage_sex(sex==1?"男":"女");
        FormatUtils.postEvent(44, bean);
    }

    /**
     * Posts EVENT_COMICBOOK_DETAIL_CLICK under code 44; unlike reportComicClick, it sets no book
     * index, exit screen, goto url or element position.
     */
    public void reportComicDetailClick(RecordComicBean comicBean, Class pageNameClass) {
        UmengClickBean bean = new UmengClickBean();
        bean.setCurrent_page_id(pageNameClass.getName());
        bean.setEventId(UmengClickBean.EVENT_COMICBOOK_DETAIL_CLICK);
        bean.setBook__style(comicBean.getParentBookStyle());
        bean.setBook__id(comicBean.getParentBookId());
        bean.setBook_name(comicBean.getParentBookName());
        bean.setElement_order(comicBean.getElementOrder());
        bean.setComic_id(comicBean.getComicId());
        bean.setElement_text(comicBean.getComicName());
        bean.setElement_image(comicBean.getCover());
        FormatUtils.postEvent(44, bean);
    }

    public void reportComicClick(RecordComicBean recordComicBean, Class pageNameClass) {
        UmengClickBean bean = new UmengClickBean();
        bean.setCurrent_page_id(pageNameClass.getName());
        bean.setEventId(UmengClickBean.EVENT_COMIC_BOOK_CLICK);
        bean.setExit_screen(recordComicBean.getExitScreen());
        bean.setGoto_url(recordComicBean.getGotoUrl());
        bean.setBook__style(recordComicBean.getParentBookStyle());
        bean.setBook__id(recordComicBean.getParentBookId());
        bean.setBook_name(recordComicBean.getParentBookName());
        bean.setBook_index(recordComicBean.getParentBookIndex());
        bean.setElement_order(recordComicBean.getElementOrder());
        bean.setElement_position(recordComicBean.getElementPosition());
        bean.setElement_text(recordComicBean.getComicName());
        bean.setElement_image(recordComicBean.getCover());
        FormatUtils.postEvent(44, bean);
    }

    /**
     * Posts a code-54 banner event only when both flags are true, the list is non-empty and
     * curPosition is a valid index. Because both flags must hold, their order, swapped relative to
     * reportBannerPv, makes no difference.
     */
    public void reportBannerClick(int curPosition, boolean isBannerTrack , boolean isBannerPv, List<Advert> bannerData, Class pageNameClass) {
        if(isBannerPv && isBannerTrack && (!ListUtils.isEmpty(bannerData)) && curPosition >= 0 && curPosition < bannerData.size()){
            Map<String,Object> params= new HashMap<>();
            String cid;
            String link = bannerData.get(curPosition).getLink();
            if (link.startsWith("app://")) {
                cid = link.replace("app://","").replace("/","");
                params.put("cname",bannerData.get(curPosition).getTitle());
            }else {
                cid = "ffff_"+link;
                params.put("cname",link);
            }
            params.put("screen_name",PageIdManager.getInstance().getDisplayPageId(pageNameClass.getName()));
            params.put("section_type","1");  // 1：顶部banner图；2：自定义区域(section)
            params.put("section_style","");
            params.put("section_name","");
            params.put("section_id","");
            // Banner events leave the section fields blank and send section_num as the string
            // "-1", while section_inside_num carries the zero-based banner position.
            params.put("section_num","-1");
            params.put("section_inside_num",curPosition);//从0开始
            params.put("cid",cid);
            FormatUtils.postEvent(54,params);
        }
    }

    public void reportBannerPv(int curPosition, boolean isBannerPv, boolean isBannerTrack,List<Advert> bannerData, Class pageNameClass) {
        if (isBannerPv && isBannerTrack && (!ListUtils.isEmpty(bannerData)) && curPosition >= 0 && curPosition < bannerData.size()) {
            UmengClickBean bean = new UmengClickBean();
            bean.setCurrent_page_id(pageNameClass.getName());
            bean.setEventId(UmengClickBean.EVENT_COMICBOOK_BANNER_PV);
            bean.setElement_order(curPosition+1+"");
            String comicId = bannerData.get(curPosition).getLink();
            if (comicId.startsWith("app://")) {
                comicId = comicId.replace("app://", "").replace("/", "");
                bean.setComic_id(comicId);
            }
            bean.setElement_text(bannerData.get(curPosition).getTitle());
            bean.setElement_image(bannerData.get(curPosition).getImage());
            FormatUtils.postEvent(44, bean);
        }
    }
    /**
     * Forwards under code 58 when the map is non-null and non-empty.
     */
    public void reportHomeEvent(HashMap<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            FormatUtils.postEvent(58, map);
        }
    }

    /**
     * Forwards a map of any value type under code 62 when it is non-null and non-empty.
     */
    public void reportAdvertEvent(Map<String, ?> map) {
        if (map != null && !map.isEmpty()) {
            FormatUtils.postEvent(62, map);
        }
    }

    /**
     * Writes event_id "601" and event_name into the caller's own map before posting under code 61,
     * so the caller sees both keys afterwards.
     */
    public void reportSectionExposure(Map<String ,Object> map) {
        if (map != null && !map.isEmpty()) {
            map.put("event_id","601");
            map.put("event_name","Section_Exposure");
            FormatUtils.postEvent(61, map);
        }
    }

    /**
     * Forwards under code 59 when the map is non-null and non-empty.
     */
    public void reportDetailEvent(HashMap<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            FormatUtils.postEvent(59, map);
        }
    }

    /**
     * Posts one code-54 event for a home page update sub-page, listing record orders, ids and
     * names joined by "|", and then stores the current time under "record_time".
     */
    public void reportRecordUpdate(List<RecordComicBean> recordComicBeans, Class pageNameClass, String activityType) {
        // Milliseconds since the stored "record_time", which defaults to 0, so the first call
        // always passes. Example: stored 10000 and now 10500 give 500, which is under 1000, so the
        // method returns without posting or updating the stored time.
        long time_temp = Calendar.getInstance().getTimeInMillis() - (long) SpDataUtils.get("record_time",0L);
        // ignore repeated reports within one second
        if (time_temp < 1000L){return;}

        if (ListUtils.isNotEmpty(recordComicBeans)){
            elementOrders = "";
            comicIds = "";
            comicNames = "";
            for (RecordComicBean comicBean : recordComicBeans){
                // Orders are sent as stored, not shifted to zero-based as in reportSectionComics;
                // null values concatenate as "null".
                elementOrders += comicBean.getElementOrder() +"|";
                comicIds += comicBean.getComicId() +"|";
                comicNames += comicBean.getComicName() +"|";
            }

            if (StringUtils2.isEmpty(elementOrders)
                    || StringUtils2.isEmpty(comicIds)
                    || StringUtils2.isEmpty(comicNames)){return;}

            HashMap<String ,Object> map = new HashMap<>();
            // The screen name places activityType between two fixed parts.
            map.put("screen_name","首页更新"+activityType+"子页面");
            map.put("section_type","");
            map.put("section_style","");
            map.put("section_name","");
            map.put("section_id","");
            map.put("section_num","");
            map.put("section_inside_num",elementOrders.substring(0,elementOrders.length()-1));
            map.put("cid",comicIds.substring(0,comicIds.length()-1));
            map.put("cname",comicNames.substring(0,comicNames.length()-1));
            FormatUtils.postEvent(54,map);
        }
        // This also runs when the list is empty, so an empty call still starts a new one-second
        // window.
        SpDataUtils.putAsync("record_time", Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Posts screen_name and focus_num under code 70; tag_id goes through
     * StringUtils2.putIfNotEmpty, while the other two keys are put directly.
     */
    public void reportFocusNum(String focusNum, String tagId, String screenName) {
        HashMap<String ,Object> map = new HashMap<>();
        map.put("screen_name",screenName);
        map.put("focus_num",focusNum);
        StringUtils2.putIfNotEmpty(map,"tag_id",tagId);
        FormatUtils.postEvent(70,map);
    }

    /**
     * Posts a caller-built map under the same code 70 as reportFocusNum; a null or empty map is
     * dropped.
     */
    public void reportFocusEvent(Map<String ,Object> map) {
        if (map != null && !map.isEmpty()) {
            FormatUtils.postEvent(70, map);
        }
    }
}
