/*
 * Abstract adapter for the pages of a comic reader. It maps each ChapterPage to a view type,
 * creates and binds a holder for it, and turns clicks into PageClickListener calls. getItemType
 * reads the page id and failure flag, createItemViewHolder inflates the matching layout, and
 * bindItem routes each type to a bind method; ordinary pages fall through to the subclass's
 * createExtraHolder and bindExtraPage. Each chapter's buy-button selection is kept in
 * selectionStates, keyed by chapter index, so it survives view recycling and sets the auto-buy
 * value passed on purchase. Footer and failure state change through methods that refresh only the
 * affected positions where the platform allows.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

public abstract class ChapterPageAdapter extends BaseListAdapter2<ChapterPage, BaseViewHolder3> implements View.OnClickListener {

    /**
     * Last holder bound for view type 4; showLoadingFooter and resetLoadingFooter resume or pause
     * its ad.
     */
    BaseViewHolder3 currentHolder;
    protected Activity activity;
    /**
     * Not assigned in this class. A subclass must set it before createItemViewHolder runs, since
     * every built-in view type inflates with it.
     */
    protected LayoutInflater inflater;
    /**
     * Footer state. noMoreFooter hides the loading footer, moreFailure switches its text to the
     * error message, and a change to preFailure refreshes position 0; footerShown is only ever set
     * to true.
     */
    protected boolean footerShown;
    protected boolean noMoreFooter;
    protected boolean moreFailure;
    protected boolean preFailure;
    /**
     * currentPage is the last content page bound (an ordinary page, a video page, or a failed page
     * being retried) and is what getCurrentPage returns; mCurrentPage is the last item bound of
     * any type and is only logged.
     */
    private ChapterPage currentPage;
    private ChapterPage mCurrentPage;

    public  String comicId;
    public  ComicBean comicBean;

    public boolean selectionEnabled = false;
    /**
     * Initial buy-button state for a chapter that has no stored selection yet.
     */
    protected boolean defaultSelected;
    /**
     * Maps chapter index to 1 (selected) or 0 (not selected); an absent key means the chapter has
     * not been bound or clicked yet.
     */
    private SparseIntArray selectionStates;

    /*是否支持广告*/
    public String comicSupportAd;
    /*是否支持补差价*/
    public String comicSupportCoupon;
    /*是否支持阅读卡*/
    protected String comicSupportReadCard;

    /**
     * Must be set through setListener before any type 2 or 3 page is bound, because bindItem calls
     * it without a null check; onClick checks it first.
     */
    public PageClickListener listener;
    /**
     * Called in place of the action when a logged-out user taps a login-only button, so it must be
     * set before such a tap.
     */
    private View.OnClickListener loginClickListener;


    public ChapterPageAdapter(List<ChapterPage> data) {
        super(data);
        UserManager.getInstance();
        selectionStates = new SparseIntArray();
    }

    /**
     * Supplies the holder for ordinary pages, meaning every view type that createItemViewHolder
     * does not handle itself.
     */
    protected abstract BaseViewHolder3 createExtraHolder(ViewGroup parent);

    /**
     * Binds ordinary pages, and also failed pages once their retry delay has passed.
     */
    protected abstract void bindExtraPage(BaseViewHolder3 holder, ChapterPage item, int position);

    /*种类*/
    @Override
    public int getItemType(int position) {
        // The checks run in order. A null page id wins over everything, and a failed page is type
        // 2 even when its id is "dummy" or another marker; only ids that match no check use the
        // base class's type.
        ChapterPage page = getItem(position);
        if (page.getPageId() == null) {
            // 广告
            return 1;
        } else if (page.isLoadFailure()) {
            return 2;
        } else if (TextUtils.equals(page.getPageId(), "dummy")) {
            // 空白界面，需要手动拉取内容
            return 3;
        } else if (TextUtils.equals(page.getPageId(), "isad")) {
            // 每日广告
            return 4;
        }else if( TextUtils.equals(page.getPageId(),"slodout")){
            return 5;
        }else if(TextUtils.equals(page.getPageId(), "iscomment")){
            return 6;
        }else if(TextUtils.equals(page.getPageId(), "video")){
            return 7;
        }else {
            return super.getItemType(position);
        }
    }

    @Override
    public BaseViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 101 is wrapped in a LoadingViewHolder only when a footer view has been set, so
        // bindFooter can update it; otherwise the base class builds it.
        switch (viewType) {
            case 101:
                return footerView != null ? new LoadingViewHolder(footerView) : super.onCreateViewHolder(parent, viewType);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }



    /**
     * An empty payload list does a full bind, and only the
     * "mkz_update_status" payload rebinds the ad page.
     */
    public void onBindViewHolder(BaseViewHolder3 holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a String; any other string leaves the
            // view untouched.
            String type = (String)payloads.get(0);
            LogUtils.debug("position=" + position +"    payloads=" + type);
            if ("mkz_update_status".equals(type)) {
                bindAdPage(holder, getItem(position), position);
            }
        }
    }

    @Override
    protected void bindFooter(BaseViewHolder3 holder, int position) {
        // Other holder types are left alone. With noMoreFooter the whole loading view is hidden;
        // otherwise it shows the error text when moreFailure is set and the loading text when it
        // is not.
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
            if (noMoreFooter) {
                loadingViewHolder.loadingView.setVisibility(View.GONE);
            } else {
                loadingViewHolder.loadingView.setVisibility(View.VISIBLE);
                if (moreFailure) {
                    loadingViewHolder.loadingText.setText(R.string.mkz_loading_error);
                } else {
                    loadingViewHolder.loadingText.setText(R.string.mkz_loading);
                }
            }
        }

    }

    @Override
    protected void bindItem(BaseViewHolder3 holder, ChapterPage item, int position, int viewType) {
        // Every bound page gets the adapter's comicId so its holder can use it.
        item.setComicId(comicId);
        LogUtils.debug("pagelog1", "viewType = " + viewType);
        mCurrentPage = item;
        LogUtils.debug("mCurrentPage1","mCurrentPage1 bindDataToItemView position = " + position + " viewType = " + viewType + " mCurrentPage1" + (mCurrentPage == null ? "null" : "not null"));
        if (viewType == 1) {
            bindAdPage(holder, item, position);
        } else if(viewType == 2){
            // A failed page is retried on bind only when the listener reports failures and more
            // than 3000 ms have passed since it failed. For example, a page that failed at 10,000
            // ms and is bound at 13,500 ms is cleared and bound as an ordinary page; one bound at
            // 12,000 ms keeps the failure placeholder.
            boolean pageNeedReLoad = this.listener.getLoadFailureCount()!=0 && (System.currentTimeMillis() - item.getFailTime()) > 3000;
            if(pageNeedReLoad){
                item.setLoadFailure(false);
                bindExtraPage(holder, item, position);
                currentPage = item;
            }else{
                bindTallPageAlt(holder,item,position);
            }
        }else if(viewType == 3){
            bindTallPage(holder,item,position);

            // The placeholder is shown either way. It also asks the listener to reload its chapter
            // under the same rule, but with a 5000 ms delay.
            boolean chapterNeedReLoad = this.listener.getLoadFailureCount()!=0 && (System.currentTimeMillis() - item.getFailTime()) > 5000;
            if(chapterNeedReLoad){
                this.listener.onReloadChapter(item.getChapterIndex());
            }
        }else if(viewType == 4) {
            bindPageHolder(holder, item, position);
        }else if(viewType == 5) {
            bindTitlePage(holder,item);
        }else if(viewType == 6) {
            bindCommentPage(holder,item);
        } else if(viewType == 7) {
            bindVideoPage(holder,item);
            currentPage = item;
        }else{
            bindExtraPage(holder, item, position);
            currentPage = item;
        }
    }


    /**
     * Binds the blank placeholder shown for a chapter whose content must still be fetched.
     */
    private void bindTallPage(BaseViewHolder3 holder, ChapterPage item, int position){
        holder.bind(item);
        if(this instanceof ReadChapterAdapter && isPortrait() && holder instanceof ChapterErrorHolder2){
                ChapterErrorHolder2 chapterErrorHolder2 = (ChapterErrorHolder2)holder;
                ViewGroup.LayoutParams layoutParams = chapterErrorHolder2.contentContainer.getLayoutParams();
                // Portrait reader only: the placeholder gets a fixed height of 480 dp and full width.
                layoutParams.height = DisplayUtils.dpToPx(480.0F);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                chapterErrorHolder2.contentContainer.setLayoutParams(layoutParams);
        }
    }


    /**
     * Same sizing as bindTallPage, used for failed pages whose retry delay has not yet passed.
     */
    private void bindTallPageAlt(BaseViewHolder3 holder, ChapterPage item, int position){
        holder.bind(item);
        if(this instanceof ReadChapterAdapter && isPortrait() && holder instanceof ChapterErrorHolder2){
            ChapterErrorHolder2 chapterErrorHolder2 = (ChapterErrorHolder2)holder;
            ViewGroup.LayoutParams layoutParams = chapterErrorHolder2.contentContainer.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(480.0F);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            chapterErrorHolder2.contentContainer.setLayoutParams(layoutParams);
        }
    }


    /**  竖版阅读器的话，传入true；横版阅读器的话，传入false */
    protected boolean isPortrait() {
        return true;
    }

    /**
     * Remembers the holder so the ad in it can later be paused or resumed from outside.
     */
    protected void bindPageHolder(BaseViewHolder3 holder, ChapterPage item, int position){
        currentHolder = holder;
        item.setComicId(comicId);
        holder.bind(item);
    }
    private void bindCommentPage(BaseViewHolder3 holder, ChapterPage chapterPage){
        holder.bind(chapterPage);
    }

    private void bindVideoPage(BaseViewHolder3 holder, ChapterPage chapterPage) {
        holder.bind(chapterPage);
    }


    protected void bindTitlePage(BaseViewHolder3 holder, ChapterPage item){
        // Only a ChapterViewHolder gets the title; other holders are left unbound.
        if(holder instanceof ChapterViewHolder) {
            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
            chapterViewHolder.titleView.setText(item.getTitle());
        }
    }



    /**
     * Copies the comic-wide ad, coupon and read-card flags and the reader orientation onto the
     * page before binding, because the holder reads them from the page. The "mkz_update_status"
     * payload also calls this, so a status change rebinds without a full bind.
     */
    public void bindAdPage(BaseViewHolder3 holder, ChapterPage chapterPage, int position){
        chapterPage.setIsComicSupportAd(comicSupportAd);
        chapterPage.setIsComicSupportCoupon(comicSupportCoupon);
        chapterPage.setComicSupportReadCard(comicSupportReadCard);
        chapterPage.setPortrait(isPortrait());

        holder.bind(chapterPage);

        if (holder instanceof ChapterPageHolder) {
            ChapterPageHolder chapterPageHolder = (ChapterPageHolder) holder;
            if(this instanceof ReadChapterAdapter) {
                isPortrait();
            }
            // Reapplies the remembered buy-button state, because a recycled view may still show
            // the state of another chapter.
            restoreSelection(chapterPageHolder.buyView, chapterPage);
        }
    }

    private void restoreSelection(View buyView, ChapterPage chapterPage) {
        // -1 marks a chapter with no stored state. On the first bind the default is applied and
        // stored, so later binds and the purchase path see the same value; for example, with
        // defaultSelected true, chapter 7 is stored as 1 and its button is shown selected.
        int selected = selectionStates.get(chapterPage.getChapterIndex(), -1);
        if (selected == -1) {
            buyView.setSelected(defaultSelected);
            selectionStates.put(chapterPage.getChapterIndex(), defaultSelected ? 1 : 0);
        } else {
            buyView.setSelected(selected == 1);
        }
    }

    @Override
    protected BaseViewHolder3 createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses a portrait or landscape layout chosen by isPortrait, types 2 and 3 share one
        // error layout and holder class, and any unmatched type goes to createExtraHolder.
        if (1 == viewType) {
            if (isPortrait()) {
                View view = inflater.inflate(R.layout.mkz_download_ad_buy_layout, parent, false);
                return new ChapterPageHolder(view, this);
            }
            View view = inflater.inflate(R.layout.mkz_download_ad_buy_layout_lan, parent, false);
            return new ChapterPageHolder(view, this);

        }else if(4 == viewType){
            View view = inflater.inflate(R.layout.mkz_item_read_ad, parent, false);
            return new ReadAdHolder(view, this);
        }else if(3 == viewType){
            View view = inflater.inflate(R.layout.mkz_item_read_chapter_error2, parent, false);
            return new ChapterErrorHolder2(view, this);
        }else if(2 == viewType){
            View view = inflater.inflate(R.layout.mkz_item_read_chapter_error2, parent, false);
            return new ChapterErrorHolder2(view, this);
        }else if(5 == viewType){
            View view = inflater.inflate(R.layout.mkz_item_chapter_title, parent, false);
            return new ChapterViewHolder(view, this);
        }else if(6 == viewType){
            View view = inflater.inflate(R.layout.mkz_include_chapter_page, parent, false);
            return new CommentPageHolder(view,comicBean);
        }else if(7 == viewType){
            View view = inflater.inflate(R.layout.mkz_chapter_page_item_live, parent, false);
            return new ChapterPageViewHolder(view,activity);
        }else{
            return createExtraHolder(parent);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to onAnyClick first, before the view id is examined.
        if (listener != null) {
            listener.onAnyClick();
        }
        if (v.getId() == R.id.buy_button) {
            // 选定当前章节List
            Object tag = v.getTag();
            if (tag instanceof ChapterPage) {
                // Toggles the button and stores the new state under the chapter index, so every
                // page of that chapter shares it.
                v.setSelected(!v.isSelected());
                ChapterPage chapterPage = (ChapterPage) tag;
                selectionStates.put(chapterPage.getChapterIndex(), v.isSelected() ? 1 : 0);
            }
        } else if(v.getId() == R.id.tv_barrage || v.getId() == R.id.iv_barrage){
            if (!UserManager.getInstance().isLogin()) {
                loginClickListener.onClick(v);
            } else if(listener != null && v.getTag()!=null){
                listener.onViewClick(v);
            }
        }else if (v.getId() == R.id.pay_balance) {
            // 补差价
            if (!UserManager.getInstance().isLogin()) {
                loginClickListener.onClick(v);
            } else if (v.getTag() instanceof ChapterPage && listener != null) {
                ChapterPage chapterPage = (ChapterPage) v.getTag();
                // VIP users pay the discounted price rounded up once the discount has been
                // fetched, and the list price before that; for example, a price of 25 with a
                // discount of 0.85 gives 21.25, charged as 22. Non-VIP users pay the list price.
                int price = chapterPage.getPrice();
                if(UserManager.getInstance().isVip()){
                    price = com.solmetec.library.utils.UserManager.hasFetchedVipDiscount()
                        ? (int) Math.ceil(chapterPage.getPrice() * com.solmetec.library.utils.UserManager.vipDiscount)
                        : chapterPage.getPrice();
                }
                // The price is compared with the user's gold; too little gold goes to
                // onInsufficientBalance instead of a purchase.
                if(price > getUserGold()) {
                    listener.onInsufficientBalance(v);
                }else{
                    // A chapter with no stored state reads as 0 here, so auto-buy is off.
                    boolean autoBuy =  selectionStates.get(chapterPage.getChapterIndex()) == 1;
                    listener.onBuyChapter(v, autoBuy, data.indexOf(chapterPage), chapterPage,price);
                }
            }
        } else if (v.getId() == R.id.mkz_page_failure_container) {
            // 加载某页面失败，尝试点击重新加载
            if (v.getTag() instanceof BaseViewHolder3 && listener != null) {
                BaseViewHolder3 holder = (BaseViewHolder3)v.getTag();
                // Holders with no adapter position are ignored.
                if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() > getData().size()) {
                    return;
                }
                ChapterPage page = getItem(holder.getAdapterPosition());
                // A failed page is cleared and redrawn, and failed pages next to it in the same
                // chapter are cleared too; a blank placeholder reloads its whole chapter instead.
                if (page.isLoadFailure()) {
                    page.setLoadFailure(false);
                    Log.d("pagelog", "reloadOtherPage 461");
                    refreshItem(holder.getAdapterPosition());

                    // 加载周围的PageFailure
                    reloadNearbyFailures(page, holder.getAdapterPosition());
                } else if (TextUtils.equals(page.getPageId(), "dummy")) {
                    // 刷新Chapter
                    listener.onReloadChapter(page.getChapterIndex());
                }
            }
        }else if (v.getId() == R.id.mkz_failure_container) {
            // 加载某条目失败，尝试点击重新加载
            if (v.getTag() instanceof BaseViewHolder3 && listener != null) {
                BaseViewHolder3 holder = (BaseViewHolder3)v.getTag();
                if (holder.getAdapterPosition() < 0) {
                    return;
                }
                ChapterPage page = getItem(holder.getAdapterPosition());
                // Here the listener performs the retry: a failed page goes to onRetryLoad and a
                // blank placeholder to onLoadDummy.
                if (page.isLoadFailure()) {
                    listener.onRetryLoad(page);
                } else if (TextUtils.equals(page.getPageId(), "dummy")) {
                    listener.onLoadDummy(page.getChapterIndex());
                }
            }
        } else if (v.getId() == R.id.ad_layout) {
            //章节中的广告和最后一页的广告点击
            if(v.getTag() instanceof ChapterPage && listener != null){
                ChapterPage chapterPage = (ChapterPage) v.getTag();
                // With no read tickets the callback without an index is used; otherwise the page's
                // list index is passed as well.
                if (UserManager.getInstance().getReadTicketCount2() == 0) {
                    listener.onChapterClick(v, chapterPage);
                } else {
                    listener.onChapterClick(v, chapterPage, data.indexOf(chapterPage));
                }
            }
        }else if(v.getId() == R.id.tv_read_ad){
            if (!UserManager.getInstance().isLogin()) {
                loginClickListener.onClick(v);
            } else {
                // Once the daily read-ad task is done, a toast is shown and no ad is requested.
                if (WelfareTaskManager.getInstance().isTask208Completed()) {
                    DialogUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mkz_today_read_ad_count_is_used_up), false);
                    return;
                }
                ChapterPage chapterPage = (ChapterPage) v.getTag();
                // The second argument is 1 for the portrait reader and 2 for landscape.
                if(isPortrait()){
                    listener.onAdClick(v,1,data.indexOf(chapterPage),chapterPage);
                }else{
                    listener.onAdClick(v,2,data.indexOf(chapterPage),chapterPage);
                }
            }
        } else if (v.getId()==R.id.iv_close){
            ChapterPage chapterPage = (ChapterPage) v.getTag();
            if (listener != null) {
                // indexOf gives -1 when the page is no longer in the list.
                listener.onCloseClick(chapterPage,data.indexOf(chapterPage));
            }
        } else if(v.getId()==R.id.tv_rank){
            RouterUtils.startActivity("xmtj://mkz/rank");
        } else if(v.getId() == R.id.tv_errorReport){
            RouterUtils.startActivity("xmtj://mkz/feedback?from=%s&from_detail=%s");
        }
    }

    private long getUserGold(){
        // Current gold balance from the user's fund info, used by the purchase check.
        return UserManager.getInstance().getFundInfo().getGold();
    }

    public void showNoMoreFooter() {
        // Runs only once; refreshing the last adapter position makes bindFooter hide the loading
        // view.
        if (!noMoreFooter) {
            noMoreFooter = true;
            Log.d("pagelog", "setNoMoreFooterView");
            refreshItem(getItemCount() - 1);
        }
    }

    public void setMoreFailure(boolean moreFailure) {
        // Refreshes the last position only when the value actually changes.
        if (this.moreFailure != moreFailure) {
            this.moreFailure = moreFailure;
            Log.d("pagelog", "setMoreFailure");
            refreshItem(getItemCount() - 1);
        }
    }

    public void setPreFailure(boolean preFailure) {
        // Refreshes position 0 only when the value actually changes.
        if (this.preFailure != preFailure) {
            this.preFailure = preFailure;
            Log.d("pagelog", "setPreFailure");
            refreshItem(0);
        }
    }

    public void loadPages(int chapterIndex, List<ChapterPage> data, long cacheTime) {
        // The first call sets hasMore and replaces the whole list with the given pages; any later
        // call returns at once while hasMore stays true.
        if (hasMore) {
            return;
        }
        hasMore = true;
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public void replacePagesAt(int chapterIndex, List<ChapterPage> data, long cacheTime) {
        // Replaces the single entry at chapterIndex, used as a list index, with all the given
        // pages; for example, index 3 and five pages grow the list by four.
        this.data.remove(chapterIndex);
        this.data.addAll(chapterIndex, data);
        notifyDataSetChanged();
    }

    public void clearLoadFailures() {
        // Clears every failure flag, and does a full refresh only if at least one page had failed.
        boolean hadFailure = false;
        for (ChapterPage page : data) {
            if (page.isLoadFailure()) {
                hadFailure = true;
                page.setLoadFailure(false);
            }
        }
        if (hadFailure) {
            notifyDataSetChanged();
        }
    }

    public ChapterPage getCurrentPage() {
        return currentPage;
    }

    // 设置头部布局，底部布局不为空时一并设置
    public void setHeaderAndFooter(View headerView, View footerView) {
        // setHeaderView is called even with a null header, while a null footer keeps the current
        // one.
        setHeaderView(headerView);
        if (footerView != null) {
            setFooterView(footerView);
        }
        notifyDataSetChanged();
    }

    public void showLoadingFooter() {
        // Resumes the ad only when the last type 4 holder is a ReadAdHolder; otherwise nothing
        // happens.
        if (currentHolder != null && currentHolder instanceof ReadAdHolder) {
            ((ReadAdHolder) currentHolder).resumeAd();
        }
    }

    public void resetLoadingFooter(){
        if (currentHolder != null && currentHolder instanceof ReadAdHolder) {
            ((ReadAdHolder) currentHolder).pauseAd();
        }
    }

    public void markFooterShown() {
        // One-way: once set, footerShown is never cleared here.
        if (!footerShown) {
            footerShown = true;
        }
    }

    /**
     * 当移除了某个章节，需要通知adapter刷新adapter(列表重新排序)
     */
    public void remove(int position) {
        // The position is used both as the data index and as the adapter position that is
        // notified.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void refresh(){ this.notifyDataSetChanged();}

    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    public void setLoginListener(View.OnClickListener loginListener) {
        this.loginClickListener = loginListener;
    }



    /**
     * 加载周围的布局
     */
    private void reloadNearbyFailures(ChapterPage page, int pagePosition) {
        // 向前尝试搜索加载失败的View，如果是相同的章节，就重新刷新
        for (int i = pagePosition - 1; i >= 0; i--) {
            // The backward scan stops at the first position that maps before the data or belongs
            // to an earlier chapter, and clears and refreshes failed pages on the way. For
            // example, tapping position 10 in chapter 4 clears failed pages at 9 and 8 if they are
            // in chapter 4, and stops at 7 if it is in chapter 3.
            int dataPosition = toDataPosition(i);
            if (dataPosition < 0) {
                break;
            }
            ChapterPage otherPage = getItem(i);
            if (otherPage.getChapterIndex() < page.getChapterIndex()) {
                break;
            } else if (otherPage.isLoadFailure()) {
                otherPage.setLoadFailure(false);
                Log.d("pagelog", "reloadOtherPage 523");
                refreshItem(i);
            }
        }

        // 向后尝试搜索加载失败的View，如果是相同的章节，就重新刷新
        for (int i = pagePosition + 1; toDataPosition(i) < data.size(); i++) {
            // The forward scan runs until the data ends or a later chapter begins.
            ChapterPage otherPage = getItem(i);
            if (otherPage.getChapterIndex() > page.getChapterIndex()) {
                break;
            } else if (otherPage.isLoadFailure()) {
                otherPage.setLoadFailure(false);
                Log.d("pagelog", "reloadOtherPage 529");
                refreshItem(i);
            }
        }
    }

    private void refreshItem(final int position) {
        // From Android M on a single item is refreshed; older versions redraw the whole list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }
}
