/*
 * Maps drawable names to fixed int ids. Each name is a public static final int field whose value
 * starts with 0x7f08, and the fields are listed in sorted name order with values rising in that
 * same order. Most fields get their value in the declaration, which makes them compile-time
 * constants that javac copies into any class reading them. The other 42 are blank finals assigned
 * once in the static block near the end, so readers fetch those from this class after it is
 * initialized. The private constructor means the class is used only through its static fields.
 */
package com.midafen.shake;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and holds no per-instance state. Ids are handed out by the sorted order of the
 * names, not by meaning, so two related drawables get neighbouring ids only when their names sort
 * next to each other.
 */
public final class R$drawable {

  /**
   * This field has its value in the declaration, so it is a compile-time constant and javac copies
   * 0x7f080007 into any class that reads it. A changed value is only seen by such a class once
   * that class is recompiled. Every value in this class shares the 0x7f08 upper half and only the
   * low 16 bits differ, from 0x0007 here up to 0x0e10 on the last field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  /**
   * The 000 and 015 suffixes do not scale the value. This field is 0x7f08000b and its _015 sibling
   * is 0x7f08000c, one apart, because their names sort next to each other.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

  public static final int abc_btn_colored_material = 0x7f08000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

  public static final int abc_btn_radio_material = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;

  /**
   * Same pattern with longer suffixes: _00001 is 0x7f080012 and _00012 is 0x7f080013, so the
   * digits in a name never predict the distance between two ids.
   */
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

  /**
   * After this field (0x7f080059) the next value is 0x7f08007e, a jump of 37, so the ids in
   * between have no field here. Stepping by +1 from a named id can land on a value with no name in
   * this class.
   */
  public static final int abc_vector_test = 0x7f080059;

  public static final int avd_hide_password = 0x7f08007e;

  public static final int avd_show_password = 0x7f08007f;

  /**
   * This is a blank final, set to 0x7f0800a1 in the static block. It is not a compile-time
   * constant, so it cannot be used as a switch case label, and classes that read it load the value
   * from this class at run time instead of holding a copied literal.
   */
  public static final int bg_dm_detail_bottom;

  /**
   * The value 0x7f0800a2 is one above the 0x7f0800a1 given to the blank field just before it.
   * Blank and initialized fields therefore share one numbering, and moving a value between the two
   * kinds does not change it.
   */
  public static final int bg_dm_lbxq = 0x7f0800a2;

  public static final int bg_gmzs_top = 0x7f0800a8;

  public static final int bg_history_null_btn = 0x7f0800aa;

  public static final int bg_hz_jj = 0x7f0800ab;

  public static final int bg_ktgz_btn = 0x7f0800ae;

  public static final int bg_lfgmcg_gy = 0x7f0800af;

  public static final int bg_read_sc = 0x7f0800cf;

  public static final int bg_readad_zz = 0x7f0800d4;

  public static final int bg_sdlist_zz = 0x7f0800d5;

  public static final int bg_yjdl_btn = 0x7f0800ee;

  public static final int bg_zhxyz = 0x7f0800f0;

  public static final int brvah_sample_footer_loading = 0x7f0800f4;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800f5;

  public static final int clt_sdk_ad_close = 0x7f080117;

  public static final int clt_sdk_apispl_clkad_bg = 0x7f080118;

  public static final int clt_sdk_dlt_skipbg = 0x7f080119;

  public static final int clt_sdk_download = 0x7f08011a;

  public static final int clt_sdk_shap_dl_bg = 0x7f08011b;

  public static final int collect_book_number_bg = 0x7f08011c;

  public static final int default_comment_bg = 0x7f080121;

  public static final int default_ptr_flip = 0x7f080123;

  public static final int default_ptr_rotate = 0x7f080124;

  public static final int design_bottom_navigation_item_background = 0x7f080126;

  public static final int design_fab_background = 0x7f080127;

  /**
   * design_ic_visibility (0x7f080128), its _off variant (0x7f080129) and design_password_eye
   * (0x7f08012a) are consecutive only because their names sort that way.
   */
  public static final int design_ic_visibility = 0x7f080128;

  public static final int design_ic_visibility_off = 0x7f080129;

  public static final int design_password_eye = 0x7f08012a;

  public static final int design_snackbar_background = 0x7f08012b;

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

  public static final int gdt_ic_native_volume_on = 0x7f080155;

  public static final int gdt_ic_pause = 0x7f080156;

  public static final int gdt_ic_play = 0x7f080157;

  public static final int gdt_ic_progress_thumb_normal = 0x7f080158;

  public static final int gdt_ic_replay = 0x7f080159;

  public static final int gdt_ic_seekbar_background = 0x7f08015a;

  public static final int gdt_ic_seekbar_progress = 0x7f08015b;

  public static final int gdt_ic_video_detail_close = 0x7f08015c;

  public static final int gdt_ic_volume_off = 0x7f08015d;

  public static final int gdt_ic_volume_on = 0x7f08015e;

  public static final int grid_no_selector = 0x7f08015f;

  public static final int ic_bjdm_add = 0x7f080172;

  /**
   * Blank final set to 0x7f080173 in the static block, directly after ic_bjdm_add's 0x7f080172.
   * The _off field below gets 0x7f080174 because the name with the extra suffix sorts later.
   */
  public static final int ic_bjdm_del;

  public static final int ic_bjdm_del_off;

  public static final int ic_coment_dz_off_1 = 0x7f080186;

  public static final int ic_coment_dz_on = 0x7f080187;

  public static final int ic_coment_pl = 0x7f080188;

  public static final int ic_czzs_sc = 0x7f080189;

  public static final int ic_detail_mlclose = 0x7f080190;

  /**
   * Each night variant sits one above its base here: pf_1 is 0x7f080192 and pf_1_night is
   * 0x7f080193, then pf_2 is 0x7f080194. This holds only because no other name sorts between them,
   * so it is not a rule to compute ids from.
   */
  public static final int ic_detail_pf_1 = 0x7f080192;

  public static final int ic_detail_pf_1_night = 0x7f080193;

  public static final int ic_detail_pf_2 = 0x7f080194;

  public static final int ic_detail_pf_2_night = 0x7f080195;

  public static final int ic_detail_pf_3 = 0x7f080196;

  public static final int ic_detail_pf_3_night = 0x7f080197;

  /**
   * gz0 to gz9 run from 0x7f08019f to 0x7f0801a8 with no gaps, and single digits sort in numeric
   * order. So within this run gzN equals gz0 plus N: gz7 is 0x7f08019f + 7 = 0x7f0801a6, matching
   * its declaration.
   */
  public static final int ic_dm_detail_gz0 = 0x7f08019f;

  public static final int ic_dm_detail_gz1 = 0x7f0801a0;

  public static final int ic_dm_detail_gz2 = 0x7f0801a1;

  public static final int ic_dm_detail_gz3 = 0x7f0801a2;

  public static final int ic_dm_detail_gz4 = 0x7f0801a3;

  public static final int ic_dm_detail_gz5 = 0x7f0801a4;

  public static final int ic_dm_detail_gz6 = 0x7f0801a5;

  public static final int ic_dm_detail_gz7 = 0x7f0801a6;

  public static final int ic_dm_detail_gz8 = 0x7f0801a7;

  public static final int ic_dm_detail_gz9 = 0x7f0801a8;

  public static final int ic_dm_download_b = 0x7f0801a9;

  public static final int ic_dm_fk = 0x7f0801aa;

  /**
   * pldz1 to pldz5 (0x7f0801ab to 0x7f0801af) come before pldz_off (0x7f0801b0) and pldz_on
   * (0x7f0801b1) because digits sort before the underscore character. plqxdz1 then follows at
   * 0x7f0801b2.
   */
  public static final int ic_dm_pldz1 = 0x7f0801ab;

  public static final int ic_dm_pldz2 = 0x7f0801ac;

  public static final int ic_dm_pldz3 = 0x7f0801ad;

  public static final int ic_dm_pldz4 = 0x7f0801ae;

  public static final int ic_dm_pldz5 = 0x7f0801af;

  public static final int ic_dm_pldz_off = 0x7f0801b0;

  public static final int ic_dm_pldz_on = 0x7f0801b1;

  public static final int ic_dm_plqxdz1 = 0x7f0801b2;

  public static final int ic_dm_plqxdz2 = 0x7f0801b3;

  public static final int ic_dm_plqxdz3 = 0x7f0801b4;

  public static final int ic_dm_plqxdz4 = 0x7f0801b5;

  public static final int ic_dm_plqxdz5 = 0x7f0801b6;

  /**
   * Blank finals assigned 0x7f0801b7 and 0x7f0801b8 in the static block. They precede the
   * initialized fx (0x7f0801b9) and pl (0x7f0801ba), and the blank scoff and scon pair takes
   * 0x7f0801bb and 0x7f0801bc after them.
   */
  public static final int ic_dmdetail_dzoff;

  public static final int ic_dmdetail_dzon;

  public static final int ic_dmdetail_fx = 0x7f0801b9;

  public static final int ic_dmdetail_pl = 0x7f0801ba;

  public static final int ic_dmdetail_scoff;

  public static final int ic_dmdetail_scon;

  public static final int ic_dmnav_return = 0x7f0801bd;

  public static final int ic_dmpl_bq = 0x7f0801be;

  public static final int ic_dmpl_jp = 0x7f0801bf;

  public static final int ic_dmpl_tp = 0x7f0801c0;

  /**
   * ic_dmpl_zk and ic_dmpl_zz are blank finals that take 0x7f0801c1 and 0x7f0801c2 in the static
   * block. That fills the slot between ic_dmpl_tp (0x7f0801c0) and ic_dmread_loading (0x7f0801c3).
   */
  public static final int ic_dmpl_zk;

  public static final int ic_dmpl_zz;

  public static final int ic_dmread_loading = 0x7f0801c3;

  public static final int ic_dmtab_bj = 0x7f0801c4;

  public static final int ic_dmtab_gl = 0x7f0801c5;

  public static final int ic_dmtab_jx = 0x7f0801c6;

  public static final int ic_dmtc_close = 0x7f0801c7;

  public static final int ic_gg_ljxz = 0x7f0801cd;

