package com.umeng.app.pro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class ContentProviderChannel implements IdSupplier {
    /**
     * Static, so a non-empty value fetched by any instance is returned by every instance, whatever
     * its own authority.
     */
    private static String cachedValue;
    protected static boolean providerExists;
    protected boolean checked = false;
    private String authority;
    private String key;
    private String[] projection;

    public ContentProviderChannel(String authority2, String key2) {
        this.authority = authority2;
        this.key = key2;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public String getId(Context context) {
        // An empty or null cache triggers a query. Any failure, including an empty cursor, sets
        // the cache back to null, so the next call tries again.
        if (TextUtils.isEmpty(cachedValue)) {
            try {
                Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + this.authority + "/" + this.key), null, null, this.projection, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        cachedValue = cursor.getString(cursor.getColumnIndex("value"));
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                cachedValue = null;
            }
        }
        return cachedValue;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (this.checked) {
            return providerExists;
        }
        // A null context returns false without setting checked, so a later call with a context
        // still runs the check.
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            boolean found = true;
            if (pm == null || pm.resolveContentProvider(this.authority, 0) == null) {
                found = false;
            }
            providerExists = found;
        } catch (Throwable th) {
            providerExists = false;
        }
        this.checked = true;
        return providerExists;
    }
}
