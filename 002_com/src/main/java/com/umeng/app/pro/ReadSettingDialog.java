/*
 * Shows the reader's settings panel as a full-width dialog pinned to the bottom of the screen,
 * with controls for brightness, text size, page-turn mode, volume-key paging and page background.
 * onCreate inflates the layout, reads stored values from ReadSettingsManager and fills the
 * controls. It attaches listeners only after that, so the initial programmatic selections do not
 * come back as changes. User actions flow outward: brightness goes to BrightnessListener, text
 * size and background go to OnSettingChangeListener, page mode and background go straight to the
 * PageLoader, and volume paging is written to ReadSettingsManager. applyTheme recolors the
 * controls and can be called again after a theme change; before onCreate it does nothing.
 */
package com.umeng.app.pro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.midafen.novel.ui.read.page.PageLoader;
import com.midafen.novel.ui.read.page.PageMode;
import com.midafen.novel.ui.read.page.PageStyle;
import com.midafen.novel.ui.read.page.ReadResources;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.PrefsUtils;

import java.util.Arrays;

/**
 * 小说阅读设置弹窗
 */
public class ReadSettingDialog extends Dialog  {

    /**
     * UI
     */
    View menuCorner;

    /** 亮度选项 */
    ImageView brightnessMinusButton;
    SeekBar brightnessBar;
    ImageView brightnessPlusButton;
    CheckBox autoBrightnessCheck;
    /** 文字大小选项 */
    TextView fontMinusButton;
    TextView fontPlusButton;
    TextView fontSizeText;
    /** 模式选项 */
    TextView modeText;
    RadioGroup pageModeGroup;
    RadioButton simulationButton;
    RadioButton coverButton;
    RadioButton slideButton;
    RadioButton scrollButton;
    RadioButton noneButton;
    /** 背景选项 */
    RecyclerView bgList;
    /** 音量选项 */
    TextView volumeText;
    RadioGroup voiceGroup;
    RadioButton voiceOpenButton;
    RadioButton voiceCloseButton;

    /**
     * Created in setupBgList during initData; bindListeners sets its click listener, so it must
     * exist before bindListeners runs.
     */
    private PageStyleAdapter bgAdapter;

    /**
     * 数据
     */
    private Activity activity;
    private PageLoader pageLoader;
    /**
     * Size value from ReadSettingsManager, changed in steps of 2 by the font buttons; the label
     * shows twice this number, so a stored 18 is displayed as 36.
     */
    private int textSize;
    /**
     * Read once in loadSettings to preselect a mode button; later mode choices go to pageLoader
     * and do not update this field.
     */
    private PageMode pageMode;
    /**
     * Read once in loadSettings and handed to the background adapter; applyToolBackground reads
     * the current style from ReadSettingsManager instead of this field.
     */
    private PageStyle pageStyle;

    /**
     * 监听器
     */
    BrightnessListener brightnessListener;
    OnSettingChangeListener settingListener;


    /**
     * Kept after loadSettings because initData reads the volume-paging flag from it and the volume
     * listener writes that flag back.
     */
    private ReadSettingsManager settingsManager;
    /**
     * Copies text size, page mode and page style into fields; must run before initData, which
     * reads these fields and settingsManager.
     */
    private void loadSettings() {
        settingsManager = ReadSettingsManager.getInstance();
        settingsManager.isFullScreen();
        textSize = settingsManager.getTextSize();
        settingsManager.isVolumeFlip();
        pageMode = settingsManager.getPageMode();
        pageStyle = settingsManager.getPageStyle();
    }



    /**
     * Both font buttons consult this first; it returns true, so the check never blocks a change.
     */
    private boolean canChangeTextSize() {
        return true;
    }

    private void initData() {
        // The label shows double the stored size: a stored 20 appears as 40.
        fontSizeText.setText(String.valueOf(textSize * 2));
        // These setChecked calls run before bindListeners, so voiceGroup has no listener yet and
        // the stored flag is not written back.
        if (settingsManager.isVolumeFlip()) {
            voiceOpenButton.setChecked(true);
        }else{
            voiceCloseButton.setChecked(true);
        }

        // Sets the bar's max to 100 before any progress is taken from preferences.
        setupBrightnessBar();
        // 切换模式
        updateModeButtons();
        // Creates bgAdapter, which bindListeners needs when onCreate calls it next.
        setupBgList();
    }
    private void updateModeButtons() {
        // Checks the button for the stored mode, then recolors the group; a mode outside these
        // five leaves every button unchecked and the colors untouched.
        switch (pageMode) {
            case SIMULATION:
                simulationButton.setChecked(true);
                updateModeTextColors();
                break;
            case COVER:
                coverButton.setChecked(true);
                updateModeTextColors();
                break;
            case SLIDE:
                slideButton.setChecked(true);
                updateModeTextColors();
                break;
            case NONE:
                noneButton.setChecked(true);
                updateModeTextColors();
                break;
            case SCROLL:
                scrollButton.setChecked(true);
                updateModeTextColors();
                break;
            default:
                break;
        }
    }

