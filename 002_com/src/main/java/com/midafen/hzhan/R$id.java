/*
 * Holds Android resource identifiers of the id type as 873 public static final int constants,
 * which code passes to calls such as findViewById to reach a view declared under the same name.
 * The class keeps no state and runs no logic. Each value is a compile-time constant, so javac
 * copies the number into every class that reads it. A changed value therefore reaches only classes
 * compiled again against this one. The values fall between 2131361792 and 2131365513 and skip many
 * numbers, so callers should treat them as opaque keys, never as positions or counts.
 */
package com.midafen.hzhan;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Every member is reached statically as R$id.name. Since Java identifiers are
 * case-sensitive, a reference must match a field name exactly, including case and spelling.
 */
public final class R$id {
    /**
     * ALT holds the lowest value in the class, 2131361792. The upper-case names ALT, CTRL,
     * FUNCTION, META, SHIFT and SYM share one namespace with every lower-case view id here, and
     * each has its own distinct number.
     */
    public static final int ALT = 2131361792;

    /**
     * These four BaseQuickAdapter_ names take the consecutive values 2131361793 through
     * 2131361796. Android's View.setTag(int, Object) accepts only application resource ids as
     * keys, and these values are resource ids. Distinct keys like these let separate data sit on
     * one view without overwriting each other.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361793;

    public static final int BaseQuickAdapter_dragging_support = 2131361794;

    public static final int BaseQuickAdapter_swiping_support = 2131361795;

    public static final int BaseQuickAdapter_viewholder_support = 2131361796;

    /**
     * CTRL through SYM run in steps of one, from 2131361797 to 2131361801, following the text
     * order of their names. That order is a property of this listing and carries no meaning that
     * code could rely on.
     */
    public static final int CTRL = 2131361797;

    public static final int FUNCTION = 2131361798;

    public static final int META = 2131361799;

    public static final int SHIFT = 2131361800;

    public static final int SYM = 2131361801;

    /**
     * The value jumps from 2131361801 for SYM to 2131361806 here, so four numbers between them
     * belong to no field in this class. Computing one id by adding an offset to another can
     * therefore land on a value no field defines.
     */
    public static final int account_password_login_tv = 2131361806;

    /**
     * From action0 at 2131361814 to action_text at 2131361831 the values rise by exactly one per
     * field. The run then breaks: actions, the next field, is 2131361833, skipping 2131361832.
     */
    public static final int action0 = 2131361814;

    public static final int action_bar = 2131361815;

    public static final int action_bar_activity_content = 2131361816;

    public static final int action_bar_container = 2131361817;

    public static final int action_bar_root = 2131361818;

    public static final int action_bar_spinner = 2131361819;

    public static final int action_bar_subtitle = 2131361820;

    public static final int action_bar_title = 2131361821;

    public static final int action_container = 2131361822;

    public static final int action_context_bar = 2131361823;

    public static final int action_divider = 2131361824;

    public static final int action_image = 2131361825;

    public static final int action_menu_divider = 2131361826;

    public static final int action_menu_presenter = 2131361827;

    public static final int action_mode_bar = 2131361828;

    public static final int action_mode_bar_stub = 2131361829;

    public static final int action_mode_close_button = 2131361830;

    public static final int action_text = 2131361831;

    public static final int actions = 2131361833;

    public static final int activity_chooser_view_content = 2131361834;

    /**
     * ad is 2131361836 and adLayout is 2131361837. Mixed camelCase and snake_case names are
     * separate ids, so a lookup with the wrong spelling finds a different view or none at all.
     */
    public static final int ad = 2131361836;

    public static final int adLayout = 2131361837;

    public static final int ad_close = 2131361838;

    public static final int ad_close_bar = 2131361839;

    public static final int ad_content = 2131361840;

    public static final int ad_creative_button = 2131361841;

    /**
     * The size-suffixed ad_creative_button ids are consecutive, from 2131361842 to 2131361845. The
     * next group, starting with ad_flag_source at 2131361849, is not adjacent to them. Code that
     * picks a variant by suffix has to name each constant explicitly, not add an offset to the
     * base id.
     */
    public static final int ad_creative_button_600x260 = 2131361842;

    public static final int ad_creative_button_600x300 = 2131361843;

    public static final int ad_creative_button_600x400 = 2131361844;

    public static final int ad_creative_button_690x388 = 2131361845;

    public static final int ad_flag_source = 2131361849;

    /**
     * The ad_flag_source_ variants run from 2131361850 to 2131361856 in the text order of their
     * names, not in numeric size order. For example, 600x90 (2131361854) comes after 600x400
     * (2131361853), because the character 4 sorts before 9.
     */
    public static final int ad_flag_source_600x150 = 2131361850;

    public static final int ad_flag_source_600x260 = 2131361851;

    public static final int ad_flag_source_600x300 = 2131361852;

    public static final int ad_flag_source_600x400 = 2131361853;

    public static final int ad_flag_source_600x90 = 2131361854;

    public static final int ad_flag_source_640x100 = 2131361855;

    public static final int ad_flag_source_690x388 = 2131361856;

    public static final int ad_flag_source_layout = 2131361857;

    public static final int ad_flag_source_stream = 2131361858;

    /**
     * add is 2131361870 while add_comment_tips is 2131361875. Names that share a prefix need not
     * hold neighbouring values.
     */
    public static final int add = 2131361870;

    public static final int add_comment_tips = 2131361875;

    public static final int add_hzhan = 2131361876;

    public static final int add_pic_view = 2131361883;

    public static final int addpic_view = 2131361886;

    public static final int adv_main = 2131361887;

    public static final int advert_item_root_view = 2131361888;

    public static final int agree_tv = 2131361890;

    public static final int alertTitle = 2131361891;

    public static final int align = 2131361892;

    /**
     * Short common words such as all, always, auto, center and none are ordinary int ids like
     * every other field here. Each has its own value, for example all = 2131361898 and always =
     * 2131361902, so two of them never compare equal.
     */
    public static final int all = 2131361898;

    public static final int all_root_ll = 2131361900;

    public static final int always = 2131361902;

    public static final int animation_view = 2131361903;

    public static final int app_active = 2131361904;

    public static final int app_bar_layout = 2131361905;

    public static final int app_icon = 2131361906;

    public static final int app_name = 2131361907;

    public static final int app_screen_short = 2131361908;

    public static final int app_size = 2131361909;

    public static final int appname = 2131361913;

    public static final int arrow = 2131361915;

    public static final int asdf = 2131361916;

    public static final int async = 2131361918;

    public static final int author_name = 2131361922;

    public static final int auto = 2131361924;

    public static final int auto_center = 2131361927;

