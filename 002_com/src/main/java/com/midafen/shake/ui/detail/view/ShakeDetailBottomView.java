/*
 * Renders the bottom panel of a shake detail screen. The panel holds the description with its
 * creation date, an optional voice clip, the author, the like/comment/share/collect counters, a
 * linked comic card and a feature or audit status line. setBottomViewData fills most of it from a
 * ShakeInfo, and calls such as setLiked, setCollected, setCommentCount or setComicInfo later
 * update single parts in place. Clicks on its controls are forwarded to the ShakeDetailCallback
 * given to setShakeDetailCallBack. While a shake is featured, an Rx timer refreshes the elapsed
 * time every minute; it is stopped on detach and restarted on attach.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midafen.shake.R;
import com.midafen.shake.bean.ShakeInfo;
import com.midafen.shake.bean.ShakeStatusBean;
import com.midafen.shake.ui.detail.ShakeDetailCallback;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.bean.AudioBean;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.OtherUserInfo;
import com.solmetec.library.base.bean.ShakeStatisticsInfo;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.TimeUtils;
import com.solmetec.library.utils.TimeFormatter;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.FrameAnimation;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ShakeDetailBottomView extends ShakeBaseDetailView implements View.OnClickListener {
    /**
     * Comic last passed to setComicInfo; the comic card click opens the comic's detail page only
     * when this is non-null.
     */
    private ComicBean comicBean;
    /**
     * Frame sequences built once by loadAnimationFrames from numbered drawables, then replayed by
     * setLiked, setCollected and playFollowAnimation.
     */
    FrameAnimation likeAnimation;
    FrameAnimation unlikeAnimation;
    FrameAnimation collectAnimation;
    FrameAnimation uncollectAnimation;
    FrameAnimation followAnimation;
    LinearLayout rootLayout;
    RelativeLayout comicInfoParent;
    SimpleDraweeView comicCover;
    TextView comicName;
    TextView comicTagInfo;
    LinearLayout selfManageLayout;
    TextView descText;
    TextView username;
    ImageView avatarImage;
    TextView likeText;
    TextView commentText;
    TextView shareText;
    TextView collectText, collectNumber;
    ImageView likeImage, collectImage, likeAnimImage, collectAnimImage, followImage;

    Button collectComicButton;
    private VoicePlayView voicePlayView;
    RelativeLayout collectLayout;
    TextView featureShowText, auditStatusText;
    ShakeDetailCallback callback;
    /**
     * Current collect and like state. onClick sends the negation to the callback; only
     * setBottomViewData, setCollected and setLiked change these values.
     */
    boolean collected, liked;
    /**
     * Start of the current feature period in seconds, matching the clock divided by 1000 in the
     * elapsed-time math.
     */
    long recomStartTime;
    /**
     * Minute timer that refreshes the feature text. It is null when no feature is running, and is
     * unsubscribed but kept while detached so onAttachedToWindow can restart it.
     */
    private Subscription featureSubscription;

    public ShakeDetailBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakeDetailBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeDetailBottomView(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks up each frame by name at runtime, so every numbered drawable in the ranges below must
     * exist: a missing name yields id 0, and getDrawable then throws Resources.NotFoundException.
     * Total lengths are like 11×55 = 605 ms, unlike and uncollect 5×50 = 250 ms, collect 13×65 =
     * 845 ms and follow 10×130 = 1300 ms.
     */
    private void loadAnimationFrames() {

        likeAnimation = new FrameAnimation();
        unlikeAnimation = new FrameAnimation();
        collectAnimation = new FrameAnimation();
        uncollectAnimation = new FrameAnimation();
        followAnimation = new FrameAnimation();
        for (int i = 0; i < 11; i++) {
            int id = getResources().getIdentifier("pic_dz_dh" + (i + 1), "drawable", getContext().getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            likeAnimation.addFrame(drawable, 55);
        }
        // Unlike and uncollect share one loop because both have 5 frames of 50 ms each.
        for (int i = 0; i < 5; i++) {
            int id = getResources().getIdentifier("pic_qxdz_dh" + (i + 1), "drawable", getContext().getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            unlikeAnimation.addFrame(drawable, 50);

            int uncollectId = getResources().getIdentifier("pic_qxsc_dh" + (i + 1), "drawable", getContext().getPackageName());
            Drawable uncollectDrawable = getResources().getDrawable(uncollectId);
            uncollectAnimation.addFrame(uncollectDrawable, 50);
        }
        for (int i = 0; i < 13; i++) {
            int id = getResources().getIdentifier("pic_sc_dh" + (i + 1), "drawable", getContext().getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            collectAnimation.addFrame(drawable, 65);
        }
        // Follow frames are numbered from 0 while the other sets start at 1, so the names run from
        // ic_dm_detail_gz0 to ic_dm_detail_gz9.
        for (int i = 0; i < 10; i++) {
            int id = getResources().getIdentifier("ic_dm_detail_gz" + i, "drawable", getContext().getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            followAnimation.addFrame(drawable, 130);
        }

    }

    @Override
    public void initLayout(Context context) {
        // Inflates into this view itself (attachToRoot true), so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_shake_detail_bottom, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.shake_detail_bottom_parent);
        comicInfoParent = (RelativeLayout) findViewById(R.id.shake_detail_bottom_comic_info_parent);
        selfManageLayout = (LinearLayout) findViewById(R.id.shake_detail_bottom_self_manage);
        TextView date = (TextView) findViewById(R.id.shake_detail_bottom_time);

        followImage = (ImageView) findViewById(R.id.shake_detail_bottom_follow);
        collectNumber = (TextView) findViewById(R.id.shake_detail_bottom_collect_number);

        likeImage = (ImageView) findViewById(R.id.shake_detail_bottom_like_img);
        collectImage = (ImageView) findViewById(R.id.shake_detail_bottom_collect_img);
        likeAnimImage = (ImageView) findViewById(R.id.shake_detail_bottom_like_img_anim);
        collectAnimImage = (ImageView) findViewById(R.id.shake_detail_bottom_collect_img_anim);

        TextView likeText = (TextView) findViewById(R.id.shake_detail_bottom_like_txt);
        TextView collectText = (TextView) findViewById(R.id.shake_detail_bottom_collect_txt);
        collectLayout = (RelativeLayout) findViewById(R.id.shake_detail_bottom_collect);
        comicCover = (SimpleDraweeView) findViewById(R.id.shake_detail_bottom_comic_cover);
        collectComicButton = (Button) findViewById(R.id.shake_detail_bottom_collect_comic);
        comicName = (TextView) findViewById(R.id.shake_detail_bottom_comic_name);
        comicTagInfo = (TextView) findViewById(R.id.shake_detail_bottom_comic_tag_info);

        username = (TextView) findViewById(R.id.shake_detail_bottom_username);
        shareText = (TextView) findViewById(R.id.shake_detail_bottom_share);
        commentText = (TextView) findViewById(R.id.shake_detail_bottom_comment);
        // Assigns the fields; the likeText and collectText locals above point at the same views
        // but are not kept.
        this.likeText = (TextView) findViewById(R.id.shake_detail_bottom_like_txt);
        this.collectText = (TextView) findViewById(R.id.shake_detail_bottom_collect_txt);
        descText = (TextView) findViewById(R.id.shake_detail_bottom_des);
        voicePlayView = (VoicePlayView) findViewById(R.id.shake_detail_bottom_voice);
        avatarImage = (ImageView) findViewById(R.id.shake_detail_bottom_avater);
        featureShowText = (TextView) findViewById(R.id.shake_detail_bottom_show);
        auditStatusText = (TextView) findViewById(R.id.auditi_status_tv);
        // Frames are loaded after all views are found; loading needs only resources, not the
        // views.
        loadAnimationFrames();
    }

    public void setComicInfoVisible(boolean isComic) {
        comicInfoParent.setVisibility(isComic ? View.GONE : View.VISIBLE);
    }

    public void playFollowAnimation(boolean isFollow) {
        if (isFollow) {
            playFrameAnimation(followAnimation, followImage, null);
        } else {
            playFrameAnimation(followAnimation, followImage, null);
        }
    }

    @Override
    public void initData() {
        // One listener, this view, serves every clickable part; onClick tells them apart by view
        // id.
        setOnClickListener(this);
        followImage.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        collectComicButton.setOnClickListener(this);
        featureShowText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        comicInfoParent.setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_like).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_comment).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_share).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_follow).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_edit).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_manage).setOnClickListener(this);
        findViewById(R.id.shake_detail_bottom_username_parent).setOnClickListener(this);
    }

    public void setSelfManageMode(boolean isSelf) {
        // Own shake: shows the manage row and the collector count in place of the follow and
        // collect controls. Someone else's shake: the reverse.
        selfManageLayout.setVisibility(isSelf ? VISIBLE : GONE);
        followImage.setVisibility(isSelf ? GONE : VISIBLE);
        collectNumber.setVisibility(isSelf ? VISIBLE : GONE);
        collectLayout.setVisibility(isSelf ? GONE : VISIBLE);
    }

    //每分钟刷新展示时长
    public void startFeatureCountdown() {
        // Cancels any running timer first, so repeated calls never leave two timers updating the
        // same text.
        if (featureSubscription != null) {
            featureSubscription.unsubscribe();
        }
        // An initial delay of 0 fires the first tick at once, then one tick per minute. Ticks
        // arrive off the main thread, and observeOn moves them onto it before the view is touched.
        featureSubscription = Observable.interval(0l, 1L, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Elapsed seconds are now in seconds minus recomStartTime; for example,
                        // 3700 s after the start, 3700 is passed to formatDurationCn. The text is
                        // made non-clickable while featured.
                        long timeMills = Calendar.getInstance().getTimeInMillis() / 1000;
                        setFeatureShow("展示中 " + TimeFormatter.formatDurationCn(timeMills - recomStartTime),false, Color.parseColor("#7C7C7C"));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Without a callback, every click is only logged and dropped.
        if (callback == null) {
            LogUtils.debug("callback can not be null");
            return;
        }
        if (v.getId() == R.id.shake_detail_bottom_collect) {
            // Sends the requested new state rather than applying it: the icon changes only when
            // the caller answers with setCollected or setLiked.
            callback.onCollectClick(!collected);
        } else if (v.getId() == R.id.shake_detail_bottom_like) {
            callback.onLikeClick(!liked);
        } else if (v.getId() == R.id.shake_detail_bottom_comment) {
            callback.onCommentClick();
        } else if (v.getId() == R.id.shake_detail_bottom_share) {
            callback.onShareClick();
        } else if (v.getId() == R.id.shake_detail_bottom_follow) {
            callback.onFollowClick();
        } else if (v.getId() == R.id.shake_detail_bottom_edit) {
            callback.onEditShakeClick();
        } else if (v.getId() == R.id.shake_detail_bottom_manage) {
            callback.onManageClick();
        } else if (v.getId() == R.id.shake_detail_bottom_collect_comic) {
            callback.onCollectComicClick();
        } else if (v.getId() == R.id.shake_detail_bottom_show) {
            callback.onRecommendClick();
        } else if (v.getId() == R.id.shake_detail_bottom_avater || v.getId() == R.id.shake_detail_bottom_username_parent) {
            callback.onAuthorClick();
        } else if (v.getId() == R.id.shake_detail_bottom_comic_info_parent) {
            // Builds the route with the comic id substituted for %s. Before setComicInfo has run,
            // the click does nothing.
            if (comicBean != null) {
                String uri = String.format("xmtj://mkz/comic/detail?id=%s", comicBean.getComicId());
                RouterUtils.startActivity(uri);
            }
        }
    }

    public void setBottomViewData(ShakeInfo shakeInfo) {
        // A null ShakeInfo leaves every part as it was.
        if (shakeInfo != null) {
            // create_time is in seconds, so it is scaled to milliseconds with a long multiply
            // before formatting.
            String dateStr = TimeUtils.createDateFormat("yyyy-MM-dd").format(shakeInfo.getCreate_time() * 1000L);
            String curDate = Calendar.getInstance().get(Calendar.YEAR) + "";
            // Tests whether the yyyy-MM-dd text starts with the current year's digits; a post from
            // the current year is reformatted as MM-dd, while older posts keep the full date.
            if (dateStr.startsWith(curDate)) {
                dateStr = TimeUtils.createDateFormat("MM-dd").format(shakeInfo.getCreate_time() * 1000L);//去掉年
            }

            String title = shakeInfo.getTitle();
            // Title and date are joined by one space; for example, a 4-char title and an MM-dd
            // date give a 10-char string.
            String des = title.concat(" ").concat(dateStr);
            SpannableStringBuilder builder = new SpannableStringBuilder(des);

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.mkz_color_999999));
            // Both spans run from title.length() to the end, so the space and the date (chars 4 to
            // 10 in the example) get the 999999 colour and 12sp size. The title keeps the
            // TextView's own style.
            builder.setSpan(span, title.length(), des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(12)), title.length(), des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(builder);
            AudioBean bean = shakeInfo.getAudioBean();
            // The voice player is shown only for a bean with both a non-empty path and a non-empty
            // audio id; otherwise it is hidden.
            if (bean != null && StringUtils2.isNotEmpty(bean.getPath()) && StringUtils2.isNotEmpty(bean.getAudio_id())) {
                voicePlayView.setVisibility(VISIBLE);
                String plays = bean.getPlays();
                voicePlayView.setPlayNum(plays);
                voicePlayView.setAudio(bean.getPath(), bean.getDuration(), bean.getAudio_id());
            } else {
                voicePlayView.setVisibility(GONE);
            }
            // The collector count is printed raw with a fixed suffix, not through
            // formatCountLocalized like the other counters.
            collectNumber.setText(String.valueOf(shakeInfo.getShakeCollectcount()) + "人收藏");

            OtherUserInfo userInfo = shakeInfo.getOtherUserInfo();
            // Without user info, the previous username and avatar stay. The avatar uses the
            // default drawable both as placeholder and on failure.
            if (userInfo != null) {
                username.setText(userInfo.getUsername());
                ImageLoader.loadUriWithSize(avatarImage, Uri.parse(ImageQualityUtil.getImageUrl(userInfo.getAvatar(), "!avatar-100"))
                        , R.drawable.mkz_mine_default_avatar
                        , R.drawable.mkz_mine_default_avatar);
            }

            setShakeStatisticsInfo(shakeInfo.getShakeStatisticsInfo());
            ShakeStatusBean statusBean = shakeInfo.getShakeStatusBean();
            // Without a status bean, the like and collect flags and icons keep their earlier
            // values. setShakeStatus sets the icons without animation.
            if (statusBean != null) {
                collected = statusBean.isCollection();
                liked = statusBean.isLike();
                setShakeStatus();
            }
            // Runs whether or not the user or status parts were present, so the feature or audit
            // line is always refreshed with the data.
            updateFeatureStatus(shakeInfo);
        }
    }

    public void setComicCollectStatus(boolean collected) {
        // A collected comic disables the button so it cannot be collected again.
        collectComicButton.setEnabled(!collected);
        collectComicButton.setText(collected ? R.string.mkz_collection2 : R.string.shake_collect);
    }

    /**
     * bean must be non-null: it is stored and then dereferenced at once.
     */
    public void setComicInfo(ComicBean bean) {
        comicBean = bean;
        List<String> tags = FormatUtils.parseTagIds(bean.getLabel());
        String tag = "";
        // Only the first parsed tag is shown. With no tags, the line starts with the three-space
        // separator followed by the read count.
        if (ListUtils.isNotEmpty(tags)) {
            tag += tags.get(0);
        }
        comicTagInfo.setText(tag + "   " + FormatUtils.formatCountLocalized(bean.getReadCount()));
        ImageQualityUtil.loadImageWithFallback(getContext(), ImageQualityUtil.getImageUrl(bean.getCover(), "!banner-600-x"), 0, comicCover);
        comicName.setText(bean.getComicName());
    }

    /**
     * clickable is false while the elapsed feature time shows and true for the apply prompt, so
     * onRecommendClick is reached only from the prompt.
     */
    public void setFeatureShow(String show, boolean clickable, int color) {
        featureShowText.setClickable(clickable);
        featureShowText.setText(show);
        featureShowText.setTextColor(color);
    }

    public void setIsFollowed(boolean isFollowd) {
        // The follow button disappears once the author is followed and reappears when not.
        followImage.setVisibility(isFollowd ? GONE : VISIBLE);
    }

    public void setRootBackground(boolean hasComicId) {
        rootLayout.setBackgroundResource(hasComicId ? R.drawable.bg_dm_detail_bottom : R.drawable.bg_dm_detail_bottom);
    }

    public void setShakeDetailCallBack(ShakeDetailCallback callBack) {
        this.callback = callBack;
    }

    public void setShakeStatisticsInfo(ShakeStatisticsInfo info) {
        // Each counter shows its formatted count when above zero and its label string at zero or
        // below. A null info changes nothing.
        if (info != null) {
            shareText.setText(info.getShare_count() > 0 ? FormatUtils.formatCountLocalized(info.getShare_count())
                    : getResources().getString(R.string.shake_share));
            commentText.setText(info.getComment_count() > 0 ? FormatUtils.formatCountLocalized(info.getComment_count())
                    : getResources().getString(R.string.shake_comment));
            likeText.setText(info.getLike_count() > 0 ? FormatUtils.formatCountLocalized(info.getLike_count())
                    : getResources().getString(R.string.shake_like));
            collectText.setText(info.getCollection_count() > 0 ? FormatUtils.formatCountLocalized(info.getCollection_count())
                    : getResources().getString(R.string.shake_collect));
        }
    }

    /**
     * Sets the static icons from the flags with no animation, as used when fresh data arrives.
     */
    public void setShakeStatus() {
        collectImage.setBackgroundResource(collected ? R.drawable.ic_dmdetail_scon : R.drawable.ic_dmdetail_scoff);
        likeImage.setBackgroundResource(liked ? R.drawable.ic_dmdetail_dzon : R.drawable.ic_dmdetail_dzoff);
    }

    /**
     * Unlike setShakeStatus, this plays a frame animation for the change before setting the static
     * icon, for use after a user action.
     */
    public void setLiked(boolean like) {
        liked = like;
        if (like) {
            playFrameAnimation(likeAnimation, likeAnimImage, likeImage);
        } else {
            playFrameAnimation(unlikeAnimation, likeAnimImage, likeImage);
        }
        likeImage.setBackgroundResource(like ? R.drawable.ic_dmdetail_dzon : R.drawable.ic_dmdetail_dzoff);
    }

    /**
     * Same pattern as setLiked, using the collect and uncollect frame sets and the collect icons.
     */
    public void setCollected(boolean collect) {
        collected = collect;
        if (collect) {
            playFrameAnimation(collectAnimation, collectAnimImage, collectImage);
        } else {
            playFrameAnimation(uncollectAnimation, collectAnimImage, collectImage);
        }
        collectImage.setBackgroundResource(collect ? R.drawable.ic_dmdetail_scon : R.drawable.ic_dmdetail_scoff);
    }

    @Override
    public void bindEvents() {
        // Fills the inherited show/hide animation fields with the bottom slide resources.
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_bottom_slide_out_anim);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_bottom_slide_in_anim);
    }

    public void updateFeatureStatus(ShakeInfo info) {
        // TextUtils.equals is null-safe, so a null status falls through to the last branch.
        // Statuses "3", "4" and "5" replace the feature line with the audit text; any other value
        // shows the feature line.
        if (TextUtils.equals(info.getStatus(), "5")) {//审核不通过
            auditStatusText.setVisibility(View.VISIBLE);
            featureShowText.setVisibility(View.GONE);
            auditStatusText.setText(R.string.mkz_works_auditi_not_pass);
            auditStatusText.setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
        } else if (TextUtils.equals(info.getStatus(), "3") || TextUtils.equals(info.getStatus(), "4")) {//审核中
            auditStatusText.setVisibility(View.VISIBLE);
            featureShowText.setVisibility(View.GONE);
            auditStatusText.setText(R.string.mkz_works_auditi_ing);
            auditStatusText.setTextColor(getResources().getColor(R.color.mkz_color_7c7c7c));
        } else {//审核通过 或其他情况
            auditStatusText.setVisibility(View.GONE);
            featureShowText.setVisibility(View.VISIBLE);
            // While featured: stores the start, shows the elapsed time at once and starts the
            // minute timer, whose first tick also fires immediately.
            if (info.isOnRecomed()) {
                recomStartTime = info.getRecom_start_time();
                long timeMills = Calendar.getInstance().getTimeInMillis() / 1000 - recomStartTime;
                setFeatureShow("展示中 " + TimeFormatter.formatDurationCn(timeMills), false , Color.parseColor("#7C7C7C"));
                startFeatureCountdown();
            } else {
                // Not featured: stops the timer and sets the field to null so onAttachedToWindow
                // will not restart it, then shows a clickable apply prompt.
                if (featureSubscription != null) {
                    featureSubscription.unsubscribe();
                    featureSubscription = null;
                }
                setFeatureShow(getResources().getString(R.string.shake_apply_featured), true, Color.parseColor("#FF620E"));
            }
        }
    }

    public void setCommentCount(long count) {
        // Same rule as setShakeStatisticsInfo: a positive count is shown formatted, and zero or
        // less shows the comment label.
        commentText.setText(count > 0 ? FormatUtils.formatCountLocalized(count) : getResources().getString(R.string.shake_comment));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a timer that onDetachedFromWindow stopped. A null field means no feature
        // is running, so nothing starts.
        if (featureSubscription != null && featureSubscription.isUnsubscribed()) {
            startFeatureCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates while detached but keeps the reference for onAttachedToWindow.
        if (featureSubscription != null) {
            featureSubscription.unsubscribe();
        }
    }
}
