/*
 * Drives a comic's detail page. It reads the comic id from the launching URI, asks the presenter
 * for detail, favorite state, recommendations, limited-free offers, fans and related book lists,
 * and binds each result as the presenter calls the view methods back. showExtras() is the main
 * entry once detail and chapters arrive: it builds detailResult, which the chapter strip, reader
 * launches and directory dialog all read and change. The strip shows a window of up to ten
 * chapters around the last read one, and a reader result syncs read and purchase states back into
 * detailResult and the strip. Static subjects let other code flag a comic for reload or push a
 * favorite state into every live page, and a one-second Rx timer keeps the limited-free countdown
 * text current.
 */
package com.solmetec.mkz.business.detail;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.app.pro.BaseRecyclerAdapter2;
import com.umeng.app.pro.ComicDetailContract;
import com.umeng.app.pro.ComicDetailView;
import com.umeng.app.pro.EventReporter;
import com.umeng.app.pro.ComicClickReporter;
import rx.functions.Func1;
import com.umeng.app.pro.ExposureTracker;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.AuthorInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.BookComicBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.ComicLimitedFreeBean;
import com.solmetec.library.base.bean.CommentAddResult;
import com.solmetec.library.base.bean.CommentBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.HZhanInfoBean;
import com.solmetec.library.base.bean.HomeSzCmsBean;
import com.solmetec.library.base.bean.RelatedBook;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.bean.ad.AdTaskBean;
import com.solmetec.library.greendao_bean.ComicRecordBean;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.greendao_bean.NovelRecordBean;
import com.solmetec.library.greendao_bean.ReadRecordForRedDotShow;
import com.solmetec.library.greendao_bean.ScoreInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.library.network.ScoreApi;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DecimalUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.SpDataUtils;
import com.solmetec.library.utils.StringUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.CommentView;
import com.solmetec.library.views.MkzRatingBar;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicChapterLimitBean;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.ComicDetailResult;
import com.solmetec.mkz.bean.ComicFans;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.booklist.SelectBookAddComicActivity;
import com.solmetec.mkz.business.cache.StartCacheActivity;
import com.solmetec.mkz.business.cache.data.RedDotManager;
import com.solmetec.mkz.business.detail.comment.AddCommentActivity;
import com.solmetec.mkz.business.detail.comment.CommentActivity;
import com.solmetec.mkz.business.detail.directory.ChapterListHelper;
import com.solmetec.mkz.business.detail.directory.DirectoryView;
import com.solmetec.mkz.business.detail.directory.ForeStallDialogFragment;
import com.solmetec.mkz.business.detail.directory.FullDirectoryDialogFragment;
import com.solmetec.mkz.business.detail.directory.MoreView;
import com.solmetec.mkz.business.detail.fanslist.NewComicFansActivity;
import com.solmetec.mkz.business.detail.reward.RewardFragment;
import com.solmetec.mkz.business.detail.score.ScoreDialogBottomSheetFragment;
import com.solmetec.mkz.business.detail.score.ScoreSubmitListener;
import com.solmetec.mkz.business.detail.vote.ComicVoteFragment;
import com.solmetec.mkz.business.main.bookshelf.BookshelfManager;
import com.solmetec.mkz.business.main.bookshelf.FavoriteListFragment;
import com.solmetec.mkz.business.push.PushTagManager;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.read.WeakObjectCache;
import com.solmetec.mkz.business.read.views.InterceptParentRecyclerView;
import com.solmetec.mkz.business.read.views.readfooter.FooterRecommendViews;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.business.user.home.HomeFavoriteListFragment;
import com.solmetec.mkz.business.user.home.UserHomeActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.data.CnzzTracker;
import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.ui.read.ReadRecordManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

/**
 * Serves as the presenter's view, one click handler shared by most page views, an item-click
 * target taking codes (1001 toggles favorite, 1002 opens comments, 1003 starts reading), and the
 * score sheet's submit listener.
 */
@SuppressWarnings(value = {"unchecked","deprecation"})
public class ComicDetailActivity extends BaseComicDetailActivity implements ComicDetailView, View.OnClickListener, OnItemClickListener, ScoreSubmitListener {
	
	// Shared by every instance. postComicId() emits an id, and each live page whose comicId
	// matches sets needsRefresh, so its next onResume() reloads everything through initData().
	private static final PublishSubject<String> comicIdSubject = PublishSubject.create();

	private FrameLayout coverContainer;
	private ImageView coverImage;
	private TextView comicNameText;
	private TextView categoryText;
	private TextView popularityText;
	private View scoreLayout;
	private TextView scoreText;
	private MkzRatingBar ratingBar;
	private LinearLayout vipLayout;
	private TextView vipHintText;
	private TextView vipOpenText;
	private LinearLayout limitedFreeLayout;
	private TextView limitedFreeTipText;
	private TextView limitedFreeTimeText;
	private TextView loginTipText;
	private RelativeLayout introLayout;
	private TextView introTextView;
	private ImageView introExpandIcon;
	private ImageView authorAvatar;
	private TextView authorNameText;
	private View rewardLayout;
	private TextView playCountText;
	private View voteLayout;
	private TextView voteCountText;
	private TextView inBookCountText;
	private View addBookshelfLayout;
	private View directoryLoadingView;
	private View directoryErrorView;
	private View directoryContentView;
	private ImageView bannerIcon;
	private TextView finishStateText;
	private TextView chapterCountText;
	private View priceTagLayout;
	private TextView priceTagText;
	private LinearLayout chapterListLayout;
	private View chapterBlockView;
	private LinearLayout fansLayout;
	private LinearLayout novelLayout;
	private ImageView novelCover;
	private TextView novelTitleText;
	private TextView novelThemeText;
	private LinearLayout directoryTipLayout;
	private TextView commentTitleText;
	private TextView commentCountTitleText;
	private LinearLayout addCommentLayout;
	private LinearLayout commentListLayout;
	private TextView moreCommentsText;
	private LinearLayout relatedLayout;
	private InterceptParentRecyclerView relatedRecyclerView;
    private FooterRecommendViews footerRecommendViews;
	private LinearLayout favoriteButton;
	private ImageView favoriteIcon2;
	private TextView favoriteCountText;
	private TextView favoriteText;
	private LinearLayout commentButton;
	private TextView commentCountText;
	private TextView continueReadText;
	private LinearLayout hzhanLayout;
	private TextView hzhanCountText;
	private TextView hzhanText;
	private FrameLayout favoriteContainer;

	// Set in onCreate() so the first onResume() after creation skips presenter.submitRecord();
	// every later resume without a pending refresh submits it.
	private boolean skipFirstResume = false;
	private boolean introExpanded = false;
	// Chapters shown in the strip, without the ones ChapterListHelper groups under "foredata".
	// Replaced by showChapters() and, after a reader result, by applyResultIntent(); the tile
	// click handlers and the full directory read it.
	List<ChapterInfo> chapterList = new ArrayList<>();
	// Set by pageChapters() when the ten-chapter window leaves chapters before or after it;
	// showChapters() then adds a MoreView at that end of the strip.
	boolean hasMoreHead = false, hasMoreFoot = false;
	// 1-based position of the last read chapter in the list pageChapters() searched, or 0 when the
	// id is not found; passed to the full directory dialog.
	int lastReadIndex = 0;
	// Width step in dp of one chapter tile, used only to compute directoryScrollX; the head
	// MoreView is counted separately as 60 + 6 dp.
	int directoryItemHeight = 145;
	// Tiles in the shown window that come before the last read chapter, as computed by
	// pageChapters(); showChapters() multiplies it by directoryItemHeight.
	int foldedItemCount = 0;
	// Horizontal scroll of the chapter strip in dp; it is converted to pixels only when scrollTo()
	// is called.
	int directoryScrollX = 0;
	// Favorite state shown in the bottom bar. Written by showActionState() and setRefreshing();
	// the favorite buttons request the opposite of this value.
	boolean isFavorite = false;
	// Set when postComicId() names this comic; onResume() clears it and reloads instead of
	// submitting the reading record.
	private boolean needsRefresh;
	// True from onCreate() until the first showExtras(), so CnzzTracker.recordComic() runs once
	// per activity even when the page is pulled to refresh.
	private boolean isFirstLoad;
	// Built in showExtras(); it holds the origin chapter list used by startRead() and the shown
	// chapter list used by the strip. Methods that dereference it assume showExtras() has already
	// run.
	private ComicDetailResult detailResult;
	// The comic bean taken from detailResult; its status, price and VIP flag drive most visibility
	// rules and the status-0 guards in the click handlers.
	ComicBean comicBean;
	private ComicDetail comicDetail;
	// Pending action from the launching or a new URI; handlePendingAction() acts only on "reward"
	// and then clears it.
	private String action;
	// Score info request started by showScoreDialog(); kept so cancelling the progress dialog can
	// unsubscribe it.
	Subscription subscription;

	// Label prefix, intro body and optional notice as one line of text, built by bindIntroText()
	// and rendered by showIntroText().
	private String introText;
	// Length of the label prefix at the start of introText, so the colour span covers only the
	// labels.
	private int introLabelLength;
	private int introTextWidth;
	// Estimated line count of introText at full width; more than 3 makes the collapsed view
	// truncate and show the expand icon.
	private int introLineCount;

	// Last comic-wide limited-free offer from the presenter; onResume() and login events replay it
	// through showLimitedFree().
	private ComicLimitedFreeBean limitedFreeBean;
	// True only when the current offer requires login (is_login "1") and AccountUtils.userId is
	// empty; it shows the login tip and makes a tap on the banner open login.
	private boolean isLoginLimitedFree;
	// Offer end as epoch seconds; every comparison divides the current millisecond clock by 1000
	// before comparing.
	private long limitedFreeEndTime;
	private long chapterLimitEndTime;
	// Read by the countdown's takeWhile on each tick; onDestroy() clears it so the timer completes
	// at its next tick.
	private boolean countdownRunning;
	Observable<Long> countdownObservable;
	rx.Observer<Long> countdownSubscriber;
	// Current countdown subscription; startLimitedFreeCountdown() unsubscribes it before starting
	// a new one, so at most one timer updates the text.
	private Subscription countdownSubscription;

	// Created on the first full directory open and reused afterwards; showActionState() updates
	// its favorite count only when it already exists.
	FullDirectoryDialogFragment directoryFragment;
	private FullDirectoryDialogFragment.LayoutManagerType directoryLayoutType;
	// Set by showFullDirectory() to true when lastReadChapterId is empty, and passed to the
	// directory unchanged.
	private boolean hasLastReadChapter;

	// Last chapter-level limited-free offer; updatePriceState() treats it like the comic-wide
	// offer when deciding which banner shows.
	private ComicChapterLimitBean chapterLimitBean;
	// Created on first use by getRecommendHelper(), so both exposure trackers on this page share
	// one instance.
	private ExposureTracker recommendHelper;
	// Filled in the background by loadComicRecord() from the bookshelf record and updated when the
	// reader reports a last read chapter; null until either happens.
	private String lastReadChapterId;
	// Chapter the continue-read button resumes; set by findLastReadChapter() or from a reader
	// result, and startRead() falls back to the first origin chapter when it is null.
	private ChapterInfo lastReadChapter;
	// Posts to every live detail page, and each one applies the value as its favorite state
	// through setRefreshing() if the user is logged in.
	public static void toggleLoadingAnimation(boolean isLoadingAnimation) {
		favoriteSubject.onNext(isLoadingAnimation);
	}
	private static final PublishSubject<Boolean> favoriteSubject = PublishSubject.create();
	MoreView moreHeadView;
	MoreView moreFootView;
	private NovelIntroBean novelIntro;
	// At most two comments currently on screen; each comment's like handler indexes this list by
	// the position its view was added at.
	List<CommentBean> commentList;
	// Comment total from the detail, shown in two places and passed to CommentActivity and to the
	// directory dialog.
	int commentCount;
	// Bookshelf record whose last page id is passed to the reader when the user resumes the last
	// read chapter.
	private ComicRecordBean comicRecord;
	// Read-history rows loaded by RedDotManager; applyResultIntent() and markReadChapters() use
	// them to flag chapters as read.
	private List<ReadRecordForRedDotShow> readRecords = new ArrayList<>();

	@Override
	public BaseRxActivity getContext() {
		return this;
	}

	@Override
	public void showComicDetail(ComicDetail detail, List<ChapterInfo> chapters) {

	}

	@Override
	protected UmengLookBean createUmengLookBean() {
		UmengLookBean lookBean = super.createUmengLookBean();
		lookBean.setComic_id(comicId);
		if (comicDetail != null) {
			lookBean.setComic_name(comicDetail.getComicName());
			lookBean.setCopyright_type(ComicClickReporter.copyrightTypeName(comicDetail.getCopyright()));
			lookBean.setUploader_Uname(comicDetail.getAuthorName());
		}
		return lookBean;
	}