    /**
     * Several back-control ids coexist: back_iv, back_view, bt_back, btn_back, btn_error_back,
     * btn_progress_back, iv_back, iv_detail_back, error_iv_back and iv_privacy_back. Each holds a
     * different number. findViewById returns null when no view in the searched hierarchy carries
     * the given id, so using the wrong one of these yields null rather than a near match.
     */
    public static final int back_iv = 2131361956;

    public static final int back_view = 2131361957;

    public static final int background = 2131361958;

    public static final int banner_lottie_animation_view = 2131361962;

    public static final int battery_layout = 2131361967;

    public static final int beginning = 2131361969;

    public static final int blocking = 2131361975;

    /**
     * bottom is 2131362057 while blocking, just before it, is 2131361975. That gap of 82 shows how
     * sparse the numbering is between neighbouring names.
     */
    public static final int bottom = 2131362057;

    public static final int bottom_iv = 2131362069;

    public static final int bottom_selected_line = 2131362085;

    public static final int bottom_to_top = 2131362087;

    /**
     * bottom_unlock (2131362090) and bt_back (2131362103) sit 13 apart. No field between them
     * fills that space.
     */
    public static final int bottom_unlock = 2131362090;

    public static final int bt_back = 2131362103;

    public static final int bt_publish = 2131362112;

    public static final int btn_action = 2131362119;

    public static final int btn_action_reload = 2131362120;

    public static final int btn_back = 2131362122;

    public static final int btn_delete = 2131362129;

    public static final int btn_error_back = 2131362131;

    public static final int btn_native_creative = 2131362139;

    public static final int btn_progress_back = 2131362141;

    public static final int btn_select_all = 2131362145;

    public static final int btn_skip = 2131362147;

    /**
     * button (2131362154) and buttonPanel (2131362155) differ only in suffix and case. They are
     * separate ids, one apart.
     */
    public static final int button = 2131362154;

    public static final int buttonPanel = 2131362155;

    public static final int cameraIv = 2131362185;

    public static final int cancel = 2131362186;

    public static final int cancel_action = 2131362187;

    public static final int cancel_ll = 2131362194;

    public static final int cancel_text = 2131362198;

    public static final int cancel_tv = 2131362199;

    /**
     * center, centerCrop, centerInside, center_horizontal and center_vertical are the consecutive
     * values 2131362219 to 2131362223. Each is an id, not a gravity or scale flag, so none of them
     * can stand in for the platform's Gravity or ScaleType values.
     */
    public static final int center = 2131362219;

    public static final int centerCrop = 2131362220;

    public static final int centerInside = 2131362221;

    public static final int center_horizontal = 2131362222;

    public static final int center_vertical = 2131362223;

    public static final int chapter = 2131362227;

    public static final int charge_progress_view = 2131362251;

    public static final int checkbox = 2131362261;

    public static final int chronometer = 2131362270;

    public static final int circle_indicator = 2131362272;

    public static final int clamp = 2131362274;

    public static final int clean_adv_desc = 2131362275;

    public static final int clean_adv_image = 2131362276;

    public static final int clean_adv_title = 2131362277;

    public static final int clip_horizontal = 2131362279;

    public static final int clip_vertical = 2131362280;

    public static final int close = 2131362281;

    /**
     * The clt_sdk prefix covers nine consecutive values, from 2131362283 to 2131362291. The last
     * of them, clt_tag_client_view_adcontainer, has a tag-style name, and as a resource id it can
     * serve as a setTag key.
     */
    public static final int clt_sdk_close_view = 2131362283;

    public static final int clt_sdk_viewid_ad_container = 2131362284;

    public static final int clt_sdk_viewid_ad_root_layout = 2131362285;

    public static final int clt_sdk_viewid_skip_ad_txt = 2131362286;

    public static final int clt_sdk_viewid_skip_layout = 2131362287;

    public static final int clt_sdkbtn_down = 2131362288;

    public static final int clt_sdkwebview_layout = 2131362289;

    public static final int clt_sdkwebview_loading = 2131362290;

    public static final int clt_tag_client_view_adcontainer = 2131362291;

    public static final int collapseActionView = 2131362293;

    public static final int color = 2131362303;

    public static final int comic_img = 2131362319;

    public static final int comic_img_masking = 2131362320;

    public static final int comic_name = 2131362337;

    public static final int comment_image = 2131362377;

    public static final int comment_image_fl = 2131362378;

    public static final int comment_layout_parent = 2131362382;

    public static final int comment_like_animation = 2131362383;

    public static final int comment_reply_content = 2131362386;

    public static final int comment_reply_content_ll = 2131362387;

    public static final int comment_reply_more = 2131362388;

    public static final int comment_txt = 2131362396;

    public static final int comment_view = 2131362397;

    public static final int comment_voice = 2131362398;

    public static final int confirm_tv = 2131362408;

    /**
     * container (2131362410), content (2131362411) and contentPanel (2131362412) are adjacent but
     * distinct. Code comparing a clicked view's getId() against them must match the exact one the
     * layout assigns.
     */
    public static final int container = 2131362410;

    public static final int content = 2131362411;

    public static final int contentPanel = 2131362412;

    public static final int content_tv1 = 2131362423;

    public static final int content_tv2 = 2131362424;

    public static final int content_view = 2131362425;

    public static final int coord_root = 2131362436;

    public static final int coordinator = 2131362437;

    public static final int count_down_number_text = 2131362442;

    public static final int count_tv = 2131362444;

    public static final int custom = 2131362469;

    public static final int customPanel = 2131362470;

    public static final int custom_float_icon = 2131362471;

    public static final int dash_line = 2131362475;

    public static final int decor_content_parent = 2131362486;

    public static final int default_activity_button = 2131362487;

    /**
     * desc and its size variants span 2131362493 to 2131362500. As with the other suffixed groups,
     * 600x90 (2131362498) follows 600x400 (2131362497), so value order is not size order.
     */
    public static final int desc = 2131362493;

    public static final int desc_600x150 = 2131362494;

    public static final int desc_600x260 = 2131362495;

    public static final int desc_600x300 = 2131362496;

    public static final int desc_600x400 = 2131362497;

    public static final int desc_600x90 = 2131362498;

    public static final int desc_640x100 = 2131362499;

    public static final int desc_690x388 = 2131362500;

    public static final int desc_layout = 2131362501;

    public static final int description = 2131362502;

    public static final int design_bottom_sheet = 2131362504;

    public static final int design_menu_item_action_area = 2131362505;

    public static final int design_menu_item_action_area_stub = 2131362506;

    public static final int design_menu_item_text = 2131362507;

    public static final int design_navigation_view = 2131362508;

    public static final int desktop_insert_close = 2131362509;

    public static final int desktop_insert_container = 2131362510;

    public static final int desktop_insert_container_parent = 2131362511;

    public static final int desktop_insert_parent = 2131362512;

    public static final int desktop_insert_quote_text = 2131362513;

    public static final int detail = 2131362514;

    public static final int details_app_download_progress = 2131362522;

