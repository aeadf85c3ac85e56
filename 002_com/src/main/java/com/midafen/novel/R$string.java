/*
 * Declares one int constant per name, each holding an ID in Android's packed resource form: a
 * package byte, a type byte, then a 16-bit entry index. The class has no methods, no mutable state
 * and no required call order; callers only read the fields. Every value lies between 0x7F100000
 * and 0x7F1008AD, so the top two bytes are 0x7F and 0x10 throughout and only the entry index
 * differs. The names appear in ascending character-code order and the values rise with them. Some
 * indices are skipped, so a field's position in the file or arithmetic between two fields does not
 * give a third ID.
 */
package com.midafen.novel;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and serves purely as a namespace. Each field is a static final int set from a
 * literal, which makes it a constant variable in Java terms. Such a value can appear as a switch
 * case label or an annotation element. Reading it does not trigger initialization of this class.
 */
public final class R$string {
  /**
   * This value, 2131755008, is 0x7F100000 and sets the base of the range: its entry index is 0.
   * Every later field here equals this base plus its own index, so subtracting 2131755008 from any
   * value gives the index directly. No field holds 0, which Android treats as "no resource", so 0
   * stays free to mark an absent string without colliding with any ID in this class.
   */
  public static final int Eve = 2131755008;
  
  /**
   * Splitting 2131755009 (0x7F100001) shows the layout shared by all fields. (id >>> 24) yields
   * 0x7F = 127, the package byte; (id >>> 16) & 0xFF yields 0x10 = 16, the type byte; and id &
   * 0xFFFF yields 1, the entry index. Because both upper bytes are the same for the whole class,
   * only the last step varies from field to field.
   */
  public static final int Lunar_DayName = 2131755009;
  
  public static final int Lunar_DiZhi = 2131755010;
  
  public static final int Lunar_FestvialName = 2131755011;
  
  /**
   * Names that begin with a capital letter come first because the ordering follows character
   * codes. 'E' (0x45) and 'L' (0x4C) are below '_' (0x5F), which is below every lowercase letter.
   * That is why this field, at index 4 (0x7F100004), sits ahead of _go_sign_in and of all
   * lowercase names.
   */
  public static final int Lunar_JieQi = 2131755012;
  
  public static final int Lunar_MonName = 2131755013;
  
  public static final int Lunar_ShuXiang = 2131755014;
  
  public static final int Lunar_TianGan = 2131755015;
  
  /**
   * Index 8 (0x7F100008) falls between the capitalised names and the first lowercase ones. Its
   * leading underscore, code 0x5F, sorts after 'Z' (0x5A) and before 'a' (0x61). As a result, a
   * name that starts with an underscore or a capital letter does not group with lowercase
   * look-alikes elsewhere in the table.
   */
  public static final int _go_sign_in = 2131755016;
  
  /**
   * The first lowercase name takes index 9, right after _go_sign_in at 8, with no skip where the
   * character class changes. Indices 0 through 38 are filled one per field with no gaps. Within
   * that stretch, adjacent fields differ by exactly 1.
   */
  public static final int abc_action_bar_home_description = 2131755017;
  
  public static final int abc_action_bar_up_description = 2131755018;
  
  public static final int abc_action_menu_overflow_description = 2131755019;
  
  public static final int abc_action_mode_done = 2131755020;
  
  public static final int abc_activity_chooser_view_see_all = 2131755021;
  
  public static final int abc_activitychooserview_choose_application = 2131755022;
  
  public static final int abc_capital_off = 2131755023;
  
  public static final int abc_capital_on = 2131755024;
  
  /**
   * The twelve font-family fields occupy indices 17 to 28 (0x11 to 0x1C) as one unbroken run.
   * Within them, display_1 to display_4 follow digit order only because each differs by a single
   * digit character. The IDs themselves carry no record that these names belong together; grouping
   * exists only in the spelling.
   */
  public static final int abc_font_family_body_1_material = 2131755025;
  
  public static final int abc_font_family_body_2_material = 2131755026;
  
  public static final int abc_font_family_button_material = 2131755027;
  
  public static final int abc_font_family_caption_material = 2131755028;
  
  public static final int abc_font_family_display_1_material = 2131755029;
  
  public static final int abc_font_family_display_2_material = 2131755030;
  
  public static final int abc_font_family_display_3_material = 2131755031;
  
  public static final int abc_font_family_display_4_material = 2131755032;
  
  public static final int abc_font_family_headline_material = 2131755033;
  
  public static final int abc_font_family_menu_material = 2131755034;
  
  public static final int abc_font_family_subhead_material = 2131755035;
  
  public static final int abc_font_family_title_material = 2131755036;
  
  /**
   * Because the values strictly increase down the file, no two fields share a value. Comparing two
   * IDs with == therefore tells any two of these fields apart. This one is 2131755037, index 29
   * (0x7F10001D).
   */
  public static final int abc_search_hint = 2131755037;
  
  public static final int abc_searchview_description_clear = 2131755038;
  
  public static final int abc_searchview_description_query = 2131755039;
  
  public static final int abc_searchview_description_search = 2131755040;
  
  public static final int abc_searchview_description_submit = 2131755041;
  
  public static final int abc_searchview_description_voice = 2131755042;
  
  public static final int abc_shareactionprovider_share_with = 2131755043;
  
  public static final int abc_shareactionprovider_share_with_application = 2131755044;
  
  public static final int abc_toolbar_collapse_description = 2131755045;
  
  /**
   * Index 38 (0x7F100026) ends the first unbroken run. The next field jumps to index 72, so a loop
   * stepping the ID by one from here would pass through 33 numbers that no field in this class
   * names.
   */
  public static final int add_to_other_shake = 2131755046;
  
  /**
   * 2131755080 minus the base 2131755008 gives index 72 (0x48). Indices 39 to 71, thirty-three
   * values, belong to no field here. This is one reason a field's ID cannot be worked out by
   * counting its position among the declarations.
   */
  public static final int alias_hint = 2131755080;
  
  /**
   * Another skip: from alias_hint at 72 the index jumps to 108 (0x7F10006C), leaving 73 to 107,
   * thirty-five values, unnamed in this class. Android's Resources.getString(int) resolves an ID
   * like this against the compiled resource table. It throws Resources.NotFoundException when the
   * table has no entry for the ID.
   */
  public static final int app_name = 2131755116;
  
  /**
   * app_name (108) comes before appbar_scrolling_view_behavior (109) because their fourth
   * characters compare '_' (0x5F) against 'b' (0x62). Underscores sort before letters in the same
   * way throughout the lowercase part of this table.
   */
  public static final int appbar_scrolling_view_behavior = 2131755117;
  
  public static final int auto = 2131755118;
  
  /**
   * Index 111 (0x7F10006F). From app_name at 108 up to the single-letter field at 125, the fields
   * follow one another with a step of exactly 1, so within that run the value of a field is its
   * predecessor's value plus one.
   */
  public static final int barrage = 2131755119;
  
  public static final int bind_phone = 2131755120;
  
  public static final int bind_qq = 2131755121;
  
  public static final int bind_wb = 2131755122;
  
  public static final int bind_wx = 2131755123;
  
  public static final int bloodseeker = 2131755124;
  
  /**
   * Index 117 (0x7F100075) sits inside the run 108 to 125, where adjacent fields differ by exactly
   * one. That run ends two fields further down. After it the table skips twenty-three indices.
   */
  public static final int bottom_sheet_behavior = 2131755125;
  
  public static final int bright_set = 2131755126;
  
  public static final int bristleback = 2131755127;
  
  public static final int brvah_app_name = 2131755128;
  
  public static final int brvah_load_end = 2131755129;
  
  public static final int brvah_load_failed = 2131755130;
  
  public static final int brvah_loading = 2131755131;
  
  /**
   * btn_send is 2131755132, index 124 (0x7C). Later fields such as send, mkz_send_commend and
   * send_bullet carry the same word but hold their own values, so each must be picked by its exact
   * name; none of them is derived from this one.
   */
  public static final int btn_send = 2131755132;
  
  public static final int c = 2131755133;
  
  /**
   * Index 149 (0x7F100095). The field before ends at 125, so 126 to 148, twenty-three values, are
   * skipped. This plain cancel is a different ID from mkz_cancel (450) and shake_cancel (2050);
   * swapping one name for another changes which entry a lookup returns.
   */
  public static final int cancel = 2131755157;
  
  public static final int change_a_wave = 2131755158;
  
  public static final int chapter = 2131755159;
  
  /**
   * A field's value is an int and nothing more. The class records neither the text nor whether
   * that text takes format arguments. A caller formatting index 152 (0x7F100098) must therefore
   * supply arguments that match the resource's own placeholders, which are not visible here.
   */
  public static final int character_counter_pattern = 2131755160;
  
  public static final int collect_comic = 2131755161;
  
  public static final int comment_comic = 2131755162;
  
  public static final int contact_us = 2131755163;
  
  public static final int copy = 2131755164;
  
  public static final int define_roundedimageview = 2131755165;
  
  public static final int delecte = 2131755166;
  
  public static final int earthshaker = 2131755167;
  
  /**
   * Five error_ fields take indices 160 to 164 (0xA0 to 0xA4) in name order. error_network lands
   * at 161, between the alias and style names, only because 'n' sorts between 'a' and 's'.
   */
  public static final int error_alias_empty = 2131755168;
  
  public static final int error_network = 2131755169;
  
  public static final int error_style_empty = 2131755170;
  
  public static final int error_tag_empty = 2131755171;
  
  public static final int error_tag_gs_empty = 2131755172;
  
  /**
   * fee_title is 2131755173, index 165 (0xA5). It follows the five error_ fields directly and is
   * followed by feedback at 166, so the error group occupies exactly 160 to 164 with nothing
   * interleaved.
   */
  public static final int fee_title = 2131755173;
  
  public static final int feedback = 2131755174;
  
  public static final int fluency = 2131755175;
  
  public static final int guess_you_favorite = 2131755176;
  
  /**
   * Index 169 (0x7F1000A9) is followed by a skip of one. Index 170 names no field, and
   * help_secret_protocol takes 171.
   */
  public static final int hello = 2131755177;
  
  public static final int help_secret_protocol = 2131755179;
  
  /**
   * When one name is a prefix of another, the shorter name comes first. help_secret_protocol holds
   * 171, and this one, with the trailing 1, holds 172 (0x7F1000AC). help_user_protocol at 173
   * follows because 's' is below 'u'.
   */
  public static final int help_secret_protocol1 = 2131755180;
  
  public static final int help_user_protocol = 2131755181;
  
  public static final int high_clear = 2131755182;
  
  /**
   * Index 175 (0x7F1000AF) closes a run. The next field is at 201, which leaves 176 to 200,
   * twenty-five values, unnamed here.
   */
  public static final int history_collect = 2131755183;
  
  /**
   * 2131755209 − 2131755008 = 201 (0xC9). From here the values continue with no skip up to
   * mkz_gold_not_enough at index 821. That span holds 621 fields, one index each.
   */
  public static final int hzhan_hot_circle = 2131755209;
  
  public static final int jakiro = 2131755210;
  
  /**
   * Nine fields sharing this long prefix hold 203 through 211 (0xCB to 0xD3). Inside the group, a
   * name with a capital letter in the middle, such as authorWebsite, still sorts after the shorter
   * author at 203, because a prefix always comes first.
   */
  public static final int library_roundedimageview_author = 2131755211;
  
  public static final int library_roundedimageview_authorWebsite = 2131755212;
  
  public static final int library_roundedimageview_isOpenSource = 2131755213;
  
  public static final int library_roundedimageview_libraryDescription = 2131755214;
  
  public static final int library_roundedimageview_libraryName = 2131755215;
  
  public static final int library_roundedimageview_libraryVersion = 2131755216;
  
  /**
   * Index 209 (0x7F1000D1). libraryWebsite precedes licenseId at 210 because at the third
   * character 'b' (0x62) is compared with 'c' (0x63); nothing after that point affects the order.
   */
  public static final int library_roundedimageview_libraryWebsite = 2131755217;
  
  public static final int library_roundedimageview_licenseId = 2131755218;
  
  public static final int library_roundedimageview_repositoryLink = 2131755219;
  
  /**
   * light_off (212, 0xD4) and light_on (213, 0xD5) are ordered only by 'f' against 'n' at their
   * seventh character. The IDs carry no notion of which entry is a default or an opposite.
   */
  public static final int light_off = 2131755220;
  
  public static final int light_on = 2131755221;
  
  /**
   * logining is 2131755222, index 214 (0xD6). mkz_logining further down is index 982; the two
   * share a word but not a value, and a lookup gets whichever entry the chosen field names.
   */
  public static final int logining = 2131755222;
  
  /**
   * Index 215 (0x7F1000D7) opens the largest block in this class, which ends at mkz_zhang, index
   * 1934. This field is first in the block because capital 'V' (0x56) sorts below every lowercase
   * letter, so it comes ahead of mkz_a_reply at 216.
   */
  public static final int mkz_VIP = 2131755223;
  
  /**
   * Index 216 (0xD8). mkz_VIP just above and mkz_vip much further down (1839) differ only in
   * letter case. They are distinct Java names and distinct IDs, since both the language and this
   * ordering are case-sensitive.
   */
  public static final int mkz_a_reply = 2131755224;
  
  public static final int mkz_about_address = 2131755225;
  
  public static final int mkz_about_agreement = 2131755226;
  
  public static final int mkz_about_content_check = 2131755227;
  
  public static final int mkz_about_copyright = 2131755228;
  
  public static final int mkz_about_dial_permission = 2131755229;
  
  public static final int mkz_about_divider = 2131755230;
  
  public static final int mkz_about_feature = 2131755231;
  
  public static final int mkz_about_host = 2131755232;
  
  public static final int mkz_about_introduce = 2131755233;
  
  public static final int mkz_about_legal_notice = 2131755234;
  
  public static final int mkz_about_mail = 2131755235;
  
  public static final int mkz_about_qq = 2131755236;
  
  public static final int mkz_about_recommend = 2131755237;
  
  public static final int mkz_about_tel = 2131755238;
  
  /**
   * Index 231 (0x7F1000E7). mkz_about_tel at 230 comes first because it is a prefix of this name.
   * mkz_about_us follows at 232 since 't' is below 'u'.
   */
  public static final int mkz_about_tel_num = 2131755239;
  
  public static final int mkz_about_us = 2131755240;
  
  public static final int mkz_about_us_title = 2131755241;
  
  public static final int mkz_about_worktime = 2131755242;
  
  /**
   * The mkz_account_ fields occupy 235 to 257 (0xEB to 0x101). That run crosses the point at which
   * the entry index first needs a second byte.
   */
  public static final int mkz_account_balances_gold = 2131755243;
  
  public static final int mkz_account_buy_description = 2131755244;
  
  public static final int mkz_account_buy_what1 = 2131755245;
  
  public static final int mkz_account_buy_what2 = 2131755246;
  
  public static final int mkz_account_buy_what3 = 2131755247;
  
  public static final int mkz_account_buy_what4 = 2131755248;
  
  public static final int mkz_account_charge = 2131755249;
  
  public static final int mkz_account_charge_money = 2131755250;
  
  public static final int mkz_account_charge_vip = 2131755251;
  
  public static final int mkz_account_login_tip = 2131755252;
  
  public static final int mkz_account_month_ticket = 2131755253;
  
  public static final int mkz_account_month_ticket_account = 2131755254;
  
  public static final int mkz_account_not_buy_vip = 2131755255;
  
  public static final int mkz_account_password_login = 2131755256;
  
  public static final int mkz_account_please_login = 2131755257;
  
  public static final int mkz_account_record_title = 2131755258;
  
  public static final int mkz_account_renew = 2131755259;
  
  public static final int mkz_account_tab_gold = 2131755260;
  
  public static final int mkz_account_tab_read_ticket = 2131755261;
  
  public static final int mkz_account_tab_ticket = 2131755262;
  
  /**
   * Index 255 (0x7F1000FF) is the last whose entry index fits in the low byte alone. Masking with
   * 0xFF would still recover the right index for this field. It would not work for the next one,
   * which is why the full 16-bit mask 0xFFFF is the one that matches the layout.
   */
  public static final int mkz_account_tab_vip = 2131755263;
  
  /**
   * Index 256 gives 0x7F100100. The carry goes into the upper byte of the 16-bit entry field, and
   * the type byte stays 0x10. The entry field can count to 65535 before it would touch the type
   * byte, and this class uses only up to 2221.
   */
  public static final int mkz_account_tip = 2131755264;
  
  public static final int mkz_account_title = 2131755265;
  
  public static final int mkz_active_get_pendant = 2131755266;
  
  public static final int mkz_active_score = 2131755267;
  
  public static final int mkz_activity = 2131755268;
  
  public static final int mkz_activity_list = 2131755269;
  
  public static final int mkz_add_book = 2131755270;
  
  public static final int mkz_add_collection = 2131755271;
  
  public static final int mkz_add_comic = 2131755272;
  
  public static final int mkz_add_comic_success = 2131755273;
  
  public static final int mkz_add_comment = 2131755274;
  
  public static final int mkz_add_favorite_success = 2131755275;
  
  public static final int mkz_add_month_ticket = 2131755276;
  
  public static final int mkz_add_tag = 2131755277;
  
  public static final int mkz_add_to_book = 2131755278;
  
  public static final int mkz_add_to_book2 = 2131755279;
  
  public static final int mkz_add_to_booklist = 2131755280;
  
  public static final int mkz_adding_comic_to_book = 2131755281;
  
  /**
   * Index 274 (0x7F100112) precedes mkz_advance_can_not_change at 275 because at the seventh
   * character 'd' (0x64) is below 'v' (0x76). Placement here depends on exact spelling, not on how
   * similar two names look.
   */
  public static final int mkz_addvance_ticket_compound_dialog_title = 2131755282;
  
  public static final int mkz_advance_can_not_change = 2131755283;
  
  public static final int mkz_advance_ompound_success_tip = 2131755284;
  
  public static final int mkz_advance_ticket = 2131755285;
  
  public static final int mkz_advance_ticket_convert_title = 2131755286;
  
  public static final int mkz_advance_ticket_convert_title_sub1 = 2131755287;
  
  public static final int mkz_advance_ticket_convert_title_sub2 = 2131755288;
  
  public static final int mkz_advance_ticket_prefecture = 2131755289;
  
  public static final int mkz_advert = 2131755290;
  
  public static final int mkz_against_regulations = 2131755291;
  
  public static final int mkz_agree = 2131755292;
  
  public static final int mkz_all = 2131755293;
  
  /**
   * Index 286 (0x7F10011E). mkz_all at 285 precedes it as a prefix. The thirteen mkz_all fields
   * from 285 to 297 keep to one index each.
   */
  public static final int mkz_all_book_count = 2131755294;
  
  public static final int mkz_all_category = 2131755295;
  
  public static final int mkz_all_channel = 2131755296;
  
  public static final int mkz_all_check = 2131755297;
  
  public static final int mkz_all_check_false = 2131755298;
  
  public static final int mkz_all_comic = 2131755299;
  
  public static final int mkz_all_comic_count = 2131755300;
  
  public static final int mkz_all_content = 2131755301;
  
  public static final int mkz_all_msg_marked_read = 2131755302;
  
  public static final int mkz_all_msg_read = 2131755303;
  
  public static final int mkz_all_msg_unread = 2131755304;
  
  public static final int mkz_all_num_chapter = 2131755305;
  
  public static final int mkz_allow_to_get_the_phone_number = 2131755306;
  
  /**
   * mkz_and (299, 0x7F10012B) follows mkz_allow_to_get_the_phone_number at 298 because 'l' is
   * below 'n' at the sixth character. Short and long names interleave purely by character
   * comparison.
   */
  public static final int mkz_and = 2131755307;
  