    /**
     * 设置RadioGroup的文字颜色
     */
    private void updateModeTextColors() {
        // Every child of pageModeGroup is cast to RadioButton, so the group may hold only radio
        // buttons. applyTheme, run later in onCreate, replaces these fixed colors with a color
        // state list.
        for (int i = 0; i < pageModeGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) pageModeGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                radioButton.setTextColor(Color.parseColor("#2ccccc"));
            } else {
                radioButton.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Only stores the activity and page loader; views exist only after onCreate inflates the
     * layout, so applyTheme called before then returns early.
     */
    public ReadSettingDialog(@NonNull Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.pageLoader = pageLoader;
        initialize();
    }

    private void initialize() {
}

    private void findViews() {
        this.findViewById(R.id.read_setting_ll_menu);
        menuCorner = this.findViewById(R.id.read_setting_ll_menu_conner);

        brightnessMinusButton = (ImageView) findViewById(R.id.read_setting_iv_brightness_minus);
        brightnessBar = (SeekBar) findViewById(R.id.read_setting_sb_brightness);
        brightnessPlusButton = (ImageView) findViewById(R.id.read_setting_iv_brightness_plus);
        autoBrightnessCheck = (CheckBox) findViewById(R.id.read_setting_cb_brightness_auto);
        fontMinusButton = (TextView) findViewById(R.id.read_setting_tv_font_minus_tv);
        fontPlusButton = (TextView) findViewById(R.id.read_setting_tv_font_plus_tv);
        fontSizeText = (TextView) findViewById(R.id.read_setting_tv_font_size);
        modeText = (TextView) findViewById(R.id.tv_mode);
        pageModeGroup = (RadioGroup) findViewById(R.id.read_setting_rg_page_mode);
        simulationButton = (RadioButton) findViewById(R.id.read_setting_rb_simulation);
        coverButton = (RadioButton) findViewById(R.id.read_setting_rb_cover);
        slideButton = (RadioButton) findViewById(R.id.read_setting_rb_slide);
        scrollButton = (RadioButton) findViewById(R.id.read_setting_rb_scroll);
        noneButton = (RadioButton) findViewById(R.id.read_setting_rb_none);
        bgList = (RecyclerView) findViewById(R.id.read_setting_rv_bg);
        volumeText = (TextView) findViewById(R.id.tv_volume);
        voiceGroup = (RadioGroup) findViewById(R.id.read_setting_rg_voice);
        voiceOpenButton = (RadioButton) findViewById(R.id.read_setting_voice_open);
        voiceCloseButton =  (RadioButton) findViewById(R.id.read_setting_voice_colse);

    }

    /**
     * Stretches the window to full width, lets its height follow the content and anchors it to the
     * bottom edge, giving a bottom panel.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, since each findViewById there searches this
        // content.
        setContentView(R.layout.mkz_dialog_read_setting);

        setupWindow();
        findViews();

        loadSettings();
        initData();
        // Listeners come after initData so the initial setChecked calls do not reach pageLoader or
        // settingsManager. They must also follow setupBgList, because the background click handler
        // is set on bgAdapter.
        bindListeners();
        // Theme runs last and overrides the mode button colors set by initData.
        applyTheme();
    }

    private void bindListeners() {
        setOnShowListener(dialog -> {
            // Each time the dialog is shown, brightness is re-read from preferences; when the
            // value changes, the seek bar callback below also passes it to brightnessListener.
            update();
        });

        autoBrightnessCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking auto brightness pins the bar to its max and makes the box unclickable,
                // so it can only be cleared by lowering the bar, for example with the minus
                // button.
                if (isChecked) {
                    brightnessBar.setProgress(brightnessBar.getMax());
                    autoBrightnessCheck.setClickable(false);
                } else {
                    autoBrightnessCheck.setClickable(true);
                }

            }
        });

        // 亮度调节
        brightnessMinusButton.setOnClickListener(view -> {
            // Leaves auto mode first and makes the box clickable again, before the one-step
            // decrease.
            if (autoBrightnessCheck.isChecked()) {
                autoBrightnessCheck.setChecked(false);
                autoBrightnessCheck.setClickable(true);
            }
            // One step down; at 0 the result is -1, which shows the minimum-brightness toast and
            // leaves the bar as it is.
            int progress = brightnessBar.getProgress() - 1;
            if (progress < 0) {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.mkz_min_Brightness_tip), false);
                return;
            }
            brightnessBar.setProgress(progress);
        });
        brightnessPlusButton.setOnClickListener(view -> {
            // One step up; at the max of 100 the result 101 shows the maximum toast, while going
            // from 99 to 100 turns auto mode on through onProgressChanged.
            int progress = brightnessBar.getProgress() + 1;
            if (progress > brightnessBar.getMax()) {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.mkz_max_Brightness_tip), false);
                return;
            }
            brightnessBar.setProgress(progress);
        });
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reaching the max means auto brightness, so the box is checked and locked; any
                // lower value unchecks and unlocks it. fromUser is ignored, so changes from
                // update() and the buttons take the same path.
                if (progress >= brightnessBar.getMax()) {
                    autoBrightnessCheck.setChecked(true);
                    autoBrightnessCheck.setClickable(false);
                } else {
                    autoBrightnessCheck.setChecked(false);
                    autoBrightnessCheck.setClickable(true);
                }

                // Forwards each progress value from 0 to the max of 100, but only when a listener
                // has been set.
                if (brightnessListener != null) {
                    brightnessListener.onBrightnessChanged(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 文字大小调节
        fontMinusButton.setOnClickListener(view -> {
            if (!canChangeTextSize()) {
                return;
            }
            // Steps down by 2 and rejects results below the first entry of
            // ReadResources.fontSizes, so that array is treated as ascending. The field changes
            // only after the bound check passes.
            int textSize = this.textSize - 2;
            if (textSize < ReadResources.fontSizes[0]) {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.mkz_min_text_size_tip), false);
                return;
            }
            this.textSize = textSize;
            fontSizeText.setText(String.valueOf(this.textSize * 2));
            // settingListener is called without a null check, so it has to be set before the font
            // buttons are tapped.
            settingListener.onTextSizeChanged(textSize);
        });
        fontPlusButton.setOnClickListener(view -> {
            if (!canChangeTextSize()) {
                return;
            }
            int textSize = this.textSize + 2;
            // The upper bound is the last entry of ReadResources.fontSizes; a size exactly equal
            // to it is still accepted.
            if (textSize > ReadResources.fontSizes[ReadResources.fontSizes.length - 1]) {
                DialogUtils.showToast(activity, activity.getResources().getString(R.string.mkz_max_text_size_tip), false);
                return;
            }
            this.textSize = textSize;
            fontSizeText.setText(String.valueOf(this.textSize * 2));
            settingListener.onTextSizeChanged(textSize);
        });

        // 切换翻页模式
        pageModeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // An id that matches no button falls back to SIMULATION. The choice goes only to
            // pageLoader, and the pageMode field keeps its loaded value.
            PageMode pageMode = PageMode.SIMULATION;
            if (checkedId == R.id.read_setting_rb_simulation) {
                pageMode = PageMode.SIMULATION;
            } else if (checkedId == R.id.read_setting_rb_cover) {
                pageMode = PageMode.COVER;
            } else if (checkedId == R.id.read_setting_rb_slide) {
                pageMode = PageMode.SLIDE;
            } else if (checkedId == R.id.read_setting_rb_scroll) {
                pageMode = PageMode.SCROLL;
            } else if (checkedId == R.id.read_setting_rb_none) {
                pageMode = PageMode.NONE;
            }
            pageLoader.setPageMode(pageMode);
        });

        //切换语音模式
        voiceGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Any checked id other than the open button stores false, including -1 when the group
            // is cleared.
            if (checkedId == R.id.read_setting_voice_open){
                settingsManager.setVolumeFlip(true);
            }else{
                settingsManager.setVolumeFlip(false);
            }
        });


        // 背景点击
        bgAdapter.setOnViewClickListener((view, pos) -> {
            // pos indexes PageStyle.values(), so the order of the list built in loadBackgrounds
            // must follow the PageStyle declaration order. The tool background in applyTheme is
            // read again from ReadSettingsManager.getInstance(), not taken from pos.
            pageLoader.setPageStyle(PageStyle.values()[pos]);
            // Re-themes the panel so the tool background follows the style just picked, and
            // rebuilds the background list.
            applyTheme();
            // Unlike the font buttons, this callback is skipped when no settingListener is set.
            if (settingListener != null)
                settingListener.onPageStyleChanged(PageStyle.values()[pos]);
        });

    }

    public void update() {
        // The default of 100 equals the max set in setupBrightnessBar, so with no stored value the
        // bar sits at max and auto brightness is checked.
        int pos = PrefsUtils.getDefaultPrefs(BaseApplication.getInstance()).getInt("key_bright_setting_revision_new",100);
        brightnessBar.setProgress(pos);
        autoBrightnessCheck.setChecked(pos >= brightnessBar.getMax());
    }


    private void loadBackgrounds() {
        // Each of the six ids goes through ThemeManager.getNightResource, and applyTheme runs this
        // again so the list follows theme changes.
        Drawable[] drawables = new Drawable[] {
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_1)),
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_2)),
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_3)),
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_4)),
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_5)),
                getDrawable(ThemeManager.getNightResource(R.color.novel_read_bg_6)),
        };
        bgAdapter.setItems(Arrays.asList(drawables));
    }
    private void setupBgList() {
        bgAdapter = new PageStyleAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation lays the background choices out in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgList.setLayoutManager(layoutManager);
        bgList.setAdapter(bgAdapter);
        // 设置数据
        loadBackgrounds();
        // Passes the loaded style to the adapter once its items are in place.
        bgAdapter.setPageStyle(pageStyle);
    }



    //设置亮度
    public void setupBrightnessBar() {
        //最大亮度
        if (brightnessBar != null) {
            // Brightness runs from 0 to 100; the plus button, the auto check and the preference
            // default all measure against this max.
            brightnessBar.setMax(100);
        }
    }



    private void applyToolBackground() {
        PageStyle pageStyle = ReadSettingsManager.getInstance().getPageStyle();
        // Changes the corner view's existing background, which must be a GradientDrawable or the
        // cast fails. Night mode uses a fixed night color; otherwise the style's tool color is
        // used.
        GradientDrawable drawable = (GradientDrawable) menuCorner.getBackground();
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            drawable.setColor(BaseApplication.getInstance().getResources().getColor(R.color.novel_read_tool_bg_night));
        } else {
            drawable.setColor(BaseApplication.getInstance().getResources().getColor(pageStyle.getToolBgColor()));
        }
    }

    public void applyTheme() {
        // menuCorner is still null before onCreate, so an early call does nothing.
        if (menuCorner == null) return;
        applyToolBackground();
        fontSizeText.setTextColor(getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text_size_text)));
        fontMinusButton.setTextColor(getColor(ThemeManager.getNightResource( R.color.novel_read_tools_text)));
        fontPlusButton.setTextColor(getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        fontMinusButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.novel_bg_read_setting_text_size));
        fontPlusButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.novel_bg_read_setting_text_size));
        autoBrightnessCheck.setCompoundDrawablesWithIntrinsicBounds(ThemeManager.getNightResource(R.drawable.novel_read_setting_checkbox), 0, 0, 0);
        modeText.setTextColor(getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));
        volumeText.setTextColor(getColor(ThemeManager.getNightResource(R.color.novel_read_tools_text)));

        brightnessMinusButton.setImageResource(ThemeManager.getNightResource(R.drawable.ic_ld_green_s));
        brightnessPlusButton.setImageResource(ThemeManager.getNightResource(R.drawable.ic_ld_green));
        // The bounds of the current progress drawable are saved and put on its replacement, so the
        // new track keeps the same drawing area.
        Rect oldBounds = brightnessBar.getProgressDrawable().getBounds();
        brightnessBar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), ThemeManager.getNightResource(R.drawable.novel_ic_seek_thumb)));
        brightnessBar.setProgressDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(), ThemeManager.getNightResource(R.drawable.seekbar_bg)));
        brightnessBar.getProgressDrawable().setBounds(oldBounds);

        pageModeGroup.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting_mode));
        simulationButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        coverButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        slideButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        scrollButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        noneButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        simulationButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        coverButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        slideButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        scrollButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        noneButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        voiceGroup.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting_mode));
        voiceOpenButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        voiceCloseButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.selector_btn_read_setting));
        voiceOpenButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));
        voiceCloseButton.setTextColor(BaseApplication.getInstance().getResources().getColorStateList(ThemeManager.getNightResource(R.color.novel_read_setting_btn_text_color)));

        // Rebuilds the background list so its colors match the current theme.
        loadBackgrounds();
    }

    /**
     * Colors come from the application's resources, not from the dialog context.
     */
    private int getColor(int resId) {
        return BaseApplication.getInstance().getResources().getColor(resId);
    }

    public void setBrightnessListener(BrightnessListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    public void setOnSettingChangeListener(OnSettingChangeListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * Drawables, unlike colors, are loaded through the dialog's own context.
     */
    private Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }


    /**
     * Receives text size changes (the stored value, not the doubled label) and background choices.
     */
    public interface OnSettingChangeListener {
        void onTextSizeChanged(int textSize);
        void onPageStyleChanged(PageStyle pageStyle);
    }
}
