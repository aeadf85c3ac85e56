package com.solmetec.library.listener;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;

import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.greendao_bean.NovelIntroBean;

import java.util.List;

/**
 * 广告相关操作
 */
public interface ReadAdvertActions {

    /**
     * 判断是否显示广告
     *
     * @param replaceAdverts 广告列表
     * @param chapterId      章节Id
     * @return 是否应该显示广告
     */
    boolean shouldShowAdvert(List<ReadAdvert> replaceAdverts, int chapterId);


    /**
     * 组合广告请求地址
     *
     * @param CGIUrl 广告地址
     */
    String buildAdUrl(String CGIUrl);

    /**
     * 打开H战广告
     *
     * @param context    上下文
     * @param hZhanInfo  H战实体类
     * @param refererUrl 来源
     */
    void openHZhanAd(Activity context, HZhanInfoBean hZhanInfo, String refererUrl);

    /**
     * 打开Link广告
     *
     * @param context      上下文
     * @param chapterId    章节ID
     * @param chapterOrder 章节序号
     */
    void openLink(Activity context, String link, String header, String cover, String chapterId, int chapterOrder);

    /**
     * 打开章末广告
     *
     * @param context     上下文
     * @param novelIntro  小说简介实体类
     * @param chapterName 章节名称
     */
    void openNovelIntro(Activity context, NovelIntroBean novelIntro, String chapterName);


    /**
     * 广告上报
     *
     * @param adId   广告ID
     * @param adType 广告类型
     * @param action 动作
     */
    void reportAdStatistics(String adId, String adType, String adPosition, String cid, String bid, String oid, String action, String source, String dstUrl, long skipTime, String sign, String params, String channel, int forcedExpose);

    /**
     * 显示漂浮广告
     *
     * @param context    上下文
     * @param cover      封面连接
     * @param advUrl     广告地址
     * @param defaultImg 默认图片
     */
    void showIconAd(Context context, String cover, String advUrl, @DrawableRes int defaultImg);

    /**
     * 广告记录
     *
     * @param log 打印log
     */
    void logAd(String log);
}
