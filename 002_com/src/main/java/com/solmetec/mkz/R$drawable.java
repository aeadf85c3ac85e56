/*
 * Gives each drawable resource a fixed int ID that the platform resource system uses to find the
 * image, shape or selector packaged under that name. Each field is a compile-time constant. A
 * caller that names, say, mkz_bg_white passes only the number at run time, and the lookup resolves
 * it against the app's packaged resource table. The values follow the platform's packed ID layout:
 * a package byte of 0x7f, a type byte of 0x08, and a 16-bit entry index. Within each run, that
 * index rises with the sort order of the field names. The class has no methods and no mutable
 * state, so nothing depends on call order. Its one rule is that every number must equal the entry
 * the packaged table holds for that name.
 */
package com.solmetec.mkz;

/**
 * The class is final and declares only static final ints, so no subclass can add IDs or shadow
 * them. Every value in it is distinct: the runs cover 0x7f080007–0x7f080154,
 * 0x7f080155–0x7f0802c5, 0x7f0803fc–0x7f0807a6 and 0x7f080a27–0x7f080b60 without overlap, so any
 * pair of these constants can sit together as case labels in one switch.
 */
public final class R$drawable {
  /**
   * The entry index starts at 7 here: 0x7f080007 is 2131230727 in decimal, which is 2131230720
   * (0x7f080000, package 0x7f, type 0x08) plus 7. From this line down to 0x7f080154 each field is
   * exactly one more than the field above. That run is 334 fields, 0x154 − 0x007 + 1.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  /**
   * The name suffixes _000 and _015 are compared as text when the index is assigned, and "000"
   * sorts before "015", so _000 gets 0x0b and _015 gets 0x0c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
  public static final int abc_btn_colored_material = 0x7f08000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
  public static final int abc_btn_radio_material = 0x7f08000f;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
  /**
   * Here _00001 (0x12) comes before _00012 (0x13), following character order of the suffix text.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
  public static final int abc_cab_background_internal_bg = 0x7f080014;
  public static final int abc_cab_background_top_material = 0x7f080015;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
  public static final int abc_control_background_material = 0x7f080017;
  public static final int abc_dialog_material_background = 0x7f080018;
  public static final int abc_edit_text_material = 0x7f080019;
  /**
   * Because these are static final ints with constant initialisers, Java copies the value into
   * every class that reads it when that class is compiled. If this number changes, callers
   * compiled against the old value keep using it until they are rebuilt too.
   */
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
  /**
   * For these three sizes, character order and numeric order agree: "16dp" sorts before "36dp"
   * before "48dp". Each star_black field also sorts before every star_half_black field, so the
   * half-star set starts at 0x29, right after 48dp at 0x28.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080026;
  public static final int abc_ic_star_black_36dp = 0x7f080027;
  public static final int abc_ic_star_black_48dp = 0x7f080028;
  public static final int abc_ic_star_half_black_16dp = 0x7f080029;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
  public static final int abc_ic_voice_search_api_material = 0x7f08002c;
  /**
   * The holo_dark and holo_light pairs are adjacent, dark first, because "dark" sorts before
   * "light" (0x2d then 0x2e, and 0x32 then 0x33 below).
   */
  public static final int abc_item_background_holo_dark = 0x7f08002d;
  public static final int abc_item_background_holo_light = 0x7f08002e;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
  public static final int abc_list_focused_holo = 0x7f080030;
  public static final int abc_list_longpressed_holo = 0x7f080031;
  public static final int abc_list_pressed_holo_dark = 0x7f080032;
  public static final int abc_list_pressed_holo_light = 0x7f080033;
  /**
   * The longest names in this block still obey the same order. transition_holo_dark is 0x34 and
   * transition_holo_light is 0x35, and both sort before selector_disabled at 0x36 because "b" in
   * "background" precedes "d" in "disabled".
   */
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
  /**
   * This is the last field with the abc_ prefix, at index 0x59. The 83 abc_ fields on the lines
   * above it run from 0x07 to 0x59, 0x59 − 0x07 + 1 = 83.
   */
  public static final int abc_vector_test = 0x7f080059;
  /**
   * Names are used exactly as spelled. "commen" sorts before "common" because 'e' precedes 'o', so
   * this field takes 0x5a and the next takes 0x5b. Code must reference the field by this spelling.
   */
  public static final int alivc_commen_dialog_progress_background_shape = 0x7f08005a;
  public static final int alivc_common_dialog_circle_progress_background = 0x7f08005b;
  public static final int alivc_common_rv_divider_gray_vertical = 0x7f08005c;
  public static final int alivc_dialog_bg = 0x7f08005d;
  public static final int alivc_dialog_bg_translucent = 0x7f08005e;
  public static final int alivc_dialog_error_bg = 0x7f08005f;
  /**
   * The colour-word suffixes blue, green, orange and red are ordered alphabetically, so each group
   * of four takes four consecutive indices in that order: seekbar_bg at 0x60–0x63, seekbar_thumb
   * at 0x64–0x67.
   */
  public static final int alivc_info_seekbar_bg_blue = 0x7f080060;
  public static final int alivc_info_seekbar_bg_green = 0x7f080061;
  public static final int alivc_info_seekbar_bg_orange = 0x7f080062;
  public static final int alivc_info_seekbar_bg_red = 0x7f080063;
  public static final int alivc_info_seekbar_thumb_blue = 0x7f080064;
  public static final int alivc_info_seekbar_thumb_green = 0x7f080065;
  public static final int alivc_info_seekbar_thumb_orange = 0x7f080066;
  public static final int alivc_info_seekbar_thumb_red = 0x7f080067;
  public static final int alivc_infobar_bg = 0x7f080068;
  /**
   * A single numbered name does not imply a sequence. Only alivc_loading_10 is declared, at 0x69,
   * and the play-state fields follow it directly at 0x6a.
   */
  public static final int alivc_loading_10 = 0x7f080069;
  public static final int alivc_playstate_pause = 0x7f08006a;
  public static final int alivc_playstate_play = 0x7f08006b;
  public static final int alivc_refresh_blue = 0x7f08006c;
  public static final int alivc_refresh_green = 0x7f08006d;
  public static final int alivc_refresh_orange = 0x7f08006e;
  public static final int alivc_refresh_red = 0x7f08006f;
  /**
   * The rr_bg group holds five colours, white included, at 0x70–0x74. Code that loops over a
   * colour list must use these exact fields, not base-plus-offset arithmetic.
   */
  public static final int alivc_rr_bg_blue = 0x7f080070;
  public static final int alivc_rr_bg_green = 0x7f080071;
  public static final int alivc_rr_bg_orange = 0x7f080072;
  public static final int alivc_rr_bg_red = 0x7f080073;
  public static final int alivc_rr_bg_white = 0x7f080074;
  public static final int alivc_svideo_icon_version = 0x7f080075;
  public static final int alivc_titlebar_back_nomal = 0x7f080076;
  public static final int alivc_titlebar_back_pressed = 0x7f080077;
  public static final int alivc_titlebar_bg = 0x7f080078;
  /**
   * The prefix changes from alivc_ to aliyun_ here, but the index simply continues at 0x79.
   * Prefixes do not start new numbering.
   */
  public static final int aliyun_little_video_backgroud_circle_shape = 0x7f080079;
  public static final int aliyun_little_video_play = 0x7f08007a;
  public static final int aliyun_network_lost = 0x7f08007b;
  public static final int anim_ic_qxqdc_list = 0x7f08007c;
  public static final int anim_read_load = 0x7f08007d;
  /**
   * The hide and show variants sit next to each other, hide at 0x7e before show at 0x7f, by
   * alphabetical order.
   */
  public static final int avd_hide_password = 0x7f08007e;
  public static final int avd_show_password = 0x7f08007f;
  /**
   * Digits sort before letters, so bg_color_b98c6f... (0x80) comes before bg_color_blue (0x81):
   * '9' precedes 'l'. The hex-looking parts of a name only affect sorting; they have no bearing on
   * the ID value.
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
  /**
   * Underscore (0x5f) sorts before 'd' (0x64), so bg_corner_10_5dp... takes 0x8a and
   * bg_corner_10dp... takes 0x8b. Names that read as close together can order in ways numeric
   * intuition wouldn't predict.
   */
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
  /**
   * Names beginning bg_corner_7dp and bg_corner_8dp sort after bg_corner_20dp, because the
   * comparison is by character: '2' < '6' < '7' < '8' < '9'. So 0x94 (6dp) and 0x95 (7dp) follow
   * 0x93 (20dp).
   */
  public static final int bg_corner_7dp_color_ffff4b60 = 0x7f080095;
  public static final int bg_corner_8dp_color_4d264ba4 = 0x7f080096;
  public static final int bg_corner_8dp_color_ff412f2b = 0x7f080097;
  public static final int bg_corner_8dp_color_ff620e = 0x7f080098;
  public static final int bg_corner_8dp_color_fff6f8fc = 0x7f080099;
  public static final int bg_corner_8dp_color_fffef0e5 = 0x7f08009a;
  public static final int bg_corner_8dp_color_fffef7e6 = 0x7f08009b;
  /**
   * "corlor" sorts after "color" because 'r' follows 'l' at that position. That is why this field,
   * 0x9c, comes after every bg_corner_8dp_color_ field.
   */
  public static final int bg_corner_8dp_corlor_26000000 = 0x7f08009c;
  public static final int bg_corner_9dp_color_ffffdd8d = 0x7f08009d;
  public static final int bg_corner_f6f6f7_8dp = 0x7f08009e;
  public static final int bg_corner_ff620e_18dp = 0x7f08009f;
  public static final int bg_czyb_zs = 0x7f0800a0;
  public static final int bg_dm_detail_bottom = 0x7f0800a1;
  public static final int bg_dm_lbxq = 0x7f0800a2;
  /**
   * The _night suffix sorts directly after its base name when no other name sits between them, so
   * bg_draw_fee is 0xa3 and bg_draw_fee_night is 0xa4.
   */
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
   * These eleven numbered fields take indices in text order, not numeric order. _1 is 0xb6, _10 is
   * 0xb7, _11 is 0xb8, and only then _2 at 0xb9, up to _9 at 0xc0. Code that walks the sequence by
   * adding to the _1 ID would visit 1, 10, 11, 2, ...; it needs an explicit list of these fields
   * in the intended order.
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
   * With single-digit suffixes, text order and numeric order match, so _1 to _4 take 0xc1 to 0xc4
   * in sequence.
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
  /**
   * bg_read_sc is 0xcf and bg_read_sc_night is 0xd0, adjacent because no other name falls between
   * them.
   */
  public static final int bg_read_sc = 0x7f0800cf;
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
  /**
   * A _night variant is not always one past its base. Since '1' (0x31) sorts before '_' (0x5f),
   * the order is kggbtn (0xdc), kggbtn1 (0xdd), kggbtn1_night (0xde), kggbtn_night (0xdf). Here
   * the night form of kggbtn is three past it.
   */
  public static final int bg_xsread_kggbtn = 0x7f0800dc;
  public static final int bg_xsread_kggbtn1 = 0x7f0800dd;
  public static final int bg_xsread_kggbtn1_night = 0x7f0800de;
  public static final int bg_xsread_kggbtn_night = 0x7f0800df;
  public static final int bg_xsread_nav_gdtc = 0x7f0800e0;
  public static final int bg_xsread_tabbar = 0x7f0800e1;
  /**
   * The vipbtn, ybbtn and ydqbtn groups have the same four-way order: base, base1, base1_night,
   * base_night. For example, ybbtn is 0xe6 and ybbtn_night is 0xe9.
   */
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
  /**
   * The index keeps climbing across unrelated prefixes. border_bg at 0xf2 comes right after
   * bg_zszh_xyzfb at 0xf1 because "bo" sorts after "bg".
   */
  public static final int border_bg = 0x7f0800f2;
  public static final int bottom_bg = 0x7f0800f3;
  /**
   * These two share the prefix brvah_sample_footer_loading; the longer name with _progress sorts
   * after it, at 0xf5.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800f4;
  public static final int brvah_sample_footer_loading_progress = 0x7f0800f5;
  public static final int btn_send_rounded = 0x7f0800f6;
  /**
   * The c_ prefix group runs 0xf7–0xfe. "c_" sorts before "charm" because '_' (0x5f) precedes 'h'
   * (0x68).
   */
  public static final int c_buoycircle_hide_float_eye_off_gray = 0x7f0800f7;
  public static final int c_buoycircle_hide_float_top = 0x7f0800f8;
  public static final int c_buoycircle_hide_guide = 0x7f0800f9;
  public static final int c_buoycircle_hide_shape = 0x7f0800fa;
  public static final int c_buoycircle_hide_shape_red = 0x7f0800fb;
  public static final int c_buoycircle_icon = 0x7f0800fc;
  public static final int c_buoycircle_icon_normal = 0x7f0800fd;
  public static final int c_buoycircle_red_dot = 0x7f0800fe;
  /**
   * The charm_ group runs from 0xff to 0x116. Its index crosses from 0xff to 0x100 at the next
   * line, and the low 16 bits of the int carry it without any effect on the type byte.
   */
  public static final int charm_bg_lfgmcg_gy = 0x7f0800ff;
  public static final int charm_bg_lfgzsm = 0x7f080100;
  public static final int charm_bg_lfsd_top = 0x7f080101;
  public static final int charm_bg_lfsd_xyd = 0x7f080102;
  public static final int charm_bg_lfsd_zs = 0x7f080103;
  public static final int charm_ic_lfgm_buy = 0x7f080104;
  public static final int charm_ic_lfsd_addzs = 0x7f080105;
  public static final int charm_ic_lfsd_ccf = 0x7f080106;
  /**
   * The star1 to star5 names differ only in one digit, so they take five consecutive indices,
   * 0x107 to 0x10b, in numeric order.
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
  /**
   * The clt_sdk_ fields take 0x117 to 0x11b. Like every field here, each is a plain int with no
   * link to the others, so removing one would not shift the others' values in this source.
   */
  public static final int clt_sdk_ad_close = 0x7f080117;
  public static final int clt_sdk_apispl_clkad_bg = 0x7f080118;
  public static final int clt_sdk_dlt_skipbg = 0x7f080119;
  public static final int clt_sdk_download = 0x7f08011a;
  public static final int clt_sdk_shap_dl_bg = 0x7f08011b;
  public static final int collect_book_number_bg = 0x7f08011c;
  public static final int collector_number_bg = 0x7f08011d;
  /**
   * These names sort c-o-l-l, c-o-m-m, c-o-m-p, c-o-r-n, giving 0x11c–0x120 in that order.
   */
  public static final int comment_view_like_animation = 0x7f08011e;
  public static final int compose_emotion_delete = 0x7f08011f;
  public static final int corners_bg = 0x7f080120;
  public static final int default_comment_bg = 0x7f080121;
  public static final int default_donate_circle_bg = 0x7f080122;
  /**
   * default_ptr_flip (0x123) and default_ptr_rotate (0x124) follow alphabetical order of the last
   * word.
   */
  public static final int default_ptr_flip = 0x7f080123;
  public static final int default_ptr_rotate = 0x7f080124;
  public static final int default_show = 0x7f080125;
  /**
   * The design_ group covers 0x126–0x12b. Each value is positive because the package byte 0x7f is
   * below 0x80, so none of these ints has the sign bit set.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080126;
  public static final int design_fab_background = 0x7f080127;
  public static final int design_ic_visibility = 0x7f080128;
  public static final int design_ic_visibility_off = 0x7f080129;
  public static final int design_password_eye = 0x7f08012a;
  public static final int design_snackbar_background = 0x7f08012b;
  /**
   * Fields keep incrementing by one here as well: 0x12c, 0x12d, 0x12e.
   */
  public static final int draw_star_seekbar_bg = 0x7f08012c;
  public static final int edittext_back = 0x7f08012d;
  public static final int em = 0x7f08012e;
  /**
   * The forestall_ group runs 0x12f–0x142. Within it the names order by their second part, so all
   * bg_ names come before ic_, then pic_, then unable_.
   */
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
   * A suffix like _s sorts right after its base: star1 (0x138), star1_s (0x139), star2 (0x13a),
   * star2_s (0x13b). star4 and star5 have no _s partner, so they sit at 0x13e and 0x13f.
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
  public static final int gdt_ic_native_volume_off = 0x7f080154;

