/*
 * Builds the reader's bottom settings bar and turns taps on its buttons into callbacks. Each
 * constructor runs initViews, which first calls the overridable initLayout to inflate the bar. It
 * then finds the child views, applies the stored light and danmaku settings, registers this view
 * as the click listener of every button and applies the youth-mode hiding. onClick maps each
 * button id either to onQualityClick with a flag or to onItemClick with a fixed number, so the
 * host never deals with view ids. The other public methods let the host flip the auto-scroll
 * button, show or hide the seek bars and adjust labels afterwards.
 */
package com.solmetec.mkz.business.read.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.DataCallback;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.common.views.AutoScrollSeekBar;
import com.solmetec.mkz.common.views.ReadSeekBar;

public class ReadSettingView extends LinearLayout implements View.OnClickListener{

    /**
     * Danmaku style id kept as text. It is "-1" until a style is picked, and the landscape
     * subclass reads it when sending.
     */
    public String selectedStyle = "-1";
    /**
     * Only this class's initLayout sets this to true. initViews checks it before finding the more
     * button, bottom bar and expand view and wiring the video button, and
     * setVideoBtnVisiableStatus checks it as well. An override of initLayout that leaves it false
     * skips all of these steps.
     */
    private boolean layoutInflated = false;

    /**
     * onQualityClick gets true for the text-size and legacy-quality buttons, and false for the
     * format and legacy-text-size buttons. onItemClick gets a code from 1 to 15, chosen in
     * onClick.
     */
    public interface OnSettingClickListener {
        /**
         * 设置按钮点击时回调
         *
         * @param quality 图片质量
         */
        void onQualityClick(View view, boolean quality);

        /**
         * 设置按钮点击时回调
         *
         * @param btnid 点击的功能编号
         */
        void onItemClick(View view, int btnid);
    }

    protected AutoScrollSeekBar autoScrollSeekBar;
    public TextView autoScrollButton;


    public DataCallback recordEventCallback;


    /**
     * Lets showAutoScrollSeekBar apply the default progress only on its first call, so later calls
     * keep the position the user set.
     */
    boolean firstLoad = true;
    public OnSettingClickListener clickListener;
    /**
     * 设置自动阅读滑动监听
     * @param callback
     */
    public void setAutoScrollProgressCallBack(OnAutoScrollProgressListener callback){
        autoScrollSeekBar.setProgressCallback(callback);
    }
    public void showAutoScrollSeekBar() {

        if(firstLoad){
            firstLoad = false;
            autoScrollSeekBar.setDefaultProgress();
        }
        autoScrollSeekBar.setVisibility(VISIBLE);
    }

