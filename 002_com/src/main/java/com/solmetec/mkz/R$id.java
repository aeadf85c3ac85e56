/*
 * Declares one integer identifier per named view element as a public static final int and nothing
 * else: no methods, no instance state and no required call order, so code and layouts that must
 * name a particular element refer to it through these fields. The names appear in character-code
 * order and the values rise by one per constant, from 0x7f0a0ae3 at switch_view to 0x7f0a0e89 at
 * yulu_content, so no two fields share a value. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package com.solmetec.mkz;

/**
 * Final with no declared constructor, so it cannot be subclassed and the compiler supplies a
 * default public one; the '$' in the name is a legal identifier character. All 935 values share
 * the upper half 0x7f0a, which in the Android resource identifier layout holds the package byte
 * 0x7f and the type byte 0x0a, leaving the entry index in the low 16 bits. For switch_view,
 * 0x7f0a0ae3 is entry 0x0ae3 = 2787 and decimal 2,131,364,579, which is positive and below
 * Integer.MAX_VALUE of 2,147,483,647, as every value here is.
 */
public final class R$id {
    /**
     * Lowest value in the class; each following constant adds one, so tabMode, four constants
     * further on, holds 0x7f0a0ae7. Lookups should still go through the names, because that
     * spacing comes only from the order of the listing and nothing in the class declares or checks
     * it.
     */
    public static final int switch_view             = 0x7f0a0ae3;
    public static final int system_set              = 0x7f0a0ae4;
    public static final int sz_dynamic_book_layout  = 0x7f0a0ae5;
    public static final int sz_part_book_layout     = 0x7f0a0ae6;
    /**
     * tabMode sorts ahead of tab_auto_scroll because ordering follows character codes and
     * uppercase 'M' (0x4D) comes before '_' (0x5F). The same rule places textSpacerNoButtons
     * before text_developer_content, useLogo before use_charm_cancel and txtReason before
     * txt_img_tips, so a mixed-case name is found above the underscore names that share its
     * prefix.
     */
    public static final int tabMode                 = 0x7f0a0ae7;
    public static final int tab_auto_scroll         = 0x7f0a0ae8;
    public static final int tab_bookshelf           = 0x7f0a0ae9;
    public static final int tab_bright              = 0x7f0a0aea;
    public static final int tab_category            = 0x7f0a0aeb;
    /**
     * tab_category (0x7f0a0aeb) and tab_category1 (0x7f0a0aec) are separate constants; a digit
     * suffix does not make an alias here, so putting one in place of the other points a lookup at
     * a different element.
     */
    public static final int tab_category1           = 0x7f0a0aec;
    public static final int tab_cbx_whether_barrage = 0x7f0a0aed;
    public static final int tab_chapter             = 0x7f0a0aee;
    public static final int tab_comment             = 0x7f0a0aef;
    /**
     * A shorter name sorts before any longer name that extends it, which is why tab_comment_layout
     * (0x7f0a0af0) precedes tab_comment_layout_parent (0x7f0a0af1) and tab_comment precedes both.
     */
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
     * The step from tab_layout_white at 0x7f0a0aff to 0x7f0a0b00 is a plain increment that carries
     * out of the low byte: entry 0x0aff is 2815 and 0x0b00 is 2816. Code that compares these
     * constants by masking only the low byte would lose that carry, so the full int is the
     * identifier.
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
    /**
     * tag_tv through tag_tv3 fill 0x7f0a0b20 to 0x7f0a0b23, with the unsuffixed name first because
     * it is a prefix of the others; the tag_free, tag_hot and tag_priority values just before them
     * are unrelated to that series despite the shared tag_ prefix.
     */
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
    /**
     * The task_ group runs 14 consecutive values, from task_center_op at 0x7f0a0b29 to
     * task_times_tv at 0x7f0a0b36. task_center_tips (0x7f0a0b2b) and task_center_tips_exception
     * (0x7f0a0b2c) differ only by suffix, so each must be referenced with its full spelling to
     * reach the intended element.
     */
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
     * text (0x7f0a0b37) and text2 (0x7f0a0b38) sit side by side, but no text1 exists, so a
     * reference to text1 would fail to compile instead of resolving to either of these.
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
    /**
     * textinput_counter and textinput_error come after text_view because at the fifth character
     * '_' (0x5F) sorts before 'i' (0x69), which puts every text_ name ahead of the textinput
     * names.
     */
    public static final int textinput_counter       = 0x7f0a0b43;
    public static final int textinput_error         = 0x7f0a0b44;
    /**
     * Twelve theme_detail_ names occupy 0x7f0a0b45 through 0x7f0a0b4d together with theme_rv,
     * theme_tv and theme_view up to 0x7f0a0b50; theme_detail_loopViewPager falls between
     * theme_detail_bottom and theme_detail_parent because its letters, compared one by one, place
     * it there.
     */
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
    /**
     * three (0x7f0a0b54) follows the third_app_ names (0x7f0a0b51 to 0x7f0a0b53) because at the
     * third character 'i' sorts before 'r'; the shared leading letters do not make these values
     * related.
     */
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
    /**
     * tips, tips1, tips2 and tips3 come before tips_gold_no_full and tips_tickets_no_full because
     * digits (0x30 to 0x39) sort below '_'; together they fill 0x7f0a0b5e to 0x7f0a0b63 with no
     * gaps.
     */
    public static final int tips                    = 0x7f0a0b5e;
    public static final int tips1                   = 0x7f0a0b5f;
    public static final int tips2                   = 0x7f0a0b60;
    public static final int tips3                   = 0x7f0a0b61;
    public static final int tips_gold_no_full       = 0x7f0a0b62;
    public static final int tips_tickets_no_full    = 0x7f0a0b63;
    /**
     * titleDividerNoCustom (0x7f0a0b65) follows title and precedes the title_ names because
     * uppercase 'D' sorts before '_'.
     */
    public static final int title                   = 0x7f0a0b64;
    public static final int titleDividerNoCustom    = 0x7f0a0b65;
    /**
     * title_600x150, title_600x260, title_600x90 and title_640x100 hold 0x7f0a0b66 to 0x7f0a0b69
     * in character order, which puts 600x90 after 600x260 because '9' sorts after '2'; the digits
     * in these names play no part in the values themselves.
     */
    public static final int title_600x150           = 0x7f0a0b66;
    public static final int title_600x260           = 0x7f0a0b67;
    public static final int title_600x90            = 0x7f0a0b68;
    public static final int title_640x100           = 0x7f0a0b69;
    public static final int title_bar               = 0x7f0a0b6a;
    public static final int title_bg                = 0x7f0a0b6b;
    public static final int title_choice_boy        = 0x7f0a0b6c;
    public static final int title_choice_boy_1      = 0x7f0a0b6d;
    public static final int title_choice_girl       = 0x7f0a0b6e;
    public static final int title_choice_girl_1     = 0x7f0a0b6f;
    public static final int title_fl                = 0x7f0a0b70;
    public static final int title_iv_tip            = 0x7f0a0b71;
    /**
     * title_layout and its seven suffixed forms fill 0x7f0a0b72 to 0x7f0a0b79; every suffix gives
     * a distinct identifier, so code that searches for one of them does not match a view tagged
     * with another.
     */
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
     * top (0x7f0a0b89) is followed by topLeft, topPanel and topRight before any top_ name because
     * uppercase letters precede '_'. The topbar_ names start at 0x7f0a0baf only after all top_
     * names, since lowercase 'b' sorts after '_', and topic_recy follows them because 'i' sorts
     * after 'b'.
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
    /**
     * The four top_notify_ names ending in 640x100 share that ending with title_640x100
     * (0x7f0a0b69) and video_view_640x100 (0x7f0a0da9), yet their values, 0x7f0a0ba1 to
     * 0x7f0a0ba4, are unrelated to those; a common suffix links names only textually.
     */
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
    public static final int top_vip_type_stlye_iv   = 0x7f0a0bae;
    public static final int topbar_account_appeal   = 0x7f0a0baf;
    public static final int topbar_scan_iv          = 0x7f0a0bb0;
    public static final int topbar_setting_iv       = 0x7f0a0bb1;
    public static final int topbar_sign_iv          = 0x7f0a0bb2;
    public static final int topic_recy              = 0x7f0a0bb3;
    public static final int touch_outside           = 0x7f0a0bb4;
    /**
     * The five transition_ names hold 0x7f0a0bb5 through 0x7f0a0bb9; they are ordinary view
     * identifiers in this class with no special status in the numbering.
     */
    public static final int transition_current_scene = 0x7f0a0bb5;
    public static final int transition_layout_save  = 0x7f0a0bb6;
    public static final int transition_position     = 0x7f0a0bb7;
    public static final int transition_scene_layoutid_cache = 0x7f0a0bb8;
    public static final int transition_transform    = 0x7f0a0bb9;
    public static final int transparent_boy_choiced = 0x7f0a0bba;
    public static final int transparent_girl_choiced = 0x7f0a0bbb;
    /**
     * transparent_tab_layout and transparent_tab_layout_red_point (0x7f0a0bbc, 0x7f0a0bbd) echo
     * tab_layout and tab_layout_red_point (0x7f0a0af9, 0x7f0a0afd) in name only. No field links
     * the pairs, so swapping a prefix such as transparent_ for white_ selects an unrelated
     * identifier.
     */
    public static final int transparent_tab_layout  = 0x7f0a0bbc;
    public static final int transparent_tab_layout_red_point = 0x7f0a0bbd;
    public static final int transparent_tab_search  = 0x7f0a0bbe;
    public static final int transparent_title_bar   = 0x7f0a0bbf;
    public static final int transparent_title_fl    = 0x7f0a0bc0;
    public static final int transparent_title_layout = 0x7f0a0bc1;
    /**
     * The tt_ names form a run of 31 consecutive values, from tt_app_description at 0x7f0a0bc2 to
     * tt_rating_ll at 0x7f0a0be0, kept together because they share a prefix that sorts ahead of
     * tv.
     */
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
    /**
     * tt_appdownloader_ covers twelve values, 0x7f0a0bcd to 0x7f0a0bd8; download_progress and
     * download_progress_new are adjacent but distinct, so each layout element must use the exact
     * one it was given.
     */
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
     * tv holds 0x7f0a0be1 and precedes tvRichpushTitle and every tv_ name because it is the
     * shortest string with that start.
     */
    public static final int tv                      = 0x7f0a0be1;
    public static final int tvRichpushTitle         = 0x7f0a0be2;
    /**
     * The tv_ names form the largest group: 344 consecutive values from tv_account_login at
     * 0x7f0a0be3 to tv_zhe at 0x7f0a0d3a, that is 0x0d3a minus 0x0be3 equals 343, plus one. Names
     * built from the same words can sit far apart, such as tv_alivc_commit_id (0x7f0a0be9) and
     * tv_src_commit_id (0x7f0a0ced), so search by full name rather than by position.
     */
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
    /**
     * The award counts stop at tv_award_count_03 while the award names run to tv_award_name_04
     * (0x7f0a0bfd); each field exists only as listed here, so a reference to tv_award_count_04
     * would not compile.
     */
    public static final int tv_award_count_01       = 0x7f0a0bf7;
    public static final int tv_award_count_02       = 0x7f0a0bf8;
    public static final int tv_award_count_03       = 0x7f0a0bf9;
    public static final int tv_award_name_01        = 0x7f0a0bfa;
    public static final int tv_award_name_02        = 0x7f0a0bfb;
    public static final int tv_award_name_03        = 0x7f0a0bfc;
    public static final int tv_award_name_04        = 0x7f0a0bfd;
    public static final int tv_balance              = 0x7f0a0bfe;
    public static final int tv_balance_hint         = 0x7f0a0bff;
    /**
     * tv_bottom_collect at 0x7f0a0c00 follows tv_balance_hint at 0x7f0a0bff, another point where
     * the increment carries out of the low byte, from entry 3071 to 3072.
     */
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
    /**
     * Eleven tv_comic_ names fill 0x7f0a0c15 to 0x7f0a0c1f; tv_comic_comment_count (0x7f0a0c17) is
     * separate from tv_comment_count (0x7f0a0c22), so the two cannot be used for one another.
     */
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
    public static final int tv_comment              = 0x7f0a0c20;
    public static final int tv_comment_content      = 0x7f0a0c21;
    public static final int tv_comment_count        = 0x7f0a0c22;
    public static final int tv_comment_more         = 0x7f0a0c23;
    public static final int tv_comment_voice_num    = 0x7f0a0c24;
    public static final int tv_commit               = 0x7f0a0c25;
    public static final int tv_complete             = 0x7f0a0c26;
    public static final int tv_confirm              = 0x7f0a0c27;
    public static final int tv_contact_us           = 0x7f0a0c28;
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
    /**
     * The six tv_fans names, 0x7f0a0c48 to 0x7f0a0c4d, are ordered by their suffixes, which puts
     * tv_fans_rank before tv_fans_self_login; the order reflects spelling only.
     */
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
    /**
     * tv_hz_content through tv_hz_name (0x7f0a0c67 to 0x7f0a0c6a) precede tv_hzhan_title
     * (0x7f0a0c6b) because at the sixth character '_' sorts before 'h'.
     */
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
    /**
     * The five tv_listitem_ad_ names run 0x7f0a0c7c to 0x7f0a0c80; tv_native_ad_desc and
     * tv_native_ad_title (0x7f0a0c9c, 0x7f0a0c9d) are separate identifiers even where the trailing
     * words match.
     */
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
    /**
     * tv_pay_method_agreement1 and 2 (0x7f0a0caa, 0x7f0a0cab) are distinct from
     * tv_vip_pay_agreement1 and 2 (0x7f0a0d22, 0x7f0a0d23); the digit suffix picks within a pair
     * and the prefix picks the pair.
     */
    public static final int tv_pay_method_agreement1 = 0x7f0a0caa;
    public static final int tv_pay_method_agreement2 = 0x7f0a0cab;
    public static final int tv_pendant_title       = 0x7f0a0cac;
    public static final int tv_permission_description = 0x7f0a0cad;
    public static final int tv_permission_title    = 0x7f0a0cae;
    public static final int tv_pic                 = 0x7f0a0caf;

