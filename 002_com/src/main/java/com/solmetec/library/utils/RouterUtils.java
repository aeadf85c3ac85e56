package com.solmetec.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.RecordLookBean;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterUtils {
    /**
     * 首页，一级页面
     */
    public static String novelPrefix = "app://novel/";
    /**
     * Also recorded by parsePushLink as the source when a push intent carries no link parameter.
     */
    public static String recommendPrefix = "app://recommend/";
    public static String stackPrefix = "app://stack/";
    public static String userPrefix = "app://user/";
    public static String dailyPrefix = "app://daily/";

    //个人中心，二级页面
    public static String buyPrefix = "app://user/buy/";
    public static String collectionPrefix = "app://user/collection/";
    public static String historyPrefix = "app://user/history/";

    //VIP折扣漫画
    public static String vipDiscountUrl = "xmtj://mkz/vipDiscountComic?discount=%s";


    //键为正则表达式，取值时用第一个匹配的键
    private static Map<String, String> routeMap = new TreeMap<String, String>() {
        // Keys are scanned in TreeMap's sorted string order, and the argument is swapped for the
        // first key whose whole pattern matches it, since String.matches needs a full match; with
        // no match the plain lookup runs on the original string.
        @Override
        public String get(Object key) {
            // Non-String or null keys skip the scan and go straight to the plain lookup.
            if (null != key && key instanceof String) {
                for (String regKey : keySet()) {
                    if (((String) key).matches(regKey)) {
                        key = regKey;
                        break;
                    }
                }
            }
            return super.get(key);
        }
    };

    static {
        //漫画阅读
        routeMap.put("app://\\d+/", "");
        routeMap.put("app://\\d+/\\D*/", "mkzread://detail?id=%s&action=%s");
        routeMap.put("app://\\d+/\\d+/", "mkzread://read?id=%s&extra_chapter_id=%s");
        routeMap.put("", "mkzread://read?id=%s&extra_chapter_id=%s&action=%s");
        //小说阅读
        routeMap.put("app://story/\\d+/", "xmtj://novel/detail?novelId=%s");
        routeMap.put("app://story/\\d+/\\d+/", "xmtj://novel/read?novelId=%s&chapterId=%s");
        //开通vip
        routeMap.put("app://vip/payment/", "");
        //充值金币
        routeMap.put("app://gold/payment/", "xmtj://mkz/chargeMoney");
        //代金券兑换充值
        routeMap.put("app://recharge/gold/", "xmtj://mkz/chargeMoney");
        //券兑换充值
        routeMap.put("app://recharge/ticket/", "");
        //VIP兑换
        routeMap.put("app://user/exchange/", "xmtj://mkz/vipExchange");
        //登录
        routeMap.put("app://login/", "");

        /**
         * 个人中心消息通知对应界面
         */
        //我的卡券
        routeMap.put("app://user/card/coupon/", String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "0", "0"));
        // These targets are formatted once at put time, so they hold no %s and resolveUrl returns
        // them as stored.
        routeMap.put("app://user/card/discount/", String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "2", "0"));
        routeMap.put("app://user/card/read_card/", String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "3", "0"));
        routeMap.put("app://user/card/purify/", String.format("xmtj://mkz/myreadticket?tab_index=%s&sub_tab_index=%s", "4", "0"));
        //每日任务
        routeMap.put("app://user/task/daily/", "xmtj://mkz/task?type=daily");
        //新手任务
        routeMap.put("app://user/task/novice/", "xmtj://mkz/task?type=novice");
        //行为任务
        routeMap.put("app://user/task/top/", "xmtj://mkz/task?type=top");
        // These prefixes map to themselves; their values have no %s, and String.format ignores the
        // surplus path segments, so resolveUrl returns them unchanged.
        routeMap.put(historyPrefix, "" + historyPrefix);
        routeMap.put(recommendPrefix, "" + recommendPrefix);
        routeMap.put(collectionPrefix, "" + collectionPrefix);
        routeMap.put(buyPrefix, "" + buyPrefix);
        routeMap.put("app://vip/comic/discount/\\d+/", vipDiscountUrl);
        routeMap.put(userPrefix, "" + userPrefix);
        routeMap.put(dailyPrefix, "" + dailyPrefix);

        //排行
        routeMap.put("app://top/popular/", "xmtj://mkz/rank?current_tab=0");
        routeMap.put("app://top/ticket/", "xmtj://mkz/rank?current_tab=2");
        routeMap.put("app://top/collection/", "xmtj://mkz/rank?current_tab=4");
        routeMap.put("app://top/latest/", "xmtj://mkz/rank?current_tab=3");
        routeMap.put("app://top/ascension/", "xmtj://mkz/rank?current_tab=5");
        //VIP推广
        routeMap.put("app://vip/", "xmtj://mkz/vip_prefecture");
        //书单
        routeMap.put("app://book/", "");
        routeMap.put("app://book/recom/", "xmtj://mkz/booklist?index=1");
        routeMap.put("app://book/hot/", "xmtj://mkz/booklist?index=0");
        routeMap.put("app://book/latest/", "xmtj://mkz/booklist?index=2");
        //书单详情
        routeMap.put("app://book/info/\\d+/\\d+/", "xmtj://mkz/bookdetail?book_id=%s&author_id=%s");
        //小说排行榜
        routeMap.put("app://story/top/popular/", "xmtj://mkz/novel/rank?index=1");
        routeMap.put("app://story/top/collection/", "xmtj://mkz/novel/rank?index=2");
        routeMap.put("app://story/top/ticket/", "xmtj://mkz/novel/rank?index=4");
        routeMap.put("app://story/top/gratuity/", "xmtj://mkz/novel/rank?index=5");
        //小说限免
        routeMap.put("app://story/limit/free/", "xmtj://novel/free");

        //分类
        routeMap.put("app://category/", "mkzhan://home?link=app://category/");
        // Both category keys pass the original app link on as the link query parameter of the home
        // URI.
        routeMap.put("app://category/fee/", "mkzhan://home?link=app://category/fee/");

        /**
         * 个人中心Banner界面
         */
        //签到
        routeMap.put("app://user/sgin", "");
        //充值界面
        routeMap.put("app://user/funds/", "");
        //资金记录
        routeMap.put("app://user/funds/logs/", "");
        //消息通知列表，暂无
        routeMap.put("app://user/message/", "");
        //话题消息
        routeMap.put("app://user/message/topic/", "xmtj://mkz/message?tab_index=1");
        //帮助
        routeMap.put("app://help/", "");
        //设置
        routeMap.put("app://settings/", "");
        //个性化装扮
        routeMap.put("app://user/ornament/", "xmtj://mkz/personalitydecorate");

        //意见反馈
        routeMap.put("app://user/feedback/", String.format("xmtj://mkz/feedback?from=%s&from_detail=%s", "501", "") + "&index=1");
        //特权男爵
        routeMap.put("app://recharge/vip/baron/", "xmtj://mkz/chargeVip?index=0");
        //特权子爵
        routeMap.put("app://recharge/vip/viscount/", "xmtj://mkz/chargeVip?index=1");
        //活动邀请好友
        routeMap.put("app://activity/invite/", "xmtj://mkz/inviteweb?url=https://m.site.example/topic/invite/&showShare=0");
        routeMap.put("", "xmtj://mkz/inviteweb?url=https://m.site.example/topic/invite/&showShare=0");

        //摇一摇详情及图片页
        routeMap.put("app://gallery/\\d+/", "xmtj://shake/detail?shakeId=%s");
        routeMap.put("app://gallery/", "mkzhan://home?link=app://gallery/");
        //vip免费试读
        routeMap.put("app://recharge/honour/", "xmtj://mkz/firstLook/vip");
        //钻石抽奖
        routeMap.put("app://draw/diamond/", "xmtj://mkz/draw/diamond");
        // 漫画详情页 -> 搜索
        routeMap.put("app://comic/search/keyword/", "");
        // 小说详情页 -> 搜索
        routeMap.put("app://story/search/keyword/", "");
        // 漫画最热评论第一页 -> 查看更多
        routeMap.put("app://comic/comment/hot/\\d+/", "xmtj://comment/list?type=101&index=0&objectId=%s");
        // 漫画最新评论第一页 -> 查看更多
        routeMap.put("app://comic/comment/latest/\\d+/", "xmtj://comment/list?type=101&index=1&objectId=%s");
        // 漫画回复评论 -> 全部回复
        routeMap.put("app://comic/comment/detail/\\d+/\\d+/", "xmtj://comment/reply?type=101&objectId=%s&extra_comment=&commentId=%s");
        // 帖子详情
        routeMap.put("app://stack/post/\\d+/", "xmtj://mkz/post/detail?postId=%s");
        // An empty value is a match without a template; resolveUrl rewrites a link only when
        // StringUtils2.isNotEmpty accepts the action.
        routeMap.put("app://stack/\\d+/", "");

    }


    /**
     * The runtime type of defaultvalue picks the parser: String returns the raw query value, while
     * Integer, Float and Long go through ParseUtils and Boolean through getBooleanQueryParameter,
     * each with defaultvalue as fallback. A missing String parameter is null and falls back to the
     * default, and so does a null or unsupported default. Any exception, including one from a null
     * intent, is printed and the default is returned.
     */
    public static <L> L getParam(Intent intent, String key, L defaultvalue) {

        try {
            Uri uri = intent.getData();
            if (uri != null) {
                Object object = null;
                if (defaultvalue instanceof String) {
                    object = uri.getQueryParameter(key);
                } else if (defaultvalue instanceof Integer) {
                    object = ParseUtils.parseIntOrDefault(uri.getQueryParameter(key), (Integer) defaultvalue);
                } else if (defaultvalue instanceof Boolean) {
                    object = uri.getBooleanQueryParameter(key, (Boolean) defaultvalue);
                } else if (defaultvalue instanceof Float) {
                    object = ParseUtils.parseFloatOrDefault(uri.getQueryParameter(key), (Float) defaultvalue);
                } else if (defaultvalue instanceof Long) {
                    object = ParseUtils.parseLong(uri.getQueryParameter(key), (Long) defaultvalue);
                }
                if (object != null) {
                    // Unchecked cast; the parsed value has the same boxed type as defaultvalue,
                    // which is what L stands for at the call site.
                    return (L) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultvalue;
    }

    public static String resolveUrl(String url){
        // Null or empty input gives an empty string, which every start method treats as nothing to
        // open.
        if (TextUtils.isEmpty(url)){
            return "";
        }
        boolean isHttpLink = url.startsWith("https:") || url.startsWith("http:") ;
        // Non-http links, and http links containing MkzSafariOpen, go through routeMap; other
        // http(s) links skip it.
        if (!isHttpLink || url.contains("MkzSafariOpen")) {
            String action = routeMap.get(url);
            if (StringUtils2.isNotEmpty(action)) {
                url = String.format(action, url.replace("app://story/", "")
                        .replace("app://", "")
                        .replace("vip/comic/discount/", "")
                        .replace("gallery/", "")
                        .replace("comic/comment/hot/", "")
                        .replace("comic/comment/latest/", "")
                        .replace("comic/comment/detail/", "")
                        .replace("book/info/", "")
                        .replace("stack/", "")
                        .replace("post/", "").split("/"));
            }
        }  else {
            // When the link has a '?' after its first character, the text after it is appended
            // once more after '&'; otherwise the link is kept as it is.
            int indexofparam = url.indexOf('?');
            if (indexofparam > 0) {
                String scheme = url.substring(indexofparam + 1);
                url = "" + url + "&" + scheme;
            } else {
                url = "" + url;
            }
        }

        // '#' becomes %23 so that Uri.parse keeps it in the path or query instead of starting a
        // fragment.
        if (url.contains("#")){
            url = url.replaceAll("#", "%23");
        }

        return url;
    }

    /**
     * 跳转到目的地
     * @param url
     */
    public static void startActivity(String url) {
        url = resolveUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is started from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intentView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentView.addCategory("android.intent.category.DEFAULT");
            try {
                // Failures such as no matching Activity are only logged; the caller gets no
                // signal.
                BaseApplication.getInstance().startActivity(intentView);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }

        }
    }

    /**
     * 跳转到目的地
     * @param activity
     * @param url
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, String url, int requestCode) {
        url = resolveUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // No NEW_TASK flag here, so the result returns to activity's onActivityResult under
            // requestCode.
            intentView.addCategory("android.intent.category.DEFAULT");
            try {
                activity.startActivityForResult(intentView, requestCode);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
    }

    /**
     * 跳转到目的地
     * @param fragment
     * @param url
     * @param requestCode
     */
    public static void startActivityForResult(Fragment fragment, String url, int requestCode) {
        url = resolveUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intentView.addCategory("android.intent.category.DEFAULT");
            try {
                // Started through the fragment, so the result is delivered to the fragment's
                // onActivityResult.
                fragment.startActivityForResult(intentView, requestCode);
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
    }

    /**
     * 解析消息推送参数
     *
     * @param schemeIntent
     * @return 这个link 或者空字符串
     */
    public static String parsePushLink(Intent schemeIntent) {

        // link stays empty unless the data URI's link parameter or the push extras supply one.
        String link = "";
        Uri dataUri = schemeIntent.getData();
        if (dataUri != null) {
            String scheme = dataUri.toString();
            LogUtils.debug("DataOpt", "\u6536\u5230\u63a8\u9001\u7684\u4fe1\u606f\uff1a" + scheme);
            // getParam with a String default gives the raw link parameter, or the empty default
            // when it is absent.
            link = getParam(schemeIntent, "link", "");
            //记录来源
            if (StringUtils2.isNotEmpty(scheme) && scheme.startsWith("")) {
                // Without a link parameter the source is recorded as recommendPrefix, otherwise as
                // the link itself, both with from type 1.
                if (TextUtils.isEmpty(link)) {
                    saveRecordLook(recommendPrefix, "1");
                } else {
                    saveRecordLook(link, "1");
                }
            }
        }

        // Fallback: the data URI text, or the JMessageExtra extra when that text is empty, is
        // parsed as push JSON.
        if (StringUtils2.isEmpty(link)) {
            String msgContent = null;
            if (dataUri != null) {
                msgContent = dataUri.toString();
            }
            if (TextUtils.isEmpty(msgContent)){
                if (schemeIntent.getExtras() != null) {
                    msgContent = schemeIntent.getExtras().getString("JMessageExtra");
                }
            }
            LogUtils.debug("msg content is " + msgContent);
            try {
                if (StringUtils2.isNotEmpty(msgContent)) {
                    // Content that is not valid JSON throws JSONException, which is logged below
                    // and leaves link empty.
                    JSONObject message = new JSONObject(msgContent);
                    String msgId = "" + message.optString("msg_id");
                    byte platform = (byte) message.optInt("");
                    String title = "" + message.optString("n_title");
                    String content = "" + message.optString("n_content");
                    // optString gives an empty string for a missing key, so when n_extras is
                    // absent the nested parse is skipped.
                    String extras_ob = "" + message.optString("n_extras");
                    if (!TextUtils.isEmpty(extras_ob)) {
                        JSONObject extras1 = new JSONObject(extras_ob);
                        // getString throws when n_extras has no link, so the catch leaves link
                        // empty; a link that is found is recorded with from type 2.
                        link = extras1.getString("link");
                        if (!TextUtils.isEmpty(link)) {
                            saveRecordLook(link, "2");
                        }
                        LogUtils.debug("Jpush oppo debug MainActivity oppo push JMessageExtra extras1 link: " + link);
                    }

                    // The summary built here is only written to the log.
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append("msgId:" + msgId +
                            "\ntitle:" + title +
                            "\ncontent:" + content +
                            "\nextras:" + extras_ob
                            + "\nplatform:" + getPlatformName(platform));

                    LogUtils.debug(sb.toString());
                }
            } catch (JSONException e) {
                LogUtils.debug("parse notification error");
            }
        }

        return link;
    }

    /**
     * Wraps the link and its source type in a RecordLookBean and posts it with event code 12
     * through FormatUtils.postEvent.
     */
    private static void saveRecordLook(String link, String fromType) {
        RecordLookBean recordLookBean = new RecordLookBean();
        recordLookBean.setFrom_link(link);
        recordLookBean.setFrom_type(fromType);
        FormatUtils.postEvent(12, recordLookBean);
    }

    /**
     * 从摇一摇图片地址中解析出摇一摇ID
     * @param url 格式：app://gallery/{id}/
     * @return
     */
    public static String extractGalleryId(String url) {
        if (TextUtils.isEmpty(url))
            return "";

        String id = "";
        if(url.startsWith("app://gallery/")) {
            String str = url.replace("app://gallery/","");
            String[] arr = str.split("/");
            if (arr.length == 1)
                id = arr[0];
        }
        return id;
    }

    /**
     * 获取平台名称
     * @param platform
     * @return
     */
    private static String getPlatformName(byte platform) {
        String platformName = "";
        switch (platform) {
            case 1:
                platformName = "";
                break;
            case 2:
                platformName = "";
                break;
            case 3:
                platformName = "";
                break;
            case 4:
                platformName = "";
                break;
            case 8:
                platformName = "";
                break;
        }
        return platformName;
    }
}