  public static final int ic_xs_comment_release = 2131231423;
  public static final int ic_xs_cxzp_1 = 2131231424;
  public static final int ic_xs_cxzp_2 = 2131231425;
  public static final int ic_xs_cxzp_3 = 2131231426;
  public static final int ic_xs_ds = 2131231427;
  public static final int ic_xs_ds_w = 2131231428;
  /**
   * 2131231429 is 0x7f0802c5, the highest index in the decimal block; ic_xs_ds_w sorts before
   * ic_xs_ds_w_night, hence 0x2c4 then 0x2c5.
   */
  public static final int ic_xs_ds_w_night = 2131231429;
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
   * 2131231071 is 0x7f08015f. grid_ sorts after gdt_ because 'r' follows 'd'.
   */
  public static final int grid_no_selector = 2131231071;
  /**
   * The hms_game_ fields run 2131231072–2131231079 (0x160–0x167), alphabetical by the rest of the
   * name: buoy_ before hide_ before icon.
   */
  public static final int hms_game_buoy_hide_shape = 2131231072;
  public static final int hms_game_buoy_hide_shape_red = 2131231073;
  public static final int hms_game_buoy_icon_normal = 2131231074;
  public static final int hms_game_buoy_red_dot = 2131231075;
  public static final int hms_game_hide_float_eye_off_gray = 2131231076;
  public static final int hms_game_hide_float_top = 2131231077;
  public static final int hms_game_hide_guide = 2131231078;
  public static final int hms_game_icon = 2131231079;
  /**
   * The hzhan_ fields run from 2131231080 (0x168) to 2131231088 (0x170). "hz" sorts after "hm", so
   * they follow the hms_ group.
   */
  public static final int hzhan_ic_coment_dz_off = 2131231080;
  public static final int hzhan_ic_coment_dz_on = 2131231081;
  public static final int hzhan_ic_coment_pl = 2131231082;
  public static final int hzhan_ic_fy_mygd = 2131231083;
  public static final int hzhan_ic_hz_ckgd = 2131231084;
  public static final int hzhan_ic_hz_list_link = 2131231085;
  public static final int hzhan_ic_hz_rmqz = 2131231086;
  public static final int hzhan_ic_hz_rmqztj = 2131231087;
  public static final int hzhan_pic_hz_ft = 2131231088;
  public static final int ic_back = 2131231089;
  public static final int ic_bjdm_add = 2131231090;
  public static final int ic_bjdm_del = 2131231091;
  public static final int ic_bjdm_del_off = 2131231092;
  public static final int ic_bjvipnav_return = 2131231093;
  public static final int ic_book_choose_off = 2131231094;
  public static final int ic_book_choose_on = 2131231095;
  public static final int ic_bookdetail_coll = 2131231096;
  /**
   * The coll names order as coll (2131231096), coll_0 (2131231097), coll_on (2131231098),
   * coll_on_white (2131231099). A name always sorts right before any longer name that starts with
   * it.
   */
  public static final int ic_bookdetail_coll_0 = 2131231097;
  public static final int ic_bookdetail_coll_on = 2131231098;
  public static final int ic_bookdetail_coll_on_white = 2131231099;
  public static final int ic_bookdetail_message = 2131231100;
  public static final int ic_bookdetail_more = 2131231101;
  public static final int ic_bookdetail_more_black = 2131231102;
  public static final int ic_bookdetail_more_red = 2131231103;
  public static final int ic_bookdetail_share = 2131231104;
  public static final int ic_brightness_minus = 2131231105;
  public static final int ic_brightness_plus = 2131231106;
  public static final int ic_checked = 2131231107;
  public static final int ic_color_choose = 2131231108;
  public static final int ic_coment_detail_nput = 2131231109;
  public static final int ic_coment_dz_off_1 = 2131231110;
  public static final int ic_coment_dz_on = 2131231111;
  public static final int ic_coment_pl = 2131231112;
  public static final int ic_czzs_sc = 2131231113;
  public static final int ic_detail_list_tw = 2131231114;
  public static final int ic_detail_list_tw_on = 2131231115;
  public static final int ic_detail_list_wz = 2131231116;
  public static final int ic_detail_list_wz_on = 2131231117;
  public static final int ic_detail_list_xh = 2131231118;
  public static final int ic_detail_list_xh_on = 2131231119;
  public static final int ic_detail_mlclose = 2131231120;
  public static final int ic_detail_mulu = 2131231121;
  /**
   * Each pf digit has a _night partner directly after it, so pf_1 is 2131231122 and pf_1_night is
   * 2131231123, continuing in pairs to pf_3_night at 2131231127.
   */
  public static final int ic_detail_pf_1 = 2131231122;
  public static final int ic_detail_pf_1_night = 2131231123;
  public static final int ic_detail_pf_2 = 2131231124;
  public static final int ic_detail_pf_2_night = 2131231125;
  public static final int ic_detail_pf_3 = 2131231126;
  public static final int ic_detail_pf_3_night = 2131231127;
  public static final int ic_detail_tabbar_pl = 2131231128;
  public static final int ic_detail_tatbz = 2131231129;
  public static final int ic_detail_txt_coll = 2131231130;
  public static final int ic_detail_txt_hot = 2131231131;
  public static final int ic_detail_txt_qxkwf = 2131231132;
  public static final int ic_detail_txt_qxkzj = 2131231133;
  public static final int ic_detail_txt_zk = 2131231134;
  /**
   * gz0 to gz9 are single digits, so text order matches numeric order: gz0 is 2131231135 and gz9
   * is 2131231144, ten consecutive values.
   */
  public static final int ic_dm_detail_gz0 = 2131231135;
  public static final int ic_dm_detail_gz1 = 2131231136;
  public static final int ic_dm_detail_gz2 = 2131231137;
  public static final int ic_dm_detail_gz3 = 2131231138;
  public static final int ic_dm_detail_gz4 = 2131231139;
  public static final int ic_dm_detail_gz5 = 2131231140;
  public static final int ic_dm_detail_gz6 = 2131231141;
  public static final int ic_dm_detail_gz7 = 2131231142;
  public static final int ic_dm_detail_gz8 = 2131231143;
  public static final int ic_dm_detail_gz9 = 2131231144;
  public static final int ic_dm_download_b = 2131231145;
  public static final int ic_dm_fk = 2131231146;
  /**
   * pldz1 to pldz5 take 2131231147–2131231151. The _off and _on names come after because '_' sorts
   * after every digit.
   */
  public static final int ic_dm_pldz1 = 2131231147;
  public static final int ic_dm_pldz2 = 2131231148;
  public static final int ic_dm_pldz3 = 2131231149;
  public static final int ic_dm_pldz4 = 2131231150;
  public static final int ic_dm_pldz5 = 2131231151;
  public static final int ic_dm_pldz_off = 2131231152;
  public static final int ic_dm_pldz_on = 2131231153;
  public static final int ic_dm_plqxdz1 = 2131231154;
  public static final int ic_dm_plqxdz2 = 2131231155;
  public static final int ic_dm_plqxdz3 = 2131231156;
  public static final int ic_dm_plqxdz4 = 2131231157;
  public static final int ic_dm_plqxdz5 = 2131231158;
  /**
   * The dmdetail_ icons pair off and on forms: dzoff (2131231159) before dzon (2131231160), scoff
   * before scon, because 'f' sorts before 'n'.
   */
  public static final int ic_dmdetail_dzoff = 2131231159;
  public static final int ic_dmdetail_dzon = 2131231160;
  public static final int ic_dmdetail_fx = 2131231161;
  public static final int ic_dmdetail_pl = 2131231162;
  public static final int ic_dmdetail_scoff = 2131231163;
  public static final int ic_dmdetail_scon = 2131231164;
  public static final int ic_dmnav_return = 2131231165;
  public static final int ic_dmpl_bq = 2131231166;
  public static final int ic_dmpl_jp = 2131231167;
  public static final int ic_dmpl_tp = 2131231168;
  public static final int ic_dmpl_zk = 2131231169;
  public static final int ic_dmpl_zz = 2131231170;
  public static final int ic_dmread_loading = 2131231171;
  public static final int ic_dmtab_bj = 2131231172;
  public static final int ic_dmtab_gl = 2131231173;
  public static final int ic_dmtab_jx = 2131231174;
  public static final int ic_dmtc_close = 2131231175;
  public static final int ic_download_continue = 2131231176;
  public static final int ic_emotion = 2131231177;
  public static final int ic_fl_search = 2131231178;
  public static final int ic_fsb_gz = 2131231179;
  public static final int ic_fsb_nav_return = 2131231180;
  public static final int ic_gg_ljxz = 2131231181;
  public static final int ic_grzy_zhss = 2131231182;
  public static final int ic_grzy_zhss_off = 2131231183;
  public static final int ic_hczj_xk = 2131231184;
  public static final int ic_hczjlist_qxk = 2131231185;
  public static final int ic_hdzx_bf = 2131231186;
  public static final int ic_hqqxq = 2131231187;
  public static final int ic_index_float_close = 2131231188;
  public static final int ic_input_txtclear = 2131231189;
  public static final int ic_item_category_activated = 2131231190;
  public static final int ic_item_category_download = 2131231191;
  public static final int ic_item_category_normal = 2131231192;
  /**
   * 2131231193 − 2131230720 = 473 = 0x1d9, so ic_launcher is 0x7f0801d9. Like the rest, it is just
   * the index of that name in the sorted table.
   */
  public static final int ic_launcher = 2131231193;
  /**
   * The four ld_green variants order as green, green_night, green_s, green_s_night: 2131231194
   * through 2131231197. "_n" sorts before "_s".
   */
  public static final int ic_ld_green = 2131231194;
  public static final int ic_ld_green_night = 2131231195;
  public static final int ic_ld_green_s = 2131231196;
  public static final int ic_ld_green_s_night = 2131231197;
  public static final int ic_list_arrange = 2131231198;
  public static final int ic_list_bjvip = 2131231199;
  public static final int ic_list_download_ing = 2131231200;
  public static final int ic_list_download_ok = 2131231201;
  public static final int ic_list_download_start = 2131231202;
  public static final int ic_list_download_stop = 2131231203;
  public static final int ic_list_hjvip = 2131231204;
  public static final int ic_list_rp = 2131231205;
  public static final int ic_logo_csj = 2131231206;
  public static final int ic_me_qxqnew = 2131231207;
  public static final int ic_me_ztyc = 2131231208;
  public static final int ic_menu_bg = 2131231209;
  public static final int ic_menu_bg_night = 2131231210;
  public static final int ic_menu_overflow = 2131231211;
  public static final int ic_mhlist_ksyd = 2131231212;
  public static final int ic_ml_dsp_bf = 2131231213;
  public static final int ic_mulu_more = 2131231214;
  public static final int ic_nav_book_add = 2131231215;
  public static final int ic_nav_booklist = 2131231216;
  public static final int ic_nav_dm_lb = 2131231217;
  public static final int ic_nav_dm_qp = 2131231218;
  public static final int ic_nav_return1 = 2131231219;
  public static final int ic_nav_return_green = 2131231220;
  public static final int ic_nav_return_green_night = 2131231221;
  public static final int ic_novel_list_ks = 2131231222;
  public static final int ic_novel_list_xk = 2131231223;
  public static final int ic_novel_list_zt = 2131231224;
  public static final int ic_novel_read_nav_return = 2131231225;
  public static final int ic_novel_readlist_new = 2131231226;
  public static final int ic_pic_yq_null = 2131231227;
  public static final int ic_pl_ft = 2131231228;
  public static final int ic_pl_img_del = 2131231229;
  public static final int ic_pldetail_nav_fk = 2131231230;
  public static final int ic_plus = 2131231231;
  public static final int ic_qdqxq_btn_hc = 2131231232;
  public static final int ic_qxq_zl_add_off = 2131231233;
  public static final int ic_qxq_zl_add_on = 2131231234;
  public static final int ic_qxq_zl_reduce_off = 2131231235;
  public static final int ic_qxq_zl_reduce_on = 2131231236;
  /**
   * This numbered set sorts as text: dh1 (2131231237), dh10 to dh19 (2131231238–2131231247), dh2
   * (2131231248), dh20 (2131231249), then dh3 to dh9 (2131231250–2131231256). To step through
   * dh1..dh20 in numeric order, code needs an explicit array of these fields; adding an offset to
   * dh1 would give the wrong image from the second step on.
   */
  public static final int ic_qxqdc_dh1 = 2131231237;
  public static final int ic_qxqdc_dh10 = 2131231238;
  public static final int ic_qxqdc_dh11 = 2131231239;
  public static final int ic_qxqdc_dh12 = 2131231240;
  public static final int ic_qxqdc_dh13 = 2131231241;
  public static final int ic_qxqdc_dh14 = 2131231242;
  public static final int ic_qxqdc_dh15 = 2131231243;
  public static final int ic_qxqdc_dh16 = 2131231244;
  public static final int ic_qxqdc_dh17 = 2131231245;
  public static final int ic_qxqdc_dh18 = 2131231246;
  public static final int ic_qxqdc_dh19 = 2131231247;
  public static final int ic_qxqdc_dh2 = 2131231248;
  public static final int ic_qxqdc_dh20 = 2131231249;
  public static final int ic_qxqdc_dh3 = 2131231250;
  public static final int ic_qxqdc_dh4 = 2131231251;
  public static final int ic_qxqdc_dh5 = 2131231252;
  public static final int ic_qxqdc_dh6 = 2131231253;
  public static final int ic_qxqdc_dh7 = 2131231254;
  public static final int ic_qxqdc_dh8 = 2131231255;
  public static final int ic_qxqdc_dh9 = 2131231256;
  public static final int ic_qxqgz_more = 2131231257;
  public static final int ic_qxqnav_select_off = 2131231258;
  public static final int ic_qxqnav_select_on = 2131231259;
  public static final int ic_read_adclose = 2131231260;
  /**
   * bright_l (2131231261) sorts before bright_r (2131231262), and choose_off before choose_on, so
   * every pair of alphabetically adjacent suffixes here gets consecutive values.
   */
  public static final int ic_read_bright_l = 2131231261;
  public static final int ic_read_bright_r = 2131231262;
  public static final int ic_read_choose_off = 2131231263;
  public static final int ic_read_choose_on = 2131231264;
  public static final int ic_read_coll_off = 2131231265;
  public static final int ic_read_comment = 2131231266;
  public static final int ic_read_detail = 2131231267;
  public static final int ic_read_df = 2131231268;
  /**
   * The dmp_ toggles go comic_off, comic_on, video_off, video_on at 2131231269–2131231272, grouped
   * by the middle word first.
   */
  public static final int ic_read_dmp_comic_off = 2131231269;
  public static final int ic_read_dmp_comic_on = 2131231270;
  public static final int ic_read_dmp_video_off = 2131231271;
  public static final int ic_read_dmp_video_on = 2131231272;
  public static final int ic_read_ds = 2131231273;
  public static final int ic_read_flip_off = 2131231274;
  public static final int ic_read_flip_on = 2131231275;
  public static final int ic_read_gg = 2131231276;
  public static final int ic_read_gg_new = 2131231277;
  public static final int ic_read_jj_close = 2131231278;
  public static final int ic_read_list_location = 2131231279;
  public static final int ic_read_menu_category = 2131231280;
  public static final int ic_read_menu_download = 2131231281;
  public static final int ic_read_menu_font = 2131231282;
  public static final int ic_read_menu_morning = 2131231283;
  public static final int ic_read_menu_night = 2131231284;
  public static final int ic_read_ml_bf = 2131231285;
  public static final int ic_read_nav_detail = 2131231286;
  /**
   * Each nav icon with a _night variant has it immediately after: fk (2131231287) then fk_night
   * (2131231288), pl then pl_night, sj then sj_night, xq then xq_night.
   */
  public static final int ic_read_nav_fk = 2131231287;
  public static final int ic_read_nav_fk_night = 2131231288;
  public static final int ic_read_nav_pl = 2131231289;
  public static final int ic_read_nav_pl_night = 2131231290;
  public static final int ic_read_nav_return = 2131231291;
  public static final int ic_read_nav_share = 2131231292;
  public static final int ic_read_nav_sj = 2131231293;
  public static final int ic_read_nav_sj_night = 2131231294;
  public static final int ic_read_nav_xq = 2131231295;
  public static final int ic_read_nav_xq_night = 2131231296;
  public static final int ic_read_pl_more = 2131231297;
  public static final int ic_read_reward = 2131231298;
  public static final int ic_read_roll_off = 2131231299;
  public static final int ic_read_roll_on = 2131231300;
  public static final int ic_read_sc = 2131231301;
  public static final int ic_read_sc_on = 2131231302;
  public static final int ic_read_score = 2131231303;
  public static final int ic_read_sz_jy = 2131231304;
  public static final int ic_read_tab_barrage = 2131231305;
  public static final int ic_read_tab_bright_on = 2131231306;
  public static final int ic_read_tab_speed = 2131231307;
  public static final int ic_read_tab_zd = 2131231308;
  public static final int ic_read_tab_zt = 2131231309;
  public static final int ic_read_ticket = 2131231310;
  public static final int ic_read_transverse_off = 2131231311;
  public static final int ic_read_transverse_on = 2131231312;
  public static final int ic_read_vertical_off = 2131231313;
  public static final int ic_read_vertical_on = 2131231314;
  public static final int ic_read_ydzjpm = 2131231315;
  public static final int ic_read_yp = 2131231316;
  public static final int ic_read_zd_add = 2131231317;
  public static final int ic_read_zd_sub = 2131231318;
  public static final int ic_read_zdgm_off = 2131231319;
  public static final int ic_read_zdgm_on = 2131231320;
  public static final int ic_reader_quote = 2131231321;
  public static final int ic_readlist_look_green = 2131231322;
  public static final int ic_readlist_look_green_night = 2131231323;
  /**
   * The money names interleave rather than pair. money1_off (2131231324) and money1_on
   * (2131231325) come first because '1' sorts before '_'. Then money_green_night (2131231326),
   * money_off (2131231327), money_off_night (2131231328), money_on (2131231329) and money_on_night
   * (2131231330) follow.
   */
  public static final int ic_readlist_money1_off = 2131231324;
  public static final int ic_readlist_money1_on = 2131231325;
  public static final int ic_readlist_money_green_night = 2131231326;
  public static final int ic_readlist_money_off = 2131231327;
  public static final int ic_readlist_money_off_night = 2131231328;
  public static final int ic_readlist_money_on = 2131231329;
  public static final int ic_readlist_money_on_night = 2131231330;
  public static final int ic_readlist_new = 2131231331;
  public static final int ic_readlist_qxk = 2131231332;
  public static final int ic_readlist_tw_vip = 2131231333;
  public static final int ic_readlist_tw_vip_night = 2131231334;
  public static final int ic_readlist_vip1 = 2131231335;
  public static final int ic_readlist_vipzs = 2131231336;
  public static final int ic_release_delimg = 2131231337;
  public static final int ic_release_ht = 2131231338;
  public static final int ic_right_gdjt = 2131231339;
  public static final int ic_sd_error = 2131231340;
  public static final int ic_sd_list_zz = 2131231341;
  public static final int ic_sd_nav_wdsd = 2131231342;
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
  public static final int ic_sj_list_dmp = 2131231353;
  /**
   * The ic_tab_ fields (2131231354–2131231358) are ordered by the word after tab_: choose, coll,
   * coll, del, read.
   */
  public static final int ic_tab_choose_off = 2131231354;
  public static final int ic_tab_coll_off_black = 2131231355;
  public static final int ic_tab_coll_on = 2131231356;
  public static final int ic_tab_del_on = 2131231357;
  public static final int ic_tab_read = 2131231358;
  public static final int ic_tjbq_ht = 2131231359;
  public static final int ic_tjsdmh_ls = 2131231360;
  public static final int ic_tjsdmh_sc = 2131231361;
  public static final int ic_txk_bjvip = 2131231362;
  public static final int ic_txk_free = 2131231363;
  public static final int ic_txk_hd = 2131231364;
  public static final int ic_txk_hjvip = 2131231365;
  public static final int ic_txk_mr_default = 2131231366;
  public static final int ic_txk_vip = 2131231367;
  public static final int ic_txt_green = 2131231368;
  public static final int ic_txt_green_night = 2131231369;
  public static final int ic_txt_green_s = 2131231370;
  public static final int ic_txt_green_s_night = 2131231371;
  public static final int ic_user_shbtg = 2131231372;
  public static final int ic_user_shz = 2131231373;
  public static final int ic_username_shz = 2131231374;
  /**
   * The vm_dz set has the same text ordering as the dh set above. dz1 is 2131231375, dz10–dz19 are
   * 2131231376–2131231385, dz2 is 2131231386, dz20 is 2131231387, and dz3–dz9 are
   * 2131231388–2131231394.
   */
  public static final int ic_vm_dz1 = 2131231375;
  public static final int ic_vm_dz10 = 2131231376;
  public static final int ic_vm_dz11 = 2131231377;
  public static final int ic_vm_dz12 = 2131231378;
  public static final int ic_vm_dz13 = 2131231379;
  public static final int ic_vm_dz14 = 2131231380;
  public static final int ic_vm_dz15 = 2131231381;
  public static final int ic_vm_dz16 = 2131231382;
  public static final int ic_vm_dz17 = 2131231383;
  public static final int ic_vm_dz18 = 2131231384;
  public static final int ic_vm_dz19 = 2131231385;
  public static final int ic_vm_dz2 = 2131231386;
  public static final int ic_vm_dz20 = 2131231387;
  public static final int ic_vm_dz3 = 2131231388;
  public static final int ic_vm_dz4 = 2131231389;
  public static final int ic_vm_dz5 = 2131231390;
  public static final int ic_vm_dz6 = 2131231391;
  public static final int ic_vm_dz7 = 2131231392;
  public static final int ic_vm_dz8 = 2131231393;
  public static final int ic_vm_dz9 = 2131231394;
  /**
   * vm_qxdz runs only to 16. It is still in text order: qxdz1 (2131231395), qxdz10–qxdz16
   * (2131231396–2131231402), then qxdz2–qxdz9 (2131231403–2131231410).
   */
  public static final int ic_vm_qxdz1 = 2131231395;
  public static final int ic_vm_qxdz10 = 2131231396;
  public static final int ic_vm_qxdz11 = 2131231397;
  public static final int ic_vm_qxdz12 = 2131231398;
  public static final int ic_vm_qxdz13 = 2131231399;
  public static final int ic_vm_qxdz14 = 2131231400;
  public static final int ic_vm_qxdz15 = 2131231401;
  public static final int ic_vm_qxdz16 = 2131231402;
  public static final int ic_vm_qxdz2 = 2131231403;
  public static final int ic_vm_qxdz3 = 2131231404;
  public static final int ic_vm_qxdz4 = 2131231405;
  public static final int ic_vm_qxdz5 = 2131231406;
  public static final int ic_vm_qxdz6 = 2131231407;
  public static final int ic_vm_qxdz7 = 2131231408;
  public static final int ic_vm_qxdz8 = 2131231409;
  public static final int ic_vm_qxdz9 = 2131231410;
  /**
   * The wdzh_ icons run 2131231412–2131231420 in alphabetical order of the final word: add_jf,
   * add_yb, gz, hr, kq, vip, xb, xyz, yp.
   */
  public static final int ic_wdsd_list_r = 2131231411;
  public static final int ic_wdzh_add_jf = 2131231412;
  public static final int ic_wdzh_add_yb = 2131231413;
  public static final int ic_wdzh_gz = 2131231414;
  public static final int ic_wdzh_hr = 2131231415;
  public static final int ic_wdzh_kq = 2131231416;
  public static final int ic_wdzh_vip = 2131231417;
  public static final int ic_wdzh_xb = 2131231418;
  public static final int ic_wdzh_xyz = 2131231419;
  public static final int ic_wdzh_yp = 2131231420;
  public static final int ic_xbxz_l = 2131231421;
  public static final int ic_xbxz_r = 2131231422;

