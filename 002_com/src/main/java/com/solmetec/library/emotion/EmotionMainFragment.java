/*
 * Hosts the comment input bar: a text field, a send button, a paged emoji panel with a tab strip,
 * and a voice-comment recorder with playback. The arguments bundle and a comment type value decide
 * which of these are shown. onCreateView reads the arguments; initViews finds the views and builds
 * the EmotionKeyboard that switches between soft keyboard, emoji panel and voice panel;
 * bindListeners wires the recorder and panel callbacks; initEmotionGrid builds the pages.
 * Recording moves through the recordState values: startRecording, a one-second timer,
 * stopRecording with background saving, then optional playback and the ok button, which copies the
 * saved file into sentVoiceName. Text edits, sends and voice results are reported through
 * CommentListener, and the add-picture callback, comment listener and external field take effect
 * only if set before the view is created.
 */
package com.solmetec.library.emotion;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.PermissionUtils;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.R;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.record.AudioPlayer;
import com.solmetec.library.record.SingletonAudioPlayer;
import com.solmetec.library.record.StoragePathRecorder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.FaceUtils;
import com.solmetec.library.utils.PrefsUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.library.views.VoicePlayView;
import com.solmetec.library.views.addpic.AddPicView;
import com.solmetec.library.views.emotions.EmotiomComplateFragment;
import com.solmetec.library.views.emotions.EmojiAdapter;
import com.solmetec.library.views.emotions.EmojiInputManager;
import com.solmetec.library.views.emotions.EmojiItem;
import com.solmetec.library.views.emotions.EmojiPagerAdapter;
import com.solmetec.library.views.NoHorizontallyScrollViewPager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Callers must attach arguments before the view is created, because onCreateView reads
 * getArguments() without a null check.
 */
public class EmotionMainFragment extends BaseRxFragment {
    protected Bundle args;
    private EmotionKeyboard emotionBar;
    private AddPicView addPicView;
    private NoHorizontallyScrollViewPager viewPager;
    private RecyclerView recyclerView;
    private EmojiAdapter emotionAdapter;
    private LinearLayout inputLayout;
    private EditText editText;
    private TextView sendView;
    /**
     * Cast to EditText when bind_to_edittext is false; it also receives delete key events and is
     * handed to the keyboard helper as its content view.
     */
    private View externalEditText; //外接EditText
    private LinearLayout editBarBg;
    /**
     * Only set for comment type "901"; while it is null, setPicture does nothing.
     */
    public ImageView picImageView; //评论的图片显示
    private View inputLayoutPic; //评论的图片容器
    private View inputBottomLine; //评论的底部的view
    private View inputPicBottomLine; //评论的底部的图片底部的view
    private Context context;
    private ImageView delView;
    /**
     * Compared against fixed values such as "801", "901", "1001", "1101" and "1201" to choose
     * views, colours and divider behaviour; empty when the argument is missing.
     */
    public String commentType = "";
    private View voiceView;
    private View addHzhanView;
    /**
     * Index of the selected emoji tab, mirrored into the CURRENT_POSITION_FLAG preference, which
     * the tab click handler reads back as the previous selection.
     */
    private int currentPosition = 0;
    private boolean bindToEditText = true;
    private boolean hideEditText = false;
    /**
     * A true value makes voiceView visible in initViews; false hides it.
     */
    private boolean hideVoiceView = true;//评论语音视图开关
    private boolean hideHzhanView = false;
    private View bottomSoftView;
    private View voiceLayout;

    private ImageView picButton, voiceButton;  //图片按钮 语音按钮
    /**
     * Holds one emoji page fragment per entry, rebuilt by initEmotionPages and read by
     * initEmotionGrid to size the tab strip, so tab i and page i stay aligned.
     */
    List<Fragment> fragments = new ArrayList<>();

    private View prepareRecordLayout;  //准备状态的结构
    private View startRecordLayout;   //开始录音状态的结构
    private View prepareRecordView;  //准备按钮
    private ImageView recordStateView;  //录音状态标志
    private TextView recordTimeView;  //录音时间
    private TextView repeatView;  //重新录制按钮
    private TextView okView;    //录制完成按钮
    private SeekBar voiceSeekBar;  //录音seekbar展示

