/*
 * Opens app routes and builds view intents for URIs under a fixed scheme and authority. openUri
 * passes the string to RouterUtils and ignores ActivityNotFoundException. UriIntentBuilder gathers
 * a path and query parameters and then produces an ACTION_VIEW intent in the default category.
 */
package com.solmetec.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    public static void openUri(Activity context, String uriStr) {
        try {
            RouterUtils.startActivity(uriStr);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    public static class UriIntentBuilder {
        private Uri.Builder uriBuilder;
        private Intent intent;

        public UriIntentBuilder(String uriStr) {
            uriBuilder = new Uri.Builder();
            uriBuilder.scheme("xmtj");
            uriBuilder.authority("mkz");
            uriBuilder.appendEncodedPath(uriStr);
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
        }

        public UriIntentBuilder(Uri uri) {
            intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(Intent.ACTION_VIEW);
            uriBuilder = uri.buildUpon();
        }


        public UriIntentBuilder withParam(String key, Object value) {
            // The value is converted with String.valueOf, so null becomes "null"; the key and
            // value are encoded by Uri.Builder.
            uriBuilder.appendQueryParameter(key, String.valueOf(value));
            return this;
        }

        public Intent build() {
            // Each call sets the data on the same Intent object using the parameters added so far.
            return intent.setData(uriBuilder.build());
        }

    }
}
