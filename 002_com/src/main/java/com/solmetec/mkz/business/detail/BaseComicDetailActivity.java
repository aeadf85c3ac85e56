/*
 * Runs a comic detail screen. onCreate sets up the window, inflates the layout and, when the
 * style-1 ad manager reports no ads of either type, refreshes welfare sign tasks. It then calls
 * initView, which looks up the views. The order matters because initView's lookups need the
 * inflated layout, and showPageState needs the errorImage that initView assigns. While the user
 * scrolls, the title bar's background colour and back icon fade in. showPageState shows exactly
 * one of three panels (error, loading, content) and starts or stops the loading frame animation to
 * match.
 */
package com.solmetec.mkz.business.detail;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.app.pro.ComicDetailPresenter;
import com.umeng.app.pro.ReadAdManager;
import com.umeng.app.pro.StyleFactory;
import com.umeng.app.pro.WelfareTaskManager;
import com.solmetec.library.ui.BaseMvpActivity;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;
import com.solmetec.library.views.pulltorefresh.PullToRefreshBase;
import com.solmetec.library.views.pulltorefresh.refresh.MkzPullToRefreshScrollView;
import com.solmetec.mkz.R;

public class BaseComicDetailActivity extends BaseMvpActivity<ComicDetailPresenter> {
    public RelativeLayout titleLayout;
    public ImageView titleBackIcon;
    public ImageView shareIcon;
    public TextView titleText;
    public ImageView favoriteIcon;
    public ImageView downloadIcon;
    public String comicId;
    public boolean isTitleVisible;
    public MkzPullToRefreshScrollView pullToRefreshScrollView;
    public ObservableScrollView scrollView;
    private ImageView errorImage;
    public boolean isLoading;


    @Override
    protected ComicDetailPresenter createPresenter() {
        return new ComicDetailPresenter();
    }



    private void initView() {
        errorImage=findViewById(R.id.error_image);
        findViewById(R.id.btn_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleLayout = findViewById(R.id.title_layout);
        titleBackIcon = (ImageView) findViewById(R.id.title_back);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        titleText = (TextView) findViewById(R.id.detail_title_7f0a0497);
        favoriteIcon = (ImageView) findViewById(R.id.detail_favorite);
        downloadIcon = (ImageView) findViewById(R.id.download);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The status bar is made transparent in onCreate, so the title bar is pushed down by the
        // status bar's height to keep its icons from drawing under it.
        titleLayout.setPadding(titleLayout.getPaddingLeft(),statusBarHeight,
                titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());

        // An empty listener still makes the title bar clickable, so taps on it are consumed
        // instead of reaching the scrolling content below.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        pullToRefreshScrollView = findViewById(R.id.scroll);
        // The scroll content is stretched to at least the viewport height even when it is shorter
        // than the screen.
        pullToRefreshScrollView.getRefreshableView().setFillViewport(true);
        // Only pull-down from the top triggers a refresh; pulling up at the bottom does nothing.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        scrollView = pullToRefreshScrollView.getRefreshableView();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar fades in between a scroll offset of 230 and 260
                int alpha=0;
                if(scrollY<230){
                    titleText.setVisibility(View.INVISIBLE);
                }else if(scrollY>260){
                    titleText.setVisibility(View.VISIBLE);
                    alpha=127;
                }else{
                    titleText.setVisibility(View.INVISIBLE);
                    // Worked example: at scrollY 245 the value is 15 / 30.0 * 255 / 2 = 63.75,
                    // which truncates to 63. At 260 it reaches 127, which matches the value used
                    // past 260.
                    alpha=(int) ((scrollY-230)/30.0f*255/2);
                }
                titleLayout.setBackgroundColor(Color.argb(alpha,180,141,120));
                // Dividing by 127 maps the background alpha range 0–127 onto the view alpha range
                // 0–1, so the icon is fully opaque exactly when the bar reaches its maximum tint.
                titleBackIcon.setAlpha(alpha/127.0f);
            }
        });
    }

    private void toggleLoadingAnimation(boolean start){
        // This assumes error_image has an AnimationDrawable background; any other background
        // throws ClassCastException. The isRunning checks make repeated calls harmless.
        AnimationDrawable animationDrawable=(AnimationDrawable)(errorImage.getBackground());
        if(start){
            if(!animationDrawable.isRunning())
                animationDrawable.start();
        }else{
            if(animationDrawable.isRunning())
                animationDrawable.stop();
        }
    }

    public void showPageState(int state) {
        // Any value other than 101, 102 or 103 is ignored and the current visibility stays as it
        // is.
        switch (state) {
            case 101: // error
                toggleLoadingAnimation(false);
                findViewById(R.id.loadingerror_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.loading_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.GONE);
                break;
            case 102: // loading
                toggleLoadingAnimation(true);
                findViewById(R.id.loadingerror_layout).setVisibility(View.GONE);
                findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.content).setVisibility(View.GONE);
                break;
            case 103: // content
                toggleLoadingAnimation(false);
                findViewById(R.id.loadingerror_layout).setVisibility(View.GONE);
                findViewById(R.id.loading_layout).setVisibility(View.GONE);
                findViewById(R.id.content).setVisibility(View.VISIBLE);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the keyboard appears, and the
        // keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_detail);

        // The sign-task refresh happens only when both ad lists are empty; if either list has
        // entries, it is skipped.
        ReadAdManager manager=StyleFactory.createStyle(1);
        if(manager.getTypeOneAds().size()==0&&manager.getTypeTwoAds().size()==0){
            WelfareTaskManager.getInstance().refreshSignTasks();
        }
        // initView must follow setContentView, since every lookup in it reads the inflated
        // activity_detail layout.
        initView();
    }


}
