/*
 * Draws one in-feed advert onto a reading page and ties it to an ad loader's click handling.
 * loadAd picks an advert on a new thread and creates a loader based on its advertiser. The
 * loader's callback fetches the image and stores the event in pendingEvent, after which onNext
 * scales and rounds the bitmap into adImage. drawAd, called while the page renders, adopts the
 * pending event and paints the title, description, image, close icon and source row. It also
 * records the tap areas adRect and closeRect, and 200 ms later registers the buttons from
 * setButtons with the loader. Nothing is drawn until both a bitmap and an event exist.
 */
package com.umeng.app.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageLoader;
import com.solmetec.library.ad.factory.adload.AdEventBean;
import com.solmetec.library.ad.factory.adload.AdEventReporter;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.ad.factory.adload.ByteDanceAdLoadSource;
import com.solmetec.library.ad.factory.adload.JuheAdLoader;
import com.solmetec.library.ad.factory.adload.LoadAdFactory;
import com.solmetec.library.ad.factory.adload.ZcSdkAdLoader;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ReadAdvert;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RoundCornerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadPageAd extends PageRenderer {
    private PageLoader pageLoader;
    private ReadAdvert mAdvert;
    /**
     * Written by AdLoadCallback once the event's bitmap has been fetched; drawAd copies it into
     * advertEvent when the image URL differs.
     */
    AdEventBean pendingEvent;
    /**
     * The event actually being drawn; it only changes when a pending event brings a different
     * image URL.
     */
    private AdEventBean advertEvent;
    private String adLink;
    private String sourceTag;
    private Button primaryButton;
    private Button secondaryButton;

    //广告内容
    public volatile Bitmap adImage;
    /**
     * Set on each draw that reaches the image, spanning from the title baseline to 16dp below the
     * top of the source row, in view coordinates; null before then.
     */
    public RectF adRect;
    /**
     * Matches the bounds where the close icon was drawn, at the image's bottom-right corner; it
     * stays unset while the icon bitmap is null.
     */
    public RectF closeRect;

    private String bookId;


    /**
     * The resource id from ThemeManager.getNightResource is resolved when the instance is created;
     * drawAd decodes these icons again only if the result here was null.
     */
    private Bitmap downloadIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            ThemeManager.getNightResource(R.drawable.ic_gg_ljxz));
    private Bitmap csjLogo = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            ThemeManager.getNightResource(R.drawable.ic_logo_csj));
    private Bitmap closeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            ThemeManager.getNightResource(R.drawable.pic_readad_close));
    private Bitmap adIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            ThemeManager.getNightResource(R.drawable.ic_read_gg));

    /**
     * Both sourceLabel and advertiser are set by loadAd from the picked advert; drawAd uses
     * advertiser to choose between the action text and the debug-only source label.
     */
    String sourceLabel = "";
    String advertiser = "";

    public AdLoadSource adLoadSource;
    /**
     * Used only to centre the ad block vertically in drawAd; the adHeight inside loadAd is a
     * separate local variable.
     */
    private int adHeight = DisplayUtils.dpToPx(220.0F);//广告区域 固定高为 220

    public ReadPageAd(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public Button getPrimaryButton() {
        return primaryButton;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public ReadAdvert getAdvert() {
        return this.mAdvert;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public void setButtons(Button primaryButton, Button secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Called during page rendering with the view that hosts the page; position is not read here.
     */
    public void drawAd(Canvas canvas, View view, int position) {
        Paint paint = new Paint();
        // The block is centred vertically: on a 1920 px view at density 3, 220dp is 660 px, so the
        // top is (1920 - 660) / 2 = 630.
        int adStartTop = (getViewHeight() - adHeight) / 2;

        if (pendingEvent != null) {
            //有新的广告
            if (advertEvent != null && advertEvent.getImage() == null) {
                advertEvent.setImage("");
            }
            if (pendingEvent != null && pendingEvent.getImage() == null) {
                pendingEvent.setImage("");
            }

            // A new event replaces the drawn one only when its image URL differs, so a repeat of
            // the same advert keeps the current event.
            if (advertEvent == null || !advertEvent.getImage().equals(pendingEvent.getImage())) {
                advertEvent = pendingEvent;
            }
        }

        // Returns before drawing anything until loadAd has produced a bitmap and an event has been
        // adopted.
        if (adImage == null || advertEvent == null) {
            return;
        }

        TextPaint textPaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color)  , DisplayUtils.spToPx(16.0F), false, Paint.Align.LEFT);
        // The title baseline sits 10dp plus the font's descent above the block top, so the lowest
        // part of the title ends 10dp above the block.
        float adTitleTop = adStartTop - DisplayUtils.dpToPx(10.0F) - textPaint.getFontMetrics().descent;
        String adTitle = advertEvent.getTitle() == null ? "" : advertEvent.getTitle();
        canvas.drawText(adTitle, getMarginHorizontal(), adTitleTop, textPaint);

        String desc = advertEvent.getDescription() == null ? "" : advertEvent.getDescription();
        TextPaint adDescPaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_self_silver_color)  , DisplayUtils.spToPx(12.0F), false, Paint.Align.LEFT);
        float adDescWidth = getViewWidth() - getMarginHorizontal() * 2;
        // A description wider than the space between the horizontal margins is cut with a trailing
        // ellipsis.
        if (adDescPaint.measureText(desc) > adDescWidth) {
            desc = TextUtils.ellipsize(desc, adDescPaint, adDescWidth, TextUtils.TruncateAt.END).toString();
        }

        int descTop = DisplayUtils.dpToPx(1.0F);
        if (!TextUtils.isEmpty(desc)) {
            // The description baseline is 1dp below the block top.
            canvas.drawText(desc, getMarginHorizontal(), adStartTop + descTop, adDescPaint);
        }
        // ascent is negative, so subtracting it puts the image top the description's ascent height
        // below the block top; an ascent of -34 gives adStartTop + 34.
        int adImageStart = adStartTop - (int) adDescPaint.getFontMetrics().ascent;
        canvas.drawBitmap(adImage, getMarginHorizontal(), adImageStart, null);

        // Report info is rebuilt on every draw from the book id and the current chapter.
        // adLoadSource must already be set by loadAd, which is the case whenever adImage is
        // non-null.
        AdRequestBean requestBean = new AdRequestBean();
        requestBean.setType("2");
        requestBean.setBookId(bookId);
        requestBean.setChapterId(pageLoader.getCurChapter().getChapter_id());
        adLoadSource.setReportInfo(requestBean );
        LogUtils.debug("adtrace , 向头条发送注册消息");
        // Button registration waits 200 ms on a computation timer, then runs on the main thread;
        // this happens again on every draw that gets this far.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                            bindAdViews(view);
                    }
                });

        // If decoding either icon failed when the fields were initialised, it is tried again here.
        if (closeIcon == null) {
            closeIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                    ThemeManager.getNightResource(R.drawable.pic_readad_close));
        }

        if (adIcon == null) {
            adIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
                    ThemeManager.getNightResource(R.drawable.ic_read_gg));
        }

        if (closeIcon != null) {
            // The close icon is aligned to the image's bottom-right corner, and closeRect is given
            // the same bounds.
            canvas.drawBitmap(closeIcon, getViewWidth() - getMarginHorizontal() - closeIcon.getWidth(),
                    adImage.getHeight() + adImageStart - closeIcon.getHeight(), null
            );
            closeRect = new RectF(getViewWidth() - getMarginHorizontal() - closeIcon.getWidth(),
                    adImage.getHeight() + adImageStart - closeIcon.getHeight(),
                    getViewWidth() - getMarginHorizontal(),
                    adImage.getHeight() + adImageStart);
        }

        // sourceTop is 10dp below the image, and the source row is treated as 16dp tall when
        // adRect is closed off.
        int sourceTop = adImageStart + adImage.getHeight() + DisplayUtils.dpToPx(10.0F);
        adRect = new RectF(getMarginHorizontal(), adTitleTop,
                getViewWidth() - getMarginHorizontal(), sourceTop + DisplayUtils.dpToPx(16.0F));

        if (adIcon != null) {
            canvas.drawBitmap(adIcon, getMarginHorizontal(), sourceTop + DisplayUtils.dpToPx(2.0F), null);
        }

        TextPaint sourcePaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_color)  , DisplayUtils.spToPx(10.0F), false, Paint.Align.LEFT);
        // For advertisers other than type two, the source label is drawn right-aligned, but only
        // in debug builds. For type two, an action text is drawn instead, with the download icon
        // placed 4dp to its left.
        if (!AdLoader3.advertTypeTwo.equals(advertiser)) {
            if (LogUtils.isDebug()) {
                canvas.drawText(sourceLabel,
                        getViewWidth() - getMarginHorizontal() - sourcePaint.measureText(sourceLabel),
                        sourceTop - sourcePaint.getFontMetrics().ascent + descTop,
                        sourcePaint
                );
            }
        } else {
            // Interaction type 4 selects the download text; any other value selects the details
            // text.
            String interactText = advertEvent.getInterActionType() == 4 ? "立即下载" : "查看详情";
            TextPaint actionPaint = createTextPaint(ThemeManager.getNightResource(R.color.read_dir_text_money_color), DisplayUtils.spToPx(13.0F), false, Paint.Align.LEFT);
            canvas.drawText(interactText, getViewWidth() - getMarginHorizontal() - actionPaint.measureText(interactText),
                    sourceTop - actionPaint.getFontMetrics().ascent + descTop, actionPaint
            );

            if (downloadIcon != null) {
                canvas.drawBitmap(downloadIcon, getViewWidth() - getMarginHorizontal()
                                - actionPaint.measureText(interactText) - DisplayUtils.dpToPx(4.0F) - downloadIcon.getWidth(),
                        sourceTop + DisplayUtils.dpToPx(1.0F), null
                );
            }
        }

        // Draws the extra logo 6dp to the right of the ad icon, so it depends on adIcon for its
        // width.
        if (AdLoader3.advertTypeTwo.equals(advertiser)) {
            if (csjLogo != null && adIcon != null) {
                canvas.drawBitmap(csjLogo, getMarginHorizontal() + adIcon.getWidth() + DisplayUtils.dpToPx(6.0F),
                        sourceTop + DisplayUtils.dpToPx(2.0F), null);
            }
        }

    }

    /**
     * Registers the primary button as the clickable view and the secondary button as the creative
     * view on the window's root view. Each of the three loader classes checked here is called
     * differently, and any other loader gets no registration.
     */
    private void bindAdViews(View view) {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(primaryButton);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(secondaryButton);
        if (adLoadSource instanceof ByteDanceAdLoadSource) {
            ((ByteDanceAdLoadSource) adLoadSource).registerInteraction((ViewGroup) view.getRootView(), clickableViews, creativeViews, adLink, null);
        } else if (adLoadSource instanceof ZcSdkAdLoader) {
            ((ZcSdkAdLoader) adLoadSource).renderNativeAd((ViewGroup) view.getRootView(), secondaryButton, creativeViews, adLink, null);
        } else if (adLoadSource instanceof JuheAdLoader) {
            ((JuheAdLoader) adLoadSource).bindNativeAd((ViewGroup) view.getRootView(), secondaryButton, creativeViews, adLink, null);
        }
    }

    /**
     * The subscription runs on a new thread, and no observeOn is set, so onNext runs on whatever
     * thread the loader's callback uses. adImage is volatile so the rendering thread sees the new
     * bitmap.
     */
    public void loadAd(final View view, final ResultCallback callback) {
        Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
                // Width and height stay 0 unless the advertiser is type two, which asks for 200 by
                // 200.
                int adWidth = 0;
                int adHeight = 0;
                ReadAdvert advert;
                // The style is cast to NovelReadFeedAdvert, and its pickAdvert supplies the advert
                // for this load.
                NovelReadFeedAdvert feedAdvert = (NovelReadFeedAdvert) StyleFactory.createStyle(5);
                advert = feedAdvert.pickAdvert();
                mAdvert = advert;
                adLink = advert.getLink();
                advertiser = advert.getAdvertiser();
                if (AdLoader3.advertTypeTwo.equals(advert.getAdvertiser())) {
                    //头条广告
                    adWidth = 200;
                    adHeight = 200;
                    adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BYTEDANCE, AdEventReporter.AD_TYPE_102);
                    adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
                    sourceLabel = "来源 :" + "穿山甲";
                } else if (AdLoader3.advertTypeFour.equals(advert.getAdvertiser())) {
                    adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.BAIDU, AdEventReporter.AD_TYPE_102);
                    adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
                    sourceLabel = "来源 :" + "百度";
                } else if (AdLoader3.advertTypeEmpty.equals(advert.getAdvertiser())) {
                    adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.TENCENT, AdEventReporter.AD_TYPE_102);
                    adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
                    sourceLabel = "来源 :" + "广点通";
                } else if (AdLoader3.advertTypeTen.equals(advert.getAdvertiser())) {
                    adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.JUHE, AdEventReporter.AD_TYPE_102);
                    adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
                    sourceLabel = "来源 :" + "光粒星辉";
                } else if (AdLoader3.advertTypeEleven.equals(advert.getAdvertiser())) {
                    adLoadSource = LoadAdFactory.create(LoadAdFactory.PLATFORM.ZCSDK, AdEventReporter.AD_TYPE_102);
                    adLoadSource.setSourceType(AdLoadSource.SourceType.NOVEL);
                    sourceLabel = "来源 :" + "中传";
                } else {
                    // An unknown advertiser returns without calling onError or onCompleted, so the
                    // subscriber is never notified and no advert appears.
                    LogUtils.debug("adtrace , loadFailed msg =  " + "没有合适的广告厂商");
                    return;
                }
                // The loader reports through AdLoadCallback, which passes this subscriber either
                // the bitmap or an error.
                adLoadSource.loadAdvertView(advert, adWidth, adHeight, view, new AdLoadCallback(this, subscriber));
        }).subscribeOn(Schedulers.newThread()
        ).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
                LogUtils.debug("adtrace , onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; adImage keeps its previous bitmap, if there is one.
                LogUtils.debug("adtrace , onError ");
            }

            @Override
            public void onNext(Bitmap bitmap) {
                LogUtils.debug("adtrace , 缓存图片 成功");
                // The bitmap is scaled to the text width and 200dp high, then its corners are
                // rounded by 4dp; a 1080 px view with 48 px margins gives 1080 - 96 = 984 px wide.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, getViewWidth() - getMarginHorizontal() * 2, DisplayUtils.dpToPx(200.0F), true);
                adImage = RoundCornerHelper.clipRoundedCorners(scaled, DisplayUtils.dpToPx(4.0F), 15);
                // The callback is optional and receives an empty string once adImage is set.
                if (callback != null) {
                    callback.onSuccess("");
                }
            }
        });
    }

    /**
     * Receives the loader's advert for the page (the loader calls it; the tree did not hold the
     * class): the advert's texts become the pending event drawn by drawAd, and its image is fetched
     * as a bitmap for the page. A loader message (no advert) ends the load with an error.
     */
    static class AdLoadCallback extends AdEventListener {
        private final ReadPageAd owner;
        private final Subscriber<? super Bitmap> subscriber;

        AdLoadCallback(ReadPageAd owner, Subscriber<? super Bitmap> subscriber) {
            this.owner = owner;
            this.subscriber = subscriber;
        }

        @Override
        public void onAdMessage(String message) {
            // A loader message ends the stream with an error carrying that message.
            subscriber.onError(new IllegalStateException(message));
        }

        @Override
        public void onAdEvent(LoadAdFactory.PLATFORM platform, AdEventBean event) {
            // An event without an image URL fails the load, so no bitmap or pending event comes
            // from it.
            if (event == null || TextUtils.isEmpty(event.getImage())) {
                subscriber.onError(new IllegalStateException("advert without image"));
                return;
            }
            try {
                // submit().get() blocks the calling thread until Glide has decoded the bitmap, and
                // Glide does not allow this call on the main thread.
                Bitmap bitmap = com.bumptech.glide.Glide.with(BaseApplication.getInstance()).asBitmap()
                        .load(event.getImage()).submit().get();
                // pendingEvent is stored before onNext, so the event drawAd needs is already in
                // place when adImage gets set.
                owner.pendingEvent = event;
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }
    }
}
