/*
 * Holds the category tab list and the id-to-name registry used by category screens, both as shared
 * static state. The static block fills them from a string array when the class loads.
 * setupLabelTabs can later rebuild them in place from a ComicLabel list, so every reader of tabs
 * or idNames sees the new contents. getCategoryCode turns a tab into a string code: its theme id,
 * or a two-digit code for the filter tabs whose theme id is 0.
 */
package com.solmetec.mkz.common.utils;

import android.content.res.Resources;
import android.util.SparseArray;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.IdNameRegistry;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.CategoryTabBean;
import com.solmetec.mkz.bean.ComicLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CategoryTabs extends IdNameRegistry {

    /**
     * These beans and the category beans below resolve their names through StringUtils2 during
     * class initialization, so application resources must be ready before CategoryTabs is first
     * touched.
     */
    public static final CategoryTabBean allTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_all), "all", 1);
    public static final CategoryTabBean finishAllTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_all), "key_category_finish_all", -1);
    public static final CategoryTabBean serializeTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_serialize), "finish", 1);
    public static final CategoryTabBean endTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_end), "finish", 2);
    public static final CategoryTabBean keyPriceAllTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_all), "key_category_key_price_all", -1);
    public static final CategoryTabBean freeTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_free), "is_free", 1);
    public static final CategoryTabBean feeTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_fee), "is_fee", 1);
    public static final CategoryTabBean vipTab = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_vip), "is_vip", 1);
    /**
     * Ordered list shared by all callers: theme or label tabs first, then freeCategory,
     * feeCategory, vipCategory, serializeCategory and endCategory last. After setupLabelTabs runs,
     * allCategory also sits at the front.
     */
    public static final List<CategoryTabBean> tabs = new ArrayList<>();
    /**
     * Tab paths for MainActivity.openTabs: the category bottom tab (1), then the price filter
     * code of allCategory, feeCategory or vipCategory.
     */
    public static final ArrayList<Integer> allTabs = new ArrayList<>(Arrays.asList(1, 0));
    public static final ArrayList<Integer> feeTabs = new ArrayList<>(Arrays.asList(1, 2));
    public static final ArrayList<Integer> vipTabs = new ArrayList<>(Arrays.asList(1, 3));

    //分类 tab
    public static final CategoryTabBean allCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_all), 0, 0, 0);
    public static final CategoryTabBean freeCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_free), 0, 0, 1);
    public static final CategoryTabBean feeCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_fee), 0, 0, 2);
    public static final CategoryTabBean vipCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_vip), 0, 0, 3);
    public static final CategoryTabBean serializeCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_serialize), 0, 1, 0);
    public static final CategoryTabBean endCategory = new CategoryTabBean(StringUtils2.getString(R.string.mkz_category_end), 0, 2, 0);
    /** The category tab a filtered list loads with: all comics until one is chosen. */
    public static CategoryTabBean currentCategoryTab = allCategory;

    static {
        // idNames is inherited from IdNameRegistry. A fresh map is assigned here for the theme ids
        // below, and setupLabelTabs later clears this same map.
        idNames = new SparseArray<>();
        Resources resources = BaseApplication.getInstance().getResources();
        String[] themeNameArray = resources.getStringArray(R.array.mkz_theme_name);
        for (int i = 0; i < themeNameArray.length; i++) {
            // Index 25 gets neither a name nor a tab, and setupLabelTabs drops a label with id 25
            // the same way. Example: an array of 30 names yields 29 theme tabs with ids 0 to 24
            // and 26 to 29.
            if (i != 25) {
                String themeName = themeNameArray[i];
                idNames.put(i, themeName);
                tabs.add(new CategoryTabBean(themeName, i, 0, 0));
            }
        }
        tabs.add(freeCategory);
        tabs.add(feeCategory);
        tabs.add(vipCategory);
        tabs.add(serializeCategory);
        tabs.add(endCategory);
    }

    /**
     * Replaces the theme tabs with server labels. The order is: "all" at id 0, then the labels in
     * the order given, then the five fixed filter tabs. An empty or null list leaves the tabs as they are.
     */
    public static void setupLabelTabs(List<ComicLabel> labelList) {
        Resources resources = BaseApplication.getInstance().getResources();
        if (!ListUtils.isEmpty(labelList)) {
            // These locals alias the shared static objects and nothing is copied. clear and add
            // therefore change what every other holder of tabs or idNames sees.
            SparseArray<String> idNames = CategoryTabs.idNames;
            List<CategoryTabBean> tabs = CategoryTabs.tabs;
            idNames.clear();
            tabs.clear();
            //全部
            idNames.put(0, resources.getString(R.string.mkz_category_all));
            tabs.add(allCategory);
            for (ComicLabel label : labelList) {
                // A repeated label id overwrites the earlier name in idNames but still adds a
                // second tab.
                if (label.getId() != 25) {
                    idNames.put(label.getId(), label.getTitle());
                    tabs.add(new CategoryTabBean(label.getTitle(), label.getId(), 0, 0));
                }
            }
            tabs.add(freeCategory);
            tabs.add(feeCategory);
            tabs.add(vipCategory);
            tabs.add(serializeCategory);
            tabs.add(endCategory);
        }
    }

    /**
     * Returns the theme id as a string, unless the theme id is 0 and the name is not the "all"
     * text. In that case the free, fee, vip, serialize and end names map to 99, 98, 97, 96 and 95.
     * Example: theme id 0 with the free text gives 99, theme id 0 with the all text gives 0, theme
     * id 7 gives 7, and theme id 0 with any other name gives an empty string.
     */
    public static String getCategoryCode(int themeId, String themeName) {
        Resources resources = BaseApplication.getInstance().getResources();
        String categoryType = "";
        if (themeId == 0 && !resources.getString(R.string.mkz_category_all).equals(themeName)) {
            if (resources.getString(R.string.mkz_category_free).equals(themeName)) {
                categoryType = "99";
            } else if (resources.getString(R.string.mkz_category_fee).equals(themeName)) {
                categoryType = "98";
            } else if (resources.getString(R.string.mkz_category_vip).equals(themeName)) {
                categoryType = "97";
            } else if (resources.getString(R.string.mkz_category_serialize).equals(themeName)) {
                categoryType = "96";
            } else if (resources.getString(R.string.mkz_category_end).equals(themeName)) {
                categoryType = "95";
            }
        } else {
            categoryType = themeId + "";
        }
        return categoryType;
    }

    /**
     * A null bean yields an empty string, the same result as an unmatched name at theme id 0.
     */
    public static String getCategoryCode(CategoryTabBean categoryBean) {
        if (categoryBean != null) {
            return getCategoryCode(categoryBean.getThemeId(), categoryBean.getTabName());
        }
        return "";
    }

}