    public static final int details_app_icon = 2131362523;

    public static final int details_app_name = 2131362524;

    public static final int details_app_one_word = 2131362525;

    /**
     * The four dialog_normal_ ids are 2131362528 through 2131362531. Code that wires up a dialog
     * needs one findViewById call per part. A missing part in the inflated layout shows up as a
     * null result for that call alone.
     */
    public static final int dialog_normal_cancel = 2131362528;

    public static final int dialog_normal_confirm = 2131362529;

    public static final int dialog_normal_content = 2131362530;

    public static final int dialog_normal_title = 2131362531;

    public static final int disableHome = 2131362558;

    public static final int divider = 2131362570;

    public static final int done_text = 2131362573;

    public static final int download_action = 2131362574;

    public static final int download_btn = 2131362579;

    public static final int download_notify_root = 2131362593;

    public static final int download_progress = 2131362594;

    public static final int download_status = 2131362595;

    public static final int edit = 2131362606;

    public static final int edit_query = 2131362610;

    public static final int edit_view_root = 2131362611;

    public static final int emotion_button = 2131362613;

    public static final int emotion_del = 2131362615;

    /**
     * empty_action_text, empty_img, empty_sub_tv, empty_text, empty_tv and empty_view occupy
     * 2131362616 to 2131362622, except 2131362620, which no field here holds. tv_empty, elsewhere,
     * is 2131364931. These similar names are not interchangeable.
     */
    public static final int empty_action_text = 2131362616;

    public static final int empty_img = 2131362617;

    public static final int empty_sub_tv = 2131362618;

    public static final int empty_text = 2131362619;

    public static final int empty_tv = 2131362621;

    public static final int empty_view = 2131362622;

    /**
     * end (2131362625) and start (2131364551) are far apart numerically despite their paired
     * names. Nothing in the values links the two.
     */
    public static final int end = 2131362625;

    public static final int end_empty = 2131362626;

    public static final int end_layout = 2131362627;

    public static final int end_padder = 2131362628;

    public static final int end_pull_to_refresh_image = 2131362629;

    public static final int enterAlways = 2131362632;

    public static final int enterAlwaysCollapsed = 2131362633;

    public static final int error_back_title = 2131362636;

    public static final int error_hint = 2131362637;

    public static final int error_image = 2131362638;

    public static final int error_iv_back = 2131362639;

    public static final int error_layout = 2131362640;

    public static final int error_root = 2131362641;

    public static final int error_top_image = 2131362643;

    public static final int error_txt = 2131362644;

    public static final int error_view = 2131362645;

    /**
     * et_content22 is used as it stands. The digits are part of the identifier and do not relate
     * to its value, 2131362650.
     */
    public static final int et_content22 = 2131362650;

    public static final int et_hzhan_search = 2131362652;

    public static final int exitUntilCollapsed = 2131362679;

    public static final int expand_activities_button = 2131362680;

    public static final int expanded_menu = 2131362684;

    public static final int fail_view = 2131362688;

    public static final int feature = 2131362737;

    public static final int fill = 2131362741;

    public static final int fill_horizontal = 2131362742;

    public static final int fill_vertical = 2131362743;

    /**
     * fitAuto through fitXY run consecutively, from 2131362789 to 2131362794. They are id values,
     * unrelated to the ordinals of any ScaleType enum.
     */
    public static final int fitAuto = 2131362789;

    public static final int fitBottomStart = 2131362790;

    public static final int fitCenter = 2131362791;

    public static final int fitEnd = 2131362792;

    public static final int fitStart = 2131362793;

    public static final int fitXY = 2131362794;

    public static final int fix_top_view = 2131362797;

    public static final int fixed = 2131362798;

    public static final int fl_choose_ht = 2131362801;

    public static final int fl_emotionview_main = 2131362804;

    public static final int fl_emotionview_main_parent = 2131362805;

    public static final int fl_hzhan_detail_header = 2131362808;

    public static final int fl_hzhan_list = 2131362809;

    public static final int fl_inner = 2131362811;

    public static final int fl_pic = 2131362815;

    public static final int fl_recently_used_ht = 2131362816;

    public static final int fl_serach_content = 2131362818;

    public static final int fl_title = 2131362819;

    public static final int float_icon = 2131362834;

    public static final int float_window_container = 2131362835;

    public static final int float_window_parent = 2131362836;

    public static final int focusCrop = 2131362837;

    public static final int footer_image = 2131362844;

    public static final int footer_image_view = 2131362845;

    public static final int footer_text_view = 2131362852;

    public static final int forever = 2131362870;

    public static final int free_iv = 2131362876;

    public static final int frg_screenshot_layout = 2131362879;

    public static final int gap_view = 2131362893;

    public static final int ghost_view = 2131362909;

    /**
     * glide_custom_view_target_tag (2131362916) has a tag-style name. Since View.setTag(int,
     * Object) rejects keys that are not resource ids, a value from this class satisfies that rule.
     * A distinct number keeps the tagged data apart from every other key.
     */
    public static final int glide_custom_view_target_tag = 2131362916;

    public static final int gone = 2131362931;

    public static final int grid_app_download_progress = 2131362933;

    public static final int grid_app_icon = 2131362934;

    public static final int grid_app_name = 2131362935;

    public static final int grid_layout_app_download_click = 2131362938;

    public static final int gridview = 2131362943;

    public static final int guide_img = 2131362946;

    public static final int guide_img_2 = 2131362947;

    public static final int guide_linear_layout = 2131362950;

    public static final int guide_txt = 2131362955;

    public static final int half = 2131362959;

    public static final int head_container = 2131362964;

    public static final int header_reply_count = 2131362976;

    public static final int history_image = 2131362993;

    public static final int home = 2131363001;

    public static final int homeAsUp = 2131363002;

    public static final int home_tv_hot_num = 2131363005;

    public static final int hor_divider = 2131363006;

    public static final int hot_comment = 2131363012;

    public static final int hot_pull_coord = 2131363016;

    public static final int hot_recy = 2131363017;

    public static final int hot_root = 2131363018;

    public static final int hot_tv_num = 2131363019;

    public static final int hot_tv_people_num = 2131363020;

    /**
     * hz_root_layout through hzhan_tv_like form an unbroken run, from 2131363021 to 2131363040,
     * one value per field. icon follows immediately at 2131363041.
     */
    public static final int hz_root_layout = 2131363021;

    public static final int hzhan_detail_rv_post = 2131363022;

    public static final int hzhan_detail_rv_post_comment = 2131363023;

    public static final int hzhan_home_banner = 2131363024;

    public static final int hzhan_home_item_auto = 2131363025;

    public static final int hzhan_home_item_intro = 2131363026;

    public static final int hzhan_home_item_rv = 2131363027;

    public static final int hzhan_home_rl_hot = 2131363028;

