/*
 * Builds a footer shown below the reader content, made of a thin content strip and two loading
 * indicators. setReadModeReel picks which indicator shows, and setPortrait sizes the strip.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aliyun.svideo.common.R;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.views.MkzLoadingView;

public class ReadFooterView extends FrameLayout {

    private MkzLoadingView loadingView;
    private LinearLayout contentLayout;

    public ReadFooterView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true places the layout under this FrameLayout; the lookups below
     * need the ids loading_view and end_content to exist there.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_view_read_footer, this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView = (MkzLoadingView) findViewById(R.id.loading_view);
        contentLayout = (LinearLayout) findViewById(R.id.end_content);
    }

    /**
     * isPortrait is not read: both orientations set the strip to 2dp high and full width, and
     * setLayoutParams applies the changed params.
     */
    public void setPortrait(boolean isPortrait) {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(2.0F);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        contentLayout.setLayoutParams(layoutParams);
    }


    /**
     * Reel mode shows the view with id loading and hides loadingView; other modes do the reverse,
     * so only one indicator shows at a time.
     */
    public void setReadModeReel(boolean is) {
        if (is) {
            findViewById(R.id.loading).setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else {
            findViewById(R.id.loading).setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    public ReadFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReadFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
