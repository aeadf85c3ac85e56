// Stand-in for the ZC ad SDK API (com.solmetec.sdk.api): ads are not served here; every load ends in the SDK's no-ad error callback.
package com.solmetec.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

/** A loaded ad. EMPTY stands for none: it shows nothing. */
public interface AdInterface {
    AdInterface EMPTY = new AdInterface() {
        @Override
        public boolean show() {
            return false;
        }

        @Override
        public boolean show(ViewGroup viewGroup) {
            return false;
        }

        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public AdBundle getAdExtras() {
            return null;
        }
    };

    boolean show();

    boolean show(ViewGroup viewGroup);

    boolean show(Activity activity);

    AdBundle getAdExtras();
}
