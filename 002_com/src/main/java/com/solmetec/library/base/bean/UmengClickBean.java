/*
 * Holds one click or view record as a flat set of String fields, alongside a table of event-name
 * strings. No method computes or checks anything: each getter returns its field exactly as stored
 * and each setter overwrites it. A field that is never set stays null. Callers fill whichever
 * fields suit the event and read them back through the getters. The EVENT_ constants supply event
 * names as text.
 */
package com.solmetec.library.base.bean;

public class UmengClickBean {
    /**
     * The ad fields are free-form strings, and no enumeration here limits which values adv_type
     * may take.
     */
    private String adv_id;
    private String adv_name;
    private String adv_type;//  广告样式
    /**
     * These two names carry a double underscore, and their accessors mirror it exactly
     * (getBook__id, setBook__style), so any renaming must touch both the field and its accessors.
     */
    private String book__id;
    private String book__style;
    private String book_index;
    private String book_name;
    private String comic_id;
    private String comic_name;
    private String copyright_type;//  章节版权类型
    private String current_page_activity_id;//  当前页面活动标识
    private String current_page_id;//当前用户所在的页面
    private String element_image ;//图片的地址
    /**
     * Order and position are stored as text, so a reader that needs a number must parse it. The
     * bean does no conversion and no range check.
     */
    private String element_order ;//元素列表的位置
    private String element_position;
    private String element_text ;//元素文字描述
    /**
     * eventId can take one of the EVENT_ strings declared below, but nothing enforces that; any
     * text is accepted.
     */
    private String eventId;
    private String exit_screen ;//退出页标识
    private String goto_url;
    private String homepage_sex;//男⽣女⽣
    private String login_type;//  登录方式
    private String novel_id;
    private String page_channel;
    private String pay_ciyuan;
    /**
     * Payment values, including the amount, are strings, so no arithmetic, rounding or currency
     * formatting happens in this class. Whatever text is set is what is read back.
     */
    private String pay_duration;//充值时长
    private String pay_from;//充值⼊⼜
    private String pay_money;//充值⾦额
    private String pay_type;//充值类型
    private String prop_id;//道具Id
    private String prop_name;//道具名称
    /**
     * recharge_type and pay_type are separate fields with no link between them; setting one leaves
     * the other untouched.
     */
    private String recharge_type;  //充值类型
    private String task_id;
    private String uploader_Uname;
    private String user_id;
    private String user_name;

    /**
     * __ct__ is a String here, while the look bean in this package keeps a field of the same name
     * as a float, so values need conversion to move between them.
     */
    private String __ct__;

    /**
     * Each event name is static, so one copy is shared by every instance rather than stored per
     * record. Similar-looking constants carry different text: EVENT_COMIC_BOOK_CLICK is
     * "comicbook_click" while EVENT_COMIC_DETAIL_CLICK is "comicdetail_click". Choose a constant
     * by the string it holds, not by its name.
     */
    public static String EVENT_HOMEPAGE_CLICK="homepage_click";
    public static String EVENT_COMICBOOK_PV="comicbook_pv";
    public static String EVENT_COMICBOOK_CONTENT_PV="comicbook_content_pv";
    public static String EVENT_COMICBOOK_DETAIL_CLICK="comicbook_detail_click";

    /**
     * The _pv names and the _click names differ only in suffix, so a page view and a click on the
     * same area produce two distinct event strings.
     */
    public static String EVENT_COMICBOOK_BANNER_PV="comicbook_banner_pv";
    public static String EVENT_COMIC_BOOK_CLICK="comicbook_click";
    public static String EVENT_COMIC_DETAIL_CLICK="comicdetail_click";
    public static String EVENT_COMIC_READ_CLICK="comicread_click";
    /**
     * This is the only name in the table without a _click, _pv or _view suffix.
     */
    public static String EVENT_RECHARGE="recharge";

    public static String EVENT_TASK_CLICK="task_click";

    public static String EVENT_MYPAGE_CLICK="mypage_click";
    /**
     * The open-ad names below are separate strings from adv_view and adv_click, so the two ad
     * kinds never share an event name.
     */
    public static String EVENT_OPENADV_PV="openadv_pv";
    public static String EVENT_OPENADV_CLICK="openadv_click";

