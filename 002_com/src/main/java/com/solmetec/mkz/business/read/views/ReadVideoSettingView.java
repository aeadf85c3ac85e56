/*
 * Drives the bottom menu overlay shown while an animated comic plays. It inflates its layout,
 * wires the child views, and turns each tap into an integer action code sent to an
 * OnSettingClickListener. Seek-bar drags go to a separate ProgressListener. The play state lives
 * in isPlaying: playAnimation and playTapAnimation set it, and the pause button reads it to choose
 * its code. The speed dialog is built lazily. The dialog's own click handler and updateSpeed share
 * selectedSpeedView so that exactly one speed button is highlighted. The barrage toggle is stored
 * through ReadConfig.
 */
package com.solmetec.mkz.business.read.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.DataCallback;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.ImageLoader;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.mkz.business.read.ReadConfig;
import com.solmetec.library.views.FrameAnimation;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述： 看动画漫画时的菜单控制界面
 */
public class ReadVideoSettingView extends LinearLayout implements View.OnClickListener {

    private ImageView nightIcon;
    private TextView actionButton;
    /**
     * 点击事件监听
     */
    public ReadSettingView.OnSettingClickListener clickListener;
    /**
     * Kept by initView so the barrage toggle can read and write the ReadConfig flag from onClick.
     */
    Context context;
    private Dialog speedDialog;
    private ImageView danmuSwitchView;
    private ImageView animIcon;
    private ImageView animView;
    /**
     * playAnimation builds these on first use and reuses them afterwards: fastAnim holds 20 frames
     * of 40 ms (800 ms in total) and slowAnim holds 16 frames of 45 ms (720 ms).
     */
    private FrameAnimation fastAnim;
    private FrameAnimation slowAnim;
    private TextView titleText;
    private TextView timeText;
    private TextView comicNameText;
    private TextView speedText;
    private ImageView coverView;
    /**
     * The speed button currently highlighted in the dialog. Both updateSpeed and the dialog's
     * click handler restore this button to the plain style before they mark a new one, so the two
     * must keep it current.
     */
    private View selectedSpeedView;
    protected View settingsLayout;
    /**
     * Built on the first tap from the even loop indices only, giving 15 frames of 40 ms, and
     * reused after that.
     */
    private FrameAnimation tapAnim;
    SeekBar seekBar;

    /**
     * Receives seek-bar drag reports; while it is null, drags only move the bar.
     */
    ProgressListener progressCallback;
    /**
     * The play state last set by playAnimation or playTapAnimation, or written directly since it
     * is public. onClick reads it to send code 20 while playing and 19 otherwise.
     */
    public boolean isPlaying = false;
    private View panelView;

    public ReadVideoSettingView(Context context) {
        super(context);
        initView(context);
    }