  public static final int ic_grzy_zhss = 0x7f0801ce;

  public static final int ic_grzy_zhss_off = 0x7f0801cf;

  public static final int ic_hqqxq = 0x7f0801d3;

  public static final int ic_index_float_close = 0x7f0801d4;

  public static final int ic_input_txtclear = 0x7f0801d5;

  /**
   * Not the same id as mkz_ic_list_arrange further down (0x7f080727). Matching name endings under
   * different prefixes are separate drawables with separate ids.
   */
  public static final int ic_list_arrange = 0x7f0801de;

  public static final int ic_list_bjvip = 0x7f0801df;

  public static final int ic_list_hjvip = 0x7f0801e4;

  public static final int ic_list_rp = 0x7f0801e5;

  public static final int ic_logo_csj = 0x7f0801e6;

  public static final int ic_me_qxqnew = 0x7f0801e7;

  public static final int ic_me_ztyc = 0x7f0801e8;

  /**
   * Blank finals given 0x7f0801f1 and 0x7f0801f2 in the static block.
   */
  public static final int ic_nav_dm_lb;

  public static final int ic_nav_dm_qp;

  public static final int ic_pl_img_del = 0x7f0801fd;

  public static final int ic_pldetail_nav_fk = 0x7f0801fe;

  /**
   * The add and reduce off/on group runs 0x7f080201 to 0x7f080204 in name order: add_off, add_on,
   * reduce_off, reduce_on. "off" sorts before "on", so in each pair the off id is the lower one.
   */
  public static final int ic_qxq_zl_add_off = 0x7f080201;

  public static final int ic_qxq_zl_add_on = 0x7f080202;

  public static final int ic_qxq_zl_reduce_off = 0x7f080203;

  public static final int ic_qxq_zl_reduce_on = 0x7f080204;

  public static final int ic_qxqgz_more = 0x7f080219;

  public static final int ic_qxqnav_select_off = 0x7f08021a;

  public static final int ic_qxqnav_select_on = 0x7f08021b;

  public static final int ic_read_gg = 0x7f08022c;

  public static final int ic_read_gg_new = 0x7f08022d;

  public static final int ic_read_nav_return = 0x7f08023b;

  public static final int ic_read_zdgm_off = 0x7f080257;

  public static final int ic_read_zdgm_on = 0x7f080258;

  public static final int ic_release_delimg = 0x7f080269;

  public static final int ic_sd_list_zz = 0x7f08026d;

  public static final int ic_sd_nav_wdsd = 0x7f08026e;

  public static final int ic_sdplgl_choose_off = 0x7f08026f;

  public static final int ic_sdplgl_choose_on = 0x7f080270;

  public static final int ic_sdss_del = 0x7f080271;

  public static final int ic_search_clear = 0x7f080272;

  public static final int ic_search_input_clear = 0x7f080273;

  public static final int ic_search_input_ss = 0x7f080274;

  public static final int ic_search_list_pf = 0x7f080275;

  public static final int ic_search_list_rq = 0x7f080276;

  public static final int ic_search_list_yd = 0x7f080277;

  public static final int ic_search_ls_zk = 0x7f080278;

  public static final int ic_tjbq_ht = 0x7f08027f;

  public static final int ic_txk_mr_default = 0x7f080286;

  public static final int ic_txk_vip = 0x7f080287;

  public static final int ic_user_shbtg = 0x7f08028c;

  public static final int ic_user_shz = 0x7f08028d;

  public static final int ic_username_shz = 0x7f08028e;

  public static final int ic_wdzh_gz = 0x7f0802b6;

  public static final int ic_wdzh_kq = 0x7f0802b8;

  public static final int ic_wdzh_vip = 0x7f0802b9;

  public static final int ic_wdzh_xb = 0x7f0802ba;

  public static final int ic_wdzh_xyz = 0x7f0802bb;

  public static final int ic_wdzh_yp = 0x7f0802bc;

  public static final int ic_zhcg_xyz = 0x7f0802fc;

  public static final int ic_zhxyz = 0x7f0802fd;

  public static final int imkz_ic_right_gdjt = 0x7f0802ff;

  public static final int immo_ic_launcher_foreground = 0x7f080300;

  public static final int indicator_arrow = 0x7f080301;

  public static final int indicator_bg_bottom = 0x7f080302;

  public static final int indicator_bg_top = 0x7f080303;

  public static final int mk_ic_dmpl_yy = 0x7f08030b;

  public static final int mkz_ad_skip_btn_bg = 0x7f080312;

  public static final int mkz_bg_19dp_circle_rectangle_ff3636 = 0x7f08031b;

  public static final int mkz_bg_19dp_circle_rectangle_ff7830 = 0x7f08031c;

  public static final int mkz_bg_2dp_circle_ffeee6 = 0x7f08031d;

  public static final int mkz_bg_a85d0d6f_12dp_conner = 0x7f080320;

  public static final int mkz_bg_advance_ticket_item_use_red = 0x7f080327;

  public static final int mkz_bg_auditi_dialog = 0x7f080329;

  public static final int mkz_bg_banner_top = 0x7f08032b;

  public static final int mkz_bg_book_auditi_status = 0x7f08032e;

  public static final int mkz_bg_book_auditi_status_not_pass = 0x7f08032f;

  public static final int mkz_bg_bookshelf_comic_under_carriage = 0x7f080330;

  public static final int mkz_bg_bookshelf_login = 0x7f080331;

  public static final int mkz_bg_btn_privacy_agree = 0x7f080336;

  public static final int mkz_bg_btn_privacy_just_see = 0x7f080337;

  public static final int mkz_bg_charge_diaomond_item_stroke = 0x7f08034d;

  public static final int mkz_bg_color_6db5ac_conner_4dp = 0x7f080360;

  public static final int mkz_bg_color_991b343b_conner_2dp = 0x7f080361;

  public static final int mkz_bg_comment_voice_progress = 0x7f08036a;

  public static final int mkz_bg_conner_10dp_color_f6f6f7 = 0x7f08036b;

  public static final int mkz_bg_conner_12dp_color_66000000 = 0x7f08036c;

  public static final int mkz_bg_conner_12dp_color_f09464 = 0x7f08036d;

  public static final int mkz_bg_conner_12dp_color_ff5d5d = 0x7f08036e;

  public static final int mkz_bg_conner_12dp_color_ffffff_stroke_28292d_1dp = 0x7f08036f;

  public static final int mkz_bg_conner_13dp_color_f6f6f7 = 0x7f080370;

  public static final int mkz_bg_conner_14dp_color_f6f6f7 = 0x7f080371;

  public static final int mkz_bg_conner_14dp_color_ff620e = 0x7f080372;

  public static final int mkz_bg_conner_15dp_color_ff8340 = 0x7f080373;

  public static final int mkz_bg_conner_15dp_color_ffffff = 0x7f080374;

  public static final int mkz_bg_conner_16_color_f5f5f5 = 0x7f080375;

  public static final int mkz_bg_conner_18dp_color_2cccb2 = 0x7f080376;

  public static final int mkz_bg_conner_18dp_color_ff620e = 0x7f080377;

  public static final int mkz_bg_conner_18dp_color_ffc09f = 0x7f080378;

  public static final int mkz_bg_conner_18dp_color_ffffff_stoke_1dp_ff620e = 0x7f080379;

  public static final int mkz_bg_conner_19dp_color_ff620e = 0x7f08037a;

  public static final int mkz_bg_conner_19dp_color_ffc09f = 0x7f08037b;

  public static final int mkz_bg_conner_19dp_color_fff0e7 = 0x7f08037c;

  public static final int mkz_bg_conner_2dp_color_fff3ed = 0x7f08037e;

  public static final int mkz_bg_conner_6dp_color_bc000000 = 0x7f08037f;

  public static final int mkz_bg_conner_6dp_color_eceef3 = 0x7f080380;

  public static final int mkz_bg_conner_6dp_color_f6f6f7 = 0x7f080381;

  public static final int mkz_bg_conner_6dp_color_ff620e = 0x7f080382;

  public static final int mkz_bg_conner_6dp_color_ffece2 = 0x7f080383;

  public static final int mkz_bg_conner_6dp_color_fff0e8 = 0x7f080384;

  public static final int mkz_bg_conner_6dp_stroke_b4b4b4 = 0x7f080385;

  public static final int mkz_bg_conner_8dp_color_c2000000 = 0x7f080386;

  public static final int mkz_bg_conner_8dp_color_f6f6f7 = 0x7f080387;

  public static final int mkz_bg_conner_8dp_color_f8f8f8 = 0x7f080388;

  public static final int mkz_bg_conner_8dp_color_white = 0x7f080389;

  public static final int mkz_bg_conner_8dp_fff2ec = 0x7f08038a;

  public static final int mkz_bg_conner_9dp_color_ffe66a = 0x7f08038b;

  public static final int mkz_bg_corn_11_ff620e = 0x7f080397;

  /**
   * The trailing underscore is part of the field name, so a reference must include it exactly.
   */
  public static final int mkz_bg_corner_4dp_color_f8f8f8_ = 0x7f08039d;

  public static final int mkz_bg_corner_comic_buy_auto = 0x7f0803a0;

  public static final int mkz_bg_corner_comic_buy_auto_canceled = 0x7f0803a1;

  public static final int mkz_bg_custom_switch_off = 0x7f0803a5;

  public static final int mkz_bg_custom_switch_on = 0x7f0803a6;

  public static final int mkz_bg_custom_switch_selector = 0x7f0803a7;

  public static final int mkz_bg_d3d3d5_9dp_conner = 0x7f0803a8;

  public static final int mkz_bg_detail_sd_1 = 0x7f0803bb;

  public static final int mkz_bg_detail_sd_2 = 0x7f0803bc;

  public static final int mkz_bg_dialog = 0x7f0803c3;

  public static final int mkz_bg_diamond_count = 0x7f0803c5;

  public static final int mkz_bg_diamond_intergral = 0x7f0803c6;

  public static final int mkz_bg_diamond_intergral_selected = 0x7f0803c7;

  public static final int mkz_bg_divider1 = 0x7f0803c9;

  public static final int mkz_bg_divider2 = 0x7f0803ca;

