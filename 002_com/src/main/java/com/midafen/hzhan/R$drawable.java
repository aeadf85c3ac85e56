/*
 * Holds one int resource ID for each named drawable, as public static final fields that other code
 * reads by name, for example when passing a drawable ID to an Android API. Every value lies
 * between 2131230727 and 2131234320. Each value minus 2131230720 falls between 7 and 3600, so all
 * of them share the upper 16 bits 0x7F08 and differ only in the low 16 bits; for example
 * 2131230727 − 2131230720 = 7. Values rise in step with the alphabetical order of the field names,
 * with gaps where no field in this class uses a number. Most fields are constant variables. The
 * thirteen fields declared without a value get theirs in the static initializer at the end of the
 * class.
 */
package com.midafen.hzhan;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. All access goes through the static fields.
 */
public final class R$drawable {
	/**
	 * Nothing calls this constructor inside the class, so no instance is ever created. Its only
	 * job is to stop outside code from writing new R$drawable().
	 */
	private R$drawable() {}
	/**
	 * A static final int with a constant initializer is a constant variable. The Java compiler
	 * copies its value into every class that references it. If a number here changes, callers
	 * compiled earlier keep the old number until they are recompiled. The abc_ run is contiguous:
	 * 83 fields take every value from 2131230727 through 2131230809.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
	public static final int abc_action_bar_item_background_material = 2131230728;
	public static final int abc_btn_borderless_material = 2131230729;
	public static final int abc_btn_check_material = 2131230730;
	/**
	 * The _000 and _015 pair take consecutive IDs, 2131230731 and 2131230732. The radio pair
	 * further down does the same with 2131230736 and 2131230737.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
	public static final int abc_btn_colored_material = 2131230733;
	public static final int abc_btn_default_mtrl_shape = 2131230734;
	public static final int abc_btn_radio_material = 2131230735;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
	/**
	 * The name suffix _00001 sorts before _00012 as a string and as a number, so both orders agree
	 * here and the IDs are 2131230738 and 2131230739.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
	public static final int abc_cab_background_internal_bg = 2131230740;
	public static final int abc_cab_background_top_material = 2131230741;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
	public static final int abc_control_background_material = 2131230743;
	public static final int abc_dialog_material_background = 2131230744;
	public static final int abc_edit_text_material = 2131230745;
	public static final int abc_ic_ab_back_material = 2131230746;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
	public static final int abc_ic_clear_material = 2131230748;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
	public static final int abc_ic_go_search_api_material = 2131230750;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
	public static final int abc_ic_menu_overflow_material = 2131230753;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
	public static final int abc_ic_search_api_material = 2131230757;
	public static final int abc_ic_star_black_16dp = 2131230758;
	public static final int abc_ic_star_black_36dp = 2131230759;
	public static final int abc_ic_star_black_48dp = 2131230760;
	public static final int abc_ic_star_half_black_16dp = 2131230761;
	public static final int abc_ic_star_half_black_36dp = 2131230762;
	public static final int abc_ic_star_half_black_48dp = 2131230763;
	public static final int abc_ic_voice_search_api_material = 2131230764;
	public static final int abc_item_background_holo_dark = 2131230765;
	public static final int abc_item_background_holo_light = 2131230766;
	public static final int abc_list_divider_mtrl_alpha = 2131230767;
	public static final int abc_list_focused_holo = 2131230768;
	public static final int abc_list_longpressed_holo = 2131230769;
	public static final int abc_list_pressed_holo_dark = 2131230770;
	public static final int abc_list_pressed_holo_light = 2131230771;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
	public static final int abc_list_selector_background_transition_holo_light = 2131230773;
	public static final int abc_list_selector_disabled_holo_dark = 2131230774;
	public static final int abc_list_selector_disabled_holo_light = 2131230775;
	public static final int abc_list_selector_holo_dark = 2131230776;
	public static final int abc_list_selector_holo_light = 2131230777;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
	public static final int abc_popup_background_mtrl_mult = 2131230779;
	public static final int abc_ratingbar_indicator_material = 2131230780;
	public static final int abc_ratingbar_material = 2131230781;
	public static final int abc_ratingbar_small_material = 2131230782;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
	public static final int abc_seekbar_thumb_material = 2131230788;
	public static final int abc_seekbar_tick_mark_material = 2131230789;
	public static final int abc_seekbar_track_material = 2131230790;
	public static final int abc_spinner_mtrl_am_alpha = 2131230791;
	public static final int abc_spinner_textfield_background_material = 2131230792;
	public static final int abc_switch_thumb_material = 2131230793;
	public static final int abc_switch_track_mtrl_alpha = 2131230794;
	public static final int abc_tab_indicator_material = 2131230795;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
	public static final int abc_text_cursor_material = 2131230797;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
	public static final int abc_textfield_default_mtrl_alpha = 2131230805;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
	public static final int abc_textfield_search_material = 2131230808;
	/**
	 * abc_vector_test ends the contiguous abc_ block at 2131230809.
	 */
	public static final int abc_vector_test = 2131230809;
	/**
	 * The next value jumps from 2131230809 to 2131230846. The 36 values in between belong to no
	 * field of this class. Adjacent names therefore do not imply adjacent IDs.
	 */
	public static final int avd_hide_password = 2131230846;
	public static final int avd_show_password = 2131230847;
	/**
	 * bg_gmzs_top is 2131230888. No field here holds 2131230889; the next field,
	 * bg_history_null_btn, is 2131230890.
	 */
	public static final int bg_gmzs_top = 2131230888;
	public static final int bg_history_null_btn = 2131230890;
	/**
	 * Declared without an initializer, so this is a blank final and not a constant variable. The
	 * static initializer sets it to 2131230891. It cannot appear as a case label in a switch, and
	 * reading it from another class first forces this class to initialize.
	 */
	public static final int bg_hz_jj;
	/**
	 * Another blank final, set to 2131230892 in the static initializer. The name order still
	 * holds: bg_hz_jj (891) < bg_hzht_navbg (892) < bg_hzht_top (893).
	 */
	public static final int bg_hzht_navbg;
	/**
	 * 2131230893 directly follows the 2131230892 given to bg_hzht_navbg in the static initializer.
	 * The ascending order therefore holds across both kinds of field.
	 */
	public static final int bg_hzht_top = 2131230893;
	public static final int bg_ktgz_btn = 2131230894;
	public static final int bg_lfgmcg_gy = 2131230895;
	/**
	 * bg_read_sc jumps from 2131230895 to 2131230927, leaving 31 values with no field here.
	 */
	public static final int bg_read_sc = 2131230927;
	public static final int bg_readad_zz = 2131230932;
	public static final int bg_sdlist_zz = 2131230933;
	public static final int bg_yjdl_btn = 2131230958;
	public static final int bg_zhxyz = 2131230960;
	/**
	 * The two brvah_ entries take consecutive IDs, 2131230964 and 2131230965.
	 */
	public static final int brvah_sample_footer_loading = 2131230964;
	public static final int brvah_sample_footer_loading_progress = 2131230965;
	/**
	 * The clt_sdk_ fields fill 2131230999 through 2131231003 without gaps, five values for five
	 * fields. collect_book_number_bg then continues at 2131231004.
	 */
	public static final int clt_sdk_ad_close = 2131230999;
	public static final int clt_sdk_apispl_clkad_bg = 2131231000;
	public static final int clt_sdk_dlt_skipbg = 2131231001;
	public static final int clt_sdk_download = 2131231002;
	public static final int clt_sdk_shap_dl_bg = 2131231003;
	public static final int collect_book_number_bg = 2131231004;
	/**
	 * default_comment_bg is 2131231009 and default_ptr_flip is 2131231011. 2131231010 is unused by
	 * this class.
	 */
	public static final int default_comment_bg = 2131231009;
	public static final int default_ptr_flip = 2131231011;
	public static final int default_ptr_rotate = 2131231012;
	/**
	 * The design_ fields run from 2131231014 to 2131231019 without a gap. Each visibility/off pair
	 * is adjacent.
	 */
	public static final int design_bottom_navigation_item_background = 2131231014;
	public static final int design_fab_background = 2131231015;
	public static final int design_ic_visibility = 2131231016;
	public static final int design_ic_visibility_off = 2131231017;
	public static final int design_password_eye = 2131231018;
	public static final int design_snackbar_background = 2131231019;
	/**
	 * The gdt_ic_ block is contiguous. Its 28 fields cover 2131231043 through 2131231070, so each
	 * name's position in the block, counted from zero, equals its ID minus 2131231043.
	 */
	public static final int gdt_ic_back = 2131231043;
	public static final int gdt_ic_browse = 2131231044;
	public static final int gdt_ic_download = 2131231045;
	public static final int gdt_ic_enter_fullscreen = 2131231046;
	public static final int gdt_ic_exit_fullscreen = 2131231047;
	public static final int gdt_ic_express_back_to_port = 2131231048;
	/**
	 * The gdt_ic_express_ names sort between gdt_ic_exit_fullscreen and gdt_ic_gesture_, so they
	 * take 2131231048 through 2131231054 in the middle of the run.
	 */
	public static final int gdt_ic_express_close = 2131231049;
	public static final int gdt_ic_express_enter_fullscreen = 2131231050;
	public static final int gdt_ic_express_pause = 2131231051;
	public static final int gdt_ic_express_play = 2131231052;
	public static final int gdt_ic_express_volume_off = 2131231053;
	public static final int gdt_ic_express_volume_on = 2131231054;
	public static final int gdt_ic_gesture_arrow_down = 2131231055;
	public static final int gdt_ic_gesture_arrow_right = 2131231056;
	public static final int gdt_ic_gesture_hand = 2131231057;
	public static final int gdt_ic_native_back = 2131231058;
	public static final int gdt_ic_native_download = 2131231059;
	public static final int gdt_ic_native_volume_off = 2131231060;
	public static final int gdt_ic_native_volume_on = 2131231061;
	public static final int gdt_ic_pause = 2131231062;
	public static final int gdt_ic_play = 2131231063;
	public static final int gdt_ic_progress_thumb_normal = 2131231064;
	public static final int gdt_ic_replay = 2131231065;
	public static final int gdt_ic_seekbar_background = 2131231066;
	public static final int gdt_ic_seekbar_progress = 2131231067;
	public static final int gdt_ic_video_detail_close = 2131231068;
	public static final int gdt_ic_volume_off = 2131231069;
	public static final int gdt_ic_volume_on = 2131231070;
	/**
	 * grid_no_selector is 2131231071. The next field, hzhan_ic_coment_dz_off, starts at
	 * 2131231080, leaving eight unused values.
	 */
	public static final int grid_no_selector = 2131231071;
	/**
	 * Blank final, set to 2131231080 in the static initializer. The hzhan_ block spans 2131231080
	 * to 2131231088. Three of its nine members take their value in the static block rather than
	 * here.
	 */
	public static final int hzhan_ic_coment_dz_off;
	/**
	 * Blank final, set to 2131231081, one above its _off partner.
	 */
	public static final int hzhan_ic_coment_dz_on;
	/**
	 * 2131231082 follows the two static-block values, so this field's constant sits right after
	 * them.
	 */
	public static final int hzhan_ic_coment_pl = 2131231082;
	public static final int hzhan_ic_fy_mygd = 2131231083;
	public static final int hzhan_ic_hz_ckgd = 2131231084;
	/**
	 * Blank final, set to 2131231085 in the static initializer, between hzhan_ic_hz_ckgd
	 * (2131231084) and hzhan_ic_hz_rmqz (2131231086).
	 */
	public static final int hzhan_ic_hz_list_link;
	public static final int hzhan_ic_hz_rmqz = 2131231086;
	public static final int hzhan_ic_hz_rmqztj = 2131231087;
	public static final int hzhan_pic_hz_ft = 2131231088;
	/**
	 * ic_coment_dz_off_1 (2131231110) and ic_coment_dz_on (2131231111) are separate entries from
	 * the hzhan_ fields with similar names (2131231080 and 2131231081). The two names yield
	 * different IDs and cannot be swapped for each other.
	 */
	public static final int ic_coment_dz_off_1 = 2131231110;
	public static final int ic_coment_dz_on = 2131231111;
	public static final int ic_coment_pl = 2131231112;
	public static final int ic_czzs_sc = 2131231113;
	/**
	 * Blank final, set to 2131231120 in the static initializer.
	 */
	public static final int ic_detail_mlclose;
	/**
	 * Each ic_detail_pf_N is followed by its _night partner at N's ID + 1. Example: ic_detail_pf_2
	 * is 2131231124 and ic_detail_pf_2_night is 2131231125. The six fields cover 2131231122
	 * through 2131231127.
	 */
	public static final int ic_detail_pf_1 = 2131231122;
	public static final int ic_detail_pf_1_night = 2131231123;
	public static final int ic_detail_pf_2 = 2131231124;
	public static final int ic_detail_pf_2_night = 2131231125;
	public static final int ic_detail_pf_3 = 2131231126;
	public static final int ic_detail_pf_3_night = 2131231127;
	/**
	 * The three ic_dmpl_ entries are consecutive, 2131231166 through 2131231168.
	 */
	public static final int ic_dmpl_bq = 2131231166;
	public static final int ic_dmpl_jp = 2131231167;
	public static final int ic_dmpl_tp = 2131231168;
	public static final int ic_gg_ljxz = 2131231181;
	public static final int ic_grzy_zhss = 2131231182;
	/**
	 * ic_grzy_zhss_off is ic_grzy_zhss + 1 (2131231183 vs 2131231182), because the _off suffix
	 * sorts after the bare name.
	 */
	public static final int ic_grzy_zhss_off = 2131231183;
	public static final int ic_hqqxq = 2131231187;
	public static final int ic_index_float_close = 2131231188;
	public static final int ic_input_txtclear = 2131231189;
	public static final int ic_list_arrange = 2131231198;
	public static final int ic_list_bjvip = 2131231199;
	public static final int ic_list_hjvip = 2131231204;
	public static final int ic_list_rp = 2131231205;
	public static final int ic_logo_csj = 2131231206;
	public static final int ic_me_qxqnew = 2131231207;
	public static final int ic_me_ztyc = 2131231208;
	public static final int ic_pl_img_del = 2131231229;
	/**
	 * Blank final, set to 2131231230 in the static initializer, directly after ic_pl_img_del
	 * (2131231229).
	 */
	public static final int ic_pldetail_nav_fk;
	/**
	 * The add/reduce, off/on quartet takes 2131231233 through 2131231236 in name order: add_off,
	 * add_on, reduce_off, reduce_on.
	 */
	public static final int ic_qxq_zl_add_off = 2131231233;
	public static final int ic_qxq_zl_add_on = 2131231234;
	public static final int ic_qxq_zl_reduce_off = 2131231235;
	public static final int ic_qxq_zl_reduce_on = 2131231236;
	public static final int ic_qxqgz_more = 2131231257;
	/**
	 * ic_qxqnav_select_off and _on are 2131231258 and 2131231259, consecutive after ic_qxqgz_more
	 * at 2131231257.
	 */
	public static final int ic_qxqnav_select_off = 2131231258;
	public static final int ic_qxqnav_select_on = 2131231259;
	public static final int ic_read_gg = 2131231276;
	public static final int ic_read_gg_new = 2131231277;
	/**
	 * Blank final, set to 2131231291 in the static initializer, one below ic_read_nav_share
	 * (2131231292).
	 */
	public static final int ic_read_nav_return;
	public static final int ic_read_nav_share = 2131231292;
	/**
	 * The zdgm off/on pair is 2131231319 and 2131231320. The off state again comes first because
	 * "off" sorts before "on".
	 */
	public static final int ic_read_zdgm_off = 2131231319;
	public static final int ic_read_zdgm_on = 2131231320;
	public static final int ic_release_delimg = 2131231337;
	public static final int ic_sd_list_zz = 2131231341;
	public static final int ic_sd_nav_wdsd = 2131231342;
	/**
	 * The sdplgl choose off/on pair continues the ic_sd run, which runs without a gap from
	 * 2131231341 through 2131231352 across this whole group.
	 */
	public static final int ic_sdplgl_choose_off = 2131231343;
	public static final int ic_sdplgl_choose_on = 2131231344;
	public static final int ic_sdss_del = 2131231345;
	public static final int ic_search_clear = 2131231346;
	public static final int ic_search_input_clear = 2131231347;
	public static final int ic_search_input_ss = 2131231348;
	public static final int ic_search_list_pf = 2131231349;
	public static final int ic_search_list_rq = 2131231350;
	public static final int ic_search_list_yd = 2131231351;
	public static final int ic_search_ls_zk = 2131231352;
	public static final int ic_tjbq_ht = 2131231359;
	public static final int ic_txk_mr_default = 2131231366;
	public static final int ic_txk_vip = 2131231367;
	public static final int ic_user_shbtg = 2131231372;
	public static final int ic_user_shz = 2131231373;
	public static final int ic_username_shz = 2131231374;
	/**
	 * ic_wdzh_gz is 2131231414 and ic_wdzh_kq is 2131231416. No field here holds 2131231415.
	 */
	public static final int ic_wdzh_gz = 2131231414;
	public static final int ic_wdzh_kq = 2131231416;
	public static final int ic_wdzh_vip = 2131231417;
	public static final int ic_wdzh_xb = 2131231418;
	public static final int ic_wdzh_xyz = 2131231419;
	public static final int ic_wdzh_yp = 2131231420;
	public static final int ic_yxbq_del = 2131231483;
	public static final int ic_zhcg_xyz = 2131231484;
	public static final int ic_zhxyz = 2131231485;
	/**
	 * imkz_ic_right_gdjt (2131231487) and mkz_ic_right_gdjt (2131232942) share a suffix but not a
	 * value.
	 */
	public static final int imkz_ic_right_gdjt = 2131231487;
	public static final int immo_ic_launcher_foreground = 2131231488;
	public static final int indicator_arrow = 2131231489;
	public static final int indicator_bg_bottom = 2131231490;
	public static final int indicator_bg_top = 2131231491;
	/**
	 * mk_ic_dmpl_yy (2131231499) differs from mkz_ic_dmpl_yy (2131232443). The prefix is part of
	 * the name and selects a different ID.
	 */
	public static final int mk_ic_dmpl_yy = 2131231499;
	/**
	 * The long mkz_ region starts here at 2131231506 and ends at mkz_touxiang, 2131233743.
	 */
	public static final int mkz_ad_skip_btn_bg = 2131231506;
	/**
	 * Colour-like and dimension-like text inside names is used here only as part of the
	 * identifier. Nothing in this class reads or checks it.
	 */
	public static final int mkz_bg_19dp_circle_rectangle_ff3636 = 2131231515;
	public static final int mkz_bg_19dp_circle_rectangle_ff7830 = 2131231516;
	public static final int mkz_bg_2dp_circle_ffeee6 = 2131231517;
	public static final int mkz_bg_a85d0d6f_12dp_conner = 2131231520;
	public static final int mkz_bg_advance_ticket_item_use_red = 2131231527;
	public static final int mkz_bg_auditi_dialog = 2131231529;
	public static final int mkz_bg_banner_top = 2131231531;
	public static final int mkz_bg_book_auditi_status = 2131231534;
	public static final int mkz_bg_book_auditi_status_not_pass = 2131231535;
	public static final int mkz_bg_bookshelf_comic_under_carriage = 2131231536;
	public static final int mkz_bg_bookshelf_login = 2131231537;
	public static final int mkz_bg_btn_privacy_agree = 2131231542;
	public static final int mkz_bg_btn_privacy_just_see = 2131231543;
	public static final int mkz_bg_bzrt_pm = 2131231552;
	public static final int mkz_bg_bzrt_top = 2131231553;
	public static final int mkz_bg_charge_diaomond_item_stroke = 2131231565;
	public static final int mkz_bg_color_6db5ac_conner_4dp = 2131231584;
	public static final int mkz_bg_color_991b343b_conner_2dp = 2131231585;
	public static final int mkz_bg_comment_voice_progress = 2131231594;
	public static final int mkz_bg_conner_10dp_color_f6f6f7 = 2131231595;
	public static final int mkz_bg_conner_12dp_color_66000000 = 2131231596;
	public static final int mkz_bg_conner_12dp_color_f09464 = 2131231597;
	public static final int mkz_bg_conner_12dp_color_ff5d5d = 2131231598;
	public static final int mkz_bg_conner_12dp_color_ffffff_stroke_28292d_1dp = 2131231599;
	public static final int mkz_bg_conner_13dp_color_f6f6f7 = 2131231600;
	public static final int mkz_bg_conner_14dp_color_f6f6f7 = 2131231601;
	public static final int mkz_bg_conner_14dp_color_ff620e = 2131231602;
	public static final int mkz_bg_conner_15dp_color_ff8340 = 2131231603;
	public static final int mkz_bg_conner_15dp_color_ffffff = 2131231604;
	public static final int mkz_bg_conner_16_color_f5f5f5 = 2131231605;
	public static final int mkz_bg_conner_18dp_color_2cccb2 = 2131231606;
	public static final int mkz_bg_conner_18dp_color_ff620e = 2131231607;
	public static final int mkz_bg_conner_18dp_color_ffc09f = 2131231608;
	public static final int mkz_bg_conner_18dp_color_ffffff_stoke_1dp_ff620e = 2131231609;
	public static final int mkz_bg_conner_19dp_color_ff620e = 2131231610;
	public static final int mkz_bg_conner_19dp_color_ffc09f = 2131231611;
	public static final int mkz_bg_conner_19dp_color_fff0e7 = 2131231612;
	public static final int mkz_bg_conner_2dp_color_fff3ed = 2131231614;
	public static final int mkz_bg_conner_6dp_color_bc000000 = 2131231615;
	public static final int mkz_bg_conner_6dp_color_eceef3 = 2131231616;
	public static final int mkz_bg_conner_6dp_color_f6f6f7 = 2131231617;
	public static final int mkz_bg_conner_6dp_color_ff620e = 2131231618;
	public static final int mkz_bg_conner_6dp_color_ffece2 = 2131231619;
	public static final int mkz_bg_conner_6dp_color_fff0e8 = 2131231620;
	public static final int mkz_bg_conner_6dp_stroke_b4b4b4 = 2131231621;
	public static final int mkz_bg_conner_8dp_color_c2000000 = 2131231622;
	public static final int mkz_bg_conner_8dp_color_f6f6f7 = 2131231623;
	public static final int mkz_bg_conner_8dp_color_f8f8f8 = 2131231624;
	public static final int mkz_bg_conner_8dp_color_white = 2131231625;
	public static final int mkz_bg_conner_8dp_fff2ec = 2131231626;
	public static final int mkz_bg_conner_9dp_color_ffe66a = 2131231627;
	public static final int mkz_bg_corn_11_ff620e = 2131231639;
	/**
	 * The trailing underscore is part of this field's name, so any reference must spell it with
	 * the underscore.
	 */
	public static final int mkz_bg_corner_4dp_color_f8f8f8_ = 2131231645;
	public static final int mkz_bg_corner_comic_buy_auto = 2131231648;
	public static final int mkz_bg_corner_comic_buy_auto_canceled = 2131231649;
	/**
	 * The custom switch off, on and selector entries take 2131231653, 2131231654 and 2131231655 in
	 * that order.
	 */
	public static final int mkz_bg_custom_switch_off = 2131231653;
	public static final int mkz_bg_custom_switch_on = 2131231654;
	public static final int mkz_bg_custom_switch_selector = 2131231655;
	public static final int mkz_bg_d3d3d5_9dp_conner = 2131231656;
	public static final int mkz_bg_detail_sd_1 = 2131231675;
	public static final int mkz_bg_detail_sd_2 = 2131231676;
	public static final int mkz_bg_dialog = 2131231683;
	public static final int mkz_bg_diamond_count = 2131231685;
	public static final int mkz_bg_diamond_intergral = 2131231686;
	public static final int mkz_bg_diamond_intergral_selected = 2131231687;
	public static final int mkz_bg_divider1 = 2131231689;
	public static final int mkz_bg_divider2 = 2131231690;
	public static final int mkz_bg_edit_comment = 2131231711;
	public static final int mkz_bg_edit_shake_comment = 2131231712;
	public static final int mkz_bg_ef956c_circle_16dp = 2131231713;
	public static final int mkz_bg_ff620e_0_90_90_90 = 2131231724;
	public static final int mkz_bg_fff0e7_4dp_conner = 2131231725;
	public static final int mkz_bg_fl_fgx = 2131231728;
	public static final int mkz_bg_free_top_white_conner = 2131231732;
	public static final int mkz_bg_gif = 2131231741;
	public static final int mkz_bg_home_no_more = 2131231759;
	public static final int mkz_bg_horizontal_progress_dialog = 2131231761;
	public static final int mkz_bg_hot_post_top_num = 2131231762;
	public static final int mkz_bg_image_error = 2131231769;
	public static final int mkz_bg_image_f6f6f7_4dp_conner = 2131231770;
	public static final int mkz_bg_imgload_3_2 = 2131231772;
	public static final int mkz_bg_layer_teenagers_btn = 2131231782;
	public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9000000 = 2131231784;
	public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9ff620e = 2131231785;
	public static final int mkz_bg_limit_rectangle_fef1ea_redius_16 = 2131231786;
	public static final int mkz_bg_linearlayout_divider = 2131231787;
	public static final int mkz_bg_list_divider = 2131231789;
	/**
	 * mkz_bg_loading_img is 2131231790. The next, mkz_bg_loading_img_16_9, is 2131231792, so
	 * 2131231791 belongs to no field here.
	 */
	public static final int mkz_bg_loading_img = 2131231790;
	public static final int mkz_bg_loading_img_16_9 = 2131231792;
	/**
	 * Blank final, set to 2131231793 in the static initializer. It fills the slot between _16_9
	 * (2131231792) and _2_1 (2131231794).
	 */
	public static final int mkz_bg_loading_img_1_1;
	/**
	 * The _2_1 through _4_3 aspect variants run from 2131231794 to 2131231797 without a gap.
	 */
	public static final int mkz_bg_loading_img_2_1 = 2131231794;
	public static final int mkz_bg_loading_img_3_2 = 2131231795;
	public static final int mkz_bg_loading_img_3_4 = 2131231796;
	public static final int mkz_bg_loading_img_4_3 = 2131231797;
	public static final int mkz_bg_login_24dp_disable = 2131231798;
	public static final int mkz_bg_login_24dp_enable = 2131231799;
	public static final int mkz_bg_login_mode = 2131231800;
	public static final int mkz_bg_luck_convert_success_i_know = 2131231802;
	public static final int mkz_bg_mine_fund = 2131231805;
	public static final int mkz_bg_my_account_duke = 2131231810;
	/**
	 * mkz_bg_my_account_king is 2131231813 and knight is 2131231814, while duke is 2131231810.
	 * Values 2131231811 and 2131231812 are unused here.
	 */
	public static final int mkz_bg_my_account_king = 2131231813;
	public static final int mkz_bg_my_account_knight = 2131231814;
	public static final int mkz_bg_novel_green_circle_conner_18dp = 2131231833;
	public static final int mkz_bg_pl_yy_dt = 2131231860;
	public static final int mkz_bg_place_holder = 2131231861;
	public static final int mkz_bg_press_default_selector = 2131231862;
	public static final int mkz_bg_progress_dialog = 2131231865;
	public static final int mkz_bg_rank_label = 2131231906;
	public static final int mkz_bg_read_count_text3 = 2131231911;
	public static final int mkz_bg_read_ticket_item_right_count = 2131231924;
	public static final int mkz_bg_rectangle_235154_45a192 = 2131231927;
	public static final int mkz_bg_rectangle_f0f0f0_0_11_11_11 = 2131231954;
	public static final int mkz_bg_rectangle_f2f2f2_redius_18 = 2131231956;
	public static final int mkz_bg_rectangle_ffd5be_redius_16 = 2131231977;
	public static final int mkz_bg_rectangle_ffffff_radius_0_0_0_0 = 2131231990;
	public static final int mkz_bg_rectangle_ffffff_radius_15_15_0_0 = 2131231993;
	public static final int mkz_bg_rectangle_ffffff_radius_8 = 2131231995;
	public static final int mkz_bg_red_dot = 2131231997;
	public static final int mkz_bg_related_book_shadow = 2131231998;
	/**
	 * The rmht_no1 to no3 entries are consecutive: 2131231999, 2131232000, 2131232001. The N-th is
	 * 2131231998 + N.
	 */
	public static final int mkz_bg_rmht_no1 = 2131231999;
	public static final int mkz_bg_rmht_no2 = 2131232000;
	public static final int mkz_bg_rmht_no3 = 2131232001;
	public static final int mkz_bg_rmqz_hot = 2131232002;
	public static final int mkz_bg_round_10dp_white = 2131232003;
	/**
	 * mkz_bg_round_18dp_disable_shake (2131232005) sits between _disable (2131232004) and _enable
	 * (2131232006), following string order.
	 */
	public static final int mkz_bg_round_18dp_disable = 2131232004;
	public static final int mkz_bg_round_18dp_disable_shake = 2131232005;
	public static final int mkz_bg_round_18dp_enable = 2131232006;
	public static final int mkz_bg_round_4dp_color_f6f6f7 = 2131232007;
	public static final int mkz_bg_round_4dp_disable = 2131232008;
	public static final int mkz_bg_round_4dp_enable = 2131232009;
	public static final int mkz_bg_round_90dp_29000000 = 2131232010;
	public static final int mkz_bg_round_corner_14dp_color_f0f0f0 = 2131232011;
	public static final int mkz_bg_round_corner_14dp_color_ffebe2 = 2131232012;
	public static final int mkz_bg_round_corner_4dp_color_99000000 = 2131232013;
	public static final int mkz_bg_round_corner_4dp_color_fffaf3 = 2131232014;
	public static final int mkz_bg_round_corner_9dp_color_dce6fb = 2131232015;
	public static final int mkz_bg_round_image_default = 2131232016;
	public static final int mkz_bg_round_topleft_topright_12dp_color_white = 2131232017;
	public static final int mkz_bg_search_list_divider = 2131232022;
	public static final int mkz_bg_search_read = 2131232023;
	public static final int mkz_bg_seek_thumb1 = 2131232025;
	public static final int mkz_bg_sex_choice_dialog = 2131232032;
	public static final int mkz_bg_share_dialog_circle_white = 2131232034;
	public static final int mkz_bg_tab_comic_selector = 2131232041;
	public static final int mkz_bg_tab_update_selector = 2131232042;
	public static final int mkz_bg_toast_ds_success = 2131232049;
	public static final int mkz_bg_toast_icon = 2131232050;
	public static final int mkz_bg_top_conner_12dp_color_ffffff = 2131232051;
	public static final int mkz_bg_top_divider_color_f6f6f7 = 2131232052;
	public static final int mkz_bg_transparent = 2131232055;
	public static final int mkz_bg_undercarriage_mask = 2131232057;
	public static final int mkz_bg_white_8dp_corner = 2131232090;
	public static final int mkz_bg_white_conner_4dp = 2131232092;
	public static final int mkz_bg_white_left_bottom_circle_corner_6dp = 2131232093;
	public static final int mkz_bg_white_right_bottom_circle_corner_6dp = 2131232094;
	public static final int mkz_bg_white_round_conner_dialog = 2131232095;
	public static final int mkz_bg_white_search = 2131232096;
	public static final int mkz_bg_wihte_circle_corner_10dp = 2131232097;
	public static final int mkz_bg_yuanbao_show_index = 2131232124;
	/**
	 * mkz_book_choose_off_n is 2131232128, separate from mkz_ic_book_choose_off (2131232274) and
	 * mkz_novel_book_choose_off (2131233263).
	 */
	public static final int mkz_book_choose_off_n = 2131232128;
	public static final int mkz_bookshelf_ic_edit = 2131232134;
	/**
	 * The bookshelf menu choose/delete off/on entries run from 2131232135 through 2131232140
	 * without a gap.
	 */
	public static final int mkz_bookshelf_menu_ic_choose_off = 2131232135;
	public static final int mkz_bookshelf_menu_ic_choose_on = 2131232136;
	public static final int mkz_bookshelf_menu_ic_delete_off = 2131232137;
	public static final int mkz_bookshelf_menu_ic_delete_on = 2131232138;
	public static final int mkz_bookshelf_menu_ic_novel_choose_on = 2131232139;
	public static final int mkz_bookshelf_menu_ic_novel_delete_on = 2131232140;
	public static final int mkz_category_rank_tab_rb_text_color_selector = 2131232161;
	public static final int mkz_comment_list_author = 2131232164;
	public static final int mkz_comment_list_official = 2131232166;
	public static final int mkz_covert_diamond_selector = 2131232171;
	public static final int mkz_covert_intergral_selector = 2131232172;
	public static final int mkz_default_avatar = 2131232173;
	public static final int mkz_default_colllogin = 2131232175;
	public static final int mkz_default_collnull_new = 2131232177;
	public static final int mkz_default_netfail = 2131232184;
	public static final int mkz_drawable_shake_voice_anim = 2131232201;
	public static final int mkz_drawable_voice_anim = 2131232202;
	public static final int mkz_empty_btn_bg = 2131232203;
	public static final int mkz_empty_btn_bg_new = 2131232204;
	public static final int mkz_error_animal = 2131232205;
	public static final int mkz_ic_author_v = 2131232242;
	public static final int mkz_ic_banner_choose_off = 2131232246;
	public static final int mkz_ic_banner_choose_on = 2131232247;
	public static final int mkz_ic_bg_mine_top_bj = 2131232259;
	public static final int mkz_ic_bg_mine_top_common = 2131232261;
	public static final int mkz_ic_bg_mine_top_hj = 2131232262;
	public static final int mkz_ic_bg_tool_bar_base = 2131232271;
	public static final int mkz_ic_bjvipnav_return = 2131232273;
	public static final int mkz_ic_book_choose_off = 2131232274;
	public static final int mkz_ic_book_choose_off_1 = 2131232275;
	public static final int mkz_ic_book_choose_on = 2131232276;
	public static final int mkz_ic_book_choose_on_1 = 2131232277;
	public static final int mkz_ic_bookdetail_more_red = 2131232281;
	public static final int mkz_ic_bzrt_tz = 2131232283;
	public static final int mkz_ic_colllist_new3 = 2131232309;
	public static final int mkz_ic_comic_favorite_select_off = 2131232315;
	public static final int mkz_ic_comic_favorite_select_on = 2131232316;
	public static final int mkz_ic_comic_offline_null = 2131232318;
	public static final int mkz_ic_comment_add_pic = 2131232322;
	public static final int mkz_ic_comment_img_to_big = 2131232323;
	public static final int mkz_ic_comment_white_return = 2131232331;
	public static final int mkz_ic_del = 2131232336;
	/**
	 * The twenty df_levelN_0K fields cover 2131232386 through 2131232406 with one gap, at
	 * 2131232398. For levels 1 to 3 the ID is 2131232386 + 4(N−1) + (K−1); for levels 4 and 5, add
	 * 1. Worked example: level 3 frame 4 is 2131232386 + 8 + 3 = 2131232397, and level 4 frame 1
	 * is 2131232386 + 12 + 0 + 1 = 2131232399.
	 */
	public static final int mkz_ic_df_level1_01 = 2131232386;
	public static final int mkz_ic_df_level1_02 = 2131232387;
	public static final int mkz_ic_df_level1_03 = 2131232388;
	public static final int mkz_ic_df_level1_04 = 2131232389;
	public static final int mkz_ic_df_level2_01 = 2131232390;
	public static final int mkz_ic_df_level2_02 = 2131232391;
	public static final int mkz_ic_df_level2_03 = 2131232392;
	public static final int mkz_ic_df_level2_04 = 2131232393;
	public static final int mkz_ic_df_level3_01 = 2131232394;
	public static final int mkz_ic_df_level3_02 = 2131232395;
	public static final int mkz_ic_df_level3_03 = 2131232396;
	public static final int mkz_ic_df_level3_04 = 2131232397;
	/**
	 * level4_01 is 2131232399, two above level3_04 (2131232397), because of the gap at 2131232398.
	 */
	public static final int mkz_ic_df_level4_01 = 2131232399;
	public static final int mkz_ic_df_level4_02 = 2131232400;
	public static final int mkz_ic_df_level4_03 = 2131232401;
	public static final int mkz_ic_df_level4_04 = 2131232402;
	public static final int mkz_ic_df_level5_01 = 2131232403;
	public static final int mkz_ic_df_level5_02 = 2131232404;
	public static final int mkz_ic_df_level5_03 = 2131232405;
	public static final int mkz_ic_df_level5_04 = 2131232406;
	/**
	 * mkz_ic_df_off and _on follow the level frames at 2131232407 and 2131232408.
	 */
	public static final int mkz_ic_df_off = 2131232407;
	public static final int mkz_ic_df_on = 2131232408;
	public static final int mkz_ic_dm_list_bf = 2131232426;
	public static final int mkz_ic_dm_list_zt = 2131232429;
	public static final int mkz_ic_dmpl_yy = 2131232443;
	/**
	 * The dh1 to dh3 trio is consecutive, 2131232444 to 2131232446, so dhN = 2131232443 + N. The
	 * same holds for mkz_ic_liyy_list_dh1 to dh3 at 2131232594 to 2131232596.
	 */
	public static final int mkz_ic_dmyy_list_dh1 = 2131232444;
	public static final int mkz_ic_dmyy_list_dh2 = 2131232445;
	public static final int mkz_ic_dmyy_list_dh3 = 2131232446;
	public static final int mkz_ic_dstc_qbd = 2131232452;
	public static final int mkz_ic_edit_clear = 2131232453;
	public static final int mkz_ic_edit_clear1 = 2131232454;
	public static final int mkz_ic_emoji = 2131232455;
	public static final int mkz_ic_emotion_small_menu = 2131232457;
	public static final int mkz_ic_fl_dj = 2131232468;
	public static final int mkz_ic_fl_ff = 2131232469;
	public static final int mkz_ic_fl_search = 2131232471;
	public static final int mkz_ic_fl_vip = 2131232474;
	public static final int mkz_ic_fl_xm = 2131232475;
	public static final int mkz_ic_fsb_nav_return = 2131232478;
	public static final int mkz_ic_history_clear = 2131232498;
	public static final int mkz_ic_history_empty = 2131232499;
	public static final int mkz_ic_home_listtitle_more = 2131232504;
	public static final int mkz_ic_hz_list_link = 2131232516;
	public static final int mkz_ic_hzfb_htclose = 2131232517;
	public static final int mkz_ic_image_loading = 2131232518;
	public static final int mkz_ic_list_arrange = 2131232551;
	public static final int mkz_ic_list_footer_error = 2131232554;
	/**
	 * mkz_ic_list_footer_loading is 2131232555. Its numbered variants 1 through 6 follow at
	 * 2131232556 to 2131232561, so variant N = 2131232555 + N.
	 */
	public static final int mkz_ic_list_footer_loading = 2131232555;
	public static final int mkz_ic_list_footer_loading1 = 2131232556;
	public static final int mkz_ic_list_footer_loading2 = 2131232557;
	public static final int mkz_ic_list_footer_loading3 = 2131232558;
	public static final int mkz_ic_list_footer_loading4 = 2131232559;
	public static final int mkz_ic_list_footer_loading5 = 2131232560;
	public static final int mkz_ic_list_footer_loading6 = 2131232561;
	public static final int mkz_ic_list_footer_no_more = 2131232562;
	public static final int mkz_ic_list_no_more = 2131232563;
	/**
	 * The listload frames are numbered by name, but their IDs follow string order: _1, _10 through
	 * _19, _2, _20 through _26, then _3 through _9. So _2 is 2131232577, eleven above _1
	 * (2131232566), and _9 is the largest at 2131232591. Computing frame N as _1 + (N − 1) would
	 * pick the wrong drawable from N = 2 on.
	 */
	public static final int mkz_ic_listload_1 = 2131232566;
	public static final int mkz_ic_listload_10 = 2131232567;
	public static final int mkz_ic_listload_11 = 2131232568;
	public static final int mkz_ic_listload_12 = 2131232569;
	public static final int mkz_ic_listload_13 = 2131232570;
	public static final int mkz_ic_listload_14 = 2131232571;
	public static final int mkz_ic_listload_15 = 2131232572;
	public static final int mkz_ic_listload_16 = 2131232573;
	public static final int mkz_ic_listload_17 = 2131232574;
	public static final int mkz_ic_listload_18 = 2131232575;
	public static final int mkz_ic_listload_19 = 2131232576;
	/**
	 * _2 comes after _19 (2131232576) because "2" sorts after "19" as text, so this is 2131232577
	 * and not 2131232567.
	 */
	public static final int mkz_ic_listload_2 = 2131232577;
	public static final int mkz_ic_listload_20 = 2131232578;
	public static final int mkz_ic_listload_21 = 2131232579;
	public static final int mkz_ic_listload_22 = 2131232580;
	public static final int mkz_ic_listload_23 = 2131232581;
	public static final int mkz_ic_listload_24 = 2131232582;
	public static final int mkz_ic_listload_25 = 2131232583;
	public static final int mkz_ic_listload_26 = 2131232584;
	public static final int mkz_ic_listload_3 = 2131232585;
	public static final int mkz_ic_listload_4 = 2131232586;
	public static final int mkz_ic_listload_5 = 2131232587;
	public static final int mkz_ic_listload_6 = 2131232588;
	public static final int mkz_ic_listload_7 = 2131232589;
	public static final int mkz_ic_listload_8 = 2131232590;
	public static final int mkz_ic_listload_9 = 2131232591;
	/**
	 * The two inner frames follow the 26 numbered ones at 2131232592 and 2131232593.
	 */
	public static final int mkz_ic_listload_inner1 = 2131232592;
	public static final int mkz_ic_listload_inner2 = 2131232593;
	public static final int mkz_ic_liyy_list_dh1 = 2131232594;
	public static final int mkz_ic_liyy_list_dh2 = 2131232595;
	public static final int mkz_ic_liyy_list_dh3 = 2131232596;
	/**
	 * The qq1, wb1 and wx1 login icons sit two apart, at 2131232607, 2131232609 and 2131232611.
	 * The odd values between them belong to no field of this class.
	 */
	public static final int mkz_ic_login_qq1 = 2131232607;
	public static final int mkz_ic_login_wb1 = 2131232609;
	public static final int mkz_ic_login_wx1 = 2131232611;
	public static final int mkz_ic_logo_one_key_login = 2131232612;
	public static final int mkz_ic_me_name_vip2 = 2131232636;
	public static final int mkz_ic_me_vip_bj = 2131232643;
	public static final int mkz_ic_me_vip_hj = 2131232644;
	public static final int mkz_ic_menu_new_search = 2131232647;
	public static final int mkz_ic_message_empty = 2131232649;
	public static final int mkz_ic_mine_scan_white = 2131232663;
	public static final int mkz_ic_mine_scan_yellow = 2131232664;
	public static final int mkz_ic_mine_setting_white = 2131232665;
	public static final int mkz_ic_mine_setting_yellow = 2131232666;
	public static final int mkz_ic_mine_sign = 2131232667;
	public static final int mkz_ic_mypage_wait_focus1 = 2131232678;
	/**
	 * mkz_ic_nav_back_red and _red1 are consecutive, 2131232680 and 2131232681. The white1/white2
	 * pair is at 2131232683 and 2131232684.
	 */
	public static final int mkz_ic_nav_back_red = 2131232680;
	public static final int mkz_ic_nav_back_red1 = 2131232681;
	public static final int mkz_ic_nav_back_white1 = 2131232683;
	public static final int mkz_ic_nav_back_white2 = 2131232684;
	public static final int mkz_ic_nav_newreturn = 2131232694;
	public static final int mkz_ic_newlist_hot1 = 2131232709;
	public static final int mkz_ic_novel_share_green = 2131232742;
	public static final int mkz_ic_novel_share_night = 2131232743;
	public static final int mkz_ic_novel_share_white = 2131232744;
	public static final int mkz_ic_official_headimg = 2131232748;
	public static final int mkz_ic_officially_author_1 = 2131232750;
	public static final int mkz_ic_pl_img_del = 2131232763;
	public static final int mkz_ic_pl_yy_bf = 2131232764;
	public static final int mkz_ic_pl_yy_btn = 2131232765;
	public static final int mkz_ic_pl_yy_cl = 2131232766;
	public static final int mkz_ic_pl_yy_jhz = 2131232767;
	public static final int mkz_ic_pl_yy_lhl = 2131232768;
	public static final int mkz_ic_pl_yy_zt = 2131232769;
	public static final int mkz_ic_pl_yy_zt_off = 2131232770;
	public static final int mkz_ic_plyy_list_bf = 2131232771;
	public static final int mkz_ic_plyy_list_zt = 2131232772;
	public static final int mkz_ic_pomotion_close = 2131232773;
	public static final int mkz_ic_rating_hide = 2131232830;
	public static final int mkz_ic_rating_mark = 2131232831;
	public static final int mkz_ic_rating_show = 2131232832;
	public static final int mkz_ic_read_ad_close = 2131232834;
	public static final int mkz_ic_read_ml_hdkd = 2131232871;
	/**
	 * Blank final, set to 2131232880 in the static initializer, one below mkz_ic_read_nav_return2
	 * (2131232881). It is not ic_read_nav_return (2131231291).
	 */
	public static final int mkz_ic_read_nav_return;
	public static final int mkz_ic_read_nav_return2 = 2131232881;
	public static final int mkz_ic_release_bqicon = 2131232936;
	public static final int mkz_ic_release_bqicon_emoji = 2131232937;
	public static final int mkz_ic_release_delimg = 2131232938;
	public static final int mkz_ic_release_ht = 2131232939;
	public static final int mkz_ic_release_yyicon = 2131232940;
	public static final int mkz_ic_right_gdjt = 2131232942;
	public static final int mkz_ic_rmqz_btn = 2131232944;
	public static final int mkz_ic_search_clear = 2131232972;
	public static final int mkz_ic_search_history = 2131232973;
	public static final int mkz_ic_search_history_flag = 2131232974;
	public static final int mkz_ic_search_input = 2131232978;
	public static final int mkz_ic_searchlist_continue3 = 2131232983;
	public static final int mkz_ic_sex_boy_bubble = 2131232987;
	public static final int mkz_ic_sex_girl_bubble = 2131232988;
	public static final int mkz_ic_sex_swich_boy = 2131232989;
	public static final int mkz_ic_sex_swich_girl = 2131232990;
	public static final int mkz_ic_shake_collect_empty = 2131232991;
	/**
	 * mkz_ic_tab_choose_off and _on are 2131233017 and 2131233018.
	 */
	public static final int mkz_ic_tab_choose_off = 2131233017;
	public static final int mkz_ic_tab_choose_on = 2131233018;
	public static final int mkz_ic_title_dot_menu = 2131233054;
	public static final int mkz_ic_user_home_collect = 2131233075;
	public static final int mkz_ic_user_home_event_comic_title = 2131233076;
	public static final int mkz_ic_user_home_list_image_bottom = 2131233077;
	public static final int mkz_ic_vip_bj_card = 2131233093;
	public static final int mkz_ic_vip_bj_card_expire = 2131233094;
	public static final int mkz_ic_vip_circle_l = 2131233098;
	public static final int mkz_ic_vip_circle_s = 2131233099;
	public static final int mkz_ic_vip_hj_card = 2131233109;
	public static final int mkz_ic_vip_hj_card_expire = 2131233110;
	public static final int mkz_ic_white_back = 2131233133;
	public static final int mkz_ic_xsread_nav_return = 2131233162;
	public static final int mkz_icon_face = 2131233211;
	public static final int mkz_icon_find_collected = 2131233212;
	public static final int mkz_icon_find_comment = 2131233213;
	public static final int mkz_icon_find_uncollect = 2131233214;
	public static final int mkz_img_list_empty = 2131233220;
	public static final int mkz_indicator_feedback_tab_select = 2131233221;
	/**
	 * The mkz_list_ loading, refresh and reload entries fill 2131233230 through 2131233235 without
	 * gaps.
	 */
	public static final int mkz_list_loading_animation = 2131233230;
	public static final int mkz_list_loading_animation_inner = 2131233231;
	public static final int mkz_list_refresh = 2131233232;
	public static final int mkz_list_refresh_night = 2131233233;
	public static final int mkz_list_refresh_red = 2131233234;
	public static final int mkz_list_reload_btn_bg = 2131233235;
	public static final int mkz_loading_animtaion = 2131233237;
	public static final int mkz_loading_more_animtaion = 2131233238;
	public static final int mkz_loading_progress_bg = 2131233239;
	public static final int mkz_loading_progress_scale = 2131233240;
	public static final int mkz_login_agree_check_box = 2131233241;
	public static final int mkz_mine_default_avatar = 2131233246;
	public static final int mkz_novel_book_choose_off = 2131233263;
	public static final int mkz_novel_book_choose_on = 2131233264;
	public static final int mkz_page_loading_animation = 2131233306;
	public static final int mkz_pic_bzrt_navtittle = 2131233329;
	/**
	 * The colllist choose off/on pair is 2131233333 and 2131233334.
	 */
	public static final int mkz_pic_colllist_choose_off = 2131233333;
	public static final int mkz_pic_colllist_choose_on = 2131233334;
	public static final int mkz_pic_default_listnull = 2131233336;
	public static final int mkz_pic_detail_downapp = 2131233340;
	public static final int mkz_pic_detail_ktvip = 2131233342;
	public static final int mkz_pic_detail_xm = 2131233345;
	public static final int mkz_pic_df_zawx = 2131233346;
	public static final int mkz_pic_fbtz_img_del = 2131233364;
	public static final int mkz_pic_fkwt_addimg = 2131233365;
	public static final int mkz_pic_ftimg_error = 2131233367;
	public static final int mkz_pic_hzft_ht = 2131233373;
	public static final int mkz_pic_kgg = 2131233380;
	/**
	 * The loadpage names skip 3 and 5, but their IDs do not. _1, _2, _4, _6, _7, _8 and _9 take
	 * the seven consecutive values 2131233384 through 2131233390. So _4 is 2131233386, not _1 + 3,
	 * and _9 is 2131233390, not _1 + 8.
	 */
	public static final int mkz_pic_loadpage_1 = 2131233384;
	public static final int mkz_pic_loadpage_2 = 2131233385;
	public static final int mkz_pic_loadpage_4 = 2131233386;
	public static final int mkz_pic_loadpage_6 = 2131233387;
	public static final int mkz_pic_loadpage_7 = 2131233388;
	public static final int mkz_pic_loadpage_8 = 2131233389;
	public static final int mkz_pic_loadpage_9 = 2131233390;
	public static final int mkz_pic_page_xsmf = 2131233393;
	public static final int mkz_pic_read_xmzjtx = 2131233418;
	/**
	 * The refresh_load frames 1 to 6 are contiguous: frame N = 2131233421 + N, for example frame 4
	 * = 2131233425.
	 */
	public static final int mkz_pic_refresh_load1 = 2131233422;
	public static final int mkz_pic_refresh_load2 = 2131233423;
	public static final int mkz_pic_refresh_load3 = 2131233424;
	public static final int mkz_pic_refresh_load4 = 2131233425;
	public static final int mkz_pic_refresh_load5 = 2131233426;
	public static final int mkz_pic_refresh_load6 = 2131233427;
	public static final int mkz_pic_scan_image = 2131233428;
	/**
	 * The eight wlerror frames 0 to 7 are contiguous: frame K = 2131233474 + K, so frame 7 =
	 * 2131233481. The single-frame mkz_pic_wlerror_s follows at 2131233482.
	 */
	public static final int mkz_pic_wlerror_animatio0 = 2131233474;
	public static final int mkz_pic_wlerror_animatio1 = 2131233475;
	public static final int mkz_pic_wlerror_animatio2 = 2131233476;
	public static final int mkz_pic_wlerror_animatio3 = 2131233477;
	public static final int mkz_pic_wlerror_animatio4 = 2131233478;
	public static final int mkz_pic_wlerror_animatio5 = 2131233479;
	public static final int mkz_pic_wlerror_animatio6 = 2131233480;
	public static final int mkz_pic_wlerror_animatio7 = 2131233481;
	public static final int mkz_pic_wlerror_s = 2131233482;
	public static final int mkz_pic_xs_default_commentnull = 2131233483;
	public static final int mkz_progress_seek1 = 2131233493;
	/**
	 * The bare mkz_progress_spinner is 2131233495. The numbered frames then run in string order:
	 * _0, _1, _10, _11, _2 through _9, at 2131233496 to 2131233507. Example: _2 is 2131233500,
	 * four above _0. _9 is the last value, not _11.
	 */
	public static final int mkz_progress_spinner = 2131233495;
	public static final int mkz_progress_spinner_0 = 2131233496;
	public static final int mkz_progress_spinner_1 = 2131233497;
	/**
	 * _10 and _11 land at 2131233498 and 2131233499, between _1 and _2, because "10" and "11" sort
	 * before "2" as text.
	 */
	public static final int mkz_progress_spinner_10 = 2131233498;
	public static final int mkz_progress_spinner_11 = 2131233499;
	public static final int mkz_progress_spinner_2 = 2131233500;
	public static final int mkz_progress_spinner_3 = 2131233501;
	public static final int mkz_progress_spinner_4 = 2131233502;
	public static final int mkz_progress_spinner_5 = 2131233503;
	public static final int mkz_progress_spinner_6 = 2131233504;
	public static final int mkz_progress_spinner_7 = 2131233505;
	public static final int mkz_progress_spinner_8 = 2131233506;
	public static final int mkz_progress_spinner_9 = 2131233507;
	/**
	 * The mkz_radius_ entries take 2131233508 through 2131233512 in name order: facf91, gray,
	 * green, red, white.
	 */
	public static final int mkz_radius_facf91 = 2131233508;
	public static final int mkz_radius_gray = 2131233509;
	public static final int mkz_radius_green = 2131233510;
	public static final int mkz_radius_red = 2131233511;
	public static final int mkz_radius_white = 2131233512;
	public static final int mkz_recommend_bg_holder = 2131233525;
	/**
	 * The score levels 1 to 5 are contiguous: level N = 2131233537 + N, for example level 3 =
	 * 2131233540.
	 */
	public static final int mkz_score_level_1 = 2131233538;
	public static final int mkz_score_level_2 = 2131233539;
	public static final int mkz_score_level_3 = 2131233540;
	public static final int mkz_score_level_4 = 2131233541;
	public static final int mkz_score_level_5 = 2131233542;
	public static final int mkz_search_edit_cur = 2131233543;
	public static final int mkz_select_comment_send = 2131233544;
	public static final int mkz_select_comment_shake_send = 2131233545;
	public static final int mkz_sex_bg_boy_iv = 2131233556;
	public static final int mkz_sex_bg_girl_iv = 2131233557;
	public static final int mkz_sex_bg_white_circle = 2131233558;
	public static final int mkz_shake_edit_cur_mkz = 2131233563;
	public static final int mkz_shake_voice_prepare_bg = 2131233568;
	public static final int mkz_shape_0f1d21_f8b76b_radio_15dp = 2131233569;
	public static final int mkz_shape_1c1e21_radio_11dp = 2131233570;
	public static final int mkz_shape_2cccb2_radius_19dp = 2131233574;
	public static final int mkz_shape_989fa0_radio_2dp = 2131233578;
	public static final int mkz_shape_bg_coner_9999 = 2131233586;
	public static final int mkz_shape_c5c5d0_radio_9 = 2131233611;
	public static final int mkz_shape_circle_bg_trans = 2131233615;
	public static final int mkz_shape_color_f6f6f7_2dp_conner = 2131233617;
	public static final int mkz_shape_comment_voice_inner_bg = 2131233619;
	public static final int mkz_shape_comment_voice_out_bg = 2131233620;
	public static final int mkz_shape_d0d0d0_border_radio_90dp = 2131233625;
	public static final int mkz_shape_dadde7_radio_21dp = 2131233629;
	public static final int mkz_shape_eb18162c_radio_8dp = 2131233631;
	public static final int mkz_shape_eceef3_conner_19dp = 2131233632;
	public static final int mkz_shape_eceef3_conner_90dp = 2131233633;
	public static final int mkz_shape_f4f4f8_radio_10dp = 2131233637;
	/**
	 * Blank final, set to 2131233638 in the static initializer. "18dp" sorts before "9dp" as text,
	 * so the 18dp variant gets the lower ID.
	 */
	public static final int mkz_shape_f4f4f8_radius_18dp;
	/**
	 * Blank final, set to 2131233639, one above the 18dp variant.
	 */
	public static final int mkz_shape_f4f4f8_radius_9dp;
	/**
	 * 2131233640 follows the two static-block values at 2131233638 and 2131233639.
	 */
	public static final int mkz_shape_f6f7f7_radio_6dp = 2131233640;
	public static final int mkz_shape_ff620e_border_radio_14dp = 2131233648;
	public static final int mkz_shape_ff620e_fef1ea_radio_4dp = 2131233650;
	public static final int mkz_shape_ff620e_fffbf4_radio_8dp = 2131233651;
	public static final int mkz_shape_ff620e_radio_19dp = 2131233653;
	public static final int mkz_shape_ff620e_radio_22dp = 2131233654;
	public static final int mkz_shape_ff620e_radio_2dp = 2131233655;
	public static final int mkz_shape_ff7830_radio_90dp = 2131233661;
	public static final int mkz_shape_ffd993_radio_90dp = 2131233663;
	public static final int mkz_shape_fff0f0f0_radio_4dp = 2131233665;
	public static final int mkz_shape_fff5ef_radius_18dp = 2131233667;
	public static final int mkz_shape_voice_play_bg = 2131233707;
	public static final int mkz_shape_voice_play_black_bg = 2131233708;
	public static final int mkz_shape_voice_play_shake_bg = 2131233709;
	public static final int mkz_share_browser = 2131233713;
	public static final int mkz_share_copy_link = 2131233714;
	public static final int mkz_share_feedback = 2131233715;
	public static final int mkz_tab_layout_indicator = 2131233735;
	public static final int mkz_toast_bg = 2131233739;
	public static final int mkz_touxiang = 2131233743;
	/**
	 * navigation_empty_icon is 2131233763, twenty above the last mkz_ value at 2131233743.
	 */
	public static final int navigation_empty_icon = 2131233763;
	/**
	 * The notification_ and notify_ fields fill 2131233767 through 2131233778 without a gap.
	 */
	public static final int notification_action_background = 2131233767;
	public static final int notification_bg = 2131233768;
	public static final int notification_bg_low = 2131233769;
	public static final int notification_bg_low_normal = 2131233770;
	public static final int notification_bg_low_pressed = 2131233771;
	public static final int notification_bg_normal = 2131233772;
	public static final int notification_bg_normal_pressed = 2131233773;
	public static final int notification_icon_background = 2131233774;
	public static final int notification_template_icon_bg = 2131233775;
	public static final int notification_template_icon_low_bg = 2131233776;
	public static final int notification_tile_bg = 2131233777;
	public static final int notify_panel_notification_icon_bg = 2131233778;
	public static final int novel_bg_history_null_btn = 2131233779;
	public static final int novel_channel_itemdecoration = 2131233791;
	public static final int pic_dmyd_lb = 2131233837;
	/**
	 * Blank final, set to 2131233855 in the static initializer, between pic_dmyd_lb (2131233837)
	 * and pic_hz_ft (2131233878).
	 */
	public static final int pic_fsb_list_null;
	public static final int pic_hz_ft = 2131233878;
	public static final int pic_jb_img = 2131233879;
	/**
	 * The five star images are contiguous: star N = 2131233894 + N, for example star 5 =
	 * 2131233899.
	 */
	public static final int pic_mhml_star_1 = 2131233895;
	public static final int pic_mhml_star_2 = 2131233896;
	public static final int pic_mhml_star_3 = 2131233897;
	public static final int pic_mhml_star_4 = 2131233898;
	public static final int pic_mhml_star_5 = 2131233899;
	/**
	 * The pageload frames follow string order: _1, _10 to _14, _2 to _9, at 2131233900 through
	 * 2131233913. So _2 is 2131233906, six above _1, and _9 is 2131233913.
	 */
	public static final int pic_pageload_1 = 2131233900;
	public static final int pic_pageload_10 = 2131233901;
	public static final int pic_pageload_11 = 2131233902;
	public static final int pic_pageload_12 = 2131233903;
	public static final int pic_pageload_13 = 2131233904;
	public static final int pic_pageload_14 = 2131233905;
	public static final int pic_pageload_2 = 2131233906;
	public static final int pic_pageload_3 = 2131233907;
	public static final int pic_pageload_4 = 2131233908;
	public static final int pic_pageload_5 = 2131233909;
	public static final int pic_pageload_6 = 2131233910;
	public static final int pic_pageload_7 = 2131233911;
	public static final int pic_pageload_8 = 2131233912;
	public static final int pic_pageload_9 = 2131233913;
	public static final int pic_pl_img_add = 2131233914;
	public static final int pic_readad_close = 2131233941;
	public static final int pic_readad_close_new = 2131233942;
	/**
	 * The eight pic_search_ images are contiguous: image N = 2131233968 + N, so image 8 =
	 * 2131233976.
	 */
	public static final int pic_search_1 = 2131233969;
	public static final int pic_search_2 = 2131233970;
	public static final int pic_search_3 = 2131233971;
	public static final int pic_search_4 = 2131233972;
	public static final int pic_search_5 = 2131233973;
	public static final int pic_search_6 = 2131233974;
	public static final int pic_search_7 = 2131233975;
	public static final int pic_search_8 = 2131233976;
	public static final int pic_sj_qdl = 2131233977;
	/**
	 * pic_sxxb_boy and _girl are 2131233978 and 2131233979.
	 */
	public static final int pic_sxxb_boy = 2131233978;
	public static final int pic_sxxb_girl = 2131233979;
	public static final int pic_toast_sd = 2131233984;
	public static final int pic_user_wdl = 2131233985;
	public static final int pic_user_xgtx = 2131233986;
	public static final int pic_xyztc_top = 2131234035;
	public static final int pic_yjdl_user = 2131234042;
	public static final int pressed_no_background = 2131234051;
	/**
	 * The reaper_ad_close_ entries run from 2131234058 to 2131234080 in string order. That order
	 * puts the bare _m and _r between the black and r0x groups, and _re10 after _r20.
	 */
	public static final int reaper_ad_close_black10 = 2131234058;
	public static final int reaper_ad_close_black12 = 2131234059;
	public static final int reaper_ad_close_black15 = 2131234060;
	public static final int reaper_ad_close_black18 = 2131234061;
	public static final int reaper_ad_close_black20 = 2131234062;
	/**
	 * _m (2131234063) and _r (2131234064) sit between the black variants and _r07, since a name
	 * that is a prefix sorts before its longer forms.
	 */
	public static final int reaper_ad_close_m = 2131234063;
	public static final int reaper_ad_close_r = 2131234064;
	public static final int reaper_ad_close_r07 = 2131234065;
	public static final int reaper_ad_close_r08 = 2131234066;
	public static final int reaper_ad_close_r12 = 2131234067;
	public static final int reaper_ad_close_r15 = 2131234068;
	public static final int reaper_ad_close_r18 = 2131234069;
	public static final int reaper_ad_close_r20 = 2131234070;
	public static final int reaper_ad_close_re10 = 2131234071;
	public static final int reaper_ad_close_re12 = 2131234072;
	public static final int reaper_ad_close_re15 = 2131234073;
	public static final int reaper_ad_close_re18 = 2131234074;
	public static final int reaper_ad_close_re20 = 2131234075;
	public static final int reaper_ad_close_white10 = 2131234076;
	public static final int reaper_ad_close_white12 = 2131234077;
	public static final int reaper_ad_close_white15 = 2131234078;
	public static final int reaper_ad_close_white18 = 2131234079;
	public static final int reaper_ad_close_white20 = 2131234080;
	public static final int reaper_ad_reward_video_close = 2131234081;
	public static final int reaper_ad_reward_video_gift = 2131234082;
	public static final int reaper_ad_source_background = 2131234083;
	public static final int reaper_ad_source_jx = 2131234084;
	/**
	 * The reaper_ run continues without a gap from 2131234085 up to
	 * reaper_webview_icon_request_failed at 2131234150.
	 */
	public static final int reaper_appdownloader_download_progress_bar = 2131234085;
	public static final int reaper_appdownloader_nitify_action_bg = 2131234086;
	public static final int reaper_back = 2131234087;
	public static final int reaper_banner_position_vertical_backgroud = 2131234088;
	public static final int reaper_bg_toast = 2131234089;
	public static final int reaper_cf_ic_arrows_more = 2131234090;
	public static final int reaper_cf_ic_arrows_packup = 2131234091;
	public static final int reaper_charge_bg = 2131234092;
	public static final int reaper_charge_progress_bar_ct = 2131234093;
	public static final int reaper_charge_progress_style = 2131234094;
	public static final int reaper_charge_progress_style_yulu = 2131234095;
	public static final int reaper_charge_vertical_bg = 2131234096;
	public static final int reaper_close_lock_screen_ad_bg = 2131234097;
	public static final int reaper_common_btn_shape = 2131234098;
	public static final int reaper_creative_button_blue_border = 2131234099;
	public static final int reaper_creative_button_white_border = 2131234100;
	public static final int reaper_desktop_insert_background = 2131234101;
	public static final int reaper_desktop_insert_bottom_style_download_bg = 2131234102;
	public static final int reaper_desktop_insert_bottom_top_background = 2131234103;
	public static final int reaper_desktop_insert_center_background = 2131234104;
	public static final int reaper_desktop_insert_center_style_download_bg = 2131234105;
	public static final int reaper_desktop_insert_center_top_background = 2131234106;
	public static final int reaper_desktop_insert_center_top_close = 2131234107;
	public static final int reaper_desktop_insert_close = 2131234108;
	public static final int reaper_desktop_insert_download_bg = 2131234109;
	public static final int reaper_dialog_alert = 2131234110;
	public static final int reaper_dialog_background = 2131234111;
	public static final int reaper_dialog_close = 2131234112;
	public static final int reaper_dialog_notifica = 2131234113;
	public static final int reaper_dialog_translucent_background = 2131234114;
	public static final int reaper_download_notification_bg = 2131234115;
	public static final int reaper_float_window_view_background = 2131234116;
	public static final int reaper_ic_ks_logo = 2131234117;
	public static final int reaper_ic_qs_mute_mode = 2131234118;
	public static final int reaper_ic_qs_ring_mode = 2131234119;
	public static final int reaper_interact_template_background = 2131234120;
	public static final int reaper_interact_template_btn = 2131234121;
	public static final int reaper_interact_template_btn_withe = 2131234122;
	public static final int reaper_interact_template_close = 2131234123;
	public static final int reaper_interact_template_title_background = 2131234124;
	public static final int reaper_interaction_skip_background = 2131234125;
	public static final int reaper_list_arrow = 2131234126;
	public static final int reaper_locker_adlayout_background = 2131234127;
	public static final int reaper_more = 2131234128;
	public static final int reaper_notification_download_end = 2131234129;
	public static final int reaper_notification_downloading = 2131234130;
	public static final int reaper_notification_icon = 2131234131;
	public static final int reaper_permission_button_bg = 2131234132;
	public static final int reaper_permission_dialog_background = 2131234133;
	public static final int reaper_reward_video_template_background = 2131234134;
	public static final int reaper_reward_video_template_btn_blue = 2131234135;
	public static final int reaper_reward_video_template_gift_background = 2131234136;
	public static final int reaper_skip = 2131234137;
	public static final int reaper_splash_click_bar_style = 2131234138;
	public static final int reaper_splash_float_icon_background = 2131234139;
	public static final int reaper_splash_shake_bottom_text_background = 2131234140;
	public static final int reaper_splash_skip_large_background = 2131234141;
	public static final int reaper_splash_skip_middle_background = 2131234142;
	public static final int reaper_splash_skip_tiny_background = 2131234143;
	public static final int reaper_statusbar_notification_button = 2131234144;
	public static final int reaper_template_draw_video_info_bg = 2131234145;
	public static final int reaper_top_notify_close = 2131234146;
	public static final int reaper_video_pause = 2131234147;
	public static final int reaper_webview_close = 2131234148;
	public static final int reaper_webview_icon_bad_net = 2131234149;
	public static final int reaper_webview_icon_request_failed = 2131234150;
	/**
	 * recycle_itemdecoration (2131234151) and the three retry_ entries (2131234152 to 2131234154)
	 * follow the reaper_ block directly.
	 */
	public static final int recycle_itemdecoration = 2131234151;
	public static final int retry_btn_default = 2131234152;
	public static final int retry_btn_press = 2131234153;
	public static final int retry_btn_selector = 2131234154;
	/**
	 * The jump from 2131234154 to 2131234180 leaves 25 values with no field here.
	 */
	public static final int selector_drawable_pendant_opt_btn = 2131234180;
	public static final int shape_bg_color_c5c6cd_corn_20dp = 2131234200;
	public static final int shape_bg_color_cc9381_corn_12dp = 2131234201;
	public static final int shape_bg_color_ff620e_corn_20dp = 2131234203;
	public static final int shape_bg_color_ff620e_corn_22dp = 2131234204;
	/**
	 * The indicator point normal/select pair is 2131234214 and 2131234215.
	 */
	public static final int shape_bg_indicator_point_nomal = 2131234214;
	public static final int shape_bg_indicator_point_select = 2131234215;
	public static final int shape_corners = 2131234239;
	public static final int shape_cursor = 2131234240;
	public static final int tooltip_frame_dark = 2131234248;
	public static final int tooltip_frame_light = 2131234249;
	/**
	 * The tt_appdownloader_, tt_dislike_icon and ttdownloader_ entries cover 2131234251 through
	 * 2131234269 without a gap.
	 */
	public static final int tt_appdownloader_action_bg = 2131234251;
	public static final int tt_appdownloader_action_new_bg = 2131234252;
	public static final int tt_appdownloader_ad_detail_download_progress = 2131234253;
	public static final int tt_appdownloader_detail_download_success_bg = 2131234254;
	public static final int tt_appdownloader_download_progress_bar_horizontal = 2131234255;
	public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131234256;
	public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131234257;
	public static final int tt_dislike_icon = 2131234258;
	public static final int ttdownloader_bg_appinfo_btn = 2131234259;
	public static final int ttdownloader_bg_appinfo_dialog = 2131234260;
	public static final int ttdownloader_bg_button_blue_corner = 2131234261;
	public static final int ttdownloader_bg_kllk_btn1 = 2131234262;
	public static final int ttdownloader_bg_kllk_btn2 = 2131234263;
	public static final int ttdownloader_bg_transparent = 2131234264;
	public static final int ttdownloader_bg_white_corner = 2131234265;
	public static final int ttdownloader_dash_line = 2131234266;
	public static final int ttdownloader_icon_back_arrow = 2131234267;
	public static final int ttdownloader_icon_download = 2131234268;
	public static final int ttdownloader_icon_yes = 2131234269;
	/**
	 * The uet_ block takes 2131234270 through 2131234282, thirteen contiguous values.
	 */
	public static final int uet_add = 2131234270;
	public static final int uet_add_pressed = 2131234271;
	public static final int uet_edit_attr = 2131234272;
	public static final int uet_menu = 2131234273;
	public static final int uet_minus = 2131234274;
	public static final int uet_minus_pressed = 2131234275;
	public static final int uet_relative_position = 2131234276;
	public static final int uet_scalpel = 2131234277;
	public static final int uet_selector_add = 2131234278;
	public static final int uet_selector_brief_desc = 2131234279;
	public static final int uet_selector_minus = 2131234280;
	public static final int uet_show_gridding = 2131234281;
	public static final int uet_sub_menu_bg = 2131234282;
	/**
	 * The umcsdk_ block takes 2131234283 through 2131234294, twelve contiguous values.
	 */
	public static final int umcsdk_check_image = 2131234283;
	public static final int umcsdk_load_dot_white = 2131234284;
	public static final int umcsdk_login_btn_bg = 2131234285;
	public static final int umcsdk_mobile_logo = 2131234286;
	public static final int umcsdk_return_bg = 2131234287;
	public static final int umcsdk_shanyan_authbackground = 2131234288;
	public static final int umcsdk_shanyan_btn_normal = 2131234289;
	public static final int umcsdk_shanyan_btn_press = 2131234290;
	public static final int umcsdk_shanyan_loading_bg = 2131234291;
	public static final int umcsdk_shanyan_progress_anim = 2131234292;
	public static final int umcsdk_shanyan_progress_bar_states = 2131234293;
	public static final int umcsdk_uncheck_image = 2131234294;
	/**
	 * The umeng_socialize_ entries run from 2131234295 to 2131234302. The next, _share_music, is
	 * 2131234305, so 2131234303 and 2131234304 belong to no field here.
	 */
	public static final int umeng_socialize_back_icon = 2131234295;
	public static final int umeng_socialize_btn_bg = 2131234296;
	public static final int umeng_socialize_copy = 2131234297;
	public static final int umeng_socialize_copyurl = 2131234298;
	public static final int umeng_socialize_delete = 2131234299;
	public static final int umeng_socialize_edit_bg = 2131234300;
	public static final int umeng_socialize_menu_default = 2131234301;
	public static final int umeng_socialize_more = 2131234302;
	public static final int umeng_socialize_share_music = 2131234305;
	public static final int umeng_socialize_share_video = 2131234306;
	public static final int umeng_socialize_share_web = 2131234307;
	/**
	 * The two weibosdk_ entries, 2131234319 and 2131234320, hold the highest values in the class.
	 */
	public static final int weibosdk_common_shadow_top = 2131234319;
	public static final int weibosdk_empty_failed = 2131234320;