	/**
	 * This line switches back to hex literals with tab indentation; neither affects the value.
	 * 0x7f0803fc is 2131231740, well above every field so far (the highest is 0x7f0802c5). So no
	 * ID here can be derived by adding to a field above; it must be read from its own constant.
	 */
	public static final int mkz_bg_ggnews_top = 0x7f0803fc;
	public static final int mkz_bg_gif = 0x7f0803fd;
	public static final int mkz_bg_goods_normal = 0x7f0803fe;
	public static final int mkz_bg_goods_payment = 0x7f0803ff;
	public static final int mkz_bg_goods_payment_gold = 0x7f080400;
	public static final int mkz_bg_goods_selected = 0x7f080401;
	/**
	 * gradient_b3000000 (0x402) precedes gradient_ffbb97 (0x403) because 'b' sorts before 'f'. The
	 * hex-like text in the name affects only sorting.
	 */
	public static final int mkz_bg_gradient_b3000000 = 0x7f080402;
	public static final int mkz_bg_gradient_ffbb97 = 0x7f080403;
	public static final int mkz_bg_grey_circle_corner_45px_stroke_1px = 0x7f080404;
	public static final int mkz_bg_grey_circle_corner_6dp = 0x7f080405;
	public static final int mkz_bg_gxjl_jpbg = 0x7f080406;
	public static final int mkz_bg_gxlb_btn = 0x7f080407;
	public static final int mkz_bg_gxzb_top = 0x7f080408;
	public static final int mkz_bg_gz_select = 0x7f080409;
	public static final int mkz_bg_gztq_txt = 0x7f08040a;
	public static final int mkz_bg_hdzx_btn = 0x7f08040b;
	public static final int mkz_bg_history_continue_tip = 0x7f08040c;
	public static final int mkz_bg_hjvip_hb = 0x7f08040d;
	public static final int mkz_bg_home_banner_top = 0x7f08040e;
	public static final int mkz_bg_home_no_more = 0x7f08040f;
	public static final int mkz_bg_home_search = 0x7f080410;
	public static final int mkz_bg_horizontal_progress_dialog = 0x7f080411;
	public static final int mkz_bg_hot_post_top_num = 0x7f080412;
	public static final int mkz_bg_hqjl_gx = 0x7f080413;
	public static final int mkz_bg_hqjl_qp = 0x7f080414;
	public static final int mkz_bg_hyb_pm = 0x7f080415;
	public static final int mkz_bg_hyb_tab = 0x7f080416;
	/**
	 * These two long names still take single consecutive indices, 0x417 and 0x418. Name length has
	 * no effect on the numbering.
	 */
	public static final int mkz_bg_ic_nav_vip_heijin_style_tab_select = 0x7f080417;
	public static final int mkz_bg_ic_nav_vip_white_tab_select = 0x7f080418;
	public static final int mkz_bg_image_error = 0x7f080419;
	public static final int mkz_bg_image_f6f6f7_4dp_conner = 0x7f08041a;
	/**
	 * imgload_16_9 (0x41b) sorts before imgload_3_2 (0x41c) because '1' precedes '3'. The
	 * ratio-like suffixes are compared as text, not as fractions.
	 */
	public static final int mkz_bg_imgload_16_9 = 0x7f08041b;
	public static final int mkz_bg_imgload_3_2 = 0x7f08041c;
	public static final int mkz_bg_index_banner_bottom = 0x7f08041d;
	public static final int mkz_bg_index_navbg = 0x7f08041e;
	public static final int mkz_bg_indexlist_zz = 0x7f08041f;
	public static final int mkz_bg_indexvip_list = 0x7f080420;
	public static final int mkz_bg_item_read_ticket = 0x7f080421;
	public static final int mkz_bg_jfyxq_tc = 0x7f080422;
	public static final int mkz_bg_jltc_btn = 0x7f080423;
	public static final int mkz_bg_ktgz_btn = 0x7f080424;
	public static final int mkz_bg_label_divider = 0x7f080425;
	public static final int mkz_bg_layer_teenagers_btn = 0x7f080426;
	public static final int mkz_bg_left_bottom = 0x7f080427;
	public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9000000 = 0x7f080428;
	public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9ff620e = 0x7f080429;
	public static final int mkz_bg_limit_rectangle_fef1ea_redius_16 = 0x7f08042a;
	public static final int mkz_bg_linearlayout_divider = 0x7f08042b;
	public static final int mkz_bg_list_arrange = 0x7f08042c;
	public static final int mkz_bg_list_divider = 0x7f08042d;
	/**
	 * The loading_img variants sort as text: base (0x42e), _16_10 (0x42f), _16_9 (0x430), _1_1
	 * (0x431), _2_1 (0x432), _3_2 (0x433), _3_4 (0x434), _4_3 (0x435). _16_10 comes before _16_9
	 * because '1' precedes '9'.
	 */
	public static final int mkz_bg_loading_img = 0x7f08042e;
	public static final int mkz_bg_loading_img_16_10 = 0x7f08042f;
	public static final int mkz_bg_loading_img_16_9 = 0x7f080430;
	public static final int mkz_bg_loading_img_1_1 = 0x7f080431;
	public static final int mkz_bg_loading_img_2_1 = 0x7f080432;
	public static final int mkz_bg_loading_img_3_2 = 0x7f080433;
	public static final int mkz_bg_loading_img_3_4 = 0x7f080434;
	public static final int mkz_bg_loading_img_4_3 = 0x7f080435;
	/**
	 * 24dp_disable (0x436) precedes 24dp_enable (0x437), since 'd' sorts before 'e'.
	 */
	public static final int mkz_bg_login_24dp_disable = 0x7f080436;
	public static final int mkz_bg_login_24dp_enable = 0x7f080437;
	public static final int mkz_bg_login_mode = 0x7f080438;
	public static final int mkz_bg_login_wave = 0x7f080439;
	public static final int mkz_bg_luck_convert_success_i_know = 0x7f08043a;
	public static final int mkz_bg_me_top = 0x7f08043b;
	public static final int mkz_bg_mine_edit = 0x7f08043c;
	public static final int mkz_bg_mine_fund = 0x7f08043d;
	public static final int mkz_bg_mine_intergral_expire = 0x7f08043e;
	public static final int mkz_bg_mine_login_tv = 0x7f08043f;
	public static final int mkz_bg_mllist_pxfs = 0x7f080440;
	/**
	 * The my_account_ group runs 0x441–0x447: buy_vip, duke, item, item_shadow, king, knight, top.
	 * item_shadow follows item directly because it extends that name.
	 */
	public static final int mkz_bg_my_account_buy_vip = 0x7f080441;
	public static final int mkz_bg_my_account_duke = 0x7f080442;
	public static final int mkz_bg_my_account_item = 0x7f080443;
	public static final int mkz_bg_my_account_item_shadow = 0x7f080444;
	public static final int mkz_bg_my_account_king = 0x7f080445;
	public static final int mkz_bg_my_account_knight = 0x7f080446;
	public static final int mkz_bg_my_account_top = 0x7f080447;
	public static final int mkz_bg_my_channel_item = 0x7f080448;
	public static final int mkz_bg_my_message_title = 0x7f080449;
	public static final int mkz_bg_my_task_content = 0x7f08044a;
	/**
	 * The task_item names order as first (0x44b), first_last (0x44c), last (0x44d), middle
	 * (0x44e), strictly alphabetical.
	 */
	public static final int mkz_bg_my_task_item_first = 0x7f08044b;
	public static final int mkz_bg_my_task_item_first_last = 0x7f08044c;
	public static final int mkz_bg_my_task_item_last = 0x7f08044d;
	public static final int mkz_bg_my_task_item_middle = 0x7f08044e;
	public static final int mkz_bg_my_task_status_finished_btn = 0x7f08044f;
	public static final int mkz_bg_my_task_status_unfinished_btn = 0x7f080450;
	public static final int mkz_bg_new_rank_click_count = 0x7f080451;
	public static final int mkz_bg_newlist_img = 0x7f080452;
	public static final int mkz_bg_newtoast_topbg = 0x7f080453;
	public static final int mkz_bg_novel_category_theme = 0x7f080454;
	/**
	 * Each novel_cover field with a _night variant has it immediately after: add_bookshelf_btn is
	 * 0x455 and its night variant is 0x456, notice is 0x457 and its night variant is 0x458.
	 */
	public static final int mkz_bg_novel_cover_add_bookshelf_btn = 0x7f080455;
	public static final int mkz_bg_novel_cover_add_bookshelf_btn_night = 0x7f080456;
	public static final int mkz_bg_novel_cover_notice = 0x7f080457;
	public static final int mkz_bg_novel_cover_notice_night = 0x7f080458;
	public static final int mkz_bg_novel_green_circle_conner_18dp = 0x7f080459;
	public static final int mkz_bg_novel_green_circle_conner_90dp = 0x7f08045a;
	public static final int mkz_bg_novel_history_login_circle_corner_11dp = 0x7f08045b;
	public static final int mkz_bg_novel_hot_search_item = 0x7f08045c;
	public static final int mkz_bg_novel_introduce_dialog = 0x7f08045d;
	public static final int mkz_bg_novel_introduce_dialog_night = 0x7f08045e;
	public static final int mkz_bg_novel_rank_theme = 0x7f08045f;
	public static final int mkz_bg_novel_search = 0x7f080460;
	public static final int mkz_bg_novel_white_circle_conner_90dp = 0x7f080461;
	public static final int mkz_bg_orange_circle_corner_6dp = 0x7f080462;
	public static final int mkz_bg_orange_left_bottom_circle_corner_45px = 0x7f080463;
	public static final int mkz_bg_pay_money = 0x7f080464;
	public static final int mkz_bg_pay_money_gold = 0x7f080465;
	public static final int mkz_bg_pay_money_gold_s = 0x7f080466;
	public static final int mkz_bg_pendant_item_no_shadow = 0x7f080467;
	public static final int mkz_bg_pendant_item_selected = 0x7f080468;
	public static final int mkz_bg_pendant_item_unselected = 0x7f080469;
	/**
	 * The ph_ fields ds, ff, img, pf, rq, sc, ss, xz, yp take nine consecutive indices,
	 * 0x46a–0x472, alphabetically.
	 */
	public static final int mkz_bg_ph_ds = 0x7f08046a;
	public static final int mkz_bg_ph_ff = 0x7f08046b;
	public static final int mkz_bg_ph_img = 0x7f08046c;
	public static final int mkz_bg_ph_pf = 0x7f08046d;
	public static final int mkz_bg_ph_rq = 0x7f08046e;
	public static final int mkz_bg_ph_sc = 0x7f08046f;
	public static final int mkz_bg_ph_ss = 0x7f080470;
	public static final int mkz_bg_ph_xz = 0x7f080471;
	public static final int mkz_bg_ph_yp = 0x7f080472;
	public static final int mkz_bg_phb_choose = 0x7f080473;
	public static final int mkz_bg_pl_yy_dt = 0x7f080474;
	public static final int mkz_bg_place_holder = 0x7f080475;
	public static final int mkz_bg_press_default_selector = 0x7f080476;
	public static final int mkz_bg_press_white_selector = 0x7f080477;
	public static final int mkz_bg_priority_draw_continue = 0x7f080478;
	public static final int mkz_bg_progress_dialog = 0x7f080479;
	public static final int mkz_bg_qd_nav = 0x7f08047a;
	public static final int mkz_bg_qd_top = 0x7f08047b;
	public static final int mkz_bg_qd_yy = 0x7f08047c;
	public static final int mkz_bg_qd_zrw = 0x7f08047d;
	public static final int mkz_bg_qdlist_xybx = 0x7f08047e;
	public static final int mkz_bg_qxkzq_dm = 0x7f08047f;
	/**
	 * main1 to main4 are single digits, so 0x480–0x483 follow numeric order, and qxkzq_top at
	 * 0x484 comes after because 't' follows 'm'.
	 */
	public static final int mkz_bg_qxkzq_main1 = 0x7f080480;
	public static final int mkz_bg_qxkzq_main2 = 0x7f080481;
	public static final int mkz_bg_qxkzq_main3 = 0x7f080482;
	public static final int mkz_bg_qxkzq_main4 = 0x7f080483;
	public static final int mkz_bg_qxkzq_top = 0x7f080484;
	public static final int mkz_bg_qxq_ckkb = 0x7f080485;
	public static final int mkz_bg_qxq_czgy = 0x7f080486;
	public static final int mkz_bg_qxq_qlfsd = 0x7f080487;
	public static final int mkz_bg_qxqcq_line = 0x7f080488;
	public static final int mkz_bg_qxqcz_gy = 0x7f080489;
	public static final int mkz_bg_qxqcz_list = 0x7f08048a;
	public static final int mkz_bg_qxqcz_list2 = 0x7f08048b;
	public static final int mkz_bg_qxqtab_off = 0x7f08048c;
	public static final int mkz_bg_qxqtab_on = 0x7f08048d;
	public static final int mkz_bg_qxqzq_btn_dc = 0x7f08048e;
	public static final int mkz_bg_qxqzq_btn_lc = 0x7f08048f;
	public static final int mkz_bg_qxqzq_ckkb = 0x7f080490;
	public static final int mkz_bg_qxqzq_lfdl = 0x7f080491;
	public static final int mkz_bg_qxqzq_list = 0x7f080492;
	/**
	 * The qxqzq_ group continues from 0x48e to 0x49c. main1–main3 are 0x493–0x495, and s50 at
	 * 0x496 comes right after because 's' follows 'm'.
	 */
	public static final int mkz_bg_qxqzq_main1 = 0x7f080493;
	public static final int mkz_bg_qxqzq_main2 = 0x7f080494;
	public static final int mkz_bg_qxqzq_main3 = 0x7f080495;
	public static final int mkz_bg_qxqzq_s50 = 0x7f080496;
	public static final int mkz_bg_qxqzq_select_qb = 0x7f080497;
	public static final int mkz_bg_qxqzq_sylf = 0x7f080498;
	public static final int mkz_bg_qxqzq_user = 0x7f080499;
	public static final int mkz_bg_qxqzq_xyf_off = 0x7f08049a;
	public static final int mkz_bg_qxqzq_xyf_on = 0x7f08049b;
	public static final int mkz_bg_qxqzq_zyf_on = 0x7f08049c;
	/**
	 * Names are taken as spelled. "ractangle" sorts after "qxq..." and before "rank", so these
	 * three take 0x49d–0x49f, separately from the "rectangle" group that starts at 0x4b7.
	 */
	public static final int mkz_bg_ractangle_18bbff_90 = 0x7f08049d;
	public static final int mkz_bg_ractangle_3ccc95_90 = 0x7f08049e;
	public static final int mkz_bg_ractangle_ffbd5a_90 = 0x7f08049f;
	public static final int mkz_bg_ractangle_ffffff_4 = 0x7f0804a0;
	public static final int mkz_bg_rank_click_count = 0x7f0804a1;
	public static final int mkz_bg_rank_label = 0x7f0804a2;
	public static final int mkz_bg_rank_text = 0x7f0804a3;
	public static final int mkz_bg_ranking_topimg = 0x7f0804a4;
	public static final int mkz_bg_read_count_text = 0x7f0804a5;
	public static final int mkz_bg_read_count_text2 = 0x7f0804a6;
	public static final int mkz_bg_read_count_text3 = 0x7f0804a7;
	public static final int mkz_bg_read_dmbg = 0x7f0804a8;
	public static final int mkz_bg_read_float_dl = 0x7f0804a9;
	public static final int mkz_bg_read_float_scts = 0x7f0804aa;
	public static final int mkz_bg_read_ml = 0x7f0804ab;
	public static final int mkz_bg_read_ml_night = 0x7f0804ac;
	public static final int mkz_bg_read_mllist = 0x7f0804ad;
	public static final int mkz_bg_read_status_bottom = 0x7f0804ae;
	public static final int mkz_bg_read_status_bottom_battery = 0x7f0804af;
	public static final int mkz_bg_read_ticket_dashed = 0x7f0804b0;
	public static final int mkz_bg_read_ticket_item_left_blue = 0x7f0804b1;
	public static final int mkz_bg_read_ticket_item_left_grey = 0x7f0804b2;
	public static final int mkz_bg_read_ticket_item_left_red = 0x7f0804b3;
	public static final int mkz_bg_read_ticket_item_right_count = 0x7f0804b4;
	public static final int mkz_bg_read_ticket_vetical_dashed = 0x7f0804b5;
	public static final int mkz_bg_recommned_vip = 0x7f0804b6;
	/**
	 * The rectangle_ group runs from 0x4b7 to 0x4fc, sorted by the text after "rectangle_". That
	 * is why entries starting with digits, like 235154 and 26fffdff, come before those starting
	 * with letters, like b98c6f and c8a06a.
	 */
	public static final int mkz_bg_rectangle_235154_45a192 = 0x7f0804b7;
	public static final int mkz_bg_rectangle_26fffdff_redius_8 = 0x7f0804b8;
	public static final int mkz_bg_rectangle_47d1a9_radius_3 = 0x7f0804b9;
	public static final int mkz_bg_rectangle_4d6b91_redius_2 = 0x7f0804ba;
	public static final int mkz_bg_rectangle_5b3f30_redius_0_0_90_90_ = 0x7f0804bb;
	public static final int mkz_bg_rectangle_80b4f7_redius_4 = 0x7f0804bc;
	public static final int mkz_bg_rectangle_88000000_redius_11 = 0x7f0804bd;
	public static final int mkz_bg_rectangle_90 = 0x7f0804be;
	public static final int mkz_bg_rectangle_993f215b_redius_6 = 0x7f0804bf;
	public static final int mkz_bg_rectangle_999999 = 0x7f0804c0;
	public static final int mkz_bg_rectangle_b98c6f_redius_19 = 0x7f0804c1;
	public static final int mkz_bg_rectangle_c8a06a = 0x7f0804c2;
	public static final int mkz_bg_rectangle_c8a06a_00ffffff = 0x7f0804c3;
	public static final int mkz_bg_rectangle_comic_info = 0x7f0804c4;
	public static final int mkz_bg_rectangle_comicdetail_more = 0x7f0804c5;
	public static final int mkz_bg_rectangle_d2d2d2_redius_4 = 0x7f0804c6;
	public static final int mkz_bg_rectangle_d4beb2_ffffff_redius_4 = 0x7f0804c7;
	public static final int mkz_bg_rectangle_d4beb2_redius_4 = 0x7f0804c8;
	public static final int mkz_bg_rectangle_d7d7d7 = 0x7f0804c9;
	public static final int mkz_bg_rectangle_dadde7_redius_2 = 0x7f0804ca;
	public static final int mkz_bg_rectangle_dadde7_redius_21 = 0x7f0804cb;
	public static final int mkz_bg_rectangle_dadde7_redius_8 = 0x7f0804cc;
	public static final int mkz_bg_rectangle_e2e2e7_redius_15 = 0x7f0804cd;
	public static final int mkz_bg_rectangle_e5e5e5 = 0x7f0804ce;
	public static final int mkz_bg_rectangle_e5e5e5_redius_8 = 0x7f0804cf;
	public static final int mkz_bg_rectangle_ecf6ff_redius_8 = 0x7f0804d0;
	public static final int mkz_bg_rectangle_f0d7d6_fff3eb_radius_8 = 0x7f0804d1;
	/**
	 * 0x4d2 is an ordinary index like the rest; underscores and digits inside the name do not
	 * split it into several IDs.
	 */
	public static final int mkz_bg_rectangle_f0f0f0_0_11_11_11 = 0x7f0804d2;
	public static final int mkz_bg_rectangle_f15b4d = 0x7f0804d3;
	public static final int mkz_bg_rectangle_f2f2f2_redius_18 = 0x7f0804d4;
	public static final int mkz_bg_rectangle_f3f3f3 = 0x7f0804d5;
	public static final int mkz_bg_rectangle_f5f5f5_redius_20 = 0x7f0804d6;
	public static final int mkz_bg_rectangle_f5f5f5_redius_4 = 0x7f0804d7;
	public static final int mkz_bg_rectangle_f6f6f7 = 0x7f0804d8;
	public static final int mkz_bg_rectangle_f6f6f7_redius_4 = 0x7f0804d9;
	public static final int mkz_bg_rectangle_f6f6f7_redius_8 = 0x7f0804da;
	public static final int mkz_bg_rectangle_fa28292d_90 = 0x7f0804db;
	public static final int mkz_bg_rectangle_fdf6f2 = 0x7f0804dc;
	public static final int mkz_bg_rectangle_fef1ea_redius_16 = 0x7f0804dd;
	public static final int mkz_bg_rectangle_fef1ea_redius_8 = 0x7f0804de;
	public static final int mkz_bg_rectangle_ff3b3b = 0x7f0804df;
	public static final int mkz_bg_rectangle_ff3b3b_fff1e9 = 0x7f0804e0;
	public static final int mkz_bg_rectangle_ff620e_redius_2 = 0x7f0804e1;
	public static final int mkz_bg_rectangle_ff6a6a_redius_6 = 0x7f0804e2;
	public static final int mkz_bg_rectangle_ff7830 = 0x7f0804e3;
	public static final int mkz_bg_rectangle_ff7830_ffffff_redius_4 = 0x7f0804e4;
	public static final int mkz_bg_rectangle_ff7830_redius_4 = 0x7f0804e5;
	public static final int mkz_bg_rectangle_ff7830_solid = 0x7f0804e6;
	public static final int mkz_bg_rectangle_ffcd35_solid = 0x7f0804e7;
	public static final int mkz_bg_rectangle_ffd06f = 0x7f0804e8;
	public static final int mkz_bg_rectangle_ffd5be_redius_16 = 0x7f0804e9;
	public static final int mkz_bg_rectangle_ffd959_redius_0_0_12_12 = 0x7f0804ea;
	public static final int mkz_bg_rectangle_ffe56f_solid = 0x7f0804eb;
	public static final int mkz_bg_rectangle_ffe8dc_solid_0_90 = 0x7f0804ec;
	public static final int mkz_bg_rectangle_fff1e9 = 0x7f0804ed;
	public static final int mkz_bg_rectangle_fff2ec = 0x7f0804ee;
	public static final int mkz_bg_rectangle_fff2ec_redius_4 = 0x7f0804ef;
	public static final int mkz_bg_rectangle_fff3ec_solid_90 = 0x7f0804f0;
	public static final int mkz_bg_rectangle_fff6e3_radius_6 = 0x7f0804f1;
	public static final int mkz_bg_rectangle_fff7e5_redius_8 = 0x7f0804f2;
	public static final int mkz_bg_rectangle_fffdff_redius_12 = 0x7f0804f3;
	public static final int mkz_bg_rectangle_ffffff = 0x7f0804f4;
	public static final int mkz_bg_rectangle_ffffff_e1e1e1_redius_4 = 0x7f0804f5;
	/**
	 * The ffffff fields show the two spellings sorting apart: radius_0_0_0_0 (0x4f6) to radius_8
	 * (0x4fb) come first, then redius_8 at 0x4fc, because 'a' sorts before 'e'.
	 */
	public static final int mkz_bg_rectangle_ffffff_radius_0_0_0_0 = 0x7f0804f6;
	public static final int mkz_bg_rectangle_ffffff_radius_10 = 0x7f0804f7;
	public static final int mkz_bg_rectangle_ffffff_radius_15 = 0x7f0804f8;
	public static final int mkz_bg_rectangle_ffffff_radius_15_15_0_0 = 0x7f0804f9;
	public static final int mkz_bg_rectangle_ffffff_radius_5 = 0x7f0804fa;
	public static final int mkz_bg_rectangle_ffffff_radius_8 = 0x7f0804fb;
	public static final int mkz_bg_rectangle_ffffff_redius_8 = 0x7f0804fc;
	public static final int mkz_bg_red_dot = 0x7f0804fd;
	public static final int mkz_bg_related_book_shadow = 0x7f0804fe;
	public static final int mkz_bg_rmht_no1 = 0x7f0804ff;
	public static final int mkz_bg_rmht_no2 = 0x7f080500;
	public static final int mkz_bg_rmht_no3 = 0x7f080501;
	public static final int mkz_bg_rmqz_hot = 0x7f080502;
	public static final int mkz_bg_round_10dp_white = 0x7f080503;
	/**
	 * round_18dp_disable (0x504) precedes round_18dp_disable_shake (0x505), which precedes
	 * round_18dp_enable (0x506). The extended name sits between its base and the next base.
	 */
	public static final int mkz_bg_round_18dp_disable = 0x7f080504;
	public static final int mkz_bg_round_18dp_disable_shake = 0x7f080505;
	public static final int mkz_bg_round_18dp_enable = 0x7f080506;
	public static final int mkz_bg_round_4dp_color_f6f6f7 = 0x7f080507;
	public static final int mkz_bg_round_4dp_disable = 0x7f080508;
	public static final int mkz_bg_round_4dp_enable = 0x7f080509;
	public static final int mkz_bg_round_90dp_29000000 = 0x7f08050a;
	public static final int mkz_bg_round_corner_14dp_color_f0f0f0 = 0x7f08050b;
	public static final int mkz_bg_round_corner_14dp_color_ffebe2 = 0x7f08050c;
	public static final int mkz_bg_round_corner_4dp_color_99000000 = 0x7f08050d;
	public static final int mkz_bg_round_corner_4dp_color_fffaf3 = 0x7f08050e;
	public static final int mkz_bg_round_corner_9dp_color_dce6fb = 0x7f08050f;
	public static final int mkz_bg_round_image_default = 0x7f080510;
	public static final int mkz_bg_round_topleft_topright_12dp_color_white = 0x7f080511;
	public static final int mkz_bg_sd_mrfm = 0x7f080512;
	public static final int mkz_bg_sddetail_top_yy = 0x7f080513;
	public static final int mkz_bg_search = 0x7f080514;
	public static final int mkz_bg_search_add_comic = 0x7f080515;
	public static final int mkz_bg_search_list_divider = 0x7f080516;
	public static final int mkz_bg_search_read = 0x7f080517;
	public static final int mkz_bg_seek_thumb = 0x7f080518;
	public static final int mkz_bg_seek_thumb1 = 0x7f080519;
	public static final int mkz_bg_seek_thumb_red = 0x7f08051a;
	public static final int mkz_bg_select_boy_btn = 0x7f08051b;
	public static final int mkz_bg_select_fliter = 0x7f08051c;
	public static final int mkz_bg_select_fliter_theme = 0x7f08051d;
	/**
	 * 0x7f08051e = 2131232030, the last value in this tab-indented run; the next line carries on
	 * at 0x51f.
	 */
	public static final int mkz_bg_select_girl_btn = 0x7f08051e;

