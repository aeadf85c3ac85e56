package com.umeng.umzid.pro;

import android.content.Context;
import android.view.View;

/**
 * A one-key (carrier number) login provider: sets up and opens the provider's authorisation page
 * and reports to a {@link OneKeyLoginListener}.
 */
public abstract class OneKeyLoginProvider {

    /**
     * The phone number was prefetched, so the page can open.
     */
    public boolean numberPrefetched;

    /**
     * The authorisation page is open.
     */
    public boolean pageOpen;

    /**
     * Closes the authorisation page.
     */
    public abstract void closePage();

    /**
     * Builds the authorisation page, its buttons reporting to the callback.
     */
    public abstract void setUpPage(Context context, OneKeyLoginListener callback);

    /**
     * Opens the authorisation page; the login result goes to the callback.
     */
    public abstract void openPage(View view, OneKeyLoginListener callback);

    /**
     * Starts the provider's SDK.
     */
    public abstract void init();
}