  public static final int mkz_app_noble = 2131755308;
  
  public static final int mkz_app_noble_tip = 2131755309;
  
  public static final int mkz_ascension = 2131755310;
  
  public static final int mkz_ascension_fast = 2131755311;
  
  public static final int mkz_ascension_fast2 = 2131755312;
  
  public static final int mkz_ascension_finish = 2131755313;
  
  public static final int mkz_auditi_ing = 2131755314;
  
  public static final int mkz_author_comic = 2131755315;
  
  public static final int mkz_author_name = 2131755316;
  
  public static final int mkz_back = 2131755317;
  
  public static final int mkz_back_detail = 2131755318;
  
  public static final int mkz_back_top = 2131755319;
  
  public static final int mkz_balance = 2131755320;
  
  public static final int mkz_batch_manage = 2131755321;
  
  /**
   * mkz_ben is 2131755322, index 314 (0x13A). It sits after mkz_batch_manage (313) and before
   * mkz_best_choose (315) because "ben" is below "bes" at its third letter. This shows how a
   * three-letter name can fall between two longer ones.
   */
  public static final int mkz_ben = 2131755322;
  
  public static final int mkz_best_choose = 2131755323;
  
  public static final int mkz_black_gold = 2131755324;
  
  public static final int mkz_black_gold_vip_expire = 2131755325;
  
  public static final int mkz_black_vip = 2131755326;
  
  public static final int mkz_black_vip_member = 2131755327;
  
  public static final int mkz_body_attach = 2131755328;
  
  public static final int mkz_book_cant_privity = 2131755329;
  
  public static final int mkz_book_comic_count = 2131755330;
  
  public static final int mkz_book_is_public = 2131755331;
  
  public static final int mkz_book_more_input = 2131755332;
  
  public static final int mkz_book_more_title1 = 2131755333;
  
  public static final int mkz_book_more_title2 = 2131755334;
  
  public static final int mkz_book_more_title3 = 2131755335;
  
  public static final int mkz_book_more_title4 = 2131755336;
  
  public static final int mkz_book_more_title5 = 2131755337;
  
  public static final int mkz_book_name_hint = 2131755338;
  
  public static final int mkz_book_name_more_input = 2131755339;
  
  public static final int mkz_book_tip_describe = 2131755340;
  
  /**
   * Index 333 (0x7F10014D) comes after every mkz_book_ field because '_' (0x5F) is below 's'
   * (0x73). The mkz_bookshelf_ names then start at 334, since after "books" the '_' here is below
   * the 'h' of "bookshelf".
   */
  public static final int mkz_books_count = 2131755341;
  
  public static final int mkz_bookshelf_buy_count = 2131755342;
  
  public static final int mkz_bookshelf_buy_count1 = 2131755343;
  
  public static final int mkz_bookshelf_buy_count2 = 2131755344;
  
  public static final int mkz_bookshelf_buy_count3 = 2131755345;
  
  public static final int mkz_bookshelf_cancel_auto_buy = 2131755346;
  
  public static final int mkz_bookshelf_cancel_auto_buy1 = 2131755347;
  
  public static final int mkz_bookshelf_close_auto_buy = 2131755348;
  
  public static final int mkz_bookshelf_collect_no_data = 2131755349;
  
  public static final int mkz_bookshelf_collect_no_novel_data = 2131755350;
  
  public static final int mkz_bookshelf_collection_chapter = 2131755351;
  
  public static final int mkz_bookshelf_delete = 2131755352;
  
  public static final int mkz_bookshelf_goto_hotest_comic = 2131755353;
  
  public static final int mkz_bookshelf_goto_hotest_novel = 2131755354;
  
  public static final int mkz_bookshelf_goto_rank = 2131755355;
  
  public static final int mkz_bookshelf_has_not_read = 2131755356;
  
  public static final int mkz_bookshelf_has_read1 = 2131755357;
  
  public static final int mkz_bookshelf_has_read2 = 2131755358;
  
  public static final int mkz_bookshelf_has_read3 = 2131755359;
  
  public static final int mkz_bookshelf_has_read4 = 2131755360;
  
  public static final int mkz_bookshelf_has_read5 = 2131755361;
  
  /**
   * The mkz_bookshelf_ fields run from 334 to 377 (0x14E to 0x179) without a skip. This one is
   * index 354 (0x7F100162), twentieth in that group counting from zero.
   */
  public static final int mkz_bookshelf_history_empty_tip = 2131755362;
  
  public static final int mkz_bookshelf_hsitory_not_login_no_data = 2131755363;
  
  public static final int mkz_bookshelf_login_sync = 2131755364;
  
  public static final int mkz_bookshelf_login_to_sync_history = 2131755365;
  
  public static final int mkz_bookshelf_login_to_sync_history1 = 2131755366;
  
  public static final int mkz_bookshelf_manage = 2131755367;
  
  public static final int mkz_bookshelf_no_cache_novel_tip = 2131755368;
  
  public static final int mkz_bookshelf_no_cache_tip = 2131755369;
  
  public static final int mkz_bookshelf_open_auto_buy = 2131755370;
  
  public static final int mkz_bookshelf_pause_download = 2131755371;
  
  public static final int mkz_bookshelf_please_login = 2131755372;
  
  public static final int mkz_bookshelf_please_look_comic = 2131755373;
  
  public static final int mkz_bookshelf_please_look_comic1 = 2131755374;
  
  public static final int mkz_bookshelf_please_look_novel = 2131755375;
  
  public static final int mkz_bookshelf_read = 2131755376;
  
  public static final int mkz_bookshelf_restore_auto_buy = 2131755377;
  
  public static final int mkz_bookshelf_restore_auto_buy1 = 2131755378;
  
  public static final int mkz_bookshelf_start_download = 2131755379;
  
  public static final int mkz_bookshelf_tab_buy = 2131755380;
  
  public static final int mkz_bookshelf_tab_cache = 2131755381;
  
  public static final int mkz_bookshelf_tab_favorite = 2131755382;
  
  public static final int mkz_bookshelf_tab_history = 2131755383;
  
  public static final int mkz_bookshelf_undercarriage = 2131755384;
  
  public static final int mkz_bookshelf_undercarriage1 = 2131755385;
  
  /**
   * Index 378 (0x7F10017A) comes right after the bookshelf group closes at 377. "boy" sorts after
   * "bookshelf" because at the seventh character 'y' is above 'o'.
   */
  public static final int mkz_boy_pin = 2131755386;
  
  public static final int mkz_break_the_law = 2131755387;
  
  public static final int mkz_bright = 2131755388;
  
  public static final int mkz_btn_donate_txt = 2131755389;
  
  public static final int mkz_buy = 2131755390;
  
  public static final int mkz_buy_cache = 2131755391;
  
  public static final int mkz_buy_cache2 = 2131755392;
  
  public static final int mkz_buy_cache_tips = 2131755393;
  
  public static final int mkz_buy_chapter_tip = 2131755394;
  
  public static final int mkz_buy_diamond = 2131755395;
  
  public static final int mkz_buy_gold_item = 2131755396;
  
  public static final int mkz_buy_gold_tip = 2131755397;
  
  public static final int mkz_buy_gold_tip1 = 2131755398;
  
  public static final int mkz_buy_month_ticket = 2131755399;
  
  public static final int mkz_buy_month_ticket_tip = 2131755400;
  
  public static final int mkz_buy_need_pay = 2131755401;
  
  public static final int mkz_buy_read_ticket_tip = 2131755402;
  
  public static final int mkz_buy_set_pendant = 2131755403;
  
  public static final int mkz_buy_ticket_confirm = 2131755404;
  
  /**
   * mkz_buy_vip is 2131755405, index 397 (0x18D). Its neighbours mkz_buy_ticket_confirm (396) and
   * mkz_buy_vip_tip (398) show the prefix rule again: the bare name precedes the name that extends
   * it.
   */
  public static final int mkz_buy_vip = 2131755405;
  
  public static final int mkz_buy_vip_tip = 2131755406;
  
  public static final int mkz_buy_yuanbao_show1_tip = 2131755407;
  
  public static final int mkz_buy_yuanbao_show1_title = 2131755408;
  
  public static final int mkz_buy_yuanbao_show2_tip = 2131755409;
  
  public static final int mkz_buy_yuanbao_show2_title = 2131755410;
  
  public static final int mkz_buy_yuanbao_show3_tip = 2131755411;
  
  public static final int mkz_buy_yuanbao_show3_title = 2131755412;
  
  public static final int mkz_buy_yuanbao_show4_tip = 2131755413;
  
  public static final int mkz_buy_yuanbao_show4_title = 2131755414;
  
  public static final int mkz_buy_yuanbao_show_title = 2131755415;
  
  /**
   * The mkz_cache_ fields span 408 (0x198) to 444 (0x1BC). mkz_cacheing at 445 and
   * mkz_cacheing_for at 446 come after the whole group because the '_' after "cache" is below 'i'.
   */
  public static final int mkz_cache_begin = 2131755416;
  
  public static final int mkz_cache_buy = 2131755417;
  
  public static final int mkz_cache_charge = 2131755418;
  
  public static final int mkz_cache_clear_dirty_hint = 2131755419;
  
  public static final int mkz_cache_cleared = 2131755420;
  
  public static final int mkz_cache_complete = 2131755421;
  
  public static final int mkz_cache_deleting = 2131755422;
  
  public static final int mkz_cache_empty_tip = 2131755423;
  
  public static final int mkz_cache_failure = 2131755424;
  
  public static final int mkz_cache_finish = 2131755425;
  
  public static final int mkz_cache_for = 2131755426;
  
  public static final int mkz_cache_in_loading = 2131755427;
  
  public static final int mkz_cache_in_starting = 2131755428;
  
  public static final int mkz_cache_in_stopping = 2131755429;
  
  public static final int mkz_cache_more = 2131755430;
  
  public static final int mkz_cache_pay = 2131755431;
  
  /**
   * In id & 0xFFFF terms this is 0x01A8 = 424. In decimal the same index is 2131755432 −
   * 2131755008. The two methods agree for every field here because the upper 16 bits are the
   * constant 0x7F10.
   */
  public static final int mkz_cache_pool_full = 2131755432;
  
  public static final int mkz_cache_progress = 2131755433;
  
  public static final int mkz_cache_quality = 2131755434;
  
  public static final int mkz_cache_remind = 2131755435;
  
  public static final int mkz_cache_select = 2131755436;
  
  public static final int mkz_cache_select_all = 2131755437;
  
  public static final int mkz_cache_setting = 2131755438;
  
  public static final int mkz_cache_starting = 2131755439;
  
  public static final int mkz_cache_status_caching = 2131755440;
  
  public static final int mkz_cache_status_failure = 2131755441;
  
  public static final int mkz_cache_status_partial = 2131755442;
  
  public static final int mkz_cache_status_pause = 2131755443;
  
  public static final int mkz_cache_status_pending = 2131755444;
  
  public static final int mkz_cache_status_waiting = 2131755445;
  
  public static final int mkz_cache_success = 2131755446;
  
  public static final int mkz_cache_tip_1 = 2131755447;
  
  public static final int mkz_cache_tip_pop = 2131755448;
  
  public static final int mkz_cache_unselect_all = 2131755449;
  
  public static final int mkz_cache_unselect_all2 = 2131755450;
  
  public static final int mkz_cache_vip_privilege = 2131755451;
  
  public static final int mkz_cache_vip_privilege1 = 2131755452;
  
  public static final int mkz_cacheing = 2131755453;
  
  public static final int mkz_cacheing_for = 2131755454;
  
  public static final int mkz_caching_comic = 2131755455;
  
  public static final int mkz_can_not_use_discount = 2131755456;
  
  public static final int mkz_can_use_discount = 2131755457;
  
  /**
   * Index 450 (0x7F1001C2). This is a different ID from the plain cancel at 149 and from
   * shake_cancel at 2050. Each name maps to its own value, so substituting one for another swaps
   * which entry is shown.
   */
  public static final int mkz_cancel = 2131755458;
  
  public static final int mkz_cancel_account = 2131755459;
  
  public static final int mkz_cancel_auto_buy_success = 2131755460;
  
  public static final int mkz_cancel_confirm_text = 2131755461;
  
  public static final int mkz_cancel_desc = 2131755462;
  
  public static final int mkz_cancel_desc_text = 2131755463;
  
  public static final int mkz_cancel_favorite_success = 2131755464;
  
  public static final int mkz_cancel_favorite_tip = 2131755465;
  
  public static final int mkz_cancel_follow_tip = 2131755466;
  
  public static final int mkz_cancel_tag_one = 2131755467;
  
  public static final int mkz_cancel_tag_title_one = 2131755468;
  
  public static final int mkz_cancel_tag_title_two = 2131755469;
  
  public static final int mkz_cancel_tag_two = 2131755470;
  
  public static final int mkz_cancel_text = 2131755471;
  
  public static final int mkz_cancel_to_detail = 2131755472;
  
  public static final int mkz_cancle_select_all = 2131755473;
  
  public static final int mkz_capture_not_found = 2131755474;
  
  /**
   * mkz_card is 2131755475, index 467 (0x1D3). It follows mkz_capture_not_found (466) because 'r'
   * is above 'p' at the fifth character of the word. mkz_category_all follows at 468 because 'r'
   * is below 't'.
   */
  public static final int mkz_card = 2131755475;
  
  public static final int mkz_category_all = 2131755476;
  
  public static final int mkz_category_book = 2131755477;
  
  public static final int mkz_category_book_hint = 2131755478;
  
  public static final int mkz_category_end = 2131755479;
  
  public static final int mkz_category_fee = 2131755480;
  
  public static final int mkz_category_free = 2131755481;
  
  public static final int mkz_category_hot = 2131755482;
  
  public static final int mkz_category_latest = 2131755483;
  
  public static final int mkz_category_rank = 2131755484;
  
  public static final int mkz_category_rank_hint = 2131755485;
  
  public static final int mkz_category_search_hint = 2131755486;
  
  public static final int mkz_category_serialize = 2131755487;
  
  public static final int mkz_category_vip = 2131755488;
  
  public static final int mkz_category_vip_hint = 2131755489;
  
  public static final int mkz_change_luck_value = 2131755490;
  
  /**
   * Index 483 (0x7F1001E3) heads the mkz_chapter_ group, 483 to 491. mkz_char at 492 comes after
   * it because "chap" is below "char" at the fourth letter of that word ('p' < 'r').
   */
  public static final int mkz_chapter = 2131755491;
  
  public static final int mkz_chapter_cache_select = 2131755492;
  
  public static final int mkz_chapter_index = 2131755493;
  
  public static final int mkz_chapter_load_error = 2131755494;
  
  public static final int mkz_chapter_load_fail = 2131755495;
  
  public static final int mkz_chapter_more = 2131755496;
  
  public static final int mkz_chapter_no_selection = 2131755497;
  
  public static final int mkz_chapter_shrink = 2131755498;
  
  public static final int mkz_chapter_slod_out = 2131755499;
  
  public static final int mkz_char = 2131755500;
  
  public static final int mkz_charge = 2131755501;
  
  public static final int mkz_charge_diamond_tip = 2131755502;
  
  public static final int mkz_charge_login_hint = 2131755503;
  
  public static final int mkz_charge_need_pay = 2131755504;
  
  public static final int mkz_charge_now = 2131755505;
  
  public static final int mkz_charge_star_coin_discount = 2131755506;
  
  public static final int mkz_charge_success = 2131755507;
  
  public static final int mkz_charge_tip1 = 2131755508;
  
  public static final int mkz_charge_tip2 = 2131755509;
  
  public static final int mkz_charge_vip_expire = 2131755510;
  
  public static final int mkz_charge_vip_tip = 2131755511;
  
  /**
   * mkz_check is 2131755512, index 504 (0x1F8). mkz_check_mobile_failure through
   * mkz_check_update_failure follow at 505 to 508, and mkz_checking_update at 509 comes after them
   * because '_' is below 'i'.
   */
  public static final int mkz_check = 2131755512;
  
  public static final int mkz_check_mobile_failure = 2131755513;
  
  public static final int mkz_check_read_ticket_detail = 2131755514;
  
  public static final int mkz_check_update = 2131755515;
  
  public static final int mkz_check_update_failure = 2131755516;
  
  public static final int mkz_checking_update = 2131755517;
  
  public static final int mkz_choice_comic = 2131755518;
  
  public static final int mkz_choice_comic_discount = 2131755519;
  
  /**
   * Index 512 gives 0x7F100200, the first value in which bit 9 of the entry field is set. The ID
   * remains a positive int well below Integer.MAX_VALUE (0x7FFFFFFF), because the package byte
   * 0x7F leaves the sign bit clear.
   */
  public static final int mkz_choice_comic_eight_discount = 2131755520;
  
  public static final int mkz_choice_comic_nine_discount = 2131755521;
  
  public static final int mkz_choose_ht_number = 2131755522;
  
  public static final int mkz_choose_ht_tip = 2131755523;
  
  public static final int mkz_circle = 2131755524;
  
  public static final int mkz_city_current = 2131755525;
  
  public static final int mkz_clear_all_not_read = 2131755526;
  
  public static final int mkz_clear_history_list = 2131755527;
  
  public static final int mkz_click = 2131755528;
  
  public static final int mkz_click_add_channel = 2131755529;
  
  public static final int mkz_click_delete_channel = 2131755530;
  
  public static final int mkz_click_go_to_channel = 2131755531;
  
  public static final int mkz_click_refresh = 2131755532;
  
  public static final int mkz_click_reload = 2131755533;
  
  public static final int mkz_click_to_login = 2131755534;
  
  /**
   * mkz_close is 2131755535, index 527 (0x20F). Index 527 is the last before 0x210; nothing
   * changes in the upper bytes across such steps, which is why all fields here can be compared as
   * plain ints.
   */
  public static final int mkz_close = 2131755535;
  
  public static final int mkz_code_key_is = 2131755536;
  
  public static final int mkz_collect = 2131755537;
  
  public static final int mkz_collect_count = 2131755538;
  
  public static final int mkz_collect_update_title = 2131755539;
  
  public static final int mkz_collection = 2131755540;
  
  public static final int mkz_collection2 = 2131755541;
  
  public static final int mkz_collection_cancel = 2131755542;
  
  public static final int mkz_collection_cancel_success = 2131755543;
  
  public static final int mkz_collection_num = 2131755544;
  
  public static final int mkz_collection_success = 2131755545;
  
  public static final int mkz_come_a_comment = 2131755546;
  
  /**
   * mkz_comic (539, 0x7F10021B) precedes every mkz_comic_ field because it is their common prefix.
   * Those fields run from 540 to 569, and mkz_comment follows at 570.
   */
  public static final int mkz_comic = 2131755547;
  
  public static final int mkz_comic_add_comment = 2131755548;
  
  public static final int mkz_comic_browse_all_comment = 2131755549;
  
  public static final int mkz_comic_chapter_tip_01 = 2131755550;
  
  public static final int mkz_comic_chapter_tip_02 = 2131755551;
  
  public static final int mkz_comic_chapter_tip_03 = 2131755552;
  
  public static final int mkz_comic_chapter_tip_04 = 2131755553;
  
  public static final int mkz_comic_chapter_total = 2131755554;
  
  public static final int mkz_comic_comment = 2131755555;
  
  public static final int mkz_comic_comment_more = 2131755556;
  
  public static final int mkz_comic_comment_total = 2131755557;
  
  public static final int mkz_comic_detail_introduction_empty = 2131755558;
  
  public static final int mkz_comic_detail_notice = 2131755559;
  
  public static final int mkz_comic_down_frame_tip = 2131755560;
  
  public static final int mkz_comic_introduction = 2131755561;
  
  public static final int mkz_comic_not_read_card = 2131755562;
  
  public static final int mkz_comic_notice = 2131755563;
  
