/*
 * Shows a reading-settings popup, either as a full-width bottom sheet for strip comics or as a
 * 375dp right-side panel. bindViews sets each control from the constructor flags and ReadConfig
 * before attaching listeners, so the initial values fire no callbacks. Each handler stores its
 * choice in ReadConfig, reports it to the ReadSettingListener, and most also log a MobclickAgent
 * event. setCallback should be called before the panel is shown, because most handlers call the
 * listener directly.
 */
package com.solmetec.mkz.common.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.svideo.common.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.BrightnessListener;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil.ImageQuality;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.read.ReadQualityDialogFragment;
import com.solmetec.mkz.business.read.views.ReadBrightSettingView;

import java.util.HashMap;

public class ReadSettingWindow extends PopupWindow {


    private Activity activity;


    private boolean allowPageTurn;
    private boolean scrollEnabled;
    private boolean isStripComic;

    /**
     * Called on every quality change without a null check, so it must be supplied to the
     * constructor.
     */
    private ReadQualityDialogFragment.QualityChangeListener qualityListener;

    public ReadSettingWindow(Activity activity, boolean allowPageTurn, boolean scrollEnabled, boolean isStrip, ReadQualityDialogFragment.QualityChangeListener qualityListener) {
        super(activity);
        this.activity = activity;
        this.allowPageTurn = allowPageTurn;
        this.scrollEnabled = scrollEnabled;
        this.isStripComic = isStrip;
        this.qualityListener = qualityListener;
        initView(activity);
    }



    private ReadSettingListener listener;

    /**
     * Also hands the callback to the brightness view; bindViews assigns that view during
     * construction, so it is normally set by now.
     */
    public void setCallback(ReadSettingListener callback) {
        listener = callback;
        if (brightSettingView!=null) {
            brightSettingView.setReadSetCallBack(listener);
        }
    }

