package com.solmetec.mkz;

/**
 * Constant integer ids for drawable resources, one per drawable name. Each value must match the id
 * of the same name in the resource table packaged with the app. If they drift apart, a lookup
 * either returns a different drawable or throws Resources.NotFoundException. The fields are
 * compile-time constants, so javac copies their values into every class that reads them. Changing
 * a value here has no effect on callers until those callers are compiled again.
 */
public final class R$drawable {
    /**
     * Each id packs three fields: the package byte in the top 8 bits, the type byte in the next 8
     * bits, and an entry index in the low 16 bits. For 0x7f080a27 that gives package 0x7f, type
     * 0x08 and entry 0x0a27, which is 2599. Every constant in this class has the same top half,
     * 0x7f08, so only the entry index differs between them.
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
     * The digit in these names is not an offset from the first id. mkz_pic_loadpage_4 is
     * 0x7f080a6a, two steps above mkz_pic_loadpage_1 at 0x7f080a68, not three. Code that needs a
     * given page must refer to it by name.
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
     * These six ids are consecutive, 0x7f080a8e through 0x7f080a93, because no other name sorts
     * between them. Computing the nth one as first + (n - 1) only stays correct while that remains
     * true.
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
     * The eight frames mkz_pic_wlerror_animatio0 through mkz_pic_wlerror_animatio7 each have a
     * single-digit suffix, so lexical order matches numeric order. Their ids run from 0x7f080ac2
     * to 0x7f080ac9. The next id, 0x7f080aca, belongs to mkz_pic_wlerror_s, not to a ninth frame.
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
    public static final int mkz_progress_spinner      = 0x7f080ad7;
    /**
     * Lexical order places _10 and _11 directly after _1 and before _2. As a result, the ids do
     * not follow numeric order for this group. mkz_progress_spinner_1 is 0x7f080ad9 and
     * mkz_progress_spinner_2 is 0x7f080adc, three steps apart, while _10 and _11 take 0x7f080ada
     * and 0x7f080adb. Code that builds a frame sequence from these must list the names explicitly.
     * Adding a fixed step to the id of _0 would not produce the numeric sequence.
     */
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
     * The five level ids are consecutive, 0x7f080b02 through 0x7f080b06. Deriving level n as
     * 0x7f080b01 + n only works for n from 1 to 5. It also breaks as soon as a drawable whose name
     * sorts between two of these is added.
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
     * In names like mkz_shape_0f1d21_f8b76b_radio_15dp, the hex digits and sizes are part of the
     * resource name itself. The id is unaffected by them. Two names that differ only in such a
     * suffix still receive separate, unrelated ids.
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
     * This is the highest id in the block, entry 0x0b60. The next name in lexical order would take
     * 0x7f080b61, and every id above it would shift by one.
     */
    public static final int mkz_shape_eceef3_conner_19dp = 0x7f080b60;
}