  public static final int mkz_bg_dm_imgmore = 0x7f0803d2;

  public static final int mkz_bg_dmbanner_zz = 0x7f0803d4;

  public static final int mkz_bg_dmfloat_sc = 0x7f0803d5;

  public static final int mkz_bg_dmfloat_wddm = 0x7f0803d6;

  public static final int mkz_bg_dmnav_select = 0x7f0803d7;

  public static final int mkz_bg_edit_comment = 0x7f0803df;

  public static final int mkz_bg_edit_shake_comment = 0x7f0803e0;

  public static final int mkz_bg_ef956c_circle_16dp = 0x7f0803e1;

  public static final int mkz_bg_ff620e_0_90_90_90 = 0x7f0803ec;

  public static final int mkz_bg_fff0e7_4dp_conner = 0x7f0803ed;

  public static final int mkz_bg_fl_fgx = 0x7f0803f0;

  public static final int mkz_bg_free_top_white_conner = 0x7f0803f4;

  public static final int mkz_bg_gif = 0x7f0803fd;

  public static final int mkz_bg_home_no_more = 0x7f08040f;

  public static final int mkz_bg_horizontal_progress_dialog = 0x7f080411;

  public static final int mkz_bg_image_error = 0x7f080419;

  public static final int mkz_bg_image_f6f6f7_4dp_conner = 0x7f08041a;

  public static final int mkz_bg_imgload_3_2 = 0x7f08041c;

  public static final int mkz_bg_layer_teenagers_btn = 0x7f080426;

  public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9000000 = 0x7f080428;

  public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9ff620e = 0x7f080429;

  public static final int mkz_bg_limit_rectangle_fef1ea_redius_16 = 0x7f08042a;

  public static final int mkz_bg_linearlayout_divider = 0x7f08042b;

  public static final int mkz_bg_list_divider = 0x7f08042d;

  /**
   * The unsuffixed mkz_bg_loading_img is 0x7f08042e, but the next field (_16_9) is 0x7f080430, so
   * 0x7f08042f has no field here.
   */
  public static final int mkz_bg_loading_img = 0x7f08042e;

  public static final int mkz_bg_loading_img_16_9 = 0x7f080430;

  /**
   * Blank final set to 0x7f080431 in the static block. It comes after _16_9 (0x7f080430) because
   * '6' sorts before '_', and it sits before _2_1 (0x7f080432).
   */
  public static final int mkz_bg_loading_img_1_1;

  public static final int mkz_bg_loading_img_2_1 = 0x7f080432;

  public static final int mkz_bg_loading_img_3_2 = 0x7f080433;

  /**
   * Blank final set to 0x7f080434. This fills the slot between _3_2 (0x7f080433) and _4_3
   * (0x7f080435), so the loading_img variants from _16_9 to _4_3 form one unbroken run.
   */
  public static final int mkz_bg_loading_img_3_4;

  public static final int mkz_bg_loading_img_4_3 = 0x7f080435;

  public static final int mkz_bg_login_24dp_disable = 0x7f080436;

  public static final int mkz_bg_login_24dp_enable = 0x7f080437;

  public static final int mkz_bg_login_mode = 0x7f080438;

  public static final int mkz_bg_luck_convert_success_i_know = 0x7f08043a;

  public static final int mkz_bg_mine_fund = 0x7f08043d;

  public static final int mkz_bg_my_account_duke = 0x7f080442;

  public static final int mkz_bg_my_account_king = 0x7f080445;

  public static final int mkz_bg_my_account_knight = 0x7f080446;

  public static final int mkz_bg_novel_green_circle_conner_18dp = 0x7f080459;

  public static final int mkz_bg_pl_yy_dt = 0x7f080474;

  public static final int mkz_bg_place_holder = 0x7f080475;

  public static final int mkz_bg_press_default_selector = 0x7f080476;

  public static final int mkz_bg_progress_dialog = 0x7f080479;

  public static final int mkz_bg_rank_label = 0x7f0804a2;

  public static final int mkz_bg_read_count_text3 = 0x7f0804a7;

  public static final int mkz_bg_read_ticket_item_right_count = 0x7f0804b4;

  public static final int mkz_bg_rectangle_235154_45a192 = 0x7f0804b7;

  public static final int mkz_bg_rectangle_f0f0f0_0_11_11_11 = 0x7f0804d2;

  public static final int mkz_bg_rectangle_f2f2f2_redius_18 = 0x7f0804d4;

  public static final int mkz_bg_rectangle_ffd5be_redius_16 = 0x7f0804e9;

  public static final int mkz_bg_rectangle_ffffff_radius_0_0_0_0 = 0x7f0804f6;

  public static final int mkz_bg_rectangle_ffffff_radius_15_15_0_0 = 0x7f0804f9;

  public static final int mkz_bg_rectangle_ffffff_radius_8 = 0x7f0804fb;

  public static final int mkz_bg_red_dot = 0x7f0804fd;

  public static final int mkz_bg_related_book_shadow = 0x7f0804fe;

  public static final int mkz_bg_round_10dp_white = 0x7f080503;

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

  public static final int mkz_bg_search_list_divider = 0x7f080516;

  public static final int mkz_bg_search_read = 0x7f080517;

  public static final int mkz_bg_seek_thumb1 = 0x7f080519;

  public static final int mkz_bg_sex_choice_dialog = 0x7f080520;

  public static final int mkz_bg_share_dialog_circle_white = 0x7f080522;

  public static final int mkz_bg_tab_comic_selector = 0x7f080529;

  public static final int mkz_bg_tab_update_selector = 0x7f08052a;

  public static final int mkz_bg_toast_ds_success = 0x7f080531;

  public static final int mkz_bg_toast_icon = 0x7f080532;

  public static final int mkz_bg_top_conner_12dp_color_ffffff = 0x7f080533;

  public static final int mkz_bg_top_divider_color_f6f6f7 = 0x7f080534;

  public static final int mkz_bg_transparent = 0x7f080537;

  public static final int mkz_bg_undercarriage_mask = 0x7f080539;

  public static final int mkz_bg_white_8dp_corner = 0x7f08055a;

  public static final int mkz_bg_white_conner_4dp = 0x7f08055c;

  public static final int mkz_bg_white_left_bottom_circle_corner_6dp = 0x7f08055d;

  public static final int mkz_bg_white_right_bottom_circle_corner_6dp = 0x7f08055e;

  public static final int mkz_bg_white_round_conner_dialog = 0x7f08055f;

  public static final int mkz_bg_white_search = 0x7f080560;

  public static final int mkz_bg_wihte_circle_corner_10dp = 0x7f080561;

  public static final int mkz_bg_yuanbao_show_index = 0x7f08057c;

  /**
   * Blank final assigned 0x7f080580 in the static block, while the next field jumps to 0x7f080586.
   * Neighbouring lines can therefore be far apart in value.
   */
  public static final int mkz_book_choose_off_n;

  public static final int mkz_bookshelf_ic_edit = 0x7f080586;

  public static final int mkz_bookshelf_menu_ic_choose_off = 0x7f080587;

  public static final int mkz_bookshelf_menu_ic_choose_on = 0x7f080588;

  public static final int mkz_bookshelf_menu_ic_delete_off = 0x7f080589;

  public static final int mkz_bookshelf_menu_ic_delete_on = 0x7f08058a;

  public static final int mkz_bookshelf_menu_ic_novel_choose_on = 0x7f08058b;

  public static final int mkz_bookshelf_menu_ic_novel_delete_on = 0x7f08058c;

  public static final int mkz_category_rank_tab_rb_text_color_selector = 0x7f0805a1;

  public static final int mkz_comment_list_author = 0x7f0805a4;

  /**
   * The like and unlike animation ids are blank finals (0x7f0805a5 and 0x7f0805a7) on either side
   * of the initialized official field at 0x7f0805a6.
   */
  public static final int mkz_comment_list_like_animation;

  public static final int mkz_comment_list_official = 0x7f0805a6;

  public static final int mkz_comment_list_unlike_animation;

  public static final int mkz_covert_diamond_selector = 0x7f0805ab;

  public static final int mkz_covert_intergral_selector = 0x7f0805ac;

  public static final int mkz_default_avatar = 0x7f0805ad;

  public static final int mkz_default_colllogin = 0x7f0805af;

  public static final int mkz_default_collnull_new = 0x7f0805b1;

  public static final int mkz_default_netfail = 0x7f0805b8;

  public static final int mkz_drawable_shake_voice_anim = 0x7f0805c9;

  public static final int mkz_drawable_voice_anim = 0x7f0805ca;

  public static final int mkz_empty_btn_bg = 0x7f0805cb;

  public static final int mkz_empty_btn_bg_new = 0x7f0805cc;

  public static final int mkz_error_animal = 0x7f0805cd;

  /**
   * mkz_full_loading_animation and mkz_guide_anim are blank finals that get 0x7f0805dc and
   * 0x7f0805dd in the static block.
   */
  public static final int mkz_full_loading_animation;

  public static final int mkz_guide_anim;

  public static final int mkz_ic_author_v = 0x7f0805f2;

  public static final int mkz_ic_banner_choose_off = 0x7f0805f6;

  public static final int mkz_ic_banner_choose_on = 0x7f0805f7;

  public static final int mkz_ic_bdm_yyicon = 0x7f0805f9;

  public static final int mkz_ic_bdm_yynew = 0x7f0805fa;

  public static final int mkz_ic_bg_mine_top_bj = 0x7f080603;

  public static final int mkz_ic_bg_mine_top_common = 0x7f080605;

  public static final int mkz_ic_bg_mine_top_hj = 0x7f080606;

  public static final int mkz_ic_bg_tool_bar_base = 0x7f08060f;

  public static final int mkz_ic_bjvipnav_return = 0x7f080611;

  /**
   * This blank final (0x7f080612) and its on counterpart (0x7f080614) alternate with the
   * initialized _1 fields at 0x7f080613 and 0x7f080615. The ids go off, off_1, on, on_1 in sort
   * order.
   */
  public static final int mkz_ic_book_choose_off;

  public static final int mkz_ic_book_choose_off_1 = 0x7f080613;

  public static final int mkz_ic_book_choose_on;