  public static final int mkz_comic_notice_default = 2131755564;
  
  public static final int mkz_comic_offline = 2131755565;
  
  public static final int mkz_comic_offline2 = 2131755566;
  
  public static final int mkz_comic_offline3 = 2131755567;
  
  public static final int mkz_comic_offline4 = 2131755568;
  
  public static final int mkz_comic_offline_hint = 2131755569;
  
  public static final int mkz_comic_offline_hint2 = 2131755570;
  
  public static final int mkz_comic_recommend = 2131755571;
  
  public static final int mkz_comic_slod_out = 2131755572;
  
  public static final int mkz_comic_slod_out_tips = 2131755573;
  
  public static final int mkz_comic_slod_out_tips_ = 2131755574;
  
  public static final int mkz_comic_slod_out_to_other = 2131755575;
  
  public static final int mkz_comic_unshelves = 2131755576;
  
  public static final int mkz_comic_write_comment = 2131755577;
  
  /**
   * mkz_comment is index 570 (0x23A). It and its suffixed fields occupy 570 to 584. They sit apart
   * from the mkz_comic_ names only because "comi" and "comm" differ at the fourth letter of the
   * word.
   */
  public static final int mkz_comment = 2131755578;
  
  public static final int mkz_comment_add_failure = 2131755579;
  
  public static final int mkz_comment_add_score_failure = 2131755580;
  
  public static final int mkz_comment_add_score_success = 2131755581;
  
  public static final int mkz_comment_all = 2131755582;
  
  public static final int mkz_comment_cancel_like_failure = 2131755583;
  
  public static final int mkz_comment_comic_default = 2131755584;
  
  public static final int mkz_comment_detail = 2131755585;
  
  public static final int mkz_comment_publish = 2131755586;
  
  public static final int mkz_comment_reply_failure = 2131755587;
  
  public static final int mkz_comment_send = 2131755588;
  
  public static final int mkz_comment_show_more = 2131755589;
  
  public static final int mkz_comment_submit_like_failure = 2131755590;
  
  public static final int mkz_comment_title = 2131755591;
  
  public static final int mkz_comment_vip = 2131755592;
  
  /**
   * mkz_commit (585, 0x249) follows the mkz_comment_ fields, which end at 584. At the fifth letter
   * of the word, 'i' (0x69) is above 'e' (0x65).
   */
  public static final int mkz_commit = 2131755593;
  
  public static final int mkz_common_award_title = 2131755594;
  
  public static final int mkz_confirm_cancel = 2131755595;
  
  public static final int mkz_confirm_cancel_auto_buy = 2131755596;
  
  public static final int mkz_confirm_cancel_book = 2131755597;
  
  public static final int mkz_confirm_cancel_novel_auto_buy = 2131755598;
  
  public static final int mkz_confirm_del_book = 2131755599;
  
  public static final int mkz_confirm_share_book = 2131755600;
  
  public static final int mkz_consume_record = 2131755601;
  
  public static final int mkz_continue_fee_vip = 2131755602;
  
  /**
   * mkz_continue_read through mkz_continue_read6 hold 595 to 601 (0x253 to 0x259). The digit
   * suffixes order them only because each is a single digit. A two-digit suffix would sort by its
   * first character.
   */
  public static final int mkz_continue_read = 2131755603;
  
  public static final int mkz_continue_read1 = 2131755604;
  
  public static final int mkz_continue_read2 = 2131755605;
  
  public static final int mkz_continue_read3 = 2131755606;
  
  public static final int mkz_continue_read4 = 2131755607;
  
  public static final int mkz_continue_read5 = 2131755608;
  
  public static final int mkz_continue_read6 = 2131755609;
  
  public static final int mkz_continue_to_read = 2131755610;
  
  public static final int mkz_continue_vip = 2131755611;
  
  public static final int mkz_continue_vip_fee = 2131755612;
  
  public static final int mkz_convert_descripthon1 = 2131755613;
  
  public static final int mkz_convert_descripthon2 = 2131755614;
  
  public static final int mkz_convert_descripthon3 = 2131755615;
  
  public static final int mkz_convert_descripthon4 = 2131755616;
  
  public static final int mkz_convert_descripthon5 = 2131755617;
  
  public static final int mkz_convert_descripthon6 = 2131755618;
  
  public static final int mkz_convert_email = 2131755619;
  
  public static final int mkz_convert_luck_value = 2131755620;
  
  public static final int mkz_convert_phone = 2131755621;
  
  public static final int mkz_cooperation = 2131755622;
  
  public static final int mkz_copy_success = 2131755623;
  
  /**
   * mkz_count is 2131755624, index 616 (0x268). The eight mkz_count_ fields that follow take 617
   * to 624, and mkz_cover at 625 closes the group since "cou" is below "cov".
   */
  public static final int mkz_count = 2131755624;
  
  public static final int mkz_count_collect = 2131755625;
  
  public static final int mkz_count_image = 2131755626;
  
  public static final int mkz_count_is_times = 2131755627;
  
  public static final int mkz_count_reply = 2131755628;
  
  public static final int mkz_count_reply_tip = 2131755629;
  
  public static final int mkz_count_star_ticket = 2131755630;
  
  public static final int mkz_count_total = 2131755631;
  
  public static final int mkz_cover = 2131755632;
  
  public static final int mkz_creat_book_list_failed = 2131755633;
  
  public static final int mkz_creat_book_list_successful = 2131755634;
  
  public static final int mkz_creat_booklist = 2131755635;
  
  public static final int mkz_create = 2131755636;
  
  public static final int mkz_current_month_tickets = 2131755637;
  
  public static final int mkz_current_version = 2131755638;
  
  public static final int mkz_daily_task = 2131755639;
  
  public static final int mkz_danmaku_send_hind = 2131755640;
  
  public static final int mkz_danmaku_send_hind2 = 2131755641;
  
  public static final int mkz_date_to = 2131755642;
  
  /**
   * mkz_day is index 635 (0x27B). mkz_day_task follows at 636, and mkz_de at 637 comes after both
   * because "da" is below "de". A two-letter word can therefore fall after longer names that start
   * with it.
   */
  public static final int mkz_day = 2131755643;
  
  public static final int mkz_day_task = 2131755644;
  
  public static final int mkz_de = 2131755645;
  
  public static final int mkz_del_book_fail = 2131755646;
  
  public static final int mkz_del_book_list = 2131755647;
  
  public static final int mkz_del_book_success = 2131755648;
  
  public static final int mkz_del_comic_from_book = 2131755649;
  
  public static final int mkz_del_comic_success = 2131755650;
  
  /**
   * mkz_delete, index 643 (0x283), is preceded by mkz_del_comic_success (642) because the '_' in
   * "del_" is below the 'e' in "dele". It is followed by its own suffixed names from 644 to 647.
   */
  public static final int mkz_delete = 2131755651;
  
  public static final int mkz_delete_book_describe = 2131755652;
  
  public static final int mkz_delete_comic_failed = 2131755653;
  
  public static final int mkz_delete_count = 2131755654;
  
  public static final int mkz_delete_failed = 2131755655;
  
  public static final int mkz_delete_novel_failed = 2131755656;
  
  public static final int mkz_delete_success = 2131755657;
  
  public static final int mkz_deleting_book_list = 2131755658;
  
  public static final int mkz_deleting_comic = 2131755659;
  
  /**
   * mkz_detail is 2131755660, index 652 (0x28C). The mkz_detail_ fields run from 653 to 668, where
   * 668 is mkz_detail_vote_num_format, then mkz_device_size_full at 669.
   */
  public static final int mkz_detail = 2131755660;
  
  public static final int mkz_detail_author_comic = 2131755661;
  
  public static final int mkz_detail_comic_author = 2131755662;
  
  public static final int mkz_detail_donate_num_format = 2131755663;
  
  public static final int mkz_detail_fans_rank = 2131755664;
  
  public static final int mkz_detail_fans_rank_tip = 2131755665;
  
  public static final int mkz_detail_my_active_score = 2131755666;
  
  public static final int mkz_detail_no_score = 2131755667;
  
  public static final int mkz_detail_rating_title = 2131755668;
  
  public static final int mkz_detail_rating_title2 = 2131755669;
  
  public static final int mkz_detail_rating_title3 = 2131755670;
  
  public static final int mkz_detail_score_num_format = 2131755671;
  
  public static final int mkz_detail_score_tips = 2131755672;
  
  public static final int mkz_detail_score_tips2 = 2131755673;
  
  public static final int mkz_detail_score_tips3 = 2131755674;
  
  public static final int mkz_detail_spread = 2131755675;
  
  public static final int mkz_detail_vote_num_format = 2131755676;
  
  public static final int mkz_device_size_full = 2131755677;
  
  /**
   * mkz_diamond (670) and mkz_diamond1 (671) show the prefix rule with a digit. The bare name
   * comes first, then the suffixed one, then mkz_diamond_not_enough_to_charge at 672, because '1'
   * (0x31) is below '_' (0x5F).
   */
  public static final int mkz_diamond = 2131755678;
  
  public static final int mkz_diamond1 = 2131755679;
  
  public static final int mkz_diamond_not_enough_to_charge = 2131755680;
  
  public static final int mkz_diamond_remain = 2131755681;
  
  public static final int mkz_diamond_tip = 2131755682;
  
  public static final int mkz_directory = 2131755683;
  
  public static final int mkz_discount = 2131755684;
  
  public static final int mkz_discount_comic_discount = 2131755685;
  
  public static final int mkz_discount_comic_list_tip = 2131755686;
  
  public static final int mkz_discount_lock_tip = 2131755687;
  
  public static final int mkz_discountext = 2131755688;
  
  public static final int mkz_disk_remain = 2131755689;
  
  public static final int mkz_disk_usage = 2131755690;
  
  public static final int mkz_done = 2131755691;
  
  public static final int mkz_double_award_failed = 2131755692;
  
  public static final int mkz_double_award_have_get = 2131755693;
  
  public static final int mkz_double_award_success = 2131755694;
  
  public static final int mkz_double_get = 2131755695;
  
  /**
   * mkz_download is index 688 (0x2B0). mkz_download_upgrade_package follows at 689, and
   * mkz_downloading_package at 690, again because '_' sorts below lowercase letters.
   */
  public static final int mkz_download = 2131755696;
  
  public static final int mkz_download_upgrade_package = 2131755697;
  
  public static final int mkz_downloading_package = 2131755698;
  
  public static final int mkz_duke = 2131755699;
  
  public static final int mkz_duke_card = 2131755700;
  
  public static final int mkz_dynamic_code = 2131755701;
  
  /**
   * mkz_edit is 2131755702, index 694 (0x2B6). Four mkz_edit_ fields follow at 695 to 698, then
   * mkz_edit_pwding at 698 and mkz_editor_reply at 699, ordered by the character after "edit".
   */
  public static final int mkz_edit = 2131755702;
  
  public static final int mkz_edit_book = 2131755703;
  
  public static final int mkz_edit_book_info = 2131755704;
  
  public static final int mkz_edit_info = 2131755705;
  
  public static final int mkz_edit_pwding = 2131755706;
  
  public static final int mkz_editor_reply = 2131755707;
  
  public static final int mkz_eight_discount = 2131755708;
  
  public static final int mkz_empty_account_record = 2131755709;
  
  public static final int mkz_empty_activity_action = 2131755710;
  
  public static final int mkz_empty_activity_tip = 2131755711;
  
  public static final int mkz_empty_category_action = 2131755712;
  
  public static final int mkz_empty_category_tip = 2131755713;
  
  public static final int mkz_empty_comic_action = 2131755714;
  
  public static final int mkz_empty_comic_tip = 2131755715;
  
  public static final int mkz_empty_follow_tip = 2131755716;
  
  /**
   * mkz_end is index 709 (0x2C5). It follows mkz_empty_follow_tip (708) because "em" is below
   * "en", and mkz_error_get_code follows at 710 because 'n' is below 'r'.
   */
  public static final int mkz_end = 2131755717;
  
  public static final int mkz_error_get_code = 2131755718;
  
  public static final int mkz_error_tip = 2131755719;
  
  public static final int mkz_error_tt_tip = 2131755720;
  
  public static final int mkz_events_count = 2131755721;
  
  /**
   * mkz_exchange, index 714 (0x2CA), precedes mkz_exchange_tip (715) and mkz_exchange_vip (716).
   * mkz_exclusive at 717 comes next because "exch" is below "excl".
   */
  public static final int mkz_exchange = 2131755722;
  
  public static final int mkz_exchange_tip = 2131755723;
  
  public static final int mkz_exchange_vip = 2131755724;
  
  public static final int mkz_exclusive = 2131755725;
  
  public static final int mkz_exclusive_comic = 2131755726;
  
  public static final int mkz_exit = 2131755727;
  
  public static final int mkz_exit_app_tip = 2131755728;
  
  public static final int mkz_expire_count = 2131755729;
  
  public static final int mkz_expire_date = 2131755730;
  
  public static final int mkz_expired = 2131755731;
  
  public static final int mkz_fail_share = 2131755732;
  
  /**
   * mkz_fans is 2131755733, index 725 (0x2D5). Its suffixed fields run 726 to 729, and
   * mkz_fans_count sits at 730 because 'c' is above 'a' in "account".
   */
  public static final int mkz_fans = 2131755733;
  
  public static final int mkz_fans_account = 2131755734;
  
  public static final int mkz_fans_active_rank_list_empty_tip = 2131755735;
  
  public static final int mkz_fans_active_rank_list_no_more = 2131755736;
  
  public static final int mkz_fans_active_rank_list_top_empty_tip = 2131755737;
  
  public static final int mkz_fans_count = 2131755738;
  
  public static final int mkz_fast_look = 2131755739;
  
  public static final int mkz_favorite = 2131755740;
  
  public static final int mkz_favorite_the_comic_or_not = 2131755741;
  
  public static final int mkz_favorite_the_comic_or_not_sub_title = 2131755742;
  
  public static final int mkz_fee = 2131755743;
  
  public static final int mkz_fee_chapter = 2131755744;
  
  public static final int mkz_fee_chapter_tips = 2131755745;
  
  public static final int mkz_fee_chapter_vip_tips = 2131755746;
  
  public static final int mkz_feed_underline = 2131755747;
  
  /**
   * mkz_feedback (740, 0x7F1002E4) and its twenty suffixed fields fill 740 to 760.
   * mkz_feed_underline, just above at 739, sorts first because the '_' after "feed" is below 'b'.
   */
  public static final int mkz_feedback = 2131755748;
  
  public static final int mkz_feedback_account = 2131755749;
  
  public static final int mkz_feedback_chapter = 2131755750;
  
  public static final int mkz_feedback_content = 2131755751;
  
  public static final int mkz_feedback_content_long = 2131755752;
  
  public static final int mkz_feedback_crash = 2131755753;
  
  public static final int mkz_feedback_detail = 2131755754;
  
  public static final int mkz_feedback_function = 2131755755;
  
  public static final int mkz_feedback_hint = 2131755756;
  
  public static final int mkz_feedback_mail_hint = 2131755757;
  
  public static final int mkz_feedback_no_content = 2131755758;
  
  public static final int mkz_feedback_no_type = 2131755759;
  
  public static final int mkz_feedback_or_report = 2131755760;
  
  public static final int mkz_feedback_other = 2131755761;
  
  public static final int mkz_feedback_pic = 2131755762;
  
  public static final int mkz_feedback_reply = 2131755763;
  
  public static final int mkz_feedback_reply_commit_tip = 2131755764;
  
  public static final int mkz_feedback_submit_failure = 2131755765;
  
  public static final int mkz_feedback_suggestion = 2131755766;
  
  public static final int mkz_feedback_title = 2131755767;
  
  public static final int mkz_feedback_vip = 2131755768;
  
  public static final int mkz_female = 2131755769;
  
  public static final int mkz_fetching_verify_code = 2131755770;
  
  public static final int mkz_find = 2131755771;
  
  public static final int mkz_fine = 2131755772;
  
  /**
   * mkz_finish (765) precedes mkz_finished (766) and mkz_finished_times (767) by the prefix rule.
   * Index 767 is 0x2FF, the last value before the entry field reaches 0x300.
   */
  public static final int mkz_finish = 2131755773;
  
  public static final int mkz_finished = 2131755774;
  
  public static final int mkz_finished_times = 2131755775;
  
  public static final int mkz_fliter = 2131755776;
  
  public static final int mkz_flood_the_screen = 2131755777;
  
  public static final int mkz_focus = 2131755778;
  
  public static final int mkz_focus_you = 2131755779;
  
  /**
   * mkz_follow is index 772 (0x304). mkz_follow_account follows at 773 and mkz_followed at 774,
   * again placing the underscore form ahead of the lettered suffix.
   */
  public static final int mkz_follow = 2131755780;
  
  public static final int mkz_follow_account = 2131755781;
  
  public static final int mkz_followed = 2131755782;
  
  public static final int mkz_free_price_per_chapter = 2131755783;
  
  public static final int mkz_free_read_ticket = 2131755784;
  
  public static final int mkz_free_remain = 2131755785;
  
  /**
   * The mkz_get_ fields run from 778 (0x30A) to 800. mkz_geted comes right after them at 801
   * because the '_' after "get" is below 'e'.
   */
  public static final int mkz_get_advance_ticket = 2131755786;
  
  public static final int mkz_get_advance_ticket_record = 2131755787;
  
  public static final int mkz_get_award = 2131755788;
  
  public static final int mkz_get_black_glod_set_pendant = 2131755789;
  
  public static final int mkz_get_buy_info = 2131755790;
  
  public static final int mkz_get_chapter_fail_for_read = 2131755791;
  
  public static final int mkz_get_chapter_success = 2131755792;
  
  public static final int mkz_get_comment_fail = 2131755793;
  
  public static final int mkz_get_date = 2131755794;
  
  public static final int mkz_get_dynamic_code = 2131755795;
  
  public static final int mkz_get_exchange = 2131755796;
  
  public static final int mkz_get_free_tips = 2131755797;
  
  public static final int mkz_get_integral = 2131755798;
  
  public static final int mkz_get_integral_tip = 2131755799;
  
  public static final int mkz_get_more = 2131755800;
  
  public static final int mkz_get_now = 2131755801;
  
  public static final int mkz_get_now1 = 2131755802;
  
  public static final int mkz_get_phone_code = 2131755803;
  
  public static final int mkz_get_platinum_set_pendant = 2131755804;
  
  public static final int mkz_get_read_ticket = 2131755805;
  
  public static final int mkz_get_readticket = 2131755806;
  
  public static final int mkz_get_right_now = 2131755807;
  
  public static final int mkz_get_vip = 2131755808;
  
  public static final int mkz_geted = 2131755809;
  
  public static final int mkz_girl_pin = 2131755810;
  
  public static final int mkz_give_production = 2131755811;
  
  public static final int mkz_give_up = 2131755812;
  
  public static final int mkz_go_bookshelf = 2131755813;
  
  public static final int mkz_go_convert = 2131755814;
  
  public static final int mkz_go_intergral_shop = 2131755815;
  
  public static final int mkz_go_login = 2131755816;
  
  public static final int mkz_go_setting = 2131755817;
  
  public static final int mkz_go_sign_in = 2131755818;
  
  public static final int mkz_go_to_modify = 2131755819;
  
  public static final int mkz_go_use = 2131755820;
  
  /**
   * mkz_gold is 2131755821, index 813 (0x32D). The eight mkz_gold_ fields after it fill 814 to
   * 821, including mkz_gold_balance at 814 and mkz_gold_balance_ at 815. A trailing underscore
   * alone yields a separate name and ID.
   */
  public static final int mkz_gold = 2131755821;
  
  public static final int mkz_gold_balance = 2131755822;
  
  public static final int mkz_gold_balance_ = 2131755823;
  
