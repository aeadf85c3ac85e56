package com.solmetec.mkz;

/**
 * Holds the int ids that Android view lookups such as findViewById use to find views. Every field
 * is a static final int initialised with a literal, so Java copies the value into each class that
 * reads it at compile time. Changing a number here without recompiling those classes leaves them
 * using the old value. The class has no methods or instance state and cannot be subclassed.
 */
public final class R$id {
    /**
     * Every value shares the upper 16 bits 0x7f0a. The low 16 bits rise by exactly one per entry
     * in name order, from tv_play_error = 0x7f0a0cb0 to yulu_content = 0x7f0a0e89, which is 0x0e89
     * - 0x0cb0 + 1 = 474 entries with no gaps and no duplicates. Inserting one name would shift
     * every later value by one, so a number stored by one build may point at a different entry in
     * another. Since the top byte 0x7f is below 0x80, every value is a positive int.
     */
    public static final int tv_play_error = 0x7f0a0cb0;
    public static final int tv_price = 0x7f0a0cb1;
    public static final int tv_price_unit = 0x7f0a0cb2;
    public static final int tv_priority_des = 0x7f0a0cb3;
    public static final int tv_privacy = 0x7f0a0cb4;
    public static final int tv_prize_draw = 0x7f0a0cb5;
    public static final int tv_progress = 0x7f0a0cb6;
    public static final int tv_prompt = 0x7f0a0cb7;
    public static final int tv_pwd_edit = 0x7f0a0cb8;
    public static final int tv_pwd_error = 0x7f0a0cb9;
    public static final int tv_pwd_find = 0x7f0a0cba;
    public static final int tv_pwd_tip = 0x7f0a0cbb;
    public static final int tv_pwd_title = 0x7f0a0cbc;
    public static final int tv_rank = 0x7f0a0cbd;
    public static final int tv_rank_current = 0x7f0a0cbe;
    public static final int tv_read = 0x7f0a0cbf;
    public static final int tv_read_quality = 0x7f0a0cc0;
    public static final int tv_receive = 0x7f0a0cc1;
    public static final int tv_recommend_des = 0x7f0a0cc2;
    public static final int tv_recommend_title = 0x7f0a0cc3;
    public static final int tv_record_ok = 0x7f0a0cc4;
    public static final int tv_record_repeat = 0x7f0a0cc5;
    public static final int tv_record_time = 0x7f0a0cc6;
    public static final int tv_refresh = 0x7f0a0cc7;
    /**
     * 'I' (0x49) sorts below 's' (0x73), which puts tv_regId = 0x7f0a0cc8 before tv_register =
     * 0x7f0a0cc9.
     */
    public static final int tv_regId = 0x7f0a0cc8;
    public static final int tv_register = 0x7f0a0cc9;
    public static final int tv_register1 = 0x7f0a0cca;
    public static final int tv_register_agreement = 0x7f0a0ccb;
    public static final int tv_remark = 0x7f0a0ccc;
    public static final int tv_remove = 0x7f0a0ccd;
    public static final int tv_remove_collect = 0x7f0a0cce;
    public static final int tv_reply = 0x7f0a0ccf;
    public static final int tv_reply_num = 0x7f0a0cd0;
    public static final int tv_reset = 0x7f0a0cd1;
    public static final int tv_retry_draw = 0x7f0a0cd2;
    public static final int tv_reward = 0x7f0a0cd3;
    public static final int tv_reward_buy = 0x7f0a0cd4;
    public static final int tv_reward_count = 0x7f0a0cd5;
    public static final int tv_reward_title = 0x7f0a0cd6;
    public static final int tv_right_title = 0x7f0a0cd7;
    public static final int tv_rmb_amount = 0x7f0a0cd8;
    public static final int tv_rq = 0x7f0a0cd9;
    public static final int tv_rule = 0x7f0a0cda;
    public static final int tv_score = 0x7f0a0cdb;
    public static final int tv_score_tip = 0x7f0a0cdc;
    public static final int tv_score_tip_ll = 0x7f0a0cdd;
    public static final int tv_select = 0x7f0a0cde;
    public static final int tv_select_all = 0x7f0a0cdf;
    public static final int tv_select_feedback = 0x7f0a0ce0;
    public static final int tv_selection = 0x7f0a0ce1;
    public static final int tv_send = 0x7f0a0ce2;
    public static final int tv_similar = 0x7f0a0ce3;
    public static final int tv_size_remain = 0x7f0a0ce4;
    public static final int tv_size_usage = 0x7f0a0ce5;
    public static final int tv_sold_out = 0x7f0a0ce6;
    public static final int tv_soldout_tip = 0x7f0a0ce7;
    public static final int tv_sort = 0x7f0a0ce8;
    public static final int tv_sort_asc = 0x7f0a0ce9;
    public static final int tv_sort_desc = 0x7f0a0cea;
    public static final int tv_sort_type = 0x7f0a0ceb;
    public static final int tv_source_desc_layout = 0x7f0a0cec;
    public static final int tv_src_commit_id = 0x7f0a0ced;
    public static final int tv_star = 0x7f0a0cee;
    public static final int tv_star2 = 0x7f0a0cef;
    public static final int tv_star_not_enough = 0x7f0a0cf0;
    public static final int tv_star_not_enough_title = 0x7f0a0cf1;
    public static final int tv_star_num = 0x7f0a0cf2;
    public static final int tv_star_select = 0x7f0a0cf3;
    public static final int tv_star_select1 = 0x7f0a0cf4;
    public static final int tv_star_select2 = 0x7f0a0cf5;
    public static final int tv_star_select3 = 0x7f0a0cf6;
    public static final int tv_star_select_comic = 0x7f0a0cf7;
    public static final int tv_start = 0x7f0a0cf8;
    public static final int tv_start_all = 0x7f0a0cf9;
    public static final int tv_status = 0x7f0a0cfa;
    public static final int tv_sure = 0x7f0a0cfb;
    public static final int tv_tab = 0x7f0a0cfc;
    public static final int tv_tag = 0x7f0a0cfd;
    public static final int tv_tag_date = 0x7f0a0cfe;
    public static final int tv_theme_title = 0x7f0a0cff;
    public static final int tv_theme_using = 0x7f0a0d00;
    public static final int tv_ticket = 0x7f0a0d01;
    public static final int tv_ticket_count = 0x7f0a0d02;
    public static final int tv_ticket_info = 0x7f0a0d03;
    public static final int tv_ticket_vip = 0x7f0a0d04;
    public static final int tv_time = 0x7f0a0d05;
    public static final int tv_timer = 0x7f0a0d06;
    public static final int tv_tip_login = 0x7f0a0d07;
    public static final int tv_tip_time = 0x7f0a0d08;
    public static final int tv_tip_title = 0x7f0a0d09;
    public static final int tv_title = 0x7f0a0d0a;
    public static final int tv_to_draw = 0x7f0a0d0b;
    public static final int tv_to_forestall = 0x7f0a0d0c;
    public static final int tv_to_list = 0x7f0a0d0d;
    public static final int tv_to_shop = 0x7f0a0d0e;
    public static final int tv_to_young = 0x7f0a0d0f;
    public static final int tv_topic = 0x7f0a0d10;
    public static final int tv_two = 0x7f0a0d11;
    public static final int tv_type = 0x7f0a0d12;
    public static final int tv_update = 0x7f0a0d13;
    public static final int tv_update_log = 0x7f0a0d14;
    public static final int tv_use_draw_draw = 0x7f0a0d15;
    public static final int tv_use_lf = 0x7f0a0d16;
    public static final int tv_user = 0x7f0a0d17;
    public static final int tv_user_count = 0x7f0a0d18;
    public static final int tv_user_name = 0x7f0a0d19;
    public static final int tv_value = 0x7f0a0d1a;
    public static final int tv_version = 0x7f0a0d1b;
    public static final int tv_vip_flag = 0x7f0a0d1c;
    public static final int tv_vip_login = 0x7f0a0d1d;
    /**
     * The four tv_vip_* groups each hold consecutive values only because their names sort
     * together. price01..04 are 0x0d24..0x0d27, while original_price01 is 0x0d1e. Refer to each
     * field by name rather than adding an index to the 01 entry, since any new name in between
     * would break the arithmetic.
     */
    public static final int tv_vip_original_price01 = 0x7f0a0d1e;
    public static final int tv_vip_original_price02 = 0x7f0a0d1f;
    public static final int tv_vip_original_price03 = 0x7f0a0d20;
    public static final int tv_vip_original_price04 = 0x7f0a0d21;
    public static final int tv_vip_pay_agreement1 = 0x7f0a0d22;
    public static final int tv_vip_pay_agreement2 = 0x7f0a0d23;
    public static final int tv_vip_price01 = 0x7f0a0d24;
    public static final int tv_vip_price02 = 0x7f0a0d25;
    public static final int tv_vip_price03 = 0x7f0a0d26;
    public static final int tv_vip_price04 = 0x7f0a0d27;
    public static final int tv_vip_remark01 = 0x7f0a0d28;
    public static final int tv_vip_remark02 = 0x7f0a0d29;
    public static final int tv_vip_remark03 = 0x7f0a0d2a;
    public static final int tv_vip_remark04 = 0x7f0a0d2b;
    public static final int tv_vip_tip_title = 0x7f0a0d2c;
    public static final int tv_vip_title01 = 0x7f0a0d2d;
    public static final int tv_vip_title02 = 0x7f0a0d2e;
    public static final int tv_vip_title03 = 0x7f0a0d2f;
    public static final int tv_vip_title04 = 0x7f0a0d30;
    public static final int tv_vip_type = 0x7f0a0d31;
    public static final int tv_vip_validity = 0x7f0a0d32;
    public static final int tv_visitor_login = 0x7f0a0d33;
    public static final int tv_volume = 0x7f0a0d34;
    public static final int tv_wish_count = 0x7f0a0d35;
    public static final int tv_wish_title = 0x7f0a0d36;
    public static final int tv_works = 0x7f0a0d37;
    public static final int tv_xm_flag = 0x7f0a0d38;
    public static final int tv_zan = 0x7f0a0d39;
    public static final int tv_zhe = 0x7f0a0d3a;
    /**
     * two sorts after every tv_ entry because 'w' > 'v', so it takes the next value after tv_zhe
     * (0x0d3a + 1 = 0x0d3b).
     */
    public static final int two = 0x7f0a0d3b;
    /**
     * The 1 and 2 variants interleave by name: two_permission1 = 0x0d3c, two_permission2 = 0x0d3d,
     * then two_permission_image1 = 0x0d3e. The ids of one group are therefore not a contiguous
     * block.
     */
    public static final int two_permission1 = 0x7f0a0d3c;
    public static final int two_permission2 = 0x7f0a0d3d;
    public static final int two_permission_image1 = 0x7f0a0d3e;
    public static final int two_permission_image2 = 0x7f0a0d3f;
    public static final int two_permission_layout = 0x7f0a0d40;
    public static final int two_permission_main_text1 = 0x7f0a0d41;
    public static final int two_permission_main_text2 = 0x7f0a0d42;
    public static final int two_permission_open1 = 0x7f0a0d43;
    public static final int two_permission_open2 = 0x7f0a0d44;
    public static final int two_permission_sub_text1 = 0x7f0a0d45;
    public static final int two_permission_sub_text2 = 0x7f0a0d46;
    /**
     * txtReason follows the two_permission_ entries because 'x' > 'w', and it precedes
     * txt_img_tips because 'R' (0x52) < '_' (0x5F).
     */
    public static final int txtReason = 0x7f0a0d47;
    public static final int txt_img_tips = 0x7f0a0d48;
    public static final int type_img = 0x7f0a0d49;
    public static final int type_imgtag = 0x7f0a0d4a;
    public static final int type_name = 0x7f0a0d4b;
    public static final int type_parent = 0x7f0a0d4c;
    public static final int umeng_back = 0x7f0a0d4d;
    public static final int umeng_del = 0x7f0a0d4e;
    public static final int umeng_image_edge = 0x7f0a0d4f;
    public static final int umeng_share_btn = 0x7f0a0d50;
    public static final int umeng_share_icon = 0x7f0a0d51;
    public static final int umeng_socialize_follow = 0x7f0a0d52;
    public static final int umeng_socialize_follow_check = 0x7f0a0d53;
    public static final int umeng_socialize_share_bottom_area = 0x7f0a0d54;
    public static final int umeng_socialize_share_edittext = 0x7f0a0d55;
    public static final int umeng_socialize_share_titlebar = 0x7f0a0d56;
    public static final int umeng_socialize_share_word_num = 0x7f0a0d57;
    public static final int umeng_socialize_titlebar = 0x7f0a0d58;
    public static final int umeng_title = 0x7f0a0d59;
    public static final int umeng_web_title = 0x7f0a0d5a;
    public static final int undercarriage = 0x7f0a0d5b;
    public static final int unfold_fold_summary = 0x7f0a0d5c;
    public static final int uniform = 0x7f0a0d5d;
    public static final int unit_count = 0x7f0a0d5e;
    public static final int unit_tv = 0x7f0a0d5f;
    public static final int unlock_day_tv = 0x7f0a0d60;
    public static final int unlock_tv = 0x7f0a0d61;
    public static final int unread_num_tv = 0x7f0a0d62;
    public static final int unshelves_hint = 0x7f0a0d63;
    public static final int unshelves_image = 0x7f0a0d64;
    public static final int unshelves_txt = 0x7f0a0d65;
    public static final int up = 0x7f0a0d66;
    public static final int update_badge = 0x7f0a0d67;
    public static final int update_chapter = 0x7f0a0d68;
    public static final int update_comic_label = 0x7f0a0d69;
    public static final int update_comic_latest = 0x7f0a0d6a;
    public static final int update_comic_status = 0x7f0a0d6b;
    public static final int update_comic_title = 0x7f0a0d6c;
    public static final int update_image = 0x7f0a0d6d;
    public static final int update_layout = 0x7f0a0d6e;
    public static final int update_tv = 0x7f0a0d6f;
    /**
     * Ordering is by character code, not alphabet or number. 'L' (0x4C) is below '_' (0x5F), so
     * useLogo = 0x7f0a0d70 comes before use_charm_cancel = 0x7f0a0d71.
     */
    public static final int useLogo = 0x7f0a0d70;
    public static final int use_charm_cancel = 0x7f0a0d71;
    public static final int use_charm_comic_name = 0x7f0a0d72;
    public static final int use_charm_confirm = 0x7f0a0d73;
    public static final int use_charm_content = 0x7f0a0d74;
    public static final int use_charm_parent = 0x7f0a0d75;
    public static final int use_charm_shop_close = 0x7f0a0d76;
    public static final int use_charm_title = 0x7f0a0d77;
    public static final int use_intergral = 0x7f0a0d78;
    public static final int use_read_ticket_btn = 0x7f0a0d79;
    public static final int use_read_ticket_btn_icon = 0x7f0a0d7a;
    public static final int use_read_ticket_btn_parent = 0x7f0a0d7b;
    public static final int use_tv = 0x7f0a0d7c;
    public static final int used_iv = 0x7f0a0d7d;
    public static final int user_activity_header = 0x7f0a0d7e;
    public static final int user_agreement_tv = 0x7f0a0d7f;
    public static final int user_author_title = 0x7f0a0d80;
    public static final int user_avatar = 0x7f0a0d81;
    public static final int user_avater_Img = 0x7f0a0d82;
    public static final int user_collect_title_name = 0x7f0a0d83;
    public static final int user_flag = 0x7f0a0d84;
    public static final int user_jewel = 0x7f0a0d85;
    public static final int user_layout = 0x7f0a0d86;
    public static final int user_name = 0x7f0a0d87;
    public static final int user_name_tv = 0x7f0a0d88;
    public static final int user_ticket = 0x7f0a0d89;
    public static final int user_top_ll = 0x7f0a0d8a;
    public static final int user_v = 0x7f0a0d8b;
    public static final int user_vip_type_iv = 0x7f0a0d8c;
    public static final int username_layout = 0x7f0a0d8d;
    public static final int value = 0x7f0a0d8e;
    public static final int value_tag = 0x7f0a0d8f;
    public static final int vaule_ll = 0x7f0a0d90;
    public static final int verify_code_type_view = 0x7f0a0d91;
    public static final int version_layout = 0x7f0a0d92;
    public static final int version_textview = 0x7f0a0d93;
    public static final int vertical = 0x7f0a0d94;
    public static final int vh_listview = 0x7f0a0d95;
    public static final int video_finish_iv_comic_cover = 0x7f0a0d96;
    public static final int video_finish_iv_comic_cover_parent = 0x7f0a0d97;
    public static final int video_finish_iv_comic_type = 0x7f0a0d98;
    public static final int video_finish_iv_play_icon = 0x7f0a0d99;
    public static final int video_finish_tv_exit = 0x7f0a0d9a;
    public static final int video_finish_tv_tips = 0x7f0a0d9b;
    public static final int video_finish_tv_title = 0x7f0a0d9c;
    public static final int video_guide_image = 0x7f0a0d9d;
    public static final int video_image = 0x7f0a0d9e;
    public static final int video_iv_barrage = 0x7f0a0d9f;
    public static final int video_iv_comic_cover = 0x7f0a0da0;
    public static final int video_text = 0x7f0a0da1;
    public static final int video_tv_comic_title = 0x7f0a0da2;
    public static final int video_view = 0x7f0a0da3;
    /**
     * Numeric-looking suffixes compare one character at a time. 600x90 lands after 600x400
     * (0x7f0a0da8 vs 0x7f0a0da7) because '9' > '4'.
     */
    public static final int video_view_600x150 = 0x7f0a0da4;
    public static final int video_view_600x260 = 0x7f0a0da5;
    public static final int video_view_600x300 = 0x7f0a0da6;
    public static final int video_view_600x400 = 0x7f0a0da7;
    public static final int video_view_600x90 = 0x7f0a0da8;
    public static final int video_view_640x100 = 0x7f0a0da9;
    public static final int video_view_690x388 = 0x7f0a0daa;
    public static final int view = 0x7f0a0dab;
    /**
     * view_01..view_05 are 0x0dac..0x0db0. The view_front_, view_image_, view_name_ and
     * view_reverse_ runs of 01..05 are likewise consecutive only for as long as no other name
     * sorts between them.
     */
    public static final int view_01 = 0x7f0a0dac;
    public static final int view_02 = 0x7f0a0dad;
    public static final int view_03 = 0x7f0a0dae;
    public static final int view_04 = 0x7f0a0daf;
    public static final int view_05 = 0x7f0a0db0;
    public static final int view_ad_01 = 0x7f0a0db1;
    public static final int view_ad_02 = 0x7f0a0db2;
    public static final int view_add_booke = 0x7f0a0db3;
    public static final int view_add_comment = 0x7f0a0db4;
    public static final int view_advert = 0x7f0a0db5;
    public static final int view_all_tv_title = 0x7f0a0db6;
    public static final int view_author = 0x7f0a0db7;
    public static final int view_back = 0x7f0a0db8;
    public static final int view_bar = 0x7f0a0db9;
    public static final int view_bg = 0x7f0a0dba;
    public static final int view_bottom = 0x7f0a0dbb;
    public static final int view_bottom_collect = 0x7f0a0dbc;
    public static final int view_card = 0x7f0a0dbd;
    public static final int view_chapter_tip = 0x7f0a0dbe;
    public static final int view_collect = 0x7f0a0dbf;
    public static final int view_comic_comment = 0x7f0a0dc0;
    public static final int view_comic_info = 0x7f0a0dc1;
    public static final int view_comic_recommend = 0x7f0a0dc2;
    public static final int view_comment = 0x7f0a0dc3;
    public static final int view_comment_content = 0x7f0a0dc4;
    public static final int view_comment_line = 0x7f0a0dc5;
    public static final int view_content = 0x7f0a0dc6;
    public static final int view_directory = 0x7f0a0dc7;
    public static final int view_directory_error = 0x7f0a0dc8;
    public static final int view_directory_loading = 0x7f0a0dc9;
    public static final int view_donate = 0x7f0a0dca;
    public static final int view_draw = 0x7f0a0dcb;
    public static final int view_emotionview = 0x7f0a0dcc;
    public static final int view_error = 0x7f0a0dcd;
    public static final int view_fans = 0x7f0a0dce;
    public static final int view_fans_first = 0x7f0a0dcf;
    public static final int view_fans_second = 0x7f0a0dd0;
    public static final int view_fans_third = 0x7f0a0dd1;
    public static final int view_fortune = 0x7f0a0dd2;
    public static final int view_front_01 = 0x7f0a0dd3;
    public static final int view_front_02 = 0x7f0a0dd4;
    public static final int view_front_03 = 0x7f0a0dd5;
    public static final int view_front_04 = 0x7f0a0dd6;
    public static final int view_front_05 = 0x7f0a0dd7;
    public static final int view_gif = 0x7f0a0dd8;
    public static final int view_head = 0x7f0a0dd9;
    public static final int view_hot_comic_book = 0x7f0a0dda;
    public static final int view_image = 0x7f0a0ddb;
    public static final int view_image_01 = 0x7f0a0ddc;
    public static final int view_image_02 = 0x7f0a0ddd;
    public static final int view_image_03 = 0x7f0a0dde;
    public static final int view_image_04 = 0x7f0a0ddf;
    public static final int view_image_05 = 0x7f0a0de0;
    public static final int view_image_star = 0x7f0a0de1;
    /**
     * Here too, digits compare one at a time: star1, star11, star2, star22 run 0x0de2, 0x0de3,
     * 0x0de4, 0x0de5. So starN + 1 is not the id of star(N+1).
     */
    public static final int view_image_star1 = 0x7f0a0de2;
    public static final int view_image_star11 = 0x7f0a0de3;
    public static final int view_image_star2 = 0x7f0a0de4;
    public static final int view_image_star22 = 0x7f0a0de5;
    public static final int view_image_star3 = 0x7f0a0de6;
    public static final int view_image_star33 = 0x7f0a0de7;
    public static final int view_image_star4 = 0x7f0a0de8;
    public static final int view_image_star44 = 0x7f0a0de9;
    public static final int view_image_star5 = 0x7f0a0dea;
    public static final int view_image_star55 = 0x7f0a0deb;
    public static final int view_label = 0x7f0a0dec;
    public static final int view_lf = 0x7f0a0ded;
    public static final int view_lf_recharge = 0x7f0a0dee;
    public static final int view_lf_shop = 0x7f0a0def;
    public static final int view_lf_unused = 0x7f0a0df0;
    public static final int view_lf_used = 0x7f0a0df1;
    public static final int view_limit_tip = 0x7f0a0df2;
    public static final int view_line = 0x7f0a0df3;
    /**
     * view_loadAd sorts after view_line because 'o' > 'i'. The uppercase 'A' has no effect here,
     * since the two names already differ at an earlier character.
     */
    public static final int view_loadAd = 0x7f0a0df4;
    public static final int view_login = 0x7f0a0df5;
    public static final int view_name = 0x7f0a0df6;
    public static final int view_name2 = 0x7f0a0df7;
    public static final int view_name_01 = 0x7f0a0df8;
    public static final int view_name_02 = 0x7f0a0df9;
    public static final int view_name_03 = 0x7f0a0dfa;
    public static final int view_name_04 = 0x7f0a0dfb;
    public static final int view_name_05 = 0x7f0a0dfc;
    public static final int view_normal = 0x7f0a0dfd;
    public static final int view_novel_chapter_more = 0x7f0a0dfe;
    public static final int view_offline = 0x7f0a0dff;
    public static final int view_offset_helper = 0x7f0a0e00;
    public static final int view_open = 0x7f0a0e01;
    public static final int view_operation = 0x7f0a0e02;
    public static final int view_pager = 0x7f0a0e03;
    public static final int view_pass_layout = 0x7f0a0e04;
    public static final int view_rank_empty = 0x7f0a0e05;
    public static final int view_rank_more = 0x7f0a0e06;
    public static final int view_read = 0x7f0a0e07;
    public static final int view_recommend = 0x7f0a0e08;
    public static final int view_relevant_novel = 0x7f0a0e09;
    public static final int view_remove = 0x7f0a0e0a;
    public static final int view_remove_collect = 0x7f0a0e0b;
    public static final int view_result = 0x7f0a0e0c;
    public static final int view_result_front = 0x7f0a0e0d;
    public static final int view_result_reverse = 0x7f0a0e0e;
    public static final int view_reverse_01 = 0x7f0a0e0f;
    public static final int view_reverse_02 = 0x7f0a0e10;
    public static final int view_reverse_03 = 0x7f0a0e11;
    public static final int view_reverse_04 = 0x7f0a0e12;
    public static final int view_reverse_05 = 0x7f0a0e13;
    public static final int view_reward = 0x7f0a0e14;
    public static final int view_rule = 0x7f0a0e15;
    public static final int view_score = 0x7f0a0e16;
    public static final int view_score_head = 0x7f0a0e17;
    public static final int view_smartTabLayout = 0x7f0a0e18;
    public static final int view_task = 0x7f0a0e19;
    public static final int view_ticket = 0x7f0a0e1a;
    public static final int view_tip_01 = 0x7f0a0e1b;
    public static final int view_tip_02 = 0x7f0a0e1c;
    public static final int view_title = 0x7f0a0e1d;
    public static final int view_trans_space = 0x7f0a0e1e;
    public static final int view_transparent = 0x7f0a0e1f;
    public static final int view_tv = 0x7f0a0e20;
    public static final int view_user = 0x7f0a0e21;
    public static final int view_user_avatar = 0x7f0a0e22;
    public static final int view_vip_tip = 0x7f0a0e23;
    public static final int view_voice = 0x7f0a0e24;
    public static final int view_vote = 0x7f0a0e25;
    public static final int view_vote_rank_list = 0x7f0a0e26;
    public static final int view_white = 0x7f0a0e27;
    public static final int view_white_space = 0x7f0a0e28;
    public static final int view_wish = 0x7f0a0e29;
    public static final int view_zy_xy = 0x7f0a0e2a;
    public static final int viewfinder_view = 0x7f0a0e2b;
    public static final int vip = 0x7f0a0e2c;
    /**
     * An uppercase letter sorts before any lowercase one, so vip_Privilege_title_tv (0x7f0a0e2d)
     * precedes vip_ascension (0x7f0a0e2e).
     */
    public static final int vip_Privilege_title_tv = 0x7f0a0e2d;
    public static final int vip_ascension = 0x7f0a0e2e;
    public static final int vip_ascension_grid_layout = 0x7f0a0e2f;
    public static final int vip_ascension_layout = 0x7f0a0e30;
    public static final int vip_avatar = 0x7f0a0e31;
    public static final int vip_balance = 0x7f0a0e32;
    public static final int vip_business = 0x7f0a0e33;
    public static final int vip_card_img = 0x7f0a0e34;
    public static final int vip_date_tv = 0x7f0a0e35;
    public static final int vip_finish_grid_layout = 0x7f0a0e36;
    public static final int vip_finish_layout = 0x7f0a0e37;
    public static final int vip_first_grid_layout = 0x7f0a0e38;
    public static final int vip_grid_layout = 0x7f0a0e39;
    public static final int vip_hint = 0x7f0a0e3a;
    public static final int vip_image = 0x7f0a0e3b;
    public static final int vip_info_ll = 0x7f0a0e3c;
    public static final int vip_iv = 0x7f0a0e3d;
    public static final int vip_iv_close = 0x7f0a0e3e;
    public static final int vip_iv_icon = 0x7f0a0e3f;
    public static final int vip_layout = 0x7f0a0e40;
    public static final int vip_name = 0x7f0a0e41;
    public static final int vip_new_grid_layout = 0x7f0a0e42;
    public static final int vip_new_layout = 0x7f0a0e43;
    public static final int vip_novel_grid_layout = 0x7f0a0e44;
    public static final int vip_novel_layout = 0x7f0a0e45;
    public static final int vip_popularity_layout = 0x7f0a0e46;
    public static final int vip_price = 0x7f0a0e47;
    public static final int vip_price_ll = 0x7f0a0e48;
    public static final int vip_price_recycler = 0x7f0a0e49;
    public static final int vip_price_title_tip_tv = 0x7f0a0e4a;
    public static final int vip_price_title_tv = 0x7f0a0e4b;
    public static final int vip_recomment_layout = 0x7f0a0e4c;
    public static final int vip_right = 0x7f0a0e4d;
    public static final int vip_right_ll = 0x7f0a0e4e;
    public static final int vip_tip = 0x7f0a0e4f;
    public static final int vip_tips = 0x7f0a0e50;
    public static final int vip_title = 0x7f0a0e51;
    public static final int vip_top = 0x7f0a0e52;
    public static final int vip_tv_right = 0x7f0a0e53;
    public static final int vip_tv_title = 0x7f0a0e54;
    public static final int visible = 0x7f0a0e55;
    public static final int voice_button = 0x7f0a0e56;
    public static final int voice_play = 0x7f0a0e57;
    public static final int volume = 0x7f0a0e58;
    public static final int vote_recycler = 0x7f0a0e59;
    public static final int vp = 0x7f0a0e5a;
    public static final int vp_comment = 0x7f0a0e5b;
    public static final int vp_complate_emotion_layout = 0x7f0a0e5c;
    public static final int vp_emotionview_layout = 0x7f0a0e5d;
    public static final int wb = 0x7f0a0e5e;
    /**
     * webView, web_view and webview are three separate ids: 0x7f0a0e5f, 0x7f0a0e62 and 0x7f0a0e63.
     * A lookup with one of them does not find a view tagged with either of the others.
     */
    public static final int webView = 0x7f0a0e5f;
    public static final int web_iv_share = 0x7f0a0e60;
    public static final int web_tv_title = 0x7f0a0e61;
    public static final int web_view = 0x7f0a0e62;
    public static final int webview = 0x7f0a0e63;
    public static final int wechat_layout = 0x7f0a0e64;
    public static final int weibo_layout = 0x7f0a0e65;
    public static final int welcome_sub_tv = 0x7f0a0e66;
    public static final int welcome_tv = 0x7f0a0e67;
    public static final int wh_part_book_layout = 0x7f0a0e68;
    public static final int white_back = 0x7f0a0e69;
    public static final int white_boy_choiced = 0x7f0a0e6a;
    public static final int white_girl_choiced = 0x7f0a0e6b;
    public static final int white_tab_search = 0x7f0a0e6c;
    public static final int white_title_bar = 0x7f0a0e6d;
    public static final int white_title_dot_menu = 0x7f0a0e6e;
    public static final int white_title_tv = 0x7f0a0e6f;
    public static final int white_top_back = 0x7f0a0e70;
    public static final int wifi_auto_cache_switch = 0x7f0a0e71;
    public static final int wihte_back_iv = 0x7f0a0e72;
    public static final int wihte_tab_layout = 0x7f0a0e73;
    public static final int will_expire_iv = 0x7f0a0e74;
    public static final int withText = 0x7f0a0e75;
    public static final int withe_title_fl = 0x7f0a0e76;
    public static final int word = 0x7f0a0e77;
    public static final int works_tv = 0x7f0a0e78;
    public static final int wrap = 0x7f0a0e79;
    public static final int wrap_content = 0x7f0a0e7a;
    public static final int wvPopwin = 0x7f0a0e7b;
    public static final int wx = 0x7f0a0e7c;
    public static final int xnv_listitem_video = 0x7f0a0e7d;
    public static final int yaoyiyao_animation_view = 0x7f0a0e7e;
    public static final int yaoyiyao_static_text = 0x7f0a0e7f;
    public static final int young_comic_status = 0x7f0a0e80;
    public static final int young_comic_title = 0x7f0a0e81;
    public static final int young_next_line = 0x7f0a0e82;
    public static final int young_tv_next = 0x7f0a0e83;
    public static final int young_tv_pre = 0x7f0a0e84;
    public static final int yount_home_recy = 0x7f0a0e85;
    public static final int yourself_tv = 0x7f0a0e86;
    public static final int yulu = 0x7f0a0e87;
    public static final int yulu_author = 0x7f0a0e88;
    public static final int yulu_content = 0x7f0a0e89;
}