	// Main binding path when the presenter delivers the detail under key 0 and the chapter list
	// under key 1; a missing chapter list is taken as empty.
	@Override
	public void showExtras(SparseArray<Object> data) {
		showPageState(103);
		comicDetail = (ComicDetail) data.get(0);
		Object obj = data.get(1);
		List<ChapterInfo> infoList;
		if (obj == null) {
			infoList = new ArrayList<>();
		} else {
			infoList = (List<ChapterInfo>) obj;
		}
		detailResult = new ComicDetailResult(comicDetail, infoList, new ArrayList<>());
		comicBean = detailResult.getComicDetail();
		ComicClickReporter.getInstance().cacheComic(comicBean);
		// The origin list must be stored before findLastReadChapter(), which searches it; with no
		// chapters lastReadChapter stays as it was.
		if (!ListUtils.isEmpty(infoList)) {
			detailResult.setOriginChapterInfoList(infoList);
			lastReadChapter = findLastReadChapter();
		}
		// The binding order matters: updatePriceState() runs after bindChapterHeader(), so its
		// price tag visibility replaces the one set there, and showChapters() stores the shown
		// list that the following saveChapters() call reads from detailResult.
		updateStatusVisibility(comicBean.getStatus());
		bindComicDetail(detailResult.getComicDetail());
		bindIntroText(detailResult.getComicDetail());
		bindRating(detailResult.getComicDetail());
		bindChapterHeader();
		showChapters(infoList);
		bindCommentCount(comicDetail);
		presenter.loadComments(comicId);
		updatePriceState();
		ReadConfig.setBuyStatus(this, comicId, false);
		((ComicDetailContract)presenter).saveChapters(comicBean.getComicId(), detailResult.getChapterInfoList());
		//加载小说简介
		if (comicDetail != null && comicDetail.getStory_id() > 0) {
			// A story id above 0 requests the novel intro; otherwise the novel block is hidden
			// right away through a null intro.
			presenter.loadNovelIntro("" + comicDetail.getStory_id());
		} else {
			showNovelIntro((NovelIntroBean) null);
		}
		// Reports the comic to CnzzTracker only on the first successful detail of this activity;
		// pull-to-refresh reloads do not report again.
		if (isFirstLoad) {
			CnzzTracker.recordComic(comicBean.getComicName(), comicBean.getComicId());
			isFirstLoad = false;
		}
		// Runs last because it checks comicBean's status, which is only set above.
		handlePendingAction();
	}

	@Override
	public void complete() {
		showPageState(103);
	}

	// Applies a favorite change the presenter reports; when success is false nothing changes.
	// Adding updates the user's favorite set, may check the collect task, subscribes the push tag
	// comic_collection_<id>, reloads favorite lists and posts event 37; removing deletes that tag,
	// posts 38 and hides the favorite container for status-0 comics.
	@Override
	public void showActionState(boolean isFavorite, boolean success, boolean showTips) {
		if (success) {
			if (isFavorite) {
				this.isFavorite = true;
				favoriteIcon2.setBackgroundResource(R.drawable.mkz_bm_drawable_875);
				favoriteText.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_color_999999));
				UserManager.getInstance().updateFavoriteComic(comicId, true);
				// Task "101" triggers the collect check only while it is missing or has status 0.
				AdTaskBean favoriteDaily = UserDailyTasks.getUserDailyTask(this, "101");
				if (favoriteDaily == null || favoriteDaily.getStatus() == 0) {
					UserDailyTasks.checkNewUserTaskStatus(this, UserDailyTasks.TaskType.COLLECT);
				}
				// 标签订阅
				Set<String> tagSet = new HashSet<>();
				tagSet.add("comic_collection_" + comicId);
				PushTagManager.getInstance(BaseApplication.getInstance()).addTags(tagSet);
				if (showTips) {
					DialogUtils.showToastMessage(this, Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_add_favorite_success), false);
				}
				FavoriteListFragment.requestReload();

