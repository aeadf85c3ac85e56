/*
 * Decides which activity popups apply to the current app version and time, and collects, sorts,
 * counts or filters them. isPopupEligible and isPopupVisible run the same chain of checks
 * (new-user rule, time window, start version, non-empty awards), and isPopupVisible adds an
 * end-version step. collectVisiblePopups and countEligiblePopups loop over a list and pass each
 * popup to one of them through a private collector that appends matches to a list. sortByType and
 * filterReceivable then work on lists already gathered.
 */
package com.solmetec.mkz.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.solmetec.library.base.bean.UpdateActivityAwardReceiveInfo;
import com.solmetec.library.base.bean.UpdateActivityPopup;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.mkz.business.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 精确匹配活动信息类
 */

public class ActivityPopupMatcher {

    /**
     * Created by getInstance on its first call; the field is public, so other code can read or
     * replace it.
     */
    public static ActivityPopupMatcher instance = null;

    private ActivityPopupMatcher(){}

    public static ActivityPopupMatcher getInstance(){
        if (instance == null){
            instance = new ActivityPopupMatcher();
        }
        return instance;
    }

    /**
     * Appends to the caller's list instead of building a new one, so repeated calls accumulate
     * matches; countEligiblePopups relies on this to gather all matches into one list.
     */
    private void collectIfEligible(String currentVersion, UpdateActivityPopup activityPopup, List<UpdateActivityPopup> eligibleList) {
        if (isPopupEligible(currentVersion, activityPopup)) {
            eligibleList.add(activityPopup);
        }
    }

    /**
     * Compared by calling equals on this constant, so a null user type never matches.
     */
    private static final String USER_TYPE_NEW_USER = "1";//新用户

    /**
     * 判断活动是否符合获得资格 主要判断是否满足版本要求及时间要求
     * @param activityPopup 活动信息
     * @return
     */
    public boolean isPopupEligible(String currentVersion, UpdateActivityPopup activityPopup) {
        // Read once so every check below uses the same instant, in milliseconds.
        long currentTime = System.currentTimeMillis();
        //判断活动是否是新用户活动
        if (USER_TYPE_NEW_USER.equals(activityPopup.getUser_type()) && !UserManager.isLogin() && UserManager.getInstance().getUserInfo() == null
                && !TimeFormatter.isSameDay(UserManager.getInstance().getUserInfo().getRegister_time(),currentTime)) {
            return false;
        }

        //1、判断当前时间是否在活动时间段内
        if (currentTime < activityPopup.getStart_time()*1000L
                || currentTime > activityPopup.getEnd_time()*1000L ) {
            return false;
        }

        //2、判断版本范围
        int compareApp_version_start=FormatUtils.compareVersions(activityPopup.getApp_version_start(),currentVersion);
        // Rejects result 1 of compareVersions(start, current), as isPopupVisible does. Only
        // isPopupVisible also checks the end version, so the two methods can disagree on the same popup.
        if (compareApp_version_start == 1) {
            return false;

        }

        //3、判断奖励信息
        if(ListUtils.isEmpty(activityPopup.getAwards())){
            return false;
        }

        return true;
    }

    /**
     * 将活动信息按类型排序
     *
     * @return
     */
    public List<UpdateActivityPopup> sortByType(List<UpdateActivityPopup> currentPopupList){
        // Null or empty input comes back as is; otherwise the same list object is sorted in place
        // and returned, so any other holder of that list sees the new order.
        if (ListUtils.isEmpty(currentPopupList)){
            return currentPopupList;
        }
        Collections.sort(currentPopupList, new Comparator<UpdateActivityPopup>() {
            @Override
            public int compare(UpdateActivityPopup o1, UpdateActivityPopup o2) {
                // Ascending by type; Collections.sort is stable, so popups of equal type keep
                // their previous relative order.
                return o1.getType() - o2.getType();
            }
        });
        return currentPopupList;
    }

