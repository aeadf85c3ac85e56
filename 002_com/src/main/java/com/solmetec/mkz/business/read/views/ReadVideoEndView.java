/*
 * Shows an end-of-reading teaser that picks one featured video, or failing that one similar comic,
 * and displays its title and cover. After a three-second countdown it opens that comic's detail
 * page and finishes the activity. Construction immediately requests the video list, and an empty
 * list or an error falls back to the similar-comics request. That fallback reads the comic
 * supplied through bindData. Each setData variant stores the target id and title, which the
 * countdown and the root click read, then starts the countdown.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.bean.RenginVideo;
import com.solmetec.mkz.business.shop.dialogview.BaseFramLayout;

import java.util.List;
import java.util.Random;

public class ReadVideoEndView extends BaseFramLayout {

    TextView skipButton, countdownView, titleView;
    ImageView coverView, videoBadge;

    String title, comicId;
    ComicBean comic;

    /**
     * Runs for 3 s and ticks about once a second. Integer division truncates, so 2,998 ms left
     * shows 2.
     */
    CountDownTimer countdownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long progress = millisUntilFinished / 1000;
            countdownView.setText(progress + "s后 即将播放《" + title + "》");
        }

        @Override
        public void onFinish() {
            // Navigates only when the context is an Activity that is neither destroyed nor
            // finishing. The isDestroyed check needs API 17, so on older versions the countdown
            // ends without navigating.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        !activity.isDestroyed() && !activity.isFinishing()) {
                    // The detail page is started before the current activity finishes, so the
                    // route is launched from a live activity.
                    RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", comicId));
                    activity.finish();
                }
            }
        }
    };

    public ReadVideoEndView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReadVideoEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadVideoEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.mkz_read_video, this, true);
        titleView = this.findViewById(R.id.title);
        countdownView = this.findViewById(R.id.countdown);
        coverView = this.findViewById(R.id.cover);
        skipButton = this.findViewById(R.id.skip);
        ImageView logoView = this.findViewById(R.id.logo);
        videoBadge = this.findViewById(R.id.video_badge);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip finishes the activity held by ActivityHolder without opening anything.
                ActivityHolder.getInstance().getActivity().finish();
            }
        });
        findViewById(R.id.layout_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere finishes that activity and opens the current target comic's
                // detail page.
                ActivityHolder.getInstance().getActivity().finish();
                RouterUtils.startActivity(String.format("xmtj://mkz/comic/detail?id=%s", comicId));
            }
        });

        //获取视频数据
        ComicApiClient.getInstance(getContext())
                .getRenginVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RenginVideo>>() {
                    @Override
                    public void call(List<RenginVideo> videos) {
                        if (ListUtils.isNotEmpty(videos)) {
                            // Passing size - 1 keeps the result a valid index, e.g. 5 videos give
                            // a value from 0 to 4.
                            setData(videos.get(randomIndex(videos.size() - 1)));
                        } else {
                            //从推荐接口中取数据
                            getRecomComic();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getRecomComic();
                    }
                });

    }

    //从推荐接口获取漫画
    private void getRecomComic() {
        // Reads comic, so bindData must supply a ComicBean before this fallback runs. If the list
        // is empty or the request fails, nothing is shown and no countdown starts.
        ComicApiClient.getInstance(getContext())
                .getSimilarComics(comic.getComicId(), 1, 10, CacheControls.oneHour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComicBeanNoCountResult>() {
                    @Override
                    public void call(ComicBeanNoCountResult data) {
                        if (ListUtils.isNotEmpty(data.getDataList())) {
                            setData(data.getDataList().get(randomIndex(data.getDataList().size() - 1)));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void setData(RenginVideo video) {
        comicId = video.getComic_id();
        title = video.getTitle();
        titleView.setText(title);
        // Requests the cover URL with a banner-size suffix.
        ImageLoader.loadImageWithOptions(coverView, ImageQualityUtil.getImageUrl(video.getCover(),
                "!banner-600-x"), null, null, 6);
        // The badge is shown for a featured video and hidden in the comic overload, which is the
        // only visual difference between the two paths.
        videoBadge.setVisibility(VISIBLE);
        countdownTimer.start();
    }

    private void setData(ComicBean video) {
        comicId = video.getComicId();
        title = video.getComicName();
        titleView.setText(title);
        ImageLoader.loadImageWithOptions(coverView, ImageQualityUtil.getImageUrl(video.getCover(),
                "!banner-600-x"), null, null, 6);
        videoBadge.setVisibility(GONE);
        countdownTimer.start();

    }

    /**
     * 随机取一个索引值
     */
    private int randomIndex(int max) {
        // A max of 0 or less returns 0. Otherwise nextInt(max + 1) gives a value from 0 to max
        // inclusive, e.g. max 4 gives 0 to 4.
        if (max <= 0) return 0;
        Random random = new Random();
        return random.nextInt(max + 1);
    }

    /**
     * Keeps only ComicBean data, for the fallback request, and ignores any other type. It returns
     * this so calls can be chained.
     */
    @Override
    public <T> BaseFramLayout bindData(T data) {
        if (data instanceof ComicBean) {
            comic = (ComicBean) data;
        }
        return this;
    }
}