  public static final int mkz_ic_book_choose_on_1 = 0x7f080615;

  public static final int mkz_ic_bookdetail_more_red = 0x7f080619;

  public static final int mkz_ic_colllist_new3 = 0x7f080635;

  public static final int mkz_ic_comic_favorite_select_off = 0x7f08063b;

  public static final int mkz_ic_comic_favorite_select_on = 0x7f08063c;

  public static final int mkz_ic_comic_offline_null = 0x7f08063e;

  public static final int mkz_ic_comment_add_pic = 0x7f080642;

  public static final int mkz_ic_comment_img_to_big = 0x7f080643;

  public static final int mkz_ic_comment_white_return = 0x7f08064b;

  public static final int mkz_ic_del = 0x7f080650;

  /**
   * Levels 1 to 3 take four ids each in an unbroken run from 0x7f080682 to 0x7f08068d, so level L
   * item K is 0x7f080682 + 4*(L-1) + (K-1) there. Level 4 starts at 0x7f08068f, not 0x7f08068e, so
   * that formula is already off by one for levels 4 and 5.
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
   * level4_01 is 0x7f08068f, one past where the level 1 to 3 pattern would put it (0x7f08068e).
   * That unnamed slot shifts every later level id by one.
   */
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

  public static final int mkz_ic_dm_add = 0x7f0806a3;

  /**
   * Blank final set to 0x7f0806a7 in the static block, between dm_add (0x7f0806a3) and dm_gk
   * (0x7f0806a8).
   */
  public static final int mkz_ic_dm_fb;

  public static final int mkz_ic_dm_gk = 0x7f0806a8;

  public static final int mkz_ic_dm_list_bf = 0x7f0806aa;

  /**
   * The dzoff and dzon blank finals get 0x7f0806ab and 0x7f0806ac. They sit between list_bf
   * (0x7f0806aa) and list_zt (0x7f0806ad).
   */
  public static final int mkz_ic_dm_list_dzoff;

  public static final int mkz_ic_dm_list_dzon;

  public static final int mkz_ic_dm_list_zt = 0x7f0806ad;

  public static final int mkz_ic_dm_pldz_off = 0x7f0806ae;

  public static final int mkz_ic_dm_pldz_on = 0x7f0806af;

  public static final int mkz_ic_dmpl_yy = 0x7f0806bb;

  public static final int mkz_ic_dmyy_list_dh1 = 0x7f0806bc;

  public static final int mkz_ic_dmyy_list_dh2 = 0x7f0806bd;

  public static final int mkz_ic_dmyy_list_dh3 = 0x7f0806be;

  public static final int mkz_ic_dstc_qbd = 0x7f0806c4;

  public static final int mkz_ic_edit_clear = 0x7f0806c5;

  public static final int mkz_ic_edit_clear1 = 0x7f0806c6;

  /**
   * The emoji and emotion menu ids are blank finals (0x7f0806c7 and 0x7f0806c9). The 0x7f0806c8
   * between them has no field here.
   */
  public static final int mkz_ic_emoji;

  public static final int mkz_ic_emotion_small_menu;

  public static final int mkz_ic_fl_dj = 0x7f0806d4;

  public static final int mkz_ic_fl_ff = 0x7f0806d5;

  public static final int mkz_ic_fl_search = 0x7f0806d7;

  public static final int mkz_ic_fl_vip = 0x7f0806da;

  public static final int mkz_ic_fl_xm = 0x7f0806db;

  public static final int mkz_ic_fsb_nav_return = 0x7f0806de;

  public static final int mkz_ic_history_clear = 0x7f0806f2;

  public static final int mkz_ic_history_empty = 0x7f0806f3;

  public static final int mkz_ic_home_listtitle_more = 0x7f0806f8;

  public static final int mkz_ic_image_loading = 0x7f080706;

  public static final int mkz_ic_list_arrange = 0x7f080727;

  public static final int mkz_ic_list_footer_error = 0x7f08072a;

  /**
   * The unsuffixed footer loading id is 0x7f08072b and frames 1 to 6 follow at 0x7f08072c to
   * 0x7f080731. With single digits, frame N here is the base plus N.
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

  /**
   * Names sort as text, so _10 to _19 come right after _1. listload_1 is 0x7f080736 and _10 is
   * 0x7f080737, while _2 is 0x7f080741 and _3 is 0x7f080749, 19 above _1. Frame N cannot be
   * reached as listload_1 + N - 1, so each frame has to be referenced by its own field.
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

  /**
   * listload_2 is 0x7f080741, which comes after _19 (0x7f080740) and before _20 (0x7f080742). This
   * follows text order, not numeric order.
   */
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

  public static final int mkz_ic_listload_inner1 = 0x7f080750;

  public static final int mkz_ic_listload_inner2 = 0x7f080751;

  public static final int mkz_ic_liyy_list_dh1 = 0x7f080752;

  public static final int mkz_ic_liyy_list_dh2 = 0x7f080753;

  public static final int mkz_ic_liyy_list_dh3 = 0x7f080754;

  public static final int mkz_ic_login_qq1 = 0x7f08075f;

  public static final int mkz_ic_login_wb1 = 0x7f080761;

  public static final int mkz_ic_login_wx1 = 0x7f080763;

  public static final int mkz_ic_logo_one_key_login = 0x7f080764;

  public static final int mkz_ic_me_name_vip2 = 0x7f08077c;

  /**
   * Blank finals set to 0x7f080783 and 0x7f080784 in the static block. The next initialized field
   * is 0x7f080787.
   */
  public static final int mkz_ic_me_vip_bj;

  public static final int mkz_ic_me_vip_hj;

  public static final int mkz_ic_menu_new_search = 0x7f080787;

  public static final int mkz_ic_message_empty = 0x7f080789;

  public static final int mkz_ic_mine_scan_white = 0x7f080797;

  public static final int mkz_ic_mine_scan_yellow = 0x7f080798;

  public static final int mkz_ic_mine_setting_white = 0x7f080799;

  public static final int mkz_ic_mine_setting_yellow = 0x7f08079a;

  public static final int mkz_ic_mine_sign = 0x7f08079b;

  public static final int mkz_ic_mypage_wait_focus1 = 0x7f0807a6;

  public static final int mkz_ic_nav_back_red = 0x7f0807a8;

  public static final int mkz_ic_nav_back_red1 = 0x7f0807a9;

  public static final int mkz_ic_nav_back_white1 = 0x7f0807ab;

  public static final int mkz_ic_nav_back_white2 = 0x7f0807ac;

  public static final int mkz_ic_nav_newreturn = 0x7f0807b6;

  public static final int mkz_ic_newlist_hot1 = 0x7f0807c5;

  public static final int mkz_ic_novel_share_green = 0x7f0807e6;

  public static final int mkz_ic_novel_share_night = 0x7f0807e7;

  public static final int mkz_ic_novel_share_white = 0x7f0807e8;

  public static final int mkz_ic_official_headimg = 0x7f0807ec;

  public static final int mkz_ic_officially_author_1 = 0x7f0807ee;

  public static final int mkz_ic_pl_img_del = 0x7f0807fb;

  public static final int mkz_ic_pl_yy_bf = 0x7f0807fc;

  public static final int mkz_ic_pl_yy_btn = 0x7f0807fd;

  public static final int mkz_ic_pl_yy_cl = 0x7f0807fe;

  public static final int mkz_ic_pl_yy_jhz = 0x7f0807ff;

  public static final int mkz_ic_pl_yy_lhl = 0x7f080800;

  public static final int mkz_ic_pl_yy_zt = 0x7f080801;

  public static final int mkz_ic_pl_yy_zt_off = 0x7f080802;

  public static final int mkz_ic_plyy_list_bf = 0x7f080803;

  public static final int mkz_ic_plyy_list_zt = 0x7f080804;

  public static final int mkz_ic_pomotion_close = 0x7f080805;

  public static final int mkz_ic_rating_hide = 0x7f08083e;

  public static final int mkz_ic_rating_mark = 0x7f08083f;

  public static final int mkz_ic_rating_show = 0x7f080840;

  public static final int mkz_ic_read_ad_close = 0x7f080842;

  public static final int mkz_ic_read_float_coll = 0x7f080857;

  public static final int mkz_ic_read_ml_hdkd = 0x7f080867;

  public static final int mkz_ic_read_nav_return = 0x7f080870;

  public static final int mkz_ic_read_nav_return2 = 0x7f080871;

  public static final int mkz_ic_release_bqicon = 0x7f0808a8;

  public static final int mkz_ic_release_bqicon_emoji = 0x7f0808a9;

  public static final int mkz_ic_release_delimg = 0x7f0808aa;

  public static final int mkz_ic_release_ht = 0x7f0808ab;

  public static final int mkz_ic_release_yyicon = 0x7f0808ac;

  public static final int mkz_ic_right_gdjt = 0x7f0808ae;

  public static final int mkz_ic_search_clear = 0x7f0808cc;

  public static final int mkz_ic_search_history = 0x7f0808cd;

  public static final int mkz_ic_search_history_flag = 0x7f0808ce;

  public static final int mkz_ic_search_home = 0x7f0808cf;

  public static final int mkz_ic_search_home_black_ = 0x7f0808d1;

  public static final int mkz_ic_search_input = 0x7f0808d2;

  public static final int mkz_ic_searchlist_continue3 = 0x7f0808d7;

  public static final int mkz_ic_sex_boy_bubble = 0x7f0808db;

  public static final int mkz_ic_sex_girl_bubble = 0x7f0808dc;

  public static final int mkz_ic_sex_swich_boy = 0x7f0808dd;

  public static final int mkz_ic_sex_swich_girl = 0x7f0808de;

  /**
   * mkz_ic_shake_collect_empty is a blank final given 0x7f0808df. The tab choose pair after it
   * gets 0x7f0808f9 and 0x7f0808fa.
   */
  public static final int mkz_ic_shake_collect_empty;

  public static final int mkz_ic_tab_choose_off;

  public static final int mkz_ic_tab_choose_on;

  public static final int mkz_ic_title_dot_menu = 0x7f08091e;

  public static final int mkz_ic_user_home_collect = 0x7f080933;

