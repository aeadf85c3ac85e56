/*
 * Landscape variant of the reader settings bar that adds a danmaku input row and a panel of style
 * icons. Its initLayout override runs inside the base constructor. There it inflates the landscape
 * layout, sets bottomBarView and the panel, wires the input and style views and applies the first
 * visibility of the input row. The progress button swaps the panel with the bottom bar, style
 * icons set the inherited selectedStyle, and the send button passes the trimmed text and a style
 * to danmuListener. Several taps also hide the soft keyboard.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.umeng.app.pro.TalkColorManager;
import com.solmetec.library.utils.AccountUtils;
import com.solmetec.mkz.business.read.ReadActivity;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.mkz.business.read.ReadPresenterView;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;

public class ReadSettingViewLandscape extends ReadSettingView implements View.OnClickListener {

    /**
     * This is assigned only after the base constructor returns, so it is still null while
     * initLayout runs, and hideKeyboard must not be called from there.
     */
    private Context appContext;

    /**
     * Highlights only the icon whose id matches and clears all the others. For example, "6" sets
     * only styleSixIcon's background. An id outside 1 to 8, such as the initial "-1", leaves all
     * eight icons unhighlighted.
     */
    private void selectStyle(String styleId) {
        selectedStyle = styleId;
        styleOneIcon.setBackgroundResource(styleId.equals("1") ? R.drawable.bg_comment_style_selected : 0);
        styleTwoIcon.setBackgroundResource(styleId.equals("2") ? R.drawable.bg_comment_style_selected : 0);
        styleThreeIcon.setBackgroundResource(styleId.equals("3") ? R.drawable.bg_comment_style_selected : 0);
        styleFourIcon.setBackgroundResource(styleId.equals("4") ? R.drawable.bg_comment_style_selected : 0);
        styleSevenIcon.setBackgroundResource(styleId.equals("7") ? R.drawable.bg_comment_style_selected : 0);
        styleEightIcon.setBackgroundResource(styleId.equals("8") ? R.drawable.bg_comment_style_selected : 0);
        styleSixIcon.setBackgroundResource(styleId.equals("6") ? R.drawable.bg_comment_style_selected : 0);
        styleFiveIcon.setBackgroundResource(styleId.equals("5") ? R.drawable.bg_comment_style_selected : 0);
    }

    /**
     * These view fields are assigned during the base constructor and have no initializers. An
     * initializer would run after the base constructor and overwrite the value set there.
     */
    private EditText inputEditText;

    Button sendButton;
    View inputLayout;

    ImageView styleOneIcon, styleTwoIcon, styleThreeIcon, styleFourIcon, styleSevenIcon, styleEightIcon, styleSixIcon, styleFiveIcon;

    View panelView;
    /**
     * True while the progress button's panel is open, and updateInputLayout then keeps the input
     * row hidden. Its initializer runs after the base constructor and resets it to false, the same
     * value initLayout sets.
     */
    private boolean inputPanelOpen = false;


    private void initStyleViews() {
        inputLayout = findViewById(R.id.out_layout);

        styleOneIcon = findViewById(R.id.iv_one);
        styleTwoIcon = findViewById(R.id.iv_two);
        styleThreeIcon = findViewById(R.id.iv_three);
        styleFourIcon = findViewById(R.id.iv_four);
        styleSevenIcon = findViewById(R.id.iv_seven);
        styleEightIcon = findViewById(R.id.iv_eight);
        styleSixIcon = findViewById(R.id.iv_six);
        styleFiveIcon = findViewById(R.id.iv_five);

        styleOneIcon.setOnClickListener(this);
        styleTwoIcon.setOnClickListener(this);
        styleThreeIcon.setOnClickListener(this);
        styleFourIcon.setOnClickListener(this);
        styleSevenIcon.setOnClickListener(this);
        styleEightIcon.setOnClickListener(this);
        styleSixIcon.setOnClickListener(this);
        styleFiveIcon.setOnClickListener(this);

    }



    private void initInputViews() {
        inputEditText = findViewById(R.id.et_comment);
        sendButton = findViewById(R.id.btn_send);

        // The length filter caps input at 30 characters. IME_FLAG_NO_EXTRACT_UI stops the keyboard
        // from switching to its full-screen editor, which it can use in landscape.
        // setSingleLine(false) lets long text wrap.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        inputEditText.setSingleLine(false);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user id is empty, this opens LoginActivity with request code 103
                // through readActivity and returns without sending. Any exception thrown while
                // starting it is caught and ignored, so the tap then does nothing.
                if (UserManager.getInstance().isUidEmpty()) {
                    //未登录
                    try {
                        Intent intent = new Intent(readActivity, LoginActivity.class);
                        readActivity.startActivityForResult(intent, 103);
                    } catch (Exception e) {
                    }
                    return;
                }
                // Only VIP users send the selected style, and everyone else always sends "1". The
                // field is cleared after either send.
                if(UserManager.getInstance().isVip()){
                    danmuListener.onDanmuSend(inputEditText.getText().toString().trim(),selectedStyle);
                }else{
                    danmuListener.onDanmuSend(inputEditText.getText().toString().trim(),"1");
                }
                inputEditText.setText("");
            }
        });

    }

    /**
     * The base method hides the view with id readSeekBar, which is the same view stored here as
     * panelView, and shows the bottom bar. This override also marks the panel closed, so the input
     * row can come back.
     */
    @Override
    public void hideSeekBar() {
        super.hideSeekBar();
        if(inputLayout != null){
            inputPanelOpen = false;
            updateInputLayout(true);
        }
    }
    /**
     * HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    public void hideKeyboard(){
        if(inputEditText != null){
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        // This replaces the base handler entirely and keeps the same codes for the shared buttons.
        // The more, remark, video and bottom-bar ids reach no branch here.
        if (view.getId() == R.id.tv_read_format || view.getId() == R.id.tv_read_text_size_legacy) {
            if (clickListener != null) {
                clickListener.onQualityClick(view, false);
            }
        } else if (view.getId() == R.id.tv_read_text_size || view.getId() == R.id.tv_read_quality_legacy) {
            if (clickListener != null) {
                clickListener.onQualityClick(view, true);
            }
        } else if (view.getId() == R.id.tv_read_error) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 1);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.tv_read_progress) {
            // Closing shows the bottom bar, hides the panel, stores false in the button's tag and
            // reports code 6. Opening shows the panel and hides the bottom bar, auto-scroll bar
            // and input row without reporting anything.
            if (inputPanelOpen){
                bottomBarView.setVisibility(VISIBLE);
                panelView.setVisibility(GONE);
                inputPanelOpen = false;
                view.setTag(inputPanelOpen);
                clickListener.onItemClick(view, 6);
            }else{
                panelView.setVisibility(VISIBLE);
                bottomBarView.setVisibility(GONE);
                autoScrollSeekBar.setVisibility(GONE);
                inputLayout.setVisibility(GONE);
                inputPanelOpen = true;
            }
            hideKeyboard();
        }else if (view.getId() == R.id.tv_read_download) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 10);
            }
        }  else if (view.getId() == R.id.tv_read_auto_scroll) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 14);
            }
        } else if (view.getId() == R.id.tv_read_quality) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 2);
            }
        } else if (view.getId() == R.id.tv_read_share) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 3);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.tv_read_light) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 7);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.tv_read_setting) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 4);
            }
        } else if (view.getId() == R.id.tv_read_collect) {
            if(recordEventCallback != null){
                recordEventCallback.onError("4");
            }
            if (clickListener != null) {
                clickListener.onItemClick(view, 5);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.cb_read_danmu) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 8);
            }
            hideKeyboard();
        } else if (view.getId() == R.id.iv_one) {
            selectStyle("1");
        } else if (view.getId() == R.id.iv_two) {
            selectStyle("2");
        } else if (view.getId() == R.id.iv_three) {
            selectStyle("3");
        } else if (view.getId() == R.id.iv_four) {
            selectStyle("4");
        } else if (view.getId() == R.id.iv_seven) {
            selectStyle("7");
        } else if (view.getId() == R.id.iv_eight) {
            selectStyle("8");
        } else if (view.getId() == R.id.iv_six) {
            selectStyle("6");
        } else if (view.getId() == R.id.iv_five) {
            selectStyle("5");
        } else if (view.getId() == R.id.tv_read_denounce) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 9);
            }
        }  else if (view.getId() == R.id.btn_auto_light) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 13);
            }
        } else if (view.getId() == R.id.btn_author_say) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 11);
            }
        } else if (view.getId() == R.id.light_icon) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 12);
            }
        }
    }


    public ReadActivity readActivity;

    /**
     * The cast throws ClassCastException for any Activity that is not a ReadActivity.
     */
    public void setActivity(Activity activity){
        this.readActivity = (ReadActivity) activity;
    }

    public ReadSettingViewLandscape(Context context) {
        super(context);
        this.appContext = context;
    }

    /**
     * This runs during the base constructor and does not set layoutInflated, so the base initViews
     * skips the more-button, expand-view and video-button steps and expandView stays null.
     * bottomBarView is assigned here because that base lookup is skipped.
     */
    @Override
    protected void initLayout(Context context) {

        inputPanelOpen = false;
        inflate(context, R.layout.reader_setting_bottom_bar_landscape, this);
        setOrientation(VERTICAL);
        TextView settingView = findViewById(R.id.tv_read_setting);
        settingView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.read_setting_icon_selector_in, 0, 0);
        settingView.setText(R.string.mkz_screen_vertical);
        String name = ReadConfig.getReadQuality(getContext()).getName();
        setTitleText(name);

        bottomBarView = findViewById(R.id.ll_reader_setting_menu);
        panelView = findViewById(R.id.readSeekBar);
        initInputViews();
        initStyleViews();
        updateInputLayout(true);
        if(AccountUtils.isYouthMode()){
            findViewById(R.id.ll_read_download).setVisibility(GONE);
        }
    }

    /**
     * Hides the input row while the panel is open, for a non-VIP user or when canShow is false;
     * otherwise shows it.
     */
    public void updateInputLayout(boolean canShow) {
        if(inputPanelOpen){
            inputLayout.setVisibility(GONE);
            return;
        }
        // VIP status is read on every call, so running this again after it changes brings the row
        // up to date.
        if (!UserManager.getInstance().isVip()) {
            inputLayout.setVisibility(GONE);
        } else if (!canShow) {
            inputLayout.setVisibility(GONE);
        } else {
            inputLayout.setVisibility(VISIBLE);
        }
    }

    public ReadSettingViewLandscape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context;
    }

    public ReadSettingViewLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
    }

    public void applyReadStyle(ReadPresenterView readSettings) {
         // A color id of -1 selects style "2". Any other value is selected as text, so 5 gives
         // "5". The input row is refreshed afterwards.
         int colorId = TalkColorManager.getInstance().getColorId();
         if(colorId != -1){
             selectStyle(""+ TalkColorManager.getInstance().getColorId());
         }else{
             //默认是第二个
             selectStyle("2");
         }
        selectStyle(selectedStyle);
        updateInputLayout(true);
    }
}
