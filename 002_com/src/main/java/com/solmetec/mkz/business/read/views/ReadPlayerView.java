/*
 * Hosts one video player for a reading screen: a list player draws into the inflated TextureView,
 * and talk comments fetched from the server are shown over it as timed danmaku. Construction
 * inflates the layout and wires the views and player callbacks. The host then supplies the
 * StsInfo, the position-to-id table and the chapter, and calls addVideo and playPage to start an
 * item. Player info events update the shared playbackSeconds. Those events, taps and danmaku
 * clicks are reported as EventBus messages with numeric codes. The paused and inBackground flags
 * are read by every play, pause and callback path, and destroy releases the player.
 */
package com.solmetec.mkz.business.read.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunlistplayer.adapter.AliyunRecyclerViewAdapter;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.umeng.app.pro.TalkDanmakuParser;
import com.umeng.app.pro.RoundedBackgroundSpan;
import com.umeng.app.pro.TimelineNode;
import com.umeng.app.pro.IoUtils;
import com.umeng.app.pro.DanmakuCacheParams;
import com.umeng.app.pro.DanmakuList;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.DanmakuHandler;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.DanmakuView2;
import com.umeng.app.pro.DanmakuParser;
import com.umeng.app.pro.TalkPopupWindow;
import com.umeng.app.pro.TalkDataLoader;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.greendao_bean.dependbean.ChapterPage;
import com.solmetec.library.greendao_bean.dependbean.TalkInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.PageDataList;
import com.solmetec.mkz.bean.PageTalkInfo;
import com.solmetec.mkz.business.read.ReadConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.b;
import master.flame.danmaku.danmaku.model.android.j;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ReadPlayerView extends FrameLayout {
    Context context;
    private AliListPlayer listPlayer;//播放器实例
    private StsInfo stsInfo;

    /**
     * 当前播放的索引（对应{@link #correlationTable}的索引）
     */
    private int currentIndex;
    private ImageView loadingView;

    private AnimationDrawable loadingAnimation;
    private TextView errorView;
    private ImageView playButton;
    private TextureView textureView;
    private Surface playerSurface;
    private RecyclerView recyclerView;
    boolean switching;//正在切换媒资
    private GestureDetector gestureDetector;
    /**
     * Maps a list position to the id string that playPage passes to moveTo; the host must set it
     * before calling playPage, which reads it without a null check.
     */
    private SparseArray<String> correlationTable;
    private MediaInfo mediaInfo;
    /**
     * Last talk list handed to showDanmaku; seekTo filters it again for the new position.
     */
    private List<TalkInfo> talkInfos;
    private DanmakuView danmakuView;
    private DanmakuParser danmakuParser;
    private DanmakuContext danmakuContext;
    private String chapterKeyId;
    private boolean paused;//是否被暂停
    /**
     * Set by setOnBackground. While it is true, prepared items do not auto-start, playPage does
     * not move the player, and resume does not act on the danmaku view.
     */
    private boolean inBackground;
    /**
     * Static, so every instance shares one value: the last reported position in whole seconds,
     * never below 1 after an update.
     */
    public static long playbackSeconds = 1;
    /**
     * Chapter whose ids drive the talk requests and the comment popup; loadTalkInfo does nothing
     * while it is null.
     */
    ChapterPage chapterPage;

    private int getPhoneHeight() {
        return DeviceInfo.screenWidth;
    }

    private int getPhoneWidth() {
        return DeviceInfo.screenHeight;
    }

    public String getChapterKeyId() {
        return chapterKeyId;
    }

    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    /**
     * Example: a reported position of 3500 ms was stored as 3, so this returns "3"; before any
     * position event it returns "1".
     */
    public String getCurrentTime() {
        return "" + playbackSeconds;
    }

    public float getSpeed() {
        if (listPlayer != null) {
            return listPlayer.getSpeed();
        }
        return 1.0f;
    }

    /**
     * Storing the chapter then rebuilds the danmaku layer with a null talk list until loadTalkInfo
     * supplies talks for it.
     */
    public void setChapterItem(ChapterPage pageItem) {
        this.chapterPage = pageItem;
        refreshDanmaku();
    }

    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    public void setKeyChapter(String chapterKeyId) {
        this.chapterKeyId = chapterKeyId;
    }

    /**
     * Going to background pauses playback. Coming back posts play state "1" only if playback was
     * paused, then resumes, which also clears paused.
     */
    public void setOnBackground(boolean onBackground) {
        LogUtils.debug("playsercrash", "setOnBackground=====" + onBackground);
        this.inBackground = onBackground;
        if (onBackground) {
            pausePlayback();
        } else {
            if (paused) {
                postPlayState("1");
            }
            resumePlayback();
        }
    }

    public void setSpeed(float speed) {
        if (listPlayer != null) {
            listPlayer.setSpeed(speed);
        }
    }

    public void setStsInfo(StsInfo stsInfo) {
        this.stsInfo = stsInfo;
    }

    /**
     * Called once from each constructor after inflation, so findViewById in initViews finds the
     * inflated children.
     */
    private void setUp() {
        initViews();
        initPlayer();
    }

    private void initPlayer() {
        // Looping is on so an item restarts; the LoopingStart info event below turns that restart
        // into a pause and a completion message.
        listPlayer = AliPlayerFactory.createAliListPlayer(getContext());
        listPlayer.setLoop(true);

        PlayerConfig config = listPlayer.getConfig();
        // Clearing the frame on stop means a stopped item leaves no last frame on the surface.
        config.mClearFrameWhenStop = true;
        listPlayer.setConfig(config);

        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Preparation starts playback only when the view is neither paused nor in
                // background; the media info is kept either way, for progress reporting.
                if (!paused && !inBackground) {
                    listPlayer.start();
                }
                mediaInfo = listPlayer.getMediaInfo();
            }
        });
        //Seek结束回调
        listPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // On the first rendered frame, talks for the chapter are requested and the loading
                // animation stops. If a list is attached and the holder at currentIndex is laid
                // out, its cover is hidden.
                loadTalkInfo();
                loadingAnimation.stop();
                loadingView.setVisibility(GONE);
                if (recyclerView != null) {
                    AliyunRecyclerViewAdapter.MyViewHolder myHolder = (AliyunRecyclerViewAdapter.MyViewHolder) recyclerView.findViewHolderForLayoutPosition(currentIndex);
                    if (myHolder != null) {
                        myHolder.getCoverView().setVisibility(GONE);
                    }
                }
            }
        });
        listPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean info) {
                int videoPlayType = info.getCode().getValue();
                // Events that arrive before onPrepared has stored the media info are dropped, so
                // progress reporting never reads a null duration.
                if (mediaInfo == null) {
                    return;
                }
                // Only position and loop-start events act; every other code is just logged.
                if (info.getCode().getValue() == TrackInfo.Type.TYPE_VOD.ordinal()) {//点播类型
                    LogUtils.debug(String.valueOf(videoPlayType));
                } else if (info.getCode() == InfoCode.BufferedPosition) {//视频缓冲位置
                    LogUtils.debug(String.valueOf(videoPlayType));
                } else if (info.getCode() == InfoCode.CurrentPosition) {//当前播放位置
                    LogUtils.debug(String.valueOf(videoPlayType));
                    int totalDuration = mediaInfo.getDuration();//总时长
                    long currentPosition = info.getExtraValue();//当前时长
                    // Worked example: an extra value of 3500 ms gives 3 seconds; anything under
                    // 1000 ms gives 0, which is raised to 1.
                    playbackSeconds = currentPosition / 1000;
                    if (playbackSeconds <= 0) {
                        playbackSeconds = 1;
                    }
                    LogUtils.debug("duration=" + totalDuration + "     extraValue=" + currentPosition + " currentTime = " + playbackSeconds);
                    postPlayProgress(currentPosition, totalDuration);
                } else if (info.getCode() == InfoCode.LoopingStart) {//单个视频循环播放开始
                    // 暂停播放
                    if (!paused) {
                        // Pausing here stops the loop from replaying the item. The state message
                        // is posted only when this call did the pausing, but the completion
                        // message is posted on every loop start.
                        pausePlayback();
                        postPlayState("1");
                    }

                    //发送播完完成消息
                    postPlayCompleted();
                } else {
                    LogUtils.debug("videoplayelse", String.valueOf(videoPlayType));
                }
            }
        });
        listPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On error, the loading indicator is replaced by errorView, whose click handler
                // retries the current index.
                loadingAnimation.stop();
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                LogUtils.debug(errorInfo.getCode() + " --- " + errorInfo.getMsg());
            }
        });
        listPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });
    }

    private void postPlayCompleted() {
        // Code 102 with the completion text; the bean sets itself as its own payload.
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(102);
        msgBean.setMsgBean(msgBean);
        msgBean.setMsg("播放完成");
        EventBus.getDefault().post(msgBean);
    }

    private void initViews() {
        loadingView = (ImageView) findViewById(R.id.loadingView);
        errorView = (TextView) findViewById(R.id.errorView);
        playButton = (ImageView) findViewById(R.id.playButton);
        textureView = (TextureView) findViewById(R.id.textureView);

        // Loading is shown from the start only when the layout gives loadingView an animated
        // background. In that case the play button is hidden and the animation runs until
        // rendering starts or an error occurs.
        Drawable background = loadingView.getBackground();
        if (background instanceof AnimationDrawable) {
            playButton.setVisibility(GONE);
            loadingAnimation = (AnimationDrawable) background;
            loadingAnimation.start();
        }

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the error, shows loading again and replays currentIndex; playPage
                // sets paused back to false before it moves the player.
                playButton.setVisibility(GONE);
                errorView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                loadingAnimation.start();
                paused = true;
                playPage(currentIndex);
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayPause();
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // The new surface is handed to the player before the old one is released, so the
                // player never holds a released surface; redraw repaints the current frame on it.
                Surface surface = new Surface(surfaceTexture);
                if (listPlayer != null) {
                    listPlayer.setSurface(surface);
                    listPlayer.redraw();
                }
                if (playerSurface != null) {
                    playerSurface.release();
                }
                playerSurface = surface;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (listPlayer != null) {
                    listPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture itself;
                // playerSurface keeps its Surface until the next texture replaces it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                postDoubleTapEvent();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // A confirmed single tap only posts play state "1"; it does not pause or resume by
                // itself.
                postPlayState("1");
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here is required. The touch listener returns the detector's
                // result, and if ACTION_DOWN is not consumed the view gets no later events of the
                // gesture, so taps would never be recognised.
                return true;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Code 104 is shared by double taps and by clicks on the danmaku view outside any item.
     */
    private void postDoubleTapEvent() {
        EventBusMsgBean eventBus = new EventBusMsgBean();
        eventBus.setCode(104);
        EventBus.getDefault().post(eventBus);
    }

    /**
     * Each constructor inflates the layout into this view and runs setUp, so the player exists
     * once construction returns.
     */
    public ReadPlayerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ReadPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ReadPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        // Attaching to this FrameLayout makes the layout's children reachable through this view's
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_read_player_view, this, true);
        setUp();
    }

    public boolean isSwitching() {
        return switching;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    void loadTalkInfo() {
        if (chapterPage == null)
            return;
        // Both requests use the one-hour cache setting, and the count request times out after 30
        // seconds.
        final String cacheControl = CacheControls.oneHour;
        ComicApiClient.getInstance(context).getTalkCount(chapterPage.getChapterId(), chapterPage.getComicId(),
                cacheControl)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<PageTalkInfo>, Observable<PageDataList<TalkInfo>>>() {

                    @Override
                    public Observable<PageDataList<TalkInfo>> call(List<PageTalkInfo> pageTalkInfos) {
                        // The list request is made only when some count entry has type "2" and
                        // page id "0"; the loop returns at the first such entry.
                        if (ListUtils.isNotEmpty(pageTalkInfos)) {
                            for (PageTalkInfo pageTalkInfo : pageTalkInfos) {
                                if (pageTalkInfo.getType().equals("2") && pageTalkInfo.getPage_id().equals("0")) {
                                    return ComicApiClient.getInstance(context).getTalkList(chapterPage.getComicId(),
                                            chapterPage.getChapterId(), "0", "2", cacheControl);
                                }
                            }
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<PageDataList<TalkInfo>>() {
            @Override
            protected void onSuccess(PageDataList<TalkInfo> data) {
                // Talks from getDataList(100) are filtered from playback time 0, so each talk
                // keeps its own talk time as its delay and talks at time 0 or less are dropped.
                List<TalkInfo> talks = data.getDataList(100);
                if (ListUtils.isNotEmpty(talks))
                    showDanmaku(talks, 0);
            }
        });
    }

    /**
     * Hides loading and flips between pause and resume, then posts the new state: "0" when now
     * paused, "1" when now playing.
     */
    public void togglePlayPause() {
        loadingView.setVisibility(GONE);
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
        postPlayState(paused ? "0" : "1");
    }

    /**
     * paused is set first, so callbacks that check it, such as onPrepared, see the new state. The
     * danmaku view is only acted on when it exists and its g() check passes.
     */
    public void pausePlayback() {
        paused = true;
        playButton.setVisibility(VISIBLE);
        listPlayer.pause();
        if (danmakuView != null && danmakuView.g()) {
            danmakuView.i();
        }
    }

    /**
     * The danmaku view is acted on only when this resume ends a pause while in the foreground;
     * paused is cleared last because that check reads it.
     */
    public void resumePlayback() {
        playButton.setVisibility(GONE);
        listPlayer.start();
        if (danmakuView != null && danmakuView.g() && !inBackground && paused) {
            danmakuView.l();
        }
        paused = false;
    }

    /**
     * 更新弹幕显隐
     */
    public void updateDanmakuDisplay() {
        if (danmakuView == null) return;

        // Runs from the danmaku switch before it stores the new state, so the stored one is the old.
        if (ReadConfig.isBarrageVideoEnabled(context)) {
            danmakuView.f();
        } else {
            danmakuView.m();
        }
    }

    /**
     * Rebuilds the danmaku layer with a null talk list.
     */
    public void refreshDanmaku() {
        initDanmaku(null, true);
    }

    private void postPlayState(String playState) {
        // Code 100 carries the play state string; the callers here use "0", "1" and "3".
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(100);
        msgBean.setMsgBean(msgBean);
        msgBean.setMsg(playState);
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Keeps the full list for later seeks and clears the current view. It then rebuilds the layer
     * with only the talks later than playbackSeconds, each delayed by its distance from that time.
     */
    public void showDanmaku(List<TalkInfo> talkInfoList, int playbackSeconds) {
        this.talkInfos = talkInfoList;
        if (danmakuView != null) {
            danmakuView.j();
        }
        initDanmaku(filterTalks(this.talkInfos, playbackSeconds), true);
    }

    /**
     * Code 101 carries the total duration as the payload and the current position in milliseconds
     * as the message text.
     */
    private void postPlayProgress(long currentPosition, int totalDuration) {
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setCode(101);
        msgBean.setMsgBean(totalDuration);
        msgBean.setMsg(String.valueOf(currentPosition));
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Code 105 carries the text entered in the comment popup.
     */
    private void postDanmakuSent(String detail) {
        EventBusMsgBean msgBean = new EventBusMsgBean();
        msgBean.setMsg(detail);
        msgBean.setCode(105);
        EventBus.getDefault().post(msgBean);

    }


    public void addVideo(String vid, String uid) {
        if (listPlayer != null) {
            listPlayer.addVid(vid, uid);
        }
    }

    /**
     * Negative positions are ignored. In background, only the flags and the button change; the
     * player is not moved, and onPrepared would not start playback there anyway.
     */
    public void playPage(int position) {
        if (position < 0) return;
        switching = true;
        paused = false;
        playButton.setVisibility(GONE);
        if (!inBackground)
            listPlayer.moveTo(correlationTable.get(position), stsInfo);
    }

    /**
     * playbackTime is in milliseconds: 45000 re-filters the stored talks from second 45 before the
     * accurate seek, and a paused player is resumed afterwards.
     */
    public void seekTo(int playbackTime, int totalTime) {
        showDanmaku(talkInfos, playbackTime / 1000);
        listPlayer.seekTo(playbackTime, IPlayer.SeekMode.Accurate);
        if (paused) {
            resumePlayback();
        }
    }

    /**
     * Clearing danmakuView makes every null-checked path, including the icon thread, skip the
     * view; a later initDanmaku looks it up again.
     */
    public void destroy() {
        LogUtils.debug("playsercrash", "destroy=====");
        if (listPlayer != null) {
            listPlayer.stop();
            listPlayer.release();
        }
        if (danmakuView != null) {
            danmakuView.j();
            danmakuView = null;
        }
    }

    /**
     * 弹幕控制
     */
    void initDanmaku(List<TalkInfo> talkInfoList, boolean able) {
        // The view is looked up on every call, which also restores it after destroy has cleared
        // the field.
        danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 6); // 最大显示6行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // A fresh context is built on every call. It must be stored before createDanmakuSource,
        // which passes danmakuContext to the parser.
        danmakuContext = DanmakuContext.i();
        danmakuContext.a(1, new float[]{3.0f});
        danmakuContext.a(false);
        danmakuContext.c(1.2f);
        danmakuContext.b(1.2f);
        // stufferProxy is an instance field initialised before the constructor body runs, so it is
        // already set whenever this method is reached.
        danmakuContext.a(new j(), stufferProxy);
        danmakuContext.b(maxLinesPair);//最大行数
        danmakuContext.a(overlappingEnablePair);//设置是否禁止重叠

        danmakuContext.a(40);


        danmakuParser = createDanmakuSource(talkInfoList);
        danmakuView.setOnDanmakuClickListener(new DanmakuView2.DanmakuClickListener() {
            @Override
            public boolean onViewClick(DanmakuView2 effectiveView) {
                // A click on the view outside any item posts code 104, the same as a double tap; a
                // long click on the view posts play state "3".
                postDoubleTapEvent();
                return false;
            }

            @Override
            public boolean onViewLongClick(DanmakuView2 effectiveView) {
                postPlayState("3");
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(DanmakuList danmakuItems) {
                return false;
            }

            @Override
            public boolean onDanmakuClick(DanmakuList danmakuItems) {
                // Tapping an item requires a login; without one, the login route is opened. The
                // popup gets the chapter plus the first item's text and extra. For items built by
                // addDanmaku, that extra is the trim argument followed by ",0".
                if (AccountUtils.isLogin()) {
                    TalkPopupWindow.TalkActionListener talkActionListener = new TalkPopupWindow.TalkActionListener() {
                        @Override
                        public void onAddClicked(String content) {
                            // Sending is refused for a logged-in user whose account has no bound
                            // mobile number: the bind-phone dialog is shown instead and no code
                            // 105 is posted.
                            if (AccountUtils.isLogin() && com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo() != null
                                    && com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo().isNotBindedMobile()) {
                                DialogUtils.showBindPhoneDialog(ActivityHolder.getInstance().getActivity(), null);
                                return;
                            }
                            postDanmakuSent(content);
                        }
                    };
                    new TalkPopupWindow(context, talkActionListener, chapterPage, danmakuItems.first().text.toString(),
                            danmakuItems.first().extra.toString()).show();
                } else {
                    RouterUtils.startActivity("xmtj://mkz/login");
                }
                return true;
            }
        });
        danmakuView.setCallback(new DanmakuHandler.Callback() {

            @Override
            public void onDanmakuShown(TimelineNode danmaku) {

            }

            @Override
            public void onUpdate(DanmakuCacheParams params) {

            }

            @Override
            public void onPrepared() {
                // Pairs the stored setting with the two calls in the reverse order to
                // updateDanmakuDisplay, which sees the setting before the new value is stored.
                if (ReadConfig.isBarrageVideoEnabled(context)) {
                    danmakuView.m();
                } else {
                    danmakuView.f();
                }
                danmakuView.n();
            }

            @Override
            public void onFinished() {
            }


        });
        danmakuView.a(danmakuParser, danmakuContext);
        danmakuView.b(false);
        danmakuView.a(true);
    }

    private b.a stufferProxy = new b.a() {

        // Shared by every node this proxy handles; after the first successful download, the icon
        // is reused.
        private Drawable cachedIcon;

        @Override
        public void a(final TimelineNode danmaku, final boolean fromWorkerThread) {
            // Only nodes whose text is already Spanned are changed. The work runs on a new thread
            // because the icon may have to come from the network.
            if (danmaku.text instanceof Spanned) {
                new Thread() {

                    @Override
                    public void run() {
                        InputStream stream = null;
                        Drawable drawable = cachedIcon;
                        // A failed download leaves drawable null, so the node keeps its text and
                        // the next call tries the download again.
                        if (drawable == null) {
                            try {
                                URL url = new URL("http://www.bilibili.com/favicon.ico");
                                stream = url.openConnection().getInputStream();
                                drawable = BitmapDrawable.createFromStream(stream, "bitmap");
                                cachedIcon = drawable;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IoUtils.closeQuietly(stream);
                            }
                        }
                        if (drawable != null) {
                            // The icon is drawn at 100 by 100 pixels and replaces the node's text.
                            drawable.setBounds(0, 0, 100, 100);
                            SpannableStringBuilder spannable = buildImageText(drawable);
                            danmaku.text = spannable;
                            // The field is read into a local once, so a destroy between the null
                            // check and the call cannot null it.
                            DanmakuView view = danmakuView;
                            if (view != null) {
                                view.a(danmaku, false);
                            }
                        }
                    }

                }.start();
            }
        }

        @Override
        public void a(TimelineNode danmaku) {
        }
    };

    private SpannableStringBuilder buildImageText(Drawable holder) {
        // The ImageSpan covers all 6 characters of the placeholder word, so they are drawn as the
        // icon; the background colour then spans the icon and the appended text.
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        ImageSpan imageSpan = new ImageSpan(holder);
        spannable.setSpan(imageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append("图文混排");
        BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#8A2233B1"));
        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    private DanmakuParser createDanmakuSource(List<TalkInfo> floatDanmakuList) {
        // A load failure is only printed, and the loader's data source is still passed to the
        // parser.
        ILoader tmpDanmakuSource = TalkDataLoader.getInstance();
        try {
            tmpDanmakuSource.load("");
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        // The talk list, which may be null, goes to the parser alongside the loader's data.
        DanmakuParser danmakuParser = new TalkDanmakuParser(danmakuContext, floatDanmakuList);
        danmakuParser.prepare(tmpDanmakuSource.getDataSource());
        return danmakuParser;
    }

    /**
     * Returns null when ListUtils reports the list empty; otherwise returns a new list of the
     * talks strictly after playbackSeconds. The kept objects are changed in place: their page id
     * becomes the remaining delay. For example, talk time 12 at second 5 gives "7", while a talk
     * at second 5 is dropped.
     */
    List<TalkInfo> filterTalks(List<TalkInfo> talkInfoList, int playbackSeconds) {
        if (ListUtils.isEmpty(talkInfoList)) {
            return null;
        }
        List<TalkInfo> infoList = new ArrayList<>();
        for (TalkInfo talkInfo : talkInfoList) {
            if (talkInfo.getTalkTime() > playbackSeconds) {
                talkInfo.setPageId(talkInfo.getTalkTime() - playbackSeconds + "");
                infoList.add(talkInfo);
            }
        }
        return infoList;
    }

    public void addDanmaku(String trim, String text, int id) {
        // Does nothing until initDanmaku has built a context. It also does nothing when no node is
        // returned or when the view is gone.
        if (danmakuContext == null) return;
        TimelineNode danmu = danmakuContext.q.a(1);
        if (danmu != null && danmakuView != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            spannable.setSpan(new RoundedBackgroundSpan(Color.parseColor("#b3000000"), 90), 0, spannable.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            danmu.text = spannable;
            danmu.count = 20;
            danmu.kind = 1;
            danmu.hidden = false;
            // Scheduled 1200 past the view's current time. Alpha follows the display density, e.g. a
            // density of 1.0 gives (1.0 - 0.6) * 19 = 7.6.
            danmu.setBaseTime(danmakuView.getCurrentTime() + 1200);
            float alphaRaw = getResources().getDisplayMetrics().density;
            danmu.alpha = (alphaRaw - 0.6f) * 19;
            danmu.sortOrder = id;
            danmu.depth = Color.BLACK;
            danmu.spacing = 0;
            // The click handler reads this back as the popup's second string.
            danmu.extra = trim + ",0";
            danmakuView.b(danmu);
        }

    }
}
