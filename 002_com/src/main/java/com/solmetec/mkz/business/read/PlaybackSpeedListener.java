/*
 * Applies a speed picked in the video settings dialog to the player of the current page's chapter;
 * if ReadPlayerManager holds no player for that chapter, the choice is dropped.
 */
package com.solmetec.mkz.business.read;

import com.solmetec.mkz.business.read.views.ReadPlayerView;
import com.solmetec.mkz.business.read.views.ReadVideoSettingView;

class PlaybackSpeedListener implements ReadVideoSettingView.SpeedListener {
    final ReadMenuListener menuListener;

    PlaybackSpeedListener(ReadMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onSpeedSelected(float speed) {
        ReadPlayerView playerView = ReadPlayerManager.getInstance().getPlayer(menuListener.readActivity.currentPage().getChapterId());
        if (playerView != null) {
            playerView.setSpeed(speed);
        }
    }
}
