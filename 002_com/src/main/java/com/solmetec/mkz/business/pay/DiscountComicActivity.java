/*
 * Shows a list of discounted comics. It reads a discount value from the launch URI's query, or
 * from the "discount" extra when there is no URI, and falls back to "9" when that value is empty.
 * It then places a DiscountComicFragment built with that value into the content container.
 */
package com.solmetec.mkz.business.pay;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.StatusBarUtils;
import com.solmetec.mkz.R;

public class DiscountComicActivity extends BaseRxActivity {
    private ImageView backButton;
    private FrameLayout headerBar;
    private String discountValue;
    private DiscountComicFragment comicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_activity_discount_comic);
        headerBar = (FrameLayout) findViewById(R.id.header_bar);
        backButton = (ImageView) findViewById(R.id.back_btn);
        TextView titleView = (TextView) findViewById(R.id.title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // On Lollipop and later the header is 44dp plus the status bar height, with the status bar
        // height as top padding under a transparent status bar. Older versions keep the layout's
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 44) + statusBarHeight);
            headerBar.setLayoutParams(params);
            headerBar.setPadding(headerBar.getPaddingLeft(), statusBarHeight, headerBar.getPaddingRight(), headerBar.getPaddingBottom());
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarColorLollipop(getResources().getColor(R.color.mkz_transparent), this);
        }

        Uri uri = getIntent().getData();
        getIntent().getExtras();
        // When a URI is present the extra is ignored, even if the query has no discount; that case
        // also ends with "9".
        if (uri == null) {
            discountValue = getIntent().getStringExtra("discount");
        } else {
            discountValue = uri.getQueryParameter("discount");
        }
        if (TextUtils.isEmpty(discountValue)) {
            discountValue = "9";
        }
        comicFragment = DiscountComicFragment.newInstance(discountValue);
        // commit is asynchronous, so the fragment is attached after onCreate returns, not during
        // it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, comicFragment).commit();
    }
}