  public static final int mkz_ic_user_home_event_comic_title = 0x7f080934;

  public static final int mkz_ic_user_home_list_image_bottom = 0x7f080935;

  public static final int mkz_ic_vip_bj_card = 0x7f080945;

  public static final int mkz_ic_vip_bj_card_expire = 0x7f080946;

  public static final int mkz_ic_vip_circle_l = 0x7f08094a;

  public static final int mkz_ic_vip_circle_s = 0x7f08094b;

  public static final int mkz_ic_vip_hj_card = 0x7f080955;

  public static final int mkz_ic_vip_hj_card_expire = 0x7f080956;

  public static final int mkz_ic_white_back = 0x7f08096d;

  /**
   * Blank finals set to 0x7f08096e and 0x7f08096f, directly after mkz_ic_white_back at 0x7f08096d.
   */
  public static final int mkz_ic_xjdm_choose_off;

  public static final int mkz_ic_xjdm_choose_on;

  public static final int mkz_ic_xsread_nav_return = 0x7f08098a;

  public static final int mkz_icon_face = 0x7f0809bb;

  public static final int mkz_icon_find_collected = 0x7f0809bc;

  public static final int mkz_icon_find_comment = 0x7f0809bd;

  public static final int mkz_icon_find_uncollect = 0x7f0809be;

  public static final int mkz_img_list_empty = 0x7f0809c4;

  public static final int mkz_indicator_feedback_tab_select = 0x7f0809c5;

  public static final int mkz_list_loading_animation = 0x7f0809ce;

  public static final int mkz_list_loading_animation_inner = 0x7f0809cf;

  public static final int mkz_list_refresh = 0x7f0809d0;

  public static final int mkz_list_refresh_night = 0x7f0809d1;

  public static final int mkz_list_refresh_red = 0x7f0809d2;

  public static final int mkz_list_reload_btn_bg = 0x7f0809d3;

  public static final int mkz_loading_animtaion = 0x7f0809d5;

  public static final int mkz_loading_more_animtaion = 0x7f0809d6;

  public static final int mkz_loading_progress_bg = 0x7f0809d7;

  public static final int mkz_loading_progress_scale = 0x7f0809d8;

  public static final int mkz_login_agree_check_box = 0x7f0809d9;

  /**
   * Blank final set to 0x7f0809de, separate from mkz_default_avatar (0x7f0805ad) despite the
   * similar name.
   */
  public static final int mkz_mine_default_avatar;

  public static final int mkz_novel_book_choose_off = 0x7f0809ef;

  public static final int mkz_novel_book_choose_on = 0x7f0809f0;

  public static final int mkz_page_loading_animation = 0x7f080a1a;

  public static final int mkz_pic_cjdm_bsq = 0x7f080a33;

  public static final int mkz_pic_cjdm_sq = 0x7f080a34;

  /**
   * These blank finals (0x7f080a35 and 0x7f080a36) are separate ids from the initialized
   * pic_colllist_choose_off and _on further down (0x7f080c09 and 0x7f080c0a).
   */
  public static final int mkz_pic_colllist_choose_off;

  public static final int mkz_pic_colllist_choose_on;

  public static final int mkz_pic_default_listnull = 0x7f080a38;

  public static final int mkz_pic_detail_downapp = 0x7f080a3c;

  public static final int mkz_pic_detail_ktvip = 0x7f080a3e;

  public static final int mkz_pic_detail_xm = 0x7f080a41;

  public static final int mkz_pic_df_zawx = 0x7f080a42;

  public static final int mkz_pic_dm_btn_sc = 0x7f080a46;

  public static final int mkz_pic_dm_btn_wd = 0x7f080a47;

  /**
   * mkz_pic_dm_cw (0x7f080a48), home_yp (0x7f080a49) and xx (0x7f080a4c) are blank finals, set in
   * the static block. They are interleaved with the initialized imgmore, logo and yp fields at
   * 0x7f080a4a, 0x7f080a4b and 0x7f080a4d.
   */
  public static final int mkz_pic_dm_cw;

  public static final int mkz_pic_dm_home_yp;

  public static final int mkz_pic_dm_imgmore = 0x7f080a4a;

  public static final int mkz_pic_dm_logo = 0x7f080a4b;

  public static final int mkz_pic_dm_xx;

  public static final int mkz_pic_dm_yp = 0x7f080a4d;

  public static final int mkz_pic_fbtz_img_del = 0x7f080a54;

  public static final int mkz_pic_fkwt_addimg = 0x7f080a55;

  public static final int mkz_pic_ftimg_error = 0x7f080a57;

  public static final int mkz_pic_kgg = 0x7f080a64;

  /**
   * Only pages 1, 2, 4, 6, 7, 8 and 9 have fields, at consecutive values 0x7f080a68 to 0x7f080a6e.
   * The missing page numbers take no id, so loadpage_4 is 0x7f080a6a, just one above loadpage_2.
   */
  public static final int mkz_pic_loadpage_1 = 0x7f080a68;

  public static final int mkz_pic_loadpage_2 = 0x7f080a69;

  public static final int mkz_pic_loadpage_4 = 0x7f080a6a;

  public static final int mkz_pic_loadpage_6 = 0x7f080a6b;

  public static final int mkz_pic_loadpage_7 = 0x7f080a6c;

  public static final int mkz_pic_loadpage_8 = 0x7f080a6d;

  public static final int mkz_pic_loadpage_9 = 0x7f080a6e;

  public static final int mkz_pic_page_xsmf = 0x7f080a71;

  public static final int mkz_pic_read_cj = 0x7f080a88;

  public static final int mkz_pic_read_shake_guide = 0x7f080a89;

  public static final int mkz_pic_read_xmzjtx = 0x7f080a8a;

  public static final int mkz_pic_refresh_load1 = 0x7f080a8e;

  public static final int mkz_pic_refresh_load2 = 0x7f080a8f;

  public static final int mkz_pic_refresh_load3 = 0x7f080a90;

  public static final int mkz_pic_refresh_load4 = 0x7f080a91;

  public static final int mkz_pic_refresh_load5 = 0x7f080a92;

  public static final int mkz_pic_refresh_load6 = 0x7f080a93;

  public static final int mkz_pic_scan_image = 0x7f080a94;

  public static final int mkz_pic_tab_dmtab_select = 0x7f080aa3;

  /**
   * animatio0 to animatio7 are unbroken (0x7f080ac2 to 0x7f080ac9), so animatioK is 0x7f080ac2 +
   * K: animatio5 is 0x7f080ac7.
   */
  public static final int mkz_pic_wlerror_animatio0 = 0x7f080ac2;

  public static final int mkz_pic_wlerror_animatio1 = 0x7f080ac3;

  public static final int mkz_pic_wlerror_animatio2 = 0x7f080ac4;

  public static final int mkz_pic_wlerror_animatio3 = 0x7f080ac5;

  public static final int mkz_pic_wlerror_animatio4 = 0x7f080ac6;

  public static final int mkz_pic_wlerror_animatio5 = 0x7f080ac7;

  public static final int mkz_pic_wlerror_animatio6 = 0x7f080ac8;

  public static final int mkz_pic_wlerror_animatio7 = 0x7f080ac9;

  public static final int mkz_pic_wlerror_s = 0x7f080aca;

  public static final int mkz_pic_xs_default_commentnull = 0x7f080acb;

  public static final int mkz_progress_seek1 = 0x7f080ad5;

  /**
   * The unsuffixed spinner is 0x7f080ad7 and _0 and _1 follow at 0x7f080ad8 and 0x7f080ad9. Then
   * _10 and _11 take 0x7f080ada and 0x7f080adb, so _2 lands at 0x7f080adc, three above _1.
   */
  public static final int mkz_progress_spinner = 0x7f080ad7;

  public static final int mkz_progress_spinner_0 = 0x7f080ad8;

  public static final int mkz_progress_spinner_1 = 0x7f080ad9;

  public static final int mkz_progress_spinner_10 = 0x7f080ada;

  public static final int mkz_progress_spinner_11 = 0x7f080adb;

  public static final int mkz_progress_spinner_2 = 0x7f080adc;

  public static final int mkz_progress_spinner_3 = 0x7f080add;

  public static final int mkz_progress_spinner_4 = 0x7f080ade;

  public static final int mkz_progress_spinner_5 = 0x7f080adf;

  public static final int mkz_progress_spinner_6 = 0x7f080ae0;

  public static final int mkz_progress_spinner_7 = 0x7f080ae1;

  public static final int mkz_progress_spinner_8 = 0x7f080ae2;

  public static final int mkz_progress_spinner_9 = 0x7f080ae3;

  public static final int mkz_radius_facf91 = 0x7f080ae4;

  public static final int mkz_radius_gray = 0x7f080ae5;

  public static final int mkz_radius_green = 0x7f080ae6;

  public static final int mkz_radius_red = 0x7f080ae7;

  public static final int mkz_radius_white = 0x7f080ae8;

  public static final int mkz_recommend_bg_holder = 0x7f080af5;

  /**
   * Score levels 1 to 5 are consecutive (0x7f080b02 to 0x7f080b06), so level N is 0x7f080b01 + N
   * for N from 1 to 5.
   */
  public static final int mkz_score_level_1 = 0x7f080b02;

  public static final int mkz_score_level_2 = 0x7f080b03;

  public static final int mkz_score_level_3 = 0x7f080b04;

  public static final int mkz_score_level_4 = 0x7f080b05;

  public static final int mkz_score_level_5 = 0x7f080b06;

  public static final int mkz_search_edit_cur = 0x7f080b07;

  public static final int mkz_select_comment_send = 0x7f080b08;

  public static final int mkz_select_comment_shake_send = 0x7f080b09;

  public static final int mkz_select_shake_bg_add_next = 0x7f080b0c;

  public static final int mkz_select_shake_edit_order_bg = 0x7f080b0d;

  public static final int mkz_select_shake_edit_top = 0x7f080b0e;

  public static final int mkz_sex_bg_boy_iv = 0x7f080b14;

  public static final int mkz_sex_bg_girl_iv = 0x7f080b15;

  public static final int mkz_sex_bg_white_circle = 0x7f080b16;

  public static final int mkz_shake_banner_bg_bottom = 0x7f080b17;