        public static final int mkz_bg_select_sex_go_main_btn=0x7f08051f;
        public static final int mkz_bg_sex_choice_dialog=0x7f080520;
        public static final int mkz_bg_shape_73000000=0x7f080521;
        public static final int mkz_bg_share_dialog_circle_white=0x7f080522;
        public static final int mkz_bg_slod_feedback=0x7f080523;
        public static final int mkz_bg_slod_out_bg=0x7f080524;
        /**
         * The splash variants order as base (0x525), _old (0x526), _spring (0x527), then a fourth
         * variant (0x528), alphabetical by suffix.
         */
        public static final int mkz_bg_start_splash=0x7f080525;
        public static final int mkz_bg_start_splash_old=0x7f080526;
        public static final int mkz_bg_start_splash_spring=0x7f080527;
        public static final int mkz_bg_start_splash_wandoujia=0x7f080528;
        public static final int mkz_bg_tab_comic_selector=0x7f080529;
        public static final int mkz_bg_tab_update_selector=0x7f08052a;
        public static final int mkz_bg_task=0x7f08052b;
        public static final int mkz_bg_task_center_btn=0x7f08052c;
        public static final int mkz_bg_task_finished_time_tip=0x7f08052d;
        public static final int mkz_bg_teenagers_list_mask=0x7f08052e;
        public static final int mkz_bg_tg_ic_comic_favorite_sort_according_update_selector=0x7f08052f;
        public static final int mkz_bg_tg_ic_novel_favorite_sort_according_update_selector=0x7f080530;
        public static final int mkz_bg_toast_ds_success=0x7f080531;
        public static final int mkz_bg_toast_icon=0x7f080532;
        public static final int mkz_bg_top_conner_12dp_color_ffffff=0x7f080533;
        public static final int mkz_bg_top_divider_color_f6f6f7=0x7f080534;
        public static final int mkz_bg_topleft_topright_15dp_white=0x7f080535;
        public static final int mkz_bg_translucent=0x7f080536;
        public static final int mkz_bg_transparent=0x7f080537;
        public static final int mkz_bg_tv_black_gold_gift_receive=0x7f080538;
        public static final int mkz_bg_undercarriage_mask=0x7f080539;
        public static final int mkz_bg_update_activity_award_count=0x7f08053a;
        /**
         * left_selected (0x53b) and left_unselected (0x53c) are followed by right_selected (0x53d)
         * and right_unselected (0x53e). The side word is compared first, then the state.
         */
        public static final int mkz_bg_update_left_selected=0x7f08053b;
        public static final int mkz_bg_update_left_unselected=0x7f08053c;
        public static final int mkz_bg_update_right_selected=0x7f08053d;
        public static final int mkz_bg_update_right_unselected=0x7f08053e;
        public static final int mkz_bg_user_activity_comic_itme=0x7f08053f;
        public static final int mkz_bg_user_modify_button=0x7f080540;
        public static final int mkz_bg_userpage_top=0x7f080541;
        public static final int mkz_bg_vip_btn=0x7f080542;
        public static final int mkz_bg_vip_charge_pay_btn=0x7f080543;
        public static final int mkz_bg_vip_charge_price_bottom_tv=0x7f080544;
        public static final int mkz_bg_vip_charge_price_content_off=0x7f080545;
        public static final int mkz_bg_vip_charge_price_content_on=0x7f080546;
        public static final int mkz_bg_vip_charge_price_flag=0x7f080547;
        public static final int mkz_bg_vip_gift_have_get=0x7f080548;
        public static final int mkz_bg_vip_heijin_vip_gift_get=0x7f080549;
        public static final int mkz_bg_vip_price=0x7f08054a;
        public static final int mkz_bg_vip_title=0x7f08054b;
        public static final int mkz_bg_vip_top=0x7f08054c;
        public static final int mkz_bg_vip_yhtxt=0x7f08054d;
        public static final int mkz_bg_vipcw_bottom=0x7f08054e;
        public static final int mkz_bg_vipcw_top=0x7f08054f;
        public static final int mkz_bg_viplist_yy=0x7f080550;
        public static final int mkz_bg_vote_item=0x7f080551;
        public static final int mkz_bg_vote_item_selected=0x7f080552;
        public static final int mkz_bg_vote_item_selected_2ccccc=0x7f080553;
        public static final int mkz_bg_vote_item_selected_dddddd=0x7f080554;
        public static final int mkz_bg_vote_item_selected_red=0x7f080555;
        public static final int mkz_bg_wdlf_list=0x7f080556;
        public static final int mkz_bg_wdlf_top=0x7f080557;
        public static final int mkz_bg_web_progress=0x7f080558;
        public static final int mkz_bg_white=0x7f080559;
        public static final int mkz_bg_white_8dp_corner=0x7f08055a;
        public static final int mkz_bg_white_circle_corner_15dp=0x7f08055b;
        public static final int mkz_bg_white_conner_4dp=0x7f08055c;
        public static final int mkz_bg_white_left_bottom_circle_corner_6dp=0x7f08055d;
        public static final int mkz_bg_white_right_bottom_circle_corner_6dp=0x7f08055e;
        public static final int mkz_bg_white_round_conner_dialog=0x7f08055f;
        public static final int mkz_bg_white_search=0x7f080560;
        public static final int mkz_bg_wihte_circle_corner_10dp=0x7f080561;
        public static final int mkz_bg_wihte_circle_corner_11dp=0x7f080562;
        public static final int mkz_bg_wihte_circle_corner_6dp=0x7f080563;
        public static final int mkz_bg_xmxs_list=0x7f080564;
        public static final int mkz_bg_xs_top_yy=0x7f080565;
        public static final int mkz_bg_xsbjb_img=0x7f080566;
        public static final int mkz_bg_xsdetail_ksyd=0x7f080567;
        public static final int mkz_bg_xsdetail_ksyd2=0x7f080568;
        public static final int mkz_bg_xsdetail_tab=0x7f080569;
        public static final int mkz_bg_xsdetail_tabbar_btn=0x7f08056a;
        public static final int mkz_bg_xsdetail_top=0x7f08056b;
        public static final int mkz_bg_xsfl_boy=0x7f08056c;
        public static final int mkz_bg_xsfl_choose_off=0x7f08056d;
        public static final int mkz_bg_xsfl_choose_on=0x7f08056e;
        public static final int mkz_bg_xsfl_girl=0x7f08056f;
        public static final int mkz_bg_xsfl_yy=0x7f080570;
        public static final int mkz_bg_xshc_list=0x7f080571;
        public static final int mkz_bg_xsindex_xsmf=0x7f080572;
        public static final int mkz_bg_xsindex_xsmf1=0x7f080573;
        public static final int mkz_bg_xssy_bj=0x7f080574;
        public static final int mkz_bg_xssy_top=0x7f080575;
        public static final int mkz_bg_xsvip_float=0x7f080576;
        public static final int mkz_bg_xsxm_img1=0x7f080577;
        public static final int mkz_bg_xsxm_img2=0x7f080578;
        public static final int mkz_bg_xsxm_jb=0x7f080579;
        public static final int mkz_bg_xsxm_page=0x7f08057a;
        public static final int mkz_bg_ypb_pm=0x7f08057b;
        public static final int mkz_bg_yuanbao_show_index=0x7f08057c;
        public static final int mkz_bg_zh_ybcz=0x7f08057d;
        public static final int mkz_bg_zhzx_wtgimg=0x7f08057e;
        /**
         * choose_off (0x57f), choose_off_n (0x580), choose_on (0x581): the _n extension sorts
         * right after choose_off and before choose_on.
         */
        public static final int mkz_book_choose_off=0x7f08057f;
        public static final int mkz_book_choose_off_n=0x7f080580;
        public static final int mkz_book_choose_on=0x7f080581;
        public static final int mkz_book_delete=0x7f080582;
        public static final int mkz_book_list_tab_color_selector=0x7f080583;
        public static final int mkz_booklist_down=0x7f080584;
        public static final int mkz_booklist_up=0x7f080585;
        public static final int mkz_bookshelf_ic_edit=0x7f080586;
        public static final int mkz_bookshelf_menu_ic_choose_off=0x7f080587;
        public static final int mkz_bookshelf_menu_ic_choose_on=0x7f080588;
        public static final int mkz_bookshelf_menu_ic_delete_off=0x7f080589;
        public static final int mkz_bookshelf_menu_ic_delete_on=0x7f08058a;
        public static final int mkz_bookshelf_menu_ic_novel_choose_on=0x7f08058b;
        public static final int mkz_bookshelf_menu_ic_novel_delete_on=0x7f08058c;
        public static final int mkz_btn_dap66b_circle_2dp=0x7f08058d;
        public static final int mkz_btn_godownload=0x7f08058e;
        public static final int mkz_btn_stopdownload=0x7f08058f;
        public static final int mkz_cache_circle_progress_start=0x7f080590;
        public static final int mkz_cache_circle_progress_stop=0x7f080591;
        public static final int mkz_cache_item_choose_off=0x7f080592;
        public static final int mkz_cache_item_choose_on=0x7f080593;
        public static final int mkz_cache_progress_bg=0x7f080594;
        public static final int mkz_cache_progress_continue_read=0x7f080595;
        /**
         * The card names sort as 2_2 (0x596), 2_4_1 (0x597), 2_4_4 (0x598), 2_4_4_1 to 2_4_4_4
         * (0x599–0x59c). Each longer name follows the name it extends.
         */
        public static final int mkz_card_2_2=0x7f080596;
        public static final int mkz_card_2_4_1=0x7f080597;
        public static final int mkz_card_2_4_4=0x7f080598;
        public static final int mkz_card_2_4_4_1=0x7f080599;
        public static final int mkz_card_2_4_4_2=0x7f08059a;
        public static final int mkz_card_2_4_4_3=0x7f08059b;
        public static final int mkz_card_2_4_4_4=0x7f08059c;
        public static final int mkz_card_logo=0x7f08059d;
        public static final int mkz_category_edit_tab_menu=0x7f08059e;
        public static final int mkz_category_hot_drawableleft=0x7f08059f;
        public static final int mkz_category_new_drawableleft=0x7f0805a0;
        public static final int mkz_category_rank_tab_rb_text_color_selector=0x7f0805a1;
        public static final int mkz_charge_vip_user_vip_icon=0x7f0805a2;
        public static final int mkz_comic_video_guide_animation=0x7f0805a3;
        public static final int mkz_comment_list_author=0x7f0805a4;
        public static final int mkz_comment_list_like_animation=0x7f0805a5;
        public static final int mkz_comment_list_official=0x7f0805a6;
        public static final int mkz_comment_list_unlike_animation=0x7f0805a7;
        public static final int mkz_comment_report_item_select_bg=0x7f0805a8;
        public static final int mkz_comment_report_item_unselect_bg=0x7f0805a9;
        public static final int mkz_corn_reply_bg=0x7f0805aa;
        public static final int mkz_covert_diamond_selector=0x7f0805ab;
        public static final int mkz_covert_intergral_selector=0x7f0805ac;
        /**
         * The mkz_default_ fields from avatar to worksnull take 0x5ad–0x5bc. Each is a separate
         * constant, and none is derived from another.
         */
        public static final int mkz_default_avatar=0x7f0805ad;
        public static final int mkz_default_buynull=0x7f0805ae;
        public static final int mkz_default_colllogin=0x7f0805af;
        public static final int mkz_default_collnull=0x7f0805b0;
        public static final int mkz_default_collnull_new=0x7f0805b1;
        public static final int mkz_default_commentnull=0x7f0805b2;
        public static final int mkz_default_downnull=0x7f0805b3;
        public static final int mkz_default_dynamicnull=0x7f0805b4;
        public static final int mkz_default_feednull=0x7f0805b5;
        public static final int mkz_default_historynull=0x7f0805b6;
        public static final int mkz_default_messagenull=0x7f0805b7;
        public static final int mkz_default_netfail=0x7f0805b8;
        public static final int mkz_default_novel_search_null=0x7f0805b9;
        public static final int mkz_default_peoplenull=0x7f0805ba;
        public static final int mkz_default_searchfail=0x7f0805bb;
        public static final int mkz_default_worksnull=0x7f0805bc;
        public static final int mkz_detail_coll_off=0x7f0805bd;
        public static final int mkz_detail_coll_on=0x7f0805be;
        public static final int mkz_detail_read=0x7f0805bf;
        public static final int mkz_detail_reward=0x7f0805c0;
        public static final int mkz_detail_score=0x7f0805c1;
        public static final int mkz_detail_tivket=0x7f0805c2;
        public static final int mkz_dialog_bg=0x7f0805c3;
        public static final int mkz_dialog_publish_top_icon=0x7f0805c4;
        public static final int mkz_divider_dash=0x7f0805c5;
        public static final int mkz_donate_item_bg=0x7f0805c6;
        public static final int mkz_drawable_novel_bookshelf_indicator=0x7f0805c7;
        public static final int mkz_drawable_novel_bookshelf_indicator_skin=0x7f0805c8;
        public static final int mkz_drawable_shake_voice_anim=0x7f0805c9;
        public static final int mkz_drawable_voice_anim=0x7f0805ca;
        public static final int mkz_empty_btn_bg=0x7f0805cb;
        public static final int mkz_empty_btn_bg_new=0x7f0805cc;
        /**
         * The numbered fans shapes no1, no2, no3 take 0x5cf–0x5d1 in numeric order, since each is
         * a single digit.
         */
        public static final int mkz_error_animal=0x7f0805cd;
        public static final int mkz_fans_bg=0x7f0805ce;
        public static final int mkz_fans_no1_shape=0x7f0805cf;
        public static final int mkz_fans_no2_shape=0x7f0805d0;
        public static final int mkz_fans_no3_shape=0x7f0805d1;
        public static final int mkz_favorite_novel_sort_on=0x7f0805d2;
        public static final int mkz_favorite_sort_off=0x7f0805d3;
        public static final int mkz_favorite_sort_on=0x7f0805d4;
        public static final int mkz_feedback_item_select_bg=0x7f0805d5;
        public static final int mkz_feedback_item_unselect_bg=0x7f0805d6;
        public static final int mkz_feedback_reply_bg=0x7f0805d7;
        /**
         * The first_vip_bg_ suffixes gj, gw, qs, tv are alphabetical, giving 0x5d8–0x5db.
         */
        public static final int mkz_first_vip_bg_gj=0x7f0805d8;
        public static final int mkz_first_vip_bg_gw=0x7f0805d9;
        public static final int mkz_first_vip_bg_qs=0x7f0805da;
        public static final int mkz_first_vip_bg_tv=0x7f0805db;
        public static final int mkz_full_loading_animation=0x7f0805dc;
        public static final int mkz_guide_anim=0x7f0805dd;
        public static final int mkz_guide_background=0x7f0805de;
        public static final int mkz_home_bg_tabbar=0x7f0805df;
        public static final int mkz_home_sign=0x7f0805e0;
        /**
         * account_go_buy (0x5e1) sorts before account_gobuy (0x5e2) because '_' (0x5f) precedes
         * 'b' (0x62). Both names exist, each with its own ID.
         */
        public static final int mkz_ic_account_go_buy=0x7f0805e1;
        public static final int mkz_ic_account_gobuy=0x7f0805e2;
        public static final int mkz_ic_account_gold=0x7f0805e3;
        public static final int mkz_ic_account_gold_left=0x7f0805e4;
        public static final int mkz_ic_account_gold_right=0x7f0805e5;
        public static final int mkz_ic_account_month_ticket=0x7f0805e6;
        public static final int mkz_ic_account_read_ticket=0x7f0805e7;
        public static final int mkz_ic_add_boollist_delete=0x7f0805e8;
        public static final int mkz_ic_add_coment_emoj_tips=0x7f0805e9;
        public static final int mkz_ic_add_comic_select_off=0x7f0805ea;
        public static final int mkz_ic_add_comic_select_on=0x7f0805eb;
        public static final int mkz_ic_add_comment_emoj=0x7f0805ec;
        public static final int mkz_ic_add_comment_keyboard=0x7f0805ed;
        public static final int mkz_ic_arrow_down=0x7f0805ee;
        public static final int mkz_ic_arrow_right=0x7f0805ef;
        public static final int mkz_ic_arrow_right_yellow=0x7f0805f0;
        public static final int mkz_ic_arrow_up=0x7f0805f1;
        public static final int mkz_ic_author_v=0x7f0805f2;
        public static final int mkz_ic_author_vg=0x7f0805f3;
        public static final int mkz_ic_authorpage_link=0x7f0805f4;
        public static final int mkz_ic_award=0x7f0805f5;
        public static final int mkz_ic_banner_choose_off=0x7f0805f6;
        public static final int mkz_ic_banner_choose_on=0x7f0805f7;
        public static final int mkz_ic_banner_tc_close=0x7f0805f8;
        public static final int mkz_ic_bdm_yyicon=0x7f0805f9;
        public static final int mkz_ic_bdm_yynew=0x7f0805fa;
        public static final int mkz_ic_bg_bjvip_card=0x7f0805fb;
        public static final int mkz_ic_bg_bjvip_topimg=0x7f0805fc;
        public static final int mkz_ic_bg_dialog_black_gold_gift_recieive_close=0x7f0805fd;
        public static final int mkz_ic_bg_dialog_black_gold_gift_recieive_item=0x7f0805fe;
        public static final int mkz_ic_bg_dialog_black_gold_gift_recieive_title=0x7f0805ff;
        public static final int mkz_ic_bg_hjvip_card=0x7f080600;
        public static final int mkz_ic_bg_hjvip_topimg=0x7f080601;
        public static final int mkz_ic_bg_me_user_img=0x7f080602;
        public static final int mkz_ic_bg_mine_top_bj=0x7f080603;
        public static final int mkz_ic_bg_mine_top_black=0x7f080604;
        public static final int mkz_ic_bg_mine_top_common=0x7f080605;
        public static final int mkz_ic_bg_mine_top_hj=0x7f080606;
        public static final int mkz_ic_bg_mine_top_home=0x7f080607;
        public static final int mkz_ic_bg_mine_top_pt=0x7f080608;
        /**
         * newlist_1 to newlist_5 are single digits, so 0x609–0x60d match numeric order.
         */
        public static final int mkz_ic_bg_newlist_1=0x7f080609;
        public static final int mkz_ic_bg_newlist_2=0x7f08060a;
        public static final int mkz_ic_bg_newlist_3=0x7f08060b;
        public static final int mkz_ic_bg_newlist_4=0x7f08060c;
        public static final int mkz_ic_bg_newlist_5=0x7f08060d;
        public static final int mkz_ic_bg_novel_continue_read=0x7f08060e;
        public static final int mkz_ic_bg_tool_bar_base=0x7f08060f;
        public static final int mkz_ic_bg_tool_bar_mine=0x7f080610;
        public static final int mkz_ic_bjvipnav_return=0x7f080611;
        /**
         * The choose names show the extension rule again: choose_off (0x612), choose_off_1
         * (0x613), choose_on (0x614), choose_on_1 (0x615).
         */
        public static final int mkz_ic_book_choose_off=0x7f080612;
        public static final int mkz_ic_book_choose_off_1=0x7f080613;
        public static final int mkz_ic_book_choose_on=0x7f080614;
        public static final int mkz_ic_book_choose_on_1=0x7f080615;
        public static final int mkz_ic_book_delete_off=0x7f080616;
        public static final int mkz_ic_bookdetail_comic_batch_manage_off=0x7f080617;
        public static final int mkz_ic_bookdetail_comic_batch_manage_on=0x7f080618;
        public static final int mkz_ic_bookdetail_more_red=0x7f080619;
        public static final int mkz_ic_booklist_add_comic=0x7f08061a;
        public static final int mkz_ic_bzrt_tz=0x7f08061b;
        public static final int mkz_ic_cache_add_more=0x7f08061c;
        public static final int mkz_ic_cache_download_start=0x7f08061d;
        public static final int mkz_ic_cache_download_stop=0x7f08061e;
        public static final int mkz_ic_cache_select_all_off=0x7f08061f;
        public static final int mkz_ic_cache_select_all_on=0x7f080620;
        public static final int mkz_ic_cache_vip=0x7f080621;
        public static final int mkz_ic_category_hot_selected=0x7f080622;
        public static final int mkz_ic_category_hot_unselected=0x7f080623;
        public static final int mkz_ic_category_new_selected=0x7f080624;
        public static final int mkz_ic_category_new_unselected=0x7f080625;
        public static final int mkz_ic_category_search=0x7f080626;
        public static final int mkz_ic_category_search_input=0x7f080627;
        public static final int mkz_ic_channel_add=0x7f080628;
        public static final int mkz_ic_channel_delete=0x7f080629;
        /**
         * img_tip1 to img_tip4 take 0x62a–0x62d in order.
         */
        public static final int mkz_ic_channel_img_tip1=0x7f08062a;
        public static final int mkz_ic_channel_img_tip2=0x7f08062b;
        public static final int mkz_ic_channel_img_tip3=0x7f08062c;
        public static final int mkz_ic_channel_img_tip4=0x7f08062d;
        public static final int mkz_ic_collect_list1=0x7f08062e;
        public static final int mkz_ic_collect_list2=0x7f08062f;
        public static final int mkz_ic_collect_list3=0x7f080630;
        public static final int mkz_ic_collected=0x7f080631;
        public static final int mkz_ic_collection_plus=0x7f080632;
        /**
         * colllist_new (0x633) comes before colllist_new2 (0x634) and colllist_new3 (0x635); the
         * unnumbered name sorts first.
         */
        public static final int mkz_ic_colllist_new=0x7f080633;
        public static final int mkz_ic_colllist_new2=0x7f080634;
        public static final int mkz_ic_colllist_new3=0x7f080635;
        public static final int mkz_ic_colltc_mb=0x7f080636;
        public static final int mkz_ic_comic_add_to_book_off=0x7f080637;
        public static final int mkz_ic_comic_add_to_book_on=0x7f080638;
        public static final int mkz_ic_comic_category_exclusive=0x7f080639;
        public static final int mkz_ic_comic_category_vip=0x7f08063a;
        public static final int mkz_ic_comic_favorite_select_off=0x7f08063b;
        public static final int mkz_ic_comic_favorite_select_on=0x7f08063c;
        public static final int mkz_ic_comic_monthticket_on=0x7f08063d;
        public static final int mkz_ic_comic_offline_null=0x7f08063e;
        public static final int mkz_ic_comic_remove_off=0x7f08063f;
        public static final int mkz_ic_comic_remove_on=0x7f080640;
        public static final int mkz_ic_comic_xstoast_choose_on=0x7f080641;
        public static final int mkz_ic_comment_add_pic=0x7f080642;
        public static final int mkz_ic_comment_img_to_big=0x7f080643;
        public static final int mkz_ic_comment_like_off=0x7f080644;
        public static final int mkz_ic_comment_like_on=0x7f080645;
        public static final int mkz_ic_comment_list_nice=0x7f080646;
        public static final int mkz_ic_comment_list_vip=0x7f080647;
        public static final int mkz_ic_comment_release=0x7f080648;
        public static final int mkz_ic_comment_release2=0x7f080649;
        public static final int mkz_ic_comment_reply=0x7f08064a;
        public static final int mkz_ic_comment_white_return=0x7f08064b;
        public static final int mkz_ic_creat_booklist_add_cover=0x7f08064c;
        /**
         * The fsb names are spelled with "deail" and use two-digit suffixes 01, 02, 03, so text
         * and numeric order agree: 0x64d, 0x64e, 0x64f.
         */
        public static final int mkz_ic_deail_fsb_01=0x7f08064d;
        public static final int mkz_ic_deail_fsb_02=0x7f08064e;
        public static final int mkz_ic_deail_fsb_03=0x7f08064f;
        public static final int mkz_ic_del=0x7f080650;
        public static final int mkz_ic_detai_nav_return=0x7f080651;
        public static final int mkz_ic_detail_author_vip=0x7f080652;
        public static final int mkz_ic_detail_coll_off=0x7f080653;
        public static final int mkz_ic_detail_coll_on=0x7f080654;
        public static final int mkz_ic_detail_comment=0x7f080655;
        public static final int mkz_ic_detail_donate_edit=0x7f080656;
        public static final int mkz_ic_detail_ds=0x7f080657;
        public static final int mkz_ic_detail_dx=0x7f080658;
        public static final int mkz_ic_detail_ft=0x7f080659;
        public static final int mkz_ic_detail_gotop=0x7f08065a;
        public static final int mkz_ic_detail_hc_done=0x7f08065b;
        public static final int mkz_ic_detail_hc_w=0x7f08065c;

