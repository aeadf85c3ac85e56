/*
 * Builds the panel shown at the end of a novel: score, reward and vote counts, a preview chapter
 * with a collect-and-read button, and one recommended novel picked at random from a list. The host
 * fills it through setActionCount, setStatus, setPreviewInfo and setRecomList, and calls setTheme
 * to reapply day or night resources. currentRecom, storyId and previewInfo are the state these
 * setters share with the click handlers. Taps are routed to app links, sent to the bookshelf API,
 * or passed to the NovelReadEndCallback, which must be set before the ticket and reward buttons
 * are tapped.
 */
package com.midafen.novel.ui.read.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.NovelLabelHelper;
import com.midafen.novel.R;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.bookshelf.BaseNovelBookShelfFragment;
import com.midafen.novel.ui.read.ThemeManager;
import com.umeng.app.pro.ReadSettingsManager;
import com.umeng.app.pro.NovelDataManager;
import com.umeng.app.pro.NovelApiClient;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.TextHelper;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.utils.ViewVisibilityUtils;
import com.solmetec.library.views.MkzRatingBar;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class NovelReadEndViews extends FrameLayout implements View.OnClickListener {
    private TextView changeButton;
    private TextView changeLeftText;
    private TextView chapterContentText;
    private TextView chapterTitleText;
    TextView collectButton;

    private Context context;
    /**
     * Receives button taps and story changes; it stays null until setNovelReadEndCallBack is
     * called, and the ticket and reward buttons require it to be set.
     */
    private NovelReadEndCallback callback;
    private TextView scoreText;
    private View endNovelLayout;
    private ImageView coverImage;
    private TextView nameText;
    private TextView introText;
    private LinearLayout tagsLayout;
    /**
     * The recommendation currently shown; renderTags reads its themes, so tags can be built only
     * after setRecomList has chosen one.
     */
    private NovelRelatedRecomBean currentRecom;
    private View handleContainer;
    private MkzRatingBar ratingBar;
    private View lineHandleTop;
    private View lineHandleBottom;
    private TextView rewardCountText;
    private TextView ticketCountText;
    /**
     * The last non-empty list given to setRecomList, kept so the change button can pick again from
     * it.
     */
    List<NovelRelatedRecomBean> recomList;
    /**
     * Story id of the shown recommendation; setRecomList overwrites it and compares against it to
     * avoid repeating the same story on the next pick.
     */
    public String storyId;
    /**
     * Preview of the current chapter; collectAndRead needs its novel id and uses its collect flag
     * and current chapter id.
     */
    NovelChapterPreviewInfo previewInfo;
    TextView 免费抢阅;
    TextView 打赏;
    private TextView scoreTipText;

    /**
     * Hooks the host implements: action taps, a request carrying the recommended story id, and
     * notice of each new recommendation together with its start chapter id.
     */
    public interface NovelReadEndCallback {
        void onActionClick(View view);

        void onRecomRequested(String novelId);

        void onStoryChanged(String storyId, String chapterId);
    }

    public NovelReadEndViews(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NovelReadEndViews(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public NovelReadEndViews(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    View rootView;
    ImageView readMoreImage;
    TextView stateText;
    TextView tipsText;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.mkz_novel_read_end_view, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.rootView = findViewById(R.id.root);
        // Clears the disallow-intercept flag on the root's parent, so that parent may still
        // intercept touch events.
        this.rootView.getParent().requestDisallowInterceptTouchEvent(false);
        this.handleContainer = findViewById(R.id.read_end_ll_handle);
        this.readMoreImage = findViewById(R.id.read_end_readmw);
        this.stateText = findViewById(R.id.read_end_novel_state);
        this.tipsText = findViewById(R.id.read_end_novel_tips);
        this.ratingBar = findViewById(R.id.rating);
        this.scoreText = findViewById(R.id.tv_score);
        this.scoreTipText = findViewById(R.id.tv_score_tip);
        this.lineHandleTop = findViewById(R.id.line_handle);
        this.lineHandleBottom = findViewById(R.id.line_handle1);
        this.rewardCountText = findViewById(R.id.tv_reward);
        this.ticketCountText = findViewById(R.id.tv_ticket);
        this.collectButton = findViewById(R.id.read_end_collect);
        this.免费抢阅 = findViewById(R.id.read_end_ticket);
        this.打赏 = findViewById(R.id.read_end_reward);
        this.coverImage = findViewById(R.id.image);
        this.endNovelLayout = findViewById(R.id.ll_end_novel);
        this.nameText = findViewById(R.id.name);
        this.introText = findViewById(R.id.introduction);
        this.tagsLayout = findViewById(R.id.one_ll_tags);
        this.changeButton = findViewById(R.id.tv_change);
        this.changeLeftText = findViewById(R.id.tv_change_left);
        // These three views use onClick; the more-image gets its listener in setTheme and the
        // recommendation layout gets its listener in setRecomList.
        this.findViewById(R.id.tv_score_tip_ll).setOnClickListener(this);
        this.scoreTipText.setOnClickListener(this);
        this.changeButton.setOnClickListener(this);
        this.chapterTitleText = findViewById(R.id.novel_chapter_title);
        this.chapterContentText = findViewById(R.id.novel_chapter_content);
        bindClickListeners();
    }

    private void renderTags() {
        // Old chips are removed first, so calling this again after a theme change or a new pick
        // rebuilds the row instead of appending to it.
        this.tagsLayout.removeAllViews();
        this.nameText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        this.introText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        // Theme ids of the current recommendation are turned into display names; an empty result
        // leaves the row empty.
        List<String> themeNameList = NovelLabelHelper.getThemeNameList(this.currentRecom.getThemes());
        if (ListUtils.isNotEmpty(themeNameList)) {
            int tagPadding = DisplayUtils.dpToPx(8.0f);
            int tagGap = DisplayUtils.dpToPx(6.0f);
            int tagHeight = DisplayUtils.dpToPx(20.0f);
            for (int i = 0; i < themeNameList.size(); i++) {
                String themeName = themeNameList.get(i);
                TextView textView = new TextView(this.context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                textView.setAlpha(0.55f);
                textView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
                textView.setText(String.valueOf(themeName));
                textView.setPadding(tagPadding, 0, tagPadding, 0);
                // Each chip takes the background for the current theme, which is why setTheme
                // calls this method again.
                textView.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_shape_read_end_theme_radio_2dp));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
                layoutParams.setMargins(0, 0, tagGap, 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                this.tagsLayout.addView(textView, layoutParams);
            }
        }
    }

    private void bindClickListeners() {
        this.collectButton.setOnClickListener(view -> collectAndRead());
        // These two buttons only forward the pressed view to the callback, which decides what the
        // action does; the callback must be set by then.
        this.免费抢阅.setOnClickListener(view -> callback.onActionClick(免费抢阅));
        this.打赏.setOnClickListener(view -> callback.onActionClick(打赏));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_change) {
            // Reshuffles from the stored list, which picks a new random recommendation and
            // notifies the callback.
            setRecomList(this.recomList);
        } else if (view.getId() == R.id.read_end_readmw) {
            RouterUtils.startActivity("mkzhan://home".concat("?link=").concat(RouterUtils.novelPrefix));
        } else if (view.getId() == R.id.tv_score_tip_ll || view.getId() == R.id.tv_score_tip) {
            // A guest is sent to login; a signed-in user triggers onRecomRequested with storyId,
            // but only when both a callback and an id exist.
            if (StringUtils2.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else if (this.callback != null && StringUtils2.isNotEmpty(this.storyId)) {
                this.callback.onRecomRequested(this.storyId);
            }
            // Blocks repeat taps on the tip text, whichever branch ran.
            ViewVisibilityUtils.disableClickTemporarily(this.scoreTipText);
        } else if (view.getTag() instanceof NovelRelatedRecomBean) {
            RouterUtils.startActivity(String.format("xmtj://novel/detail?novelId=%s", ((NovelRelatedRecomBean) view.getTag()).getStory_id()));
        }
    }

    public void setActionCount(NovelStatisticsBean novelStatisticsBean) {
        // Does nothing until the views exist and statistics are given.
        if (this.ticketCountText != null && novelStatisticsBean != null) {
            float displayScore = 0.0f;
            int score = novelStatisticsBean.getScore();
            // The score arrives as an int in tenths: 87 shows as 8.7, and Math.round(8.7) / 2
            // gives 4.5 stars. Zero or a negative score shows 0.0 and no stars.
            if (score > 0 && score != displayScore) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                displayScore = ((float) score) / 10.0f;
                this.scoreText.setText(decimalFormat.format((double) displayScore));
            } else {
                this.scoreText.setText(displayScore + "");
            }
            // 小说评分换算为星级
            this.ratingBar.setRating(Math.round(displayScore) / 2.0f);
            this.ratingBar.setIsIndicator(true);
            this.scoreText.setTypeface(TextHelper.loadFont(getContext()));
            // 设置打赏数目
            if (novelStatisticsBean.getPlay_count() == 0) {
                // A zero count is written as 0 directly; other counts are narrowed to int and
                // passed through the compact formatter.
                this.rewardCountText.setText("0");
            } else {
                this.rewardCountText.setText(FormatUtils.formatCountCompact((int) 
                        novelStatisticsBean.getPlay_count()));
            }
            this.rewardCountText.setTypeface(TextHelper.loadFont(getContext()));
            // 设置投票数目
            if (novelStatisticsBean.getVote_count() == 0) {
                this.ticketCountText.setText("0");
            } else {
                this.ticketCountText.setText(FormatUtils.formatCountCompact((int) 
                        novelStatisticsBean.getVote_count()));
            }
            this.ticketCountText.setTypeface(TextHelper.loadFont(getContext()));
        }
    }

    public void setBackColor(int color) {
        this.rootView.setBackgroundColor(color);
    }

    public void setCollect(boolean collected) {
        // The label switches between the text for a novel already on the shelf and the text that
        // also offers to add it.
        this.collectButton.setText(collected ? "继续阅读" : "加入书架继续阅读");
    }

    public void setNovelReadEndCallBack(NovelReadEndCallback novelReadEndCallback) {
        // Replaces any earlier callback; the constructors set none.
        this.callback = novelReadEndCallback;
    }

    public void setStatus(NovelIntroBean novelIntroBean) {
        // Only a finish value of exactly "1" selects the first string; any other value, including
        // null, selects the second.
        if ("1".equals(novelIntroBean.getFinish())) {
            this.stateText.setText(BaseApplication.getInstance().getString(R.string.mkz_read_no_more_tip3));
        } else {
            this.stateText.setText(BaseApplication.getInstance().getString(R.string.mkz_novel_have_finished1));
        }
    }

    public void setTheme() {
        // Every themed view is re-resolved through ThemeManager, so calling this after a day/night
        // switch repaints the whole panel.
        this.handleContainer.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_shape_novel_read_end_item_bg));
        this.scoreText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color3)));
        this.scoreTipText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color3)));
        Drawable fillDrawable = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.mkz_ic_readmy_pf_1));
        Drawable halfDrawable = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.mkz_ic_readmy_pf_2));
        Drawable emptyDrawable = BaseApplication.getInstance().getResources().getDrawable(ThemeManager.getNightResource(R.drawable.mkz_ic_readmy_pf_3));
        this.ratingBar.setStyle(fillDrawable, halfDrawable, emptyDrawable);
        // Sets the existing rating again once the star drawables are replaced, so the shown value
        // carries over to the new style.
        if (this.ratingBar.getRating() >= 0.0f) {
            this.ratingBar.setRating(this.ratingBar.getRating());
        }
        this.lineHandleTop.setBackgroundResource(ThemeManager.getNightResource(R.color.read_end_line));
        this.lineHandleBottom.setBackgroundResource(ThemeManager.getNightResource(R.color.read_end_line));
        this.readMoreImage.setImageResource(ThemeManager.getNightResource(R.drawable.mkz_ic_read_my_qsc));
        // The more-image listener is attached here, not in initView, so taps on it are handled
        // only after the first setTheme call.
        this.readMoreImage.setOnClickListener(this);
        this.stateText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        this.tipsText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color2)));
        this.免费抢阅.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.mkz_ic_xsread_typ), 0, 0);
        this.免费抢阅.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color3)));
        this.ticketCountText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color6)));
        this.ticketCountText.setBackgroundResource(ThemeManager.getNightResource(R.drawable.shape_bg_read_end_tv));
        this.打赏.setCompoundDrawablesWithIntrinsicBounds(0, ThemeManager.getNightResource(R.drawable.mkz_ic_xsread_ds), 0, 0);
        this.打赏.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color3)));
        this.rewardCountText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color6)));
        this.rewardCountText.setBackgroundResource(ThemeManager.getNightResource(R.drawable.shape_bg_read_end_tv));
        this.changeLeftText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        this.changeButton.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color5)));
        this.changeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeManager.getNightResource(R.drawable.mkz_ic_read_hyh), 0);
        // Tags have their own themed colours and backgrounds, so they are rebuilt whenever a
        // recommendation exists.
        if (this.currentRecom != null) {
            renderTags();
        }
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            this.coverImage.setAlpha(0.5f);
        } else {
            this.coverImage.setAlpha(1.0f);
        }
        this.endNovelLayout.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_shape_novel_read_end_item_bg));
        this.chapterTitleText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        this.chapterContentText.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color1)));
        this.collectButton.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.mkz_ic_read_jxyd), 0, 0, 0);
        this.collectButton.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color6)));
        this.collectButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_novel_end_collect_bg));
    }

    public void setRecomList(List<NovelRelatedRecomBean> list) {
        // An empty list changes nothing, so the previous recommendation and list stay in place.
        if (!ListUtils.isEmpty(list)) {
            this.recomList = list;
            Random random = new Random();
            // One random pick, plus a single retry when it matches the story already shown. With a
            // one-item list, or an unlucky retry, the same story can still come back.
            this.currentRecom = list.get(random.nextInt(list.size()));
            String story_id = this.currentRecom.getStory_id();
            if (StringUtils2.isNotEmpty(this.storyId) && this.storyId.equals(story_id)) {
                this.currentRecom = list.get(random.nextInt(list.size()));
                story_id = this.currentRecom.getStory_id();
            }
            // The new id is stored before the callback fires, so later clicks and reshuffles refer
            // to this story.
            this.storyId = story_id;
            if (this.callback != null) {
                this.callback.onStoryChanged(this.storyId, this.currentRecom.getStartChapterId());
            }
            // The bean is stored as the tag that onClick reads to open this novel's detail page.
            this.endNovelLayout.setTag(this.currentRecom);
            this.endNovelLayout.setOnClickListener(this);
            // The cover URL gets a size suffix before loading, and a placeholder drawable is
            // passed to the loader.
            String coverUrl = ImageQualityUtil.getImageUrl(this.currentRecom.getCover(), "!cover-200-x");
            ImageQualityUtil.loadImageWithFallback(getContext(), coverUrl, R.drawable.mkz_bg_loading_img_3_4, this.coverImage);
            this.nameText.setText(this.currentRecom.getTitle());
            this.introText.setText(this.currentRecom.getIntro());
            renderTags();
        }
    }

    public void collectAndRead() {
        // Without a preview novel id, nothing happens.
        if (this.previewInfo != null && StringUtils2.isNotEmpty(this.previewInfo.getNovelId())) {
            // Guests are sent to login; a novel already collected opens straight in the reader at
            // the preview's current chapter.
            if (TextUtils.isEmpty(UserManager.userId)) {
                RouterUtils.startActivity("xmtj://mkz/login");
            } else if (this.previewInfo.isCollect()) {
                RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", this.previewInfo.getNovelId(), this.previewInfo.getCurChapterId()));
            } else {
                // Otherwise the bookshelf request runs on the io scheduler and its result is
                // handled on the main thread, where view updates are allowed.
                NovelApiClient.getInstance().addToBookshelf(this.previewInfo.getNovelId(), UserManager.userId, UserManager.openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    // Only a successful result updates state, in this order: shelf event, local
                    // collect flag, the preview's flag, the button label, then the reader opens.
                    // An unsuccessful result or an error changes nothing.
                    if (result.isSuccess()) {
                        BaseNovelBookShelfFragment.postAddFavorite(this.previewInfo.getNovelId());
                        NovelDataManager.getInstance().updateCollectState(this.previewInfo.getNovelId(), true, true);
                        this.previewInfo.setCollect(true);
                        setCollect(true);
                        RouterUtils.startActivity(String.format("xmtj://novel/read?novelId=%s&chapterId=%s", this.previewInfo.getNovelId(), this.previewInfo.getCurChapterId()));
                    }
                }, e -> {
                });
            }
        }
    }

    public void setPreviewInfo(NovelChapterPreviewInfo novelChapterPreviewInfo) {
        // The field is replaced even with null, which makes collectAndRead do nothing until a new
        // preview arrives.
        this.previewInfo = novelChapterPreviewInfo;
        if (novelChapterPreviewInfo != null && this.chapterContentText != null) {
            // An empty title keeps the previous title text, while empty content clears the body.
            if (StringUtils2.isNotEmpty(novelChapterPreviewInfo.getChapterTitle())) {
                this.chapterTitleText.setText(novelChapterPreviewInfo.getChapterTitle());
            }
            String content = novelChapterPreviewInfo.getContent();
            if (StringUtils2.isNotEmpty(content)) {
                // Two full-width spaces are prepended as a first-line indent.
                this.chapterContentText.setText(String.valueOf("　　" + content));
            } else {
                this.chapterContentText.setText("");
            }
            // Keeps the collect button label in step with the preview.
            setCollect(novelChapterPreviewInfo.isCollect());
        }
    }

    /**
     * Hides the action row and shows the divider, using a colour that depends on night mode.
     */
    public void showOffShelf() {
        this.handleContainer.setVisibility(GONE);
        // Both texts are replaced for the off-shelf state, and nothing in this class restores the
        // earlier ones.
        this.changeLeftText.setText("为你推荐");
        this.stateText.setText("本书已下架");
        View divider = findViewById(R.id.divider);
        divider.setVisibility(View.VISIBLE);
        // Night mode is read from ReadSettingsManager here, while the rest of the class uses
        // ThemeManager.
        if (ReadSettingsManager.getInstance().isNightMode()) {
            divider.setBackgroundColor(0xFF262728);
        } else {
            divider.setBackgroundColor(0xFFFFFFFF);
        }
    }
}