    public static final int hzhan_home_rv_post = 2131363029;

    public static final int hzhan_home_rv_topic = 2131363030;

    public static final int hzhan_img_root = 2131363031;

    public static final int hzhan_item_iv_comment = 2131363032;

    public static final int hzhan_item_iv_like = 2131363033;

    public static final int hzhan_item_top_line = 2131363034;

    public static final int hzhan_item_top_tv = 2131363035;

    public static final int hzhan_item_tv_like = 2131363036;

    public static final int hzhan_item_tv_look_num = 2131363037;

    public static final int hzhan_iv_like = 2131363038;

    public static final int hzhan_iv_publish = 2131363039;

    public static final int hzhan_tv_like = 2131363040;

    /**
     * icon and its seven size variants fill 2131363041 to 2131363048. The base id is one below the
     * first variant here, but other groups, such as ad_flag_source, do not follow that pattern, so
     * the relation must not be assumed.
     */
    public static final int icon = 2131363041;

    public static final int icon_600x150 = 2131363042;

    public static final int icon_600x260 = 2131363043;

    public static final int icon_600x300 = 2131363044;

    public static final int icon_600x400 = 2131363045;

    public static final int icon_600x90 = 2131363046;

    public static final int icon_640x100 = 2131363047;

    public static final int icon_690x388 = 2131363048;

    public static final int icon_group = 2131363049;

    public static final int id_interaction_skip_text = 2131363050;

    public static final int id_mute_btn = 2131363051;

    public static final int id_progress_bar = 2131363052;

    public static final int id_skip_text = 2131363053;

    public static final int id_splash_image = 2131363054;

    public static final int id_video_layout = 2131363055;

    public static final int id_video_player = 2131363056;

    public static final int ifRoom = 2131363057;

    /**
     * image is 2131363060 and image1, image2 and image3 are 2131363061 to 2131363063. image3 plus
     * one gives 2131363064, which no field holds; the next field, image_btn, is 2131363065.
     */
    public static final int image = 2131363060;

    public static final int image1 = 2131363061;

    public static final int image2 = 2131363062;

    public static final int image3 = 2131363063;

    public static final int image_btn = 2131363065;

    public static final int image_fl = 2131363068;

    public static final int image_to_big = 2131363077;

    public static final int image_unfold_fold = 2131363079;

    public static final int image_view = 2131363080;

    public static final int imgIcon = 2131363083;

    public static final int img_avatar = 2131363086;

    public static final int img_native_dislike = 2131363098;

    public static final int img_pendant = 2131363099;

    public static final int include_emotion_view = 2131363108;

    public static final int indicator = 2131363111;

    public static final int indicator_layout = 2131363114;

    public static final int info = 2131363115;

    public static final int input_edit_bottom_line = 2131363119;

    public static final int input_edit_pic_bottom_line = 2131363120;

    public static final int input_edit_voice_play = 2131363121;

    public static final int input_iv_pic = 2131363122;

    public static final int input_iv_pic_del = 2131363123;

    public static final int input_layout_ll = 2131363124;

    public static final int input_rl_pic = 2131363126;

    public static final int interact_ad_root = 2131363131;

    public static final int invisible = 2131363145;

    public static final int italic = 2131363146;

    public static final int item_iv_topic_img = 2131363164;

    public static final int item_iv_topic_tag = 2131363165;

    public static final int item_page_img = 2131363169;

    /**
     * item_touch_helper_previous_elevation (2131363180) has a tag-style name. As a resource id it
     * can key View.setTag data separately from every other constant here.
     */
    public static final int item_touch_helper_previous_elevation = 2131363180;

    public static final int item_tv_topic_des = 2131363182;

    public static final int item_tv_topic_name = 2131363183;

    public static final int item_tv_topic_num = 2131363184;

    public static final int iv_add_hzhan = 2131363188;

    public static final int iv_app_icon = 2131363192;

    public static final int iv_avatar = 2131363193;

    /**
     * iv_avatar_no1 to iv_avatar_no3 are 2131363194 to 2131363196. Looping with a base plus index
     * happens to work for these three, but only because the three values are adjacent.
     */
    public static final int iv_avatar_no1 = 2131363194;

    public static final int iv_avatar_no2 = 2131363195;

    public static final int iv_avatar_no3 = 2131363196;

    public static final int iv_back = 2131363206;

    public static final int iv_close = 2131363220;

    public static final int iv_del = 2131363235;

    public static final int iv_detail_back = 2131363237;

    public static final int iv_head_voice_del = 2131363253;

    public static final int iv_head_voice_play_anim = 2131363254;

    public static final int iv_head_voice_play_state = 2131363255;

    public static final int iv_ht_search_del_choose = 2131363257;

    public static final int iv_ht_search_left = 2131363258;

    public static final int iv_hz_img = 2131363259;

    public static final int iv_like = 2131363262;

    public static final int iv_msg_picture = 2131363271;

    public static final int iv_native_icon = 2131363272;

    public static final int iv_native_image = 2131363273;

    public static final int iv_pic = 2131363277;

    public static final int iv_prepare_record = 2131363281;

    public static final int iv_privacy_back = 2131363282;

    public static final int iv_record_state = 2131363285;

    public static final int iv_screenshot = 2131363289;

    public static final int iv_search = 2131363290;

    public static final int iv_share = 2131363291;

    public static final int iv_title_close = 2131363299;

    public static final int know_tv = 2131363322;

    public static final int label = 2131363323;

    public static final int label_del = 2131363324;

    public static final int label_title = 2131363327;

    /**
     * largeLabel is 2131363330 and smallLabel is 2131364519. The paired names give no hint of
     * their distance.
     */
    public static final int largeLabel = 2131363330;

    public static final int layout_ad_source_view = 2131363344;

    public static final int layout_app_details_body = 2131363345;

    public static final int layout_like_parent = 2131363348;

    public static final int layout_recommend_app_details = 2131363349;

    public static final int left = 2131363354;

    public static final int left_to_right = 2131363359;

    public static final int line = 2131363363;

    /**
     * line1 is 2131363368 and line3 is 2131363369. There is no line2 between them, so a digit in a
     * name tells nothing about where its value falls.
     */
    public static final int line1 = 2131363368;

    public static final int line3 = 2131363369;

    public static final int linear = 2131363382;

    public static final int list = 2131363387;

    public static final int listMode = 2131363388;

    public static final int list_item = 2131363389;

    public static final int ll_bottom_soft_view = 2131363403;

    public static final int ll_choose_layout = 2131363418;

    public static final int ll_download = 2131363429;

    public static final int ll_emotion_layout = 2131363431;

    public static final int ll_hot_topic = 2131363447;

    public static final int ll_like = 2131363450;

    public static final int ll_loading = 2131363452;

    public static final int ll_point_group = 2131363464;

    public static final int ll_prepare_record = 2131363465;