    /**
     * 收集可见的活动信息
     *
     * @param currentVersion
     * @param currentPopupList
     */
    public void collectVisiblePopups(String currentVersion, List<UpdateActivityPopup> currentPopupList, List<UpdateActivityPopup> eligibleList) {
        // Returns without touching eligibleList when the source list is empty; matches are
        // appended and never cleared, so a non-empty eligibleList keeps its old entries.
        if (ListUtils.isEmpty(currentPopupList)) {
            return;
        }
        for (int i = 0; i < currentPopupList.size(); i++) {
            Log.i("matchPopupData", "i == " + i);
            collectIfVisible(currentVersion, currentPopupList.get(i), eligibleList);
        }
    }

    /**
     * 收集可见的活动信息
     *
     * @param currentVersion
     * @param activityPopup
     * @param eligibleList
     */
    private void collectIfVisible(String currentVersion, UpdateActivityPopup activityPopup, List<UpdateActivityPopup> eligibleList) {
        if (isPopupVisible(currentVersion, activityPopup)) {
            eligibleList.add(activityPopup);
        }

    }

    /**
     * 判断活动是否可见
     *
     * @param currentVersion
     * @param activityPopup
     * @return
     */
    public boolean isPopupVisible(String currentVersion, UpdateActivityPopup activityPopup) {
        long currentTime = System.currentTimeMillis();
        //判断活动是否是新用户活动
        if (USER_TYPE_NEW_USER.equals(activityPopup.getUser_type()) && !UserManager.isLogin() && UserManager.getInstance().getUserInfo() == null
                && !TimeFormatter.isSameDay(UserManager.getInstance().getUserInfo().getRegister_time(), currentTime)) {
            return false;
        }

        //1、判断当前时间是否在活动时间段内
        if (currentTime < activityPopup.getStart_time() * 1000L
                || currentTime > activityPopup.getEnd_time() * 1000L) {
            return false;
        }

        //2、判断版本范围
        int compareAppVersionStart = FormatUtils.compareVersions(activityPopup.getApp_version_start(), currentVersion);
        // Any compareVersions result other than 1 lets the popup through this step.
        if (compareAppVersionStart == 1) {
            return false;
        }

        //2.1、判断是否限制版本 "999"的永不终止
        if (!TextUtils.equals(activityPopup.getApp_version_start(), "999") &&
                FormatUtils.compareVersions(currentVersion, activityPopup.getApp_version_end()) == 1) {
            return false;
        }

        //3、判断奖励信息
        if (ListUtils.isEmpty(activityPopup.getAwards())) {
            return false;
        }

        return true;
    }


    public List<UpdateActivityPopup> filterReceivable(List<UpdateActivityPopup> awards, List<UpdateActivityAwardReceiveInfo> awardInfos) {
        // A new list is returned in every case, empty when either input is empty.
        List<UpdateActivityPopup> receiveable = new ArrayList<>();
        if (ListUtils.isEmpty(awardInfos) || ListUtils.isEmpty(awards)) {
            return receiveable;
        }
        // awardInfos and awards are paired by index, so both must be in the same order; info
        // entries past the end of awards are ignored. Example: three infos with canReceive true,
        // false, true and two awards yield only awards[0].
        for (int i = 0; i < awardInfos.size(); i++) {
            if (i < awards.size()) {
                if (awardInfos.get(i).canReceive()) {
                    receiveable.add(awards.get(i));
                }
            }
        }
        return receiveable;
    }

    /**
     * 获取可匹配的活动个数
     *
     * @param appVersion
     * @param popups
     * @return
     */
    public int countEligiblePopups(String appVersion, List<UpdateActivityPopup> popups) {
        //1、参数校验
        if (TextUtils.isEmpty(appVersion) || ListUtils.isEmpty(popups)) {
            // An empty version string or popup list counts zero without checking any popup.
            return 0;
        }
        //2、收集符合条件的活动
        List<UpdateActivityPopup> eligibleList = new ArrayList<UpdateActivityPopup>();//符合条件的活动列表
        // Counting goes through collectIfEligible and therefore isPopupEligible, not
        // isPopupVisible.
        for (int i = 0; i < popups.size(); i++) {
            Log.i("matchPopupData", "i == " + i);
            collectIfEligible(appVersion, popups.get(i), eligibleList);
        }

        int count = 0;

        // The list is created locally and is never null, so the count is simply its size, zero
        // when nothing matched.
        if (!ListUtils.isEmpty(eligibleList)){
            count = eligibleList.size();
        }

        return count;
    }
}