  public static final int mkz_gold_equal_tip = 2131755824;
  
  public static final int mkz_gold_funtion = 2131755825;
  
  public static final int mkz_gold_item = 2131755826;
  
  public static final int mkz_gold_list = 2131755827;
  
  public static final int mkz_gold_no_enough_tips = 2131755828;
  
  /**
   * Index 821 (0x7F100335) closes the unbroken run that began at 201. A loop over 201 to 821 would
   * hit a named field at every step; one more step, to 822, would not.
   */
  public static final int mkz_gold_not_enough = 2131755829;
  
  /**
   * This is a one-value skip: no field here holds 822, so mkz_half_year_vip is 823 (0x7F100337),
   * not 822. From here the values run without a break up to stop at 2079.
   */
  public static final int mkz_half_year_vip = 2131755831;
  
  public static final int mkz_half_year_vip_price = 2131755832;
  
  public static final int mkz_has_privilege = 2131755833;
  
  public static final int mkz_has_set = 2131755834;
  
  public static final int mkz_has_vip_discount = 2131755835;
  
  public static final int mkz_have_cache = 2131755836;
  
  public static final int mkz_have_copy_link = 2131755837;
  
  public static final int mkz_have_get = 2131755838;
  
  public static final int mkz_have_get1 = 2131755839;
  
  public static final int mkz_have_get_account = 2131755840;
  
  public static final int mkz_have_no_app_to_share = 2131755841;
  
  public static final int mkz_have_no_collect_comic = 2131755842;
  
  public static final int mkz_have_no_discount_ticket = 2131755843;
  
  public static final int mkz_have_no_history = 2131755844;
  
  public static final int mkz_have_no_shake_collect = 2131755845;
  
  public static final int mkz_have_not_read = 2131755846;
  
  public static final int mkz_have_not_select_advance_ticket = 2131755847;
  
  public static final int mkz_have_read_and_agree = 2131755848;
  
  public static final int mkz_he_collect_your_shake = 2131755849;
  
  public static final int mkz_he_like_your_shake = 2131755850;
  
  /**
   * mkz_heijin_member is index 843 (0x34B). The five mkz_heijin_ fields take 843 to 847; their
   * order comes from the letters after "heijin_" ('m' < 'p' < 'v').
   */
  public static final int mkz_heijin_member = 2131755851;
  
  public static final int mkz_heijin_pt_vip_all_privilege = 2131755852;
  
  public static final int mkz_heijin_vip_get_tip = 2131755853;
  
  public static final int mkz_heijin_vip_gift = 2131755854;
  
  public static final int mkz_heijin_vip_privilege = 2131755855;
  
  public static final int mkz_help_cancel = 2131755856;
  
  public static final int mkz_help_comic = 2131755857;
  
  public static final int mkz_help_faq = 2131755858;
  
  public static final int mkz_help_gold = 2131755859;
  
  public static final int mkz_help_look = 2131755860;
  
  public static final int mkz_help_other = 2131755861;
  
  public static final int mkz_help_title = 2131755862;
  
  public static final int mkz_help_vip = 2131755863;
  
  public static final int mkz_henxin_close = 2131755864;
  
  public static final int mkz_history_delete = 2131755865;
  
  /**
   * mkz_home is 2131755866, index 858 (0x35A). It sits between mkz_history_delete (857) and
   * mkz_honour_time_format (859) because "hom" falls between "his" and "hon".
   */
  public static final int mkz_home = 2131755866;
  
  public static final int mkz_honour_time_format = 2131755867;
  
  public static final int mkz_honour_time_vip_format = 2131755868;
  
  public static final int mkz_honour_vip_no_open = 2131755869;
  
  public static final int mkz_hot = 2131755870;
  
  public static final int mkz_hot_blood = 2131755871;
  
  public static final int mkz_hot_book_list = 2131755872;
  
  public static final int mkz_hot_ht = 2131755873;
  
  /**
   * mkz_hour (866, 0x362) and mkz_hour2 (867) are separate IDs. The trailing digit makes the
   * second sort right after the first, ahead of mkz_how_to_cancel_month_pay at 868, since "hou" is
   * below "how".
   */
  public static final int mkz_hour = 2131755874;
  
  public static final int mkz_hour2 = 2131755875;
  
  public static final int mkz_how_to_cancel_month_pay = 2131755876;
  
  public static final int mkz_ht = 2131755877;
  
  public static final int mkz_hzhan_detail_data = 2131755878;
  
  public static final int mkz_hzhan_detail_empty_tip = 2131755879;
  
  public static final int mkz_hzhan_post_number = 2131755880;
  
  public static final int mkz_i_add_comic = 2131755881;
  
  public static final int mkz_i_am = 2131755882;
  
  public static final int mkz_i_know = 2131755883;
  
  public static final int mkz_i_report_comment = 2131755884;
  
  public static final int mkz_image_load_error = 2131755885;
  
  public static final int mkz_input_your_code = 2131755886;
  
  public static final int mkz_instruction = 2131755887;
  
  public static final int mkz_insufficient_money = 2131755888;
  
  /**
   * mkz_integral is index 881 (0x371), followed by mkz_integral_item and mkz_integral_shop_title
   * at 882 and 883. The mkz_intergral_ names start at 884 because at the fifth letter of that word
   * 'g' (0x67) is below 'r' (0x72).
   */
  public static final int mkz_integral = 2131755889;
  
  public static final int mkz_integral_item = 2131755890;
  
  public static final int mkz_integral_shop_title = 2131755891;
  
  public static final int mkz_intergral_exchange_discount_ticket = 2131755892;
  
  public static final int mkz_intergral_exchange_ticket = 2131755893;
  
  public static final int mkz_intergral_expire_des = 2131755894;
  
  public static final int mkz_intergral_expire_des_one = 2131755895;
  
  public static final int mkz_intergral_expire_des_sub = 2131755896;
  
  public static final int mkz_intergral_expire_des_three = 2131755897;
  
  public static final int mkz_intergral_expire_des_two = 2131755898;
  
  public static final int mkz_intergral_remain = 2131755899;
  
  public static final int mkz_introduce = 2131755900;
  
  public static final int mkz_invalid_phone = 2131755901;
  
  public static final int mkz_invit_for_gift = 2131755902;
  
  /**
   * mkz_invite is index 895 (0x37F). mkz_invit_for_gift at 894 sorts ahead of it because, after
   * "invit", '_' is below 'e'.
   */
  public static final int mkz_invite = 2131755903;
  
  public static final int mkz_invite_complete = 2131755904;
  
  public static final int mkz_invite_empty_action = 2131755905;
  
  public static final int mkz_invite_empty_describe = 2131755906;
  
  public static final int mkz_invite_num = 2131755907;
  
  public static final int mkz_invite_reward = 2131755908;
  
  public static final int mkz_invite_reward_score_days = 2131755909;
  
  public static final int mkz_invite_reward_ticket_days = 2131755910;
  
  public static final int mkz_invite_reward_vip = 2131755911;
  
  public static final int mkz_invite_reward_vip_days = 2131755912;
  
  public static final int mkz_invite_title = 2131755913;
  
  public static final int mkz_is_clear_all_unread_red_dot = 2131755914;
  
  public static final int mkz_is_first_chapter = 2131755915;
  
  public static final int mkz_is_last_chapter = 2131755916;
  
  public static final int mkz_is_latest_version = 2131755917;
  
  public static final int mkz_is_remove_production_book = 2131755918;
  
  public static final int mkz_istime_come_comment = 2131755919;
  
  public static final int mkz_join_the_discussion = 2131755920;
  
  public static final int mkz_just_see = 2131755921;
  
  /**
   * mkz_king (914, 0x392) and mkz_king_card (915) come before mkz_knight (916) and mkz_knight_card
   * (917) because 'i' is below 'n'. The order reflects spelling only.
   */
  public static final int mkz_king = 2131755922;
  
  public static final int mkz_king_card = 2131755923;
  
  public static final int mkz_knight = 2131755924;
  
  public static final int mkz_knight_card = 2131755925;
  
  public static final int mkz_latest = 2131755926;
  
  public static final int mkz_latest_chapter = 2131755927;
  
  public static final int mkz_latest_chapter_dir = 2131755928;
  
  public static final int mkz_lever_star_advance = 2131755929;
  
  /**
   * mkz_limit is 2131755930, index 922 (0x39A). mkz_limit_free at 923 and mkz_limit_free_tips1 to
   * 3 at 924 to 926 follow in prefix order.
   */
  public static final int mkz_limit = 2131755930;
  
  public static final int mkz_limit_free = 2131755931;
  
  public static final int mkz_limit_free_tips1 = 2131755932;
  
  public static final int mkz_limit_free_tips2 = 2131755933;
  
  public static final int mkz_limit_free_tips3 = 2131755934;
  
  public static final int mkz_list_no_more = 2131755935;
  
  public static final int mkz_load_data_buy_list_empty = 2131755936;
  
  public static final int mkz_load_data_buy_list_empty1 = 2131755937;
  
  public static final int mkz_load_data_buy_list_empty2 = 2131755938;
  
  public static final int mkz_load_data_buy_novel_list_empty = 2131755939;
  
  public static final int mkz_load_data_comment_list_empty = 2131755940;
  
  /**
   * mkz_load_data_empty is index 933 (0x3A5). It sits after the buy and comment variants (928 to
   * 932) and before mkz_load_data_error_toast at 934, because within "load_data_" the letters 'b'
   * < 'c' < 'e' decide placement.
   */
  public static final int mkz_load_data_empty = 2131755941;
  
  public static final int mkz_load_data_error_toast = 2131755942;
  
  public static final int mkz_load_data_favorite_empty = 2131755943;
  
  public static final int mkz_load_data_favorite_empty_tip = 2131755944;
  
  public static final int mkz_load_data_update_empty = 2131755945;
  
  public static final int mkz_load_error_text1 = 2131755946;
  
  public static final int mkz_load_error_text2 = 2131755947;
  
  public static final int mkz_load_first_page = 2131755948;
  
  public static final int mkz_load_novel_data_empty = 2131755949;
  
  public static final int mkz_load_text = 2131755950;
  
  public static final int mkz_load_text_inner = 2131755951;
  
  public static final int mkz_load_wait_text1 = 2131755952;
  
  public static final int mkz_load_wait_text2 = 2131755953;
  
  public static final int mkz_loading = 2131755954;
  
  public static final int mkz_loading_error = 2131755955;
  
  public static final int mkz_loading_error_retry = 2131755956;
  
  /**
   * mkz_login is index 949 (0x3B5). The mkz_login_ fields take 950 to 981, then mkz_logining (982)
   * and mkz_loginout_success (983) follow because the '_' after "login" is below 'i'.
   */
  public static final int mkz_login = 2131755957;
  
  public static final int mkz_login_failure = 2131755958;
  
  public static final int mkz_login_fast_register = 2131755959;
  
  public static final int mkz_login_forget_password = 2131755960;
  
  public static final int mkz_login_forget_password1 = 2131755961;
  
  public static final int mkz_login_hint = 2131755962;
  
  public static final int mkz_login_invalid_pass = 2131755963;
  
  public static final int mkz_login_look_buy = 2131755964;
  
  public static final int mkz_login_look_comic = 2131755965;
  
  public static final int mkz_login_look_novel = 2131755966;
  
  public static final int mkz_login_name_hint = 2131755967;
  
  public static final int mkz_login_now = 2131755968;
  
  public static final int mkz_login_oauth_tip = 2131755969;
  
  public static final int mkz_login_or_register = 2131755970;
  
  public static final int mkz_login_password = 2131755971;
  
  public static final int mkz_login_password_hint = 2131755972;
  
  public static final int mkz_login_qrcode = 2131755973;
  
  public static final int mkz_login_qrcode_cancel = 2131755974;
  
  public static final int mkz_login_qrcode_picture = 2131755975;
  
  public static final int mkz_login_qrcode_sure = 2131755976;
  
  public static final int mkz_login_qrcode_tip1 = 2131755977;
  
  public static final int mkz_login_qrcode_tip2 = 2131755978;
  
  public static final int mkz_login_qrcode_tip3 = 2131755979;
  
  public static final int mkz_login_qrcode_title = 2131755980;
  
  public static final int mkz_login_success = 2131755981;
  
  public static final int mkz_login_tip = 2131755982;
  
  public static final int mkz_login_tip1 = 2131755983;
  
  public static final int mkz_login_tip2 = 2131755984;
  
  public static final int mkz_login_tip3 = 2131755985;
  
  public static final int mkz_login_to_charge = 2131755986;
  
  public static final int mkz_login_to_get_collect = 2131755987;
  
  public static final int mkz_login_toast = 2131755988;
  
  public static final int mkz_login_top_title = 2131755989;
  
  public static final int mkz_logining = 2131755990;
  
  public static final int mkz_loginout_success = 2131755991;
  
  /**
   * mkz_logout is 2131755992, index 984 (0x3D8). It comes after mkz_loginout_success (983) because
   * "logi" is below "logo". mkz_logout_title follows at 985.
   */
  public static final int mkz_logout = 2131755992;
  
  public static final int mkz_logout_title = 2131755993;
  
  public static final int mkz_look_more = 2131755994;
  
  public static final int mkz_love = 2131755995;
  
  public static final int mkz_luck = 2131755996;
  
  public static final int mkz_luck1 = 2131755997;
  
  public static final int mkz_male = 2131755998;
  
  /**
   * mkz_manage is index 991 (0x3DF). Its four suffixed fields follow at 992 to 995, and mkz_map at
   * 996 comes after them because "man" is below "map".
   */
  public static final int mkz_manage = 2131755999;
  
  public static final int mkz_manage_cache = 2131756000;
  
  public static final int mkz_manage_cache_chapter = 2131756001;
  
  public static final int mkz_manage_favorite = 2131756002;
  
  public static final int mkz_manage_history = 2131756003;
  
  public static final int mkz_map = 2131756004;
  
  public static final int mkz_mark_score = 2131756005;
  
  public static final int mkz_master_come_a_comment = 2131756006;
  
  public static final int mkz_master_favorite_count = 2131756007;
  
  /**
   * Index 1000 is 0x7F1003E8. A round number in decimal is not round in hexadecimal. Reading id &
   * 0xFFFF in hex is the clearest way to see the layout, whereas subtracting the base 2131755008
   * gives the decimal index.
   */
  public static final int mkz_master_here_is_empty = 2131756008;
  
  public static final int mkz_master_no_advance_tip = 2131756009;
  
  public static final int mkz_master_no_discount_tip = 2131756010;
  
  public static final int mkz_master_no_limit_tip = 2131756011;
  
  public static final int mkz_master_no_purify_tip = 2131756012;
  
  public static final int mkz_master_no_read_tip = 2131756013;
  
  public static final int mkz_master_you = 2131756014;
  
  public static final int mkz_master_your_advance_ticket_is_emtpy = 2131756015;
  
  /**
   * Capital 'B' (0x42) puts this field at 1008 (0x3F0), ahead of mkz_max_add_comic_count_tip at
   * 1009 and mkz_max_text_size_tip at 1010. The same rule places mkz_min_Brightness_tip at 1025,
   * ahead of the other mkz_min_ names.
   */
  public static final int mkz_max_Brightness_tip = 2131756016;
  
  public static final int mkz_max_add_comic_count_tip = 2131756017;
  
  public static final int mkz_max_text_size_tip = 2131756018;
  
  public static final int mkz_me = 2131756019;
  
  public static final int mkz_member_center = 2131756020;
  
  public static final int mkz_member_discount_comic = 2131756021;
  
  public static final int mkz_member_serialize_free_comic = 2131756022;
  
  public static final int mkz_member_service_ios_protocol_auto_fee_tilte = 2131756023;
  
  public static final int mkz_member_service_ios_protocol_auto_fee_tip1 = 2131756024;
  
  public static final int mkz_member_service_ios_protocol_auto_fee_tip2 = 2131756025;
  
  public static final int mkz_member_service_ios_protocol_auto_fee_tip3 = 2131756026;
  
  public static final int mkz_member_service_protocol = 2131756027;
  
  public static final int mkz_member_service_protocol_auto_fee = 2131756028;
  
  public static final int mkz_menu_dress = 2131756029;
  
  public static final int mkz_message = 2131756030;
  
  public static final int mkz_message_decide_to_focus_you = 2131756031;
  
  /**
   * Index 1024 gives 0x7F100400. The entry index needs 11 bits here and 12 at the last field (2221
   * = 0x8AD), both far under the 16 bits the field provides.
   */
  public static final int mkz_message_title = 2131756032;
  
  public static final int mkz_min_Brightness_tip = 2131756033;
  
  public static final int mkz_min_add_one_comic_allow_publish_book_list = 2131756034;
  
  public static final int mkz_min_text_size_tip = 2131756035;
  
  public static final int mkz_mine = 2131756036;
  
  public static final int mkz_minus_money = 2131756037;
  
  public static final int mkz_minuter = 2131756038;
  
  public static final int mkz_minuter2 = 2131756039;
  
  public static final int mkz_mkz_vip = 2131756040;
  
  public static final int mkz_modify = 2131756041;
  
  public static final int mkz_modify_user_name_tip = 2131756042;
  
  public static final int mkz_money = 2131756043;
  
  public static final int mkz_money_account = 2131756044;
  
  public static final int mkz_money_balance = 2131756045;
  
  /**
   * mkz_month is 2131756046, index 1038 (0x40E). Its suffixed fields fill 1039 to 1047, and
   * mkz_month_ticket_num_without_colon (1045) follows mkz_month_ticket_num (1044) by the prefix
   * rule.
   */
  public static final int mkz_month = 2131756046;
  
  public static final int mkz_month_reward = 2131756047;
  
  public static final int mkz_month_reward1 = 2131756048;
  
  public static final int mkz_month_ticket = 2131756049;
  
  public static final int mkz_month_ticket_item = 2131756050;
  
  public static final int mkz_month_ticket_list = 2131756051;
  
  public static final int mkz_month_ticket_num = 2131756052;
  
  public static final int mkz_month_ticket_num_without_colon = 2131756053;
  
  public static final int mkz_month_ticket_rank_list_empty_tip = 2131756054;
  
  public static final int mkz_month_vip = 2131756055;
  
  public static final int mkz_month_vip_price = 2131756056;
  
  public static final int mkz_more1 = 2131756057;
  
  public static final int mkz_more2 = 2131756058;
  
  public static final int mkz_most_hot = 2131756059;
  
  public static final int mkz_most_new = 2131756060;
  
  /**
   * The mkz_my_ fields run 1053 (0x41D) to 1072 without a skip. This first one holds 1053.
   * mkz_my_account_empty_sub_title (1054) precedes mkz_my_account_empty_title (1055) because 's'
   * is below 't'.
   */
  public static final int mkz_my_account = 2131756061;
  
  public static final int mkz_my_account_empty_sub_title = 2131756062;
  
  public static final int mkz_my_account_empty_title = 2131756063;
  
  public static final int mkz_my_cards = 2131756064;
  
  public static final int mkz_my_channel = 2131756065;
  
  public static final int mkz_my_channel_least_keep_four = 2131756066;
  
  public static final int mkz_my_collection = 2131756067;
  
  public static final int mkz_my_create = 2131756068;
  
  public static final int mkz_my_exchange = 2131756069;
  
  public static final int mkz_my_fans = 2131756070;
  
  public static final int mkz_my_favorite_count = 2131756071;
  
  public static final int mkz_my_feedback = 2131756072;
  
  public static final int mkz_my_follow = 2131756073;
  
  public static final int mkz_my_get_advance_ticket_record = 2131756074;
  
  public static final int mkz_my_history = 2131756075;
  
  public static final int mkz_my_money_balance = 2131756076;
  
  public static final int mkz_my_month_ticket = 2131756077;
  
  public static final int mkz_my_monthly_ticket = 2131756078;
  