    public static final int ll_recently_used_ht = 2131363469;

    public static final int ll_start_record = 2131363485;

    public static final int ll_title = 2131363488;

    public static final int ll_voice_layout = 2131363492;

    /**
     * The load_more_ ids run from 2131363498 to 2131363500, and load_view (2131363501) follows
     * directly. Like every field here, each is a distinct view id rather than a state code.
     */
    public static final int load_more_load_end_view = 2131363498;

    public static final int load_more_load_fail_view = 2131363499;

    public static final int load_more_loading_view = 2131363500;

    /**
     * loading, loading_back_top, loading_error and the other loading_ names span 2131363502 to
     * 2131363513, skipping 2131363506, 2131363508 and 2131363509. loading_view, the last, is
     * 2131363513.
     */
    public static final int load_view = 2131363501;

    public static final int loading = 2131363502;

    public static final int loading_back_top = 2131363503;

    public static final int loading_error = 2131363504;

    public static final int loading_image = 2131363505;

    public static final int loading_layout = 2131363507;

    public static final int loading_progress = 2131363510;

    public static final int loading_text = 2131363511;

    public static final int loading_tv = 2131363512;

    public static final int loading_view = 2131363513;

    public static final int login = 2131363514;

    public static final int login_img = 2131363519;

    public static final int login_tip = 2131363522;

    public static final int loop_view_pager = 2131363525;

    /**
     * main_image and its variants fill 2131363537 to 2131363544, again in name order rather than
     * size order.
     */
    public static final int main_image = 2131363537;

    public static final int main_image_600x150 = 2131363538;

    public static final int main_image_600x260 = 2131363539;

    public static final int main_image_600x300 = 2131363540;

    public static final int main_image_600x400 = 2131363541;

    public static final int main_image_600x90 = 2131363542;

    public static final int main_image_640x100 = 2131363543;

    public static final int main_image_690x388 = 2131363544;

    public static final int main_title = 2131363549;

    public static final int masked = 2131363556;

    public static final int media_actions = 2131363557;

    public static final int media_layout = 2131363558;

    public static final int menu = 2131363559;

    public static final int message = 2131363572;

    public static final int message_text = 2131363574;

    public static final int message_tv = 2131363575;

    public static final int middle = 2131363576;

    public static final int mini = 2131363584;

    public static final int minus = 2131363585;

    public static final int mirror = 2131363586;

    /**
     * The mkz_ names are kept exactly as spelled. mkz_image_url and mkz_image_user sit at
     * 2131363593 and 2131363594, with mkz_face_image_flag one below at 2131363591.
     */
    public static final int mkz_dialog_shake_parent = 2131363590;

    public static final int mkz_face_image_flag = 2131363591;

    public static final int mkz_image_url = 2131363593;

    public static final int mkz_image_user = 2131363594;

    public static final int mkz_load_image_flag = 2131363595;

    public static final int mkz_loading = 2131363596;

    public static final int mkz_loading_layout = 2131363597;

    public static final int mkz_loading_pb = 2131363598;

    public static final int mkz_loading_tv = 2131363599;

    public static final int mkz_progress_default_back = 2131363616;

    public static final int msg = 2131363626;

    public static final int multiply = 2131363628;

    public static final int name = 2131363631;

    public static final int navigation_header_container = 2131363642;

    public static final int never = 2131363658;

    public static final int no_content = 2131363671;

    public static final int no_more = 2131363675;

    public static final int none = 2131363681;

    public static final int normal = 2131363683;

    public static final int notification_background = 2131363688;

    public static final int notification_main_column = 2131363689;

    public static final int notification_main_column_container = 2131363690;

    public static final int novel_read_favorite_icon = 2131363763;

    public static final int novel_read_favorite_root = 2131363764;

    public static final int ok_text = 2131363808;

    public static final int one_image = 2131363813;

    public static final int one_image_parent = 2131363814;

    /**
     * one_permission_layout and one_permission_open use one spelling, while one_permisson_image,
     * one_permisson_sub_title and one_permisson_title use another. Each spelling is its own field,
     * so a reference with the other spelling does not compile.
     */
    public static final int one_permission_layout = 2131363821;

    public static final int one_permission_open = 2131363822;

    public static final int one_permisson_image = 2131363823;

    public static final int one_permisson_sub_title = 2131363824;

    public static final int one_permisson_title = 2131363825;

    public static final int other_search = 2131363834;

    public static final int packed = 2131363838;

    public static final int parallax = 2131363843;

    public static final int parent = 2131363844;

    public static final int parentPanel = 2131363845;

    public static final int parent_matrix = 2131363847;

    public static final int percent = 2131363863;

    public static final int permission_list = 2131363864;

    public static final int pic = 2131363867;

    public static final int pic_button = 2131363868;

    public static final int pic_del = 2131363869;

    public static final int pic_error = 2131363870;

    public static final int pic_gridview = 2131363871;

    public static final int pic_upload = 2131363873;

    public static final int pin = 2131363874;

    public static final int posts_content = 2131363878;

    public static final int posts_content_count = 2131363879;

    public static final int posts_label = 2131363880;

    public static final int posts_pic = 2131363881;

    public static final int pressed = 2131363884;

    public static final int privacy_agreement_tv = 2131363901;

    public static final int privacy_webview = 2131363902;

    public static final int progress_bar_parent = 2131363911;

    public static final int progress_circular = 2131363912;

    public static final int progress_horizontal = 2131363913;

    public static final int progress_top_image = 2131363915;

    public static final int pull_to_refresh = 2131363927;

    public static final int pull_to_refresh_image = 2131363928;

    public static final int pull_to_refresh_progress = 2131363929;

    /**
     * pullToRefreshRecyclerView is 2131363925, below pull_to_refresh at 2131363927, even though it
     * is listed after the pull_to_refresh_ fields. Code must not binary-search this listing
     * assuming the order of the fields matches their values.
     */
    public static final int pullToRefreshRecyclerView = 2131363925;

    public static final int qq = 2131363935;

    public static final int radial = 2131363941;

    public static final int radio = 2131363942;

    public static final int rating = 2131363972;

    public static final int read_count = 2131363988;

    public static final int read_view = 2131364097;

    /**
     * The reaper_ names take 24 consecutive values, from 2131364100 to 2131364123. The last three
     * have tag-style names and, being resource ids, can be passed as setTag keys.
     */
    public static final int reaper_ad_flag_text = 2131364100;

    public static final int reaper_ad_reward_video_gift_text_view = 2131364101;

    public static final int reaper_ad_source_img = 2131364102;

    public static final int reaper_ad_source_text = 2131364103;

    public static final int reaper_desktop_insert_close = 2131364104;

    public static final int reaper_download_download_btn = 2131364105;

    public static final int reaper_reward_video_ad_source = 2131364106;

    public static final int reaper_reward_video_close = 2131364107;

