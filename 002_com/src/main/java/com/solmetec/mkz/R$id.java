package com.solmetec.mkz;

/**
 * Each constant is a view ID to use where the Android API expects an int resource ID, such as
 * findViewById. The values rise by exactly one per entry, in the same order the names sort. This
 * block runs from 0x7f0a0ae3 to 0x7f0a0caf, which is 461 entries with no gaps and no repeats.
 * Every value shares the upper half 0x7f0a, so only the low 16 bits tell two IDs apart here.
 */
public final class R$id {
    /**
     * First entry of this block, at 0x7f0a0ae3. Entries that sort before this name hold lower
     * values and are not part of this class as written here.
     */
    public static final int switch_view             = 0x7f0a0ae3;
    public static final int system_set              = 0x7f0a0ae4;
    public static final int sz_dynamic_book_layout  = 0x7f0a0ae5;
    public static final int sz_part_book_layout     = 0x7f0a0ae6;
    public static final int tabMode                 = 0x7f0a0ae7;
    /**
     * tabMode comes before tab_auto_scroll because the sort is case-sensitive by character code.
     * 'M' is 0x4D and '_' is 0x5F, so tabMode gets 0x7f0a0ae7 and tab_auto_scroll gets the next
     * value, 0x7f0a0ae8.
     */
    public static final int tab_auto_scroll         = 0x7f0a0ae8;
    public static final int tab_bookshelf           = 0x7f0a0ae9;
    public static final int tab_bright              = 0x7f0a0aea;
    public static final int tab_category            = 0x7f0a0aeb;
    /**
     * A name that is a prefix of another sorts first. So tab_category takes 0x7f0a0aeb and
     * tab_category1 the following 0x7f0a0aec.
     */
    public static final int tab_category1           = 0x7f0a0aec;
    public static final int tab_cbx_whether_barrage = 0x7f0a0aed;
    public static final int tab_chapter             = 0x7f0a0aee;
    public static final int tab_comment             = 0x7f0a0aef;
    public static final int tab_comment_layout      = 0x7f0a0af0;
    public static final int tab_comment_layout_parent = 0x7f0a0af1;
    public static final int tab_content_main        = 0x7f0a0af2;
    public static final int tab_home                = 0x7f0a0af3;
    public static final int tab_indicator           = 0x7f0a0af4;
    public static final int tab_iv_bookshelf        = 0x7f0a0af5;
    public static final int tab_iv_category         = 0x7f0a0af6;
    public static final int tab_iv_home             = 0x7f0a0af7;
    public static final int tab_iv_mine             = 0x7f0a0af8;
    public static final int tab_layout              = 0x7f0a0af9;
    public static final int tab_layout_heijin       = 0x7f0a0afa;
    public static final int tab_layout_ll           = 0x7f0a0afb;
    public static final int tab_layout_pt           = 0x7f0a0afc;
    public static final int tab_layout_red_point    = 0x7f0a0afd;
    public static final int tab_layout_week         = 0x7f0a0afe;
    public static final int tab_layout_white        = 0x7f0a0aff;
    /**
     * The numbering carries into the next hex digit with no gap. tab_layout_white is 0x7f0a0aff
     * and tab_light_switch is 0x7f0a0b00, exactly one higher.
     */
    public static final int tab_light_switch        = 0x7f0a0b00;
    public static final int tab_ll_bookshelf        = 0x7f0a0b01;
    public static final int tab_ll_category         = 0x7f0a0b02;
    public static final int tab_ll_home             = 0x7f0a0b03;
    public static final int tab_mine                = 0x7f0a0b04;
    public static final int tab_more_bottom_add_book = 0x7f0a0b05;
    public static final int tab_more_bottom_collection = 0x7f0a0b06;
    public static final int tab_more_bottom_collection_iv = 0x7f0a0b07;
    public static final int tab_more_bottom_collection_tv = 0x7f0a0b08;
    public static final int tab_more_bottom_download = 0x7f0a0b09;
    public static final int tab_more_bottom_feedback = 0x7f0a0b0a;
    public static final int tab_more_bottom_home    = 0x7f0a0b0b;
    public static final int tab_more_bottom_reward  = 0x7f0a0b0c;
    public static final int tab_more_bottom_share   = 0x7f0a0b0d;
    public static final int tab_more_bottom_ticket  = 0x7f0a0b0e;
    public static final int tab_progress            = 0x7f0a0b0f;
    public static final int tab_quality             = 0x7f0a0b10;
    public static final int tab_rl_send_barrage     = 0x7f0a0b11;
    public static final int tab_rl_send_barrage_send = 0x7f0a0b12;
    public static final int tab_rl_send_barrage_txt = 0x7f0a0b13;
    public static final int tab_screen              = 0x7f0a0b14;
    public static final int tab_send_barrage        = 0x7f0a0b15;
    public static final int tab_setting             = 0x7f0a0b16;
    public static final int tab_title               = 0x7f0a0b17;
    public static final int tab_title_content       = 0x7f0a0b18;
    public static final int tab_tv                  = 0x7f0a0b19;
    public static final int tab_tv_comment_count    = 0x7f0a0b1a;
    public static final int tab_video_tv_dir        = 0x7f0a0b1b;
    public static final int tag_free                = 0x7f0a0b1c;
    public static final int tag_hot                 = 0x7f0a0b1d;
    public static final int tag_priority            = 0x7f0a0b1e;
    public static final int tag_transition_group    = 0x7f0a0b1f;
    public static final int tag_tv                  = 0x7f0a0b20;
    public static final int tag_tv1                 = 0x7f0a0b21;
    public static final int tag_tv2                 = 0x7f0a0b22;
    public static final int tag_tv3                 = 0x7f0a0b23;
    public static final int talk_add                = 0x7f0a0b24;
    public static final int talk_content            = 0x7f0a0b25;
    public static final int talk_like               = 0x7f0a0b26;
    public static final int talk_report             = 0x7f0a0b27;
    public static final int target_tv               = 0x7f0a0b28;
    public static final int task_center_op          = 0x7f0a0b29;
    public static final int task_center_rv          = 0x7f0a0b2a;
    public static final int task_center_tips        = 0x7f0a0b2b;
    public static final int task_center_tips_exception = 0x7f0a0b2c;
    public static final int task_center_title       = 0x7f0a0b2d;
    public static final int task_describe           = 0x7f0a0b2e;
    public static final int task_icon              = 0x7f0a0b2f;
    public static final int task_iv_to_invite       = 0x7f0a0b30;
    public static final int task_more               = 0x7f0a0b31;
    public static final int task_progress           = 0x7f0a0b32;
    public static final int task_reward             = 0x7f0a0b33;
    public static final int task_sv                 = 0x7f0a0b34;
    public static final int task_text_tips          = 0x7f0a0b35;
    public static final int task_times_tv           = 0x7f0a0b36;
    /**
     * text, text2, textSpacerNoButtons and text_developer_content run in that order. The bare name
     * is shortest, then '2' (0x32), then 'S' (0x53), then '_' (0x5F). The values go 0x7f0a0b37,
     * 0x7f0a0b38, 0x7f0a0b39 and 0x7f0a0b3b.
     */
    public static final int text                    = 0x7f0a0b37;
    public static final int text2                   = 0x7f0a0b38;
    public static final int textSpacerNoButtons     = 0x7f0a0b39;
    public static final int textSpacerNoTitle       = 0x7f0a0b3a;
    public static final int text_developer_content  = 0x7f0a0b3b;
    public static final int text_input_password_toggle = 0x7f0a0b3c;
    public static final int text_layout             = 0x7f0a0b3d;
    public static final int text_recommend_title    = 0x7f0a0b3e;
    public static final int text_summary_content    = 0x7f0a0b3f;
    public static final int text_title              = 0x7f0a0b40;
    public static final int text_unfold_fold        = 0x7f0a0b41;
    public static final int text_view               = 0x7f0a0b42;
    public static final int textinput_counter       = 0x7f0a0b43;
    public static final int textinput_error         = 0x7f0a0b44;
    public static final int theme_detail_back       = 0x7f0a0b45;
    public static final int theme_detail_bottom     = 0x7f0a0b46;
    public static final int theme_detail_loopViewPager = 0x7f0a0b47;
    public static final int theme_detail_parent     = 0x7f0a0b48;
    public static final int theme_detail_remark     = 0x7f0a0b49;
    public static final int theme_detail_title      = 0x7f0a0b4a;
    public static final int theme_detail_top        = 0x7f0a0b4b;
    public static final int theme_detail_use        = 0x7f0a0b4c;
    public static final int theme_detail_use_number = 0x7f0a0b4d;
    public static final int theme_rv                = 0x7f0a0b4e;
    public static final int theme_tv                = 0x7f0a0b4f;
    public static final int theme_view              = 0x7f0a0b50;
    public static final int third_app_dl_progress_text = 0x7f0a0b51;
    public static final int third_app_dl_progressbar = 0x7f0a0b52;
    public static final int third_app_warn_text     = 0x7f0a0b53;
    public static final int three                   = 0x7f0a0b54;
    public static final int ticket_count            = 0x7f0a0b55;
    public static final int ticket_icon             = 0x7f0a0b56;
    public static final int time                    = 0x7f0a0b57;
    public static final int time_info               = 0x7f0a0b58;
    public static final int tip                     = 0x7f0a0b59;
    public static final int tip_image               = 0x7f0a0b5a;
    public static final int tip_layout              = 0x7f0a0b5b;
    public static final int tip_price_to_pay_by_sign = 0x7f0a0b5c;
    public static final int tip_tv                  = 0x7f0a0b5d;
    public static final int tips                    = 0x7f0a0b5e;
    public static final int tips1                   = 0x7f0a0b5f;
    public static final int tips2                   = 0x7f0a0b60;
    public static final int tips3                   = 0x7f0a0b61;
    public static final int tips_gold_no_full       = 0x7f0a0b62;
    public static final int tips_tickets_no_full    = 0x7f0a0b63;
    public static final int title                   = 0x7f0a0b64;
    public static final int titleDividerNoCustom    = 0x7f0a0b65;
    /**
     * Digits in names compare as characters, not as numbers. title_600x90 therefore sorts after
     * title_600x260, since '9' is greater than '2'. The three values are 0x7f0a0b66, 0x7f0a0b67
     * and 0x7f0a0b68, and the larger number does not mean a larger size.
     */
    public static final int title_600x150           = 0x7f0a0b66;
    public static final int title_600x260           = 0x7f0a0b67;
    public static final int title_600x90            = 0x7f0a0b68;
    /**
     * title_640x100 follows the three title_600x entries because '4' sorts after '0' at the second
     * digit.
     */
    public static final int title_640x100           = 0x7f0a0b69;
    public static final int title_bar               = 0x7f0a0b6a;
    public static final int title_bg                = 0x7f0a0b6b;
    public static final int title_choice_boy        = 0x7f0a0b6c;
    public static final int title_choice_boy_1      = 0x7f0a0b6d;
    public static final int title_choice_girl       = 0x7f0a0b6e;
    public static final int title_choice_girl_1     = 0x7f0a0b6f;
    public static final int title_fl                = 0x7f0a0b70;
    public static final int title_iv_tip            = 0x7f0a0b71;
    public static final int title_layout            = 0x7f0a0b72;
    public static final int title_layout_bg_view    = 0x7f0a0b73;
    public static final int title_layout_height_ll  = 0x7f0a0b74;
    public static final int title_layout_heijin     = 0x7f0a0b75;
    public static final int title_layout_pt         = 0x7f0a0b76;
    public static final int title_layout_status     = 0x7f0a0b77;
    public static final int title_layout_transparent = 0x7f0a0b78;
    public static final int title_layout_white      = 0x7f0a0b79;
    public static final int title_parent            = 0x7f0a0b7a;
    public static final int title_sub               = 0x7f0a0b7b;
    public static final int title_sub1              = 0x7f0a0b7c;
    public static final int title_sub2              = 0x7f0a0b7d;
    public static final int title_template          = 0x7f0a0b7e;
    public static final int title_text              = 0x7f0a0b7f;
    public static final int title_text_view         = 0x7f0a0b80;
    public static final int title_tips              = 0x7f0a0b81;
    public static final int title_tv                = 0x7f0a0b82;
    public static final int title_tv_chapter_position = 0x7f0a0b83;
    public static final int title_view              = 0x7f0a0b84;
    public static final int toast_layout            = 0x7f0a0b85;
    public static final int toast_text              = 0x7f0a0b86;
    public static final int toolbar                 = 0x7f0a0b87;
    public static final int toolbar_empty_view      = 0x7f0a0b88;
    /**
     * Uppercase letters sort before '_'. top, topLeft, topPanel and topRight take 0x7f0a0b89
     * through 0x7f0a0b8c, ahead of top_app_name at 0x7f0a0b8d.
     */
    public static final int top                     = 0x7f0a0b89;
    public static final int topLeft                 = 0x7f0a0b8a;
    public static final int topPanel                = 0x7f0a0b8b;
    public static final int topRight                = 0x7f0a0b8c;
    public static final int top_app_name            = 0x7f0a0b8d;
    public static final int top_back                = 0x7f0a0b8e;
    public static final int top_bar                 = 0x7f0a0b8f;
    public static final int top_bg                  = 0x7f0a0b90;
    public static final int top_bg_img              = 0x7f0a0b91;
    public static final int top_divider             = 0x7f0a0b92;
    public static final int top_fl                  = 0x7f0a0b93;
    public static final int top_gradient_color_view = 0x7f0a0b94;
    public static final int top_img                 = 0x7f0a0b95;
    public static final int top_info                = 0x7f0a0b96;
    public static final int top_input_layout        = 0x7f0a0b97;
    public static final int top_iv                  = 0x7f0a0b98;
    public static final int top_layout              = 0x7f0a0b99;
    public static final int top_ll                  = 0x7f0a0b9a;
    public static final int top_margin_view         = 0x7f0a0b9b;
    public static final int top_menu_cache          = 0x7f0a0b9c;
    public static final int top_menu_share          = 0x7f0a0b9d;
    public static final int top_no_more_tv          = 0x7f0a0b9e;
    public static final int top_notice_bg           = 0x7f0a0b9f;
    public static final int top_notice_text         = 0x7f0a0ba0;
    public static final int top_notify_desc_640x100 = 0x7f0a0ba1;
    public static final int top_notify_icon_640x100 = 0x7f0a0ba2;
    public static final int top_notify_main_image_640x100 = 0x7f0a0ba3;
    public static final int top_notify_title_640x100 = 0x7f0a0ba4;
    public static final int top_placeholder         = 0x7f0a0ba5;
    public static final int top_shadow             = 0x7f0a0ba6;
    public static final int top_tab                 = 0x7f0a0ba7;
    public static final int top_title_tv            = 0x7f0a0ba8;
    public static final int top_title_view          = 0x7f0a0ba9;
    public static final int top_to_bottom           = 0x7f0a0baa;
    public static final int top_video               = 0x7f0a0bab;
    public static final int top_view                = 0x7f0a0bac;
    public static final int top_view_parent         = 0x7f0a0bad;
    /**
     * Code refers to this ID by the name exactly as spelled here. Any other spelling is a
     * different name and does not refer to this value.
     */
    public static final int top_vip_type_stlye_iv   = 0x7f0a0bae;
    /**
     * topbar_ names come after every top_ name, because 'b' (0x62) sorts after '_' (0x5F).
     * topbar_account_appeal gets 0x7f0a0baf, one past top_vip_type_stlye_iv.
     */
    public static final int topbar_account_appeal   = 0x7f0a0baf;
    public static final int topbar_scan_iv          = 0x7f0a0bb0;
    public static final int topbar_setting_iv       = 0x7f0a0bb1;
    public static final int topbar_sign_iv          = 0x7f0a0bb2;
    public static final int topic_recy              = 0x7f0a0bb3;
    public static final int touch_outside           = 0x7f0a0bb4;
    public static final int transition_current_scene = 0x7f0a0bb5;
    public static final int transition_layout_save  = 0x7f0a0bb6;
    public static final int transition_position     = 0x7f0a0bb7;
    public static final int transition_scene_layoutid_cache = 0x7f0a0bb8;
    public static final int transition_transform    = 0x7f0a0bb9;
    public static final int transparent_boy_choiced = 0x7f0a0bba;
    public static final int transparent_girl_choiced = 0x7f0a0bbb;
    public static final int transparent_tab_layout  = 0x7f0a0bbc;
    public static final int transparent_tab_layout_red_point = 0x7f0a0bbd;
    public static final int transparent_tab_search  = 0x7f0a0bbe;
    public static final int transparent_title_bar   = 0x7f0a0bbf;
    public static final int transparent_title_fl    = 0x7f0a0bc0;
    public static final int transparent_title_layout = 0x7f0a0bc1;
    public static final int tt_app_description      = 0x7f0a0bc2;
    public static final int tt_app_developer        = 0x7f0a0bc3;
    public static final int tt_app_download_btn     = 0x7f0a0bc4;
    public static final int tt_app_icon             = 0x7f0a0bc5;
    public static final int tt_app_permission_detail = 0x7f0a0bc6;
    public static final int tt_app_privacy          = 0x7f0a0bc7;
    public static final int tt_app_score_rb         = 0x7f0a0bc8;
    public static final int tt_app_score_tv         = 0x7f0a0bc9;
    public static final int tt_app_tag              = 0x7f0a0bca;
    public static final int tt_app_title            = 0x7f0a0bcb;
    public static final int tt_app_version          = 0x7f0a0bcc;
    public static final int tt_appdownloader_action = 0x7f0a0bcd;
    public static final int tt_appdownloader_desc   = 0x7f0a0bce;
    public static final int tt_appdownloader_download_progress = 0x7f0a0bcf;
    public static final int tt_appdownloader_download_progress_new = 0x7f0a0bd0;
    public static final int tt_appdownloader_download_size = 0x7f0a0bd1;
    public static final int tt_appdownloader_download_status = 0x7f0a0bd2;
    public static final int tt_appdownloader_download_success = 0x7f0a0bd3;
    public static final int tt_appdownloader_download_success_size = 0x7f0a0bd4;
    public static final int tt_appdownloader_download_success_status = 0x7f0a0bd5;
    public static final int tt_appdownloader_download_text = 0x7f0a0bd6;
    public static final int tt_appdownloader_icon   = 0x7f0a0bd7;
    public static final int tt_appdownloader_root   = 0x7f0a0bd8;
    public static final int tt_close_iv             = 0x7f0a0bd9;
    public static final int tt_dialog_head          = 0x7f0a0bda;
    public static final int tt_divider_line         = 0x7f0a0bdb;
    public static final int tt_divider_line_top     = 0x7f0a0bdc;
    public static final int tt_download_layout      = 0x7f0a0bdd;
    public static final int tt_empty_view           = 0x7f0a0bde;
    public static final int tt_more_message         = 0x7f0a0bdf;
    public static final int tt_rating_ll            = 0x7f0a0be0;
    /**
     * tv is 0x7f0a0be1 and tvRichpushTitle is 0x7f0a0be2. Both sort before every tv_ name because
     * 'R' is below '_'.
     */
    public static final int tv                      = 0x7f0a0be1;
    public static final int tvRichpushTitle         = 0x7f0a0be2;
    public static final int tv_account_login        = 0x7f0a0be3;
    public static final int tv_action               = 0x7f0a0be4;
    public static final int tv_activity             = 0x7f0a0be5;
    public static final int tv_ad                   = 0x7f0a0be6;
    public static final int tv_add                  = 0x7f0a0be7;
    public static final int tv_agreement            = 0x7f0a0be8;
    public static final int tv_alivc_commit_id      = 0x7f0a0be9;
    public static final int tv_all                  = 0x7f0a0bea;
    public static final int tv_all_channel          = 0x7f0a0beb;
    public static final int tv_all_channel_tip      = 0x7f0a0bec;
    public static final int tv_android_commit_id    = 0x7f0a0bed;
    public static final int tv_app_detail           = 0x7f0a0bee;
    public static final int tv_app_developer        = 0x7f0a0bef;
    public static final int tv_app_name             = 0x7f0a0bf0;
    public static final int tv_app_privacy          = 0x7f0a0bf1;
    public static final int tv_app_version          = 0x7f0a0bf2;
    public static final int tv_appkey               = 0x7f0a0bf3;
    public static final int tv_attention            = 0x7f0a0bf4;
    public static final int tv_auto_draw            = 0x7f0a0bf5;
    public static final int tv_award                = 0x7f0a0bf6;
    public static final int tv_award_count_01       = 0x7f0a0bf7;
    public static final int tv_award_count_02       = 0x7f0a0bf8;
    public static final int tv_award_count_03       = 0x7f0a0bf9;
    public static final int tv_award_name_01        = 0x7f0a0bfa;
    public static final int tv_award_name_02        = 0x7f0a0bfb;
    public static final int tv_award_name_03        = 0x7f0a0bfc;
    public static final int tv_award_name_04        = 0x7f0a0bfd;
    public static final int tv_balance              = 0x7f0a0bfe;
    public static final int tv_balance_hint         = 0x7f0a0bff;
    public static final int tv_bottom_collect       = 0x7f0a0c00;
    public static final int tv_build_id             = 0x7f0a0c01;
    public static final int tv_buy                  = 0x7f0a0c02;
    public static final int tv_cache_path           = 0x7f0a0c03;
    public static final int tv_cache_quality        = 0x7f0a0c04;
    public static final int tv_cache_selected       = 0x7f0a0c05;
    public static final int tv_cache_status         = 0x7f0a0c06;
    public static final int tv_cancel               = 0x7f0a0c07;
    public static final int tv_change               = 0x7f0a0c08;
    public static final int tv_change_a_wave        = 0x7f0a0c09;
    public static final int tv_change_left          = 0x7f0a0c0a;
    public static final int tv_chapter_start_time   = 0x7f0a0c0b;
    public static final int tv_charm_dismiss        = 0x7f0a0c0c;
    public static final int tv_charm_shop           = 0x7f0a0c0d;
    public static final int tv_charm_shop_title     = 0x7f0a0c0e;
    public static final int tv_charm_title          = 0x7f0a0c0f;
    public static final int tv_choose_title         = 0x7f0a0c10;
    public static final int tv_clear_cache          = 0x7f0a0c11;
    public static final int tv_close                = 0x7f0a0c12;
    public static final int tv_collect              = 0x7f0a0c13;
    public static final int tv_collect_count        = 0x7f0a0c14;
    public static final int tv_comic                = 0x7f0a0c15;
    public static final int tv_comic_chapter        = 0x7f0a0c16;
    public static final int tv_comic_comment_count  = 0x7f0a0c17;
    public static final int tv_comic_detail         = 0x7f0a0c18;
    public static final int tv_comic_detail_forestall_tips = 0x7f0a0c19;
    public static final int tv_comic_first_chapter  = 0x7f0a0c1a;
    public static final int tv_comic_intro          = 0x7f0a0c1b;
    public static final int tv_comic_label          = 0x7f0a0c1c;
    public static final int tv_comic_name           = 0x7f0a0c1d;
    public static final int tv_comic_ticket_count   = 0x7f0a0c1e;
    public static final int tv_comic_title          = 0x7f0a0c1f;
    /**
     * tv_comment here and tab_comment earlier have different values (0x7f0a0c20 and 0x7f0a0aef).
     * Similar names never share an ID, so a lookup with one will not find a view tagged with the
     * other.
     */
    public static final int tv_comment              = 0x7f0a0c20;
    public static final int tv_comment_content      = 0x7f0a0c21;
    public static final int tv_comment_count        = 0x7f0a0c22;
    public static final int tv_comment_more         = 0x7f0a0c23;
    public static final int tv_comment_voice_num    = 0x7f0a0c24;
    public static final int tv_commit               = 0x7f0a0c25;
    public static final int tv_complete             = 0x7f0a0c26;
    public static final int tv_confirm              = 0x7f0a0c27;
    public static final int tv_contact_us           = 0x7f0a0c28;
    /**
     * tv_content, tv_content_all, tv_content_check and tv_context show the prefix rule and the
     * character rule together. The bare name comes first, its extensions follow, and then
     * tv_context, where 'x' is above '_'.
     */
    public static final int tv_content              = 0x7f0a0c29;
    public static final int tv_content_all          = 0x7f0a0c2a;
    public static final int tv_content_check        = 0x7f0a0c2b;
    public static final int tv_context              = 0x7f0a0c2c;
    public static final int tv_continue_read        = 0x7f0a0c2d;
    public static final int tv_continue_read_comic_name = 0x7f0a0c2e;
    public static final int tv_continuity           = 0x7f0a0c2f;
    public static final int tv_count                = 0x7f0a0c30;
    public static final int tv_current_version      = 0x7f0a0c31;
    public static final int tv_date                 = 0x7f0a0c32;
    public static final int tv_day                  = 0x7f0a0c33;
    public static final int tv_dc_price             = 0x7f0a0c34;
    public static final int tv_dc_title             = 0x7f0a0c35;
    public static final int tv_desc                 = 0x7f0a0c36;
    public static final int tv_detail               = 0x7f0a0c37;
    public static final int tv_device_id            = 0x7f0a0c38;
    public static final int tv_dialog_message       = 0x7f0a0c39;
    public static final int tv_dialog_progress      = 0x7f0a0c3a;
    public static final int tv_dialog_title         = 0x7f0a0c3b;
    public static final int tv_discount             = 0x7f0a0c3c;
    public static final int tv_discounts_price      = 0x7f0a0c3d;
    public static final int tv_discussion_num       = 0x7f0a0c3e;
    public static final int tv_done                 = 0x7f0a0c3f;
    public static final int tv_double               = 0x7f0a0c40;
    public static final int tv_draw_close           = 0x7f0a0c41;
    public static final int tv_draw_star_num        = 0x7f0a0c42;
    public static final int tv_empty                = 0x7f0a0c43;
    public static final int tv_end                  = 0x7f0a0c44;
    public static final int tv_exchange             = 0x7f0a0c45;
    public static final int tv_exclusive_flag       = 0x7f0a0c46;
    public static final int tv_exit_young           = 0x7f0a0c47;
    public static final int tv_fans                 = 0x7f0a0c48;
    public static final int tv_fans_rank            = 0x7f0a0c49;
    public static final int tv_fans_self_login      = 0x7f0a0c4a;
    public static final int tv_fans_self_rank       = 0x7f0a0c4b;
    public static final int tv_fans_self_tip1       = 0x7f0a0c4c;
    public static final int tv_fans_self_tip2       = 0x7f0a0c4d;
    public static final int tv_feature              = 0x7f0a0c4e;
    public static final int tv_feedback             = 0x7f0a0c4f;
    public static final int tv_feedback_content     = 0x7f0a0c50;
    public static final int tv_feedback_time        = 0x7f0a0c51;
    public static final int tv_feedback_type        = 0x7f0a0c52;
    public static final int tv_finish               = 0x7f0a0c53;
    public static final int tv_finish_txt           = 0x7f0a0c54;
    public static final int tv_focus_content        = 0x7f0a0c55;
    public static final int tv_follow               = 0x7f0a0c56;
    public static final int tv_follow1              = 0x7f0a0c57;
    public static final int tv_forget_password      = 0x7f0a0c58;
    public static final int tv_fortune_time         = 0x7f0a0c59;
    public static final int tv_fortune_title        = 0x7f0a0c5a;
    public static final int tv_free_theme           = 0x7f0a0c5b;
    /**
     * Uppercase inside a name takes part in the sort too. tv_giftName sorts by its 'f' before
     * tv_give_up, and the 'N' only matters against names that share "tv_giftN".
     */
    public static final int tv_giftName             = 0x7f0a0c5c;
    public static final int tv_give_up              = 0x7f0a0c5d;
    public static final int tv_gold                 = 0x7f0a0c5e;
    public static final int tv_head                 = 0x7f0a0c5f;
    public static final int tv_head_voice_time      = 0x7f0a0c60;
    public static final int tv_help_comic           = 0x7f0a0c61;
    public static final int tv_help_faq             = 0x7f0a0c62;
    public static final int tv_help_gold            = 0x7f0a0c63;
    public static final int tv_help_other           = 0x7f0a0c64;
    public static final int tv_help_vip             = 0x7f0a0c65;
    public static final int tv_hot                  = 0x7f0a0c66;
    public static final int tv_hz_content           = 0x7f0a0c67;
    public static final int tv_hz_data              = 0x7f0a0c68;
    public static final int tv_hz_detail            = 0x7f0a0c69;
    public static final int tv_hz_name              = 0x7f0a0c6a;
    public static final int tv_hzhan_title          = 0x7f0a0c6b;
    public static final int tv_imei                 = 0x7f0a0c6c;
    public static final int tv_info                 = 0x7f0a0c6d;
    public static final int tv_introduction         = 0x7f0a0c6e;
    public static final int tv_invite               = 0x7f0a0c6f;
    public static final int tv_join                 = 0x7f0a0c70;
    public static final int tv_join_discuss         = 0x7f0a0c71;
    public static final int tv_label                = 0x7f0a0c72;
    public static final int tv_lc_extra             = 0x7f0a0c73;
    public static final int tv_lc_price             = 0x7f0a0c74;
    public static final int tv_lc_title             = 0x7f0a0c75;
    public static final int tv_lf_unused            = 0x7f0a0c76;
    public static final int tv_lf_used              = 0x7f0a0c77;
    public static final int tv_lf_used_tip          = 0x7f0a0c78;
    public static final int tv_like_num             = 0x7f0a0c79;
    public static final int tv_limit_tip_time       = 0x7f0a0c7a;
    public static final int tv_limit_tip_title      = 0x7f0a0c7b;
    public static final int tv_listitem_ad_action_type = 0x7f0a0c7c;
    public static final int tv_listitem_ad_desc     = 0x7f0a0c7d;
    public static final int tv_listitem_ad_mark     = 0x7f0a0c7e;
    public static final int tv_listitem_ad_source   = 0x7f0a0c7f;
    public static final int tv_listitem_ad_title    = 0x7f0a0c80;
    public static final int tv_loading              = 0x7f0a0c81;
    public static final int tv_login                = 0x7f0a0c82;
    public static final int tv_login_hint           = 0x7f0a0c83;
    public static final int tv_login_limit          = 0x7f0a0c84;
    public static final int tv_logout               = 0x7f0a0c85;
    public static final int tv_look_card            = 0x7f0a0c86;
    public static final int tv_look_chapter         = 0x7f0a0c87;
    public static final int tv_manage              = 0x7f0a0c88;
    public static final int tv_message             = 0x7f0a0c89;
    public static final int tv_message_content     = 0x7f0a0c8a;
    public static final int tv_method_name         = 0x7f0a0c8b;
    public static final int tv_mine                = 0x7f0a0c8c;
    public static final int tv_mode                = 0x7f0a0c8d;
    public static final int tv_modify_error_hint   = 0x7f0a0c8e;
    public static final int tv_modify_hint         = 0x7f0a0c8f;
    public static final int tv_module              = 0x7f0a0c90;
    public static final int tv_money               = 0x7f0a0c91;
    public static final int tv_money_amount        = 0x7f0a0c92;
    public static final int tv_month_ticket        = 0x7f0a0c93;
    public static final int tv_more_layout         = 0x7f0a0c94;
    public static final int tv_my_channel          = 0x7f0a0c95;
    public static final int tv_my_channel_tip      = 0x7f0a0c96;
    public static final int tv_my_feedback         = 0x7f0a0c97;
    public static final int tv_my_feedback_layout  = 0x7f0a0c98;
    public static final int tv_my_vote             = 0x7f0a0c99;
    public static final int tv_my_vote_rank        = 0x7f0a0c9a;
    public static final int tv_name                = 0x7f0a0c9b;
    public static final int tv_native_ad_desc      = 0x7f0a0c9c;
    public static final int tv_native_ad_title     = 0x7f0a0c9d;
    public static final int tv_new_version         = 0x7f0a0c9e;
    public static final int tv_new_version_tip     = 0x7f0a0c9f;
    public static final int tv_next                = 0x7f0a0ca0;
    public static final int tv_nick_name           = 0x7f0a0ca1;
    public static final int tv_num                 = 0x7f0a0ca2;
    public static final int tv_obtain              = 0x7f0a0ca3;
    public static final int tv_one                 = 0x7f0a0ca4;
    public static final int tv_original_price      = 0x7f0a0ca5;
    public static final int tv_other               = 0x7f0a0ca6;
    public static final int tv_other_name          = 0x7f0a0ca7;
    public static final int tv_package             = 0x7f0a0ca8;
    public static final int tv_pay                 = 0x7f0a0ca9;
    public static final int tv_pay_method_agreement1 = 0x7f0a0caa;
    public static final int tv_pay_method_agreement2 = 0x7f0a0cab;
    public static final int tv_pendant_title       = 0x7f0a0cac;
    public static final int tv_permission_description = 0x7f0a0cad;
    public static final int tv_permission_title    = 0x7f0a0cae;
    /**
     * Last entry of this block, at 0x7f0a0caf. A lookup by any value above this one will not match
     * a name in this class as written here.
     */
    public static final int tv_pic                 = 0x7f0a0caf;
}