  public static final int mkz_my_profile = 2131756079;
  
  public static final int mkz_my_read_ticket = 2131756080;
  
  public static final int mkz_name = 2131756081;
  
  public static final int mkz_need_buy_count_chapter = 2131756082;
  
  public static final int mkz_need_pay = 2131756083;
  
  public static final int mkz_need_pay_count_gold = 2131756084;
  
  public static final int mkz_net_connect_fail = 2131756085;
  
  public static final int mkz_net_trouble = 2131756086;
  
  /**
   * mkz_new is index 1079 (0x437). mkz_new_creat (1080) and mkz_new_creat_booklist (1081) follow
   * by the prefix rule. mkz_newest_book_list sits at 1085, after every mkz_new_ name, because '_'
   * is below 'e'.
   */
  public static final int mkz_new = 2131756087;
  
  public static final int mkz_new_creat = 2131756088;
  
  public static final int mkz_new_creat_booklist = 2131756089;
  
  public static final int mkz_new_user_task = 2131756090;
  
  public static final int mkz_new_works = 2131756091;
  
  public static final int mkz_new_works2 = 2131756092;
  
  public static final int mkz_newest_book_list = 2131756093;
  
  public static final int mkz_next_step = 2131756094;
  
  public static final int mkz_nickname_modify_tip = 2131756095;
  
  public static final int mkz_nine_discount = 2131756096;
  
  public static final int mkz_no_ad_tips = 2131756097;
  
  public static final int mkz_no_camera_permission_tip = 2131756098;
  
  public static final int mkz_no_camera_permission_title = 2131756099;
  
  public static final int mkz_no_discount_ticket = 2131756100;
  
  public static final int mkz_no_discount_ticket1 = 2131756101;
  
  public static final int mkz_no_exchange = 2131756102;
  
  public static final int mkz_no_fans = 2131756103;
  
  public static final int mkz_no_fans_action = 2131756104;
  
  public static final int mkz_no_feedback = 2131756105;
  
  public static final int mkz_no_follow_action = 2131756106;
  
  public static final int mkz_no_install_app_store = 2131756107;
  
  /**
   * mkz_no_message is 2131756108, index 1100 (0x44C). mkz_no_message_action (1101) and
   * mkz_no_message_describe (1102) follow, ordered by 'a' < 'd' after the shared prefix.
   */
  public static final int mkz_no_message = 2131756108;
  
  public static final int mkz_no_message_action = 2131756109;
  
  public static final int mkz_no_message_describe = 2131756110;
  
  public static final int mkz_no_novel_cache = 2131756111;
  
  public static final int mkz_no_novel_history = 2131756112;
  
  public static final int mkz_no_novel_history_tip = 2131756113;
  
  public static final int mkz_no_photo_permission_tip = 2131756114;
  
  public static final int mkz_no_save_permission_tip = 2131756115;
  
  public static final int mkz_no_unread_message_can_clear = 2131756116;
  
  public static final int mkz_noble_duke = 2131756117;
  
  public static final int mkz_noble_king = 2131756118;
  
  public static final int mkz_noble_knight = 2131756119;
  
  public static final int mkz_noble_tip = 2131756120;
  
  public static final int mkz_none = 2131756121;
  
  public static final int mkz_none_wifi_remind = 2131756122;
  
  public static final int mkz_not_agree = 2131756123;
  
  /**
   * The mkz_not_ names, 1115 to 1123, sort after every mkz_no_ name because after "no" the '_'
   * (0x5F) is below 't' (0x74). mkz_not_login itself is 1116 (0x7F10045C).
   */
  public static final int mkz_not_login = 2131756124;
  
  public static final int mkz_not_open = 2131756125;
  
  public static final int mkz_not_pass = 2131756126;
  
  public static final int mkz_not_support = 2131756127;
  
  public static final int mkz_not_used = 2131756128;
  
  public static final int mkz_not_used_count = 2131756129;
  
  public static final int mkz_not_vip = 2131756130;
  
  public static final int mkz_not_vip_hint = 2131756131;
  
  public static final int mkz_notify = 2131756132;
  
  /**
   * The mkz_novel_ fields run from 1125 to 1171 (0x465 to 0x493) without a skip, forty-seven in
   * all. This first one is 2131756133.
   */
  public static final int mkz_novel_all_chapter = 2131756133;
  
  public static final int mkz_novel_book_total = 2131756134;
  
  public static final int mkz_novel_browse_all_comment = 2131756135;
  
  public static final int mkz_novel_category_female = 2131756136;
  
  public static final int mkz_novel_category_male = 2131756137;
  
  public static final int mkz_novel_chapter_total = 2131756138;
  
  public static final int mkz_novel_choose_theme = 2131756139;
  
  public static final int mkz_novel_comment = 2131756140;
  
  public static final int mkz_novel_comment_addlike = 2131756141;
  
  public static final int mkz_novel_comment_cancellike = 2131756142;
  
  public static final int mkz_novel_comment_total = 2131756143;
  
  public static final int mkz_novel_detail_money_balance = 2131756144;
  
  public static final int mkz_novel_detail_month_ticket = 2131756145;
  
  public static final int mkz_novel_detail_reward = 2131756146;
  
  public static final int mkz_novel_detail_ticket = 2131756147;
  
  public static final int mkz_novel_favorite_empty = 2131756148;
  
  public static final int mkz_novel_favorite_empty_tip = 2131756149;
  
  public static final int mkz_novel_fliter = 2131756150;
  
  public static final int mkz_novel_free_area = 2131756151;
  
  public static final int mkz_novel_gold_less_tocharge = 2131756152;
  
  public static final int mkz_novel_has_discounts = 2131756153;
  
  public static final int mkz_novel_have_finished = 2131756154;
  
  public static final int mkz_novel_have_finished1 = 2131756155;
  
  public static final int mkz_novel_need_pay = 2131756156;
  
  public static final int mkz_novel_no_next = 2131756157;
  
  public static final int mkz_novel_no_pre = 2131756158;
  
  public static final int mkz_novel_open_chapter_by_viewad = 2131756159;
  
  public static final int mkz_novel_open_failed = 2131756160;
  
  public static final int mkz_novel_open_vip_getdiscount = 2131756161;
  
  public static final int mkz_novel_query_after_login = 2131756162;
  
  public static final int mkz_novel_rank_item_tip = 2131756163;
  
  public static final int mkz_novel_read_after_login = 2131756164;
  
  public static final int mkz_novel_recommend_tips = 2131756165;
  
  public static final int mkz_novel_reward = 2131756166;
  
  public static final int mkz_novel_reward_success = 2131756167;
  
  public static final int mkz_novel_scan_dir = 2131756168;
  
  public static final int mkz_novel_send = 2131756169;
  
  public static final int mkz_novel_slod_out = 2131756170;
  
  public static final int mkz_novel_slod_out_des = 2131756171;
  
  public static final int mkz_novel_thanks = 2131756172;
  
  public static final int mkz_novel_ticket_to_charge = 2131756173;
  
  public static final int mkz_novel_to_view_hot_novel = 2131756174;
  
  public static final int mkz_novel_together = 2131756175;
  
  public static final int mkz_novel_vote = 2131756176;
  
  public static final int mkz_novel_word = 2131756177;
  
  public static final int mkz_novel_words_total = 2131756178;
  
  /**
   * mkz_novel_write_comment closes the mkz_novel_ group at 1171 (0x493). The next field,
   * mkz_now_discussion at 1172, follows because "nov" is below "now".
   */
  public static final int mkz_novel_write_comment = 2131756179;
  
  public static final int mkz_now_discussion = 2131756180;
  
  public static final int mkz_now_live = 2131756181;
  
  public static final int mkz_number_intergral_expire = 2131756182;
  
  public static final int mkz_number_intergral_expire1 = 2131756183;
  
  public static final int mkz_nvasion_of_privacy = 2131756184;
  
  public static final int mkz_officially_author = 2131756185;
  
  public static final int mkz_offline = 2131756186;
  
  public static final int mkz_ok_finish = 2131756187;
  
  public static final int mkz_open_one_key_login_failed = 2131756188;
  
  /**
   * mkz_open_vip is index 1181 (0x49D). It precedes its seven longer variants from 1182 to 1188,
   * where mkz_open_vip_receive1 (1188) follows mkz_open_vip_receive (1187) by the prefix rule.
   */
  public static final int mkz_open_vip = 2131756189;
  
  public static final int mkz_open_vip_agree_following_protocol = 2131756190;
  
  public static final int mkz_open_vip_buy = 2131756191;
  
  public static final int mkz_open_vip_fee_comic_discount = 2131756192;
  
  public static final int mkz_open_vip_get_more_right = 2131756193;
  
  public static final int mkz_open_vip_get_more_right1 = 2131756194;
  
  public static final int mkz_open_vip_receive = 2131756195;
  
  public static final int mkz_open_vip_receive1 = 2131756196;
  
  public static final int mkz_opened_vip_signd_type = 2131756197;
  
  public static final int mkz_order = 2131756198;
  
  public static final int mkz_order_inverted = 2131756199;
  
  public static final int mkz_origin_price = 2131756200;
  
  public static final int mkz_other_fans = 2131756201;
  
  public static final int mkz_other_follow = 2131756202;
  
  public static final int mkz_other_setting = 2131756203;
  
  public static final int mkz_others_empty_follow_tip = 2131756204;
  
  public static final int mkz_others_no_fans = 2131756205;
  
  public static final int mkz_others_no_fans_action = 2131756206;
  
  public static final int mkz_others_no_follow_action = 2131756207;
  
  public static final int mkz_page_mode_describe = 2131756208;
  
  public static final int mkz_pagelist_error_tip = 2131756209;
  
  public static final int mkz_part = 2131756210;
  
  public static final int mkz_paste = 2131756211;
  
  public static final int mkz_pause_cache_all = 2131756212;
  
  /**
   * mkz_pay is index 1205 (0x4B5). The mkz_pay_ fields after it take 1206 to 1224. This includes
   * mkz_pay_quater at 1219, placed by its letters between mkz_pay_qq (1218) and mkz_pay_success
   * (1220).
   */
  public static final int mkz_pay = 2131756213;
  
  public static final int mkz_pay_alipay = 2131756214;
  
  public static final int mkz_pay_and_compound = 2131756215;
  
  public static final int mkz_pay_auth_denied = 2131756216;
  
  public static final int mkz_pay_by_glod = 2131756217;
  
  public static final int mkz_pay_confirm = 2131756218;
  
  public static final int mkz_pay_failure = 2131756219;
  
  public static final int mkz_pay_list = 2131756220;
  
  public static final int mkz_pay_method = 2131756221;
  
  public static final int mkz_pay_method_choosen = 2131756222;
  
  public static final int mkz_pay_month = 2131756223;
  
  public static final int mkz_pay_now = 2131756224;
  
  public static final int mkz_pay_price_now = 2131756225;
  
  public static final int mkz_pay_qq = 2131756226;
  
  public static final int mkz_pay_quater = 2131756227;
  
  public static final int mkz_pay_success = 2131756228;
  
  public static final int mkz_pay_user_cancel = 2131756229;
  
  public static final int mkz_pay_wx = 2131756230;
  
  public static final int mkz_pay_wx_unsupport = 2131756231;
  
  public static final int mkz_pay_yuanbao = 2131756232;
  
  public static final int mkz_pendant_title = 2131756233;
  
  public static final int mkz_permission_to_set = 2131756234;
  
  public static final int mkz_personality_dress = 2131756235;
  
  /**
   * mkz_phone_code (1228, 0x4CC) and mkz_phone_code1 (1229) are separate entries. mkz_phone_error
   * at 1230 comes after both because 'c' is below 'e'.
   */
  public static final int mkz_phone_code = 2131756236;
  
  public static final int mkz_phone_code1 = 2131756237;
  
  public static final int mkz_phone_error = 2131756238;
  
  public static final int mkz_phone_number_login = 2131756239;
  
  public static final int mkz_phone_number_login_tip = 2131756240;
  
  public static final int mkz_phone_one_key_login = 2131756241;
  
  public static final int mkz_pic_load_fail = 2131756242;
  
  public static final int mkz_plase_select_report_reason = 2131756243;
  
  public static final int mkz_please_agree_service = 2131756244;
  
  public static final int mkz_please_buy_comic = 2131756245;
  
  public static final int mkz_please_buy_novel = 2131756246;
  
  public static final int mkz_please_cache_tip = 2131756247;
  
  public static final int mkz_please_comment = 2131756248;
  
  public static final int mkz_please_feedback = 2131756249;
  
  public static final int mkz_please_input_book_list_introduction = 2131756250;
  
  public static final int mkz_please_input_book_list_name = 2131756251;
  
  public static final int mkz_please_input_code_key = 2131756252;
  
  public static final int mkz_please_input_verify_code = 2131756253;
  
  public static final int mkz_please_select_book_list_cover = 2131756254;
  
  public static final int mkz_please_select_comic_first = 2131756255;
  
  /**
   * mkz_popularity_count is 2131756256, index 1248 (0x4E0). It sits between
   * mkz_please_select_comic_first (1247) and mkz_preview_image_load_error (1249), ordered by "pl"
   * < "po" < "pr".
   */
  public static final int mkz_popularity_count = 2131756256;
  
  public static final int mkz_preview_image_load_error = 2131756257;
  
  public static final int mkz_price_per_month = 2131756258;
  
  public static final int mkz_privacy_agreement = 2131756259;
  
  public static final int mkz_privacy_content1 = 2131756260;
  
  public static final int mkz_privacy_content2 = 2131756261;
  
  public static final int mkz_privacy_content3 = 2131756262;
  
  public static final int mkz_privacy_title = 2131756263;
  
  /**
   * mkz_privilege (1256, 0x4E8), mkz_privilege_ (1257) and mkz_privilege_1 (1258) are three
   * separate IDs. A trailing underscore alone produces a distinct name, and so a distinct entry.
   */
  public static final int mkz_privilege = 2131756264;
  
  public static final int mkz_privilege_ = 2131756265;
  
  public static final int mkz_privilege_1 = 2131756266;
  
  public static final int mkz_privilege_2_heijin = 2131756267;
  
  public static final int mkz_privilege_2_pt = 2131756268;
  
  public static final int mkz_privilege_3 = 2131756269;
  
  public static final int mkz_privilege_4 = 2131756270;
  
  public static final int mkz_privilege_5 = 2131756271;
  
  public static final int mkz_privilege_6_heijin = 2131756272;
  
  public static final int mkz_privilege_6_pt = 2131756273;
  
  public static final int mkz_privilege_7 = 2131756274;
  
  public static final int mkz_privilege_8 = 2131756275;
  
  public static final int mkz_privity_state = 2131756276;
  
  public static final int mkz_pro_new = 2131756277;
  
  public static final int mkz_pro_rq = 2131756278;
  
  public static final int mkz_pro_sell = 2131756279;
  
  public static final int mkz_pro_update = 2131756280;
  
  public static final int mkz_pro_xb = 2131756281;
  
  public static final int mkz_project = 2131756282;
  
  public static final int mkz_pt_gold = 2131756283;
  
  public static final int mkz_pt_gold_vip_expire = 2131756284;
  
  public static final int mkz_pt_memeber = 2131756285;
  
  public static final int mkz_pt_vip_member = 2131756286;
  
  public static final int mkz_pt_vip_member_tip = 2131756287;
  
  public static final int mkz_pt_vip_privilege = 2131756288;
  
  /**
   * mkz_publish is index 1281 (0x501). The four mkz_publish_booklist_ fields follow at 1282 to
   * 1285, and mkz_purify_date at 1286 comes after them because "pub" is below "pur".
   */
  public static final int mkz_publish = 2131756289;
  
  public static final int mkz_publish_booklist_all = 2131756290;
  
  public static final int mkz_publish_booklist_dialog_content = 2131756291;
  
  public static final int mkz_publish_booklist_dialog_tip = 2131756292;
  
  public static final int mkz_publish_booklist_yourself = 2131756293;
  
  public static final int mkz_purify_date = 2131756294;
  
  public static final int mkz_qq_not_installed = 2131756295;
  
  public static final int mkz_quality = 2131756296;
  
  public static final int mkz_quality_fluent_tip = 2131756297;
  
  public static final int mkz_quality_hd_tip = 2131756298;
  
  public static final int mkz_quality_sd_tip = 2131756299;
  
  public static final int mkz_quarter_vip = 2131756300;
  
  public static final int mkz_quarter_vip_price = 2131756301;
  
  public static final int mkz_query_account_log = 2131756302;
  
  /**
   * mkz_rank_ascension opens the mkz_rank_ fields at 1295 (0x50F), which run to 1308. Each plain
   * name is directly followed by its _tab form, e.g. 1295 then 1296, because the longer name
   * extends the shorter.
   */
  public static final int mkz_rank_ascension = 2131756303;
  
  public static final int mkz_rank_ascension_tab = 2131756304;
  
  public static final int mkz_rank_collection = 2131756305;
  
  public static final int mkz_rank_collection_tab = 2131756306;
  
  public static final int mkz_rank_exclusive = 2131756307;
  
  public static final int mkz_rank_exclusive_tab = 2131756308;
  
  public static final int mkz_rank_latest = 2131756309;
  
  public static final int mkz_rank_latest_tab = 2131756310;
  
  public static final int mkz_rank_list = 2131756311;
  
  public static final int mkz_rank_popular = 2131756312;
  
  public static final int mkz_rank_popular_tab = 2131756313;
  
  public static final int mkz_rank_ticket = 2131756314;
  
  public static final int mkz_rank_ticket_tab = 2131756315;
  
  public static final int mkz_rank_will_update_time = 2131756316;
  
  public static final int mkz_rate = 2131756317;
  
  public static final int mkz_rate_tip = 2131756318;
  
  public static final int mkz_rate_title = 2131756319;
  
  public static final int mkz_reach_money_minus_money = 2131756320;
  
  public static final int mkz_reach_target_money_can_use = 2131756321;
  
  /**
   * mkz_read is 2131756322, index 1314 (0x522). The mkz_read_ fields after it reach 1361, and
   * mkz_readticket_get_chapter at 1362 comes after all of them because '_' is below 't'.
   */
  public static final int mkz_read = 2131756322;
  
  public static final int mkz_read_agreed = 2131756323;
  
  public static final int mkz_read_auto_buy_next = 2131756324;
  
  public static final int mkz_read_balance_colon = 2131756325;
  
  public static final int mkz_read_balance_less_to_charge = 2131756326;
  
  public static final int mkz_read_balance_less_to_charge2 = 2131756327;
  
  public static final int mkz_read_buy_auto_tip = 2131756328;
  
  public static final int mkz_read_buy_read = 2131756329;
  
  public static final int mkz_read_buy_vip_for_discount = 2131756330;
  
  public static final int mkz_read_buy_vip_for_discount1 = 2131756331;
  
  public static final int mkz_read_buy_vip_for_free = 2131756332;
  
  public static final int mkz_read_buy_vip_for_free1 = 2131756333;
  
  public static final int mkz_read_fee_buy_describe = 2131756334;
  
  public static final int mkz_read_guide_collect_tip = 2131756335;
  
  public static final int mkz_read_guide_down = 2131756336;
  
  public static final int mkz_read_guide_login_tip = 2131756337;
  
  public static final int mkz_read_guide_tip1 = 2131756338;
  
  public static final int mkz_read_guide_tip2 = 2131756339;
  
  public static final int mkz_read_guide_tip3 = 2131756340;
  
  public static final int mkz_read_guide_up = 2131756341;
  
  public static final int mkz_read_login_look_balance = 2131756342;
  
  public static final int mkz_read_my_balance = 2131756343;
  
  public static final int mkz_read_no_more_tip1 = 2131756344;
  
  public static final int mkz_read_no_more_tip2 = 2131756345;
  
