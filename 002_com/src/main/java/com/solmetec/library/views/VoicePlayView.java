/*
 * Shows a voice clip as a row of an animated icon, the clip length in seconds, an optional play
 * count and a delete icon that stays hidden until a delete listener is set. A tap toggles playback
 * through the shared SingletonAudioPlayer. setAudio or setVoice must come first, because startPlay
 * does nothing while url is empty. playState and the icon animation change together: startPlay
 * sets both, and stopPlay clears both and releases the player. A finished clip goes through
 * stopPlay before the caller's completion listener is told, and each tap reaches the state click
 * listener after the toggle.
 */
package com.solmetec.library.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmetec.library.record.AudioPlayer;
import com.solmetec.library.record.SingletonAudioPlayer;

/**
 * A voice clip: tapping it plays the clip through the shared player, and tapping again stops it.
 * It shows the clip length, an optional play count and, while playing, a running animation.
 * getPlayState() is STATE_PLAYING (4) while the clip plays.
 */
public class VoicePlayView extends LinearLayout implements View.OnClickListener {
    /**
     * These two values are the only ones playState is ever given.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 4;

    private final ImageView playIcon;
    private final TextView durationText;
    private final TextView numText;
    private final ImageView delView;
    /**
     * The icon's drawable, which runs only while playState is STATE_PLAYING.
     */
    private final AnimationDrawable headVoicePlayAnim = new AnimationDrawable();
    private String url;
    private int duration;
    private String audioId;
    private SeekBar seekBar;
    private int playState = STATE_STOPPED;
    private AudioPlayer.PlaybackCallback completedListener;
    private AudioPlayer.ProgressListener playTimeListener;
    private OnClickListener stateClickListener;

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The two colour frames last 300 ms each, so one full cycle takes 600 ms;
        // setOneShot(false) repeats it until stopPlay stops it.
        headVoicePlayAnim.addFrame(new ColorDrawable(Color.parseColor("#FFFF6A8B")), 300);
        headVoicePlayAnim.addFrame(new ColorDrawable(Color.parseColor("#FFFFB3C3")), 300);
        headVoicePlayAnim.setOneShot(false);
        playIcon = new ImageView(context);
        playIcon.setImageDrawable(headVoicePlayAnim);
        // 16 dp converted to pixels for both icons, so a density of 2.0 gives a 32 by 32 px
        // square.
        int icon = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(playIcon, new LayoutParams(icon, icon));
        durationText = new TextView(context);
        addView(durationText);
        numText = new TextView(context);
        numText.setVisibility(GONE);
        addView(numText);
        delView = new ImageView(context);
        delView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        delView.setVisibility(GONE);
        addView(delView, new LayoutParams(icon, icon));
        setOnClickListener(this);
    }

    /** A clip on the server: its url, length in seconds and id. */
    public void setAudio(String url, int duration, String audioId) {
        this.url = url;
        this.duration = duration;
        this.audioId = audioId;
        // The length is followed by a double quote mark, so a duration of 12 shows as 12".
        durationText.setText(duration + "\"");
    }

    /** A clip just recorded: its file, the seek bar that follows playback and its length. */
    public void setVoice(String path, SeekBar seekBar, int seconds) {
        // The seek bar is kept here and handed to the player at each startPlay; setAudio never
        // clears it, so a later setAudio call keeps this bar.
        this.seekBar = seekBar;
        // A local recording has no server id, so audioId becomes null.
        setAudio(path, seconds, null);
    }

    public String getAudioId() {
        return audioId;
    }

    public void setPlayNum(String num) {
        numText.setText(num);
        // A null or empty count hides the text, so no gap is left in the row.
        numText.setVisibility(TextUtils.isEmpty(num) ? GONE : VISIBLE);
    }

    public TextView getTvVoiceNum() {
        return numText;
    }

    /**
     * This only rewrites the label; setPlayState(true) puts the full length back.
     */
    public void setPlayingTime(int seconds) {
        durationText.setText(seconds + "\"");
    }

    public int getPlayState() {
        return playState;
    }

    /** With true, back to the stopped state, showing the whole clip length. */
    public void setPlayState(boolean stopped) {
        // Passing false does nothing.
        if (stopped) {
            stopPlay();
            // setAudio is called again with the stored values only to restore the full length in
            // durationText.
            setAudio(url, duration, audioId);
        }
    }

    public AnimationDrawable getHeadVoicePlayAnim() {
        return headVoicePlayAnim;
    }

    public void setVoiceStateClickListener(OnClickListener listener) {
        stateClickListener = listener;
    }

    public void setDelClickListener(OnClickListener listener) {
        delView.setOnClickListener(listener);
        // A null listener hides the icon again, so the delete control shows only while something
        // handles it.
        delView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setOnPlayCompletedListener(AudioPlayer.PlaybackCallback listener) {
        completedListener = listener;
    }

    public void setOnPlayTimeListener(AudioPlayer.ProgressListener listener) {
        playTimeListener = listener;
    }

    public void startPlay() {
        // With no clip set, the state stays stopped, the animation does not start and no listener
        // is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Seek bar, progress and completion listeners are handed over at each start, so listeners
        // set after startPlay reach the player only on the next start.
        SingletonAudioPlayer player = SingletonAudioPlayer.initPlayer();
        player.setSeekBar(seekBar);
        player.setProgressListener(playTimeListener);
        player.setCompletionListener(new AudioPlayer.PlaybackCallback() {
            @Override
            public void onPlaybackComplete() {
                // stopPlay runs first, so the completed listener already sees STATE_STOPPED and a
                // stopped animation.
                stopPlay();
                if (completedListener != null) {
                    completedListener.onPlaybackComplete();
                }
            }
        });
        player.play(this, url, getContext());
        // playState is set once play has been requested, which makes the next tap or stopPlay
        // treat this view as playing.
        playState = STATE_PLAYING;
        headVoicePlayAnim.start();
    }

    public void stopPlay() {
        // The guard makes stopPlay a no-op when stopped, so this view releases the player only
        // after it started it.
        if (playState == STATE_PLAYING) {
            playState = STATE_STOPPED;
            headVoicePlayAnim.stop();
            SingletonAudioPlayer.initPlayer().release();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap toggles: playing stops, and anything else starts.
        if (playState == STATE_PLAYING) {
            stopPlay();
        } else {
            startPlay();
        }
        // The outside listener runs after the toggle, so getPlayState already gives the new state.
        if (stateClickListener != null) {
            stateClickListener.onClick(v);
        }
    }
}
