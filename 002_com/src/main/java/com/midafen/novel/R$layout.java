/*
 * Maps each layout resource name to the int id that Android inflation calls such as
 * LayoutInflater.inflate and Activity.setContentView accept, so code picks a screen, dialog, list
 * row or notification view through a named constant rather than a string lookup. The class holds
 * only constants, with no state and no methods, so there is no call order to respect. Every value
 * shares the high half 0x7F0C: under the Android resource-id scheme, 0x7F marks the app's own
 * package, the next byte names one resource type, and the low 16 bits pick the entry. Values rise
 * with the alphabetical order of the names, so no two fields share an id.
 */
package com.midafen.novel;

/**
 * Final with a private constructor, so it works only as a namespace for the constants below and
 * can be neither subclassed nor instantiated. Every field is a compile-time constant, which Java
 * copies into any code that reads it when that code is compiled. Changing a number here without
 * rebuilding those readers leaves them holding the old id.
 */
public final class R$layout {
    /**
     * The lowest id in the block, 2131492864, is 0x7F0C0000, which is entry 0. Any field's entry
     * index is its value minus this one. For example, abc_tooltip gives 2131492890 minus
     * 2131492864 = 26, which is 0x1A.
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
     * The ids are not contiguous: abc_tooltip sits at entry 26 and this field at entry 30. Never
     * derive one layout id from another by adding an offset; always reference the named field.
     */
    public static final int activity_novel_batch_cache = 2131492894;
    /**
     * Each field name must match its layout resource name character for character, spelling
     * included. Renaming the field alone leaves it pointing at nothing the resource table knows,
     * and callers stop compiling or resolve to the wrong entry.
     */
    public static final int activity_reaper_notifition_ad = 2131492895;
    public static final int addpicview = 2131492897;
    public static final int brvah_quick_view_load_more = 2131492910;
    /**
     * Worked example: 2131492916 minus the block base 2131492864 gives entry 52, which is 0x34.
     * The value is therefore 0x7F0C0034.
     */
    public static final int clt_sdk_dl_dialog = 2131492916;
    /**
     * The design_ names from here through design_text_input_password_icon run from 2131492921 to
     * 2131492934. That is fourteen consecutive values, entries 57 to 70. They are adjacent only
     * because the names sort together, and code must not treat the run as a group it can iterate.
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
    public static final int fragment_main_emotion = 2131492941;
    public static final int full_dialog_view = 2131492943;
    public static final int include_emotion_bar = 2131492954;
    public static final int layout_footer = 2131492966;
    public static final int layout_head = 2131492967;
    public static final int layout_item_novel_rank_tab = 2131492977;
    public static final int layout_popup_novel_download = 2131492989;
    public static final int layout_popup_read_danmaku = 2131492990;
    /**
     * The seven layout_shanyan_ ids run from 2131492996 to 2131493002, entries 132 to 138. The
     * _land variant that follows is a separate resource with its own id, so the caller decides
     * between the two. Resource qualifiers do not swap one for the other behind this constant.
     */
    public static final int layout_shanyan_dialog_privacy = 2131492996;
    public static final int layout_shanyan_dialog_privacy_land = 2131492997;
    public static final int layout_shanyan_loading_item = 2131492998;
    public static final int layout_shanyan_login = 2131492999;
    public static final int layout_shanyan_navigationbar_item = 2131493000;
    public static final int layout_shanyan_privacy = 2131493001;
    public static final int layout_shanyan_privacy_item = 2131493002;
    /**
     * The mkz_ names begin at entry 154 (2131493018 minus 2131492864) after a jump from entry 138.
     * The gap is another reason never to compute ids arithmetically.
     */
    public static final int mkz_activity_base_swipe_refresh = 2131493018;
    public static final int mkz_activity_content = 2131493034;
    public static final int mkz_activity_novel_bookshelf = 2131493058;
    public static final int mkz_activity_novel_category = 2131493059;
    public static final int mkz_activity_novel_detail = 2131493060;
    /**
     * This field and mkz_activity_novel_free1 differ only by the trailing digit, yet they are
     * distinct ids: 2131493061 is entry 197 and 2131493062 is entry 198. Inflating one where the
     * other is expected produces a different view tree, and findViewById calls aimed at the
     * expected children can then return null.
     */
    public static final int mkz_activity_novel_free = 2131493061;
    public static final int mkz_activity_novel_free1 = 2131493062;
    public static final int mkz_activity_novel_new_category = 2131493063;
    public static final int mkz_activity_novel_new_rank = 2131493064;
    public static final int mkz_activity_novel_rank = 2131493065;
    public static final int mkz_activity_novel_read = 2131493066;
    public static final int mkz_activity_novel_search = 2131493067;
    /**
     * Worked example: 2131493124 minus 2131492864 gives entry 260, which is 0x104. It is the first
     * mkz_ id above 0xFF in the low bits, so the entry field already spans more than one byte.
     */
    public static final int mkz_conner_dialog_two_conner_btn = 2131493124;
    public static final int mkz_dialog_advance_ticket_convert_question = 2131493128;
    public static final int mkz_dialog_auditi_reason = 2131493130;
    public static final int mkz_dialog_comic_rating = 2131493138;
    public static final int mkz_dialog_donate_novel = 2131493148;
    public static final int mkz_dialog_limit_chapter = 2131493160;
    public static final int mkz_dialog_novel = 2131493166;
    public static final int mkz_dialog_novel_read_favorite = 2131493167;
    public static final int mkz_dialog_novel_read_limited = 2131493168;
    public static final int mkz_dialog_one_btn_one_title = 2131493169;
    public static final int mkz_dialog_pomotion = 2131493171;
    public static final int mkz_dialog_privacy = 2131493175;
    public static final int mkz_dialog_read_progress = 2131493177;
    public static final int mkz_dialog_read_setting = 2131493179;
    public static final int mkz_dialog_two_btn_two_title = 2131493188;
    public static final int mkz_dialog_vote_novel = 2131493193;
    public static final int mkz_dialog_works_submited_auditi = 2131493194;
    public static final int mkz_fragment_base_detail = 2131493204;
    public static final int mkz_fragment_mine_root = 2131493229;
    public static final int mkz_fragment_mine_top = 2131493230;
    public static final int mkz_fragment_more_detail = 2131493231;
    public static final int mkz_fragment_novel_bookshelf = 2131493236;
    public static final int mkz_fragment_novel_category_new = 2131493237;
    public static final int mkz_fragment_novel_detail = 2131493238;
    public static final int mkz_fragment_novel_detail_ad = 2131493239;
    public static final int mkz_fragment_novel_directory = 2131493240;
    public static final int mkz_fragment_novel_directory2 = 2131493241;
    public static final int mkz_fragment_novel_history_list = 2131493242;
    public static final int mkz_fragment_novel_rank = 2131493243;
    public static final int mkz_fragment_novel_read = 2131493244;
    public static final int mkz_fragment_novel_sex_rank = 2131493245;
    /**
     * The four pull-to-refresh layouts from here on hold 2131493249 to 2131493252, entries 385 to
     * 388. The trailing 1 on the last name makes it a separate resource, not an alias.
     */
    public static final int mkz_fragment_pull_refresh_recycerview = 2131493249;
    public static final int mkz_fragment_pull_to_refresh = 2131493250;
    public static final int mkz_fragment_pull_to_refresh_list = 2131493251;
    public static final int mkz_fragment_pull_to_refresh_list1 = 2131493252;
    public static final int mkz_fragment_read_end = 2131493255;
    public static final int mkz_fragment_recycerview = 2131493257;
    public static final int mkz_full_guide_item = 2131493272;
    public static final int mkz_full_loading_item = 2131493273;
    public static final int mkz_gdmm_self_layut = 2131493275;
    public static final int mkz_horizontal_progress_dialog = 2131493278;
    public static final int mkz_include_soft_voice_play = 2131493287;
    public static final int mkz_item_category = 2131493291;
    public static final int mkz_item_comic_comment_list = 2131493293;
    public static final int mkz_item_comment_list = 2131493295;
    public static final int mkz_item_comment_reply_list = 2131493296;
    public static final int mkz_item_directory_layout = 2131493298;
    public static final int mkz_item_novel_rank_list = 2131493311;
    public static final int mkz_item_pendant_view = 2131493312;
    public static final int mkz_item_read_bg = 2131493315;
    public static final int mkz_item_recommend = 2131493317;
    public static final int mkz_layout_account_record_empty = 2131493333;
    /**
     * The banner3 and banner4 names map to entries 479 and 480. The digits belong to the names and
     * say nothing about the id beyond where the name sorts.
     */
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
    public static final int mkz_layout_category_list_top_linearlayout = 2131493368;
    public static final int mkz_layout_commno_title = 2131493391;
    public static final int mkz_layout_detail = 2131493394;
    public static final int mkz_layout_detail_content = 2131493395;
    public static final int mkz_layout_detail_recommend_item = 2131493397;
    public static final int mkz_layout_detail_tab = 2131493398;
    public static final int mkz_layout_dialog_common = 2131493404;
    public static final int mkz_layout_dialog_common2 = 2131493405;
    public static final int mkz_layout_dialog_common_3 = 2131493406;
    public static final int mkz_layout_dialog_common_novel = 2131493407;
    /**
     * The three dialog-list layouts take entries 546, 547 and 548. The _item1 suffix sorts after
     * _item, which is why it receives the higher value.
     */
    public static final int mkz_layout_dialog_list = 2131493410;
    public static final int mkz_layout_dialog_list_item = 2131493411;
    public static final int mkz_layout_dialog_list_item1 = 2131493412;
    /**
     * The empty and error default layouts map to entries 553, 554, 556, 557 and 561. The skipped
     * numbers show that neighbouring lines in this listing need not hold neighbouring values.
     */
    public static final int mkz_layout_empty_default = 2131493417;
    public static final int mkz_layout_empty_default_layout_center = 2131493418;
    public static final int mkz_layout_error_default = 2131493420;
    public static final int mkz_layout_error_default2 = 2131493421;
    public static final int mkz_layout_error_default_lr = 2131493425;
    public static final int mkz_layout_home_more_item = 2131493447;
    public static final int mkz_layout_hzhan_home_auto_banner = 2131493451;
    public static final int mkz_layout_item_all_category_rank = 2131493456;
    public static final int mkz_layout_item_hot_recommend = 2131493486;
    public static final int mkz_layout_item_hot_recommend_s = 2131493487;
    public static final int mkz_layout_item_hzhan_banner1 = 2131493488;
    public static final int mkz_layout_item_novel_banner = 2131493495;
    public static final int mkz_layout_item_novel_banner1 = 2131493496;
    public static final int mkz_layout_item_novel_category_theme = 2131493499;
    public static final int mkz_layout_item_novel_rank = 2131493501;
    public static final int mkz_layout_item_novel_search_grid = 2131493502;
    public static final int mkz_layout_item_novel_suggest = 2131493503;
    public static final int mkz_layout_item_recommend = 2131493504;
    public static final int mkz_layout_list_foot_loading = 2131493511;
    public static final int mkz_layout_list_footer_loading = 2131493512;
    public static final int mkz_layout_list_load_default = 2131493513;
    public static final int mkz_layout_list_login_default = 2131493514;
    public static final int mkz_layout_list_login_default_layout_center = 2131493515;
    public static final int mkz_layout_list_progress_default = 2131493517;
    public static final int mkz_layout_load_default = 2131493518;
    public static final int mkz_layout_menu_novel_category = 2131493521;
    public static final int mkz_layout_menu_novel_category_main = 2131493522;
    public static final int mkz_layout_novel_auto_banner1 = 2131493530;
    public static final int mkz_layout_novel_category_tab = 2131493531;
    public static final int mkz_layout_novel_category_top = 2131493532;
    public static final int mkz_layout_novel_channel = 2131493533;
    public static final int mkz_layout_novel_common_empty = 2131493534;
    public static final int mkz_layout_novel_detail_content = 2131493535;
    public static final int mkz_layout_novel_error_default = 2131493536;
    public static final int mkz_layout_novel_home_activity = 2131493538;
    public static final int mkz_layout_novel_item_category = 2131493539;
    public static final int mkz_layout_novel_item_free = 2131493540;
    public static final int mkz_layout_novel_item_free_new = 2131493541;
    public static final int mkz_layout_novel_item_recommend = 2131493542;
    public static final int mkz_layout_novel_item_recommend_sale = 2131493543;
    public static final int mkz_layout_novel_item_top_recommend = 2131493544;
    public static final int mkz_layout_novel_rank_item = 2131493545;
    public static final int mkz_layout_novel_rank_list = 2131493546;
    public static final int mkz_layout_novel_rank_list_content = 2131493547;
    public static final int mkz_layout_novel_read_scroll_item = 2131493548;
    public static final int mkz_layout_novel_search_history_item = 2131493549;
    public static final int mkz_layout_novel_search_item = 2131493550;
    public static final int mkz_layout_novel_search_list_header = 2131493551;
    public static final int mkz_layout_novel_sold_out = 2131493552;
    public static final int mkz_layout_novel_suggest_list = 2131493553;
    public static final int mkz_layout_one_key_login_by_accout = 2131493554;
    public static final int mkz_layout_pagelist_error = 2131493558;
    public static final int mkz_layout_pic_add = 2131493559;
    public static final int mkz_layout_progress_default = 2131493562;
    public static final int mkz_layout_progress_loading = 2131493563;
    public static final int mkz_layout_pull_recyclerview = 2131493566;
    public static final int mkz_layout_read_reel_header_loading = 2131493589;
    public static final int mkz_layout_search_item = 2131493609;
    public static final int mkz_layout_search_list_header = 2131493610;
    public static final int mkz_layout_shanyan_third_part_login = 2131493621;
    public static final int mkz_layout_tab = 2131493627;
    public static final int mkz_layout_third_part_login = 2131493631;
    public static final int mkz_layout_ticket_big_tab = 2131493632;
    public static final int mkz_layout_toast = 2131493635;
    public static final int mkz_layout_toolbar_content_default = 2131493636;
    public static final int mkz_layout_top_bar = 2131493637;
    public static final int mkz_layout_top_more_bar = 2131493638;
    public static final int mkz_layout_user_home_tab = 2131493648;
    public static final int mkz_layout_vip_banner = 2131493656;
    /**
     * The mkz_novel_ names start at 2131493685, entry 821. They sort after every mkz_layout_ name
     * because n follows l, so their ids all exceed the mkz_layout_ values above.
     */
    public static final int mkz_novel_activity_category_fliter = 2131493685;
    public static final int mkz_novel_activity_category_list = 2131493686;
    public static final int mkz_novel_activity_channel = 2131493687;
    public static final int mkz_novel_donate_item = 2131493688;
    public static final int mkz_novel_fragment_category = 2131493689;
    public static final int mkz_novel_fragment_free_list = 2131493690;
    public static final int mkz_novel_fragment_tab_home = 2131493691;
    public static final int mkz_novel_item_category_fliter_sub = 2131493693;
    public static final int mkz_novel_item_category_fliter_title = 2131493694;
    public static final int mkz_novel_item_category_home = 2131493695;
    public static final int mkz_novel_item_home_new_recom = 2131493696;
    public static final int mkz_novel_item_home_recom = 2131493697;
    public static final int mkz_novel_layout_main = 2131493698;
    public static final int mkz_novel_listitem_ad_large_pic = 2131493699;
    public static final int mkz_novel_read_chapter_error_layout = 2131493700;
    public static final int mkz_novel_read_chapter_slod_out_layout = 2131493701;
    public static final int mkz_novel_read_cover_item = 2131493702;
    public static final int mkz_novel_read_end_item = 2131493703;
    public static final int mkz_novel_read_end_view = 2131493704;
    public static final int mkz_novel_read_guide = 2131493705;
    public static final int mkz_novel_read_more = 2131493706;
    public static final int mkz_novel_read_pay_fee_item = 2131493707;
    public static final int mkz_novel_read_pay_item = 2131493708;
    public static final int mkz_novel_read_pay_item_no_login = 2131493709;
    public static final int mkz_novel_read_sold_out = 2131493710;
    public static final int mkz_novel_vote_item = 2131493711;
    public static final int mkz_progress_dialog = 2131493721;
    public static final int mkz_sex_choice_dialog = 2131493734;
    public static final int mkz_shake_dialog_parent = 2131493742;
    public static final int mkz_shake_edit_voice_dialog = 2131493743;
    public static final int mkz_view_editview = 2131493759;
    public static final int mkz_view_pic_add = 2131493762;
    public static final int mkz_vip_prefecture_top_comic_item = 2131493768;
    /**
     * mkzhan_ sorts after every mkz_ name because the underscore, code 0x5F, is smaller than the
     * letter h, code 0x68. This entry, 907, is therefore higher than
     * mkz_vip_prefecture_top_comic_item at 904.
     */
    public static final int mkzhan_novel_home_title_content = 2131493771;
    public static final int native_ad = 2131493773;
    /**
     * The fifteen notification_ names hold consecutive values 2131493774 to 2131493788, entries
     * 910 to 924. Each is a distinct layout id that can be passed to RemoteViews or an inflater
     * separately.
     */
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
    /**
     * The lv0 and lv1 layouts take entries 925 and 926. The suffix is part of the resource name,
     * so both must stay in step with the resource table.
     */
    public static final int novel_item_batch_lv0 = 2131493789;
    public static final int novel_item_batch_lv1 = 2131493790;
    public static final int novel_item_similar_book = 2131493791;
    public static final int novel_layout_dialog_read_more_menu = 2131493792;
    public static final int novel_sex_rank_tab = 2131493793;
    public static final int pop_view = 2131493794;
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
     * The _androidx and _support variants here are two resources with ids 2131493813 and
     * 2131493814, entries 949 and 950. Code that chooses one must reference the matching field,
     * because neither id resolves to the other's layout.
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
    /**
     * The twenty-two banner_position names run from 2131493823 to 2131493844, entries 959 to 980.
     * The digits in these names are only part of the names; the ids carry no size data, and none
     * can be worked out from a name.
     */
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
    /**
     * As with the screen-shot fragments above, the _androidx and _support grid rows are separate
     * entries, 997 and 998.
     */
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
    /**
     * Worked example: 2131493885 minus 2131492864 gives entry 1021, which is 0x3FD. The full value
     * is 0x7F0C03FD.
     */
    public static final int sensors_analytics_debug_mode_dialog_content = 2131493885;
    public static final int splash_skip_view = 2131493891;
    public static final int support_simple_spinner_dropdown_item = 2131493892;
    /**
     * Entry 1032 (0x408). The tt_ and ttdownloader_ names sort next to each other and so share a
     * contiguous run, 1032 to 1037.
     */
    public static final int tt_appdownloader_notification_layout = 2131493896;
    public static final int ttdownloader_activity_app_detail_info = 2131493897;
    public static final int ttdownloader_activity_app_privacy_policy = 2131493898;
    public static final int ttdownloader_dialog_appinfo = 2131493899;
    public static final int ttdownloader_dialog_select_operation = 2131493900;
    public static final int ttdownloader_item_permission = 2131493901;
    /**
     * The eleven uet_ names hold consecutive values 2131493902 to 2131493912, entries 1038 to
     * 1048.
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
    public static final int update_ad = 2131493916;
    /**
     * This is the highest id in the block, 2131493919, which is 0x7F0C041F, entry 1055. That is
     * far below the 65535 ceiling of the 16-bit entry field.
     */
    public static final int view_popwindow = 2131493919;

    /**
     * This constructor replaces the implicit public one Java would otherwise supply. Because it is
     * private and empty, no other class can create an R$layout with new, and the constants are
     * read only statically.
     */
    private R$layout() {
    }
}
