/*
 * Base adapter for a novel reader's paged list, built on the header/footer list adapter with
 * NovelPage rows. getItemType sorts each page by its flags and the login state into a numeric
 * type, createItemViewHolder builds a matching holder from a layout and passes this adapter to all
 * but the end holder, and bindItem routes each type to a bind method that styles the holder from
 * the reading settings. Clicks on purchase, login, ticket, ad, cover and error buttons arrive at
 * onClick, which reads the view tag and forwards to the ActionCallback set by setActionCallback.
 * Subclasses supply the cover and plain-text holders and their binding.
 */
package com.umeng.app.pro;

import com.solmetec.library.utils.DialogUtils;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.page.PageStyle;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.solmetec.library.ad.factory.adload.AdLoadSource;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说章节页数适配器基类
 */
public abstract class NovelPageAdapter extends BaseListAdapter2<NovelPage, BaseViewHolder3> implements View.OnClickListener {

    /**
     * Text size and page style are read once from ReadSettingsManager when the adapter is built,
     * and the bind methods use these copies.
     */
    int textSize = ReadSettingsManager.getInstance().getTextSize();
    PageStyle pageStyle = ReadSettingsManager.getInstance().getPageStyle();
    /**
     * Auto-buy state shown by every purchase holder; it is flipped by clicks on auto_buy_check.
     */
    boolean autoBuy = false;
    protected LayoutInflater inflater;
    protected Context context;
    List<NovelRelatedRecomBean> relatedRecomList = new ArrayList<>();
    /**
     * Preview, recommendations, statistics, intro and end callback are stored by setEndData and
     * read only when the end page binds.
     */
    NovelChapterPreviewInfo chapterPreviewInfo;
    NovelReadEndViews.NovelReadEndCallback readEndCallback;
    NovelBean novelBean;
    /**
     * Null until setActionCallback is called; every click branch checks it before forwarding.
     */
    private ActionCallback actionListener;
    NovelStatisticsBean statisticsBean;
    NovelIntroBean introBean;
    AdLoadSource adLoadSource;