    public static final int reaper_reward_video_desc = 2131364108;

    public static final int reaper_reward_video_download_btn = 2131364109;

    public static final int reaper_reward_video_gift_layout = 2131364110;

    public static final int reaper_reward_video_icon = 2131364111;

    public static final int reaper_reward_video_image = 2131364112;

    public static final int reaper_reward_video_image1 = 2131364113;

    public static final int reaper_reward_video_image2 = 2131364114;

    public static final int reaper_reward_video_image3 = 2131364115;

    public static final int reaper_reward_video_title = 2131364116;

    public static final int reaper_reward_video_video_view = 2131364117;

    public static final int reaper_splash_click_bar = 2131364118;

    public static final int reaper_stream_image_view = 2131364119;

    public static final int reaper_stream_video_view = 2131364120;

    public static final int reaper_tag_ad_info = 2131364121;

    public static final int reaper_tag_call_back = 2131364122;

    public static final int reaper_tag_progress_button_download_state = 2131364123;

    public static final int recom_book_id = 2131364124;

    public static final int recom_book_name = 2131364125;

    public static final int recom_book_style = 2131364126;

    public static final int recom_book_vip = 2131364127;

    /**
     * recyclerView (2131364137), recycler_view (2131364140) and recyclerview_horizontal
     * (2131364142) are three different ids. Choosing the wrong spelling returns whatever view
     * holds that number, typically none.
     */
    public static final int recyclerView = 2131364137;

    public static final int recycler_app_screenshot = 2131364138;

    public static final int recycler_recommend_app = 2131364139;

    public static final int recycler_view = 2131364140;

    public static final int recycler_view_ll = 2131364141;

    public static final int recyclerview_horizontal = 2131364142;

    public static final int refresh_view = 2131364152;

    public static final int remote_view = 2131364158;

    public static final int repeat = 2131364160;

    public static final int report_item_bt = 2131364164;

    public static final int report_item_iv = 2131364165;

    public static final int restart = 2131364166;

    public static final int reverse = 2131364173;

    public static final int right = 2131364183;

    public static final int right_icon = 2131364189;

    public static final int right_side = 2131364194;

    public static final int right_to_left = 2131364195;

    public static final int ripple = 2131364197;

    public static final int rl_editbar_bg = 2131364202;

    public static final int rl_head_voice_play = 2131364204;

    public static final int rl_play_seek = 2131364207;

    public static final int rl_search = 2131364208;

    public static final int rl_title = 2131364211;

    public static final int root = 2131364213;

    public static final int rv_content = 2131364227;

    public static final int rv_hot_topic = 2131364231;

    public static final int rv_hzhan_detail = 2131364232;

    /**
     * save_image_matrix, save_non_transition_alpha and save_scale_type are consecutive, 2131364248
     * to 2131364250. Their tag-style names fit setTag keys, and distinct values keep each stored
     * object separate.
     */
    public static final int save_image_matrix = 2131364248;

    public static final int save_non_transition_alpha = 2131364249;

    public static final int save_scale_type = 2131364250;

    public static final int score_tv = 2131364256;

    public static final int screen = 2131364257;

    /**
     * screenClockTv, screenClockTv_sub, screenDateTv and screenDateTvChinese hold 2131364258 to
     * 2131364261. They share a prefix but are separate views, one id each.
     */
    public static final int screenClockTv = 2131364258;

    public static final int screenClockTv_sub = 2131364259;

    public static final int screenDateTv = 2131364260;

    public static final int screenDateTvChinese = 2131364261;

    public static final int screenTimeLayout = 2131364262;

    public static final int screenshot_pager = 2131364263;

    public static final int scroll = 2131364264;

    public static final int scrollIndicatorDown = 2131364265;

    public static final int scrollIndicatorUp = 2131364266;

    public static final int scrollView = 2131364267;

    public static final int scroll_view_app_details = 2131364271;

    public static final int scrollable = 2131364272;

    public static final int scrollview = 2131364273;

    public static final int search_badge = 2131364275;

    public static final int search_bar = 2131364276;

    public static final int search_button = 2131364279;

    public static final int search_close_btn = 2131364280;

    public static final int search_edit_frame = 2131364282;

    public static final int search_go_btn = 2131364283;

    public static final int search_mag_icon = 2131364288;

    public static final int search_plate = 2131364289;

    public static final int search_src_text = 2131364290;

    public static final int search_voice_btn = 2131364293;

    public static final int second_tag = 2131364295;

    public static final int select_dialog_listview = 2131364306;

    public static final int selected = 2131364314;

    public static final int send = 2131364317;

    /**
     * The sensors_analytics_ names fill 15 consecutive values, from 2131364318 to 2131364332. Ten
     * of them contain tag_view and can serve as setTag keys, each separate from the others.
     */
    public static final int sensors_analytics_debug_mode_cancel = 2131364318;

    public static final int sensors_analytics_debug_mode_message = 2131364319;

    public static final int sensors_analytics_debug_mode_only = 2131364320;

    public static final int sensors_analytics_debug_mode_title = 2131364321;

    public static final int sensors_analytics_debug_mode_track = 2131364322;

    public static final int sensors_analytics_tag_view_activity = 2131364323;

    public static final int sensors_analytics_tag_view_fragment_name = 2131364324;

    public static final int sensors_analytics_tag_view_fragment_name2 = 2131364325;

    public static final int sensors_analytics_tag_view_id = 2131364326;

    public static final int sensors_analytics_tag_view_ignored = 2131364327;

    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131364328;

    public static final int sensors_analytics_tag_view_properties = 2131364329;

    public static final int sensors_analytics_tag_view_value = 2131364330;

    public static final int sensors_analytics_tag_view_webview = 2131364331;

    public static final int sensors_analytics_tag_view_webview_visual = 2131364332;

    public static final int sex_color_iv = 2131364339;

    public static final int sex_iv = 2131364340;

    public static final int sex_white_iv = 2131364342;

    public static final int shake_fl_edit_voice = 2131364431;

    /**
     * The shanyan_view_ names take 25 consecutive values, from 2131364469 to 2131364493. The
     * spellings login_boby and privace_cancel are part of the identifiers and must be reproduced
     * exactly.
     */
    public static final int shanyan_view_authority_finish = 2131364469;

    public static final int shanyan_view_baseweb_webview = 2131364470;

    public static final int shanyan_view_bt_one_key_login = 2131364471;

    public static final int shanyan_view_identify_tv = 2131364472;

    public static final int shanyan_view_loading = 2131364473;

    public static final int shanyan_view_loading_parent = 2131364474;

    public static final int shanyan_view_log_image = 2131364475;

    public static final int shanyan_view_login_boby = 2131364476;

    public static final int shanyan_view_login_layout = 2131364477;

    public static final int shanyan_view_navigationbar_back = 2131364478;