    public void show(){
        // For strip comics the light/video group is re-synced with ReadConfig on each show. Its
        // listener is detached during the check so the sync neither writes the config nor
        // dismisses the panel, then it is reattached.
        if (isStripComic) {//显示在底部
            modeGroup.setOnCheckedChangeListener(null);
            if (ReadConfig.isReadVideoComicMode(activity)) {
                modeGroup.check(R.id.mkz_rb_read_night);
            }else {
                modeGroup.check(R.id.mkz_rb_read_light);
            }
            modeGroup.setOnCheckedChangeListener(modeListener);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }
    }

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.mkz_view_read_setting, null);
        bindViews(view);
        setContentView(view);
        // Strip comics get a full-width, wrap-height sheet with rounded top corners; other comics
        // get a 375dp wide, full-height white panel.
        if (isStripComic) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.mkz_bg_round_topleft_topright_12dp_color_white));
        } else {
            setWidth(DisplayUtils.dpToPx(activity, 375));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.mkz_white)));
        }
        setFocusable(true);
        setOutsideTouchable(true);
        // Strip comics slide in with the push-top animation; other comics use the read-setting
        // animation.
        if (isStripComic) {
            setAnimationStyle(R.style.mkz_ani_push_top);
        } else {
            setAnimationStyle(R.style.mkz_anim_read_setting);
        }

    }

    /**
     * Depends on brightSettingView, which bindViews sets while the window is constructed.
     */
    public void setBrightProgressListener(BrightnessListener progressListener) {
        brightSettingView.setBrightOnProgressChange(progressListener);
    }

    public ReadBrightSettingView getBrightSettingView(){
        return brightSettingView;
    }

    ReadBrightSettingView brightSettingView;
    RadioGroup modeGroup;
    /**
     * Kept as a field so show() can detach and reattach the same listener around its re-sync.
     */
    RadioGroup.OnCheckedChangeListener modeListener;

    private void bindViews(final View root) {

        brightSettingView = root.findViewById(R.id.read_setting_bright);
        ImageView brightImage = brightSettingView.findViewById(R.id.bright_image);
        final int densiyty = 2;
        // Pads the brightness icon 30dp on the left and 2dp on the right.
        brightImage.setPadding(DisplayUtils.dpToPx(activity,30),0,DisplayUtils.dpToPx(activity,densiyty),0);
        final RadioGroup changeRg = (RadioGroup) root.findViewById(R.id.read_change_rg);
        final RadioGroup modeRg = (RadioGroup) root.findViewById(R.id.read_mode_rg);
        final View lightGroupView = root.findViewById(R.id.read_light_group);
        modeGroup = (RadioGroup) root.findViewById(R.id.read_mode_rg_night);
        final RadioGroup qualityGroup = (RadioGroup) root.findViewById(R.id.read_quality_rg);
        final CheckBox statusBarCheckedxView = (CheckBox) root.findViewById(R.id.read_bottom_tips);
        final CheckBox volumeCheckedxView = (CheckBox) root.findViewById(R.id.read_volume_change);
        final RadioButton turnButton = root.findViewById(R.id.read_change_turn2);
        FrameLayout turnTip = root.findViewById(R.id.fl_mode_tip);
        Button nikudong = root.findViewById(R.id.btn_mode_hint);
        // By default the second turn button is visible and the mode tip is hidden; the branches
        // below swap these where that option is not offered.
        turnButton.setVisibility(View.VISIBLE);
        turnTip.setVisibility(View.GONE);
        // Non-strip comics start with the horizontal option checked; the listener is not attached
        // yet, so no callback fires.
        if (!isStripComic) {
            changeRg.check(R.id.read_change_horizontal);
        }

        // Traced cases: allowPageTurn with scrollEnabled, or with a non-strip comic, checks
        // read_mode_turn, and a non-strip comic also hides the turn button and shows the tip. A
        // strip comic with allowPageTurn and no scrolling checks read_change_turn2. No
        // allowPageTurn always checks read_mode_turn and shows the tip.
        if (allowPageTurn) {
            if (scrollEnabled || !isStripComic) {
                modeRg.check(R.id.read_mode_turn);
                if (!isStripComic) {
                    turnButton.setVisibility(View.GONE);
                    turnTip.setVisibility(View.VISIBLE);
                }
            } else {
                modeRg.check(R.id.read_change_turn2);
            }
        } else {
            modeRg.check(R.id.read_mode_turn);
            turnButton.setVisibility(View.GONE);
            turnTip.setVisibility(View.VISIBLE);
        }

        ImageQuality quality = ReadConfig.getReadQuality(activity);
        // Uses the quality enum's ordinal as a child index, so the radio buttons must follow the
        // enum's order; an ordinal of 1 selects the second button.
        qualityGroup.check(qualityGroup.getChildAt(quality.ordinal()).getId());
        statusBarCheckedxView.setChecked(ReadConfig.isReadBottomTip(activity));
        volumeCheckedxView.setChecked(ReadConfig.isReadVolumeSwitch(activity));

        changeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only forwards the newly checked button's view; nothing is stored in ReadConfig
                // here.
                listener.onScrollModeChanged(root.findViewById(changeRg.getCheckedRadioButtonId()));
            }
        });
        modeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String readSettingPattern;
                // read_mode_turn stores true with the label "卷轴"; any other button stores false
                // with "翻页". The handler then notifies the listener, logs the label and closes the
                // panel.
                if (checkedId == R.id.read_mode_turn) {
                    ReadConfig.setReadMode(ReadSettingWindow.this.activity, true);
                    readSettingPattern = "卷轴";
                } else {
                    ReadConfig.setReadMode(ReadSettingWindow.this.activity, false);
                    readSettingPattern = "翻页";
                }
                listener.onPageTurnModeChanged(root.findViewById(modeRg.getCheckedRadioButtonId()));
                HashMap<String,String> taMap = new HashMap<>();
                taMap.put("readSettingPattern",readSettingPattern);
                MobclickAgent.onEvent(activity, "readSettingPattern",taMap);
                dismiss();
            }
        });
        nikudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text depends only on isStripComic; the button itself changes no
                // setting.
                if (!isStripComic) {
                    DialogUtils.showToastMessage(activity,"主人，横屏只能卷轴模式阅读", false);
                } else {
                    DialogUtils.showToastMessage(activity,"主人，条漫只能卷轴模式阅读", false);
                }
            }
        });
        // The light/video group is shown only for strip comics, which matches show() re-syncing it
        // only for them.
        if (isStripComic) {
            lightGroupView.setVisibility(View.VISIBLE);
        } else {
            lightGroupView.setVisibility(View.GONE);
        }
        // Checked before modeListener is attached, so building the view does not write the config
        // or dismiss.
        if (ReadConfig.isReadVideoComicMode(activity)) {
            modeGroup.check(R.id.mkz_rb_read_night);
        } else {
            modeGroup.check(R.id.mkz_rb_read_light);
        }
        modeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The night button turns video-comic mode on and any other button turns it off;
                // the listener is then told and the panel closes.
                if (checkedId==R.id.mkz_rb_read_night) {
                    ReadConfig.setReadVideoComicMode(activity, true);
                } else {
                    ReadConfig.setReadVideoComicMode(activity, false);
                }
                listener.onLightModeChanged(root.findViewById(modeGroup.getCheckedRadioButtonId()));
                dismiss();
            }
        };
        modeGroup.setOnCheckedChangeListener(modeListener);

        qualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ImageQuality quality;
                HashMap<String,String> taMap = new HashMap<>();
                // read_high_quality maps to HD, read_low_quality to FLUENT, and any other id to
                // SD. The choice is stored, qualityListener is told, the quality size is logged,
                // and the settings listener is called only when one is set.
                if (checkedId == R.id.read_high_quality) {
                    quality = ImageQuality.HD;
                } else if (checkedId == R.id.read_low_quality) {
                    quality = ImageQuality.FLUENT;
                } else {
                    quality = ImageQuality.SD;
                }
                ReadConfig.setReadQuality(activity, quality);
                qualityListener.onQualityChanged();
                taMap.put("quality", quality.getQualitySize());
                MobclickAgent.onEvent(activity, "readQualityAffirm", taMap);
                if (listener != null) {
                    listener.onQualityChanged(root.findViewById(qualityGroup.getCheckedRadioButtonId()), quality);
                }
            }
        });
        statusBarCheckedxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores and reports the status-bar tip choice, then logs "开" or "关" according to
                // isChecked.
                ReadConfig.setReadBottomTip(activity, isChecked);
                listener.onStatusBarChanged(buttonView, isChecked);
                HashMap<String,String> taMap = new HashMap<>();
                String patternStr = isChecked?"开":"关";
                taMap.put("pattern",patternStr);
                MobclickAgent.onEvent(activity, "readSettingStatusBar",taMap);
            }
        });
        volumeCheckedxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The volume-key choice is stored and logged only; no ReadSettingListener method
                // is called for it.
                ReadConfig.setReadVolumeSwitch(activity, isChecked);
                String pattern = isChecked?"开":"关";
                HashMap<String,String> taMap = new HashMap<>();
                taMap.put("pattern",pattern);
                MobclickAgent.onEvent(activity, "readSettingVolumeChangePage",taMap);
            }
        });
    }

    /**
     * Each callback receives the view of the option just chosen, found by the checked radio
     * button's id, or the checkbox itself for the status bar.
     */
    public interface ReadSettingListener {
        void onReadModeSelected(View appearanceLayout);
        void onScrollModeChanged(View appearanceLayout);
        void onPageTurnModeChanged(View appearanceLayout);
        void onLightModeChanged(View appearanceLayout);
        void onStatusBarChanged(View bottomTipsCheckedxView, boolean isChecked);
        void onQualityChanged(View qualityGroup, ImageQuality quality);
    }
}
