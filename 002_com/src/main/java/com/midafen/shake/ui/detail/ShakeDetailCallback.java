package com.midafen.shake.ui.detail;

/**
 * Actions of the shake detail's title and bottom bars, handled by the detail screen.
 */
public interface ShakeDetailCallback {
    void onRecommendClick();

    void onCollectClick(boolean subscribe);

    void onLikeClick(boolean subscribe);

    void onBackClick();

    void onEditShakeClick();

    void onCommentClick();

    void onEditPicturesClick();

    void onCancelClick();

    void onShowTypeChanged(ShowType showType);

    void onManageClick();

    void onAuthorClick();

    void onShareClick();

    void onCollectComicClick();

    void onFollowClick();
}
