/*
 * Adapter for a vertically scrolling chapter reader. It binds each page holder with a
 * height-reserving placeholder and an image load, and it drives a per-page danmakuView. Partial
 * rebinds carry a string action as the first payload: close and open toggle selectionEnabled,
 * pause, resume and destory control the view, a "send_damaku|id|text" action appends a talk, and
 * any other action requests talks. Talks are requested through OnPageListener only under the
 * guards in loadDanmaku, and are shown from TalkInfoCache2 under a comicId+chapterId+pageId key.
 * Heights stored per page id in imageHeights or placeholderHeights are reused on rebind when
 * present.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.utils.CanvasUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.business.read.BigBitmapTransformation;
import com.solmetec.mkz.business.read.views.ReadPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 当成卷轴的阅读器适配器
 */
public class ReadChapterAdapter extends ChapterPageAdapter {

    /**
     * readMode is also compared with DeviceInfo.screenWidth in isPortrait.
     */
    private int readMode; // 没有获取到宽高之前使用阅读模式的宽度作为高度
    private OnPageListener pageListener;
    private HashMap<String, Integer> placeholderHeights; // 无图片的宽高
    private HashMap<String, Integer> imageHeights; // 创建之后的缩放比图片高度

    public ReadChapterAdapter(Activity activity, List<ChapterPage> items, int adLength, int readMode, boolean isAutoMode, ComicBean comicBean, boolean isFreeMode, OnPageListener pageListener) {
        super(items);

        this.pageListener = pageListener;
        // In free mode selectionEnabled starts false, and false is the state that loadDanmaku
        // requires before it requests talks.
        this.selectionEnabled = !isFreeMode;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.readMode = readMode;
        placeholderHeights = new HashMap<>();
        imageHeights = new HashMap<>();
        comicId = comicBean.getComicId();
        this.comicBean = comicBean;
        comicSupportAd = comicBean.getIs_ad();
        comicSupportCoupon = comicBean.getIs_coupon();
        comicSupportReadCard = comicBean.getIs_read_card();
        defaultSelected = isAutoMode;

        RequestOptions requestOptions1 = ImageQualityUtil.defaultRequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new BigBitmapTransformation(CanvasUtils.getSafeBitmapHeight()));
        RequestOptions requestOptions2 = ImageQualityUtil.defaultRequestOptions().skipMemoryCache(true)
                .transforms(new BigBitmapTransformation(CanvasUtils.getSafeBitmapHeight()));
    }

    @Override
    protected boolean isPortrait() {
        // Portrait is decided by readMode being equal to the current screen width.
        return readMode == DeviceInfo.screenWidth;
    }

    private void refreshDanmaku(ReelViewHolder reelHolder, ChapterPage item, StringBuilder talkInfoCacheKey) {
        // Only an idle danmakuView is refilled. If the page has no talks yet, they are first
        // copied from TalkInfoCache2 under the page key, then passed to setMarquees.
        if (reelHolder.danmakuView.idle) {
            if (item.talkInfoList.isEmpty()) {
                LogUtils.debug("refreshChapterPage index = " + item.getPageId());
                List<TalkInfo> talkInfos = TalkInfoCache2.getInstance().getTalkInfos(talkInfoCacheKey.toString());
                if (ListUtils.isNotEmpty(talkInfos)) {
                    item.talkInfoList.addAll(talkInfos);
                }
            }
            if (!item.talkInfoList.isEmpty()) {
                LogUtils.debug("mDanmakuView.addItem");
                reelHolder.danmakuView.setMarquees(item.talkInfoList);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder3 holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read as an
        // action. super.onBindViewHolder runs after both branches.
        if (payloads.isEmpty()) {
            LogUtils.debug("position=" + position + "    payloads=null");
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ReelViewHolder) {
                // This cast assumes every payload sent to a ReelViewHolder is a String; any other
                // type throws ClassCastException.
                String action = (String) payloads.get(0);
                LogUtils.debug("position=" + position + "    payloads=" + action);
                ReelViewHolder reelHolder = (ReelViewHolder) holder;
                ChapterPage item = getItem(position);
                StringBuilder talkInfoCacheKey = new StringBuilder(16);
                // Builds the key as comicId+chapterId+pageId; for example, comic 12, chapter 3 and
                // page 7 give "12+3+7".
                talkInfoCacheKey.append(comicId).append('+').append(item.getChapterId()).append("+").append(item.getPageId());
                if ("mkz_danmaku_close".equals(action)) {
                    selectionEnabled = true;
                    reelHolder.danmakuView.reset();
                } else if ("mkz_danmaku_open".equals(action)) {
                    selectionEnabled = false;
                    reelHolder.danmakuView.reset();
                    //直接加载这个章节的弹幕信息显示
                    loadDanmaku(reelHolder, item, talkInfoCacheKey);
                } else if ("mkz_pause".equals(action)) {
                    reelHolder.danmakuView.pause();
                } else if ("mkz_destory".equals(action)) {
                    reelHolder.danmakuView.pause();
                } else if ("mkz_resume".equals(action)) {
                    reelHolder.danmakuView.start();
                } else if (action.contains("send_damaku")) {

                    // Splits on a literal pipe: "send_damaku|55|hello" gives talkId "55" and talk
                    // "hello". A talk text that contains another pipe yields more than three parts
                    // and is ignored.
                    String[] split = action.split("\\|");
                    if (split.length == 3) {
                        String talkId = split[1];
                        String talk = split[2];
                        // The new talk goes to the cache, to the page's talkInfoList and to the
                        // live view, so later refreshes of this page include it.
                        TalkInfo talkInfo = TalkInfoCache2.getInstance().addTalkInfo(talkInfoCacheKey.toString(), talkId, talk);
                        item.talkInfoList.add(talkInfo);
                        reelHolder.danmakuView.addTalk(talkInfo);
                    }
                } else {
                    // Any unrecognised action falls back to a talk load, which is still subject to
                    // the guards in loadDanmaku.
                    loadDanmaku(reelHolder, item, talkInfoCacheKey);
                }

            }

        }

        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void bindHeader(BaseViewHolder3 viewHolder, int position) {
        // footerShown takes priority and selects the no-previous text; next, preFailure selects
        // the error text; otherwise the loading text is shown.
        if (footerShown) {
            ((TextView) viewHolder.itemView.findViewById(R.id.loading)).setText(R.string.mkz_read_no_pre);
        } else if (preFailure) {
            ((TextView) viewHolder.itemView.findViewById(R.id.loading)).setText(R.string.mkz_loading_error);
        } else {
            ((TextView) viewHolder.itemView.findViewById(R.id.loading)).setText(R.string.mkz_loading);
        }
    }

    private void loadDanmaku(final ReelViewHolder reelHolder, final ChapterPage item, StringBuilder talkInfoCacheKey) {

        // isLoadTalkInfo prevents overlapping requests. It is set before the call and cleared only
        // in onCompleted, so the same page is not requested again until then.
        if (!selectionEnabled && !item.isLoadTalkInfo && TalkInfoCache2.getInstance().hasTalkCount(talkInfoCacheKey.toString())) {
            //只有满足条件才会去加载弹幕
            item.isLoadTalkInfo = true;
            // A page id of "video" is sent as page "0" with type "2"; every other page sends its
            // own id with type "1".
            pageListener.loadTalks(item.getPageId().equals("video") ? "0" : item.getPageId(), comicId, item.getChapterId(), item.getPageId().equals("video") ? "2" : "1", new TalkPresenterImpl.TalkCallback() {
                @Override
                public void onLoaded() {
                    // Talks are shown only if selectionEnabled is still false and the loading view
                    // is hidden; otherwise a running danmakuView is reset.
                    if (!selectionEnabled && reelHolder.loadingView.getVisibility() == View.GONE) {
                        refreshDanmaku(reelHolder, item, talkInfoCacheKey);
                    } else if (!reelHolder.danmakuView.idle) {
                        reelHolder.danmakuView.reset();
                    }
                }

                @Override
                public void onCompleted() {
                    item.isLoadTalkInfo = false;
                }
            });
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder3 holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ReelViewHolder) {
            // Resetting a running danmakuView on recycle keeps it from carrying over to the next
            // page bound to this holder.
            if (!((ReelViewHolder) holder).danmakuView.idle) {
                ((ReelViewHolder) holder).danmakuView.reset();
            }
        } else if (holder instanceof ChapterPageViewHolder) {
            LinearLayout container = holder.itemView.findViewById(R.id.custom_comic_view_container);
            if (container != null && container.getChildCount() > 0) {
                // The container's first child is cast to ReadPlayerView and destroyed when its
                // holder is recycled.
                ReadPlayerView playerView = (ReadPlayerView) container.getChildAt(0);
                LogUtils.debug("playsercrash", "destory=====" + holder.getAdapterPosition());
                if (playerView != null) {
                    playerView.destroy();
                }
            }
        }
    }

    @Override
    protected void bindExtraPage(BaseViewHolder3 holder, ChapterPage item, int position) {
        if (holder instanceof ReelViewHolder) {
            LogUtils.debug("bindDataToComicView ReelHolder+" + position);
            ReelViewHolder reelHolder = (ReelViewHolder) holder;
            //简体化和设置了清晰质量处理
            item.setImage(StringUtils2.toSimplifiedChinese(item.getImage()));
            String imageUrl = ImageQualityUtil.getImageUrl(item.getImage(), item.getImageQuality());
            int[] imagePropotion = ImageQualityUtil.parseImageSize(item.getImage());
            int pictureMaxWidth = ImageQualityUtil.parseQualityWidth(imageUrl);
            //高宽 中有一个为0,或者没有宽高信息
            if (imagePropotion[0] != 0 && imagePropotion[1] != 0) {
                //有宽高的占位
                LogUtils.debug("DataOpt", "item.getPageId()");
                if (imageHeights.containsKey(item.getPageId())) {
                    ViewGroup.LayoutParams layoutParams = reelHolder.container.getLayoutParams();
                    // A stored height for this page id is applied directly, and no placeholder is
                    // bound.
                    layoutParams.height = imageHeights.get(item.getPageId());
                    bindImage(reelHolder, imageUrl, item, layoutParams.height, position);
                } else {
                    DisplayMetrics phoneMetrics = activity.getResources().getDisplayMetrics();
                    LogUtils.debug("DataOpt", "item.getPageId()  有值, phoneWidth =  " + phoneMetrics.widthPixels);
                    //根据手机的屏幕宽度来缩放
                    int height = imagePropotion[1] * pictureMaxWidth / imagePropotion[0] * phoneMetrics.widthPixels / pictureMaxWidth;
                    bindPlaceholder(reelHolder, item, height);
                    bindImage(reelHolder, imageUrl, item, height, position);
                }
            } else {
                LogUtils.debug("DataOpt", "该章节图片没有宽高信息");
                //没有宽高的占位
                if (placeholderHeights.containsKey(item.getPageId())) {
                    // Pages without size info pass 0 as originHeight to bindImage.
                    reelHolder.container.getLayoutParams().height = placeholderHeights.get(item.getPageId());
                    bindImage(reelHolder, imageUrl, item, 0, position);
                } else {
                    // With no stored height, readMode serves as the placeholder height.
                    bindPlaceholder(reelHolder, item, readMode);
                    bindImage(reelHolder, imageUrl, item, 0, position);
                }
            }
        }
    }

    /**
     * 绑定图片占位
     */
    private void bindPlaceholder(ReelViewHolder holder, ChapterPage item, int height) {
        // Reserves the row height and shows the page number and loading view while the image stays
        // hidden until its load finishes.
        holder.container.getLayoutParams().height = height;
        holder.pageNumberView.setText(String.valueOf(item.getPageIndex()));
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
    }

    /**
     * 绑定图片并设置加载回调
     */
    private void bindImage(final ReelViewHolder holder, final String imageUrl, final ChapterPage item, final int originHeight, final int position) {
        // 使用 WeakReference 包装 holder
        final WeakReference<ReelViewHolder> holderRef = new WeakReference<>(holder);
        // The start time, the holder and its WeakReference are all handed to ImageLoadCallback,
        // which becomes the image view's load callback.
        final long startTime = System.currentTimeMillis();
        final ImageLoadCallback callbackl = new ImageLoadCallback(this, holder, holderRef, imageUrl, item, startTime);
        holder.imageView.setImageLoaderCallback(callbackl);
        // The page number is parsed back from pageNumberView, so that text must already hold an
        // integer, as set by bindPlaceholder.
        holder.imageView.showImage(imageUrl, Integer.parseInt(holderRef.get().pageNumberView.getText().toString()));
    }

    @Override
    protected BaseViewHolder3 createExtraHolder(ViewGroup parent) {
        // Extra pages are inflated from the layout returned by getUserGold, which subclasses can
        // override.
        return new ReelViewHolder(inflater.inflate(getUserGold(), parent, false));
    }

    @Override
    protected void bindFooter(BaseViewHolder3 holder, int position) {
        super.bindFooter(holder, position);
        if (holder instanceof LoadingViewHolder) {
            // When noMoreFooter is set, the footer's loading text is hidden; otherwise it is
            // shown.
            if (noMoreFooter) {
                ((LoadingViewHolder) holder).loadingText.setVisibility(View.GONE);
            } else {
                ((LoadingViewHolder) holder).loadingText.setVisibility(View.VISIBLE);
            }
        }
    }

    protected int getUserGold() {
        return R.layout.mkz_item_read_vertical;
    }
}
