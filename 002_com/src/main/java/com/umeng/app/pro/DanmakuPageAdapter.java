/*
 * A chapter-page adapter that lays danmaku marquees over image pages. String payloads passed to
 * onBindViewHolder switch the marquee between open, closed, paused and resumed, and can add a
 * newly sent talk. Opening the marquee calls requestTalks, which asks the OnPageListener to load
 * talks. Its callback then calls loadTalkInfo, which fills the page's talk list from
 * TalkInfoCache2 and starts the marquee. The field selectionEnabled is shared by all of these
 * paths and is false while danmaku is open. Image pages are sized from the dimensions parsed from
 * their image and loaded through ImageLoadCallback.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.velneren.MyMarqueeView;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.utils.CanvasUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.mkz.business.read.BigBitmapTransformation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class DanmakuPageAdapter extends ChapterPageAdapter {

    private OnPageListener pageListener;
    /**
     * Width in pixels that every sized image page is scaled to.
     */
    private int pageWidth;
    /**
     * Page id to fixed image height; when an entry exists, bindExtraPage uses it instead of a
     * height derived from the image ratio.
     */
    private HashMap<String, Integer> pageHeights;
    /**
     * Last page bound through bindExtraPage; getCurrentPage returns it.
     */
    private ChapterPage currentPage;

    public DanmakuPageAdapter(Activity activity, List<ChapterPage> pageList, int pageWidth, int curPage, boolean readAd, ComicBean comicBean, boolean readMode, OnPageListener iOnPageListener) {
        super(pageList);
        this.pageListener = iOnPageListener;
        // Read mode starts with selection disabled, which requestTalks needs before it will fetch
        // any talks.
        selectionEnabled = !readMode;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.pageWidth = pageWidth;
        pageHeights = new HashMap<>();

        defaultSelected = readAd;
        this.comicBean = comicBean;
        // comicBean must be non-null; its id later forms part of every talk cache key.
        comicId = comicBean.getComicId();
        comicSupportAd = comicBean.getIs_ad();
        comicSupportCoupon = comicBean.getIs_coupon();
        comicSupportReadCard = comicBean.getIs_read_card();

        RequestOptions options = ImageQualityUtil.defaultRequestOptions().skipMemoryCache(true).transforms(new BigBitmapTransformation(CanvasUtils.getSafeBitmapHeight()));
    }

    @Override
    protected void bindPageHolder(BaseViewHolder3 holder, ChapterPage chapterPage, int position) {
        super.bindPageHolder(holder, chapterPage, position);
        if (holder instanceof ReadAdHolder) {
            // 广告
            ReadAdHolder holderAd = (ReadAdHolder) holder;
            ViewGroup.LayoutParams layoutParams = holderAd.adLayout.getLayoutParams();
            // Ad holders are stretched to fill the parent in both directions.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holderAd.adLayout.setLayoutParams(layoutParams);
        }
    }

    private void loadTalkInfo(BannerViewHolder holder, ChapterPage page, StringBuilder talkKey) {
        // Skips the load while the marquee is already running, so an active scroll is not
        // replaced.
        if (!holder.marqueeView.idle) {
            return;
        }
        // The cache is read only while the page has no talks yet, so repeated loads do not append
        // the same talks twice.
        if (page.talkInfoList.isEmpty()) {
            LogUtils.debug("refreshChapterPage index = " + page.getPageId());
            List<TalkInfo> cacheTalkInfos = TalkInfoCache2.getInstance().getTalkInfos(talkKey.toString());
            if (ListUtils.isNotEmpty(cacheTalkInfos)) {
                page.talkInfoList.addAll(cacheTalkInfos);
            }
        }
        if (!page.talkInfoList.isEmpty()) {
            LogUtils.debug("mDanmakuView.addItem");
            holder.marqueeView.setMarquees(page.talkInfoList);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder3 holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind.
            onBindViewHolder(holder, position);
        } else if (holder instanceof BannerViewHolder) {
            // Only the first payload is read, and it must be a String action.
            String action = (String) payloads.get(0);
            BannerViewHolder marqueeHolder = (BannerViewHolder) holder;
            ChapterPage curPage = getItem(position);
            // The key has the form comicId+chapterId+pageId. For example, comic 12, chapter 5,
            // page 3 gives "12+5+3"; cache reads and sent talks both use this key.
            StringBuilder talkKey = new StringBuilder(16).append(comicId).append('+').append(curPage.getChapterId()).append("+").append(curPage.getPageId());
            if ("mkz_danmaku_close".equals(action)) {
                // Closing danmaku re-enables selection and clears the marquee.
                selectionEnabled = true;
                marqueeHolder.marqueeView.reset();
            } else if ("mkz_danmaku_open".equals(action)) {
                // Selection is disabled before requestTalks because that method does nothing while
                // selection is enabled.
                selectionEnabled = false;
                marqueeHolder.marqueeView.reset();
                requestTalks(marqueeHolder, curPage, talkKey);
            } else if ("mkz_pause".equals(action)) {
                marqueeHolder.marqueeView.pause();
            } else if ("mkz_destory".equals(action)) {
                marqueeHolder.marqueeView.pause();
            } else if ("mkz_resume".equals(action)) {
                marqueeHolder.marqueeView.start();
            } else if (action.contains("send_damaku")) {
                // payload format: send_damaku|<talkId>|<content>
                String[] strings = action.split("\\|");
                // Only exactly three parts are accepted. For example, "send_damaku|t1|a|b" splits
                // into four and adds nothing.
                if (strings.length == 3) {
                    String talkId = strings[1];
                    // The talk is stored in the cache under the page key, then appended to the
                    // page list and to the marquee so it shows at once.
                    TalkInfo talkInfo = TalkInfoCache2.getInstance().addTalkInfo(talkKey.toString(), talkId, strings[2]);
                    curPage.talkInfoList.add(talkInfo);
                    marqueeHolder.marqueeView.addTalk(talkInfo);
                }
            } else {
                // Any other action retries fetching talks for the page.
                requestTalks(marqueeHolder, curPage, talkKey);
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public BaseViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // LoadingViewHolder2 is used only when a header view has been supplied; otherwise the base
        // class creates the holder.
        if (viewType == 100 && headerView != null) {
            return new LoadingViewHolder2(headerView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public ChapterPage getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void bindHeader(BaseViewHolder3 holder, int position) {
        if (holder instanceof LoadingViewHolder2) {
            // footerShown decides between the "no more" layout and the loading layout.
            if (footerShown) {
                ((LoadingViewHolder2) holder).loadingLayout.setVisibility(View.GONE);
                ((LoadingViewHolder2) holder).noMoreLayout.setVisibility(View.VISIBLE);
            } else {
                ((LoadingViewHolder2) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((LoadingViewHolder2) holder).noMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    private void requestTalks(BannerViewHolder holder, ChapterPage page, StringBuilder builder) {
        // Fetches only when danmaku is open, no request for this page is in flight, and the cache
        // reports a talk count for the key.
        if (!selectionEnabled && !page.isLoadTalkInfo && TalkInfoCache2.getInstance().hasTalkCount(builder.toString())) {
            // The flag is set before the call and cleared in onCompleted, which keeps one page
            // from having overlapping requests.
            page.isLoadTalkInfo = true;
            // A page whose id is "video" is sent as page "0" with type "2"; any other page is sent
            // with its own id and type "1".
            pageListener.loadTalks(page.getPageId().equals("video") ? "0" : page.getPageId(), comicId, page.getChapterId(), page.getPageId().equals("video") ? "2" : "1", new TalkPresenterImpl.TalkCallback() {
                @Override
                public void onLoaded() {
                    // Talks are shown only if danmaku is still open and actionView is GONE, which
                    // ShowImageRunnable sets after the image loads; otherwise a running marquee is
                    // reset.
                    if (!selectionEnabled && holder.actionView.getVisibility() == View.GONE) {
                        loadTalkInfo(holder, page, builder);
                    } else {
                        if (!holder.marqueeView.idle) {
                            holder.marqueeView.reset();
                        }
                    }

                }

                @Override
                public void onCompleted() {
                    page.isLoadTalkInfo = false;
                }
            });
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder3 holder) {
        super.onViewRecycled(holder);
        // 重置
        if (holder instanceof BannerViewHolder) {
            // A recycled holder stops its marquee so the reused view does not scroll the previous
            // page's talks.
            MyMarqueeView marqueeView = ((BannerViewHolder) holder).marqueeView;
            if (!marqueeView.idle) {
                marqueeView.reset();
            }
        }
    }

    @Override
    protected void bindExtraPage(BaseViewHolder3 holder, ChapterPage chapterPage, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            currentPage = chapterPage;
            final String imageUrl = ImageQualityUtil.getImageUrl(chapterPage.getImage(), chapterPage.getImageQuality());
            int[] imageSizes = ImageQualityUtil.parseImageSize(chapterPage.getImage());
            // When no size can be parsed, the image keeps its current layout height.
            if (imageSizes[0] == 0 || imageSizes[1] == 0) {
                showPageNumber(bannerHolder, chapterPage);
                showImage(bannerHolder, imageUrl, chapterPage);
                return;
            }
            if (pageHeights.containsKey(chapterPage.getPageId())) {
                ViewGroup.LayoutParams params = bannerHolder.imageView.getLayoutParams();
                params.height = pageHeights.get(chapterPage.getPageId());
                bannerHolder.imageView.setLayoutParams(params);
                // This branch does not call showPageNumber, so titleText and actionView keep their
                // current state.
                showImage(bannerHolder, imageUrl, chapterPage);
            } else {
                // Example: an 800x1200 image gives a rate of 1.5, so with pageWidth 1080 the
                // height becomes 1620.
                float rate = (float) imageSizes[1] / imageSizes[0];
                ViewGroup.LayoutParams params = bannerHolder.imageView.getLayoutParams();
                params.width = pageWidth;
                params.height = (int) (params.width * rate);
                bannerHolder.imageView.setLayoutParams(params);
                showPageNumber(bannerHolder, chapterPage);
                showImage(bannerHolder, imageUrl, chapterPage);
            }
        }
    }

    @Override
    protected void bindTitlePage(BaseViewHolder3 holder, ChapterPage page) {
        super.bindTitlePage(holder, page);
        // holder.bind runs after the base title binding.
        holder.bind(page);
    }

    private void showImage(BannerViewHolder holder, String imageUrl, ChapterPage page) {
        // The weak reference goes to the callback, and ShowImageRunnable reads the holder back
        // through it.
        WeakReference<BannerViewHolder> reference = new WeakReference<>(holder);
        holder.imageView.setOnClickListener(null);
        // Start time in milliseconds, used later to log slow loads.
        long startTime = System.currentTimeMillis();
        holder.imageView.setImageLoaderCallback(new ImageLoadCallback(this, reference, holder, imageUrl, page, startTime));
        BannerViewHolder currentHolder = reference.get();
        // titleText must hold a decimal integer, as set by showPageNumber, or parseInt throws
        // NumberFormatException.
        holder.imageView.showImage(imageUrl, Integer.parseInt(currentHolder.titleText.getText().toString()));
    }

    private void showPageNumber(BannerViewHolder holder, ChapterPage page) {
        // Shows the page index, makes actionView visible and hides headerView; ShowImageRunnable
        // reverses both once the image arrives.
        holder.titleText.setText(String.valueOf(page.getPageIndex()));
        holder.actionView.setVisibility(View.VISIBLE);
        holder.headerView.setVisibility(View.GONE);
    }

    @Override
    protected BaseViewHolder3 createExtraHolder(ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(2131493585, parent, false));
    }

}
