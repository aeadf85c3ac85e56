/*
 * Emoji panel view: the constructors inflate a layout with a horizontal tab strip and a pager.
 * They then build one pager page per face group plus a leading special page, and one tab per page,
 * so that clicking a tab switches the pager. The order in initialize matters: bindViews must set
 * viewPager before initPages uses it, and initPages must fill pages before initTabs sizes the tab
 * list from it. The selected tab index is kept both in currentPosition and in the
 * "CURRENT_POSITION" preferences, and click handling reads the old index back from preferences.
 * The view also measures the soft keyboard height, storing it in the "EmotionKeyboard" preferences
 * for getKeyBoardHeight to read back.
 */
package com.midafen.shake.ui.detail.dialog.comment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midafen.shake.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.views.emotions.EmojiAdapter;
import com.solmetec.library.views.emotions.EmojiItem;
import com.solmetec.library.views.emotions.EmotionComplateView;
import com.solmetec.library.views.NoHorizontallyScrollViewPager;
import com.solmetec.library.views.emotions.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragement extends RelativeLayout {

    private RecyclerView recyclerView;
    private NoHorizontallyScrollViewPager viewPager;
    private EmojiAdapter adapter;
    private LinearLayout delButton;
    /**
     * Pager pages in tab order: index 0 is the special page and index i >= 1 shows face group i -
     * 1; initTabs builds exactly pages.size() tabs from this list.
     */
    List<ViewGroup> pages = new ArrayList<>();
    /**
     * Receives clicks from the delete button; while no callback is set, those clicks do nothing.
     */
    public interface DelCallback {
        void onClick(View view);
    }

    DelCallback delCallback;
    /**
     * Index of the selected tab, mirrored to the "CURRENT_POSITION" preferences so the click
     * handler can find the tab to deselect.
     */
    private int currentPosition = 0;

    public EmotionFragement(Context context) {
        super(context);
        initialize(context);
    }

    public EmotionFragement(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public EmotionFragement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Navigation bar height as real screen height minus usable height, e.g. real 2340 and usable
     * 2220 give 120; returns 0 when the two are equal. The only caller runs it on API 20
     * (KITKAT_WATCH) or later.
     */
    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        int usableHeight = DisplayUtils.getScreenHeight(getContext());
        int realHeight = DisplayUtils.getRealScreenHeight(getContext());
        //存在底部虚拟导航栏
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Returns the height last stored by getSupportSoftInputHeight, or a default when none is
     * stored yet. The context must be an Activity, since it is cast directly.
     */
    public int getKeyBoardHeight() {
        Rect r = new Rect();
        Activity activity = (Activity) getContext();
        /**
         * decorView是window中的最顶层view，
         * 可以从window中通过getDecorView获取到decorView。 通过decorView获取到程序显示的区域，
         * 包括标题栏，但不包括状态栏。
         **/
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        /**
         * 获取屏幕的高度
         **/
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        /**
         * 屏幕宽度
         */
        int screenWidth = activity.getWindow().getDecorView().getRootView().getWidth();

        SharedPreferences sharedPreferences = activity.getSharedPreferences("EmotionKeyboard", Context
                .MODE_PRIVATE);
        int softInputHeight;
        // Picks the default by the root view's aspect ratio: 2340 / 1080 ≈ 2.17 exceeds 1.86 and
        // gets the larger default, while 1920 / 1080 ≈ 1.78 gets dpToPx(276).
        if ((float) screenHeight / screenWidth > 1.86) {
            softInputHeight = sharedPreferences.getInt("soft_input_height_", DisplayUtils.dpToPx(276) + 110 + 10);
        } else {
            softInputHeight = sharedPreferences.getInt("soft_input_height_", DisplayUtils.dpToPx(276));
        }
        return softInputHeight;

    }

    /**
     * 获取软件盘的高度
     */
    public int getSupportSoftInputHeight() {
        // Takes the keyboard height as the part of the root view below the visible display frame,
        // e.g. a screen height of 1920 with r.bottom at 1100 gives 820. Also requires an Activity
        // context.
        Rect r = new Rect();
        Activity activity = (Activity) getContext();
        /**
         * decorView是window中的最顶层view，
         * 可以从window中通过getDecorView获取到decorView。 通过decorView获取到程序显示的区域，
         * 包括标题栏，但不包括状态栏。
         **/
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        /**
         * 获取屏幕的高度
         **/
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        /**
         * 屏幕宽度
         */
        int screenWidth = activity.getWindow().getDecorView().getRootView().getWidth();

        /**
         * 计算内容部分高度（含软件键盘）
         */
        int heightDifference = screenHeight - r.bottom;
        // On screens taller than 1.86:1 the frame's top offset is added back, e.g. 2340 - 1400 +
        // 80 = 1020.
        if ((float) screenHeight / screenWidth > 1.86) {
            heightDifference = screenHeight - r.bottom + r.top;
        }
        LogUtils.debug("r.bottom = " + r.bottom + ",screenHeight = " + screenHeight + ",screenWidth = " + screenWidth + "r.top=" +
                " " + r.top);

        // The navigation bar is not part of the keyboard, so its height is subtracted on API 20
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            heightDifference -= getSoftButtonsBarHeight();
        }

        /**
         * 通过heightDifference可以大体判断是否显示了键盘
         */
        if (heightDifference < 0) {
            LogUtils.debug("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
            heightDifference = 0;
        }

        SharedPreferences sharedPreferences = activity.getSharedPreferences("EmotionKeyboard", Context
                .MODE_PRIVATE);

        // Only a positive reading is stored, so measuring while the keyboard is hidden (0) keeps
        // the previous value that getKeyBoardHeight returns.
        if (heightDifference > 0) {
            sharedPreferences.edit().putInt("soft_input_height_", heightDifference).apply();
        }

        LogUtils.debug("softInputHeight = " + heightDifference);
        return heightDifference;
    }

    public void setDelCallBack(DelCallback callback) {
        this.delCallback = callback;
    }

    /**
     * Must run after the layout is inflated, or the lookups return null; the delete button
     * forwards its click to delCallback, which is read at click time, so it may be set later.
     */
    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerview_horizontal);
        viewPager = findViewById(R.id.vp_emotionview_layout);
        delButton = findViewById(R.id.emotion_del);
        delButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCallback != null) {
                    delCallback.onClick(v);
                }

            }
        });
    }

    /**
     * Builds groups + 1 pages, e.g. 3 face groups give 4 pages. Page 0 gets setEmotionMap(1, 0)
     * and every later page gets setEmotionMap(2, i). The pages are appended to the existing list.
     */
    public void initPages() {
        for (int i = 0; i < FaceUtils.getInstance().getGroups().size() + 1; i++) {
            EmotionComplateView emotionComplateView = new EmotionComplateView(getContext());

            if (i == 0) {
                emotionComplateView.setEmotionMap(1, i);  //特别处理
            } else {
                emotionComplateView.setEmotionMap(2, i);
            }
            pages.add(emotionComplateView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Inflates into this view (attachToRoot true), then binds, builds pages and builds tabs, in
     * the order the steps depend on.
     */
    private void initialize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_emotion_fragment, this, true);
        bindViews();
        initPages();
        initTabs();
    }

    /**
     * Builds one tab per page: tab 0 uses a local icon and starts selected, and tab i uses the
     * cover URL of group i - 1 with a placeholder icon. The selection is reset to 0 in preferences
     * with a synchronous commit before any click can read it.
     */
    public void initTabs() {
        List<EmojiItem> emojiItems = new ArrayList<EmojiItem>();
        for (int i = 0; i < pages.size(); i++) {
            if (i == 0) {
                EmojiItem temp = new EmojiItem();
                temp.icon = getResources().getDrawable(R.drawable.mkz_ic_emotion_small_menu);
                temp.selected = true;
                emojiItems.add(temp);
            } else {
                EmojiItem temp = new EmojiItem();
                temp.url = FaceUtils.getInstance().getGroups().get(i - 1).cover;
                temp.icon = getResources().getDrawable(R.drawable.mkz_ic_emoji);
                String name = "公司表情" + i;
                temp.selected = false;
                emojiItems.add(temp);
            }
        }
        currentPosition = 0;
        SharedPreferences sharedPreferences = PrefsUtils.getPrefs(getContext(), "CURRENT_POSITION");
        sharedPreferences.edit().putInt("CURRENT_POSITION", currentPosition).commit();

        adapter = new EmojiAdapter(getContext(), emojiItems, "");
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // One span in horizontal orientation lays the tabs out as a single scrolling row.
        GridLayoutManager
                mLayoutManager = new GridLayoutManager(getContext(), 1,
                GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onItemClick(View view, int position, List<EmojiItem> data) {
                SharedPreferences prefs = PrefsUtils.getPrefs(getContext(), "CURRENT_POSITION");
                int current = prefs.getInt("CURRENT_POSITION", 0);
                data.get(current).selected = false;
                currentPosition = position;
                data.get(currentPosition).selected = true;
                prefs.edit().putInt("CURRENT_POSITION", currentPosition).commit();
                adapter.notifyItemChanged(current);
                adapter.notifyItemChanged(currentPosition);
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmojiItem> data) {

            }
        });

    }
}
