/*
 * Stores a per-user history of recently used tags as a list in preferences, keyed by the current
 * user id. saveRecentTags puts the newly chosen tags first and tops the list up from the old
 * history until it holds four; loadRecentTags reads the list back.
 */
package com.midafen.hzhan.ui.search;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存一些最近使用的话题
 */
public class SearchTagHistory {

    private static String getHistoryKey() {
        // Appending the user id keeps each user's history apart in the same preferences file.
        return "hzhan_search_recently_used_" + UserManager.userId;
    }

    public static void saveRecentTags(Context context, ArrayList<HZhanInfoBean> tags) {
        // Exactly four new tags fill the history on their own and replace the old list.
        if(tags.size() == 4){
            PrefsUtils.putList(context, "hzhan_search_data", getHistoryKey(), tags);
            return;
        }

        // E.g. new [A,B] with history [C,A,D,E]: C is added, A is skipped as present, D is added,
        // and the size reaches 4, so [A,B,C,D] is saved.
        ArrayList<HZhanInfoBean> hzhanInfoBeans = new ArrayList<HZhanInfoBean>(tags);
        List<HZhanInfoBean> recentTag = loadRecentTags(context);
        if(null != recentTag && !recentTag.isEmpty()){
            for (HZhanInfoBean hZhanInfoBean:recentTag){
                if(null == hZhanInfoBean){
                    continue;
                }
                if(!hzhanInfoBeans.contains(hZhanInfoBean)){
                    hzhanInfoBeans.add(hZhanInfoBean);
                }
                if(hzhanInfoBeans.size() == 4){
                    break;
                }
            }
        }
        PrefsUtils.putList(context, "hzhan_search_data", getHistoryKey(), hzhanInfoBeans);
    }

    public static List<HZhanInfoBean> loadRecentTags(Context context) {
        // Returns whatever list the preferences hold; both callers check it for null.
        List<HZhanInfoBean> infoBeans = PrefsUtils.getList(context, "hzhan_search_data", getHistoryKey(), new TypeToken<List<HZhanInfoBean>>() {
        }.getType());
        return infoBeans;
    }
}
