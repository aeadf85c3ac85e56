/*
 * Runs the comic reading screen. It reads the comic and chapter ids from the launching intent and
 * gets the chapter's pages from a stored download record when one has pages, otherwise from the
 * presenter. It passes the page list to a vertical or horizontal viewer fragment through a
 * FragmentSwitcher. The viewer fragments call back through the PageProgressListener methods to
 * toggle the title and bottom bars and to keep the page label and seek bar in step, while dragging
 * the seek bar drives the current fragment through ComicPageControl. Presenter callbacks fill the
 * chapter drawer, set the collection state and confirm posted comments. init and addListeners use
 * the views and ids that findViews assigns, so they rely on it running first.
 */
package com.solmetec.mkz.view.comic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.protobuf.Message;
import com.solmetec.lib.mvp.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.AnimationUtil;
import com.solmetec.lib.utils.FragmentSwitcher;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.lib.utils.TypeUtils;
import com.solmetec.lib.widget.ConfirmDialog;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.adapter.DrawerAdapter;
import com.solmetec.mkz.event.EventManager;
import com.solmetec.mkz.bean.ViewRecordBean;
import com.solmetec.mkz.contract.ComicDataView;
import com.solmetec.mkz.contract.ComicPageControl;
import com.solmetec.mkz.db.CityDbHelper;
import com.solmetec.mkz.db.model.ComicDownloadEntity;
import com.solmetec.mkz.presenter.ComicPresenter;
import com.solmetec.mkz.emotion.fragment.EmotionBarFragment;
import com.solmetec.mkz.protobuf.ComicChapter;
import com.solmetec.mkz.protobuf.ComicCollection;
import com.solmetec.mkz.tinker.manager.UserManager;
import com.solmetec.mkz.tools.AppPrefs;
import com.solmetec.mkz.view.comic.viewer.HorizontalViewerFragment;
import com.solmetec.mkz.view.comic.viewer.VerticalViewerFragment;
import com.solmetec.mkz.view.comic.viewer.crop.CropFinishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 阅读页面
 */
public class ComicViewActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ComicDataView, PageProgressListener {

    /**
     * Static, so every instance shares it. findViews clears and refills it with the vertical tag
     * first and the horizontal tag second, which keeps it at two entries however often the screen
     * is opened.
     */
    private static List<String> fragmentTags = new ArrayList<>();
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Stays 0 when the intent extras are missing or cannot be parsed, because findViews only logs
     * that failure.
     */
    private int comicId = 0;
    private int chapterId = 0;
    /**
     * Flipped only by the quality dialog's buttons, and only when the choice differs from the
     * current one.
     */
    private boolean qualityHigh = true;//高清还是标清模式
    private boolean collected = false;
    private boolean horizontal = false;//排版方式

    /**
     * True until the first call to showComic, which uses it to show the guide image or gesture
     * hint only once.
     */
    private boolean firstLoad = true;
    /**
     * True while the user drags the page seek bar. onPageChanged ignores fragment reports during
     * that time so they do not move the thumb under the finger.
     */
    boolean seeking = false;
    private boolean barsVisible = true;
    private boolean shotEnabled = true;//截图功能

    int pageIndex = 0;
    /**
     * Set from the record count in showComic and replaced by any different count that a fragment
     * reports through onPageChanged.
     */
    private int pageCount;
    private List<ViewRecordBean> viewRecords = new ArrayList<>();

    /**
     * Chapter ids as strings, appended in onChapterList.
     */
    public List<String> chapterIds = new ArrayList<>();

    /********************************************Views*****************************************************/
    private ConfirmDialog gestureDialog;
    /**
     * One dialog shared by the brightness and quality panels. Each use replaces its content view
     * before showing it.
     */
    private ConfirmDialog optionDialog;
    private SimpleDraweeView explainImage;
    private TextView titleText;
    private TextView pageNumText;
    private ListView drawerList;
    private ImageView commentButton;

    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    private LinearLayout bottomLayout;

