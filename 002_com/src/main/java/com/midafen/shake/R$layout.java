/*
 * Maps each layout name to a fixed Android resource ID, so callers can pass a number to inflation
 * and setContentView-style calls instead of looking resources up by string. The class holds no
 * state and no behaviour: every member is a public static final int, and the private constructor
 * blocks instances. Each value is a compile-time constant, so javac copies it into every class
 * that reads it, and a changed number reaches only classes compiled again against it. Values rise
 * with the names in byte order, from 0x7F0C0000 up to 0x7F0C041C.
 */
package com.midafen.shake;

/**
 * Final, with only static members, so there is nothing to subclass or override; the type serves
 * purely as a namespace for the constants below.
 */
public final class R$layout {
    /**
     * 2131492864 is 0x7F0C0000: top byte 0x7F, then the byte 0x0C that every layout ID here
     * shares, then an entry index of 0 in the low 16 bits, so this name holds the first layout
     * slot.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_dialog_title_material = 2131492875;
    public static final int abc_expanded_menu_layout = 2131492876;
    public static final int abc_list_menu_item_checkbox = 2131492877;
    public static final int abc_list_menu_item_icon = 2131492878;
    public static final int abc_list_menu_item_layout = 2131492879;
    public static final int abc_list_menu_item_radio = 2131492880;
    public static final int abc_popup_menu_header_item_layout = 2131492881;
    public static final int abc_popup_menu_item_layout = 2131492882;
    public static final int abc_screen_content_include = 2131492883;
    public static final int abc_screen_simple = 2131492884;
    public static final int abc_screen_simple_overlay_action_mode = 2131492885;
    public static final int abc_screen_toolbar = 2131492886;
    public static final int abc_search_dropdown_item_icons_2line = 2131492887;
    public static final int abc_search_view = 2131492888;
    public static final int abc_select_dialog_material = 2131492889;
    public static final int abc_tooltip = 2131492890;
    /**
     * The value jumps from 2131492890 to 2131492895 here, a step of 5, so no ID can be computed by
     * adding an offset to a neighbour; always read the named constant.
     */
    public static final int activity_reaper_notifition_ad = 2131492895;
    public static final int addpicview = 2131492897;
    public static final int brvah_quick_view_load_more = 2131492910;
    public static final int clt_sdk_dl_dialog = 2131492916;
    /**
     * The design_ names run unbroken from 2131492921 to 2131492934, fourteen names on fourteen
     * consecutive IDs, yet the step into the run from 2131492916 is 5, so a contiguous stretch
     * says nothing about what lies beside it.
     */
    public static final int design_bottom_navigation_item = 2131492921;
    public static final int design_bottom_sheet_dialog = 2131492922;
    public static final int design_layout_snackbar = 2131492923;
    public static final int design_layout_snackbar_include = 2131492924;
    public static final int design_layout_tab_icon = 2131492925;
    public static final int design_layout_tab_text = 2131492926;
    public static final int design_menu_item_action_area = 2131492927;
    public static final int design_navigation_item = 2131492928;
    public static final int design_navigation_item_header = 2131492929;
    public static final int design_navigation_item_separator = 2131492930;
    public static final int design_navigation_item_subheader = 2131492931;
    public static final int design_navigation_menu = 2131492932;
    public static final int design_navigation_menu_item = 2131492933;
    public static final int design_text_input_password_icon = 2131492934;
    public static final int fragment_complate_emotion = 2131492939;
    public static final int fragment_item_list_dialog_item = 2131492940;
    public static final int fragment_main_emotion = 2131492941;
    public static final int include_emotion_bar = 2131492954;
    /**
     * layout_footer (2131492966) sorts before layout_head (2131492967) because 'f' precedes 'h';
     * order here follows the names character by character, not any grouping by feature.
     */
    public static final int layout_footer = 2131492966;
    public static final int layout_head = 2131492967;
    /**
     * The step from layout_head at 2131492967 to this 2131492996 is 29, one of the wider jumps in
     * the table.
     */
    public static final int layout_shanyan_dialog_privacy = 2131492996;
    public static final int layout_shanyan_dialog_privacy_land = 2131492997;
    public static final int layout_shanyan_loading_item = 2131492998;
    public static final int layout_shanyan_login = 2131492999;
    public static final int layout_shanyan_navigationbar_item = 2131493000;
    public static final int layout_shanyan_privacy = 2131493001;
    public static final int layout_shanyan_privacy_item = 2131493002;
    /**
     * Within the mkz_ names, from 2131493018 to 2131493768, steps range from 1 (2131493321 to
     * 2131493322) to 65 (2131493656 to 2131493721).
     */
    public static final int mkz_activity_base_swipe_refresh = 2131493018;
    public static final int mkz_activity_content = 2131493034;
    public static final int mkz_activity_shake_collect_list = 2131493084;
    public static final int mkz_activity_shake_detail = 2131493085;
    public static final int mkz_conner_dialog_two_conner_btn = 2131493124;
    public static final int mkz_dialog_add_to_other = 2131493125;
    public static final int mkz_dialog_advance_ticket_convert_question = 2131493128;
    public static final int mkz_dialog_auditi_reason = 2131493130;
    public static final int mkz_dialog_comic_rating = 2131493138;
    public static final int mkz_dialog_limit_chapter = 2131493160;
    public static final int mkz_dialog_novel_read_favorite = 2131493167;
    public static final int mkz_dialog_novel_read_limited = 2131493168;
    public static final int mkz_dialog_one_btn_one_title = 2131493169;
    public static final int mkz_dialog_pomotion = 2131493171;
    public static final int mkz_dialog_privacy = 2131493175;
    public static final int mkz_dialog_two_btn_two_title = 2131493188;
    public static final int mkz_dialog_works_submited_auditi = 2131493194;
    public static final int mkz_emotion_fragment = 2131493199;
    public static final int mkz_fragment_base_detail = 2131493204;
    public static final int mkz_fragment_mine_root = 2131493229;
    public static final int mkz_fragment_mine_top = 2131493230;
    public static final int mkz_fragment_more_detail = 2131493231;
    public static final int mkz_fragment_pull_refresh_recycerview = 2131493249;
    public static final int mkz_fragment_pull_to_refresh = 2131493250;
    public static final int mkz_fragment_pull_to_refresh_list = 2131493251;
    /**
     * mkz_fragment_pull_to_refresh_list (2131493251) precedes this list1 (2131493252), because a
     * name that is a prefix of another sorts first.
     */
    public static final int mkz_fragment_pull_to_refresh_list1 = 2131493252;
    public static final int mkz_fragment_recycerview = 2131493257;
    public static final int mkz_full_guide_item = 2131493272;
    public static final int mkz_full_loading_item = 2131493273;
    public static final int mkz_full_slod_out_layout = 2131493274;
    public static final int mkz_gdmm_self_layut = 2131493275;
    public static final int mkz_horizontal_progress_dialog = 2131493278;
    public static final int mkz_include_soft_voice_play = 2131493287;
    public static final int mkz_item_comic_comment_list = 2131493293;
    public static final int mkz_item_comment_reply_list = 2131493296;
    public static final int mkz_item_pendant_view = 2131493312;
    public static final int mkz_item_shake_add = 2131493321;
    public static final int mkz_item_shake_detail_grid = 2131493322;
    public static final int mkz_item_shake_detail_page = 2131493323;
    public static final int mkz_layout_account_record_empty = 2131493333;
    public static final int mkz_layout_advert_item_banner3 = 2131493343;
    public static final int mkz_layout_advert_item_banner4 = 2131493344;
    public static final int mkz_layout_anim_loading = 2131493346;
    public static final int mkz_layout_auditi_toast = 2131493347;
    public static final int mkz_layout_auto_banner = 2131493348;
    public static final int mkz_layout_back_default = 2131493350;
    public static final int mkz_layout_base_refresh = 2131493351;
    public static final int mkz_layout_base_toolbar = 2131493352;
    public static final int mkz_layout_book_list_tab = 2131493357;
    public static final int mkz_layout_bookself_mange = 2131493358;
    public static final int mkz_layout_commno_title = 2131493391;
    public static final int mkz_layout_detail_recommend_item = 2131493397;
    public static final int mkz_layout_dialog_common = 2131493404;
    /**
     * common2 (2131493405) comes before common_3 (2131493406) because '2' is 0x32 and '_' is 0x5F;
     * the IDs follow this byte order, not the order a person would read the digits in.
     */
    public static final int mkz_layout_dialog_common2 = 2131493405;
    public static final int mkz_layout_dialog_common_3 = 2131493406;
    public static final int mkz_layout_dialog_common_novel = 2131493407;
    public static final int mkz_layout_dialog_list = 2131493410;
    public static final int mkz_layout_dialog_list_item = 2131493411;
    /**
     * list_item (2131493411) and list_item1 (2131493412) differ only by a trailing digit and are
     * both plain ints, so a slip between them still compiles and silently selects the other
     * layout.
     */
    public static final int mkz_layout_dialog_list_item1 = 2131493412;
    public static final int mkz_layout_empty_default = 2131493417;
    public static final int mkz_layout_empty_default_layout_center = 2131493418;
    public static final int mkz_layout_error_default = 2131493420;
    public static final int mkz_layout_error_default2 = 2131493421;
    public static final int mkz_layout_error_default_lr = 2131493425;
    public static final int mkz_layout_hzhan_home_auto_banner = 2131493451;
    public static final int mkz_layout_item_hzhan_banner1 = 2131493488;
    public static final int mkz_layout_item_novel_banner = 2131493495;
    public static final int mkz_layout_item_novel_banner1 = 2131493496;
    public static final int mkz_layout_item_shake_collect = 2131493506;
    public static final int mkz_layout_list_foot_loading = 2131493511;
    /**
     * mkz_layout_list_foot_loading (2131493511) precedes footer_loading (2131493512) because '_'
     * (0x5F) sorts below 'e' (0x65).
     */
    public static final int mkz_layout_list_footer_loading = 2131493512;
    public static final int mkz_layout_list_load_default = 2131493513;
    public static final int mkz_layout_list_login_default = 2131493514;
    public static final int mkz_layout_list_login_default_layout_center = 2131493515;
    public static final int mkz_layout_list_progress_default = 2131493517;
    public static final int mkz_layout_load_default = 2131493518;
    public static final int mkz_layout_novel_auto_banner1 = 2131493530;
    public static final int mkz_layout_one_key_login_by_accout = 2131493554;
    public static final int mkz_layout_pagelist_error = 2131493558;
    public static final int mkz_layout_pic_add = 2131493559;
    public static final int mkz_layout_progress_default = 2131493562;
    public static final int mkz_layout_pull_coordinatorlayout = 2131493564;
    public static final int mkz_layout_pull_recyclerview = 2131493566;
    public static final int mkz_layout_read_reel_header_loading = 2131493589;
    public static final int mkz_layout_search_item = 2131493609;
    public static final int mkz_layout_search_list_header = 2131493610;
    public static final int mkz_layout_shake_add = 2131493613;
    public static final int mkz_layout_shake_detail_bottom = 2131493614;
    public static final int mkz_layout_shake_detail_comment = 2131493615;
    public static final int mkz_layout_shake_detail_comment_dialog = 2131493616;
    public static final int mkz_layout_shake_detail_top = 2131493617;
    public static final int mkz_layout_shake_edit = 2131493618;
    public static final int mkz_layout_shake_load_failed = 2131493619;
    public static final int mkz_layout_shake_tab_item = 2131493620;
    public static final int mkz_layout_shanyan_third_part_login = 2131493621;
    /**
     * mkz_layout_shanyan_third_part_login (2131493621) and this third_part_login (2131493631)
     * share a suffix but are separate entries ten IDs apart; neither can stand in for the other.
     */
    public static final int mkz_layout_third_part_login = 2131493631;
    public static final int mkz_layout_ticket_big_tab = 2131493632;
    public static final int mkz_layout_toast = 2131493635;
    public static final int mkz_layout_toolbar_content_default = 2131493636;
    public static final int mkz_layout_user_home_tab = 2131493648;
    public static final int mkz_layout_vip_banner = 2131493656;
    /**
     * 2131493721 follows mkz_layout_vip_banner at 2131493656, a step of 65 and the widest inside
     * the mkz_ names.
     */
    public static final int mkz_progress_dialog = 2131493721;
    public static final int mkz_sex_choice_dialog = 2131493734;
    public static final int mkz_shake_activity_crop = 2131493735;
    public static final int mkz_shake_comment_input = 2131493736;
    public static final int mkz_shake_comment_input_item = 2131493737;
    public static final int mkz_shake_detail_dialog_edit = 2131493738;
    public static final int mkz_shake_detail_dialog_manage = 2131493739;
    public static final int mkz_shake_detail_dialog_more_options = 2131493740;
    public static final int mkz_shake_detail_dialog_show_big_pic = 2131493741;
    public static final int mkz_shake_dialog_parent = 2131493742;
    public static final int mkz_shake_edit_voice_dialog = 2131493743;
    public static final int mkz_shake_fragment_add = 2131493744;
    public static final int mkz_shake_fragment_home_content = 2131493745;
    public static final int mkz_shake_fragment_tab_home = 2131493746;
    public static final int mkz_shake_item_home = 2131493747;
    public static final int mkz_shake_item_home_pages = 2131493748;
    public static final int mkz_shake_item_home_pages_more = 2131493749;
    public static final int mkz_view_editview = 2131493759;
    public static final int mkz_view_pic_add = 2131493762;
    public static final int mkz_vip_prefecture_top_comic_item = 2131493768;
    /**
     * 2131493773 is 0x7F0C038D, entry index 909 under the same 0x7F0C prefix as the first
     * constant.
     */
    public static final int native_ad = 2131493773;
    public static final int notification_action = 2131493774;
    public static final int notification_action_tombstone = 2131493775;
    public static final int notification_media_action = 2131493776;
    public static final int notification_media_cancel_action = 2131493777;
    public static final int notification_template_big_media = 2131493778;
    public static final int notification_template_big_media_custom = 2131493779;
    public static final int notification_template_big_media_narrow = 2131493780;
    public static final int notification_template_big_media_narrow_custom = 2131493781;
    public static final int notification_template_custom_big = 2131493782;
    public static final int notification_template_icon_group = 2131493783;
    public static final int notification_template_lines_media = 2131493784;
    public static final int notification_template_media = 2131493785;
    public static final int notification_template_media_custom = 2131493786;
    public static final int notification_template_part_chronometer = 2131493787;
    public static final int notification_template_part_time = 2131493788;
    public static final int pull_to_refresh_header_horizontal = 2131493795;
    public static final int pull_to_refresh_header_vertical = 2131493796;
    public static final int reaper_activity_app_details = 2131493798;
    public static final int reaper_activity_screen_lock = 2131493799;
    public static final int reaper_activity_screen_lock_yulu = 2131493800;
    public static final int reaper_activity_web_view = 2131493801;
    public static final int reaper_adsource_view = 2131493802;
    public static final int reaper_appdownloader_notification_layout = 2131493803;
    public static final int reaper_desk_insert_layout_vertical = 2131493804;
    public static final int reaper_desk_inset_vertical_wrapper = 2131493805;
    public static final int reaper_desktop_insert_native_bottom_view = 2131493806;
    public static final int reaper_desktop_insert_native_center_view = 2131493807;
    public static final int reaper_desktop_insert_native_layout_fs = 2131493808;
    public static final int reaper_desktop_insert_native_view = 2131493809;
    public static final int reaper_desktop_insert_view = 2131493810;
    public static final int reaper_dialog_normal = 2131493811;
    public static final int reaper_float_window_view = 2131493812;
    /**
     * Suffix pairs such as _androidx and _support get adjacent but distinct IDs (2131493813 and
     * 2131493814, and again 2131493861 and 2131493862); the compiler cannot tell them apart by
     * type, so the reference must name the intended one.
     */
    public static final int reaper_fragment_app_details_screen_shot_androidx = 2131493813;
    public static final int reaper_fragment_app_details_screen_shot_support = 2131493814;
    public static final int reaper_frg_app_details_main = 2131493815;
    public static final int reaper_gdt_splash_layout = 2131493816;
    public static final int reaper_interact_template_layout = 2131493817;
    public static final int reaper_interact_template_layout_fs = 2131493818;
    public static final int reaper_interact_template_layout_vertical = 2131493819;
    public static final int reaper_interact_template_layout_vertical_top_close = 2131493820;
    public static final int reaper_interact_template_layout_vertical_wrapper = 2131493821;
    public static final int reaper_layout_alert_dialog_activity = 2131493822;
    public static final int reaper_layout_banner_position_300x200 = 2131493823;
    public static final int reaper_layout_banner_position_300x200_black = 2131493824;
    public static final int reaper_layout_banner_position_600x150 = 2131493825;
    public static final int reaper_layout_banner_position_600x150_l_text_r_pic = 2131493826;
    public static final int reaper_layout_banner_position_600x260 = 2131493827;
    public static final int reaper_layout_banner_position_600x260_l_text_r_pic = 2131493828;
    public static final int reaper_layout_banner_position_600x300 = 2131493829;
    public static final int reaper_layout_banner_position_600x400 = 2131493830;
    public static final int reaper_layout_banner_position_600x540 = 2131493831;
    public static final int reaper_layout_banner_position_600x540_transparent = 2131493832;
    /**
     * 600x90 sorts after 600x540_transparent because names compare one character at a time and '9'
     * is greater than '5', not by numeric size.
     */
    public static final int reaper_layout_banner_position_600x90 = 2131493833;
    public static final int reaper_layout_banner_position_600x90_l_text_r_pic = 2131493834;
    public static final int reaper_layout_banner_position_640x100 = 2131493835;
    public static final int reaper_layout_banner_position_640x100_l_text_r_pic = 2131493836;
    public static final int reaper_layout_banner_position_690x388 = 2131493837;
    public static final int reaper_layout_banner_position_icon_600x90 = 2131493838;
    public static final int reaper_layout_banner_position_icon_600x90_l_text_r_pic = 2131493839;
    public static final int reaper_layout_banner_position_icon_640x100 = 2131493840;
    public static final int reaper_layout_banner_position_icon_640x100_l_text_r_pic = 2131493841;
    public static final int reaper_layout_banner_position_vertical_title_below_image = 2131493842;
    public static final int reaper_layout_banner_position_vertical_title_desc_below_image = 2131493843;
    public static final int reaper_layout_banner_position_vertical_title_on_bottom = 2131493844;
    public static final int reaper_layout_desktop_insert = 2131493845;
    public static final int reaper_layout_desktop_insert_vertical = 2131493846;
    public static final int reaper_layout_float_window = 2131493847;
    public static final int reaper_layout_recommend_app = 2131493848;
    public static final int reaper_layout_reward_video_template = 2131493849;
    public static final int reaper_layout_splash_view = 2131493850;
    public static final int reaper_layout_splash_view_native = 2131493851;
    public static final int reaper_layout_top_notify_banner_position_640x100 = 2131493852;
    public static final int reaper_layout_top_notify_banner_position_icon_640x100 = 2131493853;
    public static final int reaper_lock_screen_wrapper = 2131493854;
    public static final int reaper_locker_heads_up = 2131493855;
    public static final int reaper_locker_native_view = 2131493856;
    public static final int reaper_locker_native_view_yulu = 2131493857;
    public static final int reaper_notification_remote_view = 2131493858;
    public static final int reaper_notification_remote_view_app_icon = 2131493859;
    public static final int reaper_permission_dialog_layout = 2131493860;
    public static final int reaper_recycler_item_app_grid_androidx = 2131493861;
    public static final int reaper_recycler_item_app_grid_support = 2131493862;
    public static final int reaper_recycler_item_app_screen_shot = 2131493863;
    public static final int reaper_screenshot_item = 2131493864;
    public static final int reaper_skip_view = 2131493865;
    public static final int reaper_skip_view_middle = 2131493866;
    public static final int reaper_skip_view_tiny = 2131493867;
    public static final int reaper_splash_bar_layout = 2131493868;
    public static final int reaper_splash_float_icon_large = 2131493869;
    public static final int reaper_splash_float_icon_middle = 2131493870;
    public static final int reaper_splash_float_icon_small = 2131493871;
    public static final int reaper_stream_layout = 2131493872;
    public static final int reaper_template_draw_video_express = 2131493873;
    public static final int reaper_template_draw_video_native = 2131493874;
    public static final int reaper_title_bar = 2131493875;
    public static final int reaper_webview_layout_area_error = 2131493876;
    public static final int recyclerview_horizontal_item = 2131493878;
    public static final int reprot_img_item = 2131493880;
    public static final int scroll_content = 2131493881;
    public static final int select_dialog_item_material = 2131493882;
    public static final int select_dialog_multichoice_material = 2131493883;
    public static final int select_dialog_singlechoice_material = 2131493884;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131493885;
    public static final int shake_detail_layout_comment_item = 2131493887;
    public static final int shake_layout_item_home_banner = 2131493888;
    public static final int splash_skip_view = 2131493891;
    public static final int support_simple_spinner_dropdown_item = 2131493892;
    /**
     * tt_appdownloader_notification_layout (2131493896) comes before ttdownloader_ names because
     * '_' (0x5F) sorts below 'd' (0x64).
     */
    public static final int tt_appdownloader_notification_layout = 2131493896;
    public static final int ttdownloader_activity_app_detail_info = 2131493897;
    public static final int ttdownloader_activity_app_privacy_policy = 2131493898;
    public static final int ttdownloader_dialog_appinfo = 2131493899;
    public static final int ttdownloader_dialog_select_operation = 2131493900;
    public static final int ttdownloader_item_permission = 2131493901;
    /**
     * The uet_ names sit on eleven consecutive IDs, 2131493902 through 2131493912, continuing
     * straight on to ui_progress_pie_indicator at 2131493913.
     */
    public static final int uet_activity_transparent = 2131493902;
    public static final int uet_cell_add_minus_edit = 2131493903;
    public static final int uet_cell_bitmap_info = 2131493904;
    public static final int uet_cell_brief_view_desc = 2131493905;
    public static final int uet_cell_edit_text = 2131493906;
    public static final int uet_cell_switch = 2131493907;
    public static final int uet_cell_text = 2131493908;
    public static final int uet_cell_title = 2131493909;
    public static final int uet_dialog_attrs = 2131493910;
    public static final int uet_menu_layout = 2131493911;
    public static final int uet_sub_menu_layout = 2131493912;
    public static final int ui_progress_pie_indicator = 2131493913;
    public static final int umeng_socialize_oauth_dialog = 2131493914;
    public static final int umeng_socialize_share = 2131493915;
    /**
     * 2131493916 is 0x7F0C041C, entry index 1052 and the highest value here; with top byte 0x7F
     * the int sign bit stays clear, so every ID in the table is positive.
     */
    public static final int update_ad = 2131493916;

    /**
     * Private and empty, so no instance can be created from outside; nothing needs one, since
     * every member is static.
     */
    private R$layout() {
    }
}
