package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.Advert;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.CooperationAdvert;
import com.solmetec.library.record.RecordReporter;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RecommendResult;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.List;

/**
 * This builds the MmtjData click-report records, with cids joined by "|", for comic lists,
 * recommend sections and banners.
 */
public class MmtjDataBuilder {

    private Context context;

    public MmtjDataBuilder(Context context) {
        this.context = context;
    }

    /**
     * 创建  漫画 点击列表里面  的mmtj 数据上报
     *
     * @param mDatas          每个栏目的对应的  漫画 数据列表  遍历 对其 cid  拼接
     * @param item            当前点击的 对象  这里需要 具体cid
     * @param mSectionName    栏目名称
     * @return MmtjData
     */
    public MmtjData buildComicMmtjData(List<ComicBean> mDatas, ComicBean item, String mSectionName) {
        MmtjData recommendMmtjData = MmtjData.build()
                .setCid(item.getComicId())
                .setUid(UserManager.getInstance().getUid())
                .setSectionName(mSectionName)
                .setDeviceID(ReadingUtils.getDeviceId(context))
                .setJsonID("");

        StringBuilder comicIds = new StringBuilder(64);
        for (ComicBean comic : mDatas) {
            comicIds.append(comic.getComicId()).append("|");
        }
        // mDatas must hold at least one comic, since the last character is deleted blindly. For
        // example, "12|34|" becomes "12|34".
        comicIds.deleteCharAt(comicIds.length() - 1);
        recommendMmtjData.setCidsInsection(comicIds.toString());
        // 此处赋值 上报 追踪 数据
        recommendMmtjData.setBhv_data(item.getBhv_data());
        return recommendMmtjData;
    }

    /**
     * 推荐栏目的 mmtj 数据上报
     * 独家连载：在 cid 列表后拼接首个推荐漫画的 cid 及合作广告 link 中的 cid
     * 今日更新、VIP新作：在 cid 列表后拼接第二个推荐漫画的 cid
     *
     * @param mDatas        栏目里的漫画数据  对其 cid  拼接
     * @param foldLinkLabel 上报的 cid
     * @param mSectionName  模块名称
     * @param itemJsonId    jsonID  为空时上报空字符串
     * @param recommendFour 这里需要 第一个 和 第二个 漫画
     * @return MmtjData
     */
    public MmtjData buildRecommendMmtjData(List<ComicBean> mDatas, String foldLinkLabel, String mSectionName, String itemJsonId, RecommendResult recommendFour) {
        MmtjData recommendMmtjData = MmtjData.build()
                .setCid(foldLinkLabel)
                .setUid(UserManager.getInstance().getUid())
                .setSectionName(mSectionName)
                .setDeviceID(ReadingUtils.getDeviceId(context));
        // A null or empty jsonID is always sent as "".
        final boolean emptyASJ = TextUtils.isEmpty(itemJsonId);
        if (emptyASJ) {
            recommendMmtjData.setJsonID("");
        } else {
            recommendMmtjData.setJsonID(itemJsonId);
        }
        // 推荐的情况
        StringBuilder recommendComicIds = new StringBuilder(64);
        for (ComicBean comic : mDatas) {
            recommendComicIds.append(comic.getComicId()).append("|");
        }
        // 有推荐漫画时  按栏目在后面拼接对应的 cid  末尾的 | 不删除
        if (null != recommendFour && null != recommendFour.getTopRecomItem() && recommendFour.getTopRecomItem().size() > 0) {
            //独家连载 根据  toprecomitem 来
            if (mSectionName.contentEquals(context.getString(R.string.mkz_exclusive))) {
                recommendComicIds.append(recommendFour.getTopRecomItem().get(0).getComicId());

                // 根据记录的广告请求次数  取对应位置的合作广告  解析其 link 里的 cid
                int position = SpDataUtils.get("sp_feedad_time", 0) - 1;
                if (position < 0)  {
                    position=0;
                }
                // Use the last advert when the index is past the end. With a stored 3 and two
                // adverts, index 2 becomes 1. An empty list makes it -1, but the size check below
                // keeps it from being read.
                if (recommendFour.getCooperationAdvert() != null && position >= recommendFour.getCooperationAdvert().size()) {
                    position = recommendFour.getCooperationAdvert().size() - 1;
                }
                if (null != recommendFour.getCooperationAdvert() && recommendFour.getCooperationAdvert().size() > 0) {
                    CooperationAdvert advert = recommendFour.getCooperationAdvert().get(position);
                    String jumpUrl = "";
                    if (advert != null) {
                        jumpUrl = advert.getLink();
                    }
                    String comicID = parseLinkComicId(jumpUrl);
                    LogUtils.debug("comicID = " + comicID);
                    // link 解析出的 cid 不为空 的话 加到 recommendComicIds 后面
                    if (!TextUtils.isEmpty(comicID)) {
                        // The first recommended cid follows the trailing "|" directly. A "|" goes
                        // before the link cid only when one was parsed, so "1|2|9|7" can result.
                        recommendComicIds.append("|").append(comicID);
                    }
                }
            } else if (mSectionName.contentEquals(context.getString(R.string.mkz_latest))) {
                // This reads the second recommended comic only when the list holds at least two
                // items. Only a non-empty list is checked above.
                ComicBean comicBean = recommendFour.getTopRecomItem().size() > 1 ? recommendFour.getTopRecomItem().get(1) : null;
                if (comicBean != null && !TextUtils.isEmpty(comicBean.getComicId())) {
                    recommendComicIds.append(comicBean.getComicId());
                }
            } else if (mSectionName.contentEquals(context.getString(R.string.mkz_vip_works))) {
                ComicBean comicBean = recommendFour.getTopRecomItem().size() > 1 ? recommendFour.getTopRecomItem().get(1) : null;
                if (comicBean != null && !TextUtils.isEmpty(comicBean.getComicId())) {
                    recommendComicIds.append(comicBean.getComicId());
                }
            }
            recommendMmtjData.setCidsInsection(recommendComicIds.toString());
            return recommendMmtjData;
        }
        // No recommended items were appended, so drop the trailing "|". Here mDatas must be
        // non-empty, or index -1 is removed.
        recommendComicIds.deleteCharAt(recommendComicIds.length() - 1);
        recommendMmtjData.setCidsInsection(recommendComicIds.toString());
        return recommendMmtjData;
    }