  public static final int mkz_shake_bg_edit_cover = 0x7f080b18;

  /**
   * Blank final set to 0x7f080b1a in the static block. The field before it is 0x7f080b18, so
   * 0x7f080b19 has no field here.
   */
  public static final int mkz_shake_detail_top_right_corn_10_1f1e23;

  public static final int mkz_shake_edit_cur_mkz = 0x7f080b1b;

  public static final int mkz_shake_home_list_like_animation = 0x7f080b1c;

  public static final int mkz_shake_home_list_unlike_animation = 0x7f080b1d;

  public static final int mkz_shake_shape_bg_c222224 = 0x7f080b1e;

  public static final int mkz_shake_shape_bg_home_more = 0x7f080b1f;

  public static final int mkz_shake_voice_prepare_bg = 0x7f080b20;

  public static final int mkz_shape_0f1d21_f8b76b_radio_15dp = 0x7f080b21;

  public static final int mkz_shape_1c1e21_radio_11dp = 0x7f080b22;

  public static final int mkz_shape_2cccb2_radius_19dp = 0x7f080b26;

  public static final int mkz_shape_989fa0_radio_2dp = 0x7f080b2a;

  public static final int mkz_shape_bg_16171d = 0x7f080b2d;

  public static final int mkz_shape_bg_coner_9999 = 0x7f080b32;

  public static final int mkz_shape_bg_corner8dp_16171d = 0x7f080b33;

  public static final int mkz_shape_c5c5d0_radio_9 = 0x7f080b4b;

  public static final int mkz_shape_circle_bg_trans = 0x7f080b4f;

  public static final int mkz_shape_color_f6f6f7_2dp_conner = 0x7f080b51;

  public static final int mkz_shape_comment_voice_inner_bg = 0x7f080b53;

  public static final int mkz_shape_comment_voice_out_bg = 0x7f080b54;

  public static final int mkz_shape_d0d0d0_border_radio_90dp = 0x7f080b59;

  public static final int mkz_shape_dadde7_radio_21dp = 0x7f080b5d;

  public static final int mkz_shape_eb18162c_radio_8dp = 0x7f080b5f;

  public static final int mkz_shape_eceef3_conner_19dp = 0x7f080b60;

  public static final int mkz_shape_eceef3_conner_90dp = 0x7f080b61;

  public static final int mkz_shape_edit_order_check = 0x7f080b62;

  public static final int mkz_shape_edit_order_uncheck = 0x7f080b63;

  public static final int mkz_shape_f4f4f8_radio_10dp = 0x7f080b65;

  public static final int mkz_shape_f6f7f7_radio_6dp = 0x7f080b68;

  public static final int mkz_shape_ff620e_border_radio_14dp = 0x7f080b70;

  public static final int mkz_shape_ff620e_fef1ea_radio_4dp = 0x7f080b72;

  public static final int mkz_shape_ff620e_fffbf4_radio_8dp = 0x7f080b73;

  public static final int mkz_shape_ff620e_radio_19dp = 0x7f080b75;

  public static final int mkz_shape_ff620e_radio_22dp = 0x7f080b76;

  public static final int mkz_shape_ff620e_radio_2dp = 0x7f080b77;

  public static final int mkz_shape_ff7830_radio_90dp = 0x7f080b7d;

  public static final int mkz_shape_ffd993_radio_90dp = 0x7f080b7f;

  public static final int mkz_shape_fff0f0f0_radio_4dp = 0x7f080b81;

  public static final int mkz_shape_voice_play_bg = 0x7f080bab;

  public static final int mkz_shape_voice_play_black_bg = 0x7f080bac;

  public static final int mkz_shape_voice_play_shake_bg = 0x7f080bad;

  public static final int mkz_share_browser = 0x7f080bb1;

  public static final int mkz_share_copy_link = 0x7f080bb2;

  public static final int mkz_share_feedback = 0x7f080bb3;

  public static final int mkz_tab_layout_indicator = 0x7f080bc7;

  public static final int mkz_toast_bg = 0x7f080bcb;

  public static final int mkz_touxiang = 0x7f080bcf;

  public static final int navigation_empty_icon = 0x7f080be3;

  public static final int notification_action_background = 0x7f080be7;

  public static final int notification_bg = 0x7f080be8;

  public static final int notification_bg_low = 0x7f080be9;

  public static final int notification_bg_low_normal = 0x7f080bea;

  public static final int notification_bg_low_pressed = 0x7f080beb;

  public static final int notification_bg_normal = 0x7f080bec;

  public static final int notification_bg_normal_pressed = 0x7f080bed;

  public static final int notification_icon_background = 0x7f080bee;

  public static final int notification_template_icon_bg = 0x7f080bef;

  public static final int notification_template_icon_low_bg = 0x7f080bf0;

  public static final int notification_tile_bg = 0x7f080bf1;

  public static final int notify_panel_notification_icon_bg = 0x7f080bf2;

  public static final int novel_bg_history_null_btn = 0x7f080bf3;

  public static final int novel_channel_itemdecoration = 0x7f080bff;

  public static final int pic_colllist_choose_off = 0x7f080c09;

  public static final int pic_colllist_choose_on = 0x7f080c0a;

  /**
   * Blank final given 0x7f080c0c. 0x7f080c0b between it and pic_colllist_choose_on (0x7f080c0a)
   * has no field, and pic_dm_download follows at 0x7f080c0d.
   */
  public static final int pic_dm_deldm;

  public static final int pic_dm_download = 0x7f080c0d;

  public static final int pic_dm_download_b = 0x7f080c0e;

  public static final int pic_dm_fk = 0x7f080c0f;

  public static final int pic_dm_logo = 0x7f080c10;

  /**
   * hdtx0 (0x7f080c11) and hdtx1 (0x7f080c12) are followed by hdtx10 (0x7f080c13), so hdtx2 is
   * 0x7f080c14 and hdtx9 is 0x7f080c1b. Index N does not map to hdtx0 + N above 1.
   */
  public static final int pic_dmdetail_hdtx0 = 0x7f080c11;

  public static final int pic_dmdetail_hdtx1 = 0x7f080c12;

  public static final int pic_dmdetail_hdtx10 = 0x7f080c13;

  public static final int pic_dmdetail_hdtx2 = 0x7f080c14;

  public static final int pic_dmdetail_hdtx3 = 0x7f080c15;

  public static final int pic_dmdetail_hdtx4 = 0x7f080c16;

  public static final int pic_dmdetail_hdtx5 = 0x7f080c17;

  public static final int pic_dmdetail_hdtx6 = 0x7f080c18;

  public static final int pic_dmdetail_hdtx7 = 0x7f080c19;

  public static final int pic_dmdetail_hdtx8 = 0x7f080c1a;

  public static final int pic_dmdetail_hdtx9 = 0x7f080c1b;

  /**
   * dmdz_1 to _8 (0x7f080c1c to 0x7f080c23) are directly followed by qxdz_1 to _8 (0x7f080c24 to
   * 0x7f080c2b). So in these two runs qxdz_K equals dmdz_K + 8, for example qxdz_3 is 0x7f080c1e +
   * 8 = 0x7f080c26.
   */
  public static final int pic_dmdz_1 = 0x7f080c1c;

  public static final int pic_dmdz_2 = 0x7f080c1d;

  public static final int pic_dmdz_3 = 0x7f080c1e;

  public static final int pic_dmdz_4 = 0x7f080c1f;

  public static final int pic_dmdz_5 = 0x7f080c20;

  public static final int pic_dmdz_6 = 0x7f080c21;

  public static final int pic_dmdz_7 = 0x7f080c22;

  public static final int pic_dmdz_8 = 0x7f080c23;

  public static final int pic_dmqxdz_1 = 0x7f080c24;

  public static final int pic_dmqxdz_2 = 0x7f080c25;

  public static final int pic_dmqxdz_3 = 0x7f080c26;

  public static final int pic_dmqxdz_4 = 0x7f080c27;

  public static final int pic_dmqxdz_5 = 0x7f080c28;

  public static final int pic_dmqxdz_6 = 0x7f080c29;

  public static final int pic_dmqxdz_7 = 0x7f080c2a;

  public static final int pic_dmqxdz_8 = 0x7f080c2b;

  public static final int pic_dmxj = 0x7f080c2c;

  public static final int pic_dmyd_lb = 0x7f080c2d;

  /**
   * dh1 is 0x7f080c34, then dh10 and dh11 take 0x7f080c35 and 0x7f080c36, pushing dh2 to
   * 0x7f080c37. The text sort of two-digit suffixes breaks numeric stepping again.
   */
  public static final int pic_dz_dh1 = 0x7f080c34;

  public static final int pic_dz_dh10 = 0x7f080c35;

  public static final int pic_dz_dh11 = 0x7f080c36;

  public static final int pic_dz_dh2 = 0x7f080c37;

  public static final int pic_dz_dh3 = 0x7f080c38;

  public static final int pic_dz_dh4 = 0x7f080c39;

  public static final int pic_dz_dh5 = 0x7f080c3a;

  public static final int pic_dz_dh6 = 0x7f080c3b;

  public static final int pic_dz_dh7 = 0x7f080c3c;

  public static final int pic_dz_dh8 = 0x7f080c3d;

  public static final int pic_dz_dh9 = 0x7f080c3e;

  public static final int pic_fsb_list_null = 0x7f080c3f;

  public static final int pic_jb_img = 0x7f080c57;

  public static final int pic_mhml_star_1 = 0x7f080c67;

  public static final int pic_mhml_star_2 = 0x7f080c68;

  public static final int pic_mhml_star_3 = 0x7f080c69;

  public static final int pic_mhml_star_4 = 0x7f080c6a;

  public static final int pic_mhml_star_5 = 0x7f080c6b;

  /**
   * pageload runs 1 to 14. After _1 (0x7f080c6c), the five names _10 to _14 take 0x7f080c6d to
   * 0x7f080c71, so _2 is 0x7f080c72 and _9 ends the run at 0x7f080c79.
   */
  public static final int pic_pageload_1 = 0x7f080c6c;

  public static final int pic_pageload_10 = 0x7f080c6d;

  public static final int pic_pageload_11 = 0x7f080c6e;

