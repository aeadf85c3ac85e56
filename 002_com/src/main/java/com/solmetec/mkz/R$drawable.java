package com.solmetec.mkz;

/**
 * Each field is the integer id of one drawable resource, laid out as 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x08 shared by every entry here, and a 16-bit entry index. All fields are static
 * final ints with constant initializers, so javac copies the literal value into every class that
 * reads them. Changing a value here does not reach already-compiled callers until they are
 * rebuilt, and the values are only meaningful next to the resource table built alongside them.
 */
public final class R$drawable {
  /**
   * Worked decode: 0x7f080007 splits into package 0x7f, type 0x08 and entry 0x0007, which is entry
   * 7. Because the top byte is 0x7f, below 0x80, every id in this class is a positive int. None is
   * 0, the value Android uses for "no resource", so signed and unsigned comparisons of these ids
   * agree.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material = 0x7f08000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
  public static final int abc_btn_radio_material = 0x7f08000f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
  public static final int abc_cab_background_internal_bg = 0x7f080014;
  public static final int abc_cab_background_top_material = 0x7f080015;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
  public static final int abc_control_background_material = 0x7f080017;
  public static final int abc_dialog_material_background = 0x7f080018;
  public static final int abc_edit_text_material = 0x7f080019;
  public static final int abc_ic_ab_back_material = 0x7f08001a;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
  public static final int abc_ic_clear_material = 0x7f08001c;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
  public static final int abc_ic_go_search_api_material = 0x7f08001e;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
  public static final int abc_ic_menu_overflow_material = 0x7f080021;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
  public static final int abc_ic_search_api_material = 0x7f080025;
  public static final int abc_ic_star_black_16dp = 0x7f080026;
  public static final int abc_ic_star_black_36dp = 0x7f080027;
  public static final int abc_ic_star_black_48dp = 0x7f080028;
  public static final int abc_ic_star_half_black_16dp = 0x7f080029;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
  public static final int abc_ic_voice_search_api_material = 0x7f08002c;
  public static final int abc_item_background_holo_dark = 0x7f08002d;
  public static final int abc_item_background_holo_light = 0x7f08002e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
  public static final int abc_list_focused_holo = 0x7f080030;
  public static final int abc_list_longpressed_holo = 0x7f080031;
  public static final int abc_list_pressed_holo_dark = 0x7f080032;
  public static final int abc_list_pressed_holo_light = 0x7f080033;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
  public static final int abc_list_selector_holo_dark = 0x7f080038;
  public static final int abc_list_selector_holo_light = 0x7f080039;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
  public static final int abc_ratingbar_indicator_material = 0x7f08003c;
  public static final int abc_ratingbar_material = 0x7f08003d;
  public static final int abc_ratingbar_small_material = 0x7f08003e;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
  public static final int abc_seekbar_thumb_material = 0x7f080044;
  public static final int abc_seekbar_tick_mark_material = 0x7f080045;
  public static final int abc_seekbar_track_material = 0x7f080046;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
  public static final int abc_spinner_textfield_background_material = 0x7f080048;
  public static final int abc_switch_thumb_material = 0x7f080049;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
  public static final int abc_tab_indicator_material = 0x7f08004b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
  public static final int abc_text_cursor_material = 0x7f08004d;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_search_material = 0x7f080058;
  public static final int abc_vector_test = 0x7f080059;
  public static final int alivc_commen_dialog_progress_background_shape = 0x7f08005a;
  public static final int alivc_common_dialog_circle_progress_background = 0x7f08005b;
  public static final int alivc_common_rv_divider_gray_vertical = 0x7f08005c;
  public static final int alivc_dialog_bg = 0x7f08005d;
  public static final int alivc_dialog_bg_translucent = 0x7f08005e;
  public static final int alivc_dialog_error_bg = 0x7f08005f;
  public static final int alivc_info_seekbar_bg_blue = 0x7f080060;
  public static final int alivc_info_seekbar_bg_green = 0x7f080061;
  public static final int alivc_info_seekbar_bg_orange = 0x7f080062;
  public static final int alivc_info_seekbar_bg_red = 0x7f080063;
  public static final int alivc_info_seekbar_thumb_blue = 0x7f080064;
  public static final int alivc_info_seekbar_thumb_green = 0x7f080065;
  public static final int alivc_info_seekbar_thumb_orange = 0x7f080066;
  public static final int alivc_info_seekbar_thumb_red = 0x7f080067;
  public static final int alivc_infobar_bg = 0x7f080068;
  public static final int alivc_loading_10 = 0x7f080069;
  public static final int alivc_playstate_pause = 0x7f08006a;
  public static final int alivc_playstate_play = 0x7f08006b;
  public static final int alivc_refresh_blue = 0x7f08006c;
  public static final int alivc_refresh_green = 0x7f08006d;
  public static final int alivc_refresh_orange = 0x7f08006e;
  public static final int alivc_refresh_red = 0x7f08006f;
  public static final int alivc_rr_bg_blue = 0x7f080070;
  public static final int alivc_rr_bg_green = 0x7f080071;
  public static final int alivc_rr_bg_orange = 0x7f080072;
  public static final int alivc_rr_bg_red = 0x7f080073;
  public static final int alivc_rr_bg_white = 0x7f080074;
  public static final int alivc_svideo_icon_version = 0x7f080075;
  public static final int alivc_titlebar_back_nomal = 0x7f080076;
  public static final int alivc_titlebar_back_pressed = 0x7f080077;
  public static final int alivc_titlebar_bg = 0x7f080078;
  public static final int aliyun_little_video_backgroud_circle_shape = 0x7f080079;
  public static final int aliyun_little_video_play = 0x7f08007a;
  public static final int aliyun_network_lost = 0x7f08007b;
  public static final int anim_ic_qxqdc_list = 0x7f08007c;
  public static final int anim_read_load = 0x7f08007d;
  public static final int avd_hide_password = 0x7f08007e;
  public static final int avd_show_password = 0x7f08007f;
  /**
   * Digits and letters inside a name such as this are part of the name only. They have no link to
   * the id value, and nothing should be derived from them.
   */
  public static final int bg_color_b98c6f_corner_19dp = 0x7f080080;
  public static final int bg_color_blue = 0x7f080081;
  public static final int bg_color_ff326b_2_ff362c_corner_19dp = 0x7f080082;
  public static final int bg_color_green = 0x7f080083;
  public static final int bg_color_orange = 0x7f080084;
  public static final int bg_color_pink = 0x7f080085;
  public static final int bg_color_purple = 0x7f080086;
  public static final int bg_color_red = 0x7f080087;
  public static final int bg_color_white = 0x7f080088;
  public static final int bg_color_yellow = 0x7f080089;
  public static final int bg_corner_10_5dp_color_ffffff = 0x7f08008a;
  public static final int bg_corner_10dp_f6f6f7 = 0x7f08008b;
  public static final int bg_corner_11dp_color_ffffcaa7 = 0x7f08008c;
  public static final int bg_corner_11dp_ff620e = 0x7f08008d;
  public static final int bg_corner_12dp_color_acb6f7 = 0x7f08008e;
  public static final int bg_corner_12dp_color_b3855df5 = 0x7f08008f;
  public static final int bg_corner_12dp_color_e3e6ff = 0x7f080090;
  public static final int bg_corner_12dp_color_ffffff = 0x7f080091;
  public static final int bg_corner_17_color_da966b = 0x7f080092;
  public static final int bg_corner_20dp_color_ffffff = 0x7f080093;
  public static final int bg_corner_6dp_bottom_color_000000 = 0x7f080094;
  public static final int bg_corner_7dp_color_ffff4b60 = 0x7f080095;
  public static final int bg_corner_8dp_color_4d264ba4 = 0x7f080096;
  public static final int bg_corner_8dp_color_ff412f2b = 0x7f080097;
  public static final int bg_corner_8dp_color_ff620e = 0x7f080098;
  public static final int bg_corner_8dp_color_fff6f8fc = 0x7f080099;
  public static final int bg_corner_8dp_color_fffef0e5 = 0x7f08009a;
  public static final int bg_corner_8dp_color_fffef7e6 = 0x7f08009b;
  public static final int bg_corner_8dp_corlor_26000000 = 0x7f08009c;
  public static final int bg_corner_9dp_color_ffffdd8d = 0x7f08009d;
  /**
   * Entries are numbered in plain character order of their names, and digits sort before letters.
   * So this name falls after every bg_corner_ name that continues with a digit, even though its
   * 8dp looks like it belongs beside the other 8dp entries.
   */
  public static final int bg_corner_f6f6f7_8dp = 0x7f08009e;
  public static final int bg_corner_ff620e_18dp = 0x7f08009f;
  public static final int bg_czyb_zs = 0x7f0800a0;
  public static final int bg_dm_detail_bottom = 0x7f0800a1;
  public static final int bg_dm_lbxq = 0x7f0800a2;
  public static final int bg_draw_fee = 0x7f0800a3;
  public static final int bg_draw_fee_night = 0x7f0800a4;
  public static final int bg_fans_l = 0x7f0800a5;
  public static final int bg_fans_r = 0x7f0800a6;
  public static final int bg_ffkgg_btn = 0x7f0800a7;
  public static final int bg_gmzs_top = 0x7f0800a8;
  public static final int bg_gxzb_top = 0x7f0800a9;
  public static final int bg_history_null_btn = 0x7f0800aa;
  public static final int bg_hz_jj = 0x7f0800ab;
  public static final int bg_hzht_navbg = 0x7f0800ac;
  public static final int bg_hzht_top = 0x7f0800ad;
  public static final int bg_ktgz_btn = 0x7f0800ae;
  public static final int bg_lfgmcg_gy = 0x7f0800af;
  public static final int bg_login_img_l = 0x7f0800b0;
  public static final int bg_login_img_r = 0x7f0800b1;
  public static final int bg_me_user_img = 0x7f0800b2;
  public static final int bg_me_vip = 0x7f0800b3;
  public static final int bg_newlist_img = 0x7f0800b4;
  public static final int bg_pl_top_btn = 0x7f0800b5;
  /**
   * Numeric suffixes sort as text, not as numbers: _1, _10, _11, then _2 through _9. So dccc_2 is
   * 0x7f0800b9, not 0x7f0800b7. An id for the nth image must be looked up by name, never computed
   * by adding n to the _1 id.
   */
  public static final int bg_qxqzq_dccc_1 = 0x7f0800b6;
  public static final int bg_qxqzq_dccc_10 = 0x7f0800b7;
  public static final int bg_qxqzq_dccc_11 = 0x7f0800b8;
  public static final int bg_qxqzq_dccc_2 = 0x7f0800b9;
  public static final int bg_qxqzq_dccc_3 = 0x7f0800ba;
  public static final int bg_qxqzq_dccc_4 = 0x7f0800bb;
  public static final int bg_qxqzq_dccc_5 = 0x7f0800bc;
  public static final int bg_qxqzq_dccc_6 = 0x7f0800bd;
  public static final int bg_qxqzq_dccc_7 = 0x7f0800be;
  public static final int bg_qxqzq_dccc_8 = 0x7f0800bf;
  public static final int bg_qxqzq_dccc_9 = 0x7f0800c0;
  /**
   * These four happen to be consecutive, 0x7f0800c1 through 0x7f0800c4. That holds only while no
   * other name sorts between them, so it is not something to build index arithmetic on.
   */
  public static final int bg_qxydb_1 = 0x7f0800c1;
  public static final int bg_qxydb_2 = 0x7f0800c2;
  public static final int bg_qxydb_3 = 0x7f0800c3;
  public static final int bg_qxydb_4 = 0x7f0800c4;
  public static final int bg_read_blue = 0x7f0800c5;
  public static final int bg_read_bsjj = 0x7f0800c6;
  public static final int bg_read_fmyy = 0x7f0800c7;
  public static final int bg_read_fs = 0x7f0800c8;
  public static final int bg_read_hs = 0x7f0800c9;
  public static final int bg_read_imgyy = 0x7f0800ca;
  public static final int bg_read_ktvip = 0x7f0800cb;
  public static final int bg_read_ls = 0x7f0800cc;
  public static final int bg_read_nav_tittle = 0x7f0800cd;
  public static final int bg_read_qxydb = 0x7f0800ce;
  public static final int bg_read_sc = 0x7f0800cf;
  /**
   * A day/night pair is not always one entry apart. Here bg_read_sc is 0x7f0800cf and its night
   * variant 0x7f0800d0, but bg_xsread_kggbtn at 0x7f0800dc and its night variant at 0x7f0800df are
   * three apart. Switch themes by choosing the named field, not by offsetting an id.
   */
  public static final int bg_read_sc_night = 0x7f0800d0;
  public static final int bg_read_twzzb = 0x7f0800d1;
  public static final int bg_read_ybgm = 0x7f0800d2;
  public static final int bg_read_zs = 0x7f0800d3;
  public static final int bg_readad_zz = 0x7f0800d4;
  public static final int bg_sdlist_zz = 0x7f0800d5;
  public static final int bg_search = 0x7f0800d6;
  public static final int bg_wdzh_jfyy = 0x7f0800d7;
  public static final int bg_wdzh_yb = 0x7f0800d8;
  public static final int bg_wdzh_ybyy = 0x7f0800d9;
  public static final int bg_xbxz_top = 0x7f0800da;
  public static final int bg_xsread_gdtc = 0x7f0800db;
  public static final int bg_xsread_kggbtn = 0x7f0800dc;
  /**
   * The character '1' sorts before '_', so kggbtn1 and kggbtn1_night come before kggbtn_night. The
   * plain and night forms of one button are split by the other button's pair.
   */
  public static final int bg_xsread_kggbtn1 = 0x7f0800dd;
  public static final int bg_xsread_kggbtn1_night = 0x7f0800de;
  public static final int bg_xsread_kggbtn_night = 0x7f0800df;
  public static final int bg_xsread_nav_gdtc = 0x7f0800e0;
  public static final int bg_xsread_tabbar = 0x7f0800e1;
  public static final int bg_xsread_vipbtn = 0x7f0800e2;
  public static final int bg_xsread_vipbtn1 = 0x7f0800e3;
  public static final int bg_xsread_vipbtn1_night = 0x7f0800e4;
  public static final int bg_xsread_vipbtn_night = 0x7f0800e5;
  public static final int bg_xsread_ybbtn = 0x7f0800e6;
  public static final int bg_xsread_ybbtn1 = 0x7f0800e7;
  public static final int bg_xsread_ybbtn1_night = 0x7f0800e8;
  public static final int bg_xsread_ybbtn_night = 0x7f0800e9;
  public static final int bg_xsread_ydqbtn = 0x7f0800ea;
  public static final int bg_xsread_ydqbtn1 = 0x7f0800eb;
  public static final int bg_xsread_ydqbtn1_night = 0x7f0800ec;
  public static final int bg_xsread_ydqbtn_night = 0x7f0800ed;
  public static final int bg_yjdl_btn = 0x7f0800ee;
  public static final int bg_yjdl_top = 0x7f0800ef;
  public static final int bg_zhxyz = 0x7f0800f0;
  public static final int bg_zszh_xyzfb = 0x7f0800f1;
  public static final int border_bg = 0x7f0800f2;
  public static final int bottom_bg = 0x7f0800f3;
  public static final int brvah_sample_footer_loading = 0x7f0800f4;
  public static final int brvah_sample_footer_loading_progress = 0x7f0800f5;
  public static final int btn_send_rounded = 0x7f0800f6;
  public static final int c_buoycircle_hide_float_eye_off_gray = 0x7f0800f7;
  public static final int c_buoycircle_hide_float_top = 0x7f0800f8;
  public static final int c_buoycircle_hide_guide = 0x7f0800f9;
  public static final int c_buoycircle_hide_shape = 0x7f0800fa;
  public static final int c_buoycircle_hide_shape_red = 0x7f0800fb;
  public static final int c_buoycircle_icon = 0x7f0800fc;
  public static final int c_buoycircle_icon_normal = 0x7f0800fd;
  public static final int c_buoycircle_red_dot = 0x7f0800fe;
  public static final int charm_bg_lfgmcg_gy = 0x7f0800ff;
  public static final int charm_bg_lfgzsm = 0x7f080100;
  public static final int charm_bg_lfsd_top = 0x7f080101;
  public static final int charm_bg_lfsd_xyd = 0x7f080102;
  public static final int charm_bg_lfsd_zs = 0x7f080103;
  public static final int charm_ic_lfgm_buy = 0x7f080104;
  public static final int charm_ic_lfsd_addzs = 0x7f080105;
  public static final int charm_ic_lfsd_ccf = 0x7f080106;
  /**
   * The five star entries run unbroken from 0x7f080107 to 0x7f08010b only because no other name
   * falls between star1 and star5. Adding a name in that range would shift every later entry in
   * this class.
   */
  public static final int charm_ic_lfsd_star1 = 0x7f080107;
  public static final int charm_ic_lfsd_star2 = 0x7f080108;
  public static final int charm_ic_lfsd_star3 = 0x7f080109;
  public static final int charm_ic_lfsd_star4 = 0x7f08010a;
  public static final int charm_ic_lfsd_star5 = 0x7f08010b;
  public static final int charm_ic_lfsd_sxsd = 0x7f08010c;
  public static final int charm_ic_lfsd_xyf = 0x7f08010d;
  public static final int charm_ic_lfsd_yg = 0x7f08010e;
  public static final int charm_ic_lfsdgz_txt = 0x7f08010f;
  public static final int charm_ic_lfsm_close = 0x7f080110;
  public static final int charm_ic_nav_lfsd_gz = 0x7f080111;
  public static final int charm_ic_nav_lfsd_return = 0x7f080112;
  public static final int charm_ic_nav_lfsd_wdlf = 0x7f080113;
  public static final int charm_pic_lfsm_img1 = 0x7f080114;
  public static final int charm_pic_lfsm_img2 = 0x7f080115;
  public static final int charm_pic_lfsm_img3 = 0x7f080116;
  public static final int clt_sdk_ad_close = 0x7f080117;
  public static final int clt_sdk_apispl_clkad_bg = 0x7f080118;
  public static final int clt_sdk_dlt_skipbg = 0x7f080119;
  public static final int clt_sdk_download = 0x7f08011a;
  public static final int clt_sdk_shap_dl_bg = 0x7f08011b;
  public static final int collect_book_number_bg = 0x7f08011c;
  public static final int collector_number_bg = 0x7f08011d;
  public static final int comment_view_like_animation = 0x7f08011e;
  public static final int compose_emotion_delete = 0x7f08011f;
  public static final int corners_bg = 0x7f080120;
  public static final int default_comment_bg = 0x7f080121;
  public static final int default_donate_circle_bg = 0x7f080122;
  public static final int default_ptr_flip = 0x7f080123;
  public static final int default_ptr_rotate = 0x7f080124;
  public static final int default_show = 0x7f080125;
  public static final int design_bottom_navigation_item_background = 0x7f080126;
  public static final int design_fab_background = 0x7f080127;
  public static final int design_ic_visibility = 0x7f080128;
  public static final int design_ic_visibility_off = 0x7f080129;
  public static final int design_password_eye = 0x7f08012a;
  public static final int design_snackbar_background = 0x7f08012b;
  public static final int draw_star_seekbar_bg = 0x7f08012c;
  public static final int edittext_back = 0x7f08012d;
  public static final int em = 0x7f08012e;
  public static final int forestall_bg_detail_list_qxkzj = 0x7f08012f;
  public static final int forestall_bg_mhml_list = 0x7f080130;
  public static final int forestall_bg_qxqtc_btn = 0x7f080131;
  public static final int forestall_bg_qxqtc_star1 = 0x7f080132;
  public static final int forestall_bg_qxqtc_star2 = 0x7f080133;
  public static final int forestall_bg_qxqtc_star3 = 0x7f080134;
  public static final int forestall_ic_mhml_qxkicon = 0x7f080135;
  public static final int forestall_ic_qxqgz_more = 0x7f080136;
  public static final int forestall_ic_qxqtc_select = 0x7f080137;
  /**
   * In this set each _s variant sorts directly after its base name, so star1 through star3 are two
   * entries apart (0x138, 0x13a, 0x13c). star4 and star5 have no _s variant and are one apart
   * (0x13e, 0x13f). The spacing is not uniform across the set.
   */
  public static final int forestall_pic_mhml_star1 = 0x7f080138;
  public static final int forestall_pic_mhml_star1_s = 0x7f080139;
  public static final int forestall_pic_mhml_star2 = 0x7f08013a;
  public static final int forestall_pic_mhml_star2_s = 0x7f08013b;
  public static final int forestall_pic_mhml_star3 = 0x7f08013c;
  public static final int forestall_pic_mhml_star3_s = 0x7f08013d;
  public static final int forestall_pic_mhml_star4 = 0x7f08013e;
  public static final int forestall_pic_mhml_star5 = 0x7f08013f;
  public static final int forestall_pic_qxq_null = 0x7f080140;
  public static final int forestall_unable_bg_qxqtc_star1 = 0x7f080141;
  public static final int forestall_unable_bg_qxqtc_star2 = 0x7f080142;
  public static final int gdt_ic_back = 0x7f080143;
  public static final int gdt_ic_browse = 0x7f080144;
  public static final int gdt_ic_download = 0x7f080145;
  public static final int gdt_ic_enter_fullscreen = 0x7f080146;
  public static final int gdt_ic_exit_fullscreen = 0x7f080147;
  public static final int gdt_ic_express_back_to_port = 0x7f080148;
  public static final int gdt_ic_express_close = 0x7f080149;
  public static final int gdt_ic_express_enter_fullscreen = 0x7f08014a;
  public static final int gdt_ic_express_pause = 0x7f08014b;
  public static final int gdt_ic_express_play = 0x7f08014c;
  public static final int gdt_ic_express_volume_off = 0x7f08014d;
  public static final int gdt_ic_express_volume_on = 0x7f08014e;
  public static final int gdt_ic_gesture_arrow_down = 0x7f08014f;
  public static final int gdt_ic_gesture_arrow_right = 0x7f080150;
  public static final int gdt_ic_gesture_hand = 0x7f080151;
  public static final int gdt_ic_native_back = 0x7f080152;
  public static final int gdt_ic_native_download = 0x7f080153;
  /**
   * Last entry: 0x7f080154 is entry 0x154, that is 340. Entries here run without gaps from 7 to
   * 340, which is 334 fields. Adding or removing any drawable renumbers every entry that sorts
   * after it, which is why ids must never be stored across builds or hard-coded as numbers.
   */
  public static final int gdt_ic_native_volume_off = 0x7f080154;
}
