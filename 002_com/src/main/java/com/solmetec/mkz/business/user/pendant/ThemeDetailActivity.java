/*
 * Shows one theme, passed in the intent, as a pager of preview cards over a blurred backdrop. An
 * action button's meaning depends on the theme type, the user's membership and which themes the
 * user already owns. onCreate binds views, builds the pages in initData and calls loadOwnedThemes,
 * whose result feeds refreshState; refreshState writes the texts and the state string that
 * performAction later dispatches on. The redeem path runs setMemberTheme and then useTheme to
 * apply the skin, while the points path first buys through reportPageExit and joins the redeem
 * path on success. ownedThemes and state are shared between these network callbacks and the click
 * handler.
 */
package com.solmetec.mkz.business.user.pendant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import com.umeng.app.pro.tt;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.UserInfo;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.BlurUtils;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.FullScreenUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ThemeBean;
import com.solmetec.mkz.business.WebViewActivity;
import com.solmetec.mkz.business.pay.ChargeVipActivity;
import com.solmetec.mkz.common.utils.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme detail page. Buying a points theme takes three steps:
 * buy it, set it as the member theme, then apply the skin.
 */
public class ThemeDetailActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to reload owned themes after an OK result.
     */
    private static final int REQUEST_REDEEM_THEME = 104;

    /**
     * onCreate reads the theme back with getSerializableExtra under the same "theme_bean" key, so
     * the two must change together.
     */
    public static Intent newIntent(Context context, ThemeBean data) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        intent.putExtra("theme_bean", data);
        return intent;
    }

    ViewPager viewPager;
    TextView titleView;
    TextView useCountView;
    TextView remarkView;
    TextView actionButton;
    ImageView backButton;
    RelativeLayout backgroundLayout;
    /**
     * Bundled preview images, used only for the built-in theme whose id is "0".
     */
    int[] defaultImageIds;
    String type;
    String title = "";
    ThemeBean theme;
    /**
     * Empty until refreshState runs, and performAction ignores clicks while it is empty, so the
     * button does nothing before owned themes load.
     */
    private String state = "";
    /**
     * Filled from the member-themes response. isOwned checks it with List.contains, so matching
     * follows ThemeBean.equals.
     */
    private List<ThemeBean> ownedThemes = new ArrayList<>();
    /**
     * Pages for ThemePagerAdapter, built once in initData; an empty list gives a pager with no
     * pages.
     */
    List<ImageView> imageViews = new ArrayList<>();

    private void performAction() {
        if (StringUtils2.isEmpty(state)) {
            return;
        }
        // free redeems and applies the theme, and active starts the intent built from the theme's
        // URL and remark. blackgold and platinum open the VIP charge screen on tabs 1 and 0, and
        // integal buys with points before redeeming.
        switch (state) {
            case "free":
                redeemTheme();
                break;
            case "active":
                startActivity(WebViewActivity.createWebIntent(theme.getUrl(), theme.getRemark()));
                break;
            case "blackgold":
                startActivity(ChargeVipActivity.createTabIntent(1));
                break;
            case "platinum":
                startActivity(ChargeVipActivity.createTabIntent(0));
                break;
            case "integal":
                reportPageExit();
                break;

        }

    }


    private void updateButton(boolean isUsing, String text) {
        actionButton.setBackgroundResource(isUsing ? R.drawable.mkz_shape_fcc76d_solid_fix_btn : R.drawable.mkz_shape_fb5469_solid_fix_btn);
        actionButton.setText(text);
        actionButton.setTextColor(Color.parseColor(isUsing ? "#999999" : "#ffffff"));
        // An in-use theme gets the muted style and a disabled button, so clicks stop reaching
        // performAction.
        actionButton.setEnabled(!isUsing);
    }


    private void initData() {
        // The built-in theme uses local drawables; any other theme loads its comma-separated image
        // URLs and its cover over the network.
        if (theme.getTheme_id().equals("0")) {
            for (int i = 0; i < defaultImageIds.length; i++) {
                ImageView imageView = new ImageView(this);
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
                        .create(this.getResources(), BitmapFactory.decodeResource(getResources(), defaultImageIds[i]));
                roundDrawable.setCornerRadius(DisplayUtils.dpToPx(12));
                imageView.setImageDrawable(roundDrawable);
                imageViews.add(imageView);
            }
            BlurUtils blurHelper = new BlurUtils();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mkz_theme_default_bg);
            // Blurring a tenth-size copy keeps the blur cheap: a 1080x1920 drawable becomes
            // 108x192 before the radius-5 blur, and the background drawable scales it back up.
            int width = bitmap.getWidth() / 10;
            int height = bitmap.getHeight() / 10;
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            Bitmap blurBitmap = blurHelper.blur(tempBitmap, 5);
            backgroundLayout.setBackground(new BitmapDrawable(getResources(), blurBitmap));

        } else {
            String imageList = theme.getImages();
            if (StringUtils2.isNotEmpty(imageList)) {
                // One page per comma-separated entry, each with the banner size suffix and 12dp
                // rounded corners; an empty images string leaves no pages.
                String[] image = imageList.split(",");
                for (int i = 0; i < image.length; i++) {
                    ImageView imageView = new ImageView(this);
                    ImageLoader.loadImageWithOptions(imageView,
                            ImageQualityUtil.getImageUrl(image[i], "!banner-600-x"), null, null,
                            DisplayUtils.dpToPx(12));
                    imageViews.add(imageView);
                }
            }
            Glide.with(this).asBitmap().load(ImageQualityUtil.getImageUrl(theme.getCover(),
                    "!banner-600-x")).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BlurUtils blurHelper = new BlurUtils();
                    // The remote cover is shrunk by 20 rather than 10 before the same radius-5
                    // blur.
                    int width = resource.getWidth() / 20;
                    int height = resource.getHeight() / 20;
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(resource, width, height, false);
                    Bitmap blurBitmap = blurHelper.blur(tempBitmap, 5);
                    backgroundLayout.setBackground(new BitmapDrawable(getResources(),blurBitmap));
                }
            });
        }

        // Lets neighbouring pages draw outside their own bounds so they show beside the centre
        // page.
        viewPager.setClipChildren(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Card height is the screen height minus 207dp and the status bar; full-screen devices use
        // the real screen height in the same formula.
        int screenHeight = dm.heightPixels - DisplayUtils.dpToPx(207) - DisplayUtils.getStatusBarHeight(this);

        float itemHeight;
        if (FullScreenUtils.isFullScreenDevice(this)) {
            itemHeight = screenHeight = DisplayUtils.getRealScreenHeight(this) - DisplayUtils.dpToPx(207) - DisplayUtils.getStatusBarHeight(this);
        } else {
            itemHeight = screenHeight;
        }

        // Card width follows from height by a fixed ratio: a card 1000px high is about 562px wide.
        float itemWidth = itemHeight * 0.5622189f;
        int screenWidth = dm.widthPixels;

        // The margin is minus three quarters of the spare width, which pulls the side pages
        // inward. Example: a 1080px screen and a 562.2px card give 517.8 / 2 + 517.8 * 0.25 =
        // 388.35, which the cast turns into -388.
        int pageMargin = (int) (-((screenWidth - itemWidth) / 2 + (screenWidth - itemWidth) * 0.5f / 2));
        viewPager.setPageMargin(pageMargin);
        // Keeps two pages on each side attached, so the neighbouring pages stay drawn.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ThemePagerAdapter());
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private float minScale = 0.85f;

            @Override
            public void transformPage(View page, float offset) {
                if (offset >= 0 && offset <= 1) {
                    page.setScaleY(minScale + (1 - minScale) * (1 - offset));
                } else if (offset > -1 && offset < 0) {
                    page.setScaleY(1 + (1 - minScale) * offset);
                } else {
                    page.setScaleY(minScale);
                }
            }
        });
    }

    /**
     * Buys the theme with points. The price comes from the black gold tier first, then platinum,
     * then the civilian price, and is sent as a string. Success refreshes the user's funds,
     * records the theme as owned and continues into redeemTheme. A failed result shows the server
     * message, and a request error shows the network-trouble text.
     */
    private void reportPageExit() {
        int integral;
        if (UserManager.isBlackGoldVip()) {
            integral = theme.getIntegral_viscount();
        } else {
            if (UserManager.isPtGoldVip()) {
                integral = theme.getIntegral_baron();
            } else {
                integral = theme.getIntegral_civilians();
            }
        }
        ComicApiClient.getInstance(this).buyTheme(UserManager.getUserId(), UserManager.getLoginAccount(), theme.getTheme_id(), String.valueOf(integral))
                .compose(this.<BaseResult>bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult data) {

                        if (data.isSuccess()) {
                            com.solmetec.mkz.business.user.UserManager.getInstance().refreshFundInfo(BaseApplication.getInstance());
                            ownedThemes.add(theme);
                            redeemTheme();
                        } else {
                            DialogUtils.showToast(BaseApplication.getInstance(), data.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable data) {
                        DialogUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(com
                                .aliyun.svideo.common.R.string.mkz_net_trouble), false);
                    }
                });
    }

    private void refreshState() {
        titleView.setText(title);
        // The default theme is recognised by its title text, not its id, and gets fixed usage and
        // remark texts.
        boolean isDefault = "默认主题".equals(title);
        useCountView.setText(isDefault ? "「免费」520万人次使用" : "");
        remarkView.setText(isDefault ? "漫客栈免费主题" : theme.getRemark());
        // This label survives only in the two membership cases below that leave state as platinum
        // or blackgold.
        String btnText = "开通会员";
        if (type.matches("1")) {
            useCountView.setText("「免费」" + FormatUtils.formatCount(theme.getUse_count()) + "人次使用");
            btnText = "立即使用";
            state = "free";
        } else if (type.matches("[23]")) {
            useCountView.setText("「会员专享」" + FormatUtils.formatCount(theme.getUse_count()) + "人次使用");
            // While UserManager.isInitialized is false, a members-only theme offers the platinum
            // tab. A platinum user looking at a type 3 theme is sent to the black gold tab, and
            // every other user may use the theme.
            if (!UserManager.isInitialized) {
                state = "platinum";
            } else {
                if (UserManager.isPtGoldVip() && type.equals("3")) {
                    state = "blackgold";
                } else {
                    state = "free";
                    btnText = "立即使用";
                }
            }
        } else if (type.equals("4")) {
            // Activity themes: owned ones are usable. Otherwise the button and the use-count line
            // both show whether the activity has ended, has not started or is running.
            if (isOwned(theme)) {
                btnText = "立即使用";
                state = "free";
            } else {
                state = "active";
                btnText = theme.isAfterEndTime() ? "活动已结束" : theme.isNoStart() ? "活动未开始" : "活动获取皮肤";
            }
            useCountView.setText(btnText);
        } else if (type.equals("5")) {
            // Example: a non-VIP user, a civilian price of 100, not owned and not free, gets
            // "「100积分」新品发布", the buy label and state integal.
            int integral = theme.getIntegral_civilians();
            if (com.solmetec.mkz.business.user.UserManager.getInstance().isVip()) {
                if (UserManager.isPtGoldVip()) {
                    integral = theme.getIntegral_baron();
                } else if (UserManager.isBlackGoldVip()) {
                    integral = theme.getIntegral_viscount();
                }
            }
            if (integral == 0) {
                useCountView.setText("「限时免费」" + FormatUtils.formatCount(theme.getUse_count()) + "人次使用");
            } else {
                useCountView.setText("「" + integral + "积分」新品发布");
            }
            // Being owned, being inside the free window or having a zero civilian price each make
            // the theme usable without buying.
            if (isOwned(theme) || theme.isBetweenFree() || theme.getIntegral_civilians() == 0) {
                btnText = "立即使用";
                state = "free";
            } else {
                btnText = "购买主题";
                state = "integal";
            }
        } else {
            state = "free";
            btnText = "立即使用";
        }

        // The current theme overrides the label with a disabled in-use button, though state keeps
        // the value chosen above.
        if (UserManager.getThemeName().equals(theme.getTheme_id())) {
            updateButton(true, "使用中");
        } else {
            updateButton(false, btnText);
        }
    }

    private void useTheme() {
        // The built-in theme needs no download. Other themes go through SkinManager.downloadSkin
        // with their id and link, and refreshState runs from the callback's a().
        if (theme.getTheme_id().equals("0")) {
            UserManager.setTheme("0");
            refreshState();
        } else {
            SkinManager.downloadSkin(this, theme.getTheme_id(), theme.getLink(), new tt() {
                @Override
                public void onStart() {

                }

                @Override
                public void a() {
                    // The callback can arrive after the user has left, so the toast and refresh
                    // only happen while the activity is not finishing.
                    if (!isFinishing()) {
                        DialogUtils.showToast(BaseApplication.getInstance(), "使用成功", false);
                        refreshState();
                    }
                }

                @Override
                public void b() {

                }
            });

        }
    }

    private boolean isOwned(ThemeBean data) {
        return ownedThemes.contains(data);
    }

    private void loadOwnedThemes() {
        // Logged-out users skip the request and get refreshState at once; logged-in users get it
        // only from a successful response.
        if (UserManager.isLogin()) {
            ComicApiClient.getInstance(this).getMemberThemes(UserManager.getUserId(), UserManager.getLoginAccount())
                    .compose(this.<List<ThemeBean>>bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ThemeBean>>() {
                @Override
                protected void onSuccess(List<ThemeBean> content) {
                    // The list is replaced, not merged, so a theme added locally after a purchase
                    // stays only if the server returns it.
                    ownedThemes.clear();
                    ownedThemes.addAll(content);
                    refreshState();
                }
            });
        }else{
            refreshState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the redeem request code, and only for VIP users, reloads owned
        // themes and so refreshes the button.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REDEEM_THEME) {
                if (com.solmetec.mkz.business.user.UserManager.getInstance().isVip()) {
                    loadOwnedThemes();
                }
            }
        }
    }

    /**
     * The skin is applied from onCompleted, which RxJava calls after a normal finish but not after
     * an error. isSuccess only decides whether the cached UserInfo takes the new theme id.
     */
    private void redeemTheme() {
        ComicApiClient.getInstance(this).setMemberTheme(UserManager.getUserId(), UserManager.getLoginAccount(), theme.getTheme_id())
                .compose(this.<BaseResult>bindToDestroy()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        useTheme();
                    }

                    @Override
                    protected void onSuccess(BaseResult data) {
                        if (data.isSuccess()) {
                            UserInfo userInfo = com.solmetec.mkz.business.user.UserManager.getInstance().getUserInfo();
                            if (userInfo != null) {
                                userInfo.setTheme_id(theme.getTheme_id());
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_theme_detail_back) {
            finish();
        } else if (view.getId() == R.id.tv_theme_detail_action) {
            performAction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        setContentView(R.layout.mkz_activity_theme_detail);
        theme = (ThemeBean) getIntent().getSerializableExtra("theme_bean");
        defaultImageIds = new int[]{R.drawable.mkz_default_theme_img};
        // Without a theme extra, no views are bound and nothing loads, which leaves an empty
        // screen.
        if (theme != null) {
            title = theme.getTitle();
            type = theme.getType();
            backButton = (ImageView) findViewById(R.id.iv_theme_detail_back);
            titleView = (TextView) findViewById(R.id.tv_theme_detail_title);
            useCountView = (TextView) findViewById(R.id.tv_theme_detail_use_count);
            remarkView = (TextView) findViewById(R.id.tv_theme_detail_remark);
            actionButton = (TextView) findViewById(R.id.tv_theme_detail_action);
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            backgroundLayout = (RelativeLayout) findViewById(R.id.rl_theme_detail_background);
            // Top padding equal to the status bar height keeps the content below the status bar.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            backgroundLayout.setPadding(0,statusBarHeight,0,0);
            backButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            initData();
            loadOwnedThemes();
        }
    }


    /**
     * Pages are the prebuilt ImageViews from initData, and each view is its own page key, which is
     * what isViewFromObject compares.
     */
    class ThemePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView iv = imageViews.get(position);
            // A view still attached from an earlier instantiate is not added again, since addView
            // rejects a child that already has a parent.
            if (iv.getParent() == null) {
                container.addView(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("tiancb", "点击了第" + position + "张图");
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
