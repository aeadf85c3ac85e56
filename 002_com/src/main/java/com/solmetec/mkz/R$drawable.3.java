package com.solmetec.mkz;

// Drawable resource identifiers.
public final class R$drawable {
	/**
	 * Each value packs three fields. The top byte 0x7f is the package id Android gives to
	 * application resources. The next byte, 0x08, is the type slot shared by every drawable in
	 * this class. The low 16 bits are the entry index. For example, 0x7f0803fc splits into 0x7f,
	 * 0x08 and entry 0x03fc, which is 1020. These numbers come from the resource build step, so
	 * change the drawable files, not the values here. A hand-edited value would point at a
	 * different entry, or a missing one, in the packaged resource table.
	 */
	public static final int mkz_bg_ggnews_top = 0x7f0803fc;
	/**
	 * Entries run in name order with no gaps, so each value is one more than the one above it.
	 * Adding or removing a drawable whose name sorts earlier therefore shifts every later id. Do
	 * not write these numbers to files or preferences, or carry them from one build to the next.
	 * Read them from this class in the same build that uses them.
	 */
	public static final int mkz_bg_gif = 0x7f0803fd;
	/**
	 * These are static final int fields initialised from constants, so Java copies the literal
	 * value into every class that reads them when that class is compiled. A caller compiled
	 * against an older build keeps the old number until it is recompiled. Being compile-time
	 * constants also lets them serve as case labels in a switch.
	 */
	public static final int mkz_bg_goods_normal = 0x7f0803fe;
	public static final int mkz_bg_goods_payment = 0x7f0803ff;
	/**
	 * The entry index steps from 0x03ff (1023) to 0x0400 (1024) without touching the type byte.
	 * The 16-bit entry field allows up to 0xffff entries within one type.
	 */
	public static final int mkz_bg_goods_payment_gold = 0x7f080400;
	public static final int mkz_bg_goods_selected = 0x7f080401;
	public static final int mkz_bg_gradient_b3000000 = 0x7f080402;
	public static final int mkz_bg_gradient_ffbb97 = 0x7f080403;
	/**
	 * A name that mentions a colour, corner size or unit is only an identifier. The look comes
	 * from the drawable file itself, and editing that file's content leaves this id unchanged as
	 * long as the name stays the same.
	 */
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
	public static final int mkz_bg_ic_nav_vip_heijin_style_tab_select = 0x7f080417;
	public static final int mkz_bg_ic_nav_vip_white_tab_select = 0x7f080418;
	public static final int mkz_bg_image_error = 0x7f080419;
	public static final int mkz_bg_image_f6f6f7_4dp_conner = 0x7f08041a;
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
	public static final int mkz_bg_loading_img = 0x7f08042e;
	public static final int mkz_bg_loading_img_16_10 = 0x7f08042f;
	public static final int mkz_bg_loading_img_16_9 = 0x7f080430;
	public static final int mkz_bg_loading_img_1_1 = 0x7f080431;
	public static final int mkz_bg_loading_img_2_1 = 0x7f080432;
	public static final int mkz_bg_loading_img_3_2 = 0x7f080433;
	public static final int mkz_bg_loading_img_3_4 = 0x7f080434;
	public static final int mkz_bg_loading_img_4_3 = 0x7f080435;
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
	 * This is the last entry in the class. 0x051e is 1310, so the class covers entries 1020
	 * through 1310, which is 291 ids.
	 */
	public static final int mkz_bg_select_girl_btn = 0x7f08051e;
}
