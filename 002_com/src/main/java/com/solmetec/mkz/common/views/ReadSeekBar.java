/*
 * Page slider for reading, built from an inflated layout that holds an IndicatorSeekBar, a text
 * label and previous and next buttons. It converts between the seek bar's 0-based progress and
 * 1-based page numbers, such as "5/20". While the user drags, it reports the page to the progress
 * callback, and it reports the final page on release. Clicks on the buttons go to the click
 * listener.
 */
package com.solmetec.mkz.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmetec.library.views.IndicatorSeekBar;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.read.views.ReadSettingView;

public class ReadSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private IndicatorSeekBar seekBar;
    private TextView indicatorText;

    private ReadSettingView.OnSettingClickListener clickListener;
    private ReadSettingView.OnAutoScrollProgressListener progressCallback;

    public ReadSeekBar(Context context) {
        this(context, null);
    }

    public ReadSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_read_seek_bar, this);
        seekBar = (IndicatorSeekBar) findViewById(R.id.seek_bar);
        indicatorText = (TextView) findViewById(R.id.indicator_text);

        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicatorText.getLayoutParams();
        // This instance handles the page text and the page callbacks. The anonymous indicator
        // listener below only moves the text.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                // 指示文字跟随滑块移动
                indicatorText.setX(progressFloat + 10);
                indicatorText.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.btn_last).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    public void setPage(int count, int maxPage) {
        // Turns 1-based pages into 0-based progress. For example, count 5 and maxPage 20 give max
        // 19 and progress 4, shown as "5/20".
        seekBar.setMax(maxPage - 1);
        seekBar.setProgress(count - 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (indicatorText != null) {
            indicatorText.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
        }

        // Only changes made by the user reach the callback, so setPage does not report back to it.
        if (fromUser && progressCallback != null) {
            progressCallback.onProgressChanged(progress + 1, seekBar.getMax() + 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (progressCallback != null) {
            // Reports the page where the drag ended. For example, progress 9 with max 19 gives
            // (10, 20).
            progressCallback.onProgressSelected(seekBar.getProgress() + 1, seekBar.getMax() + 1);
        }
    }

    public void setClickListener(ReadSettingView.OnSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setProgressCallback(ReadSettingView.OnAutoScrollProgressListener progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void onClick(View v) {
        // The previous button passes false and the next button passes true to onQualityClick.
        if (v.getId() == R.id.btn_last) {
            if (clickListener != null) {
                clickListener.onQualityClick(v, false);
            }
        } else if (v.getId() == R.id.btn_next) {
            if (clickListener != null) {
                clickListener.onQualityClick(v, true);
            }
        }
    }
}
