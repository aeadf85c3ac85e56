/*
 * Hosts a screen that lists the comics of one recommend section. onCreate reads type, id, title,
 * display mode and position from either the launch URI's query or the intent extras. It replaces
 * the title for known types and passes all five values to a RecommendMoreFragment placed in the
 * content container. Two toolbars share the title: a transparent one shown near the top and a
 * skinned one shown once the fragment's scroll passes 25dp. The final title also feeds the
 * analytics page id and the tracking properties.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.umcrash.R;
import com.umeng.app.pro.nt;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表页面
 */
public class RecommendMoreActivity extends BaseRxActivity implements ScreenAutoTracker{

    /**
     * Stays 0 when neither source gives a type, and then the title from the launch is kept.
     */
    int recommendType = 0;// 1：编辑推荐；2：独家连载；3：更新区；4：会员作品; 6：限时限免
    String recommendId;// recommend id
    String title;
    private View topToolbar;
    private TextView topTitleView;
    private ImageView topBackButton;
    private View scrolledToolbar;
    private TextView scrolledTitleView;
    private ImageView scrolledBackButton;
    int position = 1; //模块位置
    String displayMode; //display 参数

    @Override
    protected UmengLookBean createUmengLookBean() {
        // The page id embeds title as it stands when this runs; a null or empty title leaves the
        // parentheses empty.
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setCurrent_page_id(
                "final_&首页推荐子页面书单更多页面（" + (!TextUtils.isEmpty(title) ? title : "" )  + "）_"
                        + RecommendMoreActivity.class.getName());
        return umengLookBean;
    }


    /**
     * This only registers the scrolled toolbar background and title color
     * through addSkinViews. It must run after those views are found in onCreate.
     */
    private void registerSkinViews() {
        // Only the scrolled toolbar is skinned; the top toolbar is set transparent in onCreate.
        addSkinViews(scrolledToolbar, new nt("background", R.drawable.mkz_title_bg_toolbar));
        addSkinViews(scrolledTitleView, new nt("textColor", com.aliyun.svideo.common.R.color.mkz_normal_text_color_black));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this, StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_act_vip);
        Intent data = getIntent();
        // A launch with a URI reads the query parameters. A missing or non-numeric
        // extra_recommend_type gives type 0, and position stays 1 on this path.
        if(data.getData()!=null){
            try {
                recommendType = Integer.parseInt(data.getData().getQueryParameter("extra_recommend_type"));
            } catch (NumberFormatException e) {
                recommendType = 0;
            }
            recommendId = data.getData().getQueryParameter("id");
            title = data.getData().getQueryParameter("title");
            displayMode = data.getData().getQueryParameter("display");
        }else {
            // On the extras path the type defaults to 0 and position to 1, while id, title and
            // display are null when absent.
            recommendType = getIntent().getIntExtra("extra_recommend_type", 0);
            recommendId = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
            displayMode = getIntent().getStringExtra("display");
            position = getIntent().getIntExtra("position", 1);
        }

        topToolbar = findViewById(R.id.toolbar);
        scrolledToolbar = findViewById(R.id.scrolltoolbar);
        topTitleView = (TextView) topToolbar.findViewById(R.id.toolbar_title);
        topBackButton = (ImageView) topToolbar.findViewById(R.id.toolbar_back_button);
        scrolledTitleView = (TextView) scrolledToolbar.findViewById(R.id.toolbar_title);
        scrolledBackButton = (ImageView) scrolledToolbar.findViewById(R.id.toolbar_back_button);
        topBackButton.setBackgroundResource(R.drawable.mkz_ic_vip_nav_return);
        scrolledBackButton.setBackgroundResource(R.drawable.mkz_ic_vip_nav_return);
        // Types 1, 2, 3, 4 and 6 replace any passed title with a fixed string; other types, such
        // as 0 or 5, keep the passed one, which may be null.
        switch (recommendType) {
            case 1:
                title = getString(com.aliyun.svideo.common.R.string.mkz_fine);
                break;
            case 2:
                title = getString(com.aliyun.svideo.common.R.string.mkz_exclusive);
                break;
            case 3:
                title = getString(com.aliyun.svideo.common.R.string.mkz_latest);
                break;
            case 4:
                title = getString(com.aliyun.svideo.common.R.string.mkz_vip_works);
                break;
            case 6:
                title = getString(com.aliyun.svideo.common.R.string.mkz_limit_free);
                break;
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // From Lollipop on, both toolbars get top padding equal to the status bar height, so their
        // content starts below it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrolledToolbar.setPadding(scrolledToolbar.getPaddingLeft(), statusBarHeight, scrolledToolbar
                    .getPaddingRight(), scrolledToolbar.getPaddingBottom());
            topToolbar.setPadding(topToolbar.getPaddingLeft(), statusBarHeight, topToolbar
                    .getPaddingRight(), topToolbar.getPaddingBottom());

            ViewGroup.LayoutParams lpStatusBar = scrolledToolbar.getLayoutParams();
            // The scrolled toolbar grows to hold that padding plus 44dp; for example, a 72px
            // status bar at density 3 gives 72 + 132 = 204px. The params are changed in place,
            // which takes effect because no layout pass has run yet in onCreate.
            lpStatusBar.height = statusBarHeight + DisplayUtils.dpToPx(44.0F);
        }

        topToolbar.setBackgroundColor(Color.TRANSPARENT);
        topTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        topTitleView.setTextSize(18);
        topTitleView.setText(title);
        scrolledTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        scrolledTitleView.setTextSize(18);
        scrolledTitleView.setText(title);
        topBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrolledBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment receives the title after the switch above, so it sees the fixed string for
        // known types.
        final RecommendMoreFragment fragment = RecommendMoreFragment
                .newInstance(recommendType, recommendId, title, displayMode, position);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();

        // commit only schedules the transaction, so the listener is set on the fragment object
        // before it is attached.
        fragment.setScrollViewListener(new ScrollViewListener() {
            // At density 2 the 25dp threshold is 50px: y = 51 shows the scrolled toolbar and hides
            // the top one, and y = 50 or less does the reverse. Exactly one toolbar is visible
            // after each scroll event.
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // switch toolbars once scrolled past 25dp
                if (y > DisplayUtils
                        .dpToPx(25.0F)) {
                    scrolledToolbar.setVisibility(View.VISIBLE);
                    topToolbar.setVisibility(View.GONE);
                } else {
                    topToolbar.setVisibility(View.VISIBLE);
                    scrolledToolbar.setVisibility(View.GONE);
                }
            }
        });
        registerSkinViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the scrolled back icon again on every resume, so a theme change made on another
        // screen shows on return.
        if (scrolledBackButton != null) {
            if (UserManager.hasCustomTheme()) {
                scrolledBackButton.setBackgroundResource(com.aliyun.svideo.common.R.drawable.mkz_ic_bjvipnav_return);
            } else {
                scrolledBackButton.setBackgroundResource(R.drawable.mkz_ic_vip_nav_return);
            }
        }
    }

    /***
     * 神策的自定义事件
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // sectionName is the top title's text; topTitleView is null until onCreate finds it. Any
        // exception from put is caught, and the object is still returned, possibly empty.
        JSONObject properties = new JSONObject();
        try {
            if (topTitleView != null) {
                properties.put("sectionName", topTitleView.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Sets only the type extra, so id, title and display arrive null and position is 1; the title
     * then comes from the switch in onCreate for known types and stays null otherwise.
     */
    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("extra_recommend_type", type);
        return intent;
    }

    @Override
    public boolean shouldHandleFragments() {
        return false;
    }
}