    /**
     * Whole seconds recorded, counted by recordTimer rather than read from the recorder; also used
     * as the seek bar maximum and as the duration passed to playback and listeners.
     */
    private int recordSeconds;
    /**
     * startRecording creates a new recorder for each attempt; it stays null until the first
     * attempt, which stopRecording and onDestroy both check.
     */
    private StoragePathRecorder recorder;
    /** 录音已开始，但不足两秒，还不能结束 */
    private static final int RECORD_BEFORE_START = 0;
    /** 录音正在进行，可以结束 */
    private static final int RECORD_STATE_DOING = 1;
    /** 录音已停止，正在处理录音文件 */
    private static final int RECORD_STATE_SAVING = 2;
    /** 录音已完成 */
    private static final int RECORD_STATE_END = 3;
    /**录音正在播放 */
    private static final int RECORD_PLAY_DOING = 4;
    /**录音播放结束*/
    private static final int RECORD_PLAY_END = 5;
    /**录音失败结束*/
    private static final int RECORD_FAILURE_END = -1;
    /**录音状态*/
    private int recordState = RECORD_FAILURE_END;
    /**
     * sentVoiceName is filled only by the ok button, while voiceFileName is set as soon as saving
     * finishes, so an unconfirmed recording does not enable sending. resetRecordState empties
     * both. recordState starts at the failure value, so no stop or playback branch acts before the
     * first recording.
     */
    private String sentVoiceName = ""; //录音正式发送的录音名称
    private String voiceFileName = "";//录音文件名称
    /**
     * Runs once a second on startRecordLayout's message queue after startRecording posts it. It
     * reposts itself until it sees the end state or reaches 60 seconds, or until stopRecording,
     * onDestroy or the panel-hidden callback removes it.
     */
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            // Stops ticking once saving has finished.
            if (recordState == RECORD_STATE_END) {
                startRecordLayout.removeCallbacks(this);
                return;
            }
            recordSeconds += 1;
            voiceSeekBar.setProgress(recordSeconds);
            recordTimeView.setText(recordSeconds + "s");
            // From the second tick on, the recording is long enough to keep: the stop button
            // becomes clickable and the state moves to doing. For example, ticks 1 and 2 give
            // recordSeconds 1 then 2, and only at 2 can the user stop.
            if (recordSeconds >= 2) {
                recordStateView.setClickable(true);
                recordState = RECORD_STATE_DOING;
                recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_zt);
            }
            // Caps a recording at 60 seconds, the same as the seek bar maximum set in
            // resetRecordState; at 60, stopRecording sees the doing state and saves.
            if (recordSeconds >= 60) {
                stopRecording();
            } else {
                startRecordLayout.postDelayed(this, 1000);
            }
        }
    };
    private VoicePlayView voicePlayView;
    private AddPicCallback addPicListener;
    EmotionKeyboard.KeyboardListener emotionListener;

    CommentListener commentListener;

    /**
     * Lets the host configure the add-picture view; initViews hands the view over only if the
     * callback was set before onCreateView.
     */
    public interface AddPicCallback {
        void bindAddPicView(AddPicView addPicView);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the confirmed voice file name, or an empty string when none is attached.
     */
    public String getSentVoicePath() {
        return sentVoiceName;
    }

    public int getRecordSeconds() {
        return recordSeconds;
    }

    public EmotionKeyboard getEmotionBar() {
        return emotionBar;
    }

    /**
     * Does nothing before the view is created, while emotionBar is still null.
     */
    public void hideEmotionPanel() {
        if (emotionBar != null) {
            emotionBar.hidePanels();
            setEditBarHidden(true);
        }
    }

    /**
     * Send is enabled when the trimmed text or the confirmed voice name is non-empty. For example,
     * text "  " with no confirmed voice trims to empty, so the button is disabled and grey; a
     * confirmed voice on its own enables it.
     */
    private void updateSendButton() {
        if (StringUtils2.isNotEmpty(editText.getText().toString().trim()) || (StringUtils2.isNotEmpty(sentVoiceName))) {
            sendView.setEnabled(true);
            sendView.setTextColor(context.getResources().getColor(R.color.mkz_white));
        } else {
            sendView.setEnabled(false);
            // Type "801" uses a different disabled grey from the other types.
            if (commentType.equals("801")) {
                sendView.setTextColor(context.getResources().getColor(R.color.mkz_gray_88));
            } else {
                sendView.setTextColor(context.getResources().getColor(R.color.mkz_color_999999));
            }
        }
    }

    /**
     * Hands the saved file, the seek bar and the recorded length to the player view. Completion
     * goes through pausePlayback, so the state and icon return to the stopped look.
     */
    private void startVoicePlay() {
        recordState = RECORD_PLAY_DOING;
        recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_zt);
        voicePlayView.setVoice(voiceFileName, voiceSeekBar, recordSeconds);
        voicePlayView.startPlay();
        voicePlayView.setOnPlayCompletedListener(new AudioPlayer.PlaybackCallback() {
            @Override
            public void onPlaybackComplete() {
                pausePlayback();
            }
        });
        voicePlayView.setOnPlayTimeListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int seconds) {
                // Shows elapsed playback seconds in the same label used for the recording time.
                recordTimeView.setText(seconds + "s");
                voicePlayView.setPlayingTime(seconds);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in a fixed order: arguments are read before initViews, which uses
        // commentType and the flags; listeners are bound once the views exist; the grid is built
        // after viewPager and recyclerView are found.
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        args = getArguments();
        commentType = args.getString("comment_type", "");
        hideEditText = args.getBoolean("hide bar's editText and btn");
        hideVoiceView = args.getBoolean("hide_voice_view", true);
        hideHzhanView = args.getBoolean("hide_hzhan_view", false);
        bindToEditText = args.getBoolean("bind_to_edittext", true);//是否绑定自己内部的表情输入框
        initViews(rootView);
        bindListeners();
        initEmotionGrid();
        EmojiInputManager emojiInputManager = EmojiInputManager.getInstance(getActivity());
        // The emoji input manager comes from getInstance per activity, so whichever field is set
        // here receives emoji taps; with bind_to_edittext false, the external field must already
        // be set and must be an EditText.
        if (bindToEditText) {
            emojiInputManager.setEditText(editText);
        } else {
            emojiInputManager.setEditText((EditText) externalEditText);
            emotionBar.bindEditText((EditText) externalEditText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change is reported to the listener's onTextSent and re-evaluates the
                // send button, including the clear that follows a send.
                if (commentListener != null) {
                    commentListener.onTextSent(s.toString());
                }
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setHint(R.string.mkz_come_a_comment);
        // The listener's onVoiceSent receives the current hint text, here and again when a
        // logged-in user touches the field.
        if (commentListener != null) {
            commentListener.onVoiceSent(getString(R.string.mkz_come_a_comment));
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press from a logged-out user is consumed by returning true, so the field does
                // not take the touch; the listener's onEmojiClicked is called instead.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!UserManager.isLogin()) {
                        if (commentListener != null) {
                            commentListener.onEmojiClicked();
                        }
                        return true;
                    } else {
                        editText.setHint(R.string.mkz_istime_come_comment);
                        if (commentListener != null) {
                            commentListener.onVoiceSent(getString(R.string.mkz_istime_come_comment));
                        }
                    }
                }
                // If the emoji or voice panel is open when the finger lifts, the content height is
                // locked while the panels are hidden and unlocked 200 ms later, letting the soft
                // keyboard replace them without an intermediate resize.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emotionBar.emotionPanel.isShown() ||
                            emotionBar.voicePanel.isShown()) {
                        emotionBar.lockContentHeight();
                        emotionBar.hidePanels();
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emotionBar.unlockContentHeight();
                            }
                        }, 200);
                    }
                }
                // Returning false lets the EditText handle the touch normally, so focus and the
                // keyboard still follow.
                return false;
            }
        });
        // Starts disabled; updateSendButton enables it once there is text or a confirmed voice.
        sendView.setEnabled(false);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When UserManager reports that a phone number must be bound, the bind dialog is
                // shown and nothing is reset or cleared.
                if (UserManager.needBindMobile()) {
                    DialogUtils.showBindPhoneDialog(getActivity(), null);
                    return;
                }
                // The listener is called before the input is reset, while the text and
                // getSentVoicePath still hold the values being sent.
                if (commentListener != null) {
                    commentListener.onEmotionPanelShown();
                }
                pausePlayback();
                resetRecordState(true);//评论发送完成之后，切换到准备状态
                emotionBar.hideEmotionPanel(false);
                bottomSoftView.setVisibility(View.GONE);
                emotionBar.hideAllPanels();
                if (commentType.equals("901")) {
                    inputLayoutPic.setVisibility(View.GONE);
                }
                if (inputBottomLine != null) {
                    inputBottomLine.setVisibility(View.GONE);
                }
                if (inputPicBottomLine != null) {
                    inputPicBottomLine.setVisibility(View.GONE);
                }
                // Clearing the text fires the text watcher, which reports the empty text and
                // disables the send button again.
                editText.setText("");
            }
        });
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends one delete key-down to the external field if one is set, and always to the
                // internal field, removing the character before each cursor.
                if (externalEditText != null) {
                    externalEditText.dispatchKeyEvent(new KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
                }
                editText.dispatchKeyEvent(new KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
            }
        });
        return rootView;
    }

    /**
     * Builds one page for the default emoji set plus one per custom group from FaceUtils. For
     * example, with two groups there are three pages: page 0 gets EMOTION_MAP_TYPE 1, and pages 1
     * and 2 get type 2 with EMOTION_MAP_TLOCATION 1 and 2.
     */
    private void initEmotionPages() {
        fragments.clear();
        for (int i = 0; i < FaceUtils.getInstance().getGroups().size() + 1; i++) {
            Bundle b = new Bundle();
            if (i == 0) {//默认表情
                b.putInt("EMOTION_MAP_TYPE", 1);
            } else {//定制的表情包
                b.putInt("EMOTION_MAP_TYPE", 2);
                b.putInt("EMOTION_MAP_TLOCATION", i);
            }
            EmotiomComplateFragment fragment = (EmotiomComplateFragment) BaseRxFragment.newFragment(EmotiomComplateFragment.class, b);
            fragments.add(fragment);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // A recording still starting or running has its timer cancelled and its recorder released;
        // a recording already saving or saved is left alone.
        pausePlayback();
        if (recorder != null && (recordState == RECORD_BEFORE_START || recordState == RECORD_STATE_DOING)) {
            if (startRecordLayout != null) {
                startRecordLayout.removeCallbacks(recordTimer);
            }
            recorder.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 10001 with the first two results granted swaps in the recording layout and
        // starts recording; grantResults must then have at least two entries. Any other outcome
        // shows the permission toast.
        if (requestCode == 10001
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startRecordLayout.setVisibility(View.VISIBLE);
            prepareRecordLayout.setVisibility(View.GONE);
            startRecording();
        } else {
            DialogUtils.showToastMessage(getContext(), "请开启录音权限进行录音", false);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared emoji input manager back at this field on return, so emoji taps reach
        // it even if the manager was bound to another field while this fragment was paused.
        if (bindToEditText && editText != null) {
            EmojiInputManager.getInstance(getActivity()).setEditText(editText);
        }
    }

    /**
     * Builds the tab strip in step with the pages, so tab i selects page i. Tab 0 uses a fixed
     * icon and starts selected; each later tab i uses group i - 1's cover URL with a placeholder
     * icon.
     */
    protected void initEmotionGrid() {
        initEmotionPages();//初始化表情页面
        List<EmojiItem> gridViews = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                EmojiItem item = new EmojiItem();
                item.icon = getResources().getDrawable(R.drawable.mkz_ic_emotion_small_menu);
                item.selected = true;
                gridViews.add(item);
            } else {
                EmojiItem item = new EmojiItem();
                item.url = ((FaceUtils.Group) FaceUtils.getInstance().getGroups().get(i - 1)).cover;
                item.icon = getResources().getDrawable(R.drawable.mkz_ic_emoji);
                String name = "公司表情" + i;
                item.selected = false;
                gridViews.add(item);
            }
        }
        // The selection is reset to tab 0 both in memory and in the preference that the click
        // handler reads as the old position.
        currentPosition = 0;
        PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
        emotionAdapter = new EmojiAdapter(getActivity(), gridViews, commentType);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(emotionAdapter);
        // A one-row grid laid out horizontally, so the tabs form a single scrolling strip.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        emotionAdapter.setListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onItemLongClick(View view, int position, List<EmojiItem> datas) {
            }

            @Override
            public void onItemClick(View view, int position, List<EmojiItem> datas) {
                // For example, with 0 stored and tab 2 clicked: tab 0 is deselected, tab 2 is
                // selected, 2 is stored, both rows are redrawn, and the pager jumps to page 2
                // without animation. Clicking the current tab deselects and then reselects the
                // same item.
                int oldposition = PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").getInt("CURRENT_POSITION_FLAG", 0);
                datas.get(oldposition).selected = false;
                currentPosition = position;
                datas.get(currentPosition).selected = true;
                PrefsUtils.getPrefs(getActivity(), "CURRENT_POSITION_FLAG").edit().putInt("CURRENT_POSITION_FLAG", currentPosition).commit();
                emotionAdapter.notifyItemChanged(oldposition);
                emotionAdapter.notifyItemChanged(currentPosition);
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    /**
     * Must run after initViews, since every listener here attaches to a view found there;
     * voicePlayView must be non-null for the comment type in use.
     */
    protected void bindListeners() {
        //准备录音按钮的点击事件
        prepareRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs both the microphone and the external-storage permission; on
                // grant, the prepare layout is swapped for the recording layout.
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(Boolean hasPermission) {
                        if (hasPermission) {
                            startRecordLayout.setVisibility(View.VISIBLE);
                            prepareRecordLayout.setVisibility(View.GONE);
                            startRecording();
                        } else {
                            DialogUtils.showToastMessage(getContext(), "请开启录音权限进行录音", false);
                        }
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        //录音中的状态按钮的点击事件
        recordStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state button's action follows recordState: stop while recording is long
                // enough, play when saved or after playback ended, pause while playing. In the
                // starting and saving states the button is made unclickable, and no branch matches
                // them.
                if (recordState == RECORD_STATE_DOING) {
                    stopRecording();
                } else if (recordState == RECORD_STATE_END || recordState == RECORD_PLAY_END) {
                    startVoicePlay();
                } else if (recordState == RECORD_PLAY_DOING) {
                    pausePlayback();
                }
            }
        });
        voicePlayView.setVoiceStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The player view's own button toggles playback using the same recordState.
        voicePlayView.setVoiceStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recordState == RECORD_PLAY_DOING) {
                    pausePlayback();
                } else {
                    startVoicePlay();
                }
            }
        });
        //重新录制按钮
        repeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-recording keeps the recording layout (a reset without delete) but clears the
                // file names and seek bar before a new attempt starts.
                pausePlayback();
                resetRecordState(false);
                startRecording();
            }
        });
        //录制完成的点击事件
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the recording: the voice panel closes, the divider lines are set by
                // comment type (for "1101" the voice button is hidden instead), the player view in
                // the input bar gets the file, and the name becomes sentVoiceName, which enables
                // sending.
                startRecordLayout.setVisibility(View.GONE);
                prepareRecordLayout.setVisibility(View.VISIBLE);
                emotionBar.hideVoicePanel(true);
                //不同的样式展示样式的更改
                if (commentType.equals("901") && inputPicBottomLine != null) {
                    inputBottomLine.setVisibility(View.VISIBLE);
                    inputPicBottomLine.setVisibility(View.GONE);
                } else if (commentType.equals("1001") || commentType.equals("1201")) {
                    inputBottomLine.setVisibility(View.VISIBLE);
                    inputPicBottomLine.setVisibility(View.GONE);
                } else if (commentType.equals("1101")) {
                    voiceButton.setVisibility(View.GONE);
                }
                voicePlayView.setVisibility(View.VISIBLE);
                voicePlayView.stopPlay();
                voicePlayView.setVoice(voiceFileName, voiceSeekBar, recordSeconds);
                sentVoiceName = voiceFileName;
                // The listener receives the file name and the length in seconds.
                if (commentListener != null) commentListener.onTextInserted(voiceFileName, recordSeconds);
                updateSendButton();
            }
        });
        //删除点击事件
        voicePlayView.setDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the attached voice returns the recorder to its prepare layout and
                // clears both names. For "801" the voice panel and bottom bar are shown again; for
                // "901" the divider depends on whether a picture is still shown.
                pausePlayback();
                resetRecordState(true);
                if (commentType.equals("801")) {
                    emotionBar.voicePanel.setVisibility(View.VISIBLE);
                    bottomSoftView.setVisibility(View.VISIBLE); //删除了语音文件后进行软件视图的显示
                } else if (commentType.equals("901")) {
                    if (inputLayoutPic.getVisibility() != View.VISIBLE) {//图片被删除之后
                        inputBottomLine.setVisibility(View.GONE);
                    } else {
                        inputPicBottomLine.setVisibility(View.VISIBLE);
                    }
                } else if (commentType.equals("1001") || commentType.equals("1201")) {
                    inputBottomLine.setVisibility(View.GONE);
                }
                if (commentListener != null) {
                    // resetRecordState has just emptied voiceFileName, so the listener receives an
                    // empty name together with the last recorded length.
                    commentListener.onTextInserted(voiceFileName, recordSeconds);
                }
                updateSendButton();
            }
        });
        emotionBar.setKeyboardListener(new EmotionKeyboard.KeyboardListener() {
            @Override
            public boolean onVoiceButtonClick() {
                if (emotionListener != null) {
                    emotionListener.onVoiceButtonClick();
                }
                // Tells the keyboard whether a confirmed voice is attached.
                return StringUtils2.isNotEmpty(sentVoiceName);
            }

            @Override
            public void onVoicePanelHidden() {
                // While the player view's header play animation is running, hiding the panel
                // leaves playback and recording untouched.
                if (voicePlayView.getHeadVoicePlayAnim() != null && voicePlayView.getHeadVoicePlayAnim().isRunning())
                    return;
                pausePlayback();
                if (recordState == RECORD_BEFORE_START) {
                    if (prepareRecordLayout != null) {
                        prepareRecordLayout.setVisibility(View.VISIBLE);
                        startRecordLayout.setVisibility(View.GONE);
                    }
                }
                if (startRecordLayout != null) {
                    startRecordLayout.removeCallbacks(recordTimer);
                }
                // A recording still in progress is stopped: under two seconds it is discarded,
                // otherwise it is saved. For example, hiding at 1 s takes the failure branch of
                // stopRecording, and hiding at 5 s starts saving.
                if (recorder != null && (recordState == RECORD_BEFORE_START || recordState == RECORD_STATE_DOING)) {
                    stopRecording();
                }
            }

        });
    }

    //暂停录音的播放时间 seekbar的时间 以及背景图片的变化
    public void pausePlayback() {
        // The player is always stopped. State, icon and seek bar change only if playback was
        // running, and they then show the full length again: stopping midway through a 12 s voice
        // sets the bar to 12 of 12 and the label to 12s.
        voicePlayView.stopPlay();
        if (recordStateView != null && recordState == RECORD_PLAY_DOING) {
            recordState = RECORD_PLAY_END;
            recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_bf);
            voiceSeekBar.setMax(recordSeconds);
            voiceSeekBar.setProgress(recordSeconds);
            recordTimeView.setText(recordSeconds + "s");
        }
    }

    private void startRecording() {
        // Stops any voice the shared singleton player is playing in another view before recording
        // starts.
        if (SingletonAudioPlayer.initPlayer() != null && SingletonAudioPlayer.initPlayer().getVoiceView() != null) {
            VoicePlayView playview = (VoicePlayView) SingletonAudioPlayer.initPlayer().getVoiceView().get();
            if (playview != null) {
                playview.stopPlay();
            }
        }
        repeatView.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        // Until two seconds pass, the state button shows the off icon and ignores clicks, so a
        // too-short recording cannot be stopped by hand.
        recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_zt_off);
        recordStateView.setClickable(false);
        recorder = new StoragePathRecorder();
        recordState = RECORD_BEFORE_START;
        recordSeconds = 0;
        // The timer is posted before the recorder starts; if the start fails, the stopRecording
        // call below removes it again.
        startRecordLayout.postDelayed(recordTimer, 1000);
        recorder.startRecording();
        // Any recorder state other than recording counts as a failed start. Stopping while still
        // RECORD_BEFORE_START cancels the timer and discards the attempt.
        if (recorder.getState() != AudioRecord.RECORDSTATE_RECORDING) {
            //录音未能开始，回到语音评论的初始界面
            stopRecording();
            resetRecordState(true);
            DialogUtils.showToastMessage(getContext(), "请开启录音权限进行录音", false);
        }
    }

    //停止录音
    public void stopRecording() {
        // Before the first recording there is nothing to stop. After that only the starting and
        // doing states are handled, so a second call after either branch has run does nothing.
        if (recorder == null) {
            return;
        }
        // Under two seconds: the attempt is discarded and the prepare layout is shown again.
        if (recordState == RECORD_BEFORE_START) {
            recordState = RECORD_FAILURE_END;//录音时间不足，录制失败
            startRecordLayout.removeCallbacks(recordTimer);
            recorder.release();
            resetRecordState(true);
        } else if (recordState == RECORD_STATE_DOING) {
            // In the saving state further stops and clicks are blocked while the spinning icon
            // shows.
            recordState = RECORD_STATE_SAVING;
            startRecordLayout.removeCallbacks(recordTimer);
            recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_jhz);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatMode(Animation.INFINITE);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            recordStateView.startAnimation(rotateAnimation);
            recordStateView.setClickable(false);
            recorder.release();
            // stopAndSave runs on an io thread and the result is handled on the main thread; the
            // chain is composed with the base class's bindToLifecycle.
            Observable.just("").map(new Func1<String, Object>() {
                @Override
                public Object call(String s) {
                    recorder.stopAndSave();
                    return null;
                }
            }).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        protected void onSuccess(Object response) {
                            // The saved path is the recorder's path with ".mp3" appended; the
                            // state button now plays it, and ok and repeat appear.
                            recordState = RECORD_STATE_END;
                            voiceFileName = recorder.getFilePath() + ".mp3";
                            recordStateView.setClickable(true);
                            okView.setVisibility(View.VISIBLE);
                            repeatView.setVisibility(View.VISIBLE);
                            recordStateView.clearAnimation();
                            recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_bf);
                            voiceSeekBar.setMax(recordSeconds);
                            voiceSeekBar.setProgress(recordSeconds);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the base subscriber's error handling, only the state button is
                            // re-enabled; recordState is not changed here.
                            super.onError(e);
                            recordStateView.setClickable(true);
                        }
                    });
        }
    }

    /**
     * Calling this also hides any open panel; the result is whatever hidePanels returns.
     */
    public boolean isEmotionShowing() {
        return emotionBar.hidePanels();
    }

    public void setEditBarHidden(boolean hidden) {
        if (editBarBg != null) {
            if (hidden) {
                editBarBg.setVisibility(View.GONE);
            } else {
                editBarBg.setVisibility(View.VISIBLE);
            }
            // A bar that hides its own field at rest (the reply screen) shows it, with 发送, while it is open or holds a draft.
            if (hideEditText && (!hidden || editText.length() == 0 && StringUtils2.isEmpty(sentVoiceName))) {
                // For example, with hideEditText true, hidden true, empty text and no voice, both
                // views go GONE along with the bar; with text "ab" they keep their current
                // visibility.
                inputLayout.setVisibility(editBarBg.getVisibility());
                sendView.setVisibility(editBarBg.getVisibility());
            }
        }
    }

    /**
     * Must be set before onCreateView when bind_to_edittext is false, since the field is read
     * there and in initViews.
     */
    public void setExternalEditText(View editText) {
        externalEditText = editText;
    }

    /**
     * Layout depends on commentType: voicePlayView comes from different views for "1001"/"1201",
     * "1101" and "901", and stays null for other types unless setVoicePlayView supplies one.
     */
    protected void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_emotionview_layout);
        recyclerView = rootView.findViewById(R.id.recyclerview_horizontal);
        inputLayout = rootView.findViewById(R.id.input_layout_ll);
        editBarBg = rootView.findViewById(R.id.rl_editbar_bg);
        editText = rootView.findViewById(R.id.edit);
        delView = rootView.findViewById(R.id.emotion_del);
        sendView = rootView.findViewById(R.id.send);
        addPicView = rootView.findViewById(R.id.addpic_view);
        voiceView = rootView.findViewById(R.id.view_voice);
        addHzhanView = rootView.findViewById(R.id.add_hzhan);
        addHzhanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commentListener is called without a null check, so a listener must be set
                // whenever this view is shown (hide_hzhan_view true).
                commentListener.onKeyboardShown();
            }
        });
        View customEmotionView = rootView.findViewById(R.id.include_emotion_view);
        bottomSoftView = rootView.findViewById(R.id.ll_bottom_soft_view);
        voiceLayout = rootView.findViewById(R.id.ll_voice_layout);   //录音评论配置的
        picButton = rootView.findViewById(R.id.pic_button);
        voiceButton = rootView.findViewById(R.id.voice_button);
        if (commentType.equals("1001") || commentType.equals("1201")) {
            voicePlayView = rootView.findViewById(R.id.input_edit_voice_play);
            inputPicBottomLine = rootView.findViewById(R.id.input_edit_pic_bottom_line);
            inputBottomLine = rootView.findViewById(R.id.input_edit_bottom_line);
        } else if (commentType.equals("1101")) {
            voicePlayView = rootView.findViewById(R.id.voice_play);
        }
        voiceSeekBar = rootView.findViewById(R.id.sk_voice);
        prepareRecordLayout = rootView.findViewById(R.id.ll_prepare_record);
        startRecordLayout = rootView.findViewById(R.id.ll_start_record);
        prepareRecordView = rootView.findViewById(R.id.iv_prepare_record);
        recordStateView = rootView.findViewById(R.id.iv_record_state);
        recordTimeView = rootView.findViewById(R.id.tv_record_time);
        repeatView = rootView.findViewById(R.id.tv_record_repeat);
        okView = rootView.findViewById(R.id.tv_record_ok);
        // The seek bar only displays progress; the user cannot drag it.
        voiceSeekBar.setEnabled(false);
        // With the edit field hidden, the bar itself and the add-picture view are shown; otherwise
        // the bar starts GONE and the field is shown.
        if (hideEditText) {
            inputLayout.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
            editBarBg.setVisibility(View.VISIBLE);
            addPicView.setVisibility(View.VISIBLE);
        } else {
            editBarBg.setBackgroundResource(R.color.mkz_white);
            editBarBg.setVisibility(View.GONE);
            addPicView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        if (hideVoiceView) {
            voiceView.setVisibility(View.VISIBLE);
        } else {
            voiceView.setVisibility(View.GONE);
        }
        if (hideHzhanView) {
            addHzhanView.setVisibility(View.VISIBLE);
        } else {
            addHzhanView.setVisibility(View.GONE);
        }
        // The add-picture callback receives this view only if it was set before the view was
        // created.
        if (addPicListener != null) {
            addPicListener.bindAddPicView(addPicView);
        }
        // The keyboard helper gets every panel, button and field before showKeyboardAdjustResize;
        // bindEmotionButton receives whichever comment listener was set before onCreateView.
        EmotionKeyboard emotionKeyboard = EmotionKeyboard.create(getActivity());
        emotionKeyboard.setBottomBar(bottomSoftView, commentType);
        emotionKeyboard.setEmotionPanel(rootView.findViewById(R.id.ll_emotion_layout));
        emotionKeyboard.setVoicePanel(voiceLayout);//评论语音录音
        emotionKeyboard.bindVoiceButton(voiceButton);
        emotionKeyboard.setContentView(externalEditText);
        emotionKeyboard.bindEditText(bindToEditText ? editText : (EditText) externalEditText);
        emotionKeyboard.bindEmotionButton(rootView.findViewById(R.id.emotion_button), commentListener);
        emotionKeyboard.showKeyboardAdjustResize();
        // emotionBar is assigned before the comment-type branch below, so the showPanel calls
        // there take effect instead of hitting its null check.
        emotionBar = emotionKeyboard;
        //针对不同的评论类型切换样式
        if (commentType.equals("801")) {
            // Type "801" hides the emoji panel view and opens the voice panel straight away.
            customEmotionView.setVisibility(View.GONE);
            emotionBar.showVoicePanel();//说明语音评论是默认展示的
        } else if (commentType.equals("901")) {
            sendView.setBackgroundResource(R.drawable.mkz_select_comment_shake_send);
            editText.setTextColor(context.getResources().getColor(R.color.mkz_white));
            editText.setHintTextColor(context.getResources().getColor(R.color.mkz_gray_88));
            editText.setHint("适当吐槽，有益身心健康~");
            inputLayout.setVisibility(View.VISIBLE);
            inputLayout.setBackgroundResource(R.drawable.mkz_bg_edit_shake_comment);
            inputLayoutPic = rootView.findViewById(R.id.input_rl_pic);
            inputPicBottomLine = rootView.findViewById(R.id.input_edit_pic_bottom_line);
            inputBottomLine = rootView.findViewById(R.id.input_edit_bottom_line);
            // Sets a fixed divider colour and a height of 1 dp converted to pixels.
            inputBottomLine.setBackgroundColor(Color.parseColor("#121114"));
            ((LinearLayout.LayoutParams) inputBottomLine.getLayoutParams()).height = DisplayUtils.dpToPx(1.0F);
            picImageView = rootView.findViewById(R.id.input_iv_pic);
            voicePlayView = rootView.findViewById(R.id.input_edit_voice_play);
            rootView.findViewById(R.id.input_iv_pic_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputLayoutPic.setVisibility(View.GONE);
                    inputPicBottomLine.setVisibility(View.GONE);
                    if (voicePlayView.getVisibility() != View.VISIBLE) {
                        inputBottomLine.setVisibility(View.GONE);
                    }
                }
            });
            customEmotionView.setBackgroundColor(Color.parseColor("#121114"));
            picButton.setImageResource(R.drawable.ic_dmpl_tp);
            picButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture button only posts an EventBus message with the value 81.
                    EventBus.getDefault().post(new EventBusMsgBean(81));
                }
            });
            picButton.setVisibility(View.VISIBLE);
            addPicView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.VISIBLE);
            // The showPanel argument picks the initial panel: 0, the default, for the keyboard, 1
            // for emoji, 2 for voice.
            showPanel(args.getInt("showPanel", 0));
        } else if (commentType.equals("1201")) {
            editText.setHint("适当吐槽，有益身心健康~");
            inputLayout.setVisibility(View.VISIBLE);
            voicePlayView = rootView.findViewById(R.id.input_edit_voice_play);
            customEmotionView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            addPicView.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.VISIBLE);
            showPanel(args.getInt("showPanel", 0));
        }
    }

    /**
     * Values other than 0, 1 and 2 change nothing, and before the view exists emotionBar is null,
     * so the call is ignored.
     */
    public void showPanel(int panel) {
        if (emotionBar != null) {
            if (panel == 0) {
                emotionBar.hideEmotionPanel(false);
                emotionBar.hideVoicePanel(false);
                emotionBar.hideVoicePanel(true);
                emotionBar.showSoftInput();//普通键盘展示
            } else if (panel == 1) {
                emotionBar.hideVoicePanel(false);
                emotionBar.showEmotionPanel();//表情键盘
            } else if (panel == 2) {
                emotionBar.hideEmotionPanel(false);
                emotionBar.showVoicePanel();//语音展示
            }
        }
    }

    public void setVoicePlayView(VoicePlayView voicePlayView) {
        this.voicePlayView = voicePlayView;
    }

    /**
     * Acts only for type "901", the only type where picImageView and inputLayoutPic are found. The
     * lower picture divider is shown only when no voice is visible in the player view.
     */
    public void setPicture(File file) {
        if (picImageView != null) {
            picImageView.setImageURI(Uri.fromFile(file));
            inputLayoutPic.setVisibility(View.VISIBLE);//图片的展示
            inputBottomLine.setVisibility(View.VISIBLE);
            if (voicePlayView != null && voicePlayView.getVisibility() == View.VISIBLE) {
                inputPicBottomLine.setVisibility(View.GONE);
            } else {
                inputPicBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAddPicListener(AddPicCallback listener) {
        addPicListener = listener;
    }

    public void setEmotionListener(EmotionKeyboard.KeyboardListener listener) {
        emotionListener = listener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * voicePlayView must be non-null here. With deleteRecord true, the player is also hidden, the
     * voice button shown and the prepare layout restored; with false, only the recording is
     * cleared so a new one can start in place. The seek bar maximum returns to 60, the recording
     * cap.
     */
    public void resetRecordState(boolean deleteRecord) {
        if (deleteRecord) {
            voicePlayView.setPlayState(true);
            voicePlayView.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            startRecordLayout.setVisibility(View.GONE);
            prepareRecordLayout.setVisibility(View.VISIBLE);
        }
        repeatView.setVisibility(View.GONE);
        okView.setVisibility(View.GONE);
        recordStateView.setImageResource(R.drawable.mkz_ic_pl_yy_zt_off);
        voiceSeekBar.setProgress(0);
        voiceSeekBar.setMax(60);
        recordTimeView.setText("0s");
        sentVoiceName = "";
        voiceFileName = "";
    }
}