  public static final int pic_pageload_12 = 0x7f080c6f;

  public static final int pic_pageload_13 = 0x7f080c70;

  public static final int pic_pageload_14 = 0x7f080c71;

  public static final int pic_pageload_2 = 0x7f080c72;

  public static final int pic_pageload_3 = 0x7f080c73;

  public static final int pic_pageload_4 = 0x7f080c74;

  public static final int pic_pageload_5 = 0x7f080c75;

  public static final int pic_pageload_6 = 0x7f080c76;

  public static final int pic_pageload_7 = 0x7f080c77;

  public static final int pic_pageload_8 = 0x7f080c78;

  public static final int pic_pageload_9 = 0x7f080c79;

  public static final int pic_pl_img_add = 0x7f080c7a;

  public static final int pic_qxdz_dh1 = 0x7f080c7d;

  public static final int pic_qxdz_dh2 = 0x7f080c7e;

  public static final int pic_qxdz_dh3 = 0x7f080c7f;

  public static final int pic_qxdz_dh4 = 0x7f080c80;

  public static final int pic_qxdz_dh5 = 0x7f080c81;

  public static final int pic_qxsc_dh1 = 0x7f080c88;

  public static final int pic_qxsc_dh2 = 0x7f080c89;

  public static final int pic_qxsc_dh3 = 0x7f080c8a;

  public static final int pic_qxsc_dh4 = 0x7f080c8b;

  public static final int pic_qxsc_dh5 = 0x7f080c8c;

  public static final int pic_readad_close = 0x7f080c95;

  public static final int pic_readad_close_new = 0x7f080c96;

  /**
   * The same text ordering applies: dh1 is 0x7f080ca4, dh10 to dh13 are 0x7f080ca5 to 0x7f080ca8,
   * and dh2 is 0x7f080ca9.
   */
  public static final int pic_sc_dh1 = 0x7f080ca4;

  public static final int pic_sc_dh10 = 0x7f080ca5;

  public static final int pic_sc_dh11 = 0x7f080ca6;

  public static final int pic_sc_dh12 = 0x7f080ca7;

  public static final int pic_sc_dh13 = 0x7f080ca8;

  public static final int pic_sc_dh2 = 0x7f080ca9;

  public static final int pic_sc_dh3 = 0x7f080caa;

  public static final int pic_sc_dh4 = 0x7f080cab;

  public static final int pic_sc_dh5 = 0x7f080cac;

  public static final int pic_sc_dh6 = 0x7f080cad;

  public static final int pic_sc_dh7 = 0x7f080cae;

  public static final int pic_sc_dh8 = 0x7f080caf;

  public static final int pic_sc_dh9 = 0x7f080cb0;

  /**
   * pic_search_1 to _8 are unbroken (0x7f080cb1 to 0x7f080cb8), and all suffixes are single
   * digits, so _N is 0x7f080cb0 + N.
   */
  public static final int pic_search_1 = 0x7f080cb1;

  public static final int pic_search_2 = 0x7f080cb2;

  public static final int pic_search_3 = 0x7f080cb3;

  public static final int pic_search_4 = 0x7f080cb4;

  public static final int pic_search_5 = 0x7f080cb5;

  public static final int pic_search_6 = 0x7f080cb6;

  public static final int pic_search_7 = 0x7f080cb7;

  public static final int pic_search_8 = 0x7f080cb8;

  public static final int pic_sj_qdl = 0x7f080cb9;

  public static final int pic_sxxb_boy = 0x7f080cba;

  public static final int pic_sxxb_girl = 0x7f080cbb;

  public static final int pic_toast_sd = 0x7f080cc0;

  public static final int pic_user_wdl = 0x7f080cc1;

  public static final int pic_user_xgtx = 0x7f080cc2;

  public static final int pic_xyztc_top = 0x7f080cf3;

  public static final int pic_yjdl_user = 0x7f080cfa;

  public static final int pressed_no_background = 0x7f080d03;

  public static final int read_douman = 0x7f080d04;

  /**
   * Here every numeric suffix has two digits (10, 12, 15, 18, 20), so text order matches numeric
   * order: black10 is 0x7f080d0a and black20 is 0x7f080d0e.
   */
  public static final int reaper_ad_close_black10 = 0x7f080d0a;

  public static final int reaper_ad_close_black12 = 0x7f080d0b;

  public static final int reaper_ad_close_black15 = 0x7f080d0c;

  public static final int reaper_ad_close_black18 = 0x7f080d0d;

  public static final int reaper_ad_close_black20 = 0x7f080d0e;

  public static final int reaper_ad_close_m = 0x7f080d0f;

  public static final int reaper_ad_close_r = 0x7f080d10;

  public static final int reaper_ad_close_r07 = 0x7f080d11;

  public static final int reaper_ad_close_r08 = 0x7f080d12;

  public static final int reaper_ad_close_r12 = 0x7f080d13;

  public static final int reaper_ad_close_r15 = 0x7f080d14;

  public static final int reaper_ad_close_r18 = 0x7f080d15;

  public static final int reaper_ad_close_r20 = 0x7f080d16;

  public static final int reaper_ad_close_re10 = 0x7f080d17;

  public static final int reaper_ad_close_re12 = 0x7f080d18;

  public static final int reaper_ad_close_re15 = 0x7f080d19;

  public static final int reaper_ad_close_re18 = 0x7f080d1a;

  public static final int reaper_ad_close_re20 = 0x7f080d1b;

  public static final int reaper_ad_close_white10 = 0x7f080d1c;

  public static final int reaper_ad_close_white12 = 0x7f080d1d;

  public static final int reaper_ad_close_white15 = 0x7f080d1e;

  public static final int reaper_ad_close_white18 = 0x7f080d1f;

  public static final int reaper_ad_close_white20 = 0x7f080d20;

  public static final int reaper_ad_reward_video_close = 0x7f080d21;

  public static final int reaper_ad_reward_video_gift = 0x7f080d22;

  public static final int reaper_ad_source_background = 0x7f080d23;

  public static final int reaper_ad_source_jx = 0x7f080d24;

  public static final int reaper_appdownloader_download_progress_bar = 0x7f080d25;

  public static final int reaper_appdownloader_nitify_action_bg = 0x7f080d26;

  public static final int reaper_back = 0x7f080d27;

  public static final int reaper_banner_position_vertical_backgroud = 0x7f080d28;

  public static final int reaper_bg_toast = 0x7f080d29;

  public static final int reaper_cf_ic_arrows_more = 0x7f080d2a;

  public static final int reaper_cf_ic_arrows_packup = 0x7f080d2b;

  public static final int reaper_charge_bg = 0x7f080d2c;

  public static final int reaper_charge_progress_bar_ct = 0x7f080d2d;

  public static final int reaper_charge_progress_style = 0x7f080d2e;

  public static final int reaper_charge_progress_style_yulu = 0x7f080d2f;

  public static final int reaper_charge_vertical_bg = 0x7f080d30;

  public static final int reaper_close_lock_screen_ad_bg = 0x7f080d31;

  public static final int reaper_common_btn_shape = 0x7f080d32;

  public static final int reaper_creative_button_blue_border = 0x7f080d33;

  public static final int reaper_creative_button_white_border = 0x7f080d34;

  public static final int reaper_desktop_insert_background = 0x7f080d35;

  public static final int reaper_desktop_insert_bottom_style_download_bg = 0x7f080d36;

  public static final int reaper_desktop_insert_bottom_top_background = 0x7f080d37;

  public static final int reaper_desktop_insert_center_background = 0x7f080d38;

  public static final int reaper_desktop_insert_center_style_download_bg = 0x7f080d39;

  public static final int reaper_desktop_insert_center_top_background = 0x7f080d3a;

  public static final int reaper_desktop_insert_center_top_close = 0x7f080d3b;

  public static final int reaper_desktop_insert_close = 0x7f080d3c;

  public static final int reaper_desktop_insert_download_bg = 0x7f080d3d;

  public static final int reaper_dialog_alert = 0x7f080d3e;

  public static final int reaper_dialog_background = 0x7f080d3f;

  public static final int reaper_dialog_close = 0x7f080d40;

  public static final int reaper_dialog_notifica = 0x7f080d41;

  public static final int reaper_dialog_translucent_background = 0x7f080d42;

  public static final int reaper_download_notification_bg = 0x7f080d43;

  public static final int reaper_float_window_view_background = 0x7f080d44;

  public static final int reaper_ic_ks_logo = 0x7f080d45;

  public static final int reaper_ic_qs_mute_mode = 0x7f080d46;

  public static final int reaper_ic_qs_ring_mode = 0x7f080d47;

  public static final int reaper_interact_template_background = 0x7f080d48;

  public static final int reaper_interact_template_btn = 0x7f080d49;

  public static final int reaper_interact_template_btn_withe = 0x7f080d4a;

  public static final int reaper_interact_template_close = 0x7f080d4b;

  public static final int reaper_interact_template_title_background = 0x7f080d4c;

  public static final int reaper_interaction_skip_background = 0x7f080d4d;

  public static final int reaper_list_arrow = 0x7f080d4e;

  public static final int reaper_locker_adlayout_background = 0x7f080d4f;

  public static final int reaper_more = 0x7f080d50;

  public static final int reaper_notification_download_end = 0x7f080d51;

  public static final int reaper_notification_downloading = 0x7f080d52;

  public static final int reaper_notification_icon = 0x7f080d53;

  public static final int reaper_permission_button_bg = 0x7f080d54;

  public static final int reaper_permission_dialog_background = 0x7f080d55;

  public static final int reaper_reward_video_template_background = 0x7f080d56;

  public static final int reaper_reward_video_template_btn_blue = 0x7f080d57;

  public static final int reaper_reward_video_template_gift_background = 0x7f080d58;

  public static final int reaper_skip = 0x7f080d59;

  public static final int reaper_splash_click_bar_style = 0x7f080d5a;

  public static final int reaper_splash_float_icon_background = 0x7f080d5b;

  public static final int reaper_splash_shake_bottom_text_background = 0x7f080d5c;

  public static final int reaper_splash_skip_large_background = 0x7f080d5d;

  public static final int reaper_splash_skip_middle_background = 0x7f080d5e;