  public static final int mkz_read_no_more_tip3 = 2131756346;
  
  public static final int mkz_read_no_more_tip4 = 2131756347;
  
  public static final int mkz_read_no_more_tip5 = 2131756348;
  
  public static final int mkz_read_no_more_tip6 = 2131756349;
  
  public static final int mkz_read_no_more_tip7 = 2131756350;
  
  public static final int mkz_read_no_pre = 2131756351;
  
  public static final int mkz_read_origin_price_format = 2131756352;
  
  public static final int mkz_read_page_barrage = 2131756353;
  
  public static final int mkz_read_please_login = 2131756354;
  
  public static final int mkz_read_purify = 2131756355;
  
  public static final int mkz_read_quality = 2131756356;
  
  public static final int mkz_read_setting = 2131756357;
  
  public static final int mkz_read_size = 2131756358;
  
  public static final int mkz_read_size_hd = 2131756359;
  
  public static final int mkz_read_size_sd = 2131756360;
  
  public static final int mkz_read_story_free_by_charge_vip = 2131756361;
  
  public static final int mkz_read_this_comic_free_by_charge_vip = 2131756362;
  
  public static final int mkz_read_this_story_free_by_charge_vip = 2131756363;
  
  /**
   * mkz_read_ticket (1356, 0x54C), mkz_read_ticket2 (1357) and mkz_read_ticket_item (1358) follow
   * one another because '2' (0x32) is below '_' (0x5F). A digit suffix therefore sorts ahead of an
   * underscore suffix.
   */
  public static final int mkz_read_ticket = 2131756364;
  
  public static final int mkz_read_ticket2 = 2131756365;
  
  public static final int mkz_read_ticket_item = 2131756366;
  
  public static final int mkz_read_time_long = 2131756367;
  
  public static final int mkz_read_time_long_init = 2131756368;
  
  public static final int mkz_read_you_are_not_vip = 2131756369;
  
  public static final int mkz_readticket_get_chapter = 2131756370;
  
  public static final int mkz_readticket_not_support = 2131756371;
  
  public static final int mkz_receive_failed = 2131756372;
  
  public static final int mkz_receive_part_success = 2131756373;
  
  public static final int mkz_receive_right_now = 2131756374;
  
  public static final int mkz_receive_success = 2131756375;
  
  public static final int mkz_recently_used_ht = 2131756376;
  
  public static final int mkz_recharge_buy_can_use = 2131756377;
  
  public static final int mkz_recommend_book_list = 2131756378;
  
  public static final int mkz_recommend_mankezhan = 2131756379;
  
  public static final int mkz_recommend_novel = 2131756380;
  
  public static final int mkz_recommend_popularity_count = 2131756381;
  
  public static final int mkz_recommend_popularity_week_count = 2131756382;
  
  public static final int mkz_recommend_ticket = 2131756383;
  
  public static final int mkz_recommend_ticket1 = 2131756384;
  
  /**
   * mkz_register is index 1377 (0x561). The mkz_register_ fields fill 1378 to 1393.
   * mkz_register_password_hint1 (1385) follows mkz_register_password_hint (1384) and precedes
   * mkz_register_password_tip (1386).
   */
  public static final int mkz_register = 2131756385;
  
  public static final int mkz_register_agreement = 2131756386;
  
  public static final int mkz_register_agreement_hint = 2131756387;
  
  public static final int mkz_register_failure = 2131756388;
  
  public static final int mkz_register_goback_login = 2131756389;
  
  public static final int mkz_register_login_agree = 2131756390;
  
  public static final int mkz_register_login_tip = 2131756391;
  
  public static final int mkz_register_password_hint = 2131756392;
  
  public static final int mkz_register_password_hint1 = 2131756393;
  
  public static final int mkz_register_password_tip = 2131756394;
  
  public static final int mkz_register_phone_hint = 2131756395;
  
  public static final int mkz_register_phone_hint1 = 2131756396;
  
  public static final int mkz_register_privacy = 2131756397;
  
  public static final int mkz_register_success = 2131756398;
  
  public static final int mkz_register_tip1 = 2131756399;
  
  public static final int mkz_register_tip2 = 2131756400;
  
  public static final int mkz_register_title = 2131756401;
  
  public static final int mkz_reload = 2131756402;
  
  public static final int mkz_reload2 = 2131756403;
  
  public static final int mkz_remain = 2131756404;
  
  public static final int mkz_remain_diamond = 2131756405;
  
  public static final int mkz_remark_des = 2131756406;
  
  public static final int mkz_remove_from_book = 2131756407;
  
  public static final int mkz_remove_pendant = 2131756408;
  
  public static final int mkz_report = 2131756409;
  
  public static final int mkz_report_content_long = 2131756410;
  
  public static final int mkz_report_reason_edit_hint = 2131756411;
  
  public static final int mkz_request_failure = 2131756412;
  
  public static final int mkz_requesting = 2131756413;
  
  public static final int mkz_reset = 2131756414;
  
  public static final int mkz_reset_for_one_minute = 2131756415;
  
  public static final int mkz_reset_pass_title = 2131756416;
  
  public static final int mkz_reset_password = 2131756417;
  
  public static final int mkz_reset_password_failure = 2131756418;
  
  public static final int mkz_restore_auto_buy_success = 2131756419;
  
  public static final int mkz_retract = 2131756420;
  
  public static final int mkz_reward = 2131756421;
  
  /**
   * Suffix digits compare as characters. mkz_reward_10 through mkz_reward_16 take 1414 to 1420,
   * and mkz_reward_9 follows at 1421 because '9' (0x39) is above '1' (0x31). Adding n to a base ID
   * to reach the field for n does not match this order.
   */
  public static final int mkz_reward_10 = 2131756422;
  
  public static final int mkz_reward_11 = 2131756423;
  
  public static final int mkz_reward_12 = 2131756424;
  
  public static final int mkz_reward_13 = 2131756425;
  
  public static final int mkz_reward_14 = 2131756426;
  
  public static final int mkz_reward_15 = 2131756427;
  
  public static final int mkz_reward_16 = 2131756428;
  
  public static final int mkz_reward_9 = 2131756429;
  
  public static final int mkz_reward_list = 2131756430;
  
  public static final int mkz_reward_rank_list_empty_tip = 2131756431;
  
  public static final int mkz_rule_exchange = 2131756432;
  
  public static final int mkz_sale = 2131756433;
  
  public static final int mkz_save_address = 2131756434;
  
  public static final int mkz_save_fail = 2131756435;
  
  public static final int mkz_save_only = 2131756436;
  
  public static final int mkz_save_success = 2131756437;
  
  public static final int mkz_save_to = 2131756438;
  
  public static final int mkz_scan_account_record = 2131756439;
  
  public static final int mkz_score_level_tip1 = 2131756440;
  
  public static final int mkz_score_level_tip2 = 2131756441;
  
  public static final int mkz_score_level_tip3 = 2131756442;
  
  public static final int mkz_score_level_tip4 = 2131756443;
  
  public static final int mkz_score_level_tip5 = 2131756444;
  
  public static final int mkz_score_list = 2131756445;
  
  public static final int mkz_screen_horizontal = 2131756446;
  
  public static final int mkz_screen_vertical = 2131756447;
  
  /**
   * mkz_search is 2131756448, index 1440 (0x5A0). The mkz_search_ fields run to 1459, and
   * mkz_second at 1460 follows because "sea" is below "sec".
   */
  public static final int mkz_search = 2131756448;
  
  public static final int mkz_search_choose_max_toast_tip = 2131756449;
  
  public static final int mkz_search_choose_repeat_tip = 2131756450;
  
  public static final int mkz_search_hint = 2131756451;
  
  public static final int mkz_search_hint1 = 2131756452;
  
  public static final int mkz_search_history = 2131756453;
  
  public static final int mkz_search_history1 = 2131756454;
  
  public static final int mkz_search_hot = 2131756455;
  
  public static final int mkz_search_hot_ht_detail = 2131756456;
  
  public static final int mkz_search_ht = 2131756457;
  
  public static final int mkz_search_item = 2131756458;
  
  public static final int mkz_search_key_empty_tip = 2131756459;
  
  public static final int mkz_search_no_realte_comic = 2131756460;
  
  public static final int mkz_search_no_relative_content = 2131756461;
  
  public static final int mkz_search_no_result = 2131756462;
  
  public static final int mkz_search_no_result1 = 2131756463;
  
  public static final int mkz_search_no_result2 = 2131756464;
  
  public static final int mkz_search_others_is_looking = 2131756465;
  
  public static final int mkz_search_others_is_looking1 = 2131756466;
  
  public static final int mkz_search_retry_tip = 2131756467;
  
  public static final int mkz_second = 2131756468;
  
  public static final int mkz_see_detail = 2131756469;
  
  public static final int mkz_select_all = 2131756470;
  
  public static final int mkz_select_cache_quality = 2131756471;
  
  public static final int mkz_select_charge_diamond_count = 2131756472;
  
  public static final int mkz_select_none = 2131756473;
  
  public static final int mkz_select_one_report_reason = 2131756474;
  
  public static final int mkz_select_pay = 2131756475;
  
  public static final int mkz_select_read_quality = 2131756476;
  
  public static final int mkz_selected_advance_ticket_count = 2131756477;
  
  public static final int mkz_selelct_feedback_tip = 2131756478;
  
  public static final int mkz_seleted = 2131756479;
  
  public static final int mkz_seleted_count_book = 2131756480;
  
  public static final int mkz_sell_well_list = 2131756481;
  
  public static final int mkz_send_commend = 2131756482;
  
  public static final int mkz_send_fail = 2131756483;
  
  public static final int mkz_set_password_success = 2131756484;
  
  public static final int mkz_set_pendant = 2131756485;
  
  public static final int mkz_set_public = 2131756486;
  
  /**
   * mkz_setting is index 1479 (0x5C7). The mkz_setting_ fields fill 1480 to 1494; within them
   * mkz_setting_read_mode (1487) precedes mkz_setting_read_mode_switch_tip (1488) by the prefix
   * rule.
   */
  public static final int mkz_setting = 2131756487;
  
  public static final int mkz_setting_cache_path = 2131756488;
  
  public static final int mkz_setting_change_mode = 2131756489;
  
  public static final int mkz_setting_clear_cache = 2131756490;
  
  public static final int mkz_setting_none_wifi_remainder = 2131756491;
  
  public static final int mkz_setting_pager = 2131756492;
  
  public static final int mkz_setting_pager_mode = 2131756493;
  
  public static final int mkz_setting_push_notify = 2131756494;
  
  public static final int mkz_setting_read_mode = 2131756495;
  
  public static final int mkz_setting_read_mode_switch_tip = 2131756496;
  
  public static final int mkz_setting_read_tip_switch = 2131756497;
  
  public static final int mkz_setting_read_volume_switch = 2131756498;
  
  public static final int mkz_setting_read_volume_switch_tip = 2131756499;
  
  public static final int mkz_setting_reel = 2131756500;
  
  public static final int mkz_setting_reel_mode = 2131756501;
  
  public static final int mkz_setting_title = 2131756502;
  
  public static final int mkz_setting_wifi_auto_cache = 2131756503;
  
  public static final int mkz_sex = 2131756504;
  
  public static final int mkz_sex_boy = 2131756505;
  
  public static final int mkz_sex_choice = 2131756506;
  
  public static final int mkz_sex_choice1 = 2131756507;
  
  public static final int mkz_sex_choice_hint = 2131756508;
  
  public static final int mkz_sex_choiced_boy = 2131756509;
  
  public static final int mkz_sex_choiced_girl = 2131756510;
  
  public static final int mkz_sex_default = 2131756511;
  
  public static final int mkz_sex_default1 = 2131756512;
  
  public static final int mkz_sex_girl = 2131756513;
  
  /**
   * mkz_shake is index 1506 (0x5E2). mkz_shakes_count at 1513 sorts after every mkz_shake_ field
   * because '_' is below 's'.
   */
  public static final int mkz_shake = 2131756514;
  
  public static final int mkz_shake_auditi_sub_title = 2131756515;
  
  public static final int mkz_shake_auditi_title = 2131756516;
  
  public static final int mkz_shake_share_tip1 = 2131756517;
  
  public static final int mkz_shake_share_tip2 = 2131756518;
  
  public static final int mkz_shake_share_tip3 = 2131756519;
  
  public static final int mkz_shake_show = 2131756520;
  
  public static final int mkz_shakes_count = 2131756521;
  
  /**
   * mkz_share is 2131756522, index 1514 (0x5EA). The mkz_share_ fields fill 1515 to 1537, and
   * mkz_sheet at 1538 comes next because "sha" is below "she".
   */
  public static final int mkz_share = 2131756522;
  
  public static final int mkz_share_app_content = 2131756523;
  
  public static final int mkz_share_app_title = 2131756524;
  
  public static final int mkz_share_book_fail = 2131756525;
  
  public static final int mkz_share_browse = 2131756526;
  
  public static final int mkz_share_cancel_book_fail = 2131756527;
  
  public static final int mkz_share_cancel_book_success = 2131756528;
  
  public static final int mkz_share_circle = 2131756529;
  
  public static final int mkz_share_copy_link = 2131756530;
  
  public static final int mkz_share_describe1 = 2131756531;
  
  public static final int mkz_share_describe2 = 2131756532;
  
  public static final int mkz_share_describe3 = 2131756533;
  
  public static final int mkz_share_describe4 = 2131756534;
  
  public static final int mkz_share_describe5 = 2131756535;
  
  public static final int mkz_share_dialog_title = 2131756536;
  
  public static final int mkz_share_feedback = 2131756537;
  
  public static final int mkz_share_qq = 2131756538;
  
  public static final int mkz_share_qq_kj = 2131756539;
  
  public static final int mkz_share_status1 = 2131756540;
  
  public static final int mkz_share_status2 = 2131756541;
  
  public static final int mkz_share_title = 2131756542;
  
  public static final int mkz_share_to_friend = 2131756543;
  
  public static final int mkz_share_wb = 2131756544;
  
  public static final int mkz_share_wx = 2131756545;
  
  public static final int mkz_sheet = 2131756546;
  
  public static final int mkz_short_video = 2131756547;
  
  /**
   * mkz_sign is index 1540 (0x604). The mkz_sign_ fields run to 1573. mkz_sign_tip2 to
   * mkz_sign_tip9 hold 1563 to 1570 in digit order because each suffix is a single digit.
   */
  public static final int mkz_sign = 2131756548;
  
  public static final int mkz_sign_ad = 2131756549;
  
  public static final int mkz_sign_ad_tip = 2131756550;
  
  public static final int mkz_sign_award = 2131756551;
  
  public static final int mkz_sign_award_fd = 2131756552;
  
  public static final int mkz_sign_award_unit_ge = 2131756553;
  
  public static final int mkz_sign_award_unit_zhang = 2131756554;
  
  public static final int mkz_sign_box = 2131756555;
  
  public static final int mkz_sign_continuityCount = 2131756556;
  
  public static final int mkz_sign_error_tip = 2131756557;
  
  public static final int mkz_sign_get_gift = 2131756558;
  
  public static final int mkz_sign_get_gift2 = 2131756559;
  
  public static final int mkz_sign_get_reward = 2131756560;
  
  public static final int mkz_sign_load_ad = 2131756561;
  
  public static final int mkz_sign_lucky_box = 2131756562;
  
  public static final int mkz_sign_lucky_box2 = 2131756563;
  
  public static final int mkz_sign_lucky_box_open = 2131756564;
  
  public static final int mkz_sign_lucky_box_open2 = 2131756565;
  
  public static final int mkz_sign_obtain = 2131756566;
  
  public static final int mkz_sign_rule = 2131756567;
  
  public static final int mkz_sign_success = 2131756568;
  
  public static final int mkz_sign_success2 = 2131756569;
  
  public static final int mkz_sign_success3 = 2131756570;
  
  public static final int mkz_sign_tip2 = 2131756571;
  
  public static final int mkz_sign_tip3 = 2131756572;
  
  public static final int mkz_sign_tip4 = 2131756573;
  
  public static final int mkz_sign_tip5 = 2131756574;
  
  public static final int mkz_sign_tip6 = 2131756575;
  
  public static final int mkz_sign_tip7 = 2131756576;
  
  public static final int mkz_sign_tip8 = 2131756577;
  
  public static final int mkz_sign_tip9 = 2131756578;
  
  public static final int mkz_sign_title = 2131756579;
  
  public static final int mkz_sign_title2 = 2131756580;
  
  public static final int mkz_sign_today = 2131756581;
  
  public static final int mkz_signed_in = 2131756582;
  
  public static final int mkz_sina_not_installed = 2131756583;
  
  public static final int mkz_social_login_failure = 2131756584;
  
  public static final int mkz_soldout_tip = 2131756585;
  
  public static final int mkz_sort_according_update = 2131756586;
  
  public static final int mkz_sort_asc = 2131756587;
  
  public static final int mkz_sort_desc = 2131756588;
  
  public static final int mkz_space_not_enough = 2131756589;
  
  public static final int mkz_spoiler = 2131756590;
  
  /**
   * mkz_star (1583, 0x62F) precedes mkz_star_coin (1584), mkz_star_coin1 (1585) and
   * mkz_star_ticket (1586). mkz_start_cache_all at 1587 comes after them because the '_' after
   * "star" is below 't'.
   */
  public static final int mkz_star = 2131756591;
  
  public static final int mkz_star_coin = 2131756592;
  
  public static final int mkz_star_coin1 = 2131756593;
  
  public static final int mkz_star_ticket = 2131756594;
  
  public static final int mkz_start_cache_all = 2131756595;
  
  public static final int mkz_start_read = 2131756596;
  
  public static final int mkz_start_share = 2131756597;
  
  public static final int mkz_status_end = 2131756598;
  
  public static final int mkz_status_serialize = 2131756599;
  
  public static final int mkz_status_serialize2 = 2131756600;
  
  public static final int mkz_string_create_shake = 2131756601;
  
  public static final int mkz_string_headline = 2131756602;
  
  public static final int mkz_string_new_shake = 2131756603;
  
  public static final int mkz_string_shake_cover = 2131756604;
  
  public static final int mkz_string_shake_edit = 2131756605;
  
  public static final int mkz_string_shake_edit_tip1 = 2131756606;
  
  public static final int mkz_string_shake_edit_tip2 = 2131756607;
  
  public static final int mkz_string_shake_page_less = 2131756608;
  
  /**
   * mkz_submit is 2131756609, index 1601 (0x641). mkz_submit_feedback (1602) and
   * mkz_submit_to_auditi (1603) follow, ordered by 'f' < 't'.
   */
  public static final int mkz_submit = 2131756609;
  
  public static final int mkz_submit_feedback = 2131756610;
  
  public static final int mkz_submit_to_auditi = 2131756611;
  
  public static final int mkz_success = 2131756612;
  
  public static final int mkz_success_receive = 2131756613;
  
  public static final int mkz_success_share = 2131756614;
  
  public static final int mkz_sun = 2131756615;
  
  public static final int mkz_sure = 2131756616;
  
  public static final int mkz_sure_clear = 2131756617;
  
  public static final int mkz_sure_delete_history_record = 2131756618;
  
  public static final int mkz_sure_modify = 2131756619;
  
  public static final int mkz_surplus = 2131756620;
  
  public static final int mkz_sync_data_error_toast = 2131756621;
  
  public static final int mkz_syncing = 2131756622;
  
  public static final int mkz_synopsis = 2131756623;
  
  public static final int mkz_synopsis_hint = 2131756624;
  
  public static final int mkz_system_message = 2131756625;
  
  /**
   * Sixteen mkz_tab_ fields hold 1618 (0x652) to 1633, one per index. This first one is
   * 2131756626.
   */
  public static final int mkz_tab_activity = 2131756626;
  