				HomeFavoriteListFragment.notifyRefresh();
				EventBusPoster.postEventCode(37);
				if (directoryFragment != null) {
					// comicBean's collection number is not changed here, so the open directory
					// dialog is given it adjusted by one, for example 120 becomes 121 on add and
					// 119 on removal.
					directoryFragment.setCacheState(comicBean.getCollectionNum() + 1, this.isFavorite);
				}
			}else if (!isFavorite) {
				if (comicBean.getStatus() == 0) {
					favoriteContainer.setVisibility(View.GONE);
				}
				this.isFavorite = false;
				favoriteIcon2.setBackgroundResource(R.drawable.mkz_bm_drawable_874);
				favoriteText.setTextColor(getResources().getColor(R.color.mkz_color_1C1E21));
				UserManager.getInstance().updateFavoriteComic(comicId, false);
				Set<String> tagSets = new HashSet<>();
				tagSets.add("comic_collection_" + comicId);
				PushTagManager.getInstance(BaseApplication.getInstance()).deleteTags(tagSets);
				if (showTips) {
					DialogUtils.showToastMessage(this, Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_cancel_favorite_success), false);
				}
				FavoriteListFragment.requestReload();

				HomeFavoriteListFragment.notifyRefresh();
				EventBusPoster.postEventCode(38);

				if (directoryFragment != null) {
					directoryFragment.setCacheState(comicBean.getCollectionNum() - 1, false);
				}
			}
		}
	}

	@Override
	public void showHZhanInfo(HZhanInfoBean hZhanInfoBean) {
		// The bean is stored as the button's tag even when null. The block hides for null info,
		// youth mode or a status-0 comic; otherwise the join count is parsed (0 when unparsable)
		// and formatted, and the count line hides when formatting yields an empty string.
		hzhanText.setTag(hZhanInfoBean);
		if (hZhanInfoBean == null || AccountUtils.isYouthMode()
				|| (comicBean != null && comicBean.getStatus() == 0)) {
			hzhanLayout.setVisibility(View.GONE);
		} else {
			hzhanLayout.setVisibility(View.VISIBLE);
			String watchCount = FormatUtils.formatCountLocalized(ParseUtils.parseLong(hZhanInfoBean.getJoin_count(), 0L));
			hzhanCountText.setVisibility(StringUtils2.isEmpty(watchCount) ? View.GONE : View.VISIBLE);
			hzhanCountText.setText(String.format(getString(com.aliyun.svideo.common.R.string.mkz_now_discussion), watchCount));
		}
	}

	@Override
	public void showLimitedFree(ComicLimitedFreeBean comicLimitedFreeBean) {
		limitedFreeBean = comicLimitedFreeBean;
		// A null offer only refreshes the price state; an offer that is not currently free changes
		// nothing here.
		if (limitedFreeBean == null) {
			updatePriceState();
			return;
		}
		if (limitedFreeBean.isNowLimitedFree()){
			limitedFreeLayout.setVisibility(View.VISIBLE);
			vipLayout.setVisibility(View.GONE);
			// Login is required only when is_login is "1" and no user id is set; a logged-in user
			// never sees the tip.
			if (TextUtils.equals("1", limitedFreeBean.getIs_login())) {
				if (StringUtils2.isEmpty(AccountUtils.userId)) {
					isLoginLimitedFree = true;
					loginTipText.setVisibility(View.VISIBLE);
				} else {
					isLoginLimitedFree = false;
					loginTipText.setVisibility(View.GONE);
				}
			} else {
				isLoginLimitedFree = false;
				loginTipText.setVisibility(View.GONE);
			}
			loginTipText.setTag("");
			limitedFreeEndTime = limitedFreeBean.getEnd_time();
			// Seeds the countdown text before starting the timer, so the remaining time shows at
			// once rather than after the first one-second tick.
			updateLimitedFreeCountdown();
			updatePriceState();
			startLimitedFreeCountdown();
		}
	}

	@Override
	public void showChapters(List<ChapterInfo> beans) {
		// Empty input returns early and leaves the previous strip as it was.
		if (ListUtils.isEmpty(beans)) return;
		// Splits chapters into the "data" group shown in the strip and the "foredata" group only
		// counted in the tip line; the tip hides when that group is empty.
		HashMap<String, List<ChapterInfo>> chapterMap = ChapterListHelper.groupChapters(beans);
		List<ChapterInfo> chapterList = chapterMap.get("data");
		List<ChapterInfo> adVanceChapterList = chapterMap.get("foredata");
		TextView tvFreeByTopped = (TextView) findViewById(R.id.tv_comic_detail_forestall_tips);
		tvFreeByTopped.setVisibility(adVanceChapterList!=null && adVanceChapterList.size()>0?View.VISIBLE:View.GONE);
		tvFreeByTopped.setText(Html.fromHtml("<font color='#FF620E'>有"+String.valueOf(adVanceChapterList == null ? 0 : adVanceChapterList.size())+"个抢先看章节</font>  · 参与抢先看"));
		tvFreeByTopped.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the draw route, appending the comic id as a query parameter only when it
				// is not empty.
				String drawRoutePath =  "xmtj://mkz/draw/diamond";
				if (StringUtils2.isNotEmpty(comicBean.getComicId())){
					drawRoutePath = drawRoutePath.concat("?comicId="+comicBean.getComicId());
				}
				RouterUtils.startActivity(drawRoutePath);
			}
		});
		this.chapterList = chapterList;
		detailResult.setChapterInfoList(this.chapterList);
		// A missing "data" group shows the directory error view, whose click retries through
		// retryLoadDirectory().
		if (chapterList == null) {
			directoryLoadingView.setVisibility(View.GONE);
			directoryContentView.setVisibility(View.GONE);
			directoryErrorView.setVisibility(View.VISIBLE);
		} else {
			directoryLoadingView.setVisibility(View.GONE);
			directoryContentView.setVisibility(View.VISIBLE);
			directoryErrorView.setVisibility(View.GONE);

			// These must be reset before paging, because pageChapters() returns short lists
			// without touching the flags or the folded count.
			hasMoreHead = false;
			hasMoreFoot = false;
			foldedItemCount = 0;
			directoryScrollX = 0;
			// pageChapters() may return the whole list (under 11 chapters) or a ten-chapter
			// window, and it sets hasMoreHead, hasMoreFoot, lastReadIndex and foldedItemCount used
			// below.
			beans = pageChapters(lastReadChapterId, chapterList);
			ReadingUtils.markDownloadedFromCache(beans, comicId);
			if (chapterListLayout != null) {
				chapterListLayout.removeAllViews();
			}
			// The head MoreView shifts the strip by 60 + 6 dp before the tiles are counted.
			if (hasMoreHead) {
				moreHeadView = new MoreView(ComicDetailActivity.this);
				moreHeadView.setImgType(false);
				moreHeadView.setPaddingRight(DisplayUtils.dpToPx(10.0F));
				moreHeadView.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFullDirectory(ComicDetailActivity.this.chapterList);
						ViewVisibilityUtils.disableClickTemporarily(moreHeadView);
					}
				});
				chapterListLayout.addView(moreHeadView);
				directoryScrollX += 60 + 6;
			}
			for (ChapterInfo item : beans) {
				final DirectoryView directoryView = new DirectoryView(ComicDetailActivity.this, item, detailResult.getComicDetail().isReadCard());
				// Only the tile matching lastReadChapterId gets the highlight colour and badge;
				// every other tile is reset to the default colour.
				if (StringUtils2.isNotEmpty(lastReadChapterId) && item.getChapterId().equals(lastReadChapterId)) {
					directoryView.setTitleColor(com.aliyun.svideo.common.R.color.mkz_color_ff620e);
					directoryView.setBadgeVisible(true);
				} else {
					directoryView.setTitleColor(com.aliyun.svideo.common.R.color.mkz_black1);
					directoryView.setBadgeVisible(false);
				}
				directoryView.setOnClickEvent(new DirectoryView.ChapterActionListener() {
					@Override
					public void onChapterClick(ChapterInfo chapterInfo) {
						// Ignores taps while suppressDirectoryClickBriefly() has the one-second
						// block active.
						if (suppressDirectoryClick) {
							return;
						}
						String chapterId = chapterInfo.getChapterId();
						// The saved page id is passed only when the tapped chapter is the last
						// read one, so other chapters open at their start.
						String pageId = TextUtils.equals(lastReadChapterId, chapterId) && comicRecord != null ? comicRecord.getLastPageId() : null;
						// The reader gets a copy of the full chapter list, not the paged window,
						// so it can move to chapters outside the strip.
						ArrayList<ChapterInfo> dataList = new ArrayList<>(ComicDetailActivity.this.chapterList);
						Intent intent = ReadActivity.createIntent(ComicDetailActivity.this, comicBean, true, dataList, chapterInfo.getChapterId(), pageId, detailResult.getComicRelatedList(), isLoading);
						startActivityForResult(intent, REQUEST_CODE_READ);
					}

					@Override
					public void onAdvanceClick(ChapterInfo chapterInfo) {
						ComicDetailActivity.this.openForestallDialog(chapterInfo,directoryView);
					}
				});
				chapterListLayout.addView(directoryView);
			}
			if (hasMoreFoot) {
				moreFootView = new MoreView(ComicDetailActivity.this);
				moreFootView.setImgType(true);
				moreFootView.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFullDirectory(ComicDetailActivity.this.chapterList);
						ViewVisibilityUtils.disableClickTemporarily(moreFootView);
					}
				});
				chapterListLayout.addView(moreFootView);
			}
			// Example: 30 chapters with the last read at index 19 give a window of 15 to 24, 4
			// tiles before it and a head view, so the scroll is 66 + 145 × 4 = 646, less 40, which
			// is 606 dp; a zero result is left at zero.
			directoryScrollX += directoryItemHeight * foldedItemCount;
			if (directoryScrollX != 0) {
				directoryScrollX -= 40;
			}
			// The scroll is posted with a 5 ms delay on a new Handler rather than applied while
			// the tiles are being added.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					directoryContentView.scrollTo(DisplayUtils.dpToPx(directoryScrollX), 0);
				}
			}, 5);
		}
	}

	@Override
	public void showChapterLimit(ComicChapterLimitBean bean) {
		chapterLimitBean = bean;
		if (chapterLimitBean == null || limitedFreeLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		if (chapterLimitBean.isNowLimitedFree()){
			limitedFreeLayout.setVisibility(View.VISIBLE);
			vipLayout.setVisibility(View.GONE);
			if (TextUtils.equals("1", chapterLimitBean.getIs_login())) {
				if (StringUtils2.isEmpty(AccountUtils.userId)) {
					isLoginLimitedFree = true;
					loginTipText.setVisibility(View.VISIBLE);
				} else {
					isLoginLimitedFree = false;
					loginTipText.setVisibility(View.GONE);
				}
			} else {
				isLoginLimitedFree = false;
				loginTipText.setVisibility(View.GONE);
			}
			loginTipText.setTag("");
			chapterLimitEndTime = chapterLimitBean.getEnd_time();
			updateChapterLimitTip();
			updatePriceState();
		}
	}

	@Override
	public void submitScore(float score, final String comment) {
		// Delegates to submitScoreRequest(), which posts the score and the optional comment
		// together.
		submitScoreRequest(score, comment);
	}

	@Override
	public void hideLoading() {
		showPageState(102);
	}

	// Stores the flag that this page passes on as the auto-buy value to the reader, the cache
	// screen and the directory dialog.
	@Override
	public void showLoading(boolean isAutoBuy) {
		isLoading = isAutoBuy;
	}

	// Shows up to three fan avatars; for example 5 fans load three avatars and keep all slots,
	// while 1 or 2 fans hide the unused second and third slots. Empty lists and youth mode hide
	// the block.
	@Override
	public void showFans(List<ComicFans> list) {
		if (ListUtils.isEmpty(list) || AccountUtils.isYouthMode()) {
			fansLayout.setVisibility(View.GONE);
		} else {
			fansLayout.setVisibility(View.VISIBLE);
			int fansCount = list.size();
			boolean hasMore = fansCount > 3;
			ImageView fansImages[] = {(ImageView) findViewById(R.id.detail_view_7f0a0384), (ImageView) findViewById(R.id.detail_view_7f0a039e), (ImageView) findViewById(R.id.detail_view_7f0a03a1)};
			fansCount = hasMore ? 3 : fansCount;
			findViewById(R.id.view_fans_second).setVisibility(View.VISIBLE);
			findViewById(R.id.view_fans_third).setVisibility(View.VISIBLE);
			if (fansCount == 1) {
				findViewById(R.id.view_fans_second).setVisibility(View.GONE);
				findViewById(R.id.view_fans_third).setVisibility(View.GONE);
			} else if (fansCount == 2) {
				findViewById(R.id.view_fans_third).setVisibility(View.GONE);
			}
			for (int i = 0; i < fansCount; i++) {
				ImageView imageView = fansImages[i];
				ImageQualityUtil.loadImagePlaceholder(getContext(), ImageQualityUtil.getImageUrl(list.get(i).getAvatar(), "!avatar-100"), imageView, R.drawable.mkz_bm_drawable_367);
			}
			fansLayout.setEnabled(true);
			fansLayout.setOnClickListener(this);
		}
	}

	@Override
	public void showFavoriteResult(boolean isSuccess, String reason) {
		if (!isSuccess) {
			DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_novel_comment_cancellike), false);
		} else {
			DialogUtils.showToastMessage(getContext(),  getText(com.aliyun.svideo.common.R.string.mkz_novel_comment_addlike), false);
		}
	}

	@Override
	public void showNovelIntro(NovelIntroBean novelIntroBean) {
		novelIntro = novelIntroBean;
		if (novelIntro == null || AccountUtils.isYouthMode()) {
			novelLayout.setVisibility(View.GONE);
		} else {
			novelLayout.setVisibility(View.VISIBLE);
			ImageQualityUtil.loadImagePlaceholder(getContext(), ImageQualityUtil.getImageUrl(novelIntro.getCover(), "!cover-600-x"), novelCover, com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_4_3);
			novelTitleText.setText(novelIntro.getTitle());
			String themeText = "";
			if (StringUtils2.isNotEmpty(novelIntro.getTheme_id())) {
				List<String> labels = NovelLabelHelper.getThemeNameList(novelIntro.getTheme_id());
				if (ListUtils.isNotEmpty(labels)) {
					for (String label : labels) {
						themeText += label + " ";
					}
				}
			}
			novelThemeText.setText(themeText);
		}
	}

	@Override
	public void showRecommendComics(final List<ComicBean> recList) {
		if (ListUtils.isEmpty(recList) || AccountUtils.isYouthMode()) {
			footerRecommendViews.setVisibility(View.GONE);
		} else {
			footerRecommendViews.update(recList);
			footerRecommendViews.setClickCallBack(new FooterRecommendViews.OnRecommendClickListener() {
                @Override
                public void onItemClick(int position, ComicBean comicBean) {
                    reportClickEvent("", "", "" + position, "4", comicBean);
                    RecordUserBehavior.getInstance().recordComicClick(comicBean);
                }
            });
			//曝光
			getRecommendHelper().init(scrollView, footerRecommendViews.getRecyclerView(),
					null,
					new ExposureTracker.ExposureListener() {
						@Override
						public void onItemsExposed(List<Integer> positions) {
							HomeSzCmsBean bean = new HomeSzCmsBean();
							bean.setDisplay_type("4");
							getRecommendHelper().sendExposureEvent(bean, recList, positions, "漫画详情页", "漫画推荐");
							pushedModuleNames.add("漫画推荐");
							RecordUserBehavior.getInstance().recordComicIds(recList, positions);
						}
					}, null);

		}
	}

	// Rebuilds the comment block from scratch. More than two comments keeps only the first two and
	// shows the more link; the kept list is a subList view of the presenter's list. An empty list
	// hides the block through hideTipLayout().
	@Override
	public void showComments(List<CommentBean> list) {
		if(commentListLayout != null){
			commentListLayout.removeAllViews();
		}
		if (ListUtils.isNotEmpty(list)) {
			int itemCount = list.size();
			if (itemCount > 2) {
				commentList = list.subList(0, 2);
				moreCommentsText.setVisibility(View.VISIBLE);
			} else {
				commentList = list;
				moreCommentsText.setVisibility(View.GONE);
			}
			for (int i = 0; i < commentList.size(); i++) {
				addCommentItem(commentList.get(i), i);
			}
		} else {
			hideTipLayout();
		}
	}

	// Fills the horizontal related-book list. A comic tap opens that comic's detail from whatever
	// activity ActivityHolder holds, with request code 273, then reports the click with section
	// type "3"; a book tap routes to the book detail with the book and author ids.
	@Override
	public void showRelatedBooks(final List<RelatedBook> list) {
		if (ListUtils.isEmpty(list) || AccountUtils.isYouthMode()) {
			relatedLayout.setVisibility(View.GONE);
		} else {
			relatedLayout.setVisibility(View.VISIBLE);
			BaseRecyclerAdapter2<RelatedBook> adapter = new RelatedBookAdapter(list, this, new RelatedBookAdapter.OnRelatedBookClickListener() {
				@Override
				public void onComicClick(String id, int position, int innerPosition, ComicBean comic) {
					if (null == comic || TextUtils.isEmpty(comic.getComicId())) {
						return;
					}
					Intent intent = getComicIntent(comic.getComicId());
					ActivityHolder.getInstance().getActivity().startActivityForResult(intent, 273);
                    reportClickEvent(id, "" + position, "" + innerPosition, "3", comic);
				}
			});
			adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener<RelatedBook>() {
				@Override
				public void onItemClick3(RelatedBook item, int position) {
					if (null == item || TextUtils.isEmpty(item.getBook_id()))
						return;
					RouterUtils.startActivity(String.format("xmtj://mkz/bookdetail?book_id=%s&author_id=%s", item.getBook_id(), item.getBook_uid()));
				}
			});
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			relatedRecyclerView.setLayoutManager(layoutManager);
			relatedRecyclerView.setAdapter(adapter);
			//推荐书单曝光
			getRecommendHelper().init(scrollView, null, relatedRecyclerView, null,
					new ExposureTracker.RowExposureListener() {
						@Override
						public void onRowExposed(int rowPosition, List<Integer> positions) {
							HomeSzCmsBean bean = new HomeSzCmsBean();
							bean.setBook_id(list.get(rowPosition).getBook_id());
							bean.setDisplay_type("3");
							bean.setIndex(rowPosition);
							getRecommendHelper().sendExposureEvent(bean, list.get(rowPosition).getComic_list(), positions, "漫画详情页", "最火书单" + rowPosition);
							pushedModuleNames.add("最火书单" + rowPosition);
						}
					});
		}
	}

	// Blocks chapter tile taps in the strip for 1000 ms; the reset is posted on
	// chapterListLayout's message queue.
	public void suppressDirectoryClickBriefly() {
		suppressDirectoryClick = true;
		if (chapterListLayout != null) {
			
			chapterListLayout.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					suppressDirectoryClick = false;
				}
			}, 1000);
		}
	}

	boolean suppressDirectoryClick = false;

	public void handlePendingAction() {
		// Only the "reward" action is handled. A status-0 comic shows the offline toast, a
		// logged-out user is sent to login with the reward request code, and otherwise the reward
		// dialog is created once and shown; the action is cleared in every branch so it does not
		// repeat.
		if (StringUtils2.isNotEmpty(action) && action.equals("reward")) {
			if (null != comicBean && comicBean.getStatus() == 0) {
				DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				action = "";
				return;
			}
			UserManager.getInstance();
			if (!UserManager.isLogin()) {
				startLogin(REQUEST_CODE_REWARD);
			} else {
				if (rewardFragment == null) {
					rewardFragment = RewardFragment.newInstance(comicDetail);
				}
				rewardFragment.show(getSupportFragmentManager(), "dialog");
			}
			action = "";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_READ && resultCode == RESULT_OK && data != null) {
			applyResultIntent(data);
			loadComicRecord(comicId);
		} else if (requestCode == REQUEST_CODE_SCORE) {
			if (UserManager.isLogin()) {
				showScoreDialog();
			}
		} else if (requestCode == REQUEST_CODE_REWARD) {
			UserManager.getInstance();
			if (UserManager.isLogin()) {
				if (rewardFragment == null) {
					rewardFragment = RewardFragment.newInstance(comicDetail);
				}
				rewardFragment.show(getSupportFragmentManager(), "dialog");
			}
		} else if (requestCode == REQUEST_CODE_VOTE) {
			UserManager.getInstance();
			if (UserManager.isLogin()) {
				if (voteFragment == null) {
					voteFragment = ComicVoteFragment.newInstance(comicDetail);
				}
				voteFragment.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Views tagged with a ComicBean open that comic's detail with request code 16, before any
		// id check.
		if (v.getTag() instanceof ComicBean) {
			startActivityForResult(getComicIntent(((ComicBean) v.getTag()).getComicId()), 16);
			return;
		}
		switch (v.getId()) {
		case R.id.detail_chapter_count_text://更新章节
			if (ListUtils.isNotEmpty(chapterList)) {
				showFullDirectory(chapterList);
			}
			ViewVisibilityUtils.disableClickTemporarily(chapterCountText);
			break;
		case R.id.detail_back_7f0a0493:
			finish();
			break;
		case R.id.download:
			// Caching is allowed only for status 1; any other status shows the offline toast, and
			// a null comicBean does nothing.
			if(comicBean!=null &&comicBean.getStatus() !=1){
				DialogUtils.showToastMessage(this, Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				return;
			}
			if (comicBean != null && comicBean.getStatus() == 1) {
				startActivity(StartCacheActivity.createIntentWithDetail(this, detailResult, isLoading));
			}
			break;
		case R.id.share_icon:
			ShareHelper.shareComicWithSource(this, comicBean, "comic_navigation");
			ViewVisibilityUtils.disableClickTemporarily(downloadIcon);
			break;
		case R.id.intro_layout://简介
			// Toggles between the truncated and full intro; showIntroText() decides the icon from
			// introLineCount.
			introExpanded = !introExpanded;
			showIntroText();
			break;
		case R.id.tv_comic_comment_count:
		case R.id.tv_comment_more:
		case R.id.view_comment:// 点击阅读评论区域到评论列表
			openCommentList();
			break;
		case R.id.tv_join_discuss:
			openHZhan();
			ViewVisibilityUtils.disableClickTemporarily(v);
			break;
		case R.id.tv_read:
			startRead();
			break;
		case R.id.view_add_booke://书架
			UserManager.getInstance();
			if (!UserManager.isLogin()) {
				RouterUtils.startActivity("xmtj://mkz/login");
			} else {
				List<BookComicBean> comicList = new ArrayList<>();
				comicList.add(BookComicBean.covertBookComicBean(comicBean));
				startActivity(SelectBookAddComicActivity.createIntent(this, comicList));
			}
			break;
		case R.id.view_add_comment://点击评论列表上面的铅笔，添加评论
			addComment();
			break;
		case R.id.view_collect:
			if (!UserManager.isLogin()) {
				RouterUtils.startActivity("xmtj://mkz/login");
				break;
			}
			// Removing a favorite asks for confirmation first, and the dialog callback reads
			// isFavorite again when the user confirms; adding calls the presenter at once.
			if (isFavorite) {
				DialogUtils.showConfirmDialog(this, null, getString(com.aliyun.svideo.common.R.string.mkz_cancel_favorite_tip), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ComicDetailContract)presenter).setFavorite(ComicDetailActivity.this.comicId, !ComicDetailActivity.this.isFavorite);
					}
				}, null);
			} else {
				presenter.setFavorite(comicId, !isFavorite);
			}
			break;
		case R.id.view_directory_error:
			retryLoadDirectory();
			break;
		case com.aliyun.svideo.common.R.id.view_error:
			// Retries the whole page after a load error, showing the loading state before the
			// presenter calls start again.
			showPageState(101);
			initData();
			break;
		case R.id.view_fans://粉丝
			if (comicBean != null && comicBean.getStatus() == 0) {
				DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				return;
			}
			startActivity(NewComicFansActivity.newIntent(getContext(), comicDetail));
			break;
		case R.id.view_limit_tip://限刊免费标签
			// The banner opens login only for offers that need it; otherwise a tap does nothing.
			if (isLoginLimitedFree && !UserManager.isLogin()) {
				RouterUtils.startActivity("xmtj://mkz/login");
			}
			break;
		case R.id.view_relevant_novel:
			if (novelIntro == null) {
				return;
			}
			// Resumes at the recorded novel chapter when a read record with a chapter id exists,
			// else opens the novel detail.
			NovelRecordBean novelRecord = ReadRecordManager.getInstance().queryByObjectId(novelIntro.getStory_id());
			if (novelRecord != null && StringUtils2.isNotEmpty(novelRecord.getChapter_id())) {
				RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", novelIntro.getStory_id(), novelRecord.getChapter_id()));
			} else {
				RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", novelIntro.getStory_id()));
			}
			break;
		case R.id.view_remove_collect:
			presenter.setFavorite(comicId, false);
			break;
		case R.id.view_reward:
			if (comicBean != null && comicBean.getStatus() == 0) {
				DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				return;
			}
			UserManager.getInstance();
			if (UserManager.isLogin()) {
				if (rewardFragment == null) {
					rewardFragment = RewardFragment.newInstance(comicDetail);
				}
				rewardFragment.show(getSupportFragmentManager(), "dialog");
			} else {
				startLogin(REQUEST_CODE_REWARD);
			}
			ViewVisibilityUtils.disableClickTemporarily(rewardLayout);
			break;
		case R.id.view_score://评分
			if (comicBean != null && comicBean.getStatus() == 0) {
				DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				return;
			}
			UserManager.getInstance();
			if (UserManager.isLogin()) {
				showScoreDialog();
			} else {
				startLogin(REQUEST_CODE_SCORE);
			}
			ViewVisibilityUtils.disableClickTemporarily(scoreLayout);
			break;
		case R.id.view_ticket:
			if (comicBean != null && comicBean.getStatus() == 0) {
				DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
				return;
			}
			UserManager.getInstance();
			if (UserManager.isLogin()) {
				if (voteFragment == null) {
					voteFragment = ComicVoteFragment.newInstance(comicDetail);
				}
				voteFragment.show(getSupportFragmentManager(), "dialog");
			} else {
				startLogin(REQUEST_CODE_VOTE);
			}
			ViewVisibilityUtils.disableClickTemporarily(voteLayout);
			break;
		case R.id.view_vip_tip://点击VIP铭牌跳转充值VIP界面
			// Opens the VIP purchase screen only while the open-VIP text is visible, which
			// updatePriceState() sets for logged-out users and non-VIP accounts.
			if (vipOpenText.getVisibility() == View.VISIBLE) {
				RouterUtils.startActivityForResult(this, "xmtj://mkz/chargeVip", REQUEST_CODE_VIP);
			}
			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEvent(EventBusMsgBean bean) {
		// Event code 94 reloads only the chapter list, which arrives through showChapters().
		if (bean.getCode() == 94) {
			presenter.loadChapters(comicId);
		}
	}
	
	// Request codes for activities started for result; onActivityResult() branches on them, and
	// REQUEST_CODE_READ results carry the reader's chapter changes.
	public static final int REQUEST_CODE_READ = 10005;
	public static final int REQUEST_CODE_REWARD = 10003;
	private static final int REQUEST_CODE_VOTE = 10002;
	private static final int REQUEST_CODE_SCORE = 10011;
	private static final int REQUEST_CODE_VIP = 10004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers with EventBus before the finish() checks; the comic id comes from the URI's
		// "id" parameter and a missing URI or empty id closes the page at once. initView() must
		// run before initData(), since the presenter callbacks bind into views it looks up.
		super.onCreate(savedInstanceState);
		isFirstLoad = true;
		skipFirstResume = true;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
		if (getIntent() == null || getIntent().getData() == null) {
			finish();
			return;
		}
		Uri uri = getIntent().getData();
		// The "isUpdateLookTime" extra, true by default, is kept and passed to loadComicDetail()
		// on every load.
		isTitleVisible = getIntent().getBooleanExtra("isUpdateLookTime", true);
		if (uri == null) {
			comicId = getIntent().getStringExtra("id");
			isLoading = getIntent().getBooleanExtra("auto_buy", false);
		} else {
			comicId = uri.getQueryParameter("id");
			action = uri.getQueryParameter("action");
			// auto_buy is applied only when the URI carries it; otherwise the field keeps its
			// default.
			if (uri.getQueryParameter("auto_buy") != null) {
				isLoading = Boolean.parseBoolean(uri.getQueryParameter("auto_buy"));
			}
		}
		if (TextUtils.isEmpty(comicId)) {
			finish();
			return;
		}
		// Looks up the bookshelf record in the background; its last read chapter id feeds
		// findLastReadChapter(), pageChapters() and the resume page id.
		loadComicRecord(comicId);
		comicIdSubject.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(String s) {
				if (TextUtils.equals(s, comicId)) {
					needsRefresh = true;
				}
			}
		});
		// Also static: every live detail page applies the posted value as its favorite state
		// through setRefreshing(), but only while logged in.
		favoriteSubject.compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Boolean loadingAnimation) {
				UserManager.getInstance();
				if (UserManager.isLogin()) {
					setRefreshing(loadingAnimation.booleanValue());
				}
			}
		});
		UserManager.getInstance().getEventSubject()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer integer) {
						// User events 3, 2 and 6 replay the stored offer and recompute the banners
						// and price tag.
						if (integer == 3 || integer == 2 || integer == 6) {
							refreshLimitedFreeState();
							updatePriceState();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
		// Views are bound and the loading state shown before the presenter requests start, so
		// early callbacks find their views.
		initView();
		showPageState(101);
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the action is taken from a new URI; the comic id stays the same and nothing
		// reloads.
		super.onNewIntent(intent);
		if (intent.getData() != null) {
			action = RouterUtils.getParam(intent, "action", "");
			handlePendingAction();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A still-current offer is replayed on each resume so the login tip reflects any login
		// that happened while the page was hidden, and the timer restarts.
		if (limitedFreeBean != null && limitedFreeBean.isNowLimitedFree()){
			refreshLimitedFreeState();
			startLimitedFreeCountdown();
		}
		// A pending refresh reloads everything and skips the record submit; the first resume after
		// creation only clears skipFirstResume.
		if (needsRefresh) {
			needsRefresh = false;
			initData();
		} else if (skipFirstResume) {
			skipFirstResume = false;
		} else {
			presenter.submitRecord(comicId, isFavorite);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown at its next tick and clears the exposure ids cached for each
		// reported module, so a later visit reports them again.
		countdownRunning = false;
		for (String item : pushedModuleNames) {
			getRecommendHelper();
            ExposureTracker.removeCachedIds(item);
		}
		pushedModuleNames.clear();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

	public void refreshLimitedFreeState() {
		// Replays the stored offer through showLimitedFree(), which rebuilds the login tip and countdown after a
		// login change.
		showLimitedFree(limitedFreeBean);
	}

	// Posts the score and, when given, a comment in parallel on io threads, with a progress dialog
	// until both finish.
	private void submitScoreRequest(float score, String comment) {
		final Dialog dialog = DialogUtils.showProgressDialog(getContext(), "", false, null);
		// The float score is truncated by the int cast, for example 4.5 is sent as 4.
		Observable ratingResult = ScoreApi.getComicService().addComicScore(AccountUtils.userId, AccountUtils.getSign(), comicId, (int) score);
		Observable commentResult;
		if (StringUtils2.isNotEmpty(comment)) {
			commentResult = CommentApiClient.getCommentApi().addComment(AccountUtils.userId, AccountUtils.getSign(), comicId, comment, "", "", "101");
		} else {
			// With no comment text a CommentAddResult with code "200" is emitted directly, so zip
			// waits only on the score call.
			CommentAddResult result = new CommentAddResult();
			result.setCode("200");
			commentResult = Observable.just(result);
		}
		// The combined result is true only when both the score and the comment calls report
		// success; any error shows the failure toast and closes the dialog.
		Observable.zip(ratingResult, commentResult, new Func2<BaseResult, CommentAddResult, Boolean>() {
			@Override
			public Boolean call(BaseResult baseResult, CommentAddResult commentAddResult) {
				return baseResult.isSuccess() && commentAddResult.isSuccess();
			}
		}).compose(bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Boolean>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_add_score_failure), false);
				DialogUtils.dismissDialog(dialog);
			}

			@Override
			protected void onSuccess(Boolean updateResult) {
				DialogUtils.dismissDialog(dialog);
				if (updateResult) {
					DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_add_score_success), false);
				} else {
					DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comment_add_score_failure), false);
				}
			}
		});
	}

	@Override
	public void onItemClick(View view, int position) {
		// Codes from the directory dialog: 1001 toggles favorite with the same login and confirm
		// rules as the bottom bar, 1002 opens comments and 1003 starts reading.
		switch (position) {
			case 1001:
				if (!UserManager.isLogin()) {
					RouterUtils.startActivity("xmtj://mkz/login");
				} else {
					if (isFavorite) {
						DialogUtils.showConfirmDialog(this, null, getString(com.aliyun.svideo.common.R.string.mkz_cancel_favorite_tip), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((ComicDetailContract)presenter).setFavorite(comicId, !ComicDetailActivity.this.isFavorite);
							}
						}, null);
					} else {
						presenter.setFavorite(comicId, !isFavorite);
					}
				}
				break;
			case 1002:
				openCommentList();
				break;
			case 1003:
				startRead();
				break;
			default:
				break;
		}
	}

	private static final String REPORT_EVENT_OP_SCREEN_NAME = "漫画详情页";
	// Builds a click event for this screen; StringUtils2.putIfNotEmpty leaves out empty values, so
	// callers can pass "" for unknown section ids.
	public void reportClickEvent(String id, String position, String innerPosition, String moduleTypeCode, ComicBean comicBean) {
		HashMap<String, Object> param = new HashMap<>();
		StringUtils2.putIfNotEmpty(param, "screen_name", REPORT_EVENT_OP_SCREEN_NAME);
		StringUtils2.putIfNotEmpty(param, "section_type", moduleTypeCode); // 板块类型
		StringUtils2.putIfNotEmpty(param, "section_id", id);
		StringUtils2.putIfNotEmpty(param, "section_num", position);	// 推荐位序号
		StringUtils2.putIfNotEmpty(param, "section_inside_num", innerPosition); // 内容序号
		StringUtils2.putIfNotEmpty(param, "cid", comicBean.getComicId());
		StringUtils2.putIfNotEmpty(param, "cname", comicBean.getComicName());
		StringUtils2.putIfNotEmpty(param, "click_type", "comicdetail");
		EventReporter.getInstance().reportComicClick(param);
	}

    /**
     * 可能这些内容已经推送过了，在离开时需要删除缓存，可以让这些内容再推一次。
     */
    Set<String> pushedModuleNames = new HashSet<>();

	// Creates the tracker on first use; both the recommendation list and the related books reuse
	// it.
	private ExposureTracker getRecommendHelper() {
		if (recommendHelper == null) {
			recommendHelper = ExposureTracker.newInstance();
		}
		return recommendHelper;
	}

	/**
	 * 启动 ComicDetailActivity
	 */
	public static Intent getComicIntent(String comicId) {
		// Builds the "comic/detail2" URI with the id as the "id" query parameter, which onCreate()
		// reads back; the explicit component pins the intent to this activity in this package.
		IntentUtils.UriIntentBuilder comicDetailBuilder = new IntentUtils.UriIntentBuilder("comic/detail2");
		comicDetailBuilder.withParam("id", comicId);
		Intent comicDetailIntent = comicDetailBuilder.build();
		comicDetailIntent.setPackage("com.solmetec.mkz");
		ComponentName componentName = null;
		componentName = new ComponentName("com.solmetec.mkz",ComicDetailActivity.class.getName());
		comicDetailIntent.setComponent(componentName);
		return comicDetailIntent;
	}

	public static Intent getComicIntentAutoBuy(String comicId, boolean autoBuy) {
		IntentUtils.UriIntentBuilder comicDetailBuilder = new IntentUtils.UriIntentBuilder("comic/detail2");
		comicDetailBuilder.withParam("id", comicId);
		// Adds "auto_buy", which onCreate() parses with Boolean.parseBoolean into the auto-buy
		// flag.
		comicDetailBuilder.withParam("auto_buy", autoBuy);
		Intent comicDetailIntent = comicDetailBuilder.build();
		comicDetailIntent.setPackage("com.solmetec.mkz");
		ComponentName componentName = null;
		componentName = new ComponentName("com.solmetec.mkz",ComicDetailActivity.class.getName());
		comicDetailIntent.setComponent(componentName);
		return comicDetailIntent;
	}

	/**
	 * 触发页面漫画数据刷新
	 * @param comicId 所触发数据刷新的漫画ID
	 */
	public static void postComicId(String comicId) {
		// Only pages already subscribed see the id, since a PublishSubject does not replay earlier
		// values to later subscribers.
		comicIdSubject.onNext(comicId);
	}

	void loadComicRecord(final String comicId) {
		// Reads the bookshelf record on an io thread and applies it on the main thread; a null
		// record leaves lastReadChapterId and comicRecord as they were.
		Observable.fromCallable(new Callable<ComicRecordBean>() {
			@Override
			public ComicRecordBean call() throws Exception {
				ComicRecordBean recordBean = BookshelfManager.getInstance().findByComicId(comicId);
				return recordBean;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<ComicRecordBean>() {
			@Override
			protected void onSuccess(ComicRecordBean comicRecordBean) {
				if (null != comicRecordBean) {
					lastReadChapterId = comicRecordBean.getLastReadChapterId();
					comicRecord = comicRecordBean;
				}
			}
		});
	}

	private void updateStatusVisibility(int status) {
		// Status 0 hides the action and content blocks and shows the sold-out tip; a favorited
		// comic swaps the normal bottom bar for the remove-favorite button, otherwise the whole
		// favorite container hides.
		if (status == 0) {
			hzhanLayout.setVisibility(View.GONE);
			if(isFavorite){
				findViewById(R.id.view_normal).setVisibility(View.GONE);
				findViewById(R.id.view_remove_collect).setVisibility(View.VISIBLE);
			} else {
				favoriteContainer.setVisibility(View.GONE);
			}
			findViewById(R.id.detail_view_7f0a05dc).setVisibility(View.VISIBLE);
			introExpandIcon.setVisibility(View.GONE);
			findViewById(R.id.tv_soldout_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.view_hot_comic_book).setVisibility(View.GONE);
			findViewById(R.id.view_comic_comment).setVisibility(View.GONE);
			findViewById(R.id.detail_view_7f0a0227).setVisibility(View.GONE);
			findViewById(R.id.view_operation).setVisibility(View.GONE);
			findViewById(R.id.view_directory).setVisibility(View.GONE);
			findViewById(R.id.view_score).setVisibility(View.GONE);
			findViewById(R.id.download).setVisibility(View.GONE);
			vipLayout.setVisibility(View.GONE);
			limitedFreeLayout.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
		}
	}

	private void loadDirectoryLayoutType() {
		// The "type" preference picks the directory layout: 2 is grid, 0 is linear and any other
		// value is text.
		int layoutType = SpDataUtils.getInteger("type", 0).intValue();
		if (layoutType == 2) {
			directoryLayoutType = FullDirectoryDialogFragment.LayoutManagerType.GRID_LAYOUT_MANAGER;
		} else if (layoutType == 0){
			directoryLayoutType = FullDirectoryDialogFragment.LayoutManagerType.LINEAR_LAYOUT_MANAGER;
		} else {
			directoryLayoutType = FullDirectoryDialogFragment.LayoutManagerType.TEXT_LAYOUT_MANAGER;
		}
	}

	private ChapterInfo findLastReadChapter(){
		// Returns null until lastReadChapterId is set. When the chapter is found and its start
		// time, in seconds, lies less than 604800000 ms (seven days) in the past, a read is
		// recorded for the red-dot marker.
		ChapterInfo lastReadChapterInfo =null;
		if (lastReadChapterId != null){
			List<ChapterInfo> originChapterInfoList = detailResult.getOriginChapterInfoList();
			if (originChapterInfoList != null){
				for (ChapterInfo chapterInfo : originChapterInfoList) {
					if (lastReadChapterId.equals(chapterInfo.getChapterId())) {
						if (TimeUtils.getNowMillis() - chapterInfo.getStartTime()*1000L < 604800000L) {
							RedDotManager.recordReadForRedDot(chapterInfo, comicId);
						}
						lastReadChapterInfo = chapterInfo;
						break;
					}
				}
			}
		}
		return lastReadChapterInfo;
	}

	/**
	 * 连载状态、付费标签与更新章节数
	 */
	private void bindChapterHeader() {
		// VIP comics show tip 01; priced comics show the discount tip only for logged-in users
		// with discount flags, otherwise tip 04; free comics hide the tag but keep its space.
		// Integer.parseInt throws on a non-numeric price.
		if (detailResult != null && comicBean != null) {
			String stateText =  getString(detailResult.getComicDetail().isFinish() ? com.aliyun.svideo.common.R.string.mkz_novel_have_finished : com.aliyun.svideo.common.R.string.mkz_status_serialize2);
			finishStateText.setText(stateText);
			if (comicBean.isVip()) {
				priceTagLayout.setVisibility(View.VISIBLE);
				priceTagText.setText(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_01);
			} else if (Integer.parseInt(comicBean.getPrice()) > 0) {
				priceTagLayout.setVisibility(View.VISIBLE);
				if (UserManager.isLogin() && AccountUtils.hasDiscount()
						&& (AccountUtils.hasVipDiscount() || AccountUtils.hasVipDiscount())) {
					priceTagText.setText(getString(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_03, "" + UserManager.getInstance().getVipDiscount()));
				} else {
					priceTagText.setText(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_04);
				}
			} else {
				priceTagLayout.setVisibility(View.INVISIBLE);
			}
			if (StringUtils2.isEmpty(comicBean.getChapterNum())) {
				chapterCountText.setText("");
			} else {
				chapterCountText.setText(getString(com.aliyun.svideo.common.R.string.mkz_update_chapter_to3, comicBean.getChapterNum()));
			}
		}
	}
	
    private void initData() {
    	// Sets the presenter context before issuing the six independent loads; each result arrives
    	// through its own view callback in no fixed order.
    	presenter.setContext(this);
    	presenter.loadComicDetail(comicId, isTitleVisible);
		presenter.loadUserFavorite(comicId, isLoading);
        presenter.loadRecommendComics(comicId);
        presenter.loadLimitFreeData(comicId);
        presenter.loadFans(comicId);
		presenter.loadRelatedBooks(comicId);
    }
    
	private void initView() {
		// Pull-to-refresh ends the spinner at once and reloads everything; results then rebind the
		// page as they arrive.
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				pullToRefreshScrollView.onRefreshComplete();
				initData();
			}

			public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
			}
		});
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.content_layout);
		coverContainer = (FrameLayout) findViewById(R.id.detail_cover_container);
		favoriteContainer = (FrameLayout) findViewById(R.id.detail_favorite_container);
		coverImage = (ImageView) findViewById(R.id.detail_cover_image);
		comicNameText = (TextView) findViewById(R.id.detail_comic_name_text);
		LinearLayout tagsContainer = (LinearLayout) findViewById(R.id.detail_tags_container);
		categoryText = (TextView) findViewById(R.id.detail_category_text);
		popularityText = (TextView) findViewById(R.id.detail_view_7f0a0227);
		scoreLayout = findViewById(R.id.view_score);
		scoreText = (TextView) findViewById(R.id.detail_score_text);
		ratingBar = (MkzRatingBar) findViewById(R.id.detail_rating_bar);
		vipLayout = (LinearLayout) findViewById(R.id.view_vip_tip);
		vipHintText = (TextView) findViewById(R.id.tv_vip_tip_title);
		vipOpenText = (TextView) findViewById(R.id.tv_vip_login);
		limitedFreeLayout = (LinearLayout) findViewById(R.id.view_limit_tip);
		limitedFreeTipText = (TextView) findViewById(R.id.tv_limit_tip_title);
		limitedFreeTimeText = (TextView) findViewById(R.id.tv_limit_tip_time);
		loginTipText = (TextView) findViewById(R.id.tv_login_limit);
		introLayout = (RelativeLayout) findViewById(R.id.intro_layout);
		introTextView = (TextView) findViewById(R.id.detail_intro_text_view);
		introExpandIcon = (ImageView) findViewById(R.id.btn_expand);
		authorAvatar = (ImageView) findViewById(R.id.detail_author_avatar);
		authorNameText = (TextView) findViewById(R.id.detail_author_name_text);
		rewardLayout = findViewById(R.id.view_reward);
		playCountText = (TextView) findViewById(R.id.detail_play_count_text);
		voteLayout = findViewById(R.id.view_ticket);
		voteCountText = (TextView) findViewById(R.id.detail_vote_count_text);
		inBookCountText = (TextView) findViewById(R.id.detail_in_book_count_text);
		addBookshelfLayout = findViewById(R.id.view_add_booke);
		LinearLayout chapterTitle = (LinearLayout) findViewById(R.id.view_directory);
		directoryLoadingView = findViewById(R.id.view_directory_loading);
		directoryErrorView = findViewById(R.id.view_directory_error);
		directoryContentView = findViewById(R.id.detail_directory_content_view);
		bannerIcon = (ImageView) findViewById(R.id.detail_banner_icon);
		finishStateText = (TextView) findViewById(R.id.detail_finish_state_text);
		chapterCountText = (TextView) findViewById(R.id.detail_chapter_count_text);
		priceTagLayout = findViewById(R.id.view_chapter_tip);
		priceTagText = (TextView) findViewById(R.id.detail_price_tag_text);
		chapterListLayout = (LinearLayout) findViewById(R.id.detail_chapter_list_layout);
		chapterBlockView = findViewById(R.id.view_author);
		fansLayout = (LinearLayout) findViewById(R.id.view_fans);
		TextView commentTitle = (TextView) findViewById(R.id.detail_comment_title);
		novelLayout = (LinearLayout) findViewById(R.id.view_relevant_novel);
		novelCover = (ImageView) findViewById(R.id.novel_cover);
		TextView novelTitle = (TextView) findViewById(R.id.detail_novel_title);
		novelTitleText = (TextView) findViewById(R.id.novel_title);
		novelThemeText = (TextView) findViewById(R.id.novel_type);
		directoryTipLayout = (LinearLayout) findViewById(R.id.view_comic_comment);
		commentTitleText = (TextView) findViewById(R.id.tv_comic_name);
		commentCountTitleText = (TextView) findViewById(R.id.tv_comic_comment_count);
		addCommentLayout = (LinearLayout) findViewById(R.id.view_add_comment);
		commentListLayout = (LinearLayout) findViewById(R.id.view_comment_content);
		moreCommentsText = (TextView) findViewById(R.id.tv_comment_more);
		relatedLayout = (LinearLayout) findViewById(R.id.view_hot_comic_book);
		relatedRecyclerView = (InterceptParentRecyclerView) findViewById(R.id.detail_related_recycler_view);
		footerRecommendViews = (FooterRecommendViews) findViewById(R.id.view_comic_recommend);
		favoriteButton = (LinearLayout) findViewById(R.id.view_collect);
		favoriteIcon2 = (ImageView) findViewById(R.id.iv_collect);
		favoriteCountText = (TextView) findViewById(R.id.tv_collect_count);
		favoriteText = (TextView) findViewById(R.id.tv_collect);
		commentButton = (LinearLayout) findViewById(R.id.view_comment);
		commentCountText = (TextView) findViewById(R.id.tv_comment_count);
		continueReadText = (TextView) findViewById(R.id.tv_read);
		TextView bottomTextView = (TextView) findViewById(R.id.tv_remove_collect);
		hzhanLayout = (LinearLayout) findViewById(R.id.detail_hzhan_layout);
		hzhanCountText = (TextView) findViewById(R.id.tv_discussion_num);
		hzhanText = (TextView) findViewById(R.id.tv_join_discuss);

		findViewById(com.aliyun.svideo.common.R.id.view_error).setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		limitedFreeLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
		voteLayout.setOnClickListener(this);
		addBookshelfLayout.setOnClickListener(this);
		chapterCountText.setOnClickListener(this);
		directoryErrorView.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		novelLayout.setOnClickListener(this);
		commentCountTitleText.setOnClickListener(this);
		addCommentLayout.setOnClickListener(this);
		moreCommentsText.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		continueReadText.setOnClickListener(this);
		hzhanText.setOnClickListener(this);
		findViewById(R.id.view_remove_collect).setOnClickListener(this);
		ImageLoader.loadGifResource(bannerIcon, R.drawable.mkz_pic_list_load, 0);
		// Youth mode hides social, recommendation and download views and widens the continue-read
		// button to the parent width with 37 dp side margins.
		if (AccountUtils.isYouthMode()){
			categoryText.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.GONE);
			findViewById(R.id.view_operation).setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			hzhanLayout.setVisibility(View.GONE);
			novelLayout.setVisibility(View.GONE);
			directoryTipLayout.setVisibility(View.GONE);
			relatedLayout.setVisibility(View.GONE);
			footerRecommendViews.setVisibility(View.GONE);
			findViewById(R.id.download).setVisibility(View.GONE);
			downloadIcon.setVisibility(View.GONE);
			LinearLayout.LayoutParams params  =(LinearLayout.LayoutParams) chapterBlockView.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DisplayUtils.dpToPx(13.0F));
			findViewById(R.id.view_comment_line).setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			favoriteButton.setVisibility(View.GONE);
			/*继续阅读*/
			FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)continueReadText.getLayoutParams();
			params2.width=ViewGroup.LayoutParams.MATCH_PARENT;
			int margin = DisplayUtils.dpToPx(37.0F);
			params2.setMargins(margin,0,margin,0);
			continueReadText.setBackgroundResource(R.drawable.mkz_bm_drawable_3b9);

		}
	}

	@Override
	public void showAuthorInfo(AuthorInfo authorInfo) {
		// The avatar and name are always shown; in youth mode they get no listeners. Both
		// listeners open the author's home page and do nothing before the detail has loaded.
		ImageQualityUtil.loadImagePlaceholder(ComicDetailActivity.this, ImageQualityUtil.getImageUrl(authorInfo.getAvatar(), "!avatar-100"), authorAvatar, com.aliyun.svideo.common.R.drawable.mkz_mine_default_avatar);
		authorNameText.setText(authorInfo.getTitle());
		if (AccountUtils.isYouthMode())
			return;
		//作者点击个人主页
		authorAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailResult==null || detailResult.getComicDetail()==null) return;
				Intent intent = UserHomeActivity.createIntent(detailResult.getComicDetail().getAuthorId(),true);
				startActivity(intent);
			}
		});
		authorNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailResult==null || detailResult.getComicDetail()==null) return;
				Intent intent = UserHomeActivity.createIntent(detailResult.getComicDetail().getAuthorId(),true);
				startActivity(intent);
			}
		});
	}

	/**
	 * 抢先看弹框
	 * @param chapterInfo
	 * @param directoryView
	 */
	void openForestallDialog(ChapterInfo chapterInfo,DirectoryView directoryView){
		// Passes the chapter, comic id, chapter level and comic name to the dialog;
		// ChapterPurchaseCallback gets the tapped tile so it can update it.
		ForeStallDialogFragment foreStallDialogFragment = new ForeStallDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("chapterInfo",chapterInfo);
		bundle.putString("comicid",comicBean.getComicId());
		bundle.putInt("chapterLevel",chapterInfo.getStarStr());
		bundle.putString("comic_name",comicBean.getComicName());
		foreStallDialogFragment.setCallback(new ChapterPurchaseCallback(this,directoryView,chapterInfo,foreStallDialogFragment));
		foreStallDialogFragment.setArguments(bundle);
		foreStallDialogFragment.show(getSupportFragmentManager(),"forestall");
	}


	// Sets isFavorite and the favorite icon and text colour exactly as showActionState() does, but
	// without the task, tag, list or event side effects.
	@Override
	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			isFavorite = true;
			favoriteIcon2.setBackgroundResource(R.drawable.mkz_bm_drawable_875);
			favoriteText.setTextColor(getResources().getColor(com.aliyun.svideo.common.R.color.mkz_color_999999));
		} else {
			isFavorite = false;
			favoriteIcon2.setBackgroundResource(R.drawable.mkz_bm_drawable_874);
			favoriteText.setTextColor(getResources().getColor(R.color.mkz_color_1C1E21));
		}
	}

	ComicVoteFragment voteFragment;
	RewardFragment rewardFragment;

	private void loadImageInto(ImageView targetView, String url) {
		RequestOptions requestOptions = new RequestOptions().placeholder(com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_16_9).error(com.aliyun.svideo.common.R.drawable.mkz_bg_loading_img_16_9);
		// Returns before Glide.with() when the activity is destroyed or finishing, since Glide
		// rejects loads for a destroyed activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
		if (isFinishing()) return;
		Glide.with(this).asBitmap().load(url).apply(requestOptions).into(targetView);
	}

	private void showFullDirectory(List<ChapterInfo> dirData) {
		// Marks cached chapters and reloads the layout preference on every open, so a layout
		// changed elsewhere takes effect.
		ReadingUtils.markDownloadedFromCache(dirData, comicId);
		loadDirectoryLayoutType();
		hasLastReadChapter = StringUtils2.isEmpty(lastReadChapterId);
		if (directoryFragment == null) {
			directoryFragment = new FullDirectoryDialogFragment();
		}
		directoryFragment.initData(this,dirData, lastReadChapterId,  lastReadIndex,  detailResult,  directoryLayoutType,  hasLastReadChapter, isLoading);
		directoryFragment.show(getSupportFragmentManager(), "dialog");
		// The listener, favorite count, count shown for downloads, read button text and views are
		// set 20 ms after show() on titleLayout's queue.
		titleLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				directoryFragment.setActionListener(ComicDetailActivity.this);
				directoryFragment.setCacheState(comicBean.getCollectionNum(), ComicDetailActivity.this.isFavorite);
				directoryFragment.setDownloadCount(ComicDetailActivity.this.commentCount);
				directoryFragment.setReadButtonText(continueReadText.getText().toString());
				directoryFragment.setupViews();
			}
		}, 20);

	}

	private void openCommentList() {
		// Does nothing before the detail loads; status-0 comics show the offline toast instead of
		// the comment list.
		if (comicBean==null)return;
		if (comicBean.getStatus() == 0) {
			DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
			return;
		}
		startActivity(CommentActivity.createIntent(getContext(), comicBean.getComicId(), commentCount, "101"));
	}

	private void openHZhan(){
		StringBuilder hzhanUrl = new StringBuilder();
		hzhanUrl.append("xmtj://mkz/hzhan/detail?stack_id=");
		// Uses comicDetail's stack id, so it relies on showExtras() having run.
		hzhanUrl.append(comicDetail.getStack_id());
		RouterUtils.startActivity(hzhanUrl.toString());
	}

	private void retryLoadDirectory(){
		// Shows the loading state until showChapters() replaces it with content or the error view.
		directoryLoadingView.setVisibility(View.VISIBLE);
		directoryContentView.setVisibility(View.GONE);
		directoryErrorView.setVisibility(View.GONE);
		presenter.loadChapters(comicId);
	}

	private void addComment(){
		// Status-0 comics show the offline toast; a missing user id sends the user to login
		// instead of the editor.
		if (comicBean != null && comicBean.getStatus() == 0) {
			DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
			return;
		}
		if (StringUtils2.isEmpty(AccountUtils.userId)) {
			RouterUtils.startActivity("xmtj://mkz/login");
		} else {
			Intent intent = AddCommentActivity.createIntent(getContext(), comicBean.getComicId(), "101");
			getContext().startActivity(intent);
		}
	}

	private void startRead(){
		// With no origin chapters the reader is opened with the detail only. Otherwise it resumes
		// lastReadChapter or, if none, the first origin chapter, passing the saved page id
		// whenever a bookshelf record exists.
		if (ListUtils.isEmpty(detailResult.getOriginChapterInfoList())) {
			Intent intent = ReadActivity.createIntent(this,detailResult.getComicDetail(),isLoading);
			intent.putExtra("extra_favorite", isFavorite);
			startActivityForResult(intent, REQUEST_CODE_READ);
		} else {

			ChapterInfo lastReadChapterInfo=  lastReadChapter == null ? detailResult.getOriginChapterInfoList().get(0) : lastReadChapter;
			String chapterId = lastReadChapterInfo.getChapterId();
			String pageIndex = comicRecord != null ? comicRecord.getLastPageId() : null;
			Intent intent = ReadActivity.createIntent(this,detailResult.getComicDetail(), true,
					detailResult.getOriginChapterInfoList(), chapterId, pageIndex,
					detailResult.getComicRelatedList(), isLoading);
			intent.putExtra("extra_favorite", isFavorite);
			startActivityForResult(intent, REQUEST_CODE_READ);
		}
	}

	private void hideTipLayout() {
		directoryTipLayout.setVisibility(View.GONE);
	}
	
	private void applyResultIntent(Intent data) {
		// The reader flags changed chapters, and the list itself is read from WeakObjectCache
		// under the comic id; a null entry skips the sync below.
		List changedChapters = null;
		if (data.hasExtra("extra_chapter_change_status") && data.getBooleanExtra("extra_chapter_change_status", false)) {
            Gson gson = new Gson();
            changedChapters = (List<ChapterInfo>) WeakObjectCache.getInstance().get(comicId);
			LogUtils.debug("");
		}
		if (data.hasExtra("extra_auto_buy")) {
			isLoading = data.getBooleanExtra("extra_auto_buy", false);
		}
		final List changedList = changedChapters;
		// Copies each changed chapter's buy and read state into the matching entries of both
		// chapter lists, then marks every chapter in the read history as read. Entries are matched
		// with contains() and indexOf(), so matches depend on ChapterInfo's equality; the
		// read-history pass builds a ChapterInfo holding only the chapter id.
		Observable.fromCallable(new Callable<Void>() {
			public Void call() throws Exception {
				if (changedList != null) {
					detailResult.setOriginChapterInfoList(changedList);
					readRecords = RedDotManager.loadReadRecords(comicId);
					// 同步章节的购买与阅读状态
					for (int i = 0; i < changedList.size(); i++) {
						ChapterInfo chapterInfo = (ChapterInfo) changedList.get(i);
						List<ChapterInfo> chapterInfoList = detailResult.getChapterInfoList();
						if (ListUtils.isNotEmpty(chapterInfoList) && chapterInfoList.contains(chapterInfo)) {
							int indexOf = chapterInfoList.indexOf(chapterInfo);
							ChapterInfo info = chapterInfoList.get(indexOf);
							info.setBuyStatus(chapterInfo.getBuyStatus());
							info.setRead(chapterInfo.isRead());
						}
						List<ChapterInfo> originChapterInfoList = detailResult.getOriginChapterInfoList();
						if (ListUtils.isNotEmpty(originChapterInfoList) && originChapterInfoList.contains(chapterInfo)) {
							int indexOf = originChapterInfoList.indexOf(chapterInfo);
							ChapterInfo info = originChapterInfoList.get(indexOf);
							info.setBuyStatus(chapterInfo.getBuyStatus());
							info.setRead(chapterInfo.isRead());
						}
					}
					// 按阅读记录标记已读章节
					for (int i = 0; i < readRecords.size(); i++) {
						ReadRecordForRedDotShow readRecord = readRecords.get(i);
						List<ChapterInfo> detailChapterList = detailResult.getChapterInfoList();
						ChapterInfo chapterInfo = new ChapterInfo();
						chapterInfo.setChapterId(readRecord.getChapterID());
						if (ListUtils.isNotEmpty(detailChapterList) && detailChapterList.contains(chapterInfo)) {
							int index = detailChapterList.indexOf(chapterInfo);
							detailChapterList.get(index).setRead(true);
						}
						List<ChapterInfo> originChapterInfoList = detailResult.getOriginChapterInfoList();
						if (ListUtils.isNotEmpty(originChapterInfoList) && originChapterInfoList.contains(chapterInfo)) {
							int index = originChapterInfoList.indexOf(chapterInfo);
							originChapterInfoList.get(index).setRead(true);
						}
					}
				}
				return null;
			}
		})
			.compose(bindToDestroy())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<Void>() {

				@Override
				public void onCompleted() {
					// chapterList is replaced only after the sync completes, and only with a
					// non-empty list.
					if (ListUtils.isNotEmpty(changedList)) {
						// chapterList is replaced only after the sync completes, and
						// only with a non-empty list.
						chapterList = new ArrayList<ChapterInfo>(changedList);
					}
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(Void t) {
				}
			});
		if (data.hasExtra("extra_last_read_chapter")) {
			final ChapterInfo chapterInfo = (ChapterInfo) data.getSerializableExtra("extra_last_read_chapter");
			if (null != chapterInfo) {
				// A new last read chapter relabels the continue-read button: numeric show numbers
				// use format 1, others format 2. The read history is then reloaded on an io thread
				// and markReadChapters() applies it.
				if (null == lastReadChapter || !TextUtils.equals(lastReadChapter.getChapterId(), chapterInfo.getChapterId())) {
					lastReadChapter = chapterInfo;
					if (StringUtils.isNumeric(lastReadChapter.getShowNumber())){
						continueReadText.setText(getString(com.aliyun.svideo.common.R.string.mkz_continue_read1, lastReadChapter.getShowNumber()));
					} else {
						continueReadText.setText(getString(com.aliyun.svideo.common.R.string.mkz_continue_read2, lastReadChapter.getShowNumber()));
					}
					lastReadChapterId = lastReadChapter.getChapterId();
					Observable.fromCallable(new Callable<Void>() {
						public Void call() throws Exception {
							readRecords = RedDotManager.loadReadRecords(comicId);
							return null;
						}
					}).compose(bindToDestroy()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Void>() {
						@Override
						public void onCompleted() {
							markReadChapters(detailResult, chapterInfo);
						}
						@Override
						public void onError(Throwable e) {
						}
						@Override
						public void onNext(Void t) {
						}
					});
				}
			}
			// Runs whenever the extra is present, even when the chapter is null or unchanged, and
			// rebuilds the strip.
			refreshChapterBuyStatus(chapterInfo);
		}
	}

	private void refreshChapterBuyStatus(final ChapterInfo chapterInfo){
		// Copies the buy status to the matching chapter only when it is non-empty and not "0"; the
		// strip is rebuilt from chapterList in every case.
		if (chapterInfo != null && StringUtils2.isNotEmpty(chapterInfo.getBuyStatus())
				&& !chapterInfo.getBuyStatus().equals("0")) {
			for (ChapterInfo chapter : chapterList) {
				if (chapter.getChapterId().equals(chapterInfo.getChapterId())) {
					chapter.setBuyStatus(chapterInfo.getBuyStatus());
					break;
				}
			}
		}
		showChapters(chapterList);
	}
	
	private void markReadChapters(ComicDetailResult comicDetailResult, ChapterInfo chapterInfo) {
		int i, j;
		// Applies the same two passes to the shown list and to the origin list: first the given
		// chapter is flagged as read, then every chapter named in readRecords, each stopping at
		// its first id match.
		if (comicDetailResult != null && ListUtils.isNotEmpty(comicDetailResult.getChapterInfoList())) {
			List<ChapterInfo> infoList = comicDetailResult.getChapterInfoList();
			// 标记最后阅读的章节为已读
			for (i = 0; i < infoList.size(); i++) {
				ChapterInfo info = infoList.get(i);
				if (null != chapterInfo && info.getChapterId().equals(chapterInfo.getChapterId())) {
					info.setRead(true);
					break;
				}
			}
			// 检查阅读记录数据库中所有已经阅读过的章节，对应读过的标为已读
			for (i = 0; i < readRecords.size(); i++) {
				ReadRecordForRedDotShow readRecord = readRecords.get(i);
				for (j = 0; j < infoList.size(); j++) {
					ChapterInfo info = infoList.get(j);
					if (readRecord.getChapterID().equals(info.getChapterId())) {
						info.setRead(true);
						break;
					}
				}
			}
		}
		if (comicDetailResult != null && ListUtils.isNotEmpty(comicDetailResult.getOriginChapterInfoList())) {
			List<ChapterInfo> infoList = comicDetailResult.getOriginChapterInfoList();
			// 标记最后阅读的章节为已读
			for (i = 0; i < infoList.size(); i++) {
				ChapterInfo info = infoList.get(i);
				if (null != chapterInfo && info.getChapterId().equals(chapterInfo.getChapterId())) {
					info.setRead(true);
					break;
				}
			}
			// 检查阅读记录数据库中所有已经阅读过的章节，对应读过的标为已读
			for (i = 0; i < readRecords.size(); i++) {
				ReadRecordForRedDotShow readRecord = readRecords.get(i);
				for (j = 0; j < infoList.size(); j++) {
					ChapterInfo info = infoList.get(j);
					if (readRecord.getChapterID().equals(info.getChapterId())) {
						info.setRead(true);
						break;
					}
				}
			}
		}
	}
	
	private void startLogin(int requestCode) {
		// Starts login for a result so onActivityResult() can reopen the dialog that asked for it.
		Intent intent = new Intent(ComicDetailActivity.this, LoginActivity.class);
		startActivityForResult(intent, requestCode);
	}

	private void showScoreDialog() {
		UserManager userManager = UserManager.getInstance();

		// Cancelling the progress dialog unsubscribes the score info request, so no sheet appears
		// later.
		final Dialog dialog = DialogUtils.showProgressDialog(getContext(), "", false, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (subscription != null && !subscription.isUnsubscribed()) {
					subscription.unsubscribe();
				}
			}
		});

		// Fetches the user's existing score first; the sheet opens only when it arrives, with this
		// activity as its submit listener, and a failure shows a toast.
		subscription = ComicApiClient.getInstance(getContext())
				.getScoreInfo(detailResult.getComicDetail().getComicId(),
						userManager.getUid(), userManager.getSign())
				.compose(bindToDestroy())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ScoreInfo>() {
					@Override
					public void call(ScoreInfo scoreInfo) {
						DialogUtils.dismissDialog(dialog);
						ScoreDialogBottomSheetFragment dialogFragment = new ScoreDialogBottomSheetFragment();
						dialogFragment.setScoreData(detailResult.getComicDetail(), scoreInfo);
						dialogFragment.setScoreListener(ComicDetailActivity.this);
						dialogFragment.show(getSupportFragmentManager(), "dialog");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						DialogUtils.dismissDialog(dialog);
						DialogUtils.showToastMessage(getContext(), "获取评分信息失败", false);
					}
				});
	}

	private void addCommentItem(final CommentBean comicCommentBean, final int position) {
		// Taps on status-0 comics show the offline toast. Like and unlike both toggle by the
		// current isMyLike() of the comment at this position, and need a user id, otherwise login
		// opens.
		CommentView commentView = new CommentView(getContext());
		commentView.setClickListener(new CommentView.OnCommentActionListener() {
			@Override
			public void onAction(View view, int action) {
				if (comicBean != null && comicBean.getStatus() == 0) {
					DialogUtils.showToastMessage(getContext(), getText(com.aliyun.svideo.common.R.string.mkz_comic_offline2), false);
					return;
				}
				if (action == CommentView.ACTION_UNLIKE || action == CommentView.ACTION_LIKE) {
					if (StringUtils2.isEmpty(AccountUtils.userId)) {//登陆
						RouterUtils.startActivity("xmtj://mkz/login");
					} else {
						if (commentList.get(position).isMyLike()) {
							((ComicDetailContract)presenter).unlikeComment(comicBean.getComicId(), commentList.get(position).getCommentId());
						} else {
							((ComicDetailContract)presenter).likeComment(comicBean.getComicId(), commentList.get(position).getCommentId());
						}
					}
				} else if (action == CommentView.ACTION_NEED_LOGIN) {
					RouterUtils.startActivity("xmtj://mkz/login");
				}
			}
		});
		// The comment id is stored as the view's tag, and the comic status is passed as a string
		// for the view to use.
		commentView.setTag(comicCommentBean.getCommentId());
		commentView.setType(CommentView.TYPE_COMMENT_DEFAULT);
		commentView.setData(comicBean.getComicId(), comicCommentBean, "" + comicBean.getStatus());
		commentListLayout.addView(commentView);
	}
	
	public void bindComicDetail(ComicDetail detail) {
		if (detail == null) return;
		// The cover height is 9/16 of 1.08 screen widths; for a 1080 px screen that is 1166.4 × 9
		// / 16 = 656.1, rounded up to 657 px.
		double radioHeight=DeviceInfo.screenWidth*1.08;
		int height =   (int) Math.ceil(radioHeight * 9.0 / 16.0);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		coverContainer.setLayoutParams(params1);
		// GIF covers use the "!banner-600" style and others the "!banner-600-x" style; the title
		// bar background below always uses "!banner-600-x".
		if (detail.getCoverLateral() !=null && detail.getCoverLateral().endsWith(".gif")){
			loadImageInto(coverImage, ImageQualityUtil.getImageUrl(detail.getCoverLateral(), "!banner-600"));
		}else {
			loadImageInto(coverImage, ImageQualityUtil.getImageUrl(detail.getCoverLateral(), "!banner-600-x"));
		}
		String url5 = detail.getCoverLateral();
		// Scales the whole bitmap to a twentieth of its width and of its height capped at 68 dp,
		// then blurs it; for example a 600 × 338 bitmap with 68 dp = 204 px becomes 30 × 10. The
		// result starts fully transparent.
		Glide.with(getContext()).asBitmap().load(ImageQualityUtil.getImageUrl(url5, "!banner-600-x")).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				// 截取高度不超过 68dp，缩小后模糊作为标题栏背景
				BlurUtils blurHelper = new BlurUtils();
				int resHeight = resource.getHeight();
				if (resHeight>DisplayUtils.dpToPx(68.0F)){
					resHeight = DisplayUtils.dpToPx(68.0F);
				}
				int resWidth = resource.getWidth();
				Bitmap  temResource = Bitmap.createScaledBitmap(resource, resWidth / 20, resHeight / 20, false);
				Bitmap blurDraw = blurHelper.blur(temResource, 5f);
				titleBackIcon.setImageBitmap(blurDraw);
				titleBackIcon.setAlpha(0f);
			}
		});
		comicNameText.setText(detail.getComicName());
		titleText.setText(detail.getComicName());
		if (ListUtils.isNotEmpty(detail.getTags())) {
			categoryText.setVisibility(View.VISIBLE);
			categoryText.setText(detail.getTags().get(0).getTitle());
		} else {
			categoryText.setVisibility(View.GONE);
		}

		// For status-0 comics popularity, vote, play and bookshelf counts all show zero whatever
		// the server sent.
		if (detail.getStatus() == 0) {
			popularityText.setText(getString(com.aliyun.svideo.common.R.string.mkz_popularity_count, FormatUtils.formatCount(0)));
		} else {
			popularityText.setText(getString(com.aliyun.svideo.common.R.string.mkz_popularity_count, FormatUtils.formatCountLocalized(detail.getReadCount())));
		}
		// The favorite count shows empty text rather than "0" when the count is zero or the comic
		// has status 0.
		if (comicBean.getCollectionNum() == 0 || comicBean.getStatus() == 0) {
			favoriteCountText.setText("");
		} else {
			favoriteCountText.setText(FormatUtils.formatCount(comicBean.getCollectionNum()));
		}
		// The continue-read label uses the last read chapter's show number, format 1 for numeric
		// and format 2 for others, or the start-reading text when none is known yet.
		if (lastReadChapter != null) {
			String text = lastReadChapter.getShowNumber();
			if (StringUtils.isNumeric(text)) {
				continueReadText.setText(getString(com.aliyun.svideo.common.R.string.mkz_continue_read1, text));
			} else {
				continueReadText.setText(getString(com.aliyun.svideo.common.R.string.mkz_continue_read2, text));
			}
		} else {
			continueReadText.setText(com.aliyun.svideo.common.R.string.mkz_start_read);
		}

		voteCountText.setTypeface(TextHelper.loadFont(this));
		if (detail.getVoteCount() == 0 || detail.getStatus() == 0) {
			voteCountText.setText("0");
		} else {
			voteCountText.setText(FormatUtils.formatCount(detail.getVoteCount()));
		}
		playCountText.setTypeface(TextHelper.loadFont(this));
		if (detail.getPlayCount() == 0 || detail.getStatus() == 0) {
			playCountText.setText("0");
		} else {
			playCountText.setText(FormatUtils.formatCount(detail.getPlayCount()));
		}
		inBookCountText.setTypeface(TextHelper.loadFont(this));
		if (detail.getIn_book_count() == 0 || detail.getStatus() == 0) {
			inBookCountText.setText("0");
		} else {
			inBookCountText.setText(FormatUtils.formatCount(detail.getIn_book_count()));
		}
	}
	
	private void bindRating(ComicDetail comicDetail) {
		float score;
		// The score is in tenths: 86 shows "8.6" and rounds to 9, which becomes 4.5 stars. A score
		// of 0 or less, or status 0, shows "0.0" and no stars.
		if (comicDetail.getScore() <= 0 || comicDetail.getStatus() == 0) {
			score = 0;
			scoreText.setText(0f + "");
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			scoreText.setText(decimalFormat.format(comicDetail.getScore() / 10f));
			score = comicDetail.getScore() / 10f;
		}
		scoreText.setTypeface(TextHelper.loadFont(getContext()));
		ratingBar.setRating(Math.round(score) / 2.0F);
		ratingBar.setIsIndicator(true);
	}

	private void bindCommentCount(ComicDetail comicDetail) {
		// Shows the comic name after "#" and both comment counts; status 0 forces both to zero
		// while commentCount keeps the real value.
		if (comicDetail == null) {
			return;
		}
		commentTitleText.setText("#" + comicDetail.getComicName());
		commentCount = comicDetail.getCommmentCount();
		if (commentCount == 0 || comicDetail.getStatus() == 0) {
			commentCountText.setText("" + FormatUtils.formatCount(0));
			commentCountTitleText.setText(String.format(getString(com.aliyun.svideo.common.R.string.mkz_comic_comment_total), FormatUtils.formatCount( 0)));
		} else {
			commentCountTitleText.setText(String.format(getString(com.aliyun.svideo.common.R.string.mkz_comic_comment_total), FormatUtils.formatCount( commentCount)));
			commentCountText.setText(FormatUtils.formatCount(commentCount));
		}
	}
	
	private void bindIntroText(ComicDetail comicDetail) {
		String comicLabels = "";
		// Labels are joined with "·", followed by two spaces and the body with CR and LF removed,
		// then the notice tip and notice text when a notice exists; an empty body falls back to
		// the empty-intro string.
		List<String> labelList = FormatUtils.parseTagIds(comicDetail.getLabel());
		if (!ListUtils.isEmpty(labelList)) {
			comicLabels = "" + labelList.get(0);
			if (labelList.size() == 1) {
				comicLabels = comicLabels + "";
			} else {
				for (int i = 1; i < labelList.size(); i++) {
					comicLabels = comicLabels + "·" + labelList.get(i);
				}
			}
		}
		introLabelLength = comicLabels.length();
		introText = comicDetail.getContent();
		if (StringUtils2.isEmpty(introText)) {
			introText = (String) getText(com.aliyun.svideo.common.R.string.mkz_comic_detail_introduction_empty);
		}
		introText = comicLabels + "  " + introText.replace("\r", "").replace("\n", "");
		if (!TextUtils.isEmpty(comicDetail.getNotice())) {
			String comicNotice = comicDetail.getNotice().replace("\r", "").replace("\n", "");
			String tip = (String) getText(com.aliyun.svideo.common.R.string.mkz_comic_detail_notice);
			introText = introText + tip + comicNotice;
		}
		introTextWidth = (int) introTextView.getPaint().measureText(introText);
		// Lines are estimated as measured width divided by the screen width minus 15 dp on each
		// side, plus one; for example 2000 px on a 1080 px screen where 15 dp is 45 px gives 2000
		// / 990 + 1 = 3 lines, so no truncation.
		introLineCount = introTextWidth / (DeviceInfo.screenWidth - DisplayUtils.dpToPx(getContext(), 15.0F) * 2) + 1;
		showIntroText();
	}

	private void showIntroText() {
		SpannableString ss = new SpannableString(introText);
		// The labels keep their dark colour through the span; collapsed text over three lines is
		// truncated and re-spanned, since the truncation builds a new string.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#28292d")), 0, introLabelLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		if (introExpanded) {
			if (introLineCount > 3) {
				introTextView.setText(ss);
				introExpandIcon.setVisibility(View.GONE);
			} else {
				introTextView.setText(ss);
			}
		} else {
			if (introLineCount > 3) {
				String abstractText = StringUtils2.truncateToThreeLines(introText, introTextView.getPaint());
				SpannableString abstractSpan = new SpannableString(abstractText);
				abstractSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#28292d")), 0, introLabelLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				introTextView.setText(abstractSpan);
				introExpandIcon.setVisibility(View.VISIBLE);
			} else {
				introTextView.setText(ss);
				introExpandIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 截取最后阅读章节附近的 10 个章节用于目录预览
	 */
	private List<ChapterInfo> pageChapters(String chapterId, List<ChapterInfo> list) {
		// Lists under 11 chapters are returned whole with no More views. With no read record the
		// first ten are shown and only the foot view is added.
		if (ListUtils.isEmpty(list)) {
			return null;
		}
		if (list.size() < 11) {
			return list;
		}
		boolean noRecord = StringUtils2.isEmpty(chapterId);
		int end = 10;
		int start = 0;
		if (noRecord) {
			hasMoreFoot = true;
			return list.subList(0, 10);
		}
		int size = list.size();
		// lastReadIndex is 1-based; a chapter id not in the list leaves it at 0, which takes the
		// first branch.
		this.lastReadIndex = 0;
		for (int i = 0; i < list.size(); i++) {
			if (chapterId.equals(list.get(i).getChapterId())) {
				this.lastReadIndex = i + 1;
				break;
			}
		}
		int readIndex = this.lastReadIndex;
		// Example with 30 chapters: read index 3 shows chapters 0 to 9; read index 27 shows 20 to
		// 29 with 7 folded; read index 20 shows 15 to 24 with 5 folded, so the read chapter is
		// centred with five before it.
		if (readIndex < 6) {
			hasMoreHead = false;
			hasMoreFoot = true;
			foldedItemCount = readIndex;
		} else if (size - readIndex < 6) {
			start = size - 10;
			hasMoreHead = true;
			hasMoreFoot = false;
			foldedItemCount = readIndex - start;
			end = size;
		} else {
			start = readIndex - 5;
			end = start + 10;
			hasMoreHead = true;
			hasMoreFoot = true;
			foldedItemCount = 5;
		}
		// Turns the 1-based position into the count of tiles before the read chapter in the
		// window. showChapters() multiplies this count by the tile step to scroll to it.
		foldedItemCount--;
		return list.subList(start, end);
	}

	private void updatePriceState() {
		// Two passes: first the price tag, which shows only for logged-in VIP accounts, then which
		// banner shows, by account state. A current offer, comic-wide or chapter-level, shows the
		// limited-free banner except for VIP accounts on VIP comics, where both banners hide.
		if (comicBean == null) return;
		if(UserManager.isLogin() && AccountUtils.isVip()){
			//限刊免费
			if(limitedFreeBean != null && limitedFreeBean.isNowLimitedFree()){
				// During an offer a VIP account sees tip 01 for VIP or free comics, and priced
				// non-VIP comics hide the tag.
				if(comicBean.isVip() || !(comicBean.isVip())&&Integer.parseInt(comicBean.getPrice())<=0){
					priceTagLayout.setVisibility(View.VISIBLE);
					priceTagText.setText(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_01);
				}else{
					priceTagLayout.setVisibility(View.INVISIBLE);
				}
			} else if (comicBean.isVip()) {
				priceTagLayout.setVisibility(View.VISIBLE);
				priceTagText.setText(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_01);
			} else if (Integer.parseInt(comicBean.getPrice()) > 0) {
				priceTagLayout.setVisibility(View.VISIBLE);
				if (UserManager.isLogin() && AccountUtils.hasDiscount()
						&& (AccountUtils.hasVipDiscount() || AccountUtils.hasVipDiscount())) {
					priceTagText.setText(getString(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_03, "" + UserManager.getInstance().getVipDiscount()));
				} else {
					priceTagText.setText(com.aliyun.svideo.common.R.string.mkz_comic_chapter_tip_04);
				}
			} else {
				priceTagLayout.setVisibility(View.INVISIBLE);
			}
		}else{
			priceTagLayout.setVisibility(View.INVISIBLE);
		}
		if (!UserManager.isLogin()){
			if (limitedFreeBean != null && limitedFreeBean.isNowLimitedFree() || (chapterLimitBean != null && chapterLimitBean.isNowLimitedFree())) {
				limitedFreeLayout.setVisibility(View.VISIBLE);
				vipLayout.setVisibility(View.GONE);
				if (isLoginLimitedFree) {
					loginTipText.setVisibility(View.VISIBLE);
				} else {
					loginTipText.setVisibility(View.GONE);
				}
			} else if (comicBean.isVip()) {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.VISIBLE);
				vipHintText.setText("开通VIP免费阅读该漫画");
				vipOpenText.setVisibility(View.VISIBLE);
			} else if (!comicBean.isVip() && Integer.parseInt(comicBean.getPrice()) > 0) {
				limitedFreeLayout.setVisibility(View.GONE);
				if (AccountUtils.hasVipDiscount()){
					vipHintText.setText(getString(com.aliyun.svideo.common.R.string.mkz_open_vip_fee_comic_discount,DecimalUtils.formatFloat(AccountUtils.getVipDiscount())));
				} else {
					vipHintText.setText(getString(com.aliyun.svideo.common.R.string.mkz_open_vip_fee_comic_discount, "-"));
				}
				vipLayout.setVisibility(View.VISIBLE);
				vipOpenText.setVisibility(View.VISIBLE);
			} else {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.GONE);
			}
		} else if (UserManager.isLogin() && !AccountUtils.isVip()) {
			if (limitedFreeBean != null && limitedFreeBean.isNowLimitedFree() || (chapterLimitBean != null && chapterLimitBean.isNowLimitedFree())) {
				limitedFreeLayout.setVisibility(View.VISIBLE);
				vipLayout.setVisibility(View.GONE);
				loginTipText.setVisibility(View.GONE);
			} else if (comicBean.isVip()) {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.VISIBLE);
				vipHintText.setText("开通VIP免费阅读该漫画");
				vipOpenText.setVisibility(View.VISIBLE);
			} else if (!comicBean.isVip() && Integer.parseInt(comicBean.getPrice()) > 0) {
				limitedFreeLayout.setVisibility(View.GONE);
				if (AccountUtils.hasVipDiscount()){
					vipHintText.setText(getString(com.aliyun.svideo.common.R.string.mkz_open_vip_fee_comic_discount,DecimalUtils.formatFloat(AccountUtils.getVipDiscount())));
				} else {
					vipHintText.setText(getString(com.aliyun.svideo.common.R.string.mkz_open_vip_fee_comic_discount, "-"));
				}
				vipLayout.setVisibility(View.VISIBLE);
				vipOpenText.setVisibility(View.VISIBLE);
			} else {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.GONE);
			}
		} else if (AccountUtils.isVip()) {
			if (limitedFreeBean != null && limitedFreeBean.isNowLimitedFree() || (chapterLimitBean != null && chapterLimitBean.isNowLimitedFree())) {
				if (comicBean.isVip()) {
					limitedFreeLayout.setVisibility(View.GONE);
					vipLayout.setVisibility(View.GONE);
				} else {
					limitedFreeLayout.setVisibility(View.VISIBLE);
					vipLayout.setVisibility(View.GONE);
					loginTipText.setVisibility(View.GONE);
				}
			} else if (comicBean.isVip()) {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.GONE);
			} else {
				limitedFreeLayout.setVisibility(View.GONE);
				vipLayout.setVisibility(View.GONE);
			}
		}
	}

	public void startLimitedFreeCountdown() {
		// Restarts cleanly: the previous timer is unsubscribed, then a one-second interval runs
		// until countdownRunning turns false, updating the text on the main thread.
		if (countdownSubscription != null) {
			countdownSubscription.unsubscribe();
		}
		countdownRunning = true;
		countdownObservable = Observable.interval(1L, TimeUnit.SECONDS).takeWhile(new Func1<Long, Boolean>() {
			@Override
			public Boolean call(Long aLong) {
				return countdownRunning;
			}
		});
		countdownSubscriber = new rx.Observer<Long>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Long aLong) {
				updateLimitedFreeCountdown();
			}
		};
		countdownSubscription = countdownObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(countdownSubscriber);
	}

	private void updateLimitedFreeCountdown() {
		// Updates only while the end time is in the future; after it passes the last shown time
		// stays. The remaining seconds are formatted as days, hours, minutes and seconds, for
		// example 90061 s is one day, one hour, one minute and one second.
		long now = Calendar.getInstance().getTimeInMillis() / 1000;
		if (limitedFreeEndTime > now) {
			if (isLoginLimitedFree) {
				limitedFreeTipText.setText(getText(com.aliyun.svideo.common.R.string.mkz_limit_free_tips3));
				limitedFreeTimeText.setText("(" + TimeFormatter.formatCountdownDhms(limitedFreeEndTime - Calendar.getInstance().getTimeInMillis() / 1000) + ")");
				loginTipText.setVisibility(View.VISIBLE);
			} else {
				limitedFreeTipText.setText(getText(com.aliyun.svideo.common.R.string.mkz_limit_free_tips3));
				limitedFreeTimeText.setText("(" + TimeFormatter.formatCountdownDhms(limitedFreeEndTime - Calendar.getInstance().getTimeInMillis() / 1000) + ")");
				loginTipText.setVisibility(View.GONE);
			}
		}
	}

	private void updateChapterLimitTip() {
		// Shows fixed chapter-limit text and hides the time view while keeping its space; nothing
		// changes once the end time has passed.
		long now = Calendar.getInstance().getTimeInMillis() / 1000;
		if (chapterLimitEndTime > now) {
			if (isLoginLimitedFree) {
				limitedFreeTipText.setText("章节限时免费中");
				limitedFreeTimeText.setVisibility(View.INVISIBLE);
				loginTipText.setVisibility(View.VISIBLE);
			} else {
				limitedFreeTipText.setText("章节限时免费中");
				limitedFreeTimeText.setVisibility(View.INVISIBLE);
				loginTipText.setVisibility(View.GONE);
			}
		}
	}
}
