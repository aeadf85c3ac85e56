// Stand-in for the aggregated ad SDK's client API (see AdRequest): a feed ad's size.
package com.melsavex.mkz.x.sdk.client.feedlist;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