  public static final int mkz_tab_bookshelf = 2131756627;
  
  public static final int mkz_tab_boy = 2131756628;
  
  public static final int mkz_tab_category = 2131756629;
  
  public static final int mkz_tab_find = 2131756630;
  
  public static final int mkz_tab_free = 2131756631;
  
  public static final int mkz_tab_girl = 2131756632;
  
  public static final int mkz_tab_home = 2131756633;
  
  public static final int mkz_tab_hzhan = 2131756634;
  
  public static final int mkz_tab_interact = 2131756635;
  
  public static final int mkz_tab_mine = 2131756636;
  
  public static final int mkz_tab_novel = 2131756637;
  
  public static final int mkz_tab_rank = 2131756638;
  
  public static final int mkz_tab_recommend = 2131756639;
  
  public static final int mkz_tab_shake = 2131756640;
  
  public static final int mkz_tab_update = 2131756641;
  
  /**
   * mkz_task is index 1634 (0x662), directly after the mkz_tab_ group ends at 1633. "tab" is below
   * "tas" at the third letter of the word.
   */
  public static final int mkz_task = 2131756642;
  
  public static final int mkz_task_ceter = 2131756643;
  
  public static final int mkz_task_later_tip = 2131756644;
  
  public static final int mkz_task_later_tip1 = 2131756645;
  
  public static final int mkz_task_later_tips = 2131756646;
  
  public static final int mkz_task_tips = 2131756647;
  
  public static final int mkz_task_tips1 = 2131756648;
  
  public static final int mkz_task_tips2 = 2131756649;
  
  public static final int mkz_task_title = 2131756650;
  
  public static final int mkz_text_blue = 2131756651;
  
  public static final int mkz_the_comic_is_limited_now = 2131756652;
  
  public static final int mkz_the_comic_is_limited_now_sub_title = 2131756653;
  
  public static final int mkz_think_more = 2131756654;
  
  public static final int mkz_this_phone_number_one_key_login_register = 2131756655;
  
  public static final int mkz_throw_ticket_for_production = 2131756656;
  
  /**
   * mkz_ticket is 2131756657, index 1649 (0x671). The mkz_ticket_ fields take 1650 to 1674, with
   * mkz_ticket_type_read_chapter (1673) following mkz_ticket_type_read (1672) by the prefix rule.
   */
  public static final int mkz_ticket = 2131756657;
  
  public static final int mkz_ticket_limit = 2131756658;
  
  public static final int mkz_ticket_limit_date = 2131756659;
  
  public static final int mkz_ticket_limit_use_success = 2131756660;
  
  public static final int mkz_ticket_limit_use_success_tip = 2131756661;
  
  public static final int mkz_ticket_more = 2131756662;
  
  public static final int mkz_ticket_not_enough_can_not_compound = 2131756663;
  
  public static final int mkz_ticket_prize_draw = 2131756664;
  
  public static final int mkz_ticket_purify_use_fail_tip = 2131756665;
  
  public static final int mkz_ticket_purify_use_success = 2131756666;
  
  public static final int mkz_ticket_purify_use_success_tip = 2131756667;
  
  public static final int mkz_ticket_read = 2131756668;
  
  public static final int mkz_ticket_read_title = 2131756669;
  
  public static final int mkz_ticket_tip1 = 2131756670;
  
  public static final int mkz_ticket_tip2 = 2131756671;
  
  public static final int mkz_ticket_tip3 = 2131756672;
  
  public static final int mkz_ticket_tip4 = 2131756673;
  
  public static final int mkz_ticket_type_discount = 2131756674;
  
  public static final int mkz_ticket_type_discount_conditions1 = 2131756675;
  
  public static final int mkz_ticket_type_discount_conditions2 = 2131756676;
  
  public static final int mkz_ticket_type_discount_zhe = 2131756677;
  
  public static final int mkz_ticket_type_limit = 2131756678;
  
  public static final int mkz_ticket_type_purify = 2131756679;
  
  public static final int mkz_ticket_type_read = 2131756680;
  
  public static final int mkz_ticket_type_read_chapter = 2131756681;
  
  public static final int mkz_ticket_zhi = 2131756682;
  
  public static final int mkz_time_come_comment_ok = 2131756683;
  
  public static final int mkz_tip = 2131756684;
  
  /**
   * mkz_title_bind_account is index 1677 (0x68D), first of the mkz_title_ fields, which end at
   * 1694. The group sits after mkz_tip at 1676 because "tip" is below "tit".
   */
  public static final int mkz_title_bind_account = 2131756685;
  
  public static final int mkz_title_bind_phone = 2131756686;
  
  public static final int mkz_title_buy_cache_chapter = 2131756687;
  
  public static final int mkz_title_buy_ticket = 2131756688;
  
  public static final int mkz_title_city_list = 2131756689;
  
  public static final int mkz_title_comic_fans_list = 2131756690;
  
  public static final int mkz_title_comment_reply_list = 2131756691;
  
  public static final int mkz_title_default = 2131756692;
  
  public static final int mkz_title_dev_mode = 2131756693;
  
  public static final int mkz_title_donate = 2131756694;
  
  public static final int mkz_title_modify_nickname = 2131756695;
  
  public static final int mkz_title_modify_password = 2131756696;
  
  public static final int mkz_title_modify_username = 2131756697;
  
  public static final int mkz_title_select_chapter = 2131756698;
  
  public static final int mkz_title_set_password = 2131756699;
  
  public static final int mkz_title_user_setting = 2131756700;
  
  public static final int mkz_title_verify_phone = 2131756701;
  
  public static final int mkz_title_vote = 2131756702;
  
  public static final int mkz_to_bind = 2131756703;
  
  public static final int mkz_to_buy = 2131756704;
  
  public static final int mkz_to_comment = 2131756705;
  
  public static final int mkz_to_download = 2131756706;
  
  public static final int mkz_to_favorite = 2131756707;
  
  public static final int mkz_to_feedback = 2131756708;
  
  public static final int mkz_to_finish = 2131756709;
  
  public static final int mkz_to_follow = 2131756710;
  
  public static final int mkz_to_get = 2131756711;
  
  public static final int mkz_to_invest = 2131756712;
  
  public static final int mkz_to_obtain = 2131756713;
  
  public static final int mkz_to_read = 2131756714;
  
  public static final int mkz_to_reward = 2131756715;
  
  public static final int mkz_to_send_barrage = 2131756716;
  
  public static final int mkz_to_share = 2131756717;
  
  public static final int mkz_to_vote = 2131756718;
  
  /**
   * mkz_toast_gold_balance is index 1711 (0x6AF), first of eleven mkz_toast_ fields, 1711 to 1721.
   * mkz_today at 1722 follows because "toa" is below "tod".
   */
  public static final int mkz_toast_gold_balance = 2131756719;
  
  public static final int mkz_toast_no_chapter = 2131756720;
  
  public static final int mkz_toast_no_comic = 2131756721;
  
  public static final int mkz_toast_no_network = 2131756722;
  
  public static final int mkz_toast_no_novel = 2131756723;
  
  public static final int mkz_toast_order_failure = 2131756724;
  
  public static final int mkz_toast_qq_not_installed = 2131756725;
  
  public static final int mkz_toast_qq_not_supported = 2131756726;
  
  public static final int mkz_toast_select_no_shake = 2131756727;
  
  public static final int mkz_toast_wx_not_installed = 2131756728;
  
  public static final int mkz_toast_wx_not_supported = 2131756729;
  
  public static final int mkz_today = 2131756730;
  
  public static final int mkz_today_read_ad_count_is_used_up = 2131756731;
  
  public static final int mkz_top_task = 2131756732;
  
  public static final int mkz_topic_comment_hot = 2131756733;
  
  public static final int mkz_topic_comment_new = 2131756734;
  
  public static final int mkz_topic_fail = 2131756735;
  
  public static final int mkz_topic_finish = 2131756736;
  
  /**
   * mkz_total is 2131756737, index 1729 (0x6C1). The mkz_total_ fields after it fill 1730 to 1738;
   * each _without_colon name directly follows the name it extends, e.g. 1730 then 1731.
   */
  public static final int mkz_total = 2131756737;
  
  public static final int mkz_total_click = 2131756738;
  
  public static final int mkz_total_click_without_colon = 2131756739;
  
  public static final int mkz_total_collection_num = 2131756740;
  
  public static final int mkz_total_collection_num_without_colon = 2131756741;
  
  public static final int mkz_total_count_chapter = 2131756742;
  
  public static final int mkz_total_count_part = 2131756743;
  
  public static final int mkz_total_gold_num_without_colon = 2131756744;
  
  public static final int mkz_total_gold_num_without_colon1 = 2131756745;
  
  public static final int mkz_total_price = 2131756746;
  
  public static final int mkz_transform_rule = 2131756747;
  
  public static final int mkz_tu = 2131756748;
  
  public static final int mkz_unbind_failure = 2131756749;
  
  public static final int mkz_unbind_qq = 2131756750;
  
  public static final int mkz_unbind_wb = 2131756751;
  
  public static final int mkz_unbind_wx = 2131756752;
  
  public static final int mkz_uncomplete_times = 2131756753;
  
  public static final int mkz_unkown_count = 2131756754;
  
  public static final int mkz_unlock_chapter_free_read = 2131756755;
  
  public static final int mkz_unlock_chapter_free_read2 = 2131756756;
  
  public static final int mkz_unlock_chapter_free_read3 = 2131756757;
  
  /**
   * mkz_update_and_get_gift is index 1750 (0x6D6), first of the mkz_update_ fields.
   * mkz_update_chapter_to through mkz_update_chapter_to5 take 1752 to 1757 in single-digit order.
   */
  public static final int mkz_update_and_get_gift = 2131756758;
  
  public static final int mkz_update_app_title_tip = 2131756759;
  
  public static final int mkz_update_chapter_to = 2131756760;
  
  public static final int mkz_update_chapter_to1 = 2131756761;
  
  public static final int mkz_update_chapter_to2 = 2131756762;
  
  public static final int mkz_update_chapter_to3 = 2131756763;
  
  public static final int mkz_update_chapter_to4 = 2131756764;
  
  public static final int mkz_update_chapter_to5 = 2131756765;
  
  public static final int mkz_update_finish = 2131756766;
  
  public static final int mkz_update_read_first = 2131756767;
  
  public static final int mkz_update_to_chapter = 2131756768;
  
  public static final int mkz_updating_user_info = 2131756769;
  
  public static final int mkz_upgrade = 2131756770;
  
  public static final int mkz_upgrade_current_version = 2131756771;
  
  public static final int mkz_upgrade_latest_version = 2131756772;
  
  public static final int mkz_upgrade_vip = 2131756773;
  
  public static final int mkz_upload_image_failed = 2131756774;
  
  public static final int mkz_upload_image_success = 2131756775;
  
  public static final int mkz_upload_image_url = 2131756776;
  
  public static final int mkz_uploading_avatar = 2131756777;
  
  public static final int mkz_use_read_ticket = 2131756778;
  
  public static final int mkz_use_to_unlock = 2131756779;
  
  public static final int mkz_used_count = 2131756780;
  
  /**
   * mkz_user_account_bind is index 1773 (0x6ED), first of the mkz_user_ fields, which reach 1831.
   * The run stays unbroken, so 1773 plus a field's offset within the group gives its ID.
   */
  public static final int mkz_user_account_bind = 2131756781;
  
  public static final int mkz_user_agreement = 2131756782;
  
  public static final int mkz_user_all_unbind_account_tip = 2131756783;
  
  public static final int mkz_user_award = 2131756784;
  
  public static final int mkz_user_bind_email = 2131756785;
  
  public static final int mkz_user_bind_email_tip = 2131756786;
  
  public static final int mkz_user_bind_failure = 2131756787;
  
  public static final int mkz_user_bind_phone = 2131756788;
  
  public static final int mkz_user_bind_qq = 2131756789;
  
  public static final int mkz_user_bind_weibo = 2131756790;
  
  public static final int mkz_user_bind_whchat = 2131756791;
  
  public static final int mkz_user_binded_can_unbind = 2131756792;
  
  public static final int mkz_user_birthday_default = 2131756793;
  
  public static final int mkz_user_cancel = 2131756794;
  
  public static final int mkz_user_collect_comics = 2131756795;
  
  public static final int mkz_user_collect_more = 2131756796;
  
  public static final int mkz_user_constellation = 2131756797;
  
  public static final int mkz_user_go_to_bind = 2131756798;
  
  public static final int mkz_user_go_to_bind_email = 2131756799;
  
  public static final int mkz_user_go_to_bind_email1 = 2131756800;
  
  public static final int mkz_user_go_to_unbind_email = 2131756801;
  
  public static final int mkz_user_home_comment = 2131756802;
  
  public static final int mkz_user_home_vote = 2131756803;
  
  public static final int mkz_user_image = 2131756804;
  
  public static final int mkz_user_mail = 2131756805;
  
  public static final int mkz_user_modify_name_tip = 2131756806;
  
  public static final int mkz_user_modify_nickname_tip = 2131756807;
  
  public static final int mkz_user_modify_password_tip = 2131756808;
  
  public static final int mkz_user_my_activity = 2131756809;
  
  public static final int mkz_user_my_collect = 2131756810;
  
  public static final int mkz_user_my_history = 2131756811;
  
  /**
   * mkz_user_name (1804, 0x70C) precedes mkz_user_name1 (1805). mkz_user_new_password_hint at 1806
   * follows because, after "user_n", 'a' is below 'e'.
   */
  public static final int mkz_user_name = 2131756812;
  
  public static final int mkz_user_name1 = 2131756813;
  
  public static final int mkz_user_new_password_hint = 2131756814;
  
  public static final int mkz_user_nickname = 2131756815;
  
  public static final int mkz_user_not_bind = 2131756816;
  
  public static final int mkz_user_official_author = 2131756817;
  
  public static final int mkz_user_old_password_hint = 2131756818;
  
  public static final int mkz_user_other_activity = 2131756819;
  
  public static final int mkz_user_other_collect = 2131756820;
  
  public static final int mkz_user_password_same_tip = 2131756821;
  
  public static final int mkz_user_phone_bind = 2131756822;
  
  public static final int mkz_user_qq = 2131756823;
  
  public static final int mkz_user_select_birthday = 2131756824;
  
  public static final int mkz_user_service_protocol = 2131756825;
  
  public static final int mkz_user_service_protocol1 = 2131756826;
  
  public static final int mkz_user_service_protocol2 = 2131756827;
  
  public static final int mkz_user_service_protocol3 = 2131756828;
  
  public static final int mkz_user_set_password = 2131756829;
  
  public static final int mkz_user_set_password_tip = 2131756830;
  
  public static final int mkz_user_sex = 2131756831;
  
  public static final int mkz_user_territory = 2131756832;
  
  public static final int mkz_user_unbind = 2131756833;
  
  public static final int mkz_user_unofficial_author = 2131756834;
  
  public static final int mkz_user_verify_count_down_send = 2131756835;
  
  public static final int mkz_user_verify_count_down_send1 = 2131756836;
  
  public static final int mkz_user_verify_phone_tip = 2131756837;
  
  public static final int mkz_user_weibo = 2131756838;
  
  public static final int mkz_user_whchat = 2131756839;
  
  public static final int mkz_username_modify_tip = 2131756840;
  
  public static final int mkz_verify_code_login = 2131756841;
  
  public static final int mkz_view_ad = 2131756842;
  
  public static final int mkz_view_all = 2131756843;
  
  public static final int mkz_view_collect_update = 2131756844;
  
  public static final int mkz_view_home = 2131756845;
  
  public static final int mkz_view_read_ticket_detail = 2131756846;
  
  /**
   * mkz_vip (1839, 0x7F10072F) and mkz_VIP (215) differ only in letter case, yet they hold
   * unrelated values far apart. Java names and this ordering are both case-sensitive.
   */
  public static final int mkz_vip = 2131756847;
  
  public static final int mkz_vip_area = 2131756848;
  
  public static final int mkz_vip_chapter_tips = 2131756849;
  
  public static final int mkz_vip_continue = 2131756850;
  
  public static final int mkz_vip_continue_btn = 2131756851;
  
  public static final int mkz_vip_discounts_price = 2131756852;
  
  public static final int mkz_vip_end = 2131756853;
  
  public static final int mkz_vip_end_time = 2131756854;
  
  public static final int mkz_vip_end_time1 = 2131756855;
  
  public static final int mkz_vip_expire = 2131756856;
  
  public static final int mkz_vip_free = 2131756857;
  
  public static final int mkz_vip_login = 2131756858;
  
  public static final int mkz_vip_login_hint = 2131756859;
  
  public static final int mkz_vip_member = 2131756860;
  
  public static final int mkz_vip_permission = 2131756861;
  
  /**
   * mkz_vip_permission is 1853. This field, mkz_vip_permission11, is 1854 (0x73E), and the
   * two-digit suffixes continue 12, 21, 22 and so on up to 62 at 1865. They happen to sort in
   * numeric order because every suffix here has two digits.
   */
  public static final int mkz_vip_permission11 = 2131756862;
  
  public static final int mkz_vip_permission12 = 2131756863;
  
  public static final int mkz_vip_permission21 = 2131756864;
  
  public static final int mkz_vip_permission22 = 2131756865;
  
  public static final int mkz_vip_permission31 = 2131756866;
  
  public static final int mkz_vip_permission32 = 2131756867;
  
  public static final int mkz_vip_permission41 = 2131756868;
  
  public static final int mkz_vip_permission42 = 2131756869;
  
  public static final int mkz_vip_permission51 = 2131756870;
  
  public static final int mkz_vip_permission52 = 2131756871;
  
  public static final int mkz_vip_permission61 = 2131756872;
  
  public static final int mkz_vip_permission62 = 2131756873;
  
  public static final int mkz_vip_price = 2131756874;
  
  public static final int mkz_vip_privilege = 2131756875;
  
  public static final int mkz_vip_privilege1 = 2131756876;
  
  public static final int mkz_vip_privilege2 = 2131756877;
  
  public static final int mkz_vip_privilege3 = 2131756878;
  
  public static final int mkz_vip_privilege_more = 2131756879;
  
  public static final int mkz_vip_protocol1 = 2131756880;
  
  public static final int mkz_vip_protocol2 = 2131756881;
  
  public static final int mkz_vip_register = 2131756882;
  
  public static final int mkz_vip_serialize = 2131756883;
  
  public static final int mkz_vip_serialize2 = 2131756884;
  
  public static final int mkz_vip_start_btn = 2131756885;
  
  public static final int mkz_vip_start_btn1 = 2131756886;
  
  public static final int mkz_vip_state = 2131756887;
  
  public static final int mkz_vip_time_format = 2131756888;
  
  public static final int mkz_vip_time_format2 = 2131756889;
  
  public static final int mkz_vip_tip1 = 2131756890;
  
  public static final int mkz_vip_to_login = 2131756891;
  
  public static final int mkz_vip_works = 2131756892;
  
  /**
   * mkz_visitor is index 1885 (0x75D). Its four dialog variants follow at 1886 to 1889, with
   * content1, content2, title1, title2 ordered by 'c' < 't' before the digit decides.
   */
  public static final int mkz_visitor = 2131756893;
  
  public static final int mkz_visitor_getvip_dialog_content1 = 2131756894;
  
  public static final int mkz_visitor_getvip_dialog_content2 = 2131756895;
  
  public static final int mkz_visitor_getvip_dialog_title1 = 2131756896;
  
  public static final int mkz_visitor_getvip_dialog_title2 = 2131756897;
  
  public static final int mkz_vote = 2131756898;
  
  public static final int mkz_vote_comic = 2131756899;
  
  public static final int mkz_vote_for_comic = 2131756900;
  
  public static final int mkz_wan = 2131756901;
  
  public static final int mkz_war = 2131756902;
  
