/*
 * Provides a brightness row made of a 0–100 SeekBar between a dim icon and a bright icon, with a
 * tip label, styled from the BrightSettingView attributes. User drags send each new value to a
 * BrightnessListener and mark that a drag happened. Releasing the thumb calls the
 * ReadSettingListener. update() moves the bar to the saved preference value.
 * notifyBrightnessChanged() replays the current value to the brightness listener, but only after
 * the user has dragged at least once.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.app.pro.BrightnessListener;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.common.views.ReadSettingWindow;

public class ReadBrightSettingView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;

    private TextView tvTip;
    private ImageView ivDimIcon;
    private ImageView ivBrightIcon;
    private String tipText;
    private int textColor;
    private float textSize;
    private Drawable lowIcon;
    private Drawable highIcon;
    private Drawable thumbDrawable;
    private Drawable progressDrawable;

    private boolean userDragging;

    /**
     * This constructor does not call applyAttributes, so the layout's own text, colours and
     * drawables are kept.
     */
    public ReadBrightSettingView(Context context) {
        super(context);
        initViews(context);

    }

    public ReadBrightSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    /**
     * The attributes are read by index, 0 to 6, so these indices must match the order of the
     * BrightSettingView styleable. The text colour defaults to 0xffd0d0d0, and the text size
     * defaults to 14, applied in pixels.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BrightSettingView);
        tipText = array.getString(6);
        lowIcon = array.getDrawable(1);
        highIcon = array.getDrawable(0);
        thumbDrawable = array.getDrawable(3);
        progressDrawable = array.getDrawable(2);
        textColor = array.getColor(4, 0xffd0d0d0);
        textSize = array.getDimension(5, 14);
        array.recycle();

        // An empty tip, or a missing drawable, keeps what the inflated layout already shows.
        // Colour and size are always overwritten.
        if (StringUtils2.isNotEmpty(tipText)) {
            tvTip.setText(tipText);
        }
        tvTip.setTextColor(textColor);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (lowIcon != null) {
            ivDimIcon.setImageDrawable(lowIcon);
        }

        if (highIcon != null) {
            ivBrightIcon.setImageDrawable(highIcon);
        }

        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
        }
        if (progressDrawable != null) {
            seekBar.setProgressDrawable(progressDrawable);

        }


    }

    public ReadBrightSettingView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_read_bright_setting, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The context must be an Activity, or this cast fails. The system brightness is only
        // logged here; the bar's position comes from update().
        int sysBright = getSystemBrightness((Activity) context);

        seekBar.setMax(100);
        LogUtils.debug("max = " + seekBar.getMax() + "，sysBright = " + sysBright);
        seekBar.setOnSeekBarChangeListener(this);
        ivBrightIcon = (ImageView) findViewById(R.id.iv_brighter);
        ivDimIcon = (ImageView) findViewById(R.id.iv_reduce);
        tvTip = (TextView) findViewById(R.id.tv_tip);


    }

    /**
     * 获取系统亮度
     */
    private int getSystemBrightness(Activity activity) {
        // Returns 0 when the system brightness setting is not present.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0/*默认*/);
    }


    BrightnessListener brightnessListener;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code, as update() does, arrives with fromUser false, so it neither
        // notifies the listener nor sets userDragging.
        if (fromUser) {
            userDragging = true;
            if (brightnessListener != null) {
                brightnessListener.onBrightnessChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs once per drag, when the thumb is released, and hands the SeekBar to the
        // read-settings callback.
        if (readSetCallback != null) {
            readSetCallback.onReadModeSelected(seekBar);
        }
    }

    public void setBrightOnProgressChange(BrightnessListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    ReadSettingWindow.ReadSettingListener readSetCallback;

    public void setReadSetCallBack(ReadSettingWindow.ReadSettingListener callBack) {
        this.readSetCallback = callBack;
    }

    public void update() {
        // The default of 100 equals the bar's maximum, so with no saved value the bar starts full.
        int value = PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new", 100);
        seekBar.setProgress(value);
    }

    /**
     * 用户手动拖动过亮度调节seekbar之后，把当前进度再通知给亮度监听
     *
     */
    public void notifyBrightnessChanged() {
        // userDragging is never reset, so after the first drag every later call re-sends the
        // current progress.
        if (userDragging && seekBar != null) {
            brightnessListener.onBrightnessChanged(seekBar.getProgress());
        }
    }

}
