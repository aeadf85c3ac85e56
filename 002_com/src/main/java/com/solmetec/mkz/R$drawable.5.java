package com.solmetec.mkz;

/**
 * Each constant is a resource ID that Android lookups such as getDrawable accept. Every field is a
 * static final int set from a literal, so Java copies the value into each class that uses it at
 * build time. A class built against one set of values keeps those numbers until it is rebuilt too.
 * The values only mean something inside the same build of the app's resources. Stored or sent
 * elsewhere, they may name a different drawable, or none, after resources change.
 */
public final class R$drawable {
    /**
     * An Android resource ID packs package, type and entry as 0xPPTTEEEE. Every ID here shares the
     * high bits 0x7f08, so all of them are one resource type of the app's own package. Only the
     * low 16 bits differ, 0x065d for this entry. Entries run one apart with no gaps, in name
     * order, so the next field is 0x7f08065e. Adding or removing a drawable whose name sorts
     * earlier shifts every later ID.
     */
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
    /**
     * Distinct from mkz_ic_month_ticket and the mkz_ic_monthticket_* fields further down, even
     * though the names are close.
     */
    public static final int mkz_ic_detail_month_ticket = 0x7f080667;
    public static final int mkz_ic_detail_more = 0x7f080668;
    public static final int mkz_ic_detail_nav_download = 0x7f080669;
    public static final int mkz_ic_detail_nav_share = 0x7f08066a;
    public static final int mkz_ic_detail_pay = 0x7f08066b;
    public static final int mkz_ic_detail_pf = 0x7f08066c;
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
     * Levels 1 to 5 with frames 01 to 04 each, plus one unsuffixed level4 entry. If a name is
     * assembled from a level and a frame number and passed to Resources.getIdentifier, only these
     * combinations resolve. Any other combination returns 0.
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
     * This is the only level with an unsuffixed entry. Its ID is one below mkz_ic_df_level4_01
     * (0x7f08068e against 0x7f08068f), so it is not frame 00 of a series.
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
    public static final int mkz_ic_dmyy_list_dh1 = 0x7f0806bc;
    public static final int mkz_ic_dmyy_list_dh2 = 0x7f0806bd;
    public static final int mkz_ic_dmyy_list_dh3 = 0x7f0806be;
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
     * Frames 1 to 6 are single digits, so here name order, and thus ID order, matches frame
     * number. loading1 is 0x7f08072c and loading6 is 0x7f080731. mkz_ic_list_footer_loading
     * without a number is a separate entry just above.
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
     * IDs follow the string order of the names, not the numeric order of the suffix. listload_1 is
     * 0x7f080736, listload_10 is 0x7f080737, and listload_2 only comes at 0x7f080741. Stepping the
     * ID up by 1 from listload_1 therefore visits frames 1, 10 to 19, 2, 20 to 26, 3, then 4 to 9.
     * Frames 1 to 26 have to be listed by name to play in order.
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
     * These follow listload_9 only because of name order. They are not frames 27 and 28 of the
     * numbered series.
     */
    public static final int mkz_ic_listload_inner1 = 0x7f080750;
    public static final int mkz_ic_listload_inner2 = 0x7f080751;
    public static final int mkz_ic_liyy_list_dh1 = 0x7f080752;
    public static final int mkz_ic_liyy_list_dh2 = 0x7f080753;
    public static final int mkz_ic_liyy_list_dh3 = 0x7f080754;
    public static final int mkz_ic_login_defaulthead = 0x7f080755;
    public static final int mkz_ic_login_editview_clear = 0x7f080756;
    public static final int mkz_ic_login_gosign = 0x7f080757;
    public static final int mkz_ic_login_key = 0x7f080758;
    public static final int mkz_ic_login_key1 = 0x7f080759;
    public static final int mkz_ic_login_key_close = 0x7f08075a;
    public static final int mkz_ic_login_key_open = 0x7f08075b;
    public static final int mkz_ic_login_name = 0x7f08075c;
    public static final int mkz_ic_login_people = 0x7f08075d;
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
    /**
     * This is not the same resource as mkz_ic_messagered_dot below (0x7f080792), although the
     * names differ only by one underscore.
     */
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
     * There are four similar names with distinct IDs: mkz_ic_month_ticket, mkz_ic_month_ticket_on,
     * mkz_ic_monthticket_off and mkz_ic_monthticket_on. The two "_on" fields hold 0x7f08079e and
     * 0x7f0807a0 and cannot be swapped for each other. mkz_ic_month_ticket has no "_off" partner
     * under that spelling.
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
    public static final int mkz_ic_mypage_wait_focus1 = 0x7f0807a6;
}
