/*
 * Builds social shares for comics, novels, the app itself and plain content, and sends them
 * through the Umeng ShareAction SDK. Each public share entry point shows a ShareSnsDialog, but
 * only when the activity is an AppCompatActivity. When the user picks a platform, a UMWeb or
 * mini-program message is built, the cover is loaded asynchronously with Glide where needed, and
 * the share is dispatched. Each dispatch path has a listener that shows start, success, failure or
 * cancel toasts; on success, if a user is logged in and an id was given, the share is also
 * reported to a backend API. Separate item-list methods report which share targets are installed,
 * so callers can build their menus.
 */
package com.solmetec.mkz.business.social.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.aliyun.svideo.common.R;
import com.solmetec.mkz.business.user.UserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMWeb;
import com.umeng.app.pro.MainApiClient;
import com.umeng.app.pro.NovelApiClient;
import com.umeng.app.pro.ComicClickReporter;
import com.umeng.app.pro.UmengTracker;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.AppLauncher;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ShareHelper {

    /**
     * Used for novels. Builds the web message first, then picks the thumbnail. With no cover, it
     * uses defResId or the fixed fallback resource id and shares at once. With a cover, Glide
     * loads the 200-size variant asynchronously, and the share starts only from a Glide callback,
     * so this method returns before anything is sent. The activity is captured by the Glide
     * target, so the share fires only if Glide delivers a callback for that activity.
     */
    private static void shareWebSmallCover(final Activity activity, final String objectId, final String title, final String content, final String cover, final int defResId, final String targetUrl, final SHARE_MEDIA platform) {
        final UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);

        if (StringUtils2.isEmpty(cover)) {
            // When defResId is 0 the fixed fallback resource id is used. shareNovel,
            // shareComicWithParams and shareApp always pass 0.
            final UMImage shareImage = defResId != 0 ? new UMImage(activity, defResId) : new UMImage(activity, 2131623939);
            shareWebToPlatform(activity, web, objectId, shareImage, platform);
        } else {
            // ImageQualityUtil turns the cover into the "!cover-200-x" variant URL. The same
            // string is used both as the Glide source and as the fallback thumbnail below.
            final String shareIcon = ImageQualityUtil.getImageUrl(cover, "!cover-200-x");
            Glide.with(activity)
                    .asBitmap()
                    .load(shareIcon)
                    .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // If the bitmap fails to load, the remote URL itself is
                                        // handed to UMImage. This branch sends through
                                        // shareWebWithListener, which reports success with
                                        // ComicApiClient.addShare; the loaded-bitmap branch uses
                                        // shareWebToPlatform, which reports with
                                        // NovelApiClient.shareNovel.
                                        UMImage iconThumb = new UMImage(activity, shareIcon);
                                        shareWebWithListener(activity, web, objectId, iconThumb, platform);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The decoded bitmap is wrapped directly, so the SDK does
                                        // not need to download the cover again.
                                        UMImage bitmapThumb = new UMImage(activity, resource);
                                        shareWebToPlatform(activity, web, objectId, bitmapThumb, platform);
                                    }
                                }
                    );
        }
    }

    /**
     * Same thumbnail selection as shareWebSmallCover, but it loads the larger "!cover-600-x"
     * variant. All three outcomes (no cover, load failure, bitmap ready) go through
     * dispatchWebShare, so WeChat and QQ can become mini-program shares.
     */
    private static void shareWebLargeCover(final Activity activity, final String objectId, final String title, final String content, final String cover, final int defResId, final String targetUrl, final SHARE_MEDIA platform) {
        final UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);

        if (StringUtils2.isEmpty(cover)) {
            final UMImage shareImage = defResId != 0 ? new UMImage(activity, defResId) : new UMImage(activity, 2131623939);
            dispatchWebShare(activity, title, content, targetUrl, objectId, web, shareImage, platform);
        } else {
            final String shareIcon = ImageQualityUtil.getImageUrl(cover, "!cover-600-x");

            Glide.with(activity)
                    .asBitmap()
                    .load(shareIcon)
                    .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        UMImage iconThumb = new UMImage(activity, shareIcon);
                                        dispatchWebShare(activity, title, content, targetUrl, objectId, web, iconThumb, platform);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        UMImage bitmapThumb = new UMImage(activity, resource);
                                        dispatchWebShare(activity, title, content, targetUrl, objectId, web, bitmapThumb, platform);
                                    }
                                }
                    );
        }
    }

    /**
     * Returns items in a fixed order: WeChat, Moments, QQ, Qzone. Each pair is added only when its
     * package is installed, so the list is empty if neither app is present. shareWithChooser
     * relies on that empty case. The type field is left at its default 0 for these items.
     */
    public static List<ShareItem> getSocialShareItems(Context context) {
        List<ShareItem> shares = new ArrayList<>();

        final boolean isInstallWeChat = AppLauncher.isAppInstalled(context, "com.tencent.mm");
        if (isInstallWeChat) {
            ShareItem things1 = new ShareItem();
            things1.platform = SHARE_MEDIA.WEIXIN;
            things1.iconRes = R.drawable.mkz_ic_share_wx;
            things1.titleRes = R.string.mkz_share_wx;
            shares.add(things1);

            ShareItem things2 = new ShareItem();
            things2.platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            things2.iconRes = R.drawable.mkz_ic_share_circle;
            things2.titleRes = R.string.mkz_share_circle;
            shares.add(things2);
        }

        final boolean isInstallQQ = AppLauncher.isAppInstalled(context, "com.tencent.mobileqq");
        if (isInstallQQ) {
            ShareItem things3 = new ShareItem();
            things3.platform = SHARE_MEDIA.QQ;
            things3.iconRes = R.drawable.mkz_ic_share_qq;
            things3.titleRes = R.string.mkz_share_qq;
            shares.add(things3);

            ShareItem things4 = new ShareItem();
            things4.platform = SHARE_MEDIA.QZONE;
            things4.iconRes = R.drawable.mkz_ic_share_qzone;
            things4.titleRes = R.string.mkz_share_qq_kj;
            shares.add(things4);
        }
        return shares;
    }

    /**
     * Routes by platform. WEIXIN with a non-empty objectId becomes a WeChat mini-program share,
     * and QQ with a non-empty objectId becomes a QQ mini-program share. Every other case,
     * including an empty objectId or platforms such as QZONE and WEIXIN_CIRCLE, becomes a plain
     * web share with ShareListener. Example: QZONE with objectId "123" takes the last branch.
     */
    private static void dispatchWebShare(final Activity activity, final String title, final String content, final String cover, String objectId, UMWeb web, UMImage shareImage, SHARE_MEDIA platform) {
        // iconUrl is derived from the fourth argument, which shareWebLargeCover fills with its
        // targetUrl. It is used only as the constructor value of the mini-program objects.
        final String iconUrl = ImageQualityUtil.getImageUrl(cover, "!cover-200-x");
        if (platform == SHARE_MEDIA.WEIXIN) {
            if (TextUtils.isEmpty(objectId)) {
                shareWebWithListener(activity, web, objectId, shareImage, platform);
            } else {
                shareMiniProgram(activity, title, content, iconUrl, objectId, shareImage, platform);
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            if (TextUtils.isEmpty(objectId)) {
                shareWebWithListener(activity, web, objectId, shareImage, platform);
            } else {
                shareQqMini(activity, title, content, iconUrl, objectId, shareImage, platform);
            }
        } else {
            shareWebWithListener(activity, web, objectId, shareImage, platform);
        }
    }

    /**
     * Shares the app using dialog style 1. A platform choice goes through shareWebLargeCover with
     * no objectId and a defResId of 0. An index choice is handled in onShareIndexSelected below.
     */
    public static void shareApp(final Activity activity) {
        ShareSnsDialog dialog = ShareSnsDialog.newInstanceWithStyle(1);
        // The dialog needs getSupportFragmentManager, so for any other Activity type this method
        // does nothing and shows no message.
        if (activity instanceof AppCompatActivity) {
            dialog.setShareListener(new ShareSnsDialog.ShareListener() {
                @Override
                public void onShareMediaSelected(SHARE_MEDIA media) {
                    String title = activity.getString(R.string.mkz_share_app_title);
                    String desc = activity.getString(R.string.mkz_share_app_content);
                    String targetUrl = "";
                    String strIcon = "";
                    shareWebLargeCover(activity, "", title, desc, strIcon, 0, targetUrl, media);
                }

                @Override
                public void onShareIndexSelected(int index) {
                    String targetUrl = "";
                    // Index 1 opens the link in a browser, 2 copies it to the clipboard and 3
                    // calls clearShareState. Any other index is ignored. openLink and copyLink
                    // both do nothing when the URL is empty.
                    if (index == 1) {
                        openLink(activity, targetUrl);
                    } else if (index == 2) {
                        ShareHelper.copyLink(activity, targetUrl);
                    } else if (index == 3) {
                        clearShareState(activity);
                    }
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
        }
    }

    /**
     * Passing null as targetUrl makes the listener build the URL from the comic id. An empty
     * source skips click tracking.
     */
    public static void shareComic(Activity activity, ComicBean comicDetail) {
        shareComicWithParams(activity, comicDetail, null, "");
    }

    /**
     * Like shareComic, but the source string selects which tracking call runs when a platform is
     * chosen.
     */
    public static void shareComicWithSource(Activity activity, ComicBean comicDetail, String source) {
        shareComicWithParams(activity, comicDetail, null, source);
    }

    /**
     * The dialog listener builds everything at selection time: the URL, a randomly chosen title,
     * the description and the tracking event. It then hands off to shareWebLargeCover with the
     * comic id as objectId.
     */
    public static void shareComicWithParams(final Activity activity, final ComicBean comic, final String targetUrl, final String source) {
        final ShareSnsDialog dialog = ShareSnsDialog.newInstance();
        if (activity instanceof AppCompatActivity) {
            dialog.setShareListener(new ShareSnsDialog.ShareListener() {
                @Override
                public void onShareMediaSelected(SHARE_MEDIA platform) {
                    // The four templates are read from resources on each selection, so they follow
                    // the current locale.
                    final String[] descriptions = new String[]{
                            activity.getString(R.string.mkz_share_describe1),
                            activity.getString(R.string.mkz_share_describe2),
                            activity.getString(R.string.mkz_share_describe3),
                            activity.getString(R.string.mkz_share_describe4)};

                    String url;
                    // A null or empty targetUrl falls back to formatting a URL with the comic id.
                    // Any non-empty targetUrl is used unchanged.
                    if (TextUtils.isEmpty(targetUrl)) {
                        url = String.format("", comic.getComicId());
                    } else {
                        url = targetUrl;
                    }

                    // nextInt(4) yields 0 to 3. For example, 2 selects mkz_share_describe3, which
                    // is then formatted with the comic name.
                    int random = new Random().nextInt(descriptions.length);
                    String title = String.format(descriptions[random], comic.getComicName());

                    String desc;
                    // A ComicDetail supplies its full content. Any other ComicBean uses its
                    // feature text, or its description when the feature is empty.
                    if (comic instanceof ComicDetail) {
                        desc = ((ComicDetail) comic).getContent();
                    } else {
                        desc = comic.getFeature();
                        if (StringUtils2.isEmpty(desc)) {
                            desc = comic.getDescription();
                        }
                    }

                    // Tracking happens when the platform is chosen, before the share runs, so it
                    // is recorded even if the user later cancels. "navigation" and "more" call
                    // UmengTracker.trackComicRead, "comic_navigation" calls
                    // ComicClickReporter.reportClick, and any other non-empty source records
                    // nothing.
                    if (StringUtils2.isNotEmpty(source)) {
                        String elementName = "";
                        if ("navigation".equals(source)) {
                            if (SHARE_MEDIA.QQ == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.QZONE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.SINA == platform) {
                                elementName = "";
                            }
                            UmengTracker.getInstance().trackComicRead(comic.getComicId(), null,
                                    elementName, ReadActivity.class);
                        } else if ("more".equals(source)) {
                            if (SHARE_MEDIA.QQ == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.QZONE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.SINA == platform) {
                                elementName = "";
                            }
                            UmengTracker.getInstance().trackComicRead(comic.getComicId(), null,
                                    elementName, ReadActivity.class);
                        } else if ("comic_navigation".equals(source)) {
                            if (SHARE_MEDIA.QQ == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.QZONE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                                elementName = "";
                            } else if (SHARE_MEDIA.SINA == platform) {
                                elementName = "";
                            }
                            ComicClickReporter.getInstance().reportClick(comic.getComicId(), null,
                                    elementName, ReadActivity.class);
                        }
                    }

                    // For WeChat and QQ the random template title is replaced by the plain comic
                    // name. These two platforms take the mini-program path when the comic id is
                    // non-empty, and that path also uses the title in its page path.
                    if (SHARE_MEDIA.WEIXIN == platform || SHARE_MEDIA.QQ == platform) {
                        title = comic.getComicName();
                    }

                    // Passing the comic id as objectId is what lets dispatchWebShare choose a
                    // mini-program share, and lets ShareListener report the share.
                    shareWebLargeCover(activity, comic.getComicId(), title, desc, comic.getCover(), 0, url, platform);
                }

                @Override
                public void onShareIndexSelected(int index) {
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
        }
    }

    /**
     * Asks the PackageManager for activities that handle ACTION_VIEW on the parsed URI. A browser
     * item (type 1) is added first only if at least one activity matches. The copy-link item (type
     * 2) is always added, so the list has one or two entries. Both have a null platform; 1 and 2
     * are the same numbers shareApp's onShareIndexSelected treats as open-in-browser and
     * copy-link.
     */
    public static List<ShareItem> getBrowserShareItems(Context context) {
        boolean isInstallBrowser = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(""));
        List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            isInstallBrowser = true;
        }
        List<ShareItem> shares = new ArrayList<>();
        if (isInstallBrowser) {
            ShareItem things1 = new ShareItem();
            things1.type = 1;
            things1.platform = null;
            things1.iconRes = R.drawable.mkz_share_browser;
            things1.titleRes = R.string.mkz_share_browse;
            shares.add(things1);
        }
        ShareItem things3 = new ShareItem();
        things3.type = 2;
        things3.platform = null;
        things3.iconRes = R.drawable.mkz_share_copy_link;
        things3.titleRes = R.string.mkz_share_copy_link;
        shares.add(things3);
        return shares;
    }

    /**
     * Same WeChat and QQ pairs as getSocialShareItems, in the same order, with a Weibo item
     * appended last when that app is installed.
     */
    public static List<ShareItem> getSocialShareItemsWithWeibo(Context context) {
        List<ShareItem> shares = new ArrayList<>();

        final boolean isInstallWeChat = AppLauncher.isAppInstalled(context, "com.tencent.mm");
        if (isInstallWeChat) {
            ShareItem things1 = new ShareItem();
            things1.platform = SHARE_MEDIA.WEIXIN;
            things1.iconRes = R.drawable.mkz_ic_share_wx;
            things1.titleRes = R.string.mkz_share_wx;
            shares.add(things1);

            ShareItem things2 = new ShareItem();
            things2.platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            things2.iconRes = R.drawable.mkz_ic_share_circle;
            things2.titleRes = R.string.mkz_share_circle;
            shares.add(things2);
        }

        final boolean isInstallQQ = AppLauncher.isAppInstalled(context, "com.tencent.mobileqq");
        if (isInstallQQ) {
            ShareItem things3 = new ShareItem();
            things3.platform = SHARE_MEDIA.QQ;
            things3.iconRes = R.drawable.mkz_ic_share_qq;
            things3.titleRes = R.string.mkz_share_qq;
            shares.add(things3);

            ShareItem things4 = new ShareItem();
            things4.platform = SHARE_MEDIA.QZONE;
            things4.iconRes = R.drawable.mkz_ic_share_qzone;
            things4.titleRes = R.string.mkz_share_qq_kj;
            shares.add(things4);
        }


        // things1 here is a new local variable in this block, separate from the WeChat one above.
        final boolean isInstallWeibo = AppLauncher.isAppInstalled(context, "com.sina.weibo");
        if (isInstallWeibo) {
            ShareItem things1 = new ShareItem();
            things1.platform = SHARE_MEDIA.SINA;
            things1.iconRes = R.drawable.mkz_ic_share_wb;
            things1.titleRes = R.string.mkz_share_wb;
            shares.add(things1);
        }
        return shares;
    }

    /**
     * General-purpose share. The caller's objectId, cover and defResId pass straight through to
     * shareWebLargeCover, so a non-empty objectId turns WeChat and QQ into mini-program shares.
     */
    public static void shareContent(final Activity activity, final String objectId, final String title, final String content, final String cover, final int defResId, final String targetUrl) {
        final ShareSnsDialog dialog = ShareSnsDialog.newInstance();
        if (activity instanceof AppCompatActivity) {
            dialog.setShareListener(new ShareSnsDialog.ShareListener() {
                @Override
                public void onShareMediaSelected(SHARE_MEDIA platform) {
                    shareWebLargeCover(activity, objectId, title, content, cover, defResId, targetUrl, platform);
                }

                @Override
                public void onShareIndexSelected(int index) {
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
        }
    }

    /**
     * Builds a WeChat mini-program message. shareIcon is passed to the UMMin constructor, and
     * shareImage becomes the cover. The page path joins the id and title without encoding; for
     * example, id "42" and title "A" give "pages/detail/detail?comicId=42&comicName=A". Success is
     * handled by ShareListener, keyed by the id.
     */
    private static void shareMiniProgram(Activity activity, String title, String content, String shareIcon, String id, UMImage shareImage, SHARE_MEDIA media) {
        /*小程序配置*/
        UMMin umMin = new UMMin(shareIcon);
        /*兼容低版本的网页链接*/
        umMin.setThumb(shareImage);
        /*小程序消息封面图片*/
        umMin.setTitle(title);
        /*小程序消息title*/
        umMin.setDescription(content);
        /*小程序消息描述*/

        String path = "pages/detail/detail?comicId=" + id + "&comicName=" + title;
        umMin.setPath(path);
        /*小程序页面路径*/
        umMin.setUserName("");
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(media)
                .setCallback(new ShareListener(activity, id))
                .share();
    }

    /**
     * QQ counterpart of shareMiniProgram. It uses UMQQMini and sets a mini app id where the WeChat
     * version sets a user name. The path format and the listener are identical.
     */
    private static void shareQqMini(Activity activity, String title, String content, String shareIcon, String id, UMImage shareImage, SHARE_MEDIA media) {
        /*小程序配置*/
        UMQQMini umMin = new UMQQMini(shareIcon);
        /*兼容低版本的网页链接*/
        umMin.setThumb(shareImage);
        /*小程序消息封面图片*/
        umMin.setTitle(title);
        /*小程序消息title*/
        umMin.setDescription(content);
        /*小程序消息描述*/
        umMin.setMiniAppId("");
        // Same path format as the WeChat mini program, so both clients open the same detail page.
        String path = "pages/detail/detail?comicId=" + id + "&comicName=" + title;
        umMin.setPath(path);
        /*小程序页面路径*/
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(media)
                .setCallback(new ShareListener(activity, id))
                .share();
    }

    /**
     * Listener for comic-style shares, mini-program shares and shareWebWithListener. It holds the
     * activity and id for the whole life of the share callback.
     */
    static class ShareListener implements UMShareListener {
        Activity activity;
        String comicId;

        ShareListener(Activity activity, String comicId) {
            this.activity = activity;
            this.comicId = comicId;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_start_share), false);
        }

        /**
         * On success it always shows the toast. Only when a user is logged in and comicId is
         * non-empty does it call addShare on the io scheduler and observe the result on the main
         * thread. That success path casts the activity to BaseRxActivity for the daily share-task
         * check, so the cast throws if the activity is not one.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_success_share), false);
            UserManager mUserController = UserManager.getInstance();
            if (!mUserController.isUidEmpty() && !TextUtils.isEmpty(comicId)) {
                ComicApiClient.getInstance(activity).addShare(mUserController.getUid(), mUserController.getSign(), comicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResult>() {
                                        @Override
                                        public void call(BaseResult bean) {
                                            UserDailyTasks.checkTaskStatus((BaseRxActivity) activity, UserDailyTasks.TaskType.SHARE);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    }
                        );
            }
            // This runs on every successful share, even when no user is logged in or comicId is
            // empty.
            RecordUserBehavior.getInstance().recordCountEvent(comicId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only the throwable's text is logged; the user sees the generic failure toast.
            LogUtils.debug("sharerror " + throwable.toString());
            DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_fail_share), false);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_user_cancel), false);
        }
    }

    /**
     * Novel path: sets the thumbnail, then shares with an inline listener. On success, for a
     * logged-in user with a non-empty objectId, it calls NovelApiClient.shareNovel on the io
     * scheduler. The response and any error are both ignored.
     */
    private static void shareWebToPlatform(final Activity activity, UMWeb link, final String objectId, UMImage
            thumb, final SHARE_MEDIA shareType) {
        link.setThumb(thumb);
        /*分享图标*/

        new ShareAction(activity)
                .setPlatform(shareType)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_start_share), false);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The success toast is shown before the report request is made, so it does
                        // not depend on the request's outcome.
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_success_share), false);
                        UserManager userController = UserManager.getInstance();
                        if (!userController.isUidEmpty() && !TextUtils.isEmpty(objectId)) {
                            NovelApiClient.getInstance().shareNovel(userController.getUid(), userController.getSign(), objectId).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseResult>() {
                                                    @Override
                                                    public void call(BaseResult bean) {
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                    }
                                                }
                                    );
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_fail_share), false);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_user_cancel), false);
                    }
                })
                .withMedia(link)
                .share();
    }

    /**
     * 分享链接*
     */
    private static void shareWebWithListener(final Activity activity, UMWeb link, String objectId, UMImage thumb, SHARE_MEDIA shareType) {
        // The thumbnail must be set on the UMWeb before withMedia, so the message carries the
        // image. Success reporting is delegated to ShareListener.
        link.setThumb(thumb);
        /*分享图标*/

        new ShareAction(activity)
                .setPlatform(shareType)
                .setCallback(new ShareListener(activity, objectId))
                .withMedia(link)
                .share();
    }


    /**
     * A menu entry for the share dialog lists. platform is null for the browser and copy-link
     * entries. type is 0 for social entries, 1 for browser and 2 for copy link.
     */
    public static class ShareItem {
        @StringRes
        int titleRes;
        @DrawableRes
        int iconRes;
        SHARE_MEDIA platform;
        int type;
    }

    /**
     * A null novel returns without showing any dialog. Otherwise the platform choice builds the
     * URL, title and notice, and shares through shareWebSmallCover with the story id as objectId.
     */
    public static void shareNovel(final Activity activity, final NovelIntroBean novelIntroBean, final String targetUrl) {
        if (novelIntroBean == null) {
            return;
        }
        final ShareSnsDialog dialog = ShareSnsDialog.newInstance();
        if (activity instanceof AppCompatActivity) {
            dialog.setShareListener(new ShareSnsDialog.ShareListener() {
                @Override
                public void onShareMediaSelected(SHARE_MEDIA platform) {
                    String url;

                    if (TextUtils.isEmpty(targetUrl)) {
                        // As with comics, an empty or null targetUrl falls back to a URL formatted
                        // with the story id.
                        url = String.format("", novelIntroBean.getStory_id());
                    } else {
                        url = targetUrl;
                    }

                    String title = novelIntroBean.getTitle();
                    String desc = novelIntroBean.getNotice();
                    shareWebSmallCover(activity, novelIntroBean.getStory_id(), title, desc, novelIntroBean.getCover(), 0, url, platform);
                }

                @Override
                public void onShareIndexSelected(int index) {
                }
            });
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
        }
    }

    /**
     * 分享链接-去浏览器
     */
    private static void openLink(Context activity, final String url) {
        // A null context or empty URL is ignored. Otherwise an ACTION_VIEW intent lets the system
        // pick a handler for the URI.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        }
    }

    /**
     * 分享链接-复制链接
     */
    private static void copyLink(Context activity, final String url) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            // Puts the URL on the clipboard as plain text with no label, then confirms with a
            // toast. Null or empty input is ignored.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, url);
            clipboard.setPrimaryClip(clip);
            DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_have_copy_link), false);
        }
    }


    private static void clearShareState(Context activity) {
    }

    /**
     * Shows a dialog with Weibo hidden and routes the chosen platform to shareWebUrl. Before
     * showing it, the method checks getSocialShareItems. If neither WeChat nor QQ is installed, it
     * shows a toast instead of an empty dialog. Non-AppCompat activities get neither.
     */
    public static void shareWithChooser(final Activity activity, final String objectId, final String
            title, final String content, final String cover, final int defResId) {

        final ShareSnsDialog deleteDialog = ShareSnsDialog.newInstanceHideWeibo(true);
        if (activity instanceof AppCompatActivity) {
            deleteDialog.setShareListener(new ShareSnsDialog.ShareListener() {
                @Override
                public void onShareMediaSelected(SHARE_MEDIA platform) {
                    // The arguments go in the order (objectId, content, title), which matches
                    // shareWebUrl's own parameter order.
                    shareWebUrl(activity, objectId, content, title, cover, defResId, platform);
                }

                @Override
                public void onShareIndexSelected(int index) {
                }
            });
            if (ListUtils.isEmpty(getSocialShareItems(activity))) {
                DialogUtils.showToastMessage(activity, activity.getResources().getString(R.string.mkz_have_no_app_to_share), false);
            } else {
                deleteDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "share");
            }
        }
    }

    /**
     * Builds the thumbnail synchronously from either a resource or the 200-size cover URL, with no
     * Glide preload. It attaches the thumbnail to the link and prepares a ShareAction with a
     * listener. On success that listener reports to MainApiClient.shareGallery for logged-in users
     * with a non-empty objectId. The action is then handed to ShareImageHelper.shareWithBanner
     * along with the content, title and cover.
     */
    private static void shareWebUrl(final Activity activity, final String objectId, final String
            content, final String title, final String cover, int defResId, final SHARE_MEDIA
                                            shareType) {
        BaseMediaObject link = new UMWeb("");
        link.setTitle(title);
        /*标题*/
        link.setDescription("");
        /*描述*/
        UMImage thumb = null;
        if (StringUtils2.isEmpty(cover)) {
            thumb = defResId != 0 ? new UMImage(activity, defResId) : new UMImage(activity, 2131623939);
        } else {
            String iconUrl = ImageQualityUtil.getImageUrl(cover, "!cover-200-x");
            thumb = new UMImage(activity, iconUrl);
        }
        link.setThumb(thumb);
        /*分享图标*/
        ShareAction action = new ShareAction(activity)
                .setPlatform(shareType)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_start_share), false);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        UserManager mUserController = UserManager.getInstance();
                        if (!mUserController.isUidEmpty() && !TextUtils.isEmpty(objectId)) {
                            MainApiClient.getApi().shareGallery(objectId, mUserController.getUid(), mUserController.getSign()).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseResult>() {
                                                    @Override
                                                    public void call(BaseResult bean) {
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                    }
                                                }
                                    );
                        }
                        // The success toast is shown right after the report request is started,
                        // not after it completes.
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_success_share), false);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_fail_share), false);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.mkz_user_cancel), false);
                    }
                });
        // The prepared action has no withMedia or share call here; what media it carries and when
        // it is sent are left to ShareImageHelper.shareWithBanner.
        ShareImageHelper.shareWithBanner(activity, content, title, cover, action);
    }
}
