/*
 * Caches the loading text and loading layout of one row; bind does nothing, so whoever holds the
 * public fields sets their state.
 */
package com.umeng.app.pro;

import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.common.R;

public class LoadingViewHolder extends BaseViewHolder3 {
    public TextView loadingText;
    public View loadingView;

    public LoadingViewHolder(View view) {
        super(view);
        this.loadingText = (TextView) view.findViewById(R.id.loading);
        this.loadingView = view.findViewById(R.id.llLoadingLayout);
    }

    @Override
    public void bind(Object data) {
    }
}
