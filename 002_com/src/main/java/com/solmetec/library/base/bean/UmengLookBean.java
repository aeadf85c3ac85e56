/*
 * Holds one page-view record: page ids for where the user is, came from and goes next, content ids
 * and names, a search keyword, a float view duration and a notReport flag. Equality and hashing
 * both rest on current_page_id alone, so collections keep one record per page whatever the other
 * fields hold. Two getters apply defaults: the activity id reads as "" when empty, and the
 * exit-screen value becomes "1" when empty. FIXNAME groups string pieces and labels as constants.
 */
package com.solmetec.library.base.bean;

import com.solmetec.library.utils.StringUtils2;

public class UmengLookBean {
    private String chapter_id;
    /**
     * As a float, __ct__ defaults to 0.0 when unset.
     */
    private float __ct__;
    private String comic_id;
    private String comic_name;
    private String copyright_type;//章节版权类型
    private String current_page_activity_id;//当前页面活动标识
    private String current_page_id;//当前用户所在的页面
    private String exit_screen;//退出页标识
    private String goto_page_activity_id;//跳转页面活动标识
    private String goto_page_id;//当前点击跳转的页面
    private String goto_url;
    private String h5_url;//H5页跳转URL
    private String login_type;//登录方式
    private String novel_id;
    private String novel_name;
    private String page_channel;
    private String search_keyword;//  选中的搜索结果的关键词或选中的历史关键词
    private String sort_name;
    private String source_page_id;//点击当前页面的来源
    private String title;
    private String uploader_Uname;//作者
    /**
     * view_duration stays 0.0 until setView_duration is called. The value is stored as passed,
     * with no unit conversion.
     */
    private float view_duration;

    /**
     * Interface fields are implicitly public static final. FIX_HEAD, FIX_UNDERLINE_DIVIDER and
     * FIX_DIVIDER are pieces for building strings: FIX_HEAD + "x" + FIX_DIVIDER gives "final_x&".
     */
    public interface FIXNAME {
        String FIX_HEAD = "final_";
        String FIX_UNDERLINE_DIVIDER = "_";
        String FIX_DIVIDER = "&";

        /**
         * These labels are compile-time constants, so code that refers to them has the text
         * inlined when it is compiled. Editing a value therefore needs every dependent class to be
         * recompiled.
         */
        String DISCOUNT = "优惠券";
        String READ_TICKET = "阅读券";
        String ADVANCE_TICKET = "抢先券";
        String CARD = "卡券";
        String LIMITED = "限免券";
        String PURIFY = "净化卡";
        String USER = "用户";
        String HAVE_USERD = "已使用";
        String NOT_USERD = "未使用";
        String HAVE_EXPIRE = "已过期";
    }

    /**
     * Another look bean is equal when its current_page_id string matches this one's; other types
     * fall back to Object identity. Two records with current_page_id "home" but different
     * view_duration values are therefore equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UmengLookBean) {
            return this.current_page_id.equals(((UmengLookBean) obj).current_page_id);
        }
        return super.equals(obj);
    }

    /**
     * This matches equals by hashing only current_page_id, and uses 0 for null, so records that
     * are equal share a hash code.
     */
    @Override
    public int hashCode() {
        return current_page_id == null ? 0 : current_page_id.hashCode();
    }


    public String getChapter_id() {
        return chapter_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    public String getComic_name() {
        return comic_name;
    }

    public String getCopyright_type() {
        return copyright_type;
    }

    /**
     * Returns "" whenever StringUtils2.isEmpty reports the field empty, otherwise the stored
     * value. The field itself is left as it was.
     */
    public String getCurrent_page_activity_id() {
        return StringUtils2.isEmpty(current_page_activity_id) ? "" : current_page_activity_id;
    }

    public String getCurrent_page_id() {
        return current_page_id;
    }

    /**
     * Unlike the other getters, this one writes to the object. When StringUtils2.isEmpty reports
     * the field empty, it stores "1" and returns it, so every later read sees "1" even though
     * setExit_screen was never called.
     */
    public String getExit_screen() {
        if (StringUtils2.isEmpty(exit_screen)) {
            exit_screen = "1";
        }
        return exit_screen;
    }

    public String getGoto_page_activity_id() {
        return goto_page_activity_id;
    }

    public String getGoto_page_id() {
        return goto_page_id;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNovel_id() {
        return novel_id;
    }

    public String getNovel_name() {
        return novel_name;
    }

    public String getPage_channel() {
        return page_channel;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public String getSort_name() {
        return sort_name;
    }

    public String getSource_page_id() {
        return source_page_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUploader_Uname() {
        return uploader_Uname;
    }

    public float getView_duration() {
        return view_duration;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public void setCopyright_type(String copyright_type) {
        this.copyright_type = copyright_type;
    }

    /**
     * An empty value set here still reads back as "" through getCurrent_page_activity_id.
     */
    public void setCurrent_page_activity_id(String current_page_activity_id) {
        this.current_page_activity_id = current_page_activity_id;
    }

    /**
     * This changes the key that equals and hashCode use. Changing it while the record sits in a
     * HashSet or serves as a HashMap key leaves the entry under its old hash.
     */
    public void setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
    }

    /**
     * Setting null or "" here is later replaced with "1" by the first call to getExit_screen.
     */
    public void setExit_screen(String exit_screen) {
        this.exit_screen = exit_screen;
    }

    public void setGoto_page_activity_id(String goto_page_activity_id) {
        this.goto_page_activity_id = goto_page_activity_id;
    }

    public void setGoto_page_id(String goto_page_id) {
        this.goto_page_id = goto_page_id;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }

    public void setNovel_name(String novel_name) {
        this.novel_name = novel_name;
    }

    public void setPage_channel(String page_channel) {
        this.page_channel = page_channel;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public void setSource_page_id(String source_page_id) {
        this.source_page_id = source_page_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploader_Uname(String uploader_Uname) {
        this.uploader_Uname = uploader_Uname;
    }

    public void setView_duration(float view_duration) {
        this.view_duration = view_duration;
    }

    /**
     * Returns the flag, which stays false until setNotReport(true) is called.
     */
    public boolean isNotReport() {
        return notReport;
    }

    public void setNotReport(boolean notReport) {
        this.notReport = notReport;
    }

    private boolean notReport;
}
