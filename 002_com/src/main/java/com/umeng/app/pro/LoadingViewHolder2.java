package com.umeng.app.pro;

import android.view.View;

import com.aliyun.svideo.common.R;

/**
 * The loading row at the top of the danmaku chapter list: the loading layout while earlier pages
 * load, the no-more text once there are none.
 */
public class LoadingViewHolder2 extends BaseViewHolder3 {
    public View loadingLayout;
    public View noMoreLayout;

    public LoadingViewHolder2(View view) {
        super(view);
        this.loadingLayout = view.findViewById(R.id.llLoadingLayout);
        this.noMoreLayout = view.findViewById(R.id.top_no_more_tv);
    }

    @Override
    public void bind(Object data) {
    }
}