    /**
     * The state is kept in the button's tag, and a null tag counts as "stop". So the first call
     * switches to "open" with the stop label and icon, and the next call returns to "stop" with
     * the auto label. Only the button's look changes here.
     */
    public void setAutoScrollClick() {
        if (autoScrollButton.getTag() == null || "stop".equals(autoScrollButton.getTag())) {
            //自动阅读
            autoScrollButton.setTag("open");
            autoScrollButton.setText(R.string.stop);
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_setting_stop_selector, 0, 0);
        } else {
            autoScrollButton.setTag("stop");
            autoScrollButton.setText(R.string.auto);
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_bottom_auto_selector, 0, 0);

        }
    }

    public void hideAutoScrollSeekBar() {
        autoScrollSeekBar.setVisibility(GONE);
    }

    public interface OnDanmuSendListener {
        void onDanmuSend(String des, String style);
    }
    public OnDanmuSendListener danmuListener;

    private TextView sizeText;
    /**
     * The label is hidden for empty text or exactly "0". Any other text is parsed with 0 as the
     * fallback argument and then formatted, so "00" is still shown because it is not equal to "0".
     */
    public void setSizeText(String size){
        if(TextUtils.isEmpty(size) || size.equals("0")){
            sizeText.setVisibility(GONE);
        }else{
            String s = FormatUtils.formatCountLocalized(ParseUtils.parseLong(size,0));
            sizeText.setText(s);
            sizeText.setVisibility(VISIBLE);
        }
    }
    public void setDanmuListener(OnDanmuSendListener listener){
        this.danmuListener = listener;
    }

    private ImageView lightIcon;
    public void hideLightIcon() {
        if(lightIcon != null){
            lightIcon.setVisibility(View.GONE);
        }
    }
    private TextView lightButton;
    private CheckBox danmakuCheckBox;
    /**
     * This is ignored in youth mode, where initViews has already hidden and disabled the checkbox.
     */
    public void setDanmakuVisibility(int visibility){
        if(!AccountUtils.isYouthMode()){
            danmakuCheckBox.setVisibility(visibility);
        }
    }

    public boolean getDanmakuStatus(){
        return danmakuCheckBox.isChecked();
    }
    /**
     * When the box is unchecked, this checks it and then calls callOnClick, which runs the
     * registered click listener. onClick therefore reports code 8 just as a real tap would. When
     * the box is already checked, nothing happens.
     */
    public void enableDanmaku(){
        if(!danmakuCheckBox.isChecked()){
            danmakuCheckBox.setChecked(true);
            danmakuCheckBox.callOnClick();
        }
    }

    public ReadSettingView(Context context) {
        super(context);
        initViews(context);
    }

    public ReadSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReadSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private ImageView videoButton;

    protected View expandView;
    protected View bottomBarView;
    /** 自动亮度控件 */
    private View autoLightView;
    ReadSeekBar readSeekBar;
    /**
     * The seek bar gets the same listener when the layout contains one, so both views report to
     * one host.
     */
    public void setClickListener(OnSettingClickListener listener) {
        this.clickListener = listener;
        if (readSeekBar != null) {
            readSeekBar.setClickListener(listener);
        }
    }

    public void onOrientationChanged(boolean isPortrait) {
    }
    /**
     * Does nothing when the layout has no read seek bar. The seek bar is hidden just before its
     * visibility is tested, so the test always passes. As a result the bottom bar is shown unless
     * youth mode is on, and the expand view is shown again.
     */
    public void hideSeekBar() {


        if (readSeekBar != null) {

            readSeekBar.setVisibility(View.GONE);

            if (bottomBarView != null) {
                if (!AccountUtils.isYouthMode()) {
                    bottomBarView.setVisibility(readSeekBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
            if (expandView != null) {
                expandView.setVisibility(View.VISIBLE);
            }

        }
    }
    public void setSeekBarProgress(int current,int total){
        if(readSeekBar!=null){
            readSeekBar.setPage(current,total);
        }
    }
    /**
     * This must run before any findViewById call in initViews. The setting button gets the label
     * for switching to horizontal, and the quality title is the name of the stored read quality.
     */
    protected void initLayout(Context context) {
        inflate(context, R.layout.reader_setting_bottom_bar, this);
        setOrientation(VERTICAL);
        TextView settingView = findViewById(R.id.tv_read_setting);
        settingView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_setting_icon_selector, 0, 0);
        settingView.setText(R.string.mkz_screen_horizontal);
        String name = ReadConfig.getReadQuality(getContext()).getName();
        setTitleText(name);
        layoutInflated = true;
    }
    public void setTitleText(String text) {
        final TextView btn = (TextView) findViewById(R.id.tv_read_quality);
        btn.setText(text);
    }
    /**
     * 设置自动亮度控件是否可见
     * @param visible
     */
    public void setAutoLightVisible(boolean visible){
        if(autoLightView != null && !AccountUtils.isYouthMode()){
            autoLightView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
    /**
     * Apart from the lookups in the layoutInflated block, the views found here are used without
     * null checks, so the layout inflated by initLayout must contain every one of these ids.
     */
    private void initViews(Context context) {
        initLayout(context);
        // 灯光控制
        lightButton = (TextView) findViewById(R.id.tv_read_light);
        danmakuCheckBox = (CheckBox) findViewById(R.id.cb_read_danmu);
        lightIcon = (ImageView) findViewById(R.id.light_icon);
        videoButton = (ImageView)findViewById(R.id.iv_read_video);

        ImageLoader.loadGifResource(lightIcon, R.drawable.read_setting_light_animation, 0);

        autoLightView = findViewById(R.id.btn_auto_light);

        autoScrollButton = (TextView) findViewById(R.id.tv_read_auto_scroll);
        autoScrollSeekBar = (AutoScrollSeekBar) findViewById(R.id.auto_read_seekbar);

        View readDenounce = findViewById(R.id.tv_read_denounce);

        // A false isChangeReadLight gives auto = true, which shows the light_off label; a true
        // value shows light_on.
        boolean lightAuto = !ReadConfig.isChangeReadLight(getContext());
        updateLightButton(lightAuto);

        boolean danmuEnabled = ReadConfig.isBarrageEnabled(context);

        // setChecked does not fire an OnClickListener, so restoring the stored danmaku state
        // reports nothing to the host.
        danmakuCheckBox.setChecked(danmuEnabled);
        autoScrollButton.setOnClickListener(this);
        findViewById(R.id.tv_read_format).setOnClickListener(this);
        findViewById(R.id.tv_read_text_size).setOnClickListener(this);
        findViewById(R.id.tv_read_error).setOnClickListener(this);
        findViewById(R.id.tv_read_progress).setOnClickListener(this);
        findViewById(R.id.tv_read_download).setOnClickListener(this);
        findViewById(R.id.tv_read_quality).setOnClickListener(this);
        findViewById(R.id.tv_read_share).setOnClickListener(this);

        autoLightView.setOnClickListener(this);
        findViewById(R.id.btn_author_say).setOnClickListener(this);
        lightIcon.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        findViewById(R.id.tv_read_setting).setOnClickListener(this);
        findViewById(R.id.tv_read_collect).setOnClickListener(this);
        findViewById(R.id.tv_read_remark).setOnClickListener(this);
        readDenounce.setOnClickListener(this);
        findViewById(R.id.tv_read_text_size_legacy).setOnClickListener(this);
        findViewById(R.id.tv_read_quality_legacy).setOnClickListener(this);
        if (layoutInflated){
            findViewById(R.id.tv_read_more).setOnClickListener(this);
            bottomBarView = findViewById(R.id.rl_reader_setting_bottom);
            expandView = findViewById(R.id.reader_setting_expand);
            bottomBarView.setOnClickListener(this);
            videoButton.setOnClickListener(this);
        }

        danmakuCheckBox.setOnClickListener(this);

        readSeekBar = (ReadSeekBar) findViewById(R.id.readSeekBar);

        sizeText = (TextView) findViewById(R.id.tv_read_size);
        // Registering the bar itself makes it clickable, so taps on its empty area are consumed
        // here instead of reaching the views behind it.
        setOnClickListener(this);

        // Youth mode hides the danmaku, auto-light and report controls and shows the text-size,
        // quality and auto-scroll groups. Setting weight 1 and width 0 on the error and comment
        // groups makes them split the spare width of the row equally.
        if(AccountUtils.isYouthMode()){
            danmakuCheckBox.setEnabled(false);
            danmakuCheckBox.setVisibility(GONE);
            autoLightView.setVisibility(GONE);

            readDenounce.setVisibility(View.GONE);
            findViewById(R.id.ll_read_text_size).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_read_quality).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_read_auto_scroll).setVisibility(View.VISIBLE);

            View errorLayout = findViewById(R.id.ll_reader_error);
            View commentLayout = findViewById(R.id.ll_reader_comments);

            LinearLayout.LayoutParams errorParams = (LinearLayout.LayoutParams) errorLayout.getLayoutParams();
            errorParams.weight = 1;
            errorParams.width = 0;

            LinearLayout.LayoutParams commentsParams = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
            commentsParams.weight = 1;
            commentsParams.width = 0;
        }
    }

    public void updateLightButton(boolean auto){
        if(!auto){
            lightButton.setText(getResources().getString(R.string.light_on));
            lightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_night_open_selector, 0, 0);
        }else{
            lightButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_night_close_selector, 0, 0);
            lightButton.setText(getResources().getString(R.string.light_off));
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches do nothing when no listener is set. The collect branch still reports to
        // recordEventCallback in that case.
        if (v.getId() == R.id.tv_read_format || v.getId() == R.id.tv_read_text_size_legacy) {
            if (clickListener != null) {
                clickListener.onQualityClick(v, false);
            }
        } else if (v.getId() == R.id.tv_read_text_size || v.getId() == R.id.tv_read_quality_legacy) {
            if (clickListener != null) {
                clickListener.onQualityClick(v, true);
            }
        } else if (v.getId() == R.id.tv_read_error) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 1);
            }
        } else if (v.getId() == R.id.tv_read_progress) {
            // The read seek bar is toggled, and the expand view gets the opposite visibility
            // before code 6 is sent. Nothing toggles when no listener is set.
            if (clickListener != null) {
                readSeekBar.setVisibility(readSeekBar.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                if(expandView != null){
                    expandView.setVisibility(readSeekBar.getVisibility() == View.GONE ?
                            View.VISIBLE : View.GONE);
                }
                clickListener.onItemClick(v, 6);
            }
        }else if (v.getId() == R.id.tv_read_download) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 10);
            }
        } else if (v.getId() == R.id.tv_read_auto_scroll) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 14);
            }
        } else if (v.getId() == R.id.tv_read_quality) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 2);
            }
        } else if (v.getId() == R.id.tv_read_share) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 3);
            }
        } else if (v.getId() == R.id.tv_read_light) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 7);
            }
        } else if (v.getId() == R.id.tv_read_setting) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 4);
            }
        } else if (v.getId() == R.id.tv_read_collect) {
            // The collect tap is sent to recordEventCallback as onError("4") before code 5 goes to
            // the listener.
            if(recordEventCallback != null){
                recordEventCallback.onError("4");
            }
            if (clickListener != null) {
                clickListener.onItemClick(v, 5);
            }
        }  else if (v.getId() == R.id.cb_read_danmu) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 8);
            }
        }
        else if (v.getId() == R.id.tv_read_remark ||
                v.getId() == R.id.tv_read_more ||
                v.getId() == R.id.tv_read_denounce) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 9);
            }
        } else if (v.getId() == R.id.btn_auto_light) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 13);
            }
        } else if (v.getId() == R.id.btn_author_say) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 11);
            }
        } else if (v.getId() == R.id.light_icon) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 12);
            }
        }else if (v.getId() == R.id.iv_read_video) {
            if (clickListener != null) {
                clickListener.onItemClick(v, 15);
            }
        }
    }





    /**
     * Only the bottom margin changes: 6dp when haveBottom is true, 10dp otherwise, and only while
     * the checkbox is visible. The cast requires the checkbox's parent to be a FrameLayout.
     */
    public void setDanmuMarbuttom(boolean haveBottom){
        if(danmakuCheckBox.getVisibility() == VISIBLE){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmakuCheckBox.getLayoutParams();
            if(haveBottom){
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DisplayUtils.dpToPx(6));
            }else{
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DisplayUtils.dpToPx(10));
            }
        }
    }

    /**
     * This feeds page callbacks from the read seek bar, while setAutoScrollProgressCallBack feeds
     * the auto-scroll bar. It has no null check, so the layout must contain this seek bar.
     */
    public void setProgressCallback(ReadSettingView.OnAutoScrollProgressListener callback){
        readSeekBar.setProgressCallback(callback);
    }

    public void setRecordEventClickCallBack(DataCallback callback){
        this.recordEventCallback = callback;
    }

    /**
     * 设置小视频入口按钮
     * @param visible
     */
    public void  setVideoBtnVisiableStatus(boolean visible){
        // Does nothing when an initLayout override left layoutInflated false, because the video
        // button is wired up only in that case.
        if(layoutInflated){
            videoButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    /**
     * setAutoScrollProgressCallBack and setProgressCallback both take this type, so one host
     * object can serve both seek bars.
     */
    public interface OnAutoScrollProgressListener{
        void onProgressSelected(int currentPage,int totalPage);
        void onProgressChanged(int currentPage,int totalPage);
    }
}
