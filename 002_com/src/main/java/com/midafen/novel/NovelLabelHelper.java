/*
 * Holds app-wide novel label and filter data in static fields. At class load, a string-array
 * resource fills the male and female label lists and the id-to-name map `themeNames`.
 * `updateLabels` later replaces those lists and that map with server data. The parse and getter
 * methods turn comma-separated theme id strings into display names by reading `themeNames`, so
 * they return whatever the static block or the last `updateLabels` call left there. Every filter
 * constant is built from string resources when the class loads, so the first access must come
 * after `BaseApplication.getInstance()` can supply resources.
 */
package com.midafen.novel;

import android.text.TextUtils;
import android.util.SparseArray;

import com.midafen.novel.bean.NovelFliterBean;
import com.midafen.novel.bean.NovelLabelBean;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NovelLabelHelper {
    public static int labelVersion = 1;

    public static HashMap<String, Integer> nameIdMap = new HashMap<>();
    public static HashMap<String, Integer> filterIdMap = new HashMap<>();

    public static final List<NovelFliterBean> filterList = new ArrayList<>();

    /**
     * These lists are `final`, and `updateLabels` refills them in place, so any code holding a
     * reference to them sees the new labels.
     */
    public static final List<NovelLabelBean.Label> maleLabels = new ArrayList<>();
    public static final List<NovelLabelBean.Label> femaleLabels = new ArrayList<>();
    /**
     * Id 0 represents "all". The static block numbers themes from 1, so no resource theme ever
     * gets id 0.
     */
    public static final NovelLabelBean.Label allLabel = new NovelLabelBean.Label(0,BaseApplication.getInstance().getString(R.string.mkz_all));
    /**
     * The second argument is the value each option carries. The word-count values run 0, 1, 2, 3,
     * 6, so they cannot be derived from the option's position in a list.
     */
    public static final NovelFliterBean.FliterDataBean allWordsFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_all),0);
    public static final NovelFliterBean.FliterDataBean words30DownFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_words_30_down),1);
    public static final NovelFliterBean.FliterDataBean words30To50Filter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_words_30_50),2);
    public static final NovelFliterBean.FliterDataBean words50To100Filter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_words_50_100),3);
    public static final NovelFliterBean.FliterDataBean words100UpFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_words_100_up),6);

    public static final NovelFliterBean.FliterDataBean allStatusFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_all),0);
    public static final NovelFliterBean.FliterDataBean serializeFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_category_serialize),1);
    public static final NovelFliterBean.FliterDataBean endFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_category_end),2);

    /**
     * The sort values are not in declaration order: `monthTicketFilter` is 5 and `markScoreFilter`
     * is 6, though `markScoreFilter` is declared first.
     */
    public static final NovelFliterBean.FliterDataBean clickFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_click),1);
    public static final NovelFliterBean.FliterDataBean collectFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_collect),2);
    public static final NovelFliterBean.FliterDataBean wordsNumberFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_words_number),3);
    public static final NovelFliterBean.FliterDataBean tabUpdateFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_tab_update),4);
    public static final NovelFliterBean.FliterDataBean markScoreFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_mark_score),6);
    public static final NovelFliterBean.FliterDataBean monthTicketFilter = new NovelFliterBean.FliterDataBean(BaseApplication.getInstance().getString(R.string.mkz_month_ticket),5);

    /**
     * Maps theme id to title. Every name getter below reads this map, and only the static block
     * and `updateLabels` write to it.
     */
    public static final SparseArray<String> themeNames = new SparseArray<>();

    static {
        // Array index i becomes id i+1. With 20 names, ids 1 to 14 go to `maleLabels` and ids 15
        // to 20 go to `femaleLabels`, and all 20 go into `themeNames`.
        String[] themeName = BaseApplication.getInstance().getResources().getStringArray(R.array.mkz_novel_theme_name);
        int len = themeName.length;
        for (int i = 0; i < len; i++){
            String str = themeName[i];
            NovelLabelBean.Label label = new NovelLabelBean.Label();
            label.setId(i + 1);
            label.setTitle(str);
            if (i < 14) {
                maleLabels.add(label);
            } else {
                femaleLabels.add(label);
            }

            themeNames.put(i + 1, str);
        }
    }

    /**
     * A null bean is ignored. Afterwards, `themeNames` holds the server labels plus the old labels
     * for whichever side the server left empty.
     */
    public static void updateLabels(NovelLabelBean novelLabelBean){
        if (novelLabelBean != null){
            List<NovelLabelBean.Label> maleLabels = novelLabelBean.getMale();
            List<NovelLabelBean.Label> femaleLabels = novelLabelBean.getFemale();
            SparseArray<String> rawThemeNames = themeNames;
            // This runs only when at least one side arrived. It clears the map and re-adds the
            // side or sides that stay unchanged. This has to happen before the lists below are
            // cleared, because it reads the old lists. If both sides are empty, the lists and the
            // map stay untouched.
            if (ListUtils.isNotEmpty(maleLabels) || ListUtils.isNotEmpty(femaleLabels)){
                rawThemeNames.clear();
                List<NovelLabelBean.Label> keptLabels = new ArrayList<>();
                if (!ListUtils.isNotEmpty(maleLabels)) keptLabels.addAll(NovelLabelHelper.maleLabels);
                if (!ListUtils.isNotEmpty(femaleLabels)) keptLabels.addAll(NovelLabelHelper.femaleLabels);
                for (NovelLabelBean.Label label : keptLabels){
                    rawThemeNames.put(label.getId(),label.getTitle());
                }
            }
            // Example: the server sends only male labels. The map then ends up with the old female
            // ids plus the new male ids. If the same id appears in both sides, the female title is
            // written last and wins.
            if (ListUtils.isNotEmpty(maleLabels)){
                NovelLabelHelper.maleLabels.clear();
                NovelLabelHelper.maleLabels.addAll(maleLabels);
                for (NovelLabelBean.Label label : maleLabels){
                    rawThemeNames.put(label.getId(),label.getTitle());
                }
            }
            if (ListUtils.isNotEmpty(femaleLabels)){
                NovelLabelHelper.femaleLabels.clear();
                NovelLabelHelper.femaleLabels.addAll(femaleLabels);
                for (NovelLabelBean.Label label : femaleLabels){
                    rawThemeNames.put(label.getId(),label.getTitle());
                }
            }
        }
    }

    /**
     * Returns the first comma-separated value as an int, or 0 if the input is null or empty or the
     * first token is not a number. For example, "12,5" gives 12, "abc,5" gives 0, and ",5" splits
     * to ["", "5"], so the parse fails and the result is 0.
     */
    public static int parseFirstId(String ids){
        int id = 0;
        if (!TextUtils.isEmpty(ids)){
            String[] strIds = ids.split(",");
            // A non-empty string can still split to nothing: "," yields an empty array because
            // `split` drops trailing empty tokens.
            if (strIds.length > 0){
                try {
                    id = Integer.parseInt(strIds[0]);
                }catch (Exception e){
                    id = 0;
                }
            }
        }
        return id;
    }

    /**
     * Looks only at the first three tokens. Tokens that are not numbers, and ids with no name, are
     * skipped, so the list can hold fewer than three names. Example: "3,x,99,5" with 99 unknown
     * checks only "3", "x" and "99", and returns just the name for 3.
     */
    public static List<String> getThemeNameList(String themeId) {
        List<String> list = new ArrayList<>();
        if (themeId != null) {
            String[] tmp = themeId.split(",");
            for (int i = 0; i < tmp.length && i < 3; i++) {
                try {
                    int id = Integer.parseInt(tmp[i]);
                    String name = NovelLabelHelper.themeNames.get(id);
                    if (!TextUtils.isEmpty(name))
                        list.add(name);
                } catch (Exception e) {

                }

            }
        }
        return list;
    }

    /**
     * Returns "" for null or empty input, for an empty split, or for a non-numeric first token. If
     * the id parses but has no entry, it returns the null that `SparseArray.get` gives back.
     */
    public static String getFirstThemeName(String themeId) {
        String name = "";
        if (!TextUtils.isEmpty(themeId)) {
            String[] strIds = themeId.split(",");
            if (strIds.length > 0) {
                try {
                    int id = Integer.parseInt(strIds[0]);
                    name = NovelLabelHelper.themeNames.get(id);
                } catch (NumberFormatException e) {
                }
            }
        }
        return name;
    }

    /**
     * An unknown id gives "" here, never null.
     */
    public static String getThemeName(int themeId) {
        String name = NovelLabelHelper.themeNames.get(themeId);
        return name == null ? "" : name;
    }
}