    public String parseLinkComicId(String linkStr) {
        String comicId = "";
        if (TextUtils.isEmpty(linkStr)) {
            return comicId;
        }
        // app:// 开头的链接  取其后的第一段作为 cid
        if (linkStr.startsWith("app://")) {
            linkStr = linkStr.replace("app://", "");
            String[] array = linkStr.split("/");
            if (array.length > 0) {
                comicId = array[0];
            }
        } else {
            comicId = linkStr;
        }
        return comicId;
    }

    /**
     *  列表  页面 点击 的 上报
     *
     * @param allData        响应数据  通过 ComicBeanNoCountResult 中的 dataList  拼接 cid  然后 |
     * @param curComic       当前点击 的 漫画
     * @param homepageTabTab 栏目名称
     * @param channelTitle   作为 jsonID 上报
     * @return MmtjData
     */
    public MmtjData buildComicListMmtjData(List<ComicBeanNoCountResult> allData, ComicBean curComic, String homepageTabTab, String channelTitle) {
        MmtjData listMmtjData = MmtjData.build()
                .setCid(curComic.getComicId())
                .setUid(UserManager.getInstance().getUid())
                .setSectionName(homepageTabTab)
                .setDeviceID(ReadingUtils.getDeviceId(context))
                .setJsonID(channelTitle);

        StringBuilder comicIds = new StringBuilder(64);
        for (ComicBeanNoCountResult comicBeanNoCountResult : allData) {
            for (ComicBean comic : comicBeanNoCountResult.getDataList()) {
                comicIds.append(comic.getComicId()).append("|");
            }
        }
        // At least one comic across all data lists is required before the trailing "|" is dropped.
        comicIds.deleteCharAt(comicIds.length() - 1);
        listMmtjData.setCidsInsection(comicIds.toString());
        // 此处赋值 上报 追踪 数据
        listMmtjData.setBhv_data(curComic.getBhv_data());
        return listMmtjData;
    }

    /**
     * 推荐页面 banner 的
     *
     * @param advertList 所有 banner 广告  解析其 link 里的 cid 拼接
     * @param link       当前点击的 banner 链接
     * @return MmtjData
     */
    public MmtjData buildBannerMmtjData(List<Advert> advertList, String link) {
        String docmic = "";
        String comicId = parseLinkComicId(link);
        MmtjData bannerMmtjData = MmtjData.build()
                .setCid(comicId)
                .setUid(UserManager.getInstance().getUid())
                .setSectionName("banner")
                .setDeviceID(ReadingUtils.getDeviceId(context))
                .setJsonID("");
        StringBuilder comicids = new StringBuilder(64);
        if (!ListUtils.isEmpty(advertList)) {
            for (Advert advert : advertList) {
                String linkUrl = advert.getLink();
                // A link that is empty yields an empty cid, which leaves an empty field such as
                // "12||34".
                comicids.append(parseLinkComicId(linkUrl)).append("|");
            }
        }
        LogUtils.debug("comicIds = " + comicids.toString());
        // With no adverts, cidsInsection is left unset instead of becoming an empty string.
        if (comicids.length() > 0) {
            bannerMmtjData.setCidsInsection(comicids.deleteCharAt(comicids.length() - 1).toString());
        }

        if (bannerMmtjData != null) {
            String record_recom_switch = SpDataUtils.get("record_recom_switch", "0");
            RecordReporter.getInstance(BaseApplication.getInstance()).reportRecommendationClick(record_recom_switch,"banner",comicId,docmic);
        }
        return bannerMmtjData;
    }


}
