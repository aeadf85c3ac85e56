/*
 * Holds a table of int ids, one per named dimension-style resource, so other code can name a
 * resource by field instead of by a bare number. The class computes nothing and keeps no mutable
 * state: every field is static final, most get a literal in their declaration, and six blank
 * finals are set in the static initializer when the class is first initialized. The values follow
 * the text order of the names, not the order of the declarations, so where a field sits in the
 * file has no effect on its id. Callers only read the fields.
 */
package com.solmetec.library;

/**
 * 维度资源
 */
public final class R$dimen {
    /**
     * The dp_ fields carry a number in their name, but their ids do not rise with that number:
     * dp_1 is 2131165528 and dp_2 is 2131165586, because the 57 ids from 2131165529 to 2131165585
     * go to names that begin with dp_1 and have more digits, dp_10 to dp_19 and dp_100 to dp_196,
     * which sort between them as text.
     */
    public final static int dp_1 = 2131165528;
    public final static int dp_2 = 2131165586;
    public final static int dp_3 = 2131165623;
    /**
     * Blank final with no value here; the static block sets it to 2131165641. Without a literal
     * initializer it is not a compile-time constant, so other classes read it at run time and
     * cannot use it as a switch case label or an annotation value, unlike dp_3 above.
     */
    public final static int dp_4;
    /**
     * Also a blank final, later set to 2131165665, which sits between dp_59 (2131165664) and dp_60
     * (2131165666) just as the name dp_6 sorts between them as text.
     */
    public final static int dp_6;
    /**
     * Worked example of the text order: dp_7 is 2131165676, after dp_69 (2131165675) and before
     * dp_70 (2131165677), since dp_7 is a prefix of dp_70 and shorter names sort first.
     */
    public final static int dp_7 = 2131165676;
    public final static int dp_8 = 2131165687;
    public final static int dp_9 = 2131165698;
    /**
     * dp_10 is 2131165529, one above dp_1 and one below dp_100 (2131165530), so the three share a
     * run because each name is a prefix of the next.
     */
    public final static int dp_10 = 2131165529;
    public final static int dp_11 = 2131165537;
    public final static int dp_12 = 2131165544;
    public final static int dp_13 = 2131165551;
    public final static int dp_14 = 2131165558;
    public final static int dp_15 = 2131165562;
    public final static int dp_16 = 2131165567;
    public final static int dp_17 = 2131165574;
    public final static int dp_18 = 2131165579;
    public final static int dp_19 = 2131165582;
    public final static int dp_20 = 2131165587;
    public final static int dp_21 = 2131165590;
    public final static int dp_22 = 2131165594;
    public final static int dp_23 = 2131165598;
    public final static int dp_24 = 2131165601;
    public final static int dp_25 = 2131165606;
    public final static int dp_26 = 2131165611;
    public final static int dp_27 = 2131165615;
    public final static int dp_28 = 2131165618;
    public final static int dp_29 = 2131165621;
    /**
     * dp_30 (2131165624) follows dp_3 (2131165623), while dp_293 (2131165622) comes just before
     * dp_3, since a digit after the 3 sorts ahead of the end of the shorter name only when the
     * following character is 0 or higher in this order.
     */
    public final static int dp_30 = 2131165624;
    public final static int dp_31 = 2131165626;
    public final static int dp_32 = 2131165628;
    public final static int dp_33 = 2131165629;
    public final static int dp_34 = 2131165632;
    public final static int dp_35 = 2131165634;
    public final static int dp_36 = 2131165635;
    public final static int dp_37 = 2131165636;
    public final static int dp_38 = 2131165639;
    public final static int dp_39 = 2131165640;
    public final static int dp_40 = 2131165642;
    public final static int dp_41 = 2131165643;
    public final static int dp_42 = 2131165644;
    public final static int dp_43 = 2131165646;
    public final static int dp_44 = 2131165647;
    public final static int dp_45 = 2131165649;
    public final static int dp_46 = 2131165650;
    public final static int dp_47 = 2131165651;
    public final static int dp_48 = 2131165652;
    public final static int dp_49 = 2131165653;
    public final static int dp_50 = 2131165655;
    public final static int dp_51 = 2131165656;
    public final static int dp_52 = 2131165657;
    public final static int dp_53 = 2131165658;
    public final static int dp_54 = 2131165659;
    public final static int dp_55 = 2131165660;
    public final static int dp_56 = 2131165661;
    public final static int dp_57 = 2131165662;
    public final static int dp_58 = 2131165663;
    public final static int dp_59 = 2131165664;
    /**
     * These six larger numbers are declared among the smaller ones, while the rest of dp_60 to
     * dp_97 are declared after dp_5; the values still run in sequence across both places, as dp_67
     * (2131165673), dp_68 (2131165674) and dp_69 (2131165675) show.
     */
    public final static int dp_68 = 2131165674;
    public final static int dp_86 = 2131165694;
    public final static int dp_92 = 2131165701;
    public final static int dp_96 = 2131165705;
    public final static int dp_98 = 2131165707;
    public final static int dp_99 = 2131165708;
    /**
     * Only some numbers above 99 have a field; there is no dp_101 or dp_103, so code that names
     * one fails to compile rather than picking a nearby size.
     */
    public final static int dp_100 = 2131165530;
    public final static int dp_102 = 2131165531;
    public final static int dp_104 = 2131165532;
    public final static int dp_105 = 2131165533;
    public final static int dp_107 = 2131165534;
    public final static int dp_108 = 2131165535;
    public final static int dp_109 = 2131165536;
    public final static int dp_110 = 2131165538;
    public final static int dp_112 = 2131165539;
    public final static int dp_114 = 2131165540;
    public final static int dp_115 = 2131165541;
    public final static int dp_117 = 2131165542;
    public final static int dp_119 = 2131165543;
    public final static int dp_120 = 2131165545;
    public final static int dp_121 = 2131165546;
    public final static int dp_122 = 2131165547;
    public final static int dp_123 = 2131165548;
    public final static int dp_125 = 2131165549;
    public final static int dp_128 = 2131165550;
    public final static int dp_130 = 2131165552;
    public final static int dp_132 = 2131165553;
    public final static int dp_134 = 2131165554;
    public final static int dp_135 = 2131165555;
    public final static int dp_136 = 2131165556;
    public final static int dp_138 = 2131165557;
    public final static int dp_140 = 2131165559;
    public final static int dp_142 = 2131165560;
    public final static int dp_144 = 2131165561;
    public final static int dp_150 = 2131165563;
    public final static int dp_152 = 2131165564;
    public final static int dp_154 = 2131165565;
    public final static int dp_157 = 2131165566;
    public final static int dp_160 = 2131165568;
    public final static int dp_162 = 2131165569;
    public final static int dp_165 = 2131165570;
    public final static int dp_166 = 2131165571;
    public final static int dp_167 = 2131165572;
    public final static int dp_168 = 2131165573;
    public final static int dp_170 = 2131165575;
    public final static int dp_172 = 2131165576;
    public final static int dp_175 = 2131165577;
    public final static int dp_176 = 2131165578;
    public final static int dp_180 = 2131165580;
    public final static int dp_182 = 2131165581;
    public final static int dp_192 = 2131165583;
    public final static int dp_193 = 2131165584;
    public final static int dp_196 = 2131165585;
    public final static int dp_200 = 2131165588;
    public final static int dp_206 = 2131165589;
    public final static int dp_210 = 2131165591;
    public final static int dp_215 = 2131165592;
    public final static int dp_216 = 2131165593;
    public final static int dp_220 = 2131165595;
    public final static int dp_224 = 2131165596;
    public final static int dp_225 = 2131165597;
    public final static int dp_232 = 2131165599;
    public final static int dp_236 = 2131165600;
    public final static int dp_240 = 2131165602;
    public final static int dp_242 = 2131165603;
    public final static int dp_245 = 2131165604;
    public final static int dp_248 = 2131165605;
    public final static int dp_250 = 2131165607;
    public final static int dp_252 = 2131165608;
    public final static int dp_255 = 2131165609;
    public final static int dp_257 = 2131165610;
    public final static int dp_260 = 2131165612;
    public final static int dp_262 = 2131165613;
    public final static int dp_264 = 2131165614;
    public final static int dp_270 = 2131165616;
    public final static int dp_272 = 2131165617;
    public final static int dp_280 = 2131165619;
    public final static int dp_285 = 2131165620;
    public final static int dp_293 = 2131165622;
    public final static int dp_300 = 2131165625;
    public final static int dp_310 = 2131165627;
    public final static int dp_330 = 2131165630;
    public final static int dp_332 = 2131165631;
    public final static int dp_345 = 2131165633;
    public final static int dp_371 = 2131165637;
    public final static int dp_375 = 2131165638;
    public final static int dp_420 = 2131165645;
    public final static int dp_440 = 2131165648;
    /**
     * dp_0 is a blank final set to 2131165527, the lowest dp_ id, one above
     * disabled_alpha_material_light (2131165526); dp_5 gets 2131165654, between dp_49 and dp_50.
     */
    public final static int dp_0;
    public final static int dp_5;
    /**
     * dp_half is 2131165709, the highest dp_ id, since the letter h sorts after every digit and so
     * after dp_99 (2131165708).
     */
    public final static int dp_half = 2131165709;
    /**
     * This run dp_60 to dp_97 carries literal initializers like the earlier dp_ fields, so each is
     * a compile-time constant that other classes copy in when compiled; changing a value here
     * means recompiling those classes.
     */
    public final static int dp_60 = 2131165666;
    public final static int dp_61 = 2131165667;
    public final static int dp_62 = 2131165668;
    public final static int dp_63 = 2131165669;
    public final static int dp_64 = 2131165670;
    public final static int dp_65 = 2131165671;
    public final static int dp_66 = 2131165672;
    public final static int dp_67 = 2131165673;
    public final static int dp_69 = 2131165675;
    public final static int dp_70 = 2131165677;
    public final static int dp_71 = 2131165678;
    public final static int dp_72 = 2131165679;
    public final static int dp_73 = 2131165680;
    public final static int dp_74 = 2131165681;
    public final static int dp_75 = 2131165682;
    public final static int dp_76 = 2131165683;
    public final static int dp_77 = 2131165684;
    public final static int dp_78 = 2131165685;
    public final static int dp_79 = 2131165686;
    public final static int dp_80 = 2131165688;
    public final static int dp_81 = 2131165689;
    public final static int dp_82 = 2131165690;
    public final static int dp_83 = 2131165691;
    public final static int dp_84 = 2131165692;
    public final static int dp_85 = 2131165693;
    public final static int dp_87 = 2131165695;
    public final static int dp_88 = 2131165696;
    public final static int dp_89 = 2131165697;
    public final static int dp_90 = 2131165699;
    public final static int dp_91 = 2131165700;
    public final static int dp_93 = 2131165702;
    public final static int dp_94 = 2131165703;
    public final static int dp_95 = 2131165704;
    /**
     * dp_97 (2131165706) fills the slot between dp_96 (2131165705), declared far above, and dp_98
     * (2131165707), which shows the ids ignore declaration order.
     */
    public final static int dp_97 = 2131165706;
    /**
     * The sp_ fields keep the same text order: sp_7, sp_8 and sp_9 take the three highest sp_ ids
     * (2131165951 to 2131165953), while sp_10 at 2131165929 is the lowest.
     */
    public final static int sp_7 = 2131165951;
    public final static int sp_8 = 2131165952;
    public final static int sp_9 = 2131165953;
    /**
     * sp_10 to sp_25 run one id apiece from 2131165929 to 2131165944, matching their numeric order
     * because every name here has two digits.
     */
    public final static int sp_10 = 2131165929;
    public final static int sp_11 = 2131165930;
    public final static int sp_12 = 2131165931;
    public final static int sp_13 = 2131165932;
    public final static int sp_14 = 2131165933;
    public final static int sp_15 = 2131165934;
    public final static int sp_16 = 2131165935;
    public final static int sp_17 = 2131165936;
    public final static int sp_18 = 2131165937;
    public final static int sp_19 = 2131165938;
    public final static int sp_20 = 2131165939;
    public final static int sp_21 = 2131165940;
    public final static int sp_22 = 2131165941;
    public final static int sp_23 = 2131165942;
    public final static int sp_24 = 2131165943;
    public final static int sp_25 = 2131165944;
    /**
     * sp_28 is 2131165945, right after sp_25 (2131165944); there are no sp_26 or sp_27 fields and
     * no unused id between them, so ids are packed by the names that exist rather than reserved
     * per number.
     */
    public final static int sp_28 = 2131165945;
    public final static int sp_30 = 2131165946;
    public final static int sp_34 = 2131165947;
    public final static int sp_35 = 2131165948;
    public final static int sp_40 = 2131165949;
    public final static int sp_44 = 2131165950;
    /**
     * sub_title_size is 2131165954, one above sp_9, since sp_ sorts before sub as text.
     */
    public final static int sub_title_size = 2131165954;
    /**
     * uet_info_text_size holds 2131165964, the largest value in the class, still about 16.3
     * million below Integer.MAX_VALUE (2147483647), so every id fits in an int.
     */
    public final static int uet_info_text_size = 2131165964;
    /**
     * Both indicator padding fields are blank finals filled in the static block with 2131165726
     * for right padding and 2131165725 for internal padding, the two ids just after
     * indicator_corner_radius below.
     */
    public final static int indicator_right_padding;
    public final static int indicator_internal_padding;
    /**
     * indicator_corner_radius has a literal initializer and so, unlike its two neighbours above,
     * is a compile-time constant; reading it from another class does not trigger the static block
     * of this one.
     */
    public final static int indicator_corner_radius = 2131165724;
    public final static int mkz_toolbar_height = 2131165741;
    /**
     * task_item_border is 2131165955, between sub_title_size (2131165954) and the tooltip_ run
     * starting at 2131165956.
     */
    public final static int task_item_border = 2131165955;
    /**
     * The 75 abc_ fields run from 2131165188 to 2131165262, one step per declaration, so here
     * declaration order, name order and id order agree; 2131165188 is the lowest value in the
     * class.
     */
    public final static int abc_action_bar_content_inset_material = 2131165188;
    public final static int abc_action_bar_content_inset_with_nav = 2131165189;
    public final static int abc_action_bar_default_height_material = 2131165190;
    public final static int abc_action_bar_default_padding_end_material = 2131165191;
    public final static int abc_action_bar_default_padding_start_material = 2131165192;
    public final static int abc_action_bar_elevation_material = 2131165193;
    public final static int abc_action_bar_icon_vertical_padding_material = 2131165194;
    public final static int abc_action_bar_overflow_padding_end_material = 2131165195;
    public final static int abc_action_bar_overflow_padding_start_material = 2131165196;
    public final static int abc_action_bar_progress_bar_size = 2131165197;
    public final static int abc_action_bar_stacked_max_height = 2131165198;
    public final static int abc_action_bar_stacked_tab_max_width = 2131165199;
    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165200;
    public final static int abc_action_bar_subtitle_top_margin_material = 2131165201;
    public final static int abc_action_button_min_height_material = 2131165202;
    public final static int abc_action_button_min_width_material = 2131165203;
    public final static int abc_action_button_min_width_overflow_material = 2131165204;
    public final static int abc_alert_dialog_button_bar_height = 2131165205;
    public final static int abc_alert_dialog_button_dimen = 2131165206;
    public final static int abc_button_inset_horizontal_material = 2131165207;
    public final static int abc_button_inset_vertical_material = 2131165208;
    public final static int abc_button_padding_horizontal_material = 2131165209;
    public final static int abc_button_padding_vertical_material = 2131165210;
    public final static int abc_cascading_menus_min_smallest_width = 2131165211;
    public final static int abc_config_prefDialogWidth = 2131165212;
    public final static int abc_control_corner_material = 2131165213;
    public final static int abc_control_inset_material = 2131165214;
    public final static int abc_control_padding_material = 2131165215;
    public final static int abc_dialog_fixed_height_major = 2131165216;
    public final static int abc_dialog_fixed_height_minor = 2131165217;
    public final static int abc_dialog_fixed_width_major = 2131165218;
    public final static int abc_dialog_fixed_width_minor = 2131165219;
    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165220;
    public final static int abc_dialog_list_padding_top_no_title = 2131165221;
    public final static int abc_dialog_min_width_major = 2131165222;
    public final static int abc_dialog_min_width_minor = 2131165223;
    public final static int abc_dialog_padding_material = 2131165224;
    public final static int abc_dialog_padding_top_material = 2131165225;
    public final static int abc_dialog_title_divider_material = 2131165226;
    public final static int abc_disabled_alpha_material_dark = 2131165227;
    public final static int abc_disabled_alpha_material_light = 2131165228;
    public final static int abc_dropdownitem_icon_width = 2131165229;
    public final static int abc_dropdownitem_text_padding_left = 2131165230;
    public final static int abc_dropdownitem_text_padding_right = 2131165231;
    public final static int abc_edit_text_inset_bottom_material = 2131165232;
    public final static int abc_edit_text_inset_horizontal_material = 2131165233;
    public final static int abc_edit_text_inset_top_material = 2131165234;
    public final static int abc_floating_window_z = 2131165235;
    public final static int abc_list_item_padding_horizontal_material = 2131165236;
    public final static int abc_panel_menu_list_width = 2131165237;
    public final static int abc_progress_bar_height_material = 2131165238;
    public final static int abc_search_view_preferred_height = 2131165239;
    public final static int abc_search_view_preferred_width = 2131165240;
    public final static int abc_seekbar_track_background_height_material = 2131165241;
    public final static int abc_seekbar_track_progress_height_material = 2131165242;
    public final static int abc_select_dialog_padding_start_material = 2131165243;
    public final static int abc_switch_padding = 2131165244;
    public final static int abc_text_size_body_1_material = 2131165245;
    public final static int abc_text_size_body_2_material = 2131165246;
    public final static int abc_text_size_button_material = 2131165247;
    public final static int abc_text_size_caption_material = 2131165248;
    public final static int abc_text_size_display_1_material = 2131165249;
    public final static int abc_text_size_display_2_material = 2131165250;
    public final static int abc_text_size_display_3_material = 2131165251;
    public final static int abc_text_size_display_4_material = 2131165252;
    public final static int abc_text_size_headline_material = 2131165253;
    public final static int abc_text_size_large_material = 2131165254;
    public final static int abc_text_size_medium_material = 2131165255;
    public final static int abc_text_size_menu_header_material = 2131165256;
    public final static int abc_text_size_menu_material = 2131165257;
    public final static int abc_text_size_small_material = 2131165258;
    public final static int abc_text_size_subhead_material = 2131165259;
    public final static int abc_text_size_subtitle_material_toolbar = 2131165260;
    public final static int abc_text_size_title_material = 2131165261;
    public final static int abc_text_size_title_material_toolbar = 2131165262;
    /**
     * From compat_button_inset_horizontal_material at 2131165481 the ids climb by one through
     * def_height (2131165486), the design_ run and the disabled_alpha_ pair up to dp_0 at
     * 2131165527.
     */
    public final static int compat_button_inset_horizontal_material = 2131165481;
    public final static int compat_button_inset_vertical_material = 2131165482;
    public final static int compat_button_padding_horizontal_material = 2131165483;
    public final static int compat_button_padding_vertical_material = 2131165484;
    public final static int compat_control_corner_material = 2131165485;
    public final static int def_height = 2131165486;
    /**
     * The 38 design_ fields span 2131165487 to 2131165524, 38 values, in declaration order.
     */
    public final static int design_appbar_elevation = 2131165487;
    public final static int design_bottom_navigation_active_item_max_width = 2131165488;
    public final static int design_bottom_navigation_active_text_size = 2131165489;
    public final static int design_bottom_navigation_elevation = 2131165490;
    public final static int design_bottom_navigation_height = 2131165491;
    public final static int design_bottom_navigation_item_max_width = 2131165492;
    public final static int design_bottom_navigation_item_min_width = 2131165493;
    public final static int design_bottom_navigation_margin = 2131165494;
    public final static int design_bottom_navigation_shadow_height = 2131165495;
    public final static int design_bottom_navigation_text_size = 2131165496;
    public final static int design_bottom_sheet_modal_elevation = 2131165497;
    public final static int design_bottom_sheet_peek_height_min = 2131165498;
    public final static int design_fab_border_width = 2131165499;
    public final static int design_fab_elevation = 2131165500;
    public final static int design_fab_image_size = 2131165501;
    public final static int design_fab_size_mini = 2131165502;
    public final static int design_fab_size_normal = 2131165503;
    public final static int design_fab_translation_z_pressed = 2131165504;
    public final static int design_navigation_elevation = 2131165505;
    public final static int design_navigation_icon_padding = 2131165506;
    public final static int design_navigation_icon_size = 2131165507;
    public final static int design_navigation_max_width = 2131165508;
    public final static int design_navigation_padding_bottom = 2131165509;
    public final static int design_navigation_separator_vertical_padding = 2131165510;
    public final static int design_snackbar_action_inline_max_width = 2131165511;
    public final static int design_snackbar_background_corner_radius = 2131165512;
    public final static int design_snackbar_elevation = 2131165513;
    public final static int design_snackbar_extra_spacing_horizontal = 2131165514;
    public final static int design_snackbar_max_width = 2131165515;
    public final static int design_snackbar_min_width = 2131165516;
    public final static int design_snackbar_padding_horizontal = 2131165517;
    public final static int design_snackbar_padding_vertical = 2131165518;
    public final static int design_snackbar_padding_vertical_2lines = 2131165519;
    public final static int design_snackbar_text_size = 2131165520;
    public final static int design_tab_max_width = 2131165521;
    public final static int design_tab_scrollable_min_width = 2131165522;
    public final static int design_tab_text_size = 2131165523;
    public final static int design_tab_text_size_2line = 2131165524;
    /**
     * These two are separate entries from abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light (2131165227 and 2131165228) despite the shared suffix;
     * each field yields only its own id.
     */
    public final static int disabled_alpha_material_dark = 2131165525;
    public final static int disabled_alpha_material_light = 2131165526;
    /**
     * fastscroll_ takes 2131165712 to 2131165714; header_footer_left_right_padding and
     * header_footer_top_bottom_padding, declared much further down, hold the next two ids,
     * 2131165715 and 2131165716.
     */
    public final static int fastscroll_default_thickness = 2131165712;
    public final static int fastscroll_margin = 2131165713;
    public final static int fastscroll_minimum_range = 2131165714;
    /**
     * highlight_alpha_, hint_alpha_ and hint_pressed_alpha_ fill 2131165717 to 2131165723 in name
     * order, just before the indicator_ trio at 2131165724 to 2131165726.
     */
    public final static int highlight_alpha_material_colored = 2131165717;
    public final static int highlight_alpha_material_dark = 2131165718;
    public final static int highlight_alpha_material_light = 2131165719;
    public final static int hint_alpha_material_dark = 2131165720;
    public final static int hint_alpha_material_light = 2131165721;
    public final static int hint_pressed_alpha_material_dark = 2131165722;
    public final static int hint_pressed_alpha_material_light = 2131165723;
    /**
     * item_touch_helper_ ids 2131165727 to 2131165729 come directly after indicator_right_padding
     * (2131165726), which is set in the static block rather than here.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131165727;
    public final static int item_touch_helper_swipe_escape_max_velocity = 2131165728;
    public final static int item_touch_helper_swipe_escape_velocity = 2131165729;
    /**
     * The 15 notification_ fields take 2131165747 to 2131165761 in declaration order.
     */
    public final static int notification_action_icon_size = 2131165747;
    public final static int notification_action_text_size = 2131165748;
    public final static int notification_big_circle_margin = 2131165749;
    public final static int notification_content_margin_start = 2131165750;
    public final static int notification_large_icon_height = 2131165751;
    public final static int notification_large_icon_width = 2131165752;
    public final static int notification_main_column_padding_top = 2131165753;
    public final static int notification_media_narrow_margin = 2131165754;
    public final static int notification_right_icon_size = 2131165755;
    public final static int notification_right_side_padding_top = 2131165756;
    public final static int notification_small_icon_background_padding = 2131165757;
    public final static int notification_small_icon_size_as_large = 2131165758;
    public final static int notification_subtext_size = 2131165759;
    public final static int notification_top_pad = 2131165760;
    public final static int notification_top_pad_large_text = 2131165761;
    /**
     * The reaper_ group has 148 fields whose ids span 2131165781 to 2131165928, a range of 148
     * values, but they are declared in neither name nor id order:
     * reaper_dialog_normal_title_height (2131165832) comes before
     * reaper_dialog_normal_content_margin_top_bottom (2131165827).
     */
    public final static int reaper_dialog_normal_title_height = 2131165832;
    public final static int reaper_dialog_normal_title_text_size = 2131165833;
    public final static int reaper_dialog_normal_content_margin_top_bottom = 2131165827;
    public final static int reaper_dialog_normal_content_text_size = 2131165828;
    public final static int reaper_dialog_normal_margin_bottom = 2131165830;
    public final static int reaper_dialog_normal_button_height = 2131165825;
    public final static int reaper_desktop_insert_round_radius_size = 2131165811;
    public final static int reaper_locker_round_radius_size = 2131165854;
    public final static int reaper_dividing_height = 2131165834;
    public final static int reaper_dialog_normal_button_text_size = 2131165826;
    public final static int reaper_dialog_normal_dividing_height = 2131165829;
    public final static int reaper_locker_download_btn_margin = 2131165845;
    public final static int reaper_locker_download_btn_height = 2131165843;
    public final static int reaper_locker_download_btn_text_size = 2131165846;
    public final static int reaper_category_type_height = 2131165793;
    public final static int reaper_text_category_type = 2131165908;
    public final static int reaper_app_icon_margin_top = 2131165788;
    public final static int reaper_app_icon_size = 2131165789;
    public final static int reaper_text_app_name = 2131165907;
    public final static int reaper_desktop_insert_title_desc_horizontal_margin = 2131165813;
    public final static int reaper_desktop_insert_title_desc_vertical_margin = 2131165814;
    public final static int reaper_desktop_insert_download_btn_height = 2131165804;
    public final static int reaper_desktop_insert_bottom_style_download_btn_height = 2131165797;
    public final static int reaper_desktop_insert_bottom_style_download_btn_width = 2131165798;
    public final static int reaper_locker_title_desc_vertical_margin = 2131165858;
    public final static int reaper_locker_title_desc_horizontal_margin = 2131165856;
    public final static int reaper_recycler_v_icon_margin_left = 2131165860;
    public final static int reaper_text_progress_margin = 2131165910;
    public final static int reaper_desktop_insert_main_image_padding_size = 2131165809;
    public final static int reaper_locker_main_image_padding_size = 2131165850;
    public final static int reaper_desktop_insert_image_height = 2131165808;
    public final static int reaper_locker_image_height = 2131165849;
    public final static int reaper_desktop_insert_download_btn_margin = 2131165805;
    public final static int reaper_desktop_insert_download_btn_text_size = 2131165806;
    public final static int reaper_desktop_insert_download_text_size = 2131165807;
    public final static int reaper_desktop_insert_parent_horizontal_margin = 2131165810;
    public final static int reaper_locker_download_text_size = 2131165848;
    public final static int reaper_details_margin_title = 2131165818;
    public final static int reaper_text_search = 2131165911;
    public final static int reaper_desktop_insert_style_quote_margin = 2131165812;
    /**
     * These two header_footer_ fields sit inside the reaper_ declarations, yet their ids
     * (2131165715 and 2131165716) place them beside fastscroll_ by text order.
     */
    public final static int header_footer_left_right_padding = 2131165715;
    public final static int header_footer_top_bottom_padding = 2131165716;
    public final static int reaper_ad_source_padding_size = 2131165781;
    public final static int reaper_common_ad_flag_height = 2131165794;
    public final static int reaper_common_ad_flag_width = 2131165795;
    public final static int reaper_desktop_insert_bottom_style_top_height = 2131165799;
    public final static int reaper_float_window_close_view_margin = 2131165835;
    public final static int reaper_float_window_view_height = 2131165836;
    public final static int reaper_float_window_view_horizontal_margin = 2131165837;
    public final static int reaper_float_window_view_radius = 2131165838;
    public final static int reaper_float_window_view_top_margin = 2131165839;
    public final static int reaper_layout_top_height = 2131165842;
    public final static int reaper_layout_bottom_height = 2131165840;
    public final static int reaper_skip_view_margin_top = 2131165870;
    public final static int reaper_layout_margin = 2131165841;
    public final static int reaper_skip_view_middle_radius = 2131165873;
    /**
     * reaper_app_screen_short_gap, _height and _width take 2131165790, 2131165791 and 2131165792,
     * again by text order of the suffix rather than by declaration order.
     */
    public final static int reaper_app_screen_short_height = 2131165791;
    public final static int reaper_app_details_identifier_layout_height = 2131165782;
    public final static int reaper_app_download_progress_height = 2131165787;
    public final static int reaper_details_margin_bottom = 2131165817;
    public final static int reaper_app_screen_short_width = 2131165792;
    public final static int reaper_app_screen_short_gap = 2131165790;
    public final static int reaper_app_details_pager_margin = 2131165785;
    public final static int reaper_app_details_pager_padding_left_right = 2131165786;
    public final static int reaper_app_details_indicator_margin = 2131165783;
    public final static int reaper_app_details_indicator_size = 2131165784;
    public final static int reaper_details_recycle_margin_bottom = 2131165821;
    public final static int reaper_details_sub_title_margin_top = 2131165823;
    public final static int reaper_details_content_margin_top = 2131165816;
    public final static int reaper_details_text_text_gap = 2131165824;
    public final static int reaper_details_recycle_margin_top = 2131165822;
    public final static int reaper_details_progress_margin_top_bottom = 2131165820;
    public final static int reaper_details_progress_margin_left_right = 2131165819;
    public final static int reaper_summary_arrow_margin_right = 2131165906;
    public final static int reaper_text_image_margin = 2131165909;
    public final static int reaper_title_icon_padding_left_right = 2131165912;
    /**
     * Skip view ids run large_ 2131165862 to 2131165867, then margin_bottom, margin_end and
     * margin_top at 2131165868 to 2131165870, then middle_ 2131165871 to 2131165877 and tiny_
     * 2131165878 to 2131165884, since ma sorts before mi; the large set has no padding field and
     * its text size is declared further down.
     */
    public final static int reaper_skip_view_large_width = 2131165867;
    public final static int reaper_skip_view_large_split_margin = 2131165865;
    public final static int reaper_skip_view_large_split_height = 2131165864;
    public final static int reaper_skip_view_large_radius = 2131165863;
    public final static int reaper_skip_view_middle_width = 2131165877;
    public final static int reaper_skip_view_middle_text_size = 2131165876;
    public final static int reaper_skip_view_middle_split_margin = 2131165875;
    public final static int reaper_skip_view_middle_split_height = 2131165874;
    public final static int reaper_skip_view_middle_padding = 2131165872;
    public final static int reaper_skip_view_middle_height = 2131165871;
    public final static int reaper_skip_view_tiny_width = 2131165884;
    public final static int reaper_skip_view_tiny_text_size = 2131165883;
    public final static int reaper_skip_view_tiny_split_margin = 2131165882;
    public final static int reaper_skip_view_tiny_split_height = 2131165881;
    public final static int reaper_skip_view_large_height = 2131165862;
    public final static int reaper_skip_view_tiny_radius = 2131165880;
    public final static int reaper_skip_view_tiny_padding = 2131165879;
    public final static int reaper_skip_view_tiny_height = 2131165878;
    public final static int reaper_skip_view_margin_end = 2131165869;
    public final static int reaper_skip_view_margin_bottom = 2131165868;
    /**
     * reaper_splash_yaoyiyao_ fields take 2131165901 to 2131165905, directly after the
     * reaper_splash_float_ run that ends at 2131165900.
     */
    public final static int reaper_splash_yaoyiyao_bottom_margin = 2131165901;
    public final static int reaper_splash_yaoyiyao_full_icon_bottom_margin = 2131165903;
    public final static int reaper_splash_yaoyiyao_icon_bottom_margin = 2131165904;
    public final static int reaper_splash_yaoyiyao_full_bottom_margin = 2131165902;
    /**
     * Each of the large, middle and small splash float sets has height, icon_size, text_height and
     * text_size, with ids 2131165885 to 2131165888, 2131165890 to 2131165893 and 2131165897 to
     * 2131165900; margin, parent_margin, parent_top_margin and radius fill the gaps between the
     * sets.
     */
    public final static int reaper_splash_float_large_text_size = 2131165888;
    public final static int reaper_splash_float_large_height = 2131165885;
    public final static int reaper_splash_float_large_text_height = 2131165887;
    public final static int reaper_splash_float_large_icon_size = 2131165886;
    public final static int reaper_splash_float_middle_text_size = 2131165893;
    public final static int reaper_splash_float_middle_height = 2131165890;
    public final static int reaper_splash_float_middle_text_height = 2131165892;
    public final static int reaper_splash_float_middle_icon_size = 2131165891;
    public final static int reaper_splash_float_small_text_size = 2131165900;
    public final static int reaper_splash_float_small_height = 2131165897;
    public final static int reaper_splash_float_small_text_height = 2131165899;
    public final static int reaper_splash_float_small_icon_size = 2131165898;
    public final static int reaper_splash_float_margin = 2131165889;
    public final static int reaper_splash_float_radius = 2131165896;
    public final static int reaper_splash_float_parent_margin = 2131165894;
    public final static int reaper_splash_float_parent_top_margin = 2131165895;
    public final static int reaper_splash_yaoyiyao_icon_size = 2131165905;
    public final static int reaper_dialog_normal_margin_left_right = 2131165831;
    public final static int reaper_shade_radius_dialog_translucent = 2131165861;
    public final static int reaper_detail_app_icon_size = 2131165815;
    public final static int reaper_desktop_insert_close_image_size = 2131165803;
    public final static int reaper_desktop_insert_close_image_margin = 2131165802;
    public final static int reaper_desktop_insert_center_style_top_height = 2131165801;
    public final static int reaper_desktop_insert_center_style_close_size = 2131165800;
    /**
     * Each field ending in _old sits next to a same-named field without it and has its own id, for
     * example reaper_locker_round_radius_size_old 2131165855 against
     * reaper_locker_round_radius_size 2131165854; nothing here picks one over the other.
     */
    public final static int reaper_locker_round_radius_size_old = 2131165855;
    public final static int reaper_locker_title_desc_horizontal_margin_old = 2131165857;
    public final static int reaper_locker_title_desc_vertical_margin_old = 2131165859;
    public final static int reaper_locker_parent_horizontal_margin_old = 2131165852;
    public final static int reaper_locker_parent_horizontal_margin_padding_old = 2131165853;
    public final static int reaper_locker_download_btn_height_old = 2131165844;
    public final static int reaper_locker_download_btn_width_old = 2131165847;
    public final static int reaper_locker_parent_horizontal_margin = 2131165851;
    public final static int reaper_skip_view_large_text_size = 2131165866;
    /**
     * The 12 reaper_top_notify_banner_ fields span 2131165915 to 2131165926;
     * reaper_common_app_icon_size, declared among them, belongs elsewhere by id (2131165796).
     */
    public final static int reaper_top_notify_banner_height = 2131165917;
    public final static int reaper_top_notify_banner_icon_margin_start = 2131165920;
    public final static int reaper_top_notify_banner_icon_desc_margin = 2131165919;
    public final static int reaper_top_notify_banner_icon_ad_source_margin = 2131165918;
    public final static int reaper_top_notify_banner_icon_radius = 2131165921;
    public final static int reaper_top_notify_banner_icon_size = 2131165922;
    public final static int reaper_common_app_icon_size = 2131165796;
    public final static int reaper_top_notify_banner_title_margin_top = 2131165926;
    public final static int reaper_top_notify_banner_title_desc_margin_start = 2131165924;
    public final static int reaper_top_notify_banner_radius = 2131165923;
    public final static int reaper_top_notify_banner_title_margin_start = 2131165925;
    public final static int reaper_top_notify_banner_close_size = 2131165916;
    public final static int reaper_top_notify_banner_close_margin = 2131165915;
    /**
     * The two webview error fields hold 2131165927 and 2131165928, the top of the reaper_ range
     * and just below sp_10 (2131165929).
     */
    public final static int reaper_webview_error_txt_size = 2131165928;
    public final static int reaper_webview_error_left_right_padding = 2131165927;
    /**
     * The toast paddings take 2131165913 and 2131165914, right before the top notify banner run at
     * 2131165915.
     */
    public final static int reaper_toast_horizontal_padding = 2131165913;
    public final static int reaper_toast_vertical_padding = 2131165914;
    /**
     * The eight tooltip_ fields are declared in id order from 2131165956 to 2131165963.
     */
    public final static int tooltip_corner_radius = 2131165956;
    public final static int tooltip_horizontal_padding = 2131165957;
    public final static int tooltip_margin = 2131165958;
    public final static int tooltip_precise_anchor_extra_offset = 2131165959;
    public final static int tooltip_precise_anchor_threshold = 2131165960;
    public final static int tooltip_vertical_padding = 2131165961;
    public final static int tooltip_y_offset_non_touch = 2131165962;
    /**
     * tooltip_y_offset_touch is declared last but is not the highest id; uet_info_text_size,
     * declared much earlier, holds 2131165964.
     */
    public final static int tooltip_y_offset_touch = 2131165963;

    static {
        // Runs once, when the class is initialized, for example on the first run-time read of a
        // blank final such as dp_0; each of the six blank finals must be assigned exactly once
        // here or the class fails to compile, and the order of these assignments does not matter
        // because none reads another.
        dp_0 = 2131165527;
        dp_4 = 2131165641;
        dp_5 = 2131165654;
        dp_6 = 2131165665;
        // These two complete the indicator_ trio: corner radius 2131165724, internal padding
        // 2131165725, right padding 2131165726.
        indicator_internal_padding = 2131165725;
        indicator_right_padding = 2131165726;
    }

    /**
     * Together with the final class modifier this blocks both instances and subclasses, so the
     * table is reached only through its static fields.
     */
    private R$dimen() {
    }
}
