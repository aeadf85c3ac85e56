/*
 * String helpers for keyword highlighting, blank and empty checks, Chinese script conversion
 * through a lazily created converter, clipboard access, resource strings, truncation to a number
 * of screen-width lines, adding books to a list without duplicates and building analytics click
 * parameters. The conversion direction follows BaseApplication.locale. buildClickParams combines
 * PageIdMapper, UserManager and putIfNotEmpty, so values that are empty never appear as keys in
 * the map.
 */
package com.solmetec.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.umeng.app.pro.z20;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.UmengClickBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StringUtils2 {
    /**
     * Null until the first successful creation. It is volatile so that the double-checked creation
     * in convertChinese is seen correctly by other threads.
     */
    private static volatile z20 converter = null;

    //高亮关键字
    public static Spannable highlightKeyword(String content, String keyword, int color) {
        // Null or empty content becomes "" so that a SpannableString can always be built.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableString(content);
        }
        Spannable spannable = new SpannableString(content);
        // Matching ignores case by upper-casing both strings, and only the first match is
        // coloured: "Hello hello" with "HELLO" colours characters 0 to 5.
        int index = content.toUpperCase().indexOf(keyword.toUpperCase());
        if (index > -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(foregroundColorSpan, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    /**
     * Returns false for a null array or for any element that is null or only whitespace; an empty
     * array returns true.
     */
    public static boolean allNotBlank(String... arr){
        if (arr == null){
            return false;
        }
        for (String s : arr) {
            if (s == null || "".equals(s.trim())){
                return false;
            }
        }
        return true;
    }

    /**
     * 繁简体转换
     */
    public static String normalizeChinese(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            // A traditional-Chinese locale selects type 0 and every other locale selects type 1;
            // afterwards two fixed single-character replacements are applied in both cases.
            if (isTraditionalLocale()) {
                content =  convertChinese(content, 0);
            } else {
                content = convertChinese(content, 1);
            }
            if (content.contains("幺")) {
                content = content.replace("幺", "么");
            }
            if (content.contains("唿")) {
                content = content.replace("唿", "呼");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * 检查字串是否为０或ＮＵｌｌ；如果是返回`true`
     */
    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }
    /**
     * 检查字串是否不为０或ＮＵｌｌ；如果是返回`true`
     */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * 检查当前语言环境是否为繁体语言（语言为中文且地区不是中国大陆）
     */
    public static boolean isTraditionalLocale() {
        // True only when the language is "zh" and the country is not "CN". zh_TW, zh_HK and a bare
        // "zh" with an empty country all count; a null locale gives false.
        Locale curLocale = BaseApplication.locale;
        boolean b1 = curLocale != null;
        boolean b2 = b1 && curLocale.getLanguage() != null;
        boolean b3 = b2 && curLocale.getLanguage().equals("zh");
        return b3 && !curLocale.getCountry().equals("CN");
    }

    public static String toSimplifiedChinese(String s) {
        return convertChinese(s, 1);
    }

    /**
     * A null array gives "", and null elements are written as "null": [1, null, 3] with "," gives
     * "1,null,3".
     */
    public static <T> String join(final T[] builder, final String delimiter) {
        final StringBuffer buffer = new StringBuffer();

        final int size = builder != null ? builder.length : 0;
        for (int i = 0; i < size; i++) {
            final T data = builder[i];

            buffer.append(data == null ? "null" : data.toString());
            if (i != size - 1) {
                buffer.append(delimiter);
            }
        }
        return buffer.toString();
    }


    /**
     * 检查多个字串是否都为 0 或 null；
     *
     * @return 如String数组为null或所有字串都为空返回true; 否则返回false;
     */
    public static boolean isAllNonEmpty(String... values) {
        // Returns true when the array is null or every value is null or empty, and returns false
        // at the first value that is not empty.
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (isNotEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEqualOrEmpty(String str1, String str2) {
        // Both empty gives true. Otherwise it uses str1.equals, so a null str1 with a non-empty
        // str2 throws NullPointerException.
        if (isAllNonEmpty(str1, str2)) {
            return true;
        }
        return str1.equals(str2);
    }

    // type 0: 转为繁体, 其他: 转为简体
    private static String convertChinese(String string, int type) {
        // Double-checked creation locked on the converter class. An IOException returns the input
        // unchanged and leaves the field null, so a later call tries again.
        if (converter == null) {
            synchronized (z20.class) {
                if (converter == null) {
                    try {
                        converter = z20.a();
                    } catch (IOException ignore) {
                        return string;
                    }
                }
            }
        }

        if (converter == null) {
            return string;
        }

        if (type == 0) {
            return converter.a(string);
        } else {
            return converter.b(string);
        }
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(String msg) {
        // The clip carries the label "Label"; nothing happens if the clipboard service is
        // unavailable.
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager!=null){
            ClipData clipData= ClipData.newPlainText("Label",msg);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Returns the text of the first clip item, or "" when there is no service, no clip, no items
     * or empty text.
     */
    public static String getClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager!=null){
            ClipData clipData=clipboardManager.getPrimaryClip();
            if(clipData!=null&&clipData.getItemCount()>0) {
                CharSequence clip=clipData.getItemAt(0).getText();
                if(!TextUtils.isEmpty(clip)) {
                    return clip.toString();
                }
            }
        }
        return "";
    }

    /**
     * Resolves against the application context, so the application's configuration applies rather
     * than an activity's.
     */
    public static String getString(@StringRes int resId){
        Context context = BaseApplication.getInstance();
        Resources resources = context.getResources();
        return resources.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs){
        Context context = BaseApplication.getInstance();
        Resources resources = context.getResources();
        return resources.getString(resId, formatArgs);
    }

    /**
     * 截取三行内可显示的文字
     */
    public static String truncateToThreeLines(String content,Paint paint){
        // The screen width minus two 15dp margins is used as the line length. With width 1080,
        // 15dp = 45px and a 45px glyph: (990 × 3) / 45 − 1 = 65. Shorter content is returned
        // whole; otherwise the first 65 chars are kept. A zero glyph width throws
        // ArithmeticException.
        int height = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(15.0F) * 2;
        int oneCharsWidth = (int) paint.measureText("我");
        int maxCount = (((height * 3) / oneCharsWidth) - 1);
        if (content.length() < maxCount) {
            return content;
        }else {
            return content.substring(0,maxCount);
        }
    }

    public static String truncateToLines(String content,Paint paint,int line){
        int height = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(15.0F) * 2;
        int oneCharsWidth = (int) paint.measureText("我");
        int maxCount = (((height * line) / oneCharsWidth) - 1);
        if (content.length() < maxCount) {
            return content;
        }else {
            return content.substring(0,maxCount);
        }
    }

    /**
     * A null list is ignored. A linear scan skips the add when any entry has an equal book id, and
     * every entry must have a non-null book id.
     */
    public static void addUniqueBook(List<HomeSzCmsBean> list, HomeSzCmsBean cmsBean){
        if (list != null) {
            boolean canAdd = true;
            Iterator<HomeSzCmsBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                HomeSzCmsBean bean = iterator.next();
                if (bean.getBook_id().equals(cmsBean.getBook_id())) {
                    canAdd = false;
                    break;
                }
            }

            if (canAdd){
                list.add(cmsBean);
            }
        }
    }

    /**
     * Null or empty values leave the key unset; an entry already in the map is not removed.
     */
    public static void putIfNotEmpty(HashMap<String, Object> eventMap,String key,String value){
        if (isNotEmpty(value)){
            eventMap.put(key,value);
        }
    }

    /**
     * Copies each populated click field into eventMap under its own name, so the map holds only
     * the keys that have values.
     */
    public static void buildClickParams(UmengClickBean umengClickBean, HashMap<String, Object> eventMap){
        String current_page_id = umengClickBean.getCurrent_page_id();
        if (!TextUtils.isEmpty(current_page_id)){
            // A non-empty page key is replaced by its mapped page id; an unknown key maps to "",
            // and the key is then left out.
            current_page_id = PageIdMapper.getInstance().pageIdOf(current_page_id);
        }
        String adv_id = umengClickBean.getAdv_id();
        String adv_name = umengClickBean.getAdv_name();
        String adv_type = umengClickBean.getAdv_type();
        String book__id = umengClickBean.getBook__id();
        String book__style = umengClickBean.getBook__style();
        String book_index = umengClickBean.getBook_index();
        String book_name = umengClickBean.getBook_name();
        String comic_id = umengClickBean.getComic_id();
        String comic_name = umengClickBean.getComic_name();
        String copyright_type = umengClickBean.getCopyright_type();
        String element_image = umengClickBean.getElement_image();
        String element_order = umengClickBean.getElement_order();
        String element_position = umengClickBean.getElement_position();
        String element_text = umengClickBean.getElement_text();
        String goto_url = umengClickBean.getGoto_url();
        String homepage_sex = umengClickBean.getHomepage_sex();
        // login_type comes from UserManager, not from the bean.
        String login_type = UserManager.getLoginTypeName();
        String novel_id = umengClickBean.getNovel_id();
        String page_channel = umengClickBean.getPage_channel();
        String pay_ciyuan = umengClickBean.getPay_ciyuan();
        String pay_from = umengClickBean.getPay_from();
        String pay_type = umengClickBean.getPay_type();
        String prop_id = umengClickBean.getProp_id();
        String prop_name = umengClickBean.getProp_name();
        String task_id = umengClickBean.getTask_id();
        String uploader_Uname = umengClickBean.getUploader_Uname();
        String user_id = umengClickBean.getUser_id();
        String user_name = umengClickBean.getUser_name();
        String exit_screen = umengClickBean.getExit_screen();
        String recharge_type = umengClickBean.getRecharge_type();
        String pay_duration = umengClickBean.getPay_duration();
        String pay_money = umengClickBean.getPay_money();
        String ct = umengClickBean.get__ct__();

        StringUtils2.putIfNotEmpty(eventMap,"current_page_id",current_page_id);
        StringUtils2.putIfNotEmpty(eventMap,"adv_id",adv_id);
        StringUtils2.putIfNotEmpty(eventMap,"adv_name",adv_name);
        StringUtils2.putIfNotEmpty(eventMap,"adv_type",adv_type);
        StringUtils2.putIfNotEmpty(eventMap,"book__id",book__id);
        StringUtils2.putIfNotEmpty(eventMap,"book__style",book__style);
        StringUtils2.putIfNotEmpty(eventMap,"book_index",book_index);
        StringUtils2.putIfNotEmpty(eventMap,"book_name",book_name);
        StringUtils2.putIfNotEmpty(eventMap,"comic_id",comic_id);
        StringUtils2.putIfNotEmpty(eventMap,"comic_name",comic_name);
        StringUtils2.putIfNotEmpty(eventMap,"copyright_type",copyright_type);
        StringUtils2.putIfNotEmpty(eventMap,"element_image",element_image);
        StringUtils2.putIfNotEmpty(eventMap,"element_order",element_order);
        StringUtils2.putIfNotEmpty(eventMap,"element_position",element_position);
        StringUtils2.putIfNotEmpty(eventMap,"element_text",element_text);
        StringUtils2.putIfNotEmpty(eventMap,"goto_url",goto_url);
        StringUtils2.putIfNotEmpty(eventMap,"homepage_sex",homepage_sex);
        StringUtils2.putIfNotEmpty(eventMap,"login_type",login_type);
        StringUtils2.putIfNotEmpty(eventMap,"novel_id",novel_id);
        StringUtils2.putIfNotEmpty(eventMap,"page_channel",page_channel);
        StringUtils2.putIfNotEmpty(eventMap,"pay_ciyuan",pay_ciyuan);
        StringUtils2.putIfNotEmpty(eventMap,"pay_from",pay_from);
        StringUtils2.putIfNotEmpty(eventMap,"pay_type",pay_type);
        StringUtils2.putIfNotEmpty(eventMap,"prop_id",prop_id);
        StringUtils2.putIfNotEmpty(eventMap,"prop_name",prop_name);
        StringUtils2.putIfNotEmpty(eventMap,"task_id",task_id);
        StringUtils2.putIfNotEmpty(eventMap,"uploader_Uname",uploader_Uname);
        StringUtils2.putIfNotEmpty(eventMap,"user_id",user_id);
        StringUtils2.putIfNotEmpty(eventMap,"user_name",user_name);
        StringUtils2.putIfNotEmpty(eventMap,"exit_screen",exit_screen);
        StringUtils2.putIfNotEmpty(eventMap,"recharge_type",recharge_type);
        StringUtils2.putIfNotEmpty(eventMap,"pay_duration",pay_duration);
        StringUtils2.putIfNotEmpty(eventMap,"pay_money",pay_money);
        StringUtils2.putIfNotEmpty(eventMap,"__ct__",ct);
    }
}
