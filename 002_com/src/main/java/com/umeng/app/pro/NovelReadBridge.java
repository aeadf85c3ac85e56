/*
 * Fulfils the reading screen's callbacks by delegating to app-wide singletons: the read-record
 * manager, the user manager, push tagging, share helpers and a cover dialog. Reading records are
 * keyed by object id: one callback stores a fully populated record, and another returns the stored
 * chapter id. Advert display depends on the list's weights and the user's purify-use entitlement
 * for the type id. The favourite callback updates user state, push tags and both favourite lists
 * together.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;

import com.midafen.novel.ui.read.ReadRecordManager;
import com.midafen.novel.ui.read.view.NovelCoverIntroDialog;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.PurifyUseBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.listener.ReadAdvertActions;
import com.solmetec.mkz.business.main.bookshelf.FavoriteListFragment;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.HomeFavoriteListFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NovelReadBridge implements ReadAdvertActions {

    @Override
    public void reportAdStatistics(String chapterTitle, String number, String chapterId, String status, String title, String objectId, String cover, String coverLateral, String lastChapterId, long lastChapterStartTime, String lastChapterTitle, String finish, String uid, int page_id) {

        // Read time is whole seconds since the epoch, truncated by the integer division.
        long readTime = System.currentTimeMillis() / 1000;
        NovelRecordBean recordBean = new NovelRecordBean();
        recordBean.setChapterTitle(chapterTitle);
        recordBean.setNumber(number);
        recordBean.setChapter_id(chapterId);
        recordBean.setStatus(status);
        recordBean.setTitle(title);
        recordBean.setObject_id(objectId);
        recordBean.setCover(cover);
        recordBean.setCover_lateral(coverLateral);
        recordBean.setLastChapterId(lastChapterId);
        recordBean.setLastChapterStartTime(lastChapterStartTime);
        recordBean.setLastChapterTitle(lastChapterTitle);
        recordBean.setFinish(finish);
        recordBean.setReadTime(readTime);
        // The record type is stored as the string form of 401.
        recordBean.setType(String.valueOf(401));
        recordBean.setUid(uid);
        recordBean.setPage_id(page_id);
        // Every field is set before the bean is handed to the manager.
        ReadRecordManager.getInstance().addRecord(recordBean);

    }

    @Override
    public String buildAdUrl(String objectId) {
        NovelRecordBean recordBean = ReadRecordManager.getInstance().queryByObjectId(objectId);
        // A fresh bean replaces a missing record so the getter cannot throw; the caller then gets
        // a new bean's default chapter id.
        if (recordBean == null) recordBean = new NovelRecordBean();
        return recordBean.getChapter_id();
    }

    @Override
    public boolean shouldShowAdvert(List<ReadAdvert> advertList, int typeId) {
        PurifyUseBean useBean = UserManager.getInstance().getFundInfo().getPurifyUseBean();
        // The size check comes first, so an empty list returns false before any weights are
        // scanned. Example: weights 0 and 3 with no purify bean gives true. The same list gives
        // false if the bean reports the type available.
        return advertList.size() > 0 && !isAllWeightZero(advertList)
                && (useBean == null || !useBean.isTypeAvailable(typeId));
    }

    @Override
    public void logAd(String objectId) {
        // The push tag is the fixed prefix plus the object id, sent as a one-element set.
        String objectIDPre = "comic_collection_" + objectId;
        UserManager.getInstance().updateFavoriteComic(objectId, true);
        Set<String> set = new HashSet<>();
        set.add(objectIDPre);
        PushTagManager.getInstance(BaseApplication.getInstance()).addTags(set);
        // Both favourite lists are told to refresh after the favourite state changes, so each
        // shows the new entry.
        FavoriteListFragment.requestReload();
        HomeFavoriteListFragment.notifyRefresh();
    }

    @Override
    public void openLink(Activity activity, String url, String subject, String text, String shareUrl, int type) {
        ShareHelper.shareWithChooser(activity, url, subject, text, shareUrl, type);
    }

    @Override
    public void openNovelIntro(Activity activity, NovelIntroBean novelIntroBean, String shareUrl) {
        ShareHelper.shareNovel(activity, novelIntroBean, shareUrl);
    }

    @Override
    public void openHZhanAd(Activity activity, HZhanInfoBean hZhanInfoBean, String channel) {
        // The info bean and channel are not used; only the activity reaches the share helper.
        ShareHelper.shareApp(activity);
    }

    @Override
    public void showIconAd(Context context, String name, String content, @DrawableRes int iconRes) {
        NovelCoverIntroDialog dialog = new NovelCoverIntroDialog(context, name, content);
        // The icon is set before show, so the dialog first appears with it.
        dialog.setIconRes(iconRes);
        dialog.show();
    }

    /**
     * 判断所有广告的权重是否都为0
     */
    public boolean isAllWeightZero(List<ReadAdvert> advertList) {
        // An empty list returns true. Example: weights [0, 2] return false at index 1, while [0,
        // 0] run to the end and return true.
        for (int i = 0; i < advertList.size(); i++) {
            if (advertList.get(i).getWeight() != 0) return false;
        }
        return true;
    }

}