    public static final int mkz_ic_detail_jjzk = 0x7f08065d;
    public static final int mkz_ic_detail_jrsd = 0x7f08065e;
    public static final int mkz_ic_detail_kdzj = 0x7f08065f;
    public static final int mkz_ic_detail_list_tw = 0x7f080660;
    public static final int mkz_ic_detail_list_wz = 0x7f080661;
    public static final int mkz_ic_detail_list_xh = 0x7f080662;
    public static final int mkz_ic_detail_mhxj = 0x7f080663;
    public static final int mkz_ic_detail_mlclose = 0x7f080664;
    public static final int mkz_ic_detail_mllist_l = 0x7f080665;
    public static final int mkz_ic_detail_mllist_r = 0x7f080666;
    public static final int mkz_ic_detail_month_ticket = 0x7f080667;
    public static final int mkz_ic_detail_more = 0x7f080668;
    public static final int mkz_ic_detail_nav_download = 0x7f080669;
    public static final int mkz_ic_detail_nav_share = 0x7f08066a;
    public static final int mkz_ic_detail_pay = 0x7f08066b;
    public static final int mkz_ic_detail_pf = 0x7f08066c;
    /**
     * pf (0x66c) comes first, then pf_1, pf_2, pf_3 at 0x66d–0x66f, because the base name sorts
     * before its extensions.
     */
    public static final int mkz_ic_detail_pf_1 = 0x7f08066d;
    public static final int mkz_ic_detail_pf_2 = 0x7f08066e;
    public static final int mkz_ic_detail_pf_3 = 0x7f08066f;
    public static final int mkz_ic_detail_read = 0x7f080670;
    public static final int mkz_ic_detail_reward = 0x7f080671;
    public static final int mkz_ic_detail_score = 0x7f080672;
    public static final int mkz_ic_detail_score_edit = 0x7f080673;
    public static final int mkz_ic_detail_share = 0x7f080674;
    public static final int mkz_ic_detail_share2 = 0x7f080675;
    public static final int mkz_ic_detail_sort_down = 0x7f080676;
    public static final int mkz_ic_detail_sort_up = 0x7f080677;
    public static final int mkz_ic_detail_tabbar_pl = 0x7f080678;
    public static final int mkz_ic_detail_tatbz = 0x7f080679;
    public static final int mkz_ic_detail_tivket = 0x7f08067a;
    public static final int mkz_ic_detail_tmxs = 0x7f08067b;
    public static final int mkz_ic_detail_txt_zk = 0x7f08067c;
    public static final int mkz_ic_detail_txtmore = 0x7f08067d;
    public static final int mkz_ic_detail_vote_edit = 0x7f08067e;
    public static final int mkz_ic_detail_yp = 0x7f08067f;
    public static final int mkz_ic_detail_zx = 0x7f080680;
    public static final int mkz_ic_detaillist_vip_w = 0x7f080681;
    /**
     * Each level uses two-digit suffixes, so _01 to _04 are in order within it: level1_01 is 0x682
     * and level1_04 is 0x685. Level groups follow one another in digit order.
     */
    public static final int mkz_ic_df_level1_01 = 0x7f080682;
    public static final int mkz_ic_df_level1_02 = 0x7f080683;
    public static final int mkz_ic_df_level1_03 = 0x7f080684;
    public static final int mkz_ic_df_level1_04 = 0x7f080685;
    public static final int mkz_ic_df_level2_01 = 0x7f080686;
    public static final int mkz_ic_df_level2_02 = 0x7f080687;
    public static final int mkz_ic_df_level2_03 = 0x7f080688;
    public static final int mkz_ic_df_level2_04 = 0x7f080689;
    public static final int mkz_ic_df_level3_01 = 0x7f08068a;
    public static final int mkz_ic_df_level3_02 = 0x7f08068b;
    public static final int mkz_ic_df_level3_03 = 0x7f08068c;
    public static final int mkz_ic_df_level3_04 = 0x7f08068d;
    /**
     * level4 without a suffix (0x68e) sorts before level4_01 (0x68f). Level 4 therefore spans five
     * indices, 0x68e–0x692, while levels 1, 2, 3 and 5 span four each.
     */
    public static final int mkz_ic_df_level4 = 0x7f08068e;
    public static final int mkz_ic_df_level4_01 = 0x7f08068f;
    public static final int mkz_ic_df_level4_02 = 0x7f080690;
    public static final int mkz_ic_df_level4_03 = 0x7f080691;
    public static final int mkz_ic_df_level4_04 = 0x7f080692;
    public static final int mkz_ic_df_level5_01 = 0x7f080693;
    public static final int mkz_ic_df_level5_02 = 0x7f080694;
    public static final int mkz_ic_df_level5_03 = 0x7f080695;
    public static final int mkz_ic_df_level5_04 = 0x7f080696;
    public static final int mkz_ic_df_off = 0x7f080697;
    public static final int mkz_ic_df_on = 0x7f080698;
    public static final int mkz_ic_discount_dialog_close = 0x7f080699;
    public static final int mkz_ic_discount_selected = 0x7f08069a;
    public static final int mkz_ic_dlc_add_on = 0x7f08069b;
    public static final int mkz_ic_dlc_close = 0x7f08069c;
    public static final int mkz_ic_dlc_gz = 0x7f08069d;
    public static final int mkz_ic_dlc_list_chooseoff = 0x7f08069e;
    public static final int mkz_ic_dlc_list_chooseon = 0x7f08069f;
    public static final int mkz_ic_dlc_reduction_on = 0x7f0806a0;
    public static final int mkz_ic_dlx_sq = 0x7f0806a1;
    public static final int mkz_ic_dlx_zk = 0x7f0806a2;
    public static final int mkz_ic_dm_add = 0x7f0806a3;
    public static final int mkz_ic_dm_copy = 0x7f0806a4;
    public static final int mkz_ic_dm_dz_off = 0x7f0806a5;
    public static final int mkz_ic_dm_dz_on = 0x7f0806a6;
    public static final int mkz_ic_dm_fb = 0x7f0806a7;
    public static final int mkz_ic_dm_gk = 0x7f0806a8;
    public static final int mkz_ic_dm_jb = 0x7f0806a9;
    public static final int mkz_ic_dm_list_bf = 0x7f0806aa;
    public static final int mkz_ic_dm_list_dzoff = 0x7f0806ab;
    public static final int mkz_ic_dm_list_dzon = 0x7f0806ac;
    public static final int mkz_ic_dm_list_zt = 0x7f0806ad;
    public static final int mkz_ic_dm_pldz_off = 0x7f0806ae;
    public static final int mkz_ic_dm_pldz_on = 0x7f0806af;
    public static final int mkz_ic_dmp_bf = 0x7f0806b0;
    public static final int mkz_ic_dmp_cs = 0x7f0806b1;
    public static final int mkz_ic_dmp_dm_off = 0x7f0806b2;
    public static final int mkz_ic_dmp_dm_on = 0x7f0806b3;
    public static final int mkz_ic_dmp_dz_off = 0x7f0806b4;
    public static final int mkz_ic_dmp_dz_on = 0x7f0806b5;
    public static final int mkz_ic_dmp_fhydq = 0x7f0806b6;
    public static final int mkz_ic_dmp_pl_off = 0x7f0806b7;
    public static final int mkz_ic_dmp_xj = 0x7f0806b8;
    public static final int mkz_ic_dmp_xyh = 0x7f0806b9;
    public static final int mkz_ic_dmp_zt = 0x7f0806ba;
    public static final int mkz_ic_dmpl_yy = 0x7f0806bb;
    /**
     * dh1 to dh3 are single digits, 0x6bc–0x6be in order; the liyy_list_ set at 0x752–0x754
     * follows the same pattern.
     */
    public static final int mkz_ic_dmyy_list_dh1 = 0x7f0806bc;
    public static final int mkz_ic_dmyy_list_dh2 = 0x7f0806bd;
    public static final int mkz_ic_dmyy_list_dh3 = 0x7f0806be;
    /**
     * The download states order as continue (0x6bf), pause (0x6c0), start (0x6c1), stop (0x6c2),
     * alphabetically rather than by any workflow.
     */
    public static final int mkz_ic_download_continue = 0x7f0806bf;
    public static final int mkz_ic_download_pause = 0x7f0806c0;
    public static final int mkz_ic_download_start = 0x7f0806c1;
    public static final int mkz_ic_download_stop = 0x7f0806c2;
    public static final int mkz_ic_dstc_dsb = 0x7f0806c3;
    public static final int mkz_ic_dstc_qbd = 0x7f0806c4;
    public static final int mkz_ic_edit_clear = 0x7f0806c5;
    public static final int mkz_ic_edit_clear1 = 0x7f0806c6;
    public static final int mkz_ic_emoji = 0x7f0806c7;
    public static final int mkz_ic_emotion_menu = 0x7f0806c8;
    public static final int mkz_ic_emotion_small_menu = 0x7f0806c9;
    public static final int mkz_ic_exclusive_banner = 0x7f0806ca;
    public static final int mkz_ic_fans_list_empty = 0x7f0806cb;
    /**
     * The fans_list_ group orders empty (0x6cb), no1, no2, no3 (0x6cc–0x6ce), then top_bg (0x6cf).
     */
    public static final int mkz_ic_fans_list_no1 = 0x7f0806cc;
    public static final int mkz_ic_fans_list_no2 = 0x7f0806cd;
    public static final int mkz_ic_fans_list_no3 = 0x7f0806ce;
    public static final int mkz_ic_fans_list_top_bg = 0x7f0806cf;
    public static final int mkz_ic_fans_rank = 0x7f0806d0;
    public static final int mkz_ic_fine_banner = 0x7f0806d1;
    public static final int mkz_ic_fk_ftp = 0x7f0806d2;
    public static final int mkz_ic_fl_choose = 0x7f0806d3;
    public static final int mkz_ic_fl_dj = 0x7f0806d4;
    public static final int mkz_ic_fl_ff = 0x7f0806d5;
    public static final int mkz_ic_fl_qxk = 0x7f0806d6;
    public static final int mkz_ic_fl_search = 0x7f0806d7;
    public static final int mkz_ic_fl_search_new = 0x7f0806d8;
    public static final int mkz_ic_fl_sq = 0x7f0806d9;
    public static final int mkz_ic_fl_vip = 0x7f0806da;
    public static final int mkz_ic_fl_xm = 0x7f0806db;
    public static final int mkz_ic_fl_zk = 0x7f0806dc;
    public static final int mkz_ic_fsb_gz = 0x7f0806dd;
    public static final int mkz_ic_fsb_nav_return = 0x7f0806de;
    public static final int mkz_ic_fstitle = 0x7f0806df;
    public static final int mkz_ic_ggnews_close = 0x7f0806e0;
    public static final int mkz_ic_gold = 0x7f0806e1;
    public static final int mkz_ic_gx_list_rq2 = 0x7f0806e2;
    /**
     * The gz_pay_ suffixes qq, wx, yb, zfb are alphabetical, giving 0x6e3–0x6e6.
     */
    public static final int mkz_ic_gz_pay_qq = 0x7f0806e3;
    public static final int mkz_ic_gz_pay_wx = 0x7f0806e4;
    public static final int mkz_ic_gz_pay_yb = 0x7f0806e5;
    public static final int mkz_ic_gz_pay_zfb = 0x7f0806e6;
    public static final int mkz_ic_gztq_1 = 0x7f0806e7;
    public static final int mkz_ic_gztq_2 = 0x7f0806e8;
    public static final int mkz_ic_has_download = 0x7f0806e9;
    public static final int mkz_ic_has_look = 0x7f0806ea;
    public static final int mkz_ic_hcqxq = 0x7f0806eb;
    public static final int mkz_ic_hd_plhot = 0x7f0806ec;
    public static final int mkz_ic_hdtabbar_dz_off = 0x7f0806ed;
    public static final int mkz_ic_hdtabbar_dz_on = 0x7f0806ee;
    public static final int mkz_ic_hdtabbar_pl = 0x7f0806ef;
    public static final int mkz_ic_hdtabbar_share = 0x7f0806f0;
    public static final int mkz_ic_hdzx_bf = 0x7f0806f1;
    public static final int mkz_ic_history_clear = 0x7f0806f2;
    public static final int mkz_ic_history_empty = 0x7f0806f3;
    public static final int mkz_ic_home_cx = 0x7f0806f4;
    public static final int mkz_ic_home_dj = 0x7f0806f5;
    public static final int mkz_ic_home_hz = 0x7f0806f6;
    public static final int mkz_ic_home_listtitle = 0x7f0806f7;
    public static final int mkz_ic_home_listtitle_more = 0x7f0806f8;
    public static final int mkz_ic_home_novel = 0x7f0806f9;
    public static final int mkz_ic_home_ph = 0x7f0806fa;
    public static final int mkz_ic_home_sc = 0x7f0806fb;
    public static final int mkz_ic_home_sd = 0x7f0806fc;
    public static final int mkz_ic_home_ss = 0x7f0806fd;
    public static final int mkz_ic_home_vip = 0x7f0806fe;
    public static final int mkz_ic_horn = 0x7f0806ff;
    public static final int mkz_ic_hyb_tab_close = 0x7f080700;
    public static final int mkz_ic_hyb_tab_ds = 0x7f080701;
    public static final int mkz_ic_hyb_tab_sc = 0x7f080702;
    public static final int mkz_ic_hyb_tab_typ = 0x7f080703;
    public static final int mkz_ic_hz_list_link = 0x7f080704;
    public static final int mkz_ic_hzfb_htclose = 0x7f080705;
    public static final int mkz_ic_image_loading = 0x7f080706;
    public static final int mkz_ic_image_view_enlarge = 0x7f080707;
    public static final int mkz_ic_index_colloff = 0x7f080708;
    public static final int mkz_ic_index_collon = 0x7f080709;
    public static final int mkz_ic_index_history_tip_close = 0x7f08070a;
    public static final int mkz_ic_index_jp = 0x7f08070b;
    public static final int mkz_ic_index_nav = 0x7f08070c;
    public static final int mkz_ic_index_nav_black = 0x7f08070d;
    public static final int mkz_ic_index_r_hyb = 0x7f08070e;
    public static final int mkz_ic_index_readclose = 0x7f08070f;
    public static final int mkz_ic_index_ssfl = 0x7f080710;
    public static final int mkz_ic_index_title_left = 0x7f080711;
    public static final int mkz_ic_jltoast_close = 0x7f080712;
    public static final int mkz_ic_keyboard_menu = 0x7f080713;
    public static final int mkz_ic_latest_banner = 0x7f080714;
    public static final int mkz_ic_left_feedback = 0x7f080715;
    public static final int mkz_ic_left_help = 0x7f080716;
    public static final int mkz_ic_left_integral_shop = 0x7f080717;
    public static final int mkz_ic_left_message = 0x7f080718;
    public static final int mkz_ic_left_readticket = 0x7f080719;
    public static final int mkz_ic_left_score = 0x7f08071a;
    public static final int mkz_ic_left_setting = 0x7f08071b;
    public static final int mkz_ic_left_task = 0x7f08071c;
    public static final int mkz_ic_left_vip = 0x7f08071d;
    public static final int mkz_ic_lfsd_bzf = 0x7f08071e;
    public static final int mkz_ic_lfsd_ccf = 0x7f08071f;
    public static final int mkz_ic_lfsd_star1 = 0x7f080720;
    public static final int mkz_ic_lfsd_star2 = 0x7f080721;
    public static final int mkz_ic_lfsd_star3 = 0x7f080722;
    public static final int mkz_ic_lfsd_star4 = 0x7f080723;
    public static final int mkz_ic_lfsd_star5 = 0x7f080724;
    public static final int mkz_ic_lfsd_xyf = 0x7f080725;
    public static final int mkz_ic_lfsd_zyf = 0x7f080726;
    public static final int mkz_ic_list_arrange = 0x7f080727;
    public static final int mkz_ic_list_cancel = 0x7f080728;
    public static final int mkz_ic_list_continue_read = 0x7f080729;
    public static final int mkz_ic_list_footer_error = 0x7f08072a;
    /**
     * footer_loading (0x72b) sorts before footer_loading1 to footer_loading6 (0x72c–0x731), then
     * footer_no_more at 0x732. These suffixes are single digits, so they run in numeric order.
     */
    public static final int mkz_ic_list_footer_loading = 0x7f08072b;
    public static final int mkz_ic_list_footer_loading1 = 0x7f08072c;
    public static final int mkz_ic_list_footer_loading2 = 0x7f08072d;
    public static final int mkz_ic_list_footer_loading3 = 0x7f08072e;
    public static final int mkz_ic_list_footer_loading4 = 0x7f08072f;
    public static final int mkz_ic_list_footer_loading5 = 0x7f080730;
    public static final int mkz_ic_list_footer_loading6 = 0x7f080731;
    public static final int mkz_ic_list_footer_no_more = 0x7f080732;
    public static final int mkz_ic_list_no_more = 0x7f080733;
    public static final int mkz_ic_list_refresh_red = 0x7f080734;
    public static final int mkz_ic_list_xm = 0x7f080735;
    /**
     * The listload set sorts as text: _1 is 0x736, _10 to _19 are 0x737–0x740, _2 is 0x741, _20 to
     * _26 are 0x742–0x748, and _3 to _9 are 0x749–0x74f. Iterating frames 1 to 26 needs an
     * explicit ordered list of these fields.
     */
    public static final int mkz_ic_listload_1 = 0x7f080736;
    public static final int mkz_ic_listload_10 = 0x7f080737;
    public static final int mkz_ic_listload_11 = 0x7f080738;
    public static final int mkz_ic_listload_12 = 0x7f080739;
    public static final int mkz_ic_listload_13 = 0x7f08073a;
    public static final int mkz_ic_listload_14 = 0x7f08073b;
    public static final int mkz_ic_listload_15 = 0x7f08073c;
    public static final int mkz_ic_listload_16 = 0x7f08073d;
    public static final int mkz_ic_listload_17 = 0x7f08073e;
    public static final int mkz_ic_listload_18 = 0x7f08073f;
    public static final int mkz_ic_listload_19 = 0x7f080740;
    public static final int mkz_ic_listload_2 = 0x7f080741;
    public static final int mkz_ic_listload_20 = 0x7f080742;
    public static final int mkz_ic_listload_21 = 0x7f080743;
    public static final int mkz_ic_listload_22 = 0x7f080744;
    public static final int mkz_ic_listload_23 = 0x7f080745;
    public static final int mkz_ic_listload_24 = 0x7f080746;
    public static final int mkz_ic_listload_25 = 0x7f080747;
    public static final int mkz_ic_listload_26 = 0x7f080748;
    public static final int mkz_ic_listload_3 = 0x7f080749;
    public static final int mkz_ic_listload_4 = 0x7f08074a;
    public static final int mkz_ic_listload_5 = 0x7f08074b;
    public static final int mkz_ic_listload_6 = 0x7f08074c;
    public static final int mkz_ic_listload_7 = 0x7f08074d;
    public static final int mkz_ic_listload_8 = 0x7f08074e;
    public static final int mkz_ic_listload_9 = 0x7f08074f;
    /**
     * inner1 and inner2 (0x750, 0x751) sort after every listload_ digit because 'i' follows '9'.
     */
    public static final int mkz_ic_listload_inner1 = 0x7f080750;
    public static final int mkz_ic_listload_inner2 = 0x7f080751;
    public static final int mkz_ic_liyy_list_dh1 = 0x7f080752;
    public static final int mkz_ic_liyy_list_dh2 = 0x7f080753;
    public static final int mkz_ic_liyy_list_dh3 = 0x7f080754;
    public static final int mkz_ic_login_defaulthead = 0x7f080755;
    public static final int mkz_ic_login_editview_clear = 0x7f080756;
    public static final int mkz_ic_login_gosign = 0x7f080757;
    /**
     * key (0x758), key1 (0x759), key_close (0x75a), key_open (0x75b): '1' sorts before '_', so
     * key1 sits between key and key_close.
     */
    public static final int mkz_ic_login_key = 0x7f080758;
    public static final int mkz_ic_login_key1 = 0x7f080759;
    public static final int mkz_ic_login_key_close = 0x7f08075a;
    public static final int mkz_ic_login_key_open = 0x7f08075b;
    public static final int mkz_ic_login_name = 0x7f08075c;
    public static final int mkz_ic_login_people = 0x7f08075d;
    /**
     * Each login provider icon is followed by its 1-suffixed form, for example qq (0x75e) then qq1
     * (0x75f). wb and wx follow the same pattern at 0x760–0x763.
     */
    public static final int mkz_ic_login_qq = 0x7f08075e;
    public static final int mkz_ic_login_qq1 = 0x7f08075f;
    public static final int mkz_ic_login_wb = 0x7f080760;
    public static final int mkz_ic_login_wb1 = 0x7f080761;
    public static final int mkz_ic_login_wx = 0x7f080762;
    public static final int mkz_ic_login_wx1 = 0x7f080763;
    public static final int mkz_ic_logo_one_key_login = 0x7f080764;
    public static final int mkz_ic_me_exchange = 0x7f080765;
    public static final int mkz_ic_me_hjvip = 0x7f080766;
    public static final int mkz_ic_me_invit_get_vip = 0x7f080767;
    /**
     * The me_left_ suffixes take 0x768–0x773 in alphabetical order, bzzx through yjfk.
     */
    public static final int mkz_ic_me_left_bzzx = 0x7f080768;
    public static final int mkz_ic_me_left_dhm = 0x7f080769;
    public static final int mkz_ic_me_left_qxq = 0x7f08076a;
    public static final int mkz_ic_me_left_rw = 0x7f08076b;
    public static final int mkz_ic_me_left_sc = 0x7f08076c;
    public static final int mkz_ic_me_left_sz = 0x7f08076d;
    public static final int mkz_ic_me_left_tjmkz = 0x7f08076e;
    public static final int mkz_ic_me_left_vip = 0x7f08076f;
    public static final int mkz_ic_me_left_wdzh = 0x7f080770;
    public static final int mkz_ic_me_left_wxhp = 0x7f080771;
    public static final int mkz_ic_me_left_xx = 0x7f080772;
    public static final int mkz_ic_me_left_yjfk = 0x7f080773;
    public static final int mkz_ic_me_member_center = 0x7f080774;
    public static final int mkz_ic_me_menu_gz = 0x7f080775;
    public static final int mkz_ic_me_menu_hdzx = 0x7f080776;
    public static final int mkz_ic_me_menu_invit = 0x7f080777;
    public static final int mkz_ic_me_menu_qd = 0x7f080778;
    public static final int mkz_ic_me_money = 0x7f080779;
    public static final int mkz_ic_me_money2 = 0x7f08077a;
    public static final int mkz_ic_me_month_ticket2 = 0x7f08077b;
    public static final int mkz_ic_me_name_vip2 = 0x7f08077c;
    public static final int mkz_ic_me_name_vip3 = 0x7f08077d;
    public static final int mkz_ic_me_name_vip_enable = 0x7f08077e;
    public static final int mkz_ic_me_personality_dress = 0x7f08077f;
    public static final int mkz_ic_me_qd = 0x7f080780;
    public static final int mkz_ic_me_qdwc = 0x7f080781;
    public static final int mkz_ic_me_vip2 = 0x7f080782;
    public static final int mkz_ic_me_vip_bj = 0x7f080783;
    public static final int mkz_ic_me_vip_hj = 0x7f080784;
    public static final int mkz_ic_me_zhjl = 0x7f080785;
    public static final int mkz_ic_menu_guide = 0x7f080786;
    public static final int mkz_ic_menu_new_search = 0x7f080787;
    public static final int mkz_ic_message_clear = 0x7f080788;
    public static final int mkz_ic_message_empty = 0x7f080789;
    public static final int mkz_ic_message_gf = 0x7f08078a;
    public static final int mkz_ic_message_jf = 0x7f08078b;
    public static final int mkz_ic_message_kq = 0x7f08078c;
    public static final int mkz_ic_message_red_dot = 0x7f08078d;
    public static final int mkz_ic_message_vip = 0x7f08078e;
    public static final int mkz_ic_message_yb = 0x7f08078f;
    public static final int mkz_ic_message_yp = 0x7f080790;
    public static final int mkz_ic_message_zs = 0x7f080791;
    public static final int mkz_ic_messagered_dot = 0x7f080792;
    public static final int mkz_ic_mhdetail_nav_more = 0x7f080793;
    public static final int mkz_ic_mhdetail_nav_return = 0x7f080794;
    public static final int mkz_ic_mhdetail_nav_share = 0x7f080795;
    public static final int mkz_ic_mhdetail_nav_xz = 0x7f080796;
    public static final int mkz_ic_mine_scan_white = 0x7f080797;
    public static final int mkz_ic_mine_scan_yellow = 0x7f080798;
    public static final int mkz_ic_mine_setting_white = 0x7f080799;
    public static final int mkz_ic_mine_setting_yellow = 0x7f08079a;
    public static final int mkz_ic_mine_sign = 0x7f08079b;
    public static final int mkz_ic_mine_vip_right = 0x7f08079c;
    /**
     * month_ticket (0x79d), month_ticket_on (0x79e), then monthticket_off (0x79f) and
     * monthticket_on (0x7a0). "month_" sorts before "montht" because '_' precedes 't'.
     */
    public static final int mkz_ic_month_ticket = 0x7f08079d;
    public static final int mkz_ic_month_ticket_on = 0x7f08079e;
    public static final int mkz_ic_monthticket_off = 0x7f08079f;
    public static final int mkz_ic_monthticket_on = 0x7f0807a0;
    public static final int mkz_ic_my_task_center_go_intergral_shop = 0x7f0807a1;
    public static final int mkz_ic_my_task_center_top_image_bg = 0x7f0807a2;
    public static final int mkz_ic_mypage_addman = 0x7f0807a3;
    public static final int mkz_ic_mypage_focus = 0x7f0807a4;
    public static final int mkz_ic_mypage_wait_focus = 0x7f0807a5;
    /**
     * 0x7f0807a6 = 2131232678 is the last value in this run. The next line jumps to 0x7f080a27, so
     * no ID after this point is this one plus a small offset.
     */
    public static final int mkz_ic_mypage_wait_focus1 = 0x7f0807a6;

