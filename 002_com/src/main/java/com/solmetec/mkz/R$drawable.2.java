package com.solmetec.mkz;

/**
 * Each field is an Android drawable resource ID in the 0xPPTTEEEE form: package byte, type byte,
 * then a 16-bit entry index. For example, 2131231061 is 0x7F080155, which is package 0x7F, type
 * 0x08 and entry 0x155 (341). Every field shares the 0x7F08 prefix, so all of them are the same
 * resource type.
 */
public final class R$drawable {
  /**
   * Source order does not follow numeric order. This block holds the highest IDs shown, 2131231423
   * to 2131231429, and continues directly after ic_xbxz_r (2131231422) at the end of the class.
   * Moving fields around has no effect on their values.
   */
  public static final int ic_xs_comment_release = 2131231423;
  public static final int ic_xs_cxzp_1 = 2131231424;
  public static final int ic_xs_cxzp_2 = 2131231425;
  public static final int ic_xs_cxzp_3 = 2131231426;
  public static final int ic_xs_ds = 2131231427;
  public static final int ic_xs_ds_w = 2131231428;
  public static final int ic_xs_ds_w_night = 2131231429;
  /**
   * The lowest ID shown is here, at entry index 0x155. From this point the numbers rise by exactly
   * one per field, in the sorted order of the names, up to ic_xbxz_r.
   */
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
  public static final int grid_no_selector = 2131231071;
  public static final int hms_game_buoy_hide_shape = 2131231072;
  public static final int hms_game_buoy_hide_shape_red = 2131231073;
  public static final int hms_game_buoy_icon_normal = 2131231074;
  public static final int hms_game_buoy_red_dot = 2131231075;
  public static final int hms_game_hide_float_eye_off_gray = 2131231076;
  public static final int hms_game_hide_float_top = 2131231077;
  public static final int hms_game_hide_guide = 2131231078;
  public static final int hms_game_icon = 2131231079;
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
   * Each day/night pair sits on adjacent IDs, with the night variant one higher. This holds only
   * because the _night suffix sorts straight after the base name. Code should pick a variant by
   * referencing the field, not by adding one to the base ID.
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
   * These ten frames use single-digit suffixes, so the numeric order and the name order agree. gz0
   * to gz9 are consecutive, and base + n does give frame n, for n from 0 to 9. A gz10 would sort
   * between gz1 and gz2 and break that.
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
   * The pldz1 to pldz5 frames are consecutive, and so are the plqxdz1 to plqxdz5 frames below.
   * Both sets have single-digit suffixes and equal counts. The two ranges are not adjacent,
   * though: pldz_off and pldz_on sit between them.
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
  public static final int ic_launcher = 2131231193;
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
   * The frame numbers here sort as text, not as numbers. After dh1 come dh10 to dh19, and only
   * then dh2. So dh1 is 2131231237 but dh2 is 2131231248, eleven higher, not one. To get frame n,
   * refer to the field by name or list the fields in an array; base + n - 1 does not give frame n.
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
  /**
   * This jump in frame number is where the text ordering shows. dh2 follows dh19 and dh20 precedes
   * dh3, so the IDs for frames 2 to 9 are not contiguous with frame 1.
   */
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
  public static final int ic_read_bright_l = 2131231261;
  public static final int ic_read_bright_r = 2131231262;
  public static final int ic_read_choose_off = 2131231263;
  public static final int ic_read_choose_on = 2131231264;
  public static final int ic_read_coll_off = 2131231265;
  public static final int ic_read_comment = 2131231266;
  public static final int ic_read_detail = 2131231267;
  public static final int ic_read_df = 2131231268;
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
   * The same text ordering applies to this set. dz1 is 2131231375 and dz2 is 2131231386, eleven
   * apart, because dz10 to dz19 sit between them. There are 20 frames, dz1 to dz20, and the last
   * one shown, dz9, is 2131231394.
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
   * This set has 16 frames, qxdz1 to qxdz16, not 20 like the ic_vm_dz set above. Code that walks
   * both sets with a shared index or a shared length goes past the end of this one. Here qxdz2 is
   * eight above qxdz1, because qxdz10 to qxdz16 sort between them.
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
  /**
   * These are the last IDs in strict name order at the bottom of the class. The ic_xs_ entries
   * that follow them numerically are declared at the top of the class.
   */
  public static final int ic_xbxz_l = 2131231421;
  public static final int ic_xbxz_r = 2131231422;
}
