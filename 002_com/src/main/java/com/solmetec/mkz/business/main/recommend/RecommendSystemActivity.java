/*
 * Shows a recommended-comics list screen. It reads the list type, comic id, title and display
 * values either from a deep-link URI's query string or from intent extras. Known types get a
 * localized title, and the values are handed to a RecommendSystemFragment placed in the content
 * container. The base toolbar is hidden in favour of a custom title bar padded below the status
 * bar, and the fragment toggles that bar through its title listener. The bar's text is also
 * reported as the screen's analytics section name.
 */
package com.solmetec.mkz.business.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.StatusBarColorUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多 界面
 */
public class RecommendSystemActivity extends BaseToolBarActivity  implements View.OnClickListener,ScreenAutoTracker {
    /**
     * Types 1 to 4 and 6 replace any passed title with a fixed string, and other values keep it.
     * Type 5 is not listed here, but the fragment listener checks for it and then never changes
     * the title bar's visibility.
     */
    int recommendType = 0;//0默认,1：精品，2：独家，3：最新，4：vip作品,6:限时免费
    String comicId;
    String title;
    String display;

    private TextView titleView;
    private ImageView backButton;
    private View titleBar;

    /**
     * 启动功能
     *
     * @param context
     * @param recommendType
     */
    public static Intent createIntent(Context context, int recommendType) {
        // Only the type is set here, so onCreate reads id, title and display as null unless the
        // caller adds those extras itself.
        Intent intent = new Intent(context, RecommendSystemActivity.class);
        intent.putExtra("extra_recommend_type", recommendType);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatusBar();
        // 修改状态栏颜色
        StatusBarColorUtils.setStatusBarColor(this, StatusBarColorUtils.getStatusBarColor(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_recommend_system);
        Intent intent = getIntent();
        // A data URI means the screen was opened by a link, so every value comes from its query
        // parameters instead of extras.
        if (intent.getData()!=null){
            try {
                // Integer.parseInt(null) also throws NumberFormatException, so a missing
                // parameter, like a value such as "abc", falls back to type 0.
                recommendType = Integer.parseInt(intent.getData().getQueryParameter("extra_recommend_type"));
            } catch (NumberFormatException e) {
                recommendType = 0;
            }
            comicId = intent.getData().getQueryParameter("id");
            title = intent.getData().getQueryParameter("title");
            display = intent.getData().getQueryParameter("display");
        }else{
            recommendType = intent.getIntExtra("extra_recommend_type", 0);
            comicId = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            display = intent.getStringExtra("display");
        }
        titleBar = findViewById(R.id.white_title_bar);
        titleView = (TextView)findViewById(R.id.tv_title);
        backButton =(ImageView)findViewById(R.id.iv_back);
        titleBar.setVisibility(View.VISIBLE);
        if (recommendType ==1){
            title = getString(R.string.mkz_fine);
        }else if (recommendType ==2){
            title =getString(R.string.mkz_exclusive);
        } else if (recommendType ==3){
            title =getString(R.string.mkz_latest);
        }else if (recommendType ==4){
            title =getString(R.string.mkz_vip_works);
        }else if (recommendType ==6){
            title =getString(R.string.mkz_limit_free);
        }
        // 配置自定义title
        int start = StatusBarUtils.getStatusBarHeight(this);
        // The status bar height is added as top padding so the custom bar sits below the
        // translucent status bar, and this is applied only on API 21 and above.
        if(Build.VERSION.SDK_INT >= 21) {//5.0以上版本有效
            titleBar.setPadding(titleBar.getPaddingLeft(), start, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        titleView.setText(title);
        backButton.setOnClickListener(this);

        setTitle(title);
        setNavigationIcon(R.drawable.mkz_ic_nav_back_red1);
        setShowTitle(false);
        // The fragment receives the resolved title, so for types 1 to 4 and 6 it gets the
        // localized string rather than the one from the intent.
        RecommendSystemFragment fragment = RecommendSystemFragment.newInstance(recommendType,comicId,title,display);
        fragment.setTitleListener(new RecommendSystemFragment.TitleStateListener() {
            @Override
            public void onTransparencyChanged(boolean hasWhiteTitle) {
                // For type 5 the bar keeps the VISIBLE state it was given earlier in onCreate.
                if(recommendType != 5){
                    titleBar.setVisibility(hasWhiteTitle ? View.VISIBLE : View.GONE);
                }
                if(hasWhiteTitle) {
                    Log.d("mkz_log", "show wihte title");
                }else {
                    Log.d("mkz_log", "hide wihte title");
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        // The toolbar is hidden after its title and icon are configured, so only the custom bar is
        // shown and its back icon finishes the screen.
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if(titleView !=null) {
                properties.put("sectionName", titleView.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