  public static final int reaper_splash_skip_tiny_background = 0x7f080d5f;

  public static final int reaper_statusbar_notification_button = 0x7f080d60;

  public static final int reaper_template_draw_video_info_bg = 0x7f080d61;

  public static final int reaper_top_notify_close = 0x7f080d62;

  public static final int reaper_video_pause = 0x7f080d63;

  public static final int reaper_webview_close = 0x7f080d64;

  public static final int reaper_webview_icon_bad_net = 0x7f080d65;

  public static final int reaper_webview_icon_request_failed = 0x7f080d66;

  public static final int recycle_itemdecoration = 0x7f080d67;

  public static final int retry_btn_default = 0x7f080d68;

  public static final int retry_btn_press = 0x7f080d69;

  public static final int retry_btn_selector = 0x7f080d6a;

  public static final int selector_btn_with_4f5056_or_3d54ba = 0x7f080d7f;

  public static final int selector_drawable_pendant_opt_btn = 0x7f080d84;

  public static final int shake_bg_banner_title = 0x7f080d8c;

  public static final int shake_corner_14dp_ff620e = 0x7f080d8d;

  public static final int shake_corner_19dp_2c2b30 = 0x7f080d8e;

  public static final int shake_detail_comment_send = 0x7f080d8f;

  /**
   * Blank finals set to 0x7f080d90 and 0x7f080d91 in the static block, right after the 0x7f080d8f
   * field above. The next initialized field then jumps to 0x7f080d97.
   */
  public static final int shake_dialog_btn_cancel_bg;

  public static final int shake_dialog_btn_sure_bg;

  public static final int shape_bg_color_28292d_corn_4dp = 0x7f080d97;

  public static final int shape_bg_color_c5c6cd_corn_20dp = 0x7f080d98;

  public static final int shape_bg_color_ff620e_corn_20dp = 0x7f080d9b;

  public static final int shape_bg_color_ff620e_corn_22dp = 0x7f080d9c;

  public static final int shape_bg_color_ff620e_corn_4dp = 0x7f080d9d;

  public static final int shape_bg_coner_4dp_white = 0x7f080da0;

  public static final int shape_bg_coner_8dp_white = 0x7f080da2;

  public static final int shape_bg_indicator_point_nomal = 0x7f080da6;

  public static final int shape_bg_indicator_point_select = 0x7f080da7;

  public static final int shape_corner_16dp_b4b4b4 = 0x7f080db7;

  public static final int shape_corner_2dp_0e0f13 = 0x7f080dba;

  public static final int shape_corner_2dp_3d54ba = 0x7f080dbb;

  public static final int shape_corner_2dp_4f5056 = 0x7f080dbc;

  public static final int shape_corner_4dp_16171d = 0x7f080dbd;

  public static final int shape_corner_4dp_8000000 = 0x7f080dbe;

  public static final int shape_corners = 0x7f080dbf;

  public static final int shape_cursor = 0x7f080dc0;

  public static final int shape_dialog_comment_bg = 0x7f080dc1;

  public static final int tooltip_frame_dark = 0x7f080dc8;

  public static final int tooltip_frame_light = 0x7f080dc9;

  public static final int tt_appdownloader_action_bg = 0x7f080dcb;

  public static final int tt_appdownloader_action_new_bg = 0x7f080dcc;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080dcd;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f080dce;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080dcf;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080dd0;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080dd1;

  public static final int tt_dislike_icon = 0x7f080dd2;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f080dd3;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f080dd4;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f080dd5;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f080dd6;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f080dd7;

  public static final int ttdownloader_bg_transparent = 0x7f080dd8;

  public static final int ttdownloader_bg_white_corner = 0x7f080dd9;

  public static final int ttdownloader_dash_line = 0x7f080dda;

  public static final int ttdownloader_icon_back_arrow = 0x7f080ddb;

  public static final int ttdownloader_icon_download = 0x7f080ddc;

  public static final int ttdownloader_icon_yes = 0x7f080ddd;

  public static final int uet_add = 0x7f080dde;

  public static final int uet_add_pressed = 0x7f080ddf;

  public static final int uet_edit_attr = 0x7f080de0;

  public static final int uet_menu = 0x7f080de1;

  public static final int uet_minus = 0x7f080de2;

  public static final int uet_minus_pressed = 0x7f080de3;

  public static final int uet_relative_position = 0x7f080de4;

  public static final int uet_scalpel = 0x7f080de5;

  public static final int uet_selector_add = 0x7f080de6;

  public static final int uet_selector_brief_desc = 0x7f080de7;

  public static final int uet_selector_minus = 0x7f080de8;

  public static final int uet_show_gridding = 0x7f080de9;

  public static final int uet_sub_menu_bg = 0x7f080dea;

  public static final int umcsdk_check_image = 0x7f080deb;

  public static final int umcsdk_load_dot_white = 0x7f080dec;

  public static final int umcsdk_login_btn_bg = 0x7f080ded;

  public static final int umcsdk_mobile_logo = 0x7f080dee;

  public static final int umcsdk_return_bg = 0x7f080def;

  public static final int umcsdk_shanyan_authbackground = 0x7f080df0;

  public static final int umcsdk_shanyan_btn_normal = 0x7f080df1;

  public static final int umcsdk_shanyan_btn_press = 0x7f080df2;

  public static final int umcsdk_shanyan_loading_bg = 0x7f080df3;

  public static final int umcsdk_shanyan_progress_anim = 0x7f080df4;

  public static final int umcsdk_shanyan_progress_bar_states = 0x7f080df5;

  public static final int umcsdk_uncheck_image = 0x7f080df6;

  public static final int umeng_socialize_back_icon = 0x7f080df7;

  public static final int umeng_socialize_btn_bg = 0x7f080df8;

  public static final int umeng_socialize_copy = 0x7f080df9;

  public static final int umeng_socialize_copyurl = 0x7f080dfa;

  public static final int umeng_socialize_delete = 0x7f080dfb;

  public static final int umeng_socialize_edit_bg = 0x7f080dfc;

  public static final int umeng_socialize_menu_default = 0x7f080dfd;

  /**
   * The value steps from 0x7f080dfe here to 0x7f080e01 on the next field, so two ids in between
   * have no field.
   */
  public static final int umeng_socialize_more = 0x7f080dfe;

  public static final int umeng_socialize_share_music = 0x7f080e01;

  public static final int umeng_socialize_share_video = 0x7f080e02;

  public static final int umeng_socialize_share_web = 0x7f080e03;

  public static final int weibosdk_common_shadow_top = 0x7f080e0f;

  /**
   * Last and highest value in the class, 0x7f080e10.
   */
  public static final int weibosdk_empty_failed = 0x7f080e10;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // Each blank final declared above must get exactly one assignment in this block. Dropping a
    // line or assigning a field twice is a compile error. None of these statements reads another
    // field, so their order within the block does not change any value.
    bg_dm_detail_bottom = 0x7f0800a1;
    ic_bjdm_del = 0x7f080173;
    ic_bjdm_del_off = 0x7f080174;
    ic_dmdetail_dzoff = 0x7f0801b7;
    ic_dmdetail_dzon = 0x7f0801b8;
    ic_dmdetail_scoff = 0x7f0801bb;
    ic_dmdetail_scon = 0x7f0801bc;
    ic_dmpl_zk = 0x7f0801c1;
    ic_dmpl_zz = 0x7f0801c2;
    ic_nav_dm_lb = 0x7f0801f1;
    ic_nav_dm_qp = 0x7f0801f2;
    // This value falls between the initialized _16_9 (0x7f080430) and _2_1 (0x7f080432), keeping
    // the loading_img run unbroken.
    mkz_bg_loading_img_1_1 = 0x7f080431;
    mkz_bg_loading_img_3_4 = 0x7f080434;
    mkz_book_choose_off_n = 0x7f080580;
    // The like and unlike ids are two apart because the initialized official field holds
    // 0x7f0805a6 between them.
    mkz_comment_list_like_animation = 0x7f0805a5;
    mkz_comment_list_unlike_animation = 0x7f0805a7;
    mkz_full_loading_animation = 0x7f0805dc;
    mkz_guide_anim = 0x7f0805dd;
    // These two differ by 2 because 0x7f080613 belongs to the initialized
    // mkz_ic_book_choose_off_1.
    mkz_ic_book_choose_off = 0x7f080612;
    mkz_ic_book_choose_on = 0x7f080614;
    mkz_ic_dm_fb = 0x7f0806a7;
    mkz_ic_dm_list_dzoff = 0x7f0806ab;
    mkz_ic_dm_list_dzon = 0x7f0806ac;
    mkz_ic_emoji = 0x7f0806c7;
    mkz_ic_emotion_small_menu = 0x7f0806c9;
    mkz_ic_me_vip_bj = 0x7f080783;
    mkz_ic_me_vip_hj = 0x7f080784;
    mkz_ic_shake_collect_empty = 0x7f0808df;
    mkz_ic_tab_choose_off = 0x7f0808f9;
    mkz_ic_tab_choose_on = 0x7f0808fa;
    mkz_ic_xjdm_choose_off = 0x7f08096e;
    mkz_ic_xjdm_choose_on = 0x7f08096f;
    mkz_mine_default_avatar = 0x7f0809de;
    mkz_pic_colllist_choose_off = 0x7f080a35;
    mkz_pic_colllist_choose_on = 0x7f080a36;
    mkz_pic_dm_cw = 0x7f080a48;
    mkz_pic_dm_home_yp = 0x7f080a49;
    mkz_pic_dm_xx = 0x7f080a4c;
    mkz_shake_detail_top_right_corn_10_1f1e23 = 0x7f080b1a;
    // 0x7f080c0c is one above the 0x7f080c0b slot that no field uses and one below pic_dm_download
    // (0x7f080c0d).
    pic_dm_deldm = 0x7f080c0c;
    shake_dialog_btn_cancel_bg = 0x7f080d90;
    shake_dialog_btn_sure_bg = 0x7f080d91;
  }

  /**
   * The private constructor blocks `new R$drawable()` from any other class. Together with final,
   * this leaves the static fields as the only way to use the class.
   */
  private R$drawable() {}
}
