/*
 * Compound control that inflates a seek bar with plus and minus buttons and reports each speed
 * change to one listener. Seek-bar progress runs from 0 to 10 and is always reported one higher, 1
 * to 11, together with the bar's max of 10. This holds whether the change comes from dragging, the
 * buttons or setDefaultProgress.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.solmetec.mkz.R;
import com.solmetec.mkz.business.read.views.ReadSettingView;

/**
 * 自定义的自动阅读速率调节View
 */

public class AutoScrollSeekBar extends LinearLayout {
    private SeekBar seekBar;
    private ImageView increaseButton;
    private ImageView decreaseButton;
    //发送seekBar progress 变化 callback
    private ReadSettingView.OnAutoScrollProgressListener progressCallback;

    public AutoScrollSeekBar(Context context) {
        super(context);
        initView();
    }

    public AutoScrollSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoScrollSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sets the bar to 5 and reports 6. The callback is called without a null check, so
     * setProgressCallback must come first. The change listener may also report 6 when the value
     * actually changes.
     */
    public void setDefaultProgress(){
        seekBar.setProgress(5);
        progressCallback.onProgressChanged(6,seekBar.getMax());
    }

    public void setProgressCallback(ReadSettingView.OnAutoScrollProgressListener callback) {
        this.progressCallback = callback;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comic_auto_read_setting, this);
        increaseButton = (ImageView) findViewById(R.id.auto_read_increase_img);
        decreaseButton = (ImageView) findViewById(R.id.auto_read_decrease_img);
        // The host layout gives this view the same id as its inner seek bar, so the bar is looked
        // up inside the inflated content rather than from this view, which would match itself.
        seekBar = (SeekBar) getChildAt(0).findViewById(R.id.auto_read_seekbar);
        // A max of 10 fixes the range that the buttons and the plus-one reporting rely on.
        seekBar.setMax(10);
        //避免穿透
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Both programmatic and user changes arrive here; without a callback they are
                // ignored.
                if (progressCallback != null) {
                    progressCallback.onProgressChanged(i + 1,seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the button does nothing, and the bar does not move.
                if (progressCallback != null) {
                    int progress = seekBar.getProgress();
                    progress ++;
                    seekBar.setProgress(progress);
                    int max = seekBar.getMax();
                    // setProgress caps at max. Example: 4 becomes 5 and reports 6; at 10 the local
                    // value is 11 and max + 1 (11) is reported.
                    progressCallback.onProgressChanged(progress > max ? max + 1 : progress + 1, max);
                }
            }
        });

        decreaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressCallback != null) {
                    int progress = seekBar.getProgress();
                    -- progress;
                    seekBar.setProgress(progress);
                    // setProgress clamps below zero. Example: from 0 the local value becomes -1,
                    // the bar stays at 0 and 1 is reported; from 3 it moves to 2 and reports 3.
                    progressCallback.onProgressChanged(progress >= 0 ? progress + 1 : 1, seekBar.getMax());
                }
            }
        });
    }

}