    public static final int shanyan_view_navigationbar_back_root = 2131364479;

    public static final int shanyan_view_navigationbar_include = 2131364480;

    public static final int shanyan_view_navigationbar_title = 2131364481;

    public static final int shanyan_view_onkeylogin_loading = 2131364482;

    public static final int shanyan_view_privace_cancel = 2131364483;

    public static final int shanyan_view_privacy_checkbox = 2131364484;

    public static final int shanyan_view_privacy_checkbox_rootlayout = 2131364485;

    public static final int shanyan_view_privacy_ensure = 2131364486;

    public static final int shanyan_view_privacy_include = 2131364487;

    public static final int shanyan_view_privacy_layout = 2131364488;

    public static final int shanyan_view_privacy_text = 2131364489;

    public static final int shanyan_view_shanyan_navigationbar_root = 2131364490;

    public static final int shanyan_view_shanyan_privacy_rootlayout = 2131364491;

    public static final int shanyan_view_slogan = 2131364492;

    public static final int shanyan_view_tv_per_code = 2131364493;

    public static final int shortcut = 2131364495;

    public static final int showCustom = 2131364500;

    public static final int showHome = 2131364501;

    public static final int showTitle = 2131364502;

    public static final int single = 2131364507;

    public static final int sk_voice = 2131364509;

    public static final int skip_parent_view = 2131364510;

    public static final int slideBL = 2131364513;

    public static final int smallLabel = 2131364519;

    public static final int smart = 2131364524;

    public static final int smart_refresh_layout = 2131364525;

    public static final int snackbar_action = 2131364528;

    public static final int snackbar_text = 2131364529;

    public static final int snap = 2131364530;

    public static final int spacer = 2131364537;

    public static final int spinner_img = 2131364538;

    public static final int splash_contain = 2131364539;

    public static final int split_action_bar = 2131364540;

    public static final int spread = 2131364541;

    public static final int spread_inside = 2131364542;

    public static final int src_atop = 2131364543;

    public static final int src_in = 2131364544;

    public static final int src_over = 2131364545;

    public static final int start = 2131364551;

    public static final int start_layout = 2131364555;

    public static final int start_pull_to_refresh_image = 2131364556;

    public static final int status_bar_latest_event_content = 2131364561;

    public static final int sub_menu_container = 2131364567;

    public static final int sub_title = 2131364568;

    public static final int submenuarrow = 2131364569;

    public static final int submit_area = 2131364570;

    public static final int sure = 2131364574;

    public static final int sure_ll = 2131364575;

    public static final int switch_view = 2131364579;

    public static final int tabMode = 2131364583;

    public static final int tab_layout = 2131364601;

    public static final int tab_title = 2131364631;

    public static final int tab_tv = 2131364633;

    public static final int tag_transition_group = 2131364639;

    /**
     * text is 2131364663 and text2 is 2131364664. No text1 field exists, so code expecting a
     * numbered series starting at one finds nothing for that name.
     */
    public static final int text = 2131364663;

    public static final int text2 = 2131364664;

    public static final int textSpacerNoButtons = 2131364665;

    public static final int textSpacerNoTitle = 2131364666;

    public static final int text_developer_content = 2131364667;

    public static final int text_input_password_toggle = 2131364668;

    public static final int text_layout = 2131364669;

    public static final int text_recommend_title = 2131364670;

    public static final int text_summary_content = 2131364671;

    public static final int text_unfold_fold = 2131364673;

    public static final int textinput_counter = 2131364675;

    public static final int textinput_error = 2131364676;

    public static final int time = 2131364695;

    public static final int tips = 2131364702;

    public static final int title = 2131364708;

    public static final int titleDividerNoCustom = 2131364709;

    /**
     * Only four sized title ids exist, for 600x150, 600x260, 600x90 and 640x100 (2131364710 to
     * 2131364713). Code choosing a title id by size finds no field for 600x300, 600x400 or
     * 690x388.
     */
    public static final int title_600x150 = 2131364710;

    public static final int title_600x260 = 2131364711;

    public static final int title_600x90 = 2131364712;

    public static final int title_640x100 = 2131364713;

    public static final int title_bar = 2131364714;

    public static final int title_iv_tip = 2131364721;

    public static final int title_layout = 2131364722;

    public static final int title_template = 2131364734;

    public static final int title_text = 2131364735;

    public static final int title_text_view = 2131364736;

    public static final int toolbar = 2131364743;

    public static final int top = 2131364745;

    public static final int topPanel = 2131364747;

    public static final int top_app_name = 2131364749;

    public static final int top_bar = 2131364751;

    public static final int top_info = 2131364758;

    public static final int top_input_layout = 2131364759;

    public static final int top_ll = 2131364762;

    public static final int top_margin_view = 2131364763;

    /**
     * The top_notify_ ids exist only with the 640x100 suffix, at 2131364769 to 2131364772.
     */
    public static final int top_notify_desc_640x100 = 2131364769;

    public static final int top_notify_icon_640x100 = 2131364770;

    public static final int top_notify_main_image_640x100 = 2131364771;

    public static final int top_notify_title_640x100 = 2131364772;

    public static final int top_title_tv = 2131364776;

    public static final int top_to_bottom = 2131364778;

    public static final int top_view = 2131364780;

    public static final int top_view_parent = 2131364781;

    public static final int topbar_account_appeal = 2131364783;

    public static final int topbar_scan_iv = 2131364784;

    public static final int topbar_setting_iv = 2131364785;

    public static final int topbar_sign_iv = 2131364786;

    public static final int topic_recy = 2131364787;

    public static final int touch_outside = 2131364788;

    /**
     * transition_current_scene through transition_transform are 2131364789 to 2131364793. As
     * resource ids they are valid keys for View.setTag(int, Object).
     */
    public static final int transition_current_scene = 2131364789;

    public static final int transition_layout_save = 2131364790;

    public static final int transition_position = 2131364791;

    public static final int transition_scene_layoutid_cache = 2131364792;

    public static final int transition_transform = 2131364793;

    /**
     * tt_appdownloader_action through tt_appdownloader_root hold 12 consecutive values, from
     * 2131364813 to 2131364824. tt_download_layout follows at 2131364829, five higher.
     */
    public static final int tt_appdownloader_action = 2131364813;

    public static final int tt_appdownloader_desc = 2131364814;

    public static final int tt_appdownloader_download_progress = 2131364815;

    public static final int tt_appdownloader_download_progress_new = 2131364816;

    public static final int tt_appdownloader_download_size = 2131364817;

    public static final int tt_appdownloader_download_status = 2131364818;

    public static final int tt_appdownloader_download_success = 2131364819;

    public static final int tt_appdownloader_download_success_size = 2131364820;

    public static final int tt_appdownloader_download_success_status = 2131364821;

    public static final int tt_appdownloader_download_text = 2131364822;