    private ImageView horizonButton;
    private ImageView backButton;
    private ImageView likeButton;
    private ImageView menuButton;
    private ImageView moreButton;
    private ImageView qualityButton;
    private ImageView brightnessButton;
    private ImageView shotButton;
    private SeekBar pageSeekBar;
    private EmotionBarFragment emotionFragment;

    /**
     * When true, the page list came from a stored download, so onChapterDetail only updates the
     * collection state and does not rebuild the pages.
     */
    private boolean fromCache = false;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;

    /**
     * Shows a picture of the gesture for the current layout. The dialog object is reused, but it
     * gets a newly inflated content view on each call and closes itself three seconds later.
     */
    private void showGestureHint(int resId) {

        if (null == gestureDialog) {
            gestureDialog = new ConfirmDialog(this);
        }
        View contentView = LayoutInflater.from(getViewContext()).inflate(R.layout.dialog_show_gesture, null);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.sdv_show_center_image);
        simpleDraweeView.setImageURI("res://com.solmetec.mkz/" + resId);
        gestureDialog.setContentView(contentView);
        gestureDialog.setCanceledOnTouchOutside(true);
        gestureDialog.show();
        // new Handler() binds to the calling thread's looper. Callers run on the UI thread, so the
        // dismiss also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by dismiss is printed, so the delayed callback cannot crash
                // the app.
                try {
                    if (gestureDialog != null && gestureDialog.isShowing()) {
                        gestureDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000);

    }


