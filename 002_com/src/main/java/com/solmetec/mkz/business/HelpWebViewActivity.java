/*
 * Extends the web page screen with a toolbar layout that carries a contact button, shown only
 * while the page address contains "help/list". onCreate checks the starting url and onPageLoaded
 * rechecks loaded pages. Clicking the button routes to a fixed contact page.
 */
package com.solmetec.mkz.business;

import android.os.Bundle;
import android.view.View;

import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;

public class HelpWebViewActivity extends WebViewActivity {

    private View contactButton;

    @Override
    protected void onPageLoaded(String url) {
        super.onPageLoaded(url);
        // Skipped when the button has not been found yet or the address is empty, leaving the
        // visibility as it was.
        if (this.contactButton != null && StringUtils2.isNotEmpty(url)) {
            if (url.contains("help/list")) {
                this.contactButton.setVisibility(View.VISIBLE);
            } else {
                this.contactButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contactButton = this.findViewById( R.id.contact_us);
        this.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.startActivity("https://m.comic-app.example/help/10036.html");
            }
        });

        if (this.url.contains("help/list")) {
            this.contactButton.setVisibility(View.VISIBLE);
        } else {
            this.contactButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getToolbarContentLayout() {
        // This layout must contain R.id.contact_us, which onCreate looks up.
        return R.layout.mkz_toolbar_help_content;
    }
}