  public static final int mkz_warm_remind = 2131756903;
  
  public static final int mkz_warm_remind2 = 2131756904;
  
  public static final int mkz_week_click = 2131756905;
  
  public static final int mkz_week_click_without_colon = 2131756906;
  
  public static final int mkz_week_collection_num_without_colon = 2131756907;
  
  public static final int mkz_week_popular = 2131756908;
  
  public static final int mkz_week_popular1 = 2131756909;
  
  public static final int mkz_week_reward_without_colon = 2131756910;
  
  public static final int mkz_week_score_without_colon = 2131756911;
  
  public static final int mkz_will_expire = 2131756912;
  
  /**
   * mkz_words_100_up (1905) precedes mkz_words_30_50 (1906), mkz_words_30_down (1907) and
   * mkz_words_50_100 (1908) because the first digits compare '1' < '3' < '5'. The order is
   * textual, not numeric.
   */
  public static final int mkz_words_100_up = 2131756913;
  
  public static final int mkz_words_30_50 = 2131756914;
  
  public static final int mkz_words_30_down = 2131756915;
  
  public static final int mkz_words_50_100 = 2131756916;
  
  public static final int mkz_words_number = 2131756917;
  
  public static final int mkz_works_auditi_ing = 2131756918;
  
  public static final int mkz_works_auditi_not_pass = 2131756919;
  
  public static final int mkz_works_count = 2131756920;
  
  public static final int mkz_write_modify_name = 2131756921;
  
  public static final int mkz_write_modify_name1 = 2131756922;
  
  public static final int mkz_write_modify_nickname = 2131756923;
  
  public static final int mkz_write_modify_nickname1 = 2131756924;
  
  public static final int mkz_write_report_content = 2131756925;
  
  public static final int mkz_wx_not_installed = 2131756926;
  
  public static final int mkz_x_count = 2131756927;
  
  public static final int mkz_year = 2131756928;
  
  public static final int mkz_year1 = 2131756929;
  
  public static final int mkz_year_vip = 2131756930;
  
  public static final int mkz_year_vip_price = 2131756931;
  
  public static final int mkz_yes = 2131756932;
  
  public static final int mkz_yesterday = 2131756933;
  
  public static final int mkz_yi = 2131756934;
  
  public static final int mkz_you_are_vip_read_this_comic_free = 2131756935;
  
  public static final int mkz_you_are_vip_read_this_story_free = 2131756936;
  
  public static final int mkz_you_have_no_book_new_creat = 2131756937;
  
  public static final int mkz_you_selected_discount = 2131756938;
  
  public static final int mkz_you_selected_discount_minus_money = 2131756939;
  
  public static final int mkz_yuanbao_balance = 2131756940;
  
  public static final int mkz_yuanbao_to_pay = 2131756941;
  
  /**
   * Index 1934 (0x7F10078E) ends the block that began at 215. It holds 1719 fields over 1720
   * indices, and 822 is the one index in that span with no field.
   */
  public static final int mkz_zhang = 2131756942;
  
  /**
   * mobilenumber_empty_guide is 2131756943, index 1935 (0x78F). It follows the last mkz_ field
   * directly because "mk" is below "mo".
   */
  public static final int mobilenumber_empty_guide = 2131756943;
  
  public static final int mobilenumber_hint = 2131756944;
  
  public static final int modify_avatar = 2131756945;
  
  public static final int modify_username = 2131756946;
  
  public static final int month = 2131756947;
  
  public static final int monthly_ticket = 2131756948;
  
  public static final int new_user_first_mouth = 2131756949;
  
  public static final int no_available_network_prompt_toast = 2131756950;
  
  public static final int nong_li = 2131756951;
  
  /**
   * novel_category (1944, 0x798) has no mkz_ prefix, so it sorts far from the mkz_novel_ fields
   * (1125 to 1171). Fields with similar wording can sit in unrelated places and must be found by
   * exact name.
   */
  public static final int novel_category = 2131756952;
  
  public static final int novel_copyright_text = 2131756953;
  
  public static final int novel_mode_morning = 2131756954;
  
  public static final int novel_mode_night = 2131756955;
  
  public static final int novel_read_brief = 2131756956;
  
  public static final int novel_read_category = 2131756957;
  
  public static final int novel_read_community = 2131756958;
  
  public static final int novel_read_download = 2131756959;
  
  public static final int novel_read_no_chapter = 2131756960;
  
  public static final int novel_read_progress = 2131756961;
  
  public static final int novel_read_setting = 2131756962;
  
  public static final int novel_read_share = 2131756963;
  
  public static final int ogre_magi = 2131756964;
  
  /**
   * password_toggle_content_description is index 1957 (0x7A5). It precedes the four path_password_
   * fields (1958 to 1961) because "pas" is below "pat".
   */
  public static final int password_toggle_content_description = 2131756965;
  
  public static final int path_password_eye = 2131756966;
  
  public static final int path_password_eye_mask_strike_through = 2131756967;
  
  public static final int path_password_eye_mask_visible = 2131756968;
  
  public static final int path_password_strike_through = 2131756969;
  
  public static final int play_score = 2131756970;
  
  public static final int portraitOrLandscape = 2131756971;
  
  public static final int progress = 2131756972;
  
  /**
   * The six pull_to_refresh fields take 1965 (0x7AD) to 1970. The three from_bottom forms come
   * first because "from" is below "pull" after the shared prefix.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131756973;
  
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131756974;
  
  public static final int pull_to_refresh_from_bottom_release_label = 2131756975;
  
  public static final int pull_to_refresh_pull_label = 2131756976;
  
  public static final int pull_to_refresh_refreshing_label = 2131756977;
  
  public static final int pull_to_refresh_release_label = 2131756978;
  
  public static final int read_comic = 2131756979;
  
  /**
   * Index 1972 (0x7B4) opens an unbroken run of sixty-five fields sharing one prefix, 1972 to
   * 2036. This first one is 2131756980.
   */
  public static final int reaper_ad_flag_text = 2131756980;
  
  public static final int reaper_ad_source_aqy = 2131756981;
  
  public static final int reaper_app_active = 2131756982;
  
  public static final int reaper_app_active_billion = 2131756983;
  
  public static final int reaper_app_active_million = 2131756984;
  
  public static final int reaper_app_active_original_download_times = 2131756985;
  
  public static final int reaper_app_active_pkg_size = 2131756986;
  
  public static final int reaper_app_install_success = 2131756987;
  
  public static final int reaper_button_cancel = 2131756988;
  
  public static final int reaper_button_continue = 2131756989;
  
  public static final int reaper_button_done = 2131756990;
  
  public static final int reaper_button_open = 2131756991;
  
  public static final int reaper_cancel = 2131756992;
  
  public static final int reaper_close_lock_screen_ad = 2131756993;
  
  public static final int reaper_desktop_insert_download_app = 2131756994;
  
  public static final int reaper_developer = 2131756995;
  
  public static final int reaper_dialog_alert = 2131756996;
  
  public static final int reaper_dialog_alert_tip = 2131756997;
  
  public static final int reaper_dialog_mobile_prompt_content = 2131756998;
  
  public static final int reaper_dialog_mobile_prompt_content_no_pkg_size = 2131756999;
  
  public static final int reaper_dialog_mobile_prompt_download = 2131757000;
  
  public static final int reaper_dialog_mobile_prompt_title = 2131757001;
  
  public static final int reaper_dialog_notificat = 2131757002;
  
  public static final int reaper_dialog_notificat_tip = 2131757003;
  
  public static final int reaper_download_app_alert = 2131757004;
  
  public static final int reaper_download_app_alert_title = 2131757005;
  
  public static final int reaper_download_now = 2131757006;
  
  public static final int reaper_download_status_complete = 2131757007;
  
  /**
   * Index 2000 is 0x7F1007D0. At this point the decimal index and the hex entry field again look
   * unrelated. Subtracting the base 2131755008 is the quickest check when matching a logged ID to
   * a field.
   */
  public static final int reaper_download_status_downloading = 2131757008;
  
  public static final int reaper_download_status_failed = 2131757009;
  
  public static final int reaper_download_status_pause = 2131757010;
  
  public static final int reaper_download_status_start = 2131757011;
  
  public static final int reaper_downloading_long = 2131757012;
  
  public static final int reaper_downloading_short = 2131757013;
  
  public static final int reaper_go_to_set = 2131757014;
  
  public static final int reaper_important_permission_tip = 2131757015;
  
  public static final int reaper_important_permission_tip_sub = 2131757016;
  
  public static final int reaper_install = 2131757017;
  
  public static final int reaper_installing = 2131757018;
  
  public static final int reaper_ks_ad_clicked = 2131757019;
  
  public static final int reaper_mobile_network_download_alert = 2131757020;
  
  public static final int reaper_month_day = 2131757021;
  
  public static final int reaper_notification_download_done = 2131757022;
  
  public static final int reaper_notification_download_pause = 2131757023;
  
  public static final int reaper_notification_download_retry = 2131757024;
  
  public static final int reaper_notification_downloading = 2131757025;
  
  public static final int reaper_notification_status_downloading = 2131757026;
  
  public static final int reaper_notification_status_fail = 2131757027;
  
  public static final int reaper_notification_status_pause = 2131757028;
  
  public static final int reaper_open = 2131757029;
  
  public static final int reaper_pack_up = 2131757030;
  
  public static final int reaper_paused = 2131757031;
  
  public static final int reaper_pending = 2131757032;
  
  public static final int reaper_re_try = 2131757033;
  
  public static final int reaper_recommend_app_details_title = 2131757034;
  
  public static final int reaper_reward_video_template_get_reward = 2131757035;
  
  public static final int reaper_scroll_up_unlock = 2131757036;
  
  public static final int reaper_skip_text = 2131757037;
  
  public static final int reaper_splash_click_tips = 2131757038;
  
  public static final int reaper_summary = 2131757039;
  
  public static final int reaper_tips_error_bad_net = 2131757040;
  
  public static final int reaper_tips_error_bad_request = 2131757041;
  
  public static final int reaper_tips_reload = 2131757042;
  
  public static final int reaper_toast_network_exception = 2131757043;
  
  public static final int reaper_unfold_more = 2131757044;
  
  /**
   * refuse_reason is index 2037 (0x7F5). It follows the prefixed run that ended at 2036 because
   * "rea" is below "ref", and precedes reward_author at 2038 because "ref" is below "rew".
   */
  public static final int refuse_reason = 2131757045;
  
  public static final int reward_author = 2131757046;
  
  public static final int run = 2131757047;
  
  public static final int search_menu_title = 2131757048;
  
  public static final int send = 2131757049;
  
  public static final int send_barrage = 2131757050;
  
  public static final int send_bullet = 2131757051;
  
  public static final int send_danm_empty_tip = 2131757052;
  
  public static final int send_danm_success = 2131757053;
  
  public static final int setting_bright_set = 2131757054;
  
  public static final int setting_su = 2131757055;
  
  /**
   * Index 2048 gives 0x7F100800, the first value with bit 11 of the entry field set. The last
   * field needs no higher bit, since 2221 is below 4096.
   */
  public static final int shake_all_comment_reply = 2131757056;
  
  public static final int shake_apply_featured = 2131757057;
  
  /**
   * shake_cancel is 2131757058, index 2050 (0x802). It is a third cancel-named ID alongside cancel
   * (149) and mkz_cancel (450), and each resolves to its own entry.
   */
  public static final int shake_cancel = 2131757058;
  
  public static final int shake_collect = 2131757059;
  
  public static final int shake_comment = 2131757060;
  
  public static final int shake_comment_hint = 2131757061;
  
  public static final int shake_delecte = 2131757062;
  
  public static final int shake_detail_look_more = 2131757063;
  
  public static final int shake_detail_slodout = 2131757064;
  
  public static final int shake_edit_pic = 2131757065;
  
  public static final int shake_feedback = 2131757066;
  
  public static final int shake_full_screen = 2131757067;
  
  public static final int shake_guide_text = 2131757068;
  
  public static final int shake_like = 2131757069;
  
  public static final int shake_list = 2131757070;
  
  public static final int shake_load_comment_failed = 2131757071;
  
  public static final int shake_load_failed = 2131757072;
  
  public static final int shake_load_image_failed = 2131757073;
  
  public static final int shake_loading = 2131757074;
  
  public static final int shake_no_comment = 2131757075;
  
  public static final int shake_no_comment_content = 2131757076;
  
  public static final int shake_retry = 2131757077;
  
  public static final int shake_save2local = 2131757078;
  
  public static final int shake_select_your_opt = 2131757079;
  
  public static final int shake_share = 2131757080;
  
  /**
   * share_comic is index 2073 (0x819). It comes after every shake_ field because "shak" is below
   * "shar". It also lies far from mkz_share (1514), since the prefixes differ.
   */
  public static final int share_comic = 2131757081;
  
  public static final int sign_in = 2131757082;
  
  public static final int slark = 2131757083;
  
  public static final int standard = 2131757084;
  
  public static final int standed = 2131757085;
  
  public static final int status_bar_notification_info_overflow = 2131757086;
  
  /**
   * Index 2079 (0x7F10081F) closes the run that went unbroken from 823. The next field,
   * style_hint, is twenty-five indices further on.
   */
  public static final int stop = 2131757087;
  
  /**
   * 2131757112 − 2131755008 = 2104 (0x838). Indices 2080 to 2103, twenty-four values, name no
   * field in this class.
   */
  public static final int style_hint = 2131757112;
  
  public static final int sure = 2131757113;
  
  public static final int sven = 2131757114;
  
  public static final int tag_hint = 2131757115;
  
  /**
   * task_120min (2108, 0x83C), task_15min (2109), task_180min (2110), task_30min (2111),
   * task_45min (2112) and task_60min (2113) are ordered as text. "120" < "15" < "180" because '2'
   * < '5' < '8' at the second digit.
   */
  public static final int task_120min = 2131757116;
  
  public static final int task_15min = 2131757117;
  
  public static final int task_180min = 2131757118;
  
  public static final int task_30min = 2131757119;
  
  public static final int task_45min = 2131757120;
  
  public static final int task_60min = 2131757121;
  
  /**
   * the_font_size is index 2114 (0x842). The three the_ names take 2114 to 2116, and
   * theme_background follows at 2117 because '_' is below 'm'.
   */
  public static final int the_font_size = 2131757122;
  
  public static final int the_turn_mode = 2131757123;
  
  public static final int the_volume_open = 2131757124;
  
  public static final int theme_background = 2131757125;
  
  public static final int topic = 2131757126;
  
  /**
   * The run of forty-nine fields starting here, 2119 to 2167 (0x847 to 0x877), shares one prefix
   * and has no skip. This first one is 2131757127.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131757127;
  
  public static final int tt_appdownloader_button_queue_for_wifi = 2131757128;
  
  public static final int tt_appdownloader_button_start_now = 2131757129;
  
  public static final int tt_appdownloader_download_percent = 2131757130;
  
  public static final int tt_appdownloader_download_remaining = 2131757131;
  
  public static final int tt_appdownloader_download_unknown_title = 2131757132;
  
  public static final int tt_appdownloader_duration_hours = 2131757133;
  
  public static final int tt_appdownloader_duration_minutes = 2131757134;
  
  public static final int tt_appdownloader_duration_seconds = 2131757135;
  
  public static final int tt_appdownloader_jump_unknown_source = 2131757136;
  
  public static final int tt_appdownloader_label_cancel = 2131757137;
  
  public static final int tt_appdownloader_label_cancel_directly = 2131757138;
  
  public static final int tt_appdownloader_label_ok = 2131757139;
  
  public static final int tt_appdownloader_label_reserve_wifi = 2131757140;
  
  public static final int tt_appdownloader_notification_download = 2131757141;
  
  public static final int tt_appdownloader_notification_download_complete_open = 2131757142;
  
  public static final int tt_appdownloader_notification_download_complete_with_install = 2131757143;
  
  public static final int tt_appdownloader_notification_download_complete_without_install = 2131757144;
  
  public static final int tt_appdownloader_notification_download_continue = 2131757145;
  
  public static final int tt_appdownloader_notification_download_delete = 2131757146;
  
  public static final int tt_appdownloader_notification_download_failed = 2131757147;
  
  public static final int tt_appdownloader_notification_download_install = 2131757148;
  
  public static final int tt_appdownloader_notification_download_open = 2131757149;
  
  public static final int tt_appdownloader_notification_download_pause = 2131757150;
  
  public static final int tt_appdownloader_notification_download_restart = 2131757151;
  
  public static final int tt_appdownloader_notification_download_resume = 2131757152;
  
  public static final int tt_appdownloader_notification_download_space_failed = 2131757153;
  
  public static final int tt_appdownloader_notification_download_waiting_net = 2131757154;
  
  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131757155;
  
  public static final int tt_appdownloader_notification_downloading = 2131757156;
  
  public static final int tt_appdownloader_notification_install_finished_open = 2131757157;
  
  public static final int tt_appdownloader_notification_insufficient_space_error = 2131757158;
  
  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131757159;
  
  public static final int tt_appdownloader_notification_no_internet_error = 2131757160;
  
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131757161;
  
  public static final int tt_appdownloader_notification_paused_in_background = 2131757162;
  
  public static final int tt_appdownloader_notification_pausing = 2131757163;
  
  public static final int tt_appdownloader_notification_prepare = 2131757164;
  
  public static final int tt_appdownloader_notification_request_btn_no = 2131757165;
  
  public static final int tt_appdownloader_notification_request_btn_yes = 2131757166;
  
  public static final int tt_appdownloader_notification_request_message = 2131757167;
  
  public static final int tt_appdownloader_notification_request_title = 2131757168;
  
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131757169;
  
  public static final int tt_appdownloader_resume_in_wifi = 2131757170;
  
  public static final int tt_appdownloader_tip = 2131757171;
  
  public static final int tt_appdownloader_wifi_recommended_body = 2131757172;
  
  public static final int tt_appdownloader_wifi_recommended_title = 2131757173;
  
  public static final int tt_appdownloader_wifi_required_body = 2131757174;
  
  /**
   * This field closes the forty-nine-field run at 2167 (0x7F100877). The next field, tusk, follows
   * at 2168 with no skip.
   */
  public static final int tt_appdownloader_wifi_required_title = 2131757175;
  
  public static final int tusk = 2131757176;
  
  /**
   * The eight uet_ fields take 2169 (0x879) to 2176, one per index. This first one is 2131757177.
   */
  public static final int uet_catch_view = 2131757177;
  
  public static final int uet_coming_soon = 2131757178;
  
  public static final int uet_disable = 2131757179;
  
  public static final int uet_grid = 2131757180;
  
  public static final int uet_name = 2131757181;
  
  public static final int uet_relative_location = 2131757182;
  
  public static final int uet_scalpel = 2131757183;
  
  /**
   * Index 2176 (0x7F100880) ends the uet_ group. The next field, undying, is at 2196, twenty
   * indices later.
   */
  public static final int uet_target_element_not_found = 2131757184;
  
  /**
   * 2131757204 − 2131755008 = 2196 (0x894). Indices 2177 to 2195, nineteen values, are named by no
   * field in this class.
   */
  public static final int undying = 2131757204;
  
  /**
   * Index 2220 (0x7F1008AC). The field before is at 2196, so 2197 to 2219, twenty-three values,
   * are skipped here.
   */
  public static final int warlock = 2131757228;
  
  /**
   * This is the last and largest value, 2131757229 = 0x7F1008AD, index 2221. It lies 15726418
   * below Integer.MAX_VALUE, and like every field here it is positive, so signed comparisons and
   * unsigned reads of these IDs agree.
   */
  public static final int windranger = 2131757229;
  
  /**
   * The private no-argument constructor blocks instantiation from outside the class. Together with
   * final, it leaves the static fields as the only way to use the class.
   */
  private R$string() {}
}
