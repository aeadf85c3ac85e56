/*
 * Shows one start-up advert from a StartAdvert passed in through newInstance, then closes itself
 * through the host's ResourceHandle. onViewCreated binds the views and calls setupAdView. That
 * method picks a random content item, shows it as an image (type "1") or a looping video (type
 * "4") from a cached file or the network, and then starts a one-second countdown whose remaining
 * seconds live in the skip button's tag. adIndex, adContent and adUrl are set while loading and
 * read by the exposure and click tracking. The ad closes when the countdown reaches zero, when the
 * skip button is pressed, on a type "3" click, or when an activity opened by a click returns.
 */
package com.solmetec.mkz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.umeng.app.pro.UmengEventReporter;
import com.umeng.app.pro.UmengOpenAdTracker;
import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.StartAdvertManager;
import rx.functions.Action1;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.StartAdvert;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.IntentUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.library.utils.PageIdManager;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.common.views.CustomVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class StartAdFragment extends BaseRxFragment implements View.OnClickListener {
    private ImageView logoView;
    private ImageView adImageView;
    private ImageView adClickView;
    private CustomVideoView videoView;
    private StartAdvert advert;
    private TextView skipButton;
    private Subscription countdownSubscription;
    /**
     * Host activity, held only if it implements ResourceHandle; cleared in onDetach.
     */
    private ResourceHandle listener;
    /**
     * Random content index chosen in loadAdContent; also used as the cached file name and as the
     * tracking id.
     */
    private int adIndex;
    /**
     * Ensures the show event is reported once, on the first countdown tick.
     */
    private boolean adReported;
    /**
     * What was actually shown: the remote URL for images, and the local path or remote URL for
     * video.
     */
    private String adUrl;
    private StartAdvert.AdContent adContent;

    /**
     * Content is loaded first so adContent is already set when the first countdown tick reports
     * the show.
     */
    private void setupAdView() {
        loadAdContent();
        startCountdown();
    }

    private void startCountdown() {
        // Seconds the ad stays up. For showTime 3, the ticks at 1 s and 2 s leave 2 and 1 in the
        // tag, and the tick at 3 s computes 0 and closes the ad.
        final int showTime = advert.getShowTime();
        if (advert.isSkip()) {
            showSkipCountdown(advert.getSkipTitle(), showTime);
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(this);
        } else
            skipButton.setVisibility(View.INVISIBLE);
        // The tag holds the remaining seconds, even when the skip button is hidden.
        skipButton.setTag(showTime);
        // The first tick arrives after one second, then one arrives every second. Ticks are
        // observed on the main thread because they touch views, and they are bound to the fragment
        // lifecycle. The subscription is kept so cancelCountdown can stop it.
        countdownSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Integer tag = (Integer) skipButton.getTag();
                        int time = tag - 1;

                        // Skipped when no content was chosen, since adContent then stays null.
                        if (!adReported && null != adContent) {
                            adReported = true;
                            reportAdShow("011", adContent.getActionUrl());
                        }
                        if (time == 0) {
                            closeAd();
                        } else {
                            skipButton.setTag(time);
                            if (advert.isSkip())
                                showSkipCountdown(advert.getSkipTitle(), time);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Countdown errors are ignored.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Builds "title N" and colours only N red. For title "Skip" and 3, the text is "Skip 3" and
     * the span covers index 5 to 6. lastIndexOf keeps a digit inside the title from being coloured
     * instead.
     */
    private void showSkipCountdown(String title, int second) {
        String text = String.valueOf(second);
        String txt = title + " " + text;

        SpannableString spannableString = new SpannableString(txt);
        ForegroundColorSpan span = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), com.aliyun.svideo.common.R.color.mkz_red));
        int start = txt.lastIndexOf(text);
        spannableString.setSpan(span, start, start + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        skipButton.setText(spannableString);
    }

    /**
     * Returns early when the advert has no content, leaving adContent null. Clicks are then still
     * tracked, but nothing else happens.
     */
    private void loadAdContent() {
        List<StartAdvert.AdContent> contents = advert.getContent();
        if (contents == null || contents.isEmpty())
            return;
        Random random = new Random();
        // Any index from 0 to size-1. It also names the cached file: "2" for an image, "2.MP4" for
        // a video.
        int index = random.nextInt(contents.size());
        adIndex = index;
        adContent = contents.get(index);
        File file = StartAdvertManager.getAdFile(getContext(), index + "");
        if ("1".equals(adContent.getType())) {
            videoView.setVisibility(View.GONE);
            if (file.exists()) {
                // Both Glide caches are skipped, so the local file is read from disk each time.
                RequestOptions options = RequestOptions.skipMemoryCacheOf(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                adUrl = adContent.getUrl();
                Glide.with(this).load(file).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The scale type is switched to FIT_XY only once the image has loaded.
                        // Returning false lets Glide set the drawable itself.
                        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        UmengOpenAdTracker.getInstance().trackOpenAdExposure(
                                "" + adIndex, "\u5185\u90e8\u5e7f\u544a", resolveActionUrl(), adUrl);

                        return false;
                    }
                }).into(adImageView);
            } else {
                // Without a cached file, the image comes from the network through a URL variant
                // from ImageQualityUtil. adUrl still records the content's plain URL.
                String imgUrl = ImageQualityUtil.getImageUrl(adContent.getUrl(), "!banner-800-x");
                adUrl = adContent.getUrl();
                Glide.with(this).load(imgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        UmengOpenAdTracker.getInstance().trackOpenAdExposure(
                                "" + adIndex, "\u5185\u90e8\u5e7f\u544a", resolveActionUrl(), adUrl);
                        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }
                }).into(adImageView);
            }
        } else if ("4".equals(adContent.getType())) {
            videoView.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.GONE);
            adClickView.setVisibility(View.GONE);
            File filev = StartAdvertManager.getAdFile(getContext(), index + ".MP4");
            filev.getTotalSpace();
            if (filev.exists()) {
                // For video, adUrl is the local path when a cached file exists, unlike the image
                // case.
                adUrl = filev.getAbsolutePath();
                videoView.setVideoPath(adUrl);
            } else {
                videoView.setVideoURI(Uri.parse(adContent.getUrl()));
                adUrl = adContent.getUrl();
            }
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    if (mediaPlayer != null) {
                        // Exposure for video is tracked when the first frame renders, not at
                        // prepare time. The background is cleared at that moment so the frame
                        // shows through.
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    videoView.setBackgroundColor(Color.TRANSPARENT);
                                    UmengOpenAdTracker.getInstance().trackOpenAdExposure(
                                            "" + adIndex, "\u5185\u90e8\u5e7f\u544a", resolveActionUrl(), adUrl);
                                }
                                return true;
                            }
                        });
                    }

                }
            });
            // Restarts on completion, so the video loops until the ad closes.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
            // On error, playback is retried once from the content's network URL, if a network is
            // available. Removing the listener afterwards stops a second error from retrying
            // again. Returning true marks the error as handled, so VideoView shows no error
            // dialog.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    videoView.stopPlayback();
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        videoView.setVideoURI(Uri.parse(adContent.getUrl()));
                        videoView.start();
                        videoView.setOnErrorListener(null);
                    }
                    return true;
                }
            });
        }
        // The logo height is 4/15 of the screen height. On a 1920-pixel screen that is 512 pixels.
        if ("1".equals(advert.getIsShowLogo())) {
            logoView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = DeviceInfo.screenHeight * 4 / 15;
            }
            // The logo uses the same cache-first, then network, order as the image ad, under the
            // file name "logo".
            File logoFile = StartAdvertManager.getAdFile(getContext(), "logo");

            if (logoFile.exists()) {
                RequestOptions options = RequestOptions.skipMemoryCacheOf(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).load(logoFile).apply(options).into(logoView);
            } else {
                String imgUrl = ImageQualityUtil.getImageUrl(advert.getLogoUrl(), "!banner-800-x");
                Glide.with(this).load(imgUrl).into(logoView);
            }

        }
        adClickView.setOnClickListener(this);
        // Any touch event on the video counts as an ad click. Returning false leaves the event
        // unconsumed.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onAdClicked();
                return false;
            }
        });

    }

    /**
     * Does nothing until startCountdown has stored a subscription.
     */
    private void cancelCountdown() {
        //取消倒计时
        if (null != countdownSubscription)
            countdownSubscription.unsubscribe();
    }

    /**
     * The action type falls back from the content to the advert and then to "4". Types "3", "4"
     * and unknown types return "".
     */
    private String resolveActionUrl() {
        if (adContent == null)
            return "";
        String actionType = adContent.getActionType();
        if (null == actionType)
            actionType = advert.getType();
        if (null == actionType)
            actionType = "4";
        String _action_url = "";
        switch (actionType) {
            case "1":
            case "2":
                _action_url = adContent.getActionUrl();
                // An empty content URL falls back to the advert-wide action_url, which may itself
                // be empty.
                if (TextUtils.isEmpty(_action_url)) {
                    _action_url = advert.getAction_url();
                }
                break;
            case "3":
            case "4":
                break;
        }
        return _action_url;
    }

    private void onAdClicked() {
        // Tracked before the null check, so a click is tracked even with no content.
        // resolveActionUrl then gives "".
        UmengOpenAdTracker.getInstance().trackOpenAdClick(
                adIndex + "", "\u5185\u90e8\u5e7f\u544a", resolveActionUrl(), adUrl);
        if (adContent == null)
            return;
        reportAdClick("011", adContent.getActionUrl());
        String actionType = adContent.getActionType();
        if (null == actionType)
            actionType = advert.getType();
        if (null == actionType)
            actionType = "4";
        String _action_url;
        Intent intent;
        // The action type is resolved the same way as in resolveActionUrl. "1" and "2" open the
        // URL, "3" closes at once, and "4" or an unknown type does nothing more.
        switch (actionType) {
            case "1":
            case "2":
                _action_url = adContent.getActionUrl();
                if (TextUtils.isEmpty(_action_url)) {
                    _action_url = advert.getAction_url();
                }
                if (!TextUtils.isEmpty(_action_url)) {
                    // Web URLs go through RouterUtils. Any other scheme is started as a URI
                    // intent. The web branch leaves the countdown running.
                    if (_action_url.startsWith("http:") || _action_url.startsWith("https:")) {

                        RouterUtils.startActivityForResult(getActivity(), _action_url, 222);
                    } else {
                        intent = new IntentUtils.UriIntentBuilder(Uri.parse(_action_url))
                                .build();
                        try {
                            // Request code 222 is matched in onActivityResult, which closes the ad
                            // when the user comes back.
                            startActivityForResult(intent, 222);
                            // Reached only if the activity started. ActivityNotFoundException
                            // skips this line, so the countdown goes on and still closes the ad on
                            // time.
                            cancelCountdown();
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
                break;
            case "3":
                // Stops the countdown before closing so no later tick calls closeAd again.
                cancelCountdown();

                closeAd();
                break;
            case "4":
                break;
        }
    }

    /**
     * Does nothing when detached or when the host is not a ResourceHandle.
     */
    private void closeAd() {
        if (null != listener)
            listener.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            closeAd();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResourceHandle) {
            listener = (ResourceHandle) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The skip button id comes from another module's R class. Skipping closes the ad without
        // cancelling the countdown.
        switch (view.getId()) {
            case com.aliyun.svideo.common.R.id.btn_skip:
                closeAd();
                break;
            case R.id.iv_ad_click:
                onAdClicked();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. Otherwise getArguments returns null and this line
        // throws.
        advert = (StartAdvert) getArguments().getSerializable("ad");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so closeAd calls after detaching do nothing.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        logoView = view.findViewById(R.id.iv_ad_logo);
        adImageView = view.findViewById(R.id.iv_ad);
        videoView = view.findViewById(R.id.video_view);
        adClickView = view.findViewById(R.id.iv_ad_click);
        skipButton = view.findViewById(R.id.btn_skip);

        // The views must be bound before setupAdView, which reads all of them.
        setupAdView();
    }

    /**
     * Sends the current page id, the slot number and the URL as one focus event.
     */
    private void reportAdShow(String num, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_name", PageIdManager.getInstance().getPageId());
        params.put("focus_num", num);
        params.put("url", url);
        UmengEventReporter.getInstance().reportFocusEvent(params);
    }

    /**
     * Builds the same three parameters as reportAdShow and sends them to the same reportFocusEvent
     * call.
     */
    private void reportAdClick(String num, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen_name", PageIdManager.getInstance().getPageId());
        params.put("focus_num", num);
        params.put("url", url);
        UmengEventReporter.getInstance().reportFocusEvent(params);
    }

    /**
     * Stores the advert as a Serializable under "ad", the key onCreate reads.
     */
    public static StartAdFragment newInstance(StartAdvert advert) {
        StartAdFragment fragment = new StartAdFragment();
        Bundle args = new Bundle();
        args.putSerializable("ad", advert);
        fragment.setArguments(args);
        return fragment;
    }
}
