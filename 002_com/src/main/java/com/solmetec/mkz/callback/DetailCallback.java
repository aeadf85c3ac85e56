package com.solmetec.mkz.callback;

/**
 * What a page of the comic detail screen tells the screen.
 */
public interface DetailCallback {
    void onLoadingChanged(boolean isLoading);
}