    public static final int tt_appdownloader_icon = 2131364823;

    public static final int tt_appdownloader_root = 2131364824;

    public static final int tt_download_layout = 2131364829;

    public static final int tv_app_detail = 2131364846;

    public static final int tv_app_developer = 2131364847;

    public static final int tv_app_name = 2131364848;

    public static final int tv_app_privacy = 2131364849;

    public static final int tv_app_version = 2131364850;

    public static final int tv_attention = 2131364852;

    public static final int tv_cache_selected = 2131364869;

    public static final int tv_choose_title = 2131364880;

    public static final int tv_comment_voice_num = 2131364900;

    public static final int tv_context = 2131364908;

    public static final int tv_date = 2131364914;

    public static final int tv_empty = 2131364931;

    public static final int tv_give_up = 2131364957;

    public static final int tv_head_voice_time = 2131364960;

    public static final int tv_hz_content = 2131364967;

    public static final int tv_hz_data = 2131364968;

    public static final int tv_hz_detail = 2131364969;

    public static final int tv_hz_name = 2131364970;

    public static final int tv_hzhan_title = 2131364971;

    public static final int tv_like_num = 2131364985;

    public static final int tv_login_hint = 2131364995;

    public static final int tv_message = 2131365001;

    public static final int tv_name = 2131365019;

    public static final int tv_native_ad_desc = 2131365020;

    public static final int tv_native_ad_title = 2131365021;

    public static final int tv_permission_description = 2131365037;

    public static final int tv_permission_title = 2131365038;

    public static final int tv_prompt = 2131365047;

    public static final int tv_record_ok = 2131365060;

    public static final int tv_record_repeat = 2131365061;

    public static final int tv_record_time = 2131365062;

    public static final int tv_register1 = 2131365066;

    public static final int tv_reply_num = 2131365072;

    public static final int tv_right_title = 2131365079;

    public static final int tv_select_all = 2131365087;

    public static final int tv_source_desc_layout = 2131365100;

    public static final int tv_star = 2131365102;

    public static final int tv_tag = 2131365117;

    public static final int tv_tag_date = 2131365118;

    public static final int tv_title = 2131365130;

    /**
     * The two_permission_ names take eleven consecutive values, from 2131365180 to 2131365190.
     * Each numbered pair, such as two_permission_open1 and two_permission_open2, is two separate
     * ids, one apart.
     */
    public static final int two_permission1 = 2131365180;

    public static final int two_permission2 = 2131365181;

    public static final int two_permission_image1 = 2131365182;

    public static final int two_permission_image2 = 2131365183;

    public static final int two_permission_layout = 2131365184;

    public static final int two_permission_main_text1 = 2131365185;

    public static final int two_permission_main_text2 = 2131365186;

    public static final int two_permission_open1 = 2131365187;

    public static final int two_permission_open2 = 2131365188;

    public static final int two_permission_sub_text1 = 2131365189;

    public static final int two_permission_sub_text2 = 2131365190;

    public static final int txtReason = 2131365191;

    /**
     * The umeng_ names hold 14 consecutive values, from 2131365197 to 2131365210. A lookup must
     * use the exact field for the view it wants.
     */
    public static final int umeng_back = 2131365197;

    public static final int umeng_del = 2131365198;

    public static final int umeng_image_edge = 2131365199;

    public static final int umeng_share_btn = 2131365200;

    public static final int umeng_share_icon = 2131365201;

    public static final int umeng_socialize_follow = 2131365202;

    public static final int umeng_socialize_follow_check = 2131365203;

    public static final int umeng_socialize_share_bottom_area = 2131365204;

    public static final int umeng_socialize_share_edittext = 2131365205;

    public static final int umeng_socialize_share_titlebar = 2131365206;

    public static final int umeng_socialize_share_word_num = 2131365207;

    public static final int umeng_socialize_titlebar = 2131365208;

    public static final int umeng_title = 2131365209;

    public static final int umeng_web_title = 2131365210;

    public static final int unfold_fold_summary = 2131365212;

    public static final int uniform = 2131365213;

    public static final int up = 2131365222;

    public static final int useLogo = 2131365232;

    public static final int user_agreement_tv = 2131365247;

    public static final int user_v = 2131365259;

    /**
     * video_view and its seven size variants fill 2131365283 to 2131365290. 600x90 (2131365288)
     * follows 600x400 (2131365287), as in the other suffixed groups.
     */
    public static final int video_view = 2131365283;

    public static final int video_view_600x150 = 2131365284;

    public static final int video_view_600x260 = 2131365285;

    public static final int video_view_600x300 = 2131365286;

    public static final int video_view_600x400 = 2131365287;

    public static final int video_view_600x90 = 2131365288;

    public static final int video_view_640x100 = 2131365289;

    public static final int video_view_690x388 = 2131365290;

    public static final int view_emotionview = 2131365324;

    public static final int view_error = 2131365325;

    public static final int view_line = 2131365363;

    public static final int view_offset_helper = 2131365376;

    public static final int view_tv = 2131365408;

    public static final int view_voice = 2131365412;

    /**
     * visible (2131365461), invisible (2131363145) and gone (2131362931) are ids, not visibility
     * flags. The platform's View.VISIBLE, View.INVISIBLE and View.GONE are 0, 4 and 8, so passing
     * one of these fields to setVisibility would not select the state its name suggests.
     */
    public static final int visible = 2131365461;

    public static final int voice_button = 2131365462;

    public static final int voice_play = 2131365463;

    public static final int vp_complate_emotion_layout = 2131365468;

    public static final int vp_emotionview_layout = 2131365469;

    /**
     * wb (2131365470), webView (2131365471), web_view (2131365474) and webview (2131365475) are
     * four different ids. Each must match the one the inflated layout actually uses.
     */
    public static final int wb = 2131365470;

    public static final int webView = 2131365471;

    public static final int web_view = 2131365474;

    public static final int webview = 2131365475;

    public static final int white_title_tv = 2131365487;

    public static final int withText = 2131365493;

    public static final int wrap = 2131365497;

    public static final int wrap_content = 2131365498;

    public static final int wx = 2131365500;

    public static final int yaoyiyao_animation_view = 2131365502;

    public static final int yaoyiyao_static_text = 2131365503;

    /**
     * yulu, yulu_author and yulu_content hold 2131365511 to 2131365513. yulu_content is the
     * highest value in the class, leaving 16118134 below Integer.MAX_VALUE (2147483647). Adding an
     * offset larger than that to it would overflow to a negative int.
     */
    public static final int yulu = 2131365511;

    public static final int yulu_author = 2131365512;

    public static final int yulu_content = 2131365513;

    /**
     * The private, empty constructor blocks instances, and an instance would hold nothing anyway,
     * since every field is static. Every value here is positive, so none clashes with View.NO_ID,
     * which is -1.
     */
    private R$id() {
    }
}
