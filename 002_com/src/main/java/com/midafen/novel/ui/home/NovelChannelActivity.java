/*
 * Hosts one novel channel list, chosen by the "channelType" route parameter with values 0 to 3.
 * onCreate maps the type to a title and hides the base toolbar in favour of a custom title bar
 * padded below the status bar. It then places NovelChannelFragment in R.id.content. The fragment's
 * scroll events come back here and switch the title bar between transparent and white. The
 * resolved channel title is also part of the analytics page id.
 */
package com.midafen.novel.ui.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StatusBarModeUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;

public class NovelChannelActivity extends BaseToolBarActivity {

    /**
     * channelTitle starts empty and is filled only in onCreate, so a call before then produces
     * empty parentheses in the page id.
     */
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean = super.createUmengLookBean();
        umengLookBean.setCurrent_page_id(
      "final_&"+"小说首页更多页面（"+ (!TextUtils.isEmpty(channelTitle) ? channelTitle : "") + "）"
                + "_" + NovelChannelActivity.class.getName());

        return umengLookBean;
    }

    private Integer channelType;
    private View titleBar;
    private ImageView backView;
    private TextView titleView;
    private String channelTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupStatusBar();
        StatusBarModeUtils.setStatusBarMode(this,
                StatusBarModeUtils.applyStatusBarMode(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_layout_novel_channel);
        applyDefaultNavIcon();
        setNavIcon(R.drawable.ic_novel_read_nav_return);
        setDividerShown(false);
        // The base toolbar stays hidden, and titleBar acts as the visible header.
        getToolbar().setVisibility(View.GONE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.white));
        // Defaults to 0 when the parameter is missing. Types outside 0 to 3 leave the title empty,
        // and the fragment then falls back to the featured list.
        channelType = RouterUtils.getParam(getIntent(), "channelType", 0);
        titleBar = findViewById(R.id.white_title_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        if (channelType == 0) {
            setTitle(R.string.mkz_pro_xb);
            channelTitle = getString(R.string.mkz_pro_xb);
        } else if (channelType == 1) {
            setTitle(R.string.mkz_pro_rq);
            channelTitle = getString(R.string.mkz_pro_rq);
        } else if (channelType == 2) {
            setTitle(R.string.mkz_pro_new);
            channelTitle = getString(R.string.mkz_pro_new);
        } else if (channelType == 3) {
            setTitle(R.string.mkz_pro_sell);
            channelTitle = getString(R.string.mkz_pro_sell);
        }
        int statesHeight = StatusBarUtils.getStatusBarHeight(this);
        // From Lollipop on, the bar's top padding equals the status bar height, so its contents
        // sit below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setPadding(titleBar.getPaddingLeft(), statesHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        titleBar.setVisibility(View.VISIBLE);
        // Colour 0 is fully transparent. The bar only becomes white after scrolling.
        titleBar.setBackgroundColor(0);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        titleView.setText(channelTitle);
        // Consume clicks on the title bar
        titleBar.setOnClickListener(v->{

        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set after commit but before the fragment has any views. This still works
        // because the fragment stores it in a field and reads that field on each scroll.
        NovelChannelFragment fragment = NovelChannelFragment.newInstance(channelType);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        fragment.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // This is a hard switch, not a fade. For example, at density 3 the threshold is
                // 75px: y 80 paints white and y 70 goes back to transparent.
                if (y > DisplayUtils.dpToPx(25)) {
                    titleBar.setBackgroundColor(Color.WHITE);
                } else {
                    titleBar.setBackgroundColor(0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean shouldHandleFragments() {
        return false;
    }
}
