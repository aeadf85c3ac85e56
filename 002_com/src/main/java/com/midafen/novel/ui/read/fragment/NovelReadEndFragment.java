/*
 * Builds the screen shown when a reader reaches the end of a novel, with a back and share bar over
 * a scrolling NovelReadEndViews that holds the book's status, counts, recommendations and chapter
 * preview. onCreateView inflates the layout, then initViews binds the views and hands over the
 * callback and any cached statistics, initData applies the theme, and initListeners wires the back
 * button. The host feeds data through the setters, which forward to NovelReadEndViews.
 * setReadEndCallback must come before the view is created. Statistics set earlier are cached and
 * replayed, while setNovelIntro and setRecommends need the views to exist already.
 */
package com.midafen.novel.ui.read.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelChapterPreviewInfo;
import com.midafen.novel.bean.NovelRelatedRecomBean;
import com.midafen.novel.bean.NovelStatisticsBean;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.view.NovelReadEndViews;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.greendao_bean.NovelIntroBean;
import com.solmetec.library.utils.DisplayUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NovelReadEndFragment extends BaseRxFragment {
    View rootView;
    ImageView backButton;

    LinearLayout rootLayout;
    NovelReadEndViews readEndViews;
    TextView titleView;
    View dividerLine;
    private View titleBar;
    private ImageView shareButton;
    /**
     * Cached so that statistics supplied before onCreateView can be replayed by initViews.
     */
    private NovelStatisticsBean statisticsBean;
    /**
     * Read only once, in initViews, so replacing it after the view exists does not reach
     * readEndViews.
     */
    NovelReadEndViews.NovelReadEndCallback readEndCallback;

    /**
     * Null until setNovelIntro runs; createUmengBean reads it.
     */
    NovelIntroBean novelIntro;

    /**
     * Back closes the whole host activity, not just this fragment.
     */
    private void initListeners() {
        backButton.setOnClickListener(view -> {
            getActivity().finish();
        });
    }

    @Override
    protected UmengLookBean createUmengBean() {
        // Adds the story id and title to the base analytics bean when the intro is known; before
        // setNovelIntro the base bean is returned unchanged.
        UmengLookBean umengLookBean = super.createUmengBean();
        if (novelIntro != null) {
            umengLookBean.setComic_id(novelIntro.getStory_id());
            umengLookBean.setComic_name(novelIntro.getTitle());
        }
        return umengLookBean;
    }

    public void initViews() {
        rootLayout = rootView.findViewById(R.id.read_end_root);
        backButton = rootView.findViewById(R.id.read_end_back);
        shareButton = rootView.findViewById(R.id.read_end_share);
        titleBar = rootView.findViewById(R.id.read_end_ll_title);
        titleView = rootView.findViewById(R.id.read_end_title);
        dividerLine = rootView.findViewById(R.id.read_end_line3);
        NestedScrollView scrollView = rootView.findViewById(R.id.end_scroll_view);
        readEndViews = rootView.findViewById(R.id.read_end_novel_read_end);
        // The top padding equals the status bar height, so the title bar starts below the status
        // bar.
        rootLayout.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        readEndViews.setNovelReadEndCallBack(readEndCallback);
        // Replays statistics that arrived before the views were bound.
        if (statisticsBean != null) {
            setStatistics(statisticsBean);
        }

        //分享
        shareButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Posts an EventBus message with code 83; the share itself happens in whichever
                // subscriber handles that message.
                EventBus.getDefault().post(new EventBusMsgBean(83));
            }
        });
        //滚动时切换标题栏显示
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){

            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 50 px of vertical scroll (for example scrollY 51) the title appears and the
                // bar takes read_end_tv_color7. At 50 or less the title goes INVISIBLE, keeping
                // its space, and the bar returns to the page background color. Both colors pass
                // through ThemeManager.getNightResource, so they follow night mode.
                if(scrollY > 50){
                    //显示标题
                    titleView.setVisibility(View.VISIBLE);
                    titleBar.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_tv_color7)));
                }else{
                    titleView.setVisibility(View.INVISIBLE);
                    titleBar.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_bg_color)));
                }
            };
        });
    }

    /**
     * 设置标题，隐藏分享按钮并切换为下架视图
     * @param title
     */
    public void showTitle(String title) {
        // Acts only once the views are bound; a call made earlier is dropped, not cached.
        if (readEndViews != null) {
            titleView.setText(title);
            shareButton.setVisibility(View.GONE);
            readEndViews.showOffShelf();
        }
    }

    /**
     * Every resource id goes through ThemeManager.getNightResource, so calling this again after a
     * theme change recolors the screen. It also resets the title bar to its unscrolled color
     * whatever the scroll position.
     */
    public void applyTheme() {
        //主题相关
        dividerLine.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_line)));
        backButton.setImageResource(ThemeManager.getNightResource(R.drawable.mkz_ic_xsread_nav_return));
        titleBar.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_bg_color)));
        shareButton.setImageResource(ThemeManager.getNightResource(R.drawable.mkz_ic_xsread_tab_fx));
        rootLayout.setBackgroundColor(getResources().getColor(ThemeManager.getNightResource(R.color.read_end_bg_color)));
        titleView.setTextColor(getResources().getColor(ThemeManager.getNightResource(R.color.mkz_read_end_handle_color)));
        readEndViews.setTheme();
        setLoadingState(false);
    }

    public void setRecommends(List<NovelRelatedRecomBean> recomList) {
        // No null check here, so this must be called only after onCreateView.
        readEndViews.setRecomList(recomList);
    }

    public void initData() {
        applyTheme();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_fragment_read_end, container, false);
        initViews();
        // initViews must run first, since initData and initListeners dereference the fields it
        // assigns.
        initData();
        initListeners();
        applyWindowInsets();
        return rootView;
    }

    public static NovelReadEndFragment newInstance(String chapterId, String novelId) {
        NovelReadEndFragment fragment = new NovelReadEndFragment();
        Bundle bundle = new Bundle();
        // Stores the ids in the arguments bundle under the keys "chapterId" and "novelId".
        bundle.putString("chapterId", chapterId);
        bundle.putString("novelId", novelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNovelIntro(NovelIntroBean introBean) {
        this.novelIntro = introBean;
        // Requires bound views; it sets the title text and passes the intro to readEndViews for
        // its status display.
        titleView.setText(introBean.getTitle());
        readEndViews.setStatus(introBean);
    }

    public void setReadEndCallback(NovelReadEndViews.NovelReadEndCallback callback) {
        this.readEndCallback = callback;
    }

    public void setStatistics(NovelStatisticsBean bean) {
        // The bean is always cached but forwarded only once the views exist.
        this.statisticsBean = bean;
        if (readEndViews != null) {
            readEndViews.setActionCount(bean);
        }
    }

    public void setChapterPreview(NovelChapterPreviewInfo data) {
        // Unlike statistics, a preview passed before the views exist is not kept.
        if (readEndViews != null) {
            readEndViews.setPreviewInfo(data);
        }
    }

    public void setLoadingState(boolean show) {

    }
}
