/*
 * Static helpers for converting dp to pixels, reading screen metrics and building the ad view
 * tree. attachAdView builds an AdRootLayout that holds a full-size ad FrameLayout and a
 * right-aligned skip FrameLayout. It replaces an earlier root in the AdForm's container and adds
 * the new one. It then fills the skip layout with the caller's skip view, or with a generated skip
 * button when there is none. The views are found again later by their fixed resource ids.
 */
package com.solmetec.sdk.aip.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.api.R;
import com.solmetec.sdk.aip.support.common.log.Logger;
import com.solmetec.sdk.api.AdForm;

import java.util.concurrent.atomic.AtomicInteger;

public class AdViewUtils {
    static final String TAG = "adHelper";

    public static int dp2px(Context context, double dp) {
        double density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 2.75
        // with 33 dp gives 90.75 + 0.5, which becomes 91.
        return (int) (density * dp + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The int cast drops the fraction. For example, 1080 px at density 2.75 is 392.7 dp, which
        // becomes 392.
        return (int) (getScreenWidth(context) / density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static TextView createSkipButton(Context context) {
        TextView skipView = new TextView(context);

        // The button starts hidden and almost fully transparent. It appears only if other code
        // changes its visibility.
        skipView.setVisibility(View.GONE);
        skipView.setAlpha((float)0.01);

        skipView.setId(R.id.clt_sdk_viewid_skip_ad_txt);
        skipView.setText(" 跳过 ");
        // At density 3, the 84 × 33 dp size gives a 252 × 99 px button.
        int width = dp2px(context, 84);
        int height = dp2px(context, 33);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(0, dp2px(context, 16), dp2px(context, 6), 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipView.setLayoutParams(lp);
        skipView.setTextSize(15);
        skipView.setGravity(Gravity.CENTER);
        skipView.setTextColor(Color.WHITE);
        // The padding is 8 dp on the left and right and 5 dp on the top and bottom.
        int ph = dp2px(context, 5);
        int pv = dp2px(context, 8);
        skipView.setPadding(pv, ph, pv, ph);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(50, 34, 34, 34));
        drawable.setCornerRadius(20);
        drawable.setStroke(1, Color.argb(50, 255, 255, 255));
        // setBackground needs API 16. Older devices get only the same tinted color, without
        // rounded corners or a stroke.
        if (Build.VERSION.SDK_INT >= 16) {
            skipView.setBackground(drawable);
        }
        else{
            skipView.setBackgroundColor(Color.argb(50, 34, 34, 34));
        }
        return skipView;
    }

    public static AdRootLayout createAdRootLayout(AdForm adForm) {
        AdRootLayout adRoot = new AdRootLayout(adForm.getContext());
        adRoot.setId(R.id.clt_sdk_viewid_ad_root_layout);
        adRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        FrameLayout fl = new FrameLayout(adForm.getContext());
        fl.setId(R.id.clt_sdk_viewid_ad_container);
        fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // The skip layout is added after the ad container, so it draws over the ad.
        adRoot.addView(fl);
        fl = new FrameLayout(adForm.getContext());
        fl.setId(R.id.clt_sdk_viewid_skip_layout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fl.setLayoutParams(lp);
        fl.setVisibility(View.VISIBLE);
        adRoot.addView(fl);
        return adRoot;
    }

    public static int getOrientation(Context ctx) {
        return ctx.getResources().getConfiguration().orientation;
    }

    /**
     * Used only below API 17. The first id it gives is 100001.
     */
    static final AtomicInteger idCounter = new AtomicInteger(100000);

    public static int generateId() {
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        }
        return idCounter.incrementAndGet();
    }

    public static ViewGroup attachAdView(AdForm adForm) {
        Logger.log(TAG, "alysteswdefskview etr");
        ViewGroup root = AdViewUtils.createAdRootLayout(adForm);

        // Replace an ad root left over from an earlier request
        View adContainer = adForm.getAdContainer();
        if (adContainer != null) {
            View existingRoot = adContainer.findViewById(R.id.clt_sdk_viewid_ad_root_layout);
            if (existingRoot instanceof AdRootLayout) {
                Logger.log(TAG, "alystetc = " + existingRoot);
                ((ViewGroup) adContainer).removeView(existingRoot);
            }
        }

        // When the AdForm has no container, the new root acts as the container, so the skip
        // lookups below search inside it.
        if (adContainer != null) {
            ((ViewGroup) adContainer).addView(root);
        }
        else {
            adContainer = root;
        }
        Logger.log(TAG, "alysteswdwAC1 = " + adContainer);

        View skipView = adForm.getSkipContainer();
        if (skipView != null) {
            // A View that still has a parent cannot be added elsewhere, because addView throws
            // IllegalStateException, so it is detached first.
            ViewParent parent = skipView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(skipView);
            }
            FrameLayout.LayoutParams lp;
            lp = adForm.getSkipContainerLayoutParams();
            // The skip layout is found under adContainer, which now contains the root just added.
            FrameLayout skipViewParent = (FrameLayout) adContainer.findViewById(R.id.clt_sdk_viewid_skip_layout);
            // The caller's layout params are used when given. Otherwise the FrameLayout's default
            // params apply.
            if (lp != null) {
                ((FrameLayout) skipViewParent).addView(skipView, lp);
            }
            else {
                ((FrameLayout) skipViewParent).addView(skipView);
            }
        }
        else {
            // The default button is built with the container's context and left hidden, as
            // createSkipButton sets it.
            View skipBtn = AdViewUtils.createSkipButton(adContainer.getContext());
            View skipContainer = adContainer.findViewById(R.id.clt_sdk_viewid_skip_layout);
            ((FrameLayout) skipContainer).addView(skipBtn);
        }
        // This returns the new root, not adContainer, even when a container was supplied.
        return root;
    }
}