    /**
     * These lines use column-aligned spacing, which Java ignores. 0x7f080a27 is 2131233319, and
     * from here the values rise by one per line up to 0x7f080b60 on the last field.
     */
    public static final int mkz_pic_boot_img2         = 0x7f080a27;
    public static final int mkz_pic_boot_img2_l       = 0x7f080a28;
    public static final int mkz_pic_boot_img3         = 0x7f080a29;
    public static final int mkz_pic_boot_img3_l       = 0x7f080a2a;
    public static final int mkz_pic_boot_img4         = 0x7f080a2b;
    public static final int mkz_pic_boot_img4_l       = 0x7f080a2c;
    public static final int mkz_pic_btn_qxq_sylf      = 0x7f080a2d;
    public static final int mkz_pic_buygz_gj          = 0x7f080a2e;
    public static final int mkz_pic_buygz_gw          = 0x7f080a2f;
    public static final int mkz_pic_buygz_qs          = 0x7f080a30;
    public static final int mkz_pic_bzrt_navtittle    = 0x7f080a31;
    public static final int mkz_pic_chapter_lists_null = 0x7f080a32;
    public static final int mkz_pic_cjdm_bsq          = 0x7f080a33;
    public static final int mkz_pic_cjdm_sq           = 0x7f080a34;
    public static final int mkz_pic_colllist_choose_off = 0x7f080a35;
    public static final int mkz_pic_colllist_choose_on = 0x7f080a36;
    public static final int mkz_pic_colltoast_mb      = 0x7f080a37;
    public static final int mkz_pic_default_listnull  = 0x7f080a38;
    public static final int mkz_pic_default_magicnull = 0x7f080a39;
    public static final int mkz_pic_default_magicnull2 = 0x7f080a3a;
    public static final int mkz_pic_detai_vip         = 0x7f080a3b;
    public static final int mkz_pic_detail_downapp    = 0x7f080a3c;
    public static final int mkz_pic_detail_fsbtxt     = 0x7f080a3d;
    public static final int mkz_pic_detail_ktvip      = 0x7f080a3e;
    public static final int mkz_pic_detail_nav_choose = 0x7f080a3f;
    public static final int mkz_pic_detail_nlhd       = 0x7f080a40;
    public static final int mkz_pic_detail_xm         = 0x7f080a41;
    public static final int mkz_pic_df_zawx           = 0x7f080a42;
    public static final int mkz_pic_dlc_qp            = 0x7f080a43;
    public static final int mkz_pic_dlc_xdxb          = 0x7f080a44;
    public static final int mkz_pic_dlx_zdcqtx        = 0x7f080a45;
    public static final int mkz_pic_dm_btn_sc         = 0x7f080a46;
    public static final int mkz_pic_dm_btn_wd         = 0x7f080a47;
    public static final int mkz_pic_dm_cw             = 0x7f080a48;
    public static final int mkz_pic_dm_home_yp        = 0x7f080a49;
    public static final int mkz_pic_dm_imgmore        = 0x7f080a4a;
    public static final int mkz_pic_dm_logo           = 0x7f080a4b;
    public static final int mkz_pic_dm_xx             = 0x7f080a4c;
    public static final int mkz_pic_dm_yp             = 0x7f080a4d;
    public static final int mkz_pic_dmyc_bjvip        = 0x7f080a4e;
    public static final int mkz_pic_dmyc_hjvip        = 0x7f080a4f;
    public static final int mkz_pic_down_kmhapp       = 0x7f080a50;
    public static final int mkz_pic_dpm_imgbf         = 0x7f080a51;
    public static final int mkz_pic_favorite_choose_off = 0x7f080a52;
    public static final int mkz_pic_favorite_choose_on = 0x7f080a53;
    public static final int mkz_pic_fbtz_img_del      = 0x7f080a54;
    public static final int mkz_pic_fkwt_addimg       = 0x7f080a55;
    public static final int mkz_pic_fsb_list_null     = 0x7f080a56;
    public static final int mkz_pic_ftimg_error       = 0x7f080a57;
    public static final int mkz_pic_fxlogo            = 0x7f080a58;
    public static final int mkz_pic_gx_list_free      = 0x7f080a59;
    public static final int mkz_pic_gx_list_hot       = 0x7f080a5a;
    public static final int mkz_pic_gxnew_lb          = 0x7f080a5b;
    public static final int mkz_pic_hyb_tab_img       = 0x7f080a5c;
    public static final int mkz_pic_hzft_ht           = 0x7f080a5d;
    public static final int mkz_pic_ic_index_vip_close = 0x7f080a5e;
    public static final int mkz_pic_index_qd          = 0x7f080a5f;
    public static final int mkz_pic_index_xyhfl       = 0x7f080a60;
    public static final int mkz_pic_jf_list_vip       = 0x7f080a61;
    public static final int mkz_pic_jf_list_ydq       = 0x7f080a62;
    public static final int mkz_pic_jlx2              = 0x7f080a63;
    public static final int mkz_pic_kgg               = 0x7f080a64;
    public static final int mkz_pic_kgg2              = 0x7f080a65;
    public static final int mkz_pic_layer_teenagers   = 0x7f080a66;
    public static final int mkz_pic_list_load         = 0x7f080a67;
    /**
     * The loadpage numbers are single digits, so their IDs (0xa68–0xa6e) rise in the same order as
     * the suffixes. The IDs still step by one even though the suffixes do not, so a suffix cannot
     * be turned into an ID by arithmetic.
     */
    public static final int mkz_pic_loadpage_1        = 0x7f080a68;
    public static final int mkz_pic_loadpage_2        = 0x7f080a69;
    public static final int mkz_pic_loadpage_4        = 0x7f080a6a;
    public static final int mkz_pic_loadpage_6        = 0x7f080a6b;
    public static final int mkz_pic_loadpage_7        = 0x7f080a6c;
    public static final int mkz_pic_loadpage_8        = 0x7f080a6d;
    public static final int mkz_pic_loadpage_9        = 0x7f080a6e;
    public static final int mkz_pic_login_logo        = 0x7f080a6f;
    public static final int mkz_pic_nav_logovip       = 0x7f080a70;
    public static final int mkz_pic_page_xsmf         = 0x7f080a71;
    public static final int mkz_pic_ph_tittle         = 0x7f080a72;
    public static final int mkz_pic_pmzs              = 0x7f080a73;
    public static final int mkz_pic_qcj_gdjx          = 0x7f080a74;
    public static final int mkz_pic_qd_gril           = 0x7f080a75;
    public static final int mkz_pic_qd_yl             = 0x7f080a76;
    public static final int mkz_pic_qxkgg_btn         = 0x7f080a77;
    public static final int mkz_pic_qxkgg_top         = 0x7f080a78;
    public static final int mkz_pic_qxq_cghc          = 0x7f080a79;
    public static final int mkz_pic_qxq_gxcz          = 0x7f080a7a;
    public static final int mkz_pic_qxqyd_img1        = 0x7f080a7b;
    public static final int mkz_pic_qxqyd_img2        = 0x7f080a7c;
    public static final int mkz_pic_qxqyd_top         = 0x7f080a7d;
    public static final int mkz_pic_qxqzq_btn_dc      = 0x7f080a7e;
    public static final int mkz_pic_qxqzq_btn_lf      = 0x7f080a7f;
    public static final int mkz_pic_qxqzq_btn_wlc     = 0x7f080a80;
    public static final int mkz_pic_qxqzq_ktgz        = 0x7f080a81;
    public static final int mkz_pic_qxqzq_lfyd        = 0x7f080a82;
    /**
     * list_1 to list_3 take 0xa83–0xa85, and qxqzq_star follows at 0xa86 because 's' sorts after
     * 'l'.
     */
    public static final int mkz_pic_qxqzq_list_1      = 0x7f080a83;
    public static final int mkz_pic_qxqzq_list_2      = 0x7f080a84;
    public static final int mkz_pic_qxqzq_list_3      = 0x7f080a85;
    public static final int mkz_pic_qxqzq_star        = 0x7f080a86;
    public static final int mkz_pic_qxqzq_wlc_jl      = 0x7f080a87;
    public static final int mkz_pic_read_cj           = 0x7f080a88;
    public static final int mkz_pic_read_shake_guide  = 0x7f080a89;
    public static final int mkz_pic_read_xmzjtx       = 0x7f080a8a;
    public static final int mkz_pic_read_ydimg1       = 0x7f080a8b;
    public static final int mkz_pic_read_ydimg2       = 0x7f080a8c;
    public static final int mkz_pic_read_ydimg3       = 0x7f080a8d;
    /**
     * refresh_load1 to refresh_load6 take 0xa8e–0xa93 in numeric order.
     */
    public static final int mkz_pic_refresh_load1     = 0x7f080a8e;
    public static final int mkz_pic_refresh_load2     = 0x7f080a8f;
    public static final int mkz_pic_refresh_load3     = 0x7f080a90;
    public static final int mkz_pic_refresh_load4     = 0x7f080a91;
    public static final int mkz_pic_refresh_load5     = 0x7f080a92;
    public static final int mkz_pic_refresh_load6     = 0x7f080a93;
    public static final int mkz_pic_scan_image        = 0x7f080a94;
    public static final int mkz_pic_sex_boy           = 0x7f080a95;
    public static final int mkz_pic_sex_girl          = 0x7f080a96;
    public static final int mkz_pic_sj_qdl            = 0x7f080a97;
    /**
     * sjlb_20 (0xa98) and sjlb_50 (0xa99) come before the lettered sjlb_ names because digits sort
     * before letters.
     */
    public static final int mkz_pic_sjlb_20           = 0x7f080a98;
    public static final int mkz_pic_sjlb_50           = 0x7f080a99;
    public static final int mkz_pic_sjlb_bjvip        = 0x7f080a9a;
    public static final int mkz_pic_sjlb_hjvip        = 0x7f080a9b;
    public static final int mkz_pic_sjlb_jf           = 0x7f080a9c;
    public static final int mkz_pic_sjlb_jhk          = 0x7f080a9d;
    public static final int mkz_pic_sjlb_xmq          = 0x7f080a9e;
    public static final int mkz_pic_sjlb_yb           = 0x7f080a9f;
    public static final int mkz_pic_sjlb_ydq          = 0x7f080aa0;
    public static final int mkz_pic_sjlb_yhj          = 0x7f080aa1;
    public static final int mkz_pic_sjlb_yp           = 0x7f080aa2;
    public static final int mkz_pic_tab_dmtab_select  = 0x7f080aa3;
    public static final int mkz_pic_teenagers_img     = 0x7f080aa4;
    /**
     * toast_bx1 to toast_bx6 take 0xaa5–0xaaa, followed by toast_fd and toast_hdjf.
     */
    public static final int mkz_pic_toast_bx1         = 0x7f080aa5;
    public static final int mkz_pic_toast_bx2         = 0x7f080aa6;
    public static final int mkz_pic_toast_bx3         = 0x7f080aa7;
    public static final int mkz_pic_toast_bx4         = 0x7f080aa8;
    public static final int mkz_pic_toast_bx5         = 0x7f080aa9;
    public static final int mkz_pic_toast_bx6         = 0x7f080aaa;
    public static final int mkz_pic_toast_fd          = 0x7f080aab;
    public static final int mkz_pic_toast_hdjf        = 0x7f080aac;
    public static final int mkz_pic_user_wdl          = 0x7f080aad;
    public static final int mkz_pic_user_wdl2         = 0x7f080aae;
    public static final int mkz_pic_vip_channel1      = 0x7f080aaf;
    public static final int mkz_pic_vip_channel3      = 0x7f080ab0;
    public static final int mkz_pic_vip_channel4      = 0x7f080ab1;
    public static final int mkz_pic_vip_channel5      = 0x7f080ab2;
    public static final int mkz_pic_vip_jrtj          = 0x7f080ab3;
    public static final int mkz_pic_vip_navtittle     = 0x7f080ab4;
    /**
     * The privilege suffixes 11, 12, 13, 21, 22, 23 are two digits each, so text order and numeric
     * order agree, giving 0xab5–0xaba.
     */
    public static final int mkz_pic_vip_privilege_11  = 0x7f080ab5;
    public static final int mkz_pic_vip_privilege_12  = 0x7f080ab6;
    public static final int mkz_pic_vip_privilege_13  = 0x7f080ab7;
    public static final int mkz_pic_vip_privilege_21  = 0x7f080ab8;
    public static final int mkz_pic_vip_privilege_22  = 0x7f080ab9;
    public static final int mkz_pic_vip_privilege_23  = 0x7f080aba;
    public static final int mkz_pic_vip_xz            = 0x7f080abb;
    public static final int mkz_pic_wdlf_null         = 0x7f080abc;
    public static final int mkz_pic_wdsd_sc_null      = 0x7f080abd;
    public static final int mkz_pic_whatyb_img1       = 0x7f080abe;
    public static final int mkz_pic_whatyb_img2       = 0x7f080abf;
    public static final int mkz_pic_whatyb_img3       = 0x7f080ac0;
    public static final int mkz_pic_whatyb_img4       = 0x7f080ac1;
    /**
     * The names use "animatio" with suffixes 0 to 7, all single digits, so 0xac2–0xac9 match
     * numeric order. wlerror_s at 0xaca follows because 's' sorts after 'a'.
     */
    public static final int mkz_pic_wlerror_animatio0 = 0x7f080ac2;
    public static final int mkz_pic_wlerror_animatio1 = 0x7f080ac3;
    public static final int mkz_pic_wlerror_animatio2 = 0x7f080ac4;
    public static final int mkz_pic_wlerror_animatio3 = 0x7f080ac5;
    public static final int mkz_pic_wlerror_animatio4 = 0x7f080ac6;
    public static final int mkz_pic_wlerror_animatio5 = 0x7f080ac7;
    public static final int mkz_pic_wlerror_animatio6 = 0x7f080ac8;
    public static final int mkz_pic_wlerror_animatio7 = 0x7f080ac9;
    public static final int mkz_pic_wlerror_s         = 0x7f080aca;
    public static final int mkz_pic_xs_default_commentnull = 0x7f080acb;
    public static final int mkz_pic_xsbjb_star        = 0x7f080acc;
    public static final int mkz_pic_xsdetai_xmyd      = 0x7f080acd;
    public static final int mkz_pic_xstittle_rqtj     = 0x7f080ace;
    public static final int mkz_pic_xsvip_choose      = 0x7f080acf;
    public static final int mkz_pic_xsvip_txt1        = 0x7f080ad0;
    public static final int mkz_pic_xsvip_txt2        = 0x7f080ad1;
    public static final int mkz_pic_zjsd_list_add     = 0x7f080ad2;
    public static final int mkz_priority_tablayout_bg = 0x7f080ad3;
    public static final int mkz_progress_seek         = 0x7f080ad4;
    public static final int mkz_progress_seek1        = 0x7f080ad5;
    public static final int mkz_progress_seek_setting = 0x7f080ad6;
    /**
     * The spinner set sorts as text: base is 0xad7, _0 is 0xad8, _1 is 0xad9, _10 is 0xada, _11 is
     * 0xadb, then _2 to _9 are 0xadc–0xae3. To step from _0 to _11 in numeric order, code must
     * list the fields explicitly.
     */
    public static final int mkz_progress_spinner      = 0x7f080ad7;
    public static final int mkz_progress_spinner_0    = 0x7f080ad8;
    public static final int mkz_progress_spinner_1    = 0x7f080ad9;
    public static final int mkz_progress_spinner_10   = 0x7f080ada;
    public static final int mkz_progress_spinner_11   = 0x7f080adb;
    public static final int mkz_progress_spinner_2    = 0x7f080adc;
    public static final int mkz_progress_spinner_3    = 0x7f080add;
    public static final int mkz_progress_spinner_4    = 0x7f080ade;
    public static final int mkz_progress_spinner_5    = 0x7f080adf;
    public static final int mkz_progress_spinner_6    = 0x7f080ae0;
    public static final int mkz_progress_spinner_7    = 0x7f080ae1;
    public static final int mkz_progress_spinner_8    = 0x7f080ae2;
    public static final int mkz_progress_spinner_9    = 0x7f080ae3;
    public static final int mkz_radius_facf91         = 0x7f080ae4;
    public static final int mkz_radius_gray           = 0x7f080ae5;
    public static final int mkz_radius_green          = 0x7f080ae6;
    public static final int mkz_radius_red            = 0x7f080ae7;
    public static final int mkz_radius_white          = 0x7f080ae8;
    public static final int mkz_read_charge_img       = 0x7f080ae9;
    public static final int mkz_read_feedback_btn     = 0x7f080aea;
    public static final int mkz_read_footer_input_bg  = 0x7f080aeb;
    public static final int mkz_read_more_buttom_bg   = 0x7f080aec;
    public static final int mkz_read_quality_bg       = 0x7f080aed;
    public static final int mkz_read_quality_bg_checked = 0x7f080aee;
    public static final int mkz_read_quality_choose   = 0x7f080aef;
    public static final int mkz_read_quality_dialog_bg = 0x7f080af0;
    public static final int mkz_read_reload_btn       = 0x7f080af1;
    public static final int mkz_recom_index_banner_bg = 0x7f080af2;
    public static final int mkz_recom_index_djlist_bg = 0x7f080af3;
    public static final int mkz_recom_kzlist_bg       = 0x7f080af4;
    public static final int mkz_recommend_bg_holder   = 0x7f080af5;
    /**
     * indicator_selected (0xaf6) precedes indicator_unselected (0xaf7) because 's' sorts before
     * 'u'.
     */
    public static final int mkz_recommend_loop_circle_indicator_selected = 0x7f080af6;
    public static final int mkz_recommend_loop_circle_indicator_unselected = 0x7f080af7;
    public static final int mkz_recommend_sign_in_ad_close = 0x7f080af8;
    public static final int mkz_recommend_sign_in_img1 = 0x7f080af9;
    public static final int mkz_recommend_sign_in_img2 = 0x7f080afa;
    public static final int mkz_recommend_sign_in_img3 = 0x7f080afb;
    public static final int mkz_recommend_top_divier  = 0x7f080afc;
    public static final int mkz_recycler_divider_12dp = 0x7f080afd;
    public static final int mkz_recycler_h_divider    = 0x7f080afe;
    public static final int mkz_recycler_h_vip_charge_recommend_comic_divider = 0x7f080aff;
    public static final int mkz_red_dot               = 0x7f080b00;
    public static final int mkz_right_gdjt            = 0x7f080b01;
    /**
     * score_level_1 to score_level_5 take 0xb02–0xb06 in numeric order. This is one of the few
     * numbered sets where index = base + (level − 1) holds for every member shown.
     */
    public static final int mkz_score_level_1         = 0x7f080b02;
    public static final int mkz_score_level_2         = 0x7f080b03;
    public static final int mkz_score_level_3         = 0x7f080b04;
    public static final int mkz_score_level_4         = 0x7f080b05;
    public static final int mkz_score_level_5         = 0x7f080b06;
    public static final int mkz_search_edit_cur       = 0x7f080b07;
    public static final int mkz_select_comment_send   = 0x7f080b08;
    public static final int mkz_select_comment_shake_send = 0x7f080b09;
    public static final int mkz_select_novel_download_item_popup_bg = 0x7f080b0a;
    public static final int mkz_select_pay_choose     = 0x7f080b0b;
    public static final int mkz_select_shake_bg_add_next = 0x7f080b0c;
    public static final int mkz_select_shake_edit_order_bg = 0x7f080b0d;
    public static final int mkz_select_shake_edit_top = 0x7f080b0e;
    public static final int mkz_selector_bg_barrage   = 0x7f080b0f;
    public static final int mkz_selector_bg_cancel_next = 0x7f080b10;
    public static final int mkz_selector_bg_read_set  = 0x7f080b11;
    public static final int mkz_selector_category_fit = 0x7f080b12;
    public static final int mkz_selector_novel_collect = 0x7f080b13;
    public static final int mkz_sex_bg_boy_iv         = 0x7f080b14;
    public static final int mkz_sex_bg_girl_iv        = 0x7f080b15;
    public static final int mkz_sex_bg_white_circle   = 0x7f080b16;
    public static final int mkz_shake_banner_bg_bottom = 0x7f080b17;
    public static final int mkz_shake_bg_edit_cover   = 0x7f080b18;
    public static final int mkz_shake_bg_rank_list    = 0x7f080b19;
    public static final int mkz_shake_detail_top_right_corn_10_1f1e23 = 0x7f080b1a;
    public static final int mkz_shake_edit_cur_mkz    = 0x7f080b1b;
    public static final int mkz_shake_home_list_like_animation = 0x7f080b1c;
    public static final int mkz_shake_home_list_unlike_animation = 0x7f080b1d;
    public static final int mkz_shake_shape_bg_c222224 = 0x7f080b1e;
    public static final int mkz_shake_shape_bg_home_more = 0x7f080b1f;
    public static final int mkz_shake_voice_prepare_bg = 0x7f080b20;
    /**
     * The shape_ group from here uses names with colour-like text; they are ordered by that text,
     * with digits before letters: 0f1d21, 1c1e21, 1f0931 and so on, from 0xb21.
     */
    public static final int mkz_shape_0f1d21_f8b76b_radio_15dp = 0x7f080b21;
    public static final int mkz_shape_1c1e21_radio_11dp = 0x7f080b22;
    public static final int mkz_shape_1f0931_7e34e7_radio_0dp = 0x7f080b23;
    public static final int mkz_shape_1f0931_radio_1dp = 0x7f080b24;
    public static final int mkz_shape_250d39_radio_2dp = 0x7f080b25;
    public static final int mkz_shape_2cccb2_radius_19dp = 0x7f080b26;
    public static final int mkz_shape_4d250a_radio_12dp = 0x7f080b27;
    public static final int mkz_shape_5c2b0e_radio_4dp = 0x7f080b28;
    public static final int mkz_shape_8618df_radio_18dp = 0x7f080b29;
    public static final int mkz_shape_989fa0_radio_2dp = 0x7f080b2a;
    public static final int mkz_shape_b28574_radio_21 = 0x7f080b2b;
    public static final int mkz_shape_b93a27_radio_4dp = 0x7f080b2c;
    /**
     * shape_bg_16171d (0xb2d) sorts before shape_bg_book_... because '1' precedes 'b'. It is also
     * separate from shape_bg_corner8dp_16171d at 0xb33.
     */
    public static final int mkz_shape_bg_16171d       = 0x7f080b2d;
    public static final int mkz_shape_bg_book_create_privacy = 0x7f080b2e;
    public static final int mkz_shape_bg_card_group_tv = 0x7f080b2f;
    public static final int mkz_shape_bg_card_group_tv_uncheck = 0x7f080b30;
    public static final int mkz_shape_bg_collect_cover = 0x7f080b31;
    public static final int mkz_shape_bg_coner_9999   = 0x7f080b32;
    public static final int mkz_shape_bg_corner8dp_16171d = 0x7f080b33;
    public static final int mkz_shape_bg_d0d0d0_radio_9dp = 0x7f080b34;
    public static final int mkz_shape_bg_fans_indicator = 0x7f080b35;
    public static final int mkz_shape_bg_fans_login   = 0x7f080b36;
    public static final int mkz_shape_bg_fans_play_login = 0x7f080b37;
    public static final int mkz_shape_bg_fans_self_rank = 0x7f080b38;
    public static final int mkz_shape_bg_fans_tab     = 0x7f080b39;
    public static final int mkz_shape_bg_fans_tip     = 0x7f080b3a;
    public static final int mkz_shape_bg_fans_vote_login = 0x7f080b3b;
    /**
     * first_vip_item (0xb3c), first_vip_item_check (0xb3d), first_vip_pay_check (0xb3e): the
     * extended name sits between its base and the next word.
     */
    public static final int mkz_shape_bg_first_vip_item = 0x7f080b3c;
    public static final int mkz_shape_bg_first_vip_item_check = 0x7f080b3d;
    public static final int mkz_shape_bg_first_vip_pay_check = 0x7f080b3e;
    public static final int mkz_shape_bg_item_no      = 0x7f080b3f;
    public static final int mkz_shape_bg_item_ok      = 0x7f080b40;
    public static final int mkz_shape_bg_read_barrage = 0x7f080b41;
    public static final int mkz_shape_bg_read_dmbg    = 0x7f080b42;
    public static final int mkz_shape_bg_read_set_item = 0x7f080b43;
    public static final int mkz_shape_bg_read_set_item_normal = 0x7f080b44;
    public static final int mkz_shape_bg_read_title_more_item = 0x7f080b45;
    public static final int mkz_shape_bg_seek_thumb   = 0x7f080b46;
    /**
     * choose_off (0xb47) precedes choose_on (0xb48), the same off-then-on order used throughout.
     */
    public static final int mkz_shape_boon_banner_choose_off = 0x7f080b47;
    public static final int mkz_shape_boon_banner_choose_on = 0x7f080b48;
    public static final int mkz_shape_c2c2c2_radio_6dp = 0x7f080b49;
    public static final int mkz_shape_c56141_radio_12dp = 0x7f080b4a;
    public static final int mkz_shape_c5c5d0_radio_9  = 0x7f080b4b;
    public static final int mkz_shape_cancel_confirm_white = 0x7f080b4c;
    public static final int mkz_shape_cancel_details_item = 0x7f080b4d;
    public static final int mkz_shape_category_fit    = 0x7f080b4e;
    public static final int mkz_shape_circle_bg_trans = 0x7f080b4f;
    public static final int mkz_shape_circle_ff830_15dp = 0x7f080b50;
    public static final int mkz_shape_color_f6f6f7_2dp_conner = 0x7f080b51;
    public static final int mkz_shape_color_f6f6f7_corner_6dp = 0x7f080b52;
    public static final int mkz_shape_comment_voice_inner_bg = 0x7f080b53;
    public static final int mkz_shape_comment_voice_out_bg = 0x7f080b54;
    public static final int mkz_shape_corner_15dp_white = 0x7f080b55;
    public static final int mkz_shape_create_book_cover_add_bg = 0x7f080b56;
    public static final int mkz_shape_create_book_cover_right_bg = 0x7f080b57;
    public static final int mkz_shape_create_book_publish_bg = 0x7f080b58;
    public static final int mkz_shape_d0d0d0_border_radio_90dp = 0x7f080b59;
    public static final int mkz_shape_d92a11_radio_25dp = 0x7f080b5a;
    public static final int mkz_shape_d92a11_radio_5dp = 0x7f080b5b;
    public static final int mkz_shape_da966b_radio_4dp = 0x7f080b5c;
    public static final int mkz_shape_dadde7_radio_21dp = 0x7f080b5d;
    public static final int mkz_shape_draw_work_seek  = 0x7f080b5e;
    public static final int mkz_shape_eb18162c_radio_8dp = 0x7f080b5f;
    /**
     * 0x7f080b60 = 2131233632 is the highest value in this class and still a positive int.
     */
    public static final int mkz_shape_eceef3_conner_19dp = 0x7f080b60;
}
