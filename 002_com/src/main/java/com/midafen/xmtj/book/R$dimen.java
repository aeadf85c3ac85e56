/*
 * Holds a flat table of integer identifiers for Android dimension resources, one public constant
 * per named dimension, so other code can refer to a resource by a checked name instead of a raw
 * number. Nothing here runs or keeps state: the class only exposes constants and cannot be
 * instantiated, so there is no call order to respect. Every value in this listing shares the upper
 * half 0x7f07, and only the low 16 bits tell entries apart. Constants appear in character order of
 * their names, and their IDs rise in that same order, with gaps between some groups.
 */
package com.midafen.xmtj.book;

/**
 * Declared final and given only a private constructor, so it serves purely as a holder of static
 * constants. Because the dollar sign is part of its simple name as declared here, Java source has
 * to write R$dimen to reach these fields.
 */
public final class R$dimen {
	/**
	 * Every field is a compile-time constant, so javac copies the number into each class that
	 * reads it. If an ID here changes, classes compiled against the old value keep using the old
	 * number until they are recompiled as well. Being constants also lets these fields serve as
	 * switch case labels, where two equal values would fail to compile. In this listing every
	 * value is distinct.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070004;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070005;
	public static final int abc_action_bar_default_height_material = 0x7f070006;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070007;
	public static final int abc_action_bar_default_padding_start_material = 0x7f070008;
	public static final int abc_action_bar_elevation_material = 0x7f070009;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000a;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000b;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000c;
	public static final int abc_action_bar_progress_bar_size = 0x7f07000d;
	public static final int abc_action_bar_stacked_max_height = 0x7f07000e;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000f;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070010;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070011;
	public static final int abc_action_button_min_height_material = 0x7f070012;
	public static final int abc_action_button_min_width_material = 0x7f070013;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070014;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070015;
	public static final int abc_alert_dialog_button_dimen = 0x7f070016;
	public static final int abc_button_inset_horizontal_material = 0x7f070017;
	public static final int abc_button_inset_vertical_material = 0x7f070018;
	public static final int abc_button_padding_horizontal_material = 0x7f070019;
	public static final int abc_button_padding_vertical_material = 0x7f07001a;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f07001b;
	public static final int abc_config_prefDialogWidth = 0x7f07001c;
	public static final int abc_control_corner_material = 0x7f07001d;
	public static final int abc_control_inset_material = 0x7f07001e;
	public static final int abc_control_padding_material = 0x7f07001f;
	public static final int abc_dialog_fixed_height_major = 0x7f070020;
	public static final int abc_dialog_fixed_height_minor = 0x7f070021;
	public static final int abc_dialog_fixed_width_major = 0x7f070022;
	public static final int abc_dialog_fixed_width_minor = 0x7f070023;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070024;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070025;
	public static final int abc_dialog_min_width_major = 0x7f070026;
	public static final int abc_dialog_min_width_minor = 0x7f070027;
	public static final int abc_dialog_padding_material = 0x7f070028;
	public static final int abc_dialog_padding_top_material = 0x7f070029;
	public static final int abc_dialog_title_divider_material = 0x7f07002a;
	/**
	 * Entries whose names mention alpha sit in this dimension table like all the others. The class
	 * gives only the ID to look each one up by and says nothing about the value it resolves to.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f07002b;
	public static final int abc_disabled_alpha_material_light = 0x7f07002c;
	public static final int abc_dropdownitem_icon_width = 0x7f07002d;
	public static final int abc_dropdownitem_text_padding_left = 0x7f07002e;
	public static final int abc_dropdownitem_text_padding_right = 0x7f07002f;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070030;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070031;
	public static final int abc_edit_text_inset_top_material = 0x7f070032;
	public static final int abc_floating_window_z = 0x7f070033;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070034;
	public static final int abc_panel_menu_list_width = 0x7f070035;
	public static final int abc_progress_bar_height_material = 0x7f070036;
	public static final int abc_search_view_preferred_height = 0x7f070037;
	public static final int abc_search_view_preferred_width = 0x7f070038;
	public static final int abc_seekbar_track_background_height_material = 0x7f070039;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07003a;
	public static final int abc_select_dialog_padding_start_material = 0x7f07003b;
	public static final int abc_switch_padding = 0x7f07003c;
	public static final int abc_text_size_body_1_material = 0x7f07003d;
	public static final int abc_text_size_body_2_material = 0x7f07003e;
	public static final int abc_text_size_button_material = 0x7f07003f;
	public static final int abc_text_size_caption_material = 0x7f070040;
	public static final int abc_text_size_display_1_material = 0x7f070041;
	public static final int abc_text_size_display_2_material = 0x7f070042;
	public static final int abc_text_size_display_3_material = 0x7f070043;
	public static final int abc_text_size_display_4_material = 0x7f070044;
	public static final int abc_text_size_headline_material = 0x7f070045;
	public static final int abc_text_size_large_material = 0x7f070046;
	public static final int abc_text_size_medium_material = 0x7f070047;
	public static final int abc_text_size_menu_header_material = 0x7f070048;
	public static final int abc_text_size_menu_material = 0x7f070049;
	public static final int abc_text_size_small_material = 0x7f07004a;
	public static final int abc_text_size_subhead_material = 0x7f07004b;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004c;
	public static final int abc_text_size_title_material = 0x7f07004d;
	public static final int abc_text_size_title_material_toolbar = 0x7f07004e;
	/**
	 * Entry indices jump here from 0x004e to 0x0129, so IDs are not contiguous across name groups.
	 * Never compute a neighbour's ID by adding one: 0x7f07004e + 1 = 0x7f07004f, and no constant
	 * in this class has that value. The compat_ names share suffixes with abc_ names yet have
	 * their own IDs, for example 0x7f070129 here against 0x7f070017 for
	 * abc_button_inset_horizontal_material, so one cannot stand in for the other.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f070129;
	public static final int compat_button_inset_vertical_material = 0x7f07012a;
	public static final int compat_button_padding_horizontal_material = 0x7f07012b;
	public static final int compat_button_padding_vertical_material = 0x7f07012c;
	public static final int compat_control_corner_material = 0x7f07012d;
	/**
	 * A lone name outside the prefixed groups. Its ID is exactly one above
	 * compat_control_corner_material, because no other name in this listing sorts between them.
	 */
	public static final int def_height = 0x7f07012e;
	public static final int design_appbar_elevation = 0x7f07012f;
	public static final int design_bottom_navigation_active_item_max_width = 0x7f070130;
	public static final int design_bottom_navigation_active_text_size = 0x7f070131;
	public static final int design_bottom_navigation_elevation = 0x7f070132;
	public static final int design_bottom_navigation_height = 0x7f070133;
	public static final int design_bottom_navigation_item_max_width = 0x7f070134;
	public static final int design_bottom_navigation_item_min_width = 0x7f070135;
	public static final int design_bottom_navigation_margin = 0x7f070136;
	public static final int design_bottom_navigation_shadow_height = 0x7f070137;
	public static final int design_bottom_navigation_text_size = 0x7f070138;
	public static final int design_bottom_sheet_modal_elevation = 0x7f070139;
	public static final int design_bottom_sheet_peek_height_min = 0x7f07013a;
	public static final int design_fab_border_width = 0x7f07013b;
	public static final int design_fab_elevation = 0x7f07013c;
	public static final int design_fab_image_size = 0x7f07013d;
	public static final int design_fab_size_mini = 0x7f07013e;
	public static final int design_fab_size_normal = 0x7f07013f;
	public static final int design_fab_translation_z_pressed = 0x7f070140;
	public static final int design_navigation_elevation = 0x7f070141;
	public static final int design_navigation_icon_padding = 0x7f070142;
	public static final int design_navigation_icon_size = 0x7f070143;
	public static final int design_navigation_max_width = 0x7f070144;
	public static final int design_navigation_padding_bottom = 0x7f070145;
	public static final int design_navigation_separator_vertical_padding = 0x7f070146;
	public static final int design_snackbar_action_inline_max_width = 0x7f070147;
	public static final int design_snackbar_background_corner_radius = 0x7f070148;
	public static final int design_snackbar_elevation = 0x7f070149;
	public static final int design_snackbar_extra_spacing_horizontal = 0x7f07014a;
	public static final int design_snackbar_max_width = 0x7f07014b;
	public static final int design_snackbar_min_width = 0x7f07014c;
	public static final int design_snackbar_padding_horizontal = 0x7f07014d;
	public static final int design_snackbar_padding_vertical = 0x7f07014e;
	public static final int design_snackbar_padding_vertical_2lines = 0x7f07014f;
	public static final int design_snackbar_text_size = 0x7f070150;
	public static final int design_tab_max_width = 0x7f070151;
	public static final int design_tab_scrollable_min_width = 0x7f070152;
	public static final int design_tab_text_size = 0x7f070153;
	public static final int design_tab_text_size_2line = 0x7f070154;
	/**
	 * This name matches abc_disabled_alpha_material_dark except for the prefix, yet the two IDs
	 * differ (0x7f070155 here, 0x7f07002b there), so dropping or adding the prefix selects a
	 * different resource.
	 */
	public static final int disabled_alpha_material_dark = 0x7f070155;
	public static final int disabled_alpha_material_light = 0x7f070156;
	/**
	 * The number in a dp_ name is only part of the name, never the value. dp_0 holds 0x7f070157,
	 * which is 2131165527 as an int, not zero. Using the constant directly as a size instead of
	 * looking it up would yield that huge number.
	 */
	public static final int dp_0 = 0x7f070157;
	public static final int dp_1 = 0x7f070158;
	/**
	 * Names sort as strings, not as numbers. dp_10 (0x7f070159) directly follows dp_1 (0x7f070158)
	 * and precedes dp_100 (0x7f07015a), while dp_2 appears only much later. To find an ID, search
	 * by the full name rather than by the number inside it.
	 */
	public static final int dp_10 = 0x7f070159;
	public static final int dp_100 = 0x7f07015a;
	/**
	 * Only the listed sizes exist: after dp_100 comes dp_102, so there is no dp_101, and a
	 * reference to such a name will not compile. Later gaps work the same way, such as dp_104
	 * followed by dp_105 and then dp_107.
	 */
	public static final int dp_102 = 0x7f07015b;
	public static final int dp_104 = 0x7f07015c;
	public static final int dp_105 = 0x7f07015d;
	public static final int dp_107 = 0x7f07015e;
	public static final int dp_108 = 0x7f07015f;
	public static final int dp_109 = 0x7f070160;
	public static final int dp_11 = 0x7f070161;
	public static final int dp_110 = 0x7f070162;
	public static final int dp_112 = 0x7f070163;
	public static final int dp_114 = 0x7f070164;
	public static final int dp_115 = 0x7f070165;
	public static final int dp_117 = 0x7f070166;
	public static final int dp_119 = 0x7f070167;
	public static final int dp_12 = 0x7f070168;
	public static final int dp_120 = 0x7f070169;
	public static final int dp_121 = 0x7f07016a;
	public static final int dp_122 = 0x7f07016b;
	public static final int dp_123 = 0x7f07016c;
	public static final int dp_125 = 0x7f07016d;
	public static final int dp_128 = 0x7f07016e;
	public static final int dp_13 = 0x7f07016f;
	public static final int dp_130 = 0x7f070170;
	public static final int dp_132 = 0x7f070171;
	public static final int dp_134 = 0x7f070172;
	public static final int dp_135 = 0x7f070173;
	public static final int dp_136 = 0x7f070174;
	public static final int dp_138 = 0x7f070175;
	public static final int dp_14 = 0x7f070176;
	public static final int dp_140 = 0x7f070177;
	public static final int dp_142 = 0x7f070178;
	public static final int dp_144 = 0x7f070179;
	public static final int dp_15 = 0x7f07017a;
	public static final int dp_150 = 0x7f07017b;
	public static final int dp_152 = 0x7f07017c;
	public static final int dp_154 = 0x7f07017d;
	public static final int dp_157 = 0x7f07017e;
	public static final int dp_16 = 0x7f07017f;
	public static final int dp_160 = 0x7f070180;
	public static final int dp_162 = 0x7f070181;
	public static final int dp_165 = 0x7f070182;
	public static final int dp_166 = 0x7f070183;
	public static final int dp_167 = 0x7f070184;
	public static final int dp_168 = 0x7f070185;
	public static final int dp_17 = 0x7f070186;
	public static final int dp_170 = 0x7f070187;
	public static final int dp_172 = 0x7f070188;
	public static final int dp_175 = 0x7f070189;
	public static final int dp_176 = 0x7f07018a;
	public static final int dp_18 = 0x7f07018b;
	public static final int dp_180 = 0x7f07018c;
	public static final int dp_182 = 0x7f07018d;
	public static final int dp_19 = 0x7f07018e;
	public static final int dp_192 = 0x7f07018f;
	public static final int dp_193 = 0x7f070190;
	public static final int dp_196 = 0x7f070191;
	/**
	 * The single-digit dp_2 lands at 0x7f070192, right after dp_196 at 0x7f070191. Character order
	 * compares '2' against '1' at the first differing position and only then looks at length, so
	 * every dp_1... name comes first.
	 */
	public static final int dp_2 = 0x7f070192;
	public static final int dp_20 = 0x7f070193;
	public static final int dp_200 = 0x7f070194;
	public static final int dp_206 = 0x7f070195;
	public static final int dp_21 = 0x7f070196;
	public static final int dp_210 = 0x7f070197;
	public static final int dp_215 = 0x7f070198;
	public static final int dp_216 = 0x7f070199;
	public static final int dp_22 = 0x7f07019a;
	public static final int dp_220 = 0x7f07019b;
	public static final int dp_224 = 0x7f07019c;
	public static final int dp_225 = 0x7f07019d;
	public static final int dp_23 = 0x7f07019e;
	public static final int dp_232 = 0x7f07019f;
	public static final int dp_236 = 0x7f0701a0;
	public static final int dp_24 = 0x7f0701a1;
	public static final int dp_240 = 0x7f0701a2;
	public static final int dp_242 = 0x7f0701a3;
	public static final int dp_245 = 0x7f0701a4;
	public static final int dp_248 = 0x7f0701a5;
	public static final int dp_25 = 0x7f0701a6;
	public static final int dp_250 = 0x7f0701a7;
	public static final int dp_252 = 0x7f0701a8;
	public static final int dp_255 = 0x7f0701a9;
	public static final int dp_257 = 0x7f0701aa;
	public static final int dp_26 = 0x7f0701ab;
	public static final int dp_260 = 0x7f0701ac;
	public static final int dp_262 = 0x7f0701ad;
	public static final int dp_264 = 0x7f0701ae;
	public static final int dp_27 = 0x7f0701af;
	public static final int dp_270 = 0x7f0701b0;
	public static final int dp_272 = 0x7f0701b1;
	public static final int dp_28 = 0x7f0701b2;
	public static final int dp_280 = 0x7f0701b3;
	public static final int dp_285 = 0x7f0701b4;
	public static final int dp_29 = 0x7f0701b5;
	public static final int dp_293 = 0x7f0701b6;
	/**
	 * The same string ordering places dp_3 at 0x7f0701b7, directly after dp_293 at 0x7f0701b6,
	 * with dp_30 and dp_300 following it.
	 */
	public static final int dp_3 = 0x7f0701b7;
	public static final int dp_30 = 0x7f0701b8;
	public static final int dp_300 = 0x7f0701b9;
	public static final int dp_31 = 0x7f0701ba;
	public static final int dp_310 = 0x7f0701bb;
	public static final int dp_32 = 0x7f0701bc;
	public static final int dp_33 = 0x7f0701bd;
	public static final int dp_330 = 0x7f0701be;
	public static final int dp_332 = 0x7f0701bf;
	public static final int dp_34 = 0x7f0701c0;
	public static final int dp_345 = 0x7f0701c1;
	public static final int dp_35 = 0x7f0701c2;
	public static final int dp_36 = 0x7f0701c3;
	public static final int dp_37 = 0x7f0701c4;
	public static final int dp_371 = 0x7f0701c5;
	public static final int dp_375 = 0x7f0701c6;
	public static final int dp_38 = 0x7f0701c7;
	public static final int dp_39 = 0x7f0701c8;
	/**
	 * dp_4 at 0x7f0701c9 follows dp_39, and from here up to dp_99 nearly every two-digit name in
	 * the run is present. The larger three-digit names in this stretch, dp_420 and dp_440, sort
	 * between dp_42 and dp_43 and between dp_44 and dp_45.
	 */
	public static final int dp_4 = 0x7f0701c9;
	public static final int dp_40 = 0x7f0701ca;
	public static final int dp_41 = 0x7f0701cb;
	public static final int dp_42 = 0x7f0701cc;
	public static final int dp_420 = 0x7f0701cd;
	public static final int dp_43 = 0x7f0701ce;
	public static final int dp_44 = 0x7f0701cf;
	public static final int dp_440 = 0x7f0701d0;
	public static final int dp_45 = 0x7f0701d1;
	public static final int dp_46 = 0x7f0701d2;
	public static final int dp_47 = 0x7f0701d3;
	public static final int dp_48 = 0x7f0701d4;
	public static final int dp_49 = 0x7f0701d5;
	public static final int dp_5 = 0x7f0701d6;
	public static final int dp_50 = 0x7f0701d7;
	public static final int dp_51 = 0x7f0701d8;
	public static final int dp_52 = 0x7f0701d9;
	public static final int dp_53 = 0x7f0701da;
	public static final int dp_54 = 0x7f0701db;
	public static final int dp_55 = 0x7f0701dc;
	public static final int dp_56 = 0x7f0701dd;
	public static final int dp_57 = 0x7f0701de;
	public static final int dp_58 = 0x7f0701df;
	public static final int dp_59 = 0x7f0701e0;
	public static final int dp_6 = 0x7f0701e1;
	public static final int dp_60 = 0x7f0701e2;
	public static final int dp_61 = 0x7f0701e3;
	public static final int dp_62 = 0x7f0701e4;
	public static final int dp_63 = 0x7f0701e5;
	public static final int dp_64 = 0x7f0701e6;
	public static final int dp_65 = 0x7f0701e7;
	public static final int dp_66 = 0x7f0701e8;
	public static final int dp_67 = 0x7f0701e9;
	public static final int dp_68 = 0x7f0701ea;
	public static final int dp_69 = 0x7f0701eb;
	public static final int dp_7 = 0x7f0701ec;
	public static final int dp_70 = 0x7f0701ed;
	public static final int dp_71 = 0x7f0701ee;
	public static final int dp_72 = 0x7f0701ef;
	public static final int dp_73 = 0x7f0701f0;
	public static final int dp_74 = 0x7f0701f1;
	public static final int dp_75 = 0x7f0701f2;
	public static final int dp_76 = 0x7f0701f3;
	public static final int dp_77 = 0x7f0701f4;
	public static final int dp_78 = 0x7f0701f5;
	public static final int dp_79 = 0x7f0701f6;
	public static final int dp_8 = 0x7f0701f7;
	public static final int dp_80 = 0x7f0701f8;
	public static final int dp_81 = 0x7f0701f9;
	public static final int dp_82 = 0x7f0701fa;
	public static final int dp_83 = 0x7f0701fb;
	public static final int dp_84 = 0x7f0701fc;
	public static final int dp_85 = 0x7f0701fd;
	public static final int dp_86 = 0x7f0701fe;
	public static final int dp_87 = 0x7f0701ff;
	public static final int dp_88 = 0x7f070200;
	public static final int dp_89 = 0x7f070201;
	public static final int dp_9 = 0x7f070202;
	public static final int dp_90 = 0x7f070203;
	public static final int dp_91 = 0x7f070204;
	public static final int dp_92 = 0x7f070205;
	public static final int dp_93 = 0x7f070206;
	public static final int dp_94 = 0x7f070207;
	public static final int dp_95 = 0x7f070208;
	public static final int dp_96 = 0x7f070209;
	public static final int dp_97 = 0x7f07020a;
	public static final int dp_98 = 0x7f07020b;
	public static final int dp_99 = 0x7f07020c;
	/**
	 * dp_half sorts after dp_99 because the letter h comes after every digit in character order,
	 * so it closes the dp_ run at 0x7f07020d.
	 */
	public static final int dp_half = 0x7f07020d;
	/**
	 * After dp_half at 0x7f07020d, the next ID is 0x7f070210, which skips 0x20e and 0x20f. This is
	 * one more gap to keep in mind before assuming that IDs are consecutive.
	 */
	public static final int fastscroll_default_thickness = 0x7f070210;
	public static final int fastscroll_margin = 0x7f070211;
	public static final int fastscroll_minimum_range = 0x7f070212;
	public static final int header_footer_left_right_padding = 0x7f070213;
	public static final int header_footer_top_bottom_padding = 0x7f070214;
	public static final int highlight_alpha_material_colored = 0x7f070215;
	public static final int highlight_alpha_material_dark = 0x7f070216;
	/**
	 * The dark and light variants in each of these pairs are separate entries with adjacent but
	 * distinct IDs. Using the wrong suffix compiles fine but looks up the other resource.
	 */
	public static final int highlight_alpha_material_light = 0x7f070217;
	public static final int hint_alpha_material_dark = 0x7f070218;
	public static final int hint_alpha_material_light = 0x7f070219;
	public static final int hint_pressed_alpha_material_dark = 0x7f07021a;
	public static final int hint_pressed_alpha_material_light = 0x7f07021b;
	public static final int indicator_corner_radius = 0x7f07021c;
	public static final int indicator_internal_padding = 0x7f07021d;
	public static final int indicator_right_padding = 0x7f07021e;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07021f;
	public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070220;
	public static final int item_touch_helper_swipe_escape_velocity = 0x7f070221;
	/**
	 * Another gap: item_touch_helper_swipe_escape_velocity ends at 0x7f070221, and this entry
	 * starts at 0x7f07022d. That leaves eleven indices, 0x222 through 0x22c, with no constant in
	 * this class.
	 */
	public static final int mkz_toolbar_height = 0x7f07022d;
	/**
	 * The notification_ group resumes at 0x7f070233 after 0x7f07022d, which leaves 0x22e through
	 * 0x232, five indices, unused in this class.
	 */
	public static final int notification_action_icon_size = 0x7f070233;
	public static final int notification_action_text_size = 0x7f070234;
	public static final int notification_big_circle_margin = 0x7f070235;
	public static final int notification_content_margin_start = 0x7f070236;
	public static final int notification_large_icon_height = 0x7f070237;
	public static final int notification_large_icon_width = 0x7f070238;
	public static final int notification_main_column_padding_top = 0x7f070239;
	public static final int notification_media_narrow_margin = 0x7f07023a;
	public static final int notification_right_icon_size = 0x7f07023b;
	public static final int notification_right_side_padding_top = 0x7f07023c;
	public static final int notification_small_icon_background_padding = 0x7f07023d;
	public static final int notification_small_icon_size_as_large = 0x7f07023e;
	public static final int notification_subtext_size = 0x7f07023f;
	public static final int notification_top_pad = 0x7f070240;
	public static final int notification_top_pad_large_text = 0x7f070241;
	/**
	 * The reaper_ group begins at 0x7f070255 after notification_top_pad_large_text at 0x7f070241,
	 * skipping the 19 indices 0x242 through 0x254. From here to the last constant in the class,
	 * each listed ID is exactly one above the previous one.
	 */
	public static final int reaper_ad_source_padding_size = 0x7f070255;
	public static final int reaper_app_details_identifier_layout_height = 0x7f070256;
	public static final int reaper_app_details_indicator_margin = 0x7f070257;
	public static final int reaper_app_details_indicator_size = 0x7f070258;
	public static final int reaper_app_details_pager_margin = 0x7f070259;
	public static final int reaper_app_details_pager_padding_left_right = 0x7f07025a;
	public static final int reaper_app_download_progress_height = 0x7f07025b;
	public static final int reaper_app_icon_margin_top = 0x7f07025c;
	public static final int reaper_app_icon_size = 0x7f07025d;
	public static final int reaper_app_screen_short_gap = 0x7f07025e;
	public static final int reaper_app_screen_short_height = 0x7f07025f;
	public static final int reaper_app_screen_short_width = 0x7f070260;
	public static final int reaper_category_type_height = 0x7f070261;
	public static final int reaper_common_ad_flag_height = 0x7f070262;
	public static final int reaper_common_ad_flag_width = 0x7f070263;
	public static final int reaper_common_app_icon_size = 0x7f070264;
	public static final int reaper_desktop_insert_bottom_style_download_btn_height = 0x7f070265;
	public static final int reaper_desktop_insert_bottom_style_download_btn_width = 0x7f070266;
	public static final int reaper_desktop_insert_bottom_style_top_height = 0x7f070267;
	public static final int reaper_desktop_insert_center_style_close_size = 0x7f070268;
	public static final int reaper_desktop_insert_center_style_top_height = 0x7f070269;
	public static final int reaper_desktop_insert_close_image_margin = 0x7f07026a;
	public static final int reaper_desktop_insert_close_image_size = 0x7f07026b;
	public static final int reaper_desktop_insert_download_btn_height = 0x7f07026c;
	public static final int reaper_desktop_insert_download_btn_margin = 0x7f07026d;
	public static final int reaper_desktop_insert_download_btn_text_size = 0x7f07026e;
	public static final int reaper_desktop_insert_download_text_size = 0x7f07026f;
	public static final int reaper_desktop_insert_image_height = 0x7f070270;
	public static final int reaper_desktop_insert_main_image_padding_size = 0x7f070271;
	public static final int reaper_desktop_insert_parent_horizontal_margin = 0x7f070272;
	public static final int reaper_desktop_insert_round_radius_size = 0x7f070273;
	public static final int reaper_desktop_insert_style_quote_margin = 0x7f070274;
	public static final int reaper_desktop_insert_title_desc_horizontal_margin = 0x7f070275;
	public static final int reaper_desktop_insert_title_desc_vertical_margin = 0x7f070276;
	public static final int reaper_detail_app_icon_size = 0x7f070277;
	public static final int reaper_details_content_margin_top = 0x7f070278;
	public static final int reaper_details_margin_bottom = 0x7f070279;
	public static final int reaper_details_margin_title = 0x7f07027a;
	public static final int reaper_details_progress_margin_left_right = 0x7f07027b;
	public static final int reaper_details_progress_margin_top_bottom = 0x7f07027c;
	public static final int reaper_details_recycle_margin_bottom = 0x7f07027d;
	public static final int reaper_details_recycle_margin_top = 0x7f07027e;
	public static final int reaper_details_sub_title_margin_top = 0x7f07027f;
	public static final int reaper_details_text_text_gap = 0x7f070280;
	public static final int reaper_dialog_normal_button_height = 0x7f070281;
	public static final int reaper_dialog_normal_button_text_size = 0x7f070282;
	public static final int reaper_dialog_normal_content_margin_top_bottom = 0x7f070283;
	public static final int reaper_dialog_normal_content_text_size = 0x7f070284;
	public static final int reaper_dialog_normal_dividing_height = 0x7f070285;
	public static final int reaper_dialog_normal_margin_bottom = 0x7f070286;
	public static final int reaper_dialog_normal_margin_left_right = 0x7f070287;
	public static final int reaper_dialog_normal_title_height = 0x7f070288;
	public static final int reaper_dialog_normal_title_text_size = 0x7f070289;
	public static final int reaper_dividing_height = 0x7f07028a;
	public static final int reaper_float_window_close_view_margin = 0x7f07028b;
	public static final int reaper_float_window_view_height = 0x7f07028c;
	public static final int reaper_float_window_view_horizontal_margin = 0x7f07028d;
	public static final int reaper_float_window_view_radius = 0x7f07028e;
	public static final int reaper_float_window_view_top_margin = 0x7f07028f;
	public static final int reaper_layout_bottom_height = 0x7f070290;
	public static final int reaper_layout_margin = 0x7f070291;
	public static final int reaper_layout_top_height = 0x7f070292;
	public static final int reaper_locker_download_btn_height = 0x7f070293;
	/**
	 * Names ending in _old are separate entries with their own IDs.
	 * reaper_locker_download_btn_height is 0x7f070293 and this one is 0x7f070294, so switching
	 * between them means switching to a different resource. The _old name sorts right after its
	 * base name because the base name is a prefix of it.
	 */
	public static final int reaper_locker_download_btn_height_old = 0x7f070294;
	public static final int reaper_locker_download_btn_margin = 0x7f070295;
	public static final int reaper_locker_download_btn_text_size = 0x7f070296;
	public static final int reaper_locker_download_btn_width_old = 0x7f070297;
	public static final int reaper_locker_download_text_size = 0x7f070298;
	public static final int reaper_locker_image_height = 0x7f070299;
	public static final int reaper_locker_main_image_padding_size = 0x7f07029a;
	public static final int reaper_locker_parent_horizontal_margin = 0x7f07029b;
	public static final int reaper_locker_parent_horizontal_margin_old = 0x7f07029c;
	public static final int reaper_locker_parent_horizontal_margin_padding_old = 0x7f07029d;
	public static final int reaper_locker_round_radius_size = 0x7f07029e;
	public static final int reaper_locker_round_radius_size_old = 0x7f07029f;
	public static final int reaper_locker_title_desc_horizontal_margin = 0x7f0702a0;
	public static final int reaper_locker_title_desc_horizontal_margin_old = 0x7f0702a1;
	public static final int reaper_locker_title_desc_vertical_margin = 0x7f0702a2;
	public static final int reaper_locker_title_desc_vertical_margin_old = 0x7f0702a3;
	public static final int reaper_recycler_v_icon_margin_left = 0x7f0702a4;
	public static final int reaper_shade_radius_dialog_translucent = 0x7f0702a5;
	public static final int reaper_skip_view_large_height = 0x7f0702a6;
	public static final int reaper_skip_view_large_radius = 0x7f0702a7;
	public static final int reaper_skip_view_large_split_height = 0x7f0702a8;
	public static final int reaper_skip_view_large_split_margin = 0x7f0702a9;
	public static final int reaper_skip_view_large_text_size = 0x7f0702aa;
	public static final int reaper_skip_view_large_width = 0x7f0702ab;
	public static final int reaper_skip_view_margin_bottom = 0x7f0702ac;
	public static final int reaper_skip_view_margin_end = 0x7f0702ad;
	public static final int reaper_skip_view_margin_top = 0x7f0702ae;
	public static final int reaper_skip_view_middle_height = 0x7f0702af;
	public static final int reaper_skip_view_middle_padding = 0x7f0702b0;
	public static final int reaper_skip_view_middle_radius = 0x7f0702b1;
	public static final int reaper_skip_view_middle_split_height = 0x7f0702b2;
	public static final int reaper_skip_view_middle_split_margin = 0x7f0702b3;
	public static final int reaper_skip_view_middle_text_size = 0x7f0702b4;
	public static final int reaper_skip_view_middle_width = 0x7f0702b5;
	public static final int reaper_skip_view_tiny_height = 0x7f0702b6;
	public static final int reaper_skip_view_tiny_padding = 0x7f0702b7;
	public static final int reaper_skip_view_tiny_radius = 0x7f0702b8;
	public static final int reaper_skip_view_tiny_split_height = 0x7f0702b9;
	public static final int reaper_skip_view_tiny_split_margin = 0x7f0702ba;
	public static final int reaper_skip_view_tiny_text_size = 0x7f0702bb;
	public static final int reaper_skip_view_tiny_width = 0x7f0702bc;
	public static final int reaper_splash_float_large_height = 0x7f0702bd;
	public static final int reaper_splash_float_large_icon_size = 0x7f0702be;
	public static final int reaper_splash_float_large_text_height = 0x7f0702bf;
	public static final int reaper_splash_float_large_text_size = 0x7f0702c0;
	public static final int reaper_splash_float_margin = 0x7f0702c1;
	public static final int reaper_splash_float_middle_height = 0x7f0702c2;
	public static final int reaper_splash_float_middle_icon_size = 0x7f0702c3;
	public static final int reaper_splash_float_middle_text_height = 0x7f0702c4;
	public static final int reaper_splash_float_middle_text_size = 0x7f0702c5;
	public static final int reaper_splash_float_parent_margin = 0x7f0702c6;
	public static final int reaper_splash_float_parent_top_margin = 0x7f0702c7;
	public static final int reaper_splash_float_radius = 0x7f0702c8;
	public static final int reaper_splash_float_small_height = 0x7f0702c9;
	public static final int reaper_splash_float_small_icon_size = 0x7f0702ca;
	public static final int reaper_splash_float_small_text_height = 0x7f0702cb;
	public static final int reaper_splash_float_small_text_size = 0x7f0702cc;
	public static final int reaper_splash_yaoyiyao_bottom_margin = 0x7f0702cd;
	public static final int reaper_splash_yaoyiyao_full_bottom_margin = 0x7f0702ce;
	public static final int reaper_splash_yaoyiyao_full_icon_bottom_margin = 0x7f0702cf;
	public static final int reaper_splash_yaoyiyao_icon_bottom_margin = 0x7f0702d0;
	public static final int reaper_splash_yaoyiyao_icon_size = 0x7f0702d1;
	public static final int reaper_summary_arrow_margin_right = 0x7f0702d2;
	public static final int reaper_text_app_name = 0x7f0702d3;
	public static final int reaper_text_category_type = 0x7f0702d4;
	public static final int reaper_text_image_margin = 0x7f0702d5;
	public static final int reaper_text_progress_margin = 0x7f0702d6;
	public static final int reaper_text_search = 0x7f0702d7;
	public static final int reaper_title_icon_padding_left_right = 0x7f0702d8;
	public static final int reaper_toast_horizontal_padding = 0x7f0702d9;
	public static final int reaper_toast_vertical_padding = 0x7f0702da;
	public static final int reaper_top_notify_banner_close_margin = 0x7f0702db;
	public static final int reaper_top_notify_banner_close_size = 0x7f0702dc;
	public static final int reaper_top_notify_banner_height = 0x7f0702dd;
	public static final int reaper_top_notify_banner_icon_ad_source_margin = 0x7f0702de;
	public static final int reaper_top_notify_banner_icon_desc_margin = 0x7f0702df;
	public static final int reaper_top_notify_banner_icon_margin_start = 0x7f0702e0;
	public static final int reaper_top_notify_banner_icon_radius = 0x7f0702e1;
	public static final int reaper_top_notify_banner_icon_size = 0x7f0702e2;
	public static final int reaper_top_notify_banner_radius = 0x7f0702e3;
	public static final int reaper_top_notify_banner_title_desc_margin_start = 0x7f0702e4;
	public static final int reaper_top_notify_banner_title_margin_start = 0x7f0702e5;
	public static final int reaper_top_notify_banner_title_margin_top = 0x7f0702e6;
	public static final int reaper_webview_error_left_right_padding = 0x7f0702e7;
	public static final int reaper_webview_error_txt_size = 0x7f0702e8;
	/**
	 * The sp_ run follows the same string ordering as dp_. It starts at sp_10 (0x7f0702e9) rather
	 * than at the smallest number, and it covers only the listed sizes. There is no sp_26, sp_27
	 * or sp_29, since sp_25 is followed directly by sp_28 and then sp_30.
	 */
	public static final int sp_10 = 0x7f0702e9;
	public static final int sp_11 = 0x7f0702ea;
	public static final int sp_12 = 0x7f0702eb;
	public static final int sp_13 = 0x7f0702ec;
	public static final int sp_14 = 0x7f0702ed;
	public static final int sp_15 = 0x7f0702ee;
	public static final int sp_16 = 0x7f0702ef;
	public static final int sp_17 = 0x7f0702f0;
	public static final int sp_18 = 0x7f0702f1;
	public static final int sp_19 = 0x7f0702f2;
	public static final int sp_20 = 0x7f0702f3;
	public static final int sp_21 = 0x7f0702f4;
	public static final int sp_22 = 0x7f0702f5;
	public static final int sp_23 = 0x7f0702f6;
	public static final int sp_24 = 0x7f0702f7;
	public static final int sp_25 = 0x7f0702f8;
	public static final int sp_28 = 0x7f0702f9;
	public static final int sp_30 = 0x7f0702fa;
	public static final int sp_34 = 0x7f0702fb;
	public static final int sp_35 = 0x7f0702fc;
	public static final int sp_40 = 0x7f0702fd;
	public static final int sp_44 = 0x7f0702fe;
	/**
	 * sp_7, sp_8 and sp_9 come last in the sp_ run, after sp_44 at 0x7f0702fe, because '7' sorts
	 * after '4'. That is why these single-digit sizes sit at 0x7f0702ff through 0x7f070301.
	 */
	public static final int sp_7 = 0x7f0702ff;
	public static final int sp_8 = 0x7f070300;
	public static final int sp_9 = 0x7f070301;
	public static final int sub_title_size = 0x7f070302;
	public static final int task_item_border = 0x7f070303;
	public static final int tooltip_corner_radius = 0x7f070304;
	public static final int tooltip_horizontal_padding = 0x7f070305;
	public static final int tooltip_margin = 0x7f070306;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f070307;
	public static final int tooltip_precise_anchor_threshold = 0x7f070308;
	public static final int tooltip_vertical_padding = 0x7f070309;
	public static final int tooltip_y_offset_non_touch = 0x7f07030a;
	public static final int tooltip_y_offset_touch = 0x7f07030b;
	/**
	 * This entry holds 0x7f07030c, the highest ID in the class. Any constant added here must keep
	 * every value distinct, or two names would resolve to the same resource and clash as switch
	 * case labels.
	 */
	public static final int uet_info_text_size = 0x7f07030c;

	/**
	 * Private and empty, so no instance can be made. Together with the final class, this leaves
	 * static field access as the only use of the class.
	 */
	private R$dimen() {}
}
