/*
 * Holds the integer IDs of layout resources as named constants, so Java code can refer to a layout
 * by name instead of by a literal number. Each field is a public static final int with a constant
 * initializer, and the Java compiler copies such values into any class that reads them, so a class
 * compiled against these numbers keeps them until it is recompiled. Every value shares the high
 * half 0x7f0c and differs only in the low 16 bits. Down the listing, the values rise in the same
 * order as the names sort.
 */
package com.solmetec.library;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R$layout {
	/**
	 * Worked split of an Android resource ID. In 0x7f0c0000, the top byte 0x7f marks the app's own
	 * package, the next byte 0x0c is the resource type shared by every field here, and the low 16
	 * bits 0x0000 are the entry index, so this name holds entry 0.
	 */
	public static final int abc_action_bar_title_item = 0x7f0c0000;
	/**
	 * Neighbouring names here differ by one in the entry index (0x0000, 0x0001, 0x0002 and so on).
	 * That step holds only where the listed entries are consecutive, so code should read the named
	 * field rather than add an offset to another ID.
	 */
	public static final int abc_action_bar_up_container = 0x7f0c0001;
	public static final int abc_action_menu_item_layout = 0x7f0c0002;
	public static final int abc_action_menu_layout = 0x7f0c0003;
	public static final int abc_action_mode_bar = 0x7f0c0004;
	public static final int abc_action_mode_close_item_material = 0x7f0c0005;
	public static final int abc_activity_chooser_view = 0x7f0c0006;
	public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
	public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
	public static final int abc_alert_dialog_material = 0x7f0c0009;
	public static final int abc_alert_dialog_title_material = 0x7f0c000a;
	public static final int abc_dialog_title_material = 0x7f0c000b;
	public static final int abc_expanded_menu_layout = 0x7f0c000c;
	public static final int abc_list_menu_item_checkbox = 0x7f0c000d;
	public static final int abc_list_menu_item_icon = 0x7f0c000e;
	public static final int abc_list_menu_item_layout = 0x7f0c000f;
	public static final int abc_list_menu_item_radio = 0x7f0c0010;
	public static final int abc_popup_menu_header_item_layout = 0x7f0c0011;
	public static final int abc_popup_menu_item_layout = 0x7f0c0012;
	public static final int abc_screen_content_include = 0x7f0c0013;
	public static final int abc_screen_simple = 0x7f0c0014;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0015;
	public static final int abc_screen_toolbar = 0x7f0c0016;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0017;
	public static final int abc_search_view = 0x7f0c0018;
	public static final int abc_select_dialog_material = 0x7f0c0019;
	public static final int abc_tooltip = 0x7f0c001a;
	/**
	 * Entry 0x001f follows 0x001a on the line above, a jump of 5. Adding 1 to abc_tooltip would
	 * therefore not give this layout's value.
	 */
	public static final int activity_reaper_notifition_ad = 0x7f0c001f;
	public static final int addpicview = 0x7f0c0021;
	public static final int brvah_quick_view_load_more = 0x7f0c002e;
	public static final int clt_sdk_dl_dialog = 0x7f0c0034;
	/**
	 * The design_ names fill 0x0039 through 0x0046 with no gap. That is 14 entries, one per line,
	 * in the same order as their names.
	 */
	public static final int design_bottom_navigation_item = 0x7f0c0039;
	public static final int design_bottom_sheet_dialog = 0x7f0c003a;
	public static final int design_layout_snackbar = 0x7f0c003b;
	public static final int design_layout_snackbar_include = 0x7f0c003c;
	public static final int design_layout_tab_icon = 0x7f0c003d;
	public static final int design_layout_tab_text = 0x7f0c003e;
	public static final int design_menu_item_action_area = 0x7f0c003f;
	public static final int design_navigation_item = 0x7f0c0040;
	public static final int design_navigation_item_header = 0x7f0c0041;
	public static final int design_navigation_item_separator = 0x7f0c0042;
	public static final int design_navigation_item_subheader = 0x7f0c0043;
	public static final int design_navigation_menu = 0x7f0c0044;
	public static final int design_navigation_menu_item = 0x7f0c0045;
	public static final int design_text_input_password_icon = 0x7f0c0046;
	/**
	 * The ordering rule shows here: fragment_complate_emotion (0x004b) comes before
	 * fragment_main_emotion (0x004d) because 'c' sorts before 'm'. Both lie below
	 * include_emotion_bar (0x005a).
	 */
	public static final int fragment_complate_emotion = 0x7f0c004b;
	public static final int fragment_main_emotion = 0x7f0c004d;
	public static final int include_emotion_bar = 0x7f0c005a;
	public static final int layout_footer = 0x7f0c0066;
	public static final int layout_head = 0x7f0c0067;
	/**
	 * The layout_shanyan_ names run without a gap from 0x0084 to 0x008a, seven entries. The _land
	 * variant takes 0x0085 because a name sorts directly after any shorter name it extends.
	 */
	public static final int layout_shanyan_dialog_privacy = 0x7f0c0084;
	public static final int layout_shanyan_dialog_privacy_land = 0x7f0c0085;
	public static final int layout_shanyan_loading_item = 0x7f0c0086;
	public static final int layout_shanyan_login = 0x7f0c0087;
	public static final int layout_shanyan_navigationbar_item = 0x7f0c0088;
	public static final int layout_shanyan_privacy = 0x7f0c0089;
	public static final int layout_shanyan_privacy_item = 0x7f0c008a;
	/**
	 * The mkz_ group starts at entry 0x009a and climbs to 0x0388 by its last line, with many steps
	 * larger than one. Within it, only the order of the values can be relied on, not their
	 * spacing.
	 */
	public static final int mkz_activity_base_swipe_refresh = 0x7f0c009a;
	public static final int mkz_activity_content = 0x7f0c00aa;
	public static final int mkz_conner_dialog_two_conner_btn = 0x7f0c0104;
	public static final int mkz_dialog_advance_ticket_convert_question = 0x7f0c0108;
	public static final int mkz_dialog_auditi_reason = 0x7f0c010a;
	public static final int mkz_dialog_comic_rating = 0x7f0c0112;
	public static final int mkz_dialog_limit_chapter = 0x7f0c0128;
	public static final int mkz_dialog_novel_read_favorite = 0x7f0c012f;
	public static final int mkz_dialog_novel_read_limited = 0x7f0c0130;
	public static final int mkz_dialog_one_btn_one_title = 0x7f0c0131;
	public static final int mkz_dialog_pomotion = 0x7f0c0133;
	public static final int mkz_dialog_privacy = 0x7f0c0137;
	public static final int mkz_dialog_two_btn_two_title = 0x7f0c0144;
	public static final int mkz_dialog_works_submited_auditi = 0x7f0c014a;
	public static final int mkz_fragment_base_detail = 0x7f0c0154;
	public static final int mkz_fragment_mine_root = 0x7f0c016d;
	public static final int mkz_fragment_mine_top = 0x7f0c016e;
	public static final int mkz_fragment_more_detail = 0x7f0c016f;
	public static final int mkz_fragment_pull_refresh_recycerview = 0x7f0c0181;
	public static final int mkz_fragment_pull_to_refresh = 0x7f0c0182;
	public static final int mkz_fragment_pull_to_refresh_list = 0x7f0c0183;
	/**
	 * mkz_fragment_pull_to_refresh (0x0182), _list (0x0183) and _list1 (0x0184) are adjacent. A
	 * shorter name sorts before any name it prefixes, so the base name takes the lowest of the
	 * three.
	 */
	public static final int mkz_fragment_pull_to_refresh_list1 = 0x7f0c0184;
	public static final int mkz_fragment_recycerview = 0x7f0c0189;
	public static final int mkz_full_guide_item = 0x7f0c0198;
	public static final int mkz_full_loading_item = 0x7f0c0199;
	public static final int mkz_gdmm_self_layut = 0x7f0c019b;
	public static final int mkz_horizontal_progress_dialog = 0x7f0c019e;
	public static final int mkz_include_soft_voice_play = 0x7f0c01a7;
	public static final int mkz_item_comic_comment_list = 0x7f0c01ad;
	public static final int mkz_item_comment_reply_list = 0x7f0c01b0;
	public static final int mkz_item_pendant_view = 0x7f0c01c0;
	public static final int mkz_layout_account_record_empty = 0x7f0c01d5;
	public static final int mkz_layout_advert_item_banner3 = 0x7f0c01df;
	public static final int mkz_layout_advert_item_banner4 = 0x7f0c01e0;
	public static final int mkz_layout_anim_loading = 0x7f0c01e2;
	public static final int mkz_layout_auditi_toast = 0x7f0c01e3;
	public static final int mkz_layout_auto_banner = 0x7f0c01e4;
	public static final int mkz_layout_back_default = 0x7f0c01e6;
	public static final int mkz_layout_base_refresh = 0x7f0c01e7;
	public static final int mkz_layout_base_toolbar = 0x7f0c01e8;
	public static final int mkz_layout_book_list_tab = 0x7f0c01ed;
	public static final int mkz_layout_bookself_mange = 0x7f0c01ee;
	public static final int mkz_layout_commno_title = 0x7f0c020f;
	public static final int mkz_layout_detail_recommend_item = 0x7f0c0215;
	public static final int mkz_layout_dialog_common = 0x7f0c021c;
	public static final int mkz_layout_dialog_common2 = 0x7f0c021d;
	/**
	 * common2 (0x021d) comes before common_3 (0x021e) because the digit '2' (0x32) sorts before
	 * the underscore (0x5f) in character-code order. The number at the end of a name does not
	 * decide its place by its value.
	 */
	public static final int mkz_layout_dialog_common_3 = 0x7f0c021e;
	public static final int mkz_layout_dialog_common_novel = 0x7f0c021f;
	public static final int mkz_layout_dialog_list = 0x7f0c0222;
	public static final int mkz_layout_dialog_list_item = 0x7f0c0223;
	public static final int mkz_layout_dialog_list_item1 = 0x7f0c0224;
	public static final int mkz_layout_empty_default = 0x7f0c0229;
	public static final int mkz_layout_empty_default_layout_center = 0x7f0c022a;
	public static final int mkz_layout_error_default = 0x7f0c022c;
	public static final int mkz_layout_error_default2 = 0x7f0c022d;
	public static final int mkz_layout_error_default_lr = 0x7f0c0231;
	public static final int mkz_layout_hzhan_home_auto_banner = 0x7f0c024b;
	public static final int mkz_layout_item_hzhan_banner1 = 0x7f0c0270;
	public static final int mkz_layout_item_novel_banner = 0x7f0c0277;
	public static final int mkz_layout_item_novel_banner1 = 0x7f0c0278;
	public static final int mkz_layout_list_foot_loading = 0x7f0c0287;
	/**
	 * list_foot_loading (0x0287) sorts before list_footer_loading (0x0288) because '_' (0x5f)
	 * comes before 'e' (0x65). The two names differ only at that point, so a caller must match the
	 * exact spelling to get the intended layout.
	 */
	public static final int mkz_layout_list_footer_loading = 0x7f0c0288;
	public static final int mkz_layout_list_load_default = 0x7f0c0289;
	public static final int mkz_layout_list_login_default = 0x7f0c028a;
	public static final int mkz_layout_list_login_default_layout_center = 0x7f0c028b;
	public static final int mkz_layout_list_progress_default = 0x7f0c028d;
	public static final int mkz_layout_load_default = 0x7f0c028e;
	public static final int mkz_layout_novel_auto_banner1 = 0x7f0c029a;
	public static final int mkz_layout_one_key_login_by_accout = 0x7f0c02b2;
	public static final int mkz_layout_pagelist_error = 0x7f0c02b6;
	public static final int mkz_layout_pic_add = 0x7f0c02b7;
	public static final int mkz_layout_progress_default = 0x7f0c02ba;
	public static final int mkz_layout_pull_recyclerview = 0x7f0c02be;
	public static final int mkz_layout_read_reel_header_loading = 0x7f0c02d5;
	public static final int mkz_layout_search_item = 0x7f0c02e9;
	public static final int mkz_layout_search_list_header = 0x7f0c02ea;
	public static final int mkz_layout_shanyan_third_part_login = 0x7f0c02f5;
	public static final int mkz_layout_third_part_login = 0x7f0c02ff;
	public static final int mkz_layout_ticket_big_tab = 0x7f0c0300;
	public static final int mkz_layout_toast = 0x7f0c0303;
	public static final int mkz_layout_toolbar_content_default = 0x7f0c0304;
	public static final int mkz_layout_user_home_tab = 0x7f0c0310;
	public static final int mkz_layout_vip_banner = 0x7f0c0318;
	public static final int mkz_progress_dialog = 0x7f0c0359;
	public static final int mkz_sex_choice_dialog = 0x7f0c0366;
	public static final int mkz_shake_dialog_parent = 0x7f0c036e;
	public static final int mkz_shake_edit_voice_dialog = 0x7f0c036f;
	public static final int mkz_view_editview = 0x7f0c037f;
	public static final int mkz_view_pic_add = 0x7f0c0382;
	public static final int mkz_vip_prefecture_top_comic_item = 0x7f0c0388;
	public static final int native_ad = 0x7f0c038d;
	/**
	 * The notification_ entries run from 0x038e to 0x039c without a gap, so within this group each
	 * value is exactly one above the line before it.
	 */
	public static final int notification_action = 0x7f0c038e;
	public static final int notification_action_tombstone = 0x7f0c038f;
	public static final int notification_media_action = 0x7f0c0390;
	public static final int notification_media_cancel_action = 0x7f0c0391;
	public static final int notification_template_big_media = 0x7f0c0392;
	public static final int notification_template_big_media_custom = 0x7f0c0393;
	public static final int notification_template_big_media_narrow = 0x7f0c0394;
	public static final int notification_template_big_media_narrow_custom = 0x7f0c0395;
	public static final int notification_template_custom_big = 0x7f0c0396;
	public static final int notification_template_icon_group = 0x7f0c0397;
	public static final int notification_template_lines_media = 0x7f0c0398;
	public static final int notification_template_media = 0x7f0c0399;
	public static final int notification_template_media_custom = 0x7f0c039a;
	public static final int notification_template_part_chronometer = 0x7f0c039b;
	public static final int notification_template_part_time = 0x7f0c039c;
	public static final int pull_to_refresh_header_horizontal = 0x7f0c03a3;
	public static final int pull_to_refresh_header_vertical = 0x7f0c03a4;
	/**
	 * The reaper_ group is the longest unbroken run in this class. It spans 0x03a6 to 0x03f4, and
	 * 0x03f4 - 0x03a6 = 78, giving 79 names with consecutive values.
	 */
	public static final int reaper_activity_app_details = 0x7f0c03a6;
	public static final int reaper_activity_screen_lock = 0x7f0c03a7;
	public static final int reaper_activity_screen_lock_yulu = 0x7f0c03a8;
	public static final int reaper_activity_web_view = 0x7f0c03a9;
	public static final int reaper_adsource_view = 0x7f0c03aa;
	public static final int reaper_appdownloader_notification_layout = 0x7f0c03ab;
	public static final int reaper_desk_insert_layout_vertical = 0x7f0c03ac;
	/**
	 * desk_inset_vertical_wrapper (0x03ad) sorts before desktop_insert_native_bottom_view (0x03ae)
	 * because '_' comes before 't' at the fifth character. This is why the desk_ and desktop_
	 * names interleave as they do.
	 */
	public static final int reaper_desk_inset_vertical_wrapper = 0x7f0c03ad;
	public static final int reaper_desktop_insert_native_bottom_view = 0x7f0c03ae;
	public static final int reaper_desktop_insert_native_center_view = 0x7f0c03af;
	public static final int reaper_desktop_insert_native_layout_fs = 0x7f0c03b0;
	public static final int reaper_desktop_insert_native_view = 0x7f0c03b1;
	public static final int reaper_desktop_insert_view = 0x7f0c03b2;
	public static final int reaper_dialog_normal = 0x7f0c03b3;
	public static final int reaper_float_window_view = 0x7f0c03b4;
	public static final int reaper_fragment_app_details_screen_shot_androidx = 0x7f0c03b5;
	public static final int reaper_fragment_app_details_screen_shot_support = 0x7f0c03b6;
	public static final int reaper_frg_app_details_main = 0x7f0c03b7;
	public static final int reaper_gdt_splash_layout = 0x7f0c03b8;
	public static final int reaper_interact_template_layout = 0x7f0c03b9;
	public static final int reaper_interact_template_layout_fs = 0x7f0c03ba;
	public static final int reaper_interact_template_layout_vertical = 0x7f0c03bb;
	public static final int reaper_interact_template_layout_vertical_top_close = 0x7f0c03bc;
	public static final int reaper_interact_template_layout_vertical_wrapper = 0x7f0c03bd;
	public static final int reaper_layout_alert_dialog_activity = 0x7f0c03be;
	public static final int reaper_layout_banner_position_300x200 = 0x7f0c03bf;
	public static final int reaper_layout_banner_position_300x200_black = 0x7f0c03c0;
	public static final int reaper_layout_banner_position_600x150 = 0x7f0c03c1;
	public static final int reaper_layout_banner_position_600x150_l_text_r_pic = 0x7f0c03c2;
	public static final int reaper_layout_banner_position_600x260 = 0x7f0c03c3;
	public static final int reaper_layout_banner_position_600x260_l_text_r_pic = 0x7f0c03c4;
	public static final int reaper_layout_banner_position_600x300 = 0x7f0c03c5;
	public static final int reaper_layout_banner_position_600x400 = 0x7f0c03c6;
	public static final int reaper_layout_banner_position_600x540 = 0x7f0c03c7;
	public static final int reaper_layout_banner_position_600x540_transparent = 0x7f0c03c8;
	/**
	 * The size names sort as text, not as numbers. 600x540_transparent (0x03c8) comes before
	 * 600x90 (0x03c9) because '5' sorts before '9', even though 90 is the smaller number.
	 */
	public static final int reaper_layout_banner_position_600x90 = 0x7f0c03c9;
	public static final int reaper_layout_banner_position_600x90_l_text_r_pic = 0x7f0c03ca;
	public static final int reaper_layout_banner_position_640x100 = 0x7f0c03cb;
	public static final int reaper_layout_banner_position_640x100_l_text_r_pic = 0x7f0c03cc;
	public static final int reaper_layout_banner_position_690x388 = 0x7f0c03cd;
	public static final int reaper_layout_banner_position_icon_600x90 = 0x7f0c03ce;
	public static final int reaper_layout_banner_position_icon_600x90_l_text_r_pic = 0x7f0c03cf;
	public static final int reaper_layout_banner_position_icon_640x100 = 0x7f0c03d0;
	public static final int reaper_layout_banner_position_icon_640x100_l_text_r_pic = 0x7f0c03d1;
	public static final int reaper_layout_banner_position_vertical_title_below_image = 0x7f0c03d2;
	public static final int reaper_layout_banner_position_vertical_title_desc_below_image = 0x7f0c03d3;
	public static final int reaper_layout_banner_position_vertical_title_on_bottom = 0x7f0c03d4;
	public static final int reaper_layout_desktop_insert = 0x7f0c03d5;
	public static final int reaper_layout_desktop_insert_vertical = 0x7f0c03d6;
	public static final int reaper_layout_float_window = 0x7f0c03d7;
	public static final int reaper_layout_recommend_app = 0x7f0c03d8;
	public static final int reaper_layout_reward_video_template = 0x7f0c03d9;
	public static final int reaper_layout_splash_view = 0x7f0c03da;
	public static final int reaper_layout_splash_view_native = 0x7f0c03db;
	public static final int reaper_layout_top_notify_banner_position_640x100 = 0x7f0c03dc;
	public static final int reaper_layout_top_notify_banner_position_icon_640x100 = 0x7f0c03dd;
	public static final int reaper_lock_screen_wrapper = 0x7f0c03de;
	public static final int reaper_locker_heads_up = 0x7f0c03df;
	public static final int reaper_locker_native_view = 0x7f0c03e0;
	public static final int reaper_locker_native_view_yulu = 0x7f0c03e1;
	public static final int reaper_notification_remote_view = 0x7f0c03e2;
	public static final int reaper_notification_remote_view_app_icon = 0x7f0c03e3;
	public static final int reaper_permission_dialog_layout = 0x7f0c03e4;
	public static final int reaper_recycler_item_app_grid_androidx = 0x7f0c03e5;
	/**
	 * The _androidx and _support pair differ only in their suffix, so they take adjacent indices
	 * 0x03e5 and 0x03e6. The _androidx name comes first because 'a' sorts before 's'.
	 */
	public static final int reaper_recycler_item_app_grid_support = 0x7f0c03e6;
	public static final int reaper_recycler_item_app_screen_shot = 0x7f0c03e7;
	public static final int reaper_screenshot_item = 0x7f0c03e8;
	public static final int reaper_skip_view = 0x7f0c03e9;
	public static final int reaper_skip_view_middle = 0x7f0c03ea;
	public static final int reaper_skip_view_tiny = 0x7f0c03eb;
	public static final int reaper_splash_bar_layout = 0x7f0c03ec;
	public static final int reaper_splash_float_icon_large = 0x7f0c03ed;
	public static final int reaper_splash_float_icon_middle = 0x7f0c03ee;
	public static final int reaper_splash_float_icon_small = 0x7f0c03ef;
	public static final int reaper_stream_layout = 0x7f0c03f0;
	public static final int reaper_template_draw_video_express = 0x7f0c03f1;
	public static final int reaper_template_draw_video_native = 0x7f0c03f2;
	public static final int reaper_title_bar = 0x7f0c03f3;
	public static final int reaper_webview_layout_area_error = 0x7f0c03f4;
	public static final int recyclerview_horizontal_item = 0x7f0c03f6;
	public static final int reprot_img_item = 0x7f0c03f8;
	public static final int scroll_content = 0x7f0c03f9;
	public static final int select_dialog_item_material = 0x7f0c03fa;
	public static final int select_dialog_multichoice_material = 0x7f0c03fb;
	public static final int select_dialog_singlechoice_material = 0x7f0c03fc;
	public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c03fd;
	public static final int splash_skip_view = 0x7f0c0403;
	public static final int support_simple_spinner_dropdown_item = 0x7f0c0404;
	public static final int tt_appdownloader_notification_layout = 0x7f0c0408;
	/**
	 * ttdownloader_activity_app_detail_info (0x0409) follows tt_appdownloader_notification_layout
	 * (0x0408) because the underscore sorts before 'd'. From 0x0408 to the end of the class, the
	 * values run without a gap.
	 */
	public static final int ttdownloader_activity_app_detail_info = 0x7f0c0409;
	public static final int ttdownloader_activity_app_privacy_policy = 0x7f0c040a;
	public static final int ttdownloader_dialog_appinfo = 0x7f0c040b;
	public static final int ttdownloader_dialog_select_operation = 0x7f0c040c;
	public static final int ttdownloader_item_permission = 0x7f0c040d;
	public static final int uet_activity_transparent = 0x7f0c040e;
	public static final int uet_cell_add_minus_edit = 0x7f0c040f;
	public static final int uet_cell_bitmap_info = 0x7f0c0410;
	public static final int uet_cell_brief_view_desc = 0x7f0c0411;
	public static final int uet_cell_edit_text = 0x7f0c0412;
	public static final int uet_cell_switch = 0x7f0c0413;
	public static final int uet_cell_text = 0x7f0c0414;
	public static final int uet_cell_title = 0x7f0c0415;
	public static final int uet_dialog_attrs = 0x7f0c0416;
	public static final int uet_menu_layout = 0x7f0c0417;
	public static final int uet_sub_menu_layout = 0x7f0c0418;
	public static final int ui_progress_pie_indicator = 0x7f0c0419;
	public static final int umeng_socialize_oauth_dialog = 0x7f0c041a;
	public static final int umeng_socialize_share = 0x7f0c041b;
	/**
	 * Holds the highest value in this class, 0x7f0c041c. Its entry index is 1052, since 0x041c =
	 * 4*256 + 1*16 + 12.
	 */
	public static final int update_ad = 0x7f0c041c;

	/**
	 * With the class final and this constructor private, nothing outside the class can create or
	 * extend an instance. The fields are reached only as static members such as
	 * R$layout.update_ad.
	 */
	private R$layout() {}
}