    /**
     * Continues the sequence directly after tv_pic: 0x7f0a0caf plus one is 0x7f0a0cb0, so the
     * blank line above has no effect on the values.
     */
    public static final int tv_play_error = 0x7f0a0cb0;
    public static final int tv_price = 0x7f0a0cb1;
    public static final int tv_price_unit = 0x7f0a0cb2;
    public static final int tv_priority_des = 0x7f0a0cb3;
    public static final int tv_privacy = 0x7f0a0cb4;
    public static final int tv_prize_draw = 0x7f0a0cb5;
    public static final int tv_progress = 0x7f0a0cb6;
    public static final int tv_prompt = 0x7f0a0cb7;
    /**
     * The five tv_pwd_ names fill 0x7f0a0cb8 to 0x7f0a0cbc in order edit, error, find, tip, title,
     * which is alphabetical by suffix.
     */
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
     * tv_regId (0x7f0a0cc8) comes before tv_register because uppercase 'I' sorts before 'i', and
     * tv_register1 comes before tv_register_agreement because '1' sorts before '_'.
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
    /**
     * tv_star2 (0x7f0a0cef) sits between tv_star and tv_star_not_enough because '2' sorts before
     * '_', and tv_star_select1 through 3 precede tv_star_select_comic (0x7f0a0cf7) for the same
     * reason.
     */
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
    /**
     * The tv_vip_ names make up 23 consecutive values from 0x7f0a0d1c to 0x7f0a0d32, split into
     * parallel sets of four numbered 01 to 04 for original price, price, remark and title.
     */
    public static final int tv_vip_flag = 0x7f0a0d1c;
    public static final int tv_vip_login = 0x7f0a0d1d;
    public static final int tv_vip_original_price01 = 0x7f0a0d1e;
    public static final int tv_vip_original_price02 = 0x7f0a0d1f;
    public static final int tv_vip_original_price03 = 0x7f0a0d20;
    public static final int tv_vip_original_price04 = 0x7f0a0d21;
    public static final int tv_vip_pay_agreement1 = 0x7f0a0d22;
    public static final int tv_vip_pay_agreement2 = 0x7f0a0d23;
    /**
     * tv_vip_price01 to 04 hold 0x7f0a0d24 to 0x7f0a0d27, so adding 2 to tv_vip_price01 gives
     * 0x7f0a0d26, which is tv_vip_price03. That relation holds only for these values as listed and
     * is declared nowhere, so naming each field is the only form this class supports.
     */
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
     * two (0x7f0a0d3b) precedes the eleven two_permission_ names, 0x7f0a0d3c to 0x7f0a0d46, which
     * come in pairs ending in 1 and 2; each element of a pair has its own value.
     */
    public static final int two = 0x7f0a0d3b;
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
    public static final int txtReason = 0x7f0a0d47;
    public static final int txt_img_tips = 0x7f0a0d48;
    /**
     * The four type_ names, 0x7f0a0d49 to 0x7f0a0d4c, place type_imgtag after type_img because a
     * shorter name comes first.
     */
    public static final int type_img = 0x7f0a0d49;
    public static final int type_imgtag = 0x7f0a0d4a;
    public static final int type_name = 0x7f0a0d4b;
    public static final int type_parent = 0x7f0a0d4c;
    /**
     * The fourteen umeng_ names form one consecutive run from 0x7f0a0d4d to 0x7f0a0d5a; the six
     * umeng_socialize_ names inside it are ordered by what follows that shared prefix.
     */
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
    /**
     * update_badge through update_tv fill nine values, 0x7f0a0d67 to 0x7f0a0d6f; update_chapter
     * and the update_comic_ names are separate identifiers despite the shared start.
     */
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
     * useLogo (0x7f0a0d70) leads because of its uppercase 'L'; then come seven use_charm_ names,
     * three use_read_ticket_btn names and use_tv at 0x7f0a0d7c, after which used_iv follows, since
     * '_' sorts before 'd'.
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
    /**
     * user_avatar (0x7f0a0d81) and user_avater_Img (0x7f0a0d82) are distinct constants whose names
     * differ in a single letter, so each must be referenced with its exact spelling to reach its
     * element.
     */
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
    /**
     * username_layout (0x7f0a0d8d) follows every user_ name because '_' sorts before 'n' at the
     * fifth character.
     */
    public static final int username_layout = 0x7f0a0d8d;
    public static final int value = 0x7f0a0d8e;
    public static final int value_tag = 0x7f0a0d8f;
    /**
     * vaule_ll (0x7f0a0d90) follows value_tag because at the third character 'u' sorts after 'l';
     * it is a separate identifier from value and value_tag.
     */
    public static final int vaule_ll = 0x7f0a0d90;
    public static final int verify_code_type_view = 0x7f0a0d91;
    public static final int version_layout = 0x7f0a0d92;
    public static final int version_textview = 0x7f0a0d93;
    public static final int vertical = 0x7f0a0d94;
    public static final int vh_listview = 0x7f0a0d95;
    /**
     * The seven video_finish_ names run 0x7f0a0d96 to 0x7f0a0d9c, ordered by suffix, so the iv
     * names precede the tv names.
     */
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
     * The seven video_view_ names with digit endings fill 0x7f0a0da4 to 0x7f0a0daa in character
     * order, which puts 600x90 after 600x400; the digits do not determine the values beyond that
     * ordering.
     */
    public static final int video_view_600x150 = 0x7f0a0da4;
    public static final int video_view_600x260 = 0x7f0a0da5;
    public static final int video_view_600x300 = 0x7f0a0da6;
    public static final int video_view_600x400 = 0x7f0a0da7;
    public static final int video_view_600x90 = 0x7f0a0da8;
    public static final int video_view_640x100 = 0x7f0a0da9;
    public static final int video_view_690x388 = 0x7f0a0daa;
    /**
     * view (0x7f0a0dab) leads 127 view_ names from view_01 at 0x7f0a0dac to view_zy_xy at
     * 0x7f0a0e2a, that is 0x0e2a minus 0x0dac equals 126, plus one.
     */
    public static final int view = 0x7f0a0dab;
    /**
     * view_01 to view_05, view_front_01 to 05, view_image_01 to 05, view_name_01 to 05 and
     * view_reverse_01 to 05 each form five consecutive values. For example view_front_0N equals
     * 0x7f0a0dd2 plus N, so N = 5 gives 0x7f0a0dd7.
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
     * Digit-suffixed names sort as text, not as numbers: view_image_star1 (0x7f0a0de2) is followed
     * by view_image_star11 (0x7f0a0de3) and only then by view_image_star2 (0x7f0a0de4), so star11
     * sits between star1 and star2.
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
    /**
     * viewfinder_view (0x7f0a0e2b) comes after every view_ name because '_' sorts before 'f'.
     */
    public static final int viewfinder_view = 0x7f0a0e2b;
    public static final int vip = 0x7f0a0e2c;
    /**
     * vip_Privilege_title_tv (0x7f0a0e2d) sits directly after vip and before vip_ascension because
     * uppercase 'P' sorts before lowercase 'a'. The vip_ names span 40 values, up to vip_tv_title
     * at 0x7f0a0e54.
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
    /**
     * The grid-layout names are spread through the vip_ run: vip_finish_grid_layout (0x7f0a0e36)
     * is followed by vip_finish_layout (0x7f0a0e37) and then vip_first_grid_layout (0x7f0a0e38),
     * because 'g' sorts before 'l' and "fin" before "fir".
     */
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
     * webView (0x7f0a0e5f), web_view (0x7f0a0e62) and webview (0x7f0a0e63) are three distinct
     * identifiers that differ only in case and underscore; 'V' sorts before '_', which sorts
     * before 'v'. Using the wrong one targets a different element.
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
    /**
     * wh_part_book_layout (0x7f0a0e68) shares its ending with sz_part_book_layout (0x7f0a0ae6),
     * but the values are unrelated; only the prefix sets the position.
     */
    public static final int wh_part_book_layout = 0x7f0a0e68;
    /**
     * The eight white_ names fill 0x7f0a0e69 to 0x7f0a0e70; white_boy_choiced and
     * white_girl_choiced parallel the transparent_ pair at 0x7f0a0bba and 0x7f0a0bbb by name only.
     */
    public static final int white_back = 0x7f0a0e69;
    public static final int white_boy_choiced = 0x7f0a0e6a;
    public static final int white_girl_choiced = 0x7f0a0e6b;
    public static final int white_tab_search = 0x7f0a0e6c;
    public static final int white_title_bar = 0x7f0a0e6d;
    public static final int white_title_dot_menu = 0x7f0a0e6e;
    public static final int white_title_tv = 0x7f0a0e6f;
    public static final int white_top_back = 0x7f0a0e70;
    public static final int wifi_auto_cache_switch = 0x7f0a0e71;
    /**
     * wihte_back_iv and wihte_tab_layout (0x7f0a0e72, 0x7f0a0e73) are placed after
     * wifi_auto_cache_switch, not among the white_ names, because the second letters 'h' and 'i'
     * decide the order. Anyone searching for a white_ name will not find these two there.
     */
    public static final int wihte_back_iv = 0x7f0a0e72;
    public static final int wihte_tab_layout = 0x7f0a0e73;
    public static final int will_expire_iv = 0x7f0a0e74;
    /**
     * withText (0x7f0a0e75) precedes withe_title_fl (0x7f0a0e76) because uppercase 'T' sorts
     * before lowercase 'e'.
     */
    public static final int withText = 0x7f0a0e75;
    public static final int withe_title_fl = 0x7f0a0e76;
    public static final int word = 0x7f0a0e77;
    public static final int works_tv = 0x7f0a0e78;
    /**
     * wrap (0x7f0a0e79) and wrap_content (0x7f0a0e7a) are separate view identifiers and hold no
     * values other than those shown.
     */
    public static final int wrap = 0x7f0a0e79;
    public static final int wrap_content = 0x7f0a0e7a;
    public static final int wvPopwin = 0x7f0a0e7b;
    public static final int wx = 0x7f0a0e7c;
    public static final int xnv_listitem_video = 0x7f0a0e7d;
    public static final int yaoyiyao_animation_view = 0x7f0a0e7e;
    public static final int yaoyiyao_static_text = 0x7f0a0e7f;
    /**
     * The five young_ names hold 0x7f0a0e80 to 0x7f0a0e84, and yount_home_recy (0x7f0a0e85)
     * follows them because 't' sorts after 'g' at the fifth character.
     */
    public static final int young_comic_status = 0x7f0a0e80;
    public static final int young_comic_title = 0x7f0a0e81;
    public static final int young_next_line = 0x7f0a0e82;
    public static final int young_tv_next = 0x7f0a0e83;
    public static final int young_tv_pre = 0x7f0a0e84;
    public static final int yount_home_recy = 0x7f0a0e85;
    public static final int yourself_tv = 0x7f0a0e86;
    /**
     * yulu, yulu_author and yulu_content end the class at 0x7f0a0e87 to 0x7f0a0e89. The last
     * entry, 0x0e89 = 3721, minus the first, 2787, plus one gives the 935 constants declared here.
     */
    public static final int yulu = 0x7f0a0e87;
    public static final int yulu_author = 0x7f0a0e88;
    public static final int yulu_content = 0x7f0a0e89;
}
