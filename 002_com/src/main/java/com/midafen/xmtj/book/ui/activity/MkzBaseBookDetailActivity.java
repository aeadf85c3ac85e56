/*
 * Abstract base screen for a book-list detail page whose header changes as the content scrolls.
 * onCreate inflates the layout, hides the inherited toolbar and looks up the views; on Lollipop
 * and later it lays the title bar and back button out around the status bar height.
 * onScrollChanged then switches between a transparent header and a pinned white one that shows the
 * title and count. Subclasses must assign fragment and implement showMoreMenu. Scroll callbacks
 * need onCreate to have run and fragment to be set, because both are dereferenced.
 */
package com.midafen.xmtj.book.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.xmtj.book.R;
import com.midafen.xmtj.book.ui.fragment.MkzBaseBookDetailFragment;
import com.solmetec.library.views.pulltorefresh.ScrollViewListener;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.library.views.pulltorefresh.ObservableScrollView;

/**
 * 书单详情页
 */

public abstract class MkzBaseBookDetailActivity extends BaseToolBarActivity implements View.OnClickListener, ScrollViewListener, MkzBaseBookDetailFragment.DetailListener {
    public ImageView moreView;
    public TextView titleText;
    public ImageView backView;
    public RelativeLayout titleLayout;
    /**
     * Not assigned in this class; onScrollChanged reads its tab view, title and totalCount.
     */
    public MkzBaseBookDetailFragment fragment;
    /**
     * Pinned copy of the tab bar, shown only while the fragment's own tab bar has scrolled up to
     * its position.
     */
    public RelativeLayout headTabParent;
    public TextView countText;
    public View headContent;
    public ImageView addView;
    public ImageView batchManageView;
    protected View progressBackView;
    public TextView checkNoPassView;



    @Override
    public void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt) {
        int[] parentLocation = new int[2];
        int[] content1Location = new int[2];

        // Window coordinates are compared because the two tab bars sit in different parents; index
        // 1 holds the y value.
        headTabParent.getLocationInWindow(parentLocation);
        fragment.getHeadTabParent().getLocationInWindow(content1Location);

        // 吸顶栏滚动到内容上方时切换为白色标题栏
        if (parentLocation[1] >= content1Location[1]) {
            headTabParent.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));//#FFFFFF
            backView.setImageResource(R.drawable.mkz_ic_nav_back_red1);
            moreView.setImageResource(R.drawable.ic_bookdetail_more_red);

            titleText.setText(fragment.getTitleText());
            // Shows totalCount followed by the mkz_ben string, for example 12 then that suffix.
            countText.setText(String.valueOf(fragment.totalCount).concat(getString(R.string.mkz_ben)));

            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);

        } else {
            headTabParent.setVisibility(View.INVISIBLE);
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
            backView.setImageResource(R.drawable.mkz_ic_nav_back_white1);
            moreView.setImageResource(R.drawable.ic_bookdetail_more);
            titleText.setText("");
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    /**
     * 创建友盟统计对象
     *
     * @return
     */
    @Override
    protected UmengLookBean createUmengLookBean() {
        UmengLookBean umengLookBean=super.createUmengLookBean();
        umengLookBean.setTitle("书单详情");
        return umengLookBean;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.book_back) {
            // Only back and more are handled; clicks on the title bar, tab bar and
            // checkNoPassView, which also use this listener, do nothing here unless a subclass
            // overrides onClick.
            finish();
        } else if (id == R.id.book_more) {
            showMoreMenu(false);
        }
    }

    protected abstract void showMoreMenu(boolean isFull);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mkz_activity_book_detail);
        setDividerShown(false);
        // The custom title bar takes the toolbar's place; GONE keeps the toolbar from taking any
        // space.
        getToolbar().setVisibility(View.GONE);

        progressBackView = findViewById(R.id.btn_progress_back);
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(MkzBaseBookDetailActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the back button gets a top padding equal to the status bar
            // height, which keeps it clear of the status bar area.
            progressBackView.setPadding(
                    progressBackView.getPaddingLeft(),
                    statusBarHeight,
                    progressBackView.getPaddingRight(),
                    progressBackView.getPaddingBottom());
        }
        progressBackView.setVisibility(View.VISIBLE);
        progressBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.titleLayout = (RelativeLayout) findViewById(R.id.mkz_book_title);
        this.headTabParent = (RelativeLayout) findViewById(R.id.book_head_tab_parent);
        countText = (TextView) findViewById(R.id.book_count);
        headContent = findViewById(R.id.book_head_content);
        addView = (ImageView) findViewById(R.id.book_add);
        batchManageView = (ImageView) findViewById(R.id.book_comic_batch_manage);

        // INVISIBLE rather than GONE keeps the view laid out, so getLocationInWindow still returns
        // a real position before it is first shown.
        headTabParent.setVisibility(View.INVISIBLE);
        titleText = (TextView) findViewById(R.id.book_title_txt);
        backView = (ImageView) findViewById(R.id.book_back);
        moreView = (ImageView) findViewById(R.id.book_more);
        checkNoPassView = (TextView) findViewById(R.id.check_no_pass);
        checkNoPassView.setOnClickListener(this);


        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        this.titleLayout.setOnClickListener(this);
        this.headTabParent.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The title bar height becomes the status bar height plus dpToPx(44), and its top
            // padding becomes the status bar height, so the 44dp of bar content starts below the
            // status bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight + DisplayUtils.dpToPx(this, 44.0F));
            titleLayout.setLayoutParams(layoutParams);
            titleLayout.setPadding(
                    titleLayout.getPaddingLeft(),
                    statusBarHeight,
                    titleLayout.getPaddingRight(),
                    titleLayout.getPaddingBottom());
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            // Before Lollipop the status bar gets the pinned-header color instead, and the title
            // bar keeps its layout size.
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_choice_bg), this);
        }
    }

    @Override
    public void setEditable(boolean editable) {

    }
}