	static {
		// This static initializer runs once, when the class is initialized, before any of these
		// fields can be read. It gives each of the thirteen blank finals exactly one value. The
		// compiler rejects the class if any blank final is left unassigned or is assigned twice,
		// so adding or removing such a field means editing both its declaration and this block.
		bg_hz_jj = 2131230891;
		// The order of the assignments does not matter, since none of them reads another field.
		// The values only need to match the gaps they fill in the declared sequence.
		bg_hzht_navbg = 2131230892;
		hzhan_ic_coment_dz_off = 2131231080;
		hzhan_ic_coment_dz_on = 2131231081;
		hzhan_ic_hz_list_link = 2131231085;
		ic_detail_mlclose = 2131231120;
		ic_pldetail_nav_fk = 2131231230;
		ic_read_nav_return = 2131231291;
		// 2131231793 fills the single gap between mkz_bg_loading_img_16_9 (2131231792) and
		// mkz_bg_loading_img_2_1 (2131231794).
		mkz_bg_loading_img_1_1 = 2131231793;
		mkz_ic_read_nav_return = 2131232880;
		mkz_shape_f4f4f8_radius_18dp = 2131233638;
		mkz_shape_f4f4f8_radius_9dp = 2131233639;
		// 2131233855 is the last assignment. After this block every field in the class holds its
		// final value.
		pic_fsb_list_null = 2131233855;
	}
}
