package com.solmetec.mkz;

/**
 * Each field holds the int ID of one drawable resource, and the field name is the resource name
 * used in code, such as R.drawable.mkz_bg_white. The fields are static final int constants, so
 * Java copies their values into any class that refers to them when that class is compiled. If a
 * value changes here, every class that uses it must be recompiled as well, or it keeps the old
 * number. Because they are constants, they can also be used as switch case labels, and those
 * switches stop compiling if the fields stop being final. Within one build every value is unique,
 * and a single ID never names two drawables.
 */
public final class R$drawable {
        /**
         * IDs follow the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry
         * index. Here 0x7f08051f splits into package 0x7f, type 0x08 and entry 0x051f, which is
         * 1311. Every field in this class shares the 0x7f08 prefix and differs only in the entry
         * part. The numbers can change whenever resources are added or removed, so code should
         * pass them around at run time and not store them in files, preferences or server data.
         */
        public static final int mkz_bg_select_sex_go_main_btn=0x7f08051f;
        public static final int mkz_bg_sex_choice_dialog=0x7f080520;
        /**
         * The hex digits in this name are part of the resource name. They are not parsed, and the
         * ID is still assigned from the name's place in the sorted list.
         */
        public static final int mkz_bg_shape_73000000=0x7f080521;
        public static final int mkz_bg_share_dialog_circle_white=0x7f080522;
        public static final int mkz_bg_slod_feedback=0x7f080523;
        public static final int mkz_bg_slod_out_bg=0x7f080524;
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
        /**
         * Entries are ordered by name, character by character, so "_2ccccc" comes before "_dddddd"
         * because a digit sorts before a letter. Each step down the list adds exactly one to the
         * entry index.
         */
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
        /**
         * This name has to be written exactly as spelled, because that spelling is the resource
         * name. It sorts after every mkz_bg_white_ entry because "wh" comes before "wi", so it
         * follows 0x7f080560 as 0x7f080561.
         */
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
         * The run of mkz_bg_ names ends at 0x7f08057e and the next name takes 0x7f08057f.
         * "mkz_bg_" sorts before "mkz_book" because 'g' comes before 'o', so the numbering keeps
         * going with no gap.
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
         * Underscore-separated suffixes sort as plain text, which puts mkz_card_2_2 before
         * mkz_card_2_4_1, and mkz_card_2_4_4 before mkz_card_2_4_4_1. Adding a name in the middle
         * of this run moves every later index up by one.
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
        /**
         * Code must reference this field by the exact spelling shown, because it matches the
         * drawable's file name.
         */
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
         * mkz_ic_account_go_buy and mkz_ic_account_gobuy are two separate resources with different
         * IDs, 0x7f0805e1 and 0x7f0805e2. Renaming one to match the other would collide at build
         * time.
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
        /**
         * These three names share the same spelling, and any reference has to match it exactly.
         * They sit together because they share a common prefix and differ only in the last word.
         */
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
        public static final int mkz_ic_bg_newlist_1=0x7f080609;
        public static final int mkz_ic_bg_newlist_2=0x7f08060a;
        public static final int mkz_ic_bg_newlist_3=0x7f08060b;
        public static final int mkz_ic_bg_newlist_4=0x7f08060c;
        public static final int mkz_ic_bg_newlist_5=0x7f08060d;
        public static final int mkz_ic_bg_novel_continue_read=0x7f08060e;
        public static final int mkz_ic_bg_tool_bar_base=0x7f08060f;
        public static final int mkz_ic_bg_tool_bar_mine=0x7f080610;
        public static final int mkz_ic_bjvipnav_return=0x7f080611;
        public static final int mkz_ic_book_choose_off=0x7f080612;
        public static final int mkz_ic_book_choose_off_1=0x7f080613;
        public static final int mkz_ic_book_choose_on=0x7f080614;
        public static final int mkz_ic_book_choose_on_1=0x7f080615;
        public static final int mkz_ic_book_delete_off=0x7f080616;
        public static final int mkz_ic_bookdetail_comic_batch_manage_off=0x7f080617;
        /**
         * The _off and _on pairs in this class are separate drawables with separate IDs. Switching
         * state means choosing the other field; there is no arithmetic link between them that code
         * can rely on.
         */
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
        public static final int mkz_ic_channel_img_tip1=0x7f08062a;
        public static final int mkz_ic_channel_img_tip2=0x7f08062b;
        public static final int mkz_ic_channel_img_tip3=0x7f08062c;
        public static final int mkz_ic_channel_img_tip4=0x7f08062d;
        public static final int mkz_ic_collect_list1=0x7f08062e;
        public static final int mkz_ic_collect_list2=0x7f08062f;
        public static final int mkz_ic_collect_list3=0x7f080630;
        public static final int mkz_ic_collected=0x7f080631;
        public static final int mkz_ic_collection_plus=0x7f080632;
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
        /**
         * This is the last entry: 0x065c, which is 1628. Counting from 0x051f (1311), that gives
         * 1628 - 1311 + 1 = 318 consecutive IDs with no gaps.
         */
        public static final int mkz_ic_detail_hc_w=0x7f08065c;
}
