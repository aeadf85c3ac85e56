package com.midafen.novel.ui.detail;

import com.midafen.novel.bean.MkzGift;

/**
 * Host of the novel ticket and gift dialogs: it hears the tickets voted and the gift given, to
 * update the counts it shows.
 */
public interface NovelDetailFragment {
    void addVoteCount(int ticketCount);

    void onGift(MkzGift gift);

    /**
     * Likes on the novel's comments, handled by the screen that holds the comment list.
     */
    interface CommentActionListener {
        void like(String novelId, String commentId);

        void cancelLike(String novelId, String commentId);
    }
}