    public ReadVideoSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadVideoSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this setup. inflateView must run first because every
     * findViewById after it searches the inflated children. Then views are bound and this view is
     * registered as the click handler for each of them.
     */
    private void initView(Context context) {
        this.context = context;
        inflateView(context);
        titleText = (TextView) findViewById(R.id.read_setting_title);
        coverView = (ImageView) findViewById(R.id.read_setting_cover);
        comicNameText = (TextView) findViewById(R.id.read_setting_comic);
        timeText = (TextView) findViewById(R.id.read_time);
        nightIcon = (ImageView) findViewById(R.id.read_night_icon);
        actionButton = (TextView) findViewById(R.id.read_setting_comment);
        danmuSwitchView = (ImageView) findViewById(R.id.img_danmu_switch);
        // The barrage icon starts from the stored flag: the pause drawable when barrage is enabled
        // and the continue drawable when it is off. onClick swaps the two the same way.
        if(ReadConfig.isBarrageVideoEnabled(context)) {
            danmuSwitchView.setBackgroundResource(R.drawable.mkz_icon_read_danmu_pause);
        }else {
            danmuSwitchView.setBackgroundResource(R.drawable.mkz_icon_read_danmu_continue);
        }

        settingsLayout = findViewById(R.id.mkz_setting_layout);
        panelView = findViewById(R.id.read_bottom_panel);
        animIcon = (ImageView) findViewById(R.id.mkz_read_anim_menu_icon);
        animView = (ImageView) findViewById(R.id.mkz_read_anim_menu_anim);
        findViewById(R.id.read_time_label);
        speedText = (TextView) findViewById(R.id.mkz_read_speed_text);
        coverView.setOnClickListener(this);
        comicNameText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        titleText.setOnClickListener(this);

        settingsLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        findViewById(R.id.read_controller).setOnClickListener(this);
        findViewById(R.id.read_setting_chapter).setOnClickListener(this);
        findViewById(R.id.read_rate).setOnClickListener(this);
        findViewById(R.id.read_down).setOnClickListener(this);
        findViewById(R.id.read_pause).setOnClickListener(this);
        danmuSwitchView.setOnClickListener(this);
        nightIcon.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.mkz_comic_anim_seek);
        titleText.setMaxWidth(DeviceInfo.screenHeight - DisplayUtils.dpToPx(139.0F));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Only user drags (b true) are forwarded, so calls to updateProgress do not echo
                // back to the listener. Both values are shifted to be 1-based: progress 0 with max
                // 9 is reported as 1 of 10.
                if (b && progressCallback != null) {
                    progressCallback.onProgressChanged2(i + 1, seekBar.getMax() + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressCallback != null) {
                    // When a drag ends, the night icon is reset to its normal drawable. Then the
                    // raw 0-based progress and max are reported, unlike the shifted values that
                    // onProgressChanged2 receives.
                    setNightIcon(false);
                    progressCallback.onStopTracking(seekBar.getProgress(), seekBar.getMax());

                }
            }
        });
        // Making the root clickable means taps that fall between child controls are consumed by
        // this overlay instead of reaching views underneath.
        setOnClickListener(this);
    }


    /**
     * Maps the clicked view's id to an action code and hands it to clickListener. Every branch
     * does nothing while no listener is set. Code 10 is sent for both share and time, code 9 for
     * play, up and down, and code 18 for both cover and comic name.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.read_setting_share) {
            //分享
            if (clickListener != null) {
                clickListener.onItemClick(view, 10);
            }
        } else if (view.getId() == R.id.img_danmu_switch) {
            //弹幕开关
            boolean flag = ReadConfig.isBarrageVideoEnabled(context);
            // The icon flips to the opposite state before the listener runs, and the stored flag
            // is written only after it. A listener that queries ReadConfig therefore still sees
            // the old value.
            if(flag) {
                //关闭弹幕
                danmuSwitchView.setBackgroundResource(R.drawable.mkz_icon_read_danmu_continue);
            }else{
                //打开弹幕
                danmuSwitchView.setBackgroundResource(R.drawable.mkz_icon_read_danmu_pause);
            }
            if (clickListener != null) {
                clickListener.onItemClick(view, 8);
            }
            ReadConfig.setBarrageVideoEnabled(context,!flag);

        } else if (view.getId() == R.id.read_play ||
                view.getId() == R.id.read_up || view.getId() == R.id.read_down) {
            //上一话
            //下一话
            //继续刷
            if (clickListener != null) {

                clickListener.onItemClick(view, 9);
            }

        } else if (view.getId() == R.id.read_setting_report_erro) {
            /**
             * 报错
             */
            if (clickListener != null) {
                clickListener.onItemClick(view, 13);
            }

        } else if (view.getId() == R.id.read_setting_comment) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 17);
            }

        } else if (view.getId() == R.id.read_setting_chapter) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 1);
            }

        } else if (view.getId() == R.id.read_night_icon) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 16);
            }
        } else if (view.getId() == R.id.read_time) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 10);
                // After the listener, postSettingEvent broadcasts code 100. Here, and for the
                // quality, cover and name taps, the broadcast sits inside the null check, so
                // nothing is posted when no listener is set.
                postSettingEvent();
            }
        } else if (view.getId() == R.id.read_setting_title) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 11);
            }
        } else if (view.getId() == R.id.read_controller) {
            if (clickListener != null) {
                // The quality control goes through onQualityClick with true rather than through a
                // numeric item code.
                clickListener.onQualityClick(view, true);
                postSettingEvent();

            }
        } else if (view.getId() == R.id.read_setting_cover) {
            /**
             * 封面图
             */
            if (clickListener != null) {
                clickListener.onItemClick(view, 18);
                postSettingEvent();

            }
        } else if (view.getId() == R.id.read_setting_comic) {
            /**
             * 动漫名称
             */
            if (clickListener != null) {
                clickListener.onItemClick(view, 18);
                postSettingEvent();

            }
        } else if (view.getId() == R.id.read_pause) {
            /**
             * 播放暂停
             */
            if (clickListener != null) {
                // isPlaying is not changed here. It stays as it was until playAnimation or
                // playTapAnimation updates it, so two quick taps send the same code twice.
                if (isPlaying) {
                    clickListener.onItemClick(view, 20);
                } else {
                    clickListener.onItemClick(view, 19);
                }
            }
        } else if (view.getId() == R.id.read_rate) {
            if (clickListener != null) {
                clickListener.onItemClick(view, 21);
            }
        }
    }

    /**
     * 事件
     */
    public void setClickListener(ReadSettingView.OnSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDanmuMarbuttom(boolean isShow) {
        // The bottom margin becomes 6 dp when isShow is true and 10 dp otherwise, and the other
        // three margins are kept. The cast requires the icon's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) danmuSwitchView.getLayoutParams();
        if(isShow) {
            params.setMargins(params.leftMargin,params.topMargin,params.rightMargin,DisplayUtils.dpToPx(6.0F));
        }else {
            params.setMargins(params.leftMargin,params.topMargin,params.rightMargin,DisplayUtils.dpToPx(10.0F));
        }
    }

    public void setProgressCallback(ProgressListener progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setPanelVisible(boolean visiable) {
        // GONE also frees the panel's layout space. The null check covers a layout without the
        // panel id.
        if (panelView != null) {
            panelView.setVisibility(visiable ? VISIBLE : GONE);
        }
    }
    /**
     * titleview 是否隐藏
     */
    public void setTitleHidden(boolean hidden) {
        if (titleText != null) {
            if (hidden) {
                titleText.setVisibility(GONE);
            } else {
                titleText.setVisibility(VISIBLE);
            }
        }
    }

    public void setNightIcon(boolean bool) {
        // true shows the night drawable and false the normal one. A finished seek-bar drag always
        // passes false.
        if (nightIcon != null) {
            if (bool) {
                nightIcon.setImageResource(R.drawable.mkz_icon_read_night);
            } else {
                nightIcon.setImageResource(R.drawable.mkz_icon_read_normal);
            }
        }
    }

    /**
     * onProgressChanged2 gets 1-based values during user drags, and onStopTracking gets the raw
     * seek-bar values once the drag ends.
     */
    public interface ProgressListener {
        void onStopTracking(int progress, int max);

        void onProgressChanged2(int progess, int max);
    }

    /**
     * Called from initView before any lookup. A subclass may override it to inflate another
     * layout, but that layout must still contain every id initView looks up. The stored read
     * quality's name is passed to setChapterName.
     */
    protected void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_base_read_setting, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        setChapterName(ReadConfig.getReadQuality(getContext()).getName());
    }

    /**
     * These hooks have empty bodies here, so calling them on this class has no effect; subclasses
     * may override them.
     */
    public void setChapterName(@Nullable String comicName) {}

    public void setDanmuListener(DanmuListener onSwitch) {}

    public void setRecordEventClickCallBack(DataCallback recordListner){}

    public interface DanmuListener {}

    public void setTime(String time) {
        // Null or empty input clears the label. Otherwise the string is parsed as a long with 0
        // given as the fallback, then formatted by FormatUtils.formatCountLocalized.
        if (TextUtils.isEmpty(time) || time.equals("")) {
            timeText.setText("");
        } else {
            time = FormatUtils.formatCountLocalized(ParseUtils.parseLong(time, 0L));
            timeText.setText(time);
        }
    }

    public void updateProgress(int progress, int max) {
        if (seekBar != null) {
            // The max is set before the progress because SeekBar clamps progress to the current
            // max. For example, going from max 10 to max 100 with progress 50 would otherwise stop
            // at 10.
            seekBar.setMax(max);
            seekBar.setProgress(progress);
        }
    }

    public void bindComic(ComicBean comic) {
        // A null comic leaves the cover and name as they were. The cover URL goes through
        // ImageQualityUtil, and the same default drawable is passed for both drawable arguments.
        if (comic != null) {

            ImageLoader.loadUriWithSize(coverView, Uri.parse(ImageQualityUtil.getImageUrl(comic.getCover(), "")), R.drawable.mkz_bg_round_image_default, R.drawable.mkz_bg_round_image_default);
            comicNameText.setText(comic.getComicName());
        }
    }


    /**
     * Records the play state first. When doAnim is true it plays the fast sequence on play or the
     * slow one on pause over animView, with animIcon hidden until the sequence finishes. animIcon
     * ends on the pause or play drawable whether or not an animation ran.
     */
    public void playAnimation(boolean playing, boolean doAnim) {
        isPlaying = playing;
        if (doAnim) {
            if (playing) {
                if (fastAnim == null) {
                    fastAnim = new FrameAnimation();
                    for (int i = 0; i < 20; i++) {
                        // Frames are loaded only on the first call. Each resource id is looked up
                        // by a name built from i + 1, so frames 1 to 20 are used here and frames 1
                        // to 16 in the slow branch.
                        int id = this.getResources().getIdentifier("" + (i + 1), "", getContext().getPackageName());
                        Drawable drawable = this.getResources().getDrawable(id);
                        fastAnim.addFrame(drawable, 40);
                    }
                }

                startFrameAnimation(fastAnim, animView, animIcon);
            } else {
                if (slowAnim == null) {
                    slowAnim = new FrameAnimation();
                    for (int i = 0; i < 16; i++) {
                        int id = this.getResources().getIdentifier("" + (i + 1), "", getContext().getPackageName());
                        Drawable drawable = this.getResources().getDrawable(id);
                        slowAnim.addFrame(drawable, 45);
                    }
                }

                startFrameAnimation(slowAnim, animView, animIcon);
            }
        }
        animIcon.setImageResource(playing ? R.drawable.mkz_btn_read_anim_pause : R.drawable.mkz_btn_read_anim_play);
    }


    /**
     * Marks the state as playing and runs the tap sequence on the caller's icon, with no view to
     * reveal when it ends. It then sets animIcon to the pause drawable at once.
     */
    public void playTapAnimation(final ImageView icon ) {
        isPlaying = true;
        if (tapAnim == null) {
            tapAnim = new FrameAnimation();
            for (int i = 0; i < 29; i++) {
                // Only even i are kept: i = 0, 2, …, 28 give 15 frames, named from i + 1, that is
                // 1, 3, …, 29.
                if (i % 2 == 0) {
                    int id = this.getResources().getIdentifier("" + (i + 1), "", getContext().getPackageName());
                    Drawable drawable = this.getResources().getDrawable(id);
                    tapAnim.addFrame(drawable, 40);
                }
            }
        }

        startFrameAnimation(tapAnim, icon,null);
        animIcon.setImageResource(R.drawable.mkz_btn_read_anim_pause);
    }

    /**
     * Shows fromView with the animation as its drawable and hides toView. When the animation
     * finishes, fromView is hidden and toView is shown again; a null toView means nothing is
     * revealed. The finish listener is replaced on each call, so a reused animation restores only
     * the views from its latest call.
     */
    public void startFrameAnimation(FrameAnimation frameAnimation, final ImageView fromView, final ImageView toView) {
        fromView.setVisibility(VISIBLE);
        if (toView != null) {
            toView.setVisibility(GONE);
        }

        fromView.setImageDrawable(frameAnimation);
        frameAnimation.setOnFinishListener(new FrameAnimation.OnFinishListener() {
            @Override
            public void onFinish() {
                fromView.setVisibility(GONE);
                if (toView != null) {
                    toView.setVisibility(VISIBLE);
                }
            }
        });
        frameAnimation.start();
        frameAnimation.setOneShot(true);
    }

    /**
     * 通过 EventBus 发送设置事件
     */
    public void postSettingEvent() {
        // Posts an EventBusMsgBean with code 100 and an empty message on the default EventBus,
        // where any subscriber to that bean type receives it.
        EventBusMsgBean event = new EventBusMsgBean();
        event.setCode(100);
        event.setMsgBean(event);
        event.setMsg("");
        EventBus.getDefault().post(event);
    }


    /**
     * The exact float comparisons hold for these five rates because 2.0, 1.75, 1.5, 1.0 and 0.75
     * are all exactly representable in binary. A value outside them matches no branch.
     */
    public void updateSpeed(float value) {

        String text = "";
        if (value == 2.0f) {
            text = "";
        } else if (value == 1.75f) {
            text = "";
        } else if (value == 1.5f) {
            text = "";
        } else if (value == 1.0f) {
            text = "";
        } else if (value == 0.75f) {
            text = "";
        }

        speedText.setText(text);

        // Before showSpeedDialog has run once, only the label changes, since there are no dialog
        // buttons to restyle yet.
        if (speedDialog != null) {
            // The previous button gets the plain yellow background with white text, then the
            // button for the new rate gets the orange text and bordered style. For an unmatched
            // rate selectedSpeedView does not change, so the same button is restyled and ends up
            // highlighted again.
            if (selectedSpeedView != null) {
                selectedSpeedView.setBackgroundResource(R.drawable.mkz_btn_corner_yellow_backgroud);
                ((TextView) selectedSpeedView).setTextColor(getResources().getColor(R.color.mkz_white));
            }

            String selectText = "";
            if (value == 2.0f) {
                selectedSpeedView = speedDialog.findViewById(R.id.mkz_read_speed_2);
                selectText = "";
            } else if (value == 1.75f) {
                selectedSpeedView = speedDialog.findViewById(R.id.mkz_read_speed_1_75);
                selectText = "";
            } else if (value == 1.5f) {
                selectedSpeedView = speedDialog.findViewById(R.id.mkz_read_speed_1_5);
                selectText = "";
            } else if (value == 1.0f) {
                selectedSpeedView = speedDialog.findViewById(R.id.mkz_read_speed_1);
            } else if (value == 0.75f) {
                selectedSpeedView = speedDialog.findViewById(R.id.mkz_read_speed_0_75);
                selectText = "";
            }
            ((TextView) speedDialog.findViewById(R.id.mkz_read_rate_text)).setText(selectText);
            ((TextView) selectedSpeedView).setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
            selectedSpeedView.setBackgroundResource(R.drawable.mkz_btn_corner_yellow_border);
        }
    }

    /**
     * Builds the dialog on the first call and reuses it after that, with the 1x button taken as
     * the initial selection. The click handler captures the speedListener passed on that first
     * call, so the arguments of later calls do not reach it.
     */
    public void showSpeedDialog(final SpeedListener speedListener) {
        if (speedDialog == null) {
            speedDialog = new Dialog(getContext(), R.style.mkz_progress_dialog);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.mkz_dialog_read_rate, null);

            final View defView = dialogView.findViewById(R.id.mkz_read_speed_1);
            final TextView titleText = (TextView) dialogView.findViewById(R.id.mkz_read_rate_text);
            selectedSpeedView = defView;

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts at 1.0 with empty texts. The 1x branch only sets the value, so it
                    // keeps these texts.
                    float value = 1.0f;
                    String text = "";
                    String titleString = "";
                    if (view.getId() == R.id.mkz_read_speed_2) {
                        value = 2.0f;
                        text = "";
                        titleString = "";
                    } else if (view.getId() == R.id.mkz_read_speed_1_75) {
                        value = 1.75f;
                        text = "";
                        titleString = "";
                    } else if (view.getId() == R.id.mkz_read_speed_1_5) {
                        value = 1.5f;
                        text = "";
                        titleString = "";
                    } else if (view.getId() == R.id.mkz_read_speed_1) {
                        value = 1.0f;
                    } else if (view.getId() == R.id.mkz_read_speed_0_75) {
                        value = 0.75f;
                        text = "";
                        titleString = "";
                    }
                    // Reports the chosen rate, updates both labels, moves the highlight from the
                    // old button to the tapped one and closes the dialog.
                    if (speedListener != null) {
                        speedListener.onSpeedSelected(value);
                    }
                    speedText.setText(titleString);
                    titleText.setText(text);
                    if (selectedSpeedView != null) {
                        selectedSpeedView.setBackgroundResource(R.drawable.mkz_btn_corner_yellow_backgroud);
                        ((TextView) selectedSpeedView).setTextColor(getResources().getColor(R.color.mkz_white));
                    }
                    ((TextView) view).setTextColor(getResources().getColor(R.color.mkz_color_ff620e));
                    view.setBackgroundResource(R.drawable.mkz_btn_corner_yellow_border);
                    selectedSpeedView = view;
                    speedDialog.dismiss();
                }
            };

            dialogView.findViewById(R.id.mkz_read_speed_2).setOnClickListener(listener);
            dialogView.findViewById(R.id.mkz_read_speed_1_75).setOnClickListener(listener);
            dialogView.findViewById(R.id.mkz_read_speed_1_5).setOnClickListener(listener);
            defView.setOnClickListener(listener);
            dialogView.findViewById(R.id.mkz_read_speed_0_75).setOnClickListener(listener);

            speedDialog.setContentView(dialogView);
        }

        speedDialog.show();

        // The window attributes are applied after show() on every call. The dialog slides in at
        // the bottom, spans the full width, wraps its height and dims what lies behind it by 0.7.
        Window window = speedDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mkz_ani_push_top);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.7f;
            window.setAttributes(lp);
        }

    }


    /**
     * Receives one of the five rates from the speed dialog, or 1.0 when the tapped view matches
     * none of them.
     */
    public interface SpeedListener {
        void onSpeedSelected(float v);
    }
}
