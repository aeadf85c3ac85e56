/*
 * Wraps one Uri as a picked item that can travel in a Parcel; the Uri is all that is written.
 * Equality and hash come from the Uri alone, so two instances for the same address count as one
 * item in lists such as the selected media of MediaOptions.
 */
package com.solmetec.mkz.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One picked photo or video: its address (a content:// row of the media store or a
 * file:// path).
 */
public class MediaItem implements Parcelable {
    private Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The file behind the address: the path of a file:// address, else the media store's DATA column. */
    public String getFilePath(Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A null cursor, or a cursor with no row, yields null; a row whose DATA column is empty
        // also gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Items match on their Uri, not on the instance; an item whose Uri is null throws here.
        return o instanceof MediaItem && ((MediaItem) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Uri is written as one Parcelable, and createFromParcel reads it back the same way
        // with Uri's class loader; the two must stay in step.
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem((Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