    @Override
    public void findViews(Bundle savedInstanceState) {
        //get parametres
        try {
            // The ids arrive as string extras. If there are no extras or a value is not a number,
            // the exception is caught and both ids keep their earlier values, which start at 0.
            comicId = Integer.parseInt(getIntent().getExtras().getString("comicId"));
            chapterId = Integer.parseInt(getIntent().getExtras().getString("chapterId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //some operations
        fragmentTags.clear();
        // The switcher created in init receives this list. The clear just above keeps the list
        // from growing each time this method runs.
        fragmentTags.add("ComicVerViewFragment");
        fragmentTags.add("ComicHorViewFragment");
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        menuButton = (ImageView) findViewById(R.id.ic_menu);
        moreButton = (ImageView) findViewById(R.id.ic_more);
        backButton = (ImageView) findViewById(R.id.iv_back);
        likeButton = (ImageView) findViewById(R.id.ic_like);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        explainImage = (SimpleDraweeView) findViewById(R.id.sdv_explain);
        horizonButton = (ImageView) findViewById(R.id.tv_change_horizon);
        titleText = (TextView) findViewById(R.id.tv_comic_title);
        pageNumText = (TextView) findViewById(R.id.tv_comic_page_nums);
        qualityButton = (ImageView) findViewById(R.id.tv_change_quality);
        brightnessButton = (ImageView) findViewById(R.id.tv_screen_brightness);
        shotButton = (ImageView) findViewById(R.id.tv_comic_shot);
        commentButton = (ImageView) findViewById(R.id.tv_comic_comment);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        pageSeekBar = (SeekBar) findViewById(R.id.seek_menu_list_num);
        // The loading dialog stays up until showComic dismisses it, on the cached path or when the
        // chapter detail arrives.
        gifLoadingDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comic_viewer;
    }

    @Override
    public void init() {
        //左侧抽屉设置
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.mipmap.ic_launcher, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                LogUtils.d("open");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                LogUtils.d("close");
            }
        };
        // The toggle only logs drawer open and close events. The drawer itself is opened in
        // onClick.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerAdapter = new DrawerAdapter(this);
        drawerList.setAdapter(drawerAdapter);
        // Both viewer fragments are swapped into the fl_comic_view container under the tags set up
        // in findViews.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_comic_view, fragmentTags);
        createSettingsDialog();
        // A stored download for this comic and chapter lets the pages show before any network
        // reply arrives. Only the first matching row is used.
        List<ComicDownloadEntity> downloads = CityDbHelper.getInstance().queryDownloads(comicId, chapterId);
        if (downloads.size() > 0) {
            ComicDownloadEntity download = downloads.get(0);
            fromCache = true;
            // The local image field holds a JSON array. Building the List<ViewRecordBean> type
            // explicitly makes Gson return beans rather than generic maps.
            List<ViewRecordBean> records = new Gson().fromJson(download.getLocalImageUrl(), TypeUtils.newParameterizedType(List.class, ViewRecordBean.class));
            if (records != null && records.size() > 0) {
                showComic(records, download.getTitle());
            } else {
                // A null or empty list from the stored row counts as no cache. The flag is reset
                // so onChapterDetail builds the pages from the response.
                fromCache = false;
                ((ComicPresenter) getPresenter()).loadChapterDetail(comicId, chapterId);
            }
        }
        ((ComicPresenter) getPresenter()).loadChapterList(comicId);
        ((ComicPresenter) getPresenter()).loadChapterDetail(comicId, chapterId);
        //注册登录
        Router.getInstance().register("LoginActivity_LOGIN", new Router.RouteCallback() {
            // When the login route fires, the chapter detail is fetched again. This refreshes the
            // collection icon and state from the new response.
            @Override
            public void run(Router.RouteParams params) {
                //更新当前页面数据
                ((ComicPresenter) getPresenter()).loadChapterDetail(comicId, chapterId);
            }
        });


    }

    /**
     * Starts this screen with no extras. findViews then catches the failed lookup, and comicId and
     * chapterId keep their defaults.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ComicViewActivity.class));
    }

    /**
     * Shows a popup with two entries below the anchor view. Explain shows the same guide image
     * that showComic uses on first run, and share opens the share dialog. Each entry closes the
     * popup.
     */
    private void showPopupMenu(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_comic_viewer, null);
        TextView tvExplain = (TextView) contentView.findViewById(R.id.tv_explain);
        TextView tvShare = (TextView) contentView.findViewById(R.id.tv_share);

        // The last argument makes the popup focusable, so it takes touch and key focus while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        tvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    // This is the same resource URI that showComic loads on first run. The overlay
                    // is hidden again by tapping it, which is handled in onClick.
                    explainImage.setImageURI("res://com.solmetec.mkz/2130837668");
                    explainImage.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }

            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg_cornor0));
        // Called only after the background and listeners are set, because the popup takes its
        // settings when it is shown.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 显示漫画
     *
     * @param records
     * @param chapterTitle
     */
    private void showComic(List<ViewRecordBean> records, String chapterTitle) {
        // On the first page list only: if the guide flag is 0, the guide image is loaded and the
        // flag is set to 1 so it is not shown again. Otherwise the guide overlay is hidden and the
        // vertical gesture hint appears.
        if (firstLoad) {
            firstLoad = false;
            if (AppPrefs.getInstance().getGuideFlag(this) == 0) {
                explainImage.setImageURI("res://com.solmetec.mkz/2130837668");
                AppPrefs.getInstance().setGuideFlag(this, 1);
            } else {
                explainImage.setVisibility(View.GONE);
                showGestureHint(R.mipmap.icon_v_gesture);
            }
        }

        // The loading dialog opened in findViews is closed once there are pages to show.
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        viewRecords = records;
        titleText.setText(chapterTitle);
        // The seek bar's progress is a zero-based page index. For example, 20 records give a range
        // of 0 to 19 and the label starts at "1/20".
        pageCount = viewRecords.size();

        pageNumText.setText("1/" + pageCount);
        pageSeekBar.setProgress(0);
        pageSeekBar.setMax(pageCount - 1);
        // These keys are what the viewer fragments read. onClick builds the same bundle when the
        // layout is switched.
        Bundle data = new Bundle();
        data.putInt("FRAGMENT_ComicId_TAG", comicId);
        data.putInt("FRAGMENT_ChapterId_TAG", chapterId);
        data.putSerializable("fragment_datas", (Serializable) viewRecords);
        if (horizontal) {
            fragmentSwitcher.switchFragment(HorizontalViewerFragment.class, data);
        } else {
            fragmentSwitcher.switchFragment(VerticalViewerFragment.class, data);
        }
        // The layout toggle is wired only after pages exist, so tapping it before any data arrives
        // does nothing.
        horizonButton.setOnClickListener(this);
    }

    /**
     * A tap inside the page toggles the bars. When the bars are shown again, any open comment
     * panel is closed first.
     */
    @Override
    public void onSingleTap() {//单击事件
        if (barsVisible) {
            hideBars();
        } else {
            if (emotionFragment != null) {
                emotionFragment.hidePanel();
            }
            showBars();
        }
    }

    @Override
    public void onPageChanged(int pageIndex, int pageCount, String chapterTitle) {
        if (!seeking) {
            // The fragment's count replaces the local one when they differ, so the seek bar range
            // follows what the fragment actually holds.
            if (this.pageCount != pageCount) {
                this.pageCount = pageCount;
                pageSeekBar.setMax(this.pageCount);
            }
            // Keeps the label from going past the total. For example, index 20 with 20 pages shows
            // "20/20" instead of "21/20".
            if (pageIndex + 1 > pageCount) {
                pageNumText.setText(pageIndex + "/" + pageCount);
            } else {
                pageNumText.setText((pageIndex + 1) + "/" + pageCount);
            }

            // This programmatic progress change does not reach the fragment, because
            // onProgressChanged forwards only while seeking is true and seeking is false here.
            pageSeekBar.setProgress(pageIndex);
            // An empty title from the fragment leaves the current title in place.
            if (!StringUtils.isEmpty(chapterTitle)) {
                titleText.setText(chapterTitle);
            }
        }

    }


    @Override
    public void addListeners() {
        menuButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        explainImage.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shotButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        qualityButton.setOnClickListener(this);
        drawerList.setOnItemClickListener(this);
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is forwarded only during a user drag, and the label is capped at the
                // total. For example, progress 19 of 20 reads "20/20".
                if (seeking && fragmentSwitcher.getCurrentFragment() instanceof ComicPageControl) {
                    ComicPageControl control = (ComicPageControl) fragmentSwitcher.getCurrentFragment();
                    if (control != null) {
                        control.onSeek(seeking, progress);
                        if (progress + 1 > pageCount) {
                            pageNumText.setText(pageCount + "/" + pageCount);
                        } else {
                            pageNumText.setText((progress + 1) + "/" + pageCount);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Sets seeking before telling the fragment, so page reports it sends during the
                // drag are ignored. The -1 means no target page, only that a drag has started.
                seeking = true;
                if (fragmentSwitcher.getCurrentFragment() instanceof ComicPageControl) {
                    ComicPageControl control = (ComicPageControl) fragmentSwitcher.getCurrentFragment();
                    if (control != null) {
                        control.onSeek(seeking, -1);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clears the flag and sends -1 again to mark the end of the drag. Later page
                // reports update the label and seek bar again.
                seeking = false;
                if (fragmentSwitcher.getCurrentFragment() instanceof ComicPageControl) {
                    ComicPageControl control = (ComicPageControl) fragmentSwitcher.getCurrentFragment();
                    if (control != null) {
                        control.onSeek(seeking, -1);
                    }
                }
            }
        });
    }

    /**
     * barsVisible is the flag onSingleTap and onBlankTap read to decide whether to show or hide
     * the bars. It is set here and in hideBars together with the views so they stay in step.
     */
    private void showBars() {
        barsVisible = true;
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAnimation(AnimationUtil.topInAnimation());
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setAnimation(AnimationUtil.bottomInAnimation());
    }

    private void hideBars() {
        barsVisible = false;
        titleLayout.setVisibility(View.GONE);
        titleLayout.setAnimation(AnimationUtil.topOutAnimation());
        bottomLayout.setVisibility(View.GONE);
        bottomLayout.setAnimation(AnimationUtil.bottomOutAnimation());
    }


    /**
     * Unlike a single tap, a blank tap only hides: it closes the bars and any open comment panel
     * and never shows the bars.
     */
    @Override
    public void onBlankTap() {
        if (barsVisible) {
            hideBars();
        }
        if (emotionFragment != null && emotionFragment.isPanelShowing()) {
            emotionFragment.hidePanel();
        }
    }


    /**
     * Creates the one dialog shared by the brightness and quality panels.
     */
    private void createSettingsDialog() {
        optionDialog = new ConfirmDialog(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The drawer holds the chapter list and opens from the right edge.
            case R.id.ic_menu:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Rebuilds the fragment arguments from the current records, flips the layout flag,
            // shows the matching gesture hint, swaps the viewer fragment, then sets the button
            // icon from the new flag.
            case R.id.tv_change_horizon:
                Bundle data = new Bundle();
                data.putSerializable("fragment_datas", (Serializable) viewRecords);
                data.putInt("FRAGMENT_ComicId_TAG", comicId);
                data.putInt("FRAGMENT_ChapterId_TAG", chapterId);
                if (horizontal) {
                    horizontal = false;
                    showGestureHint(R.mipmap.icon_v_gesture);
                    fragmentSwitcher.switchFragment(VerticalViewerFragment.class, data);
                } else {
                    showGestureHint(R.mipmap.icon_h_gesture);
                    horizontal = true;
                    fragmentSwitcher.switchFragment(HorizontalViewerFragment.class, data);
                }
                horizonButton.setImageResource(horizontal ? R.mipmap.icon_hori_scroll : R.mipmap.icon_vertical_change);
                break;
            // Requires a login first. This only sends the request: collected and the icon change
            // only when onCollectAdded or onCollectRemoved is called.
            case R.id.ic_like://点击收藏
                if (EventManager.getInstance().checkLogin(this)) {
                    if (!collected) {
                        ((ComicPresenter) getPresenter()).addCollection(UserManager.getInstance().getMemberBean().getUid(), comicId);
                    } else {
                        ((ComicPresenter) getPresenter()).removeCollection(UserManager.getInstance().getMemberBean().getUid(), comicId);
                    }
                }
                break;
            case R.id.ic_more:
                showPopupMenu(v);
                break;
            case R.id.tv_screen_brightness:
                int res = 0;
                try {
                    // Switches the system to manual brightness so the values written below take
                    // effect, then reads the current level to place the slider. A
                    // SecurityException ends this case without a dialog. A missing setting leaves
                    // the slider at 0 and still shows the dialog.
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    res = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    break;
                }
                View view = getLayoutInflater().inflate(R.layout.dialog_seekbar_layout, null);
                SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar_tem);
                seekBar.setProgress(res);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Every change, including each step of a drag, is written straight to the
                        // system brightness setting.
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, seekBar.getProgress());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                optionDialog.setContentView(view);
                optionDialog.setCanceledOnTouchOutside(true);
                optionDialog.show();
                break;
            // The two buttons open the quality route with /0 for standard and /1 for high, but
            // only when the choice changes. The selected state shows the current mode each time
            // the dialog opens.
            case R.id.tv_change_quality:
                View contentView = getLayoutInflater().inflate(R.layout.dialog_qulaty_button, null);

                Button btn_standar = (Button) contentView.findViewById(R.id.btn_standar);
                btn_standar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (qualityHigh) {
                            Router.getInstance().open("ComicViewActivity_QUALITY_CHANGE/0");
                            qualityHigh = false;
                        }
                        optionDialog.dismiss();
                    }
                });
                Button btn_hight_quality = (Button) contentView.findViewById(R.id.btn_hight_quality);
                btn_hight_quality.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!qualityHigh) {
                            qualityHigh = true;
                            Router.getInstance().open("ComicViewActivity_QUALITY_CHANGE/1");
                        }
                        optionDialog.dismiss();
                    }
                });

                if (qualityHigh) {
                    btn_hight_quality.setSelected(true);
                    btn_standar.setSelected(false);
                } else {
                    btn_hight_quality.setSelected(false);
                    btn_standar.setSelected(true);
                }

                optionDialog.setContentView(contentView);
                optionDialog.setCanceledOnTouchOutside(true);
                optionDialog.show();
                break;
            // Hides the bars and waits 200 ms before capturing, so the capture is taken after the
            // bars are hidden. shotEnabled blocks a second capture until the first one finishes.
            case R.id.tv_comic_shot:
                if (shotEnabled) {
                    hideBars();
                    shotEnabled = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveScreenshot();
                            shotEnabled = true;
                        }
                    }, 200);
                }
                break;
            // The comment panel fragment is created and added on first use. After that the same
            // fragment is shown again.
            case R.id.tv_comic_comment:
                hideBars();
                try {
                    if (emotionFragment != null) {
                        emotionFragment.showPanel();
                    } else {
                        showEmotionPanel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Closing the guide overlay leads straight into the vertical gesture hint.
            case R.id.sdv_explain:
                explainImage.setVisibility(View.GONE);
                showGestureHint(R.mipmap.icon_v_gesture);
                break;
            default:
                break;
        }
    }

    /**
     * Back closes an open comment panel first. Otherwise the activity finishes without calling
     * super.
     */
    @Override
    public void onBackPressed() {

        if (emotionFragment != null && emotionFragment.isPanelShowing()) {
            emotionFragment.hidePanel();
        } else {
            finish();
        }
    }

    /**
     * The adapter's item id is used as the chapter index for the current viewer. The drawer closes
     * even if the current fragment is not a ComicPageControl.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = (int) drawerAdapter.getItemId(position);
        if (fragmentSwitcher.getCurrentFragment() instanceof ComicPageControl) {
            ((ComicPageControl) fragmentSwitcher.getCurrentFragment()).onChapterSelected(index);
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Called by createPresenter. The casts to ComicPresenter elsewhere depend on the presenter
     * being this type.
     */
    protected ComicPresenter newPresenter() {
        return new ComicPresenter();
    }

    /**
     * Builds one ViewRecordBean per page from its image and page id, stamped with this activity's
     * chapter id and the chapter title, unless the pages already came from a stored download. A
     * collection status of 0 means not collected, and any other value means collected.
     */
    @Override
    public <T extends Message> void onChapterDetail(T response) {
        if (response instanceof ComicChapter.DetailResponse) {
            ComicChapter.DetailResponse resp = (ComicChapter.DetailResponse) response;
            if (!fromCache) {
                List<ViewRecordBean> records = new ArrayList<>();
                for (ComicChapter.PageRecord p : resp.getPageList()) {
                    ViewRecordBean bean = new ViewRecordBean();
                    bean.setImage(p.getImage());
                    bean.setPageId(p.getPageId());
                    bean.setChapterId(chapterId);
                    bean.setTitle(resp.getTitle());
                    records.add(bean);
                }
                showComic(records, resp.getTitle());
            }
            //收藏
            if (resp.getCollectionStatus() == 0) {//如果没有收藏
                collected = false;
                likeButton.setImageResource(R.mipmap.icon_collect_white);
            } else {
                likeButton.setImageResource(R.mipmap.icon_colletion);
                collected = true;
            }
        }
    }


    /**
     * Updates state only for an add-collection response. onCollectRemoved, below, updates for any
     * response.
     */
    @Override
    public <T extends Message> void onCollectAdded(T response) {
        if (response instanceof ComicCollection.AddResponse) {
            collected = true;
            likeButton.setImageResource(R.mipmap.icon_colletion);
        }
    }

    @Override
    public <T extends Message> void onCommentPosted(T response) {
        // Shows a fixed success message whatever the response holds.
        ToastUtils.show("发表成功");
    }

    @Override
    public <T extends Message> void onCommentStateUpdated(T response) {
    }

    @Override
    public <T extends Message> void onCollectRemoved(T response) {
        likeButton.setImageResource(R.mipmap.icon_collect_white);
        collected = false;
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public <T extends Message> void onChapterList(T response) {
        // Gives the chapter records to the drawer adapter. The ids are appended as strings without
        // clearing the list first, so a second call adds them again.
        if (response instanceof ComicChapter.ListsResponse) {
            ComicChapter.ListsResponse listsResponse = (ComicChapter.ListsResponse) response;
            drawerAdapter.setData(listsResponse.getRecordList());
            for (ComicChapter.ListsRecord record : listsResponse.getRecordList()) {
                chapterIds.add(record.getChapterId() + "");
            }
        }
    }


    /**
     * Creates the comment panel, bound to the root layout so it can place itself. Sending posts
     * the chosen emotion and label for this comic under the logged-in user's id, then hides the
     * panel.
     */
    public void showEmotionPanel() {
        final Bundle data = new Bundle();
        data.putBoolean("bind_to_edittext", true);
        data.putBoolean("hide bar's editText and btn", false);
        emotionFragment = (EmotionBarFragment) EmotionBarFragment.newInstance(EmotionBarFragment.class, data);
        emotionFragment.bindRootView(rootLayout);

        emotionFragment.setEmotionSelectListener(new EmotionBarFragment.EmotionSelectListener() {
            @Override
            public void onSend(String emotion, String label) {
                //发表评论
                if (getPresenter() != null) {
                    ((ComicPresenter) getPresenter()).postComment(
                            UserManager.getInstance().getMemberBean().getUid(),
                            comicId, emotion, label);
                }
                if (emotionFragment != null) {
                    emotionFragment.hidePanel();
                }
            }
        });

        // The fragment goes into the fl_emotionview_main container and is added to the back stack.
        FragmentTransaction tbl = getSupportFragmentManager().beginTransaction();
        tbl.add(R.id.fl_emotionview_main, emotionFragment);
        tbl.addToBackStack(null);
        tbl.commit();
    }

    /**
     * func  截屏
     */
    private void saveScreenshot() {

        Date now = new Date();
        // The file name is the capture time to the second. The hh pattern is a 12-hour field, and
        // an existing file with the same name is overwritten by the output stream.
        String name = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now).toString();
        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpg";

            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // createBitmap copies the drawing cache, so the bitmap stays valid after the cache is
            // turned off again on the next line.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            // The stream is closed in finally even if compressing fails. Quality 100 is the
            // highest JPEG setting.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // Opens the crop screen with the saved file's URI. It is reached only if writing the
            // file succeeded.
            CropFinishActivity.start(ComicViewActivity.this, Uri.fromFile(imageFile).toString());

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet of share targets. Each target and the cancel entry only close the
     * dialog.
     */
    private void showShareDialog() {
        View shareDialogRootView = LayoutInflater.from(this).inflate(R.layout.layout_share_view, null);
        final Dialog shareDialog = new Dialog(this, R.style.common_dialog);
        shareDialog.setContentView(shareDialogRootView);
        shareDialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        };

        LinearLayout ll_wechat = (LinearLayout) shareDialogRootView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_friend = (LinearLayout) shareDialogRootView.findViewById(R.id.ll_wechat_friend);
        LinearLayout ll_qq = (LinearLayout) shareDialogRootView.findViewById(R.id.ll_qq);
        LinearLayout ll_zone = (LinearLayout) shareDialogRootView.findViewById(R.id.ll_zone);
        LinearLayout ll_sina = (LinearLayout) shareDialogRootView.findViewById(R.id.ll_sina);
        TextView cancel_share = (TextView) shareDialogRootView.findViewById(R.id.tv_cancle_share);
        ll_wechat.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        ll_wechat_friend.setOnClickListener(listener);
        ll_qq.setOnClickListener(listener);
        ll_zone.setOnClickListener(listener);
        ll_sina.setOnClickListener(listener);

        // Removes the decor padding and sets full width with bottom gravity, so the sheet spans
        // the screen edge to edge along the bottom.
        Window window = shareDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

}