    public static String EVENT_ADV_VIEW="adv_view";
    public static String EVENT_ADV_CLICK="adv_click";

    /**
     * Every getter in this class returns the raw field with no default substitution, so an unset
     * field reads as null rather than "".
     */
    public String getAdv_id() {
        return adv_id;
    }

    public String getAdv_name() {
        return adv_name;
    }

    public String getAdv_type() {
        return adv_type;
    }

    public String getBook__id() {
        return book__id;
    }

    public String getBook__style() {
        return book__style;
    }

    public String getBook_index() {
        return book_index;
    }

    public String getBook_name() {
        return book_name;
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

    public String getCurrent_page_activity_id() {
        return current_page_activity_id;
    }

    public String getCurrent_page_id() {
        return current_page_id;
    }

    public String getElement_image() {
        return element_image;
    }

    public String getElement_order() {
        return element_order;
    }

    public String getElement_position() {
        return element_position;
    }

    public String getElement_text() {
        return element_text;
    }

    /**
     * This returns whatever string was last passed to setEventId, with no check against the EVENT_
     * table.
     */
    public String getEventId() {
        return eventId;
    }

    public String getExit_screen() {
        return exit_screen;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public String getHomepage_sex() {
        return homepage_sex;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNovel_id() {
        return novel_id;
    }

    public String getPage_channel() {
        return page_channel;
    }

    public String getPay_ciyuan() {
        return pay_ciyuan;
    }

    public String getPay_duration() {
        return pay_duration;
    }

    public String getPay_from() {
        return pay_from;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getProp_id() {
        return prop_id;
    }

    public String getProp_name() {
        return prop_name;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getUploader_Uname() {
        return uploader_Uname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * The accessor keeps the field's leading and trailing double underscores in its name.
     */
    public String get__ct__() {
        return __ct__;
    }

    /**
     * Setters store the argument as given and never validate it. Passing null clears a field, and
     * an empty string is kept as empty.
     */
    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public void setAdv_name(String adv_name) {
        this.adv_name = adv_name;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public void setBook__id(String book__id) {
        this.book__id = book__id;
    }

    public void setBook__style(String book__style) {
        this.book__style = book__style;
    }

    public void setBook_index(String book_index) {
        this.book_index = book_index;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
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

    public void setCurrent_page_activity_id(String current_page_activity_id) {
        this.current_page_activity_id = current_page_activity_id;
    }

    public void setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
    }

    public void setElement_image(String element_image) {
        this.element_image = element_image;
    }

    public void setElement_order(String element_order) {
        this.element_order = element_order;
    }

    public void setElement_position(String element_position) {
        this.element_position = element_position;
    }

    public void setElement_text(String element_text) {
        this.element_text = element_text;
    }

    /**
     * Any string is accepted here, including ones that match none of the EVENT_ constants.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExit_screen(String exit_screen) {
        this.exit_screen = exit_screen;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    public void setHomepage_sex(String homepage_sex) {
        this.homepage_sex = homepage_sex;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }

    public void setPage_channel(String page_channel) {
        this.page_channel = page_channel;
    }

    public void setPay_ciyuan(String pay_ciyuan) {
        this.pay_ciyuan = pay_ciyuan;
    }

    public void setPay_duration(String pay_duration) {
        this.pay_duration = pay_duration;
    }

    public void setPay_from(String pay_from) {
        this.pay_from = pay_from;
    }

    /**
     * The amount is stored verbatim as text, for example "6.00" and "6" stay distinct strings.
     */
    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setProp_id(String prop_id) {
        this.prop_id = prop_id;
    }

    public void setProp_name(String prop_name) {
        this.prop_name = prop_name;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setUploader_Uname(String uploader_Uname) {
        this.uploader_Uname = uploader_Uname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Overwrites the string form of __ct__; nothing converts it to or from a number.
     */
    public void set__ct__(String __ct__) {
        this.__ct__ = __ct__;
    }
}
