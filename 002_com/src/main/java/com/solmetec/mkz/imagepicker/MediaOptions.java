package com.solmetec.mkz.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the media picker offers: photos (the default) or videos, one or several up to a count, and the
 * items picked last time, shown ticked. This picker has no camera, crop, preview or edit step, so the
 * settings for those are taken and have no effect.
 */
public class MediaOptions implements Parcelable {
    private boolean video;
    private boolean multiple;
    private int maxCount;
    private final ArrayList<MediaItem> selectedMedia = new ArrayList<>();

    public boolean isVideo() {
        return video;
    }

    /** How many items may be picked: the count set, else any number when several are allowed, else one. */
    public int getMaxCount() {
        return maxCount > 0 ? maxCount : multiple ? Integer.MAX_VALUE : 1;
    }

    public List<MediaItem> getSelectedMedia() {
        return selectedMedia;
    }

    public static MediaOptions createDefault() {
        return new Builder().build();
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder video() {
            options.video = true;
            return this;
        }

        public Builder setMultiple(boolean multiple) {
            options.multiple = multiple;
            return this;
        }

        public Builder setMaxCount(int count) {
            options.maxCount = count;
            return this;
        }

        /** The items to show ticked; null for none. */
        public Builder setSelectedMedia(List<MediaItem> items) {
            options.selectedMedia.clear();
            if (items != null) {
                options.selectedMedia.addAll(items);
            }
            return this;
        }

        public Builder showCamera(boolean show) {
            return this;
        }

        public Builder enableCrop(boolean crop) {
            return this;
        }

        public Builder outputFile(File file) {
            return this;
        }

        public Builder cropAspectX(int x) {
            return this;
        }

        public Builder cropAspectY(int y) {
            return this;
        }

        public Builder enablePreview(boolean preview) {
            return this;
        }

        public Builder enableEdit() {
            return this;
        }

        public Builder setMaxDuration(int millis) {
            return this;
        }

        public Builder setMinDuration(int millis) {
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(new int[]{video ? 1 : 0, multiple ? 1 : 0, maxCount});
        dest.writeTypedList(selectedMedia);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            MediaOptions o = new MediaOptions();
            int[] v = in.createIntArray();
            o.video = v[0] == 1;
            o.multiple = v[1] == 1;
            o.maxCount = v[2];
            in.readTypedList(o.selectedMedia, MediaItem.CREATOR);
            return o;
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };
}