    /**
     * The base constructor copies the pages list; the context supplies the inflater for the
     * built-in holders.
     */
    public NovelPageAdapter(List<NovelPage> pages, Context context) {
        super(pages);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * 加载default line 类型
     *
     * @param holder
     * @param page
     * @param position
     */
    protected abstract void bindDefaultItem(BaseViewHolder3 holder, NovelPage page, int position);

    /**
     * 加载封面类型
     *
     * @param holder
     * @param page
     */
    protected abstract void bindCoverItem(BaseViewHolder3 holder, NovelPage page);

    /**
     * 加载VIP章节购买类型
     *
     * @param holder
     * @param page
     */
    private void bindPayItem(BaseViewHolder3 holder, NovelPage page) {
        // Binding happens only when the holder is a ChapterPayViewHolder, which
        // createItemViewHolder builds for type 4; any other holder is left untouched.
        if (holder instanceof ChapterPayViewHolder) {
            ChapterPayViewHolder vh = (ChapterPayViewHolder) holder;
            // Story id, background and text size are set before bind(page), so bind runs with them
            // in place.
            vh.setPayEnabled(autoBuy);
            vh.setNovelId(this.novelBean.getStory_id());
            vh.setBackgroundColor(this.pageStyle.getBgColor());
            vh.setBackgroundRes(this.pageStyle.getBitmapRes());
            vh.setTextSize((float) this.textSize);
            vh.bind(page);
        }
    }

    /**
     * 加载非VIP章节购买类型
     *
     * @param holder
     * @param page
     */
    private void bindPayFeeItem(BaseViewHolder3 holder, NovelPage page) {
        // Same steps as the VIP pay page, for type 6 pages built as ReadPayHolder.
        if (holder instanceof ReadPayHolder) {
            ReadPayHolder vh = (ReadPayHolder) holder;
            vh.setPayEnabled(autoBuy);
            vh.setNovelId(this.novelBean.getStory_id());
            vh.setBackgroundColor(this.pageStyle.getBgColor());
            vh.setBackgroundRes(this.pageStyle.getBitmapRes());
            vh.setTextSize((float) this.textSize);
            vh.bind(page);
        }
    }

    /**
     * 加载 没有登陆 购买行为类型
     *
     * @param holder
     * @param page
     */
    private void bindPayNoLoginItem(BaseViewHolder3 holder, NovelPage page) {
        // Type 7 pages, used when no user is logged in, get NeedLoginViewHolder with the same
        // settings.
        if (holder instanceof NeedLoginViewHolder) {
            NeedLoginViewHolder vh = (NeedLoginViewHolder) holder;
            vh.setPayEnabled(autoBuy);
            vh.setNovelId(this.novelBean.getStory_id());
            vh.setBackgroundColor(this.pageStyle.getBgColor());
            vh.setBackgroundRes(this.pageStyle.getBitmapRes());
            vh.setTextSize((float) this.textSize);
            vh.bind(page);
        }
    }

    /**
     * 加载绑定结尾类型
     *
     * @param holder
     * @param page
     */
    protected void bindEndItem(BaseViewHolder3 holder, NovelPage page) {
        if (holder instanceof EndHolder) {
            EndHolder vh = (EndHolder) holder;

            //小说内容预取结束页特殊处理
            if (StringUtils2.isNotEmpty(vh.endViews.storyId)) {
                // When the end holder has a story id and a preview is marked for binding, only the
                // preview is shown and the normal end setup is skipped.
                NovelChapterPreviewInfo preview = chapterPreviewInfo;
                if (null != preview && preview.contentIsBind) {
                    // The flag is cleared first so the preview is applied once; the next bind of
                    // this holder goes through the normal end setup.
                    preview.contentIsBind = false;
                    vh.endViews.setPreviewInfo(preview);
                    return;
                }
            }

            // Normal path: themed background, callback, recommendations, counts and status, all
            // taken from the data last passed to setEndData.
            vh.endViews.setBackColor(ContextCompat.getColor(BaseApplication.getInstance(), pageStyle.getBgColor()));
            vh.endViews.setTheme();
            vh.endViews.setNovelReadEndCallBack(readEndCallback);
            vh.endViews.setRecomList(relatedRecomList);
            vh.endViews.setActionCount(statisticsBean);
            vh.endViews.setStatus(introBean);
        }
    }

    /**
     * 加载绑定售空类型
     *
     * @param holder
     * @param page
     */
    protected void bindSoldOutItem(BaseViewHolder3 holder, NovelPage page) {
        // Sold-out pages get only the background colour and image before binding, with no text
        // size or auto-buy state.
        if (holder instanceof SoldOutViewHolder) {
            SoldOutViewHolder vh = (SoldOutViewHolder) holder;
            vh.setBgColor(this.pageStyle.getBgColor());
            vh.setBgResId(this.pageStyle.getBitmapRes());
            holder.bind(page);
        }
    }

    /**
     * 加载章节错误类型
     *
     * @param holder
     * @param page
     */
    private void bindChapterErrorItem(BaseViewHolder3 holder, NovelPage page) {
        // Type 9 pages get the page style's background and then bind.
        if (holder instanceof ChapterErrorHolder) {
            ChapterErrorHolder vh = (ChapterErrorHolder) holder;
            vh.setBgColor(pageStyle.getBgColor());
            vh.setBgRes(pageStyle.getBitmapRes());
            vh.bind(page);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the tag is cast to NovelChapter for chapter
        // buttons, NovelBean for the add-to-shelf button and String for cover_more.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (null != actionListener) {
                NovelChapter chapter = (NovelChapter) v.getTag();
                actionListener.onChapterEndShown(chapter);
            }
        } else if (id == R.id.read_view_ad_ticket_btn) {//未登录
            // An empty user id means nobody is logged in, so login is requested with a string code
            // for this button ("9" here) instead of running the action.
            if (TextUtils.isEmpty(UserManager.userId)) {
                if (null != actionListener) {
                    actionListener.onLogin("9");
                }
            } else {//已经登录
                // The toast stops the flow; the watch-ad action runs only while ads remain.
                if (NovelDataManager.getInstance().isAdCountUsedUp()) {//观看广告次数用完
                    DialogUtils.showToastMessage(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.mkz_today_read_ad_count_is_used_up), false);
                } else if (null != actionListener) {
                    NovelChapter chapter = (NovelChapter) v.getTag();
                    actionListener.onWatchAd(chapter);
                }
            }

        } else if (id == R.id.auto_buy_check) {
            if (null != actionListener) {
                // The flag flips only when a callback exists; the full redraw lets every pay
                // holder show the new state.
                autoBuy = !autoBuy;
                actionListener.onAlertChanged(autoBuy);
                notifyDataSetChanged();
            }

        } else if (id == R.id.use_read_ticket_btn) {//阅读劵点击
            if (TextUtils.isEmpty(UserManager.userId)) {
                if (null != actionListener) {
                    actionListener.onLogin("8");
                }
            } else {
                if (null != actionListener) {
                    NovelChapter chapter = (NovelChapter) v.getTag();
                    // Tickets are counted for the current story; a null list counts as zero, which
                    // sends the user to get tickets.
                    java.util.List<?> tickets = NovelDataManager.getInstance().getReadTickets(this.novelBean.getStory_id());
                    int shareCount = tickets == null ? 0 : tickets.size();
                    if (shareCount > 0) {
                        actionListener.onUseTicket(chapter);
                    } else {
                        actionListener.onGetTickets(chapter);
                    }
                }
            }

        } else if (id == R.id.need_login_buy_vip) {
            if (TextUtils.isEmpty(UserManager.userId)) {
                if (null != actionListener) {
                    actionListener.onLogin("7");
                }
            } else {
                // The VIP charge callback fires only while UserManager.isInitialized is false;
                // otherwise this click does nothing.
                if (!UserManager.isInitialized) {
                    if (null != actionListener) {
                        actionListener.onChargeVip();
                    }
                }
            }

        } else if (id == R.id.need_login) {
            if (TextUtils.isEmpty(UserManager.userId)) {
                if (null != actionListener) {
                    actionListener.onLogin("10");
                }
            } else {
                NovelChapter chapter = (NovelChapter) v.getTag();
                // Buys the chapter, passing the story id and auto-buy flag, when
                // UserManager.lastSyncTime is at least the chapter price; with price 30 and a
                // value of 20, onChargeMoney is called instead.
                if (UserManager.lastSyncTime >= chapter.getPrice()) {
                    if (null != actionListener) {
                        actionListener.onBuyChapter(chapter, novelBean.getStory_id(), autoBuy);
                    }
                } else {
                    if (null != actionListener) {
                        actionListener.onChargeMoney();
                    }
                }
            }
        } else if (id == R.id.slodout_tothter) {
            if (null != actionListener) {
                actionListener.onGoHome();
            }
        } else if (id == R.id.chapter_slod_out_feedback) {
            if (null != actionListener) {
                NovelChapter chapter = (NovelChapter) v.getTag();
                actionListener.onFeedback(chapter);
            }
        } else if (id == R.id.cover_add2Book) {
            if (null != actionListener) {//加入书架
                // This button's tag holds the NovelBean, and only its story id is forwarded.
                NovelBean bean = (NovelBean) v.getTag();
                actionListener.onCollect(bean.getStory_id());
            }
        } else if (id == R.id.cover_more) {
            if (null != actionListener) {
                // The cover's "more" tag is a String and is passed on unchanged.
                String updateTime = (String) v.getTag();
                actionListener.onShowNovel(updateTime);
            }
        } else if (id == R.id.chapter_error_refresh) {//刷新
            if (null != actionListener) {
                NovelChapter chapter = (NovelChapter) v.getTag();
                actionListener.onReloadChapter(chapter);
            }
        } else if (id == R.id.chapter_error_feedback) {//反馈错误
            if (null != actionListener) {
                NovelChapter chapter = (NovelChapter) v.getTag();
                actionListener.onFeedback(chapter);
            }
        }
    }

    @Override
    public BaseViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to the base, which builds header and footer holders for types 100 and 101 when
        // their views exist and calls createItemViewHolder otherwise.
        return super.onCreateViewHolder(parent, viewType);
    }

    protected abstract BaseViewHolder3 createDefaultViewHolder(ViewGroup parent);

    @Override
    protected void bindItem(BaseViewHolder3 holder, NovelPage page, int position, int itemType) {
        // Type codes match getItemType and createItemViewHolder: 3 sold out, 4 VIP pay, 5 end, 6
        // paid non-VIP, 7 not logged in, 8 cover, 9 chapter error; any other type is a plain text
        // page.
        if (itemType == 4) {
            bindPayItem(holder, page);
        } else if (itemType == 3) {
            bindSoldOutItem(holder, page);
        } else if (itemType == 8) {
            bindCoverItem(holder, page);
        } else if (itemType == 5) {
            bindEndItem(holder, page);
        } else if (itemType == 7) {
            bindPayNoLoginItem(holder, page);
        } else if (itemType == 6) {
            bindPayFeeItem(holder, page);
        } else if (itemType == 9) {
            bindChapterErrorItem(holder, page);
        } else {
            bindDefaultItem(holder, page, position);
        }
    }

    @Override
    public int getItemType(int position) {
        // The position is an adapter position, and getItem removes the header offset.
        NovelPage page = getItem(position);
        int type = 0;
        // The order sets priority: a page that needs purchase gets a pay type even if it is also
        // flagged as sold out, cover, end or error.
        if (page.isShowBuy()) {
            if (TextUtils.isEmpty(UserManager.userId)) {
                type = 7;
            } else {
                // Logged-in readers get type 4 for VIP pages and 6 for other pages.
                type = page.isVip() ? 4 : 6;
            }
        } else if (page.isChapterSlodOut()) {
            type = 3;
        } else if (page.isCover()) {
            type = 8;
        } else if (page.isEnd()) {
            type = 5;
        } else if (page.isChapterError()) {
            type = 9;
        } else {
            // Falls back to the base default 0, which leads to createDefaultViewHolder and
            // bindDefaultItem.
            type = super.getItemType(position);
        }
        return type;
    }


    @Override
    protected BaseViewHolder3 createItemViewHolder(ViewGroup parent, int type) {
        BaseViewHolder3 viewHolder = null;
        // Each built-in layout is inflated without attaching it to the parent, as RecyclerView
        // requires.
        if (type == 4) {
            viewHolder = new ChapterPayViewHolder(inflater.inflate(R.layout.mkz_novel_read_pay_item, parent, false), this);
        } else if (type == 3) {
            viewHolder = new SoldOutViewHolder(inflater.inflate(R.layout.mkz_novel_read_chapter_slod_out_layout, parent, false), this);
        } else if (type == 8) {
            viewHolder = new NovelCoverHolder(inflater.inflate(R.layout.mkz_novel_read_cover_item, parent, false), this);
        } else if (type == 5) {
            viewHolder = new EndHolder(inflater.inflate(R.layout.mkz_novel_read_end_item, parent, false));
        } else if (type == 6) {
            viewHolder = new ReadPayHolder(inflater.inflate(R.layout.mkz_novel_read_pay_fee_item, parent, false), this);
        } else if (type == 7) {
            viewHolder = new NeedLoginViewHolder(inflater.inflate(R.layout.mkz_novel_read_pay_item_no_login, parent, false), this);
        } else if (type == 9) {
            viewHolder = new ChapterErrorHolder(inflater.inflate(R.layout.mkz_novel_read_chapter_error_layout, parent, false), this);
        } else {
            // Every type not listed here, including 0, is built by the subclass.
            viewHolder = createDefaultViewHolder(parent);
        }
        return viewHolder;
    }

    public void replacePages(int chapter, List<NovelPage> pages) {
        // Replaces the single entry at data index chapter with the given pages; the index ignores
        // any header and every row is redrawn. For pages [a,b,c], chapter 1 and [x,y], the list
        // becomes [a,x,y,c].
        data.remove(chapter);
        data.addAll(chapter, pages);
        notifyDataSetChanged();
    }


    /**
     * 设置章节末尾的内容
     *
     * @param data                 推荐数据
     * @param readEndCallback      回调
     * @param chapterPreviewInfo-- 小说内容预取后的章节
     */
    public void setEndData(boolean isEnd, List<NovelRelatedRecomBean> data, NovelChapterPreviewInfo chapterPreviewInfo,
                           NovelStatisticsBean count, NovelIntroBean introBean, NovelReadEndViews.NovelReadEndCallback readEndCallback) {
        // Only stores the values and redraws nothing, so they show up the next time the end page
        // binds.
        this.relatedRecomList = data;
        this.chapterPreviewInfo = chapterPreviewInfo;
        this.introBean = introBean;
        this.statisticsBean = count;
        this.readEndCallback = readEndCallback;
    }

    public void setActionCallback(ActionCallback listener) {
        this.actionListener = listener;
    }

    public String buildPageText(NovelPage page) {
        StringBuilder builder = new StringBuilder();
        for (int i = page.getTitleLines(); i < page.getLines().size(); ++i) {
            builder.append(page.getLines().get(i));
        }
        return builder.toString();
    }
}
